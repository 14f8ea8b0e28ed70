/*
 * Builds and runs the scene manager screen: a 250-row scene list, a details panel for the selected
 * scene's name and description, buttons to recall, store, update, clear, copy and paste scenes,
 * and a popup to move, copy and remove scenes in the list order. Rows are shown through
 * mSceneOrderRemap, which maps each list row to a zero-based patch index and is committed with
 * SetPatchOrder on the stage box discovery object. Most button handlers take mButtonLock and grey
 * the screen; the lock is released either at once or by completion callbacks such as RecallPatch,
 * GotPatches, UpdateComplete and PatchDeleted, or by message replies. Actions that need
 * confirmation store their kind in mConfirmableActionPending and finish in
 * ProcessConfirmableActionPending when the message panel returns. Multi-scene copies queue row
 * numbers and advance one step each time every copy/paste net object has confirmed.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ahnet.iAudioDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cCustomListSelectionModel;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJIconedButton;
import com.galderex.gui.cJKeyboardTextArea;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJListBox;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.iListSelectionModel;
import com.galderex.gui.iMVCController;
import com.galderex.gui.iPopupKeyboard;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iTFTControllableListCellRenderer;
import com.galderex.ilive.cPatchCopyPasteNetObject;
import com.galderex.ilive.cPatchIntermediate;
import com.galderex.ilive.cPatchIntermediateManager;
import com.galderex.ilive.cPatchMetaData;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.cSceneNextGoPreviousNetObject;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iPatchManagerCallBackClass;
import com.galderex.ilive.iPatchNameDescriptionManager;
import com.galderex.ilive.iSceneCopyPasteParent;
import com.galderex.ilive.iSceneNetObjectParent;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * Scene manager window
 * 
 * @ingroup DL
 */
