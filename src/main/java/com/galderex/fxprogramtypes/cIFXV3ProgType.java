/*
 * Supplies a rack program type with unit type NONE, null DSP code and config, and 24 default
 * parameter slots.
 */
package com.galderex.fxprogramtypes;

public class cIFXV3ProgType
{
    private static cProgramType.cParameter[] CreateParameterArray()
    {
        // Runs during DEF's static initialisation.
        return cProgramType.cParameter.CreateDefaultParamaterArray(24, true);
    }

    public static final cProgramType DEF  = new cProgramType
    (
            cProgramType.eFXUnitType.NONE,
            "FX V3 Rack  ",
            cProgramType.eIFXDSPCode.IFX_NULL_CODE,
            cProgramType.eIFXDSPConfig.IFX_NULL_CONFIG,
            CreateParameterArray()
    );
}
