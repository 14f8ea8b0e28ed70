package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.popupmessage.cMessagePanel;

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

/**
 This class describes the main Mixer Config screen of the App.
 It holds 2 sub-components :
 <br> - the InputStereoAssignmentWin
 <br> - the MixConfigurationWin
 <br>
 <br>
 If the user has permissions to access both components, then they are shown within a tab pane.
 <br>
 Otherwise, only the one accessible component is shown.
 
 <br>
 The resource must be revalidated in the event of a security policy change.
 */
 
public class cMixerConfigWin
	extends cScreenModeWindowBase
	implements
		cJavaHelpPopup.iContextualHelp
{ 
	// --------------
	// Object members
	// --------------
	private cDL5000SystemManager mDL5000SystemManager;
	
	/** Features a title, on a Tile panel (and images)*/
	private cJPanelImageBorder mTopBarPanel;
	/** Contains the tab pane.*/
	private cJPanelImageBorder mMainPanel;
	/** Title*/
	private cJLabel mTitleLabel;
	/** The return button is permanent.*/
	private cJButton mReturnButton;
	/** Help button*/
	private cJButton mHelpButton;
	/** The apply button implies a will save the modifications made on any of the tab panes.*/
	private cJButton mApplyButton;
	/** The cancel button  is implies a wish to reset the modifications made on any of the tab panes, to be reset*/
	private cJButton mCancelButton;
	/** Confirm changing mixer configuration*/
	private cMessagePanel mConfirmMixerMessagePanel;
	/** Confirm changing input stereo configuration*/
	private cMessagePanel mConfirmInputStereoMessagePanel;
	/** Input stereo assignment screen*/
	private cInputStereoAssignmentWin mInputStereoAssignmentWin;
	/** Mixer configuration screen*/
	private cMixConfigurationWin mMixConfigurationWin;
	/** Tab pane container*/
	private cJTabbedPane mMixerConfigTabedPane;
	/** Sub-window of the currently selected tab*/
	private iMixerConfigWinChildWin mSelectedMixerConfigWinChildWin;
	/** true while Revalidating the current security policy -- used to prevent useless actions when changing tab panes.*/
	private boolean mRevalidatingSecurityPolicy;
	// ------------------
	// Statics and Finals
	// ------------------
	private static final String MIX_CONFIGURATION_TAB_STRING = "Mix Config";
	private static final String IP_STEREO_ASSIGNMENT_TAB_STRING = "IP Stereo";
	// --------------
	// Construction.
	// --------------
	public cMixerConfigWin(cDL5000SystemManager DL5000SystemManager)
	{
		super(new GridBagLayout(), DL5000SystemManager);
		mDL5000SystemManager = DL5000SystemManager;
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		// Create components based on the values passed in
		CreateSubComponents();
	
		// Now layout the panel from the computed states.
		LayoutPanelFromCurrentSettings();
		
		// The selection can only be read once the pane exists and holds at least one tab; with no
		// permitted tabs the tracked child stays null.
		if (mMixerConfigTabedPane.getTabCount() > 0)
		{
			mSelectedMixerConfigWinChildWin = (iMixerConfigWinChildWin) (mMixerConfigTabedPane.GetSelectedContent());
		}
	}
	
	/**
	 Destructs the child windows and unregisters them.
	 */
	public void Destruct()
	{
		// Each child is destructed and then unregistered before the reference is cleared; the null
		// checks make a second Destruct call do nothing.
		if (mInputStereoAssignmentWin != null)
		{
			mInputStereoAssignmentWin.Destruct();
			RemoveChildcWindowBase(mInputStereoAssignmentWin);
			mInputStereoAssignmentWin = null;
		}
		
		if (mMixConfigurationWin != null)
		{
			mMixConfigurationWin.Destruct();
			RemoveChildcWindowBase(mMixConfigurationWin);
			mMixConfigurationWin = null;
		}
		// The base class is destructed last, after the children it registered have been removed.
		super.Destruct();
	}
	// --------------
	// Drawing
	// --------------

	private void CreateSubComponents()
	{
		// Order matters: the backdrop panels must exist before the title bar and main panel
		// components are added to them during layout.
		CreateBackgroundImagePanelLayer();
		CreateTopBarPanelComponents();
		CreateMainPanelComponents();
	}
	
	private void CreateBackgroundImagePanelLayer()
	{
		// Fixed main panel size in pixels; the tabbed pane fills this area because of its BOTH
		// fill and weights of 1.
		Dimension MainPanelSize = new Dimension(790,508);
		
		// A null layout is passed here and replaced just below by a horizontal BoxLayout, which
		// has to be built with this panel already created.
		mTopBarPanel = new cJPanelImageBorder(	null, 
												mBorderRepository.mWhiteTitleBarBorder,
												cIdentity.DEFAULT_BACKGROUND_COLOR,
												cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
												cIdentity.TITLE_PANEL_SIZE);
		
		mMainPanel = new cJPanelImageBorder(	new GridBagLayout(), 
												mBorderRepository.mDarkGreyPanelBorder,
												cIdentity.DEFAULT_BACKGROUND_COLOR,
												cIdentity.DARK_GREY_PANEL_INNER_COLOR,
												MainPanelSize);
		
		mTopBarPanel.setLayout(new BoxLayout(mTopBarPanel, BoxLayout.X_AXIS));
		
		// Here, we set up the memebrs of the grid bag layout
	    GridBagConstraints GBConst = new GridBagConstraints();
	    
	    // -------------------------------------------------
	    // The top bar panel does not grow in any direction
	    GBConst.gridx = 0;		
	    GBConst.gridy = 0;
	    GBConst.gridwidth = 1;
	    GBConst.gridheight = 1;
	    GBConst.fill = GridBagConstraints.NONE;
	    GBConst.anchor = GridBagConstraints.CENTER;
	    GBConst.insets = new Insets (4,0,5,0);
	    GBConst.weightx = 0.0;
	    GBConst.weighty = 0.0;
	    
	    // Add the top bar panel to the cScreenModeWindowBase
		add(mTopBarPanel, GBConst);		
		
	    // -----------------------------
	    // Now, lets do the main panel
	    GBConst.gridx = 0;		
	    GBConst.gridy = 1;
	    GBConst.gridwidth = 1;
	    GBConst.gridheight = 1;
	    GBConst.fill = GridBagConstraints.NONE;
	    GBConst.anchor = GridBagConstraints.CENTER;
	    GBConst.insets = new Insets (0,0,0,0);
	    GBConst.weightx = 0.0;
	    GBConst.weighty = 0.0;
	    
		// Add the main panel to the cScreenModeWindowBase
		add(mMainPanel, GBConst);	
	}
	
	/* (non-Javadoc)
	 * @see com.galderex.dl5000systemmanager.cJavaHelpPopup.iContextualHelp#GetHelpLocation()
	 */
	public String GetHelpLocation() 
	{
		// Open the bus config help or input stereo help, depending on the selected tab
		if (mSelectedMixerConfigWinChildWin == mMixConfigurationWin)
		{
			return "Configure the 32 buses";
		}
		else if (mSelectedMixerConfigWinChildWin == mInputStereoAssignmentWin)
		{
			return "Configure stereo channels";
		}
		return "";
	}
	
	private void CreateTopBarPanelComponents()
	{
		mTitleLabel = new cJLabel(	"MIXER CONFIG", 
								  	cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE,
								  	mLiveManager.GetFontManager());
		mReturnButton = new cJButton(	"Return", 
										mImageManager.mDL5000ButtonImages.mLargePressActivated,
										mLiveManager.GetFontManager());
		mHelpButton = cJavaHelpPopup.GetJavaHelpButton(this, mDL5000SystemManager);
		mApplyButton = new cJButton("Apply", 
									 mImageManager.mDL5000ButtonImages.mTickedApply,
									 mLiveManager.GetFontManager());
		mApplyButton.addActionListener(new cApplyButtonPressedActionListener());
		mCancelButton = new cJButton("Cancel",
										mImageManager.mDL5000ButtonImages.mCrossedCancel,
										mLiveManager.GetFontManager());
		mCancelButton.addActionListener(new cCancelButtonPressedActionListener());

		
		mConfirmMixerMessagePanel = new cMessagePanel(	this, 
														"Mixer Reconfiguration", 
														"Are you sure?\nThis action will take some time to complete.\nMix parameters will be reset. Store a Scene\nto save them, and then recall this Scene\nafter the Reconfiguration completes.\n ",
														cMessagePanel.eMessageType.YES_NO_MESSAGE,
														cMessagePanel.eMessageIcon.WARNING_ICON,
														mLiveManager);
		
		mConfirmInputStereoMessagePanel = new cMessagePanel(	this, 
																"Input Stereo Reconfiguration", 
																"Are you sure?\nThis action will take some time to complete.",
																cMessagePanel.eMessageType.YES_NO_MESSAGE,
																cMessagePanel.eMessageIcon.WARNING_ICON,
																mLiveManager);
		
	}
	
	
	private void CreateMainPanelComponents()
	{
		CreateInputStereoAssignmentWin();
		CreateBusConfigurationWin();
		
		// Both child windows are built before the pane, which receives them as tab contents.
		CreateMixerConfigTabbedPane();
	}
	
	
	private void CreateInputStereoAssignmentWin()
	{
		mInputStereoAssignmentWin = new cInputStereoAssignmentWin(this, mDL5000SystemManager);
		AddChildcWindowBase(mInputStereoAssignmentWin);
	}
	
	private void CreateBusConfigurationWin()
	{
		mMixConfigurationWin = new cMixConfigurationWin(this, mDL5000SystemManager);
		AddChildcWindowBase(mMixConfigurationWin);
	}
	
	private void CreateMixerConfigTabbedPane()
	{
		// Create the tabbed pane to host the 2 components.
	    mMixerConfigTabedPane = new cJTabbedPane(mLiveManager.GetFontManager());
	    // Tabs are added only for the permissions the user holds, so the pane can end up with one
	    // tab or none; callers check getTabCount before reading the selection.
	    if (mLiveManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.MIX_SETUP))
	    {
	    	mMixerConfigTabedPane.addTab(MIX_CONFIGURATION_TAB_STRING, mMixConfigurationWin);
	    }
	    if (mLiveManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.INPUT_STEREO_ASSIGMENT))
	    {
	    	mMixerConfigTabedPane.addTab(IP_STEREO_ASSIGNMENT_TAB_STRING, mInputStereoAssignmentWin);
	    }
	    // The rigid size is computed after the tabs are added, so it reflects only the tabs this
	    // user can see.
	    mMixerConfigTabedPane.FindRigidSize();
	    
	    mMixerConfigTabedPane.addChangeListener(new cMixConfigTabbedPaneChangeListener());
	}
	
	
	private void LayoutPanelFromCurrentSettings()
	{
		LayoutTopBarPanel();
		LayoutMainPanel();
	}
	
	
	private void LayoutTopBarPanel()
	{
		mTopBarPanel.add(mTitleLabel);
		// The glue keeps the title on the left and pushes the buttons to the right edge.
		mTopBarPanel.add(Box.createHorizontalGlue());		
		mTopBarPanel.add(mHelpButton);
		mTopBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));	
		mTopBarPanel.add(mApplyButton);
		mTopBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));	
		mTopBarPanel.add(mCancelButton);
		mTopBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));	
		mTopBarPanel.add(mReturnButton);
	}
	
	
	private void LayoutMainPanel()
	{
		// remove all components from the mMainPanel.
		mMainPanel.removeAll();
	
		// Here, we set up the memebrs of the grid bag layout
	    GridBagConstraints GBConst = new GridBagConstraints();
	    
	    // -------------------------------------------------
	    // The tabbed pane grows in both directions
	    GBConst.gridx = 0;		
	    GBConst.gridy = 0;
	    GBConst.gridwidth = 1;
	    GBConst.gridheight = 1;
	    GBConst.fill = GridBagConstraints.BOTH;
	    GBConst.anchor = GridBagConstraints.CENTER;
	    GBConst.insets = new Insets (5,0,0,0);
	    GBConst.weightx = 1;
	    GBConst.weighty = 1;
	    
		mMainPanel.add(mMixerConfigTabedPane, GBConst);
		// The container is revalidated and repainted so that swapping the pane after construction
		// takes effect on screen.
		revalidate();
		repaint();
	}
	// --------------
	// Accessors.
	// --------------

	public cJButton GetReturnButton()
	{
		return(mReturnButton);
	}
	
	public void SetApplyButtonEnabled(boolean Enabled)
	{
		mApplyButton.setEnabled(Enabled);
	}
	
	public boolean GetApplyButtonEnabled()
	{
		return(mApplyButton.isEnabled());
	}
	
	public void SetCancelButtonEnabled(boolean Enabled)
	{
		mCancelButton.setEnabled(Enabled);
	}
	
	public boolean GetCancelButtonEnabled()
	{
		return(mCancelButton.isEnabled());
	}
	
	
	public void ChangeTabIndex(int TabIndex)
	{
		// Controllers are disconnected before the child switches, so the outgoing child leaves no
		// live controllers behind when the new one takes over.
		DisconnectAllControllers(false);
		mSelectedMixerConfigWinChildWin =  (iMixerConfigWinChildWin) (mMixerConfigTabedPane.GetContentAt(TabIndex));
		mMixerConfigTabedPane.setSelectedIndex(TabIndex);
		// A freshly selected child starts with nothing to apply or cancel, so both buttons are
		// disabled until that child enables them again.
		SetApplyButtonEnabled(false);
		SetCancelButtonEnabled(false);
	}
	// --------------
	// Methods.
	// --------------

		public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex)
		{
			// The close check is handed to the selected child only, since it is the one holding
			// any edits that are not yet applied.
			if (mMixerConfigTabedPane.GetSelectedContent() instanceof cScreenModeWindowBase)
			{
				((cScreenModeWindowBase)mMixerConfigTabedPane.GetSelectedContent()).CanClose(ParentMenuHandler, MenuLayerIndex);
			}
		}

	public void ActOnMessageReturn(	iPopupMessage Message,
										int ReturnFlag)
	{
		// Both confirmations end in the same step, applying on whichever child is selected, so the
		// panel only decides which text was shown.
		if (Message == mConfirmMixerMessagePanel || Message == mConfirmInputStereoMessagePanel)
		{
			// If the user selects to go ahead with the operation
			if (ReturnFlag == 0)
			{
				// Trigger the apply on the selected mixer config pane
				((iMixerConfigWinChildWin) mMixerConfigTabedPane.GetSelectedContent()).ApplyButtonPressed();
			}
		}
	}
	
	
	// ------------------------
	// Action Listeners classes
	// ------------------------
		
	private class cApplyButtonPressedActionListener 
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Ask for confirmation, depending on the selected pane
			if (mMixerConfigTabedPane.GetSelectedContent() instanceof cMixConfigurationWin)
			{
				// Controllers are disconnected only when the confirmation is really shown, and
				// they are not reconnected once the mixer reconfiguration completes.
				if (DisplayThisMessage(mConfirmMixerMessagePanel))
				{
					// Don't RE-CONNECT these controllers when the apply operation has completed 
					DisconnectOurControllers(false);
				}
			}
			else if (mMixerConfigTabedPane.GetSelectedContent() instanceof cInputStereoAssignmentWin)
			{
				// The input stereo path asks for confirmation only and leaves the controllers
				// connected.
				DisplayThisMessage(mConfirmInputStereoMessagePanel);
			}
		}
	}
	
	private class cCancelButtonPressedActionListener 
		implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Cancel is forwarded only to the selected child, so edits made on the other tab are
			// left untouched.
			if (mMixerConfigTabedPane.GetSelectedContent() instanceof iMixerConfigWinChildWin)
			{
				((iMixerConfigWinChildWin) mMixerConfigTabedPane.GetSelectedContent()).CancelButtonPressed();
			}
		}
	}

	
	private class cMixConfigTabbedPaneChangeListener
		implements ChangeListener
	{
		/* (non-Javadoc)
		 * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
		 */
		public void stateChanged(ChangeEvent e)
		{
			// Rebuilding the tabbed pane during a security policy change fires change events; they
			// are ignored here so no child is asked to approve a tab switch that the user never
			// made.
			if (!mRevalidatingSecurityPolicy)
			{
				int NewTabIndex;
				Component Current;
			
				NewTabIndex = mMixerConfigTabedPane.getSelectedIndex();
				Current = mMixerConfigTabedPane.GetSelectedContent();
			
				// Only acts when a child is currently tracked; with no permitted tabs the tracked
				// child is null and any selection change is accepted as is.
				if (mSelectedMixerConfigWinChildWin instanceof Component)
				{
					if (mSelectedMixerConfigWinChildWin != Current)
					{
						// Set the selected pane back to the currently selected item : it is only when
						// the can deselect method calls back that the setting of the new content will 
						// be allowed.
						mMixerConfigTabedPane.setSelectedComponent((Component) mSelectedMixerConfigWinChildWin);
			
						// A negative index means the pane has no selection, so there is no target
						// tab to offer the current child.
						if ((mSelectedMixerConfigWinChildWin != null) && (NewTabIndex >= 0))
						{
							mSelectedMixerConfigWinChildWin.CanChangeTab(NewTabIndex);
						}
					}
				}
			}
		}
	}

	// ---------------
	// Revalidate
	// ---------------
	
	
	/**
	 * Rebuilds the tabbed pane according to the current user permissions.
	 */
	protected void RevalidateCurrentSecurityPolicy()
	{
		// The flag must be set before the pane is rebuilt, because adding tabs fires change events
		// that the change listener must ignore.
		mRevalidatingSecurityPolicy = true;
		CreateMixerConfigTabbedPane();
		mRevalidatingSecurityPolicy = false;
		
		// With no permitted tabs, null is stored so GetHelpLocation and the change listener do not
		// keep pointing at a child that is no longer shown.
		if (mMixerConfigTabedPane.getTabCount() > 0)
		{
			mSelectedMixerConfigWinChildWin = (iMixerConfigWinChildWin) (mMixerConfigTabedPane.GetSelectedContent());
		}
		else
		{
			mSelectedMixerConfigWinChildWin = null;
		}
		
		// The rebuilt pane is a new object, so the main panel is cleared and laid out again to
		// swap the old pane out for it.
		LayoutMainPanel();
	}
}
