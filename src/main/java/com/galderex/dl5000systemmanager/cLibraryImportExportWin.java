package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTree;
import com.galderex.gui.cMultiTreeSelectionModel;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cLibrary;
import com.galderex.ilive.cLibraryManager;
import com.galderex.ilive.cLibraryTreeNodeUserObject;
import com.galderex.ilive.cLibraryTypeLibraryTreeParser;
import com.galderex.ilive.cUSBHotplugManager;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The Library Import/Export screen.
 */
public class cLibraryImportExportWin extends cScreenModeWindowBase {

	// Used for the tree root names
	private static final String USER_LIBRARIES_ROOT_NODE = "User Libraries";
	private static final String USB_LIBRARIES_ROOT_NODE = "USB Libraries";

	private cDL5000SystemManager mDL5000SystemManager;

	/**
	 * The class which turns the libray data model into a tree
	 */
	private cLibraryTypeLibraryTreeParser mLibraryTypeLibraryTreeParser;

	/**
	 * The panel with the title label
	 */
	private JPanel mTopBarPanel;

	private JPanel mSBCLibraryPanel;

	private JPanel mLibraryManipulationPanel;

	private JPanel mLibrarySizeMeterPanel;

	private JPanel mUSBLibraryPanel;

	private cJLabel mTitleLabel;

	private cJButton mReturnButton;

	private cJLabel mSBCLibraryContentsTitleLabel;

	private cJTree mSBCLibraryTree;

	private JScrollPane mSBCLibraryTreeScrollPane;

	private cJTFTScrollBar mSBCLibraryTreeScrollBar;

	private cJButton mSBCLibraryExpandNodeButton;

	private cJButton mSBCLibraryCollapseNodeButton;

	private cJButton mSBCLibraryMultiSelectModeButton;

	private cJKeyboardTextField mSBCLibraryName;

	private cJButton mSBCDeleteLibraryButton;

	private cJLabel mLibraryManipulationTitleLabel;

	private cJButton mLibraryManipulationCopyToUSBButton;

	private cJButton mLibraryManipulationCopyToSBCButton;

	private cJButton mLibraryManipulationMoveToUSBButton;

	private cJButton mLibraryManipulationMoveToSBCButton;

	private cJLabel mSBCLibrarySizeMeterTitleLabel;

	private cJLabel mSBCLibraryAvaliableMemoryLabel;

	private JProgressBar mSBCLibraryAvailableMemoryProgressBar;

	private cJLabel mUSBLibraryContentsTitleLabel;

	private cJTree mUSBLibraryTree;

	private JScrollPane mUSBLibraryTreeScrollPane;

	private cJTFTScrollBar mUSBLibraryTreeScrollBar;

	private cJButton mUSBLibraryExpandNodeButton;

	private cJButton mUSBLibraryCollapseNodeButton;

	private cJButton mUSBLibraryMultiSelectModeButton;

	private cJKeyboardTextField mUSBLibraryName;

	private cJButton mUSBDeleteLibraryButton;

	/**
	 * Libraries which have just been copied or moved, whose nodes are expanded
	 * when the tree is rebuilt
	 */
	private final Vector<cLibrary> mNewNodesWhichNeedExpansion;

	/**
	 * If we need to overwrite a library then we need to remember if we're doing
	 * it just once, or for all of them
	 */
	private static enum eOverwriteChoice {
		NOT_SET, OVERWRITE_ONCE, OVERWRITE_ALL
	}

	/**
	 * The possible current operation we're performing. Used for resuming later
	 * after a pop up message
	 */
	private static enum eAction {
		NONE, COPY, MOVE, DELETE
	}

	/**
	 * Used to prevent loads of actions being performed at once. The lock is
	 * claimed on the beginning of an operation and released at the end of the
	 * operation. Except in the case of a message which requires user direction
	 */
	private final AtomicBoolean mActivityLock = new AtomicBoolean();

	/**
	 * Used during importing, exporting and deleting. Contains the libraries we
	 * are currently performing the action on.
	 */
	private final Vector<cLibrary> mLibrariesToAction;

	/**
	 * The index for mLibrariesToAction. Indicates the library we are currently
	 * actioning.
	 */
	private int mIndex;

	/**
	 * Indicates where the current action has been sent to. Eg, to the surface
	 * or to USB
	 */
	private cLibrary.eLibraryLocation mDestination;

	/**
	 * Indicates the type of action we are currently performing.
	 */
	private eAction mCurrentAction = eAction.NONE;

	/**
	 * The choice of overwrite. Whether we overwrite just the one or all of
	 * them.
	 */
	private eOverwriteChoice mOverwriteChoice;

	private cMessagePanel mOutOfMemoryError;

	private cMessagePanel mCopyMessagePanel;

	private cMessagePanel mMoveMessagePanel;

	private cMessagePanel mDeleteMessagePanel;

	private cMessagePanel mConfirmDeleteMessage;

	private cMessagePanel mNameNotUniqueMessage;

	private cMessagePanel mUSBErrorMessage;

	private cMessagePanel mConfirmOverwriteMessage;

	private cMessagePanel mConfirmOverwriteMultipleMessage;

	/**
	 * Listens for the model data changing, updates the tree
	 */
	private cLibraryContentsChangeListener mLibraryContentsChangeListener;

	/**
	 * Listens for the USB being inserted and removed. Updates the GUI
	 */
	private cUSBHotplugChangeListener mLibraryHotplugChangedListener;

	/**
	 * Text of the multi select button, in multiple select mode and single
	 * select mode
	 */
	private static final String[] MULTI_SELECT_MODE_STRINGS = { "Multiple Select", "Single Select" };

	/**
	 * Constructs the window
	 * @param DL5000SystemManager
	 */
	public cLibraryImportExportWin(cDL5000SystemManager DL5000SystemManager) {
		super(new GridBagLayout(), DL5000SystemManager);

		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mDL5000SystemManager = DL5000SystemManager;
		mLibraryTypeLibraryTreeParser = new cLibraryTypeLibraryTreeParser();
		mLibrariesToAction = new Vector<cLibrary>();
		mNewNodesWhichNeedExpansion = new Vector<cLibrary>();
		mLibraryContentsChangeListener = new cLibraryContentsChangeListener();
		mLibraryHotplugChangedListener = new cUSBHotplugChangeListener();

		CreateSubComponents();

		LayoutPanelFromCurrentSettings();

		// Listen to the library model changing and the USB changing, from when
		// we are constructed until destruction
		mLiveManager.GetLibraryManager().AddLibrariesChangedListener(mLibraryContentsChangeListener);
		mLiveManager.GetUSBHotplugManager().AddUSBHotplugChangedListener(mLibraryHotplugChangedListener);
	}

	@Override
	public void Destruct() {
		// Holding the lock permanently stops any button or rename handler from starting new work
		// while the window is being torn down. The lock is never released afterwards.
		mActivityLock.set(true);

		// The listeners are removed before the trees and scroll bars are destructed and set to
		// null, so no change event can rebuild a tree that has already been torn down.
		mLiveManager.GetLibraryManager().RemoveLibrariesChangedListener(mLibraryContentsChangeListener);
		mLiveManager.GetUSBHotplugManager().RemoveUSBHotplugChangedListener(mLibraryHotplugChangedListener);

		if (mSBCLibraryTreeScrollBar != null) {
			mSBCLibraryTreeScrollBar.Destruct();
			mSBCLibraryTreeScrollBar = null;
		}

		if (mUSBLibraryTreeScrollBar != null) {
			mUSBLibraryTreeScrollBar.Destruct();
			mUSBLibraryTreeScrollBar = null;
		}

		if (mSBCLibraryTree != null) {
			mSBCLibraryTree.Destruct();
			mSBCLibraryTree = null;
		}

		if (mUSBLibraryTree != null) {
			mUSBLibraryTree.Destruct();
			mUSBLibraryTree = null;
		}

		super.Destruct();
	}

	private void CreateSubComponents() {
		CreateBackgroundImagePanelLayer();
		CreateTopBarPanelComponents();
		CreateSBCLibraryPanelComponents();
		CreateLibraryManipulationPanelComponents();
		CreateLibrarySizeMeterPanelComponents();
		CreateUSBLibraryPanelComponents();
		CreateMessagesPanelComponents();
	}

	private void CreateBackgroundImagePanelLayer() {

		final Dimension SBCLibraryPanelSize = new Dimension(310, 508);
		final Dimension LibraryManipulationPanelSize = new Dimension(160, 370);
		final Dimension LibrarySizeMeterPanelSize = new Dimension(160, 133);
		final Dimension USBLibraryPanelSize = new Dimension(310, 508);

		mTopBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);

		mSBCLibraryPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SBCLibraryPanelSize);

		mLibraryManipulationPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				LibraryManipulationPanelSize);

		mLibrarySizeMeterPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				LibrarySizeMeterPanelSize);

		mUSBLibraryPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, USBLibraryPanelSize);

		// Create the top-level GUI and add components.
		mTopBarPanel.setLayout(new BoxLayout(mTopBarPanel, BoxLayout.X_AXIS));

		GridBagConstraints GBConst = new GridBagConstraints();

		// Top bar panel
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(4, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mTopBarPanel, GBConst);

		// SBC Panel
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mSBCLibraryPanel, GBConst);

		// Manipulation panel
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 5, 5, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mLibraryManipulationPanel, GBConst);

		// Memory size meter panel
		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 5, 0, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mLibrarySizeMeterPanel, GBConst);

		// USB
		GBConst.gridx = 2;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mUSBLibraryPanel, GBConst);
	}

	private void CreateTopBarPanelComponents() {
		mTitleLabel = new cJLabel("LIBRARY MANAGER", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE,
				mLiveManager.GetFontManager());
		mReturnButton = new cJButton("Return", mImageManager.mDL5000ButtonImages.mLargePressActivated,
				mLiveManager.GetFontManager());
	}

	private void CreateSBCLibraryPanelComponents() {
		// -----------------------------------------------
		// Panel Items
		// -----------------------------------------------
		// Libraries Contents Title - sits in top left aligned with panel border
		mSBCLibraryContentsTitleLabel = new cJLabel(USER_LIBRARIES_ROOT_NODE, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mLiveManager.GetFontManager());

		// Control over the tree view of the libraries
		mSBCLibraryTree = new cJTree(mLibraryTypeLibraryTreeParser.ParseLibraries(
				(mLiveManager.GetLibraryManager().GetLibraries(cLibrary.eLibraryLocation.LOCAL)),
				USER_LIBRARIES_ROOT_NODE), mAHNet, "SBC Library Tree Selection Model", this, mTraceManager);
		mSBCLibraryTree.addTreeSelectionListener(new cTreeSelectionListener());
		mSBCLibraryTree.setCellRenderer(new cLibraryTreeCellRenderer(mDL5000SystemManager, mLiveManager.GetFontManager()));
		mSBCLibraryTree.setRowHeight(25);
		mSBCLibraryTreeScrollPane = new JScrollPane(mSBCLibraryTree, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mSBCLibraryTreeScrollPane.setMaximumSize(new Dimension(265, 330));
		mSBCLibraryTreeScrollPane.setMinimumSize(new Dimension(265, 330));
		mSBCLibraryTreeScrollPane.setPreferredSize(new Dimension(265, 330));

		// Scroll bar attached to libraiers tree
		mSBCLibraryTreeScrollBar = new cJTFTScrollBar(mAHNet, "SBC Library Tree Scroll Bar",
				JScrollBar.VERTICAL, mTraceManager);
		AddUserControlListener(mSBCLibraryTreeScrollBar);
		mSBCLibraryTreeScrollPane.setVerticalScrollBar(mSBCLibraryTreeScrollBar);

		// Button to expand the tree one level
		mSBCLibraryExpandNodeButton = new cJButton("+", mImageManager.mDL5000ButtonImages.mSmall,
				mLiveManager.GetFontManager());
		mSBCLibraryExpandNodeButton.addActionListener(new cExpandButtonPressedListener());
		
		// Button to shrink the tree one level
		mSBCLibraryCollapseNodeButton = new cJButton("-", mImageManager.mDL5000ButtonImages.mSmall,
				mLiveManager.GetFontManager());
		mSBCLibraryCollapseNodeButton.addActionListener(new cCollapseButtonPressedListener());

		// Button to change between maltiple and single select of nodes
		mSBCLibraryMultiSelectModeButton = new cJButton(MULTI_SELECT_MODE_STRINGS[0],
				mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
		mSBCLibraryMultiSelectModeButton.addActionListener(new cMutliSelectButtonPressedActionListener());

		// The name of the currently selected library
		mSBCLibraryName = new cJKeyboardTextField(this, new cStringKeyboard(this, "Library Name",
				18, false, false, ciLiveIdentity.CHAR_SET_LIBRARY_NAME, false, mDL5000SystemManager), "", 0, mLiveManager.GetFontManager());
		mSBCLibraryName.AddEnterPressedListener(new cSBCNameChangedListener());
		mSBCLibraryName.SetEnabled(false);
		mSBCLibraryName.SetRigidSize(new Dimension(265, 25));

		// Delete button
		mSBCDeleteLibraryButton = new cJButton("Delete Library", mImageManager.mDL5000ButtonImages.mMediumLarge,
				mLiveManager.GetFontManager());
		mSBCDeleteLibraryButton.addActionListener(new cDeleteButtonPressedListener());
	}

	private void CreateLibraryManipulationPanelComponents() {

		// Is there a USB stick inserted and hotplugged?
		boolean HotPlugPlugged = mLiveManager.GetUSBHotplugManager().GetHotPluggedState();

		// -----------------------------------------------
		// Panel Items
		// -----------------------------------------------
		// Title - sits in top left aligned with panel border
		mLibraryManipulationTitleLabel = new cJLabel("Transfer Libraries", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mLiveManager.GetFontManager());

		// Button to copy any selected libraries on the SBC to the USB
		mLibraryManipulationCopyToUSBButton = new cJButton("Copy To USB>>", mImageManager.mDL5000ButtonImages.mLarge,
				mLiveManager.GetFontManager());
		mLibraryManipulationCopyToUSBButton.addActionListener(new cCopyToUSBButtonPressedListener());
		// The transfer buttons follow the USB hotplug state when the window is built, and the
		// hotplug listener keeps them in step afterwards.
		mLibraryManipulationCopyToUSBButton.setEnabled(HotPlugPlugged);

		// Button to copy any selected libraries on the USB to the SBC
		mLibraryManipulationCopyToSBCButton = new cJButton("<<Copy To Surface", mImageManager.mDL5000ButtonImages.mLarge,
				mLiveManager.GetFontManager());
		mLibraryManipulationCopyToSBCButton.addActionListener(new cCopyToSBCButtonPressedListener());
		mLibraryManipulationCopyToSBCButton.setEnabled(HotPlugPlugged);

		// Button to move any selected libraries on the SBC to the USB. This
		// deletes them from the SBC
		mLibraryManipulationMoveToUSBButton = new cJButton("Move To USB >>", mImageManager.mDL5000ButtonImages.mLarge,
				mLiveManager.GetFontManager());
		mLibraryManipulationMoveToUSBButton.addActionListener(new cMoveToUSBButtonPressedListener());
		mLibraryManipulationMoveToUSBButton.setEnabled(HotPlugPlugged);

		// Button to move any selected libraries on the USB to the SBC. This
		// deletes them from the USB
		mLibraryManipulationMoveToSBCButton = new cJButton("<<Move To Surface", mImageManager.mDL5000ButtonImages.mLarge,
				mLiveManager.GetFontManager());
		mLibraryManipulationMoveToSBCButton.addActionListener(new cMoveToSBCButtonPressedListener());
		mLibraryManipulationMoveToSBCButton.setEnabled(HotPlugPlugged);
	}

	private void CreateLibrarySizeMeterPanelComponents() {

		// -----------------------------------------------
		// Library Size Meter Panel Items
		// -----------------------------------------------
		// Title - sits in top left aligned with panel border
		mSBCLibrarySizeMeterTitleLabel = new cJLabel("Memory Available", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mLiveManager.GetFontManager());

		// Label telling what the progress bar is for
		mSBCLibraryAvaliableMemoryLabel = new cJLabel("User Libraries", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mLiveManager.GetFontManager());

		// The memory meter
		mSBCLibraryAvailableMemoryProgressBar = new JProgressBar(JProgressBar.HORIZONTAL);
		// The percentage used is retrieved from the library manager
		mSBCLibraryAvailableMemoryProgressBar.setValue(100 - (int) mLiveManager.GetLibraryManager()
				.GetLocalLibraryMemoryUsage());
		mSBCLibraryAvailableMemoryProgressBar.setStringPainted(true);
		mSBCLibraryAvailableMemoryProgressBar.setPreferredSize(new Dimension(140, 15));
		mSBCLibraryAvailableMemoryProgressBar.setMaximumSize(new Dimension(140, 15));
		mSBCLibraryAvailableMemoryProgressBar.setMinimumSize(new Dimension(140, 15));
		mSBCLibraryAvailableMemoryProgressBar.setMaximum(100);
		mSBCLibraryAvailableMemoryProgressBar.setMinimum(0);
	}

	private void CreateUSBLibraryPanelComponents() {

		// -----------------------------------------------
		// Panel Items
		// -----------------------------------------------
		// Libraries Contents Title - sits in top left aligned with panel border
		if (mLiveManager.GetUSBHotplugManager().GetHotPluggedState()) {
			mUSBLibraryContentsTitleLabel = new cJLabel(USB_LIBRARIES_ROOT_NODE,
					cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		}
		else {
			mUSBLibraryContentsTitleLabel = new cJLabel("USB Libraries - No USB Device Found",
					cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		}

		// Control over the tree view of the libraries
		mUSBLibraryTree = new cJTree(mLibraryTypeLibraryTreeParser.ParseLibraries(
				(mLiveManager.GetLibraryManager().GetLibraries(cLibrary.eLibraryLocation.USB)),
				USB_LIBRARIES_ROOT_NODE), mAHNet, "USB Library Tree Selection Model", this, mTraceManager);
		mUSBLibraryTree.addTreeSelectionListener(new cTreeSelectionListener());
		mUSBLibraryTree.setCellRenderer(new cLibraryTreeCellRenderer(mDL5000SystemManager, mLiveManager.GetFontManager()));
		mUSBLibraryTree.setRowHeight(25);
		mUSBLibraryTreeScrollPane = new JScrollPane(mUSBLibraryTree, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mUSBLibraryTreeScrollPane.setMaximumSize(new Dimension(265, 330));
		mUSBLibraryTreeScrollPane.setMinimumSize(new Dimension(265, 330));
		mUSBLibraryTreeScrollPane.setPreferredSize(new Dimension(265, 330));

		// Scroll bar attached to libraries tree
		mUSBLibraryTreeScrollBar = new cJTFTScrollBar(mAHNet, "USB Library Tree Scroll Bar",
				JScrollBar.VERTICAL, mTraceManager);
		AddUserControlListener(mUSBLibraryTreeScrollBar);
		mUSBLibraryTreeScrollPane.setVerticalScrollBar(mUSBLibraryTreeScrollBar);

		// Button to expand the tree one level
		mUSBLibraryExpandNodeButton = new cJButton("+", mImageManager.mDL5000ButtonImages.mSmall,
				mLiveManager.GetFontManager());
		mUSBLibraryExpandNodeButton.addActionListener(new cExpandButtonPressedListener());
		
		// Button to shrink the tree one level
		mUSBLibraryCollapseNodeButton = new cJButton("-", mImageManager.mDL5000ButtonImages.mSmall,
				mLiveManager.GetFontManager());
		mUSBLibraryCollapseNodeButton.addActionListener(new cCollapseButtonPressedListener());

		// Button to change between maltiple and single select of nodes
		mUSBLibraryMultiSelectModeButton = new cJButton(MULTI_SELECT_MODE_STRINGS[0],
				mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
		mUSBLibraryMultiSelectModeButton.addActionListener(new cMutliSelectButtonPressedActionListener());

		// The name of the currently selected library
		mUSBLibraryName = new cJKeyboardTextField(this, new cStringKeyboard(this, "Library Name", 18,
				false, false, ciLiveIdentity.CHAR_SET_LIBRARY_NAME, false, mDL5000SystemManager), "", 0, mLiveManager.GetFontManager());
		mUSBLibraryName.AddEnterPressedListener(new cUSBNameChangedListener());
		mUSBLibraryName.SetEnabled(false);
		mUSBLibraryName.SetRigidSize(new Dimension(265, 25));

		// Delete button
		mUSBDeleteLibraryButton = new cJButton("Delete Library", mImageManager.mDL5000ButtonImages.mMediumLarge,
				mLiveManager.GetFontManager());
		mUSBDeleteLibraryButton.addActionListener(new cDeleteButtonPressedListener());
	}

	private void CreateMessagesPanelComponents() {

		// Unable to perform action due to out of memory
		mOutOfMemoryError = new cMessagePanel(this, "Memory Error", "Out of Library Memory",
				cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);

		// Message to indicate copying while the user waits
		mCopyMessagePanel = new cMessagePanel(this, "Copy", "Copying Libraries - Do Not Remove USB",
				cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

		// Message to indicate moving while the user waits
		mMoveMessagePanel = new cMessagePanel(this, "Move", "Moving Libraries - Do Not Remove USB",
				cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

		// Message to indicate deleting while the user waits
		mDeleteMessagePanel = new cMessagePanel(this, "Delete", "", cMessagePanel.eMessageType.EMPTY_MESSAGE,
				cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

		// Confirmation of whether to delete or not
		mConfirmDeleteMessage = new cMessagePanel(this, "Confirm", "", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
				cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);

		// Trying to change the name to something which is not unique
		// ie, such a library already exists
		mNameNotUniqueMessage = new cMessagePanel(this, "Error", "Cannot rename Library. A Library with this name\n"
				+ "already exists.", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON,
				mLiveManager);

		// When overwriting a library ask first whether to do it
		String[] OverwriteConfirmationOptions = { "Yes", "No", "Cancel" };
		mConfirmOverwriteMessage = new cMessagePanel(this, "Overwrite Library Confirmation", "",
				cMessagePanel.eMessageType.CUSTOM_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON,
				OverwriteConfirmationOptions, mLiveManager);

		// When overwriting one of several libraries ask whether to do it once or for all
		String[] OverwriteMultipleConfirmationOptions = { "Yes", "Yes to All", "No", "Cancel" };
		mConfirmOverwriteMultipleMessage = new cMessagePanel(this, "Overwrite Librarys Confirmation", "",
				cMessagePanel.eMessageType.CUSTOM_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON,
				OverwriteMultipleConfirmationOptions, mLiveManager);

		// There was a USB error while moving or copying the library
		mUSBErrorMessage = new cMessagePanel(this, "Error", "There was a problem with the USB.\n"
				+ "Please re-insert and try again.", cMessagePanel.eMessageType.OK_MESSAGE,
				cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
	}

	/**
	 * Lays out all the panels of the window
	 */
	private void LayoutPanelFromCurrentSettings() {

		LayoutTopBarPanel();

		LayoutSBCLibraryPanel();

		LayoutLibraryManipulationPanel();

		LayoutLibrarySizeMeterPanel();

		LayoutUSBLibraryPanel();
	}

	private void LayoutTopBarPanel() {

		mTopBarPanel.removeAll();
		mTopBarPanel.add(mTitleLabel);
		mTopBarPanel.add(Box.createHorizontalGlue());
		mTopBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Libraries", mDL5000SystemManager));
		mTopBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTopBarPanel.add(mReturnButton);
	}

	private void LayoutSBCLibraryPanel() {

		GridBagConstraints GBConst = new GridBagConstraints();

		// Contents title
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(5, 5, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mSBCLibraryPanel.add(mSBCLibraryContentsTitleLabel, GBConst);

		// Content Panel - Holds the tree and buttons
		JPanel TreePanel = new JPanel();
		TreePanel.setLayout(new BoxLayout(TreePanel, BoxLayout.Y_AXIS));
		TreePanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setOpaque(false);
		ButtonPanel.setLayout(new GridBagLayout());

		// The name of the selected library
		JPanel NameDescriptionPanel = new JPanel();
		NameDescriptionPanel.setLayout(new BoxLayout(NameDescriptionPanel, BoxLayout.PAGE_AXIS));
		NameDescriptionPanel.setOpaque(false);
		mSBCLibraryName.setAlignmentX(Component.LEFT_ALIGNMENT);
		NameDescriptionPanel.add(mSBCLibraryName);
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 15, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		ButtonPanel.add(NameDescriptionPanel, GBConst);

		// Expand button
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		ButtonPanel.add(mSBCLibraryExpandNodeButton, GBConst);

		// Multi Select button
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		ButtonPanel.add(mSBCLibraryMultiSelectModeButton, GBConst);

		// Collapse button
		GBConst.gridx = 2;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		ButtonPanel.add(mSBCLibraryCollapseNodeButton, GBConst);

		// Edit/Delete buttons
		JPanel EditDeletePanel = new JPanel();
		EditDeletePanel.setOpaque(false);
		EditDeletePanel.setLayout(new BoxLayout(EditDeletePanel, BoxLayout.LINE_AXIS));
		EditDeletePanel.add(Box.createHorizontalGlue());
		EditDeletePanel.add(mSBCDeleteLibraryButton);
		EditDeletePanel.add(Box.createHorizontalGlue());
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		ButtonPanel.add(EditDeletePanel, GBConst);

		// Layout the main panel
		TreePanel.add(mSBCLibraryTreeScrollPane);
		TreePanel.add(Box.createRigidArea(new Dimension(0, 10)));
		TreePanel.add(ButtonPanel);
		TreePanel.add(Box.createVerticalGlue());
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.WEST;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSBCLibraryPanel.add(TreePanel, GBConst);
	}

	private void LayoutLibraryManipulationPanel() {

		GridBagConstraints GBConst = new GridBagConstraints();

		// Title
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(5, 5, 50, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mLibraryManipulationPanel.add(mLibraryManipulationTitleLabel, GBConst);

		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setLayout(new BoxLayout(ButtonPanel, BoxLayout.Y_AXIS));
		ButtonPanel.setOpaque(false);

		// Copy Buttons
		ButtonPanel.add(mLibraryManipulationCopyToUSBButton);
		ButtonPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		ButtonPanel.add(mLibraryManipulationCopyToSBCButton);
		ButtonPanel.add(Box.createRigidArea(new Dimension(0, 50)));

		// Move Buttons
		ButtonPanel.add(mLibraryManipulationMoveToUSBButton);
		ButtonPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		ButtonPanel.add(mLibraryManipulationMoveToSBCButton);

		// Layout the main panel
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.VERTICAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		mLibraryManipulationPanel.add(ButtonPanel, GBConst);
	}

	private void LayoutLibrarySizeMeterPanel() {

		GridBagConstraints GBConst = new GridBagConstraints();

		// Contents title
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(5, 5, 5, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mLibrarySizeMeterPanel.add(mSBCLibrarySizeMeterTitleLabel, GBConst);

		// Holds the label and progress bar
		JPanel MainPanel = new JPanel();
		MainPanel.setOpaque(false);
		MainPanel.setLayout(new GridBagLayout());
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		MainPanel.add(mSBCLibraryAvaliableMemoryLabel, GBConst);
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		MainPanel.add(mSBCLibraryAvailableMemoryProgressBar, GBConst);

		// Layout the main panel
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.VERTICAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		mLibrarySizeMeterPanel.add(MainPanel, GBConst);
	}

	private void LayoutUSBLibraryPanel() {

		GridBagConstraints GBConst = new GridBagConstraints();

		// Libraries Contents Title
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(5, 5, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mUSBLibraryPanel.add(mUSBLibraryContentsTitleLabel, GBConst);

		// Content Panel - Holds the tree and buttons
		JPanel TreePanel = new JPanel();
		TreePanel.setLayout(new BoxLayout(TreePanel, BoxLayout.Y_AXIS));
		TreePanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setOpaque(false);
		ButtonPanel.setLayout(new GridBagLayout());

		// The name of the selected library
		JPanel NameDescriptionPanel = new JPanel();
		NameDescriptionPanel.setLayout(new BoxLayout(NameDescriptionPanel, BoxLayout.PAGE_AXIS));
		NameDescriptionPanel.setOpaque(false);
		mUSBLibraryName.setAlignmentX(Component.LEFT_ALIGNMENT);
		NameDescriptionPanel.add(mUSBLibraryName);
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 15, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		ButtonPanel.add(NameDescriptionPanel, GBConst);

		// Expand button
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		ButtonPanel.add(mUSBLibraryExpandNodeButton, GBConst);

		// Multi select button
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		ButtonPanel.add(mUSBLibraryMultiSelectModeButton, GBConst);

		// Collapse button
		GBConst.gridx = 2;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		ButtonPanel.add(mUSBLibraryCollapseNodeButton, GBConst);

		// Edit/Delete buttons
		JPanel EditDeletePanel = new JPanel();
		EditDeletePanel.setOpaque(false);
		EditDeletePanel.setLayout(new BoxLayout(EditDeletePanel, BoxLayout.LINE_AXIS));
		EditDeletePanel.add(Box.createHorizontalGlue());
		EditDeletePanel.add(mUSBDeleteLibraryButton);
		EditDeletePanel.add(Box.createHorizontalGlue());
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		ButtonPanel.add(EditDeletePanel, GBConst);

		// Layout the main panel
		TreePanel.add(mUSBLibraryTreeScrollPane);
		TreePanel.add(Box.createRigidArea(new Dimension(0, 10)));
		TreePanel.add(ButtonPanel);
		TreePanel.add(Box.createVerticalGlue());
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.WEST;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mUSBLibraryPanel.add(TreePanel, GBConst);
	}

	public cJButton GetReturnButton() {
		return mReturnButton;
	}

	/**
	 * Enables or disables the name field for renaming libraries
	 * 
	 * @param LibraryLocation
	 * @param Enable
	 */
	private void EnableChangingLibraryName(cLibrary.eLibraryLocation LibraryLocation, boolean Enable) {

		switch (LibraryLocation) {
		case LOCAL:
			mSBCLibraryName.SetEnabled(Enable);
			break;

		case USB:
			mUSBLibraryName.SetEnabled(Enable);
			break;
		}
	}

	/**
	 * Expands the tree so that the new libraries are visible. Passes through
	 * the vector and finds the nodes matching the libraries.
	 * 
	 * @param Tree
	 *            - jTree to expand
	 * @param NewNodesWhichNeedExpansion
	 *            - Vector of library identifiers
	 */
	private void ExpandNewTree(cJTree Tree, Vector<cLibrary> NewNodesWhichNeedExpansion) {

		Enumeration NodesWhichNeedExpansion = NewNodesWhichNeedExpansion.elements();

		while (NodesWhichNeedExpansion.hasMoreElements()) {
			ExpandTreeByLibrary(Tree,
					(DefaultMutableTreeNode) ((DefaultTreeModel) Tree.getModel()).getRoot(),
					(cLibrary) NodesWhichNeedExpansion.nextElement());
		}
	}

	/**
	 * Expands the tree to match the old one as near as possible
	 * 
	 * @param Tree
	 *            - jTree to expand
	 * @param ExpandedNodePaths
	 *            - Enumerator returned from tree.getExpandedDescendants.
	 */
	private void ExpandNewTree(cJTree Tree, Enumeration ExpandedNodePaths) {

		while (ExpandedNodePaths.hasMoreElements()) {
			TreePath ExpandedPathFromOldTree = (TreePath) ExpandedNodePaths.nextElement();

			TreePath ExpandedPathInNewTree = BuildExpandedPathInNewTree(Tree, ExpandedPathFromOldTree);

			if (ExpandedPathInNewTree != null) {
				Tree.expandPath(ExpandedPathInNewTree);
			}
		}
	}

	/**
	 * Builds a tree path which matches the old tree with matching names of
	 * nodes. Used to make the tree not lose its expanded state when new data is
	 * inserted
	 * 
	 * @param Tree
	 *            - The tree currently being built
	 * @param ExpandedPathFromOldTree
	 *            - A tree path from the original tree to match the nodes
	 * @return - A new treepath which lists all the expanded nodes which need to
	 *         be set on the new tree. Null if the path was not found
	 */
	private TreePath BuildExpandedPathInNewTree(cJTree Tree, TreePath ExpandedPathFromOldTree) {

		DefaultMutableTreeNode NewTreeNode = (DefaultMutableTreeNode) ((DefaultTreeModel) Tree.getModel()).getRoot();
		TreePath NewTreePath = new TreePath(NewTreeNode);

		// Search the nodes
		for (int i = 1; i < ExpandedPathFromOldTree.getPath().length; i++) {
			// Look for the node with the same name
			DefaultMutableTreeNode TreeNodeInNewTree = FindOldTreeNodeInNewTreeByString(NewTreeNode,
					(DefaultMutableTreeNode) ExpandedPathFromOldTree.getPath()[i]);

			// If we didnt find a matching node then we cannot expand it
			if (TreeNodeInNewTree == null) {
				return null;
			}
			else {
				NewTreePath = NewTreePath.pathByAddingChild(TreeNodeInNewTree);
				NewTreeNode = TreeNodeInNewTree;
			}
		}

		return NewTreePath;
	}

	/**
	 * Finds a child of the given parent in the new tree whose name matches a
	 * node of the old tree. Only branch nodes are matched.
	 * 
	 * @param NewTreeNodeParent
	 *            - Parent of node we are looking for in new tree
	 * @param OldTreeChildNode
	 *            - The node we are looking for in the new tree
	 * @return - null if no matching node otherwise the node in the new tree
	 */
	private DefaultMutableTreeNode FindOldTreeNodeInNewTreeByString(DefaultMutableTreeNode NewTreeNodeParent,
			DefaultMutableTreeNode OldTreeChildNode) {

		for (int i = 0; i < NewTreeNodeParent.getChildCount(); i++) {
			DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) NewTreeNodeParent.getChildAt(i);

			// Only branch nodes are matched, by comparing the label text. Library leaves are never
			// re-expanded from the old tree.
			if (ChildNode.getUserObject() instanceof String
					&& ChildNode.getUserObject().toString().equals(OldTreeChildNode.toString())) {
				return ChildNode;
			}
		}

		return null;
	}

	/**
	 * Expands the tree for the library specified. Called recursively.
	 * 
	 * @param Tree
	 *            - tree to expand
	 * @param Node
	 *            - node to check if a match
	 * @param Library
	 *            - libray info to match
	 * @return True if a node was found
	 */
	private boolean ExpandTreeByLibrary(cJTree Tree, DefaultMutableTreeNode Node, cLibrary Library) {

		if (Node.getUserObject() instanceof cLibraryTreeNodeUserObject) {
			if (Library.CompareByNameAndType(((cLibraryTreeNodeUserObject) Node.getUserObject())
					.GetLibrary())) {

				// The parent's path is expanded so the library node becomes visible. Expanding the
				// leaf itself would not reveal it.
				TreePath TreePathToNewNode = new TreePath(((DefaultTreeModel) Tree.getModel())
						.getPathToRoot(Node.getParent()));
				Tree.expandPath(TreePathToNewNode);
				Tree.scrollPathToVisible(TreePathToNewNode.pathByAddingChild(Node));

				return true;
			}
		}
		else if (Node.getChildCount() >= 0) {
			Enumeration e = Node.children();

			while (e.hasMoreElements()) {
				DefaultMutableTreeNode Child = (DefaultMutableTreeNode) e.nextElement();

				if (ExpandTreeByLibrary(Tree, Child, Library)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * @param LibraryLocation
	 * @return the text describing the location in messages
	 */
	private static final String GetLocationDescription(cLibrary.eLibraryLocation LibraryLocation) {
		switch (LibraryLocation) {
			case LOCAL:
				return "User";

			case USB:
				return "USB";

			case FACTORY:
				return "";
		}

		// Reached only for a location not listed above. It gives an empty description, the same as
		// FACTORY.
		return "";
	}

	/**
	 * Claim the single thread in the import/export panel
	 * 
	 * @return - True if the lock was claimed
	 */
	private boolean ClaimActivityLock() {
		// Only one copy, move, delete or rename can run at a time. A press during an operation, or
		// while one of its confirmation messages is showing, is silently ignored.
		if (!mActivityLock.compareAndSet(false, true)) {
			// Lost race for being able to do an action
			return false;
		}

		return true;
	}

	/**
	 * Releases the activity lock. If the USB was written to and is still
	 * inserted, it is synced and remounted
	 */
	private void ReleaseActivityLock() {
		// compareAndSet makes a second release a no-op. The USB is synced only once per action,
		// even though several paths (cancel, error dismissal, end of batch) can all reach here.
		if (mActivityLock.compareAndSet(true, false)) {
			switch (mCurrentAction) {
			case COPY:
			// For COPY and DELETE the USB is written only when it is the destination. A MOVE
			// always writes it, because either the source or the destination is the USB.
			case DELETE:
				// Only when the USB was the destination
				if (mDestination != cLibrary.eLibraryLocation.USB) {
					break;
				}
				// NO BREAK HERE - fallthrough to next case

			case MOVE:
				// Test the USB is still available
				if (mLiveManager.GetUSBHotplugManager().GetHotPluggedState()) {
					cUtilityMethods.SyncUSB(mTraceManager);
					cUtilityMethods.RemountUSB(mTraceManager);
				}
				break;
			}

			// Cleared only when this call actually released the lock, so a stale release does not
			// wipe the action type of one still in progress.
			mCurrentAction = eAction.NONE;
		}
	}


	/**
	 * Copies a single library to the destination
	 * 
	 * @metaTag ignore.reset
	 * @param Library
	 */
	private void ActionCopy(cLibrary Library) {
		switch (mDestination) {
		case LOCAL:
			if (!mLiveManager.GetLibraryManager().GetLocalLibraryMemoryFree()) {
				CloseCurrentPopupMessage(mCopyMessagePanel);
				DisplayThisMessage(mOutOfMemoryError);
				// Returns with the lock still held. It is released only when the user dismisses
				// the out-of-memory message in ActOnMessageReturn. The remaining libraries are not
				// processed.
				return;
			}
			break;

		default:
			break;
		}

		cLibraryManager.eLibraryCopyResultWrapper Result = mLiveManager.GetLibraryManager().CopyLibrary(Library,
				mDestination);

		switch (Result.mLibraryCopyResult) {
		case COPIED_OK:
			// The returned library is recorded, not the source, because the copy is a new object
			// at the destination. When the tree is rebuilt after the change event, the new node is
			// expanded and scrolled into view.
			mNewNodesWhichNeedExpansion.add(Result.mLibrary);
			InvokeLaterCopy();
			break;

		case NAME_NOT_UNIQUE:
			// The destination already has a library with this name

			switch (mOverwriteChoice) {
			case NOT_SET:
				CloseCurrentPopupMessage(mCopyMessagePanel);

				// A single library gets the Yes/No/Cancel dialog. Several libraries get the dialog
				// that also offers "Yes to All".
				if (mLibrariesToAction.size() == 1) {
					mConfirmOverwriteMessage.SetMessageString("The "
							+ GetLocationDescription(mDestination)
							+ " already contains\n"
							+ cLibraryManager.GetLibraryTreeBranchName(Library.GetType()).replace("$", " ")
							+ " library " + Library.GetName() + "\n"
							+ "Do you want to overwrite this library?");
					DisplayThisMessage(mConfirmOverwriteMessage);
				}
				else {
					mConfirmOverwriteMultipleMessage.SetMessageString("The "
							+ GetLocationDescription(mDestination)
							+ " already contains\n"
							+ cLibraryManager.GetLibraryTreeBranchName(Library.GetType()).replace("$", " ")
							+ " library " + Library.GetName() + "\n"
							+ "Do you want to overwrite this library?");

					DisplayThisMessage(mConfirmOverwriteMultipleMessage);
				}
				// Returns with the activity lock still held and mIndex unchanged. The answer is
				// handled in ConfirmOverwriteAction or ConfirmOverwriteMultipleAction, which
				// resume at this same index, skip to the next one, or release the lock.
				return;

			case OVERWRITE_ONCE:
				// Resetting the choice before falling through means "Yes" covers only this one
				// library; the next clash finds NOT_SET and asks again.
				mOverwriteChoice = eOverwriteChoice.NOT_SET;
				// NO BREAK HERE - Fall through to overwrite this is desired
				// behavior

			case OVERWRITE_ALL:
				break;

			default:
				// ASSERT THIS CASE SHOULD NEVER HAPPEN
				return;
			}

			// Delete the old library
			cLibrary LibraryToDelete = mLiveManager.GetLibraryManager().GetLibrary(mDestination,
					Library.GetType(), Library.GetName());

			if (LibraryToDelete != null) {
				mLiveManager.GetLibraryManager().RemoveLibrary(LibraryToDelete);
			}

			// Copy again
			RecursiveCopy();
			break;

		case XML_ERROR:
			CloseCurrentPopupMessage(mCopyMessagePanel);
			// The lock stays claimed until the USB error message is dismissed, and no further
			// libraries in the batch are copied.
			DisplayThisMessage(mUSBErrorMessage);
			break;
		}
	}

	/**
	 * Moves a single library to the destination
	 * 
	 * @metaTag ignore.reset
	 */
	private void ActionMove(cLibrary Library) {
		switch (mDestination) {
		case LOCAL:
			if (!mLiveManager.GetLibraryManager().GetLocalLibraryMemoryFree()) {
				CloseCurrentPopupMessage(mMoveMessagePanel);
				DisplayThisMessage(mOutOfMemoryError);
				// Returns with the lock still held. It is released when the out-of-memory message
				// is dismissed, and the remaining libraries are not moved.
				return;
			}
			break;

		default:
			break;
		}

		switch (mLiveManager.GetLibraryManager().MoveLibrary(Library, mDestination, Library.GetLibraryLocation())) {
		case MOVED_OK:
			// The moved library object itself is recorded so its node can be expanded once the
			// destination tree is rebuilt.
			mNewNodesWhichNeedExpansion.add(Library);
			InvokeLaterMove();
			break;

		case NAME_NOT_UNIQUE:
			// The destination already has a library with this name

			switch (mOverwriteChoice) {
			case NOT_SET:
				CloseCurrentPopupMessage(mMoveMessagePanel);

				if (mLibrariesToAction.size() == 1) {
					mConfirmOverwriteMessage.SetMessageString("The "
							+ GetLocationDescription(mDestination)
							+ " already contains\n"
							+ cLibraryManager.GetLibraryTreeBranchName(Library.GetType()).replace("$", " ")
							+ " library " + Library.GetName() + "\n"
							+ "Do you want to overwrite this library?");
					DisplayThisMessage(mConfirmOverwriteMessage);
				}
				else {
					mConfirmOverwriteMultipleMessage.SetMessageString("The "
							+ GetLocationDescription(mDestination)
							+ " already contains\n"
							+ cLibraryManager.GetLibraryTreeBranchName(Library.GetType()).replace("$", " ")
							+ " library " + Library.GetName() + "\n"
							+ "Do you want to overwrite this library?");

					DisplayThisMessage(mConfirmOverwriteMultipleMessage);
				}
				// Returns with the activity lock still held and mIndex unchanged, so the overwrite
				// answer can resume this library, skip it, or cancel.
				return;

			case OVERWRITE_ONCE:
				// Resetting the choice before falling through means "Yes" covers only this one
				// library; the next clash finds NOT_SET and asks again.
				mOverwriteChoice = eOverwriteChoice.NOT_SET;
				// NO BREAK HERE - Fall through to overwrite this is desired
				// behaviour

			case OVERWRITE_ALL:
				break;

			default:
				// ASSERT THIS CASE SHOULD NEVER HAPPEN
				return;
			}

			// Delete the old library
			cLibrary LibraryToDelete = mLiveManager.GetLibraryManager().GetLibrary(mDestination,
					Library.GetType(), Library.GetName());

			if (LibraryToDelete != null) {
				mLiveManager.GetLibraryManager().RemoveLibrary(LibraryToDelete);
			}

			// Move again
			RecursiveMove();
			break;

		// Both a missing library and an XML error are reported to the user as a USB problem, and
		// the remaining libraries are not moved.
		case NOT_FOUND:
		case XML_ERROR:
			CloseCurrentPopupMessage(mMoveMessagePanel);
			DisplayThisMessage(mUSBErrorMessage);
			break;
		}
	}

	/**
	 * Copies the library at the current index, or finishes when all are done
	 */
	private void RecursiveCopy() {
		// Check finished
		if (mIndex >= mLibrariesToAction.size()) {
			ReleaseActivityLock();

			// If a progress or question popup is still open at the end of the batch it is closed.
			// Checking ArePopupsActive first avoids closing a popup that was never shown.
			if (ArePopupsActive()) {
				CloseCurrentPopupMessage(mCopyMessagePanel);
			}
			return;
		}

		// If no message is showing, display the progress message and copy the
		// library later so the message can be painted first
		if (!ArePopupsActive()) {
			DisplayThisMessage(mCopyMessagePanel);

			// The library call blocks the event thread, so it is queued behind the paint of the
			// message just shown. mIndex is read when the task runs.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					ActionCopy(mLibrariesToAction.get(mIndex));
				}
			});
		}
		else {
			ActionCopy(mLibrariesToAction.get(mIndex));
		}
	}

	private void InvokeLaterCopy() {
		// Call the copy function later to allow the message time to be painted
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				mIndex++;
				RecursiveCopy();
			}
		});
	}

	private void StartCopy() {
		// With nothing selected the claimed lock is released at once, so a press with no selection
		// does not leave the screen locked.
		if (mLibrariesToAction.size() == 0) {
			ReleaseActivityLock();
			return;
		}

		mCurrentAction = eAction.COPY;

		// Start copying
		DisplayThisMessage(mCopyMessagePanel);
		mOverwriteChoice = eOverwriteChoice.NOT_SET;
		// Starting at -1 lets every step go through InvokeLaterCopy, which increments first, so
		// the first library copied is index 0 and each step runs on a later event after the
		// progress message has had a chance to paint.
		mIndex = -1;
		InvokeLaterCopy();
	}

	/**
	 * Moves the library at the current index, or finishes when all are done
	 */
	private void RecursiveMove() {
		if (mIndex >= mLibrariesToAction.size()) {
			ReleaseActivityLock();

			if (ArePopupsActive()) {
				CloseCurrentPopupMessage(mMoveMessagePanel);
			}
			return;
		}

		// If no message is showing, display the progress message and move the
		// library later so the message can be painted first
		if (!ArePopupsActive()) {
			DisplayThisMessage(mMoveMessagePanel);

			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					ActionMove(mLibrariesToAction.get(mIndex));
				}
			});
		}
		else {
			ActionMove(mLibrariesToAction.get(mIndex));
		}
	}

	private void InvokeLaterMove() {
		// Call the move function later to allow the message time to be painted
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				mIndex++;
				RecursiveMove();
			}
		});
	}

	private void StartMove() {
		// With nothing selected the claimed lock is released at once, so a press with no selection
		// does not leave the screen locked.
		if (mLibrariesToAction.size() == 0) {
			ReleaseActivityLock();
			return;
		}

		mCurrentAction = eAction.MOVE;

		// Start moving
		DisplayThisMessage(mMoveMessagePanel);
		mOverwriteChoice = eOverwriteChoice.NOT_SET;
		// Starting at -1 lets every step go through InvokeLaterMove, which increments first, so
		// the first library moved is index 0.
		mIndex = -1;
		InvokeLaterMove();
	}

	/**
	 * Deletes a single library
	 * 
	 * @metaTag ignore.reset
	 * @param Library
	 */
	private void ActionDelete(cLibrary Library) {
		mLiveManager.GetLibraryManager().RemoveLibrary(Library);

		InvokeLaterDelete();
	}

	/**
	 * Deletes the library at the current index, or finishes when all are done
	 */
	private void RecursiveDelete() {
		if (mIndex >= mLibrariesToAction.size()) {
			ReleaseActivityLock();

			if (ArePopupsActive()) {
				CloseCurrentPopupMessage(mDeleteMessagePanel);
			}
			return;
		}

		// If no message is showing, display the progress message and delete
		// the library later so the message can be painted first
		if (!ArePopupsActive()) {
			DisplayThisMessage(mDeleteMessagePanel);

			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					ActionDelete(mLibrariesToAction.get(mIndex));
				}
			});
		}
		else {
			ActionDelete(mLibrariesToAction.get(mIndex));
		}
	}

	private void InvokeLaterDelete() {
		// Call the delete function later to allow the message time to be painted
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				mIndex++;
				RecursiveDelete();
			}
		});
	}

	private void StartDelete() {
		// Get the libraries
		switch (mDestination) {
		case LOCAL:
			FindLibrariesToAction(mSBCLibraryTree.getSelectionPaths());
			EnableChangingLibraryName(cLibrary.eLibraryLocation.LOCAL, false);
			mDeleteMessagePanel.SetMessageString("Deleting Libraries");
			break;

		case USB:
			FindLibrariesToAction(mUSBLibraryTree.getSelectionPaths());
			EnableChangingLibraryName(cLibrary.eLibraryLocation.USB, false);
			mDeleteMessagePanel.SetMessageString("Deleting Libraries - Do Not Remove USB");
			break;
		}

		mCurrentAction = eAction.DELETE;

		// Start Deleting the library
		DisplayThisMessage(mDeleteMessagePanel);
		mOverwriteChoice = eOverwriteChoice.NOT_SET;
		// Starting at -1 lets every step go through InvokeLaterDelete, which increments first, so
		// the first library deleted is index 0.
		mIndex = -1;
		InvokeLaterDelete();
	}

	/**
	 * Fills the LibrariesToAction vector with the libraries selected in the
	 * tree, including all libraries under selected branches.
	 */
	private void FindLibrariesToAction(TreePath[] SourceTreePaths) {
		// Cleared first so libraries from a previous action are never carried over. Duplicates are
		// skipped, so a library selected both directly and through its parent branch is actioned
		// once.
		mLibrariesToAction.clear();

		if (SourceTreePaths != null) {
			for (int i = 0; i < SourceTreePaths.length; i++) {
				if (SourceTreePaths[i] != null) {
					DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode) SourceTreePaths[i]
							.getLastPathComponent();
	
					if (LocalTreeNode.getUserObject() instanceof cLibraryTreeNodeUserObject) {
						cLibrary Library = ((cLibraryTreeNodeUserObject) LocalTreeNode
								.getUserObject()).GetLibrary();
						if (!mLibrariesToAction.contains(Library)) {
							mLibrariesToAction.add(Library);
						}
					}
					else if (LocalTreeNode.getUserObject() instanceof String) {
						// Follow the tree down through the whole tree
						RecursivelyFindLibraries(LocalTreeNode);
					}
				}
			}
		}
	}

	/**
	 * Adds all libraries below the given branch node to mLibrariesToAction
	 * 
	 * @param TreeNode
	 */
	private void RecursivelyFindLibraries(DefaultMutableTreeNode TreeNode) {

		for (int i = 0; i < TreeNode.getChildCount(); i++) {

			DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) TreeNode.getChildAt(i);

			if (ChildNode.getUserObject() instanceof String) {
				RecursivelyFindLibraries(ChildNode);
			}
			else if (ChildNode.getUserObject() instanceof cLibraryTreeNodeUserObject) {
				cLibrary Library = ((cLibraryTreeNodeUserObject) ChildNode
						.getUserObject()).GetLibrary();
				if (!mLibrariesToAction.contains(Library)) {
					mLibrariesToAction.add(Library);
				}
			}
			else {
				// Nodes are expected to hold either a String (branch) or a
				// cLibraryTreeNodeUserObject (library). Anything else is traced and skipped.
				cUtilityMethods.SendTrace("Unknown Node Type in RecursivelyFindLibraries", mTraceManager, true);
			}
		}
	}

	/**
	 * When someone hits the copy to USB button we want to add this library to
	 * the memory stick
	 */
	public class cCopyToUSBButtonPressedListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			if (!ClaimActivityLock()) {
				return;
			}

			FindLibrariesToAction(mSBCLibraryTree.getSelectionPaths());
			mDestination = cLibrary.eLibraryLocation.USB;

			StartCopy();
		}
	}

	/**
	 * When someone hits the copy to SBC button we want to add this library to
	 * the surface
	 */
	public class cCopyToSBCButtonPressedListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			if (!ClaimActivityLock()) {
				return;
			}

			FindLibrariesToAction(mUSBLibraryTree.getSelectionPaths());
			mDestination = cLibrary.eLibraryLocation.LOCAL;

			StartCopy();
		}
	}

	/**
	 * When someone hits the move to USB button we want to move this library to
	 * the memory stick
	 */
	public class cMoveToUSBButtonPressedListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			if (!ClaimActivityLock()) {
				return;
			}

			FindLibrariesToAction(mSBCLibraryTree.getSelectionPaths());
			mDestination = cLibrary.eLibraryLocation.USB;

			StartMove();
		}
	}

	/**
	 * When someone hits the move to SBC button we want to move this library to
	 * the SBC
	 */
	public class cMoveToSBCButtonPressedListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			if (!ClaimActivityLock()) {
				return;
			}

			FindLibrariesToAction(mUSBLibraryTree.getSelectionPaths());
			mDestination = cLibrary.eLibraryLocation.LOCAL;

			StartMove();
		}
	}

	/**
	 * When the delete button is pressed, ask for confirmation before deleting
	 * selected libraries
	 */
	public class cDeleteButtonPressedListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			if (!ClaimActivityLock()) {
				return;
			}

			cJTree Tree = null;
			String RootPath = "";

			if (e.getSource() == mSBCDeleteLibraryButton) {
				Tree = mSBCLibraryTree;
				RootPath = USER_LIBRARIES_ROOT_NODE;
				mDestination = cLibrary.eLibraryLocation.LOCAL;
			}
			else if (e.getSource() == mUSBDeleteLibraryButton) {
				Tree = mUSBLibraryTree;
				RootPath = USB_LIBRARIES_ROOT_NODE;
				mDestination = cLibrary.eLibraryLocation.USB;
			}
			else {
				// ASSERT THIS CASE SHOULD NEVER HAPPEN
				ReleaseActivityLock();
				// The lock was claimed above, so it must be released before leaving on an
				// unexpected source.
				return;
			}

			// With no selection there is nothing to delete, so the lock is released instead of
			// showing the confirmation.
			if (Tree != null && Tree.getSelectionPath() != null) {
				// If the User or USB Libraries node is selected we display
				// a different message
				TreePath[] tps = Tree.getSelectionPaths();
				boolean RootNodeSelected = false;

				// The root is recognised only by having no parent path and a label equal to the
				// root name. Any selected root switches the message to "All ... Libraries".
				for (TreePath tp : tps) {
					if (tp.getParentPath() == null && tp.getLastPathComponent() != null
							&& tp.getLastPathComponent().toString().equals(RootPath)) {
						RootNodeSelected = true;
						break;
					}
				}

				// Display an appropriate message during delete
				switch (mDestination) {
					case LOCAL:
						if (RootNodeSelected) {
							// Confirm deletion of all local libraries
							mConfirmDeleteMessage.SetMessageString("All User Libraries will be deleted");
						}
						else if (tps.length > 1 || (tps.length == 1 && tps[0].getLastPathComponent() instanceof
								DefaultMutableTreeNode && ((DefaultMutableTreeNode)tps[0].getLastPathComponent()).getChildCount() > 1)) {
							// Confirm deletion of multiple Libraries
							mConfirmDeleteMessage.SetMessageString("Multiple Libraries will be deleted");
						}
						else {
							// Confirm deletion of single Library
							mConfirmDeleteMessage.SetMessageString("Library will be deleted");
						}
						break;

					case USB:
						if (RootNodeSelected) {
							// Confirm deletion of all USB libraries
							mConfirmDeleteMessage.SetMessageString("All USB Libraries will be deleted");
						}
						else if (tps.length > 1 || (tps.length == 1 && tps[0].getLastPathComponent() instanceof
								DefaultMutableTreeNode && ((DefaultMutableTreeNode)tps[0].getLastPathComponent()).getChildCount() > 1)) {
							// Confirm deletion of multiple Libraries
							mConfirmDeleteMessage.SetMessageString("Multiple USB Libraries will be deleted");
						}
						else {
							// Confirm deletion of single Library
							mConfirmDeleteMessage.SetMessageString("USB Library will be deleted");
						}
						break;
				}

				// The lock stays claimed while the confirmation is open. ConfirmDeleteAction
				// either starts the delete or releases it.
				DisplayThisMessage(mConfirmDeleteMessage);
			}
			else {
				ReleaseActivityLock();
			}
		}
	}

	/**
	 * When the expand button is pressed. Expand the selected node
	 */
	public class cExpandButtonPressedListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			cJTree Tree;

			if (e.getSource() == mSBCLibraryExpandNodeButton) {
				Tree = mSBCLibraryTree;
			}
			else if (e.getSource() == mUSBLibraryExpandNodeButton) {
				Tree = mUSBLibraryTree;
			}
			else {
				mTraceManager.TraceError("Unknown Tree");
				return;
			}

			// Expand the seleced node
			Tree.expandPath(Tree.getSelectionPath());
		}
	}

	/**
	 * When the collapse button is pressed. Collapse the selected node
	 */
	public class cCollapseButtonPressedListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			cJTree Tree;

			if (e.getSource() == mSBCLibraryCollapseNodeButton) {
				Tree = mSBCLibraryTree;
			}
			else if (e.getSource() == mUSBLibraryCollapseNodeButton) {
				Tree = mUSBLibraryTree;
			}
			else {
				mTraceManager.TraceError("Unknown Tree");
				return;
			}

			// Collapse the selected node
			Tree.collapsePath(Tree.getSelectionPath());
		}
	}

	/**
	 * When the select button is pressed, Toggle single select to multi select
	 */
	public class cMutliSelectButtonPressedActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			cMultiTreeSelectionModel SelectionModel;

			if (e.getSource() == mSBCLibraryMultiSelectModeButton) {
				SelectionModel = (cMultiTreeSelectionModel) mSBCLibraryTree
						.getSelectionModel();
			}
			else if (e.getSource() == mUSBLibraryMultiSelectModeButton) {
				SelectionModel = (cMultiTreeSelectionModel) mUSBLibraryTree
						.getSelectionModel();
			}
			else {
				mTraceManager.TraceError("Unknown Multi Select Button");
				return;
			}

			// The label shows the mode the button will switch to. In multiple mode it reads
			// "Multiple Select" after the toggle, and in single mode "Single Select".
			if (SelectionModel.GetMultipleSelectionEnabled()) {
				((cJButton) e.getSource()).SetText(MULTI_SELECT_MODE_STRINGS[0]);
			}
			else {
				((cJButton) e.getSource()).SetText(MULTI_SELECT_MODE_STRINGS[1]);
			}

			SelectionModel.SetMultipleSelectionEnabled(!SelectionModel.GetMultipleSelectionEnabled());
		}
	}

	/**
	 * Shows the name of the selected library in the name field and enables
	 * renaming when a library is selected
	 */
	public class cTreeSelectionListener implements TreeSelectionListener {

		@Override
		public void valueChanged(TreeSelectionEvent e) {
			cJTree Tree;
			cJKeyboardTextField NameTextField;
			DefaultMutableTreeNode Node;

			if (e.getSource() == mSBCLibraryTree) {
				Tree = mSBCLibraryTree;
				NameTextField = mSBCLibraryName;
			}
			else if (e.getSource() == mUSBLibraryTree) {
				Tree = mUSBLibraryTree;
				NameTextField = mUSBLibraryName;
			}
			else {
				mTraceManager.TraceError("Unknown Tree");
				return;
			}

			Node = (DefaultMutableTreeNode) Tree.getLastSelectedPathComponent();

			if (Node != null) {

				if (Node.getUserObject() instanceof cLibraryTreeNodeUserObject) {
					NameTextField.SetText(((cLibraryTreeNodeUserObject) Node.getUserObject()).GetLibrary()
							.GetName());
					NameTextField.SetEnabled(true);
				}
				else {
					// Branch nodes cannot be renamed, so the field shows a placeholder and is
					// disabled. An empty selection (Node null) leaves the field as it was.
					NameTextField.SetText("Name");
					NameTextField.SetEnabled(false);
				}
			}
		}
	}

	/**
	 * When the libraries change we need to rebuild the matching tree. We want
	 * to try and retain its expansion status if possible
	 */
	public class cLibraryContentsChangeListener implements ChangeListener {

		/**
		 * Libraries have changed so update the tree
		 */
		@Override
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet()) {
				return;
			}

			if (e instanceof cLibraryManager.cLibraryChangedEvent) {
				cJTree Tree = null;
				cLibrary.eLibraryLocation LibraryLocation;
				String RootNodeString = null;

				if (((cLibraryManager.cLibraryChangedEvent) e).mLibraryLocation == cLibrary.eLibraryLocation.LOCAL) {
					Tree = mSBCLibraryTree;
					LibraryLocation = cLibrary.eLibraryLocation.LOCAL;
					RootNodeString = USER_LIBRARIES_ROOT_NODE;
				}
				else if (((cLibraryManager.cLibraryChangedEvent) e).mLibraryLocation == cLibrary.eLibraryLocation.USB) {
					Tree = mUSBLibraryTree;
					LibraryLocation = cLibrary.eLibraryLocation.USB;
					RootNodeString = USB_LIBRARIES_ROOT_NODE;
				}
				else {
					// Failed to find the correct source tree ASSERT
					mTraceManager.TraceError("Unknown Library Chnage Source Event");
					return;
				}

				// Get the nodes in the tree to expand when we rebuild it
				DefaultTreeModel TreeModel = (DefaultTreeModel) Tree.getModel();
				// The expanded paths are captured before setModel replaces the model, because they
				// are taken from the current tree. The new tree is made of new nodes, so paths are
				// matched again by node label.
				Enumeration ExpandedNodePaths = Tree.getExpandedDescendants(new TreePath(TreeModel.getRoot()));

				// Reparse the tree
				Tree.setModel(mLibraryTypeLibraryTreeParser.ParseLibraries(
						(mLiveManager.GetLibraryManager().GetLibraries(LibraryLocation)), RootNodeString));

				// Now that the tree has changed there is no selected library
				EnableChangingLibraryName(LibraryLocation, false);

				// Re-expand the previously expanded nodes if they still exist
				if (ExpandedNodePaths != null) {
					ExpandNewTree(Tree, ExpandedNodePaths);
				}

				// Expand the new library items
				if (mNewNodesWhichNeedExpansion.size() > 0) {
					ExpandNewTree(Tree, mNewNodesWhichNeedExpansion);
				}

				// Cleared after each rebuild, whichever tree changed. An entry not found in this
				// tree is not kept for a later rebuild.
				mNewNodesWhichNeedExpansion.clear();
				
				// Update the memory
				mSBCLibraryAvailableMemoryProgressBar.setValue(100 - (int) mLiveManager.GetLibraryManager()
						.GetLocalLibraryMemoryUsage());
			}
		}
	}

	/**
	 * Handles changing names in surface libraries
	 */
	public class cSBCNameChangedListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet()) {
				return;
			}

			if (!ClaimActivityLock()) {
				return;
			}

			// Uses the node that the selection listener shows in the field. With no selection
			// nothing is renamed. The field is disabled whenever the tree is rebuilt.
			DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode) mSBCLibraryTree
					.getLastSelectedPathComponent();

			if (LocalTreeNode != null && LocalTreeNode.getUserObject() instanceof cLibraryTreeNodeUserObject) {
				cLibrary Library = ((cLibraryTreeNodeUserObject) LocalTreeNode.getUserObject()).GetLibrary();

				switch (mLiveManager.GetLibraryManager().ChangeLibraryName(Library, mSBCLibraryName.getText())) {
				case LIBRARY_NOT_FOUND:
					cUtilityMethods.SendTrace("Library name not changed to \"" + mSBCLibraryName.getText()
							+ "\" as library not found. " + Library.toString(), mTraceManager, false);
					break;

				case NAME_NOT_UNIQUE:
					// On a clash the field is put back to the library's current name, so it never
					// shows a name that was not applied.
					DisplayThisMessage(mNameNotUniqueMessage);
					mSBCLibraryName.SetText(Library.GetName());
					break;
				}
			}

			// Released on every path, because renaming is a single synchronous step with no
			// follow-up dialog that needs the lock.
			ReleaseActivityLock();
		}
	}

	/**
	 * Handles changing names in USB libraries
	 */
	public class cUSBNameChangedListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet()) {
				return;
			}

			if (!ClaimActivityLock()) {
				return;
			}

			// Uses the node that the selection listener shows in the field. With no selection
			// nothing is renamed.
			DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode) mUSBLibraryTree
					.getLastSelectedPathComponent();

			if (LocalTreeNode != null && LocalTreeNode.getUserObject() instanceof cLibraryTreeNodeUserObject) {
				cLibrary Library = ((cLibraryTreeNodeUserObject) LocalTreeNode.getUserObject()).GetLibrary();

				switch (mLiveManager.GetLibraryManager().ChangeLibraryName(Library, mUSBLibraryName.getText())) {
				case LIBRARY_NOT_FOUND:
					cUtilityMethods.SendTrace("Library name not changed to \"" + mUSBLibraryName.getText()
							+ "\" as library not found. " + Library.toString(), mTraceManager, false);
					break;

				case NAME_NOT_UNIQUE:
					DisplayThisMessage(mNameNotUniqueMessage);
					// On a clash the field is put back to the library's current name, so it never
					// shows a name that was not applied.
					mUSBLibraryName.SetText(Library.GetName());
					break;
				}
			}

			ReleaseActivityLock();
		}
	}

	/**
	 * Update the GUI when the USB is put in or removed. Enable the buttons
	 * depending on whether it is plugged in, or not
	 */
	public class cUSBHotplugChangeListener implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet()) {
				return;
			}
			if (e instanceof cUSBHotplugManager.cUSBHotplugChangedEvent) {
				boolean Available = ((cUSBHotplugManager.cUSBHotplugChangedEvent) e).mAvailable;

				// Enable or disable all the copy and move buttons
				mLibraryManipulationCopyToSBCButton.setEnabled(Available);
				mLibraryManipulationCopyToUSBButton.setEnabled(Available);
				mLibraryManipulationMoveToUSBButton.setEnabled(Available);
				mLibraryManipulationMoveToSBCButton.setEnabled(Available);

				// Set the tree title
				mUSBLibraryContentsTitleLabel.SetText((Available ? USB_LIBRARIES_ROOT_NODE
						: USB_LIBRARIES_ROOT_NODE + " - No USB Device Found"));
			}
		}
	}

	/**
	 * Handle the return of a message dialog. Error messages release the
	 * activity lock; confirmation messages are acted on later
	 * 
	 * @metaTag gui.message.listener
	 * @param Message
	 */
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
		if (Message == mOutOfMemoryError) {
			// Dismissing the error ends the batch. The lock held since the memory check failed is
			// released, and the USB is synced if it was written.
			ReleaseActivityLock();

		}
		else if (Message == mConfirmDeleteMessage) {
			// The answer is handled on a later event, after the dialog has finished closing. This
			// lets StartDelete show its own progress message.
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					ConfirmDeleteAction(ReturnFlag);
				}
			});

		}
		else if (Message == mNameNotUniqueMessage) {
			// The rename handler has already released the lock, so there is nothing to release
			// here.
			return;

		}
		else if (Message == mUSBErrorMessage) {
			// Dismissing the error ends the batch. The lock held since the failure is released,
			// and the USB is synced if it was written.
			ReleaseActivityLock();

		}
		else if (Message == mConfirmOverwriteMessage) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					// Deferred so the question dialog has closed before the action resumes. The
					// resumed step then sees no popup and shows the progress message again.
					ConfirmOverwriteAction(ReturnFlag);
				}
			});

		}
		else if (Message == mConfirmOverwriteMultipleMessage) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					ConfirmOverwriteMultipleAction(ReturnFlag);
				}
			});

		}
		else {
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}

	/**
	 * After OK or Cancel on the delete confirmation. OK starts the delete,
	 * Cancel releases the activity lock
	 * 
	 * @param ReturnFlag
	 */
	private void ConfirmDeleteAction(int ReturnFlag) {
		switch (ReturnFlag) {
		// The return flag is the button index: 0 is OK and 1 is Cancel.
		case 0:
			StartDelete();
			break;

		case 1:
			ReleaseActivityLock();
			break;
		}
	}

	/**
	 * Resume the current action later, either on the current library or on the
	 * next one
	 * 
	 * @param SkipAhead
	 *            - True skips the current library, False actions it again
	 */
	private void ResumeCurrentAction(final boolean SkipAhead) {

		switch (mCurrentAction) {
		case COPY:
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					// Skipping goes through the InvokeLater step, which increments mIndex first.
					// Not skipping re-enters the Recursive step at the same index, so the same
					// library is tried again.
					if (SkipAhead) {
						InvokeLaterCopy();
					}
					else {
						RecursiveCopy();
					}
				}
			});
			break;

		case DELETE:
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					if (SkipAhead) {
						InvokeLaterDelete();
					}
					else {
						RecursiveDelete();
					}
				}
			});
			break;

		case MOVE:
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					if (SkipAhead) {
						InvokeLaterMove();
					}
					else {
						RecursiveMove();
					}
				}
			});
			break;

		case NONE:
			break;
		}
	}

	/**
	 * After Yes, No or Cancel on the overwrite confirmation. Yes overwrites
	 * this library, No skips it, Cancel stops the action
	 * 
	 * @param ReturnFlag
	 */
	private void ConfirmOverwriteAction(int ReturnFlag) {
		switch (ReturnFlag) {
		case 0:
			// Flags 0, 1 and 2 are Yes, No and Cancel. Yes retries this library with overwrite, No
			// advances past it, and Cancel ends the batch and releases the lock.
			mOverwriteChoice = eOverwriteChoice.OVERWRITE_ONCE;

			ResumeCurrentAction(false);
			break;

		case 1:
			// The choice is reset to NOT_SET, so any later clash in the batch asks again.
			mOverwriteChoice = eOverwriteChoice.NOT_SET;

			ResumeCurrentAction(true);
			break;

		case 2:
			ReleaseActivityLock();
			break;
		}
	}

	/**
	 * Handles the multiple overwrite dialogue box and sets the overwrite choice
	 * to once, or all. Otherwise it acts just like
	 * ConfirmOverwriteAction(ReturnFlag)
	 * 
	 * @param ReturnFlag
	 */
	private void ConfirmOverwriteMultipleAction(int ReturnFlag) {
		switch (ReturnFlag) {
		case 0:
			mOverwriteChoice = eOverwriteChoice.OVERWRITE_ONCE;

			ResumeCurrentAction(false);
			break;

		case 1:
			// "Yes to All" stays set for the rest of the batch, and StartCopy or StartMove reset
			// it on the next action. Flags 0 to 3 are Yes, Yes to All, No and Cancel.
			mOverwriteChoice = eOverwriteChoice.OVERWRITE_ALL;

			ResumeCurrentAction(false);
			break;

		case 2:
			mOverwriteChoice = eOverwriteChoice.NOT_SET;

			ResumeCurrentAction(true);
			break;

		case 3:
			ReleaseActivityLock();
			break;
		}
	}
}
