package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.iDirectPopupkeyboardParent;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cFoundUnit;
import com.galderex.ilive.cXMLFileManager;
import com.galderex.ilive.iUnitFinder;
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
import javax.swing.DefaultListModel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// Lets the user choose the target host name / IP address of a surface or mix rack.

public class cSetTargetHostNamesWin extends cScreenModeWindowBase
{
	// +++++++++++++++++++++++ CONSTANTS & VARIABLES FOR THIS FILE ++++++++++++++++++++++
	// DECLARE TARGET HOST TYPE ENUMERATION
	public enum eTargetHost
	{
		DL5000, StageBox
	}

	/**
	 * Public separator string; nothing in this class uses it.
	 */
	public static final String DELIMITER = " - ";

	private static final int COMPONENT_WIDTH = 300;
	private static final int COMPONENT_HEIGHT = 50;
	private static final Dimension LIST_SIZE = new Dimension(COMPONENT_WIDTH, 350);
	//--------------------------------------------------------------------------------------

	//+++++++++++++++++++++ PRIVATE DATA MEMBERS FOR THIS CLASS +++++++++++++++++++++++++++
	private cDL5000SystemManager mDL5000SystemManager;
	private final eTargetHost mTargetHost;		// Initial setup value, set C'tor

	private boolean mSystemManagerRestartRequired;
	private boolean mDL5000RestartRequired;
	private volatile boolean mHasReset;
	private final int mSessionFlag;

	private cFontManager mFontManager;

	// Top title bar layer components.
	private cJPanelImageBorder mTitleBarPanel;
	private cJLabel mTitleLabel;
	private cJButton mApplyButton;
	private cJButton mCancelButton;
	private cJButton mReturnButton;

	// Main panel components.
	private cJPanelImageBorder mMainPanel;		// Background panel for the main panel.
	private cJLabel mSelectHost;
	private cJHostNameIPKeyboardTextField mHostNameTextField;
	private cJListBox mHostNameListBox;
	private JScrollPane mHostNameScrollPane;

	// Listeners and supporting objects:
	private cListBoxSelectionListnener mListBoxSelectionListener;
	private cForceUpdateMouseAdapter mForceUpdateMouseAdapter;
	private cUnitFinderListener mUnitFinderListener;
	private iUnitFinder mHostNameUnitFinder;


	private cMessagePanel mCanCloseMessagePanel;

	private String mHostName;

	private boolean mIgnoreResetTextfield;
	private final static Object LIST_LOCK = new Object();
	//--------------------------------------------------------------------------------------

