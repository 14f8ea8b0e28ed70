package com.galderex.ilive;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;

import java.util.ArrayList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

public class cChannelMapperDiscovery extends cNetObject {
    public static final boolean DR_TRACE = true;

    private static final cAudioTarget[] FX_SHORT_RETURN_TARGETS = new cAudioTarget[32];
    static {
        for (int i = 0; i < FX_SHORT_RETURN_TARGETS.length; i += 2) {
            // Entries are stored in pairs per FX unit, at indices 2u and 2u+1, for target numbers
            // 8u and 8u+1. For example, indices 4 and 5 hold targets 16 and 17. The 32 entries
            // cover 16 units, but InitFXTargets only reads the first 16 entries (8 units).
            int FXTargetNumber = (i / 2) * 8;
            FX_SHORT_RETURN_TARGETS[i] = new cAudioTarget(cAudioTarget.eTargetType.FX_SHORT_RETURN, FXTargetNumber);
            FX_SHORT_RETURN_TARGETS[i + 1] = new cAudioTarget(cAudioTarget.eTargetType.FX_SHORT_RETURN,
                    FXTargetNumber + 1);
        }
    }

    private final iLiveManager mLiveManager;
    private final cDL5000DiscoveryObject mDL5000DiscoveryObject;
    private cStageBoxDiscoveryObject mTargetStageBoxDiscoveryObject;
    public final ciLiveIdentity.eMultiBoxMixRackType mMultiBoxMixRackType;
    private boolean mInitialEnquiryComplete;
    private int NUMBER_SURFACE_AUDIO_A_CHANNELS = 32;
    private cOutputPolarity mOutputPolarity;

    // Audio Source Data Store
    private cAudioSource[] mStageBoxOutputSources;
    private final cAudioSource[] mInputChannelSources;
    private final cAudioSource[] mInputChannelInsertReturnSources;
    private final cAudioSource[] mSurfaceOutputSources;
    private final cAudioSource[] mMonoGroupMixChannelExternalInputSources;
    private final cAudioSource[] mStereoGroupMixChannelExternalInputSources;
    private final cAudioSource[] mMonoAuxMixChannelExternalInputSources;
    private final cAudioSource[] mStereoAuxMixChannelExternalInputSources;
    private final cAudioSource[] mMainMixChannelExternalInputSources;
    private final cAudioSource[] mMonoMatrixMixChannelExternalInputSources;
    private final cAudioSource[] mStereoMatrixMixChannelExternalInputSources;
    private final cAudioSource[] mMonoGroupMixChannelInsertReturnSources;
    private final cAudioSource[] mStereoGroupMixChannelInsertReturnSources;
    private final cAudioSource[] mMonoAuxMixChannelInsertReturnSources;
    private final cAudioSource[] mStereoAuxMixChannelInsertReturnSources;
    private final cAudioSource[] mMainMixChannelInsertReturnSources;
    private final cAudioSource[] mMonoMatrixMixChannelInsertReturnSources;
    private final cAudioSource[] mStereoMatrixMixChannelInsertReturnSources;
    private final cAudioSource[] mFXSources;

    // FX Targets
    private final ArrayList<ArrayList<cAudioTarget>> mFXTargetLists;

    // FX Display Channels
    private final ArrayList<Integer> mVisibleMonoFXSendChannels = new ArrayList<Integer>(8);
    private final ArrayList<Integer> mVisibleStereoFXSendChannels = new ArrayList<Integer>(8);
    private final ArrayList<Integer> mVisibleFXReturnChannels = new ArrayList<Integer>(16);

    private final cAudioSource[] mRemoteAOutputSources;
    private final cAudioSource[] mRemoteBOutputSources;
    private final cAudioSource[] mTalkbackSource;
    private final cAudioSource[] mPAFLExternalInputSources;

