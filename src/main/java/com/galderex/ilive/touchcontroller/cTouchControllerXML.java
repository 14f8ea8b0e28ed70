/*
 * Defines the shared vocabulary for touch-controller MIDI setup stored as XML: string constants
 * naming nodes and attributes, and enums that translate between XML tag text and typed values.
 * eMidiCommandType ties each command to a subtype, separating continuous level changes such as
 * gain or pan from on/off switches such as mute, and resolves a tag back to its constant.
 * cMIDICommandSetupRecord bundles a command type, focus mode and channel strip target into an
 * immutable value that command factories take as input.
 */
package com.galderex.ilive.touchcontroller;

import com.galderex.ilive.cMixConfigurationSettings;

public class cTouchControllerXML
{
    // XML
	
	// Nodes

	public static final String COMMAND_NODE_LABEL = "Command";
	public static final String COMMAND_TYPE = "type";
	public static final String MIDI_CHANNEL_NUMBER = "MidiChannelNumber";
	
	public static final String CONTROL_CHANGE_BLOCK = "ControlChangeBlock";
	public static final String NOTE_ON_BLOCK = "NoteOnBlock";
	public static final String CONTROL_CHANGE = "ControlChange";
	public static final String NOTE_ON = "NoteOn";
	
	public static final String SCALE = "Scale";
	public static final String CHANNEL_TYPE = "ChannelType";
	public static final String CHANNEL_NUM = "ChannelNum";
	public static final String VALUE_MODE = "ValueMode";
	public static final String FADER_PICKUP = "FaderPickup";
	public static final String TARGET = "Target";
	
	public static final String CONTROL_CHANGE_INFORM_BLOCK = "ControlChangeBlockInforms";
	public static final String NOTE_ON_INFORM_BLOCK = "NoteOnBlockInforms";
	public static final String CONTROL_CHANGE_INFORM = "ControlChangeInform";
	public static final String NOTE_ON_INFORM = "NoteOnInform";
	
	// values
	
	private static final String TAP = "Tap";
	private static final String FXUnit = "FXUnit";
	private static final String SIDE = "Side";
	    
    // Focus Modes

    public static enum eFocusMode
    {
        /**
         * Each constant's XML_TAG is the exact text read from and written to XML, and toString
         * returns that same text.
         */
        FIXED("Fixed"),
        FOCUSED("Focused");

        public final String XML_TAG;

        eFocusMode(String XMLTag)
        {
            XML_TAG = XMLTag;
        }

        @Override
        public String toString()
        {
            return XML_TAG;
        }
    }
    
    // Command Types
    
    public static enum eMidiCommandSubType
    {
    	CHANNEL_ON_OFF,
    	CHANNEL_LEVEL_CHANGE
    }

	/**
	 * Each command carries an XML tag for persistence and a separate display name; the
	 * two-argument constructor reuses the tag as the name, so PAN shows as "Pan" while GAIN shows
	 * as "PreAmp Gain".
	 */
	public static enum eMidiCommandType
    {

		GAIN(eMidiCommandSubType.CHANNEL_LEVEL_CHANGE, "Gain", "PreAmp Gain"),
		PAN(eMidiCommandSubType.CHANNEL_LEVEL_CHANGE, "Pan"),
		HPF(eMidiCommandSubType.CHANNEL_LEVEL_CHANGE, "HPF", "HPF Frequency"),
		MAIN_LEVEL(eMidiCommandSubType.CHANNEL_LEVEL_CHANGE, "Level"),
		
		HPF_ACTIVE(eMidiCommandSubType.CHANNEL_ON_OFF, "HPF Active", "HPF In"),
        PAD(eMidiCommandSubType.CHANNEL_ON_OFF, "PAD", "PreAmp PAD"),
        MUTE(eMidiCommandSubType.CHANNEL_ON_OFF, "Mute"),
        PAFL(eMidiCommandSubType.CHANNEL_ON_OFF, "PAFL"),
        MIX(eMidiCommandSubType.CHANNEL_ON_OFF, "Mix");

        public final String mName;
        public final String XML_TAG;
        public final eMidiCommandSubType mCommandSubType;

        eMidiCommandType(eMidiCommandSubType CommandSubType, String XMLTag)
        {
        	this(CommandSubType, XMLTag, XMLTag);
        }

        eMidiCommandType(eMidiCommandSubType CommandSubType, String XMLTag, String name)
        {
            mCommandSubType = CommandSubType;
            XML_TAG = XMLTag;
            mName = name;
        }

        /**
         * Returns the display name, not the tag, so GAIN prints as "PreAmp Gain"; code that writes
         * XML must use XML_TAG instead.
         */
        @Override
        public String toString()
        {
            return mName;
        }

        /**
         * Scans values() in declaration order comparing tags case-insensitively, so "hpf active"
         * yields HPF_ACTIVE; an unknown or null tag yields null, which callers must check.
         */
        public static eMidiCommandType GetCommandTypeFromString(String CommandTypeXMLTag)
        {
            for(eMidiCommandType ComandType: eMidiCommandType.values())
            {
                if(ComandType.XML_TAG.equalsIgnoreCase(CommandTypeXMLTag))
                    return ComandType;
            }
            return null;
        }
    }
    
    /**
     * Every field is final and set only in the constructor, so a record cannot change after
     * creation.
     */
    public static class cMIDICommandSetupRecord
    {
        public final Object mSource;
        public final eMidiCommandType mMidiCommandType;
        public final eFocusMode mFocusMode;
        public final cMixConfigurationSettings.eChannelStripType mChannelStripType;
        public final int mChannelStripTypeNumber;

        public cMIDICommandSetupRecord(Object Source, eMidiCommandType MidiCommandType,
                eFocusMode FocusMode, cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber)
        {
            mSource = Source;
            mMidiCommandType = MidiCommandType;
            mFocusMode = FocusMode;
            mChannelStripType = ChannelStripType;
            mChannelStripTypeNumber = ChannelStripTypeNumber;
        }
    }
}
