/*
 * Builds display labels for audio sources and targets by picking the item's short or long format
 * string and filling it with a number, a Left/Right suffix, or a name. The two public methods
 * switch on the item's type. Mix and input types go to private helpers, which turn the raw index
 * into a channel strip index and a side suffix, then ask the live manager for the channel name.
 * Socket types ask the stagebox or surface discovery object for a socket name. Input names are
 * offset by the stagebox's slave number, so the result depends on the discovery object's current
 * state.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

public class cAudioSourceDescriptionBuilder
{
	private final iLiveManager mLiveManager;
	/**
	 * Supplies the input stereo configuration, the slave number, remote card names and mix rack
	 * socket names.
	 */
	private final cStageBoxDiscoveryObject mStageboxDiscoveryObject;
	/**
	 * Always taken from the live manager, even when a stagebox object is passed in; used only for
	 * surface input socket names.
	 */
	private final cDL5000DiscoveryObject mDL5000DiscoveryObject;
	
	/**
	 * Uses the live manager's own stagebox discovery object.
	 */
	public cAudioSourceDescriptionBuilder(iLiveManager LiveManager)
	{
		this(LiveManager, LiveManager.GetStageBoxDiscoveryObject());
	}
	
	/**
	 * Lets a caller supply a different stagebox discovery object; the DL5000 object still comes
	 * from the live manager.
	 */
	public cAudioSourceDescriptionBuilder(iLiveManager LiveManager, cStageBoxDiscoveryObject StageBoxDiscovery)
	{
		mLiveManager = LiveManager;
		mStageboxDiscoveryObject = StageBoxDiscovery;
		mDL5000DiscoveryObject = LiveManager.GetDL5000DiscoveryObject();
	}
	
	/**
	 * NoSideString drops the Left/Right suffix from mix and input names; ShortVersion picks the
	 * short format string, except for mix rack and surface inputs, whose helpers pass false.
	 * Unknown types fall back to the source's toString.
	 */
	public String GetAudioDescriptionForAudioSource(cAudioSource AudioSource, boolean NoSideString, boolean ShortVersion)
	{
		switch(AudioSource.mType)
		{
			case SOURCE_STAGEBOX_INPUTS: return GetMixRackInputsString(AudioSource);
			case SOURCE_SURFACE_INPUTS: return GetSurfaceInputsString(AudioSource);
			case SOURCE_UTILITY_OUTS: return String.format(AudioSource.GetDescriptionString(ShortVersion), GetUtilityName(AudioSource.mNumber));
			case SOURCE_BUS_OUTS: return String.format(AudioSource.GetDescriptionString(ShortVersion), AudioSource.mNumber + 1);
			case SOURCE_FX_SHORT_SEND: return String.format(AudioSource.GetDescriptionString(ShortVersion), AudioSource.mNumber + 1);
			case SOURCE_RACK_OUTPUTS:
				// Eight outputs per rack unit: mNumber 13 gives unit 2, output 6 after the
				// one-based shift.
				int FXUnit = AudioSource.mNumber / 8;
				int FXOutput = AudioSource.mNumber % 8;
				return String.format(AudioSource.GetDescriptionString(ShortVersion), FXUnit + 1, FXOutput + 1);
			case SOURCE_MONO_WEDGE:
			case SOURCE_MONO_IEM:
				return AudioSource.GetDescriptionString(ShortVersion);
			case SOURCE_STEREO_WEDGE:
			case SOURCE_STEREO_IEM:
				// Number 0 is Left; any other value is Right.
				return String.format(AudioSource.GetDescriptionString(ShortVersion), (AudioSource.mNumber == 0 ? "Left" : "Right"));
			case SOURCE_REMOTE_A_INPUTS:
				// The port's card name comes from the stagebox's remote audio card and is followed
				// by a one-based channel number.
				return String.format(AudioSource.GetDescriptionString(ShortVersion), mStageboxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetCardName(cOptionCardIdentity.eOCType.OCA), AudioSource.mNumber + 1);
			case SOURCE_REMOTE_B_INPUTS:
				return String.format(AudioSource.GetDescriptionString(ShortVersion), mStageboxDiscoveryObject.GetCardManager().GetRemoteAudioCard().GetCardName(cOptionCardIdentity.eOCType.OCB), AudioSource.mNumber + 1);
			// Insert sends fall through to the output cases, so both are described by the same mix
			// channel name.
			case SOURCE_MONO_AUX_INSERT_SENDS:
			case SOURCE_MONO_GROUP_INSERT_SENDS:
			case SOURCE_MONO_MATRIX_INSERT_SENDS:
			case SOURCE_MAIN_INSERT_SENDS:
			case SOURCE_STEREO_GROUP_INSERT_SENDS:
			case SOURCE_STEREO_AUX_INSERT_SENDS:
			case SOURCE_STEREO_MATRIX_INSERT_SENDS:
				
			case SOURCE_MONO_AUX_OUTS:
			case SOURCE_MONO_GROUP_OUTS:
			case SOURCE_MONO_MATRIX_OUTS:
			case SOURCE_MAIN_OUTS:
			case SOURCE_STEREO_GROUP_OUTS:
			case SOURCE_STEREO_AUX_OUTS:
			case SOURCE_STEREO_MATRIX_OUTS:
				return String.format(AudioSource.GetDescriptionString(ShortVersion), GetMixNameFromAudioSource(AudioSource, NoSideString, ShortVersion));
				
			case SOURCE_DIRECT_OUTS: 
			case SOURCE_INPUT_INSERT_SENDS:
				// Only NoSideString is passed on, so input names get the long Left/Right suffix
				// even when ShortVersion is set.
				return String.format(AudioSource.GetDescriptionString(ShortVersion), GetInputNameFromAudioSource(AudioSource, NoSideString));
			default:
				return AudioSource.toString();
		}
	}
	
	/**
	 * RightHandSide affects only the mix-target branch; FX short returns take their side from the
	 * low bit of the number instead.
	 */
	public String GetAudioDescriptionForAudioTarget(cAudioTarget AudioTarget, boolean NoSideString, boolean RightHandSide, boolean ShortVersion)
	{
		String SideString;
		int FXUnit;
		switch(AudioTarget.mType)
		{
			// Stagebox and surface locations pass the one-based number through WhiteSpacePad with
			// width 2; remote ports do not pad it.
			case TARGET_LOCATION_STAGEBOX: return "Mix Rack - " + cUtilityMethods.WhiteSpacePad("" + (AudioTarget.mNumber + 1), 2, false);
			case TARGET_LOCATION_SURFACE: return "Surface - " + cUtilityMethods.WhiteSpacePad("" + (AudioTarget.mNumber + 1), 2, false);
			case TARGET_LOCATION_REMOTE_A: return "Port A - " + (AudioTarget.mNumber + 1);
			case TARGET_LOCATION_REMOTE_B: return "Port B - " + (AudioTarget.mNumber + 1);
			case INPUT_CHANNEL_TARGET:
			case INPUT_INSERT_RETURNS: return String.format(AudioTarget.GetDescriptionString(ShortVersion), GetInputNameFromAudioTarget(AudioTarget, NoSideString, ShortVersion));
			case FX_SHORT_RETURN:
				// mNumber 9 gives unit 2 (9 / 8 = 1, plus one) and, being odd, a Right suffix.
				FXUnit = AudioTarget.mNumber / 8;
				SideString = "";
				if (!NoSideString)
				{
					if ((AudioTarget.mNumber & 1) != 0)
					{
						if (ShortVersion)
							SideString = " R";
						else
							SideString = " Right";
					}
					else
					{
						if (ShortVersion)
							SideString = " L";
						else
							SideString = " Left";
					}
				}
				return String.format(AudioTarget.GetDescriptionString(ShortVersion), FXUnit + 1, SideString);
			case TARGET_RACK_FX:
				// Four inputs per rack unit, unlike the eight outputs on the source side: mNumber
				// 6 gives unit 2, input 3.
				FXUnit = AudioTarget.mNumber / 4;
				int FXInput = AudioTarget.mNumber % 4;
				return String.format(AudioTarget.GetDescriptionString(ShortVersion), FXUnit+1, FXInput + 1);
			// Every insert return and external input type falls through to the same mix-name
			// format path.
			case STEREO_GROUP_INSERT_RETURNS:
			case STEREO_AUX_INSERT_RETURNS:
			case STEREO_GROUP_EXTERNAL_INPUTS: 
			case STEREO_AUX_EXTERNAL_INPUTS: 
			case STEREO_MATRIX_EXTERNAL_INPUTS:	
				
			case MONO_GROUP_INSERT_RETURNS:
			case MONO_AUX_INSERT_RETURNS:
			case MAIN_INSERT_RETURNS:
			case STEREO_MATRIX_INSERT_RETURNS:
			case MONO_MATRIX_INSERT_RETURNS:
			
			case MONO_GROUP_EXTERNAL_INPUTS:
			case MAIN_EXTERNAL_INPUTS:	
			case MONO_AUX_EXTERNAL_INPUTS: 
			case MONO_MATRIX_EXTERNAL_INPUTS:	
				return String.format(AudioTarget.GetDescriptionString(ShortVersion), GetMixNameFromAudioTarget(AudioTarget, NoSideString, RightHandSide, ShortVersion));
			case TALKBACK:
			case PAFL: return AudioTarget.GetDescriptionString(ShortVersion);
			case INVALID_TARGET: return "Not Assigned";
			default:
				return AudioTarget.toString();
		}
	}
	
	
	
	/**
	 * The channel index spans all stageboxes: source 3 on slave 1 becomes input 67. If that input
	 * is part of a stereo pair, an odd index is the right leg and is masked down to the even left
	 * index, so both legs show the pair's name. For example, 67 becomes 66 with " Right".
	 */
	private String GetInputNameFromAudioSource(cAudioSource AudioSource, boolean NoSideString)
	{
		String SideString = "";
		int InputNumber = AudioSource.mNumber + 64 * mStageboxDiscoveryObject.GetSlaveNumber();
		if (mStageboxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(InputNumber))
		{
			if (InputNumber % 2 == 0)
			{
				SideString = " Left";
			}
			else
			{
				SideString = " Right";
				InputNumber = InputNumber & 0xFFFE; //align the number back to left hand side.
			}
			// The index is still aligned when the suffix is suppressed, so the pair's shared name
			// is returned either way.
			if (NoSideString)
				SideString = "";
		}
		return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, InputNumber) + SideString;	
	}
	
	/**
	 * Same lookup as the source version, but ShortVersion selects " L"/" R" instead of the full
	 * words.
	 */
	private String GetInputNameFromAudioTarget(cAudioTarget AudioTarget, boolean NoSideString, boolean ShortVersion)
	{
		String SideString = "";
		int InputNumber = AudioTarget.mNumber + 64 * mStageboxDiscoveryObject.GetSlaveNumber();
		if (mStageboxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(InputNumber))
		{
			if (InputNumber % 2 == 0)
			{
				if(ShortVersion)
					SideString = " L";
				else
					SideString = " Left";
			}
			else
			{
				if(ShortVersion)
					SideString = " R";
				else
					SideString = " Right";
				InputNumber = InputNumber & 0xFFFE; //align the number back to left hand side.
			}
			if (NoSideString)
				SideString = "";
		}
		return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, InputNumber) + SideString;	
	}
	
	
	
	/**
	 * The side comes from the low bit of the raw number. For stereo types each pair of numbers
	 * maps to one strip, so number 5 names stereo strip 2 with " Right". Mono and main types use
	 * the number unchanged and never append the suffix.
	 */
	private String GetMixNameFromAudioSource(cAudioSource AudioSource, boolean NoSideString, boolean ShortVersion)
	{
		int NumberInType = AudioSource.mNumber;
		String SideString = "";
		if (!NoSideString)
		{
			if ((NumberInType & 1) != 0)
			{
				if(ShortVersion)
					SideString = " R";
				else
					SideString = " Right";
			}
			else
			{
				if(ShortVersion)
					SideString = " L";
				else
					SideString = " Left";
			}
		}
		switch(AudioSource.mType)
		{
		case SOURCE_MONO_AUX_INSERT_SENDS:
		case SOURCE_MONO_AUX_OUTS: return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, NumberInType);
		case SOURCE_MONO_GROUP_INSERT_SENDS:
		case SOURCE_MONO_GROUP_OUTS: return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, NumberInType);
		case SOURCE_MONO_MATRIX_INSERT_SENDS:
		case SOURCE_MONO_MATRIX_OUTS: return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, NumberInType);
		case SOURCE_MAIN_INSERT_SENDS:
		case SOURCE_MAIN_OUTS: return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, NumberInType);
		case SOURCE_STEREO_GROUP_INSERT_SENDS:
		case SOURCE_STEREO_GROUP_OUTS: return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, NumberInType / 2) + SideString;
		case SOURCE_STEREO_AUX_INSERT_SENDS:
		case SOURCE_STEREO_AUX_OUTS: return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, NumberInType / 2) + SideString;
		case SOURCE_STEREO_MATRIX_INSERT_SENDS:
		case SOURCE_STEREO_MATRIX_OUTS: return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, NumberInType / 2) + SideString;
		default: return " "; //this would be an error
		}			
	}
	
	/**
	 * The number is used as the strip index without halving, and the side comes from the caller's
	 * RightHandSide flag rather than the number's low bit.
	 */
	private String GetMixNameFromAudioTarget(cAudioTarget AudioTarget, boolean NoSideString, boolean RightHandSide, boolean ShortVersion)
	{
		int NumberInType = AudioTarget.mNumber;
		String SideString = "";
		if (!NoSideString)
		{
			if (RightHandSide)
				if(ShortVersion)
					SideString = " R";
				else
					SideString = " Right";
			else
				if(ShortVersion)
					SideString = " L";
				else
					SideString = " Left";
		}
		switch (AudioTarget.mType)
		{
		case MONO_GROUP_INSERT_RETURNS: 
		case MONO_GROUP_EXTERNAL_INPUTS: return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, NumberInType);
		case STEREO_GROUP_INSERT_RETURNS: 
		case STEREO_GROUP_EXTERNAL_INPUTS: return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, NumberInType) + SideString;
		case MONO_AUX_INSERT_RETURNS: 
		case MONO_AUX_EXTERNAL_INPUTS: return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, NumberInType);
		case STEREO_AUX_INSERT_RETURNS: 
		case STEREO_AUX_EXTERNAL_INPUTS: return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, NumberInType) + SideString;
		case MAIN_INSERT_RETURNS:
		case MAIN_EXTERNAL_INPUTS: return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, NumberInType);
		case MONO_MATRIX_INSERT_RETURNS: 
		case MONO_MATRIX_EXTERNAL_INPUTS: return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, NumberInType);
		case STEREO_MATRIX_INSERT_RETURNS:
		case STEREO_MATRIX_EXTERNAL_INPUTS: return mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, NumberInType) + SideString;
		default: return " "; //this would be an error
		}			
	}
	
	/**
	 * Only utility outputs 0 and 1 have names; any other number yields a single space.
	 */
	public String GetUtilityName(int UtilityOutNumber)
	{
		switch (UtilityOutNumber)
		{
			case 0: return "PAFL - Left";
			case 1: return "PAFL - Right";
			default: return " ";
		}
	}
	
	private String GetMixRackInputsString(cAudioSource Source)
	{
		// A null socket lookup is treated as not digital, so the socket name request still goes
		// ahead.
		cSocket Socket = mStageboxDiscoveryObject.GetCardManager().GetSocketLookup(Source.mNumber, true);
		boolean Digital = (Socket == null ? false : Socket.IsDigital());
		return String.format(Source.GetDescriptionString(false), mStageboxDiscoveryObject.GetSocketName(Source.mNumber, true, Digital));
	}
	
	private String GetSurfaceInputsString(cAudioSource Source)
	{
		// Same as the mix rack version, but it looks up sockets on the surface discovery object.
		cSocket Socket = mDL5000DiscoveryObject.GetCardManager().GetSocketLookup(Source.mNumber, true);
		boolean Digital = (Socket == null ? false : Socket.IsDigital());
		return String.format(Source.GetDescriptionString(false), mDL5000DiscoveryObject.GetSocketName(Source.mNumber, true, Digital));
	}
}
