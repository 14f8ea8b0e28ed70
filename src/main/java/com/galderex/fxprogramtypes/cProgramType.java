/*
 * Defines the classic IFX effect programs. Each cProgramType instance pairs a unit type, a name, a
 * DSP code and a configuration with an array of cParameter slots, normally
 * NUMBER_OF_IFX_PARAMETERS long. Each slot names an eIFXDSPParamType, which holds a display name,
 * an allowed raw integer range and an eIFXDSPParamFormat that turns a raw value into number text
 * plus a separate unit suffix. Many ranges use an offset encoding in which 0x8000 means zero and
 * each whole step adds OFFSET_MULTIPLIER; TO_OFFSET builds these values and the conversion helpers
 * read them back. The constructors and enum constructors report bad data on System.err rather than
 * rejecting it, and GetParameterName picks a slot's label from its subtype or from its type.
 */
package com.galderex.fxprogramtypes;

import com.galderex.common.cConvert;

import java.util.EnumSet;
import java.util.Set;

/** cProgramType is a Struct type definition for the 'classical' FX (IFX versions 1 and 2)
 *
 * This class contains a list of Enums describing the FX Unit Parameter ranges, formats and required unit strings.
 *
 * It also holds the unit type enum, the name of the FX unit and its IFX DSP code and configuration.
 *
 * The array of cParameter holds the detail of each individual parameter that this Unit possesses. Mostly this
 * consists of a Parameter type enum, but also holds detail about whether this parameter is constant
 */
public class cProgramType
{
// *** cProgramType Constants *** //

    // Version 1 of the classic FX
    public static final int IFX_VERSION1 = 1;
    // Version 2 of the classic FX, used by default
    public static final int IFX_VERSION2 = 2;

    // The length of the FX Engine type name
    public static final int LENGTH_OF_IFX_PROGRAM_TYPE_NAME = 12;
    // The length of the FX program name, as in the name of a particular IFX
    public static final int LENGTH_OF_IFX_PROGRAM_NAME = 18;
    // The length of the engine code name of the IFX
    public static final int LENGTH_OF_IFX_ENGINE_NAME = 12;
    // The length of the parameter name of an IFX parameter
    public static final int LENGTH_OF_IFX_PARAMETER_NAME = 16;
    // The length of the page name of an IFX page
    public static final int LENGTH_OF_IFX_PAGE_NAME = 32;
    // The number of parameters of a classical FX Engine
    public static final int NUMBER_OF_IFX_PARAMETERS = 24;
    public static final int NUMBER_OF_WET_DRY_VALUES = 45;
    // The default wet/dry value for internal IFX units
    public static final int DEFAULT_IFX_WETDRY_VALUE = 22;
    // Multiplier used when converting values to and from the offset parameter encoding
    public static final int OFFSET_MULTIPLIER = 16;

    /**
     * Raw bounds for IFX_SPKR_MATRIX_DELAY_PARAM. These are plain values, not offset encoded, so
     * DelaySamples reads them directly.
     */
    private static final int DELAY_0_MS_IN_SAMPLES = 0;
    /**
     * 0x0FFF is 4095, which DelaySamples shows as 4095 / 48 - 0.005 = 85.3075, printed "85.31" ms.
     */
    private static final int DELAY_85_MS_IN_SAMPLES = 0x0FFF;

// *** cProgramType Public View Conversion Methods *** //

    /**
     * Take the argument Value and Convert it to an offset value
     * @param Value The integer value into the the Offset formula
     * @return the input 'Value' to the Offset value
     */
    public static int TO_OFFSET(int Value)
    {
        // 0x8000 (32768) is the encoded zero and each whole unit adds 16, so 5 becomes 32848 and
        // -10 becomes 32608. The arithmetic is int, so very large inputs wrap around.
        return Value * OFFSET_MULTIPLIER + 0x8000;
    }

    /**
     * This reverses TO_OFFSET exactly only for multiples of OFFSET_MULTIPLIER: 32848 gives 5.
     * Other values lose their remainder because int division truncates toward zero, so 32760 gives
     * -8 / 16 = 0 and 32790 gives 22 / 16 = 1.
     */
    public static int TO_SIGNED(int Offset)
    {
        return (Offset - 0x8000) / OFFSET_MULTIPLIER;
    }

    /**
     * Decodes like TO_SIGNED but in floating point, so values between steps keep their fraction:
     * 32776 gives 8 / 16 = 0.5 and 32760 gives -0.5.
     */
    public static double FROM_OFFSET_DOUBLE(int Offset)
    {
        return (double)(Offset - 0x8000) / (double)OFFSET_MULTIPLIER;
    }

    /**
     * Treats the decoded integer as twice the real value and halves it, so results come in steps
     * of 0.5. Encoded 5 gives 2.5 and encoded -5 gives -2.5.
     */
    public static double FROM_OFFSET_HALVED(int Offset)
    {
        // TO_SIGNED truncates first, so any part of Offset smaller than one 16-step is dropped
        // before halving.
        int TwiceSize = TO_SIGNED(Offset);
        // Integer division truncates toward zero (5 / 2 = 2, -5 / 2 = -2) before the result widens
        // to double, so the lost half has to be added back below.
        double Rounded = TwiceSize / 2;
        // An odd count means half a unit was dropped. It is restored away from zero, so -5 ends at
        // -2.5 rather than -1.5.
        if(TwiceSize % 2 != 0)
        {
            // decide which way to round the value
            if(TwiceSize < 0)
            {
                Rounded -= 0.5;
            }
            else
            {
                Rounded += 0.5;
            }
        }
        return Rounded;
    }
    /**
     * The ordinal of each constant equals its number of decimal places. AHTimeDetailed builds its
     * "%.Nf" format from ordinal(), so the declared order must not change.
     */
    public enum eAHCCTypeDecimalPlaces
    {
        NO_DECIMAL_PLACES,
        ONE_DECIMAL_PLACE,
        TWO_DECIMAL_PLACES,
        THREE_DECIMAL_PLACES
    };

    /**
     * Rounds half away from zero: 2.5 gives 3.0, -2.5 gives -3.0 and 2.4 gives 2.0. Math.round
     * would send -2.5 to -2 instead.
     */
    private static double Round(double Value)
    {
        return ( Value < 0 ? Math.ceil(Value - 0.5) : Math.floor(Value + 0.5) );
    }

    /**
     * Scales by 10 to the power of the chosen places, rounds half away from zero, truncates to
     * long and scales back. With TWO_DECIMAL_PLACES, 1.2345 becomes 123.45, then 123, then 1.23. A
     * null DecimalPlaces throws in the switch.
     */
    private static double RoundAndTruncate(eAHCCTypeDecimalPlaces DecimalPlaces,double Value)
    {
        switch( DecimalPlaces )
        {
            case NO_DECIMAL_PLACES		:
                return( (long)Round( Value ) ) ;
            case ONE_DECIMAL_PLACE		:
                // The divisor is 10.0 rather than 10, which keeps the result fractional; long
                // division would turn 123 / 10 into 12 instead of 12.3.
                return( (long)Round( Value * 10 ) / 10.0 ) ;
            case TWO_DECIMAL_PLACES		:
                return( (long)Round( Value * 100 ) / 100.0 ) ;
            case THREE_DECIMAL_PLACES	:
                return( (long)Round( Value * 1000 ) / 1000.0 ) ;
            default						:
                break ;
        }
        return Value ;
    }

    /**
     * Display text for each width step, indexed by the decoded offset value 0..32. The 33 entries
     * match NUMBER_OF_DYN_EQ_WIDTH_VALUES, and both DynEQ4 width formats check the index against
     * this array's length.
     */
    private static String [] DYN_EQ4_WIDTH_TO_Q_LOOKUP =
        {
            "2.25",   "2.1",    "1.9",    "1.7",    "1.5",    "1.4",    "1.27",   "1.2",
            "1.12",   "1.1",    "1.05",   "1",      ".97",    ".94",    ".9",     ".88",
            ".86",    ".8",     ".78",    "3/4",    ".7",     "2/3",    ".62",    ".55",
            ".45",    ".38",    "1/3",    ".28",    "1/4",     ".2",    "1/6",    ".15",
            "1/9"
        };

    /**
     * Width steps run from 0 to NUMBER_OF_DYN_EQ_WIDTH_VALUES - 1. IFX_DYN_EQ4_WIDTH_PARAM encodes
     * both ends with TO_OFFSET, giving 32768 to 33280.
     */
    public static final int DYN_EQ4_MINIMUM_WIDTH          =   0;
    public static final int NUMBER_OF_DYN_EQ_WIDTH_VALUES  = 33;
    /**
     * IFX_DYN_EQ4_CUT_BOOST_PARAM spans 0 to 48 through TO_OFFSET, which is 32768 to 33536 once
     * encoded.
     */
    protected static final int NUMBER_OF_DYN_EQ_RATIO_VALUES = 49;

    // Valid Controller Value Lookup Ranges for IFX parameter types

    private static final int MAX_MANUAL_LFO 				=  256;
    /**
     * These bounds feed the phaser ranges in eIFXDSPParamType through TO_OFFSET, so the stored
     * limits are 32768 to 40960 for depth and 32816 to 38528 for offset. MAX_MANUAL_LFO is used
     * raw, without offset encoding.
     */
    private static final int MAX_PHASER_DEPTH 			= 512;
    private static final int MIN_PHASER_OFFSET 			=   3;
    private static final int MAX_PHASER_OFFSET 			= 360;
    protected static final int MID_PHASER_OFFSET		= 180;

    // cParameter is an instance of a parameter type used by an FX Unit,
    // It could hold Constant values or Variable
    public static class cParameter
    {
        // The cParameter.ParameterType is an enum identifying the cParameter instance's physical identity
        public final eIFXDSPParamType mParameterType;
        /**
         * The subtype refines the label. GetParameterName uses it to prefix DynEQ4 band numbers or
         * to replace the type's name, and IFX_NULL_SPARAM means the type's own name is shown.
         */
        public final eIFXDSPParamSubType mParameterSubType;
        // The cParameter.ParameterConstness is an enum identifying if the value of the parameter is variable or constant
        public final eIFXParamConstness mParameterConstness;
        // The cParameter.ParameterConstValue is the integer representation of exact value for 'const' types of parameters
        public final int mParameterConstValue;
        
