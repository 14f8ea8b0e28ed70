/*
 * Builds one lookup table per control kind (switch, fader, rotary, tri-LED) that maps each
 * assignment type to a set of fifteen visibility flags. Each flag row below is copied field by
 * field into a cVisibleOptionData, which is stored at the slot given by the assignment type's
 * ordinal. Callers get the single shared instance through GetInst and then read the entry for a
 * type through the matching Get*OptionData method. Several assignment types reuse the same flag
 * row, so they show the same options.
 */
package com.galderex.ilive.RS485;

public class cRS485PageOptionPanels
{
    /**
     * Every row holds exactly fifteen flags, read by position in the cVisibleOptionData
     * constructor: 0 source channel number, 1 source channel type, 2 target number, 3 target type,
     * 4 max gain, 5 min gain, 6 LCD edit, 7 colour, 8 pickup, 9 MIDI, 10 MIDI level controls, 11
     * preset number, 12 combo PAFL type, 13 FX options, 14 combo PAFL scene. This row clears them
     * all.
     */
    boolean[] UNUSED_OPTIONS                = new boolean[] { false, false, false, false, false, false, false, false, false, false, false, false, false, false, false };
    boolean[] DCA_MUTE_OPTIONS              = new boolean[] { true,  false, false, false, false, false, false, false, false, false, false, false, false, false, false };
    boolean[] IP_MUTE_OPTIONS               = new boolean[] { true,  false, false, false, false, false, false, false, false, false, false, false, false, false, false };
    /**
     * Unlike the DCA, input and FX return mute rows, this row also sets position 1, so the source
     * channel type is visible as well as the number.
     */
    boolean[] MIX_MUTE_OPTIONS              = new boolean[] { true,  true,  false, false, false, false, false, false, false, false, false, false, false, false, false };
    boolean[] FX_RETURN_MUTE_OPTIONS        = new boolean[] { true,  false, false, false, false, false, false, false, false, false, false, false, false, false, false };
    /**
     * Positions 0, 4 and 5 are set, so a level control shows the source channel number together
     * with max and min gain.
     */
    boolean[] DCA_LEVEL_OPTIONS             = new boolean[] { true,  false, false, false, true,  true,  false, false, false, false, false, false, false, false, false };
    boolean[] IP_LEVEL_OPTIONS              = new boolean[] { true,  false, false, false, true,  true,  false, false, false, false, false, false, false, false, false };
    boolean[] MIX_LEVEL_OPTIONS             = new boolean[] { true,  true,  false, false, true,  true,  false, false, false, false, false, false, false, false, false };
    /**
     * Sets positions 0 to 5, so both the source and the target (number and type) are shown along
     * with the gain range. The matrix send row below is identical.
     */
    boolean[] AUX_SEND_LEVEL_OPTIONS        = new boolean[] { true,  true,  true,  true,  true,  true,  false, false, false, false, false, false, false, false, false };
    boolean[] FX_RETURN_LEVEL_OPTIONS       = new boolean[] { true,  false, false, false, true,  true,  false, false, false, false, false, false, false, false, false };
    boolean[] MATRIX_SEND_LEVEL_OPTIONS     = new boolean[] { true,  true,  true,  true,  true,  true,  false, false, false, false, false, false, false, false, false };
    /**
     * Only position 7 (colour) is set, so a static LED shows nothing but a colour choice.
     */
    boolean[] LED_COLOUR_OPTIONS            = new boolean[] { false, false, false, false, false, false, false, true,  false, false, false, false, false, false, false };
    /**
     * The three fader rows match the level rows above plus position 8 (pickup). For example,
     * FADER_SINGLE_LEVEL sets 0, 1, 4, 5 and 8: source number, source type, max gain, min gain and
     * pickup.
     */
    boolean[] FADER_NOCHANNEL_LEVEL         = new boolean[] { true,  false, false, false, true,  true,  false, false, true,  false, false, false, false, false, false };
    boolean[] FADER_SINGLE_LEVEL            = new boolean[] { true,  true,  false, false, true,  true,  false, false, true,  false, false, false, false, false, false };
    boolean[] FADER_DOUBLE_LEVEL            = new boolean[] { true,  true,  true,  true,  true,  true,  false, false, true,  false, false, false, false, false, false };
    boolean[] MIDI_OPTIONS                  = new boolean[] { false, false, false, false, false, false, false, false, false, true,  false, false, false, false, false };
    /**
     * Position 9 alone is the plain MIDI row. This one adds position 10, so faders and rotaries
     * mapped to a custom MIDI string also show the level controls.
     */
    boolean[] MIDI_LEVEL_OPTIONS            = new boolean[] { false, false, false, false, false, false, false, false, false, true,  true,  false, false, false, false };
    boolean[] PRESET_RECALL_OPTIONS         = new boolean[] { false, false, false, false, false, false, false, false, false, false, false, true,  false, false, false };
    boolean[] COMBO_PAFL_OPTIONS            = new boolean[] { true,  true,  false, false, false, false, false, false, false, false, false, false, true,  false, false };
    /**
     * Same as COMBO_PAFL_OPTIONS with position 14 added, so the combo PAFL scene option appears
     * next to the combo PAFL type.
     */
    boolean[] COMBO_PAFL_SCENE_OPTIONS      = new boolean[] { true,  true,  false, false, false, false, false, false, false, false, false, false, true,  false, true  };
    boolean[] FX_UNIT_OPTIONS               = new boolean[] { false, false, false, false, false, false, false, false, false, false, false, false, false, true,  false };

