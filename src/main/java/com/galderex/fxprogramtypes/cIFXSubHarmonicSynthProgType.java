/*
 * Holds one static table that describes the sub-harmonic synth program: unit type
 * SUB_HAROMIC_SYNTH, the name "Sub Harmonic Synth", the sub-harmonic synth DSP code and config,
 * and an ordered parameter list. These go to the cProgramType constructor when the class is
 * initialised. Only the first five slots name real parameters, and every later slot is a null
 * entry. Callers use cIFXSubHarmonicSynthProgType.DEF, and the class has no other state or logic.
 */
package com.galderex.fxprogramtypes;

import com.galderex.fxprogramtypes.cProgramType.eFXUnitType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPCode;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPConfig;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamSubType;
import com.galderex.fxprogramtypes.cProgramType.eIFXDSPParamType;
import com.galderex.fxprogramtypes.cProgramType.eIFXParamConstness;

/***
 * This class is to define the parameter blocks used in the IFXSubHarmonicSynthProgType
 *
 **/
public class cIFXSubHarmonicSynthProgType
{
    /**
     * The constructor is empty and the class has no instance fields, so instances hold no data.
     * DEF is shared through the class and built once at class initialisation.
     */
    public cIFXSubHarmonicSynthProgType()
    {

    }

    /**
     * The first five slots are input bell gain, then two IFX_SUBHARM_LEVEL_PARAM entries told
     * apart only by subtype (infra level, then sub level), then the sub-harmonic frequency and the
     * phase type. The remaining 19 slots are IFX_NULL_PARAM with IFX_NULL_SPARAM, which brings the
     * table to 24 entries, the same count as the Room and speaker matrix tables. Every slot, null
     * ones included, is IFX_VAR with a final argument of 0. Unlike the Room table, no slot here is
     * WIZ_CONST. Putting a real parameter in place of a null slot keeps the count at 24, while
     * adding one after the last slot makes it 25.
     */
    public static final cProgramType DEF  = new
            cProgramType(eFXUnitType.SUB_HAROMIC_SYNTH, "Sub Harmonic Synth",
            eIFXDSPCode.IFX_SUB_HARMONIC_SYNTH_CODE,
            eIFXDSPConfig.IFX_SUB_HARMONIC_SYNTH_CONFIG,
            new cProgramType.cParameter[]
                    {
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SUBHARM_IP_BELL_GAIN_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SUBHARM_LEVEL_PARAM, eIFXDSPParamSubType.IFX_SUBHARM_INFRA_LEVEL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SUBHARM_LEVEL_PARAM, eIFXDSPParamSubType.IFX_SUBHARM_SUB_LEVEL_SPARAM,   eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SUBHARM_SUB_HARM_FREQ_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_SUBHARM_PHASETYPE_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                            new cProgramType.cParameter( eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM,    eIFXParamConstness.IFX_VAR, 0 ),
                    });



}
