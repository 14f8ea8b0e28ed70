package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Multiplexer for an input channel. Links the channel's source, send, group, DCA, wedge and IEM parameters
 * to the stagebox input matrix and keeps the last known values so they can be sent to newly connected objects.
 */

public class cInputChannelMultiplexer extends cChannelMultiplexerBase {
    /**
     * Input Channels use this for static Channel Number
     */
    private final int mChannelNumber;

    // groups
    protected final boolean[] mGroupOn;
    // aux settings
    protected final int[] mAuxGainLevels;
    protected final int[] mAuxPanLevels;
    protected final boolean[] mAuxOn;
    protected final boolean[] mAuxPrePost;

    // FX settings
    protected final int[] mFXGainLevels;
    protected final int[] mFXPanLevels;
    protected final boolean[] mFXOn;
    protected final boolean[] mFXPrePost;

    // dca settings
    protected final boolean[] mDCAOn;

    // wedge settings
    protected boolean mWedgeOn;

    // IEM setting
    protected boolean mIEMOn;

    // The stagebox the parameter links are currently created against
    private cStageBoxDiscoveryObject mStageBox;


    /**
     * Creates a new {@code cInputChannelMultiplexer}.
     *
     * @param AHNet                     The AHnet
     * @param ChannelNumber             The Channel Number
     * @param NumberOfParameters        The number of parameters for the {@code cDynamicCommsObject}
     * @param Ticked                    Whether the {@code cDynamicCommsObject} requires Ticking
     * @param TraceManager              The {@link iTraceManager}
     */
    public cInputChannelMultiplexer(cAHNet AHNet, int ChannelNumber, int NumberOfParameters, boolean Ticked, iTraceManager TraceManager) {
        // The formatted name pads to two digits, so channel 5 becomes "Input Channel 05
        // Multiplexer"; the same name is used as the destination path of every link created below.
        super(AHNet, String.format("Input Channel %02d Multiplexer", ChannelNumber), NumberOfParameters, Ticked, TraceManager);

        mChannelNumber = ChannelNumber;

        // Array sizes must match the range widths checked in UpdateNewObject and
        // EntrypointMessage: 30 for aux and group methods, 8 for FX, 16 for DCA. Widening a range
        // without resizing the array throws ArrayIndexOutOfBoundsException.
        mGroupOn = new boolean[30];
        mAuxGainLevels = new int[30];
        mAuxPanLevels = new int[30];
        mAuxOn = new boolean[30];
        mAuxPrePost = new boolean[30];

        mFXGainLevels = new int[8];
        mFXPanLevels = new int[8];
        mFXOn = new boolean[8];
        mFXPrePost = new boolean[8];
        mDCAOn = new boolean[16];

    }

