/*
 * Holds one static table that describes the Room program: unit type SMR1, the display name "Room",
 * the generic reverb DSP code and config, and an ordered list of parameter slots. All of these go
 * to the cProgramType constructor once, when the class is initialised. Each slot pairs a parameter
 * type with a subtype, a constness flag and a trailing 0. Callers read cIFXRoomProgType.DEF, and
 * nothing else in the class holds state or runs logic.
 */
package com.galderex.fxprogramtypes;

import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPCode;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPConfig;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamSubType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamType;
import com.galderex.fxprogramtypes.cProgramType.eIFXParamConstness;

/***
 * This class is to define the parameter blocks used in the IFXRoomProgType
 *
 **/
public class cIFXRoomProgType
{
    /**
     * The constructor does nothing and the class declares no instance fields, so a created
     * instance carries no data. DEF belongs to the class, so creating objects never builds a
     * second table.
     */
    public cIFXRoomProgType()
    {

    }

    /**
     * The table has 24 slots. Several types recur, and only the subtype tells them apart:
     * IFX_ECHO_TIME_PARAM appears twice (echo 1 and echo 2 time), IFX_LEVEL_PARAM four times (echo
     * 1, echo 2, reflection and decay level) and IFX_DECAY_DIFFUSION_PARAM twice (body, then
     * tail), so a search by type alone finds more than one slot. Predelay and size carry
     * room-specific subtypes, and the other single-use types carry IFX_NULL_SPARAM. Only four
     * slots are IFX_VAR: HF cut, predelay, decay time and HF decay. Every other slot is WIZ_CONST,
     * including the one IFX_NULL_PARAM slot in the middle. Moving a slot changes its position in
     * the array handed to cProgramType.
     */
    public static final cProgramType DEF  = new
            cProgramType(eFXUnitType.SMR1, "Room",
            eIFXDSPCode.IFX_GENERIC_REV_CODE,
            eIFXDSPConfig.IFX_GENERIC_REV_CONFIG,
            new cProgramType.cParameter[]
                    {
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_LF_CUT_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.WIZ_CONST, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_HF_CUT_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_PREDELAY_PARAM, eIFXDSPParamSubType.IFX_ROOM_PREDELAY_SPARAM,      eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_DECAY_TIME_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_HF_DECAY_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,   eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_HF_SLOPE_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,   eIFXParamConstness.WIZ_CONST, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SOURCE_DIFFUSION_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,   eIFXParamConstness.WIZ_CONST, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SIZE_PARAM, eIFXDSPParamSubType.IFX_ROOM_SIZE_SPARAM,   eIFXParamConstness.WIZ_CONST, 0 ),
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
