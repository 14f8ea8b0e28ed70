/*
 * Builds the tables of control names for an input channel's routing view, then queues parameter
 * link commands that tie those named controls to the selected channel's multiplexer parameters and
 * to a stage box's direct outputs. The constructor gets the network handle and the stage box
 * object from the live manager. It then fills the name lists, sized by the counts held in the
 * shared routing base. CreateAssignments walks the same counts and pairs each name with a source
 * parameter number, worked out from fixed starting numbers plus the mono counts. It hands each
 * link to the network's system builder.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cRoutingDriverBase.eRoutingControls;

import java.util.ArrayList;

public class cRoutingInputDriver
  {

    /**
     * Supplies the network handle and the stage box lookups, and is kept so CreateAssignments can
     * look up the stage box for each input channel.
     */
    private iLiveManager                  mLiveManager;
    /**
     * Shared source of the counts (groups, auxes, FX, monitors, direct outs) and of the
     * selected-channel and multiplexer names used as link endpoints.
     */
    private cRoutingDriverBase            mRoutingDriverBase;
    /**
     * Fetched once from the manager at construction; its system builder receives every link
     * command.
     */
    private cAHNet                        mAHNet;
    /**
     * Captured once at construction; if it was null then, CreateAssignments returns at once even
     * if the manager later reports a stage box.
     */
    private cStageBoxDiscoveryObject      mStageBoxDiscoveryObject;


    /**
     * One OnOff name per mono group, numbered from 1, each used as a link destination path.
     */
    public ArrayList<String>    mInputMonoGroupNames;           //these link to all inputs
    public ArrayList<String>    mInputStereoGroupNames;

    /**
     * Each entry is a six-slot array indexed by eRoutingControls ordinal, so the aux number
     * selects the entry and the control kind selects the slot.
     */
    public ArrayList<String[]>  mInputMonoAuxNames;             //these need seperate links
    public ArrayList<String[]>  mInputStereoAuxNames;

    /**
     * Same six-slot layout as the aux arrays, with one entry per FX unit.
     */
    public ArrayList<String[]>  mInputMonoFXNames;              //these need seperate links
    public ArrayList<String[]>  mInputStereoFXNames;

    /**
     * Always exactly 16 names, matching the fixed 16 DCA links in CreateAssignments.
     */
    public ArrayList<String>    mInputDCANames;

    /**
     * One fader name per direct out; each gets a link from the stage box direct output for the
     * current channel.
     */
    public ArrayList<String>    mInputDirectFaderNames;
    /**
     * CreateAssignments reads indices 0 and 1 unconditionally, so an mLocalNumberOfMonitors below
     * 2 makes it throw IndexOutOfBoundsException.
     */
    public ArrayList<String>    mMonitorNames;                  //2 of them
    /**
     * Fixed destination path for the global direct output link in CreateAssignments.
     */
    public String               mInputDirectModelName;

    public int[]                mIPMonitorMixParams = {45952, 46016};



    /**
     * The counts are read from RoutingDriverBase only during construction, so the name lists keep
     * the sizes it had at that moment.
     */
    public cRoutingInputDriver (iLiveManager LiveManager, cRoutingDriverBase RoutingDriverBase)
      {
        mLiveManager              = LiveManager;
        mAHNet                    = mLiveManager.GetAHNet();
        mStageBoxDiscoveryObject  = mLiveManager.GetStageBoxDiscoveryObject();
        mRoutingDriverBase        = RoutingDriverBase;


        // Runs last because the name builders read mRoutingDriverBase, which must already be
        // assigned.
        Initialise();
      }



    /**
     * Each builder creates and fills only its own lists, so the order among them does not change
     * the result.
     */
    private void Initialise()
      {
        CreateGroupNames();
        CreateAuxNames();
        CreateFXNames();
        CreateDCANames();
        CreateDirectOutNames();
        CreateMonitorNames();
      }





    /**
     * A zero count leaves a list empty, and CreateAssignments then adds no group links for it.
     */
    private void CreateGroupNames()
      {
        mInputMonoGroupNames    = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfMonoGroups);
        mInputStereoGroupNames  = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfStereoGroups);

        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
          {
            // Names are 1-based: index 0 yields "Routing Win Input Channel Mono Group 1 OnOff".
            mInputMonoGroupNames.add(String.format("Routing Win Input Channel Mono Group %d OnOff", i + 1));
          }

        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoGroups; i++)
          {
            mInputStereoGroupNames.add(String.format("Routing Win Input Channel Stereo Group %d OnOff", i + 1));
          }
      }


    private void CreateMonitorNames()
      {
        mMonitorNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfMonitors);

        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonitors; i++)
          {
            mMonitorNames.add(String.format("Routing Win Input Channel Monitor %d OnOff", i + 1));
          }
      }


    private void CreateAuxNames()
      {
        mInputMonoAuxNames    = new ArrayList<String[]>(mRoutingDriverBase.mLocalNumberOfMonoAuxs);
        mInputStereoAuxNames  = new ArrayList<String[]>(mRoutingDriverBase.mLocalNumberOfStereoAuxs);

        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
          {
            // Slots are filled by enum ordinal rather than by position, so each of the six
            // constants used must have an ordinal from 0 to 5; otherwise the store throws
            // ArrayIndexOutOfBoundsException.
            String[]  ControlNames = new String[6]; //mute fader on GTP PRE IC OnOff
            ControlNames[eRoutingControls.MUTE.ordinal()]  = String.format("Routing Win Input Channel Mono Aux %d Mute", i + 1);
            ControlNames[eRoutingControls.FADER.ordinal()] = String.format("Routing Win Input Channel Mono Aux %d Fader", i + 1);
            ControlNames[eRoutingControls.ON.ordinal()]    = String.format("Routing Win Input Channel Mono Aux %d OnOff", i + 1);
            ControlNames[eRoutingControls.GAIN.ordinal()]  = String.format("Routing Win Input Channel Mono Aux %d GTP", i + 1);
            ControlNames[eRoutingControls.PRE.ordinal()]   = String.format("Routing Win Input Channel Mono Aux %d PrePost", i + 1);
            ControlNames[eRoutingControls.PAN.ordinal()]   = String.format("Routing Win Input Channel Mono Aux %d IC", i + 1);
            mInputMonoAuxNames.add(ControlNames);
          }

        // Stereo aux names restart at 1, separate from the mono auxes; only the source parameter
        // numbers in CreateAssignments are offset by the mono count.
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoAuxs; i++)
          {
            String[]  ControlNames = new String[6]; //mute fader on GTP PRE IC OnOff
            ControlNames[eRoutingControls.MUTE.ordinal()]  = String.format("Routing Win Input Channel Stereo Aux %d Mute", i + 1);
            ControlNames[eRoutingControls.FADER.ordinal()] = String.format("Routing Win Input Channel Stereo Aux %d Fader", i + 1);
            ControlNames[eRoutingControls.ON.ordinal()]    = String.format("Routing Win Input Channel Stereo Aux %d OnOff", i + 1);
            ControlNames[eRoutingControls.GAIN.ordinal()]  = String.format("Routing Win Input Channel Stereo Aux %d GTP", i + 1);
            ControlNames[eRoutingControls.PRE.ordinal()]   = String.format("Routing Win Input Channel Stereo Aux %d PrePost", i + 1);
            ControlNames[eRoutingControls.PAN.ordinal()]   = String.format("Routing Win Input Channel Stereo Aux %d IC", i + 1);
            mInputStereoAuxNames.add(ControlNames);
          }
      }


    /**
     * Builds FX names in the same six-slot layout as the aux names, using Mono FX and Stereo FX
     * labels.
     */
    private void CreateFXNames()
      {
        mInputMonoFXNames    = new ArrayList<String[]>(mRoutingDriverBase.mLocalNumberOfMonoFXs);
        mInputStereoFXNames  = new ArrayList<String[]>(mRoutingDriverBase.mLocalNumberOfStereoFXs);

        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoFXs; i++)
          {
            String[]  ControlNames = new String[6]; //mute fader on GTP PRE IC OnOff
            ControlNames[eRoutingControls.MUTE.ordinal()]  = String.format("Routing Win Input Channel Mono FX %d Mute", i + 1);
            ControlNames[eRoutingControls.FADER.ordinal()] = String.format("Routing Win Input Channel Mono FX %d Fader", i + 1);
            ControlNames[eRoutingControls.ON.ordinal()]    = String.format("Routing Win Input Channel Mono FX %d OnOff", i + 1);
            ControlNames[eRoutingControls.GAIN.ordinal()]  = String.format("Routing Win Input Channel Mono FX %d GTP", i + 1);
            ControlNames[eRoutingControls.PRE.ordinal()]   = String.format("Routing Win Input Channel Mono FX %d PrePost", i + 1);
            ControlNames[eRoutingControls.PAN.ordinal()]   = String.format("Routing Win Input Channel Mono FX %d IC", i + 1);
            mInputMonoFXNames.add(ControlNames);
          }

        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoFXs; i++)
          {
            String[]  ControlNames = new String[6]; //mute fader on GTP PRE IC OnOff
            ControlNames[eRoutingControls.MUTE.ordinal()]  = String.format("Routing Win Input Channel Stereo FX %d Mute", i + 1);
            ControlNames[eRoutingControls.FADER.ordinal()] = String.format("Routing Win Input Channel Stereo FX %d Fader", i + 1);
            ControlNames[eRoutingControls.ON.ordinal()]    = String.format("Routing Win Input Channel Stereo FX %d OnOff", i + 1);
            ControlNames[eRoutingControls.GAIN.ordinal()]  = String.format("Routing Win Input Channel Stereo FX %d GTP", i + 1);
            ControlNames[eRoutingControls.PRE.ordinal()]   = String.format("Routing Win Input Channel Stereo FX %d PrePost", i + 1);
            ControlNames[eRoutingControls.PAN.ordinal()]   = String.format("Routing Win Input Channel Stereo FX %d IC", i + 1);
            mInputStereoFXNames.add(ControlNames);
          }
      }


    /**
     * The count of 16 is fixed here and in CreateAssignments, independent of the routing base
     * counts.
     */
    private void CreateDCANames()
      {
        mInputDCANames = new ArrayList<String>(16);

        for (int i = 0; i < 16; i++)
          {
            mInputDCANames.add(String.format("Routing Win Input Channel DCA %d OnOff", i + 1));
          }
      }


    private void CreateDirectOutNames()
      {
        //TODO determine if I have a unique name

        mInputDirectModelName = "Routing Win Input Channel Direct Out Model";
        // Names number the direct outs from 1 up to mLocalNumberOfDirectOuts.
        mInputDirectFaderNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfDirectOuts);

        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfDirectOuts; i++)
          {
            mInputDirectFaderNames.add(String.format("Routing Win Input Channel Direct Out %d Fader", i + 1));
          }

      }


    /**
     * Queues every link for the channel at index CurrentChannelNumber, and RemoveLinks is copied
     * unchanged into each link's mRemoveLink. CurrentStereo adds one extra link per direct out,
     * for the partner channel. CurrentChannelNumber must be a valid index into
     * mInputMultiplexerNames. The routing base counts must not exceed the sizes of the name lists
     * built at construction, or get(i) throws.
     */
    public void CreateAssignments(int RemoveLinks, int CurrentChannelNumber, boolean CurrentStereo)
      {
        cParameterLinkingCommand Link;

        if (mStageBoxDiscoveryObject == null) return;


        // One command object is reused, and each step overwrites only some of its fields. A field
        // that is not set keeps the value from the previous step; for example, mSyncToSource and
        // mRemoveLink set here carry into every link up to the direct out loop.
        Link = new cParameterLinkingCommand();

        // The source path is the stage box host name followed directly by the block name, with no
        // separator added here.
        Link.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Global Direct Outputs";
        Link.mSourceParameter = 32768;
        Link.mDestinationPath = mInputDirectModelName;
        Link.mDestinationParameter = 32768;
        Link.mSyncToSource = 0b0000000011111111;    // 255
        Link.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

        // From here until the direct out loop, the source path stays this multiplexer name; only
        // the parameter numbers and destinations change.
        Link.mSourcePath = mRoutingDriverBase.mInputMultiplexerNames[CurrentChannelNumber]; //TODO check length
        Link.mSourceParameter = 32770;
        Link.mDestinationPath = mRoutingDriverBase.mSelectedChannelMuteSwitchName;
        Link.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

        Link.mSourceParameter = 32768;
        Link.mDestinationPath = mRoutingDriverBase.mSelectedChannelTextFieldWithTFTFaderName;
        Link.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

        Link.mSourceParameter = 32773;
        Link.mDestinationPath = mRoutingDriverBase.mSelectedChannelEyebrow_2Name;
        Link.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

        Link.mSourceParameter = 32772;
        Link.mDestinationPath = mRoutingDriverBase.mSelectedChannelEyebrow_1Name;
        Link.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

        Link.mSourceParameter = 32769;
        Link.mDestinationPath = mRoutingDriverBase.mSelectedChannelOnSwitchName;
        Link.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);



        // Every group, aux, FX, DCA and monitor destination uses parameter 32768, while the source
        // parameter encodes which control is linked.
        Link.mDestinationParameter = 32768;


        // Mono group i links from source parameter 32777 + i, so group 1 reads 32777.
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
          {
            Link.mSourceParameter = 32769 + 8 + i;
            Link.mDestinationPath = mInputMonoGroupNames.get(i);
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);
          }

        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoGroups; i++)
          {
            // With 4 mono groups, stereo group index 0 takes 32769 + 8 + 4 + 0 = 32781.
            Link.mSourceParameter = 32769 + 8 + mRoutingDriverBase.mLocalNumberOfMonoGroups + i;      //stereo groups follow the mono groups
            Link.mDestinationPath = mInputStereoGroupNames.get(i);
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);
          }

        //mono aux PRE, ON, GAIN
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
          {
            // Each aux control kind has its own base: PRE 32897, ON 32867 and GAIN 32807, and mono
            // aux i adds i to each.
            Link.mSourceParameter = 32897 + i;
            Link.mDestinationPath = mInputMonoAuxNames.get(i)[eRoutingControls.PRE.ordinal()];
            Link.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

            Link.mSourceParameter = 32867 + i;
            Link.mDestinationPath = mInputMonoAuxNames.get(i)[eRoutingControls.ON.ordinal()];
            Link.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

            Link.mSourceParameter = 32807 + i;
            Link.mDestinationPath = mInputMonoAuxNames.get(i)[eRoutingControls.GAIN.ordinal()];
            Link.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);
          }

        //stereo aux PRE, ON, GAIN, IC
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoAuxs; i++)
          {
            // Stereo auxes continue after the mono ones within each block: with 8 mono auxes,
            // stereo aux 0 takes PRE 32905, ON 32875 and GAIN 32815.
            Link.mSourceParameter = 32897 + mRoutingDriverBase.mLocalNumberOfMonoAuxs + i;
            Link.mDestinationPath = mInputStereoAuxNames.get(i)[eRoutingControls.PRE.ordinal()];
            Link.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

            Link.mSourceParameter = 32867 + mRoutingDriverBase.mLocalNumberOfMonoAuxs + i;
            Link.mDestinationPath = mInputStereoAuxNames.get(i)[eRoutingControls.ON.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

            Link.mSourceParameter = 32807 + mRoutingDriverBase.mLocalNumberOfMonoAuxs + i;
            Link.mDestinationPath = mInputStereoAuxNames.get(i)[eRoutingControls.GAIN.ordinal()];
            Link.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

            // Only stereo auxes get the IC link, from base 32837 plus the mono aux count plus the
            // index.
            Link.mSourceParameter = 32837 + mRoutingDriverBase.mLocalNumberOfMonoAuxs + i;
            Link.mDestinationPath = mInputStereoAuxNames.get(i)[eRoutingControls.PAN.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);
          }

        //mono fx PRE, ON, GAIN
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoFXs; i++)
          {
            // The FX bases are PRE 32951, ON 32943 and GAIN 32927, each plus the FX index.
            Link.mSourceParameter = 32951 + i;
            Link.mDestinationPath = mInputMonoFXNames.get(i)[eRoutingControls.PRE.ordinal()];
            Link.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

            Link.mSourceParameter = 32943 + i;
            Link.mDestinationPath = mInputMonoFXNames.get(i)[eRoutingControls.ON.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

            Link.mSourceParameter = 32927 + i;
            Link.mDestinationPath = mInputMonoFXNames.get(i)[eRoutingControls.GAIN.ordinal()];
            Link.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);
          }

        //stereo fx PRE, ON, GAIN, IC
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoFXs; i++)
          {
            // Stereo FX follow the mono FX: with 2 mono FX, stereo FX 0 takes PRE 32953, ON 32945
            // and GAIN 32929.
            Link.mSourceParameter = 32951 + mRoutingDriverBase.mLocalNumberOfMonoFXs + i;
            Link.mDestinationPath = mInputStereoFXNames.get(i)[eRoutingControls.PRE.ordinal()];
            Link.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

            Link.mSourceParameter = 32943 + mRoutingDriverBase.mLocalNumberOfMonoFXs + i;
            Link.mDestinationPath = mInputStereoFXNames.get(i)[eRoutingControls.ON.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

            Link.mSourceParameter = 32927 + mRoutingDriverBase.mLocalNumberOfMonoFXs + i;
            Link.mDestinationPath = mInputStereoFXNames.get(i)[eRoutingControls.GAIN.ordinal()];
            Link.mDestinationParameter = 32768;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

            // Only stereo FX get the IC link, from base 32935 plus the mono FX count plus the
            // index.
            Link.mSourceParameter = 32935 + mRoutingDriverBase.mLocalNumberOfMonoFXs + i;
            Link.mDestinationPath = mInputStereoFXNames.get(i)[eRoutingControls.PAN.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);
          }

        //dca
        Link.mDestinationParameter = 32768;
        // DCA i links from 32959 + i, so the 16 DCAs span 32959 to 32974, and the monitors follow
        // at 32975.
        for (int i = 0; i < 16; i++)
          {
            Link.mSourceParameter = 32959 + i; // starts at 32959
            Link.mDestinationPath = mInputDCANames.get(i);
            mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);
          }

        //monitors
        Link.mSourceParameter = 32975;
        // The monitor links still use the multiplexer source path set before the group links.
        Link.mDestinationPath = mMonitorNames.get(0);
        mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

        Link.mSourceParameter = 32976;
        Link.mDestinationPath = mMonitorNames.get(1);
        mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

        //direct out fader
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfDirectOuts; i++)
          {
            // The stage box is looked up on every direct out pass, and a null result skips that
            // pass without queuing a link.
            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(CurrentChannelNumber);

            if (StageBox != null)
              {
                // The channel number wraps every 64: channel 70 gives 70 % 64 + 1 = 7, formatted
                // as "07".
                Link.mSourcePath = StageBox.GetHostName() + String.format("Direct Output, Input Channel %02d", (CurrentChannelNumber % 64) + 1); //mono input will be local channel 1 stereo 1,2
                Link.mSourceParameter = 32769;
                Link.mDestinationPath = mInputDirectFaderNames.get(i);
                Link.mDestinationParameter = 32768;
                // These are set again on each pass because the stereo branch of the previous pass
                // left a different source path, different parameters and mSyncToSource = 0 in the
                // shared object.
                Link.mSyncToSource = 255;
                Link.mRemoveLink = RemoveLinks;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, true);

                //if I am also stereo - add one direction only
                if (CurrentStereo)
                  {
                    // This link runs in the reverse direction: the fader feeds parameter 32769 of
                    // the partner direct output, numbered one above the current one (channel 70
                    // gives "08"), with sync set to 0.
                    Link.mSourcePath = mInputDirectFaderNames.get(i);
                    Link.mSourceParameter = 32768;
                    Link.mDestinationPath = StageBox.GetHostName() + String.format("Direct Output, Input Channel %02d", (CurrentChannelNumber % 64) + 2); //stereo channel
                    Link.mDestinationParameter = 32769;
                    Link.mSyncToSource = 0;
                    Link.mRemoveLink = RemoveLinks;
                    // This is the only link queued with false as the second argument.
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(Link, false);
                  }
              }
          }
      }

  }