        /** CreateDefaultParamaterArray creates an array of default parameter objects, and these
         * default parameter objects can fill the parameters arrays of a cProgramType
         * @param ArraySize the array size, typically NUMBER_OF_IFX_PARAMETERS (24)
         * @param ContainsRackOffsets when true every entry is a large range test parameter, otherwise a default parameter
         * @return An array of cProgramType.cParameters
         */
        public static cParameter[] CreateDefaultParamaterArray(int ArraySize, boolean ContainsRackOffsets)
        {
            // Each slot gets its own new cParameter, so no two entries share an object. With
            // ContainsRackOffsets set, every slot is a variable IFX_LARGE_RANGE_TEST_PARAM with
            // the Linear range 0 to 65000; otherwise every slot is the default null parameter. A
            // size of zero gives an empty array, and a negative size throws
            // NegativeArraySizeException.
            cParameter[] ParamArray = new cParameter[ArraySize];
            if(ContainsRackOffsets)
            {
                for(int i = 0; i < ArraySize; i ++)
                {
                    ParamArray[i] = new cParameter(eIFXDSPParamType.IFX_LARGE_RANGE_TEST_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0);
                }
            }
            else
            {
                for(int i = 0; i < ArraySize; i ++)
                {
                    ParamArray[i] = new cParameter();
                }
            }
            return ParamArray;
        }

        /** The default cParameter constructor creates a default instance of the cParameter object
         */
        public cParameter()
        {
            // Delegates with the null type, the null subtype, variable constness and a const value
            // of 0. Because it is IFX_VAR, the const range check in the cProgramType constructor
            // never applies to it.
            this(eIFXDSPParamType.IFX_NULL_PARAM, eIFXDSPParamSubType.IFX_NULL_SPARAM, eIFXParamConstness.IFX_VAR, 0);
        }

        /** This cParameter constructor requires a eIFXDSPParamType, eIFXDSPParamSubType and eIFXParamConstness.
         * If the ConstantValue is relevant, an integer can be supplied.
         * @param ParameterType A eIFXDSPParamType enum type
         * @param ParameterSubType A eIFXDSPParamSubType enum type
         * @param ParameterConstness A eIFXParamConstness
         * @param ParameterConstValue The integer value of the controller/parameter
         */
        public cParameter(eIFXDSPParamType ParameterType,
                          eIFXDSPParamSubType ParameterSubType,
                          eIFXParamConstness ParameterConstness,
                          int ParameterConstValue )
        {
            // The fields are final and stored as given, with no null or range checks here. A
            // constant value's range is checked only later, when the parameter is passed to a
            // cProgramType constructor.
            mParameterType       = ParameterType;
            mParameterSubType    = ParameterSubType;
            mParameterConstness  = ParameterConstness;
            mParameterConstValue = ParameterConstValue;
        }
    }

    // *** Definitions of the different types of parameters Central Method *** //

