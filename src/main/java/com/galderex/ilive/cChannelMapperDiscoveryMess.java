/*
 * Defines the method numbers for channel-mapper discovery messages as consecutive int constants
 * from 0x8000, plus a count of them.
 */
package com.galderex.ilive;

public class cChannelMapperDiscoveryMess
{
	/**
	 * The values run without gaps from 0x8000 to 0x801b, one per discovery message, so inserting a
	 * value in the middle changes the number of every message after it.
	 */
	public static final int M_DISC_IP_CHANNEL_PATCH										= 0x8000;
	public static final int M_DISC_STAGEBOX_OP_PATCH									= 0x8001;
	public static final int M_DISC_IP_CHANNEL_INSERT_RETURN_PATCH						= 0x8002;
	public static final int M_DISC_SURFACE_OP_PATCH										= 0x8003;
	public static final int M_DISC_REMOTE_A_OP_PATCH									= 0x8004;
	public static final int M_DISC_REMOTE_B_OP_PATCH									= 0x8005;
	
	public static final int M_DISC_MONO_GROUP_CHANNEL_EXTERNAL_INPUT_PATCH				= 0x8006;
	public static final int M_DISC_STEREO_GROUP_CHANNEL_EXTERNAL_INPUT_PATCH			= 0x8007;
	public static final int M_DISC_MONO_AUX_CHANNEL_EXTERNAL_INPUT_PATCH				= 0x8008;
	public static final int M_DISC_STEREO_AUX_CHANNEL_EXTERNAL_INPUT_PATCH				= 0x8009;
	public static final int M_DISC_MAIN_CHANNEL_EXTERNAL_INPUT_PATCH					= 0x800a;
	public static final int M_DISC_MONO_MATRIX_CHANNEL_EXTERNAL_INPUT_PATCH				= 0x800b;
	public static final int M_DISC_STEREO_MATRIX_CHANNEL_EXTERNAL_INPUT_PATCH			= 0x800c;
	
	public static final int M_DISC_GROUP_MONO_MIX_INSERT_RETURN_PATCH					= 0x800d;
	public static final int M_DISC_GROUP_STEREO_MIX_INSERT_RETURN_PATCH					= 0x800e;
	public static final int M_DISC_AUX_MONO_MIX_INSERT_RETURN_PATCH						= 0x800f;
	public static final int M_DISC_AUX_STEREO_MIX_INSERT_RETURN_PATCH					= 0x8010;
	public static final int M_DISC_MAIN_MIX_INSERT_RETURN_PATCH							= 0x8011;
	public static final int M_DISC_MATRIX_MONO_MIX_INSERT_RETURN_PATCH					= 0x8012;
	public static final int M_DISC_MATRIX_STEREO_MIX_INSERT_RETURN_PATCH				= 0x8013;
	
	public static final int M_RACK_SOURCE_PATCH											= 0x8014;
	public static final int M_DISC_TALKBACK_PATCH										= 0x8015;
	/**
	 * These default-setting messages sit at 0x8016 to 0x801a here, while cChannelMapperMess gives
	 * messages with matching names 0x4000 to 0x4004, so the same name maps to a different number
	 * in each class.
	 */
	public static final int M_DISC_SET_ESA_DEFAULT									    = 0x8016;
	public static final int M_DISC_SET_ESA_DEFAULT_UPSTREAM								= 0x8017;
	public static final int M_DISC_SET_ESA_DEFAULT_DOWNSTREAM							= 0x8018;
	public static final int M_DISC_SET_ESB_DEFAULT_UPSTREAM								= 0x8019;
	public static final int M_DISC_SET_ESB_DEFAULT_DOWNSTREAM							= 0x801a;

	public static final int M_DISC_EXTERNAL_TALK_TO_PAFL_SOURCE_PATCH                   = 0x801b;

	/**
	 * Equals the number of constants above, 0x801b - 0x8000 + 1 = 28, so a message added after
	 * 0x801b has to raise this count as well.
	 */
	public static final int CHANNEL_MAPPER_DISCOVERY_NUMBER_OF_PARAMETERS				= 28;
}
