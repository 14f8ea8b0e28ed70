package com.galderex.ilive;

public class cInputMixerMess
{
	// Raw Gain Start
	public static final int M_RAW_GAIN_START				= 0x8000;

	// Main LR Gains
	public static final int M_MAIN_GAIN_START				= 0x8800;

	// Main LR ON Sets
	public static final int M_MAIN_ON_START					= 0x8840;

	// Main LR Mutes
	public static final int M_MAIN_MUTE_START				= 0x8880;

	// Main LR Image Control
	public static final int M_MAIN_IMAGE_CONTROL1_START		= 0x88C0;

	// Main LR Image Control2
	public static final int M_MAIN_IMAGE_CONTROL2_START		= 0x8900;

	// Pre / AFL ON Sets
	public static final int M_PAFL_SWITCH_START				= 0x8940;

	// Group ON Sets
	public static final int M_GROUP_SWITCH_START			= 0x8980;

	// Aux Sends On Sets
	public static final int M_AUX_ON_SWITCH_START			= 0x9100;

	// Aux Sends Pre Sets
	public static final int M_AUX_PRE_SWITCH_START			= 0x9880;

	// Aux Sends Gains
	public static final int M_AUX_GAIN_START				= 0xA000;

	// Aux Send Pans
	public static final int M_AUX_PAN_START					= 0xA780;

	// DCA Masters Group ON
	public static final int M_INPUT_DCA_GROUP_SWITCH_START	= 0xAF00;

	// Main LR SIP Safe
	public static final int M_MAIN_SIP_SAFE_START			= 0xB300;

	// Main LR Muted by DCA
	public static final int M_MAIN_MUTED_BY_DCA_START		= 0xB340;

	// Aux Send Wedge ON sets
	public static final int M_WEDGE_ON_START				= 0xB380;

	// Aux Send IEM ON sets
	public static final int M_IEM_ON_START					= 0xB3C0;

	// Input Group ON All Set
	public static final int M_GROUP_ON_ALL_SET				= 0xB400;

	// Input Aux ON All Set
	public static final int M_AUX_ON_ALL_SET				= 0xB41E;

	// Input Aux Pre All Set
	public static final int M_AUX_PRE_ALL_SET				= 0xB43C;

 	/**
 	 * This is the total parameter count for the input matrix, and the message ranges above fall
 	 * inside it.
 	 */
 	public static final int INPUT_MATRIX_NUMBER_OF_PARAMETERS 		= 13402;
}
