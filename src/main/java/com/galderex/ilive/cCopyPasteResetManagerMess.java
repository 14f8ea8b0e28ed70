/*
 * Method codes for the copy, paste and reset commands, their error code, and the delay unit,
 * temperature and no-mute delay settings for inputs and mixes.
 */
package com.galderex.ilive;

public class cCopyPasteResetManagerMess {
	/**
	 * Parameter Definitions 
	 */
	public static final int M_COPY_COMMAND					= 0x8000;
	public static final int M_PASTE_COMMAND					= 0x8001;
	public static final int M_RESET_COMMAND					= 0x8002;
	public static final int M_ACTION_ERROR_CODE				= 0x8003;
	public static final int M_INPUT_DELAY_UNITS				= 0x8004;
	public static final int M_INPUT_DELAY_TEMPERATURE		= 0x8005;
	public static final int M_INPUT_NO_MUTE_DELAY_PARAM		= 0x8006;
	public static final int M_MIX_DELAY_UNITS				= 0x8007;
	public static final int M_MIX_DELAY_TEMPERATURE			= 0x8008;
	public static final int M_MIX_NO_MUTE_DELAY_PARAM		= 0x8009;
	
	/**
	 * Matches the ten codes from 0x8000 through 0x8009.
	 */
	public static final int M_COPY_PASTE_RESET_NUMBER_OF_PARAMS = 10;
}
