/*
 * Builds the parameter links that connect the routing window's aux view to whichever mono or
 * stereo aux is selected on the console. At construction it caches the manager's network object
 * and discovery objects, then fills lists of destination control names: six per input strip, FX
 * return and group (one per eRoutingControls ordinal), one per DCA and one per monitor.
 * CreateAssignments reuses a single cParameterLinkingCommand, rewriting its source and destination
 * fields step by step and passing it to the system builder's AddLinkCommandToList after each
 * change. Source paths come from the base driver's multiplexer name tables and destination paths
 * from the lists built here. The base driver's counts and tables must therefore be filled before
 * this class is constructed.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cRoutingDriverBase.eRoutingControls;

import java.util.ArrayList;

//======================================================================================================================
//==                                                Initialisation                                                    ==
//======================================================================================================================
public class cRoutingAuxDriver
{
    //==================================================================================================================
    //==                                                  Assets                                                      ==
    //==================================================================================================================
    // iLive manager
    private iLiveManager mLiveManager;
    // Base driver
    private cRoutingDriverBase mRoutingDriverBase;
    // iLive stagebox discovery object
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    // DL5000 discovery object
    private cDL5000DiscoveryObject mDL5000DiscoveryObject;
    // AHnet
    private cAHNet mAHNet;
    //==================================================================================================================
    //==                                                  Members                                                     ==
    //==================================================================================================================
    // Names
    public ArrayList<String[]> mAuxSelectedInputNames;
    /**
     * One six-entry name array for each of the eight FX returns, numbered 1 to 8 in the strings;
     * CreateAssignments indexes it directly by FX return index 0 to 7.
     */
    public ArrayList<String[]> mAuxSelectedFXReturnNames;
    /**
     * One six-entry name array per mono group, sized from the base driver's mono group count at
     * construction and indexed by zero-based group number.
     */
    public ArrayList<String[]> mAuxSelectedMonoGroupNames;
    /**
     * One six-entry name array per stereo group; the numbering in these strings restarts at 1 and
     * does not continue on from the mono groups.
     */
    public ArrayList<String[]> mAuxSelectedStereoGroupNames;
    /**
     * Sixteen on/off names, one per DCA, kept as plain strings rather than arrays because only a
     * single control per DCA is linked.
     */
    public ArrayList<String> mAuxSelectedDCANames;
    // Monitor names
    public ArrayList<String> mMonitorNames;
    // Monitor mix params
    public int[] mMonitorMixParams = { 0xA628, 0xA648 };
    //==================================================================================================================
    //==                                          Construction / Destruction                                          ==
    //==================================================================================================================
    /**
     * @brief Constructor
     *
     */
    public cRoutingAuxDriver(iLiveManager LiveManager, cRoutingDriverBase RoutingDriverBase)
    {
        // Retain manager
        mLiveManager = LiveManager;
        // Retain AHNet to reduce future code
        mAHNet = mLiveManager.GetAHNet();
        // Retrieve important discovery objects to reduce future code
        mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
        // Both discovery objects are read only once, here. CreateAssignments checks only the
        // stagebox object for null before use; it calls GetHostName on the DL5000 object directly,
        // so that object must be present whenever a stagebox object is.
        mDL5000DiscoveryObject = mLiveManager.GetDL5000DiscoveryObject();
        // Retain base driver
        mRoutingDriverBase = RoutingDriverBase;
        // Initialise routing driver
        Initialise();
    }
    /**
     * @brief Initialiser
     *
     */
    private void Initialise()
    {
        // Create names
        CreateInputNames();
        // Each builder reads only base-driver counts and fills its own list, so their order among
        // themselves does not matter. All of them must finish before CreateAssignments runs,
        // because it indexes every one of these lists.
        CreateFXReturnNames();
        CreateGroupNames();
        CreateDCANames();
        // CreateAssignments reads monitor entries 0 and 1, so the base driver must report at least
        // two monitors or those reads throw IndexOutOfBoundsException.
        CreateMonitorNames();
    }
    /**
     * @brief Create iLive monitor names
     *
     */
    private void CreateMonitorNames()
    {
        // Create monitor list
        mMonitorNames = new ArrayList<String>( mRoutingDriverBase.mLocalNumberOfMonitors );
        // Populate with unique monitor names
        for ( int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonitors; ++i )
        {
            // The monitor number in each name is 1-based: i = 0 gives "Routing Win Aux Channel
            // Monitor 1 OnOff".
            mMonitorNames.add( String.format( "Routing Win Aux Channel Monitor %d OnOff", i + 1 ) );
        }
    }
    /**
     * @brief Create iLive input names
     *
     */
    private void CreateInputNames()
    {
        // Create input channel connected list
        mAuxSelectedInputNames = new ArrayList<String[]>( mRoutingDriverBase.mLocalInputMonoStereoMapping.length );
        // Populate with unique input strip name(may or may not get a valid result)
        for ( int i = 0; i < mRoutingDriverBase.mLocalInputMonoStereoMapping.length; ++i )
        {
            // Retrieve index of physical channel
            int ChannelNumber = mRoutingDriverBase.mLocalInputMonoStereoMapping[i];
            // Channel connection details (string array) input channel index
            String[] StringArray = new String[6];
            // [0][MUTE]
            StringArray[ cRoutingDriverBase.eRoutingControls.MUTE.ordinal() ] =
                    String.format( "Routing Win Aux Channel Input %d Mute", ChannelNumber + 1 );
            // [1][FADER]
            StringArray[ cRoutingDriverBase.eRoutingControls.FADER.ordinal() ] =
                    String.format( "Routing Win Aux Channel Input %d Fader", ChannelNumber + 1 );
            // [2][ON]
            StringArray[ cRoutingDriverBase.eRoutingControls.ON.ordinal() ] =
                    String.format( "Routing Win Aux Channel Input %d OnOff", ChannelNumber + 1 );
            // [3][GAIN]
            StringArray[ cRoutingDriverBase.eRoutingControls.GAIN.ordinal() ] =
                    String.format( "Routing Win Aux Channel Input %d GTP", ChannelNumber + 1 );
            // [4][PRE]
            StringArray[ cRoutingDriverBase.eRoutingControls.PRE.ordinal() ] =
                    String.format( "Routing Win Aux Channel Input %d PrePost", ChannelNumber + 1 );
            // [5][PAN]
            StringArray[ cRoutingDriverBase.eRoutingControls.PAN.ordinal() ] =
                    String.format( "Routing Win Aux Channel Input %d IC", ChannelNumber + 1 );
            // Store channel name for host sync
            mAuxSelectedInputNames.add( StringArray );
        }
    }
    /**
     * @brief Create iLive fx return names
     *
     */
    private void CreateFXReturnNames()
    {
        // Create fx return channel connected list
        mAuxSelectedFXReturnNames = new ArrayList<String[]>( 8 );
        // Populate with name
        for ( int i = 0; i < 8; ++i )
        {
            // Channel connection details (string array) fx return index
            String[] StringArray = new String[6];
            // [0][MUTE]
            StringArray[ cRoutingDriverBase.eRoutingControls.MUTE.ordinal() ] =
                    String.format( "Routing Win Aux Channel FXReturn %d Mute", i + 1 );
            // [1][FADER]
            StringArray[ cRoutingDriverBase.eRoutingControls.FADER.ordinal() ] =
                    String.format( "Routing Win Aux Channel FXReturn %d Fader", i + 1 );
            // [2][ON]
            StringArray[ cRoutingDriverBase.eRoutingControls.ON.ordinal() ] =
                    String.format( "Routing Win Aux Channel FXReturn %d OnOff", i + 1 );
            // [3][GAIN]
            StringArray[ cRoutingDriverBase.eRoutingControls.GAIN.ordinal() ] =
                    String.format( "Routing Win Aux Channel FXReturn %d GTP", i + 1 );
            // [4][PRE]
            StringArray[ cRoutingDriverBase.eRoutingControls.PRE.ordinal() ] =
                    String.format( "Routing Win Aux Channel FXReturn %d PrePost", i + 1 );
            // [5][PAN]
            StringArray[ cRoutingDriverBase.eRoutingControls.PAN.ordinal() ] =
                    String.format( "Routing Win Aux Channel FXReturn %d IC", i + 1 );

            // Store channel name for host sync
            mAuxSelectedFXReturnNames.add( StringArray );
        }
    }
    /**
     * @brief Create iLive group names
     *
     */
    private void CreateGroupNames()
    {
        // Create group connected lists
        mAuxSelectedMonoGroupNames = new ArrayList<String[]>( mRoutingDriverBase.mLocalNumberOfMonoGroups );
        // The constructor arguments are only capacity hints. Both lists start empty, and the loops
        // below add exactly one array per group.
        mAuxSelectedStereoGroupNames = new ArrayList<String[]>( mRoutingDriverBase.mLocalNumberOfStereoGroups );
        // Populate with unique mono group names
        for ( int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; ++i )
        {
            // Channel connection details (string array) group index
            String[] StringArray = new String[6];
            // [0][MUTE]
            StringArray[ cRoutingDriverBase.eRoutingControls.MUTE.ordinal() ] =
                    String.format( "Routing Win Aux Channel Mono Group %d Mute", i + 1 );
            // [1][FADER]
            StringArray[ cRoutingDriverBase.eRoutingControls.FADER.ordinal() ] =
                    String.format( "Routing Win Aux Channel Mono Group %d Fader", i + 1 );
            // [2][ON]
            StringArray[ cRoutingDriverBase.eRoutingControls.ON.ordinal() ] =
                    String.format( "Routing Win Aux Channel Mono Group %d OnOff", i + 1 );
            // [3][GAIN]
            StringArray[ cRoutingDriverBase.eRoutingControls.GAIN.ordinal() ] =
                    String.format( "Routing Win Aux Channel Mono Group %d GTP", i + 1 );
            // [4][PRE]
            StringArray[ cRoutingDriverBase.eRoutingControls.PRE.ordinal() ] =
                    String.format( "Routing Win Aux Channel Mono Group %d PrePost", i + 1 );
            // [5][PAN]
            StringArray[ cRoutingDriverBase.eRoutingControls.PAN.ordinal() ] =
                    String.format( "Routing Win Aux Channel Mono Group %d IC", i + 1 );
            // Store channel for host sync
            mAuxSelectedMonoGroupNames.add( StringArray );
        }
        // Populate with unique stereo group names
        for ( int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoGroups; ++i )
        {
            // Channel connection details (string array) group index
            String[] StringArray = new String[6];
            // [0][MUTE]
            StringArray[ cRoutingDriverBase.eRoutingControls.MUTE.ordinal() ] =
                    String.format( "Routing Win Aux Channel Stereo Group %d Mute", i + 1 );
            // [1][FADER]
            StringArray[ cRoutingDriverBase.eRoutingControls.FADER.ordinal() ] =
                    String.format( "Routing Win Aux Channel Stereo Group %d Fader", i + 1 );
            // [2][ON]
            StringArray[ cRoutingDriverBase.eRoutingControls.ON.ordinal() ] =
                    String.format( "Routing Win Aux Channel Stereo Group %d OnOff", i + 1 );
            // [3][GAIN]
            StringArray[ cRoutingDriverBase.eRoutingControls.GAIN.ordinal() ] =
                    String.format( "Routing Win Aux Channel Stereo Group %d GTP", i + 1 );
            // [4][PRE]
            StringArray[ cRoutingDriverBase.eRoutingControls.PRE.ordinal() ] =
                    String.format( "Routing Win Aux Channel Stereo Group %d PrePost", i + 1 );
            // [5][PAN]
            StringArray[ cRoutingDriverBase.eRoutingControls.PAN.ordinal() ] =
                    String.format( "Routing Win Aux Channel Stereo Group %d IC", i + 1 );
            // Store channel name for host sync
            mAuxSelectedStereoGroupNames.add( StringArray );
        }
    }
    /**
     * @brief Create iLive DCA names
     *
     */
    private void CreateDCANames()
    {
        // Create dca connected list
        mAuxSelectedDCANames = new ArrayList<String>( 16 );
        // Populate with unique DCA names
        for ( int i = 0; i < 16; ++i )
        {
            // Store channel name for host sync
            mAuxSelectedDCANames.add( String.format( "Routing Win Aux DCA %d OnOff", i + 1 ) );
        }
    }

    //==================================================================================================================
    //==                                        Public mix change notifications                                       ==
    //==================================================================================================================
    /**
     * @brief Use to notify the routing driver of which aux is selected in the mini mix window.
     *
     * @param CurrentMixBusNumber zero based index, or -1 for no selection
     * @param CurrentChannelType MONO_AUX_CHANNEL or STEREO_AUX_CHANNEL
     * @param CurrentChannelTypeNumber zero based index
     * @param CurrentMixOutputChannelNumber zero based index
     */
    public void CreateAssignments(int RemoveLinks, int CurrentMixBusNumber, int CurrentChannelNumber, eChannelStripType CurrentChannelType,
            int CurrentChannelTypeNumber, int CurrentMixOutputChannelNumber)
    {
        // Retrieve assigned host name(if any)
        String HostName = null;
        // Grab hostname of connected stage box discovery object(may be null)
        if (mStageBoxDiscoveryObject == null)
        {
            // Without a stagebox object there is no host name to prefix the send-source paths, so
            // the method returns before queuing any links.
            return;
        }
        else
        {
            // The host name is used as a path prefix and is concatenated directly in front of each
            // send-source parameter name below, with nothing in between.
            HostName = mStageBoxDiscoveryObject.GetHostName();
        }
        // Parameter linked create struct
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // Sync to source by default
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        // Remove link bool, usually just a force delete of old link
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;

        // 1.
        if ( CurrentChannelType == eChannelStripType.MONO_AUX_CHANNEL )
        {
            // Create send channel link
            String MonoDestinationName = String.format("Send Source Select, %s %02d %s", "Mono Aux", CurrentChannelTypeNumber + 1, "");
            // Source
            ParameterLinkingCommand.mSourcePath = HostName + MonoDestinationName;
            // Example of the path just built: aux number 2 (zero based) formats as "Send Source
            // Select, Mono Aux 03 ", with a trailing space because the last %s is empty. That
            // string is appended to the host name.
            ParameterLinkingCommand.mSourceParameter = 0x8000;
            // Destination
            ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelAuxSendComboBoxName;
            // For a mono aux a single link runs from the console's send source select into the
            // routing window's aux send combo box, with mSyncToSource still at its default.
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            // Create combo box link
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

            // Setup Send On Rotary Monitor Comms for mono aux
            ParameterLinkingCommand.mSourcePath = mDL5000DiscoveryObject.GetHostName() + "Send-on-rotaries Manager";
            // The send-on-rotaries message id is offset by the aux number. For example, mono aux 3
            // (zero based) uses M_SET_SEND_ON_ROTARIES_MONO_AUX + 3, and the path uses the DL5000
            // host name as its prefix.
            ParameterLinkingCommand.mSourceParameter = cSendOnRotariesManagerMess.M_SET_SEND_ON_ROTARIES_MONO_AUX + CurrentChannelTypeNumber;
            ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelSendOnRotariesSwitchName;
            // The destination parameter is set again here because the same command object carries
            // every field over from the previous link.
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        }
        else
        {
            // Link left side of combo box to combo box value
            String StereoDestinationName = String.format("Send Source Select, %s %02d %s", "Stereo Aux", CurrentChannelTypeNumber + 1, "Left");
            // Source
            ParameterLinkingCommand.mSourcePath = HostName + StereoDestinationName;
            // For a stereo aux, the left send source feeds the combo box, and the combo box in
            // turn drives the right side, so both sides follow one selection.
            ParameterLinkingCommand.mSourceParameter = 0x8000;
            // Destination
            ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelAuxSendComboBoxName;
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

            // Link combo box to right side of combo box value
            StereoDestinationName = String.format("Send Source Select, %s %02d %s", "Stereo Aux", CurrentChannelTypeNumber + 1, "Right");
            // Source
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mSelectedChannelAuxSendComboBoxName;
            // Source and destination are swapped compared with the left link, so here the combo
            // box is the source and the right send source is the destination.
            ParameterLinkingCommand.mSourceParameter = 0x8000;
            // Destination
            ParameterLinkingCommand.mDestinationPath = HostName + StereoDestinationName;
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            // This is the only link in the method queued with mSyncToSource cleared, and the only
            // AddLinkCommandToList call that passes false as its second argument.
            ParameterLinkingCommand.mSyncToSource = 0;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

            // Setup Send On Rotary Monitor Comms for stereo aux
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            // mSyncToSource is restored to the default before the remaining links. Without this,
            // every later link would inherit the cleared value, because the command object is
            // reused.
            ParameterLinkingCommand.mSourcePath = mDL5000DiscoveryObject.GetHostName() + "Send-on-rotaries Manager";
            // Stereo auxes use their own base message, again offset by the zero-based stereo aux
            // number.
            ParameterLinkingCommand.mSourceParameter = cSendOnRotariesManagerMess.M_SET_SEND_ON_ROTARIES_STEREO_AUX + CurrentChannelTypeNumber;
            ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelSendOnRotariesSwitchName;
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        }
        // 2.
        // Link multiplexer on to routing window mute switch
        if ( CurrentChannelType == eChannelStripType.MONO_AUX_CHANNEL )
        {
            // CurrentChannelTypeNumber indexes the mono or stereo multiplexer table directly. It
            // must be below that table's length, or an ArrayIndexOutOfBoundsException is thrown
            // after the step 1 links have already been queued.
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoAuxMultiplexerNames[CurrentChannelTypeNumber];
        }
        else
        {
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoAuxMultiplexerNames[CurrentChannelTypeNumber];
        }
        // The selected aux's multiplexer path feeds two links. Parameter 0x8002 goes to the
        // routing window mute switch here, and 0x8000 goes to the fader below.
        ParameterLinkingCommand.mSourceParameter = 0x8002;
        ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelMuteSwitchName;
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        // Link multiplexer on to routing window fader
        ParameterLinkingCommand.mSourceParameter = 0x8000;
        // Only mSourceParameter has changed since the mute link, so mSourcePath still names the
        // aux multiplexer chosen above.
        ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelTextFieldWithTFTFaderName;
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        //##############################################################################################################
        // 3.
        int NumberOfInputChannelStrips = mRoutingDriverBase.mLocalInputMonoStereoMapping.length;
        // The loop runs over strip positions. Here i indexes the name list, while the mapped
        // physical channel number indexes the multiplexer table and the stagebox lookup.
        for ( int i = 0; i < NumberOfInputChannelStrips; ++i )
        {
            // Skip over input channels that are not present
            cStageBoxDiscoveryObject StageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( mRoutingDriverBase.mLocalInputMonoStereoMapping[i]);
            // Strips whose channel has no stagebox are skipped entirely, so they get no mute,
            // fader or send links, and their names in the list stay unlinked.
            if ( StageBoxDiscoveryObject != null)
            {
                // Mute
                ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mInputMultiplexerNames[mRoutingDriverBase.mLocalInputMonoStereoMapping[i]];
                // Mute and fader are read from the input's own multiplexer, using parameters
                // 0x8002 and 0x8000 as for the aux itself.
                ParameterLinkingCommand.mSourceParameter = 0x8002;
                ParameterLinkingCommand.mDestinationPath = mAuxSelectedInputNames.get(i)[ eRoutingControls.MUTE.ordinal() ];
                ParameterLinkingCommand.mDestinationParameter = 0x8000;
                mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

                // Fader
                ParameterLinkingCommand.mSourceParameter = 0x8000;
                ParameterLinkingCommand.mDestinationPath = mAuxSelectedInputNames.get(i)[ eRoutingControls.FADER.ordinal() ];
                ParameterLinkingCommand.mDestinationParameter = 0x8000;
                mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

                // On, Gain, Pan, Pre
                int AdjustedChannelTypeNumber = CurrentChannelType == eChannelStripType.MONO_AUX_CHANNEL ?
                        CurrentChannelTypeNumber : CurrentChannelTypeNumber + mRoutingDriverBase.mLocalNumberOfMonoAuxs;
                // The per-send links are added only when a mix bus is selected. With -1, each
                // present input gets only its mute and fader links.
                if (CurrentMixBusNumber > -1)
                {
                    // Pre
                    ParameterLinkingCommand.mSourceParameter = 0x8081 + AdjustedChannelTypeNumber;
                    // Stereo aux numbers are placed after all mono auxes. Example: with 8 mono
                    // auxes, stereo aux 1 gives 9, so Pre reads 0x8081 + 9 = 0x808A and On reads
                    // 0x8063 + 9 = 0x806C.
                    ParameterLinkingCommand.mDestinationPath = mAuxSelectedInputNames.get(i)[eRoutingControls.PRE.ordinal()];
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
                    // On
                    ParameterLinkingCommand.mSourceParameter = 0x8063 + AdjustedChannelTypeNumber;
                    // mSourcePath is not changed in this block, so On, Gain and Pan are all read
                    // from the input's own multiplexer, at offsets chosen by the selected aux.
                    ParameterLinkingCommand.mDestinationPath = mAuxSelectedInputNames.get(i)[eRoutingControls.ON.ordinal()];
                    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
                    // Gain
                    ParameterLinkingCommand.mSourceParameter = 0x8027 + AdjustedChannelTypeNumber;
                    // Continuing the example, Gain for adjusted number 9 reads 0x8027 + 9 =
                    // 0x8030.
                    ParameterLinkingCommand.mDestinationPath = mAuxSelectedInputNames.get(i)[eRoutingControls.GAIN.ordinal()];
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
                    // Pan
                    if (CurrentChannelType == eChannelStripType.STEREO_AUX_CHANNEL)
                    {
                        // Pan is linked only for a stereo aux, and for adjusted number 9 it reads
                        // 0x8045 + 9 = 0x804E. mDestinationParameter carries over as 0x8000 from
                        // the Gain link.
                        ParameterLinkingCommand.mSourceParameter = 0x8045 + AdjustedChannelTypeNumber;
                        ParameterLinkingCommand.mDestinationPath = mAuxSelectedInputNames.get(i)[eRoutingControls.PAN.ordinal()];
                        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
                    }
                }
            }
        }

        //##############################################################################################################
        // 4.
        for ( int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; ++i )
        {
            // Mute
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoGroupMultiplexerNames[i];
            // Every mono group up to the base driver's count is linked, and there is no presence
            // check as there is for inputs. Mute and fader come from the group's own multiplexer.
            ParameterLinkingCommand.mSourceParameter = 0x8002;
            ParameterLinkingCommand.mDestinationPath = mAuxSelectedMonoGroupNames.get(i)[eRoutingControls.MUTE.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

            // The fader link reuses the group multiplexer path and changes only the source
            // parameter.
            ParameterLinkingCommand.mSourceParameter = 0x8000;
            ParameterLinkingCommand.mDestinationPath = mAuxSelectedMonoGroupNames.get(i)[eRoutingControls.FADER.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

            // On, Gain, Pan, Pre
            if (CurrentChannelType == eChannelStripType.MONO_AUX_CHANNEL)
            {
                // For the per-send controls the source switches to the selected aux's multiplexer,
                // and the offset comes from the group index rather than from the aux number.
                ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoAuxMultiplexerNames[CurrentChannelTypeNumber];
            }
            else
            {
                ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoAuxMultiplexerNames[CurrentChannelTypeNumber];
            }
            // Pre
            ParameterLinkingCommand.mSourceParameter = 0x8063 + i;
            // Example: mono group 2 reads Pre from 0x8063 + 2 = 0x8065, On from 0x8045 + 2 =
            // 0x8047 and Gain from 0x8009 + 2 = 0x800B, all on the aux multiplexer.
            ParameterLinkingCommand.mDestinationPath = mAuxSelectedMonoGroupNames.get(i)[eRoutingControls.PRE.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
            // On
            ParameterLinkingCommand.mSourceParameter = 0x8045  + i;
            ParameterLinkingCommand.mDestinationPath = mAuxSelectedMonoGroupNames.get(i)[eRoutingControls.ON.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
            // Gain
            ParameterLinkingCommand.mSourceParameter = 0x8009 + i;
            ParameterLinkingCommand.mDestinationPath = mAuxSelectedMonoGroupNames.get(i)[eRoutingControls.GAIN.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
            // Pan
            if (CurrentChannelType == eChannelStripType.STEREO_AUX_CHANNEL)
            {
                // Only stereo auxes get a group pan link. For a mono aux, the group's PAN name is
                // left unlinked.
                ParameterLinkingCommand.mSourceParameter = 0x8027 + i;
                ParameterLinkingCommand.mDestinationPath = mAuxSelectedMonoGroupNames.get(i)[eRoutingControls.PAN.ordinal()];
                ParameterLinkingCommand.mDestinationParameter = 0x8000;
                mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
            }
        }

        //##############################################################################################################
        // 5.
        for ( int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoGroups; ++i )
        {
            // Mute
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoGroupMultiplexerNames[i];
            // Stereo groups follow the same pattern as mono groups, but their send offsets begin
            // after the last mono group.
            ParameterLinkingCommand.mSourceParameter = 0x8002;
            ParameterLinkingCommand.mDestinationPath = mAuxSelectedStereoGroupNames.get(i)[eRoutingControls.MUTE.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

            ParameterLinkingCommand.mSourceParameter = 0x8000;
            ParameterLinkingCommand.mDestinationPath = mAuxSelectedStereoGroupNames.get(i)[eRoutingControls.FADER.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

            // On, Gain, Pan, Pre
            if (CurrentChannelType == eChannelStripType.MONO_AUX_CHANNEL)
            {
                ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoAuxMultiplexerNames[CurrentChannelTypeNumber];
            }
            else
            {
                ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoAuxMultiplexerNames[CurrentChannelTypeNumber];
            }
            // Pre
            ParameterLinkingCommand.mSourceParameter = 0x8063 + mRoutingDriverBase.mLocalNumberOfMonoGroups + i;
            // Example: with 4 mono groups, stereo group 1 reads Pre from 0x8063 + 4 + 1 = 0x8068,
            // which directly follows the mono group range.
            ParameterLinkingCommand.mDestinationPath = mAuxSelectedStereoGroupNames.get(i)[eRoutingControls.PRE.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
            // On
            ParameterLinkingCommand.mSourceParameter = 0x8045 + mRoutingDriverBase.mLocalNumberOfMonoGroups + i;
            // On and Gain use the same mono-group shift, so mono and stereo groups form one
            // contiguous range for each control.
            ParameterLinkingCommand.mDestinationPath = mAuxSelectedStereoGroupNames.get(i)[eRoutingControls.ON.ordinal()];
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
            // Gain
            ParameterLinkingCommand.mSourceParameter = 0x8009 + mRoutingDriverBase.mLocalNumberOfMonoGroups + i;
            ParameterLinkingCommand.mDestinationPath = mAuxSelectedStereoGroupNames.get(i)[eRoutingControls.GAIN.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
            // Pan
            if (CurrentChannelType == eChannelStripType.STEREO_AUX_CHANNEL)
            {
                // With 4 mono groups, stereo group 1 reads Pan from 0x8027 + 5 = 0x802C, and this
                // link is added only for stereo auxes.
                ParameterLinkingCommand.mSourceParameter = 0x8027 + mRoutingDriverBase.mLocalNumberOfMonoGroups + i;
                ParameterLinkingCommand.mDestinationPath = mAuxSelectedStereoGroupNames.get(i)[eRoutingControls.PAN.ordinal()];
                mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
            }
        }

        //##############################################################################################################
        // 6.
        for ( int i = 0; i < 8; ++i )
        {
            // Exactly eight FX returns are linked, matching the fixed size of
            // mAuxSelectedFXReturnNames and the first eight entries of the base driver's FX return
            // multiplexer table.
            ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mFXReturnMultiplexerNames[i];
            ParameterLinkingCommand.mSourceParameter = 0x8002;
            ParameterLinkingCommand.mDestinationPath = mAuxSelectedFXReturnNames.get(i)[eRoutingControls.MUTE.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

            // Mute and fader come from the return's own multiplexer. As with inputs, the remaining
            // controls are linked only when a mix bus is selected.
            ParameterLinkingCommand.mSourceParameter = 0x8000;
            ParameterLinkingCommand.mDestinationPath = mAuxSelectedFXReturnNames.get(i)[eRoutingControls.FADER.ordinal()];
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

            // On, Gain, Pan, Pre
            if (CurrentMixBusNumber > -1)
            {
                // On, Gain, Pan, Pre
                if (CurrentChannelType == eChannelStripType.MONO_AUX_CHANNEL)
                {
                    // The per-send FX return controls switch to the aux multiplexer, and their
                    // parameters are offset only by the return index, not by the aux number.
                    ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mMonoAuxMultiplexerNames[CurrentChannelTypeNumber];
                }
                else
                {
                    ParameterLinkingCommand.mSourcePath = mRoutingDriverBase.mStereoAuxMultiplexerNames[CurrentChannelTypeNumber];
                }
                // Pre
                ParameterLinkingCommand.mSourceParameter = 0x8425 + i;
                // Example: FX return 7 reads Pre from 0x8425 + 7 = 0x842C, On from 0x8415 + 7 =
                // 0x841C and Gain from 0x8435 + 7 = 0x843C.
                ParameterLinkingCommand.mDestinationPath = mAuxSelectedFXReturnNames.get(i)[eRoutingControls.PRE.ordinal()];
                ParameterLinkingCommand.mDestinationParameter = 0x8000;
                mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
                // On
                ParameterLinkingCommand.mSourceParameter = 0x8415  + i;
                ParameterLinkingCommand.mDestinationPath = mAuxSelectedFXReturnNames.get(i)[eRoutingControls.ON.ordinal()];
                mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
                // Pan
                if (CurrentChannelType == eChannelStripType.STEREO_AUX_CHANNEL)
                {
                    // Unlike the input and group loops, Pan is queued before Gain here, and it is
                    // skipped for a mono aux.
                    ParameterLinkingCommand.mSourceParameter = 0x8445 + i;
                    ParameterLinkingCommand.mDestinationPath = mAuxSelectedFXReturnNames.get(i)[eRoutingControls.PAN.ordinal()];
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
                }
                // Gain
                ParameterLinkingCommand.mSourceParameter = 0x8435 + i;
                ParameterLinkingCommand.mDestinationPath = mAuxSelectedFXReturnNames.get(i)[eRoutingControls.GAIN.ordinal()];
                ParameterLinkingCommand.mDestinationParameter = 0x8000;
                mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
            }
        }
        //##############################################################################################################
        // 7.
        ParameterLinkingCommand.mSourceParameter = 0x8214;
        // mSourcePath is not reassigned for the monitor and DCA links, so they use the path left
        // by the last FX return iteration. Monitor entries 0 and 1 take source parameters 0x8214
        // and 0x8213 respectively.
        ParameterLinkingCommand.mDestinationPath = mMonitorNames.get(0);
        ParameterLinkingCommand.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        // mDestinationParameter still holds 0x8000 from the previous link, so only the source
        // parameter and the destination path change here.
        ParameterLinkingCommand.mSourceParameter = 0x8213;
        ParameterLinkingCommand.mDestinationPath = mMonitorNames.get(1);
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        // 8.
        for ( int i = 0; i < 16; ++i )
        {
            // DCA i is linked from 0x84D9 + i, so the 16 links cover 0x84D9 through 0x84E8. The
            // source path and destination parameter carry over unchanged from the monitor links.
            ParameterLinkingCommand.mSourceParameter = 0x84D9 + i;
            ParameterLinkingCommand.mDestinationPath = mAuxSelectedDCANames.get(i);
            mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
        }
    }
}
