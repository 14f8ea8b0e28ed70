/*
 * Holds integer constants for an FX mixer: a start value for each parameter group, three all-set
 * values and a parameter count, with no code of its own.
 */
package com.galderex.ilive.fxunits;

public class cFXMixerMess {
		
	/**
	 * Start values rise in declaration order, so each group ends where the next start begins: raw
	 * gain covers 0x8000 up to just below 0x8080, a span of 128.
	 */
	public static final int M_FX_RAW_GAIN_START = 0x8000;
	public static final int M_FX_MAIN_GAIN_START = 0x8080;
	public static final int M_FX_MAIN_ON_START = 0x8084;
	public static final int M_FX_MAIN_MUTE_START = 0x8088;
	public static final int M_FX_MAIN_IMAGE_CONTROL1_START = 0x808C;
	public static final int M_FX_MAIN_IMAGE_CONTROL2_START = 0x8090;
	public static final int M_FX_PAFL_SWITCH_START = 0x8094;
	public static final int M_FX_GROUP_SWITCH_START = 0x8098;
	public static final int M_FX_AUX_ON_SWITCH_START = 0x8110;
	public static final int M_FX_AUX_PRE_SWITCH_START = 0x8188;
	public static final int M_FX_AUX_GAIN_START = 0x8200;
	public static final int M_FX_AUX_PAN_START = 0x8278;
	public static final int M_FX_DCA_GROUP_SWITCH_START = 0x82F0;
	public static final int M_FX_MAIN_SIP_SAFE_START = 0x8330;
	public static final int M_FX_MAIN_MUTED_BY_DCA_START = 0x8334;
	public static final int M_FX_WEDGE_ON_START = 0x8338;
	public static final int M_FX_IEM_ON_START = 0x833C;
	public static final int M_FX_GROUP_ON_ALL_SET = 0x8340;
	public static final int M_FX_AUX_ON_ALL_SET = 0x835E;
	public static final int M_FX_AUX_PRE_ALL_SET = 0x837C;
	/**
	 * Written in hex like the start values above; 0x39A is 922 in decimal.
	 */
	public static final int FX_MATRIX_NUMBER_OF_PARAMETERS = 0x39A;
}
