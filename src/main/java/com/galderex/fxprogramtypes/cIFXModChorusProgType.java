/*
 * Defines the Chorus program as a constant cProgramType for eFXUnitType.MOD_CHORUS, using the
 * generic modulation DSP code and config. Unlike the reverb definitions, most descriptors here
 * build their last argument with the statically imported cProgramType.TO_OFFSET helper instead of
 * passing a bare zero. The class has no methods; callers read the static DEF field, which is
 * created once when the class is initialized. Chorus-specific sub-types are set on speed, depth,
 * width and pre-delay, while the other standard modulation parameters use the null sub-type.
 */
package com.galderex.fxprogramtypes;

import static com.galderex.fxprogramtypes.cProgramType.TO_OFFSET;

import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPCode;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPConfig;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamSubType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamType;
import com.galderex.fxprogramtypes.cProgramType.eIFXParamConstness;

/**
 * @see eFXUnitType#MOD_CHORUS
 */
public class cIFXModChorusProgType {
    /**
     * The array has 24 entries: eleven standard modulation parameters, an IFX_NULL_PARAM
     * placeholder at index 7 between type and pan speed, and twelve trailing null fillers. Type,
     * mode and pre-delay are IFX_CONST, and all the others are IFX_VAR. Most real parameters wrap
     * their value in TO_OFFSET, for example TO_OFFSET(0x0004) for LFO speed and TO_OFFSET(0x0007)
     * for pre-delay. Pan depth instead passes the literal 0x8100, and every null slot passes a
     * literal 0x0000, so whatever TO_OFFSET does to its argument is not applied to those values.
     * Keep each entry in its current form when editing.
     */
    public static final cProgramType DEF = new cProgramType(
            eFXUnitType.MOD_CHORUS,
            "Chorus",
            eIFXDSPCode.IFX_GENERIC_MOD_CODE,
            eIFXDSPConfig.IFX_GENERIC_MOD_CONFIG,
            new cProgramType.cParameter[] {
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_STDMOD_LFO_SELECTOR_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR,   TO_OFFSET(0x0000)),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_STDMOD_LFO_PHASESPLIT_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, TO_OFFSET(0x0000)),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_STDMOD_LFO_SPEED_PARAM, eIFXDSPParamSubType.IFX_CHORUS_SPEED_SPARAM, eIFXParamConstness.IFX_VAR, TO_OFFSET(0x0004)),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_STDMOD_DEPTH_PARAM, eIFXDSPParamSubType.IFX_CHORUS_DEPTH_SPARAM, eIFXParamConstness.IFX_VAR, TO_OFFSET(0x0006)),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_STDMOD_WIDTH_PARAM, eIFXDSPParamSubType.IFX_CHORUS_WIDTH_SPARAM, eIFXParamConstness.IFX_VAR, TO_OFFSET(0x0000)),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_STDMOD_MULTIVOICE_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, TO_OFFSET(0x0000)),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_STDMOD_TYPE_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_CONST,   TO_OFFSET(0x0000)),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0x0000),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_STDMOD_PAN_SPEED_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, TO_OFFSET(0x000e)),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_STDMOD_PAN_DEPTH_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0x8100),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_STDMOD_MODE_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_CONST,   TO_OFFSET(0x0001)),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_STDMOD_PREDELAY_PARAM, eIFXDSPParamSubType.IFX_CHORUS_PREDELAY_SPARAM, eIFXParamConstness.IFX_CONST, TO_OFFSET(0x0007)),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0x0000),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0x0000),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0x0000),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0x0000),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0x0000),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0x0000),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0x0000),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0x0000),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0x0000),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0x0000),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0x0000),
                    new cProgramType.cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0x0000),
            });
}
