package com.galderex.ilive;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cAudioSource.eSourceType;
import com.galderex.ilive.cAudioTarget.eTargetType;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

public class cChannelMapperDiscovery extends cNetObject
{
	private final iLiveManager mLiveManager;
	private int NUMBER_SURFACE_AUDIO_A_CHANNELS = 32;
	
	private cAudioSource [] mStageBoxOutputSources;
	private final cAudioSource [] mInputChannelSources;
	private final cAudioSource[] mSurfaceOutputSources;
	private final cAudioSource [] mFXSources;

	private final ArrayList<Integer> mVisibleMonoFXSendChannels = new ArrayList<>(8);
	private final ArrayList<Integer> mVisibleStereoFXSendChannels = new ArrayList<>(8);
	private final ArrayList<Integer> mVisibleFXReturnChannels = new ArrayList<>(16);
	
	private final cAudioSource [] mRemoteAOutputSources;
	private final cAudioSource [] mRemoteBOutputSources;

	private EventListenerList mInputChannelSourceChangeListenerList = new EventListenerList();
	private EventListenerList mStageBoxOutputSourceChangeListenerList = new EventListenerList();
	private EventListenerList mSurfaceOutputSourceChangeListenerList = new EventListenerList();
	private EventListenerList mAffectedOutputSourceChangeListenerList = new EventListenerList();	
	private EventListenerList mAffectedInputChannelSourceChangeListenerList = new EventListenerList();	
	private EventListenerList mFXTargetChangeListenerList = new EventListenerList();
	private EventListenerList mRemoteAOutputSourceChangeListenerList = new EventListenerList();	
	
	private final ChangeEvent mChangeEvent = new ChangeEvent(this);
	
	/** Method to query the FX Unit passed for the IO Configuration.
	 * This will return either true or false
	 * true = short
	 * false = long
	 * @param FXUnit
	 * @return */
	@SuppressWarnings("WeakerAccess")
	public boolean IsFXSendShort(int FXUnit)
	{
		// Each FX unit takes four consecutive entries in mFXSources, and only the first one of the
		// unit is checked.
		return mFXSources[FXUnit*4].mType == eSourceType.SOURCE_FX_SHORT_SEND;
	}	
	
	/** Method to Query the FX Unit passed for the IO configuration of FX returns.
	 * @param fxUnit
	 * @return True if Short return, False if long return */
	@SuppressWarnings("WeakerAccess")
	public boolean IsFXReturnShort(int fxUnit)
	{
		// Each FX unit spans eight FX target slots. A short return exists only when exactly one
		// target is found and it is FX_SHORT_RETURN.
		ArrayList<cAudioTarget> fxTarget = GetActualFXTargets(fxUnit*8);
		return (fxTarget.size() == 1) && (fxTarget.get(0).mType == eTargetType.FX_SHORT_RETURN);
	}		
	
	/** Method that will return a copy of the list of visible FX Send Mono channels
	 * @return ArrayList of visible FX Send Mono Channels */
	@SuppressWarnings("unchecked")
	public ArrayList<Integer> GetVisibleMonoFXSendChannelsCopy()
	{
		// The caller receives a shallow copy, so changes to it do not alter the visible list.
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
		// The strip must be below the configured mono FX mix count and also be in the visible
		// list.
		return (ChannelStripTypeNumber < mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) && mVisibleMonoFXSendChannels.contains(ChannelStripTypeNumber);
	}
	
	/** Method that will return true if the channel strip number passed for an FX Send Stereo channel is below the
	 * Mix Configuration number of stereo fx mixes and is visible, otherwise return false
	 * @param ChannelStripTypeNumber - The number of the channel strip to Check
	 * @return True if Valid, False if invalid */
	@SuppressWarnings("WeakerAccess")
	public boolean IsValidVisibleStereoFXSendChannel(int ChannelStripTypeNumber)
	{
		// The strip must be below the configured stereo FX mix count and also be in the visible
		// list.
		return (ChannelStripTypeNumber < mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes) && mVisibleStereoFXSendChannels.contains(ChannelStripTypeNumber);
	}
	
