/*
 * Hosts a surface setup screen: a title bar with Apply, Cancel and help buttons above a tabbed
 * pane holding five setup panels. Apply, Cancel and the help topic all act on the one child
 * recorded in mSelectedChildTabWindow. A tab click does not switch tabs directly: the change
 * listener snaps the pane back to the recorded child and passes the requested index to that
 * child's CanChangeTab. In the shown code the record changes only in CreateTabs and
 * ChangeTabIndex, which hides the outgoing child, selects the incoming one and then moves the
 * pane.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cWindowBase;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cTabbedSurfaceSetupWin extends cScreenModeWindowBase implements iTabbedWindowParent, cJavaHelpPopup.iContextualHelp {

    private static final String SURFACE_TAB_TITLE = "Strip Setup";
    private static final String SOFTKEY_TAB_TITLE = "SoftKey Setup";
    private static final String PLANET_TAB_TITLE = "PL-Anet Setup";
	private static final String ALT_VIEW_TAB_TITLE = "Alt View / Rotary";
    private static final String SURFACE_PREFERENCES_TAB_TITLE = "Preferences";
    
    
    private cJPanelImageBorder mTitleBarPanel;
    
    private cJLabel mTitleLabel;
    
    private cJButton mApplyButton;
    private cJButton mCancelButton;
    
    private cJTabbedPane mTabbedPane;
    
    private cSurfaceStripsChannelAssignmentWin mStripAssignmentPanel;
    private cSurfaceSoftKeySetupWin mSoftKeySetupPanel;
    private cRS485SetupWin mRS485SetupWin;
    private cAltViewSetupWin mAltViewSetupWin;
    private cSurfacePreferencesWin mSurfacePreferencesWin;
    
    /**
     * The tab this window treats as current. It can differ briefly from the pane's own selection
     * while the listener is reverting a click, and it is cast to both cWindowBase and Component,
     * so every tab child must be all three types.
     */
    private iTabbableWindow mSelectedChildTabWindow;
            
    
	public cTabbedSurfaceSetupWin(cDL5000SystemManager DL5000SystemManager) {
        
        super(new GridBagLayout(),DL5000SystemManager);
        
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        
        // Create the titlePanel
        InitialiseTitlePanel(DL5000SystemManager);
        
        // Must Intialise Here, so that init of mSelectedChildTabWindow works
        mStripAssignmentPanel = new cSurfaceStripsChannelAssignmentWin(this,DL5000SystemManager,this);
        this.AddChildcWindowBase(mStripAssignmentPanel);
        
        // Must Intialise Here, so that init of mSelectedChildTabWindow works
        mSoftKeySetupPanel = new cSurfaceSoftKeySetupWin(this,DL5000SystemManager,this);
        this.AddChildcWindowBase(mSoftKeySetupPanel);
        
        // Must Intialise Here, so that init of mSelectedChildTabWindow works
        mRS485SetupWin = new cRS485SetupWin(this,DL5000SystemManager,true,this);
        this.AddChildcWindowBase(mRS485SetupWin);
        // Preselects the unit returned by mLiveManager's discovery object in the RS485 tab.
        mRS485SetupWin.SetSelectedUnit(mLiveManager.GetDL5000DiscoveryObject());
        
		// Must Intialise Here, so that init of mSelectedChildTabWindow works
        mAltViewSetupWin = new cAltViewSetupWin(this,mLiveManager,this);
        this.AddChildcWindowBase(mAltViewSetupWin);
        
        // Must Intialise Here, so that init of mSelectedChildTabWindow works
        mSurfacePreferencesWin = new cSurfacePreferencesWin(this,DL5000SystemManager,this);
        this.AddChildcWindowBase(mSurfacePreferencesWin);
        
        // Create the Tabbed Pane
        CreateTabs();
        
        // do the layout
        Layout();
    
    }
    
    private void InitialiseTitlePanel(cDL5000SystemManager DL5000SystemManager) {
        
        mTitleBarPanel = new cJPanelImageBorder(null,
                                                mBorderRepository.mWhiteTitleBarBorder, 
                                                cIdentity.DEFAULT_BACKGROUND_COLOR, 
                                                cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
                                                cIdentity.TITLE_PANEL_SIZE);
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel,BoxLayout.X_AXIS));
        
        mTitleLabel = new cJLabel("SURFACE SETUP", 
                                  cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, 
                                  mLiveManager.GetFontManager());
        mTitleLabel.setOpaque(false);

        mApplyButton = new cJButton("Apply", 
                                    DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mTickedApply,
                                    mLiveManager.GetFontManager());
        // Apply is forwarded to whichever child is recorded, not to the pane's visible selection.
        mApplyButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // tell the child to apply
                mSelectedChildTabWindow.ApplyButtonPressed();
            }
        });
        
        mCancelButton = new cJButton("Cancel", 
                                     DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mCrossedCancel,
                                     mLiveManager.GetFontManager());
        mCancelButton.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent e) {
                // tell the child to cancel
                mSelectedChildTabWindow.CancelButtonPressed();
            }
        });
        
        // Buttons start disabled
        SetApplyButtonEnabled(false);
        // The title bar's only enabling path is through these public setters, so until a caller
        // enables them neither button reaches a child.
        SetCancelButtonEnabled(false);
                
        mTitleBarPanel.add(mTitleLabel);
        // The glue pushes the help, Apply and Cancel buttons to the right edge, with rigid spacers
        // keeping a fixed gap between them.
        mTitleBarPanel.add(Box.createHorizontalGlue());
        mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton(this,DL5000SystemManager));
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTitleBarPanel.add(mApplyButton);
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTitleBarPanel.add(mCancelButton);

    }
    
    public String GetHelpLocation() {
        
        // Maps the recorded child to a help topic string by identity; if the record matches none
        // of the five panels the topic is empty.
        if(mSelectedChildTabWindow == mStripAssignmentPanel) {
            return "Configure the Surface";
        } else if (mSelectedChildTabWindow == mSoftKeySetupPanel) {
            return "Assign SoftKeys";
        } else if (mSelectedChildTabWindow == mRS485SetupWin) {
            return "Assign PL remotes";
        } else if (mSelectedChildTabWindow == mAltViewSetupWin) {
            return "Surface - Read this first1";
        } else if (mSelectedChildTabWindow == mSurfacePreferencesWin) {
            return "Set your preferences";
        } else {
            return "";
        }
    }
    
    private void  Layout() {
        
        GridBagConstraints GBConst = new GridBagConstraints();
        
        // add a little spacings at top
        // goes at top
        GBConst.gridx=0;
        // Row 0 spans both columns and holds the title bar, with 4 pixels above and 5 below
        // separating it from the panel.
        GBConst.gridy=0;
        GBConst.gridwidth=2;
        GBConst.gridheight=1;
        GBConst.fill=GridBagConstraints.NONE;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets= new Insets(4,0,5,0);
        // Zero weights on both rows keep each component at its preferred size, centred, instead of
        // stretching with the window.
        GBConst.weightx=0;
        GBConst.weighty=0;
        
        this.add(mTitleBarPanel,GBConst);
        
        GBConst.gridx=0;
        GBConst.gridy=1;
        GBConst.gridwidth=2;
        GBConst.gridheight=1;
        GBConst.fill=GridBagConstraints.NONE;
        GBConst.anchor=GridBagConstraints.CENTER;
        GBConst.insets= new Insets(0,0,0,0);
        GBConst.weightx=0;
        GBConst.weighty=0;
        
        cJPanelImageBorder Background = new cJPanelImageBorder(new GridBagLayout(),
                                                               mBorderRepository.mDarkGreyPanelBorder,
                                                               cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                               cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                               new Dimension(790,508));
        
        this.add(Background,GBConst);        
        
        // goes in main panel
        Background.add(mTabbedPane);
        
    }
    
    public void Destruct() {

        // Destruct all the tab children first
        mRS485SetupWin.Destruct();
        mSoftKeySetupPanel.Destruct();
        mStripAssignmentPanel.Destruct();
        mAltViewSetupWin.Destruct();
        mSurfacePreferencesWin.Destruct();
        
        // The base class is torn down only after every tab child has been destructed.
        super.Destruct();
    }
    
    private void CreateTabs() {
        
        mTabbedPane = new cJTabbedPane(mLiveManager.GetFontManager());
        
        // Do before we add the tabs, as they will generate ChangeEvents
        mSelectedChildTabWindow = mStripAssignmentPanel;
        
        // Add Listener - does change selected on the panel in jTabbedPane
        mTabbedPane.addChangeListener(new cTabChangeListener());
        
        mTabbedPane.addTab(SURFACE_TAB_TITLE,mStripAssignmentPanel);
        mTabbedPane.addTab(SOFTKEY_TAB_TITLE,mSoftKeySetupPanel);
        mTabbedPane.addTab(PLANET_TAB_TITLE,mRS485SetupWin);
		mTabbedPane.addTab(ALT_VIEW_TAB_TITLE,mAltViewSetupWin);
        mTabbedPane.addTab(SURFACE_PREFERENCES_TAB_TITLE, mSurfacePreferencesWin);
        
    }
    
    private void AssertJavaControlState() {
        
		// Only the strip assignment tab gets show and hide notices here, chosen by whether it is
		// the pane's selected content; the other tabs are not told.
		if (mTabbedPane.GetSelectedContent() == mStripAssignmentPanel) {
			mStripAssignmentPanel.AboutToShowWindow();
		} else {
			mStripAssignmentPanel.AboutToHideWindow();
		}

	}
    
    private class cTabChangeListener implements ChangeListener {

        /**
         * Every selection change, including ones this class makes itself, passes through here.
         */
        public void stateChanged(ChangeEvent e) {
            // index the user asked to switch to
            int NewTabIndex = mTabbedPane.getSelectedIndex();
            
            Component Current = mTabbedPane.GetSelectedContent();
            // When ChangeTabIndex has already updated the record before moving the pane, or when
            // the revert below fires its own nested event, Current equals the record and nothing
            // happens.
            if(mSelectedChildTabWindow != Current) {
                
                // change back to the recorded setting
                mTabbedPane.setSelectedComponent((Component)mSelectedChildTabWindow);
                                
                // let the current tab decide whether the change may go ahead
                if(mSelectedChildTabWindow != null && NewTabIndex >= 0) {
                    // getSelectedIndex returns -1 when nothing is selected, so a negative index is
                    // never passed on. Example: with tab 0 recorded and tab 2 clicked, the pane
                    // returns to tab 0 and tab 0 is asked about index 2.
                    mSelectedChildTabWindow.CanChangeTab(NewTabIndex);
                }
            }            
        }
    }
    
    //
    // Overriden From cWindowBase
    //
    public void AboutToHideWindow() {
		// The strip assignment tab is told it is hiding whether or not it is the selected tab.
		super.AboutToHideWindow();

		// tell the strip assignment tab that it is being hidden
		mStripAssignmentPanel.AboutToHideWindow();

	}
    
    public void AboutToShowWindow() {
		super.AboutToShowWindow();

		// On showing, the strip assignment tab is told to show or hide according to whether it is
		// the selected tab.
		AssertJavaControlState();
	}
    
    public void SetApplyButtonEnabled(boolean Enabled) {
        mApplyButton.setEnabled(Enabled);
    }
    
    public boolean GetApplyButtonEnabled() {
        return mApplyButton.isEnabled();
    }
    
    public void SetCancelButtonEnabled(boolean Enabled) {
        mCancelButton.setEnabled(Enabled);
    }
    
    public boolean GetCancelButtonEnabled() {
        return mCancelButton.isEnabled();
    }
    
    
    //--------------------------------------------------------
    // Implement iTabbedWindowParent Interface
    //--------------------------------------------------------
    public void ChangeTabIndex(int TabIndex) {
        
        // disconnect all controllers
        DisconnectAllControllers(false);
        
        // tell the popups
        ((cWindowBase)mSelectedChildTabWindow).AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
        
        // tell the window we are leaving
        ((cWindowBase)mSelectedChildTabWindow).AboutToHideWindow();
        // The outgoing child is given popup, window and deselection notices, in that order, before
        // the record moves.
        mSelectedChildTabWindow.BecomingDeSelected();
        
        // set the current tabwindow to the one selected
        mSelectedChildTabWindow = (iTabbableWindow)mTabbedPane.GetContentAt(TabIndex);
        mSelectedChildTabWindow.BecomingSelected();
        
        // The record is updated before the pane moves, so the change event this fires finds them
        // equal and is not reverted.
        mTabbedPane.setSelectedIndex(TabIndex); 
        
        // Example: switching to tab 0 from elsewhere ends with the strip assignment tab told to
        // show; switching to any other tab tells it to hide.
        AssertJavaControlState();
    }
    
}
