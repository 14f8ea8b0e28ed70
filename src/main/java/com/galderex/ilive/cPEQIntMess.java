package com.galderex.ilive;

public class cPEQIntMess 
{
	public static final int M_EQ_BAND_SET							= 0x8000;		//	Set EQ band (Array)
	public static final int M_EQ_PARAMETRIC_SET						= 0x8001;		//	Set parametric band (Array)
	public static final int M_EQ_INPUT_GAIN							= 0x8002;		//	EQ Input gain control	
	public static final int M_EQ_PARAMETRIC_BYPASS					= 0x8003;		//	EQ Parametric bypass			
	public static final int M_EQ_PARAMETRIC_RESET					= 0x8004;		//	EQ Parametric reset
	public static final int M_EQ_HPF_LINKED							= 0x8005;		// make HPF band linked to parametric band 1 frequency
	public static final int M_EQ_LPF_LINKED							= 0x8006;		// make LPF band linked to parametric band 2 frequency
	public static final int M_EQ_HPF_SLOPE_SELECT					= 0x8007;		// select slope value for HPF band (FX_HPRC_CS2 EQ type)
	public static final int M_EQ_LPF_SLOPE_SELECT					= 0x8008;		// select slope value for LPF band (FX_LPRC_CS2 EQ type)			
	public static final int M_EQ_LIM_DEESS_SC_SELECT			= 0x8009;      // place DeEss sc filter after EQ for very short delays
	
	public static final int NUMBER_OF_PARAM_PARAMS					= 10;			//	Various controls + Parametric controls
	public static final int M_PARA_INT_INPUT_GAIN					= 0x800A;	
	public static final int M_PARA_INT_BAND							= 0x800B;	
	public static final int M_PARA_INT_BYPASS						= 0x800C;	
	public static final int M_PARA_INT_FLATTEN						= 0x800D;	
	public static final int M_PARA_INT_HPF_LINKED					= 0x800E;
	public static final int M_PARA_INT_LPF_LINKED					= 0x800F;
	public static final int M_PARA_INT_HPF_SLOPE_SELECT				= 0x8010;
	public static final int M_PARA_INT_LPF_SLOPE_SELECT				= 0x8011;
	/**
	 * One parameter selects either the de-esser (0) or the limiter (1) as the sidechain, depending
	 * on mEQLimiterDelay.
	 */
	public static final int M_PARA_INT_LIM_DEESS_SC_DEESS_SELECT	= 0x8012;	// Depending on mEQLimiterDelay, 
																				//	DEESS = 0 and LIMITER = 1
	public static final int M_PARA_INT_ALLOW_FULL_FREQ_RANGE		= 0x8013;	//	Make the low frequency full bw 20Hz and HF 20kHz
	/**
	 * Dynamic parameters start at 0x8014, which is 0x8000 + 20, so this count must match that
	 * base.
	 */
	public static final int NUMBER_OF_STATIC_PARAM_INT_PARAMS		= 20;		//	Always 20 static parameters (dynamic params may be added to this)
	public static final int M_PARA_INT_DYNAMIC_PARAMETERS_BASE		= 0x8014;	//	Base of dynamic parameters range

	public static final int M_DL5000_PEQ_LF_SHELFBELL_SWITCH		= 0x9121;	//One click switch LF shelf and LF bell
	public static final int M_DL5000_PEQ_HF_SHELFBELL_SWITCH		= 0x9122;	//One click switch HF shelf and HF bell

	/**
	 * The flag records whether a parameter type is echoed as M_EQ_PARAMETRIC_SET on parameter
	 * link. The range types are one-way.
	 */
	public static enum ePEQDynamicParamType
	{
		GAIN (true),
		FREQUENCY (true),
		QUALITY_FACTOR (true),
		PEQ_TYPE(true),
		CONSTANT_Q(true),
		// mbidirectional true generates M_EQ_PARAMETRIC_SET parameters on parameter link. mbidirectional false does NOT..
		FREQUENCY_RANGE (false),
		Q_RANGE (false);
		
		public boolean mBidirectional;
		ePEQDynamicParamType(boolean Bidirectional) { mBidirectional = Bidirectional; } 
	};

/**
 * This is computed from the enum, so adding a type changes the per-band dynamic parameter count.
 */
public static final int NUMBER_OF_ePEQ_DYNAMIC_PARAM_TYPES = ePEQDynamicParamType.values().length;

	/**
	 * The position of each type in this list may be its wire value. Reordering or inserting
	 * entries would then change the meaning of stored or sent types.
	 */
	public static enum eParametricEqType
	{
		//	PEQ filter types	
		PEQ_BELL,
		PEQ_LFSHELF,
		PEQ_HFSHELF,
		PEQ_NOTCH,
		PEQ_LPASS,
		PEQ_HPASS,
		PEQ_HPLINKED,
		PEQ_LPLINKED,
		PEQ_LPASS_RC,
		PEQ_HPASS_RC,
		PEQ_INVERTED_LPASS,
		PEQ_LPASS_VAR_Q,
		PEQ_HPASS_VAR_Q,
		PEQ_LPASS_CS2,
		PEQ_HPASS_CS2,
		FX_BELL_CS2,
		FX_HPRC_CS2,
		FX_LPRC_CS2,
		FX_PEQ_LPASS_CS2
	};
}
