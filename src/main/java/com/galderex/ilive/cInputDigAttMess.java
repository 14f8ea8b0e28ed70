/*
 * Message method codes, version number and parameter count for input digital attenuator network
 * messages.
 */
package com.galderex.ilive;

public class cInputDigAttMess
{
	public static final int INPUT_DIGITAL_ATTENUATOR_VERSION				= 1;

	// Digital Attenuator Messages
	public static final int M_INPUT_DIGITAL_ATTENUATOR_ATTENUATION			= 0x8000;
	public static final int M_INPUT_DIGITAL_ATTENUATOR_PHASE				= 0x8001;
	public static final int M_INPUT_DIGITAL_ATTENUATOR_NUMBER_OF_PARAMS		= 2;
}
