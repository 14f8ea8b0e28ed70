/*
 * Holds the mixer-side state of one mix channel strip (group, aux, matrix or main) and wires that
 * strip to the stagebox input matrix, the mix matrix and the FX mixers by queuing parameter-link
 * commands on the system builder. The constructor stores the strip type and number, creates a send
 * source controller for aux strips, indexes the known stageboxes by slave number and allocates the
 * state arrays. CreateAssignments, StageboxHotplug and MixConfigChanged queue link or unlink
 * commands, each parameter number being a fixed base plus the strip's mix output number or bus
 * number from the configuration data. EntrypointMessage decodes incoming method numbers into the
 * arrays, and UpdateNewObject reads the same ranges back to prime a new connection. All assign and
 * all pre are latched by setters and sent from ActionTick.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.fxunits.cFXNetObjectNames;

/**
 * Overrides ActionTick, SetAllAssign, SetAllPre, UpdateNewObject and EntrypointMessage of
 * cChannelMultiplexerBase; UpdateNewObject and EntrypointMessage pass any method number they do
 * not decode on to the base implementations.
 */
public class cMixChannelMultiplexer extends cChannelMultiplexerBase {
    /**
     * Supplies the AHNet instance and trace manager to the base class, the list of discovered
     * stageboxes read by the constructor, and the local stagebox whose host name prefixes every
     * Mix Matrix and FX mixer path built by the assignment methods.
     */
    private final iLiveManager mLiveManager;

    /**
     * Selects which link builders run in CreateAssignments, MixConfigChanged and StageboxHotplug;
     * a value with no case in those switches queues no links at all.
     */
    protected final cMixConfigurationSettings.eChannelStripType mChannelStripType;
    /**
     * Instance number within the strip type; together with the type it selects this strip's entry
     * in the configuration data (its mix output number and bus number), and it appears zero-padded
     * to two digits in the object and controller names.
     */
    protected final int mChannelStripTypeNumber;
    /**
     * Taken once from the strip type and passed to the send source controller's LinkTo calls; the
     * assignment methods test the strip type directly instead of reading this flag.
     */
    protected final boolean mStereo;
    /**
     * Two slots indexed by slave number, so a stagebox whose slave number is not 0 or 1 throws
     * ArrayIndexOutOfBoundsException in the constructor or in StageboxHotplug. A null slot means
     * no stagebox is linked for that slave, and both input-assignment helpers return early for it.
     */
    private final cStageBoxDiscoveryObject[] mLocalStageBoxes;

    /**
     * On state of each of the 16 DCAs, written by methods 34009 to 34024 and indexed by method
     * minus 34009; every DCA loop in the assignment methods links the mix matrix into exactly
     * these 16 methods.
     */
    protected boolean[] mDCAOn;

    /**
     * One flag per absolute input 0 to 127 (64 inputs on each of two stageboxes), fed by methods
     * 33027 to 33154, which the group input links target as 33027 plus the absolute input number.
     */
    protected boolean[] mInputToGroupOn;
    /**
     * Sixteen flags fed by methods 33155 to 33170; the group FX links reach only the first eight
     * of them, 33155 to 33162.
     */
    protected boolean[] mFXReturnToGroupOn;

    /**
     * Group-to-aux send state, 30 entries per array, indexed by aux position with mono auxes first
     * and stereo auxes after them. Gain, pan, on and pre/post sit in the method blocks that start
     * at 32777, 32807, 32837 and 32867.
     */
    protected int[] mGroupToAuxGainLevels;
    protected int[] mGroupToAuxPanLevels;
    protected boolean[] mGroupToAuxOn;
    protected boolean[] mGroupToAuxPrePost;

    /**
     * Same layout as the group-to-aux arrays but 32 entries, for matrix sends, with blocks
     * starting at 32897 (gain), 32929 (pan), 32961 (on) and 32993 (pre/post).
     */
    protected int[] mGroupToMatrixGainLevels;
    protected int[] mGroupToMatrixPanLevels;
    protected boolean[] mGroupToMatrixOn;
    protected boolean[] mGroupToMatrixPrePost;

    /**
     * Single flags because each strip has one IEM and one wedge send; groups use methods 33025 and
     * 33026, and the aux, matrix and main pairs below each have their own two methods.
     */
    protected boolean mGroupToIEMOn;
    protected boolean mGroupToWedgeOn;

    /**
     * Per-input aux send state for the 128 absolute inputs, fed by four 128-wide method blocks
     * from 33301 (on), 33429 (pre/post), 33557 (gain) and 33685 (pan), matching the four links per
     * input made in CreateAuxInputAssignmentsToStagebox.
     */
    protected boolean[] mInputToAuxOn;
    protected boolean[] mInputToAuxPrePost;
    protected int[] mInputToAuxGainLevels;
    protected int[] mInputToAuxPanLevels;

    /**
     * FX return to aux state, 16 entries each, at methods 33813 (on), 33829 (pre/post), 33845
     * (gain) and 33861 (pan); CreateAuxFXAssignments links eight FX units into each block.
     */
    protected boolean[] mFXReturnToAuxOn;
    protected boolean[] mFXReturnToAuxPrePost;
    protected int[] mFXReturnToAuxGainLevels;
    protected int[] mFXReturnToAuxPanLevels;

    /**
     * Aux-to-matrix send state, 32 entries each, at 33171 (gain), 33203 (pan), 33235 (on) and
     * 33267 (pre/post).
     */
    protected int[] mAuxToMatrixGainLevels;
    protected int[] mAuxToMatrixPanLevels;
    protected boolean[] mAuxToMatrixOn;
    protected boolean[] mAuxToMatrixPrePost;

    /**
     * Aux strip IEM and wedge flags, stored from methods 33299 and 33300.
     */
    protected boolean mAuxToIEMOn;
    protected boolean mAuxToWedgeOn;

    /**
     * Matrix strip IEM and wedge flags, stored from methods 33877 and 33878.
     */
    protected boolean mMatrixToIEMOn;
    protected boolean mMatrixToWedgeOn;

    /**
     * Main-to-matrix send state, 32 entries each, at 33879 (gain), 33911 (pan), 33943 (on) and
     * 33975 (pre/post).
     */
    protected int[] mMainToMatrixGainLevels;
    protected int[] mMainToMatrixPanLevels;
    protected boolean[] mMainToMatrixOn;
    protected boolean[] mMainToMatrixPrePost;

    /**
     * Main strip IEM and wedge flags, stored from methods 34007 and 34008.
     */
    protected boolean mMainToIEMOn;
    protected boolean mMainToWedgeOn;

    // All assign and all pre are set from the mixes controls and sent in the action tick
    private volatile boolean mAllAssign;
    /**
     * Each dirty flag is raised by its setter after the value is written, so when ActionTick sees
     * a raised volatile flag it also sees the value stored before it; ActionTick lowers the flag
     * once the message has gone.
     */
    private volatile boolean mAllAssignDirty;
    private volatile boolean mAllPre;
    private volatile boolean mAllPreDirty;

    /**
     * Runs in a fixed order: base construction, field capture, optional send source controller,
     * stagebox table, then InitialiseArrays. The state arrays stay null until that last step, so
     * nothing that indexes them may be called earlier in this constructor.
     */
    public cMixChannelMultiplexer (iLiveManager LiveManager, cMixConfigurationSettings.eChannelStripType ChannelStripType,
                                   int ChannelStripTypeNumber, int NumberOfParameters) {
        // The name joins the strip type, the number padded to two digits and " Channel
        // Multiplexer"; number 3 gives "03" in the middle. NumberOfParameters and the true flag go
        // straight to the base constructor.
        super(LiveManager.GetAHNet(), String.format("%s %02d Channel Multiplexer", ChannelStripType, ChannelStripTypeNumber),
                NumberOfParameters, true, LiveManager.GetTraceManager());
        mLiveManager = LiveManager;
        mChannelStripType = ChannelStripType;
        mChannelStripTypeNumber = ChannelStripTypeNumber;

        // Set before CreateSendSourceController runs, because that method passes mStereo into
        // LinkTo.
        mStereo = mChannelStripType.IsStereoMixesChannelType();
        // Only auxes have a send source controller
        if ( (mChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL) ||
             (mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL) ) {
            // Only aux strips get a controller here; MixConfigChanged dereferences
            // mSendSourceController only in its aux cases, so the other strip types never touch
            // it.
            CreateSendSourceController();
        }
        // Indexed by slave number
        mLocalStageBoxes = new cStageBoxDiscoveryObject[2];
        // Every discovered stagebox is stored at its slave number; a later entry with the same
        // slave number replaces an earlier one in the slot.
        for (cStageBoxDiscoveryObject StageBox: mLiveManager.GetArrayListStageBoxDiscoveryObjects() ) {
            mLocalStageBoxes[StageBox.GetSlaveNumber()] = StageBox;
        }

        // Allocated last, after the controller and stagebox table exist.
        InitialiseArrays();
    }

