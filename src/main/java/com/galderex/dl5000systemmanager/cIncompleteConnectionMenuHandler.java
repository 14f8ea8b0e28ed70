/*
 * Runs the menu shown while a connection is incomplete, as a state machine over the integer ids in
 * cIncompleteConnectionMenuHandlerState. CreatePanelFromCurrentSettings maps mCurrentState to a
 * window that is built on first use and cached in a field. It then calls
 * PopulateChangeMenuLayerWrappersForNewState, which attaches that window's buttons, through the
 * shared mChangeMenuLayerListener, to the states they lead to. Most windows return to the main
 * incomplete-connection window, but the host-name windows return to network connections and the
 * selector windows return to multi-mixrack setup. The retry state builds no panel and restarts the
 * system manager instead, guarded by the session flag captured at construction.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveManagerBase;

import javax.swing.JPanel;

public class cIncompleteConnectionMenuHandler extends cMenuHandlerBase
{
    /**
     * Reason the connection is incomplete. It is fixed for the life of the handler and decides
     * which firmware button is wired and whether a retry resets the unit first.
     */
    private final ciLiveManagerBase.eIncompleteConnectionType mCause;
    /**
     * Session flag read from the system manager when this handler was made. RestartAction compares
     * it with the current flag and does nothing if they differ, so a handler from an earlier
     * session cannot restart the current one.
     */
    private final int mSessionFlag;

    /**
     * This field and the window fields below stay null until their state is first entered. They
     * are then reused on later visits to the same state.
     */
    private cIncompleteConnectionWin mIncompleteConnectionWin;
    private cVersionControlWin mVersionControlWin;
    private cUpdateFirmwareWin mUpdateFirmwareWin;
    private cNetworkConnectionsWin mNetworkConnectionsWin;
    private cSetTargetHostNamesWin mSetTargetSurfaceHostNamesWin;
    private cSetTargetHostNamesWin mSetTargetStageBoxHostNamesWin;
    private cNetworkSetupWin mNetworkSetupWin;
    private cLoginWin mLoginWin;
    private cMultiMixRackSetupWin mMultiMixRackSetupWin;
    private cMultiMixRackSelectorWin mMultiMixRackSelectorWin;
    private cJavaHelpWin mJavaHelpWin;
    private cEventLoggerWin mEventLoggerWin;

    /**
     * Integer ids used both as mCurrentState and as the target state of each button wrapper. They
     * are case labels in both switch statements, so every value must stay unique.
     */
    private static class cIncompleteConnectionMenuHandlerState
    {
        static final int INCOMPLETE_CONNECTION_WIN = 0;
        static final int STATE_RETRY_CONNECTION = 1;
        static final int NETWORK_CONNECTIONS_WIN = 2;
        static final int SET_TAREGT_HOSTNAMES_WIN_DL5000 = 3;
        static final int SET_TAREGT_HOSTNAMES_WIN_STAGEBOX = 4;
        static final int SET_IP_ADDRESSES_WIN = 5;
        static final int LOGIN_WITH_RETURN = 6;
        static final int HELP_WIN = 7;
        static final int EVENT_LOGS = 8;
        static final int MULTI_MIXRACK_SETUP_WIN = 9;
        static final int MULTI_MIXRACK_SELECTOR_WIN_CHOOSE_MASTER = 10;
        static final int MULTI_MIXRACK_SELECTOR_WIN_CHANGE_MASTER_TO_SLAVE = 11;
        static final int MULTI_MIXRACK_SELECTOR_WIN_ADD_SLAVE = 12;
        static final int VERSION_CONTROL_WIN = 13;
        static final int UPGRADE_FIRMWARE_WIN = 14;
        static final int DOWNGRADE_FIRMWARE_WIN = 15;
    }

    /**
     * Only stores the cause and session flag. No window is built until a state is entered through
     * CreatePanelFromCurrentSettings.
     */
    public cIncompleteConnectionMenuHandler(cUnConnectedDisplayDriver UnConnectedDisplayDriver, cDL5000SystemManager DL5000SystemManager, ciLiveManagerBase.eIncompleteConnectionType Cause)
    {
        super(UnConnectedDisplayDriver, DL5000SystemManager);
        mCause = Cause;
        mSessionFlag = DL5000SystemManager.GetSessionFlag();
    }

    @Override
    public void Destruct()
    {
        // The base teardown runs first. Each cached window that exists is then destructed and set
        // to null, so a later Create call would build a new one instead of reusing a destructed
        // window.
        super.Destruct();

        if(mIncompleteConnectionWin != null)
        {
            mIncompleteConnectionWin.Destruct();
            mIncompleteConnectionWin = null;
        }

        if(mVersionControlWin != null)
        {
            mVersionControlWin.Destruct();
            mVersionControlWin = null;
        }

        if(mUpdateFirmwareWin != null)
        {
            mUpdateFirmwareWin.Destruct();
            mUpdateFirmwareWin = null;
        }

        if(mNetworkConnectionsWin != null)
        {
            mNetworkConnectionsWin.Destruct();
            mNetworkConnectionsWin = null;
        }

        if(mSetTargetSurfaceHostNamesWin != null)
        {
            mSetTargetSurfaceHostNamesWin.Destruct();
            mSetTargetSurfaceHostNamesWin = null;
        }

        if(mSetTargetStageBoxHostNamesWin != null)
        {
            mSetTargetStageBoxHostNamesWin.Destruct();
            mSetTargetStageBoxHostNamesWin = null;
        }

        if(mNetworkSetupWin != null)
        {
            mNetworkSetupWin.Destruct();
            mNetworkSetupWin = null;
        }

        if(mLoginWin != null)
        {
            mLoginWin.Destruct();
            mLoginWin = null;
        }

        if(mEventLoggerWin != null)
        {
            mEventLoggerWin.Destruct();
            mEventLoggerWin = null;
        }
    }

    /**
     * Restarts the system manager for the session captured at construction. It returns at once,
     * changing nothing, if the session has since changed.
     */
    private void RestartAction()
    {
        if(mSessionFlag != mDL5000SystemManager.GetSessionFlag())
        {
            return;
        }

        // The panel and wrappers are cleared before the restart, so no button of the previous
        // window stays mapped to a state.
        mCurrentPanel = null;
        mChangeMenuLayerWrappers.removeAllElements();

        cDL5000DiscoveryObject DL5000DiscoveryObject = mDL5000SystemManager.GetDL5000DiscoveryObject();
        // The unit is reset only when the cause is BOOT_CODE_ERROR, a discovery object exists, and
        // that object reports the unit connected. The null check comes before GetIsUnitConnected,
        // so a missing discovery object simply means no reset.
        boolean RestartSurface = (mCause == ciLiveManagerBase.eIncompleteConnectionType.BOOT_CODE_ERROR && DL5000DiscoveryObject != null && DL5000DiscoveryObject.GetIsUnitConnected());
        long Delay = 0;
        if(RestartSurface)
        {
            // Delay is 1000 ms × 30 = 30000 ms when the unit is reset. For example,
            // BOOT_CODE_ERROR with a connected unit restarts after 30000 ms, while any other cause
            // restarts with a delay of 0. Lost-comms handling is stopped before ResetDRUnit is
            // called.
            Delay = (long)(1000 * 30);
            mDL5000SystemManager.GetAHNet().StopLostComms();
            DL5000DiscoveryObject.ResetDRUnit();
        }
        // The captured flag is passed on with the delay, so Restart receives the same session that
        // was checked above.
        mDL5000SystemManager.Restart(mSessionFlag, Delay);
    }

    /**
     * Returns the window for mCurrentState after rebuilding its button wrappers. The retry state
     * returns null, so callers must handle a null panel. An unknown state is traced and leaves
     * mCurrentPanel as it was, so the previous panel is returned.
     */
    public JPanel CreatePanelFromCurrentSettings()
    {
        switch (mCurrentState)
        {
            case cIncompleteConnectionMenuHandlerState.INCOMPLETE_CONNECTION_WIN:
                mCurrentPanel = CreateIncompleteConnectionWin();
                break;
            case cIncompleteConnectionMenuHandlerState.STATE_RETRY_CONNECTION:
                // Returns before PopulateChangeMenuLayerWrappersForNewState, because RestartAction
                // has already emptied the wrappers and there is no window whose buttons could be
                // wired.
                RestartAction();
                return null;
            case cIncompleteConnectionMenuHandlerState.NETWORK_CONNECTIONS_WIN:
                mCurrentPanel = CreateNetworkConnectionsWin();
                break;
            case cIncompleteConnectionMenuHandlerState.SET_TAREGT_HOSTNAMES_WIN_DL5000:
                mCurrentPanel = CreateSetTargetSurfaceHostnamesWin();
                break;
            case cIncompleteConnectionMenuHandlerState.SET_TAREGT_HOSTNAMES_WIN_STAGEBOX:
                mCurrentPanel = CreateSetTargetStageBoxHostnamesWin();
                break;
            case cIncompleteConnectionMenuHandlerState.SET_IP_ADDRESSES_WIN:
                mCurrentPanel = CreateSetIPAddressesWin();
                break;
            case cIncompleteConnectionMenuHandlerState.LOGIN_WITH_RETURN:
                mCurrentPanel = CreateLoginPanel();
                break;
            case cIncompleteConnectionMenuHandlerState.HELP_WIN:
                mCurrentPanel = CreateJavaHelpWin();
                break;
            case cIncompleteConnectionMenuHandlerState.EVENT_LOGS:
                mCurrentPanel = CreateEventLoggerWin();
                break;
            case cIncompleteConnectionMenuHandlerState.MULTI_MIXRACK_SETUP_WIN:
                mCurrentPanel = CreateMultiMixRackSetupWin();
                break;
            case cIncompleteConnectionMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_CHOOSE_MASTER:
                // All three selector states reuse one window and differ only in the
                // eSelectorWinState passed here.
                mCurrentPanel = CreateMultiMixRackSelectorWin(cMultiMixRackSelectorWin.eSelectorWinState.CHOOSE_MASTER);
                break;
            case cIncompleteConnectionMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_CHANGE_MASTER_TO_SLAVE:
                mCurrentPanel = CreateMultiMixRackSelectorWin(cMultiMixRackSelectorWin.eSelectorWinState.CHANGE_MASTER_TO_SLAVE);
                break;
            case cIncompleteConnectionMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_ADD_SLAVE:
                mCurrentPanel = CreateMultiMixRackSelectorWin(cMultiMixRackSelectorWin.eSelectorWinState.ADD_SLAVE);
                break;
            case cIncompleteConnectionMenuHandlerState.VERSION_CONTROL_WIN:
                mCurrentPanel = CreateVersionControlWin();
                break;
            case cIncompleteConnectionMenuHandlerState.UPGRADE_FIRMWARE_WIN:
                // Upgrade and downgrade share one cUpdateFirmwareWin, and the directory reaches it
                // only through its constructor. Because mCause is final, a handler wires only one
                // of the two firmware buttons, so it only ever uses one of these two paths.
                mCurrentPanel = CreateUpdateFirmwareWin("/mnt/usb-storage/Firmware");
                break;
            case cIncompleteConnectionMenuHandlerState.DOWNGRADE_FIRMWARE_WIN:
                mCurrentPanel = CreateUpdateFirmwareWin("/mnt/usb-storage/Firmware/OldFirmware");
                break;
            default:
                // For an unknown state, the wrappers are still repopulated below, and that switch
                // traces the same state again.
                cUtilityMethods.SendTrace("Unknown State While Creating Panel From Current Settings: " + mCurrentState, mTraceManager, true);
                break;
        }

        PopulateChangeMenuLayerWrappersForNewState();
        return mCurrentPanel;
    }

    /**
     * The base class adds its wrappers first, then this method adds the buttons of the window just
     * created for mCurrentState. Each button is mapped to the state it leads to. The matching
     * Create method must run first, because the buttons are read from the cached window fields.
     */
    @Override
    protected void PopulateChangeMenuLayerWrappersForNewState()
    {
        super.PopulateChangeMenuLayerWrappersForNewState();

        switch (mCurrentState)
        {
            case cIncompleteConnectionMenuHandlerState.INCOMPLETE_CONNECTION_WIN:
                // Retry is the only wrapper here given true as its last argument; every other
                // wrapper passes false.
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mIncompleteConnectionWin.GetRetryButton(), cIncompleteConnectionMenuHandlerState.STATE_RETRY_CONNECTION, mChangeMenuLayerListener, true));
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mIncompleteConnectionWin.GetVersionControlButton(), cIncompleteConnectionMenuHandlerState.VERSION_CONTROL_WIN, mChangeMenuLayerListener, false));
                //   We only want to give the user the ability to downgrade the firwmare if the current firwmare version is invalid
                if(mCause == ciLiveManagerBase.eIncompleteConnectionType.INVALID_FIRMWARE_VERSION)
                {
                    // The downgrade button also needs UPDATE_FIRMWARE_WIN permission. For
                    // INVALID_FIRMWARE_VERSION without that permission, no firmware button is
                    // wired at all, and any other cause can only offer the upgrade button.
                    if(GetUserPermission(cUserProfile.eUserPermission.UPDATE_FIRMWARE_WIN))
                    {
                        mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mIncompleteConnectionWin.GetDowngradeFirmwareButton(), cIncompleteConnectionMenuHandlerState.DOWNGRADE_FIRMWARE_WIN, mChangeMenuLayerListener, false));
                    }
                }
                else if(GetUserPermission(cUserProfile.eUserPermission.UPDATE_FIRMWARE_WIN))
                {
                    mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mIncompleteConnectionWin.GetUpgradeFirmwareButton(), cIncompleteConnectionMenuHandlerState.UPGRADE_FIRMWARE_WIN, mChangeMenuLayerListener, false));
                }
                // Network connections and network setup each depend on their own permission,
                // checked separately from the firmware permission.
                if(GetUserPermission(cUserProfile.eUserPermission.NETWORK_CONNECTIONS))
                {
                    mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mIncompleteConnectionWin.GetNetworkConnectionsButton(), cIncompleteConnectionMenuHandlerState.NETWORK_CONNECTIONS_WIN, mChangeMenuLayerListener, false));
                }
                if(GetUserPermission(cUserProfile.eUserPermission.NETWORK_SETUP))
                {
                    mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mIncompleteConnectionWin.GetNetworkSetupButton(), cIncompleteConnectionMenuHandlerState.SET_IP_ADDRESSES_WIN, mChangeMenuLayerListener, false));
                }
                // The change-user, help, event-log and multiple-mixrack buttons are wired for
                // every user, with no permission check.
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mIncompleteConnectionWin.GetChangeUserButton(), cIncompleteConnectionMenuHandlerState.LOGIN_WITH_RETURN, mChangeMenuLayerListener, false));
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mIncompleteConnectionWin.GetHelpButton(), cIncompleteConnectionMenuHandlerState.HELP_WIN, mChangeMenuLayerListener, false));
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mIncompleteConnectionWin.GetEventLogsButton(), cIncompleteConnectionMenuHandlerState.EVENT_LOGS, mChangeMenuLayerListener, false));
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mIncompleteConnectionWin.GetNetworkMultipleMixRackButton(), cIncompleteConnectionMenuHandlerState.MULTI_MIXRACK_SETUP_WIN, mChangeMenuLayerListener, false));
                break;
            case cIncompleteConnectionMenuHandlerState.SET_IP_ADDRESSES_WIN:
                // SET_IP_ADDRESSES_WIN is served by mNetworkSetupWin, which is built by
                // CreateSetIPAddressesWin.
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mNetworkSetupWin.GetReturnButton(), cIncompleteConnectionMenuHandlerState.INCOMPLETE_CONNECTION_WIN, mChangeMenuLayerListener, false));
                break;
            case cIncompleteConnectionMenuHandlerState.NETWORK_CONNECTIONS_WIN:
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mNetworkConnectionsWin.GetReturnButton(), cIncompleteConnectionMenuHandlerState.INCOMPLETE_CONNECTION_WIN, mChangeMenuLayerListener, false));
                // Both host-name windows are reached only from here, and their Return buttons lead
                // back to NETWORK_CONNECTIONS_WIN rather than the main window.
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mNetworkConnectionsWin.GetChangeDL5000Button(), cIncompleteConnectionMenuHandlerState.SET_TAREGT_HOSTNAMES_WIN_DL5000, mChangeMenuLayerListener, false));
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mNetworkConnectionsWin.GetChangeStageBoxButton(), cIncompleteConnectionMenuHandlerState.SET_TAREGT_HOSTNAMES_WIN_STAGEBOX, mChangeMenuLayerListener, false));
                break;
            case cIncompleteConnectionMenuHandlerState.SET_TAREGT_HOSTNAMES_WIN_DL5000:
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mSetTargetSurfaceHostNamesWin.GetReturnButton(), cIncompleteConnectionMenuHandlerState.NETWORK_CONNECTIONS_WIN, mChangeMenuLayerListener, false));
                break;
            case cIncompleteConnectionMenuHandlerState.SET_TAREGT_HOSTNAMES_WIN_STAGEBOX:
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mSetTargetStageBoxHostNamesWin.GetReturnButton(), cIncompleteConnectionMenuHandlerState.NETWORK_CONNECTIONS_WIN, mChangeMenuLayerListener, false));
                break;
            case cIncompleteConnectionMenuHandlerState.LOGIN_WITH_RETURN:
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mLoginWin.GetReturnButton(), cIncompleteConnectionMenuHandlerState.INCOMPLETE_CONNECTION_WIN, mChangeMenuLayerListener, false));
                // Both the Return and Login OK buttons lead back to the main incomplete-connection
                // window.
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mLoginWin.GetLoginOkButton(), cIncompleteConnectionMenuHandlerState.INCOMPLETE_CONNECTION_WIN, mChangeMenuLayerListener, false));
                break;
            case cIncompleteConnectionMenuHandlerState.HELP_WIN:
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mJavaHelpWin.GetReturnButton(), cIncompleteConnectionMenuHandlerState.INCOMPLETE_CONNECTION_WIN, mChangeMenuLayerListener, false));
                break;
            case cIncompleteConnectionMenuHandlerState.EVENT_LOGS:
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mEventLoggerWin.GetReturnButton(), cIncompleteConnectionMenuHandlerState.INCOMPLETE_CONNECTION_WIN, mChangeMenuLayerListener, false));
                break;
            case cIncompleteConnectionMenuHandlerState.MULTI_MIXRACK_SETUP_WIN:
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMultiMixRackSetupWin.GetReturnButton(), cIncompleteConnectionMenuHandlerState.INCOMPLETE_CONNECTION_WIN, mChangeMenuLayerListener, false));
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMultiMixRackSetupWin.GetMasterAddSlaveButton(), cIncompleteConnectionMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_ADD_SLAVE, mChangeMenuLayerListener, false));
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMultiMixRackSetupWin.GetMasterChangeToSlaveButton(), cIncompleteConnectionMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_CHANGE_MASTER_TO_SLAVE, mChangeMenuLayerListener, false));
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMultiMixRackSetupWin.GetMasterChooseMasterButton(), cIncompleteConnectionMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_CHOOSE_MASTER, mChangeMenuLayerListener, false));
                break;
            // The three selector states share one window and one Return path to
            // MULTI_MIXRACK_SETUP_WIN.
            case cIncompleteConnectionMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_ADD_SLAVE:
            case cIncompleteConnectionMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_CHANGE_MASTER_TO_SLAVE:
            case cIncompleteConnectionMenuHandlerState.MULTI_MIXRACK_SELECTOR_WIN_CHOOSE_MASTER:
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mMultiMixRackSelectorWin.GetReturnButton(), cIncompleteConnectionMenuHandlerState.MULTI_MIXRACK_SETUP_WIN, mChangeMenuLayerListener, false));
                break;
            case cIncompleteConnectionMenuHandlerState.VERSION_CONTROL_WIN:
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mVersionControlWin.GetReturnButton(), cIncompleteConnectionMenuHandlerState.INCOMPLETE_CONNECTION_WIN, mChangeMenuLayerListener, false));
                break;
            case cIncompleteConnectionMenuHandlerState.UPGRADE_FIRMWARE_WIN:
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUpdateFirmwareWin.GetReturnButton(), cIncompleteConnectionMenuHandlerState.INCOMPLETE_CONNECTION_WIN, mChangeMenuLayerListener, false));
                break;
            // Upgrade and downgrade both read the Return button from the same cached
            // mUpdateFirmwareWin.
            case cIncompleteConnectionMenuHandlerState.DOWNGRADE_FIRMWARE_WIN:
                mChangeMenuLayerWrappers.add(new cChangeMenuLayerWrapper(mUpdateFirmwareWin.GetReturnButton(), cIncompleteConnectionMenuHandlerState.INCOMPLETE_CONNECTION_WIN, mChangeMenuLayerListener, false));
                break;
            default:
                cUtilityMethods.SendTrace("PopulateChangeMenuLayerWrappersForNewState: Invalid mCurrentState: " + mCurrentState, mTraceManager, true);
                break;
        }
    }

    /**
     * Builds the main window on first call and returns the cached one after that. The same fixed
     * mCause is passed in, which lets the window provide the buttons wired above.
     */
    private JPanel CreateIncompleteConnectionWin()
    {
        if(mIncompleteConnectionWin == null)
        {
            mIncompleteConnectionWin = new cIncompleteConnectionWin(mDL5000SystemManager, mCause);
        }
        return mIncompleteConnectionWin;
    }

    private JPanel CreateNetworkConnectionsWin()
    {
        if(mNetworkConnectionsWin == null)
        {
            mNetworkConnectionsWin = new cNetworkConnectionsWin(mDL5000SystemManager);
        }
        return mNetworkConnectionsWin;
    }

    private JPanel CreateSetTargetSurfaceHostnamesWin()
    {
        if(mSetTargetSurfaceHostNamesWin == null)
        {
            mSetTargetSurfaceHostNamesWin = new cSetTargetHostNamesWin(cSetTargetHostNamesWin.eTargetHost.DL5000, mDL5000SystemManager);
        }
        return mSetTargetSurfaceHostNamesWin;
    }

    private JPanel CreateSetTargetStageBoxHostnamesWin()
    {
        if(mSetTargetStageBoxHostNamesWin == null)
        {
            mSetTargetStageBoxHostNamesWin = new cSetTargetHostNamesWin(cSetTargetHostNamesWin.eTargetHost.StageBox, mDL5000SystemManager);
        }
        return mSetTargetStageBoxHostNamesWin;
    }

    private JPanel CreateSetIPAddressesWin()
    {
        if(mNetworkSetupWin == null)
        {
            mNetworkSetupWin = new cNetworkSetupWin(mDL5000SystemManager);
        }
        return mNetworkSetupWin;
    }

    /**
     * Unlike the other windows, the login window is re-initialised on every entry, not only when
     * it is first built.
     */
    private JPanel CreateLoginPanel()
    {
        if(mLoginWin == null)
        {
            mLoginWin = new cLoginWin(mDL5000SystemManager);
        }
        mLoginWin.Initialise(true, false);
        return mLoginWin;
    }

    /**
     * When the main window exists, help is pointed at the location that window reports. Otherwise
     * the help window's location is left unchanged.
     */
    private JPanel CreateJavaHelpWin()
    {
        if(mJavaHelpWin == null)
        {
            mJavaHelpWin = new cJavaHelpWin(mDL5000SystemManager);
        }
        if(mIncompleteConnectionWin != null)
        {
            mJavaHelpWin.SelectLocation(mIncompleteConnectionWin.GetHelpLocation());
        }
        return mJavaHelpWin;
    }

    private JPanel CreateEventLoggerWin()
    {
        if(mEventLoggerWin == null)
        {
            mEventLoggerWin = new cEventLoggerWin(mDL5000SystemManager);
        }
        return mEventLoggerWin;
    }

    private JPanel CreateMultiMixRackSetupWin()
    {
        if(mMultiMixRackSetupWin == null)
        {
            mMultiMixRackSetupWin = new cMultiMixRackSetupWin(mDL5000SystemManager);
        }
        return mMultiMixRackSetupWin;
    }

    /**
     * One selector window serves all three modes. When it is reused, its mode is switched with
     * SetSelectorWinState instead of building a new window.
     */
    private JPanel CreateMultiMixRackSelectorWin(cMultiMixRackSelectorWin.eSelectorWinState SelectorWinState)
    {
        if(mMultiMixRackSelectorWin == null)
        {
            mMultiMixRackSelectorWin = new cMultiMixRackSelectorWin(SelectorWinState, mDL5000SystemManager);
        }
        else
        {
            mMultiMixRackSelectorWin.SetSelectorWinState(SelectorWinState);
        }
        return mMultiMixRackSelectorWin;
    }

    private JPanel CreateVersionControlWin()
    {
        if(mVersionControlWin == null)
        {
            mVersionControlWin = new cVersionControlWin(mDL5000SystemManager);
        }
        return mVersionControlWin;
    }

    /**
     * FirmwareDirectoryLocation is used only when the window is first built. A later call with
     * another path returns the cached window unchanged.
     */
    private JPanel CreateUpdateFirmwareWin(String FirmwareDirectoryLocation)
    {
        if(mUpdateFirmwareWin == null)
        {
            mUpdateFirmwareWin = new cUpdateFirmwareWin(mDL5000SystemManager, FirmwareDirectoryLocation);
        }
        return mUpdateFirmwareWin;
    }

    @Override
    public void ResetCurrentStateToDefault()
    {
        // The default state is the main incomplete-connection window, which every return path
        // except those of the host-name and selector windows leads back to.
        SetState(cIncompleteConnectionMenuHandlerState.INCOMPLETE_CONNECTION_WIN);
    }
}
