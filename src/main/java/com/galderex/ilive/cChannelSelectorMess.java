/*
 * Defines the method codes for channel-selector parameter messages as one chain of int constants:
 * from M_STAGEBOX_STEREO_WIDTH_START onward, each constant is the previous one plus the size of
 * the block that the previous one starts. Stagebox entries are runs of consecutive codes, 64 wide
 * for the unprefixed and INPUT blocks, 32 for MIX and 8 for FX_RETURN, with larger multiplied runs
 * for PEQ parameters and mix GEQ gains. The DL5000 entries are single codes one apart, except for
 * a 28-code GEQ gain run. Because every value depends on the one before it, inserting, removing or
 * resizing a block shifts all later codes and changes CHANNEL_SELECTOR_NUMBER_OF_PARAMETERS, which
 * is the span from M_STAGEBOX_STEREO_WIDTH_START to the end of the last block.
 */
package com.galderex.ilive;

public class cChannelSelectorMess
{
	/**
	 * Used only within this table to size the PEQ dynamic-parameter blocks, each of which is 4 ×
	 * this value × the block width, for example 4 × 4 × 64 = 1024 codes for the input PEQ.
	 */
	public static final int NUMBER_OF_PARAMETERS_PER_PEQ_BAND = 4;

	/**
	 * Sits outside the chain and is not counted by CHANNEL_SELECTOR_NUMBER_OF_PARAMETERS; the
	 * first chained code below is this value plus 0x4000, which is 0x8000.
	 */
	public static final int M_DL5000_SET_PRE_AMP_TYPE = 0x4000;
	//Stagebox messages
	public static final int M_STAGEBOX_STEREO_WIDTH_START = (M_DL5000_SET_PRE_AMP_TYPE + 0x4000);
	/**
	 * The number added to each start is the width of the block above it, not of the block being
	 * declared; here stereo width spans 0x40 codes, so stereo mode starts at 0x8040.
	 */
	public static final int M_STAGEBOX_STEREO_MODE_START = (M_STAGEBOX_STEREO_WIDTH_START + 0x40);
	public static final int M_STAGEBOX_HPF_ROTARY_START = (M_STAGEBOX_STEREO_MODE_START + 0x40);
	/**
	 * HPF rotary starts at 0x8080, so this block starts at 0x80C0.
	 */
	public static final int M_STAGEBOX_HPF_BYPASS_SWITCH_START =
													(M_STAGEBOX_HPF_ROTARY_START + 0x40);
	public static final int M_STAGEBOX_PREAMP_GAIN_ROTARY_START =
											(M_STAGEBOX_HPF_BYPASS_SWITCH_START + 0x40);
	/**
	 * The preamp gain block starts at 0x8100, so phantom power starts at 0x8140, polarity at
	 * 0x8180 and pad at 0x81C0.
	 */
	public static final int M_STAGEBOX_ANALOGUE_INPUT_PHANTOM_POWER_SWITCH_START =
											(M_STAGEBOX_PREAMP_GAIN_ROTARY_START + 0x40);
	public static final int M_STAGEBOX_POLARITY_SWITCH_START =
											(M_STAGEBOX_ANALOGUE_INPUT_PHANTOM_POWER_SWITCH_START + 0x40);
	public static final int M_STAGEBOX_ANALOGUE_INPUT_PAD_SWITCH_START =
											(M_STAGEBOX_POLARITY_SWITCH_START + 0x40);
	/**
	 * The gate blocks begin here at 0x8200, 64 past the pad block.
	 */
	public static final int M_STAGEBOX_GATE_SC_LF_ROTARY_START =
											(M_STAGEBOX_ANALOGUE_INPUT_PAD_SWITCH_START +
																	0x40);
	public static final int M_STAGEBOX_GATE_SC_HF_ROTARY_START =
											(M_STAGEBOX_GATE_SC_LF_ROTARY_START + 0x40);

