/*
 * Builds the settings for surface soft controls (switches, faders, rotaries and tri-colour LEDs)
 * from values that a requestor supplies. Each public Create method switches on an assignment type
 * and hands off to a private builder. That builder makes a new setting object, stamps the type on
 * it and fills a control-data object from the requestor's getters. Channel strip types are stored
 * as enum ordinals. Some assignments fix the strip type, such as DCA, input or FX return, while
 * the rest read it from the requestor. The requestor is the only shared state, and it is read at
 * build time, so its values must be set before a Create call.
 */
package com.galderex.ilive.RS485;

import com.galderex.ilive.cMixConfigurationSettings;

public class cSoftControlBuilder {

    /**
     * Supplies every value the builders need. A build calls only the getters that its assignment
     * type uses: a tap-tempo switch, for example, reads just GetFXUnit and GetStereoSide, so the
     * other getters can return anything for that build.
     */
    public interface iSoftControlRequestor
    {
        // Common Data
        int GetSourceChannelNumber();
        /**
         * Read whenever the strip type is not fixed by the assignment, then turned into an int
         * with ordinal(). A null return on those paths therefore throws NullPointerException.
         */
        cMixConfigurationSettings.eChannelStripType GetSourceChannelType();

        // Level Control Data
        int GetTargetChannelNumber();
        /**
         * The target channel is read only by the aux-send and matrix-send level builds, which fill
         * the double-ended level data.
         */
        cMixConfigurationSettings.eChannelStripType GetTargetChannelType();
        /**
         * The level builders require min gain strictly below max gain. Equal or inverted values
         * make them throw LEVEL_CONTROL_RANGE_ZERO.
         */
        int GetMinGain();
        int GetMaxGain();

        // Custom Midi Controls
        boolean GetMIDIReverse();
        /**
         * The text handed to BuildMIDIFromText by both the simple (switch) and ranged (fader,
         * rotary) MIDI builds. A parse failure surfaces as cMIDIException.
         */
        String GetMIDIString();
        /**
         * Used only by the ranged MIDI build. It must be strictly greater than GetMinVal, or the
         * build throws LEVEL_CONTROL_RANGE_ZERO before the MIDI text is parsed.
         */
        int GetMaxVal();
        int GetMinVal();

        // Soft Fader Controls
        boolean GetPickupMode();

        // Static Tri LED Controls
        cStaticTriLEDData.eLEDColour GetColour();

        // PAFL Control
        cComboPAFLData.eComboPAFLType GetComboPAFLChoice();

        // PAFL Scene Control
        cComboPAFLData.eComboPAFLType GetComboPAFLSceneChoice();
        /**
         * Read only for the PAFL scene combo switch, together with GetComboPAFLSceneChoice.
         */
        int GetComboSceneNumber();

        // Patch Recall
        int GetPresetNumber();

        // Tap Tempo Control
        int GetFXUnit();
        /**
         * Read together with GetFXUnit both by the tap-tempo switch and by the tempo display LED,
         * so both controls get the same pair of values.
         */
        int GetStereoSide();
    }

    /**
     * The builder's only state, and it is not null-checked. A null requestor goes unnoticed until
     * a builder calls a getter; the unused builders never call one.
     */
    iSoftControlRequestor mRequestor;

    /**
     * Only the reference is kept. Getters run at each Create call, so changing the requestor's
     * values between calls changes what later builds produce.
     */
    public cSoftControlBuilder(iSoftControlRequestor Requestor)
    {
        mRequestor = Requestor;
    }


    // SOFT SWITCH CREATION
    //----------------------------------------------------------

