/*
 * Base method numbers for the identity objects. The non-parameter methods are 16384–16400 and the
 * parameter methods are 32768–32773. The surface and mixer identity classes continue both ranges
 * from these last values.
 */
package com.galderex.ilive;

public class cDRIdBaseMess
{
	//All Start classes must be evenly spaced!!
	//Do not put top & bottom methods below non parameter methods!!

	public final static int M_UPLOAD_NEW_CODE				= 16384;
	/**
	 * Consecutive numbering means inserting a method here moves every later number, including
	 * those built on M_SET_MULTICAST_SETTINGS in the other identity classes.
	 */
	public final static int M_RESET_UNIT					= M_UPLOAD_NEW_CODE						+ 1;
	public final static int M_GET_BOX_TYPE					= M_RESET_UNIT							+ 1;
	public final static int M_GET_UNIT_NAME					= M_GET_BOX_TYPE						+ 1;
	public final static int M_SET_UNIT_NAME					= M_GET_UNIT_NAME						+ 1;
	public final static int M_GET_PASSWORD					= M_SET_UNIT_NAME						+ 1;
	public final static int M_SET_PASSWORD					= M_GET_PASSWORD						+ 1;
	public final static int M_GET_BOOT_STATUS				= M_SET_PASSWORD						+ 1;
	public final static int M_UPLOAD_CODE_UNLOCK			= M_GET_BOOT_STATUS						+ 1;

	public final static int M_GET_NETWORK_SETTINGS			= M_UPLOAD_CODE_UNLOCK					+ 1;
	public final static int M_SET_NETWORK_SETTINGS			= M_GET_NETWORK_SETTINGS				+ 1;
	public final static int M_FIRMWARE_UPDATE				= M_SET_NETWORK_SETTINGS				+ 1;
	public final static int M_GET_CARD_TYPE_IDS				= M_FIRMWARE_UPDATE						+ 1;
	public final static int M_RESET_NETWORK_SETTINGS		= M_GET_CARD_TYPE_IDS					+ 1;
	public final static int M_GET_IP_ADDRESS				= M_RESET_NETWORK_SETTINGS				+ 1;
	public final static int M_GET_MULTICAST_SETTINGS		= M_GET_IP_ADDRESS						+ 1;
	public final static int M_SET_MULTICAST_SETTINGS		= M_GET_MULTICAST_SETTINGS				+ 1;

	/**
	 * 16400 + 1 − 16384 gives 17 non-parameter methods.
	 */
	public final static int DRBOXID_BASE_NUMBER_OF_NON_PARAMETERS = M_SET_MULTICAST_SETTINGS + 1 - 16384;


	public final static int M_NUMBER_OF_RS485_DEVICES		= 32768;
	public final static int M_MIDI_CHANNEL_NUMBER			= M_NUMBER_OF_RS485_DEVICES				+ 1;
	public final static int M_GET_RS485COMMS_OPTION			= M_MIDI_CHANNEL_NUMBER					+ 1;
	public final static int M_SET_RS485COMMS_OPTION			= M_GET_RS485COMMS_OPTION				+ 1;
	public final static int M_CUSTOM_COMMS_OPTION_SETTINGS	= M_SET_RS485COMMS_OPTION				+ 1;
	public final static int M_NUMBER_OF_CONNECTIONS			= M_CUSTOM_COMMS_OPTION_SETTINGS		+ 1;

	//All End classes must be evenly spaced!!

	public final static int DRBOXID_BASE_NUMBER_OF_PARAMETERS = M_NUMBER_OF_CONNECTIONS + 1 - 32768;

	/**
	 * The order of the constants fixes their ordinal values, so reordering changes any value based
	 * on them.
	 */
	public enum eHardwareFailure
	{
		NO_HW_FAILURE,
		HW_FAIL_DSP_NOT_FITTED,
		HW_FAIL_OLD_DSP_CARD,
		HW_FAIL_RAB_NOT_FITTED,
		
		HW_FAIL_DSP_FPGA_TIMEOUT,
		HW_FAIL_BACKPLANE_FPGA_TIMEOUT,
		HW_FAIL_RAB_FPGA_TIMEOUT,
		HW_FAIL_MAINBOARD_FPGA_TIMEOUT,
		HW_FAIL_SLAVE_BOARD_FPGA_TIMEOUT,
		HW_FAIL_DSP_PROGRAMMING_FAILED,
		HW_FAIL_NO_IDR_LIVE_DSPS,
		
		HW_FAIL_OLD_XFX_DSP_CARD
	}
}
