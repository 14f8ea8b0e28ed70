/*
 * Builds the shared program-type description for the DIGITAL_DELAY_SUBTS delay unit and stores it
 * in DEF at class initialisation. It pairs the "TwoTapDelaySubTs" name with the
 * IFX_GENERIC_DELAY_SUBTS code and config and a 24-entry parameter table. Unlike the plain two-tap
 * table, most adjustable entries here carry non-zero raw or TO_OFFSET defaults, and there is no
 * fixed input alias entry.
 */
package com.galderex.fxprogramtypes;

/**
 * Its only member is the DEF constant, and it holds no instance state.
 */
public class cIFXTwoTapDelaySubTsProgType {
    /**
     * The first ten entries follow the same order as the plain two-tap delay table. The exception
     * is positions 5 and 7, which use DELAY_SUBTS_L and DELAY_SUBTS_R in place of DELAY_L and
     * DELAY_R. All ten are IFX_VAR. The filter frequencies, damping frequency and the two delay
     * lengths use raw values (10699, 56622, 48617, 31584, 34593). Damp slope and mode use
     * TO_OFFSET(0), and regeneration and output width use TO_OFFSET(15). Link is a plain 0.
     * Position 10 holds the fixed alias entry in the plain table but is an IFX_NULL_PARAM here.
     * The 14 placeholders at indices 10 to 23 bring the total to 24.
     */
    public static final cProgramType DEF  = new cProgramType
    (
            cProgramType.eFXUnitType.DIGITAL_DELAY_SUBTS,
            "TwoTapDelaySubTs",
            cProgramType.eIFXDSPCode.IFX_GENERIC_DELAY_SUBTS_CODE,
            cProgramType.eIFXDSPConfig.IFX_GENERIC_DELAY_SUBTS_CONFIG,
            new cProgramType.cParameter[]
            {
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_IN_HPF_FREQ_PARAM,            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  10699),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_IN_LPF_FREQ_PARAM,           cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  56622),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_DAMP_FREQ_PARAM,              cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  48617),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_DAMP_SLOPE_PARAM,             cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  cProgramType.TO_OFFSET(0)),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_MODE_PARAM,                   cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  cProgramType.TO_OFFSET(0)),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_DELAY_SUBTS_L_PARAM,         cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  31584),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_LINK_PARAM,                   cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_DELAY_SUBTS_R_PARAM,         cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  34593),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_REGEN_PARAM,                  cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  cProgramType.TO_OFFSET(15)),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_STDDELAY_OUT_WIDTH_PARAM,              cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  cProgramType.TO_OFFSET(15)),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
                    new cProgramType.cParameter( cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,                            cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM , cProgramType.eIFXParamConstness.IFX_VAR,  0),
            }
    );
}
