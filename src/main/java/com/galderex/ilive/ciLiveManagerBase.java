/*
 * Tracks and coordinates connection to a set of units: a surface discovery object, a master stage
 * box with an optional slave, and up to two expanders. Each new discovery object goes into a
 * created list, and enquiry callbacks move connected ones into fixed slots.
 * CheckEveryoneIsConnectedAndProceed then waits for expanders and slaves, re-posting on the Swing
 * event queue, before calling AllConnectionsEstablished. Topology reports from the master and
 * lost-comms callbacks reconcile these lists, remove stale objects and fire listener events. A
 * lock-guarded session counter gates restarts, and a display-state table, changed only on the
 * event dispatch or main thread, gates UI transitions.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.cTraceManager;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.ilive.fxunits.cFXUnitIOModeMonitor;
import com.galderex.ilive.midi.cMIDISystem;
import com.galderex.ilive.optioncards.cOptionCardManager;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * T is only stored and handed back by GetFrameContainer. No method here creates the manager
 * fields; this class only reads them, delegates to them and releases them in DestroyManagers.
 */
public abstract class ciLiveManagerBase<T> implements iLiveManager<T>
{
    public static final boolean DR_TRACE = false;
    
    public enum eIncompleteConnectionType
    {
        CONNECTION_FAILED, // no connection
        MULTI_BOX_CONNECTION_ERROR_SLAVE_TO_SLAVE, // slave to slave connection
        MULTI_BOX_CONNECTION_ERROR_SLAVE_POSITION_FILLED,
        BOOT_CODE_ERROR, // boot code wrong
        FIRMWARE_VERSION_MISMATCH,
        LOST_COMMS, // no comms
        INVALID_FIRMWARE_VERSION
    }
    /**
     * Drives the transition table in SetDisplayState. NULL is the start state and the one
     * InvokeAndWaitDestructComplete returns to; no transition leaves SHUTDOWN or REMOTE_UPDATE, so
     * reaching either ends all further state changes.
     */
    public enum eDisplayState
    {
        NULL, 
        DESTROYING, 
        CONNECTING, 
        CONNECTED, 
        CONNECTION_INCOMPLETE, 
        CONNECTION_CANCELED, 
        LOST_COMMS, 
        SHUTDOWN,
        REMOTE_UPDATE
    }

    /**
     * Written only through SetDisplayState, which runs on the event dispatch or main thread;
     * volatile lets other threads, such as callers of GetSessionFlag, see the latest value without
     * locking.
     */
    private volatile eDisplayState mDisplayState = eDisplayState.NULL;
    /**
     * Session counter. It starts at 1 and only ever increases, through AdvanceSessionFlag and
     * InvokeAndWaitDestructComplete, so any value a caller captured earlier stops matching once a
     * restart or teardown has happened.
     */
    private volatile int mSessionFlag = 1;
    /**
     * Guards every check-and-increment of mSessionFlag. It is kept apart from the instance
     * monitor, which guards the discovery-object lists, so session checks do not wait on list
     * work.
     */
    private final Object mSessionLock = new Object();
    /**
     * Host string handed to ConnectToFirstStageBox; it is expected to end in '/', because host
     * names here are compared after dropping their last character.
     */
    private String mFirstStageBoxConnectionString;

    protected T mFrameContainer;
    
    protected cAHNet mAHNet;
    protected cHostNameResolver mHostNameResolver;
    protected cAudioSourceDetailsManager mAudioSourceDetailsManager;
    protected cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
    protected cSourceSelectOptionsManager mSourceSelectOptionsManager;
    protected cTraceManager mTraceManager;
    protected cFontManager mDefaultFontManager;
    protected cUSBHotplugManager mUSBHotplugManager;
    protected cLibraryManager mLibraryManager;
    protected cRS485DeviceBrowser mRS485DeviceBrowser;
    protected cPatchIntermediateManager mPatchIntermediateManager;
    protected cMIDISettingsManager mMIDISettingsManager;
    protected ciDRLiveMeteringRepeaterManager miDRLiveMeteringRepeaterManager;
    protected cOptionCardManager mOptionCardManager;
    /**
     * Indexed by slave number. UpdateOptionCardManagers writes only slot 1, since it returns for
     * slave number 0; DestroyManagers destructs and clears both slots.
     */
    protected cOptionCardManager[] mStageBoxOptionCardManagers = new cOptionCardManager[2];
    /**
     * Slot 0 belongs to EXPANDER_1 and slot 1 to EXPANDER_2; ExpanderChangedActions creates and
     * destructs these as expanders are added and removed.
     */
    protected cOptionCardManager[] mExpanderOptionCardManagers = new cOptionCardManager[2];
    protected cMIDISystem mMIDISystem;
    protected cFXUnitIOModeMonitor mFXUnitIOModeMonitor;
    protected cSceneSafesManager mSceneSafesManager;
    protected cPatchNameDescriptionManager mPatchNameDescriptionManager;
    
    protected cUserProfileManager mUserProfileManager;

    protected iChannelNameAndColourManager mNameAndColourManager;
    
    /**
     * Surface unit. CheckEveryoneIsConnectedAndProceed needs it present and connected, lost comms
     * on its host raises TriggerLostComms at once, and DestroyDiscoveryObjects unregisters and
     * clears it.
     */
    protected cDL5000DiscoveryObject mDL5000DiscoveryObject;

    /**
     * Set by ClaimMaster only while it is null, and only to a non-slave object; cleared together
     * with the slot arrays by ResetStageBoxDiscoveryObjectLists.
     */
    private cStageBoxDiscoveryObject mMasterStageBoxDiscoveryObject;
    
    /**
     * Passed unchanged as the last constructor argument to every stage-box discovery object this
     * class creates.
     */
    protected boolean mMustAskForChannelSelectorInstanceNumber = true;
    
    /**
     * True while the surface event logger is connected; compareAndSet makes
     * ConnectSurfaceEventLogger connect it once, until UnsetAllEventLoggers clears the flag.
     */
    private final AtomicBoolean mSurfaceEventLoggerSet = new AtomicBoolean(false);
    
    /**
     * Every non-expander discovery object created in this session, connected or not, in creation
     * order; StageBoxDiscoveryObjectCreated keeps it free of duplicates. Guarded by the instance
     * monitor.
     */
    private final ArrayList<cStageBoxDiscoveryObject> mCreatedStageBoxDiscoveryObjects = new ArrayList<cStageBoxDiscoveryObject>(2);
    /**
     * Fully connected stage boxes. AddStageBoxDiscoveryObject fills a slot by slave number, while
     * removal and IsStageBoxPresent look it up by multi-box type ordinal, so the two numbers must
     * agree for a box to be found again.
     */
    private final cStageBoxDiscoveryObject[] mFullyConnectedStageBoxDiscoveryObjects = new cStageBoxDiscoveryObject[2];
    /**
     * Single slot for the connected slave, at index slave number minus one, so only slave number 1
     * fits.
     */
    private final cStageBoxDiscoveryObject[] mFullyConnectedSlaveStageBoxDiscoveryObjects = new cStageBoxDiscoveryObject[1];
    /**
     * Staging list used inside one RemoveStageBoxDiscoveryObjects call and emptied at its end;
     * ConnectionThreadLostCommsSoBanHostName also searches it for a host that is being removed.
     */
    private final Vector<cStageBoxDiscoveryObject> mRemovedStageBoxDiscoveryObjects = new Vector<cStageBoxDiscoveryObject>(1);
    /**
     * Shared by stage boxes and expanders. incrementAndGet gives 1 for the first object, which
     * %02d formats as "01"; values past 99 print in full, such as "100".
     */
    private final AtomicInteger mStageBoxDiscoveryObjectIndex = new AtomicInteger(0);
    
    /**
     * One flag per multi-box type ordinal, true while that position's event logger is connected;
     * compareAndSet in the connect and disconnect methods makes each connect or disconnect happen
     * once.
     */
    private final AtomicBoolean[] mStageBoxEventLoggersSet = new AtomicBoolean[2];
    {
        // Array elements start as null, so each must hold an AtomicBoolean before the first
        // compareAndSet; UnsetAllEventLoggers later swaps them for fresh false ones.
        for(int i = 0; i < mStageBoxEventLoggersSet.length; i++)
        {
            mStageBoxEventLoggersSet[i] = new AtomicBoolean(false);
        }
    }
    
    /**
     * Expander counterpart of mCreatedStageBoxDiscoveryObjects, filled by
     * ExpanderStageBoxDiscoveryObjectCreated.
     */
    private final ArrayList<cStageBoxDiscoveryObject> mCreatedExpanderStageBoxDiscoveryObjects = new ArrayList<cStageBoxDiscoveryObject>(2);
    /**
     * Fully connected expanders, indexed by expander type ordinal and filled by
     * AddStageBoxDiscoveryObject.
     */
    private final cStageBoxDiscoveryObject[] mFullyConnectedExpanderStageBoxDiscoveryObjects = new cStageBoxDiscoveryObject[2];
    private final Vector<cStageBoxDiscoveryObject> mRemovedExpanderStageBoxDiscoveryObjects = new Vector<cStageBoxDiscoveryObject>(2);
    /**
     * Expander event-logger flags by expander type ordinal; on disconnect, only types passing
     * IsFullyConnectedType are checked.
     */
    private final AtomicBoolean[] mExpanderStageBoxEventLoggersSet = new AtomicBoolean[2];
    {
        for(int i = 0; i < mExpanderStageBoxEventLoggersSet.length; i++)
        {
            mExpanderStageBoxEventLoggersSet[i] = new AtomicBoolean(false);
        }
    }
    
    /**
     * Returned by GetExpanderMapper only for slave number 0.
     */
    protected cExpanderMapper mMasterExpanderMapper;

    /**
     * InvokeAndWaitDestructComplete replaces these three lists with new empty ones, so listeners
     * added before a teardown are dropped.
     */
    protected EventListenerList mSlaveStatusChangeListenerList = new EventListenerList();
    protected EventListenerList mExpanderStatusChangeListenerList = new EventListenerList();
    protected EventListenerList mInputStereoStatusChangeListenerList = new EventListenerList();
    /**
     * Set true by ConnectToFirstStageBox and false by DisableReportRemovedExpanderError. While it
     * is false, NewExpanderConnected returns at once and RemoveExpanderStageBoxDiscoveryObjects
     * reports no removal error.
     */
    private volatile boolean mReportRemovedExpanderError;
    
    /**
     * Atomic check-and-increment under mSessionLock that succeeds only for the current value. With
     * mSessionFlag at 3, a call with 3 moves it to 4 and returns true; a second call with 3, or
     * any call with 2, is traced and refused.
     */
    protected boolean AdvanceSessionFlag(final int SessionFlag)
    {
        synchronized(mSessionLock)
        {
            if (SessionFlag != mSessionFlag)
            {
                cUtilityMethods.SendTrace("ciLiveManagerBase:AdvanceSessionFlag("+SessionFlag+") denied. "+Thread.currentThread().getName(), mTraceManager, false);
                return false;
            }
            mSessionFlag ++;
            return true;
        }
    }

    public void Restart(final int SessionFlag)
    {
        Restart(SessionFlag, 0);
    }

    /**
     * A stale SessionFlag returns silently after the denial trace, so ContinueRestart runs at most
     * once per session value.
     */
    public void Restart(final int SessionFlag, final long Delay)
    {
        if (!AdvanceSessionFlag(SessionFlag)) return;
        cUtilityMethods.SendTrace("ciLiveManagerBase:Restart("+SessionFlag+") "+Thread.currentThread().getName(), mTraceManager, false);
        ContinueRestart(Delay);
    }

    /**
     * Called only after the session flag has advanced; Delay is passed through unchanged from
     * Restart.
     */
    protected abstract void ContinueRestart(final long Delay);
    
