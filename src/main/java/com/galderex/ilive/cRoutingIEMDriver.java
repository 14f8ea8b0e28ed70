/*
 * Builds the "Routing Win IEM Channel ... OnOff" destination names from the counts and mappings in
 * a routing driver base. It then queues parameter-link commands on the network's system builder,
 * each pairing a multiplexer path with its matching name. The constructor takes the network, stage
 * box and DL5000 objects from the live manager and fills every name list at once, so each list is
 * sized from the counts read at construction. CreateAssignments reuses one command object and
 * passes the same RemoveLinks value to every queued command. Between queue calls it changes only
 * the source parameter and the two paths.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;

import java.util.ArrayList;

public class cRoutingIEMDriver
{
	// Externally Provided Objects
	private iLiveManager mLiveManager;
	private cRoutingDriverBase mRoutingDriverBase;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cDL5000DiscoveryObject mDL5000DiscoveryObject;
	private cAHNet mAHNet;

	// Locally Used Objects

	public ArrayList<String> mIEMInputNames;
	/**
	 * Always holds exactly eight entries, whatever the driver base counts are, to match the
	 * eight-iteration FX return loop in CreateAssignments.
	 */
	public ArrayList<String> mIEMFXReturnNames;
	/**
	 * Holds one entry per FX send. CreateAssignments fills mono sends from index 0 and stereo
	 * sends after them, so the mono plus stereo FX counts must not exceed mLocalNumberOfFXSends,
	 * or get throws IndexOutOfBoundsException.
	 */
	public ArrayList<String> mIEMFXSendNames;
	public ArrayList<String> mIEMMonoAuxNames;
	public ArrayList<String> mIEMStereoAuxNames;
	public ArrayList<String> mIEMMonoGroupNames;
	public ArrayList<String> mIEMStereoGroupNames;
	public ArrayList<String> mIEMMonoMatrixNames;
	public ArrayList<String> mIEMStereoMatrixNames;
	/**
	 * Sized from the visible main channels in the stage box mix configuration, while
	 * CreateAssignments loops over the driver base's mLocalNumberOfMains, so that count must not
	 * be larger.
	 */
	public ArrayList<String> mIEMMainNames;

	/**
	 * LiveManager must not be null. CreateMainNames dereferences the stage box object during
	 * construction, so one must already be available, even though CreateAssignments later checks
	 * it for null.
	 */
	public cRoutingIEMDriver(iLiveManager LiveManager, cRoutingDriverBase RoutingDriverBase)
	{
		// Externals
		mLiveManager = LiveManager;
		mAHNet = mLiveManager.GetAHNet();
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		mDL5000DiscoveryObject = mLiveManager.GetDL5000DiscoveryObject();

		mRoutingDriverBase = RoutingDriverBase;

		// Runs only after mRoutingDriverBase and the stage box object are assigned, because the
		// name builders read both.
		Initialise();
	}

	private void Initialise()
	{
		CreateInputNames();
		CreateFXNames();
		CreateAuxNames();
		CreateGroupNames();
		CreateMatrixNames();
		CreateMainNames();
	}

	private void CreateInputNames()
	{
		// Position i stays parallel to the mapping index that CreateAssignments uses, but the
		// label carries the mapped channel. For example, mapping {0, 2, 4} gives "Input 1", "Input
		// 3" and "Input 5".
		mIEMInputNames = new ArrayList<String>(mRoutingDriverBase.mLocalInputMonoStereoMapping.length);
		for (int i = 0; i < mRoutingDriverBase.mLocalInputMonoStereoMapping.length; i++)
		{
			int ChannelNumber = mRoutingDriverBase.mLocalInputMonoStereoMapping[i];
			mIEMInputNames.add(String.format("Routing Win IEM Channel Input %d OnOff", ChannelNumber + 1));
		}
	}

	private void CreateFXNames()
	{
		mIEMFXReturnNames = new ArrayList<String>(8);
		mIEMFXSendNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfFXSends);
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfFXSends; i++)
		{
			// Labels are 1-based, so four sends give "FX Send 1" through "FX Send 4".
			mIEMFXSendNames.add(String.format("Routing Win IEM Channel FX Send %d OnOff", i + 1));
		}
		for (int i = 0; i < 8; i++)
		{
			mIEMFXReturnNames.add(String.format("Routing Win IEM Channel FX Return %d OnOff", i + 1));
		}
	}

	private void CreateAuxNames()
	{
		mIEMMonoAuxNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfMonoAuxs);
		mIEMStereoAuxNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfStereoAuxs);
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
		{
			mIEMMonoAuxNames.add(String.format("Routing Win IEM Channel Mono Aux %d OnOff", i + 1));
		}
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoAuxs; i++)
		{
			mIEMStereoAuxNames.add(String.format("Routing Win IEM Channel Stereo Aux %d OnOff", i + 1));
		}
	}

	private void CreateGroupNames()
	{
		mIEMMonoGroupNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfMonoGroups);
		mIEMStereoGroupNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfStereoGroups);
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
		{
			mIEMMonoGroupNames.add(String.format("Routing Win IEM Channel Mono Group %d OnOff", i + 1));
		}
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoGroups; i++)
		{
			mIEMStereoGroupNames.add(String.format("Routing Win IEM Channel Stereo Group %d OnOff", i + 1));
		}
	}

	private void CreateMatrixNames()
	{
		mIEMMonoMatrixNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfMonoMatrix);
		mIEMStereoMatrixNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfStereoMatrix);
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoMatrix; i++)
		{
			mIEMMonoMatrixNames.add(String.format("Routing Win IEM Channel Mono Matrix %d OnOff", i + 1));
		}
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoMatrix; i++)
		{
			mIEMStereoMatrixNames.add(String.format("Routing Win IEM Channel Stereo Matrix %d OnOff", i + 1));
		}
	}

	private void CreateMainNames()
	{
		// The count comes from the stage box's mix configuration rather than from the driver base,
		// unlike every other list here.
		int mNumberOfMains = mStageBoxDiscoveryObject.GetMixConfiguration().GetNumberOfVisibleMainChannels();
		mIEMMainNames = new ArrayList<String>(mNumberOfMains);
		for (int i = 0; i < mNumberOfMains; i++)
		{
			mIEMMainNames.add(String.format("Routing Win IEM Channel Main %d OnOff", i + 1));
		}
	}

	/**
	 * Returns without queueing anything when no stage box object is present. Otherwise RemoveLinks
	 * is copied into every command, so one value either adds or removes the whole set.
	 */
	public void CreateAssignments(int RemoveLinks, int mCurrentChannelNumber)
	{
		mCurrentChannelNumber = 0;
		if (mStageBoxDiscoveryObject == null) { return; }

		String HostName = mStageBoxDiscoveryObject.GetHostName();
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// The host name is joined directly to "Monitor Mixer" with no separator added here.
		ParameterLinkingCommand.mSourcePath = HostName + "Monitor Mixer";
		ParameterLinkingCommand.mSourceParameter = 0x8003;
		ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelMuteSwitchName;
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource = 0x00FF;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Uses the same source path as the link above but source parameter 0x8002 instead of
		// 0x8003, and targets the selected channel text field instead of the mute switch.
		ParameterLinkingCommand.mSourcePath = HostName + "Monitor Mixer";
		ParameterLinkingCommand.mSourceParameter = 0x8002;
		ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelTextFieldWithTFTFaderName;
		ParameterLinkingCommand.mDestinationParameter = 0x8000;
		ParameterLinkingCommand.mSyncToSource = 0x00FF;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Now IEM Input Channels
		int NumberOfInputChannelStrips = mRoutingDriverBase.mLocalInputMonoStereoMapping.length;
		// From here on, mDestinationParameter, mSyncToSource and mRemoveLink keep these values.
		// Each section below changes only mSourceParameter and the two paths.
		ParameterLinkingCommand.mSourceParameter = 0x80D0;
		ParameterLinkingCommand.mDestinationParameter = 0x8000;

		for (int i = 0; i < NumberOfInputChannelStrips; i++)
		{
			// Strips whose mapped channel has no stage box discovery object are skipped, so their
			// name stays in mIEMInputNames with no link queued.
			if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mRoutingDriverBase.mLocalInputMonoStereoMapping[i]) != null)
			{
				// The multiplexer array is indexed by the mapped channel number, while the
				// destination name is indexed by the strip position i.
				ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mInputMultiplexerNames[mRoutingDriverBase.mLocalInputMonoStereoMapping[i]];
				ParameterLinkingCommand.mDestinationPath = mIEMInputNames.get(i);
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			}
		}

		// The FX return loop and both FX send loops share this source parameter.
		ParameterLinkingCommand.mSourceParameter = 0x82D0;
		for (int i = 0; i < 8; i++)
		{
			ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mFXReturnMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath = mIEMFXReturnNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoFXs; i++)
		{
			ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoFXSendMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath = mIEMFXSendNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoFXs; i++)
		{
			ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoFXSendMultiplexerNames[i];
			// Stereo sends follow the mono ones. With two mono and two stereo FX, stereo send 0
			// goes to index 2, labelled "FX Send 3 OnOff".
			ParameterLinkingCommand.mDestinationPath = mIEMFXSendNames.get(i + mRoutingDriverBase.mLocalNumberOfMonoFXs);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Mono and stereo groups share one source parameter, and each indexes its own multiplexer
		// array and name list from 0.
		ParameterLinkingCommand.mSourceParameter = 0x8101;
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
		{
			ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoGroupMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath = mIEMMonoGroupNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoGroups; i++)
		{
			ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoGroupMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath = mIEMStereoGroupNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Aux loops follow the same pattern, with a source parameter of their own.
		ParameterLinkingCommand.mSourceParameter = 0x8213;
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
		{
			ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoAuxMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath = mIEMMonoAuxNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoAuxs; i++)
		{
			ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoAuxMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath = mIEMStereoAuxNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		ParameterLinkingCommand.mSourceParameter = 0x84D7;
		// Bounded by the driver base main count, while mIEMMainNames was sized from the visible
		// main channels.
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMains; i++)
		{
			ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMainMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath = mIEMMainNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		// Mono and stereo matrices share the last source parameter. Nothing is queued for a type
		// whose count is zero.
		ParameterLinkingCommand.mSourceParameter = 0x8455;
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoMatrix; i++)
		{
			ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoMatrixMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath = mIEMMonoMatrixNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoMatrix; i++)
		{
			ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoMatrixMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath = mIEMStereoMatrixNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
	}
}
