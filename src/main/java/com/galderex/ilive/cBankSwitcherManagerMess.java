/*
 * Defines the method ids used with the bank switcher manager net object and the enums that go with
 * them. eChannelEncoderMode decides which modes the main, shift and alt-view encoders may offer.
 * Three fixed sets list the valid modes for each encoder function, and IsAvailableInMainMixMode
 * filters them further by main mix mode, which is the filter the GetAvailable methods apply.
 * GetString gives each mode's display text, and for pan and mono/blend/sub that text also depends
 * on the mix mode.
 */
package com.galderex.ilive;

import java.util.EnumSet;
import java.util.Set;
import java.util.Vector;

public class cBankSwitcherManagerMess
{
    /**
     * Method ids run consecutively from 32768, so a new id should take the next value and raise
     * the parameter count below.
     */
    public static final int M_BS_MGR_TALKBACK_LATCHING                  = 32768;
    public static final int M_BS_MGR_LINK_PAFL_TO_SEL                   = 32769;
    public static final int M_BS_MGR_LINK_INPUT_PAFL_TO_MIX             = 32770;
    public static final int M_BS_MGR_LINK_MIX_PAFL_TO_MIX               = 32771;
    public static final int M_BS_MGR_FLIP_FADER_GEQ                     = 32772;
    public static final int M_BS_MGR_SELECTED_CHANNEL                   = 32773;
    public static final int M_BS_MGR_MIX_CHANNEL                        = 32774;
    public static final int M_BS_MGR_JAVA_SELECT_MODE                   = 32775;
    public static final int M_BS_MGR_CHANNEL_STRIP_BLOCK_SELECT         = 32776;
    public static final int M_BS_MGR_JAVA_SELECT_SWITCH_PRESSED         = 32777;
    public static final int M_BS_MGR_CHANNEL_GANG_NUMBER                = 32778;
    public static final int M_BS_MGR_ALT_VIEW_MODE_CHANGED              = 32779;
    public static final int M_BS_MGR_CHANNEL_ENCODER_MAIN               = 32780;
    public static final int M_BS_MGR_CHANNEL_ENCODER_SHIFT              = 32781;
    public static final int M_BS_MGR_CHANNEL_ENCODER_ALT                = 32782;
    public static final int M_BS_MGR_RESET_FREEZE_IN_LAYERS             = 32783;
    public static final int M_BS_MGR_SHOW_MAX_RTA_BAND_ON_PEAK_LED      = 32784;
    public static final int M_BS_MGR_CHANNEL_SELECT_CANCELLED           = 32785;

    /**
     * 18 is the number of ids from 32768 through 32785.
     */
    public static final int NUMBER_OF_BANK_SWITCHER_MANAGER_PARAMS      = 18;    // Keep this up to date with the messages above

    /**
     * Choices for the alternative view; toString returns the display name rather than the constant
     * name.
     */
    public static enum eAltViewMode
    {
        ALT_VIEW_DSP("DSP Channel"),
        ALT_VIEW_DB("dB Value"),
        ALT_VIEW_SOCKET("Socket ID");

        private String  mName;

        eAltViewMode(String Name)
        {
                mName = Name;
        }

        @Override
        public String toString()
        {
                return mName;
        }
    }

    public static enum eChannelEncoderMode
    {
        CHANNEL_ENCODER_MODE_PAN,
        CHANNEL_ENCODER_MODE_MONO_BLEND_SUB,
        CHANNEL_ENCODER_MODE_PREAMP,
        CHANNEL_ENCODER_MODE_DIRECT_OUT,

        ;

        /**
         * The empty array only tells toArray the element type; toArray allocates a result of the
         * right size.
         */
        private static final eChannelEncoderMode[] CHANNEL_ENCODER_MODE_ARRAY_TYPE = new eChannelEncoderMode[0];

