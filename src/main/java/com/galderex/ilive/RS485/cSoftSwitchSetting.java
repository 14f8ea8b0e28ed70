/*
 * Decodes and encodes a soft switch's configuration from a fixed-size cAHNetMessage payload. Byte
 * 0 of the payload holds the assignment type's ordinal, and the later bytes hold data specific to
 * that type. The constructor stores the type, then CreateData picks an iSoftControlData
 * implementation for it and lets that object read its own fields from the message.
 * FillInMessageData reverses this, writing the ordinal and delegating the rest to the data object.
 * compareTo checks type plus data for equality, and GetChannelStripTypeForSwitchType maps each
 * assignment type to a channel strip kind.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;

public class cSoftSwitchSetting 
{
	/**
	 * Offset of the first type-specific byte. The data classes in this package read and write from
	 * here, after the type byte at offset 0.
	 */
	public static int MESSAGE_DATA_START_READ = 1; //Assignment type is at zero position
	/**
	 * Payload size given to every outgoing soft control message; cSoftTriLEDSetting uses it too.
	 */
	public static int NUMBER_OF_ACCESS_BYTES = 22;
	
	
	/**
	 * Constant order is the wire encoding because FillInMessageData sends ordinal(), so TAP_TEMPO
	 * goes out as 29. Inserting or reordering constants changes the values sent and read.
	 */
	public enum eSoftSwitchAssignType
	{
		SOFT_SWITCH_UNUSED("Unused"),
		DCA_MUTE_TOGGLE("DCA Mute"),
		IP_MUTE_TOGGLE("Input Mute"),
		MIX_MUTE_TOGGLE("Mix Mute"),
		FX_RETURN_MUTE_TOGGLE("Input FX Mute"),
		DCA_LEVEL_UP("DCA Level Up"),
		DCA_LEVEL_DOWN("DCA Level Down"),
		IP_LEVEL_UP("Input Level Up"),
		IP_LEVEL_DOWN("Input Level Down"),
		MIX_LEVEL_UP("Mix Level Up"),
		MIX_LEVEL_DOWN("Mix Level Down"),
		AUX_SEND_LEVEL_UP("Aux/FX Send Level Up"),
		AUX_SEND_LEVEL_DOWN("Aux/FX Send Level Down"),
		FX_RETURN_LEVEL_UP("Input FX Level Up"),
		FX_RETURN_LEVEL_DOWN("Input FX Level Down"),
		MATRIX_SEND_LEVEL_UP("Matrix Send Level Up"),
		MATRIX_SEND_LEVEL_DOWN("Matrix Send Level Down"),
		DCA_PAFL_TOGGLE("DCA PAFL"),
		IP_PAFL_TOGGLE("Input PAFL"),
		MIX_PAFL_TOGGLE("Mix PAFL"),
		FX_RETURN_PAFL_TOGGLE("Input FX PAFL"),
		PATCH_RECALL("Scene Recall"),
		CUSTOM_MIDI_STRING("Custom MIDI String"),
		IP_SELECT("Input Channel SEL"),
		MIX_SELECT("Mix Channel SEL"),
		FX_RETURN_SELECT("Input FX SEL"),
		TALKBACK("TalkBack Assign"),
		MIX_ASSIGN_SELECT("MIX Select"),
		COMBO_PAFL_SURFACE_SELECT("MIX/SEL/PAFL Combo"),
		TAP_TEMPO("Tap Tempo"),
		COMBO_PAFL_SCENE_SURFACE_SELECT("MIX/SEL/PAFL Scene Combo")
		;
		
		String Description;
		
		eSoftSwitchAssignType(String Desc)
		{
			Description = Desc;
		}
		
		/**
		 * Returns the display label rather than the constant name, so PATCH_RECALL shows as "Scene
		 * Recall".
		 */
		public String toString()
		{
			return Description;
		}
	}
		
	
	public cSoftSwitchSetting()
	{
	}
	
	/**
	 * The type is stored before parsing, so it is set even when the exception is thrown. Any
	 * exception raised while building or reading the data is replaced by a cSoftControlException
	 * with CORRUPT_MESSAGE_INITIALISATION, and the original exception is not kept.
	 */
	public cSoftSwitchSetting(eSoftSwitchAssignType Type, cAHNetMessage Message) throws cSoftControlException
	{
		mSoftSwitchAssignmentType = Type;
		
		try
		{
			CreateData(Type, Message);
		}
		catch (Exception e)
		{
			throw new cSoftControlException(cSoftControlException.eSoftControlError.CORRUPT_MESSAGE_INITIALISATION);
		}
	}

	/**
	 * Every constant has a case, and several types share one data layout. The toggles, selects and
	 * talkback all use cMuteData, and the level steps split between cLevelDataSingle and
	 * cLevelDataDouble.
	 */
	private void CreateData(eSoftSwitchAssignType Type, cAHNetMessage Message)
	{
		switch (Type)
		{
			// Unused switches carry no data, so nothing is read from the message.
			case SOFT_SWITCH_UNUSED:
				mSoftSwitchControlData = new cUnusedData();
			break;
			
			//Mute data
			case DCA_MUTE_TOGGLE:
			case IP_MUTE_TOGGLE:
			case MIX_MUTE_TOGGLE:
			case FX_RETURN_MUTE_TOGGLE:
			case DCA_PAFL_TOGGLE:
			case IP_PAFL_TOGGLE:
			case MIX_PAFL_TOGGLE:
			case FX_RETURN_PAFL_TOGGLE:
			case IP_SELECT:
			case MIX_SELECT:
			case FX_RETURN_SELECT:
			case TALKBACK:
			case MIX_ASSIGN_SELECT:
				mSoftSwitchControlData = new cMuteData();
				mSoftSwitchControlData.ReadMessageData(Message);
			break;
			
			//Single level data
			case IP_LEVEL_UP:
			case IP_LEVEL_DOWN:
			case MIX_LEVEL_UP:
			case MIX_LEVEL_DOWN:
			case DCA_LEVEL_UP:
			case DCA_LEVEL_DOWN:
			case FX_RETURN_LEVEL_UP:
			case FX_RETURN_LEVEL_DOWN:
				mSoftSwitchControlData = new cLevelDataSingle();
				mSoftSwitchControlData.ReadMessageData(Message);
			break;
			
			case AUX_SEND_LEVEL_UP:
			case AUX_SEND_LEVEL_DOWN:
			case MATRIX_SEND_LEVEL_UP:
			case MATRIX_SEND_LEVEL_DOWN:
				mSoftSwitchControlData = new cLevelDataDouble();
				mSoftSwitchControlData.ReadMessageData(Message);
			break;
			
			case CUSTOM_MIDI_STRING:
				mSoftSwitchControlData = new cMIDIControlDataSimple();
				mSoftSwitchControlData.ReadMessageData(Message);
			break;
			
			case PATCH_RECALL:
				mSoftSwitchControlData = new cPatchRecallData();
				mSoftSwitchControlData.ReadMessageData(Message);
			break;
			
			case COMBO_PAFL_SURFACE_SELECT:
				mSoftSwitchControlData = new cComboPAFLData();
				mSoftSwitchControlData.ReadMessageData(Message);
			break;	
			
			case COMBO_PAFL_SCENE_SURFACE_SELECT:
				mSoftSwitchControlData  = new cComboPAFLSceneData();
				mSoftSwitchControlData.ReadMessageData(Message);
			break;
			
			case TAP_TEMPO:
				mSoftSwitchControlData  = new cTapTempoData();
				mSoftSwitchControlData.ReadMessageData(Message);
			break;
		}
	}
	
	/**
	 * Byte 0 is written before the data object fills bytes from MESSAGE_DATA_START_READ onward.
	 * With no data object, only the type byte is set.
	 */
	public void FillInMessageData(cAHNetMessage Message)
	{
	
		// The length is set to 0 and then to NUMBER_OF_ACCESS_BYTES, so the outgoing length is 22
		// whatever the message held before.
		Message.SetLength(0);
		Message.SetLength(NUMBER_OF_ACCESS_BYTES);
		Message.SetDataBufferBYTE(mSoftSwitchAssignmentType.ordinal(), 0);
	
		if (mSoftSwitchControlData != null)
		{
		     mSoftSwitchControlData.FillInMessageData(Message);
		}
	}
		
	/**
	 * Returns 0 only when both the assignment types and the data objects match through EqualTo;
	 * every other case gives -1. The result therefore says equal or not and gives no ordering.
	 */
	public int compareTo(cSoftSwitchSetting RHS)
	{
		if (mSoftSwitchAssignmentType != RHS.mSoftSwitchAssignmentType)
		{
			return -1;
		}

		if (mSoftSwitchControlData.EqualTo(RHS.mSoftSwitchControlData))
		{
			return 0;
		}
		
		return -1;
	}

	public eSoftSwitchAssignType mSoftSwitchAssignmentType;
	public cRS485Defines.iSoftControlData mSoftSwitchControlData;
	
	/**
	 * Send level types map to the mix channel. Types with no case here, such as PATCH_RECALL,
	 * CUSTOM_MIDI_STRING, TAP_TEMPO, both combos, MIX_ASSIGN_SELECT and SOFT_SWITCH_UNUSED, fall
	 * to the default and give IDR_LIVE_UNUSED_CHANNEL.
	 */
	public static cMixConfigurationSettings.eiDRLiveChannelType GetChannelStripTypeForSwitchType(eSoftSwitchAssignType Type)
	{
		switch (Type)
		{
			case DCA_MUTE_TOGGLE:
			case DCA_PAFL_TOGGLE:
			case DCA_LEVEL_UP:
			case DCA_LEVEL_DOWN:
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL;
			
			case IP_MUTE_TOGGLE:
			case IP_PAFL_TOGGLE:
			case IP_SELECT:
			case IP_LEVEL_UP:
			case IP_LEVEL_DOWN:	
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;
			
			case MIX_MUTE_TOGGLE:
			case MIX_PAFL_TOGGLE:
			case MIX_SELECT:
			case TALKBACK:
			case MIX_LEVEL_UP:
			case MIX_LEVEL_DOWN:	
			case AUX_SEND_LEVEL_UP:
			case AUX_SEND_LEVEL_DOWN:
			case MATRIX_SEND_LEVEL_UP:
			case MATRIX_SEND_LEVEL_DOWN:
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
			
			case FX_RETURN_MUTE_TOGGLE:
			case FX_RETURN_PAFL_TOGGLE:
			case FX_RETURN_SELECT:
			case FX_RETURN_LEVEL_UP:
			case FX_RETURN_LEVEL_DOWN:	
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL;
			default:
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
		}
	}
}
