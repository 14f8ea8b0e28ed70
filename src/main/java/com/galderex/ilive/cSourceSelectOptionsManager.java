/*
 * Builds and caches the lists of audio sources offered in source-select menus for input channels,
 * mix channel external inputs, insert sends, insert returns, external talk-to-PAFL and talkback.
 * The lists are derived from the stagebox, surface and expander rack state that the live manager
 * reports. The constructor registers a listener for expander unit status changes and builds every
 * list once. Each later status event, unless Destruct has run, rebuilds all lists and then
 * notifies listeners added through AddSourceSelectSourcesChangeListener. Getters return the cached
 * arrays, while the ForInputChannel variants build a fresh, shorter list for channels 64 and above
 * from the stagebox serving that channel.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cSourceSelectOptionsManager 
{
	/**
	 * Supplies the stagebox and surface discovery objects and the expander rack queries that every
	 * list is built from, and accepts the expander status listener.
	 */
	protected iLiveManager mLiveManager;
	
	/**
	 * The six list arrays are replaced with new arrays on each rebuild rather than edited in
	 * place, so a caller holding an earlier array keeps seeing the old contents until it fetches
	 * again.
	 */
	private cSourceSelectSources[] mInputChannelSourceSelectSourcesForMasterMixRack;
	private cSourceSelectSources[] mMixChannelExternalInputSourceSelectSources;
	private cSourceSelectSources[] mInsertSendSourceSelectSources;
	private cSourceSelectSources[] mInsertReturnSourceSelectSources;
	private cSourceSelectSources[] mExternalTalkToPAFLSourceSelectSources;
	private cSourceSelectSources[] mTalkbackSourceSelectSources;

	/**
	 * These four stay null when the matching expander is absent, and the remote ones also stay
	 * null when its port B board is not fitted, so their getters can return null.
	 */
	private cSourceSelectSources mExpander1LocalSource;
	private cSourceSelectSources mExpander1RemoteSource;
	private cSourceSelectSources mExpander2LocalSource;
	private cSourceSelectSources mExpander2RemoteSource;

	/**
	 * Kept so Destruct can unregister the same instance; it is set to null there so a second
	 * Destruct call skips the removal.
	 */
	private cExpanderStatusChangeListener mExpanderRackListener;
	/**
	 * Holds the consumers told when the lists are rebuilt after an expander status change.
	 */
	private EventListenerList mSourceSelectSourcesChangedEventListenerList;

    /**
     * Checked at the start of each expander event; AtomicBoolean makes a set from one thread
     * visible to the thread delivering the event.
     */
    private AtomicBoolean mObjectHasBeenDestroyed = new AtomicBoolean(false);

	/**
	 * The consumer listener list is created before the expander listener is registered, so an
	 * event arriving straight after registration finds a list to fire on rather than a null field.
	 */
	public cSourceSelectOptionsManager(iLiveManager LiveManager)
	{
		mLiveManager = LiveManager;
		
		mSourceSelectSourcesChangedEventListenerList = new EventListenerList();

		mExpanderRackListener = new cExpanderStatusChangeListener();
		mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderRackListener);
		
		CreateSourceSelectSources();
	}
	
	/**
	 * Only the expander listener is removed; consumer listeners stay registered and the cached
	 * arrays remain readable after this call.
	 */
	public void Destruct()
	{
		if (mExpanderRackListener != null)
		{
			mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderRackListener);
			mExpanderRackListener = null;
		}
		
		// Set after unregistering so that an event already in flight returns early instead of
		// rebuilding the lists.
		mObjectHasBeenDestroyed.set(true);
	}
	
    /**
     * Skips null entries, which lets each list below name every possible source and drop those not
     * created for the current hardware.
     */
    private static void ConditionallyAddSource(ArrayList<cSourceSelectSources> SourceSelectSourcesCollection, cSourceSelectSources SourceSelectSources)
    {
    	if (SourceSelectSources != null)
    	{
    		SourceSelectSourcesCollection.add(SourceSelectSources);
    	}
    }
	
	/**
	 * Always true here, so whether surface sources appear depends only on the link check inside
	 * CreateSourceSelectSources.
	 */
	public boolean ProjectEnableSurfaceSources()
	{
		return true;
	}
	
	/**
	 * Runs on construction and again on every expander status event, overwriting all six arrays
	 * and four expander fields each time.
	 */
	private void CreateSourceSelectSources()
	{
		cStageBoxDiscoveryObject StageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		cDL5000DiscoveryObject DL5000DiscoveryObject = mLiveManager.GetDL5000DiscoveryObject();

		// This single Unassigned instance is shared by all six lists and is always their first
		// entry; each optional local starts as null so that ConditionallyAddSource leaves it out.
		cSourceSelectSources MutedSourceSelectSource = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL, "Unassigned");
		cSourceSelectSources StageBoxInputsSourceSelectSource = null;
		cSourceSelectSources SurfaceInputsSourceSelectSource = null;
   		cSourceSelectSources SurfaceTalkbackSourceSelectSource = null;
		cSourceSelectSources RackFXSourceSelectSource = null;
		cSourceSelectSources RemoteAInputsSourceSelectSource = null;
		cSourceSelectSources RemoteBInputsSourceSelectSource = null;
		cSourceSelectSources RemoteAOutputsSourceSelectSource = null;
		cSourceSelectSources RemoteBOutputsSourceSelectSource = null; 

		// Reset before the checks so an expander that has gone away since the previous rebuild
		// leaves its fields null.
		mExpander1LocalSource = null;
		mExpander1RemoteSource = null;
		mExpander2LocalSource = null;
		mExpander2RemoteSource = null;

		// Stagebox inputs are offered for every box type except the IDR0 ident type; the entry
		// takes the stagebox unit name.
		if (StageBoxDiscoveryObject.GetDRBoxType() != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR0_IDENT)
		{
			StageBoxInputsSourceSelectSource = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, StageBoxDiscoveryObject.GetUnitName());
		}

		// If the surface is A:A linked to stagebox, we can show surface inputs.
		cRemoteAudioCard StageBoxRemoteAudioCard = StageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard();
		cRemoteAudioCard SurfaceRemoteAudioCard = DL5000DiscoveryObject.GetCardManager().GetRemoteAudioCard();

		if (ProjectEnableSurfaceSources())
		{
			// The surface entries need link A on the stagebox card and the very same card A object
			// on both sides (reference equality, not equals); both surface inputs and surface
			// talkback come from this one test.
			if (StageBoxRemoteAudioCard.IsSurfaceLinkA() && (StageBoxRemoteAudioCard.mOptionCardA == SurfaceRemoteAudioCard.mOptionCardA))
			{
				SurfaceInputsSourceSelectSource = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS, DL5000DiscoveryObject.GetUnitName()); 
				SurfaceTalkbackSourceSelectSource = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK, "Surface Talkback"); 
			}
		}

		// Rack FX is created unconditionally, but the two talkback-style lists below leave it out.
		RackFXSourceSelectSource = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, "Rack FX");

		if (StageBoxRemoteAudioCard.IsInputConfigurable(cOptionCardIdentity.eOCType.OCA))
		{
			RemoteAInputsSourceSelectSource = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS, StageBoxRemoteAudioCard.GetCardName(cOptionCardIdentity.eOCType.OCA));
		}
		
		if (StageBoxRemoteAudioCard.IsInputConfigurable(cOptionCardIdentity.eOCType.OCB))
		{
			RemoteBInputsSourceSelectSource = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, StageBoxRemoteAudioCard.GetCardName(cOptionCardIdentity.eOCType.OCB));
		}

		// The output entries reuse the remote input source types but are gated on output
		// configurability; only the insert-send list uses them.
		if (StageBoxRemoteAudioCard.IsOutputConfigurable(cOptionCardIdentity.eOCType.OCA))
		{
			RemoteAOutputsSourceSelectSource = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS, StageBoxRemoteAudioCard.GetCardName(cOptionCardIdentity.eOCType.OCA));
		}
		
		if (StageBoxRemoteAudioCard.IsOutputConfigurable(cOptionCardIdentity.eOCType.OCB))
		{
			RemoteBOutputsSourceSelectSource = new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, StageBoxRemoteAudioCard.GetCardName(cOptionCardIdentity.eOCType.OCB));
		}
		
		// An expander's local source is created whenever it is present, with true as the last
		// argument marking the port B entry and false the local one.
		if (mLiveManager.HasExpander1())
		{
		    mExpander1LocalSource = new cExpanderRackSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, mLiveManager.GetExpander1().GetExpanderMixRackType().mShortName, ciLiveIdentity.eExpanderMixRackType.EXPANDER_1, false);

	        // The port B entry, named after the rack short name plus " Port B", is added only when
	        // the board is reported fitted.
	        if(mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
        		{
		    	mExpander1RemoteSource = new cExpanderRackSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, mLiveManager.GetExpander1().GetExpanderMixRackType().mShortName + " Port B", ciLiveIdentity.eExpanderMixRackType.EXPANDER_1, true);
        		}
		}

		if (mLiveManager.HasExpander2())
		{
			mExpander2LocalSource = new cExpanderRackSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, mLiveManager.GetExpander2().GetExpanderMixRackType().mShortName, ciLiveIdentity.eExpanderMixRackType.EXPANDER_2, false);

			if(mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
	    	{
				mExpander2RemoteSource = new cExpanderRackSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, mLiveManager.GetExpander2().GetExpanderMixRackType().mShortName + " Port B", ciLiveIdentity.eExpanderMixRackType.EXPANDER_2, true);
	    	}
		}

		// Capacity 11 matches the longest list built here. For example, with an IDR0 stagebox, no
		// surface link, no configurable cards and no expanders, the master list is Unassigned and
		// Rack FX (2 entries) and the talkback list is just Unassigned (1 entry).
		ArrayList<cSourceSelectSources> TempSourceSelectSourcesCollection = new ArrayList<cSourceSelectSources>(11);

		ConditionallyAddSource(TempSourceSelectSourcesCollection, MutedSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, StageBoxInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, SurfaceInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RemoteAInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RemoteBInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RackFXSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, SurfaceTalkbackSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander1LocalSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander1RemoteSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander2LocalSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander2RemoteSource);
		
		// Passing a zero-length array makes toArray allocate one of exactly the list's size; the
		// list is then cleared and reused for the next set.
		mInputChannelSourceSelectSourcesForMasterMixRack = TempSourceSelectSourcesCollection.toArray(new cSourceSelectSources[0]);
		TempSourceSelectSourcesCollection.clear();

		// Same entries in the same order as the master rack list, but kept in a separate array.
		ConditionallyAddSource(TempSourceSelectSourcesCollection, MutedSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, StageBoxInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, SurfaceInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RemoteAInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RemoteBInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RackFXSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, SurfaceTalkbackSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander1LocalSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander1RemoteSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander2LocalSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander2RemoteSource);
		mMixChannelExternalInputSourceSelectSources = TempSourceSelectSourcesCollection.toArray(new cSourceSelectSources[0]);
		TempSourceSelectSourcesCollection.clear();

		// Insert sends take the card output entries instead of the input ones, and leave out
		// surface talkback and both port B expander entries.
		ConditionallyAddSource(TempSourceSelectSourcesCollection, MutedSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, StageBoxInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, SurfaceInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RemoteAOutputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RemoteBOutputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RackFXSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander1LocalSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander2LocalSource);
		mInsertSendSourceSelectSources = TempSourceSelectSourcesCollection.toArray(new cSourceSelectSources[0]);
		TempSourceSelectSourcesCollection.clear();

		// Insert returns take the card input entries, Rack FX and all expander entries, but not
		// surface talkback.
		ConditionallyAddSource(TempSourceSelectSourcesCollection, MutedSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, StageBoxInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, SurfaceInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RemoteAInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RemoteBInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RackFXSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander1LocalSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander1RemoteSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander2LocalSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander2RemoteSource);
		mInsertReturnSourceSelectSources = TempSourceSelectSourcesCollection.toArray(new cSourceSelectSources[0]);
		TempSourceSelectSourcesCollection.clear();
		
		// Talk-to-PAFL leaves out Rack FX and includes surface talkback after the card entries.
		ConditionallyAddSource(TempSourceSelectSourcesCollection, MutedSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, StageBoxInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, SurfaceInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RemoteAInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RemoteBInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, SurfaceTalkbackSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander1LocalSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander1RemoteSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander2LocalSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander2RemoteSource);
		mExternalTalkToPAFLSourceSelectSources = TempSourceSelectSourcesCollection.toArray(new cSourceSelectSources[0]);
		TempSourceSelectSourcesCollection.clear();
		
		// Built from the same entries in the same order as the talk-to-PAFL list, as a separate
		// array.
		ConditionallyAddSource(TempSourceSelectSourcesCollection, MutedSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, StageBoxInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, SurfaceInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RemoteAInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, RemoteBInputsSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, SurfaceTalkbackSourceSelectSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander1LocalSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander1RemoteSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander2LocalSource);
		ConditionallyAddSource(TempSourceSelectSourcesCollection, mExpander2RemoteSource);
		mTalkbackSourceSelectSources = TempSourceSelectSourcesCollection.toArray(new cSourceSelectSources[0]);
	}

	/**
	 * Returns the cached master rack list; the same array is handed back for channels below 64 by
	 * the method below.
	 */
	public cSourceSelectSources[] GetInputChannelSourceTypes()
	{
		return mInputChannelSourceSelectSourcesForMasterMixRack;
	}
	
	/**
	 * Channels below 64, including negative values, get the shared cached list. Higher channels
	 * get a new array on each call, built from the stagebox assigned to that channel with its own
	 * Unassigned instance; for example channel 70 with no stagebox found returns a one-entry array
	 * holding only Unassigned.
	 */
	public cSourceSelectSources[] GetInputChannelSourceTypesForInputChannel(int InputChannel)
	{
		if (InputChannel < 64)
		{
			// Same sources as for the master/mix racks.
			return mInputChannelSourceSelectSourcesForMasterMixRack;
		}
		
		cSourceSelectSources[] RetVal;
		ArrayList<cSourceSelectSources> TempSourceSelectCollection = new ArrayList<cSourceSelectSources>(4);

		TempSourceSelectCollection.add(new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL, "Unassigned"));

		// Unlike the cached lists, this consults the per-channel stagebox and never adds surface,
		// Rack FX, talkback or expander entries.
		cStageBoxDiscoveryObject StageBoxForInput = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(InputChannel);

		if (StageBoxForInput != null)
		{
			if (StageBoxForInput.mDRBoxTypeEnum != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR0_IDENT)
			{
				TempSourceSelectCollection.add(new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, StageBoxForInput.GetUnitName()));
			}

			cRemoteAudioCard StageBoxRemoteAudioCard = StageBoxForInput.GetCardManager().GetRemoteAudioCard();

			if (StageBoxRemoteAudioCard.IsInputConfigurable(cOptionCardIdentity.eOCType.OCA))
			{
				TempSourceSelectCollection.add(new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS, StageBoxRemoteAudioCard.GetCardName(cOptionCardIdentity.eOCType.OCA)));
			}

			if (StageBoxRemoteAudioCard.IsInputConfigurable(cOptionCardIdentity.eOCType.OCB))
			{
				TempSourceSelectCollection.add(new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, StageBoxRemoteAudioCard.GetCardName(cOptionCardIdentity.eOCType.OCB)));
			}
		}

		// Now we need to convert to an array to return
		RetVal = TempSourceSelectCollection.toArray(new cSourceSelectSources[0]);

		return RetVal;
	}
	
	public cSourceSelectSources[] GetMixChannelExternalInputSourceTypes()
	{
		return mMixChannelExternalInputSourceSelectSources;
	}
	
	public cSourceSelectSources[] GetInsertSendSourceTypes()
	{
		return mInsertSendSourceSelectSources;
	}

	/**
	 * Mirrors the cached insert-send rules for channels 64 and above: card entries depend on
	 * output configurability, and a missing stagebox leaves only Unassigned.
	 */
	public cSourceSelectSources[] GetInsertSendSourceTypesForInputChannel(int InputChannel)
	{
		if (InputChannel < 64)
		{
			return mInsertSendSourceSelectSources;
		}
		
		ArrayList<cSourceSelectSources> TempSourceSelectCollection = new ArrayList<cSourceSelectSources>(4);
		TempSourceSelectCollection.add(new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL, "Unassigned"));
		
		cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(InputChannel);
		
		if (StageBox != null)
		{
			if (StageBox.GetDRBoxType() != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR0_IDENT)
			{
				TempSourceSelectCollection.add(new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, StageBox.GetUnitName()));
			}

			cRemoteAudioCard StageBoxRemoteAudioCard = StageBox.GetCardManager().GetRemoteAudioCard();

			if (StageBoxRemoteAudioCard.IsOutputConfigurable(cOptionCardIdentity.eOCType.OCA))
			{
				TempSourceSelectCollection.add(new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS, StageBoxRemoteAudioCard.GetCardName(cOptionCardIdentity.eOCType.OCA)));
			}

			if (StageBoxRemoteAudioCard.IsOutputConfigurable(cOptionCardIdentity.eOCType.OCB))
			{
				TempSourceSelectCollection.add(new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, StageBoxRemoteAudioCard.GetCardName(cOptionCardIdentity.eOCType.OCB)));
			}
		}

		// Now we need to convert to an array to return
		return TempSourceSelectCollection.toArray(new cSourceSelectSources[0]);
	}
	
	public cSourceSelectSources[] GetInsertReturnSourceTypes()
	{
		return mInsertReturnSourceSelectSources;
	}
	
	/**
	 * Mirrors the cached insert-return rules for channels 64 and above: card entries depend on
	 * input configurability, and a missing stagebox leaves only Unassigned.
	 */
	public cSourceSelectSources[] GetInsertReturnSourceTypesForInputChannel(int InputChannel)
	{
		if (InputChannel < 64)
		{
			return mInsertReturnSourceSelectSources;
		}
		
		ArrayList<cSourceSelectSources> TempSourceSelectCollection = new ArrayList<cSourceSelectSources>(4);
		TempSourceSelectCollection.add(new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL, "Unassigned"));
		
		cStageBoxDiscoveryObject StageBoxForInput = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(InputChannel);
		
		if (StageBoxForInput != null)
		{
			if (StageBoxForInput.mDRBoxTypeEnum != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR0_IDENT)
			{
				TempSourceSelectCollection.add(new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, StageBoxForInput.GetUnitName()));
			}

			cRemoteAudioCard StageBoxRemoteAudioCard = StageBoxForInput.GetCardManager().GetRemoteAudioCard();

			if (StageBoxRemoteAudioCard.IsInputConfigurable(cOptionCardIdentity.eOCType.OCA))
			{
				TempSourceSelectCollection.add(new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS, StageBoxRemoteAudioCard.GetCardName(cOptionCardIdentity.eOCType.OCA)));
			}

			if (StageBoxRemoteAudioCard.IsInputConfigurable(cOptionCardIdentity.eOCType.OCB))
			{
				TempSourceSelectCollection.add(new cSourceSelectSources(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, StageBoxRemoteAudioCard.GetCardName(cOptionCardIdentity.eOCType.OCB)));
			}
		}

		// Now we need to convert to an array to return
		return TempSourceSelectCollection.toArray(new cSourceSelectSources[0]);
	}
	
	public cSourceSelectSources[] GetExternalTalkToPAFLSourceTypes()
	{
		return mExternalTalkToPAFLSourceSelectSources;
	}
	
	public cSourceSelectSources[] GetTalkbackSourceTypes()
	{
		return mTalkbackSourceSelectSources;
	}
	
	/**
	 * Null when expander 1 was absent at the last rebuild.
	 */
	public cSourceSelectSources GetExpander1LocalSource()
	{
		return mExpander1LocalSource;
	}
	
	/**
	 * Null when expander 1 is absent or its port B board was not fitted at the last rebuild.
	 */
	public cSourceSelectSources GetExpander1RemoteSource()
	{
		return mExpander1RemoteSource;
	}
	
	/**
	 * Null when expander 2 was absent at the last rebuild.
	 */
	public cSourceSelectSources GetExpander2LocalSource()
	{
		return mExpander2LocalSource;
	}
	
	/**
	 * Null when expander 2 is absent or its port B board was not fitted at the last rebuild.
	 */
	public cSourceSelectSources GetExpander2RemoteSource()
	{
		return mExpander2RemoteSource;
	}
	
	/**
	 * Listeners are stored under ChangeListener.class, which is the key the remove call below must
	 * match.
	 */
	public void AddSourceSelectSourcesChangeListener(ChangeListener cl)
	{
		mSourceSelectSourcesChangedEventListenerList.add(ChangeListener.class, cl);
	}

	public void RemoveSourceSelectSourcesChangeListener(ChangeListener cl)
	{
		mSourceSelectSourcesChangedEventListenerList.remove(ChangeListener.class, cl);
	}

	/**
	 * Each event carries this manager as its source, so a listener can call the getters on it to
	 * read the rebuilt lists.
	 */
	private void FireSourcesChangedEvent()
	{
		cUtilityMethods.FireChangeEvent(mSourceSelectSourcesChangedEventListenerList, new ChangeEvent(this));
	}

	/**
	 * An inner class so it can reach the outer fields and rebuild methods directly.
	 */
	private class cExpanderStatusChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Once Destruct has run, events are dropped, so neither a rebuild nor a notification
			// follows.
			if(mObjectHasBeenDestroyed.get())
			{
				return;
			}
		
			// The rebuild runs before the event fires so listeners that call the getters while
			// handling it get the new arrays.
			CreateSourceSelectSources();
			FireSourcesChangedEvent();
		}
	}
}