	/**
	 * Gate attack starts at 0x8280, after the two 64-code sidechain blocks at 0x8200 and 0x8240.
	 */
	public static final int M_STAGEBOX_GATE_ATTACK_ROTARY_START =
															(M_STAGEBOX_GATE_SC_HF_ROTARY_START +
																				0x40);
	public static final int M_STAGEBOX_GATE_RELEASE_ROTARY_START =
															(M_STAGEBOX_GATE_ATTACK_ROTARY_START +
																				0x40);
	public static final int M_STAGEBOX_GATE_THRESHOLD_ROTARY_START =
															(M_STAGEBOX_GATE_RELEASE_ROTARY_START +
																				0x40);
	public static final int M_STAGEBOX_GATE_DEPTH_ROTARY_START =
															(M_STAGEBOX_GATE_THRESHOLD_ROTARY_START +
																				0x40);
	public static final int M_STAGEBOX_GATE_HOLD_ROTARY_START =
															(M_STAGEBOX_GATE_DEPTH_ROTARY_START +
																				0x40);
	/**
	 * Hold starts at 0x8380, so the gate sidechain bypass starts at 0x83C0 and the gate bypass at
	 * 0x8400.
	 */
	public static final int M_STAGEBOX_GATE_SC_BYPASS_SWITCH_START =
															(M_STAGEBOX_GATE_HOLD_ROTARY_START +
																				0x40);
	public static final int M_STAGEBOX_GATE_BYPASS_SWITCH_START =
															(M_STAGEBOX_GATE_SC_BYPASS_SWITCH_START +
																				0x40);
	/**
	 * Insert assigned starts at 0x8440 and insert bypass at 0x8480.
	 */
	public static final int M_STAGEBOX_INSERT_ASSIGNED_START =
															(M_STAGEBOX_GATE_BYPASS_SWITCH_START +
																				0x40);
	public static final int M_STAGEBOX_INSERT_BYPASS_SWITCH_START =
															(M_STAGEBOX_INSERT_ASSIGNED_START +
																				0x40);
	/**
	 * This block starts at 0x84C0 and is far larger than its neighbours, because the bypass block
	 * below is placed 4 × 4 × 64 = 1024 codes later, at 0x88C0.
	 */
	public static final int M_STAGEBOX_INPUT_PEQ_DYNAMIC_PARAMETER_BASE_START =
															(M_STAGEBOX_INSERT_BYPASS_SWITCH_START +
																				0x40);
	/**
	 * The input PEQ bypass block is 64 wide, which is why the FX return PEQ block below starts 64
	 * later, at 0x8900.
	 */
	public static final int M_STAGEBOX_INPUT_PEQ_BYPASS_SWITCH_START =
															(M_STAGEBOX_INPUT_PEQ_DYNAMIC_PARAMETER_BASE_START +
																				(4 * (NUMBER_OF_PARAMETERS_PER_PEQ_BAND *
																				64)));
	/**
	 * The FX return PEQ uses a width of 8, so its parameter block spans 4 × 4 × 8 = 128 codes and
	 * its bypass starts at 0x8980.
	 */
	public static final int M_STAGEBOX_FX_RETURN_PEQ_DYNAMIC_PARAMETER_BASE_START =
															(M_STAGEBOX_INPUT_PEQ_BYPASS_SWITCH_START +
															64);
	public static final int M_STAGEBOX_FX_RETURN_PEQ_BYPASS_SWITCH_START =
															(M_STAGEBOX_FX_RETURN_PEQ_DYNAMIC_PARAMETER_BASE_START +
																				(4 * (NUMBER_OF_PARAMETERS_PER_PEQ_BAND *
																				8)));
	/**
	 * The FX return PEQ bypass is only 8 wide, so the mix PEQ parameters start at 0x8988.
	 */
	public static final int M_STAGEBOX_MIX_PEQ_DYNAMIC_PARAMETER_BASE_START =
															(M_STAGEBOX_FX_RETURN_PEQ_BYPASS_SWITCH_START +
															8);
	/**
	 * The mix PEQ uses a width of 32: 4 × 4 × 32 = 512 codes, which puts the mix PEQ bypass at
	 * 0x8B88.
	 */
	public static final int M_STAGEBOX_MIX_PEQ_BYPASS_SWITCH_START = (M_STAGEBOX_MIX_PEQ_DYNAMIC_PARAMETER_BASE_START + (4 * (NUMBER_OF_PARAMETERS_PER_PEQ_BAND * 32)));