        /**
         * The main set leaves out mono/blend/sub, the shift set leaves out preamp, and alt view
         * allows all four modes. The IsValid methods test only these sets and ignore the mix mode.
         */
        private static final Set<eChannelEncoderMode> MAIN_FUNCTIONS    = EnumSet.of(CHANNEL_ENCODER_MODE_PAN, CHANNEL_ENCODER_MODE_PREAMP, CHANNEL_ENCODER_MODE_DIRECT_OUT);
        private static final Set<eChannelEncoderMode> SHIFT_FUNCTIONS   = EnumSet.of(CHANNEL_ENCODER_MODE_PAN, CHANNEL_ENCODER_MODE_MONO_BLEND_SUB, CHANNEL_ENCODER_MODE_DIRECT_OUT);
        private static final Set<eChannelEncoderMode> ALT_FUNCTIONS     = EnumSet.of(CHANNEL_ENCODER_MODE_PAN, CHANNEL_ENCODER_MODE_MONO_BLEND_SUB, CHANNEL_ENCODER_MODE_PREAMP, CHANNEL_ENCODER_MODE_DIRECT_OUT);

        /**
         * Returns the main-set modes that are available in the given mix mode, in enum declaration
         * order because EnumSet iterates that way. For MAIN_MIX_MODE_LCR the result is PAN,
         * PREAMP, DIRECT_OUT.
         */
        public static final eChannelEncoderMode[] GetAvailableMainFunctions(cMixConfigurationSettings.eMainMixMode MainMixMode)
        {
            Vector<eChannelEncoderMode> Available_Main_Functions = new Vector<eChannelEncoderMode>(MAIN_FUNCTIONS.size());

            for (eChannelEncoderMode mode : MAIN_FUNCTIONS)
            {
                if (mode.IsAvailableInMainMixMode(MainMixMode, cBankSwitcherManagerMess.eChannelEncoderFunction.MAIN) == true)
                {
                    Available_Main_Functions.add(mode);
                }
            }

            return Available_Main_Functions.toArray(CHANNEL_ENCODER_MODE_ARRAY_TYPE);
        }

        /**
         * For the shift encoder in MAIN_MIX_MODE_LCR, pan is refused for ROTARY_SHIFT and
         * mono/blend/sub is not available, so only DIRECT_OUT is returned.
         */
        public static final eChannelEncoderMode[] GetAvailableShiftFunctions(cMixConfigurationSettings.eMainMixMode MainMixMode)
        {
            Vector<eChannelEncoderMode> Available_Shift_Functions = new Vector<eChannelEncoderMode>(SHIFT_FUNCTIONS.size());

            for (eChannelEncoderMode mode : SHIFT_FUNCTIONS)
            {
                if (mode.IsAvailableInMainMixMode(MainMixMode, cBankSwitcherManagerMess.eChannelEncoderFunction.ROTARY_SHIFT) == true)
                {
                    Available_Shift_Functions.add(mode);
                }
            }

            return Available_Shift_Functions.toArray(CHANNEL_ENCODER_MODE_ARRAY_TYPE);
        }

        /**
         * Alt view starts from all four modes, so MAIN_MIX_MODE_LR_SUB returns PAN,
         * MONO_BLEND_SUB, PREAMP, DIRECT_OUT.
         */
        public static final eChannelEncoderMode[] GetAvailableAltFunctions(cMixConfigurationSettings.eMainMixMode MainMixMode)
        {
            Vector<eChannelEncoderMode> Available_Alt_Functions = new Vector<eChannelEncoderMode>(ALT_FUNCTIONS.size());

            for (eChannelEncoderMode mode : ALT_FUNCTIONS)
            {
                if (mode.IsAvailableInMainMixMode(MainMixMode, cBankSwitcherManagerMess.eChannelEncoderFunction.ALT_VIEW) == true)
                {
                    Available_Alt_Functions.add(mode);
                }
            }

            return Available_Alt_Functions.toArray(CHANNEL_ENCODER_MODE_ARRAY_TYPE);
        }

        public boolean IsValidMainFunction()
        {
            return MAIN_FUNCTIONS.contains(this);
        }

        public boolean IsValidShiftFunction()
        {
            return SHIFT_FUNCTIONS.contains(this);
        }

        public boolean IsValidAltFunction()
        {
            return ALT_FUNCTIONS.contains(this);
        }