    // Input Insert Destinations
    private final cAudioTarget[] mInputInsertSendsTarget = new cAudioTarget[64];
    private final cAudioTarget[] mMonoGroupMixChannelInsertSendsTarget; // 30
    private final cAudioTarget[] mStereoGroupMixChannelInsertSendsTarget; // 30
    private final cAudioTarget[] mMonoAuxMixChannelInsertSendsTarget; // 30
    private final cAudioTarget[] mStereoAuxMixChannelInsertSendsTarget; // 30
    private final cAudioTarget[] mMainMixChannelInsertSendsTarget; // 4
    private final cAudioTarget[] mMonoMatrixMixChannelInsertSendsTarget; // 32
    private final cAudioTarget[] mStereoMatrixMixChannelInsertSendsTarget; // 32

    // EventListener Lists
    private EventListenerList mInputChannelSourceChangeListenerList = new EventListenerList();
    private EventListenerList mInputInsertReturnSourceChangeListenerList = new EventListenerList();
    private EventListenerList mMixInsertReturnSourceChangeListenerList = new EventListenerList();
    private EventListenerList mExternalMixSourceChangeListenerList = new EventListenerList();
    private EventListenerList mStageBoxOutputSourceChangeListenerList = new EventListenerList();
    private EventListenerList mSurfaceOutputSourceChangeListenerList = new EventListenerList();
    private EventListenerList mAffectedOutputSourceChangeListenerList = new EventListenerList();
    private EventListenerList mAffectedInputChannelSourceChangeListenerList = new EventListenerList();
    private EventListenerList mFXSourceChangeListenerList = new EventListenerList();
    private EventListenerList mFXTargetChangeListenerList = new EventListenerList();
    private EventListenerList mRemoteAOutputSourceChangeListenerList = new EventListenerList();
    private EventListenerList mRemoteBOutputSourceChangeListenerList = new EventListenerList();
    private EventListenerList mTalkbackSourceChangeListenerList = new EventListenerList();
    private EventListenerList mPAFLExternalInputSourceChangeListenerList = new EventListenerList();
    private EventListenerList mVisibleFXChangeListenerList = new EventListenerList();
    private final ChangeEvent mChangeEvent = new ChangeEvent(this);

