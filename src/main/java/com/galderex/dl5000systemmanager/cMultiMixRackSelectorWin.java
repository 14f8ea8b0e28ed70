/*
 * Shows a window where the user types or picks a mix rack, inspects it over the network, and then
 * pairs it with the current mix rack so that one of the two becomes the other's slave. The window
 * works in one of three modes. The constructor builds the panels, seeds the list from the unit
 * finder, registers listeners and calls SetSelectorWinState, which chooses the current rack,
 * clears any inspection and lays the window out. Pressing Inspect creates a
 * cStageBoxInspectionObject that reports back through the enquiry and connection callbacks; each
 * callback ends in ResetInspectedMixRackDetails, and that method calls SlaveNumberChanged to set
 * the warning text and decide whether Apply is enabled. Apply opens a confirmation popup, and
 * ApplyChangesAction then runs AddSlave or SetToSlave. mInspectedMixRack, mCurrentMixRack and
 * mCurrentSelectorWinState are shared by all of these steps, and Destruct must run so that
 * listeners are removed and the inspection object is released.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.iDirectPopupkeyboardParent;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cFoundUnit;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObjectBase;
import com.galderex.ilive.cStageBoxInspectionObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iBusyStatusManager;
import com.galderex.ilive.iStageBoxDiscoveryObjectBaseParent;
import com.galderex.ilive.iUnitFinder;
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
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.SwingConstants;

/**
 * Implements iStageBoxDiscoveryObjectBaseParent because InspectButtonPressed passes this window to
 * each cStageBoxInspectionObject it creates; the enquiry and connection callbacks near the end of
 * the class arrive through that interface.
 */
public class cMultiMixRackSelectorWin extends cDL5000WindowBase implements iStageBoxDiscoveryObjectBaseParent {

	public static final boolean DR_TRACE = true;

	/**
	 * Fixed prefixes for the prepend labels. The inspected panel and the current panel share them,
	 * so both panels show the same captions.
	 */
	private static final String TYPE_PREPEND_STRING = "Type: ";
	private static final String UNITNAME_PREPEND_STRING = "Unit name: ";
	private static final String VERSION_PREPEND_STRING = "Version: ";
	private static final String CURRENT_MASTER_PREPEND_STRING = "Master: ";

	/**
	 * IsSlaveType is true only for ADD_SLAVE, where the inspected rack is to become a slave of the
	 * current rack. In CHOOSE_MASTER and CHANGE_MASTER_TO_SLAVE the current rack becomes a slave
	 * of the inspected one, as the texts built in ApplyButtonPressed show.
	 */
	public enum eSelectorWinState {
		CHOOSE_MASTER(false), CHANGE_MASTER_TO_SLAVE(false), ADD_SLAVE(true);

		/**
		 * Read by the layout methods to pick the slave or master arrangement, by
		 * SlaveNumberChanged to pick which rack's slots are checked, and by the status listeners
		 * to decide whether to react at all.
		 */
		public boolean IsSlaveType;

		eSelectorWinState(boolean IsSlaveType) {
			this.IsSlaveType = IsSlaveType;
		}
	}

	/**
	 * Panel sizes for the two layouts. In the master layout the inspected panel's height of 508
	 * equals the current panel's 135, plus a 5 px gap, plus the available panel's 368, so the
	 * right-hand column lines up with the left-hand stack.
	 */
	private static final Dimension AVAILABLE_SIZE = new Dimension(340, 368);
	private static final Dimension INSPECTED_SIZE_MASTER = new Dimension(445,
			508);
	/**
	 * The width follows AVAILABLE_SIZE so that the current panel and the available panel form one
	 * column of equal width in the master layout.
	 */
	private static final Dimension CURRENT_SIZE_MASTER = new Dimension(
			AVAILABLE_SIZE.width, 135);
	private static final Dimension INSPECTED_SIZE_SLAVE = new Dimension(445,
			AVAILABLE_SIZE.height);
	/**
	 * The width of 790 equals 340 (available) + 5 px inset + 445 (inspected), so in the slave
	 * layout the current panel spans exactly the row beneath it.
	 */
	private static final Dimension CURRENT_SIZE_SLAVE = new Dimension(790, 135);

	private cDL5000SystemManager mDL5000SystemManager;
	private cDL5000ButtonImages mSMButtonImages;
	private cFontManager mFontManager;

	private cJPanelImageBorder mTitleBarPanel;
	private cJPanelImageBorder mAvailableMixRackPanel;
	private cJPanelImageBorder mInspectedMixRackDetailsPanel;
	private cJPanelImageBorder mCurrentMixRackPanel;

	private cJLabel mTitleLabel;
	private cJButton mReturnButton;

	private cJLabel mInspectMixRackLabel;
	private cJHostNameIPKeyboardTextField mHostNameTextField;
	private cJLabel mAvailableMixRacksLabel;
	private cJListBox mAvailableMixRacksListBox;
	private JScrollPane mAvailableMixRacksScrollPane;
	private cJButton mInspectButton;

	private JPanel mInspectedMixRackDetailsTopPanel;
	private cJLabel mInspectedMixRackTitleLabel;
	private cJLabel mInspectedMixRackTypePrependLabel;
	private cJLabel mInspectedMixRackUnitNamePrependLabel;
	private cJLabel mInspectedMixRackVersionPrependLabel;
	private cJLabel mInspectedMixRackMasterPrependLabel;

	private cJLabel mInspectedMixRackTypeLabel;
	private cJLabel mInspectedMixRackUnitNameLabel;
	private cJLabel mInspectedMixRackVersionLabel;
	private cJLabel mInspectedMixRackMasterLabel;

	private JPanel mInspectedMixRackSlaveExpanderDetailsPanel;
	private cJLabel mConnectedSlavesLabel;
	private cJLabel mLink1PrependLabel;
	private cJLabel mLink2PrependLabel;
	private cJLabel mLink1UnitNameLabel;
	private cJLabel mLink2UnitNameLabel;

	private cJLabel mCurrentMixRackLabel;
	private cJLabel mCurrentMixRackTypePrependLabel;
	private cJLabel mCurrentMixRackUnitNamePrependLabel;
	private cJLabel mCurrentMixRackVersionPrependLabel;
	private cJLabel mCurrentMixRackMasterPrependLabel;

	private cJLabel mCurrentMixRackTypeLabel;
	private cJLabel mCurrentMixRackUnitNameLabel;
	private cJLabel mCurrentMixRackVersionLabel;
	private cJLabel mCurrentMixRackMasterLabel;

	private JPanel mApplySlaveSubPanel;
	private cJLabel mSlaveNumberWarningLabel;
	private cJButton mApplyButton;
	private cJButton mCancelButton;

	/**
	 * Owned by this window. InspectButtonPressed creates it, UnregisterInspectionMixRack cancels
	 * and clears it, and it is null whenever nothing is being inspected. The enquiry callbacks
	 * compare against it by identity.
	 */
	private cStageBoxInspectionObject mInspectedMixRack;
	/**
	 * Recomputed in ResetInspectedMixRackDetails from the inspected rack's connected-address
	 * arrays. SlaveNumberChanged reads them to refuse pairing with a rack that already has a slave
	 * or an expander attached.
	 */
	private boolean mInspectedMixRackHasSlaves;
	private boolean mInspectedMixRackHasExpanders;
	/**
	 * Set only in SetSelectorWinState. In CHOOSE_MASTER it stays null when no created stage box
	 * reports a slave type; ApplyButtonPressed and SlaveNumberChanged then keep Apply disabled.
	 */
	private cStageBoxDiscoveryObject mCurrentMixRack;

	private iUnitFinder mHostNameUnitFinder;

	private cUnitFinderListener mUnitFinderListener;
	private cSlaveStatusChangeListener mSlaveStatusChangeListener;
	private cExpanderStatusChangeListener mExpanderStatusChangeListener;
	private cListBoxSelectionListener mListBoxSelectionListener;
	/**
	 * Taken at the end of construction and passed unchanged to Restart in SetToSlave.
	 */
	private final int mSessionFlag;

	/**
	 * Set only while code selects a list entry itself. cListBoxSelectionListener.SetSelection then
	 * returns at once, so a programmatic selection does not overwrite what the user typed.
	 */
	private boolean mIgnoreResetTextfield;
	/**
	 * Static, so one monitor is shared by every instance of this window. It guards
	 * mIgnoreResetTextfield between the selection wrapper and SetSelection.
	 */
	private static final Object LIST_LOCK = new Object();
	/**
	 * Gives each inspection object a distinct name. incrementAndGet means the first one is
	 * numbered 1.
	 */
	private final AtomicInteger mStageBoxInspectionObjectIndex = new AtomicInteger(
			0);

	private eSelectorWinState mCurrentSelectorWinState;

	/**
	 * Of these four popups, only mApplyChangesPopup has its result handled here, in
	 * ActOnMessageReturn. The other three only display text.
	 */
	private cMessagePanel mApplyChangesPopup;
	private cMessagePanel mRestartingUnitMessagePanel;
	private cMessagePanel mInspectingUnitMessagePanel;
	private cMessagePanel mCannotInspectingUnitMessagePanel;

