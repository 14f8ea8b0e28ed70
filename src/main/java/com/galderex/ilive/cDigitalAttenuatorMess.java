/*
 * Digital attenuator message codes for attenuation, phase and mute, plus their count.
 */
package com.galderex.ilive;

public class cDigitalAttenuatorMess
{
	public static final int M_DIGITAL_ATTENUATOR_ATTENUATION	= 0x8000;
	public static final int M_DIGITAL_ATTENUATOR_PHASE			= 0x8001;
	public static final int M_DIGITAL_ATTENUATOR_MUTE = 0x8002;
	
	/**
	 * Matches the three codes 0x8000..0x8002.
	 */
	public static final int DIGITAL_ATTENUATOR_NUMBER_OF_PARAMS = 3;
}
