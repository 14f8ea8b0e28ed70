/*
 * Builds the names of per-channel DCA on/off controls shown in a routing window, then queues
 * parameter links from the stage box's DCA parameters to those controls for one selected DCA
 * channel. The constructor takes its collaborators from the live manager and builds every name
 * list at once, sizing each from counts held by the routing driver base. CreateAssignments then
 * fills one reused cParameterLinkingCommand and hands it to the AHNet system builder once per
 * link. It indexes the name lists by position, so they must already exist and line up with the
 * base's multiplexer name arrays.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;

import java.util.ArrayList;

public class cRoutingDCADriver {
     private iLiveManager   			mLiveManager;
     private cRoutingDriverBase     	mRoutingDriverBase;
     private cStageBoxDiscoveryObject	mStageBoxDiscoveryObject;
     private cDL5000DiscoveryObject		mDL5000DiscoveryObject;
     private cAHNet						mAHNet;

     /**
      * Each public list is built once, during construction. Its positions line up with the
      * matching multiplexer name array in the routing driver base, so counts changed in the base
      * later are not reflected here.
      */
     public ArrayList<String> mDCAInputNames;
     public ArrayList<String> mDCAFXReturnNames;
     public ArrayList<String> mDCAFXSendNames;
     public ArrayList<String> mDCAMonoAuxNames;
     public ArrayList<String> mDCAStereoAuxNames;
     public ArrayList<String> mDCAMonoGroupNames;
     public ArrayList<String> mDCAStereoGroupNames;
     public ArrayList<String> mDCAMonoMatrixNames;
     public ArrayList<String> mDCAStereoMatrixNames;
     public ArrayList<String> mDCAMainNames;
     /**
      * Set once in CreateDCASidePanelComponentNames and used as the destination of the
      * fader-to-zero link in CreateAssignments.
      */
     public String            mDCAFaderToZeroSwitchName;

     /*****************************************************************************************************************************************************/
 	/*                                                              CONSTRUCTOR / DESTRUCTOR                                                             */
 	/*****************************************************************************************************************************************************/

    public cRoutingDCADriver(iLiveManager LiveManager, cRoutingDriverBase RoutingDriverBase)
    {
        mLiveManager        		= LiveManager;
        // The live manager must be non-null; these getters are called once and their results kept
        // for the object's lifetime.
        mAHNet              		= mLiveManager.GetAHNet();
        mStageBoxDiscoveryObject    = mLiveManager.GetStageBoxDiscoveryObject();
        mDL5000DiscoveryObject      = mLiveManager.GetDL5000DiscoveryObject();
        mRoutingDriverBase          = RoutingDriverBase;

        // Runs after mRoutingDriverBase is assigned, because every name builder reads its counts
        // and arrays.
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
    	CreateDCASidePanelComponentNames();
    }

    private void CreateInputNames()
    {
    	// One name per mapping entry, numbered from the mapped channel number plus one rather than
    	// from the position. For example, mapping {0, 2} gives "Input 1" at index 0 and "Input 3"
    	// at index 1, and CreateAssignments relies on index i here matching mapping index i.
    	mDCAInputNames = new ArrayList<String>(mRoutingDriverBase.mLocalInputMonoStereoMapping.length);

     	for (int i = 0; i < mRoutingDriverBase.mLocalInputMonoStereoMapping.length; i++)
    	{
     		int ChannelNumber = mRoutingDriverBase.mLocalInputMonoStereoMapping[i];		// Channel Number
    		mDCAInputNames.add(String.format("Routing Win DCA Channel Input %d OnOff",ChannelNumber+1));
    	}
    }

    private void CreateFXNames()
    {
    	// FX returns are fixed at 8, independent of the base counts, matching the fixed loop of 8
    	// in CreateAssignments.
    	mDCAFXReturnNames = new ArrayList<String>(8);
    	// CreateAssignments puts mono FX sends first and stereo FX sends after them in this list.
    	// The mono count plus the stereo count must therefore not exceed mLocalNumberOfFXSends, or
    	// get throws IndexOutOfBoundsException.
    	mDCAFXSendNames   = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfFXSends);
    	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfFXSends; i++)
    	{
    		mDCAFXSendNames.add(String.format("Routing Win DCA Channel FX Send %d OnOff",i+1));
    	}

    	for (int i = 0; i < 8; i++)
    	{
    		mDCAFXReturnNames.add(String.format("Routing Win DCA Channel FX Return %d OnOff",i+1));
    	}
    }

    private void CreateAuxNames()
    {
    	mDCAMonoAuxNames   = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfMonoAuxs);
    	mDCAStereoAuxNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfStereoAuxs);

      	// Names are 1-based while indices are 0-based, so index 0 becomes "Mono Aux 1 OnOff"; the
      	// group and matrix builders below follow the same pattern.
      	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
    	{
      		mDCAMonoAuxNames.add(String.format("Routing Win DCA Channel Mono Aux %d OnOff",i+1));
    	}

      	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoAuxs; i++)
    	{
      		mDCAStereoAuxNames.add(String.format("Routing Win DCA Channel Stereo Aux %d OnOff",i+1));
    	}
    }

    private void CreateGroupNames()
    {
    	mDCAMonoGroupNames   = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfMonoGroups);
    	mDCAStereoGroupNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfStereoGroups);

      	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
    	{
      		mDCAMonoGroupNames.add(String.format("Routing Win DCA Channel Mono Group %d OnOff",i+1));
    	}

      	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoGroups; i++)
    	{
      		mDCAStereoGroupNames.add(String.format("Routing Win DCA Channel Stereo Group %d OnOff",i+1));
    	}
    }

    private void CreateMatrixNames()
    {
    	mDCAMonoMatrixNames   = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfMonoMatrix);
    	mDCAStereoMatrixNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfStereoMatrix);

      	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoMatrix; i++)
    	{
      		mDCAMonoMatrixNames.add(String.format("Routing Win DCA Channel Mono Matrix %d OnOff",i+1));
    	}

      	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoMatrix; i++)
    	{
      		mDCAStereoMatrixNames.add(String.format("Routing Win DCA Channel Stereo Matrix %d OnOff",i+1));
    	}
    }

    private void CreateMainNames()
    {
    	// The main count comes from the stage box mix configuration, not from the base's
    	// mLocalNumberOfMains, and construction needs a non-null stage box discovery object to
    	// reach it. CreateAssignments loops over mLocalNumberOfMains and indexes this list, so
    	// that count must not exceed this one.
    	int NumberOfMains = mStageBoxDiscoveryObject.GetMixConfiguration().GetNumberOfVisibleMainChannels();
    	mDCAMainNames   = new ArrayList<String>(NumberOfMains);

      	for (int i = 0; i < NumberOfMains; i++)
    	{
      		mDCAMainNames.add(String.format("Routing Win DCA Channel Main %d OnOff",i+1));
    	}
    }

    private void CreateDCASidePanelComponentNames()
    {
    	mDCAFaderToZeroSwitchName = "Routing Win DCA Fader To Zero Switch";
    }

    /**
     * RemoveLinks is copied into every queued command, and mCurrentChannelNumber is added to each
     * block's base source parameter. If there is no stage box discovery object, nothing is queued.
     */
    public void CreateAssignments(int RemoveLinks, int mCurrentChannelNumber)
    {
    	if (mStageBoxDiscoveryObject == null)
    		return;

    	String HostName = mStageBoxDiscoveryObject.GetHostName();
    	// One command instance is reused for every link. Fields not reassigned carry over from the
    	// previous link, so the sync value, RemoveLinks and destination parameter 0x8000 set in
    	// the first links apply to all later ones.
    	cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

    	// Human Interface --------------------------------------------------------------------------
    	ParameterLinkingCommand.mSourcePath      = HostName + "DCA Levels and Mutes";	// Human Interface
    	// Example: channel 3 gives source parameter 0x8013 (32787), linked to the selected-channel
    	// mute switch.
    	ParameterLinkingCommand.mSourceParameter = 0x8010 + mCurrentChannelNumber;			// 32784
    	ParameterLinkingCommand.mDestinationPath      = mRoutingDriverBase.mSelectedChannelMuteSwitchName;
    	ParameterLinkingCommand.mDestinationParameter = 0x8000;
    	ParameterLinkingCommand.mSyncToSource    = 255;									  // Sync
    	ParameterLinkingCommand.mRemoveLink      = RemoveLinks;
    	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

    	// TFT Channel Fader
    	ParameterLinkingCommand.mSourcePath           = HostName + "DCA Levels and Mutes";
    	ParameterLinkingCommand.mSourceParameter = 0x8000 + mCurrentChannelNumber;				// 32768
    	ParameterLinkingCommand.mDestinationPath      = mRoutingDriverBase.mSelectedChannelTextFieldWithTFTFaderName;
    	ParameterLinkingCommand.mDestinationParameter = 0x8000;										// 32768
    	ParameterLinkingCommand.mSyncToSource    = 255;												// Sync
    	ParameterLinkingCommand.mRemoveLink      = RemoveLinks;
    	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

    	// DCA Fader to Zero Switch
    	ParameterLinkingCommand.mSourcePath      = HostName + "DCA Levels and Mutes";	// Human Interface
        // Inherits sync 255 and RemoveLinks from the fader link above; only the paths and
        // parameters change here.
        ParameterLinkingCommand.mSourceParameter = 0x8038 + mCurrentChannelNumber;			// 32824
        ParameterLinkingCommand.mDestinationPath      = mDCAFaderToZeroSwitchName;
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

    	//-------------------------------------------------------------------------------------------
    	// Create Routing
    	//-------------------------------------------------------------------------------------------
    	int NumberOfInputChannelStrips = mRoutingDriverBase.mLocalInputMonoStereoMapping.length;

       	// Input Mono/Stereo
    	//Ensure that we reflect the mono/stereo mapping here.
    	ParameterLinkingCommand.mSourceParameter = 0x80BF + mCurrentChannelNumber;			// 32959
    	// Every input link shares source parameter 0x80BF plus the channel. Inputs whose mapped
    	// channel has no stage box are skipped. The source name is chosen by mapped channel number
    	// and the destination by position, so mapping[1] = 2 links mInputMultiplexerNames[2] to
    	// mDCAInputNames.get(1).
    	for (int i = 0; i < NumberOfInputChannelStrips; i++)
    	{
            if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mRoutingDriverBase.mLocalInputMonoStereoMapping[i]) != null)
            {
            	ParameterLinkingCommand.mSourcePath           = mRoutingDriverBase.mInputMultiplexerNames[mRoutingDriverBase.mLocalInputMonoStereoMapping[i]];
            	ParameterLinkingCommand.mDestinationPath      = mDCAInputNames.get(i);
            	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
            }
    	}

    	// FX Returns
    	ParameterLinkingCommand.mSourceParameter = 0x82BF + mCurrentChannelNumber;			// 33471

    	// Requires mFXReturnMultiplexerNames to hold at least 8 entries.
    	for (int i = 0; i < 8; i++)
    	{
        	ParameterLinkingCommand.mSourcePath      = mRoutingDriverBase.mFXReturnMultiplexerNames[i];
        	ParameterLinkingCommand.mDestinationPath = mDCAFXReturnNames.get(i);
        	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
    	}

    	// Mono FXs
    	ParameterLinkingCommand.mSourceParameter = 0x82BF + mCurrentChannelNumber;			// 33471
    	// Mono FX sends use the same source parameter as the FX returns, 0x82BF plus the channel.
    	// Stereo FX sends below keep it, because it is not reassigned.
    	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoFXs; i++)
    	{
        	ParameterLinkingCommand.mSourcePath      = mRoutingDriverBase.mMonoFXSendMultiplexerNames[i];
        	ParameterLinkingCommand.mDestinationPath = mDCAFXSendNames.get(i);
        	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
    	}

    	// Stereo FXs
    	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoFXs; i++)
    	{
        	ParameterLinkingCommand.mSourcePath      = mRoutingDriverBase.mStereoFXSendMultiplexerNames[i];
        	// Stereo FX destinations follow the mono ones, so with 4 mono FX the stereo send at i
        	// = 0 goes to list index 4.
        	ParameterLinkingCommand.mDestinationPath = mDCAFXSendNames.get(i + mRoutingDriverBase.mLocalNumberOfMonoFXs);
        	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
    	}

    	// Mono Group
    	ParameterLinkingCommand.mSourceParameter = 0x84D9 + mCurrentChannelNumber;			// 34009
    	// Source parameter 0x84D9 plus the channel is set once here and carries through groups,
    	// auxes, mains and matrices to the end of the method.
    	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
    	{
        	ParameterLinkingCommand.mSourcePath      = mRoutingDriverBase.mMonoGroupMultiplexerNames[i];
        	ParameterLinkingCommand.mDestinationPath = mDCAMonoGroupNames.get(i);
        	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
    	}

    	//	Stereo Group
    	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoGroups; i++)
    	{
        	ParameterLinkingCommand.mSourcePath      = mRoutingDriverBase.mStereoGroupMultiplexerNames[i];
        	ParameterLinkingCommand.mDestinationPath = mDCAStereoGroupNames.get(i);
        	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
    	}

    	// Mono Aux
      	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
    	{
        	// Auxes reuse the group source parameter; only the source and destination paths change
        	// per link.
        	ParameterLinkingCommand.mSourcePath           = mRoutingDriverBase.mMonoAuxMultiplexerNames[i];
        	ParameterLinkingCommand.mDestinationPath      = mDCAMonoAuxNames.get(i);
        	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
    	}

    	// Stereo Aux
      	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoAuxs; i++)
    	{
        	ParameterLinkingCommand.mSourcePath           = mRoutingDriverBase.mStereoAuxMultiplexerNames[i];
        	ParameterLinkingCommand.mDestinationPath      = mDCAStereoAuxNames.get(i);
        	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
    	}

    	// Mains
      	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMains; i++)
    	{
        	// The loop count comes from the base, while mDCAMainNames was sized from the mix
        	// configuration's visible mains.
        	ParameterLinkingCommand.mSourcePath           = mRoutingDriverBase.mMainMultiplexerNames[i];
        	ParameterLinkingCommand.mDestinationPath      = mDCAMainNames.get(i);
        	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
    	}

    	// Mono Matrix
      	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoMatrix; i++)
    	{
        	// Matrix links index their mono and stereo lists separately from 0, unlike the FX
        	// sends, which share one list.
        	ParameterLinkingCommand.mSourcePath           = mRoutingDriverBase.mMonoMatrixMultiplexerNames[i];
        	ParameterLinkingCommand.mDestinationPath      = mDCAMonoMatrixNames.get(i);
        	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
    	}

    	// Stereo Matrix
      	for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoMatrix; i++)
    	{
        	// Stereo matrices are the last links queued; no other link fields change after this
        	// point.
        	ParameterLinkingCommand.mSourcePath           = mRoutingDriverBase.mStereoMatrixMultiplexerNames[i];
        	ParameterLinkingCommand.mDestinationPath      = mDCAStereoMatrixNames.get(i);
        	mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
    	}
     }
 }
