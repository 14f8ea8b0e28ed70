/*
 * Builds one cProgramType constant when the class is initialised and holds nothing else, so all
 * use goes through DEF. The parameter array is positional: an entry's index in the list is its
 * slot. Types that occur more than once are told apart only by their subtype: echo time twice
 * (echo 1 and 2), level four times (echo 1 level, echo 2 level, reflection level, decay level) and
 * decay diffusion twice (body and tail). Slot 8 holds IFX_NULL_PARAM with IFX_NULL_SPARAM, and
 * every entry passes 0 as its last argument.
 */
package com.galderex.fxprogramtypes;

import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPCode;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPConfig;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamSubType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamType;
import com.galderex.fxprogramtypes.cProgramType.eIFXParamConstness;

/**
* Plate reverb definition for unit type SMR1, on the generic reverb DSP code and config. The 24
* slots follow the same layout as Hall and Room, with the plate predelay and size subtypes.
*/
public class cIFXPlateProgType
{
  /**
   * The array has exactly 24 entries, matching the NUMBER_OF_IFX_PARAMETERS slots that the null
   * definitions fill. Inserting, removing or reordering an entry moves every later entry into a
   * different slot. Only slots 1 to 4 are IFX_VAR: HF cut, predelay, decay time and HF decay. Slot
   * 0 and slots 5 to 23 are WIZ_CONST. The plate-specific subtypes appear only in slot 2
   * (predelay) and slot 7 (size). Slots 10 to 13 alternate time and level for echo 1, then echo 2.
   */
  public static final cProgramType DEF  = new
      cProgramType(eFXUnitType.SMR1, "Plate",
      eIFXDSPCode.IFX_GENERIC_REV_CODE,
      eIFXDSPConfig.IFX_GENERIC_REV_CONFIG,
      new cProgramType.cParameter[]
          {
              new cProgramType.cParameter( eIFXDSPParamType.IFX_LF_CUT_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_HF_CUT_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_PREDELAY_PARAM, eIFXDSPParamSubType.IFX_PLATE_PREDELAY_SPARAM,      eIFXParamConstness.IFX_VAR, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_DECAY_TIME_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_HF_DECAY_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,   eIFXParamConstness.IFX_VAR, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_HF_SLOPE_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,   eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_SOURCE_DIFFUSION_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,   eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_SIZE_PARAM, eIFXDSPParamSubType.IFX_PLATE_SIZE_SPARAM,   eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_REF_DETAIL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_ECHO_TIME_PARAM, eIFXDSPParamSubType.IFX_REV_ECHO1_TIME_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_LEVEL_PARAM, eIFXDSPParamSubType.IFX_REV_ECHO1_LEVEL_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_ECHO_TIME_PARAM, eIFXDSPParamSubType.IFX_REV_ECHO2_TIME_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_LEVEL_PARAM, eIFXDSPParamSubType.IFX_REV_ECHO2_LEVEL_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_DECAY_DIFFUSION_PARAM, eIFXDSPParamSubType.IFX_BODY_DIFFUSION_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_DECAY_DIFFUSION_PARAM, eIFXDSPParamSubType.IFX_TAIL_DIFFUSION_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_REVMOD_DEPTH_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_REVMOD_SPEED_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_LF_DECAY_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_LF_DECAY_FREQ_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_MID_COLOUR_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_MID_COLOUR_FREQ_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_LEVEL_PARAM, eIFXDSPParamSubType.IFX_REV_REFLECTION_LEVEL_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
              new cProgramType.cParameter( eIFXDSPParamType.IFX_LEVEL_PARAM, eIFXDSPParamSubType.IFX_REV_DECAY_LEVEL_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
          });
}
