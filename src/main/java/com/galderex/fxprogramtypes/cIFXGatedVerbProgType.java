/*
 * Holds one constant cProgramType that describes the gated reverb effect unit. It pairs
 * eFXUnitType.GATED_VERB with a display name, the gated-verb DSP code and config enums, and a
 * fixed table of parameter descriptors. Other code reaches the definition through the static DEF
 * field, and the class has no methods or mutable state of its own. The table is built once when
 * the class is initialized. Every descriptor in it passes the null sub-type, IFX_VAR constness and
 * a zero last argument, so the entries differ only in their parameter type.
 */
package com.galderex.fxprogramtypes;

import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPCode;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPConfig;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamSubType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamType;
import com.galderex.fxprogramtypes.cProgramType.eIFXParamConstness;

/**
 * @see eFXUnitType#GATED_VERB
 */
public class cIFXGatedVerbProgType {
    /**
     * The parameter array holds 24 entries: nine named gated-verb parameters (pre-delay through HF
     * cut) followed by fifteen IFX_NULL_PARAM fillers, the same 24-entry length as the Hall and
     * Chorus definitions. Because it is a plain array, inserting or removing an entry shifts the
     * index of every later one. The first three entries write the enum as
     * cProgramType.eIFXDSPParamType and the rest use the imported eIFXDSPParamType, but both name
     * the same nested enum. The name string ends with two spaces, so trimming it changes the
     * stored text.
     */
    public static final cProgramType DEF = new cProgramType(
            eFXUnitType.GATED_VERB,
            "GatedVerb  ",
            eIFXDSPCode.IFX_GATED_VERB_CODE,
            eIFXDSPConfig.IFX_GATED_VERB_CONFIG,
            new cProgramType.cParameter[] {
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_GATED_VERB_PREDELAY_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_GATED_VERB_REF_PATTERN_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_GATED_VERB_ATTACK_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_GATED_VERB_HOLD_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_GATED_VERB_RELEASE_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_GATED_VERB_WIDTH_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_GATED_VERB_DIFFUSION_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_GATED_VERB_LF_CUT_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_GATED_VERB_HF_CUT_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
            });
}