    public cSoftSwitchSetting CreateSoftSwitch(cSoftSwitchSetting.eSoftSwitchAssignType Type) throws cMIDIException, cSoftControlException
    {
        // There is no default branch, so a type that matches none of the cases leaves this null
        // and null is returned. A null Type throws NullPointerException at the switch.
        cSoftSwitchSetting NewSetting = null;
        switch(Type)
        {
            case SOFT_SWITCH_UNUSED:
                NewSetting = CreateSwitchUnused();
                break;

            // Mute and PAFL toggles share one builder. The passed type is stored on the setting,
            // and the strip type is forced to DCA.
            case DCA_MUTE_TOGGLE:
            case DCA_PAFL_TOGGLE:
                NewSetting = CreateSwitchDCAMute(Type);
                break;

            case IP_MUTE_TOGGLE:
            case IP_PAFL_TOGGLE:
            case IP_SELECT:
                NewSetting = CreateSwitchIPMute(Type);
                break;

            // These types all go to the builder that takes the strip type from the requestor
            // instead of fixing it.
            case MIX_MUTE_TOGGLE:
            case MIX_PAFL_TOGGLE:
            case MIX_SELECT:
            case MIX_ASSIGN_SELECT:
            case TALKBACK:
                NewSetting = CreateSwitchMixMute(Type);
                break;

            case FX_RETURN_MUTE_TOGGLE:
            case FX_RETURN_PAFL_TOGGLE:
            case FX_RETURN_SELECT:
                NewSetting = CreateSwitchFXReturnMute(Type);
                break;

            // Every up/down pair goes to CreateSwitchLevel, which can throw cSoftControlException
            // when the gain range is empty or inverted.
            case DCA_LEVEL_UP:
            case DCA_LEVEL_DOWN:
            case IP_LEVEL_UP:
            case IP_LEVEL_DOWN:
            case MIX_LEVEL_UP:
            case MIX_LEVEL_DOWN:
            case AUX_SEND_LEVEL_UP:
            case AUX_SEND_LEVEL_DOWN:
            case FX_RETURN_LEVEL_UP:
            case FX_RETURN_LEVEL_DOWN:
            case MATRIX_SEND_LEVEL_UP:
            case MATRIX_SEND_LEVEL_DOWN:
                NewSetting = CreateSwitchLevel(Type);
                break;

            // Parsing the requestor's MIDI text happens here, so cMIDIException can propagate out
            // of this case.
            case CUSTOM_MIDI_STRING:
                NewSetting = CreateSwitchMidi();
                break;

            case PATCH_RECALL:
                NewSetting = CreateSwitchPresetRecall();
                break;

            case COMBO_PAFL_SURFACE_SELECT:
                NewSetting = CreateSwitchPAFLCombo();
                break;

            case COMBO_PAFL_SCENE_SURFACE_SELECT:
                NewSetting = CreateSwitchPAFLSceneCombo();
                break;

            case TAP_TEMPO:
                NewSetting = CreateSwitchTapTempo();
                break;

        }

        return NewSetting;
    }


    // SOFT FADER CREATION
    //----------------------------------------------------------

    public cSoftFaderSetting CreateSoftFader(cSoftFaderSetting.eSoftFaderAssignType Type) throws cMIDIException, cSoftControlException
    {
        cSoftFaderSetting NewSetting = null;
        // Unlike the switch version, the default branch means any non-null type yields a setting:
        // unknown or unused types become an unused fader.
        switch(Type)
        {
            case IP_LEVEL:
            case DCA_LEVEL:
            case MIX_LEVEL:
            case AUX_SEND_LEVEL:
            case FX_RETURN_LEVEL:
            case MATRIX_SEND_LEVEL:
                NewSetting = CreateFaderLevel(Type);
                break;

            // Faders get ranged MIDI data, so both a bad value range and a bad MIDI string can
            // throw here.
            case CUSTOM_MIDI_STRING:
                NewSetting = CreateFaderMidi();
                break;

            // This catches every type not listed above, including the unused assignment itself,
            // and builds the unused setting without touching the requestor.
            default:
                NewSetting = CreateFaderUnused();
                break;

        }

        return NewSetting;
    }


    // SOFT ROTARY CREATION
    //----------------------------------------------------------

    public cSoftRotarySetting CreateSoftRotary(cSoftRotarySetting.eSoftRotaryAssignType Type) throws cMIDIException, cSoftControlException
    {
        cSoftRotarySetting NewSetting = null;
        // This mirrors CreateSoftFader: listed level types build level data, the custom MIDI type
        // builds ranged MIDI data, and everything else becomes an unused rotary.
        switch(Type)
        {
            case SOFT_ROTARY_IP_LEVEL:
            case SOFT_ROTARY_MIX_LEVEL:
            case SOFT_ROTARY_DCA_LEVEL:
            case SOFT_ROTARY_AUX_SEND_LEVEL:
            case SOFT_ROTARY_FX_RETURN_LEVEL:
            case SOFT_ROTARY_MATRIX_SEND_LEVEL:
                NewSetting = CreateRotaryLevel(Type);
                break;

            case SOFT_ROTARY_CUSTOM_MIDI_STRING:
                NewSetting = CreateRotaryMidi();
                break;

            default:
                NewSetting = CreateRotaryUnused();
                break;

        }

        return NewSetting;
    }