    // eIFXDSPParamFormat holds the various conversion methods and unit types for the various parameters
    // All the parmeters are of an integer type,
    // Each eIFXDSPParamFormat has a function, FormatString, which converts the integer
    // Value to human readable string for display
    public enum eIFXDSPParamFormat
    {
        /**
         * Each constant overrides both abstract methods. Display joins FormatString and
         * GetUnitString, as toString in eIFXDSPParamType does, so a format's number and its unit
         * must be worked out from the same raw Value.
         */
        Null {
            public String FormatString(int Value) {
                return "Null";
            }
            public String GetUnitString(int Value) {
                return "";
            }
        },
        /**
         * Prints the raw Value unchanged with no unit, for ranges such as the 0 to 65535 flag
         * parameters.
         */
        Linear {
            public String FormatString(int Value) {
                return "" + Value;
            }
            public String GetUnitString(int Value) {
                return "";
            }
        },
        /**
         * Decodes with int division, so 32848 shows "5" and any remainder below one 16-step is
         * dropped toward zero.
         */
        LinearOffset {
            public String FormatString(int Value) {
                return "" + (Value - 0x8000)/OFFSET_MULTIPLIER;
            }
            public String GetUnitString(int Value) {
                return "";
            }
        },
        /**
         * Uses the same truncating decode as LinearOffset and adds a " dB" suffix.
         */
        LinearOffsetGain {
            public String FormatString(int Value) {
                return "" + (Value - 0x8000)/OFFSET_MULTIPLIER;
            }
            public String GetUnitString(int Value) {
                return " dB";
            }
        },
        /**
         * The cast to int truncates toward zero, so 32776 (0.5) shows "0" and 32760 (-0.5) also
         * shows "0".
         */
        LinearOffset0DPGain {
            public String FormatString(int Value) {
                return String.format("%d", (int)FROM_OFFSET_DOUBLE(Value));
            }
            public String GetUnitString(int Value) {
                return " dB";
            }
        },
        /**
         * Keeps one decimal of the floating-point decode: 32776 shows "0.5" and TO_OFFSET(-10) =
         * 32608 shows "-10.0".
         */
        LinearOffset1DP {
            public String FormatString(int Value) {
                return String.format("%.01f", FROM_OFFSET_DOUBLE(Value));
            }
            public String GetUnitString(int Value) {
                return "";
            }
        },
        LinearOffset1DPGain {
            public String FormatString(int Value) {
                return String.format("%.01f", FROM_OFFSET_DOUBLE(Value));
            }
            public String GetUnitString(int Value) {
                return " dB";
            }
        },
        /**
         * The decoded integer is twice the shown value. The whole part comes from here and the
         * ".0" or ".5" comes from GetUnitString. Encoded 5 (32848) shows "2" + ".5" = "2.5", and
         * encoded -3 shows "-1" + ".5" = "-1.5".
         */
        LinearOffsetSmallHalfDecimalPlaces {
            public String FormatString(int Value) {
                int Truncated = ((Value - 0x8000)/OFFSET_MULTIPLIER);
                // Truncating division halves encoded -1 to 0, which would lose the sign. So "-0"
                // is returned here, and the unit ".5" completes it as "-0.5".
                if(Truncated == -1) return "-0";
                return "" + (Truncated / 2);
            }
            public String GetUnitString(int Value) {
                // Java's % keeps the sign of the dividend, so an odd negative count gives -1. That
                // is non-zero, so ".5" is still chosen.
                if(((Value - 0x8000)/OFFSET_MULTIPLIER) % 2 == 0)
                    return ".0";
                return ".5";
            }
        },
        /**
         * Splits the value the same way as LinearOffsetSmallHalfDecimalPlaces, with " dB" added to
         * the fraction: TO_OFFSET(7) shows "3" + ".5 dB". IFX_DYN_EQ4_TRIM_PARAM encodes -24..24
         * and reads as -12.0..12.0 dB, and IFX_MULTI_B_COMP_GAIN_PARAM encodes -12..36 and reads
         * as -6.0..18.0 dB.
         */
        LinearOffsetSmallHalfDecimalPlacesdB {
            public String FormatString(int Value) {
                int Truncated = ((Value - 0x8000)/OFFSET_MULTIPLIER);
                if(Truncated == -1) return "-0";
                return "" + (Truncated / 2);
            }
            public String GetUnitString(int Value) {
                if(((Value - 0x8000)/OFFSET_MULTIPLIER) % 2 == 0)
                    return ".0 dB";
                return ".5 dB";
            }
        },
        /**
         * Decodes like LinearOffset. Predelay's TO_OFFSET(170) = 35488 shows "170" with " ms".
         */
        LinearTimeMSOffset {
            public String FormatString(int Value) {
                return "" + (Value - 0x8000)/OFFSET_MULTIPLIER;
            }
            public String GetUnitString(int Value) {
                return " ms";
            }
        },
        AHTimeS {
            public String FormatString(int Value)
            {
                double ControllerValue = cConvert.UWORDToTime(Value);
                String NewText = "";
                // A double -0.0 also compares equal to 0, so this branch prints "0.00" where
                // String.format would give "-0.00".
                if(ControllerValue == 0){
                    NewText = "0.00";
                }
                else{
                    NewText = String.format("%.02f", ControllerValue);
                }
                return NewText;
            }
            public String GetUnitString(int Value){
                return " s";
            }
        },
        /**
         * Splits the raw range into three bands, using the same thresholds as GetUnitString so the
         * number and the suffix agree. From 0x8BA3 up, the cConvert time is shown as is with " s";
         * from 0x45D2 it is multiplied by 1000 with " ms"; below that it is multiplied by
         * 1,000,000 with " µs". Within each band, larger raw values get fewer decimals.
         */
        AHTimeDetailed {
            public String FormatString(int Value) {
                double AHTime = cConvert.UWORDToTime(Value);
                if(Value >= 0x8BA3)
                {
                    eAHCCTypeDecimalPlaces DecimalPlaces ;
                    // Within the top band the decimal places fall as the raw value climbs: two
                    // below 0xA2E9, one from 0xA2E9, and none from 0xBA2F.
                    if ( Value >= 0xBA2F )
                    {
                        DecimalPlaces = eAHCCTypeDecimalPlaces.NO_DECIMAL_PLACES ;
                    }
                    else
                    {
                        if ( Value >= 0xA2E9 )
                        {
                            DecimalPlaces = eAHCCTypeDecimalPlaces.ONE_DECIMAL_PLACE ;
                        }
                        else
                            DecimalPlaces = eAHCCTypeDecimalPlaces.TWO_DECIMAL_PLACES ;
                    }
                    // The time is rounded half away from zero to the chosen places before
                    // formatting. With TWO_DECIMAL_PLACES, a time of 1.23456 becomes 1.23 and
                    // prints "1.23".
                    double TruncatedValue = RoundAndTruncate( DecimalPlaces, AHTime ) ;
                    // ordinal() gives 0, 1 or 2 here, producing "%.0f", "%.1f" or "%.2f".
                    String FormatString = "%."+DecimalPlaces.ordinal()+"f";
                    return String.format(FormatString, TruncatedValue);
                }
                if(Value >= 0x45D2)
                {
                    eAHCCTypeDecimalPlaces DecimalPlaces ;
                    // Middle band thresholds: no decimals from 0x745E, one from 0x5D18, and two
                    // below that.
                    if ( Value >= 0x745E )
                    {
                        DecimalPlaces = eAHCCTypeDecimalPlaces.NO_DECIMAL_PLACES ;
                    }
                    else
                    {
                        if ( Value >= 0x5D18 )
                        {
                            DecimalPlaces = eAHCCTypeDecimalPlaces.ONE_DECIMAL_PLACE ;
                        }
                        else
                            DecimalPlaces = eAHCCTypeDecimalPlaces.TWO_DECIMAL_PLACES ;
                    }
                    // Multiplying by 1000 before rounding applies the decimal places to the
                    // millisecond figure. A time of 0.0123456 becomes 12.3456 and, with two
                    // places, prints "12.35".
                    double TruncatedValue = RoundAndTruncate( DecimalPlaces, AHTime * 1000 ) ;
                    String FormatString = "%."+DecimalPlaces.ordinal()+"f";
                    return String.format(FormatString, TruncatedValue);
                }
                else
                {
                    eAHCCTypeDecimalPlaces DecimalPlaces ;
                    // Lowest band thresholds: no decimals from 0x2E8C, one from 0x1746, and two
                    // below that. The time is scaled by 1,000,000 to match the µs suffix.
                    if ( Value >= 0x2E8C )
                    {
                        DecimalPlaces = eAHCCTypeDecimalPlaces.NO_DECIMAL_PLACES ;
                    }
                    else
                    {
                        if ( Value >= 0x1746 )
                        {
                            DecimalPlaces = eAHCCTypeDecimalPlaces.ONE_DECIMAL_PLACE ;
                        }
                        else
                            DecimalPlaces = eAHCCTypeDecimalPlaces.TWO_DECIMAL_PLACES ;
                    }
                    double TruncatedValue = RoundAndTruncate( DecimalPlaces, AHTime * 1000000.0 ) ;
                    String FormatString = "%."+DecimalPlaces.ordinal()+"f";
                    return String.format(FormatString, TruncatedValue);
                }
            }
            public String GetUnitString(int Value)
            {
                // Uses the same thresholds as FormatString. Changing one without the other would
                // pair numbers with the wrong unit.
                if(Value >= 0x8BA3)
                {
                    return " s";
                }
                else if(Value >= 0x45D2)
                {
                    return " ms";
                }
                else
                {
                    return " \u00B5s";
                }
            }
        },
        DelayTimeMS {
            public String FormatString(int Value) {
                // Scales the cConvert time by 1000, and %.0f rounds it to a whole number.
                return String.format("%.0f", cConvert.UWORDToTime(Value)*1000);
            }
            public String GetUnitString(int Value) {
                return "ms";
            }
        },
        /**
         * Chooses precision by the size of the cConvert frequency. Under 100 it shows one decimal
         * in Hz, from 100 to under 1000 it shows whole Hz, and above 1000 it divides by 1000 and
         * shows two decimals in kHz. For example, 63.2 shows "63.2 Hz", 440 shows "440 Hz" and
         * 2500 shows "2.50 kHz".
         */
        Frequency {
            public String FormatString(int Value) {
                double ControllerValue = cConvert.UWORDToFreq(Value);
                String NewText = "";
                if( ControllerValue < 100){
                    NewText = String.format("%.01f", ControllerValue);
                }
                else if (ControllerValue >= 100 && ControllerValue < 1000){
                    NewText = String.format("%.0f", ControllerValue);
                }
                else if (ControllerValue > 1000){
                    NewText = String.format("%.2f", ControllerValue/1000);
                }
                return NewText;
            }
            public String GetUnitString(int Value) {
                // Recomputes the frequency and repeats the same comparisons as FormatString, so
                // the unit follows the same scaling as the number.
                double ControllerValue = cConvert.UWORDToFreq(Value);
                String UnitString = "";
                if( ControllerValue < 100){
                    UnitString = " Hz";
                }
                else if (ControllerValue >= 100 && ControllerValue < 1000){
                    UnitString = " Hz";
                }
                else if (ControllerValue > 1000){
                    UnitString = " kHz";
                }
                
                return UnitString;
            }
        },
        /**
         * Raw values up to 8787 show "Off" with an empty unit. The check is on the raw Value, not
         * on the converted frequency; above it, formatting matches Frequency.
         * IFX_SPKR_MATRIX_LR_HPF_FREQ_PARAM's minimum of 8787 is therefore its "Off" setting.
         */
        FrequencyL15HzOff {
            public String FormatString(int Value) {
                if(Value <= 8787){
                    return "Off";
                }
                double ControllerValue = cConvert.UWORDToFreq(Value);
                String NewText = "";
                if( ControllerValue < 100){
                    NewText = String.format("%.01f", ControllerValue);
                }
                else if (ControllerValue >= 100 && ControllerValue < 1000){
                    NewText = String.format("%.0f", ControllerValue);
                }
                else if (ControllerValue > 1000){
                    NewText = String.format("%.2f", ControllerValue/1000);
                }
                return NewText;
            }
            public String GetUnitString(int Value) {
                // The frequency is converted before the threshold check but used only when Value
                // is above 8787, the same boundary FormatString uses.
                double ControllerValue = cConvert.UWORDToFreq(Value);
                
                String UnitString = "";
                if(Value > 8787){
                    if( ControllerValue < 100){
                        UnitString = " Hz";
                    }
                    else if (ControllerValue >= 100 && ControllerValue < 1000){
                        UnitString = " Hz";
                    }
                    else if (ControllerValue > 1000){
                        UnitString = " kHz";
                    }
                }
                return UnitString;
            }
        },
        FrequencyL20HzOff {
            public String FormatString(int Value) {
                // Values of 10699 and above are formatted like Frequency, and anything below is
                // "Off". IFX_LF_CUT_PARAM starts at 10666, so its lowest raw values read "Off".
                if(Value >= 10699)
                {
                    double ControllerValue = cConvert.UWORDToFreq(Value);
                    String NewText = "";
                    if( ControllerValue < 100){
                        NewText = String.format("%.01f", ControllerValue);
                    }
                    else if (ControllerValue >= 100 && ControllerValue < 1000){
                        NewText = String.format("%.0f", ControllerValue);
                    }
                    else if (ControllerValue > 1000){
                        NewText = String.format("%.2f", ControllerValue/1000);
                    }
                    return NewText;
                }
                else
                    return "Off";
            }
            public String GetUnitString(int Value) {
                double ControllerValue = cConvert.UWORDToFreq(Value);
                String UnitString = "";
                if(Value >= 10699){
                    if( ControllerValue < 100){
                        UnitString = " Hz";
                    }
                    else if (ControllerValue >= 100 && ControllerValue < 1000){
                        UnitString = " Hz";
                    }
                    else if (ControllerValue > 1000){
                        UnitString = " kHz";
                    }
                }
                return UnitString;
            }
        },
        FrequencyG20kHzOff {
            public String FormatString(int Value) {
                // Here "Off" is at the top end: raw 56622 and above.
                // IFX_SPKR_MATRIX_SUB_LPF_FREQ_PARAM has a maximum of 56622, so it reads "Off"
                // only at that maximum.
                if(Value < 56622)
                {
                    double ControllerValue = cConvert.UWORDToFreq(Value);
                    String NewText = "";
                    if( ControllerValue < 100){
                        NewText = String.format("%.01f", ControllerValue);
                    }
                    else if (ControllerValue >= 100 && ControllerValue < 1000){
                        NewText = String.format("%.0f", ControllerValue);
                    }
                    else if (ControllerValue > 1000){
                        NewText = String.format("%.2f", ControllerValue/1000);
                    }
                    return NewText;
                }
                else
                    return "Off";
            }
            public String GetUnitString(int Value) {
                double ControllerValue = cConvert.UWORDToFreq(Value);
                String UnitString = "";
                if(Value < 56622){
                    if( ControllerValue < 100){
                        UnitString = " Hz";
                    }
                    else if (ControllerValue >= 100 && ControllerValue < 1000){
                        UnitString = " Hz";
                    }
                    else if (ControllerValue > 1000){
                        UnitString = " kHz";
                    }
                }
                return UnitString;
            }
        },
        Gain {
            public String FormatString(int Value) {
                // Divides the cConvert gain result by 256 and shows it with one decimal.
                return String.format("%.01f", cConvert.UWORDToGain(Value)/256.0);
            }
            public String GetUnitString(int Value) {
                return " dB";
            }
        },
        GainM40DBOff {
            public String FormatString(int Value) {
                double Gain = cConvert.UWORDToGain(Value)/256.0;
                // This is an exact double comparison, so only a converted gain of exactly -40.0
                // reads "Off". A gain of -39.99 still shows as "-40.0 dB".
                if(Gain == -40)
                    return "Off";
                return String.format("%.01f", Gain);
            }
            public String GetUnitString(int Value) {
                double Gain = cConvert.UWORDToGain(Value)/256.0;
                if(Gain == -40)
                    return "";
                return " dB";
            }
        },
        GainM40DBOffReversed {
            public String FormatString(int Value) {
                // The converted gain is negated and shifted down by 20. A converted 20.0 therefore
                // reads -40 and "Off", a converted 0 reads -20.0 dB, and larger converted gains
                // read lower.
                double Gain = (0.0 - cConvert.UWORDToGain(Value)/256.0) -20.0;
                if(Gain == -40)
                    return "Off";
                return String.format("%.01f", Gain);
            }
            public String GetUnitString(int Value) {
                double Gain = (0-cConvert.UWORDToGain(Value)/256.0) - 20.0;
                if(Gain == -40)
                    return "";
                return " dB";
            }
        },
        GainM90DBOff {
            public String FormatString(int Value) {
                double Gain = cConvert.UWORDToGain(Value)/256.0;
                // Works like GainM40DBOff, but the exact match for "Off" is at -90.0.
                if(Gain == -90)
                    return "Off";
                return String.format("%.01f", Gain);
            }
            public String GetUnitString(int Value) {
                double Gain = cConvert.UWORDToGain(Value)/256.0;
                if(Gain == -90)
                    return "";
                return " dB";
            }
        },
        ReverseNormalisedSquare {
            public String FormatString(int Value) {
                // Divides Value by 256, subtracts the result from 1 and squares it. Value 0 shows
                // "1.0"; 64 gives 0.75 squared = 0.5625, shown "0.6"; and 256, which is
                // MAX_MANUAL_LFO, shows "0.0".
                float ReverseNormalised = 1.0F - Value/256.0F;
                return String.format("%.01f", ReverseNormalised*ReverseNormalised);
            }
            public String GetUnitString(int Value) {
                return "";
            }
        },
        DelaySamples {
            public String FormatString(int Value) {
                float Delay;
                // Zero and negative values show 0.00 instead of the small negative result the
                // formula would give at 0. Positive values are divided by 48 and reduced by 0.005,
                // so 100 gives 2.0833 - 0.005 = 2.0783, shown "2.08".
                if (Value > 0)
                {
                    Delay = (Value)/48.0F - (1/200.0F);
                }
                else
                {
                    Delay = 0.0F;
                }
                
                return String.format("%.2f", Delay);
            }
            public String GetUnitString(int Value) {
                return " ms";
            }
        },
        DynEQ4WidthToQLookup {
            public String FormatString(int Value) {
                // The decoded offset is the table index: TO_OFFSET(11) = 32944 shows "1" and
                // TO_OFFSET(19) shows "3/4". Truncation maps raw values just below 32768 to index
                // 0. An index outside 0..32 gives an empty string.
                int Index = (Value - 0x8000)/OFFSET_MULTIPLIER;
                if(Index >= 0 && Index < DYN_EQ4_WIDTH_TO_Q_LOOKUP.length)
                    return DYN_EQ4_WIDTH_TO_Q_LOOKUP[Index];
                else
                    return "";
            }
            public String GetUnitString(int Value) {
                // "oct" is returned for any Value, even when FormatString returns an empty string.
                return "oct";
            }
        },
        DynEQ4WidthToQLookupShelf {
            public String FormatString(int Value) {
                int Index = (Value - 0x8000)/OFFSET_MULTIPLIER;
                // Index 0 reads "Shelf" instead of the table's first entry, so this variant shows
                // table text only for indices 1..32. Its unit is empty at 0 to match.
                if(Index == 0)
                    return "Shelf";
                else if(Index >= 1 && Index < DYN_EQ4_WIDTH_TO_Q_LOOKUP.length)
                    return DYN_EQ4_WIDTH_TO_Q_LOOKUP[Index];
                else
                    return "";
            }
            public String GetUnitString(int Value) {
                int Index = (Value - 0x8000)/OFFSET_MULTIPLIER;
                if(Index == 0)
                    return "";
                else if(Index >= 1 && Index < DYN_EQ4_WIDTH_TO_Q_LOOKUP.length)
                    return "oct";
                else
                    return "";
            }
        };
        // Each format provides its own FormatString and GetUnitString
        public abstract String FormatString(int Value);
        /**
         * Every constant must override both methods; a constant missing either one fails to
         * compile.
         */
        public abstract String GetUnitString(int Value);
    };

