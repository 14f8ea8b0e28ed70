/*
 * Lists the method numbers of the channel-mapper messages: five default-setting messages at 0x4000
 * to 0x4004, and a run from 0x8000 to 0x808c. In that run, some names mark the first number of a
 * block of consecutive numbers rather than a single message. The parameter count at the end covers
 * only the 0x8000 run.
 */
package com.galderex.ilive;

public class cChannelMapperMess
{
	/**
	 * The 0x4000 values lie outside the 0x8000 run and are not counted in
	 * CHANNEL_MAPPER_NUM_PARAMS.
	 */
	public static final int M_SET_ESA_DEFAULT											= 0x4000;
	public static final int M_SET_ESA_DEFAULT_UPSTREAM									= 0x4001;
	public static final int M_SET_ESA_DEFAULT_DOWNSTREAM								= 0x4002;
	public static final int M_SET_ESB_DEFAULT_UPSTREAM									= 0x4003;
	public static final int M_SET_ESB_DEFAULT_DOWNSTREAM								= 0x4004;
	public static final int M_CURRENT_OP_STREAM											= 0x8000;
	/**
	 * A _START name is the first number of a block that reaches up to the next constant: 0x8011 -
	 * 0x8001 gives 16 stream entries, and the channel block from 0x8011 up to 0x8020 also spans
	 * 16.
	 */
	public static final int M_IP_STREAMS_START											= 0x8001;
	public static final int M_IP_CHANNELS_START											= 0x8011;
	public static final int M_IP_CHANNEL_PATCH											= 0x8021;
	public static final int M_STAGEBOX_OP_PATCH											= 0x8022;
	public static final int M_IP_CHANNEL_INSERT_RETURN_PATCH							= 0x8023;
	public static final int M_SURFACE_OP_PATCH											= 0x8024;
	public static final int M_REMOTE_A_PATCH											= 0x8025;
	public static final int M_REMOTE_B_PATCH											= 0x8026;
	
	public static final int M_MONO_GROUP_CHANNEL_EXTERNAL_INPUT_PATCH					= 0x8027;
	public static final int M_STEREO_GROUP_CHANNEL_EXTERNAL_INPUT_PATCH					= 0x8028;
	public static final int M_MONO_AUX_CHANNEL_EXTERNAL_INPUT_PATCH						= 0x8029;
	public static final int M_STEREO_AUX_CHANNEL_EXTERNAL_INPUT_PATCH					= 0x802a;
	public static final int M_MAIN_CHANNEL_EXTERNAL_INPUT_PATCH							= 0x802b;
	public static final int M_MONO_MATRIX_CHANNEL_EXTERNAL_INPUT_PATCH					= 0x802c;
	public static final int M_STEREO_MATRIX_CHANNEL_EXTERNAL_INPUT_PATCH				= 0x802d;
	public static final int M_MONO_GROUP_CHANNEL_INSERT_RETURN_PATCH					= 0x802e;
	public static final int M_STEREO_GROUP_CHANNEL_INSERT_RETURN_PATCH					= 0x802f;
	public static final int M_MONO_AUX_CHANNEL_INSERT_RETURN_PATCH						= 0x8030;
	public static final int M_STEREO_AUX_CHANNEL_INSERT_RETURN_PATCH					= 0x8031;
	public static final int M_MAIN_CHANNEL_INSERT_RETURN_PATCH							= 0x8032;
	public static final int M_MONO_MATRIX_CHANNEL_INSERT_RETURN_PATCH					= 0x8033;
	public static final int M_STEREO_MATRIX_CHANNEL_INSERT_RETURN_PATCH					= 0x8034;
	
	public static final int M_RACK_SOURCE_PATCH											= 0x8035;
	public static final int M_TALKBACK_PATCH              								= 0x8036;
	/**
	 * Talkback assigns span 0x8037 to 0x8056, 32 numbers, before the clear message at 0x8057.
	 */
	public static final int M_TALKBACK_ASSIGN_START                              		= 0x8037;
	public static final int M_TALKBACK_ASSIGN_CLEAR                              		= 0x8057;
	public static final int M_TALKBACK_TALK                                      		= 0x8058;
	public static final int M_TALKBACK_OUTPUT_ACTIVE                             		= 0x8059;
	public static final int M_TALKBACK_ASSIGN_RESET                              		= 0x805a;
	/**
	 * The signal-generator block spans 32 numbers up to 0x807a, and the two FX blocks that follow
	 * span 8 each (0x807b to 0x8082 and 0x8083 to 0x808a).
	 */
	public static final int M_SIG_GEN_ASSIGN_START                               		= 0x805b;
	public static final int M_FX_HAS_SHORT_RETURN_START									= 0x807b;
	public static final int M_FX_HAS_SHORT_SEND_START									= 0x8083;
	public static final int M_IEM_TO_HEADPHONES											= 0x808b;

	public static final int M_EXTERNAL_TALK_TO_PAFL_SOURCE_PATCH 		                = 0x808c;

	// *** IMPORTANT *** Need to update CHANNEL_MAPPER_NUM_PARAMS when adding parameters to this object!
	public static final int CHANNEL_MAPPER_NUM_PARAMS									= 141;
}