    // SOFT TRI LED CREATION
    //----------------------------------------------------------

    public cSoftTriLEDSetting CreateSoftTriLED(cSoftTriLEDSetting.eSoftTriLEDAssignType Type)
    {
        cSoftTriLEDSetting NewSetting = null;
        // The mute, on, PAFL, select, talkback and assign display cases fall through deliberately
        // to one builder, as the "All same data" markers note. No default exists, so an unmatched
        // type returns null. No checked exceptions are declared because no LED build validates a
        // range or parses MIDI text.
        switch(Type)
        {
            case DCA_MUTE_DISPLAY:
            case IP_MUTE_DISPLAY:
            case MIX_MUTE_DISPLAY:
            case FX_RETURN_MUTE_DISPLAY:
                // All same data
            case DCA_ON_DISPLAY:
            case IP_ON_DISPLAY:
            case MIX_ON_DISPLAY:
            case FX_RETURN_ON_DISPLAY:
                // All same data
            case DCA_PAFL_DISPLAY:
            case IP_PAFL_DISPLAY:
            case MIX_PAFL_DISPLAY:
            case FX_RETURN_PAFL_DISPLAY:
                // All same data
            case TALKBACK_ASSIGNED_DISPLAY:
            case IP_CHANNEL_SELECT_DISPLAY:
            case MIX_CHANNEL_SELECT_DISPLAY:
            case FX_RETURN_CHANNEL_SELECT_DISPLAY:
                // All same data
            case MIX_ASSIGN_DISPLAY:
                NewSetting = CreateTriLEDMute(Type);
                break;

            case STATIC_LED:
                NewSetting = CreateTriLEDStaticColour(Type);
                break;

            case TEMPO_DISPLAY:
                NewSetting = CreateTriLEDTempo(Type);
                break;
        }

        return NewSetting;
    }







    // PRIVATE SOFT SWITCH BUILDS
    //----------------------------------------------------------

    private cSoftSwitchSetting CreateSwitchUnused()
    {
        // The requestor is not consulted, and the stored type is always the unused value, whatever
        // type the caller started with.
        cSoftSwitchSetting Unused = new cSoftSwitchSetting();

        // Fill Type
        Unused.mSoftSwitchAssignmentType = cSoftSwitchSetting.eSoftSwitchAssignType.SOFT_SWITCH_UNUSED;

        // Fill Data
        Unused.mSoftSwitchControlData = new cUnusedData();

        return Unused;
    }

    /**
     * Serves both DCA mute and DCA PAFL toggles. Only the source channel number comes from the
     * requestor; GetSourceChannelType is ignored.
     */
    private cSoftSwitchSetting CreateSwitchDCAMute(cSoftSwitchSetting.eSoftSwitchAssignType Type)
    {
        cSoftSwitchSetting DCAMute = new cSoftSwitchSetting();

        // Fill Type
        DCAMute.mSoftSwitchAssignmentType = Type;

        // Fill Data
        cMuteData Data = new cMuteData();

        Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
        // The strip type is stored as an int ordinal, so reordering eChannelStripType would change
        // the stored value for every setting built this way.
        Data.mChannelType = cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.ordinal();

        DCAMute.mSoftSwitchControlData = Data;

        return DCAMute;

    }

    /**
     * Serves the input mute, PAFL and select switches, with the strip type fixed to input.
     */
    private cSoftSwitchSetting CreateSwitchIPMute(cSoftSwitchSetting.eSoftSwitchAssignType Type)
    {
        cSoftSwitchSetting IPMute = new cSoftSwitchSetting();

        // Fill Type
        IPMute.mSoftSwitchAssignmentType = Type;

        // Fill Data
        cMuteData Data = new cMuteData();

        Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
        Data.mChannelType = cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal();

        IPMute.mSoftSwitchControlData = Data;

        return IPMute;

    }