    /**
     * Called when a stagebox is added or removed. An added stagebox gets the parameter links created,
     * a removal of the current stagebox clears it. Nothing happens if the current stagebox is added again.
     *
     * @param StageBox                  The {@link cStageBoxDiscoveryObject} that this {@code cInputChannelMultiplexer} will use
     * @param Status                    The Status of the {@code cStageBoxDiscoveryObject}
     * @param Data                      The {@link cMixConfigurationSettings.cMixConfigurationData}
     */
    public void StageboxHotplug(cStageBoxDiscoveryObject StageBox, cSlaveStatusChangeEvent.eSlaveStatus Status, cMixConfigurationSettings.cMixConfigurationData Data)
    {
        // A repeated add of the current stagebox is ignored; a removal of it clears mStageBox.
        if (mStageBox == StageBox && Status == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
        {
            return;
        }
        if (Status == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
        {
            CreateAssignments(StageBox, Data);
        }
        else if (mStageBox == StageBox)
        {
            // Only the reference is cleared; no link removal command is sent here.
            mStageBox = null;
        }
    }

    /**
     * Creates the ParameterLinks for the corresponding {@code cStageBoxDiscoveryObject}
     *
     * @param StageBox          The {@link cStageBoxDiscoveryObject}
     * @param MixData           The {@link cMixConfigurationSettings.cMixConfigurationData}
     */
    public void CreateAssignments(cStageBoxDiscoveryObject StageBox, cMixConfigurationSettings.cMixConfigurationData MixData) {
        // This must be set before the private overload runs, because that overload returns without
        // doing anything while mStageBox is null.
        mStageBox = StageBox;
        CreateAssignments(MixData, 0);
    }

    /**
     * Creates the ParameterLinks for the corresponding {@code cStageBoxDiscoveryObject}
     *
     * @param MixData               The {@link cMixConfigurationSettings.cMixConfigurationData}
     * @param RemoveLinks           Whether or not to remove the links
     */
    private void CreateAssignments(cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        // With no stagebox there is no source path, so neither link creation nor removal is
        // possible. MixConfigChanged therefore does nothing until a stagebox is added.
        if (mStageBox == null) {
            return;
        }

        // One command object is reused for every link. Each call changes only the parameter pair,
        // so path, sync and remove flag stay the same for the whole batch.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        ParameterLinkingCommand.mSourcePath = mStageBox.GetHostName() + "Input Matrix";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        // 0xff is passed through as given; it is the same value MixConfigChanged uses to request
        // removal.
        ParameterLinkingCommand.mSyncToSource = 0xff;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        /*
         * Per-channel parameters of the input matrix
         */
        ParameterLinkingCommand.mSourceParameter = 34816 + mChannelNumber % 64;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 34880 + mChannelNumber % 64;
        ParameterLinkingCommand.mDestinationParameter = 32769;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 34944 + mChannelNumber % 64;
        ParameterLinkingCommand.mDestinationParameter = 32770;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 45888 + mChannelNumber % 64;
        ParameterLinkingCommand.mDestinationParameter = 32771;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 35008 + mChannelNumber % 64;
        ParameterLinkingCommand.mDestinationParameter = 32772;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 35072 + mChannelNumber % 64;
        ParameterLinkingCommand.mDestinationParameter = 32773;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 35136 + mChannelNumber % 64;
        ParameterLinkingCommand.mDestinationParameter = 32774;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        /*
         * Aux Settings first create for mono - then stereo as a second loop
         */
        for (int CurrentBus = 0; CurrentBus < MixData.mNumberOfAuxMonoMixes; CurrentBus++) {
            int FinalBus = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, CurrentBus).mBusNumber;
            // The per-channel block is 30 wide, indexed by the configured bus number rather than
            // the loop index. Channel 2 on bus 5 gives 40960 + 60 + 5 = 41025.
            ParameterLinkingCommand.mSourceParameter = 40960 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.AUX_SEND_LEVEL + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 37120 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.AUX_ON + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 39040 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.AUX_PRE_POST + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
        // CurrentBusIndex counts from 0 to look up the stereo strip, while CurrentBus keeps
        // counting up from the mono count to give the destination slot.
        for (int CurrentBusIndex = 0, CurrentBus = MixData.mNumberOfAuxMonoMixes; CurrentBus < MixData.mNumberOfAuxMonoMixes + MixData.mNumberOfAuxStereoMixes; CurrentBus++, CurrentBusIndex++) {
            int FinalBus = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, CurrentBusIndex).mBusNumber;
            ParameterLinkingCommand.mSourceParameter = 40960 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.AUX_SEND_LEVEL + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 37120 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.AUX_ON + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 39040 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.AUX_PRE_POST + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            // Only the stereo aux loop links the pan parameter; mono aux sends get no pan link.
            ParameterLinkingCommand.mSourceParameter = 42880 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.AUX_PAN_LEVEL + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        }

        /*
         * FX Settings, like Aux settings, first create for mono - then stereo as a second loop
         */
        for (int CurrentBus = 0; CurrentBus < MixData.mNumberOfFXMonoMixes; CurrentBus++) {
            int FinalBus = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, CurrentBus).mBusNumber;
            ParameterLinkingCommand.mSourceParameter = 40960 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.FX_SEND_LEVEL + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 37120 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.FX_ON + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 39040 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.FX_PRE_POST + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 42880 + mChannelNumber % 64 * 30 + FinalBus;
            // The bus offset selects the FX pan slot for each mono FX bus.
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.FX_PAN_LEVEL + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        }
        for (int CurrentBusIndex = 0, CurrentBus = MixData.mNumberOfFXMonoMixes; CurrentBus < MixData.mNumberOfFXMonoMixes + MixData.mNumberOfFXStereoMixes; CurrentBus++, CurrentBusIndex++) {
            int FinalBus = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, CurrentBusIndex).mBusNumber;
            ParameterLinkingCommand.mSourceParameter = 40960 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.FX_SEND_LEVEL + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 37120 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.FX_ON + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 39040 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.FX_PRE_POST + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 42880 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.FX_PAN_LEVEL + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        }

