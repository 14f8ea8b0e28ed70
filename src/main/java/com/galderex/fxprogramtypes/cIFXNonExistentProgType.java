package com.galderex.fxprogramtypes;

/**
* Program type definition for the IFX_NON_EXISTENT_PROG_TYPE sentinel, the last program type, which
* no FX unit type supports and ALL_E_IFX_DSP_PROG_TYPES leaves out.
*/
public class cIFXNonExistentProgType
{
  //No parameters: placeholder entries in all 24 slots
  public static final cProgramType DEF = new cProgramType(cProgramType.eFXUnitType.NONE, "Non Existent", cProgramType.eIFXDSPCode.IFX_NULL_CODE, cProgramType.eIFXDSPConfig.IFX_NULL_CONFIG,
  cProgramType.cParameter.CreateDefaultParamaterArray(cProgramType.NUMBER_OF_IFX_PARAMETERS, false));
}
