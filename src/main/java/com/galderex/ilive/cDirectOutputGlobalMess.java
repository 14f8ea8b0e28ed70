/*
 * Global direct output message codes for source, follow fade, follow mute and gain compensation
 * mode, plus their count.
 */
package com.galderex.ilive;

public class cDirectOutputGlobalMess
{
	public static final int M_GLOBAL_DIRECT_OUTPUT_SOURCE = 					0x8000;
	public static final int M_GLOBAL_DIRECT_OUTPUT_FOLLOW_FADE = 				0x8001;
	public static final int M_GLOBAL_DIRECT_OUTPUT_FOLLOW_MUTE = 				0x8002;
	public static final int M_GLOBAL_DIRECT_OUTPUT_GAIN_COMPENSATION_MODE = 	0x8003;
	
	/**
	 * Matches the four codes 0x8000..0x8003.
	 */
	public static final int NUMBER_OF_GLOBAL_DIRECT_OUTPUT_PARAMS =			4;
}