    /**
     * Holds the visibility of each option as a named boolean rather than an array index. It is a
     * non-static inner class, so instances can only be created through an enclosing
     * cRS485PageOptionPanels.
     */
    public class cVisibleOptionData
    {
        public boolean mSourceChannelNum = false;
        public boolean mSourceChannelType = false;
        public boolean mTargetNum = false;
        public boolean mTargetType = false;
        public boolean mMaxGain = false;
        public boolean mMinGain = false;

        public boolean mLCDEdit = false;
        public boolean mColour = false;
        public boolean mPickup = false;

        public boolean mMidi = false;
        public boolean mMidiLevelControls = false;
        public boolean mPresetNumber = false;

        public boolean mComboPAFLType = false;
        public boolean mFXOptions = false;
        /**
         * Gets no initializer, but as a boolean field it still starts false until the constructor
         * assigns it.
         */
        public boolean mComboPAFLScene;

        /**
         * Reads VisChoices strictly in field order, so the order of these assignments defines what
         * each position in the rows above means. Reordering them shifts every row's meaning. An
         * array shorter than fifteen throws ArrayIndexOutOfBoundsException, and entries past the
         * fifteenth are ignored.
         */
        public cVisibleOptionData( boolean[] VisChoices )
        {
            // Post-increment means each assignment reads the current position and then advances.
            // The first reads index 0 and the last reads index 14.
            int Index = 0;
            mSourceChannelNum = VisChoices[Index++];
            mSourceChannelType = VisChoices[Index++];
            mTargetNum = VisChoices[Index++];
            mTargetType = VisChoices[Index++];
            mMaxGain = VisChoices[Index++];
            mMinGain = VisChoices[Index++];
            mLCDEdit = VisChoices[Index++];
            mColour = VisChoices[Index++];
            mPickup = VisChoices[Index++];
            mMidi = VisChoices[Index++];
            mMidiLevelControls = VisChoices[Index++];
            mPresetNumber = VisChoices[Index++];
            mComboPAFLType = VisChoices[Index++];
            mFXOptions = VisChoices[Index++];
            mComboPAFLScene = VisChoices[Index++];
        }
    }

