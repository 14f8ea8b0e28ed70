/*
 * Defines the Hall reverb program as a single constant cProgramType tied to eFXUnitType.SMR1,
 * using the generic reverb DSP code and config rather than a Hall-specific pair. The class holds
 * no logic; callers read the static DEF field, which is built once at class initialization. Each
 * descriptor pairs a parameter type with a sub-type, a constness flag and a zero last argument.
 * Several parameter types occur more than once, and in those cases only the sub-type tells the
 * entries apart.
 */
package com.galderex.fxprogramtypes;

import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPCode;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPConfig;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamSubType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamType;
import com.galderex.fxprogramtypes.cProgramType.eIFXParamConstness;

/**
 * @see eFXUnitType#SMR1
 */
public class cIFXHallProgType {
    /**
     * The table has 24 entries. Only HF cut, pre-delay, decay time and HF decay are IFX_VAR; every
     * other entry, including the leading LF cut, is WIZ_CONST. The ninth entry (index 8) is an
     * IFX_NULL_PARAM placeholder between size and reflection detail, so it must stay in place or
     * every later index moves. Repeated types are split by sub-type: IFX_ECHO_TIME_PARAM appears
     * for echo 1 and echo 2, IFX_DECAY_DIFFUSION_PARAM for body and tail, and IFX_LEVEL_PARAM four
     * times for echo 1, echo 2, reflection and decay levels. Pre-delay and size carry
     * Hall-specific sub-types.
     */
    public static final cProgramType DEF = new cProgramType(
            eFXUnitType.SMR1,
            "Hall",
            eIFXDSPCode.IFX_GENERIC_REV_CODE,
            eIFXDSPConfig.IFX_GENERIC_REV_CONFIG,
            new cProgramType.cParameter[] {
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_LF_CUT_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_HF_CUT_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_PREDELAY_PARAM, eIFXDSPParamSubType.IFX_HALL_PREDELAY_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_DECAY_TIME_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_HF_DECAY_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_HF_SLOPE_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_SOURCE_DIFFUSION_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_SIZE_PARAM, eIFXDSPParamSubType.IFX_HALL_SIZE_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_REF_DETAIL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_ECHO_TIME_PARAM, eIFXDSPParamSubType.IFX_REV_ECHO1_TIME_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_LEVEL_PARAM, eIFXDSPParamSubType.IFX_REV_ECHO1_LEVEL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_ECHO_TIME_PARAM, eIFXDSPParamSubType.IFX_REV_ECHO2_TIME_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_LEVEL_PARAM, eIFXDSPParamSubType.IFX_REV_ECHO2_LEVEL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_DECAY_DIFFUSION_PARAM, eIFXDSPParamSubType.IFX_BODY_DIFFUSION_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_DECAY_DIFFUSION_PARAM, eIFXDSPParamSubType.IFX_TAIL_DIFFUSION_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_REVMOD_DEPTH_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_REVMOD_SPEED_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_LF_DECAY_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_LF_DECAY_FREQ_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_MID_COLOUR_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_MID_COLOUR_FREQ_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_LEVEL_PARAM, eIFXDSPParamSubType.IFX_REV_REFLECTION_LEVEL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_LEVEL_PARAM, eIFXDSPParamSubType.IFX_REV_DECAY_LEVEL_SPARAM, eIFXParamConstness.WIZ_CONST, 0),
            });
}
