/*
 * Shows and edits the contents of one scene, identified by a patch number, as two Swing trees. The
 * right-hand tree lists what the current patch holds, parsed from the patch intermediates, and the
 * left-hand tree lists what can be added, parsed from the full patches that cFullPatchFactory
 * builds. Add, Remove and Update queue modifications with cPatchIntermediateManager, and
 * GotPatches then rebuilds the contents tree, restores its expansion, re-enables the buttons and
 * releases mButtonLock. Change listeners re-parse or incrementally patch both trees, many of them
 * posting the work to the Swing thread. The constructor builds the parsers and full patches before
 * the components, and Destruct unregisters listeners before tearing components down.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJRadioButton;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTree;
import com.galderex.gui.cMultiTreeSelectionModel;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cChannelTreePatchParser;
import com.galderex.ilive.cFullPatchFactory;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPatch;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cPatchIntermediate;
import com.galderex.ilive.cPatchIntermediateManager;
import com.galderex.ilive.cPatchObjectNameAndFlagsWrapper;
import com.galderex.ilive.cProcessingTreePatchParser;
import com.galderex.ilive.cSceneManagerTreeBranchObject;
import com.galderex.ilive.cSceneManagerTreePatchParserHashMapObject;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cTreePatchParserBase;
import com.galderex.ilive.iPatchManagerCallBackClass;
import com.galderex.ilive.iPatchNameDescriptionManager;
import com.galderex.ilive.popupmessage.cMessagePanel;
import com.galderex.ilive.popupmessage.cProgressMessagePanel;

import java.awt.Adjustable;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Hands itself as the callback object to GetPatch, SaveAllObjectsToPatch and every
 * cPatchModificationWrapper it creates, which is how the patch intermediate manager can reach
 * GotPatches, ReplyRecieved and the message methods below.
 */
public class cSceneContentsWin extends cScreenModeWindowBase implements iPatchManagerCallBackClass {

    // Parsing
    private cProcessingTreePatchParser mProcessingTreePatchParser;
    /**
     * Both parsers are built over the same patch intermediate vector and are both kept current on
     * every change event, so switching a radio button between processing and channel view can
     * re-parse at once without first refreshing hash maps.
     */
    private cChannelTreePatchParser mChannelTreePatchParser;

    // Model Support
    private int mPatchNumber;
    /**
     * Set by UpdateAll when a new patch had to be requested first; GotPatches reads it and, if
     * set, schedules PerformUpdateAllForSceneManagerWin, which clears it again. Volatile because
     * UpdateAll and the reply may run on different threads.
     */
    private volatile boolean mGetNewPatchForUpdateAll;
    /**
     * Source of the patch intermediates for both parsers, the target of every save and remove
     * request, and the source of free-memory events; fetched from the system manager in the
     * constructor.
     */
    private cPatchIntermediateManager mPatchIntermediateManager;

    /**
     * Looked up whenever the title label is rebuilt, to turn a patch number into its display name.
     */
    private iPatchNameDescriptionManager mPatchNameDescriptionManager;
    /**
     * Input for the add-to-scene tree; replaced by BuildFullPatches after unit, RS485, stereo or
     * mix-bus changes so the list of addable objects follows the hardware.
     */
    private Vector<cFullPatchFactory.cFullPatchAndIntermediateWrapper> mFullPatchesAndIntermediates;

    // Confirmation
    private enum eSceneContentsConfirmableActions {
        /**
         * NONE marks that no confirmation answer is awaited; the other three values record which
         * button opened the confirmation panel.
         */
        SC_CONFIRM_NONE, SC_CONFIRM_ADD, SC_CONFIRM_REMOVE, SC_CONFIRM_UPDATE
    }
    /**
     * Written by the Add, Remove and Update listeners just before they show mConfirmMessagePanel,
     * read when that panel returns OK, and reset to SC_CONFIRM_NONE afterwards so a stale answer
     * cannot repeat the action.
     */
    private eSceneContentsConfirmableActions mConfirmableActionPending;

    private cFullPatchFactory mFullPatchFactory;
    /**
     * Set through SetSceneManagerWin; used only while an update-all run is in progress, to show
     * progress messages there and report completion or failure.
     */
    private cSceneManagerWin mSceneManagerWin;
    /**
     * True from a successful PerformUpdateAllForSceneManagerWin until the next GotPatches, which
     * clears it and calls UpdateComplete. While true, the modification messages are opened on the
     * scene manager window instead of this one.
     */
    private volatile boolean mSceneManagerWinUpdatingAll;

    // View Components
    private JPanel mTopBarPanel;
    private JPanel mSceneContentsPanel;
    private cJPanelImageBorder mSceneManipulationPanel;
    private cJPanelImageBorder mSceneSizeMeterPanel;
    private JPanel mAddToScenePanel;

    private cJLabel mTitleLabel;
    private cJLabel mPatchNameLabel;
    private cJButton mReturnButton;

    private cJRadioButton mSceneContentsProcessingViewRadioBn;
    private cJRadioButton mSceneContentsChannelViewRadioBn;
    private cJLabel mSceneContentsTitleLabel;
    private cJButton mSceneContentsExpandNodeButton;
    private cJButton mSceneContentsCollapseNodeButton;
    private cJButton mSceneContentsMultiSelectModeButton;
    private JScrollPane mSceneContentsTreeScrollPane;
    private cJTFTScrollBar mSceneContentsTreeScrollBar;
    private cJTree mSceneContentsTree;
    private cJLabel mSceneManipulationTitleLabel;
    private cJButton mSceneManipulationAddNodeButton;
    private cJButton mSceneManipulationRemoveNodeButton;
    private cJButton mSceneManipulationUpdateNodeButton;
    private cJLabel mSceneSizeMeterTitleLabel;
    /**
     * Indexed by slave number and sized 2, so only slave numbers 0 and 1 fit; a null slot means no
     * mix-rack intermediate with that number exists and the layout skips it.
     */
    private cJLabel [] mStageBoxAvailableMemoryLabel;
    /**
     * Parallel to the label array above; the stage-box memory listener writes into the slot of the
     * event's slave number, so that slot must have been filled by
     * PopulateStageBoxSceneSizeMeterPanelComponents.
     */
    private JProgressBar [] mStageBoxAvailableMemoryProgressBar;

    private cJLabel mDL5000AvailableMemoryLabel;
    private JProgressBar mDL5000AvailableMemoryProgressBar;
    private cJRadioButton mAddToSceneProcessingViewRadioBn;
    private cJRadioButton mAddToSceneChannelViewRadioBn;
    private cJLabel mAddToSceneTitleLabel;
    private cJButton mAddToSceneExpandNodeButton;
    private cJButton mAddToSceneCollapseNodeButton;
    private cJButton mAddToSceneMultiSelectModeButton;
    private JScrollPane mAddToSceneTreeScrollPane;
    private cJTFTScrollBar mAddToSceneTreeScrollBar;
    private cJTree mAddToSceneTree;

    // Messages
    private cMessagePanel mPreparingSceneMessage;
    private cProgressMessagePanel mModifyingSceneMessage;
    private cMessagePanel mOutOfPatchMemoryMessage;
    private cMessagePanel mConfirmMessagePanel;

    // Listeners
    private ArrayList<cSceneManagerTreePatchParserHashMapObject> mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject;
    /**
     * Listeners are kept in fields so UnRegisterListeners can pass the same instances back for
     * removal.
     */
    private cSlaveUnitStatusChangeListener mSlaveUnitStatusChangeListener;
    private cStageBoxFreeMemoryListener mStageBoxFreeMemoryListener;
    private cDL5000FreeMemoryListener mDL5000FreeMemoryListener;
    private ChangeListener mPatchNamesChangedListener;
    private cInputStereoStatusChangeListener mInputStereoStatusChangeListener;
    private cMixConfigurationChangeListener mMixConfigurationChangeListener;
    private cInputChannelNameChangeListener mInputChannelNameChangeListener;
    private cFXReturnChannelNameChangeListener mFXReturnChannelNameChangeListener;
    private cMixChannelNameChangeListener mMixChannelNameChangeListener;
    private cRS485ChangeListener mRS485ChangeListener;
    private cPatchDeletedListener mPatchDeletedListener;
    private cDRUnitFinderListener mUnitFinderListener;
    private cExpanderUnitChangeListener mExpanderListener;

    // Button Properties
    private static final String[] MULTI_SELECT_MODE_STRINGS = {"Multiple Select", "Single Select"};
    /**
     * Label of the root node of both trees; PerformUpdateAllForSceneManagerWin also searches the
     * tree for this text to find the root row.
     */
    private static final String ROOT_TREE_STRING = "Select All";
    /**
     * Held from GuiResponsiveAddNodesToPatch until GotPatches, so only one add or update runs at a
     * time and CanClose refuses to leave the screen meanwhile; compareAndSet makes taking it
     * atomic.
     */
    private AtomicBoolean mButtonLock = new AtomicBoolean();

    // Profiling
    private long mProfilingTime;

    /**
     * Set by EnablePatchDeletedListener(false) so cPatchDeletedListener skips its re-parse while
     * deletions are being made elsewhere; volatile since events may arrive off the Swing thread.
     */
    private volatile boolean mIgnoreDeleteEvents;


    /**
     * Filled by AddLeaf and RemoveLeaf with partial objects, which are not sent directly; after
     * the recursion the caller merges their object names per intermediate and saves the merged
     * flags. It is cleared at the start of each add or remove pass.
     */
    private ArrayList<cSceneManagerTreePatchParserHashMapObject>
            mPartialSceneManagerTreePatchParserHashMapObjectArrayList;

