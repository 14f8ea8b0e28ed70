package com.galderex.ilive;

import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import java.util.Vector;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

public class cChannelMapperDiscovery extends cNetObject
{
    private final iLiveManager mLiveManager;

    private int NUMBER_SURFACE_AUDIO_A_CHANNELS = 32;
    private final cAudioSource[] mInputChannelInsertReturnSources;  // Array used to hold the return source for Input Channel inserts
    private final cAudioSource[] mSurfaceOutputSources;            // Array used to record source assignment to the outputs on the surface
    private final cAudioSource[] mMonoGroupMixChannelExternalInputSources;         // Array used to record the External Input sources for the Mono Group Mix Channels
    private final cAudioSource[] mStereoGroupMixChannelExternalInputSources;         // Array used to record the External Input sources for the Stereo Group Mix Channels
    private final cAudioSource[] mMonoAuxMixChannelExternalInputSources;           // Array used to record the External Input sources for the Mono Aux Mix Channels
    private final cAudioSource[] mStereoAuxMixChannelExternalInputSources;           // Array used to record the External Input sources for the Stereo Aux Mix Channels
    private final cAudioSource[] mMainMixChannelExternalInputSources;           // Array used to record the External Input sources for the Main Mix Channels
    private final cAudioSource[] mMonoMatrixMixChannelExternalInputSources;           // Array used to record the External Input sources for the Mono Matrix Mix Channels
    private final cAudioSource[] mStereoMatrixMixChannelExternalInputSources;           // Array used to record the External Input sources for the Stereo Matrix Mix Channels
    private final cAudioSource[] mFXSources;                       // Array used to record the source assigned to the FX Unit Inputs
    private final cAudioSource[] mRemoteAOutputSources;            // Array used to record source assignment to the outputs on the Rack
    private final cAudioSource[] mRemoteBOutputSources;            // Array used to record source assignment to the outputs on the Rack
    private final cAudioSource[] mTalkbackSource;            // Array used to hold the TB Source
    private final cAudioSource[] mPAFLExternalInputSources;                // Array used to record the PAFL inputs

    private EventListenerList mInputInsertReturnSourceChangeListenerList = new EventListenerList();
    private EventListenerList mExternalMixSourceChangeListenerList = new EventListenerList();
    private EventListenerList mSurfaceOutputSourceChangeListenerList = new EventListenerList();
    private EventListenerList mAffectedOutputSourceChangeListenerList = new EventListenerList();
    private EventListenerList mFXTargetChangeListenerList = new EventListenerList();
    private EventListenerList mRemoteAOutputSourceChangeListenerList = new EventListenerList();
    private EventListenerList mRemoteBOutputSourceChangeListenerList = new EventListenerList();
    private EventListenerList mTalkbackSourceChangeListenerList = new EventListenerList();
    private EventListenerList mPAFLExternalInputSourceChangeListenerList = new EventListenerList();
    private final ChangeEvent mChangeEvent = new ChangeEvent(this);

    /**
     * Sets all the outputs on the Remote B Rack in the Range supplied
     * respecting the available number of inputs for the Type
     *
     * @param OutputList      List of Remote B Row Numbers
     * @param SourceType      Type of Source
     * @param StartChannelNum Start Channel for the Type
     */
    public void SetRemoteBRangeOutputSources(Vector<Integer> OutputList, cAudioSource.eSourceType SourceType, int StartChannelNum) {
        int NumberOfType = GetNumberOfAvailableSources(SourceType);
        Vector<cAudioSource> Affected = new Vector<cAudioSource>();
        cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);

        for (int AssignNum = StartChannelNum, listIndex = 0; listIndex < OutputList.size(); listIndex++, AssignNum++) {
            // A count of -1 means the source type has no limit. Otherwise assignment stops at the
            // last available source. For example, with 8 sources and a start of 6, only the first
            // two rows in OutputList are set and the rest keep their current sources.
            if (NumberOfType != -1 && AssignNum >= NumberOfType) {
                break;
            }
            cAudioSource TempSrc = new cAudioSource(SourceType, AssignNum);
            // Affected holds pairs in the order (old source, new source). The old entry must be
            // read before UpdateAudioSourcesArray overwrites the slot.
            Affected.add(mRemoteBOutputSources[OutputList.elementAt(listIndex)]);
            Affected.add(TempSrc);
            UpdateAudioSourcesArray(mRemoteBOutputSources, TempSrc, cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B, OutputList.elementAt(listIndex), FXUnitIOChangeEvent);
        }

