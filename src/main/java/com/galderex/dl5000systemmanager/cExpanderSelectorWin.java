/*
 * Runs the screen for adding an expander to the master mix rack: the user names a unit by host
 * name or IP address, inspects it, and then either assigns it to a free link or updates its
 * firmware from a USB directory. Unit-finder events fill the list of available units. Inspect
 * builds one inspection object, and its enquiry callbacks redraw the details panel and decide
 * whether Apply is allowed. Apply and Update each open a confirmation popup, and the reply comes
 * back through ActOnMessageReturn. Link availability is worked out from the cached port B ACE
 * mode, the slave's ACE link and the connected expanders, and listeners refresh it when any of
 * these change. mFirmwareUpdateInProgress blocks screen resets and USB file events while an update
 * runs, and Destruct must be called to remove the listeners and stop the file watcher.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.SwingWorker;
import com.galderex.common.cRemovableFileWatcher;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.iDirectPopupkeyboardParent;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cFoundUnit;
import com.galderex.ilive.cRABDefines;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObjectBase;
import com.galderex.ilive.cStageBoxInspectionObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cVersion;
import com.galderex.ilive.cVersionWrapper;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iBusyStatusManager;
import com.galderex.ilive.iStageBoxDiscoveryObjectBaseParent;
import com.galderex.ilive.iUnitFinder;
import com.galderex.ilive.optioncards.cACEStatus;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as the discovery parent of its inspection object (enquiry-complete callbacks), as the
 * result target of the telnet firmware client, and as the callback of the removable file watcher
 * (FileState).
 */
