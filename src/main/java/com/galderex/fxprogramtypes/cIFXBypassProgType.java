/*
 * Supplies the static definition for the bypass program type: the SMR1 unit type, the bypass DSP
 * code and configuration, and 24 parameter entries that all use the null parameter type.
 * eIFXDSPProgType binds this definition to IFX_BYPASS_PROG_TYPE, and cFXProgram reaches it through
 * that constant's DEF when it validates, encodes or prints a program. The entry count matters
 * because cFXProgram checks and prints exactly 24 parameters by position, indexing this array from
 * 0 to 23. All 24 entries are identical, so every parameter position of a bypass program is
 * checked against the same null parameter type's min and max.
 */
package com.galderex.fxprogramtypes;

/**
 * Holds no instance state; its only member is the static DEF, which is created when the class is
 * initialized, at the latest when eIFXDSPProgType builds its IFX_BYPASS_PROG_TYPE constant. SMR1,
 * the unit type named here, also lists this bypass type first among its supported types in
 * cIFXDSPProgTypeDefines.
 */
public class cIFXBypassProgType
{
    //Bypass uses placeholder parameters for all 24 slots
    public static final cProgramType DEF = new cProgramType(cProgramType.eFXUnitType.SMR1, "Bypass", cProgramType.eIFXDSPCode.IFX_BYPASS_CODE, cProgramType.eIFXDSPConfig.IFX_BYPASS_CONFIG,
    new cProgramType.cParameter []
    { 
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0), 
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0),
       new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR, 0)
    });
}