    /**
     * This is the only switch mute builder that takes the strip type from the requestor. It also
     * serves select, assign select and talkback.
     */
    private cSoftSwitchSetting CreateSwitchMixMute(cSoftSwitchSetting.eSoftSwitchAssignType Type)
    {
        cSoftSwitchSetting MixMute = new cSoftSwitchSetting();

        // Fill Type
        MixMute.mSoftSwitchAssignmentType = Type;

        // Fill Data
        cMuteData Data = new cMuteData();

        Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
        Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();

        MixMute.mSoftSwitchControlData = Data;

        return MixMute;
    }

    /**
     * Serves the FX return mute, PAFL and select switches, with the strip type fixed to FX return.
     */
    private cSoftSwitchSetting CreateSwitchFXReturnMute(cSoftSwitchSetting.eSoftSwitchAssignType Type)
    {
        cSoftSwitchSetting Mute = new cSoftSwitchSetting();

        // Fill Type
        Mute.mSoftSwitchAssignmentType = Type;

        // Fill Data
        cMuteData Data = new cMuteData();

        Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
        Data.mChannelType = cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.ordinal();

        Mute.mSoftSwitchControlData = Data;

        return Mute;
    }

    /**
     * Single-ended data (DCA, input, mix, FX return) sets only the source and marks the target as
     * channel 0 with UNUSED type. Double-ended data (aux and matrix sends) reads both ends from
     * the requestor. The gain range is checked after the data is attached, so a thrown exception
     * discards the half-built setting.
     */
    private cSoftSwitchSetting CreateSwitchLevel(cSoftSwitchSetting.eSoftSwitchAssignType Type) throws cSoftControlException
    {
        cSoftSwitchSetting Level = new cSoftSwitchSetting();

        // Fill Type
        Level.mSoftSwitchAssignmentType = Type;

        // Fill Base Data
        cLevelData Data = null;

        // Callers must pass one of the listed level types, and CreateSoftSwitch ensures this. Any
        // other type leaves Data null for the gain assignments below.
        switch(Type)
        {
            case DCA_LEVEL_UP:
            case DCA_LEVEL_DOWN:
                Data = new cLevelDataSingle();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.ordinal();
                // Target number 0 paired with UNUSED_CHANNEL is the marker this builder uses for
                // "no target" in every single-ended case.
                Data.mToChannelNumber = 0;
                Data.mToChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL.ordinal();

                break;

            case IP_LEVEL_UP:
            case IP_LEVEL_DOWN:
                Data = new cLevelDataSingle();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal();
                Data.mToChannelNumber = 0;
                Data.mToChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL.ordinal();
                break;

            case MIX_LEVEL_UP:
            case MIX_LEVEL_DOWN:
                Data = new cLevelDataSingle();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
                Data.mToChannelNumber = 0;
                Data.mToChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL.ordinal();
                break;

            case AUX_SEND_LEVEL_UP:
            case AUX_SEND_LEVEL_DOWN:
                // Aux sends need both ends, so the target number and target type come from the
                // requestor rather than the UNUSED marker.
                Data = new cLevelDataDouble();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mToChannelNumber = mRequestor.GetTargetChannelNumber();

                Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
                Data.mToChannelType = mRequestor.GetTargetChannelType().ordinal();
                break;

            case FX_RETURN_LEVEL_UP:
            case FX_RETURN_LEVEL_DOWN:
                Data = new cLevelDataSingle();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.ordinal();
                Data.mToChannelNumber = 0;
                Data.mToChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL.ordinal();
                break;

            case MATRIX_SEND_LEVEL_UP:
            case MATRIX_SEND_LEVEL_DOWN:
                // Same shape as the aux case. Assigning the target type before the target number
                // has no effect on the result.
                Data = new cLevelDataDouble();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
                Data.mToChannelType = mRequestor.GetTargetChannelType().ordinal();
                Data.mToChannelNumber = mRequestor.GetTargetChannelNumber();
                break;

        }

        Data.mMinGain = mRequestor.GetMinGain();
        Data.mMaxGain = mRequestor.GetMaxGain();
        // Switches always store 0 here. The fader builder derives it from GetPickupMode, and the
        // rotary builder never assigns it.
        Data.NULLType = 0;


        Level.mSoftSwitchControlData = Data;

        // Using >= rejects both an empty range and an inverted one. Min -10 with max -10 throws
        // LEVEL_CONTROL_RANGE_ZERO, as does min 6 with max 0, while min -20 with max 0 passes.
        if (Data.mMinGain >= Data.mMaxGain)
        {
            throw new cSoftControlException(cSoftControlException.eSoftControlError.LEVEL_CONTROL_RANGE_ZERO);
        }


        return Level;
    }


