package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Holds the scene options. Two flags are shared with the network and held in AtomicBoolean fields;
 * three flags are stored in the XML file and fire their own listener lists when set.
 */
public class ciLiveOptionsManager implements iLiveOptionsManager
{
	/** A Reference to the XMLFileManager used to load and save to xml files. */
	protected final cXMLFileManager						mXMLFileManager;								// To load & save persistent objects

	/** An object used to send and receive network traffic for the options manager. */
	private ciLiveOptionsManagerNetObject				miLiveOptionsManagerNetObject;

	/** Flag that indicated whether scene control switches are enabled remutely or not. */
	private final AtomicBoolean							mEnableSceneControlSwitches	= new AtomicBoolean(false);

	/** Flag that indicates whether scene edittting should be confirmed for anyone accessing the mixer. */
	private final AtomicBoolean							mForceConfirmSceneEdit		= new AtomicBoolean(false);

	/** Flag that indicates whether a scene should automatically advance when the go switches are pressed on the surface. */
	private boolean										mSceneAutoAdvanceOnGo;

	/** Flag that indicates whether a scene should automatically advance when the update switches are pressed on the surface. */
	private boolean										mSceneAutoAdvanceOnUpdate;

	/** Flag that indicates whether a scene should automatically inc when store all is done. */
	private boolean										mSceneAutoIncOnStoreAll;

	/** The event passed to change listeners. */
	private final ChangeEvent							mChangeEvent				= new ChangeEvent(this);

	/**
	 * Listeners here are told when the scene control switch setting changes, whether the change
	 * came from this side or from the network.
	 */
	private EventListenerList							mSceneControlEnabledChangedListenerList		= new EventListenerList();

	/**
	 * Listeners here are told when the scene edit confirmation setting changes.
	 */
	private EventListenerList							mSceneEditConfirmChangedListenerList		= new EventListenerList();

	/**
	 * Each locally persisted flag has its own list, so a listener only hears about the flag it
	 * registered for.
	 */
	private EventListenerList							mSceneAutoAdvanceOnGoChangedListenerList	= new EventListenerList();

	/**
	 * Fired whenever SetSceneAutoAdvanceOnUpdate is called.
	 */
	private EventListenerList							mSceneAutoAdvanceOnUpdateChangedListenerList	= new EventListenerList();

	/**
	 * Fired whenever SetSceneAutoIncOnStoreAll is called.
	 */
	private EventListenerList							mSceneAutoIncOnStoreAllChangedListenerList	= new EventListenerList();

