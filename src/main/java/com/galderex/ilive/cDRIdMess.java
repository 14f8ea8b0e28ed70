/*
 * Mixer identity method numbers that extend the base identity ranges. The non-parameter methods
 * run from 16401 to 16409, after the base's M_SET_MULTICAST_SETTINGS. The parameters run from
 * 32774 to 32778.
 */
package com.galderex.ilive;

public class cDRIdMess
{
	
	/**
	 * Built on the base's last non-parameter method, so this block shifts if the base list grows.
	 */
	public final static int M_SET_MIXER_CONFIGURATION			= cDRIdBaseMess.M_SET_MULTICAST_SETTINGS	+ 1;
	public final static int M_SET_INPUT_STEREO_CONFIGURATION	= M_SET_MIXER_CONFIGURATION					+ 1;
	public final static int M_GET_MASTER_SB_ADDRESS				= M_SET_INPUT_STEREO_CONFIGURATION			+ 1;
	public final static int M_SET_MASTER_SB_ADDRESS				= M_GET_MASTER_SB_ADDRESS					+ 1;
	public final static int M_SLAVE_CONNECTED					= M_SET_MASTER_SB_ADDRESS					+ 1;
	public final static int M_CONFIRM_VALID_SLAVE_ACCESS		= M_SLAVE_CONNECTED							+ 1;
	public final static int M_SLAVE_DISCONNECTING				= M_CONFIRM_VALID_SLAVE_ACCESS				+ 1;
	public final static int M_EXPANDER_CONNECTED				= M_SLAVE_DISCONNECTING						+ 1;
	public final static int M_CHANNEL_SELECTOR_INSTANCE_NUMBER	= M_EXPANDER_CONNECTED						+ 1;

	public final static int M_MIXER_CONFIGURATION_STATUS		= 32774;
	public final static int M_INPUT_STEREO_CONFIGURATION_STATUS	= M_MIXER_CONFIGURATION_STATUS				+ 1;
	public final static int M_AUDIO_CORE_CREATED				= M_INPUT_STEREO_CONFIGURATION_STATUS		+ 1;
	public final static int M_SLAVES_CONNECTED					= M_AUDIO_CORE_CREATED						+ 1;
	public final static int M_EXPANDERS_CONNECTED				= M_SLAVES_CONNECTED						+ 1;
	
	/**
	 * 32778 + 1 − 32768 gives 11, which covers the base's six parameters as well as the five
	 * declared here.
	 */
	public final static int M_DRBOXID_NUMBER_OF_PARAMETERS		= M_EXPANDERS_CONNECTED + 1 - 32768;
}
