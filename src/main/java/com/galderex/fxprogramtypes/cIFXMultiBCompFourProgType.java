/*
 * Describes the four-band multiband compressor program for cProgramType. The description holds its
 * unit type, the display name "MultiBC Four", its own DSP code and config, and a table of 24
 * parameter entries. The table is grouped by parameter kind. Within each of the threshold, attack,
 * release and gain groups, the four rows run through band subtypes 0 to 3 in order. Every row is
 * IFX_VAR with a starting value of 0, so the table decides which parameters exist and where they
 * sit, and it leaves every starting value at 0.
 */
package com.galderex.fxprogramtypes;

/**
 * Holds only the static DEF constant. It has no instance state or behaviour of its own, so callers
 * read cIFXMultiBCompFourProgType.DEF instead of creating objects of this class.
 */
public class cIFXMultiBCompFourProgType
{
    /**
     * The layout traced by index is threshold 0 to 3, attack 4 to 7, release 8 to 11 and gain 12
     * to 15, with band n at group start plus n, so attack for band 2 sits at 4 + 2 = 6. Frequency
     * 0, 1 and 2 follow at 16, 17 and 18, and carry IFX_NULL_SPARAM because the number is part of
     * each type. Next come multi flag at 19, listen at 20 and slope at 21, and finally two ratio
     * rows at 22 and 23, split by the RATIO_0_1 and RATIO_2_3 subtypes. The three-band table keeps
     * each kind at these same indices.
     */
    static public final cProgramType DEF = new cProgramType(cProgramType.eFXUnitType.MULTI_B_COMP_FOUR, "MultiBC Four",
            // code
            cProgramType.eIFXDSPCode.IFX_MULTI_B_COMP_FOUR_CODE,
            // config
            cProgramType.eIFXDSPConfig.IFX_MULTI_B_COMP_FOUR_CONFIG,
            // parameters
            new cProgramType.cParameter[] {
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_THRESHOLD_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_0_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_THRESHOLD_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_1_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_THRESHOLD_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_2_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_THRESHOLD_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_3_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_ATTACK_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_0_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_ATTACK_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_1_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_ATTACK_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_2_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_ATTACK_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_3_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RELEASE_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_0_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RELEASE_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_1_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RELEASE_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_2_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RELEASE_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_3_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_GAIN_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_0_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_GAIN_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_1_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_GAIN_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_2_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_GAIN_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_3_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_FREQUENCY_0_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_FREQUENCY_1_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_FREQUENCY_2_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    // NO FREQ THREE PARAM !!
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_MULTI_FLAG_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_LISTEN_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_SLOPE_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RATIO_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_RATIO_0_1_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RATIO_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_RATIO_2_3_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0)
            });
}
