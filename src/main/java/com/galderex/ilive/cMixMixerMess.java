/*
 * Parameter numbers of a mix's per-channel settings, laid out as consecutive blocks from 32768.
 * Each start is the end of the block before it: the raw gain block is 1024 wide, and gain to image
 * control 2 are 32 wide each. Aux on, pre, gain and pan are 960 wide each, and matrix on, pre,
 * gain and pan are 1024 wide each. DCA group is 512 wide, the two main PAFL sides are 4 wide, and
 * the rest are 32 wide.
 */
package com.galderex.ilive;

public class cMixMixerMess
{
	public final static int M_MIX_RAW_GAIN_START = 32768;			// These are the Physical gains for each input channel to the Mix
	public final static int M_MIX_GAIN_START = 33792;	// This is the calculated gains for each input channel
	public final static int M_MIX_PHASE_START = 33824;
	public final static int M_MIX_MUTE_START = 33856;
	public final static int M_MIX_MAIN_ON_START = 33888;
	public final static int M_MIX_MAIN_IMAGE_CONTROL1_START = 33920;
	public final static int M_MIX_MAIN_IMAGE_CONTROL2_START = 33952;
	public final static int M_MIX_AUX_ON_SWITCH_START = 33984;
	public final static int M_MIX_AUX_PRE_SWITCH_START = 34944;
	public final static int M_MIX_AUX_GAIN_START = 35904;
	public final static int M_MIX_AUX_PAN_START = 36864;
	public final static int M_MATRIX_ON_SWITCH_START = 37824;
	public final static int M_MATRIX_PRE_SWITCH_START = 38848;
	public final static int M_MATRIX_GAIN_START = 39872;
	public final static int M_MATRIX_PAN_START = 40896;
	public final static int M_MIX_PAFL_SWITCH_START = 41920;
	
	public final static int M_MIX_DCA_GROUP_SWITCH_START = 41952;
	
	public final static int M_MIX_MAIN_PAFL_L_START = 42464;
	public final static int M_MIX_MAIN_PAFL_R_START = 42468;
	public final static int M_MIX_SIP_SAFE_START = 42472;
	public final static int M_MIX_MUTED_BY_DCA_START = 42504;
	public final static int M_MIX_WEDGE_ON_START = 42536;
	public final static int M_MIX_IEM_ON_START = 42568;
	public final static int M_MIX_AUX_ON_ALL_SET = 42600;
	public final static int M_MIX_MATRIX_ON_ALL_SET = 42632;
	public final static int M_MIX_AUX_PRE_ALL_SET = 42664;
	public final static int M_MIX_MATRIX_PRE_ALL_SET = 42696;
	
	/**
	 * Matches the blocks: the last block ends at 42696 + 32 = 42728, and 42728 - 32768 = 9960.
	 */
	public final static int MIX_MATRIX_NUMBER_OF_PARAMETERS = 9960; 
}
