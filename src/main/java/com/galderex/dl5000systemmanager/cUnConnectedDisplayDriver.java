package com.galderex.dl5000systemmanager;

import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciLiveManagerBase;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JPanel;

/**
 * <h1>
 *     The primary GUI manager for when we failed to connect to a DL5000, or when we lost communications with a DL5000 whilst online.
 * </h1>
 *
 */
public class cUnConnectedDisplayDriver implements iDisplayDriver {

    private cDL5000SystemManager mDL5000SystemManager;
    private ciLiveManagerBase.eIncompleteConnectionType mCause;
    private ciLiveManagerBase.eDisplayState mDisplayState;
    //The window that displays the entire screen contents, this can contain more than one window
    private JPanel mBackgroundPanel;
    //The GUI that is associated with this display window
    private JPanel mPanel;
    private cTFTSwitchRotaryManager mTFTSwitchRotaryManager;
    private cUnconnectedStatusBar mStatusPanel;
    //The initial login window shown when a login is required
    private cLoginWin mInitialLoginWin;
    //Error window associated with this window
    private cDisplayErrorWin mDisplayErrorWin;
    private boolean mWereScreenModeSwitchesEnabled = true;
    //Indicates whether the DisplayError window is currently being shown
    private AtomicBoolean mDisplayErrorVisible = new AtomicBoolean(false);
    private final iMenuHandler mMenuHandler;
    private cBusyStatusManager mBusyStatusManager;
    //Indicates whether we have already been destroyed or not
    private AtomicBoolean ObjectHasBeenDestroyed = new AtomicBoolean(false);

    /**
     * Sets up the unconnected display, this is either when we first try to connect to the DL5000 or when we disconnect and we stay in off line mode
     * @param DL5000SystemManager                The DL5000 system manager that is handling the entire application
     * @param Cause                              The cause of this incomplete connection
     * @param DisplayState                       The state that we should be displayed in
     * @param LostCommsDiscoveryObject           When we are lost comms, this is the last discovered object received from the device
     */
    public cUnConnectedDisplayDriver(cDL5000SystemManager DL5000SystemManager,
                                     ciLiveManagerBase.eIncompleteConnectionType Cause,
                                     ciLiveManagerBase.eDisplayState DisplayState,
                                     cDiscoveryObjectBase LostCommsDiscoveryObject) {
        mDL5000SystemManager = DL5000SystemManager;
        mCause = Cause;
        mDisplayState = DisplayState;
        // Registers with the system manager first, so anything created below that looks up the
        // display driver finds this one.
        mDL5000SystemManager.SetDisplayDriver(this);
        mBusyStatusManager = new cBusyStatusManager(mDL5000SystemManager, false);
        mStatusPanel = new cUnconnectedStatusBar(mDL5000SystemManager, LostCommsDiscoveryObject);
        //Setup the objects specifically related to the DL5000 when it is connected
        if ((mDL5000SystemManager.GetDL5000DiscoveryObject() != null) && (mDL5000SystemManager.GetDL5000DiscoveryObject().GetIsUnitConnected())) {
            CreateDL5000RelatedObjects();
        }
        // mMenuHandler is final, so every branch of this switch has to assign it exactly once.
        switch (mCause) {
            case LOST_COMMS : mMenuHandler = new cLostComsMenuHandler(this, mDL5000SystemManager, LostCommsDiscoveryObject);
                break;
            default : mMenuHandler = new cIncompleteConnectionMenuHandler(this, mDL5000SystemManager, mCause);
        }
        // Runs last because it needs both the menu handler and the status panel in place.
        LayoutPanelFromCurrentSettings();
    }

    /**
     * Destroys this object
     */
    @Override
    public void Destruct() {
        //Suspend the system builder while tearing down
        mDL5000SystemManager.GetAHNet().GetSystemBuilder().Suspend(true);
        mDisplayState = null;
        if (mDisplayErrorWin != null) {
            mDisplayErrorWin.Destruct();
            mDisplayErrorWin = null;
        }
        if (mInitialLoginWin != null) {
            mInitialLoginWin.Destruct();
            mInitialLoginWin = null;
        }
        // Unlike the other members this has no null check, because the constructor always assigns
        // it.
        mMenuHandler.Destruct();
        if (mTFTSwitchRotaryManager != null) {
            mTFTSwitchRotaryManager.Unregister();
            mTFTSwitchRotaryManager = null;
        }
        if (mBusyStatusManager != null) {
            mBusyStatusManager.Destruct();
            mBusyStatusManager = null;
        }
        mDL5000SystemManager.GetAHNet().GetSystemBuilder().Suspend(false);
        // Teardown runs again on a second call; this flag only records that the object was
        // destroyed and logs any repeat call.
        if (!ObjectHasBeenDestroyed.compareAndSet(false, true)) {
            System.out.println("cConnectedDisplayDriver::Destruct() called for a second time.");
        }
    }

