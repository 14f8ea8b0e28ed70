package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;

/**	
 * Class that controls all functionality relating to the soft control data attached to an
 * individual soft rotary. This class will encapsulate a simple struct describing the possible
 * soft rotary operations, and classes derived from iSoftControlData, describing the data required
 * for each one. The iSoftControlData derived class associated with a soft control will be 
 * instantiated as required, depending on the specified soft control type.
 *
 */
public class cSoftRotarySetting implements Comparable<cSoftRotarySetting> {

	public enum eSoftRotaryAssignType
	{
		SOFT_ROTARY_UNUSED ("Unused"),
		SOFT_ROTARY_IP_LEVEL ("Input Level"),
		SOFT_ROTARY_MIX_LEVEL ("Mix Level"),
		SOFT_ROTARY_CUSTOM_MIDI_STRING ("Custom MIDI"), 
		SOFT_ROTARY_DCA_LEVEL ("DCA Level"), 
		SOFT_ROTARY_AUX_SEND_LEVEL ("Aux Send Level"),
		SOFT_ROTARY_FX_RETURN_LEVEL ("Input FX Level"), 
		SOFT_ROTARY_MATRIX_SEND_LEVEL ("Matrix Send Level");
		
		String Description;
		
		private eSoftRotaryAssignType (String Desc)
		{
			Description = Desc;
		}
		
		@Override
		public String toString() {
			return Description;
		}
		
	}
	
	public eSoftRotaryAssignType mSoftRotaryAssignmentType;
	public cRS485Defines.iSoftControlData mSoftRotaryControlData;
	
	public cSoftRotarySetting(){}
	
	/**
	 * Any failure while reading the message, whatever its kind, is reported as
	 * CORRUPT_MESSAGE_INITIALISATION.
	 */
	public cSoftRotarySetting(eSoftRotaryAssignType Type, cAHNetMessage Message) throws cSoftControlException
	{
		mSoftRotaryAssignmentType = Type;
		
		try
		{
			CreateData(Type, Message);
		}
		catch (Exception e)
		{
			throw new cSoftControlException(cSoftControlException.eSoftControlError.CORRUPT_MESSAGE_INITIALISATION);
		};
	}
	
	private void CreateData(eSoftRotaryAssignType Type, cAHNetMessage Message)
	{
		// Rotary level types use cLevelDataSingle and cLevelDataDouble, not the pickup variants
		// used for faders.
		switch (Type)
	    {
	    case SOFT_ROTARY_UNUSED:
	        mSoftRotaryControlData = new cUnusedData();
	        break;

	    case SOFT_ROTARY_IP_LEVEL:
	    case SOFT_ROTARY_MIX_LEVEL:
	    case SOFT_ROTARY_DCA_LEVEL:
	    case SOFT_ROTARY_FX_RETURN_LEVEL:
	        mSoftRotaryControlData = new cLevelDataSingle();
	        mSoftRotaryControlData.ReadMessageData(Message);

	        break;

	    case SOFT_ROTARY_AUX_SEND_LEVEL:
	    case SOFT_ROTARY_MATRIX_SEND_LEVEL:
	    	mSoftRotaryControlData = new cLevelDataDouble();
	    	mSoftRotaryControlData.ReadMessageData(Message);

	        break;

	    case SOFT_ROTARY_CUSTOM_MIDI_STRING:
	    	mSoftRotaryControlData = new cMIDIControlDataRanged();
	    	mSoftRotaryControlData.ReadMessageData(Message);
	    	
	        break;

	    default:
	        break;
	    };

	}
	
	public void FillInMessageData(cAHNetMessage Message)
	{
		//Clear the existing data
		Message.SetLength(0);
		// The buffer length comes from cSoftSwitchSetting, not from cSoftFaderSetting, so a change
		// to either constant affects rotary serialisation differently.
		Message.SetLength(cSoftSwitchSetting.NUMBER_OF_ACCESS_BYTES);

		//Write type enum to first byte
		Message.SetDataBufferBYTE(mSoftRotaryAssignmentType.ordinal(), 0);
		
		// The control data is null when the default constructor was used; in that case only the
		// type byte is written.
		if (mSoftRotaryControlData != null)
			mSoftRotaryControlData.FillInMessageData(Message);
		
	}

	/**
	 * Returns only 0 for equal and -1 otherwise, so this is an equality test and not a sort order.
	 * It throws when this object's control data is null.
	 */
	public int compareTo(cSoftRotarySetting RHS)
	{
		//Comparison should only check the assignment type and the control data associated with that assignment
	

		if (this.mSoftRotaryAssignmentType != RHS.mSoftRotaryAssignmentType)
			return -1;

		if (this.mSoftRotaryControlData.EqualTo(RHS.mSoftRotaryControlData))
			return 0;

		return -1;
	}
	
	public static cMixConfigurationSettings.eiDRLiveChannelType GetChannelStripTypeForRotaryType(eSoftRotaryAssignType Type)
	{

		// Send-level types map to a mix channel, because the target kind decides the channel strip
		// type, not the number of pickups.
		switch (Type)
	    {
	    case SOFT_ROTARY_IP_LEVEL: //Expects one pickup of type Input
	        return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;

	    case SOFT_ROTARY_MIX_LEVEL: //Expects a single pickup of type Mix
	    case SOFT_ROTARY_AUX_SEND_LEVEL: //Expects two pickups of type Mix
	    case SOFT_ROTARY_MATRIX_SEND_LEVEL: //Expects two pickups of type Mix
	        return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;

	    case SOFT_ROTARY_DCA_LEVEL: //Expects a single pickup of type DCA
	        return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL;

	    case SOFT_ROTARY_FX_RETURN_LEVEL: //Expects a single pickup of type FX
	        return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL;

	    default: //Assume unused
	        return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;

	    }
	}
}