public class cExpanderSelectorWin extends cDL5000WindowBase implements
				iStageBoxDiscoveryObjectBaseParent, cTelnetFirmwareUpdateClient.iTelnetFirmwareUpdateClientParent, cRemovableFileWatcher.iRemovableFileCallback
{
	public static final boolean DR_TRACE = true;
	
	/**
	 * Fixed prefixes shown in their own prepend labels; the values go into separate labels next to
	 * them, so updates only change the value labels.
	 */
	private static final String TYPE_PREPEND_STRING = "Type: ";
	private static final String UNITNAME_PREPEND_STRING = "Unit name: ";
	private static final String VERSION_PREPEND_STRING = "Version: ";
	private static final String CURRENT_MASTER_PREPEND_STRING = "Master: ";

	private static final Dimension AVAILABLE_SIZE = new Dimension(340, 368);
	private static final Dimension INSPECTED_SIZE = new Dimension(445, AVAILABLE_SIZE.height);
	/**
	 * The sizes fit together: the available panel (340 wide) plus its 5-pixel right inset plus the
	 * inspected panel (445) gives 790, the width of the current panel that spans both columns
	 * above them. INSPECTED_SIZE reuses the available height so the two lower panels line up.
	 */
	private static final Dimension CURRENT_SIZE = new Dimension(790, 135);

	private cDL5000SystemManager mDL5000SystemManager;
	private cDL5000ButtonImages mSMButtonImages;
	private cFontManager mFontManager;

	private cJPanelImageBorder mTitleBarPanel;
	private cJPanelImageBorder mAvailableMixRackPanel;
	private cJPanelImageBorder mInspectedMixRackDetailsPanel;
	private cJPanelImageBorder mCurrentMixRackPanel;

	private cJLabel mTitleLabel;
	private cJButton mReturnButton;
		
	private cJLabel mInspectExpandersLabel;
	
	private cJHostNameIPKeyboardTextField mHostNameTextField;

	
	private cJLabel mAvailableExpandersLabel;
	private cJListBox mAvailableExpandersListBox;
	private JScrollPane mAvailableExpandersScrollPane;

	private cJButton mInspectButton;
	
	private JPanel mInspectedExpanderDetailsTopPanel;
	private cJLabel mInspectedExpanderTitleLabel;
	private cJLabel mInspectedExpanderTypePrependLabel;
	private cJLabel mInspectedExpanderUnitNamePrependLabel;
	private cJLabel mInspectedExpanderVersionPrependLabel;
	private cJLabel mInspectedExpanderMasterPrependLabel;
	private cJLabel mInspectedExpanderTypeLabel;
	private cJLabel mInspectedExpanderUnitNameLabel;
	private cJLabel mInspectedExpanderVersionLabel;
	private cJLabel mInspectedExpanderMasterLabel;
	private JPanel mInspectedExpanderDetailsBottomPanel;
	private cJLabel mInspectedExpanderUpdateWarningLabel1;
	private cJLabel mInspectedExpanderUpdateWarningLabel2;
	private cJLabel mInspectedExpanderUpdateWarningLabel3;
	private cJButton mUpdateButton;

	private cJLabel mCurrentMixRackLabel;

	private cJLabel mCurrentMixRackTypeLabel;
	private cJLabel mCurrentMixRackUnitNamePrependLabel;
	private cJLabel mCurrentMixRackVersionPrependLabel;
	private cJLabel mCurrentMixRackUnitNameLabel;
	private cJLabel mCurrentMixRackVersionLabel;
	private cJLabel mCurrentMixRackLink1PrependLabel;
	private cJLabel mCurrentMixRackLink2PrependLabel;
	private cJLabel mCurrentMixRackLink1Label;
	private cJLabel mCurrentMixRackLink2Label;
	
	private JPanel mApplyExpanderSubPanel;
	private cJLabel mExpanderWarningLabel;
	private cJButton mApplyButton;
	private cJButton mCancelButton;

	/**
	 * The only live inspection object, or null when nothing is inspected;
	 * UnregisterInspectionExpander cancels and unregisters it before a new one replaces it.
	 */
	private cStageBoxInspectionObject mInspectedMixRack;
	/**
	 * Re-read from the live manager on each InitialiseScreen; Apply and Update do nothing while it
	 * is null.
	 */
	private cStageBoxDiscoveryObject mCurrentMixRack;

	private iUnitFinder mHostNameUnitFinder;
	private cUnitFinderListener mUnitFinderListener;
	private cSlaveStatusChangeListener mSlaveStatusChangeListener;
	private cExpanderStatusChangeListener mExpanderStatusChangeListener;
	private cListBoxSelectionListener mListBoxSelectionListener;
	
	/**
	 * True while the screen itself moves the list selection, so cListBoxSelectionListener leaves
	 * the text field alone; it is set and tested under LIST_LOCK.
	 */
	private boolean mIgnoreResetTextfield;
	/**
	 * Static, so the lock is shared by every instance of this window, not just this one.
	 */
	private static final Object LIST_LOCK = new Object();
	/**
	 * Increased before each inspection so every inspection object gets distinct names; the second
	 * name pads it with %02d, so 3 becomes "03" while 12 stays "12".
	 */
	private final AtomicInteger mExpanderInspectionObjectIndex = new AtomicInteger(0);

	/**
	 * Cached port B ACE mode; IsExpanderSlotFreeForUse switches on it, and
	 * cACERedundantLinkListener reinitialises the screen when the live mode differs.
	 */
	private cRABDefines.ePortBAceModes mPortBAceMode;
	private cACERedundantLinkListener mACERedundantLinkListener;
	/**
	 * Last known ACE link of slave 1's card A; LINK2 marks link 2 as taken in
	 * IsExpanderSlotFreeForUse.
	 */
	private cACEStatus.eACELinkStatus mSlaveACELink = cACEStatus.eACELinkStatus.NOT_CONNECTED;
	private cSlaveACELinkListener mSlaveACELinkListener;
	
	private cMessagePanel mApplyChangesPopup;
	private cMessagePanel mRestartingUnitMessagePanel;
	private cMessagePanel mInspectingUnitMessagePanel;
	private cMessagePanel mCannotInspectingUnitMessagePanel;
	private cMessagePanel mUpdateChangesPopup;
	private cMessagePanel mUpdatingFirmwareMessagePanel;
	private cMessagePanel mErrorMessagePanel;
	private cMessagePanel mUpdatingSuccessMessagePanel;

	/**
	 * The unit being flashed: built on the worker thread in UpdateExpander, dropped by
	 * ClearupAfterFirmwareUpdate or when the inspection is unregistered.
	 */
	private cUnitToBeUpdated mUnitToBeUpdated;
	/**
	 * Gate for the firmware update: compareAndSet in UpdateExpander lets only one update start,
	 * and while it is true InitialiseScreen and FileState return at once; the failure paths and
	 * the end of the post-update wait set it back to false.
	 */
	private final AtomicBoolean mFirmwareUpdateInProgress = new AtomicBoolean(false);

	private cRemovableFileWatcher mRemovableFileWatcher;
	/**
	 * Directory on the USB key that holds Version.txt and the two firmware images; the watcher is
	 * pointed at the same path.
	 */
	private final File mFirmwareDirectory;
	/**
	 * Version read from Version.txt, or null when the directory is absent or the file could not be
	 * read; Update stays disabled while it is null.
	 */
	private cVersionWrapper mUSBFirmwareVersionWrapper;

	/**
	 * Construction order matters: the unit finder and the ACE mode must be set before the
	 * sub-components are built, because building the list box reads the finder and the first
	 * InitialiseScreen reads the mode; InitialiseScreen runs last because it lays out every panel
	 * and needs all components and listeners in place.
	 */
	public cExpanderSelectorWin(cDL5000SystemManager DL5000SystemManager)
	{
		super(new GridBagLayout(), DL5000SystemManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
				
		mDL5000SystemManager = DL5000SystemManager;

		mSMButtonImages = mImageManager.mDL5000ButtonImages;
		mFontManager = mLiveManager.GetFontManager();

		// Needed before CreateSubComponents, whose InitialiseListBox fills the list from this
		// finder.
		mHostNameUnitFinder = mDL5000SystemManager.GetHostNameResolver().GetExpanderUnitFinder();
		mFirmwareDirectory = new File("/mnt/usb-storage/Firmware");

		mApplyChangesPopup = new cMessagePanel(this, "Apply Changes",
									"", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
									cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager); 
		mRestartingUnitMessagePanel = new cMessagePanel(this, "Restarting Unit",
									"", cMessagePanel.eMessageType.EMPTY_MESSAGE,
									cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager); 
		mInspectingUnitMessagePanel = new cMessagePanel(this, "Inspecting Unit",
									"Please Wait...", cMessagePanel.eMessageType.EMPTY_MESSAGE,
									cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager); 
		mCannotInspectingUnitMessagePanel = new cMessagePanel(this, "Cannot Inspecting Unit",
									"", cMessagePanel.eMessageType.OK_MESSAGE,
									cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager); 
		mUpdateChangesPopup = new cMessagePanel(this, "Update Expander",
									"", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
									cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager); 
		mUpdatingFirmwareMessagePanel = new cMessagePanel(this, "Updating Firmware",
									"", cMessagePanel.eMessageType.EMPTY_MESSAGE,
									cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager); 
		mErrorMessagePanel = new cMessagePanel(this, "Error",
									"", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
		mUpdatingSuccessMessagePanel = new cMessagePanel(this, "Success",
									"", cMessagePanel.eMessageType.EMPTY_MESSAGE,
									cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		
		// Read now because SetAvailability, reached from InitialiseScreen at the end of the
		// constructor, switches on this mode.
		mPortBAceMode = mLiveManager.GetOptionCardManager().GetPortBAceMode();

		CreateBackgroundImagePanelLayer();
		InitialiseTitlePanel();

		CreateSubComponents();
		
		LayoutAvailablePanelComponents();
		
		// The watcher reports presence or absence of the firmware directory through FileState.
		mRemovableFileWatcher = new cRemovableFileWatcher(this, "/mnt/usb-storage/Firmware");
		AddListeners();
		// The panels stay empty until this first call lays them out.
		InitialiseScreen();
	}
	
	/**
	 * The two ACE listeners are added only when the local remote card has ACE in option slot B, so
	 * a non-null mACERedundantLinkListener later tells the slave listener that this mode is
	 * active. The status listeners and the unit finder listener are always added, and
	 * RemoveListeners undoes all of them.
	 */
	private void AddListeners()
	{
		cRemoteAudioCard RemoteCard = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard();
		if(RemoteCard.mOptionCardB == cOptionCardIdentity.eOptionCard.ACE)
		{
			mACERedundantLinkListener = new cACERedundantLinkListener();
			mLiveManager.GetOptionCardManager().AddConfigChangedListener(mACERedundantLinkListener);
			
			mSlaveACELinkListener = new cSlaveACELinkListener();
			AddSlaveAceLinkListener();
		}
		
		mSlaveStatusChangeListener = new cSlaveStatusChangeListener();
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
		mExpanderStatusChangeListener = new cExpanderStatusChangeListener();
		mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);
		mUnitFinderListener = new cUnitFinderListener();
		mHostNameUnitFinder.AddUnitFinderChangeListener(mUnitFinderListener, false);
	}

	/**
	 * Registers for slave 1's ACE link changes only when slave 1 exists and its card has ACE in
	 * slot A; when no slave is present nothing happens, and it is called again on SLAVE_ADDED.
	 */
	private void AddSlaveAceLinkListener()
	{
		cStageBoxDiscoveryObject Slave = mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1);
		if(Slave != null)
		{
			cRemoteAudioCard RemoteCard = Slave.GetCardManager().GetRemoteAudioCard();
			if(RemoteCard.mOptionCardA == cOptionCardIdentity.eOptionCard.ACE)
			{
				mLiveManager.GetOptionCardManager(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.ordinal()).AddAceLinkChangedListener(mSlaveACELinkListener);
			}
		}
	}

	/**
	 * Nulls each ACE listener after removing it, so a second call skips those removals.
	 */
	private void RemoveListeners()
	{
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);
		mHostNameUnitFinder.RemoveUnitFinderChangeListener(mUnitFinderListener);
		
		if(mACERedundantLinkListener != null)
		{
			mLiveManager.GetOptionCardManager().RemoveConfigChangedListener(mACERedundantLinkListener);
			mACERedundantLinkListener = null;
		}
		if(mSlaveACELinkListener != null)
		{
			RemoveSlaveAceLinkListener();
			mSlaveACELinkListener = null;
		}
	}

	/**
	 * Checks the same conditions as AddSlaveAceLinkListener before removing the listener from
	 * slave 1's option card manager.
	 */
	private void RemoveSlaveAceLinkListener()
	{
		cStageBoxDiscoveryObject Slave = mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1);
		if(Slave != null)
		{
			cRemoteAudioCard RemoteCard = Slave.GetCardManager().GetRemoteAudioCard();
			if(RemoteCard.mOptionCardA == cOptionCardIdentity.eOptionCard.ACE)
			{
				mLiveManager.GetOptionCardManager(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.ordinal()).RemoveAceLinkChangedListener(mSlaveACELinkListener);
			}
		}
	}

	/**
	 * Does nothing when nothing is inspected. Otherwise it cancels the connection, closes its
	 * thread and unregisters the object before dropping it. The pending update unit is cleared and
	 * Update disabled too, because an update always targets the inspected unit.
	 */
	private void UnregisterInspectionExpander()
	{
		if(mInspectedMixRack != null)
		{
			mInspectedMixRack.SetConnectionCanceled();
			mInspectedMixRack.CloseConnectionThread();
			mInspectedMixRack.Unregister();
			mInspectedMixRack = null;
			mUnitToBeUpdated = null;
			mUpdateButton.setEnabled(false);
		}
	}
	
	/**
	 * Listeners come off first so no status or finder callbacks arrive while the list box, the
	 * file watcher and the inspection object are being torn down; the base class is destroyed
	 * last.
	 */
	@Override
	public void Destruct()
	{
		RemoveListeners();
		
		if(mAvailableExpandersListBox != null)
		{
			mAvailableExpandersListBox.Destruct();
			mAvailableExpandersListBox = null;
		}
		
		if(mRemovableFileWatcher != null)
		{
			mRemovableFileWatcher.Terminate();
			mRemovableFileWatcher = null;
		}
		
		UnregisterInspectionExpander();
		
		super.Destruct();
	}
	
	/**
	 * The inspected and current panels get no size here; LayoutBackgroundImagePanelLayer gives
	 * them rigid sizes on each layout.
	 */
	private void CreateBackgroundImagePanelLayer()
	{
		mTitleBarPanel = new cJPanelImageBorder(
									null,
									mBorderRepository.mWhiteTitleBarBorder,
									cIdentity.DEFAULT_BACKGROUND_COLOR,
									cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
									cIdentity.TITLE_PANEL_SIZE);
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));
	
		mAvailableMixRackPanel = new cJPanelImageBorder(
									new GridBagLayout(),
									mBorderRepository.mDarkGreyPanelBorder,
									cIdentity.DEFAULT_BACKGROUND_COLOR,
									cIdentity.DARK_GREY_PANEL_INNER_COLOR,
									AVAILABLE_SIZE);
	
		mInspectedMixRackDetailsPanel = new cJPanelImageBorder(
									new GridBagLayout(),
									mBorderRepository.mDarkGreyPanelBorder,
									cIdentity.DEFAULT_BACKGROUND_COLOR,
									cIdentity.DARK_GREY_PANEL_INNER_COLOR,
									null);
	
		mCurrentMixRackPanel = new cJPanelImageBorder(
									new GridBagLayout(),
									mBorderRepository.mDarkGreyPanelBorder,
									cIdentity.DEFAULT_BACKGROUND_COLOR,
									cIdentity.DARK_GREY_PANEL_INNER_COLOR,
									null);
	}

	/**
	 * Removes everything first so it can run on every InitialiseScreen without adding the panels
	 * twice. The grid is the title bar on row 0 and the current panel on row 1, each spanning two
	 * columns, with the available and inspected panels side by side on row 2.
	 */
	private void LayoutBackgroundImagePanelLayer()
	{
		removeAll();

		mInspectedMixRackDetailsPanel.SetRigidSize(INSPECTED_SIZE);
		mCurrentMixRackPanel.SetRigidSize(CURRENT_SIZE);

		GridBagConstraints GBConst = new GridBagConstraints();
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
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mCurrentMixRackPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 5);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mAvailableMixRackPanel, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mInspectedMixRackDetailsPanel, GBConst);
	}
	
	/**
	 * Horizontal glue pushes the help and Return buttons to the right end of the title bar; the
	 * Return button gets no listener here and is handed out through GetReturnButton.
	 */
	private void InitialiseTitlePanel()
	{
		mTitleLabel = new cJLabel("ADD EXPANDER",
									cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE,
									mFontManager);

		mTitleLabel.setOpaque(false);

		mReturnButton = new cJButton("Return",
									 mSMButtonImages.mLargePressActivated, mFontManager);

		mTitleBarPanel.removeAll();
		mTitleBarPanel.add(mTitleLabel);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("xDR-16 Expander1", mDL5000SystemManager));
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mReturnButton);
	}
	
	private void CreateSubComponents()
	{
		CreateAvailablePanelComponents();
		CreateInspectedPanelComponents();
		CreateActionPanelComponents();
		CreateApplyCancelSubComponents();
	}
	
	/**
	 * The document listener fires on every text change, including SetText calls from code, so
	 * clearing the field in InitialiseScreen disables Inspect as well. The list is filled last,
	 * because AddUnitToListBox reads the text field created above.
	 */
	private void CreateAvailablePanelComponents()
	{
		mInspectExpandersLabel = new cJLabel("",
											 cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,
											 mFontManager);
		
		mHostNameTextField = new cJHostNameIPKeyboardTextField(this, "");
		mHostNameTextField.SetRigidSize(300, 35);
		mHostNameTextField.getDocument().addDocumentListener(new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				HostNameTextFieldUpdate();
			}
			public void removeUpdate(DocumentEvent e)
			{
				HostNameTextFieldUpdate();
			}
			public void changedUpdate(DocumentEvent e)
			{
				HostNameTextFieldUpdate();
			}
		});

		mAvailableExpandersLabel = new cJLabel("Available Expanders",
											   cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
											   mFontManager);

		mAvailableExpandersListBox = new cJListBox(mAHNet, "Expander Host Names ListBox",
												   mFontManager, mTraceManager);
		AddUserControlListener(mAvailableExpandersListBox);
		mListBoxSelectionListener = new cListBoxSelectionListener();
		// Clicking an already selected row raises no selection change, so this mouse adapter
		// re-applies that row to the text field.
		mAvailableExpandersListBox.addMouseListener(new cForceUpdateMouseAdapter());
		mAvailableExpandersListBox.addListSelectionListener(mListBoxSelectionListener);

		mAvailableExpandersScrollPane = new JScrollPane(mAvailableExpandersListBox,
														JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
														JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		mAvailableExpandersScrollPane.putClientProperty("Mouse Redirecton Enabled", true);
		cUtilityMethods.SetRigidSize(mAvailableExpandersScrollPane, 300, 195);
		
		mInspectButton = new cJButton("Inspect", mSMButtonImages.mMediumLarge, mFontManager);
		mInspectButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e) { InspectButtonPressed(); }
		});
		// Stays disabled until HostNameTextFieldUpdate sees non-empty text.
		mInspectButton.setEnabled(false);
		
		InitialiseListBox(mHostNameUnitFinder);
	}
	
	private void CreateInspectedPanelComponents()
	{
		mInspectedExpanderDetailsTopPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mInspectedExpanderDetailsTopPanel);

		mInspectedExpanderTitleLabel = new cJLabel("Inspected Expander",
													cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
													mFontManager);
		mInspectedExpanderTypePrependLabel = new cJLabel(TYPE_PREPEND_STRING,
														 cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
														 mFontManager);
		mInspectedExpanderUnitNamePrependLabel = new cJLabel(UNITNAME_PREPEND_STRING,
															 cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
															 mFontManager);
		mInspectedExpanderVersionPrependLabel = new cJLabel(VERSION_PREPEND_STRING,
															cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
															mFontManager);
		mInspectedExpanderMasterPrependLabel = new cJLabel(CURRENT_MASTER_PREPEND_STRING,
														   cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
														   mFontManager);
		
		mInspectedExpanderTypeLabel = new cJLabel("",
												  cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
												  mFontManager);
		mInspectedExpanderUnitNameLabel = new cJLabel("",
													  cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
													  mFontManager);
		mInspectedExpanderVersionLabel = new cJLabel("",
													 cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
													 mFontManager);
		mInspectedExpanderMasterLabel = new cJLabel("",
												    cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
												    mFontManager);

		mInspectedExpanderDetailsBottomPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mInspectedExpanderDetailsBottomPanel);
		mInspectedExpanderUpdateWarningLabel1 = new cJLabel("You must update this expander to",
												 			cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,
												 			mFontManager);
		mInspectedExpanderUpdateWarningLabel2 = new cJLabel("firmware version V1.94 before it can connect.",
															cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,
														 	mFontManager);
		mInspectedExpanderUpdateWarningLabel3 = new cJLabel("Please insert a USB Key with the correct firmware.",
															cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,
															mFontManager);
		// Starts enabled as created; CheckUpdateFirmwareEnabled sets its real state on the first
		// reset, and the listener checks isEnabled again before acting.
		mUpdateButton = new cJButton("Update", mSMButtonImages.mMediumLarge, mFontManager);
		mUpdateButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(mUpdateButton.isEnabled())
				{
					UpdateButtonPressed();
				}
			}
		});

	}
	
	private void CreateActionPanelComponents()
	{
		mCurrentMixRackLabel = new cJLabel("Master Mix Rack",
											 cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
											 mFontManager);

		mCurrentMixRackTypeLabel = new cJLabel("",
												cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
												mFontManager);
		mCurrentMixRackUnitNamePrependLabel = new cJLabel(UNITNAME_PREPEND_STRING,
														  cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
														  mFontManager);
		mCurrentMixRackVersionPrependLabel = new cJLabel(VERSION_PREPEND_STRING,
														 cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
														 mFontManager);
		mCurrentMixRackUnitNameLabel = new cJLabel("",
												   cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
												   mFontManager);
		mCurrentMixRackVersionLabel = new cJLabel("",
												  cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
												  mFontManager);
		mCurrentMixRackLink1PrependLabel = new cJLabel("Link 1:",
												       cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
												       mFontManager);
		mCurrentMixRackLink2PrependLabel = new cJLabel("Link 2:",
														cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
														mFontManager);
		mCurrentMixRackLink1Label = new cJLabel("",
												cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
												mFontManager);
		mCurrentMixRackLink2Label = new cJLabel("",
												cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
												mFontManager);
	}
	
	/**
	 * Builds the Apply/Cancel block that LayoutCurrentMixRackPanelComponents puts at the right of
	 * the current panel: the warning label spans both columns on row 0, and Apply and Cancel sit
	 * in column 1 on rows 1 and 2. Cancel resets the whole screen through InitialiseScreen.
	 */
	private void CreateApplyCancelSubComponents()
	{
		mExpanderWarningLabel = new cJLabel("",
											SwingConstants.CENTER,
											cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230,
											mFontManager);

		mApplyButton = new cJButton("Apply",
									mSMButtonImages.mTickedApply, mFontManager);
		mApplyButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(mApplyButton.isEnabled())
				{
					ApplyButtonPressed();
				}
			}
		});
		
		mCancelButton = new cJButton("Cancel",
									 mSMButtonImages.mCrossedCancel, mFontManager);
		mCancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{ 
				if(mCancelButton.isEnabled())
				{
					InitialiseScreen();
				}
			}
		});
		
		// 16 pixels shorter than the current panel, so 135 - 16 = 119 high, with a fixed width of
		// 429.
		Dimension ApplySlaveSubPanelSize = new Dimension(429, CURRENT_SIZE.height - 16);
		mApplyExpanderSubPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.SetRigidSize(mApplyExpanderSubPanel, ApplySlaveSubPanelSize);
		cUtilityMethods.MakeTransparent(mApplyExpanderSubPanel);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mApplyExpanderSubPanel.add(mApplyButton, GBConst);
	
		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mApplyExpanderSubPanel.add(mCancelButton, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 10, 0, 10);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mApplyExpanderSubPanel.add(mExpanderWarningLabel, GBConst);
	}

	/**
	 * Stacks the prompt label, host name field, list label, scroll list and Inspect button in one
	 * column, rows 0 to 4, inside the fixed-size available panel.
	 */
	private void LayoutAvailablePanelComponents()
	{
		//-----------  Available sub-panel

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mAvailableMixRackPanel.add(mInspectExpandersLabel, GBConst);
	
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mAvailableMixRackPanel.add(mHostNameTextField, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mAvailableMixRackPanel.add(mAvailableExpandersLabel, GBConst);
	
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mAvailableMixRackPanel.add(mAvailableExpandersScrollPane, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mAvailableMixRackPanel.add(mInspectButton, GBConst);
	}
	
	/**
	 * Splits the inner height of the inspected panel: (368 - 16) = 352, so the top panel is
	 * (int)(352 * 0.40) = 140 high and the bottom (int)(352 * 0.50) = 176, both 445 - 16 = 429
	 * wide.
	 */
	private void LayoutInspectedPanelComponents()
	{
		Dimension InspectedMixRackDetailsTopPanelSize = new Dimension(INSPECTED_SIZE.width - 16,
																	  (int)((INSPECTED_SIZE.height - 16) * 0.40));
		cUtilityMethods.SetRigidSize(mInspectedExpanderDetailsTopPanel, InspectedMixRackDetailsTopPanelSize);
		
		Dimension InspectedMixRackSlaveDetailsPanelSize = new Dimension(INSPECTED_SIZE.width - 16,
				  														(int)((INSPECTED_SIZE.height - 16) * 0.50));
		cUtilityMethods.SetRigidSize(mInspectedExpanderDetailsBottomPanel, InspectedMixRackSlaveDetailsPanelSize);
		
		//-----------  Inspected details sub-panel

		mInspectedMixRackDetailsPanel.removeAll();
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedMixRackDetailsPanel.add(mInspectedExpanderDetailsTopPanel, GBConst);

		// Same size as the bottom panel and placed in the same cell, so the row keeps its height
		// when ResetInspectedExpanderDetails hides the bottom panel.
		JPanel BottomSpacerPanel = new JPanel();
		cUtilityMethods.SetRigidSize(BottomSpacerPanel, InspectedMixRackSlaveDetailsPanelSize);
		cUtilityMethods.MakeTransparent(BottomSpacerPanel);
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets(0, 0, 8, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedMixRackDetailsPanel.add(mInspectedExpanderDetailsBottomPanel, GBConst);
		mInspectedMixRackDetailsPanel.add(BottomSpacerPanel, GBConst);
		
		LayoutInspectedMixRackDetailsTopPanel();
		LayoutInspectedExpanderBottomDetailsPanel();
	}

	/**
	 * Two columns: prefixes in column 0 with a 10-pixel indent, values in column 1 taking all
	 * spare width through weightx 1, under a title spanning both.
	 */
	private void LayoutInspectedMixRackDetailsTopPanel()
	{
		mInspectedExpanderDetailsTopPanel.removeAll();

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderTitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderTypePrependLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderTypeLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderUnitNamePrependLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderUnitNameLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderVersionPrependLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderVersionLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderMasterPrependLabel, GBConst);

		// Blank label added with the same constraints, so it shares the cell of the Master prefix.
		cJLabel SpacerLabel = new cJLabel(" ",
				  						  cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				  						  mFontManager);
		mInspectedExpanderDetailsTopPanel.add(SpacerLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedExpanderDetailsTopPanel.add(mInspectedExpanderMasterLabel, GBConst);

		cJLabel SpacerLabel2 = new cJLabel(" ",
				  						   cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				  						   mFontManager);
		mInspectedExpanderDetailsTopPanel.add(SpacerLabel2, GBConst);
	}

	/**
	 * Stacks the three warning lines and the Update button by stepping gridy on one constraints
	 * object. The 15-pixel top inset set before the third line is never reset, so the button also
	 * gets it.
	 */
	private void LayoutInspectedExpanderBottomDetailsPanel()
	{
		mInspectedExpanderDetailsBottomPanel.removeAll();

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 0, 5, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mInspectedExpanderDetailsBottomPanel.add(mInspectedExpanderUpdateWarningLabel1, GBConst);

		GBConst.gridy++;
		mInspectedExpanderDetailsBottomPanel.add(mInspectedExpanderUpdateWarningLabel2, GBConst);
		GBConst.gridy++;
		GBConst.insets = new Insets(15, 0, 5, 0);
		mInspectedExpanderDetailsBottomPanel.add(mInspectedExpanderUpdateWarningLabel3, GBConst);
		GBConst.gridy++;
		mInspectedExpanderDetailsBottomPanel.add(mUpdateButton, GBConst);
	}
	
	/**
	 * Labels fill columns 0 to 3, with the two link statuses on row 3. The Apply/Cancel block
	 * takes column 4 across all four rows, anchored to the right.
	 */
	private void LayoutCurrentMixRackPanelComponents()
	{
		//-----------  Current details sub-panel

		mCurrentMixRackPanel.removeAll();
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 4;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mCurrentMixRackPanel.add(mCurrentMixRackLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mCurrentMixRackPanel.add(mCurrentMixRackUnitNamePrependLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mCurrentMixRackPanel.add(mCurrentMixRackUnitNameLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackVersionPrependLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackVersionLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackLink1PrependLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackLink1Label, GBConst);

		cJLabel SpacerLabel1 = new cJLabel(" ",
										   cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
										   mFontManager);
		mCurrentMixRackPanel.add(SpacerLabel1, GBConst);
		
		GBConst.gridx = 2;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackLink2PrependLabel, GBConst);

		GBConst.gridx = 3;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 25, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackLink2Label, GBConst);
		
		cJLabel SpacerLabel2 = new cJLabel(" ",
				   						   cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
				   						   mFontManager);
		mCurrentMixRackPanel.add(SpacerLabel2, GBConst);

		GBConst.gridx = 4;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 4;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mCurrentMixRackPanel.add(mApplyExpanderSubPanel, GBConst);
	}
	
	/**
	 * Seeds the list with every unit the finder already knows; later units arrive through
	 * cUnitFinderListener.
	 */
	private void InitialiseListBox(iUnitFinder UnitFinder)
	{
		for(cFoundUnit FoundUnit : UnitFinder.GetFoundUnits())
		{
			AddUnitToListBox(FoundUnit);
		}
	}

	/**
	 * A unit whose IP matches any connected stage box is not listed, since it is already part of
	 * the system. After adding, the selection is matched again in case the new unit has the name
	 * or address already typed.
	 */
	private void AddUnitToListBox(cFoundUnit FoundUnit)
	{
		Iterator<cStageBoxDiscoveryObject> StageBoxes = mLiveManager.GetStageBoxDiscoveryObjects();
		while(StageBoxes.hasNext())
		{
			if(cUtilityMethods.ConvertIntToDotedIPAdress(StageBoxes.next().GetIPAddress()).equals(FoundUnit.GetIPAddressAsString()))
			{
				return;
			}
		}
		((DefaultListModel) mAvailableExpandersListBox.getModel()).addElement(FoundUnit);
		SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostNameTextField.getText());
	}

	/**
	 * A renamed unit may now match, or stop matching, the typed text, so the selection is redone
	 * and the list repainted to show the new name.
	 */
	private void UnitNameChangedInListBox()
	{
		SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostNameTextField.getText());
		
		// Force update
		mAvailableExpandersListBox.invalidate();
		mAvailableExpandersListBox.repaint();
	}

	/**
	 * Removes the first entry whose IP equals the deleted unit's, then re-matches the selection
	 * against the typed text.
	 */
	private void DeletetUnitFromListBox(cFoundUnit RemovedUnit)
	{
		DefaultListModel Model = (DefaultListModel) mAvailableExpandersListBox.getModel();
		for(int i = 0; i < Model.size(); i++)
		{
			cFoundUnit ModelFoundUnit = (cFoundUnit) Model.get(i);
			if(ModelFoundUnit.GetIPAddress() == RemovedUnit.GetIPAddress())
			{
				Model.removeElement(ModelFoundUnit);
				break;
			}
		}
		SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostNameTextField.getText());
	}

	/**
	 * The flag is raised around the selection change so selection events fired inside it do not
	 * write a unit name back into the text field; the lock keeps set, select and reset together.
	 */
	private void SelectUnitByHostNameInListBoxIgnoringResetTextfield(String HostName)
	{
		synchronized (LIST_LOCK)
		{
			mIgnoreResetTextfield = true;
			SelectUnitByHostNameInListBox(HostName);
			mIgnoreResetTextfield = false;
		}
	}

	/**
	 * The first entry whose unit name or dotted IP equals the text is selected. With no match,
	 * controllers bound to the list box are disconnected and the selection cleared, so an empty or
	 * unknown name leaves nothing selected.
	 */
	private void SelectUnitByHostNameInListBox(String HostName)
	{
		DefaultListModel Model = (DefaultListModel) mAvailableExpandersListBox.getModel();
		for(int i = 0; i < Model.size(); i++)
		{
			cFoundUnit FoundUnit = (cFoundUnit) Model.get(i);
			if(FoundUnit.GetUnitName().equals(HostName) || FoundUnit.GetIPAddressAsString().equals(HostName))
			{
				mAvailableExpandersListBox.SetSelectedIndex(i);
				return;
			}
		}
		if(IsThisControllerConnected(mAvailableExpandersListBox))
		{
			DisconnectOurControllers(false);
		}
		
		mAvailableExpandersListBox.clearSelection();
	}

	/**
	 * Apply needs both the inspected unit and the current master; without them the button is
	 * disabled and nothing is shown. The message reads like "<expander> will connect to <master>
	 * as <type>. <expander> will be reset." The popup opens only when no other popup is active,
	 * and all buttons stay disabled until ApplyChangesAction handles the reply.
	 */
	private void ApplyButtonPressed()
	{
		String MessageString = "";
		
		if((mInspectedMixRack != null) && (mCurrentMixRack != null))
		{
			MessageString = "" + mInspectedMixRack.GetUnitName() + " will connect to\n" +
								 mCurrentMixRack.GetUnitName() + " as " +
								 mInspectedMixRack.GetExpanderMixRackType() + "." +
								 "\n" + mInspectedMixRack.GetUnitName() + " will be reset." +
								 "\n \nConfirm?";
		}
		else
		{
			mApplyButton.setEnabled(false);
			return;
		}
		
		if (!ArePopupsActive())
		{
			mApplyChangesPopup.SetMessageString(MessageString);
			DisplayThisMessage(mApplyChangesPopup);
			SetAllButtons(false);
		}
	}
	
	/**
	 * Builds the confirmation from the unit's name or description and the USB version string.
	 * Screen mode switches are disabled along with the buttons, and UpdateAction or the end of the
	 * update turns them back on.
	 */
	private void UpdateButtonPressed()
	{
		String MessageString = "";

		if((mInspectedMixRack != null) && (mCurrentMixRack != null))
		{
			MessageString = "" + ciLiveUtilityMethods.GetUnitNameOrDescription(mInspectedMixRack) +
								 " will be updated to " + mUSBFirmwareVersionWrapper.GetVersionString() +
								 "\n \nConfirm?";
		}
		else
		{
			return;
		}

		if (!ArePopupsActive())
		{
			mUpdateChangesPopup.SetMessageString(MessageString);
			DisplayThisMessage(mUpdateChangesPopup);
			SetAllButtons(false);
			if(mTFTSwitchRotaryManager != null)
			{
				mTFTSwitchRotaryManager.EnableScreenModeSwitches(false);
			}
		}
	}
	
	/**
	 * Any non-empty text enables Inspect; validity of the name is checked only when the button is
	 * pressed.
	 */
	private void HostNameTextFieldUpdate()
	{
		String text = mHostNameTextField.getText();
		mInspectButton.setEnabled((text != null) && (!text.equals("")));
	}
	
	/**
	 * Refuses to inspect a unit already in the system. An IP address is compared with the dotted
	 * addresses of the mix racks, then of the connected expanders; any other text is compared with
	 * their unit names. For example, typing the address of a connected expander shows "Cannot
	 * inspect <address> as this is Expander <name>" in an OK popup and no inspection starts.
	 */
	private void InspectButtonPressed()
	{
		String HostName = mHostNameTextField.getText();
		if((HostName == null) || (HostName.equals("")))
		{
			return;
		}
		if(cUtilityMethods.IsStringIPAddress(HostName))
		{
			for(cStageBoxDiscoveryObject StageBox : mLiveManager.GetArrayListStageBoxDiscoveryObjects())
			{
				if(HostName.equals(cUtilityMethods.ConvertIntToDotedIPAdress(StageBox.GetIPAddress())))
				{
					String Message = "Cannot inspect " + HostName + "\nas this is Mix Rack " + StageBox.GetUnitName();
					mCannotInspectingUnitMessagePanel.SetMessageString(Message);
					DisplayThisMessage(mCannotInspectingUnitMessagePanel);
					return;
				}
			}
			for(cStageBoxDiscoveryObject StageBox : mLiveManager.GetArrayListExpanderStageBoxDiscoveryObjects())
			{
				if(HostName.equals(cUtilityMethods.ConvertIntToDotedIPAdress(StageBox.GetIPAddress())))
				{
					String Message = "Cannot inspect " + HostName + "\nas this is Expander " + StageBox.GetUnitName();
					mCannotInspectingUnitMessagePanel.SetMessageString(Message);
					DisplayThisMessage(mCannotInspectingUnitMessagePanel);
					return;
				}
			}
		}
		else
		{
			Iterator<cStageBoxDiscoveryObject> StageBoxes = mLiveManager.GetStageBoxDiscoveryObjects();
			while(StageBoxes.hasNext())
			{
				if(StageBoxes.next().GetUnitName().equals(HostName))
				{
					String Message = "Cannot inspect " + HostName + "\nas this Unit Name is already in use.";
					mCannotInspectingUnitMessagePanel.SetMessageString(Message);
					DisplayThisMessage(mCannotInspectingUnitMessagePanel);
					return;
				}
			}
			StageBoxes = mLiveManager.GetArrayListExpanderStageBoxDiscoveryObjects().iterator();
			while(StageBoxes.hasNext())
			{
				if(StageBoxes.next().GetUnitName().equals(HostName))
				{
					String Message = "Cannot inspect " + HostName + "\nas this Unit Name is already in use.";
					mCannotInspectingUnitMessagePanel.SetMessageString(Message);
					DisplayThisMessage(mCannotInspectingUnitMessagePanel);
					return;
				}
			}
		}
		InspectExpander(HostName);
	}
	
	/**
	 * Drops any previous inspection and clears its details, then shows the wait popup, which
	 * ResetInspectedExpanderDetails closes when an enquiry callback arrives. Inspect stays
	 * disabled until the text changes or buttons are re-enabled, and results return through
	 * StageBoxInitialEnquiryComplete and StageBoxPartialEnquiryComplete.
	 */
	private void InspectExpander(String HostName)
	{
		if(mInspectedMixRack != null)
		{
			UnregisterInspectionExpander();
			ResetInspectedExpanderDetails();
		}
		DisplayThisMessage(mInspectingUnitMessagePanel);
		mInspectButton.setEnabled(false);
		mExpanderWarningLabel.setForeground(cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230.mTextColor);
		mExpanderWarningLabel.SetText("Inspecting " + HostName);
		int ExpanderIndex = mExpanderInspectionObjectIndex.incrementAndGet();
		// A trailing "/" is added to the host name; master address, host name and display text
		// elsewhere have "/" removed before use.
		HostName = HostName + "/";
		mInspectedMixRack = new cStageBoxInspectionObject(this, mAHNet,
				 "xDR Inspection Object " + ExpanderIndex,
				 String.format("%s RS485NamingInt %02d", "Inspection Expander", ExpanderIndex),
				 HostName, mTraceManager);
	}

	/**
	 * Decides whether a unit has details worth showing: it is connected, its partial enquiry is
	 * done, or its connection failed only with a version mismatch or boot code error. Null gives
	 * false, and any other failure also gives false, so the labels are blanked.
	 */
	private static boolean IsStageBoxObjectPartialyConnected(cStageBoxDiscoveryObjectBase StageBoxObject)
	{
		return ((StageBoxObject != null) &&
				((StageBoxObject.GetIsUnitConnected()) ||
			     (StageBoxObject.GetPartialEnquiryComplete()) ||
			     ((StageBoxObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED) &&
			     ((StageBoxObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.VERSION_MISMATCH_ERROR) ||
			       (StageBoxObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR)))));
	}
	
	/**
	 * Refreshes the inspected panel from mInspectedMixRack, which may be null after
	 * InitialiseScreen. An expander shows its type and its master with "/" removed; any other box
	 * shows "<subtype> <type> is not an Expander" in red. The version turns red and the firmware
	 * warning panel appears only for an expander whose version the current version cannot connect
	 * to. Update and Apply states are recomputed last from the new details.
	 */
	private void ResetInspectedExpanderDetails()
	{
		CloseCurrentPopupMessage(mInspectingUnitMessagePanel);

		InitialiseUnitNameAndVersionLabels(mInspectedMixRack, mInspectedExpanderTypeLabel, 
							   				  mInspectedExpanderUnitNameLabel, mInspectedExpanderVersionLabel);
		ciLiveIdentity.eExpanderMixRackType ExpanderType = null;
		mInspectedExpanderMasterLabel.SetText("");
	
		if(IsStageBoxObjectPartialyConnected(mInspectedMixRack))
		{
			if(mInspectedMixRack.IsExpander())
			{
				ExpanderType = mInspectedMixRack.GetExpanderMixRackType();
				mInspectedExpanderTypeLabel.SetText(ExpanderType.toString());
				mInspectedExpanderTypeLabel.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE.mTextColor);
				String MasterName = mInspectedMixRack.GetMasterSBAddress();
				if(MasterName != null)
				{
					mInspectedExpanderMasterLabel.SetText(MasterName.replace("/",""));
				}
			}
			else
			{
				ciLiveIdentity.eDRBoxType DRBoxType = mInspectedMixRack.GetDRBoxType();
				mInspectedExpanderTypeLabel.SetText(DRBoxType.GetSubTypeString() + " " + DRBoxType.toString() + " is not an Expander");
				mInspectedExpanderTypeLabel.setForeground(Color.RED);
			}
		}
		// Cancel is enabled here only while an inspection object exists.
		mCancelButton.setEnabled(mInspectedMixRack != null);
		mInspectedExpanderVersionLabel.setForeground(mInspectedExpanderVersionLabel.mFontStyle.mTextColor);
		mInspectedExpanderDetailsBottomPanel.setVisible(false);
		if (ExpanderType != null)
		{
			if(!cVersion.CURRENT_VERSION.CanConnect(mInspectedMixRack.GetVersionWrapper()))
			{
				mInspectedExpanderVersionLabel.setForeground(Color.RED);
				mInspectedExpanderDetailsBottomPanel.setVisible(true);
			}
		}
		CheckUpdateFirmwareEnabled();
		SetWarningLabelAndApplyState();
	}

	public cJButton GetReturnButton() { return mReturnButton; }

	/**
	 * Returns at once during a firmware update so the screen is not reset under it. Otherwise it
	 * closes pending confirmations, reloads the master, clears the text (which also disables
	 * Inspect), drops the inspection, recomputes every label and state, and rebuilds all three
	 * layouts. Cancel, dismissing the error popup, and ACE mode or slave link changes all come
	 * through here.
	 */
	public void InitialiseScreen()
	{
		if(mFirmwareUpdateInProgress.get())
		{
			return;
		}
		CloseCurrentPopupMessage(mApplyChangesPopup);
		CloseCurrentPopupMessage(mUpdateChangesPopup);
		mCurrentMixRack = mLiveManager.GetStageBoxDiscoveryObject();
		SetAvailability();
		mHostNameTextField.SetText("");
		mAvailableExpandersListBox.clearSelection();
		UnregisterInspectionExpander();
		ResetInspectedExpanderDetails();

		SetWarningLabelAndApplyState();
		InitialiseUnitNameAndVersionLabels(mCurrentMixRack, mCurrentMixRackTypeLabel,
											mCurrentMixRackUnitNameLabel, mCurrentMixRackVersionLabel);
		LayoutBackgroundImagePanelLayer();
		LayoutInspectedPanelComponents();
		LayoutCurrentMixRackPanelComponents();
	}
	
	/**
	 * Colours each link label green "Available" or orange "In Use" from IsExpanderSlotFreeForUse.
	 */
	private void SetAvailability()
	{
		if(IsExpanderSlotFreeForUse(ciLiveIdentity.eExpanderMixRackType.EXPANDER_1))
		{
			mCurrentMixRackLink1Label.SetText("Available");
			mCurrentMixRackLink1Label.setForeground(Color.GREEN);
		}
		else
		{
			mCurrentMixRackLink1Label.SetText("In Use");
			mCurrentMixRackLink1Label.setForeground(Color.ORANGE);
		}
		if(IsExpanderSlotFreeForUse(ciLiveIdentity.eExpanderMixRackType.EXPANDER_2))
		{
			mCurrentMixRackLink2Label.SetText("Available");
			mCurrentMixRackLink2Label.setForeground(Color.GREEN);
		}
		else
		{
			mCurrentMixRackLink2Label.SetText("In Use");
			mCurrentMixRackLink2Label.setForeground(Color.ORANGE);
		}
	}
	
	/**
	 * For a unit with showable details, the version label joins the box type string and version
	 * with two spaces, falling back to "Unknown Version" when no version wrapper exists, and the
	 * type label is blank when the multi-box type is null. Units without showable details have all
	 * three labels blanked.
	 */
	private void InitialiseUnitNameAndVersionLabels(cStageBoxDiscoveryObjectBase StageBoxObject, cJLabel TypeLabel, cJLabel UnitNameLabel, cJLabel VersionLabel)
	{
		if(IsStageBoxObjectPartialyConnected(StageBoxObject))
		{
			ciLiveIdentity.eMultiBoxMixRackType Type = StageBoxObject.GetMultiBoxMixRackType();
			UnitNameLabel.SetText(StageBoxObject.GetUnitName());
			String VersionString = "Unknown Version";
			if(StageBoxObject.GetVersionWrapper() != null)
			{
				VersionString = StageBoxObject.GetVersionWrapper().GetVersionString();
			}
			VersionLabel.SetText(StageBoxObject.GetDRBoxTypeString() + "  " + VersionString);
			if(Type == null)
			{
				TypeLabel.SetText("");
			}
			else
			{
				TypeLabel.SetText(Type.toString());
			}
		}
		else
		{
			TypeLabel.SetText("");
			UnitNameLabel.SetText("");
			VersionLabel.SetText("");
		}
	}
	
	/**
	 * In REDUNDANCY_ON_ALL_LINK_1 mode no slot is free; in REDUNDANCY_OFF_ALL_LINK_1 mode
	 * EXPANDER_2 is never free. A present slave takes link 1, and link 2 as well when its ACE link
	 * is LINK2; each connected expander takes the link of its type. For example, in another mode
	 * with a slave on LINK1 and no expanders, EXPANDER_1 gives false and EXPANDER_2 true.
	 * UNDETERMINED and UNLINKED types always give false.
	 */
	private boolean IsExpanderSlotFreeForUse(ciLiveIdentity.eExpanderMixRackType Expander)
	{
		switch(mPortBAceMode)
		{
			case REDUNDANCY_ON_ALL_LINK_1_ACE_MODE:
				return false;
				
			case REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE:
				if(Expander == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
				{
					return false;
				}
				break;

			default:
				break;
		}
		
		boolean Link1InUse = false;
		boolean Link2InUse = false;
		if(mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1) != null)
		{
			Link1InUse = true;
			Link2InUse = mSlaveACELink == cACEStatus.eACELinkStatus.LINK2;
		}
		
		for(cStageBoxDiscoveryObject ConectedExpander : mLiveManager.GetArrayListExpanderStageBoxDiscoveryObjects())
		{
			switch(ConectedExpander.GetExpanderMixRackType())
			{
				case EXPANDER_1: Link1InUse = true; break;
				case EXPANDER_2: Link2InUse = true; break;
				case UNDETERMINED_EXPANDER:
				case UNLINKED_EXPANDER:
			}
		}
		
		switch(Expander)
		{
			case EXPANDER_1: return !Link1InUse;
			case EXPANDER_2: return !Link2InUse;
			case UNDETERMINED_EXPANDER:
			case UNLINKED_EXPANDER:
		}
		
		return false;
	}
	
	/**
	 * Sets the warning text and Apply state from the inspected unit. A known type that is not
	 * free, other than UNDETERMINED, gives an orange "no ACE connection" for UNLINKED or "<type>
	 * position not free" otherwise. Failing that, a connectable version gives "Set <unit> as
	 * <type>" and the only path that enables Apply, so an UNDETERMINED type with a connectable
	 * version reaches it. An incompatible version asks for a firmware update.
	 */
	private void SetWarningLabelAndApplyState()
	{
		mExpanderWarningLabel.setForeground(cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230.mTextColor);
		boolean EnableApply = false;
		if(mInspectedMixRack != null)
		{
			ciLiveIdentity.eExpanderMixRackType ExpanderType = mInspectedMixRack.GetExpanderMixRackType();
			if(ExpanderType != null)
			{
				if((!IsExpanderSlotFreeForUse(ExpanderType)) && (ExpanderType != ciLiveIdentity.eExpanderMixRackType.UNDETERMINED_EXPANDER))
				{
					if(ExpanderType == ciLiveIdentity.eExpanderMixRackType.UNLINKED_EXPANDER)
					{
						mExpanderWarningLabel.SetText("Expander has no ACE connection");
						mExpanderWarningLabel.setForeground(Color.ORANGE);
					}
					else
					{
						mExpanderWarningLabel.SetText(ExpanderType + " position not free");
						mExpanderWarningLabel.setForeground(Color.ORANGE);
					}
				}
				else if(cVersion.CURRENT_VERSION.CanConnect(mInspectedMixRack.GetVersionWrapper()))
				{
					mExpanderWarningLabel.SetText("Set " + ciLiveUtilityMethods.GetUnitNameOrDescription(mInspectedMixRack) + " as " + ExpanderType);
					EnableApply = true;
				}
				else
				{
					mExpanderWarningLabel.SetText(ciLiveUtilityMethods.GetUnitNameOrDescription(mInspectedMixRack) +
							  						" must be firmware updated");
					mExpanderWarningLabel.setForeground(Color.ORANGE);
				}
			}
			else
			{
				// Without an expander type, a unit with no multi-box type shows text for its
				// connection error; an error code not listed leaves the previous warning text in
				// place. A unit with a multi-box type is asked to be replaced by an expander.
				if(mInspectedMixRack.GetMultiBoxMixRackType() == null)
				{
					switch(mInspectedMixRack.GetConnectionErrorCode())
					{
						case UNABLE_TO_MAKE_CONNECTION_ERROR: mExpanderWarningLabel.SetText("Connection failed to Inspected Expander"); break;
						case CONNECTION_CANCELLED_ERROR: mExpanderWarningLabel.SetText("Connection cancelled to Inspected Expander"); break;
						case VERSION_MISMATCH_ERROR: mExpanderWarningLabel.SetText("Incompatible Firmware Version"); break;
						case LOST_COMMS: mExpanderWarningLabel.SetText("Lost comms to Inspected Expander"); break;
						case BOOT_CODE_ERROR: mExpanderWarningLabel.SetText("Inspected Expander failed to Boot"); break;
					}
				}
				else
				{
					mExpanderWarningLabel.SetText("Please inspect an Expander");
				}
				mExpanderWarningLabel.setForeground(Color.ORANGE);
			}
		}
		else
		{
			mExpanderWarningLabel.SetText("Please inspect an Expander");
		}
		mApplyButton.setEnabled(EnableApply);
	}
	
	/**
	 * Replies are routed by popup identity. Dismissing the error popup resets the screen and
	 * re-enables the mode switches and Return, which the update path had disabled; all other
	 * popups go to the base class.
	 */
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		if(Message == mApplyChangesPopup)
		{
			ApplyChangesAction(ReturnFlag);
		}
		else if(Message == mUpdateChangesPopup)
		{
			UpdateAction(ReturnFlag);
		}
		else if(Message == mErrorMessagePanel)
		{
			InitialiseScreen();

			if(mTFTSwitchRotaryManager != null)
			{
				mTFTSwitchRotaryManager.EnableScreenModeSwitches(true);
			}
			mReturnButton.setEnabled(true);
		}
		else
		{
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}

	/**
	 * Flag 0 starts the add, passing the master's host name with "/" removed; flag 1 only
	 * re-enables the buttons. Other values change nothing, so the buttons stay disabled.
	 */
	private void ApplyChangesAction(int ReturnFlag)
	{
		switch(ReturnFlag)
		{
			case 0:
				AddExpander(mInspectedMixRack, mLiveManager.GetStageBoxDiscoveryObject().GetHostName().replace("/",""));
				break;
					
			case 1:
				SetAllButtons(true);
				break;
		}
	}
	
	/**
	 * Flag 0 starts the update; flag 1 re-enables the buttons but keeps Apply off, and turns the
	 * mode switches back on.
	 */
	private void UpdateAction(int ReturnFlag)
	{
		switch(ReturnFlag)
		{
			case 0:
				UpdateExpander();
				break;
					
			case 1:
				SetAllButtons(true);
				mApplyButton.setEnabled(false);
				if(mTFTSwitchRotaryManager != null)
				{
					mTFTSwitchRotaryManager.EnableScreenModeSwitches(true);
				}
				break;
		}
	}

	/**
	 * Covers Apply, Cancel, Inspect and Return; the Update button is left as it is.
	 */
	private void SetAllButtons(boolean Enabled)
	{
		mApplyButton.setEnabled(Enabled);
		mCancelButton.setEnabled(Enabled);
		mInspectButton.setEnabled(Enabled);
		mReturnButton.setEnabled(Enabled);
	}
	
	/**
	 * Hands both image files on the USB key to the static copy helper, which places them where the
	 * update client reads them.
	 */
	private void CopyFirmwareToTFTPDirectory()
	{
		cTelnetFirmwareUpdateClient.CopyFirmwareToTFTPDirectory(
				mFirmwareDirectory.getPath() + File.separatorChar + "iDR-LiveStageBox.bin", mTraceManager);
		cTelnetFirmwareUpdateClient.CopyFirmwareToTFTPDirectory(
				mFirmwareDirectory.getPath() + File.separatorChar + "redboot.bin", mTraceManager);
	}

	/**
	 * Watcher callbacks are moved onto the event thread before they touch any field or label.
	 * During an update they are ignored. Otherwise the USB version is cleared and re-read when the
	 * directory exists, or a pending update confirmation is closed when it vanished, and Update is
	 * then re-evaluated.
	 */
	public void FileState(final boolean Exists)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if(cExpanderSelectorWin.this.mFirmwareUpdateInProgress.get())
				{
					return;
				}
				mUSBFirmwareVersionWrapper = null;
				if(Exists)
				{
					ParseNewFirmwareVersion();
				}
				else
				{
					CloseCurrentPopupMessage(mUpdateChangesPopup);
				}
				CheckUpdateFirmwareEnabled();
			}
		});
	}

	/**
	 * Update is enabled only when a USB version was read, an inspection exists, it is an expander,
	 * and its box type accepts that version.
	 */
	private void CheckUpdateFirmwareEnabled()
	{
		boolean FirmwareUpdateIsValid = false;

		if((mUSBFirmwareVersionWrapper != null) &&
		   (mInspectedMixRack != null) &&
		   (mInspectedMixRack.IsExpander()) && 
		   (mInspectedMixRack.GetDRBoxType().IsValidFirmwareVersion(mUSBFirmwareVersionWrapper)))
		{
			FirmwareUpdateIsValid = true;
		}
		mUpdateButton.setEnabled(FirmwareUpdateIsValid);
	}

	/**
	 * Only the first line of Version.txt is used as the version. If reading fails before the
	 * wrapper is built, the failure is traced and the version stays null, which keeps Update
	 * disabled.
	 */
	private void ParseNewFirmwareVersion()
	{
		File FirmwareVersionFile = new File(mFirmwareDirectory.getPath() + File.separatorChar + "Version.txt");
		if(FirmwareVersionFile.exists())
		{
			try
			{
				BufferedReader Reader = new BufferedReader(new FileReader(FirmwareVersionFile));
				String VersionString = Reader.readLine();
				mUSBFirmwareVersionWrapper = new cVersionWrapper(mTraceManager, VersionString);
				
				Reader.close();
			}
			catch(IOException e)
			{
				cUtilityMethods.SendTrace("IO Exception while reading Version File", mTraceManager, true);
			}
		}
		else
		{
			cUtilityMethods.SendTrace("No Firmware File Version", mTraceManager, true);
		}
	}
	
	/**
	 * compareAndSet makes a second confirmation a no-op while an update runs. The inspected unit
	 * is captured in a final local so later changes to mInspectedMixRack do not change the target.
	 * Building cUnitToBeUpdated before the reset lets it read the connection addresses while the
	 * connection still exists.
	 */
	private void UpdateExpander()
	{
		if(!mFirmwareUpdateInProgress.compareAndSet(false, true))
		{
			return;
		}
		final cStageBoxInspectionObject BoxToReset = mInspectedMixRack;

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				mUpdatingFirmwareMessagePanel.SetMessageString(
					"Please Wait.\n \nThe Expander " + ciLiveUtilityMethods.GetUnitNameOrDescription(BoxToReset) +
					"\nmust be updated before it can connect.\nThe update will take a while to complete.");
				DisplayThisMessage(mUpdatingFirmwareMessagePanel);
				SetAllButtons(false);
				SwingWorker Worker = new SwingWorker()
				{
					@Override
					public Object construct()
					{
						CopyFirmwareToTFTPDirectory();
						// The reset, the pause and the wait for the unit run here, off the event thread.
						mUnitToBeUpdated = new cUnitToBeUpdated(BoxToReset);
						BoxToReset.ResetDRUnitForCodeUpdate();
						try{Thread.sleep(1500);}catch(InterruptedException ie){}
						mUnitToBeUpdated.ConnectToUnit();
						return null;
					}
				};
				Worker.start();
			}
		});
	}

	/**
	 * Called by the update client, so the result is handed to the event thread before any popup or
	 * field is touched.
	 */
	public void TelnetFirmwareUpdateResult(cTelnetFirmwareUpdateClient UpdateClient, final boolean Result)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				UpdateFinished(Result);
			}
		});
	}

	/**
	 * Tells the unit to restart, pauses one second, stops the client, drops the unit and empties
	 * the TFTP directory. It blocks whichever thread calls it: the worker after success, the event
	 * thread after failure.
	 */
	private void ClearupAfterFirmwareUpdate()
	{
		mUnitToBeUpdated.mTelnetFirmwareUpdateClient.IssueRestartCommand();
		try{Thread.sleep(1000);}catch(InterruptedException ie){}
	
		mUnitToBeUpdated.Terminate();
		mUnitToBeUpdated = null;
		cTelnetFirmwareUpdateClient.ClearUpTFTPFirmwareDirectory(mTraceManager);
	}

	/**
	 * After success it logs the event, shows a success popup, and captures the host name first,
	 * because ClearupAfterFirmwareUpdate in the worker sets mUnitToBeUpdated to null. The worker
	 * waits about 1 + 15 seconds before the screen re-inspects the unit under its stripped name.
	 * After failure it shows the error popup, cleans up and clears the in-progress flag;
	 * dismissing that popup resets the screen.
	 */
	private void UpdateFinished(boolean Succeeded)
	{
		CloseCurrentPopupMessage(mUpdatingFirmwareMessagePanel);

		if(Succeeded)
		{
			cUtilityMethods.SendEvent("Updateing Expander " + ciLiveUtilityMethods.GetUnitNameOrDescription(mUnitToBeUpdated.mExpander) +
									  " completed successfully. Version: " + mUSBFirmwareVersionWrapper.GetVersionString(), mTraceManager, false);

			mUpdatingSuccessMessagePanel.SetMessageString("Firmware Updated Successfully\n \nPlease wait.");
			DisplayThisMessage(mUpdatingSuccessMessagePanel);
			final String HostName = mUnitToBeUpdated.mExpander.GetHostName().replace("/", "");
			// The restart and the wait for the expander run off the event thread, and the update
			// stays in progress, so the screen is not reinitialised, until it is inspected again.
			SwingWorker Worker = new SwingWorker()
			{
				@Override
				public Object construct()
				{
					ClearupAfterFirmwareUpdate();
					try{Thread.sleep(15000);}catch(InterruptedException ie){}
					return null;
				}

				@Override
				public void finished()
				{
					CloseCurrentPopupMessage(mUpdatingSuccessMessagePanel);
					mFirmwareUpdateInProgress.compareAndSet(true, false);
					InspectExpander(HostName);
					if(mTFTSwitchRotaryManager != null)
					{
						mTFTSwitchRotaryManager.EnableScreenModeSwitches(true);
					}
					mReturnButton.setEnabled(true);
				}
			};
			Worker.start();
		}
		else
		{
			mErrorMessagePanel.SetMessageString("Update of Expander " + ciLiveUtilityMethods.GetUnitNameOrDescription(mUnitToBeUpdated.mExpander) + " failed");
			DisplayThisMessage(mErrorMessagePanel);
			ClearupAfterFirmwareUpdate();
			mFirmwareUpdateInProgress.compareAndSet(true, false);
		}
	}

	/**
	 * The first task shows the restart popup and disables the buttons. The blocking step is posted
	 * as a second event so it runs after the events already queued by showing the popup. It writes
	 * the master address into the unit, pauses 5 seconds on the event thread, closes the popup,
	 * shows a 10-second busy indicator, then re-enables Return and sends a mouse event to it.
	 */
	private void AddExpander(final cStageBoxInspectionObject BoxToReset, final String HostName)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				mRestartingUnitMessagePanel.SetMessageString(
						"Please Wait.\n \nThe Expander " + ciLiveUtilityMethods.GetUnitNameOrDescription(BoxToReset) +
						"\nmust restart before it can connect.\nThe connection will take a while to complete.");

				DisplayThisMessage(mRestartingUnitMessagePanel);
				SetAllButtons(false);
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						BoxToReset.SetMasterSBAddress(HostName, 0, true);
						try{Thread.sleep(5000);}catch(InterruptedException ie){}
						CloseCurrentPopupMessage(mRestartingUnitMessagePanel);

						iBusyStatusManager bsm = mLiveManager.GetBusyStatusManager();
						if (bsm != null)
						{
							bsm.DisplayBusy(10000, "Add Expander");
						}
						mReturnButton.setEnabled(true);
						SpoofMouseEvent(mReturnButton);
					}
				});
			}
		});
	}
	
	/**
	 * Ignores any object but the current inspection. Slave-type units refresh on the partial
	 * enquiry, while all others wait for StageBoxInitialEnquiryComplete, so each unit refreshes
	 * the panel only once.
	 */
	public void StageBoxPartialEnquiryComplete(cStageBoxDiscoveryObjectBase StageBoxObject)
	{
		if(StageBoxObject != mInspectedMixRack) return;
		ciLiveIdentity.eMultiBoxMixRackType MultiBoxType = mInspectedMixRack.GetMultiBoxMixRackType();
		if((MultiBoxType != null) && (MultiBoxType.IsSlaveType()))
		{
			ResetInspectedExpanderDetails();
		}
	}

	public void StageBoxInitialEnquiryComplete(cStageBoxDiscoveryObjectBase StageBoxObject)
	{
		if(StageBoxObject != mInspectedMixRack) return;
		ciLiveIdentity.eMultiBoxMixRackType Type = mInspectedMixRack.GetMultiBoxMixRackType();
		if((Type == null) || (!Type.IsSlaveType()))
		{
			ResetInspectedExpanderDetails();
		}
	}
	
	/**
	 * Required by the parent interface; connection events for slaves and expanders reach this
	 * screen through the status listeners.
	 */
	public void NewSlaveConnected(cStageBoxDiscoveryObjectBase StageBoxObject, boolean Error)
	{
		// Do nothing here	
	}

	public void NewExpanderConnected(cStageBoxDiscoveryObjectBase StageBoxDiscoveryObject, boolean Error)
	{
		// Do nothing here	
	}
	
	/**
	 * Handles a click on the row that is already selected. If its name or IP equals the typed
	 * text, the selection is applied again, which replaces a typed IP with the unit name.
	 */
	private class cForceUpdateMouseAdapter extends MouseAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			if(e.getSource() == mAvailableExpandersListBox)
			{
				Object obj = mAvailableExpandersListBox.getSelectedValue();
				if(obj instanceof cFoundUnit)
				{
					cFoundUnit FoundUnit = (cFoundUnit) obj;
					String CurrentText = mHostNameTextField.getText();
					if(FoundUnit.GetUnitName().equals(CurrentText) || FoundUnit.GetIPAddressAsString().equals(CurrentText))
					{
						mListBoxSelectionListener.SetSelection(mAvailableExpandersListBox);
					}
				}
			}
		}
	}

	/**
	 * Only final selection events are used, and SetSelection writes the selected unit's name into
	 * the text field unless the screen set the flag itself. An index past the end is clamped to
	 * the last entry, so index 5 in a list of 3 reads entry 2; an empty list leaves the text
	 * unchanged.
	 */
	private class cListBoxSelectionListener implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent e)
		{
			if (!e.getValueIsAdjusting())
			{
				if(e.getSource() instanceof cJListBox)
				{
					SetSelection((cJListBox) e.getSource());
				}
			}
		}

		public void SetSelection(cJListBox ListBox)
		{
			synchronized (LIST_LOCK)
			{
				if(!mIgnoreResetTextfield)
				{
					int Index = ListBox.getSelectedIndex();
					ListModel ListModel = ListBox.getModel();
					if(ListModel instanceof DefaultListModel)
					{
						if(Index >= 0)
						{
							DefaultListModel TheDefaultListModel = (DefaultListModel) ListModel;
							if(Index >= TheDefaultListModel.size())
							{
								Index = TheDefaultListModel.size() - 1;
							}
							Object ListObject = null;
							if(Index >= 0)
							{
								ListObject = TheDefaultListModel.elementAt(Index);
							}
							if(ListObject instanceof cFoundUnit)
							{
								mHostNameTextField.SetText(((cFoundUnit)ListObject).GetUnitName());
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Keeps the list in step with the unit finder: new units are added, renames re-match the
	 * selection, and deleted units are removed by IP. Events after destruction are dropped.
	 */
	private class cUnitFinderListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())
			{
				return;
			}
			if (e instanceof cFoundUnit.cUnitFinderChangeEvent)
			{
				cFoundUnit.cUnitFinderChangeEvent UnitFinderChangeEvent = (cFoundUnit.cUnitFinderChangeEvent) e;
				switch(UnitFinderChangeEvent.mUnitFinderEvent)
				{
					case NEW_UNIT_FOUND:
						AddUnitToListBox((cFoundUnit) UnitFinderChangeEvent.getSource());
						break;
					case UNIT_NAME_CHANGED:
						UnitNameChangedInListBox();
						break;
					case UNIT_DELETED:
						DeletetUnitFromListBox((cFoundUnit) UnitFinderChangeEvent.getSource());
						break;
				}
			}
		}
	}
	
	/**
	 * Reads the ACE link status of slave 1's card A. A missing manager resets the cached link to
	 * NOT_CONNECTED without redrawing. A changed, non-null status is cached and the screen
	 * rebuilt, since link 2 availability depends on it.
	 */
	private class cSlaveACELinkListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())
			{
				return;
			}
			cOptionCardManager OptionCardManager = mLiveManager.GetOptionCardManager(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.ordinal());
			if(OptionCardManager == null)
			{
				mSlaveACELink = cACEStatus.eACELinkStatus.NOT_CONNECTED;
				return;
			}
			cACEStatus.eACELinkStatus SlaveACELink = OptionCardManager.GetACEStatus(cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_A).mACELinkStatus;
			if(SlaveACELink != null)
			{
				if(mSlaveACELink != SlaveACELink)
				{
						mSlaveACELink = SlaveACELink;
						InitialiseScreen();
				}
			}
		}
	}
	
	/**
	 * A newly added slave gets the ACE link listener only when ACE mode is active, marked by
	 * mACERedundantLinkListener being set. Every slave status change then refreshes link
	 * availability and the Apply state.
	 */
	private class cSlaveStatusChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())
			{
				return;
			}
			if(((cSlaveStatusChangeEvent)e).GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
			{
				if(mACERedundantLinkListener != null)
				{
					AddSlaveAceLinkListener();
				}
			}
			SetAvailability();
			SetWarningLabelAndApplyState();
		}
	}
	
	/**
	 * Expanders joining or leaving change which links are free, so availability and the Apply
	 * state are recomputed.
	 */
	private class cExpanderStatusChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())
			{
				return;
			}
			SetAvailability();
			SetWarningLabelAndApplyState();
		}
	}

	/**
	 * Rebuilds the screen only when the live mode is non-null and differs from the cached one, so
	 * repeated config events with the same mode do nothing.
	 */
	private class cACERedundantLinkListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())
			{
				return;
			}
			cRABDefines.ePortBAceModes Mode = mLiveManager.GetOptionCardManager().GetPortBAceMode();
			if((mPortBAceMode != Mode) && (Mode != null))
			{
				mPortBAceMode = Mode;
				InitialiseScreen();
			}
		}
	}

	/**
	 * Host name field that opens an IP address keyboard on mouse release. The keyboard edits a
	 * hidden intermediate JTextField; Enter copies that text back into this field and re-matches
	 * the list selection. SelfReference lets the inner listeners name this field instance
	 * directly.
	 */
	private class cJHostNameIPKeyboardTextField extends cJTextFieldBase
	{
		private final cJHostNameIPKeyboardTextField SelfReference = this;
		private iDirectPopupkeyboardParent mParent;
		private cIPAddressKeyboard mKeyboard;
		private final cSpawnKeyboardListener mSpawnKeyboardListener = new cSpawnKeyboardListener();
		private boolean mSKListenerAdded = false;
		private JTextField mIntermediateTarget = new JTextField();

		public cJHostNameIPKeyboardTextField(iDirectPopupkeyboardParent Parent, String Text)
		{
			super(Text, CENTER, cExpanderSelectorWin.this.mFontManager);

			mParent = Parent;
			
			mKeyboard = new cIPAddressKeyboard(Parent, "Select Expander", mDL5000SystemManager);
			mKeyboard.AddEnterPressedListener(new cEnterPressedListener());
			
			SetSpawnKeyboardEnabled(true);
		}

		
		/**
		 * mSKListenerAdded stops the spawn listener from being added twice or removed when absent.
		 */
		public void SetSpawnKeyboardEnabled(boolean Enabled)
		{
			if(Enabled)
			{
				if(!mSKListenerAdded)
				{
					mSKListenerAdded = true;
					addMouseListener(mSpawnKeyboardListener);
				}
			}
			else
			{
				if(mSKListenerAdded)
				{
					mSKListenerAdded = false;
					removeMouseListener(mSpawnKeyboardListener);
				}
			}
		}

		/**
		 * mKeyboard stays null until the constructor body assigns it, so a call made before then
		 * only sizes the field; afterwards the keyboard's text area takes the same size.
		 */
		@Override
		public void SetRigidSize(Dimension size)
		{
			super.SetRigidSize(size);
			
			if(mKeyboard != null)
			{
				mKeyboard.SetTextDisplayAreaSize(size);
			}
		}

		private class cEnterPressedListener implements ChangeListener
		{
			public void stateChanged(ChangeEvent e)
			{
				SelfReference.SetText(mIntermediateTarget.getText());
				SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostNameTextField.getText());
			}
		}

		/**
		 * Disconnects controllers first, then opens the keyboard only for an enabled field with a
		 * parent, keyboard and target. When the keyboard opens it is seeded with the selected
		 * unit's IP, or else the IP of a unit whose name equals the text, or else the raw text.
		 */
		private class cSpawnKeyboardListener extends MouseAdapter
		{
			@Override
			public void mouseReleased(MouseEvent e)
			{
				DisconnectOurControllers(false);
				if(e.getSource() instanceof cJHostNameIPKeyboardTextField)
				{
					cJHostNameIPKeyboardTextField TextField = (cJHostNameIPKeyboardTextField)e.getSource();
					if(mParent != null && mKeyboard != null && TextField.isEnabled() && mIntermediateTarget != null)
					{
						if(mParent.DisplayThisKeyboard(mKeyboard, mIntermediateTarget))
						{
							String RawText = TextField.getText();
							String IPAddress = null;
							Object SelectedItem = mAvailableExpandersListBox.getSelectedValue();
							if(SelectedItem instanceof cFoundUnit)
							{
								IPAddress = ((cFoundUnit)SelectedItem).GetIPAddressAsString();
							}
							else
							{
								cFoundUnit FoundUnit = mHostNameUnitFinder.GetUnitByUnitName(RawText);
								if(FoundUnit != null)
								{
									IPAddress = FoundUnit.GetIPAddressAsString();
								}
							}
							if(IPAddress == null)
							{
								IPAddress = RawText;
							}
							mKeyboard.Reset(IPAddress);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Holds what one firmware update needs. The local and remote addresses are read from the
	 * unit's connection id when it is built, and the telnet client is created only when a USB
	 * version exists that the unit's box type accepts. Without a client, ConnectToUnit starts
	 * nothing after the wait succeeds.
	 */
	private class cUnitToBeUpdated
	{
		/**
		 * Passed to both the reset wait and the telnet client for the unit being updated.
		 */
		private static final int XPORT_RESET_PORT = 51323;

		private cUnitDiscoveryObjectBase mExpander;
		private cTelnetFirmwareUpdateClient mTelnetFirmwareUpdateClient;
		private File mApplication;
		private File mRedBoot;
		private String mLocalIPAddress;
		private String mRemoteIPAddress;

		public cUnitToBeUpdated(cUnitDiscoveryObjectBase Expander)
		{
			mExpander = Expander;
			InetAddress LocalInetAddress = mAHNet.GetNetConnt().NetworkGetLocalInetAddressFromConnId(mExpander.GetConnId());
			if(LocalInetAddress != null)
			{
				mLocalIPAddress = LocalInetAddress.getHostAddress();
			}
			else
			{
				cUtilityMethods.SendTrace("LocalInetAddress is null", mTraceManager, true);
			}
			
			InetAddress RemoteInetAddress = mAHNet.GetNetConnt().NetworkGetRemoteInetAddressFromConnId(mExpander.GetConnId());
			if(RemoteInetAddress != null)
			{
				mRemoteIPAddress = RemoteInetAddress.getHostAddress();
			}
			else
			{
				cUtilityMethods.SendTrace("RemoteInetAddress is null", mTraceManager, true);
			}
			
			if((mUSBFirmwareVersionWrapper != null) &&
				mExpander.GetDRBoxType().IsValidFirmwareVersion(mUSBFirmwareVersionWrapper))
			{
				SetFirmwareFiles();
			}
		}

		/**
		 * Blocks while waiting for the remote address to come back, then starts the client unless
		 * it is missing or already running. On failure the error popup is queued to the event
		 * thread and the in-progress flag is cleared.
		 */
		private void ConnectToUnit()
		{
			if(ciLiveUtilityMethods.WaitForTargetUnitToResetIPAddress(mRemoteIPAddress, XPORT_RESET_PORT, mTraceManager))
			{
				if((mTelnetFirmwareUpdateClient != null) && (!mTelnetFirmwareUpdateClient.isAlive()))
				{
					mTelnetFirmwareUpdateClient.start();
				}
			}
			else
			{
				// The popups change on the event thread, so the error shows once the wait message
				// has closed.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						CloseCurrentPopupMessage(mUpdatingFirmwareMessagePanel);
						mErrorMessagePanel.SetMessageString("Update Failed - Unit " + mRemoteIPAddress + " Unavailable");
						DisplayThisMessage(mErrorMessagePanel);
					}
				});
				mFirmwareUpdateInProgress.compareAndSet(true, false);
			}
		}

		/**
		 * Stops the client and nulls it, so a second call does nothing.
		 */
		public void Terminate()
		{
			if(mTelnetFirmwareUpdateClient != null)
			{
				mTelnetFirmwareUpdateClient.Terminate();
				mTelnetFirmwareUpdateClient = null;
			}
		}

		/**
		 * Each image on the USB key maps to its copy under /tftphome; an image missing from the
		 * key stays null and is passed as null to the client.
		 */
		private void SetFirmwareFiles()
		{
			File Application = new File(mFirmwareDirectory.getPath() + File.separatorChar + "iDR-LiveStageBox.bin");
			if(Application.exists())
			{
				mApplication = new File("/tftphome" + File.separatorChar + "iDR-LiveStageBox.bin");
			}
			File RedBoot = new File(mFirmwareDirectory.getPath() + File.separatorChar + "redboot.bin");
			if(RedBoot.exists())
			{
				mRedBoot = new File("/tftphome" + File.separatorChar + "redboot.bin");
			}
			
			mTelnetFirmwareUpdateClient = new cTelnetFirmwareUpdateClient(cExpanderSelectorWin.this,
					mLocalIPAddress, mRemoteIPAddress, XPORT_RESET_PORT, mApplication, mRedBoot, mTraceManager);
		}
	}
}