//----------------------------------------------------------------------------global class definitions
// Scene manager window class
public class cSceneManagerWin extends cScreenModeWindowBase implements iPatchManagerCallBackClass, iSceneCopyPasteParent,
		iSceneNetObjectParent {

	//----------------------------------------------------------------------------main parent objects and managers
	private cDL5000SystemManager mDL5000SystemManager;
	/**
	 * Gives the committed scene order through GetPatchOrderCopy and takes new orders through
	 * SetPatchOrder; it also raises the patch order change events handled by
	 * cPatchOrderChangedListener.
	 */
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cDL5000ButtonImages mDL5000ButtonImages;
	private cIcons mIcons;
	/**
	 * Backend patch store used here to recall, delete and save patches, to read the backend
	 * current patch id, and to tell through GetPatchAllocation whether a patch holds data, which
	 * this code asks with zero-based patch indexes taken from the remap.
	 */
	private cPatchIntermediateManager mPatchIntermediateManager;
	/**
	 * Holds each patch's name and description, addressed here by one-based patch number, that is a
	 * remapped zero-based index plus one.
	 */
	private iPatchNameDescriptionManager mPatchNameDescriptionManager;
	private cStatusBarWin mStatusBarWin;
	/**
	 * Linked contents window; the constructor hands it this window, and UpdateAll, GotPatches,
	 * SetCurrentPatchNumber and the patch deleted listener switch are reached through it.
	 */
	private cSceneContentsWin mSceneContentsWin;

	/**
	 * Tracks the exchange with the copy/paste net objects: IDLE lets the Copy and Paste buttons
	 * start work, and COPYING or PASTING lasts until every net object has confirmed in
	 * CopyComplete or PasteComplete, or until a stage box hotplug cancels the run.
	 */
	private enum eCopyPasteState {
		COPYING, PASTING, IDLE
	}

	/**
	 * Confirmation required
	 */
	enum eSceneManConfirmableActions {
		/**
		 * No action is waiting; ActOnMessageReturn puts this back after the shared confirm panel
		 * returns, and ProcessConfirmableActionPending only writes a trace if reached with it.
		 */
		SM_CONFIRM_NONE,
		/**
		 * Recall confirm
		 */
		SM_CONFIRM_RECALL,
		/**
		 * Delete confirm
		 */
		SM_CONFIRM_DELETE,
		/**
		 * Paste confirm
		 */
		SM_CONFIRM_PASTE,
		/**
		 * Update all confirm
		 */
		SM_CONFIRM_UPDATE_ALL,
		/**
		 * Add all confirm
		 */
		SM_CONFIRM_ADD_ALL,
		/**
		 * Indicated that a move needs confirming
		 */
		SM_CONFIRM_MOVE,
		/**
		 * Indicates that a move needs confirming, after this we change to copy mode
		 */
		SM_CONFIRM_MOVE_SELECT_COPY,
		/**
		 * Indicates that a move needs confirming, after this we change to remove mode
		 */
		SM_CONFIRM_MOVE_SELECT_REMOVE,
		/**
		 * Indicates that a move needs confirming, after this we close move mode and popup
		 */
		SM_CONFIRM_MOVE_CLOSE_REORDER,
		/**
		 * Move single/block mode transition
		 */
		SM_CONFIRM_MOVE_SINGLE_BLOCK,
		/**
		 * Indicated that a copy needs confirming
		 */
		SM_CONFIRM_COPY,
		/**
		 * Indicates that a copy needs confirming, after this we change to move mode
		 */
		SM_CONFIRM_COPY_SELECT_MOVE,
		/**
		 * Indicates that a copy needs confirming, after this we change to remove mode
		 */
		SM_CONFIRM_COPY_SELECT_REMOVE,
		/**
		 * Indicates that a copy needs confirming, after this we close copy mode and popup
		 */
		SM_CONFIRM_COPY_CLOSE_REORDER,
		/**
		 * Copy single/block mode transition
		 */
		SM_CONFIRM_COPY_SINGLE_BLOCK,
		/**
		 * Remove scene(s)
		 */
		SM_CONFIRM_REORDER_DELETE,
		/**
		 * Clear scene(s)
		 */
		SM_CONFIRM_REORDER_CLEAR
	};

	/**
	 * States of the reorder scenes popup
	 */
	private enum eSceneReorderMode {
		/**
		 * Mirrors which of the Move, Copy and Remove toggles is selected; the mode listener keeps
		 * both in step, and IsSceneReorderingDirty reads this field while most other code reads
		 * the toggles directly.
		 */
		MOVE, COPY, REMOVE
	};

	/**
	 * If we have a confirmable action - this is it!
	 */
	eSceneManConfirmableActions mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_NONE;
	/**
	 * Current mode of scene reordering
	 */
	private eSceneReorderMode mSceneReorderMode = eSceneReorderMode.MOVE;

	//----------------------------------------------------------------------------subcomponents
	private JPanel mTopBarPanel;
	/**
	 * mScenesPanel holds the list with the reorder and safes buttons; mSceneDetailsPanel holds
	 * title, name, description, Recall, the nested control panel and the copy/paste row.
	 */
	private JPanel mScenesPanel;
	private JPanel mSceneDetailsPanel;
	private JPanel mSceneControlPanel;

	private cJLabel mTitleLabel;

	// Scene panel components
	private cSceneManagerSceneListRenderer mSceneListCellRenderer;
	/**
	 * Its selection model is swapped between the standard model and mReorderModeListSelectionModel
	 * when the reorder popup opens and closes, so code that needs the main selection swaps the
	 * standard model in briefly.
	 */
	private cJSceneList mScenesList;
	private JScrollPane mSceneListScrollPanel;
	private cJTFTScrollBar mSceneListScrollBar;
	/**
	 * Only written by cJSceneList.setSelectionModel at the moment the list leaves the standard
	 * model, so it keeps that state until the next switch away.
	 */
	private boolean mStandardListBoxModelTFTConnected; // indicates if the TFT controller for the scene list
	// is connected in standard list box mode, to allow us to reconnect it coming out of reorder mode
	private ListSelectionModel mStandardListBoxSelectionModel;
	/**
	 * Kept from construction so Destruct can destruct it and drop the reference.
	 */
	private iAudioDriver mStandardListBoxSelectionModelAudioDriver;
	/**
	 * Replacement selection model installed while the reorder popup is open; it keeps its own 250
	 * selection flags, an insertion point for moves and a paste point for copies.
	 */
	private cReorderModeListSelectionModel mReorderModeListSelectionModel;

	// Scene details panel components
	private cJLabel mSceneDetialsTitleLabel;
	private cJLabel mSceneDetailsNameLabel;
	private cJKeyboardTextField mSceneDetailsNameKeyboardTextField;
	private cJLabel mSceneDetailsDescriptionLabel;
	private cJKeyboardTextArea mSceneDetailsDescriptionKeybaordTextArea;
	private JScrollPane mSceneDetailsDescriptionScrollPane;
	private cJTFTScrollBar mSceneDetailsDescriptionScrollBar;

	private cJIconedButton mRecallButton;
	private cJButton mCopyButton;
	private cJButton mPasteButton;

	// Scene control panel components
	private cJLabel mSceneControlTitleLabel;
	private cJIconedButton mStoreAllButton;
	private cJIconedButton mUpdateButton;
	private cJIconedButton mEditButton;
	private cJIconedButton mClearSceneButton;

	// Reorder scenes components
	private boolean mReorderingPopupShown;
	/**
	 * Opens and closes the reorder popup; its selected state also tells the cell renderer whether
	 * to draw in standard or reorder style.
	 */
	private cJToggleButton mReorderButton;

	/**
	 * The single and multi toggles act as a pair: pressing one sets the other to the opposite
	 * state. Single is selected at start.
	 */
	private cJToggleButton mSingleModeButton;
	private cJToggleButton mMultiModeButton;
	private JPanel mSingleMultiModeButtonPanel;

	/**
	 * The move, copy and remove toggles are a three-way group kept exclusive by
	 * cSceneReorderMoveCopyRemoveButtonPressedActionListener; Move is selected at start.
	 */
	private cJToggleButton mMoveModeButton;
	private cJToggleButton mCopyModeButton;
	private cJToggleButton mRemoveModeButton;
	private JPanel mMoveCopyRemoveButtonPanel;

	private cJButton mReorderApplyButton;
	private cJButton mReorderCancelButton;
	/**
	 * Shown in move and copy modes; in remove mode it is hidden and the delete/clear panel, placed
	 * in the same grid cell, is shown instead.
	 */
	private JPanel mReorderApplyCancelButtonPanel;

	private cJIconedButton mReorderDeleteButton;
	private cJIconedButton mReorderClearButton;
	private JPanel mReorderDeleteClearButtonPanel;

	private cJLabel mSceneReorderingTitleLabel;
	private JPanel mSceneReorderingPanel;
	/**
	 * Window that wraps the reorder panel and is the content of mSceneReorderingPopup; it is
	 * registered as a child window and destructed in Destruct.
	 */
	private cDL5000WindowBase mSceneReorderingWindowBase;
	private cJTriggeredPopup mSceneReorderingPopup;

	private cJButton mSceneSafeButton;

	/**
	 * Working copy of the scene order: entry i is the zero-based patch index shown at list row i.
	 * Reorder edits change it in place; apply pushes it with SetPatchOrder and cancel or an
	 * accepted remote change refills it from GetPatchOrderCopy. It is final, so every refresh uses
	 * System.arraycopy into the same array.
	 */
	private final int[] mSceneOrderRemap;
	/**
	 * User has madechanges to scene order which may be overwritten by remote changes
	 */
	private volatile boolean mUserMadeChanges;

	// paste/copy containers.
	private final LinkedList<Integer> mPatchesToCopy = new LinkedList<Integer>();
	/**
	 * Queues of one-based row numbers for a multi-scene copy: ApplySceneCopy fills both,
	 * CopyComplete and PasteComplete take from the front, and the hotplug listener empties them.
	 */
	private final LinkedList<Integer> mPatchesToPaste = new LinkedList<Integer>();

	//----------------------------------------------------------------------------general member variables
	// Listeners
	private cListSelectionListener mListSelectionListener;
	private cCurrentPatchIdChangeListener mCurrentPatchIdListener;
	private cPatchMetaDataChangeListener mPatchMetaDataChangeListener;
	private cPatchAllocationChangeListener mPatchAllocationChangeListener;
	private cSceneReorderSingleBlockModeButtonPressedActionListener mSceneReorderSingleBlockModeButtonPressedActionListener;
	private cSceneReorderButtonPressedActionListener mSceneReorderButtonPressedActionListener;
	private cSceneReorderApplyCancelButtonPressedActionListener mSceneReorderApplyCancelButtonPressedActionListener;
	private cSceneReorderDeleteSceneButtonPressedActionListener mSceneReorderDeleteSceneButtonPressedActionListener;
	private cSceneReorderClearSceneButtonPressedActionListener mSceneReorderClearSceneButtonPressedActionListener;
	private cSceneReorderMoveCopyRemoveButtonPressedActionListener mSceneReorderMoveCopyRemoveButtonPressedActionListener;

	private cPatchOrderChangedListener mPatchOrderChangedListener;
	private ChangeListener mStageboxHotplugListener;

	// Net objects
	private cSceneNextGoPreviousNetObject mSceneNextGoPreviousNetObject;
	private eCopyPasteState mCopyPasteState;
	/**
	 * One net object per discovered stage box plus one for the host from GetDL5000DiscoveryObject.
	 * Its size is the number of confirmations CopyComplete and PasteComplete wait for, and it is
	 * rebuilt on each hotplug event.
	 */
	private Vector<cPatchCopyPasteNetObject> mPatchCopyPasteNetObjects;
	/**
	 * Confirmations received in the current copy or paste round; each counter goes back to 0 once
	 * all net objects have reported or a hotplug cancels.
	 */
	private int mCopyConfirmationsReceived = 0;
	private int mPasteConfirmationsReceived = 0;
	/**
	 * One-based scene number of the current copy or paste step, used in the status bar message
	 * when the round finishes.
	 */
	private int mPatchBeingCopiedOrPasted = 0;

	/**
	 * Set when a copy is confirmed during a single/block switch; PasteComplete runs the deferred
	 * ActionSingleBlockModeTransition after the last paste and clears it.
	 */
	private boolean mSingleBlockTransitionRequired;

	/**
	 * Most up to date patch meta data for current patch copy
	 */
	private cPatchMetaData mPatchMetaData;

	/**
	 * Only sync the selection to the backend current patch id once
	 */
	private boolean mSceneNumberFirstTime = true;
	/**
	 * Outer instance handed on from inner classes, for example to SaveAllObjectsToPatch in AddAll
	 * and to the net objects rebuilt by the hotplug listener.
	 */
	private cSceneManagerWin mThis = this;

	//----------------------------------------------------------------------------definitions and constants
	private static final String COMMENT_OBJECT_NAME_LABEL = "Comment:";
	/**
	 * Display time passed with every status bar message set in this window.
	 */
	private static final int STATUS_BAR_MESSAGE_DISPLAY_TIME = 3000;
	/**
	 * Shared OK/Cancel panel for recall, clear, paste, update and store-all; each use replaces its
	 * text with SetMessageString before display, so the constructor text is only a default.
	 */
	private final cMessagePanel mConfirmMessagePanel;
	private cMessagePanel mAddingObjectToSceneMessage;
	private cMessagePanel mOutOfPatchMemoryMessage;
	private cMessagePanel mEmptySceneMessage;
	private cMessagePanel mConfirmReorderingMessage;
	private cMessagePanel mConfirmCopyMessage;
	private cMessagePanel mSceneOrderChangedRemotelyPanel;
	private cMessagePanel mConfirmSceneDeletionMessagePanel;
	private cMessagePanel mConfirmSceneClearMessagePanel;

	private cMessagePanel mCopyingPleaseWaitMessagePanel;

	/**
	 * True while a scene action holds the UI. Take it with compareAndSet(false, true) and release
	 * it with compareAndSet(true, false), both inside synchronized(mButtonLock), so the flag
	 * change and EnableButtonsAndList happen together; a press while it is held returns at once.
	 * CanClose and EnableUpdateButton also check it.
	 */
	private final AtomicBoolean mButtonLock = new AtomicBoolean();

	/**
	 * Controller that was connected when the UI was locked; EnableButtonsAndList reconnects it on
	 * unlock and clears it.
	 */
	private volatile iMVCController mActiveControl;
	private long mProfilingTime;

	/**
	 * Order matters here: the managers and the first copy of the scene order are fetched before
	 * subcomponents are created, because PopulatePatchNames, run during creation, reads the name
	 * manager and the stage box order. Net objects come next, then the initial selection, then
	 * listener registration, and finally the message panels.
	 */
	public cSceneManagerWin(cDL5000SystemManager DL5000SystemManager, cStatusBarWin StatusBarWin,
			cSceneContentsWin SceneContentsWin) {
		//----------------------------------------------------------------------------------------
		super(new GridBagLayout(), DL5000SystemManager);
		mDL5000SystemManager = DL5000SystemManager;
		mStageBoxDiscoveryObject = mDL5000SystemManager.GetStageBoxDiscoveryObject();
		// Get required managers
		mPatchNameDescriptionManager = mLiveManager.GetPatchNameDescriptionManager();
		mPatchIntermediateManager = mLiveManager.GetPatchIntermediateManager();
		mDL5000ButtonImages = mDL5000SystemManager.GetImageManager().mDL5000ButtonImages;
		mIcons = mDL5000SystemManager.GetImageManager().mIcons;
		// Get our linked windows
		mStatusBarWin = StatusBarWin;
		mSceneContentsWin = SceneContentsWin;
		mSceneContentsWin.SetSceneManagerWin(this);

		// The working order starts as the stage box's current order; later refreshes copy into
		// this same array.
		mSceneOrderRemap = mStageBoxDiscoveryObject.GetPatchOrderCopy();

		//----------------------------------------------------------------------------------------
		// Set background colour
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		// Create subcomponents and layout our panel
		CreateSubComponents();
		// Layout runs after creation because each layout method only places components that
		// CreateSubComponents has already made.
		LayoutPanelFromCurrentSettings();
		LayoutSceneReorderingPanel();

		// Net object for next, go and previous scene actions; it is linked to the status bar
		// intermediate and unregistered in Destruct.
		mSceneNextGoPreviousNetObject = new cSceneNextGoPreviousNetObject(mLiveManager, this);
		mSceneNextGoPreviousNetObject.LinkToStatusBarInt("Status Bar Intermediate", 0x8000);

		// Receives patch clear notices from the stage box patch manager; see cPatchClearNetObject.
		mPatchClearNetObject = new cPatchClearNetObject();
		mPatchClearNetObject.LinkToStageBox(mStageBoxDiscoveryObject);

		mCopyPasteState = eCopyPasteState.IDLE;
		// Initial capacity 3; filled with one object per stage box and then one for the DL5000
		// discovery host, the same build that cStageBoxHotplugListener repeats.
		mPatchCopyPasteNetObjects = new Vector<cPatchCopyPasteNetObject>(3);
		Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetStageBoxDiscoveryObjects();
		while (StageBoxDiscoveryObjects.hasNext()) {
			cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
			// Each stage box gets its own net object named with its two-digit slave number, so
			// slave 2 gives "StageBox 02 Patch Copy Paste NetObject", aimed at that box's patch
			// manager by host name.
			mPatchCopyPasteNetObjects.add(new cPatchCopyPasteNetObject(this, String.format(
					"StageBox %02d Patch Copy Paste NetObject", StageBoxDiscoveryObject.GetSlaveNumber()),
					StageBoxDiscoveryObject.GetHostName() + "Stage Box Patch Manager",
					mLiveManager));
		}

		mPatchCopyPasteNetObjects.add(new cPatchCopyPasteNetObject(this, "DL5000 Patch Copy Paste NetObject",
				mLiveManager.GetDL5000DiscoveryObject().GetHostName()
						+ "i-Live Patch Manager", mLiveManager));

		// Set selected patch to current backend patch number
		int CurrentBackendPatchId = mPatchIntermediateManager.GetBackendCurrentPatchId();
		// Backend ids 1 to 250 become list rows 0 to 249; any other id, such as 0, selects row 0.
		// The row is chosen directly, not through the remap.
		if (CurrentBackendPatchId > 0 && CurrentBackendPatchId <= 250) {
			mScenesList.SetSelectedIndex(CurrentBackendPatchId - 1);
		} else {
			mScenesList.SetSelectedIndex(0);
		}

		// Registration comes after every button exists, because RegisterListeners attaches
		// listeners to them.
		RegisterListeners();

		//----------------------------------------------------------------------------------------
		// Set up our message panels - We use the same confirm panel throughout so only one instance is required
		mConfirmMessagePanel = new cMessagePanel(this, "Confirm", "Are you sure you want to clear this scene?",
				cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
		// Panels of type EMPTY_MESSAGE here are closed by code through CloseCurrentPopupMessage
		// rather than by a user reply.
		mAddingObjectToSceneMessage = new cMessagePanel(this, "Modifying Scene", "Adding Item(s) To Scene",
				cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
		mOutOfPatchMemoryMessage = new cMessagePanel(this, "Memory Warning", "Out of Patch Memory",
				cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
		mEmptySceneMessage = new cMessagePanel(this, "Update", "Selected Scene is Empty",
				cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager);
		mConfirmReorderingMessage = new cMessagePanel(this, "Apply Changes?", "Apply changes to scene order?",
				cMessagePanel.eMessageType.YES_NO_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
		mConfirmCopyMessage = new cMessagePanel(this, "Copy Scenes?", "Copy and paste the selected scenes?",
				cMessagePanel.eMessageType.YES_NO_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
		// Shown when the stage box order changes while reorder edits are pending; a reply of 0
		// copies the new order in and drops the local edits.
		mSceneOrderChangedRemotelyPanel = new cMessagePanel(this, "Order Changed", "The scene order has been changed\n"
				+ "on a different system.\n" + "Accept changes?", cMessagePanel.eMessageType.YES_NO_MESSAGE,
				cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
		mConfirmSceneDeletionMessagePanel = new cMessagePanel(this, "Delete Scenes?",
				"Are you sure you want to delete the selected scene(s)?\n"
						+ "This will apply any other changes to scene order.", cMessagePanel.eMessageType.YES_NO_MESSAGE,
				cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
		mConfirmSceneClearMessagePanel = new cMessagePanel(this, "Clear Scenes?",
				"Are you sure you want to clear the selected scene(s)?", cMessagePanel.eMessageType.YES_NO_MESSAGE,
				cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);

		// Its text is switched between "Copying Scenes" and "Pasting Scenes" as a multi-scene copy
		// moves from its copy steps to its paste steps.
		mCopyingPleaseWaitMessagePanel = new cMessagePanel(this, "Please Wait", "Copying Scenes",
				cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
	}

	/**
	 * Releases in order: the list's controller link, the popup, the audio driver and reorder
	 * model, the scroll bars, the net objects, the listeners, and last the base class. Fields are
	 * nulled where a later null test reads them.
	 */
	@Override
	public void Destruct() {

		if (IsThisControllerConnected(mScenesList))
			DisconnectThisController(mScenesList);

		if (mSceneReorderingPopup != null)
			mSceneReorderingPopup.Destruct();
		if (mStandardListBoxSelectionModelAudioDriver != null) {
			mStandardListBoxSelectionModelAudioDriver.Destruct();
			mStandardListBoxSelectionModelAudioDriver = null;
		}
		if (mReorderModeListSelectionModel != null) {
			mReorderModeListSelectionModel.Destruct();
			mReorderModeListSelectionModel = null;
		}
		if (mSceneListScrollBar != null)
			mSceneListScrollBar.Destruct();
		if (mSceneDetailsDescriptionScrollBar != null)
			mSceneDetailsDescriptionScrollBar.Destruct();

		if (mSceneNextGoPreviousNetObject != null) {
			mSceneNextGoPreviousNetObject.Unregister();
			mSceneNextGoPreviousNetObject = null;
		}

		if (mSceneReorderingWindowBase != null) {
			mSceneReorderingWindowBase.Destruct();
			mSceneReorderingWindowBase = null;
		}

		if (mPatchClearNetObject != null) {
			mPatchClearNetObject.Unregister();
			mPatchClearNetObject = null;
		}
		// Each copy/paste net object is unregistered; the vector itself is kept.
		for (cPatchCopyPasteNetObject PatchCopyPasteNetObject : mPatchCopyPasteNetObjects)
			PatchCopyPasteNetObject.Unregister();
		UnRegisterListeners();
		super.Destruct();
	}

	/**
	 * Creates every listener and attaches it. UnRegisterListeners removes the same instances, so
	 * these fields must keep the objects for the life of the window.
	 */
	private void RegisterListeners() {
		mPatchMetaDataChangeListener = new cPatchMetaDataChangeListener();
		mCurrentPatchIdListener = new cCurrentPatchIdChangeListener();
		mPatchAllocationChangeListener = new cPatchAllocationChangeListener();

		mSceneReorderSingleBlockModeButtonPressedActionListener = new cSceneReorderSingleBlockModeButtonPressedActionListener();
		mSceneReorderButtonPressedActionListener = new cSceneReorderButtonPressedActionListener();
		mSceneReorderApplyCancelButtonPressedActionListener = new cSceneReorderApplyCancelButtonPressedActionListener();
		mSceneReorderDeleteSceneButtonPressedActionListener = new cSceneReorderDeleteSceneButtonPressedActionListener();
		mSceneReorderClearSceneButtonPressedActionListener = new cSceneReorderClearSceneButtonPressedActionListener();
		mSceneReorderMoveCopyRemoveButtonPressedActionListener = new cSceneReorderMoveCopyRemoveButtonPressedActionListener();

		mPatchOrderChangedListener = new cPatchOrderChangedListener();
		mStageboxHotplugListener = new cStageBoxHotplugListener();
		mPatchIntermediateManager.AddCurrentPatchIdListener(mCurrentPatchIdListener);
		mPatchIntermediateManager.AddPatchAllocationListener(mPatchAllocationChangeListener);
		mPatchNameDescriptionManager.AddPatchMetaDataChangedListener(mPatchMetaDataChangeListener);
		// Single and multi share one listener, which tells them apart by the event source.
		mSingleModeButton.addActionListener(mSceneReorderSingleBlockModeButtonPressedActionListener);
		mMultiModeButton.addActionListener(mSceneReorderSingleBlockModeButtonPressedActionListener);
		mReorderButton.addActionListener(mSceneReorderButtonPressedActionListener);
		mReorderApplyButton.addActionListener(mSceneReorderApplyCancelButtonPressedActionListener);
		mReorderCancelButton.addActionListener(mSceneReorderApplyCancelButtonPressedActionListener);
		mReorderDeleteButton.addActionListener(mSceneReorderDeleteSceneButtonPressedActionListener);
		mReorderClearButton.addActionListener(mSceneReorderClearSceneButtonPressedActionListener);
		// Move, copy and remove share one listener for the same reason; it reads the source to
		// pick the new mode.
		mMoveModeButton.addActionListener(mSceneReorderMoveCopyRemoveButtonPressedActionListener);
		mCopyModeButton.addActionListener(mSceneReorderMoveCopyRemoveButtonPressedActionListener);
		mRemoveModeButton.addActionListener(mSceneReorderMoveCopyRemoveButtonPressedActionListener);
		mStageBoxDiscoveryObject.addPatchOrderChangeListener(mPatchOrderChangedListener);
		mLiveManager.AddSlaveUnitStatusChangeListener(mStageboxHotplugListener);
	}

	/**
	 * Removes each listener added by RegisterListeners from the same source it was added to.
	 */
	private void UnRegisterListeners() {
		mPatchIntermediateManager.RemoveCurrentPatchIdListener(mCurrentPatchIdListener);
		mPatchNameDescriptionManager.RemovePatchMetaDataChangedListener(mPatchMetaDataChangeListener);
		mPatchIntermediateManager.RemovePatchAllocationListener(mPatchAllocationChangeListener);
		mSingleModeButton.removeActionListener(mSceneReorderSingleBlockModeButtonPressedActionListener);
		mMultiModeButton.removeActionListener(mSceneReorderSingleBlockModeButtonPressedActionListener);
		mReorderButton.removeActionListener(mSceneReorderButtonPressedActionListener);
		mReorderApplyButton.removeActionListener(mSceneReorderApplyCancelButtonPressedActionListener);
		mReorderCancelButton.removeActionListener(mSceneReorderApplyCancelButtonPressedActionListener);
		mReorderDeleteButton.removeActionListener(mSceneReorderDeleteSceneButtonPressedActionListener);
		mReorderClearButton.removeActionListener(mSceneReorderClearSceneButtonPressedActionListener);
		mMoveModeButton.removeActionListener(mSceneReorderMoveCopyRemoveButtonPressedActionListener);
		mCopyModeButton.removeActionListener(mSceneReorderMoveCopyRemoveButtonPressedActionListener);
		mRemoveModeButton.removeActionListener(mSceneReorderMoveCopyRemoveButtonPressedActionListener);
		mStageBoxDiscoveryObject.removePatchOrderChangeListener(mPatchOrderChangedListener);
		mLiveManager.RemoveSlaveUnitStatusChangeListener(mStageboxHotplugListener);
	}

	//----------------------------------------------------------------------------
	// CreateSubComponents - Create all of our sub components
	private void CreateSubComponents() {

		// Create our components
		CreateBackgroundImagePanelLayer();
		CreateTopBarPanelComponents();
		CreateScenesPanelComponents();
		CreateSceneDetailsPanelComponents();
		CreateSceneControlPanelComponents();
		// Reorder components come last: the popup built there is tied to mSceneDetailsPanel, which
		// CreateBackgroundImagePanelLayer makes first.
		CreateSceneReorderingPanelComponents();
	}

	/**
	 * Builds four framed panels at fixed sizes; the title bar spans two columns of row 0, and the
	 * scenes and details panels sit side by side in row 1. The control panel is placed inside the
	 * details panel later, not here.
	 */
	private void CreateBackgroundImagePanelLayer() {
		//----------------------------------------------------------------------------------------
		Dimension ScenesPanelSize = new Dimension(335, 508);
		Dimension SceneDetialPanelSize = new Dimension(450, 508);
		Dimension SceneControlPanelSize = new Dimension(410, 180);

		// panels
		mTopBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
				cIdentity.TITLE_PANEL_SIZE);
		mScenesPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ScenesPanelSize);
		mSceneDetailsPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SceneDetialPanelSize);
		mSceneControlPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				SceneControlPanelSize);
		mTopBarPanel.setLayout(new BoxLayout(mTopBarPanel, BoxLayout.X_AXIS));

		// Var for layout
		GridBagConstraints GBConst = new GridBagConstraints();

		// Top bar
		GBConst.gridx = 0;
		// One constraints object is reused for every add; GridBagLayout keeps its own copy at add
		// time, so each block sets every field again before its add.
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(4, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		this.add(mTopBarPanel, GBConst);

		// Scenes
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		this.add(mScenesPanel, GBConst);

		// Scene Details
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		this.add(mSceneDetailsPanel, GBConst);
	}

	private void CreateTopBarPanelComponents() {
		//----------------------------------------------------------------------------------------
		// Title Label
		mTitleLabel = new cJLabel("SCENE MANAGER", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE,
				mLiveManager.GetFontManager());
	}

	/**
	 * Creates the list, saves its standard selection model and audio driver for the return from
	 * reorder mode, builds the reorder model over the same list model, fills the 250 rows and
	 * finally attaches the selection listener.
	 */
	private void CreateScenesPanelComponents() {
		//----------------------------------------------------------------------------------------
		// Scenes List Box
		mScenesList = new cJSceneList(mAHNet, "Scene Manager Scene List", mLiveManager.GetFontManager(),
				mTraceManager);
		mStandardListBoxSelectionModel = mScenesList.getSelectionModel();
		mStandardListBoxSelectionModelAudioDriver = mScenesList.GetAudioDriver();

		// The reorder model is built while the registry router's message polling is locked; the
		// finally block unlocks it even if construction throws.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try {
			mReorderModeListSelectionModel = new cReorderModeListSelectionModel(mScenesList.GetDefaultListModel(),
					mAHNet, "Scene Manager Scene Reordering Selection Model", mTraceManager);
		}
		finally {
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}

		AddUserControlListener(mScenesList);
		mSceneListScrollPanel = new JScrollPane(mScenesList, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// With a fixed 27-pixel row height the list does not ask the renderer for each row's
		// height.
		mScenesList.setFixedCellHeight(27);
		mSceneListCellRenderer = new cSceneManagerSceneListRenderer();
		mScenesList.setCellRenderer(mSceneListCellRenderer);
		double ScrollFactor = 0.1875;
		mSceneListScrollBar = new cJTFTScrollBar(mAHNet, "Scene Manager Scene List Scroll Bar", JScrollBar.VERTICAL,
				ScrollFactor, mTraceManager);
		AddUserControlListener(mSceneListScrollBar);
		mSceneListScrollPanel.setVerticalScrollBar(mSceneListScrollBar);

		// The 250 rows are filled before this window's selection listener is created and added
		// below.
		PopulatePatchNames();

		mListSelectionListener = new cListSelectionListener();
		mScenesList.addListSelectionListener(mListSelectionListener);

		// Scene Buttons
		mSceneSafeButton = new cJButton("Safes", mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
	}

	/**
	 * Finds the list row that shows a zero-based patch index by a linear search of
	 * mSceneOrderRemap, and returns 0 when the index is absent so the caller falls back to the
	 * first row. Example: remap 3, 0, 1, ... and Scene 0 give row 1.
	 */
	private int GetSceneReverseMapping(int Scene) {
		for (int i = 0; i < mSceneOrderRemap.length; i++)
			if (mSceneOrderRemap[i] == (Scene))
				return i;
		return 0;
	}

	/**
	 * When the base class does show the on-screen keyboard, the list's controller is disconnected
	 * so the rotary no longer moves the list while text is typed.
	 */
	@Override
	public boolean DisplayThisKeyboard(iPopupKeyboard Keyboard, JTextComponent KeyboardTarget) {
		boolean Result = super.DisplayThisKeyboard(Keyboard, KeyboardTarget);
		if (Result && IsThisControllerConnected(mScenesList))
			DisconnectThisController(mScenesList);
		return Result;
	}

	/**
	 * The name and description editors save through their enter-pressed listeners, which write
	 * into the cached mPatchMetaData and store it for the selected scene.
	 */
	private void CreateSceneDetailsPanelComponents() {
		//----------------------------------------------------------------------------------------
		// Components containing scene title and comment,
		// Component order/allocation is set when scene is selected or added to
		// Create left hand components
		// Compound label
		mSceneDetialsTitleLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mLiveManager.GetFontManager());
		// Labels
		mSceneDetailsNameLabel = new cJLabel("Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mLiveManager.GetFontManager());
		mSceneDetailsDescriptionLabel = new cJLabel("Description", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
				mLiveManager.GetFontManager());
		// Text fields
		mSceneDetailsNameKeyboardTextField = new cJKeyboardTextField(this, new cQuickMenuStringKeyboard(this,
				"Scene Name", false, false, cQuickMenuStringXMLKeys.eQuickStringType.SCENE_NAME,
				mDL5000SystemManager), mLiveManager.GetFontManager());
		mSceneDetailsNameKeyboardTextField.AddEnterPressedListener(new cPatchNameKeybaordTextFieldChangeListener());
		mSceneDetailsNameKeyboardTextField.SetRigidSize(180, 25);

		mSceneDetailsDescriptionKeybaordTextArea = new cJKeyboardTextArea(this, new cStringKeyboard(this,
				"Description", 300, false, false,
				ciLiveIdentity.CHAR_SET_SCENE_DESCRIPTION, false, null, cStringKeyboard.eTextLayoutMode.AREA,
				mLiveManager), mLiveManager.GetFontManager());
		mSceneDetailsDescriptionKeybaordTextArea
				.AddEnterPressedListener(new cPatchDescriptionKeyboardTextAreaChangeListener());
		mSceneDetailsDescriptionScrollPane = new JScrollPane(mSceneDetailsDescriptionKeybaordTextArea,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// The same 240x65 size goes to the text display area and, fixed, to its scroll pane, so
		// the two stay matched.
		Dimension Size = new Dimension(240, 65);
		mSceneDetailsDescriptionKeybaordTextArea.SetTextDisplayAreaSize(Size);
		cUtilityMethods.SetRigidSize(mSceneDetailsDescriptionScrollPane, Size);
		mSceneDetailsDescriptionScrollBar = new cJTFTScrollBar(mAHNet, "Scene Manager Scene Description Scroll Bar",
				JScrollBar.VERTICAL, mTraceManager);
		AddUserControlListener(mSceneDetailsDescriptionScrollBar);
		mSceneDetailsDescriptionScrollPane.setVerticalScrollBar(mSceneDetailsDescriptionScrollBar);
		// Create buttons
		mRecallButton = new cJIconedButton("Recall", mIcons.mRecallIcon, cJIconedButton.eIconAlignment.RIGHT, 14,
				mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
		// The iconed button exposes its inner button; the listener goes on that button, not on the
		// wrapper.
		mRecallButton.GetButton().addActionListener(new cSceneRecallButtonPressedActionListener());

		mCopyButton = new cJButton("Copy", mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
		mCopyButton.addActionListener(new cSceneCopyButtonPressedActionListener());

		mPasteButton = new cJButton("Paste", mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
		mPasteButton.addActionListener(new cScenePasteButtonPressedActionListener());
	}

	private void CreateSceneControlPanelComponents() {
		//----------------------------------------------------------------------------------------
		// Scene control panel labels
		mSceneControlTitleLabel = new cJLabel("Modify Selected Scene Contents",
				cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		// Scene control panel buttons
		mStoreAllButton = new cJIconedButton("Store All", mIcons.mStoreIcon, cJIconedButton.eIconAlignment.RIGHT, 12,
				mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
		mStoreAllButton.GetButton().addActionListener(new cSceneAddAllButtonPressedActionListener());
		mUpdateButton = new cJIconedButton("Update", mIcons.mUpdateIcon, cJIconedButton.eIconAlignment.RIGHT, 14,
				mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
		mUpdateButton.GetButton().addActionListener(new cSceneUpdateAllButtonPressedActionListener());

		// Edit gets no listener here; other code reaches its inner button through
		// GetSceneDetailsEditButton.
		mEditButton = new cJIconedButton("Edit", mIcons.mEditIcon, cJIconedButton.eIconAlignment.RIGHT, 14,
				mDL5000ButtonImages.mLargePressActivated, mLiveManager.GetFontManager());

		mClearSceneButton = new cJIconedButton("Clear", mIcons.mDeleteIcon, cJIconedButton.eIconAlignment.RIGHT, 14,
				mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
		mClearSceneButton.GetButton().addActionListener(new cSceneClearButtonPressedActionListener());
	}

	/**
	 * Builds the reorder popup's contents; the mode toggles start as Single and Move, and the
	 * popup wraps mSceneReorderingWindowBase and is tied to mSceneDetailsPanel.
	 */
	private void CreateSceneReorderingPanelComponents() {
		Dimension ApplyCancelPanelSize = new Dimension(376, 60);
		// Both button panels share one size because they take the same grid cell in turn.
		Dimension DeleteClearPanelSize = ApplyCancelPanelSize;
		Dimension SceneReorderingPopupMainPanelSize = new Dimension(434, 487);
		mReorderButton = new cJToggleButton("Exit Reorder Mode", "Reorder Mode", cIdentity.TOGGLE_BUTTON_TEXT_ON,
				cIdentity.TOGGLE_BUTTON_TEXT_OFF, mIcons.mEditIcon, mImageManager.mSwitchImages.mGreenLargeOnLatchingSwitch,
				mLiveManager.GetFontManager());
		mSingleModeButton = new cJToggleButton("Single Select", "Single Select", cIdentity.TOGGLE_BUTTON_TEXT_ON,
				cIdentity.TOGGLE_BUTTON_TEXT_OFF, mImageManager.mSwitchImages.mGreenLargeOnLatchingSwitch,
				mLiveManager.GetFontManager());
		mSingleModeButton.setSelected(true);
		mMultiModeButton = new cJToggleButton("Multi Select", "Multi Select", cIdentity.TOGGLE_BUTTON_TEXT_ON,
				cIdentity.TOGGLE_BUTTON_TEXT_OFF, mImageManager.mSwitchImages.mGreenLargeOnLatchingSwitch,
				mLiveManager.GetFontManager());
		mSingleMultiModeButtonPanel = new JPanel();

		mMoveModeButton = new cJToggleButton("Move", "Move", cIdentity.TOGGLE_BUTTON_TEXT_ON,
				cIdentity.TOGGLE_BUTTON_TEXT_OFF, mImageManager.mSwitchImages.mGreenMediumOnLatchingSwitch,
				mLiveManager.GetFontManager());
		mCopyModeButton = new cJToggleButton("Copy", "Copy", cIdentity.TOGGLE_BUTTON_TEXT_ON,
				cIdentity.TOGGLE_BUTTON_TEXT_OFF, mImageManager.mSwitchImages.mGreenMediumOnLatchingSwitch,
				mLiveManager.GetFontManager());
		mRemoveModeButton = new cJToggleButton("Remove", "Remove", cIdentity.TOGGLE_BUTTON_TEXT_ON,
				cIdentity.TOGGLE_BUTTON_TEXT_OFF, mImageManager.mSwitchImages.mGreenMediumOnLatchingSwitch,
				mLiveManager.GetFontManager());
		mMoveCopyRemoveButtonPanel = new JPanel();
		mMoveModeButton.setSelected(true);
		mCopyModeButton.setSelected(false);
		mRemoveModeButton.setSelected(false);

		mReorderApplyButton = new cJButton("Apply", mDL5000ButtonImages.mTickedApply, mLiveManager.GetFontManager());
		mReorderCancelButton = new cJButton("Cancel", mDL5000ButtonImages.mCrossedCancel, mLiveManager.GetFontManager());
		mReorderApplyCancelButtonPanel = new cJPanelImageBorder(null, mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				ApplyCancelPanelSize);
		mReorderDeleteButton = new cJIconedButton("Delete Scene", mIcons.mDustbinIcon,
				cJIconedButton.eIconAlignment.RIGHT, mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
		mReorderClearButton = new cJIconedButton("Clear Contents", mIcons.mDeleteIcon,
				cJIconedButton.eIconAlignment.RIGHT, mDL5000ButtonImages.mLarge, mLiveManager.GetFontManager());
		mReorderDeleteClearButtonPanel = new cJPanelImageBorder(null, mBorderRepository.mComponentPanelBorder,
				cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
				DeleteClearPanelSize);

		mSceneReorderingTitleLabel = new cJLabel("Scene Reordering", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,
				mLiveManager.GetFontManager());
		mSceneReorderingPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mGreenPopupPanelBorder,
				null, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SceneReorderingPopupMainPanelSize);
		mSceneReorderingWindowBase = new cDL5000WindowBase(this, new GridBagLayout(), mLiveManager);
		AddChildcWindowBase(mSceneReorderingWindowBase);
		mSceneReorderingWindowBase.EnableMouseRedirection();
		mSceneReorderingWindowBase.add(mSceneReorderingPanel);

		mSceneReorderingPopup = new cJTriggeredPopup(this, mSceneReorderingWindowBase, 8, 10, mSceneDetailsPanel,
				mTraceManager);
	}

	//---------------------------------------------------------------------------- LayoutPanelFromCurrentSettings
	private void LayoutPanelFromCurrentSettings() {
		// Layout panel
		LayoutTopBarPanel();
		LayoutScenesPanel();
		LayoutSceneDetailsPanel();
		LayoutSceneControlPanel();
	}

	//---------------------------------------------------------------------------- LayoutTopBarPanel

	private void LayoutTopBarPanel() {
		//----------------------------------------------------------------------------------------
		mTopBarPanel.removeAll();
		// removeAll first so a repeated layout does not add the title and help button twice.
		mTopBarPanel.add(mTitleLabel);
		mTopBarPanel.add(Box.createHorizontalGlue());
		mTopBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Scenes", mDL5000SystemManager));
	}

	/**
	 * The list's scroll pane fills the top cell and takes all the weight; the reorder and safes
	 * buttons sit centred in a transparent row beneath it.
	 */
	private void LayoutScenesPanel() {
		//----------------------------------------------------------------------------------------
		// Var for layout
		GridBagConstraints GBConst = new GridBagConstraints();

		// Scenes list
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(5, 5, 14, 5);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mScenesPanel.add(mSceneListScrollPanel, GBConst);

		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setLayout(new BoxLayout(ButtonPanel, BoxLayout.LINE_AXIS));
		ButtonPanel.add(mReorderButton);
		ButtonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		ButtonPanel.add(mSceneSafeButton);
		ButtonPanel.setOpaque(false);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 8, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mScenesPanel.add(ButtonPanel, GBConst);

	}

	/**
	 * Rows: 0 title, 1 name, 2 description, 3 Recall, 4 the control panel, 5 the copy/paste
	 * buttons. Labels use column 0 and editors column 1; the title and the button rows span both.
	 */
	private void LayoutSceneDetailsPanel() {
		//----------------------------------------------------------------------------------------
		// Var for layout
		GridBagConstraints GBConst = new GridBagConstraints();

		// Title label
		// Size and positioning
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets.set(5, 5, 5, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		// Add to panel
		mSceneDetailsPanel.add(mSceneDetialsTitleLabel, GBConst);

		// Name label
		// Size and positioning
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets.set(0, 5, 0, 15);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.5;
		// Add to panel
		mSceneDetailsPanel.add(mSceneDetailsNameLabel, GBConst);

		// Name text field
		// Size and positioning
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets.set(0, 5, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.5;
		// Add to panel
		mSceneDetailsPanel.add(mSceneDetailsNameKeyboardTextField, GBConst);

		// Description/comment label
		// Size and positioning
		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets.set(0, 5, 0, 15);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.5;
		// Add to panel
		mSceneDetailsPanel.add(mSceneDetailsDescriptionLabel, GBConst);

		// Description/comment text area
		// Size and positioning
		GBConst.gridx = 1;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.LINE_START;
		GBConst.insets.set(0, 5, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.5;
		// Add to panel
		mSceneDetailsPanel.add(mSceneDetailsDescriptionScrollPane, GBConst);

		// Recall button
		// Size and positioning
		JPanel ButtonPanel = new JPanel(new GridBagLayout());
		ButtonPanel.setOpaque(false);
		// Inside ButtonPanel the grid starts again at (0,0); the panel itself is placed in row 3
		// of the details panel below.
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 20, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		// Add to panel
		ButtonPanel.add(mRecallButton, GBConst);

		// Size and positioning
		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(5, 0, 5, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		// Add to panel
		mSceneDetailsPanel.add(ButtonPanel, GBConst);

		// Add the detail panel to the main component panel
		// Size and positioning
		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSceneDetailsPanel.add(mSceneControlPanel, GBConst);

		// and add copy and paste buttons under it.
		JPanel CopyPasteButtonPanel = new JPanel(new GridBagLayout());
		CopyPasteButtonPanel.setOpaque(false);
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 10, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		CopyPasteButtonPanel.add(mCopyButton, GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 1, 0, 10);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		CopyPasteButtonPanel.add(mPasteButton, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 5;
		GBConst.gridwidth = 2;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(10, 0, 10, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSceneDetailsPanel.add(CopyPasteButtonPanel, GBConst);

	}

	/**
	 * Title on row 0, then a 2x2 grid of buttons: Store All and Update on top, Clear and Edit
	 * beneath, with mirrored insets that pull each pair towards the centre.
	 */
	private void LayoutSceneControlPanel() {
		//----------------------------------------------------------------------------------------
		// Var for layout
		GridBagConstraints GBConst = new GridBagConstraints();

		// Panel for Control Components Compound label
		// Size and positioning
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets.set(5, 5, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		mSceneControlPanel.add(mSceneControlTitleLabel, GBConst);

		// Scene control panel buttons
		JPanel ButtonPanel = new JPanel(new GridBagLayout());
		ButtonPanel.setOpaque(false);
		// Set the constraints
		// Size and positioning
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.LAST_LINE_END;
		GBConst.insets.set(20, 20, 30, 30);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		// Add to panel
		ButtonPanel.add(mStoreAllButton, GBConst);

		// Size and positioning
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets.set(20, 30, 30, 20);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		// Add to panel
		ButtonPanel.add(mUpdateButton, GBConst);

		// Size and positioning
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_END;
		GBConst.insets.set(0, 20, 20, 30);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		// Add to panel
		ButtonPanel.add(mClearSceneButton, GBConst);

		// Size and positioning
		GBConst.gridx = 1;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets.set(0, 30, 20, 20);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		// Add to panel
		ButtonPanel.add(mEditButton, GBConst);

		// add the button panel to the control component panel
		// Size and positioning
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.BOTH;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.set(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 1.0;
		// Add to panel
		mSceneControlPanel.add(ButtonPanel, GBConst);
	}

	/**
	 * Rows: title, Move/Copy/Remove toggles, Single/Multi toggles, then the apply/cancel and
	 * delete/clear panels, both placed in row 3.
	 */
	private void LayoutSceneReorderingPanel() {
		GridBagConstraints GBConst = new GridBagConstraints();
		mMoveCopyRemoveButtonPanel.setLayout(new BoxLayout(mMoveCopyRemoveButtonPanel, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(mMoveCopyRemoveButtonPanel);
		mMoveCopyRemoveButtonPanel.add(mMoveModeButton);
		mMoveCopyRemoveButtonPanel.add(Box.createHorizontalGlue());
		mMoveCopyRemoveButtonPanel.add(mCopyModeButton);
		mMoveCopyRemoveButtonPanel.add(Box.createHorizontalGlue());
		mMoveCopyRemoveButtonPanel.add(mRemoveModeButton);

		mSingleMultiModeButtonPanel.setLayout(new BoxLayout(mSingleMultiModeButtonPanel, BoxLayout.X_AXIS));
		cUtilityMethods.MakeTransparent(mSingleMultiModeButtonPanel);
		mSingleMultiModeButtonPanel.add(mSingleModeButton);
		mSingleMultiModeButtonPanel.add(Box.createHorizontalGlue());
		mSingleMultiModeButtonPanel.add(mMultiModeButton);

		mReorderApplyCancelButtonPanel.setLayout(new BoxLayout(mReorderApplyCancelButtonPanel, BoxLayout.X_AXIS));
		mReorderApplyCancelButtonPanel.add(Box.createHorizontalGlue());
		mReorderApplyCancelButtonPanel.add(mReorderApplyButton);
		mReorderApplyCancelButtonPanel.add(Box.createHorizontalGlue());
		mReorderApplyCancelButtonPanel.add(mReorderCancelButton);
		mReorderApplyCancelButtonPanel.add(Box.createHorizontalGlue());

		mReorderDeleteClearButtonPanel.setLayout(new BoxLayout(mReorderDeleteClearButtonPanel, BoxLayout.X_AXIS));
		mReorderDeleteClearButtonPanel.add(Box.createHorizontalGlue());
		mReorderDeleteClearButtonPanel.add(mReorderClearButton);
		mReorderDeleteClearButtonPanel.add(Box.createHorizontalGlue());
		mReorderDeleteClearButtonPanel.add(mReorderDeleteButton);
		mReorderDeleteClearButtonPanel.add(Box.createHorizontalGlue());
		// Hidden at start because the first mode is Move; the mode listener swaps the visibility
		// of the two panels.
		mReorderDeleteClearButtonPanel.setVisible(false);

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.insets = new Insets(10, 10, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mSceneReorderingPanel.add(mSceneReorderingTitleLabel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 17, 0, 17);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSceneReorderingPanel.add(mMoveCopyRemoveButtonPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 2;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 66, 0, 66);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSceneReorderingPanel.add(mSingleMultiModeButtonPanel, GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 3;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mSceneReorderingPanel.add(mReorderApplyCancelButtonPanel, GBConst);
		// Uses the same constraints as the apply/cancel panel and so occupies the same cell; only
		// one of the two is visible at a time.
		mSceneReorderingPanel.add(mReorderDeleteClearButtonPanel, GBConst);
	}

	//---------------------------------------------------------------------------- AboutToShowWindow
	@Override
	public void AboutToShowWindow() {
		// The list's controller is connected only when the reorder popup is closed; while it is
		// open the connection is left as the popup code set it.
		if (mReorderingPopupShown == false)
			ConnectThisController(mScenesList);
		super.AboutToShowWindow();
	}

	//---------------------------------------------------------------------------- AboutToHideWindow
	@Override
	public void AboutToHideWindow() {
		// The popup is hidden but mReorderingPopupShown stays set, so paint shows it again the
		// next time this window paints.
		if (mReorderingPopupShown == true)
			mSceneReorderingPopup.HidePopup();
		super.AboutToHideWindow();
	}

	//----------------------------------------------------------------------------
	// GetListDisplayStringForElement - get the string to pass to the list for the given element
	private String GetListDisplayStringForElement(int Element) {
		// Builds "row) name" from a one-based row and the name of the patch that the stage box
		// order, not the local remap, puts at that row. Example: element 0 with order[0] = 4 gives
		// "1) " followed by patch 5's name.
		return (Element + 1) + ") "
				+ mPatchNameDescriptionManager.GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[Element] + 1).mPatchName;
	}

	//----------------------------------------------------------------------------
	// PopulatePatchNames -Populate the list of patch names
	private void PopulatePatchNames() {
		// Rebuilds all 250 rows. The controller and the selection listener are detached during the
		// rebuild, so clearing and refilling the model raise no detail updates or rotary moves,
		// and then both are restored as they were.
		boolean Connected = IsThisControllerConnected(mScenesList);
		if (Connected)
			DisconnectThisController(mScenesList);
		mScenesList.removeListSelectionListener(mListSelectionListener);
		mScenesList.GetDefaultListModel().removeAllElements();
		for (int i = 0; i < 250; i++)
			mScenesList.GetDefaultListModel().addElement(GetListDisplayStringForElement(i));
		mScenesList.addListSelectionListener(mListSelectionListener);
		if (Connected)
			ConnectThisController(mScenesList);
	}

	//----------------------------------------------------------------------------
	// refresh patch names
	public void RefreshPatchNames() {
		// Rewrites the text of all 250 rows in place; the model keeps its size and the controller
		// and listener stay attached.
		for (int i = 0; i < 250; i++) {
			mScenesList.GetDefaultListModel().setElementAt(GetListDisplayStringForElement(i), i);
		}
	}

	/**
	 * Recalls only numbers 1 to 250 and ignores others. Either way it releases mButtonLock and
	 * re-enables the screen, ending the lock taken by the Recall button.
	 */
	private void RecallPatch(int PatchNumber) {
		if (PatchNumber > 0 && PatchNumber <= 250)
			mPatchIntermediateManager.RecallPatch(PatchNumber);
		synchronized (mButtonLock) {
			if (mButtonLock.compareAndSet(true, false))
				EnableButtonsAndList(true);
		}
	}

	/**
	 * Completion callback: passes the patches to the contents window, turns the screen mode
	 * switches back on after AddAll turned them off, applies any pending auto increment or
	 * advance, then releases the lock.
	 */
	public void GotPatches(Vector<cPatchIntermediate> PatchIntermediates) {
		mSceneContentsWin.GotPatches(PatchIntermediates);
		mTFTSwitchRotaryManager.EnableScreenModeSwitches(true);
		PerformAutoIncAndAutoAdvance();
		synchronized (mButtonLock) {
			if (mButtonLock.compareAndSet(true, false))
				EnableButtonsAndList(true);
		}
	}

	/**
	 * Set by UpdateAll and AddAll when the matching option is on, and consumed and cleared once by
	 * PerformAutoIncAndAutoAdvance.
	 */
	private boolean mAutoAdvance;
	private boolean mAutoIncrement;

	/**
	 * Both moves are posted with invokeLater so the list changes on the Swing event thread after
	 * the current callback returns. Auto increment moves down one row unless the last row is
	 * selected: from 249, 249 + 1 is not below 250 and nothing moves.
	 */
	private void PerformAutoIncAndAutoAdvance() {
		if (mAutoAdvance) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					AdvanceSelectToNextAllocatedPatch();
				}
			});
			mAutoAdvance = false;
		}
		if (mAutoIncrement) {
			// Captured now, so the step starts from the row selected when the callback ran, not
			// when the posted task runs.
			final int CurrentlySelectedScene = GetCurrentlySelectedIndex();
			if (((CurrentlySelectedScene + 1) < 250)) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						mScenesList.SetSelectedIndex(CurrentlySelectedScene + 1);
					}
				});
			}
			mAutoIncrement = false;
		}
	}

	/**
	 * Get the actual patch number from the user interface
	 * 
	 * @return the current patch number, 1 to 250
	 */
	protected int GetCurrentPatchNumber() {
		// Maps the selected row through mSceneOrderRemap and adds one: row 2 showing zero-based
		// patch 7 returns 8.
		return mSceneOrderRemap[mScenesList.GetSelectedIndex()] + 1;
	}

	protected int GetCurrentlySelectedIndex() {
		return mScenesList.GetSelectedIndex();
	}

	/**
	 * Get the current patch number and name so we can use it to construct messages
	 */
	private String GetCurrentPatchNumberAndName() {
		// The prefix uses the row number and the name uses the remapped patch, matching what the
		// list shows for that row.
		int PatchIndex = GetCurrentPatchNumber();
		return "" + (mScenesList.GetSelectedIndex() + 1) + ") "
				+ mPatchNameDescriptionManager.GetPatchMetaData(PatchIndex).mPatchName;
	}

	/**
	 * invokeLater puts the warning on the Swing event thread whichever thread calls this; the
	 * trace is sent at once.
	 */
	public void OutOfPatchMemory() {
		cUtilityMethods.SendTrace("Scene Manager Out Of Patch Memory", mTraceManager, true);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				DisplayThisMessage(mOutOfPatchMemoryMessage);
			}
		});
	}

	//----------------------------------------------------------------------------
	// SetUserPermissions - Set our user permissions based on the current user
	public void SetUserPermissions() {
		//----------------------------------------------------------------------------------------
		// Set button permissions
		GetUserPermission(mRecallButton, cUserProfile.eUserPermission.SCENE_RECALL);
		// Recall needs SCENE_RECALL; every other scene edit control here needs SCENE_MANAGER.
		GetUserPermission(mClearSceneButton, cUserProfile.eUserPermission.SCENE_MANAGER);
		GetUserPermission(mCopyButton, cUserProfile.eUserPermission.SCENE_MANAGER);
		GetUserPermission(mPasteButton, cUserProfile.eUserPermission.SCENE_MANAGER);
		GetUserPermission(mEditButton, cUserProfile.eUserPermission.SCENE_MANAGER);
		GetUserPermission(mStoreAllButton, cUserProfile.eUserPermission.SCENE_MANAGER);
		GetUserPermission(mSceneSafeButton, cUserProfile.eUserPermission.SCENE_MANAGER);
		// Update goes through EnableUpdateButton, which also needs the UI to be unlocked and the
		// selected scene to hold data.
		EnableUpdateButton();
		GetUserPermission(mSceneDetailsNameKeyboardTextField, cUserProfile.eUserPermission.SCENE_MANAGER);
		GetUserPermission(mSceneDetailsDescriptionKeybaordTextArea, cUserProfile.eUserPermission.SCENE_MANAGER);

		// If the user lacks reorder permission while the reorder popup is open, abandon the popup
		if (!GetUserPermission(mReorderButton, cUserProfile.eUserPermission.SCENE_MANAGER)) {
			if (mReorderingPopupShown) {
				// Both move and copy edits are discarded before the popup is closed.
				CancelSceneReorderChanges();
				CancelSceneCopy();
				CloseSceneReorderPopup();
			}
		}
	}

	/**
	 * Does nothing while the lock is held, so a locked screen stays greyed; otherwise Update is
	 * enabled only when the permission allows it and the selected scene is allocated.
	 */
	private void EnableUpdateButton() {
		synchronized (mButtonLock) {
			if (!mButtonLock.get()) {
				if (GetUserPermission(mUpdateButton, cUserProfile.eUserPermission.SCENE_MANAGER))
					mUpdateButton.setEnabled(!IsCurrentSceneEmpty());
			}
		}
	}

	@Override
	public void paint(Graphics g) {
		// Shows the popup again whenever the flag says it should be open but it is not showing,
		// for example after AboutToHideWindow hid it.
		if (mReorderingPopupShown)
			if (!mSceneReorderingPopup.IsPopupShowing())
				mSceneReorderingPopup.ShowPopup();
		super.paint(g);
	}

	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
		// Routes each reply by panel identity. Only the shared confirm panel puts
		// mConfirmableActionPending back to none afterwards; the reorder, copy, delete and clear
		// panels leave it until the next action writes it.
		if (Message == mConfirmMessagePanel) {
			ProcessConfirmableActionPending(ReturnFlag);
			mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_NONE;
		} else if (Message == mOutOfPatchMemoryMessage) {
			// Nothing to do
		} else if (Message == mEmptySceneMessage) {
			synchronized (mButtonLock) {
				// The empty-scene message ends an Update attempt, so its reply releases the lock
				// that the Update button took.
				if (mButtonLock.compareAndSet(true, false))
					EnableButtonsAndList(true);
			}
		} else if (Message == mSceneOrderChangedRemotelyPanel) {
			switch (ReturnFlag) {
			// 0 is the accepting reply: adopt the stage box order, rebuild the rows and refresh
			// the apply/cancel buttons. Any other reply keeps the local edits.
			case 0:
				// Accept changes
				System.arraycopy(mStageBoxDiscoveryObject.GetPatchOrderCopy(), 0, mSceneOrderRemap, 0, mSceneOrderRemap.length);
				PopulatePatchNames();
				SetReorderApplyCancelButtonState();
				break;
			default:
				break;
			}
		} else if (Message == mConfirmReorderingMessage) {
			ProcessConfirmableActionPending(ReturnFlag);
		} else if (Message == mConfirmSceneDeletionMessagePanel) {
			ProcessConfirmableActionPending(ReturnFlag);
		} else if (Message == mConfirmSceneClearMessagePanel) {
			ProcessConfirmableActionPending(ReturnFlag);
		} else if (Message == mConfirmCopyMessage) {
			ProcessConfirmableActionPending(ReturnFlag);
		} else {
			super.ActOnMessageReturn(Message, ReturnFlag);
		}
	}

	/**
	 * A return flag of 0 carries out the pending action and any other value declines it. For the
	 * five main-screen actions, declining only releases the lock; for reorder actions, declining
	 * discards the move or copy edits and then still finishes the mode or popup change the user
	 * asked for.
	 */
	private void ProcessConfirmableActionPending(int ReturnFlag) {
		if (ReturnFlag == 0) {
			switch (mConfirmableActionPending) {
			case SM_CONFIRM_RECALL:
				// Recall uses the selected row plus one, the same as the unconfirmed path in the
				// Recall listener.
				RecallPatch(mScenesList.GetSelectedIndex() + 1);
				if (mLiveManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnGo())
					AdvanceSelectToNextAllocatedPatch();
				break;
			case SM_CONFIRM_DELETE:
				ClearScene();
				break;
			case SM_CONFIRM_PASTE:
				PasteScene();
				break;
			case SM_CONFIRM_UPDATE_ALL:
				UpdateAll();
				break;
			case SM_CONFIRM_ADD_ALL:
				AddAll();
				break;
			case SM_CONFIRM_MOVE:
				ApplySceneReorderChanges();
				break;
			case SM_CONFIRM_MOVE_CLOSE_REORDER:
				ApplySceneReorderChanges();
				CloseSceneReorderPopup();
				break;
			case SM_CONFIRM_MOVE_SELECT_COPY:
			case SM_CONFIRM_MOVE_SELECT_REMOVE:
				// The mode toggles were already switched by the mode listener before the prompt,
				// so only the apply and a repaint remain.
				ApplySceneReorderChanges();
				mScenesList.repaint();
				break;
			case SM_CONFIRM_MOVE_SINGLE_BLOCK:
				// The user has accepted the changes and is continuing with single\block select
				ApplySceneReorderChanges();
				// Apply runs before the switch because SetSingleMode clears the selection that
				// ApplyPatchMoves reads.
				ActionSingleBlockModeTransition();
				break;
			case SM_CONFIRM_COPY:
				ApplySceneCopy();
				break;
			case SM_CONFIRM_COPY_CLOSE_REORDER:
				ApplySceneCopy();
				CloseSceneReorderPopup();
				break;
			case SM_CONFIRM_COPY_SELECT_MOVE:
			case SM_CONFIRM_COPY_SELECT_REMOVE:
				ApplySceneCopy();
				mScenesList.repaint();
				break;
			case SM_CONFIRM_COPY_SINGLE_BLOCK:
				// The user has accepted the changes and is continuing with single\block select
				ApplySceneCopy();
				// The copy completes asynchronously, so the single/block switch is deferred until
				// PasteComplete has finished the last paste.
				mSingleBlockTransitionRequired = true;
				break;
			case SM_CONFIRM_REORDER_DELETE:
				DeleteScenes();
				break;
			case SM_CONFIRM_REORDER_CLEAR:
				ClearScenes();
				break;
			default:
				mTraceManager.Trace("Attempt to Act on nothing in Scenemanagerwin");
				break;
			}
		} else { // Don't confirm the pending action
			switch (mConfirmableActionPending) {
			case SM_CONFIRM_RECALL:
			case SM_CONFIRM_DELETE:
			case SM_CONFIRM_PASTE:
			case SM_CONFIRM_UPDATE_ALL:
			case SM_CONFIRM_ADD_ALL:
				synchronized (mButtonLock) {
					if (mButtonLock.compareAndSet(true, false))
						EnableButtonsAndList(true);
				}
				break;
			case SM_CONFIRM_MOVE:
				CancelSceneReorderChanges();
				break;
			case SM_CONFIRM_MOVE_CLOSE_REORDER:
				CancelSceneReorderChanges();
				CloseSceneReorderPopup();
				break;
			case SM_CONFIRM_MOVE_SELECT_COPY:
			case SM_CONFIRM_MOVE_SELECT_REMOVE:
				CancelSceneReorderChanges();
				mScenesList.repaint();
				break;
			case SM_CONFIRM_MOVE_SINGLE_BLOCK:
				// The user has rejected the changes and is continuing with single\block select
				CancelSceneReorderChanges();
				mScenesList.repaint();
				ActionSingleBlockModeTransition();
				break;
			case SM_CONFIRM_COPY:
				CancelSceneCopy();
				break;
			case SM_CONFIRM_COPY_CLOSE_REORDER:
				CancelSceneCopy();
				CloseSceneReorderPopup();
				break;
			case SM_CONFIRM_COPY_SELECT_MOVE:
			case SM_CONFIRM_COPY_SELECT_REMOVE:
				CancelSceneCopy();
				mScenesList.repaint();
				break;
			case SM_CONFIRM_COPY_SINGLE_BLOCK:
				// The user has rejected the changes and is continuing with single\block select
				CancelSceneCopy();
				mScenesList.repaint();
				ActionSingleBlockModeTransition();
				break;
			case SM_CONFIRM_REORDER_DELETE:
				// A declined delete or clear needs no undo, because nothing was changed before the
				// prompt.
				break;
			case SM_CONFIRM_REORDER_CLEAR:
				break;
			default:
				mTraceManager.Trace("Attempt to Act on nothing in Scenemanagerwin");
				break;
			}
		}
	}

	/**
	 * Hides the popup, puts the standard selection model back (which may reconnect the
	 * controller), reloads the details for the main selection and unlatches the reorder button.
	 */
	private void CloseSceneReorderPopup() {
		mSceneReorderingPopup.HidePopup();
		mReorderingPopupShown = false;
		mScenesList.setSelectionModel(mStandardListBoxSelectionModel);
		UpdateMetaData();
		mReorderButton.setSelected(false);
	}

	/**
	 * Enter in the name field writes the text into the cached metadata and stores it for the
	 * remapped patch of the selected row.
	 */
	private class cPatchNameKeybaordTextFieldChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			mPatchMetaData.mPatchName = mSceneDetailsNameKeyboardTextField.getText();
			mPatchNameDescriptionManager.SetPatchMetaData(GetCurrentPatchNumber(), mPatchMetaData);
		}
	}

	/**
	 * Enter in the description area does the same for the description, storing the whole cached
	 * metadata again.
	 */
	private class cPatchDescriptionKeyboardTextAreaChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			mPatchMetaData.mPatchDescription = mSceneDetailsDescriptionKeybaordTextArea.getText();
			mPatchNameDescriptionManager.SetPatchMetaData(GetCurrentPatchNumber(), mPatchMetaData);
		}
	}

	/**
	 * Takes the lock and greys the screen; a press while locked is dropped. Without confirmation
	 * it recalls at once and RecallPatch releases the lock; with confirmation the reply finishes
	 * or releases it in ProcessConfirmableActionPending.
	 */
	private class cSceneRecallButtonPressedActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			synchronized (mButtonLock) {
				if (!mButtonLock.compareAndSet(false, true))
					return;
				EnableButtonsAndList(false);
			}
			if (mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired()) {
				mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_RECALL;
				mConfirmMessagePanel.SetMessageString("Recall Scene: " + GetCurrentPatchNumberAndName() + "?");
				DisplayThisMessage(mConfirmMessagePanel);
			} else {
				RecallPatch(mScenesList.GetSelectedIndex() + 1);
				if (mLiveManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnGo())
					AdvanceSelectToNextAllocatedPatch();
			}
		}
	}

	/**
	 * Clear is always confirmed, whatever the confirmation option says. A confirmed clear runs
	 * ClearScene; PatchDeleted or a declined reply releases the lock.
	 */
	private class cSceneClearButtonPressedActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			synchronized (mButtonLock) {
				if (!mButtonLock.compareAndSet(false, true))
					return;
				EnableButtonsAndList(false);
			}
			mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_DELETE;
			mConfirmMessagePanel.SetMessageString("Clear Scene: " + GetCurrentPatchNumberAndName() + "?");
			DisplayThisMessage(mConfirmMessagePanel);
		}
	}

	/**
	 * Always answers false; the allocation shown in this window comes from the patch intermediate
	 * manager.
	 */
	public boolean GetPatchAllocated(int PatchNumber) {
		return false;
	}

	public cJButton GetSceneDetailsEditButton() {
		return mEditButton.GetButton();
	}

	public cJButton GetSceneSafesButton() {
		return mSceneSafeButton;
	}

	/**
	 * Completion callback for an update: applies any auto advance set by UpdateAll, then releases
	 * the lock.
	 */
	public void UpdateComplete() {
		PerformAutoIncAndAutoAdvance();
		synchronized (mButtonLock) {
			if (mButtonLock.compareAndSet(true, false))
				EnableButtonsAndList(true);
		}
	}

	/**
	 * Both methods are synchronized on this window, so showing and removing the modification
	 * message are never interleaved.
	 */
	public synchronized void DisplayPatchModificationMessage() {
		DisplayThisMessage(mAddingObjectToSceneMessage);
	}

	public synchronized void RemovePatchModificationMessage() {
		CloseCurrentPopupMessage(mAddingObjectToSceneMessage);
		// Posts a profiling result measured from mProfilingTime.
		cUtilityMethods.PostProfilingResult(false, this, "ManagerAddAllNodesToPatch", mProfilingTime, mTraceManager);
	}

	/**
	 * Acts on the first event only: reselects the backend's current patch row (ids 1 to 250 to
	 * rows 0 to 249, otherwise row 0) and loads its details. Later id changes leave the selection
	 * as it is.
	 */
	public class cCurrentPatchIdChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet())
				return;

			if (mSceneNumberFirstTime) {
				int CurrentBackendPatchId = mPatchIntermediateManager.GetBackendCurrentPatchId();
				if (CurrentBackendPatchId > 0 && CurrentBackendPatchId <= 250) {
					mScenesList.SetSelectedIndex(CurrentBackendPatchId - 1);
				} else {
					mScenesList.SetSelectedIndex(0);
				}
				mSceneNumberFirstTime = false;
				UpdateMetaData();
			}
		}
	}

	/**
	 * Repaints so tick icons follow allocation changes; Update is refreshed only while the list is
	 * enabled, since EnableButtonsAndList(false) disables the list whenever the lock is taken.
	 */
	public class cPatchAllocationChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			mScenesList.repaint();
			if (mScenesList.isEnabled())
				EnableUpdateButton();
		}
	}

	/**
	 * Rebuilds the rows after any name or description change unless the window has been destroyed.
	 */
	public class cPatchMetaDataChangeListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet())
				return;

			PatchNameChanged();
		}
	}

	/**
	 * When idle, starts copying the selected row plus one on every net object and then unlocks at
	 * once; COPYING stays set until CopyComplete has a confirmation from each object. When not
	 * idle the press only locks and unlocks.
	 */
	private class cSceneCopyButtonPressedActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Lock the UI to prevent multiple usage
			// Remember to remove the lock when coming back
			synchronized (mButtonLock) {
				if (!mButtonLock.compareAndSet(false, true))
					return;
				EnableButtonsAndList(false);
			}

			if (mCopyPasteState == eCopyPasteState.IDLE) {
				mCopyPasteState = eCopyPasteState.COPYING;
				mPatchBeingCopiedOrPasted = mScenesList.GetSelectedIndex() + 1;
				for (cPatchCopyPasteNetObject PatchCopyPasteNetObject : mPatchCopyPasteNetObjects)
					PatchCopyPasteNetObject.CopyPatch(mPatchBeingCopiedOrPasted, true);
			}

			// Unlock
			synchronized (mButtonLock) {
				if (mButtonLock.compareAndSet(true, false))
					EnableButtonsAndList(true);
			}
		}
	}

	/**
	 * When idle, pastes over the selected row, after confirmation if that option is on; PasteScene
	 * releases the lock. If a copy or paste is still running, the lock is released at once and
	 * nothing is sent.
	 */
	public class cScenePasteButtonPressedActionListener implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			// Lock the UI to prevent multiple usage
			// Remember to remove the lock when coming back
			synchronized (mButtonLock) {
				if (!mButtonLock.compareAndSet(false, true))
					return;
				EnableButtonsAndList(false);
			}

			if (mCopyPasteState == eCopyPasteState.IDLE) {
				if (mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired()) {
					mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_PASTE;
					mConfirmMessagePanel.SetMessageString("Paste over Scene: " + GetCurrentPatchNumberAndName() + "?");
					DisplayThisMessage(mConfirmMessagePanel);
				} else {
					PasteScene();
				}
			} else {
				// Unlock
				synchronized (mButtonLock) {
					if (mButtonLock.compareAndSet(true, false))
						EnableButtonsAndList(true);
				}
			}
		}
	}

	/**
	 * Reads the standard model's selection rather than the list's current model, so it still gives
	 * the main selection while the reorder model is installed; that row is mapped through the
	 * remap before the allocation check.
	 */
	private boolean IsCurrentSceneEmpty() {
		return (!mPatchIntermediateManager.GetPatchAllocation((mSceneOrderRemap[(((iListSelectionModel) mStandardListBoxSelectionModel)
				.GetSelectedIndex())])));
	}

	/**
	 * An empty scene shows an error whose reply unlocks; otherwise the update runs, after
	 * confirmation if required, and UpdateComplete or UpdateAllFailed unlocks.
	 */
	public class cSceneUpdateAllButtonPressedActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Lock the UI to prevent multiple usage
			// Remember to remove the lock when coming back
			synchronized (mButtonLock) {
				if (!mButtonLock.compareAndSet(false, true))
					return;
				EnableButtonsAndList(false);
			}
			// Are we allowed to update?
			if (IsCurrentSceneEmpty()) {
				mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_NONE;
				DisplayThisMessage(mEmptySceneMessage);
			} else {
				// Confirm action if required
				if (mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired()) {
					mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_UPDATE_ALL;
					mConfirmMessagePanel.SetMessageString("Update Scene: " + GetCurrentPatchNumberAndName() + "?");
					DisplayThisMessage(mConfirmMessagePanel);
				} else {
					UpdateAll();
				}
			}
		}
	}

	/**
	 * Confirmation is asked only when the option is on and the scene already holds data, so
	 * storing into an empty scene runs at once.
	 */
	public class cSceneAddAllButtonPressedActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Lock the UI to prevent multiple usage
			// Remember to remove the lock when coming back
			synchronized (mButtonLock) {
				if (!mButtonLock.compareAndSet(false, true))
					return;
				EnableButtonsAndList(false);
			}
			// Add all nodes to the currently selected patch
			if (mLiveManager.GetiLiveOptionsManager().GetSceneEditConfirmRequired() && !IsCurrentSceneEmpty()) {
				mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_ADD_ALL;
				mConfirmMessagePanel.SetMessageString("Store All to Scene: " + GetCurrentPatchNumberAndName() + "?");
				DisplayThisMessage(mConfirmMessagePanel);
			} else {
				AddAll();
			}
		}
	}

	/**
	 * Selection model used in reorder mode. It keeps 250 selection flags, a vector of insertion
	 * points (0, then one past each unselected row), the index of the current insertion point for
	 * moves, and the first row of the paste block for copies. A press toggles rows once per
	 * gesture; rotary turns move the insertion or paste point.
	 */
	private class cReorderModeListSelectionModel extends cCustomListSelectionModel {
		/**
		 * Kept only for the anchor and lead getters and setters; the selection itself lives in
		 * mSelectedElements.
		 */
		private int mAnchor, mLead;
		private boolean[] mSelectedElements;
		private volatile boolean mSingleMode = true;
		/**
		 * Set by the first setSelectionInterval of a press and cleared by
		 * setValueIsAdjusting(false), so further calls within the same press change nothing.
		 */
		private boolean mGestureStarted;
		/**
		 * Row of the last press; the reorder button scrolls to it when the popup opens again.
		 */
		private int mMostReacentIndex;

		/**
		 * Capacity 251: one leading 0 plus at most one entry per row.
		 */
		private final Vector<Integer> mInsertionPoints = new Vector<Integer>(251);
		/**
		 * Index into mInsertionPoints, not a row number.
		 */
		private volatile int mCurrentInsertionPoint;
		/**
		 * First row of the block where copied scenes will be pasted.
		 */
		private volatile int mCurrentPastePoint;

		public cReorderModeListSelectionModel(DefaultListModel Model, cAHNet AHNet, String ObjectName,
				iTraceManager TraceManager) {
			super(Model, AHNet, ObjectName, TraceManager);
			super.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			mSelectedElements = new boolean[250];
			CreateFullInsertionPointsVector();
		}

		public boolean GetSingleMode() {
			return mSingleMode;
		}

		/**
		 * Clears the selection before changing mode so no block selection is carried into single
		 * mode.
		 */
		public void SetSingleMode(boolean SingleMode) {
			clearSelection();
			mSingleMode = SingleMode;
		}

		/**
		 * Rebuilds the points as 0 followed by i + 1 for each unselected row i. Example: rows 2
		 * and 3 selected give 0, 1, 2, 5, 6, ..., 250, so there is no gap just after a selected
		 * row.
		 */
		private void CreateFullInsertionPointsVector() {
			mInsertionPoints.clear();
			mInsertionPoints.add(0);
			for (int i = 0; i < mSelectedElements.length; i++) {
				if (!mSelectedElements[i])
					mInsertionPoints.add(i + 1);
			}
		}

		/**
		 * Moves the insertion point one entry and stops at either end. Moving down it scrolls to
		 * the row just after the new gap, moving up to the row just before it, and it marks the
		 * edit as user-made even when already at an end.
		 */
		public void AdjustInsertPoint(boolean Increment) {
			if (Increment) {
				if (mCurrentInsertionPoint < (mInsertionPoints.size() - 1)) {
					mCurrentInsertionPoint++;
					if (mCurrentInsertionPoint < (mInsertionPoints.size() - 1))
						mScenesList.ensureIndexIsVisible(mInsertionPoints.get(mCurrentInsertionPoint + 1) - 1);
					mScenesList.repaint();
				}
			} else {
				if (mCurrentInsertionPoint > 0) {
					mCurrentInsertionPoint--;
					if (mCurrentInsertionPoint > 0)
						mScenesList.ensureIndexIsVisible(mInsertionPoints.get(mCurrentInsertionPoint) - 1);
					mScenesList.repaint();
				}
			}
			mUserMadeChanges = true;
		}

		/**
		 * Moves the paste block one row and keeps it within 250 rows: with 3 rows selected the
		 * point stops at 247, covering rows 247 to 249.
		 */
		public void AdjustPastePoint(boolean Increment) {
			if (Increment) {
				if ((mCurrentPastePoint + CountSelected()) < 250)
					mCurrentPastePoint++;
			} else {
				if (mCurrentPastePoint > 0)
					mCurrentPastePoint--;
			}
			mScenesList.ensureIndexIsVisible(mCurrentPastePoint);
			mScenesList.repaint();
			mUserMadeChanges = true;
		}

		/**
		 * Counts the set flags; several methods call it on every draw and button update.
		 */
		private int CountSelected() {
			int Count = 0;
			for (boolean b : mSelectedElements)
				if (b)
					Count++;
			return Count;
		}

		/**
		 * Called with the controller's new value. The value is clamped to 0..249 and stored, and
		 * only the sign of the change matters: the move or paste point steps once per call, on the
		 * event thread. Nothing moves in remove mode, and the method always returns false.
		 */
		@Override
		protected synchronized boolean UpdateValue(int Value) {
			// Process changes according to mode
			final int fDifference = Value - mValue;
			if (Value < 0)
				Value = 0;
			if (Value > 249)
				Value = 249;
			mValue = Value;
			if (mMoveModeButton.isSelected()) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (HaveWeBeenDestroyedYet())
							return;
						AdjustInsertPoint(fDifference > 0 ? true : false);
						SetReorderApplyCancelButtonState();
					}
				});

			} else if (mCopyModeButton.isSelected()) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						if (HaveWeBeenDestroyedYet())
							return;
						AdjustPastePoint(fDifference > 0 ? true : false);
						SetReorderApplyCancelButtonState();
					}
				});

			} else if (mRemoveModeButton.isSelected()) {
			}
			return false;
		}

		/**
		 * Rebuilds the order as the unselected rows below row P, then all selected rows, then the
		 * remaining unselected rows, where P is mInsertionPoints.get(mCurrentInsertionPoint).
		 * Example: rows 2 and 3 selected and P = 5 give rows 0, 1, 4, 2, 3, 5, 6, ... in that
		 * order. With nothing selected the order is unchanged.
		 */
		public void ApplyPatchMoves() {
			int[] Remap = new int[mStageBoxDiscoveryObject.GetPatchOrderCopy().length];
			int RemapIndex = 0;
			for (int i = 0; i < mSelectedElements.length && i <= (mInsertionPoints.get(mCurrentInsertionPoint) - 1); i++)
				if (!mSelectedElements[i])
					Remap[RemapIndex++] = mSceneOrderRemap[i];
			for (int i = 0; i < mSelectedElements.length; i++)
				if (mSelectedElements[i])
					Remap[RemapIndex++] = mSceneOrderRemap[i];
			for (int i = 0; i < mSelectedElements.length; i++)
				if (i > (mInsertionPoints.get(mCurrentInsertionPoint) - 1) && !mSelectedElements[i])
					Remap[RemapIndex++] = mSceneOrderRemap[i];
			System.arraycopy(Remap, 0, mSceneOrderRemap, 0, mSceneOrderRemap.length);
		}

		/**
		 * Writes the controller value one raw step up or down, according to the sign of the delta.
		 */
		@Override
		protected void ApplyRawModifierInt(int SignedDelta, int RawModifierInt) {
			int CurentValue = ReadControllerValue();
			if (SignedDelta >= 0)
				WriteControllerValue(CurentValue + RawModifierInt);
			else
				WriteControllerValue(CurentValue - RawModifierInt);
		}

		/**
		 * Lowest selected row, or -1 when nothing is selected.
		 */
		@Override
		public int GetSelectedIndex() {
			for (int i = 0; i < mSelectedElements.length; i++)
				if (mSelectedElements[i])
					return i;
			return -1;
		}

		/**
		 * Selected rows in ascending order.
		 */
		public List<Integer> GetSelectedIndicies() {
			ArrayList<Integer> Selected = new ArrayList<Integer>();
			for (int i = 0; i < mSelectedElements.length; i++)
				if (mSelectedElements[i])
					Selected.add(i);

			return Selected;
		}

		/**
		 * Only the first call of a gesture acts. If move or copy edits are pending it asks whether
		 * to apply them and leaves the selection unchanged; otherwise single mode toggles index0
		 * and clears every other row, and multi mode toggles each row from index0 to index1. The
		 * paste point, insertion points, button states and listeners are refreshed after either
		 * branch.
		 */
		@Override
		public void setSelectionInterval(int index0, int index1) {
			if (!mGestureStarted) {
				mGestureStarted = true;
				mAnchor = index0;
				mLead = index1;
				if (mMoveModeButton.isSelected() && IsSceneReorderingDirty()) {
					mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_MOVE;
					DisplayThisMessage(mConfirmReorderingMessage);
				} else if (mCopyModeButton.isSelected() && IsSceneReorderingDirty()) {
					mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_COPY;
					DisplayThisMessage(mConfirmCopyMessage);
				} else {
					if (mSingleMode) {
						for (int i = 0; i < index0; i++) {
							mSelectedElements[i] = false;
						}
						mSelectedElements[index0] = !mSelectedElements[index0];
						for (int i = index0 + 1; i < mSelectedElements.length; i++) {
							mSelectedElements[i] = false;
						}
						// After index0 alone is selected, entry index0 of the rebuilt points is
						// index0 itself, so the block starts where it is and applying at once
						// would change nothing.
						mCurrentInsertionPoint = index0;
					} else {
						for (int i = index0; i <= index1; i++) {
							mSelectedElements[i] = !mSelectedElements[i];
						}
						if (mSelectedElements[index1]) {
							// Index becomes the last insertion-point entry not beyond index1, read
							// from the vector as it was before this toggle; the vector is rebuilt
							// further down.
							int Index = 0;
							for (int i = 0; i < (mInsertionPoints.size()) && (mInsertionPoints.get(i) <= index1); i++)
								Index = i;
							mCurrentInsertionPoint = Index;
						}
					}
				}
				// The paste point starts at index0 but is pulled back so the block fits: with 4
				// rows selected and index0 = 248, 248 + 4 is not below 250 and the point becomes
				// 246.
				if ((index0 + CountSelected()) < 250)
					mCurrentPastePoint = index0;
				else
					mCurrentPastePoint = 250 - CountSelected();
				mSelectionMade = (CountSelected() > 0);
				CreateFullInsertionPointsVector();
				SetReorderApplyCancelButtonState();
				mReorderClearButton.setEnabled(mSelectionMade);
				mReorderDeleteButton.setEnabled(mSelectionMade);
				FireListSelectionListener();
				mMostReacentIndex = index0;
			}
		}

		/**
		 * Adding and removing intervals are ignored; every selection change goes through
		 * setSelectionInterval.
		 */
		@Override
		public void addSelectionInterval(int index0, int index1) {

		}

		@Override
		public void removeSelectionInterval(int index0, int index1) {

		}

		@Override
		public int getMinSelectionIndex() {
			for (int i = 0; i < mSelectedElements.length; i++) {
				if (mSelectedElements[i])
					return i;
			}
			return -1;
		}

		@Override
		public int getMaxSelectionIndex() {
			for (int i = mSelectedElements.length - 1; i >= 0; i--) {
				if (mSelectedElements[i])
					return i;
			}
			return -1;
		}

		@Override
		public boolean isSelectedIndex(int index) {
			return mSelectedElements[index];
		}

		@Override
		public int getAnchorSelectionIndex() {
			return mAnchor;
		}

		@Override
		public void setAnchorSelectionIndex(int index) {
			mAnchor = index;
		}

		@Override
		public int getLeadSelectionIndex() {
			return mLead;
		}

		@Override
		public void setLeadSelectionIndex(int index) {
			mLead = index;
		}

		/**
		 * Clears every flag, restores the full insertion points vector, disables Delete and Clear
		 * Contents and notifies listeners.
		 */
		@Override
		public void clearSelection() {
			for (int i = 0; i < mSelectedElements.length; i++)
				mSelectedElements[i] = false;
			CreateFullInsertionPointsVector();
			mSelectionMade = false;
			mReorderClearButton.setEnabled(false);
			mReorderDeleteButton.setEnabled(false);
			FireListSelectionListener(0, 0);
		}

		@Override
		public boolean isSelectionEmpty() {
			for (int i = 0; i < mSelectedElements.length; i++)
				if (mSelectedElements[i])
					return false;
			return true;
		}

		/**
		 * Ignored; the flag array stays at 250 entries whatever the list model does.
		 */
		@Override
		public void insertIndexInterval(int index, int length, boolean before) {

		}

		@Override
		public void removeIndexInterval(int index0, int index1) {

		}

		@Override
		public void setValueIsAdjusting(boolean valueIsAdjusting) {
			// Ending an adjusting run re-arms setSelectionInterval for the next press.
			if (valueIsAdjusting == false) {
				mGestureStarted = false;
			}
			super.setValueIsAdjusting(valueIsAdjusting);
		}

		@Override
		public boolean getValueIsAdjusting() {
			return super.getValueIsAdjusting();
		}

		/**
		 * Ignored; the mode was fixed to multiple-interval in the constructor.
		 */
		@Override
		public void setSelectionMode(int selectionMode) {

		}

		@Override
		public int getSelectionMode() {
			// Reports single selection to callers while the base model stays in multiple-interval
			// mode.
			return ListSelectionModel.SINGLE_SELECTION;
		}
	}

	/**
	 * One shared panel redrawn for every row: it chooses standard, move, copy or remove drawing
	 * from the reorder and mode toggles and rebuilds its label and icon on each call.
	 */
	@SuppressWarnings("serial")
	private class cSceneManagerSceneListRenderer extends cPaintedPanel implements ListCellRenderer,
			iTFTControllableListCellRenderer {
		private boolean mTFTSelected;

		private cSceneManagerSceneListRenderer() {
			super();
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			if (mReorderButton.isSelected() == false)
				return LayoutPanelStandardMode(list, value, index, isSelected, cellHasFocus);
			else {
				if (mMoveModeButton.isSelected())
					return LayoutPanelMoveMode(list, value, index, isSelected, cellHasFocus);
				else if (mCopyModeButton.isSelected())
					return LayoutPanelCopyMode(list, value, index, isSelected, cellHasFocus);
				else if (mRemoveModeButton.isSelected())
					return LayoutPanelRemoveMode(list, value, index, isSelected, cellHasFocus);
			}
			return null;
		}

		/**
		 * Ticks rows whose patch in mSceneOrderRemap is allocated; a selected row takes the
		 * rotary-selected colour only while mTFTSelected is set.
		 */
		private JPanel LayoutPanelStandardMode(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			removeAll();
			cJLabel PatchNameLabel = new cJLabel("", cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE,
					mDL5000SystemManager.GetFontManager());
			JLabel IconLabel = new JLabel();
			setOpaque(true);
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			add(PatchNameLabel);
			add(Box.createHorizontalGlue());
			add(IconLabel);
			SetPaintArea(NONE);
			if (isSelected) {
				if (mTFTSelected)
					setBackground(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
				else
					setBackground(cIdentity.TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
				setForeground(list.getSelectionForeground());
				PatchNameLabel.SetUserControlSelected(mTFTSelected);
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
				PatchNameLabel.SetUserControlSelected(false);
			}

			if (mPatchIntermediateManager.GetPatchAllocation(mSceneOrderRemap[index]))
				IconLabel.setIcon(mDL5000SystemManager.GetImageManager().mListIcons.mTickIcon);
			else
				IconLabel.setIcon(null);

			PatchNameLabel.SetText((String) value);
			return this;
		}

		/**
		 * Ticks follow the stage box order. Selected rows show the rotary icon, and the gap at the
		 * insertion point is marked by a bottom band on the row above it and a top band on the row
		 * below. Example: points 0, 1, 2, 5, 6, ... with current entry 3 mark row 4 at the bottom
		 * and row 5 (6 - 1) at the top.
		 */
		private JPanel LayoutPanelMoveMode(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			removeAll();
			cJLabel PatchNameLabel = new cJLabel("", cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE,
					mDL5000SystemManager.GetFontManager());
			JLabel IconLabel = new JLabel();
			setOpaque(true);
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			add(PatchNameLabel);
			add(Box.createHorizontalGlue());
			add(IconLabel);
			setBackground(list.getBackground());
			SetPaintArea(NONE);
			if (mPatchIntermediateManager.GetPatchAllocation(mStageBoxDiscoveryObject.GetPatchOrderCopy()[index]))
				IconLabel.setIcon(mDL5000SystemManager.GetImageManager().mListIcons.mTickIcon);
			else
				IconLabel.setIcon(null);

			PatchNameLabel.SetText((String) value);
			if (mScenesList.GetSelectedIndex() == -1) {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
				PatchNameLabel.SetUserControlSelected(false);
			} else {
				if (mReorderModeListSelectionModel.GetSelectedIndicies().contains(index)) {
					// The colour depends on whether the list's controller is connected, not on the
					// cell's isSelected argument.
					if (IsThisControllerConnected(mScenesList))
						setBackground(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
					else
						setBackground(cIdentity.TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
					setForeground(list.getSelectionForeground());
					PatchNameLabel.SetUserControlSelected(mTFTSelected);
					IconLabel.setIcon(mDL5000SystemManager.GetImageManager().mIcons.mRotaryIcon);
				} else {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
					PatchNameLabel.SetUserControlSelected(false);
				}

				if (mReorderModeListSelectionModel.CountSelected() > 0) {
					int BottomIndex = mReorderModeListSelectionModel.mInsertionPoints
							.get(mReorderModeListSelectionModel.mCurrentInsertionPoint) - 1;
					// BottomIndex is -1 when the current entry is the leading 0, so no row above
					// row 0 is marked.
					if ((BottomIndex >= 0) && (index == BottomIndex))
						SetPaintArea(BOTTOM);
					if ((mReorderModeListSelectionModel.mCurrentInsertionPoint + 1) < (mReorderModeListSelectionModel.mInsertionPoints
							.size())) {
						int TopIndex = mReorderModeListSelectionModel.mInsertionPoints
								.get(mReorderModeListSelectionModel.mCurrentInsertionPoint + 1) - 1;
						if ((TopIndex <= mSceneOrderRemap.length) && (index == TopIndex))
							SetPaintArea(TOP);
					}
				}
			}
			return this;
		}

		/**
		 * Fully overlays the paste block: the rows from the paste point for as many rows as are
		 * selected. Example: paste point 10 with 3 selected covers rows 10 to 12.
		 */
		private JPanel LayoutPanelCopyMode(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			removeAll();
			cJLabel PatchNameLabel = new cJLabel("", cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE,
					mDL5000SystemManager.GetFontManager());
			JLabel IconLabel = new JLabel();
			setOpaque(true);
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			add(PatchNameLabel);
			add(Box.createHorizontalGlue());
			add(IconLabel);
			setBackground(list.getBackground());
			SetPaintArea(NONE);
			if (mPatchIntermediateManager.GetPatchAllocation(mStageBoxDiscoveryObject.GetPatchOrderCopy()[index]))
				IconLabel.setIcon(mDL5000SystemManager.GetImageManager().mListIcons.mTickIcon);
			else
				IconLabel.setIcon(null);

			PatchNameLabel.SetText((String) value);
			if (mReorderModeListSelectionModel.GetSelectedIndicies().contains(index)) {
				if (IsThisControllerConnected(mScenesList))
					setBackground(cIdentity.TFT_ROTARY_SELECTED_WIDGET_COLOR);
				else
					setBackground(cIdentity.TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
				setForeground(list.getSelectionForeground());
				PatchNameLabel.SetUserControlSelected(mTFTSelected);
				IconLabel.setIcon(mDL5000SystemManager.GetImageManager().mIcons.mRotaryIcon);
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
				PatchNameLabel.SetUserControlSelected(false);
			}

			if ((index >= mReorderModeListSelectionModel.mCurrentPastePoint)
					&& (index < (mReorderModeListSelectionModel.mCurrentPastePoint + mReorderModeListSelectionModel
							.CountSelected()))) {
				SetPaintArea(ALL);
			}
			return this;

		}

		/**
		 * Remove mode draws exactly like standard mode.
		 */
		private JPanel LayoutPanelRemoveMode(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			return LayoutPanelStandardMode(list, value, index, isSelected, cellHasFocus);
		}

		/**
		 * Stores the flag read by the standard and reorder drawing on the next render.
		 */
		public void SetTFTControlSelected(boolean TFTSelected) {
			mTFTSelected = TFTSelected;
		}

	}

	/**
	 * JPanel that overlays a translucent red band on its top third, bottom third or whole area and
	 * draws matching two-pixel lines in its etched border. NONE, TOP, BOTTOM and ALL pick the
	 * band; SetPaintArea stores the choice and repaints.
	 */
	@SuppressWarnings("serial")
	private class cPaintedPanel extends JPanel {
		protected final int NONE = 0;
		protected final int TOP = 1;
		protected final int BOTTOM = 2;
		protected final int ALL = 3;

		private final Color mDirtyOverlayColour = new Color(255, 1, 24, 130);
		private int mPaintArea = NONE;
		private cPaintedEtchedBorder mBorder = new cPaintedEtchedBorder(EtchedBorder.RAISED);

		public cPaintedPanel() {
			super();
			setBorder(mBorder);
		}

		public void SetPaintArea(int Area) {
			mPaintArea = Area;
			repaint();
		}

		@Override
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			switch (mPaintArea) {
			case NONE:
				break;
			case TOP:
				g.setColor(mDirtyOverlayColour);
				// Integer third of the height: 9 pixels of a 27-pixel row.
				g.fillRect(0, 0, getWidth(), (getHeight() / 3));
				break;
			case BOTTOM:
				g.setColor(mDirtyOverlayColour);
				int PaintHeight = getHeight() / 3;
				// The same third, placed at the bottom: rows 18 to 26 of a 27-pixel row.
				g.fillRect(0, getHeight() - PaintHeight, getWidth(), PaintHeight);
				break;
			case ALL:
				g.setColor(mDirtyOverlayColour);
				g.fillRect(0, 0, getWidth(), getHeight());
				break;
			}
		}

		@SuppressWarnings("serial")
		private class cPaintedEtchedBorder extends EtchedBorder {
			public cPaintedEtchedBorder(int EtchType) {
				super(EtchType);
			}

			@Override
			public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
				super.paintBorder(c, g, x, y, width, height);
				switch (mPaintArea) {
				case NONE:
					break;
				case TOP:
					g.setColor(mDirtyOverlayColour);
					g.drawLine(2, 0, width - 3, 0);
					g.drawLine(2, 1, width - 3, 1);
					break;
				case BOTTOM:
					g.setColor(mDirtyOverlayColour);
					g.drawLine(2, height - 1, width - 3, height - 1);
					g.drawLine(2, height - 2, width - 3, height - 2);
					break;
				case ALL:
					g.setColor(mDirtyOverlayColour);
					g.drawLine(2, 0, width - 3, 0);
					g.drawLine(2, 1, width - 3, 1);
					g.drawLine(2, height - 1, width - 3, height - 1);
					g.drawLine(2, height - 2, width - 3, height - 2);
					break;
				}

			}
		}
	}

	/**
	 * Counts one confirmation per call; when every net object has reported (with 3 objects, on the
	 * third call) it returns to IDLE and announces the scene. If a paste queue is waiting, it then
	 * starts the next queued copy, or, once no copies remain, switches the wait panel to pasting
	 * and pastes the first queued position.
	 */
	public void CopyComplete() {
		if (HaveWeBeenDestroyedYet())
			return;
		// Wait for every copy paste object to confirm
		if (++mCopyConfirmationsReceived == mPatchCopyPasteNetObjects.size()) {
			mCopyPasteState = eCopyPasteState.IDLE;
			mCopyConfirmationsReceived = 0;
			mStatusBarWin.SetStatusBarMessage(cStatusBarInt.eMessagePoint.MESSPOINT_SYSMESSAGE, "Copied Scene "
					+ mPatchBeingCopiedOrPasted, STATUS_BAR_MESSAGE_DISPLAY_TIME);
			if (!mPatchesToPaste.isEmpty()) {
				if (!mPatchesToCopy.isEmpty()) {
					mCopyPasteState = eCopyPasteState.COPYING;
					int PatchToCopy = mPatchesToCopy.removeFirst();
					mPatchBeingCopiedOrPasted = PatchToCopy;
					for (cPatchCopyPasteNetObject PatchCopyPasteNetObject : mPatchCopyPasteNetObjects)
						PatchCopyPasteNetObject.CopyPatch(PatchToCopy);
				} else {
					mCopyPasteState = eCopyPasteState.PASTING;
					mCopyingPleaseWaitMessagePanel.SetMessageString("Pasting Scenes");
					PasteScene(mPatchesToPaste.removeFirst());
				}
			}
		}
	}

	/**
	 * Counts confirmations as CopyComplete does. When a round finishes, the next queued position
	 * is pasted; when the queue is empty, any deferred single/block switch runs, the wait panel
	 * closes and Copy and Paste are enabled again.
	 */
	public void PasteComplete() {
		if (HaveWeBeenDestroyedYet())
			return;
		// Wait for every copy paste object to confirm
		if (++mPasteConfirmationsReceived == mPatchCopyPasteNetObjects.size()) {
			mCopyPasteState = eCopyPasteState.IDLE;
			mPasteConfirmationsReceived = 0;
			mStatusBarWin.SetStatusBarMessage(cStatusBarInt.eMessagePoint.MESSPOINT_SYSMESSAGE, "Pasted Scene "
					+ mPatchBeingCopiedOrPasted, STATUS_BAR_MESSAGE_DISPLAY_TIME);
			if (!mPatchesToPaste.isEmpty()) {
				PasteScene(mPatchesToPaste.removeFirst());
			} else {
				if (mSingleBlockTransitionRequired) {
					ActionSingleBlockModeTransition();
					mSingleBlockTransitionRequired = false;
				}
				CloseCurrentPopupMessage(mCopyingPleaseWaitMessagePanel);
				mCopyButton.setEnabled(true);
				mPasteButton.setEnabled(true);
			}
		}
	}

	/**
	 * Keeps the same patch selected across a rebuild: it records the zero-based patch of the
	 * selected row, rebuilds the rows, reselects the row now showing that patch, and reloads
	 * details through the standard model. The list's current model is restored afterwards, so this
	 * also works while the reorder model is installed.
	 */
	private void PatchNameChanged() {
		int CurrentIndex = mSceneOrderRemap[((iListSelectionModel) mStandardListBoxSelectionModel).GetSelectedIndex()];
		PopulatePatchNames();
		if (HaveWeBeenDestroyedYet())
			return;
		((iListSelectionModel) mStandardListBoxSelectionModel).setSelectionInterval(
				GetSceneReverseMapping(CurrentIndex), GetSceneReverseMapping(CurrentIndex));
		ListSelectionModel Model = mScenesList.getSelectionModel();
		mScenesList.setSelectionModel(mStandardListBoxSelectionModel);
		UpdateMetaData();
		mScenesList.setSelectionModel(Model);
	}

	/**
	 * Ignores changes mid-gesture and any change while the reorder model is installed, so the
	 * details follow only the main selection.
	 */
	private class cListSelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			if (!e.getValueIsAdjusting()) {
				if (mScenesList.getSelectionModel() != mStandardListBoxSelectionModel)
					return;
				UpdateMetaData();
			}
		}
	}

	/**
	 * Loads the selected row's patch via the stage box order, caches its metadata for the name and
	 * description listeners, updates the status bar's next-scene label and refreshes Update. A
	 * patch outside 0..249 leaves the panel unchanged.
	 */
	private void UpdateMetaData() {
		int CurrentIndex = mStageBoxDiscoveryObject.GetPatchOrderCopy()[mScenesList.GetSelectedIndex()];

		if (CurrentIndex >= 0 && CurrentIndex < 250) {
			// Cache current patch meta data
			mPatchMetaData = mPatchNameDescriptionManager.GetPatchMetaData(CurrentIndex + 1);

			// Update patch status bar item
			mPatchIntermediateManager.UpdateStatusBarSceneNextLabel(mScenesList.GetSelectedIndex() + 1, CurrentIndex + 1);

			// Set up our new patch details
			mSceneDetialsTitleLabel.SetText("Scene " + (mScenesList.GetSelectedIndex() + 1));
			mSceneDetailsNameKeyboardTextField.SetText(mPatchMetaData.mPatchName);
			mSceneDetailsDescriptionKeybaordTextArea.SetText(mPatchMetaData.mPatchDescription);

			EnableUpdateButton();
		}
	}

	/**
	 * Swaps in the standard model so the step changes the main selection even with the reorder
	 * model installed, moves up one row unless row 0 is selected, then restores the model and
	 * scrolls to the selection.
	 */
	public void PreviousSceneSwitchPressed() {
		ListSelectionModel Model = mScenesList.getSelectionModel();
		mScenesList.setSelectionModel(mStandardListBoxSelectionModel);
		int CurrentIndex = mScenesList.GetSelectedIndex();
		if (CurrentIndex > 0 && CurrentIndex <= 250) {
			mScenesList.SetSelectedIndex(CurrentIndex - 1);
		}
		mScenesList.setSelectionModel(Model);
		mScenesList.ensureIndexIsVisible(mScenesList.GetSelectedIndex());
	}

	/**
	 * Needs SCENE_RECALL, otherwise only a status bar notice is shown. It recalls the selected row
	 * plus one via the standard model, without the button lock or any confirmation, and may auto
	 * advance.
	 */
	public void GoSceneSwitchPressed() {
		if (mDL5000SystemManager.GetUserProfileManager().GetUserProfile()
				.GetUserPermission(cUserProfile.eUserPermission.SCENE_RECALL)) {
			ListSelectionModel Model = mScenesList.getSelectionModel();
			mScenesList.setSelectionModel(mStandardListBoxSelectionModel);
			int SelectedPatchNumber = mScenesList.GetSelectedIndex();
			mPatchIntermediateManager.RecallPatch(SelectedPatchNumber + 1);
			if (mLiveManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnGo())
				AdvanceSelectToNextAllocatedPatch();
			mScenesList.setSelectionModel(Model);
			mScenesList.ensureIndexIsVisible(SelectedPatchNumber);
		} else
			mStatusBarWin.SetStatusBarMessage(
					cStatusBarInt.eMessagePoint.MESSPOINT_SYSMESSAGE,
					"Scene Recall Permission Disabled",
					STATUS_BAR_MESSAGE_DISPLAY_TIME);
	}

	/**
	 * Scans down from the row after the selection for the first allocated patch, checked through
	 * the remap, and selects it. It does not wrap: from row 249, or with no allocated rows below,
	 * the selection stays where it is.
	 */
	private void AdvanceSelectToNextAllocatedPatch() {
		int SelectedPatchNumber = mScenesList.GetSelectedIndex();
		boolean FoundNext = false;
		int NextPatchNumber = SelectedPatchNumber + 1;
		while (!FoundNext && (NextPatchNumber < 250)) {
			if (mPatchIntermediateManager.GetPatchAllocation(mSceneOrderRemap[NextPatchNumber]))
				FoundNext = true;
			else
				NextPatchNumber++;
		}
		if (FoundNext)
			mScenesList.SetSelectedIndex(NextPatchNumber);
	}

	/**
	 * Like PreviousSceneSwitchPressed, but moves down one row while the index is below the list's
	 * model range.
	 */
	public void NextSceneSwitchPressed() {
		ListSelectionModel Model = mScenesList.getSelectionModel();
		mScenesList.setSelectionModel(mStandardListBoxSelectionModel);
		int CurrentIndex = mScenesList.GetSelectedIndex();
		if (CurrentIndex < mScenesList.GetModelRange()) {
			mScenesList.SetSelectedIndex(CurrentIndex + 1);
		}
		mScenesList.setSelectionModel(Model);
		mScenesList.ensureIndexIsVisible(mScenesList.GetSelectedIndex());
	}

	public void ReplyRecieved() {
	}

	//----------------------------------------------------------------------------------------
	// Updates
	private void ClearScene() {
		// Deletes the selected row plus one, then resets the cached metadata to "No Name" with no
		// description and stores it for the remapped patch.
		mPatchIntermediateManager.DeletePatch(this, mScenesList.GetSelectedIndex() + 1);
		mPatchMetaData.mPatchName = "No Name";
		mPatchMetaData.mPatchDescription = null;
		mPatchNameDescriptionManager.SetPatchMetaData(GetCurrentPatchNumber(), mPatchMetaData);
	}

	/**
	 * Scene is a one-based row: the backend delete gets the row, and fresh metadata goes to the
	 * patch the remap shows there. Example: Scene 3 with remap[2] = 7 resets patch 8.
	 */
	public void ClearScene(int Scene) {
		mPatchIntermediateManager.DeletePatch(this, Scene);
		cPatchMetaData PatchMetaData = new cPatchMetaData();
		mPatchNameDescriptionManager.SetPatchMetaData(mSceneOrderRemap[Scene - 1] + 1, PatchMetaData);
	}

	/**
	 * Completion callback for a delete; releases the lock taken before a single clear.
	 */
	public void PatchDeleted() {
		synchronized (mButtonLock) {
			if (mButtonLock.compareAndSet(true, false))
				EnableButtonsAndList(true);
		}
	}

	/**
	 * Clears each selected row with the contents window's patch deleted listener switched off, and
	 * switches it back on after the loop.
	 */
	private void ClearScenes() {
		mSceneContentsWin.EnablePatchDeletedListener(false);
		List<Integer> ScenesToClear = mReorderModeListSelectionModel.GetSelectedIndicies();
		for (int i : ScenesToClear)
			ClearScene(i + 1);
		mSceneContentsWin.EnablePatchDeletedListener(true);
	}

	/**
	 * Compacts the order: unselected rows keep their order at the front and selected rows fill
	 * from the end backwards. Example: rows 1 and 3 selected in an identity order give 0, 2, 4,
	 * ..., 249, 3, 1. Each selected scene is also cleared, then the order is sent to the stage box
	 * and the rows rewritten.
	 */
	private void DeleteScenes() {
		int[] NewRemap = new int[mSceneOrderRemap.length];
		int NewRemapIndex = 0;
		int NewRemapBottomIndex = NewRemap.length - 1;
		mSceneContentsWin.EnablePatchDeletedListener(false);
		for (int i = 0; i < mReorderModeListSelectionModel.mSelectedElements.length; i++) {
			if (!mReorderModeListSelectionModel.mSelectedElements[i]) {
				NewRemap[NewRemapIndex++] = mSceneOrderRemap[i];
			} else {
				ClearScene(i + 1);
				NewRemap[NewRemapBottomIndex--] = mSceneOrderRemap[i];
			}
		}
		mSceneContentsWin.EnablePatchDeletedListener(true);
		System.arraycopy(NewRemap, 0, mSceneOrderRemap, 0, mSceneOrderRemap.length);
		if (IsThisControllerConnected(mScenesList))
			DisconnectThisController(mScenesList);
		// The selection is cleared first, so ApplyPatchMoves leaves the compacted remap in its
		// order, and the result is then sent to the stage box.
		mReorderModeListSelectionModel.clearSelection();
		mReorderModeListSelectionModel.ApplyPatchMoves();
		mStageBoxDiscoveryObject.SetPatchOrder(mSceneOrderRemap);
		mUserMadeChanges = false;
		RefreshPatchNames();
	}

	/**
	 * Pastes into the selected row plus one on every net object, clearing the cached patch and
	 * requesting free memory once per object. Copy and Paste stay disabled until PasteComplete,
	 * but the lock is released at once.
	 */
	private void PasteScene() {
		mCopyPasteState = eCopyPasteState.PASTING;
		mCopyButton.setEnabled(false);
		mPasteButton.setEnabled(false);
		mPatchBeingCopiedOrPasted = mScenesList.GetSelectedIndex() + 1;
		for (cPatchCopyPasteNetObject PatchCopyPasteNetObject : mPatchCopyPasteNetObjects) {
			PatchCopyPasteNetObject.PastePatch(mPatchBeingCopiedOrPasted);
			mPatchIntermediateManager.ClearCachedPatch();
			mPatchIntermediateManager.RequestGetFreeMemory();
		}
		synchronized (mButtonLock) {
			if (mButtonLock.compareAndSet(true, false))
				EnableButtonsAndList(true);
		}
	}

	/**
	 * Same as the form without an argument, for an explicit one-based position taken from the
	 * paste queue.
	 */
	private void PasteScene(int Location) {
		mCopyPasteState = eCopyPasteState.PASTING;
		mCopyButton.setEnabled(false);
		mPasteButton.setEnabled(false);
		mPatchBeingCopiedOrPasted = Location;
		for (cPatchCopyPasteNetObject PatchCopyPasteNetObject : mPatchCopyPasteNetObjects) {
			PatchCopyPasteNetObject.PastePatch(Location);
			mPatchIntermediateManager.ClearCachedPatch();
			mPatchIntermediateManager.RequestGetFreeMemory();
		}
		synchronized (mButtonLock) {
			if (mButtonLock.compareAndSet(true, false))
				EnableButtonsAndList(true);
		}
	}

	/**
	 * Delegates to the contents window; the lock is released later by UpdateComplete or
	 * UpdateAllFailed.
	 */
	private void UpdateAll() {
		mSceneContentsWin.UpdateAll(mScenesList.GetSelectedIndex() + 1);
		if (mLiveManager.GetiLiveOptionsManager().GetSceneAutoAdvanceOnUpdate())
			mAutoAdvance = true;
	}

	/**
	 * Also consumes any pending auto advance before unlocking, like UpdateComplete.
	 */
	protected void UpdateAllFailed() {
		PerformAutoIncAndAutoAdvance();
		synchronized (mButtonLock) {
			if (mButtonLock.compareAndSet(true, false))
				EnableButtonsAndList(true);
		}
	}

	/**
	 * Turns the screen mode switches off until GotPatches turns them back on, then saves all
	 * objects to the selected row plus one; auto increment is applied after completion.
	 */
	private void AddAll() {
		mTFTSwitchRotaryManager.EnableScreenModeSwitches(false);
		final int CurrentlySelectedScene = GetCurrentlySelectedIndex();
		mPatchIntermediateManager.SaveAllObjectsToPatch(mThis, CurrentlySelectedScene + 1);
		if (mLiveManager.GetiLiveOptionsManager().GetSceneAutoIncOnStoreAll())
			mAutoIncrement = true;
	}

	private class cSceneReorderSingleBlockModeButtonPressedActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Keeps the pair exclusive: the other toggle takes the opposite of the pressed
			// toggle's new state.
			if (e.getSource() == mSingleModeButton)
				mMultiModeButton.setSelected(!mSingleModeButton.isSelected());
			else if (e.getSource() == mMultiModeButton)
				mSingleModeButton.setSelected(!mMultiModeButton.isSelected());
			// We have to deal with the changes first so check if mode changes are pending - if they are then
			// don't modify mode automatically
			if (mMoveModeButton.isSelected() && IsSceneReorderingDirty()) {
				mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_MOVE_SINGLE_BLOCK;
				DisplayThisMessage(mConfirmReorderingMessage);
			} else if (mCopyModeButton.isSelected() && IsSceneReorderingDirty()) {
				mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_COPY_SINGLE_BLOCK;
				DisplayThisMessage(mConfirmCopyMessage);
			} else
				ActionSingleBlockModeTransition();
		}
	}

	/**
	 * Toggles the popup. Opening installs the reorder model and scrolls to the last pressed row.
	 * Closing with pending edits asks first and keeps the popup open and latched, and the reply's
	 * close-reorder case closes it. Closing cleanly restores the standard model, reloads details
	 * and resets the local order from the stage box. Rows are rebuilt either way.
	 */
	private class cSceneReorderButtonPressedActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			mReorderingPopupShown = !mReorderingPopupShown;
			if (mReorderingPopupShown) {
				mSceneReorderingPopup.ShowPopup();
				mScenesList.setSelectionModel(mReorderModeListSelectionModel);
				mScenesList.ensureIndexIsVisible(mReorderModeListSelectionModel.mMostReacentIndex);
				mScenesList.repaint();
				SetReorderApplyCancelButtonState();
			} else {
				if (IsSceneReorderingDirty()) {
					if (mMoveModeButton.isSelected()) {
						mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_MOVE_CLOSE_REORDER;
						DisplayThisMessage(mConfirmReorderingMessage);
					} else if (mCopyModeButton.isSelected()) {
						mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_COPY_CLOSE_REORDER;
						DisplayThisMessage(mConfirmCopyMessage);
					}
					mReorderButton.setSelected(true);
					mReorderingPopupShown = true;
				} else {
					mSceneReorderingPopup.HidePopup();
					mScenesList.setSelectionModel(mStandardListBoxSelectionModel);
					UpdateMetaData();
					System.arraycopy(mStageBoxDiscoveryObject.GetPatchOrderCopy(), 0, mSceneOrderRemap, 0,
							mSceneOrderRemap.length);
				}
			}
			PopulatePatchNames();
		}
	}

	/**
	 * Has the scene reordering data been modified?
	 * 
	 * @return if the scene reordering data has been modified
	 */
	private boolean IsSceneReorderingDirty() {
		// No selection is never dirty. A single-mode move or copy is dirty when the insertion or
		// paste point differs from the selected row; in multi mode the answer comes from
		// mUserMadeChanges. Remove mode is never dirty.
		if (mReorderModeListSelectionModel.CountSelected() == 0)
			return false;
		else {
			if (mSceneReorderMode == eSceneReorderMode.MOVE) {
				if (mReorderModeListSelectionModel.GetSingleMode()) {
					return mReorderModeListSelectionModel.mCurrentInsertionPoint != mReorderModeListSelectionModel
							.GetSelectedIndex() ? true : false;
				} else {
					List<Integer> Selected = mReorderModeListSelectionModel.GetSelectedIndicies();
					// A gap in the selection means applying would gather the rows, so it counts
					// once the user has made a change.
					for (int i = 0; i < (Selected.size() - 1); i++) {
						if ((Selected.get(i + 1) - Selected.get(i)) > 1)
							return mUserMadeChanges;
					}
					// Contiguous block moved away from the insert point - dirty
					if (mReorderModeListSelectionModel.mCurrentInsertionPoint != Selected.get(0))
						return mUserMadeChanges;
				}
				return false;
			} else if (mSceneReorderMode == eSceneReorderMode.COPY) {
				if (mReorderModeListSelectionModel.GetSingleMode()) {
					return mReorderModeListSelectionModel.mCurrentPastePoint != mReorderModeListSelectionModel
							.GetSelectedIndex() ? true : false;
				} else
					return mUserMadeChanges;
			}
		}
		return false;
	}

	/**
	 * Disables Delete and Clear Contents, since SetSingleMode clears the selection, then sets the
	 * model's mode from the single toggle.
	 */
	private void ActionSingleBlockModeTransition() {
		mReorderClearButton.setEnabled(false);
		mReorderDeleteButton.setEnabled(false);
		mReorderModeListSelectionModel.SetSingleMode(mSingleModeButton.isSelected());
	}

	/**
	 * Routes by mode: move applies or cancels order edits, and copy starts or discards the copy.
	 * In remove mode this panel is hidden and nothing happens.
	 */
	private class cSceneReorderApplyCancelButtonPressedActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (mMoveModeButton.isSelected())
				if (e.getSource() == mReorderApplyButton) {
					ApplySceneReorderChanges();
				} else {
					CancelSceneReorderChanges();
				}
			else if (mCopyModeButton.isSelected())
				if (e.getSource() == mReorderApplyButton) {
					ApplySceneCopy();
				} else {
					CancelSceneCopy();
				}
		}
	}

	/**
	 * Both buttons are off with no selection. Single move needs the insertion entry to differ from
	 * the selected row; single copy needs the paste point to differ from the insertion entry.
	 * Multi move enables them for a gapped selection or a moved contiguous block, and multi copy
	 * for any selection.
	 */
	private void SetReorderApplyCancelButtonState() {
		int SelectedIndex = mReorderModeListSelectionModel.GetSelectedIndex();
		boolean CanWeMove = ((mReorderModeListSelectionModel.mCurrentInsertionPoint != SelectedIndex) && (SelectedIndex != -1)) ? true
				: false;
		boolean CanWeCopy = ((mReorderModeListSelectionModel.mCurrentInsertionPoint != mReorderModeListSelectionModel.mCurrentPastePoint) && (mReorderModeListSelectionModel.mCurrentPastePoint != -1)) ? true
				: false;
		if (SelectedIndex < 0) {
			mReorderApplyButton.setEnabled(false);
			mReorderCancelButton.setEnabled(false);
			return;
		}
		// If the selection is discontiguous then the apply button is enabled; otherwise only when the insertion
		// point has been moved
		if (mMoveModeButton.isSelected()) {
			if (mReorderModeListSelectionModel.GetSingleMode()) {
				mReorderApplyButton.setEnabled(CanWeMove);
				mReorderCancelButton.setEnabled(CanWeMove);
			} else {
				if (mReorderModeListSelectionModel.CountSelected() > 0) {
					List<Integer> Selected = mReorderModeListSelectionModel.GetSelectedIndicies();
					for (int i = 0; i < (Selected.size() - 1); i++) {
						if ((Selected.get(i + 1) - Selected.get(i)) > 1) {
							mReorderApplyButton.setEnabled(true);
							mReorderCancelButton.setEnabled(true);
							return;
						}
					}
					// Contiguous block moved away from the insert point - enable buttons
					if (mReorderModeListSelectionModel.mCurrentInsertionPoint != Selected.get(0)) {
						mReorderApplyButton.setEnabled(true);
						mReorderCancelButton.setEnabled(true);
						return;
					} else {
						mReorderApplyButton.setEnabled(false);
						mReorderCancelButton.setEnabled(false);
					}
				} else {
					mReorderApplyButton.setEnabled(false);
					mReorderCancelButton.setEnabled(false);
				}
			}
		} else {
			if (mReorderModeListSelectionModel.GetSingleMode()) {
				mReorderApplyButton.setEnabled(CanWeCopy);
				mReorderCancelButton.setEnabled(CanWeCopy);
			} else {
				mReorderApplyButton.setEnabled(mReorderModeListSelectionModel.CountSelected() > 0);
				mReorderCancelButton.setEnabled(mReorderModeListSelectionModel.CountSelected() > 0);
			}
		}
	}

	/**
	 * Disconnects the controller, rebuilds the order from the selection, clears it, sends the
	 * order to the stage box and resets the change flag. ApplyPatchMoves must run before
	 * clearSelection, which would empty the selection it reads.
	 */
	private void ApplySceneReorderChanges() {
		if (IsThisControllerConnected(mScenesList))
			DisconnectThisController(mScenesList);
		mReorderModeListSelectionModel.ApplyPatchMoves();
		mReorderModeListSelectionModel.clearSelection();
		mStageBoxDiscoveryObject.SetPatchOrder(mSceneOrderRemap);
		mUserMadeChanges = false;
		SetReorderApplyCancelButtonState();
	}

	/**
	 * Throws away local edits by reloading the order from the stage box and rebuilding the rows.
	 */
	private void CancelSceneReorderChanges() {
		mReorderModeListSelectionModel.clearSelection();
		if (IsThisControllerConnected(mScenesList))
			DisconnectThisController(mScenesList);
		System.arraycopy(mStageBoxDiscoveryObject.GetPatchOrderCopy(), 0, mSceneOrderRemap, 0, mSceneOrderRemap.length);
		PopulatePatchNames();
		mUserMadeChanges = false;
		SetReorderApplyCancelButtonState();
	}

	/**
	 * Copies names and descriptions before the content copy: paste position i gets the metadata of
	 * copy position i, both one-based rows mapped through the stage box order. All sources are
	 * read before the first write.
	 */
	private void CopyPastePatchNames(List<Integer> PatchesToCopy, List<Integer> PatchesToPaste) {
		cPatchMetaData[] CopiedData = new cPatchMetaData[PatchesToCopy.size()];
		for (int i = 0; i < PatchesToCopy.size(); i++)
			CopiedData[i] = mPatchNameDescriptionManager.GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[PatchesToCopy
					.get(i) - 1] + 1);
		for (int i = 0; i < PatchesToPaste.size(); i++)
			mPatchNameDescriptionManager.SetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[PatchesToPaste.get(i) - 1] + 1,
					CopiedData[i]);
		mScenesList.repaint();
		SetReorderApplyCancelButtonState();
	}

	/**
	 * Shows the wait panel, queues one-based source rows and consecutive target rows from the
	 * paste point, copies the names at once, then starts the first content copy on every net
	 * object; CopyComplete drives the remaining steps. Example: rows 4 and 7 selected with paste
	 * point 10 queue copies 5, 8 and pastes 11, 12.
	 */
	private void ApplySceneCopy() {
		mCopyingPleaseWaitMessagePanel.SetMessageString("Copying Scenes");
		DisplayThisMessage(mCopyingPleaseWaitMessagePanel);
		mPatchesToCopy.clear();
		mPatchesToPaste.clear();
		int PasteModifier = 0;
		for (int i : mReorderModeListSelectionModel.GetSelectedIndicies()) {
			mPatchesToCopy.add(i + 1);
			mPatchesToPaste.add(mReorderModeListSelectionModel.mCurrentPastePoint + 1 + PasteModifier++);
		}
		CopyPastePatchNames(mPatchesToCopy, mPatchesToPaste);
		int PatchToCopy = mPatchesToCopy.removeFirst();
		mPatchBeingCopiedOrPasted = PatchToCopy;
		for (cPatchCopyPasteNetObject PatchCopyPasteNetObject : mPatchCopyPasteNetObjects)
			PatchCopyPasteNetObject.CopyPatch(PatchToCopy, true);
		mReorderModeListSelectionModel.clearSelection();
		if (IsThisControllerConnected(mScenesList))
			DisconnectThisController(mScenesList);
		SetReorderApplyCancelButtonState();
		mUserMadeChanges = false;
	}

	/**
	 * Drops the selection and reloads the local order; rows are not rebuilt because copy mode does
	 * not change mSceneOrderRemap.
	 */
	private void CancelSceneCopy() {
		mReorderModeListSelectionModel.clearSelection();
		if (IsThisControllerConnected(mScenesList))
			DisconnectThisController(mScenesList);
		System.arraycopy(mStageBoxDiscoveryObject.GetPatchOrderCopy(), 0, mSceneOrderRemap, 0, mSceneOrderRemap.length);
		mUserMadeChanges = false;
		SetReorderApplyCancelButtonState();
	}

	/**
	 * Always confirmed; a yes reply runs DeleteScenes, and a no reply changes nothing.
	 */
	private class cSceneReorderDeleteSceneButtonPressedActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_REORDER_DELETE;
			DisplayThisMessage(mConfirmSceneDeletionMessagePanel);
		}
	}

	/**
	 * Always confirmed; a yes reply runs ClearScenes over the selected rows.
	 */
	private class cSceneReorderClearSceneButtonPressedActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_REORDER_CLEAR;
			DisplayThisMessage(mConfirmSceneClearMessagePanel);
		}
	}

	/**
	 * Records whether edits were pending in the old mode, leaves only the pressed toggle selected,
	 * shows the button panel for the new mode and enables Delete and Clear by selection. A real
	 * mode change with pending edits then asks to apply them; the reply applies or discards them
	 * after the switch.
	 */
	private class cSceneReorderMoveCopyRemoveButtonPressedActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Have we dirtied the state of the scene order changes?
			boolean Dirty = IsSceneReorderingDirty();
			eSceneReorderMode OldMode = mSceneReorderMode;
			mMoveModeButton.setSelected(false);
			mCopyModeButton.setSelected(false);
			mRemoveModeButton.setSelected(false);
			if ((cJToggleButton) e.getSource() == mMoveModeButton) {
				mMoveModeButton.setSelected(true);
				mSceneReorderMode = eSceneReorderMode.MOVE;
			} else if ((cJToggleButton) e.getSource() == mCopyModeButton) {
				mCopyModeButton.setSelected(true);
				mSceneReorderMode = eSceneReorderMode.COPY;
			} else if ((cJToggleButton) e.getSource() == mRemoveModeButton) {
				mRemoveModeButton.setSelected(true);
				mSceneReorderMode = eSceneReorderMode.REMOVE;
				// Entering remove mode disconnects the list's controller; UpdateValue moves
				// nothing in this mode.
				DisconnectThisController(mScenesList);
			}
			mReorderDeleteClearButtonPanel.setVisible(mRemoveModeButton.isSelected());
			mReorderApplyCancelButtonPanel.setVisible(!mRemoveModeButton.isSelected());
			mReorderClearButton.setEnabled(!mReorderModeListSelectionModel.isSelectionEmpty());
			mReorderDeleteButton.setEnabled(!mReorderModeListSelectionModel.isSelectionEmpty());
			// Was it a change of mode?
			if (OldMode != mSceneReorderMode) {
				if (Dirty) {
					// Prompt for mode change
					switch (OldMode) {
					case COPY:
						switch (mSceneReorderMode) {
						case REMOVE:
							mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_COPY_SELECT_REMOVE;
							break;
						case MOVE:
							mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_COPY_SELECT_MOVE;
							break;
						default:
							break;
						}
						DisplayThisMessage(mConfirmCopyMessage);
						break;
					case MOVE:
						switch (mSceneReorderMode) {
						case COPY:
							mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_MOVE_SELECT_COPY;
							break;
						case REMOVE:
							mConfirmableActionPending = eSceneManConfirmableActions.SM_CONFIRM_MOVE_SELECT_REMOVE;
							break;
						default:
							break;
						}
						DisplayThisMessage(mConfirmReorderingMessage);
						break;
					default:
						break;
					}
				}
			}
			mScenesList.repaint();
		}
	}

	/**
	 * The first event always adopts the stage box order. Later events adopt it unless reorder
	 * edits are pending, in which case the user is asked. After adopting, a pending patch clear
	 * notice selects row 0 and sets the contents window to scene 1.
	 */
	private class cPatchOrderChangedListener implements ChangeListener {
		private boolean mFirstTime = true;

		public void stateChanged(ChangeEvent e) {
			if (IsSceneReorderingDirty() && !mFirstTime) {
				DisplayThisMessage(mSceneOrderChangedRemotelyPanel);
			} else {
				System.arraycopy(mStageBoxDiscoveryObject.GetPatchOrderCopy(), 0, mSceneOrderRemap, 0,
						mSceneOrderRemap.length);
				mFirstTime = false;
				PopulatePatchNames();
				SetReorderApplyCancelButtonState();
				if (mSetSelectionToZero) {
					mScenesList.SetSelectedIndex(0);
					mSceneContentsWin.SetCurrentPatchNumber(1, true);
					mScenesList.repaint();
					mSetSelectionToZero = false;
					UpdateMetaData();
				}
			}
		}
	}

	/**
	 * On a slave unit status change, any copy or paste in progress is cancelled on every net
	 * object and its queues and counters reset. Then all net objects are unregistered and the set
	 * is rebuilt for the stage boxes now present plus the DL5000 discovery host, which changes how
	 * many confirmations a round waits for.
	 */
	private class cStageBoxHotplugListener implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (HaveWeBeenDestroyedYet())
				return;

			if (mCopyPasteState != eCopyPasteState.IDLE) {
				cUtilityMethods.SendTrace("Stagebox hotplugged during a scene copy/paste", mTraceManager, false);
				for (cPatchCopyPasteNetObject CopyPasteObject : mPatchCopyPasteNetObjects) {
					CopyPasteObject.CancelAction();
				}
				mPatchesToCopy.clear();
				mPatchesToPaste.clear();
				mCopyPasteState = eCopyPasteState.IDLE;
				mCopyConfirmationsReceived = 0;
				mPasteConfirmationsReceived = 0;

				CloseCurrentPopupMessage(mCopyingPleaseWaitMessagePanel);
			}
			for (cPatchCopyPasteNetObject CopyPasteObject : mPatchCopyPasteNetObjects) {
				CopyPasteObject.Unregister();
			}
			mPatchCopyPasteNetObjects.clear();
			Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mLiveManager.GetStageBoxDiscoveryObjects();
			while (StageBoxDiscoveryObjects.hasNext()) {
				cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
				mPatchCopyPasteNetObjects.add(new cPatchCopyPasteNetObject(mThis, String.format(
						"StageBox %02d Patch Copy Paste NetObject", StageBoxDiscoveryObject.GetSlaveNumber()),
						StageBoxDiscoveryObject.GetHostName() + "Stage Box Patch Manager",
						mLiveManager));
			}

			mPatchCopyPasteNetObjects.add(new cPatchCopyPasteNetObject(mThis, "DL5000 Patch Copy Paste NetObject",
					mLiveManager.GetDL5000DiscoveryObject().GetHostName()
							+ "i-Live Patch Manager", mLiveManager));
		}
	}

	/**
	 * Disabling remembers and disconnects the active controller and greys every scene button.
	 * Enabling re-applies user permissions rather than enabling everything, then reconnects the
	 * remembered controller.
	 */
	private void EnableButtonsAndList(boolean Enable) {
		mScenesList.setEnabled(Enable);
		if (Enable) {
			SetUserPermissions();
			// Reconnect the controller that was active before the lock
			if (mActiveControl != null) {
				ConnectThisController(mActiveControl);
				mActiveControl = null;
			}
		} else {
			mActiveControl = GetCurrentlyConnectedController();
			if (mActiveControl != null)
				DisconnectThisController(mActiveControl);
			mEditButton.setEnabled(false);
			mRecallButton.setEnabled(false);
			mClearSceneButton.setEnabled(false);
			mCopyButton.setEnabled(false);
			mPasteButton.setEnabled(false);
			mUpdateButton.setEnabled(false);
			mStoreAllButton.setEnabled(false);
			mReorderButton.setEnabled(false);
			mSceneSafeButton.setEnabled(false);
		}
	}

	/**
	 * List whose setSelectionModel manages the controller link as selection models change.
	 */
	@SuppressWarnings("serial")
	private class cJSceneList extends cJListBox {
		public cJSceneList(cAHNet AHNet, String ObjectName, cFontManager TheFontManager, iTraceManager TraceManager) {
			super(AHNet, ObjectName, TheFontManager, TraceManager);
		}

		@Override
		public void setSelectionModel(ListSelectionModel sm) {
			ListSelectionModel CurrentModel = getSelectionModel();
			if (CurrentModel == sm) { // Leave the old model intact if we try and set it for a second time
				SetEnsureIndexVisible(!(sm instanceof cReorderModeListSelectionModel));
				return;
			}
			if (CurrentModel == mStandardListBoxSelectionModel)
				mStandardListBoxModelTFTConnected = IsThisControllerConnected(this);
			boolean TFTConnect = IsThisControllerConnected(this);
			if (TFTConnect)
				cSceneManagerWin.this.DisconnectThisController(this);
			SetEnsureIndexVisible(!(sm instanceof cReorderModeListSelectionModel));
			super.setSelectionModel(sm);
			if (!(sm instanceof cCustomListSelectionModel) && mStandardListBoxModelTFTConnected)
				cSceneManagerWin.this.ConnectThisController(this);
		}
	}

	/**
	 * Written in cPatchClearNetObject.EntrypointMessage and read and cleared by the patch order
	 * change listener.
	 */
	private volatile boolean mSetSelectionToZero;
	private cPatchClearNetObject mPatchClearNetObject;

	/**
	 * Net object linked to a parameter of the stage box patch manager; a message with method
	 * M_PATCH_CLEAR only sets mSetSelectionToZero, and other methods go to the base class.
	 */
	private class cPatchClearNetObject extends cNetObject {
		private static final int M_PATCH_CLEAR = 0x8000;
		private static final int M_NUMBER_OF_PARAMETERS = 1;

		//----------------------------------------------------------------------------------------
		public cPatchClearNetObject() {
			super(mLiveManager.GetAHNet(), "Scene Manager Patch Clear Object", M_NUMBER_OF_PARAMETERS, false,
					mLiveManager.GetTraceManager());
		}

		//----------------------------------------------------------------------------------------
		public void LinkToStageBox(cStageBoxDiscoveryObject StageBoxDiscoveryObject) {
			cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
			ParameterLinkingCommand.mSourcePath = StageBoxDiscoveryObject.GetHostName()
					+ "Stage Box Patch Manager";
			ParameterLinkingCommand.mSourceParameter = 32771;
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = M_PATCH_CLEAR;
			ParameterLinkingCommand.mSyncToSource = 0;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
		}

		@Override
		public void EntrypointMessage(cAHNetMessage Message) {
			switch (Message.mMethod) {
			case M_PATCH_CLEAR:
				mSetSelectionToZero = true;
				break;
			default:
				super.EntrypointMessage(Message);
				break;
			}
		}
	}

	/**
	 * Lets the menu change layer only while no scene action holds the lock; otherwise the request
	 * is ignored.
	 */
	@Override
	public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex) {
		synchronized (mButtonLock) {
			if (!mButtonLock.get())
				ParentMenuHandler.ChangeLayerNow(MenuLayerIndex);
		}
	}
}
