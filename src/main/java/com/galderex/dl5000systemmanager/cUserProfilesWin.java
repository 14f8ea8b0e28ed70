package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJKeyboardSetPasswordTextField;
import com.galderex.gui.cJKeyboardTextArea;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iPatchNameDescriptionManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Screen for editing the eight user profiles on local copies, which are sent only when Apply is
 * pressed. Apply and Cancel being enabled marks unsaved changes.
 */
public class cUserProfilesWin extends cScreenModeWindowBase
{
	// Create some local constant references to teh common classes
	private cDL5000ButtonImages mSMButtonImages;		
	private cFontManager mFontManager;		
	private iPatchNameDescriptionManager mPatchNameDescriptionManager;

	// create the panels
	private cJPanelImageBorder mTitleBarPanel;
	private cJPanelImageBorder mUsersPanel;
	private cJPanelImageBorder mSettingsPanel;
	
	
	// take a record of the current profiles
	private int mSelectedUser = 0;
	/**
	 * Working copies of the eight user profiles. Index 0 is the title user, and index N matches
	 * mBorderRadioButtons[N].
	 */
	private cUserProfile []mLocalUserProfiles = new cUserProfile[8];
	

	
	// create the messages
	private cMessagePanel mNameIsNotUniqueMessagePanel;
	private cMessagePanel mCurrentPasswordConfirmNotMatchMessagePanel;
	private cMessagePanel mPasswordsDidNotMatchMessagePanel;
	private cMessagePanel mUserDetailsChangedMessagePanel;
	private cUserDetailsChangeListener mUserDetailsChangeListener;
	private JLabel mLibraryManagerIcon;
	private JLabel mPadlockIcon;
	private cMessagePanel mCanCloseMessagePanel;
	private cMessagePanel mConfirmSaveMessagePanel;
	private cSceneComboBoxListener mComboBoxListener;
	private cUserProfileRadioBtn mUserProfileRadioBtn;
	private cPatchMetaDataChangeListener mPatchMetaDataChangeListener;
	
	//* ******************* Title Panel *************************
	/**
	 * Screen title label
	 */
	private cJLabel mTitleLabel;
	/**
	 * Apply Button
	 */
	private cJButton mApplyButton;
	/**
	 * Cancel Button
	 */
	private cJButton mCancelButton;
	/**
	 * Return Button
	 */
	private cJButton mReturnButton;
	private cPatchOrderChangeListener mPatchOrderChangeListener;
	

	//* ******************* Users Panel *************************
	/**
	 * Title label for users panel
	 */
	private cJLabel mUsersTitleLabel;
	/**
	 * Radio Button
	 */
	private cUserProfileRadioBtn []mBorderRadioButtons;

	
	
