/*
 * Defines the numeric method ids for a stagebox selector's parameters, one public static final int
 * per parameter. The ids run upward from 0x8000 through input, HPF, preamp and trim, gate, insert,
 * four-band PEQ, compressor, limiter/de-esser and GEQ, in that order, and the GEQ gains take a
 * reserved block. The class holds no methods and no state. Its values match those in
 * cStageBoxSelectorNetObjectMess one for one.
 */
package com.galderex.dl5000systemmanager;

/**
 * Every member is a compile-time constant, so the Java compiler inlines the values into code that
 * uses them; changing a value only takes effect in callers that are recompiled.
 */
public class cStageBoxSelectorManagerMess
	{
	/**
	 * Ids start at 0x8000 and each one adds 1, so a parameter's index is its id minus 0x8000; for
	 * example, M_HPF_ROTARY at 0x8002 is index 2.
	 */
	public static final int M_STEREO_WIDTH = 0x8000; // ----- 16 Bit
	public static final int M_STEREO_MODE = 0x8001; // ----- 8 Bit
	public static final int M_HPF_ROTARY = 0x8002; // ----- 16 Bit
	public static final int M_HPF_BYPASS_SWITCH = 0x8003; // ----- 8 Bit
	public static final int M_HPF_SELECT_SWITCH = 0x8004; // ----- 32 Bit
	public static final int M_PREAMP_GAIN_ROTARY_RANGE = 0x8005; // ----- 8 Bit
	public static final int M_PREAMP_TRIM_LED = 0x8006; // ----- 8 Bit | public
	public static final int M_PREAMP_GAIN_ROTARY = 0x8007; // -----8 Bit
	public static final int M_ANALOGUE_INPUT_PHANTOM_POWER_SWITCH = 0x8008; // -----
	// 8 Bit | public
	public static final int M_ANALOGUE_INPUT_PAD_SWITCH = 0x8009; // -----8 Bit
	public static final int M_POLARITY_SWITCH = 0x800A; // -----8 Bit
	public static final int M_PREAMP_SELECT_SWITCH = 0x800B; // -----32 Bit
	public static final int M_TRIM_SELECT_SWITCH = 0x800C; // -----32 Bit

	/**
	 * The gate ids follow straight on from 0x800C. Each value is written as a literal and is not
	 * derived from the previous one, so inserting an id in the middle means renumbering every
	 * later constant by hand and raising the count at the end.
	 */
	public static final int M_GATE_SC_LF_ROTARY = 0x800D; // ----- 8 Bit
	public static final int M_GATE_SC_HF_ROTARY = 0x800E; // ----- 8 Bit
	public static final int M_GATE_ATTACK_ROTARY = 0x800F; // ----- 8 Bit
	public static final int M_GATE_RELEASE_ROTARY = 0x8010; // ----- 8 Bit
	public static final int M_GATE_THRESHOLD_ROTARY = 0x8011; // ----- 8 Bit
	public static final int M_GATE_DEPTH_ROTARY = 0x8012; // ----- 8 Bit
	public static final int M_GATE_HOLD_ROTARY = 0x8013; // ----- 8 Bit
	public static final int M_GATE_SC_BYPASS_SWITCH = 0x8014; // ----- 8 Bit
	public static final int M_GATE_SC_SELECT_SWITCH = 0x8015; // ----- 32 Bit
	public static final int M_GATE_BYPASS_SWITCH = 0x8016; // ----- 8 Bit
	public static final int M_GATE_SELECT_SWITCH = 0x8017; // ----- 32 Bit

	/**
	 * The insert ids run straight into the PEQ block. From 0x801A to 0x8025 the PEQ rotaries come
	 * in width, frequency and gain triples for the LF, LM, HM and HF bands, twelve ids in all.
	 */
	public static final int M_INSERT_ASSIGNED_LED = 0x8018; // ----- 8 Bit|public
	public static final int M_INSERT_BYPASS_SWITCH = 0x8019; // ----- 8 Bit
	public static final int M_PEQ_LF_WIDTH_ROTARY = 0x801A; // --- 16 Bit
	public static final int M_PEQ_LF_FREQ_ROTARY = 0x801B; // --- 16 Bit
	public static final int M_PEQ_LF_GAIN_ROTARY = 0x801C; // --- 16 Bit
	public static final int M_PEQ_LM_WIDTH_ROTARY = 0x801D; // --- 16 Bit
	public static final int M_PEQ_LM_FREQ_ROTARY = 0x801E; // --- 16 Bit
	public static final int M_PEQ_LM_GAIN_ROTARY = 0x801F; // --- 16 Bit
	public static final int M_PEQ_HM_WIDTH_ROTARY = 0x8020; // --- 16 Bit
	public static final int M_PEQ_HM_FREQ_ROTARY = 0x8021; // --- 16 Bit
	public static final int M_PEQ_HM_GAIN_ROTARY = 0x8022; // --- 16 Bit
	public static final int M_PEQ_HF_WIDTH_ROTARY = 0x8023; // --- 16 Bit
	public static final int M_PEQ_HF_FREQ_ROTARY = 0x8024; // --- 16 Bit
	public static final int M_PEQ_HF_GAIN_ROTARY = 0x8025; // --- 16 Bit
	public static final int M_PEQ_BYPASS_SWITCH = 0x8026; // -----8 Bit
	public static final int M_PEQ_SELECT_SWITCH = 0x8027; // ---- 32 Bit
	/**
	 * Only the LF and HF bands have shelf/bell switches and type entries, while the
	 * frequency-range entries cover all four bands in the same LF, LM, HM, HF order.
	 */
	public static final int M_PEQ_LF_SHELFBELL_SWITCH = 0x8028; // --- 8 Bit
	public static final int M_PEQ_HF_SHELFBELL_SWITCH = 0x8029; // --- 8 Bit
	public static final int M_PEQ_LF_FREQ_RANGE = 0x802A; // --- 8 Bit
	public static final int M_PEQ_LM_FREQ_RANGE = 0x802B; // --- 8 Bit
	public static final int M_PEQ_HM_FREQ_RANGE = 0x802C; // --- 8 Bit
	public static final int M_PEQ_HF_FREQ_RANGE = 0x802D; // --- 8 Bit
	public static final int M_PEQ_LF_TYPE = 0x802E; // --- 8 Bit
	public static final int M_PEQ_HF_TYPE = 0x802F; // --- 8 Bit

	/**
	 * The compressor ids take the 13 values from 0x8030 to 0x803C, ending with the select switch
	 * as the gate block does.
	 */
	public static final int M_COMP_SC_LF_ROTARY = 0x8030; // ----- 8 Bit
	public static final int M_COMP_SC_HF_ROTARY = 0x8031; // ----- 8 Bit
	public static final int M_COMP_ATTACK_ROTARY = 0x8032; // ----- 8 Bit
	public static final int M_COMP_RELEASE_ROTARY = 0x8033; // ----- 8 Bit
	public static final int M_COMP_SC_BYPASS_SWITCH = 0x8034; // ----- 8 Bit
	public static final int M_COMP_SC_SELECT_SWITCH = 0x8035; // ----- 32 Bit
	public static final int M_COMP_AUTO_SWITCH = 0x8036; // ----- 8 Bit
	public static final int M_COMP_THRESHOLD_ROTARY = 0x8037; // ----- 8 Bit
	public static final int M_COMP_SOFT_KNEE_SWITCH = 0x8038; // ----- 8 Bit
	public static final int M_COMP_RATIO_ROTARY = 0x8039; // ----- 8 Bit
	public static final int M_COMP_GAIN_ROTARY = 0x803A; // ----- 8 Bit
	public static final int M_COMP_BYPASS_SWITCH = 0x803B; // ----- 8 Bit
	public static final int M_COMP_SELECT_SWITCH = 0x803C; // ----- 32 Bit

	/**
	 * The limiter/de-esser ids take the nine values from 0x803D to 0x8045.
	 */
	public static final int M_LIM_DEESS_SC_LF_ROTARY = 0x803D; // ----- 8 Bit
	public static final int M_LIM_DEESS_SC_LF_ROTARY_RANGE = 0x803E; // ----- 8 Bit
	public static final int M_LIM_DEESS_SC_HF_ROTARY = 0x803F; // ----- 8 Bit
	public static final int M_LIM_DEESS_SC_BYPASS_SWITCH = 0x8040; // ----- 8
	// Bit
	public static final int M_LIM_DEESS_SC_SELECT_SWITCH = 0x8041; // ----- 32
	// Bit
	public static final int M_LIM_DEESS_DEESS_SWITCH = 0x8042; // ----- 8 Bit
	public static final int M_LIM_DEESS_THRESHOLD_ROTARY = 0x8043; // ----- 8 Bit
	public static final int M_LIM_DEESS_BYPASS_SWITCH = 0x8044; // ----- 8 Bit
	public static final int M_LIM_DEESS_SELECT_SWITCH = 0x8045; // ----- 32 Bit

	/**
	 * The next constant is 0x8062, which is 0x8046 plus 0x1C, so the 28 ids from 0x8046 to 0x8061
	 * belong to this block. M_GEQ_GAINS plus an offset from 0 to 27 stays inside it.
	 */
	public static final int M_GEQ_GAINS = 0x8046; // Block of GEQ gain parameters
	public static final int M_GEQ_BYPASS_SWITCH = 0x8062; // ----- 8 Bit
	public static final int M_GEQ_TYPE = 0x8063; // ----- 8 Bit
	public static final int M_GEQ_GRAPH_DATA = 0x8064; // Special handling
	/**
	 * This is the last id. 0x8065 minus 0x8000 is 0x65, so the count 0x66 (102) that follows
	 * covers every id from 0x8000 to here, the GEQ gain block included.
	 */
	public static final int M_GEQ_GRAPH_REDRAW = 0x8065; // ----- a Burst for
	// repainting the
	// graph

	public static final int NUMBER_OF_PARAMETERS = 0x66;

	}
