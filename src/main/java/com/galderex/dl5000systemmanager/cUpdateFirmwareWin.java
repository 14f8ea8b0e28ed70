/*
 * Provides the screen that pushes new firmware from a watched firmware directory to the touch
 * screen host and to the connected surface, expander and mix rack units. When the directory
 * appears, FileState leads to ParseNewFirmwareVersion, which reads Version.txt, then checks each
 * unit and pre-selects those whose version differs. Perform Updates sets an atomic in-progress
 * flag and asks for confirmation; on OK, UpdateFirmware can run a plugin jar and update the touch
 * screen. It then copies images to the TFTP directory and resets units in a fixed category order.
 * After that it updates the selected units one at a time, each telnet result callback starting the
 * next. The shared unit list, the restart-required flag and the in-progress flag tie these steps
 * together, and the restart happens when the final error or success message is dismissed.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.SwingWorker;
import com.galderex.common.cRemovableFileWatcher;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJRadioButton;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVersion;
import com.galderex.ilive.cVersionWrapper;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Acts as the callback target for two collaborators: the removable file watcher reports directory
 * presence through FileState, and each telnet update client reports its outcome through
 * TelnetFirmwareUpdateResult.
 */
public class cUpdateFirmwareWin extends cScreenModeWindowBase implements cRemovableFileWatcher.iRemovableFileCallback, cTelnetFirmwareUpdateClient.iTelnetFirmwareUpdateClientParent
{
	// ////////////////////////////////////////////////////////////////////////////
	// /////////////////////////// STATIC MEMBER DATA /////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	private final static String NEW_DSP_CUTOFF_VERSION = "1.9";
	/**
	 * Fixed size given to every unit radio button and label so that entries line up in the
	 * two-column grid built by LayoutUnitsToBeUpdatedPanel.
	 */
	final private static Dimension UNIT_DETAILS_SIZE = new Dimension(280, 40);
	/**
	 * Beta character that forces a touch screen update in AssignSBCToBeUpdated even when the
	 * installed and new version strings are equal.
	 */
	final private static char DEVELOPMENT_BETA_VERSION = 'X';

	// ////////////////////////////////////////////////////////////////////////////
	// ///////////////////////////// MEMBER DATA //////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	// Module References
	private cDL5000SystemManager mDL5000SystemManager;

	private cDL5000ButtonImages mSMButtonImages;

	// Font
	private cFontManager mFontManager;

	// Firmware Update
	private final AtomicBoolean mFirmwareUpdateInProgress = new AtomicBoolean(false);
	/**
	 * Set after a successful touch screen update or once box updates begin. When the error or
	 * success message is dismissed, RestartSBCIfRequired reads it, and it keeps the Return button
	 * disabled.
	 */
	private boolean mSBCRestartRequired;
	/**
	 * Root for every firmware path used here: Version.txt, Plugin.jar, the unit images, the touch
	 * screen jar, the factory library and the shows directory.
	 */
	private final File mFirmwareDirectory;
	/**
	 * Toggled by F4 (on) and F3 (off). In expert mode the unit panel shows editable radio buttons;
	 * otherwise it shows read-only labels with tick or cross icons.
	 */
	private boolean mExpertMode;

	// Message Panels
	private cMessagePanel mProgressMessagePanel;
	/**
	 * Single OK-only panel reused for every failure; callers set its text with SetMessageString
	 * before showing it.
	 */
	private cMessagePanel mErrorMessagePanel;
	private cMessagePanel mConfirmMessagePanel;
	/**
	 * Dismissing this panel triggers RestartSBCIfRequired in ActOnMessageReturn.
	 */
	private cMessagePanel mSuccessMessagePanel;
	/**
	 * Shown just before the polite restart request is queued.
	 */
	private cMessagePanel mRestartingUnitMessagePanel;

	// Firmware Version
	private String mVersionString;


	// Backgounds Panel
	private cJPanelImageBorder mTitleBarPanel;

	// Title Panel
	private cJLabel mTitleLabel;
	private cJButton mReturnButton;

	// Select Firmware Panel
	private cJPanelImageBorder mSelectFirmwarePanel;

	private cJPanelImageBorder mUnitsToBeUpdatedPanel;
	private JPanel mUnitsToBeUpdatedFirstRowPanel;
	private JPanel mUnitsToBeUpdatedSecondRowPanel;

	private cJPanelImageBorder mPerformUpdateAndStatusPanel;

	// USB Key Firmware File Watcher
	private cRemovableFileWatcher mRemovableFileWatcher;
	/**
	 * Built by ParseNewFirmwareVersion from the first line of Version.txt. The version comparisons
	 * in the update path and in the Perform Updates listener read it, so they assume a Version.txt
	 * has been parsed.
	 */
	private cVersionWrapper mVersionWrapper;

	/**
	 * Text and icon change between the not-found, found and found-with-version states as the
	 * watcher reports.
	 */
	private cJLabel mFindDirectoryStatusLabel;

	/**
	 * Shared by expanders and mix racks, so when several units reject the version, only the last
	 * Validate message stays visible.
	 */
	private cJLabel mStageBoxErrorLabel;
	private cJLabel mSurfaceErrorLabel;
	private cJLabel mSBCErrorLabel;

	private cJLabel mUnitsToBeUpdatedTitleLabel;
	/**
	 * Update order, not display order. AddUnit puts units below V1.50 at the end and all others at
	 * the front, and FindNextUnitToBeUpdated walks the list in this order.
	 */
	private ArrayList<cUnitToBeUpdated> mUnitsToBeUpdated;
	/**
	 * Discovery order, used only to place unit widgets in the grid.
	 */
	private ArrayList<cUnitToBeUpdated> mUnitsInPresentationOrder;

	/**
	 * Its selection decides whether UpdateFirmware starts with the touch screen, in both expert
	 * and normal mode; the label only mirrors that state.
	 */
	private cJRadioButton mSBCRadioButton;
	private cJLabel mSBCLabel;
	/**
	 * Created fresh for each touch screen update and read back in the worker's finished step to
	 * get the result.
	 */
	private cSBCFirmwareUpdateClient mSBCFirmwareUpdateClient;


	private cJLabel mPerformUpdatesTitleLabel;
	private cJButton mPerformUpdatesButton;


	/**
	 * Run through ExecuteOSCommand by FindNextUnitToBeUpdated when the next unit to update is
	 * below V1.50.
	 */
	private final static String FACTORY_IP_RESET_FILE_NAME = "/opt/factoryipreset.sh";
	/**
	 * Run by ClearupAfterFirmwareUpdate only when mRegressNetworkSettings shows the factory script
	 * above was used.
	 */
	private final static String BOOTLOCAL_FILE_NAME = "/opt/bootlocal.sh";
	/**
	 * The names below are resolved relative to mFirmwareDirectory.
	 */
	private final static String DEFAULT_SBC_FIRMWARE_FILE_NAME = "DL5000SystemManager.jar";
	private final static String DEFAULT_FACTORYLIB_FILE_NAME = "libraries/libraries.xml";
	private final static String DEFAULT_FACTORYSHOW_DIR_NAME = "shows";

	/**
	 * Set by FindNextUnitToBeUpdated when it picks an old-version unit; ClearupAfterFirmwareUpdate
	 * checks it to decide whether to run the bootlocal script.
	 */
	private boolean mRegressNetworkSettings;

	/**
	 * Registered on the global KeyboardFocusManager, so it sees keys for the whole application
	 * until Destruct removes it.
	 */
	private cKeyInterceptor mKeyInterceptor;


	/**
	 * Kept as a field so Destruct can detach exactly this instance from the button.
	 */
	private cPerformFirmwareUpdatesActionListener mPerformFirmwareUpdatesActionListener;
	/**
	 * One instance serves both slave and expander status notifications, so add and remove must use
	 * the same object.
	 */
	private cStageBoxChangeListener mStageBoxChangeListener;


	// ////////////////////////////////////////////////////////////////////////////
	// //////////////////////////// PUBLIC METHODS ////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	public cUpdateFirmwareWin(cDL5000SystemManager DL5000SystemManager, String FirmwareDirectoryLocation)
	{
		// The window itself uses GridBagLayout; CreateBackgroundImagePanelLayer stacks the four
		// section panels in its single column.
		super(new GridBagLayout(), DL5000SystemManager);

		// Set Default Background Colour
		this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		// mLiveManager and mImageManager, used just below, come from the base class constructor,
		// which has already run.
		mDL5000SystemManager = DL5000SystemManager;
		mFirmwareDirectory = new File(FirmwareDirectoryLocation);
		mFontManager = mLiveManager.GetFontManager();
		mSMButtonImages = mImageManager.mDL5000ButtonImages;
		mExpertMode = false;

		// Create SubComponents
		CreateSubComponents();
		// Layout must follow CreateSubComponents because the layout methods add the components
		// that step creates.
		LayoutPanelFromCurrentSettings();
		// The unit list and Perform Updates button stay hidden until the watcher reports the
		// firmware directory through FileState.
		ShowUnitsToBeUpdated(false);
		ShowPerformUpdates(false);

		// F3 and F4 are caught here, wherever focus is, to switch expert mode.
		mKeyInterceptor = new cKeyInterceptor();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(mKeyInterceptor);

		// Create Key Looker
		mRemovableFileWatcher = new cRemovableFileWatcher(this, FirmwareDirectoryLocation);

		// Status listeners are attached last, because stateChanged rebuilds the unit lists and
		// layout, which must already exist.
		AddListeners();
	}

