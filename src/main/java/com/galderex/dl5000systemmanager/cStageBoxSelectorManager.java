/*
 * Keeps one cStageBoxSelectorNetObject per stage box and relays stage box control messages between
 * the network and those objects. The list is filled from the stage boxes known at construction.
 * After that, a slave-status listener adds an object on SLAVE_ADDED and removes and unregisters
 * the matching ones on SLAVE_REMOVED. EntrypointMessage hands each method from 32768 to 32867
 * except 32792 to every object, rebroadcasts some of them, and passes all other methods to the
 * base class. StageBoxControlChanged sends a control change out under a new method number.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cStageBoxSelectorManager extends cNetObject
{
	// Attributes
	private cDL5000SystemManager mDL5000SystemManager;
	/**
	 * Starts with capacity 2, grows by one, and holds objects in the order their stage boxes were
	 * found or added.
	 */
	private Vector<cStageBoxSelectorNetObject> mStageBoxSelectorNetObjects;
	/**
	 * Kept so that Destruct removes the same listener instance it installed.
	 */
	private cSlaveUnitStatusChangeListener mSlaveUnitStatusChangeListener;

	// Public methods
	public cStageBoxSelectorManager(cDL5000SystemManager DL5000SystemManager)
	{
		super (DL5000SystemManager.GetAHNet(), "StageBox Selector Manager", 102, false, DL5000SystemManager.GetTraceManager());

		mDL5000SystemManager = DL5000SystemManager;

		mStageBoxSelectorNetObjects = new Vector<cStageBoxSelectorNetObject>(2, 1);

		Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mDL5000SystemManager.GetStageBoxDiscoveryObjects();
		while (StageBoxDiscoveryObjects.hasNext())
		{
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();

			// The name carries the 1-based list position at creation: the first box gets number 01
			// followed by its unit name.
			mStageBoxSelectorNetObjects.add(new cStageBoxSelectorNetObject(this, mDL5000SystemManager, StageBoxDiscoveryObject, String.format("StageBox Selector Net Object %02d - %s", mStageBoxSelectorNetObjects.size() + 1, StageBoxDiscoveryObject.GetUnitName()), mDL5000SystemManager.GetAHNet(), mDL5000SystemManager.GetTraceManager()));
		}

		// Installed after the initial fill; from here on stage boxes arriving or leaving change
		// the list.
		CreateListenersAndInstall();
	}

	/**
	 * Unregisters every object and detaches the listener; the objects themselves stay in the
	 * vector.
	 */
	public void Destruct()
	{
		for (cStageBoxSelectorNetObject StageBoxSelectorNetObject : mStageBoxSelectorNetObjects)
		{
			StageBoxSelectorNetObject.Unregister();
		}

		RemoveListeners();
	}

	// Private methods
	private void CreateListenersAndInstall()
	{
		mSlaveUnitStatusChangeListener = new cSlaveUnitStatusChangeListener();
		mDL5000SystemManager.AddSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
	}

	private void RemoveListeners()
	{
		mDL5000SystemManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
		mSlaveUnitStatusChangeListener = null;
	}

	// Public methods
	public void StageBoxControlChanged (cDiscoveryObjectBase DiscoveryObjectBase, cAHNetMessage SourceMessage, int NewMethod)
	{
		mMessage.Copy(SourceMessage);
		mMessage.mConnectionId = 0;
		mMessage.mDestination = 65535;
		mMessage.mMethod = NewMethod;
		InformOtherObjects(mMessage);
	}

	// Inner classes
	private class cSlaveUnitStatusChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Every event is cast to cSlaveStatusChangeEvent, so any other ChangeEvent would throw
			// ClassCastException. Statuses other than added or removed change nothing.
			cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus = ((cSlaveStatusChangeEvent) e).GetSlaveStatus();

			if (SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_REMOVED)
			{
				// The iterator's own remove avoids ConcurrentModificationException, and the loop
				// carries on, so every object tied to the departed stage box is taken out and
				// unregistered.
				ListIterator<cStageBoxSelectorNetObject> StageBoxSelectorNetObjectIterator = mStageBoxSelectorNetObjects.listIterator();
				while (StageBoxSelectorNetObjectIterator.hasNext())
				{
					cStageBoxSelectorNetObject StageBoxSelectorNetObject = StageBoxSelectorNetObjectIterator.next();
					// Compares by identity, so only the exact discovery object carried by the
					// event matches.
					if (StageBoxSelectorNetObject.GetDiscoveryObjectBase() == ((cSlaveStatusChangeEvent) e).GetStageBoxDiscoveryObject())
					{
						StageBoxSelectorNetObjectIterator.remove();
						StageBoxSelectorNetObject.Unregister();
					}
				}
			}
			else if (SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
			{
				// Numbered from the current size, so the number is the list position at the moment
				// of adding, not a running count of boxes ever seen.
				mStageBoxSelectorNetObjects.add(new cStageBoxSelectorNetObject(cStageBoxSelectorManager.this, mDL5000SystemManager, ((cSlaveStatusChangeEvent) e).GetStageBoxDiscoveryObject(), String.format("StageBox Selector Net Object %02d - %s", mStageBoxSelectorNetObjects.size() + 1, ((cSlaveStatusChangeEvent) e).GetStageBoxDiscoveryObject().GetUnitName()), mDL5000SystemManager.GetAHNet(), mDL5000SystemManager.GetTraceManager()));
			}
		}
	}

	/**
	 * Passes the message and its method number to every object in list order.
	 */
	private void SBCControlChanged(cAHNetMessage AHNetMessage, int Param)
	{
		for (cStageBoxSelectorNetObject StageBoxSelectorNetObject : mStageBoxSelectorNetObjects)
		{
			StageBoxSelectorNetObject.SBCControlChanged(AHNetMessage, Param);
		}
	}

	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Every listed method goes to all selector objects with its own number as Param. Cases
		// that also call InformOtherObjects pass the message on to other objects; the rest stop at
		// the selectors.
		switch (Message.mMethod)
		{
		// 32768 to 32771 update the selectors and are rebroadcast.
		case 32768:
			SBCControlChanged(Message, 32768);
			InformOtherObjects(Message);
			break;
		case 32769:
			SBCControlChanged(Message, 32769);
			InformOtherObjects(Message);
			break;
		case 32770:
			SBCControlChanged(Message, 32770);
			InformOtherObjects(Message);
			break;
		case 32771:
			SBCControlChanged(Message, 32771);
			InformOtherObjects(Message);
			break;
		// 32772 to 32780 reach the selectors only.
		case 32772:
			SBCControlChanged(Message, 32772);
			break;
		case 32773:
			SBCControlChanged(Message, 32773);
			break;
		case 32774:
			SBCControlChanged(Message, 32774);
			break;
		case 32775:
			SBCControlChanged(Message, 32775);
			break;
		case 32776:
			SBCControlChanged(Message, 32776);
			break;
		case 32777:
			SBCControlChanged(Message, 32777);
			break;
		case 32778:
			SBCControlChanged(Message, 32778);
			break;
		case 32779:
			SBCControlChanged(Message, 32779);
			break;
		case 32780:
			SBCControlChanged(Message, 32780);
			break;
		// 32781 and 32782 are rebroadcast; 32783 to 32787 after them are not.
		case 32781:
			SBCControlChanged(Message, 32781);
			InformOtherObjects(Message);
			break;
		case 32782:
			SBCControlChanged(Message, 32782);
			InformOtherObjects(Message);
			break;
		case 32783:
			SBCControlChanged(Message, 32783);
			break;
		case 32784:
			SBCControlChanged(Message, 32784);
			break;
		case 32785:
			SBCControlChanged(Message, 32785);
			break;
		case 32786:
			SBCControlChanged(Message, 32786);
			break;
		case 32787:
			SBCControlChanged(Message, 32787);
			break;
		// 32788 is rebroadcast; 32789 to 32791 are not.
		case 32788:
			SBCControlChanged(Message, 32788);
			InformOtherObjects(Message);
			break;
		case 32789:
			SBCControlChanged(Message, 32789);
			break;
		case 32790:
			SBCControlChanged(Message, 32790);
			break;
		case 32791:
			SBCControlChanged(Message, 32791);
			break;
		// No case exists for 32792: it falls to default, fails the range test and goes to the base
		// class handler.
		case 32793:
			SBCControlChanged(Message, 32793);
			break;
		// 32794 to 32806 are all rebroadcast.
		case 32794:
			SBCControlChanged(Message, 32794);
			InformOtherObjects(Message);
			break;
		case 32795:
			SBCControlChanged(Message, 32795);
			InformOtherObjects(Message);
			break;
		case 32796:
			SBCControlChanged(Message, 32796);
			InformOtherObjects(Message);
			break;
		case 32797:
			SBCControlChanged(Message, 32797);
			InformOtherObjects(Message);
			break;
		case 32798:
			SBCControlChanged(Message, 32798);
			InformOtherObjects(Message);
			break;
		case 32799:
			SBCControlChanged(Message, 32799);
			InformOtherObjects(Message);
			break;
		case 32800:
			SBCControlChanged(Message, 32800);
			InformOtherObjects(Message);
			break;
		case 32801:
			SBCControlChanged(Message, 32801);
			InformOtherObjects(Message);
			break;
		case 32802:
			SBCControlChanged(Message, 32802);
			InformOtherObjects(Message);
			break;
		case 32803:
			SBCControlChanged(Message, 32803);
			InformOtherObjects(Message);
			break;
		case 32804:
			SBCControlChanged(Message, 32804);
			InformOtherObjects(Message);
			break;
		case 32805:
			SBCControlChanged(Message, 32805);
			InformOtherObjects(Message);
			break;
		case 32806:
			SBCControlChanged(Message, 32806);
			InformOtherObjects(Message);
			break;
		// The only method from 32794 to 32817 that is not rebroadcast.
		case 32807:
			SBCControlChanged(Message, 32807);
			break;
		case 32808:
			SBCControlChanged(Message, 32808);
			InformOtherObjects(Message);
			break;
		case 32809:
			SBCControlChanged(Message, 32809);
			InformOtherObjects(Message);
			break;
		case 32810:
			SBCControlChanged(Message, 32810);
			InformOtherObjects(Message);
			break;
		case 32811:
			SBCControlChanged(Message, 32811);
			InformOtherObjects(Message);
			break;
		case 32812:
			SBCControlChanged(Message, 32812);
			InformOtherObjects(Message);
			break;
		case 32813:
			SBCControlChanged(Message, 32813);
			InformOtherObjects(Message);
			break;
		case 32814:
			SBCControlChanged(Message, 32814);
			InformOtherObjects(Message);
			break;
		case 32815:
			SBCControlChanged(Message, 32815);
			InformOtherObjects(Message);
			break;
		case 32816:
			SBCControlChanged(Message, 32816);
			InformOtherObjects(Message);
			break;
		case 32817:
			SBCControlChanged(Message, 32817);
			InformOtherObjects(Message);
			break;
		// 32818, 32819 and 32821 to 32828 stop at the selectors, with 32820 rebroadcast between
		// them.
		case 32818:
			SBCControlChanged(Message, 32818);
			break;
		case 32819:
			SBCControlChanged(Message, 32819);
			break;
		case 32820:
			SBCControlChanged(Message, 32820);
			InformOtherObjects(Message);
			break;
		case 32821:
			SBCControlChanged(Message, 32821);
			break;
		case 32822:
			SBCControlChanged(Message, 32822);
			break;
		case 32823:
			SBCControlChanged(Message, 32823);
			break;
		case 32824:
			SBCControlChanged(Message, 32824);
			break;
		case 32825:
			SBCControlChanged(Message, 32825);
			break;
		case 32826:
			SBCControlChanged(Message, 32826);
			break;
		case 32827:
			SBCControlChanged(Message, 32827);
			break;
		case 32828:
			SBCControlChanged(Message, 32828);
			break;
		// From 32829 to 32837, only 32829, 32831, 32832, 32834 and 32835 are rebroadcast.
		case 32829:
			SBCControlChanged(Message, 32829);
			InformOtherObjects(Message);
			break;
		case 32830:
			SBCControlChanged(Message, 32830);
			break;
		case 32831:
			SBCControlChanged(Message, 32831);
			InformOtherObjects(Message);
			break;
		case 32832:
			SBCControlChanged(Message, 32832);
			InformOtherObjects(Message);
			break;
		case 32833:
			SBCControlChanged(Message, 32833);
			break;
		case 32834:
			SBCControlChanged(Message, 32834);
			InformOtherObjects(Message);
			break;
		case 32835:
			SBCControlChanged(Message, 32835);
			InformOtherObjects(Message);
			break;
		case 32836:
			SBCControlChanged(Message, 32836);
			break;
		case 32837:
			SBCControlChanged(Message, 32837);
			break;
		// 32866 and 32867 lie just past the range handled in default, and both are rebroadcast.
		case 32866:
			SBCControlChanged(Message, 32866);
			InformOtherObjects(Message);
			break;
		case 32867:
			SBCControlChanged(Message, 32867);
			InformOtherObjects(Message);
			break;
		default:
			// Methods 32838 to 32865 are forwarded with their own method number
			if ((Message.mMethod >= 32838) && (Message.mMethod < 32866))
			{
				SBCControlChanged(Message, 32838 + (Message.mMethod - 32838));
				InformOtherObjects(Message);
				
			}
			else
				super.EntrypointMessage(Message);
			break;
		}
	}
}
