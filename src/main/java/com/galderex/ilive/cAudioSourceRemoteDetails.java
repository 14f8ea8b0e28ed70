/*
 * Labels an input on remote port A or B and records whether that port's option card is fitted. The
 * constructor first checks whether the port's card is a mini multi-out. If it is, the channel
 * number is split into sections, each with a letter prefix. Otherwise the label is the port name
 * followed by a plain one-based number.
 */
package com.galderex.ilive;

import com.galderex.ilive.optioncards.cOptionCardIdentity;

public class cAudioSourceRemoteDetails extends cAudioSourceDetails
{
	public cAudioSourceRemoteDetails(cAudioSource AudioSource, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase) 
	{
		boolean MMO;
		// Any type other than port A is treated as port B here and in both string builders.
		if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
		{
			MMO = UnitDiscoveryObjectBase.GetCardManager().GetRemoteAudioCard().mOptionCardA == cOptionCardIdentity.eOptionCard.MINI_MULTI_OUT;
		}
		else
		{
			MMO = UnitDiscoveryObjectBase.GetCardManager().GetRemoteAudioCard().mOptionCardB == cOptionCardIdentity.eOptionCard.MINI_MULTI_OUT;
		}
		
		if (MMO) BuildRemoteMMOSourceString(AudioSource);
		else BuildRemoteAudioSourceString(AudioSource);
		DetermineIsCardFitted(AudioSource, UnitDiscoveryObjectBase);
	}
	
	private void BuildRemoteAudioSourceString(cAudioSource AudioSource)
	{
		if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
		{
			mAudioSourceString = cOptionCardIdentity.eOCType.OCA.mName + String.format("-%d", AudioSource.mNumber + 1);
		}
		else
		{
			mAudioSourceString = cOptionCardIdentity.eOCType.OCB.mName + String.format("-%d", AudioSource.mNumber + 1);
		}
	}	
	
	private void BuildRemoteMMOSourceString(cAudioSource AudioSource)
	{
		String PreStr;
		int Number;
		// Sections are tested in ascending start-channel order, so each branch relies on the
		// earlier tests having failed. The number is rebased to its section's start before one is
		// added for display.
		if (AudioSource.mNumber < cOptionCardIdentity.eMiniMultiOutCardSection.EXPANDERA.mStartChannel)
		{
			PreStr = "A";
			Number = AudioSource.mNumber;
		}
		else
		{
			if (AudioSource.mNumber < cOptionCardIdentity.eMiniMultiOutCardSection.EXPANDERB.mStartChannel)
			{
				PreStr = "EA";
				Number = AudioSource.mNumber - cOptionCardIdentity.eMiniMultiOutCardSection.EXPANDERA.mStartChannel;
			}
			else
			{
				if (AudioSource.mNumber < cOptionCardIdentity.eMiniMultiOutCardSection.AVIOM.mStartChannel)
				{
					PreStr = "EB";
					Number = AudioSource.mNumber - cOptionCardIdentity.eMiniMultiOutCardSection.EXPANDERB.mStartChannel;
				}
				else //AudioSource is in the AVIOM range
				{
					PreStr = "V";
					Number = AudioSource.mNumber - cOptionCardIdentity.eMiniMultiOutCardSection.AVIOM.mStartChannel;
				}
			}
		}

		if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
		{
			mAudioSourceString = cOptionCardIdentity.eOCType.OCA.mName + String.format("-%s%d", PreStr, Number + 1);
		}
		else
		{
			mAudioSourceString = cOptionCardIdentity.eOCType.OCB.mName + String.format("-%s%d", PreStr, Number + 1);
		}
	}
	
	/**
	 * Types other than remote A and B leave the flag at its default false.
	 */
	private void DetermineIsCardFitted(cAudioSource AudioSource, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase)
	{
		if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
		{
			mIsAppropriateCardFitted = UnitDiscoveryObjectBase.GetCardManager().GetRemoteAudioCard().IsFitted(cOptionCardIdentity.eOCType.OCA);
		}
		else if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
		{
			mIsAppropriateCardFitted = UnitDiscoveryObjectBase.GetCardManager().GetRemoteAudioCard().IsFitted(cOptionCardIdentity.eOCType.OCB);
		}
	}
}