	//* ******************* Settings Panel *************************
	/*
	 * Title label for settings panel
	 */
	private cJLabel mSettingsTitleLabel;
	/**
	 * Name Label
	 */
	private cJLabel mNameLabel;
	/**
	 * Name Text Field
	 */
	private cJKeyboardTextField mNameTextField;
	/**
	 * Name label and encapsulating panel
	 */
	private JPanel mNamePanel;
	/**
	 * Password label
	 */
	private cJLabel mPasswordLabel;
	/**
	 * Password text field
	 */
	private cJKeyboardSetPasswordTextField mPasswordTextField;
	/**
	 * Password panel
	 */
	private JPanel mPasswordPanel;
	/**
	 * Comment label
	 */
	private cJLabel mCommentLabel;
	/**
	 * Comment text area
	 */
	private cJKeyboardTextArea mCommentTextArea;
	/**
	 * Comment panel
	 */
	private JPanel mCommentPanel;
	/**
	 * Scene Label
	 */
	private cJLabel mSceneLabel;
	/**
	 * Scene Combo Box
	 */
	private cJComboBox mSceneCombobox;
	/**
	 * Scene panel
	 */
	private JPanel mScenePanel;
	/**
	 * Permissions Control button;
	 */
	private cJButton mPermissionsButton;
	/**
	 * Profile Active Button
	 */
	private cJLatchingSwitch mProfileActiveButton;
	/** 
	 * Button Panel
	 */
	private JPanel mButtonPanel;
	

	
	public cUserProfilesWin(cDL5000SystemManager DL5000SystemManager)
	{
		super(new GridBagLayout(), DL5000SystemManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		// Get rerences to some of the common classes to make the code easier to write
		mSMButtonImages = mImageManager.mDL5000ButtonImages;
		mFontManager = mLiveManager.GetFontManager();
		mPatchNameDescriptionManager = mLiveManager.GetPatchNameDescriptionManager();

		

		// ****************  Create the top level panels ******************
		CreateBackgroundImagePanelLayer();

		// ****************  Create each of the three panels of components ******************
		CreateTitlePanelComponents();
		CreateUsersPanelComponents();
		CreateSettingsPanelComponents();
		
		// This must run after the components are created, since it fills them, and before the
		// listeners are installed, so the initial fill does not mark the profiles dirty.
		SyncLocalProfilesToCurrentSetings();
		
		// Create all of the message panels
		CreateMessagePannels();
		
		// Attach the listeners 
		InstalListeners();

		// ****************  Title panel layout ******************
		LayoutTitlePanelComponents(DL5000SystemManager);
		
		// ****************  User Panel Layout ******************
		LayoutUsersPanelComponents();
	
		// ****************  Settings Panel Layout ******************
		LayoutSettingsPanelComponents();
		
	}

	
	@Override
	public void Destruct()
	{
		// Listeners held by the profile manager, the stage box discovery object and the patch name
		// manager are removed here, so this window is not called back after it is destroyed.
		UnresgisterListeners();
		
		if (mSceneCombobox != null)
		{
			mSceneCombobox.Destruct();
		}
		
		super.Destruct();
	}
	
	private void UnresgisterListeners()
	{
		if (mUserDetailsChangeListener != null)
		{
			mLiveManager.GetUserProfileManager().RemoveUserDetailsChangedListener(mUserDetailsChangeListener);
			mUserDetailsChangeListener = null;
		}
		
		if (mPatchNameDescriptionManager != null && mPatchMetaDataChangeListener != null)
		{
			mPatchNameDescriptionManager.RemovePatchMetaDataChangedListener(mPatchMetaDataChangeListener);			
		}
		
		if (mPatchOrderChangeListener != null)
		{
			mLiveManager.GetStageBoxDiscoveryObject().removePatchOrderChangeListener(mPatchOrderChangeListener);
			mPatchOrderChangeListener = null;
		}
	}
	
	private void InstalListeners()
	{
		// register for user details changes
		mUserDetailsChangeListener = new cUserDetailsChangeListener();
		mLiveManager.GetUserProfileManager().AddUserDetailsChangedListener(mUserDetailsChangeListener);			

		mRadioButtonListener = new cRadioButtonListener();
		
		// Join the listeners to the radio buttons - then know when dirty status needs cleaning before a change
		for (int i=0; i<mBorderRadioButtons.length; i++)
		{
			mBorderRadioButtons[i].AddActionListener(mRadioButtonListener);
		}

		mNameTextField.AddEnterPressedListener(new cNameTextFieldListener());
		
		mPasswordTextField.AddSetPasswordListener(new cPasswordTextFieldListener());

		mCommentTextArea.AddEnterPressedListener(new cCommentTextAreaListener());

		// add the active Button Listener
		mProfileActiveButton.addMouseListener(new cActivateAccountButtonAdapter());

		// add the apply and cancel button listener
		mApplyButton.addMouseListener(new cApplyButtonAdapter());
		mCancelButton.addMouseListener(new cCancelButtonAdapter());
		
		// add the Patch Order Change listener
		mPatchOrderChangeListener = new cPatchOrderChangeListener();
		mLiveManager.GetStageBoxDiscoveryObject().addPatchOrderChangeListener(mPatchOrderChangeListener);
		
		if (mPatchNameDescriptionManager != null)
		{
			mPatchMetaDataChangeListener = new cPatchMetaDataChangeListener();
			mPatchNameDescriptionManager.AddPatchMetaDataChangedListener(mPatchMetaDataChangeListener);						
		}
		
		
	}

	// *****************************************************************************
	// *****************     Panel Layer Methods		**************************
	// *****************************************************************************

	

		
	// This is the bottom layer of the user profiles window
	private void CreateBackgroundImagePanelLayer()
	{
		// Fixed panel sizes: the users panel is 365 by 508 and the settings panel is 420 by 508,
		// in pixels.
		Dimension UsersSize = new Dimension(365, 508);
		Dimension SettingsSize = new Dimension(420, 508);
		
		// create the panels that have a background image
		mTitleBarPanel = new cJPanelImageBorder(null, 								
			mBorderRepository.mWhiteTitleBarBorder, 
			cIdentity.DEFAULT_BACKGROUND_COLOR,
			cIdentity.WHITE_TITLE_BAR_INNER_COLOR, 
			cIdentity.TITLE_PANEL_SIZE);
		mUsersPanel = new cJPanelImageBorder(new GridBagLayout(), 								
			mBorderRepository.mDarkGreyPanelBorder, 
			cIdentity.DEFAULT_BACKGROUND_COLOR,
			cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
			UsersSize);
		mSettingsPanel = new cJPanelImageBorder(new GridBagLayout(), 								
				mBorderRepository.mDarkGreyPanelBorder, 
				cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
				SettingsSize);
		
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

		GridBagConstraints GBConst = new GridBagConstraints();
		
		// top panel layout
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(4,0,5,0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mTitleBarPanel, GBConst);

		// Users panel layout
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,5);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mUsersPanel, GBConst);

