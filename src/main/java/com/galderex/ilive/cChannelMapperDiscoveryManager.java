/*
 * Holds one channel mapper discovery per mix rack type and treats index 0 as the master. Calls are
 * routed to a mapper by splitting an absolute input channel number into a mapper index and a
 * channel within that mapper, at 64 channels per mapper; non-input strip types and non-input
 * sources go to the master. The constructor builds and initialises every mapper and registers
 * private relay listeners on it. Each relay re-fires its mapper's change event on a matching
 * outbound listener list, which outside code joins through the Add and Remove methods. Slave add
 * and remove notices re-initialise the existing mapper in place, so the array contents and the
 * registered relays do not change after construction.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * @note  Manager for channelmapper discoverys
 */
public class cChannelMapperDiscoveryManager
{
	/**
	 * Indexed by rack type ordinal and fixed at two slots. Every method that divides by 64
	 * therefore accepts absolute input channel numbers 0 to 127 only; 128 or more gives index 2
	 * and throws ArrayIndexOutOfBoundsException.
	 */
	private final cChannelMapperDiscovery[] mChannelMapperDiscoverys;
	//listeners
	private EventListenerList mInputChannelSourceChangeListenerList = new EventListenerList();
	/**
	 * Outbound lists, one per event kind. Outside code joins them through the matching Add and
	 * Remove methods, and the relay objects below fire them.
	 */
	private EventListenerList mInputInsertReturnSourceChangeListenerList = new EventListenerList();
	private EventListenerList mMixInsertReturnSourceChangeListenerList = new EventListenerList();
	private EventListenerList mExternalMixSourceChangeListenerList  = new EventListenerList();
	private EventListenerList mStageBoxOutputSourceChangeListenerList  = new EventListenerList();
	private EventListenerList mSurfaceOutputSourceChangeListenerList  = new EventListenerList();
	private EventListenerList mAffectedOutputSourceChangeListenerList  = new EventListenerList();
	private EventListenerList mAffectedInputChannelSourceChangeListenerList  = new EventListenerList();
	private EventListenerList mFXSourceChangeListenerList  = new EventListenerList();	
	private EventListenerList mFXTargetChangeListenerList  = new EventListenerList();
	private EventListenerList mRemoteAOutputSourceChangeListenerList  = new EventListenerList();
	private EventListenerList mRemoteBOutputSourceChangeListenerList  = new EventListenerList();
	private EventListenerList mTalkbackSourceChangeListenerList  = new EventListenerList();
	private EventListenerList mPAFLExternalInputSourceChangeListenerList  = new EventListenerList();
	private EventListenerList mVisibleFXChangeListenerList  = new EventListenerList();
	/**
	 * One relay instance per event kind, registered on every mapper that takes that kind. Events
	 * of the same kind from the master and the slave therefore arrive on the same outbound list.
	 */
	private cInputChannelSourceChangeListener mInputChannelSourceChangeListener = new cInputChannelSourceChangeListener(); 
	private cInputInsertReturnSourceChangeListener mInputInsertReturnSourceChangeListener = new cInputInsertReturnSourceChangeListener(); 
	private cMixInsertReturnSourceChangeListener mMixInsertReturnSourceChangeListener = new cMixInsertReturnSourceChangeListener(); 
	private cExternalMixSourceChangeListener mExternalMixSourceChangeListener = new cExternalMixSourceChangeListener(); 
	private cStageBoxOutputSourceChangeListener mStageBoxOutputSourceChangeListener = new cStageBoxOutputSourceChangeListener(); 
	private cSurfaceOutputSourceChangeListener mSurfaceOutputSourceChangeListener = new cSurfaceOutputSourceChangeListener(); 
	private cAffectedOutputSourceChangeListener mAffectedOutputSourceChangeListener = new cAffectedOutputSourceChangeListener(); 
	private cAffectedInputChannelSourceChangeListener mAffectedInputChannelSourceChangeListener = new cAffectedInputChannelSourceChangeListener(); 
	private cFXSourceChangeListener mFXSourceChangeListener = new cFXSourceChangeListener(); 
	private cFXTargetChangeListener mFTargetChangeListener = new cFXTargetChangeListener(); 
	private cRemoteAOutputSourceChangeListener mRemoteAOutputSourceChangeListener = new cRemoteAOutputSourceChangeListener(); 
	private cRemoteBOutputSourceChangeListener mRemoteBOutputSourceChangeListener = new cRemoteBOutputSourceChangeListener(); 
	private cTalkbackSourceChangeListener mTalkbackSourceChangeListener = new cTalkbackSourceChangeListener(); 
	private cPAFLExternalInputSourceChangeListener mPAFLExternalInputSourceChangeListener = new cPAFLExternalInputSourceChangeListener(); 
	private cVisibleFXChangeListener mVisibleFXChangeListener = new cVisibleFXChangeListener(); 
	/**
	 * Taken from the live manager in the constructor. It is used only by the two setters that find
	 * an empty mapper slot.
	 */
	private iTraceManager mTraceManager;
	
