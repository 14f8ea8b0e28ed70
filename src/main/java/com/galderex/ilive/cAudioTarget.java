/*
 * Models an audio target as a fixed pair of a target type and a number, with value equality,
 * matching hashing and an ordering by type then number. The nested eTargetType enum holds a long
 * and a short format string per type, sorts types into stereo, mix and insert-return groups
 * through static EnumSets, and maps each type to a channel strip type and to an audio source type.
 * GetDescriptionString hands back the raw format string, so the caller must fill in the
 * placeholders. INVALID_TARGET is a shared constant whose number is always 0.
 */
package com.galderex.ilive;

import java.util.EnumSet;
import java.util.Set;

//======================================================================================
//PURPOSE: To provide an encapsulation for audio targets
public class cAudioTarget implements Comparable<cAudioTarget>
{
    //----------------------------------------
    public enum eTargetType
    {
        /**
         * Built with the one-string constructor, so both descriptions are "Invalid"; its ordinal
         * is 0, so compareTo puts it before targets of every other type.
         */
        INVALID_TARGET("Invalid"),

        //------------------------------
        //Targets are sorted in this type order
        INPUT_CHANNEL_TARGET("Input Channel Source, %s","IP Chan Src, %s"),
        /**
         * Insert returns sit in INSERT_RETURN_TYPES but not in MIX_TYPES, and they map to the same
         * INPUT_CHANNEL strip as the channel target above.
         */
        INPUT_INSERT_RETURNS("Input Insert Return, %s", "IP Ins Ret, %s"),

        //--------------------
        FX_SHORT_RETURN("Input FX Source, %d%s", "IP FX Src, %d%s"),
        
        //--------------------
        MONO_GROUP_INSERT_RETURNS("Mono Group Insert Return, %s","Mono GP Ins Ret, %s"),
        /**
         * Counts as a mix type, a stereo mix type and an insert return type, and maps to
         * STEREO_GROUP_CHANNEL like the stereo group external input.
         */
        STEREO_GROUP_INSERT_RETURNS("Stereo Group Insert Return, %s", "St GP Ins Ret, %s"),

        //--------------------
        MONO_AUX_INSERT_RETURNS("Mono Aux Insert Return, %s", "Mono Aux Ins Ret, %s"),
        STEREO_AUX_INSERT_RETURNS("Stereo Aux Insert Return, %s", "St Aux Ins Ret, %s"),

        //--------------------
        MAIN_INSERT_RETURNS("Mains Insert Return, %s", "Main Ins Ret, %s"),

        //--------------------
        MONO_MATRIX_INSERT_RETURNS("Mono Matrix Insert Return, %s", "Mono MTX Ins Ret, %s"),
        STEREO_MATRIX_INSERT_RETURNS("Stereo Matrix Insert Return, %s", "St MTX Ins Ret, %s"),

        //--------------------
        MONO_GROUP_EXTERNAL_INPUTS("Mono Group External Input, %s", "Mono GP Ext Input, %s"),
        STEREO_GROUP_EXTERNAL_INPUTS("Stereo Group External Input, %s", "St GP Ext Input, %s"),

        //--------------------
        MONO_AUX_EXTERNAL_INPUTS("Mono Aux External Input, %s", "Mono Aux Ext Input, %s"),
        STEREO_AUX_EXTERNAL_INPUTS("Stereo Aux External Input, %s", "St Aux Ext Input, %s"),

        //--------------------
        MAIN_EXTERNAL_INPUTS("Mains External Input, %s", "Mains Ext Input, %s"),

        //--------------------
        MONO_MATRIX_EXTERNAL_INPUTS("Mono Matrix External Input, %s", "Mono MTX Ext Input, %s"),
        /**
         * The three stereo external input types are the only members of
         * STEREO_EXTERNAL_INPUT_TYPES, and each also belongs to MIX_TYPES and STEREO_MIX_TYPES.
         */
        STEREO_MATRIX_EXTERNAL_INPUTS("Stereo Matrix External Input, %s", "St MTX Ext Input, %s"),

