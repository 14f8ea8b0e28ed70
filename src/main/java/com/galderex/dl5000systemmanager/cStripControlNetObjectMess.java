/*
 * Method numbers of the three linked strip control parameters, consecutive from 0x8000, with
 * NUMBER_OF_PARAMETERS matching their count.
 */
package com.galderex.dl5000systemmanager;

public class cStripControlNetObjectMess
{
	// SC = Strip Control

	// java -> DL5K
	public static final int M_JAVA_SELECT_MODE = 0x8000;
	public static final int M_JAVA_CHANNEL_STRIP_BLOCK_SELECT = M_JAVA_SELECT_MODE + 1;
	public static final int M_JAVA_SELECT_SWITCH_PRESSED = M_JAVA_SELECT_MODE + 2;

	public static final int NUMBER_OF_PARAMETERS = 3;

} // cStripControlNetObjectMess
