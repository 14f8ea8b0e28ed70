/*
 * Method identifier and parameter count for the TFT switch rotary object.
 */
package com.galderex.dl5000systemmanager;

public class cTFTSwitchRotaryManagerMess
{
	final public static int M_TFT_MODE_SWITCH_PRESSED = 0x00008000;
	
	final public static int TFT_SWITCH_ROTARY_NUMBER_OF_PARAMETERS = 1;
	
	public cTFTSwitchRotaryManagerMess()
	{	
	}
}