    // PRIVATE SOFT FADER BUILDS
    //----------------------------------------------------------

    private cSoftFaderSetting CreateFaderUnused()
    {
        cSoftFaderSetting Unused = new cSoftFaderSetting();

        // Fill Type
        Unused.mSoftFaderAssignmentType = cSoftFaderSetting.eSoftFaderAssignType.SOFT_FADER_UNUSED;

        // Fill Data
        Unused.mSoftFaderControlData = new cUnusedData();

        return Unused;
    }

    /**
     * The layout is the same as the switch level build, except that every case uses the Pickup
     * subclasses of the level data and the pickup flag is filled from the requestor.
     */
    private cSoftFaderSetting CreateFaderLevel(cSoftFaderSetting.eSoftFaderAssignType Type) throws cSoftControlException
    {
        cSoftFaderSetting Level = new cSoftFaderSetting();

        // Fill Type
        Level.mSoftFaderAssignmentType = Type;

        // Fill Base Data
        cLevelData Data = null;

        switch(Type)
        {
            case IP_LEVEL:
                // The Pickup data classes are assigned to a cLevelData variable, so the shared
                // fields below can be set without knowing the concrete class.
                Data = new cLevelDataSinglePickup();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal();
                Data.mToChannelNumber = 0;
                Data.mToChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL.ordinal();

            break;

            case DCA_LEVEL:
                Data = new cLevelDataSinglePickup();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.ordinal();
                Data.mToChannelNumber = 0;
                Data.mToChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL.ordinal();
            break;

            case MIX_LEVEL:
                Data = new cLevelDataSinglePickup();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
                Data.mToChannelNumber = 0;
                Data.mToChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL.ordinal();
            break;

            case AUX_SEND_LEVEL:
                Data = new cLevelDataDoublePickup();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mToChannelNumber = mRequestor.GetTargetChannelNumber();

                Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
                Data.mToChannelType = mRequestor.GetTargetChannelType().ordinal();

                break;

            case FX_RETURN_LEVEL:
                Data = new cLevelDataSinglePickup();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.ordinal();
                Data.mToChannelNumber = 0;
                Data.mToChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL.ordinal();
                break;

            case MATRIX_SEND_LEVEL:
                Data = new cLevelDataDoublePickup();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
                Data.mToChannelType = mRequestor.GetTargetChannelType().ordinal();
                Data.mToChannelNumber = mRequestor.GetTargetChannelNumber();
                break;

        }

        Data.mMinGain = mRequestor.GetMinGain();
        Data.mMaxGain = mRequestor.GetMaxGain();
        // Pickup mode true is stored as 1 and false as 0, so a fader with pickup enabled gets
        // NULLType 1.
        Data.NULLType = mRequestor.GetPickupMode() ? 1 : 0;


        Level.mSoftFaderControlData = Data;

        // The same strict check as the switch build. Min 0 with max 0 throws, even after the
        // pickup flag has been set.
        if (Data.mMinGain >= Data.mMaxGain)
        {
            throw new cSoftControlException(cSoftControlException.eSoftControlError.LEVEL_CONTROL_RANGE_ZERO);
        }


        return Level;
    }


    // PRIVATE SOFT ROTARY BUILDS
    //----------------------------------------------------------

    private cSoftRotarySetting CreateRotaryUnused()
    {
        cSoftRotarySetting Unused = new cSoftRotarySetting();

        // Fill Type
        Unused.mSoftRotaryAssignmentType = cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_UNUSED;

        // Fill Data
        Unused.mSoftRotaryControlData = new cUnusedData();

        return Unused;
    }

