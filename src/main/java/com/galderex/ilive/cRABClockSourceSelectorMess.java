/*
 * Holds the parameter count and method numbers for a clock source selector's network parameters,
 * numbered from 0x8000 upward.
 */
package com.galderex.ilive;

public class cRABClockSourceSelectorMess {
	public static final int RAB_CLK_SRC_SELECTOR_NUMBER_OF_PARAMS = 4;
	
	public static final int M_RAB_CLK_SRC = 0x8000;
	public static final int M_OLD_RAB_BNC_OUT_FORMAT = 0x8001;
	public static final int M_RAB_VCO_MODE = 0x8002;
	public static final int M_RAB_PLL_REF_PERIOD = 0x8003;
}
