package com.galderex.ilive;

import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;

import java.util.ArrayList;
import java.util.Vector;
import javax.swing.event.EventListenerList;

/**
 * Tracks which source feeds each input and mix insert return, each external input and each FX
 * input, plus the targets fed by each FX output. Changes go to listener lists and to other objects
 * as messages.
 */
public class cChannelMapperDiscovery extends cNetObject {		
									
	private final iLiveManager mLiveManager;
	public final ciLiveIdentity.eMultiBoxMixRackType mMultiBoxMixRackType;
	
	private final cAudioSource[] mInputChannelInsertReturnSources;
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

	/* --- fx related --- */
	private final cAudioSource[] mFXSources;
	private final ArrayList<ArrayList<cAudioTarget>> mFXTargetLists;

	private EventListenerList mInputInsertReturnSourceChangeListenerList = new EventListenerList();
	private EventListenerList mMixInsertReturnSourceChangeListenerList = new EventListenerList();
	private EventListenerList mAffectedOutputSourceChangeListenerList = new EventListenerList();

	/**
	 * Mutes whatever insert return pairs with the given insert send. Stereo mix sends are numbered
	 * per side, so they map to return index mNumber / 2. Source types not listed here are ignored.
	 */
	private void MuteInsertReturnSourceByInsertSendAudioSource(cAudioSource AudioSource, boolean MuteInputStereoRight) {
		switch (AudioSource.mType) {
			case SOURCE_INPUT_INSERT_SENDS:
				SetInsertReturnSource(AudioSource.mNumber, cAudioSource.MUTED_AUDIO_SOURCE, mInputChannelInsertReturnSources, mInputInsertReturnSourceChangeListenerList, 32770, cAudioTarget.eTargetType.INPUT_INSERT_RETURNS);
				// Also mute the right side of a stereo input when asked to.
				if(MuteInputStereoRight && mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(AudioSource.mNumber + mMultiBoxMixRackType.MinInputChannel)) {
					SetInsertReturnSource(AudioSource.mNumber + 1, cAudioSource.MUTED_AUDIO_SOURCE, mInputChannelInsertReturnSources, mInputInsertReturnSourceChangeListenerList, 32770, cAudioTarget.eTargetType.INPUT_INSERT_RETURNS);
				}
				break;
				
			case SOURCE_MONO_GROUP_INSERT_SENDS:
				SetInsertReturnSource(AudioSource.mNumber, cAudioSource.MUTED_AUDIO_SOURCE, mMonoGroupMixChannelInsertReturnSources, mMixInsertReturnSourceChangeListenerList, 32781, cAudioTarget.eTargetType.MONO_GROUP_INSERT_RETURNS);
				break;
				
			case SOURCE_STEREO_GROUP_INSERT_SENDS:
				// Two send numbers share one stereo return, e.g. sends 4 and 5 both map to return
				// 2.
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
	
	private EventListenerList mFXSourceChangeListenerList = new EventListenerList();
	private EventListenerList mFXTargetChangeListenerList = new EventListenerList();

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
	 * NumberInType is the index within that strip type's own array, not the mix output number.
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
				// An unknown strip type changes nothing and only leaves a trace.
				cUtilityMethods.SendTrace("cChannelMapperDiscovery::SetMixInsertReturnSourceByChannelType(" + ChannelType + ", " + NumberInType + ", " + Source + ") Unrecognised Mix type", mTraceManager, true);
				break;
		}
	}

