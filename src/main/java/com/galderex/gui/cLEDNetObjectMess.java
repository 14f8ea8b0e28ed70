/*
 * Constants for cLEDNetObject: its three message method codes and the count it passes to
 * cNetObject.
 */
package com.galderex.gui;

public class cLEDNetObjectMess
{
	public static final int NUMBER_OF_NON_PARAMS = 3;
	
	public static final int M_LED_DISPLAY_VALUE = 16384;
	public static final int M_LED_DISPLAY_UBYTE_VALUE = 16385;
	public static final int M_LED_DISPLAY_VALUE_LOG = 16386;
}
