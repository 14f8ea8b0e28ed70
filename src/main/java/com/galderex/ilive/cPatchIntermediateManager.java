package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * The cPatchIntermediateManager class manages the cPatchIntermediate
 * Objects, one for each box:
 * Surface, Master Stage Box, Slave Stage Box(s)
 */
public class cPatchIntermediateManager implements iPatchIntermediateParent
{
    private iLiveManager mLiveManager;
    private final cAHNet mAHNet;
    private final Vector<iSceneMonitor> mSceneMonitors = new Vector<iSceneMonitor>(1);
    private iTraceManager mTraceManager;
    private iPatchNameDescriptionManager mPatchNameDescriptionManager;
    private Vector<cPatchIntermediate> mPatchIntermediates;
    private cPatchIntermediate mSurfacePatchIntermediate;
    private cPatchIntermediate mMasterStageBoxPatchIntermediate;
    private iPatchManagerCallBackClass mPatchManagerCallBackClass;
    private boolean mBusy;
    private Vector<iPowerUpSceneListener> mPowerUpSceneListeners;
    private volatile int mCurrentPatchNumber;
    private int mBackendCurrentPatchId;
    private int mModifyingPatchBusyCounter;
    private volatile int mPowerUpSceneNumber;

    private enum eState
    {
        IDLE, GET_PATCH, MODIFY_PATCH, DELETE_PATCH
    }

    private eState mState;
    private EventListenerList mCurrentPatchIdListenerList = new EventListenerList(); // listens to patch changes
    private EventListenerList mPatchDeletedListenerList = new EventListenerList(); // Listener for patch deletions complete
    private EventListenerList mStageBoxFreeMemoryListenerList = new EventListenerList();
    private EventListenerList mDL5000FreeMemoryListenerList = new EventListenerList();
    private EventListenerList mPatchAllocationListenerList = new EventListenerList();

    /**
     *  Inner class to wrap up the parameters you need to modify a patch on a single patch intermediate
     */
    public static class cPatchModificationWrapper
    {
        private iPatchManagerCallBackClass mPatchManagerCallBackClass;
        private cPatchIntermediate mPatchIntermediate;
        private int mPatchNumber;
        private String mObjectName;
        private cPatchFlags mPatchFlags;
        private boolean mUpdateObjectInPatch;

        public cPatchModificationWrapper(iPatchManagerCallBackClass PatchManagerCallBackClass, cPatchIntermediate PatchIntermediate, int PatchNumber,
            String ObjectName, cPatchFlags PatchFlags, boolean UpdateObjectInPatch)
        {
            mPatchManagerCallBackClass = PatchManagerCallBackClass;
            mPatchIntermediate = PatchIntermediate;
            mPatchNumber = PatchNumber;
            mObjectName = ObjectName;
            // The flags are copied into a new cPatchFlags so later changes to the caller's object
            // do not alter the queued modification; null flags stay null.
            if (PatchFlags != null)
            {
                mPatchFlags = new cPatchFlags();
                for (Integer PatchFlag : PatchFlags.GetPatchFlags())
                {
                    mPatchFlags.AppendFlag(PatchFlag);
                }
            }
            mUpdateObjectInPatch = UpdateObjectInPatch;
        }

        public cPatchFlags GetPatchFlags()
        {
            return mPatchFlags;
        }

        public cPatchIntermediate GetPatchIntermediate()
        {
            return mPatchIntermediate;
        }

        public String GetObjectName()
        {
            return mObjectName;
        }

        public void SetUpdateObjectInPatch(boolean UpdateObjectInPatch)
        {
            mUpdateObjectInPatch = UpdateObjectInPatch;
        }

        public int GetPatchNumber()
        {
            return mPatchNumber;
        }
    }


    /**
     *  Constructor that takes in a reference to the ilive Manger
     * @param LiveManager - Reference to the ILive Manager
     */
    public cPatchIntermediateManager(iLiveManager LiveManager)
    {
        mLiveManager = LiveManager;
        mAHNet = LiveManager.GetAHNet();
        mTraceManager = LiveManager.GetTraceManager();
        mPatchNameDescriptionManager = LiveManager.GetPatchNameDescriptionManager();
        mPatchIntermediates = new Vector<cPatchIntermediate>(3);
        // 255 means no power up recall patch is set.
        mPowerUpSceneNumber = 255;
        mPowerUpSceneListeners = new Vector<iPowerUpSceneListener>(1);
        CreatePatchIntermediates();
    }

