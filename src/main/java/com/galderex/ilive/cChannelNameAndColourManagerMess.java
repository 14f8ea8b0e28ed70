/*
 * Gives the first method number of the names block and of the colours block for each kind of
 * channel, packed back to back from 0x8000. For each kind, the colours base follows straight after
 * the names block and both blocks have the same length. For example, mono groups have names from
 * 0x8100 and colours from 0x811e, 30 numbers each.
 */
package com.galderex.ilive;

public class cChannelNameAndColourManagerMess
{
	/**
	 * Input names and input colours take 128 numbers each (0x8080 - 0x8000 = 0x80).
	 */
	public static final int INPUT_CHANNEL_NAMES_BASE						= 0x8000;
	public static final int INPUT_CHANNEL_COLOURS_BASE						= 0x8080;
	public static final int MONO_GROUP_CHANNEL_NAMES_BASE					= 0x8100;
	public static final int MONO_GROUP_CHANNEL_COLOURS_BASE					= 0x811e;
	public static final int STEREO_GROUP_CHANNEL_NAMES_BASE					= 0x813c;
	public static final int STEREO_GROUP_CHANNEL_COLOURS_BASE				= 0x814b;
	public static final int MONO_AUX_CHANNEL_NAMES_BASE						= 0x815a;
	public static final int MONO_AUX_CHANNEL_COLOURS_BASE					= 0x8178;
	public static final int STEREO_AUX_CHANNEL_NAMES_BASE					= 0x8196;
	public static final int STEREO_AUX_CHANNEL_COLOURS_BASE					= 0x81a5;
	public static final int MONO_FX_SEND_CHANNEL_NAMES_BASE					= 0x81b4;
	public static final int MONO_FX_SEND_CHANNEL_COLOURS_BASE				= 0x81bc;
	public static final int STEREO_FX_SEND_CHANNEL_NAMES_BASE				= 0x81c4;
	public static final int STEREO_FX_SEND_CHANNEL_COLOURS_BASE				= 0x81cc;
	public static final int MAIN_CHANNEL_NAMES_BASE							= 0x81d4;
	public static final int MAIN_CHANNEL_COLOURS_BASE						= 0x81d8;
	/**
	 * Mono matrix blocks take 32 numbers each, stereo matrix blocks 16, FX return blocks 8 and DCA
	 * blocks 16.
	 */
	public static final int MONO_MATRIX_CHANNEL_NAMES_BASE					= 0x81dc;
	public static final int MONO_MATRIX_CHANNEL_COLOURS_BASE				= 0x81fc;
	public static final int STEREO_MATRIX_CHANNEL_NAMES_BASE				= 0x821c;
	public static final int STEREO_MATRIX_CHANNEL_COLOURS_BASE				= 0x822c;
	public static final int FX_RETURN_CHANNEL_NAMES_BASE					= 0x823c;
	public static final int FX_RETURN_CHANNEL_COLOURS_BASE					= 0x8244;
	public static final int DCA_CHANNEL_NAMES_BASE							= 0x824c;
	public static final int DCA_CHANNEL_COLOURS_BASE						= 0x825c;
	public static final int MONITOR_CHANNEL_NAMES_BASE                      = 0x826c;
	public static final int MONITOR_CHANNEL_COLOURS_BASE                    = 0x826e;

	/**
	 * The last monitor colour block ends at 0x826f, so 0x8270 - 0x8000 = 0x270 = 624 covers every
	 * name and colour number; resizing any block moves all later bases and changes this count.
	 */
	public static final int NUMBER_OF_PARAMETERS					        = 624;

}