	/**
	 * Constructor
	 * @param LiveManager Used to initialise Mapper
	 */
	public cChannelMapperDiscoveryManager(iLiveManager LiveManager)
	{
		//initialise array
		mChannelMapperDiscoverys = new cChannelMapperDiscovery[2];
		
		// Fetched before the loop so it is set before any mapper or relay exists.
		mTraceManager = LiveManager.GetTraceManager();
		
		//initialise Mapper discoveries
		for(ciLiveIdentity.eMultiBoxMixRackType MultiBoxMixRackType:ciLiveIdentity.eMultiBoxMixRackType.values())
		{
			// Each rack type gets its own mapper, named after the type. It is initialised with
			// whatever stage box the live manager returns for that type, which may be null;
			// SlaveChangeAction later re-initialises it when the box appears or goes away.
			cChannelMapperDiscovery ChannelMapperDiscovery = new cChannelMapperDiscovery("Channel Mapper Discovery "+MultiBoxMixRackType, LiveManager, MultiBoxMixRackType);
			ChannelMapperDiscovery.Initialise(LiveManager.GetStageBoxEvenIfNull(MultiBoxMixRackType));
			// Slot position follows enum order: the type at ordinal 0 becomes what
			// GetMasterChannelMapperDiscovery returns.
			mChannelMapperDiscoverys[MultiBoxMixRackType.ordinal()] = ChannelMapperDiscovery;
			// Non-slave types get the full listener set, and slave types get only the shared
			// subset. FX, talkback, surface output, mix insert return, PAFL and visible FX events
			// therefore come only from the non-slave mapper.
			if(!MultiBoxMixRackType.IsSlaveType())
			{
				AddMasterOnlyListeners(ChannelMapperDiscovery);
			}
			else
			{
				AddSlaveListeners(ChannelMapperDiscovery);
			}
		}
	}
	/**
	 * Desructor
	 */
	public void Destruct()
	{
		// Destructs each mapper present. Neither the array slots nor the outbound listener lists
		// are cleared here.
		for(int i = 0;i< mChannelMapperDiscoverys.length;i++)
		{
			if(mChannelMapperDiscoverys[i] != null)
			{
				mChannelMapperDiscoverys[i].Destruct();
			}
		}
	}
	/**
	 * A slave has changed
	 */
	public void SlaveChangeAction(cStageBoxDiscoveryObject ChangedSlave, cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus)
	{
		// The stage box's slave number is used directly as the array index, so it must lie inside
		// the array; 0 would hit the master slot. On removal the mapper is kept and re-initialised
		// with null instead of emptying the slot, so its relays stay registered and the getters
		// still return it. Any other status is ignored.
		if(SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
		{
			mChannelMapperDiscoverys[ChangedSlave.GetSlaveNumber()].Initialise(ChangedSlave);
		}
		else if(SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_REMOVED)
		{
			//clear
			mChannelMapperDiscoverys[ChangedSlave.GetSlaveNumber()].Initialise(null);
		}
	}
	/**
	 * Get the full list of Mappers
	 */
	public List<cChannelMapperDiscovery> GetChannelMapperDiscoverys()
	{
		// Cloning first means the fixed-size list is backed by a copy, so a caller's set() on it
		// cannot replace mappers in this manager.
		return Arrays.asList(mChannelMapperDiscoverys.clone());
	}
	/**
	 * Get channel mapper for a specifc slave number
	 * @param SlaveNum is 0 based
	 */
	public cChannelMapperDiscovery GetChannelMapperDiscovery(int SlaveNum)
	{
		// No bounds or null check; a SlaveNum outside 0 to 1 throws.
		return mChannelMapperDiscoverys[SlaveNum];
	}
	/**
	 * Get the channel mapper for the master.
	 */
	public cChannelMapperDiscovery GetMasterChannelMapperDiscovery()
	{
		return GetChannelMapperDiscovery(0);
	}
	/**
	 * Get Slave Channel Mappers
	 */
	public List<cChannelMapperDiscovery> GetSlaveChannelMapperDiscoverys()
	{
		// Initial capacity 1 matches the single slot after the master. The result is a new mutable
		// list, so callers may change it freely; an empty slot would appear in it as null.
		List<cChannelMapperDiscovery> SlaveList = new ArrayList<cChannelMapperDiscovery>(1);
		for(int i = 1;i< mChannelMapperDiscoverys.length;i++)
		{
			SlaveList.add(mChannelMapperDiscoverys[i]);
		}
		return SlaveList;
	}
	/**
	 * Get the channel mapper discovery for a specified channel type and channel number.
	 * If the channel type is not an input channel, then the result will be from the master
	 */
	public cChannelMapperDiscovery GetChannelMapperDiscoveryForChannel(cMixConfigurationSettings.eChannelStripType Type, int ChannelNumber)
	{
		// Defaults to the master for every type except input channels.
		int SlaveNumber = 0;
		//input channels are spread across the mappers, 64 per mapper; everything else comes from the master
		if(Type == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			// Example: channel 100 gives 100/64 = 1, the second mapper; channel 63 gives 0, the
			// master.
			SlaveNumber = ChannelNumber/64;
		}	
		return mChannelMapperDiscoverys[SlaveNumber];
	}
	/**
	 * Set the input channel source for a specified input chanel, this is a channel source not an output path.
	 * This absolute Input no is a channerMapperDiscoverys index and a channel index within that mapper
	 * @param AbsoluteInputChannelNumber is from 0.
	 * @param AudioSource is the new source of the channel
	 */
	public void SetInputChannelSource(int AbsoluteInputChannelNumber, cAudioSource AudioSource)
	{
		// Example: absolute channel 70 gives mapper 70/64 = 1 and relative channel 70%64 = 6.
		int ChannelMapperNumber = AbsoluteInputChannelNumber/64;
		int RelativeChannelNumber = AbsoluteInputChannelNumber%64;
		// An empty slot is traced rather than thrown, so a set on a missing mapper is dropped.
		if (mChannelMapperDiscoverys[ChannelMapperNumber] != null)
		{
			mChannelMapperDiscoverys[ChannelMapperNumber].SetInputChannelSource(RelativeChannelNumber, AudioSource);
		}
		else
		{
			mTraceManager.Trace("SetInputChannelSource - Input " + AbsoluteInputChannelNumber + " doesn't, or no longer, exists");
		}
	}
	/**
	 * Get the input channel source of an absolute input source
	 * @param AbsoluteInputChannelNumber is from 0.
	 */
	public cAudioSource GetInputChannelSource(int AbsoluteInputChannelNumber)
	{
		int ChannelMapperNumber = AbsoluteInputChannelNumber/64;
		int RelativeChannelNumber = AbsoluteInputChannelNumber%64;
		// Unlike the setter there is no null check, so an empty slot throws NullPointerException.
		return mChannelMapperDiscoverys[ChannelMapperNumber].GetInputChannelSource(RelativeChannelNumber);
	}
	/**
	 * Set the input insert return source for an absolute input channel number
	 */
	public void SetInputInsertReturnSource(int AbsoluteInputChannelNumber, cAudioSource AudioSource)
	{
		int ChannelMapperNumber = AbsoluteInputChannelNumber/64;
		int RelativeChannelNumber = AbsoluteInputChannelNumber%64;
		// Same split and empty-slot handling as SetInputChannelSource.
		if (mChannelMapperDiscoverys[ChannelMapperNumber] != null)
		{
			mChannelMapperDiscoverys[ChannelMapperNumber].SetInputInsertReturnSource(RelativeChannelNumber, AudioSource);
		}
		else
		{
			mTraceManager.Trace("SetInputChannelSource - Input " + AbsoluteInputChannelNumber + " doesn't, or no longer, exists");
		}
	}
	/**
	 * Get the actual channel source, not the output path.  
	 * Does not work if type is not an input or external mix
	 * For external extenal mixes, get external audio source
	 * @return null if the type is neither an input nor a mix type
	 */
	public cAudioSource GetChannelSource(cMixConfigurationSettings.eChannelStripType Type, int ChannelNum)
	{
		// Only INPUT_CHANNEL has a case; every other type falls through to the mixes test below. A
		// null Type throws NullPointerException at the switch.
		switch(Type)
		{
			case INPUT_CHANNEL: return GetInputChannelSource(ChannelNum); 
		}
		if(Type.IsMixesChannelType())
		{
			// External sources for mix strips are looked up on the master only, with ChannelNum
			// passed unchanged.
			return mChannelMapperDiscoverys[0].GetExternalInputSource(ChannelNum);
		}	
		return null;
	}
			
	/**
	 * Get the input insert return source for a specified absolute input channel number
	 * @param AbsoluteInputChannelNumber is from 0.
	 */
	public cAudioSource GetInputInsertReturnSource(int AbsoluteInputChannelNumber)
	{
		int ChannelMapperNumber = AbsoluteInputChannelNumber/64;
		int RelativeChannelNumber = AbsoluteInputChannelNumber%64;
		// Same 64-per-mapper split as GetInputChannelSource, also with no null check on the slot.
		return mChannelMapperDiscoverys[ChannelMapperNumber].GetInputInsertReturnSource(RelativeChannelNumber);
		
	}
	/**
	 * Get the insert send target for a channel number,
	 * This is an output target
	 */
	public cAudioTarget GetInsertSendTarget(cMixConfigurationSettings.eChannelStripType StripType, int ChannelNumber)
	{
		// Non-input strip types keep their channel number as given and are always answered by the
		// master.
		int ChannelMapperNumber = 0;//all other strip types are on the master
		int RelativeChannelNumber = ChannelNumber;
		if(StripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			// Example: input channel 65 is asked of mapper 1 as channel 1.
			ChannelMapperNumber = ChannelNumber/64;
			RelativeChannelNumber = ChannelNumber%64;
		}
		return mChannelMapperDiscoverys[ChannelMapperNumber].GetInsertSendTarget(StripType, RelativeChannelNumber);
	}
	/**
	 * Set the insert send target
	 */
	public void SetInsertSend(cAudioSource Channel, cAudioTarget TargetLocation)
	{
		int ChannelMapperNumber = 0;
		// Only input insert sends are split across mappers. Every other source type goes to the
		// master with its number unchanged.
		if (Channel.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS)
		{
			ChannelMapperNumber = Channel.mNumber/64;
			// A new source carries the relative number, so the caller's object is not modified.
			// Example: number 70 becomes mapper 1, number 6.
			Channel = new cAudioSource(cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS, Channel.mNumber%64);
		}
		
		mChannelMapperDiscoverys[ChannelMapperNumber].SetInsertSend(Channel, TargetLocation);
	}
	/**
	 * Set the FX Source
	 */
	public void SetFXSource(int FXNumber, cAudioSource AudioSource)
	{
		int ChannelMapperNumber = 0;
		// Same split as SetInsertSend, applied to the source only; FXNumber is never divided and
		// is passed to the chosen mapper as is.
		if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS)
		{
			ChannelMapperNumber = AudioSource.mNumber/64;
			AudioSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS, AudioSource.mNumber%64);
		}
		// An FX source that is an input insert send on the slave range is therefore set on the
		// slave mapper, not the master.
		mChannelMapperDiscoverys[ChannelMapperNumber].SetFXSource(FXNumber, AudioSource);
	}
	/**
	 * Set up listeners to master channel mapper
	 */
	private void AddMasterOnlyListeners(cChannelMapperDiscovery MasterChannelMapper)
	{
		// The master first gets the eight shared relays, then the seven master-only ones. Calling
		// AddSlaveListeners a second time on the same mapper would register the shared relays
		// twice.
		AddSlaveListeners(MasterChannelMapper);
		MasterChannelMapper.AddFXSourceChangeListener(mFXSourceChangeListener);
		MasterChannelMapper.AddFXTargetChangeListener(mFTargetChangeListener);
		MasterChannelMapper.AddMixInsertReturnSourceChangeListener(mMixInsertReturnSourceChangeListener);
		MasterChannelMapper.AddPAFLExternalInputChangeListener(mPAFLExternalInputSourceChangeListener);
		MasterChannelMapper.AddSurfaceOutputSourceChangeListener(mSurfaceOutputSourceChangeListener);
		MasterChannelMapper.AddTalkbackSourceChangeListener(mTalkbackSourceChangeListener);
		MasterChannelMapper.AddVisibleFXChangeListener(mVisibleFXChangeListener);
	}
	/**
	 * Add a slave channel mapper listeners
	 */
	private void AddSlaveListeners(cChannelMapperDiscovery ChannelMapper)
	{
		// These same relay instances are passed to every mapper. The event object is handed on as
		// received, so any way of telling which mapper fired rests on the event itself.
		ChannelMapper.AddAffectedInputChannelSourceChangeListener(mAffectedInputChannelSourceChangeListener);
		ChannelMapper.AddExternalInputChangeListener(mExternalMixSourceChangeListener);
		ChannelMapper.AddInputChannelSourceChangeListener(mInputChannelSourceChangeListener);
		ChannelMapper.AddInputInsertReturnSourceChangeListener(mInputInsertReturnSourceChangeListener);
		ChannelMapper.AddAffectedOutputSourceChangeListener(mAffectedOutputSourceChangeListener);
		ChannelMapper.AddRemoteAOutputSourceChangeListener(mRemoteAOutputSourceChangeListener);
		ChannelMapper.AddRemoteBOutputSourceChangeListener(mRemoteBOutputSourceChangeListener);
		ChannelMapper.AddStageBoxOutputSourceChangeListener(mStageBoxOutputSourceChangeListener);
	}
	/**
	 * Listeners
	 */
	public void AddInputChannelSourceChangeListener(ChangeListener l)
	{
		// EventListenerList keeps duplicates, so adding the same listener twice makes it fire
		// twice for each relayed event.
		mInputChannelSourceChangeListenerList.add(ChangeListener.class, l);	
	}
	public void AddInputInsertReturnSourceChangeListener(ChangeListener l)
	{
		mInputInsertReturnSourceChangeListenerList.add(ChangeListener.class, l);	
	}
	public void AddMixInsertReturnSourceChangeListener(ChangeListener l)
	{
		mMixInsertReturnSourceChangeListenerList.add(ChangeListener.class, l);	
	}
	public void AddAffectedOutputSourceChangeListener(ChangeListener l)
	{
		// Fed by both mappers through the shared affected output relay.
		mAffectedOutputSourceChangeListenerList.add(ChangeListener.class, l);
	}
	public void AddAffectedInputChannelSourceChangeListener(ChangeListener l)
	{
		mAffectedInputChannelSourceChangeListenerList.add(ChangeListener.class, l);
	}
	public void AddFXSourceChangeListener(ChangeListener l)
	{
		// Fed only by the master, since only it gets the FX source relay.
		mFXSourceChangeListenerList.add(ChangeListener.class, l);
	}
	public void AddFXTargetChangeListener(ChangeListener l)
	{
		mFXTargetChangeListenerList.add(ChangeListener.class, l);
	}
	public void AddStageBoxOutputSourceChangeListener(ChangeListener l)
	{
		mStageBoxOutputSourceChangeListenerList.add(ChangeListener.class, l);
	}
	public void AddSurfaceOutputSourceChangeListener(ChangeListener l)
	{
		mSurfaceOutputSourceChangeListenerList.add(ChangeListener.class, l);
	}
	public void AddRemoteAOutputSourceChangeListener(ChangeListener l)
	{
		mRemoteAOutputSourceChangeListenerList.add(ChangeListener.class, l);
	}
	public void AddRemoteBOutputSourceChangeListener(ChangeListener l)
	{
		mRemoteBOutputSourceChangeListenerList.add(ChangeListener.class, l);
	}
	public void AddTalkbackSourceChangeListener(ChangeListener l)
	{
		mTalkbackSourceChangeListenerList.add(ChangeListener.class, l);
	}
	public void AddPAFLExternalInputChangeListener(ChangeListener l)
	{
		mPAFLExternalInputSourceChangeListenerList.add(ChangeListener.class, l);
	}
	public void AddVisibleFXChangeListener(ChangeListener l)
	{
		mVisibleFXChangeListenerList.add(ChangeListener.class, l);
	}
	public void RemoveVisibleFXChangeListener(ChangeListener l)
	{
		// EventListenerList removes one registration per call, so a listener added twice needs two
		// removes.
		mVisibleFXChangeListenerList.remove(ChangeListener.class, l);
	}
	public void RemoveInputChannelSourceChangeListener(ChangeListener l)
	{
		mInputChannelSourceChangeListenerList.remove(ChangeListener.class, l);	
	}
	public void RemoveInputInsertReturnSourceChangeListener(ChangeListener l)
	{
		mInputInsertReturnSourceChangeListenerList.remove(ChangeListener.class, l);	
	}
	public void RemoveMixInsertReturnSourceChangeListener(ChangeListener l)
	{
		mMixInsertReturnSourceChangeListenerList.remove(ChangeListener.class, l);	
	}
	public void RemoveAffectedOutputSourceChangeListener(ChangeListener l)
	{
		mAffectedOutputSourceChangeListenerList.remove(ChangeListener.class, l);
	}
	public void RemoveAffectedInputChannelSourceChangeListener(ChangeListener l)
	{
		mAffectedInputChannelSourceChangeListenerList.remove(ChangeListener.class, l);
	}
	public void RemoveFXTargetChangeListener(ChangeListener l)
	{
		mFXTargetChangeListenerList.remove(ChangeListener.class, l);
	}
	public void RemoveFXSourceChangeListener(ChangeListener l)
	{
		mFXSourceChangeListenerList.remove(ChangeListener.class, l);
	}	
	public void RemoveStageBoxOutputSourceChangeListener(ChangeListener l)
	{
		mStageBoxOutputSourceChangeListenerList.remove(ChangeListener.class, l);
	}
	public void RemoveSurfaceOutputSourceChangeListener(ChangeListener l)
	{
		mSurfaceOutputSourceChangeListenerList.remove(ChangeListener.class, l);
	}
	public void RemoveRemoteAOutputSourceChangeListener(ChangeListener l)
	{
		mRemoteAOutputSourceChangeListenerList.remove(ChangeListener.class, l);
	}
	public void RemoveRemoteBOutputSourceChangeListener(ChangeListener l)
	{
		mRemoteBOutputSourceChangeListenerList.remove(ChangeListener.class, l);
	}
	public void RemoveTalkbackSourceChangeListener(ChangeListener l)
	{
		mTalkbackSourceChangeListenerList.remove(ChangeListener.class, l);
	}
	public void RemovePAFLExternalInputChangeListener(ChangeListener l)
	{
		mPAFLExternalInputSourceChangeListenerList.remove(ChangeListener.class, l);
	}
	public void AddExternalInputChangeListener(ChangeListener l)
	{
		// Joins the list fired by the external mix relay, which both mappers feed.
		mExternalMixSourceChangeListenerList.add(ChangeListener.class, l);
	}
	public void RemoveExternalInputChangeListener(ChangeListener l)
	{
		mExternalMixSourceChangeListenerList.remove(ChangeListener.class, l);
	}
	/**
	 * Relay listener for Channel Mapper
	 */
	private class cInputChannelSourceChangeListener implements ChangeListener
	{
		/**
		 * Re-fires the mapper's event on the matching outbound list through the shared utility;
		 * there is no filtering or translation here.
		 */
		public void stateChanged(ChangeEvent e)
		{
			cUtilityMethods.FireChangeEvent(mInputChannelSourceChangeListenerList, e);
		}	
	}
	/**
	 * Relay listener for Channel Mapper
	 */
	private class cInputInsertReturnSourceChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Fired for insert return changes on either mapper; the event still carries the
			// mapper's relative channel numbering.
			cUtilityMethods.FireChangeEvent(mInputInsertReturnSourceChangeListenerList, e);
		}	
	}
	/**
	 * Relay listener for Channel Mapper
	 */
	private class cMixInsertReturnSourceChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Only the master feeds this relay.
			cUtilityMethods.FireChangeEvent(mMixInsertReturnSourceChangeListenerList, e);
		}	
	}
	/**
	 * Relay listener for Channel Mapper
	 */
	private class cExternalMixSourceChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Reached from both mappers through AddSlaveListeners.
			cUtilityMethods.FireChangeEvent(mExternalMixSourceChangeListenerList, e);
		}	
	}
	/**
	 * Fed by both mappers.
	 */
	private class cStageBoxOutputSourceChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			cUtilityMethods.FireChangeEvent(mStageBoxOutputSourceChangeListenerList, e);
		}	
	}
	/**
	 * Master-only relay.
	 */
	private class cSurfaceOutputSourceChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			cUtilityMethods.FireChangeEvent(mSurfaceOutputSourceChangeListenerList, e);
		}	
	}
	/**
	 * Fed by both mappers.
	 */
	private class cAffectedOutputSourceChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			cUtilityMethods.FireChangeEvent(mAffectedOutputSourceChangeListenerList, e);
		}	
	}
	/**
	 * Fed by both mappers.
	 */
	private class cAffectedInputChannelSourceChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			cUtilityMethods.FireChangeEvent(mAffectedInputChannelSourceChangeListenerList, e);
		}	
	}
	/**
	 * Master-only relay.
	 */
	private class cFXSourceChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			cUtilityMethods.FireChangeEvent(mFXSourceChangeListenerList, e);
		}	
	}
	/**
	 * Master-only relay, held in the field mFTargetChangeListener.
	 */
	private class cFXTargetChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			cUtilityMethods.FireChangeEvent(mFXTargetChangeListenerList, e);
		}	
	}
	/**
	 * Fed by both mappers.
	 */
	private class cRemoteAOutputSourceChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			cUtilityMethods.FireChangeEvent(mRemoteAOutputSourceChangeListenerList, e);
		}	
	}
	/**
	 * Fed by both mappers.
	 */
	private class cRemoteBOutputSourceChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			cUtilityMethods.FireChangeEvent(mRemoteBOutputSourceChangeListenerList, e);
		}	
	}
	/**
	 * Master-only relay.
	 */
	private class cTalkbackSourceChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			cUtilityMethods.FireChangeEvent(mTalkbackSourceChangeListenerList, e);
		}	
	}
	/**
	 * Master-only relay.
	 */
	private class cPAFLExternalInputSourceChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			cUtilityMethods.FireChangeEvent(mPAFLExternalInputSourceChangeListenerList, e);
		}	
	}
	/**
	 * Master-only relay.
	 */
	private class cVisibleFXChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			cUtilityMethods.FireChangeEvent(mVisibleFXChangeListenerList, e);
		}	
	}
}
