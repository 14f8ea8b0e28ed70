/*
 * Holds one static table that describes the speaker matrix program: unit type SPEAKER_MATRIX, a
 * name string, the speaker matrix DSP code and config, and an ordered parameter list. These go to
 * the cProgramType constructor when the class is initialised. The list starts with input type and
 * coefficient type, then the high- and low-pass filter frequencies, per-channel delays and
 * per-channel mutes. It finishes with the crossover settings and one null slot. Callers use
 * cIFXSpkrMatrixProgType.DEF, and the class has no other state or logic.
 */
package com.galderex.fxprogramtypes;

import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPCode;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPConfig;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamSubType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamType;
import com.galderex.fxprogramtypes.cProgramType.eIFXParamConstness;

/***
 * This class is to define the parameter blocks used in the IFXSpkrMatrixProgType
 *
 **/
public class cIFXSpkrMatrixProgType
{
    /**
     * The constructor is empty and the class has no instance fields, so an object of this class
     * holds nothing. DEF is built once per class initialisation, however many instances exist.
     */
    public cIFXSpkrMatrixProgType()
    {

    }

    /**
     * The name is passed exactly as "SpkrMatrix  ", two trailing spaces included, so the stored
     * string is 12 characters long, not 10. The table has 24 slots, and every one is IFX_VAR with
     * a final argument of 0. IFX_SPKR_MATRIX_DELAY_PARAM and IFX_SPKR_MATRIX_MUTE_PARAM each
     * appear seven times and are told apart only by subtypes CH1 to CH7, in ascending order, with
     * all delays before all mutes. For example, the channel 3 mute is the 15th slot, index 14: 5
     * setup slots, then 7 delays, then mute 1, mute 2 and mute 3. Slots without a channel, such as
     * the filter frequencies and the four crossover entries, carry IFX_NULL_SPARAM. The last slot
     * is IFX_NULL_PARAM with IFX_NULL_SPARAM.
     */
    public static final cProgramType DEF  = new
            cProgramType(eFXUnitType.SPEAKER_MATRIX, "SpkrMatrix  ",
            eIFXDSPCode.IFX_SPKR_MATRIX_CODE,
            eIFXDSPConfig.IFX_SPKR_MATRIX_CONFIG,
            new cProgramType.cParameter[]
                    {
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_IP_TYPE_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_COEF_TYPE_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_LR_HPF_FREQ_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_SUB_HPF_FREQ_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_SUB_LPF_FREQ_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_DELAY_PARAM, eIFXDSPParamSubType.IFX_SPKR_MATRIX_CH1_DELAY_SPARAM,   eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_DELAY_PARAM, eIFXDSPParamSubType.IFX_SPKR_MATRIX_CH2_DELAY_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_DELAY_PARAM, eIFXDSPParamSubType.IFX_SPKR_MATRIX_CH3_DELAY_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_DELAY_PARAM, eIFXDSPParamSubType.IFX_SPKR_MATRIX_CH4_DELAY_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_DELAY_PARAM, eIFXDSPParamSubType.IFX_SPKR_MATRIX_CH5_DELAY_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_DELAY_PARAM, eIFXDSPParamSubType.IFX_SPKR_MATRIX_CH6_DELAY_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_DELAY_PARAM, eIFXDSPParamSubType.IFX_SPKR_MATRIX_CH7_DELAY_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_MUTE_PARAM, eIFXDSPParamSubType.IFX_SPKR_MATRIX_CH1_MUTE_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_MUTE_PARAM, eIFXDSPParamSubType.IFX_SPKR_MATRIX_CH2_MUTE_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_MUTE_PARAM, eIFXDSPParamSubType.IFX_SPKR_MATRIX_CH3_MUTE_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_MUTE_PARAM, eIFXDSPParamSubType.IFX_SPKR_MATRIX_CH4_MUTE_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_MUTE_PARAM, eIFXDSPParamSubType.IFX_SPKR_MATRIX_CH5_MUTE_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_MUTE_PARAM, eIFXDSPParamSubType.IFX_SPKR_MATRIX_CH6_MUTE_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_MUTE_PARAM, eIFXDSPParamSubType.IFX_SPKR_MATRIX_CH7_MUTE_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_XOVER_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_XOVER_LR_HIGH_TYPE_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_XOVER_SUB_HIGH_TYPE_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SPKR_MATRIX_XOVER_SUB_LOW_TYPE_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                    });
}
