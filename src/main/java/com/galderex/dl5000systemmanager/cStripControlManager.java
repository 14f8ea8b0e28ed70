/*
 * Keeps a single strip control net object and a list of listener windows, and routes strip
 * selection state between them in both directions. The net object is created while the registry
 * router's message polling is locked, and this manager is passed in as its parent. State that
 * arrives from the network reaches this manager through the parent callbacks, and each callback is
 * forwarded to every registered listener. Changes made locally go through the Set methods, which
 * write into the net object and then copy the value to every listener except the caller. The
 * listener list is itself the lock for every read and write of it, and Destruct must be the last
 * call because it clears the net object.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cBankSwitcherManagerMess;
import com.galderex.ilive.iLiveManager;

import java.util.ArrayList;

public class cStripControlManager implements iStripControlNetObjectParent
{
	/**
	 * Set to null by Destruct, so after Destruct any call that reaches this field throws
	 * NullPointerException.
	 */
	private cStripControlNetObject mStripControlNetObject;
	/**
	 * Final so that the same instance can act as the monitor for every synchronized block in this
	 * class; it may hold the same window more than once.
	 */
	private final ArrayList<iStripControlNetObjectParent> mStripControlNetObjectParents;

	public cStripControlManager(iLiveManager LiveManager)
	{
		// Polling is locked while the net object registers itself, and the finally block unlocks
		// it even if the net object constructor throws.
		LiveManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
		mStripControlNetObjectParents = new ArrayList<iStripControlNetObjectParent>();
		try
		{
			mStripControlNetObject = new cStripControlNetObject(this, LiveManager, "Strip Control Net Object");
		}
		finally
		{
			LiveManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
		}
	} // cStripControlManager()

	public void Destruct()
	{
		mStripControlNetObject.Unregister();
		mStripControlNetObject = null;
	} // Destruct()

	/**
	 * The net object only marks itself dirty and sends on a later tick if the mode changed, but
	 * listeners are always told. The caller is skipped by reference identity, so passing null
	 * informs every listener.
	 */
	public void SetJavaSelectMode(iStripControlNetObjectParent StripControlNetObjectParent,
			cBankSwitcherManagerMess.eJavaSelectMode JavaSelectMode)
	{
		// dirty the NO and let it send to DSP side
		mStripControlNetObject.SetJavaSelectMode(JavaSelectMode);
		// check internal parents, inform them if they require
		synchronized (mStripControlNetObjectParents)
		{
			for (iStripControlNetObjectParent StripControlNetObjectParentToInform : mStripControlNetObjectParents)
			{
				if (StripControlNetObjectParentToInform != StripControlNetObjectParent)
				{
					StripControlNetObjectParentToInform.StoreJavaSelectMode(JavaSelectMode);
				}
			}
		}
	} // SetJavaSelectMode()

	/**
	 * Follows the same pattern as SetJavaSelectMode: the net object sends only on a real change,
	 * and every listener except the caller is told.
	 */
	public void SetBlockMode(iStripControlNetObjectParent StripControlNetObjectParent, boolean BlockMode)
	{
		// dirty the NO and let it send to DSP side
		mStripControlNetObject.SetBlockMode(BlockMode);
		// check internal parents, inform them if they require
		synchronized (mStripControlNetObjectParents)
		{
			for (iStripControlNetObjectParent StripControlNetObjectParentToInform : mStripControlNetObjectParents)
			{
				if (StripControlNetObjectParentToInform != StripControlNetObjectParent)
				{
					StripControlNetObjectParentToInform.StoreBlockMode(BlockMode);
				}
			}
		}
	} // SetBlockMode()

	/**
	 * After registering, the new listener is brought up to date from the net object's cached
	 * state, outside the lock. Block mode is stored first, then any selection is replayed, and the
	 * select mode is stored last. A value of 255 means no strip. For example, in block mode with
	 * start 3 and end 255, the window gets BlockStripSelectStripPressed(3); in single mode the end
	 * value is ignored.
	 */
	public void AddWindowToStripControlEventListenerList(iStripControlNetObjectParent StripControlNetObjectParent)
	{
		synchronized (mStripControlNetObjectParents)
		{
			mStripControlNetObjectParents.add(StripControlNetObjectParent);
		}
		int StartStripNumber = mStripControlNetObject.GetStartStripNumber();
		int EndStripNumber = mStripControlNetObject.GetEndStripNumber();
		boolean BlockMode = mStripControlNetObject.GetBlockMode();
		cBankSwitcherManagerMess.eJavaSelectMode JavaSelectMode = mStripControlNetObject.GetJavaSelectMode();
		// tell the StripControlNetObjectParent what it needs to know about
		// the current state..
		StripControlNetObjectParent.StoreBlockMode(BlockMode);
		if (BlockMode)
		{
			// block mode
			if (StartStripNumber != 255)
			{
				if (EndStripNumber != 255)
					StripControlNetObjectParent.BlockStripSelectStripPressed(StartStripNumber, EndStripNumber);
				else
					StripControlNetObjectParent.BlockStripSelectStripPressed(StartStripNumber);
			}
		}
		else
		{
			if (StartStripNumber != 255)
				StripControlNetObjectParent.SingleStripSelectSwitchPressed(StartStripNumber);
		}
		StripControlNetObjectParent.StoreJavaSelectMode(JavaSelectMode);
	} // AddWindowToStripControlEventListenerList()

	/**
	 * ArrayList.remove drops only the first matching entry, so a window added twice stays
	 * registered once.
	 */
	public void RemoveWindowFromStripControlEventListenerList(iStripControlNetObjectParent StripControlNetObjectParent)
	{
		synchronized (mStripControlNetObjectParents)
		{
			mStripControlNetObjectParents.remove(StripControlNetObjectParent);
		}
	} // RemoveWindowFromStripControlEventListenerList()

	/**
	 * This method and the four below are the parent callbacks from the net object. Each one is
	 * sent to all listeners with no caller excluded, and the list lock is held while each listener
	 * runs.
	 */
	public void SingleStripSelectSwitchPressed(int StartStripNumber)
	{
		synchronized (mStripControlNetObjectParents)
		{
			for (iStripControlNetObjectParent StripControlNetObjectParents : mStripControlNetObjectParents)
				StripControlNetObjectParents.SingleStripSelectSwitchPressed(StartStripNumber);
		}
	} // SingleStripSelectSwitchPressed()

	public void BlockStripSelectStripPressed(int StartStripNumber)
	{
		synchronized (mStripControlNetObjectParents)
		{
			for (iStripControlNetObjectParent StripControlNetObjectParents : mStripControlNetObjectParents)
				StripControlNetObjectParents.BlockStripSelectStripPressed(StartStripNumber);
		}
	} // BlockStripSelectStripPressed()

	public void BlockStripSelectStripPressed(int StartStripNumber, int EndStripNumber)
	{
		synchronized (mStripControlNetObjectParents)
		{
			for (iStripControlNetObjectParent StripControlNetObjectParents : mStripControlNetObjectParents)
				StripControlNetObjectParents.BlockStripSelectStripPressed(StartStripNumber, EndStripNumber);
		}
	} // BlockStripSelectStripPressed()

	public void StoreJavaSelectMode(cBankSwitcherManagerMess.eJavaSelectMode JavaSelectMode)
	{
		synchronized (mStripControlNetObjectParents)
		{
			for (iStripControlNetObjectParent StripControlNetObjectParents : mStripControlNetObjectParents)
				StripControlNetObjectParents.StoreJavaSelectMode(JavaSelectMode);
		}
	} // StoreJavaSelectMode()

	public void StoreBlockMode(boolean BlockMode)
	{
		synchronized (mStripControlNetObjectParents)
		{
			for (iStripControlNetObjectParent StripControlNetObjectParents : mStripControlNetObjectParents)
				StripControlNetObjectParents.StoreBlockMode(BlockMode);
		}
	} // StoreBlockMode()

} // class cStripControlManager