	/**
	 * The steps run in a required order. The bordered panels must exist before the title panel and
	 * the available panel are filled, and the text field and list box must exist before listeners
	 * are attached and before SetSelectorWinState clears them.
	 */
	public cMultiMixRackSelectorWin(
			eSelectorWinState SelectorWinState,
			cDL5000SystemManager DL5000SystemManager) {
		super(new GridBagLayout(), DL5000SystemManager);
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mDL5000SystemManager = DL5000SystemManager;
		// mImageManager and mLiveManager are inherited from cDL5000WindowBase and are read only
		// after the super call.
		mSMButtonImages = mImageManager.mDL5000ButtonImages;
		mFontManager = mLiveManager.GetFontManager();

		// The finder is fetched before CreateSubComponents because InitialiseListBox, which that
		// chain reaches, reads its found units, and AddListeners subscribes to it.
		mHostNameUnitFinder = mDL5000SystemManager.GetHostNameResolver()
				.GetMultiBoxMixRackUnitFinder();

		mApplyChangesPopup = new cMessagePanel(this, "Apply Changes", "",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		mRestartingUnitMessagePanel = new cMessagePanel(this,
				"Restarting Unit", "",
				cMessagePanel.eMessageType.EMPTY_MESSAGE,
				cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		mInspectingUnitMessagePanel = new cMessagePanel(this,
				"Inspecting Unit", "Please Wait...",
				cMessagePanel.eMessageType.EMPTY_MESSAGE,
				cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		mCannotInspectingUnitMessagePanel = new cMessagePanel(this,
				"Cannot Inspecting Unit", "",
				cMessagePanel.eMessageType.OK_MESSAGE,
				cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		// The panels are created and filled here but not yet added to the window;
		// LayoutBackgroundImagePanelLayer adds them once the mode is known.
		CreateBackgroundImagePanelLayer();
		InitialiseTitlePanel();
		CreateSubComponents();
		LayoutAvailablePanelComponents();

		// Listeners are added after InitialiseListBox has seeded the list, so units found from
		// here on arrive through cUnitFinderListener.
		AddListeners();

		// This call performs the first full layout and the first label fill, so the window is
		// empty until it runs.
		SetSelectorWinState(SelectorWinState);
		// Assigned last because it is final and read only later, by SetToSlave.
		mSessionFlag = mDL5000SystemManager.GetSessionFlag();
	}

	// Construction

	private void AddListeners() {
		// Subscribes to slave and expander status changes on the live manager and to unit-finder
		// changes. RemoveListeners undoes these three registrations; each listener also checks
		// HaveWeBeenDestroyedYet before acting.
		mSlaveStatusChangeListener = new cSlaveStatusChangeListener();
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
		mExpanderStatusChangeListener = new cExpanderStatusChangeListener();
		mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);

		mUnitFinderListener = new cUnitFinderListener();
		mHostNameUnitFinder.AddUnitFinderChangeListener(mUnitFinderListener,
				false);
	}

	/**
	 * Mirrors AddListeners one for one, so each source stops calling into this window once it is
	 * destructed.
	 */
	private void RemoveListeners() {
		mLiveManager
				.RemoveSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
		mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);
		mHostNameUnitFinder.RemoveUnitFinderChangeListener(mUnitFinderListener);
	}

	/**
	 * Does nothing when no inspection exists. Otherwise it marks the connection cancelled, closes
	 * its thread and unregisters it, in that order. Setting the field to null afterwards makes
	 * later checks, and the identity tests in the callbacks, treat the old object as gone.
	 */
	private void UnregisterInspectionMixRack() {
		if (mInspectedMixRack == null)
			return;

		mInspectedMixRack.SetConnectionCanceled();
		mInspectedMixRack.CloseConnectionThread();
		mInspectedMixRack.Unregister();
		mInspectedMixRack = null;
	}

	// Destruction

	@Override
	public void Destruct() {
		// Listeners are removed first so no finder or status event reaches the window while the
		// list box and inspection object are being torn down; the base class is destructed last.
		RemoveListeners();

		if (mAvailableMixRacksListBox != null) {
			mAvailableMixRacksListBox.Destruct();
			mAvailableMixRacksListBox = null;
		}

		UnregisterInspectionMixRack();
		super.Destruct();
	}

	// GUI - panels

	private void CreateBackgroundImagePanelLayer() {
		// Creates the four bordered backgrounds. The inspected and current panels get no size here
		// because their size depends on the mode; the layout methods set it with SetRigidSize.
		mTitleBarPanel = new cJPanelImageBorder(null,
				mBorderRepository.mWhiteTitleBarBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
				cIdentity.TITLE_PANEL_SIZE);
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

		mAvailableMixRackPanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, AVAILABLE_SIZE);

		mInspectedMixRackDetailsPanel = new cJPanelImageBorder(
				new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, null);

		mCurrentMixRackPanel = new cJPanelImageBorder(new GridBagLayout(),
				mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, null);
	}

	/**
	 * Chooses the grid arrangement from the mode. SetSelectorWinState calls this on every mode
	 * change, and each branch starts with removeAll.
	 */
	private void LayoutBackgroundImagePanelLayer() {
		if (mCurrentSelectorWinState.IsSlaveType) {
			LayoutBackgroundImagePanelLayerForSlave();
		} else {
			LayoutBackgroundImagePanelLayerForMaster();
		}
	}

	/**
	 * Master grid: the title spans row 0; column 0 holds the current panel (row 1) above the
	 * available panel (row 2); column 1 holds the tall inspected panel across rows 1 and 2.
	 * removeAll drops the previous arrangement so a mode switch does not leave duplicate cells.
	 */
	private void LayoutBackgroundImagePanelLayerForMaster() {
		removeAll();

		mInspectedMixRackDetailsPanel.SetRigidSize(INSPECTED_SIZE_MASTER);
		mCurrentMixRackPanel.SetRigidSize(CURRENT_SIZE_MASTER);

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
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 5, 5);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mCurrentMixRackPanel, GBConst);

