package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;

import java.util.ArrayList;
import java.util.Vector;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

/**
 * Mirrors stage box channel mapper state into local parameters and pushes local patch changes
 * back, keeping per-channel sources and which FX channels are visible.
 */
public class cChannelMapperDiscovery extends cNetObject {

    private final iLiveManager mLiveManager;
    private cStageBoxDiscoveryObject mTargetStageBoxDiscoveryObject;
    public final ciLiveIdentity.eMultiBoxMixRackType mMultiBoxMixRackType;
    private boolean mInitialEnquiryComplete;
    private cOutputPolarity mOutputPolarity;
    private final cAudioSource[] mInputChannelSources;
    private final ArrayList<Integer> mVisibleMonoFXSendChannels = new ArrayList<Integer>(8);
    private final ArrayList<Integer> mVisibleStereoFXSendChannels = new ArrayList<Integer>(8);
    private final ArrayList<Integer> mVisibleFXReturnChannels = new ArrayList<Integer>(16);
    private EventListenerList mAffectedOutputSourceChangeListenerList = new EventListenerList();
    private EventListenerList mAffectedInputChannelSourceChangeListenerList = new EventListenerList();
    private EventListenerList mFXTargetChangeListenerList = new EventListenerList();
    private EventListenerList mVisibleFXChangeListenerList = new EventListenerList();
    private final ChangeEvent mChangeEvent = new ChangeEvent(this);

    /**
     * Registers every parameter link between the stage box channel mapper and this object. One
     * command object is refilled for each link, so each block must set every field it depends on;
     * any field left unset keeps the previous block's value.
     */
    private void CreateAssignments(){
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // Only non-slave rack types link the parameters in this block; the polarity and remaining
        // mapper links below are registered for every type.
        if (!mMultiBoxMixRackType.IsSlaveType()) {
            // Each pair here maps a stage box parameter to a local one exactly 33 lower, for
            // example 32821 to 32788 and 32807 to 32774. The last pair breaks that pattern: 32908
            // maps to 32795.
            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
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
            ParameterLinkingCommand.mSourceParameter = 32822;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32789;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
            ParameterLinkingCommand.mSourceParameter = 32908;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32795;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Polarity links keep source path, destination path and sync flag fixed for the whole
        // loop; only the parameter numbers change inside it.
        ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Output Socket Polarity";
        ParameterLinkingCommand.mDestinationPath = mOutputPolarity.GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 0xFF;

        // Link each polarity parameter one to one
        for ( int PolIndex = 32768 ;
              PolIndex < 32944 ;
              PolIndex++
            ){
            ParameterLinkingCommand.mSourceParameter = PolIndex;
            ParameterLinkingCommand.mDestinationParameter = PolIndex;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }


        // The path and sync flag set for the polarity loop are still in the command, so this block
        // must set both paths again.
        ParameterLinkingCommand.mSourcePath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
        ParameterLinkingCommand.mSourceParameter = 32804;
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32771;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Links from this object to the stage box channel mapper
        ParameterLinkingCommand.mDestinationPath = mTargetStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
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

        // Back to the stage box-to-local direction, so both paths, sync flag 0xFF and true are set
        // again. These keep the offset of 33: 32801 to 32768, up to 32806 to 32773.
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
     * Applies a new input channel patch and notifies listeners on the event thread with the
     * channels that changed. The event is fired even when no channel changed, with an empty list.
     */
    private void NewIPChannelPatch(cAHNetMessage Message) {
        Vector<cStripConfig> AffectedChannels = new Vector<cStripConfig>();

        for (int ChangedChannel : NewPatchDataRecieved(Message, mInputChannelSources, cAudioTarget.eTargetType.INPUT_CHANNEL_TARGET)) {
            AffectedChannels.add(new cStripConfig(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChangedChannel));
        }
        cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedInputChannelSourceChangeListenerList, new cSourceAssignmentChangeEvent(this, AffectedChannels));
    }

    /**
     * Decodes one audio source per array slot from the message, updates slots that differ, and
     * returns the indices that changed. The message must hold at least AudioSourceArray.length
     * entries of SIZE_OF_AUDIO_SOURCE bytes each.
     */
    private ArrayList<Integer> NewOutputPatch(cAHNetMessage Message, cAudioSource[] AudioSourceArray, cAudioTarget.eTargetType TargetType) {

        Vector<cAudioSource> AffectedChannels = new Vector<cAudioSource>();
        ArrayList<Integer> ChangeList = new ArrayList<Integer>();
        cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
        int Offset = 0;

        for (int i = 0; i < AudioSourceArray.length; ++i) {
            cAudioSource NewAudioSource = new cAudioSource(Message, Offset, mTraceManager);
            // A null slot always counts as changed. Checking null first avoids calling equals on a
            // missing entry.
            if (AudioSourceArray[i] == null || !AudioSourceArray[i].equals(NewAudioSource)) {
                ChangeList.add(i);
                // Entries go in as old/new pairs, so the listener list always has an even length.
                // The old entry is null for a slot that was empty.
                AffectedChannels.add(AudioSourceArray[i]);
                AffectedChannels.add(NewAudioSource);

                UpdateAudioSourcesArray(AudioSourceArray, NewAudioSource, TargetType, i, FXUnitIOChangeEvent);
            }
            // The offset advances for every slot, changed or not, so slot i always reads from i *
            // SIZE_OF_AUDIO_SOURCE.
            Offset +=  cAudioSource.SIZE_OF_AUDIO_SOURCE;
        }

        // FX and output events fire even when nothing changed.
        FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);

        cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedOutputSourceChangeListenerList, new cOutputAssignmentChangeEvent(this, AffectedChannels));

