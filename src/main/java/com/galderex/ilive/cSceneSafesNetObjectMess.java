/*
 * Method numbers for the scene safe net object's parameters, laid out as one block per safe kind
 * with one number per channel. Input kinds step by 64, FX returns by 16, FX sends by 8, mixes by
 * 32 and DCAs by 16, matching the channel counts cSceneSafesNetObject uses. The single patch-bay
 * number comes last.
 */
package com.galderex.ilive;

public class cSceneSafesNetObjectMess {
	
	/**
	 * Fourteen input kinds fill 32768 to 33663; for example, HPF is 32768 + 2 × 64 = 32896.
	 */
	public static final int M_SCENE_SAFE_NET_OBJECT_INPUT_TRIM          = 32768;
	public static final int M_SCENE_SAFE_NET_OBJECT_INPUT_STEREO_IMAGE  = 32832;
	public static final int M_SCENE_SAFE_NET_OBJECT_INPUT_HPF           = 32896;
	public static final int M_SCENE_SAFE_NET_OBJECT_INPUT_INSERT        = 32960;
	public static final int M_SCENE_SAFE_NET_OBJECT_INPUT_PEQ           = 33024;
	public static final int M_SCENE_SAFE_NET_OBJECT_INPUT_DYNAMICS      = 33088;
	public static final int M_SCENE_SAFE_NET_OBJECT_INPUT_GAIN          = 33152;
	public static final int M_SCENE_SAFE_NET_OBJECT_INPUT_MUTE          = 33216;
	public static final int M_SCENE_SAFE_NET_OBJECT_INPUT_IMAGE_CONTROLS= 33280;
	public static final int M_SCENE_SAFE_NET_OBJECT_INPUT_ROUTING       = 33344;
	public static final int M_SCENE_SAFE_NET_OBJECT_INPUT_DELAY         = 33408;
	public static final int M_SCENE_SAFE_NET_OBJECT_INPUT_DIRECT_OUT    = 33472;
	public static final int M_SCENE_SAFE_NET_OBJECT_INPUT_DCA           = 33536;
	public static final int M_SCENE_SAFE_NET_OBJECT_INPUT_NAME_COLOUR   = 33600;
	/**
	 * Seven FX return kinds, 16 apart, fill 33664 to 33775.
	 */
	public static final int M_SCENE_SAFE_NET_OBJECT_FX_RETURN_PEQ       = 33664;
	public static final int M_SCENE_SAFE_NET_OBJECT_FX_RETURN_GAIN      = 33680;
	public static final int M_SCENE_SAFE_NET_OBJECT_FX_RETURN_MUTE      = 33696;
	public static final int M_SCENE_SAFE_NET_OBJECT_FX_RETURN_IMAGE_CONTROLS = 33712;
	public static final int M_SCENE_SAFE_NET_OBJECT_FX_RETURN_ROUTING   = 33728;
	public static final int M_SCENE_SAFE_NET_OBJECT_FX_RETURN_DCA       = 33744;
	public static final int M_SCENE_SAFE_NET_OBJECT_FX_RETURN_NAME_COLOUR= 33760;
	/**
	 * Five FX send kinds, 8 apart, end at 33815. The mix block starts at 33840, so no constant
	 * falls in 33816 to 33839.
	 */
	public static final int M_SCENE_SAFE_NET_OBJECT_FX_SEND_GAIN        = 33776;
	public static final int M_SCENE_SAFE_NET_OBJECT_FX_SEND_MUTE        = 33784;
	public static final int M_SCENE_SAFE_NET_OBJECT_FX_SEND_ROUTING     = 33792;
	public static final int M_SCENE_SAFE_NET_OBJECT_FX_SEND_DCA         = 33800;
	public static final int M_SCENE_SAFE_NET_OBJECT_FX_SEND_NAME_COLOUR = 33808;
	/**
	 * Twelve mix kinds, 32 apart, fill 33840 to 34223.
	 */
	public static final int M_SCENE_SAFE_NET_OBJECT_MIX_EXT_INPUT_TRIM  = 33840;
	public static final int M_SCENE_SAFE_NET_OBJECT_MIX_INSERT          = 33872;
	public static final int M_SCENE_SAFE_NET_OBJECT_MIX_PEQ             = 33904;
	public static final int M_SCENE_SAFE_NET_OBJECT_MIX_DYNAMICS        = 33936;
	public static final int M_SCENE_SAFE_NET_OBJECT_MIX_GEQ             = 33968;
	public static final int M_SCENE_SAFE_NET_OBJECT_MIX_GAIN            = 34000;
	public static final int M_SCENE_SAFE_NET_OBJECT_MIX_MUTE            = 34032;
	public static final int M_SCENE_SAFE_NET_OBJECT_MIX_IMAGE_CONTROLS  = 34064;
	public static final int M_SCENE_SAFE_NET_OBJECT_MIX_ROUTING         = 34096;
	public static final int M_SCENE_SAFE_NET_OBJECT_MIX_DCA             = 34128;
	public static final int M_SCENE_SAFE_NET_OBJECT_MIX_DELAY           = 34160;
	public static final int M_SCENE_SAFE_NET_OBJECT_MIX_NAME_COLOUR     = 34192;
	/**
	 * Four DCA kinds, 16 apart, fill 34224 to 34287.
	 */
	public static final int M_SCENE_SAFE_NET_OBJECT_DCA_ONS             = 34224;
	public static final int M_SCENE_SAFE_NET_OBJECT_DCA_GAIN            = 34240;
	public static final int M_SCENE_SAFE_NET_OBJECT_DCA_MUTE            = 34256;
	public static final int M_SCENE_SAFE_NET_OBJECT_DCA_NAME_COLOUR     = 34272;
	
    /**
     * cSceneSafesNetObject matches this number directly to handle the patch-bay flag.
     */
    public static final int M_SCENE_SAFE_NET_OBJECT_PATCHBAY            = 34288;
    
	/**
	 * 34288 − 32768 + 1 = 1521, the count from the first input number through the patch bay, gap
	 * included.
	 */
	public static final int SCENE_SAFE_NET_OBJECT_NUM_OF_PARAMS = 1521;
	
}
