/*
 * Builds one shared program-type description for a tremolo effect unit and exposes it as DEF,
 * created once when the class is initialised. The description pairs the TREMELO unit type and the
 * "Tremolo" display name with the generic tremolo DSP code and config. It also carries a 24-entry
 * parameter table. Callers read DEF rather than building their own, and nothing in this class
 * changes it after construction.
 */
package com.galderex.fxprogramtypes;

/**
 * Its only member is the static DEF constant, so it holds no instance state.
 */
public class cIFXTremoloProgType {
    /**
     * The parameter table has 24 entries in two groups. The first group holds five fixed
     * (IFX_CONST) modulation settings: LFO selector, phase split, speed, mode and depth. These are
     * followed by six unused slots. The second group holds three fixed settings: add dry, pan
     * speed and pan depth, followed by ten unused slots. That gives 5+6+3+10 = 24. Unused slots
     * are IFX_NULL_PARAM, marked IFX_VAR with value 0. Every real parameter is IFX_CONST, and all
     * but pan depth take their value through TO_OFFSET; pan depth is the raw value 32768. Depth is
     * the only entry whose subtype is not IFX_NULL_SPARAM. Adding or removing a row shifts every
     * later entry and changes the 24-entry count that the other tables in this package also have.
     */
    public static final cProgramType DEF  = new cProgramType
    (
            cProgramType.eFXUnitType.TREMELO,
            "Tremolo",
            cProgramType.eIFXDSPCode.IFX_GENERIC_TREM_CODE,
            cProgramType.eIFXDSPConfig.IFX_GENERIC_TREM_CONFIG,
            new  cProgramType.cParameter[]
            {
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDMOD_LFO_SELECTOR_PARAM,   cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_CONST, cProgramType.TO_OFFSET(1) ),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDMOD_LFO_PHASESPLIT_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_CONST, cProgramType.TO_OFFSET(0) ),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDMOD_LFO_SPEED_PARAM,      cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_CONST, cProgramType.TO_OFFSET(4) ),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDMOD_MODE_PARAM,           cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_CONST, cProgramType.TO_OFFSET(1) ),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDMOD_DEPTH_PARAM,          cProgramType.eIFXDSPParamSubType.IFX_FLANGER_DEPTH_SPARAM , cProgramType.eIFXParamConstness.IFX_CONST, cProgramType.TO_OFFSET(14) ),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0 ),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0 ),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0 ),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0 ),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0 ),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0 ),

                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDMOD_ADD_DRY_PARAM,        cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_CONST, cProgramType.TO_OFFSET(0)),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDMOD_PAN_SPEED_PARAM,      cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_CONST, cProgramType.TO_OFFSET(14) ),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDMOD_PAN_DEPTH_PARAM,      cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_CONST, 32768 ),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
            }
    );
}
