/*
 * Runs the mix-setup area of the display as a small state machine. An int state picks the child
 * panel that CreatePanelFromCurrentSettings returns, and
 * PopulateChangeMenuLayerWrappersForNewState binds that panel's buttons to the states they switch
 * to. The select state shows a radar view whose buttons open each setup panel, and each setup
 * panel's return button leads back to select. Child panels are built lazily, some ahead of time by
 * a pre-create job, and all are destroyed and nulled on Destruct or FreeReclaimable so that later
 * calls rebuild them.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cPreCreateManager;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.iPreCreateJob;
import com.galderex.common.iPreCreateJobParent;
import com.galderex.ilive.cUserProfile;

import javax.swing.JPanel;

public class cMixSetupMenuHandler extends cMenuHandlerBase 
{	
	/**
	 * Child panels stay null until built, and are null again after DestroyChildWindows.
	 */
	private cMixerConfigWin mMixerConfigWin;
	private cMixerPreferencesWin mMixerPreferences;
	private cTalkBackWin mSetupTalkBackPanel;
	private cRadarView mRadarViewPanel;
	private cSignalGeneratorWin mSignalGeneratorWin; 
	private cRS485SetupWin mRS485SetupWin;
	private cChannelGangingWin mChannelGangingWin;
	
	/**
	 * State codes used as mCurrentState; the states run from 0 to 6 and
	 * STATE_DISPLAYING_SETUP_NUM_STATES equals their count.
	 */
	private static class cMixSetupMenuHandlerState
	{
		static final int STATE_DISPLAYING_SETUP_SELECT = 0;
		static final int STATE_DISPLAYING_MIXER_CONFIG = 1;
		static final int STATE_DISPLAYING_MIXER_PREFERENCES = 2;
		static final int STATE_DISPLAYING_SETUP_TALKBACK = 3;
		static final int STATE_DISPLAYING_SIG_GEN = 4;
		/**
		 * The PLANET state shows the RS485 setup panel.
		 */
		static final int STATE_DISPLAYING_PLANET = 5;
		static final int STATE_DISPLAYING_CHANNEL_GANGING = 6;
		static final int STATE_DISPLAYING_SETUP_NUM_STATES = 7;
	}
	
	public cMixSetupMenuHandler(cConnectedDisplayDriver DisplayDriver, cDL5000SystemManager DL5000SystemManager)
	{
		super(DisplayDriver, DL5000SystemManager);
		// Starts at the select screen, which ResetCurrentStateToDefault also returns to.
		SetState(cMixSetupMenuHandlerState.STATE_DISPLAYING_SETUP_SELECT);		
	}
	
	public JPanel CreatePanelFromCurrentSettings()
	{
		// The chosen panel is stored in mCurrentPanel before the wrappers are built; an unknown
		// state yields a null panel.
		switch(mCurrentState)
		{
		case cMixSetupMenuHandlerState.STATE_DISPLAYING_SETUP_SELECT:
		{
			// Can return null if pre-create work is finished and the radar view was never built.
			mCurrentPanel = CreateRadarViewPanel();
			break;
		}
		case cMixSetupMenuHandlerState.STATE_DISPLAYING_MIXER_CONFIG:
		{
			mCurrentPanel = CreateMixerConfigDialogPanel();
			break;
		}
		case cMixSetupMenuHandlerState.STATE_DISPLAYING_MIXER_PREFERENCES:
		{
			mCurrentPanel = CreateMixerPreferencesDialogPanel();
			break;
		}
		case cMixSetupMenuHandlerState.STATE_DISPLAYING_SETUP_TALKBACK:
		{
			mCurrentPanel = CreateTalkBackSetupDialogPanel();
			break;
		}
		case cMixSetupMenuHandlerState.STATE_DISPLAYING_SIG_GEN:
		{
			mCurrentPanel = CreateSignalGeneratorPanel();
			break;
		}
		case cMixSetupMenuHandlerState.STATE_DISPLAYING_PLANET:
		{
			mCurrentPanel = CreateRS485Panel();
			break;
		}
		case cMixSetupMenuHandlerState.STATE_DISPLAYING_CHANNEL_GANGING:
		{
			mCurrentPanel = CreateChannelGangingPanel();
			break;
		}
		default:
		{
			mCurrentPanel = null;
			break;
		}
		}
		
		// Must run after mCurrentPanel is set, because the wrappers read their buttons from the
		// panel fields that the Create methods fill.
		PopulateChangeMenuLayerWrappersForNewState();
		
		return mCurrentPanel;
	}
	
	protected void PopulateChangeMenuLayerWrappersForNewState()
	{
		// Base-class wrapper work runs first, then the state-specific wrappers are appended.
		super.PopulateChangeMenuLayerWrappersForNewState();
		
		switch(mCurrentState)
		{
		case cMixSetupMenuHandlerState.STATE_DISPLAYING_SETUP_SELECT:
		{
			// Each radar-view button is bound to the state it opens, always with false as the last
			// argument.
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mRadarViewPanel.GetMixerConfigButton(), 
					cMixSetupMenuHandlerState.STATE_DISPLAYING_MIXER_CONFIG, mChangeMenuLayerListener, false));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mRadarViewPanel.GetMixerPreferencesButton(),
					cMixSetupMenuHandlerState.STATE_DISPLAYING_MIXER_PREFERENCES, mChangeMenuLayerListener, false));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mRadarViewPanel.GetTalkBackSetupButton(), 
					cMixSetupMenuHandlerState.STATE_DISPLAYING_SETUP_TALKBACK, mChangeMenuLayerListener, false));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mRadarViewPanel.GetPLAnetButton(), 
					cMixSetupMenuHandlerState.STATE_DISPLAYING_PLANET, mChangeMenuLayerListener, false));
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mRadarViewPanel.GetChannelGangingButton(), 
					cMixSetupMenuHandlerState.STATE_DISPLAYING_CHANNEL_GANGING, mChangeMenuLayerListener, false));
			
			// Without the SIGNAL_GENERATOR permission the signal generator button gets no wrapper
			// here, so that state cannot be reached from select.
			if(GetUserPermission(cUserProfile.eUserPermission.SIGNAL_GENERATOR))
			{
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mRadarViewPanel.GetSigGenButton(),
						cMixSetupMenuHandlerState.STATE_DISPLAYING_SIG_GEN, mChangeMenuLayerListener, false));
			}
			break;
		}
		case cMixSetupMenuHandlerState.STATE_DISPLAYING_MIXER_CONFIG:
		{
			// Each setup panel gets exactly one wrapper, its return button leading back to the
			// select state.
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMixerConfigWin.GetReturnButton(),
					cMixSetupMenuHandlerState.STATE_DISPLAYING_SETUP_SELECT, mChangeMenuLayerListener, false));
			break;
		}
		case cMixSetupMenuHandlerState.STATE_DISPLAYING_MIXER_PREFERENCES:
		{
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMixerPreferences.GetReturnButton(),
					cMixSetupMenuHandlerState.STATE_DISPLAYING_SETUP_SELECT, mChangeMenuLayerListener, false));
			break;
		}
		case cMixSetupMenuHandlerState.STATE_DISPLAYING_SETUP_TALKBACK:
		{
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mSetupTalkBackPanel.GetReturnButton(),
					cMixSetupMenuHandlerState.STATE_DISPLAYING_SETUP_SELECT, mChangeMenuLayerListener, false));
			break;
		}
		case cMixSetupMenuHandlerState.STATE_DISPLAYING_SIG_GEN:
		{
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mSignalGeneratorWin.GetReturnButton(),
					cMixSetupMenuHandlerState.STATE_DISPLAYING_SETUP_SELECT, mChangeMenuLayerListener, false));
			break;
		}
		case cMixSetupMenuHandlerState.STATE_DISPLAYING_PLANET:
		{
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mRS485SetupWin.GetReturnButton(), 
					cMixSetupMenuHandlerState.STATE_DISPLAYING_SETUP_SELECT, mChangeMenuLayerListener, false));
			break;
		}
		case cMixSetupMenuHandlerState.STATE_DISPLAYING_CHANNEL_GANGING:
		{
			mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mChannelGangingWin.GetReturnButton(),
					cMixSetupMenuHandlerState.STATE_DISPLAYING_SETUP_SELECT, mChangeMenuLayerListener, false));
			break;
		}
		default:
		{
			// An unknown state adds no wrappers of its own and is only traced when a trace manager
			// exists.
			if(mTraceManager != null)
				mTraceManager.TraceError("PopulateChangeMenuLayerWrappersForNewState: Invalid "
						+ "mCurrentState: " + mCurrentState + " " + this.getClass().getName());
			break;
		}
		}
	}
	
	public void Destruct()
	{
		// The base class is torn down before the child windows.
		super.Destruct();
		DestroyChildWindows();
	}
	
	/**
	 * Each child is destructed and then nulled, so the Create methods build a fresh one next time
	 * and repeat calls skip fields already cleared.
	 */
	private void DestroyChildWindows()
	{
		if(mRadarViewPanel != null)
		{
			mRadarViewPanel.Destruct();
			mRadarViewPanel = null;
		}
		
		if(mMixerConfigWin != null)
		{
			mMixerConfigWin.Destruct();
			mMixerConfigWin = null;
		}
		
		if(mSetupTalkBackPanel != null)
		{
			mSetupTalkBackPanel.Destruct();
			mSetupTalkBackPanel = null;
		}
		
		if(mMixerPreferences != null)
		{
			mMixerPreferences.Destruct();
			mMixerPreferences = null;
		}
		
		if(mSignalGeneratorWin != null)
		{
			mSignalGeneratorWin.Destruct();
			mSignalGeneratorWin = null;
		}
		
		if(mRS485SetupWin != null)
		{
			mRS485SetupWin.Destruct();
			mRS485SetupWin = null;
		}
		
		if(mChannelGangingWin != null)
		{
			mChannelGangingWin.Destruct();
			mChannelGangingWin = null;
		}
	}
	
	
	private JPanel CreateRadarViewPanel()
	{
		// Builds the radar view together with the talkback, signal generator and RS485 panels,
		// because the talkback and signal generator panels take the radar view in their
		// constructors.
		if(mRadarViewPanel == null && !FinishedJobs()) // Don't create if we're not supposed to be running.
		{
			mRadarViewPanel = new cRadarView(mDL5000SystemManager);
			mSetupTalkBackPanel = new cTalkBackWin(mRadarViewPanel, mDL5000SystemManager);
			mSignalGeneratorWin = new cSignalGeneratorWin(mRadarViewPanel, mDL5000SystemManager);
			mRS485SetupWin = new cRS485SetupWin(mDL5000SystemManager);
		}
		
		return mRadarViewPanel;
	}
	
	private JPanel CreateMixerConfigDialogPanel()
	{
		if(mMixerConfigWin == null)
			mMixerConfigWin = new cMixerConfigWin(mDL5000SystemManager);
		
		return mMixerConfigWin;
	}
	
	private JPanel CreateMixerPreferencesDialogPanel()
	{
		if(mMixerPreferences == null)
			mMixerPreferences = new cMixerPreferencesWin(mDL5000SystemManager);
		
		return mMixerPreferences;
	}
	
	/**
	 * Nothing is built here, so this returns null unless CreateRadarViewPanel or the pre-create
	 * job already built the talkback panel.
	 */
	private JPanel CreateTalkBackSetupDialogPanel()
	{
		return mSetupTalkBackPanel;
	}
	
	private JPanel CreateSignalGeneratorPanel()
	{
		// Also not built lazily, and depends on the same earlier creation as the talkback panel.
		return mSignalGeneratorWin;
	}
	
	private JPanel CreateRS485Panel()
	{
		if(mRS485SetupWin == null)
			mRS485SetupWin = new cRS485SetupWin(mDL5000SystemManager);
		
		// The selected unit is refreshed from the stage box discovery object every time the panel
		// is shown, not only when it is created.
		mRS485SetupWin.SetSelectedUnit(mDL5000SystemManager.GetStageBoxDiscoveryObject());
		
		return mRS485SetupWin;
	}
	
	private JPanel CreateChannelGangingPanel()
	{
		if(mChannelGangingWin == null)
		{
			mChannelGangingWin = new cChannelGangingWin(mDL5000SystemManager);
		}
		
		return mChannelGangingWin;
	}
	
	public void ResetCurrentStateToDefault()
	{
		SetState(cMixSetupMenuHandlerState.STATE_DISPLAYING_SETUP_SELECT);		
	}
	
	/**
	 * Frees memory by destroying every child panel; the next display rebuilds them through the
	 * Create methods.
	 */
	public void FreeReclaimable()
	{
		super.FreeReclaimable();
		
		DestroyChildWindows();
	}
	
	/**
	 * Supplies the background job that pre-creates this handler's panels.
	 */
	protected iPreCreateJob CreateJob(cPreCreateManager PreCreateManager)
	{
		return new cMixSetupJob(PreCreateManager, this);
	}
	
	/**
	 * Builds the radar view and its dependent panels before the user opens the menu.
	 */
	private class cMixSetupJob implements iPreCreateJob
	{
		private cPreCreateManager mPreCreateManager;
		private iPreCreateJobParent mParent;
		/**
		 * Volatile so that IsFinished, called from another thread, sees the write made at the end
		 * of call.
		 */
		private volatile boolean mFinished;
		
		public cMixSetupJob(cPreCreateManager PreCreateManager, iPreCreateJobParent Parent)
		{
			mPreCreateManager = PreCreateManager;
			mParent = Parent;
		}
		
		public boolean IsFinished()
		{
			// Counts as finished once call has completed or once the manager reports that jobs for
			// this parent are finished.
			return (mFinished || mPreCreateManager.FinishJobs(mParent));
		}
		
		public iPreCreateJobParent call() throws Exception
		{
			// Skips creation if the radar view already exists; the RS485 panel is not built here
			// and is left to CreateRS485Panel.
			if(mRadarViewPanel == null) // Panel will be reclaimed if memory is needed
			{
				try
				{
					mRadarViewPanel = new cRadarView(mDL5000SystemManager);
					mSetupTalkBackPanel = new cTalkBackWin(mRadarViewPanel, mDL5000SystemManager);
					mSignalGeneratorWin = new cSignalGeneratorWin(mRadarViewPanel, mDL5000SystemManager);
				}
				catch(Exception e)
				{
					// The failure is traced and not rethrown, so the callbacks below still run;
					// fields may then be only partly set, for example a radar view with a null
					// talkback panel.
					cUtilityMethods.SendTrace("Mix Setup Pre-create failed: " + e.getMessage(), mTraceManager, mPreCreateManager.IsRunning());
				}
			}
			// The manager is notified first, then the parent, and only then is the job marked
			// finished.
			mPreCreateManager.JobCallback(mParent);
			mParent.JobFinished(this);
			mFinished = true;
			return mParent;
		}
	}

}
