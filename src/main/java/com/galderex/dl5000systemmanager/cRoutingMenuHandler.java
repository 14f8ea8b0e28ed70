/*
 * Supplies the routing window, which is built either ahead of time by a job on the pre-create
 * manager or on demand when the panel is first requested. Both paths store the window in the
 * shared mRoutingWin. Destruct and FreeReclaimable tear the window down and clear the field, so
 * the next request builds a new one.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cPreCreateManager;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.iPreCreateJob;
import com.galderex.common.iPreCreateJobParent;

import javax.swing.JPanel;

public class cRoutingMenuHandler extends cMenuHandlerBase
{
	cRoutingWinManager	mRoutingWin;
	
	public cRoutingMenuHandler(cConnectedDisplayDriver DisplayDriver, cDL5000SystemManager DL5000SystemManager)
	{
		super(DisplayDriver, DL5000SystemManager);
	}

	public void Destruct()
	{
		super.Destruct();
		
		if (mRoutingWin != null)
		{
			mRoutingWin.Destruct();
			mRoutingWin = null;
		}
	}
	
	public JPanel CreatePanelFromCurrentSettings()
	{
		// When no window exists, FinishedJobs() is consulted and mRoutingWin is checked again, so
		// a window that the pre-create job stored in the meantime is reused rather than replaced.
		if ((mRoutingWin == null) && (!FinishedJobs() || (mRoutingWin == null)))
		{
			mRoutingWin = new cRoutingWinManager(mDL5000SystemManager);
		}
		
		mCurrentPanel = mRoutingWin;
		PopulateChangeMenuLayerWrappersForNewState();
		
		return mCurrentPanel;
	}
	
	public void ResetCurrentStateToDefault()
	{
		super.ResetCurrentStateToDefault();
	}
	
	public void FreeReclaimable()
	{
		super.FreeReclaimable();

		//	Now remove our panels
		if (mRoutingWin != null)
		{
			mRoutingWin.Destruct();
			mRoutingWin = null;
		}
	}
	
	protected iPreCreateJob CreateJob(cPreCreateManager PreCreateManager)
	{
		return new cRoutingJob(PreCreateManager, this);
	}
	
	private class cRoutingJob implements iPreCreateJob
	{
		private cPreCreateManager mPreCreateManager;
		private iPreCreateJobParent mParent;
		/**
		 * The flag is volatile so that a value set in call() is seen by any thread polling
		 * IsFinished.
		 */
		private volatile boolean mFinished;
		
		public cRoutingJob(cPreCreateManager PreCreateManager, iPreCreateJobParent Parent)
		{
			mPreCreateManager = PreCreateManager;
			mParent = Parent;
		}
		
		public boolean IsFinished()
		{
			return mFinished || mPreCreateManager.FinishJobs(mParent);
		}
		
		public iPreCreateJobParent call() throws Exception
		{
			if (mRoutingWin == null)
			{
				//	create Routing window
				try
				{
					mRoutingWin = new cRoutingWinManager(mDL5000SystemManager);
				}
				catch (Exception f)
				{
					//	Don't cause the precreate manager to be stopped if this action generated an exception
					cUtilityMethods.SendTrace("Routing Pre-create failed: " + f.getMessage(), mTraceManager, mPreCreateManager.IsRunning());			
				}
			}
			
			// The callbacks run and mFinished is set whether or not the window was created.
			mPreCreateManager.JobCallback(mParent);
			mParent.JobFinished(this);
			mFinished = true;
			
			return mParent;
		}
	}
}