        // groups

        for (int CurrentBus = 0; CurrentBus < MixData.mNumberOfGroupMonoMixes; CurrentBus++) {
            int FinalBus = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, CurrentBus).mBusNumber;
            ParameterLinkingCommand.mSourceParameter = 35200 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.GROUP_ON + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);


        }
        for (int CurrentBusIndex = 0, CurrentBus = MixData.mNumberOfGroupMonoMixes; CurrentBus < MixData.mNumberOfGroupMonoMixes + MixData.mNumberOfGroupStereoMixes; CurrentBus++, CurrentBusIndex++) {
            int FinalBus = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, CurrentBusIndex).mBusNumber;
            ParameterLinkingCommand.mSourceParameter = 35200 + mChannelNumber % 64 * 30 + FinalBus;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.GROUP_ON + CurrentBus;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        }

        /* dcas */
        for (int CurrentDCA = 0; CurrentDCA < 16; CurrentDCA++) {
            ParameterLinkingCommand.mSourceParameter = 44800 + CurrentDCA * 64 + mChannelNumber % 64;
            ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.DCA_ON + CurrentDCA;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        }

        // Wedge
        ParameterLinkingCommand.mSourceParameter = 45952 + mChannelNumber % 64;
        ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.WEDGE_ON;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // iem
        ParameterLinkingCommand.mSourceParameter = 46016 + mChannelNumber % 64;
        ParameterLinkingCommand.mDestinationParameter = cInputChannelMultiplexerMess.IEM_ON;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }


    /**
     * Aux Send Level
     *
     * @param Aux           The Aux
     * @param Value         The value
     */
    protected void NewRemoteAuxSendLevel(int Aux, int Value) {
        // These setters do no bounds check. Callers pass an offset that is already limited by the
        // range tests in EntrypointMessage.
        mAuxGainLevels[Aux] = Value;
    }

    /**
     * Group On State
     *
     * @param Group         The Group
     * @param On            True if On, else False
     */
    protected void NewRemoteGroupOnState(int Group, boolean On) {
        mGroupOn[Group] = On;
    }

    /**
     * Aux On State
     *
     * @param Aux           The Aux
     * @param State         True if On, else False
     */
    protected void NewRemoteAuxOnState(int Aux, boolean State) {
        mAuxOn[Aux] = State;
    }

    /**
     * Aux Pre/Post State
     *
     * @param Aux           The Aux
     * @param State         The Pre/Post state
     */
    protected void NewRemoteAuxPrePostState(int Aux, boolean State) {
        mAuxPrePost[Aux] = State;
    }

    /**
     * Aux Pan State
     *
     * @param Aux           The Aux
     * @param Value         The Value
     */
    protected void NewRemoteAuxPanLevel(int Aux, int Value) {
        mAuxPanLevels[Aux] = Value;
    }

    /**
     * FX Send Level
     *
     * @param FX            The FX
     * @param Value         The Value
     */
    protected void NewRemoteFXSendLevel(int FX, int Value) {
        mFXGainLevels[FX] = Value;
    }

    /**
     * FX Pan Level
     *
     * @param FX            The FX
     * @param Value         The Value
     */
    protected void NewRemoteFXPanLevel(int FX, int Value) {
        mFXPanLevels[FX] = Value;
    }

    /**
     * FX On State
     *
     * @param FX            The FX
     * @param State         True if On, else False
     */
    protected void NewRemoteFXOn(int FX, boolean State) {
        mFXOn[FX] = State;
    }

    /**
     * FX Pre/Post State
     *
     * @param FX            The FX
     * @param State         The Pre/Post state
     */
    protected void NewRemoteFXPrePost(int FX, boolean State) {
        mFXPrePost[FX] = State;
    }


    /**
     * DCA On State
     *
     * @param DCA           The DCA
     * @param State         True if On, else False
     */
    protected void NewDCAOnState(int DCA, boolean State) {
        mDCAOn[DCA] = State;
    }

    /**
     * Wedge On State
     *
     * @param State         True if On, else False
     */
    protected void NewWedgeOnState(boolean State) {
        mWedgeOn = State;
    }

    /**
     * IEM On State
     *
     * @param State         True if On, else False
     */
    protected void NewIEMOnState(boolean State) {
        mIEMOn = State;
    }

    // Removes the links for the old configuration and creates them for the new one
    public void MixConfigChanged(cMixConfigurationSettings.cMixConfigurationData OldData, cMixConfigurationSettings.cMixConfigurationData NewData) {
        // Removal must run before creation. Both passes use the current stagebox, and the old data
        // is needed to find which bus numbers were linked before.
        CreateAssignments(OldData, 0xff);
        CreateAssignments(NewData, 0);
    }


    /**
     * This is telling us to update all our data for a remote var that we haven't been told about yet
     */
    @Override
    protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod) {
        // mMessage is shared and overwritten on every call, so its fields are only valid until the
        // next send.
        mMessage.mConnectionId = ConnectionId;
        mMessage.mDestination = DestinationHandle;
        mMessage.mMethod = DestinationMethod;

        // The ranges are tested in order and the first match wins. AUX_SEND_LEVEL+30 equals
        // AUX_PAN_LEVEL (0x8027 + 30 = 0x8045), so the ranges sit next to each other without
        // overlapping.
        if ((SourceMethod >= cInputChannelMultiplexerMess.AUX_SEND_LEVEL) && (SourceMethod < (cInputChannelMultiplexerMess.AUX_SEND_LEVEL + 30))) {
            // aux level
            mMessage.SetLength(2);
            // Levels and pans go out as a 2-byte word; on states and pre/post as a 1-byte boolean.
            mMessage.SetDataBufferWORD(mAuxGainLevels[SourceMethod - cInputChannelMultiplexerMess.AUX_SEND_LEVEL], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        } else if ((SourceMethod >= cInputChannelMultiplexerMess.AUX_ON) && (SourceMethod < (cInputChannelMultiplexerMess.AUX_ON + 30))) {
            // aux on
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mAuxOn[SourceMethod - cInputChannelMultiplexerMess.AUX_ON], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        } else if ((SourceMethod >= cInputChannelMultiplexerMess.AUX_PRE_POST) && (SourceMethod < (cInputChannelMultiplexerMess.AUX_PRE_POST + 30))) {
            // aux pre/post
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mAuxPrePost[SourceMethod - cInputChannelMultiplexerMess.AUX_PRE_POST], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        } else if ((SourceMethod >= cInputChannelMultiplexerMess.AUX_PAN_LEVEL) && (SourceMethod < (cInputChannelMultiplexerMess.AUX_PAN_LEVEL + 30))) {
            // aux pan
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD(mAuxPanLevels[SourceMethod - cInputChannelMultiplexerMess.AUX_PAN_LEVEL], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        }

        // fx
        else if ((SourceMethod >= cInputChannelMultiplexerMess.FX_SEND_LEVEL) && (SourceMethod < (cInputChannelMultiplexerMess.FX_SEND_LEVEL + 8))) {
            // fx level
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD(mFXGainLevels[SourceMethod - cInputChannelMultiplexerMess.FX_SEND_LEVEL], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        } else if ((SourceMethod >= cInputChannelMultiplexerMess.FX_PAN_LEVEL) && (SourceMethod < (cInputChannelMultiplexerMess.FX_PAN_LEVEL + 8))) {
            // fx pan
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD(mFXPanLevels[SourceMethod - cInputChannelMultiplexerMess.FX_PAN_LEVEL], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        } else if ((SourceMethod >= cInputChannelMultiplexerMess.FX_ON) && (SourceMethod < (cInputChannelMultiplexerMess.FX_ON + 8))) {
            // fx on
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mFXOn[SourceMethod - cInputChannelMultiplexerMess.FX_ON], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        } else if ((SourceMethod >= cInputChannelMultiplexerMess.FX_PRE_POST) && (SourceMethod < (cInputChannelMultiplexerMess.FX_PRE_POST + 8))) {
            // fx pre/post
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mFXPrePost[SourceMethod - cInputChannelMultiplexerMess.FX_PRE_POST], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        }


        // group
        else if ((SourceMethod >= cInputChannelMultiplexerMess.GROUP_ON) && (SourceMethod < (cInputChannelMultiplexerMess.GROUP_ON + 30))) {
            // group on
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mGroupOn[SourceMethod - cInputChannelMultiplexerMess.GROUP_ON], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        }

        // DCA
        else if ((SourceMethod >= cInputChannelMultiplexerMess.DCA_ON) && (SourceMethod < (cInputChannelMultiplexerMess.DCA_ON + 16))) {
            // dca on
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mDCAOn[SourceMethod - cInputChannelMultiplexerMess.DCA_ON], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        }


        // Wedge
        else if (SourceMethod == cInputChannelMultiplexerMess.WEDGE_ON) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mWedgeOn, 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        }

        // IEM
        else if (SourceMethod == cInputChannelMultiplexerMess.IEM_ON) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mIEMOn, 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        } else {
            // Methods outside every range handled here are passed to the base class unchanged.
            super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
        }

    }

    /**
     * Each handled message is forwarded to the other connected objects before the cached value is
     * stored, so the cache always ends up holding the last value received.
     */
    @Override
    public void EntrypointMessage(cAHNetMessage message) {
        if ((message.mMethod >= cInputChannelMultiplexerMess.AUX_SEND_LEVEL) && (message.mMethod < (cInputChannelMultiplexerMess.AUX_SEND_LEVEL + 30))) {
            // informs other extra objects to this dynamic comms object
            InformOtherObjects(message);

            // aux level
            NewRemoteAuxSendLevel(message.mMethod - cInputChannelMultiplexerMess.AUX_SEND_LEVEL, message.GetDataBufferUWORD(0));
        } else if ((message.mMethod >= cInputChannelMultiplexerMess.AUX_ON) && (message.mMethod < (cInputChannelMultiplexerMess.AUX_ON + 30))) {
            // informs other extra objects to this dynamic comms object
            InformOtherObjects(message);

            // aux on
            NewRemoteAuxOnState(message.mMethod - cInputChannelMultiplexerMess.AUX_ON, message.GetDataBufferBOOLEAN(0));
        } else if ((message.mMethod >= cInputChannelMultiplexerMess.AUX_PRE_POST) && (message.mMethod < (cInputChannelMultiplexerMess.AUX_PRE_POST + 30))) {
            // informs other extra objects to this dynamic comms object
            InformOtherObjects(message);

            // aux pre/post
            NewRemoteAuxPrePostState(message.mMethod - cInputChannelMultiplexerMess.AUX_PRE_POST, message.GetDataBufferBOOLEAN(0));
        } else if ((message.mMethod >= cInputChannelMultiplexerMess.AUX_PAN_LEVEL) && (message.mMethod < (cInputChannelMultiplexerMess.AUX_PAN_LEVEL + 30))) {
            // informs other extra objects to this dynamic comms object
            InformOtherObjects(message);

            // aux pan
            NewRemoteAuxPanLevel(message.mMethod - cInputChannelMultiplexerMess.AUX_PAN_LEVEL, message.GetDataBufferUWORD(0));
        }

        // fx
        else if ((message.mMethod >= cInputChannelMultiplexerMess.FX_SEND_LEVEL) && (message.mMethod < (cInputChannelMultiplexerMess.FX_SEND_LEVEL + 8))) {
            // informs other extra objects to this dynamic comms object
            InformOtherObjects(message);

            // fx level
            NewRemoteFXSendLevel(message.mMethod - cInputChannelMultiplexerMess.FX_SEND_LEVEL, message.GetDataBufferUWORD(0));
        } else if ((message.mMethod >= cInputChannelMultiplexerMess.FX_PAN_LEVEL) && (message.mMethod < (cInputChannelMultiplexerMess.FX_PAN_LEVEL + 8))) {
            // informs other extra objects to this dynamic comms object
            InformOtherObjects(message);

            // fx pan
            NewRemoteFXPanLevel(message.mMethod - cInputChannelMultiplexerMess.FX_PAN_LEVEL, message.GetDataBufferUWORD(0));
        } else if ((message.mMethod >= cInputChannelMultiplexerMess.FX_ON) && (message.mMethod < (cInputChannelMultiplexerMess.FX_ON + 8))) {
            // informs other extra objects to this dynamic comms object
            InformOtherObjects(message);

            // fx on
            NewRemoteFXOn(message.mMethod - cInputChannelMultiplexerMess.FX_ON, message.GetDataBufferBOOLEAN(0));
        } else if ((message.mMethod >= cInputChannelMultiplexerMess.FX_PRE_POST) && (message.mMethod < (cInputChannelMultiplexerMess.FX_PRE_POST + 8))) {
            // informs other extra objects to this dynamic comms object
            InformOtherObjects(message);

            // fx pre/post
            NewRemoteFXPrePost(message.mMethod - cInputChannelMultiplexerMess.FX_PRE_POST, message.GetDataBufferBOOLEAN(0));
        }


        // group
        else if ((message.mMethod >= cInputChannelMultiplexerMess.GROUP_ON) && (message.mMethod < (cInputChannelMultiplexerMess.GROUP_ON + 30))) {
            // informs other extra objects to this dynamic comms object
            InformOtherObjects(message);

            // group on
            NewRemoteGroupOnState(message.mMethod - cInputChannelMultiplexerMess.GROUP_ON, message.GetDataBufferBOOLEAN(0));
        }


        // DCA
        else if ((message.mMethod >= cInputChannelMultiplexerMess.DCA_ON) && (message.mMethod < (cInputChannelMultiplexerMess.DCA_ON + 16))) {
            // informs other extra objects to this dynamic comms object
            InformOtherObjects(message);

            // dca on
            NewDCAOnState(message.mMethod - cInputChannelMultiplexerMess.DCA_ON, message.GetDataBufferBOOLEAN(0));
        }


        // Wedge
        else if (message.mMethod == cInputChannelMultiplexerMess.WEDGE_ON) {
            // informs other extra objects to this dynamic comms object
            InformOtherObjects(message);

            NewWedgeOnState(message.GetDataBufferBOOLEAN(0));
        }


        // IEM
        else if (message.mMethod == cInputChannelMultiplexerMess.IEM_ON) {
            // informs other extra objects to this dynamic comms object
            InformOtherObjects(message);
            NewIEMOnState(message.GetDataBufferBOOLEAN(0));
        } else {
            // Anything outside the channel's own method ranges goes to the base class.
            super.EntrypointMessage(message);
        }
    }
}
