/*
 * Describes the EMT reverb as a program type under the SMR1 unit type that reuses the generic
 * reverb DSP code and config rather than code of its own. The DEF table holds 24 cParameter
 * entries grouped under banner comments. The groups cover filters, predelay, decay, reverse delay,
 * reflections, diffusion, modulation, LF and mid shaping, and output levels. Only four entries are
 * IFX_VAR and the rest are WIZ_CONST. Several parameter types recur, told apart only by subtype.
 */
package com.galderex.fxprogramtypes;

import com.galderex.fxprogramtypes.cProgramType.cParameter;
import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPCode;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPConfig;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamSubType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamType;
import com.galderex.fxprogramtypes.cProgramType.eIFXParamConstness;

/**
 * Carries no instance state and does no work beyond building the DEF constant when the class is
 * first initialised.
 */
public class cIFXEMTProgType {

	/**
	 * HF cut, predelay, decay time and HF decay are the only IFX_VAR entries. LF cut, HF slope and
	 * every later entry are WIZ_CONST, so changing a control's constness means editing its entry
	 * here. IFX_LEVEL_PARAM appears four times, distinguished by the ECHO1, ECHO2, REFLECTION and
	 * DECAY level subtypes. IFX_ECHO_TIME_PARAM and IFX_DECAY_DIFFUSION_PARAM each appear twice in
	 * the same way, so for those slots the subtype, not the type, identifies the control. The
	 * three IFX_NULL_PARAM entries sit mid-list, two after HF slope and one after the small decay
	 * delay, holding later entries at fixed positions.
	 */
	public static final cProgramType DEF = new cProgramType(eFXUnitType.SMR1,
		"EMT",
		/* DSP CODE */ eIFXDSPCode.IFX_GENERIC_REV_CODE,
		/* DSP CONFIG */ eIFXDSPConfig.IFX_GENERIC_REV_CONFIG,
		// Create the gang-userpatchparam
		new cParameter[]
                {
			// =============================================================================
			// LF Cut / HF Cut
			// =============================================================================
			new cParameter(eIFXDSPParamType.IFX_LF_CUT_PARAM, 					eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			new cParameter(eIFXDSPParamType.IFX_HF_CUT_PARAM, 					eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			// =============================================================================
			// PRE DELAY
			// =============================================================================
			new cParameter(eIFXDSPParamType.IFX_PREDELAY_PARAM, 				eIFXDSPParamSubType.IFX_EMT_PREDELAY_SPARAM, eIFXParamConstness.IFX_VAR, 0),

			// =============================================================================
			// DECAY
			// =============================================================================
			new cParameter(eIFXDSPParamType.IFX_EMT_DECAY_TIME_PARAM, 			eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			
			new cParameter(eIFXDSPParamType.IFX_HF_DECAY_PARAM, 				eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),

									      
			new cParameter(eIFXDSPParamType.IFX_HF_SLOPE_PARAM, 				eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),

			new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 					eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 					eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),

			// =============================================================================
			// REVERSE delay
			// =============================================================================
			new cParameter(eIFXDSPParamType.IFX_SMALL_DECAY_DELAY_PARAM, 		eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 					eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			
			// =============================================================================
			// Reflections
			// =============================================================================
			new cParameter(eIFXDSPParamType.IFX_ECHO_TIME_PARAM, 				eIFXDSPParamSubType.IFX_REV_ECHO1_TIME_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			new cParameter(eIFXDSPParamType.IFX_LEVEL_PARAM, 					eIFXDSPParamSubType.IFX_REV_ECHO1_LEVEL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			new cParameter(eIFXDSPParamType.IFX_ECHO_TIME_PARAM, 				eIFXDSPParamSubType.IFX_REV_ECHO2_TIME_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			new cParameter(eIFXDSPParamType.IFX_LEVEL_PARAM, 					eIFXDSPParamSubType.IFX_REV_ECHO2_LEVEL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			
			// =============================================================================
			// Diffusion (body and tail)
			// =============================================================================
			new cParameter(eIFXDSPParamType.IFX_DECAY_DIFFUSION_PARAM, 			eIFXDSPParamSubType.IFX_BODY_DIFFUSION_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			new cParameter(eIFXDSPParamType.IFX_DECAY_DIFFUSION_PARAM, 			eIFXDSPParamSubType.IFX_TAIL_DIFFUSION_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			
			// =============================================================================
			// MOD DEPTH and SPEED
			// =============================================================================
			new cParameter(eIFXDSPParamType.IFX_REVMOD_DEPTH_PARAM,				eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			new cParameter(eIFXDSPParamType.IFX_REVMOD_SPEED_PARAM, 			eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
									      
			// =============================================================================
			// LF DECAY and FREQ
			// =============================================================================
			new cParameter(eIFXDSPParamType.IFX_LF_DECAY_PARAM, 				eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			new cParameter(eIFXDSPParamType.IFX_LF_DECAY_FREQ_PARAM, 			eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			
			// =============================================================================
			// MID COLOUR and FREQ
			// =============================================================================
			new cParameter(eIFXDSPParamType.IFX_MID_COLOUR_PARAM, 				eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			new cParameter(eIFXDSPParamType.IFX_MID_COLOUR_FREQ_PARAM, 			eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
																					   
			// =========================================================================================
			// Reflection level and reverb decay level
			// =========================================================================================
			new cParameter(eIFXDSPParamType.IFX_LEVEL_PARAM, 					eIFXDSPParamSubType.IFX_REV_REFLECTION_LEVEL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
			new cParameter(eIFXDSPParamType.IFX_LEVEL_PARAM, 					eIFXDSPParamSubType.IFX_REV_DECAY_LEVEL_SPARAM, eIFXParamConstness.WIZ_CONST, 0)

		});

}