    /**
     * Create all the Patch intermediates
     */
    private void CreatePatchIntermediates()
    {
        // Registry message polling stays locked while the intermediates are built and registered,
        // and the finally block unlocks it even if a constructor throws.
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try
        {
            // Create a patch intermediate with the DL5000 discovery object
            mSurfacePatchIntermediate = new cPatchIntermediate(mAHNet, mTraceManager, mLiveManager.GetDL5000DiscoveryObject(), "DL5000 Patch Intermediate",
                mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "i-Live Patch Manager", this, true, "$PatchesSurface");
            mPatchIntermediates.add(mSurfacePatchIntermediate);

            // Go through each of the stage boxes (master and slaves) and create a intermediate
            Iterator<cStageBoxDiscoveryObject> Stageboxes = mLiveManager.GetStageBoxDiscoveryObjects();
            while (Stageboxes.hasNext())
            {
                cStageBoxDiscoveryObject StageBoxDiscObj = Stageboxes.next();
                // Slave boxes are added under a name with a two digit slave number, for example
                // slave 3 gives "$PatchesSlaveStageBox03"; the one non slave box becomes the
                // master, the only target for power up patch calls.
                if (StageBoxDiscObj.GetSlaveStageBox())
                {
                    mPatchIntermediates.add(new cPatchIntermediate(mAHNet, mTraceManager, StageBoxDiscObj, String.format("StageBox %d Patch Intermediate",
                        StageBoxDiscObj.GetSlaveNumber()), StageBoxDiscObj.GetHostName() + "Stage Box Patch Manager", this, false, String.format("$PatchesSlaveStageBox%02d", StageBoxDiscObj.GetSlaveNumber())));
                }
                else
                {
                    mMasterStageBoxPatchIntermediate = new cPatchIntermediate(mAHNet, mTraceManager, StageBoxDiscObj, String.format("StageBox %d Patch Intermediate", StageBoxDiscObj.GetSlaveNumber()), StageBoxDiscObj.GetHostName() + "Stage Box Patch Manager", this, false, "$PatchesStageBox");
                    mPatchIntermediates.add(mMasterStageBoxPatchIntermediate);
                }
            }

        }
        finally
        {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();

        }
        // The surface intermediate is always created first, so it is element 0 of
        // mPatchIntermediates; RecallPatch sends only through it.
        mState = eState.IDLE;
    }

    /**
     * De-Register all the patch intermediates from the networking Objects
     */
    public void Destruct()
    {
        for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
        {
            PatchIntermediate.Unregister();
            PatchIntermediate.Destruct();
        }
        mPatchIntermediates.clear();
        mSurfacePatchIntermediate = null;
    }

    /**
     * Get all the patch intermediates managed by this class
     * @return - A vector of patch intermediates
     */
    public Vector<cPatchIntermediate> GetPatchIntermediates()
    {
        return mPatchIntermediates;
    }