    // This enum eIFXDSPParamType defines all the parameters types used for
    // classical FX, e.g., Predelay, Decay etc.
    // Each eIFXDSPParamType stores a string name for purposes of pagenaming,
    // Each eIFXDSPParamType stores a min and max value
    // Each eIFXDSPParamType also depends on a paramater's eIFXDSPParamFormat
    // for it's format string conversion strategy/method.
    public enum eIFXDSPParamType
    {
        /**
         * The arguments are display name, raw minimum, raw maximum and display format.
         * Offset-encoded limits are built with TO_OFFSET: Predelay runs from 32768 to 35488, shown
         * as 0 to 170 ms. Other entries give raw limits that go straight to the format or to
         * cConvert.
         */
        IFX_NULL_PARAM ( "Null", 0, 0, eIFXDSPParamFormat.Null ),
        IFX_PREDELAY_PARAM ( "Predelay", TO_OFFSET(0),TO_OFFSET(170), eIFXDSPParamFormat.LinearTimeMSOffset ),
        IFX_DECAY_TIME_PARAM ( "Decay Time",	29790, 41705, eIFXDSPParamFormat.AHTimeS ),
        IFX_HF_DECAY_PARAM ( "HF Decay",41314, 56622, eIFXDSPParamFormat.Frequency ),
        IFX_HF_CUT_PARAM ( "HF Cut",	41314, 56622, eIFXDSPParamFormat.Frequency ),
        IFX_LF_CUT_PARAM ( "LF Cut",	10666, 30615,	eIFXDSPParamFormat.FrequencyL20HzOff ),
        IFX_SOURCE_DIFFUSION_PARAM ( "Source Diffusion",TO_OFFSET(0),TO_OFFSET(20),	eIFXDSPParamFormat.LinearOffset ),
        IFX_SIZE_PARAM ( "Size",TO_OFFSET(1),TO_OFFSET(10),	eIFXDSPParamFormat.LinearOffset ),
        IFX_SHAPE_PARAM ( "Shape",TO_OFFSET(1),TO_OFFSET(20),	eIFXDSPParamFormat.LinearOffset ),
        IFX_REF_DETAIL_PARAM ( "Ref Detail",TO_OFFSET(0),TO_OFFSET(20),	eIFXDSPParamFormat.LinearOffset ),
        IFX_DECAY_DIFFUSION_PARAM ( "Diffusion",	TO_OFFSET(0),TO_OFFSET(20),	eIFXDSPParamFormat.LinearOffset ),
        IFX_LEVEL_PARAM ( "Level",	22528, 32768,	eIFXDSPParamFormat.GainM40DBOff ),
        IFX_ECHO_TIME_PARAM ( "Echo Time",	TO_OFFSET(20),TO_OFFSET(170),	eIFXDSPParamFormat.LinearTimeMSOffset ),
        /**
         * Offset ranges can start below zero: TO_OFFSET(-10) = 32608, which LinearOffset1DP shows
         * as "-10.0".
         */
        IFX_LF_DECAY_PARAM ( "LF Decay",TO_OFFSET(-10),TO_OFFSET(5), eIFXDSPParamFormat.LinearOffset1DP ),
        IFX_MID_COLOUR_PARAM ( "Colour",TO_OFFSET(-10),TO_OFFSET(5), eIFXDSPParamFormat.LinearOffset1DP ),
        IFX_LF_DECAY_FREQ_PARAM ( "LF XOver",	10699, 36707, eIFXDSPParamFormat.Frequency ),
        IFX_HF_SLOPE_PARAM ( "HF Slope",TO_OFFSET(1),TO_OFFSET(10), eIFXDSPParamFormat.LinearOffset1DP ),
        IFX_MID_COLOUR_FREQ_PARAM ( "Colour Freq",	32098, 54709, eIFXDSPParamFormat.Frequency ),
        IFX_REVMOD_DEPTH_PARAM ( "Mod Depth",TO_OFFSET(1),TO_OFFSET(20),	eIFXDSPParamFormat.LinearOffset ),
        IFX_REVMOD_SPEED_PARAM ( "Mod Speed",TO_OFFSET(1),TO_OFFSET(20),	eIFXDSPParamFormat.LinearOffset ),
        IFX_SMALL_DECAY_DELAY_PARAM ( "Decay Delay",TO_OFFSET(0),TO_OFFSET(40),	eIFXDSPParamFormat.LinearOffset ),
        IFX_EMT_DECAY_TIME_PARAM ( "Decay Time",	33376, 39638, eIFXDSPParamFormat.AHTimeS ),
        IFX_STDDELAY_IN_HPF_FREQ_PARAM ( "DelayInHPF",	10699, 50530,	eIFXDSPParamFormat.Frequency ),
        IFX_STDDELAY_IN_LPF_FREQ_PARAM ( "DelayInLPF",	30615, 56622,	eIFXDSPParamFormat.Frequency ),
        IFX_STDDELAY_DELAY_L_PARAM ( "Delay Left ", TO_OFFSET(5), TO_OFFSET(680),	eIFXDSPParamFormat.LinearTimeMSOffset ),
        IFX_STDDELAY_DELAY_SUBTS_L_PARAM ( "Delay Left ",	22038, 36543,	eIFXDSPParamFormat.DelayTimeMS ),
        IFX_STDDELAY_LINK_PARAM ( "Delay Link",TO_OFFSET(0), TO_OFFSET(1),	eIFXDSPParamFormat.LinearOffset ),
        IFX_STDDELAY_DELAY_R_PARAM ( "Delay Right", TO_OFFSET(5), TO_OFFSET(680),	eIFXDSPParamFormat.LinearTimeMSOffset ),
        IFX_STDDELAY_DELAY_SUBTS_R_PARAM ( "Delay Right",	22038, 36543,	eIFXDSPParamFormat.DelayTimeMS ),
        IFX_STDDELAY_MODE_PARAM ( "Delay Mode ",		TO_OFFSET(0), TO_OFFSET(1),	eIFXDSPParamFormat.LinearOffset ),
        IFX_STDDELAY_REGEN_PARAM ( "Delay Regen",	TO_OFFSET(1), TO_OFFSET(20),	eIFXDSPParamFormat.LinearOffset ),
        IFX_STDDELAY_OUT_WIDTH_PARAM ( "Delay Width",	TO_OFFSET(1), TO_OFFSET(20),	eIFXDSPParamFormat.LinearOffset ),
        IFX_INPUT_ALIAS_FREQ_PARAM ( "InputAlias ",	36707, 57255,	eIFXDSPParamFormat.Frequency ),
        IFX_STDDELAY_DAMP_FREQ_PARAM ( "DlyDampFreq",	36707, 56622 , eIFXDSPParamFormat.Frequency ),
        IFX_STDDELAY_DAMP_SLOPE_PARAM ( "DlyDampSlpe",TO_OFFSET(1), TO_OFFSET(10), eIFXDSPParamFormat.LinearOffset ),
        IFX_STDMOD_LFO_SPEED_PARAM ( "ModLFOSpeed",TO_OFFSET(1), TO_OFFSET(20),	eIFXDSPParamFormat.LinearOffset ),
        IFX_STDMOD_LFO_SELECTOR_PARAM ( "ModLFOSelct",TO_OFFSET(0), TO_OFFSET(4),	eIFXDSPParamFormat.LinearOffset ),
        IFX_STDMOD_LFO_PHASESPLIT_PARAM ( "ModLFOPhase",TO_OFFSET(0), TO_OFFSET(1),	eIFXDSPParamFormat.LinearOffset ),
        IFX_STDMOD_PAN_SPEED_PARAM ( "ModPanSpeed",TO_OFFSET(1), TO_OFFSET(20),	eIFXDSPParamFormat.LinearOffset ),
        IFX_STDMOD_PAN_DEPTH_PARAM ( "ModPanDepth",32768, 37888, eIFXDSPParamFormat.GainM40DBOffReversed ),
        IFX_STDMOD_MULTIVOICE_PARAM ( "ModMltVoice",TO_OFFSET(0), TO_OFFSET(1),	eIFXDSPParamFormat.LinearOffset ),
        IFX_STDMOD_DEPTH_PARAM ( "Mod Depth  ",TO_OFFSET(1), TO_OFFSET(20),	eIFXDSPParamFormat.LinearOffset ),
        IFX_STDMOD_PREDELAY_PARAM ( "ModPredelay",TO_OFFSET(1), TO_OFFSET(20),	eIFXDSPParamFormat.LinearOffset ),
        IFX_STDMOD_WIDTH_PARAM ( "Mod Width  ",TO_OFFSET(0), TO_OFFSET(20),	eIFXDSPParamFormat.LinearOffset ),
        IFX_STDMOD_REGEN_PARAM ( "Mod Regen  ",TO_OFFSET(1), TO_OFFSET(20),	eIFXDSPParamFormat.LinearOffset ),
        IFX_STDMOD_MODE_PARAM ( "Mod Mode   ",TO_OFFSET(0), TO_OFFSET(3),	eIFXDSPParamFormat.LinearOffset ),
        IFX_STDMOD_ADD_DRY_PARAM ( "Mod Add Dry",TO_OFFSET(0), TO_OFFSET(1),	eIFXDSPParamFormat.LinearOffset ),
        IFX_STDMOD_TYPE_PARAM ( "Mod Type",TO_OFFSET(0), TO_OFFSET(1),	eIFXDSPParamFormat.LinearOffset ),
        /**
         * Raw limits 0 to 256 with no offset encoding, matching the 256 divisor in
         * ReverseNormalisedSquare.
         */
        IFX_STDMOD_MANUAL_LFO_PARAM ( "Manual LFO",0, MAX_MANUAL_LFO,	eIFXDSPParamFormat.ReverseNormalisedSquare ),
        IFX_SUBHARM_IP_BELL_GAIN_PARAM ( "IP Bell  G ",	TO_OFFSET(-6), TO_OFFSET(12),	eIFXDSPParamFormat.LinearOffset ),
        IFX_SUBHARM_SUB_HARM_FREQ_PARAM ( "Harmonic F ",	18327, 25051,	eIFXDSPParamFormat.Frequency ),
        IFX_SUBHARM_LEVEL_PARAM ( "SubHarmLev ",TO_OFFSET(1),TO_OFFSET(20),	eIFXDSPParamFormat.GainM90DBOff ),
        IFX_SUBHARM_PHASETYPE_PARAM ( "SubHarmPh  ",TO_OFFSET(0), TO_OFFSET(1),	eIFXDSPParamFormat.LinearOffset ),
        IFX_GATED_VERB_PREDELAY_PARAM ( "GVPredelay  ",TO_OFFSET(0),TO_OFFSET(170),	eIFXDSPParamFormat.LinearTimeMSOffset ),
        IFX_GATED_VERB_REF_PATTERN_PARAM ( "GVRefPattern  ",TO_OFFSET(0),TO_OFFSET(2),	eIFXDSPParamFormat.LinearOffset ),
        IFX_GATED_VERB_ATTACK_PARAM ( "GVAttack  ",TO_OFFSET(0),TO_OFFSET(500),	eIFXDSPParamFormat.LinearTimeMSOffset ),
        IFX_GATED_VERB_HOLD_PARAM ( "GVHold  ",TO_OFFSET(0),TO_OFFSET(500),	eIFXDSPParamFormat.LinearTimeMSOffset ),
        IFX_GATED_VERB_RELEASE_PARAM ( "GVRelease  ",TO_OFFSET(0),TO_OFFSET(500),	eIFXDSPParamFormat.LinearTimeMSOffset ),
        IFX_GATED_VERB_WIDTH_PARAM ( "GVWidth  ",TO_OFFSET(0),TO_OFFSET(2),	eIFXDSPParamFormat.LinearOffset ),
        IFX_GATED_VERB_DIFFUSION_PARAM ( "GVDiffusion  ",TO_OFFSET(0),TO_OFFSET(10),	eIFXDSPParamFormat.LinearOffset ),
        IFX_GATED_VERB_HF_CUT_PARAM ( "GV HF Cut  ",	30615, 56622,	eIFXDSPParamFormat.Frequency ),
        IFX_GATED_VERB_LF_CUT_PARAM ( "GV LF Cut  ",	10666, 48617,	eIFXDSPParamFormat.Frequency ),
        IFX_GATED_RESONATOR_FREQ_PARAM ( "GR Freq    ",TO_OFFSET(0),TO_OFFSET(100),	eIFXDSPParamFormat.LinearOffset ),
        IFX_PHASER_FILTERS_PARAM ( "PhaserFltrs",TO_OFFSET(1),TO_OFFSET(6),	eIFXDSPParamFormat.LinearOffset ),
        IFX_PHASER_DEPTH_PARAM ( "PhaserDepth",TO_OFFSET(0),TO_OFFSET(MAX_PHASER_DEPTH),	eIFXDSPParamFormat.LinearOffset ),
        IFX_PHASER_OFFSET_PARAM ( "PhaseOffSet",TO_OFFSET(MIN_PHASER_OFFSET),TO_OFFSET(MAX_PHASER_OFFSET),	eIFXDSPParamFormat.LinearOffset ),
        IFX_PHASER_OP_HPF_FREQ_PARAM ( "HPF Freq   ",	10699, 49643,	eIFXDSPParamFormat.Frequency ),
        IFX_PHASER_OP_LPF_FREQ_PARAM ( "LPF Freq   ",	30615, 54251,	eIFXDSPParamFormat.Frequency ),
        IFX_DISTORTION_GAIN_PARAM ( "DistortGain",	(256 * 113), (256 * 128),	eIFXDSPParamFormat.Gain ),
        IFX_PHASER_LFO_SELECTOR_PARAM ( "PhasrLFOSel",TO_OFFSET(0),TO_OFFSET(3),	eIFXDSPParamFormat.LinearOffset ),
        IFX_SPKR_MATRIX_IP_TYPE_PARAM ( "SpkMatInput",TO_OFFSET(0), TO_OFFSET(2),	eIFXDSPParamFormat.LinearOffset ),
        IFX_SPKR_MATRIX_COEF_TYPE_PARAM ( "SpkrMatCoef",TO_OFFSET(0), TO_OFFSET(2),	eIFXDSPParamFormat.LinearOffset ),
        IFX_SPKR_MATRIX_LR_HPF_FREQ_PARAM ( "HPFFreqLR  ",	8787, 56622,	eIFXDSPParamFormat.FrequencyL15HzOff ),
        IFX_SPKR_MATRIX_SUB_HPF_FREQ_PARAM ( "HPFFreqSub ",	8787, 56622,	eIFXDSPParamFormat.FrequencyL15HzOff ),
        IFX_SPKR_MATRIX_SUB_LPF_FREQ_PARAM ( "LPF Freq   ",	8787, 56622,	eIFXDSPParamFormat.FrequencyG20kHzOff ),
        IFX_SPKR_MATRIX_DELAY_PARAM ( "SpkMatDly  ",	DELAY_0_MS_IN_SAMPLES, DELAY_85_MS_IN_SAMPLES,	eIFXDSPParamFormat.DelaySamples ),
        IFX_SPKR_MATRIX_MUTE_PARAM ( "SpkMatMutes",TO_OFFSET(0),TO_OFFSET(1),	eIFXDSPParamFormat.LinearOffset ),
        IFX_SPKR_MATRIX_XOVER_PARAM ( "SpkMatXover",TO_OFFSET(0),TO_OFFSET(1),	eIFXDSPParamFormat.LinearOffset ),
        IFX_SPKR_MATRIX_XOVER_LR_HIGH_TYPE_PARAM ( "SpkMXoLRHig",TO_OFFSET(0),TO_OFFSET(5),	eIFXDSPParamFormat.LinearOffset ),
        IFX_SPKR_MATRIX_XOVER_SUB_HIGH_TYPE_PARAM ( "SpkMXoSuHig",TO_OFFSET(0),TO_OFFSET(5),	eIFXDSPParamFormat.LinearOffset ),
        IFX_SPKR_MATRIX_XOVER_SUB_LOW_TYPE_PARAM ( "SpkMXoSuLow",TO_OFFSET(0),TO_OFFSET(5),	eIFXDSPParamFormat.LinearOffset ),
        /**
         * At 0 to 65000 this is the widest range in the list, and Linear shows it unformatted.
         * CreateDefaultParamaterArray fills rack-offset arrays with this type.
         */
        IFX_LARGE_RANGE_TEST_PARAM ( "TestParamLG", 0, 65000,	eIFXDSPParamFormat.Linear ),
        /**
         * The upper limit comes from NUMBER_OF_DYN_EQ_WIDTH_VALUES. If entries are added to
         * DYN_EQ4_WIDTH_TO_Q_LOOKUP without raising that count, the new entries fall outside this
         * range.
         */
        IFX_DYN_EQ4_WIDTH_PARAM ( "Width", TO_OFFSET(DYN_EQ4_MINIMUM_WIDTH),  TO_OFFSET(NUMBER_OF_DYN_EQ_WIDTH_VALUES-1),	eIFXDSPParamFormat.DynEQ4WidthToQLookup ),
        IFX_DYN_EQ4_FREQUENCY_PARAM ( "Frequency",	15307, 55921, eIFXDSPParamFormat.Frequency ),
        IFX_DYN_EQ4_CUT_BOOST_PARAM ( "Cut/Boost",TO_OFFSET(0),TO_OFFSET(NUMBER_OF_DYN_EQ_RATIO_VALUES-1),	eIFXDSPParamFormat.LinearOffset ),
        IFX_DYN_EQ4_THRESHOLD_PARAM ( "Threshold", TO_OFFSET(-50),TO_OFFSET(18),	eIFXDSPParamFormat.LinearOffset ),
        IFX_DYN_EQ4_ABOVE_BELOW_PARAM ( "Above/Below", 0, 15,	eIFXDSPParamFormat.Linear ),
        IFX_DYN_EQ4_EQ_IN_FLAG_PARAM ( "EQ In Flags", 0,  31,	eIFXDSPParamFormat.Linear ),
        IFX_DYN_EQ4_EQ_LISTEN_PARAM ( "Listen Flags", 0,  4,	eIFXDSPParamFormat.Linear ),
        IFX_DYN_EQ4_EQ_RELEASE_PARAM ( "Release Flags", 0,  65535,	eIFXDSPParamFormat.Linear ),
        IFX_DYN_EQ4_TRIM_PARAM ( "Dyn EQ Trim", TO_OFFSET(-24), TO_OFFSET(24),	eIFXDSPParamFormat.LinearOffsetSmallHalfDecimalPlacesdB ),
        IFX_DYN_EQ4_SIDECHAIN_PARAM ( "Dyn EQ SideChain", TO_OFFSET(0),TO_OFFSET(1),	eIFXDSPParamFormat.LinearOffset ),
        IFX_MULTI_B_COMP_THRESHOLD_PARAM ( "Threshold", TO_OFFSET(-46),TO_OFFSET(18) ,	eIFXDSPParamFormat.LinearOffset ),
        IFX_MULTI_B_COMP_ATTACK_PARAM ( "Attack", 14759, 32633,	eIFXDSPParamFormat.AHTimeDetailed ),
        IFX_MULTI_B_COMP_RELEASE_PARAM ( "Release", 27996, 37541,	eIFXDSPParamFormat.AHTimeDetailed ),
        IFX_MULTI_B_COMP_GAIN_PARAM ( "Gain", TO_OFFSET(-12), TO_OFFSET(36),	eIFXDSPParamFormat.LinearOffsetSmallHalfDecimalPlacesdB ),
        IFX_MULTI_B_COMP_FREQUENCY_0_PARAM ( "Freq 0", 10699, 55921,	eIFXDSPParamFormat.Frequency ),
        IFX_MULTI_B_COMP_FREQUENCY_1_PARAM ( "Freq 1", 10699, 55921,	eIFXDSPParamFormat.Frequency ),
        IFX_MULTI_B_COMP_FREQUENCY_2_PARAM ( "Freq 2", 10699, 55921,	eIFXDSPParamFormat.Frequency ),
        IFX_MULTI_B_COMP_MULTI_FLAG_PARAM ( "Multi Flag", 0,  65535,	eIFXDSPParamFormat.Linear ),
        IFX_MULTI_B_COMP_LISTEN_PARAM ( "Listen", 0,  4,	eIFXDSPParamFormat.Linear ),
        IFX_MULTI_B_COMP_SLOPE_PARAM ( "Slope", TO_OFFSET(0),TO_OFFSET(2),	eIFXDSPParamFormat.LinearOffset ),
        IFX_MULTI_B_COMP_RATIO_PARAM ( "Ratio", 0,  65535,	eIFXDSPParamFormat.Linear ),
        IFX_PITCH_CENT_PARAM ( "Cents", TO_OFFSET(-99),TO_OFFSET(99),	eIFXDSPParamFormat.LinearOffset ),
        IFX_PITCH_SEMI_PARAM ( "Semitones", TO_OFFSET(-11),TO_OFFSET(11),	eIFXDSPParamFormat.LinearOffset ),
        IFX_PITCH_OCT_PARAM ( "Octave", TO_OFFSET(-1),TO_OFFSET(1),	eIFXDSPParamFormat.LinearOffset );