	/**
	 * Undoes the constructor's registrations: status listeners, button listener, global key
	 * dispatcher and file watcher, then lets the base class finish.
	 */
	public void Destruct()
	{
		// Removed first so a status change arriving during teardown does not rebuild the unit
		// panel.
		RemoveListeners();

		mPerformUpdatesButton.removeActionListener(mPerformFirmwareUpdatesActionListener);

		KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(mKeyInterceptor);
		mKeyInterceptor = null;

		if (mRemovableFileWatcher != null)
		{
			mRemovableFileWatcher.Terminate();
			mRemovableFileWatcher = null;
		}

		// Dropping the list releases the unit entries and their telnet client references.
		if (mUnitsToBeUpdated != null)
		{
			mUnitsToBeUpdated = null;
		}

		super.Destruct();
	}

	// ////////////////////////////////////////////////////////////////////////////
	// ////////////////////////// PRIVATE METHODS /////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	/*
	 * =========================================================================== = Panel Creation methods
	 * ===========================================================================
	 */
	private void CreateSubComponents()
	{
		// Runs first because it creates mTitleBarPanel, which InitialiseTitlePanel fills at the
		// end of this method.
		CreateBackgroundImagePanelLayer();

		// Labels and buttons are only created in these steps; they are placed into panels later by
		// LayoutPanelFromCurrentSettings.
		CreateSelectFirmwarePanel();
		CreateUnitsToBeUpdatedPanel();
		CreatePerformUpdateAndStatusPanel();

		CreateMessagePanels();

		InitialiseTitlePanel();
	}

	private void CreateBackgroundImagePanelLayer()
	{
		// All three section panels share one 790 by 166 size.
		Dimension SelectFirmwarePanelSize = new Dimension(790, 166);
		Dimension UnitsToBeUpdatedPanelSize = new Dimension(790, 166);
		Dimension PerformUpdateAndStatusPanelSize = new Dimension(790, 166);

		mSelectFirmwarePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, SelectFirmwarePanelSize);

		mUnitsToBeUpdatedPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, UnitsToBeUpdatedPanelSize);

		mPerformUpdateAndStatusPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, PerformUpdateAndStatusPanelSize);

		// Built with no layout and given a BoxLayout afterwards, because a BoxLayout needs a
		// reference to the panel it lays out.
		mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

		GridBagConstraints GBConst = new GridBagConstraints();

		// Add Title Panel to Main Layout
		int YGridCounter = 0;
		GBConst.gridx = 0;
		// YGridCounter gives rows 0, 1, 2 and 3 to the title bar and the three sections, top to
		// bottom.
		GBConst.gridy = YGridCounter++;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// Top inset 4 and bottom inset 5 for the title bar; the sections below use a bottom gap of
		// 5, except the last, which has none.
		GBConst.insets = new Insets(4, 0, 5, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mTitleBarPanel, GBConst);

		// Add Selec Firmware Panel to Main Panel
		GBConst.gridx = 0;
		GBConst.gridy = YGridCounter++;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mSelectFirmwarePanel, GBConst);

		// Add Units to be updated Panel to Main Panel
		GBConst.gridx = 0;
		GBConst.gridy = YGridCounter++;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mUnitsToBeUpdatedPanel, GBConst);

		// Add Peform Firmware updates Panel to Main Panel
		GBConst.gridx = 0;
		// The final row reuses the counter without incrementing it, because no further row
		// follows.
		GBConst.gridy = YGridCounter;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mPerformUpdateAndStatusPanel, GBConst);
	}

	private void CreateSelectFirmwarePanel()
	{
		// Initial text shown until the watcher first reports; FirmwareUnPlugged and
		// FirmwarePlugged replace it later.
		mFindDirectoryStatusLabel = new cJLabel("Firmware Not Found - Check USB Key",
				mImageManager.mIcons.mUpdateFirmwareCross,
				SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		// The three error labels start empty and hidden. Validate or AssignSBCToBeUpdated gives
		// them text and shows them when a unit cannot take the new version.
		mStageBoxErrorLabel = new cJLabel("",
				mImageManager.mIcons.mUpdateFirmwareCross,
				SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mStageBoxErrorLabel.setVisible(false);

		mSurfaceErrorLabel = new cJLabel("",
				mImageManager.mIcons.mUpdateFirmwareCross,
				SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mSurfaceErrorLabel.setVisible(false);

		mSBCErrorLabel = new cJLabel("",
				mImageManager.mIcons.mUpdateFirmwareCross,
				SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mSBCErrorLabel.setVisible(false);
	}

	private void CreateUnitsToBeUpdatedPanel()
	{
		mUnitsToBeUpdatedFirstRowPanel = new JPanel();
		mUnitsToBeUpdatedFirstRowPanel.setOpaque(false);
		mUnitsToBeUpdatedFirstRowPanel.setLayout(new BoxLayout(mUnitsToBeUpdatedFirstRowPanel, BoxLayout.X_AXIS));

		mUnitsToBeUpdatedSecondRowPanel = new JPanel();
		mUnitsToBeUpdatedSecondRowPanel.setOpaque(false);
		mUnitsToBeUpdatedSecondRowPanel.setLayout(new BoxLayout(mUnitsToBeUpdatedSecondRowPanel, BoxLayout.X_AXIS));

		mUnitsToBeUpdatedTitleLabel = new cJLabel("Units to be Updated",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

		// Both lists are created here, before AddUnits fills them and before the constructor's
		// ShowUnitsToBeUpdated call iterates them.
		mUnitsToBeUpdated = new ArrayList<cUnitToBeUpdated>();
		mUnitsInPresentationOrder = new ArrayList<cUnitToBeUpdated>();

		// Create SBC radio button and status label
		mSBCRadioButton = new cJRadioButton("Touch Screen",
				cIdentity.RADIO_BUTTON_DEFAULT_STYLE, mFontManager);
		// The touch screen radio button and label take the first grid slot, so they use the same
		// fixed size as the unit entries.
		cUtilityMethods.SetRigidSize(mSBCRadioButton, UNIT_DETAILS_SIZE);

		mSBCLabel = new cJLabel("Touch Screen",
				mImageManager.mIcons.mUpdateFirmwareTick,
				SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		cUtilityMethods.SetRigidSize(mSBCLabel, UNIT_DETAILS_SIZE);

		AddUnits();
	}

	private void AddUnits()
	{
		// The main unit is considered first, then the stage boxes; both go through AddUnit, which
		// sets the update order.
		cDL5000DiscoveryObject DL5000DiscoveryObject = mLiveManager.GetDL5000DiscoveryObject();

		if (DL5000DiscoveryObject != null)
		{
			// A connected unit is listed. A unit whose connection failed is listed only when the
			// error code is a version mismatch or a boot code error; other failures leave it out.
			if (DL5000DiscoveryObject.GetIsUnitConnected() ||
					(DL5000DiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED &&
					(DL5000DiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR ||
					DL5000DiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR)))
			{
				AddUnit(new cUnitToBeUpdated(DL5000DiscoveryObject, mFontManager));
			}
		}

		// Every stage box the live manager reports as firmware-updateable is added. The whole list
		// is rebuilt on each stateChanged.
		Iterator<cStageBoxDiscoveryObject> it = mLiveManager.GetFirmwareUpdateableStageBoxes();
		while (it.hasNext())
		{
			AddUnit(new cUnitToBeUpdated(it.next(), mFontManager));
		}
	}

	private void AddListeners()
	{
		mStageBoxChangeListener = new cStageBoxChangeListener();

		// The same listener object is registered for both notification kinds; RemoveListeners
		// detaches both.
		mDL5000SystemManager.AddSlaveUnitStatusChangeListener(mStageBoxChangeListener);
		mDL5000SystemManager.AddExpanderUnitStatusChangeListener(mStageBoxChangeListener);
	}

	private void RemoveListeners()
	{
		mDL5000SystemManager.RemoveSlaveUnitStatusChangeListener(mStageBoxChangeListener);
		mDL5000SystemManager.RemoveExpanderUnitStatusChangeListener(mStageBoxChangeListener);
	}

	/**
	 * Example: adding A (new version), then B (V1.50 or older), then C (new version) gives update
	 * order [C, A, B] and presentation order [A, B, C]. Units needing the factory network switch
	 * are therefore reached only after all the others.
	 */
	private void AddUnit(cUnitToBeUpdated Unit)
	{
		if (Unit.mOldVersion)
		{
			mUnitsToBeUpdated.add(Unit);
		} else
		{
			mUnitsToBeUpdated.add(0, Unit);
		}

		mUnitsInPresentationOrder.add(Unit);
	}

	private void CreatePerformUpdateAndStatusPanel()
	{
		mPerformUpdatesTitleLabel = new cJLabel("Perform Firmware Updates",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

		mPerformUpdatesButton = new cJButton("Perform Updates",
				mSMButtonImages.mLarge, mFontManager);
		// The listener is kept in a field so Destruct can remove it.
		mPerformFirmwareUpdatesActionListener = new cPerformFirmwareUpdatesActionListener();
		mPerformUpdatesButton.addActionListener(mPerformFirmwareUpdatesActionListener);
	}

	private void CreateMessagePanels()
	{
		// Progress and restarting panels use EMPTY_MESSAGE, so they have no buttons and close only
		// through CloseCurrentPopupMessage or by being replaced.
		mProgressMessagePanel = new cMessagePanel(this, "Updating Firmware", "",
				cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		mErrorMessagePanel = new cMessagePanel(this, "Error", "",
				cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
		// OK/Cancel panel; ActOnMessageReturn treats a ReturnFlag of 0 as OK and any other value
		// as Cancel.
		mConfirmMessagePanel = new cMessagePanel(this, "Confirm", "",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
		mSuccessMessagePanel = new cMessagePanel(this, "Success", "Firmware Updated Successfully",
				cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		mRestartingUnitMessagePanel = new cMessagePanel(this, "Restarting Unit", "Please Wait...",
				cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
	}

	private void InitialiseTitlePanel()
	{
		mTitleLabel = new cJLabel("UPDATE FIRMWARE", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		mTitleLabel.setOpaque(false);

		mReturnButton = new cJButton("Return",
				mDL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLargePressActivated, mFontManager);

		// Cleared first so the title bar never holds duplicate children.
		mTitleBarPanel.removeAll();
		mTitleBarPanel.add(mTitleLabel);
		// The glue pushes the help button and Return button to the right edge, with the title on
		// the left.
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Important note on version compatibility", mDL5000SystemManager));
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mReturnButton);
	}

	/*
	 * =========================================================================== = Panel Layout methods
	 * ===========================================================================
	 */
	private void LayoutPanelFromCurrentSettings()
	{
		// Each section is laid out once here, except the unit panel, which
		// LayoutUnitsToBeUpdatedPanel rebuilds on key toggles and status changes.
		LayoutSelectFirmwarePanel();
		LayoutUnitsToBeUpdatedPanel();
		LayoutPeformUpdateAndStatusPanel();
	}

	/**
	 * Not idempotent: it adds children without clearing the panel first, so it relies on being
	 * called only once, from LayoutPanelFromCurrentSettings.
	 */
	private void LayoutSelectFirmwarePanel()
	{
		GridBagConstraints MainPanelGBConst = new GridBagConstraints();

		// Stacks the four status labels vertically; the error labels stay hidden until a version
		// check fails.
		JPanel LabelPanel = new JPanel();
		LabelPanel.setLayout(new BoxLayout(LabelPanel, BoxLayout.Y_AXIS));
		LabelPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		MainPanelGBConst.gridx = 0;
		MainPanelGBConst.gridy = 0;
		MainPanelGBConst.gridwidth = 1;
		MainPanelGBConst.gridheight = 1;
		MainPanelGBConst.fill = GridBagConstraints.NONE;
		MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		MainPanelGBConst.insets = new Insets(0, 0, 40, 0);
		MainPanelGBConst.weightx = 0;
		MainPanelGBConst.weighty = 0;
		// Section title in the top-left cell, with a 40-pixel gap below.
		mSelectFirmwarePanel.add(new cJLabel("Firmware", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager()), MainPanelGBConst);

		JPanel MainPanel = new JPanel();
		MainPanel.setOpaque(false);
		MainPanel.setLayout(new GridBagLayout());

		LabelPanel.add(mFindDirectoryStatusLabel);
		LabelPanel.add(mSurfaceErrorLabel);
		LabelPanel.add(mStageBoxErrorLabel);
		LabelPanel.add(mSBCErrorLabel);

		MainPanelGBConst.gridx = 1;
		MainPanelGBConst.gridy = 0;
		MainPanelGBConst.gridwidth = 1;
		MainPanelGBConst.gridheight = 1;
		MainPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
		MainPanelGBConst.insets = new Insets(0, 0, 0, 20);
		MainPanelGBConst.weightx = 1;
		MainPanelGBConst.weighty = 0;
		MainPanel.add(LabelPanel, MainPanelGBConst);

		// The content panel sits in row 1 with both weights set to 1, so it takes all remaining
		// space below the title.
		MainPanelGBConst.gridx = 0;
		MainPanelGBConst.gridy = 1;
		MainPanelGBConst.gridwidth = 1;
		MainPanelGBConst.gridheight = 1;
		MainPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		MainPanelGBConst.insets = new Insets(0, 15, 0, 0);
		MainPanelGBConst.weightx = 1;
		MainPanelGBConst.weighty = 1;
		mSelectFirmwarePanel.add(MainPanel, MainPanelGBConst);
	}

	/**
	 * Rebuilt from scratch each time, so it clears the panel before re-adding the title, the touch
	 * screen entry and every unit in presentation order.
	 */
	private void LayoutUnitsToBeUpdatedPanel()
	{
		mUnitsToBeUpdatedPanel.removeAll();

		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		// The title spans both columns. Every later entry stays at gridy 0 and is placed
		// vertically by its top inset alone.
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(10, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mUnitsToBeUpdatedPanel.add(mUnitsToBeUpdatedTitleLabel, GBConst);

		// The touch screen entry takes slot 0: column 0, with a 40-pixel top inset.
		GBConst.insets = new Insets(40, 15, 0, 0);
		GBConst.gridwidth = 1;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;

		// Only one of each pair (radio button or label) is added. Selection always lives in the
		// radio button, and the label just reflects it through its icon.
		if (mExpertMode)
		{
			mUnitsToBeUpdatedPanel.add(mSBCRadioButton, GBConst);
		} else
		{
			mUnitsToBeUpdatedPanel.add(mSBCLabel, GBConst);
		}

		// Counting starts at 1 because slot 0 already holds the touch screen entry.
		int Count = 1;

		for (cUnitToBeUpdated UnitToBeUpdated : mUnitsInPresentationOrder)
		{
			// Worked example: Count 1 gives column 1, inset 40; Count 2 gives column 0, inset 80;
			// Count 3 gives column 1, inset 80; Count 4 gives column 0, inset 120. This fills two
			// columns in 40-pixel steps.
			int Row = (Count / 2) + 1;

			if ((Count & 1) == 0)
			{
				GBConst.gridx = 0;
				// Left-column entries get a 15-pixel left inset to match the touch screen entry;
				// right-column entries get none.
				GBConst.insets = new Insets(40 * Row, 15, 0, 0);
			} else
			{
				GBConst.gridx = 1;
				GBConst.insets = new Insets(40 * Row, 0, 0, 0);
			}

			Count++;

			if (mExpertMode)
			{
				mUnitsToBeUpdatedPanel.add(UnitToBeUpdated.mRadioButton, GBConst);
			} else
			{
				mUnitsToBeUpdatedPanel.add(UnitToBeUpdated.mLabel, GBConst);
			}
		}
	}

	/**
	 * Called once only; like the firmware section, it does not clear the panel first.
	 */
	private void LayoutPeformUpdateAndStatusPanel()
	{
		GridBagConstraints MainPanelGBConst = new GridBagConstraints();

		MainPanelGBConst.gridx = 0;
		MainPanelGBConst.gridy = 0;
		MainPanelGBConst.gridwidth = 1;
		MainPanelGBConst.gridheight = 1;
		MainPanelGBConst.fill = GridBagConstraints.NONE;
		MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		MainPanelGBConst.insets = new Insets(0, 0, 40, 0);
		MainPanelGBConst.weightx = 0;
		MainPanelGBConst.weighty = 0;
		mPerformUpdateAndStatusPanel.add(mPerformUpdatesTitleLabel, MainPanelGBConst);

		JPanel MainPanel = new JPanel();
		MainPanel.setOpaque(false);
		MainPanel.setLayout(new GridBagLayout());

		MainPanelGBConst.gridx = 0;
		MainPanelGBConst.gridy = 0;
		MainPanelGBConst.gridwidth = 1;
		MainPanelGBConst.gridheight = 1;
		MainPanelGBConst.fill = GridBagConstraints.NONE;
		MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
		MainPanelGBConst.insets = new Insets(0, 0, 10, 20);
		MainPanelGBConst.weightx = 1;
		MainPanelGBConst.weighty = 0;
		// The button sits alone in row 0 of the content panel, with a 10-pixel gap below it.
		MainPanel.add(mPerformUpdatesButton, MainPanelGBConst);

		MainPanelGBConst.gridx = 0;
		MainPanelGBConst.gridy = 1;
		MainPanelGBConst.gridwidth = 1;
		MainPanelGBConst.gridheight = 1;
		MainPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		MainPanelGBConst.insets = new Insets(0, 15, 0, 0);
		MainPanelGBConst.weightx = 1;
		MainPanelGBConst.weighty = 1;
		mPerformUpdateAndStatusPanel.add(MainPanel, MainPanelGBConst);
	}

	/*
	 * =========================================================================== = Firmware Update methods
	 * ===========================================================================
	 */

	private void UpdateFirmware()
	{
		// Stop listening to state changes
		RemoveListeners();

		//Bring up progress message
		DisplayThisMessage(mProgressMessagePanel);

		//Run plugin if available
		RunFirmwarePlugin();

		// Start update of SBC if needed
		if (mSBCRadioButton.isSelected())
		{
			// On success, the touch screen path continues to the unit updates through
			// CopyFirmwareAndResetBoxes inside its worker, so the unit check below applies only
			// when the touch screen is not selected.
			UpdateSBCFirmware();
		}
		else
		{
			// Stops at the first selected unit; a single selected unit is enough to continue.
			boolean FoundAUnit = false;

			if (mUnitsToBeUpdated != null)
			{
				Iterator it = mUnitsToBeUpdated.iterator();
				while (it.hasNext())
				{
					cUnitToBeUpdated unit = (cUnitToBeUpdated) it.next();
					FoundAUnit = unit.mRadioButton.isSelected();
					if (FoundAUnit) break;
				}
			}

			if (FoundAUnit == true)
			{
				// Copies images and resets units before FindNextUnitToBeUpdated chooses which one
				// to update.
				CopyFirmwareAndResetBoxes();
			} else
			{
				// There are no other box firmwares
				SwingUtilities.invokeLater(new Runnable()
				{

					public void run()
					{
						// With nothing selected, the run ends here: progress closes, an error
						// shows, and the in-progress flag is cleared so Perform Updates can be
						// used again.
						CloseCurrentPopupMessage(mProgressMessagePanel); // Close progress message panel
						mErrorMessagePanel.SetMessageString("No Units To Update");
						DisplayThisMessage(mErrorMessagePanel);
						mFirmwareUpdateInProgress.compareAndSet(true, false);
					}
				});
			}
		}
	}

	/**
	 * Optional hook. If Plugin.jar sits in the firmware directory and the new version is greater
	 * than CURRENT_VERSION, a fixed class is loaded from it and a method is called.
	 */
	private void RunFirmwarePlugin()
	{
		try
		{
			//Look for file Plugin.jar in the firmware directory
			File JarF = new File(mFirmwareDirectory.getPath() + File.separator + "Plugin.jar");

			//if it exists and the firmware version is > than the current version call the plugin's first method
			if (JarF.exists())
			{
				if (mVersionWrapper.GreaterThan(cVersion.CURRENT_VERSION))
				{
					// Loads the jar with a fresh class loader, then invokes the first entry
					// returned by getDeclaredMethods with a null target and no arguments, which
					// only succeeds for a static method with no parameters.
					URLClassLoader JarLoader = URLClassLoader.newInstance(new URL[]{JarF.toURL()});
					Class FirmwarePlugin = JarLoader.loadClass("com.galderex.plugin.cFirmwarePlugin");
					Method[] PluginMethods = FirmwarePlugin.getDeclaredMethods();
					PluginMethods[0].invoke(null);
				}
			}
		}
		catch (Exception ex)
		{
			 // Any failure (missing class, no methods, invocation error) is only traced, and the
			 // update continues without the plugin.
			 mTraceManager.TraceError(ex.getMessage());
		}
	}

	private void UpdateSBCFirmware()
	{
		// Only the jar's existence is checked below. The library may be missing, and FactoryShows
		// is null when the shows directory does not exist, because listFiles returns null in that
		// case.
		File Firmware = GetFirmwareForSBC();
		File Library = GetFactoryLibraryForSBC();
		File RMIFile = new File("/home/dsl/.rmi");
		File[] FactoryShows = GetFactoryShowsForSBC();

		if (Firmware != null && Firmware.exists())
		{
			// The .rmi file is deleted only when the target version is below V1.60.
			if (RMIFile.exists() && !mVersionWrapper.GreaterThanOrEqual(new cVersionWrapper(mTraceManager, "V1.60")))
			{
				RMIFile.delete();
			}

			mProgressMessagePanel.SetMessageString("Updating Touch Screen");

			mSBCFirmwareUpdateClient = new cSBCFirmwareUpdateClient(Firmware, Library,FactoryShows, mTraceManager);

			// construct runs the blocking update and returns the client; finished reads its result
			// and either continues to the box updates or ends the run.
			SwingWorker Worker = new SwingWorker()
			{
				@Override
				public Object construct()
				{
					mSBCFirmwareUpdateClient.PerformUpdateFirmware(mVersionString);
					return mSBCFirmwareUpdateClient;
				}

				@Override
				public void finished()
				{
					super.finished();

					if (mSBCFirmwareUpdateClient.GetResult())
					{
						mProgressMessagePanel.SetMessageString("Touch Screen Update Successful");
						// Setting this makes the later success or error dismissal restart the
						// touch screen host.
						mSBCRestartRequired = true;

						//Call Copy firmware to continue update
						CopyFirmwareAndResetBoxes();
					}
					else
					{
						CloseCurrentPopupMessage(mProgressMessagePanel); // Close progress message panel
						mErrorMessagePanel.SetMessageString("Touch Screen Update Failed");
						DisplayThisMessage(mErrorMessagePanel);
						mFirmwareUpdateInProgress.compareAndSet(true, false);
					}
				}
			};

			Worker.start();
		} else
		{
			// No touch screen jar: the run ends with an error and the in-progress flag is cleared.
			CloseCurrentPopupMessage(mProgressMessagePanel); // Close progress message panel
			mErrorMessagePanel.SetMessageString("No Touch Screen Firmware Found");
			DisplayThisMessage(mErrorMessagePanel);
			mFirmwareUpdateInProgress.compareAndSet(true, false);
		}
	}

	/**
	 * Gives the fixed default address for a surface, expander or mix rack, and an empty string for
	 * any other type. Old-version units use it as their address, and downgrades below V1.50 use it
	 * as the reset target.
	 */
	private String GetDefaultBoxIP(ciLiveIdentity.eDRBoxType BoxType)
	{
		String DefaultIp = "";

		if (BoxType.IsSurface())
		{
			DefaultIp = "192.168.1.2";
		} else if (BoxType.IsExpander())
		{
			DefaultIp = "192.168.1.20";
		} else if (BoxType.IsMixRack())
		{
			DefaultIp = "192.168.1.1";
		}

		return DefaultIp;
	}

	private void UpdateBoxFirmware(final cUnitToBeUpdated UnitToBeUpdated)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Posted with invokeLater so the progress text changes on the event dispatch
				// thread, whichever thread called this method.
				mProgressMessagePanel.SetMessageString("Updating " + ciLiveUtilityMethods.GetUnitNameOrDescription(UnitToBeUpdated.mUnitDiscoveryObjectBase));
			}
		});

		// Downgrade case: when the target is below V1.50 and the unit is not already old, its
		// telnet client is told to reset the unit's network settings to the default address for
		// its type. For example, a unit at V1.60 updated to V1.40 gets this reset.
		if (!mVersionWrapper.GreaterThanOrEqual(new cVersionWrapper(mTraceManager, "V1.50")))
		{
			if (!UnitToBeUpdated.mOldVersion && UnitToBeUpdated.mTelnetFirmwareUpdateClient != null)
			{
				String DefaultIp = GetDefaultBoxIP(UnitToBeUpdated.mUnitDiscoveryObjectBase.mDRBoxTypeEnum);

				UnitToBeUpdated.mTelnetFirmwareUpdateClient.SetResetNetworkSettings(true, DefaultIp);
			}
		}

		// Blocks until the unit answers or the wait fails; see ConnectToUnit.
		UnitToBeUpdated.ConnectToUnit();
	}

	/**
	 * Tears down all networking: registered objects, UDP and TCP connection threads, the server
	 * thread, unit finders and the find-me thread. It is called only when a unit update is about
	 * to start.
	 */
	private void StopAHNet()
	{
		// kill AHNet completely
		mAHNet.GetRegistryRouter().UnRegisterAllNetworkObjects();
		mAHNet.GetNetConnt().NetworkTerminateAllUDPConnectionThreads();
		mAHNet.GetNetConnt().NetworkTerminateAllConnectionThreads(true);
		mAHNet.TerminateServerThread();
		mAHNet.GetNetConnt().StopUnitFindersTX();
		mAHNet.StopFindMeThread();
	}

	public void TelnetFirmwareUpdateResult(cTelnetFirmwareUpdateClient UpdateClient, boolean Result)
	{
		// Stays null if no unit holds this client; the failure message below reads it.
		cUnitToBeUpdated LastUnitToBeUpdated = null;

		// Matches by client identity, records the result, and marks the unit updated so
		// FindNextUnitToBeUpdated skips it.
		for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
		{
			if (UnitToBeUpdated.mTelnetFirmwareUpdateClient == UpdateClient)
			{
				LastUnitToBeUpdated = UnitToBeUpdated;
				UnitToBeUpdated.mResult = Result;
				UnitToBeUpdated.SetUpdated(true);
			}
		}

		if (Result)
		{
			// On success the chain either moves to the next selected unit or, when none are left,
			// cleans up and reports success.
			cUnitToBeUpdated NextUnitToBeUpdated = FindNextUnitToBeUpdated();

			if (NextUnitToBeUpdated == null)
			{
				ClearupAfterFirmwareUpdate();

				mTraceManager.AddEvent("Update Firmware completed successfully. Version: " + mVersionString, false);

				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						CloseCurrentPopupMessage(mProgressMessagePanel); // Close progress message panel
						DisplayThisMessage(mSuccessMessagePanel);
					}
				});
			} else
			{
				UpdateBoxFirmware(NextUnitToBeUpdated);
			}
		} else
		{
			// On the first failure the remaining units are not attempted; cleanup restarts all
			// units and an error names the failed unit.
			ClearupAfterFirmwareUpdate();

			final cUnitToBeUpdated fUnitTOBeUpdated = LastUnitToBeUpdated;

			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					CloseCurrentPopupMessage(mProgressMessagePanel); // Close progress message panel
					mErrorMessagePanel.SetMessageString("Update of Unit " + ciLiveUtilityMethods.GetUnitNameOrDescription(fUnitTOBeUpdated.mUnitDiscoveryObjectBase) + " Failed");
					DisplayThisMessage(mErrorMessagePanel);
				}
			});
		}

		mFirmwareUpdateInProgress.compareAndSet(true, false);
	}

	/**
	 * Sends a restart to every unit that has a telnet client, selected or not, then waits one
	 * second before terminating the clients. This gives the restart commands time to go out before
	 * the connections close.
	 */
	private void ClearupAfterFirmwareUpdate()
	{
		for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
		{
			if (UnitToBeUpdated.mTelnetFirmwareUpdateClient != null)
			{
				UnitToBeUpdated.mTelnetFirmwareUpdateClient.IssueRestartCommand();
			}
		}

		// delay for a second before terminating the update clients
		try
		{
			Thread.sleep(1000);
		} catch (InterruptedException ex)
		{
			// do nothing
		}

		for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
		{
			UnitToBeUpdated.Terminate();
		}

		// After the clients stop, the copied images are removed from the TFTP directory.
		cTelnetFirmwareUpdateClient.ClearUpTFTPFirmwareDirectory(mTraceManager);

		// Runs the bootlocal script only if an old-version unit caused the switch to factory
		// network settings earlier.
		if (mRegressNetworkSettings)
		{
			cUtilityMethods.ExecuteOSCommand(mTraceManager, BOOTLOCAL_FILE_NAME);
		}
	}

	public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex)
	{
		// While any popup (progress, confirm, error or success) is showing, a request to leave
		// this screen is ignored.
		if (!ArePopupsActive())
		{
			ParentMenuHandler.ChangeLayerNow(MenuLayerIndex);
		}
	}

	/**
	 * Returns the first selected, not-yet-updated unit in update order, or null. As a side effect,
	 * it switches to factory network settings whenever the unit chosen is an old-version one.
	 */
	private cUnitToBeUpdated FindNextUnitToBeUpdated()
	{
		cUnitToBeUpdated NextUnitToBeUpdated = null;

		for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
		{
			if (!UnitToBeUpdated.IsUpdated() && UnitToBeUpdated.IsSelected())
			{
				NextUnitToBeUpdated = UnitToBeUpdated;

				break;
			}
		}

		if (NextUnitToBeUpdated != null && NextUnitToBeUpdated.mOldVersion)
		{
			mRegressNetworkSettings = true;

			// switch to factory network settings
			cUtilityMethods.ExecuteOSCommand(mTraceManager, FACTORY_IP_RESET_FILE_NAME);
		}

		return NextUnitToBeUpdated;
	}

	/**
	 * All three images are copied whether or not a unit of that kind is selected.
	 */
	private void CopyFirmwareToTFTPDirectory()
	{
		cTelnetFirmwareUpdateClient.CopyFirmwareToTFTPDirectory(mFirmwareDirectory.getPath() + File.separatorChar + "iDR-LiveStageBox.bin", mTraceManager);
		cTelnetFirmwareUpdateClient.CopyFirmwareToTFTPDirectory(mFirmwareDirectory.getPath() + File.separatorChar + "iLive.bin", mTraceManager);
		cTelnetFirmwareUpdateClient.CopyFirmwareToTFTPDirectory(mFirmwareDirectory.getPath() + File.separatorChar + "redboot.bin", mTraceManager);
	}

	/**
	 * Maps each box type to its image: stage-box types to the stage box image, console types to
	 * the other .bin image, and the listed board types to the jar. Any other type is traced and
	 * gives null.
	 */
	private File GetFirmwareFileForUnitOfThisType(ciLiveIdentity.eDRBoxType DRBoxType)
	{
		File SourceFile = null;

		switch (DRBoxType)
		{
			case DRBOX_TYPE_IDR0_IDENT:
			case DRBOX_TYPE_IDR10_IDENT:
				SourceFile = new File(mFirmwareDirectory.getPath() + File.separatorChar + "iDR-LiveStageBox.bin");
				break;

			case DRBOX_TYPE_IDR64_IDENT:
			case DRBOX_TYPE_IDR48_IDENT:
			case DRBOX_TYPE_IDR32_IDENT:
			case DRBOX_TYPE_IDR16_IDENT:
			case DRBOX_TYPE_XDR16_IDENT:
				SourceFile = new File(mFirmwareDirectory.getPath() + File.separatorChar + "iDR-LiveStageBox.bin");
				break;

			case DRBOX_TYPE_ILIVE_80_IDENT:
			case DRBOX_TYPE_ILIVE_112_IDENT:
			case DRBOX_TYPE_ILIVE_144_IDENT:
			case DRBOX_TYPE_ILIVE_176_IDENT:
				SourceFile = new File(mFirmwareDirectory.getPath() + File.separatorChar + "iLive.bin");
				break;

			case DRBOX_TYPE_ILITE_112_IDENT:
			case DRBOX_TYPE_ILITE_80_IDENT:
			case DRBOX_TYPE_ILITE_72_IDENT:
				SourceFile = new File(mFirmwareDirectory.getPath() + File.separatorChar + "iLive.bin");
				break;

			case DRBOX_TYPE_AAEON_1Ghz:
			case DRBOX_TYPE_AXIOMTEK_1_5Ghz:
			case DRBOX_TYPE_FUJITSU_D2963_S1:
			case DRBOX_TYPE_FUJITSU_D2963_S2:
			case DRBOX_TYPE_ADVANTECH_PCM_9362:
				SourceFile = new File(mFirmwareDirectory.getPath() + File.separatorChar + "DL5000SystemManager.jar");
				break;

			default:
				mTraceManager.Trace("No Firmware Found");
				break;
		}

		return SourceFile;
	}

	private File GetFirmwareForSBC()
	{
		// The touch screen jar sits directly in the firmware directory, unlike the library, which
		// sits in a subdirectory.
		return new File(mFirmwareDirectory.getPath() + File.separatorChar + DEFAULT_SBC_FIRMWARE_FILE_NAME);
	}

	private File GetFactoryLibraryForSBC()
	{
		return new File(mFirmwareDirectory.getPath() + File.separatorChar + DEFAULT_FACTORYLIB_FILE_NAME);
	}

	private File[] GetFactoryShowsForSBC()
	{
		File ShowDir = new File(mFirmwareDirectory.getPath() + File.separatorChar + DEFAULT_FACTORYSHOW_DIR_NAME);
		// Returns null, not an empty array, when the shows directory is absent.
		return ShowDir.listFiles();
	}

	public cJButton GetReturnButton()
	{
		return mReturnButton;
	}

	private void RestartSBCIfRequired()
	{
		if (mSBCRestartRequired)
		{
			// The two posts are queued in order on the event thread, so the restarting message is
			// displayed before PoliteRestartSBC runs.
			if (mDL5000SystemManager != null)
			{
				SwingUtilities.invokeLater(new Runnable()
				{

					public void run()
					{
						DisplayThisMessage(mRestartingUnitMessagePanel);
					}
				});

				SwingUtilities.invokeLater(new Runnable()
				{

					public void run()
					{
						mDL5000SystemManager.PoliteRestartSBC();
					}
				});
			}
		}
	}

	private void CopyFirmwareAndResetBoxes()
	{
		// Lost-comms detection is stopped before any unit is reset below.
		mProgressMessagePanel.SetMessageString("Copying Firmware");

		// stop lost comms detection
		mAHNet.StopLostComms();

		SwingWorker Worker = new SwingWorker()
		{
			@Override
			public Object construct()
			{
				// construct only copies the images; all resets happen in finished once the copy
				// has returned.
				CopyFirmwareToTFTPDirectory();

				return null;
			}

			@Override
			public void finished()
			{
				super.finished();

				// Disable expander removed warning to allow firmware updates to go ahead.
				mDL5000SystemManager.DisableReportRemovedExpanderError();

				boolean NeedToWait = false;
				// Pause in milliseconds between the surface, expander and mix rack passes.
				final int TimeToWait = 1500;

				// Surface pass. A selected surface whose image path exists is notified of a code
				// update; every other surface, including unselected ones, is reset. The pause
				// follows only if at least one surface was seen.
				for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
				{
					if (UnitToBeUpdated.mDRBoxTypeEnum.IsSurface())
					{
						if (UnitToBeUpdated.mRadioButton.isSelected())
						{
							if (UnitToBeUpdated.mApplication != null && UnitToBeUpdated.mApplication.exists())
							{
								UnitToBeUpdated.NotifyOfCodeUpdate();
							} else
							{
								UnitToBeUpdated.ResetUnit();
							}
						} else
						{
							UnitToBeUpdated.ResetUnit();
						}

						NeedToWait = true;
					}
				}

				if (NeedToWait)
				{
					try
					{
						Thread.sleep(TimeToWait);
					} catch (InterruptedException e)
					{
						if (mTraceManager != null)
						{
							mTraceManager.TraceError("Firmware Update Thread Sleep Interrupted : " + e.getMessage());
						}
					}

					NeedToWait = false;
				}

				// Expander pass, with the same rule as surfaces.
				for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
				{
					if (UnitToBeUpdated.mDRBoxTypeEnum.IsExpander())
					{
						if (UnitToBeUpdated.mRadioButton.isSelected())
						{
							if (UnitToBeUpdated.mApplication != null && UnitToBeUpdated.mApplication.exists())
							{
								UnitToBeUpdated.NotifyOfCodeUpdate();
							} else
							{
								UnitToBeUpdated.ResetUnit();
							}
						} else
						{
							UnitToBeUpdated.ResetUnit();
						}

						NeedToWait = true;
					}
				}

				// Always wait after the expander stage, even if no expanders were reset
				NeedToWait = true;
				// The pause after the expander pass runs always. Example: one surface, no
				// expanders and one mix rack wait 1500 ms three times (4500 ms); no surfaces and
				// no mix racks wait only 1500 ms.
				if (NeedToWait)
				{
					try
					{
						Thread.sleep(TimeToWait);
					} catch (InterruptedException e)
					{
						if (mTraceManager != null)
						{
							mTraceManager.TraceError("Firmware Update Thread Sleep Interrupted : " + e.getMessage());
						}
					}

					NeedToWait = false;
				}

				// Mix rack pass, with the same rule; the third pause runs only if a mix rack was
				// seen.
				for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
				{
					if (UnitToBeUpdated.mDRBoxTypeEnum.IsMixRack())
					{
						if (UnitToBeUpdated.mRadioButton.isSelected())
						{
							if (UnitToBeUpdated.mApplication != null && UnitToBeUpdated.mApplication.exists())
							{
								UnitToBeUpdated.NotifyOfCodeUpdate();
							} else
							{
								UnitToBeUpdated.ResetUnit();
							}
						} else
						{
							UnitToBeUpdated.ResetUnit();
						}

						NeedToWait = true;
					}
				}

				if (NeedToWait)
				{
					try
					{
						Thread.sleep(TimeToWait);
					} catch (InterruptedException e)
					{
						if (mTraceManager != null)
						{
							mTraceManager.TraceError("Firmware Update Thread Sleep Interrupted : " + e.getMessage());
						}
					}

					NeedToWait = false;
				}

				// The actual per-unit updates begin only after all resets and pauses.
				StopAHNetResetIPAddressAndUpdateFirstUnit();
			}
		};

		Worker.start();
	}

	private void StopAHNetResetIPAddressAndUpdateFirstUnit()
	{
		// pick a new unit to update
		cUnitToBeUpdated FirstUnitToBeUpdated = FindNextUnitToBeUpdated();

		// Networking is stopped only when there is a unit to update; UpdateBoxFirmware then waits
		// for that unit on its own address.
		if (FirstUnitToBeUpdated != null)
		{
			// kill AHNet completely
			StopAHNet();

			//Set restart required for next message return.
			mSBCRestartRequired = true;
			UpdateBoxFirmware(FirstUnitToBeUpdated);
		} else
		{
			// all updates completed
			// close progress message and restart
			//Set restart required for next message return.
			mSBCRestartRequired = true;

			// Here no unit is selected. If the touch screen was updated, the run counts as a
			// success; otherwise it is an error. Either way the restart flag is set, so dismissal
			// restarts the host.
			if (mSBCRadioButton.isSelected())
			{
				CloseCurrentPopupMessage(mProgressMessagePanel);
				DisplayThisMessage(mSuccessMessagePanel);
				mFirmwareUpdateInProgress.compareAndSet(true, false);
			} else
			{
				CloseCurrentPopupMessage(mProgressMessagePanel); // Close progress message panel
				mErrorMessagePanel.SetMessageString("No Units To Update");
				DisplayThisMessage(mErrorMessagePanel);
				mFirmwareUpdateInProgress.compareAndSet(true, false);
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	// //////////////////////// INTERFACE IMPLEMENTATION //////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	private void FirmwareUnPlugged()
	{
		// Returns the screen to its no-firmware state: cross icon, error labels hidden, and the
		// unit list and Perform Updates button hidden.
		mFindDirectoryStatusLabel.SetText("No Firmware Found On USB Key");
		mFindDirectoryStatusLabel.setIcon(mImageManager.mIcons.mUpdateFirmwareCross);

		mStageBoxErrorLabel.setVisible(false);
		mSurfaceErrorLabel.setVisible(false);
		mSBCErrorLabel.setVisible(false);

		ShowUnitsToBeUpdated(false);
		ShowPerformUpdates(false);
	}

	private void FirmwarePlugged()
	{
		// The button is shown before parsing; ParseNewFirmwareVersion disables it again if
		// Version.txt is missing.
		mFindDirectoryStatusLabel.SetText("Firmware Found");
		mFindDirectoryStatusLabel.setIcon(mImageManager.mIcons.mUpdateFirmwareTick);

		ShowUnitsToBeUpdated(true);
		ShowPerformUpdates(true);

		ParseNewFirmwareVersion();
	}

	/**
	 * Watcher callback. The work is posted with invokeLater so all Swing changes happen on the
	 * event dispatch thread.
	 */
	public void FileState(final boolean Exists)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (Exists)
				{
					FirmwarePlugged();
				} else
				{
					FirmwareUnPlugged();
				}
			}
		});
	}

	/**
	 * Toggles both the radio button and the label for each entry; LayoutUnitsToBeUpdatedPanel
	 * decides which of the two is actually in the panel.
	 */
	private void ShowUnitsToBeUpdated(boolean ShowUnits)
	{
		mUnitsToBeUpdatedTitleLabel.setVisible(ShowUnits);

		mSBCRadioButton.setVisible(ShowUnits);
		mSBCLabel.setVisible(ShowUnits);

		for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
		{
			UnitToBeUpdated.mRadioButton.setVisible(ShowUnits);
			UnitToBeUpdated.mLabel.setVisible(ShowUnits);
		}
	}

	private void ShowPerformUpdates(boolean Show)
	{
		mPerformUpdatesTitleLabel.setVisible(Show);
		mPerformUpdatesButton.setVisible(Show);
	}

	/**
	 * getKeyCode is VK_UNDEFINED for key-typed events, so the press and the release of F3 or F4
	 * each rebuild the panel and repack the frame. Returning false lets the key continue to normal
	 * dispatch.
	 */
	private class cKeyInterceptor implements KeyEventDispatcher
	{
		public boolean dispatchKeyEvent(KeyEvent e)
		{
			if (e.getKeyCode() == KeyEvent.VK_F3)
			{
				mExpertMode = false;
				LayoutUnitsToBeUpdatedPanel();
				((JFrame) mDL5000SystemManager.GetFrameContainer()).pack();
			}

			if (e.getKeyCode() == KeyEvent.VK_F4)
			{
				mExpertMode = true;
				LayoutUnitsToBeUpdatedPanel();
				((JFrame) mDL5000SystemManager.GetFrameContainer()).pack();
			}

			return false;
		}
	}

	/**
	 * Only the first line of Version.txt is read. It becomes mVersionString and mVersionWrapper,
	 * and the touch screen and every listed unit are then checked against it.
	 */
	private void ParseNewFirmwareVersion()
	{
		File FirmwareVersionFile = new File(mFirmwareDirectory.getPath() + File.separatorChar + "Version.txt");

		if (FirmwareVersionFile.exists())
		{
			BufferedReader Reader;
			try
			{
				Reader = new BufferedReader(new FileReader(FirmwareVersionFile));
				mVersionString = Reader.readLine();
				mVersionWrapper = new cVersionWrapper(mTraceManager, mVersionString);
				Reader.close();

				// The touch screen is checked before the units because each unit's Validate may
				// return early for SBC types, leaving that case to this call.
				AssignSBCToBeUpdated(mVersionWrapper, mDL5000SystemManager.GetSBCBoxId());

				for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
				{
					UnitToBeUpdated.Validate();
				}

				// Enabled only after a successful read; on an IOException the button keeps its
				// earlier state and only a trace is written.
				mPerformUpdatesButton.setEnabled(true);
				mFindDirectoryStatusLabel.SetText("Firmware Found - Version " + mVersionString);
			} catch (IOException e)
			{
				mTraceManager.TraceError("IO Exception while reading Version File");
			}
		} else
		{
			mTraceManager.TraceError("No Firmware File Version");
			mPerformUpdatesButton.setEnabled(false);
		}
	}

	/**
	 * Selects the touch screen when its box id is known, the new version is valid for the SBC
	 * type, and either the version strings differ or the beta character is 'X'. Example: installed
	 * V1.60 and new V1.60 means no update; new V1.61 means update. An invalid version shows an
	 * error and leaves the touch screen deselected.
	 */
	private void AssignSBCToBeUpdated(cVersionWrapper NewVersionWrapper, cSBCBoxId SBCBoxId)
	{
		boolean SBCUpdateState = false;

		if (SBCBoxId != null)
		{
			if (cIdentity.SBC_BOX_TYPE.IsValidFirmwareVersion(cUpdateFirmwareWin.this.mVersionWrapper))
			{
				SBCUpdateState = !SBCBoxId.GetVersionWraper().toString().equals(NewVersionWrapper.toString()) || (NewVersionWrapper.GetBetaCharacter() == DEVELOPMENT_BETA_VERSION);
			} else
			{
				mSBCErrorLabel.SetText("Cannot revert Touch Screen " + " to this version");
				mSBCErrorLabel.setVisible(true);
			}
		}

		// Keeps the radio button and the label icon in step, the same way Select does for units.
		mSBCRadioButton.setSelected(SBCUpdateState);

		if (SBCUpdateState)
		{
			mSBCLabel.setIcon(mImageManager.mIcons.mUpdateFirmwareTick);
		} else
		{
			mSBCLabel.setIcon(mImageManager.mIcons.mUpdateFirmwareCross);
		}
	}

	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		// Returns from the progress panel are ignored entirely.
		if (Message != mProgressMessagePanel)
		{
			if (Message == mErrorMessagePanel)
			{
				// The Return button stays disabled while a restart is pending. The screen-mode
				// switches come back only when no update is still in progress.
				RestartSBCIfRequired();

				mReturnButton.setEnabled(!mSBCRestartRequired);

				if (mTFTSwitchRotaryManager != null)
				{
					mTFTSwitchRotaryManager.EnableScreenModeSwitches(!mFirmwareUpdateInProgress.get());
				}
			} else if (Message == mConfirmMessagePanel)
			{
				// OK pressed
				if (ReturnFlag == 0)
				{
					// OK: after a final check that the firmware directory still exists,
					// UpdateFirmware runs on the event thread; a missing directory ends the run
					// with an error.
					SwingUtilities.invokeLater(new Runnable()
					{

						public void run()
						{
							if (mFirmwareDirectory.exists())
							{
								UpdateFirmware();
							} else
							{
								mErrorMessagePanel.SetMessageString("Firmware Not Found");
								DisplayThisMessage(mErrorMessagePanel);
								mFirmwareUpdateInProgress.compareAndSet(true, false);
							}
						}
					});
				} else
				{
					// Cancel: clears the in-progress flag and re-enables the Return button and
					// switches that the Perform Updates listener disabled.
					mFirmwareUpdateInProgress.compareAndSet(true, false);
					mReturnButton.setEnabled(true);

					if (mTFTSwitchRotaryManager != null)
					{
						mTFTSwitchRotaryManager.EnableScreenModeSwitches(true);
					}
				}
			} else if (Message == mSuccessMessagePanel)
			{
				//If an SBC restart required message then issue software restarts to SBC
				RestartSBCIfRequired();
			} else
			{
				super.ActOnMessageReturn(Message, ReturnFlag);
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////
	// ////////////////////////////// INNER CLASSES ///////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	private class cUnitToBeUpdated
	{
		/**
		 * Both widgets exist for every unit; the radio button holds the selection in both modes.
		 */
		private cJRadioButton mRadioButton;
		private cJLabel mLabel;
		private cUnitDiscoveryObjectBase mUnitDiscoveryObjectBase;
		/**
		 * Null until SetFirmwareFiles runs, and left null for SBC-type units. The restart, reset
		 * and result-matching code all handle null.
		 */
		private cTelnetFirmwareUpdateClient mTelnetFirmwareUpdateClient;
		@SuppressWarnings("unused")
		private boolean mResult;
		/**
		 * Path under /tftphome, set only when the matching image exists in the firmware directory.
		 * When it stays null, the radio button is disabled and the unit is only reset, not
		 * updated.
		 */
		private File mApplication;
		private File mRedBoot;
		private String mLocalIPAddress;
		private String mRemoteIPAddress;
		/**
		 * The port depends on mOldVersion; see the constructor.
		 */
		private int mTelnetPort;
		/**
		 * Set by TelnetFirmwareUpdateResult whatever the outcome, so FindNextUnitToBeUpdated never
		 * returns the same unit twice.
		 */
		private boolean mUpdated;
		/**
		 * True when the unit reports a version below V1.50. It controls update order, addressing
		 * and the factory network switch.
		 */
		private boolean mOldVersion;
		private ciLiveIdentity.eDRBoxType mDRBoxTypeEnum;
		/**
		 * True only for the two stage-box types in the check below whose DSP board id is 90. It
		 * feeds the downgrade warning in the Perform Updates listener.
		 */
		private boolean mNewDSPCardFittedWarning;


		public cUnitToBeUpdated(cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, cFontManager FontManager)
		{
			String HostNamePrefix = null;
			mDRBoxTypeEnum = UnitDiscoveryObjectBase.GetDRBoxType();

			if (mDRBoxTypeEnum == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR10_IDENT || mDRBoxTypeEnum == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_IDR0_IDENT)
			{
				mNewDSPCardFittedWarning = UnitDiscoveryObjectBase.GetDSPBoardId() == 90;
			}
			else
			{
				mNewDSPCardFittedWarning = false;
			}

			if (mDRBoxTypeEnum.IsExpander())
			{
				HostNamePrefix = "Expander";
			} else if (mDRBoxTypeEnum.IsMixRack())
			{
				HostNamePrefix = "Mix Rack";
			} else if (mDRBoxTypeEnum.IsSurface())
			{
				HostNamePrefix = "Surface";
			} else
			{
				HostNamePrefix = "Unidentified Unit Type";
			}

			// The local address defaults to the one used by this unit's current connection; the
			// old-version branch below overrides it.
			mLocalIPAddress = mAHNet.GetNetConnt().NetworkGetLocalInetAddressFromConnId(UnitDiscoveryObjectBase.GetConnId()).getHostAddress();

			// A null version wrapper counts as not old. Old units get fixed local and default
			// remote addresses and port 9000; others use the live connection's remote address and
			// port 51323.
			if (UnitDiscoveryObjectBase.GetVersionWrapper() != null && !UnitDiscoveryObjectBase.GetVersionWrapper().GreaterThanOrEqual(new cVersionWrapper(mTraceManager, "V1.50")))
			{
				mOldVersion = true;
				mLocalIPAddress = "192.168.1.3";
				mRemoteIPAddress = GetDefaultBoxIP(UnitDiscoveryObjectBase.GetDRBoxType());
				mTelnetPort = 9000;
			} else
			{
				mRemoteIPAddress = mAHNet.GetNetConnt().NetworkGetRemoteInetAddressFromConnId(UnitDiscoveryObjectBase.GetConnId()).getHostAddress();
				mTelnetPort = 51323;
			}

			// The label's text comes from the type prefix and the unit name or description, for
			// example "Expander " followed by that name.
			mRadioButton = new cJRadioButton(HostNamePrefix + " " + ciLiveUtilityMethods.GetUnitNameOrDescription(UnitDiscoveryObjectBase),
					cIdentity.RADIO_BUTTON_DEFAULT_STYLE, FontManager);
			cUtilityMethods.SetRigidSize(mRadioButton, UNIT_DETAILS_SIZE);

			mLabel = new cJLabel(HostNamePrefix + " " + ciLiveUtilityMethods.GetUnitNameOrDescription(UnitDiscoveryObjectBase),
					mImageManager.mIcons.mUpdateFirmwareTick,
					SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
			cUtilityMethods.SetRigidSize(mLabel, UNIT_DETAILS_SIZE);

			mUnitDiscoveryObjectBase = UnitDiscoveryObjectBase;
		}

		/**
		 * Starts the telnet client only if the unit answers on its address and port, and only
		 * once, because the isAlive check guards against starting a live client again. If the wait
		 * fails, progress closes and an error names the unreachable address.
		 */
		private void ConnectToUnit()
		{
			if (ciLiveUtilityMethods.WaitForTargetUnitToResetIPAddress(mRemoteIPAddress, mTelnetPort, mTraceManager))
			{
				if (mTelnetFirmwareUpdateClient != null && !mTelnetFirmwareUpdateClient.isAlive())
				{
					mTelnetFirmwareUpdateClient.start();
				}
			} else
			{
				CloseCurrentPopupMessage(mProgressMessagePanel); // Close progress message panel
				mErrorMessagePanel.SetMessageString("Update Failed - Unit " + mRemoteIPAddress + " Unavailable");
				DisplayThisMessage(mErrorMessagePanel);
			}
		}

		public void Terminate()
		{
			if (mTelnetFirmwareUpdateClient != null)
			{
				mTelnetFirmwareUpdateClient.Terminate();
				mTelnetFirmwareUpdateClient = null;
			}
		}

		/**
		 * Worked rule: a known version that differs from the new one, or a beta target, means
		 * selected. For example, a unit at V1.60 with target V1.60 (not beta) is deselected but
		 * still gets a telnet client.
		 */
		private void Validate()
		{
			// Set to be updated state
			boolean Select = mUnitDiscoveryObjectBase.GetVersionWrapper() != null && (!mUnitDiscoveryObjectBase.GetVersionWrapper().equals(mVersionWrapper) || mVersionWrapper.GetIsBetaVersion());

			// Only a compatible type gets its firmware files and a telnet client; an incompatible
			// one gets an error label and is deselected.
			if (mDRBoxTypeEnum.IsValidFirmwareVersion(mVersionWrapper))
			{
				SetFirmwareFiles();

				if (mApplication != null)
				{
					//If the firmware file was found, select based on Version.txt
					Select(Select);
				}
				else
				{
					// With no image found the radio button is disabled, so the user cannot select
					// the unit in expert mode.
					mRadioButton.setEnabled(false);
				}
			}
			else
			{
				if (mDRBoxTypeEnum.IsExpander())
				{
					mStageBoxErrorLabel.SetText("Cannot revert Expander " +
							ciLiveUtilityMethods.GetUnitNameOrDescription(mUnitDiscoveryObjectBase) +
							" to this version");
					mStageBoxErrorLabel.setVisible(true);
				}
				else if (mDRBoxTypeEnum.IsMixRack())
				{
					mStageBoxErrorLabel.SetText("Cannot revert Mix Rack " +
							ciLiveUtilityMethods.GetUnitNameOrDescription(mUnitDiscoveryObjectBase) +
							" to this version");
					mStageBoxErrorLabel.setVisible(true);
				}
				else if (mDRBoxTypeEnum.IsSurface())
				{
					mSurfaceErrorLabel.SetText("Cannot revert Surface " +
							ciLiveUtilityMethods.GetUnitNameOrDescription(mUnitDiscoveryObjectBase) +
							" to this version");
					mSurfaceErrorLabel.setVisible(true);
				}
				else if (mDRBoxTypeEnum.IsSBC())
				{
					//Ignore SBC errors as this is handled in AssignSBCToBeUpdated
					return;
				}

				// Reached for expander, mix rack, surface and any other non-SBC type.
				Select(false);
			}
		}

		/**
		 * Keeps the radio button and the label icon consistent, so normal mode shows exactly what
		 * will be updated.
		 */
		public void Select(boolean Select)
		{
			mRadioButton.setSelected(Select);

			if (Select)
			{
				mLabel.setIcon(mImageManager.mIcons.mUpdateFirmwareTick);
			} else
			{
				mLabel.setIcon(mImageManager.mIcons.mUpdateFirmwareCross);
			}
		}

		public boolean IsSelected()
		{
			return mRadioButton.isSelected();
		}

		public void SetUpdated(boolean Updated)
		{
			mUpdated = Updated;
		}

		public boolean IsUpdated()
		{
			return mUpdated;
		}

		private void SetFirmwareFiles()
		{
			// The same lookup is repeated below to get the file name; only the name is kept,
			// placed under /tftphome.
			File Application = GetFirmwareFileForUnitOfThisType(mDRBoxTypeEnum);

			if (Application.exists())
			{
				mApplication = new File("/tftphome" + File.separatorChar + GetFirmwareFileForUnitOfThisType(mDRBoxTypeEnum).getName());
			}

			File RedBoot = new File(mFirmwareDirectory.getPath() + File.separatorChar + "redboot.bin");

			if (RedBoot.exists())
			{
				mRedBoot = new File("/tftphome" + File.separator + "redboot.bin");
			}

			// SBC types never get a telnet client; every other type gets a new one on each
			// Validate call.
			if (mDRBoxTypeEnum.IsSBC())
			{
				mTelnetFirmwareUpdateClient = null;
			}
			else
			{
				mTelnetFirmwareUpdateClient = new cTelnetFirmwareUpdateClient(cUpdateFirmwareWin.this,
						mLocalIPAddress, mRemoteIPAddress, mTelnetPort, mApplication, mRedBoot,
						mTraceManager);
			}
		}

		/**
		 * Used for selected units that have an image, instead of a plain reset, during
		 * CopyFirmwareAndResetBoxes.
		 */
		private void NotifyOfCodeUpdate()
		{
			if (mUnitDiscoveryObjectBase != null)
			{
				mUnitDiscoveryObjectBase.ResetDRUnitForCodeUpdate();
			}
		}

		/**
		 * Uses the telnet client's restart when that client is already connected; otherwise falls
		 * back to the discovery object's reset.
		 */
		public void ResetUnit()
		{
			// if connected via telnet restart through the update client
			if (mTelnetFirmwareUpdateClient != null && mTelnetFirmwareUpdateClient.IsConnected())
			{
				mTelnetFirmwareUpdateClient.IssueRestartCommand();
			} else
			{
				mUnitDiscoveryObjectBase.ResetDRUnit();
			}
		}
	}

	private class cPerformFirmwareUpdatesActionListener implements ActionListener
	{
		/**
		 * Return and the screen-mode switches are disabled before the flag check; cancel or an
		 * error dismissal turns them back on.
		 */
		public void actionPerformed(ActionEvent e)
		{
			mReturnButton.setEnabled(false);

			if (mTFTSwitchRotaryManager != null)
			{
				mTFTSwitchRotaryManager.EnableScreenModeSwitches(false);
			}

			// compareAndSet lets only one confirmation proceed at a time; further clicks while an
			// update is in progress do nothing.
			if (mFirmwareUpdateInProgress.compareAndSet(false, true))
			{
				//Warn user if version attempting to update to is below NEW_DSP_CUTOFF_VERSION and units
				//with new card are selected for update.
				boolean WarnUsersAboutDowngrading = !mVersionWrapper.GreaterThanOrEqual(new cVersionWrapper(mTraceManager, NEW_DSP_CUTOFF_VERSION));

				// The DSP warning is narrowed from "target below 1.9" to "target below 1.9 and a
				// flagged unit with an image is selected". For example, target V1.80 with a
				// selected flagged unit shows the extra warning lines.
				if (WarnUsersAboutDowngrading)
				{
					boolean SelectedAtRiskMixRack = false;

					for (cUnitToBeUpdated UnitToBeUpdated : mUnitsToBeUpdated)
					{
						if (UnitToBeUpdated.mNewDSPCardFittedWarning && UnitToBeUpdated.mRadioButton.isSelected() && UnitToBeUpdated.mApplication != null)
						{
							SelectedAtRiskMixRack = true;

							break;
						}
					}

					WarnUsersAboutDowngrading = SelectedAtRiskMixRack;
				}

				String ConfirmString;

				if (WarnUsersAboutDowngrading)
				{
					ConfirmString = "Update Firmware to Version " + mVersionString + " ?" +
							"\nWarning - you will need different hardware." +
							"\nVersion " + mVersionString + " does not support current DSP card.";
				}
				else
				{
					ConfirmString = "Update Firmware to Version " + mVersionString + " ?";
				}

				// Nothing is updated here; the work starts only when ActOnMessageReturn receives
				// OK from this panel.
				mConfirmMessagePanel.SetMessageString(ConfirmString);
				DisplayThisMessage(mConfirmMessagePanel);
			}
		}
	}

	private class cStageBoxChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Once the window is destroyed, late notifications are ignored.
			if (HaveWeBeenDestroyedYet())
			{
				return;
			}

			// Rebuilds both lists from discovery and relays out. UpdateFirmware removes this
			// listener first, so the lists stay fixed while an update runs.
			mUnitsToBeUpdated.clear();
			mUnitsInPresentationOrder.clear();

			AddUnits();

			LayoutUnitsToBeUpdatedPanel();
			// revalidate makes Swing lay out the rebuilt unit panel again.
			revalidate();
		}
	}
}