        //----------------------------------------------------------------
        //Location targets
        TARGET_LOCATION_STAGEBOX(""),
        /**
         * Location targets carry an empty description, so GetDescriptionString returns an empty
         * string for them; GetSourceType maps each one to the matching location's inputs.
         */
        TARGET_LOCATION_SURFACE(""),
        TARGET_LOCATION_REMOTE_A(""),
        /**
         * Fill order for TARGET_RACK_FX is two %d values, FX unit and then input, and it maps to
         * SOURCE_RACK_OUTPUTS in GetSourceType.
         */
        TARGET_LOCATION_REMOTE_B(""),

        //----------------------------------------------------------------
        //FX rack targets
        TARGET_RACK_FX("FX Unit %d, Input %d"),

        //----------------------------------------------------------------
        TALKBACK("Talkback"),
        /**
         * TALKBACK and PAFL have no placeholders and fall through to the defaults: UNUSED_CHANNEL
         * for the strip type and SOURCE_MUTED_CHANNEL for the source type.
         */
        PAFL("PAFL");

        //--------------------
        public String mDescription;
        /**
         * Equal to mDescription for constants built with the one-string constructor.
         */
        public String mShortDescription;

        //----------------------------------------------------------------
        //THESE ONLY EXIST HERE TO SPEED UP CHECKS SO THE SYSTEM DOESNT
        //BE CONSTANTLY MAKING THE SAME SETS...
        //----------------------------------------------------------------
        //--------------------
        private static final Set<eTargetType> STEREO_EXTERNAL_INPUT_TYPES = EnumSet.of(STEREO_GROUP_EXTERNAL_INPUTS,
                                                                                        STEREO_AUX_EXTERNAL_INPUTS,
                                                                                        STEREO_MATRIX_EXTERNAL_INPUTS);
        
        //--------------------
        private static final Set<eTargetType> MIX_TYPES = EnumSet.of(MONO_GROUP_EXTERNAL_INPUTS,
                                                                STEREO_GROUP_EXTERNAL_INPUTS,
                                                                MONO_AUX_EXTERNAL_INPUTS,
                                                                STEREO_AUX_EXTERNAL_INPUTS,
                                                                MAIN_EXTERNAL_INPUTS,
                                                                MONO_MATRIX_EXTERNAL_INPUTS,
                                                                STEREO_MATRIX_EXTERNAL_INPUTS,
                                                                MONO_GROUP_INSERT_RETURNS,
                                                                STEREO_GROUP_INSERT_RETURNS,
                                                                MONO_AUX_INSERT_RETURNS,
                                                                STEREO_AUX_INSERT_RETURNS,
                                                                MAIN_INSERT_RETURNS,
                                                                MONO_MATRIX_INSERT_RETURNS,
                                                                STEREO_MATRIX_INSERT_RETURNS);
        
        //--------------------
        private static final Set<eTargetType> STEREO_MIX_TYPES = EnumSet.of(STEREO_GROUP_EXTERNAL_INPUTS,
                                                                            STEREO_AUX_EXTERNAL_INPUTS,
                                                                            STEREO_MATRIX_EXTERNAL_INPUTS,
                                                                            STEREO_GROUP_INSERT_RETURNS,
                                                                            STEREO_AUX_INSERT_RETURNS,
                                                                            STEREO_MATRIX_INSERT_RETURNS);
        
        //--------------------
        private static final Set<eTargetType> INSERT_RETURN_TYPES = EnumSet.of(INPUT_INSERT_RETURNS,
                                                                            MONO_GROUP_INSERT_RETURNS,
                                                                            MONO_AUX_INSERT_RETURNS,
                                                                            MAIN_INSERT_RETURNS,
                                                                            MONO_MATRIX_INSERT_RETURNS,
                                                                            STEREO_GROUP_INSERT_RETURNS,
                                                                            STEREO_AUX_INSERT_RETURNS,
                                                                            STEREO_MATRIX_INSERT_RETURNS);
        //----------------------------------------------------------------
        eTargetType(String Description)
        {
            // Delegates so the short form is the same string as the long form.
            this(Description, Description);
        }

