package com.galderex.ilive.touchcontroller;

/**
 * The value mode determines how the MIDI data is interpreted.
 *
 */
public class cMIDIValueMode {

    public enum eValueMode {
       NONE(),
       ABSOLUTE("Absolute"), //7 bit absolute
       RELATIVE_SIGNED_BIT(),
       RELATIVE_BIN_OFFSET(),
       RELATIVE_2S_COMP("Relative 2's Comp."),
       RELATIVE_SIGNED_BIT_2(),
       ABSOLUTE14(),
       RELATIVE_LIN_SIGNED_BIT(),
       RELATIVE_LIN_BIN_OFFSET(),
       RELATIVE_LIN_2S_COMP(),
       RELATIVE_LIN_SIGNED_BIT_2();
       
        private String mDesc;
        
        private eValueMode() {
            this("");
        }
        
        private eValueMode(String Desc) {
            mDesc = Desc;
        }
        
        @Override
        public String toString() {
            // Returns the display text, which is empty for most modes, so do not use it for saving
            // or lookup.
            return mDesc;
        }
    }
    
    /**
     * Only these two modes are offered for selection, and only they are computed in
     * CalculateValue.
     */
    private static eValueMode[] mAllowedChoices = {eValueMode.ABSOLUTE, eValueMode.RELATIVE_2S_COMP};

    public static eValueMode[] GetAllowedChoices() {
        return mAllowedChoices;
    }
    
    public static eValueMode GetModeFromString(String Name) {
       // Throws IllegalArgumentException for any name that is not an enum constant, including the
       // display text from toString.
       return eValueMode.valueOf(Name);
    }
    
    /**
     * Modes other than ABSOLUTE and RELATIVE_2S_COMP return the input value
     * unchanged.
     *
     * @param InVal input value MIDI data byte
     * @param CurrentValue current parameter value
     * @param Mode value mode
     * @param Min min output value
     * @param Max max output value
     * @param Scale scale
     * @return the new value
     */
    public static int CalculateValue(int InVal, int CurrentValue,
            eValueMode Mode, int Min, int Max, float Scale) {
        int Result = InVal;

        switch (Mode) {
            case ABSOLUTE:
                Result = CalculateAbsolute7(InVal, Min, Max);
                break;
            case RELATIVE_2S_COMP:
                Result = CalculateRelative2Comp(InVal, CurrentValue, Min, Max, Scale);
                break;
        }

        return Result;
    }
    public static int CalculateAbsolute7(int InVal, int Min, int Max) {
        int Result = 0;

        // Map the 7 bit input linearly onto the Min..Max range
        Result = (int) ((InVal / 127.0f) * (Max - Min) + Min);
        return Result;
    }

    /**
     * No MSBs.
     *
     * @param InVal input value MIDI data byte
     * @param Current current parameter value
     * @param Min min output value
     * @param Max max output value
     * @param Scale scale
     * @return the new value
     */
    public static int CalculateRelative2Comp(int InVal, int Current, int Min,
            int Max, float Scale) {
        int Delta = InVal;

        // Bit 6 set means a negative step in 7-bit two's complement.
        if ((InVal & 0x40) > 0) {
            // Magnitude of the negative step: 0x7F gives -1, 0x41 gives -63, and 0x40 gives 0
            // because the 6-bit mask drops the top bit.
            int B = (~(InVal - 1)) & 0x3F;
            Delta = -B;
        }

        // Clamped to Min and Max; e.g. Delta -1, Scale 2.0, Current 10 gives 8, or Min if 8 is below Min.
        int Result = Math.round(Delta * Scale + Current);
        return Math.max(Min, Math.min(Max, Result));
    }


}
