/*
 * Holds the radio-switch message identifiers and the switch-state enum that the TFT switch rotary
 * manager decodes into.
 */
package com.galderex.dl5000systemmanager;

public class cTFTSwitchManagerMess
{
	final public static int M_TFT_RADIO_SWITCH_CURRENT_STATE = 0x00008000;
	final public static int M_TFT_RADIO_SWITCH_METERS = 0x00008001;
	final public static int M_TFT_RADIO_SWITCH_PAFL = 0x00008002;
	final public static int M_TFT_RADIO_SWITCH_ROUTING = 0x00008003;
	final public static int M_TFT_RADIO_SWITCH_OUTPUTS = 0x00008004;
	final public static int M_TFT_RADIO_SWITCH_FX = 0x00008005;
	final public static int M_TFT_RADIO_SWITCH_SHOW_CONTROL = 0x00008006;
	final public static int M_TFT_RADIO_SWITCH_NAMES_COLOURS = 0x00008007;
	final public static int M_TFT_RADIO_SWITCH_MIX_SETUP = 0x00008008;
	final public static int M_TFT_RADIO_SWITCH_SURFACE_SETUP = 0x00008009;
	final public static int M_TFT_RADIO_SWITCH_UTILITY = 0x0000800A;
	final public static int M_TFT_RADIO_SWITCH_CHANNEL_PROCESSING = 0x0000800B;
	
	/**
	 * This matches the twelve identifiers above, 0x8000 through 0x800B.
	 */
	final public static int RADIO_SWITCH_NUMBER_OF_PARAMETERS = 12;
	
	/**
	 * The ordinals are the byte values decoded by cTFTSwitchRotaryManager. For example, 3 gives
	 * TFT_STATE_RADIO_SWITCH_ROUTING, and 11 or above falls back to NONE, so reordering or
	 * inserting constants changes the decoding.
	 */
	public static enum eTFTSwitchStates
	{
		TFT_STATE_RADIO_SWITCH_NONE,
		TFT_STATE_RADIO_SWITCH_METERS,
		TFT_STATE_RADIO_SWITCH_PAFL,
		TFT_STATE_RADIO_SWITCH_ROUTING,
		TFT_STATE_RADIO_SWITCH_OUTPUTS,
		TFT_STATE_RADIO_SWITCH_FX,
		TFT_STATE_RADIO_SWITCH_SHOW_CONTROL,
		TFT_STATE_RADIO_SWITCH_NAMES_COLOURS,
		TFT_STATE_RADIO_SWITCH_MIX_SETUP,
		TFT_STATE_RADIO_SWITCH_SURFACE_SETUP,
		TFT_STATE_RADIO_SWITCH_UTILITY,
	};

	public cTFTSwitchManagerMess()
	{	
	}
}