        /**
         * Set only by the constructor. The cProgramType constructor checks const values against
         * mMin and mMax.
         */
        public String mName;
        public int mMin;
        public int mMax;
        public eIFXDSPParamFormat mFormat;

        /**
         * Static fields of an enum are initialised after all its constants are created, so this
         * set is filled before IsPrecisionControl can be called on any constant.
         */
        private static final Set<eIFXDSPParamType> PRECISION_CONTROL = EnumSet.of(
            eIFXDSPParamType.IFX_SPKR_MATRIX_LR_HPF_FREQ_PARAM,
            eIFXDSPParamType.IFX_SPKR_MATRIX_SUB_HPF_FREQ_PARAM,
            eIFXDSPParamType.IFX_SPKR_MATRIX_SUB_LPF_FREQ_PARAM,
            eIFXDSPParamType.IFX_SPKR_MATRIX_DELAY_PARAM,
            eIFXDSPParamType.IFX_LARGE_RANGE_TEST_PARAM);

        /** eIFXDSPParamType Enum Constructor. Parameter names have max LENGTH_OF_IFX_PARAMETER_NAME chars
         * @param Name parameter type name char String (display name)
         * @param Min of range
         * @param Max of range
         * @param Format The format string for display formatting purposes
         */
        eIFXDSPParamType(String Name, int Min, int Max, eIFXDSPParamFormat Format)
        {
            mName = Name;
            mMin = Min;
            mMax = Max;
            mFormat = Format;
            
            // An over-long name is only reported on System.err; the name is stored in full and the
            // constant is still created. A null name skips the check.
            if((mName != null) && (mName.length() > LENGTH_OF_IFX_PARAMETER_NAME))
            {
                System.err.println("eIFXDSPParamType:"+mName+" length "+mName.length()+" > "+LENGTH_OF_IFX_PARAMETER_NAME);
            }
        }

