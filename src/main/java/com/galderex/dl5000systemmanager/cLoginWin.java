/*
 * Builds the user-login screen, with a title bar holding a Return button, a column of up to eight
 * user-profile radio buttons, and a details column for the chosen user's name, password, comment
 * and optional scene. The constructor creates the panels and components, fills them from the user
 * profile manager, builds the popups and installs listeners, and only then lays everything out.
 * Picking a radio button changes mSelectedUser and refreshes the details column. Releasing Login
 * checks the password, may ask to confirm a scene recall, then sets the current user, unlocks the
 * surface, recalls the scene and signals success through mLoginOkButton. Popup answers come back
 * through ActOnMessageReturn, and profile-change events rebuild both columns.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cEncryption;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJKeyboardPasswordTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextArea;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cPatchIntermediateManager;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iPatchNameDescriptionManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cLoginWin extends cScreenModeWindowBase {

	// =================================================================================================================
	// DL5000 system manger main reference
	//

	private cDL5000SystemManager mDL5000SystemManager;

	// =================================================================================================================
	// Shared resource references
	//

	private cDL5000ButtonImages mSMButtonImages;

	// =================================================================================================================
	// Font resources
	//

	private cFontManager mFontManager;

	// =================================================================================================================
	// Title bar panel components
	//

	private cJPanelImageBorder mTitleBarPanel;
	/**
	 * Fixed-size bordered containers, 365x508 for users and 420x508 for details, created in
	 * CreateBackgroundImagePanelLayer and filled by the Layout methods.
	 */
	private cJPanelImageBorder mUsersPanel;
	private cJPanelImageBorder mDetailsPanel;

	private cJLabel mTitleLabel;
	private cJButton mReturnButton;

	// =================================================================================================================
	// User panel components
	//

	private cJLabel mUsersTitleLabel;
	/**
	 * One button per user profile slot, so the array index is the profile index that mSelectedUser
	 * and the profile manager use.
	 */
	private cUserProfileRadioBtn[] mBorderRadioButtons;

	// =================================================================================================================
	// Details panel components
	//

	private cJLabel mDetailsTitleLabel;

	private cJLabel mNameLabel;
	private cJTextFieldBase mNameTextField;

	/**
	 * Single vertical column that holds every detail row plus the Login and Power Down buttons,
	 * not just the name.
	 */
	private JPanel mNamePanel;

	private cJLabel mPasswordLabel;
	/**
	 * Shown in place of mPasswordTextField when the selected profile has no password;
	 * ResetVisibleUser keeps exactly one of the two visible.
	 */
	private cJTextFieldBase mNoPasswordSetTextField;
	private cJKeyboardPasswordTextField mPasswordTextField;

	private cJLabel mCommentLabel;
	private cJTextArea mCommentTextArea;

	// =================================================================================================================
	// Common components
	//

	private cJButton mLoginButton;
	private cJButton mPowerDownButton;
	/**
	 * Never added to any panel; callers get it through GetLoginOkButton and listen on it, and
	 * PerformLogin passes it to SpoofMouseEvent to report a completed login.
	 */
	private JButton mLoginOkButton;

	// =================================================================================================================
	// Login details level members
	//

	private cJLabel mSceneLabel;
	private cJTextFieldBase mSceneTextField;

	// =================================================================================================================
	// Internal state members
	//

	private int mSelectedUser = 0;

	/**
	 * Kept so UnresgisterListeners can remove the same instance it added; stays null when no
	 * profile manager existed at construction and is reset to null after removal.
	 */
	private cUserDetailsChangeListener mUserDetailsChangeListener;

	/**
	 * Set by Initialise and read by ResetVisibleUser to decide whether the scene row is shown.
	 */
	private boolean mSceneLogin;

	// =================================================================================================================
	// Modal popup panel members
	//

	private cMessagePanel mCanCloseMessagePanel;
	private cMessagePanel mPasswordsDidNotMatchMessagePanel;
	private cMessagePanel mConfirmPowerDownMessagePanel;
	/**
	 * OK_CANCEL popup; a ReturnFlag of 0 goes on to PerformLogin, and any other value leaves the
	 * current user unchanged.
	 */
	private cMessagePanel mConfirmLogonAndSceneRecallPanel;

	// =================================================================================================================
	// Constructor
	//

	public cLoginWin(cDL5000SystemManager DL5000SystemManager) {
		// mImageManager, mLiveManager and mBorderRepository are inherited and read straight after
		// this, so the base constructor must have set them.
		super(new GridBagLayout(), DL5000SystemManager);

		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		mDL5000SystemManager = DL5000SystemManager;

		mSMButtonImages = mImageManager.mDL5000ButtonImages;
		mFontManager = mLiveManager.GetFontManager();

		CreateBackgroundImagePanelLayer();

		CreateTitlePanelComponents();
		CreateUsersPanelComponents();
		CreateDetailsPanelComponents();

		// These must run after the Create methods because they write into the radio buttons and
		// text fields; the details step also selects the current user's button.
		InitialiseUserPanelComponents();
		InitialiseDetailsPanelComponents();

		mPasswordsDidNotMatchMessagePanel = new cMessagePanel(this, "Login Failed", "The supplied password was incorrect.", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON,
				mLiveManager);

		mCanCloseMessagePanel = new cMessagePanel(this, "User not changed Warning", "Current user unchanged", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

		mConfirmLogonAndSceneRecallPanel = new cMessagePanel(this, "Scene Recall Warning", "This user profile login will\nRecall a Scene, Continue ?", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager);

		// The array order defines ReturnFlag in PowerDownAction: 0 powers down, 1 reboots, and 2
		// (Cancel) matches no case, so nothing happens.
		final String[] PowerDownConfirmationOptions = { "Power Down Surface", "Reboot Touch Screen", "Cancel" };

		mConfirmPowerDownMessagePanel = new cMessagePanel(this, "Confirm", "Power down Surface or\nReboot Touch Screen?", cMessagePanel.eMessageType.CUSTOM_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON,
				PowerDownConfirmationOptions, mLiveManager);

		// Listeners need mBorderRadioButtons and mLoginButton to exist. Layout comes last so the
		// users column only holds buttons for accounts already marked active.
		InstalListeners();

		LayoutTitlePanelComponents();
		LayoutUsersPanelComponents();
		LayoutDetailsPanelComponents();
	}

	// =================================================================================================================
	// Standard cScreenModeBase methods
	//

	public void Destruct() {
		// The profile listener is removed before base teardown so the manager stops calling into
		// this window.
		UnresgisterListeners();

		super.Destruct();
	}

	private void UnresgisterListeners() {
		// Both checks make a second call do nothing, since the listener field is cleared after
		// removal.
		if (mDL5000SystemManager.GetUserProfileManager() != null && mUserDetailsChangeListener != null) {
			mDL5000SystemManager.GetUserProfileManager().RemoveUserDetailsChangedListener(mUserDetailsChangeListener);
			mUserDetailsChangeListener = null;
		}
	}

	private void InstalListeners() {
		// With no profile manager, no profile listener is added, but the radio and login listeners
		// below are still installed.
		if (mDL5000SystemManager.GetUserProfileManager() != null) {
			mUserDetailsChangeListener = new cUserDetailsChangeListener();

			mDL5000SystemManager.GetUserProfileManager().AddUserDetailsChangedListener(mUserDetailsChangeListener);
		}

		// One listener serves all buttons; it scans the array for the selected button rather than
		// reading the event source.
		cRadioButtonListener RadioButtonListener = new cRadioButtonListener();

		for (int i = 0; i < mBorderRadioButtons.length; i++) {
			mBorderRadioButtons[i].AddActionListener(RadioButtonListener);
		}

		// Login reacts to mouse release through an adapter, not to an ActionListener.
		mLoginButton.addMouseListener(new cLoginButtonAdapter());
	}

	// =================================================================================================================
	// GUI setup methods
	//

	private void CreateBackgroundImagePanelLayer() {
		final Dimension UsersSize = new Dimension(365, 508);
		final Dimension DetailsSize = new Dimension(420, 508);

		mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
		mUsersPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, UsersSize);
		mDetailsPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, DetailsSize);

		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

		// Add the above to constraint panel
		final GridBagConstraints GBConst = new GridBagConstraints();

		// Grid: the title bar spans both columns of row 0; users sit at (0,1) with a 5 px right
		// gap and details at (1,1).
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(4, 0, 5, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mTitleBarPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 5);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mUsersPanel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mDetailsPanel, GBConst);
	}

	private void CreateTitlePanelComponents() {
		mTitleLabel = new cJLabel("USER LOGIN", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		mTitleLabel.setOpaque(false);

		mReturnButton = new cJButton("Return", mSMButtonImages.mLargePressActivated, mFontManager);
	}

	private void CreateUsersPanelComponents() {

		mUsersTitleLabel = new cJLabel("Users", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		// Fixed at eight; InitialiseUserPanelComponents and LayoutUsersPanelComponents loop to a
		// literal 8, so all three must change together.
		final int NumberOfUsers = 8;

		// Puts the eight inner radio buttons in one group, so at most one is selected at a time.
		ButtonGroup mButtonGroup = new ButtonGroup();
		mBorderRadioButtons = new cUserProfileRadioBtn[NumberOfUsers];

		cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;

		for (int i = 0; i < NumberOfUsers; i++) {
			// Every button starts with blank text and the inactive, password and scene icons;
			// InitialiseUserPanelComponents sets real names and icons for active profiles.
			cUserProfileRadioBtn UserProfileRadioBtn = new cUserProfileRadioBtn("", null, mBorderRepository.mRadioBtn3DPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, new Dimension(300, 38), mFontManager);

			UserProfileRadioBtn.SetActiveIcon(UserProfileIcons.mUserProfileInActive);
			UserProfileRadioBtn.SetPasswordIcon(UserProfileIcons.mUserProfilePassword);
			UserProfileRadioBtn.SetSceneIcon(UserProfileIcons.mUserProfileScene);

			mButtonGroup.add(UserProfileRadioBtn.GetRadioButton());

			mBorderRadioButtons[i] = UserProfileRadioBtn;
		}
	}

	private void CreateDetailsPanelComponents() {
		cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;

		mDetailsTitleLabel = new cJLabel("Details", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

		// Name Fields
		mNameLabel = new cJLabel("Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mNameLabel.setAlignmentX(0.5f);
		mNameTextField = new cJTextFieldBase("", JTextField.CENTER, mFontManager);
		mNameTextField.setAlignmentX(0.5f);
		mNameTextField.setBorder(null);
		mNameTextField.SetRigidSize(250, 35);

		// The null layout is replaced at once, because BoxLayout needs the panel reference passed
		// in.
		mNamePanel = new JPanel(null);
		mNamePanel.setLayout(new BoxLayout(mNamePanel, BoxLayout.Y_AXIS));
		mNamePanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		mNamePanel.add(Box.createVerticalStrut(20));
		mNamePanel.add(mNameLabel);
		mNamePanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mNamePanel.add(mNameTextField);

		// Password components
		mPasswordLabel = new cJLabel("Password", UserProfileIcons.mUserProfilePasswordSm, SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mPasswordLabel.setAlignmentX(0.5f);
		mPasswordLabel.setVerticalTextPosition(SwingConstants.CENTER);
		mPasswordLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		mNoPasswordSetTextField = new cJTextFieldBase("  ++ No password set ++  ", JTextField.CENTER, mFontManager);
		mNoPasswordSetTextField.setBorder(null);
		mNoPasswordSetTextField.SetRigidSize(250, 35);

		mNamePanel.add(Box.createVerticalStrut(20));
		mNamePanel.add(mPasswordLabel);
		mNamePanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mNamePanel.add(mNoPasswordSetTextField);

		// The keyboard is titled with the label text "Password"; the same 16 is passed to
		// cEncryption.EncryptPassword when the login is checked.
		mPasswordTextField = new cJKeyboardPasswordTextField(this, new cStringKeyboard(this, mPasswordLabel.getText(), 16, false, false, ciLiveIdentity.CHAR_SET_USER_PROFILE_PASSWORD,
				false, mDL5000SystemManager), mFontManager);
		mPasswordTextField.putClientProperty("Mouse Redirecton Enabled", true);
		mPasswordTextField.SetRigidSize(250, 35);

		mNamePanel.add(mPasswordTextField);

		// Comment components
		mCommentLabel = new cJLabel("Comment", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mCommentLabel.setAlignmentX(0.5f);
		mCommentTextArea = new cJTextArea(mFontManager);
		mCommentTextArea.setAlignmentX(0.5f);
		mCommentTextArea.SetRigidSize(250, 50);

		JPanel CommentLabelPanel = new JPanel();
		CommentLabelPanel.setLayout(new BoxLayout(CommentLabelPanel, BoxLayout.Y_AXIS));
		CommentLabelPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		CommentLabelPanel.add(mCommentLabel);
		CommentLabelPanel.add(Box.createVerticalGlue());

		mNamePanel.add(Box.createVerticalStrut(20));
		mNamePanel.add(mCommentLabel);
		mNamePanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mNamePanel.add(mCommentTextArea);

		mSceneLabel = new cJLabel("Scene", UserProfileIcons.mUserProfileSceneIcon, SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mSceneLabel.setAlignmentX(0.5f);
		mSceneLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		mSceneLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		mSceneTextField = new cJTextFieldBase("", JTextField.CENTER, mFontManager);
		mSceneTextField.setAlignmentX(0.5f);
		mSceneTextField.setBorder(null);
		mSceneTextField.SetRigidSize(250, 35);

		mNamePanel.add(Box.createVerticalStrut(14));
		mNamePanel.add(mSceneLabel);
		mNamePanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
		mNamePanel.add(mSceneTextField);

		// Login button
		mLoginButton = new cJButton("Login", mSMButtonImages.mLarge, mFontManager);
		mLoginButton.setAlignmentX(0.5f);

		mNamePanel.add(Box.createVerticalStrut(30));
		mNamePanel.add(mLoginButton);

		// Power down button
		mPowerDownButton = new cJButton("Power Down", mSMButtonImages.mLarge, mFontManager);
		mPowerDownButton.setAlignmentX(0.5f);
		mPowerDownButton.addMouseListener(new cPowerDownButtonAdapter());
		// Hidden until Initialise is called with Visible false, which shows it and hides Return.
		mPowerDownButton.setVisible(false);

		mNamePanel.add(Box.createVerticalStrut(30));
		mNamePanel.add(mPowerDownButton);

		// Login OK button
		mLoginOkButton = new JButton();

		// Passed through RemoveAllMouseListeners before any caller can reach it via
		// GetLoginOkButton.
		RemoveAllMouseListeners(mLoginOkButton);
	}

	private void InitialiseUserPanelComponents() {
		cUserProfileIcons UserProfileIcons = mImageManager.mUserProfileIcons;

		// Without a manager the buttons keep their blank creation-time text and icons.
		if (mDL5000SystemManager.GetUserProfileManager() == null) {
			return;
		}

		// Inactive slots are skipped entirely, keeping earlier text and icons;
		// LayoutUsersPanelComponents also leaves them out of the column.
		for (int i = 0; i < 8; i++) {
			cUserProfile UserProfile = mDL5000SystemManager.GetUserProfileManager().GetUserProfile(i);
			cUserProfileRadioBtn RadioBtn = mBorderRadioButtons[i];

			if (UserProfile.IsAccountActive()) {
				mBorderRadioButtons[i].SetName(UserProfile.GetUserName());

				if (UserProfile.IsPasswordSet()) {
					RadioBtn.SetPasswordIcon(UserProfileIcons.mUserProfilePassword);
				} else {
					RadioBtn.SetPasswordIcon(UserProfileIcons.mUserProfileNoPassword);
				}

				// Scene number 0 means no scene, the same value GetStageBoxPatchName turns into
				// "None".
				if (UserProfile.GetUserProfileScene() == 0) {
					RadioBtn.SetSceneIcon(UserProfileIcons.mUserProfileNoScene);
				} else {
					RadioBtn.SetSceneIcon(UserProfileIcons.mUserProfileScene);
				}

				if (UserProfile.IsAccountActive()) {
					RadioBtn.SetActiveIcon(UserProfileIcons.mUserProfileActive);
				} else {
					RadioBtn.SetActiveIcon(UserProfileIcons.mUserProfileInActive);
				}

				// This ends up holding the last active profile's scene.
				// InitialiseDetailsPanelComponents runs next in both the constructor and the
				// change listener, and it replaces this with the selected user's value or
				// "Undefined".
				mSceneTextField.SetText(GetStageBoxPatchName(UserProfile.GetUserProfileScene()));
			}
		}
	}

	/**
	 * Maps a scene number to display text. For example, 0 gives "None", 12 gives "12) " followed
	 * by that patch's name, and 300 or a missing manager gives "Undefined". Only 1 to 250 are
	 * looked up.
	 */
	private String GetStageBoxPatchName(int Index) {
		if (Index == 0) {
			return "None";
		} else if (mLiveManager != null) {
			iPatchNameDescriptionManager PatchNameDescriptionManager = mLiveManager.GetPatchNameDescriptionManager();

			if (PatchNameDescriptionManager != null && Index >= 1 && Index <= 250) {
				return String.format("%d) %s", Index, PatchNameDescriptionManager.GetPatchMetaData(Index).mPatchName);
			}
		}

		return "Undefined";
	}

	/**
	 * Returns true once the recall is handed to the patch manager and false when either manager is
	 * missing; PerformLogin ignores the result.
	 */
	private boolean RecallScene(int Index) {
		if (mLiveManager != null) {
			cPatchIntermediateManager PatchIntermediateManager = mLiveManager.GetPatchIntermediateManager();

			if (PatchIntermediateManager != null) {
				PatchIntermediateManager.RecallPatch(Index);

				return true;
			}
		}

		return false;
	}

	/**
	 * Resyncs the view to the logged-in user and refreshes the details. With no manager,
	 * mSelectedUser keeps its old value. The current user index must lie in 0 to 7 or the array
	 * access throws.
	 */
	private void InitialiseDetailsPanelComponents() {
		if (mDL5000SystemManager.GetUserProfileManager() != null) {
			mSelectedUser = mDL5000SystemManager.GetUserProfileManager().GetCurrentUser();
		}

		mBorderRadioButtons[mSelectedUser].SetSelected(true);
		ResetVisibleUser();
	}

	// =================================================================================================================
	// GUI layout methods
	//

	private void LayoutTitlePanelComponents() {
		// Clearing first makes each Layout method safe to repeat; LayoutUsersPanelComponents is
		// re-run from the profile change listener.
		mTitleBarPanel.removeAll();

		mTitleBarPanel.add(mTitleLabel);

		mTitleBarPanel.add(Box.createHorizontalGlue());

		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("User Profiles", mDL5000SystemManager));

		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));

		mTitleBarPanel.add(mReturnButton);
	}

	private void LayoutUsersPanelComponents() {
		// A fresh inner column is built on each call. Each active profile's button is followed by
		// a 20 px strut, and the closing glue pushes the list to the top.
		JPanel UsersPanel = new JPanel();
		UsersPanel.setLayout(new BoxLayout(UsersPanel, BoxLayout.Y_AXIS));
		UsersPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		UsersPanel.setAlignmentX(0.5f);

		UsersPanel.add(Box.createVerticalStrut(10));

		if (mDL5000SystemManager.GetUserProfileManager() != null) {
			for (int i = 0; i < 8; i++) {
				if (mDL5000SystemManager.GetUserProfileManager().GetUserProfile(i).IsAccountActive()) {
					UsersPanel.add(mBorderRadioButtons[i]);
					UsersPanel.add(Box.createVerticalStrut(20));
				}
			}
		}

		UsersPanel.add(Box.createVerticalGlue());

		mUsersPanel.removeAll();

		GridBagConstraints UsersPanelGBConst = new GridBagConstraints();

		// The title row gets no vertical weight, and the row below gets weighty 1, so the button
		// column takes all remaining height.
		UsersPanelGBConst.gridx = 0;
		UsersPanelGBConst.gridy = 0;
		UsersPanelGBConst.gridwidth = 1;
		UsersPanelGBConst.gridheight = 1;
		UsersPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		UsersPanelGBConst.anchor = GridBagConstraints.NORTHWEST;
		UsersPanelGBConst.insets = new Insets(0, 0, 5, 0);
		UsersPanelGBConst.weightx = 0.5;
		UsersPanelGBConst.weighty = 0;
		mUsersPanel.add(mUsersTitleLabel, UsersPanelGBConst);

		UsersPanelGBConst.gridx = 0;
		UsersPanelGBConst.gridy = 1;
		UsersPanelGBConst.gridwidth = 1;
		UsersPanelGBConst.gridheight = 1;
		UsersPanelGBConst.fill = GridBagConstraints.BOTH;
		UsersPanelGBConst.anchor = GridBagConstraints.CENTER;
		UsersPanelGBConst.insets = new Insets(0, 10, 0, 10);
		UsersPanelGBConst.weightx = 0.5;
		UsersPanelGBConst.weighty = 1;
		mUsersPanel.add(UsersPanel, UsersPanelGBConst);
	}

	private void LayoutDetailsPanelComponents() {
		mDetailsPanel.removeAll();

		GridBagConstraints SettingPanelGBConst = new GridBagConstraints();

		// Same two-row pattern as the users panel: a fixed title row, then mNamePanel filling the
		// rest.
		SettingPanelGBConst.gridx = 0;
		SettingPanelGBConst.gridy = 0;
		SettingPanelGBConst.gridwidth = 1;
		SettingPanelGBConst.gridheight = 1;
		SettingPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		SettingPanelGBConst.anchor = GridBagConstraints.NORTHWEST;
		SettingPanelGBConst.insets = new Insets(0, 0, 5, 0);
		SettingPanelGBConst.weightx = 0.5;
		SettingPanelGBConst.weighty = 0;
		mDetailsPanel.add(mDetailsTitleLabel, SettingPanelGBConst);

		SettingPanelGBConst.gridx = 0;
		SettingPanelGBConst.gridy = 1;
		SettingPanelGBConst.gridwidth = 1;
		SettingPanelGBConst.gridheight = 1;
		SettingPanelGBConst.fill = GridBagConstraints.BOTH;
		SettingPanelGBConst.anchor = GridBagConstraints.CENTER;
		SettingPanelGBConst.insets = new Insets(0, 10, 0, 10);
		SettingPanelGBConst.weightx = 0.5;
		SettingPanelGBConst.weighty = 1;
		mDetailsPanel.add(mNamePanel, SettingPanelGBConst);
	}

	// =================================================================================================================
	// Initialisation methods
	//

	public void Initialise(boolean Visible, boolean SceneLogin) {
		// Must be set before InitialiseDetailsPanelComponents, because ResetVisibleUser reads it
		// to show or hide the scene row.
		mSceneLogin = SceneLogin;

		// Visible true shows Return and hides Power Down, and false does the reverse, so a screen
		// with no way back offers power-down instead.
		mReturnButton.setVisible(Visible);
		mPowerDownButton.setVisible(!Visible);

		InitialiseDetailsPanelComponents();
	}

	// =================================================================================================================
	// Access methods
	//

	public JButton GetReturnButton() {
		return mReturnButton;
	}

	public JButton GetLoginOkButton() {
		return mLoginOkButton;
	}

	// =================================================================================================================
	// Misc control methods
	//

	private void SetNewVisibleUser(int UserID) {
		// Clicking the user already shown does nothing, so a password being typed is not cleared.
		if (mSelectedUser != UserID) {
			mSelectedUser = UserID;
			ResetVisibleUser();
		}
	}

	private void ResetVisibleUser() {
		if (mDL5000SystemManager.GetUserProfileManager() == null) {
			return;
		}

		// mSelectedUser is assumed to be a valid profile index, 0 to 7.
		cUserProfile UserProfile = mDL5000SystemManager.GetUserProfileManager().GetUserProfile(mSelectedUser);

		// Trimmed because the stored name may carry padding spaces.
		mNameTextField.SetText(UserProfile.GetUserName().trim());

		if (UserProfile.IsPasswordSet()) {
			mNoPasswordSetTextField.setVisible(false);
			mPasswordTextField.setVisible(true);
		} else {
			mPasswordTextField.setVisible(false);
			mNoPasswordSetTextField.setVisible(true);
		}

		// Re-lays the column after swapping which password field is visible.
		mNamePanel.validate();

		// Cleared on every refresh, so a typed password never carries over to another user.
		mPasswordTextField.SetText("");

		mCommentTextArea.SetText(UserProfile.GetUserComment());

		// When scene login is off, the row is hidden and its text reset to "Undefined".
		if (mSceneLogin) {
			mSceneLabel.setVisible(true);
			mSceneTextField.setVisible(true);
			mSceneTextField.SetText(GetStageBoxPatchName(UserProfile.GetUserProfileScene()));
		} else {
			mSceneLabel.setVisible(false);
			mSceneTextField.setVisible(false);
			mSceneTextField.SetText("Undefined");
		}
	}

	// =================================================================================================================
	// iBackChecker
	//

	public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex) {
		// The warning appears only when the shown selection differs from the logged-in user. The
		// handler and layer index are stored for CanCloseAction; otherwise the layer changes at
		// once.
		if (mDL5000SystemManager != null && mDL5000SystemManager.GetUserProfileManager() != null && mSelectedUser != mDL5000SystemManager.GetUserProfileManager().GetCurrentUser()) {
			mMenuLayerIndex = MenuLayerIndex;
			mParentMenuHandler = ParentMenuHandler;

			DisplayThisMessage(mCanCloseMessagePanel);
		} else {
			ParentMenuHandler.ChangeLayerNow(MenuLayerIndex);
		}
	}

	// =================================================================================================================
	// cRadioButtonListener
	//

	private class cRadioButtonListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// Switch the displayed user to the newly selected one, unless a popup is active
			if (mBorderRadioButtons == null) {
				return;
			}

			for (int i = 0; i < mBorderRadioButtons.length; i++) {
				// Takes the first selected button. If any popup is open, the group is set back to
				// the shown user, so the radio selection and the details column stay in step.
				if (mBorderRadioButtons[i] != null && mBorderRadioButtons[i].IsSetSelected()) {
					if (i != mSelectedUser) {
						if (AreAnyPopupsActive(cLoginWin.this)) {
							mBorderRadioButtons[mSelectedUser].SetSelected(true);
						} else {
							SetNewVisibleUser(i);
						}
					}

					break;
				}
			}
		}
	}

	// =================================================================================================================
	// cUserDetailsChangeListner
	//

	private class cUserDetailsChangeListener implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			// Profile events can arrive after Destruct, and they are ignored once the window is
			// destroyed.
			if (HaveWeBeenDestroyedYet()) {
				return;
			}

			// Order matters: this refreshes names and icons, then reselects the current user and
			// details, then rebuilds the list so accounts that became active or inactive appear or
			// vanish.
			InitialiseUserPanelComponents();
			InitialiseDetailsPanelComponents();
			LayoutUsersPanelComponents();
		}
	}

	// =================================================================================================================
	// cLoginButtonAdapter
	//

	private class cLoginButtonAdapter extends MouseAdapter {

		public void mouseReleased(MouseEvent e) {
			// Profiles without a password skip the check. Otherwise the typed text is encrypted
			// with 16 and compared with the stored value, and a mismatch shows the failure popup
			// and stops the login.
			if (mDL5000SystemManager.GetUserProfileManager() != null && mDL5000SystemManager.GetUserProfileManager().GetUserProfile(mSelectedUser).IsPasswordSet()) {
				if (cEncryption.EncryptPassword(new String(mPasswordTextField.getPassword()), 16) != mDL5000SystemManager.GetUserProfileManager().GetUserProfile(mSelectedUser)
						.GetEncryptedPassword()) {

					DisplayThisMessage(mPasswordsDidNotMatchMessagePanel);

					return;
				}
			}

			LoginOk();
		}
	}

	// =================================================================================================================
	// cPowerDownButtonAdapter
	//

	private class cPowerDownButtonAdapter extends MouseAdapter {

		/**
		 * The popup opens on press; its answer arrives in ActOnMessageReturn and goes to
		 * PowerDownAction.
		 */
		public void mousePressed(MouseEvent e) {
			DisplayThisMessage(mConfirmPowerDownMessagePanel);
		}
	}

	// =================================================================================================================
	// iMessgePanelResponder
	//

	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
		// Dispatch is by popup identity, and any popup not created here is passed to the base
		// class.
		if (Message == mPasswordsDidNotMatchMessagePanel) {
			// Do nothing
		} else if (Message == mCanCloseMessagePanel) {
			CanCloseAction(ReturnFlag);
		} else if (Message == mConfirmPowerDownMessagePanel) {
			PowerDownAction(ReturnFlag);
		} else if (Message == mConfirmLogonAndSceneRecallPanel) {
			if (ReturnFlag == 0) {
				PerformLogin();
			}
		} else {
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}

	// =================================================================================================================
	// Modal popup panel callback methods
	//

	private void CanCloseAction(int ReturnFlag) {
		// Only 0 (OK) leaves the screen, and the stored layer index is then reset to -1; Cancel
		// keeps the window open.
		switch (ReturnFlag) {
		case 0:
			mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);
			mMenuLayerIndex = -1;

			break;
		}
	}

	private void PowerDownAction(int ReturnFlag) {
		switch (ReturnFlag) {
		// "Power Down Surface"
		case 0:
			if (mDL5000SystemManager != null) {
				mDL5000SystemManager.PoliteShutdownSBCAndSurface();
			}

			break;

		// "Reboot Touch Screen"
		case 1:
			if (mDL5000SystemManager != null) {
				mDL5000SystemManager.PoliteRestartSBC();
			}

			break;
		}
	}

	// =================================================================================================================
	// Misc helper methods
	//

	private void LoginOk() {
		// Nothing happens unless both the discovery object and the profile manager exist. Scene
		// confirmation is asked only when switching to a different user whose profile has a scene
		// above 0, so logging in again as the same user never recalls.
		if (mDL5000DiscoveryObject != null && mDL5000SystemManager.GetUserProfileManager() != null) {
			boolean UserChanged = mDL5000SystemManager.GetUserProfileManager().GetCurrentUser() != mSelectedUser;

			if (UserChanged && mDL5000SystemManager.GetUserProfileManager().GetUserProfile(mSelectedUser).GetUserProfileScene() > 0) {
				DisplayThisMessage(mConfirmLogonAndSceneRecallPanel);
			} else {
				PerformLogin();
			}
		}
	}

	private void PerformLogin() {
		// Worked out before SetCurrentUser, because afterwards the comparison would always be
		// false.
		boolean UserChanged = mDL5000SystemManager.GetUserProfileManager().GetCurrentUser() != mSelectedUser;

		mDL5000SystemManager.GetUserProfileManager().SetCurrentUser(mSelectedUser);

		// Unlocks whether or not the user changed.
		mDL5000DiscoveryObject.UnlockSurface();

		if (UserChanged) {
			cUserProfile UserProfile = mDL5000SystemManager.GetUserProfileManager().GetUserProfile(mSelectedUser);

			if (UserProfile.GetUserProfileScene() > 0) {
				RecallScene(UserProfile.GetUserProfileScene());
			}
		}

		// Done last, so listeners on mLoginOkButton see the new current user and any scene recall
		// already requested.
		SpoofMouseEvent(mLoginOkButton);
	}
}