	/**
	 * The LF/HF type blocks repeat the 64/8/32 widths in input, FX return, mix order; input LF
	 * type is the mix PEQ bypass start plus 32, which is 0x8BA8.
	 */
	public static final int M_STAGEBOX_INPUT_PEQ_LFTYPE_SWITCH_START =
															(M_STAGEBOX_MIX_PEQ_BYPASS_SWITCH_START +
																				32);
	public static final int M_STAGEBOX_INPUT_PEQ_HFTYPE_SWITCH_START =
															(M_STAGEBOX_INPUT_PEQ_LFTYPE_SWITCH_START +
															64);
	/**
	 * Input HF type is at 0x8BE8, so FX return LF type is at 0x8C28 and FX return HF type is 8
	 * later, at 0x8C30.
	 */
	public static final int M_STAGEBOX_FX_RETURN_PEQ_LFTYPE_SWITCH_START =
															(M_STAGEBOX_INPUT_PEQ_HFTYPE_SWITCH_START +
															64);
	public static final int M_STAGEBOX_FX_RETURN_PEQ_HFTYPE_SWITCH_START =
															(M_STAGEBOX_FX_RETURN_PEQ_LFTYPE_SWITCH_START +
															8);
	/**
	 * Mix LF type is at 0x8C38 and mix HF type at 0x8C58; both are 32 wide.
	 */
	public static final int M_STAGEBOX_MIX_PEQ_LFTYPE_SWITCH_START =
															(M_STAGEBOX_FX_RETURN_PEQ_HFTYPE_SWITCH_START +
																				8);
	public static final int M_STAGEBOX_MIX_PEQ_HFTYPE_SWITCH_START =
															(M_STAGEBOX_MIX_PEQ_LFTYPE_SWITCH_START +
																				32);

	/**
	 * The input compressor is eleven 64-code blocks starting at 0x8C78, from sidechain LF at
	 * 0x8C78 to bypass at 0x8EF8, 704 codes in all.
	 */
	public static final int M_STAGEBOX_INPUT_COMP_SC_LF_ROTARY_START =
															(M_STAGEBOX_MIX_PEQ_HFTYPE_SWITCH_START +
																				32);
	public static final int M_STAGEBOX_INPUT_COMP_SC_HF_ROTARY_START =
															(M_STAGEBOX_INPUT_COMP_SC_LF_ROTARY_START +
																				64);
	public static final int M_STAGEBOX_INPUT_COMP_ATTACK_ROTARY_START =
															(M_STAGEBOX_INPUT_COMP_SC_HF_ROTARY_START +
																				64);
	public static final int M_STAGEBOX_INPUT_COMP_RELEASE_ROTARY_START =
															(M_STAGEBOX_INPUT_COMP_ATTACK_ROTARY_START +
																				64);
	public static final int M_STAGEBOX_INPUT_COMP_SC_BYPASS_SWITCH_START =
															(M_STAGEBOX_INPUT_COMP_RELEASE_ROTARY_START +
																				64);
	public static final int M_STAGEBOX_INPUT_COMP_AUTO_SWITCH_START =
															(M_STAGEBOX_INPUT_COMP_SC_BYPASS_SWITCH_START +
																				64);
	/**
	 * Threshold falls at 0x8DF8, the seventh input compressor block.
	 */
	public static final int M_STAGEBOX_INPUT_COMP_THRESHOLD_ROTARY_START =
															(M_STAGEBOX_INPUT_COMP_AUTO_SWITCH_START +
																				64);
	public static final int M_STAGEBOX_INPUT_COMP_SOFT_KNEE_SWITCH_START =
															(M_STAGEBOX_INPUT_COMP_THRESHOLD_ROTARY_START +
																				64);
	public static final int M_STAGEBOX_INPUT_COMP_RATIO_ROTARY_START =
															(M_STAGEBOX_INPUT_COMP_SOFT_KNEE_SWITCH_START +
																				64);
	public static final int M_STAGEBOX_INPUT_COMP_GAIN_ROTARY_START =
															(M_STAGEBOX_INPUT_COMP_RATIO_ROTARY_START +
																				64);
	public static final int M_STAGEBOX_INPUT_COMP_BYPASS_SWITCH_START =
															(M_STAGEBOX_INPUT_COMP_GAIN_ROTARY_START +
																				64);
	/**
	 * The first mix compressor entry still adds 64, because the input compressor bypass block
	 * above it is 64 wide; from here the mix compressor steps by 32, starting at 0x8F38.
	 */
	public static final int M_STAGEBOX_MIX_COMP_SC_LF_ROTARY_START =
															(M_STAGEBOX_INPUT_COMP_BYPASS_SWITCH_START +
																				64);
	public static final int M_STAGEBOX_MIX_COMP_SC_HF_ROTARY_START =
															(M_STAGEBOX_MIX_COMP_SC_LF_ROTARY_START +
																				32);
	public static final int M_STAGEBOX_MIX_COMP_ATTACK_ROTARY_START =
															(M_STAGEBOX_MIX_COMP_SC_HF_ROTARY_START +
																				32);
	public static final int M_STAGEBOX_MIX_COMP_RELEASE_ROTARY_START =
															(M_STAGEBOX_MIX_COMP_ATTACK_ROTARY_START +
																				32);
	public static final int M_STAGEBOX_MIX_COMP_SC_BYPASS_SWITCH_START =
															(M_STAGEBOX_MIX_COMP_RELEASE_ROTARY_START +
																				32);
	/**
	 * Auto switch is at 0x8FD8; the eleven 32-code mix compressor blocks total 352 codes and end
	 * before 0x9098.
	 */
	public static final int M_STAGEBOX_MIX_COMP_AUTO_SWITCH_START =
															(M_STAGEBOX_MIX_COMP_SC_BYPASS_SWITCH_START +
																				32);
	public static final int M_STAGEBOX_MIX_COMP_THRESHOLD_ROTARY_START =
															(M_STAGEBOX_MIX_COMP_AUTO_SWITCH_START +
																				32);
	public static final int M_STAGEBOX_MIX_COMP_SOFT_KNEE_SWITCH_START =
															(M_STAGEBOX_MIX_COMP_THRESHOLD_ROTARY_START +
																				32);
	public static final int M_STAGEBOX_MIX_COMP_RATIO_ROTARY_START =
															(M_STAGEBOX_MIX_COMP_SOFT_KNEE_SWITCH_START +
																				32);
	public static final int M_STAGEBOX_MIX_COMP_GAIN_ROTARY_START =
															(M_STAGEBOX_MIX_COMP_RATIO_ROTARY_START +
																				32);
	public static final int M_STAGEBOX_MIX_COMP_BYPASS_SWITCH_START =
															(M_STAGEBOX_MIX_COMP_GAIN_ROTARY_START +
																				32);

