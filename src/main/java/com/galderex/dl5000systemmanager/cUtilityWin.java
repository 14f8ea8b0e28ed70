/*
 * Builds the Utility screen from three parts: a title bar, a strip of four menu buttons, and a
 * fixed lower row with lock, change user, help and power down. The selected menu button chooses
 * which action buttons LayoutSelectionPanel places in the shared grid. The constructor must create
 * every control before it installs listeners and applies the security policy, because both of
 * those steps use the buttons and mUserPermissionsLabel. Lock, power down, calibration and disk
 * check first ask for confirmation, or a password for a protected lock, and ActOnMessageReturn
 * routes each answer by which panel produced it. A key dispatcher that sees every key event shows
 * the hidden disk check button on F12, and Destruct removes it.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cEncryption;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTitledBorder;
import com.galderex.gui.cJTitledBorderButton;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

//--------------------------------------------------------------------------------------
public class cUtilityWin extends cScreenModeWindowBase
{
    //----------------------------------------------------------------------------------
    // Class variables:
    //----------------------------------------------------------------------------------
    
    private cDL5000SystemManager mDL5000SystemManager;
    
    //----------------------------------------------------------------------------------
    // Class member variables.
    //----------------------------------------------------------------------------------
    
    private cJPanelImageBorder mTitleBarPanel; 
    /**
     * Holds the menu-button strip above the fixed lower row in a vertical BoxLayout, stacked in
     * the order CreateMenuButtons and then CreateAllControls add them.
     */
    private cJPanelImageBorder mButtonsPanel; 
    /**
     * Shows the current mode's title above mSelectedButtons; LayoutSelectionPanel refills its
     * contents on every mode change.
     */
    private cJPanelImageBorder mSelectionPanel; 
    
    private cJLabel mTitleLabel;
    private cJButton mNetworkSetupButton;
    private cJButton mNetworkConnectionsButton;
    private cJButton mMultiMixRackNetworkSetupButton;
    private cJButton mExpanderSetupButton;
    private cJButton mTempDisplayButton;
    private cJButton mPowerStatusButton;
    private cJButton mEventLogsButton;
    private cJButton mVersionButton;
    private cJButton mUpdateFirmwareButton;
    private cJButton mRealTimeClockButton;
    private cJButton mLockSurfaceButton;
    private cJButton mChangeUserButton;
    private cJButton mViewPermissionsButton;
    private cJButton mEditUserProfilesButton;
    private cJButton mScreenCalibrationButton;
    private cJButton mGvisionCalibrationButton;
    private cJButton mLibraryImportExportButton;
    private cJButton mMIDIButton;
    private cJButton mShowManagerButton;
    private cJButton mSceneImportExportButton;
    
    /**
     * ActOnMessageReturn tells these panels apart by reference to decide what an answer means, so
     * each must be its own instance.
     */
    private cMessagePanel mLockSurfaceMessagePanel;
    private cMessagePanel mCalibrateTouchscreenPanel;
    private cMessagePanel mForceFileSystemCheckPanel;
    private cMessagePanel mConfirmPowerDownMessagePanel;
    
    /**
     * Groups the four menu buttons so only one of them is selected at a time.
     */
    private ButtonGroup mButtonGroup;
    private cJTitledBorderButton mConfiguration;
    private cJTitledBorderButton mDiagnostics;
    private cJTitledBorderButton mFirmware;
    private cJTitledBorderButton mNetowrkSetup;    
    private cJLabel mStripTitleLabel;
    /**
     * Four-column grid that LayoutSelectionPanel empties and refills with the current mode's
     * buttons.
     */
    private JPanel mSelectedButtons;
    /**
     * This is the only menu label whose text changes: RevalidateCurrentSecurityPolicy rewrites it
     * between the edit and view wording to follow the current user.
     */
    private cJLabel mUserPermissionsLabel;

    private cJButton mHelpButton;
    private cJButton mPowerDownButton;
    /**
     * Created hidden in the title bar; only cKeyDispatcher makes it visible, and nothing here
     * hides it again.
     */
    private cJButton mDiskCheckButton;
    
    /**
     * The menu button whose border is currently sunken; cMenuChangedAdapter raises its border
     * again before sinking the newly pressed one.
     */
    private cJTitledBorderButton mLastUtilButton;
    private cStringKeyboard  mStringKeyboard;
    /**
     * Kept in a field so Destruct can remove the exact dispatcher instance that InstalListeners
     * registered.
     */
    private cKeyDispatcher mKeyDispatcher;
    /**
     * The mode last laid out; RevalidateCurrentSecurityPolicy reuses it to rebuild the same strip
     * after permissions change.
     */
    private eSelectionModes mCurrentMode;
    
    private enum eSelectionModes
    {
        SELECTION_MODE_NONE,
        SELECTION_MODE_CONFIGURATION,
        SELECTION_MODE_DIAGNOSTICS,
        SELECTION_MODE_FIRMWARE,
        SELECTION_MODE_NETWORK;
    }
    
    

    /**
     * Read by cPasswordChangeListener when Enter is pressed on mStringKeyboard.
     */
    private JPasswordField mPasswordField;
    
    private cMessagePanel mPasswordsDidNotMatchMessagePanel;
    
    //==================================================================================
    public cUtilityWin(cDL5000SystemManager DL5000SystemManager)
    {
        // The base class gets a GridBagLayout, which CreateAllControls fills with three rows in
        // one column.
        super(new GridBagLayout(),DL5000SystemManager);
         
        this.mDL5000SystemManager = DL5000SystemManager;
        // Configuration is the starting mode, matching the menu button that CreateMenuButtons
        // selects and sinks.
        mCurrentMode = eSelectionModes.SELECTION_MODE_CONFIGURATION;
        
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        
        mButtonGroup = new ButtonGroup();
        
        // Must run before InstalListeners and RevalidateCurrentSecurityPolicy, which use the
        // buttons, mSelectedButtons and mUserPermissionsLabel that it creates.
        CreateAllControls();
        
        mLockSurfaceMessagePanel = new cMessagePanel(this,"Lock Surface","Are you sure you want to lock the surface?.",
                                                        cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,cMessagePanel.eMessageIcon.QUESTION_ICON,mLiveManager);
        
        mForceFileSystemCheckPanel = new cMessagePanel(this,"File System Check","Reboot required. \n Reboot Touch Screen now ?",
                                                        cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,cMessagePanel.eMessageIcon.QUESTION_ICON,mLiveManager);
       
        // Set up the confirm power down message options.
        String[] PowerDownConfirmationOptions = {"Power Down Surface", "Reboot Touch Screen", "Cancel"};
        // PowerDownAction's cases follow this option order: 0 powers down the surface, 1 reboots
        // the touch screen, 2 cancels.
        mConfirmPowerDownMessagePanel = new cMessagePanel(this,"Confirm","Power down Surface or\nReboot Touch Screen?",
                                                        cMessagePanel.eMessageType.CUSTOM_MESSAGE,cMessagePanel.eMessageIcon.QUESTION_ICON,PowerDownConfirmationOptions,mLiveManager);
        
        mCalibrateTouchscreenPanel = new cMessagePanel(this,"Confirm","Calibrate Touch Screen?",
                                                        cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,cMessagePanel.eMessageIcon.QUESTION_ICON,mLiveManager);        
        
        InstalListeners();
        
        // This call already runs LayoutSelectionPanel for mCurrentMode, so the next line builds
        // the same strip a second time.
        RevalidateCurrentSecurityPolicy();
        
        LayoutSelectionPanel(mCurrentMode);
        
        // Password overlay keyboard
        mStringKeyboard = new cStringKeyboard(this,"Password",16,false,false,ciLiveIdentity.CHAR_SET_USER_PROFILE_PASSWORD,false,mDL5000SystemManager);
        // Pressing Enter on the keyboard runs cPasswordChangeListener, which checks the entry and
        // locks the surface on a match; the 16 given above is also passed to EncryptPassword
        // there.
        mStringKeyboard.AddEnterPressedListener(new cPasswordChangeListener());
        
        mStringKeyboard.SetPasswordEnabled(true);

        // The password field to receive the keyboard entry
        mPasswordField = new JPasswordField();            
        
        // This panel only has an OK button and has no branch in ActOnMessageReturn, so its answer
        // falls through to the base class.
        mPasswordsDidNotMatchMessagePanel = new cMessagePanel(this,"Login Failed","The supplied password was incorrect.",
                                                        cMessagePanel.eMessageType.OK_MESSAGE,cMessagePanel.eMessageIcon.ERROR_ICON,mLiveManager);
    }
                        
    //----------------------------------------------------------------------------------
    @Override
    public void Destruct()
    {
        // The dispatcher is removed first; otherwise the KeyboardFocusManager would keep calling
        // it, and keep this window reachable, after teardown.
        UnresgisterListeners();
        super.Destruct();
    }
    
    //----------------------------------------------------------------------------------
    private void UnresgisterListeners()
    {
        KeyboardFocusManager Manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

        Manager.removeKeyEventDispatcher(mKeyDispatcher);        
    }

    // Watches for F12 to reveal the disk check button, and wires up the button listeners
    private void InstalListeners()
    {
        KeyboardFocusManager Manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

        mKeyDispatcher = new cKeyDispatcher();

        // The dispatcher is application-wide: it receives key events whichever component has
        // focus, not only this window's.
        Manager.addKeyEventDispatcher(mKeyDispatcher);
        
        mDiskCheckButton.addActionListener(new cDiskCheckActionListener());
        
        // Lock and power down use mousePressed instead of an ActionListener, so they react when
        // the button goes down rather than on release.
        mLockSurfaceButton.addMouseListener(new cLockSurfaceButtonAdapter());        
        mPowerDownButton.addMouseListener(new cPowerDownButtonAdapter());
        
            // On the SBC the calibration button only opens a confirmation. Elsewhere it is
            // disabled, but LayoutSelectionPanel still places it in the Diagnostics strip.
            if (cDefines.ARE_WE_EXECUTING_ON_SBC)
            {
                mScreenCalibrationButton.addActionListener(new cScreenCalibrationButtonAdapter());
                // Add listener to the Gvision calibration button.
                if (cIdentity.SBC_OS_TYPE == cIdentity.eSBCOperatingSystemType.DSL)
                {
                    // mGvisionCalibrationButton is created only under this same DSL test in
                    // CreateButtonPanelComponents. It stays null otherwise, so every use of it
                    // repeats the test.
                    mGvisionCalibrationButton.addActionListener(new cGvisionCalibrationListener());
                }
            }
            else
            {
                mScreenCalibrationButton.setEnabled(false);
            }
    }
    
    private void CreateAllControls()
    {
        // Builds the window's three grid rows from top to bottom: title bar, selection panel, and
        // the buttons panel holding the menu strip and the lower row.
        cFontManager mFontManager = mLiveManager.GetFontManager();
        
        // Created before the title bar so it can be placed there; it stays hidden until F12 is
        // pressed.
        mDiskCheckButton = new cJButton("Perform Disk Check",mImageManager.mDL5000ButtonImages.mLargePressActivated,mFontManager);
        
        mTitleBarPanel = new cJPanelImageBorder(null,mBorderRepository.mWhiteTitleBarBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.WHITE_TITLE_BAR_INNER_COLOR,cIdentity.TITLE_PANEL_SIZE);
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel,BoxLayout.X_AXIS));
        
      mTitleLabel = new cJLabel("UTILITY",cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE,mFontManager);
      mTitleLabel.setOpaque(false);
      
      mTitleBarPanel.add(mTitleLabel);
       
            // The glue pushes the disk check button to the right end of the title bar, away from
            // the title label.
            mTitleBarPanel.add(Box.createHorizontalGlue());
            mTitleBarPanel.add(mDiskCheckButton);
            mDiskCheckButton.setVisible(false);
            
            
        //
        // Create holder panel for window
        //
        Dimension SubMenuDisplayArea = new Dimension(790,303);
        mButtonsPanel = new cJPanelImageBorder(null,mBorderRepository.mDarkGreyPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,SubMenuDisplayArea  );
        mButtonsPanel.setLayout(new BoxLayout(mButtonsPanel,BoxLayout.Y_AXIS));
        
        // Note we use the GridBagLayout as this sizes components to their preferred sizes.
        mSelectionPanel = new cJPanelImageBorder(new GridBagLayout(),mBorderRepository.mDarkGreyPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,new Dimension(790, 200));
        mSelectionPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        
        mStripTitleLabel = new cJLabel("Title",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);
        // Zero rows lets GridLayout add rows as needed across four columns. For example, five
        // Diagnostics buttons on DSL fill one row of four and put the fifth on a second row, with
        // 10 pixels between columns and 30 between rows.
        mSelectedButtons = new JPanel(new GridLayout(0, 4, 10, 30));
        mSelectedButtons.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
                
        // Creates the buttons that the lower row below adds; if this ran later, that code would
        // try to add null components and fail.
        CreateButtonPanelComponents();
        
        // Adds the menu strip to mButtonsPanel before the lower row, so the strip sits above the
        // row in the vertical BoxLayout.
        CreateMenuButtons();
        //
        // Create lower buttons panel. These buttons are always displayed.
            JPanel LowerButtonGrid = new JPanel();
            // One row of four equal cells; glue on both sides of each button centres it within its
            // cell.
            LowerButtonGrid.setLayout(new GridLayout(1,4));
            LowerButtonGrid.setOpaque(false);
            
            JPanel LowerButtonInnerPanel = new JPanel();
            LowerButtonInnerPanel.setLayout(new BoxLayout(LowerButtonInnerPanel,BoxLayout.X_AXIS));
            LowerButtonInnerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            LowerButtonInnerPanel.add(Box.createHorizontalGlue());
            LowerButtonInnerPanel.add(mLockSurfaceButton);
            LowerButtonInnerPanel.add(Box.createHorizontalGlue());
            LowerButtonGrid.add(LowerButtonInnerPanel);
            
            LowerButtonInnerPanel = new JPanel();
            LowerButtonInnerPanel.setLayout(new BoxLayout(LowerButtonInnerPanel,BoxLayout.X_AXIS));
            LowerButtonInnerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            LowerButtonInnerPanel.add(Box.createHorizontalGlue());
            LowerButtonInnerPanel.add(mChangeUserButton);
            LowerButtonInnerPanel.add(Box.createHorizontalGlue());
            LowerButtonGrid.add(LowerButtonInnerPanel);
            
            LowerButtonInnerPanel = new JPanel();
            LowerButtonInnerPanel.setLayout(new BoxLayout(LowerButtonInnerPanel,BoxLayout.X_AXIS));
            LowerButtonInnerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            LowerButtonInnerPanel.add(Box.createHorizontalGlue());
            LowerButtonInnerPanel.add(mHelpButton);
            LowerButtonInnerPanel.add(Box.createHorizontalGlue());
            LowerButtonGrid.add(LowerButtonInnerPanel);
            
            LowerButtonInnerPanel = new JPanel();
            LowerButtonInnerPanel.setLayout(new BoxLayout(LowerButtonInnerPanel,BoxLayout.X_AXIS));
            LowerButtonInnerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            LowerButtonInnerPanel.add(Box.createHorizontalGlue());
              LowerButtonInnerPanel.add(mPowerDownButton);
            LowerButtonInnerPanel.add(Box.createHorizontalGlue());
            LowerButtonGrid.add(LowerButtonInnerPanel);
            mButtonsPanel.add(LowerButtonGrid);
        
        // One constraints object is reused for every add below. GridBagLayout keeps its own copy
        // for each component, insets included, so later changes to fields or insets do not affect
        // components already added.
        GridBagConstraints GBConst = new GridBagConstraints(); 

        //
        // Add child components to the button panel with this layout.
        //
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL ;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START ;
        // The 25-pixel bottom inset separates the strip title from the button grid.
        GBConst.insets = new Insets(5,5,25,0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        mSelectionPanel.add(mStripTitleLabel,GBConst);
    
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL ;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets.set(0,0,0,0);
        GBConst.weightx = 1.0;
        // Only the grid has vertical weight, so any extra height in the selection panel goes to it
        // and not to the title.
        GBConst.weighty = 1.0;
        mSelectionPanel.add(mSelectedButtons,GBConst);

        
        //
        // Add child components to the panel this layout.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        // The three window rows use no fill and no weight, so each keeps its preferred size and is
        // centred in the single column.
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets.set(4,5,5,5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mTitleBarPanel,GBConst);
       
        //
        // Add child components to the panel this layout.
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE ;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets.set(0,5,5,5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mSelectionPanel,GBConst);

        //
        // Add child components to the panel this layout.
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE ;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets.set(0,5,0,5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mButtonsPanel,GBConst);

    }
    
    /**
     * Rebuilds the strip for one mode: it empties the grid, records the mode, sets the title and
     * adds that mode's buttons. The buttons are shared instances, so adding one here moves it out
     * of any earlier place.
     */
    private void LayoutSelectionPanel(eSelectionModes SelectionMode)
    {
        // Without this step the previous mode's buttons would stay in the grid beside the new
        // ones.
        mSelectedButtons.removeAll();
        mCurrentMode = SelectionMode;
        
        switch (SelectionMode)
        {
            case SELECTION_MODE_NONE:
                mStripTitleLabel.SetText("None");
                break;
                
            case SELECTION_MODE_CONFIGURATION:
                mStripTitleLabel.SetText("Configuration");
                mSelectedButtons.add(mRealTimeClockButton);
                // The permissions button depends on the user. With no discovery object it is View
                // Permissions; otherwise the administrator gets Edit User Profiles and any other
                // user gets View Permissions.
                if (mDL5000DiscoveryObject == null)
                {
                    mSelectedButtons.add(mViewPermissionsButton);
                }
                else if (mLiveManager.GetUserProfileManager().GetCurrentUser() == cUserProfile.ADMINISTRATOR_USERID) // Admin
                {
                    mSelectedButtons.add(mEditUserProfilesButton);
                }
                else
                {
                    mSelectedButtons.add(mViewPermissionsButton);
                }
                // Library manager is always available.
                    mSelectedButtons.add(mLibraryImportExportButton);
                    mSelectedButtons.add(mShowManagerButton);
                    mSelectedButtons.add(mMIDIButton);
                    mSelectedButtons.add(mShowManagerButton);
                mSelectedButtons.add(mSceneImportExportButton);
                break;
                
            case SELECTION_MODE_DIAGNOSTICS:
                mStripTitleLabel.SetText("Diagnostics");
                mSelectedButtons.add(mEventLogsButton);
                mSelectedButtons.add(mScreenCalibrationButton);
                mSelectedButtons.add(mTempDisplayButton);
                mSelectedButtons.add(mPowerStatusButton);
                // Add USB Screen Calibration button for DSL
                if (cIdentity.SBC_OS_TYPE == cIdentity.eSBCOperatingSystemType.DSL)
                    mSelectedButtons.add(mGvisionCalibrationButton);

                break;
                
            case SELECTION_MODE_FIRMWARE:
                mStripTitleLabel.SetText("Firmware");
                mSelectedButtons.add(mVersionButton);
                mSelectedButtons.add(mUpdateFirmwareButton);
                break;
                
            case SELECTION_MODE_NETWORK:
                mStripTitleLabel.SetText("Network");
                mSelectedButtons.add(mNetworkConnectionsButton);
                mSelectedButtons.add(mNetworkSetupButton);
                // The Network Multiple Mix Rack button.
                mSelectedButtons.add(mMultiMixRackNetworkSetupButton);
                // The DL Expander button
                mSelectedButtons.add(mExpanderSetupButton);
                break;

            default:
                mStripTitleLabel.SetText("Default");
                break;
        }
        // The grid is revalidated so that a change in the number of buttons resizes it.
        mSelectedButtons.revalidate();
        mSelectedButtons.repaint();
    }
    
    private void CreateButtonPanelComponents()
    {
        // Creates every action button with its label and image. Calibration and power down use
        // mLarge; all the others use mLargePressActivated.
        cDL5000ButtonImages ButtonIcons = mImageManager.mDL5000ButtonImages;
        cFontManager mFontManager = mLiveManager.GetFontManager();
        
        mNetworkSetupButton = new cJButton("Network Setup",ButtonIcons.mLargePressActivated,mFontManager);
        mNetworkConnectionsButton = new cJButton("Network Connections",ButtonIcons.mLargePressActivated,mFontManager);
        // The Network Multiple Mix Racks button
        mMultiMixRackNetworkSetupButton = new cJButton("Dual Mix Rack Setup",ButtonIcons.mLargePressActivated,mFontManager);
        mExpanderSetupButton = new cJButton("Expander Setup",ButtonIcons.mLargePressActivated,mFontManager);
        mTempDisplayButton = new cJButton("Temperature Display",ButtonIcons.mLargePressActivated,mFontManager);
        mPowerStatusButton = new cJButton("Power Status",ButtonIcons.mLargePressActivated,mFontManager);
        mEventLogsButton = new cJButton("Event Logs",ButtonIcons.mLargePressActivated,mFontManager);
        mVersionButton = new cJButton("Firmware Versions",ButtonIcons.mLargePressActivated,mFontManager);
        mUpdateFirmwareButton = new cJButton("Update Firmware",ButtonIcons.mLargePressActivated,mFontManager);
        mRealTimeClockButton = new cJButton("Date / Time",ButtonIcons.mLargePressActivated,mFontManager);
        mChangeUserButton = new cJButton("Change User",ButtonIcons.mLargePressActivated,mFontManager);
        mLockSurfaceButton = new cJButton("Lock Surface",ButtonIcons.mLargePressActivated,mFontManager);
        mViewPermissionsButton = new cJButton("View Permissions",ButtonIcons.mLargePressActivated,mFontManager);
        mEditUserProfilesButton = new cJButton("Edit User Profiles",ButtonIcons.mLargePressActivated,mFontManager);
        mScreenCalibrationButton = new cJButton("Screen Calibration",ButtonIcons.mLarge,mFontManager);   
        if (cIdentity.SBC_OS_TYPE == cIdentity.eSBCOperatingSystemType.DSL)
            mGvisionCalibrationButton = new cJButton("USB Screen Cal",ButtonIcons.mLarge,mFontManager);
        mLibraryImportExportButton = new cJButton("Library Manager",ButtonIcons.mLargePressActivated,mFontManager);
        mMIDIButton = new cJButton("MIDI",ButtonIcons.mLargePressActivated,mFontManager);
        mShowManagerButton = new cJButton("Show Manager",ButtonIcons.mLargePressActivated,mFontManager);
        mSceneImportExportButton = new cJButton("USB Scene Transfer",ButtonIcons.mLargePressActivated,mFontManager);
        mHelpButton = new cJButton("Help Manual",ButtonIcons.mLargePressActivated,mFontManager);
        mPowerDownButton = new cJButton("Power Down",ButtonIcons.mLarge,mFontManager);
    }
    
    /**
     * Each getter returns the same instance that LayoutSelectionPanel moves in and out of the
     * grid, so a listener attached through it stays in effect across mode changes.
     */
    public JButton GetNetworkSetupButton()
    {
        return mNetworkSetupButton;
    }
    public JButton GetNetworkConnectionsButton()
    {
        return mNetworkConnectionsButton;
    }
    public JButton GetNetworkMultipleMixRackButton()
    {
        return mMultiMixRackNetworkSetupButton;
    }
    public JButton GetExpanderSetupButton()
    {
        return mExpanderSetupButton;
    }
    public JButton GetUpdateFirmwareButton()
    {
        return mUpdateFirmwareButton;
    }
    
    public JButton GetTempDisplayButton()
    {
        return mTempDisplayButton;
    }
    public JButton GetPowerStatusButton()
    {
        return mPowerStatusButton;
    }
    public JButton GetEventLogsButton()
    {
        return mEventLogsButton;
    }
    public JButton GetVersionButton()
    {
        return mVersionButton;
    }
    
    public JButton GetRealTimeClockButton()
    {
        return mRealTimeClockButton;
    }
    
    public JButton GetLockSurfaceButton()
    {
        return mLockSurfaceButton;
    }
    public JButton GetChangeUserButton()
    {
        return mChangeUserButton;
    }
    public JButton GetHelpButton()
    {
        return mHelpButton;
    }
    public JButton GetViewPermissionsButton()
    {
        return mViewPermissionsButton;
    }
    public JButton GetEditUserProfilesButton()
    {
        return mEditUserProfilesButton;
    }    
    public JButton GetLibraryImportExportButton()
    {
        return mLibraryImportExportButton;
    }
    public JButton GetMIDIButton()
    {
        return mMIDIButton;
    }
  public JButton GetSceneImportExportButton()
  {
      return mSceneImportExportButton;
  }
  
    public JButton GetShowManagerButton()
  {
      return mShowManagerButton;
  }
    
  
    //
    // Interface iPopupMessage methods
    //
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
    {
        // Answers are routed by which panel produced them, compared by reference. A panel with no
        // branch here, such as the password error, goes to the base class.
        if (Message == mLockSurfaceMessagePanel)
        {
            LockSurfaceAction(ReturnFlag);
        }
        else if (Message == mConfirmPowerDownMessagePanel)
        {
            PowerDownAction(ReturnFlag);
        }
        else if (Message == mCalibrateTouchscreenPanel)
        {
            // For this OK/Cancel panel, 1 is Cancel and 0 is OK; any other value does nothing.
            if (ReturnFlag == 1) // Cancel
            {
                return;
            }
            
            if (ReturnFlag == 0) // OK
            {
                if (mDL5000SystemManager != null)
                {
                    mDL5000SystemManager.RunTouchScreenCalibration();
                }
            }
        }
       else if (Message == mForceFileSystemCheckPanel)
        {
            // Any answer other than 1 reaches the restart below.
            if (ReturnFlag == 1) // Cancel
            {
                return;
            }

           mDL5000SystemManager.PoliteRestartSBC();
            
        }        
        else
        {
            super.ActOnMessageReturn(Message,ReturnFlag);
        }
    }
    //----------------------------------------------------------------------------------
    private void PowerDownAction(int ReturnFlag)
    {
        // The cases follow the option order given to mConfirmPowerDownMessagePanel in the
        // constructor; an unknown index is treated like Cancel.
        switch (ReturnFlag)
        {
            case 0: // Power Down Surface
                if (mDL5000SystemManager != null)
                {
                    mDL5000SystemManager.PoliteShutdownSBCAndSurface();
                }       
                break;
                
            case 1: // Reboot touch screen
                if (mDL5000SystemManager != null)
                {
                    mDL5000SystemManager.PoliteRestartSBC();
                }   
                break;
                
            case 2: // Cancel
            default:
                break;
        }
    }
    
    //----------------------------------------------------------------------------------
    private void LockSurfaceAction(int ReturnFlag)
    {
        // 0 comes either from OK on the lock confirmation or from a matching password in
        // cPasswordChangeListener; any other value leaves the surface unlocked.
        switch (ReturnFlag)
        {
            case 0: // OK
                // Without a discovery object nothing is locked, but the layer change below still
                // runs.
                if (mDL5000DiscoveryObject != null)
                {
                    mDL5000DiscoveryObject.LockSurface();
                }
                
              	// Must take down this layer, leaving the one we were moved from exposed
                mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);
                // Clears the index that CanClose stored, once the deferred layer change has been
                // made.
                mMenuLayerIndex = -1;
                break;
                
            case 1: // Cancel
            default:
                break;
        }
    }
    
    //----------------------------------------------------------------------------------
    // Interface iBeforeWindowChange methods
    //----------------------------------------------------------------------------------

        //========================================================================
        @Override
        public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex)
        {
            // While a popup is open the close is deferred: the handler and index are stored for
            // LockSurfaceAction to pass to ChangeLayerNow. With no popup open, the layer changes
            // at once.
            if (AreAnyPopupsActive(this))
            {
                mMenuLayerIndex = MenuLayerIndex;
                mParentMenuHandler = ParentMenuHandler;
            }
            else
            {
                ParentMenuHandler.ChangeLayerNow(MenuLayerIndex);
            }
        }
        
    //----------------------------------------------------------------------------------
    // Class protected methods
    //----------------------------------------------------------------------------------
        @Override
        protected void RevalidateCurrentSecurityPolicy()
        {
            // Applies GetUserPermission to five buttons, then sets the label, treating a missing
            // profile manager like the administrator. The strip is laid out again at the end
            // because the Configuration permissions button depends on the current user.
            GetUserPermission(mUpdateFirmwareButton,cUserProfile.eUserPermission.UPDATE_FIRMWARE_WIN);    
            GetUserPermission(mNetworkConnectionsButton,cUserProfile.eUserPermission.NETWORK_CONNECTIONS);    
            // The network setup button permission control.
             GetUserPermission(mNetworkSetupButton,cUserProfile.eUserPermission.NETWORK_SETUP);
             
             GetUserPermission(mShowManagerButton,cUserProfile.eUserPermission.SHOW_MANAGER);
             
            GetUserPermission(mSceneImportExportButton,cUserProfile.eUserPermission.SCENE_IMPORT_EXPORT);    

            if (mLiveManager.GetUserProfileManager() == null)
            {
                mUserPermissionsLabel.SetText(" Edit User Profiles");
            }
            else if (mLiveManager.GetUserProfileManager().GetCurrentUser() == cUserProfile.ADMINISTRATOR_USERID) // Admin
            {
                mUserPermissionsLabel.SetText(" Edit User Profiles");
            }
            else
            {
                mUserPermissionsLabel.SetText(" View Permissions");
            }
            
            // Update the secondary selection panel
            LayoutSelectionPanel(mCurrentMode);
        }    
        
    //----------------------------------------------------------------------------------
    protected void CreateMenuButtons()
    {
        // Builds the four titled menu buttons in a one-row grid and puts them in one group. Under
        // each it lists the actions its mode shows, and it starts with Configuration selected and
        // sunken.
        cFontManager FontManager = mLiveManager.GetFontManager();
        
        // One listener instance serves all four buttons and tells them apart by the event source.
        cMenuChangedAdapter lChangeListener = new cMenuChangedAdapter();
        
        mConfiguration = new cJTitledBorderButton(new cJTitledBorder(mBorderRepository.mRadioBtn3DPanelBorder,"Configuration",TitledBorder.LEFT, TitledBorder.TOP, FontManager.GetCustomFont(cFontManager.eFontStyle.SWISSC_BOLD_14),Color.white));
        mConfiguration.addActionListener(lChangeListener);
        // The strut adds vertical space inside each button ahead of its labels.
        mConfiguration.add(Box.createVerticalStrut(10));
        mButtonGroup.add(mConfiguration);
        
        JPanel RadioPanel = new JPanel();
        RadioPanel.setOpaque(false);
        RadioPanel.setLayout(new GridLayout(1, 4));
        RadioPanel.add(mConfiguration);
        
        mDiagnostics = new cJTitledBorderButton(new cJTitledBorder(mBorderRepository.mRadioBtn3DPanelBorder,"Diagnostics",TitledBorder.LEFT, TitledBorder.TOP, FontManager.GetCustomFont(cFontManager.eFontStyle.SWISSC_BOLD_14),Color.white));
        mDiagnostics.addActionListener(lChangeListener);     
        mDiagnostics.add(Box.createVerticalStrut(10));
        mButtonGroup.add(mDiagnostics);
        RadioPanel.add(mDiagnostics);
        
        mFirmware = new cJTitledBorderButton(new cJTitledBorder(mBorderRepository.mRadioBtn3DPanelBorder,"Firmware",TitledBorder.LEFT, TitledBorder.TOP, FontManager.GetCustomFont(cFontManager.eFontStyle.SWISSC_BOLD_14),Color.white));
        mFirmware.addActionListener(lChangeListener);
        mFirmware.add(Box.createVerticalStrut(10));
        mButtonGroup.add(mFirmware);
        RadioPanel.add(mFirmware);
        
        mNetowrkSetup = new cJTitledBorderButton(new cJTitledBorder(mBorderRepository.mRadioBtn3DPanelBorder,"Network",TitledBorder.LEFT, TitledBorder.TOP, FontManager.GetCustomFont(cFontManager.eFontStyle.SWISSC_BOLD_14),Color.white));
        mNetowrkSetup.addActionListener(lChangeListener);
        mNetowrkSetup.add(Box.createVerticalStrut(10));
        mButtonGroup.add(mNetowrkSetup);
        RadioPanel.add(mNetowrkSetup);
        
        // White text on Dark Grey background.
        mConfiguration.add(new cJLabel(" Date / Time",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));
        // Kept in a field because RevalidateCurrentSecurityPolicy rewrites its text when the user
        // changes; every other label here is fixed.
        mUserPermissionsLabel =  new cJLabel(" Edit User Profiles",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager);
        mConfiguration.add(mUserPermissionsLabel);    
        // Library manager is always available.
            mConfiguration.add(new cJLabel(" Library Manager",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));
            mConfiguration.add(new cJLabel(" Show Manager",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));
            mConfiguration.add(new cJLabel(" MIDI",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));
        mConfiguration.add(new cJLabel(" USB Scene Transfer",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));

        mDiagnostics.add(new cJLabel(" Event Logs",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));
        mDiagnostics.add(new cJLabel(" Screen Calibration",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));
        mDiagnostics.add(new cJLabel(" Temperature Display",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));
        mDiagnostics.add(new cJLabel(" Power Status",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));
        
        if (cIdentity.SBC_OS_TYPE == cIdentity.eSBCOperatingSystemType.DSL)
            mDiagnostics.add(new cJLabel(" USB Screen Cal",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager)); 
        
        mFirmware.add(new cJLabel(" Firmware Versions",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));
        mFirmware.add(new cJLabel(" Update Firmware",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));
        mNetowrkSetup.add(new cJLabel(" Network Connections",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));
        mNetowrkSetup.add(new cJLabel(" Network Setup",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));
        mNetowrkSetup.add(new cJLabel(" Dual Mix Rack Setup",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));
        mNetowrkSetup.add(new cJLabel(" Expander Setup",cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,FontManager));
                
        // Selects Configuration in the group so the selection agrees with the starting
        // mCurrentMode.
        mButtonGroup.setSelected(mConfiguration.getModel(), true);
        
        // Set the first button to SunkenRadioButton Border.
        Border MenuBorder = mConfiguration.getBorder();
        // Recorded so the first menu click knows which border to raise again.
        mLastUtilButton = mConfiguration;
        // Only a TitledBorder has an inner border to swap; any other border is left unchanged.
        if (MenuBorder instanceof TitledBorder)
        {
            TitledBorder lTitledBorder = (TitledBorder)MenuBorder;
            lTitledBorder.setBorder(mBorderRepository.mSunkenRadioBtn3DPanelBorder);
        }
       
        // The strip goes into mButtonsPanel here, ahead of the lower row that CreateAllControls
        // adds next.
        mButtonsPanel.add(RadioPanel);
    }
    
    //----------------------------------------------------------------------------------
    // Class private data types
    //----------------------------------------------------------------------------------
        
    //==================================================================================
    private class cMenuChangedAdapter implements ActionListener
    {
        @Override
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            // Raises the previous button's border, sinks the pressed one, lays out the matching
            // mode and remembers the pressed button. Raising comes first, so clicking the button
            // that is already selected leaves it sunken.
            Object Obj = e.getSource();
            if (Obj instanceof cJTitledBorderButton)
            {
                cJTitledBorderButton MenuBtn = (cJTitledBorderButton)Obj;
                Border MenuBorder = MenuBtn.getBorder();
                
                Border MenuBorder2 = mLastUtilButton.getBorder();
                // Unlike the check below, this cast has no instanceof test, so mLastUtilButton
                // must always carry a TitledBorder.
                TitledBorder lTitledBorder2 = (TitledBorder)(MenuBorder2);
                lTitledBorder2.setBorder(mBorderRepository.mRadioBtn3DPanelBorder);
         
                if (MenuBorder instanceof TitledBorder)
                {
                    TitledBorder lTitledBorder = (TitledBorder)MenuBorder;
                    lTitledBorder.setBorder(mBorderRepository.mSunkenRadioBtn3DPanelBorder);
                }
                
                // Each test compares against a different button, so at most one of these four
                // matches.
                if (MenuBtn == mConfiguration)
                    LayoutSelectionPanel(eSelectionModes.SELECTION_MODE_CONFIGURATION);

                if (MenuBtn == mDiagnostics)
                    LayoutSelectionPanel(eSelectionModes.SELECTION_MODE_DIAGNOSTICS);    
                
                if (MenuBtn == mFirmware)
                    LayoutSelectionPanel(eSelectionModes.SELECTION_MODE_FIRMWARE);  
                
                if (MenuBtn == mNetowrkSetup)
                    LayoutSelectionPanel(eSelectionModes.SELECTION_MODE_NETWORK);  
                
                mLastUtilButton = MenuBtn;
            }
        }
    }
    
   //==================================================================================
   private class cLockSurfaceButtonAdapter extends MouseAdapter
    {
        @Override
        public void mousePressed(MouseEvent e)
        {
            // The password check uses the user reported by mDL5000DiscoveryObject, or the profile
            // manager's current user when that object is null. The match in cPasswordChangeListener
            // uses the profile manager's current user, so both must refer to the same user for the
            // check to be consistent.
            if (mLiveManager.GetUserProfileManager().GetUserProfile(mDL5000DiscoveryObject != null ? mDL5000DiscoveryObject.GetCurrentUser() : mLiveManager.GetUserProfileManager().GetCurrentUser()).IsPasswordSet())
            {
                // With a password set, the keyboard replaces the confirmation panel, and the lock
                // happens only if cPasswordChangeListener finds a match.
                DisplayThisKeyboard(mStringKeyboard,mPasswordField);
                // Starts the keyboard from an empty string on each lock attempt.
                mStringKeyboard.Reset("");
            }
            else
            {
                // With no password set, a plain OK/Cancel confirmation is shown and answered in
                // ActOnMessageReturn.
                DisplayThisMessage(mLockSurfaceMessagePanel);
            }
        }        
    }
   //==================================================================================
   private class cPasswordChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // Encrypts the typed characters with the same 16 given to mStringKeyboard, then
            // compares the result with the stored encrypted password of the profile manager's
            // current user.
            if (cEncryption.EncryptPassword(new String(mPasswordField.getPassword()),16) ==
                 mLiveManager.GetUserProfileManager().GetUserProfile(mLiveManager.GetUserProfileManager().GetCurrentUser()).GetEncryptedPassword())
            {
                // Uses the same path as OK on the lock confirmation, skipping that confirmation.
                LockSurfaceAction(0);
            }
            else
            {
                DisplayThisMessage(mPasswordsDidNotMatchMessagePanel);
            }
        }        
    }
    //==================================================================================
    private class cPowerDownButtonAdapter extends MouseAdapter
    {
        //========================================================================
        @Override
        public void mousePressed(MouseEvent e)
        {
            // Only asks the question; PowerDownAction acts on the answer.
            DisplayThisMessage(mConfirmPowerDownMessagePanel);
        }
    }
    
    //==========================================================================
    private class cScreenCalibrationButtonAdapter implements ActionListener
    {
        //========================================================================
        public void actionPerformed(java.awt.event.ActionEvent e)
         {
            // Acts only when the source is a cJButton, which is the type of
            // mScreenCalibrationButton.
            if (e.getSource() instanceof cJButton)
            {
                DisplayThisMessage(mCalibrateTouchscreenPanel);
            }                   
         }
     }
    
        //==========================================================================
    private class cGvisionCalibrationListener implements ActionListener
    {
        //========================================================================
     public void actionPerformed(java.awt.event.ActionEvent e)
     {
        // Runs the command straight away with no confirmation, unlike the Screen Calibration
        // button.
        cUtilityMethods.ExecuteOSCommand(mTraceManager,"sudo","/home/dsl/4pcal","/dev/usb/tkpanel0");          
     }
    }
    
   //==================================================================================
   private class cDiskCheckActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(java.awt.event.ActionEvent e)
        {
            // On Windows the button does nothing, not even the reboot prompt.
            if (cDefines.ARE_WE_EXECUTING_ON_WINDOWS)
                return;
                
            // Both files are created before the reboot prompt appears; choosing Cancel does not
            // remove them.
            cUtilityMethods.ExecuteOSCommand(mTraceManager,"sudo","touch","/ahforcefsck");
            cUtilityMethods.ExecuteOSCommand(mTraceManager,"sudo","touch","/forcefsck");
            
            // Any answer except Cancel restarts through PoliteRestartSBC in ActOnMessageReturn.
            DisplayThisMessage(mForceFileSystemCheckPanel);
        }        
    }
   
   //==========================================================================
    private class cKeyDispatcher implements KeyEventDispatcher
    {
        @Override
        public boolean dispatchKeyEvent(KeyEvent e)
        {
            // While registered, every key event in the application passes through here. Both the
            // press and the release of F12 show the button, and pressing it again only sets it
            // visible once more.
            if (e.getKeyCode() == KeyEvent.VK_F12)
            {
                mDiskCheckButton.setVisible(true);
            }
            // Returning false lets the event carry on to its normal target, so F12 is not
            // consumed.
            return false;
        }
    }
    
}
