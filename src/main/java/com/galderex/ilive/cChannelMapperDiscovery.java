/*
 * Keeps this mix rack's (master or slave) record of which audio source feeds each input channel,
 * insert return, mix external input, FX unit input and physical output, and keeps that record in
 * step with the network. Incoming patch messages are decoded in EntrypointMessage into the source
 * arrays. The public setters write the same arrays, queue Swing change events and broadcast the
 * whole affected array back out under the matching method number. Patch changes, local or
 * received, go through UpdateAudioSourcesArray, which also keeps, for each FX output, a list of
 * the destinations it feeds plus the unit's default short-return entries. Insert-send records say
 * which output or FX input carries each insert send, and ParseArrayForInsertSends rebuilds them.
 * Initialise must run with the target stage box before stage-box outputs are used; slave racks get
 * empty mix, FX, talkback and PAFL arrays.
 */
package com.galderex.ilive;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;

import java.util.ArrayList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cParameterLinkingCommand;
import java.util.Vector;
import com.galderex.ilive.cAudioSource.eSourceType;
import com.galderex.ilive.cAudioTarget.eTargetType;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import java.util.Collections;
import javax.swing.event.ChangeListener;
import javax.swing.SwingUtilities;

/**
 * mMessage, mAHNet, mTraceManager, GetObjectName and InformOtherObjects are inherited, so outgoing
 * broadcasts fill the single shared mMessage and hand it to InformOtherObjects. Incoming messages
 * reach this class through the EntrypointMessage override.
 */
public class cChannelMapperDiscovery extends cNetObject {
    public static final boolean DR_TRACE = true;

    /**
     * Shared default short-return targets, stored in pairs: entry 2k holds FX output 8k and entry
     * 2k+1 holds output 8k+1, the first two outputs of unit k. UpdateFXDefault compares against
     * these by reference, so a new but equal instance would count as a change.
     */
    private static final cAudioTarget[] FX_SHORT_RETURN_TARGETS = new cAudioTarget[32];
    static {
        for (int i = 0; i < FX_SHORT_RETURN_TARGETS.length; i += 2) {
            // Worked example: i = 4 gives FXTargetNumber 16, so entries 4 and 5 are outputs 16 and
            // 17, the first two outputs of unit 2.
            int FXTargetNumber = (i / 2) * 8;
            FX_SHORT_RETURN_TARGETS[i] = new cAudioTarget(cAudioTarget.eTargetType.FX_SHORT_RETURN, FXTargetNumber);
            FX_SHORT_RETURN_TARGETS[i + 1] = new cAudioTarget(cAudioTarget.eTargetType.FX_SHORT_RETURN,
                    FXTargetNumber + 1);
        }
    }

    private final iLiveManager mLiveManager;
    /**
     * Its card manager's maximum socket count sizes mSurfaceOutputSources in the constructor.
     */
    private final cDL5000DiscoveryObject mDL5000DiscoveryObject;
    //Stage-box being mapped; if it is a slave then only input channels can be routed
    private cStageBoxDiscoveryObject mTargetStageBoxDiscoveryObject;
    /**
     * Master or slave. It decides the sizes of the mix, FX, talkback and PAFL arrays, switches off
     * FX-target bookkeeping on slaves, and its ordinal is returned as the slave number.
     */
    public final ciLiveIdentity.eMultiBoxMixRackType mMultiBoxMixRackType;
    /**
     * False until the first stage-box output patch (method 32769) arrives after Initialise, which
     * clears it. BuildVisibleFXChannelCollections does nothing while it is false.
     */
    private boolean mInitialEnquiryComplete;
    /**
     * Remote A slots below this count stand for surface outputs. GetRemoteAOutputSource reads them
     * from mSurfaceOutputSources, and SetRemoteAOutputSource routes them to
     * SetSurfaceOutputSource. The Remote A range methods split a sorted output list at this value
     * minus one, which is 31.
     */
    private int NUMBER_SURFACE_AUDIO_A_CHANNELS = 32;
    /**
     * Holds the 176 output socket polarity parameters that CreateAssignments links one to one from
     * the stage box.
     */
    private cOutputPolarity mOutputPolarity;

    // Audio Source Data Store
	//hold the sources assigned to the StageBox Outputs
    private cAudioSource[] mStageBoxOutputSources;
	//hold the sources that are assigned to Input Channels
    private final cAudioSource[] mInputChannelSources;
    //Arrays of sources for insert returns, external inputs, talkback and PAFL
    private final cAudioSource[] mInputChannelInsertReturnSources;
	//hold the sources assigned to the Surface Outputs
    private final cAudioSource[] mSurfaceOutputSources;
    /**
     * The mix arrays hold one slot per mono mix or per stereo mix: on a master that is 30 mono and
     * 15 stereo groups, 30 and 15 auxes, 4 mains, and 32 and 16 matrices. On a slave they are
     * empty.
     */
    private final cAudioSource[] mMonoGroupMixChannelExternalInputSources;
    private final cAudioSource[] mStereoGroupMixChannelExternalInputSources;
    private final cAudioSource[] mMonoAuxMixChannelExternalInputSources;
    private final cAudioSource[] mStereoAuxMixChannelExternalInputSources;
    private final cAudioSource[] mMainMixChannelExternalInputSources;
    private final cAudioSource[] mMonoMatrixMixChannelExternalInputSources;
    private final cAudioSource[] mStereoMatrixMixChannelExternalInputSources;
    /**
     * Insert return arrays are sized the same way. A stereo mix has a single return slot, which
     * MuteInsertReturnSourceByInsertSendAudioSource reaches by halving the send number.
     */
    private final cAudioSource[] mMonoGroupMixChannelInsertReturnSources;
    private final cAudioSource[] mStereoGroupMixChannelInsertReturnSources;
    private final cAudioSource[] mMonoAuxMixChannelInsertReturnSources;
    private final cAudioSource[] mStereoAuxMixChannelInsertReturnSources;
    private final cAudioSource[] mMainMixChannelInsertReturnSources;
    private final cAudioSource[] mMonoMatrixMixChannelInsertReturnSources;
    private final cAudioSource[] mStereoMatrixMixChannelInsertReturnSources;
	/* --- fx related --- */
    private final cAudioSource[] mFXSources;

    // FX Targets
    private final ArrayList<ArrayList<cAudioTarget>> mFXTargetLists;

    // FX Display Channels
    private final ArrayList<Integer> mVisibleMonoFXSendChannels = new ArrayList<Integer>(8);
    /**
     * BuildVisibleFXChannelCollections rebuilds these three lists. They hold the mono and stereo
     * FX mix numbers whose unit's first input is a short send, and the units 0 to 7 whose first
     * output is a short return. The copy getters hand out clones.
     */
    private final ArrayList<Integer> mVisibleStereoFXSendChannels = new ArrayList<Integer>(8);
    private final ArrayList<Integer> mVisibleFXReturnChannels = new ArrayList<Integer>(16);

	//hold the sources assigned to the Remote A and Remote B Outputs
    private final cAudioSource[] mRemoteAOutputSources;
    /**
     * 64 slots each for Remote A and Remote B. In the Remote A array, GetRemoteAOutputSource never
     * reads the slots below NUMBER_SURFACE_AUDIO_A_CHANNELS, because it reads the surface array
     * for them.
     */
    private final cAudioSource[] mRemoteBOutputSources;
    /**
     * One slot on a master, at index 0; empty on a slave.
     */
    private final cAudioSource[] mTalkbackSource;
    /**
     * Two slots on a master, left at 0 and right at 1; empty on a slave.
     */
    private final cAudioSource[] mPAFLExternalInputSources;

    // Input Insert Destinations
	//hold the DSP targets for INPUT Channels
    private final cAudioTarget[] mInputInsertSendsTarget = new cAudioTarget[64];
    //Insert Send Targets
    private final cAudioTarget[] mMonoGroupMixChannelInsertSendsTarget; // 30
    /**
     * Insert send records, indexed by send source number, name the output or FX input carrying
     * that send. Stereo send arrays have one slot per side, twice the size of the matching return
     * arrays. For example, stereo group send 29 uses send slot 29 and return slot 14.
     */
    private final cAudioTarget[] mStereoGroupMixChannelInsertSendsTarget; // 30
    private final cAudioTarget[] mMonoAuxMixChannelInsertSendsTarget; // 30
    private final cAudioTarget[] mStereoAuxMixChannelInsertSendsTarget; // 30
    private final cAudioTarget[] mMainMixChannelInsertSendsTarget; // 4
    private final cAudioTarget[] mMonoMatrixMixChannelInsertSendsTarget; // 32
    private final cAudioTarget[] mStereoMatrixMixChannelInsertSendsTarget; // 32

    // EventListener Lists
    private EventListenerList mInputChannelSourceChangeListenerList = new EventListenerList();
    /**
     * Each list backs one Add/Remove listener pair further down and is fired through
     * cUtilityMethods, almost always with InvokeLaterFireChangeEvent.
     */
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
    /**
     * One shared plain event whose source is this object, reused for lists that carry no details.
     * Lists that need details get a fresh event per change.
     */
    private final ChangeEvent mChangeEvent = new ChangeEvent(this);

    /**
     * Creates every per-type array but fills only the master-only ones. The common arrays, and the
     * stage-box output array, wait for Initialise. LiveManager must already provide the AHNet, the
     * trace manager and the DL5000 discovery object, because all three are read here.
     */
    public cChannelMapperDiscovery(final String ObjectName, final iLiveManager LiveManager,
            final ciLiveIdentity.eMultiBoxMixRackType MultiBoxMixRackType) {
        super(LiveManager.GetAHNet(), ObjectName, 28, false, LiveManager.GetTraceManager());
        mLiveManager = LiveManager;
        mDL5000DiscoveryObject = mLiveManager.GetDL5000DiscoveryObject();
        mMultiBoxMixRackType = MultiBoxMixRackType;
        // Initialise Audio Source Data Store
        mInputChannelSources = new cAudioSource[64];
        mInputChannelInsertReturnSources = new cAudioSource[64];
        mRemoteAOutputSources = new cAudioSource[64];
        mRemoteBOutputSources = new cAudioSource[64];

        // The name includes the rack type, so each rack type gets its own polarity object name.
        final String OPName = String.format("Output Socket Polarity, Unit %s", MultiBoxMixRackType.toString());
        mOutputPolarity = new cOutputPolarity(mAHNet, OPName, 176, false, mTraceManager);
        mSurfaceOutputSources = new cAudioSource[mDL5000DiscoveryObject.GetCardManager().GetMaxNumberOfSockets()];

        // Initialise Arrays depending on Type
        if (mMultiBoxMixRackType.IsSlaveType()) {
            // Slaves have no effect units
            mFXSources = new cAudioSource[0];
            // Zero-length arrays on a slave let the shared loops (broadcast, search, purge,
            // decode) run over them without special cases. Only FX-target bookkeeping is skipped
            // explicitly, by the IsSlaveType checks in RemoveFXTarget and AddFXTarget.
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
            // Master-only arrays are filled here once; Initialise never resets them, so they keep
            // their contents across stage box changes.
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
            // Runs after every array exists. InitFXTargets gives each of the 64 FX outputs its
            // starting one-entry list.
            InitMasterOnlyTargetArrays();
        }
    }

    /**
     * Unregisters the polarity helper from the network layer, then this object.
     */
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
        // Points this mapper at a stage box, or at none. It resets the common source arrays to
        // muted and the input insert send records to INVALID_TARGET, while the master-only arrays
        // keep their contents. The synchronized block covers the reset and the link creation; the
        // six plain change events are queued after it.
        synchronized (this) {
            // Cleared so that the next stage-box output patch (method 32769) runs
            // InitialEnquiryComplete again for this stage box.
            mInitialEnquiryComplete = false;
            mTargetStageBoxDiscoveryObject = StageBox;

            if (mTargetStageBoxDiscoveryObject == null) {
                mStageBoxOutputSources = new cAudioSource[0];
            } else {
                // One slot per socket the stage box's card manager reports, so its size can differ
                // from the surface array.
                mStageBoxOutputSources = new cAudioSource[mTargetStageBoxDiscoveryObject.GetCardManager()
                        .GetMaxNumberOfSockets()];
            }

            // Runs after the stage-box array has been replaced, so the new array is muted as well.
            InitCommonSourceArrays();
            InitCommonTargetArrays();

            // These depend on above Initialised Arrays
            if (mTargetStageBoxDiscoveryObject != null) { // sanity check
                // Every link path starts with the stage box's host name, so links can only be
                // built when a stage box was given.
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

    /**
     * Master only. Sets every FX input, mix insert return, mix external input, talkback and PAFL
     * slot to MUTED_AUDIO_SOURCE; on a slave these arrays are empty and nothing would change.
     */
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

    /**
     * Master only. Resets every FX output list to its default and every mix insert send record to
     * INVALID_TARGET.
     */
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

    /**
     * Run by Initialise for every new stage box. Mutes the surface, input channel, input insert
     * return, stage-box and both remote arrays.
     */
    private void InitCommonSourceArrays() {
        // Sources
        InitSourceArray(mSurfaceOutputSources);
        InitSourceArray(mInputChannelSources);
        InitSourceArray(mInputChannelInsertReturnSources);
        InitSourceArray(mStageBoxOutputSources);
        InitSourceArray(mRemoteAOutputSources);
        InitSourceArray(mRemoteBOutputSources);
    }

    /**
     * Input insert send records are the only ones reset for each stage box; the mix send records
     * are reset once, in the constructor.
     */
    private void InitCommonTargetArrays() {
        // Targets
        InitTargetArray(mInputInsertSendsTarget);
    }

    /**
     * Clears the lists and rebuilds all 64 in output order, so list index equals FX output number.
     * Outputs 8u and 8u+1 start with unit u's short-return targets, and outputs 8u+2 to 8u+7 start
     * with INVALID_TARGET. Each list begins with exactly one entry.
     */
    private void InitFXTargets() {
        mFXTargetLists.clear();

        for (int FXUnit = 0; FXUnit < 8; ++FXUnit) {
            // Worked example: unit 3 gives Index 6, so entries 6 and 7 are the shared targets for
            // outputs 24 and 25.
            final int Index = FXUnit * 2;
            mFXTargetLists.add(GetNewArrayListOfcAudioTargets(FX_SHORT_RETURN_TARGETS[Index]));
            mFXTargetLists.add(GetNewArrayListOfcAudioTargets(FX_SHORT_RETURN_TARGETS[Index + 1]));
            for (int i = 2; i < 8; ++i) {
                mFXTargetLists.add(GetNewArrayListOfcAudioTargets(cAudioTarget.INVALID_TARGET));
            }
        }
    }

    /**
     * Works out what an unused FX output should hold. Only the first two outputs of a unit
     * (relative 0 and 1) can default to their short return, and only while every other output of
     * that unit is at a default; any other case gives INVALID_TARGET. Worked example: output 16
     * checks outputs 17 to 23. If output 20 feeds a stage-box socket the answer is INVALID_TARGET;
     * otherwise it is entry 16/4 = 4, the short return for output 16.
     */
    private cAudioTarget GetDefaultFXTarget(final int FXTargetNumber) {
        final int RelativeFXTargetNumber = FXTargetNumber % 8;

        if (RelativeFXTargetNumber == 0) {
            for (int i = 1; i < 8; ++i) {
                if (!FindDefaultFXTargets(FXTargetNumber + i)) {
                    // Leave unassignable if any other target is assigned
                    return cAudioTarget.INVALID_TARGET;
                }
            }
            return FX_SHORT_RETURN_TARGETS[FXTargetNumber / 4];
        } else if (RelativeFXTargetNumber == 1) {
            // Output 8u+1 checks its partner 8u and then 8u+2 to 8u+7. For output 17, if 16 and 18
            // to 23 are all at a default, the result is entry 17/4 + 1 = 5, the short return for
            // output 17.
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
            return FX_SHORT_RETURN_TARGETS[(FXTargetNumber / 4) + 1];
        }
        // Outputs 2 to 7 of a unit have no short return, so they default to INVALID_TARGET.
        return cAudioTarget.INVALID_TARGET;
    }

    /**
     * Looks up the list of the given FX output and tests whether it is at a default.
     */
    private boolean FindDefaultFXTargets(final int FXTargetNumber) {
        return FindDefaultFXTargets(GetActualFXTargets(FXTargetNumber));
    }

    /**
     * An output counts as at default only when its list holds exactly one entry of type
     * FX_SHORT_RETURN or INVALID_TARGET. A list of any other size, or a single real destination,
     * gives false.
     */
    private static boolean FindDefaultFXTargets(final ArrayList<cAudioTarget> FXTargets) {
        if (FXTargets.size() == 1) {
            final cAudioTarget.eTargetType TargetType = FXTargets.get(0).mType;
            return ((TargetType == cAudioTarget.eTargetType.FX_SHORT_RETURN)
                    || (TargetType == cAudioTarget.eTargetType.INVALID_TARGET));
        }
        return false;
    }

    /**
     * When output OurFXTargetNumber changes, the two short-return outputs of its unit must be
     * recomputed, because their defaults depend on every other output of the unit. Output 8u
     * updates 8u+1, output 8u+1 updates 8u, and any other output updates both; output 21 (relative
     * 5) updates 16 and 17.
     */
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

    /**
     * Replaces an output's single default entry with its freshly computed default and flags the
     * output in the event. Lists holding a real destination, or not holding exactly one entry, are
     * left alone.
     */
    private void UpdateFXDefault(final int FXTargetNumber, final cFXUnitIOChangeEvent FXUnitIOChangeEvent) {
        final ArrayList<cAudioTarget> FXTargets = GetActualFXTargets(FXTargetNumber);

        if (FXTargets.size() != 1) {
            // Only a single target can be at default
            return;
        }

        final cAudioTarget Current = FXTargets.get(0);
        switch (Current.mType) {
        case FX_SHORT_RETURN:
        case INVALID_TARGET:
            final cAudioTarget Default = GetDefaultFXTarget(FXTargetNumber);
            // Reference comparison. GetDefaultFXTarget returns the shared FX_SHORT_RETURN_TARGETS
            // entries or INVALID_TARGET, so an unchanged default is the same instance and raises
            // no change flag.
            if (Current != Default) {
                FXTargets.remove(Current);
                FXTargets.add(0, Default);
                FXUnitIOChangeEvent.SetFXTargetChanged(FXTargetNumber);
            }
            break;
        default:
            // Not at default - do nothing
            break;
        }
    }

    /**
     * Starts a one-entry list holding the given default. AddFXTarget and RemoveFXTarget treat a
     * list of size one holding a default as the at-default state.
     */
    private ArrayList<cAudioTarget> GetNewArrayListOfcAudioTargets(final cAudioTarget DefaultTarget) {
        final ArrayList<cAudioTarget> AudioTargets = new ArrayList<cAudioTarget>();
        AudioTargets.add(DefaultTarget);
        return AudioTargets;
    }

    /**
     * Mutes every slot; a zero-length slave array is left as it is.
     */
    private static final void InitSourceArray(final cAudioSource[] ArrayToInit) {
        for (int i = 0; i < ArrayToInit.length; ++i) {
            ArrayToInit[i] = cAudioSource.MUTED_AUDIO_SOURCE;
        }
    }

    /**
     * Marks every record as having no target.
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
        return mMultiBoxMixRackType.ordinal();
    }

    /**
     * Null while Initialise has not run or was given no stage box.
     */
    public cStageBoxDiscoveryObject GetStageBoxDiscoveryObject() {
        return mTargetStageBoxDiscoveryObject;
    }


    /**
     * Queues parameter links through the system builder between the stage box's object at host
     * name + "Channel Mapper" and this object. The inbound destination numbers are the method
     * numbers EntrypointMessage dispatches on. One command object is refilled before each add.
     */
    private void CreateAssignments(){
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // Slaves skip this block. It feeds FX inputs (32788), mix external inputs (32774 to
        // 32780), mix insert returns (32781 to 32787), talkback (32789) and PAFL (32795), which
        // are the arrays a slave has as empty.
        if (!mMultiBoxMixRackType.IsSlaveType()) {
            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            // Stage-box parameter 32821 feeds 32788, the FX input patch. The following links feed
            // 32774 to 32787 in turn, from stage-box parameters 32807 to 32820.
            ParameterLinkingCommand.mSourceParameter = 32821;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32788;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32807;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32774;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32808;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32775;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32809;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32776;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32810;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32777;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32811;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32778;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32812;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32779;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32813;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32780;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32814;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32781;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32815;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32782;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32816;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32783;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32817;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32784;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32818;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32785;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32819;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32786;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32820;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32787;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            // Talkback patch: stage-box 32822 to method 32789.
            ParameterLinkingCommand.mSourceParameter = 32822;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32789;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            // PAFL patch: stage-box 32908 to method 32795.
            ParameterLinkingCommand.mSourceParameter = 32908;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32795;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // The polarity links are made for slaves as well, and they go to the polarity object, not
        // to this one.
        ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Output Socket Polarity";
        ParameterLinkingCommand.mDestinationPath = mOutputPolarity.GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 0xFF;

        // Link each polarity parameter one to one
        for ( int PolIndex = 32768 ;
              PolIndex < 32944 ;
              PolIndex++
            ){
            // PolIndex runs from 32768 up to 32943, which is 176 parameters, the same count passed
            // to the cOutputPolarity constructor.
            ParameterLinkingCommand.mSourceParameter = PolIndex;
            ParameterLinkingCommand.mDestinationParameter = PolIndex;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }


        // Surface output patch, stage-box 32804 to method 32771. Together with the last five
        // inbound links below, it feeds methods 32768 to 32773: input channels, stage-box outputs,
        // input insert returns, surface, Remote A and Remote B. Master and slave both handle
        // these.
        ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
        ParameterLinkingCommand.mSourceParameter = 32804;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32771;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Links from this object to the stage box channel mapper
        ParameterLinkingCommand.mDestinationPath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
        // Five reverse links send this object's parameters 32790 to 32794 to stage-box parameters
        // 16384 to 16388. Those are the method numbers used by SetESADefaults, SetAUpstream,
        // SetADownstream, SetBUpstream and SetBDownstream. These links use sync 0 and pass false,
        // where the inbound links use 0xFF and true.
        ParameterLinkingCommand.mDestinationParameter = 16384;
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32790;
        ParameterLinkingCommand.mSyncToSource = 0x0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mDestinationPath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
        ParameterLinkingCommand.mDestinationParameter = 16385;
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32791;
        ParameterLinkingCommand.mSyncToSource = 0x0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mDestinationPath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
        ParameterLinkingCommand.mDestinationParameter = 16386;
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32792;
        ParameterLinkingCommand.mSyncToSource = 0x0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mDestinationPath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
        ParameterLinkingCommand.mDestinationParameter = 16387;
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32793;
        ParameterLinkingCommand.mSyncToSource = 0x0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mDestinationPath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
        ParameterLinkingCommand.mDestinationParameter = 16388;
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32794;
        ParameterLinkingCommand.mSyncToSource = 0x0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
        ParameterLinkingCommand.mSourceParameter = 32801;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
        ParameterLinkingCommand.mSourceParameter = 32803;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32770;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
        ParameterLinkingCommand.mSourceParameter = 32805;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32772;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
        ParameterLinkingCommand.mSourceParameter = 32806;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32773;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
        ParameterLinkingCommand.mSourceParameter = 32802;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32769;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    }

    /**
     * Decodes an input channel patch, then queues a cSourceAssignmentChangeEvent listing every
     * input channel whose source differed from the stored one. The event is queued even when that
     * list is empty.
     */
    private void NewIPChannelPatch(cAHNetMessage Message) {
        Vector<cStripConfig> AffectedChannels = new Vector<cStripConfig>();

        // Changed indices come back in ascending order and are turned into INPUT_CHANNEL strip
        // configs.
        for (int ChangedChannel : NewPatchDataRecieved(Message, mInputChannelSources, cAudioTarget.eTargetType.INPUT_CHANNEL_TARGET)) {
            AffectedChannels.add(new cStripConfig(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChangedChannel));
        }
        cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedInputChannelSourceChangeListenerList, new cSourceAssignmentChangeEvent(this, AffectedChannels));
    }

    /**
     * Decodes an output patch into AudioSourceArray and returns the indices that changed. For each
     * changed slot it adds the old source and then the new one to the affected list, so the
     * cOutputAssignmentChangeEvent carries pairs; the old entry is null before Initialise.
     * Afterwards it rebuilds the insert send records for this location, which for FX inputs is
     * TARGET_RACK_FX.
     */
    private ArrayList<Integer> NewOutputPatch(cAHNetMessage Message, cAudioSource[] AudioSourceArray, cAudioTarget.eTargetType TargetType) {

        Vector<cAudioSource> AffectedChannels = new Vector<cAudioSource>();
        ArrayList<Integer> ChangeList = new ArrayList<Integer>();
        cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
        int Offset = 0;

        for (int i = 0; i < AudioSourceArray.length; ++i) {
            // Slot i is decoded from offset i * SIZE_OF_AUDIO_SOURCE in the message.
            cAudioSource NewAudioSource = new cAudioSource(Message, Offset, mTraceManager);
            // A null slot counts as changed. Equal sources are skipped, so FX bookkeeping and
            // events only follow real changes.
            if (AudioSourceArray[i] == null || !AudioSourceArray[i].equals(NewAudioSource)) {
                ChangeList.add(i);
                AffectedChannels.add(AudioSourceArray[i]);
                AffectedChannels.add(NewAudioSource);

                UpdateAudioSourcesArray(AudioSourceArray, NewAudioSource, TargetType, i, FXUnitIOChangeEvent);
            }
            Offset +=  cAudioSource.SIZE_OF_AUDIO_SOURCE;
        }

        // Fired before the output event. FireEvent does nothing unless at least one FX output list
        // changed.
        FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);

        cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedOutputSourceChangeListenerList, new cOutputAssignmentChangeEvent(this, AffectedChannels));

        ParseArrayForInsertSends(AudioSourceArray, TargetType);
        return ChangeList;
    }