    /**
     * Uses the plain single and double level classes, as switches do, and leaves NULLType
     * untouched, so rotaries carry no pickup setting.
     */
    private cSoftRotarySetting CreateRotaryLevel(cSoftRotarySetting.eSoftRotaryAssignType Type) throws cSoftControlException
    {
        cSoftRotarySetting Level = new cSoftRotarySetting();

        // Fill Type
        Level.mSoftRotaryAssignmentType = Type;

        // Fill Base Data
        cLevelData Data = null;

        switch(Type)
        {
            case SOFT_ROTARY_IP_LEVEL:
                Data = new cLevelDataSingle();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal();
                Data.mToChannelNumber = 0;
                Data.mToChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL.ordinal();

                break;

            case SOFT_ROTARY_MIX_LEVEL:
                Data = new cLevelDataSingle();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
                Data.mToChannelNumber = 0;
                Data.mToChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL.ordinal();
                break;

            case SOFT_ROTARY_DCA_LEVEL:
                Data = new cLevelDataSingle();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.ordinal();
                Data.mToChannelNumber = 0;
                Data.mToChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL.ordinal();
                break;

            case SOFT_ROTARY_AUX_SEND_LEVEL:
                Data = new cLevelDataDouble();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mToChannelNumber = mRequestor.GetTargetChannelNumber();

                Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
                Data.mToChannelType = mRequestor.GetTargetChannelType().ordinal();
                break;

            case SOFT_ROTARY_FX_RETURN_LEVEL:
                Data = new cLevelDataSingle();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.ordinal();
                Data.mToChannelNumber = 0;
                Data.mToChannelType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL.ordinal();
                break;

            case SOFT_ROTARY_MATRIX_SEND_LEVEL:
                Data = new cLevelDataDouble();

                Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
                Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
                Data.mToChannelType = mRequestor.GetTargetChannelType().ordinal();
                Data.mToChannelNumber = mRequestor.GetTargetChannelNumber();
                break;

        }

        Data.mMinGain = mRequestor.GetMinGain();
        // No pickup flag is set for rotaries. Only the gain range is copied before validation.
        Data.mMaxGain = mRequestor.GetMaxGain();


        Level.mSoftRotaryControlData = Data;

        // The strict range rule matches the other level builds: min must be below max, or
        // LEVEL_CONTROL_RANGE_ZERO is thrown.
        if (Data.mMinGain >= Data.mMaxGain)
        {
            throw new cSoftControlException(cSoftControlException.eSoftControlError.LEVEL_CONTROL_RANGE_ZERO);
        }


        return Level;
    }



    // PRIVATE SOFT TRI LED BUILDS
    //----------------------------------------------------------

    private cSoftTriLEDSetting CreateTriLEDMute(cSoftTriLEDSetting.eSoftTriLEDAssignType Type)
    {
        // Every mute-style display stores only a channel number and strip type. The display type
        // stored on the setting is what tells mute, on, PAFL and select apart.
        cSoftTriLEDSetting MuteSetting = new cSoftTriLEDSetting();

        // Fill Type
        MuteSetting.mSoftTriLEDAssignmentType = Type;

        // Fill Data
        cMuteData MuteData = new cMuteData();

        MuteData.mChannelNumber = mRequestor.GetSourceChannelNumber();

        // Types outside these groups leave mChannelType at whatever cMuteData starts it with.
        // Talkback and mix-assign displays take the strip type from the requestor, like the mix
        // group.
        switch(Type)
        {
            case DCA_MUTE_DISPLAY:
            case DCA_ON_DISPLAY:
            case DCA_PAFL_DISPLAY:

                MuteData.mChannelType = cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.ordinal();
                break;

            case IP_MUTE_DISPLAY:
            case IP_ON_DISPLAY:
            case IP_PAFL_DISPLAY:
            case IP_CHANNEL_SELECT_DISPLAY:
                MuteData.mChannelType = cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.ordinal();
                break;

            case MIX_MUTE_DISPLAY:
            case MIX_ON_DISPLAY:
            case MIX_PAFL_DISPLAY:
            case TALKBACK_ASSIGNED_DISPLAY:
            case MIX_CHANNEL_SELECT_DISPLAY:
            case MIX_ASSIGN_DISPLAY:
                MuteData.mChannelType = mRequestor.GetSourceChannelType().ordinal();
                break;

            case FX_RETURN_MUTE_DISPLAY:
            case FX_RETURN_ON_DISPLAY:
            case FX_RETURN_PAFL_DISPLAY:
            case FX_RETURN_CHANNEL_SELECT_DISPLAY:
                MuteData.mChannelType = cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.ordinal();
                break;
        }

        MuteSetting.mSoftTriLEDControlData = MuteData;

        return MuteSetting;
    }