	/**
	 * The input limiter/de-esser is seven 64-code blocks from 0x9098, with its bypass at 0x9218.
	 */
	public static final int M_STAGEBOX_INPUT_LIM_DEESS_SC_LF_ROTARY_START =
															(M_STAGEBOX_MIX_COMP_BYPASS_SWITCH_START +
																				32);
	public static final int M_STAGEBOX_INPUT_LIM_DEESS_SC_LF_ROTARY_RANGE_START =
															(M_STAGEBOX_INPUT_LIM_DEESS_SC_LF_ROTARY_START +
																				64);
	public static final int M_STAGEBOX_INPUT_LIM_DEESS_SC_HF_ROTARY_START =
															(M_STAGEBOX_INPUT_LIM_DEESS_SC_LF_ROTARY_RANGE_START +
																				64);
	/**
	 * Sidechain bypass is at 0x9158, between sidechain HF at 0x9118 and the de-ess switch at
	 * 0x9198.
	 */
	public static final int M_STAGEBOX_INPUT_LIM_DEESS_SC_BYPASS_SWITCH_START =
															(M_STAGEBOX_INPUT_LIM_DEESS_SC_HF_ROTARY_START +
																				64);
	public static final int M_STAGEBOX_INPUT_LIM_DEESS_DEESS_SWITCH_START =
															(M_STAGEBOX_INPUT_LIM_DEESS_SC_BYPASS_SWITCH_START +
																				64);
	public static final int M_STAGEBOX_INPUT_LIM_DEESS_THRESHOLD_ROTARY_START =
															(M_STAGEBOX_INPUT_LIM_DEESS_DEESS_SWITCH_START +
																				64);
	public static final int M_STAGEBOX_INPUT_LIM_DEESS_BYPASS_SWITCH_START =
															(M_STAGEBOX_INPUT_LIM_DEESS_THRESHOLD_ROTARY_START +
																				64);
	//MIX DEESS
	public static final int M_STAGEBOX_MIX_LIM_DEESS_SC_LF_ROTARY_START =
															(M_STAGEBOX_INPUT_LIM_DEESS_BYPASS_SWITCH_START +
																				64);
	/**
	 * The mix limiter/de-esser chain starts at 0x9258, 64 past the input limiter bypass, and steps
	 * by 32, so this range block starts at 0x9278.
	 */
	public static final int M_STAGEBOX_MIX_LIM_DEESS_SC_LF_ROTARY_RANGE_START =
															(M_STAGEBOX_MIX_LIM_DEESS_SC_LF_ROTARY_START +
																				32);
	public static final int M_STAGEBOX_MIX_LIM_DEESS_SC_HF_ROTARY_START =
															(M_STAGEBOX_MIX_LIM_DEESS_SC_LF_ROTARY_RANGE_START +
																				32);
	public static final int M_STAGEBOX_MIX_LIM_DEESS_SC_BYPASS_SWITCH_START =
															(M_STAGEBOX_MIX_LIM_DEESS_SC_HF_ROTARY_START +
																				32);
	public static final int M_STAGEBOX_MIX_LIM_DEESS_DEESS_SWITCH_START =
															(M_STAGEBOX_MIX_LIM_DEESS_SC_BYPASS_SWITCH_START +
																				32);
	public static final int M_STAGEBOX_MIX_LIM_DEESS_THRESHOLD_ROTARY_START =
															(M_STAGEBOX_MIX_LIM_DEESS_DEESS_SWITCH_START +
																				32);
	/**
	 * Bypass is the seventh 32-code block, at 0x9318, so the mix GEQ starts 32 later, at 0x9338.
	 */
	public static final int M_STAGEBOX_MIX_LIM_DEESS_BYPASS_SWITCH_START =
															(M_STAGEBOX_MIX_LIM_DEESS_THRESHOLD_ROTARY_START +
																				32);
	//MIX GEQ
	public static final int M_STAGEBOX_MIX_GEQ_GAIN_START =
															(M_STAGEBOX_MIX_LIM_DEESS_BYPASS_SWITCH_START +
																				32);
	/**
	 * The GEQ gain block holds 28 × 32 = 896 codes, so the bypass block starts at 0x9338 + 0x380 =
	 * 0x96B8.
	 */
	public static final int M_STAGEBOX_MIX_GEQ_BYPASS_SWITCH_START =
															(M_STAGEBOX_MIX_GEQ_GAIN_START +
																				(28 * 32));
	public static final int M_STAGEBOX_MIX_GEQ_TYPE_START =
															(M_STAGEBOX_MIX_GEQ_BYPASS_SWITCH_START +
																				32);
	/**
	 * Type starts at 0x96D8, graph data at 0x96F8 and redraw at 0x9718, each 32 wide.
	 */
	public static final int M_STAGEBOX_MIX_GEQ_GRAPH_DATA_START =
															(M_STAGEBOX_MIX_GEQ_TYPE_START +
																				32);
	public static final int M_STAGEBOX_MIX_GEQ_GRAPH_REDRAW_START =
															(M_STAGEBOX_MIX_GEQ_GRAPH_DATA_START +
																				32);

