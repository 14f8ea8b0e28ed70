/*
 * Digital input message codes, running from 0x8000 to 0x8003, together with their count.
 */
package com.galderex.ilive;

public class cDigitalInputMess
{
	public static final int M_DIGITAL_INPUT_CHK_LED		= 0x8000;
	public static final int M_DIGITAL_INPUT_SOURCE		= 0x8001;
	public static final int M_DIGITAL_INPUT_SRC_BYP		= 0x8002;
	public static final int M_DIGITAL_INPUT_SRC_LGRP	= 0x8003;
	
	/**
	 * Counts the four codes 0x8000 through 0x8003 above.
	 */
	public static final int M_DIGITAL_INPUT_NUMBER_OF_PARAMS = 4;
}
