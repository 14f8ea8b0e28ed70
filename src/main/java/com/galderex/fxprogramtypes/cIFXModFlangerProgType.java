/*
 * Describes the flanger effect program as a single shared cProgramType, built at class
 * initialization from the MOD_FLANGER unit type, the name "Flanger", the generic modulation DSP
 * code and config, and a 24-slot parameter table. It uses the same DSP code and config as the
 * doubler table. The two programs therefore differ in their name and unit type, and in the
 * contents, constness and order of their parameter slots. Slots 0 to 12 carry trailing index
 * comments. Slots 13 to 23 are IFX_NULL_PARAM fillers with value 0x0000.
 */
package com.galderex.fxprogramtypes;

/**
 * Has no instance members; it exists only to expose the flanger definition as the static constant
 * DEF.
 */
public class cIFXModFlangerProgType {
	
	/**
	 * The position of an entry decides its index, not its //param[n] comment, so keep those
	 * comments in step when reordering. Slot 7 is an IFX_NULL_PARAM gap among the live entries,
	 * with its value 0x00 on the wrapped line. Removing it would shift slots 8 to 12 down by one
	 * and leave their comments wrong. Unlike the doubler, the LFO selector, phase split and speed
	 * are IFX_VAR, while pan speed, pan depth, mode and type are IFX_CONST. Pan depth is the raw
	 * value 0x8000, not a TO_OFFSET result.
	 */
	public static final cProgramType DEF = new cProgramType(
		cProgramType.eFXUnitType.MOD_FLANGER,
		"Flanger",
		cProgramType.eIFXDSPCode.IFX_GENERIC_MOD_CODE,
		cProgramType.eIFXDSPConfig.IFX_GENERIC_MOD_CONFIG,
	new cProgramType.cParameter[] {
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_LFO_SELECTOR_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	cProgramType.TO_OFFSET(0x00)),	//param[0]
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_LFO_PHASESPLIT_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,	cProgramType.TO_OFFSET(0x00)),	//param[1]
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_LFO_SPEED_PARAM,	cProgramType.eIFXDSPParamSubType.IFX_FLANGER_SPEED_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	cProgramType.TO_OFFSET(0x04)),	//param[2]
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_DEPTH_PARAM,	cProgramType.eIFXDSPParamSubType.IFX_FLANGER_DEPTH_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	cProgramType.TO_OFFSET(0x06)),	//param[3]
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_WIDTH_PARAM,	cProgramType.eIFXDSPParamSubType.IFX_FLANGER_WIDTH_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	cProgramType.TO_OFFSET(0x00)),	//param[4]
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_REGEN_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	cProgramType.TO_OFFSET(0x10)),	//param[5]
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_TYPE_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_CONST,	cProgramType.TO_OFFSET(0x01)),	//param[6]	flanger configuration types
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,			cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	//param[7]
										0x00),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_PAN_SPEED_PARAM,	cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_CONST,	cProgramType.TO_OFFSET(0x01)),	//param[8]
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_PAN_DEPTH_PARAM,	cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM, 	cProgramType.eIFXParamConstness.IFX_CONST,	0x8000),						//param[9]
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_MODE_PARAM,		cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_CONST,	cProgramType.TO_OFFSET(0x00)),	//param[10]
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_PREDELAY_PARAM,	cProgramType.eIFXDSPParamSubType.IFX_FLANGER_PREDELAY_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,	cProgramType.TO_OFFSET(0x01)),	//param[11]
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_MANUAL_LFO_PARAM,	cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	0x0000),						//param[12]
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,			cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,			cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,			cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,			cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,			cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,			cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,			cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,			cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,			cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,			cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,			cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,	cProgramType.eIFXParamConstness.IFX_VAR,	0x0000),
		}
		);
}