    private cSoftTriLEDSetting CreateTriLEDStaticColour(cSoftTriLEDSetting.eSoftTriLEDAssignType Type)
    {
        cSoftTriLEDSetting ColourSetting = new cSoftTriLEDSetting();

        // Fill Type
        ColourSetting.mSoftTriLEDAssignmentType = Type;

        // Fill Data
        cStaticTriLEDData ColourData = new cStaticTriLEDData();

        // LED_ON is mapped to LED_RED before storing, so the stored colour is never LED_ON. Every
        // other value, including null, is stored unchanged.
        cStaticTriLEDData.eLEDColour Colour =  mRequestor.GetColour() ;

        if (Colour == cStaticTriLEDData.eLEDColour.LED_ON)
        {
            Colour = cStaticTriLEDData.eLEDColour.LED_RED;
        }

        ColourData.mColour = Colour;



        ColourSetting.mSoftTriLEDControlData = ColourData;

        return ColourSetting;
    }

    /**
     * Reads the same FX unit and stereo side getters as the tap-tempo switch, so the display and
     * the switch built from one requestor refer to the same unit and side.
     */
    private cSoftTriLEDSetting CreateTriLEDTempo(cSoftTriLEDSetting.eSoftTriLEDAssignType Type)
    {
        cSoftTriLEDSetting TempoSetting = new cSoftTriLEDSetting();

        // Fill Type
        TempoSetting.mSoftTriLEDAssignmentType = Type;

        // Fill Data
        cTapTempoData Data = new cTapTempoData();

        Data.mFXUnit = mRequestor.GetFXUnit();
        Data.mStereoSide = mRequestor.GetStereoSide();

        TempoSetting.mSoftTriLEDControlData = Data;

        return TempoSetting;
    }

    /**
     * Switches use the simple MIDI data, which has no reverse flag or value range. Only a text
     * parse failure can make this fail.
     */
    private cSoftSwitchSetting CreateSwitchMidi() throws cMIDIException
    {
        cSoftSwitchSetting MIDISetting = new cSoftSwitchSetting();

        // Fill Type
        MIDISetting.mSoftSwitchAssignmentType = cSoftSwitchSetting.eSoftSwitchAssignType.CUSTOM_MIDI_STRING;

        // Fill Data
        MIDISetting.mSoftSwitchControlData = BuildMIDIControlDataSimple();

        return MIDISetting;
    }

    /**
     * Faders use ranged MIDI data, so both the range check and the text parse can throw here.
     */
    private  cSoftFaderSetting CreateFaderMidi() throws cMIDIException, cSoftControlException
    {
        cSoftFaderSetting MIDISetting = new cSoftFaderSetting();

        // Fill Type
        MIDISetting.mSoftFaderAssignmentType = cSoftFaderSetting.eSoftFaderAssignType.CUSTOM_MIDI_STRING;

        // Fill Data
        MIDISetting.mSoftFaderControlData = BuildMIDIControlDataRanged();

        return MIDISetting;
    }


    /**
     * The rotary counterpart of CreateFaderMidi, producing the same ranged data with the rotary
     * custom MIDI type.
     */
    private  cSoftRotarySetting CreateRotaryMidi() throws cMIDIException, cSoftControlException
    {
        cSoftRotarySetting MIDISetting = new cSoftRotarySetting();

        // Fill Type
        MIDISetting.mSoftRotaryAssignmentType = cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_CUSTOM_MIDI_STRING;

        // Fill Data
        MIDISetting.mSoftRotaryControlData = BuildMIDIControlDataRanged();

        return MIDISetting;
    }

