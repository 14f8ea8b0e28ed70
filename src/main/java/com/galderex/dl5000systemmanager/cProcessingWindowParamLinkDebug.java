/*
 * Records one processing-window parameter link for debugging: a target path, channel type, channel
 * number and stereo flag, plus a snapshot of the creating thread's stack. The constructor works
 * out a channel-strip type and number from the channel type. For mix channels it looks these up in
 * the current stagebox's mix configuration. Instances sort, compare equal and hash by target path
 * alone, so they suit sorted lists or sets keyed on the path. toString gives a multi-line dump
 * ending with the captured stack.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.iLiveManager;

public class cProcessingWindowParamLinkDebug implements Comparable <cProcessingWindowParamLinkDebug>
{
	public static final boolean PROCESSING_PARAM_LINK_DEBUG = false;
	
	public final String													mTargetPath;
	public final cMixConfigurationSettings.eiDRLiveChannelType			mChannelType;
	public final int													mChannelNumber;
	public final boolean												mStereo;
	private final String												mThreadStack;  // a snapshot of the thread stack at time of creation
	
	public final cMixConfigurationSettings.eChannelStripType			mChannelStripType;
	public final int													mChannelStripTypeNumber;
	
	public cProcessingWindowParamLinkDebug(String TargetPath, cMixConfigurationSettings.eiDRLiveChannelType ChannelType, int ChannelNumber, boolean Stereo,
																							iLiveManager LiveManager)
	{
		mTargetPath = TargetPath;
		mChannelType = ChannelType;
		mChannelNumber = ChannelNumber;
		mStereo = Stereo;
		
		// The stack is taken at construction, so it shows who created the link, not who later
		// prints it.
		mThreadStack = cUtilityMethods.GetThreadStackAsString(Thread.currentThread());
		
		// Input channels keep their number as the strip number. Mix channels take both values from
		// the mix-output lookup. Every other channel type becomes UNUSED_CHANNEL and keeps its own
		// number.
		if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
		{
			mChannelStripType = cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
			mChannelStripTypeNumber = mChannelNumber;
		}
		else if (mChannelType == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MIX_CHANNEL)
		{
			// need to work out the mix type
			cMixConfigurationSettings.cMixesChannelData MixesChannelData = LiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(ChannelNumber);
			mChannelStripType = MixesChannelData.mChannelStripType;
			mChannelStripTypeNumber = MixesChannelData.mChannelStripTypeNumber;
		}
		else
		{
			mChannelStripType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
			mChannelStripTypeNumber = mChannelNumber;
		}
	}
	
	@Override
	public int compareTo(cProcessingWindowParamLinkDebug ProcessingWindowDebug)
	{
		// Only the path is compared, so two links with the same path but different channels count
		// as equal. mTargetPath must be non-null here.
		return mTargetPath.compareTo(ProcessingWindowDebug.mTargetPath);
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (o instanceof cProcessingWindowParamLinkDebug)
		{
			return compareTo((cProcessingWindowParamLinkDebug)o) == 0;
		}
		else
		{
			// o is not this type, so Object.equals returns false.
			return super.equals(o);
		}
	}

	@Override
	public int hashCode()
	{
		int hash = 5;
		// Hashing only the path matches equals. A null path gives 59 * 5 + 0 = 295.
		hash = 59 * hash + (this.mTargetPath != null ? this.mTargetPath.hashCode() : 0);
		return hash;
	}
	
	@Override
	public String toString()
	{
		StringBuilder Text = new StringBuilder("cProcessingWindowParamLinkDebug->\"" + mTargetPath + "\"");
		Text.append("\n  eiDRLiveChannelType:" + mChannelType);
		Text.append("    mChannelNumber:" + mChannelNumber);
		Text.append("    mStereo:" + mStereo);
		Text.append("\n  eChannelStripType:" + mChannelStripType);
		Text.append("    mChannelStripTypeNumber:" + mChannelStripTypeNumber);
		Text.append("\n  Full Thread Stack:\n");
		Text.append(mThreadStack);
		
		return Text.toString();
	}
}
