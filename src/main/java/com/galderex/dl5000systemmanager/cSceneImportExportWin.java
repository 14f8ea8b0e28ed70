/*
 * Moves scenes between the console's 250-entry scene list and scene show files on a hot-plugged
 * USB device, with the list on the left, a show/scene tree on the right and copy buttons between
 * them. The list is built in logical patch order. The tree is rebuilt from the USB show directory
 * whenever it changes, and each show's scenes are read only when its node is first expanded. A
 * copy button blocks input and starts a SwingWorker. The worker checks the selection, may wait on
 * this object's monitor for an overwrite answer delivered through ActOnMessageReturn, and then
 * drives every archiver-restorer. The ArchiverRestorer*Complete callbacks finish the copy once all
 * of them report complete. mState is set for the length of a copy and stops stage-box add/remove
 * events from changing the archiver-restorer list while one is running.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.SwingWorker;
import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJIconedButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTree;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cMultiListSelectionModel;
import com.galderex.gui.iMultiSelectionModel;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPatchArchiverRestorer;
import com.galderex.ilive.cPatchIntermediateManager;
import com.galderex.ilive.cPatchNameDescriptionArchiverRestorer;
import com.galderex.ilive.cSceneImportExportFilterManager;
import com.galderex.ilive.cSceneImportListCellRenderer;
import com.galderex.ilive.cShowSceneTreeCellRenderer;
import com.galderex.ilive.cShowSceneTreeNodeUserObject;
import com.galderex.ilive.cShowSceneTreeParser;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cTreePatchParserBase;
import com.galderex.ilive.cUSBHotplugManager;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cXMLFileManager;
import com.galderex.ilive.iArchiverRestorer;
import com.galderex.ilive.iArchiverRestorerParent;
import com.galderex.ilive.iPatchNameDescriptionManager;
import com.galderex.ilive.iSceneImportExportWin;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.RowMapper;
import javax.swing.tree.TreePath;

/**
 * A screen-mode window that also acts as parent of its archiver-restorers, so their completion
 * callbacks and the incompatible-show notice come back to this class.
 */
public class cSceneImportExportWin extends cScreenModeWindowBase implements iArchiverRestorerParent, iSceneImportExportWin
{

	/**
	 * Held in a typed field because the base class keeps only the general live manager, and the
	 * patch order, stage box object and image manager are reached through this one.
	 */
	private cDL5000SystemManager mDL5000SystemManager;
	private cPatchIntermediateManager mPatchIntermediateManager;
	private iPatchNameDescriptionManager mPatchNameDescriptionManager;
	/**
	 * Lists show files under the USB directory into a tree model and later appends a single show's
	 * scenes when its node expands.
	 */
	private cShowSceneTreeParser mShowSceneTreeParser;
	
   
	/**
	 * Loaded from SceneImportExportFilter.xml and passed to every patch Archive and Restore call,
	 * so the filter limits what each copy transfers.
	 */
	private cSceneImportExportFilterManager mSceneImportExportFilterManager;
	
	// Components
	private cJLabel mTitleLabel;
	private cJButton mReturnButton;

	private JPanel mTopBarPanel;
	
	private JPanel mScenesPanel;
	private JPanel mSceneManipulationPanel;
	private JPanel mShowsPanel;
	
	private cJLabel mSceneTitleLabel;
	private JList mScenesList;		
	private JScrollPane mSceneListScrollPanel;
	private cJTFTScrollBar mSceneListScrollBar;
	private cJButton mSceneMultiSelectModeButton;
	
	
	private cJLabel mSceneManipulationTitleLabel;
	private cJButton mSceneManipulationCopyToSurfaceButton;
	private cJButton mSceneManipulationCopyToUSBButton;
	private cJIconedButton mSceneManipulationSetupFilterButton;
	/**
	 * The requested enable state for both copy buttons after USB availability is applied;
	 * SetCopyMoveButtonsState reads it again on every selection change.
	 */
	private boolean mEnableCopyMoveButtons;
	
	
	private cJLabel mUSBShowContentsTitleLabel;
	private cJTree mUSBShowTree;
	private JScrollPane mUSBShowTreeScrollPane;
	private cJTFTScrollBar mUSBShowTreeScrollBar;	
	private cJButton mUSBShowExpandNodeButton;	
	private	cJButton mUSBShowCollapseNodeButton;
	private cJButton mUSBShowMultiSelectModeButton;
		
	/**
	 * Set only by the hotplug listener and false until its first event, so the copy buttons stay
	 * disabled until a device is reported.
	 */
	private boolean mUSBAvailable;
	
	// Filter Settings Popup
	private cSceneImportExportFilterWin mSceneImportExportFilterWin;
	private cJTriggeredPopup mFilterPopup;
	
	
	private cMessagePanel mConfirmOverwriteMessage;
	private cMessagePanel mNotEnoughSpaceMessage;
	private cMessagePanel mCopyingUSBMessage;
	private cMessagePanel mToManyShowsInvolvedMessage;
	private cMessagePanel mIncompatiableShowMessage;
	
	private cMessagePanel mPleaseWaitMessage;
	/**
	 * Set when the please-wait message is raised for a lazy show read and cleared when that read
	 * ends; archive completion shows the message again while it is still set.
	 */
	private volatile boolean mPleaseWaitMessageShouldBeShown;
	
	private cListSelectionListener mListSelectionListener;
	private cPatchMetaDataChangeListener mPatchMetaDataChangeListener;
	private cPatchAllocationChangeListener mPatchAllocationChangeListener;
	private cTreeWillExpandListener mTreeWillExpandListener;
	private cUSBHotplugChangeListener mHotplugChangedListener;
	private cUSBHotplugShowTreeListener mHotplugShowTreeListener;
	
	private cPatchOrderChangeListener mPatchOrderChangeListener;
	private cInputStereoStatusChangeListener mInputStereoStatusChangeListener;
	private cMixConfigurationChangeListener mMixConfigurationChangeListener;
	private cInputChannelNameChangeListener mInputChannelNameChangeListener;
	private cMixChannelNameChangeListener mMixChannelNameChangeListener;
	private cRS485ChangeListener mRS485ChangeListener;
	
	private cSlaveStatusChangeListener mSlaveStatusChangeListener;
	
	private cDRUnitFinderListener mUnitFinderListener;
	
	// Archiver objects
	private cPatchNameDescriptionArchiverRestorer mPatchNameDescriptionArchiverRestorer;
	
	/**
	 * One patch archiver-restorer per stage box, one for the main unit, and the name/description
	 * one. Completion is reported only when every entry in this list says it is complete.
	 */
	private ArrayList<iArchiverRestorer> mArchiverRestorers;
	
	/**
	 * Cleared when the overwrite prompt returns flag 1. It is volatile because the answer is
	 * written on the event thread and read by the worker thread after its wait.
	 */
	private volatile boolean mProceedWithCopy;
	/**
	 * The show file's absolute path, mapped to the scene patch numbers picked from that show in
	 * tree order; refilled at the start of each CopyToSBC.
	 */
	private HashMap<String, ArrayList<Integer>> mScenesToBeCopied = new HashMap<String, ArrayList<Integer>>();
	/**
	 * The show file that CopyToUSB archives into. It is kept in a field because
	 * ArchiverRestorerArchiveComplete writes it out later and then clears it.
	 */
	private cXMLFileManager mXMLFileManager;
	
	/**
	 * ARCHIVING is set for a copy to USB, RESTORING for a copy from USB, and IDLE otherwise.
	 * Stage-box changes are applied only in IDLE.
	 */
	private static enum eState
	{
		ARCHIVING,
		RESTORING,
		IDLE
	}
	private eState mState;
	
	/**
	 * Show files whose nodes are open, so a rebuilt tree can reopen them; the list holds no
	 * duplicates.
	 */
	private ArrayList<File> mExpandedTreeBranches = new ArrayList<File>();
	/**
	 * Set under the monitor by ActOnMessageReturn so a worker that has not yet reached wait()
	 * skips it instead of blocking. The worker clears it after each use.
	 */
	private volatile boolean mSkipWait;
	
	/**
	 * The number of scene nodes (not show nodes) selected in the tree, cached on each tree
	 * selection change for the per-row highlight test.
	 */
	private int mNumberOfUBSScenesSelected;
	
	/**
	 * The label of the root node of each tree model; its user object is a plain string, so
	 * selecting the root disables both copy directions.
	 */
	private static final String TREE_ROOT_NODE_STRING = "  ";
	private static final String USB_SHOWS_TREE_PATH = "";
	
	/**
	 * Index 0 is shown while single select is active and index 1 while multiple select is active;
	 * each label names the mode the next press switches to.
	 */
	private final static String[] MULTI_SELECT_MODE_STRINGS = {"Multiple Select", "Single Select"};
	
	/**
	 * The order matters: components must exist before the copy button state, the layout, the
	 * listeners and the security check are applied to them.
	 */
	public cSceneImportExportWin(cDL5000SystemManager DL5000SystemManager)
	{
		super(new GridBagLayout(), DL5000SystemManager);
		mDL5000SystemManager = DL5000SystemManager;
		mPatchIntermediateManager = mDL5000SystemManager.GetPatchIntermediateManager();
		mPatchNameDescriptionManager = mLiveManager.GetPatchNameDescriptionManager();
		mShowSceneTreeParser = new cShowSceneTreeParser(DL5000SystemManager, this, mDL5000SystemManager.GetTraceManager());
		mSceneImportExportFilterManager = new cSceneImportExportFilterManager(DL5000SystemManager, "SceneImportExportFilter.xml");
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		mState = eState.IDLE;
		
		CreateComponents();
		EnableCopyMoveButtons(false); // Don't allow copies until the surface and USB are both populated (initially most likely off)
		LayoutPanelFromCurrentSettings();
		RegisterListeners();
		
		// Applies the filter permission now that the filter button exists.
		RevalidateCurrentSecurityPolicy();
	}
	