        /**
         * Returns true for exactly the five types listed in PRECISION_CONTROL, using a
         * constant-time EnumSet lookup.
         */
        public boolean IsPrecisionControl() {
            return PRECISION_CONTROL.contains(this);
        }

        public String toString()
        {
            // Applies the format to mMin, so Predelay prints "eIFXDSPParamType::Predelay Min:32768
            // Max:35488 Format: 0  ms". The doubled space comes from the unit's own leading space.
            return "eIFXDSPParamType::"+mName+" Min:"+mMin+" Max:"+mMax+" Format: "+mFormat.FormatString(mMin)+ " " +mFormat.GetUnitString(mMin);
        }

    };

    /**
     * GetParameterName uses these labels when a parameter's subtype is set. Several constants
     * share a label, such as the "Predelay" and "Size" entries, so a label does not identify a
     * single constant. The constructor gives the same LENGTH_OF_IFX_PARAMETER_NAME warning as
     * eIFXDSPParamType.
     */
    public enum eIFXDSPParamSubType
    {
        IFX_NULL_SPARAM                         ( "Null" ),
        IFX_REV_REFLECTION_LEVEL_SPARAM ( "Ref Level" ),
        IFX_REV_ECHO1_LEVEL_SPARAM      ( "Echo 1 Level" ),
        IFX_REV_ECHO2_LEVEL_SPARAM      ( "Echo 2 Level" ),
        IFX_REV_DECAY_LEVEL_SPARAM      ( "Decay Level" ),
        IFX_REV_ECHO1_TIME_SPARAM       ( "Echo 1" ),
        IFX_REV_ECHO2_TIME_SPARAM       ( "Echo 2" ),
        IFX_BODY_DIFFUSION_SPARAM         ( "Body Diffusion" ),
        IFX_TAIL_DIFFUSION_SPARAM         ( "Tail Diffusion" ),
        IFX_PLATE_PREDELAY_SPARAM         ( "Predelay" ),
        IFX_PLATE_SIZE_SPARAM         ( "Size" ),
        IFX_HALL_PREDELAY_SPARAM         ( "Predelay" ),
        IFX_HALL_SIZE_SPARAM         ( "Size" ),
        IFX_EMT_PREDELAY_SPARAM         ( "Predelay" ),
        IFX_ROOM_PREDELAY_SPARAM         ( "Predelay" ),
        IFX_ROOM_SIZE_SPARAM         ( "Size" ),
        IFX_CHORUS_DEPTH_SPARAM         ( "Chorus Depth" ),
        IFX_DOUBLER_DEPTH_SPARAM         ( "Doubler Depth" ),
        IFX_FLANGER_DEPTH_SPARAM         ( "Flanger Depth" ),
        IFX_CHORUS_SPEED_SPARAM         ( "Chorus Speed" ),
        IFX_DOUBLER_SPEED_SPARAM         ( "Doubler Speed" ),
        IFX_FLANGER_SPEED_SPARAM         ( "Flanger Speed" ),
        IFX_CHORUS_PREDELAY_SPARAM         ( "Chorus Predelay" ),
        IFX_DOUBLER_PREDELAY_SPARAM         ( "Doubler Predelay" ),
        IFX_FLANGER_PREDELAY_SPARAM         ( "Flanger Predelay" ),
        IFX_CHORUS_WIDTH_SPARAM         ( "Chorus Width" ),
        IFX_DOUBLER_WIDTH_SPARAM         ( "Doubler Width" ),
        IFX_FLANGER_WIDTH_SPARAM         ( "Flanger Width" ),
        IFX_SYMPH_PREDELAY_SPARAM         ( "Symphonic Predly" ),
        IFX_SYMPH_SPEED_SPARAM         ( "Symphonic Speed" ),
        IFX_SYMPH_DEPTH_SPARAM         ( "Symphonic Depth" ),
        IFX_SUBHARM_INFRA_LEVEL_SPARAM         ( "SubHarm InfraLev" ),
        IFX_SUBHARM_SUB_LEVEL_SPARAM         ( "SubHarm SubLev" ),
        IFX_PHASER_REGEN_SPARAM         ( "Phaser Regen" ),
        IFX_PHASER_FILTERS_A_SPARAM         ( "Phaser Filters A" ),
        IFX_PHASER_FILTERS_B_SPARAM         ( "Phaser Filters B" ),
        IFX_POS_SPARAM         ( "Positive" ),
        IFX_NEG_SPARAM         ( "Negative" ),
        IFX_PHASER_SPEED_SPARAM         ( "Phaser Speed" ),
        IFX_SPKR_MATRIX_CH1_DELAY_SPARAM ( "SpkrMtrx Ch1 Dly" ),
        IFX_SPKR_MATRIX_CH2_DELAY_SPARAM ( "SpkrMtrx Ch2 Dly" ),
        IFX_SPKR_MATRIX_CH3_DELAY_SPARAM ( "SpkrMtrx Ch3 Dly" ),
        IFX_SPKR_MATRIX_CH4_DELAY_SPARAM ( "SpkrMtrx Ch4 Dly" ),
        IFX_SPKR_MATRIX_CH5_DELAY_SPARAM ( "SpkrMtrx Ch5 Dly" ),
        IFX_SPKR_MATRIX_CH6_DELAY_SPARAM ( "SpkrMtrx Ch6 Dly" ),
        IFX_SPKR_MATRIX_CH7_DELAY_SPARAM ( "SpkrMtrx Ch7 Dly" ),
        IFX_SPKR_MATRIX_CH8_DELAY_SPARAM ( "SpkrMtrx Ch8 Dly" ),
        IFX_SPKR_MATRIX_CH1_MUTE_SPARAM ( "SpkrMtrx Ch1 Mut" ),
        IFX_SPKR_MATRIX_CH2_MUTE_SPARAM ( "SpkrMtrx Ch2 Mut" ),
        IFX_SPKR_MATRIX_CH3_MUTE_SPARAM ( "SpkrMtrx Ch3 Mut" ),
        IFX_SPKR_MATRIX_CH4_MUTE_SPARAM ( "SpkrMtrx Ch4 Mut" ),
        IFX_SPKR_MATRIX_CH5_MUTE_SPARAM ( "SpkrMtrx Ch5 Mut" ),
        IFX_SPKR_MATRIX_CH6_MUTE_SPARAM ( "SpkrMtrx Ch6 Mut" ),
        IFX_SPKR_MATRIX_CH7_MUTE_SPARAM ( "SpkrMtrx Ch7 Mut" ),
        IFX_SPKR_MATRIX_CH8_MUTE_SPARAM ( "SpkrMtrx Ch8 Mut" ),
        IFX_DYN_EQ4_BAND_0_SPARAM ( "DynEQ4 Band 0" ),
        IFX_DYN_EQ4_BAND_1_SPARAM ( "DynEQ4 Band 1" ),
        IFX_DYN_EQ4_BAND_2_SPARAM ( "DynEQ4 Band 2" ),
        IFX_DYN_EQ4_BAND_3_SPARAM ( "DynEQ4 Band 3" ),
        IFX_MULTI_B_COMP_BAND_0_SPARAM ( "MultiBComp Band0" ),
        IFX_MULTI_B_COMP_BAND_1_SPARAM ( "MultiBComp Band1" ),
        IFX_MULTI_B_COMP_BAND_2_SPARAM ( "MultiBComp Band2" ),
        IFX_MULTI_B_COMP_BAND_3_SPARAM ( "MultiBComp Band3" ),
        IFX_MULTI_B_COMP_RATIO_0_1_SPARAM ( "MultiBComp Band2" ),
        IFX_MULTI_B_COMP_RATIO_2_3_SPARAM ( "MultiBComp Band3" );
        public String mName;
        eIFXDSPParamSubType (String Name)
        {
            mName = Name;
            if((mName != null) && (mName.length() > LENGTH_OF_IFX_PARAMETER_NAME))
            {
                System.err.println("eIFXDSPParamSubType:"+mName+" length "+mName.length()+" > "+LENGTH_OF_IFX_PARAMETER_NAME);
            }
        }
    };