        //----------------------------------------------------------------
        eTargetType(String Description, String ShortDescription)
        {
            mDescription = Description;
            mShortDescription = ShortDescription;
        }

        //----------------------------------------------------------------
        public boolean IsStereoExternalInput()
        {
            // EnumSet lookup is a bit test on the ordinal, so no set is built per call.
            return STEREO_EXTERNAL_INPUT_TYPES.contains(this);
        }

        //----------------------------------------------------------------
        public boolean IsInsertReturnType()
        {
            // Covers all eight insert return types, including INPUT_INSERT_RETURNS, so it can be
            // true where IsMixType is false.
            return INSERT_RETURN_TYPES.contains(this);
        }

        //----------------------------------------------------------------
        public boolean IsStereoMixType()
        {
            return STEREO_MIX_TYPES.contains(this);
        }

        //----------------------------------------------------------------
        public boolean IsMixType()
        {
            // MIX_TYPES holds the seven group, aux, main and matrix external input types and their
            // seven insert return types; input channel, FX, location, rack FX, talkback and PAFL
            // are excluded.
            return MIX_TYPES.contains(this);
        }

        //========================================================================
        public cMixConfigurationSettings.eChannelStripType GetChannelStripType()
        {
            // Mono and main types share one case for their external input and insert return forms;
            // the stereo forms have separate cases but reach the same strip type.
            switch( this )
            {
                //---------------------------
                case INPUT_CHANNEL_TARGET:
                case INPUT_INSERT_RETURNS:
                {
                    return cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
                }

                //---------------------------
                case MONO_GROUP_EXTERNAL_INPUTS:
                case MONO_GROUP_INSERT_RETURNS:
                {
                    return cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL;
                }

                //---------------------------
                case MONO_AUX_EXTERNAL_INPUTS:
                case MONO_AUX_INSERT_RETURNS:
                {
                    return cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL;
                }

                //---------------------------
                case MONO_MATRIX_EXTERNAL_INPUTS:
                case MONO_MATRIX_INSERT_RETURNS:
                {
                    return cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL;
                }

                //---------------------------
                case MAIN_EXTERNAL_INPUTS:
                case MAIN_INSERT_RETURNS:
                {
                    return cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL;
                }

                //---------------------------
                case STEREO_GROUP_EXTERNAL_INPUTS:
                {
                    return cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL;
                }

                //---------------------------
                case STEREO_AUX_EXTERNAL_INPUTS:
                {
                    return cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL;
                }

                //---------------------------
                case STEREO_MATRIX_EXTERNAL_INPUTS:
                {
                    return cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL;
                }
                    
                //---------------------------
                case STEREO_GROUP_INSERT_RETURNS:
                {
                    // Gives the same strip type as STEREO_GROUP_EXTERNAL_INPUTS, so both forms of
                    // a stereo group resolve to one channel strip.
                    return cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL;
                }

                //---------------------------
                case STEREO_AUX_INSERT_RETURNS:
                {
                    return cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL;
                }

                //---------------------------
                case STEREO_MATRIX_INSERT_RETURNS:
                {
                    return cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL;
                }

                //---------------------------
                case FX_SHORT_RETURN:
                {
                    // FX returns get their own strip type even though they are neither mix types
                    // nor insert returns.
                    return cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL;
                }

                //---------------------------
                default:
                {
                    // Reached by INVALID_TARGET, the four location targets, TARGET_RACK_FX,
                    // TALKBACK and PAFL.
                    return cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
                }
            }
        }

