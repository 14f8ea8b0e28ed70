package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 *
 * Allows the setting of a patch name and a patch description for each of the
 * 250 iLive patches this manager keeps an array of cPatchMetaData objects, one
 * for each patch, and allows the transfer of this data back and forth over the
 * network using cPatchNameDescriptionManagerNetObject objects
 */
public class cPatchNameDescriptionManager implements iPatchNameDescriptionManager
{

	// network object used for communication and data transfer of patch names descriptions
	private cPatchNameDescriptionManagerNetObject mPatchNameDescriptionManagerNetObject;
	// the trace manager used for displays and error logging
	protected final iTraceManager mTraceManager;
	// a list of patches names and descriptions as a cPatchMetaData array (note patch 250 actually has array index 249)
	protected final cPatchMetaData[] mPatchMetaData = new cPatchMetaData[250];

	// patch name and descriptions change listener mechanism
	private EventListenerList mPatchMetaDataChangedListenerList = new EventListenerList();
	/**
	 * One shared event object is reused for every notification, so listeners must not rely on its
	 * identity to tell changes apart.
	 */
	private final ChangeEvent mChangeEvent = new ChangeEvent(this);

	/**
	 * Standard constructor
	 *
	 * @param LiveManager Central reference for iLive objects
	 */
	public cPatchNameDescriptionManager(iLiveManager LiveManager)
	{
		// The trace manager is taken first so every later failure in this constructor can already
		// be logged.
		mTraceManager = LiveManager.GetTraceManager();

		// create the array entries that hold the patch names and descriptions
		for(int i = 0; i < 250; i++)
		{
			// Every slot is filled here, so readers of the array never meet a null entry unless a
			// network update stores one.
			mPatchMetaData[i] = new cPatchMetaData();
		}

		// attach the patch name and descriptions object so networked clients can sync with us
		cAHNet AHNet = LiveManager.GetAHNet();
		if(AHNet != null)
		{
			// The registry poll lock is held while the net object registers so incoming messages
			// cannot reach it half built; the finally block releases the lock even if construction
			// throws.
			AHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				mPatchNameDescriptionManagerNetObject = new cPatchNameDescriptionManagerNetObject(this, AHNet, mTraceManager);
			} finally
			{
				AHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}

		// create local object to be a client to the stage box version
		if(mPatchNameDescriptionManagerNetObject != null)
		{
			// Only reached when a network object exists; without AHNet the manager works purely
			// locally.
			mPatchNameDescriptionManagerNetObject.ConnectAsClient(LiveManager.GetStageBoxDiscoveryObject().GetHostName());
		}
	}

	/**
	 * Unregisters the network object so that cleanup can start
	 */
	public void Destruct()
	{
		// remove the attached network object
		if(mPatchNameDescriptionManagerNetObject != null)
		{
			mPatchNameDescriptionManagerNetObject.Unregister();
		}
		// Cleared after unregistering so a queued SetPatchMetaData runnable finds null and sends
		// nothing.
		mPatchNameDescriptionManagerNetObject = null;
	}

	/**
	 * Gets the complete list of patch names and descriptions, useful for quickly getting all patch name during
	 * serialisation in one go rather than having hundreds of calls to get individual patches
	 *
	 * @return Returns a vector of all the current cPatchMetaData names and descriptions in the range 0 - 249 from
	 * array 1-250
	 */
	@Override
	public Vector<cPatchMetaData> GetAllPatchMetaData()
	{
		// use a vector as an intermediate transport object to the clients
		Vector<cPatchMetaData> Clone = new Vector<>(250);

		// lock the source array so that it is not changed whilst copying
		synchronized(mPatchMetaData)
		{
			// copy all array item pointers to the vector, the local array switches them with the newly
			// received ones when updates occur rather than changing any data
			Clone.addAll(Arrays.asList(mPatchMetaData));
		}
		// return the vector of patch names and descriptions
		return Clone;
	}

	/**
	 * Used by the patch name and descriptions networkobject when updating this manager
	 *
	 * @param StartIndex The starting patch (0 based) index to set and set the next successive indexs
	 * @param NewPatchMetaData An array of patches with their names and description
	 */
	@Override
	public void NetworkSetRangePatchMetaData(int StartIndex, cPatchMetaData[] NewPatchMetaData)
	{
		// make sure the whole range lies within the patch array
		if((NewPatchMetaData == null) || (StartIndex < 0) || (StartIndex > mPatchMetaData.length - NewPatchMetaData.length))
		{
			// A null array, a negative start or a range running past the end rejects the whole
			// update; nothing is partly copied. For example start 240 with 12 entries fails
			// because 240 is greater than 250 minus 12, which is 238.
			cUtilityMethods.SendTrace("cPatchNameDescriptionManager::NetworkSetRangePatchMetaData(" + StartIndex + ") Out of bounds patch range", mTraceManager, true);
			return;
		}
		// lock the source array so that it does not change whilst copying
		synchronized(mPatchMetaData)
		{
			// copy the patch names and descriptions to the local list
			System.arraycopy(NewPatchMetaData, 0, mPatchMetaData, StartIndex, NewPatchMetaData.length);
		}
		//inform Listeners that some patch names and descriptions changed
		DataChanged();
	}

