package com.galderex.ilive;

/**
 *	Port B stereo linking parameter map that lists the messages and
 *	parameter No's sent between netobjects over Ahnet.
 */
public class cPortBStereoLinkingMess 
{
	
	/**
	 * Base parameter number for the Port B stereo links.
	 */
	public static final int M_PORTB_STEREO_LINKS = 32768;
	
    //Number of paramaters
	public static final int PORTB_STEREO_LINKING_NUMBER_OF_PARAMS	= 32;
}
