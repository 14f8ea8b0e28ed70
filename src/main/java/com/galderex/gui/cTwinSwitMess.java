package com.galderex.gui;

import com.galderex.ahnet.cSwitMess;

/**
 * Switch message type for a twin switch.
 */
public class cTwinSwitMess extends cSwitMess
{
	// Yes there are actually 2, not 3
	public static final int TWIN_SWITCH_NUMBER_OF_PARAMETERS = 2;

	/**
	 * Switch value 0x8001 for twin switches.
	 */
	public static final int M_TWIN_SWITCH_VALUE = 0x8001;
}
