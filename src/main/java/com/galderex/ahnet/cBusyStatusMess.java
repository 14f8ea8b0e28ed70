/*
 * Message code, parameter count and data values for busy status change messages.
 */
package com.galderex.ahnet;

public class cBusyStatusMess
{
	public static final int M_BUSY_STATUS_CHANGE = 0x8000;
	
	public static final int BUSYSTATUS_NUMBER_OF_PARAMETERS = 1;
	
	//data definitions
	public static final int ENTER_BUSY = 1;
	public static final int LEAVE_BUSY = 2;
}
