/*
 * Holds the method code and parameter count of switch-value messages.
 */
package com.galderex.ahnet;

public class cSwitMess {
	public final static int M_SWITCH_VALUE  = 0x8000; // 1 byte in size.
	public final static int SWITCH_NUMBER_OF_PARAMETERS = 1;
}
