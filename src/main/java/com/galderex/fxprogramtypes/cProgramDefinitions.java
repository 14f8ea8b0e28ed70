package com.galderex.fxprogramtypes;

import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines.eIFXDSPProgType;
import com.galderex.fxprogramtypes.cProgramType.eIFXParamConstness;

/**
 * Holds fixed factory programs, each built once in the static block from a program type's
 * parameter limits. Every value array has 24 slots, and every fill loop runs over exactly 24
 * parameters.
 */
public class cProgramDefinitions {
    /**
     * Each array is private and fully written before any program is constructed from it. The size
     * 24 must match the loop bound and the parameter count of each type.
     */
    private static final int[] ModChorusMINParameterValues = new int[24];
    private static final int[] ModDoublerMINParameterValues = new int[24];
    private static final int[] ModFlangerMINParameterValues = new int[24];
    private static final int[] MuteParameterValues = new int[24];
    private static final int[] ByPassParameterValues = new int[24];
    private static final int[] Plate_Min_ParameterValues = new int[24];
    private static final int[] Plate_Max_ParameterValues = new int[24];
    private static final int[] Plate_MidPoint_ParameterValues = new int[24];
    private static final int[] Plate_Interleave_ParameterValues = new int[24];
    private static final int[] ModSymphMIDParameterValues = new int[24];
    private static final int[] GatedVerbMINParameterValues = new int[24];
    private static final int[] GatedResMINParameterValues = new int[24];
    private static final int[] PhaserParameterValues = new int[24];
    private static final int[] SpeakerMatrixParameterValues = new int[24];
    private static final int[] PitchShiftParameterValues = new int[24];
    private static final int[] DynamicEQ4MINParameterValues = new int[24];
    private static final int[] DynamicEQ4MIDParameterValues = new int[24];
    private static final int[] MultiBCompFourMINParameterValues = new int[24];
    private static final int[] MultiBCompThreeMINParameterValues = new int[24];

    public static final cFXProgram MultiBComp4MIN ;
    public static final cFXProgram MultiBComp3MIN ;
    public static final cFXProgram DynamicEQ4MID;
    public static final cFXProgram DynamicEQ4MIN;
    public static final cFXProgram SpeakerMatrixMIN;
    public static final cFXProgram ModPhaserMIN;
    public static final cFXProgram GatedVerb;
    public static final cFXProgram ModSymphMID;
    public static final cFXProgram ModChorusMIN;
    public static final cFXProgram ModDoublerMIN;
    public static final cFXProgram ModFlangerMIN;
    public static final cFXProgram Mute;
    public static final cFXProgram EmptyRack;
    public static final cFXProgram Bypass;
    public static final cFXProgram Plate_Min;
    public static final cFXProgram Plate_Max;
    public static final cFXProgram Plate_MidPoint;
    public static final cFXProgram Plate_Interleave;


    static {

        /** 'MultiBComp4, Default Name Min' **/
        cProgramType.cParameter[] MultiBCompFourMINTypeParameters = eIFXDSPProgType.IFX_MULTI_B_COMP_FOUR_PROG_TYPE.DEF.mParameters;
        // Each type's mParameters must hold at least 24 entries, or this loop throws while the
        // class initialises. That failure would leave every program in this class unusable.
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            MultiBCompFourMINParameterValues[i] = MultiBCompFourMINTypeParameters[i].mParameterType.mMin; // default program values to the parameter min value
        }

