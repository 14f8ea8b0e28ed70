package com.galderex.ilive;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import java.util.Vector;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

public class cChannelMapperDiscovery extends cNetObject
{
	private final iLiveManager mLiveManager;
	public final ciLiveIdentity.eMultiBoxMixRackType mMultiBoxMixRackType;
	
	//hold the sources assigned to the StageBox Outputs
	private cAudioSource[]	mStageBoxOutputSources;

	//hold the sources that are assigned to Input Channels
	private final cAudioSource[]	mInputChannelSources;

	// INPUT channel DSP Return
	private final cAudioSource[]	mInputChannelInsertReturnSources;

	//hold the sources assigned to the Surface Outputs
	private final cAudioSource[]	mSurfaceOutputSources;

	private final cAudioSource[]	mMonoGroupMixChannelInsertReturnSources;
	private final cAudioSource[]	mStereoGroupMixChannelInsertReturnSources;
	private final cAudioSource[]	mMonoAuxMixChannelInsertReturnSources;
	private final cAudioSource[]	mStereoAuxMixChannelInsertReturnSources;
	private final cAudioSource[]	mMainMixChannelInsertReturnSources;
	private final cAudioSource[]	mMonoMatrixMixChannelInsertReturnSources;
	private final cAudioSource[]	mStereoMatrixMixChannelInsertReturnSources;

	private final cAudioSource[]	mFXSources;

	//hold the sources assigned to the Remote A and Remote B Outputs
	private final cAudioSource[]	mRemoteAOutputSources;
	private final cAudioSource[]	mRemoteBOutputSources;

	//hold the DSP targets for INPUT Channels
	private final cAudioTarget[]	mInputInsertSendsTarget = new cAudioTarget[64];

	private final cAudioTarget[]		mMonoGroupMixChannelInsertSendsTarget;
	private final cAudioTarget[]		mStereoGroupMixChannelInsertSendsTarget;
	private final cAudioTarget[]		mMonoAuxMixChannelInsertSendsTarget;
	private final cAudioTarget[]		mStereoAuxMixChannelInsertSendsTarget;
	private final cAudioTarget[]		mMainMixChannelInsertSendsTarget;
	private final cAudioTarget[]	mMonoMatrixMixChannelInsertSendsTarget;
	private final cAudioTarget[]	mStereoMatrixMixChannelInsertSendsTarget;
	
	private EventListenerList mFXTargetChangeListenerList = new EventListenerList();
	private final ChangeEvent mChangeEvent = new ChangeEvent(this);

	public cAudioSource GetMainReturnSource(int MixNumber) {
		return mMainMixChannelInsertReturnSources[MixNumber];
	}
	
	public cAudioSource GetMonoMatrixReturnSource(int MixNumber) {
		return mMonoMatrixMixChannelInsertReturnSources[MixNumber];
	}
	