	@Override
	public void Destruct()
	{
		UnRegisterListeners();
		
		if (mFilterPopup != null)
			mFilterPopup.Destruct();
		
		if (mSceneListScrollBar != null)
		{
			mSceneListScrollBar.Destruct();
			mSceneListScrollBar = null;
		}
		
		if(mUSBShowTreeScrollBar != null)
		{
			mUSBShowTreeScrollBar.Destruct();
			mUSBShowTreeScrollBar = null;
		}
		
		if (mUSBShowTree != null)
		{
			mUSBShowTree.Destruct();
			mUSBShowTree = null;
		}
		
		
		// Every patch archiver-restorer in the list, including stage boxes added after
		// construction, is unregistered before the list is dropped.
		Iterator <iArchiverRestorer> it = mArchiverRestorers.iterator();
		iArchiverRestorer ArchiverRestorer;
		while (it.hasNext())
		{
			ArchiverRestorer = it.next();
			if (ArchiverRestorer instanceof cPatchArchiverRestorer)
				((cPatchArchiverRestorer)ArchiverRestorer).Unregister();
			
		}
		mArchiverRestorers = null;
		
		
		if (mPatchNameDescriptionArchiverRestorer != null)
		{
			mPatchNameDescriptionArchiverRestorer.Unregister();
			mPatchNameDescriptionArchiverRestorer = null;
		}
		
		if (mSceneImportExportFilterWin != null)
		{
			mSceneImportExportFilterWin.Destruct();
			mSceneImportExportFilterWin = null;
		}

		super.Destruct();
	}
	
