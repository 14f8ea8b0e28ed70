package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;

import java.util.ArrayList;

//=========================================================================================
//=========================================================================================
//		Class:		cRoutingWedgeDriver
//		Deriv:		-
//		Desc:		Handles the generation of the routing wedge assignments and then passing
//					them onto iDR.
//=========================================================================================
//=========================================================================================
public class cRoutingWedgeDriver 
{
	/**
	 * The manager must already be able to return the network object when this driver is built,
	 * because the constructor reads it once and keeps it.
	 */
	private iLiveManager mLiveManager;
	private cRoutingDriverBase mRoutingDriverBase;
	private cAHNet mAHNet;
		
	//
	//	DR update strings for the output WEDGE. Need 1 parameterlinkingcommand for each input channel.
	//	Names for Inputs/FXReturns etc are all kept because no idea who may select which.
	//
	public ArrayList<String> mWedgeInputNames;
	public ArrayList<String> mWedgeFXReturnNames;
	public ArrayList<String> mWedgeFXSendNames;
	public ArrayList<String> mWedgeMonoAuxNames;
	public ArrayList<String> mWedgeStereoAuxNames;
	public ArrayList<String> mWedgeMonoGroupNames;
	public ArrayList<String> mWedgeStereoGroupNames;
	public ArrayList<String> mWedgeMonoMatrixNames;
	public ArrayList<String> mWedgeStereoMatrixNames;
	public ArrayList<String> mWedgeMainNames;


	//=========================================================================================
	//
	//	Constructor
	//
	//=========================================================================================
	public cRoutingWedgeDriver(iLiveManager LiveManager, cRoutingDriverBase RoutingDriverBase)
	{	mLiveManager		= LiveManager;
		mAHNet				= mLiveManager.GetAHNet();
		mRoutingDriverBase	= RoutingDriverBase;

		Initialise();	
	}

	
	//=========================================================================================
	//
	//	Initialise all required resources from the routing driver base
	//
	//=========================================================================================
	private void Initialise()
	{	CreateInputNames();
		CreateFXNames();
		CreateAuxNames();
		CreateGroupNames();
		CreateMatrixNames();
		CreateMainNames();
	}
	
	
	//=========================================================================================
	//	
	//	Pre cache the dr tx strings we require to update all inputs on the router. One for each
	//	possible input channel. ON OFF only.
	//
	//=========================================================================================
	private void CreateInputNames()
	{	//
		//	Routing Win WEDGE Channel Input 1 OnOff
		//	Names are numbered by the mapped input channel.
		//
		int ChannelNumber;
		
		// There is one name per entry of the mapping array, in mapping order, so index i here
		// lines up with index i of the mapping in CreateAssignments. The text carries the mapped
		// channel number plus one, so a mapping value of 0 gives "Input 1".
		mWedgeInputNames = new ArrayList<String>(mRoutingDriverBase.mLocalInputMonoStereoMapping.length);
			
		for (int i=0; i<mRoutingDriverBase.mLocalInputMonoStereoMapping.length; i++)
		{	ChannelNumber = mRoutingDriverBase.mLocalInputMonoStereoMapping[i];
			mWedgeInputNames.add(String.format("Routing Win WEDGE Channel Input %d OnOff", ChannelNumber + 1));
		}
	}