        // All rows share one FX change event, so FX listeners get a single notification for the
        // whole range instead of one per row.
        FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
        cUtilityMethods.InvokeLaterFireChangeEvent(mRemoteBOutputSourceChangeListenerList, mChangeEvent);
        cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedOutputSourceChangeListenerList, new cOutputAssignmentChangeEvent(this, Affected));

        int Offset = 0;
        /***** Now inform all other connected objects *****/
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF; // All Nodes
        // The whole Remote B table is sent, not just the rows that changed, as a type byte and a
        // number byte for each output. So the length is twice the array length and Offset advances
        // by 2 for each entry.
        mMessage.SetLength(2 * mRemoteBOutputSources.length);

        mMessage.mMethod = 0x8005;
        for (int sourceIndex = 0; sourceIndex < mRemoteBOutputSources.length; sourceIndex++) {
            mMessage.SetDataBufferBYTE(mRemoteBOutputSources[sourceIndex].mType.ordinal(), Offset++);
            mMessage.SetDataBufferBYTE(mRemoteBOutputSources[sourceIndex].mNumber, Offset++);
        }
        InformOtherObjects(mMessage);

        // This runs after the broadcast, so the insert-send scan sees the final state of the
        // array.
        ParseArrayForInsertSends(mRemoteBOutputSources, cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B);

        // The step of 2 visits only the even entries of Affected, which are the replaced (old)
        // sources. Only assignments that were removed can leave a mix insert send record that
        // needs muting.
        for (int affectedIndex = 0; affectedIndex < Affected.size(); affectedIndex += 2) {
            CheckAndMuteMixInsertSendRecords(Affected.get(affectedIndex));
        }
    }

    /********************************/

    public void SetTalkbackSource(cAudioSource Source) {
        cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
        // Talkback has a single slot, so the target index is always 0.
        UpdateAudioSourcesArray(mTalkbackSource, Source, cAudioTarget.eTargetType.TALKBACK, 0, FXUnitIOChangeEvent);
        FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
        cUtilityMethods.InvokeLaterFireChangeEvent(mTalkbackSourceChangeListenerList, mChangeEvent);

        /***** Now inform all other connected objects *****/
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF; // All Nodes
        mMessage.SetLength(2);

        mMessage.mMethod = 0x8015;
        // The payload is the type ordinal followed by the source number. Since this is a
        // byte-per-field encoding, the receiver decodes by ordinal position, and reordering
        // cAudioSource.eSourceType would change what is sent.
        mMessage.SetDataBufferBYTE(mTalkbackSource[0].mType.ordinal(), 0);
        mMessage.SetDataBufferBYTE(mTalkbackSource[0].mNumber, 1);
        InformOtherObjects(mMessage);
    }

    public cAudioSource GetTalkbackSource() {
        return mTalkbackSource[0];
    }      // Convenience

    /********************************/

    public void SetPAFLExternalInputSource(cAudioSource LeftSource, cAudioSource RightSource) {
        cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
        // Slot 0 is the left input and slot 1 the right. Both are updated before the FX event
        // fires, so listeners see the pair as one change.
        UpdateAudioSourcesArray(mPAFLExternalInputSources, LeftSource, cAudioTarget.eTargetType.PAFL, 0, FXUnitIOChangeEvent);
        UpdateAudioSourcesArray(mPAFLExternalInputSources, RightSource, cAudioTarget.eTargetType.PAFL, 1, FXUnitIOChangeEvent);
        FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
        cUtilityMethods.InvokeLaterFireChangeEvent(mPAFLExternalInputSourceChangeListenerList, mChangeEvent);

        int Offset = 0;
        /***** Now inform all other connected objects *****/
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF; // All Nodes
        mMessage.mMethod = 0x801B;
        // Two bytes are written per PAFL slot, the type ordinal and the source number: left first,
        // then right.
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
        // The previous source is read before the update so that it can be reported in Affected and
        // have its insert send records checked afterwards.
        cAudioSource CurrentUsage = mSurfaceOutputSources[SurfaceOutput];
        Vector<cAudioSource> Affected = new Vector<cAudioSource>();
        Affected.add(CurrentUsage);
        Affected.add(AudioSource);

        cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);

        UpdateAudioSourcesArray(mSurfaceOutputSources, AudioSource, cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE, SurfaceOutput, FXUnitIOChangeEvent);
        FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
        cUtilityMethods.InvokeLaterFireChangeEvent(mSurfaceOutputSourceChangeListenerList, mChangeEvent);
        // Listener notifications are queued with InvokeLater, while the network broadcast below
        // goes out straight away. Listeners may therefore run after other nodes have already been
        // told.
        cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedOutputSourceChangeListenerList, new cOutputAssignmentChangeEvent(this, Affected));


        int Offset = 0;
        /***** Now inform all other connected objects *****/
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF; // All Nodes
        // The whole surface table goes out on every single change, so a receiver can replace its
        // table outright rather than patch one entry.
        mMessage.SetLength(2 * mSurfaceOutputSources.length);   // Type & Number per output

        mMessage.mMethod = 0x8003;
        for (int sourceIndex = 0; sourceIndex < mSurfaceOutputSources.length; sourceIndex++) {
            mMessage.SetDataBufferBYTE(mSurfaceOutputSources[sourceIndex].mType.ordinal(), Offset++);
            mMessage.SetDataBufferBYTE(mSurfaceOutputSources[sourceIndex].mNumber, Offset++);
        }
        InformOtherObjects(mMessage);
        // This runs after the broadcast, so any mute it triggers follows the new assignment on the
        // network.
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
        // The length check comes first, so an index past the Remote A array returns null even if
        // it would be below NUMBER_SURFACE_AUDIO_A_CHANNELS; callers must handle a null return. A
        // negative index is not checked and reaches the surface array.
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
        // Outputs below NUMBER_SURFACE_AUDIO_A_CHANNELS are sent to the surface path, so they go
        // out in the surface message and fire surface listeners, and none of the Remote A
        // listeners.
        if (SurfaceOutput < NUMBER_SURFACE_AUDIO_A_CHANNELS) {
            SetSurfaceOutputSource(SurfaceOutput, AudioSource);
        } else {
            // Below this branch the index is at or above NUMBER_SURFACE_AUDIO_A_CHANNELS. The
            // message still carries every Remote A slot, including the low slots, whose entries
            // here are not the ones used for those outputs.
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
        return mRemoteBOutputSources[SurfaceOutputSourceNumber];
    }

    public void SetRemoteBOutputSource(int SurfaceOutput, cAudioSource AudioSource) {
        // Unlike the range setter, there is no availability check here. The caller must pass a
        // valid row and source.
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

    public void SetInputInsertReturnSource(int InputNumber, cAudioSource AudioSource) {
        // The shared insert-return setter is given the input array, the listener list, the message
        // method and the target type. Each insert-return family uses its own method code.
        SetInsertReturnSource(InputNumber, AudioSource, mInputChannelInsertReturnSources, mInputInsertReturnSourceChangeListenerList, 0x8002, cAudioTarget.eTargetType.INPUT_INSERT_RETURNS);
    }

    /**************************************/
    public cAudioSource GetExternalInputSource(int MixChannelNumber) {
        // The mix output number is turned into a strip type and an index within that type. The
        // per-type arrays are indexed by that index, not by the mix output number.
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
            // Wedge, IEM and unused strips have no external input array, so they fall through and
            // report the muted source.
            case UNUSED_CHANNEL:
                break;
        }
        return cAudioSource.MUTED_AUDIO_SOURCE;
    }

    public void SetMixExternalInputSource(int MixChannelNumber, cAudioSource Source) {
        cMixConfigurationSettings.eChannelStripType ChannelType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(MixChannelNumber);
        int NumberInType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(MixChannelNumber);

        SetMixExternalInputSourceByChannelType(ChannelType, NumberInType, Source);
    }     // End SetMixExternalInputSource()


    /**
     * Every type shares mExternalMixSourceChangeListenerList, but each has its own method code and
     * target type, so receivers tell the types apart by the method.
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

            // Types that have no external input array are only traced. Nothing is changed or
            // broadcast for them.
            default:
                cUtilityMethods.SendTrace("Unrecognised Mix type for ExternalInput set. ChannelType:" + ChannelType, mTraceManager, true);
        }
    }

    /**************************************/

    public cAudioSource GetMixInsertReturnSource(int MixOutputNumber) {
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

            // Wedge and IEM strips break out of the switch and return the muted source, the same
            // value UNUSED_CHANNEL returns directly. Only a type not listed here reaches the
            // trace.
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
        // Each unit takes four slots, so unit 2 uses slots 8 (left) and 9 (right). Slots 10 and 11
        // are not touched here.
        int LeftFXNumber = FXUnit * 4;
        int RightFXNumber = FXUnit * 4 + 1;
        cAudioSource LeftFXSource = mFXSources[LeftFXNumber];
        cAudioSource RightFXSource = mFXSources[RightFXNumber];

        // Only inputs fed from an insert send are cleared. The return is muted first, then the
        // send record, and only then is the FX input set to muted, while LeftFXSource still holds
        // the insert send being released.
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

} // End class cChannelMapperDiscovery