    /**
     * The same decode-and-compare loop as NewOutputPatch, but without old/new pairs and without
     * rebuilding insert send records. Used for input channels, insert returns, external inputs,
     * talkback and PAFL. Returns the changed slot indices in ascending order.
     */
    private ArrayList<Integer> NewPatchDataRecieved(cAHNetMessage Message, cAudioSource[] AudioSourceArray, cAudioTarget.eTargetType TargetType) {

        cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);

        int Offset = 0;

        ArrayList<Integer> AffectedChannels = new ArrayList<Integer>();

        for (int i = 0; i < AudioSourceArray.length; ++i) {
            cAudioSource NewAudioSource = new cAudioSource(Message, Offset, mTraceManager);
            if (AudioSourceArray[i] == null || !AudioSourceArray[i].equals(NewAudioSource)) {

                UpdateAudioSourcesArray(AudioSourceArray, NewAudioSource, TargetType, i, FXUnitIOChangeEvent);
                AffectedChannels.add(i);
            }
            Offset += cAudioSource.SIZE_OF_AUDIO_SOURCE;
        }
        FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
        return AffectedChannels;
    }

    /**
     * Recomputes the visible FX lists and notifies mVisibleFXChangeListenerList only when one of
     * them changed. FX mixes map onto units in order, mono first: with 2 mono and 3 stereo FX
     * mixes, mono mixes 0 and 1 are units 0 and 1, and stereo mixes 0 to 2 are units 2 to 4.
     */
    private void BuildVisibleFXChannelCollections() {
        
        // Skipped before the initial enquiry completes, and on slaves, whose FX arrays are empty.
        if(!mInitialEnquiryComplete || mMultiBoxMixRackType.IsSlaveType()){
            return;
        }

        // The mix counts come from the manager's stage box discovery object, not from
        // mTargetStageBoxDiscoveryObject.
        final int NumberOfFXMonoMixes = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
        final int NumberOfFXStereoMixes = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes;

        // Copies of the previous contents, kept to detect a change once the lists have been
        // rebuilt.
        ArrayList<Integer> OldVisibleMonoFXSendChannels =  (ArrayList<Integer>)mVisibleMonoFXSendChannels.clone();
        ArrayList<Integer> OldVisibleStereoFXSendChannels =  (ArrayList<Integer>)mVisibleStereoFXSendChannels.clone();
        ArrayList<Integer> OldVisibleFXReturnChannels =  (ArrayList<Integer>)mVisibleFXReturnChannels.clone();

        mVisibleMonoFXSendChannels.clear();
        mVisibleStereoFXSendChannels.clear();
        mVisibleFXReturnChannels.clear();

        // A mono FX mix is listed when input u*4 of its unit holds SOURCE_FX_SHORT_SEND.
        for(int i=0; i<NumberOfFXMonoMixes; ++i ){
            if(GetFXSource( i * 4 ).mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND){
                mVisibleMonoFXSendChannels.add(i);
            }
        }

        for(int i=NumberOfFXMonoMixes; i<(NumberOfFXMonoMixes + NumberOfFXStereoMixes); ++i ){
            if(GetFXSource( i * 4 ).mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND){
                // Stored relative to the first stereo unit: with 2 mono mixes, unit 3 is stereo
                // mix 1.
                mVisibleStereoFXSendChannels.add(i-NumberOfFXMonoMixes);
            }
        }

        // Returns are checked for all eight units, whatever the mix counts are.
        for(int i=0; i<8; ++i ){
            if(IsFXReturnShort( i )){
                mVisibleFXReturnChannels.add(i);
            }
        }

        // Each list is built in ascending order without duplicates, so containsAll plus equal size
        // means the contents are the same.
        if(!OldVisibleMonoFXSendChannels.containsAll(mVisibleMonoFXSendChannels)
                || OldVisibleMonoFXSendChannels.size() != mVisibleMonoFXSendChannels.size()
                || !OldVisibleStereoFXSendChannels.containsAll(mVisibleStereoFXSendChannels)
                || OldVisibleStereoFXSendChannels.size() != mVisibleStereoFXSendChannels.size()
                || !OldVisibleFXReturnChannels.containsAll(mVisibleFXReturnChannels)
                || OldVisibleFXReturnChannels.size() != mVisibleFXReturnChannels.size()
                ){
            cUtilityMethods.InvokeOnEventThreadOrInvokeLater(mVisibleFXChangeListenerList, mChangeEvent);
        }

    }

	/** Method to query the FX Unit passed for the IO Configuration.
	 * This will return either true or false
	 * true = short
	 * false = long
	 * @param FXUnit
	 * @return */
	@SuppressWarnings("WeakerAccess")
	public boolean IsFXSendShort(int FXUnit)
	{
		// Reads only the unit's first input slot, FXUnit*4; unit 2 is decided by input 8 alone.
		return mFXSources[FXUnit*4].mType == eSourceType.SOURCE_FX_SHORT_SEND;
	}	

	/** Method to Query the FX Unit passed for the IO configuration of FX returns.
	 * @param fxUnit
	 * @return True if Short return, False if long return */
	@SuppressWarnings("WeakerAccess")
	public boolean IsFXReturnShort(int fxUnit)
	{
		// Tests only output FXUnit*8. It is true when that list holds exactly one entry and the
		// entry is FX_SHORT_RETURN; a list holding any real destination gives false.
		ArrayList<cAudioTarget> fxTarget = GetActualFXTargets(fxUnit*8);
		return (fxTarget.size() == 1) && (fxTarget.get(0).mType == eTargetType.FX_SHORT_RETURN);
	}		

	/** Method that will return a copy of the list of visible FX Send Mono channels
	 * @return ArrayList of visible FX Send Mono Channels */
	@SuppressWarnings("unchecked")
	public ArrayList<Integer> GetVisibleMonoFXSendChannelsCopy()
	{
		return (ArrayList<Integer>)mVisibleMonoFXSendChannels.clone();
	}

	/** Method that will return a copy of the list of visible FX Send Stereo channels
	 * @return ArrayList of visible FX Send Stereo Channels */
	@SuppressWarnings("unchecked")
	public ArrayList<Integer> GetVisibleStereoFXSendChannelsCopy()
	{
		return (ArrayList<Integer>)mVisibleStereoFXSendChannels.clone();
	}

	/** Method that will return a copy of the list of visible FX Returns
	 * @return ArrayList of visible FX Return channels */
	@SuppressWarnings("unchecked")
	public ArrayList<Integer> GetVisibleFXReturnChannelsCopy()
	{
		return (ArrayList<Integer>)mVisibleFXReturnChannels.clone();
	}	

	/** Method that will return true if the channel strip number passed for an FX Send Mono channel is below the
	 * Mix Configuration number of mono fx mixes and is visible, otherwise return false
	 * @param ChannelStripTypeNumber - The number of the channel strip to check
	 * @return True if valid, False if invalid */
	@SuppressWarnings("WeakerAccess")
	public boolean IsValidVisibleMonoFXSendChannel(int ChannelStripTypeNumber)
	{
		return (ChannelStripTypeNumber < mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) && mVisibleMonoFXSendChannels.contains(ChannelStripTypeNumber);
	}

	/** Method that will return true if the channel strip number passed for an FX Send Stereo channel is below the
	 * Mix Configuration number of stereo fx mixes and is visible, otherwise return false
	 * @param ChannelStripTypeNumber - The number of the channel strip to Check
	 * @return True if Valid, False if invalid */
	@SuppressWarnings("WeakerAccess")
	public boolean IsValidVisibleStereoFXSendChannel(int ChannelStripTypeNumber)
	{
		return (ChannelStripTypeNumber < mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes) && mVisibleStereoFXSendChannels.contains(ChannelStripTypeNumber);
	}

	/** Marks the insert send record of the old source on a reassigned output as invalid.
	 * @param OldSource - the old cAudioSource on the output that will be removed */
	private void CheckAndMuteMixInsertSendRecords(cAudioSource OldSource)
	{
		// GetInsertSendArrayForSourceType gives null for anything that is not an insert send, so
		// only an insert send clears a record, at index OldSource.mNumber. A null OldSource does
		// nothing.
		if (OldSource != null)
		{
			cAudioTarget [] InsertSendTargetArray = GetInsertSendArrayForSourceType(OldSource.mType);

			if (InsertSendTargetArray != null)
				InsertSendTargetArray[OldSource.mNumber] = cAudioTarget.INVALID_TARGET;			
		}
	}

	/**
	 * Method to return the cAudioSource currently associated with the given input channel strip
	 * @param InputSourceNumber The channel number to return the source for
	 * @return The cAudioSource for the given input number
	 */
	public cAudioSource GetInputChannelSource(final int InputSourceNumber)
	{
		// Valid indices are 0 to 63; entries are null until Initialise has run.
		return mInputChannelSources[InputSourceNumber];
	}

	/** Sets all of the input sources in one block
	 * @param AudioSource the new sources for the inputs.*/
	@SuppressWarnings("WeakerAccess")
	public void SetInputChannelSources(final cAudioSource [] AudioSource)
	{
		// A null entry in AudioSource leaves that channel unchanged and keeps it out of the
		// affected list. Each non-null entry is stored as a new cAudioSource built from it.
		// AudioSource must have at least 64 entries, since every input index is read. The whole
		// array then goes out as method 32768, the method EntrypointMessage decodes for input
		// patches.
		cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
		final Vector<cStripConfig> AffectedChannels = new Vector<>();
		
		for (int i=0;i<mInputChannelSources.length;i++)
		{
			if (AudioSource[i] != null)
			{
				UpdateAudioSourcesArray(mInputChannelSources, new cAudioSource(AudioSource[i]),eTargetType.INPUT_CHANNEL_TARGET, i, FXUnitIOChangeEvent);		
				AffectedChannels.add(new cStripConfig(eChannelStripType.INPUT_CHANNEL,i));
			}
		}

		FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
		cUtilityMethods.InvokeLaterFireChangeEvent(mInputChannelSourceChangeListenerList,mChangeEvent);	
		cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedInputChannelSourceChangeListenerList, new cSourceAssignmentChangeEvent(this,AffectedChannels));


		int Offset = 0;
		// Connection and destination are both set to 0xFFFF, as in every broadcast in this class.
		mMessage.mConnectionId = 0xFFFF;
		mMessage.mDestination = 0xFFFF;

		// Two bytes per channel, the type ordinal and then the number, so 64 channels give a
		// length of 128.
		mMessage.SetLength(mInputChannelSources.length * 2);
		mMessage.mMethod = 32768;

		for (int Slot=0;Slot < mInputChannelSources.length;Slot++)
		{
			mMessage.SetDataBufferBYTE(mInputChannelSources[Slot].mType.ordinal(), Offset++);
			mMessage.SetDataBufferBYTE(mInputChannelSources[Slot].mNumber, Offset++);
		}
		
		InformOtherObjects(mMessage);
	}

	/** Sets the specific source of only one channel
	 * @param ChannelNumber The number of the Channel Strip / Input number to set.
	 * @param AudioSource The cAudioSource of the input.*/
	@SuppressWarnings("unused")
	public void SetInputChannelSource(int ChannelNumber, cAudioSource AudioSource)
	{
		// The single-channel form of the block setter. It stores the caller's object itself, and
		// ChannelNumber must be 0 to 63. The full 64-channel array is still broadcast.
		final Vector<cStripConfig> AffectedChannels = new Vector<>();
		cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
		UpdateAudioSourcesArray(mInputChannelSources, AudioSource, eTargetType.INPUT_CHANNEL_TARGET, ChannelNumber, FXUnitIOChangeEvent);		
		FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
		cUtilityMethods.InvokeLaterFireChangeEvent(mInputChannelSourceChangeListenerList,mChangeEvent);
		AffectedChannels.add(new cStripConfig(eChannelStripType.INPUT_CHANNEL,ChannelNumber));		
		cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedInputChannelSourceChangeListenerList, new cSourceAssignmentChangeEvent(this,AffectedChannels));
		
		int Offset = 0;
		mMessage.mConnectionId = 0xFFFF;
		mMessage.mDestination = 0xFFFF;

		mMessage.SetLength(mInputChannelSources.length * 2);
		mMessage.mMethod = 32768;

		for (int Slot=0;Slot < mInputChannelSources.length;Slot++)
		{
			mMessage.SetDataBufferBYTE(mInputChannelSources[Slot].mType.ordinal(), Offset++);
			mMessage.SetDataBufferBYTE(mInputChannelSources[Slot].mNumber, Offset++);
		}
		
		InformOtherObjects(mMessage);		
	}

	/**
	 * Method to return the cAudioSource currently associated with the given StageBox Output
	 * @param StageBoxOutputSourceNumber which Source Number to return for
	 * @return the cAudioSource for the given output source number
	 */
	public cAudioSource GetStageBoxOutputSource(final int StageBoxOutputSourceNumber)
	{
		// Indices past the end give MUTED_AUDIO_SOURCE rather than failing. With no stage box the
		// array is empty, so every index from 0 upward returns muted.
		if (StageBoxOutputSourceNumber > mStageBoxOutputSources.length-1)
		{
			return cAudioSource.MUTED_AUDIO_SOURCE;
		}
		return mStageBoxOutputSources[StageBoxOutputSourceNumber];
	}

	/**
	 * Method to set the Output source for the given stagebox output. Changes
	 * are also sent to other objects via InformOtherObjects(Message)
	 * @param StageBoxOutput The Stagebox output number to set
	 * @param AudioSource The audio source to set it to
	 */
	@SuppressWarnings("unused")
	public void SetStageBoxOutputSource(int StageBoxOutput,cAudioSource AudioSource)
	{
		// Records the old and new source as the affected pair, updates the slot with FX
		// bookkeeping, queues events and broadcasts every stage-box slot as method 32769. Then it
		// rebuilds the stage-box insert send records and clears the record of the old source if
		// that was an insert send.
		cAudioSource CurrentUsage = mStageBoxOutputSources[StageBoxOutput];
		
		Vector<cAudioSource> Affected = new Vector<>();
		Affected.add(CurrentUsage);
		Affected.add(AudioSource);
		
		cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
		UpdateAudioSourcesArray(mStageBoxOutputSources, AudioSource, eTargetType.TARGET_LOCATION_STAGEBOX, StageBoxOutput, FXUnitIOChangeEvent);
		FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
		cUtilityMethods.InvokeLaterFireChangeEvent(mStageBoxOutputSourceChangeListenerList,mChangeEvent);
		cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedOutputSourceChangeListenerList,new cOutputAssignmentChangeEvent(this,Affected));
		
		int Offset = 0;
		mMessage.mConnectionId = 0xFFFF;
		mMessage.mDestination = 0xFFFF;

		mMessage.SetLength(mStageBoxOutputSources.length * 2);
		mMessage.mMethod = 32769;		

		for (int Slot=0;Slot < mStageBoxOutputSources.length;Slot++)
		{
			mMessage.SetDataBufferBYTE(mStageBoxOutputSources[Slot].mType.ordinal(), Offset++);
			mMessage.SetDataBufferBYTE(mStageBoxOutputSources[Slot].mNumber, Offset++);
		}
		
		InformOtherObjects(mMessage);
		// The rebuild comes before the clear, so the old source's record ends at INVALID_TARGET
		// even if that send still appears on another stage-box output.
		ParseArrayForInsertSends(mStageBoxOutputSources, eTargetType.TARGET_LOCATION_STAGEBOX);
		CheckAndMuteMixInsertSendRecords(CurrentUsage);
	}

	/** Change multiple input channel's assignments from one block launch.
	 * @param IPStart - The first input to change.
	 * @param IPEnd - the last input to change.
	 * @param SourceType - the SourceType to use in the assignment.
	 * @param FirstAudioSourceNumber - the AudioSource number for the first one
	 * The remaining source numbers are incremented. */
	public void SetRangeInputSources(int IPStart, int IPEnd, eSourceType SourceType, int FirstAudioSourceNumber)
	{
		// Types for which IsPhysicalInput holds are refused with three trace lines and no change.
		// Otherwise inputs IPStart to IPEnd inclusive get consecutive numbers of SourceType:
		// IPStart 4, IPEnd 6 and first number 10 give inputs 4, 5 and 6 the sources 10, 11 and 12.
		if (SourceType.IsPhysicalInput())
		{
			cUtilityMethods.SendTrace("cChannelMapperDiscovery::SetRangeInputSources("+IPStart+", "+IPEnd+", "+SourceType+", "+FirstAudioSourceNumber+")",mTraceManager,false);
			cUtilityMethods.SendTrace("Attempt to Use SetRAngeInputSources for things that might conflict with Inserts",mTraceManager,false);
			cUtilityMethods.SendTrace("Just a Warning - please investigate", mTraceManager, false);			
			return;
		}
		
		final Vector<cStripConfig> AffectedChannels = new Vector<>();			
		cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
		
		for (int i = IPStart;i<=IPEnd;i++)
		{
			UpdateAudioSourcesArray(mInputChannelSources, new cAudioSource(SourceType, FirstAudioSourceNumber++), eTargetType.INPUT_CHANNEL_TARGET, i, FXUnitIOChangeEvent);
			AffectedChannels.add(new cStripConfig(eChannelStripType.INPUT_CHANNEL,i));			
		}
		// Broadcasts the whole input array as method 32768 before the events are queued, not just
		// the changed range.
		FlushSettings(mInputChannelSources,32768);

		FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
		cUtilityMethods.InvokeLaterFireChangeEvent(mInputChannelSourceChangeListenerList,mChangeEvent);
		cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedInputChannelSourceChangeListenerList, new cSourceAssignmentChangeEvent(this,AffectedChannels));
	}

	/**
	 * Broadcasts a whole source array to all nodes under the given method number, two bytes per
	 * slot (type ordinal, then number). An empty array gives a zero-length message.
	 */
	private void FlushSettings(cAudioSource [] SourceArray,int Parameter)
	{
		mMessage.mConnectionId = 0xFFFF;
		mMessage.mDestination = 0xFFFF;

		mMessage.SetLength(SourceArray.length * 2);
		mMessage.mMethod = Parameter;

		int Offset  = 0;
		for (int Slot=0;Slot < SourceArray.length;Slot++)
		{
			mMessage.SetDataBufferBYTE(SourceArray[Slot].mType.ordinal(), Offset++);
			mMessage.SetDataBufferBYTE(SourceArray[Slot].mNumber, Offset++);
		}

		InformOtherObjects(mMessage);		
	}

	/** This method checks for common source on the selected outputs, and returns true if ALL
	 * selected outputs match the defined range.
	 * @param OutputList - Outputs to check
	 * @param SourceType - Type - A / B / DX etc
	 * @param StartChannelNum - The number to start from
	 * @param TargetType - Stagebox, Surface, Remote A or Remote B
	 * @return True if ALL selected have the same source, False otherwise */
	public boolean CompareRangeOfSources(Vector<Integer> OutputList,eSourceType SourceType,int StartChannelNum,eTargetType TargetType)
	{
		// Builds the expected source for each listed output, numbered from StartChannelNum upward
		// in SourceType, and returns false at the first output whose stored source differs.
		// Checking stops once the numbers pass GetNumberOfAvailableSources, unless that is -1 for
		// no limit. Outputs beyond the available sources are therefore not compared, and an empty
		// list gives true.
		cAudioSource [] Target;
		int Index = 0;

		switch (TargetType)
		{
			case TARGET_LOCATION_STAGEBOX:
				Target = mStageBoxOutputSources;
				break;
			case TARGET_LOCATION_SURFACE:
				Target = mSurfaceOutputSources;
				break;

			case TARGET_LOCATION_REMOTE_A:
				// For Remote A, OutputList must be sorted ascending for binarySearch. Entries up
				// to 31 are checked as surface outputs by a recursive call, and the rest are
				// checked here, with the start number advanced past the surface part.
				Index = Collections.binarySearch(OutputList, NUMBER_SURFACE_AUDIO_A_CHANNELS - 1);

				if (Index >= 0)
				{
					// We Have the item itself in the list
					Index++;
					// Key found at position p: entries 0 to p go to the surface check. For the
					// list [30, 31, 40], 31 is at position 1, so Index becomes 2, [30, 31] is
					// checked on the surface, and output 40 is compared against StartChannelNum +
					// 2.
					Vector<Integer> SurfaceSubList = new Vector<>(OutputList.subList(0,Index));
					if (!CompareRangeOfSources(SurfaceSubList,SourceType,StartChannelNum,eTargetType.TARGET_LOCATION_SURFACE))
						return false;
					StartChannelNum += SurfaceSubList.size();
				}
				else if (Index < -1)
				{
					// We Have the position in the list inferred,not the actual item.
					Index = -(Index+1);

					// When the key is missing, binarySearch returns -(insertion point) - 1. An
					// Index below -1 means at least one entry is below 31. For [5, 40], Index is
					// -2, the insertion point is 1, and [5] is checked on the surface.
					Vector<Integer> SurfaceSubList = new Vector<>(OutputList.subList(0,Index));
					if (!CompareRangeOfSources(SurfaceSubList,SourceType,StartChannelNum,eTargetType.TARGET_LOCATION_SURFACE))
						return false;
					StartChannelNum += SurfaceSubList.size();
				}
				else
				{
					// No surface outputs in the list, start from the beginning
					Index = 0;
				}

				// The else branch covers Index -1, an insertion point of 0. Every listed output is
				// then 32 or more, and the loop starts at list position 0.
				Target = mRemoteAOutputSources;
				break;
			case TARGET_LOCATION_REMOTE_B:
				Target = mRemoteBOutputSources;
				break;

			default:
				// Any other target type, such as an FX or input target, is rejected with an
				// IllegalArgumentException.
				throw new IllegalArgumentException("Unhandled Traget Type in CompareRangeOfSources. "+TargetType);
		}
		int NumberOfType = GetNumberOfAvailableSources(SourceType);

		// Worked example: SOURCE_MONO_AUX_OUTS with 12 mono auxes, start 10 and five outputs
		// compares only the first two outputs, against aux outs 10 and 11.
		for (int i = Index, AssignNum = StartChannelNum; i < OutputList.size() && (NumberOfType == -1 || AssignNum < NumberOfType); AssignNum++, i++)
		{
			cAudioSource TempSrc = new cAudioSource(SourceType, AssignNum);
			// OutputList values index the chosen array directly, so each must be a valid slot of
			// it.
			if (! TempSrc.equals(Target[OutputList.elementAt(i)]))
				return false;
		}
		
		return true;
	}

	/** This method is used to map a contiguous "range" of sources to a contiguous "range"
	 * of stagebox outputs. The source number is incremented by 1 for each
	 * consecutive output
	 * @param OutputList - Outputs to set from the Range
	 * @param SourceType - Type of source to use
	 * @param StartChannelNum - The number to start from */
	public void SetStageBoxRangeOutputSources(Vector<Integer> OutputList,eSourceType SourceType,int StartChannelNum)
	{
		// Gives the listed stage-box outputs, in list order, SourceType numbers from
		// StartChannelNum upward, and stops when the numbers run out. Outputs past that point keep
		// their sources. After one broadcast of every slot as 32769, the stage-box insert send
		// records are rebuilt and the records of the replaced sources are cleared.
		int NumberOfType = GetNumberOfAvailableSources(SourceType);

		Vector<cAudioSource> Affected = new Vector<>();
		cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
		
		// Worked example: with 8 stereo groups (16 sources), start 14 and four outputs, only the
		// first two outputs are set, to 14 and 15.
		for (int i = 0, AssignNum = StartChannelNum; i < OutputList.size() && (NumberOfType == -1 || AssignNum < NumberOfType); AssignNum++, i++)
		{
			cAudioSource TempSrc = new cAudioSource(SourceType, AssignNum);
			
			Affected.add(mStageBoxOutputSources[OutputList.elementAt(i)]);
			Affected.add(TempSrc);
			
			UpdateAudioSourcesArray(mStageBoxOutputSources, TempSrc, 
			eTargetType.TARGET_LOCATION_STAGEBOX, OutputList.elementAt(i), FXUnitIOChangeEvent);
		}
		
		FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
		cUtilityMethods.InvokeLaterFireChangeEvent(mStageBoxOutputSourceChangeListenerList,mChangeEvent);	
		cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedOutputSourceChangeListenerList, new cOutputAssignmentChangeEvent(this,Affected));
		
		int Offset = 0;
		mMessage.mConnectionId = 0xFFFF;
		mMessage.mDestination = 0xFFFF;

		mMessage.SetLength(mStageBoxOutputSources.length * 2);
		mMessage.mMethod = 32769;		

		for (int Slot=0;Slot < mStageBoxOutputSources.length;Slot++)
		{
			mMessage.SetDataBufferBYTE(mStageBoxOutputSources[Slot].mType.ordinal(), Offset++);
			mMessage.SetDataBufferBYTE(mStageBoxOutputSources[Slot].mNumber, Offset++);
		}
		
		InformOtherObjects(mMessage);
		ParseArrayForInsertSends(mStageBoxOutputSources, eTargetType.TARGET_LOCATION_STAGEBOX);
		// Even indices of Affected hold the replaced sources and odd indices the new ones, so
		// stepping by two visits only the replaced sources.
		for (int Slot=0;Slot < Affected.size();Slot+=2)
			CheckAndMuteMixInsertSendRecords(Affected.get(Slot));
	}

	/** This method is used to map a contiguous "range" of sources to a contiguous "range"
	 * of Surface outputs. The source number is incremented by 1 for each
	 * consecutive output
	 * @param OutputList - Outputs to set from the Range
	 * @param SourceType - Type of source to use
	 * @param StartChannelNum - The number to start from */
	public void SetSurfaceRangeOutputSources(Vector<Integer> OutputList,eSourceType SourceType,int StartChannelNum)
	{
		// Same pattern for surface outputs, broadcast as method 32771, the surface patch method
		// that EntrypointMessage decodes.
		int NumberOfType = GetNumberOfAvailableSources(SourceType);

		Vector<cAudioSource> Affected = new Vector<>();
		cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
		
		for (int i = 0, AssignNum = StartChannelNum; i < OutputList.size() && (NumberOfType == -1 || AssignNum < NumberOfType); AssignNum++, i++)
		{
			cAudioSource TempSrc = new cAudioSource(SourceType, AssignNum);

			Affected.add(mSurfaceOutputSources[OutputList.elementAt(i)]);
			Affected.add(TempSrc);
			
			UpdateAudioSourcesArray(mSurfaceOutputSources, TempSrc, 
			eTargetType.TARGET_LOCATION_SURFACE, OutputList.elementAt(i), FXUnitIOChangeEvent);
		}
		
		FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
		cUtilityMethods.InvokeLaterFireChangeEvent(mSurfaceOutputSourceChangeListenerList,mChangeEvent);
		cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedOutputSourceChangeListenerList,new cOutputAssignmentChangeEvent(this,Affected));
		
		int Offset = 0;
		mMessage.mConnectionId = 0xFFFF;
		mMessage.mDestination = 0xFFFF;

		mMessage.SetLength(mSurfaceOutputSources.length * 2);
		mMessage.mMethod = 32771;

		for (int Slot=0;Slot < mSurfaceOutputSources.length;Slot++)
		{
			mMessage.SetDataBufferBYTE(mSurfaceOutputSources[Slot].mType.ordinal(), Offset++);
			mMessage.SetDataBufferBYTE(mSurfaceOutputSources[Slot].mNumber, Offset++);
		}
		
		InformOtherObjects(mMessage);
		ParseArrayForInsertSends(mSurfaceOutputSources, eTargetType.TARGET_LOCATION_SURFACE);
		for (int Slot=0;Slot < Affected.size();Slot+=2)
			CheckAndMuteMixInsertSendRecords(Affected.get(Slot));
	}	

	/** This method is used to map a contiguous "range" of sources to a contiguous "range"
	 * of remote a outputs. The source number is incremented by 1 for each
	 * consecutive output. Outputs up to NUMBER_SURFACE_AUDIO_A_CHANNELS are treated as Surface outputs,
	 * the rest are treated as remote outputs
	 * @param OutputList - Outputs to set from the Range
	 * @param SourceType - Type of source to use
	 * @param StartChannelNum - The number to start from */
	public void SetRemoteARangeOutputSources(Vector<Integer> OutputList,eSourceType SourceType,int StartChannelNum)
	{
		// Outputs up to 31 go to SetSurfaceRangeOutputSources and the rest to the Remote A array;
		// the list must be sorted ascending for the binary search. The surface part and the Remote
		// A part each queue their own events and broadcasts, as 32771 and 32772.
		int Index = Collections.binarySearch(OutputList, NUMBER_SURFACE_AUDIO_A_CHANNELS - 1);
		
		if (Index >= 0)
		{
			// We Have the item itself in the list
			Index++;
			Vector<Integer> SurfaceSubList = new Vector<>(OutputList.subList(0,Index));
			SetSurfaceRangeOutputSources(SurfaceSubList,SourceType,StartChannelNum);
			// Numbering continues after the surface part: with outputs [30, 31, 40] and start 0,
			// outputs 30 and 31 get 0 and 1, and output 40 gets 2.
			StartChannelNum += SurfaceSubList.size();
		}
		else if (Index < -1) 
		{
			// We Have the position in the list inferred,not the actual item.
			Index = -(Index+1);
		
			// With [5, 40], Index -2 becomes the insertion point 1, so only [5] goes to the
			// surface setter.
			Vector<Integer> SurfaceSubList = new Vector<>(OutputList.subList(0,Index));
			SetSurfaceRangeOutputSources(SurfaceSubList,SourceType,StartChannelNum);
			
			StartChannelNum += SurfaceSubList.size();
		}		
		else
		{
			// Value not in Range, reset back to 0
			Index = 0;
		}
		
		// The source limit is checked again here against the advanced start number, which moved by
		// the full length of the surface sublist.
		int NumberOfType = GetNumberOfAvailableSources(SourceType);

		Vector<cAudioSource> Affected = new Vector<>();
		cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
		
		for (int i = Index, AssignNum = StartChannelNum; i < OutputList.size() && (NumberOfType == -1 || AssignNum < NumberOfType); AssignNum++, i++)
		{
			cAudioSource TempSrc = new cAudioSource(SourceType, AssignNum);
			
			Affected.add(mRemoteAOutputSources[OutputList.elementAt(i)]);
			Affected.add(TempSrc);
			
			UpdateAudioSourcesArray(mRemoteAOutputSources, TempSrc, 
			eTargetType.TARGET_LOCATION_REMOTE_A, OutputList.elementAt(i), FXUnitIOChangeEvent);
		}
		
		FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
		cUtilityMethods.InvokeLaterFireChangeEvent(mRemoteAOutputSourceChangeListenerList,mChangeEvent);
		cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedOutputSourceChangeListenerList,new cOutputAssignmentChangeEvent(this,Affected));
		
		int Offset = 0;
		mMessage.mConnectionId = 0xFFFF;
		mMessage.mDestination = 0xFFFF;

		mMessage.SetLength(mRemoteAOutputSources.length * 2);
		mMessage.mMethod = 32772;

		for (int Slot=0;Slot < mRemoteAOutputSources.length;Slot++)
		{
			mMessage.SetDataBufferBYTE(mRemoteAOutputSources[Slot].mType.ordinal(), Offset++);
			mMessage.SetDataBufferBYTE(mRemoteAOutputSources[Slot].mNumber, Offset++);
		}
		
		InformOtherObjects(mMessage);
		ParseArrayForInsertSends(mRemoteAOutputSources, eTargetType.TARGET_LOCATION_REMOTE_A);
		for (int Slot=0;Slot < Affected.size();Slot+=2)
			CheckAndMuteMixInsertSendRecords(Affected.get(Slot));
	}

    /**
     * Sets all the outputs on the Remote B Rack in the Range supplied
     * respecting the available number of inputs for the Type
     *
     * @param OutputList      List of Remote B Row Numbers
     * @param SourceType      Type of Source
     * @param StartChannelNum Start Channel for the Type
     */
    public void SetRemoteBRangeOutputSources(Vector<Integer> OutputList, cAudioSource.eSourceType SourceType, int StartChannelNum) {
        // Same as the other range setters, with the limit enforced by an explicit break.
        // Broadcasts as 0x8005 (32773), the Remote B method EntrypointMessage decodes, then
        // rebuilds the Remote B send records and clears the replaced sources' records.
        int NumberOfType = GetNumberOfAvailableSources(SourceType);
        Vector<cAudioSource> Affected = new Vector<cAudioSource>();
        cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);

        for (int AssignNum = StartChannelNum, listIndex = 0; listIndex < OutputList.size(); listIndex++, AssignNum++) {
            if (NumberOfType != -1 && AssignNum >= NumberOfType) {
                break;
            }
            cAudioSource TempSrc = new cAudioSource(SourceType, AssignNum);
            Affected.add(mRemoteBOutputSources[OutputList.elementAt(listIndex)]);
            Affected.add(TempSrc);
            UpdateAudioSourcesArray(mRemoteBOutputSources, TempSrc, cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B, OutputList.elementAt(listIndex), FXUnitIOChangeEvent);
        }

        FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
        cUtilityMethods.InvokeLaterFireChangeEvent(mRemoteBOutputSourceChangeListenerList, mChangeEvent);
        cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedOutputSourceChangeListenerList, new cOutputAssignmentChangeEvent(this, Affected));

        int Offset = 0;
        /***** Now inform all other connected objects *****/
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF; // All Nodes
        mMessage.SetLength(2 * mRemoteBOutputSources.length);

        mMessage.mMethod = 0x8005;
        for (int sourceIndex = 0; sourceIndex < mRemoteBOutputSources.length; sourceIndex++) {
            mMessage.SetDataBufferBYTE(mRemoteBOutputSources[sourceIndex].mType.ordinal(), Offset++);
            mMessage.SetDataBufferBYTE(mRemoteBOutputSources[sourceIndex].mNumber, Offset++);
        }
        InformOtherObjects(mMessage);

        ParseArrayForInsertSends(mRemoteBOutputSources, cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B);

        for (int affectedIndex = 0; affectedIndex < Affected.size(); affectedIndex += 2) {
            CheckAndMuteMixInsertSendRecords(Affected.get(affectedIndex));
        }
    }

    /********************************/

    public void SetTalkbackSource(cAudioSource Source) {
        // Master only, since a slave's talkback array has no slot 0. The message 0x8015 (32789,
        // the talkback method EntrypointMessage decodes) carries just the type ordinal and the
        // number. Talkback gets no insert-send rebuild.
        cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
        UpdateAudioSourcesArray(mTalkbackSource, Source, cAudioTarget.eTargetType.TALKBACK, 0, FXUnitIOChangeEvent);
        FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
        cUtilityMethods.InvokeLaterFireChangeEvent(mTalkbackSourceChangeListenerList, mChangeEvent);

        /***** Now inform all other connected objects *****/
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF; // All Nodes
        mMessage.SetLength(2);

        mMessage.mMethod = 0x8015;
        mMessage.SetDataBufferBYTE(mTalkbackSource[0].mType.ordinal(), 0);
        mMessage.SetDataBufferBYTE(mTalkbackSource[0].mNumber, 1);
        InformOtherObjects(mMessage);
    }

    /**
     * Master only, like the setter.
     */
    public cAudioSource GetTalkbackSource() {
        return mTalkbackSource[0];
    }      // Convenience

    /********************************/

    public void SetPAFLExternalInputSource(cAudioSource LeftSource, cAudioSource RightSource) {
        // The left source goes to slot 0 and the right to slot 1, under one FX event, and both are
        // broadcast as 0x801B (32795). Master only, since slave arrays are empty.
        cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
        UpdateAudioSourcesArray(mPAFLExternalInputSources, LeftSource, cAudioTarget.eTargetType.PAFL, 0, FXUnitIOChangeEvent);
        UpdateAudioSourcesArray(mPAFLExternalInputSources, RightSource, cAudioTarget.eTargetType.PAFL, 1, FXUnitIOChangeEvent);
        FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
        cUtilityMethods.InvokeLaterFireChangeEvent(mPAFLExternalInputSourceChangeListenerList, mChangeEvent);

        int Offset = 0;
        /***** Now inform all other connected objects *****/
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF; // All Nodes
        mMessage.mMethod = 0x801B;
        mMessage.SetLength(2 * mPAFLExternalInputSources.length);   // Left & Right
        for (int sourceIndex = 0; sourceIndex < mPAFLExternalInputSources.length; sourceIndex++) {
            mMessage.SetDataBufferBYTE(mPAFLExternalInputSources[sourceIndex].mType.ordinal(), Offset++);
            mMessage.SetDataBufferBYTE(mPAFLExternalInputSources[sourceIndex].mNumber, Offset++);
        }
        InformOtherObjects(mMessage);
    }

    /********************************/
    public cAudioSource GetLeftPAFLExternalInputSource() {
        return mPAFLExternalInputSources[0];
    }  // Convenience

    public cAudioSource GetRightPAFLExternalInputSource() {
        return mPAFLExternalInputSources[1];
    } // Convenience

    /**
     * Gets the Current Mapping for Surface Output
     *
     * @param SurfaceOutputSourceNumber Output of concern IN THE GROUP i.e. Output 1 is 0
     */
    public cAudioSource GetSurfaceOutputSource(int SurfaceOutputSourceNumber) {
        return mSurfaceOutputSources[SurfaceOutputSourceNumber];
    }

    /**
     * Set Surface Output Mapping
     */
    public void SetSurfaceOutputSource(int SurfaceOutput, cAudioSource AudioSource) {
        // Single-output form of the surface range setter; it broadcasts every surface slot as
        // 0x8003 (32771). Unlike the range setters it does not rebuild the surface insert send
        // records; it only clears the old source's record.
        cAudioSource CurrentUsage = mSurfaceOutputSources[SurfaceOutput];
        Vector<cAudioSource> Affected = new Vector<cAudioSource>();
        Affected.add(CurrentUsage);
        Affected.add(AudioSource);

        cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);

        UpdateAudioSourcesArray(mSurfaceOutputSources, AudioSource, cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE, SurfaceOutput, FXUnitIOChangeEvent);
        FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
        cUtilityMethods.InvokeLaterFireChangeEvent(mSurfaceOutputSourceChangeListenerList, mChangeEvent);
        cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedOutputSourceChangeListenerList, new cOutputAssignmentChangeEvent(this, Affected));


        int Offset = 0;
        /***** Now inform all other connected objects *****/
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF; // All Nodes
        mMessage.SetLength(2 * mSurfaceOutputSources.length);   // Type & Number per output

        mMessage.mMethod = 0x8003;
        for (int sourceIndex = 0; sourceIndex < mSurfaceOutputSources.length; sourceIndex++) {
            mMessage.SetDataBufferBYTE(mSurfaceOutputSources[sourceIndex].mType.ordinal(), Offset++);
            mMessage.SetDataBufferBYTE(mSurfaceOutputSources[sourceIndex].mNumber, Offset++);
        }
        InformOtherObjects(mMessage);
        CheckAndMuteMixInsertSendRecords(CurrentUsage);
    }

    /**************************************/

    /**
     * Returns the RemoteA Output Source for the Number
     * Use this to always address a RemoteA Output as it
     * should maintain the surface channel link
     *
     * @param OutputSourceNumber (Zero Based)
     * @return RemoteA Output Source of Surface Output ( <  NUMBER_SURFACE_AUDIO_A_CHANNELS )
     */
    public cAudioSource GetRemoteAOutputSource(int OutputSourceNumber) {
        // Three cases. An index of 64 or more is traced and gives null. Below 32 the surface array
        // is read, so Remote A slot 5 is surface output 5. Otherwise the Remote A slot itself is
        // returned.
        if (OutputSourceNumber >= mRemoteAOutputSources.length) {
            mTraceManager.Trace("Remote A Source Number Exceeded in GetRemoteAOutputSource");
            return null;
        } else if (OutputSourceNumber < NUMBER_SURFACE_AUDIO_A_CHANNELS) {
            return mSurfaceOutputSources[OutputSourceNumber];
        } else {
            return mRemoteAOutputSources[OutputSourceNumber];
        }
    }

    /**
     * Set RemoteA Output Source
     * The first NUMBER_SURFACE_AUDIO_A_CHANNELS outputs are mapped to
     * the surface outputs, so those are set through SetSurfaceOutputSource.
     *
     * @param SurfaceOutput Zero Based
     */
    public void SetRemoteAOutputSource(int SurfaceOutput, cAudioSource AudioSource) {
        // From 32 up, it writes the Remote A array, broadcasts every slot as 0x8004 (32772) and
        // clears the old source's send record, without rebuilding the Remote A insert send
        // records.
        if (SurfaceOutput < NUMBER_SURFACE_AUDIO_A_CHANNELS) {
            SetSurfaceOutputSource(SurfaceOutput, AudioSource);
        } else {
            cAudioSource CurrentUsage = mRemoteAOutputSources[SurfaceOutput];
            Vector<cAudioSource> Affected = new Vector<cAudioSource>();
            Affected.add(CurrentUsage);
            Affected.add(AudioSource);

            cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);

            UpdateAudioSourcesArray(mRemoteAOutputSources, AudioSource, cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A, SurfaceOutput, FXUnitIOChangeEvent);
            FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
            cUtilityMethods.InvokeLaterFireChangeEvent(mRemoteAOutputSourceChangeListenerList, mChangeEvent);
            cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedOutputSourceChangeListenerList, new cOutputAssignmentChangeEvent(this, Affected));


            int Offset = 0;
            /***** Now inform all other connected objects *****/
            mMessage.mConnectionId = 0xFFFF;
            mMessage.mDestination = 0xFFFF; // All Nodes
            mMessage.SetLength(2 * mRemoteAOutputSources.length);   // Type & Number per output

            mMessage.mMethod = 0x8004;
            for (int sourceIndex = 0; sourceIndex < mRemoteAOutputSources.length; sourceIndex++) {
                mMessage.SetDataBufferBYTE(mRemoteAOutputSources[sourceIndex].mType.ordinal(), Offset++);
                mMessage.SetDataBufferBYTE(mRemoteAOutputSources[sourceIndex].mNumber, Offset++);
            }
            InformOtherObjects(mMessage);
            CheckAndMuteMixInsertSendRecords(CurrentUsage);
        }
    }

    /**************************************/

    public cAudioSource GetRemoteBOutputSource(int SurfaceOutputSourceNumber) {
        // No surface aliasing for Remote B; every index reads the Remote B array directly.
        return mRemoteBOutputSources[SurfaceOutputSourceNumber];
    }

    /**
     * Broadcasts all Remote B slots as 0x8005 (32773) and clears the old source's send record,
     * without a send-record rebuild.
     */
    public void SetRemoteBOutputSource(int SurfaceOutput, cAudioSource AudioSource) {
        cAudioSource CurrentUsage = mRemoteBOutputSources[SurfaceOutput];
        Vector<cAudioSource> Affected = new Vector<cAudioSource>();
        Affected.add(CurrentUsage);
        Affected.add(AudioSource);

        cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);

        UpdateAudioSourcesArray(mRemoteBOutputSources, AudioSource, cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B, SurfaceOutput, FXUnitIOChangeEvent);
        FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
        cUtilityMethods.InvokeLaterFireChangeEvent(mRemoteBOutputSourceChangeListenerList, mChangeEvent);
        cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedOutputSourceChangeListenerList, new cOutputAssignmentChangeEvent(this, Affected));

        int Offset = 0;
        /***** Now inform all other connected objects *****/
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF; // All Nodes
        mMessage.SetLength(2 * mRemoteBOutputSources.length);   // Type & Number per output

        mMessage.mMethod = 0x8005;
        for (int sourceIndex = 0; sourceIndex < mRemoteBOutputSources.length; sourceIndex++) {
            mMessage.SetDataBufferBYTE(mRemoteBOutputSources[sourceIndex].mType.ordinal(), Offset++);
            mMessage.SetDataBufferBYTE(mRemoteBOutputSources[sourceIndex].mNumber, Offset++);
        }
        InformOtherObjects(mMessage);
        CheckAndMuteMixInsertSendRecords(CurrentUsage);
    }

    /**************************************/
    public cAudioSource GetInputInsertReturnSource(int InputNumber) {
        return mInputChannelInsertReturnSources[InputNumber];
    }

    /**
     * Input insert returns are broadcast as 0x8002 (32770), the method EntrypointMessage decodes
     * for them.
     */
    public void SetInputInsertReturnSource(int InputNumber, cAudioSource AudioSource) {
        SetInsertReturnSource(InputNumber, AudioSource, mInputChannelInsertReturnSources, mInputInsertReturnSourceChangeListenerList, 0x8002, cAudioTarget.eTargetType.INPUT_INSERT_RETURNS);
    }

    /**************************************/
    public cAudioSource GetExternalInputSource(int MixChannelNumber) {
        // Uses the manager's mix configuration to turn a mix output number into a channel strip
        // type and a number within that type, then reads the matching external input array. Wedge,
        // IEM and unused strips have no external input here and give MUTED_AUDIO_SOURCE.
        cMixConfigurationSettings.eChannelStripType ChannelType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(MixChannelNumber);
        int NumberInType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(MixChannelNumber);

        switch (ChannelType) {
            case MONO_GROUP_CHANNEL:
                return GetMonoGroupExternalInputSource(NumberInType);

            case STEREO_GROUP_CHANNEL:
                return GetStereoGroupExternalInputSource(NumberInType);

            case MONO_AUX_CHANNEL:
                return GetMonoAuxExternalInputSource(NumberInType);

            case STEREO_AUX_CHANNEL:
                return GetStereoAuxExternalInputSource(NumberInType);

            case MAIN_CHANNEL:
                return GetMainExternalInputSource(NumberInType);

            case MONO_MATRIX_CHANNEL:
                return GetMonoMatrixExternalInputSource(NumberInType);

            case STEREO_MATRIX_CHANNEL:
                return GetStereoMatrixExternalInputSource(NumberInType);

            case MONO_WEDGE_CHANNEL:
            case STEREO_WEDGE_CHANNEL:
            case MONO_IEM_CHANNEL:
            case STEREO_IEM_CHANNEL:
            case UNUSED_CHANNEL:
                break;
        }
        return cAudioSource.MUTED_AUDIO_SOURCE;
    }

    /**
     * Same translation as GetExternalInputSource, followed by the per-type setter.
     */
    public void SetMixExternalInputSource(int MixChannelNumber, cAudioSource Source) {
        cMixConfigurationSettings.eChannelStripType ChannelType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(MixChannelNumber);
        int NumberInType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(MixChannelNumber);

        SetMixExternalInputSourceByChannelType(ChannelType, NumberInType, Source);
    }     // End SetMixExternalInputSource()

    /**
     * Picks the array and method number for each strip type. 0x8006 to 0x800C are 32774 to 32780,
     * the external input methods EntrypointMessage decodes. Any other strip type only produces a
     * trace. All types share mExternalMixSourceChangeListenerList.
     */
    public void SetMixExternalInputSourceByChannelType(cMixConfigurationSettings.eChannelStripType ChannelType, int NumberInType, cAudioSource Source) {
        switch (ChannelType) {
            case MONO_GROUP_CHANNEL:
                SetMixExternalInputSource(NumberInType, Source, mMonoGroupMixChannelExternalInputSources, mExternalMixSourceChangeListenerList, 0x8006, cAudioTarget.eTargetType.MONO_GROUP_EXTERNAL_INPUTS);
                break;

            case STEREO_GROUP_CHANNEL:
                SetMixExternalInputSource(NumberInType, Source, mStereoGroupMixChannelExternalInputSources, mExternalMixSourceChangeListenerList, 0x8007, cAudioTarget.eTargetType.STEREO_GROUP_EXTERNAL_INPUTS);
                break;

            case MONO_AUX_CHANNEL:
                SetMixExternalInputSource(NumberInType, Source, mMonoAuxMixChannelExternalInputSources, mExternalMixSourceChangeListenerList, 0x8008, cAudioTarget.eTargetType.MONO_AUX_EXTERNAL_INPUTS);
                break;

            case STEREO_AUX_CHANNEL:
                SetMixExternalInputSource(NumberInType, Source, mStereoAuxMixChannelExternalInputSources, mExternalMixSourceChangeListenerList, 0x8009, cAudioTarget.eTargetType.STEREO_AUX_EXTERNAL_INPUTS);
                break;

            case MAIN_CHANNEL:
                SetMixExternalInputSource(NumberInType, Source, mMainMixChannelExternalInputSources, mExternalMixSourceChangeListenerList, 0x800A, cAudioTarget.eTargetType.MAIN_EXTERNAL_INPUTS);
                break;

            case MONO_MATRIX_CHANNEL:
                SetMixExternalInputSource(NumberInType, Source, mMonoMatrixMixChannelExternalInputSources, mExternalMixSourceChangeListenerList, 0x800B, cAudioTarget.eTargetType.MONO_MATRIX_EXTERNAL_INPUTS);
                break;

            case STEREO_MATRIX_CHANNEL:
                SetMixExternalInputSource(NumberInType, Source, mStereoMatrixMixChannelExternalInputSources, mExternalMixSourceChangeListenerList, 0x800C, cAudioTarget.eTargetType.STEREO_MATRIX_EXTERNAL_INPUTS);
                break;

            default:
                cUtilityMethods.SendTrace("Unrecognised Mix type for ExternalInput set. ChannelType:" + ChannelType, mTraceManager, true);
        }
    }

    /**************************************/

    public cAudioSource GetMixInsertReturnSource(int MixOutputNumber) {
        // Reads the mix output's strip data in a single lookup. Wedge and IEM strips fall out of
        // the switch and, like unused strips, give MUTED_AUDIO_SOURCE; an unknown type is traced
        // first.
        cMixConfigurationSettings.cMixesChannelData MixesChannelData = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(MixOutputNumber);

        switch (MixesChannelData.mChannelStripType) {
            case MONO_GROUP_CHANNEL:
                return GetMonoGroupReturnSource(MixesChannelData.mChannelStripTypeNumber);

            case STEREO_GROUP_CHANNEL:
                return GetStereoGroupReturnSource(MixesChannelData.mChannelStripTypeNumber);

            case MONO_AUX_CHANNEL:
                return GetMonoAuxReturnSource(MixesChannelData.mChannelStripTypeNumber);

            case STEREO_AUX_CHANNEL:
                return GetStereoAuxReturnSource(MixesChannelData.mChannelStripTypeNumber);

            case MAIN_CHANNEL:
                return GetMainReturnSource(MixesChannelData.mChannelStripTypeNumber);

            case MONO_MATRIX_CHANNEL:
                return GetMonoMatrixReturnSource(MixesChannelData.mChannelStripTypeNumber);

            case STEREO_MATRIX_CHANNEL:
                return GetStereoMatrixReturnSource(MixesChannelData.mChannelStripTypeNumber);

            case MONO_WEDGE_CHANNEL:
                break;
            case STEREO_WEDGE_CHANNEL:
                break;
            case MONO_IEM_CHANNEL:
                break;
            case STEREO_IEM_CHANNEL:
                break;
            case UNUSED_CHANNEL:
                return cAudioSource.MUTED_AUDIO_SOURCE;

            default:
                cUtilityMethods.SendTrace("cChannelMapperDiscovery::GetMixInsertReturnSource(" + MixOutputNumber + ") Unrecognised Mix type:" + MixesChannelData.mChannelStripType, mTraceManager, true);
        }
        return cAudioSource.MUTED_AUDIO_SOURCE;
    }

    /**************************************/

    // Each FX unit takes four source slots; the first two are its left and right inputs
    public void MuteFXInsert(int FXUnit) {
        // Only inputs holding an insert send are touched. For each, the send's insert return is
        // muted first (without the stereo-right step), its send record is cleared, and then the FX
        // input is set to muted. Unit 3 checks inputs 12 and 13.
        int LeftFXNumber = FXUnit * 4;
        int RightFXNumber = FXUnit * 4 + 1;
        cAudioSource LeftFXSource = mFXSources[LeftFXNumber];
        cAudioSource RightFXSource = mFXSources[RightFXNumber];

        if (LeftFXSource.mType.IsInsertSend()) {
            MuteInsertReturnSourceByInsertSendAudioSource(LeftFXSource, false);
            MuteSendRecord(LeftFXSource);
            SetFXSource(LeftFXNumber, cAudioSource.MUTED_AUDIO_SOURCE);
        }
        if (RightFXSource.mType.IsInsertSend()) {
            MuteInsertReturnSourceByInsertSendAudioSource(RightFXSource, false);
            MuteSendRecord(RightFXSource);
            SetFXSource(RightFXNumber, cAudioSource.MUTED_AUDIO_SOURCE);
        }
    }

	/**
	 * Finds the insert return that belongs to an insert send and mutes it through
	 * SetInsertReturnSource, which broadcasts the whole return array. Stereo mix sends are
	 * numbered per side but share one return, so stereo group send 5 mutes return 2. Types that
	 * are not insert sends match no case and do nothing.
	 */
	private void MuteInsertReturnSourceByInsertSendAudioSource(cAudioSource AudioSource, boolean MuteInputStereoRight) {
		switch (AudioSource.mType) {
			case SOURCE_INPUT_INSERT_SENDS:
				SetInsertReturnSource(AudioSource.mNumber, cAudioSource.MUTED_AUDIO_SOURCE, mInputChannelInsertReturnSources, mInputInsertReturnSourceChangeListenerList, 32770, cAudioTarget.eTargetType.INPUT_INSERT_RETURNS);
				// Also mute the right side of a stereo input when asked to.
				if(MuteInputStereoRight && mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(AudioSource.mNumber + mMultiBoxMixRackType.MinInputChannel)) {
					// The stereo check uses the absolute input number, the send number plus the
					// rack's MinInputChannel, while the right side is the next local return. Send
					// 10 of a stereo pair therefore also mutes return 11.
					SetInsertReturnSource(AudioSource.mNumber + 1, cAudioSource.MUTED_AUDIO_SOURCE, mInputChannelInsertReturnSources, mInputInsertReturnSourceChangeListenerList, 32770, cAudioTarget.eTargetType.INPUT_INSERT_RETURNS);
				}
				break;
				
			case SOURCE_MONO_GROUP_INSERT_SENDS:
				SetInsertReturnSource(AudioSource.mNumber, cAudioSource.MUTED_AUDIO_SOURCE, mMonoGroupMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32781, cAudioTarget.eTargetType.MONO_GROUP_INSERT_RETURNS);
				break;
				
			case SOURCE_STEREO_GROUP_INSERT_SENDS:
				SetInsertReturnSource(AudioSource.mNumber / 2, cAudioSource.MUTED_AUDIO_SOURCE, mStereoGroupMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32782, cAudioTarget.eTargetType.STEREO_GROUP_INSERT_RETURNS);
				break;
				
			case SOURCE_MONO_AUX_INSERT_SENDS:
				SetInsertReturnSource(AudioSource.mNumber, cAudioSource.MUTED_AUDIO_SOURCE, mMonoAuxMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32783, cAudioTarget.eTargetType.MONO_AUX_INSERT_RETURNS);
				break;
				
			case SOURCE_STEREO_AUX_INSERT_SENDS:
				SetInsertReturnSource(AudioSource.mNumber / 2, cAudioSource.MUTED_AUDIO_SOURCE, mStereoAuxMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32784, cAudioTarget.eTargetType.STEREO_AUX_INSERT_RETURNS);
				break;
				
			case SOURCE_MAIN_INSERT_SENDS:
				SetInsertReturnSource(AudioSource.mNumber, cAudioSource.MUTED_AUDIO_SOURCE, mMainMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32785, cAudioTarget.eTargetType.MAIN_INSERT_RETURNS);
				break;
				
			case SOURCE_MONO_MATRIX_INSERT_SENDS:
				SetInsertReturnSource(AudioSource.mNumber, cAudioSource.MUTED_AUDIO_SOURCE, mMonoMatrixMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32786, cAudioTarget.eTargetType.MONO_MATRIX_INSERT_RETURNS);
				break;
				
			case SOURCE_STEREO_MATRIX_INSERT_SENDS:
				SetInsertReturnSource(AudioSource.mNumber / 2, cAudioSource.MUTED_AUDIO_SOURCE, mStereoMatrixMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32787, cAudioTarget.eTargetType.STEREO_MATRIX_INSERT_RETURNS);
				break;
		}
	}

	/* Mixer Inserts */
	/**
	 * Sets the insert return source of a mix channel, given by its mix output number.
	 */
	public void SetMixInsertReturnSource(int MixChannelNumber, cAudioSource Source) {
		// Work out the type of channel this is and its number within that type
		cMixConfigurationSettings.eChannelStripType ChannelType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(MixChannelNumber);
		int NumberInType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(MixChannelNumber);

		SetMixInsertReturnSourceByChannelType(ChannelType, NumberInType, Source);
	}

	/**
	 * Method numbers 32781 to 32787 match the mix insert return cases in EntrypointMessage, and
	 * all types share mMixInsertReturnSourceChangeListenerList. NumberInType counts stereo mixes,
	 * not sides, for the stereo arrays.
	 */
	private void SetMixInsertReturnSourceByChannelType(cMixConfigurationSettings.eChannelStripType ChannelType, int NumberInType, cAudioSource Source)
	{
		switch (ChannelType) {
			case MONO_GROUP_CHANNEL:
				SetInsertReturnSource(NumberInType, Source, mMonoGroupMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32781, cAudioTarget.eTargetType.MONO_GROUP_INSERT_RETURNS);
				break;
			case STEREO_GROUP_CHANNEL:
				SetInsertReturnSource(NumberInType, Source, mStereoGroupMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32782, cAudioTarget.eTargetType.STEREO_GROUP_INSERT_RETURNS);
				break;


			case MONO_AUX_CHANNEL:
				SetInsertReturnSource(NumberInType, Source, mMonoAuxMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32783, cAudioTarget.eTargetType.MONO_AUX_INSERT_RETURNS);
				break;
			case STEREO_AUX_CHANNEL:
				SetInsertReturnSource(NumberInType, Source, mStereoAuxMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32784, cAudioTarget.eTargetType.STEREO_AUX_INSERT_RETURNS);
				break;

			case MAIN_CHANNEL:
				SetInsertReturnSource(NumberInType, Source, mMainMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32785, cAudioTarget.eTargetType.MAIN_INSERT_RETURNS);
				break;


			case MONO_MATRIX_CHANNEL:
				SetInsertReturnSource(NumberInType, Source, mMonoMatrixMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32786, cAudioTarget.eTargetType.MONO_MATRIX_INSERT_RETURNS);
				break;
			case STEREO_MATRIX_CHANNEL:
				SetInsertReturnSource(NumberInType, Source, mStereoMatrixMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32787, cAudioTarget.eTargetType.STEREO_MATRIX_INSERT_RETURNS);
				break;

			default:
				cUtilityMethods.SendTrace("cChannelMapperDiscovery::SetMixInsertReturnSourceByChannelType(" + ChannelType + ", " + NumberInType + ", " + Source + ") Unrecognised Mix type", mTraceManager, true);
				break;
		}
	}

	/**
	 * These getters index the arrays directly. On a slave the arrays are empty, and for the stereo
	 * arrays MixNumber counts stereo mixes.
	 */
	public cAudioSource GetMonoGroupExternalInputSource(int MixNumber) {
		return mMonoGroupMixChannelExternalInputSources[MixNumber];
	}

	public cAudioSource GetStereoGroupExternalInputSource(int MixNumber) {
		return mStereoGroupMixChannelExternalInputSources[MixNumber];
	}

	public cAudioSource GetMonoAuxExternalInputSource(int MixNumber) {
		return mMonoAuxMixChannelExternalInputSources[MixNumber];
	}

	public cAudioSource GetStereoAuxExternalInputSource(int MixNumber) {
		return mStereoAuxMixChannelExternalInputSources[MixNumber];
	}

	public cAudioSource GetMainExternalInputSource(int MixNumber) {
		return mMainMixChannelExternalInputSources[MixNumber];
	}

	public cAudioSource GetMonoMatrixExternalInputSource(int MixNumber) {
		return mMonoMatrixMixChannelExternalInputSources[MixNumber];
	}

	public cAudioSource GetStereoMatrixExternalInputSource(int MixNumber) {
		return mStereoMatrixMixChannelExternalInputSources[MixNumber];
	}

	/**
	 * This method updates the array, fires the FX target and FX source events
	 * and then an event to inform of the output changes.
	 * <P>
	 *
	 * Finally it sends the full FX source list.
	 */
	public void SetFXSource(int FXNumber, cAudioSource AudioSource) {
		// The old and new source go into Affected so output listeners see the pair. The target
		// event fires only if FX output lists changed. The source event always fires, because
		// SetFXSourceChanged marks FXNumber and its unit, FXNumber / 4. The whole FX input array
		// is then broadcast as 32788.
		Vector<cAudioSource> Affected = new Vector<cAudioSource>();
		Affected.add(mFXSources[FXNumber]);
		Affected.add(AudioSource);
		// Targets first
		cFXUnitIOChangeEvent FXUnitTargetChangeEvent = new cFXUnitIOChangeEvent(this);
		UpdateAudioSourcesArray(mFXSources, AudioSource, cAudioTarget.eTargetType.TARGET_RACK_FX, FXNumber, FXUnitTargetChangeEvent);
		// Fire event for FX target change.
		FXUnitTargetChangeEvent.FireEvent(mFXTargetChangeListenerList);

		// Source send now
		// Fire event for FX unit change.
		cFXUnitIOChangeEvent FXUnitSourceChangeEvent = new cFXUnitIOChangeEvent(this);
		FXUnitSourceChangeEvent.SetFXSourceChanged(FXNumber);
		FXUnitSourceChangeEvent.FireEvent(mFXSourceChangeListenerList);
				
		// Fire event for any channels affected.
		cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedOutputSourceChangeListenerList, new cOutputAssignmentChangeEvent(this, Affected));
		
		int Offset = 0;
		// Define the send message			
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.SetLength(cAudioSource.SIZE_OF_AUDIO_SOURCE * mFXSources.length);	
		mMessage.mMethod = 32788;
		
		for (int i1 = 0; i1 < mFXSources.length; i1++) {
			mMessage.SetDataBufferBYTE(mFXSources[i1].mType.ordinal(), Offset++);
			mMessage.SetDataBufferBYTE(mFXSources[i1].mNumber, Offset++);
		}
		
		InformOtherObjects(mMessage);
		
	}

	public cAudioSource GetFXSource(int FXNumber) {
		return mFXSources[FXNumber];
	}	

	/**
	 * Returns a copy of the target list of the given FX output.
	 */
	public ArrayList<cAudioTarget> GetFXTargets(int FXTargetNumber) {
		// Returning a clone lets callers loop over the targets while setters change the real list;
		// the cAudioTarget entries themselves are shared with it.
		@SuppressWarnings("unchecked")
		ArrayList<cAudioTarget> Temp = (ArrayList<cAudioTarget>)GetActualFXTargets(FXTargetNumber).clone();
		return Temp;
	}

	/**
	 * The index is the FX output number, 0 to 63 on a master; slaves have no lists.
	 */
	private ArrayList<cAudioTarget> GetActualFXTargets(int FXTargetNumber) {
		return mFXTargetLists.get(FXTargetNumber);
	}

	/**
	 * The one path for changing a slot. The old source is detached from its FX output list before
	 * the slot is overwritten, since it could not be read afterwards, and the new source is
	 * attached after. Only rack output sources take part, and their number is the FX output
	 * number; TargetType and Index form the destination recorded in the list.
	 */
	private void UpdateAudioSourcesArray(cAudioSource [] AudioSourceArray, cAudioSource NewAudioSource, cAudioTarget.eTargetType TargetType, int Index, cFXUnitIOChangeEvent FXUnitIOChangeEvent) {
		RemoveFXTarget(AudioSourceArray[Index], TargetType, Index, FXUnitIOChangeEvent);
		AudioSourceArray[Index] = NewAudioSource;
		AddFXTarget(NewAudioSource, TargetType, Index, FXUnitIOChangeEvent);
	}

	/**
	 * Skipped on slaves and for a null old slot.
	 */
	private void RemoveFXTarget(cAudioSource AudioSource, cAudioTarget.eTargetType TargetType, int Num, cFXUnitIOChangeEvent FXUnitIOChangeEvent) {
		if(!mMultiBoxMixRackType.IsSlaveType()) {
			if (AudioSource != null  && AudioSource.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
				RemoveFXTarget(AudioSource.mNumber, TargetType, Num, FXUnitIOChangeEvent);
			}
		}
	}

	/**
	 * Removes the destination (TargetType, Num) from the list of output FXTargetNumber. A stereo
	 * mix destination sits on both outputs of an even/odd pair, so removal from an even output
	 * carries on to the next one: output 6 also clears 7. When the list ends up empty, the default
	 * goes back in and the unit's short-return outputs are recomputed.
	 */
	private void RemoveFXTarget(int FXTargetNumber, cAudioTarget.eTargetType TargetType, int Num, cFXUnitIOChangeEvent FXUnitIOChangeEvent) {
		ArrayList<cAudioTarget> FXTargets = GetActualFXTargets(FXTargetNumber);
		if(FXTargets.remove(new cAudioTarget(TargetType, Num))) {
			FXUnitIOChangeEvent.SetFXTargetChanged(FXTargetNumber);
			if(TargetType.IsStereoMixType() && (FXTargetNumber & 1) == 0) {
				RemoveFXTarget(FXTargetNumber+1, TargetType, Num, FXUnitIOChangeEvent);
			}
		}

		// An empty list gets its default target back
		if(FXTargets.size() == 0) {
			cAudioTarget Default = GetDefaultFXTarget(FXTargetNumber);
			FXTargets.add(0, Default);
			UpdateAllFXDefaults(FXTargetNumber, FXUnitIOChangeEvent);
		}
	}

	/**
	 * Mirror of the RemoveFXTarget source check: slaves and non-rack sources add nothing.
	 */
	private void AddFXTarget(cAudioSource AudioSource, cAudioTarget.eTargetType TargetType, int Num, cFXUnitIOChangeEvent FXUnitIOChangeEvent) {
		if(!mMultiBoxMixRackType.IsSlaveType()) {
			if (AudioSource != null && AudioSource.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
				AddFXTarget(AudioSource.mNumber, TargetType, Num, FXUnitIOChangeEvent);
			}
		}
	}

	/**
	 * Adds the destination (TargetType, Num) to output FXTargetNumber. A one-entry list is first
	 * stripped of its default; if that happened, the unit's short-return outputs are recomputed,
	 * because this output is no longer at default. On an even output a stereo mix destination is
	 * added to the odd partner too, so output 4 also gets it on 5.
	 */
	private void AddFXTarget(int FXTargetNumber, cAudioTarget.eTargetType TargetType, int Num, cFXUnitIOChangeEvent FXUnitIOChangeEvent) {
		ArrayList<cAudioTarget> FXTargets = GetActualFXTargets(FXTargetNumber);
		boolean DefaultRemoved = false;

		if(FXTargets.size() == 1) {
			// Removal is by equality with the freshly computed default, so a one-entry list
			// holding a real destination keeps that destination.
			DefaultRemoved = FXTargets.remove(GetDefaultFXTarget(FXTargetNumber));
		}

		cAudioTarget AudioTarget = new cAudioTarget(TargetType, Num);
		FXTargets.add(AudioTarget);
		FXUnitIOChangeEvent.SetFXTargetChanged(FXTargetNumber);
		
		if(DefaultRemoved) {
			UpdateAllFXDefaults(FXTargetNumber, FXUnitIOChangeEvent);
		}

		if(TargetType.IsStereoMixType()) {
			if((FXTargetNumber & 1) == 0) {
				AddFXTarget(FXTargetNumber+1, TargetType, Num, FXUnitIOChangeEvent);
			}
		}
	}

	/**
	 * Mutes every target of the unit's 8 FX outputs (unit 2 covers outputs 16 to 23) through the
	 * normal setters, so arrays, events and messages stay consistent. SetRemoteAOutputSource takes
	 * a Remote A slot below NUMBER_SURFACE_AUDIO_A_CHANNELS as a surface output, so such a slot is
	 * muted in the Remote A array here, with the FX event and the Remote A message.
	 */
	public void FullyUnassignFXOutputs(int FXUnit)
	{
		// Unassign through the normal setters, or as they do, so all related changes are made.
		for (int i = 0; i < 8; ++i) {
			// Each setter call reaches RemoveFXTarget, which takes the handled target out of this
			// list, so each pass reads entry 0 again. When the last destination is gone,
			// RemoveFXTarget puts the default back, and that FX_SHORT_RETURN or INVALID_TARGET
			// entry ends the loop. Inside the switch, continue restarts the while loop.
			int FXTargetNumber = FXUnit * 8 + i;

			// List is variable in length, so just work while we have a length
			ArrayList<cAudioTarget> FXTargets = GetActualFXTargets(FXTargetNumber);
			// Reads the live list rather than a copy, because each pass relies on the setter
			// having shortened it.
			while(FXTargets.size() > 0) {
				// Get an item we're working on.
				cAudioTarget Target = FXTargets.get(0);
				switch(Target.mType) {

					default:
						cUtilityMethods.SendTrace("Unhandled type in FullyUnassignFXOutputs("+FXUnit+") "+Target.mType, mTraceManager, true);
					continue;

					case TARGET_LOCATION_STAGEBOX:
						SetStageBoxOutputSource(Target.mNumber, cAudioSource.MUTED_AUDIO_SOURCE);
						continue;
					case TARGET_LOCATION_SURFACE:
						SetSurfaceOutputSource(Target.mNumber, cAudioSource.MUTED_AUDIO_SOURCE);
						continue;
					case TARGET_LOCATION_REMOTE_A:
						if(Target.mNumber < NUMBER_SURFACE_AUDIO_A_CHANNELS) {
							cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
							UpdateAudioSourcesArray(mRemoteAOutputSources, cAudioSource.MUTED_AUDIO_SOURCE, cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A, Target.mNumber, FXUnitIOChangeEvent);
							FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
							FlushSettings(mRemoteAOutputSources, 32772);
							continue;
						}
						SetRemoteAOutputSource(Target.mNumber, cAudioSource.MUTED_AUDIO_SOURCE);
						continue;
					case TARGET_LOCATION_REMOTE_B:
						SetRemoteBOutputSource(Target.mNumber, cAudioSource.MUTED_AUDIO_SOURCE);
						continue;

					case INPUT_CHANNEL_TARGET:
						SetInputChannelSource(Target.mNumber, cAudioSource.MUTED_AUDIO_SOURCE);
						continue;

					case MONO_GROUP_INSERT_RETURNS:
					case STEREO_GROUP_INSERT_RETURNS:
					case MONO_AUX_INSERT_RETURNS:
					case STEREO_AUX_INSERT_RETURNS:
					case MAIN_INSERT_RETURNS:
					case MONO_MATRIX_INSERT_RETURNS:
					case STEREO_MATRIX_INSERT_RETURNS:
						SetMixInsertReturnSourceByChannelType(Target.mType.GetChannelStripType(), Target.mNumber, cAudioSource.MUTED_AUDIO_SOURCE);
						continue;
					
					
					case INPUT_INSERT_RETURNS:
						SetInputInsertReturnSource(Target.mNumber, cAudioSource.MUTED_AUDIO_SOURCE);
						continue;

					case MONO_GROUP_EXTERNAL_INPUTS:
					case STEREO_GROUP_EXTERNAL_INPUTS:
					case MONO_AUX_EXTERNAL_INPUTS:
					case STEREO_AUX_EXTERNAL_INPUTS:
					case MAIN_EXTERNAL_INPUTS:
					case MONO_MATRIX_EXTERNAL_INPUTS:
					case STEREO_MATRIX_EXTERNAL_INPUTS:
						SetMixExternalInputSourceByChannelType(Target.mType.GetChannelStripType(), Target.mNumber, cAudioSource.MUTED_AUDIO_SOURCE);
						continue;
						
					case TALKBACK:
						SetTalkbackSource(cAudioSource.MUTED_AUDIO_SOURCE);
						continue;
						
					case PAFL:
						SetPAFLExternalInputSource(cAudioSource.MUTED_AUDIO_SOURCE, cAudioSource.MUTED_AUDIO_SOURCE);
						continue;

					case TARGET_RACK_FX:
						SetFXSource(Target.mNumber, cAudioSource.MUTED_AUDIO_SOURCE);
						continue;

					case FX_SHORT_RETURN:
					case INVALID_TARGET:
						// Can't be unassigned, so stop working on this output.
						break;
				}
				// Reached only from the FX_SHORT_RETURN and INVALID_TARGET case, whose break
				// leaves just the switch; this break leaves the while loop.
				break;
			}
		}
	}

	/**
	 * For each of the unit's four inputs, clears the send record when the input holds an insert
	 * send, then mutes the input through SetFXSource, which queues events and broadcasts each
	 * time. Insert returns are not touched here.
	 */
	public void FullyUnassignFXInputs(int FXUnit)
	{
		for (int i = 0; i < 4; ++i) {
			int FXSourceIndex = FXUnit * 4 + i;
			cAudioSource FXSource = mFXSources[FXSourceIndex];
			if(FXSource.mType.IsInsertSend()) {
				MuteSendRecord(FXSource);
			}

			SetFXSource(FXSourceIndex, cAudioSource.MUTED_AUDIO_SOURCE);
		}
	}

	/**
	 * Outputs first, then inputs.
	 */
	public void FullyUnassignFXUnit(int FXUnit) {
		FullyUnassignFXOutputs(FXUnit);
		FullyUnassignFXInputs(FXUnit);
	}

	/**
	 * Mutes only the insert returns fed by the unit's eight outputs; every other destination stays
	 * assigned. It loops over the GetFXTargets copies because each setter edits the real list.
	 */
	public void FullyUnassignInsertedFXOutputs(int FXUnit) {
		for (int i = 0; i < 8; ++i) {
			int FXTargetNumber = FXUnit * 8 + i;
			for (cAudioTarget Target : GetFXTargets(FXTargetNumber)) {
				if(Target.mType.IsInsertReturnType()) {
					switch(Target.mType) {
						
						case INPUT_INSERT_RETURNS:
							SetInputInsertReturnSource(Target.mNumber, cAudioSource.MUTED_AUDIO_SOURCE);
							break;

						case MONO_GROUP_INSERT_RETURNS:
						case STEREO_GROUP_INSERT_RETURNS:
						case MONO_AUX_INSERT_RETURNS:
						case STEREO_AUX_INSERT_RETURNS:
						case MAIN_INSERT_RETURNS:
						case MONO_MATRIX_INSERT_RETURNS:
						case STEREO_MATRIX_INSERT_RETURNS:
							SetMixInsertReturnSourceByChannelType(Target.mType.GetChannelStripType(), Target.mNumber, cAudioSource.MUTED_AUDIO_SOURCE);
							break;
					}
				}
			}
		}
	}

	public cAudioSource GetMonoGroupReturnSource(int MixNumber) {
		return mMonoGroupMixChannelInsertReturnSources[MixNumber];
	}

	public cAudioSource GetStereoGroupReturnSource(int MixNumber) {
		return mStereoGroupMixChannelInsertReturnSources[MixNumber];
	}

	public cAudioSource GetMonoAuxReturnSource(int MixNumber) {
		return mMonoAuxMixChannelInsertReturnSources[MixNumber];
	}

	public cAudioSource GetStereoAuxReturnSource(int MixNumber) {
		return mStereoAuxMixChannelInsertReturnSources[MixNumber];
	}

	public cAudioSource GetMainReturnSource(int MixNumber) {
		return mMainMixChannelInsertReturnSources[MixNumber];
	}

	public cAudioSource GetMonoMatrixReturnSource(int MixNumber) {
		return mMonoMatrixMixChannelInsertReturnSources[MixNumber];
	}

	public cAudioSource GetStereoMatrixReturnSource(int MixNumber) {
		return mStereoMatrixMixChannelInsertReturnSources[MixNumber];
	}

	/**
	 * Shared by the per-type external input setters. It updates the slot with FX bookkeeping,
	 * fires the FX event, queues a plain change event on ListenerList, then broadcasts the whole
	 * array under InformMethod, two bytes per slot.
	 */
	public void SetMixExternalInputSource(int MixNumber,
			                              cAudioSource AudioSource,
			                              cAudioSource[] SourceArray,
			                              EventListenerList ListenerList,
			                              int InformMethod,
			                              cAudioTarget.eTargetType TargetType)
	{
		cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
		UpdateAudioSourcesArray(SourceArray,
								AudioSource,
								TargetType,
								MixNumber,
								FXUnitIOChangeEvent);
		// As soon as the I/O connection changes, inform the FX
		FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
		cUtilityMethods.InvokeLaterFireChangeEvent(ListenerList,mChangeEvent);
		// Now update the Console with the new I/O
		int Offset = 0;
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.SetLength(2*SourceArray.length);
		mMessage.mMethod = InformMethod;
		for(int i=0; i < SourceArray.length; i++) {
			mMessage.SetDataBufferBYTE(SourceArray[i].mType.ordinal(),Offset++);
			mMessage.SetDataBufferBYTE(SourceArray[i].mNumber,Offset++);
		}
		InformOtherObjects(mMessage);
	}

	/**
	 * Same steps as the six-argument SetMixExternalInputSource, used for input and mix insert
	 * returns.
	 */
	private void SetInsertReturnSource(int ChannelNumber,
                                       cAudioSource AudioSource,
                                       cAudioSource[] SourceArray,
                                       EventListenerList ListenerList,
                                       int InformMethod,
                                       cAudioTarget.eTargetType TargetType)
	{
		cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
		UpdateAudioSourcesArray(SourceArray,
								AudioSource,
								TargetType,
								ChannelNumber,
								FXUnitIOChangeEvent);
		// As soon as the I/O connection changes, inform the FX
		FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
		cUtilityMethods.InvokeLaterFireChangeEvent(ListenerList,mChangeEvent);
		// Now update the Console with the new I/O
		int Offset = 0;
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.SetLength(2*SourceArray.length);
		mMessage.mMethod = InformMethod;
		for(int i=0; i< SourceArray.length; i++) {
			mMessage.SetDataBufferBYTE(SourceArray[i].mType.ordinal(),Offset++);
			mMessage.SetDataBufferBYTE(SourceArray[i].mNumber,Offset++);
		}	
		InformOtherObjects(mMessage);
	}

	//unplug the insert of the given channel, including the other side of a stereo mix
	public void RemoveAllInsertFromChannel(cAudioSource AudioSource)
	{
		// Unplugs an insert. ChangeCurrentInsertSendPoint mutes the channel's send output and sets
		// its record to INVALID_TARGET. The other side of a stereo mix send is unplugged the same
		// way. Finally the insert return is muted, including the right side of a stereo input.
		// Non-send sources are ignored.
		if(!AudioSource.mType.IsInsertSend()) {
			return;
		}
		ChangeCurrentInsertSendPoint(GetInsertSendArrayForSourceType(AudioSource.mType),
				AudioSource,
				cAudioTarget.INVALID_TARGET);
		if(AudioSource.mType.IsStereoMixSend())
		{
			int OtherSide;
			// Sides pair even with odd: send 6 pairs with 7, and send 7 with 6.
			if((AudioSource.mNumber % 2)==0)
			{
			  OtherSide = AudioSource.mNumber+1;
			}
			else
			{
			  OtherSide = AudioSource.mNumber-1;
			}
			cAudioSource MixSourceRight = new cAudioSource(AudioSource.mType,OtherSide);
			ChangeCurrentInsertSendPoint(GetInsertSendArrayForSourceType(AudioSource.mType),
					MixSourceRight,
					cAudioTarget.INVALID_TARGET);
		}
		MuteInsertReturnSourceByInsertSendAudioSource(AudioSource,true);
	}

	/**
	 * Compares against GetNumberOfAvailableSources. A type not listed there gives -1, so this
	 * returns false for it.
	 */
	public boolean IsSourceAvailable(final cAudioSource Source)
	{
		final cAudioSource.eSourceType SourceType = Source.mType;
		return (Source.mNumber < GetNumberOfAvailableSources(SourceType));
	}

	// Number of sources of the given type that exist in the current mix configuration
	private int GetNumberOfAvailableSources(cAudioSource.eSourceType SourceType)
	{
		// Stereo types count per side, so 4 stereo groups give 8 sources. Mix counts come from the
		// manager's current mix configuration. Types not listed return -1, which the range methods
		// treat as no limit.
		int NumberOfType = -1;

		switch(SourceType) {
        case SOURCE_INPUT_INSERT_SENDS:
        	NumberOfType = 64;
        	break;
        case SOURCE_MONO_GROUP_INSERT_SENDS:
        case SOURCE_MONO_GROUP_OUTS:
        	NumberOfType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes;
  	    	break;
        case SOURCE_STEREO_GROUP_INSERT_SENDS:
        case SOURCE_STEREO_GROUP_OUTS:
    	    NumberOfType =
    	    	mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfGroupStereoMixes * 2;
    	    break;
        case SOURCE_MONO_AUX_INSERT_SENDS:
        case SOURCE_MONO_AUX_OUTS:
    	    NumberOfType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes;
    	    break;
        case SOURCE_STEREO_AUX_INSERT_SENDS:
        case SOURCE_STEREO_AUX_OUTS:
     	    NumberOfType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfAuxStereoMixes * 2;
    	    break;
        case SOURCE_MAIN_INSERT_SENDS:
        case SOURCE_MAIN_OUTS:
        	NumberOfType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetNumberOfVisibleMainChannels();
    	    break;
        case SOURCE_MONO_MATRIX_INSERT_SENDS:
        case SOURCE_MONO_MATRIX_OUTS:
     	    NumberOfType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes;
     	    break;
       case SOURCE_STEREO_MATRIX_INSERT_SENDS:
       case SOURCE_STEREO_MATRIX_OUTS:
      	    NumberOfType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixStereoMixes * 2;
      	    break;
        case SOURCE_DIRECT_OUTS:
        	NumberOfType = 64;
    	    break;
        case SOURCE_UTILITY_OUTS:
		case SOURCE_STEREO_WEDGE:
		case SOURCE_STEREO_IEM:
			NumberOfType = 2;
			break;
		case SOURCE_STAGEBOX_INPUTS:
			NumberOfType = 80;
			break;
		case SOURCE_BUS_OUTS:
			NumberOfType = 32;
			break;
		case SOURCE_MONO_WEDGE:
		case SOURCE_MONO_IEM:
			NumberOfType = 1;
			break;
		default:
			break;

		}

		return NumberOfType;
	}

	/**
	 * Scans the FX inputs for the source and drops the second of two consecutive matching inputs,
	 * so [0, 1, 4, 5] becomes [0, 4]. Trace: at i = 0, 1 is removed, giving [0, 4, 5]; at i = 1, 5
	 * is removed.
	 */
	public Vector<Integer> FindAudioSourceInFXSources(cAudioSource AudioSource)
	{
		Vector<Integer> Results = FindAudioSourceInArray(AudioSource,mFXSources);

		//remove double entries due to stereo FX input
		for(int i=0; i< Results.size() - 1; i++)
		{
			// Integer.equals receives a boxed int here, so this compares values.
			if(Results.get(i).equals(Results.get(i + 1) - 1))
			{
				Results.remove(i + 1);
			}
		}

		return Results;
	}

	public Vector<Integer> FindAudioSourceInInputChannelSources(cAudioSource AudioSource)
	{
		return FindAudioSourceInArray(AudioSource,mInputChannelSources);
	}

	public Vector<Integer> FindAudioSourceInStageBoxOutputs(cAudioSource AudioSource)
	{
		return FindAudioSourceInArray(AudioSource,mStageBoxOutputSources);
	}

	public Vector<Integer> FindAudioSourceInSurfaceOutputs(cAudioSource AudioSource)
	{
		return FindAudioSourceInArray(AudioSource,mSurfaceOutputSources);
	}

	public Vector<Integer> FindAudioSourceInESAOutputs(cAudioSource AudioSource)
	{
		// ESA and ESB name the Remote A and Remote B arrays. The Remote A search also covers slots
		// below 32, which GetRemoteAOutputSource reads from the surface array instead.
		return FindAudioSourceInArray(AudioSource,mRemoteAOutputSources);
	}

	public Vector<Integer> FindAudioSourceInESBOutputs(cAudioSource AudioSource)
	{
		return FindAudioSourceInArray(AudioSource,mRemoteBOutputSources);
	}

	/**
	 * Collects, in ascending order, every index whose stored source equals AudioSource.
	 */
	private Vector<Integer> FindAudioSourceInArray(cAudioSource AudioSource,cAudioSource[] AudioSourceArray)
	{
		Vector<Integer> OutputsFound = new Vector<Integer>();

		//if the source is null, return an empty vector to be safe
		if(AudioSource == null) {
			return OutputsFound;
		}
		
		for(int i=0; i < AudioSourceArray.length; i++)
		{
			if(AudioSource.equals(AudioSourceArray[i])) {
			  OutputsFound.add(i);
			}
		}
		return OutputsFound;
	}

	//returns null if the output is not used by any insert return
	public cStripConfig CheckOutputUsedInInputReturns(cAudioSource.eSourceType SrcType,
			                                             int OutNum,
			                                             cMixConfigurationSettings.eChannelStripType StripTypeOut,
			                                             Integer ChannelNumberOut,
			                                             boolean DisallowPair)
	{
		// Scans the 64 input insert returns for one fed by output OutNum of type SrcType. With
		// DisallowPair, the XLR partner counts too: 6 also matches 7, and 7 matches 6. The first
		// match comes back as an INPUT_CHANNEL strip with the return index; the returned
		// cStripConfig carries the result.
		int FoundIndex= -1;
		for(int i = 0; i < 64; i++)
		{
			cAudioSource ReturnSrc = GetInputInsertReturnSource(i);
			if((ReturnSrc.mType == SrcType) && (ReturnSrc.mNumber == OutNum))
			{
			  FoundIndex = i;
			  break;	
			}
			else if(DisallowPair)
			{
				int PairedXLR;
				if((OutNum % 2)==0)
				{
				  PairedXLR = OutNum+1;	
				}
				else
				{
				  PairedXLR = OutNum-1;
				}
				if((ReturnSrc.mType == SrcType) && (ReturnSrc.mNumber == PairedXLR))
				{
				  FoundIndex = i;
				  break;	
				}
			}
		}
		
		if(FoundIndex < 0)
		{
			return null;
		}
		StripTypeOut = cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
		ChannelNumberOut = FoundIndex;
		
		return new cStripConfig(StripTypeOut,ChannelNumberOut);	
	}

