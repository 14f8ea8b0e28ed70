/*
 * Builds a table of six routing-window control names for each channel strip of four kinds (inputs,
 * FX returns, mono groups and stereo groups), then turns those names into parameter link commands.
 * The links tie each strip's multiplexer parameters to its mute, fader, on, assign and two IC
 * controls. The constructor calls Initialise, which fills the four name lists from counts and
 * mappings held by the shared cRoutingDriverBase. CreateAssignments reads those lists, so
 * Initialise must have run first. CreateAssignments fills one reused cParameterLinkingCommand
 * field by field and passes it to the cAHNet system builder after each change; it returns early
 * when there is no stage box discovery object.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;

import java.util.ArrayList;

public class cRoutingMainDriver
{
    /**
     * Supplies the cAHNet, the stage box object and the per-input stage box lookup, which decides
     * which input strips get links in CreateAssignments.
     */
    private iLiveManager            	    mLiveManager;
    /**
     * Supplies the input mapping, the main and group counts, and the multiplexer and main-channel
     * name arrays. Every name list here is sized from it, so its counts and mapping must be filled
     * before this driver is constructed.
     */
    private cRoutingDriverBase        	    mRoutingDriverBase;

    /**
     * Read once in the constructor; when it is null, CreateAssignments adds no links at all.
     */
    private cStageBoxDiscoveryObject        mStageBoxDiscoveryObject;
    /**
     * Its system builder receives every link command built in CreateAssignments.
     */
    private cAHNet							mAHNet;

    // Control names per channel strip, indexed by eRoutingMainControls
    public ArrayList<String[]>              mMainInputNames;
    /**
     * Always eight entries, named FX Return 1 to 8, matching the eight FX return multiplexer names
     * that CreateAssignments reads.
     */
    public ArrayList<String[]>              mMainFXReturnNames;
    /**
     * One entry per mono group; list index i carries group number i+1 in each name.
     */
    public ArrayList<String[]>              mMainMonoGroupNames;
    public ArrayList<String[]>              mMainStereoGroupNames;

    /**
     * Reads the cAHNet and the stage box object from LiveManager before calling Initialise, so
     * LiveManager must already hold them. RoutingDriverBase must have its mapping and counts
     * ready, because Initialise sizes every list from it.
     */
    public cRoutingMainDriver(iLiveManager LiveManager, cRoutingDriverBase RoutingDriverBase)
    {
        mLiveManager         = LiveManager;
        mAHNet               = mLiveManager.GetAHNet();

        mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();

        mRoutingDriverBase = RoutingDriverBase;

        Initialise();
    }

    /**
     * Each call replaces all four lists with new ones, so links created later use names built from
     * the base's current mapping and counts.
     */
    public void Initialise()
    {
    	CreateMainInputNames();
    	CreateMainFXReturnNames();
    	CreateMainMonoGroupNames();
    	CreateMainStereoGroupNames();
    }

    /**
     * Entry i belongs to position i of mLocalInputMonoStereoMapping, not to channel i; each name
     * carries the mapped channel number plus one. For a mapping of {0, 2, 4}, entry 1 holds the
     * names for Input 3. CreateAssignments relies on this same position index.
     */
    private void CreateMainInputNames()
    {
    	// Create main input control names
        mMainInputNames = new ArrayList<String[]>(mRoutingDriverBase.mLocalInputMonoStereoMapping.length);
        for (int i = 0; i < mRoutingDriverBase.mLocalInputMonoStereoMapping.length; i++)
        {
            int ChannelNumber = mRoutingDriverBase.mLocalInputMonoStereoMapping[i];
            // Six slots, one for each control ordinal written below (MUTE, FADER, ON, BROW1,
            // BROW2, ASSIGN). Any of those ordinals at 6 or above would throw here.
            String [] StringArray = new String[6];

            StringArray[cRoutingDriverBase.eRoutingMainControls.MUTE.ordinal()]     = String.format("Routing Win Main Channel Channel View Input %d Mute", ChannelNumber+1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.FADER.ordinal()]    = String.format("Routing Win Main Channel Channel View Input %d Fader", ChannelNumber+1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.ON.ordinal()]       = String.format("Routing Win Main Channel Channel View Input %d OnOff", ChannelNumber+1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.BROW1.ordinal()]    = String.format("Routing Win Main Channel Channel View Input %d IC 1", ChannelNumber+1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.BROW2.ordinal()]    = String.format("Routing Win Main Channel Channel View Input %d IC 2", ChannelNumber+1);

            // Unlike the other five controls, the assign control sits under the Assign View path,
            // not the Channel View path.
            StringArray[cRoutingDriverBase.eRoutingMainControls.ASSIGN.ordinal()]   = String.format("Routing Win Main Channel Assign View Input %d OnOff", ChannelNumber+1);

            mMainInputNames.add(StringArray);
        }
    }

    /**
     * No mapping is used here; the numbers are simply i+1, giving FX returns 1 to 8.
     */
    private void CreateMainFXReturnNames()
    {
    	// Create main FX Return control names
        mMainFXReturnNames  = new ArrayList<String[]>(8);
        for (int i = 0; i<8; i++)
        {
            String [] StringArray = new String[6];

            StringArray[cRoutingDriverBase.eRoutingMainControls.MUTE.ordinal()]     = String.format("Routing Win Main Channel Channel View FXReturn %d Mute", i + 1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.FADER.ordinal()]    = String.format("Routing Win Main Channel Channel View FXReturn %d Fader", i + 1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.ON.ordinal()]       = String.format("Routing Win Main Channel Channel View FXReturn %d OnOff", i + 1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.BROW1.ordinal()]    = String.format("Routing Win Main Channel Channel View FXReturn %d IC 1", i + 1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.BROW2.ordinal()]    = String.format("Routing Win Main Channel Channel View FXReturn %d IC 2", i + 1);

            StringArray[cRoutingDriverBase.eRoutingMainControls.ASSIGN.ordinal()]   = String.format("Routing Win Main Channel Assign View FXReturn %d OnOff", i + 1);
            mMainFXReturnNames.add(StringArray);
        }
    }

    /**
     * A count of zero gives an empty list, and CreateAssignments then links no mono groups.
     */
    private void CreateMainMonoGroupNames()
    {
    	// Create main Mono Group control names
        mMainMonoGroupNames  = new ArrayList<String[]>(mRoutingDriverBase.mLocalNumberOfMonoGroups);
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
        {
            String [] StringArray = new String[6];

            StringArray[cRoutingDriverBase.eRoutingMainControls.MUTE.ordinal()]     = String.format("Routing Win Main Channel Channel View Mono Group %d Mute", i+1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.FADER.ordinal()]    = String.format("Routing Win Main Channel Channel View Mono Group %d Fader", i+1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.ON.ordinal()]       = String.format("Routing Win Main Channel Channel View Mono Group %d OnOff", i+1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.BROW1.ordinal()]    = String.format("Routing Win Main Channel Channel View Mono Group %d IC 1", i+1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.BROW2.ordinal()]    = String.format("Routing Win Main Channel Channel View Mono Group %d IC 2", i+1);

            StringArray[cRoutingDriverBase.eRoutingMainControls.ASSIGN.ordinal()]   = String.format("Routing Win Main Channel Assign View Mono Group %d OnOff", i+1);
            mMainMonoGroupNames.add(StringArray);
        }
    }

    /**
     * Works the same way as the mono group builder but uses the stereo group count; names run from
     * Stereo Group 1 up to that count.
     */
    private void CreateMainStereoGroupNames()
    {
    	// Create main Stereo Group control names
        mMainStereoGroupNames  = new ArrayList<String[]>(mRoutingDriverBase.mLocalNumberOfStereoGroups);
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoGroups; i++)
        {
            String [] StringArray = new String[6];

            StringArray[cRoutingDriverBase.eRoutingMainControls.MUTE.ordinal()]     = String.format("Routing Win Main Channel Channel View Stereo Group %d Mute", i+1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.FADER.ordinal()]    = String.format("Routing Win Main Channel Channel View Stereo Group %d Fader", i+1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.ON.ordinal()]       = String.format("Routing Win Main Channel Channel View Stereo Group %d OnOff", i+1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.BROW1.ordinal()]    = String.format("Routing Win Main Channel Channel View Stereo Group %d IC 1", i+1);
            StringArray[cRoutingDriverBase.eRoutingMainControls.BROW2.ordinal()]    = String.format("Routing Win Main Channel Channel View Stereo Group %d IC 2", i+1);

            StringArray[cRoutingDriverBase.eRoutingMainControls.ASSIGN.ordinal()]   = String.format("Routing Win Main Channel Assign View Stereo Group %d OnOff", i+1);

            mMainStereoGroupNames.add(StringArray);
        }
    }

    /**
     * RemoveLinks is copied into every command's mRemoveLink, so one sequence of paths serves both
     * adding and removing links. Links are added in this order: mains, inputs, FX returns, mono
     * groups, stereo groups.
     */
    public void CreateAssignments(int RemoveLinks, int CurrentChannelNumber)
    {
        if (mStageBoxDiscoveryObject == null)
        {
            return;
        }

        mStageBoxDiscoveryObject.GetHostName();

        // One object is reused for every link. Each step reassigns only the fields it changes; the
        // rest keep values from earlier steps, so reordering the steps can change which parameters
        // a link uses.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // Equals the size of mMainInputNames after Initialise, because both come from the mapping
        // length.
        int NumberOfInputChannelStrips = mRoutingDriverBase.mLocalInputMonoStereoMapping.length;

        // Sync and remove values are set once here and kept for every command that follows.
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;

        // Main Mixes
        for(int i=0; i<mRoutingDriverBase.mLocalNumberOfMains; i++)
        {
        	// Mains get only mute and fader links. mMainMultiplexerNames and the selected main
        	// mute and fader name lists must each hold at least mLocalNumberOfMains entries.
        	ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMainMultiplexerNames[i];
            ParameterLinkingCommand.mSourceParameter = 32770;
            ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedMainChannelMuteNames.get(i);
            ParameterLinkingCommand.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // The source path is still this main's multiplexer; only the source parameter moves
            // from 32770 to 32768 for the fader link.
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedMainChannelFaderNames.get(i);
            ParameterLinkingCommand.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Main Inputs
        for (int i = 0; i < NumberOfInputChannelStrips; i++)
        {
            // Does the channel have a stage box
            if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mRoutingDriverBase.mLocalInputMonoStereoMapping[i]) == null)
            {
                // Skipped strips get no links, but their names stay in mMainInputNames, so list
                // positions still line up with the mapping.
                continue;
            }

            // The multiplexer array is indexed by mapped channel number, while the name list is
            // indexed by position. For mapping {0, 2, 4} at i = 1, the source is multiplexer entry
            // 2 and the destination names come from entry 1.
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mInputMultiplexerNames[mRoutingDriverBase.mLocalInputMonoStereoMapping[i]];
            ParameterLinkingCommand.mSourceParameter = 32770;
            ParameterLinkingCommand.mDestinationPath = mMainInputNames.get(i)[cRoutingDriverBase.eRoutingMainControls.MUTE.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // Source parameter 32769 feeds two destinations, ON and ASSIGN. Both keep destination
            // parameter 32768 from the mute step, so these two links depend on that earlier
            // assignment.
            ParameterLinkingCommand.mSourceParameter = 32769;
            ParameterLinkingCommand.mDestinationPath = mMainInputNames.get(i)[cRoutingDriverBase.eRoutingMainControls.ON.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mDestinationPath = mMainInputNames.get(i)[cRoutingDriverBase.eRoutingMainControls.ASSIGN.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // Sets the destination parameter again, so the fader link does not depend on the
            // earlier steps.
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mMainInputNames.get(i)[cRoutingDriverBase.eRoutingMainControls.FADER.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // The two IC links keep destination parameter 32768 from the fader step. IC 2 takes
            // source 32773 and IC 1 takes 32772, and IC 2 is added first.
            ParameterLinkingCommand.mSourceParameter = 32773;
            ParameterLinkingCommand.mDestinationPath = mMainInputNames.get(i)[cRoutingDriverBase.eRoutingMainControls.BROW2.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 32772;
            ParameterLinkingCommand.mDestinationPath = mMainInputNames.get(i)[cRoutingDriverBase.eRoutingMainControls.BROW1.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // FX Returns
        for(int i=0; i<8; i++)
        {
        	// Runs a fixed eight times, so mFXReturnMultiplexerNames needs at least eight entries.
        	// The six-link sequence is the same as for inputs, but there is no stage box check.
        	ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mFXReturnMultiplexerNames[i];
            ParameterLinkingCommand.mSourceParameter = 32770;
            ParameterLinkingCommand.mDestinationPath = mMainFXReturnNames.get(i)[cRoutingDriverBase.eRoutingMainControls.MUTE.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32769;
            ParameterLinkingCommand.mDestinationPath = mMainFXReturnNames.get(i)[cRoutingDriverBase.eRoutingMainControls.ON.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mDestinationPath = mMainFXReturnNames.get(i)[cRoutingDriverBase.eRoutingMainControls.ASSIGN.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mMainFXReturnNames.get(i)[cRoutingDriverBase.eRoutingMainControls.FADER.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32773;
            ParameterLinkingCommand.mDestinationPath = mMainFXReturnNames.get(i)[cRoutingDriverBase.eRoutingMainControls.BROW2.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 32772;
            ParameterLinkingCommand.mDestinationPath = mMainFXReturnNames.get(i)[cRoutingDriverBase.eRoutingMainControls.BROW1.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Mono Groups
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
        {
            // Read path
        	ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoGroupMultiplexerNames[i];
            // Uses the same six-link sequence as inputs; mMonoGroupMultiplexerNames must hold at
            // least mLocalNumberOfMonoGroups entries.
            ParameterLinkingCommand.mSourceParameter = 32770;
            ParameterLinkingCommand.mDestinationPath = mMainMonoGroupNames.get(i)[cRoutingDriverBase.eRoutingMainControls.MUTE.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32769;
            ParameterLinkingCommand.mDestinationPath = mMainMonoGroupNames.get(i)[cRoutingDriverBase.eRoutingMainControls.ON.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mDestinationPath = mMainMonoGroupNames.get(i)[cRoutingDriverBase.eRoutingMainControls.ASSIGN.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mMainMonoGroupNames.get(i)[cRoutingDriverBase.eRoutingMainControls.FADER.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32773;
            ParameterLinkingCommand.mDestinationPath = mMainMonoGroupNames.get(i)[cRoutingDriverBase.eRoutingMainControls.BROW2.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 32772;
            ParameterLinkingCommand.mDestinationPath = mMainMonoGroupNames.get(i)[cRoutingDriverBase.eRoutingMainControls.BROW1.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Stereo Groups
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoGroups; i++)
        {
            // Read path
        	ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoGroupMultiplexerNames[i];
            // Stereo counterpart of the mono group loop; mStereoGroupMultiplexerNames must hold at
            // least mLocalNumberOfStereoGroups entries.
            ParameterLinkingCommand.mSourceParameter = 32770;
            ParameterLinkingCommand.mDestinationPath = mMainStereoGroupNames.get(i)[cRoutingDriverBase.eRoutingMainControls.MUTE.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32769;
            ParameterLinkingCommand.mDestinationPath = mMainStereoGroupNames.get(i)[cRoutingDriverBase.eRoutingMainControls.ON.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mDestinationPath = mMainStereoGroupNames.get(i)[cRoutingDriverBase.eRoutingMainControls.ASSIGN.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // The fader link again sets destination parameter 32768 itself, and the two IC links
            // below keep that value.
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = mMainStereoGroupNames.get(i)[cRoutingDriverBase.eRoutingMainControls.FADER.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 32773;
            ParameterLinkingCommand.mDestinationPath = mMainStereoGroupNames.get(i)[cRoutingDriverBase.eRoutingMainControls.BROW2.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 32772;
            ParameterLinkingCommand.mDestinationPath = mMainStereoGroupNames.get(i)[cRoutingDriverBase.eRoutingMainControls.BROW1.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }
}