        // Runs after the array has been updated, so it sees the new sources.
        ParseArrayForInsertSends(AudioSourceArray, TargetType);
        return ChangeList;
    }

    /**
     * Same decode and compare as NewOutputPatch, but it returns only the changed indices and sends
     * no output assignment event. The caller builds and fires its own event.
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
     * Rebuilds the lists of mono FX sends, stereo FX sends and FX returns that are visible, and
     * notifies listeners only if any list's contents changed.
     */
    private void BuildVisibleFXChannelCollections() {
        
        // Nothing is built before the first enquiry completes, or for slave rack types. In those
        // cases the lists keep their previous contents and no event fires.
        if(!mInitialEnquiryComplete || mMultiBoxMixRackType.IsSlaveType()){
            return;
        }

        final int NumberOfFXMonoMixes = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
        final int NumberOfFXStereoMixes = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes;

        // Copies are taken before clearing so the new lists can be compared with the old ones.
        ArrayList<Integer> OldVisibleMonoFXSendChannels =  (ArrayList<Integer>)mVisibleMonoFXSendChannels.clone();
        ArrayList<Integer> OldVisibleStereoFXSendChannels =  (ArrayList<Integer>)mVisibleStereoFXSendChannels.clone();
        ArrayList<Integer> OldVisibleFXReturnChannels =  (ArrayList<Integer>)mVisibleFXReturnChannels.clone();

        mVisibleMonoFXSendChannels.clear();
        mVisibleStereoFXSendChannels.clear();
        mVisibleFXReturnChannels.clear();

        for(int i=0; i<NumberOfFXMonoMixes; ++i ){
            // FX sources are spaced 4 apart; mix i is read at index i * 4.
            if(GetFXSource( i * 4 ).mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND){
                mVisibleMonoFXSendChannels.add(i);
            }
        }

        // Stereo mixes follow the mono mixes in the FX source layout, but they are stored relative
        // to the first stereo mix. For example, with 4 mono and 2 stereo mixes, indices 16 and 20
        // are read and stored as 0 and 1.
        for(int i=NumberOfFXMonoMixes; i<(NumberOfFXMonoMixes + NumberOfFXStereoMixes); ++i ){
            if(GetFXSource( i * 4 ).mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND){
                mVisibleStereoFXSendChannels.add(i-NumberOfFXMonoMixes);
            }
        }

        // Only returns 0 to 7 are checked.
        for(int i=0; i<8; ++i ){
            if(IsFXReturnShort( i )){
                mVisibleFXReturnChannels.add(i);
            }
        }

        // Equal size plus containsAll treats each list as a set and ignores order. This is
        // sufficient because each loop adds every index at most once.
        if(!OldVisibleMonoFXSendChannels.containsAll(mVisibleMonoFXSendChannels)
                || OldVisibleMonoFXSendChannels.size() != mVisibleMonoFXSendChannels.size()
                || !OldVisibleStereoFXSendChannels.containsAll(mVisibleStereoFXSendChannels)
                || OldVisibleStereoFXSendChannels.size() != mVisibleStereoFXSendChannels.size()
                || !OldVisibleFXReturnChannels.containsAll(mVisibleFXReturnChannels)
                || OldVisibleFXReturnChannels.size() != mVisibleFXReturnChannels.size()
                ){
            // Uses the single shared ChangeEvent. It fires at most once per rebuild, however many
            // lists changed.
            cUtilityMethods.InvokeOnEventThreadOrInvokeLater(mVisibleFXChangeListenerList, mChangeEvent);
        }

    }

}