	//+++++++++++++++++++++ CONSTRUCTORS & DESTRUCTOR FOR THIS CLASS +++++++++++++++++++++++
	public cSetTargetHostNamesWin(eTargetHost TargetHost, cDL5000SystemManager DL5000SystemManager)
	{
		super(new GridBagLayout(), DL5000SystemManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mDL5000SystemManager = DL5000SystemManager;

		mTargetHost = TargetHost;
		mFontManager = mLiveManager.GetFontManager();

		// First initialise the title bar panel:
		InitialiseTitlePanel(DL5000SystemManager);

		// Initialise our listeners and supporting objects:
		mListBoxSelectionListener = new cListBoxSelectionListnener();
		mForceUpdateMouseAdapter = new cForceUpdateMouseAdapter();
		mUnitFinderListener = new cUnitFinderListener();

		mCanCloseMessagePanel = new cMessagePanel(this, "Network Connections Setup Warning",
					"Save Changes ?", cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE,
					cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager );

		cXMLFileManager INIFileManager = mDL5000SystemManager.GetINIFileManager();
		if (null != INIFileManager)
		{
			if (mTargetHost == eTargetHost.DL5000)
				mHostName = INIFileManager.GetNodeValue("$TargetDL5000HostName");
			else
				mHostName = INIFileManager.GetNodeValue("$TargetStageBoxHostName");
		}

		if (mTargetHost == eTargetHost.DL5000)
			mHostNameUnitFinder = mDL5000SystemManager.GetHostNameResolver().GetDL5000UnitFinder();
		else
			mHostNameUnitFinder = mDL5000SystemManager.GetHostNameResolver().GetAgnosticMixRackUnitFinder();
		// The listener keeps the list in step with units found, renamed or deleted after it is
		// filled below; Destruct removes it.
		mHostNameUnitFinder.AddUnitFinderChangeListener( mUnitFinderListener, false );

		// Now initialise our base components:
		CreateSubComponents();

		LayoutPanelFromCurrentSettings();

		// The session flag is read once here and passed to every Restart this window requests.
		mSessionFlag = mDL5000SystemManager.GetSessionFlag();
	}

	private void InitialiseTitlePanel(cDL5000SystemManager DL5000SystemManager)
	{
		mTitleBarPanel = new cJPanelImageBorder(null,
			mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
			cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
			mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

		if (mTargetHost == eTargetHost.DL5000)
			mTitleLabel = new cJLabel("SURFACE CONNECTION",
			cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		else
			mTitleLabel = new cJLabel("MIX RACK CONNECTION",
			cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);

		mTitleLabel.setOpaque(false);

		mApplyButton = new cJButton("Apply",
			DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mTickedApply,
			mFontManager);
		mApplyButton.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (mApplyButton.isEnabled())
					ApplyButtonPressed();
			}
		});

		mCancelButton = new cJButton("Cancel",
			DL5000SystemManager.GetImageManager()
				.mDL5000ButtonImages.mCrossedCancel, mFontManager);
		mCancelButton.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if (mCancelButton.isEnabled())
					CancelButtonPressed();
			}
		});

		// Apply and Cancel start disabled and are only enabled once the text differs from the
		// stored name.
		SetApplyCancel(false);

		mReturnButton = new cJButton("Return",
			DL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLargePressActivated,
			mFontManager);

		// Populate the title bar panel:
		mTitleBarPanel.removeAll();
		mTitleBarPanel.add(mTitleLabel);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Failed to connect",
				DL5000SystemManager));
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mApplyButton);
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mCancelButton);
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mReturnButton);
	}//-------------------------------------------------------------------------------------

	//++++++++++++++++++++++ CONSTRUCTOR SUPPORT METHODS FOR THIS CLASS ++++++++++++++++++++
	private void CreateSubComponents()
	{
		// Create backgound image panel layer:
		CreateBackgroundImagePanelLayer();

		// Add final components:
		CreateMainPanelComponents();
	}

	private void CreateBackgroundImagePanelLayer()
	{
		mMainPanel = new cJPanelImageBorder(new GridBagLayout(),
			mBorderRepository.mDarkGreyPanelBorder,
			cIdentity.DEFAULT_BACKGROUND_COLOR,
			cIdentity.DARK_GREY_PANEL_INNER_COLOR,
			cIdentity.MAX_DARK_GREY_PANEL_SIZE);

		GridBagConstraints GBConst = new GridBagConstraints();
		// Top panel:
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(4, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mTitleBarPanel, GBConst );

		// Bottom panel:
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mMainPanel, GBConst );
	}

	private void CreateMainPanelComponents()
	{
		// Select a Surface / Select a Mix Rack:
		if (mTargetHost == eTargetHost.DL5000)
			mSelectHost = new cJLabel("Select a Surface", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );
		else
			mSelectHost = new cJLabel("Select a Mix Rack", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager );

		mSelectHost.SetRigidSize(COMPONENT_WIDTH, mSelectHost.getPreferredSize().height);

		// Host Name textfield:
		mHostNameTextField = new cJHostNameIPKeyboardTextField(this, mHostName);
		mHostNameTextField.SetRigidSize(COMPONENT_WIDTH, COMPONENT_HEIGHT);

		// Host Name List Box:
		if (mTargetHost == eTargetHost.DL5000)
			mHostNameListBox = new cJListBox( mAHNet, "Target DL5000 Host Names ListBox", mLiveManager.GetFontManager(), mTraceManager );
		else
			mHostNameListBox = new cJListBox( mAHNet, "Target StageBox Host Names ListBox", mLiveManager.GetFontManager(), mTraceManager );
		AddUserControlListener( mHostNameListBox );

		mHostNameListBox.addMouseListener(mForceUpdateMouseAdapter);
		mHostNameListBox.addListSelectionListener(mListBoxSelectionListener);

		mHostNameScrollPane = new JScrollPane(mHostNameListBox,
			ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

		// This client property key is used exactly as spelt here, so it must not be respelt.
		mHostNameScrollPane.putClientProperty("Mouse Redirecton Enabled", true);

		// Make sure we set the size:
		mHostNameScrollPane.setMaximumSize(LIST_SIZE);
		mHostNameScrollPane.setPreferredSize(LIST_SIZE);
		mHostNameScrollPane.setMinimumSize(LIST_SIZE);

		// Add current list items:
		InitialiseListBox((DefaultListModel) mHostNameListBox.getModel(), mHostNameUnitFinder);

		// And select the current item (ignoring list selection events):
		SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostName);
	}

	private void LayoutPanelFromCurrentSettings()
	{
		// Now layout final components:
		GridBagConstraints MainPanelGBConst = new GridBagConstraints();
		MainPanelGBConst.gridx = 0;
		MainPanelGBConst.gridy = 0;
		MainPanelGBConst.gridwidth = 1;
		MainPanelGBConst.gridheight = 1;
		MainPanelGBConst.fill = GridBagConstraints.NONE;
		MainPanelGBConst.anchor = GridBagConstraints.CENTER;
		MainPanelGBConst.insets = new Insets(0, 0, 10, 0);
		MainPanelGBConst.weightx = 0.0;
		MainPanelGBConst.weighty = 0.0;
		mMainPanel.add(mSelectHost, MainPanelGBConst);

		MainPanelGBConst.gridx = 0;
		MainPanelGBConst.gridy = 1;
		MainPanelGBConst.gridwidth = 1;
		MainPanelGBConst.gridheight = 1;
		MainPanelGBConst.fill = GridBagConstraints.NONE;
		MainPanelGBConst.anchor = GridBagConstraints.CENTER;
		MainPanelGBConst.insets = new Insets(0, 0, 20, 0);
		MainPanelGBConst.weightx = 0.0;
		MainPanelGBConst.weighty = 0.0;
		mMainPanel.add(mHostNameTextField, MainPanelGBConst);

		MainPanelGBConst.gridx = 0;
		MainPanelGBConst.gridy = 2;
		MainPanelGBConst.gridwidth = 1;
		MainPanelGBConst.gridheight = 1;
		MainPanelGBConst.fill = GridBagConstraints.NONE;
		MainPanelGBConst.anchor = GridBagConstraints.CENTER;
		MainPanelGBConst.insets = new Insets(0, 0, 0, 0);
		MainPanelGBConst.weightx = 0.0;
		MainPanelGBConst.weighty = 0.0;
		mMainPanel.add(mHostNameScrollPane, MainPanelGBConst);
	}//-------------------------------------------------------------------------------------

	//++++++++++++++++++++++++++++++ VARIANT INITIALISATION +++++++++++++++++++++++++++++++
	private void InitialiseListBox(DefaultListModel ListBoxModel, iUnitFinder UnitFinder )
	{
		for (cFoundUnit FoundUnit : UnitFinder.GetFoundUnits() )
			ListBoxModel.addElement(FoundUnit);
	}//-------------------------------------------------------------------------------------

	//+++++++++++++++++++++++++++ PUBLIC API FOR THIS CLASS ++++++++++++++++++++++++++++++++
	//--------------------- RETURN ACCESSORS FOR PUBLIC CONTROLS -------------------------------
	// The following is called externally, e.g. to set the action listener.
	public cJButton GetReturnButton()
	{
		return mReturnButton;
	}//-------------------------------------------------------------------------------------

	//+++++++++++++++++++++++++++ CLASS SPECIALISATION METHODS ++++++++++++++++++++++++++++
	public void Destruct()
	{
		// Remove our mUnitFinderListener:
		if(null != mHostNameUnitFinder && null != mUnitFinderListener)
		{
			mHostNameUnitFinder.RemoveUnitFinderChangeListener( mUnitFinderListener );
			mHostNameUnitFinder = null;
		}
		mUnitFinderListener = null;

		if (mHostNameTextField != null)
		{
			mHostNameTextField.Destruct();
			mHostNameTextField = null;
		}

		// Get rid of the list box:
		if (mHostNameListBox != null)
		{
			mHostNameListBox.Destruct();
			mHostNameListBox = null;
		}

		// Now call our base class destructor:
		super.Destruct();
	}

	//  The following returns true if the host name has changed from the one read in:
	protected boolean GetDirtyStatus()
	{
		// A null stored name always counts as changed, even against an empty text field.
		// HostNameString and IPAddressString are not used.
		boolean HostNameChanged = true;
		String HostNameString, IPAddressString, TextFieldString;
		HostNameString = "";
		IPAddressString = "";

		TextFieldString = mHostNameTextField.getText();
		if (null != mHostName && mHostName.equals(TextFieldString)) HostNameChanged = false;
		return HostNameChanged;
	}

	// The following is called when this window is asked to close:
	public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex)
	{
		mParentMenuHandler = ParentMenuHandler;
		mMenuLayerIndex = MenuLayerIndex;

		if (mApplyButton.isEnabled())
		{
			DisplayThisMessage(mCanCloseMessagePanel);
		}
		else
		{
			// Exit immeadiately if we've already reset:
			if (mHasReset) return;

			// Once a system manager restart has been requested, mHasReset stays true, so a second
			// close request returns early instead of starting another reset or restart.
			mHasReset |= mSystemManagerRestartRequired;
			// The unit reset only happens after Apply for a stage box address with a discovery
			// object present; lost comms handling is stopped first so the deliberate reset is not
			// reported as a lost connection.
			if (mDL5000RestartRequired && null != mDL5000DiscoveryObject)
			{
				mAHNet.StopLostComms();
				mDL5000DiscoveryObject.ResetDRUnit();
			}

			if (mSystemManagerRestartRequired)
			{
				if (mDL5000RestartRequired)
					mDL5000SystemManager.Restart(mSessionFlag, 30000);		// longer wait when the unit is also reset.
				else
					mDL5000SystemManager.Restart(mSessionFlag);
			}
			else
			{
				// With no restart pending, the window closes by changing to the requested menu
				// layer; -1 marks that no layer change is outstanding.
				mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);
				mMenuLayerIndex = -1;
			}
		}
	}//-------------------------------------------------------------------------------------

	//++++++++++++++++++++++++++ METHODS FOR THIS CLASS ++++++++++++++++++++++++++++++++++++
	// This method deals with returns from the can close message panels for this class.
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		if (Message == mCanCloseMessagePanel)
			CanCloseAction(ReturnFlag);
		else
			// Otherwise leave for base class to handle:
			super.ActOnMessageReturn(Message, ReturnFlag);
	}

	private void CanCloseAction(int ReturnFlag)
	{
		// Respond to Yes (apply), No (discard) or Cancel (stay):
		switch (ReturnFlag)
		{
		// Return flags follow the YES_NO_CANCEL order: 0 is Yes, 1 is No, anything else is Cancel
		// and leaves the window open.
		case 0:
			// Yes: apply the change and exit after configuration changes.
			ApplyButtonPressed();

			// Exit immeadiately if we've already reset:
			if (mHasReset) return;

			// Unlike CanClose, this path does not check mDL5000DiscoveryObject for null before
			// ResetDRUnit; mDL5000RestartRequired is only set true when that object was non null
			// in ApplyButtonPressed.
			mHasReset |= mSystemManagerRestartRequired;
			if (mDL5000RestartRequired)
			{
				mAHNet.StopLostComms();
				mDL5000DiscoveryObject.ResetDRUnit();
			}

			if (mSystemManagerRestartRequired)
			{
				if (mDL5000RestartRequired)
					mDL5000SystemManager.Restart(mSessionFlag, 30000);		// longer wait when the unit is also reset.
				else
					mDL5000SystemManager.Restart(mSessionFlag);
			}
			break;

		case 1:
			// No: cancel and exit without making any chages:
			CancelButtonPressed();
			mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);
			mMenuLayerIndex = -1;
			break;

		default:
			// For this case we needn't do anything:
			break;
		}
	}//-------------------------------------------------------------------------------------

	private void SetApplyCancel(boolean Enable)
	{
		mApplyButton.setEnabled(Enable);
		mCancelButton.setEnabled(Enable);
	}

	private void ApplyButtonPressed()
	{
		// Guard repeated because CanCloseAction calls this directly as well as through the button
		// listener; if Apply is disabled nothing is saved.
		if (!mApplyButton.isEnabled()) return;

		SetApplyCancel(false);
		DisconnectOurControllers( false );

		if (GetDirtyStatus())
		{
			// mHostName becomes the new baseline, so GetDirtyStatus reports clean until the text
			// is edited again.
			mHostName = mHostNameTextField.getText();
			String INIFileHostNameStr = mHostName;
			cXMLFileManager INIFileManager = mDL5000SystemManager.GetINIFileManager();
			if (null != INIFileManager)
			{
				// Save in Settings first:
				if (mTargetHost == eTargetHost.DL5000)
				{
					// The node is removed before being set, so the file holds a single value for
					// this key.
					INIFileManager.RemoveNode("$TargetDL5000HostName");
					INIFileManager.SetNodeValue("$TargetDL5000HostName", INIFileHostNameStr);
				}
				else
				{
					INIFileManager.RemoveNode("$TargetStageBoxHostName");
					INIFileManager.SetNodeValue("$TargetStageBoxHostName", INIFileHostNameStr);
				}
				// Settings are written out before the restart flag is raised, so the new host name
				// is on disk when the system manager restarts.
				INIFileManager.OutputFile(true);
			}

			// Also pass the stage box address to the discovery object.
			if (mTargetHost == eTargetHost.StageBox)
			{
				if (null != mDL5000DiscoveryObject)
				{
					mDL5000DiscoveryObject.SetStageBoxAddress(INIFileHostNameStr);
					// Only a stage box change with a discovery object present marks the unit for
					// reset; a surface change only restarts the system manager.
					mDL5000RestartRequired = true;	// Make sure we restart when closing.
				}
			}

			// Make sure we flag that a restart is required.
			mReturnButton.SetText("Restart");
			mSystemManagerRestartRequired = true;
		}
	}

	private void CancelButtonPressed()
	{
		if (!mCancelButton.isEnabled()) return;

		DisconnectOurControllers( false );
		if (GetDirtyStatus())
		{
			// Restores the last saved name and reselects its list entry without letting the
			// selection listener overwrite the text again.
			mHostNameTextField.SetText(mHostName);
			SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostName);
		}
		SetApplyCancel(false);
	}

	private void AddUnitToListBox(cFoundUnit FoundUnit)
	{
		// Add each unit found to the list box:
		if (mHostNameListBox.getModel() instanceof DefaultListModel)
		{
			((DefaultListModel)mHostNameListBox.getModel()).addElement(FoundUnit);

			// Is this new item selected?
			SelectUnitByChosenHostNameInListBox();
		}
	}

	private void UnitNameChangedInListBox(cFoundUnit FoundUnit)
	{
		// Is this new item selected?
		SelectUnitByChosenHostNameInListBox();

		mHostNameListBox.invalidate();
		mHostNameListBox.repaint();
	}

	private void DeletetUnitFromListBox(cFoundUnit FoundUnit)
	{
		// Remove each unit deleted in from the list box:
		if (mHostNameListBox.getModel() instanceof DefaultListModel)
		{
			((DefaultListModel)mHostNameListBox.getModel()).removeElement(FoundUnit);

			// If this new item selected?
			SelectUnitByChosenHostNameInListBox();
		}
	}

	private void SelectUnitByChosenHostNameInListBox()
	{
		String CurrentHostName = mHostNameTextField.getText();
		SelectUnitByHostNameInListBoxIgnoringResetTextfield(CurrentHostName);
	}

	private void SelectUnitByHostNameInListBoxIgnoringResetTextfield(String HostName)
	{
// The flag brackets the programmatic selection so the list selection listener, which checks it
// under the same lock, does not copy the list item back over the text field while it is being
// matched. LIST_LOCK is static, so every instance of this window shares it.
synchronized(LIST_LOCK)
{
		mIgnoreResetTextfield = true;
		SelectUnitByHostNameInListBox(HostName);
		mIgnoreResetTextfield = false;
}
	}

	private void SelectUnitByHostNameInListBox(String HostName)
	{
		if (mHostNameListBox.getModel() instanceof DefaultListModel)
		{
			//Get each model unit in turn:
			int Size = ((DefaultListModel)mHostNameListBox.getModel()).size();
			for (int i=0; i<Size; i++)
			{
				cFoundUnit FoundUnit = (cFoundUnit)((DefaultListModel)mHostNameListBox.getModel()).get(i);
				// A unit matches on either its unit name or its IP address string, so typing an
				// address selects the same entry as typing its name. The first match wins.
				if (FoundUnit.GetUnitName().equals(HostName) ||
					FoundUnit.GetIPAddressAsString().equals(HostName))
				{
					// If we've found it - set the list selection.
					mHostNameListBox.SetSelectedIndex(i);
					return;
				}
			}
			// Not found - clear the selection:
			if (IsThisControllerConnected(mHostNameListBox))
				DisconnectOurControllers(false);
			mHostNameListBox.clearSelection();
		}
	}//-------------------------------------------------------------------------------------

	//++++++++++++++++++++++++++ LISTENER CLASS & INNER CLASSES +++++++++++++++++++++++++++
	//==================== CLASS TO DISPLAY KEYBOARD ON MOUSE RELEASE =======================
	// Used by our keyboard parent to control spawning the text input popup keyboard when the
	// text field is clicked on...
	private class cJHostNameIPKeyboardTextField extends cJTextFieldBase
	{
		/**
		 * Kept so the enter listener, an inner class of this inner class, can reach the text field
		 * itself rather than the outer window.
		 */
		private final cJHostNameIPKeyboardTextField SelfReference = this;
		private iDirectPopupkeyboardParent mParent;
		private cIPAddressKeyboard mKeyboard;
		private final cSpawnKeyboardListener mSpawnKeyboardListener;
		/**
		 * Tracks whether the listener is attached, so repeated enable or disable calls never add
		 * it twice or remove it when absent.
		 */
		private boolean mSKListenerAdded;	// Used for correctly adding and removing the spawn keyboard listener
		private JTextField mIntermediateTarget;

		public cJHostNameIPKeyboardTextField(iDirectPopupkeyboardParent Parent, String Text)
		{
			super(Text, 0, cSetTargetHostNamesWin.this.mFontManager);
			mParent = Parent;
			mSKListenerAdded = false;
			mSpawnKeyboardListener = new cSpawnKeyboardListener();
			// The keyboard edits this hidden field; its text is copied into the visible field only
			// when Enter is pressed, so cancelling the keyboard leaves the visible text unchanged.
			mIntermediateTarget = new JTextField();
			mKeyboard = new cIPAddressKeyboard(Parent, mSelectHost.getText(), mDL5000SystemManager );
			mKeyboard.AddEnterPressedListener(new cEnterPressedListener());
			SetSpawnKeyboardEnabled(true);
		}

		public void SetSpawnKeyboardEnabled(boolean Enabled)
		{
			if (Enabled)
			{
				if (!mSKListenerAdded)
				{
					mSKListenerAdded = true;
					addMouseListener(mSpawnKeyboardListener);
				}
			}
			else
			{
				if (mSKListenerAdded)
				{
					mSKListenerAdded = false;
					removeMouseListener(mSpawnKeyboardListener);
				}
			}
		}

		@Override
		public void SetRigidSize(Dimension size)
		{
			super.SetRigidSize(size);
			// The keyboard is null while the base constructor runs, and SetRigidSize may be called
			// from there.
			if (null != mKeyboard)
				mKeyboard.SetTextDisplayAreaSize(size);
		}

		//.................... LISTENER INNER CLASSES FOR THIS CLASS ....................
		private class cEnterPressedListener implements ChangeListener
		{
			public void stateChanged(ChangeEvent e)
			{
				// After Enter, the list is matched against the typed text, and Apply and Cancel
				// are enabled only if the text differs from the saved name.
				SelfReference.SetText(mIntermediateTarget.getText());
				SelectUnitByChosenHostNameInListBox();
				if (GetDirtyStatus())
					SetApplyCancel(true);
			}
		}

		private class cSpawnKeyboardListener extends MouseAdapter
		{
			public void mouseReleased(MouseEvent e)
			{
				// Disconnect any connected controllers:
				DisconnectOurControllers( false );

				if (e.getSource() instanceof cJHostNameIPKeyboardTextField)
				{
					cJHostNameIPKeyboardTextField TextField = (cJHostNameIPKeyboardTextField)e.getSource();
					if (mParent != null && mKeyboard != null && TextField.isEnabled()
						&& mIntermediateTarget != null
						&& mParent.DisplayThisKeyboard(mKeyboard, mIntermediateTarget))
					{
						// Pass the current text field text to the keyboard, ready to go
						String RawText = TextField.getText();
						String IPAddress = null;

						// If a list item is selected, then supply the IP Address rather than
						// whatever is actually in the textfield:
						Object SelectedItem = mHostNameListBox.getSelectedValue();
						// The keyboard is seeded with an IP address when one can be found: first
						// from the selected list item, then by looking the raw text up as a unit
						// name, and otherwise with the raw text itself.
						if (SelectedItem instanceof cFoundUnit)
						{
							IPAddress = ((cFoundUnit)SelectedItem).GetIPAddressAsString();
						}
						else
						{
							cFoundUnit FoundUnit = mHostNameUnitFinder.GetUnitByUnitName(RawText);
							if (FoundUnit != null)
								IPAddress = FoundUnit.GetIPAddressAsString();
						}
						if (IPAddress == null)
							IPAddress = RawText;

						mKeyboard.Reset(IPAddress);
					}
				}
			}
		}//-------------------------------------------------------------------------------------

	}

	//........................ INNER CLASS TO HANDLE LIST SELECTION CHANGES .................
	private class cListBoxSelectionListnener implements ListSelectionListener
	{
		// Copies the selected unit into the text field once the selection has settled.
		public void valueChanged(ListSelectionEvent e)
		{
			// Adjusting events during a drag are skipped; only the settled selection is acted on.
			if (!e.getValueIsAdjusting() && e.getSource() instanceof cJListBox)
			{
				SetSelection((cJListBox)e.getSource());
			}
		}

		public void SetSelection(cJListBox ListBox)
		{
synchronized(LIST_LOCK)
{
			// Ignore events while the selection is being set from the text field's name / IP:
			if (mIgnoreResetTextfield) return;

			int Index = ListBox.getSelectedIndex();
			ListModel ListModel = ListBox.getModel();
			if (ListModel instanceof DefaultListModel && Index >= 0)
			{
				DefaultListModel TheDefaultListModel = (DefaultListModel)ListModel;
				// The index is clamped in case the model has shrunk since the selection event was
				// raised. If that leaves it at -1, nothing is copied.
				if (Index >= TheDefaultListModel.size()) Index = TheDefaultListModel.size() - 1;
				// Find the selected item in the list box:
				Object ListObject = null;
				if (Index >= 0)
					ListObject = TheDefaultListModel.elementAt(Index);
				if (ListObject instanceof cFoundUnit)
				{
					// Text comes from the unit's toString, which can differ from both the unit
					// name and the IP string; if it does, GetDirtyStatus sees a change and Apply
					// is enabled.
					mHostNameTextField.SetText(((cFoundUnit)ListObject).toString());
					if (GetDirtyStatus())
						SetApplyCancel(true);
				}
			}
}
		}
	}//-------------------------------------------------------------------------------------

	//..................... LISTENER CLASS TO OVERRIDE INITIAL MOUSE CLICK SELECTION ........
	// The following listener simply forces a change notification on a mouse click, even if
	// the item in the list box is currently selected.  This forces an action to occur.
	private class cForceUpdateMouseAdapter extends MouseAdapter
	{
		/**
		 * Clicking an item that is already selected raises no selection event, so the selection
		 * handling is called directly. This only happens while the text still matches that unit's
		 * name or IP address.
		 */
		public void mousePressed(MouseEvent e)
		{
			if (e.getSource() == mHostNameListBox)
			{
				// Find the previously selected item in the list box:
				Object obj = mHostNameListBox.getSelectedValue();
				if (obj instanceof cFoundUnit)
				{
					cFoundUnit FoundUnit = (cFoundUnit)obj;
					String CurrentText = mHostNameTextField.getText();
					if (FoundUnit.GetUnitName().equals(CurrentText) ||
						FoundUnit.GetIPAddressAsString().equals(CurrentText))
					{
						// If this is still the current controller, call a change manually:
						mListBoxSelectionListener.SetSelection(mHostNameListBox);
					}
				}
			}
		}
	}//-------------------------------------------------------------------------------------

	//........................ LISTENER CLASS TO DETECT FOUND UNITS ........................
	protected class cUnitFinderListener implements ChangeListener
	{
		public void stateChanged(javax.swing.event.ChangeEvent e)
		{
			// Other change event types are ignored. For each of these events, the source is the
			// affected cFoundUnit.
			if (e instanceof cFoundUnit.cUnitFinderChangeEvent)
			{
				cFoundUnit.cUnitFinderChangeEvent UnitFinderChangeEvent = (cFoundUnit.cUnitFinderChangeEvent)e;
				switch (UnitFinderChangeEvent.mUnitFinderEvent)
				{
				case NEW_UNIT_FOUND:
					AddUnitToListBox((cFoundUnit)UnitFinderChangeEvent.getSource());
					break;
				case UNIT_NAME_CHANGED:
					UnitNameChangedInListBox((cFoundUnit)UnitFinderChangeEvent.getSource());
					break;
				case UNIT_DELETED:
					DeletetUnitFromListBox((cFoundUnit)UnitFinderChangeEvent.getSource());
					break;
				default:
					break;
				}
			}
		}
	}//-------------------------------------------------------------------------------------
}

// End of file
