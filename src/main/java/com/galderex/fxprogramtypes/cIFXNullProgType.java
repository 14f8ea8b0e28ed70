package com.galderex.fxprogramtypes;

/**
* Program type definition for an empty FX rack, used as the DEF of IFX_NULL_PROG_TYPE, the only
* program of unit type NONE.
*/
public class cIFXNullProgType
{
  //No parameters: placeholder entries in all 24 slots
  public static final cProgramType DEF = new cProgramType(cProgramType.eFXUnitType.NONE, "Null", cProgramType.eIFXDSPCode.IFX_NULL_CODE, cProgramType.eIFXDSPConfig.IFX_NULL_CONFIG,
  cProgramType.cParameter.CreateDefaultParamaterArray(cProgramType.NUMBER_OF_IFX_PARAMETERS, false));
}
