package com.galderex.ilive;
import com.galderex.ahnet.cNetObject;
import java.util.Vector;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cChannelMapperDiscovery extends cNetObject {

    private final iLiveManager mLiveManager;

    //Target objects for input channels.
    private final cAudioTarget mInputInsertSendsTarget[] = new cAudioTarget[64];

    //Stage-box being mapped; if it is a slave then only input channels can be routed
    private cStageBoxDiscoveryObject mTargetStageBoxDiscoveryObject;

    //Arrays of sources for insert returns, external inputs, talkback and PAFL
    private final cAudioSource mInputChannelInsertReturnSources[];
    private final cAudioSource mMonoGroupMixChannelExternalInputSources[];
    private final cAudioSource mStereoGroupMixChannelExternalInputSources[];
    private final cAudioSource mMonoAuxMixChannelExternalInputSources[];
    private final cAudioSource mStereoAuxMixChannelExternalInputSources[];
    private final cAudioSource mMainMixChannelExternalInputSources[];
    private final cAudioSource mMonoMatrixMixChannelExternalInputSources[];
    private final cAudioSource mStereoMatrixMixChannelExternalInputSources[];
    private final cAudioSource mMonoGroupMixChannelInsertReturnSources[];
    private final cAudioSource mStereoGroupMixChannelInsertReturnSources[];
    private final cAudioSource mMonoAuxMixChannelInsertReturnSources[];
    private final cAudioSource mStereoAuxMixChannelInsertReturnSources[];
    private final cAudioSource mMainMixChannelInsertReturnSources[];
    private final cAudioSource mMonoMatrixMixChannelInsertReturnSources[];
    private final cAudioSource mStereoMatrixMixChannelInsertReturnSources[];
    private final cAudioSource mTalkbackSource[];
    private final cAudioSource mPAFLExternalInputSources[];

    //Insert Send Targets
    private final cAudioTarget mMonoGroupMixChannelInsertSendsTarget[];
    private final cAudioTarget mStereoGroupMixChannelInsertSendsTarget[];
    private final cAudioTarget mMonoAuxMixChannelInsertSendsTarget[];
    private final cAudioTarget mStereoAuxMixChannelInsertSendsTarget[];
    private final cAudioTarget mMainMixChannelInsertSendsTarget[];
    private final cAudioTarget mMonoMatrixMixChannelInsertSendsTarget[];
    private final cAudioTarget mStereoMatrixMixChannelInsertSendsTarget[];


    /**
     * Maps a source type to its send table. Any type that is not an insert send gives null, so
     * callers must check before indexing.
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

    private void ParseArrayForInsertSends(cAudioSource OutputArray[], cAudioTarget.eTargetType Location) {
        // Every send entry already assigned to this Location is cleared before the new array is
        // parsed, so a send that has moved or gone does not keep its old output. Entries for other
        // locations are left alone.
        PurgeOldSendArray(mInputInsertSendsTarget, Location);
        PurgeOldSendArray(mMonoGroupMixChannelInsertSendsTarget, Location);
        PurgeOldSendArray(mStereoGroupMixChannelInsertSendsTarget, Location);
        PurgeOldSendArray(mMonoAuxMixChannelInsertSendsTarget, Location);
        PurgeOldSendArray(mStereoAuxMixChannelInsertSendsTarget, Location);
        PurgeOldSendArray(mMainMixChannelInsertSendsTarget, Location);
        PurgeOldSendArray(mMonoMatrixMixChannelInsertSendsTarget, Location);
        PurgeOldSendArray(mStereoMatrixMixChannelInsertSendsTarget, Location);

        // Walking from the top index down means that when two outputs name the same send, the
        // lower output index is written last and wins. For example, outputs 7 and 2 both carrying
        // input send 3 leave input send 3 pointing at output 2.
        for (int i = OutputArray.length - 1; i >= 0; i--) {
            // Output entries whose type is not an insert send are ignored and leave no target
            // behind.
            switch (OutputArray[i].mType) {
                case SOURCE_INPUT_INSERT_SENDS:
                    // mNumber is used directly as the index, so it must be below the length of the
                    // matching array (64 for input channels). Otherwise an
                    // ArrayIndexOutOfBoundsException is thrown partway through and the parse is
                    // left half applied.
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

    private void PurgeOldSendArray(cAudioTarget SendArray[], cAudioTarget.eTargetType LocationToRemove) {
        for (int i = 0; i < SendArray.length; i++) {
            // Every element is dereferenced, so each send array must contain no null entries when
            // it is purged.
            if (SendArray[i].mType == LocationToRemove)
                SendArray[i] = cAudioTarget.INVALID_TARGET;
        }
    }

    /**
     * Builds the target that a mix or input channel strip's source points at, with Num passed
     * through unchanged. Strip types not listed give INVALID_TARGET rather than null.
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

    /**
     * Each category of change has its own listener list, so a listener hears only about the
     * category it was added to. Adding a listener twice registers it twice.
     */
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

    public void AddInputChannelSourceChangeListener(javax.swing.event.ChangeListener l) {
        mInputChannelSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void AddInputInsertReturnSourceChangeListener(javax.swing.event.ChangeListener l) {
        mInputInsertReturnSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void AddMixInsertReturnSourceChangeListener(javax.swing.event.ChangeListener l) {
        mMixInsertReturnSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void AddAffectedOutputSourceChangeListener(javax.swing.event.ChangeListener l) {
        mAffectedOutputSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void AddAffectedInputChannelSourceChangeListener(javax.swing.event.ChangeListener l) {
        mAffectedInputChannelSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

    public void AddFXSourceChangeListener(javax.swing.event.ChangeListener l) {
        mFXSourceChangeListenerList.add(javax.swing.event.ChangeListener.class, l);
    }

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
     * Collects every place a physical input port is used: insert returns first, then input channel
     * sources, external mix inputs, talkback and PAFL, in that order. Nothing is removed, so a
     * target found by two searches appears twice.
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

    /**
     * Talkback is searched without a mix count limit.
     */
    public Vector<cAudioTarget> GetTalkBackTargets(cAudioSource AudioSource) {
        return FindUsagesInSourceArray(mTalkbackSource, AudioSource, cAudioTarget.eTargetType.TALKBACK);
    }

    public Vector<cAudioTarget> GetPAFLTargets(cAudioSource AudioSource) {
        return FindUsagesInSourceArray(mPAFLExternalInputSources, AudioSource, cAudioTarget.eTargetType.PAFL);
    }

    public Vector<cAudioTarget> GetInsertReturnUsages(cAudioSource AudioSource) {
        return GetInsertReturnUsages(AudioSource, false);
    }

    /**
     * AudioSource must be non-null, because its number is read straight away.
     */
    public Vector<cAudioTarget> GetInsertReturnUsages(cAudioSource AudioSource, boolean EarlyReturn) {
        cAudioSource AudioSource2;
        // Stereo lookups use the even port of the pair, so an odd port is rounded down to the port
        // before it (5 becomes 4, 4 stays 4); mono lookups keep the port as given.
        if (AudioSource.mNumber % 2 == 0)
            AudioSource2 = AudioSource;
        else
            AudioSource2 = new cAudioSource(AudioSource.mType, AudioSource.mNumber - 1);

        Vector<cAudioTarget> AudioTargets = new Vector<>();

        // Mix counts come from the manager's own stage box configuration, not from
        // mTargetStageBoxDiscoveryObject. That object and its mix configuration must be non-null
        // here.
        cMixConfigurationSettings.cMixConfigurationData MixData = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;

        AudioTargets.addAll(FindUsagesInSourceArray(mInputChannelInsertReturnSources, AudioSource, cAudioTarget.eTargetType.INPUT_INSERT_RETURNS));
        // With EarlyReturn set, the search stops at the first category that has any hit. The
        // result then answers "is this port used as an insert return" without collecting every
        // usage.
        if (EarlyReturn && AudioTargets.size() > 0)
            return AudioTargets;

        //If this is a slave stagebox we can only route inputchannels
        if (mTargetStageBoxDiscoveryObject != null && mTargetStageBoxDiscoveryObject.GetSlaveStageBox())
            return AudioTargets;

        // The configured number of mixes is passed along so that only mixes present in the current
        // configuration are searched.
        AudioTargets.addAll(FindUsagesInSourceArray(mMonoGroupMixChannelInsertReturnSources, AudioSource, cAudioTarget.eTargetType.MONO_GROUP_INSERT_RETURNS, MixData.mNumberOfGroupMonoMixes));
        if (EarlyReturn && AudioTargets.size() > 0)
            return AudioTargets;
        // Stereo arrays are searched with the even port of the pair, so either port of a pair
        // finds the same stereo return.
        AudioTargets.addAll(FindUsagesInSourceArray(mStereoGroupMixChannelInsertReturnSources, AudioSource2, cAudioTarget.eTargetType.STEREO_GROUP_INSERT_RETURNS, MixData.mNumberOfGroupStereoMixes));
        if (EarlyReturn && AudioTargets.size() > 0)
            return AudioTargets;
        AudioTargets.addAll(FindUsagesInSourceArray(mMonoAuxMixChannelInsertReturnSources, AudioSource, cAudioTarget.eTargetType.MONO_AUX_INSERT_RETURNS, MixData.mNumberOfAuxMonoMixes));
        if (EarlyReturn && AudioTargets.size() > 0)
            return AudioTargets;
        AudioTargets.addAll(FindUsagesInSourceArray(mStereoAuxMixChannelInsertReturnSources, AudioSource2, cAudioTarget.eTargetType.STEREO_AUX_INSERT_RETURNS, MixData.mNumberOfAuxStereoMixes));
        if (EarlyReturn && AudioTargets.size() > 0)
            return AudioTargets;
        // Main has no configured mix count, so the overload without a limit is used.
        AudioTargets.addAll(FindUsagesInSourceArray(mMainMixChannelInsertReturnSources, AudioSource, cAudioTarget.eTargetType.MAIN_INSERT_RETURNS));
        if (EarlyReturn && AudioTargets.size() > 0)
            return AudioTargets;
        AudioTargets.addAll(FindUsagesInSourceArray(mMonoMatrixMixChannelInsertReturnSources, AudioSource, cAudioTarget.eTargetType.MONO_MATRIX_INSERT_RETURNS, MixData.mNumberOfMatrixMonoMixes));
        if (EarlyReturn && AudioTargets.size() > 0)
            return AudioTargets;
        AudioTargets.addAll(FindUsagesInSourceArray(mStereoMatrixMixChannelInsertReturnSources, AudioSource2, cAudioTarget.eTargetType.STEREO_MATRIX_INSERT_RETURNS, MixData.mNumberOfMatrixStereoMixes));

        return AudioTargets;
    }

    public Vector<cAudioTarget> GetExternalInputTargets(cAudioSource AudioSource) {
        cAudioSource AudioSource2;
        if (AudioSource.mNumber % 2 == 0)
            AudioSource2 = AudioSource;
        else
            AudioSource2 = new cAudioSource(AudioSource.mType, AudioSource.mNumber - 1);

        Vector<cAudioTarget> AudioTargets = new Vector<cAudioTarget>();

        cMixConfigurationSettings.cMixConfigurationData MixData = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;

        // Unlike insert returns, external inputs are not cut short for a slave stage box, and
        // there is no early return.
        AudioTargets.addAll(FindUsagesInSourceArray(mMonoGroupMixChannelExternalInputSources, AudioSource, cAudioTarget.eTargetType.MONO_GROUP_EXTERNAL_INPUTS, MixData.mNumberOfGroupMonoMixes));
        AudioTargets.addAll(FindUsagesInSourceArray(mStereoGroupMixChannelExternalInputSources, AudioSource2, cAudioTarget.eTargetType.STEREO_GROUP_EXTERNAL_INPUTS, MixData.mNumberOfGroupStereoMixes));
        AudioTargets.addAll(FindUsagesInSourceArray(mMonoAuxMixChannelExternalInputSources, AudioSource, cAudioTarget.eTargetType.MONO_AUX_EXTERNAL_INPUTS, MixData.mNumberOfAuxMonoMixes));
        AudioTargets.addAll(FindUsagesInSourceArray(mStereoAuxMixChannelExternalInputSources, AudioSource2, cAudioTarget.eTargetType.STEREO_AUX_EXTERNAL_INPUTS, MixData.mNumberOfAuxStereoMixes));
        AudioTargets.addAll(FindUsagesInSourceArray(mMonoMatrixMixChannelExternalInputSources, AudioSource, cAudioTarget.eTargetType.MONO_MATRIX_EXTERNAL_INPUTS, MixData.mNumberOfMatrixMonoMixes));
        AudioTargets.addAll(FindUsagesInSourceArray(mStereoMatrixMixChannelExternalInputSources, AudioSource2, cAudioTarget.eTargetType.STEREO_MATRIX_EXTERNAL_INPUTS, MixData.mNumberOfMatrixStereoMixes));
        // Main passes -1 rather than a configured mix count. It is searched with the port as
        // given, not rounded down to its pair.
        AudioTargets.addAll(FindUsagesInSourceArray(mMainMixChannelExternalInputSources, AudioSource, cAudioTarget.eTargetType.MAIN_EXTERNAL_INPUTS, -1));

        return AudioTargets;
    }


}
