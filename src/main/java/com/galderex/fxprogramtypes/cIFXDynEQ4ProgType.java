/*
 * Defines the parameter layout for the four-band dynamic EQ unit as a single shared program-type
 * constant. The DEF value pairs the DYNAMIC_EQ4 unit type and its display name with the matching
 * DSP code and DSP config. It then lists each parameter slot as a cParameter made of a type, a
 * subtype, a constness and an int argument. No logic runs here: cProgramType's constructor
 * receives everything, and the table is built once, when the class is first initialised.
 */
package com.galderex.fxprogramtypes;

import com.galderex.fxprogramtypes.cProgramType.cParameter;
import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPCode;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPConfig;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamSubType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamType;
import com.galderex.fxprogramtypes.cProgramType.eIFXParamConstness;

/**
 * The class has no instance members, so callers reach this layout only through the static DEF
 * field.
 */
public class cIFXDynEQ4ProgType {

	/**
	 * The 24 entries are positional. Four blocks of four come first, one block per band subtype
	 * BAND_0 to BAND_3, each listing width, frequency, cut/boost and threshold in that order. Then
	 * come five unit-wide settings with a null subtype, the sidechain entry, and two
	 * IFX_NULL_PARAM entries that fill out the end. Every entry is IFX_VAR with 0 as its last
	 * argument. Reordering or removing an entry shifts the index of every later slot.
	 */
	public static final cProgramType DEF = new cProgramType(eFXUnitType.DYNAMIC_EQ4,
		"Dynamic EQ 4",
		/* DSP CODE */ eIFXDSPCode.IFX_DYNAMIC_EQ4_CODE,
		/* DSP CONFIG */ eIFXDSPConfig.IFX_DYNAMIC_EQ4_CONFIG,
		// Create the gang-userpatchparam
		new cParameter[]
                {
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_WIDTH_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_0_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_FREQUENCY_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_0_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_CUT_BOOST_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_0_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_THRESHOLD_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_0_SPARAM, eIFXParamConstness.IFX_VAR, 0),

			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_WIDTH_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_1_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_FREQUENCY_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_1_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_CUT_BOOST_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_1_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_THRESHOLD_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_1_SPARAM, eIFXParamConstness.IFX_VAR, 0),

			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_WIDTH_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_2_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_FREQUENCY_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_2_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_CUT_BOOST_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_2_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_THRESHOLD_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_2_SPARAM, eIFXParamConstness.IFX_VAR, 0),

			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_WIDTH_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_3_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_FREQUENCY_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_3_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_CUT_BOOST_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_3_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_THRESHOLD_PARAM, eIFXDSPParamSubType.IFX_DYN_EQ4_BAND_3_SPARAM, eIFXParamConstness.IFX_VAR, 0),

			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_ABOVE_BELOW_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_EQ_IN_FLAG_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_EQ_LISTEN_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_EQ_RELEASE_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_TRIM_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),

			
			new cParameter(eIFXDSPParamType.IFX_DYN_EQ4_SIDECHAIN_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),
			
			new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),

			new cParameter(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0),

		});
	
	
}
