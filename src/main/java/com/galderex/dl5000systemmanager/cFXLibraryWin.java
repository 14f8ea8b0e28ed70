/*
 * Builds a window for storing and recalling FX libraries of one library type: a latching switch
 * opens two triggered popups, one with source and action buttons and one with a class-type list
 * beside a library list. Libraries come from the library manager for three locations (factory,
 * local, USB) and are cached as one sorted bucket per FX class type; the shown bucket is chosen by
 * the current list state and the selected type index. Recall, Store New and Overwrite act on the
 * single target object name that ChangeUnit builds, and they stay inert until ChangeUnit has been
 * called. Library-change notifications rebuild the local and USB caches on the Swing event thread
 * and then restore a selection by name. A remembered selection per location and type index lets
 * the user switch sources or types and return to the same entry.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJIconedToggleButton;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cMouseRedirector;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cLibrary;
import com.galderex.ilive.cLibraryManager;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.fxunits.iFXControlUnitParent;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Acts as popup parent for its own triggered popups and message panels, so popup hiding and
 * message answers come back through AboutToHidePopups and ActOnMessageReturn.
 */
public class cFXLibraryWin extends cDL5000WindowBase
{
	// We only allow one popup to be on the screen at a time, 
	// and we keep track of it by the following states 
    protected enum eLibraryPopupState
    {
        HIDDEN,			// Meaning that this popup hasn't been requested to be displayed
        HIDDEN_AND_SHOULD_REDISPLAY,	// Meaning that this popup would have been displayed, if not for another popup
        DISPLAYING,		// Meaning that this popup IS on the screen
    }
       

    /**
     * Picks which cache fills the library list: FACTORY reads the FACTORY location, SBC reads
     * LOCAL, USB reads USB. ResetEnabledStatus never enables Overwrite while FACTORY is shown.
     */
    private enum eLibraryListState
    {
        FACTORY,
        SBC,
        USB
    }

	/**
	 * Changed only through SetCurrentLibraryPopupState, which shows or hides both popups and the
	 * switch to match.
	 */
	private eLibraryPopupState mCurrentPopupState = eLibraryPopupState.HIDDEN;

    /**
     * Starts at FACTORY, so the constructor's SetCurrentLibraryList call takes the inner default
     * branch and saves no previous selection.
     */
    private eLibraryListState mCurrentListState = eLibraryListState.FACTORY;

    /**
     * Remembered selection per location, indexed by FX class type index, so each array has one
     * slot per eFXClassType value. A null slot makes SelectLibraryByName fall back to the first
     * row.
     */
    private cLibrary[] mSelectedFXFactoryLibrarys = new cLibrary[cProgramType.eFXClassType.values().length];
	private cLibrary[] mSelectedFXSBCLibrarys = new cLibrary[cProgramType.eFXClassType.values().length];
	private cLibrary[] mSelectedFXUSBLibrarys = new cLibrary[cProgramType.eFXClassType.values().length];

    /**
     * Each outer vector holds one inner vector per class type, filled by SortLibrariesIntoVectors.
     * The factory cache is loaded only in the constructor, while the other two are rebuilt on
     * every library change.
     */
    private Vector<Vector<cLibrary>> mFactoryLibraries;
    private Vector<Vector<cLibrary>> mSBCLibraries;
    private Vector<Vector<cLibrary>> mUSBLibraries;

	/**
	 * Name of a library just stored or overwritten; RefreshLibraryLists reads it once, selects
	 * that library and clears it. Being volatile, a write here is visible to whichever thread next
	 * reads it.
	 */
	private volatile String mSelectThisLibraryByName;

    private iFXControlUnitParent mFXControlUnitParent;

    private cDL5000ButtonImages mSMButtonImages;
    private cSwitchImages mSwitchImages;
    private cIcons mIcons;

    private cFontManager mFontManager;
	private cLibraryManager mLibraryManager;
	/**
	 * Used as the filter for every GetLibraries call, as the type of newly created libraries, and
	 * in the error message titles.
	 */
	private final String mLibraryType;

    /**
     * Zero-based unit index; ChangeUnit shows it one-based in the target name.
     */
    private int mCurrentFXUnit;
    /**
     * Null until ChangeUnit runs; while null every action returns early and Recall and Overwrite
     * stay disabled.
     */
    private Vector<String> mLeftTargetObjectNames;
	/**
	 * Passed with the target names to both the add and the update calls on the library manager.
	 */
	private Vector<cPatchFlags> mPatchFlags;


    private final cJPanelImageBorder mJPanelImageBorder;

    private JPanel mRootPanel;
	private cOnOffSwitch mDisplayLibrariesButton;
	private cJButton mStoreNewButton;
	private cJKeyboardTextField mAddLibraryNameTextField;
	/**
	 * The fixed message panels are built once, so ActOnMessageReturn can match an answer by
	 * reference; the overwrite confirmation is instead rebuilt for each library.
	 */
	private cMessagePanel mRecallLibraryError;
	private cMessagePanel mOverwriteLibraryError;
	private cMessagePanel mOverwriteLibraryConfirmation;
	private cMessagePanel mStoreNewLibraryNoNameError;
	private cMessagePanel mOutOfMemoryError;
	/**
	 * Kept so Destruct can unregister exactly the listener that InstallListeners registered.
	 */
	private cLibrarysChangedListener mLibrarysChangedListener;

    private JPanel mFXLibraryControlsPanel;
	private cJButton mRecallButton;
	private cJButton mOverwriteButton;
    private cJIconedToggleButton mFactoryButton;
	private cJIconedToggleButton mSBCButton;
	private cJIconedToggleButton mUSBButton;
    /**
     * Shown and hidden together with the lists popup; neither is ever shown alone.
     */
    private cJTriggeredPopup mFXLibraryControlsTriggeredPopup;

    private cJListBox mFXTypeListBox;
    private cJScrollPane mFXTypeListScrollPane;
	private cJTFTScrollBar mFXTypeListPaneVerticalTFTScrollBar;
	private cJListBox mFXLibraryListBox;
    private cJScrollPane mFXLibraryListScrollPane;
	private cJTFTScrollBar mFXLibraryListPaneVerticalTFTScrollBar;
    private JPanel mFXLibraryListsPanel;
    private cJTriggeredPopup mFXLibraryListsTriggeredPopup;

