package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;

/**
 * Class that controls all functionality relating to the soft control data
 * attached to an individual soft fader. This class will encapsulate a simple
 * struct describing the possible soft fader operations, and classes derived
 * from iSoftControlData, describing the data required for each one. The
 * iSoftControlData derived class associated with a soft control will be
 * instantiated as required, depending on the specified soft control type.
 */
public class cSoftFaderSetting implements Comparable<cSoftFaderSetting> {

	/**
	 * A serialised setting is always padded to this many bytes, whatever type it holds.
	 */
	public static int NUMBER_OF_ACCESS_BYTES = 22;

	public enum eSoftFaderAssignType {
		SOFT_FADER_UNUSED ("Unused"),
		IP_LEVEL ("Input Level"),
		MIX_LEVEL ("Mix Level"),
		CUSTOM_MIDI_STRING ("Custom MIDI"), 
		DCA_LEVEL ("DCA Level"), 
		AUX_SEND_LEVEL ("Aux Send Level"),
		FX_RETURN_LEVEL ("Input FX Level"), 
		MATRIX_SEND_LEVEL ("Matrix Send Level");
				
		String Description;
		
		private eSoftFaderAssignType (String Desc)
		{
			Description = Desc;
		}
		
		@Override
		public String toString() {
			return Description;
		}
	}

	// Attributes
	public eSoftFaderAssignType mSoftFaderAssignmentType;
	/**
	 * Stays null when built with the no-argument constructor, or when the type matches no case in
	 * CreateData.
	 */
	public cRS485Defines.iSoftControlData mSoftFaderControlData;

	public cSoftFaderSetting() {
	}

	public cSoftFaderSetting(eSoftFaderAssignType Type, cAHNetMessage Message)
			throws cSoftControlException {
		mSoftFaderAssignmentType = Type;
		// Any failure while reading the message, whatever its kind, is reported as
		// CORRUPT_MESSAGE_INITIALISATION.
		try {
			CreateData(Type, Message);
		} catch (Exception e) {
			throw new cSoftControlException(
					cSoftControlException.eSoftControlError.CORRUPT_MESSAGE_INITIALISATION);
		}
		;
	}

	private void CreateData(eSoftFaderAssignType Type, cAHNetMessage Message) {
		switch (Type) {
		case SOFT_FADER_UNUSED: {
			mSoftFaderControlData = new cUnusedData();
			break;
		}
		case IP_LEVEL:
		case MIX_LEVEL:
		case DCA_LEVEL:
		case FX_RETURN_LEVEL: {
			mSoftFaderControlData = new cLevelDataSinglePickup();
			mSoftFaderControlData.ReadMessageData(Message);
			break;
		}
		case AUX_SEND_LEVEL:
		case MATRIX_SEND_LEVEL: {
			mSoftFaderControlData = new cLevelDataDoublePickup();
			mSoftFaderControlData.ReadMessageData(Message);
			break;
		}
		case CUSTOM_MIDI_STRING: {
			mSoftFaderControlData = new cMIDIControlDataRanged();
			mSoftFaderControlData.ReadMessageData(Message);
			break;
		}
		default:
			break;
		}
	}
	
	public void FillInMessageData(cAHNetMessage Message)
	{
		//Clear the existing data
		Message.SetLength(0); 
		// Setting the length to 0 and then to the full size clears old data, so unused trailing
		// bytes are not left over from an earlier setting.
		Message.SetLength(NUMBER_OF_ACCESS_BYTES);
		
		//Write type enum to first byte
		Message.SetDataBufferBYTE(mSoftFaderAssignmentType.ordinal(), 0);
		
		if (mSoftFaderControlData != null) //Could be the case that no control data has been created
			mSoftFaderControlData.FillInMessageData(Message);
	}

	/**
	 * Returns only 0 for equal and -1 otherwise, so it works as an equality test and not as an
	 * ordering. It dereferences the control data, which throws when that data is null.
	 */
	public int compareTo(cSoftFaderSetting RHS) {
		// Comparison should only check the assignment type and the control data
		// associated with that assignment

		if (mSoftFaderAssignmentType != RHS.mSoftFaderAssignmentType)
			return -1;

		if (this.mSoftFaderControlData.EqualTo(RHS.mSoftFaderControlData))
			return 0;

		return -1;
	}
	
	public static cMixConfigurationSettings.eiDRLiveChannelType GetChannelStripTypeForFaderType(eSoftFaderAssignType Type)
	{

		// All send types map to a mix channel, because the channel strip type depends on the
		// pickup target kind, not on the number of pickups.
		switch (Type)
	    {
	    case IP_LEVEL: //Expects one pickup of type Input
	        return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;

	    case MIX_LEVEL: //Expects a single pickup of type Mix
	    case AUX_SEND_LEVEL: //Expects two pickups of type Mix
	    case MATRIX_SEND_LEVEL: //Expects two pickups of type Mix
	        return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;

	    case DCA_LEVEL: //Expects a single pickup of type DCA
	        return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL;

	    case FX_RETURN_LEVEL: //Expects a single pickup of type FX
	        return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL;

	    default: //Assume unused
	        return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;

	    }
	}

}
