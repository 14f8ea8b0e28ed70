/*
 * Defines the gated resonator program type, a DEF constant under the GATED_RESONATOR unit type. It
 * runs the gated-verb DSP code but pairs it with the resonator-specific DSP config. Its table
 * lists ten real controls followed by fourteen IFX_NULL_PARAM entries, 24 in all, the same count
 * as the EMT and dynamic EQ tables. Every control uses a null subtype. Nine controls are IFX_VAR
 * with 0. The reflection pattern alone is IFX_CONST and takes its value from cProgramType's
 * TO_OFFSET helper, which is why that helper is statically imported.
 */
package com.galderex.fxprogramtypes;

import static com.galderex.fxprogramtypes.cProgramType.TO_OFFSET;

import com.galderex.fxprogramtypes.cProgramType.cParameter;
import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPCode;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPConfig;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamSubType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamType;
import com.galderex.fxprogramtypes.cProgramType.eIFXParamConstness;

/**
 * The class has no instance members; callers use the static DEF field.
 */
public class cIFXGatedResonatorProgType {
	/**
	 * The display name carries two trailing spaces, making it ten characters, and trimming it
	 * changes the exact name cProgramType receives. Entry order is positional. Predelay comes
	 * first, then the resonator frequency, then attack, hold and release. Width, diffusion and the
	 * two cut filters follow, and the fixed reflection pattern comes last among the real controls.
	 * The reflection pattern is the only IFX_CONST entry in these tables and the only one whose
	 * last argument is TO_OFFSET(2) rather than a literal 0. The fourteen null entries after it
	 * fill the remaining slots up to 24.
	 */
	public static final cProgramType DEF = new cProgramType(eFXUnitType.GATED_RESONATOR, 
			"GatedRes  ",
			/* DSP CODE */ eIFXDSPCode.IFX_GATED_VERB_CODE,
			/* DSP CONFIG */ eIFXDSPConfig.IFX_GATED_RESONATOR_CONFIG,
			// Create the gang-userpatchparam
			new cParameter[]
	                {
						new cParameter(eIFXDSPParamType.IFX_GATED_VERB_PREDELAY_PARAM, 		eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),

						new cParameter(eIFXDSPParamType.IFX_GATED_RESONATOR_FREQ_PARAM, 	eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),			///< Resonator frequency

						new cParameter(eIFXDSPParamType.IFX_GATED_VERB_ATTACK_PARAM, 		eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),                  ///< Attack
						new cParameter(eIFXDSPParamType.IFX_GATED_VERB_HOLD_PARAM, 			eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),                  ///< Hold
						new cParameter(eIFXDSPParamType.IFX_GATED_VERB_RELEASE_PARAM, 		eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),                  ///< Release
						new cParameter(eIFXDSPParamType.IFX_GATED_VERB_WIDTH_PARAM, 		eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),                  ///< Width
						new cParameter(eIFXDSPParamType.IFX_GATED_VERB_DIFFUSION_PARAM, 	eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),			///< Diffusion
						
						new cParameter(eIFXDSPParamType.IFX_GATED_VERB_LF_CUT_PARAM, 	    eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),		           ///< LF-Cut
						new cParameter(eIFXDSPParamType.IFX_GATED_VERB_HF_CUT_PARAM, 	    eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),		           ///< HF-Cut

						new cParameter(eIFXDSPParamType.IFX_GATED_VERB_REF_PATTERN_PARAM, 	eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_CONST, TO_OFFSET(2)),		         ///< Reflection pattern, fixed

						new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 							   eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
						new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 							   eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
						new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 							   eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
						new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 							   eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
						new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 							   eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
						new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 							   eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
						new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 							   eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
						new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 							   eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
						new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 							   eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
						new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 							   eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
						new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 							   eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
						new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 							   eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
						new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 							   eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
						new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, 							   eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0)
	                });
}
