/*
 * Keeps, for each discovered unit, a table of its RS485 devices (8 branches by 15 slots) plus one
 * shared list per device type across all units. Records are built from each unit's per-branch
 * device counts and named through that unit's naming interface. Units arrive through
 * AddDiscoveryObject or the slave unit listener, and device changes reported by a unit rebuild
 * only that unit's records. Change and naming events are passed on to listeners later on the Swing
 * event thread. Lookups and renaming lock on mDeviceTrees.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.RS485.cSoftControlData;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;

public class cRS485DeviceBrowser extends cNetObject implements iParameterLinkingCommand
{
	private final boolean RS_BROWSER_DEBUG = false;
	
	/**
	 * Used both as the destination parameter of the naming link and as the message method that
	 * EntrypointMessage treats as "new names have arrived".
	 */
	private final int TEST_PARAM = 0x8000;
	
	private iLiveManager mLiveManager;
	
	/**
	* A device table is kept for each host or stage box.
	*/
	private final Vector<cRS485Tree> mDeviceTrees;
	
	/**
	 * Kept alongside mDeviceTrees, one entry per unit. GetDiscoveryObjects hands out this vector
	 * itself, so callers see later additions and removals.
	 */
	private Vector<cUnitDiscoveryObjectBase> mDiscoveryObjects;
	
	//============================================================================================
	// One list of cRS485Record objects per device type.
	//============================================================================================
	private Vector<Vector<cRS485Record>> mDeviceByTypeList;
	
	//============================================================================================
	// The record contains one entry for every device
	//============================================================================================
	public static class cRS485Record
	{
		// This is the devices type, i.e. Input Channel, DCA etc
		public cRS485Defines.eRS485DeviceType mDeviceType;
		
		// Index of the device on its branch
		public int mNumber;
		
		/**
		 * Ranges from 0 to 7 and indexes BRANCHSTRINGS; branch 0 appears as "Root" in the tree
		 * view.
		 */
		public int mBranch;
		
		public String mObjectName;
		
		/**
		 * Stays null until PopulateTreeNames runs for the record's unit, so toString returns null
		 * before then.
		 */
		public String mName;
		
		public cUnitDiscoveryObjectBase mUnitDiscoveryObject;
		
		//============================================================================================
		// Will start from 0
		//============================================================================================
		public int mNumberInType;
		
		/**
		 * Built as unit name + " - " + object name, which tells apart devices of the same name on
		 * different units.
		 */
		public String mStringKey;
		
		public String toString() { return mName; }
	}
	
	// This data struc is maintained for every unit
	//
	public static class cRS485Tree
	{
		/**
		 * Compared by identity, never equals, wherever a tree is looked up or records are removed.
		 */
		cUnitDiscoveryObjectBase mUnitDiscoveryObjectBase;
		
		// First dimension is branch, second dimension is device (15)
		cRS485Record[][] mDevices;
		
		// Whether a PL9 unit is present
		boolean mPL9Present = false;	
		
		public cRS485Tree(cUnitDiscoveryObjectBase UnitDiscObj)
		{
			mUnitDiscoveryObjectBase = UnitDiscObj;
			
			RecreateRecordArrays();
		}
		
		public void RecreateRecordArrays()
		{
			// Every slot starts null. SyncToDiscoveryObject fills each branch from slot 0 with no
			// gaps, and PopulateTreeNames stops at the first null. It assumes no branch holds more
			// than 15 devices.
			mDevices = new cRS485Record[8][15];
		}
		
		public cRS485Record[] GetBranchList(int Branch)
		{
			// Returns the row itself, not a copy; Branch must lie between 0 and 7.
			return mDevices[Branch];
		}
		
		public DefaultMutableTreeNode GetAsTreeNode()
		{
			DefaultMutableTreeNode Root = new DefaultMutableTreeNode(new cPLANetTreeObjectUnit(mUnitDiscoveryObjectBase));
			DefaultMutableTreeNode BranchNode;
			
			for (int branch = 0; branch < 8; branch++)
			{
				// Branch 0 has no entry from BRANCHSTRINGS, so it gets a fixed "Root" label.
				if (branch != 0)
					BranchNode = new DefaultMutableTreeNode(cRS485Defines.BRANCHSTRINGS[branch]);
				else
					BranchNode = new DefaultMutableTreeNode("Root");
				
				for (int dev = 0; dev < 15; dev++)
				{
					// Scans all 15 slots rather than stopping at the first null.
					if (mDevices[branch][dev] != null)
					{
						cPLANetTreeObjectDevice DeviceObj = new cPLANetTreeObjectDevice(mDevices[branch][dev]);
						BranchNode.add(new DefaultMutableTreeNode(DeviceObj));
					}
				}
				
				// Only add non empty branches to the tree
				if (BranchNode.getChildCount() > 0)
					Root.add(BranchNode);
			}
			return Root;
		}
	}
	
	public cRS485DeviceBrowser(iLiveManager LiveManager, cAHNet AHNet, String ObjectName, int NumberOfParameters, boolean Scanned, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 8, false, TraceManager);
		
		mLiveManager = LiveManager;
		
		mDeviceTrees = new Vector<cRS485Tree>();
		mDeviceByTypeList = new Vector<Vector<cRS485Record>>();
		mDiscoveryObjects = new Vector<cUnitDiscoveryObjectBase>();
		
		// One list per enum constant, added in ordinal order, so get(type.ordinal()) always finds
		// that type's list.
		for (cRS485Defines.eRS485DeviceType Type:cRS485Defines.eRS485DeviceType.values())
			mDeviceByTypeList.add(new Vector<cRS485Record>());
		
		// Slave Unit Listener
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveUnitListener);
		
		// Input stereo config listener, refreshes the cSoftControlData
		mLiveManager.AddInputStereoStatusChangeListener(mIPConfigChangeListener);
	}
	
	private void RemoveListeners()
	{
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitListener);
		mLiveManager.RemoveInputStereoStatusChangeListener(mIPConfigChangeListener);
	}
	
	public void Destruct()
	{
		RemoveListeners();
		// Listeners are removed first; the slave unit and input config listeners also check
		// IsRegistered, so they stay idle after Unregister.
		Unregister();
	}
	
	public void LinkToNamingInt(cUnitDiscoveryObjectBase UnitDiscObj, int RemoveLinks)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// Source is the unit's naming int, destination is this browser
		ParameterLinkingCommand.mSourceParameter = 32776;
		// Ties the link to the TEST_PARAM case in EntrypointMessage.
		ParameterLinkingCommand.mDestinationParameter = TEST_PARAM;
		
		ParameterLinkingCommand.mSourcePath = UnitDiscObj.GetRS485NamingInt().GetObjectName();
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		
		ParameterLinkingCommand.mSyncToSource = 255;
		
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}
	
	public void LinkToDiscoveryObject(cDiscoveryObjectBase DiscObj, int RemoveLinks)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
		ParameterLinkingCommand.mCallbackInterface = this;
		
	}
	
	//============================================================================================
	// Add a discovery object and sync
	//============================================================================================
	public void AddDiscoveryObject(cUnitDiscoveryObjectBase UnitDiscObj)
	{
		// Adding the same unit twice (same object) does nothing.
		if (GetTreeForDiscoveryObject(UnitDiscObj) != null)
			return;
		
		// Object added for the first time
		mDiscoveryObjects.add(UnitDiscObj);
		
		cRS485Tree NewTree = new cRS485Tree(UnitDiscObj);
		// The tree is filled, linked and named before it is added, so lookups under the lock never
		// see a half-built table.
		SyncToDiscoveryObject(NewTree);
		
		synchronized (mDeviceTrees)
		{
			mDeviceTrees.add(NewTree);
		}
		
		// Stage boxes refresh the input config settings
		if (UnitDiscObj instanceof cStageBoxDiscoveryObject)
			cSoftControlData.SetInputConfigSettings(mLiveManager.GetInputConfigurationSettingsForAllInputChannels());
		
		// Listen for changes to this unit's RS485 devices
		UnitDiscObj.addRS485DeviceListener(mStatusChangeListener);
	}
	
	//============================================================================================
	// Remove a discovery object
	//============================================================================================
	public void RemoveDiscoveryObject(cUnitDiscoveryObjectBase UnitDiscObj)
	{
		cRS485Tree Tree = GetTreeForDiscoveryObject(UnitDiscObj);
		if (Tree == null)
			return;
		
		mDiscoveryObjects.remove(UnitDiscObj);
		// The tree and its type-list records are removed; the tree's own array is left as it is.
		mDeviceTrees.remove(Tree);
		
		UnitDiscObj.removeRS485DeviceListener(mStatusChangeListener);
		UnSyncFromDiscoveryObject(Tree);
	}
	
	public void SyncToDiscoveryObject(cRS485Tree TreeNode)
	{
		RSPRINT("Syncing to disc obj");
		// For each branch
		for (int branch = 0; branch < 8; branch++)
		{
			// Count devices
			int TotalForBranch = 0;
			
			// For every type
			for (cRS485Defines.eRS485DeviceType type:cRS485Defines.eRS485DeviceType.values())
			{
				// Get number of devices of this type on branch
				int NumDevs = TreeNode.mUnitDiscoveryObjectBase.GetNumberOfRS485DevicesOnBranch(type, branch);
				
				// For every device of this type on this branch
				for (int dev = 0; dev < NumDevs; dev++)
				{
					// Add record for this device
					cRS485Record NewRecord = new cRS485Record();
					
					// Set fields
					NewRecord.mDeviceType = type;
					// A running slot count across all types on the branch. With two devices of the
					// first type and one of the second on a branch, the slots get mNumber 0, 1, 2
					// and mNumberInType 0, 1, 0.
					NewRecord.mNumber = TotalForBranch;
					NewRecord.mBranch = branch;
					
					// The object name uses a one-based device number (dev+1), while mNumberInType
					// stays zero-based.
					NewRecord.mObjectName = type.GetObjectName(TreeNode.mUnitDiscoveryObjectBase, cRS485Defines.BRANCHSTRINGS[branch], dev+1);
					
					NewRecord.mUnitDiscoveryObject = TreeNode.mUnitDiscoveryObjectBase;
					
					NewRecord.mNumberInType = dev;
					
					NewRecord.mStringKey = TreeNode.mUnitDiscoveryObjectBase.GetUnitName() + " - " + NewRecord.mObjectName;
					// Add to the unit's device table
					TreeNode.mDevices[branch][TotalForBranch] = NewRecord;
					
					// Add to by type list
					
					mDeviceByTypeList.get(type.ordinal()).add(NewRecord);
					RSPRINT("Adding RS device - " + NewRecord.mObjectName);
					
					// Increment total devices (for this branch)
					TotalForBranch++;
				}
			}
		}
		
		// RemoveLinks of 0 makes a new link to the unit's naming object, then names are read at
		// once for the new records.
		LinkToNamingInt(TreeNode.mUnitDiscoveryObjectBase, 0);
		PopulateTreeNames(TreeNode);
	}
	
	//============================================================================================
	// Remove a unit
	//============================================================================================
	protected void UnSyncFromDiscoveryObject(cRS485Tree TreeNode)
	{
		// Count moves in step with the values() loop, so it equals Type.ordinal() and picks the
		// matching type list.
		int Count = 0;
		
		for (cRS485Defines.eRS485DeviceType Type:cRS485Defines.eRS485DeviceType.values())
		{
			Vector<cRS485Record> TypeList = mDeviceByTypeList.elementAt(Count++);
			
			// Need to use iterator to remove while iterating
			Iterator<cRS485Record> it = TypeList.iterator();
			while (it.hasNext())
			{
				cRS485Record Record = it.next();
				if (Record.mUnitDiscoveryObject == TreeNode.mUnitDiscoveryObjectBase)
					it.remove();
			}
		}
	}
	
	//============================================================================================
	// Get Dev Table for UnitDiscObj
	//============================================================================================
	public cRS485Tree GetTreeForDiscoveryObject(cUnitDiscoveryObjectBase UnitDiscObj)
	{
		// Locks so the linear search does not run while a tree is being added or names are being
		// filled.
		synchronized (mDeviceTrees)
		{
			for (cRS485Tree Tree:mDeviceTrees)
				if (Tree.mUnitDiscoveryObjectBase == UnitDiscObj)
					return Tree;
		}
		return null;
	}
	
	public Vector<cRS485Record> GetDeviceListForType(cRS485Defines.eRS485DeviceType type)
	{
		// Returns the shared list itself; it changes in place when units are added, removed or
		// rebuilt.
		return mDeviceByTypeList.get(type.ordinal());
	}

	public Vector<cRS485Record> GetDeviceListForTypeOnUnit(cRS485Defines.eRS485DeviceType type, cUnitDiscoveryObjectBase Unit)
	{
		// A new vector on each call holding the same record objects, in by-type list order,
		// filtered by unit identity.
		Vector<cRS485Record> ReturnList = new Vector<cRS485Record>();
		for (cRS485Record Record:mDeviceByTypeList.get(type.ordinal()))
		{
			if (Record.mUnitDiscoveryObject == Unit)
				ReturnList.addElement(Record);
		}
		return ReturnList;
	}
	
	public Vector<cUnitDiscoveryObjectBase> GetDiscoveryObjects()
	{
		return mDiscoveryObjects;
	}
	
	private void HandleRS485StatusChangeEvent(Object Source)
	{
		RSPRINT("HandleRSChange");
		synchronized (mDeviceTrees)
		{
			for (cRS485Tree Tree:mDeviceTrees)
			{
					LinkToDiscoveryObject(Tree.mUnitDiscoveryObjectBase, 0xFF);
					
					// Rebuild the records for the unit that changed
					if (Tree.mUnitDiscoveryObjectBase == Source)
					{
						// Its old records must leave the by-type lists before
						// SyncToDiscoveryObject adds them again, or each change would leave
						// duplicates.
						Tree.RecreateRecordArrays();
						// Remove this unit's records from the by-type lists
						for (cRS485Defines.eRS485DeviceType Type:cRS485Defines.eRS485DeviceType.values())
						{
							Vector<cRS485Record> RecordList = mDeviceByTypeList.elementAt(Type.ordinal());
							// Need to use iterator to remove while iterating
							Iterator<cRS485Record> RecordIter = RecordList.iterator();
							while (RecordIter.hasNext())
							{
								cRS485Record Record = RecordIter.next();
								if (Record.mUnitDiscoveryObject == Source)
									RecordIter.remove();
							}
						}
						// Fills the fresh array again, renews the naming link and reloads names.
						SyncToDiscoveryObject(Tree);
					}
			}
			
		}
	}

	//============================================================================================
	// Called when a new RS485 device appears/disappears
	//============================================================================================
	private class cRS485StatusListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// The event source must be a cUnitDiscoveryObjectBase, or the cast throws
			// ClassCastException.
			cUnitDiscoveryObjectBase Source = (cUnitDiscoveryObjectBase)e.getSource();
			HandleRS485StatusChangeEvent(Source);
			
			// Always reports Present as true, because the unit itself is still there even when
			// devices were lost.
			FireRS485ChangeListeners(Source, true);
		}
	}

	public void AddRS485ChangeListener(ChangeListener l) { mRS485ChangedListenerList.add(ChangeListener.class, l); }
	public void RemoveRS485ChangeListener(ChangeListener l) { mRS485ChangedListenerList.remove(ChangeListener.class, l); }
	
	public void AddRS485NamingChangeListener(ChangeListener l) { mRS485NamingChangedListenerList.add(ChangeListener.class, l); }
	public void RemoveRS485NamingChangeListener(ChangeListener l) { mRS485NamingChangedListenerList.remove(ChangeListener.class, l); }
	
	private void FireRS485ChangeListeners(final cUnitDiscoveryObjectBase Source, final boolean Present)
	{
		// Listeners run later on the Swing event thread, not on the thread that saw the change.
		// The Source and Present values are captured as final for that later run.
		SwingUtilities.invokeLater(new Runnable() { public void run()
			{
				Object[] listeners = mRS485ChangedListenerList.getListenerList();
				ChangeEvent changeEvent = new cRS485ChangeEvent(Source, Present);
				// EventListenerList stores class and listener in pairs, so the loop steps by 2
				// from the end, and the last listener added is told first.
				for (int i = listeners.length-2; i>=0; i-=2) {
					if (listeners[i]==ChangeListener.class) {
						((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
					}
				}
			}
		});
	}
	
	private void FireNamingChangeListeners(final Object Source)
	{
		SwingUtilities.invokeLater(new Runnable() { public void run()
			{
				Object[] listeners = mRS485NamingChangedListenerList.getListenerList();
				ChangeEvent changeEvent = new ChangeEvent(Source);
				for (int i = listeners.length-2; i>=0; i-=2) {
					if (listeners[i]==ChangeListener.class) {
						((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
					}
				}
			}
		});
	}
	
	/**
	 * Instance field initializers run before the constructor body, so these listeners already
	 * exist when the constructor registers them.
	 */
	private EventListenerList mRS485ChangedListenerList = new EventListenerList();

	private EventListenerList mRS485NamingChangedListenerList = new EventListenerList(); 
	
	private cInputConfigChangeListener mIPConfigChangeListener = new cInputConfigChangeListener();
	
	private cRS485StatusListener mStatusChangeListener = new cRS485StatusListener();
	
	private cSlaveUnitChangeListener mSlaveUnitListener = new cSlaveUnitChangeListener();
	
	
	//============================================================================================
	// Called when a new slave unit appears/disappears
	//============================================================================================
	private class cSlaveUnitChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (!IsRegistered())
				return;
			
			// The source must be a cStageBoxDiscoveryObject and the event a
			// cSlaveStatusChangeEvent, or the casts throw ClassCastException.
			cStageBoxDiscoveryObject StageBoxDiscObj = (cStageBoxDiscoveryObject)e.getSource();
			cSlaveStatusChangeEvent.eSlaveStatus Status = ((cSlaveStatusChangeEvent)e).GetSlaveStatus();
			
			// Any status other than added or removed is ignored.
			if (Status == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
			{
				AddDiscoveryObject(StageBoxDiscObj);
				FireRS485ChangeListeners(StageBoxDiscObj, true);
			}
			else if (Status == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_REMOVED)
			{
				RemoveDiscoveryObject(StageBoxDiscObj);
				// Fired after removal, with Present false so listeners can drop the unit.
				FireRS485ChangeListeners(StageBoxDiscObj, false);
			}
		}
	}
	
	
	//============================================================================================
	// Called when the link source has no name manager
	//============================================================================================
	public void CallBackFunction(cParameterLinkingCommand ParameterLinkingCommand)
	{
		// Runs when a link from this browser finds no name manager at its source path; the problem
		// is only traced.
		mTraceManager.Trace("DeviceBrowser - " + ParameterLinkingCommand.mSourcePath + " does not have name manager");
	}
	
	//============================================================================================
	// Naming encapsulation
	//============================================================================================
	public void SetName(cRS485Defines.eRS485DeviceType Type, int Branch, int Number, cUnitDiscoveryObjectBase UnitDiscObj, String Name)
	{
		// Type, Branch and Number go to the unit's naming interface unchanged.
		UnitDiscObj.GetRS485NamingInt().SetName(Type, Branch, Number, Name);
	}
	
	//============================================================================================
	// Naming encapsulation
	//============================================================================================
	public String GetName(cRS485Defines.eRS485DeviceType Type, int Branch, int NumberInType, cUnitDiscoveryObjectBase UnitDiscObj)
	{
		// NumberInType is the per-type count on the branch, as PopulateTreeNames uses it, not the
		// slot index.
		return UnitDiscObj.GetRS485NamingInt().GetName(Type, Branch, NumberInType);
	}
	
	//============================================================================================
	// Called when input stereo config has changed
	//============================================================================================
	private class cInputConfigChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (!IsRegistered())
				return;
			
			cSoftControlData.SetInputConfigSettings(mLiveManager.GetInputConfigurationSettingsForAllInputChannels());
		}
	}
	
	//============================================================================================
	// Names have changed - update the trees and inform listeners
	//============================================================================================
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case TEST_PARAM:
			{
				NewNameSettings();	
				RSPRINT("New Names have arrived");
				break;
			}
			default:
			{
				// Any other method is handled by cNetObject.
				super.EntrypointMessage(Message);
				break;
			}
		}
	}
	
	private void NewNameSettings()
	{
		// Renames every known unit under the lock; listeners are only told after the lock is
		// released.
		synchronized (mDeviceTrees)
		{
			for (cRS485Tree Tree:mDeviceTrees)
				PopulateTreeNames(Tree);
		}
		FireNamingChangeListeners(this);
	}
	
	//============================================================================================
	// Names are assigned per type, in device order on each branch
	//============================================================================================
	private void PopulateTreeNames(cRS485Tree Tree)
	{
		// For each branch and type it walks the slots in order and counts matches. The nth device
		// of a type (from 0) gets the name stored for that type, branch and count, the same number
		// SyncToDiscoveryObject stored as mNumberInType.
		for (int iBranch = 0; iBranch < 8; iBranch++)
		{
			for (cRS485Defines.eRS485DeviceType Type:cRS485Defines.eRS485DeviceType.values())
			{
				int NumInType = 0;
				for (int curr = 0; curr < 15; curr++)
				{
					// The break relies on slots being filled with no gaps; any device after a null
					// slot would keep its old name.
					if (Tree.mDevices[iBranch][curr] == null)
						break;
					
					if (Tree.mDevices[iBranch][curr].mDeviceType == Type)
					{
						Tree.mDevices[iBranch][curr].mName = Tree.mUnitDiscoveryObjectBase.GetRS485NamingInt().GetName(Type, iBranch, NumInType);
						NumInType++;
					}
				}
				
			}
		}
	}
	
	private void RSPRINT(String Message)
	{
	}
}