        /** 'MultiBComp3 Default Name Min' **/
        cProgramType.cParameter[] MultiBCompThreeMINTypeParameters = eIFXDSPProgType.IFX_MULTI_B_COMP_THREE_PROG_TYPE.DEF.mParameters;
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            MultiBCompThreeMINParameterValues[i] = MultiBCompThreeMINTypeParameters[i].mParameterType.mMin; // default program values to the parameter min value
        }

        /** DynamicEQ4, Default Name Mid **/
        cProgramType.cParameter[] DynamicEQ4MIDTypeParameters = eIFXDSPProgType.IFX_DYNAMIC_EQ4_PROG_TYPE.DEF.mParameters;
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            // Midpoint is computed as the span halved plus the minimum. With min 0 and max 9 the
            // result is 4, because the odd span rounds down toward the minimum.
            DynamicEQ4MIDParameterValues[i] = ((DynamicEQ4MIDTypeParameters[i].mParameterType.mMax - DynamicEQ4MIDTypeParameters[i].mParameterType.mMin)/2)+DynamicEQ4MIDTypeParameters[i].mParameterType.mMin; // default program values to half way between param min/max values
        }

        /** DynamicEQ4, Default Name Min **/
        cProgramType.cParameter[] DynamicEQ4MINTypeParameters = eIFXDSPProgType.IFX_DYNAMIC_EQ4_PROG_TYPE.DEF.mParameters;
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            DynamicEQ4MINParameterValues[i] = DynamicEQ4MINTypeParameters[i].mParameterType.mMin; // default program values to the parameter min value
        }

        /** 'SpeakerMatrix, Default Name Min' **/
        cProgramType.cParameter[] SpeakerMatrixMINTypeParameters = eIFXDSPProgType.IFX_SPKR_MATRIX_PROG_TYPE.DEF.mParameters;
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            SpeakerMatrixParameterValues[i] = SpeakerMatrixMINTypeParameters[i].mParameterType.mMin; // default program values to the parameter min value
        }

        /** 'Phaser, Default Name Min **/
        cProgramType.cParameter[] PhaserMINTypeParameters = eIFXDSPProgType.IFX_MOD_PHASER_PROG_TYPE.DEF.mParameters;
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            PhaserParameterValues[i] = PhaserMINTypeParameters[i].mParameterType.mMin; // default program values to the parameter min value
        }

        /** 'GatedVerb, Default Name Min' **/
        cProgramType.cParameter[] GatedVerbMINTypeParameters = eIFXDSPProgType.IFX_GATED_VERB_PROG_TYPE.DEF.mParameters;
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            GatedVerbMINParameterValues[i] = GatedVerbMINTypeParameters[i].mParameterType.mMin; // default program values to the parameter min value
        }

        /** '4Chorus Default Name Min **/
        cProgramType.cParameter[] ModChorusMINTypeParameters = eIFXDSPProgType.IFX_MOD_CHORUS_PROG_TYPE.DEF.mParameters;
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            ModChorusMINParameterValues[i] = ModChorusMINTypeParameters[i].mParameterType.mMin; // default program values to the parameter min value
        }

        /** '4Doubler Default Name MIN' **/
        cProgramType.cParameter[] ModDoublerMINTypeParameters = eIFXDSPProgType.IFX_MOD_DOUBLER_PROG_TYPE.DEF.mParameters;
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            ModDoublerMINParameterValues[i] = ModDoublerMINTypeParameters[i].mParameterType.mMin; // default program values to the parameter min value
        }

        /** '4Flanger, Dafualt Name MIN **/
        cProgramType.cParameter[] ModFlangerTypeParameters = eIFXDSPProgType.IFX_MOD_FLANGER_PROG_TYPE.DEF.mParameters;
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            ModFlangerMINParameterValues[i] = ModFlangerTypeParameters[i].mParameterType.mMin; // default program values to the parameter min value
        }

        /** 'Mute **/
        cProgramType.cParameter[] MuteTypeParameters = eIFXDSPProgType.IFX_NULL_PROG_TYPE.DEF.mParameters;
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            MuteParameterValues[i] = MuteTypeParameters[i].mParameterType.mMin; // default program values to the parameter min value
        }

        /** 'BYPASS **/
        cProgramType.cParameter[] ByPassTypeParameters = eIFXDSPProgType.IFX_BYPASS_PROG_TYPE.DEF.mParameters;
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            ByPassParameterValues[i] = ByPassTypeParameters[i].mParameterType.mMin; // default program values to the parameter min value
        }

        /** 'Plate, Default Name Min' **/
        cProgramType.cParameter[] PlateTypeParameters = eIFXDSPProgType.IFX_PLATE_PROG_TYPE.DEF.mParameters;
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            Plate_Min_ParameterValues[i] = PlateTypeParameters[i].mParameterType.mMin; // default program values to the parameter min value
        }
        // All four Plate programs are built from the one Plate parameter table, so they always
        // share its limits.
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            Plate_Max_ParameterValues[i] = PlateTypeParameters[i].mParameterType.mMax; // default program values to the parameter max value
        }
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            // Half the span is added to the minimum rather than halving max+min, so the sum of two
            // large limits is never formed. Integer division rounds toward zero. With min -10 and
            // max 5 the span is 15, 15/2 is 7, and -10+7 gives -3.
            Plate_MidPoint_ParameterValues[i] = ((PlateTypeParameters[i].mParameterType.mMax - PlateTypeParameters[i].mParameterType.mMin)/2)+PlateTypeParameters[i].mParameterType.mMin; // default program values to half way between param min/max values
        }
        // Each pass advances i twice, so even slots take the minimum and odd slots take the
        // maximum: slot 0 gets min, slot 1 gets max, slot 2 gets min, and so on. This only stays
        // in bounds because 24 is even. An odd count would write one past the end on the last
        // pass.
        for (int i = 0; i<24; ) {    // loop through all 24 params
            Plate_Interleave_ParameterValues[i] = PlateTypeParameters[i++].mParameterType.mMin; // default program values to the parameter min value
            Plate_Interleave_ParameterValues[i] = PlateTypeParameters[i++].mParameterType.mMax; // default program values to the parameter max value
        }

        /** '2Symphonic, Default Name Mid **/
        cProgramType.cParameter[] ModSymphMIDTypeParameters = eIFXDSPProgType.IFX_MOD_SYMPH_PROG_TYPE.DEF.mParameters;
        for (int i = 0; i<24; i++) {    // loop through all 24 params
            // Constant parameters keep their fixed value, because a midpoint between the limits
            // may not be a value the parameter accepts. Only the non-constant ones fall back to
            // the midpoint.
            if (ModSymphMIDTypeParameters[i].mParameterConstness == eIFXParamConstness.IFX_CONST) {
                ModSymphMIDParameterValues[i] = ModSymphMIDTypeParameters[i].mParameterConstValue;  // Param is CONST -> so default to the possible const value
            }
            else {
                // Same midpoint rule as the other Mid programs. With min 2 and max 7 the result is
                // 2 + 5/2 = 4.
                ModSymphMIDParameterValues[i] = ((ModSymphMIDTypeParameters[i].mParameterType.mMax - ModSymphMIDTypeParameters[i].mParameterType.mMin)/2)+ModSymphMIDTypeParameters[i].mParameterType.mMin; // default program values to half way between param min/max values
            }
        }


        // Construction comes after every fill loop so each program receives completed values. Each
        // static final must be assigned exactly once in this block.
        MultiBComp4MIN = new cFXProgram(eIFXDSPProgType.IFX_MULTI_B_COMP_FOUR_PROG_TYPE, "MultiBComp4MIN", MultiBCompFourMINParameterValues, null);
        MultiBComp3MIN = new cFXProgram(eIFXDSPProgType.IFX_MULTI_B_COMP_THREE_PROG_TYPE, "MultiBComp3MIN", MultiBCompThreeMINParameterValues, null);
        // Two programs share one type here. The name passed in is what tells the Mid and Min
        // variants apart.
        DynamicEQ4MID = new cFXProgram(eIFXDSPProgType.IFX_DYNAMIC_EQ4_PROG_TYPE, "DynEQ4MID", DynamicEQ4MIDParameterValues, null);
        DynamicEQ4MIN = new cFXProgram(eIFXDSPProgType.IFX_DYNAMIC_EQ4_PROG_TYPE, "DynEQ4MIN", DynamicEQ4MINParameterValues, null);
        SpeakerMatrixMIN = new cFXProgram(eIFXDSPProgType.IFX_SPKR_MATRIX_PROG_TYPE, "SpkrMtxMIN", SpeakerMatrixParameterValues, null);
        ModPhaserMIN = new cFXProgram(eIFXDSPProgType.IFX_MOD_PHASER_PROG_TYPE, "PhaserMIN", PhaserParameterValues, null);
        GatedVerb = new cFXProgram(eIFXDSPProgType.IFX_GATED_VERB_PROG_TYPE, "GatedVerb", GatedVerbMINParameterValues, null);
        ModSymphMID = new cFXProgram(eIFXDSPProgType.IFX_MOD_SYMPH_PROG_TYPE, "2SymphMID", ModSymphMIDParameterValues, null);
        ModChorusMIN = new cFXProgram(eIFXDSPProgType.IFX_MOD_CHORUS_PROG_TYPE, "4ChorusMIN", ModChorusMINParameterValues, null);
        ModDoublerMIN = new cFXProgram(eIFXDSPProgType.IFX_MOD_DOUBLER_PROG_TYPE, "4DoublerMIN", ModDoublerMINParameterValues, null);
        ModFlangerMIN = new cFXProgram(eIFXDSPProgType.IFX_MOD_FLANGER_PROG_TYPE, "4FlangerMIN", ModFlangerMINParameterValues, null);
        // Mute is built on the null program type with every parameter at its minimum.
        Mute = new cFXProgram(eIFXDSPProgType.IFX_NULL_PROG_TYPE, "Mute", MuteParameterValues, null);
        // Empty Rack is given the very same array instance as Mute, not a separate one. It differs
        // from Mute only in its name.
        EmptyRack = new cFXProgram(eIFXDSPProgType.IFX_NULL_PROG_TYPE, "Empty Rack", MuteParameterValues, null);
        Bypass = new cFXProgram(eIFXDSPProgType.IFX_BYPASS_PROG_TYPE, "Bypass", ByPassParameterValues, null);
        // The Plate program names carry only the fill rule, since the type already identifies
        // Plate.
        Plate_Min = new cFXProgram(eIFXDSPProgType.IFX_PLATE_PROG_TYPE, "Min", Plate_Min_ParameterValues, null);
        Plate_Max = new cFXProgram(eIFXDSPProgType.IFX_PLATE_PROG_TYPE, "Max", Plate_Max_ParameterValues, null);
        Plate_MidPoint = new cFXProgram(eIFXDSPProgType.IFX_PLATE_PROG_TYPE, "Mid Point", Plate_MidPoint_ParameterValues, null);
        Plate_Interleave = new cFXProgram(eIFXDSPProgType.IFX_PLATE_PROG_TYPE, "Interleave", Plate_Interleave_ParameterValues, null);


    }
}
