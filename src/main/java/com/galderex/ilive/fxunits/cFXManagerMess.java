/*
 * Holds the integer message ids for FX unit program, engine, parameter, wet/dry, monitor source
 * and status messages, numbered consecutively from 32768 with no gaps.
 */
package com.galderex.ilive.fxunits;

public class cFXManagerMess {
	// Message ids used for FX unit program, engine and parameter messages.
	public static final int M_IFX_PROGRAM_TYPE 					    = 32768;
	public static final int M_IFX_PROGRAM_NAME 					    = 32769;
	public static final int M_IFX_ENGINE_NAME	 				    = 32770;
	/**
	 * Parameter ids run from here to M_LAST_IFX_PARAMETER inclusive, which is 24 ids (32771 to
	 * 32794); the ids after it follow directly, so changing this range means renumbering them.
	 */
	public static final int M_FIRST_IFX_PARAMETER 					= 32771;
	public static final int M_LAST_IFX_PARAMETER 					= 32794;
	public static final int M_IFX_WETDRY_CONTROL 					= 32795;
	public static final int M_IFX_MONITOR_SOURCE 					= 32796;
	public static final int M_IFX_SET_STATUS_COMPLETE 				= 32797;
	public static final int FX_NUMBER_OF_MESSAGE_PARAMETERS 		= 30;
	
}