    /**
     * Returns true should the Destruct method have been called
     * @return  True should this object been destroyed
     */
    public boolean HaveWeBeenDestroyedYet() {return ObjectHasBeenDestroyed.get();}

    /**
     * Creates all the objects that may be changed should we connect or disconnect from the DL5000
     */
    private void CreateDL5000RelatedObjects() {
        //Unless communications were lost, bring up the TFT/Rotary/Switches on the DL5000
        if (mCause != ciLiveManagerBase.eIncompleteConnectionType.LOST_COMMS) {
            mTFTSwitchRotaryManager = new cTFTSwitchRotaryManager(this, mDL5000SystemManager.GetAHNet(), mDL5000SystemManager.GetTraceManager());
            mTFTSwitchRotaryManager.CreateAssignments(mDL5000SystemManager.GetDL5000DiscoveryObject().GetHostName());
        }
    }

    private void LayoutPanelFromCurrentSettings() {
        if (mDL5000SystemManager.GetUserProfileManager() != null) {
            if (mDL5000SystemManager.GetUserProfileManager().IsLoginRequired()) {
                // While a login is needed the login window is shown in place of the menu panel,
                // which is added only when Ok is pressed.
                mInitialLoginWin = new cLoginWin(mDL5000SystemManager);
                mInitialLoginWin.Initialise(false, false);
                mInitialLoginWin.GetLoginOkButton().addMouseListener(new cLoginOkListener());
                AddNewPanelToJFrame(mInitialLoginWin);
                mInitialLoginWin.AboutToShowWindow();
            } else {
                // Sets the current user back to itself, so it is applied again when no login is
                // required.
                mDL5000SystemManager.GetUserProfileManager().SetCurrentUser(mDL5000SystemManager.GetUserProfileManager().GetCurrentUser());
                AddNewPanelToJFrame(mMenuHandler.CreatePanelFromCurrentSettings());
                mMenuHandler.PrepareToHaveCurrentPanelShown();
            }
        } else {
            AddNewPanelToJFrame(mMenuHandler.CreatePanelFromCurrentSettings());
            mMenuHandler.PrepareToHaveCurrentPanelShown();
        }
    }

    /**
     * Adds the panel to the top level JFrame, and removes the old one
     * @param Panel The panel containing the GUI that we wish to add
     */
    public synchronized void AddNewPanelToJFrame(JPanel Panel) {
        //If the error window is currently being displayed don't show the panel yet
        if (!mDisplayErrorVisible.get()) {
            // A null panel is ignored and the current one stays on screen.
            if (Panel != null) {
                //We may be replacing an existing panel, so remove it should it exist
                if (mBackgroundPanel != null) mDL5000SystemManager.RemoveComponent(mBackgroundPanel, mDisplayState);
                //Now create a new panel that can contain an unknown number of sub windows, giving us the ability to add and remove them to our leisure
                JPanel BackgroundPanel = new JPanel(new BorderLayout());
                //Add the status bar at the bottom
                BackgroundPanel.add(mStatusPanel, BorderLayout.SOUTH);
                //Now add the panel we have been passed
                BackgroundPanel.add(Panel, BorderLayout.CENTER);
                //Now display the resulting panel
                mDL5000SystemManager.DisplayComponent(BackgroundPanel, mDisplayState);
                mBackgroundPanel = BackgroundPanel;
                mPanel = Panel;
            }
        } else {
            //The display error window is currently being displayed save the last to be displayed but don't show it, it will be once the
            //error has been acknowledged
            if (Panel != null) {
                //Now create a new panel that can contain an unknown number of sub windows, giving us the ability to add and remove them to our leisure
                JPanel BackgroundPanel = new JPanel(new BorderLayout());
                //Add the status bar at the bottom
                BackgroundPanel.add(mStatusPanel, BorderLayout.SOUTH);
                //Now add the panel we have been passed
                BackgroundPanel.add(Panel, BorderLayout.CENTER);
                mBackgroundPanel = BackgroundPanel;
                mPanel = Panel;
            }
        }
    }

    /**
     * Returns the TFT/switch/rotary manager, null should it not have been created
     */
    @Override
    public cTFTSwitchRotaryManager GetTFTSwitchRotaryManager() {return mTFTSwitchRotaryManager;}

