package com.galderex.ilive;

/**
 *	Preamp Option Manager Header
 *
 *	This header is for the 64 channel preamp option object
 */
public class cPreAmpOptionManagerMess
{

	// These are the parameter numbers for this object.

	//Message to set all preamp options at once
	public static final int M_INPUT_PREAMP_OPTION_SET_ALL			= 16384;
	
	//Message to reset all preamp options at once
	public static final int M_INPUT_PREAMP_OPTION_RESET_ALL		= 16385;

	/**
	 * Options for inputs 0..63 use consecutive numbers from here.
	 */
	public static final int M_INPUT_PREAMP_OPTION_START			= 32768;
	

	/**
	 * Also used as the upper bound of the option range, so it must equal the 64 inputs.
	 */
	public static final int PREAMP_OPTION_MANAGER_NUMBER_OF_PARAMETERS				= 64;
	
	

}
