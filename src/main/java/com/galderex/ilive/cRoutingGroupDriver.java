/*
 * Builds the parameter links that tie the current mix's group multiplexer to the controls of a
 * routing window group. On construction it takes the network handle from the live manager and
 * fills name lists for input channels, FX returns, mono and stereo auxes, DCAs and monitors, sized
 * from counts on the routing driver base. CreateAssignments then reuses one linking command,
 * changing its source parameter and destination name for each control, and queues each version on
 * the network's system builder. The name lists are read by index in step with the parameter
 * numbers CreateAssignments computes, so both sides must keep the same order and counts.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;

import java.util.ArrayList;

public class cRoutingGroupDriver {

    private iLiveManager mLiveManager;
    private cRoutingDriverBase mRoutingDriverBase;
    private cAHNet mAHNet;

    /**
     * These lists are filled once during construction, and CreateAssignments reads them by index.
     * Their entries must line up with the input mapping array, the fixed FX and DCA counts, and
     * the aux counts of the routing driver base.
     */
    public ArrayList<String> mGroupInputNames;
    public ArrayList<String> mGroupFXReturnNames;
    /**
     * Each array holds six names placed by eRoutingControls ordinal, so the ordinals of those six
     * controls must all be below 6.
     */
    public ArrayList<String[]> mGroupMonoAuxNames;
    public ArrayList<String[]> mGroupStereoAuxNames;
    public ArrayList<String> mGroupDCANames;
    public ArrayList<String> mMonitorNames;
    public int[] mMonitorMixParams = new int[]{42536, 42568};


    /**
     * The routing driver base must already hold its input mapping and its aux and monitor counts,
     * because Initialise sizes every name list from them here. Later changes to those counts do
     * not resize the lists.
     */
    public cRoutingGroupDriver(iLiveManager LiveManager, cRoutingDriverBase RoutingDriverBase) {

        mLiveManager = LiveManager;
        mAHNet = mLiveManager.GetAHNet();
        mRoutingDriverBase = RoutingDriverBase;

        Initialise();

    }

    private void Initialise() {

        CreateInputNames();
        CreateFXReturnNames();
        CreateAuxNames();
        CreateDCANames();
        CreateMonitorNames();
    }

    private void CreateMonitorNames() {

        // Names are numbered from 1, so two monitors give "Monitor 1" and "Monitor 2".
        // CreateAssignments reads entries 0 and 1, so at least two monitors are needed.
        mMonitorNames = new ArrayList<>(mRoutingDriverBase.mLocalNumberOfMonitors);

        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonitors; ++i) {
            mMonitorNames.add(String.format("Routing Win Group Monitor %d OnOff", i + 1));
        }
    }

    private void CreateInputNames() {

        mGroupInputNames = new ArrayList<>(mRoutingDriverBase.mLocalInputMonoStereoMapping.length);

        for (int i = 0; i < mRoutingDriverBase.mLocalInputMonoStereoMapping.length; ++i) {
            // Entry i is named after the mapped channel rather than after i. With the mapping {0,
            // 2}, entry 1 becomes "Channel Input 3 OnOff".
            int ChannelNumber = mRoutingDriverBase.mLocalInputMonoStereoMapping[i];

            mGroupInputNames.add(String.format("Routing Win Group Channel Input %d OnOff", ChannelNumber + 1));
        }
    }

    private void CreateFXReturnNames() {

        // Fixed at eight to match the eight FX return links made in CreateAssignments.
        mGroupFXReturnNames = new ArrayList<>(8);

        for (int i = 0; i < 8; ++i) {
            mGroupFXReturnNames.add(String.format("Routing Win Group Channel FXReturn %d OnOff", i + 1));
        }
    }

    private void CreateAuxNames() {

        mGroupMonoAuxNames = new ArrayList<>(mRoutingDriverBase.mLocalNumberOfMonoAuxs);
        mGroupStereoAuxNames = new ArrayList<>(mRoutingDriverBase.mLocalNumberOfStereoAuxs);

        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; ++i) {
            // All six controls get a name, but CreateAssignments links only PRE, ON and GAIN for
            // mono auxes, adding PAN for stereo auxes.
            String[] StringArray = new String[6];
            StringArray[cRoutingDriverBase.eRoutingControls.MUTE.ordinal()] = String.format("Routing Win Group Channel Mono Aux %d Mute", i + 1);
            StringArray[cRoutingDriverBase.eRoutingControls.FADER.ordinal()] = String.format("Routing Win Group Channel Mono Aux %d Fader", i + 1);
            StringArray[cRoutingDriverBase.eRoutingControls.ON.ordinal()] = String.format("Routing Win Group Channel Mono Aux %d OnOff", i + 1);
            StringArray[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()] = String.format("Routing Win Group Channel Mono Aux %d GTP", i + 1);
            StringArray[cRoutingDriverBase.eRoutingControls.PRE.ordinal()] = String.format("Routing Win Group Channel Mono Aux %d PrePost", i + 1);
            StringArray[cRoutingDriverBase.eRoutingControls.PAN.ordinal()] = String.format("Routing Win Group Channel Mono Aux %d IC", i + 1);
            mGroupMonoAuxNames.add(StringArray);
        }

        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoAuxs; ++i) {
            String StringArray[] = new String[6];
            StringArray[cRoutingDriverBase.eRoutingControls.MUTE.ordinal()] = String.format("Routing Win Group Channel Stereo Aux %d Mute", i + 1);
            StringArray[cRoutingDriverBase.eRoutingControls.FADER.ordinal()] = String.format("Routing Win Group Channel Stereo Aux %d Fader", i + 1);
            StringArray[cRoutingDriverBase.eRoutingControls.ON.ordinal()] =
                    String.format("Routing Win Group Channel Stereo Aux %d OnOff", i + 1);
            StringArray[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()] =
                    String.format("Routing Win Group Channel Stereo Aux %d GTP", i + 1);
            StringArray[cRoutingDriverBase.eRoutingControls.PRE.ordinal()] =
                    String.format("Routing Win Group Channel Stereo Aux %d PrePost", i + 1);
            StringArray[cRoutingDriverBase.eRoutingControls.PAN.ordinal()] =
                    String.format("Routing Win Group Channel Stereo Aux %d IC", i + 1);
            mGroupStereoAuxNames.add(StringArray);
        }
    }

    private void CreateDCANames() {

        // Fixed at sixteen to match the sixteen DCA links in CreateAssignments.
        mGroupDCANames = new ArrayList<>(16);

        for (int i = 0; i < 16; ++i) {
            mGroupDCANames.add(String.format("Routing Win Group DCA %d OnOff", i + 1));
        }
    }

    /**
     * The same command object is passed to every AddLinkCommandToList call, with only the
     * differing fields changed between calls. Fields that are not reset, such as source path,
     * sync, remove flag and often the destination parameter, carry over from the previous link.
     * RemoveLinks is stamped on every link, so one pass applies the same flag to the whole set.
     * CurrentChannelTypeNumber must be a valid index into whichever multiplexer name array
     * CurrentMixStereo selects.
     */
    public void CreateAssignments(int RemoveLinks, int CurrentChannelTypeNumber, boolean CurrentMixStereo) {

        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // Source is the group multiplexer for the current mix
        // Destination is mSelectedChannelMuteSwitchName Parameter
        if (CurrentMixStereo) {
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoGroupMultiplexerNames[CurrentChannelTypeNumber];
        } else {
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoGroupMultiplexerNames[CurrentChannelTypeNumber];
        }

        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelMuteSwitchName;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        // The sync and remove values set here stay on every later link in this method, since they
        // are never reassigned.
        ParameterLinkingCommand.mSyncToSource = 0xff;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelTextFieldWithTFTFaderName;
        ParameterLinkingCommand.mDestinationParameter = 32768;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // The destination parameter carries over as 32768 from the previous link, for both eyebrow
        // links.
        ParameterLinkingCommand.mSourceParameter = 32773;
        ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelEyebrow_2Name;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 32772;
        ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelEyebrow_1Name;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 32769;
        ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelOnSwitchName;
        ParameterLinkingCommand.mDestinationParameter = 32768;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Input Selects to inputs
        int NumberOfInputChannelStrips = mRoutingDriverBase.mLocalInputMonoStereoMapping.length;

        for (int i = 0; i < NumberOfInputChannelStrips; ++i) {
            // Only inputs that have a stage box discovery object get a link, so inputs without one
            // are left out of this pass.
            if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mRoutingDriverBase.mLocalInputMonoStereoMapping[i]) != null) {
                // The source parameter is offset by the mapped channel number, so mapped channel 4
                // gives 33031. That parameter is linked to the name built for the same strip.
                ParameterLinkingCommand.mSourceParameter = 33027
                        + mRoutingDriverBase.mLocalInputMonoStereoMapping[i];
                ParameterLinkingCommand.mDestinationPath = mGroupInputNames.get(i);
                ParameterLinkingCommand.mDestinationParameter = 32768;

                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }
        }

        // FXReturnSelects
        for (int i = 0; i < 8; ++i) {
            // FX return 1 links to 33155, and FX return 8 links to 33162.
            ParameterLinkingCommand.mSourceParameter = 33155 + i;
            ParameterLinkingCommand.mDestinationPath = mGroupFXReturnNames.get(i);
            ParameterLinkingCommand.mDestinationParameter = 32768;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Mono Auxes: pre/post, on and gain
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; ++i) {
            if (CurrentMixStereo) {
                // This sets the same multiplexer as at the top of the method, so every aux link
                // keeps that source.
                ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoGroupMultiplexerNames[CurrentChannelTypeNumber];
            } else {
                ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoGroupMultiplexerNames[CurrentChannelTypeNumber];
            }

            // Mono aux i uses three ranges offset by i: pre/post from 32867, on from 32837 and
            // gain from 32777. Aux 0 therefore gets 32867, 32837 and 32777.
            ParameterLinkingCommand.mSourceParameter = 32867 + i;
            ParameterLinkingCommand.mDestinationPath =
                    mGroupMonoAuxNames.get(i)[cRoutingDriverBase.eRoutingControls.PRE.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 32768;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32837 + i;
            ParameterLinkingCommand.mDestinationPath = mGroupMonoAuxNames.get(i)[cRoutingDriverBase.eRoutingControls.ON.ordinal()];

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32777 + i;
            ParameterLinkingCommand.mDestinationPath = mGroupMonoAuxNames.get(i)[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 32768;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }


        // Stereo Auxes follow the mono auxes in the parameter ranges
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoAuxs; ++i) {
            // Stereo parameters continue after the mono ones. With 8 mono auxes, stereo aux 0 uses
            // 32875 for pre/post, 32845 for on, 32785 for gain and 32815 for pan.
            int AuxNumber = i + mRoutingDriverBase.mLocalNumberOfMonoAuxs;

            if (CurrentMixStereo) {
                ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoGroupMultiplexerNames[CurrentChannelTypeNumber];
            } else {

                ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoGroupMultiplexerNames[CurrentChannelTypeNumber];
            }


            ParameterLinkingCommand.mSourceParameter = 32867 + AuxNumber;
            ParameterLinkingCommand.mDestinationPath =
                    mGroupStereoAuxNames.get(i)[cRoutingDriverBase.eRoutingControls.PRE.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 32768;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32837 + AuxNumber;
            ParameterLinkingCommand.mDestinationPath = mGroupStereoAuxNames.get(i)[cRoutingDriverBase.eRoutingControls.ON.ordinal()];

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32777 + AuxNumber;
            ParameterLinkingCommand.mDestinationPath = mGroupStereoAuxNames.get(i)[cRoutingDriverBase.eRoutingControls.GAIN.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 32768;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // Only stereo auxes get a pan link, taken from the range that starts at 32807. The
            // destination parameter carries over as 32768.
            ParameterLinkingCommand.mSourceParameter = 32807 + AuxNumber;
            ParameterLinkingCommand.mDestinationPath =
                    mGroupStereoAuxNames.get(i)[cRoutingDriverBase.eRoutingControls.PAN.ordinal()];

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Monitors
        ParameterLinkingCommand.mSourceParameter = 33026;
        // With fewer than two monitor names, get(0) or get(1) throws IndexOutOfBoundsException.
        // The first monitor links to 33026 and the second to 33025.
        ParameterLinkingCommand.mDestinationPath = mMonitorNames.get(0);
        ParameterLinkingCommand.mDestinationParameter = 32768;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 33025;
        ParameterLinkingCommand.mDestinationPath = mMonitorNames.get(1);

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // DCAs
        for (int i = 0; i < 16; ++i) {
            // The destination parameter is still 32768 from the monitor links. DCA 1 links to
            // 34009 and DCA 16 to 34024.
            ParameterLinkingCommand.mSourceParameter = 34009 + i;
            ParameterLinkingCommand.mDestinationPath = mGroupDCANames.get(i);
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }

}