        /**
         * Only PAN depends on the encoder function; mono/blend/sub depends on the mix mode alone,
         * and preamp and direct out are always available.
         */
        public boolean IsAvailableInMainMixMode(cMixConfigurationSettings.eMainMixMode MainMixMode, eChannelEncoderFunction ChannelEncoderFunction)
        {
            switch (this)
            {
                // Available only in the mix modes that GetMonoBlendSubStringFromMainMixMode names
                // as Sub, Mono or Blend.
                case CHANNEL_ENCODER_MODE_MONO_BLEND_SUB:

                    switch (MainMixMode)
                    {
                        case MAIN_MIX_MODE_LR_SUB:
                        case MAIN_MIX_MODE_LRM:
                        case MAIN_MIX_MODE_LCR_PLUS:
                        case MAIN_MIX_MODE_LCR_SUB:
                        case MAIN_MIX_MODE_LCRM:
                            return true;

                        default:
                            return false;
                    }

                case CHANNEL_ENCODER_MODE_PAN:

                    switch (MainMixMode)
                    {
                        case MAIN_MIX_MODE_LR:
                        case MAIN_MIX_MODE_LR_SUB:
                        case MAIN_MIX_MODE_LRM:
                        case MAIN_MIX_MODE_LCR_PLUS:
                        case MAIN_MIX_MODE_RADIO_LRM:
                            return true;

                        // In these three modes pan is offered on the main and alt-view encoders
                        // but not on the shifted encoder.
                        case MAIN_MIX_MODE_LCR:
                        case MAIN_MIX_MODE_LCR_SUB:
                        case MAIN_MIX_MODE_LCRM:
                            return (ChannelEncoderFunction != eChannelEncoderFunction.ROTARY_SHIFT);

                        default:
                            return false;
                    }

                case CHANNEL_ENCODER_MODE_PREAMP:

                    return true;

                case CHANNEL_ENCODER_MODE_DIRECT_OUT:

                    return true;

                default:
                    return false;
            }
        }

        /**
         * Display text for this mode; for pan and mono/blend/sub the text comes from the mix-mode
         * helpers below, which return Unavailable for modes they don't list.
         */
        public String GetString(cMixConfigurationSettings.eMainMixMode MainMixMode)
        {
            switch (this)
            {
                case CHANNEL_ENCODER_MODE_MONO_BLEND_SUB:

                    return GetMonoBlendSubStringFromMainMixMode(MainMixMode);

                case CHANNEL_ENCODER_MODE_PAN:

                    return GetPanStringFromMainMixMode(MainMixMode);

                case CHANNEL_ENCODER_MODE_PREAMP:

                    return "PreAmp Gain/Trim";

                case CHANNEL_ENCODER_MODE_DIRECT_OUT:

                    return "Direct Out Level";

                default:
                    return "Invalid";
            }
        }

        /**
         * Lists the same eight mix modes in which PAN is available for at least one encoder
         * function, so the text ignores the shift restriction.
         */
        private static String GetPanStringFromMainMixMode(cMixConfigurationSettings.eMainMixMode MainMixMode)
        {
            switch (MainMixMode)
            {
                case MAIN_MIX_MODE_LR:
                case MAIN_MIX_MODE_LR_SUB:
                case MAIN_MIX_MODE_LRM:
                case MAIN_MIX_MODE_LCR_PLUS:
                case MAIN_MIX_MODE_RADIO_LRM:
                case MAIN_MIX_MODE_LCR:
                case MAIN_MIX_MODE_LCR_SUB:
                case MAIN_MIX_MODE_LCRM:
                    return "Pan";

                default:
                    return "Unavailable";
            }
        }

        /**
         * SUB modes give Sub, the LRM and LCRM modes give Mono, and LCR_PLUS gives Blend.
         */
        private static String GetMonoBlendSubStringFromMainMixMode(cMixConfigurationSettings.eMainMixMode MainMixMode)
        {
            switch (MainMixMode)
            {
                case MAIN_MIX_MODE_LR_SUB:
                case MAIN_MIX_MODE_LCR_SUB:
                    return "Sub";

                case MAIN_MIX_MODE_LRM:
                case MAIN_MIX_MODE_LCRM:
                    return "Mono";

                case MAIN_MIX_MODE_LCR_PLUS:
                    return "Blend";

                default:
                    return "Unavailable";
            }
        }
    }

    /**
     * Tells IsAvailableInMainMixMode which encoder role is being asked about.
     */
    public static enum eChannelEncoderFunction
    {
        MAIN,
        ROTARY_SHIFT,
        ALT_VIEW
    }

    public static enum eJavaSelectMode
    {
        JAVA_SEL_OFF,
        JAVA_SINGLE_BLOCK_SEL,
        JAVA_SINGLE_SEL_NO_PROC,
        JAVA_CHANNEL_GANGING_SEL
    }
}