    public cChannelMapperDiscovery(final String ObjectName, final iLiveManager LiveManager,
            final ciLiveIdentity.eMultiBoxMixRackType MultiBoxMixRackType) {
        // The ahnet object, trace manager and DL5000 discovery object are all taken from
        // LiveManager, so it must be fully set up before this constructor runs.
        super(LiveManager.GetAHNet(), ObjectName, 28, false, LiveManager.GetTraceManager());
        mLiveManager = LiveManager;
        mDL5000DiscoveryObject = mLiveManager.GetDL5000DiscoveryObject();
        mMultiBoxMixRackType = MultiBoxMixRackType;
        // Initialise Audio Source Data Store
        mInputChannelSources = new cAudioSource[64];
        mInputChannelInsertReturnSources = new cAudioSource[64];
        mRemoteAOutputSources = new cAudioSource[64];
        mRemoteBOutputSources = new cAudioSource[64];

        // The unit type is included in the name so that polarity objects for different units get
        // distinct network names.
        final String OPName = String.format("Output Socket Polarity, Unit %s", MultiBoxMixRackType.toString());
        mOutputPolarity = new cOutputPolarity(mAHNet, OPName, 176, false, mTraceManager);
        // The surface output count follows the socket capacity of the card manager of the DL5000
        // discovery object. This is fixed at construction and is not resized by Initialise.
        mSurfaceOutputSources = new cAudioSource[mDL5000DiscoveryObject.GetCardManager().GetMaxNumberOfSockets()];

        // Initialise Arrays depending on Type
        if (mMultiBoxMixRackType.IsSlaveType()) {
            // Slaves have no effect units
            mFXSources = new cAudioSource[0];
            mFXTargetLists = new ArrayList<ArrayList<cAudioTarget>>(0);

            // External Sources from Slave
            mMonoGroupMixChannelExternalInputSources = new cAudioSource[0];
            mStereoGroupMixChannelExternalInputSources = new cAudioSource[0];
            mMonoAuxMixChannelExternalInputSources = new cAudioSource[0];
            mStereoAuxMixChannelExternalInputSources = new cAudioSource[0];
            mMainMixChannelExternalInputSources = new cAudioSource[0];
            mMonoMatrixMixChannelExternalInputSources = new cAudioSource[0];
            mStereoMatrixMixChannelExternalInputSources = new cAudioSource[0];

            // Mix Inserts from Slave
            mMonoGroupMixChannelInsertReturnSources = new cAudioSource[0];
            mStereoGroupMixChannelInsertReturnSources = new cAudioSource[0];
            mMonoAuxMixChannelInsertReturnSources = new cAudioSource[0];
            mStereoAuxMixChannelInsertReturnSources = new cAudioSource[0];
            mMainMixChannelInsertReturnSources = new cAudioSource[0];
            mMonoMatrixMixChannelInsertReturnSources = new cAudioSource[0];
            mStereoMatrixMixChannelInsertReturnSources = new cAudioSource[0];

            // Mix Insert Targets
            mMonoGroupMixChannelInsertSendsTarget = new cAudioTarget[0];
            mStereoGroupMixChannelInsertSendsTarget = new cAudioTarget[0];
            mMonoAuxMixChannelInsertSendsTarget = new cAudioTarget[0];
            mStereoAuxMixChannelInsertSendsTarget = new cAudioTarget[0];
            mMainMixChannelInsertSendsTarget = new cAudioTarget[0];
            mMonoMatrixMixChannelInsertSendsTarget = new cAudioTarget[0];
            mStereoMatrixMixChannelInsertSendsTarget = new cAudioTarget[0];

            // Others
            mTalkbackSource = new cAudioSource[0];
            mPAFLExternalInputSources = new cAudioSource[0];
        } else {
            mFXSources = new cAudioSource[32];
            mFXTargetLists = new ArrayList<ArrayList<cAudioTarget>>(64);

            // Initialise External Sources
            mMonoGroupMixChannelExternalInputSources = new cAudioSource[30];
            mStereoGroupMixChannelExternalInputSources = new cAudioSource[15];
            mMonoAuxMixChannelExternalInputSources = new cAudioSource[30];
            mStereoAuxMixChannelExternalInputSources = new cAudioSource[15];
            mMainMixChannelExternalInputSources = new cAudioSource[4];
            mMonoMatrixMixChannelExternalInputSources = new cAudioSource[32];
            mStereoMatrixMixChannelExternalInputSources = new cAudioSource[16];

            // Initialise Mix Channel Inserts
            mMonoGroupMixChannelInsertReturnSources = new cAudioSource[30];
            mStereoGroupMixChannelInsertReturnSources = new cAudioSource[15];
            mMonoAuxMixChannelInsertReturnSources = new cAudioSource[30];
            mStereoAuxMixChannelInsertReturnSources = new cAudioSource[15];
            mMainMixChannelInsertReturnSources = new cAudioSource[4];
            mMonoMatrixMixChannelInsertReturnSources = new cAudioSource[32];
            mStereoMatrixMixChannelInsertReturnSources = new cAudioSource[16];

            // Initialise Mix Insert Targets
            mMonoGroupMixChannelInsertSendsTarget = new cAudioTarget[30];
            mStereoGroupMixChannelInsertSendsTarget = new cAudioTarget[30];
            mMonoAuxMixChannelInsertSendsTarget = new cAudioTarget[30];
            mStereoAuxMixChannelInsertSendsTarget = new cAudioTarget[30];
            mMainMixChannelInsertSendsTarget = new cAudioTarget[4];
            mMonoMatrixMixChannelInsertSendsTarget = new cAudioTarget[32];
            mStereoMatrixMixChannelInsertSendsTarget = new cAudioTarget[32];
            mTalkbackSource = new cAudioSource[1];
            mPAFLExternalInputSources = new cAudioSource[2];

            // Initialise Audio Source Arrays
            InitMasterOnlySourceArrays();
            InitMasterOnlyTargetArrays();
        }
    }