    /**
     * Runs InvokeAndWaitDestruct on the event dispatch thread and waits for it. When already on
     * that thread it calls directly, because SwingUtilities.invokeAndWait throws an Error if
     * called from the dispatch thread.
     */
    protected void Destruct()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            InvokeAndWaitDestruct();
        }
        else
        {
            // An interrupt while waiting, or an exception thrown inside InvokeAndWaitDestruct, is
            // caught and ignored, so neither reaches the caller.
            try
            {
                SwingUtilities.invokeAndWait(new Runnable() 
                {
                    public void run()
                    {
                        InvokeAndWaitDestruct();
                    }
                });
            }
            catch (InterruptedException ie){}
            catch (InvocationTargetException ite){}
        }
    }
    
    /**
     * Run on the event dispatch thread by Destruct.
     */
    protected abstract void InvokeAndWaitDestruct();
    
    /**
     * Destructs each listed manager in turn and nulls its field, so a repeated call skips what is
     * already gone and the getters afterwards return null.
     */
    protected void DestroyManagers()
    {
         if (mAudioSourceDetailsManager != null)
         {
             mAudioSourceDetailsManager.Destruct();
             mAudioSourceDetailsManager = null;
         }
         if (mChannelMapperDiscoveryManager != null)
         {
             mChannelMapperDiscoveryManager.Destruct();
             mChannelMapperDiscoveryManager = null;
         }
         if (mSourceSelectOptionsManager != null)
         {
             mSourceSelectOptionsManager.Destruct();
             mSourceSelectOptionsManager = null;
         }
         if (mMIDISettingsManager != null)
         {
             mMIDISettingsManager.Destruct();
             mMIDISettingsManager = null;
         }
         if (mPatchIntermediateManager != null)
         {
             mPatchIntermediateManager.Destruct();
             mPatchIntermediateManager = null;
         }
         if (mPatchNameDescriptionManager != null)
         {
             mPatchNameDescriptionManager.Destruct();
             mPatchNameDescriptionManager = null;
         }
         if (mSceneSafesManager != null)
         {
             mSceneSafesManager.Destruct();
             mSceneSafesManager = null;
         }
         if (mNameAndColourManager != null)
         {
             mNameAndColourManager.Destruct();
             mNameAndColourManager = null;
         }
         if (miDRLiveMeteringRepeaterManager != null)
         {
             miDRLiveMeteringRepeaterManager.Destruct();
             miDRLiveMeteringRepeaterManager = null;
         }
         if (mRS485DeviceBrowser != null)
         {
             mRS485DeviceBrowser.Destruct();
             mRS485DeviceBrowser = null;
         }
         for(int i = 0; i < 2; i++)
         {
             if (mStageBoxOptionCardManagers[i] != null)
             {
                 mStageBoxOptionCardManagers[i].Destruct();
                 mStageBoxOptionCardManagers[i] = null;
             }
         }
         // The user profile manager is only dropped; no Destruct call is made on it.
         if (mUserProfileManager != null)
         {
             mUserProfileManager = null;
         }
         if (mMasterExpanderMapper != null)
         {
             mMasterExpanderMapper.Destruct();
             mMasterExpanderMapper = null;
         }
         if (mFXUnitIOModeMonitor != null)
         {
             mFXUnitIOModeMonitor.Destruct();
             mFXUnitIOModeMonitor = null;
         }
         if (mSceneSafesManager != null)
         {
             mSceneSafesManager.Destruct();
             mSceneSafesManager = null;
         }
    }
    
    /**
     * Final step of teardown. It swaps in empty listener lists, flushes both trace buffers, bumps
     * the session counter so a flag captured before teardown can no longer restart, and then
     * returns the display state to NULL.
     */
    protected void InvokeAndWaitDestructComplete()
    {
         mSlaveStatusChangeListenerList = new EventListenerList();
         mExpanderStatusChangeListenerList = new EventListenerList();
         mInputStereoStatusChangeListenerList = new EventListenerList();
         if (mTraceManager != null)
         {
             mTraceManager.FlushTraceBuffer();
             mTraceManager.FlushTraceErrorBuffer();
         }
         cUtilityMethods.SendTrace("ciLiveManagerBase::InvokeAndWaitDestructComplete() completed "+Thread.currentThread().getName(), mTraceManager, false);
         // Incremented under the same lock as AdvanceSessionFlag, so a concurrent Restart cannot
         // check and advance the old value at the same moment.
         synchronized(mSessionLock)
         {
             mSessionFlag++;
         }
         // NULL can be reached only from DESTROYING and only on the event dispatch or main thread,
         // so a refusal means the state was not DESTROYING or the thread was wrong; it is traced,
         // not thrown.
         if (!SetDisplayState(eDisplayState.NULL))
         {
             cUtilityMethods.SendTrace("ciLiveManagerBase::InvokeAndWaitDestructComplete() Denied access to SetDisplayState(eDisplayState.NULL). Find out why and how please", mTraceManager, false);
         }
    }
    
    /**
     * Forgets the master and empties the created lists and every fully connected slot. It does not
     * unregister anything, touch the removed lists or reset the event logger flags.
     */
    private synchronized void ResetStageBoxDiscoveryObjectLists()
    {
        mMasterStageBoxDiscoveryObject = null;
        mCreatedStageBoxDiscoveryObjects.clear();
        Arrays.fill(mFullyConnectedStageBoxDiscoveryObjects, null);
        Arrays.fill(mFullyConnectedSlaveStageBoxDiscoveryObjects, null);

        mCreatedExpanderStageBoxDiscoveryObjects.clear();
        Arrays.fill(mFullyConnectedExpanderStageBoxDiscoveryObjects, null);
    }
    
    /**
     * Copies both created lists and resets all lists while holding the monitor, then unregisters
     * each copied object after leaving that block, so Unregister is not called from inside it and
     * finds the lists already empty.
     */
    protected void DestroyDiscoveryObjects()
    {
        final Vector<cStageBoxDiscoveryObject> StageBoxDiscoveryObjectsToUnregister = new Vector<cStageBoxDiscoveryObject>(4);
        synchronized(this)
        {
            StageBoxDiscoveryObjectsToUnregister.addAll(mCreatedStageBoxDiscoveryObjects);
            StageBoxDiscoveryObjectsToUnregister.addAll(mCreatedExpanderStageBoxDiscoveryObjects);
            ResetStageBoxDiscoveryObjectLists();
        }
        
        for(cStageBoxDiscoveryObject StageBoxDiscoveryObject: StageBoxDiscoveryObjectsToUnregister)
        {
            StageBoxDiscoveryObject.Unregister();
        }
        
        // The surface object is unregistered last and nulled, so later connection checks see no
        // surface.
        if (mDL5000DiscoveryObject != null) 
        {
            mDL5000DiscoveryObject.Unregister();
            mDL5000DiscoveryObject = null;
        }        
    }
    
    /**
     * Starts a session from one host. The host is expected to end in '/', for example "rack/"; a
     * longer string without it is traced as malformed but still used. Objects already created are
     * traced, and the reset below then drops them from the lists without unregistering them.
     */
    protected void ConnectToFirstStageBox(String HostName)
    {
        // Re-enables expander error reporting for the new session after any earlier
        // DisableReportRemovedExpanderError.
        mReportRemovedExpanderError = true;
        if((HostName.length() > 1) && (HostName.charAt(HostName.length()-1) != '/'))
        {
            cUtilityMethods.SendTrace("HostName:\""+HostName+"\" malformed", mTraceManager, true);
        }
        if(mCreatedStageBoxDiscoveryObjects.size() > 0)
        {
            cUtilityMethods.SendTrace(""+mCreatedStageBoxDiscoveryObjects.size()+" already created", mTraceManager, true);
        }
        
        mFirstStageBoxConnectionString = HostName;
        
        ResetStageBoxDiscoveryObjectLists();
        
        final int StageBoxIndex = mStageBoxDiscoveryObjectIndex.incrementAndGet();
        
        // Only this first object is built with the boolean argument true; the objects created
        // later for a master, slave or expander all pass false. Its IP argument is null and its
        // type argument 0.
        StageBoxDiscoveryObjectCreated(new cStageBoxDiscoveryObject(this,
                                                           null,
                                                           0,
                                                           String.format("StageBox Discovery Object %02d", StageBoxIndex), 
                                                           String.format("%s RS485NamingInt %02d", "Stagebox", StageBoxIndex),
                                                           String.format("PreAmp Option Manager %02d", StageBoxIndex),
                                                           String.format("StageBox IOCard Scene Safe Discovery Object %02d", StageBoxIndex), 
                                                           mFirstStageBoxConnectionString,
                                                           true, 
                                                           mMustAskForChannelSelectorInstanceNumber));
    }
    
    public String GetFirstStageBoxConnectionString()
    {
        return mFirstStageBoxConnectionString;
    }
    
    /**
     * Called when a unit has answered part of its enquiry. The event logger is connected first, so
     * expanders get one before returning. A non-expander that reports a slave type while no master
     * is known makes this build a discovery object for the master address that slave reports.
     */
    public void StageBoxPartialEnquiryComplete(cStageBoxDiscoveryObjectBase PartialEnquiryCompleteStageBoxDiscoveryObject)
    {
        cUtilityMethods.SendTrace("Mix Rack partial Enquiry Complete. "+PartialEnquiryCompleteStageBoxDiscoveryObject.GetHostName(), mTraceManager, false);
        ConnectStageBoxEventLogger(PartialEnquiryCompleteStageBoxDiscoveryObject);
        
        if(PartialEnquiryCompleteStageBoxDiscoveryObject.IsExpander()) 
        {
            return;
        }
        
        final ciLiveIdentity.eMultiBoxMixRackType Type = PartialEnquiryCompleteStageBoxDiscoveryObject.GetMultiBoxMixRackType();
        
        if((Type != null) && Type.IsSlaveType() && (mMasterStageBoxDiscoveryObject == null))
        {
            final int StageBoxIndex = mStageBoxDiscoveryObjectIndex.incrementAndGet();
            
            // Carries the slave's IP as an integer and its type ordinal, unlike the objects built
            // from a host name alone.
            cStageBoxDiscoveryObject MasterStageBoxDiscoveryObject = new cStageBoxDiscoveryObject(this, 
                                                             PartialEnquiryCompleteStageBoxDiscoveryObject.GetIPAddressAsInteger(),
                                                             Type.ordinal(),
                                                             String.format("StageBox Discovery Object %02d", StageBoxIndex),
                                                             String.format("%s RS485NamingInt %02d", "Stagebox", StageBoxIndex),
                                                             String.format("PreAmp Option Manager %02d", StageBoxIndex),
                                                             String.format("StageBox IOCard Scene Safe Discovery Object %02d", StageBoxIndex), 
                                                             PartialEnquiryCompleteStageBoxDiscoveryObject.GetMasterSBAddress(),
                                                             false, 
                                                             mMustAskForChannelSelectorInstanceNumber);
            StageBoxDiscoveryObjectCreated(MasterStageBoxDiscoveryObject);
        }
    }
    
    /**
     * Called when a unit's initial enquiry ends, whether or not it succeeded. The argument must be
     * a cStageBoxDiscoveryObject or the cast throws. A connected unit is slotted first, under the
     * monitor, so the counts read by the later checks include it.
     */
    public void StageBoxInitialEnquiryComplete(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObjectBase)
    {
        cStageBoxDiscoveryObject InitialEnquiryCompleteStageBoxDiscoveryObject = (cStageBoxDiscoveryObject)StageBoxDiscoveryObjectBase;
        cUtilityMethods.SendTrace("Mix Rack Initial Enquiry Complete. "+InitialEnquiryCompleteStageBoxDiscoveryObject.GetHostName(), mTraceManager, false);
        final ciLiveIdentity.eMultiBoxMixRackType MultiBoxMixRackType = InitialEnquiryCompleteStageBoxDiscoveryObject.GetMultiBoxMixRackType();
        final boolean IsExpander = InitialEnquiryCompleteStageBoxDiscoveryObject.IsExpander();
        
        if (InitialEnquiryCompleteStageBoxDiscoveryObject.GetIsUnitConnected())
        {
            synchronized(this)
            {
                AddStageBoxDiscoveryObject(InitialEnquiryCompleteStageBoxDiscoveryObject);
            }
        }
        // Units that know their role get status-specific handling; a unit that is neither an
        // expander nor typed falls to the else branch.
        if(IsExpander || (MultiBoxMixRackType != null))
        {
            switch(InitialEnquiryCompleteStageBoxDiscoveryObject.GetConnectionStatus())
            {
                case CONNECTED:
                {
                    // A connected expander or slave is announced here; a connected master needs no
                    // announcement and goes on to the check after the switch.
                    if(IsExpander)
                    {
                        ExpanderChangedActions(InitialEnquiryCompleteStageBoxDiscoveryObject, cExpanderStatusChangeEvent.eExpanderStatus.EXPANDER_ADDED);
                    }
                    else if(MultiBoxMixRackType.IsSlaveType())
                    {
                        SlaveChangedActions(InitialEnquiryCompleteStageBoxDiscoveryObject, cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED);
                    }
                    break;
                }
                case CONNECTION_FAILED:
                {
                    cUtilityMethods.SendTrace(InitialEnquiryCompleteStageBoxDiscoveryObject.GetHostName()+ ": "+ InitialEnquiryCompleteStageBoxDiscoveryObject.GetConnectionErrorCode(), mTraceManager, false);
                    break;
                }
                case UNCONNECTED:
                {
                    // The last argument is true only for expanders and slaves, so a master that
                    // has not connected is traced with false.
                    cUtilityMethods.SendTrace(InitialEnquiryCompleteStageBoxDiscoveryObject.GetHostName()+" has not connected", mTraceManager, IsExpander || MultiBoxMixRackType.IsSlaveType());
                    break;
                }
            }
            // Only a typed master moves the overall check forward; slaves and expanders are
            // awaited by the re-posting loops in CheckForSlaves and CheckForExpanders.
            if(!IsExpander && !MultiBoxMixRackType.IsSlaveType()) CheckEveryoneIsConnectedAndProceed();
        }
        else
        {
            // An untyped unit proceeds only while no master is known. With the master still null,
            // CheckEveryoneIsConnectedAndProceed ends in InitialEnquiryInComplete, unless the
            // surface is still UNCONNECTED, in which case it returns and waits.
            if(mMasterStageBoxDiscoveryObject == null)
            {
                CheckEveryoneIsConnectedAndProceed();
            }
            else
            {
                cUtilityMethods.SendTrace(InitialEnquiryCompleteStageBoxDiscoveryObject.GetHostName()+" has not connected", mTraceManager, true); 
            }
        }
    }

    /**
     * Decides whether the first stage of connection has finished. It returns without acting while
     * the surface or master is still UNCONNECTED, since that unit's own enquiry callback will call
     * again; otherwise both must exist and report connected. With the surface connected but no
     * master, the flag becomes false and InitialEnquiryInComplete runs.
     */
    protected void CheckEveryoneIsConnectedAndProceed()
    {
        if((mDL5000DiscoveryObject != null) && (mDL5000DiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.UNCONNECTED))
        {
            return;
        }
        if((mMasterStageBoxDiscoveryObject != null) && (mMasterStageBoxDiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.UNCONNECTED))
        {
            return;
        }
        boolean EveryoneConnectedSucessfully = true;

        if(mDL5000DiscoveryObject != null)
        {
            EveryoneConnectedSucessfully &= (mDL5000DiscoveryObject.GetIsUnitConnected());
        }
        else
        {
            EveryoneConnectedSucessfully = false;
        }
        
        if(mMasterStageBoxDiscoveryObject != null)
        {
            EveryoneConnectedSucessfully &= (mMasterStageBoxDiscoveryObject.GetIsUnitConnected());
        }
        else
        {
            EveryoneConnectedSucessfully = false;
        }
        
        if(EveryoneConnectedSucessfully)
        {
            // Expanders are settled before slaves: CheckForExpanders hands on to CheckForSlaves,
            // which ends in AllConnectionsEstablished.
            ConfirmStageBoxDiscoveryListSizes();
            CheckForExpanders();
        }
        else
        {
            InitialEnquiryInComplete();
        }
    }
    
    /**
     * While the connected expander count is below the created count and any expander is still
     * connecting, this re-posts itself to the event queue. It does not block the queue while it
     * waits. Once every missing expander has failed, it proceeds with those that connected.
     */
    private void CheckForExpanders()
    {
        // Equal counts, including zero created and zero connected, go straight to the slave check.
        final int NumberOfFullyConnectedExpanders = GetArrayListExpanderStageBoxDiscoveryObjects().size();
        final int NumberOfCreatedExpanders = mCreatedExpanderStageBoxDiscoveryObjects.size();
        if(NumberOfFullyConnectedExpanders == NumberOfCreatedExpanders)
        {
            CheckForSlaves();
        }
        else
        {
            boolean ContinueWaiting = false;
            for(cStageBoxDiscoveryObject StageBoxDiscoveryObject: mCreatedExpanderStageBoxDiscoveryObjects)
            {
                // A pending expander is one that has neither failed nor connected; a single such
                // expander keeps the wait going.
                if((StageBoxDiscoveryObject.GetConnectionStatus() != cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED) && !StageBoxDiscoveryObject.GetIsUnitConnected())
                {
                    ContinueWaiting = true;
                }
            }
            if(ContinueWaiting)
            {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run()
                    {
                        CheckForExpanders();
                    }
                });
            }
            else
            {
                // just try with as many expanders as we managed to get
                CheckForSlaves();
            }
        }
    }

    /**
     * Waits until every created stage box is connected, but stops waiting as soon as any created
     * box has failed and proceeds with those that connected. Before AllConnectionsEstablished it
     * sets the expected stereo-status count to the connected count; with master and slave created
     * and the slave failed, that count is 1 and the master proceeds alone.
     */
    private void CheckForSlaves()
    {
        final int NumberOfFullyConnectedStageboxes = GetArrayListStageBoxDiscoveryObjects().size();
        if(mCreatedStageBoxDiscoveryObjects.size() > NumberOfFullyConnectedStageboxes)
        {
            for(cStageBoxDiscoveryObject Created: mCreatedStageBoxDiscoveryObjects)
            {
                if(Created.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED)
                {
                    mStereoStatusExpectedCount = NumberOfFullyConnectedStageboxes;
                    AllConnectionsEstablished();
                    return;
                }
            }
            // No failure yet and some box still short, so the check runs again on a later pass of
            // the event queue.
            SwingUtilities.invokeLater(new Runnable() 
            {
                
                public void run()
                {
                    CheckForSlaves();
                }
            });
        }
        else
        {
            mStereoStatusExpectedCount = NumberOfFullyConnectedStageboxes;
            AllConnectionsEstablished();
        }
    }
    
    /**
     * The first non-slave claimant becomes master and its stereo events are enabled. A repeat
     * claim by the same object is ignored silently; a claim by any other object, or by a slave, is
     * traced as an error and ignored.
     */
    public synchronized void ClaimMaster(cStageBoxDiscoveryObject Master)
    {
        cUtilityMethods.SendTrace("ClaimMaster() "+Master.GetHostName()+" "+Master.GetUnitName(), mTraceManager, false);
        if((mMasterStageBoxDiscoveryObject == null) && (!Master.GetSlaveStageBox()))
        {
            mMasterStageBoxDiscoveryObject = Master;
            IPStereoEventsAreNowValid(Master);
        }
        else
        {
            if(mMasterStageBoxDiscoveryObject != Master)
            {
                cUtilityMethods.SendTrace(Master.GetUnitName()+" claiming Master but "+((mMasterStageBoxDiscoveryObject != null) ? mMasterStageBoxDiscoveryObject.GetUnitName() : "none")+" is our Master", mTraceManager, true);
                return;
            }
        }
    }
    
    /**
     * Sets the expected count to 1 only while the box fires its event, so a stereo status reported
     * back during that call fires listeners on its own; afterwards the expectation becomes the
     * number of connected stage boxes.
     */
    private void IPStereoEventsAreNowValid(cStageBoxDiscoveryObject StageBox)
    {
        mStereoStatusExpectedCount = 1;
        StageBox.SetIPStereoEventsValidAndFireEvent();
        mStereoStatusExpectedCount = GetArrayListStageBoxDiscoveryObjects().size();
    }
    
    /**
     * Reconciles the slave list with the slave addresses the master reports, and honours only the
     * current master's report. Under the monitor it sorts created objects into kept and removed
     * and collects reported addresses that no kept object covers. Outside the monitor it removes
     * the stale objects with their connection threads closed and starts a discovery object for
     * each missing address.
     */
    public void NewSlaveConnected(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObjectWithNewSlave, boolean Error)
    {
        final Vector<String> HostNamesToConnectTo = new Vector<String>(1);
        final Vector<cStageBoxDiscoveryObject> RemoveMixRacks = new Vector<cStageBoxDiscoveryObject>(1); 
        synchronized(this)
        {
            if(mMasterStageBoxDiscoveryObject != StageBoxDiscoveryObjectWithNewSlave)
            {
                return;
            }
            final Integer[] SlaveIPs = mMasterStageBoxDiscoveryObject.GetConnectedSlavesIPAddresses();
            final Vector<cStageBoxDiscoveryObject> PreserveMixRacks = new Vector<cStageBoxDiscoveryObject>(1);
            PreserveMixRacks.add(mMasterStageBoxDiscoveryObject);
            // Reported position i holds slave type ordinal i+1, since ordinal 0 is the master. A
            // matching object typed for that position is kept; one typed for another position is
            // not, so it is removed below and a new object is started for the same address.
            for(int i = 0; i < SlaveIPs.length; i++)
            {
                if(SlaveIPs[i] != null)
                {
                    cStageBoxDiscoveryObject MatchingDiscObj = null;
                    for(cStageBoxDiscoveryObject StageBoxDiscoveryObject: mCreatedStageBoxDiscoveryObjects)
                    {
                        if((StageBoxDiscoveryObject != mMasterStageBoxDiscoveryObject) && StageBoxDiscoveryObject.CompareToIntIP(SlaveIPs[i]))
                        {
                            MatchingDiscObj = StageBoxDiscoveryObject;
                            break;
                        }
                    }
                    if(MatchingDiscObj != null)
                    {
                        ciLiveIdentity.eMultiBoxMixRackType Type = MatchingDiscObj.GetMultiBoxMixRackType();
                        if(Type != null)
                        {
                            if(Type.ordinal() == (i + 1))
                            {
                                PreserveMixRacks.add(MatchingDiscObj);
                            }
                        }
                        else
                        {
                            // An untyped match is kept, and any box already in slave slot i is
                            // marked for removal in its place.
                            PreserveMixRacks.add(MatchingDiscObj);
                            if(mFullyConnectedSlaveStageBoxDiscoveryObjects[i] != null)
                            {
                                RemoveMixRacks.add(mFullyConnectedSlaveStageBoxDiscoveryObjects[i]);
                            }
                        }
                    }
                }
            }
            // Every created object not kept is marked for removal; the master is safe from this
            // because it was kept first.
            for(final cStageBoxDiscoveryObject StageBoxDiscoveryObject: mCreatedStageBoxDiscoveryObjects)
            {
                if(!(PreserveMixRacks.contains(StageBoxDiscoveryObject)) && !RemoveMixRacks.contains(StageBoxDiscoveryObject))
                {
                    RemoveMixRacks.add(StageBoxDiscoveryObject);
                }
            }
            for(final cStageBoxDiscoveryObject StageBoxDiscoveryObject: mCreatedStageBoxDiscoveryObjects)
            {
                if(!(PreserveMixRacks.contains(StageBoxDiscoveryObject)) && !RemoveMixRacks.contains(StageBoxDiscoveryObject))
                {
                    PreserveMixRacks.add(StageBoxDiscoveryObject);
                }
            }
            // A reported address counts as covered only by a kept non-master object; otherwise it
            // is queued as a dotted address with the trailing '/' that host names here carry.
            for(int i = 0; i < SlaveIPs.length; i++)
            {
                if(SlaveIPs[i] != null)
                {
                    boolean Connected = false;
                    for(final cStageBoxDiscoveryObject StageBoxDiscoveryObject: PreserveMixRacks)
                    {
                        if((StageBoxDiscoveryObject != mMasterStageBoxDiscoveryObject) && StageBoxDiscoveryObject.CompareToIntIP(SlaveIPs[i]))
                        {
                            Connected = true;
                            break;
                        }
                    }
                    if(!Connected)
                    {
                        HostNamesToConnectTo.add(cUtilityMethods.ConvertIntToDotedIPAdress(SlaveIPs[i])+"/");
                    }
                }
            }
        }
        // Removal runs before new objects are created and outside the monitor; the true argument
        // closes the removed objects' connection threads.
        RemoveStageBoxDiscoveryObjects(RemoveMixRacks, true, Error);
        for(String HostName: HostNamesToConnectTo)
        {
            cUtilityMethods.SendEvent("Master Mix Rack has Slave " + HostName.replace("/","") + " : Starting connection", mTraceManager, false);
            final int StageBoxIndex = mStageBoxDiscoveryObjectIndex.incrementAndGet();
            
            cStageBoxDiscoveryObject StageBoxDiscoveryObject = new cStageBoxDiscoveryObject(this, 
                                                        null,
                                                        0,
                                                        String.format("StageBox Discovery Object %02d", StageBoxIndex), 
                                                        String.format("%s RS485NamingInt %02d", "Stagebox", StageBoxIndex),
                                                        String.format("PreAmp Option Manager %02d", StageBoxIndex),
                                                        String.format("StageBox IOCard Scene Safe Discovery Object %02d", StageBoxIndex), 
                                                        HostName,
                                                        false, 
                                                        mMustAskForChannelSelectorInstanceNumber);
            
            StageBoxDiscoveryObjectCreated(StageBoxDiscoveryObject);
        }
    }
    
    /**
     * Expander counterpart of NewSlaveConnected, skipped entirely once expander error reporting is
     * disabled. Reported position i matches expander type ordinal i directly, with no master
     * offset, and only the created expander list is searched.
     */
    public void NewExpanderConnected(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObjectWithNewExpander, boolean Error)
    {
        if(mReportRemovedExpanderError == false) 
        {
            cUtilityMethods.SendTrace("NewExpanderConnected("+StageBoxDiscoveryObjectWithNewExpander.GetHostName()+", "
                    + StageBoxDiscoveryObjectWithNewExpander.GetUnitName() + ", Error:" + Error+") but mReportRemovedExpanderError: "
                    + mReportRemovedExpanderError, mTraceManager, false);
            return;
        }
        final Vector<String> HostNamesToConnectTo = new Vector<String>(2);
        final Vector<cStageBoxDiscoveryObject> RemoveMixRacks = new Vector<cStageBoxDiscoveryObject>(2); 
        synchronized(this)
        {
            if(mMasterStageBoxDiscoveryObject != StageBoxDiscoveryObjectWithNewExpander)
            {
                return;
            }
            final Integer[] ExpanderIPs = mMasterStageBoxDiscoveryObject.GetConnectedExpanderIPAddresses();
            final Vector<cStageBoxDiscoveryObject> PreserveMixRacks = new Vector<cStageBoxDiscoveryObject>(2);
            PreserveMixRacks.add(mMasterStageBoxDiscoveryObject);
            for(int i = 0; i < ExpanderIPs.length; i++)
            {
                if(ExpanderIPs[i] != null)
                {
                    cStageBoxDiscoveryObject MatchingDiscObj = null;
                    // Stops at the first created expander with this address.
                    for(Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjectIterator = mCreatedExpanderStageBoxDiscoveryObjects.iterator(); StageBoxDiscoveryObjectIterator.hasNext() && MatchingDiscObj == null;)
                    {
                        final cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjectIterator.next();
                        if(StageBoxDiscoveryObject.CompareToIntIP(ExpanderIPs[i]))
                        {
                            MatchingDiscObj = StageBoxDiscoveryObject;
                        }
                    }
                    if(MatchingDiscObj != null)
                    {
                        ciLiveIdentity.eExpanderMixRackType Type = MatchingDiscObj.GetExpanderMixRackType();
                        if(Type != null)
                        {
                            if(Type.ordinal() == i)
                            {
                                PreserveMixRacks.add(MatchingDiscObj);
                            }
                        }
                        else
                        {
                            PreserveMixRacks.add(MatchingDiscObj);
                            // An untyped match is kept, and any expander already in slot i is
                            // marked for removal in its place.
                            if(mFullyConnectedExpanderStageBoxDiscoveryObjects[i] != null)
                            {
                                RemoveMixRacks.add(mFullyConnectedExpanderStageBoxDiscoveryObjects[i]);
                            }
                        }
                    }
                }
            }
            for(final cStageBoxDiscoveryObject StageBoxDiscoveryObject: mCreatedExpanderStageBoxDiscoveryObjects)
            {
                if(!(PreserveMixRacks.contains(StageBoxDiscoveryObject)) && !RemoveMixRacks.contains(StageBoxDiscoveryObject))
                {
                    RemoveMixRacks.add(StageBoxDiscoveryObject);
                }
            }
            for(final cStageBoxDiscoveryObject StageBoxDiscoveryObject: mCreatedExpanderStageBoxDiscoveryObjects)
            {
                if(!(PreserveMixRacks.contains(StageBoxDiscoveryObject)) && !RemoveMixRacks.contains(StageBoxDiscoveryObject))
                {
                    PreserveMixRacks.add(StageBoxDiscoveryObject);
                }
            }
            for(int i = 0; i < ExpanderIPs.length; i++)
            {
                if(ExpanderIPs[i] != null)
                {
                    boolean Connected = false;
                    // Unlike the slave version, the master is not skipped when checking whether an
                    // address is already covered.
                    for(Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjectIterator = PreserveMixRacks.iterator(); StageBoxDiscoveryObjectIterator.hasNext() && !Connected;)
                    {
                        final cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjectIterator.next();
                        if(StageBoxDiscoveryObject.CompareToIntIP(ExpanderIPs[i]))
                        {
                            Connected = true;
                        }
                    }
                    if(!Connected)
                    {
                        HostNamesToConnectTo.add(cUtilityMethods.ConvertIntToDotedIPAdress(ExpanderIPs[i])+"/");
                    }
                }
            }
        }
        // Expanders are removed with their connection threads closed, outside the monitor, before
        // new ones are started.
        RemoveExpanderStageBoxDiscoveryObjects(RemoveMixRacks, true, Error);
        for(String HostName: HostNamesToConnectTo)
        {
            cUtilityMethods.SendEvent("Master Mix Rack has Expander " + HostName.replace("/","") + " : Starting connection", mTraceManager, false);
            final int StageBoxIndex = mStageBoxDiscoveryObjectIndex.incrementAndGet();
            
            cStageBoxDiscoveryObject StageBoxDiscoveryObject = new cStageBoxDiscoveryObject(this, 
                                                        null,
                                                        0,
                                                        String.format("StageBox Discovery Object %02d", StageBoxIndex),
                                                        String.format("%s RS485NamingInt %02d", "Stagebox", StageBoxIndex),
                                                        String.format("PreAmp Option Manager %02d", StageBoxIndex),
                                                        String.format("StageBox IOCard Scene Safe Discovery Object %02d", StageBoxIndex), 
                                                        HostName,
                                                        false, 
                                                        mMustAskForChannelSelectorInstanceNumber);
            
            ExpanderStageBoxDiscoveryObjectCreated(StageBoxDiscoveryObject);
        }
    }
    
    /**
     * Called from CheckForSlaves once connection has settled, after the expected stereo-status
     * count has been set.
     */
    protected abstract void AllConnectionsEstablished();
    
    /**
     * From this class it receives the surface object or a stage box treated as master, and never
     * an expander.
     */
    protected abstract void TriggerLostComms(cDiscoveryObjectBase StageBoxDiscoveryObject);
    
    /**
     * True when the type is known and not a slave, or when no master is known at all. A null type
     * with a master present gives false; a null type with no master gives true.
     */
    private boolean TreatAsMaster(ciLiveIdentity.eMultiBoxMixRackType Type)
    {
        return ((Type != null) && !Type.IsSlaveType()) || (mMasterStageBoxDiscoveryObject == null);
    }
    
    /**
     * Called with a host name that lacks the trailing '/', and matched against each stored name
     * with its last character dropped, so stored names must be non-empty. Bans the surface or a
     * stage box treated as master. The removed list is searched only when neither current list
     * matched. Returns whether the host was banned.
     */
    public boolean ConnectionThreadLostCommsSoBanHostName(String HostName)
    {
        cUtilityMethods.SendTrace("ciLiveManagerBase::ConnectionThreadLostCommsSoBanHostName(\""+HostName+"\")", mTraceManager, false);
        boolean BanHostName = false;
        boolean Found = false;
        
        if((mDL5000DiscoveryObject != null) && (mDL5000DiscoveryObject.GetHostName().substring(0, mDL5000DiscoveryObject.GetHostName().length()-1).equals(HostName)))
        {
            BanHostName = true;
            Found = true;
        }
        
        if(!Found)
        {
            for(Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = GetCreatedStageBoxDiscoveryObjects(); StageBoxDiscoveryObjects.hasNext();)
            {
                final cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
                if(StageBoxDiscoveryObject.GetHostName().substring(0, StageBoxDiscoveryObject.GetHostName().length()-1).equals(HostName))
                {
                    final ciLiveIdentity.eMultiBoxMixRackType Type = StageBoxDiscoveryObject.GetMultiBoxMixRackType();
                    
                    BanHostName = TreatAsMaster(Type);
                    Found = true;
                    break;
                }
            }
            // An expander match only sets Found, leaving BanHostName as it was, so expanders are
            // never banned here.
            for(Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = GetCreatedExpanderStageBoxDiscoveryObjects(); StageBoxDiscoveryObjects.hasNext();)
            {
                final cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
                if(StageBoxDiscoveryObject.GetHostName().substring(0, StageBoxDiscoveryObject.GetHostName().length()-1).equals(HostName))
                {
                    Found = true;
                    break;
                }
            }
        }        
        if(!Found)
        {
            for(Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mRemovedStageBoxDiscoveryObjects.iterator(); StageBoxDiscoveryObjects.hasNext();)
            {
                final cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
                if(StageBoxDiscoveryObject.GetHostName().substring(0, StageBoxDiscoveryObject.GetHostName().length()-1).equals(HostName))
                {
                    final ciLiveIdentity.eMultiBoxMixRackType Type = StageBoxDiscoveryObject.GetMultiBoxMixRackType();
                    
                    BanHostName = TreatAsMaster(Type);
                    Found = true;
                    break;
                }
            }
        }
        if(BanHostName)
        {
            mAHNet.GetNetConnt().AddBannedHostName(HostName);
        }
        return BanHostName;
    }
    
    /**
     * Handles a connection thread closed by lost comms. The surface is handled at once; a stage
     * box or expander has its removal posted to the event dispatch thread, with false for closing
     * the thread and true for error. Returns true when the host matched a known object.
     */
    public boolean ConnectionThreadClosedFromLostComms(String HostName)
    {
        cUtilityMethods.SendTrace("ciLiveManagerBase::ConnectionThreadLostComms(\""+HostName+"\")", mTraceManager, false);
        if((mDL5000DiscoveryObject != null) && (mDL5000DiscoveryObject.GetHostName().substring(0, mDL5000DiscoveryObject.GetHostName().length()-1).equals(HostName)))
        {
            // Stops the wait for the system builder before lost comms is raised for the surface.
            if(mAHNet != null) mAHNet.StopWaitingForSystemBuilder();
            TriggerLostComms(mDL5000DiscoveryObject);
            return true;
        }
        for(Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = GetCreatedStageBoxDiscoveryObjects(); StageBoxDiscoveryObjects.hasNext();)
        {
            final cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
            if(StageBoxDiscoveryObject.GetHostName().substring(0, StageBoxDiscoveryObject.GetHostName().length()-1).equals(HostName))
            {
                final Vector<cStageBoxDiscoveryObject> Removed = new Vector<cStageBoxDiscoveryObject>(1,1);
                Removed.add(StageBoxDiscoveryObject);
                final ciLiveIdentity.eMultiBoxMixRackType Type = StageBoxDiscoveryObject.GetMultiBoxMixRackType();
                
                // Decided now, against the master known at this moment, not when the posted
                // removal runs.
                final boolean TriggerLostComms = TreatAsMaster(Type);
                
                if(TriggerLostComms && (mAHNet != null))
                {
                    mAHNet.StopWaitingForSystemBuilder();
                }
                SwingUtilities.invokeLater(new Runnable() 
                {
                    public void run()
                    {
                        // With false for closing the thread, RemoveStageBoxDiscoveryObjects
                        // unregisters a slotted box itself.
                        RemoveStageBoxDiscoveryObjects(Removed, false, true);
                        if(TriggerLostComms)
                        {
                            TriggerLostComms(Removed.get(0));
                        }
                    }
                });
                return true;
            }
        }
        for(Iterator<cStageBoxDiscoveryObject> ExpanderStageBoxDiscoveryObjects = GetCreatedExpanderStageBoxDiscoveryObjects(); ExpanderStageBoxDiscoveryObjects.hasNext();)
        {
            final cStageBoxDiscoveryObject StageBoxDiscoveryObject = ExpanderStageBoxDiscoveryObjects.next();
            if(StageBoxDiscoveryObject.GetHostName().substring(0, StageBoxDiscoveryObject.GetHostName().length()-1).equals(HostName))
            {
                final Vector<cStageBoxDiscoveryObject> Removed = new Vector<cStageBoxDiscoveryObject>(1,1);
                Removed.add(StageBoxDiscoveryObject);
                // Expanders are removed without raising lost comms for the session.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        RemoveExpanderStageBoxDiscoveryObjects(Removed, false, true);
                    }
                });
                return true;
            }
        }
        return false;
    }
    
    /**
     * contains uses equals, so an object already listed is not added twice.
     */
    private synchronized void StageBoxDiscoveryObjectCreated(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
    {
        if(!mCreatedStageBoxDiscoveryObjects.contains(StageBoxDiscoveryObject))
            mCreatedStageBoxDiscoveryObjects.add(StageBoxDiscoveryObject);
    }
    
    private synchronized void ExpanderStageBoxDiscoveryObjectCreated(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
    {
        if(!mCreatedExpanderStageBoxDiscoveryObjects.contains(StageBoxDiscoveryObject))
            mCreatedExpanderStageBoxDiscoveryObjects.add(StageBoxDiscoveryObject);
    }
    
    /**
     * Removes stage boxes in two phases. Under the monitor each listed object moves from the
     * created list to mRemovedStageBoxDiscoveryObjects, and a slotted one is cleared from its
     * slots and reports the disconnection. Outside the monitor every staged object loses its event
     * logger and, if asked, its connection thread, and is marked failed with LOST_COMMS; slotted
     * slaves then fire SLAVE_REMOVED.
     */
    private void RemoveStageBoxDiscoveryObjects(Vector<cStageBoxDiscoveryObject> RemovedStageBoxDiscoveryObjects, boolean CloseConnectionThread, boolean Error)
    {
        final Vector<Boolean> WasFullyConnected = new Vector<Boolean>(RemovedStageBoxDiscoveryObjects.size());
        synchronized(this)
        {
            for(cStageBoxDiscoveryObject RemovedMixRack: RemovedStageBoxDiscoveryObjects)
            {
                final ciLiveIdentity.eMultiBoxMixRackType Type = RemovedMixRack.GetMultiBoxMixRackType();
                
                if(mCreatedStageBoxDiscoveryObjects.contains(RemovedMixRack))
                {
                    mCreatedStageBoxDiscoveryObjects.remove(RemovedMixRack);
                    mRemovedStageBoxDiscoveryObjects.add(RemovedMixRack);
                }
                
                boolean Found = false;
                if(Type != null)
                {
                    if(mFullyConnectedStageBoxDiscoveryObjects[Type.ordinal()] == RemovedMixRack)
                    {
                        Found = true;
                        mFullyConnectedStageBoxDiscoveryObjects[Type.ordinal()] = null;
                        RemovedMixRack.ReportDisconnection(Error);
                        // When the connection thread will not be closed, the object is
                        // unregistered here; otherwise the close loop below unregisters it.
                        if (!CloseConnectionThread)
                        {
                            RemovedMixRack.Unregister();
                        }
                    }
                    // Only slave types reach the minus-one index, so the master at ordinal 0 never
                    // indexes -1.
                    if(Type.IsSlaveType() && (mFullyConnectedSlaveStageBoxDiscoveryObjects[Type.ordinal()-1] == RemovedMixRack))
                    {
                        mFullyConnectedSlaveStageBoxDiscoveryObjects[Type.ordinal()-1] = null;
                    }
                }
                // One entry per input object, in input order.
                WasFullyConnected.add(Found);
            }
        }
        for(cStageBoxDiscoveryObject RemovedMixRack: mRemovedStageBoxDiscoveryObjects)
        {
            DisconnectStageBoxEventLogger(RemovedMixRack);
        }
        if(CloseConnectionThread)
        {
            for(cStageBoxDiscoveryObject RemovedMixRack: mRemovedStageBoxDiscoveryObjects)
            {
                RemovedMixRack.CloseConnectionThread();
                if(RemovedMixRack.GetMultiBoxMixRackType() != null)
                {
                    RemovedMixRack.Unregister();
                }
            }
        }
        for(cStageBoxDiscoveryObject RemovedMixRack: mRemovedStageBoxDiscoveryObjects)
        {
            RemovedMixRack.SetConnectionStatus(cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED, cDiscoveryObjectBase.eConnectionErrorCode.LOST_COMMS);   
        }
        // Indexes WasFullyConnected by position in the staging list, which matches input order
        // only while each input object was in the created list and the staging list began empty.
        for(int i = 0; i < mRemovedStageBoxDiscoveryObjects.size(); i++)
        {
            if(WasFullyConnected.get(i))
            {
                cStageBoxDiscoveryObject RemovedMixRack = mRemovedStageBoxDiscoveryObjects.get(i);
                
                ciLiveIdentity.eMultiBoxMixRackType Type = RemovedMixRack.GetMultiBoxMixRackType();
                if(Type == null) Type = ciLiveIdentity.eMultiBoxMixRackType.MASTER;
                
                if(Type.IsSlaveType() )
                {
                    SlaveChangedActions(RemovedMixRack, cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_REMOVED);
                    if (Error)
                    {
                        ReportRemovedSlaveError(RemovedMixRack.GetUnitName());
                    }
                }
            }
        }
        // Emptied so the next removal starts with an empty staging list.
        mRemovedStageBoxDiscoveryObjects.clear();
    }
    
    /**
     * Expander counterpart of RemoveStageBoxDiscoveryObjects. Only types passing
     * IsFullyConnectedType have a slot, disconnections are always reported with false, and removal
     * errors are reported only while mReportRemovedExpanderError holds.
     */
    private void RemoveExpanderStageBoxDiscoveryObjects(Vector<cStageBoxDiscoveryObject> RemovedStageBoxDiscoveryObjects, boolean CloseConnectionThread, boolean Error)
    {
        final Vector<Boolean> WasFullyConnected = new Vector<Boolean>(RemovedStageBoxDiscoveryObjects.size());
        synchronized(this)
        {
            for(cStageBoxDiscoveryObject RemovedExpander: RemovedStageBoxDiscoveryObjects)
            {
                final ciLiveIdentity.eExpanderMixRackType ExpanderMixRackType = RemovedExpander.GetExpanderMixRackType();
                
                if(mCreatedExpanderStageBoxDiscoveryObjects.contains(RemovedExpander))
                {
                    mCreatedExpanderStageBoxDiscoveryObjects.remove(RemovedExpander);
                    mRemovedExpanderStageBoxDiscoveryObjects.add(RemovedExpander);
                }
                
                boolean Found = false;
                if(ExpanderMixRackType != null)
                {
                    if(ExpanderMixRackType.IsFullyConnectedType())
                    {
                        if(mFullyConnectedExpanderStageBoxDiscoveryObjects[ExpanderMixRackType.ordinal()] == RemovedExpander)
                        {
                            Found = true;
                            mFullyConnectedExpanderStageBoxDiscoveryObjects[ExpanderMixRackType.ordinal()] = null;
                            RemovedExpander.ReportDisconnection(false);
                            if (!CloseConnectionThread)
                            {
                                RemovedExpander.Unregister();
                            }
                        }
                    }
                }
                WasFullyConnected.add(Found);
                // While CONNECTED, Error stays true only if every object so far was slotted.
                // Removing a slotted and then an unslotted expander with Error true leaves Error
                // false, so neither removal is reported as an error.
                if(GetDisplayState() == eDisplayState.CONNECTED) Error &= Found;
            }
        }
        for(cStageBoxDiscoveryObject RemovedExpander: mRemovedExpanderStageBoxDiscoveryObjects)
        {
            DisconnectStageBoxEventLogger(RemovedExpander);
        }
        if(CloseConnectionThread)
        {
            for(cStageBoxDiscoveryObject RemovedExpander: mRemovedExpanderStageBoxDiscoveryObjects)
            {
                RemovedExpander.CloseConnectionThread();
                if(RemovedExpander.GetExpanderMixRackType() != null)
                {
                    RemovedExpander.Unregister();
                }
            }
        }
        for(cStageBoxDiscoveryObject RemovedMixRack : mRemovedExpanderStageBoxDiscoveryObjects)
        {
            RemovedMixRack.SetConnectionStatus(cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED, cDiscoveryObjectBase.eConnectionErrorCode.LOST_COMMS);   
        }
        for(int i = 0; i < mRemovedExpanderStageBoxDiscoveryObjects.size(); i++)
        {
            if(WasFullyConnected.get(i))
            {
                cStageBoxDiscoveryObject RemovedExpander = mRemovedExpanderStageBoxDiscoveryObjects.get(i);
                
                ExpanderChangedActions(RemovedExpander, cExpanderStatusChangeEvent.eExpanderStatus.EXPANDER_REMOVED);
                if (mReportRemovedExpanderError && Error)
                {
                    ReportRemovedExpanderError(RemovedExpander.GetExpanderMixRackType());
                }
            }
        }
        mRemovedExpanderStageBoxDiscoveryObjects.clear();
    }
    
    /**
     * Called with the unit name of a slotted slave removed while Error is true.
     */
    protected abstract void ReportRemovedSlaveError(String UnitName);
    /**
     * Called with the type of a slotted expander removed while both error reporting and Error
     * hold.
     */
    protected abstract void ReportRemovedExpanderError(ciLiveIdentity.eExpanderMixRackType ExpanderMixRackType);
    /**
     * This also stops NewExpanderConnected from reconciling until the next ConnectToFirstStageBox.
     */
    public void DisableReportRemovedExpanderError()
    {
        mReportRemovedExpanderError = false;
    }
    
    /**
     * Puts a connected object in its slot. An expander's type must be set, since its ordinal picks
     * the slot; a second expander of the same type is traced as an error and the first is kept. A
     * stage box takes the slot for its slave number only if that slot is empty, silently keeping
     * the first, and a slave also fills the slave slot at its number minus one.
     */
    private synchronized void AddStageBoxDiscoveryObject(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
    {
        if(StageBoxDiscoveryObject.IsExpander())
        {
            final int ExpanderNumber = StageBoxDiscoveryObject.GetExpanderMixRackType().ordinal();
            if(mFullyConnectedExpanderStageBoxDiscoveryObjects[ExpanderNumber] == null)
            {
                mFullyConnectedExpanderStageBoxDiscoveryObjects[ExpanderNumber] = StageBoxDiscoveryObject;
            }
            else
            {
                mTraceManager.TraceError("xDR "+(ExpanderNumber+1)+" Already Connected");
            }
        }
        else
        {
            if(mFullyConnectedStageBoxDiscoveryObjects[StageBoxDiscoveryObject.GetSlaveNumber()] == null)
            {
                mFullyConnectedStageBoxDiscoveryObjects[StageBoxDiscoveryObject.GetSlaveNumber()] = StageBoxDiscoveryObject;
            }
            if(StageBoxDiscoveryObject.GetSlaveStageBox() && (mFullyConnectedSlaveStageBoxDiscoveryObjects[StageBoxDiscoveryObject.GetSlaveNumber()-1] == null))
            {
                mFullyConnectedSlaveStageBoxDiscoveryObjects[StageBoxDiscoveryObject.GetSlaveNumber()-1] = StageBoxDiscoveryObject;
            }
        }
    }
    
    private synchronized void ConfirmStageBoxDiscoveryListSizes()
    {
    }
    
    /**
     * Slave number 0 is ignored, so only the slave gets a manager here. An add builds a fresh
     * manager in the slot; a remove destructs and clears it if one is present.
     */
    private void UpdateOptionCardManagers(cStageBoxDiscoveryObject StageBox, cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus)
    {
        if(StageBox.GetSlaveNumber() == 0) return;
        
        if (SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
        {
            mStageBoxOptionCardManagers[StageBox.GetSlaveNumber()] = new cOptionCardManager(this, StageBox);
        }
        else if (SlaveStatus == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_REMOVED)
        {
            if (mStageBoxOptionCardManagers[StageBox.GetSlaveNumber()] != null)
            {
                mStageBoxOptionCardManagers[StageBox.GetSlaveNumber()].Destruct();
                mStageBoxOptionCardManagers[StageBox.GetSlaveNumber()] = null;
            }
        }
    }
    
    /**
     * Order of effects: event log, option card manager, then each optional manager only if
     * present, then listeners, and last the stereo-status expectation, which is reset through
     * IPStereoEventsAreNowValid.
     */
    protected void SlaveChangedActions(cStageBoxDiscoveryObject ChangedSlave, cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus)
    {
        cUtilityMethods.SendEvent(SlaveStatus.toString()+" "+ChangedSlave.GetUnitName(), mTraceManager, false);
        UpdateOptionCardManagers(ChangedSlave, SlaveStatus);
        if (mPatchIntermediateManager != null)
        {
            mPatchIntermediateManager.SlaveStatusChanged(ChangedSlave, SlaveStatus);
        }
        if (miDRLiveMeteringRepeaterManager != null)
        {
            miDRLiveMeteringRepeaterManager.StageBoxHotPlugEvent(ChangedSlave, SlaveStatus);
        }
        
        if (mChannelMapperDiscoveryManager != null) mChannelMapperDiscoveryManager.SlaveChangeAction(ChangedSlave, SlaveStatus);
        FireSlaveUnitStatusChangeListener(ChangedSlave, SlaveStatus);
        IPStereoEventsAreNowValid(ChangedSlave);
    }
    
    /**
     * Creates or destructs the option card manager for the expander's type, logs the change, waits
     * on the system builder through mAHNet and then fires listeners. The expander type must be
     * set, because switching on a null enum throws, and mAHNet must be set as well.
     */
    protected void ExpanderChangedActions(cStageBoxDiscoveryObject StageBoxDiscoveryObject, cExpanderStatusChangeEvent.eExpanderStatus ExpanderStatus)
    {
        switch(ExpanderStatus)
        {
            case EXPANDER_ADDED: 
            {
                switch(StageBoxDiscoveryObject.GetExpanderMixRackType())
                {
                    case EXPANDER_1: 
                    {
                        mExpanderOptionCardManagers[0] = new cOptionCardManager(this, StageBoxDiscoveryObject);
                        break;
                    }
                    case EXPANDER_2: 
                    {
                        mExpanderOptionCardManagers[1] = new cOptionCardManager(this, StageBoxDiscoveryObject);
                        break;
                    }
                }
                cUtilityMethods.SendEvent(StageBoxDiscoveryObject.GetExpanderMixRackType().mShortName+" added : "+ StageBoxDiscoveryObject.GetUnitName(), mTraceManager, false);
                break;
            }
            case EXPANDER_REMOVED: 
            {
                switch(StageBoxDiscoveryObject.GetExpanderMixRackType())
                {
                    case EXPANDER_1: 
                    {
                        if (mExpanderOptionCardManagers[0] != null)
                        {
                            mExpanderOptionCardManagers[0].Destruct();
                            mExpanderOptionCardManagers[0] = null;
                        }
                        break;
                    }
                    case EXPANDER_2: 
                    {
                        if (mExpanderOptionCardManagers[1] != null)
                        {
                            mExpanderOptionCardManagers[1].Destruct();
                            mExpanderOptionCardManagers[1] = null;
                        }
                        break;
                    }
                }
                cUtilityMethods.SendEvent(StageBoxDiscoveryObject.GetExpanderMixRackType().mShortName+" removed : "+ StageBoxDiscoveryObject.GetUnitName(), mTraceManager, false);
                break;
            }
        }
        mAHNet.WaitForSystemBuilder(5);
        FireExpanderUnitStatusChangeListener(StageBoxDiscoveryObject, ExpanderStatus);
    }
    
    /**
     * May return null: FlushAndHaltTrace and UnsetAllEventLoggers check for that, while the
     * event-logger connect and disconnect methods call it directly.
     */
    public abstract cEventLogManager GetEventLogManager();
    
    /**
     * Flushes both trace buffers, then tells the event log manager to flush and halt; each step is
     * skipped when its manager is null.
     */
    protected void FlushAndHaltTrace()
    {
        if (mTraceManager != null)
        {
            mTraceManager.FlushTraceBuffer();
            mTraceManager.FlushTraceErrorBuffer();
        }
        cEventLogManager EventLogManager = GetEventLogManager();
        if (EventLogManager != null)
        {
           EventLogManager.FlushMessagesAndHalt(); 
        }
    }
    
    /**
     * Disconnects an event log only if its flag was true, flipping it to false, so repeated calls
     * for the same position disconnect once. An untyped stage box uses the master position, and an
     * expander whose type fails IsFullyConnectedType is left alone.
     */
    protected void DisconnectStageBoxEventLogger(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
    {
        if ((StageBoxDiscoveryObject.GetDRBoxType() != null) && StageBoxDiscoveryObject.GetDRBoxType().IsExpander())
        {
            final ciLiveIdentity.eExpanderMixRackType Type = StageBoxDiscoveryObject.GetExpanderMixRackType();
            if(Type.IsFullyConnectedType())
            {
                if (mExpanderStageBoxEventLoggersSet[Type.ordinal()].compareAndSet(true, false))
                {
                    GetEventLogManager().DisconnectEventLog(StageBoxDiscoveryObject.GetHostName());
                }
            }
        }
        else
        {
            ciLiveIdentity.eMultiBoxMixRackType Type = StageBoxDiscoveryObject.GetMultiBoxMixRackType();
            if (Type == null) Type = ciLiveIdentity.eMultiBoxMixRackType.MASTER; 
            if (mStageBoxEventLoggersSet[Type.ordinal()].compareAndSet(true, false))
            {
                GetEventLogManager().DisconnectEventLog(StageBoxDiscoveryObject.GetHostName());
            }
        }
    }
    
    /**
     * Connects an event log only if its flag was false, so the first call for a position connects
     * and later ones do nothing until a disconnect or UnsetAllEventLoggers. The version string
     * falls back to "UnknownVersion" when the unit gives none.
     */
    protected void ConnectStageBoxEventLogger(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObject)
    {
        if(StageBoxDiscoveryObject.IsExpander())
        {
            final ciLiveIdentity.eExpanderMixRackType Type = StageBoxDiscoveryObject.GetExpanderMixRackType();
            if (mExpanderStageBoxEventLoggersSet[Type.ordinal()].compareAndSet(false, true))
            {
                String VersionString = "UnknownVersion";
                if (StageBoxDiscoveryObject.GetVersionWrapper() != null)
                {
                    VersionString = StageBoxDiscoveryObject.GetVersionWrapper().GetVersionString();
                }
                // The expander tag joins the box type string, the type ordinal and the version;
                // for ordinal 1 and version v it reads "<type>-1_v".
                GetEventLogManager().ConnectEventLog(mAHNet, "Local Event Logger %02d for %s", StageBoxDiscoveryObject.GetHostName(), 
                                                     "Event Logger", Type.mShortName, StageBoxDiscoveryObject.GetDRBoxTypeString()+"-"+Type.ordinal()+"_"+VersionString, cEventLogger.eEventLoggerType.CLIENT_CPP);
            }
        }
        else
        {
            ciLiveIdentity.eMultiBoxMixRackType Type = StageBoxDiscoveryObject.GetMultiBoxMixRackType();
            if (Type == null) Type = ciLiveIdentity.eMultiBoxMixRackType.MASTER; 
            if (mStageBoxEventLoggersSet[Type.ordinal()].compareAndSet(false, true))
            {
                String VersionString = "UnknownVersion";
                if (StageBoxDiscoveryObject.GetVersionWrapper() != null)
                {
                    VersionString = StageBoxDiscoveryObject.GetVersionWrapper().GetVersionString();
                }
                // The stage-box tag joins the box type string and the version with a role suffix,
                // for example "<type>_v_Slave" for a slave; any other unit, untyped included, gets
                // "_Master".
                GetEventLogManager().ConnectEventLog(mAHNet, "Local Event Logger %02d for %s", StageBoxDiscoveryObject.GetHostName(), 
                                                     "Event Logger", StageBoxDiscoveryObject.GetUnitName(), 
                                                     StageBoxDiscoveryObject.GetDRBoxTypeString() + "_" + VersionString + (Type.IsSlaveType() ? "_Slave" : "_Master"),
                                                     cEventLogger.eEventLoggerType.CLIENT_CPP);
            }
        }
    }
    
    /**
     * Requires mDL5000DiscoveryObject to be set; connects the surface log once, until
     * UnsetAllEventLoggers clears the flag.
     */
    protected void ConnectSurfaceEventLogger()
    {
        if (mSurfaceEventLoggerSet.compareAndSet(false, true))
        {
            String VersionString = "UnknownVersion";
            if (mDL5000DiscoveryObject.GetVersionWrapper() != null)
            {
                VersionString = mDL5000DiscoveryObject.GetVersionWrapper().GetVersionString();
            }
            GetEventLogManager().ConnectEventLog(mAHNet, "Local Event Logger %02d for %s", mDL5000DiscoveryObject.GetHostName(),
                                                 "Event Logger", mDL5000DiscoveryObject.GetUnitName(), 
                                                 mDL5000DiscoveryObject.GetDRBoxTypeString()+"_"+VersionString,
                                                 cEventLogger.eEventLoggerType.CLIENT_CPP);
        }
    }
    
    /**
     * Disconnects remote loggers and resets every flag, replacing the per-position AtomicBooleans
     * with new false ones; with no event log manager nothing changes, flags included.
     */
    protected void UnsetAllEventLoggers()
    {
        cEventLogManager EventLogManager = GetEventLogManager();
        if (EventLogManager != null)
        {
            EventLogManager.DisconectRemoteEventLoggers();
            for (int i = 0; i < mExpanderStageBoxEventLoggersSet.length; i++)
            {
                mExpanderStageBoxEventLoggersSet[i] = new AtomicBoolean(false);
            }
            for (int i = 0; i < mStageBoxEventLoggersSet.length; i++)
            {
                mStageBoxEventLoggersSet[i] = new AtomicBoolean(false);
            }
            mSurfaceEventLoggerSet.set(false);
        }
    }
    
    public synchronized cStageBoxDiscoveryObject GetStageBoxDiscoveryObject()
    {
        return mMasterStageBoxDiscoveryObject;
    }
    
    /**
     * Returns a new list of the filled slots in slot order, so callers may change it freely; the
     * discovery objects themselves are shared, not copied.
     */
    public synchronized ArrayList<cStageBoxDiscoveryObject> GetArrayListStageBoxDiscoveryObjects()
    {
        final ArrayList<cStageBoxDiscoveryObject> ShallowCopy = new ArrayList<cStageBoxDiscoveryObject>(mFullyConnectedStageBoxDiscoveryObjects.length);
        for(cStageBoxDiscoveryObject Box: mFullyConnectedStageBoxDiscoveryObjects)
        {
            if(Box != null) ShallowCopy.add(Box);
        }
        return ShallowCopy;
    }
    
    public synchronized ArrayList<cStageBoxDiscoveryObject> GetArrayListSlaveStageBoxDiscoveryObjects()
    {
        final ArrayList<cStageBoxDiscoveryObject> ShallowCopy = new ArrayList<cStageBoxDiscoveryObject>(mFullyConnectedSlaveStageBoxDiscoveryObjects.length);
        for(cStageBoxDiscoveryObject Box: mFullyConnectedSlaveStageBoxDiscoveryObjects)
        {
            if(Box != null) ShallowCopy.add(Box);
        }
        return ShallowCopy;
    }
    
    public synchronized ArrayList<cStageBoxDiscoveryObject> GetArrayListExpanderStageBoxDiscoveryObjects()
    {
        final ArrayList<cStageBoxDiscoveryObject> ShallowCopy = new ArrayList<cStageBoxDiscoveryObject>(mFullyConnectedExpanderStageBoxDiscoveryObjects.length);
        for(cStageBoxDiscoveryObject Box: mFullyConnectedExpanderStageBoxDiscoveryObjects)
        {
            if(Box != null) ShallowCopy.add(Box);
        }
        return ShallowCopy;
    }
    
    /**
     * Types failing IsFullyConnectedType always give null; this read takes no lock.
     */
    public cStageBoxDiscoveryObject GetExpanderEvenIfNull(ciLiveIdentity.eExpanderMixRackType MixRackType)
    {
        if(MixRackType.IsFullyConnectedType())
        {
            return mFullyConnectedExpanderStageBoxDiscoveryObjects[MixRackType.ordinal()];
        }
        return null;
    }
    
    public boolean HasExpander1()
    {
        return (mFullyConnectedExpanderStageBoxDiscoveryObjects[0] != null);
    }
    
    public boolean HasExpander2()
    {
        return (mFullyConnectedExpanderStageBoxDiscoveryObjects[1] != null);
    }
    
    public cStageBoxDiscoveryObject GetExpander1()
    {
        return mFullyConnectedExpanderStageBoxDiscoveryObjects[0];
    }
    
    public cStageBoxDiscoveryObject GetExpander2()
    {
        return mFullyConnectedExpanderStageBoxDiscoveryObjects[1];
    }
    
    /**
     * Only slave number 0 is served; any other number is traced as an error and null is returned.
     */
    public cExpanderMapper GetExpanderMapper(int SlaveNumber)
    {
        if(SlaveNumber == 0)
        {
            return mMasterExpanderMapper;
        }
        else
        {
            mTraceManager.TraceError("ExpanderMappers for units other than Master not yet implemented");
        }
        return null;
    }
    
    /**
     * Iterates a snapshot taken under the monitor, so later list changes neither show up in nor
     * disturb the iteration.
     */
    public synchronized Iterator<cStageBoxDiscoveryObject> GetStageBoxDiscoveryObjects()
    {
        return GetArrayListStageBoxDiscoveryObjects().iterator();
    }
    
    public synchronized Iterator<cStageBoxDiscoveryObject> GetSlaveStageBoxDiscoveryObjects()
    {
        return GetArrayListSlaveStageBoxDiscoveryObjects().iterator();
    }
    
    /**
     * The lost-comms handlers use this snapshot to search hosts without holding the monitor.
     */
    public synchronized Iterator<cStageBoxDiscoveryObject> GetCreatedStageBoxDiscoveryObjects()
    {
        return new ArrayList<cStageBoxDiscoveryObject>(mCreatedStageBoxDiscoveryObjects).iterator();
    }
    
    public synchronized Iterator<cStageBoxDiscoveryObject> GetCreatedExpanderStageBoxDiscoveryObjects()
    {
        return new ArrayList<cStageBoxDiscoveryObject>(mCreatedExpanderStageBoxDiscoveryObjects).iterator();
    }
    
    /**
     * Collects boxes that can take a firmware update: untyped stage boxes first, then stage boxes
     * of each multi-box type in declaration order, then expanders of each expander type. Expanders
     * with no type are never included, because null is not among the values.
     */
    public synchronized Iterator<cStageBoxDiscoveryObject> GetFirmwareUpdateableStageBoxes()
    {
        ArrayList<cStageBoxDiscoveryObject> UpdateableStageBoxes = new ArrayList<cStageBoxDiscoveryObject>(2);
        
        AddFirmwareUpdateableStageboxesOfMultiBoxType(UpdateableStageBoxes, null, mCreatedStageBoxDiscoveryObjects);
        
        for(ciLiveIdentity.eMultiBoxMixRackType Type: ciLiveIdentity.eMultiBoxMixRackType.values())
        {
            AddFirmwareUpdateableStageboxesOfMultiBoxType(UpdateableStageBoxes, Type, mCreatedStageBoxDiscoveryObjects);
        }
        for(ciLiveIdentity.eExpanderMixRackType Type: ciLiveIdentity.eExpanderMixRackType.values())
        {
            AddFirmwareUpdateableStageboxesOfExpanderType(UpdateableStageBoxes, Type, mCreatedExpanderStageBoxDiscoveryObjects);
        }
        return UpdateableStageBoxes.iterator();
    }
    
    /**
     * A box qualifies unless its error is a filled slave position, provided it is connected, has a
     * partial enquiry, or failed with a version mismatch or boot code error. A box that failed
     * with BOOT_CODE_ERROR before any enquiry still qualifies; one that failed with LOST_COMMS and
     * has no partial enquiry does not.
     */
    private static void AddFirmwareUpdateableStageboxesOfMultiBoxType(ArrayList<cStageBoxDiscoveryObject> UpdateableStageBoxes, ciLiveIdentity.eMultiBoxMixRackType Type, ArrayList<cStageBoxDiscoveryObject> CreatedStageBoxDiscoveryObjects)
    {
        for(cStageBoxDiscoveryObject Box: CreatedStageBoxDiscoveryObjects)
        {
            // check if it is the type we are looking for (Type can be null)
            if(Box.GetMultiBoxMixRackType() == Type)
            {
                cDiscoveryObjectBase.eConnectionErrorCode Error = Box.GetConnectionErrorCode();
                // make sure that not both units are connected in the same slave position
                if(Error != cDiscoveryObjectBase.eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED)
                {
                    // make sure that we have at least partial Enquiry information
                    boolean HavePartialEnquiryInformation = Box.GetIsUnitConnected() || Box.GetPartialEnquiryComplete();
                    HavePartialEnquiryInformation |= (Box.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED) &&
                                                     (Error == cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR ||
                                                      Error == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR);
                    if(HavePartialEnquiryInformation)
                    {
                        UpdateableStageBoxes.add(Box);
                    }
                }
            }
        }
    }
    
    /**
     * Same test as the multi-box version, matched on expander type instead.
     */
    private static void AddFirmwareUpdateableStageboxesOfExpanderType(ArrayList<cStageBoxDiscoveryObject> UpdateableStageBoxes, ciLiveIdentity.eExpanderMixRackType Type, ArrayList<cStageBoxDiscoveryObject> CreatedStageBoxDiscoveryObjects)
    {
        for(cStageBoxDiscoveryObject Box: CreatedStageBoxDiscoveryObjects)
        {
            // check if it is the type we are looking for
            if(Box.GetExpanderMixRackType() == Type)
            {
                cDiscoveryObjectBase.eConnectionErrorCode Error = Box.GetConnectionErrorCode();
                // make sure that not both units are connected in the same slave position
                if(Error != cDiscoveryObjectBase.eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED)
                {
                    // make sure that we have at least partial Enquiry information
                    boolean HavePartialEnquiryInformation = Box.GetIsUnitConnected() || Box.GetPartialEnquiryComplete();
                    HavePartialEnquiryInformation |= (Box.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED) &&
                                                     (Error == cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR ||
                                                      Error == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR);
                    if(HavePartialEnquiryInformation)
                    {
                        UpdateableStageBoxes.add(Box);
                    }
                }
            }
        }
    }
    
    public cDL5000DiscoveryObject GetDL5000DiscoveryObject()
    {
        return mDL5000DiscoveryObject;
    }
    
    /**
     * Channels 0 to 63 map to slot 0 and 64 to 127 to slot 1; channel 70, for example, gives 70 /
     * 64 = 1. Anything outside 0 to 127 gives null, as does an empty slot.
     */
    public synchronized cStageBoxDiscoveryObject GetStageBoxDiscoveryObjectForInputChannel(int InputChannelNumber)
    {
        if((InputChannelNumber >= 0) && (InputChannelNumber < 128))
        {
            return mFullyConnectedStageBoxDiscoveryObjects[InputChannelNumber / 64]; // 2 x 64 input channels
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Looks up by type ordinal in the slots that AddStageBoxDiscoveryObject fills by slave number.
     */
    public synchronized boolean IsStageBoxPresent(ciLiveIdentity.eMultiBoxMixRackType MixRackType)
    {
        return mFullyConnectedStageBoxDiscoveryObjects[MixRackType.ordinal()] != null;
    }
    
    public cStageBoxDiscoveryObject GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType MixRackType)
    {
        return mFullyConnectedStageBoxDiscoveryObjects[MixRackType.ordinal()];
    }
    
    /**
     * Needs exactly 64 stereo flags, which are cut into two halves of 32; half i goes to the
     * connected box whose slave number is i. Flag 40, for example, lands at index 8 of half 1 and
     * is sent to the slave. Any other length is traced as an error and nothing is sent.
     */
    public void SetInputConfigurationSettings(cInputConfigurationSettings IPSettings)
    {
        boolean[][] StereoStatus = new boolean[2][32];
        final boolean[] FullStereoStatus = IPSettings.mIPStereoConfigurationData.GetInputStereoStatusCopy();
        
        if(FullStereoStatus.length == 2 * 32)
        {
            for(int i = 0; i < StereoStatus.length; i++)
            {
                System.arraycopy(FullStereoStatus, i * 32, StereoStatus[i], 0, 32);
            }
            
            // One settings object is reused: it is updated with each box's half just before that
            // box's send.
            final cInputConfigurationSettings InputConfiguration = new cInputConfigurationSettings(2*32);
            for(cStageBoxDiscoveryObject StageBox: GetArrayListStageBoxDiscoveryObjects())
            {
                InputConfiguration.mIPStereoConfigurationData.Update(StereoStatus[StageBox.GetSlaveNumber()]);
                StageBox.SendInputStereoConfigurationSetMessage(InputConfiguration);
            }
        }
        else
        {
            mTraceManager.TraceError("SetInputConfigurationSettings called without enough data. IPSettings length: "+IPSettings.mIPStereoConfigurationData.GetInputStereoStatusCopy().length);
        }
    }
    
    /**
     * Builds a 128-entry settings object and writes each connected box's stereo flags at offset
     * slot times 32, so slot 1 starts at entry 32. Returns null while no master is known.
     */
    public synchronized cInputConfigurationSettings GetInputConfigurationSettingsForAllInputChannels()
    {
        if(mMasterStageBoxDiscoveryObject != null)
        {
            final cInputConfigurationSettings AllInputConfigurationSettings = new cInputConfigurationSettings(128);
            for(int i = 0; i < 2; i++)
            {
                if(mFullyConnectedStageBoxDiscoveryObjects[i] != null)
                {
                    // configure the System Input Configuration parameters
                    AllInputConfigurationSettings.mIPStereoConfigurationData.Update(i*32, mFullyConnectedStageBoxDiscoveryObjects[i].GetInputConfiguration().mIPStereoConfigurationData.GetInputStereoStatusCopy());
                }
            }
            return AllInputConfigurationSettings;
        }
        else
        {
            return null;
        }
    }
    
    public String GetVersion()
    {
        return "V1.94";
    }
    
    public iTraceManager GetTraceManager()
    {
        return mTraceManager;
    }
    
    public cAHNet GetAHNet()
    {
        return mAHNet;
    }
    
    public cHostNameResolver GetHostNameResolver()
    {
        return mHostNameResolver;
    }
    
    public cAudioSourceDetailsManager GetAudioSourceDetailsManager()
    {
        return mAudioSourceDetailsManager;
    }
    
    /**
     * When the manager is missing, it first traces the session flag and the display state and
     * dumps every thread's stack, before the call below.
     */
    public cChannelMapperDiscovery GetChannelMapperDiscovery()
    {
        if (mChannelMapperDiscoveryManager == null)
        {
            cUtilityMethods.SendTrace("GetChannelMapperDiscovery() called when mChannelMapperDiscoveryManager == NULL. "+
                                      "GetSessionFlag() == "+GetSessionFlag()+" "+
                                      "GetDisplayState() == "+GetDisplayState(), mTraceManager, true);
            cUtilityMethods.PrintAllThreadStacks(false, mTraceManager, true);
        }
        return mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery();
    }
    
    public cChannelMapperDiscoveryManager GetChannelMapperDiscoveryManager()
    {
        if (mChannelMapperDiscoveryManager == null)
        {
            cUtilityMethods.SendTrace("GetChannelMapperDiscoveryManager() called when mChannelMapperDiscoveryManager == NULL. "+
                                      "GetSessionFlag() == "+GetSessionFlag()+" "+
                                      "GetDisplayState() == "+GetDisplayState(), mTraceManager, true);
            cUtilityMethods.PrintAllThreadStacks(false, mTraceManager, true);
        }
        return mChannelMapperDiscoveryManager;
    }
    
    public cSourceSelectOptionsManager GetSourceSelectOptionsManager()
    {
        return mSourceSelectOptionsManager;
    }
    
    public cFontManager GetFontManager()
    {
        return mDefaultFontManager;
    }
    
    public cUSBHotplugManager GetUSBHotplugManager()
    {
        return mUSBHotplugManager;
    }
    
    public cLibraryManager GetLibraryManager()
    {
        return mLibraryManager;
    }
    
    public cRS485DeviceBrowser GetRS485DeviceBrowser()
    {
        return mRS485DeviceBrowser;
    }
    
    public cPatchIntermediateManager GetPatchIntermediateManager()
    {
        return mPatchIntermediateManager;
    }
    
    public iPatchNameDescriptionManager GetPatchNameDescriptionManager()
    {
        return mPatchNameDescriptionManager;
    }
    
    public cSceneSafesManager GetSceneSafesManager()
    {
        return mSceneSafesManager;
    }
    
    public cMIDISettingsManager GetMIDISettingsManager()
    {
        return mMIDISettingsManager;
    }
    
    /* Returns the iDRLiveMeteringRepeater representing Master StageBox meter outputs*/
    public ciDRLiveMeteringRepeater GetMeterRepeater() 
    {
        return miDRLiveMeteringRepeaterManager.GetMasteriDRLiveMeteringRepeater();
    }
    
    public ciDRLiveMeteringRepeaterManager GetiDRLiveMeteringRepeaterManager()
    {
        return miDRLiveMeteringRepeaterManager;
    }
    
    public cOptionCardManager GetOptionCardManager()
    {
        return mOptionCardManager;
    }
    
    /**
     * Slot 0 is the master and slot 1 the slave; other numbers fall outside the array.
     */
    public cOptionCardManager GetOptionCardManager(int SlaveNumber)
    {
        return mStageBoxOptionCardManagers[SlaveNumber];
    }
    
    public cOptionCardManager GetExpanderOptionCardManager(int ExpanderNumber)
    {
        return mExpanderOptionCardManagers[ExpanderNumber];
    }
    
    /**
     * Maps each box kind to its slot; any kind not listed gives null.
     */
    public cOptionCardManager GetOptionCardManager(cOptionCardManager.eStageBoxType StageBoxType)
    {
        switch(StageBoxType)
        {
            case MASTER_STAGEBOX: return GetOptionCardManager(0);
            case SLAVE_1_STAGEBOX: return GetOptionCardManager(1);
            case EXPANDER_1_STAGEBOX: return GetExpanderOptionCardManager(0);
            case EXPANDER_2_STAGEBOX: return GetExpanderOptionCardManager(1);
            default: return null;
        }
    }
    
    public cUserProfileManager GetUserProfileManager()
    {
        return mUserProfileManager;
    }
    
    public cFXUnitIOModeMonitor GetFXUnitIOModeMonitor()
    {
        return mFXUnitIOModeMonitor;
    }
    
    /**
     * Without a name manager, names read as an empty string, colours read as LCD_BACKLIGHT_OFF,
     * and set calls are ignored.
     */
    public String GetChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber)
    {
        if (mNameAndColourManager != null)
        {
            return mNameAndColourManager.GetChannelName(ChannelStripType, ChannelNumber);
        }
        else
        {
            return "";
        }
    }
    
    public void SetChannelName(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber, String NewChannelName)
    {
        if (mNameAndColourManager != null)
        {
            mNameAndColourManager.SetChannelName(ChannelStripType, ChannelNumber, NewChannelName);
        }
    }
    
    public cLCDBacklightColours.eLCDBacklightColours GetChannelColour(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber)
    {
        if (mNameAndColourManager != null)
        {
            return mNameAndColourManager.GetChannelColour(ChannelStripType, ChannelNumber);
        }
        else
        {
            return cLCDBacklightColours.eLCDBacklightColours.LCD_BACKLIGHT_OFF;
        }
    }
    
    public void SetChannelColour(cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelNumber, cLCDBacklightColours.eLCDBacklightColours NewChannelColour)
    {
        if (mNameAndColourManager != null)
        {
            mNameAndColourManager.SetChannelColour(ChannelStripType, ChannelNumber, NewChannelColour);
        }
    }
    
    /**
     * Registered under ChangeListener.class; registrations last only until
     * InvokeAndWaitDestructComplete replaces the list.
     */
    public void AddSlaveUnitStatusChangeListener(ChangeListener SlaveStatusChangeListener)
    {
        mSlaveStatusChangeListenerList.add(ChangeListener.class, SlaveStatusChangeListener);
    }

    public void RemoveSlaveUnitStatusChangeListener(ChangeListener SlaveStatusChangeListener)
    {
        mSlaveStatusChangeListenerList.remove(ChangeListener.class, SlaveStatusChangeListener);
    }
    
    /**
     * Wraps the status and object in a new cSlaveStatusChangeEvent and hands it, with the current
     * list, to cUtilityMethods.InvokeLaterFireChangeEvent.
     */
    private void FireSlaveUnitStatusChangeListener(final cStageBoxDiscoveryObject StageBoxDiscoveryObject, final cSlaveStatusChangeEvent.eSlaveStatus SlaveStatus)
    {
        cUtilityMethods.InvokeLaterFireChangeEvent(mSlaveStatusChangeListenerList, new cSlaveStatusChangeEvent(SlaveStatus, StageBoxDiscoveryObject));
    }
    
    public void AddExpanderUnitStatusChangeListener(ChangeListener ExpanderStatusChangeListener)
    {
        mExpanderStatusChangeListenerList.add(ChangeListener.class, ExpanderStatusChangeListener);
    }

    public void RemoveExpanderUnitStatusChangeListener(ChangeListener ExpanderStatusChangeListener)
    {
        mExpanderStatusChangeListenerList.remove(ChangeListener.class, ExpanderStatusChangeListener);
    }
    
    private void FireExpanderUnitStatusChangeListener(final cStageBoxDiscoveryObject StageBoxDiscoveryObject, final cExpanderStatusChangeEvent.eExpanderStatus ExpanderStatus)
    {
        cUtilityMethods.InvokeLaterFireChangeEvent(mExpanderStatusChangeListenerList, new cExpanderStatusChangeEvent(ExpanderStatus, StageBoxDiscoveryObject));
    }
    
    public void AddInputStereoStatusChangeListener(ChangeListener InputStereoStatusChangeListener)
    {
        mInputStereoStatusChangeListenerList.add(ChangeListener.class, InputStereoStatusChangeListener);
    }

    public void RemoveInputStereoStatusChangeListener(ChangeListener InputStereoStatusChangeListener)
    {
        mInputStereoStatusChangeListenerList.remove(ChangeListener.class, InputStereoStatusChangeListener);
    }
    
    /**
     * The expected count is set by CheckForSlaves and IPStereoEventsAreNowValid; the received
     * count holds the reports since the last firing.
     */
    private volatile int mStereoStatusExpectedCount;
    private volatile int mStereoStatusReceivedCount;
    
    /**
     * Counts reports and fires once the count equals the expectation, then starts again from zero.
     * With 2 expected, the first call leaves 1 and fires nothing; the second reaches 2, fires and
     * resets.
     */
    public final void InputStereoStatusReceived(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
    {
        mStereoStatusReceivedCount ++;
        if(mStereoStatusExpectedCount == mStereoStatusReceivedCount)
        {
            FiringInputStereoStatus();
            mStereoStatusReceivedCount = 0;
        }
    }
    
    protected void FiringInputStereoStatus()
    {
        cUtilityMethods.InvokeLaterFireChangeEvent(mInputStereoStatusChangeListenerList, new ChangeEvent(this));
    }
    
    /**
     * Delegates to the name manager; without one, the registration is dropped silently.
     */
    public void AddChannelNamesAndColoursChangeListener(Set<cMixConfigurationSettings.eChannelStripType> ChannelStripTypes,
                                                        ChangeListener ChannelNameChangeListener,
                                                        ChangeListener ChannelColourChangeListener)
    {
        if(mNameAndColourManager != null)
        {
            mNameAndColourManager.AddChannelNamesAndColoursChangeListener(ChannelStripTypes, ChannelNameChangeListener, ChannelColourChangeListener);
        }
    }
    
    public void AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelStripType,
                                                        ChangeListener ChannelNameChangeListener,
                                                        ChangeListener ChannelColourChangeListener)
    {
        if(mNameAndColourManager != null)
        {
            mNameAndColourManager.AddChannelNamesAndColoursChangeListener(ChannelStripType, ChannelNameChangeListener, ChannelColourChangeListener);
        }
    }
    
    public void RemoveChannelNamesAndColoursChangeListener(Set<cMixConfigurationSettings.eChannelStripType> ChannelStripTypes,
                                                        ChangeListener ChannelNameChangeListener,
                                                        ChangeListener ChannelColourChangeListener)
    {
        if(mNameAndColourManager != null)
        {
            mNameAndColourManager.RemoveChannelNamesAndColoursChangeListener(ChannelStripTypes, ChannelNameChangeListener, ChannelColourChangeListener);
        }
    }
    
    public void RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType ChannelStripType,
                                                        ChangeListener ChannelNameChangeListener,
                                                        ChangeListener ChannelColourChangeListener)
    {
        if(mNameAndColourManager != null)
        {
            mNameAndColourManager.RemoveChannelNamesAndColoursChangeListener(ChannelStripType, ChannelNameChangeListener, ChannelColourChangeListener);
        }
    }

    public T GetFrameContainer()
    {
        return mFrameContainer;
    }
    
    /**
     * Returns -1 while DESTROYING. Real values start at 1 and only rise, so a -1 handed back to
     * Restart never matches.
     */
    public int GetSessionFlag()
    {
        return (mDisplayState == eDisplayState.DESTROYING)?-1:mSessionFlag;
    }
    
    protected eDisplayState GetDisplayState()
    {
        return mDisplayState;
    }
    
    /**
     * Accepts a change only on the event dispatch thread or a thread named "main", then looks the
     * pair up in the transition table below. An accepted change sets the field and then calls
     * DisplayStateChangeOccuring; a refused one is traced and returns false.
     */
    protected boolean SetDisplayState(eDisplayState DisplayState)
    {
        if(!SwingUtilities.isEventDispatchThread() && !(Thread.currentThread().getName().equals("main")))
        {
            cUtilityMethods.SendTrace("ciLiveManagerBase::SetDisplayState("+DisplayState+") mDisplayState:"+mDisplayState+
                                      " Call disallowed as incorrect thread:"+Thread.currentThread().getName(), mTraceManager, true);
            return false;
        }
        boolean ChangeAllowed = false;
        
        // Allowed moves: NULL to DESTROYING, CONNECTING, SHUTDOWN or REMOTE_UPDATE; DESTROYING to
        // NULL, SHUTDOWN or REMOTE_UPDATE; CONNECTING to any state except NULL and itself;
        // CONNECTED, CONNECTION_INCOMPLETE and CONNECTION_CANCELED to DESTROYING, LOST_COMMS,
        // SHUTDOWN or REMOTE_UPDATE; LOST_COMMS to those same four, itself included; nothing out
        // of SHUTDOWN or REMOTE_UPDATE.
        switch(mDisplayState)
        {
            case NULL: 
            {
                switch(DisplayState)
                {
                    case NULL: ChangeAllowed = false; break;
                    case DESTROYING: ChangeAllowed = true; break;
                    case CONNECTING: ChangeAllowed = true; break;
                    case CONNECTED: ChangeAllowed = false; break;
                    case CONNECTION_INCOMPLETE: ChangeAllowed = false; break;
                    case CONNECTION_CANCELED: ChangeAllowed = false; break;
                    case LOST_COMMS: ChangeAllowed = false; break;
                    case SHUTDOWN: ChangeAllowed = true; break;
                    case REMOTE_UPDATE: ChangeAllowed = true; break;
                }
                break;
            }
            case DESTROYING: 
            {
                switch(DisplayState)
                {
                    case NULL: ChangeAllowed = true; break;
                    case DESTROYING: ChangeAllowed = false; break;
                    case CONNECTING: ChangeAllowed = false; break;
                    case CONNECTED: ChangeAllowed = false; break;
                    case CONNECTION_INCOMPLETE: ChangeAllowed = false; break;
                    case CONNECTION_CANCELED: ChangeAllowed = false; break;
                    case LOST_COMMS: ChangeAllowed = false; break;
                    case SHUTDOWN: ChangeAllowed = true; break;
                    case REMOTE_UPDATE: ChangeAllowed = true; break;
                }
                break;
            }
            case CONNECTING: 
            {
                switch(DisplayState)
                {
                    case NULL: ChangeAllowed = false; break;
                    case DESTROYING: ChangeAllowed = true; break;
                    case CONNECTING: ChangeAllowed = false; break;
                    case CONNECTED: ChangeAllowed = true; break;
                    case CONNECTION_INCOMPLETE: ChangeAllowed = true; break;
                    case CONNECTION_CANCELED: ChangeAllowed = true; break;
                    case LOST_COMMS: ChangeAllowed = true; break;
                    case SHUTDOWN: ChangeAllowed = true; break;
                    case REMOTE_UPDATE: ChangeAllowed = true; break;
                }
                break;
            }
            case CONNECTED: 
            {
                switch(DisplayState)
                {
                    case NULL: ChangeAllowed = false; break;
                    case DESTROYING: ChangeAllowed = true; break;
                    case CONNECTING: ChangeAllowed = false; break;
                    case CONNECTED: ChangeAllowed = false; break;
                    case CONNECTION_INCOMPLETE: ChangeAllowed = false; break;
                    case CONNECTION_CANCELED: ChangeAllowed = false; break;
                    case LOST_COMMS: ChangeAllowed = true; break;
                    case SHUTDOWN: ChangeAllowed = true; break;
                    case REMOTE_UPDATE: ChangeAllowed = true; break;
                }
                break;
            }
            case CONNECTION_INCOMPLETE: 
            {
                switch(DisplayState)
                {
                    case NULL: ChangeAllowed = false; break;
                    case DESTROYING: ChangeAllowed = true; break;
                    case CONNECTING: ChangeAllowed = false; break;
                    case CONNECTED: ChangeAllowed = false; break;
                    case CONNECTION_INCOMPLETE: ChangeAllowed = false; break;
                    case CONNECTION_CANCELED: ChangeAllowed = false; break;
                    case LOST_COMMS: ChangeAllowed = true; break;
                    case SHUTDOWN: ChangeAllowed = true; break;
                    case REMOTE_UPDATE: ChangeAllowed = true; break;
                }
                break;
            }
            case CONNECTION_CANCELED: 
            {
                switch(DisplayState)
                {
                    case NULL: ChangeAllowed = false; break;
                    case DESTROYING: ChangeAllowed = true; break;
                    case CONNECTING: ChangeAllowed = false; break;
                    case CONNECTED: ChangeAllowed = false; break;
                    case CONNECTION_INCOMPLETE: ChangeAllowed = false; break;
                    case CONNECTION_CANCELED: ChangeAllowed = false; break;
                    case LOST_COMMS: ChangeAllowed = true; break;
                    case SHUTDOWN: ChangeAllowed = true; break;
                    case REMOTE_UPDATE: ChangeAllowed = true; break;
                }
                break;
            }
            case LOST_COMMS: 
            {
                switch(DisplayState)
                {
                    case NULL: ChangeAllowed = false; break;
                    case DESTROYING: ChangeAllowed = true; break;
                    case CONNECTING: ChangeAllowed = false; break;
                    case CONNECTED: ChangeAllowed = false; break;
                    case CONNECTION_INCOMPLETE: ChangeAllowed = false; break;
                    case CONNECTION_CANCELED: ChangeAllowed = false; break;
                    case LOST_COMMS: ChangeAllowed = true; break;
                    case SHUTDOWN: ChangeAllowed = true; break;
                    case REMOTE_UPDATE: ChangeAllowed = true; break;
                }
                break;
            }
            case SHUTDOWN: 
            {
                ChangeAllowed = false;
                break;
            }
            case REMOTE_UPDATE: 
            {
                ChangeAllowed = false;
                break;
            }
        }
        cUtilityMethods.SendTrace("ciLiveManagerBase::SetDisplayState("+DisplayState+") mDisplayState:"+mDisplayState+" ChangeAllowed:"+ChangeAllowed, mTraceManager, false);
        if(ChangeAllowed)
        {
            mDisplayState = DisplayState;
            DisplayStateChangeOccuring();
        }
        return ChangeAllowed;
    }
    
    /**
     * Called after every accepted state change, with the new state already stored.
     */
    protected abstract void DisplayStateChangeOccuring();
    
    /**
     * Shows the component only if the caller's expected state is still current, so a component
     * prepared for a state that has since changed is traced and dropped.
     */
    public void DisplayComponent(Component comp, eDisplayState DisplayState)
    {
        if(mDisplayState != DisplayState)
        {
            cUtilityMethods.SendTrace("ciLiveManagerBase::DisplayComponent("+DisplayState+") called when mDisplayState:"+mDisplayState, mTraceManager, false);
            return;
        }
        
        DisplayComponentAproved(comp);
    }
    
    protected abstract void DisplayComponentAproved(Component comp);
    
    /**
     * Applies the same state check before removing.
     */
    public void RemoveComponent(Component comp, eDisplayState DisplayState)
    {
        if(mDisplayState != DisplayState)
        {
            cUtilityMethods.SendTrace("ciLiveManagerBase::RemoveComponent("+DisplayState+") called when mDisplayState:"+mDisplayState, mTraceManager, false);
            return;
        }
        
        RemoveComponentAproved(comp);
    }
    
    protected abstract void RemoveComponentAproved(Component comp);
    
    /**
     * Allowed only from CONNECTING, per the table. On success the surface and every created object
     * are marked canceled, all client threads are terminated and the canceled state is displayed;
     * otherwise the denial is traced.
     */
    public void ConnectionCanceled()
    {
        if(SetDisplayState(eDisplayState.CONNECTION_CANCELED))
        {
            if(mDL5000DiscoveryObject != null) mDL5000DiscoveryObject.SetConnectionCanceled();
            synchronized(this)
            {
                for(cStageBoxDiscoveryObject StageBoxDiscoveryObject: mCreatedStageBoxDiscoveryObjects)
                {
                    StageBoxDiscoveryObject.SetConnectionCanceled();
                }
                for(cStageBoxDiscoveryObject StageBoxDiscoveryObject: mCreatedExpanderStageBoxDiscoveryObjects)
                {
                    StageBoxDiscoveryObject.SetConnectionCanceled();
                }
            }
            mAHNet.GetNetConnt().NetworkTerminateAllClientThreads();
            DisplayUnConnectedState(eDisplayState.CONNECTION_CANCELED);
        }
        else
        {
            cUtilityMethods.SendTrace("ciLiveManagerBase::ConnectionCanceled() denied access, GetDisplayState():"+GetDisplayState(), mTraceManager, false);
        }
    }
    
    /**
     * Allowed only from CONNECTING, so a second incomplete report, or one after the connection has
     * settled, is traced and ignored.
     */
    protected void InitialEnquiryInComplete()
    {
        if(SetDisplayState(eDisplayState.CONNECTION_INCOMPLETE))
        {
            DisplayUnConnectedState(eDisplayState.CONNECTION_INCOMPLETE);
        }
        else
        {
            cUtilityMethods.SendTrace("ciLiveManagerBase::InitialEnquiryInComplete() denied access, GetDisplayState():"+GetDisplayState(), mTraceManager, false);
        }
    }
    
    /**
     * From this class it receives CONNECTION_CANCELED or CONNECTION_INCOMPLETE.
     */
    protected abstract void DisplayUnConnectedState(eDisplayState DisplayState);
    
    public cMIDISystem GetMIDISystem()
    {
        return mMIDISystem;
    }
}
