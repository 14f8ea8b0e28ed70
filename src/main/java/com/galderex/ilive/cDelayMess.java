/*
 * Delay message codes: fixed parameters from 0x8000, a start code for numbered parameters, their
 * counts, and the codes for the distance units.
 */
package com.galderex.ilive;

public class cDelayMess
{
	public static final int M_UNITS_SET		 			    = 0x8000;
        public static final int M_TEMERATURE_SET		 	    = 0x8001;
	public static final int M_NO_MUTE_WHEN_DELAY_CHANGED    = 0x8002; 

    /**
     * The numbered parameters start from
     */
    public static final int M_DELAY_DYNAMIC_PARAMETER_START = 0x8003; 
	
	/**
	 * The three fixed codes occupy 0x8000..0x8002, so the numbered parameters start right after
	 * them at 0x8003.
	 */
	public static final int NUMBER_OF_FIXED_DELAY_PARAMETERS	= 3; 
	
	public static final int NUMBER_OF_DYNAMIC_DELAY_PARAMETERS	= 2;
	
	public static final int UNIT_MILLI_SECONDS				= 0x00;
	public static final int UNIT_METERS						= 0x01;
	public static final int UNIT_FEET						= 0x02;

}