    public void Destruct() {
        // Release mOutputPolarity
        if (mOutputPolarity != null) {
            mOutputPolarity.Unregister();
        }
        Unregister();
    }

    // //////////
    // Functional Methods
    // //////////
    public void Initialise(final cStageBoxDiscoveryObject StageBox) {
        // The arrays are rebuilt under the lock so a concurrent reader never sees a partly
        // initialised set. mInitialEnquiryComplete is reset so that state from the previous stage
        // box is not treated as current.
        synchronized (this) {
            mInitialEnquiryComplete = false;
            mTargetStageBoxDiscoveryObject = StageBox;

            // With no stage box there are no stage box outputs, so an empty array is used and
            // assignments are not created.
            if (mTargetStageBoxDiscoveryObject == null) {
                mStageBoxOutputSources = new cAudioSource[0];
            } else {
                mStageBoxOutputSources = new cAudioSource[mTargetStageBoxDiscoveryObject.GetCardManager()
                        .GetMaxNumberOfSockets()];
            }

            // This must run after mStageBoxOutputSources is replaced, so the new array is filled
            // with muted sources before CreateAssignments uses it.
            InitCommonSourceArrays();
            InitCommonTargetArrays();

            // These depend on above Initialised Arrays
            if (mTargetStageBoxDiscoveryObject != null) { // sanity check
                CreateAssignments();
            }
        } // synchronized(this)

        // ChangeEvents are fired outside 'synchronized(this)'
        cUtilityMethods.InvokeLaterFireChangeEvent(mInputChannelSourceChangeListenerList, mChangeEvent);
        cUtilityMethods.InvokeLaterFireChangeEvent(mInputInsertReturnSourceChangeListenerList, mChangeEvent);
        cUtilityMethods.InvokeLaterFireChangeEvent(mStageBoxOutputSourceChangeListenerList, mChangeEvent);
        cUtilityMethods.InvokeLaterFireChangeEvent(mSurfaceOutputSourceChangeListenerList, mChangeEvent);
        cUtilityMethods.InvokeLaterFireChangeEvent(mRemoteAOutputSourceChangeListenerList, mChangeEvent);
        cUtilityMethods.InvokeLaterFireChangeEvent(mRemoteBOutputSourceChangeListenerList, mChangeEvent);
    }

    private void InitMasterOnlySourceArrays() {
        // Sources
        InitSourceArray(mFXSources);
        InitSourceArray(mMonoGroupMixChannelInsertReturnSources);
        InitSourceArray(mStereoGroupMixChannelInsertReturnSources);
        InitSourceArray(mMonoAuxMixChannelInsertReturnSources);
        InitSourceArray(mStereoAuxMixChannelInsertReturnSources);
        InitSourceArray(mMainMixChannelInsertReturnSources);
        InitSourceArray(mMonoMatrixMixChannelInsertReturnSources);
        InitSourceArray(mStereoMatrixMixChannelInsertReturnSources);
        InitSourceArray(mMonoGroupMixChannelExternalInputSources);
        InitSourceArray(mStereoGroupMixChannelExternalInputSources);
        InitSourceArray(mMonoAuxMixChannelExternalInputSources);
        InitSourceArray(mStereoAuxMixChannelExternalInputSources);
        InitSourceArray(mMainMixChannelExternalInputSources);
        InitSourceArray(mMonoMatrixMixChannelExternalInputSources);
        InitSourceArray(mStereoMatrixMixChannelExternalInputSources);
        InitSourceArray(mTalkbackSource);
        InitSourceArray(mPAFLExternalInputSources);
    }

    private void InitMasterOnlyTargetArrays() {
        // Targets
        InitFXTargets();
        InitTargetArray(mMonoGroupMixChannelInsertSendsTarget);
        InitTargetArray(mStereoGroupMixChannelInsertSendsTarget);
        InitTargetArray(mMonoAuxMixChannelInsertSendsTarget);
        InitTargetArray(mStereoAuxMixChannelInsertSendsTarget);
        InitTargetArray(mMainMixChannelInsertSendsTarget);
        InitTargetArray(mMonoMatrixMixChannelInsertSendsTarget);
        InitTargetArray(mStereoMatrixMixChannelInsertSendsTarget);
    }