    /**
     * Array sizes must match the widths of the method ranges decoded in EntrypointMessage and
     * UpdateNewObject, since each index is method minus range start; for example the range 32777
     * to 32806 yields indexes 0 to 29 in the 30-entry group-to-aux arrays. Widening a range
     * without growing its array throws ArrayIndexOutOfBoundsException. The assignments of false
     * only restate the default Java already gives boolean fields.
     */
    private void InitialiseArrays() {
        mDCAOn = new boolean[16];

        mGroupToAuxGainLevels = new int[30];
        mGroupToAuxPanLevels = new int[30];
        mGroupToAuxOn = new boolean[30];
        mGroupToAuxPrePost = new boolean[30];

        mGroupToMatrixGainLevels = new int[32];
        mGroupToMatrixPanLevels = new int[32];
        mGroupToMatrixOn = new boolean[32];
        mGroupToMatrixPrePost = new boolean[32];

        mInputToGroupOn = new boolean[128];
        mFXReturnToGroupOn = new boolean[16];

        mGroupToIEMOn = false;
        mGroupToWedgeOn = false;

        mAuxToMatrixGainLevels = new int[32];
        mAuxToMatrixPanLevels = new int[32];
        mAuxToMatrixOn = new boolean[32];
        mAuxToMatrixPrePost = new boolean[32];

        mAuxToIEMOn = false;
        mAuxToWedgeOn = false;

        mMatrixToIEMOn = false;
        mMatrixToWedgeOn = false;

        mInputToAuxOn = new boolean[128];
        mInputToAuxPrePost = new boolean[128];
        mInputToAuxGainLevels = new int[128];
        mInputToAuxPanLevels = new int[128];

        mFXReturnToAuxOn = new boolean[16];
        mFXReturnToAuxPrePost = new boolean[16];
        mFXReturnToAuxGainLevels = new int[16];
        mFXReturnToAuxPanLevels = new int[16];

        mMainToMatrixGainLevels = new int[32];
        mMainToMatrixPanLevels = new int[32];
        mMainToMatrixOn = new boolean[32];
        mMainToMatrixPrePost = new boolean[32];

    }

    /**
     * Sends each latched value once per change: a raised dirty flag produces one message carrying
     * the value and then the flag is lowered. Both messages reuse the shared mMessage with
     * connection id and destination 65535 and length 1, differing only in method 32775 for all
     * assign or 32776 for all pre, the two source methods the assignment builders link out to
     * stageboxes, FX mixers and the mix matrix.
     */
    @Override
    protected void ActionTick() {
        // Send on all assign and pre from the mixes controls
        if (mAllAssignDirty) {
            mMessage.mConnectionId = 65535;
            mMessage.mDestination = 65535;
            mMessage.mMethod = 32775;
            mMessage.mLength = 1;
            // The boolean is written at data offset 0, the single byte that mLength 1 covers.
            mMessage.SetDataBufferBOOLEAN(mAllAssign, 0);
            // Delivered through InformOtherObjects, the same call EntrypointMessage uses to
            // forward the messages it handles.
            InformOtherObjects(mMessage);
            // Lowered only after the send; if the setter ran again before this tick, the value
            // sent is already the newest one.
            mAllAssignDirty = false;
        }
        // Same sequence as all assign above, with method 32776 and the all pre value.
        if (mAllPreDirty) {
            mMessage.mConnectionId = 65535;
            mMessage.mDestination = 65535;
            mMessage.mMethod = 32776;
            mMessage.mLength = 1;
            mMessage.SetDataBufferBOOLEAN(mAllPre, 0);
            InformOtherObjects(mMessage);
            mAllPreDirty = false;
        }
    }

    /**
     * Holds the registry router's message-poll lock only while the controller is constructed, and
     * the finally block releases it even when the constructor throws. LinkTo runs after the lock
     * is released, with 0 in the position where MixConfigChanged passes 255 to unlink the
     * controller.
     */
    private void CreateSendSourceController() {
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try {
            mSendSourceController = new cSendSourceController(mLiveManager, String.format("Send Source Controller %s %02d",
                    mChannelStripType, mChannelStripTypeNumber));
        } finally {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }

        // Linked against the local stagebox host name, the strip type and number, and mStereo.
        mSendSourceController.LinkTo(mAHNet, mLiveManager.GetStageBoxDiscoveryObject().GetHostName(),
                mChannelStripType, mChannelStripTypeNumber, 0, mStereo);
    }

    /**
     * Only latches the value; nothing is sent until the next ActionTick, and two calls before a
     * tick send just the last value.
     */
    @Override
    public void SetAllAssign(boolean Assign) {
        mAllAssign = Assign;
        mAllAssignDirty = true;
    }

    /**
     * Latches like SetAllAssign; ActionTick sends it on method 32776.
     */
    @Override
    public void SetAllPre(boolean PreState) {
        mAllPre = PreState;
        mAllPreDirty = true;
    }

    /**
     * Entry point for building every link the first time; it forwards RemoveLinks 0, the value
     * MixConfigChanged uses for creating rather than removing.
     */
    public void CreateAssignments(cMixConfigurationSettings.cMixConfigurationData MixData) {
        CreateAssignments(MixData, 0);
    }

    /**
     * Picks the link builders for this strip type and hands each the same MixData and RemoveLinks,
     * so 255 here removes exactly the set that 0 creates for the same data. Group and aux strips
     * run four builders, matrix one and main two; a strip type with no case queues nothing.
     */
    private void CreateAssignments(cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        switch (mChannelStripType) {
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
                CreateGroupAssignments(MixData, RemoveLinks);
                CreateGroupAuxAssignments(MixData, RemoveLinks);
                CreateGroupMatrixAssignments(MixData, RemoveLinks);
                CreateGroupFXAssignments(MixData, RemoveLinks);
                break;
            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
                CreateAuxAssignments(MixData, RemoveLinks);
                CreateAuxGroupAssignments(MixData, RemoveLinks);
                CreateAuxMatrixAssignments(MixData, RemoveLinks);
                CreateAuxFXAssignments(MixData, RemoveLinks);
                break;
            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                CreateMatrixAssignments(MixData, RemoveLinks);
                break;
            case MAIN_CHANNEL:
                CreateMainAssignments(MixData, RemoveLinks);
                CreateMainMatrixAssignments(MixData, RemoveLinks);
                break;
        }
    }