    /**
     * Indicates that a user has pressed one of the configurable screen mode switches
     * @param SwitchState     The state of the switches, including direction of the rotary ID
     */
    @Override
    public void ScreenModeSwitchPressed(cTFTSwitchManagerMess.eTFTSwitchStates SwitchState) {

    }

    @Override
    public cBusyStatusManager GetBusyStatusManager() {return mBusyStatusManager;}

    @Override
    public synchronized void DisplayError(String Error) {
        // The text is always updated, even when the error window is already visible, so the latest
        // error is the one shown.
        CreateDisplayErrorWin(Error);
        if (!mDisplayErrorVisible.get()) {
            mDisplayErrorVisible.set(true);
            //If the background panel is being displayed, remove it from the display
            if (mBackgroundPanel != null) mDL5000SystemManager.RemoveComponent(mBackgroundPanel, mDisplayState);
            if (mTFTSwitchRotaryManager != null) {
                // The switch state is saved before they are disabled so HideDisplayErrorWin can
                // restore it; without a manager it is assumed enabled.
                mWereScreenModeSwitchesEnabled = mTFTSwitchRotaryManager.AreScreenModeSwitchesEnabled();
                mTFTSwitchRotaryManager.EnableScreenModeSwitches(false);
            } else mWereScreenModeSwitchesEnabled = true;
            //Now tell the windows/panels that we are about to hide content
            if (mBackgroundPanel instanceof cWindowBase) {
                ((cWindowBase) mBackgroundPanel).DisconnectAllControllers(false);
                ((cWindowBase) mBackgroundPanel).AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
                ((cWindowBase) mBackgroundPanel).AboutToHideWindow();
            } else if (mPanel instanceof cWindowBase) {
                ((cWindowBase) mPanel).DisconnectAllControllers(false);
                ((cWindowBase) mPanel).AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
                ((cWindowBase) mPanel).AboutToHideWindow();
            }
            mDL5000SystemManager.DisplayComponent(mDisplayErrorWin, mDisplayState);
            mDisplayErrorWin.AboutToShowWindow();
        }
    }

    /**
     * This is called when the user presses the OK button on the error windows, indicating they have seen the error, so hide them and show the last content
     */
    public synchronized void HideDisplayErrorWin() {
        // Does nothing unless an error is visible, so a second Ok press has no effect.
        if (mDisplayErrorVisible.get()) {
            mDisplayErrorVisible.set(false);
            //Remove the error window
            mDL5000SystemManager.RemoveComponent(mDisplayErrorWin, mDisplayState);
            mDisplayErrorWin.DisconnectAllControllers(false);
            mDisplayErrorWin.AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
            mDisplayErrorWin.AboutToHideWindow();
            //Now show the last screen to be requested
            if (mBackgroundPanel != null) mDL5000SystemManager.DisplayComponent(mBackgroundPanel, mDisplayState);
            if (mBackgroundPanel instanceof cWindowBase) ((cWindowBase) mBackgroundPanel).AboutToShowWindow();
            else if (mPanel instanceof cWindowBase) ((cWindowBase) mPanel).AboutToShowWindow();
            //Re-enable the screen mode switches should they have been enabled or leave them disabled should they originally be disabled
            if (mTFTSwitchRotaryManager != null) mTFTSwitchRotaryManager.EnableScreenModeSwitches(mWereScreenModeSwitchesEnabled);

        }
    }

    /**
     * Creates the display error window, or updates its text should it already exist
     * @param Error             The text we wish to display
     */
    private void CreateDisplayErrorWin(String Error) {
        if (mDisplayErrorWin == null) mDisplayErrorWin = new cDisplayErrorWin(Error, mDL5000SystemManager, this);
        else mDisplayErrorWin.SetError(Error);
    }

    /**
     * Called when the user presses the Ok button. Removes the login window and shows the menu handler's panel.
     */
    protected class cLoginOkListener extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            // Guards against a click that reaches this listener after the driver has been
            // destroyed.
            if (HaveWeBeenDestroyedYet()) return;
            if (mInitialLoginWin != null) {
                // The listeners are removed before the window is destroyed so this handler cannot
                // run again for the same button.
                mInitialLoginWin.RemoveAllMouseListeners(mInitialLoginWin.GetLoginOkButton());
                mInitialLoginWin.Destruct();
                mInitialLoginWin = null;
            }
            AddNewPanelToJFrame(mMenuHandler.CreatePanelFromCurrentSettings());
            mMenuHandler.PrepareToHaveCurrentPanelShown();
        }
    }
}
