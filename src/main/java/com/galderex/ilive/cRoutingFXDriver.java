/*
 * Builds the control names for the FX channel routing window once, then queues parameter-link
 * commands that tie those named controls to the selected FX send and to the inputs, FX returns,
 * monitors and DCAs. The constructor takes its references from the live manager and calls
 * Initialise, which fills the name lists; CreateAssignments later reads those lists by index, so
 * their sizes must match the routing base arrays (input mapping length, 8 FX returns, 16 DCAs,
 * monitor count). CreateAssignments refills one cParameterLinkingCommand for each link and sets
 * only the fields that change, so every other field keeps the value from the link before it.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;

import java.util.ArrayList;

public class cRoutingFXDriver
{
    // Constructor
    public cRoutingFXDriver(iLiveManager LiveManager, cRoutingDriverBase RoutingDriverBase)
    {
        // Copy the parameters
        mLiveManager = LiveManager;

        // Keep the AHNet reference for convenience
        mAHNet = mLiveManager.GetAHNet();

        // The stage box object may be null; CreateAssignments checks it first, because the FX
        // send-source paths start with its host name.
        mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
        mDL5000DiscoveryObject = mLiveManager.GetDL5000DiscoveryObject();
        mRoutingDriverBase = RoutingDriverBase;

        // Must run after mRoutingDriverBase is assigned, because the name builders read its input
        // mapping and monitor count.
        Initialise();
    }

    // =====================================================================================================================
    //      Public methods
    // =====================================================================================================================
    public void CreateAssignments(int RemoveLinks, int CurrentChannelTypeNumber, boolean CurrentStereo, int CurrentMixBusNumber, cMixConfigurationSettings.eChannelStripType CurrentChannelType)
    {
        // Without a stage box no link is queued at all, including the input, return, monitor and
        // DCA links further down.
        if (mStageBoxDiscoveryObject == null)
        {
            return;
        }
        String HostName = mStageBoxDiscoveryObject.GetHostName();
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // FXNumber is a flat index with the mono FX first and the stereo FX after them, e.g. with
        // 4 mono FX mixes, stereo FX index 1 becomes 5. It is the offset added to the per-send
        // parameter bases in the input and FX return loops.
        int FXNumber = CurrentChannelTypeNumber;

        if (CurrentStereo)
        {
            FXNumber += mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
        }

        // Equals the size of mFXSelectedInputNames built in CreateInputNames, so position i in the
        // input loop matches that list.
        int NumberOfInputChannelStrips = mRoutingDriverBase.mLocalInputMonoStereoMapping.length;

        if (CurrentChannelType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL)
        {
            // The send number is 1-based and zero-padded, so index 0 gives "Send Source Select,
            // Mono FX 01" with a trailing space from the empty last argument; the host name is
            // then put in front of it.
            String MonoDestinationName = String.format("Send Source Select, %s %02d %s", "Mono FX", CurrentChannelTypeNumber +1, "");

            // Link mono FX output to the selected channel aux send
            ParameterLinkingCommand.mSourcePath = HostName + MonoDestinationName;
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelAuxSendComboBoxName;
            ParameterLinkingCommand.mDestinationParameter = 32768;
            // This sync value and the RemoveLinks flag are set only here and in the stereo branch,
            // and every later link in this call carries them over.
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // Link mono FX rotary to the selected channel send-on-rotaries switch
            ParameterLinkingCommand.mSourcePath = mDL5000DiscoveryObject.GetHostName() + "Send-on-rotaries Manager";
            // Each mono FX has its own send-on-rotaries message: the base message plus the FX
            // index.
            ParameterLinkingCommand.mSourceParameter = cSendOnRotariesManagerMess.M_SET_SEND_ON_ROTARIES_MONO_FX_SEND + CurrentChannelTypeNumber;
            ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelSendOnRotariesSwitchName;
            ParameterLinkingCommand.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
        else if (CurrentChannelType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL)
        {
            // For index 0 this gives "Send Source Select, Stereo FX 01 Left"; the right side is
            // built separately below.
            String StereoDestinationName = String.format("Send Source Select, %s %02d %s", "Stereo FX", CurrentChannelTypeNumber +1, "Left");

            // Link stereo FX output L to the selected channel aux send
            ParameterLinkingCommand.mSourcePath = HostName + StereoDestinationName;
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelAuxSendComboBoxName;
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // Link the selected channel aux send to stereo FX output R
            StereoDestinationName = String.format("Send Source Select, %s %02d %s", "Stereo FX", CurrentChannelTypeNumber +1, "Right");
            // Direction is reversed here: the selected-channel aux send combo box is the source
            // and the right side is the destination. Sync goes to 0x00 and the flag passed to
            // AddLinkCommandToList is false for this link only.
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mSelectedChannelAuxSendComboBoxName;
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = HostName + StereoDestinationName;
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 0x00;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            // Link stereo FX rotary to the selected channel send-on-rotaries switch
            ParameterLinkingCommand.mSourcePath = mDL5000DiscoveryObject.GetHostName() + "Send-on-rotaries Manager";
            ParameterLinkingCommand.mSourceParameter = cSendOnRotariesManagerMess.M_SET_SEND_ON_ROTARIES_STEREO_FX_SEND + CurrentChannelTypeNumber;
            ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelSendOnRotariesSwitchName;
            // Sync goes back to 0xFF for the rotary link; the destination parameter 32768 carries
            // over from the right-side link.
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // The send multiplexer is indexed by the FX index within its own type, not by FXNumber.
        if (CurrentStereo)
        {
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoFXSendMultiplexerNames[CurrentChannelTypeNumber];
        }
        else
        {
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoFXSendMultiplexerNames[CurrentChannelTypeNumber];
        }

        // The send multiplexer drives the selected channel's mute switch with parameter 32770 and,
        // below, its text field with TFT fader with parameter 32768.
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelMuteSwitchName;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelTextFieldWithTFTFaderName;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Link the inputs
        for (int i = 0; i < NumberOfInputChannelStrips; i++)
        {
            // Only link inputs that have a stage box
            if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mRoutingDriverBase.mLocalInputMonoStereoMapping[i]) != null)
            {
                // The multiplexer is chosen by the mapped channel number, while the control names
                // are looked up by strip position i.
                ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mInputMultiplexerNames[mRoutingDriverBase.mLocalInputMonoStereoMapping[i]];
                ParameterLinkingCommand.mSourceParameter = 32770;
                ParameterLinkingCommand.mDestinationPath = mFXSelectedInputNames.get(i)[cRoutingDriverBase.eRoutingControls.MUTE.ordinal()];
                ParameterLinkingCommand.mDestinationParameter = 32768;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                ParameterLinkingCommand.mSourceParameter = 32768;
                ParameterLinkingCommand.mDestinationPath = mFXSelectedInputNames.get(i)[cRoutingDriverBase.eRoutingControls.FADER.ordinal()];
                ParameterLinkingCommand.mDestinationParameter = 32768;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                // The send-level links are queued only when CurrentMixBusNumber is zero or above;
                // a negative value leaves each input with just the mute and fader links.
                if (CurrentMixBusNumber > -1)
                {
                    // The per-input bases are 8 apart: gain 32927, pan 32935, on 32943, pre/post
                    // 32951. With FXNumber 5, pre/post uses 32956, on 32948, gain 32932 and pan
                    // 32940.
                    ParameterLinkingCommand.mSourceParameter = 32951 + FXNumber;
                    ParameterLinkingCommand.mDestinationPath = mFXSelectedInputNames.get(i)[cRoutingDriverBase.eRoutingControls.PRE.ordinal()];
                    ParameterLinkingCommand.mDestinationParameter = 32768;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                    ParameterLinkingCommand.mSourceParameter = 32943 + FXNumber;
                    ParameterLinkingCommand.mDestinationPath = mFXSelectedInputNames.get(i)[cRoutingDriverBase.eRoutingControls.ON.ordinal()];
                    // The destination parameter 32768 carries over from the pre/post link.
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                    ParameterLinkingCommand.mSourceParameter = 32927 + FXNumber;
                    ParameterLinkingCommand.mDestinationPath = mFXSelectedInputNames.get(i)[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()];
                    ParameterLinkingCommand.mDestinationParameter = 32768;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                    // A pan link is made only for a stereo FX send.
                    if (CurrentStereo)
                    {
                        ParameterLinkingCommand.mSourceParameter = 32935 + FXNumber;
                        ParameterLinkingCommand.mDestinationPath = mFXSelectedInputNames.get(i)[cRoutingDriverBase.eRoutingControls.PAN.ordinal()];
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                    }
                }
            }
        }

        // Link the FX returns
        for (int i = 0; i < 8; i++)
        {
            // There are always 8 FX returns, matching the 8 entries built in CreateFXReturnNames;
            // mFXReturnMultiplexerNames must hold at least 8.
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mFXReturnMultiplexerNames[i];
            ParameterLinkingCommand.mSourceParameter = 32770;
            ParameterLinkingCommand.mDestinationPath = mFXSelectedFXReturnNames.get(i)[cRoutingDriverBase.eRoutingControls.MUTE.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mFXSelectedFXReturnNames.get(i)[cRoutingDriverBase.eRoutingControls.FADER.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            if (CurrentMixBusNumber > -1)
            {
                // The FX return bases are also 8 apart: on 32777, pre/post 32785, gain 32793, pan
                // 32801. With FXNumber 5 these give 32782, 32790, 32798 and 32806.
                ParameterLinkingCommand.mSourceParameter = 32785 + FXNumber;
                ParameterLinkingCommand.mDestinationPath = mFXSelectedFXReturnNames.get(i)[cRoutingDriverBase.eRoutingControls.PRE.ordinal()];
                ParameterLinkingCommand.mDestinationParameter = 32768;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                ParameterLinkingCommand.mSourceParameter = 32777 + FXNumber;
                ParameterLinkingCommand.mDestinationPath = mFXSelectedFXReturnNames.get(i)[cRoutingDriverBase.eRoutingControls.ON.ordinal()];
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                ParameterLinkingCommand.mSourceParameter = 32793 + FXNumber;
                ParameterLinkingCommand.mDestinationPath = mFXSelectedFXReturnNames.get(i)[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()];
                ParameterLinkingCommand.mDestinationParameter = 32768;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                if (CurrentStereo)
                {
                    ParameterLinkingCommand.mSourceParameter = 32801 + FXNumber;
                    ParameterLinkingCommand.mDestinationPath = mFXSelectedFXReturnNames.get(i)[cRoutingDriverBase.eRoutingControls.PAN.ordinal()];
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                }
            }
        }

        // link the FX mon ons
        if (CurrentStereo)
        {
            // The source path has to be set again because the return loop left it on the last FX
            // return multiplexer.
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoFXSendMultiplexerNames[CurrentChannelTypeNumber];
        }
        else
        {
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoFXSendMultiplexerNames[CurrentChannelTypeNumber];
        }
        // Parameters 33487 and 33488 go to monitors 1 and 2, so mMonitorNames needs at least two
        // entries; get(1) throws IndexOutOfBoundsException otherwise.
        ParameterLinkingCommand.mSourceParameter = 33487;
        ParameterLinkingCommand.mDestinationPath = mMonitorNames.get(0);
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 33488;
        ParameterLinkingCommand.mDestinationPath = mMonitorNames.get(1);
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Link the DCAs
        for (int i = 0; i < 16; i++)
        {
            // The source path is still the FX send multiplexer. DCA 1 uses 33471 and DCA 16 uses
            // 33486, matching the 16 names from CreateDCANames.
            ParameterLinkingCommand.mSourceParameter = 33471 + i;
            ParameterLinkingCommand.mDestinationPath = mFXSelectedDCANames.get(i);
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }

    // =====================================================================================================================
    //      Private methods
    // =====================================================================================================================
    private void Initialise()
    {
        // Create the control names
        CreateInputNames();
        CreateFXReturnNames();
        CreateDCANames();
        CreateMonitorNames();
    }

    private void CreateMonitorNames()
    {
        // Monitor names are 1-based, e.g. index 0 gives "Routing Win FX Channel Monitor 1 OnOff".
        mMonitorNames = new ArrayList<>(mRoutingDriverBase.mLocalNumberOfMonitors);

        int i;
        for (i = 0; i < mRoutingDriverBase.mLocalNumberOfMonitors; i++)
        {
            mMonitorNames.add(String.format("Routing Win FX Channel Monitor %d OnOff", i+1));
        }
    }

    private void CreateInputNames()
    {
        String[] StringArray;
        // One six-slot array per input strip, holding one name for each of MUTE, FADER, ON, GAIN,
        // PRE and PAN at that control's ordinal.
        mFXSelectedInputNames = new ArrayList<>(mRoutingDriverBase.mLocalInputMonoStereoMapping.length);

        for (int i = 0; i < mRoutingDriverBase.mLocalInputMonoStereoMapping.length; i++)
        {
            // The name uses the mapped channel number plus one, so a mapping value of 4 gives
            // "Routing Win FX Channel Input 5 Mute", while the list position stays i.
            int ChannelNumber = mRoutingDriverBase.mLocalInputMonoStereoMapping[i];
            StringArray = new String[6];

            // Create the control strings
            StringArray[cRoutingDriverBase.eRoutingControls.MUTE.ordinal()] = String.format("Routing Win FX Channel Input %d Mute", ChannelNumber +1);
            StringArray[cRoutingDriverBase.eRoutingControls.FADER.ordinal()] = String.format("Routing Win FX Channel Input %d Fader", ChannelNumber +1);
            StringArray[cRoutingDriverBase.eRoutingControls.ON.ordinal()] = String.format("Routing Win FX Channel Input %d OnOff", ChannelNumber +1);
            StringArray[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()] = String.format("Routing Win FX Channel Input %d GTP", ChannelNumber +1);
            StringArray[cRoutingDriverBase.eRoutingControls.PRE.ordinal()] = String.format("Routing Win FX Channel Input %d PrePost", ChannelNumber +1);
            StringArray[cRoutingDriverBase.eRoutingControls.PAN.ordinal()] = String.format("Routing Win FX Channel Input %d IC", ChannelNumber +1);
            mFXSelectedInputNames.add(StringArray);
        }
    }

    private void CreateFXReturnNames()
    {
        String[] StringArray;
        // FX returns are numbered 1 to 8 in the names, and list position i matches
        // mFXReturnMultiplexerNames[i] in CreateAssignments.
        mFXSelectedFXReturnNames = new ArrayList<>(8);

        for (int i = 0; i < 8; i++)
        {
            StringArray = new String[6];

            // Create the control strings
            StringArray[cRoutingDriverBase.eRoutingControls.MUTE.ordinal()] = String.format("Routing Win FX Channel FXReturn %d Mute", i+1);
            StringArray[cRoutingDriverBase.eRoutingControls.FADER.ordinal()] = String.format("Routing Win FX Channel FXReturn %d Fader", i+1);
            StringArray[cRoutingDriverBase.eRoutingControls.ON.ordinal()] = String.format("Routing Win FX Channel FXReturn %d OnOff", i+1);
            StringArray[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()] = String.format("Routing Win FX Channel FXReturn %d GTP", i+1);
            StringArray[cRoutingDriverBase.eRoutingControls.PRE.ordinal()] = String.format("Routing Win FX Channel FXReturn %d PrePost", i+1);
            StringArray[cRoutingDriverBase.eRoutingControls.PAN.ordinal()] = String.format("Routing Win FX Channel FXReturn %d IC", i+1);
            mFXSelectedFXReturnNames.add(StringArray);
        }
    }

    private void CreateDCANames()
    {
        int i;
        // DCA names run from 1 to 16; list position i is linked to parameter 33471 + i.
        mFXSelectedDCANames = new ArrayList<>(16);

        for (i = 0; i < 16; i++)
        {
            mFXSelectedDCANames.add(String.format("Routing Win FX Channel DCA %d OnOff", i+1));
        }
    }

    // =====================================================================================================================
    //      Class variables
    // =====================================================================================================================
    private iLiveManager mLiveManager;
    private cRoutingDriverBase mRoutingDriverBase;
    /**
     * Can be null; CreateAssignments returns early when it is.
     */
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    private cDL5000DiscoveryObject mDL5000DiscoveryObject;
    /**
     * Kept from the live manager; CreateAssignments takes its system builder again for each queued
     * link.
     */
    private cAHNet mAHNet;

    // Destination names
    public ArrayList<String[]> mFXSelectedInputNames;
    public ArrayList<String[]> mFXSelectedFXReturnNames;
    public ArrayList<String> mFXSelectedDCANames;

    // Monitor names
    public ArrayList<String> mMonitorNames;

    public int[] mMonitorMixParams = new int[] { 32810, 32812 };
}
