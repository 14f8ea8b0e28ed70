/*
 * Builds one fixed modulation program description and hands it to cProgramType. The description
 * holds a unit type, the display name "Chorus", a DSP code, the generic modulation config and a
 * table of 24 parameter entries. It is created once, when the class is initialized, and is read
 * through the static DEF field. Each entry pairs a parameter kind with a subtype, a
 * const-or-variable flag and a starting value. Editing one row changes only that parameter of the
 * program, but inserting or removing a row shifts the index of every row after it.
 */
package com.galderex.fxprogramtypes;

/**
 * Holds nothing but the static DEF constant and declares no instance state or behaviour, so
 * callers read cIFXModSymphProgType.DEF instead of creating objects of this class.
 */
public class cIFXModSymphProgType
{
    /**
     * Indices 0 to 11 carry real settings, except index 7, which is an IFX_NULL_PARAM placeholder;
     * indices 12 to 23 are all placeholders with value 0. Four real rows are IFX_VAR: speed at
     * TO_OFFSET(4), depth at TO_OFFSET(6), pan speed at TO_OFFSET(5) and pan depth, whose 33536 is
     * passed as a literal rather than built by TO_OFFSET. The other seven real rows are IFX_CONST.
     * Only speed, depth, width and predelay carry a specific subtype, with width taking the chorus
     * subtype. Every other row uses IFX_NULL_SPARAM.
     */
    static public final cProgramType DEF = new cProgramType(cProgramType.eFXUnitType.MOD_SYMPH, "Chorus",
            // code
            cProgramType.eIFXDSPCode.IFX_SYMPH_MOD_CODE,
            // config
            cProgramType.eIFXDSPConfig.IFX_GENERIC_MOD_CONFIG,
            // parameters
            new cProgramType.cParameter[] {
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_LFO_SELECTOR_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_CONST, cProgramType.TO_OFFSET(1)),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_LFO_PHASESPLIT_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_CONST, cProgramType.TO_OFFSET(1)),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_LFO_SPEED_PARAM, cProgramType.eIFXDSPParamSubType.IFX_SYMPH_SPEED_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, cProgramType.TO_OFFSET(4)),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_DEPTH_PARAM, cProgramType.eIFXDSPParamSubType.IFX_SYMPH_DEPTH_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, cProgramType.TO_OFFSET(6)),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_WIDTH_PARAM, cProgramType.eIFXDSPParamSubType.IFX_CHORUS_WIDTH_SPARAM, cProgramType.eIFXParamConstness.IFX_CONST, cProgramType.TO_OFFSET(0)),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_MULTIVOICE_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_CONST, cProgramType.TO_OFFSET(1)),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_TYPE_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_CONST, cProgramType.TO_OFFSET(0)),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_PAN_SPEED_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, cProgramType.TO_OFFSET(5)),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_PAN_DEPTH_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 33536),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_MODE_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_CONST, cProgramType.TO_OFFSET(1)),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_PREDELAY_PARAM, cProgramType.eIFXDSPParamSubType.IFX_SYMPH_PREDELAY_SPARAM, cProgramType.eIFXParamConstness.IFX_CONST, cProgramType.TO_OFFSET(7)),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0)
            });
}
