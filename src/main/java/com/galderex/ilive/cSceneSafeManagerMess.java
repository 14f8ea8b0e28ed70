/*
 * Holds integer codes naming sections of the scene safe, grouped by channel type, with each group
 * led by an ALL entry. The class holds only constants.
 */
package com.galderex.ilive;

public final class cSceneSafeManagerMess
{
	// Sections of the scene safe
	public final static int M_SCENE_SAFE_MGR_INPUT_ALL = 0x8000;
	/**
	 * Input sections step by 0x40 (64), so TRIM is ALL plus 0x40 and NAME_COLOUR is ALL plus
	 * fourteen steps, giving 0x8380.
	 */
	public final static int M_SCENE_SAFE_MGR_INPUT_TRIM = 0x8040;
	public final static int M_SCENE_SAFE_MGR_INPUT_STEREO_IMAGE = 0x8080;
	public final static int M_SCENE_SAFE_MGR_INPUT_HPF = 0x80C0;
	public final static int M_SCENE_SAFE_MGR_INPUT_INSERT = 0x8100;
	public final static int M_SCENE_SAFE_MGR_INPUT_PEQ = 0x8140;
	public final static int M_SCENE_SAFE_MGR_INPUT_DYNAMICS = 0x8180;
	public final static int M_SCENE_SAFE_MGR_INPUT_GAIN = 0x81C0;
	public final static int M_SCENE_SAFE_MGR_INPUT_MUTE = 0x8200;
	public final static int M_SCENE_SAFE_MGR_INPUT_IMAGE_CONTROLS = 0x8240;
	public final static int M_SCENE_SAFE_MGR_INPUT_ROUTING = 0x8280;
	public final static int M_SCENE_SAFE_MGR_INPUT_DELAY = 0x82C0;
	public final static int M_SCENE_SAFE_MGR_INPUT_DIRECT_OUT = 0x8300;
	public final static int M_SCENE_SAFE_MGR_INPUT_DCA = 0x8340;
	public final static int M_SCENE_SAFE_MGR_INPUT_NAME_COLOUR = 0x8380;
	/**
	 * FX return sections continue straight after the inputs (0x8380 + 0x40 = 0x83C0) and step by
	 * 0x10.
	 */
	public final static int M_SCENE_SAFE_MGR_FX_RETURN_ALL = 0x83C0;
	public final static int M_SCENE_SAFE_MGR_FX_RETURN_PEQ = 0x83D0;
	public final static int M_SCENE_SAFE_MGR_FX_RETURN_GAIN = 0x83E0;
	public final static int M_SCENE_SAFE_MGR_FX_RETURN_MUTE = 0x83F0;
	public final static int M_SCENE_SAFE_MGR_FX_RETURN_IMAGE_CONTROLS = 0x8400;
	public final static int M_SCENE_SAFE_MGR_FX_RETURN_ROUTING = 0x8410;
	public final static int M_SCENE_SAFE_MGR_FX_RETURN_DCA = 0x8420;
	public final static int M_SCENE_SAFE_MGR_FX_RETURN_NAME_COLOUR = 0x8430;
	/**
	 * FX send sections start one 0x10 step after the last FX return (0x8430 + 0x10 = 0x8440) and
	 * step by 8.
	 */
	public final static int M_SCENE_SAFE_MGR_FX_SEND_ALL = 0x8440;
	public final static int M_SCENE_SAFE_MGR_FX_SEND_GAIN = 0x8448;
	public final static int M_SCENE_SAFE_MGR_FX_SEND_MUTE = 0x8450;
	public final static int M_SCENE_SAFE_MGR_FX_SEND_ROUTING = 0x8458;
	public final static int M_SCENE_SAFE_MGR_FX_SEND_DCA = 0x8460;
	public final static int M_SCENE_SAFE_MGR_FX_SEND_NAME_COLOUR = 0x8468;
	/**
	 * Mix sections begin 8 after the last FX send (0x8468 + 8) and step by 0x20, e.g. 0x8470 +
	 * 0x20 = 0x8490.
	 */
	public final static int M_SCENE_SAFE_MGR_MIX_ALL = 0x8470;
	public final static int M_SCENE_SAFE_MGR_MIX_EXT_INPUT_TRIM = 0x8490;
	public final static int M_SCENE_SAFE_MGR_MIX_INSERT = 0x84B0;
	public final static int M_SCENE_SAFE_MGR_MIX_PEQ = 0x84D0;
	public final static int M_SCENE_SAFE_MGR_MIX_DYNAMICS = 0x84F0;
	public final static int M_SCENE_SAFE_MGR_MIX_GEQ = 0x8510;
	public final static int M_SCENE_SAFE_MGR_MIX_GAIN = 0x8530;
	public final static int M_SCENE_SAFE_MGR_MIX_MUTE = 0x8550;
	public final static int M_SCENE_SAFE_MGR_MIX_IMAGE_CONTROLS = 0x8570;
	public final static int M_SCENE_SAFE_MGR_MIX_ROUTING = 0x8590;
	public final static int M_SCENE_SAFE_MGR_MIX_DCA = 0x85B0;
	public final static int M_SCENE_SAFE_MGR_MIX_DELAY = 0x85D0;
	public final static int M_SCENE_SAFE_MGR_MIX_NAME_COLOUR = 0x85F0;
	/**
	 * DCA sections follow the last mix entry by 0x20 (0x85F0 + 0x20 = 0x8610) and step by 0x10.
	 */
	public final static int M_SCENE_SAFE_MGR_DCA_ALL = 0x8610;
	public final static int M_SCENE_SAFE_MGR_DCA_ONS = 0x8620;
	public final static int M_SCENE_SAFE_MGR_DCA_GAIN = 0x8630;
	public final static int M_SCENE_SAFE_MGR_DCA_MUTE = 0x8640;
	public final static int M_SCENE_SAFE_MGR_DCA_NAME_COLOUR = 0x8650;
	/**
	 * PATCHBAY follows DCA_NAME_COLOUR by 0x10, while RESET_ALL sits only one above PATCHBAY
	 * rather than a full group step.
	 */
	public final static int M_SCENE_SAFE_MGR_PATCHBAY = 0x8660;
	public final static int M_SCENE_SAFE_MGR_RESET_ALL = 0x8661;
}
