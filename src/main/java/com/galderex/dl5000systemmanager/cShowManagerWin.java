/*
 * Manages show files in two trees: one for the surface's factory and user show folders (SBC), and
 * one for the USB show directory. It offers copy, move, delete, rename, recall and archive actions
 * on them. An action starts in a button or name listener, which takes the activity lock through
 * EnableWindow(false) and gathers the selected shows into mShowsToAction. It then handles one show
 * per event-queue turn, with mIndex as the shared cursor. Question popups come back through
 * ActOnMessageReturn, which retries the current show, skips it or ends the whole batch.
 * EnableWindow(true) releases the lock, syncs the USB when needed and re-derives every button
 * state from the tree selections. UpdateTrees rebuilds both tree models after each file operation,
 * hotplug change and watched-folder change, and keeps the user's expanded folders open. Destruct
 * detaches the hotplug listeners and the folder watcher and must run before the window is
 * discarded.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cDirectoryContentsWatcher;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTree;
import com.galderex.gui.cMultiTreeSelectionModel;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cArchiverRestorerManager;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.cSAXShowFileManager;
import com.galderex.ilive.cSaxXMLFileSearchHandler;
import com.galderex.ilive.cShowTreeNodeUserObject;
import com.galderex.ilive.cShowTreeParser;
import com.galderex.ilive.cUSBHotplugManager;
import com.galderex.ilive.cXMLFileManager;
import com.galderex.ilive.iArchiverRestorerManagerParent;
import com.galderex.ilive.iSaxXMLFileSearchHandler;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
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
 * The window is its own archiver/restorer parent, so it receives archive and recall progress and
 * completion calls. It is also the callback for the user-folder watcher and the SAX handler that
 * checks whether an existing show holds slave unit data before it is overwritten.
 */
public class cShowManagerWin extends cScreenModeWindowBase implements iArchiverRestorerManagerParent, cDirectoryContentsWatcher.iDirectoryContentsCallback, iSaxXMLFileSearchHandler
{
    /*
    *******************************************************************************************************************
    *                                    Internal Enums
    *******************************************************************************************************************
    */
    private enum eOverwriteChoice
    {
        /**
         * NOT_SET asks the user about each name clash. OVERWRITE_ONCE replaces one clashing file
         * and then falls back to NOT_SET inside ActionCopyMove. OVERWRITE_ALL replaces every
         * remaining clash in the batch until the next Start call resets it.
         */
        NOT_SET,
        OVERWRITE_ONCE,
        OVERWRITE_ALL
    }

    /**
     * The current action decides three things: which tree EnableWindow(true) refreshes, whether
     * the USB is synced on release, and which step ResumeCurrentAction runs after a popup. It goes
     * back to NONE each time the lock is released.
     */
    private enum eAction
    {
        NONE,
        COPY,
        MOVE,
        DELETE,
        RENAME,
        RECALL,
        ARCHIVE
    }


    /*
    *******************************************************************************************************************
    *                                    Private Data Members
    *******************************************************************************************************************
    */
    private cDL5000SystemManager mDL5000SystemManager;      // pointer to the parent object
    /**
     * One parser is shared by the initial tree build and every UpdateTrees rebuild, for both the
     * surface tree and the USB tree.
     */
    private cShowTreeParser mShowTreeParser;

    // Mainview componants
    private JPanel mTopBarPanel;
    private JPanel mSBCShowPanel;
    private JPanel mShowManipulationPanel;
    private JPanel mShowSizeMeterPanel;
    private JPanel mUSBShowPanel;
    private cJLabel mTitleLabel;
    private cJButton mReturnButton;

    // SBC Stuff
    private cJLabel mSBCShowContentsTitleLabel;
    /**
     * Tree nodes follow one pattern that the code relies on throughout. The root and folders hold
     * String user objects; the root's is TREE_ROOT_NODE_STRING. Shows hold a
     * cShowTreeNodeUserObject that carries the file, the name and the show type.
     */
    private cJTree mSBCShowTree;
    private JScrollPane mSBCShowTreeScrollPane;
    private cJTFTScrollBar mSBCShowTreeScrollBar;
    private cJButton mSBCShowExpandNodeButton;
    private cJButton mSBCShowCollapseNodeButton;
    private cJButton mSBCShowMultiSelectModeButton;
    /**
     * Pressing Enter here runs cSBCNameChangedListener to rename the selected show. The field
     * stays disabled until RefreshTreeSelection sees a show node selected.
     */
    private cJKeyboardTextField mSBCShowName;
    private cJButton mSBCDeleteShowButton;
    private cJButton mSBCRecallShowButton;
    private cJLabel mSBCShowLastModifiedLabel;
    private cJLabel mSBCShowLastModifiedTitleLabel;
    // Show Manipulation Stuff
    private cJLabel mShowManipulationTitleLabel;
    private cJButton mShowManipulationNewShowButton;
    private cJButton mShowManipulationCopyToUSBButton;
    private cJButton mShowManipulationCopyToSBCButton;
    private cJButton mShowManipulationMoveToUSBButton;
    private cJButton mShowManipulationMoveToSBCButton;
    // Show Size meter stuff
    private cJLabel mSBCShowSizeMeterTitleLabel;
    private cJLabel mSBCShowAvaliableMemoryLabel;
    /**
     * The bar's range is fixed at 0 to 100. CalculateFreeSpace sets it to the percentage of the
     * user-show budget that is still free.
     */
    private JProgressBar mSBCShowAvailableMemoryProgressBar;
    // Message Panels
    private cMessagePanel mArchivingMessage;
    private cMessagePanel mRestoringMessage;
    private cMessagePanel mOutOfMemoryMessage;
    private cMessagePanel mRestoreFailedIncompatableShowMessage;
    private cMessagePanel mEnterAValidNameMessage;
    private cMessagePanel mConfirmRecallMessage;
    private cMessagePanel mConfirmUpdateMessage;
    private cMessagePanel mConfirmDeleteMessage;
    private cMessagePanel mConfirmUpdateWithSlaveUnitDataOverwrite;
    private cMessagePanel mCopyMessagePanel;
    private cMessagePanel mMoveMessagePanel;
    private cMessagePanel mDeleteMessagePanel;
    private cMessagePanel mNameNotUniqueMessage;
    private cMessagePanel mUSBErrorMessage;
    private cMessagePanel mDeletionErrorMessage;
    private cMessagePanel mConfirmOverwriteMessage;
    private cMessagePanel mConfirmOverwriteMultipleMessage;

    // USB Stuff
    private cJLabel mUSBShowContentsTitleLabel;
    private cJTree mUSBShowTree;
    private JScrollPane mUSBShowTreeScrollPane;
    private cJTFTScrollBar mUSBShowTreeScrollBar;
    private cJButton mUSBShowExpandNodeButton;
    private cJButton mUSBShowCollapseNodeButton;
    private cJButton mUSBShowMultiSelectModeButton;
    private cJKeyboardTextField mUSBShowName;
    private cJButton mUSBDeleteShowButton;
    private cJButton mUSBRecallShowButton;
    private cJLabel mUSBShowLastModifiedLabel;
    private cJLabel mUSBShowLastModifiedTitleLabel;

    // Odds and Ends
    private cJKeyboardTextField mStoreNewShowTextField;

    /**
     * Holds the destination files written by copy and move. The next UpdateTrees run expands and
     * scrolls both trees to them, then clears the list.
     */
    private final Vector<File> mNewNodesWhichNeedExpansion;
    /**
     * Only cUSBHotplugChangeListener writes this flag, and it stays false until a hotplug event
     * arrives. It gates the copy/move buttons, the USB recall button, the copy/move to USB
     * listeners and the USB tree refreshes.
     */
    private boolean mUSBAvailable;

    /**
     * The button label names the mode that the next press switches to, not the current mode;
     * cMutliSelectButtonPressedActionListener swaps the label and the mode together.
     */
    private static final String[] MULTI_SELECT_MODE_STRINGS = {"Multiple Select", "Single Select",};
    /**
     * GetShowFile and StoreShow both append this suffix, so a show name maps to exactly one file
     * name in a folder.
     */
    private static final String SHOW_EXTENSION_SUFFIX = ".xml";

    /**
     * The recall listener sets this when it shows the confirmation. ConfirmRecallAction reads it
     * once the user accepts.
     */
    private File mShowToBeRecalled;

    /**
     * True while an action is running. EnableWindow(false) sets it with compareAndSet, so a second
     * action started meanwhile gets false and its listener returns. EnableWindow(true) clears it.
     */
    private final AtomicBoolean mActivityLock = new AtomicBoolean();
    /**
     * The batch built by FindShowsToAction holds no factory shows and no duplicates. mIndex is the
     * cursor into it: it starts at -1 and is incremented on the event queue before each step, so
     * the first show handled is index 0.
     */
    private final Vector<cShowTreeNodeUserObject> mShowsToAction;
    private int mIndex;
    /**
     * For copy and move this is the target side. For delete, rename and recall it is the side
     * whose tree is acted on, and EnableWindow reads it to pick the tree to refresh and to decide
     * on a USB sync.
     */
    private boolean mDestinationIsUSB;
    /**
     * The folder that ActionCopyMove writes into. It is set by the copy/move listener to the USB
     * show directory or to mUSERPath.
     */
    private String mDestinationDirectory;
    private eAction mCurrentAction = eAction.NONE;      // Enum of the action being currently processed
    /**
     * StartCopy, StartMove and StartDelete reset this to NOT_SET, so a Yes to All never carries
     * over into a later batch.
     */
    private eOverwriteChoice mOverwriteChoice;          // Default action for overwrite
    /**
     * Either the copy or the move progress panel. ActionCopyMove closes it before any question
     * popup, and RecursiveCopyMove shows it again once the question has been answered.
     */
    private cMessagePanel mActionMessagePanel;

    /**
     * The constructor picks both paths by platform. mUSERPath is also the folder that the
     * directory watcher observes and the folder whose size CalculateFreeSpace measures.
     */
    private String mFACTORYPath;
    private String mUSERPath;

    /**
     * False while the activity lock is held. CanClose then ignores requests to leave this screen,
     * so the user cannot navigate away mid-action.
     */
    private boolean mAllowCanClose;

    private cArchiverRestorerManager mArchiverRestorerManager;
    private cUSBHotplugChangeListener mHotplugChangedListener;
    private cUSBShowDirectoryListener mUSBShowDirectoryListener;

    private cDirectoryContentsWatcher mDirectoryContentsWatcher;

    /**
     * On the SBC, shows live under the home directory. The other pair of paths is used when
     * ARE_WE_EXECUTING_ON_SBC is false.
     */
    private static final String FACTORY_DEFINED_SHOWS_LOCATION_SBC = cDefines.HOME_DIR + "/shows/factory";
    private static final String USER_DEFINED_SHOWS_LOCATION_SBC = cDefines.HOME_DIR + "/shows/user";
    private static final String FACTORY_DEFINED_SHOWS_LOCATION_WLM = cDefines.CURRENT_DIR + File.separator + "shows" + File.separator + "factory";
    private static final String USER_DEFINED_SHOWS_LOCATION_WLM = cDefines.ALLEN_HEATH_PATH + "shows" + File.separator + "user";
    /**
     * These labels are passed to the tree parser. Elsewhere the code compares tree node text
     * against these strings with their first character removed, that is against "Templates" and
     * "User Shows".
     */
    private static final String FACTORY_DEFINED_SHOWS_TREE_PATH = "$Templates";
    private static final String USER_DEFINED_SHOWS_TREE_PATH = "$User Shows";
    /**
     * Text of both tree roots. The delete listener also uses it to tell whether the root itself
     * was selected.
     */
    private static final String TREE_ROOT_NODE_STRING = "Select All";
    private static final String USB_SHOWS_TREE_PATH = "";

