/*
 * Parses and builds the configuration of a soft tri-colour LED in the same layout as
 * cSoftSwitchSetting: the assignment type's ordinal at byte 0 and type-specific data after it. The
 * constructor stores the type and lets CreateData choose a data object and fill it from the
 * message. FillInMessageData writes both back, and compareTo tests type and data for equality.
 * GetChannelStripTypeForLEDType gives the channel strip kind each display type refers to.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;

import java.util.EnumSet;
import java.util.Set;

public class cSoftTriLEDSetting implements Comparable<cSoftTriLEDSetting>
{
	/**
	 * As with the switch types, ordinal() is the value sent at byte 0, so TEMPO_DISPLAY goes out
	 * as 18 and constant order must not change.
	 */
	public enum eSoftTriLEDAssignType
	{
		STATIC_LED("Static"),
		DCA_MUTE_DISPLAY("DCA Mute"),
		IP_MUTE_DISPLAY("Input Mute"),
		MIX_MUTE_DISPLAY("Mix Mute"),
		FX_RETURN_MUTE_DISPLAY("Input FX Mute"),
		DCA_ON_DISPLAY("DCA On"),
		IP_ON_DISPLAY("Input On"),
		MIX_ON_DISPLAY("Mix On"),
		FX_RETURN_ON_DISPLAY("Input FX On"),
		DCA_PAFL_DISPLAY("DCA PAFL"),
		IP_PAFL_DISPLAY("Input PAFL"),
		MIX_PAFL_DISPLAY("Mix PAFL"),
		FX_RETURN_PAFL_DISPLAY("Input FX PAFL"),
		IP_CHANNEL_SELECT_DISPLAY("Input SEL"),
		MIX_CHANNEL_SELECT_DISPLAY("Mix SEL"),
		FX_RETURN_CHANNEL_SELECT_DISPLAY("Input FX SEL"),
		TALKBACK_ASSIGNED_DISPLAY("Talkback Assigned"),
		MIX_ASSIGN_DISPLAY("MIX Display"),
		TEMPO_DISPLAY("Tempo Display");
		;
		
		String Description;
		
		eSoftTriLEDAssignType(String Desc)
		{
			Description = Desc;
		}
		
		public String toString()
		{
			return Description;
		}
	}
		
	/**
	 * The three display types whose channel strip is a DCA, matching the DCA cases of
	 * GetChannelStripTypeForLEDType.
	 */
	public static Set<eSoftTriLEDAssignType> DCALEDTypes = EnumSet.of(eSoftTriLEDAssignType.DCA_MUTE_DISPLAY,
                                                               eSoftTriLEDAssignType.DCA_ON_DISPLAY,
                                                               eSoftTriLEDAssignType.DCA_PAFL_DISPLAY);
	
	public cSoftTriLEDSetting()
	{
	}
	
	/**
	 * Stores the type first. Any failure while reading the data, for example a colour byte past
	 * the enum in cStaticTriLEDData, is turned into CORRUPT_MESSAGE_INITIALISATION.
	 */
	public cSoftTriLEDSetting(eSoftTriLEDAssignType Type, cAHNetMessage Message) throws cSoftControlException
	{
		mSoftTriLEDAssignmentType = Type;
		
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
	 * Each of the 19 types has a case. Static LEDs read a colour, tempo uses cTapTempoData, and
	 * every mute, on, PAFL, select, talkback and mix display reuses cMuteData.
	 */
	private void CreateData(eSoftTriLEDAssignType Type, cAHNetMessage Message)
	{
		switch (Type)
		{
			//Static LED data
			case STATIC_LED: 
				mSoftTriLEDControlData = new cStaticTriLEDData();
				mSoftTriLEDControlData.ReadMessageData(Message);
			break;
			
			//Mute display data
			case IP_MUTE_DISPLAY:
			case MIX_MUTE_DISPLAY:
			case DCA_MUTE_DISPLAY:
			case FX_RETURN_MUTE_DISPLAY:
			case IP_ON_DISPLAY:
			case MIX_ON_DISPLAY:
			case DCA_ON_DISPLAY:
			case FX_RETURN_ON_DISPLAY:
			case IP_PAFL_DISPLAY:
			case MIX_PAFL_DISPLAY:
			case DCA_PAFL_DISPLAY:
			case FX_RETURN_PAFL_DISPLAY:
			case IP_CHANNEL_SELECT_DISPLAY:
			case MIX_CHANNEL_SELECT_DISPLAY:
			case FX_RETURN_CHANNEL_SELECT_DISPLAY:
			case TALKBACK_ASSIGNED_DISPLAY:
			case MIX_ASSIGN_DISPLAY:
				mSoftTriLEDControlData = new cMuteData();
				mSoftTriLEDControlData.ReadMessageData(Message);
			break;
			
			case TEMPO_DISPLAY:
				mSoftTriLEDControlData = new cTapTempoData();
				mSoftTriLEDControlData.ReadMessageData(Message);
			break;

		}
	}

	/**
	 * Uses the switch message size, so LED and switch payloads are both 22 bytes with the type at
	 * byte 0. A null data object leaves only the type byte set.
	 */
	public void FillInMessageData(cAHNetMessage Message)
	{
		Message.SetLength(0);
		Message.SetLength(cSoftSwitchSetting.NUMBER_OF_ACCESS_BYTES);
		Message.SetDataBufferBYTE(mSoftTriLEDAssignmentType.ordinal(), 0);
	
		if (mSoftTriLEDControlData != null)
		{
		    mSoftTriLEDControlData.FillInMessageData(Message);
		}
	}

	
	/**
	 * Gives 0 when the types match and the data objects report EqualTo, otherwise -1. Because -1
	 * is returned in both directions, this works only as an equality test.
	 */
	public int compareTo(cSoftTriLEDSetting RHS)
	{
		if (mSoftTriLEDAssignmentType != RHS.mSoftTriLEDAssignmentType)
		{
			return -1;
		}
	
		if (mSoftTriLEDControlData.EqualTo(RHS.mSoftTriLEDControlData))
		{
			return 0;
		}
	
		return -1;
	}
	
	public eSoftTriLEDAssignType mSoftTriLEDAssignmentType;
	public cRS485Defines.iSoftControlData mSoftTriLEDControlData;
	
	/**
	 * STATIC_LED, MIX_ASSIGN_DISPLAY and TEMPO_DISPLAY have no case and return
	 * IDR_LIVE_UNUSED_CHANNEL. The talkback display maps to the mix channel.
	 */
	public static cMixConfigurationSettings.eiDRLiveChannelType GetChannelStripTypeForLEDType(eSoftTriLEDAssignType Type)
	{
		switch (Type)
		{
			case IP_MUTE_DISPLAY:
			case IP_ON_DISPLAY:
			case IP_PAFL_DISPLAY:
			case IP_CHANNEL_SELECT_DISPLAY:
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL;
			
			case MIX_MUTE_DISPLAY:
			case MIX_ON_DISPLAY:
			case MIX_PAFL_DISPLAY:
			case MIX_CHANNEL_SELECT_DISPLAY:
			case TALKBACK_ASSIGNED_DISPLAY:
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL;
			
			case DCA_MUTE_DISPLAY:
			case DCA_ON_DISPLAY:
			case DCA_PAFL_DISPLAY:
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL;
			
			case FX_RETURN_MUTE_DISPLAY:
			case FX_RETURN_ON_DISPLAY:
			case FX_RETURN_PAFL_DISPLAY:
			case FX_RETURN_CHANNEL_SELECT_DISPLAY:
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL;
			
			default:
				return cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_UNUSED_CHANNEL;
				
	}
	}
	
	
	
}