	//DL5000 messages
	public static final int M_DL5000_STEREO_WIDTH =
															(M_STAGEBOX_MIX_GEQ_GRAPH_REDRAW_START +
																				32);
	/**
	 * The DL5000 run starts at 0x9738, 32 past the redraw block; from here each code is one above
	 * the previous, so stereo mode is 0x9739.
	 */
	public static final int M_DL5000_STEREO_MODE =
															(M_DL5000_STEREO_WIDTH + 1);
	public static final int M_DL5000_HPF_ROTARY =
															(M_DL5000_STEREO_MODE + 1);
	public static final int M_DL5000_HPF_BYPASS_SWITCH =
															(M_DL5000_HPF_ROTARY + 1);
	public static final int M_DL5000_HPF_SELECT_SWITCH =
															(M_DL5000_HPF_BYPASS_SWITCH + 1);
	public static final int M_DL5000_PREAMP_GAIN_ROTARY_RANGE =
															(M_DL5000_HPF_SELECT_SWITCH + 1);
	public static final int M_DL5000_PREAMP_TRIM_LED =
															(M_DL5000_PREAMP_GAIN_ROTARY_RANGE + 1);
	public static final int M_DL5000_PREAMP_GAIN_ROTARY =
															(M_DL5000_PREAMP_TRIM_LED + 1);
	public static final int M_DL5000_ANALOGUE_INPUT_PHANTOM_POWER_SWITCH =
															(M_DL5000_PREAMP_GAIN_ROTARY + 1);
	public static final int M_DL5000_ANALOGUE_INPUT_PAD_SWITCH =
															(M_DL5000_ANALOGUE_INPUT_PHANTOM_POWER_SWITCH + 1);
	public static final int M_DL5000_POLARITY_SWITCH =
															(M_DL5000_ANALOGUE_INPUT_PAD_SWITCH + 1);
	public static final int M_DL5000_GAIN_SELECT_SWITCH =
															(M_DL5000_POLARITY_SWITCH + 1);
	/**
	 * The two VIRTUAL select switches are numbered inside the DL5000 run, so moving them would
	 * renumber every later DL5000 code.
	 */
	public static final int M_VIRTUAL_PREAMP_SELECT_SWITCH =
															(M_DL5000_GAIN_SELECT_SWITCH + 1);
	public static final int M_VIRTUAL_TRIM_SELECT_SWITCH =
															(M_VIRTUAL_PREAMP_SELECT_SWITCH + 1);
	public static final int M_DL5000_GATE_SC_LF_ROTARY =
															(M_VIRTUAL_TRIM_SELECT_SWITCH + 1);
	public static final int M_DL5000_GATE_SC_HF_ROTARY =
															(M_DL5000_GATE_SC_LF_ROTARY + 1);
	public static final int M_DL5000_GATE_ATTACK_ROTARY =
															(M_DL5000_GATE_SC_HF_ROTARY + 1);
	public static final int M_DL5000_GATE_RELEASE_ROTARY =
															(M_DL5000_GATE_ATTACK_ROTARY + 1);
	public static final int M_DL5000_GATE_THRESHOLD_ROTARY =
															(M_DL5000_GATE_RELEASE_ROTARY + 1);
	public static final int M_DL5000_GATE_DEPTH_ROTARY =
															(M_DL5000_GATE_THRESHOLD_ROTARY + 1);
	public static final int M_DL5000_GATE_HOLD_ROTARY =
															(M_DL5000_GATE_DEPTH_ROTARY + 1);
	public static final int M_DL5000_GATE_SC_BYPASS_SWITCH =
															(M_DL5000_GATE_HOLD_ROTARY + 1);
	public static final int M_DL5000_GATE_SC_SELECT_SWITCH =
															(M_DL5000_GATE_SC_BYPASS_SWITCH + 1);
	public static final int M_DL5000_GATE_BYPASS_SWITCH =
															(M_DL5000_GATE_SC_SELECT_SWITCH + 1);
	public static final int M_DL5000_GATE_SELECT_SWITCH =
															(M_DL5000_GATE_BYPASS_SWITCH + 1);
	public static final int M_DL5000_INSERT_ASSIGNED_LED =
															(M_DL5000_GATE_SELECT_SWITCH + 1);
	public static final int M_DL5000_INSERT_BYPASS_SWITCH =
															(M_DL5000_INSERT_ASSIGNED_LED + 1);
	/**
	 * The PEQ occupies four bands of four codes each, width, freq, gain and range, in LF, LM, HM,
	 * HF order; LF width is 27 past stereo width, at 0x9753.
	 */
	public static final int M_DL5000_PEQ_LF_WIDTH_ROTARY =
															(M_DL5000_INSERT_BYPASS_SWITCH + 1);
	public static final int M_DL5000_PEQ_LF_FREQ_ROTARY =
															(M_DL5000_PEQ_LF_WIDTH_ROTARY + 1);
	public static final int M_DL5000_PEQ_LF_GAIN_ROTARY =
															(M_DL5000_PEQ_LF_FREQ_ROTARY + 1);
	public static final int M_DL5000_PEQ_LF_FREQ_RANGE =
															(M_DL5000_PEQ_LF_GAIN_ROTARY + 1);
	public static final int M_DL5000_PEQ_LM_WIDTH_ROTARY =
															(M_DL5000_PEQ_LF_FREQ_RANGE + 1);
	public static final int M_DL5000_PEQ_LM_FREQ_ROTARY =
															(M_DL5000_PEQ_LM_WIDTH_ROTARY + 1);
	public static final int M_DL5000_PEQ_LM_GAIN_ROTARY =
															(M_DL5000_PEQ_LM_FREQ_ROTARY + 1);
	public static final int M_DL5000_PEQ_LM_FREQ_RANGE =
															(M_DL5000_PEQ_LM_GAIN_ROTARY + 1);
	public static final int M_DL5000_PEQ_HM_WIDTH_ROTARY =
															(M_DL5000_PEQ_LM_FREQ_RANGE + 1);
	public static final int M_DL5000_PEQ_HM_FREQ_ROTARY =
															(M_DL5000_PEQ_HM_WIDTH_ROTARY + 1);
	public static final int M_DL5000_PEQ_HM_GAIN_ROTARY =
															(M_DL5000_PEQ_HM_FREQ_ROTARY + 1);
	public static final int M_DL5000_PEQ_HM_FREQ_RANGE =
															(M_DL5000_PEQ_HM_GAIN_ROTARY + 1);
	public static final int M_DL5000_PEQ_HF_WIDTH_ROTARY =
															(M_DL5000_PEQ_HM_FREQ_RANGE + 1);
	public static final int M_DL5000_PEQ_HF_FREQ_ROTARY =
															(M_DL5000_PEQ_HF_WIDTH_ROTARY + 1);
	public static final int M_DL5000_PEQ_HF_GAIN_ROTARY =
															(M_DL5000_PEQ_HF_FREQ_ROTARY + 1);
	public static final int M_DL5000_PEQ_HF_FREQ_RANGE =
															(M_DL5000_PEQ_HF_GAIN_ROTARY + 1);
	public static final int M_DL5000_PEQ_BYPASS_SWITCH =
															(M_DL5000_PEQ_HF_FREQ_RANGE + 1);
	public static final int M_DL5000_PEQ_SELECT_SWITCH =
															(M_DL5000_PEQ_BYPASS_SWITCH + 1);
	public static final int M_DL5000_PEQ_LF_SHELFBELL_SWITCH =
															(M_DL5000_PEQ_SELECT_SWITCH + 1);
	public static final int M_DL5000_PEQ_HF_SHELFBELL_SWITCH =
															(M_DL5000_PEQ_LF_SHELFBELL_SWITCH + 1);
	/**
	 * The compressor codes follow the two shelf/bell switches and run from sidechain LF to the
	 * select switch, thirteen codes.
	 */
	public static final int M_DL5000_COMP_SC_LF_ROTARY =
															(M_DL5000_PEQ_HF_SHELFBELL_SWITCH + 1);
	public static final int M_DL5000_COMP_SC_HF_ROTARY =
															(M_DL5000_COMP_SC_LF_ROTARY + 1);
	public static final int M_DL5000_COMP_ATTACK_ROTARY =
															(M_DL5000_COMP_SC_HF_ROTARY + 1);
	public static final int M_DL5000_COMP_RELEASE_ROTARY =
															(M_DL5000_COMP_ATTACK_ROTARY + 1);
	public static final int M_DL5000_COMP_SC_BYPASS_SWITCH =
															(M_DL5000_COMP_RELEASE_ROTARY + 1);
	public static final int M_DL5000_COMP_SC_SELECT_SWITCH =
															(M_DL5000_COMP_SC_BYPASS_SWITCH + 1);
	public static final int M_DL5000_COMP_AUTO_SWITCH =
															(M_DL5000_COMP_SC_SELECT_SWITCH + 1);
	public static final int M_DL5000_COMP_THRESHOLD_ROTARY =
															(M_DL5000_COMP_AUTO_SWITCH + 1);
	public static final int M_DL5000_COMP_SOFT_KNEE_SWITCH =
															(M_DL5000_COMP_THRESHOLD_ROTARY + 1);
	public static final int M_DL5000_COMP_RATIO_ROTARY =
															(M_DL5000_COMP_SOFT_KNEE_SWITCH + 1);
	public static final int M_DL5000_COMP_GAIN_ROTARY =
															(M_DL5000_COMP_RATIO_ROTARY + 1);
	public static final int M_DL5000_COMP_BYPASS_SWITCH =
															(M_DL5000_COMP_GAIN_ROTARY + 1);
	public static final int M_DL5000_COMP_SELECT_SWITCH =
															(M_DL5000_COMP_BYPASS_SWITCH + 1);
	public static final int M_DL5000_LIM_DEESS_SC_LF_ROTARY =
															(M_DL5000_COMP_SELECT_SWITCH + 1);
	public static final int M_DL5000_LIM_DEESS_SC_LF_ROTARY_RANGE =
															(M_DL5000_LIM_DEESS_SC_LF_ROTARY + 1);
	public static final int M_DL5000_LIM_DEESS_SC_HF_ROTARY =
															(M_DL5000_LIM_DEESS_SC_LF_ROTARY_RANGE + 1);
	public static final int M_DL5000_LIM_DEESS_SC_BYPASS_SWITCH =
															(M_DL5000_LIM_DEESS_SC_HF_ROTARY + 1);
	public static final int M_DL5000_LIM_DEESS_SC_SELECT_SWITCH =
															(M_DL5000_LIM_DEESS_SC_BYPASS_SWITCH + 1);
	public static final int M_DL5000_LIM_DEESS_DEESS_SWITCH =
															(M_DL5000_LIM_DEESS_SC_SELECT_SWITCH + 1);
	public static final int M_DL5000_LIM_DEESS_THRESHOLD_ROTARY =
															(M_DL5000_LIM_DEESS_DEESS_SWITCH + 1);
	public static final int M_DL5000_LIM_DEESS_BYPASS_SWITCH =
															(M_DL5000_LIM_DEESS_THRESHOLD_ROTARY + 1);
	public static final int M_DL5000_LIM_DEESS_SELECT_SWITCH =
															(M_DL5000_LIM_DEESS_BYPASS_SWITCH + 1);
	/**
	 * This is the only DL5000 entry wider than one code: the bypass switch is 28 past it, so the
	 * gains occupy 28 consecutive codes.
	 */
	public static final int M_DL5000_GEQ_GAINS =
															(M_DL5000_LIM_DEESS_SELECT_SWITCH + 1);
	public static final int M_DL5000_GEQ_BYPASS_SWITCH =
															(M_DL5000_GEQ_GAINS + 28);
	public static final int M_DL5000_GEQ_TYPE =
															(M_DL5000_GEQ_BYPASS_SWITCH + 1);
	public static final int M_DL5000_GEQ_GRAPH_DATA =
															(M_DL5000_GEQ_TYPE + 1);
	public static final int M_DL5000_GEQ_GRAPH_REDRAW =
															(M_DL5000_GEQ_GRAPH_DATA + 1);
	/**
	 * Counting from stereo width at offset 0, this is offset 101 and the unlock switch is offset
	 * 102.
	 */
	public static final int M_DL5000_CHANNEL_SELECT_SWITCH_PRESSED =
															(M_DL5000_GEQ_GRAPH_REDRAW + 1);
	public static final int M_DL5000_UNLOCK_CHANNEL_SELECT_SWITCH =
															(M_DL5000_CHANNEL_SELECT_SWITCH_PRESSED + 1);
	public static final int M_DL5000_MONITOR_SOURCE =
															(M_DL5000_UNLOCK_CHANNEL_SELECT_SWITCH + 1);
	public static final int M_DL5000_ENABLE_PEQ_LF_TYPE =
															(M_DL5000_MONITOR_SOURCE + 1);
	/**
	 * Offset 105 is the last DL5000 code; the virtual GEQ select below is offset 106.
	 */
	public static final int M_DL5000_ENABLE_PEQ_HF_TYPE =
															(M_DL5000_ENABLE_PEQ_LF_TYPE + 1);