    /**
     * Links the 64 inputs of one stagebox into this group's input-on flags, then links this
     * object's all-assign method back into that stagebox's input matrix. A null stagebox, an empty
     * slot, makes it return before building any command.
     */
    private void CreateGroupInputAssignmentsToStagebox(cStageBoxDiscoveryObject StageBox,
                                                       cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        if (StageBox == null) {
            return;
        }
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // Inbound links use sync 255; the outbound all-assign link at the end switches to 0.
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;

        // First cable input matrix of this stagebox to our group inputs
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        // The source is that stagebox's own input matrix, built from its host name rather than the
        // local stagebox's.
        ParameterLinkingCommand.mSourcePath = StageBox.GetHostName() + "Input Matrix";
        // BusNumber picks one column within each block of 30 entries per input in the stagebox
        // input matrix.
        int BusNumber = MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mBusNumber;
        // 64 inputs on this stage box
        for (int RelativeInput = 0; RelativeInput < 64; RelativeInput++) {
            // Worked example: slave 1, relative input 3 and bus number 5 give absolute input 67,
            // source 35200 + 90 + 5 = 35295 and destination 33027 + 67 = 33094, which
            // EntrypointMessage stores at mInputToGroupOn[67]. Slave 0 covers destinations 33027
            // to 33090 and slave 1 covers 33091 to 33154, exactly the 128-entry range.
            int AbsoluteInputNumber = (64*StageBox.GetSlaveNumber()) + RelativeInput;
            ParameterLinkingCommand.mSourceParameter = 35200 + (RelativeInput*30) + BusNumber;
            ParameterLinkingCommand.mDestinationParameter = 33027 + AbsoluteInputNumber;
            // The same command object is reused and only its parameter fields are overwritten on
            // each iteration.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Now cable our all assign back to the input matrix of the stage box
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        // Direction reverses: this object is now the source and the stagebox input matrix the
        // destination, so all assign (method 32775) goes to entry 46080 plus the bus number; bus 5
        // reaches 46085.
        ParameterLinkingCommand.mSourceParameter = 32775;
        ParameterLinkingCommand.mDestinationPath = StageBox.GetHostName() + "Input Matrix";
        // This step uses the bus number, as the loop above does.
        ParameterLinkingCommand.mDestinationParameter = 46080 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mBusNumber;
        // Sync 0 for this outbound link, and the link is queued with false where the loop above
        // passes true.
        ParameterLinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

    /**
     * Links everything that depends on this group's own mix output and bus numbers: inputs from
     * each stagebox slot, IEM and wedge sends, seven further strip controls, 16 DCA assignments
     * and the all-assign output to four FX mixers. MixConfigChanged reruns it only when one of
     * those two numbers differs between old and new data.
     */
    private void CreateGroupAssignments(cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        // From all known stageboxes, including local stagebox
        for (int i=0; i<mLocalStageBoxes.length; i++) {
            // Slots left null by absent stageboxes are skipped inside the helper.
            CreateGroupInputAssignmentsToStagebox(mLocalStageBoxes[i], MixData, RemoveLinks);
        }

        // From our mix output on the stagebox mix matrix
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // This group object is the destination for every inbound link below; the source path is
        // the local stagebox's mix matrix.
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Matrix";
        // IEM and wedge
        ParameterLinkingCommand.mSourceParameter = 42568 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        // Method 33025 stores into mGroupToIEMOn; with mix output number 2 the source is 42568 + 2
        // = 42570.
        ParameterLinkingCommand.mDestinationParameter = 33025;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 42536 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        // Method 33026 stores into mGroupToWedgeOn; the source 42536 is 32 below the IEM base.
        ParameterLinkingCommand.mDestinationParameter = 33026;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 33792 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        // Destinations 32768 to 32774 lie below every range EntrypointMessage decodes, so messages
        // on them go to the base class and are not forwarded by this class.
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33888 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32769;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33920 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32772;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33952 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32773;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33856 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32770;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 42504 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32771;
        // Queued with false as the second argument where the neighbouring strip-control links pass
        // true; the aux, matrix and main builders do the same for source 42504.
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        ParameterLinkingCommand.mSourceParameter = 41920 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32774;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // DCAs
        for (int i=0; i< 16; i++) {
            // Sources step by 32 per DCA: DCA 2 with mix output 5 reads 41952 + 64 + 5 = 42021 and
            // links to 34011, stored at mDCAOn[2].
            ParameterLinkingCommand.mSourceParameter = 41952 +
                    (i*32) + MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 34009 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
        // From here this object is the source, so sync drops to 0 for the all-assign fan-out.
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 0;
        // Source parameter and destination parameter stay fixed across the four passes and only
        // the FX mixer path changes; with bus 5 each of the four mixers receives all assign at
        // 33605.
        for (int i = 0; i < 4; i++) {
            // Links all assign (32775) out to the even FX mixers 0, 2, 4 and 6, entry 33600 + bus
            // number.
            ParameterLinkingCommand.mSourceParameter = 32775;
            ParameterLinkingCommand.mDestinationPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()
                    + cFXNetObjectNames.GetFXMixerNameByFXUnit(i*2);
            ParameterLinkingCommand.mDestinationParameter = 33600 +
                    MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mBusNumber;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }

    }

    /**
     * Links this group's send to every configured aux, mono auxes first and stereo after, into the
     * group-to-aux method blocks. The source index is 30 per group mix output plus the aux's own
     * mix output number, so each group and aux pair lands on a distinct mix matrix entry.
     */
    private void CreateGroupAuxAssignments(cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // From our instance number of stagebox mix matrix, to our auxes
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Matrix";
        // Destination is this group, with sync 255 for every link queued here.
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        // Mono
        for (int i = 0; i< MixData.mNumberOfAuxMonoMixes; i++) {
            // Reads the i-th mono aux's mix output number; the loop index i, not that number,
            // chooses the destination slot.
            int CurrentMixOutputNumber = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i).mMixOutputNumber;
            // Worked example: this group's mix output 2 and aux mix output 7 give 35904 + 60 + 7 =
            // 35971, linked to 32777 + i, the gain block stored in mGroupToAuxGainLevels[i].
            ParameterLinkingCommand.mSourceParameter = 35904 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber*30)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32777 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // Block 33984 feeds the on flags at 32837 + i and block 34944 the pre/post flags at
            // 32867 + i, both with the same stride of 30.
            ParameterLinkingCommand.mSourceParameter = 33984 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber*30)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32837 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 34944 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber*30)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32867 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Stereo, placed after the mono ones
        for (int i = 0; i< MixData.mNumberOfAuxStereoMixes; i++) {
            // Stereo auxes are looked up by their own index i within the stereo type.
            int CurrentMixOutputNumber = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i).mMixOutputNumber;
            ParameterLinkingCommand.mSourceParameter = 35904 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber*30)
                    + CurrentMixOutputNumber;
            // Stereo slots follow the mono ones: with 4 mono auxes, stereo aux 1 lands at 32777 +
            // 1 + 4 = 32782, index 5 of the gain array. A total of 30 auxes fills each block; one
            // more would push a gain link onto the first pan method.
            ParameterLinkingCommand.mDestinationParameter = 32777 + i + MixData.mNumberOfAuxMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 33984 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber*30)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32837 + i + MixData.mNumberOfAuxMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 34944 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber*30)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32867 + i + MixData.mNumberOfAuxMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            // Only stereo auxes get a pan link, from block 36864 into the pan block at 32807 plus
            // the slot, so mono aux slots leave mGroupToAuxPanLevels at its stored value.
            ParameterLinkingCommand.mSourceParameter = 36864 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber*30)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32807 + i + MixData.mNumberOfAuxMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }

    /**
     * Mirrors the aux builder for matrixes with a stride of 32 instead of 30: source is block plus
     * own mix output times 32 plus matrix mix output.
     */
    private void CreateGroupMatrixAssignments(cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // From our instance number of stagebox mix matrix, to our mixes to matrix
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Matrix";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;

        // Mono
        for (int i = 0; i< MixData.mNumberOfMatrixMonoMixes; i++) {
            int CurrentMixOutputNumber = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i).mMixOutputNumber;
            // Example: group mix output 1 and matrix mix output 4 give 39872 + 32 + 4 = 39908,
            // linked to the gain slot 32897 + i.
            ParameterLinkingCommand.mSourceParameter = 39872 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber*32)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32897 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // Block 37824 feeds the on flags at 32961 and block 38848 the pre/post flags at 32993.
            ParameterLinkingCommand.mSourceParameter = 37824 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber*32)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32961 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 38848 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber*32)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32993 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Stereo, placed after the mono ones
        for (int i = 0; i< MixData.mNumberOfMatrixStereoMixes; i++) {
            int CurrentMixOutputNumber = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i).mMixOutputNumber;
            ParameterLinkingCommand.mSourceParameter = 39872 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber*32)
                    + CurrentMixOutputNumber;
            // Stereo matrixes follow the mono ones; with 2 mono matrixes, stereo matrix 0 uses
            // 32899.
            ParameterLinkingCommand.mDestinationParameter = 32897 + i + MixData.mNumberOfMatrixMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 37824 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber*32)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32961 + i +
                    MixData.mNumberOfMatrixMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 38848 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber*32)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32993 + i +
                    MixData.mNumberOfMatrixMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            // Pan exists only for stereo matrixes: block 40896 feeds the pan block at 32929 plus
            // the slot.
            ParameterLinkingCommand.mSourceParameter = 40896 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber*32)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32929 + i +
                    MixData.mNumberOfMatrixMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }

    /**
     * Links eight FX mixers, one per FX unit, into this group's FX return on flags at 33155 + i.
     * The term i*2%4 evaluates as (i*2)%4, which alternates 0 and 2 as i runs 0 to 7, so the
     * source offset alternates 0 and 60.
     */
    private void CreateGroupFXAssignments(cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // From FX send mixes to our group
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        // RemoveLinks and sync apply to all eight links; only source path and parameters change
        // per unit.
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;

        for (int i = 0; i < 8; i++) {
            ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()
                    + cFXNetObjectNames.GetFXMixerNameByFXUnit(i);
            // Worked example with bus 5: unit 0 reads 32920 + 0 + 5 = 32925, unit 1 reads 32920 +
            // 60 + 5 = 32985, unit 2 again 32925, each from that unit's own FX mixer.
            ParameterLinkingCommand.mSourceParameter = 32920 +
                    ((i*2%4)*30) +
                    MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mBusNumber;
            ParameterLinkingCommand.mDestinationParameter = 33155 +i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }

    /**
     * Aux counterpart of the group input helper: four links per input instead of one, then both
     * all assign and all pre back to the stagebox input matrix. A null stagebox returns before any
     * command is built.
     */
    private void CreateAuxInputAssignmentsToStagebox(cStageBoxDiscoveryObject StageBox,
                                                     cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        if (StageBox == null) {
            return;
        }
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;

        // First cable input matrix of this stagebox to our aux inputs
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        // Source is this stagebox's input matrix, so each stagebox in the table gets its own set
        // of 256 links.
        ParameterLinkingCommand.mSourcePath = StageBox.GetHostName() + "Input Matrix";
        int BusNumber = MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mBusNumber;
        // 64 inputs on this stage box
        for (int RelativeInput = 0; RelativeInput < 64; RelativeInput++) {
            // Example: slave 0, input 10, bus 3 links on from 37120 + 300 + 3 = 37423 to 33311,
            // pre/post from 39343 to 33439, gain from 41263 to 33567 and pan from 43183 to 33695,
            // each index 10 of its mInputToAux array.
            int AbsoluteInputNumber = (64*StageBox.GetSlaveNumber()) + RelativeInput;
            ParameterLinkingCommand.mSourceParameter = 37120
                    + (RelativeInput*30) + BusNumber;
            ParameterLinkingCommand.mDestinationParameter = 33301 + AbsoluteInputNumber;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 39040
                    + (RelativeInput*30) + BusNumber;
            ParameterLinkingCommand.mDestinationParameter = 33429
                    + AbsoluteInputNumber;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 40960
                    + (RelativeInput*30) + BusNumber;
            ParameterLinkingCommand.mDestinationParameter = 33557
                    + AbsoluteInputNumber;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 42880
                    + (RelativeInput*30) + BusNumber;
            ParameterLinkingCommand.mDestinationParameter = 33685
                    + AbsoluteInputNumber;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Now cable our all assign and all pre back to the input matrix of the stage box
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        // Outbound all assign goes to 46110 plus bus and all pre (below) to 46140 plus bus, 30 and
        // 60 above the 46080 base the group helper uses.
        ParameterLinkingCommand.mSourceParameter = 32775;
        ParameterLinkingCommand.mDestinationPath = StageBox.GetHostName() + "Input Matrix";
        ParameterLinkingCommand.mDestinationParameter = 46110 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mBusNumber;
        // Sync 0 for both outbound links, set once and kept for the second.
        ParameterLinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        // Only the source method and destination entry change for the all pre link; path and sync
        // carry over.
        ParameterLinkingCommand.mSourceParameter = 32776;
        ParameterLinkingCommand.mDestinationParameter = 46140 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mBusNumber;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

    /**
     * Same structure as CreateGroupAssignments with aux destinations: stagebox inputs, IEM and
     * wedge at 33299 and 33300, the shared strip controls 32768 to 32774, DCAs, then all assign
     * and all pre out to four FX mixers and to the mix matrix.
     */
    private void CreateAuxAssignments(cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        // First up inputs to our aux from all stageboxes
        for (int i=0; i<mLocalStageBoxes.length; i++) {
            // Null slots are skipped by the helper, as for groups.
            CreateAuxInputAssignmentsToStagebox(mLocalStageBoxes[i], MixData, RemoveLinks);
        }
        // From our instance number of stagebox mix matrix, to our aux control
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Matrix";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        // IEM and wedge
        ParameterLinkingCommand.mSourceParameter = 42568 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        // Method 33299 stores into mAuxToIEMOn, and 33300 below into mAuxToWedgeOn.
        ParameterLinkingCommand.mDestinationParameter = 33299;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 42536 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 33300;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 33792 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        // The strip-control sources and destinations are the same seven pairs used for groups,
        // matrixes and main, offset only by this strip's mix output number.
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33888 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32769;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33920 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32772;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33952 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32773;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33856 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32770;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 42504 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32771;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        ParameterLinkingCommand.mSourceParameter = 41920 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32774;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // DCAs
        for (int i=0; i< 16; i++) {
            // Example: DCA 15 with mix output 0 reads 41952 + 480 = 42432 and links to 34024, the
            // last DCA method.
            ParameterLinkingCommand.mSourceParameter = 41952 +
                    (i*32) + MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 34009 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Now our all assign and all pre out to the FX mixers and the mix matrix
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        // Sync 0 for every outbound link from here to the end of the method.
        ParameterLinkingCommand.mSyncToSource = 0;
        // Even FX units 0, 2, 4 and 6 receive all assign at 33630 plus bus and all pre at 33660
        // plus bus, 30 and 60 above the group base 33600; bus 2 gives 33632 and 33662.
        for (int i=0; i<4; i++) {
            ParameterLinkingCommand.mSourceParameter = 32775;
            ParameterLinkingCommand.mDestinationPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()
                    + cFXNetObjectNames.GetFXMixerNameByFXUnit(i*2);
            ParameterLinkingCommand.mDestinationParameter = 33630 +
                    MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mBusNumber;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            ParameterLinkingCommand.mSourceParameter = 32776;
            ParameterLinkingCommand.mDestinationParameter = 33660 +
                    MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mBusNumber;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }
        // Mix matrix entries here are keyed by mix output number, not bus number: all pre goes to
        // 42664 plus output and all assign to 42600 plus output; the matrix builder uses 42632 and
        // 42696 for the same two methods.
        ParameterLinkingCommand.mSourceParameter = 32776;
        ParameterLinkingCommand.mDestinationPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Matrix";
        ParameterLinkingCommand.mDestinationParameter = 42664 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        ParameterLinkingCommand.mSourceParameter = 32775;
        ParameterLinkingCommand.mDestinationPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Matrix";
        ParameterLinkingCommand.mDestinationParameter = 42600 +
                MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

    /**
     * Writes the group-to-aux send state into this aux using the mix matrix entries
     * CreateGroupAuxAssignments uses, but with the stride of 30 applied to the group: source is
     * block plus group output times 30 plus this aux's output. Slots are indexed by group
     * position, mono groups first.
     */
    private void CreateAuxGroupAssignments(cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        // From our instance number of stagebox mix matrix, to our groups and sends
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Matrix";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;

        // Mono mixes
        for (int i = 0; i < MixData.mNumberOfGroupMonoMixes; i++) {
            // Reads the i-th mono group's mix output number; i chooses the destination slot.
            int GroupMixOutputNumber = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i).mMixOutputNumber;
            // Example: group mix output 3 and this aux output 4 give an on link from 33984 + 90 +
            // 4 = 34078 to 32837 + i; gain from 35904 and pre/post from 34944 follow with the same
            // offsets.
            ParameterLinkingCommand.mSourceParameter = 33984 +
                    (GroupMixOutputNumber * 30) +
                    MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32837 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 35904 +
                    (GroupMixOutputNumber * 30) +
                    MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32777 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 34944 +
                    (GroupMixOutputNumber * 30) +
                    MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32867 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // The pan link depends on this aux being stereo, not on the group; in
            // CreateGroupAuxAssignments the stereo aux loop adds it, so both sides agree on which
            // pairs carry pan.
            if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL) {
                ParameterLinkingCommand.mSourceParameter = 36864 +
                        (GroupMixOutputNumber * 30) +
                        MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
                ParameterLinkingCommand.mDestinationParameter = 32807 + i;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }
        }

        // Stereo mixes
        for (int i = 0; i < MixData.mNumberOfGroupStereoMixes; i++) {
            int GroupMixOutputNumber = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i).mMixOutputNumber;
            ParameterLinkingCommand.mSourceParameter = 33984 +
                    (GroupMixOutputNumber * 30) +
                    MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
            // Stereo groups follow the mono ones; with 3 mono groups, stereo group 0 uses slot 3
            // and destination 32840 for its on flag.
            ParameterLinkingCommand.mDestinationParameter = 32837 + i +
                    MixData.mNumberOfGroupMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 35904 +
                    (GroupMixOutputNumber * 30) +
                    MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32777 + i +
                    MixData.mNumberOfGroupMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 34944 +
                    (GroupMixOutputNumber * 30) +
                    MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 32867 + i +
                    MixData.mNumberOfGroupMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            if (mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL) {
                ParameterLinkingCommand.mSourceParameter = 36864 +
                        (GroupMixOutputNumber * 30) +
                        MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
                ParameterLinkingCommand.mDestinationParameter = 32807 + i +
                        MixData.mNumberOfGroupMonoMixes;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }
        }
    }

    /**
     * Links this aux's matrix sends into the aux-to-matrix blocks: gain 33171, on 33235, pre/post
     * 33267, and pan 33203 for stereo matrixes only, with a stride of 32 per aux mix output.
     */
    private void CreateAuxMatrixAssignments(cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // From our instance number of stagebox mix matrix, to our matrix sends
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Matrix";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        // Mono
        for (int i = 0; i < MixData.mNumberOfMatrixMonoMixes; i++) {
            int CurrentMixOutputNumber = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i).mMixOutputNumber;
            // Example: aux mix output 2 and matrix mix output 6 give 39872 + 64 + 6 = 39942,
            // linked to 33171 + i in mAuxToMatrixGainLevels.
            ParameterLinkingCommand.mSourceParameter = 39872 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber * 32)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 33171 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 37824 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                                    mChannelStripTypeNumber).mMixOutputNumber * 32) + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 33235 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 38848 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber * 32)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 33267 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Stereo mixes
        for (int i = 0; i < MixData.mNumberOfMatrixStereoMixes; i++) {
            int CurrentMixOutputNumber = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i).mMixOutputNumber;
            ParameterLinkingCommand.mSourceParameter = 39872 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber * 32)
                    + CurrentMixOutputNumber;
            // Stereo matrixes follow the mono ones, offset by the mono count, as in the group
            // matrix builder.
            ParameterLinkingCommand.mDestinationParameter = 33171 + i +
                    MixData.mNumberOfMatrixMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 37824 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                                    mChannelStripTypeNumber).mMixOutputNumber * 32) + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 33235 + i +
                    MixData.mNumberOfMatrixMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 38848 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber * 32)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 33267 + i +
                    MixData.mNumberOfMatrixMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            // Pan only for stereo matrixes, from block 40896 into 33203 plus the slot.
            ParameterLinkingCommand.mSourceParameter = 40896 +
                    (MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber * 32)
                    + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 33203 + i +
                    MixData.mNumberOfMatrixMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }

    /**
     * Eight FX mixers with four links each: on 33813, pre/post 33829, gain 33845 and pan 33861,
     * each plus the unit index. Sources use blocks 33040, 33160, 33280 and 33400 plus the same
     * alternating 0 or 60 offset as the group FX builder, plus the bus number.
     */
    private void CreateAuxFXAssignments(cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // From FX send mixes to our aux
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;

        for (int i = 0; i < 8; i++) {
            ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() +
                    cFXNetObjectNames.GetFXMixerNameByFXUnit(i);
            // Example: bus 1 and unit 3 give (6 % 4) = 2, an offset of 60, so the on link reads
            // 33040 + 60 + 1 = 33101 and writes 33816.
            ParameterLinkingCommand.mSourceParameter = 33040 +
                    ((i*2%4)*30) +
                    MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mBusNumber;
            ParameterLinkingCommand.mDestinationParameter = 33813 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 33160 +
                    ((i*2%4)*30) +
                    MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mBusNumber;
            ParameterLinkingCommand.mDestinationParameter = 33829 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 33280 +
                    ((i*2%4)*30) +
                    MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mBusNumber;
            ParameterLinkingCommand.mDestinationParameter = 33845 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 33400 +
                    ((i*2%4)*30) +
                    MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mBusNumber;
            ParameterLinkingCommand.mDestinationParameter = 33861 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }

    /**
     * A matrix strip has no stagebox input or FX links; it takes IEM, wedge, strip controls and
     * DCAs from the mix matrix and sends all assign and all pre back to it. The mix output number
     * is read once into a local instead of on every link.
     */
    private void CreateMatrixAssignments(cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Matrix";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;

        // From our instance number of stagebox mix matrix, to our matrix channel strip
        int MixOutputNumber = MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        // IEM and wedge
        ParameterLinkingCommand.mSourceParameter = 42568 + MixOutputNumber;
        // Method 33877 stores into mMatrixToIEMOn, and 33878 below into mMatrixToWedgeOn.
        ParameterLinkingCommand.mDestinationParameter = 33877;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 42536 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 33878;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 33792 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        // Same seven strip-control pairs as the group, aux and main builders.
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33888 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32769;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33920 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32772;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33952 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32773;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33856 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32770;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 42504 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32771;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        ParameterLinkingCommand.mSourceParameter = 41920 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32774;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // DCAs
        for (int i = 0; i < 16; i++) {
            // Example: DCA 1 with mix output 4 reads 41952 + 32 + 4 = 41988 and links to 34010.
            ParameterLinkingCommand.mSourceParameter = 41952 + (i*32) + MixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 34009 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Our all assign and all pre out to the mix matrix
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        // Both outbound links target the local stagebox mix matrix.
        ParameterLinkingCommand.mDestinationPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Matrix";
        ParameterLinkingCommand.mSourceParameter = 32775;
        // With mix output 3, all assign goes to 42635 and all pre to 42699.
        ParameterLinkingCommand.mDestinationParameter = 42632 + MixOutputNumber;
        // Sync set to 0 before the first outbound link and kept for the second.
        ParameterLinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        ParameterLinkingCommand.mSourceParameter = 32776;
        ParameterLinkingCommand.mDestinationParameter = 42696 + MixOutputNumber;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

    /**
     * Main strip version: IEM and wedge at 34007 and 34008, the shared strip controls and the
     * DCAs, with no all assign or all pre links back out.
     */
    private void CreateMainAssignments(cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        // From our instance number of stagebox mix matrix, to our main channel strip
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Matrix";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;

        int MixOutputNumber = MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;
        // IEM and wedge
        ParameterLinkingCommand.mSourceParameter = 42568 + MixOutputNumber;
        // Method 34007 stores into mMainToIEMOn; the wedge link below uses 34008, which
        // EntrypointMessage matches with a single equality test.
        ParameterLinkingCommand.mDestinationParameter = 34007;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 42536 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 34008;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourceParameter = 33792 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33888 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32769;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33920 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32772;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33952 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32773;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 33856 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32770;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        ParameterLinkingCommand.mSourceParameter = 42504 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32771;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        ParameterLinkingCommand.mSourceParameter = 41920 + MixOutputNumber;
        ParameterLinkingCommand.mDestinationParameter = 32774;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // DCAs
        for (int i = 0; i < 16; i++) {
            // Same DCA stride of 32 per DCA as the other builders.
            ParameterLinkingCommand.mSourceParameter = 41952 + (i*32) + MixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 34009 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }

    /**
     * Main-to-matrix sends, shaped like the aux version with destination blocks 33879 gain, 33943
     * on, 33975 pre/post and 33911 pan for stereo matrixes only.
     */
    private void CreateMainMatrixAssignments(cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks) {
        // From our instance number of stagebox mix matrix, to our main out to stereo and mono matrix sends
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Matrix";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;

        int MixOutputNumber = MixData.GetMixesChannelDataForChannelStripType(mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber;

        // Mono
        for (int i = 0; i < MixData.mNumberOfMatrixMonoMixes; i++) {
            int CurrentMixOutputNumber = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i).mMixOutputNumber;
            // Example: main mix output 0 and matrix mix output 5 give 39872 + 0 + 5 = 39877,
            // linked to 33879 + i.
            ParameterLinkingCommand.mSourceParameter = 39872 +
                    (MixOutputNumber * 32) + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 33879 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 37824 +
                    (MixOutputNumber * 32) + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 33943 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 38848 +
                    (MixOutputNumber * 32) + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 33975 + i;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Stereo mixes
        for (int i = 0; i < MixData.mNumberOfMatrixStereoMixes; i++) {
            int CurrentMixOutputNumber = MixData.GetMixesChannelDataForChannelStripType(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i).mMixOutputNumber;
            ParameterLinkingCommand.mSourceParameter = 39872 +
                    (MixOutputNumber * 32) + CurrentMixOutputNumber;
            // Stereo matrixes follow the mono ones; with 4 mono matrixes, stereo matrix 0 uses
            // gain slot 33883.
            ParameterLinkingCommand.mDestinationParameter = 33879 + i +
                    MixData.mNumberOfMatrixMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourceParameter = 37824 +
                    (MixOutputNumber * 32) + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 33943 + i +
                    MixData.mNumberOfMatrixMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            ParameterLinkingCommand.mSourceParameter = 38848 +
                    (MixOutputNumber * 32) + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 33975 + i +
                    MixData.mNumberOfMatrixMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            // Pan only for stereo matrixes, from block 40896 into 33911 plus the slot.
            ParameterLinkingCommand.mSourceParameter = 40896 +
                    (MixOutputNumber * 32) + CurrentMixOutputNumber;
            ParameterLinkingCommand.mDestinationParameter = 33911 + i +
                    MixData.mNumberOfMatrixMonoMixes;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }

    /**
     * Each New... setter stores one decoded value with no range check; EntrypointMessage supplies
     * the index as method minus range start, which keeps it inside the sizes set in
     * InitialiseArrays. A direct call with a larger index throws ArrayIndexOutOfBoundsException.
     */
    protected void NewRemoteGroupToAuxGainLevel(int Channel, int Value) {mGroupToAuxGainLevels[Channel] = Value;}

    protected void NewRemoteGroupToAuxPanLevel(int Channel, int Value) {mGroupToAuxPanLevels[Channel] = Value;}

    protected void NewRemoteGroupToAuxOn(int Channel, boolean Value) {mGroupToAuxOn[Channel] = Value;}

    protected void NewRemoteGroupToAuxPrePost(int Channel, boolean Value) {mGroupToAuxPrePost[Channel] = Value;}

    protected void NewRemoteGroupToMatrixGain(int Channel, int Value) {mGroupToMatrixGainLevels[Channel] = Value;}

    protected void NewRemoteGroupToMatrixPan(int Channel, int Value) {mGroupToMatrixPanLevels[Channel] = Value;}

    protected void NewRemoteGroupToMatrixOn(int Channel, boolean Value) {
        mGroupToMatrixOn[Channel] = Value;
    }

    protected void NewRemoteGroupToMatrixPrePost(int Channel, boolean Value) {
        mGroupToMatrixPrePost[Channel] = Value;
    }

    /**
     * Single-value setters take no index because the state is one flag per strip.
     */
    protected void NewRemoteGroupToIEMOn(boolean Value) {mGroupToIEMOn = Value;}

    protected void NewRemoteGroupToWedgeOn(boolean Value) {mGroupToWedgeOn = Value;}

    protected void NewRemoteAuxToMatrixGain(int Channel, int Value) {mAuxToMatrixGainLevels[Channel] = Value;}

    protected void NewRemoteAuxToMatrixPan(int Channel, int Value) {mAuxToMatrixPanLevels[Channel] = Value;}

    protected void NewRemoteAuxToMatrixOn(int Channel, boolean Value) {mAuxToMatrixOn[Channel] = Value;}

    protected void NewRemoteAuxToMatrixPrePost(int Channel, boolean Value) {
        mAuxToMatrixPrePost[Channel] = Value;
    }

    protected void NewRemoteAuxToIEMOn(boolean Value) {mAuxToIEMOn = Value;}

    protected void NewRemoteAuxToWedgeOn(boolean Value) {mAuxToWedgeOn = Value;}

    protected void NewRemoteMatrixToIEMOn(boolean Value) {mMatrixToIEMOn = Value;}

    protected void NewRemoteMatrixToWedgeOn(boolean Value) {mMatrixToWedgeOn = Value;}

    protected void NewRemoteMainToMatrixGain(int Channel, int Value) {mMainToMatrixGainLevels[Channel] = Value;}

    protected void NewRemoteMainToMatrixPan(int Channel, int Value) {mMainToMatrixPanLevels[Channel] = Value;}

    protected void NewRemoteMainToMatrixOn(int Channel, boolean Value) {mMainToMatrixOn[Channel] = Value;}

    protected void NewRemoteMainToMatrixPrePost(int Channel, boolean Value) {
        mMainToMatrixPrePost[Channel] = Value;
    }

    protected void NewRemoteMainToIEMOn(boolean Value) {mMainToIEMOn = Value;}

    protected void NewRemoteMainToWedgeOn(boolean Value) {
        mMainToWedgeOn = Value;
    }

    /**
     * DCA runs 0 to 15 when called from EntrypointMessage.
     */
    protected void NewRemoteMixToDCAOn(int DCA, boolean On) {
        mDCAOn[DCA] = On;
    }

    /**
     * Channel is the absolute input 0 to 127, slave number times 64 plus the relative input.
     */
    protected void NewInputToGroupOn(int Channel, boolean On) {
        mInputToGroupOn[Channel] = On;
    }

    protected void NewFXReturnToGroupOn(int Channel, boolean On) {
        mFXReturnToGroupOn[Channel] = On;
    }

    protected void NewInputToAuxOn(int Channel, boolean On) {
        mInputToAuxOn[Channel] = On;
    }

    protected void NewInputToAuxPrePost(int Channel, boolean On) {
        mInputToAuxPrePost[Channel] = On;
    }

    /**
     * Gain and pan values arrive as unsigned words, so 0 to 65535 fit in the int array without
     * sign change.
     */
    protected void NewInputToAuxGain(int Channel, int Value) {mInputToAuxGainLevels[Channel] = Value;}

    protected void NewInputToAuxPan(int Channel, int Value) {mInputToAuxPanLevels[Channel] = Value;}

    /**
     * FX return setters take channels 0 to 15 from EntrypointMessage.
     */
    protected void NewFXReturnToAuxOn(int Channel, boolean On) {mFXReturnToAuxOn[Channel] = On;}

    protected void NewFXReturnToAuxPrePost(int Channel, boolean On) {mFXReturnToAuxPrePost[Channel] = On;}

    protected void NewFXReturnToAuxGain(int Channel, int Value) {mFXReturnToAuxGainLevels[Channel] = Value;}

    protected void NewFXReturnToAuxPan(int Channel, int Value) {mFXReturnToAuxPanLevels[Channel] = Value;}

    /**
     * On SLAVE_ADDED it stores the stagebox only if its slot is empty and then queues input links
     * for that one stagebox, for group and aux strips only. A repeated add for an occupied slot
     * changes nothing. Any other status empties the slot without queuing any unlink commands.
     */
    public void StageboxHotplug(cStageBoxDiscoveryObject Stagebox, cSlaveStatusChangeEvent.eSlaveStatus Status,
                         cMixConfigurationSettings.cMixConfigurationData Data) {
        if (Status == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED) {
            // Slave number must be 0 or 1, the two slots of mLocalStageBoxes.
            if (mLocalStageBoxes[Stagebox.GetSlaveNumber()] == null ) {
                mLocalStageBoxes[Stagebox.GetSlaveNumber()] = Stagebox;
                switch (mChannelStripType) {
                    case MONO_GROUP_CHANNEL:
                    case STEREO_GROUP_CHANNEL:
                        // RemoveLinks 0 creates the links, using bus numbers taken from Data.
                        CreateGroupInputAssignmentsToStagebox(Stagebox, Data, 0);
                        break;
                    case MONO_AUX_CHANNEL:
                    case STEREO_AUX_CHANNEL:
                        CreateAuxInputAssignmentsToStagebox(Stagebox, Data, 0);
                        break;
                }
            }
        } else {
            // The slot is cleared so a later SLAVE_ADDED for this slave passes the null check and
            // links again.
            mLocalStageBoxes[Stagebox.GetSlaveNumber()] = null;
        }
    }

    /**
     * Applies a configuration change by removing links derived from OldData with RemoveLinks 255
     * and creating them from NewData with 0, always removing before creating within each pair.
     * When this strip's own mix output number and bus number are both unchanged, links that depend
     * only on them are kept and only the cross-strip links, which depend on other strips' numbers
     * and counts, are rebuilt.
     */
    public void MixConfigChanged(cMixConfigurationSettings.cMixConfigurationData OldData,
                          cMixConfigurationSettings.cMixConfigurationData NewData) {
        // Old links are unlinked with 255, new ones created with 0
        switch (mChannelStripType) {
            case MONO_GROUP_CHANNEL:
            case STEREO_GROUP_CHANNEL:
                // Example: mix output 2 and bus 5 in both OldData and NewData take this branch; if
                // only the bus moves to 6, the stagebox input and FX all-assign links change too,
                // so the else branch rebuilds everything.
                if ((OldData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                        mChannelStripTypeNumber).mMixOutputNumber == NewData.GetMixesChannelDataForChannelStripType(
                        mChannelStripType, mChannelStripTypeNumber).mMixOutputNumber) &&
                        (OldData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                                mChannelStripTypeNumber).mBusNumber == NewData.GetMixesChannelDataForChannelStripType(
                                mChannelStripType, mChannelStripTypeNumber).mBusNumber)) {
                    // Recreate only aux, matrixes and FX assignments
                    CreateGroupAuxAssignments(OldData, 255);
                    // Each 255 call must use OldData so the removal computes the same parameter
                    // numbers the earlier creation used.
                    CreateGroupAuxAssignments(NewData, 0);
                    CreateGroupMatrixAssignments(OldData, 255);
                    CreateGroupMatrixAssignments(NewData, 0);
                    CreateGroupFXAssignments(OldData, 255);
                    CreateGroupFXAssignments(NewData, 0);
                } else {
                    // Recreate everything
                    CreateGroupAssignments(OldData, 255);
                    // Rebuilds stagebox inputs, IEM, wedge, strip controls, DCAs and FX all-assign
                    // links from the new numbers.
                    CreateGroupAssignments(NewData, 0);
                    CreateGroupAuxAssignments(OldData, 255);
                    CreateGroupAuxAssignments(NewData, 0);
                    CreateGroupMatrixAssignments(OldData, 255);
                    CreateGroupMatrixAssignments(NewData, 0);
                    CreateGroupFXAssignments(OldData, 255);
                    CreateGroupFXAssignments(NewData, 0);
                }
                break;

            case MONO_AUX_CHANNEL:
            case STEREO_AUX_CHANNEL:
                // Same two-number test as for groups, applied to the aux entry.
                if ((OldData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                        mChannelStripTypeNumber).mMixOutputNumber ==
                        NewData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                                mChannelStripTypeNumber).mMixOutputNumber) &&
                        (OldData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                                mChannelStripTypeNumber).mBusNumber ==
                                NewData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                                        mChannelStripTypeNumber).mBusNumber)) {
                    // Recreate only groups, aux matrixes and FX assignments
                    CreateAuxGroupAssignments(OldData, 255);
                    // Cross-strip aux links are rebuilt even when this aux's own numbers are
                    // unchanged, since group and matrix counts or numbers may differ.
                    CreateAuxGroupAssignments(NewData, 0);
                    CreateAuxMatrixAssignments(OldData, 255);
                    CreateAuxMatrixAssignments(NewData, 0);
                    CreateAuxFXAssignments(OldData, 255);
                    CreateAuxFXAssignments(NewData, 0);
                } else {
                    // Recreate everything
                    CreateAuxAssignments(OldData, 255);
                    // Unlink the send before we connect to NewData
                    mSendSourceController.LinkTo(mAHNet, mLiveManager.GetStageBoxDiscoveryObject().GetHostName(),
                            mChannelStripType, mChannelStripTypeNumber, 255, mStereo);
                    // Created after the controller was unlinked with 255 just above and before it
                    // is relinked with 0.
                    CreateAuxAssignments(NewData, 0);
                    // LinkTo takes no MixData, so the unlink and relink use identical arguments
                    // apart from 255 or 0.
                    mSendSourceController.LinkTo(mAHNet, mLiveManager.GetStageBoxDiscoveryObject().GetHostName(),
                            mChannelStripType, mChannelStripTypeNumber, 0, mStereo);
                    // The cross-strip builders run in both branches, after the controller has been
                    // relinked.
                    CreateAuxGroupAssignments(OldData, 255);
                    CreateAuxGroupAssignments(NewData, 0);
                    CreateAuxMatrixAssignments(OldData, 255);
                    CreateAuxMatrixAssignments(NewData, 0);
                    CreateAuxFXAssignments(OldData, 255);
                    CreateAuxFXAssignments(NewData, 0);
                }
                break;

            case MONO_MATRIX_CHANNEL:
            case STEREO_MATRIX_CHANNEL:
                // A matrix strip has only one builder, so an unchanged pair of numbers leaves all
                // its links as they are.
                if (OldData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                        mChannelStripTypeNumber).mMixOutputNumber ==
                        NewData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                                mChannelStripTypeNumber).mMixOutputNumber &&
                        (OldData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                                mChannelStripTypeNumber).mBusNumber ==
                                NewData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                                        mChannelStripTypeNumber).mBusNumber)) {
                    // Nothing to do - we just have one set of assignments
                } else {
                    // Old links removed before the new ones are created, as in the other cases.
                    CreateMatrixAssignments(OldData, 255);
                    CreateMatrixAssignments(NewData, 0);
                }
                break;

            case MAIN_CHANNEL:
                // Only the main-to-matrix links depend on other strips, so they alone are rebuilt
                // when this strip's numbers are unchanged.
                if (OldData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                        mChannelStripTypeNumber).mMixOutputNumber ==
                        NewData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                                mChannelStripTypeNumber).mMixOutputNumber &&
                        (OldData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                                mChannelStripTypeNumber).mBusNumber ==
                                NewData.GetMixesChannelDataForChannelStripType(mChannelStripType,
                                        mChannelStripTypeNumber).mBusNumber)) {
                    // Recreate only the main to matrix assignments
                    CreateMainMatrixAssignments(OldData, 255);
                    CreateMainMatrixAssignments(NewData, 0);
                } else {
                    // Both builders rerun when the main strip's own mix output or bus number
                    // changes.
                    CreateMainAssignments(OldData, 255);
                    CreateMainAssignments(NewData, 0);
                    CreateMainMatrixAssignments(OldData, 255);
                    CreateMainMatrixAssignments(NewData, 0);
                }
                break;
        }
    }

    /**
     * Answers a new connection with this object's current value for SourceMethod: connection id,
     * destination handle and destination method are copied into mMessage, then the value at
     * SourceMethod minus the range start is packed and sent with SyscallSendMessage. The ranges
     * match EntrypointMessage exactly, so a value stored from method M is the value sent for
     * source method M.
     */
    @Override
    protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
    {
        mMessage.mConnectionId = ConnectionId;
        mMessage.mDestination = DestinationHandle;
        mMessage.mMethod = DestinationMethod;

        // Gain and pan blocks go out as 2-byte words and on, pre/post, IEM, wedge and DCA flags as
        // 1-byte booleans. Example: SourceMethod 32810 falls in 32807 to 32836 and sends
        // mGroupToAuxPanLevels[3].
        if (SourceMethod >= 32777 && SourceMethod < 32807) {
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD( mGroupToAuxGainLevels[SourceMethod - 32777], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        } else if (SourceMethod >= 32807 && SourceMethod < 32837) {
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD( mGroupToAuxPanLevels[SourceMethod - 32807], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        } else if (SourceMethod >= 32837 && SourceMethod < 32867) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mGroupToAuxOn[SourceMethod - 32837], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        } else if (SourceMethod >= 32867 && SourceMethod < 32897) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mGroupToAuxPrePost[SourceMethod - 32867], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        } else if (SourceMethod >= 32897 && SourceMethod < 32929) {
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD( mGroupToMatrixGainLevels[SourceMethod - 32897], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        } else if (SourceMethod >= 32929 && SourceMethod < 32961) {
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD( mGroupToMatrixPanLevels[SourceMethod - 32929], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        } else if (SourceMethod >= 32961 && SourceMethod < 32993) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mGroupToMatrixOn[SourceMethod - 32961], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        }else if (SourceMethod >= 32993 && SourceMethod < 33025) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mGroupToMatrixPrePost[SourceMethod - 32993], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33025 && SourceMethod < 33026) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mGroupToIEMOn, 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33026 && SourceMethod < 33027) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mGroupToWedgeOn, 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33027 && SourceMethod < 33155) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mInputToGroupOn[SourceMethod - 33027], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33155 && SourceMethod < 33171) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mFXReturnToGroupOn[SourceMethod - 33155], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33171 && SourceMethod < 33203) {
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD( mAuxToMatrixGainLevels[SourceMethod - 33171], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33203 && SourceMethod < 33235) {
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD( mAuxToMatrixPanLevels[SourceMethod - 33203], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33235 && SourceMethod < 33267) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mAuxToMatrixOn[SourceMethod - 33235], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        }else if (SourceMethod >= 33267 && SourceMethod < 33299) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mAuxToMatrixPrePost[SourceMethod - 33267], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33299 && SourceMethod < 33300) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mAuxToIEMOn, 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33300 && SourceMethod < 33301) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mAuxToWedgeOn, 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33301 && SourceMethod < 33429) {
            // Example: SourceMethod 33400 is input 99 and sends mInputToAuxOn[99].
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mInputToAuxOn[SourceMethod - 33301], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33429 && SourceMethod < 33557) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mInputToAuxPrePost[SourceMethod - 33429], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33557 && SourceMethod < 33685) {
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD( mInputToAuxGainLevels[SourceMethod - 33557], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33685 && SourceMethod < 33813) {
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD( mInputToAuxPanLevels[SourceMethod - 33685], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33813 && SourceMethod < 33829) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mFXReturnToAuxOn[SourceMethod - 33813], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33829 && SourceMethod < 33845) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mFXReturnToAuxPrePost[SourceMethod - 33829], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33845 && SourceMethod < 33861) {
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD( mFXReturnToAuxGainLevels[SourceMethod - 33845], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33861 && SourceMethod < 33877) {
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD( mFXReturnToAuxPanLevels[SourceMethod - 33861], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33877 && SourceMethod < 33878) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mMatrixToIEMOn, 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33878 && SourceMethod < 33879) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mMatrixToWedgeOn, 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33879 && SourceMethod < 33911) {
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD( mMainToMatrixGainLevels[SourceMethod - 33879], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33911 && SourceMethod < 33943) {
            mMessage.SetLength(2);
            mMessage.SetDataBufferWORD( mMainToMatrixPanLevels[SourceMethod - 33911], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33943 && SourceMethod < 33975) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mMainToMatrixOn[SourceMethod - 33943], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 33975 && SourceMethod < 34007) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mMainToMatrixPrePost[SourceMethod - 33975], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 34007 && SourceMethod < 34008) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mMainToIEMOn, 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod == 34008) {
            mMessage.SetLength(1);
            mMessage.SetDataBufferBOOLEAN(mMainToWedgeOn, 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else if (SourceMethod >= 34009 && SourceMethod < 34025) {
            mMessage.SetLength(1);
            // SourceMethod 34009 to 34024 send mDCAOn[0] to mDCAOn[15].
            mMessage.SetDataBufferBOOLEAN(mDCAOn[SourceMethod - 34009], 0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);

        } else {
            // Methods outside 32777 to 34024, including 32768 to 32776 used by the strip controls,
            // all assign and all pre, are left to the base class.
            super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
        }
    }

    /**
     * Decodes an incoming message by method number into the matching setter, then forwards it with
     * InformOtherObjects. The ranges run contiguously from 32777 to 34024 and are identical to
     * those in UpdateNewObject.
     */
    @Override
    public void EntrypointMessage(cAHNetMessage Message) {
        int Method;

        Method = Message.mMethod;
        // Stays true for every method decoded here; the base-class branch lowers it so messages
        // the base handles are not forwarded from this method.
        boolean InformOthers = true;
        if (Method >= 32777 && Method < 32807) {
            // Word values are read unsigned, so 65535 is stored as 65535 rather than -1.
            NewRemoteGroupToAuxGainLevel(Method - 32777,
                    Message.GetDataBufferUWORD(0));
        } else if (Method >= 32807 && Method < 32837) {
            NewRemoteGroupToAuxPanLevel(Method - 32807,
                    Message.GetDataBufferUWORD(0));
        } else if (Method >= 32837 && Method < 32867) {
            NewRemoteGroupToAuxOn(Method - 32837,
                    Message.GetDataBufferBOOLEAN(0));
        } else if (Method >= 32867 && Method < 32897) {
            NewRemoteGroupToAuxPrePost(Method - 32867,
                    Message.GetDataBufferBOOLEAN(0));
        } else if (Method >= 32897 && Method < 32929) {
            NewRemoteGroupToMatrixGain(Method - 32897,
                    Message.GetDataBufferUWORD(0));
        } else if (Method >= 32929 && Method < 32961) {
            NewRemoteGroupToMatrixPan(Method - 32929,
                    Message.GetDataBufferUWORD(0));
        } else if (Method >= 32961 && Method < 32993) {
            NewRemoteGroupToMatrixOn(Method - 32961,
                    Message.GetDataBufferBOOLEAN(0));
        }else if (Method >= 32993 && Method < 33025) {
            NewRemoteGroupToMatrixPrePost(Method - 32993,
                    Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33025 && Method < 33026) {
            NewRemoteGroupToIEMOn(Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33026 && Method < 33027) {
            NewRemoteGroupToWedgeOn(Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33027 && Method < 33155) {
            // Example: method 33094 gives input 67 and stores into mInputToGroupOn[67], the slot a
            // slave 1 input 3 link targets.
            NewInputToGroupOn(Method - 33027,
                    Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33155 && Method < 33171) {
            NewFXReturnToGroupOn(Method - 33155,
                    Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33171 && Method < 33203) {
            NewRemoteAuxToMatrixGain(Method - 33171,
                    Message.GetDataBufferUWORD(0));

        } else if (Method >= 33203 && Method < 33235) {
            NewRemoteAuxToMatrixPan(Method - 33203,
                    Message.GetDataBufferUWORD(0));

        } else if (Method >= 33235 && Method < 33267) {
            NewRemoteAuxToMatrixOn(Method - 33235,
                    Message.GetDataBufferBOOLEAN(0));

        }else if (Method >= 33267 && Method < 33299) {
            NewRemoteAuxToMatrixPrePost(Method - 33267,
                    Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33299 && Method < 33300) {
            NewRemoteAuxToIEMOn(Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33300 && Method < 33301) {
            NewRemoteAuxToWedgeOn(Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33301 && Method < 33429) {
            NewInputToAuxOn(Method - 33301,
                    Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33429 && Method < 33557) {
            NewInputToAuxPrePost(Method - 33429,
                    Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33557 && Method < 33685) {
            // Example: method 33560 gives channel 3 and stores the word into
            // mInputToAuxGainLevels[3].
            NewInputToAuxGain(Method - 33557,
                    Message.GetDataBufferUWORD(0));

        } else if (Method >= 33685 && Method < 33813) {
            NewInputToAuxPan(Method - 33685,
                        Message.GetDataBufferUWORD(0));

        } else if (Method >= 33813 && Method < 33829) {
            NewFXReturnToAuxOn(Method - 33813,
                        Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33829 && Method < 33845) {
            NewFXReturnToAuxPrePost(Method - 33829,
                    Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33845 && Method < 33861) {
            NewFXReturnToAuxGain(Method - 33845,
                    Message.GetDataBufferUWORD(0));

        } else if (Method >= 33861 && Method < 33877) {
            NewFXReturnToAuxPan(Method - 33861,
                    Message.GetDataBufferUWORD(0));

        } else if (Method >= 33877 && Method < 33878) {
            NewRemoteMatrixToIEMOn(Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33878 && Method < 33879) {
            NewRemoteMatrixToWedgeOn(Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33879 && Method < 33911) {
            NewRemoteMainToMatrixGain(Method - 33879,
                    Message.GetDataBufferUWORD(0));

        } else if (Method >= 33911 && Method < 33943) {
            NewRemoteMainToMatrixPan(Method - 33911,
                    Message.GetDataBufferUWORD(0));

        } else if (Method >= 33943 && Method < 33975) {
            NewRemoteMainToMatrixOn(Method - 33943,
                    Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 33975 && Method < 34007) {
            NewRemoteMainToMatrixPrePost(Method - 33975,
                    Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 34007 && Method < 34008) {
            NewRemoteMainToIEMOn(Message.GetDataBufferBOOLEAN(0));

        } else if (Method == 34008) {
            NewRemoteMainToWedgeOn(Message.GetDataBufferBOOLEAN(0));

        } else if (Method >= 34009 && Method < 34025) {
            // Method 34009 plus n stores DCA n, n from 0 to 15.
            NewRemoteMixToDCAOn(Method - 34009,
                    Message.GetDataBufferBOOLEAN(0));
        } else {
            // Everything outside 32777 to 34024 goes to the base class.
            super.EntrypointMessage(Message);
            InformOthers = false;
        }
        // Only forward messages handled here
        if (InformOthers) {
            // Forwarded after the setter has stored the value, so this object's arrays already
            // hold it when other objects are informed.
            InformOtherObjects(Message);
        }
    }

}
