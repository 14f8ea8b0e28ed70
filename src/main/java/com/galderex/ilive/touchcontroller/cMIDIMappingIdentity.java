/*
 * Answers which channel strip types each MIDI command type may target, so both the mapping
 * document and the UI can offer or check the same legal combinations. GetApropriateChannelTypes
 * picks one of six static tables by command type, and IsAllowedCombination scans that table for a
 * given strip type. Several command types share a table: MAIN_LEVEL and MUTE, GAIN and PAD,
 * HPF_ACTIVE and HPF. The tables are plain static arrays filled at class load, before either
 * method can run.
 */
package com.galderex.ilive.touchcontroller;

import com.galderex.ilive.cMixConfigurationSettings;

/**
 * This class keeps together information that is required for both the document 
 * and the UI. For example, what combinations of command type and channel type 
 * are legal combinations.
 *
 */
public class cMIDIMappingIdentity {
    
    /**
     * Inclusive bounds of a 7-bit MIDI data byte, 0 to 127.
     */
    public final static int LOW_VAL=0, HIGH_VAL=127;
    
    /**
     * Hands back the shared static table itself rather than a copy, so a caller that writes into
     * the result changes the answer for every later call.
     */
    public static cMixConfigurationSettings.eChannelStripType[] GetApropriateChannelTypes(cTouchControllerXML.eMidiCommandType MidiCommandType) {
        if (MidiCommandType != null) {

            switch (MidiCommandType) {
                case MAIN_LEVEL:
                case MUTE:
                    return LEVEL_MUTE_STRIP_TYPE_CHOICE;
                case PAFL:
                    return PAFL_STRIP_TYPE_CHOICE;
                case PAN:
                    return PAN_STRIP_TYPE_CHOICE;
                case GAIN:
                case PAD:
                    return PREAMP_STRIP_TYPE_CHOICE;
                case HPF_ACTIVE:
                case HPF:
                    return HPF_STRIP_TYPE_CHOICE;
                case MIX:
                    return MIX_STRIP_TYPE_CHOICE;
            }
        }
        
       // A null command type, or one not named in the switch, yields a one-entry array holding
       // UNUSED_CHANNEL, so only that strip type counts as allowed for it.
       return new cMixConfigurationSettings.eChannelStripType[] {cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL};
    }
        
    /**
     * Decides legality by linear search of the table for the command type. For example, PAN with
     * MAIN_CHANNEL gives false because the pan table has only four entries and none is
     * MAIN_CHANNEL, while a null command type with UNUSED_CHANNEL gives true through the fallback
     * table.
     */
    public static boolean IsAllowedCombination( cTouchControllerXML.eMidiCommandType MidiCommandType, cMixConfigurationSettings.eChannelStripType ChannelStripType) {
        boolean bresult = false;

        cMixConfigurationSettings.eChannelStripType[] ApropriateChannelTypes = GetApropriateChannelTypes(MidiCommandType);
        if (ApropriateChannelTypes != null) {
            for (cMixConfigurationSettings.eChannelStripType Type : ApropriateChannelTypes) {
                // Enum constants are compared by identity; a null strip type never matches because
                // no table holds a null entry.
                if (ChannelStripType == Type) {
                    bresult = true;
                    break;
                }
            }
        }

        return bresult;
    }

        /**
         * Shared by MAIN_LEVEL and MUTE; the widest table, with all sixteen strip types including
         * the wedge and IEM outputs.
         */
        private static cMixConfigurationSettings.eChannelStripType[] LEVEL_MUTE_STRIP_TYPE_CHOICE = {
        cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL, 
        cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL, 
        cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL, 
        cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL         
    }; 

    /**
     * The same twelve types as the level and mute table, minus the four wedge and IEM entries.
     */
    private static cMixConfigurationSettings.eChannelStripType[] PAFL_STRIP_TYPE_CHOICE = {
        cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, 
        cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL}; 

    /**
     * Pan is only offered on input, mono and stereo group, and FX return strips.
     */
    private static cMixConfigurationSettings.eChannelStripType[] PAN_STRIP_TYPE_CHOICE = {
        cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, 
        cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL};

    /**
     * Shared by GAIN and PAD; eight types, leaving out the FX sends, FX returns, DCAs, wedges and
     * IEMs.
     */
    private static cMixConfigurationSettings.eChannelStripType[] PREAMP_STRIP_TYPE_CHOICE = {
        cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, 
        cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL};

    /**
     * Both HPF_ACTIVE and HPF are limited to input channels.
     */
    private static cMixConfigurationSettings.eChannelStripType[] HPF_STRIP_TYPE_CHOICE = {
        cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL};
    
    /**
     * Holds the same sixteen strip types, in the same order, as the level and mute table, but is a
     * separate array.
     */
    private static cMixConfigurationSettings.eChannelStripType[] MIX_STRIP_TYPE_CHOICE = {
        cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL,
        cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL, 
        cMixConfigurationSettings.eChannelStripType.STEREO_WEDGE_CHANNEL, 
        cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL, 
        cMixConfigurationSettings.eChannelStripType.STEREO_IEM_CHANNEL}; 

}