	/**
	 * These getters do no range check, so an out-of-range MixNumber throws
	 * ArrayIndexOutOfBoundsException.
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
		// The old source must be captured before UpdateAudioSourcesArray overwrites the slot, so
		// listeners learn about both the old and the new source.
		Vector<cAudioSource> Affected = new Vector<cAudioSource>();
		Affected.add(mFXSources[FXNumber]);
		Affected.add(AudioSource);
		// Targets first
		cFXUnitIOChangeEvent FXUnitTargetChangeEvent = new cFXUnitIOChangeEvent(this);
		// Removes the old source's FX target, stores the new source, then adds the new target, all
		// recorded on one event.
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
		
		// The whole FX source table is sent, not just the changed entry.
		int Offset = 0;
		// Define the send message			
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.SetLength(cAudioSource.SIZE_OF_AUDIO_SOURCE * mFXSources.length);	
		mMessage.mMethod = 32788;
		
		// Each entry is two bytes, type ordinal then number. Reordering eSourceType therefore
		// changes the values sent.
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
		@SuppressWarnings("unchecked")
		ArrayList<cAudioTarget> Temp = (ArrayList<cAudioTarget>)GetActualFXTargets(FXTargetNumber).clone();
		return Temp;
	}

	private ArrayList<cAudioTarget> GetActualFXTargets(int FXTargetNumber) {
		return mFXTargetLists.get(FXTargetNumber);
	}

	private void UpdateAudioSourcesArray(cAudioSource [] AudioSourceArray, cAudioSource NewAudioSource, cAudioTarget.eTargetType TargetType, int Index, cFXUnitIOChangeEvent FXUnitIOChangeEvent) {
		// The removal must see the old source still in the slot, so it runs before the assignment.
		RemoveFXTarget(AudioSourceArray[Index], TargetType, Index, FXUnitIOChangeEvent);
		AudioSourceArray[Index] = NewAudioSource;
		AddFXTarget(NewAudioSource, TargetType, Index, FXUnitIOChangeEvent);
	}

	private void RemoveFXTarget(cAudioSource AudioSource, cAudioTarget.eTargetType TargetType, int Num, cFXUnitIOChangeEvent FXUnitIOChangeEvent) {
		// Slave rack types keep no FX target lists. Only sources of type SOURCE_RACK_OUTPUTS,
		// never null, have a target to move.
		if(!mMultiBoxMixRackType.IsSlaveType()) {
			if (AudioSource != null  && AudioSource.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
				RemoveFXTarget(AudioSource.mNumber, TargetType, Num, FXUnitIOChangeEvent);
			}
		}
	}

	private void RemoveFXTarget(int FXTargetNumber, cAudioTarget.eTargetType TargetType, int Num, cFXUnitIOChangeEvent FXUnitIOChangeEvent) {
		ArrayList<cAudioTarget> FXTargets = GetActualFXTargets(FXTargetNumber);
		if(FXTargets.remove(new cAudioTarget(TargetType, Num))) {
			FXUnitIOChangeEvent.SetFXTargetChanged(FXTargetNumber);
			// Stereo targets span an even/odd pair of FX outputs. The pair is followed only from
			// the even side, so the recursion stops after one step.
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
	
	private void AddFXTarget(cAudioSource AudioSource, cAudioTarget.eTargetType TargetType, int Num, cFXUnitIOChangeEvent FXUnitIOChangeEvent) {
		if(!mMultiBoxMixRackType.IsSlaveType()) {
			if (AudioSource != null && AudioSource.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
				AddFXTarget(AudioSource.mNumber, TargetType, Num, FXUnitIOChangeEvent);
			}
		}
	}

	private void AddFXTarget(int FXTargetNumber, cAudioTarget.eTargetType TargetType, int Num, cFXUnitIOChangeEvent FXUnitIOChangeEvent) {
		ArrayList<cAudioTarget> FXTargets = GetActualFXTargets(FXTargetNumber);
		boolean DefaultRemoved = false;

		// The default is dropped only when it is the sole entry, e.g. a list holding just its
		// default becomes just the new target.
		if(FXTargets.size() == 1) {
			DefaultRemoved = FXTargets.remove(GetDefaultFXTarget(FXTargetNumber));
		}

		cAudioTarget AudioTarget = new cAudioTarget(TargetType, Num);
		FXTargets.add(AudioTarget);
		FXUnitIOChangeEvent.SetFXTargetChanged(FXTargetNumber);
		
		// Defaults are refreshed only when this call actually removed one.
		if(DefaultRemoved) {
			UpdateAllFXDefaults(FXTargetNumber, FXUnitIOChangeEvent);
		}

		// An odd output number adds no partner, which prevents endless recursion.
		if(TargetType.IsStereoMixType()) {
			if((FXTargetNumber & 1) == 0) {
				AddFXTarget(FXTargetNumber+1, TargetType, Num, FXUnitIOChangeEvent);
			}
		}
	}

	/**
	 * Mutes every target of the unit's 8 FX outputs (unit 2 covers outputs 16 to 23) through the
	 * normal setters, so arrays, events and messages stay consistent.
	 */
	public void FullyUnassignFXOutputs(int FXUnit)
	{
		// Unassign through the normal setters so all related changes are made.
		for (int i = 0; i < 8; ++i) {
			int FXTargetNumber = FXUnit * 8 + i;

			// List is variable in length, so just work while we have a length
			ArrayList<cAudioTarget> FXTargets = GetActualFXTargets(FXTargetNumber);
			// The loop always reads item 0 and relies on each setter removing that target from
			// this live list. A setter that left it in place would revisit the same target.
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
				// Reached only from the cases that break out of the switch. It leaves this
				// output's loop and moves on to the next output; the continue statements above
				// keep looping instead.
				break;
			}
		}
	}

	/**
	 * Each unit has 4 FX inputs, e.g. unit 2 uses inputs 8 to 11.
	 */
	public void FullyUnassignFXInputs(int FXUnit)
	{
		for (int i = 0; i < 4; ++i) {
			int FXSourceIndex = FXUnit * 4 + i;
			cAudioSource FXSource = mFXSources[FXSourceIndex];
			// The insert-send source is read before SetFXSource replaces it with the muted source.
			if(FXSource.mType.IsInsertSend()) {
				MuteSendRecord(FXSource);
			}

			SetFXSource(FXSourceIndex, cAudioSource.MUTED_AUDIO_SOURCE);
		}
	}

	public void FullyUnassignFXUnit(int FXUnit) {
		FullyUnassignFXOutputs(FXUnit);
		FullyUnassignFXInputs(FXUnit);
	}

	public void FullyUnassignInsertedFXOutputs(int FXUnit) {
		for (int i = 0; i < 8; ++i) {
			int FXTargetNumber = FXUnit * 8 + i;
			// Iterates a copy because the setters change the live target list while the loop runs.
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
	
}
