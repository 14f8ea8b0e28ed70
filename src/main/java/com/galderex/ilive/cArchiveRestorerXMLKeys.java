/*
 * Holds string keys for the sections of a show archive, and every key except ROOT_NODE begins with
 * '$'. cAltViewOptionsArchiverRestorer strips that character with substring(1) to name its XML
 * element, and it passes the full key when looking the node up.
 */
package com.galderex.ilive;

public class cArchiveRestorerXMLKeys
{	
	public static final String ROOT_NODE = "ROOT";
	
	public static final String SHOW_NAME = "$ShowName";
	public static final String SHOW_DESCRIPTION = "$ShowDescription";
	public static final String VERSION = "$Version";
	public static final String SECURITY = "$Security";	
	public static final String STAGEBOX_PATCH = "$PatchesStageBox";
	public static final String DL5000_PATCH = "$PatchesSurface";
	/**
	 * Keys containing %02d are format templates. For example, String.format(SLAVE_STAGEBOX_PATCH,
	 * 3) yields "$PatchesSlaveStageBox03", giving one key per numbered item, and the other %02d
	 * keys work the same way.
	 */
	public static final String SLAVE_STAGEBOX_PATCH = "$PatchesSlaveStageBox%02d";
	public static final String PATCH_META_DATA = "$PatchNamesAndDescriptions";
	public static final String MIX_CONFIGURATION = "$MixConfiguration";
	public static final String LIBRARIES = "$Libraries";
	public static final String INPUT_CONFIGURATION = "$InputConfiguration";
	public static final String SCENE_SAFE_STATUS = "$SceneSafeStatus";
	public static final String SLAVE_SCENE_SAFE_STATUS = "$SceneSafeStatusSlave%02d";
	public static final String SIGNAL_GENERATOR_STATUS = "$SignalGenerator";
	public static final String TALK_BACK_STATUS = "$TalkBack";
	public static final String CUSTOM_METERS = "$CustomMeters";
	public static final String PREFERENCES = "$Preferences";
	public static final String ALTVIEWOPTIONS = "$AltViewOptions";
	public static final String QUICKMENUSTRINGS = "$QuickMenuStrings";
	public static final String MIDI_SETTINGS = "$MIDISettings";
	public static final String PAFL_SETTINGS = "$PAFLSettings";
	public static final String PATCH_ORDERING = "$PatchOrdering";
	public static final String RS485_NAMING = "$RS485Naming";
	public static final String PREAMP_OPTIONS = "$PreAmpOptions";
	public static final String SLAVE_PREAMP_OPTIONS = "$PreAmpOptionsSlave%02d";
	public static final String USER_STRIPS = "$UserStrips";
	public static final String IOCARD_SCENE_SAFE_STATUS = "$IOCardSceneSafeStatus";
	public static final String IOCARD_SLAVE_SCENE_SAFE_STATUS = "$IOCardSceneSafeStatusSlave%02d";
	public static final String IOCARD_EXPANDER_SCENE_SAFE_STATUS = "$IOCardSceneSafeStatusExpander";
	public static final String DL5000_IOCARD_SCENE_SAFE_STATUS = "$DL5000IOCardSceneSafeStatus";
    public static final String DL5000_CLOCK_SOURCE_SETTINGS = "$SurfaceClockSourceSettings";
    public static final String STAGEBOX_CLOCK_SOURCE_SETTINGS = "$StageBoxClockSourceSettings";
    /**
     * Unlike the other slave keys, this one has no %02d, so String.format would return it
     * unchanged.
     */
    public static final String SLAVE_STAGEBOX_CLOCK_SOURCE_SETTINGS = "$SlaveStageBoxClockSourceSettings";
    public static final String INPUT_PEQ_ATTRIBUTES = "$InputPEQAttributes";
    public static final String MIX_PEQ_ATTRIBUTES = "$MMixPEQAttributes";
}
