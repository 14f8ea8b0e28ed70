/*
 * Direct output message codes in two groups: fader, mute and preamp gain from 0x4000, and five
 * parameters from 0x8000.
 */
package com.galderex.ilive;

public class cDirectOutputMess
{
	public static final int M_DIRECT_OUTPUT_FADER_VALUE = 						0x4000;
	public static final int M_DIRECT_OUTPUT_MUTE_VALUE = 						0x4001;
    public static final int M_DIRECT_OUTPUT_PREAMP_GAIN =                       0x4002;
	
        /**
         * This second group starts at 0x8000, separate from the 0x4000 codes above.
         */
        public static final int M_DIRECT_OUTPUT_SOURCE = 							0x8000;
	public static final int M_DIRECT_OUTPUT_TRIM = 								0x8001;
	public static final int M_DIRECT_OUTPUT_FOLLOW_FADE = 						0x8002;
	public static final int M_DIRECT_OUTPUT_FOLLOW_MUTE = 						0x8003;
	public static final int M_DIRECT_OUTPUT_GAIN_COMPENSATION_MODE = 			0x8004;
	
	/**
	 * Counts only the five 0x8000..0x8004 codes; the three 0x4000 codes are not included.
	 */
	public static final int NUMBER_OF_DIRECT_OUTPUT_PARAMS =					5;
}
