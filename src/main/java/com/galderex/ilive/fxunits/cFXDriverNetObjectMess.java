package com.galderex.ilive.fxunits;

// These messages are for inter-object communication NOT to and from the iLive
public class cFXDriverNetObjectMess
{
	// FX Messages
	public static final int M_IFX_PROGRAM_TYPE = 0x8000; // 8 for iLive
	/**
	 * Each base is 8 above the last, one id per FX unit, so 0x8000 to 0x8007 are program types.
	 */
	public static final int M_IFX_PROGRAM_NAME = 0x8008; // 8 for iLive
	public static final int M_IFX_ENGINE_NAME = 0x8010; // 8 for iLive

	/**
	 * Status ids run from 0x8018 to 0x801F.
	 */
	public static final int M_IFX_SET_STATUS_COMPLETE = 0x8018;

	public static final int FX_NUMBER_OF_PARAMETERS = 32;
}