		// gridheight 2 lets the 508 px inspected panel sit beside both left-hand panels: 135 + 5 +
		// 368 = 508.
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mInspectedMixRackDetailsPanel, GBConst);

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
	}

	/**
	 * Slave grid: the title is in row 0, the wide current panel spans both columns in row 1, and
	 * row 2 holds the available panel on the left with the inspected panel, equal in height, on
	 * the right.
	 */
	private void LayoutBackgroundImagePanelLayerForSlave() {
		removeAll();

		mInspectedMixRackDetailsPanel.SetRigidSize(INSPECTED_SIZE_SLAVE);
		mCurrentMixRackPanel.SetRigidSize(CURRENT_SIZE_SLAVE);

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
	 * The title text is left blank here; SetSelectorWinState sets it for each mode. The horizontal
	 * glue pushes the help button and the Return button to the right edge, and removeAll keeps a
	 * repeated call from adding them twice.
	 */
	private void InitialiseTitlePanel() {
		mTitleLabel = new cJLabel("", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		mTitleLabel.setOpaque(false);
		mReturnButton = new cJButton("Return", mSMButtonImages.mLargePressActivated, mFontManager);

		mTitleBarPanel.removeAll();
		mTitleBarPanel.add(mTitleLabel);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Dual-Rack input expansion", mDL5000SystemManager));
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mReturnButton);
	}

	/**
	 * The available-panel components are created first because that step builds the text field and
	 * list box, which later steps and the constructor depend on.
	 */
	private void CreateSubComponents() {
		CreateAvailablePanelComponents();
		CreateInspectedPanelComponents();
		CreateActionPanelComponents();
		CreateSlaveNumberSubComponents();
	}

	private void CreateAvailablePanelComponents() {
		mInspectMixRackLabel = new cJLabel("",
				cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);
		// The text field is passed this window as its keyboard parent, so the popup IP keyboard is
		// shown through DisplayThisKeyboard.
		mHostNameTextField = new cJHostNameIPKeyboardTextField(this, ""); // Initialise
																			// blank
		mHostNameTextField.SetRigidSize(300, 35);
		// Every edit, whether typed, set by the selection listener or copied from the keyboard,
		// passes through HostNameTextFieldUpdate, so Inspect is enabled exactly when the field
		// holds text.
		mHostNameTextField.getDocument().addDocumentListener(
				new DocumentListener() {

					public void insertUpdate(DocumentEvent e) {
						HostNameTextFieldUpdate();
					}

					public void removeUpdate(DocumentEvent e) {
						HostNameTextFieldUpdate();
					}

					public void changedUpdate(DocumentEvent e) {
						HostNameTextFieldUpdate();
					}
				});

		mAvailableMixRacksLabel = new cJLabel("Available Mix Racks",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		mAvailableMixRacksListBox = new cJListBox(mAHNet,
				"Multi Mix Rack Master Rack Host Names ListBox", mFontManager,
				mTraceManager);

		AddUserControlListener(mAvailableMixRacksListBox);
		// Kept in a field because cForceUpdateMouseAdapter calls its SetSelection directly as well
		// as through the normal selection event.
		mListBoxSelectionListener = new cListBoxSelectionListener();

		// Clicking an entry that is already selected raises no selection event, so this adapter
		// handles that case.
		mAvailableMixRacksListBox
				.addMouseListener(new cForceUpdateMouseAdapter());
		mAvailableMixRacksListBox
				.addListSelectionListener(mListBoxSelectionListener);

		mAvailableMixRacksScrollPane = new JScrollPane(
				mAvailableMixRacksListBox,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		mAvailableMixRacksScrollPane.putClientProperty(
				"Mouse Redirecton Enabled", true);
		cUtilityMethods.SetRigidSize(mAvailableMixRacksScrollPane, 300, 195);

		mInspectButton = new cJButton("Inspect", mSMButtonImages.mMediumLarge,
				mFontManager);
		mInspectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				InspectButtonPressed();
			}
		});
		// Starts disabled; HostNameTextFieldUpdate enables it once the field is non-empty.
		mInspectButton.setEnabled(false);

		// Seeds the list with units the finder already knows; AddUnitToListBox filters out units
		// already connected.
		InitialiseListBox(mHostNameUnitFinder);
	}

	/**
	 * The value labels and link labels start blank; ResetInspectedMixRackDetails fills them once
	 * an inspection reports back.
	 */
	private void CreateInspectedPanelComponents() {
		mInspectedMixRackDetailsTopPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mInspectedMixRackDetailsTopPanel);
		mInspectedMixRackTitleLabel = new cJLabel("Inspected Mix Rack",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mInspectedMixRackTypePrependLabel = new cJLabel(TYPE_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackUnitNamePrependLabel = new cJLabel(
				UNITNAME_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackVersionPrependLabel = new cJLabel(
				VERSION_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackMasterPrependLabel = new cJLabel(
				CURRENT_MASTER_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		mInspectedMixRackTypeLabel = new cJLabel("",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackUnitNameLabel = new cJLabel("",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackVersionLabel = new cJLabel("",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mInspectedMixRackMasterLabel = new cJLabel("",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		mInspectedMixRackSlaveExpanderDetailsPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.MakeTransparent(mInspectedMixRackSlaveExpanderDetailsPanel);
		mConnectedSlavesLabel = new cJLabel(
				"Connected Units",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mLink1PrependLabel = new cJLabel("",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mLink2PrependLabel = new cJLabel("",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mLink1UnitNameLabel = new cJLabel("",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mLink2UnitNameLabel = new cJLabel("",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
	}

	/**
	 * These labels describe mCurrentMixRack and are filled by InitialiseUnitNameAndVersionLabels
	 * from SetSelectorWinState.
	 */
	private void CreateActionPanelComponents() {
		mCurrentMixRackLabel = new cJLabel("Current Mix Rack",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mCurrentMixRackTypePrependLabel = new cJLabel(TYPE_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackUnitNamePrependLabel = new cJLabel(
				UNITNAME_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackVersionPrependLabel = new cJLabel(
				VERSION_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackMasterPrependLabel = new cJLabel(
				CURRENT_MASTER_PREPEND_STRING,
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);

		mCurrentMixRackTypeLabel = new cJLabel("",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackUnitNameLabel = new cJLabel("",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackVersionLabel = new cJLabel("",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackMasterLabel = new cJLabel("",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
	}

	/**
	 * The warning label's text and colour are set by SlaveNumberChanged and InspectButtonPressed.
	 * The Apply and Cancel handlers also check isEnabled, so a disabled button does nothing even
	 * if an action event still arrives.
	 */
	private void CreateSlaveNumberSubComponents() {
		mSlaveNumberWarningLabel = new cJLabel("", SwingConstants.CENTER,
				cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);
		mApplyButton = new cJButton("Apply", mSMButtonImages.mTickedApply,
				mFontManager);
		mApplyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (mApplyButton.isEnabled())
					ApplyButtonPressed();
			}
		});
		mCancelButton = new cJButton("Cancel", mSMButtonImages.mCrossedCancel,
				mFontManager);
		// Cancel re-enters the current mode, which clears the text field and the selection, drops
		// the inspection and rebuilds both panels.
		mCancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (mCancelButton.isEnabled())
					SetSelectorWinState(mCurrentSelectorWinState);
			}
		});

		// The sub-panel is 429 x 119: 445 − 16 wide and 135 − 16 high, so it fits inside the
		// border of either the inspected panel or the current panel.
		Dimension ApplySlaveSubPanelSize = new Dimension(
				INSPECTED_SIZE_MASTER.width - 16, CURRENT_SIZE_SLAVE.height - 16);

		mApplySlaveSubPanel = new JPanel(new GridBagLayout());
		cUtilityMethods.SetRigidSize(mApplySlaveSubPanel, ApplySlaveSubPanelSize);
		cUtilityMethods.MakeTransparent(mApplySlaveSubPanel);

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;

		// Apply sits in column 1, row 1, with Cancel below it in row 2.
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mApplySlaveSubPanel.add(mApplyButton, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mApplySlaveSubPanel.add(mCancelButton, GBConst);

		// The warning label spans both columns and fills horizontally with 10 px side insets, so
		// its centred text uses the panel's full width.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 10, 0, 10);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mApplySlaveSubPanel.add(mSlaveNumberWarningLabel, GBConst);
	}

	/**
	 * Stacks five rows in a single column: the prompt, the host-name field, the list caption, the
	 * scrolling list and the Inspect button. Each row has a weight of 1, so spare height is shared
	 * among them.
	 */
	private void LayoutAvailablePanelComponents() {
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
		mAvailableMixRackPanel.add(mInspectMixRackLabel, GBConst);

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
		mAvailableMixRackPanel.add(mAvailableMixRacksLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mAvailableMixRackPanel.add(mAvailableMixRacksScrollPane, GBConst);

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
	 * The inspected panel has a different inner arrangement for each mode; both branches start
	 * with removeAll.
	 */
	private void LayoutInspectedPanelComponents() {
		if (mCurrentSelectorWinState.IsSlaveType) {
			LayoutInspectedPanelSlaveComponents();
		} else {
			LayoutInspectedPanelMasterComponents();
		}
	}

	/**
	 * Both inner panels are 429 px wide (445 − 16). Their heights are (368 − 16) × 0.4 = 140.8,
	 * truncated to 140, and (368 − 16) × 0.5 = 176. The Apply sub-panel adds 119 below them.
	 */
	private void LayoutInspectedPanelMasterComponents() {
		Dimension InsepctedMixRackDetailsTopPanelSize = new Dimension(
				INSPECTED_SIZE_SLAVE.width - 16, (int) ((INSPECTED_SIZE_SLAVE.height - 16) * 0.4));
		cUtilityMethods.SetRigidSize(mInspectedMixRackDetailsTopPanel,
				InsepctedMixRackDetailsTopPanelSize);
		Dimension InspectedMixRackSlaveDetailsPanelSize = new Dimension(
				INSPECTED_SIZE_SLAVE.width - 16,
				(int) ((INSPECTED_SIZE_SLAVE.height - 16) * 0.5));
		cUtilityMethods.SetRigidSize(mInspectedMixRackSlaveExpanderDetailsPanel,
				InspectedMixRackSlaveDetailsPanelSize);

		// Clears the outer panel only; the two inner panels are refilled by the Layout calls
		// further down.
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
		mInspectedMixRackDetailsPanel.add(mInspectedMixRackDetailsTopPanel,
				GBConst);

		// A transparent spacer of the same size shares the details panel's cell. GridBagLayout
		// ignores invisible components, so when ResetInspectedMixRackDetails hides the details
		// panel the spacer keeps the row at 176 px and the Apply panel stays put.
		JPanel MixRackSlaveDetailsSpacerPanel = new JPanel();
		cUtilityMethods.SetRigidSize(MixRackSlaveDetailsSpacerPanel,
				InspectedMixRackSlaveDetailsPanelSize);
		cUtilityMethods.MakeTransparent(MixRackSlaveDetailsSpacerPanel);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedMixRackDetailsPanel.add(MixRackSlaveDetailsSpacerPanel,
				GBConst);
		mInspectedMixRackDetailsPanel
				.add(mInspectedMixRackSlaveExpanderDetailsPanel, GBConst);

		// The inner panels are rebuilt on each layout because their removeAll calls are inside
		// these methods.
		LayoutInspectedMixRackDetailsTopPanel();
		LayoutInspectedMixRackSlaveDetailsPanel();

		// In the master layout the Apply sub-panel is the inspected panel's bottom row. In the
		// slave layout it goes into the current panel instead; adding a Swing component to a new
		// container removes it from the old one.
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedMixRackDetailsPanel.add(mApplySlaveSubPanel, GBConst);
	}

	/**
	 * Uses the same inner sizes as the master arrangement but adds no Apply row. The spacer and
	 * details row is anchored to the bottom with an 8 px bottom inset.
	 */
	private void LayoutInspectedPanelSlaveComponents() {
		Dimension InspectedMixRackDetailsTopPanelSize = new Dimension(
				INSPECTED_SIZE_SLAVE.width - 16, (int) ((INSPECTED_SIZE_SLAVE.height - 16) * 0.4));
		cUtilityMethods.SetRigidSize(mInspectedMixRackDetailsTopPanel,
				InspectedMixRackDetailsTopPanelSize);

		Dimension InspectedMixRackSlaveDetailsPanelSize = new Dimension(
				INSPECTED_SIZE_SLAVE.width - 16,
				(int) ((INSPECTED_SIZE_SLAVE.height - 16) * 0.5));
		cUtilityMethods.SetRigidSize(mInspectedMixRackSlaveExpanderDetailsPanel,
				InspectedMixRackSlaveDetailsPanelSize);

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
		mInspectedMixRackDetailsPanel.add(mInspectedMixRackDetailsTopPanel,
				GBConst);

		JPanel MixRackSlaveDetailsSpacerPanel = new JPanel();
		cUtilityMethods.SetRigidSize(MixRackSlaveDetailsSpacerPanel,
				InspectedMixRackSlaveDetailsPanelSize);

		cUtilityMethods.MakeTransparent(MixRackSlaveDetailsSpacerPanel);
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_END;
		GBConst.insets = new Insets(0, 0, 8, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedMixRackDetailsPanel.add(MixRackSlaveDetailsSpacerPanel,
				GBConst);
		mInspectedMixRackDetailsPanel
				.add(mInspectedMixRackSlaveExpanderDetailsPanel, GBConst);

		LayoutInspectedMixRackDetailsTopPanel();
		LayoutInspectedMixRackSlaveDetailsPanel();
	}

	/**
	 * Lays out a title row across two columns, then four caption and value rows. Captions are
	 * indented 10 px and take no extra width; values fill horizontally with weightx 1.
	 */
	private void LayoutInspectedMixRackDetailsTopPanel() {
		mInspectedMixRackDetailsTopPanel.removeAll();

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
		mInspectedMixRackDetailsTopPanel.add(mInspectedMixRackTitleLabel,
				GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mInspectedMixRackDetailsTopPanel.add(
				mInspectedMixRackTypePrependLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedMixRackDetailsTopPanel.add(mInspectedMixRackTypeLabel,
				GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mInspectedMixRackDetailsTopPanel.add(
				mInspectedMixRackUnitNamePrependLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedMixRackDetailsTopPanel.add(mInspectedMixRackUnitNameLabel,
				GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mInspectedMixRackDetailsTopPanel.add(
				mInspectedMixRackVersionPrependLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedMixRackDetailsTopPanel.add(mInspectedMixRackVersionLabel,
				GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mInspectedMixRackDetailsTopPanel.add(
				mInspectedMixRackMasterPrependLabel, GBConst);
		// Spacer
		cJLabel SpacerLabel = new cJLabel(" ",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		// A blank spacer shares the cell with the Master caption, so the row keeps its height when
		// InitialiseUnitNameAndVersionLabels hides that caption.
		mInspectedMixRackDetailsTopPanel.add(SpacerLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedMixRackDetailsTopPanel.add(mInspectedMixRackMasterLabel,
				GBConst);
		// Spacer
		cJLabel SpacerLabel2 = new cJLabel(" ",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		// A second spacer in the value cell keeps the row's height when the master value is set to
		// an empty string.
		mInspectedMixRackDetailsTopPanel.add(SpacerLabel2, GBConst);

	}

	/**
	 * Lays out the caption row and the two link rows. Row 1 has 20 px above and below; row 2 has
	 * weighty 1 and top anchors, so leftover height collects under it and the rows stay near the
	 * top.
	 */
	private void LayoutInspectedMixRackSlaveDetailsPanel() {
		mInspectedMixRackSlaveExpanderDetailsPanel.removeAll();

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
		mInspectedMixRackSlaveExpanderDetailsPanel.add(mConnectedSlavesLabel,
				GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(20, 10, 20, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mInspectedMixRackSlaveExpanderDetailsPanel.add(mLink1PrependLabel,
				GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(20, 5, 20, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mInspectedMixRackSlaveExpanderDetailsPanel.add(mLink1UnitNameLabel,
				GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 1;
		mInspectedMixRackSlaveExpanderDetailsPanel.add(mLink2PrependLabel,
				GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mInspectedMixRackSlaveExpanderDetailsPanel.add(mLink2UnitNameLabel,
				GBConst);
	}

	/**
	 * The caption and value rows are always laid out. In the slave modes the Apply sub-panel is
	 * added as an extra column on the right.
	 */
	private void LayoutCurrentMixRackPanelComponents() {
		LayoutCurrentMixRackPanelMasterComponents();
		if (mCurrentSelectorWinState.IsSlaveType) {
			LayoutCurrentMixRackPanelSlaveComponents();
		}
	}

	/**
	 * removeAll also detaches the Apply sub-panel left over from an earlier slave layout before
	 * the rows are rebuilt.
	 */
	private void LayoutCurrentMixRackPanelMasterComponents() {
		mCurrentMixRackPanel.removeAll();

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
		mCurrentMixRackPanel.add(mCurrentMixRackTypePrependLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mCurrentMixRackPanel.add(mCurrentMixRackTypeLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackUnitNamePrependLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackUnitNameLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackVersionPrependLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackVersionLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 10, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackMasterPrependLabel, GBConst);

		// Spacer
		cJLabel SpacerLabel = new cJLabel(" ",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		// Same spacer technique as the inspected panel: it holds the Master row's height while
		// that caption is hidden.
		mCurrentMixRackPanel.add(SpacerLabel, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 4;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 5, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0.5;
		mCurrentMixRackPanel.add(mCurrentMixRackMasterLabel, GBConst);

		// Spacer
		cJLabel SpacerLabel2 = new cJLabel(" ",
				cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		mCurrentMixRackPanel.add(SpacerLabel2, GBConst);

	}

	/**
	 * Puts the Apply sub-panel in column 2, spanning all five rows and aligned to the line end,
	 * beside the current rack's details.
	 */
	private void LayoutCurrentMixRackPanelSlaveComponents() {
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_END;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mCurrentMixRackPanel.add(mApplySlaveSubPanel, GBConst);
	}

	// Listbox stuff

	private void InitialiseListBox(iUnitFinder UnitFinder) {
		// Every found unit goes through AddUnitToListBox, so the filter for already-connected
		// units applies to the initial fill too.
		for (cFoundUnit FoundUnit : UnitFinder.GetFoundUnits()) {
			AddUnitToListBox(FoundUnit);
		}
	}

	private void AddUnitToListBox(cFoundUnit FoundUnit) {
		// only add units that are not already connected
		Iterator<cStageBoxDiscoveryObject> StageBoxes = mLiveManager
				.GetStageBoxDiscoveryObjects();
		while (StageBoxes.hasNext()) {
			cStageBoxDiscoveryObject StageBox = StageBoxes.next();
			if (cUtilityMethods.ConvertIntToDotedIPAdress(
					StageBox.GetIPAddress()).equals(
					FoundUnit.GetIPAddressAsString())) {
				// A connected unit leaves the list and the selection untouched.
				return;
			}
		}

		((DefaultListModel) mAvailableMixRacksListBox.getModel())
				.addElement(FoundUnit);
		// Matches again against the current text, so a newly found unit that matches what was
		// typed becomes selected while the typed text stays as it is.
		SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostNameTextField
				.getText());
	}

	/**
	 * A rename can make an entry match, or stop matching, the typed name. Selection is recomputed,
	 * and the list is invalidated and repainted so the new name is drawn.
	 */
	private void UnitNameChangedInListBox() {
		SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostNameTextField
				.getText());
		mAvailableMixRacksListBox.invalidate();
		mAvailableMixRacksListBox.repaint();
	}

	/**
	 * Removes the first entry whose address matches the deleted unit. The loop stops right after
	 * the removal, so the shifted indices are never walked. The selection is then matched again
	 * against the text.
	 */
	private void DeletetUnitFromListBox(cFoundUnit RemovedUnit) {
		DefaultListModel Model = ((DefaultListModel) mAvailableMixRacksListBox
				.getModel());
		for (int i = 0; i < Model.size(); i++) {
			cFoundUnit ModelFoundUnit = (cFoundUnit) Model.get(i);
			if (ModelFoundUnit.GetIPAddress() == RemovedUnit.GetIPAddress()) {
				Model.removeElement(ModelFoundUnit);
				break;
			}
		}
		SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostNameTextField
				.getText());
	}

	/**
	 * Java monitors are reentrant. The selection event raised inside SelectUnitByHostNameInListBox
	 * runs on this same thread, enters SetSelection under the same lock, sees the flag set and
	 * returns without touching the text field.
	 */
	private void SelectUnitByHostNameInListBoxIgnoringResetTextfield(
			String HostName) {
		synchronized (LIST_LOCK) {
			mIgnoreResetTextfield = true;
			SelectUnitByHostNameInListBox(HostName);
			mIgnoreResetTextfield = false;
		}
	}

	private void SelectUnitByHostNameInListBox(String HostName) {
		DefaultListModel Model = ((DefaultListModel) mAvailableMixRacksListBox
				.getModel());
		for (int i = 0; i < Model.size(); i++) {
			cFoundUnit FoundUnit = (cFoundUnit) Model.get(i);
			if (FoundUnit.GetUnitName().equals(HostName)
					|| FoundUnit.GetIPAddressAsString().equals(HostName)) {
				// Returning here skips the reset below, so a match keeps any controller connection
				// on the list box.
				mAvailableMixRacksListBox.SetSelectedIndex(i);
				return;
			}
		}
		// Reset if not found
		if (IsThisControllerConnected(mAvailableMixRacksListBox)) {
			DisconnectOurControllers(false);
		}
		// With no match, a controller connection held on the list box is dropped through the base
		// window's helpers before the selection is cleared.
		mAvailableMixRacksListBox.clearSelection();
	}

	// Button actions

	private void ApplyButtonPressed() {
		// The confirmation text depends on the direction. In ADD_SLAVE the inspected rack becomes
		// the slave and is reset. In the other modes the current rack becomes the slave, and it
		// and the surface are reset. Both racks must be known; otherwise Apply is disabled and
		// nothing is shown.
		String MessageString = "";

		if (mInspectedMixRack != null && mCurrentMixRack != null) {
			if (mCurrentSelectorWinState.IsSlaveType) {
				MessageString = ""
						+ mInspectedMixRack.GetUnitName()
						+ " will connect to\n"
						+ mCurrentMixRack.GetUnitName()
						+ " as Slave"
						+ ".\n"
						+ mInspectedMixRack.GetUnitName()
						+ " will be reset.\nConfirm?";
			} else {
				MessageString = ""
						+ mCurrentMixRack.GetUnitName()
						+ " will connect to\n"
						+ mInspectedMixRack.GetUnitName()
						+ " as Slave"
						+ ".\n"
						+ mCurrentMixRack.GetUnitName()
						+ " and the Surface\nwill be reset. Confirm?";
			}
		} else {
			mApplyButton.setEnabled(false);
			return;
		}

		// The popup is shown only when no other popup is open. All four buttons are disabled until
		// ApplyChangesAction handles the answer.
		if (ArePopupsActive() == false) {
			mApplyChangesPopup.SetMessageString(MessageString);
			DisplayThisMessage(mApplyChangesPopup);
			SetAllButtons(false);
		}
	}

	/**
	 * Inspect is enabled only for non-empty text; a null or empty string disables it.
	 */
	private void HostNameTextFieldUpdate() {
		String text = mHostNameTextField.getText();
		mInspectButton.setEnabled(!(text == null || text.equals("")));
	}

	/**
	 * Checks the text against racks already connected. Text in address form is compared with each
	 * connected box's dotted address; any other text is compared with connected unit names. A
	 * match shows an explanation and starts no inspection.
	 */
	private void InspectButtonPressed() {
		String HostName = mHostNameTextField.getText();
		if (HostName == null || HostName.equals("")) {
			return;
		}

		if (cUtilityMethods.IsStringIPAddress(HostName)) {
			for (cStageBoxDiscoveryObject StageBox : mLiveManager
					.GetArrayListStageBoxDiscoveryObjects()) {
				String IPAddress = cUtilityMethods
						.ConvertIntToDotedIPAdress(StageBox.GetIPAddress());
				if (HostName.equals(IPAddress)) {
					String Message = "Cannot inspect "
							+ HostName
							+ "\nas this is Mix Rack "
							+ StageBox.GetUnitName()
							+ "\nand we are already connected to it.";
					mCannotInspectingUnitMessagePanel.SetMessageString(Message);
					DisplayThisMessage(mCannotInspectingUnitMessagePanel);
					return;
				}
			}
		} else {
			Iterator<cStageBoxDiscoveryObject> StageBoxes = mLiveManager.GetStageBoxDiscoveryObjects();
			while (StageBoxes.hasNext()) {
				cStageBoxDiscoveryObject StageBox = StageBoxes.next();
				String UnitName = StageBox.GetUnitName();
				if (UnitName.equals(HostName)) {
					String Message = "Cannot inspect " + HostName
							+ "\nas this Unit Name is already in use.";
					mCannotInspectingUnitMessagePanel.SetMessageString(Message);
					DisplayThisMessage(mCannotInspectingUnitMessagePanel);
					return;
				}
			}
		}

		// An earlier inspection is released before a new one starts, and the details are cleared
		// so its values do not linger.
		if (mInspectedMixRack != null) {
			UnregisterInspectionMixRack();
			ResetInspectedMixRackDetails();
		}

		// The waiting popup stays up until ResetInspectedMixRackDetails closes it, which the
		// inspection callbacks trigger.
		DisplayThisMessage(mInspectingUnitMessagePanel);
		// Inspect stays disabled until the text changes again or SetAllButtons(true) runs. The
		// Inspecting text set below replaces the warning that the reset above may have written.
		mInspectButton.setEnabled(false);
		mSlaveNumberWarningLabel
				.setForeground(cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230.mTextColor);
		mSlaveNumberWarningLabel.SetText("Inspecting " + HostName);
		// Create inspection mix rack;
		int MixRackIndex = mStageBoxInspectionObjectIndex.incrementAndGet();
		// A trailing "/" is appended, so "rack1" becomes "rack1/". SetToSlave strips it again from
		// GetHostName. The %02d pads the index to two digits, so index 3 gives "… RS485NamingInt
		// 03", while 100 stays "100".
		HostName += "/";

		// The new object receives this window as its parent. Its callbacks act only while it is
		// still the object held in mInspectedMixRack.
		mInspectedMixRack = new cStageBoxInspectionObject(this, mAHNet,
				"Mix Rack Inspection Object " + MixRackIndex, String.format(
						"%s RS485NamingInt %02d", "Inspection Mix Rack",
						MixRackIndex), HostName, mTraceManager);
		return;
	}

	/**
	 * Central refresh for the inspected side. It closes the waiting popup, fills the labels, sets
	 * the link rows according to the mode, recomputes the slave and expander flags from the
	 * connected-address arrays, and finally lets SlaveNumberChanged decide the warning text and
	 * the state of Apply.
	 */
	private void ResetInspectedMixRackDetails() {
		CloseCurrentPopupMessage(mInspectingUnitMessagePanel);

		InitialiseUnitNameAndVersionLabels(mInspectedMixRack,
				mInspectedMixRackTypeLabel, mInspectedMixRackUnitNameLabel,
				mInspectedMixRackVersionLabel,
				mInspectedMixRackMasterPrependLabel, mInspectedMixRackMasterLabel);
		// In ADD_SLAVE, a partially connected rack whose type is not a slave type has its type
		// text blanked when no slave or expander is flagged. The flags read here still hold the
		// values from the previous call; they are cleared and recomputed further down.
		if (mCurrentSelectorWinState == eSelectorWinState.ADD_SLAVE) {
			if (cMultiMixRackSetupWin
					.IsStageBoxObjectPartialyConnected(mInspectedMixRack)) {
				ciLiveIdentity.eMultiBoxMixRackType Type = mInspectedMixRack
						.GetMultiBoxMixRackType();
				if (Type != null && !Type.IsSlaveType()
						&& !mInspectedMixRackHasSlaves
						&& !mInspectedMixRackHasExpanders
						&& !mInspectedMixRackHasExpanders
				) {
					mInspectedMixRackTypeLabel.SetText("");
				}
			}
		}

		// All link captions are hidden first; the mode branch and the address loops below show
		// only the rows that apply.
		mConnectedSlavesLabel.setVisible(false);
		mLink1PrependLabel.setVisible(false);
		mLink2PrependLabel.setVisible(false);
		Color ConnectedSlaveColor = cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE.mTextColor;
		// In the master modes, the slave 1 row shows "Available" in green until a connected slave
		// replaces it. In ADD_SLAVE the rows start blank, and connected units found later are
		// shown in orange.
		switch (mCurrentSelectorWinState) {
		case CHOOSE_MASTER:
		case CHANGE_MASTER_TO_SLAVE:
			mConnectedSlavesLabel.setVisible(true);
			mLink1PrependLabel.setVisible(true);
			mLink1PrependLabel.SetText(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1.toString()
					+ ": ");
			mLink1UnitNameLabel.SetText("Available");
			mLink1UnitNameLabel.setForeground(Color.GREEN);
			mLink2UnitNameLabel.SetText("");
			break;
		case ADD_SLAVE:
			mLink1UnitNameLabel.SetText("");
			mLink2UnitNameLabel.SetText("");
			mLink1UnitNameLabel
					.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE.mTextColor);
			mLink2UnitNameLabel
					.setForeground(cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE.mTextColor);
			ConnectedSlaveColor = Color.ORANGE;
			break;
		default:
			break;
		}
		// Both buttons depend at first only on an inspection object existing; later steps and
		// SlaveNumberChanged refine Apply.
		mApplyButton.setEnabled(mInspectedMixRack != null);
		mCancelButton.setEnabled(mInspectedMixRack != null);

		mInspectedMixRackHasSlaves = false;
		mInspectedMixRackHasExpanders = false;
		mInspectedMixRackSlaveExpanderDetailsPanel.setVisible(false);

		// With no inspection this returns before SlaveNumberChanged. SetSelectorWinState calls
		// SlaveNumberChanged itself, and InspectButtonPressed writes its own Inspecting text.
		if (mInspectedMixRack == null) {
			return;
		}

		ciLiveIdentity.eMultiBoxMixRackType InspectedType = mInspectedMixRack
				.GetMultiBoxMixRackType();
		// A null type means the enquiry has not produced a type, for example after a connection
		// error. SlaveNumberChanged reports the error code in that case.
		mApplyButton.setEnabled(InspectedType != null);

		if (InspectedType == null) {
			SlaveNumberChanged();
			return;
		}

		// check for slaves and expanders
		mInspectedMixRackSlaveExpanderDetailsPanel
				.setVisible(!InspectedType.IsSlaveType());
		// The slave and expander details are shown only for a rack that is not itself a slave. In
		// the master modes an inspected slave cannot become the master, so Apply is disabled.
		if (!mCurrentSelectorWinState.IsSlaveType
				&& InspectedType.IsSlaveType()) {
			mApplyButton.setEnabled(false);
		}

		// A non-null entry means a unit is attached at that position. Only slave position 0 and
		// expander positions 0 and 1 are displayed.
		Integer[] ConnectedSlaveMixRackIPAddresses = mInspectedMixRack
				.GetConnectedSlavesIPAddresses();
		for (int i = 0; i < ConnectedSlaveMixRackIPAddresses.length; i++) {
			if (ConnectedSlaveMixRackIPAddresses[i] != null) {
				mInspectedMixRackHasSlaves = true;
				break;
			}
		}

		Integer[] ConnectedExpanderIPAddresses = mInspectedMixRack
				.GetConnectedExpanderIPAddresses();
		for (int i = 0; i < ConnectedExpanderIPAddresses.length; i++) {
			if (ConnectedExpanderIPAddresses[i] != null) {
				mInspectedMixRackHasExpanders = true;
				break;
			}
		}

		// Position 0 of both the slave array and the expander array writes to the link 1 row. When
		// both are present, the expander's text, written second, is what remains.
		if (mInspectedMixRackHasSlaves || mInspectedMixRackHasExpanders) {
			// We have a slave or expander
			if (mInspectedMixRackHasSlaves) {
				for (int i = 0; i < ConnectedSlaveMixRackIPAddresses.length; i++) {
					if (ConnectedSlaveMixRackIPAddresses[i] != null) {
						mConnectedSlavesLabel.setVisible(true);
						switch (i) {
						case 0:
							mLink1PrependLabel.setVisible(true);
							mLink1PrependLabel
									.SetText(ciLiveIdentity.eMultiBoxMixRackType.SLAVE_1
											.toString() + ": ");
							mLink1UnitNameLabel
									.SetText(FindUnitNameFromIP(ConnectedSlaveMixRackIPAddresses[i]));
							mLink1UnitNameLabel.setForeground(ConnectedSlaveColor);
							break;
						default:
							break;
						}
					}
				}
			}
			if (mInspectedMixRackHasExpanders) {
				for (int i = 0; i < ConnectedExpanderIPAddresses.length; i++) {
					if (ConnectedExpanderIPAddresses[i] != null) {
						mConnectedSlavesLabel.setVisible(true);
						switch (i) {
						case 0:
							mLink1PrependLabel.setVisible(true);
							mLink1PrependLabel
									.SetText(ciLiveIdentity.eExpanderMixRackType.EXPANDER_1.mShortName + ": ");
							mLink1UnitNameLabel
									.SetText(FindUnitNameFromIP(ConnectedExpanderIPAddresses[i]));
							mLink1UnitNameLabel.setForeground(ConnectedSlaveColor);
							break;
						case 1:
							mLink2PrependLabel.setVisible(true);
							mLink2PrependLabel
									.SetText(ciLiveIdentity.eExpanderMixRackType.EXPANDER_2.mShortName + ": ");
							mLink2UnitNameLabel
									.SetText(FindUnitNameFromIP(ConnectedExpanderIPAddresses[i]));
							mLink2UnitNameLabel.setForeground(ConnectedSlaveColor);
							break;
						default:
							break;
						}
					}
				}
			}

			// In ADD_SLAVE a rack that already has something attached cannot be added as a slave,
			// so Apply is disabled.
			if (mCurrentSelectorWinState.IsSlaveType) {
				mApplyButton.setEnabled(false);
			} else {
				SetSlaveNumberTextField(ConnectedSlaveMixRackIPAddresses);
			}
		}
		// Runs last and sets Apply's final state, overriding the assignments above.
		SlaveNumberChanged();
	}

	/**
	 * Splits the address into four bytes, most significant first; for example, 0x0A000102 gives
	 * 10, 0, 1, 2. It compares them with the raw address of each unit the finder knows. Addresses
	 * that are not four bytes long are skipped by the length check. Without a match the dotted
	 * form of the address is returned.
	 */
	private String FindUnitNameFromIP(int IPAddress) {
		byte[] IP = { (byte) (IPAddress >> 24),
				(byte) (IPAddress >> 16 & 0xff),
				(byte) (IPAddress >> 8 & 0xff), (byte) (IPAddress & 0xff) };
		for (cFoundUnit unit : mHostNameUnitFinder.GetFoundUnits()) {
			byte[] AdArray = unit.mIPAddress.getAddress();
			if (AdArray == null || IP.length != AdArray.length) {
				continue;
			}
			if (IP[0] != AdArray[0] || IP[1] != AdArray[1]
					|| IP[2] != AdArray[2] || IP[3] != AdArray[3]) {
				continue;
			}

			return unit.mUnitName;
		}
		return cUtilityMethods.ConvertIntToDotedIPAdress(IPAddress);
	}

	private void SetSlaveNumberTextField(Integer[] ConnectedSlaveMixRackIPAddresses) {
		for (int i = 0; i < ConnectedSlaveMixRackIPAddresses.length; i++) {
			if (ConnectedSlaveMixRackIPAddresses[i] == null) {
				return;
			}
		}
	}

	/**
	 * Within this class, AddSlave enables this button and fires it through SpoofMouseEvent, so its
	 * handlers run as if the user had pressed it.
	 */
	public cJButton GetReturnButton() {
		return mReturnButton;
	}

	// Public methods

	public void SetSelectorWinState(eSelectorWinState SelectorWinState) {
		// Closes any open confirmation, then chooses the current rack. In CHOOSE_MASTER it is the
		// first created stage box whose type is a slave type, or null if there is none; in the
		// other two modes it is the live manager's stage box.
		CloseCurrentPopupMessage(mApplyChangesPopup);

		mCurrentSelectorWinState = SelectorWinState;
		cStageBoxDiscoveryObject CurrentMixRack = null;
		switch (mCurrentSelectorWinState) {
		case CHOOSE_MASTER:
			Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager
					.GetCreatedStageBoxDiscoveryObjects();
			while (StageBoxDiscoveryObjects.hasNext()) {
				CurrentMixRack = StageBoxDiscoveryObjects.next();
				ciLiveIdentity.eMultiBoxMixRackType Type = CurrentMixRack
						.GetMultiBoxMixRackType();
				if (Type != null && Type.IsSlaveType()) {
					break;
				}
				// Clearing the candidate on each pass means the loop ends with null when no slave
				// type is found.
				CurrentMixRack = null;
				continue; // Find first slave type
			}
			break;
		case CHANGE_MASTER_TO_SLAVE:
		case ADD_SLAVE:
			CurrentMixRack = mLiveManager.GetStageBoxDiscoveryObject();
			break;
		default:
			break;
		}
		mCurrentMixRack = CurrentMixRack;

		// Clearing the text fires the document listener, which disables Inspect. Clearing the
		// selection gives index −1, which SetSelection ignores.
		mHostNameTextField.SetText("");
		mAvailableMixRacksListBox.clearSelection();

		// Any inspection from the previous mode is released before the details are reset, so the
		// inspected panel starts empty.
		UnregisterInspectionMixRack();
		ResetInspectedMixRackDetails();

		switch (mCurrentSelectorWinState) {
		case CHOOSE_MASTER:
			mTitleLabel.SetText("CHOOSE MASTER");
			mInspectMixRackLabel.SetText("Select a Master Mix Rack");
			break;
		case CHANGE_MASTER_TO_SLAVE:
			mTitleLabel.SetText("CHANGE TO SLAVE");
			mInspectMixRackLabel.SetText("Select a Master Mix Rack");
			break;
		case ADD_SLAVE:
			mTitleLabel.SetText("ADD SLAVE");
			mInspectMixRackLabel.SetText("Select a Mix Rack to be the Slave");
			SetSlaveNumberTextField(mLiveManager
					.GetStageBoxDiscoveryObject()
					.GetConnectedSlavesIPAddresses());
			break;
		default:
			break;
		}
		// Sets the prompt warning for the new mode, for example "Please inspect a Slave Mix Rack"
		// in ADD_SLAVE.
		SlaveNumberChanged();

		InitialiseUnitNameAndVersionLabels(mCurrentMixRack,
				mCurrentMixRackTypeLabel, mCurrentMixRackUnitNameLabel,
				mCurrentMixRackVersionLabel,
				mCurrentMixRackMasterPrependLabel, mCurrentMixRackMasterLabel);

		// In CHANGE_MASTER_TO_SLAVE, a current rack that is partially connected and has a type is
		// shown as "Slave", overriding the type text filled just above.
		if (mCurrentSelectorWinState == eSelectorWinState.CHANGE_MASTER_TO_SLAVE) {
			if (cMultiMixRackSetupWin
					.IsStageBoxObjectPartialyConnected(mCurrentMixRack)
					&& mCurrentMixRack.GetMultiBoxMixRackType() != null) {
				mCurrentMixRackTypeLabel.SetText("Slave");
			}
		}

		// Layout comes last. The background layout removes everything and resizes the panels, then
		// the inner layouts add their rows back for the new mode.
		LayoutBackgroundImagePanelLayer();
		LayoutInspectedPanelComponents();
		LayoutCurrentMixRackPanelComponents();
	}

	private void InitialiseUnitNameAndVersionLabels(
			cStageBoxDiscoveryObjectBase StageBoxObject,
			cJLabel TypeLabel, cJLabel UnitNameLabel, cJLabel VersionLabel,
			cJLabel CurentMasterIPPrepend, cJLabel CurrentMasterLabel) {
		// Shared by the inspected panel and the current panel. A rack that is not partially
		// connected gets all values blanked and the Master caption hidden.
		if (cMultiMixRackSetupWin
				.IsStageBoxObjectPartialyConnected(StageBoxObject)) {
			ciLiveIdentity.eMultiBoxMixRackType Type = StageBoxObject.GetMultiBoxMixRackType();
			UnitNameLabel.SetText(StageBoxObject.GetUnitName());
			String VersionString = "Unknown Version";
			if (StageBoxObject.GetVersionWrapper() != null) {
				VersionString = StageBoxObject.GetVersionWrapper().GetVersionString();
			}
			// The box-type string and the version are joined with two spaces, for example "X
			// 1.2". Without a version wrapper, "Unknown Version" is used.
			VersionLabel.SetText(StageBoxObject.GetDRBoxTypeString() + "  "
					+ VersionString);

			if (Type == null) {
				TypeLabel.SetText("");
				CurentMasterIPPrepend.setVisible(false);
				CurrentMasterLabel.SetText("");
			} else {
				TypeLabel.SetText(Type.toString());
				if (Type.IsSlaveType()) {
					CurentMasterIPPrepend.setVisible(true);
					String MasterIP = StageBoxObject.GetMasterSBAddress()
							.replace("/", "");
					if (!MasterIP.equals("")) {
						DefaultListModel Model = ((DefaultListModel) mAvailableMixRacksListBox
								.getModel());
						for (int i = 0; i < Model.size(); i++) {
							cFoundUnit FoundUnit = (cFoundUnit) Model.get(i);
							// The list holds only units that are not connected, so a master that
							// is connected keeps its dotted address here.
							if (FoundUnit.GetIPAddressAsString().equals(MasterIP)) {
								MasterIP = FoundUnit.GetUnitName();
								break;
							}
						}
					}
					CurrentMasterLabel.SetText(MasterIP);
				} else {
					CurentMasterIPPrepend.setVisible(false);
					CurrentMasterLabel.SetText("");
				}
			}
		} else {
			TypeLabel.SetText("");
			UnitNameLabel.SetText("");
			VersionLabel.SetText("");
			CurentMasterIPPrepend.setVisible(false);
			CurrentMasterLabel.SetText("");
		}
	}

	// Events

	private void SlaveNumberChanged() {
		// Runs down a chain of checks in order, and the first match sets the warning text, the
		// colour and Apply. SlaveNumber is fixed at 1, so the slot checks read index 0 of each
		// address array. The text starts in the default colour, and each refusal turns it orange.
		mSlaveNumberWarningLabel
				.setForeground(cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230.mTextColor);
		int SlaveNumber = 1;
		if (mCurrentSelectorWinState.IsSlaveType) {
			if (mInspectedMixRack == null) {
				mSlaveNumberWarningLabel.SetText("Please inspect a Slave Mix Rack");
				mApplyButton.setEnabled(false);
			} else if (mInspectedMixRack.GetMultiBoxMixRackType() == null) {
				// Error codes not listed here leave the previous text in place; the label still
				// turns orange and Apply is disabled.
				switch (mInspectedMixRack.GetConnectionErrorCode()) {
				case BOOT_CODE_ERROR:
					mSlaveNumberWarningLabel.SetText("Inspected Mix Rack failed to Boot");
					break;
				case CONNECTION_CANCELLED_ERROR:
					mSlaveNumberWarningLabel
							.SetText("Connection cancelled to Inspected Mix Rack");
					break;
				case LOST_COMMS:
					mSlaveNumberWarningLabel.SetText("Lost comms to Inspected Mix Rack");
					break;
				case UNABLE_TO_MAKE_CONNECTION_ERROR:
					mSlaveNumberWarningLabel.SetText("Connection failed to Inspected Mix Rack");
					break;
				case VERSION_MISMATCH_ERROR:
					mSlaveNumberWarningLabel.SetText("Incompatible Firmware Version");
					break;
				default:
					break;
				}
				mSlaveNumberWarningLabel.setForeground(Color.ORANGE);
				mApplyButton.setEnabled(false);
			} else if (!mInspectedMixRack.GetMultiBoxMixRackType()
					.IsSlaveType() && mInspectedMixRackHasSlaves) {
				mSlaveNumberWarningLabel
						.SetText("Inspected Mix Rack has a Slave connected");
				mSlaveNumberWarningLabel.setForeground(Color.ORANGE);
				mApplyButton.setEnabled(false);
			} else if (!mInspectedMixRack.GetMultiBoxMixRackType()
					.IsSlaveType() && mInspectedMixRackHasExpanders) {
				mSlaveNumberWarningLabel
						.SetText("Inspected Mix Rack has an Expander connected");
				mSlaveNumberWarningLabel.setForeground(Color.ORANGE);
				mApplyButton.setEnabled(false);
			} else if (mCurrentMixRack
					.GetConnectedSlavesIPAddresses()[SlaveNumber - 1] == null
					&& !(SlaveNumber == 1 && mCurrentMixRack
							.GetConnectedExpanderIPAddresses()[0] != null)) {
				// In the slave modes the current rack must be free. Slave slot 0 must be empty,
				// and expander slot 0 must be empty as well. For example, slaves [null] with
				// expanders [address, …] counts as not free.
				mSlaveNumberWarningLabel.SetText("Set "
						+ mInspectedMixRack.GetUnitName() + " as Slave");
				mApplyButton.setEnabled(true);
			} else {
				mSlaveNumberWarningLabel.SetText("Slave position is not free");
				mSlaveNumberWarningLabel.setForeground(Color.ORANGE);
				mApplyButton.setEnabled(false);
			}
		} else {
			// Master related
			if (mInspectedMixRack == null) {
				mSlaveNumberWarningLabel.SetText("Please inspect a Mix Rack");
				mApplyButton.setEnabled(false);
			} else if (mInspectedMixRack.GetMultiBoxMixRackType() == null) {
				switch (mInspectedMixRack.GetConnectionErrorCode()) {
				case BOOT_CODE_ERROR:
					mSlaveNumberWarningLabel.SetText("Inspected Mix Rack failed to Boot");
					break;
				case CONNECTION_CANCELLED_ERROR:
					mSlaveNumberWarningLabel
							.SetText("Connection cancelled to Inspected Mix Rack");
					break;
				case LOST_COMMS:
					mSlaveNumberWarningLabel.SetText("Lost comms to Inspected Mix Rack");
					break;
				case UNABLE_TO_MAKE_CONNECTION_ERROR:
					mSlaveNumberWarningLabel.SetText("Connection failed to Inspected Mix Rack");
					break;
				case VERSION_MISMATCH_ERROR:
					mSlaveNumberWarningLabel.SetText("Incompatible Firmware Version");
					break;
				default:
					break;
				}
				mSlaveNumberWarningLabel.setForeground(Color.ORANGE);
				mApplyButton.setEnabled(false);
			} else if (mInspectedMixRack.GetMultiBoxMixRackType()
					.IsSlaveType()) {
				mSlaveNumberWarningLabel.SetText("Inspected Mix Rack is a Slave");
				mSlaveNumberWarningLabel.setForeground(Color.ORANGE);
				mApplyButton.setEnabled(false);
			} else if (mInspectedMixRack
					.GetConnectedSlavesIPAddresses()[SlaveNumber - 1] == null
					&& !(SlaveNumber == 1 && mInspectedMixRack
							.GetConnectedExpanderIPAddresses()[0] != null)) {
				// In the master modes the same free-slot test is made on the inspected rack. Apply
				// is enabled only when a current rack exists to become its slave.
				mSlaveNumberWarningLabel.SetText("Set "
						+ (mCurrentMixRack != null ? mCurrentMixRack.GetUnitName() : "Mix Rack") + " as Slave");
				mApplyButton.setEnabled(mCurrentMixRack != null);
			} else {
				mSlaveNumberWarningLabel.SetText("Slave postion is not free");
				mSlaveNumberWarningLabel.setForeground(Color.ORANGE);
				mApplyButton.setEnabled(false);
			}
		}
	}

	/**
	 * Only the confirmation popup is handled here; results from every other popup go to the base
	 * class.
	 */
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
		if (Message == mApplyChangesPopup) {
			ApplyChangesAction(ReturnFlag);
		} else {
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}

	/**
	 * A return value of 0 performs the change for the current mode. A value of 1 re-enables the
	 * buttons that ApplyButtonPressed disabled. Any other value returns and leaves them disabled.
	 */
	private void ApplyChangesAction(int ReturnFlag) {
		switch (ReturnFlag) {
		case 0:
			switch (mCurrentSelectorWinState) {
			case ADD_SLAVE:
				AddSlave();
				return;
			// Both master modes make the current rack a slave of the inspected rack.
			case CHANGE_MASTER_TO_SLAVE:
			case CHOOSE_MASTER:
				SetToSlave();
				return;
			default:
				return;
			}
		case 1:
			SetAllButtons(true);
			return;
		default:
			return;
		}
	}

	/**
	 * Captures the rack, the host name and the slave number before deferring, so the later steps
	 * use these values even if the fields change. The trailing "/" is stripped, so "rack1/"
	 * becomes "rack1". Lost-comms handling is stopped before any unit is reset.
	 */
	private void SetToSlave() {
		final cStageBoxDiscoveryObject BoxToReset = mCurrentMixRack;
		final String HostName = mInspectedMixRack.GetHostName().replace("/", "");
		final int SlaveNumber = 1;
		mAHNet.StopLostComms();

		// The first deferred task shows the Please Wait popup. The nested invokeLater puts the
		// reset work in a later event, after the event that shows the popup.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mRestartingUnitMessagePanel.SetMessageString("Please Wait...");
				DisplayThisMessage(mRestartingUnitMessagePanel);

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// The current rack is given the inspected rack's host name as its master
						// in slot 1, and the surface, when present, is reset as well.
						BoxToReset.SetMasterSBAddress(HostName, SlaveNumber, true);
						cDL5000DiscoveryObject Surface = mLiveManager.GetDL5000DiscoveryObject();
						if (Surface != null) {
							Surface.ResetDRUnit();
						}
						// The 5000 ms pause runs inside this event task; the popup closes
						// afterwards, and the restart is scheduled as a separate event.
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
						}
						CloseCurrentPopupMessage(mRestartingUnitMessagePanel);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// The restart receives the session flag captured at construction.
								mDL5000SystemManager.Restart(mSessionFlag, 30000);
							}
						});
					}
				});
			}
		});
	}

	/**
	 * Used to lock the four buttons while the confirmation is open, and to unlock them again when
	 * it is cancelled.
	 */
	private void SetAllButtons(boolean Enabled) {
		mApplyButton.setEnabled(Enabled);
		mCancelButton.setEnabled(Enabled);
		mInspectButton.setEnabled(Enabled);
		mReturnButton.setEnabled(Enabled);
	}

	/**
	 * The inspected rack is told to take the live manager's stage box as its master, in slot 1.
	 * Its host name, with the "/" stripped, is captured now, before deferral.
	 */
	private void AddSlave() {
		final cStageBoxInspectionObject BoxToReset = mInspectedMixRack;
		final String HostName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName().replace("/", "");
		final int SlaveNumber = 1;

		// As in SetToSlave, the message is shown first and the buttons locked. The master-address
		// change runs in a later event task.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				mRestartingUnitMessagePanel.SetMessageString(""
						+ "Please Wait.\n \nThe Slave Unit "
						+ BoxToReset.GetUnitName()
						+ "\nmust restart before it can connect.\nThe connection will take a while to complete.");
				DisplayThisMessage(mRestartingUnitMessagePanel);
				SetAllButtons(false);

				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						BoxToReset.SetMasterSBAddress(HostName, SlaveNumber, true);
						// A 45000 ms pause follows the change. Afterwards the popup closes and, if
						// a busy-status manager exists, a 60000 ms busy display labelled "Add
						// Slave" is shown.
						try {
							Thread.sleep(45000);
						} catch (InterruptedException e) {
						}

						CloseCurrentPopupMessage(mRestartingUnitMessagePanel);
						iBusyStatusManager bsm = mLiveManager
								.GetBusyStatusManager();
						if (bsm != null) {
							bsm.DisplayBusy(60000, "Add Slave");
						}
						// Return is enabled so the spoofed press is handled; this leaves the
						// window through Return's own handlers.
						mReturnButton.setEnabled(true);
						SpoofMouseEvent(mReturnButton);
					}
				});
			}
		});
	}

	// Events

	public void StageBoxPartialEnquiryComplete(cStageBoxDiscoveryObjectBase StageBoxObject) {
		// Events for any object other than the current inspection are ignored. This stage
		// refreshes only for a slave type; racks with a null or master type refresh at the
		// initial-enquiry stage below, so each type is refreshed at one of the two stages.
		if (StageBoxObject != mInspectedMixRack) {
			return;
		}

		ciLiveIdentity.eMultiBoxMixRackType Type = mInspectedMixRack.GetMultiBoxMixRackType();
		if (Type != null && Type.IsSlaveType()) {
			ResetInspectedMixRackDetails();
		}
	}

	public void StageBoxInitialEnquiryComplete(cStageBoxDiscoveryObjectBase StageBoxObject) {
		// The complement of the partial-enquiry test: a null type or a non-slave type triggers the
		// refresh here.
		if (StageBoxObject != mInspectedMixRack) {
			return;
		}

		ciLiveIdentity.eMultiBoxMixRackType Type = mInspectedMixRack.GetMultiBoxMixRackType();
		if (Type == null || !Type.IsSlaveType()) {
			ResetInspectedMixRackDetails();
		}
	}

	public void NewSlaveConnected(cStageBoxDiscoveryObjectBase StageBoxObject,
			boolean Error) {
		// A change in the inspected rack's slave or expander links changes the flags and the link
		// rows, so the details are rebuilt.
		if (StageBoxObject != mInspectedMixRack) {
			return;
		}
		ResetInspectedMixRackDetails();
	}

	public void NewExpanderConnected(cStageBoxDiscoveryObjectBase StageBoxObject, boolean Error) {
		if (StageBoxObject != mInspectedMixRack) {
			return;
		}
		ResetInspectedMixRackDetails();
	}

	// Listeners

	private class cForceUpdateMouseAdapter extends MouseAdapter {
		@Override
		public void mousePressed(MouseEvent e) {
			if (e.getSource() == mAvailableMixRacksListBox) {
				Object obj = mAvailableMixRacksListBox.getSelectedValue();
				if (obj instanceof cFoundUnit) {
					cFoundUnit FoundUnit = (cFoundUnit) obj;
					String CurrentText = mHostNameTextField.getText();
					if (FoundUnit.GetUnitName().equals(CurrentText)
							|| FoundUnit.GetIPAddressAsString().equals(CurrentText)) {
						mListBoxSelectionListener
								.SetSelection(mAvailableMixRacksListBox);
					}
				}
			}
		}
	}

	/**
	 * Copies the chosen unit's name into the text field, unless the selection was made by code
	 * under mIgnoreResetTextfield.
	 */
	private class cListBoxSelectionListener implements
			ListSelectionListener {

		/**
		 * Events raised while a selection is still adjusting are skipped; only the settled
		 * selection is acted on.
		 */
		public void valueChanged(ListSelectionEvent e) {
			if (e.getValueIsAdjusting() == false
					&& e.getSource() instanceof cJListBox) {
				this.SetSelection((cJListBox) e.getSource());
			}
		}

		/**
		 * Runs under LIST_LOCK so that the ignore flag set by the selection wrapper is honoured.
		 * Nothing happens with no selection (index −1) or with a model that is not a
		 * DefaultListModel.
		 */
		public void SetSelection(cJListBox ListBox) {
			synchronized (LIST_LOCK) {
				if (mIgnoreResetTextfield == true) {
					return;
				}
				int Index = ListBox.getSelectedIndex();
				ListModel ListModel = ListBox.getModel();

				if (!(ListModel instanceof DefaultListModel)) {
					return;
				}
				if (Index < 0) {
					return;
				}

				DefaultListModel TheDefaultListModel = (DefaultListModel) ListModel;
				// An index past the end is clamped to the last entry; for example, with size 3,
				// index 5 becomes 2. An empty model clamps to −1, and then no element is read.
				if (Index >= TheDefaultListModel.size()) {
					Index = TheDefaultListModel.size() - 1;
				}
				Object ListObject = null;
				if (Index >= 0) {
					ListObject = TheDefaultListModel.elementAt(Index);
				}

				// Writing the unit name, not the address, triggers HostNameTextFieldUpdate and
				// enables Inspect.
				if (ListObject instanceof cFoundUnit) {
					mHostNameTextField
							.SetText(((cFoundUnit) ListObject).GetUnitName());
				}
			}
		}
	}

	private class cUnitFinderListener implements ChangeListener {

		/**
		 * Ignored once the window has been destroyed, and for any event that is not a unit-finder
		 * change. The event's source is the cFoundUnit concerned.
		 */
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet()) {
				return;
			}

			if (e instanceof cFoundUnit.cUnitFinderChangeEvent == false) {
				return;
			}

			cFoundUnit.cUnitFinderChangeEvent UnitFinderChangeEvent = (cFoundUnit.cUnitFinderChangeEvent) e;
			switch (UnitFinderChangeEvent.mUnitFinderEvent) {
			case NEW_UNIT_FOUND:
				AddUnitToListBox((cFoundUnit) UnitFinderChangeEvent.getSource());
				break;
			case UNIT_NAME_CHANGED:
				UnitNameChangedInListBox();
				break;
			case UNIT_DELETED:
				DeletetUnitFromListBox((cFoundUnit) UnitFinderChangeEvent.getSource());
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Reacts only in the slave modes, where SlaveNumberChanged tests the current rack's slots,
	 * which these events can change.
	 */
	private class cExpanderStatusChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet()) {
				return;
			}

			if (mCurrentSelectorWinState.IsSlaveType) {
				SlaveNumberChanged();
			}
		}
	}

	private class cSlaveStatusChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet()) {
				return;
			}

			// Same rule as the expander listener: only the slave modes read the current rack's
			// slave slots.
			if (mCurrentSelectorWinState.IsSlaveType) {
				SlaveNumberChanged();
			}
		}
	}

	/**
	 * A host-name field that opens an IP keyboard when it is tapped. Edits go into a hidden
	 * intermediate field and are copied back when Enter is pressed.
	 */
	private class cJHostNameIPKeyboardTextField extends cJTextFieldBase {
		/**
		 * Lets the nested Enter listener reach this field, because inside that listener this
		 * refers to the listener.
		 */
		private final cJHostNameIPKeyboardTextField SelfReference = this;

		private iDirectPopupkeyboardParent mParent;
		private cIPAddressKeyboard mKeyboard;
		private final cSpawnKeyboardListener mSpawnKeyboardListener = new cSpawnKeyboardListener();
		private boolean mSKListenerAdded = false;
		/**
		 * The keyboard edits this hidden field instead of the visible one, so the visible text
		 * changes only when Enter is pressed.
		 */
		private JTextField mIntermediateTarget = new JTextField();

		public cJHostNameIPKeyboardTextField(iDirectPopupkeyboardParent Parent,
				String Text) {
			// A column count of 0 is passed to the base field, and the window's font manager is
			// taken from the enclosing instance.
			super(Text, 0, cMultiMixRackSelectorWin.this.mFontManager);

			mParent = Parent;
			mKeyboard = new cIPAddressKeyboard(Parent, "Select Mix Rack",
					cMultiMixRackSelectorWin.this.mDL5000SystemManager);
			mKeyboard.AddEnterPressedListener(new cEnterPressedListener());
			SetSpawnKeyboardEnabled(true);
		}

		/**
		 * mSKListenerAdded stops the same mouse listener from being added twice, which would open
		 * the keyboard twice per release. Disabling removes the listener only if it was added.
		 */
		public void SetSpawnKeyboardEnabled(boolean Enabled) {
			if (Enabled == true) {
				if (mSKListenerAdded == false) {
					mSKListenerAdded = true;
					this.addMouseListener(mSpawnKeyboardListener);
				}
			} else {
				if (mSKListenerAdded == true) {
					mSKListenerAdded = false;
					this.removeMouseListener(mSpawnKeyboardListener);
				}
			}
		}

		/**
		 * Keeps the keyboard's text display the same size as the field. mKeyboard is null until
		 * the constructor body assigns it, so a call made before then only sizes the field.
		 */
		@Override
		public void SetRigidSize(Dimension size) {
			super.SetRigidSize(size);
			if (mKeyboard != null) {
				mKeyboard.SetTextDisplayAreaSize(size);
			}
		}

		private class cSpawnKeyboardListener extends MouseAdapter {
			@Override
			public void mouseReleased(MouseEvent e) {
				// Controller connections are dropped before the keyboard opens. The method returns
				// early if the parent declines to display the keyboard or the field is disabled.
				DisconnectOurControllers(false);
				if ((e.getSource() instanceof cJHostNameIPKeyboardTextField)) {
					cJHostNameIPKeyboardTextField TextField = (cJHostNameIPKeyboardTextField) e
							.getSource();
					if (mParent == null
							|| mKeyboard == null
							|| TextField.isEnabled() == false
							|| mIntermediateTarget == null
							|| !mParent.DisplayThisKeyboard(mKeyboard,
									mIntermediateTarget))
						return;

					String RawText = TextField.getText();
					String IPAddress = null;

					// Seeds the keyboard with the best address available: the selected entry's
					// address first, then the address the finder holds for the typed name, and
					// finally the raw text. For example, "rack1" with no selection becomes that
					// unit's dotted address if the finder knows rack1.
					Object SelectedItem = mAvailableMixRacksListBox
							.getSelectedValue();
					if (SelectedItem instanceof cFoundUnit) {
						IPAddress = ((cFoundUnit) SelectedItem)
								.GetIPAddressAsString();
					} else {
						cFoundUnit FoundUnit = mHostNameUnitFinder
								.GetUnitByUnitName(RawText);
						if (FoundUnit != null) {
							IPAddress = FoundUnit.GetIPAddressAsString();
						}
					}

					if (IPAddress == null) {
						IPAddress = RawText;
					}

					mKeyboard.Reset(IPAddress);
				}
			}
		}

		private class cEnterPressedListener implements
				ChangeListener {
			public void stateChanged(ChangeEvent e) {
				// Copies the keyboard result into the visible field, which fires the document
				// listener and updates Inspect.
				SelfReference.SetText(mIntermediateTarget.getText());
				// The selection is made with the ignore flag set, so an address entered on the
				// keyboard stays as typed instead of being replaced by the unit's name.
				SelectUnitByHostNameInListBoxIgnoringResetTextfield(mHostNameTextField
						.getText());
			}
		}
	}
}
