/*
 * Groups public int constants, with no behaviour of their own: two consecutive message method
 * numbers for the analogue output LEDs and a parameter count.
 */
package com.galderex.ilive;

public class cOutputLEDMess
{
	/////////////////////////////////////////////////////////////////////////////////
	/**
	 * Messages for the Analogue Output LED's
	 *
	 */
	/////////////////////////////////////////////////////////////////////////////////
	public static final int		M_ANALOGUE_OUTPUT_CHK_LED	= (int) 0x8000;
	public static final int		M_ANALOGUE_OUTPUT_MUTE_LED	= (int) 0x8001;
	public static final int		M_ANALOGUE_OUTPUT_D_NUMBER_OF_PARAMS	= 2;
}