	//Channel selector messages
	public static final int M_VIRTUAL_GEQ_SELECT_SWITCH =
															(M_DL5000_ENABLE_PEQ_HF_TYPE + 1);

	//Stagebox messages
	public static final int M_STAGEBOX_EXTERN_IN_PREAMP_GAIN_ROTARY_START =
															(M_VIRTUAL_GEQ_SELECT_SWITCH + 1);
	/**
	 * The extern-in blocks return to 32-code stagebox blocks; the first starts at 0x97A3, one
	 * after M_VIRTUAL_GEQ_SELECT_SWITCH, so phantom power starts at 0x97C3.
	 */
	public static final int M_STAGEBOX_EXTERN_IN_ANALOGUE_INPUT_PHANTOM_POWER_SWITCH_START =
															(M_STAGEBOX_EXTERN_IN_PREAMP_GAIN_ROTARY_START +
																				32);
	public static final int M_STAGEBOX_EXTERN_IN_POLARITY_SWITCH_START =
															(M_STAGEBOX_EXTERN_IN_ANALOGUE_INPUT_PHANTOM_POWER_SWITCH_START +
																				32);
	/**
	 * Polarity is at 0x97E3 and pad at 0x9803.
	 */
	public static final int M_STAGEBOX_EXTERN_IN_ANALOGUE_INPUT_PAD_SWITCH_START =
															(M_STAGEBOX_EXTERN_IN_POLARITY_SWITCH_START +
																				32);
	//Set type for mix preamp
	public static final int M_SET_MIX_PREAMP_TYPE =
															(M_STAGEBOX_EXTERN_IN_ANALOGUE_INPUT_PAD_SWITCH_START +
																				32);
	/**
	 * The mix preamp type block is 32 wide and starts at 0x9823, so this one starts at 0x9843; it
	 * is 64 wide, since the mix insert blocks start 64 later.
	 */
	public static final int M_SET_INPUT_PREAMP_TYPE =
															(M_SET_MIX_PREAMP_TYPE +
																				32);
	//Mix inserts
	public static final int M_STAGEBOX_MIX_INSERT_ASSIGNED_START =
															(M_SET_INPUT_PREAMP_TYPE +
																				64);
	/**
	 * This is the last block, at 0x98A3; the count below adds its 32 codes and subtracts 0x8000,
	 * giving 0x98C3 − 0x8000 = 6339, so a block appended after it is counted only if that
	 * expression is changed to end at it.
	 */
	public static final int M_STAGEBOX_MIX_INSERT_BYPASS_SWITCH_START =
															(M_STAGEBOX_MIX_INSERT_ASSIGNED_START +
																				32);
	//Counted from the first stagebox message
	public static final int CHANNEL_SELECTOR_NUMBER_OF_PARAMETERS =
															(M_STAGEBOX_MIX_INSERT_BYPASS_SWITCH_START +
																				32 - M_STAGEBOX_STEREO_WIDTH_START);
}
