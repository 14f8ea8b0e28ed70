/*
 * A menu handler for the FX screen creates its window lazily, either from a background pre-create
 * job or on first use. Channel changes and FX screen selection both make sure the window exists
 * and then forward to it. The job records its completion and notifies the pre-create manager and
 * its parent even when building the window fails, so a failure is only traced and the window is
 * built later on demand.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cPreCreateManager;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.iPreCreateJob;
import com.galderex.common.iPreCreateJobParent;
import com.galderex.ilive.cMixConfigurationSettings;

import javax.swing.JPanel;

public class cFXMenuHandler extends cMenuHandlerBase implements iChannelMenuHandler
{
	private cFXWin	mFXDrvWin;
	/**
	 * Makes the first channel change or screen selection build the window if pre-creation has not
	 * already done so.
	 */
	private boolean		mFirstTime = true;
	
	public cFXMenuHandler(cConnectedDisplayDriver DisplayDriver, cDL5000SystemManager DL5000SystemManager)
	{
		super(DisplayDriver, DL5000SystemManager);
	}
	
	@Override
	public void Destruct()
	{
		// The base teardown runs first; the window is destructed afterwards.
		super.Destruct();
		
		if(mFXDrvWin != null)
		{
			mFXDrvWin.Destruct();
			mFXDrvWin = null;
		}
	}
	
	public JPanel CreatePanelFromCurrentSettings()
	{
		// Stored as the handler's current panel before the change-menu wrappers are rebuilt, since
		// those wrappers work with the new panel.
		mCurrentPanel = CreateFXDrvWin();
		
		PopulateChangeMenuLayerWrappersForNewState();
		
		return mCurrentPanel;
	}
		
	public void ChannelChanged(int ChannelNumber, boolean Stereo)
	{
		// Plain channel changes are always forwarded as a mono FX channel.
		FXChannelChanged(cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_MONO_FX_CHANNEL, ChannelNumber, Stereo);
	}
		
	public void FXChannelChanged(cMixConfigurationSettings.eiDRLiveChannelType ChannelType, int ChannelNumber, boolean Stereo)
	{
		if(mFirstTime)
		{
			mFirstTime = false;
			CreateFXDrvWin();
		}
		
		if(mTraceManager != null) 
			mTraceManager.Trace("Updating Panels (cFXMenuHandler:FXChannelChanged ChannelType " + ChannelType + " ChannelNumber:" + ChannelNumber + " Stereo:" + Stereo + ")");
		
		// Relies on CreateFXDrvWin having produced a window, either here or in the pre-create job.
		mFXDrvWin.ChannelNumberChanged(ChannelType, ChannelNumber, Stereo);
	}
		
	public void FXScreenSelected()
	{
		if(mFirstTime)
		{
			mFirstTime = false;
			CreateFXDrvWin();
		}
		
		if(mTraceManager != null) 
			mTraceManager.Trace("Updating Panels (cFXMenuHandler:FXScreenSelected)");
		
		mFXDrvWin.FXScreenSelected();
	}
	
	private JPanel CreateFXDrvWin()
	{
		// A new window is created when none exists and the pre-create jobs are not finished, or
		// when the job finished but its construction failed.
		if(mFXDrvWin == null && (!FinishedJobs() || mFXDrvWin == null))
			mFXDrvWin = new cFXWin(mDL5000SystemManager);
		
		// Returns whichever window now exists, whether it was built here or by the pre-create job.
		return mFXDrvWin;
	}

	public void ChangeState(int ProcSelSwitchPressedDisplayRequest)
	{
	}

	@Override
	public void ResetCurrentStateToDefault()
	{
		super.ResetCurrentStateToDefault();
	}
	
	@Override
	protected iPreCreateJob CreateJob(cPreCreateManager PreCreateManager)
	{
		return new cFXJob(PreCreateManager, this);
	}
	
	private class cFXJob implements iPreCreateJob
	{
		private cPreCreateManager mPreCreateManager;
		private iPreCreateJobParent mParent;
		/**
		 * Volatile because call() sets it on the worker thread while IsFinished may be read from
		 * another thread.
		 */
		private volatile boolean mFinished;
		
		public cFXJob(cPreCreateManager PreCreateManager, iPreCreateJobParent Parent)
		{
			mPreCreateManager = PreCreateManager;
			mParent = Parent;
		}
		
		public boolean IsFinished()
		{
			// Reports finished once call() has completed; until then it defers to the manager for
			// this parent.
			return mFinished || mPreCreateManager.FinishJobs(mParent);
		}
		
		public iPreCreateJobParent call() throws Exception
		{
			//Actual method which performs pre-creation goes here
			
			if(mFXDrvWin == null)
			{
				try
				{
					mFXDrvWin = new cFXWin(mDL5000SystemManager);
				}
				catch(Exception e)
				{
					// Construction errors are only traced, so the callbacks below still run and
					// the window is created later on first use.
					cUtilityMethods.SendTrace("FX Pre-create failed: " + e.getMessage(), mTraceManager, mPreCreateManager.IsRunning());
				}
			}
			
			//Job completed, do finishing up
			mPreCreateManager.JobCallback(mParent);
			mParent.JobFinished(this);
			mFinished = true;
			
			return mParent;
		}
	}
}