	/**
	 * This Class is the entry point to the concrete iLive network object. It loads the persistent options. If an AHNet is provided it creates the
	 * ciLiveOptionsManagerNetObject so that options can be changed and the options manager is accessible from the network and changes can be sent and
	 * receieved.
	 * 
	 * @param XMLFileManager The XMLFileManager used to store persistent options.
	 * @param AHNet The AHNet used to access the mixer - this may be null - if it is null then no ciLiveOptionsManagerNetObject is created.
	 * @param TraceManager The TraceManager used.
	 */
	public ciLiveOptionsManager(cXMLFileManager XMLFileManager, cAHNet AHNet, iTraceManager TraceManager)
	{
		// If no AHNet then clearly we are not in a network
		if (AHNet != null)
		{
			// Lock
			AHNet.GetRegistryRouter().MessagesPollLock();
			// The net object is built while registry message polling is locked and is unlocked in
			// finally, so polling resumes even if construction throws. The net object receives
			// this before the XML values below are read, so until the constructor returns the
			// three flags still hold false.
			try
			{
				// Create the NetObject
				miLiveOptionsManagerNetObject = new ciLiveOptionsManagerNetObject(this, AHNet, TraceManager);
			}
			finally
			{
				// Unlock
				AHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}

		// Store the XMLFileManager
		mXMLFileManager = XMLFileManager;

		// Work out if we should advance the scene on go or not
		String Value = XMLFileManager.GetNodeValue("$SceneAutoAdvanceOnGo");
		// A missing node keeps the default of false. Any text other than "true", ignoring case,
		// also gives false.
		if (Value != null)
			mSceneAutoAdvanceOnGo = Boolean.valueOf(Value);

		// Work out if we should advance the scene on update or not
		Value = XMLFileManager.GetNodeValue("$SceneAutoAdvanceOnUpdate");
		// Same rule as above: no node, or any text other than "true", gives false.
		if (Value != null)
			mSceneAutoAdvanceOnUpdate = Boolean.valueOf(Value);

		// Work out if we should increment the scene on store all or not
		Value = XMLFileManager.GetNodeValue("$SceneAutoIncOnStoreAll");
		// Same rule as above: no node, or any text other than "true", gives false.
		if (Value != null)
			mSceneAutoIncOnStoreAll = Boolean.valueOf(Value);
	}

	/**
	 * This method exposes the ConnectAsClient method in the ciLiveOptionsManagerNetObject.
	 * 
	 * @param HostName The host name of the mixer to pull information from
	 */
	public void ConnectAsClient(String HostName)
	{
		// With no AHNet at construction there is no net object, so this does nothing.
		if (miLiveOptionsManagerNetObject != null)
			miLiveOptionsManagerNetObject.ConnectAsClient(HostName);
	}

	/**
	 * This method is called when the options manager is to be destructed. It unregisters the ciLiveOptionsManagerNetObject if it was previously created.
	 */
	public void Destruct()
	{
		// The null check makes a second call harmless. Once cleared, the Set methods still update
		// local state but stop sending changes to the network.
		if (miLiveOptionsManagerNetObject != null)
		{
			// The net object is unregistered before the reference is dropped so it no longer takes
			// network traffic.
			miLiveOptionsManagerNetObject.Unregister();
			miLiveOptionsManagerNetObject = null;
		}
	}

	/**
	 * This adds a listener to listen for events that indicate that scene control switches have changed.
	 */
	public void AddSceneControlEnabledListener(ChangeListener CustomMeterListener)
	{
		// Registers directly on the EventListenerList, whereas the three lists further down go
		// through cUtilityMethods.
		mSceneControlEnabledChangedListenerList.add(ChangeListener.class, CustomMeterListener);
	}

	/**
	 * Adds a listener that is notified on every SetSceneAutoAdvanceOnGo call.
	 */
	public void AddSceneAutoAdvanceOnGoListener(ChangeListener Listener)
	{
		cUtilityMethods.AddChangeListenerToList(mSceneAutoAdvanceOnGoChangedListenerList, Listener);
	}

	/**
	 * Adds a listener that is notified on every SetSceneAutoAdvanceOnUpdate call.
	 */
	public void AddSceneAutoAdvanceOnUpdateListener(ChangeListener Listener)
	{
		cUtilityMethods.AddChangeListenerToList(mSceneAutoAdvanceOnUpdateChangedListenerList, Listener);
	}

	/**
	 * Adds a listener that is notified on every SetSceneAutoIncOnStoreAll call.
	 */
	public void AddSceneAutoIncOnStoreAllListener(ChangeListener Listener)
	{
		cUtilityMethods.AddChangeListenerToList(mSceneAutoIncOnStoreAllChangedListenerList, Listener);
	}

	/**
	 * This removes a listener previously added used to listen for events that indicate that scene control switches have changed.
	 */
	public void RemoveSceneControlEnabledListener(ChangeListener CustomMeterListener)
	{
		// Removing a listener that was never added leaves the list unchanged, per
		// EventListenerList.
		mSceneControlEnabledChangedListenerList.remove(ChangeListener.class, CustomMeterListener);
	}

	/**
	 * Removes a listener from the go list.
	 */
	public void RemoveSceneAutoAdvanceOnGoListener(ChangeListener Listener)
	{
		cUtilityMethods.RemoveChangeListenerFromList(mSceneAutoAdvanceOnGoChangedListenerList, Listener);
	}

	/**
	 * Removes a listener from the update list.
	 */
	public void RemoveSceneAutoAdvanceOnUpdateListener(ChangeListener Listener)
	{
		cUtilityMethods.RemoveChangeListenerFromList(mSceneAutoAdvanceOnUpdateChangedListenerList, Listener);
	}

	/**
	 * Removes a listener from the store-all list.
	 */
	public void RemoveSceneAutoIncOnStoreAllListener(ChangeListener Listener)
	{
		cUtilityMethods.RemoveChangeListenerFromList(mSceneAutoIncOnStoreAllChangedListenerList, Listener);
	}

	/**
	 * @return Returns a constant indicating whether scene control switches are or are not enabled.
	 */
	public boolean GetSceneControlEnabled()
	{
		// Read without the lock; AtomicBoolean still gives the latest written value.
		return (mEnableSceneControlSwitches.get());
	}

	/**
	 * This method sets the new value and notifies any ChangeListeners if it changed.
	 * 
	 * @param Enabled The new scene control value
	 * @return The Changed Flag
	 */
	public boolean NetworkSetSceneControlEnabled(boolean Enabled)
	{
		// Used both for network-driven changes and, through SetSceneControlEnabled, for local
		// ones. It never sends anything itself.
		boolean Changed = false;
		// The compare and the set happen under one lock, so when two callers race to the same new
		// value only one sees Changed and listeners fire once.
		synchronized (mEnableSceneControlSwitches)
		{
			if (mEnableSceneControlSwitches.get() != Enabled)
			{
				mEnableSceneControlSwitches.set(Enabled);
				Changed = true;
			}
		}
		// Listeners are fired outside the lock. Events are queued by InvokeLater, so they run
		// later, not inside this call.
		if (Changed)
			SceneControlEnabledChanged();
		return (Changed);
	}

	/**
	 * This method changes whether scene control switches are enabled.
	 * 
	 * @param Enabled The new value
	 */
	public void SetSceneControlEnabled(boolean Enabled)
	{
		// If the value changed - listeners are notified and the change is sent to the network
		if (NetworkSetSceneControlEnabled(Enabled))
		{
			// If we have a network object
			if (miLiveOptionsManagerNetObject != null)
				miLiveOptionsManagerNetObject.SendEnableSceneControlSwitches();
		}
	}

	/**
	 * Protected so subclasses can fire the scene control event.
	 */
	protected void SceneControlEnabledChanged()
	{
		// All notifications share one ChangeEvent whose source is this manager.
		cUtilityMethods.InvokeLaterFireChangeEvent(mSceneControlEnabledChangedListenerList, mChangeEvent);
	}

	/**
	 * This adds a listener to listen for events from the iLiveOptionsManager that indicates that the value of scene edit confirmation has changed.
	 */
	public void AddSceneEditConfirmListener(ChangeListener CustomMeterListener)
	{
		mSceneEditConfirmChangedListenerList.add(ChangeListener.class, CustomMeterListener);
	}

	/**
	 * This removes a listener previously added used to listen for events from the iLiveOptionsManager that indicates that the value of scene edit
	 * confirmation has changed.
	 */
	public void RemoveSceneEditConfirmListener(ChangeListener CustomMeterListener)
	{
		mSceneEditConfirmChangedListenerList.remove(ChangeListener.class, CustomMeterListener);
	}

	/**
	 * @return Returns a constant indicating whether scene edit confirmation is required.
	 */
	public boolean GetSceneEditConfirmRequired()
	{
		return (mForceConfirmSceneEdit.get());
	}

	/**
	 * This method sets the new value and notifies any ChangeListeners if it changed.
	 * 
	 * @param Confirm The new change value
	 * @return The Changed Flag
	 */
	public boolean NetworkSetSceneEditConfirmRequired(boolean Confirm)
	{
		// Works the same way as NetworkSetSceneControlEnabled, but for scene edit confirmation.
		boolean Changed = false;
		// The compare and set are done under the lock so only one racing caller reports a change.
		synchronized (mForceConfirmSceneEdit)
		{
			if (mForceConfirmSceneEdit.get() != Confirm)
			{
				mForceConfirmSceneEdit.set(Confirm);
				Changed = true;
			}
		}
		// Fired outside the lock.
		if (Changed)
			SceneEditConfirmChanged();
		return (Changed);
	}

	/**
	 * This method changes whether scene edit confirmation is required.
	 * 
	 * @param Confirm The new value
	 */
	public void SetSceneEditConfirmRequired(boolean Confirm)
	{
		// If the value changed - listeners are notified and the change is sent to the network
		if (NetworkSetSceneEditConfirmRequired(Confirm))
		{
			// If we have a network object
			if (miLiveOptionsManagerNetObject != null)
				miLiveOptionsManagerNetObject.SendSceneEditConfirmRequired();
		}
	}

	/**
	 * Protected so subclasses can fire the scene edit confirmation event.
	 */
	protected void SceneEditConfirmChanged()
	{
		// Uses the same shared ChangeEvent as the other notifications.
		cUtilityMethods.InvokeLaterFireChangeEvent(mSceneEditConfirmChangedListenerList, mChangeEvent);
	}

	/**
	 * @return Returns a constant indicating whether a scene should advance on switches GO.
	 */
	public boolean GetSceneAutoAdvanceOnGo()
	{
		// Plain field, unlike the two network flags, so it is not guarded by a lock.
		return (mSceneAutoAdvanceOnGo);
	}

	/**
	 * @return Returns a constant indicating whether a scene should advance on switches update
	 */
	public boolean GetSceneAutoAdvanceOnUpdate()
	{
		// Plain field, set only by the constructor and SetSceneAutoAdvanceOnUpdate.
		return (mSceneAutoAdvanceOnUpdate);
	}

	/**
	 * @return Returns a constant indicating whether a scene should inc when store all is done
	 */
	public boolean GetSceneAutoIncOnStoreAll()
	{
		// Plain field, set only by the constructor and SetSceneAutoIncOnStoreAll.
		return (mSceneAutoIncOnStoreAll);
	}

	/**
	 * This method changes whether a scene should advance on switches GO
	 * 
	 * @param SceneAutoAdvanceOnGo The new value
	 */
	public void SetSceneAutoAdvanceOnGo(boolean SceneAutoAdvanceOnGo)
	{
		// Unlike the network flags, there is no change check: every call writes the file and fires
		// listeners, even when the value is the same.
		mSceneAutoAdvanceOnGo = SceneAutoAdvanceOnGo;
		// The old node is removed first so only one value node is left for the constructor to read
		// back.
		mXMLFileManager.RemoveNode("$SceneAutoAdvanceOnGo");
		mXMLFileManager.SetNodeValue("$SceneAutoAdvanceOnGo", String.valueOf(mSceneAutoAdvanceOnGo));
		// Writes the file on every call, so the value survives a restart.
		mXMLFileManager.OutputFile();
		// Fires only after the file has been written.
		cUtilityMethods.InvokeLaterFireChangeEvent(mSceneAutoAdvanceOnGoChangedListenerList, mChangeEvent);
	}

	/**
	 * This method changes whether a scene should advance on switches update
	 * 
	 * @param SceneAutoAdvanceOnUpdate The new value
	 */
	public void SetSceneAutoAdvanceOnUpdate(boolean SceneAutoAdvanceOnUpdate)
	{
		// No change check and no network send: this option is local only.
		mSceneAutoAdvanceOnUpdate = SceneAutoAdvanceOnUpdate;
		// Removed before it is set, as with the go flag.
		mXMLFileManager.RemoveNode("$SceneAutoAdvanceOnUpdate");
		mXMLFileManager.SetNodeValue("$SceneAutoAdvanceOnUpdate", String.valueOf(mSceneAutoAdvanceOnUpdate));
		// Persisted straight away on every call.
		mXMLFileManager.OutputFile();
		cUtilityMethods.InvokeLaterFireChangeEvent(mSceneAutoAdvanceOnUpdateChangedListenerList, mChangeEvent);
	}

	/**
	 * This method changes whether a scene should inc when store all is done
	 * 
	 * @param SceneAutoIncOnStoreAll The new value
	 */
	public void SetSceneAutoIncOnStoreAll(boolean SceneAutoIncOnStoreAll)
	{
		// No change check: the file is written and listeners are fired on every call.
		mSceneAutoIncOnStoreAll = SceneAutoIncOnStoreAll;
		// Removed before it is set, as with the other stored flags.
		mXMLFileManager.RemoveNode("$SceneAutoIncOnStoreAll");
		mXMLFileManager.SetNodeValue("$SceneAutoIncOnStoreAll", String.valueOf(mSceneAutoIncOnStoreAll));
		// Persisted straight away on every call.
		mXMLFileManager.OutputFile();
		// Listeners fire after the file write.
		cUtilityMethods.InvokeLaterFireChangeEvent(mSceneAutoIncOnStoreAllChangedListenerList, mChangeEvent);
	}
}
