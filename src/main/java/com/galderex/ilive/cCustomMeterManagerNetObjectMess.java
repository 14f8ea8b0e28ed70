/*
 * Method number and parameter count for the custom meter network object.
 */
package com.galderex.ilive;

public class cCustomMeterManagerNetObjectMess
{
	public final static int M_CUSTOM_METER_DATA = 32768;//Array of Strings...
	public final static int CUSTOM_METER_MANAGER_NUMBER_OF_PARAMS = 1;
}