    public enum eIFXDSPSpecialParamType
    {
        NULL,
        PEQ,
        GATE,
        COMP,
        LIM,
        DEESS
    };

    public enum eIFXDSPSpecialParamSubType
    {
        NULL,
        PEQ_2_BAND,
        PEQ_4_BAND,
        PEQ_8_BAND
    };

    /**
     * mCode takes one of these values. This list does not run parallel to eIFXDSPConfig: this one
     * has IFX_SYMPH_MOD_CODE and that one has IFX_GATED_RESONATOR_CONFIG. Their ordinals differ
     * from position 7 to 9, so a code's ordinal cannot be assumed to match its config's.
     */
    public enum eIFXDSPCode
    {        
        IFX_NULL_CODE,
        IFX_BYPASS_CODE,
        IFX_GENERIC_REV_CODE,
        IFX_GENERIC_DELAY_CODE,
        IFX_GENERIC_MOD_CODE,
        IFX_GENERIC_DELAY_SUBTS_CODE,
        IFX_GENERIC_TREM_CODE,
        IFX_SYMPH_MOD_CODE,
        IFX_SUB_HARMONIC_SYNTH_CODE,
        IFX_GATED_VERB_CODE,
        IFX_PHASER_MOD_CODE,
        IFX_SPKR_MATRIX_CODE,
        IFX_DYNAMIC_EQ4_CODE,
        IFX_MULTI_B_COMP_FOUR_CODE,
        IFX_MULTI_B_COMP_THREE_CODE,
        IFX_PITCH_SHIFT_CODE
    };

    public enum eIFXDSPConfig
    {
        IFX_NULL_CONFIG,
        IFX_BYPASS_CONFIG,
        IFX_GENERIC_REV_CONFIG,
        IFX_GENERIC_DELAY_CONFIG,
        IFX_GENERIC_MOD_CONFIG,
        IFX_GENERIC_DELAY_SUBTS_CONFIG,
        IFX_GENERIC_TREM_CONFIG,
        IFX_SUB_HARMONIC_SYNTH_CONFIG,
        IFX_GATED_VERB_CONFIG,
        IFX_GATED_RESONATOR_CONFIG,
        IFX_PHASER_MOD_CONFIG,
        IFX_SPKR_MATRIX_CONFIG,
        IFX_DYNAMIC_EQ4_CONFIG,
        IFX_MULTI_B_COMP_FOUR_CONFIG,
        IFX_MULTI_B_COMP_THREE_CONFIG,
        IFX_PITCH_SHIFT_CONFIG
    };

    // Whether a parameter is variable or holds a constant value
    public enum eIFXParamConstness {IFX_VAR,IFX_CONST,WIZ_CONST};

    /**
     * Each mode carries an expanded-IO flag plus input and output counts. Only FXIO_2_IN_2_OUT has
     * the flag false.
     */
    public enum eFXUnitIOMode
    {
        FXIO_2_IN_2_OUT(false,2,2),
        FXIO_3_IN_5_OUT(true,3,5),
        FXIO_3_IN_8_OUT(true,3,8),
        FXIO_4_IN_4_OUT(true,4,4),
        FXIO_2_IN_6_OUT(true,2,6),
        FXIO_3_IN_7_OUT(true,3,7),
        FXIO_4_IN_8_OUT(true,4,8)
        ;


        public final int mMaxInputs;
        public final int mMaxOutputs;
        public boolean mExpandedIOType;
        eFXUnitIOMode(boolean ExpandedIOType,int Inputs, int Outputs)
        {
            mExpandedIOType = ExpandedIOType;
            mMaxInputs = Inputs;
            mMaxOutputs = Outputs;
        }
        
        /**
         * Inputs are zero-based indices. For FXIO_3_IN_7_OUT, inputs 0..2 are in range and 3 is
         * not; negative values always fail.
         */
        public boolean IsInputInRange(int Input)
        {
            return ((Input >= 0) && (Input < mMaxInputs));
        }
        
        /**
         * Outputs follow the same rule, so FXIO_3_IN_7_OUT accepts 0..6.
         */
        public boolean IsOutputInRange(int Output)
        {
            return ((Output >= 0) && (Output < mMaxOutputs));
        }
    };

    /** eFXClassType enum is the various classical FX bsaic types names
     */
    public enum eFXClassType
    {
        /**
         * The arguments are the display labels that toString returns.
         */
        REVERB ("Reverbs"),
        DELAY ("Delays"),
        MODULATOR_ADT ("ADT"),
        MODULATOR_CHORUS ("Chorus"),
        MODULATOR_FLANGE ("Flange"),
        MODULATOR_PHASER ("Phaser"),
        MODULATOR_SYMPHONIC ("Symphonic"),
        SUB_HARMONIC ("Sub Harmonics"),
        GATED_VERB ("Gated Verb"),
        SPEAKER_MATRIX ("Speaker Matrix"),
        DYNAMIC_EQ ( "Dynamic EQ"),
        MULTI_B_COMP_3 ("Multi Band Comp 3"),
        MULTI_B_COMP_4 ("Multi Band Comp 4"),
        EMPTY_RACK ("Empty Rack");
        public String mLabel;
        eFXClassType(String Label)
        {
            mLabel = Label;
        }
        public String toString()
        {
            return mLabel;
        }

    };

