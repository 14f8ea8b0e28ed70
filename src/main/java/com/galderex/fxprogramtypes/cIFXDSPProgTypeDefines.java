/*
 * Defines the catalogue of effects program types as an enum, with each constant bound to its type
 * definition, plus two derived tables that static initializers fill in. ALL_E_IFX_DSP_PROG_TYPES
 * lists the constants in declaration order without the final one. FX_UNIT_SUPORTED_PROG_TYPES maps
 * each effects unit type's ordinal to the program types that unit offers. Because cFXProgram
 * encodes and decodes a program type by its ordinal, the order of the enum constants is part of
 * the message format.
 */
package com.galderex.fxprogramtypes;

public class cIFXDSPProgTypeDefines 
{
    //All program types except the last (non-existent) one
    public static final eIFXDSPProgType[] ALL_E_IFX_DSP_PROG_TYPES = new eIFXDSPProgType[eIFXDSPProgType.values().length-1];

    static
    {
        // Runs after the array field above is created, because static initializers execute in
        // textual order; with 22 constants it copies the first 21, so the list is correct only
        // while IFX_NON_EXISTENT_PROG_TYPE stays last.
        System.arraycopy(eIFXDSPProgType.values(), 0, ALL_E_IFX_DSP_PROG_TYPES, 0, ALL_E_IFX_DSP_PROG_TYPES.length);
    }

    /**
     * Indexed by eFXUnitType ordinal; any unit type that gets no row in the block below keeps a
     * null entry.
     */
    public static final eIFXDSPProgType[][] FX_UNIT_SUPORTED_PROG_TYPES = new eIFXDSPProgType[cProgramType.eFXUnitType.values().length][];
    static
    {
        // NONE offers only the null program type.
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.NONE.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_NULL_PROG_TYPE};
        // SMR1 is the only unit here with more than one program type, five in all with bypass
        // first; every other unit listed gets exactly one.
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.SMR1.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_BYPASS_PROG_TYPE , eIFXDSPProgType.IFX_PLATE_PROG_TYPE, eIFXDSPProgType.IFX_HALL_PROG_TYPE, eIFXDSPProgType.IFX_EMT_PROG_TYPE, eIFXDSPProgType.IFX_ROOM_PROG_TYPE};
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.DIGITAL_DELAY.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_TWOTAP_DELAY_PROG_TYPE};
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.MOD_FLANGER.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_MOD_FLANGER_PROG_TYPE};
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.MOD_CHORUS.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_MOD_CHORUS_PROG_TYPE};
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.MOD_DOUBLER.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_MOD_DOUBLER_PROG_TYPE};
        // TREMELO maps to IFX_TREMOLO_PROG_TYPE.
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.TREMELO.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_TREMOLO_PROG_TYPE};
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.DIGITAL_DELAY_SUBTS.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_TWOTAP_DELAY_SUBTS_PROG_TYPE};
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.MOD_SYMPH.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_MOD_SYMPH_PROG_TYPE};
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.SUB_HAROMIC_SYNTH.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_SUB_HARMONIC_SYNTH_PROG_TYPE};
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.GATED_VERB.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_GATED_VERB_PROG_TYPE};
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.GATED_RESONATOR.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_GATED_RESONATOR_PROG_TYPE};
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.MOD_PHASER.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_MOD_PHASER_PROG_TYPE};
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.SPEAKER_MATRIX.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_SPKR_MATRIX_PROG_TYPE};
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.DYNAMIC_EQ4.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_DYNAMIC_EQ4_PROG_TYPE};
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.MULTI_B_COMP_FOUR.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_MULTI_B_COMP_FOUR_PROG_TYPE};
        FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.MULTI_B_COMP_THREE.ordinal()] = new eIFXDSPProgType[]{eIFXDSPProgType.IFX_MULTI_B_COMP_THREE_PROG_TYPE};
    }

    /**
     * Constant order fixes each type's ordinal, which is the two-byte type code cFXProgram writes
     * and reads; inserting or reordering constants changes the meaning of stored or received
     * messages.
     */
    public enum eIFXDSPProgType
    {
        IFX_NULL_PROG_TYPE(cIFXNullProgType.DEF),
        IFX_BYPASS_PROG_TYPE(cIFXBypassProgType.DEF),
        IFX_PLATE_PROG_TYPE(cIFXPlateProgType.DEF),
        IFX_HALL_PROG_TYPE(cIFXHallProgType.DEF),
        IFX_EMT_PROG_TYPE(cIFXEMTProgType.DEF),
        IFX_ROOM_PROG_TYPE(cIFXRoomProgType.DEF),
        IFX_TWOTAP_DELAY_PROG_TYPE(cIFXTwoTapDelayProgType.DEF),
        IFX_MOD_FLANGER_PROG_TYPE(cIFXModFlangerProgType.DEF),
        IFX_MOD_CHORUS_PROG_TYPE(cIFXModChorusProgType.DEF),
        IFX_MOD_DOUBLER_PROG_TYPE(cIFXModDoublerProgType.DEF),
        IFX_TWOTAP_DELAY_SUBTS_PROG_TYPE(cIFXTwoTapDelaySubTsProgType.DEF),
        IFX_TREMOLO_PROG_TYPE(cIFXTremoloProgType.DEF),
        IFX_MOD_SYMPH_PROG_TYPE(cIFXModSymphProgType.DEF),
        IFX_SUB_HARMONIC_SYNTH_PROG_TYPE(cIFXSubHarmonicSynthProgType.DEF),
        IFX_GATED_VERB_PROG_TYPE(cIFXGatedVerbProgType.DEF),
        IFX_GATED_RESONATOR_PROG_TYPE(cIFXGatedResonatorProgType.DEF),
        IFX_MOD_PHASER_PROG_TYPE(cIFXModPhaserProgType.DEF),
        IFX_SPKR_MATRIX_PROG_TYPE(cIFXSpkrMatrixProgType.DEF),
        IFX_DYNAMIC_EQ4_PROG_TYPE(cIFXDynEQ4ProgType.DEF),
        IFX_MULTI_B_COMP_FOUR_PROG_TYPE(cIFXMultiBCompFourProgType.DEF),
        IFX_MULTI_B_COMP_THREE_PROG_TYPE(cIFXMultiBCompThreeProgType.DEF),
        /**
         * Left out of ALL_E_IFX_DSP_PROG_TYPES by its position alone, so it has to remain the
         * final constant.
         */
        IFX_NON_EXISTENT_PROG_TYPE(cIFXNonExistentProgType.DEF);

        /**
         * Set once per constant by the constructor; cFXProgram reads the FX version, parameter
         * definitions and parameter names through it.
         */
        public cProgramType DEF;

        eIFXDSPProgType(cProgramType ProgramType)
        {
            DEF = ProgramType;
        }
    }
}