    private void InitCommonSourceArrays() {
        // Sources
        InitSourceArray(mSurfaceOutputSources);
        InitSourceArray(mInputChannelSources);
        InitSourceArray(mInputChannelInsertReturnSources);
        InitSourceArray(mStageBoxOutputSources);
        InitSourceArray(mRemoteAOutputSources);
        InitSourceArray(mRemoteBOutputSources);
    }

    private void InitCommonTargetArrays() {
        // Targets
        InitTargetArray(mInputInsertSendsTarget);
    }

    private void InitFXTargets() {
        // Clearing first lets this be rerun without growing past 64 lists.
        mFXTargetLists.clear();

        // This builds 64 lists, eight per FX unit, so list index equals FX target number. Slots 0
        // and 1 start at the unit's short returns and slots 2 to 7 start invalid. The order of
        // adding must match the numbering used by GetDefaultFXTarget and UpdateAllFXDefaults.
        for (int FXUnit = 0; FXUnit < 8; ++FXUnit) {
            final int Index = FXUnit * 2;
            mFXTargetLists.add(GetNewArrayListOfcAudioTargets(FX_SHORT_RETURN_TARGETS[Index]));
            mFXTargetLists.add(GetNewArrayListOfcAudioTargets(FX_SHORT_RETURN_TARGETS[Index + 1]));
            for (int i = 2; i < 8; ++i) {
                mFXTargetLists.add(GetNewArrayListOfcAudioTargets(cAudioTarget.INVALID_TARGET));
            }
        }
    }

    private cAudioTarget GetDefaultFXTarget(final int FXTargetNumber) {
        final int RelativeFXTargetNumber = FXTargetNumber % 8;

        // Only the first two targets of each block of eight have a default short return. Slot 0
        // keeps its default only while every other slot in the block (1 to 7) is still at default
        // or invalid.
        if (RelativeFXTargetNumber == 0) {
            for (int i = 1; i < 8; ++i) {
                if (!FindDefaultFXTargets(FXTargetNumber + i)) {
                    // Leave unassignable if any other target is assigned
                    return cAudioTarget.INVALID_TARGET;
                }
            }
            // FXTargetNumber is 8 * unit here, so dividing by 4 gives 2 * unit, the first
            // short-return entry for that unit. For example, target 16 (unit 2) maps to entry 4,
            // whose target number is 16.
            return FX_SHORT_RETURN_TARGETS[FXTargetNumber / 4];
        } else if (RelativeFXTargetNumber == 1) {
            if (!FindDefaultFXTargets(FXTargetNumber - 1)) {
                // Leave unassignable if one of the other target is assigned
                return cAudioTarget.INVALID_TARGET;
            }

            for (int i = 2; i < 8; ++i) {
                if (!FindDefaultFXTargets(FXTargetNumber - 1 + i)) {
                    // Leave unassignable if any other target is assigned
                    return cAudioTarget.INVALID_TARGET;
                }
            }
            // For slot 1, FXTargetNumber / 4 gives the same 2 * unit as slot 0 would, because the
            // extra 1 is lost in integer division. Adding one then picks the unit's second short
            // return. For example, target 17 maps to entry 5, whose target number is 17.
            return FX_SHORT_RETURN_TARGETS[(FXTargetNumber / 4) + 1];
        }
        // Slots 2 to 7 of a block never have a default and stay unassignable until given an
        // explicit target.
        return cAudioTarget.INVALID_TARGET;
    }

    private boolean FindDefaultFXTargets(final int FXTargetNumber) {
        return FindDefaultFXTargets(GetActualFXTargets(FXTargetNumber));
    }

    private static boolean FindDefaultFXTargets(final ArrayList<cAudioTarget> FXTargets) {
        // A target counts as default only when its list holds exactly one entry that is a short
        // return or invalid. An empty list or one with several targets is not default.
        if (FXTargets.size() == 1) {
            final cAudioTarget.eTargetType TargetType = FXTargets.get(0).mType;
            return ((TargetType == cAudioTarget.eTargetType.FX_SHORT_RETURN)
                    || (TargetType == cAudioTarget.eTargetType.INVALID_TARGET));
        }
        return false;
    }