    /**
     * Get a specific patch intermediate for a slave stage box discovery object
     * @param StageBoxDiscoveryObject - Discovery object to be used to find the patch intermediate
     * @return - The found patch intermediates
     */
    public cPatchIntermediate GetPatchIntermediateByStageBoxDiscoveryObject(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
    {
        for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
        {
            if (PatchIntermediate.GetDiscoveryObjectBase() == StageBoxDiscoveryObject)
            {
                return PatchIntermediate;
            }
        }
        return null;
    }

    /**
     * Handles a changed slave status - to create new patch intermediates when one slave created
     * @param ChangedSlave - Slave that change status
     * @param SlaveStatus - Status of the slave
     */
    public void SlaveStatusChanged(cStageBoxDiscoveryObject ChangedSlave, cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus)
    {
        if (SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
        {
            mAHNet.GetRegistryRouter().MessagesPollLock();
            try
            {
                cPatchIntermediate CreatedPatchIntermediate = GetPatchIntermediateByStageBoxDiscoveryObject(ChangedSlave);
                // A slave that already has an intermediate is not added a second time, so repeated
                // SLAVE_ADDED events are harmless.
                if (CreatedPatchIntermediate == null)
                {
                    mPatchIntermediates.add(new cPatchIntermediate(mAHNet, mTraceManager, ChangedSlave,
                        String.format("StageBox %d Patch Intermediate", ChangedSlave.GetSlaveNumber()),
                        ChangedSlave.GetHostName() + "Stage Box Patch Manager", this, false,
                        String.format("$PatchesSlaveStageBox%02d", ChangedSlave.GetSlaveNumber())));
                }
            }
            finally
            {
                mAHNet.GetRegistryRouter().MessagesPollUnLock();
            }
        }
        else if (SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_REMOVED)
        {
            ListIterator<cPatchIntermediate> PatchIntermediateListIterator = mPatchIntermediates.listIterator();
            while (PatchIntermediateListIterator.hasNext())
            {
                cPatchIntermediate PatchIntermediate = PatchIntermediateListIterator.next();
                if (PatchIntermediate.GetDiscoveryObjectBase() == ChangedSlave)
                {
                    // Unregister Patch Intermediate
                    PatchIntermediate.Unregister();
                    // Destruct the variable
                    PatchIntermediate.Destruct();
                    // Remove the patch intermediate that was for the removed slave
                    PatchIntermediateListIterator.remove();
                }
            }
        }
    }

    /**
     * Recall a patch based on the Patch Number
     * @param PatchNumber - Patch Number to be recalled.
     */
    public void RecallPatch(int PatchNumber)
    {
        cUtilityMethods.SendEvent("Recall Scene: " + PatchNumber, mTraceManager, false);
        // Send the recall message
        mSurfacePatchIntermediate.RecallPatch(PatchNumber);
    }

    /**
     * Delete the patch data in the patch on all the tracked slaves and surface
     * @param PatchManagerCallBackClass - The class for the call back
     * @param PatchNumber - Patch Number to be deleted
     */
    public void DeletePatch(iPatchManagerCallBackClass PatchManagerCallBackClass, int PatchNumber)
    {
        // Deletion is refused while another callback keeps the manager busy; the request goes to
        // every box and GotPatch later fires the deleted listeners and PatchDeleted once all
        // intermediates report in.
        if (mBusy != true || PatchManagerCallBackClass == mPatchManagerCallBackClass)
        {
            mPatchManagerCallBackClass = PatchManagerCallBackClass;
            mBusy = true;
            mState = eState.DELETE_PATCH;
            for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
            {
                PatchIntermediate.DeletePatch(PatchNumber);
            }
        }
        else
        {
            mTraceManager.TraceError("Patch Manager Busy - Delete Patch");
        }
    }

    /**
     * Get all the available tracked patches in a patch
     * @param PatchManagerCallBackClass - The class for the call back
     * @param PatchNumber - Patch Number to get tracked objects for
     */
    public void GetPatch(iPatchManagerCallBackClass PatchManagerCallBackClass, int PatchNumber)
    {
        GetPatch(PatchManagerCallBackClass, PatchNumber, false);
    }

    /**
     * Get all the available tracked patches in a patch
     * @param PatchManagerCallBackClass - The class for the call back
     * @param PatchNumber - Patch Number to get tracked objects for
     * @param ForceGet Ignore the cached data and get the patch again.
     */
    public void GetPatch(iPatchManagerCallBackClass PatchManagerCallBackClass, int PatchNumber, boolean ForceGet)
    {
        if (mBusy != true)
        {
            mState = eState.GET_PATCH;
            // A repeat request for the patch already held is answered at once from the
            // intermediates' data, without storing the callback; mState is still set to GET_PATCH,
            // so a later GotPatch finds no callback and does nothing.
            if ( !ForceGet && PatchNumber == mCurrentPatchNumber)
            {
                PatchManagerCallBackClass.GotPatches(mPatchIntermediates);
            }
            else
            {
                mPatchManagerCallBackClass = PatchManagerCallBackClass;
                mCurrentPatchNumber = PatchNumber;
                
                // ForceGet makes every intermediate fetch again even when the patch number
                // matches, so the answer comes later through GotPatch.
                if ( ForceGet )
                {
                    ClearCachedPatch();
                }
            }
        }
        else
        {
            mTraceManager.TraceError("Patch Manager Busy - Get Patch");
        }
    }
    
    public void ClearCachedPatch()
    {
        for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
        {
            PatchIntermediate.ForceGetPatch();
        }
    }

    /**
     * Inform the patch manager that we got the patch.  This is only really called from
     * the patch intermediate
     */
    public void GotPatch()
    {
        // Wait until every intermediate has finished getting the current patch
        for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
        {
            // An intermediate still fetching, or last asked for a different patch than
            // mCurrentPatchNumber, means the set is incomplete; returning here leaves state and
            // callback untouched so a later call from the last intermediate to finish completes
            // the request.
            if (PatchIntermediate.GetGettingPatch() || PatchIntermediate.GetLastPatchNumberThatWasRequestedFor() != mCurrentPatchNumber)
            {
                return;
            }
        }
        // With no callback registered nothing is reported and mBusy and mState keep their current
        // values.
        if (mPatchManagerCallBackClass != null)
        {
            if (mState == eState.GET_PATCH || mState == eState.MODIFY_PATCH)
            {
                // While any modification message is still shown the GET or MODIFY request is not
                // finished, so the callback is kept and GotPatches is held back until the counter
                // returns to 0.
                if (mModifyingPatchBusyCounter == 0)
                {
                    mBusy = false;
                    mState = eState.IDLE;
                    mPatchManagerCallBackClass.GotPatches(mPatchIntermediates);
                    mPatchManagerCallBackClass = null;
                }
            }
            else if (mState == eState.DELETE_PATCH)
            {
                mBusy = false;
                mState = eState.IDLE;
                FireChangeEvent(mPatchDeletedListenerList);
                mPatchManagerCallBackClass.PatchDeleted();
                mPatchManagerCallBackClass = null;
            }
        }
    }

    /**
     * Get the current patch number 
     * @return - Patch number we're targeting
     */
    public int GetCurrentPatchNumber()
    {
        return mCurrentPatchNumber;
    }

    /**
     * Get the current scene the back end is using (i.e. if the front end target is 8
     * then this could be 7 if the result of a swap.
     * @return The back end current patch id
     */
    public int GetBackendCurrentPatchId()
    {
        return mBackendCurrentPatchId;
    }

    /**
     * Add a scene monitor object to the list of objects the monitors the scene
     * @param SceneMonitor Scene monitor to add
     */
    public void AddSceneMonitor(iSceneMonitor SceneMonitor)
    {
        // Scene monitor access is synchronized on the list so label updates never iterate while a
        // monitor is added or removed.
        synchronized(mSceneMonitors)
        {
            if ((SceneMonitor != null) && !mSceneMonitors.contains(SceneMonitor))
            {
                mSceneMonitors.add(SceneMonitor);
            }
        }
    }
    
    /**
     * Remove the scene monitor object from the list of objects that monitor the scene monitor object
     * @param SceneMonitor - Scene monitor to remove
     */
    public void RemoveSceneMonitor(iSceneMonitor SceneMonitor)
    {
        synchronized(mSceneMonitors)
        {
            if ((SceneMonitor != null) && mSceneMonitors.contains(SceneMonitor))
            {
                mSceneMonitors.remove(SceneMonitor);
            }
        }
    }
    
    
    /**
     * Set the current patch id that we've managed to swap to
     * @param BackendCurrentPatchId Current patch ID that the silent swaps have moved our front end request to
     * @param RemapNeeded True if the id has to be looked up in the stage box patch order
     */
    public void SetBackendCurrentPatchId(int BackendCurrentPatchId, boolean RemapNeeded)
    {
        if ( RemapNeeded == true )
        {
            // With remapping, the stored id is the position in the stage box patch order where the
            // value is found; for an order of {4, 0, 7} and an id of 7 the stored id becomes 2. If
            // the value is absent the previous id is kept.
            int[] PatchOrder = mLiveManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy();
            for ( int i = 0; i < PatchOrder.length; i++)
            {
                if ( PatchOrder[i] == BackendCurrentPatchId)
                {
                    mBackendCurrentPatchId = i;
                    break;
                }
            }
        }
        else
        {
            mBackendCurrentPatchId = BackendCurrentPatchId;
        }
        FireChangeEvent(mCurrentPatchIdListenerList);
        String message = null;
        // Ids 1 to 250 index the patch order from 0, so id 1 reads PatchOrder[0], and the order
        // entry plus 1 is the patch number whose name is shown. The label uses the id as passed
        // in, not the remapped one.
        if (BackendCurrentPatchId >= 1 && BackendCurrentPatchId <= 250)
        {
            message = "Current " + BackendCurrentPatchId + ":" + mPatchNameDescriptionManager.GetPatchMetaData(mLiveManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[BackendCurrentPatchId-1]+1).mPatchName;
        }
        else if (BackendCurrentPatchId == 0)
        {
            message = "";
        }
        // Update the current patch ID shown on the main UI scene monitor.
        if (message != null)
        {
            synchronized(mSceneMonitors)
            {
                for (iSceneMonitor SceneMonitor : mSceneMonitors)
                {
                    SceneMonitor.SetCurrentSceneLabelMessage(message);
                }
            }
        }
    }

    /**
     * Set the Next scene label on all scene monitors.
     * @param index The index of the patch number
     * @param PatchNumber - The next patch number
     */
    public void UpdateStatusBarSceneNextLabel(int index, int PatchNumber)
    {
        String message = "Next " + index + ":" + mPatchNameDescriptionManager.GetPatchMetaData(PatchNumber).mPatchName;
        synchronized(mSceneMonitors)
        {
            for (iSceneMonitor SceneMonitor : mSceneMonitors)
            {
                SceneMonitor.SetNextSceneLabelMessage(message);
            }
        }
    }

    /**
     * Add listener that listens to changes in Stage box Memory
     * @param Listener - Listener to Listen to Memory Changes in the stage box
     */
    public void AddStageBoxFreeMemoryListener(ChangeListener Listener)
    {
        mStageBoxFreeMemoryListenerList.add(ChangeListener.class, Listener);
    }

    /**
     * Remove listener that listens to changes in Stage box Memory
     * @param Listener - Listener to Listen to Memory Changes in the stage box
     */
    public void RemoveStageBoxFreeMemoryListener(ChangeListener Listener)
    {
        mStageBoxFreeMemoryListenerList.remove(ChangeListener.class, Listener);
    }

    /**
     * Add listener that listens to changes in Surface Memory
     * @param Listener - Listener to Listen to Memory Changes in the DL5000
     */
    public void AddDL5000FreeMemoryListener(ChangeListener Listener)
    {
        mDL5000FreeMemoryListenerList.add(ChangeListener.class, Listener);
    }

    /**
     * Remove listener that listens to changes in DL5000 Memory
     * @param Listener - Listener to Listen to Memory Changes in the DL5000
     */
    public void RemoveDL5000FreeMemoryListener(ChangeListener Listener)
    {
        mDL5000FreeMemoryListenerList.remove(ChangeListener.class, Listener);
    }

    /**
     * Add a listen that listens for changes in the target patch id
     * @param Listener - Listener to listen to changes in the target patch id
     */
    public void AddCurrentPatchIdListener(ChangeListener Listener)
    {
        mCurrentPatchIdListenerList.add(ChangeListener.class, Listener);
    }

    /**
     * Remove a listen that listens for changes in the target patch id
     * @param Listener - Listener to listen to changes in the target patch id
     */
    public void RemoveCurrentPatchIdListener(ChangeListener Listener)
    {
        mCurrentPatchIdListenerList.remove(ChangeListener.class, Listener);
    }

    /**
     * Add a listen that listens for when patches are deleted in all the boxes
     * @param Listener - Listener to determine when patches are deleted in all boxes
     */
    public void AddPatchDeletedListener(ChangeListener Listener)
    {
        mPatchDeletedListenerList.add(ChangeListener.class, Listener);
    }

    /**
     * Remove a listener that listens for when patches are deleted in all the boxes
     * @param Listener - Listener to determine when patches are deleted in all boxes
     */
    public void RemovePatchDeletedListener(ChangeListener Listener)
    {
        mPatchDeletedListenerList.remove(ChangeListener.class, Listener);
    }

    /**
     * Add a patch allocation listener to listen when the patch data allocation flags have been changed
     * @param Listener - Listener to listen for changes in data allocation flags
     */
    public void AddPatchAllocationListener(ChangeListener Listener)
    {
        mPatchAllocationListenerList.add(ChangeListener.class, Listener);
    }

    /**
     * Remove a patch allocation listener to listen when the patch data allocation flags have been changed
     * @param Listener - Listener to listen for changes in data allocation flags
     */
    public void RemovePatchAllocationListener(ChangeListener Listener)
    {
        mPatchAllocationListenerList.remove(ChangeListener.class, Listener);
    }

    /**
     * Fire a change event to all the expected listeners
     * @param ListenerList - List of listeners to notify
     */
    public void FireChangeEvent(EventListenerList ListenerList)
    {
        // Our listeners are just ChangeListeners so just take the param and fire
        Object[] listeners = ListenerList.getListenerList();
        // EventListenerList stores class and listener as pairs, so stepping back by two visits
        // each listener, last added first.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == ChangeListener.class)
            {
                ((ChangeListener) listeners[i + 1]).stateChanged(new ChangeEvent(this));
            }
        }
    }

    /**
     * Get the amount of total objects that are being modified in a specific patch
     * that is above 0, so if there are 3 objects that has their values being changed
     * on the surface then that would return 3. If there is 1 object that has values
     * being saved on the stage box then that would result in 1 object to be modified.
     * 
     * @return - The number of objects that are being modified in this patch
     */
    public int GetNumberOfPatchModificationsToBeCompleted()
    {
        int NumberOfObejctsToBeModified = 0;
        for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
        {
            // Adds the outstanding modifications across all boxes, so 3 on the surface and 1 on a
            // stage box gives 4.
            NumberOfObejctsToBeModified += PatchIntermediate.GetNumberOfModificationsToBeCompleted(); 
        }
        return NumberOfObejctsToBeModified;
    }

    /**
     * Save an object with from one of the patch manager intermediates. Get the
     * fields from the inner class.
     *
     * This method should be called to initiate the patch modification. If the patch intermediate
     * has initiated the patch modification it will tell the patch manager.
     *
     * @param PatchModificationWrapper Inner class to wrap the parameters
     */
    public void SaveObjectToPatch(cPatchModificationWrapper PatchModificationWrapper)
    {
        SaveObjectToPatch(PatchModificationWrapper.mPatchManagerCallBackClass, PatchModificationWrapper.mPatchIntermediate,
            PatchModificationWrapper.mPatchNumber, PatchModificationWrapper.mObjectName, PatchModificationWrapper.GetPatchFlags(),
            PatchModificationWrapper.mUpdateObjectInPatch);
    }

    /**
     * Save an object with from one of the patch manager intermediates.
     *
     * This method should be called to initiate the patch modification. If the patch intermediate
     * has initiated the patch modification it will tell the patch manager.
     *
     * @param PatchManagerCallBackClass - The callback class for the patch manager
     * @param PatchIntermediate - The specified patch intermediate
     * @param PatchNumber - Patch Number to modify
     * @param ObjectName - Object name to add to the patch
     * @param PatchFlags - The objects patch information
     * @param UpdateObjectInPatch - True if you're updating an object
     */
    private void SaveObjectToPatch(iPatchManagerCallBackClass PatchManagerCallBackClass, cPatchIntermediate PatchIntermediate,
        int PatchNumber, String ObjectName, cPatchFlags PatchFlags, boolean UpdateObjectInPatch)
    {
        // A busy manager still accepts the call when it comes from the callback that made it busy,
        // so one client can queue several objects in a row; a different callback is only traced
        // and ignored.
        if (mBusy == true && mBusy == true && PatchManagerCallBackClass != mPatchManagerCallBackClass)
        {
            mTraceManager.TraceError("Patch Manager Busy - Save Object To Patch");
        }
        else
        {
            // Save the object to the patch
            mState = eState.MODIFY_PATCH;
            mPatchManagerCallBackClass = PatchManagerCallBackClass;
            // Unlike RemoveObjectFromPatch, saving marks the manager busy; it is cleared only in
            // GotPatch once every intermediate has the current patch and no modification message
            // is left.
            mBusy = true;
            PatchIntermediate.SaveObjectToPatch(PatchNumber, ObjectName, PatchFlags, UpdateObjectInPatch);
        }
    }

    /**
     * Save all the tracked objects in the patch on all the boxes.
     *
     * @param PatchManagerCallBackClass Call Back class for the patch manager
     * @param PatchNumber  Patch number that we're saving to
     */
    public void SaveAllObjectsToPatch(iPatchManagerCallBackClass PatchManagerCallBackClass, int PatchNumber)
    {
        // Same rule as SaveObjectToPatch: only the current callback may add to a busy save, any
        // other is rejected with a trace.
        if (mBusy == true && mBusy == true && PatchManagerCallBackClass != mPatchManagerCallBackClass)
        {
            mTraceManager.TraceError("Patch Manager Busy - Save All Objects To Patch");
        }
        else
        {
            // Busy and Set the new call back.
            mPatchManagerCallBackClass = PatchManagerCallBackClass;
            mBusy = true;
            // The state is GET_PATCH rather than MODIFY_PATCH; GotPatch treats both alike and
            // hands the intermediates back through GotPatches.
            mState = eState.GET_PATCH;
            for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
            {
                // This will add all objects that are associated with the patch to will be saved to the patch, once all objects
                // have been added to the patch we need to do SendSaveObjectsToPatchMessage to send to the protocol engine
                PatchIntermediate.AddAllObjectsToPatch(PatchNumber);
            }
        }
    }

    /**
     * Send the message to the specific patch intermediates.
     * Now all objects that have been added to the queue will be added to the network engine
     */
    public void SendSaveObjectsToPatchMessage()
    {
        for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
        {
            PatchIntermediate.SendSaveObjectsToPatchMessage();
        }
    }

    /**
     * A reply has been received from the protocol engine; pass it on to the call back class
     */
    public void ReplyRecieved()
    {
        if (mPatchManagerCallBackClass != null)
        {
            mPatchManagerCallBackClass.ReplyRecieved();
        }
        else
        {
            mTraceManager.TraceError("No Call Back Class on ObjectSavedToPatch");
        }
    }

    /**
     * Display a patch saving message on the splash window
     */
    public void DisplayPatchModificationMessage()
    {
        if (mPatchManagerCallBackClass != null)
        {
            // Nested modifications share one message: it is shown only on the first increment, and
            // RemovePatchModificationMessage hides it only when the count drops back to 0, so
            // calls must come in pairs.
            if (mModifyingPatchBusyCounter == 0)
            {
                mPatchManagerCallBackClass.DisplayPatchModificationMessage();
            }
            mModifyingPatchBusyCounter ++;
        }
        else
        {
            mTraceManager.TraceError("No Call Back Class on DisplaySavingToPatchMessage");
        }
    }

    /**
     * Remove a patch saving message from the spash window
     */
    public void RemovePatchModificationMessage()
    {
        if (mPatchManagerCallBackClass != null)
        {
            // Each decrement must match an earlier DisplayPatchModificationMessage; an extra call
            // drives the count below 0, and a count that is not 0 keeps GotPatch from finishing a
            // GET or MODIFY request.
            mModifyingPatchBusyCounter --;
            if (mModifyingPatchBusyCounter == 0)
            {
                mPatchManagerCallBackClass.RemovePatchModificationMessage();
            }
        }
        else
        {
            mTraceManager.TraceError("No Call Back Class on RemoveSavingToPatchMessage");
        }
    }

    /**
     * Remove object from the patch. Based on the parameters within the inner class
     * @param PatchModificationWrapper Class that wraps all the parameters to do the patch modification
     */
    public void RemoveObjectFromPatch(cPatchModificationWrapper PatchModificationWrapper)
    {
        RemoveObjectFromPatch(PatchModificationWrapper.mPatchManagerCallBackClass, PatchModificationWrapper.mPatchIntermediate,
            PatchModificationWrapper.mPatchNumber, PatchModificationWrapper.mObjectName);
    }

    /**
     * Remove object from the patch
     *
     * @param PatchManagerCallBackClass - The callback class for the patch manager 
     * @param PatchIntermediate - The patch intermediate
     * @param PatchNumber - The patch number to remove the object from
     * @param ObjectName - The object name to remote
     */
    private void RemoveObjectFromPatch(iPatchManagerCallBackClass PatchManagerCallBackClass, cPatchIntermediate PatchIntermediate, int PatchNumber, String ObjectName)
    {
        if (mBusy == true && mBusy == true && PatchManagerCallBackClass != mPatchManagerCallBackClass)
        {
            mTraceManager.TraceError("Patch Manager Busy - Remove Object From Patch");
        }
        else
        {
            // We have to remove the object from the patch
            mState = eState.MODIFY_PATCH;
            mPatchManagerCallBackClass = PatchManagerCallBackClass;
            PatchIntermediate.RemoveObjectFromPatch(PatchNumber, ObjectName);
        }
    }

    /**
     * Callback that should force all the objects to be send to the protocol engine 
     * on the targeted patch intermediate
     */
    public void SendRemoveObjectFromPatchMessage()
    {
        for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
        {
            PatchIntermediate.SendRemoveObjectFromPatchMessage();
        }
    }

    /**
     * Tell the patch manager call back that the boxes are out of memory.
     * It should show a warning that there is no free memory available.
     */
    public void OutOfPatchMemory()
    {
        if (mPatchManagerCallBackClass != null)
        {
            mPatchManagerCallBackClass.OutOfPatchMemory();
        }
        else
        {
            mTraceManager.TraceError("No Call Back Class on OutOfPatchMemory");
        }
    }

    /**
     * Request to check the free memory on all the patch intermediates know
     */
    public void RequestGetFreeMemory()
    {
        for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
        {
            PatchIntermediate.RequestGetFreeMemory();
        }
    }

    /**
     * Got some free memory event, works out is in the stage box or surface so we can inform the listeners to this.
     * @param PatchIntermediate The patch intermediate that monitors the number of patches allocated an the number of patches availalbe
     * @param FreeMem The free memory event
     */
    public void GotFreeMemory(cPatchIntermediate PatchIntermediate, int FreeMem)
    {
        // The surface intermediate reports to the DL5000 listeners, every stage box to the stage
        // box listeners, with the reporting intermediate as event source.
        if (PatchIntermediate.GetDiscoveryObjectBase().GetDRBoxType().IsSurface())
        {
            FireMemoryChangeEvent(mDL5000FreeMemoryListenerList, FreeMem, PatchIntermediate);
        }
        else
        {
            FireMemoryChangeEvent(mStageBoxFreeMemoryListenerList, FreeMem, PatchIntermediate);
        }
    }

    /**
     * Got Free memory, notif listeners of a memory change event
     * @param ListenerList The listener list - either the stage box or surface free memory listeners
     * @param FreeMemory The free memory that was said on one of the boxes that updated the free memory
     * @param PatchIntermediate - Intermediate that wants to fire the free memory
     */
    public void FireMemoryChangeEvent(EventListenerList ListenerList, int FreeMemory, cPatchIntermediate PatchIntermediate)
    {
        // Our listeners are just ChangeListeners so just take the param and fire
        Object[] listeners = ListenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == ChangeListener.class)
            {
                ((ChangeListener) listeners[i + 1]).stateChanged(new cMemoryChangeEvent(FreeMemory, PatchIntermediate));
            }
        }
    }

    /**
     * Fire a memory change event
     */
    public class cMemoryChangeEvent extends ChangeEvent
    {
        public int mFreeMemory;

        /**
         * Constructor built with the object producing the event, and the number of patches left
         * @param FreeMemory Number of patches free on the box
         * @param SourceObject Producer of the event
         */
        public cMemoryChangeEvent(int FreeMemory, Object SourceObject)
        {
            super(SourceObject);
            mFreeMemory = FreeMemory;
        }
    }

    /**
     * Fire an allocation status changed event to the patch allocation listeners
     */
    public void PatchAllocationStatusChanged()
    {
        FireChangeEvent(mPatchAllocationListenerList);
    }

    /**
     * Get the powerup patch that the recall on power up is set to. ( Master Stage Box Only ) 
     * @return Powerup patch or 255 - no powerup recall patch
     */
    public int GetPowerUpPatch()
    {
        return mPowerUpSceneNumber;
    }

    /**
     * Set the Power Up patch on the Master Stage Box that it is set to recall to on power up
     * @param PatchNumber The patch number you want to set recall power on
     */
    public void SetPowerUpPatch(int PatchNumber)
    {
        mPowerUpSceneNumber = PatchNumber;
        mMasterStageBoxPatchIntermediate.SetPowerUpPatch(mPowerUpSceneNumber);
        NotifyPowerUpSceneListeners();
    }

    /**
     * Update the power up scene - this will only work if the patch intermediate
     * passed in is is from the master stage box
     * @param PowerUpPatchNumber The power up patch num of the scene 
     * @param PatchIntermediate The patch intermediate that means we're recieving the patch data
     */
    public void PowerUpPatchChanged(int PowerUpPatchNumber, cPatchIntermediate PatchIntermediate)
    {
        // Only the master stage box holds the power up patch, so reports from other intermediates
        // are ignored.
        if (PatchIntermediate == mMasterStageBoxPatchIntermediate)
        {
            mPowerUpSceneNumber = PowerUpPatchNumber;
            NotifyPowerUpSceneListeners();
        }
    }

    /**
     * Notify the power up scene listeners that the scene number has changed
     */
    public void NotifyPowerUpSceneListeners()
    {
        for (iPowerUpSceneListener Listener : mPowerUpSceneListeners)
        {
            Listener.PowerUpSceneChanged(mPowerUpSceneNumber);
        }
    }

    /**
     * Add a PowerUp Patch Listener to listen to changes in the power up scene.
     * @param Listener Power up patch listener to add.
     */
    public void AddPowerUpPatchListener(iPowerUpSceneListener Listener)
    {
        if (!mPowerUpSceneListeners.contains(Listener))
        {
            mPowerUpSceneListeners.add(Listener);
        }
    }

    /**
     * Remove a PowerUp Patch listener that listens to changes in the power up patch
     * @param Listener Listener to remove 
     */
    public void RemovePowerUpPatchListener(iPowerUpSceneListener Listener)
    {
        mPowerUpSceneListeners.remove(Listener);
    }

    /**
     * Get if the specified patch numer is allocated toa any of the boxes.
     * @param PatchNumber The specified patch number
     * @return True if the patch is allocatesd on any of the boxes.
     */
    public boolean GetPatchAllocation(int PatchNumber)
    {
        boolean PatchAllocation = false;
        for (cPatchIntermediate PatchIntermediate : mPatchIntermediates)
        {
            // OR across all boxes: the patch counts as allocated if any one box has it.
            PatchAllocation |= PatchIntermediate.GetPatchAllocation(PatchNumber);
        }
        return PatchAllocation;
    }

}