	/** Marks the insert send record of the old source on a reassigned output as invalid.
	 * @param OldSource - the old cAudioSource on the output that will be removed */
	private void CheckAndMuteMixInsertSendRecords(cAudioSource OldSource)
	{
		if (OldSource != null)
		{
			// A null array means this source type has no insert send records, so nothing is
			// changed.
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
		return mInputChannelSources[InputSourceNumber];
	}
	
	/** Sets all of the input sources in one block
	 * @param AudioSource the new sources for the inputs.*/
	@SuppressWarnings("WeakerAccess")
	public void SetInputChannelSources(final cAudioSource [] AudioSource)
	{
		cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
		final Vector<cStripConfig> AffectedChannels = new Vector<>();
		
		for (int i=0;i<mInputChannelSources.length;i++)
		{
			if (AudioSource[i] != null)
			{
				// Null entries leave that input unchanged. Non-null entries are copied before they
				// are stored. AudioSource must be at least as long as mInputChannelSources.
				UpdateAudioSourcesArray(mInputChannelSources, new cAudioSource(AudioSource[i]),eTargetType.INPUT_CHANNEL_TARGET, i, FXUnitIOChangeEvent);		
				AffectedChannels.add(new cStripConfig(eChannelStripType.INPUT_CHANNEL,i));
			}
		}

		// The FX event collects every change from the loop and is fired once after all updates.
		FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
		cUtilityMethods.InvokeLaterFireChangeEvent(mInputChannelSourceChangeListenerList,mChangeEvent);	
		cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedInputChannelSourceChangeListenerList, new cSourceAssignmentChangeEvent(this,AffectedChannels));


		int Offset = 0;
		// Both fields are set to 0xFFFF on every outgoing mapping message.
		mMessage.mConnectionId = 0xFFFF;
		mMessage.mDestination = 0xFFFF;

		// Each slot is two bytes: the type ordinal, then the source number. The whole array is
		// always sent, not just the changed slot.
		mMessage.SetLength(mInputChannelSources.length * 2);
		// Method 32768 carries input channel sources. 32769 is for stagebox outputs, 32771 for
		// surface outputs and 32772 for Remote A outputs.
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
		// Numbers past the end return the muted source instead of throwing. Negative numbers still
		// throw.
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
		// The old source is captured before the update so that its insert send record can be
		// cleared afterwards.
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
		// The insert sends are rebuilt first, then the record of the replaced source is
		// invalidated. CurrentUsage was read before UpdateAudioSourcesArray overwrote the slot.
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
		// Physical input types are refused here and only traced, so nothing changes and no message
		// is sent.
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
			// Source numbers rise by one per input. Example: IPStart 4, IPEnd 6 and first number
			// 10 give inputs 4, 5 and 6 the sources 10, 11 and 12. Both ends are inclusive.
			UpdateAudioSourcesArray(mInputChannelSources, new cAudioSource(SourceType, FirstAudioSourceNumber++), eTargetType.INPUT_CHANNEL_TARGET, i, FXUnitIOChangeEvent);
			AffectedChannels.add(new cStripConfig(eChannelStripType.INPUT_CHANNEL,i));			
		}
		// The whole input array is sent as method 32768 before listeners are notified, unlike the
		// single-input setters.
		FlushSettings(mInputChannelSources,32768);

