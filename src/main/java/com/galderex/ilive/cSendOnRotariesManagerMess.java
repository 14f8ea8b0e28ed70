/*
 * Send-on-rotaries method numbers, each block starting where the previous one's channel count
 * ends.
 */
package com.galderex.ilive;

public class cSendOnRotariesManagerMess
{
	
	public static int M_SET_SEND_ON_ROTARIES_MONO_AUX       = 32768;
	public static int M_SET_SEND_ON_ROTARIES_STEREO_AUX     = M_SET_SEND_ON_ROTARIES_MONO_AUX   + 30;	//15 stereo, 30 mono
	public static int M_SET_SEND_ON_ROTARIES_MONO_MATRIX    = M_SET_SEND_ON_ROTARIES_STEREO_AUX + 15;
	public static int M_SET_SEND_ON_ROTARIES_STEREO_MATRIX  = M_SET_SEND_ON_ROTARIES_MONO_MATRIX + 32;
	public static int M_SET_SEND_ON_ROTARIES_MONO_FX_SEND   = M_SET_SEND_ON_ROTARIES_STEREO_MATRIX + 16;
	public static int M_SET_SEND_ON_ROTARIES_STEREO_FX_SEND = M_SET_SEND_ON_ROTARIES_MONO_FX_SEND + 8;
  
    /**
     * From 32768 to one past the stereo FX send block: 30 + 15 + 32 + 16 + 8 + 8 = 109.
     */
    public static int NUMBER_OF_SEND_ON_ROTARIES_MANAGER_PARAMS = (M_SET_SEND_ON_ROTARIES_STEREO_FX_SEND + 8) - 32768;
	
}
