/*
 * Describes the phaser effect program as one shared cProgramType, built at class initialization
 * with the MOD_PHASER unit type. Unlike the flanger and doubler tables, it uses its own phaser DSP
 * code and config. Its 24-slot table mixes generic modulation parameters (phase split, speed,
 * regeneration, pan) with phaser-specific ones: the phaser LFO selector, filters, depth and offset
 * entries. It also holds gain and filter-frequency entries, all marked IFX_CONST. IFX_NULL_PARAM
 * fillers with value 0x0000 occupy slots 3 to 6, 10 to 11 and 20 to 23.
 */
package com.galderex.fxprogramtypes;

/**
 * Has no instance members; it exposes the phaser definition only through the static DEF field.
 */
public class cIFXModPhaserProgType {
	
	/**
	 * The name literal keeps its trailing spaces, so it is not equal to "Phaser" under
	 * String.equals. Two pairs share a parameter type and differ only by subtype: the filters
	 * entries at indices 12 and 13 (A and B) and the distortion-gain entries at 16 and 17 (POS and
	 * NEG). The subtype, not the type alone, tells those entries apart. Regeneration sits at index
	 * 7 here but at index 5 in the flanger table. Pan speed, pan depth, both gains and both filter
	 * frequencies are written as raw numbers rather than through TO_OFFSET; keep each in its
	 * written form when editing.
	 */
	public static final cProgramType DEF = new cProgramType(
		cProgramType.eFXUnitType.MOD_PHASER,
		"Phaser     ",
		cProgramType.eIFXDSPCode.IFX_PHASER_MOD_CODE,
		cProgramType.eIFXDSPConfig.IFX_PHASER_MOD_CONFIG,
	new cProgramType.cParameter[] {
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_PHASER_LFO_SELECTOR_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,cProgramType.TO_OFFSET(0x03)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_LFO_PHASESPLIT_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,cProgramType.TO_OFFSET(0x00)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_LFO_SPEED_PARAM,cProgramType.eIFXDSPParamSubType.IFX_PHASER_SPEED_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,cProgramType.TO_OFFSET(0x01)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_REGEN_PARAM,cProgramType.eIFXDSPParamSubType.IFX_PHASER_REGEN_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,cProgramType.TO_OFFSET(0x01)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_PAN_SPEED_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x8BA3),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_STDMOD_PAN_DEPTH_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x8000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_PHASER_FILTERS_PARAM,cProgramType.eIFXDSPParamSubType.IFX_PHASER_FILTERS_A_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,cProgramType.TO_OFFSET(0x06)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_PHASER_FILTERS_PARAM,cProgramType.eIFXDSPParamSubType.IFX_PHASER_FILTERS_B_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,cProgramType.TO_OFFSET(0x06)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_PHASER_DEPTH_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,cProgramType.TO_OFFSET(0x00)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_PHASER_OFFSET_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,cProgramType.TO_OFFSET(0xb4)),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_DISTORTION_GAIN_PARAM,cProgramType.eIFXDSPParamSubType.IFX_POS_SPARAM,cProgramType.eIFXParamConstness.IFX_CONST,0x7D00),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_DISTORTION_GAIN_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NEG_SPARAM,cProgramType.eIFXParamConstness.IFX_CONST,0x8000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_PHASER_OP_HPF_FREQ_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_CONST,0x29CB),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_PHASER_OP_LPF_FREQ_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_CONST,0xA162),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
			new cProgramType.cParameter(cProgramType.eIFXDSPParamType.IFX_NULL_PARAM,cProgramType.eIFXDSPParamSubType.IFX_NULL_SPARAM,cProgramType.eIFXParamConstness.IFX_VAR,0x0000),
		}
		);
}
