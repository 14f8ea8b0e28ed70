/*
 * Defines the doubler effect program as one shared cProgramType value, built once when the class
 * is initialized. The value pairs the MOD_DOUBLER unit type and the name "Doubler" with the
 * generic modulation DSP code and config, then lists 24 parameter slots. Each slot gives a
 * parameter type and subtype, marks the slot IFX_CONST or IFX_VAR, and gives its starting value,
 * either through cProgramType.TO_OFFSET or as a raw number. The first 11 slots hold real
 * parameters. The remaining 13 are IFX_NULL_PARAM fillers with value 0x0000, so this table has the
 * same 24-slot length as the flanger and phaser tables beside it.
 */
package com.galderex.fxprogramtypes;

/**
 * Has no instance members; it exists only to expose the doubler definition as the static constant
 * DEF.
 */
public class cIFXModDoublerProgType {
	/**
	 * Slots are positional, and the same parameter type can sit at a different index in another
	 * table: predelay is index 5 here but index 11 in the flanger table. Do not move an entry
	 * without checking how the array is read by index. Unlike the flanger, this program keeps the
	 * LFO selector, phase split and speed as IFX_CONST, while depth, width, predelay, multivoice
	 * and the two pan entries are IFX_VAR. Pan depth is the only nonzero value written as a raw
	 * number (0x8100) rather than through TO_OFFSET; keep that form when editing it.
	 */
	public static final cProgramType DEF = new cProgramType(
		cProgramType.eFXUnitType.MOD_DOUBLER,
		"Doubler",
		cProgramType.eIFXDSPCode.IFX_GENERIC_MOD_CODE,
		cProgramType.eIFXDSPConfig.IFX_GENERIC_MOD_CONFIG,
	new cProgramType.cParameter [] {
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_LFO_SELECTOR_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_CONST,cProgramType.TO_OFFSET(0x00)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_LFO_PHASESPLIT_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_CONST,cProgramType.TO_OFFSET(0x00)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_LFO_SPEED_PARAM,cProgramType.eIFXDSPParamSubType.IFX_DOUBLER_SPEED_SPARAM,cProgramType.eIFXParamConstness.IFX_CONST,cProgramType.TO_OFFSET(0x06)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_DEPTH_PARAM,cProgramType.eIFXDSPParamSubType.IFX_DOUBLER_DEPTH_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,cProgramType.TO_OFFSET(0x06)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_WIDTH_PARAM,cProgramType.eIFXDSPParamSubType.IFX_DOUBLER_WIDTH_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,cProgramType.TO_OFFSET(0x00)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_PREDELAY_PARAM,cProgramType.eIFXDSPParamSubType.IFX_DOUBLER_PREDELAY_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,cProgramType.TO_OFFSET(0x07)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_MULTIVOICE_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,cProgramType.TO_OFFSET(0x00)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_PAN_SPEED_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,cProgramType.TO_OFFSET(0x0E)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_PAN_DEPTH_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x8100),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_MODE_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_CONST,cProgramType.TO_OFFSET(0x02)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_TYPE_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_CONST,cProgramType.TO_OFFSET(0x00)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
		}
		);
}
