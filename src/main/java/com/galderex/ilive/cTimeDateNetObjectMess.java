package com.galderex.ilive;

/**
 * Method numbers and parameter count for the time/date net object; values at or above 0x8000 are
 * object-specific methods.
 */
public class cTimeDateNetObjectMess {
	/**
	 * Time value. 
	 * Parameter 1 : Seconds time : UBYTE, zero based range of values 0 to 59. 
	 * Parameter 2 : Minutes time : UBYTE, zero based range of values 0 to 59. 
	 * Parameter 3 : Hours time : UBYTE, twenty four hour clock, zero based 0 to 23. 
	 * Parameter 4 : Day of week : UBYTE, zero based range of values 0 to 6.
	 */
	public static final int M_TIME_MESSAGE = 0x8000;
	/**
	 * Date and time value.
	 * Parameter 1: Year value : UWORD, nominally Gregorian calendar.
	 * Parameter 2. Month value : UBYTE, nominally range 0 to 11.
	 * Parameter 3. Day of month value : UBYTE range 1 to 31.
	 * Parameter 4 : Hour value : UBYTE, zero based range of values 0 to 23. 
	 * Parameter 5 : Minute value : UBYTE, zero based range of values 0 to 59. 
	 * Parameter 6 : Second value : UBYTE, zero based 0 to 59. 
	 */
	public static final int M_TIME_DATE_MESSAGE = 0x8001;
	/**
	 * Number of parameter the AHNet protocol should field for this object type.
	 */
	public static final int M_NUMBER_OF_PARAMETERS = 2;
}