	//=========================================================================================
	//	
	//	Pre cache the dr tx strings we require to update all FX sends and returns on the
	//	router. ON OFF only.
	//
	//=========================================================================================
	private void CreateFXNames()
	{	mWedgeFXReturnNames = new ArrayList<String>(8);
		// The send names are sized by the base's FX send count, but CreateAssignments indexes them
		// by mono FX count plus stereo FX count, so that sum must not exceed this count or get()
		// throws.
		mWedgeFXSendNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfFXSends);
		
		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfFXSends; i++)
		{//	Routing Win WEDGE Channel FX Send 1 OnOff
			mWedgeFXSendNames.add(String.format("Routing Win WEDGE Channel FX Send %d OnOff", i+1));
		}
	
		// The eight FX returns are fixed here and in CreateAssignments, and both places must
		// change together.
		for (int i=0; i<8; i++)
		{	//	Routing Win WEDGE Channel FX Return 1 OnOff
			mWedgeFXReturnNames.add(String.format("Routing Win WEDGE Channel FX Return %d OnOff", i+1));
		}
	}

	//=========================================================================================
	//	
	//	Pre cache the dr tx strings we require to update all auxes on the router. ON OFF only.
	//
	//=========================================================================================
	private void CreateAuxNames()
	{	mWedgeMonoAuxNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfMonoAuxs);
		mWedgeStereoAuxNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfStereoAuxs);
		
		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
		{//	Routing Win WEDGE Channel Mono Aux 1 OnOff
			mWedgeMonoAuxNames.add(String.format("Routing Win WEDGE Channel Mono Aux %d OnOff", i+1));
		}
	
		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfStereoAuxs; i++)
		{	//	Routing Win WEDGE Channel Stereo Aux 1 OnOff
			mWedgeStereoAuxNames.add(String.format("Routing Win WEDGE Channel Stereo Aux %d OnOff", i+1));
		}
	}

	//=========================================================================================
	//	
	//	Pre cache the dr tx strings we require to update all groups on the router. ON OFF only.
	//
	//=========================================================================================
	private void CreateGroupNames()
	{	mWedgeMonoGroupNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfMonoGroups);
		mWedgeStereoGroupNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfStereoGroups);
		
		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
		{//	Routing Win WEDGE Channel Mono Group 1 OnOff
			mWedgeMonoGroupNames.add(String.format("Routing Win WEDGE Channel Mono Group %d OnOff", i+1));
		}
	
		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfStereoGroups; i++)
		{	//	Routing Win WEDGE Channel Stereo Group 1 OnOff
			mWedgeStereoGroupNames.add(String.format("Routing Win WEDGE Channel Stereo Group %d OnOff", i+1));
		}
	}

	//=========================================================================================
	//	
	//	Pre cache the dr tx strings we require to update all matrices on the router. ON OFF only.
	//
	//=========================================================================================
	private void CreateMatrixNames()
	{	mWedgeMonoMatrixNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfMonoMatrix);
		mWedgeStereoMatrixNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfStereoMatrix);
		
		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfMonoMatrix; i++)
		{//	Routing Win WEDGE Channel Mono Matrix 1 OnOff
			mWedgeMonoMatrixNames.add(String.format("Routing Win WEDGE Channel Mono Matrix %d OnOff", i+1));
		}
	
		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfStereoMatrix; i++)
		{	//	Routing Win WEDGE Channel Stereo Matrix 1 OnOff
			mWedgeStereoMatrixNames.add(String.format("Routing Win WEDGE Channel Stereo Matrix %d OnOff", i+1));
		}
	}

	//=========================================================================================
	//	
	//	Pre cache the dr tx strings we require to update all visible mains on the router.
	//	ON OFF only.
	//
	//=========================================================================================
	private void CreateMainNames()
	{	int mNumberOfMains = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetNumberOfVisibleMainChannels();

		// The main names are sized from the visible mains of the mix configuration, while
		// CreateAssignments loops over the base's main count, so that count must not exceed the
		// visible mains.
		mWedgeMainNames = new ArrayList<String>(mNumberOfMains);
		
		for (int i=0; i < mNumberOfMains; i++)
		{//	Routing Win WEDGE Channel Main 1 OnOff
			mWedgeMainNames.add(String.format("Routing Win WEDGE Channel Main %d OnOff", i+1));
		}
	}

	
	//=========================================================================================
	//=========================================================================================
	//	
	//PUBLIC METHODS...!
	//	
	//=========================================================================================
	//=========================================================================================
	//=========================================================================================
	//	
	//	Call when we want to turn the router on by creating the links on iDR for the selected
	//	channel. 
	//	
	// There is a direct 1to 1 mapping of L > R.
	//	
	//=========================================================================================
	public void CreateAssignments(int RemoveLinks, int mCurrentChannelNumber)
	{
		// One command object is reused for every link. Only the fields that differ are overwritten
		// before each add, so each group of links inherits the parameters and RemoveLinks set
		// earlier in this method.
		cParameterLinkingCommand ParameterLinkingCommand;
		int NumberOfInputChannelStrips;
		
		ParameterLinkingCommand = new cParameterLinkingCommand();
		
		//	State of selected channel Mute > To states of Microphone tab button styling.
		ParameterLinkingCommand.mSourcePath			= mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Monitor Mixer";
		// The first two links take their source from the stage box host name plus "Monitor Mixer";
		// later loops replace the path with multiplexer names.
		ParameterLinkingCommand.mSourceParameter	= 32769;
		ParameterLinkingCommand.mDestinationPath	= mRoutingDriverBase.mSelectedChannelMuteSwitchName;
		ParameterLinkingCommand.mDestinationParameter = 32768;	
		ParameterLinkingCommand.mSyncToSource 		= 0xff;
		// The same RemoveLinks value is used for every link this call adds, so one call either
		// creates the whole set or removes the whole set.
		ParameterLinkingCommand.mRemoveLink			= RemoveLinks;	
		
		//	Add command to system builder links list.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);


		//	Selected channel > text field with TFT fader.
		ParameterLinkingCommand.mSourcePath			= mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Monitor Mixer";
		ParameterLinkingCommand.mSourceParameter	= 32768;
		ParameterLinkingCommand.mDestinationPath	= mRoutingDriverBase.mSelectedChannelTextFieldWithTFTFaderName;
		ParameterLinkingCommand.mDestinationParameter = 32768;	
		ParameterLinkingCommand.mSyncToSource 		= 0xff;
		ParameterLinkingCommand.mRemoveLink			= RemoveLinks;	
		
		//	Add command to system builder links list.
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		//	Inputs
		NumberOfInputChannelStrips = mRoutingDriverBase.mLocalInputMonoStereoMapping.length;
		
		// Every routing link from here on keeps destination parameter 32768, sync 0xff and the
		// RemoveLinks value set above. Only the source parameter changes for each bus type.
		ParameterLinkingCommand.mSourceParameter = 32975;
		ParameterLinkingCommand.mDestinationParameter = 32768;
		
		// An input is linked only when a stage box is found for its mapped channel. Its source
		// name is looked up by the mapped channel number, but its wedge name by the strip index i.
		for (int i=0; i<NumberOfInputChannelStrips; i++)
		{	if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mRoutingDriverBase.mLocalInputMonoStereoMapping[i]) != null)
			{	ParameterLinkingCommand.mSourcePath		= mRoutingDriverBase.mInputMultiplexerNames[mRoutingDriverBase.mLocalInputMonoStereoMapping[i]];
				ParameterLinkingCommand.mDestinationPath= mWedgeInputNames.get(i);
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			}//	if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mRoutingDriverBase.mLocalInputMonoStereoMapping[i]) != null)
		}	//	for (int i=0; i<NumberOfInputChannelStrips; i++)

		//	FX Return
		ParameterLinkingCommand.mSourceParameter = 33487;

		for (int i=0; i<8; i++)
		{	ParameterLinkingCommand.mSourcePath		= mRoutingDriverBase.mFXReturnMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath= mWedgeFXReturnNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		
		//	FX Send
		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfMonoFXs; i++)
		{	ParameterLinkingCommand.mSourcePath		= mRoutingDriverBase.mMonoFXSendMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath= mWedgeFXSendNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		//	Stereo FX sends follow the mono ones in the send names
		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfStereoFXs; i++)
		{	ParameterLinkingCommand.mSourcePath		= mRoutingDriverBase.mStereoFXSendMultiplexerNames[i];
			// Stereo FX sends take the slots after the mono ones. With 4 mono FXs, stereo FX 0
			// links to send name index 4.
			ParameterLinkingCommand.mDestinationPath= mWedgeFXSendNames.get(i + mRoutingDriverBase.mLocalNumberOfMonoFXs);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		//	Groups
		ParameterLinkingCommand.mSourceParameter = 33026;

		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
		{	ParameterLinkingCommand.mSourcePath		= mRoutingDriverBase.mMonoGroupMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath= mWedgeMonoGroupNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		
		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfStereoGroups; i++)
		{	ParameterLinkingCommand.mSourcePath		= mRoutingDriverBase.mStereoGroupMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath= mWedgeStereoGroupNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		//	Aux
		ParameterLinkingCommand.mSourceParameter = 33300;

		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
		{	ParameterLinkingCommand.mSourcePath		= mRoutingDriverBase.mMonoAuxMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath= mWedgeMonoAuxNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		
		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfStereoAuxs; i++)
		{	ParameterLinkingCommand.mSourcePath		= mRoutingDriverBase.mStereoAuxMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath= mWedgeStereoAuxNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		//	Main
		ParameterLinkingCommand.mSourceParameter = 34008;

		// This loop is bounded by the base's main count, not by the size of mWedgeMainNames.
		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfMains; i++)
		{	ParameterLinkingCommand.mSourcePath		= mRoutingDriverBase.mMainMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath= mWedgeMainNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}

		//	Matrix
		ParameterLinkingCommand.mSourceParameter = 33878;

		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfMonoMatrix; i++)
		{	ParameterLinkingCommand.mSourcePath		= mRoutingDriverBase.mMonoMatrixMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath= mWedgeMonoMatrixNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
		for (int i=0; i<mRoutingDriverBase.mLocalNumberOfStereoMatrix; i++)
		{	ParameterLinkingCommand.mSourcePath		= mRoutingDriverBase.mStereoMatrixMultiplexerNames[i];
			ParameterLinkingCommand.mDestinationPath= mWedgeStereoMatrixNames.get(i);
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		}
	}//	public void CreateAssignments()

}