	/**
	 * Gets the cPatchMetaData object for the specified patch
	 *
	 * @param PatchNumber The patch number (value 1-250) patch data to get
	 * @return A cPatchMetaData object for the patch number specified, or null if out of range.
	 */
	@Override
	public cPatchMetaData GetPatchMetaData(int PatchNumber)
	{
		// make sure the patch number is within bounds
		if((PatchNumber >= 1) && (PatchNumber <= 250))
		{
			// The lock makes the read see the latest reference swapped in by a writer; the
			// returned object itself is never edited afterwards, so callers may keep it.
			synchronized(mPatchMetaData)
			{
				// return the requested patch metadata
				return mPatchMetaData[PatchNumber - 1];
			}
		}
		else
		{
			// 255 is the value meaning no patch, so it returns null without tracing; any other out
			// of range value is logged with a stack trace and also returns null.
			if(PatchNumber != 255)
			{// 255 means no patch, otherwise it was a genuine error
				cUtilityMethods.SendTrace("cPatchNameDescriptionManager::GetPatchMetaData(" + PatchNumber + ") Out of bounds patch number", mTraceManager, true);
				cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
			}
		}
		// Null is returned for every out of range number, including 255.
		return null;
	}

	/**
	 * Sets the meta data object for the specified patch number, used only by the network object
	 *
	 * @param PatchNumber The patch number to set
	 * @param PatchMetaData The new patch meta data for the patch
	 */
	@Override
	public void NetworkSetPatchMetaData(int PatchNumber, cPatchMetaData PatchMetaData)
	{
		// make sure the patch number is within bounds
		if((PatchNumber < 1) || (PatchNumber > mPatchMetaData.length))
		{
			// Bad numbers are only traced and dropped; listeners are not told.
			cUtilityMethods.SendTrace("cPatchNameDescriptionManager::NetworkSetPatchMetaData(" + PatchNumber + ") Out of bounds patch number", mTraceManager, true);
			return;
		}
		// lock the patch meta data as we are about to change it
		synchronized(mPatchMetaData)
		{
			// create a completely new object rather than editing the one that others may still reference
			cPatchMetaData NewData = new cPatchMetaData();
			// The copy means later edits to the caller's object do not reach the stored data.
			NewData.Copy(PatchMetaData);
			// set the new values instead of just changing the referenced values to ensure bulletproof locking isnt needed
			mPatchMetaData[PatchNumber - 1] = NewData;
		}
		//inform Listeners that the patch names and description changed
		DataChanged();
	}

	/**
	 * This function is called when the patch name and description change
	 *
	 * @param PatchNumber The 1 based patch number being set
	 * @param PatchMetaData The new data for the patch
	 */
	@Override
	public void SetPatchMetaData(final int PatchNumber, cPatchMetaData PatchMetaData)
	{
		// store the new name locally
		NetworkSetPatchMetaData(PatchNumber, PatchMetaData);
		// queue this patch on the network object so that it is sent out on its next tick
		SwingUtilities.invokeLater(new Runnable()
		{
			// Runs on the Swing thread, after the local store and listener notice have been
			// queued.
			@Override
			public void run()
			{
				// Checked inside the runnable because Destruct may have cleared the field before
				// this runs.
				if(mPatchNameDescriptionManagerNetObject != null)
				{
					// The patch number stays 1 based here; ActionTick turns it into a 0 based
					// index when sending.
					mPatchNameDescriptionManagerNetObject.SendPatchData(PatchNumber);
				}
			}
		});
	}

	/**
	 * Inform all listeners an item has changed
	 */
	protected void DataChanged()
	{
		// Listeners are called later on the Swing thread, not on the network thread that changed
		// the data.
		cUtilityMethods.InvokeLaterFireChangeEvent(mPatchMetaDataChangedListenerList, mChangeEvent);
	}

	/**
	 * add a change listener that will be informed of any item metadata changes (names, descriptions, etc...)
	 *
	 * @param Listener the changelistener to add
	 */
	@Override
	public void AddPatchMetaDataChangedListener(ChangeListener Listener)
	{
		// The same listener added twice is held twice and notified twice per change.
		mPatchMetaDataChangedListenerList.add(ChangeListener.class, Listener);
	}

	/**
	 * Remove a change listener
	 *
	 * @param Listener the changelistener to remove
	 */
	@Override
	public void RemovePatchMetaDataChangedListener(ChangeListener Listener)
	{
		mPatchMetaDataChangedListenerList.remove(ChangeListener.class, Listener);
	}
}
