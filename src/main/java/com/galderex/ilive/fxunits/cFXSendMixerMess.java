package com.galderex.ilive.fxunits;

/**
 * Method values start at 0x8000 and each block is two wide, one per send; the DCA block spans
 * 0x8006 to 0x8025.
 */
public class cFXSendMixerMess 
{
    /**
     * These message parameter constants are used as AHNet message method values.
     * They are sent to the FX Send Mixer module to change parameter values.
     */
	
	//Gain
	public static final int M_FX_SEND_GAIN_START = 0x8000;
	//Mute
	public static final int M_FX_SEND_MUTE_START = 0x8002;
	//PAFL mode
	public static final int M_FX_SEND_PAFL_START = 0x8004;
	//Assigned to DCA x
	public static final int M_FX_SEND_DCA_GROUP_SWITCH_START =0x8006;//32774
	public static final int M_FX_SEND_SIP_SAFE_START = 0x8026;
	public static final int M_FX_SEND_MUTED_BY_DCA_START = 0x8028;
	public static final int M_FX_SEND_WEDGE_ON_START = 0x802A;
	public static final int M_FX_SEND_IEM_ON_START = 0x802C;
	
	/**
	 * Total count of method values handled by the send mixer module.
	 */
	public static final int FX_SEND_MIXER_NUMBER_OF_PARAMS = 46;
}