    private void UpdateAllFXDefaults(final int OurFXTargetNumber, final cFXUnitIOChangeEvent FXUnitIOChangeEvent) {
        // Find the Target we are updating and replace with it's default if it is at default
        final int RelativeTargetNumber = OurFXTargetNumber % 8;
        if (RelativeTargetNumber == 0) {
            // Find the next one up
            UpdateFXDefault(OurFXTargetNumber + 1, FXUnitIOChangeEvent);
        } else if (RelativeTargetNumber == 1) {
            // Find the inital one down
            UpdateFXDefault(OurFXTargetNumber - 1, FXUnitIOChangeEvent);
        } else {
            // Find the previous and inital
            UpdateFXDefault(OurFXTargetNumber - RelativeTargetNumber, FXUnitIOChangeEvent);
            UpdateFXDefault(OurFXTargetNumber - RelativeTargetNumber + 1, FXUnitIOChangeEvent);
        }
    }

    private void UpdateFXDefault(final int FXTargetNumber, final cFXUnitIOChangeEvent FXUnitIOChangeEvent) {
        final ArrayList<cAudioTarget> FXTargets = GetActualFXTargets(FXTargetNumber);

        // A list with several targets was set explicitly and is left untouched.
        if (FXTargets.size() != 1) {
            // Only a single target can be at default
            return;
        }

        final cAudioTarget Current = FXTargets.get(0);
        switch (Current.mType) {
        case FX_SHORT_RETURN:
        case INVALID_TARGET:
            final cAudioTarget Default = GetDefaultFXTarget(FXTargetNumber);
            // This is an identity comparison. Defaults are the shared static instances or
            // INVALID_TARGET, so a target already at its default raises no change event.
            if (Current != Default) {
                FXTargets.remove(Current);
                // The default is put back at index 0, keeping the list to a single entry so it
                // still counts as default.
                FXTargets.add(0, Default);
                FXUnitIOChangeEvent.SetFXTargetChanged(FXTargetNumber);
            }
            break;
        // An explicitly assigned single target is kept even when the block's defaults change.
        default:
            // Not at default - do nothing
            break;
        }
    }

    /**
     * Each FX target gets its own mutable list, so later edits to one target do not affect
     * another.
     */
    private ArrayList<cAudioTarget> GetNewArrayListOfcAudioTargets(final cAudioTarget DefaultTarget) {
        final ArrayList<cAudioTarget> AudioTargets = new ArrayList<cAudioTarget>();
        AudioTargets.add(DefaultTarget);
        return AudioTargets;
    }

    /**
     * Every slot starts as the shared muted source, never null. A zero-length array is left
     * unchanged.
     */
    private static final void InitSourceArray(final cAudioSource[] ArrayToInit) {
        for (int i = 0; i < ArrayToInit.length; ++i) {
            ArrayToInit[i] = cAudioSource.MUTED_AUDIO_SOURCE;
        }
    }

    /**
     * Every slot starts as the shared invalid target, never null.
     */
    private static final void InitTargetArray(final cAudioTarget[] AudioTargetArray) {
        for (int i = 0; i < AudioTargetArray.length; ++i) {
            AudioTargetArray[i] = cAudioTarget.INVALID_TARGET;
        }
    }

    // //////////
    // Class Methods
    // //////////
    /**
     * @return the slave number, taken from the ordinal of the mix rack type
     */
    public int GetSlaveNumber() {
        // This depends on the enum declaration order. Reordering eTargetType constants in
        // ciLiveIdentity.eMultiBoxMixRackType changes the number returned.
        return mMultiBoxMixRackType.ordinal();
    }

    public cStageBoxDiscoveryObject GetStageBoxDiscoveryObject() {
        return mTargetStageBoxDiscoveryObject;
    }

}
