/*
 * Builds the meters menu's two panels, a meter view and a user meter customise view, and switches
 * between them by mCurrentState. CreatePanelFromCurrentSettings picks or builds the panel for the
 * current state, then registers that panel's navigation button through
 * PopulateChangeMenuLayerWrappersForNewState: the customise button leads to the customise state
 * and the return button leads back. Both panels are built on first need, kept in fields, reused on
 * later switches and released in Destruct. A pre-create job can build the meter view ahead of
 * time, and CreateMeterDisplayPanel builds it only when the job has not.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cPreCreateManager;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.iPreCreateJob;
import com.galderex.common.iPreCreateJobParent;

import javax.swing.JPanel;

public class cMetersMenuHandler extends cMenuHandlerBase
{
	/**
	 * Set either by CreateMeterDisplayPanel or by cMetersJob.call, whichever runs first while it
	 * is null.
	 */
	private cTFTMeterViewWin mMeterPanel;
	/**
	 * Built once, then reconfigured with setCustomData for each user mode instead of being
	 * rebuilt.
	 */
	private cUserMeterCustomiseWin mMeterCustomisePanel;
	
	/**
	 * Each state is one more than the last, so meters is 0, customise is 1 and NUM_STATES is 2.
	 */
	private static class cMetersMenuHandlerState
	{
		static final int STATE_DISPLAYING_METERS = 0;
		static final int STATE_DISPLAYING_CUSTOMISE = STATE_DISPLAYING_METERS+1;
		static final int NUM_STATES = STATE_DISPLAYING_CUSTOMISE+1;
	}
	
	public cMetersMenuHandler(cConnectedDisplayDriver DisplayDriver, cDL5000SystemManager DL5000SystemManager)
	{
		super(DisplayDriver, DL5000SystemManager);
	}
	
	/**
	 * Each panel is destructed and nulled, so any later request builds a fresh one through the
	 * null checks.
	 */
	public void Destruct()
	{
		super.Destruct();
		if (mMeterPanel != null)
		{
			mMeterPanel.Destruct();
			mMeterPanel=null;
		}
		if (mMeterCustomisePanel != null)
		{
			mMeterCustomisePanel.Destruct();
			mMeterCustomisePanel=null;
		}
	}
	
	public JPanel CreatePanelFromCurrentSettings()
	{
		switch (mCurrentState)
		{
		case cMetersMenuHandlerState.STATE_DISPLAYING_METERS:
			mCurrentPanel = CreateMeterDisplayPanel();
			break;
		case cMetersMenuHandlerState.STATE_DISPLAYING_CUSTOMISE:
			// The customise panel opens on the mode the meter view is showing; with no meter view
			// yet it uses USER1.
			if (mMeterPanel == null)
			{
				mCurrentPanel = CreateUserMeterCustomisePanel(cTFTMeterViewWin.eMeterViewType.METERVIEW_MODE_USER1);
			}
			else
			{
				mCurrentPanel = CreateUserMeterCustomisePanel(mMeterPanel.getMeterMode());
			}
			break;
		default:
			mCurrentPanel=null;
			break;
		}
		
		// Runs after the panel is chosen, because the wrappers read buttons from the panel fields.
		PopulateChangeMenuLayerWrappersForNewState();
		return mCurrentPanel;
	}
	
	protected void PopulateChangeMenuLayerWrappersForNewState()
	{
		super.PopulateChangeMenuLayerWrappersForNewState();
		switch (mCurrentState)
		{
		case cMetersMenuHandlerState.STATE_DISPLAYING_METERS:
			// The customise button is needed here, so the panel is built if this runs before it
			// exists.
			if (mMeterPanel == null)
			{
				CreateMeterDisplayPanel();
			}
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMeterPanel.GetCustomiseButton(),cMetersMenuHandlerState.STATE_DISPLAYING_CUSTOMISE,mChangeMenuLayerListener, false));
			
			break;
		case cMetersMenuHandlerState.STATE_DISPLAYING_CUSTOMISE:
			if (mMeterCustomisePanel == null)
			{
				CreateUserMeterCustomisePanel(cTFTMeterViewWin.eMeterViewType.METERVIEW_MODE_USER1);
			}
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMeterCustomisePanel.GetReturnButton(),cMetersMenuHandlerState.STATE_DISPLAYING_METERS,mChangeMenuLayerListener, false));
			break;
		default:
			if (mTraceManager != null)
			{
				mTraceManager.TraceError("PopulateChangeMenuLayerWrappersForNewState: Invalid mCurrentState: "+mCurrentState+" "+getClass().getName());
			}
			break;
		}
		
	}
	
    /**
     * Either way a new panel is built only while mMeterPanel is null, whatever FinishedJobs
     * returns; otherwise the existing one is returned.
     */
    private JPanel CreateMeterDisplayPanel()
    {
    	// The panel is built here when the pre-create jobs are not finished, or when they finished
    	// without building it.
    	if ((mMeterPanel == null) && ((!FinishedJobs()) || (mMeterPanel == null)))
    	{
    		mMeterPanel = new cTFTMeterViewWin(mDL5000SystemManager);
    	}
    	return mMeterPanel;
    }
    
    /**
     * The first call constructs the panel with a title and a zero-based user index, and later
     * calls reconfigure it. For example, USER3 gives "METERS - USER 3 SETUP" with index 2. Unknown
     * modes are traced and get the USER 1 settings with index 0.
     */
    private JPanel CreateUserMeterCustomisePanel(cTFTMeterViewWin.eMeterViewType UserMode)
    {
    	if (mMeterCustomisePanel == null)
    	{
    		switch (UserMode)
    		{
    		case METERVIEW_MODE_USER1:
    			mMeterCustomisePanel = new cUserMeterCustomiseWin("METERS - USER 1 SETUP",mDL5000SystemManager,0);
    			break;
    		case METERVIEW_MODE_USER2:
    			mMeterCustomisePanel = new cUserMeterCustomiseWin("METERS - USER 2 SETUP",mDL5000SystemManager,1);
    			break;
    		case METERVIEW_MODE_USER3:
    			mMeterCustomisePanel = new cUserMeterCustomiseWin("METERS - USER 3 SETUP",mDL5000SystemManager,2);
    			break;
    		case METERVIEW_MODE_USER4:
    			mMeterCustomisePanel = new cUserMeterCustomiseWin("METERS - USER 4 SETUP",mDL5000SystemManager,3);
    			break;
    			
    		default:
    			if (mTraceManager != null)
    			{
    				mTraceManager.Trace("mMeterCustomisePanel == null && Unknown UserMode:"+UserMode);
    			}
       			mMeterCustomisePanel = new cUserMeterCustomiseWin("METERS - USER 1 SETUP",mDL5000SystemManager,0);
    			break;
    		}
    	}
    	else
    	{
    		switch (UserMode)
    		{
    		case METERVIEW_MODE_USER1:
    			mMeterCustomisePanel.setCustomData("METERS - USER 1 SETUP",0);
    			break;
    		case METERVIEW_MODE_USER2:
    			mMeterCustomisePanel.setCustomData("METERS - USER 2 SETUP",1);
    			break;
    		case METERVIEW_MODE_USER3:
    			mMeterCustomisePanel.setCustomData("METERS - USER 3 SETUP",2);
    			break;
    		case METERVIEW_MODE_USER4:
    			mMeterCustomisePanel.setCustomData("METERS - USER 4 SETUP",3);
    			break;
    			
    		default:
    			if (mTraceManager != null)
    			{
    				mTraceManager.Trace("mMeterCustomisePanel != null && Unknown UserMode:"+UserMode);
    			}
       			// On this reuse path an unknown mode puts a new USER 1 panel in the field instead
       			// of reconfiguring the current one.
       			mMeterCustomisePanel = new cUserMeterCustomiseWin("METERS - USER 1 SETUP",mDL5000SystemManager,0);
    			break;
    		}
    	}
    	return mMeterCustomisePanel;
    }
	
	/**
	 * The meter view is the default state.
	 */
	public void ResetCurrentStateToDefault()
	{
		SetState(cMetersMenuHandlerState.STATE_DISPLAYING_METERS);
	}
	
	
	protected iPreCreateJob CreateJob(cPreCreateManager PreCreateManager)
	{
		return new cMetersJob(PreCreateManager, this);
	}
	
	/**
	 * Builds the meter view if the handler has not done so yet, then reports completion to the
	 * manager and to the parent. mFinished is volatile, so the value written at the end of call is
	 * visible to a thread that later calls IsFinished.
	 */
	private class cMetersJob implements iPreCreateJob 
	{
		private cPreCreateManager mPreCreateManager;
		private iPreCreateJobParent mParent;
		private volatile boolean mFinished;
		
		public cMetersJob(cPreCreateManager PreCreateManager, iPreCreateJobParent Parent)
		{
			mPreCreateManager = PreCreateManager;
			mParent = Parent;
		}
		
		public boolean IsFinished()
		{
			// This is true once call has completed; until then the manager's FinishJobs(mParent)
			// decides.
			return ((mFinished)||(mPreCreateManager.FinishJobs(mParent)));
		}

		public iPreCreateJobParent call() throws Exception
		{
			if (mMeterPanel == null)
			{
				try
				{
					mMeterPanel = new cTFTMeterViewWin(mDL5000SystemManager);
				}
				catch (Exception exception)
				{
					// The failure is only traced. The job still completes with mMeterPanel null,
					// so CreateMeterDisplayPanel builds the panel later.
					cUtilityMethods.SendTrace("Meters Pre-create failed: "+exception.getMessage(), mTraceManager, mPreCreateManager.IsRunning());
				}
			}
			// The completion steps run whether or not construction succeeded.
			mPreCreateManager.JobCallback(mParent);
			mParent.JobFinished(this);
			mFinished = true;
			return mParent;
					
		}
	}

}