    /** eFXUnitType enum describes the types of classical FX Unit that are required
     */
    public enum eFXUnitType
    {
        /**
         * The arguments are label, class type and IO mode, and toString returns the label.
         * SPEAKER_MATRIX is the only unit here with an expanded IO mode, FXIO_3_IN_7_OUT.
         */
        NONE ("Empty Rack",eFXClassType.EMPTY_RACK,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        SMR1 ("SMR",eFXClassType.REVERB,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        DIGITAL_DELAY ("Digital Delay",eFXClassType.DELAY,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        MOD_FLANGER ("Flanger",eFXClassType.MODULATOR_FLANGE,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        MOD_CHORUS ("Chorus",eFXClassType.MODULATOR_CHORUS,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        MOD_DOUBLER ("Doubler",eFXClassType.MODULATOR_ADT,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        /**
         * TREMELO has no class type, so mFXClassType can be null, and code that groups units by
         * class must allow for that.
         */
        TREMELO ("Tremelo",null,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        DIGITAL_DELAY_SUBTS ("Digital Dly SubTs",eFXClassType.DELAY,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        MOD_SYMPH ("Symphonic",eFXClassType.MODULATOR_SYMPHONIC,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        SUB_HAROMIC_SYNTH ("Sub Harmonic Synth",eFXClassType.SUB_HARMONIC,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        GATED_VERB ("Gated Verb",eFXClassType.GATED_VERB,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        GATED_RESONATOR ("Gated Resonator",eFXClassType.GATED_VERB,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        MOD_PHASER ("Phaser",eFXClassType.MODULATOR_PHASER,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        SPEAKER_MATRIX ("Speaker Matrix",eFXClassType.SPEAKER_MATRIX,eFXUnitIOMode.FXIO_3_IN_7_OUT),
        DYNAMIC_EQ4 ("Dynamic EQ4",eFXClassType.DYNAMIC_EQ,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        MULTI_B_COMP_FOUR ("Multi Band Comp Four",eFXClassType.MULTI_B_COMP_4,eFXUnitIOMode.FXIO_2_IN_2_OUT),
        MULTI_B_COMP_THREE ("Multi Band Comp Three",eFXClassType.MULTI_B_COMP_3,eFXUnitIOMode.FXIO_2_IN_2_OUT);

        public String mLabel;
        public eFXClassType mFXClassType;
        public eFXUnitIOMode mFXIOMode;

        eFXUnitType(String Label,
            eFXClassType FXClassType,
            eFXUnitIOMode FXIOMode)
        {
            mLabel = Label;
            mFXClassType = FXClassType;
            mFXIOMode = FXIOMode;
        }
        public String toString()
        {
            return mLabel;
        }

    };
        

// Member variables for the cProgramType instance

    // The FX Version of the Unit
    public final int mFXVersion;
    // The FX Unit Type of this program
    public final eFXUnitType mFXUnitType;
    public final String mName;
    public final eIFXDSPCode mCode;
    public final eIFXDSPConfig mConfig;
    /**
     * This holds the caller's array itself, not a copy, so later changes to that array show
     * through this field. Its length is only warned about, not enforced.
     */
    public final cParameter[] mParameters;

// Construction of Typical Instance, cProgramType

    /** Construction, instance of cProgramType as Program Type, using IFX_VERSION2
     * @param FXUnitType is the FX Unit Type of the program
     * @param Name FX Program Name String
     * @param Code IFX dsp Code
     * @param Config is the required IFX Engine Configuration
     * @param Parameters is an array of NUMBER_OF_IFX_PARAMETERS Parameter Types
     */
    public cProgramType(
         eFXUnitType FXUnitType,
         String Name,
         eIFXDSPCode Code,
         eIFXDSPConfig Config,
         cParameter[] Parameters )
    {
        // Fixes the version at IFX_VERSION2 and runs all the checks of the full constructor.
        this(IFX_VERSION2, FXUnitType, Name, Code, Config, Parameters);
    }
    public cProgramType(
         int FXVersion,
         eFXUnitType FXUnitType,
         String Name,
         eIFXDSPCode Code,
         eIFXDSPConfig Config,
         cParameter[] Parameters )
    {
        mFXVersion = FXVersion;
        mFXUnitType = FXUnitType;
        mName = Name;
        mCode = Code;
        mConfig = Config;
        mParameters = Parameters;
        // Null arguments and a wrong slot count only produce messages on System.err. The object is
        // still built, so later callers may meet nulls or a length other than
        // NUMBER_OF_IFX_PARAMETERS.
        if((mFXUnitType != null) && (mName != null) && (mCode != null) && (mConfig != null) && (mParameters != null))
        {
             if(mParameters.length != NUMBER_OF_IFX_PARAMETERS)
             {
                 System.err.println("cProgramType:"+mName+" Has "+mParameters.length+" parameters. It should have "+NUMBER_OF_IFX_PARAMETERS);
             }
        }
        else
        {
            System.err.println("cProgramType:"+mFXUnitType+ ":" +mName+":"+mCode+":"+mConfig+":"+mParameters+" has NULL paramaters.");
        }
        // This is tested separately from the null check above, so the slot checks still run when
        // only some other argument was null.
        if(mParameters != null)
        {
            for(int i = 0; i < mParameters.length; i++)
            {
                // A null slot is reported and skipped, and the loop goes on to check the remaining
                // slots.
                if(mParameters[i] == null)
                {
                    System.err.println("cProgramType:"+mName+" mParameters index "+i+" is Null.");
                }
                else if((mParameters[i].mParameterConstness == eIFXParamConstness.IFX_CONST) &&
                        ((mParameters[i].mParameterConstValue < mParameters[i].mParameterType.mMin) || (mParameters[i].mParameterConstValue > mParameters[i].mParameterType.mMax)))
                {
                    // Only IFX_CONST slots are range-checked against their type's mMin and mMax;
                    // IFX_VAR and WIZ_CONST values are not. A const value of TO_OFFSET(171) on
                    // IFX_PREDELAY_PARAM would be reported here, because 35504 exceeds 35488.
                    System.err.println("cProgramType:"+mFXUnitType+":"+mName+":"+mCode+":"+mConfig+":"+ "mParameters[" + i + "]-> mParameterConstValue out of range.\n"+" mParameterConstValue:"+mParameters[i].mParameterConstValue + " mParameterConstness:"+ mParameters[i].mParameterConstness + " mParameterSubType:"+ mParameters[i].mParameterSubType + "\n"+" mParameterType:"+mParameters[i].mParameterType);
                }
            }
        }
    }
    
    /** GetParameterName returns the programmable name of the Classical FX Parameter at argument.index
     * @param control a parameter index value from 0..NUMBER_OF_IFX_PARAMETERS-1
     * @return String parameter name
     */
    public String GetParameterName(int control)
    {
        // An index outside the array skips all the label logic and reaches the final return, which
        // gives the null type's name "Null".
        if((control < 0) || (control >= mParameters.length) )
        {
            control = NUMBER_OF_IFX_PARAMETERS;
        }
        else
        {
            // First ascertain whether the SubType identifies whether the parameter type is an EQ Band
            if((mParameters[control].mParameterSubType != eIFXDSPParamSubType.IFX_NULL_SPARAM) || (mParameters[control].mParameterType == null))
            {
                // This branch is taken when a subtype other than IFX_NULL_SPARAM is set. It is
                // also taken when the subtype is null, since null differs from IFX_NULL_SPARAM; a
                // null subtype then falls through to the final return.
                if(mParameters[control].mParameterSubType != null)
                {
                    // It could be an EQ
                    switch(mParameters[control].mParameterSubType)
                    {
                        // DynEQ4 band subtypes put the band number before the type's name, so a
                        // frequency parameter in band 2 reads "B 2 Frequency".
                        case IFX_DYN_EQ4_BAND_0_SPARAM :
                        {
                            return "B 0 "+mParameters[control].mParameterType.mName;
                        }
                        case IFX_DYN_EQ4_BAND_1_SPARAM :
                        {
                            return "B 1 "+mParameters[control].mParameterType.mName;
                        }
                        case IFX_DYN_EQ4_BAND_2_SPARAM :
                        {
                            return "B 2 "+mParameters[control].mParameterType.mName;
                        }
                        case IFX_DYN_EQ4_BAND_3_SPARAM :
                        {
                            return "B 3 "+mParameters[control].mParameterType.mName;
                        }
                        // Multi-band compressor band subtypes show only the type's name, such as
                        // "Attack", with no band prefix.
                        case IFX_MULTI_B_COMP_BAND_0_SPARAM:
                        case IFX_MULTI_B_COMP_BAND_1_SPARAM:
                        case IFX_MULTI_B_COMP_BAND_2_SPARAM:
                        case IFX_MULTI_B_COMP_BAND_3_SPARAM:
                            return mParameters[control].mParameterType.mName;
                        default:
                            // Any other subtype replaces the type's name with its own label; for
                            // example, IFX_REV_ECHO1_TIME_SPARAM reads "Echo 1".
                            return mParameters[control].mParameterSubType.mName;
                    }
                }
            }
            else
            {
                // With IFX_NULL_SPARAM and a type set, the label is the type's own name, such as
                // "Decay Time".
                return mParameters[control].mParameterType.mName;
            }
        }
        
        // Reached for out-of-range indices and for null subtypes.
        return eIFXDSPParamType.IFX_NULL_PARAM.mName;
    }
}
