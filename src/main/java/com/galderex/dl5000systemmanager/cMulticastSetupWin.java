/*
 * Builds a screen for editing the multicast settings (group IP address, time to live and enabled
 * flag) of the SBC, the surface unit and the master and first slave stage boxes. It applies those
 * settings through a system restart. Each inner cMulticastPanel keeps the settings it was loaded
 * from and compares them with its controls on every change, enabling Apply and Cancel when they
 * differ. Apply shows a confirmation; an OK return queues work on the Swing event thread that
 * writes each panel's settings through its apply callback, resets the units, waits and restarts
 * the manager. A slave status listener rebuilds the slave panel as units come and go, and Destruct
 * removes it before the panels are released.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.common.iCallBack;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJCheckBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cMulticastSettings;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cMulticastSetupWin extends cScreenModeWindowBase
{
    /**
     * Supplies the discovery objects, session flag, image and font managers, and the final Restart
     * call.
     */
    private cDL5000SystemManager mDL5000SystemManager;
    private cFontManager mFontManager;

    
    
    
    /**
     * Size of the group IP address field; the TTL field reuses this height but is only 35 pixels
     * wide.
     */
    private static final int TEXTFIELD_WIDTH = 120;
    private static final int TEXTFIELD_HEIGHT = 35;
    
    /**
     * Size given to every cMulticastPanel, whether or not it currently has controls.
     */
    private static Dimension PANEL_SIZE = new Dimension(790, 190);
    private static Dimension BUTTON_PANEL_SIZE = new Dimension(790, 118);
    
    /**
     * Appended to OBJECT_NAME for each TTL field created, so each field gets a distinct name. It
     * only grows, so panels rebuilt by SetStagebox take new numbers: SBC 0, surface 1, master 2,
     * slave 3, then a rebuilt slave 4.
     */
    private int mPanelNumber = 0;
    
    /**
     * Read once at construction and handed back to the manager's Restart after the settings are
     * applied.
     */
    private final int mSessionFlag;
    
    /**
     * Shown by Apply; its result comes back through ActOnMessageReturn.
     */
    private cMessagePanel mConfirmMessagePanel;
    /**
     * Shown while settings are written and units reset; it has no buttons and is closed by Restart
     * itself.
     */
    private cMessagePanel mRestartingUnitMessagePanel;

    
    
    
    private cJPanelImageBorder mButtonPanel;
    /**
     * Window-wide switch that copies its state into every panel's enable checkbox.
     */
    private cJToggleButton mEnableMulticastButton;

    
    private cJPanelImageBorder mTitleBarPanel;
    private cJLabel mTitleLabel;
    private cJButton mApplyButton;
    private cJButton mCancelButton;
    /**
     * No listener is attached to it in this class; GetReturnButton exposes it so other code can
     * add one.
     */
    private cJButton mReturnButton;
    
    
    
    /**
     * The SBC and surface panels are not placed in this window's grid. They still take part in
     * reset, apply, enable and destruct like the two stage box panels.
     */
    private cMulticastPanel mSBCMulticastPanel;
    private cMulticastPanel mSurfaceMulticastPanel;
    /**
     * Built from stage box objects that may be null; a null stage box leaves its panel with no
     * controls.
     */
    private cMulticastPanel mMasterMulticastPanel;
    /**
     * Rebuilt or emptied by cSlaveUnitListener as the first slave is added or removed.
     */
    private cMulticastPanel mSlave1MulticastPanel;
    

    
    private cSlaveUnitListener mSlaveUnitListener;
    private ActionListener mEnableMulticastButtonListener;
    
    

    
    
    
    /**
     * Order matters here. The panels, title bar and button panel must exist before
     * CreateComponents adds buttons into them. The toggle button must also exist before
     * AddListeners attaches to it.
     */
    public cMulticastSetupWin(cDL5000SystemManager DL5000SystemManager)
    {
        super(new GridBagLayout(), DL5000SystemManager);
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        mDL5000SystemManager = DL5000SystemManager;
        mFontManager = DL5000SystemManager.GetFontManager();

        CreateBackgroundImagePanelLayer();
        CreateComponents();
        AddListeners();
        mSessionFlag = mDL5000SystemManager.GetSessionFlag();
    }
    
    
    



    

    /**
     * The SBC and surface panels get their settings and a write-back callback here; the stage box
     * panels do the same inside SetStagebox. Each callback receives, as its only parameter, the
     * cMulticastSettings built by GetCurrentSettings.
     */
    private void CreateMulticastPanels()
    {
        mSBCMulticastPanel = new cMulticastPanel();
        mSBCMulticastPanel.SetMulticastInfo("SBC", mDL5000SystemManager.GetSBCBoxId().GetMulticastSettings());
        mSBCMulticastPanel.SetApplyAction(new iCallBack() {
            @Override
            public Object Run(Object... Parameters) {
                mDL5000SystemManager.GetSBCBoxId().SetMulticastSettings((cMulticastSettings)Parameters[0]);
                return null;
            }
        });

        mSurfaceMulticastPanel = new cMulticastPanel();
        mSurfaceMulticastPanel.SetMulticastInfo(mDL5000SystemManager.GetDL5000DiscoveryObject().GetUnitName(), mDL5000SystemManager.GetDL5000DiscoveryObject().GetMulticastSettings());
        mSurfaceMulticastPanel.SetApplyAction(new iCallBack() {
            @Override
            public Object Run(Object... Parameters) {
                mDL5000SystemManager.GetDL5000DiscoveryObject().SetMulticastConfigurationSettings((cMulticastSettings)Parameters[0]);
                return null;
            }
        });

        mMasterMulticastPanel = new cMulticastPanel(mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.MASTER));
        mSlave1MulticastPanel = new cMulticastPanel(mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1));
    }
    

    
    /**
     * Stacks four rows in one grid column: title bar, toggle button panel, master panel and slave
     * 1 panel. Each row is centred, with a 5 pixel gap below every row but the last.
     */
    private void CreateBackgroundImagePanelLayer()
    {
        CreateMulticastPanels();
        
        mButtonPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, 
                cIdentity.DEFAULT_BACKGROUND_COLOR, 
                cIdentity.DARK_GREY_PANEL_INNER_COLOR, BUTTON_PANEL_SIZE);

        mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, 
                cIdentity.DEFAULT_BACKGROUND_COLOR, 
                cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

        // One constraints object is reused, and every field is set again before each add so no
        // value carries over from the previous row.
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(4, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mTitleBarPanel, GBConst);
        
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mButtonPanel, GBConst);
        
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mMasterMulticastPanel, GBConst);
        
        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mSlave1MulticastPanel, GBConst);
    }

    

    /**
     * Fills the title bar left to right: the title, then glue that pushes the buttons to the right
     * edge. After that come the help button, Apply, Cancel and Return, separated by fixed spacers.
     */
    private void CreateTitlePanelComponents()
    {
        mTitleLabel = new cJLabel("MULTICAST SETUP", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
        mTitleLabel.setOpaque(false);
        
        mApplyButton = new cJButton("Apply", mDL5000SystemManager.GetImageManager().mDL5000ButtonImages.mTickedApply, mFontManager);
        mApplyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Presses are ignored while Apply is disabled, that is, until some panel reports a
                // change.
                if (mApplyButton.isEnabled())
                    ApplyButtonPressed();
            }
        });
        mCancelButton = new cJButton("Cancel", mDL5000SystemManager.GetImageManager().mDL5000ButtonImages.mCrossedCancel, mFontManager);
        mCancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                if (mCancelButton.isEnabled())
                    CancelButtonPressed();
            }
        });
        // Apply and Cancel start disabled. Only a panel change listener turns them on; only Cancel
        // or Restart turns them off.
        SetApplyCancel(false);
        mReturnButton = new cJButton("Return", mDL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLargePressActivated, mFontManager);
        
        mTitleBarPanel.removeAll();
        mTitleBarPanel.add(mTitleLabel);
        mTitleBarPanel.add(Box.createHorizontalGlue());
        mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Multicast setup", mDL5000SystemManager));
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTitleBarPanel.add(mApplyButton);
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTitleBarPanel.add(mCancelButton);
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTitleBarPanel.add(mReturnButton);
    }
    
    
    private void SetApplyCancel(boolean Enable)
    {
        mApplyButton.setEnabled(Enable);
        mCancelButton.setEnabled(Enable);
    }
    
    /**
     * Must run after CreateBackgroundImagePanelLayer, because it adds into mTitleBarPanel and
     * mButtonPanel.
     */
    private void CreateComponents()
    {
        CreateTitlePanelComponents();
        
        mEnableMulticastButton = new cJToggleButton("Multicast Enabled", "Multicast Disabled", null, null, 
                mDL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLarge, mFontManager);
        mButtonPanel.add(mEnableMulticastButton);
        // The toggle starts from the stage box discovery object's enabled flag, not from any
        // panel; Cancel restores it from the same source.
        mEnableMulticastButton.setSelected(mDL5000SystemManager.GetStageBoxDiscoveryObject().GetMulticastSettings().mMulticastEnabled);

        // Its OK or cancel result returns to this window through ActOnMessageReturn.
        mConfirmMessagePanel = new cMessagePanel(this, "Confirm apply settings",
                "Applying these settings will require a system restart.",
                cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

        mRestartingUnitMessagePanel = new cMessagePanel(this, "Restarting Units",
                "Please wait...", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
    }
    
    
    /**
     * Puts each panel's controls back to its stored settings; ResetValues leaves unchanged any
     * panel without settings or without a TTL field.
     */
    private void ResetPanels()
    {
        if (mSBCMulticastPanel != null)
            mSBCMulticastPanel.ResetValues();
        if (mSurfaceMulticastPanel != null)
            mSurfaceMulticastPanel.ResetValues();
        if (mMasterMulticastPanel != null)
            mMasterMulticastPanel.ResetValues();
        if (mSlave1MulticastPanel != null)
            mSlave1MulticastPanel.ResetValues();
    }
    
    
    
    /**
     * The slave listener is registered with the live manager and must be removed in Destruct; the
     * toggle listener lives on this window's own button.
     */
    private void AddListeners()
    {
        mSlaveUnitListener = new cSlaveUnitListener();
        mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveUnitListener);
        
        mEnableMulticastButtonListener = new cEnableMulticastButtonListener();
        mEnableMulticastButton.addActionListener(mEnableMulticastButtonListener);
    }
    
    
    private void RemoveListeners()
    {
        mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitListener);
    }
    
    
    /**
     * Removes the slave listener first, so no status event reaches a panel after it has been
     * destructed and nulled. Each panel is then released before the base class is.
     */
    @Override	 
    public void Destruct()
    {
        RemoveListeners();

        if (mSBCMulticastPanel != null)
        {
            mSBCMulticastPanel.Destruct();
            mSBCMulticastPanel = null;
        }
        if (mSurfaceMulticastPanel != null)
        {
            mSurfaceMulticastPanel.Destruct();
            mSurfaceMulticastPanel = null;
        }
        if (mMasterMulticastPanel != null)
        {
            mMasterMulticastPanel.Destruct();
            mMasterMulticastPanel = null;
        }
        if (mSlave1MulticastPanel != null)
        {
            mSlave1MulticastPanel.Destruct();
            mSlave1MulticastPanel = null;
        }

        super.Destruct();
    }
    
    
    /**
     * Any return other than 0 leaves the window as it was, with the edits still pending and Apply
     * still enabled.
     */
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
    {
        // 0 is the confirm (OK) return of the confirmation message
        if (ReturnFlag == 0)
            Restart();
    }
    

    /**
     * Disables all three title buttons and stops lost-comms handling, then queues the work in two
     * steps on the Swing event thread. The outer step shows the waiting message. The inner step,
     * queued from it, runs in a later event: it writes each panel's settings, resets every stage
     * box and the surface unit, and holds the event thread for five seconds. It then closes the
     * message and queues the manager restart with the session flag and 30000.
     */
    private void Restart()
    {
        mApplyButton.setEnabled(false);
        mCancelButton.setEnabled(false);
        mReturnButton.setEnabled(false);
        
        mAHNet.StopLostComms();
        
        
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                DisplayThisMessage(mRestartingUnitMessagePanel);
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Panels without an apply action, such as an emptied stage box panel,
                        // write nothing.
                        if (mSBCMulticastPanel != null)
                            mSBCMulticastPanel.ApplyChanges();
                        if (mSurfaceMulticastPanel != null)
                            mSurfaceMulticastPanel.ApplyChanges();
                        if (mMasterMulticastPanel != null)
                            mMasterMulticastPanel.ApplyChanges();
                        if (mSlave1MulticastPanel != null)
                            mSlave1MulticastPanel.ApplyChanges();


                        // Every discovered stage box is reset, not only those that have a panel
                        // here.
                        Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetStageBoxDiscoveryObjects();
                        while (StageBoxDiscoveryObjects.hasNext())
                            StageBoxDiscoveryObjects.next().ResetDRUnit();
                        mDL5000DiscoveryObject.ResetDRUnit();
                        


                        // give the units time to begin resetting before restarting
                        try {Thread.sleep(5000);} catch (InterruptedException ex) {}

                        // Closed in the same event after the wait; the restart is queued as a
                        // further event, so it runs after this one ends.
                        CloseCurrentPopupMessage(mRestartingUnitMessagePanel);
                        SwingUtilities.invokeLater(new Runnable() { 
                            @Override
                            public void run() { mDL5000SystemManager.Restart(mSessionFlag, 30000); } });
                        
                    }
                });
            }
        });
    }


    public cJButton GetReturnButton() { return mReturnButton; }
    
    
    
    /**
     * Only shows the confirmation; nothing is written until ActOnMessageReturn receives OK.
     */
    private void ApplyButtonPressed()
    {
        DisplayThisMessage(mConfirmMessagePanel);
    }
    
    /**
     * Discards pending edits by putting panel controls and the toggle back to their sources.
     * Change events fired by the reset find equal settings, so they do not re-enable the buttons,
     * which are disabled again here anyway.
     */
    private void CancelButtonPressed()
    {
        ResetPanels();
        mEnableMulticastButton.setSelected(mDL5000SystemManager.GetStageBoxDiscoveryObject().GetMulticastSettings().mMulticastEnabled);
        SetApplyCancel(false);
    }

    
    
    
    
    
    /**
     * Keeps mSlave1MulticastPanel in step with slave status. SLAVE_ADDED rebuilds it for the
     * event's stage box; any other status empties it.
     */
    private class cSlaveUnitListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet())
                return;
            // The cast expects every event delivered here to be a cSlaveStatusChangeEvent; any
            // other ChangeEvent type would throw ClassCastException.
            cSlaveStatusChangeEvent Event = (cSlaveStatusChangeEvent)e;
            if ( Event.GetSlaveStatus().equals(cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED) )
                mSlave1MulticastPanel.SetStagebox(Event.GetStageBoxDiscoveryObject());
            else
                mSlave1MulticastPanel.SetStagebox(null);
        }
    }
    
    
    
    
    
    
    
    
    
    
    
    /**
     * Bordered panel for one unit. It keeps the cMulticastSettings it was loaded from and an apply
     * callback. Its controls are compared with that stored object on every change, and
     * ApplyChanges passes a freshly built settings object to the callback.
     */
    private class cMulticastPanel extends cJPanelImageBorder
    {
        private cJCheckBox mMulticastEnabledCheckBox;
        private cJLabel mUnitNameLabel;
        private cJKeyboardTextField mGroupIPAddressTextField;
        private cJGeneralNumberTextField mMulticastTTLTextField;
        private ChangeListener mChangeListener;

        private cMulticastSettings mMulticastSettings;
        private iCallBack mApplyAction;

        /**
         * Prefix of each TTL field's name; mPanelNumber is appended to it.
         */
        private static final String OBJECT_NAME = "Multicast Setup Panel";

        /**
         * Set only by SetStagebox; the SBC and surface panels leave it null.
         */
        private cUnitDiscoveryObjectBase mUnitDiscoveryObjectBase;
        
        
        
        /**
         * Creates the controls but never lays them out, so panels built this way have no visible
         * children.
         */
        public cMulticastPanel()
        {
            super(null, mBorderRepository.mDarkGreyPanelBorder,
                cIdentity.DEFAULT_BACKGROUND_COLOR,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR, PANEL_SIZE);
            
            CreateComponents();
        }
        
        /**
         * A null stage box leaves the panel with no controls, no settings and no apply action.
         */
        public cMulticastPanel(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
        {
            super(null, mBorderRepository.mDarkGreyPanelBorder,
                cIdentity.DEFAULT_BACKGROUND_COLOR,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR, PANEL_SIZE);

            SetStagebox(StageBoxDiscoveryObject);
        }

        
        /**
         * Given a unit, the old controls are destructed and rebuilt, then loaded from the unit,
         * wired to write back to it and laid out. Given null, the old controls are destructed, the
         * callback is cleared and the panel is emptied. Used both at construction and on slave
         * status changes.
         */
        public void SetStagebox(cStageBoxDiscoveryObject StageBoxDiscoveryObject)
        {
            mUnitDiscoveryObjectBase = StageBoxDiscoveryObject;
            if (mUnitDiscoveryObjectBase != null)
            {
                // Components are recreated on every call, so any controls built earlier are
                // destructed here before being replaced.
                Destruct();
                CreateComponents();
                SetMulticastInfo(mUnitDiscoveryObjectBase.GetUnitName(), mUnitDiscoveryObjectBase.GetMulticastSettings());
                SetApplyAction(new iCallBack() {
                    @Override
                    public Object Run(Object... Parameters) {
                        mUnitDiscoveryObjectBase.SetMulticastConfigurationSettings((cMulticastSettings)Parameters[0]);
                        return null;
                    }
                });
                // Children are removed before LayoutComponents, so repeated calls do not stack a
                // second set of rows.
                removeAll();
                LayoutComponents();
                revalidate();
            }
            else
            {
                Destruct();
                SetApplyAction(null);
                removeAll();
            }
        }

        
        /**
         * The IP keyboard is titled with the label's text, which at this point is still "Unit
         * Name" because SetMulticastInfo sets the real name later. The TTL field accepts 1 to 255
         * and shows 1 until ResetValues loads stored settings.
         */
        private void CreateComponents()
        {
            mUnitNameLabel = new cJLabel("Unit Name", 
                    cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            mGroupIPAddressTextField = new cJKeyboardTextField(cMulticastSetupWin.this, new cIPAddressKeyboard(cMulticastSetupWin.this, mUnitNameLabel.getText(), mDL5000SystemManager), "", 0, mFontManager);
            mGroupIPAddressTextField.SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
            mMulticastTTLTextField = new cJGeneralNumberTextField(mAHNet, OBJECT_NAME + mPanelNumber++, 1, 255, mFontManager, mTraceManager);
            mMulticastTTLTextField.SetRigidSize(35, TEXTFIELD_HEIGHT);
            // Registered as a user control; Destruct disconnects any controller attached to it and
            // unregisters it.
            AddUserControlListener(mMulticastTTLTextField);
            mMulticastTTLTextField.setValue(1);
            mMulticastEnabledCheckBox = new cJCheckBox("Enable Multicast", cJCheckBox.eCheckBoxStyle.DEFAULT_STYLE, mFontManager);
            mMulticastEnabledCheckBox.setOpaque(false);
        }
        
        /**
         * Stacks, top to bottom: glue, the unit name, a 5 pixel gap, a row of the labelled IP and
         * TTL fields, then glue. The enable checkbox is not added; it is set through
         * SetMulticastEnabled and read by GetCurrentSettings.
         */
        private void LayoutComponents()
        {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            
            mUnitNameLabel.setAlignmentX(CENTER_ALIGNMENT);
            mGroupIPAddressTextField.setAlignmentY(CENTER_ALIGNMENT);
            mMulticastTTLTextField.setAlignmentY(CENTER_ALIGNMENT);
            mMulticastEnabledCheckBox.setAlignmentY(CENTER_ALIGNMENT);
            
            JPanel LayoutPanel = new JPanel();
            LayoutPanel.setOpaque(false);
            LayoutPanel.setLayout(new BoxLayout(LayoutPanel, BoxLayout.X_AXIS));
            LayoutPanel.add(GetLabeledComponent(mGroupIPAddressTextField, "Group IP Address"));
            LayoutPanel.add(GetLabeledComponent(mMulticastTTLTextField, "Time To Live"));
            
            add(Box.createVerticalGlue());
            add(mUnitNameLabel);
            add(Box.createVerticalStrut(5));
            add(LayoutPanel);
            add(Box.createVerticalGlue());
        }
        
        
        /**
         * Wraps a control in a vertical panel with its caption above it and a 5 pixel gap between
         * them, both centred.
         */
        private JPanel GetLabeledComponent(JComponent Component, String Name)
        {
            JPanel Result = new JPanel();
            Result.setOpaque(false);
            
            cJLabel Label = new cJLabel(Name, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            
            Component.setAlignmentX(CENTER_ALIGNMENT);
            Label.setAlignmentX(CENTER_ALIGNMENT);
            Result.setLayout(new BoxLayout(Result, BoxLayout.Y_AXIS));
            Result.add(Label);
            Result.add(Box.createVerticalStrut(5));
            Result.add(Component);
            return Result;
        }
        
        
        /**
         * The null check on mChangeListener means repeated calls attach only one listener. The IP
         * field reports only when Enter is pressed, so typing without Enter does not enable Apply.
         */
        private void AddListeners()
        {
            if (mChangeListener == null)
            {
                mChangeListener = new cMulticastPanelChangeListener();
                mGroupIPAddressTextField.AddEnterPressedListener(mChangeListener);
                mMulticastTTLTextField.AddChangeListener(mChangeListener);
                mMulticastEnabledCheckBox.addChangeListener(mChangeListener);
            }
        }
        
        /**
         * Clears mChangeListener so a later AddListeners can attach a fresh one.
         */
        private void RemoveListeners()
        {
            if (mChangeListener != null)
            {
                mGroupIPAddressTextField.RemoveEnterPressedListener(mChangeListener);
                mMulticastTTLTextField.RemoveChangeListener(mChangeListener);
                mMulticastEnabledCheckBox.removeChangeListener(mChangeListener);
                mChangeListener = null;
            }
        }

        
        /**
         * Listeners are removed only while settings are held, since SetMulticastInfo only adds
         * them when settings are not null. The TTL field is released and nulled; the other
         * controls stay until the next CreateComponents replaces them.
         */
        public void Destruct()
        {
            if (mMulticastSettings != null)
            {
                mMulticastSettings = null;
                RemoveListeners();
            }
            if (mMulticastTTLTextField != null)
            {
                if (IsThisControllerConnected(mMulticastTTLTextField))
                    DisconnectCurrentController(true, true);
                RemoveUserControlListener(mMulticastTTLTextField);
                mMulticastTTLTextField.Destruct();
                mMulticastTTLTextField = null;
            }
        }
        
        public cUnitDiscoveryObjectBase GetUnitDiscoveryObjectBase() { return mUnitDiscoveryObjectBase; }
        /**
         * Returns false when the panel has no unit, which includes the SBC and surface panels.
         */
        public boolean IsMixRack()
        {
            if (mUnitDiscoveryObjectBase != null)
                return mUnitDiscoveryObjectBase.GetDRBoxType().IsMixRack();
            else
                return false;
        }

        
        /**
         * Listeners are added only after ResetValues, so loading the stored values does not run
         * the change check. With null settings no listener is added, and this panel never enables
         * Apply.
         */
        public void SetMulticastInfo(String UnitName, cMulticastSettings MulticastSettings)
        {
            mMulticastSettings = MulticastSettings;
            mUnitNameLabel.SetText(UnitName);
            ResetValues();
            if (mMulticastSettings != null)
                AddListeners();
        }
        
        
        /**
         * Needs both stored settings and a TTL field, so an empty or destructed panel is left
         * unchanged.
         */
        public void ResetValues()
        {
            if ( (mMulticastSettings != null) && (mMulticastTTLTextField != null) )
            {
                mGroupIPAddressTextField.SetText(cUtilityMethods.IPIntArrayAsString(mMulticastSettings.mMulticastGroupIPAddress));
                mMulticastEnabledCheckBox.setSelected(mMulticastSettings.mMulticastEnabled);
                mMulticastTTLTextField.setValue(mMulticastSettings.mMulticastTTL);
            }
        }
        
        public void SetApplyAction(iCallBack ApplyAction) { mApplyAction = ApplyAction; }
        
        
        /**
         * Changing the checkbox also runs the panel's change listener, when one is attached, which
         * enables Apply and Cancel if the new state differs from the stored one.
         */
        public void SetMulticastEnabled(boolean Selected)
        {
            if (mMulticastEnabledCheckBox != null)
                mMulticastEnabledCheckBox.setSelected(Selected);
        }
        
        
        private int[] ConvertStringToIP(String Address)
        {
            int[] Result = new int[4];
            String[] IPValues = Address.split("\\.");
            if (IPValues.length == 4)
            {
                Result[0] = Integer.parseInt(IPValues[0]);
                Result[1] = Integer.parseInt(IPValues[1]);
                Result[2] = Integer.parseInt(IPValues[2]);
                Result[3] = Integer.parseInt(IPValues[3]);
            }
            return Result;
        }
        
        
        /**
         * Builds a new settings object from the current controls, so the controls must exist. A
         * TTL text that is not an integer throws NumberFormatException from parseInt.
         */
        private cMulticastSettings GetCurrentSettings()
        {
            String TTL = mMulticastTTLTextField.getText();
            cMulticastSettings MulticastSettings = new cMulticastSettings();
            MulticastSettings.mMulticastGroupIPAddress = ConvertStringToIP(mGroupIPAddressTextField.getText());
            MulticastSettings.mMulticastEnabled = mMulticastEnabledCheckBox.isSelected();
            MulticastSettings.mMulticastTTL = Integer.parseInt(TTL);
            return MulticastSettings;
        }

        
        /**
         * Panels with no callback, such as emptied stage box panels, do nothing.
         */
        public void ApplyChanges()
        {
            if (mApplyAction != null)
                mApplyAction.Run(GetCurrentSettings());
        }
        
        
        
        /**
         * One listener is shared by the IP field, TTL field and checkbox. It only ever enables
         * Apply and Cancel and never disables them, so undoing an edit by hand leaves them enabled
         * until Cancel.
         */
        private class cMulticastPanelChangeListener implements ChangeListener
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                if (!mMulticastSettings.equals(GetCurrentSettings()))
                    SetApplyCancel(true);
            }
        }
    }
    
    
    
    /**
     * Pushes the toggle's state into all four panels, each of which may then enable Apply through
     * its own change listener.
     */
    private class cEnableMulticastButtonListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // Empty stage box panels are skipped inside SetMulticastEnabled because they have no
            // checkbox.
            boolean Selected = mEnableMulticastButton.isSelected();
            if (mSBCMulticastPanel != null)
                mSBCMulticastPanel.SetMulticastEnabled(Selected);
            if (mSurfaceMulticastPanel != null)
                mSurfaceMulticastPanel.SetMulticastEnabled(Selected);
            if (mMasterMulticastPanel != null)
                mMasterMulticastPanel.SetMulticastEnabled(Selected);
            if (mSlave1MulticastPanel != null)
                mSlave1MulticastPanel.SetMulticastEnabled(Selected);
        }
    }
}