    /**
     * Each table is sized to the number of constants in its enum and indexed by ordinal. A
     * constant that the constructor does not assign keeps a null slot, and its getter returns
     * null.
     */
    cVisibleOptionData mSwitchOptionData[] = new cVisibleOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.values().length];
    cVisibleOptionData mFaderOptionData[] = new cVisibleOptionData[cSoftFaderSetting.eSoftFaderAssignType.values().length];
    cVisibleOptionData mRotaryOptionData[] = new cVisibleOptionData[cSoftRotarySetting.eSoftRotaryAssignType.values().length];
    cVisibleOptionData mLEDOptionData[] = new cVisibleOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.values().length];

    /**
     * Filled on the first GetInst call and returned unchanged afterwards.
     */
    static cRS485PageOptionPanels mInstance;

    /**
     * The constructor is private, so the tables are built exactly once, through GetInst. Each
     * assignment creates a new cVisibleOptionData, so types that share a row still get separate
     * objects, and their flags are copied out of the row when they are built.
     */
    private cRS485PageOptionPanels()
    {
        // switches
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.SOFT_SWITCH_UNUSED.ordinal()] = new cVisibleOptionData( UNUSED_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.DCA_MUTE_TOGGLE.ordinal()] = new cVisibleOptionData( DCA_MUTE_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.IP_MUTE_TOGGLE.ordinal()] = new cVisibleOptionData( IP_MUTE_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.MIX_MUTE_TOGGLE.ordinal()] = new cVisibleOptionData( MIX_MUTE_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_MUTE_TOGGLE.ordinal()] = new cVisibleOptionData( FX_RETURN_MUTE_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_UP.ordinal()] = new cVisibleOptionData( DCA_LEVEL_OPTIONS );
        // Up and down variants of the same level target share one row, so both directions show
        // identical options.
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_DOWN.ordinal()] = new cVisibleOptionData( DCA_LEVEL_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_UP.ordinal()] = new cVisibleOptionData( IP_LEVEL_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_DOWN.ordinal()] = new cVisibleOptionData( IP_LEVEL_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_UP.ordinal()] = new cVisibleOptionData( MIX_LEVEL_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_DOWN.ordinal()] = new cVisibleOptionData( MIX_LEVEL_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_DOWN.ordinal()] = new cVisibleOptionData( AUX_SEND_LEVEL_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_UP.ordinal()] = new cVisibleOptionData( AUX_SEND_LEVEL_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_DOWN.ordinal()] = new cVisibleOptionData( FX_RETURN_LEVEL_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_UP.ordinal()] = new cVisibleOptionData( FX_RETURN_LEVEL_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_DOWN.ordinal()] = new cVisibleOptionData( MATRIX_SEND_LEVEL_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_UP.ordinal()] = new cVisibleOptionData( MATRIX_SEND_LEVEL_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.CUSTOM_MIDI_STRING.ordinal()] = new cVisibleOptionData( MIDI_OPTIONS );
        // Each PAFL toggle reuses the mute row of the same channel family, so it shows the same
        // source fields as the matching mute toggle.
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.DCA_PAFL_TOGGLE.ordinal()] = new cVisibleOptionData( DCA_MUTE_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.IP_PAFL_TOGGLE.ordinal()] = new cVisibleOptionData( IP_MUTE_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.MIX_PAFL_TOGGLE.ordinal()] = new cVisibleOptionData( MIX_MUTE_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_PAFL_TOGGLE.ordinal()] = new cVisibleOptionData( FX_RETURN_MUTE_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.PATCH_RECALL.ordinal()] = new cVisibleOptionData( PRESET_RECALL_OPTIONS );
        // Talkback, mix select and mix assign select all reuse MIX_MUTE_OPTIONS, which shows the
        // source channel number and type only.
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.TALKBACK.ordinal()] = new cVisibleOptionData( MIX_MUTE_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT.ordinal()] = new cVisibleOptionData( IP_MUTE_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.MIX_SELECT.ordinal()] = new cVisibleOptionData( MIX_MUTE_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_SELECT.ordinal()] = new cVisibleOptionData( FX_RETURN_MUTE_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.MIX_ASSIGN_SELECT.ordinal()] = new cVisibleOptionData( MIX_MUTE_OPTIONS );
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT.ordinal()] = new cVisibleOptionData( COMBO_PAFL_OPTIONS );
        // Tap tempo reuses FX_UNIT_OPTIONS, which shows only the FX options at position 13. The
        // tempo display LED below does the same.
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.TAP_TEMPO.ordinal()] = new cVisibleOptionData( FX_UNIT_OPTIONS );
        // Assigns the last switch slot handled here. Any switch constant not listed keeps a null
        // slot.
        mSwitchOptionData[cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT.ordinal()] = new cVisibleOptionData( COMBO_PAFL_SCENE_OPTIONS );

        // faders
        mFaderOptionData[cSoftFaderSetting.eSoftFaderAssignType.SOFT_FADER_UNUSED.ordinal()] = new cVisibleOptionData( UNUSED_OPTIONS );
        // Input, DCA and FX return faders use the no-channel row (source number, gain range,
        // pickup). Mix faders add the source type. Aux and matrix send faders add both target
        // fields.
        mFaderOptionData[cSoftFaderSetting.eSoftFaderAssignType.IP_LEVEL.ordinal()] = new cVisibleOptionData( FADER_NOCHANNEL_LEVEL );
        mFaderOptionData[cSoftFaderSetting.eSoftFaderAssignType.MIX_LEVEL.ordinal()] = new cVisibleOptionData( FADER_SINGLE_LEVEL );
        mFaderOptionData[cSoftFaderSetting.eSoftFaderAssignType.DCA_LEVEL.ordinal()] = new cVisibleOptionData( FADER_NOCHANNEL_LEVEL );
        mFaderOptionData[cSoftFaderSetting.eSoftFaderAssignType.AUX_SEND_LEVEL.ordinal()] = new cVisibleOptionData( FADER_DOUBLE_LEVEL );
        mFaderOptionData[cSoftFaderSetting.eSoftFaderAssignType.FX_RETURN_LEVEL.ordinal()] = new cVisibleOptionData( FADER_NOCHANNEL_LEVEL );
        mFaderOptionData[cSoftFaderSetting.eSoftFaderAssignType.MATRIX_SEND_LEVEL.ordinal()] = new cVisibleOptionData( FADER_DOUBLE_LEVEL );
        // A MIDI fader shows only the MIDI and MIDI level controls, with no source, gain or pickup
        // fields.
        mFaderOptionData[cSoftFaderSetting.eSoftFaderAssignType.CUSTOM_MIDI_STRING.ordinal()] = new cVisibleOptionData( MIDI_LEVEL_OPTIONS );

        // rotaries
        mRotaryOptionData[cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_UNUSED.ordinal()] = new cVisibleOptionData( UNUSED_OPTIONS );
        // Rotaries use the plain level rows, which lack the pickup flag that the fader rows set.
        mRotaryOptionData[cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_IP_LEVEL.ordinal()] = new cVisibleOptionData( IP_LEVEL_OPTIONS );
        mRotaryOptionData[cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_MIX_LEVEL.ordinal()] = new cVisibleOptionData( MIX_LEVEL_OPTIONS );
        mRotaryOptionData[cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_DCA_LEVEL.ordinal()] = new cVisibleOptionData( DCA_LEVEL_OPTIONS );
        mRotaryOptionData[cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_AUX_SEND_LEVEL.ordinal()] = new cVisibleOptionData( AUX_SEND_LEVEL_OPTIONS );
        mRotaryOptionData[cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_FX_RETURN_LEVEL.ordinal()] = new cVisibleOptionData( FX_RETURN_LEVEL_OPTIONS );
        mRotaryOptionData[cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_MATRIX_SEND_LEVEL.ordinal()] = new cVisibleOptionData( MATRIX_SEND_LEVEL_OPTIONS );
        mRotaryOptionData[cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_CUSTOM_MIDI_STRING.ordinal()] = new cVisibleOptionData( MIDI_LEVEL_OPTIONS );

        // tri-leds
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.DCA_MUTE_DISPLAY.ordinal()] = new cVisibleOptionData( DCA_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_MUTE_DISPLAY.ordinal()] = new cVisibleOptionData( IP_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_MUTE_DISPLAY.ordinal()] = new cVisibleOptionData( MIX_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_MUTE_DISPLAY.ordinal()] = new cVisibleOptionData( FX_RETURN_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.DCA_ON_DISPLAY.ordinal()] = new cVisibleOptionData( DCA_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_ON_DISPLAY.ordinal()] = new cVisibleOptionData( IP_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ON_DISPLAY.ordinal()] = new cVisibleOptionData( MIX_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_ON_DISPLAY.ordinal()] = new cVisibleOptionData( FX_RETURN_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.DCA_PAFL_DISPLAY.ordinal()] = new cVisibleOptionData( DCA_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_PAFL_DISPLAY.ordinal()] = new cVisibleOptionData( IP_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_PAFL_DISPLAY.ordinal()] = new cVisibleOptionData( MIX_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_PAFL_DISPLAY.ordinal()] = new cVisibleOptionData( FX_RETURN_MUTE_OPTIONS );
        // The only LED entry whose only visible option is colour.
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.STATIC_LED.ordinal()] = new cVisibleOptionData( LED_COLOUR_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.TALKBACK_ASSIGNED_DISPLAY.ordinal()] = new cVisibleOptionData( MIX_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY.ordinal()] = new cVisibleOptionData( IP_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_CHANNEL_SELECT_DISPLAY.ordinal()] = new cVisibleOptionData( MIX_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_CHANNEL_SELECT_DISPLAY.ordinal()] = new cVisibleOptionData( FX_RETURN_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ASSIGN_DISPLAY.ordinal()] = new cVisibleOptionData( MIX_MUTE_OPTIONS );
        mLEDOptionData[cSoftTriLEDSetting.eSoftTriLEDAssignType.TEMPO_DISPLAY.ordinal()] = new cVisibleOptionData( FX_UNIT_OPTIONS );
    }

    /**
     * Builds the instance lazily on the first call and returns the same object on every later
     * call.
     */
    public static cRS485PageOptionPanels GetInst()
    {
        // Only the first call with mInstance still null runs the constructor and fills all four
        // tables.
        if( mInstance == null )
        {
            mInstance = new cRS485PageOptionPanels();
        }
        return mInstance;
    }

    /**
     * Looks the type up by its ordinal. A null Type throws NullPointerException, and a type with
     * no assigned entry gives null.
     */
    public cVisibleOptionData GetSwitchOptionData( cSoftSwitchSetting.eSoftSwitchAssignType Type )
    {
        return mSwitchOptionData[Type.ordinal()];
    }

    /**
     * Indexes mFaderOptionData by ordinal. The table has one slot per fader enum constant, so the
     * index cannot go out of range, but the result can be null.
     */
    public cVisibleOptionData GetFaderOptionData( cSoftFaderSetting.eSoftFaderAssignType Type )
    {
        return mFaderOptionData[Type.ordinal()];
    }

    /**
     * Same ordinal lookup, against the rotary table.
     */
    public cVisibleOptionData GetRotaryOptionData( cSoftRotarySetting.eSoftRotaryAssignType Type )
    {
        return mRotaryOptionData[Type.ordinal()];
    }

    /**
     * Same ordinal lookup, against the tri-LED table. Only the LED types assigned in the
     * constructor return a non-null entry.
     */
    public cVisibleOptionData GetLEDOptionData( cSoftTriLEDSetting.eSoftTriLEDAssignType Type )
    {
        // Returns the stored object itself, not a copy, so any changes a caller makes to its
        // fields are seen by every later caller for that type.
        return mLEDOptionData[Type.ordinal()];
    }
}