	/**
	 * The order of steps matters: the image border must exist before CreateRootPanelComponents
	 * reads its preferred size, the caches must be sorted before SetCurrentLibraryList reads them,
	 * and components must exist before listeners are attached and layouts run.
	 */
	public cFXLibraryWin
	(
        cDL5000WindowBase Parent,
        iFXControlUnitParent FXControlUnitParent,
		String LibraryType,
		Vector<cPatchFlags> PatchFlags, 
        Dimension PanelSize,
        iLiveManager LiveManager
    )
	{
		super(Parent, new GridBagLayout(), LiveManager);

        mFXControlUnitParent = FXControlUnitParent;

        mLibraryType = LibraryType;
		mPatchFlags = PatchFlags;

        mSMButtonImages = mImageManager.mDL5000ButtonImages;
        mSwitchImages = mImageManager.mSwitchImages;
        mIcons = mImageManager.mIcons;

        mFontManager = mLiveManager.GetFontManager();

		mLibraryManager = mLiveManager.GetLibraryManager();

		// Setup error messages
		mRecallLibraryError = new cMessagePanel
		(
            mParentDL5000WindowBase, 
			"Recall " + mLibraryType + " Library Error",
			"Please select a Library to be recalled.",
			cMessagePanel.eMessageType.OK_MESSAGE, 
			cMessagePanel.eMessageIcon.ERROR_ICON, 
            mLiveManager
		);
		mOverwriteLibraryError = new cMessagePanel
		(
            mParentDL5000WindowBase, 
			"Overwrite " + mLibraryType + " Library Error",
			"Please select a Library to be overwriten.",
			cMessagePanel.eMessageType.OK_MESSAGE, 
			cMessagePanel.eMessageIcon.ERROR_ICON, 
            mLiveManager
		);
		mStoreNewLibraryNoNameError = new cMessagePanel
		(
            mParentDL5000WindowBase, 
			"Store New " + mLibraryType + " Library Error",
			"Please provide a Name.",
			cMessagePanel.eMessageType.OK_MESSAGE, 
			cMessagePanel.eMessageIcon.ERROR_ICON, 
            mLiveManager
		);
		mOutOfMemoryError = new cMessagePanel
		(
            mParentDL5000WindowBase,
			"Memory Error",
			"Out of Library Memory",
			cMessagePanel.eMessageType.OK_MESSAGE, 
			cMessagePanel.eMessageIcon.ERROR_ICON, 
            mLiveManager
		);

        // Initialize GUI
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        // Uses the same size for actual, minimum, maximum and preferred, so the layout cannot
        // stretch or shrink this window.
        SetRigidSize(PanelSize);

        // Setup Panel for this 
        mJPanelImageBorder  = new cJPanelImageBorder
		(
			new GridBagLayout(),
			mBorderRepository.mDarkGreyPanelBorder,
			cIdentity.DEFAULT_BACKGROUND_COLOR,
			cIdentity.DARK_GREY_PANEL_INNER_COLOR, 
			PanelSize
		);
        add(mJPanelImageBorder, new GridBagConstraints());

		// Sort the lists of libraries 
		mFactoryLibraries = SortLibrariesIntoVectors(ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.FACTORY, mLibraryType)));
		mSBCLibraries = SortLibrariesIntoVectors(ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.LOCAL, mLibraryType)));
		mUSBLibraries = SortLibrariesIntoVectors(ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.USB, mLibraryType)));

        // Setup components for root panel
        CreateRootPanelComponents();
        // Runs after CreateRootPanelComponents because it attaches listeners to the list boxes and
        // buttons created there.
        InstallListeners();

        // Populate components for root panel
        SetCurrentLibraryList(mCurrentListState);

        // Layout components in the root panel
        LayoutRootPanel();
        LayoutLibraryControlsPanel();
        LayoutLibraryListsPanel();

        LayoutJPanelImageBorder();
	}

    /**
     * Retargets Recall, Store New and Overwrite at one FX unit, then updates the buttons, since a
     * null target list is what kept them disabled.
     */
    public void ChangeUnit(int FXUnit)
    {
        mCurrentFXUnit = FXUnit;
        // The host name is joined to a two-digit one-based unit number: FXUnit 0 gives host name
        // plus "FX Manager 01", and FXUnit 11 gives "FX Manager 12".
        String TargetObjectName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format("FX Manager %02d", (mCurrentFXUnit + 1));
        Vector<String> LeftTargetObjectNames = new Vector<String>(1); 
        LeftTargetObjectNames.add(TargetObjectName);
        // The new vector is built fully before it replaces the field, so no reader ever sees it
        // empty or half filled.
        mLeftTargetObjectNames = LeftTargetObjectNames;

        ResetEnabledStatus();
    }

	/**
	 * Hides the popups first because the hide path calls the switch, the popups and the controller
	 * disconnect, all of which are destroyed or nulled below. After that it unregisters and drops
	 * the library manager, so any queued RefreshLibraryLists returns early.
	 */
	public void Destruct()
	{
		SetCurrentLibraryPopupState(eLibraryPopupState.HIDDEN);

		if (mLibraryManager != null && mLibrarysChangedListener != null )
		{
			mLibraryManager.RemoveLibrariesChangedListener(mLibrarysChangedListener);
		}
		mLibrarysChangedListener = null;
		// RefreshLibraryLists checks this field for null and stops, so nulling it here turns later
		// refreshes into no-ops.
		mLibraryManager = null;

		if (mDisplayLibrariesButton != null)
		{
			mDisplayLibrariesButton.Destruct();
			mDisplayLibrariesButton = null;
		}
		
		if (mFXTypeListBox != null)
		{
			mFXTypeListBox.Destruct();
			mFXTypeListBox = null;
		}
		if (mFXTypeListPaneVerticalTFTScrollBar != null)
		{
			mFXTypeListPaneVerticalTFTScrollBar.Destruct();
			mFXTypeListPaneVerticalTFTScrollBar = null;
		}

		if (mFXLibraryListBox != null)
		{
			mFXLibraryListBox.Destruct();
			mFXLibraryListBox = null;
		}
		if (mFXLibraryListPaneVerticalTFTScrollBar != null)
		{
			mFXLibraryListPaneVerticalTFTScrollBar.Destruct();
			mFXLibraryListPaneVerticalTFTScrollBar = null;
		}


		// The triggered popups are destructed but their fields are kept, unlike the controls
		// above.
		if (mFXLibraryControlsTriggeredPopup != null)
		{
			mFXLibraryControlsTriggeredPopup.Destruct();
		}

		if (mFXLibraryListsTriggeredPopup != null)
		{
			mFXLibraryListsTriggeredPopup.Destruct();
		}

		super.Destruct();
	}
       
	public void SetRigidSize(int Width, int Height)
	{
		SetRigidSize(new Dimension(Width, Height));
	}

    public void SetRigidSize(Dimension size) 
	{
        setSize(size);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);   
	}

    /**
     * Buckets libraries by class type index and keeps the order of the source within each bucket,
     * so an already sorted input gives sorted buckets. For example, [A(type 2), B(type 0), C(type
     * 2)] gives bucket 0 = [B] and bucket 2 = [A, C]. An empty source still yields one empty
     * bucket per type.
     */
    private Vector<Vector<cLibrary>> SortLibrariesIntoVectors(Vector<cLibrary> SorceLibraries)
	{
        Vector<Vector<cLibrary>> SortedLibraries = new Vector<Vector<cLibrary>>(cProgramType.eFXClassType.values().length);

		// Create a Vector of Vector for each FXClassType
        for (int i = 0; i < cProgramType.eFXClassType.values().length; i++)
		{
            // Every bucket is created up front because elementAt on an index that does not exist
            // yet would throw.
            SortedLibraries.add(new Vector<cLibrary>());
		}

		// Put each Library in the Vector of Vector's fx class type
		ListIterator Iterator = SorceLibraries.listIterator();
		while (Iterator.hasNext())
		{
			cLibrary library = (cLibrary)Iterator.next();
            SortedLibraries.elementAt(ciLiveUtilityMethods.FindFXClassTypeIndexFromLibrary(library)).addElement(library);
		}

		return SortedLibraries;
	}

    /**
     * All popup sizes come from the image border's preferred size. With a border of 100x80, the
     * controls panel is 101x270 and the lists panel is 2*101+32 = 234 wide by 270+2+80+4 = 356
     * high. The type list is 105x356 and the library list takes the remaining 129x356.
     */
    private void CreateRootPanelComponents()
    {
		Dimension FXLibraryControlsSize = new Dimension(mJPanelImageBorder.getPreferredSize().width + 1, 270);
		Dimension FXLibraryListsSize = new Dimension((FXLibraryControlsSize.width * 2) + 32, FXLibraryControlsSize.height + 2 + mJPanelImageBorder.getPreferredSize().height + 4);
        Dimension FXTypeListSize = new Dimension(FXLibraryControlsSize.width + 4, FXLibraryListsSize.height);
		Dimension FXLibraryListSize = new Dimension(FXLibraryListsSize.width - FXTypeListSize.width, FXLibraryListsSize.height);

		int ControlsRelativeXLoc = 0;
		// Negative offsets place both popups above their anchor. With the 270-high controls panel,
		// both sit 276 pixels up, and the lists popup is shifted right by the controls width plus
		// 4.
		int ControlsRelativeYLoc = -FXLibraryControlsSize.height - 6;
		int ListsRelativeXLoc = FXLibraryControlsSize.width + 4;
		int ListsRelativeYLoc = -FXLibraryControlsSize.height - 6;


        mRootPanel = new JPanel();
        mRootPanel.setLayout(new GridBagLayout());
        mRootPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		mDisplayLibrariesButton = new cOnOffSwitch(mAHNet, "FX Display Libraries", mSwitchImages.mGreenMediumOnLatchingSwitch, "Exit Library", "Library", mFontManager, mTraceManager);
		// Starts OFF to match the initial HIDDEN popup state.
		mDisplayLibrariesButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
		mDisplayLibrariesButton.addMouseListener(new cLibrarysListener());

        mStoreNewButton = new cJButton("Store New", mSMButtonImages.mMediumLarge, mFontManager);

		// create a text field for entering the name of the new library entry
		mAddLibraryNameTextField = new cJKeyboardTextField(mParentDL5000WindowBase, new cQuickMenuStringKeyboard(mParentDL5000WindowBase, "User Library", false, false, cQuickMenuStringXMLKeys.eQuickStringType.LIBRARY_FX_NAME, (cDL5000SystemManager)mLiveManager), "", 18, cIdentity.TEXT_FIELD_SMALL_LEFT_ALIGNMENT_STYLE, mFontManager);
		// Pressing Enter in the name field triggers PerformAdd through cAddLibraryListener; the
		// Store New button only opens the keyboard.
		mAddLibraryNameTextField.AddEnterPressedListener(new cAddLibraryListener());

        mRecallButton = new cJButton("Recall", mSMButtonImages.mMediumLarge, mFontManager);
		mOverwriteButton = new cJButton("Overwrite", mSMButtonImages.mMediumLarge, mFontManager);
		// Both start disabled; only ResetEnabledStatus enables them, once a target exists and a
		// library is selected.
		mRecallButton.setEnabled(false);
        mOverwriteButton.setEnabled(false);

        JPanel BackgroundPanel = new JPanel(new GridBagLayout());
        BackgroundPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		JPanel BackgrounBorderPanel = new JPanel(new BorderLayout());
        BackgrounBorderPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        BackgrounBorderPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        mFXLibraryControlsPanel = new JPanel(new GridBagLayout());
        mFXLibraryControlsPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mFXLibraryControlsPanel.setPreferredSize(FXLibraryControlsSize);
        mFXLibraryControlsPanel.setMaximumSize(FXLibraryControlsSize);
        mFXLibraryControlsPanel.setMinimumSize(FXLibraryControlsSize);
        BackgrounBorderPanel.add(mFXLibraryControlsPanel, BorderLayout.CENTER);

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        BackgroundPanel.add(BackgrounBorderPanel, GBConst);
		BackgroundPanel.add(new cMouseRedirector(BackgroundPanel, mTraceManager),GBConst);

        // This window is passed as the popup parent, so the popup manager calls back into
        // AboutToHidePopups here.
        mFXLibraryControlsTriggeredPopup = new cJTriggeredPopup
		(
            mParentDL5000WindowBase,
            BackgroundPanel, 
			ControlsRelativeXLoc,
			ControlsRelativeYLoc,
            this,
			mTraceManager
        );

		mFXTypeListBox  = new cJListBox
		(
			cProgramType.eFXClassType.values(), 
			mAHNet,
			"FX Type List",
			mFontManager,
			mTraceManager, 
			new cJFXClassTypeCellRenderer(mImageManager.mIcons.mBlackLeftArrowIcon,
            mFontManager)
		);
		mFXTypeListBox.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// Setting index 0 before any listener or list fill guarantees that SetCurrentLibraryList
		// reads a valid type index for its array and bucket lookups.
		mFXTypeListBox.SetSelectedIndex(0);
		AddUserControlListener(mFXTypeListBox);
		// Create the scroll pane and add the list to it.
	    mFXTypeListScrollPane = new cJScrollPane(mFXTypeListBox, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		mFXTypeListScrollPane.SetVerticalScrollBarLeft();
		mFXTypeListScrollPane.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mFXTypeListScrollPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		mFXTypeListPaneVerticalTFTScrollBar = new cJTFTScrollBar(mAHNet, "FX Type List Vertical Scroll Bar", JScrollBar.VERTICAL, mTraceManager);
		AddUserControlListener(mFXTypeListPaneVerticalTFTScrollBar);
		mFXTypeListScrollPane.setVerticalScrollBar(mFXTypeListPaneVerticalTFTScrollBar);
	    mFXTypeListScrollPane.setPreferredSize(FXTypeListSize);
		mFXTypeListScrollPane.setMaximumSize(FXTypeListSize);
		mFXTypeListScrollPane.setMinimumSize(FXTypeListSize);

		mFXLibraryListBox = new cJListBox
		(
            mAHNet,
			"FX Library List",
			mFontManager,
			mTraceManager, 
			new cLibraryListCellRenderer(mIcons, mFontManager)
		);
		mFXLibraryListBox.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddUserControlListener(mFXLibraryListBox);
		// Create the scroll pane and add the list to it. 
	    mFXLibraryListScrollPane = new cJScrollPane(mFXLibraryListBox, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		mFXLibraryListScrollPane.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		mFXLibraryListScrollPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
		mFXLibraryListPaneVerticalTFTScrollBar = new cJTFTScrollBar(mAHNet, "FX Library List Vertical Scroll Bar", JScrollBar.VERTICAL, mTraceManager);
		AddUserControlListener(mFXLibraryListPaneVerticalTFTScrollBar);
	    mFXLibraryListScrollPane.setVerticalScrollBar(mFXLibraryListPaneVerticalTFTScrollBar);
	    mFXLibraryListScrollPane.setPreferredSize(FXLibraryListSize);
		mFXLibraryListScrollPane.setMaximumSize(FXLibraryListSize);
		mFXLibraryListScrollPane.setMinimumSize(FXLibraryListSize);


        mFXLibraryListsPanel = new JPanel(new GridBagLayout());
        mFXLibraryListsPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mFXLibraryListsPanel.setPreferredSize(FXLibraryListsSize);
        mFXLibraryListsPanel.setMaximumSize(FXLibraryListsSize);
        mFXLibraryListsPanel.setMinimumSize(FXLibraryListsSize);


        mFXLibraryListsTriggeredPopup = new cJTriggeredPopup
		(
            mParentDL5000WindowBase, 
            mFXLibraryListsPanel,
            ListsRelativeXLoc,
            ListsRelativeYLoc,
            this, 
            mTraceManager
        );

        mFactoryButton = new cJIconedToggleButton("Factory", mIcons.mBlackLeftArrowIcon, mIcons.mFactoryIcon, cJIconedToggleButton.eIconAlignment.RIGHT, 8, mSMButtonImages.mMediumLarge, mFontManager);
		mSBCButton = new cJIconedToggleButton("User", mIcons.mBlackLeftArrowIcon, mIcons.mUserIcon, cJIconedToggleButton.eIconAlignment.RIGHT, 8, mSMButtonImages.mMediumLarge, mFontManager);
		mUSBButton = new cJIconedToggleButton("USB", mIcons.mBlackLeftArrowIcon, mIcons.mUSBOnGrayIcon, cJIconedToggleButton.eIconAlignment.RIGHT, 8, mSMButtonImages.mMediumLarge, mFontManager);
		// A single listener serves all three source buttons and tells them apart by event source.
		cFactoryUserLibraryListListener FactoryUserLibraryListListener = new cFactoryUserLibraryListListener();
        mFactoryButton.GetButton().addMouseListener(FactoryUserLibraryListListener);
		mSBCButton.GetButton().addMouseListener(FactoryUserLibraryListListener);
		mUSBButton.GetButton().addMouseListener(FactoryUserLibraryListListener);
		// The visible arrow icon marks the active source; Factory starts marked to match the
		// initial FACTORY state.
		mFactoryButton.SetIconVisible(true);
		mSBCButton.SetIconVisible(false);
		mUSBButton.SetIconVisible(false);
    }

	/**
	 * Registers the library-change listener last and keeps a reference to it so Destruct can
	 * remove it.
	 */
	private void InstallListeners()
	{
		mFXTypeListBox.addListSelectionListener(new cFXClassTypeListSelectionListener());
		mFXLibraryListBox.addListSelectionListener(new cFXLibraryListSelectionListener());

		cLibraryPanelTransitionMouseAdapter ButtonAdapter = new cLibraryPanelTransitionMouseAdapter();
		mRecallButton.addMouseListener(ButtonAdapter);
        mOverwriteButton.addMouseListener(ButtonAdapter);
		mStoreNewButton.addMouseListener(ButtonAdapter);

		mLibrarysChangedListener = new cLibrarysChangedListener();
		mLibraryManager.AddLibrariesChangedListener(mLibrarysChangedListener);
	}

    /**
     * Stacks Factory, User, USB, Recall and Overwrite in one column; the 15-pixel insets set the
     * action buttons apart from the source buttons.
     */
    private void LayoutLibraryControlsPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(2, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mFXLibraryControlsPanel.add(mFactoryButton, GBConst);

		GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mFXLibraryControlsPanel.add(mSBCButton, GBConst);

		GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mFXLibraryControlsPanel.add(mUSBButton, GBConst);

		GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(15, 0, 15, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mFXLibraryControlsPanel.add(mRecallButton, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 4;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mFXLibraryControlsPanel.add(mOverwriteButton, GBConst);
    }

    /**
     * Places the type list in column 0 and the library list in column 1, matching the widths
     * computed in CreateRootPanelComponents.
     */
    private void LayoutLibraryListsPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mFXLibraryListsPanel.add(mFXTypeListScrollPane, GBConst);

		GBConst = new GridBagConstraints();
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mFXLibraryListsPanel.add(mFXLibraryListScrollPane, GBConst);
    }

    /**
     * Puts the library switch above the Store New button in the always-visible root panel.
     */
    private void LayoutRootPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mRootPanel.add(mDisplayLibrariesButton, GBConst);

        GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mRootPanel.add(mStoreNewButton, GBConst);
    }

    private void LayoutJPanelImageBorder()
    {
        // Layout JPanelImageBorder
        mRootPanel.setVisible(true);
        GridBagConstraints     GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0 , 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mJPanelImageBorder.add(mRootPanel, GBConst);
    }

	public String GetLibraryType()
	{
		return mLibraryType;
	}

	/**
	 * Without a target, both buttons are off. The factory list allows Recall only with a selection
	 * and never Overwrite. The local and USB lists enable both buttons when a library is selected.
	 * Store New is not changed here.
	 */
	private void ResetEnabledStatus()
	{
		if (mLeftTargetObjectNames == null)
		{
			mRecallButton.setEnabled(false);
			mOverwriteButton.setEnabled(false);
		} 
		else if (mCurrentListState == eLibraryListState.FACTORY)
		{
			cLibrary SelectedLibrary = (cLibrary)mFXLibraryListBox.getSelectedValue();
			if (SelectedLibrary != null)
			{
				mRecallButton.setEnabled(true);
			} 
			else
			{
				mRecallButton.setEnabled(false);
			}
			mOverwriteButton.setEnabled(false);
		} 
		else if (mCurrentListState == eLibraryListState.SBC || mCurrentListState == eLibraryListState.USB)
		{
			cLibrary SelectedLibrary = (cLibrary)mFXLibraryListBox.getSelectedValue();
			if (SelectedLibrary != null)
			{
				mRecallButton.setEnabled(true);
				mOverwriteButton.setEnabled(true);
			} 
			else
			{
				mRecallButton.setEnabled(false);
				mOverwriteButton.setEnabled(false);
			}
		}
	}
       
	/**
	 * The guard matters because the mouse handler calls this for the Recall button whether it is
	 * enabled or not. After a successful recall the popups are hidden.
	 */
	private void PerformRecall()
	{
		if( (mLeftTargetObjectNames == null) || (mRecallButton.isEnabled() == false) )
		{
			return;
		}

		cLibrary SelectedLibrary = (cLibrary)mFXLibraryListBox.getSelectedValue();
		if (SelectedLibrary == null)
		{
			mParentDL5000WindowBase.DisplayThisMessage(mRecallLibraryError, this);
		} 
		else
		{
			mLibraryManager.RecallObjectsFromLibrary(SelectedLibrary, mLeftTargetObjectNames);
			SetCurrentLibraryPopupState(eLibraryPopupState.HIDDEN);
		}
	}

	/**
	 * Returns true only when a store was actually issued; the caller clears the name field on
	 * true. An empty name, a name clash or no free local memory each show a message and return
	 * false.
	 */
	private boolean PerformAdd() 
	{
		if( (mLeftTargetObjectNames == null) || (mStoreNewButton.isEnabled() == false) )
		{
			return false;
		}

		String NewName = mAddLibraryNameTextField.getText();
		if (NewName.equals(""))
		{
			mParentDL5000WindowBase.DisplayThisMessage(mStoreNewLibraryNoNameError, this);
			return false;
		} 
		// Checks for clashes against the manager's current local libraries rather than the cached
		// buckets, comparing names with exact, case-sensitive equality.
		Vector<cLibrary> SBCLibraries = mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.LOCAL, mLibraryType);
		Iterator Iterator = SBCLibraries.iterator();
		while(Iterator.hasNext())
		{
			cLibrary library = (cLibrary)Iterator.next();
			if (library.GetName().equals(NewName))
			{
				int LibraryTypeIndex = ciLiveUtilityMethods.FindFXClassTypeIndexFromLibrary(library);
				if (mFXTypeListBox.GetSelectedIndex() != LibraryTypeIndex)
				{
					// Changing the type index fires cFXClassTypeListSelectionListener, which
					// refills the list for the current source before the switch to the local list
					// below.
					mFXTypeListBox.SetSelectedIndex(LibraryTypeIndex);
				}
				SetCurrentLibraryList(eLibraryListState.SBC);
				SelectLibraryByName(library, LibraryTypeIndex);
				// Rebuilding the confirmation names the clashing library in its text and first
				// button. Its answer reaches PerformOverwrite through ActOnMessageReturn and
				// OverwriteAction, acting on the library selected just above.
				CreateConfirmOverwriteMessage(library);
				mParentDL5000WindowBase.DisplayThisMessage(mOverwriteLibraryConfirmation, this);
				return false;
			}
		}
		if (!mLibraryManager.GetLocalLibraryMemoryFree())
		{
			mParentDL5000WindowBase.DisplayThisMessage(mOutOfMemoryError, this);
			return false;
		}
		ActionAdd(NewName);
		return true;
	}

	/**
	 * The new library appears in the list only after the manager's change notification runs
	 * RefreshLibraryLists, which then selects it through mSelectThisLibraryByName.
	 */
	private void ActionAdd( String NewName)
	{
		mSelectThisLibraryByName = NewName;
        mFXControlUnitParent.SendFXProgramName(NewName);
        mLibraryManager.AddObjectsToLibrary(new cLibrary(NewName, cLibrary.eLibraryLocation.LOCAL, mLibraryType), mLeftTargetObjectNames, mPatchFlags);
		SetCurrentLibraryList(eLibraryListState.SBC);
	}

	private void PerformOverwrite()
	{
		if( (mLeftTargetObjectNames == null) || (mOverwriteButton.isEnabled() == false) )
		{
			return;
		}

		cLibrary SelectedLibrary = (cLibrary)mFXLibraryListBox.getSelectedValue();
		if (SelectedLibrary == null)
		{
			mParentDL5000WindowBase.DisplayThisMessage(mOverwriteLibraryError, this);
		} 
		else if (SelectedLibrary.GetLibraryLocation() == cLibrary.eLibraryLocation.FACTORY)
		{
			// Factory libraries can't be overwritten.
		} 
		else
		{
			// Stores the name so the refresh that follows the update reselects this same library.
			mSelectThisLibraryByName = SelectedLibrary.GetName();
			mFXControlUnitParent.SendFXProgramName(mSelectThisLibraryByName);
			mLibraryManager.UpdateObjectsInLibrary(SelectedLibrary, mLeftTargetObjectNames, mPatchFlags);
		}
	}

	/**
	 * This method will update all JLists and scroll panes with the new library information 
	 */
    private void RefreshLibraryLists()
	{
		// Both guards matter because the refresh is queued with invokeLater and may run after
		// Destruct.
		if (HaveWeBeenDestroyedYet())
		{
			return;
		}
		if (mLibraryManager == null) // This might happen while it is shutting down.
		{
			return;
		}

		
		// We need the new libraries first and the selected library later.
		mSBCLibraries = SortLibrariesIntoVectors(ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.LOCAL, mLibraryType)));
		mUSBLibraries = SortLibrariesIntoVectors(ciLiveUtilityMethods.SortLibraryVector(mLibraryManager.GetLibraries(cLibrary.eLibraryLocation.USB, mLibraryType)));

		//###############################
		// Get the seleceted library and store it locally for thread safe use.
		cLibrary SelectedLibrary = FindLibraryByName(mSBCLibraries, mSelectThisLibraryByName);
		if (mSelectThisLibraryByName != null)
		{
			// Cleared after a single use so later, unrelated refreshes do not jump back to this
			// library.
			mSelectThisLibraryByName = null;
		}
		if (SelectedLibrary == null)
		{
			// Falls back to the current selection, which may come from the factory or USB list;
			// SelectLibraryByName then searches the bucket for that library's own location.
			SelectedLibrary = (cLibrary)mFXLibraryListBox.getSelectedValue();
		}
		final cLibrary fSelectedLibrary = SelectedLibrary;
		// Get the index.
		final int LibraryTypeIndex;
		if (fSelectedLibrary == null)
		{
			// With no selection, index 0 is only a placeholder: the condition below leaves the
			// type list unchanged, and SelectLibraryByName with null selects the first row.
			LibraryTypeIndex = 0;
		} 
		else
		{
			LibraryTypeIndex = ciLiveUtilityMethods.FindFXClassTypeIndexFromLibrary(fSelectedLibrary);
		}

		// Interact with the AWT event thread now.
		SwingUtilities.invokeLater(new Runnable(){
			public void run()
			{
				if (HaveWeBeenDestroyedYet())
				{
					return;
				}
				// we can update the current library list with this one 
				if (fSelectedLibrary != null && mFXTypeListBox.GetSelectedIndex() != LibraryTypeIndex)
				{
					mFXTypeListBox.SetSelectedIndex(LibraryTypeIndex);
				} 
				else
				{
					SetCurrentLibraryList(mCurrentListState);
				}

				// We want to find the library that is related to our selection and set it as our selection (or a similar named one, since the selection may have been discarded)
				SelectLibraryByName(fSelectedLibrary, LibraryTypeIndex);
			}
		});

		// End with the AWT event thread now.
		//###############################	
	}

    /**
     * Matches answers by reference. Only the overwrite confirmation triggers an action, and any
     * message not created here is passed to the base class.
     */
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		if (Message == mRecallLibraryError)
		{
			// Nothing to do. 
		}
		else if (Message == mOverwriteLibraryError)
		{
			// Nothing to do.
		}
		else if (Message == mOverwriteLibraryConfirmation)
		{
			OverwriteAction(ReturnFlag);
		}
		else if (Message == mStoreNewLibraryNoNameError)
		{
			// Nothing to do.
		}
		else if (Message == mOutOfMemoryError)
		{
			// Nothing to do.
		}
		else
		{
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}
       
	/**
	 * 0 runs the overwrite and 1 does nothing, matching the order of options built in
	 * CreateConfirmOverwriteMessage. Any other value also does nothing. The list is re-enabled in
	 * every case, undoing the disable set before the confirmation was shown.
	 */
	private void OverwriteAction(int ReturnFlag)
	{
		switch (ReturnFlag)
		{
			case 0:
				PerformOverwrite();
				break;
			case 1:
				// Cancel the overwrite, we do nothing
				break;
		}
		mFXLibraryListBox.setEnabled(true);
	}
       
	/**
	 * A null library gives an empty name in the title text and button. A new panel replaces the
	 * old one each time, so ActOnMessageReturn matches only the most recent confirmation.
	 */
	private void CreateConfirmOverwriteMessage(cLibrary SelectedLibrary)
	{
		String LibraryName = "";
		if (SelectedLibrary != null)
		{
			LibraryName = SelectedLibrary.GetName();
		}
		String[] OverwriteConfirmationOptions = new String[]{"Overwrite " + LibraryName, "Cancel"};
		mOverwriteLibraryConfirmation = new cMessagePanel
		(
            mParentDL5000WindowBase,
			"Overwrite Library Confirmation",
			"" + LibraryName + " old settings will be lost.", 
			cMessagePanel.eMessageType.CUSTOM_MESSAGE, 
			cMessagePanel.eMessageIcon.INFORMATION_ICON, 
			OverwriteConfirmationOptions,
			mLiveManager
        );
	}
       
    /**
     * Index must be a valid class type index, or elementAt throws. A location outside the three
     * cases yields null.
     */
    private Vector<cLibrary> GetLibrariesVector(cLibrary.eLibraryLocation Location, int Index)
    {
        switch (Location)
        {
            case FACTORY:
                return mFactoryLibraries.elementAt(Index);
            case LOCAL:
                return mSBCLibraries.elementAt(Index);
            case USB:
                return mUSBLibraries.elementAt(Index);
            default:
                return null;
        }
    }

    /**
     * Matches by name within the bucket for the library's location and the given type index. It
     * returns the object from the current cache, or selects row 0 and returns null. Either
     * selection fires the library list listener, which updates the buttons.
     */
    private cLibrary SelectLibraryByName(cLibrary SelectedLibrary, int Index)
	{
        if (SelectedLibrary != null)
        {
            Vector<cLibrary> Vector;

			// We want to find the library that is related to our selection and set it as our selection (or a similar named one, since the selection may have been discarded)
			Vector = GetLibrariesVector(SelectedLibrary.GetLibraryLocation(), Index);

			Iterator Iterator = Vector.iterator();
			while (Iterator.hasNext())
			{
				cLibrary Library = (cLibrary)Iterator.next();
                if (Library.GetName().equals(SelectedLibrary.GetName()))
				{
					mFXLibraryListBox.setSelectedValue(Library, true); // Selecting causes a ListSelectionEvent to be sent. 
					return Library;
				}
			}
		}
		// If nothing selected, Select the first one.
		mFXLibraryListBox.SetSelectedIndex(0);
        return null;
	}

    /**
     * Saves the outgoing source's selection for the current type, moves the arrow icon, loads the
     * new source's bucket and restores its remembered selection. When the new state equals the
     * current one, the inner switch saves nothing and only reloads, which is how refreshes reuse
     * this method. For example, going from factory type 2 with X selected to User stores X in the
     * factory slot 2 and shows local bucket 2.
     */
    private void SetCurrentLibraryList(eLibraryListState CurrentListState)
    {
	    int Index = mFXTypeListBox.GetSelectedIndex();

        switch (CurrentListState)
        {
            case FACTORY:
                switch (mCurrentListState)
                {
                    case SBC:
                        mSelectedFXSBCLibrarys[Index] = (cLibrary)mFXLibraryListBox.getSelectedValue();
                        mSBCButton.SetIconVisible(false);
                        mFactoryButton.SetIconVisible(true);
                        break;
                    case USB:
                        mSelectedFXUSBLibrarys[Index] = (cLibrary)mFXLibraryListBox.getSelectedValue();
                        mUSBButton.SetIconVisible(false);
                        mFactoryButton.SetIconVisible(true);
                        break;
                    default:
                        break;
                }

                // Update the list with the new library list
                mFXLibraryListBox.RefreshDataInModel(mFactoryLibraries.elementAt(Index));
                // An empty bucket still replaces the model but skips selection, so the list stays
                // empty with nothing selected.
                if (mFactoryLibraries.elementAt(Index) != null && mFactoryLibraries.elementAt(Index).size() > 0)
                {
                    cLibrary FoundLibrary = SelectLibraryByName(mSelectedFXFactoryLibrarys[Index], Index);
                    if (FoundLibrary != null)
                    {
                        // Stores the object from the current cache so the slot does not keep a
                        // library from an older snapshot.
                        mSelectedFXFactoryLibrarys[Index] = FoundLibrary;
                    }
                }
                break;

            case SBC:
                switch (mCurrentListState)
                {
                    case FACTORY:
                        mSelectedFXFactoryLibrarys[Index] = (cLibrary)mFXLibraryListBox.getSelectedValue();
                        mFactoryButton.SetIconVisible(false);
                        mSBCButton.SetIconVisible(true);
                        break;
                    case USB:
                        mSelectedFXUSBLibrarys[Index] = (cLibrary)mFXLibraryListBox.getSelectedValue();
                        mUSBButton.SetIconVisible(false);
                        mSBCButton.SetIconVisible(true);
                        break;
                    default:
                        break;
                }

                // Update the list with the new library list
                mFXLibraryListBox.RefreshDataInModel(mSBCLibraries.elementAt(Index));
                if (mSBCLibraries.elementAt(Index) != null && mSBCLibraries.elementAt(Index).size() > 0)
                {
                    cLibrary FoundLibrary = SelectLibraryByName(mSelectedFXSBCLibrarys[Index], Index);
                    if (FoundLibrary != null)
                    {
                        mSelectedFXSBCLibrarys[Index] = FoundLibrary;
                    }
                }
                break;

            case USB:
                switch (mCurrentListState)
                {
                    case FACTORY:
                        mSelectedFXFactoryLibrarys[Index] = (cLibrary)mFXLibraryListBox.getSelectedValue();
                        mFactoryButton.SetIconVisible(false);
                        mUSBButton.SetIconVisible(true);
                        break;
                    case SBC:
                        mSelectedFXSBCLibrarys[Index] = (cLibrary)mFXLibraryListBox.getSelectedValue();
                        mSBCButton.SetIconVisible(false);
                        mUSBButton.SetIconVisible(true);
                        break;
                    default:
                        break;
                }

                // Update the list with the new library list
                mFXLibraryListBox.RefreshDataInModel(mUSBLibraries.elementAt(Index));
                if (mUSBLibraries.elementAt(Index) != null && mUSBLibraries.elementAt(Index).size() > 0)
                {
                    cLibrary FoundLibrary = SelectLibraryByName(mSelectedFXUSBLibrarys[Index], Index);
                    if (FoundLibrary != null)
                    {
                        mSelectedFXUSBLibrarys[Index] = FoundLibrary;
                    }
                }
                break;

            default:
                break;
        }

		// Assigned only after the switch, because the inner switches need the old state to decide
		// what to save.
		mCurrentListState = CurrentListState;
        ResetEnabledStatus();
    }

     /**
      * Only transitions between a hidden state and DISPLAYING touch the screen; hidden-to-hidden
      * or displaying-to-displaying just record the new state. The two hidden states differ only in
      * that paint redisplays HIDDEN_AND_SHOULD_REDISPLAY.
      */
     protected void SetCurrentLibraryPopupState(eLibraryPopupState NewLibraryPopupState)
    {
        // Act on this function differently depending on the current state.
        switch (mCurrentPopupState)
        {
            case HIDDEN:
            case HIDDEN_AND_SHOULD_REDISPLAY:
                switch (NewLibraryPopupState)
                {
                    case DISPLAYING:
                        // Closes the parent FX window's other return popups first, so only one
                        // popup is on screen at a time.
                        if (mParentDL5000WindowBase instanceof cFXWin) 
						{
                            ((cFXWin)mParentDL5000WindowBase).SetReturnPEQState(cFXWin.eReturnPopupState.HIDDEN); 
							((cFXWin)mParentDL5000WindowBase).SetDynamicFXState(cFXWin.eReturnPopupState.HIDDEN); 
                        }

						ConnectThisController(mFXLibraryListBox);
						mFXLibraryControlsTriggeredPopup.ShowPopup();
                        mFXLibraryListsTriggeredPopup.ShowPopup();

                        mDisplayLibrariesButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);

                        mCurrentPopupState = NewLibraryPopupState;
                        break;

                    default:
                        mCurrentPopupState = NewLibraryPopupState;
                        break;
                }
                break;

            case DISPLAYING:
                switch (NewLibraryPopupState)
                {
                    case HIDDEN:
                    case HIDDEN_AND_SHOULD_REDISPLAY:
                        // Controllers are disconnected before the popups close, reversing the
                        // connect done when displaying.
                        DisconnectOurControllers(false);

						mFXLibraryControlsTriggeredPopup.HidePopup();
                        mFXLibraryListsTriggeredPopup.HidePopup();

                        mDisplayLibrariesButton.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

                        mCurrentPopupState = NewLibraryPopupState;
                        break;

                    default:
                        mCurrentPopupState = NewLibraryPopupState;
                        break;
                }
                break;

            default:
                break;
        }

        mCurrentPopupState = NewLibraryPopupState;
    }

    /**
     * When another popup forces this one away, the state becomes HIDDEN_AND_SHOULD_REDISPLAY
     * instead of HIDDEN, so paint can bring it back later.
     */
    @Override
    public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes)
    {
        if(mCurrentPopupState == eLibraryPopupState.DISPLAYING)
        {
            SetCurrentLibraryPopupState(eLibraryPopupState.HIDDEN_AND_SHOULD_REDISPLAY);
        }

        super.AboutToHidePopups(DiscardPopupTyes);
    }

	@Override
	public void paint(Graphics g)
	{
        super.paint(g);

        // Reopens the popups on the next repaint after a forced hide. Once DISPLAYING, this check
        // is false again, so it fires only once per hide.
        if (mCurrentPopupState == eLibraryPopupState.HIDDEN_AND_SHOULD_REDISPLAY)
		{
            SetCurrentLibraryPopupState(eLibraryPopupState.DISPLAYING);
        }
    }

    /**
     * Returns the first name match, scanning buckets in class type order. It returns null when
     * either argument is null or no name matches.
     */
    private cLibrary FindLibraryByName(Vector<Vector<cLibrary>> Libraries, String LibraryName)
	{
		if (Libraries != null && LibraryName != null)
		{
			Iterator OuterVectorIterator = Libraries.iterator();
			while (OuterVectorIterator.hasNext())
			{
				Iterator InnerVectorIterator = ((Vector<cLibrary>)OuterVectorIterator.next()).iterator();
				while (InnerVectorIterator.hasNext())
				{
					cLibrary library = (cLibrary)InnerVectorIterator.next();
					if (library.GetName().equals(LibraryName))
					{
						return library;
					}
				}
			}
		}

		return null;
	}
       
	/**
	 * Acts on release. Store New only opens the keyboard; the store itself runs when Enter
	 * triggers cAddLibraryListener. For Overwrite, the list is disabled while the confirmation is
	 * open, and a factory library is ignored silently.
	 */
	private class cLibraryPanelTransitionMouseAdapter extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e)
		{
			if (mLeftTargetObjectNames == null)
			{
				return;
			}

			if (e.getSource() == mStoreNewButton && mStoreNewButton.isEnabled())
			{
				mAddLibraryNameTextField.SpawnKeyboard();
			} 
			else if (e.getSource() == mRecallButton)
			{
				PerformRecall();
			} 
			else if (e.getSource() == mOverwriteButton)
			{
				cLibrary SelectedLibrary = (cLibrary)mFXLibraryListBox.getSelectedValue();
				if (SelectedLibrary == null)
				{
					mParentDL5000WindowBase.DisplayThisMessage(mOverwriteLibraryError, cFXLibraryWin.this);
					return;
				} 
				if (SelectedLibrary.GetLibraryLocation() == cLibrary.eLibraryLocation.FACTORY)
				{
					return;
				} 

				// OverwriteAction re-enables the list after either answer, so the selection cannot
				// change while the question is open.
				mFXLibraryListBox.setEnabled(false);
				CreateConfirmOverwriteMessage(SelectedLibrary);
				mParentDL5000WindowBase.DisplayThisMessage(mOverwriteLibraryConfirmation, cFXLibraryWin.this);
			}

			// Disconnect the user control listeners
            DisconnectThisController(mFXTypeListBox);
            DisconnectThisController(mFXLibraryListBox);
		}
	}
        
	public class cAddLibraryListener implements ChangeListener
	{
		/**
		 * Clears the name only after a successful store, so an empty-name, clash or memory error
		 * leaves the text for another try.
		 */
		public void stateChanged(ChangeEvent e)
		{
			// Let's try to do it
			if (PerformAdd())
			{
				mAddLibraryNameTextField.SetText("");
			}
		}
	}
        
	private class cFXClassTypeListSelectionListener implements ListSelectionListener
	{
		/**
		 * Before refilling the list for the new type, the current selection is saved under its own
		 * type index. That is the old type, because the list still holds the old bucket. The
		 * refill then restores the remembered entry for the new type. Events still adjusting are
		 * ignored.
		 */
		public void valueChanged(ListSelectionEvent e)
		{
			if (HaveWeBeenDestroyedYet())
			{
				return;
			}
			if (!e.getValueIsAdjusting())
			{
				// Set the last saved patch of this library type, so that if we change the library type, we can get back to our patch.
				cLibrary SelectedLibrary = (cLibrary)mFXLibraryListBox.getSelectedValue();
				if (SelectedLibrary != null)
				{
					int Index = ciLiveUtilityMethods.FindFXClassTypeIndexFromLibrary(SelectedLibrary);
					if (mCurrentListState == eLibraryListState.FACTORY)
					{
						mSelectedFXFactoryLibrarys[Index] = SelectedLibrary;
					} 
					else if (mCurrentListState == eLibraryListState.SBC)
					{
						mSelectedFXSBCLibrarys[Index] = SelectedLibrary;
					} 
					else if (mCurrentListState == eLibraryListState.USB)
					{
						mSelectedFXUSBLibrarys[Index] = SelectedLibrary;
					}
				}
				SetCurrentLibraryList(mCurrentListState);
			}
		}
	}
        
	private class cFXLibraryListSelectionListener implements ListSelectionListener
	{
		/**
		 * Updates Recall and Overwrite on every settled selection change, including those made by
		 * SelectLibraryByName.
		 */
		public void valueChanged(ListSelectionEvent e)
		{
			if (HaveWeBeenDestroyedYet())
			{
				return;
			}

			if (!e.getValueIsAdjusting())
			{
				ResetEnabledStatus();
			}
		}
	}
		
	private class cLibrarysChangedListener implements ChangeListener
	{
		/**
		 * Defers the refresh to the Swing event thread with invokeLater, so the list models are
		 * touched only there, whatever thread the manager notifies on.
		 */
		public void stateChanged(ChangeEvent e)
		{
			SwingUtilities.invokeLater(new Runnable(){
				public void run()
				{
					RefreshLibraryLists();
				}

			});
		}
	}

    /**
     * Toggles the popups. A press while in HIDDEN_AND_SHOULD_REDISPLAY goes to HIDDEN, so the
     * pending redisplay is cancelled.
     */
    private class cLibrarysListener extends MouseAdapter 
	{
        @Override
        public void mousePressed(MouseEvent e)
        {
            if (e.getSource() == mDisplayLibrariesButton)
            {
                if (mCurrentPopupState == eLibraryPopupState.HIDDEN)
                {
                    SetCurrentLibraryPopupState(eLibraryPopupState.DISPLAYING);
                }
                else
                {
                    SetCurrentLibraryPopupState(eLibraryPopupState.HIDDEN);
                }
            }
        }
    }

	/**
	 * Pressing the button of the source already shown does nothing, so its remembered selection is
	 * not reloaded or overwritten.
	 */
	private class cFactoryUserLibraryListListener extends MouseAdapter 
	{
        @Override
        public void mousePressed(MouseEvent e)
        {
			if (e.getSource() == mFactoryButton.GetButton() && mCurrentListState != eLibraryListState.FACTORY)
			{
				SetCurrentLibraryList(eLibraryListState.FACTORY);
			} 
			else if (e.getSource() == mSBCButton.GetButton() && mCurrentListState != eLibraryListState.SBC)
			{
				SetCurrentLibraryList(eLibraryListState.SBC);
			} 
			else if (e.getSource() == mUSBButton.GetButton() && mCurrentListState != eLibraryListState.USB)
			{
				SetCurrentLibraryList(eLibraryListState.USB);
			}
		}
	}
}
