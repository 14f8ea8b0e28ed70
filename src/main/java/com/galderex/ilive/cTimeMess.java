package com.galderex.ilive;

/**
 * The seconds message shares the number 0x8000 with the time message, so the method alone is
 * meaningful only together with the object type.
 */
public class cTimeMess {
	/**
	 * Seconds value. 
	 * Parameter 1 : Seconds time : UBYTE, zero based 0 to 59. 
	 */
	public static final int M_TIME_MESSAGE = 0x8000;
	/**
	 * Number of parameter the AHNet protocol should field for this object type.
	 */
	public static final int NUMBER_OF_TIME_PARAMETERS = 1;
}