	public cAudioSource GetStereoMatrixReturnSource(int MixNumber) {
		return mStereoMatrixMixChannelInsertReturnSources[MixNumber];
	}
	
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
		// Both ids are set to 65535 before the method and payload are filled in, so every field of
		// the shared mMessage is rewritten on each call.
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		// The payload is two bytes per slot, type ordinal then number, so an array of 64 sources
		// gives a length of 128. Every slot of the array is sent, not only the changed one, and a
		// null entry would throw here.
		mMessage.SetLength(2*SourceArray.length);
		mMessage.mMethod = InformMethod;
		for(int i=0; i < SourceArray.length; i++) {
			mMessage.SetDataBufferBYTE(SourceArray[i].mType.ordinal(),Offset++);
			mMessage.SetDataBufferBYTE(SourceArray[i].mNumber,Offset++);
		}
		InformOtherObjects(mMessage);
	}

	private void SetInsertReturnSource(int ChannelNumber,
                                       cAudioSource AudioSource,
                                       cAudioSource[] SourceArray,
                                       EventListenerList ListenerList,
                                       int InformMethod,
                                       cAudioTarget.eTargetType TargetType)
	{
		// The event object is passed into UpdateAudioSourcesArray so that the update can record on
		// it what changed, and it is fired only after the array holds the new source.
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
		// This builds the same message layout as SetMixExternalInputSource: two bytes per source,
		// type ordinal followed by number.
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
		// Only insert-send sources own an insert point; any other source type leaves the routing
		// untouched.
		if(!AudioSource.mType.IsInsertSend()) {
			return;
		}
		ChangeCurrentInsertSendPoint(GetInsertSendArrayForSourceType(AudioSource.mType),
				AudioSource,
				cAudioTarget.INVALID_TARGET);
		if(AudioSource.mType.IsStereoMixSend())
		{
			int OtherSide;
			// Stereo mix sends come in even/odd pairs, so the other side is found by flipping the
			// lowest bit. For example, 4 pairs with 5, and 5 pairs with 4.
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
		// The return is muted after both sides have been unplugged, which keeps the return silent
		// instead of feeding from a cleared send.
		MuteInsertReturnSourceByInsertSendAudioSource(AudioSource,true);
	}

	public boolean IsSourceAvailable(final cAudioSource Source)
	{
		final cAudioSource.eSourceType SourceType = Source.mType;
		// The index is zero based, so a source is available when its number is below the count. An
		// unknown type gives -1, so no number of that type is ever reported as available.
		return (Source.mNumber < GetNumberOfAvailableSources(SourceType));
	}
	// Number of sources of the given type that exist in the current mix configuration
	private int GetNumberOfAvailableSources(cAudioSource.eSourceType SourceType)
	{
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

	public Vector<Integer> FindAudioSourceInFXSources(cAudioSource AudioSource)
	{
		Vector<Integer> Results = FindAudioSourceInArray(AudioSource,mFXSources);

		//remove double entries due to stereo FX input
		for(int i=0; i< Results.size() - 1; i++)
		{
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
		return FindAudioSourceInArray(AudioSource,mRemoteAOutputSources);
	}

	public Vector<Integer> FindAudioSourceInESBOutputs(cAudioSource AudioSource)
	{
		return FindAudioSourceInArray(AudioSource,mRemoteBOutputSources);
	}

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
		int FoundIndex= -1;
		// Only the first 64 input channels are searched, and the first match wins.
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
				// With DisallowPair set, the even/odd partner also counts as in use, so 2 blocks 3
				// and 3 blocks 2. The partner is recomputed on every pass because it depends only
				// on OutNum.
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
		// These assignments change only the local parameters and are never seen by the caller. The
		// result is carried only by the returned cStripConfig.
		StripTypeOut = cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL;
		ChannelNumberOut = FoundIndex;
		
		return new cStripConfig(StripTypeOut,ChannelNumberOut);	
	}
	
public cStripConfig CheckOutputUsedInMixReturns(cAudioSource.eSourceType SrcType,
			                                             int OutNum,
			                                             cMixConfigurationSettings.eChannelStripType StripTypeOut,
			                                             Integer ChannelNumberOut,
			                                             boolean DisallowPair)
	{
		int FoundIndex= -1;
		// Mix returns are indexed by mix output number up to the current configuration's count.
		// That index is then mapped back to a strip type and number.
		for(int i = 0; i < mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfActualMixOutputChannels; i++)
		{
			cAudioSource ReturnSrc = GetMixInsertReturnSource(i);
			// Unlike the input search, this one tolerates a null mix return.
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
		
		StripTypeOut = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(FoundIndex);
		ChannelNumberOut = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(FoundIndex);
		return new cStripConfig(StripTypeOut,ChannelNumberOut);
	}
	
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
	
	public void SetInsertSend(cAudioSource Channel,
			                  cAudioTarget TargetLocation)
	{
		// Requests that are not insert sends are traced and ignored, leaving no state changed.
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
				// A rack FX target number divided by 4 gives the FX unit, so targets 8 to 11 all
				// mute unit 2.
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
				// Whatever insert send already feeds the new output loses its record of that
				// target first. Otherwise two channels would both claim the same output.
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
    	// Plain sources such as stage box inputs or muted sources have no insert record, so they
    	// are skipped silently.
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
	
	private cAudioSource[] GetInsertReturnArrayForSourceType(cAudioSource.eSourceType SrcType)
	{
		// Input insert sends map to the 64 input return slots, and each mix type maps to its own
		// array. Any other type gives null, so callers must check for it.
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

}
