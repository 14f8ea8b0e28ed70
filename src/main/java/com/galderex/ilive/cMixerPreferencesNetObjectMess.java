/*
 * Method ids of the two mixer preference parameters, 0x8000 and 0x8001, and their count.
 */
package com.galderex.ilive;

public class cMixerPreferencesNetObjectMess
{
	public final static int M_INPUT_PREAMP_OPTION_SET_ALL = 0x8000;
	public final static int M_INPUT_PREAMP_OPTION_RESET_ALL = 0x8001;
	
	public final static int NUMBER_MIXER_PREFERENCES_PARAMETERS = 2; 

	
}
