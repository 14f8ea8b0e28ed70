/*
 * Message constants for non-linear continuous controllers, adding linear value and range message
 * identifiers and a parameter count to the base set.
 */
package com.galderex.gui;

import com.galderex.ahnet.cContinuousControllerMess;

/**
 * <p>Title: Non-linear continuous controller messages</p>
 */

public class cNonLinearContCntrMess extends cContinuousControllerMess
{
	public static final int M_LINEAR_CONTROLLER_VALUE                 = 0x8004;
	public static final int M_LINEAR_CONTROLLER_RANGE                 = 0x8005;
	public static final int NON_LINEAR_CONTINUOUS_CONTROLLER_NUMBER_OF_PARAMETERS = 6;
}