		FXUnitIOChangeEvent.FireEvent(mFXTargetChangeListenerList);
		cUtilityMethods.InvokeLaterFireChangeEvent(mInputChannelSourceChangeListenerList,mChangeEvent);
		cUtilityMethods.InvokeLaterFireChangeEvent(mAffectedInputChannelSourceChangeListenerList, new cSourceAssignmentChangeEvent(this,AffectedChannels));
	}

	/**
	 * Sends the whole SourceArray with two bytes per slot, type ordinal then number, under the
	 * given method code. It reuses the shared mMessage.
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
				// OutputList must be sorted ascending for binarySearch. Outputs up to
				// NUMBER_SURFACE_AUDIO_A_CHANNELS-1 (31 by default) are checked against the
				// surface array first. Example: for [30,31,32], index 1 is found, so [30,31] are
				// checked as surface outputs with StartChannelNum and StartChannelNum+1, and the
				// check on Remote A resumes at index 2.
				Index = Collections.binarySearch(OutputList, NUMBER_SURFACE_AUDIO_A_CHANNELS - 1);

				if (Index >= 0)
				{
					// We Have the item itself in the list
					Index++;
					Vector<Integer> SurfaceSubList = new Vector<>(OutputList.subList(0,Index));
					if (!CompareRangeOfSources(SurfaceSubList,SourceType,StartChannelNum,eTargetType.TARGET_LOCATION_SURFACE))
						return false;
					StartChannelNum += SurfaceSubList.size();
				}
				else if (Index < -1)
				{
					// We Have the position in the list inferred,not the actual item.
					Index = -(Index+1);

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

				Target = mRemoteAOutputSources;
				break;
			case TARGET_LOCATION_REMOTE_B:
				Target = mRemoteBOutputSources;
				break;

			default:
				throw new IllegalArgumentException("Unhandled Traget Type in CompareRangeOfSources. "+TargetType);
		}
		int NumberOfType = GetNumberOfAvailableSources(SourceType);

		// Copies until either list runs out. A result of -1 from GetNumberOfAvailableSources means
		// no cap. With a cap, outputs past the last source number are not checked, so they cannot
		// make the result false. Example: a cap of 8 with StartChannelNum 6 checks only two
		// outputs.
		for (int i = Index, AssignNum = StartChannelNum; i < OutputList.size() && (NumberOfType == -1 || AssignNum < NumberOfType); AssignNum++, i++)
		{
			cAudioSource TempSrc = new cAudioSource(SourceType, AssignNum);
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
		int NumberOfType = GetNumberOfAvailableSources(SourceType);

		Vector<cAudioSource> Affected = new Vector<>();
		cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
		
		// The count of available sources caps how far the numbers may increment. -1 means no cap.
		// Any extra outputs are left unchanged.
		for (int i = 0, AssignNum = StartChannelNum; i < OutputList.size() && (NumberOfType == -1 || AssignNum < NumberOfType); AssignNum++, i++)
		{
			cAudioSource TempSrc = new cAudioSource(SourceType, AssignNum);
			
			// The old source is recorded before it is overwritten, paired with its new source for
			// the change event and the insert cleanup.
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
		// Insert sends are parsed from the new array before the records of the replaced sources
		// are invalidated.
		ParseArrayForInsertSends(mStageBoxOutputSources, eTargetType.TARGET_LOCATION_STAGEBOX);
		// Steps by two so that only the old source of each pair is visited.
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
		// Even slots are the replaced sources, as built in the loop above.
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
		// Same split as in CompareRangeOfSources: OutputList must be sorted ascending.
		// Surface-range entries go through SetSurfaceRangeOutputSources, which sends its own
		// message and events. The loop below then starts at Index with StartChannelNum advanced by
		// the number of surface entries.
		int Index = Collections.binarySearch(OutputList, NUMBER_SURFACE_AUDIO_A_CHANNELS - 1);
		
		if (Index >= 0)
		{
			// We Have the item itself in the list
			Index++;
			Vector<Integer> SurfaceSubList = new Vector<>(OutputList.subList(0,Index));
			SetSurfaceRangeOutputSources(SurfaceSubList,SourceType,StartChannelNum);
			StartChannelNum += SurfaceSubList.size();
		}
		else if (Index < -1) 
		{
			// We Have the position in the list inferred,not the actual item.
			Index = -(Index+1);
		
			Vector<Integer> SurfaceSubList = new Vector<>(OutputList.subList(0,Index));
			SetSurfaceRangeOutputSources(SurfaceSubList,SourceType,StartChannelNum);
			
			StartChannelNum += SurfaceSubList.size();
		}		
		else
		{
			// Value not in Range, reset back to 0
			Index = 0;
		}
		
		int NumberOfType = GetNumberOfAvailableSources(SourceType);

		Vector<cAudioSource> Affected = new Vector<>();
		cFXUnitIOChangeEvent FXUnitIOChangeEvent = new cFXUnitIOChangeEvent(this);
		
		// Output numbers at or above the surface split are used directly as indexes into
		// mRemoteAOutputSources, so that array must be long enough for them.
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
		// Even slots of Affected hold the sources being replaced, and odd slots hold the new ones.
		// Only the replaced sources have their insert send records marked invalid.
		for (int Slot=0;Slot < Affected.size();Slot+=2)
			CheckAndMuteMixInsertSendRecords(Affected.get(Slot));
	}
}