		// Settings panel layout
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mSettingsPanel, GBConst);

		

	}

	// ============================================ Create Panels ===============================
	
	// This is the top panel that has the buttons and Title
	private void CreateTitlePanelComponents()
	{
		cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;
		
		// Title label
		mTitleLabel = new cJLabel("USER PROFILES", UserProfileIcons.mUserProfile,
			SwingConstants.CENTER,
			cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE,
			mFontManager);
		mTitleLabel.setOpaque(false);
		mTitleLabel.setVerticalTextPosition(SwingConstants.CENTER);
		mTitleLabel.setHorizontalTextPosition(SwingConstants.LEFT);

		// Apply Button
		mApplyButton = new cJButton("Apply", mSMButtonImages.mTickedApply, mFontManager);
		// Cancel Button
		mCancelButton = new cJButton("Cancel", mSMButtonImages.mCrossedCancel, mFontManager);
		
		// Return Button
		mReturnButton = new cJButton("Return", mSMButtonImages.mLargePressActivated, mFontManager);
	}
	
	// Subcomponents of the Users Panel
	private void CreateUsersPanelComponents()
	{
		cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;
		
		// Title Label
		mUsersTitleLabel = new cJLabel("Users", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);		
		
		int NumberOfUsers = 8;
		
		// the following isnt really robust and applys an additional constraint
		// on the radio buttons becoming more than can fit on a single page		
		ButtonGroup mButtonGroup = new ButtonGroup();
		// The button count must match mLocalUserProfiles, because the two arrays are walked with
		// each other's lengths.
		mBorderRadioButtons = new cUserProfileRadioBtn[8];
		
		for (int i=0; i<mBorderRadioButtons.length; i++)
		{
			cUserProfileRadioBtn UserProfileRadioBtn = new cUserProfileRadioBtn("", null, mBorderRepository.mRadioBtn3DPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, 
				cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				new Dimension(300, 38), mFontManager);
			
			UserProfileRadioBtn.SetActiveIcon(UserProfileIcons.mUserProfileInActive);
			UserProfileRadioBtn.SetPasswordIcon(UserProfileIcons.mUserProfilePassword);
			UserProfileRadioBtn.SetSceneIcon(UserProfileIcons.mUserProfileScene);
			mButtonGroup.add(UserProfileRadioBtn.GetRadioButton());
			mBorderRadioButtons[i] = UserProfileRadioBtn;
		}
	}
	
	// Subcomponents of the Settings Panel
	private void CreateSettingsPanelComponents()
	{
		cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;
		
		// Title label
		mSettingsTitleLabel = new cJLabel("Settings", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);		

		// Name Label
		mNameLabel = new cJLabel("Name", SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mNameLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		// Name Text Field
		mNameTextField = new cJKeyboardTextField(this, 
			new cStringKeyboard(this, 
				mNameLabel.getText(), 
				12,
				true, 
				false, 
				ciLiveIdentity.CHAR_SET_USER_PROFILE_NAME, 
				false,
				(cDL5000SystemManager)mLiveManager), 
			mFontManager);
		mNameTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		mNameTextField.SetRigidSize(250, 35);
		
		mNamePanel = new JPanel(null);
		mNamePanel.setLayout(new BoxLayout(mNamePanel, BoxLayout.Y_AXIS));
		mNamePanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mNamePanel.add(Box.createVerticalStrut(20));
		mNamePanel.add(mNameLabel);
		mNamePanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mNamePanel.add(mNameTextField);
	
		// Password label
		mPasswordLabel = new cJLabel("Password", UserProfileIcons.mUserProfilePasswordSm,
			SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPasswordLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mPasswordLabel.setVerticalTextPosition(SwingConstants.CENTER);
		mPasswordLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		 

		// Password text field
		mPasswordTextField = new cJKeyboardSetPasswordTextField(this, 
			new cStringKeyboard(this, 
				mPasswordLabel.getText(), 
				16,
				true, 
				true,
				ciLiveIdentity.CHAR_SET_USER_PROFILE_PASSWORD, 
				false,
				(cDL5000SystemManager)mLiveManager), 
			16, mFontManager);
		mPasswordTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
		mPasswordTextField.SetRigidSize(250, 35);

		// add the components 
		mNamePanel.add(Box.createVerticalStrut(20));
		mNamePanel.add(mPasswordLabel);
		mNamePanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mNamePanel.add(mPasswordTextField);
	

		// Comment Label
		mCommentLabel = new cJLabel("Comment", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mCommentLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		
		// Comment Text Field
		mCommentTextArea = new cJKeyboardTextArea(this, 
			new cTextAreaKeyboard(
				ciLiveIdentity.CHAR_SET_USER_PROFILE_COMMENT, 
				this,
				mCommentLabel.getText(), 
				32, 
				true, 
				(cDL5000SystemManager)mLiveManager), mFontManager);
		mCommentTextArea.setAlignmentX(Component.CENTER_ALIGNMENT);
		mCommentTextArea.SetRigidSize(250, 50);

		mNamePanel.add(Box.createVerticalStrut(20));
		mNamePanel.add(mCommentLabel);
		mNamePanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mNamePanel.add(mCommentTextArea);


		// Scene Label
		mSceneLabel = new cJLabel("Scene", UserProfileIcons.mUserProfileSceneIcon,
			SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSceneLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		mSceneLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		mSceneLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		
		mComboBoxListener = new cSceneComboBoxListener();
		
		String[] SceneSelectStrings = { "Undefined" };
		 
		mSceneCombobox = new cJComboBox(this, SceneSelectStrings, mAHNet, "User Profile Scene Combobox",
				mFontManager, mTraceManager);				
		// Any out-of-range index falls back to item 0, so a scene number past the list end shows
		// as "No User Scene" rather than throwing.
		SetComboSelectedIndex(0);
		// Called while mSceneCombobox is being set up, before the listener is attached and before
		// the local profiles exist. The fill itself is deferred by invokeLater, so by the time it
		// runs the constructor has finished and ResetVisibleUser can read the profiles.
		PatchNameChanged();
		
		mSceneCombobox.setAlignmentX(Component.CENTER_ALIGNMENT);
		mSceneCombobox.SetRigidSize(250, 35);
		mSceneCombobox.addItemListener(mComboBoxListener);		

		mNamePanel.add(Box.createVerticalStrut(14));
		mNamePanel.add(mSceneLabel);
		mNamePanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mNamePanel.add(mSceneCombobox);

		
		// Permissions Button
		mPermissionsButton = new cJButton("Set Permissions", mSMButtonImages.mUserProfilePressActivated, mFontManager);
		mPermissionsButton.setAlignmentX(Component.CENTER_ALIGNMENT);

		cSwitchImages SwitchImages = mImageManager.mSwitchImages;
		// profile active switch
		mProfileActiveButton = new cJLatchingSwitch(mAHNet, 
				null, 
				SwitchImages.mUserProfileActiveSwitch, false, false, mTraceManager);
		mProfileActiveButton.setAlignmentX(Component.CENTER_ALIGNMENT);
		// unusual swing operations to make the button press only for the actual button and not any margin
		mProfileActiveButton.setMargin(new Insets(0,0,0,0));
		mProfileActiveButton.setIconTextGap(0);
		mProfileActiveButton.setBorderPainted(false);
		mProfileActiveButton.setBorder(null);
		mProfileActiveButton.setRolloverEnabled(false);
		mProfileActiveButton.setFocusPainted(false);
		mProfileActiveButton.setHorizontalTextPosition(SwingConstants.CENTER);
		mProfileActiveButton.setBackground(null);
		mProfileActiveButton.setOpaque(false);
		
		mNamePanel.add(Box.createVerticalStrut(30));
		mNamePanel.add(mPermissionsButton);
		
		mNamePanel.add(Box.createVerticalStrut(30));
		mNamePanel.add(mProfileActiveButton);
		
	}
	
	// ============================================ Sync'ing button status ================================
		
 	/**
	 * Toggles the status of the apply and cancel buttons
	 * @param isDirty
	 */
	public void SetDirtyStatus(boolean isDirty)
	{
		mApplyButton.setEnabled(isDirty);
		mCancelButton.setEnabled(isDirty);
	}
	

	// ============================================ Sync To DL5000 User Panels ================================

	// Copies the current user profiles into the local working copies and refreshes the screen
	private void SyncLocalProfilesToCurrentSetings()
	{
		// With no discovery object (offline), blank profiles are used in place of copies from the
		// manager.
		if (mDL5000DiscoveryObject == null) // offline mode
		{
			for (int i=0; i<mLocalUserProfiles.length; i++)
			{
				mLocalUserProfiles[i] = new cUserProfile();				
			}						
		}
		else // on line mode
		{			
			for (int i=0; i<mLocalUserProfiles.length; i++)
			{
				// Each profile is copied so that edits stay local until Apply; Cancel throws them
				// away by copying again.
				mLocalUserProfiles[i] = mLiveManager.GetUserProfileManager().GetUserProfile(i).GetCopy();				
			}			
		}
		
		InitialiseUserPanelComponents();
		
		InitialiseSettingsPanelComponents();
		
		// reset the dirty status - always have this at the end of the initialisation section
		mApplyButton.setEnabled(false);
		mCancelButton.setEnabled(false);
	}
	
	private void InitialiseUserPanelComponents()
	{
		for (int i=0; i<mLocalUserProfiles.length; i++)
		{
			mBorderRadioButtons[i].SetName(mLocalUserProfiles[i].GetUserName());

			cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;
			
			if (mLocalUserProfiles[i].IsPasswordSet())
			{
				mBorderRadioButtons[i].SetPasswordIcon(UserProfileIcons.mUserProfilePassword);
			}
			else
			{
				mBorderRadioButtons[i].SetPasswordIcon(UserProfileIcons.mUserProfileNoPassword);
			}
			if (mLocalUserProfiles[i].GetUserProfileScene() == 0)
			{
				mBorderRadioButtons[i].SetSceneIcon(UserProfileIcons.mUserProfileNoScene);					
			}
			else
			{
				mBorderRadioButtons[i].SetSceneIcon(UserProfileIcons.mUserProfileScene);
			}
			if (mLocalUserProfiles[i].IsAccountActive())
			{
				mBorderRadioButtons[i].SetActiveIcon(UserProfileIcons.mUserProfileActive);																			
			}
			else
			{
				mBorderRadioButtons[i].SetActiveIcon(UserProfileIcons.mUserProfileInActive);
			}
		}
	}
	
	
	private void InitialiseSettingsPanelComponents()
	{
		// activate the last selectec user 
		mBorderRadioButtons[mSelectedUser].SetSelected(true);

		ResetVisibleUser();
	}
	
	

	// ============================================ Panel Layout Methods ================================
	
	
	// Method call to layout the components in the Title panels
	private void LayoutTitlePanelComponents(cDL5000SystemManager DL5000SystemManager)
	{
		mTitleBarPanel.removeAll();

		mTitleBarPanel.add(mTitleLabel);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("User Profiles", DL5000SystemManager));
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mApplyButton);
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mCancelButton);
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mReturnButton);
	}
	
	
	// This is layout for the Users panel 
	private void LayoutUsersPanelComponents()
	{
		// Panel to encapsulate the radio buttons (which arent in a fully functional group)
		JPanel UsersPanel = new JPanel();
		UsersPanel.setLayout(new BoxLayout(UsersPanel, BoxLayout.Y_AXIS));
		UsersPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		UsersPanel.add(Box.createVerticalStrut(10));
		for (int i=0; i<mBorderRadioButtons.length; i++)
		{
			UsersPanel.add(mBorderRadioButtons[i]);
			UsersPanel.add(Box.createVerticalStrut(20));
		}
				
		mUsersPanel.removeAll();
		
		GridBagConstraints UsersPanelGBConst = new GridBagConstraints();
		UsersPanelGBConst.gridx = 0;
		UsersPanelGBConst.gridy = 0;
		UsersPanelGBConst.gridwidth = 1;
		UsersPanelGBConst.gridheight = 1;
		UsersPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		UsersPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		UsersPanelGBConst.insets = new Insets(0,0,5,0);
		UsersPanelGBConst.weightx = 0.5;
		UsersPanelGBConst.weighty = 0;
		mUsersPanel.add(mUsersTitleLabel, UsersPanelGBConst);

		UsersPanelGBConst.gridx = 0;
		UsersPanelGBConst.gridy = 1;
		UsersPanelGBConst.gridwidth = 1;
		UsersPanelGBConst.gridheight = 1;
		UsersPanelGBConst.fill = GridBagConstraints.BOTH;
		UsersPanelGBConst.anchor = GridBagConstraints.CENTER;
		UsersPanelGBConst.insets = new Insets(0,10,0,10);
		UsersPanelGBConst.weightx = 0.5;
		UsersPanelGBConst.weighty = 1;
		mUsersPanel.add(UsersPanel, UsersPanelGBConst);

	}
	
	
	private void LayoutSettingsPanelComponents()
	{
		mSettingsPanel.removeAll();
		
		GridBagConstraints SettingPanelGBConst = new GridBagConstraints();
		SettingPanelGBConst.gridx = 0;
		SettingPanelGBConst.gridy = 0;
		SettingPanelGBConst.gridwidth = 1;
		SettingPanelGBConst.gridheight = 1;
		SettingPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		SettingPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		SettingPanelGBConst.insets = new Insets(0,0,5,0);
		SettingPanelGBConst.weightx = 0.5;
		SettingPanelGBConst.weighty = 0;
		mSettingsPanel.add(mSettingsTitleLabel, SettingPanelGBConst);

		SettingPanelGBConst.gridx = 0;
		SettingPanelGBConst.gridy = 1;
		SettingPanelGBConst.gridwidth = 1;
		SettingPanelGBConst.gridheight = 1;
		SettingPanelGBConst.fill = GridBagConstraints.BOTH;
		SettingPanelGBConst.anchor = GridBagConstraints.CENTER;
		SettingPanelGBConst.insets = new Insets(0,10,0,10);
		SettingPanelGBConst.weightx = 0.5;
		SettingPanelGBConst.weighty = 1;
		mSettingsPanel.add(mNamePanel, SettingPanelGBConst);


	}
	
	// ============================================ Build Message Panels ================================
	
	private void CreateMessagePannels()
	{
		mNameIsNotUniqueMessagePanel = new cMessagePanel(this,
				"Invalid Username", 
				"User Names Must Be Unique.", 
				cMessagePanel.eMessageType.OK_MESSAGE,
				cMessagePanel.eMessageIcon.INFORMATION_ICON,
				mLiveManager);

		// create the pair of panels for the password not matching message
		mPasswordsDidNotMatchMessagePanel = new cMessagePanel(this,
				"Set Password Failed", 
				"Password Mismatch.\nAttempt Again?", 
				cMessagePanel.eMessageType.YES_NO_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager);

		mCurrentPasswordConfirmNotMatchMessagePanel = new cMessagePanel(this,
				"Set Password Failed", 
				"Incorrect Current Password.\nAttempt Again?", 
				cMessagePanel.eMessageType.YES_NO_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager);

		// create the message panels
		mUserDetailsChangedMessagePanel = new cMessagePanel(this,
			"User Details Changed Remotely", 
			"User Details Have Changed Remotely.\n Update?", 
			cMessagePanel.eMessageType.YES_NO_MESSAGE,
			cMessagePanel.eMessageIcon.QUESTION_ICON,
			mLiveManager);

		mCanCloseMessagePanel = new cMessagePanel(this, 
			"UserProfile Setup Warning", 
			"Save Changes ?", 
			cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE,
			cMessagePanel.eMessageIcon.WARNING_ICON,
			mLiveManager);
		
		mConfirmSaveMessagePanel = new cMessagePanel(this, 
			"User Profiles have changed", 
			"Save Changes?", 
			cMessagePanel.eMessageType.YES_NO_MESSAGE,
			cMessagePanel.eMessageIcon.WARNING_ICON,
			mLiveManager);
	}
	
	// **********************************************************************************************
	// ************************************     Message Panel Returns **************************
	// **********************************************************************************************
	
	// The Abstract base class must contain the ActOnMessageReturn code - this doesnt have to do anything but absolutely
	// necessary
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		// Both password failure messages share one handler, since both offer to retry entry.
		if (Message == mPasswordsDidNotMatchMessagePanel || Message == mCurrentPasswordConfirmNotMatchMessagePanel)
		{
			PasswordsDidNotMatchAction(ReturnFlag);
		}
		else if (Message == mNameIsNotUniqueMessagePanel)
		{
			
		}
		else if (Message == mUserDetailsChangedMessagePanel)
		{
			UserDetailsUpdated(ReturnFlag);
		}
		else if (Message == mCanCloseMessagePanel)
		{
			CanCloseAction(ReturnFlag);
		}
		else if (Message == mConfirmSaveMessagePanel)
		{
			ConfirmSave(ReturnFlag);
		}
		else 
			super.ActOnMessageReturn(Message, ReturnFlag);
	
	}

	
	private void CanCloseAction(int ReturnFlag)
	{
		switch (ReturnFlag)
		{
		case 0: // Yes
			ApplyButtonPressed();
			mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);				
			// -1 marks that no layer change is pending any more.
			mMenuLayerIndex = -1;				
			break;		
		case 1: // No
			CancelButtonPressed();
			mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);				
			mMenuLayerIndex = -1;				
			break;
		case 2: // Cancel
			break;
		default:
			break;			
		}
	}
	
	private void ConfirmSave(int ReturnFlag)
	{
		switch (ReturnFlag)
		{
		case 0: // Yes
			ApplyButtonPressed();
			break;		
		case 1: // No
			CancelButtonPressed();
			break;
		case 2: // Cancel
			break;
		default:
			break;			
		}
		mRadioButtonListener.TestDirtyStatusAndClean();
	}
	
	
	private void PasswordsDidNotMatchAction(int ReturnFlag)
	{
		switch (ReturnFlag)
		{
		case 0: // Yes
			mPasswordTextField.SpawnFirstKeyboard();
			break;		
		case 1: // No
			// do nothing as this will set the password button to be active again.
			break;
		}
		// Whether the answer was yes or no, the password keyboard is turned back on, undoing the
		// turn-off made when the message was shown.
		mPasswordTextField.SetSpawnKeyboardEnabled(true);
	}


	private void UserDetailsUpdated(int ReturnFlag)
	{
		switch (ReturnFlag)
		{
		case 0: // Yes
			SyncLocalProfilesToCurrentSetings();
			break;		
		case 1: // No
			// keep the local changes
			break;
		}
	}

	// ============================================ Access Methods ================================

	public JButton GetReturnButton()
	{
		return mReturnButton;
	}

	public JButton GetPermissionsButton()
	{
		return mPermissionsButton;
	}


	// ============================================ 	Logic methods ================================

	public cUserProfile GetSelectedProfile()
	{
		return mLocalUserProfiles[mSelectedUser];
	}
	
	/**
	 * Change the screen to be associated with a new user, remove the name keyboard if this is the title user
	 * @param UserID
	 */
	private void SetNewVisibleUser(int UserID)
	{
		// Selecting the user already shown does nothing, so fields are not reloaded over any edits
		// in progress.
		if (mSelectedUser != UserID)
		{
			// Tidy up here before changing the user
			if (mSelectedUser == 0)
			{
				mNameTextField.SetSpawnKeyboardEnabled(true);
				mNameTextField.setBorder(cUtilityMethods.CreateTextFieldBorder());
				mPermissionsButton.setVisible(true);
				mProfileActiveButton.setVisible(true);
			}

			mSelectedUser = UserID;

			ResetVisibleUser();
		}								
	}
	
	private void ResetVisibleUser()
	{
		// the title user cannot be renamed, have permissions or be deactivated
		if (mSelectedUser == 0)
		{
			mNameTextField.SetSpawnKeyboardEnabled(false);
			mNameTextField.setBorder(null);
			mPermissionsButton.setVisible(false);
			mProfileActiveButton.setVisible(false);
		}
	
		String Name = mLocalUserProfiles[mSelectedUser].GetUserName();
		// The name is trimmed for display only, while the profile keeps the untrimmed name.
		// cNameTextFieldListener compares against the untrimmed name, so a name with padding
		// differs from the field text.
		mNameTextField.SetText(Name.trim());
		mCommentTextArea.SetText(mLocalUserProfiles[mSelectedUser].GetUserComment());
		mPasswordTextField.PasswordSet(mLocalUserProfiles[mSelectedUser].IsPasswordSet(),
			mLocalUserProfiles[mSelectedUser].GetEncryptedPassword());

		// because the title logon cannot be set the password text field if it isnt already set
		mPasswordTextField.AdminPasswordSet(mLocalUserProfiles[0].IsPasswordSet(), 
				mLocalUserProfiles[0].GetEncryptedPassword());

		{
			// work out the status of the user active switch
			if (mLocalUserProfiles[mSelectedUser].IsAccountActive())
			{
				// The switch is ON when the account is inactive and OFF when it is active, which
				// is the reverse of the account flag. Changing one side alone flips what the user
				// sees.
				mProfileActiveButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
			}
			else
			{
				mProfileActiveButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
			}
		}
		
		SetComboSelectedIndex(mLocalUserProfiles[mSelectedUser].GetUserProfileScene());
	}
	  
	
	public void SetComboSelectedIndex(int Index)
	{
		if (mSceneCombobox != null)
		{		
			 try
			 {
				 // Only the upper bound is checked; a negative index reaches setSelectedIndex,
				 // which throws IllegalArgumentException and is caught below, leaving the
				 // selection unchanged.
				 if (mSceneCombobox.getItemCount() > Index)
				 {
				 	 mSceneCombobox.setSelectedIndex(Index);
				 }
				 else
				 {
				 	 mSceneCombobox.setSelectedIndex(0);
				 }
			 }
			 catch(IllegalArgumentException IllegalArg)
			 {
				 if (mTraceManager != null)
				 {
					 mTraceManager.TraceError("User Profile Scene number is out of ranage" +
				 	 IllegalArg.getMessage());
				 }
			 }

		}
	}
	
	public void PatchNameChanged()
	{
		final DefaultComboBoxModel NewModel = new DefaultComboBoxModel();

		// this is an expensive way of doing this - the whole list is rebuilt on every change
		NewModel.addElement("No User Scene");
		
		int[] PatchOrder = mLiveManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy();
		for (int PatchCount = 0; PatchCount<250; PatchCount++)
		{
			// Combo index N holds scene N: entry 0 is "No User Scene" and entry k+1 names the
			// patch at PatchOrder[k], whose meta data is looked up one-based. For example
			// PatchOrder[0] = 4 gives item 1 labelled "1) " plus the name of patch 5. The loop
			// assumes GetPatchOrderCopy returns at least 250 entries.
			NewModel.addElement( (PatchCount+1) +") "+mPatchNameDescriptionManager.GetPatchMetaData(PatchOrder[PatchCount]+1).mPatchName);
		}
		
		// refill the combo box on the event dispatch thread
		SwingUtilities.invokeLater(new Runnable() 
		{
			public void run() 
			{
				// This runs later on the event dispatch thread, so the window may have been
				// destructed after the list was built; without this check it would touch a
				// torn-down combo box.
				if (HaveWeBeenDestroyedYet())
				{
					return;
				}
				
				// The item listener is detached while the items are replaced, so the SELECTED
				// events fired by removeAllItems and addItem do not reach
				// SetCurrentUserProfileScene and mark the profiles dirty.
				mSceneCombobox.removeItemListener(mComboBoxListener);
				mSceneCombobox.removeAllItems();
				for (int ListCount = 0; ListCount<NewModel.getSize(); ListCount++)
				{
					mSceneCombobox.addItem(NewModel.getElementAt( ListCount) );
				}				
				// Rebuilding the list loses the selection, so the selected user's stored scene is
				// re-applied before the listener is attached again.
				ResetVisibleUser();
				mSceneCombobox.addItemListener(mComboBoxListener);
			}	
		});
	}
	
	/**
	 * Update the user profile to add a new scene based on the combo box's current value
	 */
	public void SetCurrentUserProfileScene()
	{
		cUserProfile CurrentProfile = GetSelectedProfile();
		if (CurrentProfile != null)
		{			
			cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;
			int SelectionIndex = mSceneCombobox.getSelectedIndex();
			
			// if nothing needs to change then disable the apply and cancel buttons
			if (CurrentProfile.GetUserProfileScene() == SelectionIndex)
			{
				// these buttons must be disabled as there has been no change
				mApplyButton.setEnabled(false);
				mCancelButton.setEnabled(false);
				
			}   else  {
				
				// a returned scene of 0 means no scene is set
				int ChangeSceneStatus = CurrentProfile.SetUserProfileScene(SelectionIndex);
				// then deal with the buttons here
				switch (ChangeSceneStatus)
				{
				case 0:
					mBorderRadioButtons[mSelectedUser].SetSceneIcon(UserProfileIcons.mUserProfileNoScene);					
					break;
				default:
					mBorderRadioButtons[mSelectedUser].SetSceneIcon(UserProfileIcons.mUserProfileScene);
					break;		
				}
				// the user profiles have changed
				mApplyButton.setEnabled(true);
				mCancelButton.setEnabled(true);

			}

		}
	}
	

	// ******** Dirty Code ************* Dirty Code ************* Dirty Code **********
	// ******** Dirty Code ************* Dirty Code ************* Dirty Code **********
	// override of the base class
	@Override
	public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex)
	{
		// The Apply button's enabled state is the dirty flag for the whole screen. Every edit
		// handler enables Apply and Cancel together, and a sync turns both off.
		if (mApplyButton.isEnabled())
		{
			// remember the menu handler and layer index because this is needed by the message
			// handler on return

			mMenuLayerIndex = MenuLayerIndex;
			mParentMenuHandler = ParentMenuHandler;

			// Function needs to display a message asking if the user wants to apply or cancel
			DisplayThisMessage(mCanCloseMessagePanel);
		}
		else
		{
			ParentMenuHandler.ChangeLayerNow(MenuLayerIndex);
		}	
	}
	
	private void ApplyButtonPressed()
	{
		// These guards make Apply and Cancel do nothing when there is nothing to save, so the
		// message handlers can call them whatever the state.
		if (mApplyButton.isEnabled())
		{
			mApplyButton.setEnabled(false);
			mCancelButton.setEnabled(false);
			// The local working copies are handed to the profile manager as one set of eight.
			mLiveManager.GetUserProfileManager().SetUserProfiles(mLocalUserProfiles);
		}
	}
	
	private void CancelButtonPressed()
	{
		if (mCancelButton.isEnabled())
		{
			SyncLocalProfilesToCurrentSetings();
		}
	}
	
	
		
	
	// **********************************************************************************************
	// **********Listeners are below here ********************************************
	// **********************************************************************************************
	
	private cRadioButtonListener mRadioButtonListener;

	private class cRadioButtonListener implements ActionListener
	{
		private boolean DirtyStatus = false;
		private int ListItemToSelectWhenClean;
			
		@Override
		public void actionPerformed(ActionEvent e) 
		{						
			// here check the dirty status to ask if changes should be saved
			if (mApplyButton.isEnabled())
			{
				// this message returns (if necessary) and allows the return of the initial state
				DisplayThisMessage(mConfirmSaveMessagePanel);
				DirtyStatus = true;
			}
			
			// Now the new user selection which will be clean... or not
			if (mBorderRadioButtons == null)
			{
				return;
			}

			for (int i=0; i < mBorderRadioButtons.length; i++)
			{	
				if (mBorderRadioButtons[i] == null)
				{
					continue;
				}
				
				if ( mBorderRadioButtons[i].IsSetSelected() )
				{
					if (i != mSelectedUser)
					{
						// flag for selection 
						ListItemToSelectWhenClean = i;

						// determine visibility
						if (AreAnyPopupsActive(cUserProfilesWin.this))
						{
							// if there is a popup active. This dialog can only be cancelled
							// so cant select a new item at the moment
							mBorderRadioButtons[mSelectedUser].SetSelected(true);
						}
						else
						{
							SetNewVisibleUser(i);
						}
					}					
					break;
				}				
			}	
		}
		
		
		/**
		 * Called after the confirm-save message returns with any answer. Only then does the
		 * remembered user become visible, so Apply or Cancel works on the old user's data first.
		 */
		public void TestDirtyStatusAndClean()
		{	
			// set this here other wise the radio button containing screen can be cancelled
			if (DirtyStatus)
			{
				SetNewVisibleUser(ListItemToSelectWhenClean);
				// Re-selecting is needed because the button was reset to the old user while the
				// popup was open.
				mBorderRadioButtons[ListItemToSelectWhenClean].SetSelected(true);
			}
			
			DirtyStatus = false;			
		}
	}

	
	private class cNameTextFieldListener implements ChangeListener
	{

		@Override
		public void stateChanged(ChangeEvent arg0)
		{
			if (mNameTextField == null)
			{
				return;
			}
			
			// A name equal to another user's name is refused and the field is put back to the
			// stored name. Names must be unique across all eight profiles, and the comparison is
			// case-sensitive.
			if (!mLocalUserProfiles[mSelectedUser].GetUserName().equals(mNameTextField.getText()))
			{
				String NewName = mNameTextField.getText();
				// Test the name is unique
				for (int i=0; i<mLocalUserProfiles.length; i++)
				{
					if (i != mSelectedUser)
					{
						if (mLocalUserProfiles[i].GetUserName().equals(NewName))
						{
							mNameTextField.SetText(mLocalUserProfiles[mSelectedUser].GetUserName());
							DisplayThisMessage(mNameIsNotUniqueMessagePanel);
							return; 
						}
					}
				}
				
				mLocalUserProfiles[mSelectedUser].SetUserName(NewName);
				mBorderRadioButtons[mSelectedUser].SetName(NewName);
				mApplyButton.setEnabled(true);
				mCancelButton.setEnabled(true);
			}
		}
	}
	
	private class cPasswordTextFieldListener implements ChangeListener
	{

		@Override
		public void stateChanged(ChangeEvent ChangeEvent)
		{
			if (ChangeEvent.getSource() != mPasswordTextField)
			{
				return;
			}
			
			if (mPasswordTextField == null)
			{
				return;
			}
			
			// PASSWORD_STATE_CHANGED_PASSWORD is the only state that writes to the profile. The
			// confirm-failed and mismatch states show a retry prompt and turn off the keyboard
			// until PasswordsDidNotMatchAction turns it on again.
			switch( mPasswordTextField.GetWasPasswordSet())
			{
			case PASSWORD_STATE_IDLE:
				break; // this state change can be ignored
			case PASSWORD_STATE_CONFIRM_PASSWORD:
				if (mTraceManager != null)
				{
					mTraceManager.TraceError("User Profile Password State (Confirm Password) is not legitmiate");
				}
				break;

			case PASSWORD_STATE_FIRST_ENTRY:
				break;
				
			case PASSWORD_STATE_CONFIRM_FAILED: // this consumed the following message return
				// The keyboard is turned off only if the message was actually shown; otherwise
				// nothing would ever turn it back on.
				if (DisplayThisMessage(mCurrentPasswordConfirmNotMatchMessagePanel))
				{
					mPasswordTextField.SetSpawnKeyboardEnabled(false);
				}
				break;
				
			case PASSWORD_STATE_SECOND_ENTRY:
				if (mTraceManager != null)
				{
					mTraceManager.TraceError("User Profile Password State (Second Entry) is not legitmiate");
				}
				break;
				
			case PASSWORD_STATE_CHANGED_PASSWORD:
				// If SetEncryptedPassword returns false, the profile, the icon and the dirty state
				// are all left unchanged.
				if (mLocalUserProfiles[mSelectedUser].SetEncryptedPassword(mPasswordTextField.GetCurrentPassword() ))
				{
					cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;
					if (mLocalUserProfiles[mSelectedUser].IsPasswordSet())
					{
						mBorderRadioButtons[mSelectedUser].SetPasswordIcon(UserProfileIcons.mUserProfilePassword);		
						mPasswordTextField.PasswordSet(true, mLocalUserProfiles[mSelectedUser].GetEncryptedPassword());
					}
					else
					{
						mBorderRadioButtons[mSelectedUser].SetPasswordIcon(UserProfileIcons.mUserProfileNoPassword);
						mPasswordTextField.PasswordSet(false, mLocalUserProfiles[mSelectedUser].GetEncryptedPassword());
					}
					mApplyButton.setEnabled(true);
					mCancelButton.setEnabled(true);
				}				
				break;

			default:
				if (DisplayThisMessage(mPasswordsDidNotMatchMessagePanel))
				{
					mPasswordTextField.SetSpawnKeyboardEnabled(false);
				}				
				break;
			}
		}
		
	}
	
	private class cCommentTextAreaListener implements ChangeListener
	{

		@Override
		public void stateChanged(ChangeEvent arg0)
		{
			if (mCommentTextArea == null || mCommentTextArea.getText() == null)
			{
				return;
			}
			
			if (!mLocalUserProfiles[mSelectedUser].GetUserComment().equals(mCommentTextArea.getText()))
			{
				mLocalUserProfiles[mSelectedUser].SetUserComment(mCommentTextArea.getText());
				mApplyButton.setEnabled(true);
				mCancelButton.setEnabled(true);
			}
		}
	}

	
	private class cActivateAccountButtonAdapter extends MouseAdapter
	{
		@Override public void mouseReleased(MouseEvent e)
		{
			cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;

			// Toggles the local profile only; the change is sent when Apply is pressed.
			if (mLocalUserProfiles[mSelectedUser].IsAccountActive())
			{
				mLocalUserProfiles[mSelectedUser].SetAccountActive(false);
				mProfileActiveButton.SetText("Activate");
				mBorderRadioButtons[mSelectedUser].SetActiveIcon(UserProfileIcons.mUserProfileInActive);
			}
			else
			{
				mLocalUserProfiles[mSelectedUser].SetAccountActive(true);
				mProfileActiveButton.SetText("Deactivate");
				mBorderRadioButtons[mSelectedUser].SetActiveIcon(UserProfileIcons.mUserProfileActive);
			}
			
			mApplyButton.setEnabled(true);
			mCancelButton.setEnabled(true);			
		}							
	}
	
	private class cApplyButtonAdapter extends MouseAdapter
	{
		@Override public void mouseReleased(MouseEvent e)
		{
			ApplyButtonPressed();
		}							
	}

	private class cCancelButtonAdapter extends MouseAdapter
	{
		@Override public void mouseReleased(MouseEvent e)
		{
			CancelButtonPressed();
		}							
	}
	

	

	
	
	private class cUserDetailsChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e) 
		{
			// Remote changes are applied at once only when there are no local edits. Otherwise the
			// user chooses, and answering Yes throws the local edits away.
			if (mApplyButton.isEnabled() || mCancelButton.isEnabled())
			{
				// changes have been made, display a dialog
				DisplayThisMessage(mUserDetailsChangedMessagePanel);
			}
			else
			{			
				// If nothing has been done
				SyncLocalProfilesToCurrentSetings();
			}
		}		
	}
	
	
	
	
//***************************************************************************		
	
	private class cSceneComboBoxListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{			
 			// Only SELECTED events are acted on, so a change of selection, which also fires a
 			// DESELECTED event, updates the profile once.
 			if (e.getSource() == mSceneCombobox)
			{
				if ( e.getStateChange() == ItemEvent.SELECTED)
				{			
					SetCurrentUserProfileScene();
				}
			}
		}

		/**
		 * Both arguments are ignored; the scene is always taken from the combo box's current
		 * selection.
		 */
		public void SetSelectedItemAndIndex(cMixConfigurationSettings.eChannelStripType ChannelType, int index) 
		{
			SetCurrentUserProfileScene();
		}

		public void CheckSelectionChanged() 
		{
			SetCurrentUserProfileScene();			
		}
		
	}
	
	public class cPatchMetaDataChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e) 
		{
			PatchNameChanged();
		} 
	}
	
	private class cPatchOrderChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e) 
		{
			PatchNameChanged();
		} 
	}
	
	
}
