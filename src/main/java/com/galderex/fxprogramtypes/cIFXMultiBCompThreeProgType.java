/*
 * Describes a three-band multiband compressor program with its own unit type, the display name
 * "MultiBCThree", its own DSP code and config, and a table of 24 parameter entries. The table uses
 * the same 24-slot layout as the four-band table. In each four-row group for threshold, attack,
 * release and gain, the first three rows hold band subtypes 0, 1 and 3, and the fourth row is an
 * IFX_NULL_PARAM placeholder. The third frequency slot is also a placeholder. Every row is IFX_VAR
 * with value 0, so the table sets only which parameters exist and at which index.
 */
package com.galderex.fxprogramtypes;

/**
 * Holds only the static DEF constant and declares no instance state or behaviour, so callers read
 * cIFXMultiBCompThreeProgType.DEF instead of creating objects of this class.
 */
public class cIFXMultiBCompThreeProgType
{
    /**
     * The layout traced by index is threshold 0 to 2 with a placeholder at 3, attack 4 to 6 with
     * one at 7, release 8 to 10 with one at 11, and gain 12 to 14 with one at 15. Frequency 0 and
     * 1 sit at 16 and 17, with a placeholder at 18. Multi flag is at 19, listen at 20, slope at
     * 21, and the ratio rows at 22 and 23, all matching the four-band indices. Band subtype 2 is
     * never used here, so attack at index 6 carries BAND_3 where the four-band table has BAND_2.
     * Both ratio subtypes are kept. Dropping any placeholder would shift every later row down one
     * index.
     */
    static public final cProgramType DEF = new cProgramType(cProgramType.eFXUnitType.MULTI_B_COMP_THREE, "MultiBCThree",
            // code
            cProgramType.eIFXDSPCode.IFX_MULTI_B_COMP_THREE_CODE,
            // config
            cProgramType.eIFXDSPConfig.IFX_MULTI_B_COMP_THREE_CONFIG,
            // parameters
            new cProgramType.cParameter[] {
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_THRESHOLD_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_0_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_THRESHOLD_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_1_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_THRESHOLD_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_3_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_ATTACK_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_0_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_ATTACK_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_1_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_ATTACK_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_3_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RELEASE_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_0_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RELEASE_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_1_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RELEASE_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_3_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_GAIN_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_0_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_GAIN_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_1_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_GAIN_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_BAND_3_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_FREQUENCY_0_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_FREQUENCY_1_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_MULTI_FLAG_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_LISTEN_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    // NO OUTPUT PARAM !!
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_SLOPE_PARAM, cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RATIO_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_RATIO_0_1_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0),
                    new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_MULTI_B_COMP_RATIO_PARAM, cProgramType.eIFXDSPParamSubType.IFX_MULTI_B_COMP_RATIO_2_3_SPARAM, cProgramType.eIFXParamConstness.IFX_VAR, 0)
            });
}
