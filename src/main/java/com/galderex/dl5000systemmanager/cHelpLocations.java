/*
 * Maps places in the program to help topic titles held as String constants, so callers pass a
 * constant instead of spelling out a title. Many constants share a value, either by repeating the
 * same text or by referring to another constant, so several places lead to the same topic. These
 * are compile-time constants, so Java copies their values into the classes that use them. Changing
 * a value therefore needs those classes recompiled.
 */
package com.galderex.dl5000systemmanager;

public class cHelpLocations
{


	/**
	 * Its value is a short code, unlike the titles held by the other constants.
	 */
	public static final String NOT_YET_IMPLEMENTED = "NYI";
	public static final String METERS_RTA = "RTA";
	public static final String PAFL = "PAFL monitoring";
	public static final String ROUTING = "SEL key - Routing";
	public static final String OUTPUTS = "Patching outputs";

	public static final String FX = "Work with the FX";
	public static final String SCENES = "Scenes";
	public static final String SCENES_SAFES = "Scene Safes";
	public static final String NAME_AND_COLOUR = "Name and Colour";

	/**
	 * MIX_RACK_SETUP and MIXER_CONFIG_MIX_CONFIG each write out the same text, so editing one
	 * leaves the other unchanged.
	 */
	public static final String MIX_RACK_SETUP = "Configure the 32 buses";

	public static final String MIXER_CONFIG_MIX_CONFIG = "Configure the 32 buses";
	public static final String MIXER_CONFIG_INPUT_STEREO = "Configure stereo channels";
	public static final String MIXER_PREFERENCES = "Audio network settings";
	public static final String TALKBACK = "Talkback";
	public static final String SIGNAL_GENERATOR = "Signal generator";
	public static final String MIXER_CONFIG_PL_ANET = "Assign PL remotes";
	public static final String GANGING = "Channel Ganging";

	public static final String SURFACE_SETUP_STRIP_SELECTION = "Configure the Surface";
	public static final String SURFACE_SETUP_SOFTKEY = "Assign SoftKeys";
	/**
	 * Refers to MIXER_CONFIG_PL_ANET, so both always hold the same text. The multi-rack and
	 * expander constants below use the same pattern.
	 */
	public static final String SURFACE_SETUP_PL_ANET = MIXER_CONFIG_PL_ANET;
	public static final String SURFACE_SETUP_ALT_VIEW_ROTARY = "Surface - Read this first1";
	public static final String SURFACE_SETUP_PREFERENCES = "Set your preferences";

	public static final String LOGIN_WIN = "User Profiles";

	/**
	 * LOGIN_WIN, USER_PROFILES and USER_PERMISSIONS all hold the same text, each written out
	 * separately.
	 */
	public static final String USER_PROFILES = "User Profiles";
	public static final String USER_PERMISSIONS = "User Profiles";

	public static final String LIBRARY_MANAGER = "Libraries";
	public static final String MIDI_CONTROL = "MIDI";
	public static final String SHOW_MANAGER = "Shows";
	public static final String USB_SCENE_TRANSFER = "USB Scene transfer";
	public static final String EVENT_LOGS = "Yellow triangle and red cross errors";

	/**
	 * FIRMWARE_VERSIONS and UPDATE_FIRMWARE share one text, while FIRMWARE_VERSION_MISSMATCH uses
	 * a different one.
	 */
	public static final String FIRMWARE_VERSIONS = "Important note on version compatibility";
	public static final String UPDATE_FIRMWARE = "Important note on version compatibility";
	/**
	 * Same text as LOST_CONECTION and FAILED_TO_CONNECT below, each typed out separately.
	 */
	public static final String NETWORK_CONECTIONS = "Failed to connect";
	public static final String NETWORK_SETUP = "Control network settings";
	public static final String MULTICAST_SETUP = "Multicast setup";

	public static final String MULTI_MIX_RACK_SELECTOR = "Dual-Rack input expansion";
	public static final String MULTI_MIX_RACK_SETUP = MULTI_MIX_RACK_SELECTOR;

	public static final String EXPANDER_SELECTOR = "xDR-16 Expander1";
	public static final String EXPANDER_SETUP = EXPANDER_SELECTOR;
	public static final String EXPANDER_MIXER_PREFS = EXPANDER_SELECTOR;

	/**
	 * Both thumbnail constants repeat the text of SURFACE_SETUP_ALT_VIEW_ROTARY rather than
	 * referring to it.
	 */
	public static final String INPUT_THUMBNAIL = "Surface - Read this first1";
	public static final String MIX_THUMBNAIL = "Surface - Read this first1";
	public static final String COMPRESSOR = "Processing - Compressor";

	public static final String MONITOR_THUMBNAIL = "Wedge IEM dual monitor";

   public static final String DCA = "DCA and Mute groups";

   public static final String LOST_CONECTION = "Failed to connect";

   public static final String FAILED_TO_CONNECT = "Failed to connect";

   public static final String FIRMWARE_VERSION_MISSMATCH = "Firmware compatibility";

	public static final String THIRD_PARTY_CONTROL_VIA_TCP_IP = "Third party control via TCP IP";
	public static final String MIDI_CONTROL_OF_EDITOR = "MIDI control of iLive Editor";


	/**
	 * Entries for individual effect types, followed by the GEQ and the input preamp.
	 */
	public static final String FX_PHASER = "n-00 12 Stage Phaser";
	public static final String FX_TWO_TAP_DELAY = "2Tap Delay";
	public static final String FX_ADT_DOUBLER = "ADT Doubler";
	public static final String FX_CHORUS = "Chorus";
	public static final String FX_FLANGE = "Flange";
	public static final String FX_GATED_VERB = "Gated Verb";
	public static final String FX_HYPABASS = "Hypabass";
	public static final String FX_SMR_REVERB = "SMR Reverb";
	public static final String FX_SYMPHONIC_CHORUS = "Symphonic Chorus";
	public static final String FX_SPEAKER_MATRIX = "Speaker Matrix Processor";
	public static final String FX_DYNAMIC_EQ = "Dynamic EQ";
	public static final String FX_MULTIBAND_COMP = "Multiband Compressor";
	public static final String GEQ = "Graphic EQ";

	public static final String INPUT_PREAMP = "PreAmp";

	public static final String SYSTEM_INFO = "Home page";

}