/**
 * Same search over mix outputs 0 to the configured actual mix output count, using
 * GetMixInsertReturnSource, which gives MUTED_AUDIO_SOURCE for unused, wedge and IEM strips.
 */
public cStripConfig CheckOutputUsedInMixReturns(cAudioSource.eSourceType SrcType,
			                                             int OutNum,
			                                             cMixConfigurationSettings.eChannelStripType StripTypeOut,
			                                             Integer ChannelNumberOut,
			                                             boolean DisallowPair)
	{
		int FoundIndex= -1;
		for(int i = 0; i < mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfActualMixOutputChannels; i++)
		{
			cAudioSource ReturnSrc = GetMixInsertReturnSource(i);
			if(ReturnSrc!=null && (ReturnSrc.mType == SrcType) && (ReturnSrc.mNumber == OutNum))
			{
			  FoundIndex = i;
			  break;	
			}
			else if(DisallowPair)
			{
				int PairedXLR;
				if((OutNum % 2)==0)
				{
				  PairedXLR = OutNum+1;	
				}
				else
				{
				  PairedXLR = OutNum-1;
				}
				if(ReturnSrc!=null && (ReturnSrc.mType == SrcType) && (ReturnSrc.mNumber == PairedXLR))
				{
				  FoundIndex = i;
				  break;	
				}
			}
		}
		
		if(FoundIndex < 0)
		{
			return null;
		}
		
		// The matching mix output number is turned back into a strip type and a number within that
		// type.
		StripTypeOut = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(FoundIndex);
		ChannelNumberOut = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(FoundIndex);
		return new cStripConfig(StripTypeOut,ChannelNumberOut);
	}

	/**
	 * Looks up the recorded send target for a strip; unsupported strip types give INVALID_TARGET.
	 * Stereo mix send arrays are indexed per side here.
	 */
	public cAudioTarget GetInsertSendTarget(cMixConfigurationSettings.eChannelStripType StripType, final int ChannelNumber)
	{
		cAudioTarget Target;
	    switch(StripType)
		{
		case MONO_GROUP_CHANNEL:
			Target =  mMonoGroupMixChannelInsertSendsTarget[ChannelNumber];
			break;
		case STEREO_GROUP_CHANNEL:
			Target =  mStereoGroupMixChannelInsertSendsTarget[ChannelNumber];
			break;
		case MONO_AUX_CHANNEL:
			Target =  mMonoAuxMixChannelInsertSendsTarget[ChannelNumber];
			break;
		case STEREO_AUX_CHANNEL:
			Target =  mStereoAuxMixChannelInsertSendsTarget[ChannelNumber];
			break;
		case MAIN_CHANNEL:
			Target =  mMainMixChannelInsertSendsTarget[ChannelNumber];
			break;
        case MONO_MATRIX_CHANNEL:
            Target =  mMonoMatrixMixChannelInsertSendsTarget[ChannelNumber];
            break;
        case STEREO_MATRIX_CHANNEL:
            Target =  mStereoMatrixMixChannelInsertSendsTarget[ChannelNumber];
            break;
		case INPUT_CHANNEL:
			Target =  mInputInsertSendsTarget[ChannelNumber];
			break;
		default:
			Target =  cAudioTarget.INVALID_TARGET;
			break;
		}
	    //on a slave rack, surface targets are reported as Remote A targets
	    if(mMultiBoxMixRackType.IsSlaveType())
	    {
	    	if(Target.mType == cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE)
	    	{
	    		Target = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A,Target.mNumber);
	    	}
	    }
	    return Target;
	}

	/**
	 * Rejects channels that are not insert sends with a trace, then moves the channel's insert to
	 * TargetLocation through ChangeCurrentInsertSendPoint.
	 */
	public void SetInsertSend(cAudioSource Channel,
			                  cAudioTarget TargetLocation)
	{
		if(!Channel.mType.IsInsertSend())
		{
			mTraceManager.Trace("Inappropriate value for ChannelToInsert in SetInsertSend()");
			return;
		}
		
		cAudioTarget[] AudioSourceArray = GetInsertSendArrayForSourceType(Channel.mType);
		
		if(AudioSourceArray != null)
		{
		   ChangeCurrentInsertSendPoint(AudioSourceArray,Channel,TargetLocation);
		}
	}

	/**
	 * Three steps in order. Mute whatever carries the channel's current insert. Clear the record
	 * of any send that fed the new location, then assign the channel there. Finally store the new
	 * location. The last store matters for FX inputs, whose setter does not rebuild send records,
	 * and for INVALID_TARGET, which leaves the record cleared.
	 */
	private void ChangeCurrentInsertSendPoint(cAudioTarget[] ChannelsInsertsArray,
                                              cAudioSource Channel,
                                              cAudioTarget TargetLocation)
	{
		//Mute what is already plugged in
		cAudioTarget OldInsert = ChannelsInsertsArray[Channel.mNumber];
		switch(OldInsert.mType)
		{
			case INVALID_TARGET:
				//nothing to do here
				break;
			case TARGET_LOCATION_STAGEBOX:
				SetStageBoxOutputSource(OldInsert.mNumber,cAudioSource.MUTED_AUDIO_SOURCE);
				break;
			case TARGET_LOCATION_SURFACE:
				SetSurfaceOutputSource(OldInsert.mNumber,cAudioSource.MUTED_AUDIO_SOURCE);
				break;
			case TARGET_LOCATION_REMOTE_A:
				SetRemoteAOutputSource(OldInsert.mNumber,cAudioSource.MUTED_AUDIO_SOURCE);
				break;
			case TARGET_LOCATION_REMOTE_B:
				SetRemoteBOutputSource(OldInsert.mNumber,cAudioSource.MUTED_AUDIO_SOURCE);
				break;
			case TARGET_RACK_FX:
				// FX inputs are numbered four per unit, so input 9 mutes the insert sends on unit
				// 2.
				MuteFXInsert(OldInsert.mNumber/4);
				break;
			default:
			  mTraceManager.Trace("PLEASE FINISH CHANGECURRENTINSERTSENDPOINT");
			  break;
		}
		
		//now set the new value
		switch(TargetLocation.mType)
		{
			case INVALID_TARGET:
				//nothing to do here
				break;
			case TARGET_LOCATION_STAGEBOX:
				// MuteSendRecord only acts on insert sends, so a plain source on the output is
				// simply replaced.
				MuteSendRecord(GetStageBoxOutputSource(TargetLocation.mNumber));
				SetStageBoxOutputSource(TargetLocation.mNumber,Channel);
				break;
			case TARGET_LOCATION_SURFACE:
				MuteSendRecord(GetSurfaceOutputSource(TargetLocation.mNumber));
				SetSurfaceOutputSource(TargetLocation.mNumber,Channel);
				break;
			case TARGET_LOCATION_REMOTE_A:
				MuteSendRecord(GetRemoteAOutputSource(TargetLocation.mNumber));
				SetRemoteAOutputSource(TargetLocation.mNumber,Channel);
				break;
			case TARGET_LOCATION_REMOTE_B:
				MuteSendRecord(GetRemoteBOutputSource(TargetLocation.mNumber));
				SetRemoteBOutputSource(TargetLocation.mNumber,Channel);
			    break;
			case TARGET_RACK_FX:
                MuteSendRecord(GetFXSource(TargetLocation.mNumber));
                SetFXSource(TargetLocation.mNumber,Channel);
			    break;
			default:
			  mTraceManager.Trace("PLEASE FINISH CHANGECURRENTINSERTSENDPOINT");
			  break;
		}
	    //and last, set the Array of the new Target
		ChannelsInsertsArray[Channel.mNumber]=TargetLocation;
	}

	//clears the recorded insert send target of a source that is being replaced
    private void MuteSendRecord(cAudioSource SendSource)
    {
    	// Sources that are not insert sends return at once, so callers can pass whatever currently
    	// sits on an output. The record is indexed by the send's own number, per side for stereo
    	// mixes.
    	if(!SendSource.mType.IsInsertSend()) {
    		return;
    	}
    	switch (SendSource.mType)
    	{
    	    case SOURCE_INPUT_INSERT_SENDS:
    	    	mInputInsertSendsTarget[SendSource.mNumber] = cAudioTarget.INVALID_TARGET;
    	    	break;
    	    case SOURCE_MONO_GROUP_INSERT_SENDS:
    	    	mMonoGroupMixChannelInsertSendsTarget[SendSource.mNumber] = cAudioTarget.INVALID_TARGET;
    	    	break;
    	    case SOURCE_STEREO_GROUP_INSERT_SENDS:
	    	    mStereoGroupMixChannelInsertSendsTarget[SendSource.mNumber] = cAudioTarget.INVALID_TARGET;
	    	    break;
    	    case SOURCE_MONO_AUX_INSERT_SENDS:
	    	    mMonoAuxMixChannelInsertSendsTarget[SendSource.mNumber] = cAudioTarget.INVALID_TARGET;
	    	    break;
    	    case SOURCE_STEREO_AUX_INSERT_SENDS:
	    	    mStereoAuxMixChannelInsertSendsTarget[SendSource.mNumber] = cAudioTarget.INVALID_TARGET;
	    	    break;
    	    case SOURCE_MAIN_INSERT_SENDS:
	    	    mMainMixChannelInsertSendsTarget[SendSource.mNumber] = cAudioTarget.INVALID_TARGET;
	    	    break;
            case SOURCE_MONO_MATRIX_INSERT_SENDS:
                mMonoMatrixMixChannelInsertSendsTarget[SendSource.mNumber] = cAudioTarget.INVALID_TARGET;
                break;
            case SOURCE_STEREO_MATRIX_INSERT_SENDS:
                mStereoMatrixMixChannelInsertSendsTarget[SendSource.mNumber] = cAudioTarget.INVALID_TARGET;
                break;
    	    default:
    	    	mTraceManager.Trace("Wrong Soruce Sent to MuteSendRecord");
    	    	break;
    	}
    }

	/**
	 * Maps an insert send type to the return array of the same channel kind; any other type gives
	 * null.
	 */
	private cAudioSource[] GetInsertReturnArrayForSourceType(cAudioSource.eSourceType SrcType)
	{
		switch(SrcType)
		{
			case SOURCE_INPUT_INSERT_SENDS:
				return mInputChannelInsertReturnSources; 
			case SOURCE_MONO_GROUP_INSERT_SENDS:
				return mMonoGroupMixChannelInsertReturnSources; 
			case SOURCE_STEREO_GROUP_INSERT_SENDS:
				return mStereoGroupMixChannelInsertReturnSources; 
			case SOURCE_MONO_AUX_INSERT_SENDS:
				return mMonoAuxMixChannelInsertReturnSources;
			case SOURCE_STEREO_AUX_INSERT_SENDS:
				return mStereoAuxMixChannelInsertReturnSources;
			case SOURCE_MAIN_INSERT_SENDS:
				return mMainMixChannelInsertReturnSources;
            case SOURCE_MONO_MATRIX_INSERT_SENDS:
                return mMonoMatrixMixChannelInsertReturnSources;
            case SOURCE_STEREO_MATRIX_INSERT_SENDS:
                return mStereoMatrixMixChannelInsertReturnSources;
			default:
				return null;
		}
	}

    /**
     * Maps an insert send type to its send record array. Any other type gives null, which callers
     * use as the signal that the source is not a send.
     */
    private cAudioTarget[] GetInsertSendArrayForSourceType(cAudioSource.eSourceType SrcType) {
        switch (SrcType) {
            case SOURCE_INPUT_INSERT_SENDS:
                return mInputInsertSendsTarget;
            case SOURCE_MONO_GROUP_INSERT_SENDS:
                return mMonoGroupMixChannelInsertSendsTarget;
            case SOURCE_STEREO_GROUP_INSERT_SENDS:
                return mStereoGroupMixChannelInsertSendsTarget;
            case SOURCE_MONO_AUX_INSERT_SENDS:
                return mMonoAuxMixChannelInsertSendsTarget;
            case SOURCE_STEREO_AUX_INSERT_SENDS:
                return mStereoAuxMixChannelInsertSendsTarget;
            case SOURCE_MAIN_INSERT_SENDS:
                return mMainMixChannelInsertSendsTarget;
            case SOURCE_MONO_MATRIX_INSERT_SENDS:
                return mMonoMatrixMixChannelInsertSendsTarget;
            case SOURCE_STEREO_MATRIX_INSERT_SENDS:
                return mStereoMatrixMixChannelInsertSendsTarget;
        }

        return null;
    }

    /**
     * First drops every record that points at this location type, then scans the outputs from last
     * to first and writes a record for each insert send found. Later writes win, so a send on
     * several outputs keeps the lowest one: input send 3 on stage-box outputs 9 and 2 ends up as
     * (Location, 2).
     */
    private void ParseArrayForInsertSends(cAudioSource OutputArray[], cAudioTarget.eTargetType Location) {
        PurgeOldSendArray(mInputInsertSendsTarget, Location);
        PurgeOldSendArray(mMonoGroupMixChannelInsertSendsTarget, Location);
        PurgeOldSendArray(mStereoGroupMixChannelInsertSendsTarget, Location);
        PurgeOldSendArray(mMonoAuxMixChannelInsertSendsTarget, Location);
        PurgeOldSendArray(mStereoAuxMixChannelInsertSendsTarget, Location);
        PurgeOldSendArray(mMainMixChannelInsertSendsTarget, Location);
        PurgeOldSendArray(mMonoMatrixMixChannelInsertSendsTarget, Location);
        PurgeOldSendArray(mStereoMatrixMixChannelInsertSendsTarget, Location);

        for (int i = OutputArray.length - 1; i >= 0; i--) {
            switch (OutputArray[i].mType) {
                case SOURCE_INPUT_INSERT_SENDS:
                    mInputInsertSendsTarget[OutputArray[i].mNumber] = new cAudioTarget(Location, i);
                    break;
                case SOURCE_MONO_GROUP_INSERT_SENDS:
                    mMonoGroupMixChannelInsertSendsTarget[OutputArray[i].mNumber] = new cAudioTarget(Location, i);
                    break;
                case SOURCE_STEREO_GROUP_INSERT_SENDS:
                    mStereoGroupMixChannelInsertSendsTarget[OutputArray[i].mNumber] = new cAudioTarget(Location, i);
                    break;
                case SOURCE_MONO_AUX_INSERT_SENDS:
                    mMonoAuxMixChannelInsertSendsTarget[OutputArray[i].mNumber] = new cAudioTarget(Location, i);
                    break;
                case SOURCE_STEREO_AUX_INSERT_SENDS:
                    mStereoAuxMixChannelInsertSendsTarget[OutputArray[i].mNumber] = new cAudioTarget(Location, i);
                    break;
                case SOURCE_MAIN_INSERT_SENDS:
                    mMainMixChannelInsertSendsTarget[OutputArray[i].mNumber] = new cAudioTarget(Location, i);
                    break;
                case SOURCE_MONO_MATRIX_INSERT_SENDS:
                    mMonoMatrixMixChannelInsertSendsTarget[OutputArray[i].mNumber] = new cAudioTarget(Location, i);
                    break;
                case SOURCE_STEREO_MATRIX_INSERT_SENDS:
                    mStereoMatrixMixChannelInsertSendsTarget[OutputArray[i].mNumber] = new cAudioTarget(Location, i);
                    break;
            }
        }
    }

    /**
     * Resets only records whose type equals the location; records pointing at other locations
     * stay.
     */
    private void PurgeOldSendArray(cAudioTarget SendArray[], cAudioTarget.eTargetType LocationToRemove) {
        for (int i = 0; i < SendArray.length; i++) {
            if (SendArray[i].mType == LocationToRemove)
                SendArray[i] = cAudioTarget.INVALID_TARGET;
        }
    }

    /**
     * Static mapping from a channel strip to the destination used when that strip takes a source
     * directly. Mix strips map to their external input target, input strips to
     * INPUT_CHANNEL_TARGET, and everything else to INVALID_TARGET.
     */
    public static cAudioTarget GetAudioTargetForChannelSource(cMixConfigurationSettings.eChannelStripType StripType, int Num) {
        switch (StripType) {
            case MONO_GROUP_CHANNEL:
                return new cAudioTarget(cAudioTarget.eTargetType.MONO_GROUP_EXTERNAL_INPUTS, Num);
            case STEREO_GROUP_CHANNEL:
                return new cAudioTarget(cAudioTarget.eTargetType.STEREO_GROUP_EXTERNAL_INPUTS, Num);
            case MONO_AUX_CHANNEL:
                return new cAudioTarget(cAudioTarget.eTargetType.MONO_AUX_EXTERNAL_INPUTS, Num);
            case STEREO_AUX_CHANNEL:
                return new cAudioTarget(cAudioTarget.eTargetType.STEREO_AUX_EXTERNAL_INPUTS, Num);
            case MAIN_CHANNEL:
                return new cAudioTarget(cAudioTarget.eTargetType.MAIN_EXTERNAL_INPUTS, Num);
            case MONO_MATRIX_CHANNEL:
                return new cAudioTarget(cAudioTarget.eTargetType.MONO_MATRIX_EXTERNAL_INPUTS, Num);
            case STEREO_MATRIX_CHANNEL:
                return new cAudioTarget(cAudioTarget.eTargetType.STEREO_MATRIX_EXTERNAL_INPUTS, Num);
            case INPUT_CHANNEL:
                return new cAudioTarget(cAudioTarget.eTargetType.INPUT_CHANNEL_TARGET, Num);
            default:
                return cAudioTarget.INVALID_TARGET;
        }
    }

    public void AddInputChannelSourceChangeListener(javax.swing.event.ChangeListener l) {
        mInputChannelSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void AddInputInsertReturnSourceChangeListener(javax.swing.event.ChangeListener l) {
        mInputInsertReturnSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void AddMixInsertReturnSourceChangeListener(javax.swing.event.ChangeListener l) {
        mMixInsertReturnSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    /**
     * The event queued for this list is a cOutputAssignmentChangeEvent whose sources come in
     * old/new pairs.
     */
    public void AddAffectedOutputSourceChangeListener(javax.swing.event.ChangeListener l) {
        mAffectedOutputSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    /**
     * The event queued for this list is a cSourceAssignmentChangeEvent naming the affected input
     * strips.
     */
    public void AddAffectedInputChannelSourceChangeListener(javax.swing.event.ChangeListener l) {
        mAffectedInputChannelSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    /**
     * Gets a cFXUnitIOChangeEvent with mFXSourceChanged and unit flags set.
     */
    public void AddFXSourceChangeListener(javax.swing.event.ChangeListener l) {
        mFXSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    /**
     * Gets a cFXUnitIOChangeEvent with mFXTargetChanged and unit flags set, including outputs
     * whose default entry was replaced.
     */
    public void AddFXTargetChangeListener(javax.swing.event.ChangeListener l) {
        mFXTargetChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void AddStageBoxOutputSourceChangeListener(javax.swing.event.ChangeListener l) {
        mStageBoxOutputSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void AddSurfaceOutputSourceChangeListener(javax.swing.event.ChangeListener l) {
        mSurfaceOutputSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void AddRemoteAOutputSourceChangeListener(javax.swing.event.ChangeListener l) {
        mRemoteAOutputSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void AddRemoteBOutputSourceChangeListener(javax.swing.event.ChangeListener l) {
        mRemoteBOutputSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void AddTalkbackSourceChangeListener(javax.swing.event.ChangeListener l) {
        mTalkbackSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void AddPAFLExternalInputChangeListener(javax.swing.event.ChangeListener l) {
        mPAFLExternalInputSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    /**
     * Fired only when a visible FX list actually changed after a rebuild.
     */
    public void AddVisibleFXChangeListener(javax.swing.event.ChangeListener l) {
        mVisibleFXChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void RemoveVisibleFXChangeListener(javax.swing.event.ChangeListener l) {
        mVisibleFXChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    public void RemoveInputChannelSourceChangeListener(javax.swing.event.ChangeListener l) {
        mInputChannelSourceChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    public void RemoveInputInsertReturnSourceChangeListener(javax.swing.event.ChangeListener l) {
        mInputInsertReturnSourceChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    public void RemoveMixInsertReturnSourceChangeListener(javax.swing.event.ChangeListener l) {
        mMixInsertReturnSourceChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    public void RemoveAffectedOutputSourceChangeListener(javax.swing.event.ChangeListener l) {
        mAffectedOutputSourceChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    public void RemoveAffectedInputChannelSourceChangeListener(javax.swing.event.ChangeListener l) {
        mAffectedInputChannelSourceChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    public void RemoveFXTargetChangeListener(javax.swing.event.ChangeListener l) {
        mFXTargetChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    public void RemoveFXSourceChangeListener(javax.swing.event.ChangeListener l) {
        mFXSourceChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    public void RemoveStageBoxOutputSourceChangeListener(javax.swing.event.ChangeListener l) {
        mStageBoxOutputSourceChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    public void RemoveSurfaceOutputSourceChangeListener(javax.swing.event.ChangeListener l) {
        mSurfaceOutputSourceChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    public void RemoveRemoteAOutputSourceChangeListener(javax.swing.event.ChangeListener l) {
        mRemoteAOutputSourceChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    public void RemoveRemoteBOutputSourceChangeListener(javax.swing.event.ChangeListener l) {
        mRemoteBOutputSourceChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    public void RemoveTalkbackSourceChangeListener(javax.swing.event.ChangeListener l) {
        mTalkbackSourceChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    public void RemovePAFLExternalInputChangeListener(javax.swing.event.ChangeListener l) {
        mPAFLExternalInputSourceChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    public void AddExternalInputChangeListener(javax.swing.event.ChangeListener l) {
        mExternalMixSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void RemoveExternalInputChangeListener(javax.swing.event.ChangeListener l) {
        mExternalMixSourceChangeListenerList.remove(javax.swing.event.ChangeListener.class, l);
    }

    /**
     * Collects every place the source is used as an input, in this order: insert returns, input
     * channels, mix external inputs, talkback and PAFL. Outputs and FX inputs are not searched.
     */
    public Vector< cAudioTarget > GetUsagesOfInputPort(cAudioSource AudioSource)
    {
        Vector< cAudioTarget > AudioTargets = new Vector< cAudioTarget >();

        Vector< cAudioTarget > InsertReturns;
        InsertReturns = GetInsertReturnUsages(AudioSource);
        AudioTargets.addAll(InsertReturns);

        Vector< cAudioTarget > InputSources;
        InputSources = GetInputSourceTargets(AudioSource);
        AudioTargets.addAll(InputSources);

        Vector< cAudioTarget > PhysicalOutoutSource;
        PhysicalOutoutSource = GetExternalInputTargets( AudioSource );
        AudioTargets.addAll( PhysicalOutoutSource );

        Vector< cAudioTarget > TalkbackSource;
        TalkbackSource = GetTalkBackTargets( AudioSource );
        AudioTargets.addAll( TalkbackSource );

        Vector< cAudioTarget > PAFLExternalSource;
        PAFLExternalSource = GetPAFLTargets(AudioSource);
        AudioTargets.addAll( PAFLExternalSource );

        return AudioTargets;
    }

    public Vector<cAudioTarget> GetTalkBackTargets(cAudioSource AudioSource) {
        return FindUsagesInSourceArray(mTalkbackSource, AudioSource, cAudioTarget.eTargetType.TALKBACK);
    }

    public Vector<cAudioTarget> GetPAFLTargets(cAudioSource AudioSource) {
        return FindUsagesInSourceArray(mPAFLExternalInputSources, AudioSource, cAudioTarget.eTargetType.PAFL);
    }

    /**
     * Full search with no early return.
     */
    public Vector<cAudioTarget> GetInsertReturnUsages(cAudioSource AudioSource) {
        return GetInsertReturnUsages(AudioSource, false);
    }

    /**
     * Searches input insert returns first, then the mix insert returns, limited to the configured
     * mix counts. With EarlyReturn it stops after the first array that yields a hit. Stereo
     * returns are searched for the even partner, so source 7 is looked up as 6 there.
     */
    public Vector<cAudioTarget> GetInsertReturnUsages(cAudioSource AudioSource, boolean EarlyReturn) {
        cAudioSource AudioSource2;
        if (AudioSource.mNumber % 2 == 0)
            AudioSource2 = AudioSource;
        else
            AudioSource2 = new cAudioSource(AudioSource.mType, AudioSource.mNumber - 1);

        Vector<cAudioTarget> AudioTargets = new Vector<>();

        // These counts limit each mix search to mixes that exist; main returns are searched across
        // the whole array.
        cMixConfigurationSettings.cMixConfigurationData MixData = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;

        AudioTargets.addAll(FindUsagesInSourceArray(mInputChannelInsertReturnSources, AudioSource, cAudioTarget.eTargetType.INPUT_INSERT_RETURNS));
        if (EarlyReturn && AudioTargets.size() > 0)
            return AudioTargets;

        //If this is a slave stagebox we can only route inputchannels
        if (mTargetStageBoxDiscoveryObject != null && mTargetStageBoxDiscoveryObject.GetSlaveStageBox())
            return AudioTargets;

        AudioTargets.addAll(FindUsagesInSourceArray(mMonoGroupMixChannelInsertReturnSources, AudioSource, cAudioTarget.eTargetType.MONO_GROUP_INSERT_RETURNS, MixData.mNumberOfGroupMonoMixes));
        if (EarlyReturn && AudioTargets.size() > 0)
            return AudioTargets;
        AudioTargets.addAll(FindUsagesInSourceArray(mStereoGroupMixChannelInsertReturnSources, AudioSource2, cAudioTarget.eTargetType.STEREO_GROUP_INSERT_RETURNS, MixData.mNumberOfGroupStereoMixes));
        if (EarlyReturn && AudioTargets.size() > 0)
            return AudioTargets;
        AudioTargets.addAll(FindUsagesInSourceArray(mMonoAuxMixChannelInsertReturnSources, AudioSource, cAudioTarget.eTargetType.MONO_AUX_INSERT_RETURNS, MixData.mNumberOfAuxMonoMixes));
        if (EarlyReturn && AudioTargets.size() > 0)
            return AudioTargets;
        AudioTargets.addAll(FindUsagesInSourceArray(mStereoAuxMixChannelInsertReturnSources, AudioSource2, cAudioTarget.eTargetType.STEREO_AUX_INSERT_RETURNS, MixData.mNumberOfAuxStereoMixes));
        if (EarlyReturn && AudioTargets.size() > 0)
            return AudioTargets;
        AudioTargets.addAll(FindUsagesInSourceArray(mMainMixChannelInsertReturnSources, AudioSource, cAudioTarget.eTargetType.MAIN_INSERT_RETURNS));
        if (EarlyReturn && AudioTargets.size() > 0)
            return AudioTargets;
        AudioTargets.addAll(FindUsagesInSourceArray(mMonoMatrixMixChannelInsertReturnSources, AudioSource, cAudioTarget.eTargetType.MONO_MATRIX_INSERT_RETURNS, MixData.mNumberOfMatrixMonoMixes));
        if (EarlyReturn && AudioTargets.size() > 0)
            return AudioTargets;
        AudioTargets.addAll(FindUsagesInSourceArray(mStereoMatrixMixChannelInsertReturnSources, AudioSource2, cAudioTarget.eTargetType.STEREO_MATRIX_INSERT_RETURNS, MixData.mNumberOfMatrixStereoMixes));

        return AudioTargets;
    }

    /**
     * Same even-partner rule and mix-count limits as GetInsertReturnUsages, applied to external
     * inputs. Mains are searched in full through the -1 limit.
     */
    public Vector<cAudioTarget> GetExternalInputTargets(cAudioSource AudioSource) {
        cAudioSource AudioSource2;
        if (AudioSource.mNumber % 2 == 0)
            AudioSource2 = AudioSource;
        else
            AudioSource2 = new cAudioSource(AudioSource.mType, AudioSource.mNumber - 1);

        Vector<cAudioTarget> AudioTargets = new Vector<cAudioTarget>();

        cMixConfigurationSettings.cMixConfigurationData MixData = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;

        AudioTargets.addAll(FindUsagesInSourceArray(mMonoGroupMixChannelExternalInputSources, AudioSource, cAudioTarget.eTargetType.MONO_GROUP_EXTERNAL_INPUTS, MixData.mNumberOfGroupMonoMixes));
        AudioTargets.addAll(FindUsagesInSourceArray(mStereoGroupMixChannelExternalInputSources, AudioSource2, cAudioTarget.eTargetType.STEREO_GROUP_EXTERNAL_INPUTS, MixData.mNumberOfGroupStereoMixes));
        AudioTargets.addAll(FindUsagesInSourceArray(mMonoAuxMixChannelExternalInputSources, AudioSource, cAudioTarget.eTargetType.MONO_AUX_EXTERNAL_INPUTS, MixData.mNumberOfAuxMonoMixes));
        AudioTargets.addAll(FindUsagesInSourceArray(mStereoAuxMixChannelExternalInputSources, AudioSource2, cAudioTarget.eTargetType.STEREO_AUX_EXTERNAL_INPUTS, MixData.mNumberOfAuxStereoMixes));
        AudioTargets.addAll(FindUsagesInSourceArray(mMonoMatrixMixChannelExternalInputSources, AudioSource, cAudioTarget.eTargetType.MONO_MATRIX_EXTERNAL_INPUTS, MixData.mNumberOfMatrixMonoMixes));
        AudioTargets.addAll(FindUsagesInSourceArray(mStereoMatrixMixChannelExternalInputSources, AudioSource2, cAudioTarget.eTargetType.STEREO_MATRIX_EXTERNAL_INPUTS, MixData.mNumberOfMatrixStereoMixes));
        AudioTargets.addAll(FindUsagesInSourceArray(mMainMixChannelExternalInputSources, AudioSource, cAudioTarget.eTargetType.MAIN_EXTERNAL_INPUTS, -1));

        return AudioTargets;
    }

	/**
	 * Input channels are always searched. External inputs, PAFL and talkback are searched only
	 * when the target stage box is not a slave stage box.
	 */
	public Vector<cAudioTarget> GetUsagesAsChannelSource( cAudioSource Source )
	{
		Vector<cAudioTarget> AudioTargets = new Vector<cAudioTarget>();
		AudioTargets.addAll( GetInputSourceTargets( Source ));
		
		if (( mTargetStageBoxDiscoveryObject != null ) && mTargetStageBoxDiscoveryObject.GetSlaveStageBox() )
			return AudioTargets;		
		AudioTargets.addAll(GetExternalInputTargets( Source ));
		AudioTargets.addAll( FindUsagesInSourceArray( mPAFLExternalInputSources, Source,	cAudioTarget.eTargetType.PAFL ));
		AudioTargets.addAll( FindUsagesInSourceArray( mTalkbackSource, Source, 				cAudioTarget.eTargetType.TALKBACK ));
		return AudioTargets;
	}

	public Vector<cAudioTarget> GetInputSourceTargets( cAudioSource AudioSource )
	{
		return FindUsagesInSourceArray(mInputChannelSources, AudioSource, cAudioTarget.eTargetType.INPUT_CHANNEL_TARGET);
	}

	/**
	 * The three-argument form searches the whole array.
	 */
	public Vector<cAudioTarget> FindUsagesInSourceArray( cAudioSource[] Array, cAudioSource Item, 
				cAudioTarget.eTargetType UseIdentifier )
	{
		return FindUsagesInSourceArray( Array, Item, UseIdentifier, -1 );
	}

	// Find all the Usages for an individual AudioSource within a limit number of source array entries.
	public Vector<cAudioTarget> FindUsagesInSourceArray( cAudioSource[] Array, cAudioSource Item, 
			cAudioTarget.eTargetType UseIdentifier, int ArrayLimit )
		{
		// A negative limit, or one past the end, is clamped to the array length: with 15 stereo
		// slots and a limit of 20, 15 slots are searched.
		if ( ArrayLimit < 0 )
			ArrayLimit = Array.length;
		else if ( Array.length < ArrayLimit )
			ArrayLimit = Array.length;
		Vector<cAudioTarget> FoundList = new Vector<cAudioTarget>();
		for( int i = 0; i < ArrayLimit; i++ )
		{
			if ( Array[i].equals( Item ))
				FoundList.add( new cAudioTarget( UseIdentifier, i ));
		}
	
		return FoundList;
	}

	/**
	 * Looks up insert returns fed by the other input of an XLR pair: input 4 checks 5, and input 5
	 * checks 4.
	 */
	public Vector<cAudioTarget> GetPairedXLRInsertUsages( cAudioSource AudioSource )
	{
		if ((AudioSource.mNumber % 2) == 0 )
		{	// Even - XLR Right
			cAudioSource XLRSourceRight = new cAudioSource( AudioSource.mType, AudioSource.mNumber + 1);
			return GetInsertReturnUsages(XLRSourceRight);
		}
		else
		{	// Odd - XLR Left
			cAudioSource XLRSourceLeft = new cAudioSource( AudioSource.mType, AudioSource.mNumber - 1);
			return GetInsertReturnUsages(XLRSourceLeft);
		}	
	}

	/**
	 * Sends method 32790 without setting a length here; CreateAssignments links this parameter
	 * number to stage-box parameter 16384. The next four methods do the same for 32791 to 32794,
	 * linked to 16385 to 16388. All five lock mMessage while filling it.
	 */
	public  void SetESADefaults()
	{
		synchronized ( mMessage )
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;		
			mMessage.mMethod = 32790; 
			InformOtherObjects( mMessage );
		}
		
	}

	public  void SetAUpstream()
	{
		synchronized ( mMessage )
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 32791; 
			InformOtherObjects( mMessage );
		}
	}

	public  void SetADownstream()
	{
		synchronized ( mMessage )
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 32792; 
			InformOtherObjects( mMessage );
		}
	}

	public  void SetBUpstream()
	{
		synchronized ( mMessage )
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 32793; 
			InformOtherObjects( mMessage );
		}
	}

	public  void SetBDownstream()
	{
		synchronized ( mMessage )
		{
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = 32794; 
			InformOtherObjects( mMessage );
		}
	}

	/**
	 * Runs on the first stage-box output patch after each Initialise. On a master it subscribes to
	 * the stage box's mix configuration changes. Then, on the Swing event thread, it builds the
	 * visible FX lists and calls MasterChannelMapperDiscoveryInitialEnquiryComplete on the
	 * manager. The flag is set first so that the queued BuildVisibleFXChannelCollections does not
	 * return early.
	 */
	private void InitialEnquiryComplete()
	{
		mInitialEnquiryComplete = true;
		cUtilityMethods.SendTrace( "" + mMultiBoxMixRackType + " ChannelMapper Initial Enquiry Complete - " +								
								((  mTargetStageBoxDiscoveryObject == null ) ? "NULL" : mTargetStageBoxDiscoveryObject.GetHostName()), 
									mTraceManager, false );

		if (! mMultiBoxMixRackType.IsSlaveType() )
		{
			// Uses mTargetStageBoxDiscoveryObject directly, so on a master the mapper must have
			// been initialised with a stage box.
			mTargetStageBoxDiscoveryObject.addMixConfigChangeListener( new cMixConfigChangeListener() );
			SwingUtilities.invokeLater
			( 	
				new Runnable()
				{
					@Override
					public void run() 
					{
						BuildVisibleFXChannelCollections();
						mLiveManager.MasterChannelMapperDiscoveryInitialEnquiryComplete();
					}
				});				
		}

	}

	/**
	 * Dispatches incoming patch messages by method number. 32768 to 32773 are input channels,
	 * stage-box outputs, input insert returns, surface, Remote A and Remote B; 32774 to 32780 are
	 * mix external inputs; 32781 to 32787 are mix insert returns; 32788 is FX inputs; 32789 is
	 * talkback; 32795 is PAFL. Each case decodes into its array and queues its plain event;
	 * anything else goes to the superclass.
	 */
	@Override
	public void EntrypointMessage( cAHNetMessage Message )
	{
		switch( Message.mMethod )
		{
			// Input Source
			case 32768:
			{
				NewIPChannelPatch( Message );
				cUtilityMethods.InvokeLaterFireChangeEvent( mInputChannelSourceChangeListenerList, mChangeEvent );	
				break;
			}	
			
			case 32769:
			{				
				NewOutputPatch( Message, mStageBoxOutputSources, cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX);
				// Queued before InitialEnquiryComplete runs, and only the first 32769 after
				// Initialise triggers it.
				cUtilityMethods.InvokeLaterFireChangeEvent( mStageBoxOutputSourceChangeListenerList, mChangeEvent );
					
				if ( ! mInitialEnquiryComplete )
					InitialEnquiryComplete();
				
				break;
			}
		
			case 32770:
			{
				// Input insert returns go through NewPatchDataRecieved, so no insert send records
				// are rebuilt for them.
				NewPatchDataRecieved( Message, mInputChannelInsertReturnSources, cAudioTarget.eTargetType.INPUT_INSERT_RETURNS);
				cUtilityMethods.InvokeLaterFireChangeEvent( mInputInsertReturnSourceChangeListenerList, mChangeEvent );
				break;
			}
			
			case 32771:
			{				
				// Surface, Remote A and Remote B patches rebuild their insert send records through
				// NewOutputPatch, as stage-box outputs do.
				NewOutputPatch( Message, mSurfaceOutputSources, cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE );
				cUtilityMethods.InvokeLaterFireChangeEvent( mSurfaceOutputSourceChangeListenerList, mChangeEvent );
				break;
			}
			
			case 32772:
			{				
				NewOutputPatch( Message, mRemoteAOutputSources, cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A );
				cUtilityMethods.InvokeLaterFireChangeEvent( mRemoteAOutputSourceChangeListenerList, mChangeEvent );
				break;
			}

			case 32773:
			{				
				NewOutputPatch( Message, mRemoteBOutputSources, cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B );
				cUtilityMethods.InvokeLaterFireChangeEvent( mRemoteBOutputSourceChangeListenerList, mChangeEvent );
				break;
			}

			// Mix Input External Source
			case 32774:
			{				
				NewPatchDataRecieved( Message, mMonoGroupMixChannelExternalInputSources, cAudioTarget.eTargetType.MONO_GROUP_EXTERNAL_INPUTS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mExternalMixSourceChangeListenerList, mChangeEvent );
				break;
			}
						
			case 32775:
			{				
				NewPatchDataRecieved( Message, mStereoGroupMixChannelExternalInputSources, cAudioTarget.eTargetType.STEREO_GROUP_EXTERNAL_INPUTS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mExternalMixSourceChangeListenerList, mChangeEvent );
				break;
			}
			
			case 32776:
			{				
				NewPatchDataRecieved( Message, mMonoAuxMixChannelExternalInputSources, cAudioTarget.eTargetType.MONO_AUX_EXTERNAL_INPUTS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mExternalMixSourceChangeListenerList, mChangeEvent );
				break;
			}
						
			case 32777:
			{				
				NewPatchDataRecieved( Message, mStereoAuxMixChannelExternalInputSources, cAudioTarget.eTargetType.STEREO_AUX_EXTERNAL_INPUTS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mExternalMixSourceChangeListenerList, mChangeEvent );
				break;
			}
						
			case 32778:
			{				
				NewPatchDataRecieved( Message, mMainMixChannelExternalInputSources, cAudioTarget.eTargetType.MAIN_EXTERNAL_INPUTS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mExternalMixSourceChangeListenerList, mChangeEvent );	
				break;
			}
						
			case 32779:
			{				
				NewPatchDataRecieved( Message, mMonoMatrixMixChannelExternalInputSources, cAudioTarget.eTargetType.MONO_MATRIX_EXTERNAL_INPUTS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mExternalMixSourceChangeListenerList, mChangeEvent );	
				break;
			}
						
			case 32780:
			{				
				NewPatchDataRecieved( Message, mStereoMatrixMixChannelExternalInputSources, cAudioTarget.eTargetType.STEREO_MATRIX_EXTERNAL_INPUTS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mExternalMixSourceChangeListenerList, mChangeEvent );	
				break;
			}
				
			// Mix Input InsertReturn Source
			case 32781:
			{				
				NewPatchDataRecieved( Message, mMonoGroupMixChannelInsertReturnSources, cAudioTarget.eTargetType.MONO_GROUP_INSERT_RETURNS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mMixInsertReturnSourceChangeListenerList, mChangeEvent );	
				break;
			}
						
			case 32782:
			{				
				NewPatchDataRecieved( Message, mStereoGroupMixChannelInsertReturnSources, cAudioTarget.eTargetType.STEREO_GROUP_INSERT_RETURNS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mMixInsertReturnSourceChangeListenerList, mChangeEvent );	
				break;
			}		
				
			case 32783:
			{				
				NewPatchDataRecieved( Message, mMonoAuxMixChannelInsertReturnSources, cAudioTarget.eTargetType.MONO_AUX_INSERT_RETURNS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mMixInsertReturnSourceChangeListenerList, mChangeEvent );	
				break;
			}
						
			case 32784:
			{				
				NewPatchDataRecieved( Message, mStereoAuxMixChannelInsertReturnSources, cAudioTarget.eTargetType.STEREO_AUX_INSERT_RETURNS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mMixInsertReturnSourceChangeListenerList, mChangeEvent );
				break;
			}
						
			case 32785:
			{
				NewPatchDataRecieved( Message, mMainMixChannelInsertReturnSources, cAudioTarget.eTargetType.MAIN_INSERT_RETURNS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mMixInsertReturnSourceChangeListenerList, mChangeEvent );	
				break;
			}
				
			case 32786:
			{			
				NewPatchDataRecieved( Message, mMonoMatrixMixChannelInsertReturnSources, cAudioTarget.eTargetType.MONO_MATRIX_INSERT_RETURNS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mMixInsertReturnSourceChangeListenerList, mChangeEvent );	
				break;
			}
						
			case 32787:
			{				
				NewPatchDataRecieved( Message, mStereoMatrixMixChannelInsertReturnSources, cAudioTarget.eTargetType.STEREO_MATRIX_INSERT_RETURNS );
				cUtilityMethods.InvokeLaterFireChangeEvent( mMixInsertReturnSourceChangeListenerList, mChangeEvent );	
				break;
			}


			// FX Unit Sources
			case 32788:
			{				
				// Decoded as an output patch, so FX inputs get insert send records and old/new
				// pairs. The changed inputs are then reported again as a source event.
				ArrayList<Integer> FXEffected = NewOutputPatch( Message, mFXSources, cAudioTarget.eTargetType.TARGET_RACK_FX); 
				
				// The constructor marks each changed input and its unit; FireEvent does nothing if
				// no input changed.
				cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent( this, FXEffected, true );
				FXUnitIOChangeEvent.FireEvent( mFXSourceChangeListenerList );				
				
				break;
			}
			
			case 32789: 
			{				
				NewPatchDataRecieved( Message, mTalkbackSource, cAudioTarget.eTargetType.TALKBACK );
				cUtilityMethods.InvokeLaterFireChangeEvent( mTalkbackSourceChangeListenerList, mChangeEvent );
				break;
			}
			
			case 32795: 
			{				
				NewPatchDataRecieved( Message, mPAFLExternalInputSources, cAudioTarget.eTargetType.PAFL );
				cUtilityMethods.InvokeLaterFireChangeEvent( mPAFLExternalInputSourceChangeListenerList, mChangeEvent );
				break;
			}
			
			default:
			{
				super.EntrypointMessage( Message);
				break;
			}
		}
	}

	/**
	 * Registered on the target stage box by InitialEnquiryComplete; every mix configuration change
	 * rebuilds the visible FX lists.
	 */
	private class cMixConfigChangeListener implements ChangeListener
	{
		public void stateChanged( ChangeEvent e )
		{
			BuildVisibleFXChannelCollections();
		}
	}

	/**
	 * Collects which FX inputs, outputs and units changed during one operation, so a batch of slot
	 * updates fires a single event. It is an inner class, so FireEvent calls the enclosing
	 * mapper's BuildVisibleFXChannelCollections.
	 */
	public class cFXUnitIOChangeEvent extends ChangeEvent
	{
		/**
		 * Sizes follow the master layout: 8 units, 32 inputs (four per unit) and 64 outputs (eight
		 * per unit).
		 */
		final public boolean[] mFXUnitIOChanged = new boolean[8];
		final public boolean[] mFXSourceChanged = new boolean[32];
		final public boolean[] mFXTargetChanged = new boolean[64];
		
		/**
		 * True once any flag is set; FireEvent uses it to skip empty events.
		 */
		public boolean mFXIOChanged;
		
		public cFXUnitIOChangeEvent( Object source )
		{
			super( source );
		}
		
		/**
		 * FXSources decides whether ChangedIO lists input numbers or output numbers.
		 */
		public cFXUnitIOChangeEvent( Object source, ArrayList<Integer> ChangedIO, boolean FXSources )
		{
			super( source );
			if ( FXSources )
			{
				for( int FXSource : ChangedIO )
					SetFXSourceChanged( FXSource );
			}
			else
				for ( int FXTarget : ChangedIO )
					SetFXTargetChanged( FXTarget );
		}
		
		/**
		 * Input 9 also marks unit 9 / 4 = 2.
		 */
		private void SetFXSourceChanged( int FXSource )
		{
			mFXSourceChanged[FXSource] = true;
			SetFXUnitChanged( FXSource / 4 );
		}
		
		/**
		 * Output 19 also marks unit 19 / 8 = 2.
		 */
		private void SetFXTargetChanged( int FXTarget )
		{
			mFXTargetChanged[FXTarget] = true;
			SetFXUnitChanged( FXTarget / 8 );
		}
		
		private void SetFXUnitChanged( int FXUnit )
		{
			mFXIOChanged = true;
			mFXUnitIOChanged[FXUnit] = true;
		}
		
		/**
		 * Rebuilds the visible FX lists at once on the calling thread, then queues the event; an
		 * event with no flags set is dropped.
		 */
		private void FireEvent( EventListenerList ell )
		{
			if ( mFXIOChanged )
			{
				BuildVisibleFXChannelCollections();
				cUtilityMethods.InvokeLaterFireChangeEvent( ell, this );
			}
		}
		
		/**
		 * Debug text listing the unit, input and output flag arrays in full.
		 */
		@Override
		public String toString()
		{
			StringBuilder sb = new StringBuilder("cFXUnitIOChangeEvent: Source: " + getSource().getClass().getSimpleName() );
			
			sb.append("\n  mFXIOChanged: " + mFXIOChanged);
			
			sb.append("\n  mFXUnitIOChanged");
			for ( int i = 0; i < mFXUnitIOChanged.length; i++ )
				sb.append(",  [" + i + "]: " + mFXUnitIOChanged[i] );
		
			sb.append("\n  mFXSourceChanged");
			for ( int i = 0; i < mFXSourceChanged.length; i++ )
				sb.append(",  [" + i + "]: " + mFXSourceChanged[i]);
	
			sb.append("\n  mFXTargetChanged");
			for ( int i = 0; i < mFXTargetChanged.length; i++ )
				sb.append(",  [" + i + "]: " + mFXTargetChanged[i]);
			
			return sb.toString();
		}
	}
}