    /**
     * Order matters: the parsers and mFullPatchesAndIntermediates must exist before
     * CreateSubComponents, because the add-to-scene tree is parsed while it is built, and the
     * memory listeners are registered after the progress bars they write to exist.
     */
    public cSceneContentsWin(cDL5000SystemManager DL5000SystemManager) {
        super(new GridBagLayout(), DL5000SystemManager);
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        // mLiveManager is used on the next line without being assigned here, so it must already be
        // set by the base class constructor.
        mPatchIntermediateManager = DL5000SystemManager.GetPatchIntermediateManager();
        mPatchNameDescriptionManager = mLiveManager.GetPatchNameDescriptionManager();

        mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject = new ArrayList<cSceneManagerTreePatchParserHashMapObject>();
        mPartialSceneManagerTreePatchParserHashMapObjectArrayList = new ArrayList<cSceneManagerTreePatchParserHashMapObject>();

        mSlaveUnitStatusChangeListener = new cSlaveUnitStatusChangeListener();
        mMixConfigurationChangeListener = new cMixConfigurationChangeListener();
        mInputChannelNameChangeListener = new cInputChannelNameChangeListener();
        mFXReturnChannelNameChangeListener = new cFXReturnChannelNameChangeListener();
        mMixChannelNameChangeListener = new cMixChannelNameChangeListener();
        mRS485ChangeListener = new cRS485ChangeListener();
        mPatchDeletedListener = new cPatchDeletedListener();
        mInputStereoStatusChangeListener = new cInputStereoStatusChangeListener();
        mPatchNamesChangedListener = new cPatchNamesChangedListener();
        mUnitFinderListener = new cDRUnitFinderListener();
        mExpanderListener = new cExpanderUnitChangeListener();

        // Everything registered from here down is removed again in UnRegisterListeners; the two
        // free-memory listeners are registered separately in RegisterListeners.
        mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);

        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                mInputChannelNameChangeListener, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
                mFXReturnChannelNameChangeListener, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES,
                mMixChannelNameChangeListener, null);

        mLiveManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixConfigurationChangeListener);

        mLiveManager.AddInputStereoStatusChangeListener(mInputStereoStatusChangeListener);

        mLiveManager.GetRS485DeviceBrowser().AddRS485ChangeListener(mRS485ChangeListener);
        mLiveManager.GetRS485DeviceBrowser().AddRS485NamingChangeListener(mRS485ChangeListener);

        // Deletion events are handled by cPatchDeletedListener, which re-parses the contents tree
        // unless mIgnoreDeleteEvents is set.
        mPatchIntermediateManager.AddPatchDeletedListener(mPatchDeletedListener);

        mPatchNameDescriptionManager.AddPatchMetaDataChangedListener(mPatchNamesChangedListener);

        mLiveManager.GetHostNameResolver().GetDR88UnitFinder().AddUnitFinderChangeListener(mUnitFinderListener, false);

        mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderListener);

        // The factory is created once and kept, since slave add and remove events update it
        // incrementally before rebuilding the full patches.
        mFullPatchFactory = new cFullPatchFactory(mLiveManager);
        mFullPatchesAndIntermediates = mFullPatchFactory.BuildFullPatches();

        // Both parsers receive the same intermediate vector object, so changes the manager makes
        // to it are visible to both without re-creating them.
        mProcessingTreePatchParser = new cProcessingTreePatchParser(mPatchIntermediateManager.GetPatchIntermediates(), DL5000SystemManager);
        mChannelTreePatchParser = new cChannelTreePatchParser(mPatchIntermediateManager.GetPatchIntermediates(), DL5000SystemManager);

        // Do Graphics
        CreateSubComponents();
        // Layout only places the components created above into the panels made by
        // CreateBackgroundImagePanelLayer, so it must follow CreateSubComponents.
        LayoutPanelFromCurrentSettings(DL5000SystemManager);
        RegisterListeners();

        // Asks for the current free memory so the meter bars get their first values through the
        // listeners just registered.
        mPatchIntermediateManager.RequestGetFreeMemory();
    }

    /**
     * Unregisters first, so that no event handler touches the trees after they are destroyed; the
     * null checks and nulling let a later handler's use of a destroyed tree show up as missing
     * rather than reach a torn-down object.
     */
    @Override
    public void Destruct() {
        UnRegisterListeners();

        // The following scroll bars were added as user control listeners.
        if(mSceneContentsTreeScrollBar != null){
            mSceneContentsTreeScrollBar.Destruct();
            mSceneContentsTreeScrollBar = null;
        }
        
        if(mAddToSceneTreeScrollBar != null){
            mAddToSceneTreeScrollBar.Destruct();
            mAddToSceneTreeScrollBar = null;
        }

        // The trees are destroyed after their scroll bars, and super.Destruct runs last so the
        // base class state that HaveWeBeenDestroyedYet relies on is set after local teardown.
        if(mSceneContentsTree != null){
            mSceneContentsTree.Destruct();
            mSceneContentsTree = null;
        }        
        
        if(mAddToSceneTree != null){
            mAddToSceneTree.Destruct();
            mAddToSceneTree = null;
        }

        super.Destruct();
    }

    /**
     * Passes the stored patch number with ForceUpdate true, so SetCurrentPatchNumber takes its
     * equal-number branch and requests the patch again each time the window is shown.
     */
    public void AboutToShowWindow() {
           
        // This call runs before the base class is told the window is about to show.
        SetCurrentPatchNumber(mPatchNumber, true);

        super.AboutToShowWindow();
    }

    /**
     * The memory listeners are created here rather than in the constructor block with the others,
     * and they write to the progress bars, so this must run after CreateSubComponents.
     */
    private void RegisterListeners() {
        mStageBoxFreeMemoryListener = new cStageBoxFreeMemoryListener();
        mDL5000FreeMemoryListener = new cDL5000FreeMemoryListener();

        // Both events carry a cPatchIntermediateManager.cMemoryChangeEvent, which the listeners
        // cast to read mFreeMemory.
        mPatchIntermediateManager.AddStageBoxFreeMemoryListener(mStageBoxFreeMemoryListener);
        mPatchIntermediateManager.AddDL5000FreeMemoryListener(mDL5000FreeMemoryListener);
    }

    /**
     * Mirrors the registrations in the constructor and RegisterListeners, passing the same field
     * instances so the owners can find them.
     */
    private void UnRegisterListeners() {
    
        mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveUnitStatusChangeListener);
        mPatchIntermediateManager.RemoveStageBoxFreeMemoryListener(mStageBoxFreeMemoryListener);
        mPatchIntermediateManager.RemoveDL5000FreeMemoryListener(mDL5000FreeMemoryListener);
        mPatchIntermediateManager.RemovePatchDeletedListener(mPatchDeletedListener);
        
        // The stage box discovery object and RS485 browser are null-checked before removal, while
        // the other owners are assumed present at teardown.
        cStageBoxDiscoveryObject StageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();

        if (StageBoxDiscoveryObject != null) {
            StageBoxDiscoveryObject.removeMixConfigChangeListener(mMixConfigurationChangeListener);
        }

        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixChannelNameChangeListener,
                null);
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputChannelNameChangeListener,
                null);
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mFXReturnChannelNameChangeListener,
                null);

        mLiveManager.RemoveInputStereoStatusChangeListener(mInputStereoStatusChangeListener);

        mPatchNameDescriptionManager.RemovePatchMetaDataChangedListener(mPatchNamesChangedListener);
        // Nulled after removal so the name listener cannot be reused once this window has been
        // torn down.
        mPatchNamesChangedListener = null;
        
        if (mLiveManager.GetRS485DeviceBrowser() != null) {
            mLiveManager.GetRS485DeviceBrowser().RemoveRS485NamingChangeListener(mRS485ChangeListener);
            mLiveManager.GetRS485DeviceBrowser().RemoveRS485ChangeListener(mRS485ChangeListener);
        }
        
        mLiveManager.GetHostNameResolver().GetDR88UnitFinder().RemoveUnitFinderChangeListener(mUnitFinderListener);
        mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderListener);

    }

    // Graphics Stuff
    private void CreateSubComponents() {
        // Builds the five framed panels and adds them to this window's grid before the components
        // that go inside them are created.
        CreateBackgroundImagePanelLayer();

        CreateTopBarPanelComponents();
        CreateSceneContentsPanelComponents();
        CreateSceneManipulationPanelComponents();
        CreateSceneSizeMeterPanelComponents();
        CreateAddToScenePanelComponents();

        CreateMessagePanelComponents();
    }

    /**
     * Places the panels on a 3-column grid: the top bar spans all three columns in row 0, the
     * add-to-scene panel fills column 0 over rows 1 and 2, manipulation sits above the size meter
     * in column 1, and scene contents fills column 2 over rows 1 and 2.
     */
    private void CreateBackgroundImagePanelLayer() {
        // The column heights agree: manipulation 370 plus its 5-pixel bottom inset plus meter 133
        // gives 508, the height of the two tree panels; LayoutSceneSizeMeterPanel keeps that sum
        // when it resizes to 320 and 183.
        Dimension ScenesContentsPanelSize = new Dimension(320, 508);
        Dimension SceneManipulationPanelSize = new Dimension(140, 370);
        Dimension SceneSizeMeterPanelSize = new Dimension(140, 133);
        Dimension AddToScenePanelSize = new Dimension(320, 508);

        // Create Panels
        mTopBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
                        cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);

        mSceneContentsPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                        cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ScenesContentsPanelSize);

        mSceneManipulationPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                        cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SceneManipulationPanelSize);

        mSceneSizeMeterPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                        cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SceneSizeMeterPanelSize);

        mAddToScenePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                        cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, AddToScenePanelSize);

        // Layout
        mTopBarPanel.setLayout(new BoxLayout(mTopBarPanel, javax.swing.BoxLayout.X_AXIS));

        // One constraints object is reused for every add, so every field is reset before each call
        // rather than relying on the previous values.
        GridBagConstraints GBConst = new GridBagConstraints();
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

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mAddToScenePanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 5, 5, 5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mSceneManipulationPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 5, 0, 5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mSceneSizeMeterPanel, GBConst);

        GBConst.gridx = 2;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mSceneContentsPanel, GBConst);
    }

    /**
     * The patch name label starts with placeholder text; SetCurrentPatchNumber and
     * cPatchNamesChangedListener replace it with the number and name of the current scene.
     */
    private void CreateTopBarPanelComponents() {
        mTitleLabel = new cJLabel("SCENE CONTENTS", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mLiveManager.GetFontManager());
        mPatchNameLabel = new cJLabel("Scene Name", cIdentity.LABEL_WHITE_TITLE_BAR_LARGE_LABEL_STYLE,
                        mLiveManager.GetFontManager());
        mReturnButton = new cJButton("Return", mImageManager.mDL5000ButtonImages.mLargePressActivated,
                        mLiveManager.GetFontManager());
    }

    /**
     * Builds the right-hand tree and its controls; its model starts as a bare root and is replaced
     * by a parsed model when the first GotPatches arrives.
     */
    private void CreateSceneContentsPanelComponents() {
        // Create Components
        mSceneContentsTitleLabel = new cJLabel("Scene Contents", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

        // Create Radio Button Group
        ButtonGroup RadioButtonGroup = new ButtonGroup();
        // Both views' radio buttons use instances of the same listener classes, which tell the
        // trees apart by event source.
        mSceneContentsProcessingViewRadioBn = new cJRadioButton("Processing View", cIdentity.RADIO_BUTTON_DEFAULT_STYLE,
                        mLiveManager.GetFontManager());
        // Processing view is the default, matching the parser GotPatches picks when this button is
        // selected.
        mSceneContentsProcessingViewRadioBn.setSelected(true);
        mSceneContentsProcessingViewRadioBn.addActionListener(new cProcessingViewActionListener());
        mSceneContentsChannelViewRadioBn = new cJRadioButton("Channel View", cIdentity.RADIO_BUTTON_DEFAULT_STYLE, mLiveManager.GetFontManager());
        mSceneContentsChannelViewRadioBn.addActionListener(new cChannelViewActionListener());
        RadioButtonGroup.add(mSceneContentsProcessingViewRadioBn);
        RadioButtonGroup.add(mSceneContentsChannelViewRadioBn);

        // Tree
        mSceneContentsTree = new cJTree(new DefaultTreeModel(new DefaultMutableTreeNode(ROOT_TREE_STRING)), mAHNet, "Scene Contents Scene Contents Tree Selection Model", this, mTraceManager);
        // Row height is fixed at 25 so every row is the same size.
        mSceneContentsTree.setCellRenderer(new cSceneTreeCellRenderer(mImageManager, mLiveManager.GetFontManager()));
        mSceneContentsTree.setRowHeight(25);

        // Tree Scroll Pane
        mSceneContentsTreeScrollPane = new JScrollPane(mSceneContentsTree, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Minimum, maximum and preferred sizes are pinned to 280 by 380 so the BoxLayout in
        // TreePanel cannot resize the tree view.
        mSceneContentsTreeScrollPane.setMaximumSize(new Dimension(280, 380));
        mSceneContentsTreeScrollPane.setMinimumSize(new Dimension(280, 380));
        mSceneContentsTreeScrollPane.setPreferredSize(new Dimension(280, 380));

        // The custom scroll bar is registered as a user control listener and replaces the scroll
        // pane's own; Destruct calls its Destruct to undo that registration.
        mSceneContentsTreeScrollBar = new cJTFTScrollBar(mAHNet, "Scene Contents Tree Scroll Bar", Adjustable.VERTICAL, mTraceManager);
        AddUserControlListener(mSceneContentsTreeScrollBar);
        mSceneContentsTreeScrollPane.setVerticalScrollBar(mSceneContentsTreeScrollBar);

        mSceneContentsTree.addTreeSelectionListener(new cTreeSelectionListener());
        
        // Create Expand Node Button
        mSceneContentsExpandNodeButton = new cJButton("+", mImageManager.mDL5000ButtonImages.mSmall, mLiveManager.GetFontManager());
        // The same listener class serves both trees' expand buttons and chooses the tree by which
        // button fired.
        mSceneContentsExpandNodeButton.addActionListener(new cExpandButtonPressedListener());

        // Create Collapse Node Button
        mSceneContentsCollapseNodeButton = new cJButton("-", mImageManager.mDL5000ButtonImages.mSmall, mLiveManager.GetFontManager());
        mSceneContentsCollapseNodeButton.addActionListener(new cCollapseButtonPressedListener());

        // Multi Select Mode Button
        mSceneContentsMultiSelectModeButton = new cJButton(MULTI_SELECT_MODE_STRINGS[0], mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
        // The button starts with the first mode string; the toggle listener swaps the text each
        // time it flips the selection model.
        mSceneContentsMultiSelectModeButton.addActionListener(new cMutliSelectButtonPressedActionListener());
    }

    /**
     * The three buttons each either act at once or first ask for confirmation, depending on the
     * scene edit confirm option.
     */
    private void CreateSceneManipulationPanelComponents() {
        // Scene Manipulation Title Label
        mSceneManipulationTitleLabel = new cJLabel("Modify Scene", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

        // Add Node Button
        mSceneManipulationAddNodeButton = new cJButton("Add >>", mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
        mSceneManipulationAddNodeButton.addActionListener(new cAddNodeButtonPressedListener());

        // Remove Node Button
        mSceneManipulationRemoveNodeButton = new cJButton("<< Remove", mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
        mSceneManipulationRemoveNodeButton.addActionListener(new cRemoveNodeButtonPressedListener());

        // Update Node Button
        mSceneManipulationUpdateNodeButton = new cJButton("Update", mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
        mSceneManipulationUpdateNodeButton.addActionListener(new cUpdateNodeButtonPressedActionListener());
    }

    /**
     * The DL5000 bar is created once here, while the stage-box rows are rebuilt whenever a slave
     * unit comes or goes.
     */
    private void CreateSceneSizeMeterPanelComponents() {
        // Create Components
        mSceneSizeMeterTitleLabel = new cJLabel("Memory Available", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
        
        // DL5000 Components
        mDL5000AvailableMemoryLabel = new cJLabel(mLiveManager.GetDL5000DiscoveryObject().GetUnitName(), 
                cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());
        // Bars run from 0 to 100 and show their value as text; the memory listeners scale free
        // memory into that range.
        mDL5000AvailableMemoryProgressBar = new JProgressBar(JProgressBar.HORIZONTAL);
        mDL5000AvailableMemoryProgressBar.setStringPainted(true);
        mDL5000AvailableMemoryProgressBar.setPreferredSize(new Dimension(140, 15));
        mDL5000AvailableMemoryProgressBar.setMaximumSize(new Dimension(140, 15));
        mDL5000AvailableMemoryProgressBar.setMinimumSize(new Dimension(140, 15));
        mDL5000AvailableMemoryProgressBar.setMaximum(100);
        mDL5000AvailableMemoryProgressBar.setMinimum(0);
        
        // Stage Box Components
        PopulateStageBoxSceneSizeMeterPanelComponents();
    }

    /**
     * Fresh 2-slot arrays are allocated on each call, so rows for units that have left disappear
     * on the next layout.
     */
    private void PopulateStageBoxSceneSizeMeterPanelComponents() {
        Vector<cPatchIntermediate> PatchIntermediates = mPatchIntermediateManager.GetPatchIntermediates();

        // Arrays are replaced before the loop, so a call with no mix-rack intermediates leaves
        // both slots null.
        mStageBoxAvailableMemoryLabel = new cJLabel[2];
        mStageBoxAvailableMemoryProgressBar = new JProgressBar[2];
        
        for (cPatchIntermediate PatchIntermediate : PatchIntermediates) {
            // Only mix-rack intermediates get a meter row; their discovery object is cast to
            // cStageBoxDiscoveryObject to read the slave number.
            if (PatchIntermediate.GetDRBoxType().IsMixRack()) {
                int SlaveNumber = ((cStageBoxDiscoveryObject) PatchIntermediate.GetDiscoveryObjectBase()).GetSlaveNumber();
                // The slave number is the array index, so it must be 0 or 1 or the store throws
                // ArrayIndexOutOfBoundsException.
                mStageBoxAvailableMemoryLabel[SlaveNumber] = new cJLabel(PatchIntermediate.GetDiscoveryObjectBase().GetUnitName(),
                                cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mLiveManager.GetFontManager());
                mStageBoxAvailableMemoryProgressBar[SlaveNumber] = new JProgressBar(JProgressBar.HORIZONTAL);
                mStageBoxAvailableMemoryProgressBar[SlaveNumber].setStringPainted(true);
                mStageBoxAvailableMemoryProgressBar[SlaveNumber].setPreferredSize(new Dimension(140, 15));
                mStageBoxAvailableMemoryProgressBar[SlaveNumber].setMaximumSize(new Dimension(140, 15));
                mStageBoxAvailableMemoryProgressBar[SlaveNumber].setMinimumSize(new Dimension(140, 15));
                mStageBoxAvailableMemoryProgressBar[SlaveNumber].setMaximum(100);
                mStageBoxAvailableMemoryProgressBar[SlaveNumber].setMinimum(0);
            }
        }
    }

    /**
     * Builds the left-hand tree; unlike the contents tree it is parsed at once from the full
     * patches made in the constructor.
     */
    private void CreateAddToScenePanelComponents() {
        // Create Components
        mAddToSceneTitleLabel = new cJLabel("Add To Scene", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

        // Create Radio Button Group
        ButtonGroup RadioButtonGroup = new ButtonGroup();
        mAddToSceneProcessingViewRadioBn = new cJRadioButton("Processing View", cIdentity.RADIO_BUTTON_DEFAULT_STYLE,
                        mLiveManager.GetFontManager());
        // Here the listener is added before setSelected, and setSelected does not fire action
        // listeners, so no extra parse happens at start-up.
        mAddToSceneProcessingViewRadioBn.addActionListener(new cProcessingViewActionListener());
        mAddToSceneProcessingViewRadioBn.setSelected(true);
        mAddToSceneChannelViewRadioBn = new cJRadioButton("Channel View", cIdentity.RADIO_BUTTON_DEFAULT_STYLE, mLiveManager.GetFontManager());
        mAddToSceneChannelViewRadioBn.addActionListener(new cChannelViewActionListener());
        RadioButtonGroup.add(mAddToSceneProcessingViewRadioBn);
        RadioButtonGroup.add(mAddToSceneChannelViewRadioBn);

        // Tree
        mAddToSceneTree = new cJTree(mProcessingTreePatchParser.ParsePatchesFromFullPatchFactory(
                mFullPatchesAndIntermediates, ROOT_TREE_STRING), mAHNet, "Scene Contents Add To Scene Tree Selection Model", this, mTraceManager);
        // Shares the renderer class and row height with the contents tree so the two trees look
        // alike.
        mAddToSceneTree.setCellRenderer(new cSceneTreeCellRenderer(mImageManager, mLiveManager.GetFontManager()));
        mAddToSceneTree.setRowHeight(25);

        // Tree Scroll Pane
        mAddToSceneTreeScrollPane = new JScrollPane(mAddToSceneTree, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        mAddToSceneTreeScrollPane.setMaximumSize(new Dimension(280, 380));
        mAddToSceneTreeScrollPane.setMinimumSize(new Dimension(280, 380));
        mAddToSceneTreeScrollPane.setPreferredSize(new Dimension(280, 380));

        // Tree Scroll Bar
        mAddToSceneTreeScrollBar = new cJTFTScrollBar(mAHNet, "Scene Add To Tree Scroll Bar", Adjustable.VERTICAL, mTraceManager);
        // Same scroll bar arrangement as the contents tree, also undone in Destruct.
        AddUserControlListener(mAddToSceneTreeScrollBar);
        mAddToSceneTreeScrollPane.setVerticalScrollBar(mAddToSceneTreeScrollBar);

        // Expand Button
        mAddToSceneExpandNodeButton = new cJButton("+", mImageManager.mDL5000ButtonImages.mSmall, mLiveManager.GetFontManager());
        mAddToSceneExpandNodeButton.addActionListener(new cExpandButtonPressedListener());

        // Collapse Button
        mAddToSceneCollapseNodeButton = new cJButton("-", mImageManager.mDL5000ButtonImages.mSmall, mLiveManager.GetFontManager());
        mAddToSceneCollapseNodeButton.addActionListener(new cCollapseButtonPressedListener());

        // Multi Select Mode Button
        mAddToSceneMultiSelectModeButton = new cJButton(MULTI_SELECT_MODE_STRINGS[0], mImageManager.mDL5000ButtonImages.mMediumLarge, mLiveManager.GetFontManager());
        mAddToSceneMultiSelectModeButton.addActionListener(new cMutliSelectButtonPressedActionListener());

    }

    private void CreateMessagePanelComponents() {
        // The preparing message is shown when an update starts and closed by
        // DisplayPatchModificationMessage, which swaps in the progress message.
        mPreparingSceneMessage = new cMessagePanel(this, "Preparing Scene", "Please Wait",
                cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);

        mModifyingSceneMessage = new cProgressMessagePanel(this, "Modifying Scene", "Please Wait",
                cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, true, mLiveManager);

        mOutOfPatchMemoryMessage = new cMessagePanel(this, "Memory Warning", "Out of Patch Memory",
                cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);

        // Created with an empty text; each confirming listener sets its own question before
        // showing it, and ActOnMessageReturn treats return flag 0 as OK.
        mConfirmMessagePanel = new cMessagePanel(this, "Confirmation", "", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
                cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
    }

    /**
     * Lays out each panel's contents; the top bar needs the system manager to build its help
     * button.
     */
    private void LayoutPanelFromCurrentSettings(cDL5000SystemManager DL5000SystemManager) {
        LayoutTopBarPanel(DL5000SystemManager);
        LayoutSceneContentsPanel();
        LayoutSceneManipulationPanel();
        LayoutSceneSizeMeterPanel();
        LayoutAddToScenePanel();
    }

    private void LayoutTopBarPanel(cDL5000SystemManager DL5000SystemManager){
        // removeAll lets the top bar be laid out again without duplicating its children.
        mTopBarPanel.removeAll();
        mTopBarPanel.add(mTitleLabel);
        mTopBarPanel.add(Box.createRigidArea(new Dimension(20,0)));
        mTopBarPanel.add(mPatchNameLabel);
        mTopBarPanel.add(Box.createHorizontalGlue());
        // Glue before the help button pushes it and Return to the right-hand end of the title bar.
        mTopBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Scenes", DL5000SystemManager));
        mTopBarPanel.add(Box.createRigidArea( cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTopBarPanel.add(mReturnButton);        
    }
    
    /**
     * Title on row 0, radio buttons on row 1 and the tree block on row 2, which takes all spare
     * space through weight 1 in both directions.
     */
    private void LayoutSceneContentsPanel() {
        // Title
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(5, 5, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        mSceneContentsPanel.add(mSceneContentsTitleLabel, GBConst);

        // Radio Buttons
        JPanel RadioButtonPanel = new JPanel();
        // BoxLayout along X keeps the two radio buttons on one line, 20 pixels apart.
        RadioButtonPanel.setLayout(new BoxLayout(RadioButtonPanel, javax.swing.BoxLayout.X_AXIS));
        RadioButtonPanel.setOpaque(false);
        RadioButtonPanel.add(mSceneContentsProcessingViewRadioBn);
        RadioButtonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        RadioButtonPanel.add(mSceneContentsChannelViewRadioBn);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 10, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mSceneContentsPanel.add(RadioButtonPanel, GBConst);

        // Stacks the scroll pane, a 10-pixel gap and the button row; vertical glue at the bottom
        // takes up leftover height.
        JPanel TreePanel = new JPanel();
        TreePanel.setLayout(new BoxLayout(TreePanel, javax.swing.BoxLayout.Y_AXIS));
        TreePanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        // Layout Buttons
        JPanel ExpandCollapsePanel = new JPanel();
        // Glue on both ends centres the expand, mode and collapse buttons under the tree.
        ExpandCollapsePanel.setLayout(new BoxLayout(ExpandCollapsePanel, javax.swing.BoxLayout.X_AXIS));
        ExpandCollapsePanel.setOpaque(false);
        ExpandCollapsePanel.add(Box.createHorizontalGlue());
        ExpandCollapsePanel.add(mSceneContentsExpandNodeButton);
        ExpandCollapsePanel.add(Box.createRigidArea(new Dimension(20, 0)));
        ExpandCollapsePanel.add(mSceneContentsMultiSelectModeButton);
        ExpandCollapsePanel.add(Box.createRigidArea(new Dimension(20, 0)));
        ExpandCollapsePanel.add(mSceneContentsCollapseNodeButton);
        ExpandCollapsePanel.add(Box.createHorizontalGlue());

        TreePanel.add(mSceneContentsTreeScrollPane);
        TreePanel.add(Box.createRigidArea(new Dimension(0, 10)));
        TreePanel.add(ExpandCollapsePanel);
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
        mSceneContentsPanel.add(TreePanel, GBConst);
    }

    /**
     * Title on row 0 with a 50-pixel bottom inset, then the three buttons in a column with
     * 70-pixel gaps.
     */
    private void LayoutSceneManipulationPanel() {
        // Title
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(5, 5, 50, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        mSceneManipulationPanel.add(mSceneManipulationTitleLabel, GBConst);

        // Buttons
        JPanel ButtonPanel = new JPanel();
        ButtonPanel.setLayout(new BoxLayout(ButtonPanel, javax.swing.BoxLayout.Y_AXIS));
        ButtonPanel.setOpaque(false);
        ButtonPanel.add(mSceneManipulationAddNodeButton);
        ButtonPanel.add(Box.createRigidArea(new Dimension(0, 70)));
        ButtonPanel.add(mSceneManipulationRemoveNodeButton);
        ButtonPanel.add(Box.createRigidArea(new Dimension(0, 70)));
        ButtonPanel.add(mSceneManipulationUpdateNodeButton);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.VERTICAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        mSceneManipulationPanel.add(ButtonPanel, GBConst);
    }

    /**
     * Rebuilds the meter panel from scratch, so it can be called again when slave units change;
     * removeAll drops the old rows first.
     */
    private void LayoutSceneSizeMeterPanel() {
        mSceneSizeMeterPanel.removeAll();
        
        // Title
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(5, 5, 5, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        mSceneSizeMeterPanel.add(mSceneSizeMeterTitleLabel, GBConst);

        // An inner grid holds the meters so their rows can be numbered without gaps.
        JPanel MainPanel = new JPanel();
        MainPanel.setOpaque(false);
        MainPanel.setLayout(new GridBagLayout());

        // GridYCounter gives the next free row, so empty slots leave no gaps: with only slave 1
        // present, its label goes to row 0 and its bar to row 1, and the DL5000 label and bar take
        // rows 2 and 3.
        int GridYCounter = 0;
        // Loops over both slots of the fixed-size arrays, matching the 2 allocated in
        // PopulateStageBoxSceneSizeMeterPanelComponents.
        for (int i = 0; i < 2; ++i) {
            if (mStageBoxAvailableMemoryLabel[i] != null) {
                GBConst.gridx = 0;
                GBConst.gridy = GridYCounter++;
                GBConst.gridwidth = 1;
                GBConst.gridheight = 1;
                GBConst.fill = GridBagConstraints.NONE;
                GBConst.anchor = GridBagConstraints.CENTER;
                GBConst.insets = new Insets(0, 0, 5, 0);
                GBConst.weightx = 0.0;
                GBConst.weighty = 0.0;
                MainPanel.add(mStageBoxAvailableMemoryLabel[i], GBConst);
            }

            if (mStageBoxAvailableMemoryProgressBar[i] != null) {
                GBConst.gridx = 0;
                GBConst.gridy = GridYCounter++;
                GBConst.gridwidth = 1;
                GBConst.gridheight = 1;
                GBConst.fill = GridBagConstraints.NONE;
                GBConst.anchor = GridBagConstraints.CENTER;
                GBConst.insets = new Insets(0, 0, 7, 0);
                GBConst.weightx = 0.0;
                GBConst.weighty = 0.0;
                MainPanel.add(mStageBoxAvailableMemoryProgressBar[i], GBConst);
            }
        }
        
        // The DL5000 meter is placed after any stage-box meters and is present in every layout.
        GBConst.gridx = 0;
        GBConst.gridy = GridYCounter++;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        MainPanel.add(mDL5000AvailableMemoryLabel, GBConst);
        
        GBConst.gridx = 0;
        GBConst.gridy = GridYCounter++;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        MainPanel.add(mDL5000AvailableMemoryProgressBar, GBConst);        
        
        // The inner grid sits on row 1 of the panel and stretches vertically through weight 1.
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.VERTICAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        mSceneSizeMeterPanel.add(MainPanel, GBConst);

        
        // With at least one slave stage box, 50 pixels move from the manipulation panel to the
        // meter panel (320 plus 183 instead of 370 plus 133), keeping the column total unchanged.
        if(mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() > 0){
            mSceneManipulationPanel.SetRigidSize(140,320);
            mSceneSizeMeterPanel.SetRigidSize(140,183);
        } else {
            mSceneManipulationPanel.SetRigidSize(140,370);
            mSceneSizeMeterPanel.SetRigidSize(140,133);
        }
        
        // invalidate and repaint on both resized panels and on this window make the new sizes take
        // effect without waiting for another layout pass.
        mSceneManipulationPanel.invalidate();
        mSceneManipulationPanel.repaint();
        mSceneSizeMeterPanel.invalidate();
        mSceneSizeMeterPanel.repaint();
        
        invalidate();
        repaint();
        
    }

    /**
     * Same structure as LayoutSceneContentsPanel but with the add-to-scene components.
     */
    private void LayoutAddToScenePanel() {
        // Title
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(5, 5, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        mAddToScenePanel.add(mAddToSceneTitleLabel, GBConst);

        // Radio Buttons
        JPanel RadioButtonPanel = new JPanel();
        RadioButtonPanel.setLayout(new BoxLayout(RadioButtonPanel, javax.swing.BoxLayout.X_AXIS));
        RadioButtonPanel.setOpaque(false);
        RadioButtonPanel.add(mAddToSceneProcessingViewRadioBn);
        RadioButtonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        RadioButtonPanel.add(mAddToSceneChannelViewRadioBn);
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 10, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mAddToScenePanel.add(RadioButtonPanel, GBConst);

        JPanel TreePanel = new JPanel();
        TreePanel.setLayout(new BoxLayout(TreePanel, javax.swing.BoxLayout.Y_AXIS));
        TreePanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        // Layout Buttons
        JPanel ExpandCollapsePanel = new JPanel();
        ExpandCollapsePanel.setLayout(new BoxLayout(ExpandCollapsePanel, javax.swing.BoxLayout.X_AXIS));
        ExpandCollapsePanel.setOpaque(false);
        ExpandCollapsePanel.add(Box.createHorizontalGlue());
        ExpandCollapsePanel.add(mAddToSceneExpandNodeButton);
        ExpandCollapsePanel.add(Box.createRigidArea(new Dimension(20, 0)));
        ExpandCollapsePanel.add(mAddToSceneMultiSelectModeButton);
        ExpandCollapsePanel.add(Box.createRigidArea(new Dimension(20, 0)));
        ExpandCollapsePanel.add(mAddToSceneCollapseNodeButton);
        ExpandCollapsePanel.add(Box.createHorizontalGlue());

        TreePanel.add(mAddToSceneTreeScrollPane);
        TreePanel.add(Box.createRigidArea(new Dimension(0, 10)));
        TreePanel.add(ExpandCollapsePanel);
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
        mAddToScenePanel.add(TreePanel, GBConst);
    }

    /**
     * Exposes the Return button so the owning screen can attach its own handler.
     */
    public cJButton GetReturnButton() {
        return mReturnButton;
    }

    /**
     * Runs the action recorded when the confirmation panel was opened. Add and Update read the
     * trees' current selections here rather than at button-press time, so the selection in force
     * at confirmation is used.
     */
    private void ProcessConfirmableActionPending() {
        switch (mConfirmableActionPending) {
            case SC_CONFIRM_ADD:
                GuiResponsiveAddNodesToPatch(mAddToSceneTree.getSelectionPaths(), true);
                break;

            case SC_CONFIRM_REMOVE:
                RemoveNodesFromPatch();
                break;

            case SC_CONFIRM_UPDATE:
                Update(mSceneContentsTree.getSelectionPaths());
                break;

            default:
                mTraceManager.Trace("Attempt to Act on nothing in Scenecontentswin");
                break;
        }

        // Reset so a later OK without a new button press falls to the default branch and only
        // traces.
        mConfirmableActionPending = eSceneContentsConfirmableActions.SC_CONFIRM_NONE;
    }

    /* Model Stuff */
    public void GotPatches(Vector<cPatchIntermediate> PatchIntermediates) {
        // Receives the patch contents requested through GetPatch(this, ...) or produced after
        // modifications, and rebuilds the contents tree from them. Returns at once if the window
        // has been destroyed, since every step below touches its components.
        if (HaveWeBeenDestroyedYet()) { return; }
        
        DefaultTreeModel TreeModel = (DefaultTreeModel) mSceneContentsTree.getModel();
        // Expanded paths are read from the old model before setModel replaces it; the new tree
        // starts collapsed, and ExpandNewTree(Enumeration) reopens matching branches by name. A
        // null result means nothing was expanded.
        Enumeration ExpandedNodePaths = mSceneContentsTree.getExpandedDescendants(new TreePath(TreeModel.getRoot()));

        // The new model matches the selected view of the contents panel.
        if (mSceneContentsProcessingViewRadioBn.isSelected()) {
            mSceneContentsTree.setModel(mProcessingTreePatchParser.ParsePatchesFromPatchIntermediates(PatchIntermediates, ROOT_TREE_STRING));
        } else {
            mSceneContentsTree.setModel(mChannelTreePatchParser.ParsePatchesFromPatchIntermediates(PatchIntermediates, ROOT_TREE_STRING));
        }

        if (ExpandedNodePaths != null) {
            ExpandNewTree(ExpandedNodePaths);
        }

        // Objects just added through this window are expanded and scrolled into view so the user
        // sees the result; the list is then cleared so the next reply does not expand them again.
        if (mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject.size() > 0) {
            ExpandNewTree(mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject);
        }
        mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject.clear();

        // Update needs a selection, so the button follows whether the freshly set model still has
        // a selected path.
        if (mSceneContentsTree.getSelectionPath() == null) {
            mSceneManipulationUpdateNodeButton.setEnabled(false);
        } else {
            mSceneManipulationUpdateNodeButton.setEnabled(true);
        }

        // When UpdateAll was waiting for this patch, the update-all step is posted instead of run
        // here, so it starts after this method has released mButtonLock;
        // GuiResponsiveAddNodesToPatch needs that lock free to proceed.
        if (mGetNewPatchForUpdateAll) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The window may be destroyed between posting and running, so the check
                    // repeats inside the Runnable.
                    if (HaveWeBeenDestroyedYet()) { return; }
                        
                    PerformUpdateAllForSceneManagerWin();
                }
            });
        }
        
        // A reply arriving while an update-all is in progress marks its end: the flag is cleared
        // before UpdateComplete so the scene manager sees the finished state.
        if (mSceneManagerWinUpdatingAll) {
            mSceneManagerWinUpdatingAll = false;
            mSceneManagerWin.UpdateComplete();
        }

        
        
        // Re-enables the buttons disabled by the add, remove or update that led to this reply.
        EnableButtons(true);
        
        // Enable Screen mode switches, once finished with doing things with the Scene Contents Window.
        mTFTSwitchRotaryManager.EnableScreenModeSwitches(true); // Set UI Enabled at the end
        // Releases the lock taken by GuiResponsiveAddNodesToPatch; compareAndSet leaves it
        // unchanged if it was not held, as after a remove, which does not take it.
        mButtonLock.compareAndSet(true, false);
    }

    /**
     * Applies a change event to both trees incrementally. Both parsers update their hash maps for
     * the given reason, the returned node removals are applied to whichever trees own them,
     * additions go to the contents tree through the parser of its current view, and the
     * add-to-scene tree is updated from the full patches in the same way. nodeStructureChanged on
     * both roots then refreshes the display.
     */
    private void RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap ReasonToUpdateHashMap){

        // Update the Hash Maps for both parsers
        cTreePatchParserBase.cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper
            = mProcessingTreePatchParser.UpdateHashMaps(ReasonToUpdateHashMap);
        
        // Both parsers are updated even though each tree shows one view at a time, so a later
        // radio button switch parses from current hash maps.
        cTreePatchParserBase.cTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper
            = mChannelTreePatchParser.UpdateHashMaps(ReasonToUpdateHashMap);
        
        // Remove the nodes from the trees that don't need to be there.
        RemoveNodesFromTreeAfterUpdate(ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mParentDefaultMutableTreeNodeAndTreeModels);
        // Removals come from both wrappers because each wrapper names the tree model the node
        // belongs to, and a model not currently shown is simply a detached model.
        RemoveNodesFromTreeAfterUpdate(ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mParentDefaultMutableTreeNodeAndTreeModels);

        // Add nodes to the trees that need changing.
        if (mSceneContentsProcessingViewRadioBn.isSelected()) {
            // Only the parser of the selected view adds to the contents tree, since that tree's
            // model was built by that parser.
            mProcessingTreePatchParser.UpdateAlreadyParsedPatchFromPatchIntermediate(mPatchIntermediateManager.GetPatchIntermediates(),
                (DefaultTreeModel) mSceneContentsTree.getModel(),
                ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
        } else  {
            mChannelTreePatchParser.UpdateAlreadyParsedPatchFromPatchIntermediate(mPatchIntermediateManager.GetPatchIntermediates(),
                (DefaultTreeModel) mSceneContentsTree.getModel(),
                ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
        }

        // Rebuild the full patches when the available objects may have changed.
        switch(ReasonToUpdateHashMap){
            // These four reasons can change which objects exist, so the full patches are rebuilt
            // before the add-to-scene tree is updated; name changes and expander status changes
            // reuse the current full patches.
            case RS485_CHANGE:
            case INPUT_STEREO_STATUS_CHANGE:
            case MIX_BUS_CONFIGURATION_CHANGE:
            case UNIT_ADDED_REMOVED:
                if(mFullPatchFactory != null){
                    mFullPatchesAndIntermediates = mFullPatchFactory.BuildFullPatches();
                }
                break;
            
            default:
                break;
        }
        
        // Add/Remove nodes from the add to Tree.
        if (mAddToSceneProcessingViewRadioBn.isSelected()) {
            // The add-to-scene tree gets the object names from the same wrapper as its own view's
            // parser, paired with the possibly rebuilt full patches.
            mProcessingTreePatchParser.UpdateAlreadyParsedPatchFromFullPatchFactory(mFullPatchesAndIntermediates,
                (DefaultTreeModel) mAddToSceneTree.getModel(), ProcessingTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
            
        } else {
            mChannelTreePatchParser.UpdateAlreadyParsedPatchFromFullPatchFactory(mFullPatchesAndIntermediates,
                (DefaultTreeModel) mAddToSceneTree.getModel(),
                ChannelTreePathsToBeRemovedAndObjectNamesToBeAddedWrapper.mObjectNamesToBeAdded);
        }

        ((DefaultTreeModel) mAddToSceneTree.getModel()).nodeStructureChanged((TreeNode) mAddToSceneTree.getModel().getRoot());
        ((DefaultTreeModel) mSceneContentsTree.getModel()).nodeStructureChanged((TreeNode) mSceneContentsTree.getModel().getRoot());
    }

    /**
     * A slave unit coming or going is handled by full re-parses rather than incremental updates.
     * Both parsers are told first, the contents tree is re-parsed, the factory is told which unit
     * changed, and the full patches and the add-to-scene tree are rebuilt. Expansion in both trees
     * is lost.
     */
    private void RepopulateTreesForSlaveStatusChangeEvent(cSlaveStatusChangeEvent SlaveStatusChangeEvent) {
        mProcessingTreePatchParser.SlaveUnitStatusChange();
        mChannelTreePatchParser.SlaveUnitStatusChange();

        if (mSceneContentsProcessingViewRadioBn.isSelected()) {
            mSceneContentsTree.setModel(mProcessingTreePatchParser.ParsePatchesFromPatchIntermediates(mPatchIntermediateManager.GetPatchIntermediates(),
                    ROOT_TREE_STRING));
        } else {
            mSceneContentsTree.setModel(mChannelTreePatchParser.ParsePatchesFromPatchIntermediates(mPatchIntermediateManager.GetPatchIntermediates(),
                    ROOT_TREE_STRING));
        }

        // Modify the Full Patch Factory to reflect the added or removed unit
        if (SlaveStatusChangeEvent.GetSlaveStatus() == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED) {
            // Any status other than SLAVE_ADDED is treated as a removal.
            mFullPatchFactory.SlaveUnitAdded(SlaveStatusChangeEvent.GetStageBoxDiscoveryObject());
        } else {
            mFullPatchFactory.SlaveUnitRemoved(SlaveStatusChangeEvent.GetStageBoxDiscoveryObject());
        }
        // Rebuilt only after the factory knows about the unit, so the new full patches include or
        // omit it.
        mFullPatchesAndIntermediates = mFullPatchFactory.BuildFullPatches();

        // Rebuild the add to scene tree from the new full patches
        if (mAddToSceneProcessingViewRadioBn.isSelected()) {
            // The add-to-scene tree is rebuilt with the parser of its own view, which may differ
            // from the contents tree's view.
            mAddToSceneTree.setModel(mProcessingTreePatchParser.ParsePatchesFromFullPatchFactory(mFullPatchesAndIntermediates, ROOT_TREE_STRING));
        } else  {
            mAddToSceneTree.setModel(mChannelTreePatchParser.ParsePatchesFromFullPatchFactory(mFullPatchesAndIntermediates, ROOT_TREE_STRING));
        }

        ((DefaultTreeModel) mAddToSceneTree.getModel()).nodeStructureChanged((TreeNode) mAddToSceneTree.getModel().getRoot());
        ((DefaultTreeModel) mSceneContentsTree.getModel()).nodeStructureChanged((TreeNode) mSceneContentsTree.getModel().getRoot());
    }

    /**
     * For each wrapper, removes the named node from its tree model, then prunes ancestors left
     * without children. The field is named as a parent, but the node removed is the last element
     * of its own path, that is the wrapper's node itself.
     */
    private static void RemoveNodesFromTreeAfterUpdate(ArrayList<cSceneManagerTreePatchParserHashMapObject.cParentDefaultMutableTreeNodeAndTreeModelWrapper> ParentDefaultMutableTreeNodeAndTreeModels) {
        TreeNode[] PathToNodeToBeRemoved;
        for (cSceneManagerTreePatchParserHashMapObject.cParentDefaultMutableTreeNodeAndTreeModelWrapper ParentDefaultMutableTreeNodeAndTreeModel : ParentDefaultMutableTreeNodeAndTreeModels) {

            // The path is taken before removal, because removeNodeFromParent detaches the node and
            // its path would then start at the node itself.
            PathToNodeToBeRemoved = ParentDefaultMutableTreeNodeAndTreeModel.mParentDefaultMutableTreeNode.getPath();
            // getPath ends with the node it is called on, so the last element is the wrapper's
            // node.
            MutableTreeNode Node = (MutableTreeNode) PathToNodeToBeRemoved[PathToNodeToBeRemoved.length - 1];

            ParentDefaultMutableTreeNodeAndTreeModel.mTreeModel.removeNodeFromParent(Node);

            // Start at the second last position and work up towards the root node, removing emptied branches.
            for (int i = PathToNodeToBeRemoved.length - 2; i >= 1; --i) {
                // Walks from the nearest ancestor towards the root so a parent emptied by the
                // removal below it is seen as empty. For path [root, A, B, leaf]: leaf is removed,
                // then B is removed if empty, then A. Index 0 is never visited, so the root stays
                // even when empty.
                if (PathToNodeToBeRemoved[i].getChildCount() == 0) {
                    ParentDefaultMutableTreeNodeAndTreeModel.mTreeModel.removeNodeFromParent((MutableTreeNode) PathToNodeToBeRemoved[i]);
                }
            }
        }
    }

    /**
     * For each object the search starts again from the root of the current contents model, since
     * GotPatches has just replaced it.
     */
    private void ExpandNewTree(ArrayList<cSceneManagerTreePatchParserHashMapObject> NodesToBeExpanded) {
        for (cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject : NodesToBeExpanded) {
            // The boolean result is ignored; an object not found in the new tree is simply not
            // expanded.
            ExpandTreeBySceneManagerTreePatchParserHashMapObject(
                (DefaultMutableTreeNode) ((DefaultTreeModel) mSceneContentsTree.getModel()).getRoot(),
                SceneManagerTreePatchParserHashMapObject);
        }
    }

    /**
     * Depth-first search for a node whose user object equals the target; on a match it expands the
     * node's parent path and scrolls the node into view, returning true to stop the search.
     */
    private boolean ExpandTreeBySceneManagerTreePatchParserHashMapObject(DefaultMutableTreeNode Node, 
            cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject) {
        
        // Leaf objects are compared with equals; a leaf that does not match ends this branch of
        // the search without looking at its children.
        if (Node.getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject) {
            if (Node.getUserObject().equals(SceneManagerTreePatchParserHashMapObject)) {
                // The path to the parent is expanded rather than the node itself, because the leaf
                // has no children to show; expanding the parent makes the leaf visible.
                TreePath TreePathToNewNode = new TreePath(((DefaultTreeModel) mSceneContentsTree.getModel()).getPathToRoot(
                    Node.getParent()));
                mSceneContentsTree.expandPath(TreePathToNewNode);
                mSceneContentsTree.scrollPathToVisible(TreePathToNewNode.pathByAddingChild(Node));
                return true;
            }
        } else if (Node.getChildCount() >= 0) {
            // A child count is never negative, so the test above lets every node that does not
            // hold a hash map object be searched into, including the root.
            for (Enumeration e = Node.children(); e.hasMoreElements();) {
                DefaultMutableTreeNode Child = (DefaultMutableTreeNode) e.nextElement();
                if (ExpandTreeBySceneManagerTreePatchParserHashMapObject(Child, SceneManagerTreePatchParserHashMapObject)) {
                    return true;
                }
            }
        }

        // Reached when neither this node nor any descendant matched.
        return false;
    }

    /**
     * Re-expands in the new model each path that was expanded in the old one, skipping paths that
     * no longer exist.
     */
    private void ExpandNewTree(Enumeration ExpandedNodePaths) {
        while (ExpandedNodePaths.hasMoreElements()) {
            TreePath ExpandedPathFromOldTree = (TreePath) ExpandedNodePaths.nextElement();
            // Paths cannot be reused directly because the old nodes belong to the replaced model;
            // a new path is rebuilt by names.
            TreePath ExpandedPathInNewTree = BuildExpandedPathInNewTree(ExpandedPathFromOldTree);
            if (ExpandedPathInNewTree != null) {
                mSceneContentsTree.expandPath(ExpandedPathInNewTree);
            }
        }
    }

    /**
     * Walks the old path from index 1, the root's child, matching each element by name among the
     * children of the node matched so far. For old path [root, Mixes, Aux 1], it finds Mixes under
     * the new root, then Aux 1 under that, returning [newRoot, Mixes, Aux 1]; any missing level
     * returns null.
     */
    private TreePath BuildExpandedPathInNewTree(TreePath ExpandedPathFromOldTree) {
        // The roots are matched by position, not name, so the walk starts from the new root.
        DefaultMutableTreeNode NewTreeNode = (DefaultMutableTreeNode) ((DefaultTreeModel) mSceneContentsTree.getModel()).getRoot();
        TreePath NewTreePath = new TreePath(NewTreeNode);
        for (int i = 1; i < ExpandedPathFromOldTree.getPath().length; i++) {
            DefaultMutableTreeNode TreeNodeInNewTree = FindOldTreeNodeInNewTreeByString(NewTreeNode, (DefaultMutableTreeNode) ExpandedPathFromOldTree
                            .getPath()[i]);
            if (TreeNodeInNewTree == null) {
                return null;
            } else {
                NewTreePath = NewTreePath.pathByAddingChild(TreeNodeInNewTree);
                NewTreeNode = TreeNodeInNewTree;
            }
        }

        return NewTreePath;
    }

    private DefaultMutableTreeNode FindOldTreeNodeInNewTreeByString(DefaultMutableTreeNode NewTreeNodeParent, DefaultMutableTreeNode OldTreeChildNode) {
        for (int i = 0; i < NewTreeNodeParent.getChildCount(); ++i) {
            DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) NewTreeNodeParent.getChildAt(i);
            // Only branch objects are matched; leaves are skipped because expansion only matters
            // for branches.
            if (!(ChildNode.getUserObject() instanceof cSceneManagerTreeBranchObject)) { continue; }
                
            // The old node's own toString is compared with the new child's user object text; when
            // two siblings share a name, the first one in child order wins.
            if (ChildNode.getUserObject().toString().equals(OldTreeChildNode.toString())) {
                return ChildNode; // Found Matching Node
            }
        }

        return null;
    }

    /**
     * Covers the three editing buttons and Return, so the user can neither start another change
     * nor leave while one is pending.
     */
    private void EnableButtons(boolean Enable) {
        mSceneManipulationAddNodeButton.setEnabled(Enable);
        mSceneManipulationUpdateNodeButton.setEnabled(Enable);
        mSceneManipulationRemoveNodeButton.setEnabled(Enable);
        mReturnButton.setEnabled(Enable);
    }

    /**
     * Empty: patch names reach this window through cPatchNamesChangedListener instead.
     */
    public void PatchNameChanged() {
    }

    /**
     * Empty: deletions are handled through cPatchDeletedListener.
     */
    public void PatchDeleted() {
    }

    /**
     * May be called off the Swing thread, so the warning is posted to the event queue before it is
     * shown.
     */
    public void OutOfPatchMemory() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                DisplayThisMessage(mOutOfPatchMemoryMessage);
            }
        });
    }

    /**
     * The out-of-memory warning needs no action on return, confirmation answers run the pending
     * action on OK, and other messages go to the base class.
     */
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
        if (Message == mOutOfPatchMemoryMessage) {
            // Do Nothing
        } else if (Message == mConfirmMessagePanel) {
            // Return flag 0 is taken as OK; other values leave mConfirmableActionPending set until
            // the next button press replaces it.
            if (ReturnFlag == 0) {
                ProcessConfirmableActionPending();
            }
        } else {
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }

    public void SetCurrentPatchNumber(cPatchIntermediate PatchIntermediate, int PatchNumber) {
        // Not Used
    }

    /**
     * Public entry without forcing, so a repeat of the current number returns false and requests
     * nothing.
     */
    public boolean SetCurrentPatchNumber(int PatchNumber) {
        return SetCurrentPatchNumber(PatchNumber, false);
    }

    /**
     * Returns true when a patch request was sent. A new number is stored first and requested only
     * if it is between 1 and 250, and the title is refreshed; a repeated number is requested again
     * only with ForceUpdate, and that path does not check the range.
     */
    public boolean SetCurrentPatchNumber(int PatchNumber, boolean ForceUpdate) {
        
        // The number is stored even when out of range, so 251 is kept but returns false and leaves
        // the title unchanged.
        if(mPatchNumber != PatchNumber){
            mPatchNumber = PatchNumber;
            if( (mPatchNumber > 0) && (mPatchNumber <= 250) ){
                // The reply arrives later through GotPatches on this window.
                mPatchIntermediateManager.GetPatch(this, mPatchNumber, ForceUpdate);
                // The title shows the number and a name looked up through the patch order: for
                // patch 3 the order copy is read at index 2, and if it holds 7 the metadata for 8
                // is used.
                mPatchNameLabel.SetText("" + PatchNumber + ") " +
                        mPatchNameDescriptionManager.GetPatchMetaData(
                                mLiveManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[PatchNumber-1] + 1).mPatchName);

                return true;
            }
        } else if(ForceUpdate){
            // Reached with an unchanged number, for example from AboutToShowWindow, and asks the
            // manager to fetch again.
            mPatchIntermediateManager.GetPatch(this, mPatchNumber, ForceUpdate);
            return true;
        }
        
        return false;
    }

    /**
     * Drives the progress bar from the count of outstanding modifications: with a maximum of 10
     * and 4 still pending, the value becomes 6.
     */
    public void ReplyRecieved() {
        mModifyingSceneMessage.SetValue(mModifyingSceneMessage.GetMaximum() - mPatchIntermediateManager.GetNumberOfPatchModificationsToBeCompleted());
    }

    /**
     * Visits the children of a branch, recursing into sub-branches and passing leaves to AddLeaf,
     * so selecting a branch adds everything beneath it.
     */
    private void RecursivlyAddNode(DefaultMutableTreeNode TreeNode) {
        for (int i = 0; i < TreeNode.getChildCount(); ++i) {
            DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) TreeNode.getChildAt(i);
            // Branch and leaf nodes are told apart by the type of their user object; any other
            // type is traced as an error and skipped.
            if (ChildNode.getUserObject() instanceof cSceneManagerTreeBranchObject) {
                RecursivlyAddNode(ChildNode);
            } else if (ChildNode.getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject) {
                AddLeaf(ChildNode.getUserObject());
            } else {
                mLiveManager.GetTraceManager().TraceError("Unknown Node Type in Recursive Node Add");
            }
        }
    }

    /**
     * Non-partial objects are saved at once, one modification per name and flags wrapper, and
     * recorded for expansion once per wrapper, so an object with several wrappers appears in the
     * expansion list more than once. Partial objects are set aside for the merge step in
     * AddNodesToPatch.
     */
    private void AddLeaf(Object UserObject) {
        if (UserObject instanceof cSceneManagerTreePatchParserHashMapObject) {
            cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject = (cSceneManagerTreePatchParserHashMapObject) UserObject;

            // It is possible that certain objects which exist in the 'Master Hash Map'
            // don't exist in this particular patch. A 'Partial' object, is an object in
            // the master hash map which only appears on the screen, but needs to be
            // examined before being added.
            if (!SceneManagerTreePatchParserHashMapObject.getPartialObject()) {
                // Each wrapper's object name and flags become their own save request against this
                // window's current patch number.
                for (cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagsWrapper :
                            ((cSceneManagerTreePatchParserHashMapObject) UserObject).getPatchObjectNameAndFlagWrappers()) {

                    // The last argument false marks this as a plain save rather than the
                    // removal-style modification built in AddNodesToPatch.
                    mPatchIntermediateManager.SaveObjectToPatch( new cPatchIntermediateManager.cPatchModificationWrapper(
                            this, ((cSceneManagerTreePatchParserHashMapObject) UserObject).GetPatchIntermediate(), mPatchNumber,
                            PatchObjectNameAndFlagsWrapper.GetObjectName(),
                            PatchObjectNameAndFlagsWrapper.GetPatchFlags(), false));
                    mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject.add(
                            (cSceneManagerTreePatchParserHashMapObject) UserObject);
                }
            } else {
                // Deferred so that several partial objects sharing an object name can be merged
                // before anything is saved.
                mPartialSceneManagerTreePatchParserHashMapObjectArrayList.add(SceneManagerTreePatchParserHashMapObject);
            }
        }
    }

    /**
     * Same traversal as RecursivlyAddNode but calling RemoveLeaf for each leaf found.
     */
    private void RecursivlyRemoveNode(DefaultMutableTreeNode TreeNode) {
        for (int i = 0; i < TreeNode.getChildCount(); ++i) {
            DefaultMutableTreeNode ChildNode = (DefaultMutableTreeNode) TreeNode.getChildAt(i);

            if (ChildNode.getUserObject() instanceof cSceneManagerTreeBranchObject) {
                RecursivlyRemoveNode(ChildNode);
            } else if (ChildNode.getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject) {
                RemoveLeaf(ChildNode.getUserObject());
            } else {
                mLiveManager.GetTraceManager().TraceError("Unknown Node Type in Recursive Node Remove");
            }
        }
    }

    /**
     * Non-partial objects get one remove request per object name, with null flags; partial objects
     * are collected for the re-save step in RemoveNodesFromPatch.
     */
    private void RemoveLeaf(Object UserObject) {
        if (UserObject instanceof cSceneManagerTreePatchParserHashMapObject) {
            cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject
                = (cSceneManagerTreePatchParserHashMapObject) UserObject;

            if (!SceneManagerTreePatchParserHashMapObject.getPartialObject()) {
                for (cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagsWrapper :
                            ((cSceneManagerTreePatchParserHashMapObject) UserObject).getPatchObjectNameAndFlagWrappers()) {

                    // Queued only; RemoveNodesFromPatch sends the batch with
                    // SendRemoveObjectFromPatchMessage after the traversal.
                    mPatchIntermediateManager.RemoveObjectFromPatch( new cPatchIntermediateManager.cPatchModificationWrapper(
                            this, ((cSceneManagerTreePatchParserHashMapObject) UserObject).GetPatchIntermediate(),
                            mPatchNumber, PatchObjectNameAndFlagsWrapper.GetObjectName(), null, false));
                }
            } else {
                mPartialSceneManagerTreePatchParserHashMapObjectArrayList.add(SceneManagerTreePatchParserHashMapObject);
            }
        }
    }

    /**
     * Closes the preparing message and shows the progress message, on the scene manager window
     * during an update-all and on this window otherwise, so the message pair stays on one window.
     * Synchronized so this and RemovePatchModificationMessage cannot interleave.
     */
    public synchronized void DisplayPatchModificationMessage() {
        if (mSceneManagerWinUpdatingAll) {
                mSceneManagerWin.CloseCurrentPopupMessage(mPreparingSceneMessage);
                mSceneManagerWin.DisplayThisMessage(mModifyingSceneMessage);
        } else {
                CloseCurrentPopupMessage(mPreparingSceneMessage);
                DisplayThisMessage(mModifyingSceneMessage);
        }
    }

    /**
     * Closes the progress message on the same window that DisplayPatchModificationMessage used,
     * then posts the profiling time stored in mProfilingTime.
     */
    public synchronized void RemovePatchModificationMessage() {
        if (mSceneManagerWinUpdatingAll) {
            mSceneManagerWin.CloseCurrentPopupMessage(mModifyingSceneMessage);
        } else {
            CloseCurrentPopupMessage(mModifyingSceneMessage);
        }

        cUtilityMethods.PostProfilingResult(false, this, "AddNodesToPatch", mProfilingTime, mTraceManager);
    }

    // Listeners
    public class cExpandButtonPressedListener implements ActionListener {
        /**
         * Expands every selected path of whichever tree owns the pressed button; nothing happens
         * when that tree has no selection.
         */
        public void actionPerformed(ActionEvent e) {            
                // Starts as null and is set by the source test; an unknown source is traced and
                // returns before use.
                cJTree Tree = null;
            if (e.getSource() == mSceneContentsExpandNodeButton) {
                Tree = mSceneContentsTree;
                        } else if (e.getSource() == mAddToSceneExpandNodeButton) {
                    Tree = mAddToSceneTree;
                        } else {
                    mLiveManager.GetTraceManager().TraceError("Unknown Tree");
                            return;
                        }

                        // getSelectionPaths returns null rather than an empty array when nothing
                        // is selected, hence the null test.
                        TreePath[] SelectedPaths = Tree.getSelectionPaths();
                        if (SelectedPaths != null) {
                            for (int i = 0; i < SelectedPaths.length; ++i) {
                                Tree.expandPath(SelectedPaths[i]);
                            }
            }
        }
        }

    public class cCollapseButtonPressedListener implements ActionListener {
        /**
         * Collapses every selected path of the tree that owns the pressed button, in the same way
         * the expand listener expands them.
         */
        public void actionPerformed(ActionEvent e) {
                cJTree Tree = null;
            if (e.getSource() == mSceneContentsCollapseNodeButton) {
                Tree = mSceneContentsTree;
                        } else if (e.getSource() == mAddToSceneCollapseNodeButton) {
                    Tree = mAddToSceneTree;
                        } else {
                    mLiveManager.GetTraceManager().TraceError("Unknown Tree");
                            return;
                    }
            
                TreePath[] SelectedPaths = Tree.getSelectionPaths();
                    if (SelectedPaths != null) {
                        for (int i = 0; i < SelectedPaths.length; ++i) {
                            Tree.collapsePath(SelectedPaths[i]);
                        }
                    }
                }
            }

    public class cAddNodeButtonPressedListener implements ActionListener {
        /**
         * Adds the selected left-hand nodes to the scene, either straight away or after the
         * confirmation panel returns OK.
         */
        public void actionPerformed(ActionEvent e) {
            // When confirmation is required, only the pending action is recorded here; the
            // selection is read when the user confirms.
            if (mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired()) {
                mConfirmableActionPending = eSceneContentsConfirmableActions.SC_CONFIRM_ADD;
                mConfirmMessagePanel.SetMessageString("Add Items To Scene?");
                DisplayThisMessage(mConfirmMessagePanel);
            } else {
                // The true argument allows a selected root to trigger a save-all of the patch.
                GuiResponsiveAddNodesToPatch(mAddToSceneTree.getSelectionPaths(), true);
            }
        }
    }
    
    /**
     * Starts an update of the selected contents nodes by re-adding them with save-all disabled,
     * returning true if the add was started. Only the first selected path is checked for being an
     * empty branch; null selections and an empty first branch return false.
     */
    private boolean Update(TreePath[] SelectedPaths){
        
            if (SelectedPaths != null) {

                // An empty branch has nothing to update
                DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode) SelectedPaths[0].getLastPathComponent();

                // A leaf passes, as does a branch with children; an empty branch, such as the root
                // of an empty scene, stops the update.
                if (!(LocalTreeNode.getUserObject() instanceof cSceneManagerTreeBranchObject) ||
                    (LocalTreeNode.getChildCount() != 0)) {
                    return GuiResponsiveAddNodesToPatch(SelectedPaths, false);
                }
            }
        
        // False lets callers skip the preparing message and lets
        // PerformUpdateAllForSceneManagerWin report failure.
        return false;
    }

    /**
     * Removes the selected contents nodes from the patch in two phases. Non-partial objects are
     * queued for removal and sent as one batch, while partial objects are merged per intermediate
     * and object name and re-saved with flags adjusted against what the patch already holds.
     * Unlike adding, no button lock is taken; GotPatches later re-enables the buttons.
     */
    private void RemoveNodesFromPatch() {

        // Uses the live selection at call time, which after confirmation is the selection when OK
        // was pressed.
        TreePath[] CurrentTreePaths = mSceneContentsTree.getSelectionPaths();

        if (CurrentTreePaths != null) {

            // Buttons and screen mode switches stay disabled until GotPatches re-enables them.
            EnableButtons(false);
            
            // Disable Screen mode switches while waiting for acks
            mTFTSwitchRotaryManager.EnableScreenModeSwitches(false);

            // Cleared here so partial objects from an earlier pass are not re-processed.
            mPartialSceneManagerTreePatchParserHashMapObjectArrayList.clear();

            // Null entries in the selection array are skipped; leaves and branches are told apart
            // by user object type.
            for (int i = 0; i < CurrentTreePaths.length; i++) {

                if (CurrentTreePaths[i] == null) {
                    continue;
                }

                DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode) CurrentTreePaths[i].getLastPathComponent();

                if (LocalTreeNode.getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject) {
                    RemoveLeaf(LocalTreeNode.getUserObject());
                } else if (LocalTreeNode.getUserObject() instanceof cSceneManagerTreeBranchObject) {
                    RecursivlyRemoveNode(LocalTreeNode);
                }
            }

            // Send the queued removals.
            mPatchIntermediateManager.SendRemoveObjectFromPatchMessage();

            // Try and use a more efficient 'Save' mechanism.
            HashMap<cPatchIntermediate, HashMap<String, cPatchIntermediateManager.cPatchModificationWrapper>>
                    ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps
                    = new HashMap<cPatchIntermediate, HashMap<String, cPatchIntermediateManager.cPatchModificationWrapper>>();

            // Add in the all the patches individually.
            for (cPatchIntermediate PatchIntermediate : mPatchIntermediateManager.GetPatchIntermediates()) {
                // One empty map per intermediate is prepared so the lookup below finds a map for
                // every object whose intermediate the manager currently holds.
                ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps.put(PatchIntermediate,
                        new HashMap<String, cPatchIntermediateManager.cPatchModificationWrapper>());
            }

            // For all the partial objects which were removed
            for (cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject
                        : mPartialSceneManagerTreePatchParserHashMapObjectArrayList) {

                // Maps are keyed by intermediate, so objects on different units never merge even
                // when their object names are equal.
                HashMap<String, cPatchIntermediateManager.cPatchModificationWrapper> ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap =
                        ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps.get(
                                SceneManagerTreePatchParserHashMapObject.GetPatchIntermediate());

                // Look up to see if this object name has already been updated in the patch.
                for (cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagWrapper :
                                SceneManagerTreePatchParserHashMapObject.getPatchObjectNameAndFlagWrappers()) {
                    // Traces each partial object's flags before they are merged.
                    cUtilityMethods.SendTrace(PatchObjectNameAndFlagWrapper.GetPatchFlags().toString(), mTraceManager, false);

                    // If the object name hasn't been changed yet.
                    if (ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.get(
                            PatchObjectNameAndFlagWrapper.GetObjectName()) == null) {
                        // The first wrapper seen for a name creates the modification and records
                        // its object for expansion; later wrappers with the same name add their
                        // flags to it instead.
                        ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.put(PatchObjectNameAndFlagWrapper.GetObjectName(),
                                new cPatchIntermediateManager.cPatchModificationWrapper(
                                        this, SceneManagerTreePatchParserHashMapObject.GetPatchIntermediate(), mPatchNumber,
                                        PatchObjectNameAndFlagWrapper.GetObjectName(), PatchObjectNameAndFlagWrapper.GetPatchFlags(), false));

                        // Save the Parent Object which contained this object name for later.
                        mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject.add(SceneManagerTreePatchParserHashMapObject);

                    } else {
                        // Merging means one save per object name per intermediate, however many
                        // selected objects share that name.
                        ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.get(PatchObjectNameAndFlagWrapper.GetObjectName())
                            .GetPatchFlags().AddFlags(PatchObjectNameAndFlagWrapper.GetPatchFlags());
                    }
                }
            }

            // Every merged modification is checked against the patch's current record for its
            // object name before being saved.
            for (HashMap<String, cPatchIntermediateManager.cPatchModificationWrapper> ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap
                    : ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps.values()) {

                for (cPatchIntermediateManager.cPatchModificationWrapper PatchModificationWrapper : ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.values()) {

                    // Reads the flags the patch already stores for this object name, or null if
                    // the name is absent.
                    cPatchFlags PatchFlags = ExtractPatchFlagsFromPatchForObjectName(PatchModificationWrapper.GetPatchIntermediate().GetPatch(),
                            PatchModificationWrapper.GetObjectName());

                    // When the name is absent the modification is saved unchanged as a new entry.
                    if (PatchFlags != null) {
                        // When the stored record has no flags, the merged flags are inverted;
                        // otherwise the stored flags are removed from them.
                        if (PatchFlags.GetPatchFlags().size() == 0) {
                            PatchModificationWrapper.GetPatchFlags().InvertFlags();
                        } else {
                            PatchModificationWrapper.GetPatchFlags().RemoveFlags(PatchFlags);
                        }
                        
                        // Marks the modification as an update of an existing record rather than a
                        // new one.
                        PatchModificationWrapper.SetUpdateObjectInPatch(true);
                    }

                    // Queued only; SendSaveObjectsToPatchMessage below sends the whole batch.
                    mPatchIntermediateManager.SaveObjectToPatch(PatchModificationWrapper);
                }
            }
            // Sent after all merged saves are queued so they go out together.
            mPatchIntermediateManager.SendSaveObjectsToPatchMessage();
        }
    }

    /**
     * Starts an add or update only when a selection exists and mButtonLock can be taken. It
     * disables the buttons and screen mode switches, then runs AddNodesToPatch two event-queue
     * turns later. Returns false, changing nothing, when the selection is null or another add
     * still holds the lock.
     */
    private boolean GuiResponsiveAddNodesToPatch(final TreePath[] SelectedPaths,
                                                    final boolean SaveAllEnabled) {
        // The selection is tested first, so a null selection returns false without touching the
        // lock.
        if ((SelectedPaths != null) && (mButtonLock.compareAndSet(false,true)) ) {
            // Disable GUI elements.
            EnableButtons(false);
            
            // Disable Screen mode switches while waiting for acks
            mTFTSwitchRotaryManager.EnableScreenModeSwitches(false);
            
            // Force the GUI to Update, then Model Modification
            SwingUtilities.invokeLater(new Runnable() {
                // The outer post ends its turn and the inner post queues the work behind any paint
                // events produced by disabling the buttons, so the disabled state is drawn before
                // the slow modification starts.
                public void run() {
                    
                    // The Runnables capture the final parameters, so the paths selected now are
                    // the ones processed, even if the selection changes before they run.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            
                            // The window may be destroyed while the two posts are pending.
                            if (HaveWeBeenDestroyedYet()) { return; }
                        
                            // Results come back through GotPatches, which releases the lock taken
                            // above.
                            AddNodesToPatch(SelectedPaths, SaveAllEnabled);
                        }
                    });                    
                }
            });
            // True means the add was started, not that it finished.
            return true;
        }
        
        // The lock is not taken on this path, so nothing needs releasing.
        return false;
    }
    
    /**
     * Saves the selected nodes into the current patch. A selected root with save-all enabled saves
     * the whole patch in one request; otherwise leaves and branches are traversed, non-partial
     * objects saved directly, and partial objects merged per intermediate and object name.
     * Existing records are reconciled with a removal-style modification before the merged one is
     * saved.
     */
    private void AddNodesToPatch(TreePath[] CurrentTreePaths, boolean SaveAllEnabled) {
        // Check if a 'Save All' needs to be performed
        for (int i = 0; i < CurrentTreePaths.length; i++ ) {
            // A path without a parent is the root; other paths are skipped in this scan.
            if (CurrentTreePaths[i].getParentPath() != null){
                continue;
            } else if (SaveAllEnabled) {
                // if the 'Total' option is selected, then only perform this command, for that single patch.
                mPatchIntermediateManager.SaveAllObjectsToPatch(this, mPatchNumber);
                // Returns without touching the progress maximum, since the single save-all request
                // replaces the per-object modifications.
                return;
            }
        }

        // Cleared so partial objects from an earlier pass are not saved again.
        mPartialSceneManagerTreePatchParserHashMapObjectArrayList.clear();

        // With save-all disabled, as in Update, a selected root reaches this loop and is traversed
        // like any branch.
        for (int i = 0; i < CurrentTreePaths.length; i++) {

            // Null entries in the selection array are skipped.
            if (CurrentTreePaths[i] == null) {
                continue;
            }

            DefaultMutableTreeNode LocalTreeNode = (DefaultMutableTreeNode) CurrentTreePaths[i].getLastPathComponent();

            if (LocalTreeNode.getUserObject() instanceof cSceneManagerTreePatchParserHashMapObject) {
                AddLeaf(LocalTreeNode.getUserObject());
            } else if (LocalTreeNode.getUserObject() instanceof cSceneManagerTreeBranchObject) {
                RecursivlyAddNode(LocalTreeNode);
            }
        }

        // Try and use a more efficient 'Save' mechanism.
        HashMap<cPatchIntermediate, HashMap<String, cPatchIntermediateManager.cPatchModificationWrapper>>
                ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps
                = new HashMap<cPatchIntermediate, HashMap<String, cPatchIntermediateManager.cPatchModificationWrapper>>();

        // Add in the all the patches individually.
        for (cPatchIntermediate PatchIntermediate : mPatchIntermediateManager.GetPatchIntermediates()) {
            // One map per intermediate, as in RemoveNodesFromPatch; an object whose intermediate
            // is missing from the manager's list would find no map.
            ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps.put(PatchIntermediate,
                    new HashMap<String, cPatchIntermediateManager.cPatchModificationWrapper>());
        }

        // For all the partial objects which were selected
        for (cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject
                : mPartialSceneManagerTreePatchParserHashMapObjectArrayList) {

            // The merge key is intermediate first, then object name.
            HashMap<String, cPatchIntermediateManager.cPatchModificationWrapper> ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap =
                    ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps.get(
                            SceneManagerTreePatchParserHashMapObject.GetPatchIntermediate());

            // Look up to see if this object name has already been updated in the patch.
            for (cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagWrapper :
                            SceneManagerTreePatchParserHashMapObject.getPatchObjectNameAndFlagWrappers()) {

                // If the object name hasn't been changed yet.
                if (ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.get(
                        PatchObjectNameAndFlagWrapper.GetObjectName()) == null) {
                    // The first object with a name creates the modification and is recorded for
                    // expansion after GotPatches; later ones merge their flags in.
                    ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.put(PatchObjectNameAndFlagWrapper.GetObjectName(),
                            new cPatchIntermediateManager.cPatchModificationWrapper(
                                    this, SceneManagerTreePatchParserHashMapObject.GetPatchIntermediate(), mPatchNumber,
                                    PatchObjectNameAndFlagWrapper.GetObjectName(), PatchObjectNameAndFlagWrapper.GetPatchFlags(), false));

                    // Save the Parent Object which contained this object name for later.
                    mNewNodesWhichNeedExpansionBySceneManagerTreePatchParserHashMapObject.add(SceneManagerTreePatchParserHashMapObject);
                } else {
                    // Adding flags here rather than creating a second request keeps one save per
                    // object name per intermediate.
                    ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap.get(PatchObjectNameAndFlagWrapper.GetObjectName())
                        .GetPatchFlags().AddFlags(PatchObjectNameAndFlagWrapper.GetPatchFlags());
                }
            }
        }

        // Each merged modification is compared with the record already in its intermediate's
        // patch.
        for (HashMap<String, cPatchIntermediateManager.cPatchModificationWrapper> ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap
                    : ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMaps.values()) {

            for (cPatchIntermediateManager.cPatchModificationWrapper PatchModificationWrapper : ObjectNameToSceneManagerTreePatchParserHashMapObjectHashMap
                    .values()) {

                // Reads the stored record for this object name, or null if the patch does not
                // contain it yet.
                cPatchFlags PatchFlags = ExtractPatchFlagsFromPatchForObjectName(PatchModificationWrapper.GetPatchIntermediate().GetPatch(),
                                                                                    PatchModificationWrapper.GetObjectName());

                // Remove the 'Add' Commands if they already exist on the DR Unit
                if (PatchFlags != null) {
                    // A removal modification is queued first when the new flags match the stored
                    // ones or the stored record is empty.
                    if (PatchModificationWrapper.GetPatchFlags().MatchFlags(PatchFlags) || PatchFlags.GetPatchFlags().size() == 0) {

                        // A copy of the new flags is made so the changes below do not alter the
                        // modification being saved afterwards.
                        cPatchFlags RemovalPatchFlags = new cPatchFlags(PatchModificationWrapper.GetPatchFlags().GetPatchFlags());

                        // An empty stored record inverts the copy; otherwise the stored flags are
                        // taken out of it.
                        if (PatchFlags.GetPatchFlags().size() == 0) {
                            RemovalPatchFlags.InvertFlags();
                        } else {
                            RemovalPatchFlags.RemoveFlags(PatchFlags);
                        }

                        // The final true distinguishes this request from the plain saves created
                        // with false.
                        cPatchIntermediateManager.cPatchModificationWrapper RemovalPatchModificationWrapper
                            = new cPatchIntermediateManager.cPatchModificationWrapper(
                                this, PatchModificationWrapper.GetPatchIntermediate(), PatchModificationWrapper.GetPatchNumber(),
                                PatchModificationWrapper.GetObjectName(), RemovalPatchFlags, true);
                        // Queued before the merged save of the same name, so the batch carries the
                        // removal first.
                        mPatchIntermediateManager.SaveObjectToPatch(RemovalPatchModificationWrapper);
                    }

                    // The merged modification then gains either the inverse of its own flags, when
                    // the stored record is empty, or the stored flags.
                    if (PatchFlags.GetPatchFlags().size() == 0) {
                        // The inverse is built on a copy so that inverting does not change the
                        // flags it is then added to.
                        cPatchFlags InverseFlags = new cPatchFlags(PatchModificationWrapper.GetPatchFlags().GetPatchFlags());
                        InverseFlags.InvertFlags();
                        PatchModificationWrapper.GetPatchFlags().AddFlags(InverseFlags);
                    } else {
                        PatchModificationWrapper.GetPatchFlags().AddFlags(PatchFlags);
                    }
                    
                    // Marks the merged save as an update of an existing record.
                    PatchModificationWrapper.SetUpdateObjectInPatch(true);
                }
                
                // Reached for every merged modification, whether or not the name already existed.
                mPatchIntermediateManager.SaveObjectToPatch(PatchModificationWrapper);
            }
        }

        // The maximum is taken after every request is queued, so it counts this whole batch;
        // ReplyRecieved counts it down as replies come in.
        mModifyingSceneMessage.SetMaximum(mPatchIntermediateManager.GetNumberOfPatchModificationsToBeCompleted());
        // Reset to 0 so a previous run's value does not show.
        mModifyingSceneMessage.SetValue(0);
        // Sends the queued batch, including any removal modifications queued above.
        mPatchIntermediateManager.SendSaveObjectsToPatchMessage();
    }

    /**
     * Scans raw patch data for the record whose name equals ObjectName and returns its flags, or
     * null if no record matches. Each record is a 2-byte length, high byte first, counting the
     * bytes that follow it, then a zero-terminated name, a flag count byte and that many flag
     * bytes. For bytes 0, 5, 'A', 'B', 0, 1, 0x03 the length is 5, the name AB and the single flag
     * 0x03.
     */
    private static cPatchFlags ExtractPatchFlagsFromPatchForObjectName(cPatch Patch, String ObjectName) {
        // Stays null unless a name matches, which callers read as an absent record.
        cPatchFlags PatchFlags = null;

        int CurrentPatchPosition = 0;

        boolean ObjectFoundInPatch = false;

        // These hold the current record's length and where its body starts, so a non-matching
        // record can be skipped as a whole.
        int NumberOfBytesForThisObject = 0;
        int StartOfThisObject = 0;

        // Stops at the first match or at the end of the data; a patch with zero bytes of data
        // returns null at once.
        while ((CurrentPatchPosition < Patch.mNumberOfBytesOfData) && !ObjectFoundInPatch) {
            // The high byte is shifted up 8 bits and the low byte added, so bytes 1 and 4 give a
            // length of 260.
            NumberOfBytesForThisObject = Patch.mPatchData[CurrentPatchPosition++] << 8;
            NumberOfBytesForThisObject += Patch.mPatchData[CurrentPatchPosition++];

            // The body start is saved before the name is read, because reading moves
            // CurrentPatchPosition.
            StartOfThisObject = CurrentPatchPosition;

            // The first part of patch data will always start with a string
            // Check if the Object's name is in here.
            StringBuilder ObjectNameStringBuilder = new StringBuilder();

            // Reads name bytes up to the terminating 0, each byte taken as one character.
            while (Patch.mPatchData[CurrentPatchPosition] != 0) {
                ObjectNameStringBuilder.append((char) Patch.mPatchData[CurrentPatchPosition++]);
            }

            // Only an exact match counts; a name that is a prefix of another does not match.
            if (ObjectNameStringBuilder.toString().equals(ObjectName)) {
                PatchFlags = new cPatchFlags();

                // Increment the current position past the '0' termination byte
                CurrentPatchPosition++;

                // Get the Number Of Flag Bytes
                int NumberOfFlagBytes = Patch.mPatchData[CurrentPatchPosition++];

                // Now append the flags
                for (int k = 0; k < NumberOfFlagBytes; k++) {
                    // Flags are appended in stored order.
                    PatchFlags.AppendFlag(Patch.mPatchData[CurrentPatchPosition++]);
                }

                // Ends the outer loop so only the first matching record is used.
                ObjectFoundInPatch = true;

            } else {
                // Skips to the next record by its declared length rather than by parsing the rest
                // of this one.
                CurrentPatchPosition = StartOfThisObject + NumberOfBytesForThisObject;
            }
        }

        return PatchFlags;
    }

    /**
     * Switches menu layers only while no add or update holds mButtonLock; otherwise the request is
     * dropped and the screen stays.
     */
    public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex) {
        if (!mButtonLock.get()) {
                ParentMenuHandler.ChangeLayerNow(MenuLayerIndex);
            }
        }

    /**
     * Removes the selected contents nodes, or asks for confirmation first; nothing happens without
     * a selection or when the contents root has no children.
     */
    public class cRemoveNodeButtonPressedListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {            
            // The selection is read here for the test; RemoveNodesFromPatch reads it again when it
            // actually runs.
            TreePath[] CurrentTreePaths = mSceneContentsTree.getSelectionPaths();

            if ((CurrentTreePaths != null) &&
                    ((DefaultMutableTreeNode)(mSceneContentsTree.getModel().getRoot())).getChildCount() != 0) {
                if (mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired()) {
                    mConfirmableActionPending = eSceneContentsConfirmableActions.SC_CONFIRM_REMOVE;
                    mConfirmMessagePanel.SetMessageString("Remove Items From Scene?");
                    DisplayThisMessage(mConfirmMessagePanel);
                } else {
                    RemoveNodesFromPatch();
                }
            }
        }
    }

    /**
     * Rebuilds the tree that owns the pressed processing radio button from scratch; the previous
     * expansion of that tree is lost.
     */
    public class cProcessingViewActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // The contents tree is parsed from the patch intermediates, the add-to-scene tree from
            // a freshly built set of full patches.
            if (e.getSource() == mSceneContentsProcessingViewRadioBn) {
                mSceneContentsTree.setModel(mProcessingTreePatchParser.ParsePatchesFromPatchIntermediates(mPatchIntermediateManager
                                .GetPatchIntermediates(), ROOT_TREE_STRING));
            } else if (e.getSource() == mAddToSceneProcessingViewRadioBn) {
                // BuildFullPatches is called anew here instead of reusing
                // mFullPatchesAndIntermediates, and the field is not updated with the result.
                mAddToSceneTree.setModel(mProcessingTreePatchParser.ParsePatchesFromFullPatchFactory(mFullPatchFactory.BuildFullPatches(),
                                ROOT_TREE_STRING));
            }
        }
    }

    public class cChannelViewActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == mSceneContentsChannelViewRadioBn) {
                mSceneContentsTree.setModel(mChannelTreePatchParser.ParsePatchesFromPatchIntermediates(mPatchIntermediateManager
                                .GetPatchIntermediates(), ROOT_TREE_STRING));
            } else if (e.getSource() == mAddToSceneChannelViewRadioBn) {
                // As in the processing listener, the full patches are rebuilt for the parse and
                // the cached list is left as it was.
                mAddToSceneTree.setModel(mChannelTreePatchParser.ParsePatchesFromFullPatchFactory(mFullPatchFactory.BuildFullPatches(),
                                ROOT_TREE_STRING));
            }
        }
    }

    /**
     * Must be set before UpdateAll or any update-all reply, since those paths call methods on this
     * window.
     */
    public void SetSceneManagerWin(cSceneManagerWin SceneManagerWin) {
        mSceneManagerWin = SceneManagerWin;
    }

    /**
     * Starts an update-all of the given patch for the scene manager window. If that patch had to
     * be requested, the update waits for GotPatches; if it was already current, it runs now on the
     * loaded tree.
     */
    public void UpdateAll(int CurrentPatchNumber) {
        if (SetCurrentPatchNumber(CurrentPatchNumber)) {
            mGetNewPatchForUpdateAll = true;
        } else {
            PerformUpdateAllForSceneManagerWin();
        }
    }

    /**
     * Selects the root of the contents tree and updates from it, so every object in the scene is
     * re-saved with save-all disabled. The result sets mSceneManagerWinUpdatingAll, and the scene
     * manager window is told of failure or shown the preparing message.
     */
    private void PerformUpdateAllForSceneManagerWin() {
        // Cleared first so a GotPatches triggered by this update does not schedule it again.
        mGetNewPatchForUpdateAll = false;
        TreePath[] RootPath = new TreePath[1];
        // JTree.getNextMatch searches the rows from row 0 forward for one whose text starts with
        // the root label, returning its path; the root row carries that label.
        RootPath[0] = mSceneContentsTree.getNextMatch(ROOT_TREE_STRING, 0, Position.Bias.Forward);
        // False when the root has no children or the button lock is held, in which case the scene
        // manager is told the update failed.
        mSceneManagerWinUpdatingAll = Update(RootPath);

        // Began the update all process
        if (!mSceneManagerWinUpdatingAll) {
            mSceneManagerWin.UpdateAllFailed();
        } else {
            // Shown on the scene manager window because that is where
            // DisplayPatchModificationMessage will look for it while the flag is set.
            mSceneManagerWin.DisplayThisMessage(mPreparingSceneMessage);
        }
    }

    /**
     * Turns deletion handling on or off. Re-enabling also posts a re-parse of the contents tree,
     * so deletions that arrived while events were ignored still appear.
     */
    public void EnablePatchDeletedListener(boolean Enable) {
        // Stored inverted so the listener can skip events when the flag is true.
        mIgnoreDeleteEvents = !Enable;

        if (Enable) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
            
                    if (HaveWeBeenDestroyedYet()) { return; }

                    if (mSceneContentsProcessingViewRadioBn.isSelected()) {
                        mSceneContentsTree.setModel(mProcessingTreePatchParser.ParsePatchesFromPatchIntermediates(mPatchIntermediateManager
                                    .GetPatchIntermediates(), ROOT_TREE_STRING));
                    } else  {
                        mSceneContentsTree.setModel(mChannelTreePatchParser.ParsePatchesFromPatchIntermediates(mPatchIntermediateManager
                                    .GetPatchIntermediates(), ROOT_TREE_STRING));
                    }
                            }
                });
            }
        }

    /**
     * Updates the selected contents nodes, either at once with the preparing message or after the
     * user confirms.
     */
    public class cUpdateNodeButtonPressedActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            if (mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired()) {
                mConfirmableActionPending = eSceneContentsConfirmableActions.SC_CONFIRM_UPDATE;
                mConfirmMessagePanel.SetMessageString("Update Selected Items In Scene?");
                DisplayThisMessage(mConfirmMessagePanel);
            } else {
                // The preparing message appears only if the update actually started.
                if (Update(mSceneContentsTree.getSelectionPaths())) {
                    DisplayThisMessage(mPreparingSceneMessage);
                }
            }
        }
    }

    /**
     * Toggles a tree between single and multiple selection. The button text is set to the mode
     * that the next press selects, so while multiple selection is on the button reads "Single
     * Select".
     */
    public class cMutliSelectButtonPressedActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            cMultiTreeSelectionModel SelectionModel;

            // Get the Tree referenced by the Button
            if (e.getSource() == mSceneContentsMultiSelectModeButton) {
                // The cast assumes cJTree installs a cMultiTreeSelectionModel as its selection
                // model.
                SelectionModel = (cMultiTreeSelectionModel) mSceneContentsTree.getSelectionModel();
            } else if (e.getSource() == mAddToSceneMultiSelectModeButton) {
                SelectionModel = (cMultiTreeSelectionModel) mAddToSceneTree.getSelectionModel();
            } else {
                mLiveManager.GetTraceManager().TraceError("Unknown Multi Select Button");
                return;
            }
            
            // Change the button text, then toggle the Multi Select boolean in the Selection Model.
            if (SelectionModel.GetMultipleSelectionEnabled()) {
                ((cJButton)e.getSource()).SetText(cSceneContentsWin.MULTI_SELECT_MODE_STRINGS[0]);
            } else {
                ((cJButton)e.getSource()).SetText(cSceneContentsWin.MULTI_SELECT_MODE_STRINGS[1]);
            }

                // Flips the mode after the text change, reading the old state again so the two
                // stay in step.
                SelectionModel.SetMultipleSelectionEnabled(!SelectionModel.GetMultipleSelectionEnabled());
            }
        }

    /**
     * Mix configuration events are posted to the Swing thread before the trees are touched, and
     * the full patches are rebuilt because this reason is one of the rebuilding cases in
     * RepopulateTrees.
     */
    public class cMixConfigurationChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    
                    if (HaveWeBeenDestroyedYet()) { return; }
                        
                    // The destroyed check runs inside the Runnable because the window may be torn
                    // down between posting and running.
                    RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap.MIX_BUS_CONFIGURATION_CHANGE);
                        }
                });
            }
        }

    /**
     * Input channel renames update the tree hash maps and node labels without rebuilding the full
     * patches.
     */
    public class cInputChannelNameChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    
                    if (HaveWeBeenDestroyedYet()) { return; }
                    
                    RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap.INPUT_CHANNEL_NAME_CHANGE);
                }
            });
        }
    }

    /**
     * Same as the input channel case, for FX return channel names.
     */
    public class cFXReturnChannelNameChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    
                    if (HaveWeBeenDestroyedYet()) { return; }
                    
                    RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap.FX_RETURN_CHANNEL_NAME_CHANGE);
                }
            });
        }
    }

    /**
     * Same as the input channel case, for mix channel names.
     */
    public class cMixChannelNameChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    
                    if (HaveWeBeenDestroyedYet()) { return; }
                    
                    RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap.MIX_CHANNEL_NAME_CHANGE);
                }
            });
        }
    }

    /**
     * Registered for both RS485 change and naming events; both run the same RS485_CHANGE update,
     * which rebuilds the full patches.
     */
    public class cRS485ChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    
                    if (HaveWeBeenDestroyedYet()) { return; }
                    
                    RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap.RS485_CHANGE);
                }
            });
        }
    }

    /**
     * Re-parses the contents tree from scratch when a patch is deleted, unless mIgnoreDeleteEvents
     * is set, in which case the event is dropped and EnablePatchDeletedListener catches up later.
     */
    public class cPatchDeletedListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            // Tested on the calling thread, so an event arriving while ignored is not queued for
            // later.
            if (!mIgnoreDeleteEvents) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                    
                        if (HaveWeBeenDestroyedYet()) { return; }
                        
                        if (mSceneContentsProcessingViewRadioBn.isSelected()) {
                            mSceneContentsTree.setModel(mProcessingTreePatchParser.ParsePatchesFromPatchIntermediates(mPatchIntermediateManager
                                        .GetPatchIntermediates(), ROOT_TREE_STRING));
                        } else  {
                            mSceneContentsTree.setModel(mChannelTreePatchParser.ParsePatchesFromPatchIntermediates(mPatchIntermediateManager
                                        .GetPatchIntermediates(), ROOT_TREE_STRING));
                        }
                    }
                });
            }
        }
    }

    /**
     * Stereo status changes can change which objects exist, so this reason also rebuilds the full
     * patches.
     */
    public class cInputStereoStatusChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    
                    if (HaveWeBeenDestroyedYet()) { return; }
                    
                    RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap.INPUT_STEREO_STATUS_CHANGE);
                }
            });
        }
    }

    
    /**
     * Converts a stage box's free memory into a 0 to 100 bar value and sets it on the bar of that
     * box's slave number. Runs on the calling thread, unlike the tree listeners.
     */
    public class cStageBoxFreeMemoryListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {

            // The event must be a cMemoryChangeEvent and its source a cPatchIntermediate, or the
            // casts fail.
            int StageBoxFreeMemory = ((cPatchIntermediateManager.cMemoryChangeEvent)e).mFreeMemory;
            cStageBoxDiscoveryObject StageBoxDiscoveryObject = (cStageBoxDiscoveryObject)((cPatchIntermediate)e.getSource()).GetDiscoveryObjectBase();

            // Free memory divided by 1.2902E07: 6,451,000 gives 0.5.
            float PercentageMemoryUsed = StageBoxFreeMemory / 1.2902E07f;

            // The fraction times 100, truncated to int, gives the bar value, so 0.5 becomes 50.
            // The bar slot for this slave number must exist.
            mStageBoxAvailableMemoryProgressBar[StageBoxDiscoveryObject.GetSlaveNumber()].setValue((int)(PercentageMemoryUsed * 100.0f));

        }
    }

    /**
     * Same scaling as the stage-box listener but with a divisor ten times smaller and a single
     * bar.
     */
    public class cDL5000FreeMemoryListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {

            int DL5000FreeMemory = ((cPatchIntermediateManager.cMemoryChangeEvent)e).mFreeMemory;
            
            // 645,100 divided by 1.2902E06 gives 0.5, shown as 50 on the bar.
            float PercentageMemoryUsed = DL5000FreeMemory / 1.2902E06f;

            mDL5000AvailableMemoryProgressBar.setValue((int)(PercentageMemoryUsed * 100.0f));

        }
    }
    
    /**
     * Unit finder changes run RepopulateTrees directly on the calling thread, without posting to
     * the Swing thread as the channel name listeners do.
     */
    private class cDRUnitFinderListener implements ChangeListener {
    public void stateChanged(ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) { return; }
        
            // UNIT_ADDED_REMOVED also rebuilds the full patches before the add-to-scene tree is
            // updated.
            RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap.UNIT_ADDED_REMOVED);
        }
    }
    
    /**
     * Also runs directly on the calling thread; the expander reason does not rebuild the full
     * patches.
     */
    private class cExpanderUnitChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            if (HaveWeBeenDestroyedYet()) { return; }
  
            RepopulateTrees(cTreePatchParserBase.eReasonToUpdateHashMap.EXPANDER_STATUS_CHANGED);
        }
    }
    
    public class cTreeSelectionListener implements TreeSelectionListener {
        public void valueChanged(TreeSelectionEvent e) {
            //Determine the cause for the event
            if (e.getSource() == mSceneContentsTree) {
                // Only the contents tree is handled; selection changes in the add-to-scene tree
                // leave the buttons as they are.
                TreePath[] Paths = mSceneContentsTree.getSelectionPaths();
                if(Paths == null){
                    mSceneManipulationUpdateNodeButton.setEnabled(false);
                } else {
                    // With an empty root the method returns without enabling Update, leaving the
                    // button in whatever state it already had.
                    if (mSceneContentsTree.getModel().getChildCount(mSceneContentsTree.getModel().getRoot()) == 0) {
                        // The root node has no children, don't enable the Update button.
                        return;
                    }      

                    // Enabled for any selection in a non-empty tree; Update itself still refuses
                    // an empty branch.
                    mSceneManipulationUpdateNodeButton.setEnabled(true);
                }
            }
        }
    }

    // Refreshes the scene name in the title bar when the patch names change.
    private class cPatchNamesChangedListener implements ChangeListener {
        /**
         * Rebuilds the title from the stored patch number using the same order lookup as
         * SetCurrentPatchNumber, so patch 3 reads order index 2 and looks up that entry plus one.
         */
        public void stateChanged(ChangeEvent e) {
            mPatchNameLabel.SetText("" + mPatchNumber + ") " + mPatchNameDescriptionManager.GetPatchMetaData(
                    mLiveManager.GetStageBoxDiscoveryObject().GetPatchOrderCopy()[mPatchNumber-1] + 1).mPatchName);
        }
    }

    /**
     * Handles slave units joining or leaving: rebuilds both trees, then the memory meters for the
     * new set of units, and asks for fresh free-memory values to fill them.
     */
    private class cSlaveUnitStatusChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            
            // Runs on the calling thread, so it checks for destruction itself rather than inside a
            // posted Runnable.
            if (HaveWeBeenDestroyedYet()) { return; }
                        
            // Other event types are ignored, since only a cSlaveStatusChangeEvent carries the unit
            // and status this handler needs.
            if (e instanceof cSlaveStatusChangeEvent) {
                cSlaveStatusChangeEvent SlaveStatusChangeEvent = (cSlaveStatusChangeEvent)e;
                
                RepopulateTreesForSlaveStatusChangeEvent(SlaveStatusChangeEvent);
                
                // Rebuilds the meter arrays before the layout, which reads them, so a unit that
                // left loses its row.
                PopulateStageBoxSceneSizeMeterPanelComponents();
                LayoutSceneSizeMeterPanel();
                // Requested after the new bars exist so the memory listeners have a bar to write
                // to for every current unit.
                mPatchIntermediateManager.RequestGetFreeMemory();
                
            }
        }
    }
}