        //==========================================================================================================
        public cAudioSource.eSourceType GetSourceType()
        {
            // Only location targets and rack FX targets map to a real source; every other type
            // ends up at the muted channel default.
            switch( this )
            {
                //--------------------------------------
                case TARGET_LOCATION_STAGEBOX:
                {
                    return cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS;
                }

                //--------------------------------------
                case TARGET_LOCATION_SURFACE:
                {
                    return cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS;
                }

                //--------------------------------------
                case TARGET_LOCATION_REMOTE_A:
                {
                    return cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS;
                }

                //--------------------------------------
                case TARGET_LOCATION_REMOTE_B:
                {
                    return cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS;
                }

                //--------------------------------------
                case TARGET_RACK_FX:
                {
                    return cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS;
                }

                //--------------------------------------
                default:
                {
                    // Catches all the channel, mix, insert, talkback, PAFL and invalid types.
                    return cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL;
                }
            }
        }

    }

    //----------------------------------------
    public static final cAudioTarget INVALID_TARGET = new cAudioTarget(eTargetType.INVALID_TARGET, 0);
    
    //----------------------------------------
    public final eTargetType mType;
    /**
     * Meaning depends on the type; for INVALID_TARGET the constructor ignores the argument and
     * stores 0.
     */
    public final int mNumber;
    
    //----------------------------------------
    public cAudioTarget(eTargetType TargetType, int TargetNumber)
    {
        //--------------------------------- 
        mType = TargetType;
        // Forcing the number to 0 makes every invalid target equal to the INVALID_TARGET constant:
        // new cAudioTarget(INVALID_TARGET, 5) has number 0, equals INVALID_TARGET and has the same
        // hash code.
        if (mType == eTargetType.INVALID_TARGET)
        {
            mNumber = 0;
        }
        else
        {
            mNumber = TargetNumber;
        }
    }

    //---------------------------------------------
    //PURPOSE: To create a valid description for this audio target
    public String GetDescriptionString(boolean ShortVersion)
    {
        // Gives back the unformatted pattern; FX_SHORT_RETURN, for example, still needs a %d and a
        // %s supplied before it is shown.
        if (ShortVersion)
        {
            return mType.mShortDescription;
        }
        else
        {
            return mType.mDescription;
        }
    }
    
    //================================================================
    //PURPOSE: to do good equals
    @Override
    public boolean equals(Object obj)
    {
        // instanceof is false for null, so equals(null) returns false with no separate check.
        if ( obj instanceof cAudioTarget )
        {
            cAudioTarget RHS = (cAudioTarget) obj;
            // Enum constants are single instances, so == on the type is enough for equality.
            return RHS.mNumber == mNumber && RHS.mType == mType;
        }
        return false;
    }

    //================================================================
    //PURPOSE: hash code is complimentary to equals
    @Override
    public int hashCode()
    {
        // Uses the same two fields as equals, so equal targets always hash alike. For number 3: 89
        // * 7 + 3 = 626, then 89 * 626 = 55714, plus the type's hash code.
        int hash = 7;
        hash = 89 * hash + this.mNumber;
        // Enum hashCode is the identity hash, so this value can differ between runs and suits only
        // in-memory hashing.
        hash = 89 * hash + (this.mType != null ? this.mType.hashCode() : 0);
        return hash;
    }

    //================================================================
    @Override
    public String toString()
    {
        // The enum prints its constant name, so INVALID_TARGET renders as
        // "cAudioTarget:INVALID_TARGET Num:0".
        return "cAudioTarget:" + mType + " Num:" + mNumber;
    }

    //================================================================
    //PURPOSE: So audio targets are sorted...
    public int compareTo(cAudioTarget o)
    {
        // A null argument sorts before this target, because this target counts as greater.
        if( o == null)
        {
            return 1;
        }
        
        //------------------------
        if (o.mType == mType)
        {
            // Within one type, targets order by number: numbers 2 and 5 give 2 - 5 = -3, so 2
            // comes first.
            return mNumber - o.mNumber;
        }
        else
        {
            // Across types, enum declaration order decides: INPUT_CHANNEL_TARGET (ordinal 1)
            // against FX_SHORT_RETURN (ordinal 3) gives -2, so the input channel target sorts
            // first whatever the numbers.
            return mType.ordinal() - o.mType.ordinal();
        }
    }
}