    /**
     * The order of steps matters: the range is validated before the text is parsed. Min 64 with
     * max 64 therefore throws cSoftControlException even when the MIDI text is also invalid, and
     * cMIDIException can arise only once the range has passed.
     */
    private cMIDIControlDataRanged BuildMIDIControlDataRanged() throws cMIDIException, cSoftControlException
    {
        cMIDIControlDataRanged MIDIData = new cMIDIControlDataRanged();

        String UserString = mRequestor.GetMIDIString();

        // The reverse flag and both limits are copied straight from the requestor with no
        // clamping. Only their relative order is checked.
        MIDIData.mReverse =  mRequestor.GetMIDIReverse();

        MIDIData.mMaxValue = mRequestor.GetMaxVal();
        MIDIData.mMinValue = mRequestor.GetMinVal();

        if (MIDIData.mMinValue >= MIDIData.mMaxValue)
        {
            throw new cSoftControlException(cSoftControlException.eSoftControlError.LEVEL_CONTROL_RANGE_ZERO);
        }

        MIDIData.BuildMIDIFromText(UserString);

        return MIDIData;
    }

    /**
     * Only the MIDI text is read. No range or reverse flag applies, so cMIDIException from parsing
     * is the only failure.
     */
    private cMIDIControlDataSimple BuildMIDIControlDataSimple() throws cMIDIException
    {
        cMIDIControlDataSimple MIDIData = new cMIDIControlDataSimple();

        String UserString = mRequestor.GetMIDIString();
        MIDIData.BuildMIDIFromText(UserString);

        return MIDIData;
    }

    /**
     * The preset number is copied through with no range check.
     */
    private cSoftSwitchSetting CreateSwitchPresetRecall()
    {
        cSoftSwitchSetting PresetSetting = new cSoftSwitchSetting();

        // Fill Type
        PresetSetting.mSoftSwitchAssignmentType = cSoftSwitchSetting.eSoftSwitchAssignType.PATCH_RECALL;

        // Fill Data
        cPatchRecallData Data = new cPatchRecallData();

        Data.mPatchNumber = mRequestor.GetPresetNumber();

        PresetSetting.mSoftSwitchControlData = Data;

        return PresetSetting;

    }

    /**
     * Source channel number, strip type and PAFL choice all come from the requestor. A null strip
     * type throws at ordinal().
     */
    private cSoftSwitchSetting CreateSwitchPAFLCombo()
    {
        cSoftSwitchSetting PAFLSetting = new cSoftSwitchSetting();

        // Fill Type
        PAFLSetting.mSoftSwitchAssignmentType = cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT;

        // Fill Data
        cComboPAFLData Data = new cComboPAFLData();

        Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
        Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
        Data.mComboPAFLType = mRequestor.GetComboPAFLChoice();



        PAFLSetting.mSoftSwitchControlData = Data;

        return PAFLSetting;

    }

    /**
     * Reads GetComboPAFLSceneChoice, not GetComboPAFLChoice, so the scene combo and the plain
     * combo choices must be set independently on the requestor.
     */
    private cSoftSwitchSetting CreateSwitchPAFLSceneCombo()
    {
        cSoftSwitchSetting PAFLSceneSetting = new cSoftSwitchSetting();

        // Fill Type
        PAFLSceneSetting.mSoftSwitchAssignmentType = cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT;

        // Fill Data
        cComboPAFLSceneData Data = new cComboPAFLSceneData();

        Data.mChannelNumber = mRequestor.GetSourceChannelNumber();
        Data.mChannelType = mRequestor.GetSourceChannelType().ordinal();
        Data.mComboPAFLType = mRequestor.GetComboPAFLSceneChoice();
        Data.mSceneNumber = mRequestor.GetComboSceneNumber();

        PAFLSceneSetting.mSoftSwitchControlData = Data;

        return PAFLSceneSetting;

    }

    /**
     * Fills the same cTapTempoData fields as the tempo display LED, copying the FX unit and stereo
     * side without checking them.
     */
    private cSoftSwitchSetting CreateSwitchTapTempo()
    {
        cSoftSwitchSetting TapSetting = new cSoftSwitchSetting();

        // Fill Type
        TapSetting.mSoftSwitchAssignmentType = cSoftSwitchSetting.eSoftSwitchAssignType.TAP_TEMPO;

        // Fill Data
        cTapTempoData Data = new cTapTempoData();

        Data.mFXUnit = mRequestor.GetFXUnit();
        Data.mStereoSide = mRequestor.GetStereoSide();

        TapSetting.mSoftSwitchControlData = Data;

        return TapSetting;

    }



}
