/*
 * Drives the utility area of the system manager as a state machine: each integer state in
 * cUtilityMenuHandlerState maps to one Swing panel, created lazily on first use and reused
 * afterwards. CreatePanelFromCurrentSettings reads mCurrentState (inherited), builds or reuses the
 * panel into mCurrentPanel, then calls PopulateChangeMenuLayerWrappersForNewState, which binds
 * that panel's buttons to the states they lead to. This order matters, because the wrapper code
 * reads the panel fields and needs them to be set. A background pre-create job can build the scene
 * import/export and help windows ahead of time, and Destruct releases every window that was built.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cPreCreateManager;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.iPreCreateJob;
import com.galderex.common.iPreCreateJobParent;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cUserProfile;

import javax.swing.JPanel;

public class cUtilityMenuHandler extends cMenuHandlerBase
{
	/**
	 * State ids used as mCurrentState values and as targets of menu-layer wrappers. Each id needs
	 * a case in both switches below: one to build its panel and one to bind its buttons.
	 */
	private static class cUtilityMenuHandlerState
	{
		static final int UTILITY_SELECT=0;
		static final int NETWORK_CONNECTIONS_WIN=1;
		static final int SET_TAREGT_HOSTNAMES_WIN_DL5000=2;
		static final int SET_TAREGT_HOSTNAMES_WIN_STAGEBOX=3;
		static final int SET_IP_ADDRESSES=4;
		static final int TEMPERATURE=5;
		static final int SIGNAL_GENERATOR=6;
		static final int VERSION=7;
		static final int EVENTLOG=8;
		static final int UPDATE_FIRMWARE=9;
		static final int USER_PROFILES=10;
		static final int CURRENT_USER_PERMISSIONS=11;
		static final int EDIT_USER_PERMISSIONS=12;
		static final int LOGIN_WITH_RETURN=13; // back to previous menu
		static final int LOGIN_NO_RETURN=14; // back to top level utility menu
		static final int REALTIME_CLOCK=15;
		static final int SURFACE_LOCK=16;
		static final int LIBRARY_IMPORT_EXPORT_WIN=17;
		static final int SHOW_MANAGER_WIN=18;
		static final int HELP_WIN=19;
		static final int NUM_STATES=20;
		static final int POWER_STATUS=21;
		static final int MIDI_CONTROL_WIN=22;
		static final int SCENE_IMPORT_EXPORT_WIN=23;
		static final int MULTI_MIXRACK_SETUP_WIN=24;
		static final int MULTI_MIXRACK_SELECTOR_WIN_CHOOSE_MASTER=25;
		static final int MULTI_MIXRACK_SELECTOR_WIN_CHANGE_MASTER_TO_SLAVE=26;
		static final int MULTI_MIXRACK_SELECTOR_WIN_ADD_SLAVE=27;
		static final int EXPANDER_SETUP_WIN=28;
		static final int EXPANDER_SELECTOR_WIN=29;
	}

	/**
	 * Obtained once in the constructor and may be null. The read-only permissions view is refused
	 * while it is null.
	 */
	private cDL5000DiscoveryObject mDL5000DiscoveryObject;
	private cUtilityWin mUtilityWin;
	private cNetworkConnectionsWin mNetworkConnectionsWin;
	private cSetTargetHostNamesWin mSetTargetSurfaceHostNamesWin;
	private cSetTargetHostNamesWin mSetTargetStageBoxHostNamesWin;
	private cNetworkSetupWin mNetworkSetupWin;
	private cMultiMixRackSetupWin mMultiMixRackSetupWin;
	private cMultiMixRackSelectorWin mMultiMixRackSelectorWin;
	private cExpanderSetupWin mExpanderSetupWin;
	private cExpanderSelectorWin mExpanderSelectorWin;
	private cTemperatureSensorWin mTempDisplayWin;
	private cPowerStatusWin mPowerStatusWin;
	private cVersionControlWin mVersionWin;
	private cEventLoggerWin mEventLoggerWin;
	private cUpdateFirmwareWin mUpdateFirmwareWin;
	private cUserProfilesWin mUserProfilesWin;
	private cUserPermissionsWin mUserPermissionsWin;
	private cLoginWin mLoginWin;
	private cRealTimeClockWin mRealTimeClockWin;
	private cSurfaceLockWin mSurfaceLockWin;
	private cLibraryImportExportWin mLibraryImportExportWin;
	private cShowManagerWin mShowManagerWin;
	private cJavaHelpWin mJavaHelpWin;
	private cMIDIControlWin mMIDIControlWin;
	private cSceneImportExportWin mSceneImportExportWin;

	/**
	 * Starts in the top-level selection state. The power status window is built at once, unlike
	 * the other windows, which wait for their state to be entered.
	 */
	public cUtilityMenuHandler(cConnectedDisplayDriver DisplayDriver, cDL5000SystemManager DL5000SystemManager)
	{
		super(DisplayDriver, DL5000SystemManager);
		// Sets the starting state before any panel exists, so the first
		// CreatePanelFromCurrentSettings call builds the top-level menu.
		SetState(cUtilityMenuHandlerState.UTILITY_SELECT);
		//Note: mCurrentPanel and mCurrentState now initialised to defaults:

        mDL5000DiscoveryObject=mDL5000SystemManager.GetDL5000DiscoveryObject(); // may be null

        // The returned panel is discarded. Only the side effect of filling mPowerStatusWin is
        // wanted here.
        CreateUtilityPowerStatusPanel();
	}
	@Override
	public void Destruct()
	{
		// Base cleanup runs first. Each window field is then checked for null because windows
		// exist only if their state was visited, or if the pre-create job built them, and each is
		// nulled so it is not torn down twice.
		super.Destruct();
		mDL5000DiscoveryObject=null;
		
		if(mUtilityWin!=null)
		{
			mUtilityWin.Destruct();
			mUtilityWin=null;
		}
		if(mNetworkConnectionsWin!=null)
		{
			mNetworkConnectionsWin.Destruct();
			mNetworkConnectionsWin=null;
		}
		if(mSetTargetSurfaceHostNamesWin!=null)
		{
			mSetTargetSurfaceHostNamesWin.Destruct();
			mSetTargetSurfaceHostNamesWin=null;
		}
		if(mSetTargetStageBoxHostNamesWin!=null)
		{
			mSetTargetStageBoxHostNamesWin.Destruct();
			mSetTargetStageBoxHostNamesWin=null;
		}
		if(mNetworkSetupWin!=null)
		{
			mNetworkSetupWin.Destruct();
			mNetworkSetupWin=null;
		}
		if(mTempDisplayWin!=null)
		{
			mTempDisplayWin.Destruct();
			mTempDisplayWin=null;
		}
		if(mPowerStatusWin!=null)
		{
			mPowerStatusWin.Destruct();
			mPowerStatusWin=null;
		}
		if(mEventLoggerWin!=null)
		{
			mEventLoggerWin.Destruct();
			mEventLoggerWin=null;
		}
		if(mVersionWin!=null)
		{
			mVersionWin.Destruct();
			mVersionWin=null;
		}
		if(mUpdateFirmwareWin!=null)
		{
			mUpdateFirmwareWin.Destruct();
			mUpdateFirmwareWin=null;
		}
		if(mUserProfilesWin!=null)
		{
			mUserProfilesWin.Destruct();
			mUserProfilesWin=null;
		}
		if(mUserPermissionsWin!=null)
		{
			mUserPermissionsWin.Destruct();
			mUserPermissionsWin=null;
		}
		if(mLoginWin!=null)
		{
			mLoginWin.Destruct();
			mLoginWin=null;
		}
		if(mSurfaceLockWin!=null)
		{
			mSurfaceLockWin.Destruct();
			mSurfaceLockWin=null;
		}
		if(mRealTimeClockWin!=null)
		{
			mRealTimeClockWin.Destruct();
			mRealTimeClockWin=null;
		}
		if(mLibraryImportExportWin!=null)
		{
			mLibraryImportExportWin.Destruct();
			mLibraryImportExportWin=null;
		}
		if(mMIDIControlWin!=null)
		{
			mMIDIControlWin.Destruct();
			mMIDIControlWin=null;
		}
       if(mSceneImportExportWin!=null)
		{
			mSceneImportExportWin.Destruct();
			mSceneImportExportWin=null;
		}
		if(mShowManagerWin!=null)
		{
			mShowManagerWin.Destruct();
			mShowManagerWin=null;
		}
		if(mMultiMixRackSetupWin!=null)
		{
			mMultiMixRackSetupWin.Destruct();
			mMultiMixRackSetupWin=null;
		}
		if(mMultiMixRackSelectorWin!=null)
		{
			mMultiMixRackSelectorWin.Destruct();
			mMultiMixRackSelectorWin=null;
		}
        if(mExpanderSetupWin!=null)
		{
			mExpanderSetupWin.Destruct();
			mExpanderSetupWin=null;
		}
		if(mExpanderSelectorWin!=null)
		{
			mExpanderSelectorWin.Destruct();
			mExpanderSelectorWin=null;
		}
	}
	
	//New code for superclass cMenuHandlerBase:

	public JPanel CreatePanelFromCurrentSettings()
	{
		// Maps the current state to its panel. For example, state 17 (LIBRARY_IMPORT_EXPORT_WIN)
		// calls CreateLibraryImportExportWin, which builds the window on first visit and returns
		// the same instance on later visits.
		switch(mCurrentState)
		{
			case cUtilityMenuHandlerState.UTILITY_SELECT:
				mCurrentPanel=CreateTopLevelMenuPanel();
			break;
			case cUtilityMenuHandlerState.NETWORK_CONNECTIONS_WIN:
				mCurrentPanel=CreateNetworkConnectionsWin();
			break;
			case cUtilityMenuHandlerState.SET_TAREGT_HOSTNAMES_WIN_DL5000:
				mCurrentPanel=CreateSetTargetSurfaceHostnamesWin();
			break;
			case cUtilityMenuHandlerState.SET_TAREGT_HOSTNAMES_WIN_STAGEBOX:
				mCurrentPanel=CreateSetTargetStageBoxHostnamesWin();
			break;
			case cUtilityMenuHandlerState.SET_IP_ADDRESSES:
				mCurrentPanel=CreateSetIPAddressesPanel();
			break;
			case cUtilityMenuHandlerState.TEMPERATURE:
				mCurrentPanel=CreateUtilityTemperatureDialogPanel();
			break;
			case cUtilityMenuHandlerState.POWER_STATUS:
				mCurrentPanel=CreateUtilityPowerStatusPanel();
			break;
			case cUtilityMenuHandlerState.EVENTLOG:
				mCurrentPanel=CreateUtilityEventLoggerWinPanel();
			break;
			case cUtilityMenuHandlerState.VERSION:
				mCurrentPanel=CreateUtilityVersionDialogPanel();
			break;
			case cUtilityMenuHandlerState.UPDATE_FIRMWARE:
				mCurrentPanel=CreateUpdateFirmwarePanel();
			break;
			case cUtilityMenuHandlerState.USER_PROFILES:
				mCurrentPanel=CreateUtilityUserProfilesPanel();
			break;
			case cUtilityMenuHandlerState.EDIT_USER_PERMISSIONS:
				mCurrentPanel=CreateUtilityUserPermissionsPanel(true);
			break;
			case cUtilityMenuHandlerState.CURRENT_USER_PERMISSIONS:
				mCurrentPanel=CreateUtilityUserPermissionsPanel(false);
			break;
			case cUtilityMenuHandlerState.LOGIN_WITH_RETURN:
				mCurrentPanel=CreateUtilityLoginPanel(true);
			break;
			case cUtilityMenuHandlerState.LOGIN_NO_RETURN:
				mCurrentPanel=CreateUtilityLoginPanel(false);
			break;
			case cUtilityMenuHandlerState.REALTIME_CLOCK:
				mCurrentPanel=CreateUtilityRealTimeClockDialogPanel();
			break;
			case cUtilityMenuHandlerState.SURFACE_LOCK:
				mCurrentPanel=CreateSurfaceLockPanel();
			break;
			case cUtilityMenuHandlerState.LIBRARY_IMPORT_EXPORT_WIN:
				mCurrentPanel=CreateLibraryImportExportWin();
			break;
			case cUtilityMenuHandlerState.MIDI_CONTROL_WIN:
				mCurrentPanel=CreateMIDIControlWin();
			break;
			case cUtilityMenuHandlerState.SCENE_IMPORT_EXPORT_WIN:
				mCurrentPanel=CreateSceneImportExportWin();
			break;
          case cUtilityMenuHandlerState.SHOW_MANAGER_WIN:
				mCurrentPanel=CreateShowManagerWin();
			break;
			case cUtilityMenuHandlerState.MULTI_MIXRACK_SETUP_WIN:
				mCurrentPanel=CreateMultiMixRackSetupWin();
			break;
			case cUtilityMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_CHOOSE_MASTER:
				mCurrentPanel=CreateMultiMixRackSelectorWin(cMultiMixRackSelectorWin.eSelectorWinState.CHOOSE_MASTER);
			break;
			case cUtilityMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_CHANGE_MASTER_TO_SLAVE:
				mCurrentPanel=CreateMultiMixRackSelectorWin(cMultiMixRackSelectorWin.eSelectorWinState.CHANGE_MASTER_TO_SLAVE);
			break;
			case cUtilityMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_ADD_SLAVE:
				mCurrentPanel=CreateMultiMixRackSelectorWin(cMultiMixRackSelectorWin.eSelectorWinState.ADD_SLAVE);
			break;
			case cUtilityMenuHandlerState.EXPANDER_SETUP_WIN:
				mCurrentPanel=CreateExpanderSetupWin();
			break;
			case cUtilityMenuHandlerState.EXPANDER_SELECTOR_WIN:
				mCurrentPanel=CreateExpanderSelectorWin();
			break;				
			case cUtilityMenuHandlerState.HELP_WIN:
				mCurrentPanel=CreateJavaHelpWin();
			break;
			// An unknown state gives a null panel, and the default branch of the wrapper switch
			// then traces an error for it.
			default:
				mCurrentPanel=null;
			break;
		}
		
		// Runs after the panel is chosen, since every case in the wrapper switch asks the window
		// for the current state for its buttons.
		PopulateChangeMenuLayerWrappersForNewState();

		return mCurrentPanel;
	}
	// mCurrentPanel now up to date with mCurrentState

	@Override
	protected void PopulateChangeMenuLayerWrappersForNewState()
	{
		// The base class handles its own part of the wrapper setup first. The cases below then add
		// one wrapper per button, and each wrapper pairs a button with the state id to switch to
		// when that button is pressed.
		super.PopulateChangeMenuLayerWrappersForNewState();
		
		// fills mChangeMenuLayerWrappers for the new state:
		switch(mCurrentState)
		{
			// The top-level menu offers a button for each sub-window. mUtilityWin is non-null here
			// because CreateTopLevelMenuPanel has just run for this state.
			case cUtilityMenuHandlerState.UTILITY_SELECT:
				// control the displayed selections via check on user permission here:
				if(GetUserPermission(cUserProfile.eUserPermission.NETWORK_SETUP))
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetNetworkSetupButton(), cUtilityMenuHandlerState.SET_IP_ADDRESSES,
							mChangeMenuLayerListener, false));
                // Only the network setup, network connections and firmware update buttons depend
                // on the current user's permissions. The remaining buttons are always bound.
                if(GetUserPermission(cUserProfile.eUserPermission.NETWORK_CONNECTIONS))                        
				    mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetNetworkConnectionsButton(), cUtilityMenuHandlerState.NETWORK_CONNECTIONS_WIN,
							mChangeMenuLayerListener, false));
                if(GetUserPermission(cUserProfile.eUserPermission.UPDATE_FIRMWARE_WIN))
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetUpdateFirmwareButton(), cUtilityMenuHandlerState.UPDATE_FIRMWARE,
							mChangeMenuLayerListener, false));
		    	mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetNetworkMultipleMixRackButton(), cUtilityMenuHandlerState.MULTI_MIXRACK_SETUP_WIN,
							mChangeMenuLayerListener, false));
		     	mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetExpanderSetupButton(), cUtilityMenuHandlerState.EXPANDER_SETUP_WIN,
							mChangeMenuLayerListener, false));
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetTempDisplayButton(), cUtilityMenuHandlerState.TEMPERATURE,
								mChangeMenuLayerListener, false));
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetPowerStatusButton(), cUtilityMenuHandlerState.POWER_STATUS,
								mChangeMenuLayerListener, false));
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetEventLogsButton(), cUtilityMenuHandlerState.EVENTLOG,
						mChangeMenuLayerListener, false));
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetVersionButton(), cUtilityMenuHandlerState.VERSION,
						mChangeMenuLayerListener, false));
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetRealTimeClockButton(), cUtilityMenuHandlerState.REALTIME_CLOCK,
						mChangeMenuLayerListener, false));
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetLockSurfaceButton(), cUtilityMenuHandlerState.SURFACE_LOCK,
						mChangeMenuLayerListener, false));
				// The change-user button opens the login screen in its with-return variant, so a
				// user can back out to this menu without logging in.
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetChangeUserButton(), cUtilityMenuHandlerState.LOGIN_WITH_RETURN,
						mChangeMenuLayerListener, false));
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetViewPermissionsButton(), cUtilityMenuHandlerState.CURRENT_USER_PERMISSIONS,
						mChangeMenuLayerListener, false));
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetEditUserProfilesButton(), cUtilityMenuHandlerState.USER_PROFILES,
						mChangeMenuLayerListener, false));
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetLibraryImportExportButton(), cUtilityMenuHandlerState.LIBRARY_IMPORT_EXPORT_WIN,
						mChangeMenuLayerListener, false));
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetMIDIButton(), cUtilityMenuHandlerState.MIDI_CONTROL_WIN,
						mChangeMenuLayerListener, false));
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetShowManagerButton(), cUtilityMenuHandlerState.SHOW_MANAGER_WIN,
						mChangeMenuLayerListener, false));
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetHelpButton(), cUtilityMenuHandlerState.HELP_WIN,
						mChangeMenuLayerListener, false));
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUtilityWin.GetSceneImportExportButton(), cUtilityMenuHandlerState.SCENE_IMPORT_EXPORT_WIN,
						mChangeMenuLayerListener, false));
            break;
			// Network connections is a mid-level screen. Its two change buttons lead to the
			// host-name windows, whose return buttons come back here rather than to the top-level
			// menu.
			case cUtilityMenuHandlerState.NETWORK_CONNECTIONS_WIN:
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mNetworkConnectionsWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
						mChangeMenuLayerListener, false));
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mNetworkConnectionsWin.GetChangeDL5000Button(), cUtilityMenuHandlerState.SET_TAREGT_HOSTNAMES_WIN_DL5000,
						mChangeMenuLayerListener, false));
				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mNetworkConnectionsWin.GetChangeStageBoxButton(), cUtilityMenuHandlerState.SET_TAREGT_HOSTNAMES_WIN_STAGEBOX,
						mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.SET_TAREGT_HOSTNAMES_WIN_DL5000:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mSetTargetSurfaceHostNamesWin.GetReturnButton(), cUtilityMenuHandlerState.NETWORK_CONNECTIONS_WIN,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.SET_TAREGT_HOSTNAMES_WIN_STAGEBOX:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mSetTargetStageBoxHostNamesWin.GetReturnButton(), cUtilityMenuHandlerState.NETWORK_CONNECTIONS_WIN,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.SET_IP_ADDRESSES:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mNetworkSetupWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.TEMPERATURE:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mTempDisplayWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.POWER_STATUS:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mPowerStatusWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.EVENTLOG:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mEventLoggerWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.VERSION:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mVersionWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.UPDATE_FIRMWARE:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUpdateFirmwareWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
            // The user profiles screen can open the permission editor. That editor returns here,
            // not to the top level, so the user can go on editing profiles.
            case cUtilityMenuHandlerState.USER_PROFILES:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUserProfilesWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
                    mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUserProfilesWin.GetPermissionsButton(), cUtilityMenuHandlerState.EDIT_USER_PERMISSIONS,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.CURRENT_USER_PERMISSIONS:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUserPermissionsWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.EDIT_USER_PERMISSIONS:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUserPermissionsWin.GetReturnButton(), cUtilityMenuHandlerState.USER_PROFILES,
							mChangeMenuLayerListener, false));
			break;
			// When login is entered from the menu, both the return button and the OK button lead
			// back to the top-level menu.
			case cUtilityMenuHandlerState.LOGIN_WITH_RETURN:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mLoginWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mLoginWin.GetLoginOkButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
			// This variant has no return binding, so the only bound way out is a login through OK.
			// It is reached from the surface lock screen.
			case cUtilityMenuHandlerState.LOGIN_NO_RETURN:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mLoginWin.GetLoginOkButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.REALTIME_CLOCK:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mRealTimeClockWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
			// A locked surface leaves either through a successful unlock, which goes to the
			// top-level menu, or through the login button, which goes to LOGIN_NO_RETURN.
			case cUtilityMenuHandlerState.SURFACE_LOCK:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mSurfaceLockWin.GetGoToLoginButton(), cUtilityMenuHandlerState.LOGIN_NO_RETURN,
							mChangeMenuLayerListener, false));
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mSurfaceLockWin.GetUnLockOkButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.LIBRARY_IMPORT_EXPORT_WIN:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mLibraryImportExportWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;                        
			case cUtilityMenuHandlerState.SHOW_MANAGER_WIN:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mShowManagerWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.HELP_WIN:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mJavaHelpWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.MIDI_CONTROL_WIN:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMIDIControlWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.SCENE_IMPORT_EXPORT_WIN:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mSceneImportExportWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
			break;
			case cUtilityMenuHandlerState.MULTI_MIXRACK_SETUP_WIN:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMultiMixRackSetupWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
                    mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMultiMixRackSetupWin.GetMasterAddSlaveButton(), cUtilityMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_ADD_SLAVE,
							mChangeMenuLayerListener, false));
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMultiMixRackSetupWin.GetMasterChangeToSlaveButton(), cUtilityMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_CHANGE_MASTER_TO_SLAVE,
							mChangeMenuLayerListener, false));
	   				mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMultiMixRackSetupWin.GetMasterChooseMasterButton(), cUtilityMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_CHOOSE_MASTER,
							mChangeMenuLayerListener, false));
			break;                        
			// All three selector modes share one window instance and one return target. For
			// example, the add-slave button moves to state 27, the panel is built with ADD_SLAVE,
			// and its return button goes back to state 24 (MULTI_MIXRACK_SETUP_WIN).
			case cUtilityMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_CHOOSE_MASTER:
			case cUtilityMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_CHANGE_MASTER_TO_SLAVE:
			case cUtilityMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_ADD_SLAVE:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMultiMixRackSelectorWin.GetReturnButton(), cUtilityMenuHandlerState.MULTI_MIXRACK_SETUP_WIN,
							mChangeMenuLayerListener, false));
			break;
            // The expander screens work as a pair. The add button opens the selector, and the
            // selector's return button comes back to the setup window.
            case cUtilityMenuHandlerState.EXPANDER_SETUP_WIN:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mExpanderSetupWin.GetReturnButton(), cUtilityMenuHandlerState.UTILITY_SELECT,
							mChangeMenuLayerListener, false));
                    mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mExpanderSetupWin.GetAddExpanderButton(), cUtilityMenuHandlerState.EXPANDER_SELECTOR_WIN,
							mChangeMenuLayerListener, false));	
			break;
			case cUtilityMenuHandlerState.EXPANDER_SELECTOR_WIN:
					mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mExpanderSelectorWin.GetReturnButton(), cUtilityMenuHandlerState.EXPANDER_SETUP_WIN,
							mChangeMenuLayerListener, false));
			break;
			// The trace manager may be null, so an invalid state is then passed over without a
			// trace.
			default:
				if(mTraceManager!=null)
					mTraceManager.TraceError("PopulateChangeMenuLayerWrappersForNewState: Invalid mCurrentState: "+
							mCurrentState+" "+this.getClass().getName());
			break;
		}
	}

	/**
	 * Resets to the top-level selection state, the same state the constructor starts in.
	 */
	@Override
	// master state, may be called by superclass.
	public void ResetCurrentStateToDefault()
	{
		SetState(cUtilityMenuHandlerState.UTILITY_SELECT);
	}

	/**
	 * This method and the builders below it all follow one pattern: build the window when its
	 * field is null, otherwise return the existing instance, so the window keeps its state between
	 * visits.
	 */
	private JPanel CreateTopLevelMenuPanel()
	{
		if(mUtilityWin==null)
			mUtilityWin=new cUtilityWin(mDL5000SystemManager);
		return mUtilityWin;
	}

	private JPanel CreateNetworkConnectionsWin()
	{
		if(mNetworkConnectionsWin==null)
			mNetworkConnectionsWin=new cNetworkConnectionsWin(mDL5000SystemManager);
		return mNetworkConnectionsWin;
	}

	private JPanel CreateSetTargetSurfaceHostnamesWin()
	{
		if(mSetTargetSurfaceHostNamesWin==null)
			mSetTargetSurfaceHostNamesWin=new cSetTargetHostNamesWin(cSetTargetHostNamesWin.eTargetHost.DL5000, mDL5000SystemManager);
		return mSetTargetSurfaceHostNamesWin;
	}

	private JPanel CreateSetTargetStageBoxHostnamesWin()
	{
		if(mSetTargetStageBoxHostNamesWin==null)
			mSetTargetStageBoxHostNamesWin=new cSetTargetHostNamesWin(cSetTargetHostNamesWin.eTargetHost.StageBox, mDL5000SystemManager);
		return mSetTargetStageBoxHostNamesWin;
	}

	private JPanel CreateSetIPAddressesPanel()
	{
		if(mNetworkSetupWin==null)
			mNetworkSetupWin=new cNetworkSetupWin(mDL5000SystemManager);
		return mNetworkSetupWin;
	}

	private JPanel CreateUtilityTemperatureDialogPanel()
	{
		if(mTempDisplayWin==null)
			mTempDisplayWin=new cTemperatureSensorWin(mDL5000SystemManager);
		return mTempDisplayWin;
	}

	private JPanel CreateUtilityPowerStatusPanel()
	{
		if(mPowerStatusWin==null)
			mPowerStatusWin=new cPowerStatusWin(mDL5000SystemManager);
		return mPowerStatusWin;
	}

	private JPanel CreateUtilityEventLoggerWinPanel()
	{
		if(mEventLoggerWin==null)
			mEventLoggerWin=new cEventLoggerWin(mDL5000SystemManager);
		return mEventLoggerWin;
	}

	private JPanel CreateUtilityVersionDialogPanel()
	{
		if(mVersionWin==null)
			mVersionWin=new cVersionControlWin(mDL5000SystemManager);
		return mVersionWin;
	}

	/**
	 * The firmware window is given a fixed directory path as its source. That path is fixed at the
	 * first build, since later visits reuse the same instance.
	 */
	private JPanel CreateUpdateFirmwarePanel()
	{
		if(mUpdateFirmwareWin==null)
			mUpdateFirmwareWin=new cUpdateFirmwareWin(mDL5000SystemManager,"/mnt/usb-storage/Firmware");
		return mUpdateFirmwareWin;
	}

	private JPanel CreateUtilityUserProfilesPanel()
	{
		if(mUserProfilesWin==null)
			mUserProfilesWin=new cUserProfilesWin(mDL5000SystemManager);
		return mUserProfilesWin;
	}

	/**
	 * Builds the user profiles window first if needed, because the permissions window is
	 * constructed with it. When Editable is true, it shows the profile currently selected in the
	 * profiles window. When false, it shows the logged-in user's own profile from the user profile
	 * manager.
	 */
	private JPanel CreateUtilityUserPermissionsPanel(boolean Editable) // true to edit the selected profile, false to view the current user's permissions
	{
		if(mUserPermissionsWin==null)
		{
			// The permissions window takes the profiles window as an argument, so the profiles
			// window must exist before it.
			if(mUserProfilesWin==null)
				CreateUtilityUserProfilesPanel();
			mUserPermissionsWin=new cUserPermissionsWin(mUserProfilesWin, mDL5000SystemManager);
		}

		// In edit mode the selected profile is taken from the profiles window at the moment this
		// state is entered, so it follows whatever was last selected there.
		if(Editable)
		{
			if(mUserProfilesWin!=null)
				mUserPermissionsWin.SetSelectedProfile(mUserProfilesWin.GetSelectedProfile(), Editable);
			else
			{
				// Falls back to the top-level state and panel. CreatePanelFromCurrentSettings then
				// stores that panel and binds wrappers for whatever state SetState has set.
				SetState(cUtilityMenuHandlerState.UTILITY_SELECT);
				return CreateTopLevelMenuPanel();
			}
		}
		else
		{
			// The current user's profile is read only when a discovery object was obtained at
			// construction. Otherwise the view falls back to the top-level menu.
			if(mDL5000DiscoveryObject!=null)
			{
				mUserPermissionsWin.SetSelectedProfile(mDL5000SystemManager.GetUserProfileManager().GetUserProfile(), Editable);
			}
			else
			{
				SetState(cUtilityMenuHandlerState.UTILITY_SELECT);
				return CreateTopLevelMenuPanel();
			}
		}
		return mUserPermissionsWin;
	}

	/**
	 * Reuses one login window for both login states and re-initialises it each time it is shown,
	 * so the mode is set by how the state was entered.
	 */
	private JPanel CreateUtilityLoginPanel(boolean ReturnVisibleAndRecallStartupScene)
	{
		if(mLoginWin==null)
			mLoginWin=new cLoginWin(mDL5000SystemManager);
		// A single flag drives both the visibility of the return button and the recall of the
		// startup scene: true for LOGIN_WITH_RETURN and false for LOGIN_NO_RETURN.
		mLoginWin.Initialise(ReturnVisibleAndRecallStartupScene,ReturnVisibleAndRecallStartupScene);
		return mLoginWin;
	}
	private JPanel CreateUtilityRealTimeClockDialogPanel()
	{
		if(mRealTimeClockWin==null)
			mRealTimeClockWin=new cRealTimeClockWin(mDL5000SystemManager);
		return mRealTimeClockWin;
	}
	private JPanel CreateSurfaceLockPanel()
	{
		if(mSurfaceLockWin==null)
			mSurfaceLockWin=new cSurfaceLockWin(mDL5000SystemManager);
		// The unlock controls are made visible again on every entry, not only when the window is
		// first built.
		mSurfaceLockWin.UnlockVisible(true);
		return mSurfaceLockWin;
	}
	private JPanel CreateLibraryImportExportWin()
	{
		if(mLibraryImportExportWin==null)
			mLibraryImportExportWin=new cLibraryImportExportWin(mDL5000SystemManager);
		return mLibraryImportExportWin;
	}
    
    private JPanel CreateMIDIControlWin()
	{
		if(mMIDIControlWin==null)
			mMIDIControlWin=new cMIDIControlWin(mDL5000SystemManager);
		return mMIDIControlWin;
	}
    
    private JPanel CreateSceneImportExportWin()
	{
		// Not built when FinishedJobs reports true. The window may also already exist because the
		// pre-create job built it, in which case it is reused.
		if((mSceneImportExportWin==null) && !FinishedJobs()) // don't start if shutting down.
			mSceneImportExportWin=new cSceneImportExportWin(mDL5000SystemManager);
		return mSceneImportExportWin;
	}

	private JPanel CreateMultiMixRackSetupWin()
	{
		if(mMultiMixRackSetupWin==null)
			mMultiMixRackSetupWin=new cMultiMixRackSetupWin(mDL5000SystemManager);
		return mMultiMixRackSetupWin;
	}

	private JPanel CreateMultiMixRackSelectorWin(cMultiMixRackSelectorWin.eSelectorWinState SelectorWinState)
	{
		// The first build fixes the selector mode in the constructor. Later entries switch the
		// existing window to the requested mode instead of building a new one.
		if(mMultiMixRackSelectorWin==null)
			mMultiMixRackSelectorWin=new cMultiMixRackSelectorWin(SelectorWinState, mDL5000SystemManager);
		else
			mMultiMixRackSelectorWin.SetSelectorWinState(SelectorWinState);
		return mMultiMixRackSelectorWin;
	}

    private JPanel CreateExpanderSetupWin()
	{
		// When the window already exists, InitialiseScreen is called on re-entry, so the screen is
		// refreshed each time it is shown after the first.
		if(mExpanderSetupWin==null)
			mExpanderSetupWin=new cExpanderSetupWin(mDL5000SystemManager);
		else
			mExpanderSetupWin.InitialiseScreen();
		return mExpanderSetupWin;
	}
	
	private JPanel CreateExpanderSelectorWin()
	{
		if(mExpanderSelectorWin==null)
			mExpanderSelectorWin=new cExpanderSelectorWin(mDL5000SystemManager);
		else
			mExpanderSelectorWin.InitialiseScreen();
		return mExpanderSelectorWin;
	}
	private JPanel CreateShowManagerWin()
	{
		if(mShowManagerWin==null)
			mShowManagerWin=new cShowManagerWin(mDL5000SystemManager);
		return mShowManagerWin;
	}

	/**
	 * Like the scene import/export window, this window is skipped when FinishedJobs reports true
	 * and may already have been built by the pre-create job. It is revalidated each time it is
	 * shown, so Swing lays it out again.
	 */
	private JPanel CreateJavaHelpWin()
	{
		if((mJavaHelpWin==null) && !FinishedJobs()) // don't start if shutting down.
			mJavaHelpWin=new cJavaHelpWin(mDL5000SystemManager);
		mJavaHelpWin.revalidate();
		return mJavaHelpWin;
	}

    //Pre-Create Manager code:

	@Override
	protected iPreCreateJob CreateJob(cPreCreateManager PreCreateManager)
	{
		// Supplies the pre-create manager with a job that builds this handler's heavier windows
		// ahead of first use, with this handler as its parent.
		return new cUtilityJob(PreCreateManager, this);
	}

	/**
	 * Inner class, so it writes the handler's mSceneImportExportWin and mJavaHelpWin fields
	 * directly. Windows it builds are then reused by CreateSceneImportExportWin and
	 * CreateJavaHelpWin instead of being built again.
	 */
	private class cUtilityJob implements iPreCreateJob
	{
		private cPreCreateManager mPreCreateManager;
		private iPreCreateJobParent mParent;
		/**
		 * Volatile so that a call to IsFinished from another thread sees the value written at the
		 * end of call().
		 */
		private volatile boolean mFinished;

		public cUtilityJob(cPreCreateManager PreCreateManager, iPreCreateJobParent Parent)
		{
			mPreCreateManager=PreCreateManager;
			mParent=Parent;
		}

		/**
		 * Reports finished either once call() has completed, or when the manager says jobs for
		 * this parent should finish, even if call() never ran.
		 */
		public boolean IsFinished()
		{
			return mFinished || mPreCreateManager.FinishJobs(mParent);
		}

		/**
		 * Builds each window only if it is still null, in case it was already built on demand.
		 * Each build has its own try, so a failure in the first window still lets the second be
		 * attempted. A failure is traced and the field stays null, so the on-demand builder can
		 * try again later.
		 */
		public iPreCreateJobParent call() throws Exception
		{
			if(mSceneImportExportWin==null)
			{
				try
				{
					mSceneImportExportWin=new cSceneImportExportWin(mDL5000SystemManager);
				}
				catch(Exception e)
				{
					// Passes the manager's running flag along with the trace message, together
					// with the exception message and the trace manager.
					cUtilityMethods.SendTrace("Utility cSceneImportExportWin Pre-create failed: "+e.getMessage(), mTraceManager, mPreCreateManager.IsRunning());
				}
			}
			if(mJavaHelpWin==null)
			{
				try
				{
					mJavaHelpWin=new cJavaHelpWin(mDL5000SystemManager);
				}
				catch(Exception e)
				{
					cUtilityMethods.SendTrace("Utility cJavaHelpWin Pre-create failed: "+e.getMessage(), mTraceManager, mPreCreateManager.IsRunning());
				}
			}
			// The manager and the parent are notified only after both build attempts have run,
			// whether they succeeded or failed.
			mPreCreateManager.JobCallback(mParent);

			mParent.JobFinished(this);
			// The flag is set after JobFinished has returned, so IsFinished can report false until
			// then unless the manager's own finish check already returns true.
			mFinished=true;			
			return mParent;
		}
	}
}