	/**
	 * Each listener is kept in a field so UnRegisterListeners can remove the same instance it
	 * added.
	 */
	private void RegisterListeners()
	{
		mPatchMetaDataChangeListener = new cPatchMetaDataChangeListener();
		mPatchAllocationChangeListener = new cPatchAllocationChangeListener();
		mHotplugChangedListener = new cUSBHotplugChangeListener();
		mHotplugShowTreeListener = new cUSBHotplugShowTreeListener();
		mPatchOrderChangeListener = new cPatchOrderChangeListener();
		mMixConfigurationChangeListener = new cMixConfigurationChangeListener();
		mInputChannelNameChangeListener = new cInputChannelNameChangeListener();
		mMixChannelNameChangeListener = new cMixChannelNameChangeListener();
		mRS485ChangeListener = new cRS485ChangeListener();
		mInputStereoStatusChangeListener = new cInputStereoStatusChangeListener();
		mSlaveStatusChangeListener = new cSlaveStatusChangeListener();
		mUnitFinderListener = new cDRUnitFinderListener();
		
		mPatchIntermediateManager.AddPatchAllocationListener(mPatchAllocationChangeListener);
		mPatchNameDescriptionManager.AddPatchMetaDataChangedListener(mPatchMetaDataChangeListener);
		mLiveManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixConfigurationChangeListener);
		
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputChannelNameChangeListener, null);
		mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixChannelNameChangeListener, null);
		mLiveManager.AddInputStereoStatusChangeListener(mInputStereoStatusChangeListener);
		mLiveManager.GetRS485DeviceBrowser().AddRS485ChangeListener(mRS485ChangeListener);
		mLiveManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixConfigurationChangeListener);
		mLiveManager.GetRS485DeviceBrowser().AddRS485NamingChangeListener(mRS485ChangeListener);
		
		mLiveManager.GetUSBHotplugManager().AddUSBHotplugChangedListener(mHotplugChangedListener, true);
		mLiveManager.GetUSBHotplugManager().AddUSBHotplugShowDirListener(mHotplugShowTreeListener, true);
		mLiveManager.GetStageBoxDiscoveryObject().addPatchOrderChangeListener(mPatchOrderChangeListener);
		mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
		
		mLiveManager.GetHostNameResolver().GetDR88UnitFinder().AddUnitFinderChangeListener(mUnitFinderListener, false);
	}
	
	private void UnRegisterListeners()
	{
		mPatchNameDescriptionManager.RemovePatchMetaDataChangedListener(mPatchMetaDataChangeListener);
		mPatchIntermediateManager.RemovePatchAllocationListener(mPatchAllocationChangeListener);
		mLiveManager.GetUSBHotplugManager().RemoveUSBHotplugChangedListener(mHotplugChangedListener);
		mLiveManager.GetUSBHotplugManager().RemoveUSBHotplugShowDirListener(mHotplugShowTreeListener);
		
		mLiveManager.GetRS485DeviceBrowser().RemoveRS485ChangeListener(mRS485ChangeListener);
		mLiveManager.GetRS485DeviceBrowser().RemoveRS485NamingChangeListener(mRS485ChangeListener);
		mLiveManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(mMixConfigurationChangeListener);	
		
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputChannelNameChangeListener, null);
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixChannelNameChangeListener, null);
		
		mLiveManager.RemoveInputStereoStatusChangeListener(mInputStereoStatusChangeListener);
		mLiveManager.GetStageBoxDiscoveryObject().removePatchOrderChangeListener(mPatchOrderChangeListener);
		
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveStatusChangeListener);
		mLiveManager.GetHostNameResolver().GetDR88UnitFinder().RemoveUnitFinderChangeListener(mUnitFinderListener);
	}
	
	/**
	 * Blocking input through the busy status manager covers the whole interface. Re-enabling the
	 * copy buttons still goes through the USB availability and selection rules, so a true argument
	 * need not enable them.
	 */
	private void EnableWindow(boolean Enable)
	{
		if (Enable)
			mLiveManager.GetBusyStatusManager().UnBlockInput();
		else
			mLiveManager.GetBusyStatusManager().BlockInput();
		
		EnableCopyMoveButtons(Enable);
		mReturnButton.setEnabled(Enable);
	}
	
	/**
	 * The filter popup is created before the manipulation panel, because creating the Filter
	 * button calls AssignFilterButtonIcon, which reads the filter window. The scene list is
	 * created before its buttons and the tree, and the listener checks for null where those may
	 * still be missing.
	 */
	private void CreateComponents()
	{
		CreateTopBarPanelComponents();
	
		CreateBackgroundImagePanelLayer();
		
		CreateFilterPopupComponents();
		CreateScenesPanelComponents();
		CreateSceneManipulationPanelComponents();
		CreateShowsPanelComponents();
		
		CreateMessagePanelComponents();
		
		CreateArchiverRestorers();
	}
	
	private void CreateTopBarPanelComponents()
	{
		mTitleLabel =  new cJLabel("USB SCENE TRANSFER", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mLiveManager.GetFontManager());
		mReturnButton = new cJButton("Return", mImageManager.mDL5000ButtonImages.mLargePressActivated, mLiveManager.GetFontManager());

	}

	private void CreateBackgroundImagePanelLayer()
	{
		// Fixed sizes of the three content panels in pixels: scenes 310x508, transfer 160x508,
		// shows 310x508.
		Dimension ScenesContentsPanelSize = new Dimension(310, 508);
		Dimension SceneManipulationPanelSize = new Dimension(160, 508);
		Dimension ShowsPanelSize = new Dimension(310, 508);
		
		
		mTopBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
				
		mScenesPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ScenesContentsPanelSize);
		mSceneManipulationPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SceneManipulationPanelSize);
		mShowsPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ShowsPanelSize);
		
		mTopBarPanel.setLayout(new BoxLayout(mTopBarPanel, BoxLayout.X_AXIS));
		
		
		GridBagConstraints GBConst = new GridBagConstraints();
		
		
		// The outer grid has the title bar across all three columns in row 0. Scenes and shows
		// take columns 0 and 2 over two rows, and the transfer panel sits in column 1, row 1, with
		// 5 pixel side gaps.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(4, 0, 5, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mTopBarPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mScenesPanel, GBConst);
		

		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 5, 0, 5);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mSceneManipulationPanel, GBConst);
		
		GBConst.gridx = 2;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 2;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(mShowsPanel, GBConst);
		
		
	}
	

	private void CreateScenesPanelComponents()
	{
		mSceneTitleLabel = new cJLabel("iLive Scenes", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		
		mScenesList = new JList();	
				
		mSceneListScrollPanel = new JScrollPane(	mScenesList,
										JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
										JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
									);
		
		// The custom selection model is cast to iMultiSelectionModel throughout this class, so
		// replacing it breaks the multi-select toggle and the highlight tests.
		mScenesList.setSelectionModel(new cMultiListSelectionModel());
		mScenesList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// A fixed 27 pixel row height lets the list size rows without asking the renderer about
		// each one.
		mScenesList.setFixedCellHeight(27);
		mScenesList.setCellRenderer(new cSceneImportListCellRenderer(this, mDL5000SystemManager, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE, mDL5000SystemManager.GetImageManager().mListIcons.mTickIcon, mPatchIntermediateManager));
		
		
		mSceneListScrollBar = new cJTFTScrollBar(mAHNet, "Scene Import Export Scene List Scroll Bar", JScrollBar.VERTICAL, mTraceManager);
		AddUserControlListener(mSceneListScrollBar);
		mSceneListScrollPanel.setVerticalScrollBar(mSceneListScrollBar);
		
		// Filled before the selection listener is attached below, so building the model causes no
		// button update.
		PopulatePatchNames();

		mListSelectionListener = new cListSelectionListener();
		mScenesList.addListSelectionListener(mListSelectionListener);
		
		// Preselect the current backend patch if it is valid, otherwise the first scene
		int CurrentBackendPatchId = mPatchIntermediateManager.GetBackendCurrentPatchId();
		// Backend ids 1 to 250 select row id-1, for example id 12 selects index 11. Any other id
		// falls back to the first row. This selection fires the listener while the copy buttons
		// and tree are still null.
		if (CurrentBackendPatchId > 0 && CurrentBackendPatchId <= 250)
			mScenesList.setSelectedIndex(CurrentBackendPatchId-1);
		else
			mScenesList.setSelectedIndex(0);
	  
		// Starts labelled with index 0 because the list begins in single select mode.
		mSceneMultiSelectModeButton = new cJButton(MULTI_SELECT_MODE_STRINGS[0], mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
		mSceneMultiSelectModeButton.addActionListener(new cMutliSelectButtonPressedActionListener());
	}
	
	private void CreateSceneManipulationPanelComponents()
	{	
		mSceneManipulationTitleLabel = new cJLabel("Transfer Scenes", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		
		mSceneManipulationCopyToSurfaceButton = new cJButton("<< Copy To iLive", mImageManager.mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
		mSceneManipulationCopyToSurfaceButton.addActionListener(new cCopyToSBCButtonPressedListener());
		
		mSceneManipulationCopyToUSBButton = new cJButton("Copy To USB>>", mImageManager.mDL5000ButtonImages.mLarge,  mLiveManager.GetFontManager());
		mSceneManipulationCopyToUSBButton.addActionListener(new cCopyToUSBButtonPressedListener());
		
		mSceneManipulationSetupFilterButton = new cJIconedButton("Filter", null, cJIconedButton.eIconAlignment.RIGHT, mImageManager.mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
		AssignFilterButtonIcon();
		mSceneManipulationSetupFilterButton.addActionListener(new cFilterButtonPressedActionListener());
		
		// This is overwritten straight away by the constructor's EnableCopyMoveButtons(false).
		mEnableCopyMoveButtons = true;
	}
	
	private void CreateShowsPanelComponents()
	{
		// The title reflects the hotplug state at creation; later changes come through
		// cUSBHotplugChangeListener.
		if (mLiveManager.GetUSBHotplugManager().GetHotPluggedState())
			mUSBShowContentsTitleLabel = new cJLabel("USB Shows", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		else
			mUSBShowContentsTitleLabel = new cJLabel("USB Shows - No USB Device Found", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		
		
		// Built the same way as in UpdateUSBTree: a fresh string root with one child per show file
		// found in the USB show directory.
		DefaultTreeModel NewTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(TREE_ROOT_NODE_STRING));
		mShowSceneTreeParser.ParseDirectoryForShows(USB_SHOWS_TREE_PATH, 
													new File(mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory()), 
													NewTreeModel);
		
		// Set up the tree
		mUSBShowTree = new cJTree(NewTreeModel, mAHNet, "Scene Import Export USB Show Tree Selection Model", this, mTraceManager);
		// Kept hidden until AboutToShowWindow installs the cell renderer.
		mUSBShowTree.setVisible(false);
		mUSBShowTree.addTreeSelectionListener(new cTreeSelectionListener());
		mUSBShowTree.setRowHeight(25);
   
		
		// Fixed size scroll pane so the box layout manager doesn't shrink it
		mUSBShowTreeScrollPane = new JScrollPane(	mUSBShowTree,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED
		);
		mUSBShowTreeScrollPane.setMaximumSize(new Dimension(265, 410));
		mUSBShowTreeScrollPane.setMinimumSize(new Dimension(265, 410));
		mUSBShowTreeScrollPane.setPreferredSize(new Dimension(265, 410));
	
		
		mUSBShowTreeScrollBar = new cJTFTScrollBar(mAHNet, "Scene Import Export USB Show Scene Scroll Bar", JScrollBar.VERTICAL, mTraceManager);
		AddUserControlListener(mUSBShowTreeScrollBar);
		mUSBShowTreeScrollPane.setVerticalScrollBar(mUSBShowTreeScrollBar);
		
		// Scenes are read on expansion; this listener performs the read and records which shows
		// are open.
		mTreeWillExpandListener = new cTreeWillExpandListener();
		mUSBShowTree.addTreeWillExpandListener(mTreeWillExpandListener);
		
		mUSBShowExpandNodeButton = new cJButton("+", mImageManager.mDL5000ButtonImages.mSmall, mLiveManager.GetFontManager());
		mUSBShowExpandNodeButton.addActionListener(new cExpandButtonPressedListener());
		
		mUSBShowCollapseNodeButton = new cJButton("-", mImageManager.mDL5000ButtonImages.mSmall, mLiveManager.GetFontManager());
		mUSBShowCollapseNodeButton.addActionListener(new cCollapseButtonPressedListener());
		
		// Shares the listener class with the scene list's button; the event source decides which
		// side toggles.
		mUSBShowMultiSelectModeButton = new cJButton(MULTI_SELECT_MODE_STRINGS[0], mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
		mUSBShowMultiSelectModeButton.addActionListener(new cMutliSelectButtonPressedActionListener());
	}
	
	
	
	/**
	 * Installs the tree renderer on first display only, using the tree's visibility as a marker
	 * that this has already happened.
	 */
	@Override
	public void AboutToShowWindow()
	{
		if (!mUSBShowTree.isVisible())
		{
			mUSBShowTree.setCellRenderer(new cShowSceneTreeCellRenderer(this, 
																		mImageManager.mIcons.mUSBIcon, 
																		mImageManager.mListIcons.mBlankIcon,
																		mImageManager.mListIcons.mTickIcon,
																		mImageManager.mListIcons.mRightArrow,
																		mLiveManager.GetFontManager()));
			
			//do this last to give the JTree the right row definitions
			mUSBShowTree.setVisible(true);
		}
		
		super.AboutToShowWindow();
	}

	
	/**
	 * Only the overwrite confirmation has buttons whose answer this class handles. The copying and
	 * please-wait messages have none and are closed by code when the work ends.
	 */
	private void CreateMessagePanelComponents()
	{
		mConfirmOverwriteMessage = new cMessagePanel(this, "Confirm", "Non-Empty Scenes will be Overwritten", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,  cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		mNotEnoughSpaceMessage = new cMessagePanel(this, "Error", "Not Enough Scenes", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON,mLiveManager);
		mCopyingUSBMessage = new cMessagePanel(this, "Copying Scene(s)", "Do Not Remove USB", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON,mLiveManager);
		mToManyShowsInvolvedMessage = new cMessagePanel(this, "Error", "Copying Scenes From Multiple Shows is Not Allowed", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON,mLiveManager);
		mIncompatiableShowMessage = new cMessagePanel(this, "Error", "Incompatible Show Version", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON,mLiveManager);
		mPleaseWaitMessage = new cMessagePanel(this, "Please Wait", "Reading Show File", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON,mLiveManager);
	}
	
	// Create a patch archiver restorer for each stage box and the DL5000, plus one for the patch names and descriptions
	private void CreateArchiverRestorers()
	{
		// Built in order: stage boxes, the main unit, then the name/description restorer. Each
		// gets this window as parent so its completion calls land here.
		mArchiverRestorers = new ArrayList<iArchiverRestorer>();
		
		for (cStageBoxDiscoveryObject StageBoxDiscoveryObject : mLiveManager.GetArrayListStageBoxDiscoveryObjects())
			mArchiverRestorers.add(new cPatchArchiverRestorer(String.format("Scene Import StageBox Patch Acrhiver Restorer Object %02d", StageBoxDiscoveryObject.GetSlaveNumber()), StageBoxDiscoveryObject, "Stage Box Patch Manager", mLiveManager, this));
		
		mArchiverRestorers.add(new cPatchArchiverRestorer("Scene Import DL5000 Patch Archiver Restorer Object", mLiveManager.GetDL5000DiscoveryObject(), "i-Live Patch Manager", mLiveManager, this));
		
		mPatchNameDescriptionArchiverRestorer = new cPatchNameDescriptionArchiverRestorer("Scene Import Export Patch Name Desc Archiver Restorer Object", mLiveManager, this);				
		mArchiverRestorers.add(mPatchNameDescriptionArchiverRestorer);
	}
	
	/**
	 * The filter window is registered as a child window and wrapped in a triggered popup that the
	 * Filter button toggles.
	 */
	private void CreateFilterPopupComponents()
	{
		// Create window
		mSceneImportExportFilterWin = new cSceneImportExportFilterWin(this, mDL5000SystemManager);
		AddChildcWindowBase(mSceneImportExportFilterWin);
		
		// Setup popup
		mFilterPopup = new cJTriggeredPopup(this, mSceneImportExportFilterWin, 215, 60, this, mTraceManager ); 
	}
	
	/**
	 * Called once from the constructor after every component exists.
	 */
	private void LayoutPanelFromCurrentSettings()
	{
		LayoutTopBarPanel();
		
		LayoutScenesPanel();
		
		LayoutSceneManipulationPanel();
		
		LayoutShowsPanel();
	}
	
	private void LayoutTopBarPanel()
	{
		// Clearing first lets the title bar be filled again without duplicate children.
		mTopBarPanel.removeAll();
		mTopBarPanel.add(mTitleLabel);
		mTopBarPanel.add(Box.createHorizontalGlue());
		mTopBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("USB Scene transfer", mDL5000SystemManager));
		mTopBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));	
		mTopBarPanel.add(mReturnButton);
	}
	
	private void LayoutScenesPanel()
	{
		// One constraints object is reused for every add. This works because GridBagLayout stores
		// its own copy of the constraints on each add.
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets.set(2, 2, 3, 2);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mScenesPanel.add(mSceneTitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(10, 20, 10, 20);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		// Weight 1 in both directions gives the list all of the panel's spare space, with 20 pixel
		// side margins.
		mScenesPanel.add(mSceneListScrollPanel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 9, 0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		mScenesPanel.add(mSceneMultiSelectModeButton, GBConst);
	}
	
	private void LayoutSceneManipulationPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(5, 5, 50, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mSceneManipulationPanel.add(mSceneManipulationTitleLabel, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mSceneManipulationPanel.add(mSceneManipulationCopyToSurfaceButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// 70 pixel gaps above and below separate the copy-to-USB button from the copy-to-surface
		// button.
		GBConst.insets = new Insets(70, 0, 70, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mSceneManipulationPanel.add(mSceneManipulationCopyToUSBButton, GBConst);
		
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.PAGE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		// weighty 1 with PAGE_START makes the Filter button's cell take the leftover height, so
		// the buttons above stay packed at the top.
		mSceneManipulationPanel.add(mSceneManipulationSetupFilterButton, GBConst);
	}
	
	private void LayoutShowsPanel()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(5, 5, 10, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		mShowsPanel.add(mUSBShowContentsTitleLabel, GBConst);
		
		// The tree sits above a row of expand, multi select and collapse buttons
		JPanel TreePanel = new JPanel();
		TreePanel.setLayout(new BoxLayout(TreePanel, BoxLayout.Y_AXIS));
		TreePanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		
		// Button row
		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setOpaque(false);
		ButtonPanel.setLayout(new GridBagLayout());
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0;
		ButtonPanel.add(mUSBShowExpandNodeButton, GBConst);
		
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0;
		ButtonPanel.add(mUSBShowMultiSelectModeButton, GBConst);
		
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0;
		ButtonPanel.add(mUSBShowCollapseNodeButton, GBConst);
		
		
		TreePanel.add(mUSBShowTreeScrollPane);
		TreePanel.add(Box.createRigidArea(new Dimension(0, 10)));
		TreePanel.add(ButtonPanel);
		TreePanel.add(Box.createVerticalGlue());
		
		
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		mShowsPanel.add(TreePanel, GBConst);
	}
	

	
	// Fills the scenes list with the patch names in the logical patch order
	private void PopulatePatchNames()
	{
		// turn off the change listener
		mScenesList.removeListSelectionListener(mListSelectionListener);
	
		// Row i takes the 0-based patch index at logical position i and asks for its 1-based
		// metadata. For example, if order[0] is 4, the first row reads "1) " followed by the name
		// of patch 5.
		DefaultListModel ListModel = new DefaultListModel();
		// match the users expectations and list them starting from 1 - there's no scene 0!
		for (int i = 0; i < 250; i++)
		{
			// Note we honour the logical order here - i.e. what the user 
			// sees on iLive rather than the real patch order
			ListModel.addElement(
						(i + 1) + ") " +
						mPatchNameDescriptionManager.GetPatchMetaData(mDL5000SystemManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[i] + 1).mPatchName
						);
		}
		// Note PatchOrderList in StageBoxDiscoveryObject starts 0 to 249
		
		mScenesList.setModel(ListModel);	
		mScenesList.addListSelectionListener(mListSelectionListener);
	}
	
	/**
	 * The selected row is read before the rebuild because the new model starts with no selection.
	 * It is restored later on the event thread, when the listener is attached again, so the
	 * buttons update as well.
	 */
	public void PatchNameChanged()
	{	
		final int CurrentIndex = mScenesList.getSelectedIndex();
		
		// Rebuild the scene names then set back to original selection
		PopulatePatchNames();
	
		SwingUtilities.invokeLater (new Runnable(){
			public void run()
			{
				mScenesList.setSelectedIndex(CurrentIndex);							
			}
		});    	
	}
	
	public cJButton GetReturnButton()
	{
		return mReturnButton;
	}
	
	
	/**
	 * When no USB device is available, any request is turned into false. The result is stored so
	 * later selection changes apply the same limit.
	 */
	private void EnableCopyMoveButtons(boolean Enable)
	{
		if (!mUSBAvailable)
			Enable = false;
		
		mEnableCopyMoveButtons = Enable;
		
		SetCopyMoveButtonsState();
	}
	
	/**
	 * Returns early while the buttons do not exist yet, which happens when the initial list
	 * selection fires during construction.
	 */
	private void SetCopyMoveButtonsState()
	{
		if (mSceneManipulationCopyToSurfaceButton == null || mSceneManipulationCopyToUSBButton == null)
			return;
		
		if (!mEnableCopyMoveButtons)
		{
			mSceneManipulationCopyToSurfaceButton.setEnabled(false);
			mSceneManipulationCopyToUSBButton.setEnabled(false);
			return;
		}
		
		// if either the scene or usb tree selections are cleared - disable both buttons
		if (mScenesList.getSelectedIndex() == -1 ||
			mUSBShowTree.getSelectionPath() == null)
		{
			mSceneManipulationCopyToSurfaceButton.setEnabled(false);
			mSceneManipulationCopyToUSBButton.setEnabled(false);
			return;
		}
		
		boolean EnableCopyToSBC = true;
		boolean EnableCopyToUSB = true;
		
		// Multiple select mode on the destination side disables copying into it
		if (((iMultiSelectionModel)mUSBShowTree.getSelectionModel()).GetMultipleSelectionEnabled())
			EnableCopyToUSB = false;
		if (((iMultiSelectionModel)mScenesList.getSelectionModel()).GetMultipleSelectionEnabled())
			EnableCopyToSBC = false;
		
		// Show nodes disable both directions, a scene with patch number zero disables copying to USB
		TreePath[] TreePaths = mUSBShowTree.getSelectionPaths();
		// getSelectionPaths is non-null here because a selection path was found above.
		for (int i = 0; i < TreePaths.length; i++)	
		{
			if (!(TreePaths[i].getLastPathComponent() instanceof DefaultMutableTreeNode))
				continue;
			
			if (((DefaultMutableTreeNode)TreePaths[i].getLastPathComponent()).getUserObject() instanceof cShowSceneTreeNodeUserObject)
			{
				cShowSceneTreeNodeUserObject ShowSceneTreeNodeUserObject = (cShowSceneTreeNodeUserObject)((DefaultMutableTreeNode)TreePaths[i].getLastPathComponent()).getUserObject();	
				// A scene with patch number 0 can still be copied from, but not chosen as a USB
				// destination.
				if (ShowSceneTreeNodeUserObject.GetPatchNumber() == 0)
				{
					EnableCopyToUSB = false;
				}
				else
				{
					// Any show node in the selection disables both directions and ends the scan.
					// The root's string user object does the same in the else branch.
					if (ShowSceneTreeNodeUserObject.GetShowNode())
					{
						EnableCopyToUSB = false;
						EnableCopyToSBC = false;
						break;
					}
				}
			}
			else
			{
				EnableCopyToUSB = false;
				EnableCopyToSBC = false;
				break;
			}
			
		}
		
		mSceneManipulationCopyToSurfaceButton.setEnabled(EnableCopyToSBC);
		mSceneManipulationCopyToUSBButton.setEnabled(EnableCopyToUSB);
	}
	
	/**
	 * Called from hotplug, slave-status and archive-completion callbacks, so the rebuild is posted
	 * to the event thread and skipped if the window has since been destroyed.
	 */
	private void UpdateUSBTree()
	{
		// Rebuild the tree later on the event dispatch thread
		SwingUtilities.invokeLater(new Runnable(){
			public void run()
			{
				if (HaveWeBeenDestroyedYet())
					return;
				
				DefaultTreeModel NewTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(TREE_ROOT_NODE_STRING));
				mShowSceneTreeParser.ParseDirectoryForShows(USB_SHOWS_TREE_PATH, 
															new File(mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory()), 
															NewTreeModel);
				
				// A new model loses all expansion state, which is why the remembered shows are
				// opened again below.
				mUSBShowTree.setModel(NewTreeModel);
				
				// Re-expand the show nodes that were expanded before
				if (mUSBShowTree.getModel().getRoot() instanceof DefaultMutableTreeNode)
				{
					DefaultMutableTreeNode RootNode = (DefaultMutableTreeNode)mUSBShowTree.getModel().getRoot();
					Enumeration ChildNodes = RootNode.children();
					
					// Only the root's direct children are checked, because show nodes sit directly
					// under the root.
					while (ChildNodes.hasMoreElements())
					{
						DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)ChildNodes.nextElement();
						
						if (ChildNode.getUserObject() instanceof cShowSceneTreeNodeUserObject)
						{
							cShowSceneTreeNodeUserObject ShowSceneTreeNodeUserObject = (cShowSceneTreeNodeUserObject)ChildNode.getUserObject();
							if (ShowSceneTreeNodeUserObject.GetShowNode())
							{
								if (mExpandedTreeBranches.contains(ShowSceneTreeNodeUserObject.GetShow()))
								{
									// expand the one we've already parsed out
									TreePath TreePathToExpandedBranch = new TreePath(((DefaultTreeModel)mUSBShowTree.getModel()).getPathToRoot(ChildNode));
									// Expanding goes through cTreeWillExpandListener, which
									// re-reads that show's scenes into the fresh node and adds the
									// file to the list again only if it is missing.
									mUSBShowTree.expandPath(TreePathToExpandedBranch);	
								}
								
							}
						}
						
					}
				}		
			}
		});
	}
	
	/**
	 * Tells the tree renderer whether a scene node lies in the destination span of a multi-scene
	 * copy from the list. With N list rows selected, that span is the lead tree scene plus the
	 * next N-1 leaves of the same show. For example, with 3 rows selected and scene 10 of a show
	 * as lead, scenes 10, 11 and 12 are highlighted.
	 */
	public boolean GetUSBSceneShouldBeHighlighted(Object TreeNodeBeingDrawn)
	{
		// Only highlight USB scenes when the scenes list is in multiple select mode
		if (!((iMultiSelectionModel)mScenesList.getSelectionModel()).GetMultipleSelectionEnabled() ||
			mUSBShowTree.getSelectionPath() == null)
			return false;
		
		// Highlight the lead selection and the scenes following it, one for each scene selected in the list
		int NumberOfScenesSelected = mScenesList.getSelectedIndices().length;	
		
		TreePath LeadSelectionPath = mUSBShowTree.getSelectionPath();
		// check to see if this is exactly the one we're being asked to draw
		if (LeadSelectionPath.getLastPathComponent() == TreeNodeBeingDrawn)
			return true;
		
		// if it isn't check to see if the lead selection path is a show scene node
		if (LeadSelectionPath.getLastPathComponent() instanceof DefaultMutableTreeNode && 
			((DefaultMutableTreeNode)LeadSelectionPath.getLastPathComponent()).getUserObject() instanceof cShowSceneTreeNodeUserObject)
		{
			cShowSceneTreeNodeUserObject SelectedShowSceneTreeNodeUserObject = (cShowSceneTreeNodeUserObject)((DefaultMutableTreeNode)LeadSelectionPath.getLastPathComponent()).getUserObject();	
			if (!SelectedShowSceneTreeNodeUserObject.GetShowNode())
			{
				// Selection is a scene so walk the following leaves
				DefaultMutableTreeNode NextLeaf = ((DefaultMutableTreeNode)LeadSelectionPath.getLastPathComponent()).getNextLeaf();
				// The loop checks N-1 following leaves. A leaf from another show uses a step but
				// never matches, and running out of leaves ends with false.
				for (int i = 0; i < NumberOfScenesSelected - 1;i++)
				{
					if (NextLeaf == null)
						return false;
					
					// Show membership is compared by reference on the File objects held by the
					// nodes.
					if (((cShowSceneTreeNodeUserObject) NextLeaf.getUserObject()).GetShow() == SelectedShowSceneTreeNodeUserObject.GetShow() && 
							   NextLeaf == TreeNodeBeingDrawn)
						return true;
					
					NextLeaf = NextLeaf.getNextLeaf();
				}
			}
		}
		return false;
	}
	
	/**
	 * When the tree is not in multiple select mode, or it has no scene nodes selected, exactly the
	 * list's own selected rows are highlighted. Otherwise a run of mNumberOfUBSScenesSelected rows
	 * is highlighted from the lowest selected row, for example rows 5, 6 and 7 for three USB
	 * scenes and row 5 selected.
	 */
	public boolean GetSBCSceneShouldBeHighlited(int SceneIndex)
	{
		if (mUSBShowTree == null || mScenesList == null)
			return false;
		
		if (!((iMultiSelectionModel)mUSBShowTree.getSelectionModel()).GetMultipleSelectionEnabled() || mNumberOfUBSScenesSelected == 0)
		{
			// we're not greedy select in the tree - so don't do a greedy select into the patch list
			for (int i = 0; i < mScenesList.getSelectedIndices().length; i++)
				if (SceneIndex == mScenesList.getSelectedIndices()[i])
					return true;
			
			return false;
		}
		
		int LeadSelectedIndex = mScenesList.getSelectedIndex();
		if (LeadSelectedIndex != -1)
		{
			if (SceneIndex >= LeadSelectedIndex &&
				SceneIndex < (LeadSelectedIndex + mNumberOfUBSScenesSelected))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Counts unallocated scenes in a row in logical order, starting with the selected row itself
	 * and stopping at the first allocated one or at the end. Selecting row 247 with the last three
	 * rows free gives 3. With no selection it gives 0.
	 */
	private int GetNumberOfFreeScenesBelowCurrentSelection()
	{		
		int SceneListIndex = mScenesList.getSelectedIndex();
		int NumberOfFreeScenes = 0;
	
		// sanity check against the index
		if (SceneListIndex < 0 || SceneListIndex >= 250)
			return NumberOfFreeScenes;
		
		// iterate until you find an occupied scene or hit the end of ilive
		while( SceneListIndex < 250 &&
			  !mLiveManager.GetPatchIntermediateManager().GetPatchAllocation(mDL5000SystemManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[SceneListIndex]))
		{
			SceneListIndex++;
			NumberOfFreeScenes++;
		}
								
		return NumberOfFreeScenes;
	}
	
	/**
	 * Counts empty scene nodes in a row, starting with the selected node and moving through its
	 * later siblings until the first non-empty one. It needs a tree selection, which the copy
	 * buttons require.
	 */
	private int GetNumberOfFreeUSBScenesBelowCurrentSelection()
	{
		DefaultMutableTreeNode Node = (DefaultMutableTreeNode)mUSBShowTree.getSelectionPath().getLastPathComponent();
		int NumberOfScenesAvailiable = 0;
		
		if (Node.getUserObject() instanceof cShowSceneTreeNodeUserObject)
		{
			while(Node != null && ((cShowSceneTreeNodeUserObject)Node.getUserObject()).GetEmptyScene())
			{
				NumberOfScenesAvailiable++;
				Node = Node.getNextSibling();
			}
		}
		
		return NumberOfScenesAvailiable;
	}
	
	/**
	 * Counts the selected node plus every later sibling, empty or not. For example, the 3rd scene
	 * of a show with 10 scene children gives 8. This is the most scenes a copy to USB can write
	 * from that point.
	 */
	private int GetNumberOfUSBScenesBelowCurrentSelection()
	{
		DefaultMutableTreeNode Node = (DefaultMutableTreeNode)mUSBShowTree.getSelectionPath().getLastPathComponent();
		int NumberOfScenesAvailiable = 0;
		
		if (Node.getUserObject() instanceof cShowSceneTreeNodeUserObject)
		{
			while(Node != null)
			{
				NumberOfScenesAvailiable++;
				Node = Node.getNextSibling();
			}
		}
		
		return NumberOfScenesAvailiable;
	}
	
	public cSceneImportExportFilterManager GetSceneImportExportFilterManager()
	{
		return mSceneImportExportFilterManager;
	}
	
	public void AssignFilterButtonIcon()
	{
		// If Filter is on putup a "Stop" icon to show the user they've not seeing everything
		if (mSceneImportExportFilterWin.GetFilterActive())
			mSceneManipulationSetupFilterButton.SetIcon(mDL5000SystemManager.GetImageManager().mIcons.mStopIcon);
		else
		{
			mSceneManipulationSetupFilterButton.SetIcon(null);
			
		}
	}
	
	/**
	 * Only repaints the list; allocation changes leave the names and their order unchanged.
	 */
	private class cPatchAllocationChangeListener implements ChangeListener
	{
		// Repaint the scenes list to reflect the changed allocations
		public void stateChanged(ChangeEvent e)
		{
			mScenesList.repaint();
		}	
	}
	
	/**
	 * A new patch order moves names between rows, so the whole list is rebuilt and the selected
	 * row restored.
	 */
	private class cPatchOrderChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;
			
			PatchNameChanged();
		}	
	}
	
	private class cPatchMetaDataChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;
			
			PatchNameChanged();
		}	
	}
	
	// The following listeners repopulate the filter trees
	public class cMixConfigurationChangeListener implements ChangeListener
	{
		/**
		 * Repopulation is posted to the event thread, and the destroyed check runs there because
		 * the window may be torn down between posting and running.
		 */
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
           	{
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;
					
					mSceneImportExportFilterWin.RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap.MIX_BUS_CONFIGURATION_CHANGE);
					AssignFilterButtonIcon();
				}
            });
		}	
	}
	
	public class cInputChannelNameChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
          	{
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;
					
					mSceneImportExportFilterWin.RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap.INPUT_CHANNEL_NAME_CHANGE);
				}
         });
		}	
	}
	
	public class cMixChannelNameChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
         	{
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;
					
					mSceneImportExportFilterWin.RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap.MIX_CHANNEL_NAME_CHANGE);
				}
	        });
		}	
	}
	
	private class cDRUnitFinderListener implements ChangeListener
	{
		/**
		 * Unlike the listeners around it, this repopulates on whichever thread delivers the event.
		 */
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;
			
			mSceneImportExportFilterWin.RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap.UNIT_ADDED_REMOVED);
			AssignFilterButtonIcon();
		}	
	}
	
	public class cRS485ChangeListener implements ChangeListener  
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
           	{
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;
					
					mSceneImportExportFilterWin.RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap.RS485_CHANGE);
					AssignFilterButtonIcon();
				}
            });
		}	
	}
	
	public class cInputStereoStatusChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable()
           	{
				public void run()
				{
					if (HaveWeBeenDestroyedYet())
						return;
					
					mSceneImportExportFilterWin.RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap.INPUT_STEREO_STATUS_CHANGE);
					AssignFilterButtonIcon();
				}
            });
		}	
	}
	
	
	private class cListSelectionListener implements ListSelectionListener 
	{
		/**
		 * Both views are repainted because each one's highlighting depends on the other's
		 * selection. The null checks matter during construction, when the list fires before the
		 * tree exists.
		 */
		public void valueChanged(ListSelectionEvent e)
		{
			SetCopyMoveButtonsState();
			
			// Repaint the USB tree with the current selection highlighted if we're doing a greedy select with a single USB Scene
			if (mScenesList != null && mUSBShowTree != null)
				mUSBShowTree.repaint();
			
			if (mUSBShowTree != null && mScenesList != null)
				mScenesList.repaint();
		}
	}
	
	private class cCopyToSBCButtonPressedListener implements ActionListener
	{
		/**
		 * The copy runs on a worker so the event thread stays free to show the overwrite prompt
		 * and deliver its answer. Waiting on the event thread would block the very call that wakes
		 * the worker.
		 */
		public void actionPerformed(ActionEvent e) 
		{
			// Disable the window first off
			EnableWindow(false);
			
			DisplayThisMessage(mCopyingUSBMessage);
			
			cHeavyCopyToSBCThread CopyThread = new cHeavyCopyToSBCThread();
			CopyThread.start();
			
		}
	}
	
	private class cCopyToUSBButtonPressedListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e) 
		{
			// Disable the window first off
			EnableWindow(false);
			
			DisplayThisMessage(mCopyingUSBMessage);
			
			cHeavyCopyToUSBThread CopyThread = new cHeavyCopyToUSBThread();
			CopyThread.start();
			
		}
	}
	
	private class cFilterButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e) 
		{
			mFilterPopup.TogglePopup();
		}
	}
	
	public void CloseFilterWindow()
	{
		mFilterPopup.HidePopup();
	}
	
	/**
	 * The filter popup is closed too whenever the base class hides its popups.
	 */
	@Override
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes)
	{
		super.AboutToHidePopups(DiscardPopupTyes);
		CloseFilterWindow();
	}
	
	public class cTreeSelectionListener implements TreeSelectionListener
	{
		/**
		 * The count is cached before the repaints below, so the list's per-row highlight test
		 * reads the new value without walking the selection for every row.
		 */
		public void valueChanged(TreeSelectionEvent e)
		{
			SetCopyMoveButtonsState();
			
			mNumberOfUBSScenesSelected = GetNumberOfSelectedScenesInUSBTree();
			
		    // Repaint the USB tree with the current selection highlighted
			if (mScenesList != null && mUSBShowTree != null)
				mUSBShowTree.repaint();
			
			// Repaint the patch list with the current selection highlighted if we're doing a greedy select from the USB tree
			if (mUSBShowTree != null && mScenesList != null)
				mScenesList.repaint();
		}
	}
	
	public class cUSBHotplugChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// mUSBAvailable is updated before EnableCopyMoveButtons, because that method reads it.
			// Plugging in a device only permits the buttons; the selection rules still apply.
			if (e instanceof cUSBHotplugManager.cUSBHotplugChangedEvent)
			{
				mUSBAvailable = ((cUSBHotplugManager.cUSBHotplugChangedEvent)e).mAvailable;
				EnableCopyMoveButtons(mUSBAvailable);
				
				if (((cUSBHotplugManager.cUSBHotplugChangedEvent)e).mAvailable)
					mUSBShowContentsTitleLabel.SetText("USB Shows");
				else
					mUSBShowContentsTitleLabel.SetText("USB Shows - No USB Device Found");
			}
		}
	}
	
	public class cUSBHotplugShowTreeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Remembered open shows are cleared before the rebuild, so a newly reported device's
			// tree starts fully collapsed.
			if (e instanceof cUSBHotplugManager.cUSBHotplugChangedEvent)
			{		
				mExpandedTreeBranches.clear();
				
				UpdateUSBTree();
			}
		}
	}
	
	private class cTreeWillExpandListener implements TreeWillExpandListener
	{
		/**
		 * Loads a show's scenes the first time its node opens. A node already marked as expanded
		 * opens without reading the file again.
		 */
		public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
		{	
			
			if (event.getPath().getLastPathComponent() instanceof DefaultMutableTreeNode)
			{
				Object UserObject = ((DefaultMutableTreeNode)event.getPath().getLastPathComponent()).getUserObject();
				if (UserObject instanceof cShowSceneTreeNodeUserObject)
				{
					// Only read in the scenes of nodes that haven't been expanded yet
					if (!((cShowSceneTreeNodeUserObject)UserObject).GetNodeExpanded())
					{
						// Put message up to say we are reading in the files
						mPleaseWaitMessageShouldBeShown = !DisplayThisMessage(mPleaseWaitMessage);
						
						// Read the show later on the event dispatch thread
						SwingUtilities.invokeLater(new Runnable(){
			                    public void run()
			                    {
									
									// We append the scenes to the tree rather than reparsing the root USB directory
									mShowSceneTreeParser.ExpandNodeAndShowScenes((DefaultMutableTreeNode)event.getPath().getLastPathComponent(), 
			        																 (cShowSceneTreeNodeUserObject)UserObject, 
			        																 (DefaultTreeModel)mUSBShowTree.getModel());
			        									
			        				// Store the now expanded node so it can be expanded again when the tree is rebuilt
			        				File ShowFile = ((cShowSceneTreeNodeUserObject)UserObject).GetShow();
			        									        		 
			        				if (!mExpandedTreeBranches.contains(ShowFile))
			        					mExpandedTreeBranches.add(ShowFile);
		
			                    	// Get the tree model to announce the children have changed			 
			                    	((DefaultTreeModel)mUSBShowTree.getModel()).nodeStructureChanged((DefaultMutableTreeNode)event.getPath().getLastPathComponent());
			        				
			        				mPleaseWaitMessageShouldBeShown = false;
			        				
			        				CloseCurrentPopupMessage(mPleaseWaitMessage);	
			                   }
						});
					}
				}
			}
		}

		/**
		 * Forgets the show so a later tree rebuild leaves it closed. Removing a file that is not
		 * in the list does nothing.
		 */
		public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException
		{
			if (event.getPath().getLastPathComponent() instanceof DefaultMutableTreeNode)
			{
				Object UserObject = ((DefaultMutableTreeNode)event.getPath().getLastPathComponent()).getUserObject();
				if (UserObject instanceof cShowSceneTreeNodeUserObject)
				{
					// Forget the collapsed show
					File ShowFile = ((cShowSceneTreeNodeUserObject)UserObject).GetShow();
					mExpandedTreeBranches.remove(ShowFile);
				}
			}
		}
	}
	
	/**
	 * The lowest selected row plus one, for example row index 4 gives 5. With nothing selected it
	 * gives 0.
	 */
	protected int GetCurrentPatchNumber()
	{
		return (mScenesList.getSelectedIndex() + 1);
	}
	
	public class cExpandButtonPressedListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e) 
		{
			TreePath PathToSelectedNode = mUSBShowTree.getSelectionPath();
			mUSBShowTree.expandPath(PathToSelectedNode);
		}
	}
	
	public class cCollapseButtonPressedListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e) 
		{
			TreePath PathToSelectedNode = mUSBShowTree.getSelectionPath();
			mUSBShowTree.collapsePath(PathToSelectedNode);				
		}
	}
	
	/**
	 * Toggling a side clears its selection. If both sides end up in multiple select mode, the
	 * other side is toggled back and cleared, so at most one side is ever in multiple select.
	 */
	public class cMutliSelectButtonPressedActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e) 
		{	
			if (e.getSource() == mSceneMultiSelectModeButton)
			{
				ToggleButtonState(mSceneMultiSelectModeButton, (iMultiSelectionModel)mScenesList.getSelectionModel());
				mScenesList.clearSelection();
				
				// Don't allow both sides to be in multiple select mode at once
				if (((iMultiSelectionModel)mUSBShowTree.getSelectionModel()).GetMultipleSelectionEnabled() && ((iMultiSelectionModel)mScenesList.getSelectionModel()).GetMultipleSelectionEnabled())
				{
					ToggleButtonState(mUSBShowMultiSelectModeButton, (iMultiSelectionModel)mUSBShowTree.getSelectionModel());
					mUSBShowTree.getSelectionModel().clearSelection();
				}
			}
			else
				if (e.getSource() == mUSBShowMultiSelectModeButton)
				{
					ToggleButtonState(mUSBShowMultiSelectModeButton, (iMultiSelectionModel)mUSBShowTree.getSelectionModel());
					mUSBShowTree.clearSelection();
					
					// Don't allow both sides to be in multiple select mode at once
					if (((iMultiSelectionModel)mUSBShowTree.getSelectionModel()).GetMultipleSelectionEnabled() && ((iMultiSelectionModel)mScenesList.getSelectionModel()).GetMultipleSelectionEnabled())
					{
						ToggleButtonState(mSceneMultiSelectModeButton, (iMultiSelectionModel)mScenesList.getSelectionModel());
						mScenesList.getSelectionModel().clearSelection();
					}
				}
		}
		
		/**
		 * The label is set from the state before the toggle. Turning multiple select on shows
		 * "Single Select", and turning it off shows "Multiple Select".
		 */
		private void ToggleButtonState(cJButton Button, iMultiSelectionModel SelectionModel)
		{
			if( SelectionModel.GetMultipleSelectionEnabled())
				Button.SetText(MULTI_SELECT_MODE_STRINGS[0]);
			else
				Button.SetText(MULTI_SELECT_MODE_STRINGS[1]);
			
			SelectionModel.SetMultipleSelectionEnabled(!SelectionModel.GetMultipleSelectionEnabled());	
		}
	}
	
	/** Because we're doing an expensive operation we're using a swing worker thread **/
	private class cHeavyCopyToSBCThread extends SwingWorker
	{
		@Override
		public Object construct() 
		{
			CopyToSBC();
			
			return null;
		}

		@Override
		public void finished()
		{
			return;
		}	
	}
	
	private class cHeavyCopyToUSBThread extends SwingWorker
	{
		@Override
		public Object construct() 
		{
			CopyToUSB();
			
			return null;
		}

		@Override
		public void finished()
		{
			return;
		}	
	}
	
	// Sorts tree paths by their row order in the tree rather than by the values in the tree paths.
	private class cSelectedTreePathComparator implements Comparator<TreePath>
	{
		private RowMapper mTreeRowMapper;
		
		cSelectedTreePathComparator(RowMapper TreeRowMapper)
		{
			mTreeRowMapper = TreeRowMapper;
		}
		
		/**
		 * Each path is looked up alone so that its row can be compared. For example, rows 7 and 3
		 * give 1, so the first path sorts after the second. Any lookup that does not return
		 * exactly one row is traced and treated as equal.
		 */
		public int compare(TreePath TreePath1, TreePath TreePath2)
		{
			TreePath TreePath1Array[] = new TreePath[1];
			TreePath TreePath2Array[] = new TreePath[1];
			TreePath1Array[0] = TreePath1;
			TreePath2Array[0] = TreePath2;
			
			int TreePath1Rows[] = mTreeRowMapper.getRowsForPaths(TreePath1Array);
			int TreePath2Rows[] = mTreeRowMapper.getRowsForPaths(TreePath2Array);
			
			// Each path should map to exactly one row
			if (TreePath1Rows.length == 1 && TreePath2Rows.length == 1)
			{
				if (TreePath1Rows[0] == TreePath2Rows[0])
					return 0;
				
				if (TreePath1Rows[0] > TreePath2Rows[0])
					return 1;
				
				return -1;
			}
			
			mTraceManager.Trace("Incorrect Number Of Tree Paths Retuned");
			 
			return 0;
		}	
	}
	
	/**
	 * Runs on the worker thread. It gathers the selected scenes grouped by show, rejects a
	 * selection that spans several shows or overruns scene 250, asks before overwriting allocated
	 * scenes, and then restores each show's scenes starting at the selected list row.
	 */
	public void CopyToSBC()
	{
		
		// Set before any check, so stage-box changes are refused for the whole copy. Every early
		// exit sets IDLE again.
		mState = eState.RESTORING;
		mScenesToBeCopied.clear();	
		
		TreePath [] CurrentTreePaths = mUSBShowTree.getSelectionPaths();
		// Needs a tree selection; the copy-to-surface button is enabled only when the tree has
		// one.
		ArrayList <TreePath> CurrentTreePathsArrayList = new ArrayList<TreePath>(Arrays.asList(CurrentTreePaths));
		
		// Sort into order on the tree not on the actual value of the tree.
		Collections.sort(CurrentTreePathsArrayList, new cSelectedTreePathComparator(mUSBShowTree.getSelectionModel().getRowMapper()));
				
		if (CurrentTreePathsArrayList.size() > 0)
		{		
			for (TreePath ThisTreePath: CurrentTreePathsArrayList)
			{
				// Cast to DefaultMutable tree node and get user object to check it's a cShowSceneTreeNodeUserObject.
				DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode)ThisTreePath.getLastPathComponent();
				if ( LocalTreeNode.getUserObject() instanceof cShowSceneTreeNodeUserObject )
					RecursivlyDetermineScenesToBeCopied(LocalTreeNode, mScenesToBeCopied);
			}
			
			// The map has one entry per show, so more than one entry means the selection spans
			// several shows.
			if (mScenesToBeCopied.values().size() > 1)
			{
				// Scenes from more than one show can't be copied at once
				mState = eState.IDLE;
				SwingUtilities.invokeLater(new Runnable(){
	                    public void run()
	                    {
	                    	CloseCurrentPopupMessage(mCopyingUSBMessage);
	        				EnableWindow(true);
	        				mLiveManager.GetBusyStatusManager().UnBlockInput();
	        				
	        				DisplayThisMessage(mToManyShowsInvolvedMessage);
	                    }
				});
				return;
			}
			
			
			int NumberOfScenesToBeCopied = 0;	
			
			mProceedWithCopy = true; 
			for (ArrayList<Integer> Scenes: mScenesToBeCopied.values()) 
				NumberOfScenesToBeCopied += Scenes.size();
			
			// For example, with row index 245 (scene 246) selected, 5 scenes fit into 246 to 250,
			// but 6 give 251 and are refused.
			if (mScenesList.getSelectedIndex() + NumberOfScenesToBeCopied > 250)
			{
				// bailout and display not enough space
				mState = eState.IDLE;
				SwingUtilities.invokeLater(new Runnable(){
	                    public void run()
	                    {
	                    	CloseCurrentPopupMessage(mCopyingUSBMessage);
	        				EnableWindow(true);
	        				mLiveManager.GetBusyStatusManager().UnBlockInput();
	        				
	        				DisplayThisMessage(mNotEnoughSpaceMessage);
	                    }
				});
				
				return;
			}
			
	        // More scenes than the free run below the selection means allocated scenes would be
	        // overwritten, so the user is asked first.
	        if (NumberOfScenesToBeCopied > GetNumberOfFreeScenesBelowCurrentSelection())
	        {
	        	// Pause thread until the user has confirmed the overwrite
	        	
	        	SwingUtilities.invokeLater(new Runnable(){
		                    public void run()
		                    {
		                    	
		                    	mLiveManager.GetBusyStatusManager().UnBlockInput();
		                    	CloseCurrentPopupMessage(mCopyingUSBMessage);
		                    	
		                    	DisplayThisMessage(mConfirmOverwriteMessage);
		                    }
		         });
            
	        	// Checking mSkipWait under the same monitor that ActOnMessageReturn uses to set it
	        	// means an answer that arrives before this point is not missed, and the worker
	        	// does not wait for a notify that has already happened.
	        	synchronized (this)
	        	{   
			   		if (!mSkipWait)
					{		
						try
						{
						   wait();
						}
						catch (InterruptedException e)
						{ /* unused */ };
					}
	        	}
			   	// Cleared for the next prompt.
			   	mSkipWait = false;
			   	if (!mProceedWithCopy)
			   		mState = eState.IDLE;
	
	        	if (mProceedWithCopy)
	        	{	
	        		// After a yes, input is blocked again and the copying message returns, because
	        		// both were lifted to show the prompt.
	        		SwingUtilities.invokeLater(new Runnable(){
			                 public void run()
			                 {
			                	mLiveManager.GetBusyStatusManager().BlockInput();
			         			DisplayThisMessage(mCopyingUSBMessage);
			                 }
					});
	        	}
	        	else
	        	{
	        		SwingUtilities.invokeLater(new Runnable(){
		                    public void run()
		                    {	
		                    	EnableWindow(true);
		                    }
					});
	        	}
	        }
	        
	        if (mProceedWithCopy)
	        {
	        	for (String ShowName: mScenesToBeCopied.keySet())
	        	{
	        		// One file manager per show; there is only one here, since several shows were
	        		// rejected above.
	        		cXMLFileManager XMLFileManager = new cXMLFileManager(ShowName, mTraceManager);
	        		
	        		// Get the scenes for this call of the restore command
		        	ArrayList<Integer> ScenesToBeRestored = mScenesToBeCopied.get(ShowName);
		        	
		        	for (iArchiverRestorer ArchiverRestorer : mArchiverRestorers)	
		        		if (ArchiverRestorer instanceof cPatchArchiverRestorer)
		        			((cPatchArchiverRestorer)ArchiverRestorer).Restore(XMLFileManager, ScenesToBeRestored, GetCurrentPatchNumber(), mSceneImportExportFilterManager);
	
		        	// The name/description restore uses the patch order entry at the selected row
		        	// as its destination, as stored, not the 1-based row number.
		        	mPatchNameDescriptionArchiverRestorer.Restore(XMLFileManager, ScenesToBeRestored, mDL5000SystemManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[GetCurrentPatchNumber()-1]);
	        	}
	        }

		}
	}


	/**
	 * A show node adds all of its child scenes, and a scene node adds its own patch number under
	 * its show's absolute path. For example, selecting a show whose children are scenes 1, 2 and 3
	 * gives that path mapped to [1, 2, 3]. Selecting scene 4 of one show and scene 2 of another
	 * gives two keys.
	 */
	private void RecursivlyDetermineScenesToBeCopied(DefaultMutableTreeNode TreeNode, HashMap<String, ArrayList<Integer>> ScenesToBeCopied)
	{
		if (TreeNode.getUserObject() instanceof cShowSceneTreeNodeUserObject)
		{
			if (((cShowSceneTreeNodeUserObject)TreeNode.getUserObject()).GetShowNode())
			{
				// add all the children for each
				for (int i = 0; i < TreeNode.getChildCount(); i++)
				{
					DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)TreeNode.getChildAt(i);
					RecursivlyDetermineScenesToBeCopied(ChildNode, ScenesToBeCopied);
				}
			}
			else
			{
				// A scene node - add it to the list for its show
				cShowSceneTreeNodeUserObject ShowSceneTreeNodeUserObject = (cShowSceneTreeNodeUserObject)TreeNode.getUserObject();
				
				ArrayList<Integer> ScenesArrayList = ScenesToBeCopied.get(ShowSceneTreeNodeUserObject.GetShow().getAbsolutePath());
				
				
				if (ScenesArrayList == null)
				{	
					// If this is the first scene we've come across for this show - add the hash map key
					
					ScenesArrayList = new ArrayList<Integer>();
					ScenesArrayList.add(ShowSceneTreeNodeUserObject.GetPatchNumber());				
					ScenesToBeCopied.put(ShowSceneTreeNodeUserObject.GetShow().getAbsolutePath(), ScenesArrayList);
				}
				else
				{
					// If the array list is already aggregating into that HashMap
					ScenesArrayList.add(ShowSceneTreeNodeUserObject.GetPatchNumber());
				}
				
			}
		}
	}
	
	/**
	 * Runs on the worker thread. It archives the selected list rows into the show of the selected
	 * tree scene, starting at that scene's patch number, after checking room and asking about
	 * overwrites.
	 */
	private void CopyToUSB()
	{
		mState = eState.ARCHIVING;
		
		mProceedWithCopy = true;
		int [] SelectedScenes = mScenesList.getSelectedIndices();
		ArrayList <Integer> ScenesToBeRestored = new ArrayList<Integer>();
		// For selected rows 0 and 1 with patch order [4, 7, ...], ScenesToBeRestored becomes [1,
		// 2] and SceneNamesToBeRestored becomes [5, 8].
		ArrayList <Integer> SceneNamesToBeRestored = new ArrayList<Integer>(); // patch numbers taken from the patch order list
		
		for (int i = 0; i < SelectedScenes.length;i++)
		{
			ScenesToBeRestored.add(SelectedScenes[i] + 1);
			SceneNamesToBeRestored.add(mDL5000SystemManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[SelectedScenes[i]] + 1);
		}
		
		// Refuses the copy when there are more scenes than tree positions from the selected scene
		// to the end of its show.
		if (SelectedScenes.length > GetNumberOfUSBScenesBelowCurrentSelection())
        {
			// Bail here and display not enough space
			mState = eState.IDLE;
        	SwingUtilities.invokeLater(new Runnable(){
                 public void run()
                 {
                	CloseCurrentPopupMessage(mCopyingUSBMessage);
 					EnableWindow(true);
 					mLiveManager.GetBusyStatusManager().UnBlockInput();
 					
 					DisplayThisMessage(mNotEnoughSpaceMessage);
                 }
         });
        	
			return;
        }
		
		// If the length of the selection exceeds the length of the free space below the current selection - prompt the question
		if (SelectedScenes.length > GetNumberOfFreeUSBScenesBelowCurrentSelection())
		{
        	// Pause thread until the user has confirmed the overwrite
        	SwingUtilities.invokeLater(new Runnable(){
	                    public void run()
	                    {
	                    	mLiveManager.GetBusyStatusManager().UnBlockInput();
	                    	CloseCurrentPopupMessage(mCopyingUSBMessage);
	                    	
	                    	DisplayThisMessage(mConfirmOverwriteMessage);
	                    }
	         });
            
        	// Uses the same wait/notify handshake as CopyToSBC, with the same monitor and the same
        	// mSkipWait flag.
        	synchronized (this)
        	{   
		   		if (!mSkipWait)
				{		
					try
					{
					   wait();
					}
					catch (InterruptedException e)
					{};
				}
        	}
		   	mSkipWait = false;
		   	if (!mProceedWithCopy)
		   		mState = eState.IDLE;
		   	
        	if(mProceedWithCopy)
        	{	
        		SwingUtilities.invokeLater(new Runnable(){
	                 public void run()
	                 {
	                	mLiveManager.GetBusyStatusManager().BlockInput();
	         			DisplayThisMessage(mCopyingUSBMessage);
	                 }
			});
        	}
        	else
        	{
        		SwingUtilities.invokeLater(new Runnable(){
	                    public void run()
	                    {	
	                    	EnableWindow(true);
	                    }
			});
        	}
		}
		
		if (mProceedWithCopy)
		{
			// Determine the current tree node selected
			DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode)mUSBShowTree.getSelectionPath().getLastPathComponent();
			if ( LocalTreeNode.getUserObject() instanceof cShowSceneTreeNodeUserObject )
				mXMLFileManager = new cXMLFileManager(((cShowSceneTreeNodeUserObject)LocalTreeNode.getUserObject()).GetShow().getAbsolutePath(), mTraceManager);
			
			for (iArchiverRestorer ArchiverRestorer : mArchiverRestorers)
        		if (ArchiverRestorer instanceof cPatchArchiverRestorer)
	    			((cPatchArchiverRestorer)ArchiverRestorer).Archive(mXMLFileManager,	ScenesToBeRestored, ((cShowSceneTreeNodeUserObject)LocalTreeNode.getUserObject()).GetPatchNumber(), mSceneImportExportFilterManager);
			
			// The name/description archive takes the patch numbers from the order list, while the
			// patch archives take row numbers.
			mPatchNameDescriptionArchiverRestorer.Archive(mXMLFileManager, SceneNamesToBeRestored, ((cShowSceneTreeNodeUserObject)LocalTreeNode.getUserObject()).GetPatchNumber());
		}
	}
	

	/**
	 * Show nodes and non-scene nodes are not counted, so selecting a whole show counts 0.
	 */
	private int GetNumberOfSelectedScenesInUSBTree()
	{
		int NumberOfScenesSelected = 0;
		
		if (mUSBShowTree != null)
		{
			TreePath[] TreePaths = mUSBShowTree.getSelectionPaths();
			if (TreePaths != null)
			{
				for (int i = 0; i < TreePaths.length; i++)	
				{
					DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode)TreePaths[i].getLastPathComponent();
					if (LocalTreeNode.getUserObject() instanceof cShowSceneTreeNodeUserObject)
					{
						cShowSceneTreeNodeUserObject ShowSceneTreeNodeUserObject = (cShowSceneTreeNodeUserObject) LocalTreeNode.getUserObject();
						if (ShowSceneTreeNodeUserObject.GetShowNode() == false)
							NumberOfScenesSelected++;
					}
				}
			}
		}
		
		return NumberOfScenesSelected;
	}
	
	
	/**
	 * Only the overwrite confirmation is handled here; every other message goes to the base class.
	 */
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{			
		
		if (Message == mConfirmOverwriteMessage)
		{
			// A return flag of 1 stops the pending copy. Any other flag lets it go ahead.
			if( ReturnFlag == 1)
				mProceedWithCopy = false;
			
			// mSkipWait is set and notify() called while holding the monitor the worker waits on,
			// so the worker wakes or skips its wait.
			synchronized (this)
			{
				mSkipWait = true;
				notify();
			}
		}
		else
			super.ActOnMessageReturn(Message, ReturnFlag);
			
	}
	
	/**
	 * Clears every flag so the next copy's all-complete check starts from scratch.
	 */
	private void ResetArchiverRestorerCompleteFlags()
	{
		for (iArchiverRestorer ArchiverRestorer : mArchiverRestorers)
			ArchiverRestorer.SetComplete(false);
	}
	
	/**
	 * Each archiver-restorer calls this when its part is done. Only the call that finds every part
	 * complete writes the show file, so the file is written once per copy.
	 */
	public void ArchiverRestorerArchiveComplete()
	{
		boolean AllComplete = true;
	
		
		for (iArchiverRestorer ArchiverRestorer : mArchiverRestorers)
			AllComplete &= ArchiverRestorer.GetComplete();
		
		if (AllComplete)
		{
			mXMLFileManager.OutputFile(true);  
			mXMLFileManager = null;  // null out the file manager so we throw an exception if we try to output it again.
			
			// Sync and remount the USB device so the written files show up
			if (cDefines.ARE_WE_EXECUTING_ON_SBC)
			{
				cUtilityMethods.SyncUSB(mTraceManager);
				cUtilityMethods.RemountUSB(mTraceManager);
			}
			// Back to IDLE before the tree rebuild, so stage-box changes are accepted again.
			mState = eState.IDLE;
			
			ResetArchiverRestorerCompleteFlags();

			UpdateUSBTree();	
			
		     SwingUtilities.invokeLater(new Runnable(){
	                    public void run()
	                    {
	                    	CloseCurrentPopupMessage(mCopyingUSBMessage);
	                		EnableWindow(true);
	                		// The please-wait message is shown again if a lazy show read is still
	                		// running, since the copy ended while that read was pending.
	                		if (mPleaseWaitMessageShouldBeShown)
	                			DisplayThisMessage(mPleaseWaitMessage);
	        				
	                    }
		                
		            });
		}	
	}
	
	/**
	 * The reporting restorer is not used; every call runs the same all-complete check.
	 */
	public  void ArchiverRestorerRestoreComplete(iArchiverRestorer ArchiverRestorer)
	{
		ArchiverRestorerRestoreComplete();
	}
	
	/**
	 * Mirrors archive completion without writing a file. The message is closed and the window
	 * enabled directly on the calling thread.
	 */
	public void ArchiverRestorerRestoreComplete()
	{
		boolean AllComplete = true;
		
		for (iArchiverRestorer ArchiverRestorer : mArchiverRestorers)
			AllComplete &= ArchiverRestorer.GetComplete();
		
		if (AllComplete)
		{
			mState = eState.IDLE;
			
			ResetArchiverRestorerCompleteFlags();
			
			CloseCurrentPopupMessage(mCopyingUSBMessage);
			EnableWindow(true);
		}
	}

	/** Shows the incompatible show version message */
	public void DisplayIncompatiableShowMessage()
	{
		DisplayThisMessage(mIncompatiableShowMessage);
	}
	
	/**
	 * Called from the constructor once the filter button exists; the null check guards any call
	 * made before that.
	 */
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		if (mSceneManipulationSetupFilterButton != null)
			GetUserPermission(mSceneManipulationSetupFilterButton, cUserProfile.eUserPermission.SCENE_IMPORT_EXPORT_FILTER);
	}
	
	/** Adds or removes the archiver restorer for a stage box when it is added or removed,
	 * unless a scene export or import is in progress.
	 **/
	private class cSlaveStatusChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			if (HaveWeBeenDestroyedYet())
				return;
			
			if (mState == eState.IDLE)
			{
				// Assumes every event from this source is a slave status event.
				cSlaveStatusChangeEvent Event = (cSlaveStatusChangeEvent) e;
				
				if (Event.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
				{
					
					// Create and register a restorer for the newly found StageBox Archiver
					mArchiverRestorers.add(new cPatchArchiverRestorer(String.format("Scene Import StageBox Patch Acrhiver Restorer Object %02d", Event.GetStageBoxDiscoveryObject().GetSlaveNumber()), Event.GetStageBoxDiscoveryObject(), "Stage Box Patch Manager", mLiveManager, cSceneImportExportWin.this));
					
				}
				else
				{

					// Remove the registered restorer for the removed StageBox Archiver
					Iterator<iArchiverRestorer> It = mArchiverRestorers.iterator();		
					iArchiverRestorer ArchiverRestorer;
					
					// Removal goes through the iterator, so the list can shrink during the walk.
					// Each matching restorer is unregistered before it is removed.
					while (It.hasNext())
					{
						ArchiverRestorer = It.next();
						if (ArchiverRestorer instanceof cPatchArchiverRestorer)
						{
							if (((cPatchArchiverRestorer)ArchiverRestorer).GetUnitDiscoveryObjectBase().equals(Event.GetStageBoxDiscoveryObject()))
							{
								((cPatchArchiverRestorer)ArchiverRestorer).Unregister();
								It.remove();
							}
						}	
						
					}		
				}
				// The tree and scene names are rebuilt because the set of units has changed.
				UpdateUSBTree();
				PopulatePatchNames();
			}
			else
			{
				if (mState == eState.ARCHIVING)
					mTraceManager.TraceError("Slave status change during scene export");


				else if (mState == eState.RESTORING)
					mTraceManager.TraceError("Slave status change durin scene import");
			}
			

		}
		

	}
}
