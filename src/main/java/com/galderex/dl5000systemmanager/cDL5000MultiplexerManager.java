/*
 * Builds and keeps in step the channel multiplexers for a mixing system: a fixed bank of 128 input
 * multiplexers plus group, aux, matrix, main and FX multiplexers whose counts come from the cached
 * mix configuration. The constructor creates every array, creates assignments, then registers a
 * stagebox hotplug listener and a mix-configuration listener. A mix configuration change resizes
 * each mix and FX array against the new configuration. A hotplug event is passed to the 64 input
 * multiplexers of the affected slave and to every mix and FX multiplexer. Registered
 * iMultiplexerChild objects get a preparation call before either kind of event and a completion
 * call after it.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cFXChannelMultiplexer;
import com.galderex.ilive.cInputChannelMultiplexer;
import com.galderex.ilive.cMixChannelMultiplexer;
import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMultiplexerManagerBase;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cSlaveStatusChangeEvent.eSlaveStatus;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cDL5000MultiplexerManager extends cMultiplexerManagerBase 
{
	
	/**
	 * Order matters: the mix and FX arrays are sized from mMixConfigurationDataCache, which its
	 * field initializer fills after super() returns and before this body runs. Every multiplexer
	 * must exist before LinkMultiplexers creates assignments, and the children vector is created
	 * only after the listeners are installed.
	 */
	public cDL5000MultiplexerManager(cDL5000SystemManager DL5000SystemManager)
	{
		super(DL5000SystemManager);
		CreateInputMultiplexers();
		CreateMixMultiplexers();
		CreateFXMultiplexers();
		LinkMultiplexers();
		InstalListners();
		mMultiplexerChildren = new Vector<iMultiplexerChild>(1,1);
	}

	/**
	 * Input multiplexers have a fixed count of 128 that does not depend on the mix configuration,
	 * so a configuration change never resizes them.
	 */
	private void CreateInputMultiplexers() 
	{
		mInputChannelMultiplexers = new cInputChannelMultiplexer[128];
		for(int i = 0; i < 128; i++)
		{
			mInputChannelMultiplexers[i] = new cInputChannelMultiplexer(mLiveManager.GetAHNet(), i, 209, false, mLiveManager.GetTraceManager());
		}
		
	}	
	
	/**
	 * Each array is allocated at the exact count from the cached configuration, so a zero count
	 * gives an empty array and its loop runs no times.
	 */
	private void CreateMixMultiplexers()
	{
		mMonoGroupMultiplexers = new cMixChannelMultiplexer[mMixConfigurationDataCache.mNumberOfGroupMonoMixes];
		mStereoGroupMultiplexers = new cMixChannelMultiplexer[mMixConfigurationDataCache.mNumberOfGroupStereoMixes];
		mMonoAuxMultiplexers = new cMixChannelMultiplexer[mMixConfigurationDataCache.mNumberOfAuxMonoMixes];
		mStereoAuxMultiplexers = new cMixChannelMultiplexer[mMixConfigurationDataCache.mNumberOfAuxStereoMixes];
		mMainMultiplexers = new cMixChannelMultiplexer[mMixConfigurationDataCache.mMainMixMode.NumberOfVisibleChannels];
		mMonoMatrixMultiplexers = new cMixChannelMultiplexer[mMixConfigurationDataCache.mNumberOfMatrixMonoMixes]; 
		mStereoMatrixMultiplexers = new cMixChannelMultiplexer[mMixConfigurationDataCache.mNumberOfMatrixStereoMixes];
		
		//Lock the router for the duration of the construction
		mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
		// The try/finally releases the router's poll lock even if a multiplexer constructor throws
		// partway through.
		try
		{
			for(int i = 0; i <mMixConfigurationDataCache.mNumberOfGroupMonoMixes; i++)
			{
				mMonoGroupMultiplexers[i] = new cMixChannelMultiplexer(mLiveManager,eChannelStripType.MONO_GROUP_CHANNEL,i,1258);
			}
			for(int i = 0; i <mMixConfigurationDataCache.mNumberOfGroupStereoMixes; i++)
			{
				mStereoGroupMultiplexers[i] = new cMixChannelMultiplexer(mLiveManager, eChannelStripType.STEREO_GROUP_CHANNEL,i,1258);
			}
			for(int i = 0; i <mMixConfigurationDataCache.mNumberOfAuxMonoMixes; i++)
			{
				mMonoAuxMultiplexers[i] = new cMixChannelMultiplexer(mLiveManager,eChannelStripType.MONO_AUX_CHANNEL,i,1258);
			}
			for(int i = 0; i <mMixConfigurationDataCache.mNumberOfAuxStereoMixes; i++)
			{
				mStereoAuxMultiplexers[i] = new cMixChannelMultiplexer(mLiveManager, eChannelStripType.STEREO_AUX_CHANNEL,i,1258);
			}			
			for(int i = 0; i <mMixConfigurationDataCache.mNumberOfMatrixMonoMixes; i++)
			{
				mMonoMatrixMultiplexers[i] = new cMixChannelMultiplexer(mLiveManager,eChannelStripType.MONO_MATRIX_CHANNEL,i,1258);
			}
			for(int i = 0; i <mMixConfigurationDataCache.mNumberOfMatrixStereoMixes; i++)
			{
				mStereoMatrixMultiplexers[i] = new cMixChannelMultiplexer(mLiveManager, eChannelStripType.STEREO_MATRIX_CHANNEL,i,1258);
			}
			for(int i = 0; i <mMixConfigurationDataCache.mMainMixMode.NumberOfVisibleChannels; i++)
			{
				mMainMultiplexers[i] = new cMixChannelMultiplexer(mLiveManager, eChannelStripType.MAIN_CHANNEL,i,1258);
			}
		}
		finally
		{
			mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
		}
	}
	
	/**
	 * Mono and stereo FX multiplexers share one channel-number sequence: mono takes 0 to mono
	 * count minus 1, and stereo continues after that. FX returns always number 8 and are numbered
	 * 0 to 7.
	 */
	private void CreateFXMultiplexers()
	{
		mMonoFXMultiplexers = new cFXChannelMultiplexer[mMixConfigurationDataCache.mNumberOfFXMonoMixes];
		mStereoFXMultiplexers = new cFXChannelMultiplexer[mMixConfigurationDataCache.mNumberOfFXStereoMixes];
		mFXReturnMultiplexers = new cFXChannelMultiplexer[8];

		//Lock the router for the duration of the construction
		mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
		try
		{			
			for(int i = 0; i <mMixConfigurationDataCache.mNumberOfFXMonoMixes; i++)
			{
				int ChannelNumber = i;
				mMonoFXMultiplexers[i] = new cFXChannelMultiplexer(mLiveManager,eChannelStripType.MONO_FX_CHANNEL,i,ChannelNumber,721);
			}
			for(int i = 0; i <mMixConfigurationDataCache.mNumberOfFXStereoMixes; i++)
			{
				// Stereo FX channels are offset by the mono FX count. For example, with 4 mono FX
				// mixes, stereo FX index 1 gets channel number 5.
				int ChannelNumber = mMixConfigurationDataCache.mNumberOfFXMonoMixes;
				ChannelNumber += i;
				mStereoFXMultiplexers[i] = new cFXChannelMultiplexer(mLiveManager, eChannelStripType.STEREO_FX_CHANNEL,i,ChannelNumber,721);
			}			
			for(int i = 0; i < 8; i++)
			{
				int ChannelNumber = i;
				mFXReturnMultiplexers[i] = new cFXChannelMultiplexer(mLiveManager,eChannelStripType.FX_RETURN_CHANNEL,i,ChannelNumber,721);
			}
		}
		finally
		{
			mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
		}
	}	
	
	/**
	 * Input multiplexers get assignments only when a stagebox discovery object is returned for
	 * their channel, and the rest are skipped here. Every mix and FX multiplexer gets assignments
	 * from the cached configuration.
	 */
	private void LinkMultiplexers() 
	{
		for(int i =0; i < mInputChannelMultiplexers.length; i++)
		{
			cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(i);
			if(StageBox != null)
			{
				mInputChannelMultiplexers[i].CreateAssignments(StageBox, mMixConfigurationDataCache);				
			}
		}
		for(int i = 0; i < mMonoGroupMultiplexers.length; i++)
		{
			mMonoGroupMultiplexers[i].CreateAssignments(mMixConfigurationDataCache);
		}		
		for(int i = 0; i < mStereoGroupMultiplexers.length; i++)
		{
			mStereoGroupMultiplexers[i].CreateAssignments(mMixConfigurationDataCache);
		}
		for(int i = 0; i < mMonoAuxMultiplexers.length; i++)
		{
			mMonoAuxMultiplexers[i].CreateAssignments(mMixConfigurationDataCache);
		}		
		for(int i = 0; i < mStereoAuxMultiplexers.length; i++)
		{
			mStereoAuxMultiplexers[i].CreateAssignments(mMixConfigurationDataCache);
		}
		for(int i = 0; i < mMonoMatrixMultiplexers.length; i++)
		{
			mMonoMatrixMultiplexers[i].CreateAssignments(mMixConfigurationDataCache);
		}
		for(int i = 0; i < mStereoMatrixMultiplexers.length; i++)
		{
			mStereoMatrixMultiplexers[i].CreateAssignments(mMixConfigurationDataCache);
		}
		for(int i = 0; i < mMainMultiplexers.length; i++)
		{
			mMainMultiplexers[i].CreateAssignments(mMixConfigurationDataCache);
		}
		for(int i = 0; i < mMonoFXMultiplexers.length; i++)
		{
			mMonoFXMultiplexers[i].CreateAssignments(mMixConfigurationDataCache);
		}		
		for(int i = 0; i < mStereoFXMultiplexers.length; i++)
		{
			mStereoFXMultiplexers[i].CreateAssignments(mMixConfigurationDataCache);
		}	
		for(int i = 0; i < mFXReturnMultiplexers.length; i++)
		{
			mFXReturnMultiplexers[i].CreateAssignments(mMixConfigurationDataCache);
		}	
	}

	/**
	 * The null checks let this be called more than once without registering the same listener
	 * twice.
	 */
	private void InstalListners()
	{
		if(mStageboxHotplugListener == null)
		{
			mStageboxHotplugListener = new cStageboxHotplugListener();
			mLiveManager.AddSlaveUnitStatusChangeListener(mStageboxHotplugListener);			
		}
		if(mMixerConfigListener == null)
		{
			mMixerConfigListener = new cMixerConfigChangedListener();
			mLiveManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixerConfigListener);
		}
	}
	
	/**
	 * The fields are nulled after removal, so a later InstalListners call would register fresh
	 * listeners.
	 */
	private void RemoveListners()
	{
		if(mStageboxHotplugListener != null)
		{
			mLiveManager.RemoveSlaveUnitStatusChangeListener(mStageboxHotplugListener);
			mStageboxHotplugListener = null;
		}
		if(mMixerConfigListener != null)
		{
			mLiveManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(mMixerConfigListener);
			mMixerConfigListener = null;
		}
	}
	
	/**
	 * Listeners are removed first so no new hotplug or configuration callback arrives while the
	 * children list is cleared and the base class tears down.
	 */
	@Override
	public void Destruct()
	{
		RemoveListners();
		if(mMultiplexerChildren!=null)
		{
			mMultiplexerChildren.clear();
		}
		super.Destruct();
	}	
	
	/**
	 * Configuration change notifications are re-posted with invokeLater, so
	 * MixConfigurationChanged runs later on the Swing event thread and not on the notifier's
	 * thread. The destroyed check in MixConfigurationChanged covers a run that was queued before
	 * Destruct.
	 */
	private class cMixerConfigChangedListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e) 
		{
			SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							MixConfigurationChanged();
						}
					});
			
		}
	}	
	
	private cStageboxHotplugListener mStageboxHotplugListener;
	private cMixerConfigChangedListener mMixerConfigListener;
	/**
	 * Field initializers run after the superclass constructor, so mLiveManager is already
	 * available here, and this value is in place before the constructor body creates the arrays.
	 */
	private cMixConfigurationData mMixConfigurationDataCache = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;

	/**
	 * For each event, every registered child gets the preparation call before any multiplexer is
	 * touched and the completion call after all of them are updated.
	 */
	public interface iMultiplexerChild
	{
		public void StageboxHotplugEventPreperation();
		public void StageboxHotplugEventComplete();
		
		public void MixerConfigChangeEventPreperation();
		public void MixerConfigChangeEventComplete();
	}
	/**
	 * Created in the constructor with capacity 1 and increment 1, so it grows one slot per added
	 * child. Children are called in insertion order.
	 */
	private Vector<iMultiplexerChild> mMultiplexerChildren;
	/**
	 * The contains check keeps each child in the list at most once, so it receives one call per
	 * event phase.
	 */
	public void AddMultiplexerChild(iMultiplexerChild Child)
	{
		if(!mMultiplexerChildren.contains(Child))
		{
			mMultiplexerChildren.add(Child);
		}
	}
	public void RemoveMultiplexerChild(iMultiplexerChild Child)
	{
		if(mMultiplexerChildren.contains(Child))
		{
			mMultiplexerChildren.remove(Child);
		}
	}
	
	/**
	 * Returns the array to hold after a count change. At an equal count it returns the same array
	 * instance after updating each element in place. When the count grows, for example from 4 to
	 * 6, the 4 existing multiplexers are updated and copied, and indices 4 and 5 are built new
	 * with assignments from NewData. When it shrinks, for example from 6 to 4, indices 0 to 3 are
	 * updated and kept, and indices 4 and 5 are destructed.
	 */
	private cMixChannelMultiplexer[] GetNewMultiplexerArray(cMixChannelMultiplexer[] OldArray, int OldCount, int NewCount,cMixConfigurationData OldData, cMixConfigurationData NewData, eChannelStripType ChannelType)
    {
	        // OldCount is taken from the cached configuration, so it is expected to equal
	        // OldArray.length, as the arrays were sized from that same cache.
	        if(OldCount == NewCount)
	        {
	                //Same size: just update the existing multiplexers
	                for(cMixChannelMultiplexer Multiplexer : OldArray)
	                {
	                	Multiplexer.MixConfigChanged(OldData, NewData);
	                }
	                return(OldArray);
	        }

	        cMixChannelMultiplexer[] NewArray = new cMixChannelMultiplexer[NewCount];
	        if(NewCount > OldCount)
	        {
	                //make new multiplexers and copy old
	        		for(int i = 0; i < OldArray.length; i++)
	                {
	                		OldArray[i].MixConfigChanged(OldData, NewData);
	                }	      
	                System.arraycopy(OldArray, 0, NewArray, 0, OldCount);
	        		// Only creating the added multiplexers happens under the router poll lock.
	        		// Updating the existing ones happens before the lock is taken.
	        		mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
	        		try
	        		{
		                for(int i = OldCount; i < NewCount; i++)
		                {
		                        NewArray[i] = new cMixChannelMultiplexer(mLiveManager, ChannelType, i, 1258);
		                        NewArray[i].CreateAssignments(NewData);
		                }
	        		}
	        		finally
	        		{
	        			mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
	        		}
	        }
	        else
	        {
                //copy old and destroy the surplus
                        for(int i = 0; i < NewCount; i++)
		                {
		                		OldArray[i].MixConfigChanged(OldData, NewData);
		                }	        	        	
		                System.arraycopy(OldArray, 0, NewArray, 0, NewCount);
		                for(int i = NewCount; i < OldCount; i++)
                        {
		                		OldArray[i].Destruct();
		                }
	        }

	        return(NewArray);
    } 
	
	/**
	 * Works like the mix-channel overload, but also gives each new FX multiplexer a channel
	 * number. Stereo FX entries are offset past the mono FX count taken from NewData.
	 */
	private cFXChannelMultiplexer[] GetNewMultiplexerArray(cFXChannelMultiplexer[] OldArray, int OldCount, int NewCount, cMixConfigurationData OldData, cMixConfigurationData NewData, eChannelStripType ChannelType)
    {
	        if(OldCount == NewCount)
	        {
	                //Same size: just update the existing multiplexers
	                for(cFXChannelMultiplexer Multiplexer : OldArray)
	                {
	                		Multiplexer.MixConfigChanged(OldData, NewData);
	                }
	                return(OldArray);
	        }

	        cFXChannelMultiplexer[] NewArray = new cFXChannelMultiplexer[NewCount];
	        if(NewCount > OldCount)
	        {
	                //make new multiplexers and copy old
	        		for(int i = 0; i < OldArray.length; i++)
	                {
	                		OldArray[i].MixConfigChanged(OldData, NewData);
	                }	
	        		System.arraycopy(OldArray, 0, NewArray, 0, OldCount);

	        		mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
	        		try
	        		{
		                for(int i = OldCount; i < NewCount; i++)
		                {
		                	int ChannelNumber;
	                        // The offset uses the new mono FX count. For example, if NewData has 6
	                        // mono FX mixes, a new stereo entry at index 2 gets channel number 8.
	                        if(ChannelType == eChannelStripType.STEREO_FX_CHANNEL)
	                        {
	                            ChannelNumber = NewData.mNumberOfFXMonoMixes;
	                            ChannelNumber += i;
	                        }
	                        else
	                        {
	                        	ChannelNumber = i;
	                        }
	                        NewArray[i] = new cFXChannelMultiplexer(mLiveManager, ChannelType, i,ChannelNumber, 721);
	                        NewArray[i].CreateAssignments(NewData);
		                }
	        		}
	        		finally
	        		{
	        			mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
	        		}
	        }
	        else
	        {
                //copy old and destroy the surplus
                for(int i = 0; i < NewCount; i++)
                {
            		OldArray[i].MixConfigChanged(OldData, NewData);
                }	                        	        	
                System.arraycopy(OldArray, 0, NewArray, 0, NewCount);
                for(int i = NewCount; i < OldCount; i++)
                {
                        OldArray[i].Destruct();
                }
	        }

	        return(NewArray);
    } 	
	
	/**
	 * Runs on the Swing event thread through cMixerConfigChangedListener. The old counts are read
	 * from mMixConfigurationDataCache throughout, so the cache is replaced only after every array
	 * has been resized.
	 */
	@Override
	public void MixConfigurationChanged()
	{
		//Don't do anything if we've been destroyed
		if(HaveWeBeenDestroyedYet())
			return;
		
		for(iMultiplexerChild Child : mMultiplexerChildren)
		{
			Child.MixerConfigChangeEventPreperation();
		}
		
		// This is the configuration the discovery object reports now. It is compared against the
		// cache, which still holds the configuration the arrays were built from.
		cMixConfigurationData NewData = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData;

		// All 128 input multiplexers receive the old and new data. The null check skips any empty
		// slot, and the system builder wait runs before each update.
		for(cInputChannelMultiplexer Multiplexer : mInputChannelMultiplexers)
		{
			if(Multiplexer != null)
			{
				mLiveManager.GetAHNet().WaitForSystemBuilder(5L);
				Multiplexer.MixConfigChanged(mMixConfigurationDataCache, NewData);
			}
		}		
		mLiveManager.GetAHNet().WaitForSystemBuilder(5L);		
		
		// Each resize is followed by a wait on the system builder before the next channel type is
		// handled.
		mMonoGroupMultiplexers = GetNewMultiplexerArray(mMonoGroupMultiplexers,mMixConfigurationDataCache.mNumberOfGroupMonoMixes, NewData.mNumberOfGroupMonoMixes,mMixConfigurationDataCache, NewData, eChannelStripType.MONO_GROUP_CHANNEL);
		mLiveManager.GetAHNet().WaitForSystemBuilder(5L);		
		
		mStereoGroupMultiplexers = GetNewMultiplexerArray(mStereoGroupMultiplexers,mMixConfigurationDataCache.mNumberOfGroupStereoMixes, NewData.mNumberOfGroupStereoMixes,mMixConfigurationDataCache, NewData, eChannelStripType.STEREO_GROUP_CHANNEL);
		mLiveManager.GetAHNet().WaitForSystemBuilder(5L);		
		
		mMonoAuxMultiplexers = GetNewMultiplexerArray(mMonoAuxMultiplexers,mMixConfigurationDataCache.mNumberOfAuxMonoMixes, NewData.mNumberOfAuxMonoMixes,mMixConfigurationDataCache, NewData, eChannelStripType.MONO_AUX_CHANNEL);
		mLiveManager.GetAHNet().WaitForSystemBuilder(5L);		
		
		mStereoAuxMultiplexers = GetNewMultiplexerArray(mStereoAuxMultiplexers,mMixConfigurationDataCache.mNumberOfAuxStereoMixes, NewData.mNumberOfAuxStereoMixes,mMixConfigurationDataCache, NewData, eChannelStripType.STEREO_AUX_CHANNEL);
		mLiveManager.GetAHNet().WaitForSystemBuilder(5L);		
		
		mMainMultiplexers = GetNewMultiplexerArray(mMainMultiplexers,mMixConfigurationDataCache.mMainMixMode.NumberOfVisibleChannels, NewData.mMainMixMode.NumberOfVisibleChannels,mMixConfigurationDataCache, NewData, eChannelStripType.MAIN_CHANNEL);
		mLiveManager.GetAHNet().WaitForSystemBuilder(5L);		
		
		mMonoMatrixMultiplexers = GetNewMultiplexerArray(mMonoMatrixMultiplexers,mMixConfigurationDataCache.mNumberOfMatrixMonoMixes, NewData.mNumberOfMatrixMonoMixes,mMixConfigurationDataCache, NewData, eChannelStripType.MONO_MATRIX_CHANNEL);
		mLiveManager.GetAHNet().WaitForSystemBuilder(5L);		
		
		mStereoMatrixMultiplexers = GetNewMultiplexerArray(mStereoMatrixMultiplexers,mMixConfigurationDataCache.mNumberOfMatrixStereoMixes, NewData.mNumberOfMatrixStereoMixes,mMixConfigurationDataCache, NewData, eChannelStripType.STEREO_MATRIX_CHANNEL);
		mLiveManager.GetAHNet().WaitForSystemBuilder(5L);		
		
		mMonoFXMultiplexers = GetNewMultiplexerArray(mMonoFXMultiplexers,mMixConfigurationDataCache.mNumberOfFXMonoMixes, NewData.mNumberOfFXMonoMixes,mMixConfigurationDataCache, NewData, eChannelStripType.MONO_FX_CHANNEL);
		mLiveManager.GetAHNet().WaitForSystemBuilder(5L);		
		
		mStereoFXMultiplexers = GetNewMultiplexerArray(mStereoFXMultiplexers,mMixConfigurationDataCache.mNumberOfFXStereoMixes, NewData.mNumberOfFXStereoMixes,mMixConfigurationDataCache, NewData, eChannelStripType.STEREO_FX_CHANNEL);
		mLiveManager.GetAHNet().WaitForSystemBuilder(5L);		
		
		// FX returns are always 8, so passing 8 and 8 takes the equal-count path: the same array
		// is kept and each return is only updated.
		mFXReturnMultiplexers = GetNewMultiplexerArray(mFXReturnMultiplexers,8,8,mMixConfigurationDataCache, NewData, eChannelStripType.FX_RETURN_CHANNEL);
		
		// From here on, hotplug handling and the next configuration change use the new counts.
		mMixConfigurationDataCache = NewData;
		
		for(iMultiplexerChild Child : mMultiplexerChildren)
		{
			Child.MixerConfigChangeEventComplete();
		}
	}	 
	
	/**
	 * Casts the generic event to cSlaveStatusChangeEvent and handles it at once on the notifying
	 * thread, with no hand-off to the Swing thread. A ChangeEvent of any other type would throw
	 * ClassCastException.
	 */
	private class cStageboxHotplugListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e) 
		{
			cSlaveStatusChangeEvent Event = (cSlaveStatusChangeEvent) e;
			StageboxHotplug(Event.GetStageBoxDiscoveryObject(), Event.GetSlaveStatus());
		}
	}
	
	/**
	 * Each slave owns a block of 64 input channels. The mix and FX multiplexers are all notified,
	 * because their handling may depend on the stagebox that changed.
	 */
	@Override
	public void StageboxHotplug(cStageBoxDiscoveryObject Stagebox, eSlaveStatus Status)
	{
	  //Don't do anything if we've been destroyed
	  if(HaveWeBeenDestroyedYet())
	    return;
	  
		for(iMultiplexerChild Child : mMultiplexerChildren)
		{
			Child.StageboxHotplugEventPreperation();
		}

		// The block starts at slave number times 64. For example, slave 1 covers input indices 64
		// to 127, the top of the 128-entry array.
		for(int i = (Stagebox.GetSlaveNumber() * 64); i < ((Stagebox.GetSlaveNumber() * 64)+64); i++)
		{
			// The cached configuration is passed along, so the multiplexers work from the same
			// data they were last built or updated against.
			mInputChannelMultiplexers[i].StageboxHotplug(Stagebox, Status, mMixConfigurationDataCache);
		}		
		
		for(int i = 0; i < mMonoGroupMultiplexers.length; i++)
		{
			mMonoGroupMultiplexers[i].StageboxHotplug(Stagebox, Status, mMixConfigurationDataCache);
		}		
		for(int i = 0; i < mStereoGroupMultiplexers.length; i++)
		{
			mStereoGroupMultiplexers[i].StageboxHotplug(Stagebox, Status,  mMixConfigurationDataCache);
		}	
		for(int i = 0; i < mMonoAuxMultiplexers.length; i++)
		{
			mMonoAuxMultiplexers[i].StageboxHotplug(Stagebox, Status, mMixConfigurationDataCache);
		}		
		for(int i = 0; i < mStereoAuxMultiplexers.length; i++)
		{
			mStereoAuxMultiplexers[i].StageboxHotplug(Stagebox, Status, mMixConfigurationDataCache);
		}	
		for(int i = 0; i < mMonoMatrixMultiplexers.length; i++)
		{
			mMonoMatrixMultiplexers[i].StageboxHotplug(Stagebox, Status,mMixConfigurationDataCache);
		}
		for(int i = 0; i < mStereoMatrixMultiplexers.length; i++)
		{
			mStereoMatrixMultiplexers[i].StageboxHotplug(Stagebox, Status,mMixConfigurationDataCache);
		}
		for(int i = 0; i < mMainMultiplexers.length; i++)
		{
			mMainMultiplexers[i].StageboxHotplug(Stagebox, Status,mMixConfigurationDataCache);
		}
		for(int i = 0; i < mMonoFXMultiplexers.length; i++)
		{
			mMonoFXMultiplexers[i].StageboxHotplug(Stagebox, Status, mMixConfigurationDataCache);
		}		
		for(int i = 0; i < mStereoFXMultiplexers.length; i++)
		{
			mStereoFXMultiplexers[i].StageboxHotplug(Stagebox, Status,mMixConfigurationDataCache);
		}	
		for(int i = 0; i < mFXReturnMultiplexers.length; i++)
		{
			mFXReturnMultiplexers[i].StageboxHotplug(Stagebox, Status, mMixConfigurationDataCache);
		}	
		// The completion calls run only after every affected input, mix and FX multiplexer has
		// handled the hotplug.
		for(iMultiplexerChild Child : mMultiplexerChildren)
		{
			Child.StageboxHotplugEventComplete();
		}
	}

}