    /*
    *******************************************************************************************************************
    *                                     Methods
    *******************************************************************************************************************
    */
    public cShowManagerWin(cDL5000SystemManager DL5000SystemManager)
    {
        // The base class receives a GridBagLayout. CreateBackgroundImagePanelLayer fills its
        // three-column grid.
        super(new GridBagLayout(), DL5000SystemManager);

        mDL5000SystemManager = DL5000SystemManager;
        mShowsToAction = new Vector<cShowTreeNodeUserObject>();

        // mLiveManager is a base-class field, so the archiver manager can only be built after the
        // super call.
        mArchiverRestorerManager = new cArchiverRestorerManager(mLiveManager);

        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        mAllowCanClose = true;

        // The paths must be set before CreateSubComponents, because the surface tree is parsed
        // from them, and before the directory watcher is created on mUSERPath.
        if (cDefines.ARE_WE_EXECUTING_ON_SBC)
        {
            mUSERPath = USER_DEFINED_SHOWS_LOCATION_SBC;
            mFACTORYPath = FACTORY_DEFINED_SHOWS_LOCATION_SBC;
        }
        else
        {
            mUSERPath = USER_DEFINED_SHOWS_LOCATION_WLM;
            mFACTORYPath = FACTORY_DEFINED_SHOWS_LOCATION_WLM;
        }

        // The parser and the expansion list must exist before any tree build or UpdateTrees run
        // reads them.
        mShowTreeParser = new cShowTreeParser();
        mNewNodesWhichNeedExpansion = new Vector<File>();

        mHotplugChangedListener = new cUSBHotplugChangeListener();
        mUSBShowDirectoryListener = new cUSBShowDirectoryListener();

        // Create must run before Layout: the layout methods add the components created here into
        // the panels created here.
        CreateSubComponents();
        LayoutPanelFromCurrentSettings();

        // The listeners are registered only after every component exists, because their callbacks
        // change buttons and labels and rebuild the trees.
        mLiveManager.GetUSBHotplugManager().AddUSBHotplugChangedListener(mHotplugChangedListener, true);
        mLiveManager.GetUSBHotplugManager().AddUSBHotplugShowDirListener(mUSBShowDirectoryListener, true);
        // The watcher calls DirectoryContentsChanged when the user show folder changes, and that
        // rebuilds both trees.
        mDirectoryContentsWatcher = new cDirectoryContentsWatcher(this, mUSERPath);

        // With nothing selected yet, these calls disable delete, recall and copy/move on both
        // sides and put "Name" in both name fields.
        RefreshTreeSelection(false);
        RefreshTreeSelection(true);

        // Fills the memory bar once before any action runs; later calls happen after tree rebuilds
        // and before writes to the surface.
        CalculateFreeSpace();
    }

    public void Destruct()
    {
        // Taking the activity lock first, and disabling the action buttons with it, stops any new
        // action from starting while teardown runs. The result is ignored, because it is false
        // when another action already holds the lock.
        EnableWindow(false);

        // Removing both listeners stops hotplug events from reaching this window once its trees
        // and scroll bars are gone.
        mLiveManager.GetUSBHotplugManager().RemoveUSBHotplugChangedListener(mHotplugChangedListener);
        mLiveManager.GetUSBHotplugManager().RemoveUSBHotplugShowDirListener(mUSBShowDirectoryListener);

        // The archiver manager and the watcher are shut down and nulled, so a second Destruct call
        // skips them.
        if (mArchiverRestorerManager != null)
        {
            mArchiverRestorerManager.Destruct();
            mArchiverRestorerManager = null;
        }

        if (mDirectoryContentsWatcher != null)
        {
            mDirectoryContentsWatcher.Terminate();
            mDirectoryContentsWatcher = null;
        }

        // Each custom scroll bar and tree gets its own Destruct before the fields are nulled; the
        // null checks cover a window whose components were never built.
        if (mSBCShowTreeScrollBar != null)
        {
            mSBCShowTreeScrollBar.Destruct();
        }

        if (mUSBShowTreeScrollBar != null)
        {
            mUSBShowTreeScrollBar.Destruct();
        }

        if (mSBCShowTree != null)
        {
            mSBCShowTree.Destruct();
        }

        if (mUSBShowTree != null)
        {
            mUSBShowTree.Destruct();
        }

        mSBCShowTreeScrollBar = null;
        mUSBShowTreeScrollBar = null;
        mSBCShowTree = null;
        mUSBShowTree = null;

        // The base class is torn down last, after everything that depends on its managers.
        super.Destruct();
    }

    private void CreateSubComponents()
    {
        // Creates the five bordered panels and places them in this window's grid. The other Create
        // methods only build controls, which the Layout methods later add into these panels.
        CreateBackgroundImagePanelLayer();
        CreateTopBarPanelComponents();
        CreateSBCShowPanelComponents();
        CreateShowManipulationPanelComponents();
        CreateShowSizeMeterPanelComponents();
        CreateUSBShowPanelComponents();
        CreateHiddenPanelComponents();
        CreateMessagePanelComponents();
    }

    /**
     * Grid layout: the title bar fills row 0 across all three columns. The surface panel is column
     * 0 and the USB panel column 2, each spanning rows 1 and 2. Column 1 stacks the transfer panel
     * in row 1 above the memory panel in row 2. The middle column's height adds up to the side
     * panels': 370 + 5 (bottom inset) + 133 = 508.
     */
    private void CreateBackgroundImagePanelLayer()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        final Dimension SBCShowPanelSize = new Dimension(310,508);
        final Dimension ShowManipulationPanelSize = new Dimension(160,370);
        final Dimension ShowSizeMeterPanelSize = new Dimension(160,133);
        final Dimension USBShowPanelSize = new Dimension(310,508);

//-----------------------------------------------------------------------------------------------------------------------------------------------

        mTopBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
        mSBCShowPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SBCShowPanelSize);
        mShowManipulationPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ShowManipulationPanelSize);
        mShowSizeMeterPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ShowSizeMeterPanelSize);
        mUSBShowPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, USBShowPanelSize);

        mTopBarPanel.setLayout(new BoxLayout(mTopBarPanel, BoxLayout.X_AXIS));

        final GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 3;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(4, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        // gridwidth 3 makes the title bar span the surface, middle and USB columns.
        add(mTopBarPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        // gridheight 2 lets the surface panel run alongside both middle panels.
        add(mSBCShowPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        // The 5-pixel bottom inset is the gap between the transfer panel and the memory panel
        // below it.
        GBConst.insets = new Insets(0, 5, 5,5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        add(mShowManipulationPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 5, 0, 5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        add(mShowSizeMeterPanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        add(mUSBShowPanel, GBConst);
    }

    private void CreateTopBarPanelComponents()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        mTitleLabel = new cJLabel("SHOW MANAGER", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mLiveManager.GetFontManager());
        // The Return button gets no listener here. GetReturnButton hands it to the owner, which
        // wires it up.
        mReturnButton = new cJButton("Return", mImageManager.mDL5000ButtonImages.mLargePressActivated, mLiveManager.GetFontManager());
    }

    private void CreateSBCShowPanelComponents()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        mSBCShowContentsTitleLabel = new cJLabel("Surface Shows", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
        final DefaultTreeModel NewTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(TREE_ROOT_NODE_STRING));

        // Both parses write into the same model under one root. Factory shows are typed
        // FACTORY_DEFINED_SHOW, which FindShowsToAction and RefreshTreeSelection use to exclude
        // them from copy, move, delete and rename.
        mShowTreeParser.ParseDirectoryForShows(FACTORY_DEFINED_SHOWS_TREE_PATH, new File(mFACTORYPath), NewTreeModel, cShowTreeNodeUserObject.eShowType.FACTORY_DEFINED_SHOW);
        mShowTreeParser.ParseDirectoryForShows(USER_DEFINED_SHOWS_TREE_PATH, new File(mUSERPath), NewTreeModel, cShowTreeNodeUserObject.eShowType.USER_SHOW);

        // The tree is given this window. Its selection listener runs RefreshTreeSelection(false)
        // on each selection change, which sets the surface-side buttons.
        mSBCShowTree = new cJTree(NewTreeModel, mAHNet, "Show Manager SBC Tree Selection Model", this, mTraceManager);
        mSBCShowTree.addTreeSelectionListener(new cTreeSelectionListener());
        mSBCShowTree.setCellRenderer(new cShowTreeCellRenderer(mImageManager, mLiveManager.GetFontManager()));
        mSBCShowTree.setRowHeight(25);
        // The vertical bar is always shown, and its standard bar is replaced by the custom
        // cJTFTScrollBar, which is registered through AddUserControlListener and released in
        // Destruct.
        mSBCShowTreeScrollPane = new JScrollPane(mSBCShowTree, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        mSBCShowTreeScrollPane.setMaximumSize(new Dimension(265, 300));
        mSBCShowTreeScrollPane.setMinimumSize(new Dimension(265, 300));
        mSBCShowTreeScrollPane.setPreferredSize(new Dimension(265, 300));
        mSBCShowTreeScrollBar = new cJTFTScrollBar(mAHNet, "SBC Show Tree Scroll Bar", cJTFTScrollBar.VERTICAL, mTraceManager);
        AddUserControlListener(mSBCShowTreeScrollBar);
        mSBCShowTreeScrollPane.setVerticalScrollBar(mSBCShowTreeScrollBar);
        // The expand and collapse buttons share one listener class with the USB side; each
        // listener tells the two sides apart by the event source.
        mSBCShowExpandNodeButton = new cJButton("+", mImageManager.mDL5000ButtonImages.mSmall, mLiveManager.GetFontManager());
        mSBCShowExpandNodeButton.addActionListener(new cExpandButtonPressedListener());
        mSBCShowCollapseNodeButton = new cJButton("-", mImageManager.mDL5000ButtonImages.mSmall, mLiveManager.GetFontManager());
        mSBCShowCollapseNodeButton.addActionListener(new cCollapseButtonPressedListener());
        mSBCShowMultiSelectModeButton = new cJButton(MULTI_SELECT_MODE_STRINGS[0], mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
        mSBCShowMultiSelectModeButton.addActionListener(new cMutliSelectButtonPressedActionListener());
        // The on-screen keyboard edits the show name. Enter runs cSBCNameChangedListener, and
        // RefreshTreeSelection turns the keyboard off for factory shows and folders.
        mSBCShowName = new cJKeyboardTextField(this, new cQuickMenuStringKeyboard(this, "Show Name", false, false, cQuickMenuStringXMLKeys.eQuickStringType.SHOW_NAME, mDL5000SystemManager), "", 0, mLiveManager.GetFontManager());
        mSBCShowName.AddEnterPressedListener(new cSBCNameChangedListener());
        mSBCShowName.SetEnabled(false);
        mSBCShowName.SetRigidSize(new Dimension(265, 25));
        mSBCDeleteShowButton = new cJButton("Delete Show", mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
        mSBCDeleteShowButton.addActionListener(new cDeleteButtonPressedListener());
        mSBCRecallShowButton = new cJButton("Recall Show", mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
        mSBCRecallShowButton.addActionListener(new cRecallButtonPressedListener());
        mSBCShowLastModifiedTitleLabel = new cJLabel("Last Modified: ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
        mSBCShowLastModifiedLabel = new cJLabel(" ", cIdentity.LABEL_DEFAULT_STYLE, mLiveManager.GetFontManager());
    }

    private void CreateShowManipulationPanelComponents()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        final boolean HotPlugPlugged = mLiveManager.GetUSBHotplugManager().GetHotPluggedState();
        mShowManipulationTitleLabel = new cJLabel("Transfer Shows", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
        // The "Archive Show" button opens the keyboard for a new archive name rather than acting
        // at once.
        mShowManipulationNewShowButton = new cJButton("Archive Show", mImageManager.mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
        mShowManipulationNewShowButton.addActionListener(new cStoreNewShowButtonPressedListener());
        mShowManipulationCopyToUSBButton = new cJButton("Copy To USB>>", mImageManager.mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
        mShowManipulationCopyToUSBButton.addActionListener(new cCopyToUSBButtonPressedListener());
        mShowManipulationCopyToUSBButton.setEnabled(HotPlugPlugged);
        mShowManipulationCopyToSBCButton = new cJButton("<<Copy To Surface", mImageManager.mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
        mShowManipulationCopyToSBCButton.addActionListener(new cCopyToSBCButtonPressedListener());
        mShowManipulationCopyToSBCButton.setEnabled(HotPlugPlugged);
        mShowManipulationMoveToUSBButton = new cJButton("Move To USB >>", mImageManager.mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
        mShowManipulationMoveToUSBButton.addActionListener(new cMoveToUSBButtonPressedListener());
        mShowManipulationMoveToUSBButton.setEnabled(HotPlugPlugged);
        mShowManipulationMoveToSBCButton = new cJButton("<<Move To Surface", mImageManager.mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
        mShowManipulationMoveToSBCButton.addActionListener(new cMoveToSBCButtonPressedListener());
        mShowManipulationMoveToSBCButton.setEnabled(HotPlugPlugged);
    }

    private void CreateShowSizeMeterPanelComponents()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        mSBCShowSizeMeterTitleLabel = new cJLabel("Memory Available", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
        mSBCShowAvaliableMemoryLabel = new cJLabel("User Shows", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());

        // setStringPainted shows the percentage text on the bar; the 0 to 100 range matches the
        // percentage CalculateFreeSpace computes.
        mSBCShowAvailableMemoryProgressBar = new JProgressBar(JProgressBar.HORIZONTAL);
        mSBCShowAvailableMemoryProgressBar.setStringPainted(true);
        mSBCShowAvailableMemoryProgressBar.setPreferredSize(new Dimension(140, 15));
        mSBCShowAvailableMemoryProgressBar.setMaximumSize(new Dimension(140, 15));
        mSBCShowAvailableMemoryProgressBar.setMinimumSize(new Dimension(140, 15));
        mSBCShowAvailableMemoryProgressBar.setMaximum(100);
        mSBCShowAvailableMemoryProgressBar.setMinimum(0);
    }

    private void CreateMessagePanelComponents()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        mOutOfMemoryMessage = new cMessagePanel(this, "Memory Warning", "Out of Show Memory", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
        // The EMPTY_MESSAGE panels have no buttons: they are progress notices that the code opens
        // and closes itself.
        mArchivingMessage = new cMessagePanel(this, "Archiving Show", "Archive in progress", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
        mRestoringMessage = new cMessagePanel(this, "Recalling Show", "Recall in progress ", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
        // The recall and delete confirmations start with empty text. Their listeners fill in the
        // show name or the scope just before showing them.
        mConfirmRecallMessage = new cMessagePanel(this, "Confirm - Recall", "", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
        mRestoreFailedIncompatableShowMessage = new cMessagePanel(this, "Error", "Incompatible show version", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
        mConfirmUpdateMessage = new cMessagePanel(this, "Confirm - Update", "A Show with this name already exists. Overwrite?", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
        mEnterAValidNameMessage = new cMessagePanel(this, "Name Error", "Please enter a valid show name", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
        mConfirmUpdateWithSlaveUnitDataOverwrite = new cMessagePanel(this, "Confirm - Update", "A show with this name already exists\n Slave unit data found in existing show.\n Overwrite show, slave unit data will be lost?", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
        mCopyMessagePanel =  new cMessagePanel(this, "Copy", "Copying Shows - Do Not Remove USB", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
        mMoveMessagePanel =  new cMessagePanel(this, "Move", "Moving Shows - Do Not Remove USB", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
        mDeleteMessagePanel =  new cMessagePanel(this, "Delete", "", cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
        mConfirmDeleteMessage = new cMessagePanel(this, "Confirm - Delete", "", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
        mNameNotUniqueMessage = new cMessagePanel(this, "Error", "Cannot rename show. A show with this name\nalready exists.", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
        // The option order fixes the return flags: Yes = 0, No = 1, Cancel = 2, as read by
        // ConfirmOverwriteAction.
        final String[] OverwriteConfirmationOptions = { "Yes", "No", "Cancel" };
        mConfirmOverwriteMessage = new cMessagePanel(this, "Overwrite Show Confirmation", "", cMessagePanel.eMessageType.CUSTOM_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, OverwriteConfirmationOptions, mLiveManager);
        // Return flags: Yes = 0, Yes to All = 1, No = 2, Cancel = 3, as read by
        // ConfirmOverwriteMultipleAction.
        final String[] OverwriteMultipleConfirmationOptions = { "Yes", "Yes to All", "No", "Cancel" };
        mConfirmOverwriteMultipleMessage = new cMessagePanel(this, "Overwrite Shows Confirmation", "", cMessagePanel.eMessageType.CUSTOM_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, OverwriteMultipleConfirmationOptions, mLiveManager);
        mUSBErrorMessage = new cMessagePanel(this, "Error", "There was a problem with the USB.\nPlease re-insert and try again.", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
        // Continue = 0 and Cancel = 1, as read by DeletionErrorAction for both delete and replace
        // failures.
        final String[] ErrorOptions = { "Continue", "Cancel" };
        mDeletionErrorMessage = new cMessagePanel(this, "Error", "", cMessagePanel.eMessageType.CUSTOM_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, ErrorOptions, mLiveManager);
    }

    private void CreateUSBShowPanelComponents()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        if (mLiveManager.GetUSBHotplugManager().GetHotPluggedState())
        {
            mUSBShowContentsTitleLabel = new cJLabel("USB Shows", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
        }
        else
        {
            mUSBShowContentsTitleLabel = new cJLabel("USB Shows - No USB Device Found", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
        }

        final DefaultTreeModel NewTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(TREE_ROOT_NODE_STRING));
        // The USB tree is parsed from the hotplug manager's USB show directory path, whether or
        // not a device is present.
        mShowTreeParser.ParseDirectoryForShows(USB_SHOWS_TREE_PATH, new File(mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory()), NewTreeModel, cShowTreeNodeUserObject.eShowType.USB_SHOW);
        mUSBShowTree = new cJTree(NewTreeModel, mAHNet, "Show Manager USB Tree Selection Model", this, mTraceManager);
        mUSBShowTree.addTreeSelectionListener(new cTreeSelectionListener());
        mUSBShowTree.setCellRenderer(new cShowTreeCellRenderer(mImageManager, mLiveManager.GetFontManager()));
        mUSBShowTree.setRowHeight(25);
        mUSBShowTreeScrollPane = new JScrollPane(mUSBShowTree, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        mUSBShowTreeScrollPane.setMaximumSize(new Dimension(265, 300));
        mUSBShowTreeScrollPane.setMinimumSize(new Dimension(265, 300));
        mUSBShowTreeScrollPane.setPreferredSize(new Dimension(265, 300));
        mUSBShowTreeScrollBar = new cJTFTScrollBar(mAHNet, "USB show Tree Scroll Bar", cJTFTScrollBar.VERTICAL, mTraceManager);
        AddUserControlListener(mUSBShowTreeScrollBar);
        mUSBShowTreeScrollPane.setVerticalScrollBar(mUSBShowTreeScrollBar);
        mUSBShowExpandNodeButton = new cJButton("+", mImageManager.mDL5000ButtonImages.mSmall, mLiveManager.GetFontManager());
        mUSBShowExpandNodeButton.addActionListener(new cExpandButtonPressedListener());
        mUSBShowCollapseNodeButton = new cJButton("-", mImageManager.mDL5000ButtonImages.mSmall, mLiveManager.GetFontManager());
        mUSBShowCollapseNodeButton.addActionListener(new cCollapseButtonPressedListener());
        mUSBShowMultiSelectModeButton = new cJButton(MULTI_SELECT_MODE_STRINGS[0], mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
        mUSBShowMultiSelectModeButton.addActionListener(new cMutliSelectButtonPressedActionListener());
        // Same keyboard field as the surface side, but Enter runs cUSBNameChangedListener, which
        // renames inside the USB show directory.
        mUSBShowName = new cJKeyboardTextField(this, new cQuickMenuStringKeyboard(this, "Show Name", false, false, cQuickMenuStringXMLKeys.eQuickStringType.SHOW_NAME, mDL5000SystemManager), "", 0, mLiveManager.GetFontManager());
        mUSBShowName.AddEnterPressedListener(new cUSBNameChangedListener());
        mUSBShowName.SetEnabled(false);
        mUSBShowName.SetRigidSize(new Dimension(265, 25));
        mUSBDeleteShowButton = new cJButton("Delete Show", mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
        mUSBDeleteShowButton.addActionListener(new cDeleteButtonPressedListener());
        mUSBRecallShowButton = new cJButton("Recall Show", mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
        mUSBRecallShowButton.addActionListener(new cRecallButtonPressedListener());
        mUSBShowLastModifiedTitleLabel = new cJLabel("Last Modified: ", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
        mUSBShowLastModifiedLabel = new cJLabel(" ", cIdentity.LABEL_DEFAULT_STYLE, mLiveManager.GetFontManager());
    }

    private void CreateHiddenPanelComponents()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        mStoreNewShowTextField = new cJKeyboardTextField(this, new cQuickMenuStringKeyboard(this, "Show Name", false, false, cQuickMenuStringXMLKeys.eQuickStringType.SHOW_NAME, mDL5000SystemManager), "", 0, mLiveManager.GetFontManager());
        // Enter on the hidden field runs cStoreNewShowListener, which checks the name and starts
        // an archive or an overwrite check.
        mStoreNewShowTextField.AddEnterPressedListener(new cStoreNewShowListener());
    }

    private void LayoutPanelFromCurrentSettings()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        LayoutTopBarPanel();
        LayoutSBCShowPanel();
        LayoutShowManipulationPanel();
        LayoutShowSizeMeterPanel();
        LayoutUSBShowPanel();
        // Recall stays disabled until a single show is selected in RefreshTreeSelection.
        EnableRecallButtons(false);
    }

    private void LayoutTopBarPanel()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        mTopBarPanel.removeAll();
        mTopBarPanel.add(mTitleLabel);
        // The glue pushes the help and Return buttons to the right edge, with the title kept on
        // the left.
        mTopBarPanel.add(Box.createHorizontalGlue());
        mTopBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Shows", mDL5000SystemManager));
        mTopBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTopBarPanel.add(mReturnButton);
    }

    private void LayoutSBCShowPanel()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        final GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(5, 5, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0;
        // The title sits in row 0. The tree block goes in row 2 with weight 1, so it takes all the
        // extra space; the unused row 1 gets zero height in GridBagLayout.
        mSBCShowPanel.add(mSBCShowContentsTitleLabel, GBConst);

        // The vertical stack is: tree scroll pane, 10-pixel gap, button panel, then glue that
        // absorbs leftover height.
        final JPanel TreePanel = new JPanel();
        TreePanel.setLayout(new BoxLayout(TreePanel, BoxLayout.Y_AXIS));
        TreePanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        final JPanel ButtonPanel = new JPanel();
        ButtonPanel.setOpaque(false);
        ButtonPanel.setLayout(new GridBagLayout());

        final JPanel NamePanel = new JPanel();
        NamePanel.setLayout(new BoxLayout(NamePanel, BoxLayout.PAGE_AXIS));
        NamePanel.setOpaque(false);
        mSBCShowName.setAlignmentX(0.0F);
        NamePanel.add(Box.createRigidArea(new Dimension(5, 0)));
        NamePanel.add(mSBCShowName);
        NamePanel.add(Box.createRigidArea(new Dimension(0, 10)));

        final JPanel LastModifiedPanel = new JPanel();
        LastModifiedPanel.setLayout(new BoxLayout(LastModifiedPanel, BoxLayout.LINE_AXIS));
        LastModifiedPanel.setOpaque(false);
        mSBCShowLastModifiedTitleLabel.setAlignmentY(0.0F);
        mSBCShowLastModifiedLabel.setAlignmentY(0.0F);
        LastModifiedPanel.add(mSBCShowLastModifiedTitleLabel);
        LastModifiedPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        LastModifiedPanel.add(mSBCShowLastModifiedLabel);

        // ButtonPanel grid rows: 0 name field, 1 last-modified date, 2 expand / multi-select /
        // collapse, 3 delete and recall. Rows 0, 1 and 3 span all three columns.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 3;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;

        ButtonPanel.add(NamePanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 3;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 10, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;

        ButtonPanel.add(LastModifiedPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;

        ButtonPanel.add(mSBCShowExpandNodeButton, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;

        ButtonPanel.add(mSBCShowMultiSelectModeButton, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;

        ButtonPanel.add(mSBCShowCollapseNodeButton, GBConst);

        // The glue on both sides centres Delete and Recall, with 15 pixels between them.
        final JPanel EditDeletePanel = new JPanel();
        EditDeletePanel.setOpaque(false);
        EditDeletePanel.setLayout(new BoxLayout(EditDeletePanel, BoxLayout.LINE_AXIS));
        EditDeletePanel.add(Box.createHorizontalGlue());
        EditDeletePanel.add(mSBCDeleteShowButton);
        EditDeletePanel.add(Box.createRigidArea(new Dimension(15, 0)));
        EditDeletePanel.add(mSBCRecallShowButton);
        EditDeletePanel.add(Box.createHorizontalGlue());

        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 3;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        ButtonPanel.add(EditDeletePanel, GBConst);
        TreePanel.add(mSBCShowTreeScrollPane);
        TreePanel.add(Box.createRigidArea(new Dimension(0, 10)));
        TreePanel.add(ButtonPanel);
        TreePanel.add(Box.createVerticalGlue());

        // Row 2 of the outer panel; the title is in row 0, and the empty row 1 takes no height.
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;

        mSBCShowPanel.add(TreePanel, GBConst);
    }

    private void LayoutShowManipulationPanel()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        final GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        // The 50-pixel bottom inset separates the title from the first button.
        GBConst.insets = new Insets(5, 5, 50, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0;
        mShowManipulationPanel.add(mShowManipulationTitleLabel, GBConst);

        final JPanel ButtonPanel = new JPanel();
        ButtonPanel.setLayout(new BoxLayout(ButtonPanel, BoxLayout.Y_AXIS));
        ButtonPanel.setOpaque(false);

        ButtonPanel.add(mShowManipulationNewShowButton);

        // The gaps of 30, 20, 50 and 20 pixels group the buttons: Archive alone, then the two copy
        // buttons, then the two move buttons.
        ButtonPanel.add(Box.createRigidArea(new Dimension(0, 30)));

        ButtonPanel.add(mShowManipulationCopyToUSBButton);

        ButtonPanel.add(Box.createRigidArea(new Dimension(0, 20)));

        ButtonPanel.add(mShowManipulationCopyToSBCButton);

        ButtonPanel.add(Box.createRigidArea(new Dimension(0, 50)));

        ButtonPanel.add(mShowManipulationMoveToUSBButton);

        ButtonPanel.add(Box.createRigidArea(new Dimension(0, 20)));

        ButtonPanel.add(mShowManipulationMoveToSBCButton);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.VERTICAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;

        mShowManipulationPanel.add(ButtonPanel, GBConst);
    }

    private void LayoutShowSizeMeterPanel()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        final GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(5, 5, 5, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0;
        mShowSizeMeterPanel.add(mSBCShowSizeMeterTitleLabel, GBConst);

        final JPanel MainPanel = new JPanel();
        MainPanel.setOpaque(false);
        MainPanel.setLayout(new GridBagLayout());

        // GBConst is reused for MainPanel's own grid (label in row 0, bar in row 1) and is reset
        // again before MainPanel goes into the outer panel.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        MainPanel.add(mSBCShowAvaliableMemoryLabel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 10, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        MainPanel.add(mSBCShowAvailableMemoryProgressBar, GBConst);

        // These settings place MainPanel in row 1 of the outer panel, below the title in row 0,
        // and let it take the remaining height.
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.VERTICAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;

        mShowSizeMeterPanel.add(MainPanel, GBConst);
    }

    /**
     * Same layout as LayoutSBCShowPanel, built from the USB-side components; the two are identical
     * apart from the components used.
     */
    private void LayoutUSBShowPanel()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        final GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(5, 5, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0;
        mUSBShowPanel.add(mUSBShowContentsTitleLabel, GBConst);

        final JPanel TreePanel = new JPanel();
        TreePanel.setLayout(new BoxLayout(TreePanel, BoxLayout.Y_AXIS));
        TreePanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        final JPanel ButtonPanel = new JPanel();
        ButtonPanel.setOpaque(false);
        ButtonPanel.setLayout(new GridBagLayout());

        final JPanel NamePanel = new JPanel();
        NamePanel.setLayout(new BoxLayout(NamePanel, BoxLayout.PAGE_AXIS));
        NamePanel.setOpaque(false);
        mUSBShowName.setAlignmentX(0.0F);
        NamePanel.add(Box.createRigidArea(new Dimension(5, 0)));
        NamePanel.add(mUSBShowName);
        NamePanel.add(Box.createRigidArea(new Dimension(0, 10)));

        final JPanel LastModifiedPanel = new JPanel();
        LastModifiedPanel.setLayout(new BoxLayout(LastModifiedPanel, BoxLayout.LINE_AXIS));
        LastModifiedPanel.setOpaque(false);
        mUSBShowLastModifiedTitleLabel.setAlignmentY(0.0F);
        mUSBShowLastModifiedLabel.setAlignmentY(0.0F);
        LastModifiedPanel.add(mUSBShowLastModifiedTitleLabel);
        LastModifiedPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        LastModifiedPanel.add(mUSBShowLastModifiedLabel);

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 3;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;

        ButtonPanel.add(NamePanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 3;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 10, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;

        ButtonPanel.add(LastModifiedPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;

        ButtonPanel.add(mUSBShowExpandNodeButton, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;

        ButtonPanel.add(mUSBShowMultiSelectModeButton, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;

        ButtonPanel.add(mUSBShowCollapseNodeButton, GBConst);

        final JPanel EditDeletePanel = new JPanel();
        EditDeletePanel.setOpaque(false);
        EditDeletePanel.setLayout(new BoxLayout(EditDeletePanel, BoxLayout.LINE_AXIS));
        EditDeletePanel.add(Box.createHorizontalGlue());
        EditDeletePanel.add(mUSBDeleteShowButton);
        EditDeletePanel.add(Box.createRigidArea(new Dimension(15, 0)));
        EditDeletePanel.add(mUSBRecallShowButton);
        EditDeletePanel.add(Box.createHorizontalGlue());

        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 3;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;

        ButtonPanel.add(EditDeletePanel, GBConst);
        TreePanel.add(mUSBShowTreeScrollPane);
        TreePanel.add(Box.createRigidArea(new Dimension(0, 10)));
        TreePanel.add(ButtonPanel);
        TreePanel.add(Box.createVerticalGlue());

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;

        mUSBShowPanel.add(TreePanel, GBConst);
    }

//-----------------------------------------------------------------------------------------------------------------------------------------------

    public cJButton GetReturnButton()
    {
//-----------------------------------------------------------------------------------------------------------------------------------------------

        return mReturnButton;
    }

    /**
     * Rebuilds both tree models from disk. For each tree it records the expanded folder paths,
     * installs a fresh model, reopens the folders that still exist, then reveals any newly written
     * files. It ends by recomputing free space and disabling recall.
     */
    private void UpdateTrees()
    {
        // The work is queued on the Swing event thread, whatever thread calls UpdateTrees. It also
        // runs after the current event finishes, so a copy or delete completes before the tree is
        // re-read.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                // Destruct nulls the tree fields, so a rebuild queued before teardown must stop
                // here.
                if ( HaveWeBeenDestroyedYet() )
                {
                    return;
                }

                DefaultTreeModel TreeModel = (DefaultTreeModel)mSBCShowTree.getModel();
                // Expanded paths are captured from the old model before it is replaced.
                // getExpandedDescendants returns null when the root itself is collapsed, which is
                // why the restore below is guarded.
                Enumeration ExpandedNodePaths = mSBCShowTree.getExpandedDescendants(new TreePath(TreeModel.getRoot()));

                DefaultTreeModel NewTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(TREE_ROOT_NODE_STRING));

                mShowTreeParser.ParseDirectoryForShows(FACTORY_DEFINED_SHOWS_TREE_PATH, new File(mFACTORYPath), NewTreeModel, cShowTreeNodeUserObject.eShowType.FACTORY_DEFINED_SHOW);
                mShowTreeParser.ParseDirectoryForShows(USER_DEFINED_SHOWS_TREE_PATH, new File(mUSERPath), NewTreeModel, cShowTreeNodeUserObject.eShowType.USER_SHOW);

                // Installing a new model drops the selection, which fires the selection listener;
                // the name field is disabled because no show is selected any more.
                mSBCShowTree.setModel(NewTreeModel);
                mSBCShowName.SetEnabled(false);
                if ( ExpandedNodePaths != null )
                {
                    ExpandNewTree(mSBCShowTree, ExpandedNodePaths);
                }

                // The same file list is applied to both trees. A file only matches in the tree
                // whose show node holds an equal File.
                if ( mNewNodesWhichNeedExpansion.size() > 0 )
                {
                    ExpandNewTree(mSBCShowTree, mNewNodesWhichNeedExpansion);
                }

                TreeModel = (DefaultTreeModel)mUSBShowTree.getModel();
                ExpandedNodePaths = mUSBShowTree.getExpandedDescendants(new TreePath(TreeModel.getRoot()));

                NewTreeModel = new DefaultTreeModel(new DefaultMutableTreeNode(TREE_ROOT_NODE_STRING));

                mShowTreeParser.ParseDirectoryForShows(USB_SHOWS_TREE_PATH, new File(mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory()), NewTreeModel, cShowTreeNodeUserObject.eShowType.USB_SHOW);
                mUSBShowTree.setModel(NewTreeModel);
                mUSBShowName.SetEnabled(false);
                if ( ExpandedNodePaths != null )
                {
                    ExpandNewTree(mUSBShowTree, ExpandedNodePaths);
                }

                if ( mNewNodesWhichNeedExpansion.size() > 0 )
                {
                    ExpandNewTree(mUSBShowTree, mNewNodesWhichNeedExpansion);
                }

                // The list is cleared only after both trees have been searched, so a file copied
                // to either side is revealed.
                mNewNodesWhichNeedExpansion.clear();

                // A copy, move, delete or archive may have changed the user folder, so the memory
                // bar is refreshed. Recall is disabled because the rebuild left no selection.
                CalculateFreeSpace();
                EnableRecallButtons(false);
            }
        });
    }

    /**
     * Each file is searched from the root of the tree's current model, so it must run after
     * setModel.
     */
    private void ExpandNewTree(cJTree Tree, Vector<File> NewNodesWhichNeedExpansion)
    {
        final Enumeration NodesWhichNeedExpansion = NewNodesWhichNeedExpansion.elements();
        while ( NodesWhichNeedExpansion.hasMoreElements() )
        {
            final DefaultMutableTreeNode TreeNode = (DefaultMutableTreeNode)((DefaultTreeModel)Tree.getModel()).getRoot();
            final File NewFile = (File)NodesWhichNeedExpansion.nextElement();
            ExpandTreeByFile(Tree, TreeNode, NewFile);
        }
    }

    /**
     * Depth-first search for the show node whose file equals Show. Folder nodes are searched
     * through their children, and show nodes are compared but never descended into. On the first
     * match the parent folder path is expanded, the show row is scrolled into view, and true ends
     * the whole search.
     */
    private boolean ExpandTreeByFile(cJTree Tree, DefaultMutableTreeNode Node, File Show)
    {
        if ( Node.getUserObject() instanceof cShowTreeNodeUserObject )
        {
            if ( Show.equals(((cShowTreeNodeUserObject)Node.getUserObject()).GetShow()) )
            {
                // getPathToRoot on the parent gives the folder chain from the root; expanding it
                // makes the show row visible.
                final TreePath TreePathToNewNode =  new TreePath(((DefaultTreeModel)Tree.getModel()).getPathToRoot(Node.getParent()));
                Tree.expandPath(TreePathToNewNode);
                Tree.scrollPathToVisible(TreePathToNewNode.pathByAddingChild(Node));

                return true;
            }
        }
        else if ( Node.getChildCount() >= 0 )
        {
            final Enumeration e = Node.children();
            while ( e.hasMoreElements() )
            {
                final DefaultMutableTreeNode TreeNode = (DefaultMutableTreeNode)e.nextElement();
                if ( ExpandTreeByFile(Tree, TreeNode, Show) )
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Replays each expanded path from the old model onto the new one. Paths whose folders no
     * longer exist come back as null and are skipped.
     */
    private void ExpandNewTree(cJTree Tree, Enumeration ExpandedNodePaths)
    {
        while ( ExpandedNodePaths.hasMoreElements() )
        {
            final TreePath ExpandedPathFromOldTree = (TreePath)ExpandedNodePaths.nextElement();
            final TreePath ExpandedPathInNewTree = BuildExpandedPathInNewTree(Tree, ExpandedPathFromOldTree);
            if ( ExpandedPathInNewTree != null )
            {
                Tree.expandPath(ExpandedPathInNewTree);
            }
        }
    }

    /**
     * Rebuilds one old path node by node in the new model, matching folders by their text. For
     * example, the old path [Select All, User Shows, FolderA] becomes the new root, then its "User
     * Shows" child, then that child's "FolderA" child. A missing folder at any depth returns null.
     */
    private TreePath BuildExpandedPathInNewTree(cJTree Tree, TreePath ExpandedPathFromOldTree)
    {
        DefaultMutableTreeNode NewTreeNode = (DefaultMutableTreeNode)((DefaultTreeModel)Tree.getModel()).getRoot();
        TreePath NewTreePath = new TreePath(NewTreeNode);
        // The loop starts at 1 because index 0 is the old root, and the new path already starts at
        // the new root.
        for ( int i = 1; i < ExpandedPathFromOldTree.getPath().length; ++i )
        {
            DefaultMutableTreeNode TreeNodeInNewTree = FindOldTreeNodeInNewTreeByString(NewTreeNode, (DefaultMutableTreeNode)ExpandedPathFromOldTree.getPath()[i]);
            if ( TreeNodeInNewTree == null )
            {
                return null;
            }
            NewTreePath = NewTreePath.pathByAddingChild(TreeNodeInNewTree);
            NewTreeNode = TreeNodeInNewTree;
        }

        return NewTreePath;
    }

    /**
     * Only String folder nodes can match, compared by text, so show nodes never match and
     * expansion is restored for folders only. If two siblings share a name, the first one wins.
     */
    private DefaultMutableTreeNode FindOldTreeNodeInNewTreeByString(DefaultMutableTreeNode NewTreeNodeParent, DefaultMutableTreeNode OldTreeChildNode)
    {
        for ( int i = 0; i < NewTreeNodeParent.getChildCount(); ++i )
        {
            DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)NewTreeNodeParent.getChildAt(i);
            if ( (ChildNode.getUserObject() instanceof String) && (ChildNode.getUserObject().toString().equals(OldTreeChildNode.toString())) )
            {
                return ChildNode;
            }
        }

        return null;
    }

    /**
     * Sums the lengths of the entries directly inside the user show folder, without descending
     * into subfolders. It sets the bar to the percentage of the 209715200-byte budget still free
     * and returns the free byte count. If listFiles returns null, for example when the folder is
     * missing, the total is 0 and the bar shows 100.
     */
    private int CalculateFreeSpace()
    {
        File[] UserShowFiles = new File(mUSERPath).listFiles();
        int TotalFileSize = 0;
        if ( UserShowFiles != null )
        {
            for ( int i = 0; i < UserShowFiles.length; ++i )
            {
                TotalFileSize += UserShowFiles[i].length();
            }
        }
        // Worked example: with 104857600 bytes used, (209715200 - 104857600) / 209715200.0 * 100 =
        // 50, so the bar shows 50 and the method returns 104857600.
        final int Value = (int)((209715200 - TotalFileSize) / 209715200.0f * 100);
        mSBCShowAvailableMemoryProgressBar.setValue(Value);
        // Callers treat a result of zero or less as out of memory; the archive button and
        // copy/move to the surface check it.
        return 209715200 - TotalFileSize;
    }

    /**
     * Builds the target path as mUSERPath + separator + name + ".xml" and hands it to the
     * archiver. Progress and completion come back through this window, which is passed as the
     * parent. The activity lock stays held until a completion call runs EnableWindow(true).
     */
    private void StoreShow()
    {
        // create a string representing the absolute file name
        final String Show = mUSERPath + File.separator + mStoreNewShowTextField.getText() + SHOW_EXTENSION_SUFFIX;
        final String ShowNameString = mStoreNewShowTextField.getText();

        mArchiverRestorerManager.StartArchive(Show, ShowNameString, this);

        // The field is cleared only after both strings have been built from it, so the next
        // archive starts from an empty name.
        mStoreNewShowTextField.SetText("");
    }

    private void CheckUSBDirectoryStructure()
    {
        // Creates the USB show directory, including any missing parent folders, before a copy or
        // move writes into it.
        File USBShowDirectory = new File(mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory());
        if ( !USBShowDirectory.exists() )
        {
            USBShowDirectory.mkdirs();
        }
    }

//-----------------------------------------------------------------------------------------------------------------------------------------------

    /*
    *******************************************************************************************************************
    *                                    Copy and Move
    *******************************************************************************************************************
    */

    public class cCopyToUSBButtonPressedListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Takes the activity lock. If another action holds it, or the window is destroyed, the
            // press is ignored.
            if ( !EnableWindow(false) )
            {
                return;
            }

            // The USB error popup's return calls EnableWindow(true), which releases the lock taken
            // just above.
            if ( !mUSBAvailable )
            {
                DisplayThisMessage(mUSBErrorMessage);
                return;
            }

            CheckUSBDirectoryStructure();

            // The sources are the surface tree's selection. Folder selections are expanded into
            // their shows, and factory shows are left out.
            FindShowsToAction(mSBCShowTree.getSelectionPaths());

            mDestinationIsUSB = true;
            mDestinationDirectory = mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory();

            StartCopy();
        }
    }

    public class cCopyToSBCButtonPressedListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if ( !EnableWindow(false) )
            {
                return;
            }

            // There is no mUSBAvailable check on this path; the copy/move buttons are disabled by
            // EnableCopyMoveButtons when the USB is unavailable.
            FindShowsToAction(mUSBShowTree.getSelectionPaths());

            mDestinationIsUSB = false;
            // With the surface as the destination, ActionCopyMove checks free space before each
            // file.
            mDestinationDirectory = mUSERPath;

            StartCopy();
        }
    }

    public class cMoveToUSBButtonPressedListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if ( !EnableWindow(false) )
            {
                return;
            }

            if ( !mUSBAvailable )
            {
                DisplayThisMessage(mUSBErrorMessage);
                return;
            }

            CheckUSBDirectoryStructure();

            // Same source selection as copy. StartMove makes ActionCopyMove delete each source
            // after its copy succeeds.
            FindShowsToAction(mSBCShowTree.getSelectionPaths());

            mDestinationIsUSB = true;
            mDestinationDirectory = mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory();

            StartMove();
        }
    }

    public class cMoveToSBCButtonPressedListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if ( !EnableWindow(false) )
            {
                return;
            }

            FindShowsToAction(mUSBShowTree.getSelectionPaths());

            mDestinationIsUSB = false;
            mDestinationDirectory = mUSERPath;

            StartMove();
        }
    }

    /**
     * Handles the show at mIndex. If free space has run out, the batch ends. A name clash is
     * resolved by asking, replacing or skipping. Otherwise the file is copied, a move deletes its
     * source, and the next index is queued. Every early return either shows a popup whose answer
     * resumes or ends the batch, or re-enters RecursiveCopyMove.
     */
    private void ActionCopyMove(cShowTreeNodeUserObject Show)
    {
        // Free space is checked only when writing to the surface. The out-of-memory popup's return
        // releases the lock, which ends the batch with the remaining shows untouched.
        if ( !mDestinationIsUSB && (CalculateFreeSpace() <= 0) )
        {
            CloseCurrentPopupMessage(mActionMessagePanel);
            DisplayThisMessage(mOutOfMemoryMessage);
            return;
        }

        // A clash means a file with the same name plus ".xml" already exists in the destination
        // folder.
        if ( !CheckFileNameIsUnique(Show.GetShowName(), mDestinationDirectory) )
        {
            switch ( mOverwriteChoice )
            {
                case NOT_SET:
                {
                    CloseCurrentPopupMessage(mActionMessagePanel);
                    // A single-show batch gets Yes/No/Cancel; larger batches also get Yes to All.
                    if ( mShowsToAction.size() == 1 )
                    {
                        mConfirmOverwriteMessage.SetMessageString("The " + (mDestinationIsUSB ? "USB" : "Surface") + " already contains " + Show.GetShowName() + "\nDo you want to overwrite this show?");
                        DisplayThisMessage(mConfirmOverwriteMessage);
                    }
                    else
                    {
                        mConfirmOverwriteMultipleMessage.SetMessageString("The " + (mDestinationIsUSB ? "USB" : "Surface") + " already contains " + Show.GetShowName() + "\nDo you want to overwrite this show?");
                        DisplayThisMessage(mConfirmOverwriteMultipleMessage);
                    }
                    // Returns without advancing mIndex. ConfirmOverwriteAction or
                    // ConfirmOverwriteMultipleAction then retries this same show or skips it,
                    // through ResumeCurrentAction.
                    return;
                }

                // There is no break here: after resetting the choice to NOT_SET, control falls
                // into the OVERWRITE_ALL block and replaces this one file, so the next clash asks
                // again.
                case OVERWRITE_ONCE:
                {
                    mOverwriteChoice = eOverwriteChoice.NOT_SET;
                }

                case OVERWRITE_ALL:
                {
                    // The existing destination file is deleted first. If deletion fails, the
                    // Continue/Cancel popup lets the user skip this show or stop the batch.
                    if ( !GetShowFile(Show.GetShowName(), mDestinationDirectory).delete() )
                    {
                        CloseCurrentPopupMessage(mActionMessagePanel);
                        mDeletionErrorMessage.SetMessageString("Replacing \"" + Show.GetShowName() + "\" failed.\nThe file might be in use.");
                        DisplayThisMessage(mDeletionErrorMessage);
                        return;
                    }

                    // Re-enters for the same mIndex. The destination name is now free, so the
                    // unique check passes and execution reaches the copy below.
                    RecursiveCopyMove();
                    return;
                }
            }
        }

        try
        {
            // The destination keeps the source's show name: directory + name + ".xml".
            final File NewFile = GetShowFile(Show.GetShowName(), mDestinationDirectory);
            final String Error = cUtilityMethods.CopyFile(Show.GetShow(), NewFile);

            // CopyFile reports failure through a non-empty string, not an exception. That string
            // is traced and then handled like an IOException, so a move keeps its source.
            if ( !Error.equals("") )
            {
                if ( mTraceManager != null )
                {
                    mTraceManager.Trace(Error);
                }
                throw new IOException(Error);
            }

            // The new file is recorded before any source delete, so the next tree rebuild reveals
            // it even if removing the source fails.
            mNewNodesWhichNeedExpansion.add(NewFile);

            // A move deletes the source only after a successful copy. If that delete fails, both
            // files remain, and the Continue/Cancel popup skips to the next show or stops.
            if ( (mCurrentAction == eAction.MOVE) && (!Show.GetShow().delete()) )
            {
                CloseCurrentPopupMessage(mActionMessagePanel);
                mDeletionErrorMessage.SetMessageString("Removing \"" + Show.GetShowName() + "\" failed.\nThe file might be in use.");
                DisplayThisMessage(mDeletionErrorMessage);
                return;
            }
            // The tree rebuild is queued before the index increment, so the trees are refreshed
            // before the next show is handled.
            UpdateTrees();

            InvokeLaterCopyMove();
        }
        catch ( IOException Exception )
        {
            // Every copy failure takes this path: the error is traced, the progress panel closed,
            // and the USB error popup shown. Its return releases the lock, ending the batch.
            mTraceManager.TraceError("Error while " + ((mCurrentAction == eAction.MOVE) ? "moving" : "copying") + " Show \"" + Show.GetShowName() + "\" to " + (mDestinationIsUSB ? "USB" : "Surface"));

            CloseCurrentPopupMessage(mActionMessagePanel);
            DisplayThisMessage(mUSBErrorMessage);
            return;
        }
    }

    private void RecursiveCopyMove()
    {
        // Past the end of the batch: releases the lock, which refreshes the buttons and may sync
        // the USB, and closes the progress panel if it is still open.
        if ( mIndex >= mShowsToAction.size() )
        {
            EnableWindow(true);
            if ( ArePopupsActive() )
            {
                CloseCurrentPopupMessage(mActionMessagePanel);
            }
            return;
        }
        // No active popup means a question popup was just answered and closed. The progress panel
        // is shown again, and the file work is deferred one event so the panel can appear first.
        if ( !ArePopupsActive() )
        {
            // If there are no popups, kick one off
            DisplayThisMessage(mActionMessagePanel);

            SwingUtilities.invokeLater(
                    new Runnable()
                    {
                        public void run()
                        {
                            ActionCopyMove(mShowsToAction.get(mIndex));
                        }
                    }
            );
        }
        else
        {
            // A popup is blocking, so just action the copy right now
            ActionCopyMove(mShowsToAction.get(mIndex));
        }
    }

    /**
     * The increment happens on the event queue, so each show is handled in its own event and the
     * screen can repaint between files. Starting mIndex at -1 makes the first call land on 0.
     */
    private void InvokeLaterCopyMove()
    {
        SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        ++mIndex;
                        RecursiveCopyMove();
                    }
                }
        );
    }

    /**
     * The progress panel is shown before the first step, so RecursiveCopyMove sees an active popup
     * and acts at once. For a two-show batch, mIndex goes -1 → 0 → 1 → 2, and at 2 the batch
     * finishes and the lock is released.
     */
    private void StartCopy()
    {
        mCurrentAction = eAction.COPY;
        mActionMessagePanel = mCopyMessagePanel;
        DisplayThisMessage(mActionMessagePanel);
        mOverwriteChoice = eOverwriteChoice.NOT_SET;

        mIndex = -1;
        InvokeLaterCopyMove();
    }

    private void StartMove()
    {
        mCurrentAction = eAction.MOVE;
        mActionMessagePanel = mMoveMessagePanel;
        DisplayThisMessage(mActionMessagePanel);
        mOverwriteChoice = eOverwriteChoice.NOT_SET;

        mIndex = -1;
        InvokeLaterCopyMove();
    }

    /**
     * Deletes the show at mIndex. Factory shows are never deleted but still advance the batch. A
     * failed delete shows the Continue/Cancel popup instead of advancing.
     */
    private void ActionDelete(cShowTreeNodeUserObject Show)
    {
        if ( Show.GetShowType() != cShowTreeNodeUserObject.eShowType.FACTORY_DEFINED_SHOW )
        {
            if ( !Show.GetShow().delete() )
            {
                CloseCurrentPopupMessage(mDeleteMessagePanel);
                mDeletionErrorMessage.SetMessageString("Deleting \"" + Show.GetShowName() + "\" failed.\nThe file might be in use.");
                DisplayThisMessage(mDeletionErrorMessage);
                return;
            }
        }

        // The tree rebuild is queued before the next step, as in ActionCopyMove.
        UpdateTrees();

        // Kick off the next delete
        InvokeLaterDelete();

    }

    /**
     * Same stepping scheme as RecursiveCopyMove, using the delete progress panel.
     */
    private void RecursiveDelete()
    {
        if ( mIndex >= mShowsToAction.size() )
        {
            EnableWindow(true);
            if ( ArePopupsActive() )
            {
                CloseCurrentPopupMessage(mDeleteMessagePanel);
            }
            return;
        }

        if ( !ArePopupsActive() )
        {
            // If there are no popups, kick one off
            DisplayThisMessage(mDeleteMessagePanel);

            SwingUtilities.invokeLater(
                    new Runnable()
                    {
                        public void run()
                        {
                            ActionDelete(mShowsToAction.get(mIndex));
                        }
                    }
            );
        }
        else
        {
            // A popup is blocking, so just action the delete right now
            ActionDelete(mShowsToAction.get(mIndex));
        }
    }

    /**
     * Increments mIndex on the event queue and then handles that index; StartDelete begins at -1
     * so the first show handled is 0.
     */
    private void InvokeLaterDelete()
    {
        SwingUtilities.invokeLater(
                new Runnable()
                {
                    public void run()
                    {
                        ++mIndex;
                        RecursiveDelete();
                    }
                }
        );
    }

    /**
     * The delete listener already set mDestinationIsUSB. The selection is read only now, after the
     * user confirmed, from that side's tree, and the progress text adds a USB warning for the USB
     * side.
     */
    private void StartDelete()
    {
        if ( mDestinationIsUSB )
        {
            FindShowsToAction(mUSBShowTree.getSelectionPaths());
            mDeleteMessagePanel.SetMessageString("Deleting Shows - Do Not Remove USB");
        }
        else
        {
            FindShowsToAction(mSBCShowTree.getSelectionPaths());
            mDeleteMessagePanel.SetMessageString("Deleting Shows");
        }

        mCurrentAction = eAction.DELETE;
        DisplayThisMessage(mDeleteMessagePanel);
        // The overwrite choice is reset here too, although the delete steps never read it.
        mOverwriteChoice = eOverwriteChoice.NOT_SET;

        mIndex = -1;
        InvokeLaterDelete();
    }

    /**
     * Rebuilds mShowsToAction from the given selection. Show nodes are added directly, and String
     * folder nodes, including the root, are expanded into every show below them. Factory shows and
     * shows already in the list are left out. For example, selecting a folder and a show inside it
     * adds that show once. A null selection leaves the list empty, and the batch then ends on its
     * first step.
     */
    private void FindShowsToAction(TreePath[] SourceTreePaths)
    {
        mShowsToAction.clear();

        if ( SourceTreePaths != null )
        {
            for ( int i = 0; i < SourceTreePaths.length; ++i )
            {
                if ( SourceTreePaths[i] != null )
                {
                    DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode)SourceTreePaths[i].getLastPathComponent();
                    if ( LocalTreeNode.getUserObject() instanceof cShowTreeNodeUserObject )
                    {
                        final cShowTreeNodeUserObject Show = (cShowTreeNodeUserObject)LocalTreeNode.getUserObject();
                        if ( (Show.GetShowType() != cShowTreeNodeUserObject.eShowType.FACTORY_DEFINED_SHOW) && (!mShowsToAction.contains(Show)) )
                        {
                            mShowsToAction.add(Show);
                        }
                    }
                    else if ( LocalTreeNode.getUserObject() instanceof String )
                    {
                        RecursivelyFindShows(LocalTreeNode);
                    }
                }
            }
        }
    }

    /**
     * Walks every level below a folder node, recursing into String folders and collecting
     * non-factory shows that are not already in the list.
     */
    private void RecursivelyFindShows(DefaultMutableTreeNode TreeNode)
    {
        for ( int i = 0; i < TreeNode.getChildCount(); ++i )
        {
            final DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode)TreeNode.getChildAt(i);
            if ( ChildNode.getUserObject() instanceof String )
            {
                RecursivelyFindShows(ChildNode);
            }
            else if ( ChildNode.getUserObject() instanceof cShowTreeNodeUserObject )
            {
                final cShowTreeNodeUserObject Show = (cShowTreeNodeUserObject)ChildNode.getUserObject();
                if ( (Show.GetShowType() != cShowTreeNodeUserObject.eShowType.FACTORY_DEFINED_SHOW) && (!mShowsToAction.contains(Show)) )
                {
                    mShowsToAction.add(Show);
                }
            }
            else
            {
                // Child nodes that are neither folders nor shows are traced and skipped.
                cUtilityMethods.SendTrace("Unknown Node Type in RecursivelyFindShows", mTraceManager, true);
            }
        }
    }

    /*
    *******************************************************************************************************************
    *                                    Button press listeners
    *******************************************************************************************************************
    */
    public class cDeleteButtonPressedListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if ( !EnableWindow(false) )
            {
                return;
            }

            cJTree Tree;
            // The event source decides the tree and sets mDestinationIsUSB; StartDelete reads it
            // after the confirmation.
            if ( e.getSource() == mSBCDeleteShowButton )
            {
                Tree = mSBCShowTree;
                mDestinationIsUSB = false;
            }
            else
            {
                Tree = mUSBShowTree;
                mDestinationIsUSB = true;
            }

            // With nothing selected the lock is released at once and no popup appears.
            if (Tree.getSelectionPaths() == null) {
                EnableWindow(true);
                return;
            }

            final TreePath[] tps = Tree.getSelectionPaths();

            boolean RootNodeSelected = false;
            for (TreePath tp : tps)
            {
                // A selection counts as everything when it is the root ("Select All") itself, or a
                // direct child of the root whose text is "User Shows", that is
                // USER_DEFINED_SHOWS_TREE_PATH without its first character.
                if ((tp.getParentPath() == null && tp.getLastPathComponent() != null && tp.getLastPathComponent().toString().equals(TREE_ROOT_NODE_STRING)) ||
                        ((tp.getParentPath() != null && tp.getParentPath().getLastPathComponent().toString().equals(TREE_ROOT_NODE_STRING)) && (tp.getLastPathComponent() != null && tp.getLastPathComponent().toString().equals(USER_DEFINED_SHOWS_TREE_PATH.substring(1)))))
                {
                    RootNodeSelected = true;
                    break;
                }
            }

            // The confirmation text depends on the scope. The scope checks run in order: root or
            // "User Shows" first, then more than one selected path, then a single path on the USB
            // or surface side.
            if (RootNodeSelected)
            {
                if ( mDestinationIsUSB )
                {
                    mConfirmDeleteMessage.SetMessageString("All USB Shows will be deleted");
                }
                else
                {
                    mConfirmDeleteMessage.SetMessageString("All User Shows will be deleted");
                }
            }
            else if (tps.length > 1)
            {
                if (mDestinationIsUSB) {
                    mConfirmDeleteMessage.SetMessageString("Multiple USB Shows will be deleted");
                } else {
                    mConfirmDeleteMessage.SetMessageString("Multiple Shows will be deleted");
                }
            }
            else if ( mDestinationIsUSB )
            {
                mConfirmDeleteMessage.SetMessageString("USB Show will be deleted");
            }
            else
            {
                mConfirmDeleteMessage.SetMessageString("Show will be deleted");
            }

            // The lock stays held while the confirmation is open. ConfirmDeleteAction either
            // starts the delete or releases the lock.
            DisplayThisMessage(mConfirmDeleteMessage);
        }
    }

    public class cExpandButtonPressedListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // Expand and collapse take no activity lock, so they work while an action runs; only a
            // destroyed window blocks them.
            if ( HaveWeBeenDestroyedYet() )
            {
                return;
            }

            final cJTree Tree;
            if ( e.getSource() == mSBCShowExpandNodeButton )
            {
                Tree = mSBCShowTree;
            }
            else if ( e.getSource() == mUSBShowExpandNodeButton )
            {
                Tree = mUSBShowTree;
            }
            else
            {
                mLiveManager.GetTraceManager().TraceError("Unknown Tree");
                return;
            }
            // getSelectionPath returns the first selected path, so with several selections only
            // that one is expanded.
            Tree.expandPath(Tree.getSelectionPath());
        }
    }

    public class cCollapseButtonPressedListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if ( HaveWeBeenDestroyedYet() )
            {
                return;
            }

            final cJTree Tree;
            if ( e.getSource() == mSBCShowCollapseNodeButton )
            {
                Tree = mSBCShowTree;
            }
            else if ( e.getSource() == mUSBShowCollapseNodeButton )
            {
                Tree = mUSBShowTree;
            }
            else
            {
                mLiveManager.GetTraceManager().TraceError("Unknown Tree");
                return;
            }
            // As with expand, only the first selected path is collapsed.
            Tree.collapsePath(Tree.getSelectionPath());
        }
    }

    public class cMutliSelectButtonPressedActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if ( HaveWeBeenDestroyedYet() )
            {
                return;
            }

            final cMultiTreeSelectionModel SelectionModel;
            if ( e.getSource() == mSBCShowMultiSelectModeButton )
            {
                SelectionModel = (cMultiTreeSelectionModel)mSBCShowTree.getSelectionModel();
            }
            else if ( e.getSource() == mUSBShowMultiSelectModeButton )
            {
                SelectionModel = (cMultiTreeSelectionModel)mUSBShowTree.getSelectionModel();
            }
            else
            {
                mLiveManager.GetTraceManager().TraceError("Unknown Multi Select Button");
                return;
            }

            // The label and the mode are swapped together. If multi-select is on, the label
            // becomes "Multiple Select" and the mode is turned off; otherwise the label becomes
            // "Single Select" and the mode is turned on.
            if ( SelectionModel.GetMultipleSelectionEnabled() )
            {
                ((cJButton)e.getSource()).SetText(MULTI_SELECT_MODE_STRINGS[0]);
            }
            else
            {
                ((cJButton)e.getSource()).SetText(MULTI_SELECT_MODE_STRINGS[1]);
            }
            SelectionModel.SetMultipleSelectionEnabled(!SelectionModel.GetMultipleSelectionEnabled());
        }
    }

    public class cRecallButtonPressedListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if ( !EnableWindow(false) )
            {
                return;
            }

            final cJTree Tree;
            if ( e.getSource() == mSBCRecallShowButton )
            {
                Tree = mSBCShowTree;
                mDestinationIsUSB = false;
            }
            else
            {
                Tree = mUSBShowTree;
                mDestinationIsUSB = true;
            }

            // The action is set before the null check, so even an early release refreshes the tree
            // chosen by the RECALL case.
            mCurrentAction = eAction.RECALL;

            if ( Tree.getSelectionPath() == null )
            {
                EnableWindow(true);
                return;
            }

            final DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode)Tree.getSelectionPath().getLastPathComponent();
            // Only a show node can be recalled. A folder selection releases the lock without a
            // popup.
            if ( LocalTreeNode.getUserObject() instanceof cShowTreeNodeUserObject )
            {
                final cShowTreeNodeUserObject Show = (cShowTreeNodeUserObject)LocalTreeNode.getUserObject();
                mShowToBeRecalled = Show.GetShow();
                mConfirmRecallMessage.SetMessageString("Recalling " + Show.GetShowName() + "\nAttention! All current settings will be\noverwritten. Continue?");
                // The lock stays held while the confirmation is open. ConfirmRecallAction either
                // starts the restore or releases the lock.
                DisplayThisMessage(mConfirmRecallMessage);
                return;
            }
            EnableWindow(true);
        }
    }

    public class cStoreNewShowButtonPressedListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            // This button takes no lock. The lock is taken later, by cStoreNewShowListener, once a
            // name has been entered.
            if ( HaveWeBeenDestroyedYet() )
            {
                return;
            }

            // The out-of-memory popup's return calls EnableWindow(true). With no lock held, that
            // only refreshes the buttons.
            if (CalculateFreeSpace() <= 0) {
                DisplayThisMessage(mOutOfMemoryMessage);
                return;
            }

            // If a surface show is selected, its name is pre-filled. Accepting it unchanged then
            // leads to the overwrite confirmation in cStoreNewShowListener.
            TreePath SelectedTreePath = mSBCShowTree.getSelectionPath();
            if (SelectedTreePath != null)
            {
                final DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode)SelectedTreePath.getLastPathComponent();
                if (LocalTreeNode.getUserObject() instanceof cShowTreeNodeUserObject)
                {
                    final cShowTreeNodeUserObject Show = (cShowTreeNodeUserObject)LocalTreeNode.getUserObject();
                    mStoreNewShowTextField.SetText(Show.GetShowName());
                }
            }

            mStoreNewShowTextField.SpawnKeyboard();
        }
    }

    /*
    *******************************************************************************************************************
    *                                    Listeners
    *******************************************************************************************************************
    */
    public class cSBCNameChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if ( HaveWeBeenDestroyedYet() )
            {
                return;
            }

            if ( !EnableWindow(false) )
            {
                return;
            }

            // RENAME on the surface side makes EnableWindow(true) refresh only the surface tree
            // and skip the USB sync.
            mCurrentAction = eAction.RENAME;
            mDestinationIsUSB = false;

            final TreePath Path = mSBCShowTree.getSelectionPath();
            if ( Path != null )
            {
                final DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode)Path.getLastPathComponent();

                if ( LocalTreeNode.getUserObject() instanceof cShowTreeNodeUserObject )
                {
                    // Renames always target the user folder; factory shows cannot reach this
                    // point, because RefreshTreeSelection disables their keyboard.
                    if ( CheckFileNameIsUnique(mSBCShowName.getText(), mUSERPath) )
                    {
                        final cShowTreeNodeUserObject Show = (cShowTreeNodeUserObject)LocalTreeNode.getUserObject();
                        final File NewFile = GetShowFile(mSBCShowName.getText(), mUSERPath);
                        // After a successful file rename, the "$ShowName" value inside the XML is
                        // rewritten, so the stored name matches the new file name.
                        if ( Show.GetShow().renameTo(NewFile) )
                        {
                            ChangeShowAttribute(NewFile, "$ShowName", mSBCShowName.getText());
                        }
                        else
                        {
                            // If the rename fails, any file left at the new name is removed and
                            // the field shows the old name again. The error panel is built on the
                            // fly, so its return goes to the base class.
                            if ( NewFile.exists() )
                            {
                                NewFile.delete();
                            }
                            DisplayThisMessage(new cMessagePanel(cShowManagerWin.this, "Error", "Show renaming failed.\nThe file might be in use.", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager));
                            mSBCShowName.SetText(((cShowTreeNodeUserObject)LocalTreeNode.getUserObject()).GetShowName());
                        }
                    }
                    else
                    {
                        DisplayThisMessage(new cMessagePanel(cShowManagerWin.this, "Error", "Show Name " + mSBCShowName.getText() + " Is not Unique", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager));
                        mSBCShowName.SetText(((cShowTreeNodeUserObject)LocalTreeNode.getUserObject()).GetShowName());
                    }
                }
            }
            // The lock is released on every path, including when nothing was selected; this method
            // does not rebuild the tree itself.
            EnableWindow(true);
        }
    }

    public class cUSBNameChangedListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if ( HaveWeBeenDestroyedYet() )
            {
                return;
            }

            if ( !EnableWindow(false) )
            {
                return;
            }

            mCurrentAction = eAction.RENAME;
            mDestinationIsUSB = true;

            final TreePath Path = mUSBShowTree.getSelectionPath();
            // Unlike the surface listener, a missing selection releases the lock here and returns
            // early.
            if ( Path == null )
            {
                EnableWindow(true);
                return;
            }
            DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode)Path.getLastPathComponent();

            if ( LocalTreeNode.getUserObject() instanceof cShowTreeNodeUserObject )
            {
                // Uniqueness and the new file are both resolved in the USB show directory. The
                // release at the end syncs the USB, because the action is RENAME with
                // mDestinationIsUSB set.
                if ( CheckFileNameIsUnique(mUSBShowName.getText(), mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory()) )
                {
                    final cShowTreeNodeUserObject Show = (cShowTreeNodeUserObject)LocalTreeNode.getUserObject();
                    final File NewFile = GetShowFile(mUSBShowName.getText(), mLiveManager.GetUSBHotplugManager().GetUSBShowDirectory());
                    if ( Show.GetShow().renameTo(NewFile) )
                    {
                        ChangeShowAttribute(NewFile, "$ShowName", mUSBShowName.getText());
                    }
                    else
                    {
                        if ( NewFile.exists() )
                        {
                            NewFile.delete();
                        }
                        DisplayThisMessage(new cMessagePanel(cShowManagerWin.this, "Error", "Show renaming failed.\nThe file might be in use.", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager));
                        mUSBShowName.SetText(((cShowTreeNodeUserObject)LocalTreeNode.getUserObject()).GetShowName());
                    }
                }
                else
                {
                    DisplayThisMessage(new cMessagePanel(cShowManagerWin.this, "Error", "Show Name " + mUSBShowName.getText() + " Is not Unique", cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager));
                    mUSBShowName.SetText(((cShowTreeNodeUserObject)LocalTreeNode.getUserObject()).GetShowName());
                }
            }
            EnableWindow(true);
        }
    }

    public class cStoreNewShowListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // An empty name shows the name error without taking the lock; that popup's return does
            // nothing.
            if ( mStoreNewShowTextField.getText().length() > 0 )
            {
                if ( !EnableWindow(false) )
                {
                    return;
                }

                mCurrentAction = eAction.ARCHIVE;
                mDestinationIsUSB = false;
                // A new name is archived at once. An existing name first has its file scanned for
                // slave unit data, and the SAX callbacks below pick which overwrite confirmation
                // to show.
                if (CheckFileNameIsUnique(mStoreNewShowTextField.getText(), mUSERPath)) {
                    StoreShow();
                } else {
                    cSAXShowFileManager SAXFileManager = new cSAXShowFileManager(mUSERPath + File.separator + mStoreNewShowTextField.getText() + SHOW_EXTENSION_SUFFIX, mTraceManager);
                    // Worked example: the format gives "$PatchesSlaveStageBox01", and the
                    // substring drops the "$", so the search is for "PatchesSlaveStageBox01".
                    String SearchString = String.format("$PatchesSlaveStageBox%02d", 1);
                    cSaxXMLFileSearchHandler SaxXMLFileSearchHandler = new cSaxXMLFileSearchHandler(SearchString.substring(1, SearchString.length()), cShowManagerWin.this);
                    SAXFileManager.ParseFile(SaxXMLFileSearchHandler);
                }
            }
            else
            {
                DisplayThisMessage(mEnterAValidNameMessage);
            }
        }
    }

    /**
     * The existing show holds slave unit data. With no slave discovery objects currently listed,
     * the stronger warning is shown, routed through ConfirmOverwriteAction; otherwise the plain
     * update confirmation is shown.
     */
    public void SaxSearchStringFound() {
        if (mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() == 0) {
            DisplayThisMessage(mConfirmUpdateWithSlaveUnitDataOverwrite);
        } else {
            DisplayThisMessage(mConfirmUpdateMessage);
        }
    }

    /**
     * No slave data found, so the plain update confirmation is shown, whose answer goes to
     * ConfirmUpdateAction.
     */
    public void SaxSearchStringNotFound()
    {
        DisplayThisMessage(mConfirmUpdateMessage);
    }

    /**
     * Sets one side's name field, date label and buttons from that tree's selection. Copy/move and
     * the archive name field are shared by both sides, so the last side refreshed decides their
     * state.
     */
    private void RefreshTreeSelection(boolean USB)
    {
        if ( HaveWeBeenDestroyedYet() )
        {
            return;
        }

        cJTree Tree;
        cJKeyboardTextField NameTextField;
        cJButton RecallButton;
        cJButton DeleteButton;
        cJLabel LastModifiedLabel;

        if ( !USB )
        {
            Tree = mSBCShowTree;
            NameTextField = mSBCShowName;
            RecallButton = mSBCRecallShowButton;
            DeleteButton = mSBCDeleteShowButton;
            LastModifiedLabel = mSBCShowLastModifiedLabel;
        }
        else
        {
            Tree = mUSBShowTree;
            NameTextField = mUSBShowName;
            RecallButton = mUSBRecallShowButton;
            DeleteButton = mUSBDeleteShowButton;
            LastModifiedLabel = mUSBShowLastModifiedLabel;
        }

        // The date is cleared first and set again only for a selected non-factory show.
        LastModifiedLabel.SetText(" ");

        // With no selection, delete, recall and copy/move are disabled, the name keyboard is off
        // and the field shows "Name".
        if ( Tree.getSelectionPaths() == null )
        {
            EnableCopyMoveButtons(false);
            DeleteButton.setEnabled(false);
            RecallButton.setEnabled(false);
            NameTextField.SetSpawnKeyboardEnabled(false);
            NameTextField.SetText("Name");

            mStoreNewShowTextField.SetText("");
        }
        else
        {
            // With several paths selected, the last selected node decides the field and button
            // state. Recall needs exactly one selection.
            DefaultMutableTreeNode Node = (DefaultMutableTreeNode)Tree.getLastSelectedPathComponent();
            if ( Node != null )
            {
                if ( Node.getUserObject() instanceof cShowTreeNodeUserObject )
                {
                    NameTextField.SetText(((cShowTreeNodeUserObject) Node.getUserObject()).GetShowName());
                    NameTextField.SetEnabled(true);
                    // A factory show keeps its name visible but gets no keyboard and no date.
                    // Copy/move and delete are disabled for it further down.
                    if ( ((cShowTreeNodeUserObject) Node.getUserObject()).GetShowType() == cShowTreeNodeUserObject.eShowType.FACTORY_DEFINED_SHOW )
                    {
                        NameTextField.SetSpawnKeyboardEnabled(false);
                    }
                    else
                    {
                        NameTextField.SetSpawnKeyboardEnabled(true);
                        // The last-modified time of the show file is shown in UK medium date-time
                        // format.
                        final DateFormat DF = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.UK);
                        LastModifiedLabel.SetText(DF.format(new Date(((cShowTreeNodeUserObject)Node.getUserObject()).GetShow().lastModified())));
                    }

                    if ( Tree.getSelectionCount() == 1 )
                    {
                        RecallButton.setEnabled(true);
                    }
                    else
                    {
                        RecallButton.setEnabled(false);
                    }

                    if ( ((cShowTreeNodeUserObject) Node.getUserObject()).GetShowType() == cShowTreeNodeUserObject.eShowType.FACTORY_DEFINED_SHOW )
                    {
                        EnableCopyMoveButtons(false);
                        DeleteButton.setEnabled(false);
                    }
                    else
                    {
                        EnableCopyMoveButtons(true);
                        DeleteButton.setEnabled(true);
                    }
                }
                else
                {
                    // Check if it is a normal node or the FACTORY node
                    if ( (Node.getUserObject() instanceof String) && !((String)Node.getUserObject()).equals(FACTORY_DEFINED_SHOWS_TREE_PATH.substring(1, FACTORY_DEFINED_SHOWS_TREE_PATH.length())) )
                    {
                        EnableCopyMoveButtons(true);
                        DeleteButton.setEnabled(true);
                    }
                    else
                    {
                        EnableCopyMoveButtons(false);
                        DeleteButton.setEnabled(false);
                    }

                    NameTextField.SetSpawnKeyboardEnabled(false);
                    NameTextField.SetText("Name");
                    NameTextField.SetEnabled(false);
                    RecallButton.setEnabled(false);

                    mStoreNewShowTextField.SetText("");
                }
            }
        }
    }

    public class cTreeSelectionListener implements TreeSelectionListener
    {
        public void valueChanged(TreeSelectionEvent e)
        {
            // The event source picks the side, so one listener class serves both trees.
            RefreshTreeSelection(e.getSource() == mUSBShowTree);
        }
    }

    private void ChangeShowAttribute(File Show, String NodePath, String NewValue)
    {
        // Removes the node at NodePath, sets it again with the new value, and writes the XML file
        // back.
        cXMLFileManager XMLFileManager = new cXMLFileManager(Show.getAbsolutePath(), mTraceManager);
        XMLFileManager.RemoveNode(NodePath);
        XMLFileManager.SetNodeValue(NodePath, NewValue);
        XMLFileManager.OutputFile(true);
    }

    private File GetShowFile(String FileName, String Directory)
    {
        // Worked example: FileName "Show1" in directory D gives D's absolute path + separator +
        // "Show1.xml".
        return new java.io.File(new File(Directory).getAbsolutePath() + File.separator + FileName + SHOW_EXTENSION_SUFFIX);
    }

    private boolean CheckFileNameIsUnique(String FileName, String Directory)
    {
        // A name counts as unique only when no file with that name plus ".xml" exists in the
        // folder.
        return !GetShowFile(FileName, Directory).exists();
    }

    /**
     * The single lock and release point for all actions. Disabling returns false if the window is
     * destroyed or an action already holds the lock, and callers then stop. Enabling always
     * refreshes the buttons from the selections, but the USB sync and re-enabling navigation
     * happen only when the lock was actually held.
     */
    private boolean EnableWindow(boolean Enable)
    {
        if ( HaveWeBeenDestroyedYet() )
        {
            return false;
        }

        if (Enable)
        {
            // Releasing only when the lock is held means a second release after an action ends
            // does not sync the USB twice.
            if (mActivityLock.compareAndSet(true, false))
            {
                mTFTSwitchRotaryManager.EnableScreenModeSwitches(true);
                mAllowCanClose = true;

                // A move always touches the USB; the other actions only when the USB was the destination
                boolean SyncUSB = false;
                switch (mCurrentAction)
                {
                    case COPY:
                    case DELETE:
                    case RENAME:
                    {
                        SyncUSB = mDestinationIsUSB;
                        break;
                    }

                    case MOVE:
                    {
                        SyncUSB = true;
                        break;
                    }
                }

                // Sync, remount and the show-directory event run only when a device is still
                // plugged in; the event can trigger further tree rebuilds.
                if (SyncUSB && mLiveManager.GetUSBHotplugManager().GetHotPluggedState())
                {
                    cUtilityMethods.SyncUSB(mTraceManager);
                    cUtilityMethods.RemountUSB(mTraceManager);
                    mLiveManager.GetUSBHotplugManager().FireUSBShowDirectoryEvent();
                }
            }
        }
        else
        {
            // If the lock is already held, nothing is disabled and the caller must abandon its
            // action.
            if (!mActivityLock.compareAndSet(false, true))
            {
                return false;
            }

            mTFTSwitchRotaryManager.EnableScreenModeSwitches(false);
            mAllowCanClose = false;
        }

        // While locked, every action button is disabled, and EnableCreateButton below disables the
        // archive button too.
        if (!Enable)
        {
            EnableCopyMoveButtons(false);
            EnableRecallButtons(false);
            mSBCDeleteShowButton.setEnabled(false);
            mUSBDeleteShowButton.setEnabled(false);
        }
        else
        {
            // On release, the surface side is refreshed, and the USB side only when a USB is
            // available.
            RefreshTreeSelection(false);
            if (mUSBAvailable)
            {
                RefreshTreeSelection(true);
            }
        }

        if (Enable)
        {
            // The side the finished action touched is refreshed again. For COPY that is the source
            // side, so copying to the USB refreshes the surface. For other actions it is the side
            // named by mDestinationIsUSB.
            switch (mCurrentAction)
            {
                case COPY:
                {
                    if (mDestinationIsUSB)
                    {
                        RefreshTreeSelection(false);
                    }
                    else
                    {
                        if (mUSBAvailable)
                        {
                            RefreshTreeSelection(true);
                        }
                    }

                    break;
                }

                case MOVE:
                case DELETE:
                case RENAME:
                case RECALL:
                case ARCHIVE:
                {
                    if (!mDestinationIsUSB)
                    {
                        RefreshTreeSelection(false);
                    }
                    else
                    {
                        if (mUSBAvailable)
                        {
                            RefreshTreeSelection(true);
                        }
                    }

                    break;
                }
            }

            // Clearing the action means a later release without a new action neither syncs nor
            // re-runs these refreshes.
            mCurrentAction = eAction.NONE;
        }

        EnableCreateButton(Enable);

        // True is returned even when enabling found the lock already free.
        return true;
    }

    private void EnableCopyMoveButtons(boolean Enable)
    {
        // Without a USB device, copy/move can never be enabled, whatever the caller asks for.
        if ( !mUSBAvailable )
        {
            Enable = false;
        }

        mShowManipulationCopyToSBCButton.setEnabled(Enable);
        mShowManipulationCopyToUSBButton.setEnabled(Enable);
        mShowManipulationMoveToUSBButton.setEnabled(Enable);
        mShowManipulationMoveToSBCButton.setEnabled(Enable);
    }

    private void EnableCreateButton(boolean Enable)
    {
        mShowManipulationNewShowButton.setEnabled(Enable);
    }

    private void EnableRecallButtons(boolean Enable)
    {
        mSBCRecallShowButton.setEnabled(Enable);
        // USB recall also requires mUSBAvailable; surface recall follows the argument alone.
        mUSBRecallShowButton.setEnabled(Enable && mUSBAvailable);
    }

    public class cUSBHotplugChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // Only hotplug change events are handled, and other ChangeEvents are ignored. The
            // event's mAvailable flag becomes the window's USB state.
            if ( e instanceof cUSBHotplugManager.cUSBHotplugChangedEvent )
            {
                mUSBAvailable = ((cUSBHotplugManager.cUSBHotplugChangedEvent)e).mAvailable;
                if ( mUSBAvailable )
                {
                    EnableCopyMoveButtons(true);
                    RefreshTreeSelection(true);
                }
                else
                {
                    // On removal, every USB-side action control is disabled, so nothing can act on
                    // the tree of a missing device.
                    EnableCopyMoveButtons(false);
                    mUSBDeleteShowButton.setEnabled(false);
                    mUSBRecallShowButton.setEnabled(false);
                    mUSBShowName.SetSpawnKeyboardEnabled(false);
                }

                if ( mUSBAvailable )
                {
                    mUSBShowContentsTitleLabel.SetText("USB Shows");
                }
                else
                {
                    mUSBShowContentsTitleLabel.SetText("USB Shows - No USB Device Found");
                }

                // Both trees are rebuilt, because the USB show directory has appeared or gone.
                UpdateTrees();
            }
        }
    }

    /**
     * The Exists flag is not used; any change in the user folder rebuilds both trees.
     */
    public void DirectoryContentsChanged(boolean Exists)
    {
        UpdateTrees();
    }

    public class cUSBShowDirectoryListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // Any change to the USB show directory rebuilds both trees.
            UpdateTrees();
        }
    }

    /*
    *******************************************************************************************************************
    *                                    Message Panels Methods
    *******************************************************************************************************************
    */
    public void ActOnMessageReturn(final iPopupMessage Message, final int ReturnFlag)
    {
        // Popups are matched by identity. Most answers are handled one event later through
        // invokeLater, so the popup's own return handling finishes before the next step opens
        // another popup or touches files. The out-of-memory and USB error answers release the lock
        // directly.
        if ( Message == mOutOfMemoryMessage )
        {
            EnableWindow(true);
        }
        else if ( Message == mConfirmRecallMessage )
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    ConfirmRecallAction(ReturnFlag);
                }
            });
        }
        else if ( Message == mRestoreFailedIncompatableShowMessage )
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    ArchiverRestorerComplete();
                }
            });
        }
        else if ( Message == mConfirmUpdateMessage )
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    ConfirmUpdateAction(ReturnFlag);
                }
            });
        }
        else if ( Message == mEnterAValidNameMessage )
        {
            // Do nothing
        }
        else if ( Message == mConfirmDeleteMessage )
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    ConfirmDeleteAction(ReturnFlag);
                }
            });
        }
        else if ( Message == mNameNotUniqueMessage )
        {
            // Do nothing
        }
        else if ( Message == mUSBErrorMessage )
        {
            EnableWindow(true);
        }
        else if ( Message == mDeletionErrorMessage )
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    DeletionErrorAction(ReturnFlag);
                }
            });
        }
        else if ( Message == mConfirmOverwriteMessage )
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    ConfirmOverwriteAction(ReturnFlag);
                }
            });
        } else if (Message == mConfirmUpdateWithSlaveUnitDataOverwrite) {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    ConfirmOverwriteAction(ReturnFlag);
                }
            });
        }
        else if ( Message == mConfirmOverwriteMultipleMessage )
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    ConfirmOverwriteMultipleAction(ReturnFlag);
                }
            });
        }
        else
        {
            // Panels not owned here, such as the rename error panels built on the fly, go to the
            // base class.
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }

    private void ConfirmRecallAction(int ReturnFlag)
    {
        switch ( ReturnFlag )
        {
            case 0:
            {
                // On OK the display driver's reclaimable memory is cleared and layer freezes are
                // reset before the restore starts. The lock stays held until
                // ArchiverRestorerComplete, or until the incompatible-show message, releases it.
                if ( HaveWeBeenDestroyedYet() )
                {
                    return;
                }

                ((cConnectedDisplayDriver)mDL5000SystemManager.GetDisplayDriver()).ClearReclaimableMemory();

                mDL5000DiscoveryObject.ResetFreezeInLayers();

                mArchiverRestorerManager.StartRestore(mShowToBeRecalled.getAbsolutePath(), this);
            }

            break;

            case 1:
            {
                // Cancel releases the lock taken by the recall listener.
                EnableWindow(true);
            }

            break;
        }
    }

    private void ConfirmDeleteAction(int ReturnFlag)
    {
        switch ( ReturnFlag )
        {
            case 0:
            {
                // OK starts the delete batch, which reads the current selection only now.
                StartDelete();
            }

            break;

            case 1:
            {
                EnableWindow(true);
            }

            break;
        }
    }

    private void ConfirmUpdateAction(int ReturnFlag)
    {
        switch ( ReturnFlag )
        {
            case 0:
            {
                // The store runs one more event later, after the popup has closed, and is skipped
                // if the window has been destroyed.
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if ( HaveWeBeenDestroyedYet() )
                        {
                            return;
                        }

                        StoreShow();
                    }
                });
            }

            break;

            case 1:
            {
                // Cancel clears the name and releases the lock taken by cStoreNewShowListener.
                mStoreNewShowTextField.SetText("");
                EnableWindow(true);
            }

            break;
        }
    }

    /**
     * Continues after a popup answer. SkipAhead true moves past the current show (for copy, move
     * and delete) or abandons the archive. SkipAhead false retries the same show, with
     * mOverwriteChoice now set, or runs the archive.
     */
    private void ResumeCurrentAction(final boolean SkipAhead)
    {
        switch ( mCurrentAction )
        {
            case COPY:
            case MOVE:
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if ( SkipAhead )
                        {
                            // InvokeLaterCopyMove increments mIndex first, so the show at the
                            // current index is skipped.
                            InvokeLaterCopyMove();
                        }
                        else
                        {
                            // RecursiveCopyMove keeps mIndex, so ActionCopyMove sees the same show
                            // again and acts on the overwrite choice just made.
                            RecursiveCopyMove();
                        }
                    }
                });
            }

            break;

            case DELETE:
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if ( SkipAhead )
                        {
                            InvokeLaterDelete();
                        }
                        else
                        {
                            RecursiveDelete();
                        }
                    }
                });
            }

            break;

            case ARCHIVE:
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if ( SkipAhead )
                        {
                            // Skipping an archive ends it, and releasing the lock returns the
                            // window to idle.
                            EnableWindow(true);
                        }
                        else
                        {
                            StoreShow();
                        }
                    }
                });
            }

            break;
        }
    }

    private void DeletionErrorAction(int ReturnFlag)
    {
        switch ( ReturnFlag )
        {
            case 0:
            {
                // Continue skips the show whose delete or replace failed and goes on with the rest
                // of the batch.
                ResumeCurrentAction(true);
            }

            break;

            case 1:
            {
                // Cancel stops the batch; shows not yet handled are left untouched.
                EnableWindow(true);
            }

            break;
        }
    }

    private void ConfirmOverwriteAction(int ReturnFlag)
    {
        switch ( ReturnFlag )
        {
            case 0:
            {
                // Yes replaces this one clash; OVERWRITE_ONCE reverts to NOT_SET inside
                // ActionCopyMove.
                mOverwriteChoice = eOverwriteChoice.OVERWRITE_ONCE;
                ResumeCurrentAction(false);
            }

            break;

            case 1:
            {
                // No skips this show and keeps asking for later clashes.
                mOverwriteChoice = eOverwriteChoice.NOT_SET;
                ResumeCurrentAction(true);
            }

            break;

            case 2:
            {
                // Cancel ends the batch at once by releasing the lock.
                EnableWindow(true);
            }

            break;
        }
    }

    private void ConfirmOverwriteMultipleAction(int ReturnFlag)
    {
        switch ( ReturnFlag )
        {
            case 0:
            {
                mOverwriteChoice = eOverwriteChoice.OVERWRITE_ONCE;
                ResumeCurrentAction(false);
            }

            break;

            case 1:
            {
                // Yes to All stays in effect for the rest of the batch, because only the
                // OVERWRITE_ONCE case resets the choice.
                mOverwriteChoice = eOverwriteChoice.OVERWRITE_ALL;
                ResumeCurrentAction(false);
            }

            break;

            case 2:
            {
                // No skips only this show and leaves the choice unset, so the next clash asks
                // again.
                mOverwriteChoice = eOverwriteChoice.NOT_SET;
                ResumeCurrentAction(true);
            }

            break;

            case 3:
            {
                EnableWindow(true);
            }

            break;
        }
    }

    /**
     * These three archiving callbacks let the archiver manager open the archive progress popup,
     * change its text and close it.
     */
    public void DisplayArchivingMessage()
    {
        DisplayThisMessage(mArchivingMessage);
    }

    public void RemoveArchivingMessage()
    {
        CloseCurrentPopupMessage(mArchivingMessage);
    }

    public void ChangeArchivingMessageString(String Message)
    {
        mArchivingMessage.SetMessageString(Message);
    }

    public void DisplayRestoringMessage()
    {
        // Entering the software-busy state is paired with the exit in RemoveRestoringMessage.
        DisplayThisMessage(mRestoringMessage);
        mDL5000SystemManager.GetBusyStatusManager().EnterSoftwareBusy(true);
    }

    public void ChangeRestoringMessageString(String Message)
    {
        mRestoringMessage.SetMessageString(Message);
    }

    public void RemoveRestoringMessage()
    {
        // Software-busy is left before the restoring popup is closed.
        mDL5000SystemManager.GetBusyStatusManager().ExitSoftwareBusy(true);
        CloseCurrentPopupMessage(mRestoringMessage);
    }

    public void DisplayIncompatableShowMessage()
    {
        // The lock is released straight away. When the user dismisses the message,
        // ArchiverRestorerComplete also runs, which restores the display memory and releases
        // again.
        DisplayThisMessage(mRestoreFailedIncompatableShowMessage);
        EnableWindow(true);
    }

    public void ArchiverRestorerComplete()
    {
        ((cConnectedDisplayDriver)mDL5000SystemManager.GetDisplayDriver()).ReinitReclaimableMemory();
        EnableWindow(true);
    }

    public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex)
    {
        // A request to leave this screen is ignored while an action holds the lock; otherwise the
        // parent switches to the requested layer at once.
        if ( mAllowCanClose )
        {
            ParentMenuHandler.ChangeLayerNow(MenuLayerIndex);
        }
    }
}
