/*
 * Builds the shared program-type description for a two-tap digital delay and stores it in DEF when
 * the class initialises. It ties the DIGITAL_DELAY unit type and the "TwoTapDelay" name to the
 * generic delay DSP code and config. It also supplies a 24-entry parameter table. The first ten
 * entries are the delay's adjustable settings, all with value 0 here, and one fixed input entry
 * follows them before the unused slots.
 */
package com.galderex.fxprogramtypes;

/**
 * Its only member is the DEF constant, and it holds no instance state.
 */
public class cIFXTwoTapDelayProgType 
{
    /**
     * Entries 0 to 9 are input high-pass and low-pass frequency, damping frequency and slope,
     * mode, left delay, link, right delay, regeneration and output width. Each is IFX_VAR with
     * value 0, so every adjustable setting has a stored default of zero. Entry 10,
     * IFX_INPUT_ALIAS_FREQ_PARAM, is the only IFX_CONST entry and carries the raw value 57255. The
     * remaining 13 entries are IFX_NULL_PARAM placeholders, giving 11 + 13 = 24 entries. The SubTs
     * table keeps this order for its first ten entries, so the index positions line up between the
     * two delay tables.
     */
    public static final cProgramType DEF  = new cProgramType
    (
            cProgramType.eFXUnitType.DIGITAL_DELAY,
            "TwoTapDelay",
            cProgramType.eIFXDSPCode.IFX_GENERIC_DELAY_CODE,
            cProgramType.eIFXDSPConfig.IFX_GENERIC_DELAY_CONFIG,
            new cProgramType.cParameter[]
            {
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_IN_HPF_FREQ_PARAM,  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_IN_LPF_FREQ_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_DAMP_FREQ_PARAM,    cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_DAMP_SLOPE_PARAM,   cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_MODE_PARAM,         cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_DELAY_L_PARAM,      cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_LINK_PARAM,         cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_DELAY_R_PARAM,      cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_REGEN_PARAM,        cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_OUT_WIDTH_PARAM,    cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_INPUT_ALIAS_FREQ_PARAM,      cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_CONST,  57255),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
            }
    );
}
