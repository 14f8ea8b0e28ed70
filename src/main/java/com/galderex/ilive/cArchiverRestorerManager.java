/*
 * Coordinates saving and recalling a show file across many archiver restorer objects, one mix
 * configuration restorer held apart and the rest kept in a list. Construction builds that list for
 * the surface, the local stagebox and each slave stagebox, and a listener later adds or drops a
 * slave's group as slaves come and go. A recall parses the show, checks its version and starts a
 * thread. That thread runs the mix configuration restore first and waits for its completion
 * callback before calling Restore on the others. Once every complete flag is set, patch 0 is
 * recalled over the network and the parent is told. An archive writes header nodes into an XML
 * document, asks each restorer to archive on the Swing thread, and writes the file when all of
 * them report complete.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cSeekObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.w3c.dom.Node;

public class cArchiverRestorerManager implements iArchiverRestorerParent
{	
	/**
	 * Priority given to the show recall thread; 3 is below Thread.NORM_PRIORITY, which is 5.
	 */
	public final static int SHOW_FILE_PARSER_PRIORITY = 3;

	private iLiveManager mLiveManager;
	private iTraceManager mTraceManager;		
	/**
	 * Every archiver restorer except the mix configuration one; restore and archive both walk this
	 * list in order, so the order of adds sets the order they run in.
	 */
	private final Vector<iArchiverRestorer> mArchiverRestorers;
	/**
	 * Groups the restorers created for each slave stagebox so the whole group can be unregistered
	 * and taken out of the main list when that slave goes away.
	 */
	private final HashMap<cStageBoxDiscoveryObject, Vector<iArchiverRestorer>> mSlaveArchiverRestorerMap;
	/**
	 * Kept out of the list because it must restore before all others; its complete flag still
	 * counts towards the all-complete check.
	 */
	private cMixConfigurationArchiverRestorer mMixConfigurationArchiverRestorer;
	/**
	 * Non-null only while an archive is in progress; the slave listener reads it to refuse slave
	 * changes during archiving.
	 */
	private cXMLFileManager mXMLFileManager;	
	/**
	 * Set by StartRestore and cleared in ShowRestoreComplete; the restore thread and the
	 * completion path both read it.
	 */
	private cSAXShowFileManager mSAXFileManager;
	private iArchiverRestorerManagerParent mParent;	
	private cRestoreThread mRestoreThread;
	private cRecallPatch0Object mRecallPatch0Object;	
	/**
	 * Held true by the restore thread until the mix configuration restorer reports completion;
	 * volatile because the completion callback may clear it from another thread.
	 */
	private volatile boolean mPause;
	private volatile long mRestoreStartTime;
	private volatile long mArchiveStartTime;
	private cSlaveUnitStatusChangeListener mSlaveUnitStatusChangeListener;
	// Set once Destruct has run; the slave status listener then ignores further events
	private AtomicBoolean mObjectHasBeenDestroyed = new AtomicBoolean(false);
	
	public cArchiverRestorerManager(iLiveManager LiveManager)
	{
		super();
		
		mLiveManager = LiveManager;
		mTraceManager = mLiveManager.GetTraceManager();
		
		mMixConfigurationArchiverRestorer = new cMixConfigurationArchiverRestorer(mLiveManager, this);
		
		// Starts with room for 15 entries and grows by one at a time.
		mArchiverRestorers = new Vector<iArchiverRestorer>(15, 1);		
		mSlaveArchiverRestorerMap = new HashMap<cStageBoxDiscoveryObject, Vector<iArchiverRestorer>>();
		
		mArchiverRestorers.add(new cInputConfigurationArchiverRestorer(mLiveManager, this));
		mArchiverRestorers.add(
				new cPatchArchiverRestorer("DL5000 Patch Acrhiver Restorer Object", 
						mLiveManager.GetDL5000DiscoveryObject(), "i-Live Patch Manager", mLiveManager, this));
		mArchiverRestorers.add(new cIOCardSceneSafeArchiverRestorer(
				"Surface IO Card Scene Safe Archiver Restorer", mLiveManager, this, "$DL5000IOCardSceneSafeStatus", 
					mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "Surface IO Card Scene Safe Manager"));
		mArchiverRestorers.add(new cPatchNameDescriptionArchiverRestorer("Patch Name Description Archiver Restorer Object", 
				mLiveManager, this));
		mArchiverRestorers.add(new cLibraryArchiverRestorer(mLiveManager, this));
		// The %02d format pads the slave number to two digits, so slave 3 gives "Scene Safes
		// Archiver Restorer Object 03".
		mArchiverRestorers.add(new cSceneSafeArchiverRestorer(
				String.format("Scene Safes Archiver Restorer Object %02d", 
						mLiveManager.GetStageBoxDiscoveryObject().GetSlaveNumber())
				, mLiveManager, mLiveManager.GetStageBoxDiscoveryObject(), this));
		mArchiverRestorers.add(new cSignalGenArchiverRestorer(mLiveManager, this));
		mArchiverRestorers.add(new cTalkBackArchiverRestorer(mLiveManager, this));
		mArchiverRestorers.add(new cCustomMeterArchiverRestorer(mLiveManager, this));
		mArchiverRestorers.add(new cPreferencesArchiverRestorer(mLiveManager, this));
		mArchiverRestorers.add(new cQuickMenuStringsArchiverRestorer(mLiveManager, this));
		mArchiverRestorers.add(new cMIDISettingsArchiveRestorer(mLiveManager, this));
		mArchiverRestorers.add(new cPatchOrderArchiverRestorer(mLiveManager, this));
		mArchiverRestorers.add(new cRS485NamingArchiverRestorer(mLiveManager, this, mLiveManager.GetStageBoxDiscoveryObject()));
		mArchiverRestorers.add(new cRS485NamingArchiverRestorer(mLiveManager, this, mLiveManager.GetDL5000DiscoveryObject()));
		
		mArchiverRestorers.add(new cAltViewOptionsArchiverRestorer(mLiveManager, this));
		mArchiverRestorers.add(new cPreAmpOptionsArchiverRestorer(mLiveManager, mLiveManager.GetStageBoxDiscoveryObject(), this));
		// Local stagebox entries use a fixed "00" suffix, while slave stagebox entries built in
		// AddSlaveUnitArchiverRestorers use the slave number.
		mArchiverRestorers.add(new cIOCardSceneSafeArchiverRestorer(
				String.format("Stagebox IO Card Scene Safe Archiver Restorer %02d", 
						0), mLiveManager, this, "$IOCardSceneSafeStatus", 
							LiveManager.GetStageBoxDiscoveryObject().GetHostName() + 
							"Stagebox IO Card Scene Safe Manager"));
		mArchiverRestorers.add(new cIOCardSceneSafeArchiverRestorer("Stagebox Expander IO Card Scene Safe Archiver Restorer", 
				mLiveManager, this, "$IOCardSceneSafeStatusExpander", 
					LiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Stagebox xDR IO Card Scene Safe Manager"));
		mArchiverRestorers.add(new cPEQAttributesArchiveRestorer("Input PEQ Attributes Archiver Restorer", 
				LiveManager, LiveManager.GetStageBoxDiscoveryObject(), this, 
				"Input Type PEQ Attributes", "$InputPEQAttributes"));
		mArchiverRestorers.add(new cPEQAttributesArchiveRestorer("Mix PEQ Attributes Archiver Restorer", 
				LiveManager, LiveManager.GetStageBoxDiscoveryObject(), this, 
				"Mix Type PEQ Attributes", "$MMixPEQAttributes"));		
		mArchiverRestorers.add(new cPatchArchiverRestorer(				
				String.format("StageBox Patch Acrhiver Restorer Object %02d", 
						0), 
				LiveManager.GetStageBoxDiscoveryObject(), "Stage Box Patch Manager", mLiveManager, this));
		mArchiverRestorers.add(new cAudioClockSourceArchiverRestorer(
				this, String.format("Stagebox Audio Clock Source Archiver Restorer %02d", 
				0), LiveManager.GetStageBoxDiscoveryObject(), mLiveManager));
		
		// Conditionally add the surface audio clock source AR based on whether RAB1 or RAB2 is present
		cOptionCardIdentity.eRABType SurfaceRABType = mLiveManager.GetDL5000DiscoveryObject().
				GetCardManager().GetRemoteAudioCard().mRABType;
		
		if ((SurfaceRABType == cOptionCardIdentity.eRABType.RAB1) || 
				(SurfaceRABType == cOptionCardIdentity.eRABType.RAB2))
		{
			mArchiverRestorers.add(new cAudioClockSourceArchiverRestorer(
					this, "DL5000 Audio Clock Source Archiver Restorer", 
					mLiveManager.GetDL5000DiscoveryObject(), mLiveManager));
		}				
		
		// Slaves already known at construction get their groups now; later ones arrive through the
		// status change listener.
		for (cStageBoxDiscoveryObject StageBoxDiscoveryObject:
			mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects())
		{
			AddSlaveUnitArchiverRestorers(StageBoxDiscoveryObject);
		}
		
		// The PAFL restorer is built while registry router message polling is locked; the finally
		// block unlocks it even if the constructor throws.
		LiveManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
		
		try
		{			
			mArchiverRestorers.add(new cPAFLArchiverRestorer(mLiveManager, this));			
		}
		finally
		{
			LiveManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
		}
		
		// Registered only after the list is fully built, so slave events never act on a
		// half-filled list.
		mSlaveUnitStatusChangeListener = new cSlaveUnitStatusChangeListener();
		
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
	}
	
	/**
	 * Creates six restorers for one slave and adds each to both the main list and that slave's
	 * vector in the map. If the slave already has a vector, the new ones are appended to it, so a
	 * second call for the same slave adds a second full set.
	 */
	private void AddSlaveUnitArchiverRestorers(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
	{
		Vector<iArchiverRestorer> SlaveArchiverRestorers = 
				mSlaveArchiverRestorerMap.get(StageBoxDiscoveryObject);
		
		if (SlaveArchiverRestorers == null)
		{
			SlaveArchiverRestorers = new Vector<iArchiverRestorer>(5, 1);
			
			mSlaveArchiverRestorerMap.put(StageBoxDiscoveryObject, SlaveArchiverRestorers);
		}
		
		cPreAmpOptionsArchiverRestorer PreAmpOptionsArchiverRestorer = 
				new cPreAmpOptionsArchiverRestorer(mLiveManager, StageBoxDiscoveryObject, this);
		
		mArchiverRestorers.add(PreAmpOptionsArchiverRestorer);
		SlaveArchiverRestorers.add(PreAmpOptionsArchiverRestorer);
		
		cSceneSafeArchiverRestorer SceneSafeArchiverRestorer = 
				new cSceneSafeArchiverRestorer(
						String.format("Scene Safes Archiver Restorer Object %02d", 
								StageBoxDiscoveryObject.GetSlaveNumber())
				, mLiveManager, StageBoxDiscoveryObject, this);
		
		mArchiverRestorers.add(SceneSafeArchiverRestorer);
		SlaveArchiverRestorers.add(SceneSafeArchiverRestorer);
		
		cRS485NamingArchiverRestorer RS485NamingArchiverRestorer = 
				new cRS485NamingArchiverRestorer(mLiveManager, this, StageBoxDiscoveryObject);
		
		mArchiverRestorers.add(RS485NamingArchiverRestorer);
		SlaveArchiverRestorers.add(RS485NamingArchiverRestorer);		
		
		// The status key carries the slave number too; slave 2 gives
		// "$IOCardSceneSafeStatusSlave02".
		cIOCardSceneSafeArchiverRestorer IOCardSceneSafeAR = 
				new cIOCardSceneSafeArchiverRestorer(
						String.format("Stagebox IO Card Scene Safe Archiver Restorer %02d", 
								StageBoxDiscoveryObject.GetSlaveNumber()), 
								mLiveManager, this, 
									String.format("$IOCardSceneSafeStatusSlave%02d", 
											StageBoxDiscoveryObject.GetSlaveNumber()), 
									StageBoxDiscoveryObject.GetHostName() + "Stagebox IO Card Scene Safe Manager");		
		mArchiverRestorers.add(IOCardSceneSafeAR);
		SlaveArchiverRestorers.add(IOCardSceneSafeAR);
		
		cPatchArchiverRestorer PatchArchiverRestorer = new cPatchArchiverRestorer(
				String.format("StageBox Patch Acrhiver Restorer Object %02d", 
						StageBoxDiscoveryObject.GetSlaveNumber()), 
				StageBoxDiscoveryObject, "Stage Box Patch Manager", mLiveManager, this);
		
		mArchiverRestorers.add(PatchArchiverRestorer);
		SlaveArchiverRestorers.add(PatchArchiverRestorer);
		
		cAudioClockSourceArchiverRestorer AudioClockSourceArchiverRestorer = 
				new cAudioClockSourceArchiverRestorer(
				this, 
				String.format("Stagebox Audio Clock Source Archiver Restorer %02d", 
						StageBoxDiscoveryObject.GetSlaveNumber()), 
				StageBoxDiscoveryObject, mLiveManager);
		
		mArchiverRestorers.add(AudioClockSourceArchiverRestorer);
		SlaveArchiverRestorers.add(AudioClockSourceArchiverRestorer);
	
	}
	
	protected void AddArchiverRestorer(iArchiverRestorer ArchiverRestorer)
	{
		mArchiverRestorers.add(ArchiverRestorer);
	}
	
	/**
	 * Vector.remove takes out only the first matching entry.
	 */
	protected void RemoveArchiverRestorer(iArchiverRestorer ArchiverRestorer)
	{
		mArchiverRestorers.remove(ArchiverRestorer);
	}
	
	/**
	 * Removes the slave listener and unregisters each listed restorer that is a cNetObject; the
	 * mix configuration restorer is not in the list, so it is not unregistered here.
	 */
	public void Destruct()
	{
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
		
		for (iArchiverRestorer ArchiveRestorer:mArchiverRestorers)
		{
			if (ArchiveRestorer instanceof cNetObject)
			{
				((cNetObject)ArchiveRestorer).Unregister();
			}
		}
		
		// Set last; from then on, any slave event that still reaches the listener is ignored.
		mObjectHasBeenDestroyed.set(true);
	}
	
	private boolean HaveWeBeenDestroyedYet()
	{
		return mObjectHasBeenDestroyed.get();
	}
	
	/**
	 * Applies slave add and remove events to the restorer lists; while an archive is running, the
	 * event is only traced as an error and the lists stay unchanged.
	 */
	private class cSlaveUnitStatusChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet()) return;
			
			if (e instanceof cSlaveStatusChangeEvent)
			{
				if (mXMLFileManager != null)
				{
					mTraceManager.TraceError("Slave Unit Status Change Whilst Archiving Show");
				}
				else
				{
					cSlaveStatusChangeEvent SlaveStatusChangeEvent = (cSlaveStatusChangeEvent)e;					
					if (SlaveStatusChangeEvent.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
					{
						AddSlaveUnitArchiverRestorers(SlaveStatusChangeEvent.GetStageBoxDiscoveryObject());
					}
					else
					{
						// Any status other than SLAVE_ADDED is treated as a removal; a slave with
						// no group in the map is ignored.
						Vector<iArchiverRestorer> SlaveArchiverRestorers = 
								mSlaveArchiverRestorerMap.remove(SlaveStatusChangeEvent.GetStageBoxDiscoveryObject());
						
						if (SlaveArchiverRestorers != null)
						{
							for (iArchiverRestorer ArchiverRestorer:SlaveArchiverRestorers)
							{
								mTraceManager.Trace("Removing " + ArchiverRestorer.getClass().getName() + 
										" for removed slave");
								if (ArchiverRestorer instanceof cNetObject)
								{
									((cNetObject)ArchiverRestorer).Unregister();
								}
							}
							
							// removeAll drops every occurrence of the group's entries from the
							// main list, duplicates included.
							mArchiverRestorers.removeAll(SlaveArchiverRestorers);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Begins a show recall from the given file. On a file that fails validation, the parent is
	 * told at once that the work is complete. On an out-of-range version, the parent is shown an
	 * incompatibility message and no thread starts.
	 */
	public void StartRestore(String Show, iArchiverRestorerManagerParent Parent)
	{		
		iBusyStatusManager bsm = mLiveManager.GetBusyStatusManager();
		
		if(bsm != null)
			bsm.DisplayBusy(5000, "Start Show Recall");
		
		mParent = Parent;
		mSAXFileManager = new cSAXShowFileManager(Show, mTraceManager);				
		String VersionString = mSAXFileManager.GetShowVersion();
		
		// Rejects a file the parser marks invalid, or one whose version string is missing or
		// empty.
		if (!mSAXFileManager.IsShowValid() || (VersionString == null) || (VersionString.equals("")))
		{
			cUtilityMethods.SendTrace("cArchiverRestorerManager::StartRestore(\"" + 
					Show + "\") : Invalid XML File", 
					mTraceManager,
					true);
			mParent.ArchiverRestorerComplete();
			mXMLFileManager = null;
			// Clears any complete flags left set so the next archive or restore starts from all
			// false.
			ResetArchiverRestorerCompleteFlags();
		}
		else
		{
			cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, VersionString);
			cVersionWrapper MinimumVersion = new cVersionWrapper(mTraceManager, "1.2");
			cVersionWrapper CurrentVersion = new cVersionWrapper(mTraceManager, "1.90");
						
			// if the show file version is greater than or equal to the minimum supported version and 
			// less than or equal to the current software version, allow the show recall
			if ((FileVersion.GetMajorVersion() >= MinimumVersion.GetMajorVersion()) &&
					(FileVersion.GetMinorVersion() >= MinimumVersion.GetMinorVersion()) &&
					(FileVersion.GetMajorVersion() <= CurrentVersion.GetMajorVersion()) &&
					(FileVersion.GetMinorVersion() <= CurrentVersion.GetMinorVersion()))
			{
				mParent.DisplayRestoringMessage();
				mParent.ChangeRestoringMessageString("Recalling Show");			
				
				// For shows older than 1.8, one cResetOutputPolarityNetObject is created per
				// stagebox the iterator yields, and no reference to it is kept.
				if (!FileVersion.GreaterThanOrEqual(new cVersionWrapper(mTraceManager, "1.8")))
				{
					Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = 
							mLiveManager.GetStageBoxDiscoveryObjects();
					
					while (StageBoxDiscoveryObjects.hasNext())
					{						
						new cResetOutputPolarityNetObject(mLiveManager, 
								StageBoxDiscoveryObjects.next());
					}
				}
				
				// The restore work runs on its own thread so the caller returns at once.
				mRestoreThread = new cRestoreThread();
				mRestoreThread.start();
			}
			else
			{
				mParent.DisplayIncompatableShowMessage();
			}
		}
	}
	
	private class cRestoreThread extends Thread
	{
		public cRestoreThread()
		{
			super();
			this.setName("Show Recall Thread: " + mSAXFileManager.GetShowName());			
			setPriority(SHOW_FILE_PARSER_PRIORITY);
		}
		
		/**
		 * Runs the mix configuration restore, waits for it, then starts every other restore; their
		 * completion arrives later through ArchiverRestorerRestoreComplete.
		 */
		public void run()
		{
			// Set before calling Restore, so a completion reported during that call is not
			// overwritten and the wait below still ends.
			mPause = true;
			
			mMixConfigurationArchiverRestorer.Restore(mSAXFileManager);
			
			// Wait until the mix configuration restore reports completion
			while (mPause)				
			{
				try
				{
					Thread.sleep(10);
				}
				catch(Exception e)
				{
				}
			}
			
			// Iterates over a copy, so a slave group added or removed by the listener during the
			// loop does not break the Vector's fail-fast iterator.
			for (iArchiverRestorer ArchiverRestorer:new Vector<iArchiverRestorer>(mArchiverRestorers))
			{
				// An exception from one archiver restorer is traced and that one is marked complete,
				// so the rest still run and the show recall still finishes.
				try
				{
					ArchiverRestorer.Restore(mSAXFileManager);				
				}
				catch(Exception e)
				{
					cUtilityMethods.SendTrace("cArchiverRestorerManager::cRestoreThread::run() : " + e, mTraceManager, true);
					ArchiverRestorer.SetComplete(true);
					ArchiverRestorerRestoreComplete();
				}
			}		
		}
	}
	
	/**
	 * Completion callback from each restorer; when the caller is the mix configuration restorer,
	 * it also releases the restore thread's wait.
	 */
	public void ArchiverRestorerRestoreComplete(iArchiverRestorer ArchiverRestorer)
	{
		if (ArchiverRestorer == mMixConfigurationArchiverRestorer)			
		{
			MixArchiverRestorerRestoreComplete();
		}
		
		ArchiverRestorerRestoreComplete();
	}
		
	private void MixArchiverRestorerRestoreComplete()
	{
		mPause = false;		
	}
	
	/**
	 * Called after every single completion, but only the call that finds all flags set resets them
	 * and starts the patch 0 recall, which then finishes the show restore.
	 */
	public void ArchiverRestorerRestoreComplete()
	{		
		if (GetAllArchiverRestorerCompleteFlags())
		{
			ResetArchiverRestorerCompleteFlags();
			// Force reload of patch 0
			mRecallPatch0Object = new cRecallPatch0Object();
		}
	}
	
	/**
	 * Seeks the surface patch manager object, sends it a one-byte message with value 0 using
	 * method 0x8000, then finishes the show restore.
	 */
	private class cRecallPatch0Object extends cSeekObject
	{
		private cRecallPatch0Object()
		{
			super(mLiveManager.GetAHNet(), "Patch 0 recall object", 0, false, true, 
					mLiveManager.GetTraceManager());
			
			SeekObject(mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "i-Live Patch Manager");
		}
		
		protected void FoundObject(String ObjectPath, int ConnectionId, int Handle)
		{
			// A connection id or handle of 0xFFFF is treated as the object not being found, so no
			// message is sent.
			if ((ConnectionId == 0xFFFF) || (Handle == 0xFFFF))
			{
				mTraceManager.TraceError("Failed to recall patch 0 on show recall");
			}
			else
			{
				mMessage.mSource = mHandle;
				mMessage.mConnectionId = ConnectionId;
				mMessage.mDestination = Handle;
				mMessage.mMethod = 0x8000;
				mMessage.SetLength(1);
				mMessage.SetDataBufferBYTE(0, 0);
				
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);		
			}
			
			// Reached on both branches, so the parent is told the recall is over even when the
			// patch 0 recall fails.
			ShowRestoreComplete();
		}
	}
	
	/**
	 * Records the show name before mSAXFileManager is cleared, because the name is read from it;
	 * then tells the parent and unregisters the recall object.
	 */
	private void ShowRestoreComplete()
	{
		mLiveManager.GetLastShowRecalledManager().SetLastShowRecalled(mSAXFileManager.GetShowName());		
		mParent.RemoveRestoringMessage();
		mParent.ArchiverRestorerComplete();			
		mSAXFileManager = null;
		
		mRecallPatch0Object.Unregister();
		mRecallPatch0Object = null;
		
		cUtilityMethods.PostProfilingResult(false, this, "ArchiverRestorerRestoreComplete", 
				mRestoreStartTime, mTraceManager);
	}
	
	private void ResetArchiverRestorerCompleteFlags()
	{
		for (iArchiverRestorer ArchiverRestorer:mArchiverRestorers)
		{
			ArchiverRestorer.SetComplete(false);
		}
	}
	
	/**
	 * Starts from the mix configuration flag and ANDs in each list entry's flag; with an empty
	 * list, the result is the mix flag alone.
	 */
	private boolean GetAllArchiverRestorerCompleteFlags()
	{
		boolean AllComplete = mMixConfigurationArchiverRestorer.GetComplete();
		
		for (iArchiverRestorer ArchiverRestorer:mArchiverRestorers)
		{
			AllComplete &= ArchiverRestorer.GetComplete();
		}
		
		return AllComplete;
	}
	
	/**
	 * Deletes any existing file first; if that delete fails, the loaded document is reset instead.
	 * Three header elements are then added at path "$", and each element name drops its leading
	 * "$", so "$ShowName" becomes "ShowName".
	 */
	public void StartArchive(String Show, String ShowNameString, iArchiverRestorerManagerParent Parent)
	{
		mParent = Parent;
		File ShowFile = new File(Show);
		boolean NeedToRemoveRootNode = false;
		
		if (ShowFile.exists())
		{
			NeedToRemoveRootNode = !ShowFile.delete();		
		}		
					
		mXMLFileManager = new cXMLFileManager(Show, mTraceManager);
		
		if (NeedToRemoveRootNode)
		{
			mXMLFileManager.ResetDocument();
		}
				
		Node ShowName;
		Node ShowDescription;
		Node ShowVersion;
		
		ShowName = mXMLFileManager.GetDocument().createElement("$ShowName".substring(1, "$ShowName".length()));
		ShowName.appendChild(mXMLFileManager.GetDocument().createTextNode(ShowNameString));
		ShowDescription = mXMLFileManager.GetDocument().createElement("$ShowDescription".
				substring(1, "$ShowDescription".length()));
		ShowDescription.appendChild(mXMLFileManager.GetDocument().createTextNode(""));
		ShowVersion = mXMLFileManager.GetDocument().createElement("$Version".substring(1, "$Version".length()));
		// Written as "1.90", the same value used as the current version when a show is recalled.
		ShowVersion.appendChild(mXMLFileManager.GetDocument().createTextNode("1.90"));
		
		mXMLFileManager.SetNode("$", ShowName);
		mXMLFileManager.SetNode("$", ShowDescription);
		mXMLFileManager.SetNode("$", ShowVersion);
		
		mParent.DisplayArchivingMessage();
		mParent.ChangeArchivingMessageString("Archiving Show");
		
		// Archiving runs later on the Swing event thread, with the mix configuration first and
		// then the list in order.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				mMixConfigurationArchiverRestorer.Archive(mXMLFileManager);

				for (iArchiverRestorer ArchiverRestorer:mArchiverRestorers)
				{
					ArchiverRestorer.Archive(mXMLFileManager);
				}			
			}
		});	
	}
		
	/**
	 * Completion callback for archiving; once all flags are set, it writes the file, clears
	 * mXMLFileManager so slave changes are accepted again, and resets the flags.
	 */
	public void ArchiverRestorerArchiveComplete()
	{
		if (GetAllArchiverRestorerCompleteFlags())
		{
			mXMLFileManager.OutputFile(true);
			
			mParent.RemoveArchivingMessage();
			mParent.ArchiverRestorerComplete();
			mXMLFileManager = null;
			ResetArchiverRestorerCompleteFlags();
			
			cUtilityMethods.PostProfilingResult(false, this, "ArchiverRestorerArchiveComplete", 
					mArchiveStartTime, mTraceManager);
		}					
	}	
}
