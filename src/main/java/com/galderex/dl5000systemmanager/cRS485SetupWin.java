package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultComboBoxModelMultiPoleSwitchDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJKeyboardTextArea;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cMouseRedirector;
import com.galderex.gui.cPLMixChoiceListCellRenderer;
import com.galderex.gui.iMVCController;
import com.galderex.gui.iPopupKeyboard;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.RS485.cComboPAFLData;
import com.galderex.ilive.RS485.cComboPAFLSceneData;
import com.galderex.ilive.RS485.cLCDIntermediate;
import com.galderex.ilive.RS485.cLevelData;
import com.galderex.ilive.RS485.cMIDIControlDataRanged;
import com.galderex.ilive.RS485.cMIDIControlDataSimple;
import com.galderex.ilive.RS485.cMIDIException;
import com.galderex.ilive.RS485.cMuteData;
import com.galderex.ilive.RS485.cPatchRecallData;
import com.galderex.ilive.RS485.cRS485PageOptionPanels;
import com.galderex.ilive.RS485.cRS485PatchFlags;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cSoftControlException;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cStaticTriLEDData;
import com.galderex.ilive.RS485.cTapTempoData;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPLDeviceBasedTextPresentation;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cRS485ChangeEvent;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iRS485IntermediateOwner;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The window is its own RS485 intermediate owner, receiving UpdateSettingReceived and
 * SyncFinished, and its own soft control requestor: mControlBuilder is built with this window, and
 * the public getters near the end expose the current widget values. It listens for component
 * resizes to keep the settings layout panel sized by hand.
 */
public class cRS485SetupWin extends cDL5000WindowBase implements iRS485IntermediateOwner, cSoftControlBuilder.iSoftControlRequestor, iTabbableWindow, ComponentListener
{
	/**
	 * Wraps a unit discovery object for the unit combo. The display name is read once at
	 * construction, so a later rename of the unit shows only after the combo items are rebuilt.
	 */
	private class cUnitComboItem
	{
		private String Name;
		private cUnitDiscoveryObjectBase UnitDiscObj;

		public cUnitComboItem(cUnitDiscoveryObjectBase Unit)
		{
			UnitDiscObj = Unit;
			// Captures the unit name now; toString returns this copy rather than asking the unit
			// again.
			Name = Unit.GetUnitName();
		}

		public String toString()
		{
			return Name;
		}

		@Override
		public boolean equals(Object obj)
		{
			// Any object that is not a unit item compares unequal, including null.
			if (!(obj instanceof cUnitComboItem))
				return false;
			// Equality is identity of the wrapped discovery object, so a wrapper built fresh in
			// RS485StatusChanged matches the one already in the combo, both in its search loop and
			// in removeItem.
			return UnitDiscObj == ((cUnitComboItem)obj).UnitDiscObj;
		}
	}

	/**
	 * Branch entries carry only a display name; the branch number is the entry's index in the
	 * combo, which cBranchComboListener copies into mSelectedBranch, so the order built by
	 * GetBranchComboItems matters.
	 */
	private class cBranchComboItem
	{
		private String Name;

		public String toString()
		{
			return Name;
		}
	}

	/**
	 * Device entries pair a display name with a browser record; a null Record marks the "None" or
	 * "No Devices" placeholder, which keeps the select popup's Apply button disabled.
	 */
	private class cDeviceComboItem
	{
		private String Name;
		private cRS485DeviceBrowser.cRS485Record Record;

		public String toString()
		{
			return Name;
		}
	}

	/**
	 * Type entries pair a title with a device type; the placeholder used when no device of any
	 * type exists carries RS485_DEVICE_UNDEFINED.
	 */
	private class cRS485TypeComboItem
	{
		private String Name;
		private cRS485Defines.eRS485DeviceType Type;

		public String toString()
		{
			return Name;
		}
	}

	/**
	 * Holds a soft control type for the control type combo. The text is looked up when the item is
	 * rendered, so the same item can read differently once another device record is selected.
	 */
	private class cControlTypeComboItem
	{
		private cRS485Defines.eSoftControlType Type;

		public cControlTypeComboItem(cRS485Defines.eSoftControlType Type)
		{
			this.Type = Type;
		}

		public String toString()
		{
			// Before any device has been applied there is no device type to name the control by,
			// so a single space is shown.
			if (mSelectedDeviceRecord == null)
				return " ";
			else
				return cRS485Defines.GetNameForControlByDevice(Type, mSelectedDeviceRecord.mDeviceType, 0);
		}

		/**
		 * Two items are equal when their types match, so setSelectedItem with a freshly built item
		 * in the device panel listener selects the entry already in the combo.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			final cControlTypeComboItem other = (cControlTypeComboItem) obj;
			if (this.Type != other.Type)
				return false;
			return true;
		}
	}

	/**
	 * The declaration order matters: GetStereoSide returns the combo index and
	 * UpdateControlsWithTempoData indexes values() with the stored side, so LEFT is 0 and RIGHT is
	 * 1 in both directions.
	 */
	private enum eStereoSide
	{
		LEFT("Left"),
		RIGHT("Right");

		private String mName;

		eStereoSide(String Name)
		{
			mName = Name;
		}

		public String toString()
		{
			return mName;
		}
	}

	/**
	 * Which half of the device select popup is active; it decides whether ApplyPressedSelect and
	 * UpdateDirtyDeviceSelect read the by-branch or the by-type device combo.
	 */
	private enum eSelectState
	{
		SELECT_STATE_BRANCH,
		SELECT_STATE_TYPE;
	}

	// static methods and data
	private static int mInstanceCount = 0;

	// instance data
	private int mThisInstanceNumber;
	/**
	 * Set when a device is applied from the select popup and cleared in ClearAll; together with
	 * the user's permission it gates the name edit and library buttons.
	 */
	private boolean mDeviceSelected;
    //
    //  Soft Control Data Members
    //
	private JPanel mNoDevicePanel;
	/**
	 * Reused for all error texts; the message is set just before each display.
	 */
	private cMessagePanel mErrorMessagePanel;
	private cJPanelImageBorder mMainButtonPanel;
	/**
	 * Starts in branch mode, matching the switch states set when the popup is built.
	 */
	private eSelectState mSelectState = eSelectState.SELECT_STATE_BRANCH;
	/**
	 * The unit picked in the unit combo, which drives the branch and by-branch device lists; it is
	 * not necessarily the unit of the device currently being edited.
	 */
	private cUnitDiscoveryObjectBase mSelectedDiscoveryObject;
	/**
	 * Zero-based branch index; 0 is the root entry and 1 to 7 map to branches A to G.
	 */
	private int mSelectedBranch;
	/**
	 * The device applied from the popup; null until the first apply, and several layout and label
	 * methods dereference it once a device is in use.
	 */
	private cRS485DeviceBrowser.cRS485Record mSelectedDeviceRecord;
	/**
	 * Current soft control type; HandleControlChange and the device panel listener both write it.
	 */
	private cRS485Defines.eSoftControlType mSelectedControlType;
	/**
	 * Zero-based index of the control within its type, reset to 0 whenever the control type
	 * changes.
	 */
	private int mSelectedControlNumber;
	/**
	 * The function last chosen or loaded for each control type; the builder and the layout code
	 * read the one matching mSelectedControlType.
	 */
	private cSoftSwitchSetting.eSoftSwitchAssignType mSelectedSoftSwitchAssignmentType;
	private cSoftFaderSetting.eSoftFaderAssignType mSelectedSoftFaderAssignmentType;
	private cSoftRotarySetting.eSoftRotaryAssignType mSelectedSoftRotaryAssignmentType;
	private cSoftTriLEDSetting.eSoftTriLEDAssignType mSelectedSoftTriLEDAssignmentType;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cFontManager mFontManager;
	private cJButton mNameEditButton;
	/**
	 * Keyboard used to rename the applied device; its result is handled in
	 * CloseCurrentPopupKeyboard.
	 */
	private cStringKeyboard mNamingKeyboard;
	// connection point to RS485 devices browser window
	private Vector<cRS485Intermediate> mIntermediates;
	private cLCDIntermediate mLCDIntermediate;
	/**
	 * Intermediate for the applied device's type, taken from mIntermediates; null means no device,
	 * and the apply, cancel, refresh and control-change paths return early in that case.
	 */
	private cRS485Intermediate mCurrentRS485;
	/**
	 * A bare panel shown as a popup message; the select controls are added into it when the
	 * components are built.
	 */
	private cDeviceSelectPopup mDeviceSelectPopup;
	private cJButton mDeviceSelectLaunchButton;
	private cJButton mApplySelect;
	// popup device selectors
	private cJTriggeredPopup mTriggeredPopup;
	// library selector/editor launch button
	private JToggleButton mLibraryButton;
	/**
	 * Whether the library popup should be showing; paint reopens the popup when this is set but
	 * the popup has closed.
	 */
	private boolean mShowingLibraryWin = false;
	// handy text strings
	private static final String NO_DEVICE_MESSAGE1 = "Select a PL-Anet Device";
	private static final String NO_DEVICE_MESSAGE2 = "to Edit Below";
	/**
	 * Lower bound for the gain fields and the value SetDefaults gives the minimum gain field.
	 */
	private static final int MIN_CC_VALUE = 0x4a00;
	/**
	 * Upper bound for the gain fields; the maximum gain field starts here and SetDefaults resets
	 * it here.
	 */
	private static final int MAX_CC_VALUE = 0x8A00;
	/**
	 * Minimum and maximum values accepted by the MIDI min/max fields, matching the 0 to 127 range
	 * of a MIDI data byte.
	 */
	private static final int MIN_MIDI_VALUE = 0;
	private static final int MAX_MIDI_VALUE = 127;
	// screen title bar
	private cJLabel mTitleLabel;
	private cJButton mReturnButton;
	private cJPanelImageBorder mTitleBarPanel;
	// main panel
	private cJPanelImageBorder mMainPanel;
	// choice panel
	private JPanel mChoiceOuterPanel;
	/**
	 * Prefix for component names, so names stay distinct across instances when combined with
	 * FormatObjectName.
	 */
	private String mScreenName = "RS485Win ";

	/**
	 * Seven branch letters; GetBranchComboItems puts "Root" in front, giving eight entries whose
	 * index equals the branch number.
	 */
	private String[] BRANCHNAMES = {"A", "B", "C", "D", "E", "F", "G"};
	/**
	 * Aux and FX target types, reused whenever the target type combo is refilled for aux sends.
	 */
	private Object[] AuxChoices = {cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
								   cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL};
	private Object[] FXChoices = {cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,
								  cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL};

	/**
	 * Standalone size of the left device panel.
	 */
	private Dimension MainDim = new Dimension(370, cIdentity.MAX_DARK_GREY_PANEL_SIZE.height);
	/**
	 * The choice panel takes the rest of a 790 pixel width after the main panel and a 5 pixel gap:
	 * 790 - 370 - 5 = 415.
	 */
	private Dimension ChoicesDimension = new Dimension(790 - MainDim.width - 5, cIdentity.MAX_DARK_GREY_PANEL_SIZE.height);
	/**
	 * Sizes used instead of the standalone ones when the window lives in a tab.
	 */
	private Dimension TabbedMainDim = new Dimension(365, 457);
	private Dimension TabbedChoicesDimension = new Dimension(409, 457);
	private Dimension SelectPanelDim = new Dimension(370, 150);
	private Dimension TabbedSelectPanelDim = new Dimension(365, 130);
	/**
	 * Shown when the naming keyboard closes with empty text; the rename is then dropped.
	 */
	private cMessagePanel mBlankNameMessage;
	/**
	 * The tab the parent asked to move to, kept while the save-changes question is open and used
	 * by ChangeToTab.
	 */
	private int mTabIndex;

	private cJLabel mDeviceNameLabel;
	private cJLabel mDeviceLocationLabel;
	private cJLabel mDeviceTypeLabel;
	private JPanel mBranchSelectPanel;
	private JPanel mTypeSelectPanel;
	private JPanel mDeviceSelectionPanel;
	private JPanel mRS485SettingsPanel;
	private JPanel mRS485SettingsLayoutPanel;
	private JPanel mBranchSwitchPanel;
	private JPanel mTypeSwitchPanel;
	private cJLEDLatchingSwitch mBranchSwitch;
	private cJLEDLatchingSwitch mTypeSwitch;
	private cJLabel mBranchLabel;
	private cJLabel mTypeLabel;
	private cJComboBox mUnitCombo;
	private cJComboBox mBranchCombo;
	private cJComboBox mDeviceByBranchCombo;
	private JPanel mUnitComboPanel;
	private JPanel mBranchComboPanel;
	private JPanel mDeviceByBranchComboPanel;
	private JPanel mDeviceByTypeComboPanel;
	private JPanel mTypeComboPanel;
	private JPanel mControlTypePanel;
	private cJComboBox mTypeCombo;
	private cJComboBox mDeviceByTypeCombo;
	private cJComboBox mControlTypeCombo;
    // Function panels, one per soft control type
	private JPanel mSwitchFunctionPanel;
	private JPanel mFaderFunctionPanel;
	private JPanel mRotaryFunctionPanel;
	private JPanel mLEDFunctionPanel;
	/**
	 * Indexed by soft control type ordinal; only the switch, fader, rotary and tri-LED slots are
	 * filled, so the other slots stay null and HandleControlChange skips them.
	 */
	private JPanel[] mFunctionPanels = new JPanel[cRS485Defines.eSoftControlType.values().length];
	/**
	 * Function combos indexed the same way as mFunctionPanels.
	 */
	private cJComboBox[] mFunctionCombos = new cJComboBox[cRS485Defines.eSoftControlType.values().length];
    // The combos to select the function to be applied to the control

    // Function combos
	private cJComboBox mSwitchFunctionCombo;
	private cJComboBox mFaderFunctionCombo;
	private cJComboBox mRotaryFunctionCombo;
	private cJComboBox mLEDFunctionCombo;
	//auto led buttons
	private JPanel mAutoLEDPanel;
	private cJLEDLatchingSwitch mAutoLEDSwitch;
	/**
	 * One listener instance shared by the four function combos; it tells them apart by event
	 * source.
	 */
	private cFunctionComboListener mFunctionComboListener = new cFunctionComboListener();
	/**
	 * Shared by the option widgets so that any edit recalculates the Apply and Cancel state.
	 */
	private cGeneralControlListener mGeneralControlListener = new cGeneralControlListener();
    // The label showing the preset name
	private cJLabel mPresetNameLabel;
    // Label to alert user a cross reference is out of range
	private JLabel mOutOfRangeCrossSource;
	private JLabel mOutOfRangeCrossTarget;
	private JPanel mControlNumberPanel;
	private cJLabel mControlNumberLabel;
	private cJGenericTextField<Integer> mControlNumberTextField;
	private cPLDeviceBasedTextPresentation mPLControlNumPresentation;
    // Source panel containing source number and cross reference
	private JPanel mSourceNumWithCrossPanel;
    // Target panel containing target number and cross reference
	private JPanel mTargetNumWithCrossPanel;
    //////////////////////////////////////////////////////////////////////////////////////
    // Begin globally managed components
    //////////////////////////////////////////////////////////////////////////////////////

    // Preset number panel
	private JPanel mPresetNumberPanel;
    // Preset number label
	private cJLabel mPresetNumberLabel;
    // Preset number textfield
	private cJGeneralNumberTextField mPresetNumberTextField;
    // FX Unit panel
	private JPanel mFXUnitPanel;
    // FX Unit label
	private cJLabel mFXUnitLabel;
    // FX Unit textfield
	private cJChannelStripTypeRangeTextField mFXUnitTextField;
    // Combo scene name label
	private cJLabel mComboSceneNameLabel;
    // Combo scene number panel
	private JPanel mComboSceneNumberPanel;
    // Combo scene number label
	private cJLabel mComboSceneNumberLabel;
    // Combo scene number textfield
	private cJGeneralNumberTextField mComboSceneNumberTextField;
    // FX stereo side panel
	private JPanel mFXStereoSidePanel;
    // FX stereo side label
	private cJLabel mFXStereoSideLabel;
    // FX Stereo Combo
	private cJComboBox mFXStereoSideCombo;
    // Source number panel
	private JPanel mSourceNumberPanel;
    // Source label
	private cJLabel mSourceNumberLabel;
    // Source textfield
	private cJChannelStripTypeRangeTextField mSourceNumberTextField;
    // Target number panel
	private JPanel mTargetNumberPanel;
    // Target label
	private cJLabel mTargetNumberLabel;
    // Target textfield
	private cJChannelStripTypeRangeTextField mTargetNumberTextField;
    //////////////////////////////////////////////////////////////////////////////////////
    // End globally managed components
    //////////////////////////////////////////////////////////////////////////////////////

    //////////////////////////////////////////////////////////////////////////////////////
    // Begin function specific components
    //////////////////////////////////////////////////////////////////////////////////////

    // Source channel panel
	private JPanel mSourceChannelPanel;
    // Source channel label
	private cJLabel mSourceChannelTypeLabel;
    // Source channel combo
	private cJComboBox mSourceChannelTypeCombo;
    // PAFL Type panel
	private JPanel mComboPAFLTypePanel;
    // PAFL Type label
	private cJLabel mComboPAFLTypeLabel;
    // PAFL Type combo
	private cJComboBox mComboPAFLTypeCombo;
   // Combo PAFL Scene Type panel
	private JPanel mComboPAFLSceneTypePanel;
    // PAFL Scene Type label
	private cJLabel mComboPAFLSceneTypeLabel;
    // PAFL Scene Type combo
	private cJComboBox mComboPAFLSceneTypeCombo;
    // Target type panel

	private JPanel mTargetTypePanel;
    // Target type label

	private cJLabel mTargetTypeLabel;
    // Target type combo

	private cJComboBox mTargetTypeCombo;
    // Static LED Settings
	private JPanel mStaticLEDPanel;
	private cJLabel mStaticLEDLabel;
	private cJComboBox mStaticLEDCombo;
    // Min gain panel

	private JPanel mMinGainPanel;
	private cJLabel mMinGainLabel;
	private cJGainTextField mMinGainTextField;
    // Max gain panel

	private JPanel mMaxGainPanel;
	private cJLabel mMaxGainLabel;
	private cJGainTextField mMaxGainTextField;
    // Pickup panel

	private JPanel mPickupPanel;
	private cJLabel mPickupLabel;
	private cJLEDLatchingSwitch mPickupSwitch;
    // MIDI String panel

	private cTextAreaKeyboard mMIDIStringKeyboard;
	private JPanel mMIDITextPanel;
	private cJKeyboardTextArea mMIDITextArea;
    // Min val panel

	private JPanel mMinValPanel;
	private cJLabel mMinValLabel;
	private cJGeneralNumberTextField mMinValTextField;
    // Max val panel

	private JPanel mMaxValPanel;
	private cJLabel mMaxValLabel;
	private cJGeneralNumberTextField mMaxValTextField;
    // Reverse panel

	private JPanel mReversePanel;
	private cJLabel mReverseLabel;
	private cJLEDLatchingSwitch mReverseSwitch;
	/**
	 * One option panel per control type; LayoutViaBoxLayout puts the four function panels into the
	 * switch slot and leaves the others empty.
	 */
	private JPanel[] mOptionPanels = new JPanel[cRS485Defines.eSoftControlType.values().length];
	private cUnitComboListener mUnitComboListener;
	private cBranchComboListener mBranchComboListener;
	private cDeviceBranchComboListener mDeviceBranchComboListener;
	private cTypeComboListener mTypeComboListener;
	private cDeviceTypeComboListener mDeviceTypeComboListener;
	private cControlTypeComboListener mControlTypeComboListener;
	private cControlNumberListener mControlNumberListener;
	private cJButton mCancelSelect;
	private cJButton mApplySettings;
	private cJButton mCancelSettings;
	/**
	 * Raised while combo lists are rebuilt so cBranchComboListener, which checks it, ignores the
	 * selection events those rebuilds fire.
	 */
	private boolean mIgnoringEvents = false;
	/**
	 * One image panel per device type, indexed by type ordinal; only the applied device's panel is
	 * shown.
	 */
	private cRS485DevicePanel[] mImagePanel;
	/**
	 * Builds settings from the current widget values by calling back into this window.
	 */
	private cSoftControlBuilder mControlBuilder;
	/**
	 * True when hosted in a tab: Apply and Cancel then go through mParent and no title bar is
	 * built.
	 */
	private boolean mInTab = false;
	private iTabbedWindowParent mParent;
	private cMessagePanel mCanChangeTabPanel;
	/**
	 * Raised while code changes the control type, control number or function selection itself, so
	 * the selection listeners do not treat those changes as user choices.
	 */
	private boolean mDisableControlSelectListeners = false;
	private cPatchOrderChangeListener mPatchOrderChangeListener;
	private cPatchNameChangeListener mPatchNameChangeListener;
	private cRS485ChangeListener mRS485ChangeListener = new cRS485ChangeListener();
	private cRS485NamingChangeListener mRS485NamingChangeListener = new cRS485NamingChangeListener();
	private cTFTDevicePanelListener mTFTDevicePanelListener = new cTFTDevicePanelListener();
	/**
	 * Asked when the user leaves a control with unsaved edits; a Yes or No reply runs
	 * mPendingConfirmAction.
	 */
	private cMessagePanel mCanCloseMessagePanel = new cMessagePanel(this, "Soft Control Settings", "Save Changes ?",
			cMessagePanel.eMessageType.YES_NO_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
	private cLibraryPopupActionListener mLibraryPopupActionListener = new cLibraryPopupActionListener();
	/**
	 * The control change deferred until the save-changes question is answered.
	 */
	private Runnable mPendingConfirmAction;
	/**
	 * The controller disconnected while the save-changes question is open; the pending action
	 * reconnects it after the change.
	 */
	private iMVCController mRecordOfTFTController;
	private cLibraryWin mLibraryPanel;
	/**
	 * Set when a device is applied and cleared in SyncFinished; while set, UpdateSettingReceived
	 * and device panel clicks are ignored and the first sync rebuilds the settings panel.
	 */
	private boolean mAwaitingConnection = false;
	/**
	 * Starts true when standalone; in a tab it follows BecomingSelected and BecomingDeSelected and
	 * gates the Apply/Cancel reset on unit changes.
	 */
	private boolean mActiveTab = false;

	/**
	 * Enables the popup's Apply button only when the chosen by-branch entry has a real device
	 * record.
	 */
	private class cDeviceBranchComboListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;

			if (e.getStateChange() != ItemEvent.SELECTED)
				return;
			// Marks the handler as running; restored in the finally block even if the cast or the
			// button update throws.
			mIgnoringEvents = true;
			try
			{
				if (((cDeviceComboItem)e.getItem()).Record == null)
					mApplySelect.setEnabled(false);
				else
					mApplySelect.setEnabled(true);
			}
			finally
			{
				mIgnoringEvents = false;
			}
		}
	}

	/**
	 * Rebuilds the by-type device list for the chosen type, selects the first device and
	 * recomputes the Apply button. It does not test mIgnoringEvents, so it also runs when
	 * ForceItemChange fires it.
	 */
	private class cTypeComboListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;
			mIgnoringEvents = true;
			try
			{
				// Items are replaced wholesale; GetDeviceByTypeComboItems reads the type combo's
				// current selection, which is the new one at this point.
				mDeviceByTypeCombo.removeAllItems();
				for (Object NewItem : GetDeviceByTypeComboItems())
					mDeviceByTypeCombo.addItem(NewItem);
				mDeviceByTypeCombo.setSelectedIndex(0);
				UpdateDirtyDeviceSelect();
			}
			finally
			{
				mIgnoringEvents = false;
			}
		}
	}

	/**
	 * Same rule as the by-branch listener for the by-type device combo: Apply only when a record
	 * is selected.
	 */
	private class cDeviceTypeComboListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;

			mIgnoringEvents = true;
			try
			{
				if (((cDeviceComboItem)e.getItem()).Record == null)
					mApplySelect.setEnabled(false);
				else
					mApplySelect.setEnabled(true);
			}
			finally
			{
				mIgnoringEvents = false;
			}
		}
	}

	/**
	 * Funnels change, item and action events from the option widgets into UpdateDirtySettingsEdit.
	 * mDisable is raised by UpdateWithFunctionChange and SyncFinished while they set widgets
	 * themselves, so the intermediate values are not compared one by one.
	 */
	private class cGeneralControlListener implements ChangeListener, ItemListener, ActionListener
	{
		boolean mDisable = false;

		@Override
		public void stateChanged(ChangeEvent e)
		{
			if (!mDisable)
				UpdateDirtySettingsEdit();
		}

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (!mDisable)
				UpdateDirtySettingsEdit();
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{
			if (!mDisable)
				UpdateDirtySettingsEdit();
		}
	}

	/**
	 * Empty popup message used as a container: the selection controls are its content, so title
	 * and message are blank and Init does nothing.
	 */
	private class cDeviceSelectPopup extends JPanel implements iPopupMessage
	{
		public cDeviceSelectPopup()
		{
		}

		@Override
		public void Init()
		{
		}

		public String GetTitle()
		{
			return "";
		}

		public String GetMessage()
		{
			return "";
		}

		public void SetMessageString(String Message)
		{
		}
	}

	/**
	 * Refreshes both scene name labels when patch names change. The field shows a 1-based
	 * position, the patch order copy maps that position to a patch index, and GetPatchMetaData is
	 * called with that index plus one; for example field value 1 with order copy starting {4, ...}
	 * asks for metadata 5.
	 */
	private class cPatchNameChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(
					mStageBoxDiscoveryObject.GetPatchOrderCopy()[mPresetNumberTextField.getValue() - 1] + 1).mPatchName);
			mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(
					mStageBoxDiscoveryObject.GetPatchOrderCopy()[mComboSceneNumberTextField.getValue()  - 1] +1 ).mPatchName);
		}
	}

	/**
	 * Same lookup as the name listener, run when the patch order changes, since the same field
	 * value may now point at another patch.
	 */
	private class cPatchOrderChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(
					mStageBoxDiscoveryObject.GetPatchOrderCopy()[mPresetNumberTextField.getValue() - 1] + 1).mPatchName);
			mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(
					mStageBoxDiscoveryObject.GetPatchOrderCopy()[mComboSceneNumberTextField.getValue()  - 1] +1 ).mPatchName);
		}
	}

	/** Constructor */
	public cRS485SetupWin(cDL5000SystemManager DL5000SystemManager)
	{
		// Standalone window: no parent window, not in a tab and no tab parent.
		this(null, DL5000SystemManager, false, null);
	}

	/**
	 * Runs when device names change so the combos and labels show the new names.
	 */
	private class cRS485NamingChangeListener implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			// In order to update the names with the new default
			// names. We hijack this functions and force the item changed event.
			// This causes any existing comboboxes to update their devicename
			// with the updated device names.
			ForceItemChange(mBranchCombo);
			ForceItemChange(mTypeCombo);
			// Updates the name and location labels of the applied device, if any.
			UpdateNameAndLocation();
		}
	}

	/**
	 * Builds the window either standalone or for a tab; later steps read mInTab, so it is set
	 * first.
	 */
	public cRS485SetupWin( cDL5000WindowBase Parent, cDL5000SystemManager DL5000SystemManager, 
			boolean InTab, iTabbedWindowParent TabbedWindowParent )
	{
		super( Parent, new GridBagLayout(), DL5000SystemManager );

		// Layout, title bar and Apply/Cancel routing all depend on this flag.
		mInTab = InTab;
		// A standalone window counts as the active tab from the start; a tabbed one waits for
		// BecomingSelected.
		mActiveTab = ! InTab;
		mParent = TabbedWindowParent;

		synchronized( this )
		{
			// Numbers instances in creation order; the number is folded into component and
			// intermediate names.
			mThisInstanceNumber = mInstanceCount++;
		}

	    mBlankNameMessage = new cMessagePanel( this, "Error", "PL-Anet Name Blank", 
	    		cMessagePanel.eMessageType.OK_MESSAGE,
	    		cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager );

        setBackground( cIdentity.DEFAULT_BACKGROUND_COLOR );
		
		mFontManager = mLiveManager.GetFontManager();

		// Error panel reused for apply validation and MIDI string errors; its text is set before
		// each display.
		mErrorMessagePanel = new cMessagePanel( this, "Error", "", 
				cMessagePanel.eMessageType.OK_MESSAGE,
				cMessagePanel.eMessageIcon.ERROR_ICON, mLiveManager );

		mCanChangeTabPanel = new cMessagePanel( this, "PL-Anet Setup Warning", "Save Changes ?", 
				cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON,
				mLiveManager );

		// The settings widgets look up patch names through this object.
		mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
		mLiveManager.GetRS485DeviceBrowser().AddRS485ChangeListener(mRS485ChangeListener);
		mLiveManager.GetRS485DeviceBrowser().AddRS485NamingChangeListener(mRS485NamingChangeListener);

		// Provisional unit; CreateComboSelectionPanels replaces it with the unit combo's first
		// entry.
		mSelectedDiscoveryObject = mStageBoxDiscoveryObject;
		// Sized by the number of device types so that type ordinals index it directly.
		mImagePanel = new cRS485DevicePanel[ cRS485Defines.eRS485DeviceType.values().length ];
		mNamingKeyboard = new cStringKeyboard( this, "Device Name", 16, false, false, ciLiveIdentity.CHAR_SET_RS485_DEVICE_NAME, false, DL5000SystemManager );

		// Created before CreateSubComponents because the library popup base panel is sized from
		// this panel.
		mLibraryPanel = new cLibraryWin( this, "", null, cIdentity.STANDARD_LIBRARY_SIZE, (cDL5000SystemManager) mLiveManager );
		AddChildcWindowBase( mLibraryPanel );
		mLibraryPanel.AddActionListener( mLibraryPopupActionListener );
		
		// One hidden image panel per device type, each reporting control clicks to
		// mTFTDevicePanelListener.
		for( cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values() )
		{
			mImagePanel[Type.ordinal()] = new cRS485DevicePanel( DL5000SystemManager, Type, mScreenName + mThisInstanceNumber + Type.TypeTitle + " panel" );
			mImagePanel[Type.ordinal()].setVisible(false);
			AddUserControlListener( mImagePanel[Type.ordinal()] );
			mImagePanel[Type.ordinal()].AddSelectListener( mTFTDevicePanelListener );
		}

		// Created before the widgets because widget setup does not need it but later edits do.
		mControlBuilder = new cSoftControlBuilder( this );

		// CreateSubComponents makes mTitleBarPanel when standalone, so the title bar contents can
		// only be added afterwards.
		CreateSubComponents();

		if ( ! mInTab )
		{
			CreateTitlePanelComponents( DL5000SystemManager );
		}

		// Intermediates get this window as owner, so they are made once the widgets their
		// callbacks touch exist.
		CreateIntermediates();

        InstallDiscoveryObjectListeners();
        // Applies the permission rules now that every governed widget exists.
        RevalidateCurrentSecurityPolicy();

	}

	//
	// For ComponentListener
	//

	@Override
	public void componentResized( ComponentEvent e ) 
	{
		// The settings panel uses a null layout, so its box-layout child is resized by hand to
		// fill it whenever the panel changes size.
		if ( e.getComponent() == mRS485SettingsPanel )
		{
			mRS485SettingsLayoutPanel.setBounds( 0,  0,  mRS485SettingsPanel.getWidth(), mRS485SettingsPanel.getHeight() );
		}
	}

	@Override
	public void componentHidden( ComponentEvent e ) {}

	@Override
	public void componentMoved( ComponentEvent e ) {}

	@Override
	public void componentShown( ComponentEvent e ) {}

	/**
	 * Unregisters the listeners first so no further callbacks reach widgets being torn down, then
	 * destroys each custom widget that was created, the intermediates and the image panels, and
	 * finally the base window.
	 */
	@Override
	public void Destruct()
	{
		UnregisterListeners();

		if ( mTriggeredPopup != null )
		{
			mTriggeredPopup.Destruct();
		}

		if ( mFaderFunctionCombo != null )
			mFaderFunctionCombo.Destruct();

		if ( mSwitchFunctionCombo != null )
			mSwitchFunctionCombo.Destruct();

		if ( mRotaryFunctionCombo != null )
			mRotaryFunctionCombo.Destruct();

		if ( mLEDFunctionCombo != null )
			mLEDFunctionCombo.Destruct();

		if ( mLCDIntermediate != null ) mLCDIntermediate.Unregister();

		if ( mSourceChannelTypeCombo != null ) mSourceChannelTypeCombo.Destruct();
		if ( mComboPAFLTypeCombo != null ) mComboPAFLTypeCombo.Destruct();
		if ( mComboPAFLSceneTypeCombo != null ) mComboPAFLSceneTypeCombo.Destruct();
		if ( mTargetTypeCombo != null ) mTargetTypeCombo.Destruct();
		if( mSourceNumberTextField != null ) mSourceNumberTextField.Destruct();
		if( mTargetNumberTextField != null ) mTargetNumberTextField.Destruct();
		if( mMinGainTextField != null ) mMinGainTextField.Destruct();
		if( mMaxGainTextField != null ) mMaxGainTextField.Destruct();

		if( mPresetNumberTextField != null ) mPresetNumberTextField.Destruct();
		if( mComboSceneNumberTextField != null ) mComboSceneNumberTextField.Destruct();
		if( mFXUnitTextField != null ) mFXUnitTextField.Destruct();
		if( mFXStereoSideCombo != null ) mFXStereoSideCombo.Destruct();

		if ( mDeviceByBranchCombo != null ) mDeviceByBranchCombo.Destruct();
		if ( mDeviceByTypeCombo != null ) mDeviceByTypeCombo.Destruct();
		if ( mTypeSwitch != null ) mTypeSwitch.Destruct();
		if ( mBranchSwitch != null ) mBranchSwitch.Destruct();

		if ( mPickupSwitch != null ) mPickupSwitch.Destruct();
		if ( mReverseSwitch != null ) mReverseSwitch.Destruct();

		if ( mBranchCombo != null ) mBranchCombo.Destruct();
		if ( mUnitCombo != null ) mUnitCombo.Destruct();

		if ( mMinValTextField != null ) mMinValTextField.Destruct();
		if ( mMaxValTextField != null ) mMaxValTextField.Destruct();
		if ( mTypeCombo != null ) mTypeCombo.Destruct();
		if ( mStaticLEDCombo != null ) mStaticLEDCombo.Destruct();
		if ( mControlNumberTextField != null ) mControlNumberTextField.Destruct();
		if ( mControlTypeCombo != null ) mControlTypeCombo.Destruct();
		// Destroys one intermediate per device type.
		if ( mIntermediates != null )
			for( cRS485Intermediate Int : mIntermediates )
				Int.Destruct();

		for ( cRS485DevicePanel Panel : mImagePanel )
		{
			if ( Panel != null )
			{
				Panel.Destruct();
				Panel = null;
			}
		}

		if ( mAutoLEDSwitch != null ) { mAutoLEDSwitch.Destruct(); mAutoLEDSwitch = null; }
		if ( mLibraryPanel != null ) { mLibraryPanel.Destruct(); mLibraryPanel = null; }

		super.Destruct();
	}

	/**
	 * Reapplies permissions: the name and library buttons combine permission with device
	 * selection, and every editable settings widget is passed to GetUserPermission with the
	 * PL_ANET_SETUP permission.
	 */
	@Override
	public void RevalidateCurrentSecurityPolicy()
	{
		UpdateNameAndLibraryButtons();
		
		GetUserPermission( mNamingKeyboard, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mControlTypeCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mSwitchFunctionCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mFaderFunctionCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mRotaryFunctionCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mLEDFunctionCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mAutoLEDSwitch, cUserProfile.eUserPermission.PL_ANET_SETUP );
		
		GetUserPermission( mPresetNumberTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mFXUnitTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mComboSceneNumberTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mFXStereoSideCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		
		GetUserPermission( mSourceNumberTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mTargetNumberTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mSourceChannelTypeCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mComboPAFLTypeCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mComboPAFLSceneTypeCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mTargetTypeCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mStaticLEDCombo, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mMinGainTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mMaxGainTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mPickupSwitch, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mMIDIStringKeyboard, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mMinValTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mMaxValTextField, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mReverseSwitch, cUserProfile.eUserPermission.PL_ANET_SETUP );
		
		GetUserPermission( mApplySettings, cUserProfile.eUserPermission.PL_ANET_SETUP );
		GetUserPermission( mCancelSettings, cUserProfile.eUserPermission.PL_ANET_SETUP );    

	}

	/**
	 * Selects the unit whose wrapper holds this exact discovery object; selecting fires
	 * mUnitComboListener. A unit not in the combo leaves the selection unchanged.
	 */
	public void SetSelectedUnit( cUnitDiscoveryObjectBase Unit )
	{
		for ( int i = 0; i < mUnitCombo.getItemCount(); i++ )
		{
			if ( ((cUnitComboItem) mUnitCombo.getItemAt( i )).UnitDiscObj == Unit )
			{
				mUnitCombo.setSelectedIndex( i );
				return;
			}
		}
	}

	/**
	 * Appends the instance number without a separating space: "RS485 Branch Switch" in instance 2
	 * becomes "RS485 Branch SwitchInstance 2".
	 */
	private String FormatObjectName( String Name )
	{
		return Name + "Instance " + mThisInstanceNumber;
	}

    /**
     * Follows patch order and patch name changes so the scene name labels stay current;
     * UnregisterListeners removes both.
     */
    private void InstallDiscoveryObjectListeners()
    {
        mPatchOrderChangeListener = new cPatchOrderChangeListener();
        mLiveManager.GetStageBoxDiscoveryObject().addPatchOrderChangeListener( mPatchOrderChangeListener );
        
        mPatchNameChangeListener = new cPatchNameChangeListener();
        mLiveManager.GetPatchNameDescriptionManager().AddPatchMetaDataChangedListener( mPatchNameChangeListener );
    }

    /**
     * Removes the four listeners added in the constructor and InstallDiscoveryObjectListeners; the
     * two patch listener fields are nulled afterwards.
     */
    private void UnregisterListeners()
    {
        mLiveManager.GetStageBoxDiscoveryObject().removePatchOrderChangeListener( mPatchOrderChangeListener );
        mLiveManager.GetPatchNameDescriptionManager().RemovePatchMetaDataChangedListener( mPatchNameChangeListener );
        mLiveManager.GetRS485DeviceBrowser().RemoveRS485ChangeListener( mRS485ChangeListener );
        mLiveManager.GetRS485DeviceBrowser().RemoveRS485NamingChangeListener( mRS485NamingChangeListener );
    
        mPatchOrderChangeListener = null;
        mPatchNameChangeListener = null;
    }

	//
	// Private members
	//


	private void CreateSubComponents()
	{
		// The background panels are created first because the control builders and DoLayout place
		// components into them.
		CreateBackgroundmImagePanelLayer();
		CreateControlPanelComponents();
		DoLayout();
	}

	/**
	 * Opens the device select popup after closing the library popup and the naming keyboard, so
	 * only one popup is up at a time.
	 */
	private class cDeviceSelectButtonListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			CloseLibraryWin();
			
			if (mNamingKeyboard.isShowing())
				CloseCurrentPopupKeyboard(mNamingKeyboard);
			
			DisplayThisMessage(mDeviceSelectPopup);
		}
	}	

	/**
	 * The toggle state drives the library popup, and mShowingLibraryWin is kept in step so paint
	 * can re-show the popup if it closes.
	 */
	private class cLibraryButtonListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Toggle released: hide the popup.
			if (mLibraryButton.isSelected() == false)
			{
				mTriggeredPopup.HidePopup();
				mShowingLibraryWin = false;
			}
			else
			{
				//try to close any other dialogs that we might have open.
				if (mDeviceSelectPopup.isShowing())
					CloseCurrentPopupMessage(mDeviceSelectPopup);
					
				if (mNamingKeyboard.isShowing())
					CloseCurrentPopupKeyboard(mNamingKeyboard);
				
				// Other popups were closed above, so the library opens alone.
				mTriggeredPopup.ShowPopup();
				mShowingLibraryWin = true;
			}
		}
	}

	/**
	 * Builds the no-device message, the device select popup, the library toggle and popup, the
	 * control number field, the auto-LED panel and the option panels, then hands over to the
	 * function panel builder and the row layout.
	 */
	private void CreateControlPanelComponents() {
		cJLabel DirectionsLabel1 = new cJLabel("Select a PL-Anet Device", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		cJLabel DirectionsLabel2 = new cJLabel("to Edit Below", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
		
		mNoDevicePanel = new JPanel();
		DirectionsLabel1.setAlignmentX(0.5f);
		DirectionsLabel2.setAlignmentX(0.5f);
		
		cUtilityMethods.MakeTransparent(mNoDevicePanel);
		mNoDevicePanel.setAlignmentY(0.5f);
		mNoDevicePanel.setLayout(new BoxLayout(mNoDevicePanel, BoxLayout.Y_AXIS));
		
		mNoDevicePanel.add(DirectionsLabel1);
		mNoDevicePanel.add(DirectionsLabel2);
		
		// Red crosses beside the source and target fields; ValidateSettings shows them when the
		// chosen channel does not exist.
		mOutOfRangeCrossSource = new JLabel(mImageManager.mIcons.mTransparentRedCross);
		mOutOfRangeCrossSource.setVisible(false);
		
		mOutOfRangeCrossTarget = new JLabel(mImageManager.mIcons.mTransparentRedCross);
		mOutOfRangeCrossTarget.setVisible(false);
		
		mRS485SettingsPanel = new JPanel();
    	mRS485SettingsPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
    	// Resize events drive componentResized, which sizes the inner layout panel.
    	mRS485SettingsPanel.addComponentListener(this);
    	
    	mDeviceSelectPopup = new cDeviceSelectPopup();
    	mDeviceSelectPopup.setLayout(new GridBagLayout());
    	
    	mDeviceSelectionPanel = new cJPanelImageBorder(new FlowLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, null);
    	mDeviceSelectionPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
    	
    	GridBagConstraints GBConst = new GridBagConstraints();
    	GBConst.gridx = 0;
    	GBConst.gridy = 0;
    	GBConst.gridwidth = 1;
    	GBConst.gridheight= 1;
    	GBConst.fill = GridBagConstraints.BOTH;
    	GBConst.anchor = GridBagConstraints.CENTER;
    	GBConst.insets.set(5, 5, 5, 5);
    	GBConst.weightx = 0.0;
    	GBConst.weighty = 0.0;
    	
    	// The selection panel and a mouse redirector are added to the same grid cell of the popup.
    	mDeviceSelectPopup.add(mDeviceSelectionPanel, GBConst);
    	mDeviceSelectPopup.add(new cMouseRedirector(mDeviceSelectionPanel, mTraceManager), GBConst);
    	
    	mDeviceSelectLaunchButton = new cJButton("Device Select", mImageManager.mDL5000ButtonImages.mLargePressActivated, mFontManager);
    	mDeviceSelectLaunchButton.addActionListener(new cDeviceSelectButtonListener());
    	
    	Color SelectedColour = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230.mTextColor;
    	Color UnselectedColour = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_230_230_230.mDisabledColor;
    	mLibraryButton = new cJToggleButton("Exit Library", "Library", SelectedColour, UnselectedColour, mImageManager.mSwitchImages.mGreenLargeOnLatchingSwitch, mFontManager);
		mLibraryButton.addActionListener(new cLibraryButtonListener());
    	// Disabled until a device is applied and the user has permission, via
    	// UpdateNameAndLibraryButtons.
    	mLibraryButton.setEnabled(false);
    	
    	
    	// Popup offset from the button: to its right, and raised so the library's bottom sits 5
    	// pixels above the button's bottom; with a library height of 400 and a button height of 50
    	// the offset is -400 + 50 - 5 = -355.
    	int RelativeXLoc = 0 + mLibraryButton.getSize().width;
        int RelativeYLoc = 0 - cIdentity.STANDARD_LIBRARY_SIZE.height + mLibraryButton.getSize().height - 5;
		
		JPanel LibraryBase = new JPanel();
		Dimension LibSize = mLibraryPanel.getSize();
		// Leaves a 10 pixel margin around the library panel.
		LibraryBase.setMinimumSize(new Dimension(LibSize.width + 10, LibSize.height + 10));
		
		LibraryBase.add(mLibraryPanel);
		
		mTriggeredPopup = new cJTriggeredPopup(this, LibraryBase, RelativeXLoc, RelativeYLoc, mLibraryButton, mTraceManager);
    	
    	//defer until the events already queued have been processed
    	SwingUtilities.invokeLater(new Runnable() {
    		public void run()
    		{
    			if(HaveWeBeenDestroyedYet())
    				return;
    			
    			UpdateDirtyDeviceSelect();
    		}
    	});
    	
    	mBranchSwitchPanel = new JPanel();
    	mTypeSwitchPanel = new JPanel();
    	
    	mBranchLabel = new cJLabel("By Branch", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
    	mTypeLabel = new cJLabel("By Type", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
    	
    	// Two latching switches pick branch or type selection mode.
    	mBranchSwitch = new cJLEDLatchingSwitch(mAHNet, FormatObjectName("RS485 Branch Switch"),
												mImageManager.mSwitchImages.mLightGreyLEDSwitch,
												true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,
												mTraceManager);
    	mTypeSwitch = new cJLEDLatchingSwitch(mAHNet, FormatObjectName("RS485 Type Switch"),
        									  mImageManager.mSwitchImages.mLightGreyLEDSwitch,
        									  true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,
        									  mTraceManager);
    	
    	AssembleLabeledComponentPanel(mBranchSwitchPanel, mBranchLabel, mBranchSwitch);
    	AssembleLabeledComponentPanel(mTypeSwitchPanel, mTypeLabel, mTypeSwitch);
    	
    	// Both switches share one listener type that flips the mode on any press, whichever switch
    	// is pressed.
    	mTypeSwitch.addMouseListener(new cSelectTypeButtonListener());
    	mBranchSwitch.addMouseListener(new cSelectTypeButtonListener());
    	
    	// Initial switch states match the initial branch selection mode.
    	mBranchSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
    	mTypeSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
    	
    	mBranchSelectPanel = new JPanel();
    	mBranchSelectPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
    	mTypeSelectPanel = new JPanel();
    	mTypeSelectPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

    	mApplySelect = new cJButton("Apply", mImageManager.mDL5000ButtonImages.mTickedApply, mFontManager);
    	// Applies the chosen device, then closes the popup.
    	mApplySelect.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e)
    		{
    			ApplyPressedSelect();
    			CloseCurrentPopupMessage(mDeviceSelectPopup);
    		}
    	});
    	// Enabled only once a real device entry is selected.
    	mApplySelect.setEnabled(false);
    	mCancelSelect = new cJButton("Cancel", mImageManager.mDL5000ButtonImages.mCrossedCancel, mFontManager);
    	mCancelSelect.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e)
    		{
    			CloseCurrentPopupMessage(mDeviceSelectPopup);
    		}
    	});
    	mCancelSelect.setEnabled(true);
    	
    	// LayoutSelectionBase needs the select panels and buttons made above; MakeSelectionPanels
    	// then fills those panels.
    	LayoutSelectionBase();
    	MakeSelectionPanels();
    	
    	mControlNumberPanel = new JPanel();
    	
    	mControlNumberLabel = new cJLabel("Control Num", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
    	// Placeholder range 0 to 9; HandleControlChange replaces it with the applied device's
    	// control count.
    	ArrayList<Integer> List = GetDataList(0, 9);
    	mControlNumberTextField = new cJGenericTextField<Integer>(List, mAHNet, FormatObjectName("Control Num Textfield"), mFontManager, mTraceManager, this);
    	// Presentation object that names control numbers by device type; undefined until a device
    	// is applied.
    	mPLControlNumPresentation = new cPLDeviceBasedTextPresentation();
    	mPLControlNumPresentation.SetPLType(cRS485Defines.eRS485DeviceType.RS485_DEVICE_UNDEFINED);
    	mControlNumberTextField.SetPresentationObject(mPLControlNumPresentation);
    	mControlNumberTextField.SetRigidSize(76, 45);
    	
    	AssembleLabeledComponentPanel(mControlNumberPanel, mControlNumberLabel, mControlNumberTextField);
    	
    	AddUserControlListener(mControlNumberTextField);
    	// mControlNumberListener was created inside MakeSelectionPanels, which is why the
    	// selection panels are made before this point.
    	mControlNumberTextField.AddChangeListener(mControlNumberListener);
    	
    	
    	Dimension Size = new Dimension(115, 87);

    	// Panel for the auto-link LED switch; hidden until a switch with its own LED is selected.
    	mAutoLEDPanel = new cJPanelImageBorder(null,
    			   ((cDL5000SystemManager)mLiveManager).GetBorderRepository().mComponentPanelBorder,
    			   cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                   Size);

    	cJLabel AutoLEDLabel1 = new cJLabel("Auto-Link LED", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        cJLabel AutoLEDLabel2 = new cJLabel("to Switch", JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        mAutoLEDSwitch = new cJLEDLatchingSwitch(mAHNet,"AutoLED - RS" + mThisInstanceNumber ,mImageManager.mSwitchImages.mLightGreyLEDSwitch, true, cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED, mTraceManager);
    	
    	AssembleDoubleLabeledComponentPanel(mAutoLEDPanel, AutoLEDLabel1, AutoLEDLabel2, mAutoLEDSwitch);
    	mAutoLEDPanel.setVisible(false);
    	// Toggling auto-link changes what Apply would write, so it recalculates the dirty state.
    	mAutoLEDSwitch.addActionListener(mGeneralControlListener);
    	
    	// Each option panel is created empty here; LayoutViaBoxLayout fills and arranges them.
    	for (int i = 0; i < cRS485Defines.eSoftControlType.values().length; i++)
    	{
    		mOptionPanels[i] = new JPanel();
    		mOptionPanels[i].setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
    	}
    	
    	// The control type combo and the function widgets must exist before LayoutViaBoxLayout
    	// places them.
    	MakeSettingsPanels();
    	CreateFunctionPanelComponents();
    	
    	LayoutViaBoxLayout();
	}

    /**
     * Narrows the target number field to the strip type chosen in the target type combo.
     */
    private class cTargetTypeListener implements ItemListener {

        public void itemStateChanged(ItemEvent e) {

            if (e.getStateChange() != ItemEvent.SELECTED) {

                return;

            }

            // Only the newly selected item is acted on; the deselection event returned above.
            mTargetNumberTextField.SetChannelStripType( (cMixConfigurationSettings.eChannelStripType) mTargetTypeCombo.getSelectedItem());


        }

    }

    //////////////////////////////////////////////////////////////////////////////////////
    ////////// End function specific components
    //////////////////////////////////////////////////////////////////////////////////////
    private void CreateFunctionPanelComponents() {
        //////////////////////////////////////////////////////////////////////////////////////
        // Function panels, combos and labels
        //////////////////////////////////////////////////////////////////////////////////////

        // Switch Function combo
        mSwitchFunctionCombo = new cJComboBox(
            this,
            cSoftSwitchSetting.eSoftSwitchAssignType.values(),
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE,
            mAHNet,
            mScreenName + FormatObjectName("Switch Func Combo"),
            mFontManager, mTraceManager);
        // Function combos share one fixed size so the function panels line up when swapped.
        mSwitchFunctionCombo.SetRigidSize(200, 35);

        // Switch Function label
        cJLabel switchFuncLabel = new cJLabel(
            "Function",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Switch Function panel
        mSwitchFunctionPanel = new JPanel();

        // Assemble label and control with filler
        AssembleLabeledComponentPanel(
            mSwitchFunctionPanel,
            switchFuncLabel,
            mSwitchFunctionCombo);

        // The shared function listener tells the four combos apart by event source.
        mSwitchFunctionCombo.addItemListener(mFunctionComboListener);

        // Fader Function combo
        mFaderFunctionCombo = new cJComboBox(
            this,
            cSoftFaderSetting.eSoftFaderAssignType.values(),
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE,
            mAHNet,
            mScreenName + FormatObjectName("Fader Func Combo"),
            mFontManager, mTraceManager);
        mFaderFunctionCombo.SetRigidSize(200, 35);

        // Fader Function label
        cJLabel faderFuncLabel = new cJLabel(
            "Function",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Fader Function panel
        mFaderFunctionPanel = new JPanel();

        // Assemble label and control with filler
        AssembleLabeledComponentPanel(
            mFaderFunctionPanel,
            faderFuncLabel,
            mFaderFunctionCombo);

        mFaderFunctionCombo.addItemListener(mFunctionComboListener);

        // Rotary Function combo

        mRotaryFunctionCombo = new cJComboBox(
            this,
            cSoftRotarySetting.eSoftRotaryAssignType.values(),
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE,
            mAHNet,
            mScreenName + FormatObjectName("Rotary Func Combo"),
            mFontManager, mTraceManager);
        mRotaryFunctionCombo.SetRigidSize(200, 35);

        // Rotary Function label
        cJLabel rotaryFuncLabel = new cJLabel(
            "Function",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Rotary Function panel
        mRotaryFunctionPanel = new JPanel();

        // Assemble label and control with filler
        AssembleLabeledComponentPanel(
            mRotaryFunctionPanel,
            rotaryFuncLabel,
            mRotaryFunctionCombo);

        mRotaryFunctionCombo.addItemListener(mFunctionComboListener);


        // LED Function combo

        mLEDFunctionCombo = new cJComboBox(
            this,
            cSoftTriLEDSetting.eSoftTriLEDAssignType.values(),
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE,
            mAHNet,
            mScreenName + FormatObjectName("LED Func Combo"),
            mFontManager, mTraceManager);
        mLEDFunctionCombo.SetRigidSize(200, 35);

        // LED Function label
        cJLabel LEDFuncLabel = new cJLabel(
            "Function",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // LED Function panel
        mLEDFunctionPanel = new JPanel();

        // Assemble label and control with filler
        AssembleLabeledComponentPanel(
            mLEDFunctionPanel,
            LEDFuncLabel,
            mLEDFunctionCombo);

        mLEDFunctionCombo.addItemListener(mFunctionComboListener);


        //////////////////////////////////////////////////////////////////////////////////////
        // Set inital visibility on function panels
        //////////////////////////////////////////////////////////////////////////////////////
        mSwitchFunctionPanel.setVisible(false);
        // Hidden until HandleControlChange shows the one matching the selected control type.
        mFaderFunctionPanel.setVisible(false);
        mRotaryFunctionPanel.setVisible(false);
        mLEDFunctionPanel.setVisible(false);
        
        // Registers the panels and combos under their control type ordinals for
        // HandleControlChange.
        mFunctionPanels[cRS485Defines.eSoftControlType.SOFT_SWITCH.ordinal()] = mSwitchFunctionPanel;
        mFunctionPanels[cRS485Defines.eSoftControlType.SOFT_FADER.ordinal()] = mFaderFunctionPanel;
        mFunctionPanels[cRS485Defines.eSoftControlType.SOFT_ROTARY.ordinal()] = mRotaryFunctionPanel;
        mFunctionPanels[cRS485Defines.eSoftControlType.SOFT_TRILED.ordinal()] = mLEDFunctionPanel;

        mFunctionCombos[cRS485Defines.eSoftControlType.SOFT_SWITCH.ordinal()] = mSwitchFunctionCombo;
        mFunctionCombos[cRS485Defines.eSoftControlType.SOFT_FADER.ordinal()] = mFaderFunctionCombo;
        mFunctionCombos[cRS485Defines.eSoftControlType.SOFT_ROTARY.ordinal()] = mRotaryFunctionCombo;
        mFunctionCombos[cRS485Defines.eSoftControlType.SOFT_TRILED.ordinal()] = mLEDFunctionCombo;


        //////////////////////////////////////////////////////////////////////////////////////
        // Global components
        //////////////////////////////////////////////////////////////////////////////////////

        // Source number and label
        mSourceNumberPanel = new JPanel();

        // Source label
        mSourceNumberLabel = new cJLabel(
            "Input",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);
        
        // Starts on the DCA strip type; UpdateWithFunctionChange and the source type combo later
        // set the strip type for the chosen function.
        mSourceNumberTextField  = new cJChannelStripTypeRangeTextField(
            cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL,
            mLiveManager,
            mAHNet,
            mScreenName + FormatObjectName("Source Number Textfield"),
            mFontManager, mTraceManager);

        AssembleLabeledComponentPanel(mSourceNumberPanel,mSourceNumberLabel, mSourceNumberTextField);
       
        // Edits mark the settings dirty; the control listener registration lets the field be
        // driven by user controls.
        mSourceNumberTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mSourceNumberTextField);
        
        mSourceNumberPanel.setVisible(true);
        //////////////////////////////////////////////////////////////////////////////////////
        // Target number and label
        mTargetNumberPanel = new JPanel();

        // Target label
        mTargetNumberLabel = new cJLabel(
            "Mix",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Target field starts on the mono group strip type; the target type listener narrows it.
        mTargetNumberTextField = new cJChannelStripTypeRangeTextField(
            cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,
            mLiveManager,
            mAHNet,
            mScreenName + FormatObjectName("Target Number Textfield"),
            mFontManager, mTraceManager);
        AssembleLabeledComponentPanel(mTargetNumberPanel,mTargetNumberLabel, mTargetNumberTextField);
        mTargetNumberTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mTargetNumberTextField);
        mTargetNumberPanel.setVisible(true);
        //////////////////////////////////////////////////////////////////////////////////////
        mSourceNumWithCrossPanel = new JPanel();
        mTargetNumWithCrossPanel = new JPanel();

        mSourceNumWithCrossPanel.setOpaque(false);
        mTargetNumWithCrossPanel.setOpaque(false);

        // Each cross panel is three columns: the cross over a rigid area of the same size, the
        // number panel, and a matching rigid area on the right, so the number stays centred and
        // the layout does not shift when the cross appears.
        GridBagConstraints GBConst = new GridBagConstraints();

        mSourceNumWithCrossPanel.setLayout(new GridBagLayout());
        mTargetNumWithCrossPanel.setLayout(new GridBagLayout());

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;

        mSourceNumWithCrossPanel.add(mOutOfRangeCrossSource,GBConst);
        mSourceNumWithCrossPanel.add(Box.createRigidArea(new Dimension(
            mOutOfRangeCrossSource.getPreferredSize())), GBConst);
        mTargetNumWithCrossPanel.add(mOutOfRangeCrossTarget,GBConst);
        mTargetNumWithCrossPanel.add(Box.createRigidArea(new Dimension(
            mOutOfRangeCrossTarget.getPreferredSize())), GBConst);

        GBConst.gridx = 1;

        mSourceNumWithCrossPanel.add(mSourceNumberPanel, GBConst);
        mTargetNumWithCrossPanel.add(mTargetNumberPanel, GBConst);

        GBConst.gridx = 2;

        mSourceNumWithCrossPanel.add(Box.createRigidArea(new Dimension(
            mOutOfRangeCrossSource.getPreferredSize())), GBConst);
        mTargetNumWithCrossPanel.add(Box.createRigidArea(new Dimension(
            mOutOfRangeCrossTarget.getPreferredSize())), GBConst);
        //////////////////////////////////////////////////////////////////////////////////////
        // Source type combo
        Object[] IPChoices = { cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
            cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL};
        // Starts with input and FX return types; the SetUp...Opions methods refill it per
        // function.
        mSourceChannelTypeCombo = new cJComboBox(
            this, 
            IPChoices,
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE,
            mAHNet, mScreenName + FormatObjectName("Source Type Combo"),
            mFontManager, mTraceManager);
        mSourceChannelTypeCombo.SetRigidSize(200, 35);
        // Registered before the selection below, so the initial selection already runs the dirty
        // check.
        mSourceChannelTypeCombo.addItemListener(mGeneralControlListener);
        mSourceChannelTypeCombo.setSelectedIndex(0);

        // A renderer built for mix channel strip types is used to draw the entries.
        mSourceChannelTypeCombo.setRenderer(
            new cPLMixChoiceListCellRenderer(mFontManager, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE));

        // Source type label
        mSourceChannelTypeLabel = new cJLabel(
            "In Type",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Source type panel
        mSourceChannelPanel = new JPanel();

        // Assemble label, combo and filler
        AssembleLabeledComponentPanel(mSourceChannelPanel, mSourceChannelTypeLabel, mSourceChannelTypeCombo);
        mSourceChannelPanel.setVisible(false);

        // Add a listener to this combo to allow control of the source number textfield range
        mSourceChannelTypeCombo.addItemListener(new cSourceTypeListener());


        //////////////////////////////////////////////////////////////////////////////////////
        // Combo PAFL Type combo
        mComboPAFLTypeCombo = new cJComboBox(
            this, cComboPAFLData.eComboPAFLType.values() ,
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE,
            mAHNet,
            mScreenName + FormatObjectName("ComboPAFLTypeCombo temp"),
            mFontManager, mTraceManager);
        mComboPAFLTypeCombo.SetRigidSize(200, 35);
        mComboPAFLTypeCombo.addItemListener(mGeneralControlListener);
        mComboPAFLTypeCombo.setSelectedIndex(0);


        // Combo PAFL Type label
        mComboPAFLTypeLabel = new cJLabel(
            "Type",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Combo PAFL Type panel
        mComboPAFLTypePanel = new JPanel();

        // Assemble label, combo and filler
        AssembleLabeledComponentPanel( mComboPAFLTypePanel, mComboPAFLTypeLabel, mComboPAFLTypeCombo);

        mComboPAFLTypePanel.setVisible(false);
        
        // Scene variant of the PAFL type choice; GetComboPAFLSceneChoice converts its selection
        // back to a plain PAFL type.
        mComboPAFLSceneTypeCombo = new cJComboBox(
            this, cComboPAFLData.eComboPAFLSceneType.values() ,
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_SMALL_STYLE,
            mAHNet,
            mScreenName + FormatObjectName("ComboPAFLSceneTypeCombo temp"),
            mFontManager, mTraceManager);
        mComboPAFLSceneTypeCombo.SetRigidSize(200, 35);
        mComboPAFLSceneTypeCombo.addItemListener(mGeneralControlListener);
        mComboPAFLSceneTypeCombo.setSelectedIndex(0);


        // Combo PAFL Scene Type label
        mComboPAFLSceneTypeLabel = new cJLabel(
            "Type",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Combo PAFL Scene Type panel
        mComboPAFLSceneTypePanel = new JPanel();

        // Assemble label, combo and filler
        AssembleLabeledComponentPanel( mComboPAFLSceneTypePanel, mComboPAFLSceneTypeLabel, mComboPAFLSceneTypeCombo);

        mComboPAFLTypePanel.setVisible(false);
        
        //////////////////////////////////////////////////////////////////////////////////////
        // Target type combo
        mTargetTypeCombo = new cJComboBox(
            this,
            AuxChoices,
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE,
            mAHNet,
            mScreenName + FormatObjectName("Target Type Combo"),
            mFontManager, mTraceManager);
        mTargetTypeCombo.SetRigidSize(200, 35);
        mTargetTypeCombo.addItemListener(mGeneralControlListener);
        mTargetTypeCombo.setSelectedIndex(0);

        mTargetTypeCombo.setRenderer(
            new cPLMixChoiceListCellRenderer(mFontManager, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE));


        // Target type label
        mTargetTypeLabel = new cJLabel(
            "Aux Type",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Target type panel
        mTargetTypePanel = new JPanel();

        // Assemble label, combo and filler
        AssembleLabeledComponentPanel(mTargetTypePanel, mTargetTypeLabel, mTargetTypeCombo);
        mTargetTypePanel.setVisible(false);

        // Add a listener to this combo to allow control of the target number textfield range
        mTargetTypeCombo.addItemListener(new cTargetTypeListener());


        //////////////////////////////////////////////////////////////////////////////////////
        // Static LED settings
        mStaticLEDCombo = new cJComboBox(
            this,
            cStaticTriLEDData.TriLEDOptionList,
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE,
            mAHNet,mScreenName + FormatObjectName("LED Colour Combo"),
            mFontManager, mTraceManager);
        mStaticLEDCombo.SetRigidSize(200, 35);
        mStaticLEDCombo.addItemListener(mGeneralControlListener);
        mStaticLEDCombo.setSelectedIndex(0);

        mStaticLEDLabel = new cJLabel(
            "Setting",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        mStaticLEDPanel = new JPanel();

        AssembleLabeledComponentPanel(
            mStaticLEDPanel, mStaticLEDLabel, mStaticLEDCombo);
        mStaticLEDPanel.setVisible(false);


        //////////////////////////////////////////////////////////////////////////////////////
        // Min gain components
        mMinGainPanel = new JPanel();
        mMinGainLabel = new cJLabel(
            "Min Gain",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Gain fields share the MIN_CC_VALUE to MAX_CC_VALUE range.
        mMinGainTextField = new cJGainTextField(
            mAHNet, mScreenName + FormatObjectName("Min Gain Textfield"),
            MIN_CC_VALUE,
            MAX_CC_VALUE,
            true, null,mFontManager, mTraceManager);

        AssembleLabeledComponentPanel(mMinGainPanel, mMinGainLabel, mMinGainTextField);
        mMinGainTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mMinGainTextField);
        mMinGainPanel.setVisible(false);

        //////////////////////////////////////////////////////////////////////////////////////
        // Max gain components
        mMaxGainPanel = new JPanel();
        mMaxGainLabel = new cJLabel(
            "Max Gain",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);
        mMaxGainTextField = new cJGainTextField(
            mAHNet, mScreenName + FormatObjectName("Max Gain Textfield"),
            MIN_CC_VALUE,
            MAX_CC_VALUE,
            true, null,mFontManager,mTraceManager);

        AssembleLabeledComponentPanel(mMaxGainPanel, mMaxGainLabel, mMaxGainTextField);
        mMaxGainTextField.AddChangeListener(mGeneralControlListener);
        // The maximum starts at the top of the range so a fresh min/max pair differs.
        mMaxGainTextField.SetValue(MAX_CC_VALUE);
        AddUserControlListener(mMaxGainTextField);
        mMaxGainPanel.setVisible(false);
        //////////////////////////////////////////////////////////////////////////////////////
        // Pickup components
        mPickupPanel = new JPanel();
        mPickupLabel = new cJLabel(
            "Fader Pick-up",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);
        // Fader pick-up on/off; UpdateControlsWithLevelSingle and UpdateControlsWithLevelDouble
        // set it from the stored level data.
        mPickupSwitch = new cJLEDLatchingSwitch(
            mAHNet,
            mScreenName + FormatObjectName("Pikcup Switchname temp"),
            mImageManager.mSwitchImages.mLightGreyLEDSwitch,
            true,
            cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,
            mTraceManager);
                
        AssembleLabeledComponentPanel(mPickupPanel, mPickupLabel, mPickupSwitch);
        mPickupPanel.setVisible(false);
        mPickupSwitch.addActionListener(mGeneralControlListener);
        //////////////////////////////////////////////////////////////////////////////////////
        // MIDI String component
        mMIDITextPanel = new JPanel();
        cJLabel MIDILabel = new cJLabel("Custom MIDI",
                                        cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                        mFontManager);


        MIDILabel.setAlignmentX(0.5f);
        // The text area opens this keyboard; closing it runs the dirty check and the MIDI string
        // check in CloseCurrentPopupKeyboard.
        mMIDIStringKeyboard = new cTextAreaKeyboard(
            ciLiveIdentity.CHAR_SET_MIDI,
            this,
            MIDILabel.getText(),
            44,
            false,
            (cDL5000SystemManager)mLiveManager,
            cTextAreaKeyboard.eKeyboardStyle.MIDI_KEYBOARD);

        mMIDITextArea = new cJKeyboardTextArea(this, mMIDIStringKeyboard, mFontManager);
        mMIDITextArea.setAlignmentX(0.5f);
        mMIDITextArea.SetRigidSize(250, 50);

        AssembleLabeledComponentPanel(mMIDITextPanel, MIDILabel, mMIDITextArea);
        mMIDITextPanel.setVisible(false);

        //////////////////////////////////////////////////////////////////////////////////////
        // Min val components
        mMinValPanel = new JPanel();
        mMinValLabel = new cJLabel(
            "Min Val",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);
        // Min and max values for custom MIDI faders and rotaries, limited to 0 to 127.
        mMinValTextField = new cJGeneralNumberTextField(
            mAHNet, mScreenName + FormatObjectName("Min Val Textfield"),
                MIN_MIDI_VALUE,
                MAX_MIDI_VALUE,
                mFontManager, mTraceManager);

        AssembleLabeledComponentPanel(mMinValPanel, mMinValLabel, mMinValTextField);
        mMinValTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mMinValTextField);
        mMinValPanel.setVisible(false);
        //////////////////////////////////////////////////////////////////////////////////////
        // Max val components
        mMaxValPanel = new JPanel();
        mMaxValLabel = new cJLabel(
            "Max Val",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);
        mMaxValTextField = new cJGeneralNumberTextField(
            mAHNet, mScreenName + FormatObjectName("Max Val Textfield"),
                MIN_MIDI_VALUE,
                MAX_MIDI_VALUE,
                mFontManager, mTraceManager);

        AssembleLabeledComponentPanel(mMaxValPanel, mMaxValLabel, mMaxValTextField);
        mMaxValTextField.AddChangeListener(mGeneralControlListener);
        AddUserControlListener(mMaxValTextField);
        mMaxValPanel.setVisible(false);

        //////////////////////////////////////////////////////////////////////////////////////
        // Reverse components
        mReversePanel = new JPanel();
        mReverseLabel = new cJLabel(
            "Reverse",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);
        // Reverse flag for custom MIDI faders and rotaries.
        mReverseSwitch = new cJLEDLatchingSwitch(
            mAHNet,
            mScreenName + FormatObjectName("Reverse Switchname temp"),
            mImageManager.mSwitchImages.mLightGreyLEDSwitch,
            true,
            cJLEDLatchingSwitch.eLEDSwtichStyle.WHITE_SWTICH_GREEN_LED,
            mTraceManager);

        AssembleLabeledComponentPanel(mReversePanel, mReverseLabel, mReverseSwitch);
        mReversePanel.setVisible(false);
        mReverseSwitch.addActionListener(mGeneralControlListener);
        //////////////////////////////////////////////////////////////////////////////////////
        ////////// Global preset add-ons
        //////////////////////////////////////////////////////////////////////////////////////

        // Preset number and label
        mPresetNumberPanel = new JPanel();

        // Preset number label
        mPresetNumberLabel = new cJLabel(
            "Scene",
            SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Preset number textfield
        mPresetNumberTextField = new cJGeneralNumberTextField(
            mAHNet,
            mScreenName + FormatObjectName("Preset Number Textfield"),
            1,
            250,
            mFontManager,
            mTraceManager);
        mPresetNumberTextField.SetRigidSize(76, 45);

        AssembleLabeledComponentPanel(mPresetNumberPanel, mPresetNumberLabel, mPresetNumberTextField);
        AddUserControlListener(mPresetNumberTextField);
        mPresetNumberTextField.AddChangeListener(mGeneralControlListener);
        // Two listeners: one for the dirty state, one to refresh the scene name labels.
        mPresetNumberTextField.AddChangeListener(new cPresetNumberListener());

        // Preset name label
        mPresetNameLabel = new cJLabel("       ",
                                            SwingConstants.CENTER,
                                            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Load the current preset name
        mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[mPresetNumberTextField.getValue() - 1] + 1).mPatchName);

        //////////////////////////////////////////////////////////////////////////////////////
        ////////// Global combo scene add-ons
        //////////////////////////////////////////////////////////////////////////////////////

        // Combo scene number  and label
        mComboSceneNumberPanel = new JPanel();

        // Combo scene number label
        mComboSceneNumberLabel = new cJLabel(
            "Scene",
            SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // Combo scene number textfield
        mComboSceneNumberTextField = new cJGeneralNumberTextField(
            mAHNet,
            mScreenName + FormatObjectName("Combo Scene Number Textfield"),
            1,
            250,
            mFontManager, mTraceManager);
        // The combo scene field has the same 1 to 250 range as the preset field.
        mComboSceneNumberTextField.SetRigidSize(76, 45);

        AssembleLabeledComponentPanel(mComboSceneNumberPanel, mComboSceneNumberLabel, mComboSceneNumberTextField);
        AddUserControlListener(mComboSceneNumberTextField);
        mComboSceneNumberTextField.AddChangeListener(mGeneralControlListener);
        // A second preset listener instance, so a change here also refreshes both scene name
        // labels.
        mComboSceneNumberTextField.AddChangeListener(new cPresetNumberListener());

        // Combo scene name label
        mComboSceneNameLabel = new cJLabel("       ",
                                            SwingConstants.CENTER,
                                            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                                            mFontManager);

        // Load the current scene name
        mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[mComboSceneNumberTextField.getValue() - 1] + 1).mPatchName);
        
        
        //////////////////////////////////////////////////////////////////////////////////////
        ////////// Global FX unit add-ons
        //////////////////////////////////////////////////////////////////////////////////////

        // FX Unit number  and label
        mFXUnitPanel = new JPanel();

        // FX Unit label
        mFXUnitLabel = new cJLabel(
            "FX Unit",
            SwingConstants.CENTER,cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        // FX Unit textfield
        mFXUnitTextField = new cJChannelStripTypeRangeTextField(
            cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
            mLiveManager,
            mAHNet,
            mScreenName + FormatObjectName("FX Unit Textfield"),
            mFontManager, mTraceManager);

        mFXUnitTextField.SetRigidSize(76, 45);

        AssembleLabeledComponentPanel(mFXUnitPanel, mFXUnitLabel, mFXUnitTextField);
        AddUserControlListener(mFXUnitTextField);
        mFXUnitTextField.AddChangeListener(mGeneralControlListener);

        //////////////////////////////////////////////////////////////////////////////////////
        // FX Stereo side component
        mFXStereoSideCombo = new cJComboBox(
            this,
            eStereoSide.values(),
            cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE,
            mAHNet,mScreenName + FormatObjectName("FX Stereo Side Combo"),
            mFontManager, mTraceManager);
        mFXStereoSideCombo.SetRigidSize(200, 35);
        mFXStereoSideCombo.addItemListener(mGeneralControlListener);
        mFXStereoSideCombo.setSelectedIndex(0);

        mFXStereoSideLabel = new cJLabel(
            "Left/Right",
            SwingConstants.CENTER,
            cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
            mFontManager);

        mFXStereoSidePanel = new JPanel();

        AssembleLabeledComponentPanel(
            mFXStereoSidePanel, mFXStereoSideLabel, mFXStereoSideCombo);

        // hide all

        HideAll();

    }   

	/**
	 * Validates through ApplyCanAct; on success writes the setting and disables Apply and Cancel,
	 * otherwise shows the error and leaves the edit in place.
	 */
	public void ApplyButtonPressed()
	{
		String ApplyError = ApplyCanAct();
		if(ApplyError == null)
		{
			ApplyNewSetting();
			SetApplyCancelEnabled(false);
		}
		else
		{
			mErrorMessagePanel.SetMessageString(ApplyError);
			DisplayThisMessage(mErrorMessagePanel);
		}
	}

	/**
	 * Reloads the stored setting and disables Apply and Cancel.
	 */
	public void CancelButtonPressed()
	{
		CancelSetting();
		SetApplyCancelEnabled(false);
	}

	/**
	 * Returns null when Apply may proceed. The only rule checked is that a visible gain pair must
	 * differ: min and max both at MAX_CC_VALUE with the gain panel shown gives the "Minimum Gain
	 * is the Same as Maximum Gain" error.
	 */
	private String ApplyCanAct()
	{
		String Result = null;
		if(mMinGainPanel.isVisible() && mMinGainTextField.GetValue() == mMaxGainTextField.GetValue())
		{
			Result = new String("Minimum Gain is the Same as Maximum Gain");
		}
		return Result;
	}

	/**
	 * Routes replies: the tab change question goes to CanChangeTabAction; the save-changes
	 * question either applies and then runs the pending action, runs it without applying, or does
	 * nothing on Cancel; anything else goes to the base window.
	 */
	@Override
	public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
	{
		if(Message == mCanChangeTabPanel)
		{
			CanChangeTabAction(ReturnFlag);
		}
		else if(Message == mCanCloseMessagePanel)
		{

			if(ReturnFlag == cMessagePanel.eMessageChoice.YES.ordinal())
			{
				ApplyButtonPressed();
				// The pending action is queued on the event thread rather than run inside this
				// handler.
				SwingUtilities.invokeLater(mPendingConfirmAction);
			}
			else if(ReturnFlag == cMessagePanel.eMessageChoice.NO.ordinal())
			{
				SwingUtilities.invokeLater(mPendingConfirmAction);
			}
			else if(ReturnFlag == cMessagePanel.eMessageChoice.CANCEL.ordinal())
			{
				// do nothing
			}
		}
		else
		{
			super.ActOnMessageReturn(Message, ReturnFlag);
		}

	}

	/**
	 * Flag 0 applies and flag 1 cancels, both then switching tab; any other reply stays on this
	 * tab.
	 */
	private void CanChangeTabAction(int ReturnFlag)
	{

		switch(ReturnFlag)
		{
			case 0:
				ApplyButtonPressed();
				ChangeToTab();
				break;
			case 1:
				CancelButtonPressed();
				ChangeToTab();
				break;
			default:
				break;
		}
	}

	/**
	 * Hides popups and the library before telling the parent to switch to the remembered tab.
	 */
	private void ChangeToTab()
	{
		AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
		AboutToHideWindow();
		if(mShowingLibraryWin)
		{
			mTriggeredPopup.HidePopup();
		}
		mParent.ChangeTabIndex(mTabIndex);
	}

	/**
	 * Recomputes the dirty state so the parent's shared Apply and Cancel buttons reflect this
	 * page.
	 */
	public void BecomingSelected()
	{
		mActiveTab = true;
		this.UpdateDirtySettingsEdit();
	}

	public void BecomingDeSelected()
	{
		mActiveTab = false;
	}

	/**
	 * Asks about saving only when the parent's Apply and Cancel are both enabled; otherwise
	 * switches straight away.
	 */
	public void CanChangeTab(int NewTabIndex)
	{
		mTabIndex = NewTabIndex;
		if(mParent.GetCancelButtonEnabled() && mParent.GetApplyButtonEnabled())
		{
			DisplayThisMessage(mCanChangeTabPanel);
		}
		else
		{
			ChangeToTab();
		}
	}

	private void MakeSelectionPanels()
	{
		CreateComboSelectionPanels();
		LayoutByUnitSelectionPanel();
		LayoutByTypeSelectionPanel();

	}

	private void MakeSettingsPanels()
	{
		CreateComboSettingsPanels();
	}

	/**
	 * Lays out the select popup: mode switches in row 0, the branch and type panels in the same
	 * rows 1 to 2 with a 290 pixel strut so swapping their visibility keeps the popup size, and
	 * the Apply/Cancel buttons in row 4.
	 */
	private void LayoutSelectionBase()
	{
		GridBagConstraints GBConst = new GridBagConstraints();
		mDeviceSelectionPanel.setLayout(new GridBagLayout());



		JPanel RadioSwitchPanel = new JPanel();
		RadioSwitchPanel.setLayout(new FlowLayout());
		RadioSwitchPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		RadioSwitchPanel.setMaximumSize(new Dimension(300,65));
		RadioSwitchPanel.add(mBranchSwitchPanel);
		RadioSwitchPanel.add(Box.createHorizontalStrut(40));
		RadioSwitchPanel.add(mTypeSwitchPanel);
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 2;
		GBConst.anchor = GridBagConstraints.CENTER;
		mDeviceSelectionPanel.add(RadioSwitchPanel,GBConst);
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridheight = 2;
		GBConst.gridwidth = 2;
		GBConst.fill = GridBagConstraints.BOTH;
		mBranchSelectPanel.setMinimumSize(new Dimension(220,290));
		mTypeSelectPanel.setMinimumSize(new Dimension(220,290));
		mDeviceSelectionPanel.add(mBranchSelectPanel,GBConst);
		mDeviceSelectionPanel.add(mTypeSelectPanel,GBConst);
		// The strut shares the select panels' cell, keeping its height even if both panels are
		// hidden.
		mDeviceSelectionPanel.add(Box.createVerticalStrut(290),GBConst);
		mBranchSelectPanel.setVisible(true);
		mTypeSelectPanel.setVisible(false);


		JPanel ApplyCancelPanel = new JPanel();
		ApplyCancelPanel.setLayout(new BoxLayout(ApplyCancelPanel,BoxLayout.X_AXIS));
		ApplyCancelPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		ApplyCancelPanel.add(Box.createHorizontalStrut(60));
		ApplyCancelPanel.add(mApplySelect);
		ApplyCancelPanel.add(Box.createHorizontalStrut(60));
		ApplyCancelPanel.add(mCancelSelect);
		ApplyCancelPanel.add(Box.createHorizontalStrut(60));
		GBConst.gridx = 0;
		GBConst.gridy = 4;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 2;
		GBConst.fill = GridBagConstraints.NONE;
		mDeviceSelectionPanel.add(ApplyCancelPanel,GBConst);

	}

	/**
	 * Lays out the settings area as six rows in a vertical box inside a null-layout panel. Panels
	 * that are never shown together share one grid cell, and struts or rigid areas reserve row
	 * height so rows keep their size when everything in them is hidden.
	 */
	private void LayoutViaBoxLayout()
	{
		mRS485SettingsLayoutPanel = new JPanel();
		mRS485SettingsLayoutPanel.setOpaque(false);
		mRS485SettingsLayoutPanel.setLayout(new BoxLayout(mRS485SettingsLayoutPanel,BoxLayout.Y_AXIS));
		mRS485SettingsPanel.setLayout(null);
		mRS485SettingsPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// The combo scene number and name are positioned absolutely over the rows, at different
		// fixed coordinates for tabbed and standalone sizes.
		if(mInTab)
		{
			mRS485SettingsPanel.add(mComboSceneNumberPanel);
			mComboSceneNumberPanel.setBounds(282,252,81,70);
			mRS485SettingsPanel.add(mComboSceneNameLabel);
			mComboSceneNameLabel.setBounds(284,325,81,20);

		}
		else
		{
			mRS485SettingsPanel.add(mComboSceneNumberPanel);
			mComboSceneNumberPanel.setBounds(285,284,81,70);
			mRS485SettingsPanel.add(mComboSceneNameLabel);
			mComboSceneNameLabel.setBounds(287,357,81,20);
		}

		mRS485SettingsPanel.add(mRS485SettingsLayoutPanel);
		// Sized from the panel's current size; componentResized corrects it when the panel is laid
		// out.
		mRS485SettingsLayoutPanel.setBounds(0,0,mRS485SettingsPanel.getWidth(),mRS485SettingsPanel.getHeight());
		JPanel Row0 = new JPanel();
		Row0.setLayout(new GridBagLayout());

		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx = 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		Row0.add(mControlTypePanel,GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		Row0.add(mControlNumberPanel,GBConst);
		Row0.add(Box.createVerticalStrut(mControlNumberPanel.getPreferredSize().height),GBConst);
		mRS485SettingsLayoutPanel.add(Row0);


		// The switch option slot hosts all four function panels in one cell; HandleControlChange
		// shows only the matching one.
		int Option =  cRS485Defines.eSoftControlType.SOFT_SWITCH.ordinal();
		mOptionPanels[Option].setLayout(new GridBagLayout());
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.5;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,4,4,0);
		mOptionPanels[Option].add(mSwitchFunctionPanel,GBConst);
		mOptionPanels[Option].add(mFaderFunctionPanel,GBConst);
		mOptionPanels[Option].add(mRotaryFunctionPanel,GBConst);
		mOptionPanels[Option].add(mLEDFunctionPanel,GBConst);


		JPanel Row1 = new JPanel();
		Row1.setLayout(new GridBagLayout());
		// All option panels share one cell of row 1 and start hidden.
		for(JPanel Panel : mOptionPanels)
		{
			Panel.setVisible(false);
			Row1.add(Panel,GBConst);
		}
		// mOptionPanels[0] is the only option panel made visible.
		mOptionPanels[0].setVisible(true);
		// Reserves the auto-LED panel's height so row 1 keeps its size when the auto-LED panel is
		// hidden.
		Row1.add(Box.createVerticalStrut(mAutoLEDPanel.getPreferredSize().height),GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.35;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		Row1.add(mAutoLEDPanel,GBConst);
		mRS485SettingsLayoutPanel.add(Row1);

		JPanel Row2 = new JPanel();
		Row2.setLayout(new GridBagLayout());
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// Changing the insets after earlier adds does not move those components, because
		// GridBagLayout stores a copy of the constraints on each add.
		GBConst.insets.left = 26;
		Row2.add(mSourceChannelPanel,GBConst);
		Row2.add(mFXUnitPanel,GBConst);

		GBConst.insets.left = 0;
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 1.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		Row2.add(mStaticLEDPanel,GBConst);
		Row2.add(mMIDITextPanel,GBConst);
		// Keeps row 2 at least as tall as the source type panel when nothing in it is visible.
		Row2.add(Box.createVerticalStrut(mSourceChannelPanel.getPreferredSize().height),GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 2;
		GBConst.weightx= 1.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.left = 26;
		// The source number with its cross, the preset number and the stereo side share one cell;
		// LayoutOptions decides which shows.
		Row2.add(mSourceNumWithCrossPanel,GBConst);
		Row2.add(mPresetNumberPanel,GBConst);
		Row2.add(mFXStereoSidePanel,GBConst);
		GBConst.gridwidth = 3;
		Row2.add(Box.createVerticalStrut(mMIDITextPanel.getPreferredSize().height),GBConst);
		Row2.add(Box.createVerticalGlue(),GBConst);

		mRS485SettingsLayoutPanel.add(Row2);

		JPanel Row3 = new JPanel();
		Row3.setLayout(new GridBagLayout());

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.left = 26;
		Row3.add(mTargetTypePanel,GBConst);
		Row3.add(mComboPAFLTypePanel,GBConst);
		Row3.add(mComboPAFLSceneTypePanel,GBConst);
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 1.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		Row3.add(mTargetNumWithCrossPanel,GBConst);
		Row3.add(Box.createVerticalStrut(mTargetNumWithCrossPanel.getPreferredSize().height),GBConst);

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 2;
		GBConst.weightx= 1.0;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// The preset name label starts in the same column as the target controls; LayoutOptions
		// shows it only together with the preset number.
		Row3.add(mPresetNameLabel,GBConst);
		mRS485SettingsLayoutPanel.add(Row3);

		JPanel Row4 = new JPanel();
		Row4.setLayout(new GridBagLayout());

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.left = 0;
		Row4.add(mReversePanel,GBConst);
		Row4.add(mPickupPanel,GBConst);
		// Reserves the pick-up panel's minimum size in the cell shared with the reverse panel.
		Row4.add(Box.createRigidArea(mPickupPanel.getMinimumSize()),GBConst);

		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.right = 22;
		Row4.add(mMinGainPanel,GBConst);
		Row4.add(mMinValPanel,GBConst);
		GBConst.gridx = 2;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets.right = 10;
		Row4.add(mMaxGainPanel,GBConst);
		Row4.add(mMaxValPanel,GBConst);
		Row4.add(Box.createVerticalStrut(mMaxGainPanel.getPreferredSize().height),GBConst);
		mRS485SettingsLayoutPanel.add(Row4);

		JPanel Row5 = new JPanel();
		Row5.setLayout(new GridBagLayout());

		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.gridx = 1;
		GBConst.gridy = 0;
		GBConst.gridheight = 1;
		GBConst.gridwidth = 1;
		GBConst.weightx= 0.5;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// Row 5 holds only a strut as tall as the Apply button image.
		Row5.add(Box.createVerticalStrut(mImageManager.mDL5000ButtonImages.mTickedApply.getHeight(this)),GBConst);
		mRS485SettingsLayoutPanel.add(Row5);

		Row0.setOpaque(false);
		Row1.setOpaque(false);
		Row2.setOpaque(false);
		Row3.setOpaque(false);
		Row4.setOpaque(false);
		Row5.setOpaque(false);

	}

	/**
	 * Builds the select combos in dependency order: unit first, so the branch and device lists
	 * read the right unit, and the type selection is fixed before the by-type device list reads
	 * it. Listeners are attached last so construction does not fire them.
	 */
	private void CreateComboSelectionPanels()
	{
		Object[]									UnitChoices;
		Object[]									BranchChoices;
		Object[]									DeviceChoices;
		Object[]									TypeChoices;
		Object[]									TypeDeviceChoices;

		UnitChoices									= GetUnitComboItems();
		mUnitCombo									= new cJComboBox(this, UnitChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + FormatObjectName("Unit ComboBox"), mFontManager, mTraceManager);
		mUnitCombo.SetRigidSize(200, 35);

		cJLabel										UnitComboLabel	= new cJLabel("Unit", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mUnitComboPanel								= new JPanel();
		AssembleLabeledComponentPanel(mUnitComboPanel, UnitComboLabel, mUnitCombo);

		// Needs at least one unit in the combo, since the selected item is read straight away.
		mSelectedDiscoveryObject					= ((cUnitComboItem)mUnitCombo.getSelectedItem()).UnitDiscObj;

		BranchChoices								= GetBranchComboItems();
		mBranchCombo								= new cJComboBox(this, BranchChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + FormatObjectName("Branch ComboBox"), mFontManager, mTraceManager);
		mBranchCombo.SetRigidSize(200, 35);

		cJLabel										BranchComboLabel	= new cJLabel("Branch", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mBranchComboPanel							= new JPanel();
		AssembleLabeledComponentPanel(mBranchComboPanel, BranchComboLabel, mBranchCombo);

		DeviceChoices								= GetDeviceByBranchComboItems();
		mDeviceByBranchCombo						= new cJComboBox(this, DeviceChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + FormatObjectName("Device ComboBox"), mFontManager, mTraceManager);
		mDeviceByBranchCombo.SetRigidSize(200, 35);

		cJLabel										DeviceByBranchComboLabel	= new cJLabel("Device", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mDeviceByBranchComboPanel					= new JPanel();
		AssembleLabeledComponentPanel(mDeviceByBranchComboPanel, DeviceByBranchComboLabel, mDeviceByBranchCombo);

		TypeChoices									= GetTypeComboItems();
		mTypeCombo									= new cJComboBox(this, TypeChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + FormatObjectName("Type ComboBox"), mFontManager, mTraceManager);
		mTypeCombo.SetRigidSize(200, 35);

		cJLabel										TypeComboLabel	= new cJLabel("Type", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mTypeComboPanel								= new JPanel();
		AssembleLabeledComponentPanel(mTypeComboPanel, TypeComboLabel, mTypeCombo);

		// GetDeviceByTypeComboItems below reads this selection.
		mTypeCombo.setSelectedIndex(0);

		TypeDeviceChoices							= GetDeviceByTypeComboItems();
		mDeviceByTypeCombo							= new cJComboBox(this, TypeDeviceChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + FormatObjectName("TypeDevice ComboBox"), mFontManager, mTraceManager);
		mDeviceByTypeCombo.SetRigidSize(200, 35);

		cJLabel										TypeDeviceComboLabel	= new cJLabel("Device", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mDeviceByTypeComboPanel						= new JPanel();
		AssembleLabeledComponentPanel(mDeviceByTypeComboPanel, TypeDeviceComboLabel, mDeviceByTypeCombo);

		mUnitComboListener							= new cUnitComboListener();
		mBranchComboListener						= new cBranchComboListener();
		mDeviceBranchComboListener					= new cDeviceBranchComboListener();
		mTypeComboListener							= new cTypeComboListener();
		mDeviceTypeComboListener					= new cDeviceTypeComboListener();
		mControlNumberListener						= new cControlNumberListener();

		// The branch combo appears only for units where IsPL9Present is true.
		mBranchComboPanel.setVisible(mSelectedDiscoveryObject.IsPL9Present());

		AddSelectComboListeners();
	}

	/**
	 * Builds the control type combo; before any device is applied it holds a single NO_CONTROL
	 * entry.
	 */
	private void CreateComboSettingsPanels()
	{
		Object[]									ControlChoices;

		ControlChoices								= GetControlTypeComboItems();
		mControlTypeCombo							= new cJComboBox(this, ControlChoices, cIdentity.LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE_DC_WHITE, mAHNet, mScreenName + FormatObjectName("Control Type Combo"), mFontManager, mTraceManager);
		mControlTypeCombo.SetRigidSize(200, 35);

		cJLabel										ControlTypeLabel	= new cJLabel("Control Type", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

		mControlTypePanel							= new JPanel();
		AssembleLabeledComponentPanel(mControlTypePanel, ControlTypeLabel, mControlTypeCombo);

		// The initial items are raw enum values, unlike the cControlTypeComboItem wrappers
		// UpdateSettingsPanel adds later, so this cast works only here.
		mSelectedControlType						= (cRS485Defines.eSoftControlType)mControlTypeCombo.getSelectedItem();

		mControlTypeComboListener					= new cControlTypeComboListener();

		AddSettingsComboListeners();
	}

	/**
	 * Attaches the five select listeners; RemoveComboListeners detaches the same set and the two
	 * are used in pairs around programmatic edits.
	 */
	private void AddSelectComboListeners()
	{
		mUnitCombo.addItemListener(mUnitComboListener);
		mBranchCombo.addItemListener(mBranchComboListener);
		mDeviceByBranchCombo.addItemListener(mDeviceBranchComboListener);
		mTypeCombo.addItemListener(mTypeComboListener);
		mDeviceByTypeCombo.addItemListener(mDeviceTypeComboListener);
	}

	private void RemoveComboListeners()
	{
		mUnitCombo.removeItemListener(mUnitComboListener);
		mBranchCombo.removeItemListener(mBranchComboListener);
		mDeviceByBranchCombo.removeItemListener(mDeviceBranchComboListener);
		mTypeCombo.removeItemListener(mTypeComboListener);
		mDeviceByTypeCombo.removeItemListener(mDeviceTypeComboListener);
	}

	/**
	 * Paired with RemoveSettingsComboListeners around the refill in UpdateSettingsPanel.
	 */
	private void AddSettingsComboListeners()
	{
		mControlTypeCombo.addItemListener(mControlTypeComboListener);
	}

	private void RemoveSettingsComboListeners()
	{
		mControlTypeCombo.removeItemListener(mControlTypeComboListener);
	}

	/**
	 * Stacks the unit, branch and device panels with 20 pixel gaps.
	 */
	private void LayoutByUnitSelectionPanel()
	{
		mBranchSelectPanel.setLayout(new BoxLayout(mBranchSelectPanel, BoxLayout.Y_AXIS));

		mBranchSelectPanel.add(mUnitComboPanel);
		mBranchSelectPanel.add(Box.createVerticalStrut(20));
		mBranchSelectPanel.add(mBranchComboPanel);
		mBranchSelectPanel.add(Box.createVerticalStrut(20));
		mBranchSelectPanel.add(mDeviceByBranchComboPanel);
		mBranchSelectPanel.add(Box.createVerticalStrut(20));
	}

	private void LayoutByTypeSelectionPanel()
	{
		mTypeSelectPanel.setLayout(new BoxLayout(mTypeSelectPanel, BoxLayout.Y_AXIS));

		mTypeSelectPanel.add(mTypeComboPanel);
		mTypeSelectPanel.add(Box.createVerticalStrut(20));
		mTypeSelectPanel.add(mDeviceByTypeComboPanel);
		mTypeSelectPanel.add(Box.createVerticalStrut(20));
	}

	public cJButton GetReturnButton()
	{
		return(mReturnButton);
	}

	/**
	 * Creates the main, choice and button background panels sized for tab or standalone use, the
	 * device name/location/type labels and the name edit button; the title bar is only created
	 * standalone.
	 */
	private void	CreateBackgroundmImagePanelLayer()
	{
		Dimension									MainSize;
		Dimension									ChoicesSize;
		Dimension									SelectSize;

		if(mInTab)
		{
			MainSize								= TabbedMainDim;
			ChoicesSize								= TabbedChoicesDimension;
			SelectSize								= TabbedSelectPanelDim;
		}
		else
		{
			MainSize								= MainDim;
			ChoicesSize								= ChoicesDimension;
			SelectSize								= SelectPanelDim;

			mTitleBarPanel							= new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
			mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));
		}

		mMainButtonPanel							= new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mComponentPanelBorder, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, SelectSize);

		mMainPanel									= new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, MainSize);
		mChoiceOuterPanel							= new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ChoicesSize);
		mChoiceOuterPanel.setLayout(new BoxLayout(mChoiceOuterPanel, BoxLayout.Y_AXIS));

		mDeviceNameLabel							= new cJLabel("   ", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);
		mDeviceLocationLabel						= new cJLabel("   ", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);
		mDeviceTypeLabel							= new cJLabel("   ", cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);

		mDeviceNameLabel.setAlignmentX(0.5f);
		mDeviceLocationLabel.setAlignmentX(0.5f);
		mDeviceTypeLabel.setAlignmentX(0.5f);


		mNameEditButton								= new cJButton("Edit Name", mImageManager.mDL5000ButtonImages.mLargePressActivated, mFontManager);
		mNameEditButton.addActionListener(new cNameEditButtonListener());
	}

	/**
	 * Fills the standalone title bar: title, help button, Apply, Cancel and Return.
	 */
	private void	CreateTitlePanelComponents(cDL5000SystemManager	DL5000SystemManager)
	{
		mTitleLabel									= new cJLabel("PL-Anet Setup", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		mTitleLabel.setOpaque(false);

		mApplySettings								= new cJButton("Apply"
																,mImageManager.mDL5000ButtonImages.mTickedApply
																,mFontManager);
		mApplySettings.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent	e)
			{
				// Clicks are acted on only when the button is enabled.
				if(mApplySettings.isEnabled())
				{
					ApplyButtonPressed();
				}
			}
		});

		mCancelSettings								= new cJButton("Cancel"
																,mImageManager.mDL5000ButtonImages.mCrossedCancel
																,mFontManager);
		mCancelSettings.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent	e)
			{
				if(mCancelSettings.isEnabled())
				{
					CancelButtonPressed();
				}
			}
		});

		// Both start disabled until an edit makes the settings dirty.
		mApplySettings.setEnabled(false);
		mCancelSettings.setEnabled(false);

		mReturnButton								= new cJButton("Return"
																, mImageManager.mDL5000ButtonImages.mLargePressActivated
																, mFontManager);

		mTitleBarPanel.removeAll();
		mTitleBarPanel.add(mTitleLabel);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Assign PL remotes", DL5000SystemManager));
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mApplySettings);
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mCancelSettings);
		mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
		mTitleBarPanel.add(mReturnButton);
	}

	/**
	 * Places the title bar across both columns (standalone only), the device panel on the left and
	 * the settings choice panel on the right, both spanning rows 1 and 2.
	 */
	private void DoLayout()
	{
		GridBagConstraints GBConst													= new GridBagConstraints();

		if(!mInTab)
		{
			GBConst.gridx															= 0;
			GBConst.gridy															= 0;
			GBConst.gridwidth														= 2;
			GBConst.gridheight														= 1;
			GBConst.fill															= GridBagConstraints.NONE;
			GBConst.anchor															= GridBagConstraints.CENTER;
			GBConst.insets															= new Insets(4,0,5, 0);
			GBConst.weightx															= 0.0d;	
			GBConst.weighty															= 0.0d;
					
			add(mTitleBarPanel, GBConst);
		}
		
		GBConst.gridx																= 0;
		GBConst.gridy																= 1;
		GBConst.gridwidth															= 1;
		GBConst.gridheight															= 2;
		GBConst.fill																= GridBagConstraints.NONE;
		GBConst.anchor																= GridBagConstraints.LINE_START;
		GBConst.insets																= new Insets(0,0,0, 5);
		GBConst.weightx																= 0.0d;	
		GBConst.weighty																= 0.0d;

		add(mMainPanel, GBConst);

		GBConst.gridx																= 1;
		GBConst.gridy																= 1;
		GBConst.gridwidth															= 1;
		GBConst.gridheight															= 2;
		GBConst.fill																= GridBagConstraints.NONE;
		GBConst.anchor																= GridBagConstraints.LINE_END;
		GBConst.insets																= new Insets(0,0,0, 0);
		GBConst.weightx																= 0.0d;	
		GBConst.weighty																= 0.0d;
				
		add(mChoiceOuterPanel, GBConst);
		mChoiceOuterPanel.add(mRS485SettingsPanel);

		LayoutMainPanel();
	}

	/**
	 * Creates one intermediate per device type in enum order, so
	 * mIntermediates.get(type.ordinal()) in ApplyPressedSelect returns the intermediate for that
	 * type.
	 */
	private void CreateIntermediates()
	{
		String										OurName;

		mIntermediates									= new Vector<cRS485Intermediate>();

		for(cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values())
		{
			OurName									= "RS485Page " + mThisInstanceNumber + Type.toString() + " Int";

			// Each construction happens under the registry router's poll lock, released in finally
			// even if the constructor throws.
			mAHNet.GetRegistryRouter().MessagesPollLock();
			try
			{
				mIntermediates.add(new cRS485Intermediate(mAHNet
														, OurName
														, Type.BaseString
														, Type
														, Type.NumberOfSwitches
														, Type.NumberOfFaders
														, Type.NumberOfTriLEDS
														, Type.NumberOfRotaries
														, Type.NumberOfLCDLines
														, this
														, mTraceManager));
			}
			finally
			{
				mAHNet.GetRegistryRouter().MessagesPollUnLock();
			}
		}
	}

    /**
     * Sets the source and target labels and refills the source and target type combos for a switch
     * function group; panel visibility is decided afterwards by LayoutOptions. The conditions use
     * non-short-circuit | on booleans, which gives the same result as ||.
     */
    private void SetUpSwitchOpions(cSoftSwitchSetting.eSoftSwitchAssignType Function)
    {
        if ( (Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_DOWN) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_UP) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_MUTE_TOGGLE) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_PAFL_TOGGLE) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT)  )
        {
            // Input functions need only the label; the number field's strip type is set by
            // UpdateWithFunctionChange.
            mSourceNumberLabel.SetText("Input");
        }
        else if ( (Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_DOWN) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_UP) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_MUTE_TOGGLE) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_PAFL_TOGGLE) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_SELECT) )
        {
            mSourceNumberLabel.SetText("FX Return");
        }
        else if ((Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_DOWN) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_UP) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_MUTE_TOGGLE) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_PAFL_TOGGLE) )
         {
             mSourceNumberLabel.SetText("Mix");
             mSourceChannelTypeLabel.SetText("Mix Type");
             // Mix functions pick from the mix channel types.
             mSourceChannelTypeCombo.removeAllItems();

            for (Object Item : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.toArray() )
            {
                mSourceChannelTypeCombo.addItem(Item);
            }
            // Every mix function but the PAFL toggle also offers wedge and IEM types.
            if (Function != cSoftSwitchSetting.eSoftSwitchAssignType.MIX_PAFL_TOGGLE )
            {
                mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
                mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
            }
        }
        else if ( (Function == cSoftSwitchSetting.eSoftSwitchAssignType.TALKBACK) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_SELECT) )
        {
            mSourceNumberLabel.SetText("Mix");
            mSourceChannelTypeLabel.SetText("Mix Type");

            mSourceChannelTypeCombo.removeAllItems();

            // Talkback and mix select use the types that have a mix output number.
            for (Object Item : cMixConfigurationSettings.eChannelStripType.HAS_MIX_OUTPUT_NUMBER.toArray() )
            {
                mSourceChannelTypeCombo.addItem(Item);
            }
        }
        else if ( (Function == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_DOWN) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_UP) )
        {
            // Aux sends: the source may be an input, FX return or group, and the target list
            // starts with both aux and FX types; cSourceTypeListener narrows it for group sources.
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);

            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Aux/FX Type");

            mTargetTypeCombo.removeAllItems();

            for (Object Item : AuxChoices )
            {
                mTargetTypeCombo.addItem(Item);
            }
            for (Object Item : FXChoices )
            {
                mTargetTypeCombo.addItem(Item);
            }
        }
        else if ( (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_DOWN) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_UP) )
        {
            // Matrix sends go from groups, auxes or mains to mono or stereo matrices.
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL);

            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Matrix Type");

            mTargetTypeCombo.removeAllItems();
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL);
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL);
        }
        else if ( (Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_DOWN) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_UP) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_MUTE_TOGGLE) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_PAFL_TOGGLE) )
        {
            mSourceNumberLabel.SetText("DCA");
        }
        else if ( (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_ASSIGN_SELECT) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT) )
        {
            // Assign and combo PAFL selects may name an input, FX return, any mix type or a DCA.
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Channel Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);

            for (cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES)
            {
                mSourceChannelTypeCombo.addItem(StripType);
            }
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
        }

    }

    /**
     * Fader counterpart of SetUpSwitchOpions; every mix level fader offers wedge and IEM types.
     */
    private void SetUpFaderOpions(cSoftFaderSetting.eSoftFaderAssignType Function)
    {
        if (Function == cSoftFaderSetting.eSoftFaderAssignType.IP_LEVEL)
        {
            mSourceNumberLabel.SetText("Input");
        }
        else if (Function == cSoftFaderSetting.eSoftFaderAssignType.FX_RETURN_LEVEL)
        {
            mSourceNumberLabel.SetText("FX Return");
        }
        else if (Function == cSoftFaderSetting.eSoftFaderAssignType.MIX_LEVEL)
        {
            mSourceNumberLabel.SetText("Mix");
            mSourceChannelTypeLabel.SetText("Mix Type");

            mSourceChannelTypeCombo.removeAllItems();

            for (Object Item : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.toArray() )
            {
                mSourceChannelTypeCombo.addItem(Item);
            }

            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
        }
        else if (Function == cSoftFaderSetting.eSoftFaderAssignType.AUX_SEND_LEVEL)
        {
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);

            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Aux/FX Type");

            mTargetTypeCombo.removeAllItems();

            for (Object Item : AuxChoices )
            {
                mTargetTypeCombo.addItem(Item);
            }
            for (Object Item : FXChoices )
            {
                mTargetTypeCombo.addItem(Item);
            }
       }
        else if (Function == cSoftFaderSetting.eSoftFaderAssignType.MATRIX_SEND_LEVEL)
        {
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL);

            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Matrix Type");

            mTargetTypeCombo.removeAllItems();
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL);
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL);
        }
        else if (Function == cSoftFaderSetting.eSoftFaderAssignType.DCA_LEVEL)
        {
            mSourceNumberLabel.SetText("DCA");
        }
    }

    /**
     * Rotary counterpart of SetUpSwitchOpions, with the same source and target choices as faders.
     */
    private void SetUpRotaryOpions(cSoftRotarySetting.eSoftRotaryAssignType Function)
    {
        if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_IP_LEVEL)
        {
            mSourceNumberLabel.SetText("Input");
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_FX_RETURN_LEVEL)
        {
            mSourceNumberLabel.SetText("FX Return");
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_MIX_LEVEL)
        {
            mSourceNumberLabel.SetText("Mix Number");
            mSourceChannelTypeLabel.SetText("Mix Type");

            mSourceChannelTypeCombo.removeAllItems();

            for (Object Item : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.toArray() )
            {
                mSourceChannelTypeCombo.addItem(Item);
            }

            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_AUX_SEND_LEVEL)
        {
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);

            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Aux/FX Type");

            mTargetTypeCombo.removeAllItems();

            for (Object Item : AuxChoices )
            {
                mTargetTypeCombo.addItem(Item);
            }
            for (Object Item : FXChoices )
            {
                mTargetTypeCombo.addItem(Item);
            }
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_MATRIX_SEND_LEVEL)
        {
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL);

            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Matrix Type");

            mTargetTypeCombo.removeAllItems();
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL);
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL);
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_DCA_LEVEL)
        {
            mSourceNumberLabel.SetText("DCA");
        }
    }

    /**
     * LED counterpart of SetUpSwitchOpions. It also swaps the static LED colour list by device
     * type, so it needs a selected device record.
     */
    private void SetUpLEDOptions(cSoftTriLEDSetting.eSoftTriLEDAssignType Function) {
        if ((Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_MUTE_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_ON_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_PAFL_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY)) {
            mSourceNumberLabel.SetText("Input");
        } else if ((Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_MUTE_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_ON_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_PAFL_DISPLAY)) {
            mSourceNumberLabel.SetText("FX Return");
        } else if ((Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_MUTE_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ON_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_PAFL_DISPLAY)) {
            mSourceNumberLabel.SetText("Mix Number");
            mSourceChannelTypeLabel.SetText("Mix Type");
            mSourceChannelTypeCombo.removeAllItems();
            for (cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES) {
                mSourceChannelTypeCombo.addItem(StripType);
            }
            // As with switches, the PAFL display variant leaves out wedge and IEM types.
            if (Function != cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_PAFL_DISPLAY) {
                mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
                mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
            }
        } else if ((Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.TALKBACK_ASSIGNED_DISPLAY) || (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_CHANNEL_SELECT_DISPLAY)) {
            mSourceNumberLabel.SetText("Mix");
            mSourceChannelTypeLabel.SetText("Mix Type");
            mSourceChannelTypeCombo.removeAllItems();
            for (Object Item : cMixConfigurationSettings.eChannelStripType.HAS_MIX_OUTPUT_NUMBER.toArray()) {
                mSourceChannelTypeCombo.addItem(Item);
            }

        } else if (Function == cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ASSIGN_DISPLAY) {
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Channel Type");
            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
            for (cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES) {
                mSourceChannelTypeCombo.addItem(StripType);
            }
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
        } else if (cSoftTriLEDSetting.DCALEDTypes.contains(Function)) {
            mSourceNumberLabel.SetText("DCA");
        }
        // RS485_DEVICE_PL8 devices get the mono LED option list; every other type gets the
        // tri-colour list.
        if (mSelectedDeviceRecord.mDeviceType == cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL8) {
            mStaticLEDCombo.removeAllItems();
            for (cStaticTriLEDData.eLEDColour Item : cStaticTriLEDData.MonoLEDOptionList) {
                mStaticLEDCombo.addItem(Item);
            }
        } else {
            mStaticLEDCombo.removeAllItems();
            for (cStaticTriLEDData.eLEDColour Item : cStaticTriLEDData.TriLEDOptionList) {
                mStaticLEDCombo.addItem(Item);
            }
        }
    }

    /**
     * Hides the control type and number panels, the four function panels, auto-LED and every
     * option component, leaving the settings area blank.
     */
    private void HideAll() {
        mControlTypePanel.setVisible(false);
        mControlNumberPanel.setVisible(false);
        mSwitchFunctionPanel.setVisible(false);
        mFaderFunctionPanel.setVisible(false);
        mRotaryFunctionPanel.setVisible(false);
        mLEDFunctionPanel.setVisible(false);
        mAutoLEDPanel.setVisible(false);
        ShowHideCompnent(mSourceNumWithCrossPanel, false);
        ShowHideCompnent(mSourceChannelPanel, false);
        ShowHideCompnent(mTargetNumWithCrossPanel, false);
        ShowHideCompnent(mTargetTypePanel, false);
        ShowHideCompnent(mStaticLEDPanel, false);
        ShowHideCompnent(mMinGainPanel, false);
        ShowHideCompnent(mMaxGainPanel, false);
        ShowHideCompnent(mPickupPanel, false);
        ShowHideCompnent(mMIDITextPanel, false);
        ShowHideCompnent(mMinValPanel, false);
        ShowHideCompnent(mMaxValPanel, false);
        ShowHideCompnent(mPresetNumberPanel, false);
        ShowHideCompnent(mComboSceneNumberPanel, false);
        ShowHideCompnent(mFXUnitPanel, false);
        ShowHideCompnent(mFXStereoSidePanel, false);
        ShowHideCompnent(mPresetNameLabel, false);
        ShowHideCompnent(mComboSceneNameLabel, false);
        ShowHideCompnent(mComboPAFLTypePanel, false);
        ShowHideCompnent(mComboPAFLSceneTypePanel, false);
        ShowHideCompnent(mReversePanel, false);
    }

    private void ShowHideCompnent(Component Comp, boolean Show) {
        Comp.setVisible(Show);
    }

    /**
     * Shows the control type and number panels and sets option visibility from the per-function
     * table. The MIDI level flag drives min, max and reverse together, the FX flag drives unit and
     * side, and the plain PAFL type panel is hidden when the scene variant is shown: with both
     * PAFL flags set, only the scene type, scene number and scene name appear.
     */
    private void LayoutOptions(cRS485PageOptionPanels.cVisibleOptionData VisibleData) {
        mControlTypePanel.setVisible(true);
        mControlNumberPanel.setVisible(true);
        ShowHideCompnent(mSourceNumWithCrossPanel, VisibleData.mSourceChannelNum);
        ShowHideCompnent(mSourceChannelPanel, VisibleData.mSourceChannelType);
        ShowHideCompnent(mTargetNumWithCrossPanel, VisibleData.mTargetNum);
        ShowHideCompnent(mTargetTypePanel, VisibleData.mTargetType);
        ShowHideCompnent(mStaticLEDPanel, VisibleData.mColour);
        ShowHideCompnent(mMinGainPanel, VisibleData.mMinGain);
        ShowHideCompnent(mMaxGainPanel, VisibleData.mMaxGain);
        ShowHideCompnent(mPickupPanel, VisibleData.mPickup);
        ShowHideCompnent(mMIDITextPanel, VisibleData.mMidi);
        ShowHideCompnent(mMinValPanel, VisibleData.mMidiLevelControls);
        ShowHideCompnent(mMaxValPanel, VisibleData.mMidiLevelControls);
        ShowHideCompnent(mReversePanel, VisibleData.mMidiLevelControls);
        ShowHideCompnent(mPresetNumberPanel, VisibleData.mPresetNumber);
        ShowHideCompnent(mFXUnitPanel, VisibleData.mFXOptions);
        ShowHideCompnent(mFXStereoSidePanel, VisibleData.mFXOptions);
        ShowHideCompnent(mPresetNameLabel, VisibleData.mPresetNumber);
        ShowHideCompnent(mComboPAFLTypePanel, ((VisibleData.mComboPAFLType) && (!VisibleData.mComboPAFLScene)));
        ShowHideCompnent(mComboPAFLSceneTypePanel, VisibleData.mComboPAFLScene);
        ShowHideCompnent(mComboSceneNumberPanel, VisibleData.mComboPAFLScene);
        ShowHideCompnent(mComboSceneNameLabel, VisibleData.mComboPAFLScene);
    }

    /**
     * The combos and labels are set up first, then visibility is applied from the switch table.
     */
    private void LayoutSwitchOptions(cSoftSwitchSetting.eSoftSwitchAssignType Function) {
        SetUpSwitchOpions(Function);
        cRS485PageOptionPanels.cVisibleOptionData VisibleData = cRS485PageOptionPanels.GetInst().GetSwitchOptionData(Function);
        LayoutOptions(VisibleData);
    }

    private void LayoutFaderOptions(cSoftFaderSetting.eSoftFaderAssignType Function) {
        SetUpFaderOpions(Function);
        cRS485PageOptionPanels.cVisibleOptionData VisibleData = cRS485PageOptionPanels.GetInst().GetFaderOptionData(Function);
        LayoutOptions(VisibleData);
    }

    private void LayoutRotaryOptions(cSoftRotarySetting.eSoftRotaryAssignType Function) {
        SetUpRotaryOpions(Function);
        cRS485PageOptionPanels.cVisibleOptionData VisibleData = cRS485PageOptionPanels.GetInst().GetRotaryOptionData(Function);
        LayoutOptions(VisibleData);
    }

    private void LayoutLEDOptions(cSoftTriLEDSetting.eSoftTriLEDAssignType Function) {
        SetUpLEDOptions(Function);
        cRS485PageOptionPanels.cVisibleOptionData VisibleData = cRS485PageOptionPanels.GetInst().GetLEDOptionData(Function);
        LayoutOptions(VisibleData);
    }

    /**
     * Stacks glue, the no-device message and every image panel (visibility picks one), more glue,
     * then the button panel: three buttons down the left, each over a rigid area of its size, and
     * the name/location/type labels spanning all three rows on the right.
     */
    private void LayoutMainPanel() {
        mMainPanel.setLayout(new BoxLayout(mMainPanel, BoxLayout.Y_AXIS));
        JPanel LabelPanel = new JPanel();
        LabelPanel.setOpaque(false);
        LabelPanel.setLayout(new GridLayout(3, 1));
        LabelPanel.add(mDeviceNameLabel);
        LabelPanel.add(mDeviceLocationLabel);
        LabelPanel.add(mDeviceTypeLabel);
        mMainPanel.add(Box.createVerticalGlue());
        mMainPanel.add(mNoDevicePanel);
        for (int i = 0; i < mImagePanel.length; i++) {
            mMainPanel.add(mImagePanel[i]);
        }
        mMainButtonPanel.setLayout(new GridBagLayout());
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        mMainButtonPanel.add(mDeviceSelectLaunchButton, GBConst);
        mMainButtonPanel.add(Box.createRigidArea(mDeviceSelectLaunchButton.getSize()), GBConst);
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        mNameEditButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        mMainButtonPanel.add(mNameEditButton, GBConst);
        mMainButtonPanel.add(Box.createRigidArea(mNameEditButton.getSize()), GBConst);
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        mMainButtonPanel.add(mLibraryButton, GBConst);
        mMainButtonPanel.add(Box.createRigidArea(mLibraryButton.getSize()), GBConst);
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 3;
        GBConst.anchor = GridBagConstraints.LINE_END;
        GBConst.weightx = 1;
        mMainButtonPanel.add(LabelPanel, GBConst);
        mMainButtonPanel.add(Box.createHorizontalGlue(), GBConst);
        mMainPanel.add(Box.createVerticalGlue());
        mMainPanel.add(mMainButtonPanel);
    }

    /**
     * One item per discovery object the browser reports, in the browser's order.
     */
    private Object[] GetUnitComboItems() {
        Vector<cUnitComboItem> Items = new Vector<cUnitComboItem>();
        for (cUnitDiscoveryObjectBase DiscObj : mLiveManager.GetRS485DeviceBrowser().GetDiscoveryObjects()
        ) {
            cUnitComboItem Item = new cUnitComboItem(DiscObj);
            Items.add(Item);
        }
        return Items.toArray();
    }

    /**
     * Unbranched units get just "Root"; branched units get Root followed by A to G, eight entries
     * whose index is the branch number.
     */
    private Object[] GetBranchComboItems() {
        boolean Branched = mSelectedDiscoveryObject.IsPL9Present();
        if (!Branched) {
            cBranchComboItem[] Items = new cBranchComboItem[1];
            Items[0] = new cBranchComboItem();
            Items[0].Name = "Root";
            return Items;
        }

        // Root followed by one entry per branch
        cBranchComboItem[] Items = new cBranchComboItem[8];
        Items[0] = new cBranchComboItem();
        Items[0].Name = "Root";
        for (int i = 0; i < BRANCHNAMES.length; i++) {
            Items[i + 1] = new cBranchComboItem();
            Items[i + 1].Name = BRANCHNAMES[i];
        }
        return Items;
    }

    /**
     * Lists the devices on the selected branch of the selected unit; with no devices, a single
     * "None" entry with a null record.
     */
    private Object[] GetDeviceByBranchComboItems() {
        cRS485DeviceBrowser.cRS485Tree UnitTree = mLiveManager.GetRS485DeviceBrowser().GetTreeForDiscoveryObject(mSelectedDiscoveryObject);
        cRS485DeviceBrowser.cRS485Record[] DeviceRecords = UnitTree.GetBranchList(mSelectedBranch);
        int Total = 0;
        for (cRS485DeviceBrowser.cRS485Record Rec : DeviceRecords) {
            if (Rec == null) // the list of records ends at the first null entry
                break;
            ++Total;
        }
        // For example branch records {r0, r1, null, ...} give Total 2 and two items.
        if (Total == 0) {
            cDeviceComboItem[] Items = new cDeviceComboItem[1];
            Items[0] = new cDeviceComboItem();
            Items[0].Name = "None";
            Items[0].Record = null;
            return Items;
        } else {
            cDeviceComboItem[] Items = new cDeviceComboItem[Total];
            for (int i = 0; i < Items.length; i++) {
                Items[i] = new cDeviceComboItem();
                Items[i].Name = DeviceRecords[i].mName;
                Items[i].Record = DeviceRecords[i];
            }
            return Items;
        }
    }

    /**
     * Two passes over the device types: count those with at least one device, then fill in enum
     * order. With none, a "No device" entry of type RS485_DEVICE_UNDEFINED is returned.
     */
    private Object[] GetTypeComboItems() {
        int Total = 0;
        for (cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values()) {
            if (mLiveManager.GetRS485DeviceBrowser().GetDeviceListForType(Type).size() > 0)
                ++Total;
        }
        if (Total > 0) {
            cRS485TypeComboItem[] Items = new cRS485TypeComboItem[Total];
            int Count = 0;
            for (cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values()) {
                if (mLiveManager.GetRS485DeviceBrowser().GetDeviceListForType(Type).size() > 0) {
                    cRS485TypeComboItem NewItem = new cRS485TypeComboItem();
                    NewItem.Name = Type.TypeTitle;
                    NewItem.Type = Type;
                    Items[Count] = NewItem;
                    ++Count;
                }
            }
            return Items;
        }

        cRS485TypeComboItem[] Items = new cRS485TypeComboItem[1];
        Items[0] = new cRS485TypeComboItem();
        Items[0].Name = "No device";
        Items[0].Type = cRS485Defines.eRS485DeviceType.RS485_DEVICE_UNDEFINED;
        return Items;
    }

    /**
     * Lists the devices of the type selected in mTypeCombo, so that combo must have a selection;
     * with none, a single "No Devices" entry with a null record.
     */
    private Object[] GetDeviceByTypeComboItems() {
        Vector<cRS485DeviceBrowser.cRS485Record> DeviceRecords = mLiveManager.GetRS485DeviceBrowser().GetDeviceListForType(((cRS485TypeComboItem) mTypeCombo.getSelectedItem()).Type);
        if (DeviceRecords.size() == 0) {
            cDeviceComboItem[] Items = new cDeviceComboItem[1];
            Items[0] = new cDeviceComboItem();
            Items[0].Name = "No Devices";
            Items[0].Record = null;
            return Items;

        } else {
            cDeviceComboItem[] Items = new cDeviceComboItem[DeviceRecords.size()];
            int index = 0;
            for (cRS485DeviceBrowser.cRS485Record Record : DeviceRecords) {
                Items[index] = new cDeviceComboItem();
                Items[index].Name = Record.mName;
                Items[index].Record = Record;
                ++index;
            }
            return Items;
        }
    }

    /**
     * Builds the control type list for the current device in the fixed order switch, fader,
     * tri-LED, rotary, LCD, skipping types the device has none of; a device with switches and LEDs
     * only gives {SOFT_SWITCH, SOFT_TRILED}. The array length comes from GetNumberOfControlTypes.
     */
    private cRS485Defines.eSoftControlType[] GetControlTypeComboItems()
    {
        // No RS485 unit
        if ( mCurrentRS485 == null )
        {
            cRS485Defines.eSoftControlType[] Items = new cRS485Defines.eSoftControlType[1];
            Items[ 0 ] = cRS485Defines.eSoftControlType.NO_CONTROL;
            return Items;
        }
        
        // Device has no control types
        if ( mCurrentRS485.GetNumberOfControlTypes() == 0 )
            return null;
            
        cRS485Defines.eSoftControlType[] Items = new cRS485Defines.eSoftControlType[ mCurrentRS485.GetNumberOfControlTypes() ];
        cRS485Defines.eRS485DeviceType Type = mCurrentRS485.GetType();
        int index = 0;
        
        if ( Type.NumberOfSwitches > 0 )
            Items[ index++ ] = cRS485Defines.eSoftControlType.SOFT_SWITCH;
        if ( Type.NumberOfFaders > 0 )
            Items[ index++ ] = cRS485Defines.eSoftControlType.SOFT_FADER;
        if ( Type.NumberOfTriLEDS > 0 )
            Items[ index++ ] = cRS485Defines.eSoftControlType.SOFT_TRILED;
        if ( Type.NumberOfRotaries > 0 )
            Items[ index++ ] = cRS485Defines.eSoftControlType.SOFT_ROTARY;
        if ( Type.NumberOfLCDLines > 0 )
            Items[ index++ ] = cRS485Defines.eSoftControlType.SOFT_LCD_TEXT;

        return Items;
    }

    /**
     * The cross shows when the source channel does not exist.
     */
    private void SourceChannelExists( boolean Exists )
    {
        mOutOfRangeCrossSource.setVisible( !Exists );
    }

    private void TargetChannelExists( boolean Exists )
    {
        mOutOfRangeCrossTarget.setVisible( !Exists );
    }

    /**
     * Dirty only when a stored setting exists and differs from what the builder makes from the
     * current widgets; builder exceptions reach the caller.
     */
    private boolean IsSwitchStateDirty( cSoftSwitchSetting.eSoftSwitchAssignType ShowType) 
        throws cMIDIException, cSoftControlException
    {
        boolean Dirty = false;
        cSoftSwitchSetting SwitchSetting = mCurrentRS485.GetSoftSwitchSetting( mSelectedControlNumber );
        cSoftSwitchSetting ShownSetting = mControlBuilder.CreateSoftSwitch( ShowType );
        if ( (SwitchSetting != null) && 
             (SwitchSetting.compareTo( ShownSetting ) != 0) )
        {
            Dirty = true;
        }
        
        return Dirty;    
    }

    /**
     * Same comparison for tri-LED settings.
     */
    private boolean IsTriLEDStateDirty( cSoftTriLEDSetting.eSoftTriLEDAssignType ShownType )
    {
        boolean Dirty = false;
        cSoftTriLEDSetting TriLEDSetting = mCurrentRS485.GetSoftTriLEDSetting( mSelectedControlNumber );
        cSoftTriLEDSetting ShownSetting = mControlBuilder.CreateSoftTriLED( ShownType );
        if ( (TriLEDSetting != null) && 
             (TriLEDSetting.compareTo( ShownSetting ) != 0) )
        {
            Dirty = true;
        }
        
        return Dirty;
    }

    /**
     * Enables the popup's Apply when the device combo of the active mode has a real record.
     */
    private void UpdateDirtyDeviceSelect()
    {
        cDeviceComboItem Item;
        if ( mSelectState == eSelectState.SELECT_STATE_BRANCH )
            Item = (cDeviceComboItem)mDeviceByBranchCombo.getSelectedItem();
        else
            Item = (cDeviceComboItem)mDeviceByTypeCombo.getSelectedItem();
        
        if ( Item.Record == null )
            mApplySelect.setEnabled( false );
        else
            mApplySelect.setEnabled( true );
    }

    /**
     * Recomputes Apply and Cancel for the selected control. Cancel follows the dirty state; Apply
     * also needs ValidateSettings. With a visible auto-LED switch turned on, the LED that
     * AutoLinkLED would write is compared as well. Any exception, such as a bad MIDI string,
     * counts as dirty with Apply disabled, so the user can still cancel.
     */
    private void UpdateDirtySettingsEdit() 
    {
        boolean Dirty = false;
        boolean EnableApply = true;
        
        try
        {
            if ( mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_SWITCH )
            {
                Dirty = IsSwitchStateDirty( mSelectedSoftSwitchAssignmentType );
                if ( mAutoLEDPanel.isVisible() && 
                     mAutoLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON )
                {
                    // The LED type linked to this switch function and source type; null means the
                    // default LED setting would be written.
                    cSoftTriLEDSetting.eSoftTriLEDAssignType AutoLEDType = cRS485Defines.GetLEDForSwitchType( mSelectedSoftSwitchAssignmentType, GetSourceChannelType() );
                    if ( AutoLEDType != null )
                        Dirty |= IsTriLEDStateDirty( AutoLEDType );
                    else
                    {
                        cSoftTriLEDSetting TriLEDSetting = mCurrentRS485.GetSoftTriLEDSetting( mSelectedControlNumber );
                        Dirty |= (TriLEDSetting.compareTo( cRS485Defines.mDefaultLEDSetting ) != 0);
                    }
                }
            }
            else if ( mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_FADER )
            {
                cSoftFaderSetting FaderSetting = mCurrentRS485.GetSoftFaderSetting( mSelectedControlNumber );
                cSoftFaderSetting ShownSetting = mControlBuilder.CreateSoftFader( mSelectedSoftFaderAssignmentType );
                if ( (FaderSetting != null ) && 
                     (FaderSetting.compareTo( ShownSetting ) != 0) )
                {
                    Dirty = true;
                }            
            }
            else if ( mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_ROTARY )
            {
                cSoftRotarySetting RotarySetting = mCurrentRS485.GetSoftRotarySetting( mSelectedControlNumber );
                cSoftRotarySetting ShownSetting = mControlBuilder.CreateSoftRotary( mSelectedSoftRotaryAssignmentType );
                if ( (RotarySetting != null) && 
                     (RotarySetting.compareTo( ShownSetting ) != 0) )
                {
                    Dirty = true;
                }
            }    
            else if ( mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_TRILED )
            {
                Dirty = IsTriLEDStateDirty( mSelectedSoftTriLEDAssignmentType );
            }
            
            // Apply needs a real change and channels that exist.
            EnableApply = Dirty;
            EnableApply &= ValidateSettings();
        }
        catch( Exception e )
        {
            Dirty = true;
            EnableApply = false;
        }
            
        SetCancelEnabled( Dirty );
        SetApplyEnabled( EnableApply );
    }

    /**
     * Checks the source and target channels exist and shows or hides the red crosses. Mix types
     * need an index below that type's mix count, so with four mixes index 4 fails; input channels
     * need a stage box for that input; other types pass. The target is checked only when the
     * target type panel is visible.
     */
    private boolean ValidateSettings()
    {
        boolean IsSourceValid = true;
        if ( mSourceChannelPanel.isVisible() || mSourceNumberPanel.isVisible() )
        {
            cMixConfigurationSettings.eChannelStripType Type = mSourceNumberTextField.GetChannelType();
            int Num = mSourceNumberTextField.GetChannelIndex();
            if ( cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.contains( Type ) )
            {
                if ( Num >= mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType( Type ) )
                    IsSourceValid = false;
            }
            else if ( Type == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL )
            {
                if ( mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( Num ) == null )
                    IsSourceValid = false;
            }
        }
        SourceChannelExists( IsSourceValid );

        boolean IsTargetValid = true;
        if ( mTargetTypePanel.isVisible() )
        {
            cMixConfigurationSettings.eChannelStripType Type = mTargetNumberTextField.GetChannelType();
            int Num = mTargetNumberTextField.GetChannelIndex();
            if ( cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.contains( Type ) )
            {
                if ( Num >= mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType( Type ) )
                    IsTargetValid = false;
            }
            else if ( Type == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL )
            {
                if ( mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( Num ) == null )
                    IsTargetValid = false;
            }
        }
        TargetChannelExists( IsTargetValid );

        return IsSourceValid && IsTargetValid;
    }

    /**
     * In a tab the parent owns the button. A disabled Apply also closes any open save-changes
     * question, since nothing is left to save.
     */
    private void SetApplyEnabled( boolean Enable )
    {
        if ( mInTab )
            mParent.SetApplyButtonEnabled( Enable );
        else
            mApplySettings.setEnabled( Enable );

        if ( mCanCloseMessagePanel.isVisible() && !Enable )
            CloseCurrentPopupMessage( mCanCloseMessagePanel );
    }

    private void SetCancelEnabled( boolean Enable )
    {
        if ( mInTab )
            mParent.SetCancelButtonEnabled( Enable );
        else
            mCancelSettings.setEnabled( Enable );
    }

    /**
     * Without PL_ANET_SETUP permission both buttons stay disabled whatever is asked.
     */
    private void SetApplyCancelEnabled( boolean Enable )
    {
        boolean HasPLAnetPermission = GetUserPermission( cUserProfile.eUserPermission.PL_ANET_SETUP );
        
        if ( HasPLAnetPermission )
        {        
            SetApplyEnabled( Enable );
            SetCancelEnabled( Enable );
        }
        else
        {
            SetApplyEnabled( false );
            SetCancelEnabled( false );
        }
    }

    /**
     * Reads the enabled state from the parent or the title bar; the control selection listeners
     * use it as the unsaved-edits test.
     */
    private boolean GetApplyEnabled()
    {
        if ( mInTab )
            return mParent.GetApplyButtonEnabled();

        return mApplySettings.isEnabled();
    }

    /**
     * Rebuilds every select combo in dependency order (unit, branch, branch devices, type, type
     * devices) with mIgnoringEvents raised. The unit selection falls to the first entry and the
     * branch and type selections to index 0.
     */
    private void RefreshAllComboItems()
    {
        mIgnoringEvents = true;
        try
        {
            // Unit combo
            {
                // Add the unit names to the combo
                mUnitCombo.removeAllItems();
                for ( Object NewItem : GetUnitComboItems() )
                    mUnitCombo.addItem( NewItem );
                
                // Update the selected discovery object based on this
                mSelectedDiscoveryObject = ((cUnitComboItem)mUnitCombo.getSelectedItem()).UnitDiscObj;
            }
            
            
            // Branch combo
            {
                // Add branch to the combo
                mBranchCombo.removeAllItems();
                for ( Object NewItem : GetBranchComboItems() )
                    mBranchCombo.addItem( NewItem );
                
                // Default branch 0
                mSelectedBranch = 0;
                mBranchCombo.setSelectedIndex( mSelectedBranch );
            }
            
            // Branch devices
            {
                // Add branch device combo
                mDeviceByBranchCombo.removeAllItems();
                for ( Object NewItem : GetDeviceByBranchComboItems() )
                    mDeviceByBranchCombo.addItem( NewItem );
            }
            
            
            // Type combo
            {
                // Setup the type combo
                mTypeCombo.removeAllItems();
                for ( Object NewItem : GetTypeComboItems() )
                    mTypeCombo.addItem( NewItem );
                
                // Default to the first type
                mTypeCombo.setSelectedIndex( 0 );
            }
            
            // Type devices
            {
                // Add type device combo
                mDeviceByTypeCombo.removeAllItems();
                Object[] Items = GetDeviceByTypeComboItems();            
                for ( Object NewItem : Items )
                    mDeviceByTypeCombo.addItem( NewItem );
                
                // Default to the first device
                mDeviceByTypeCombo.setSelectedIndex( 0 );
            }
            
            // Set the branch combo panel visible only when a PL9 is present
            mBranchComboPanel.setVisible( mSelectedDiscoveryObject.IsPL9Present() );
        }
        finally
        {
            mIgnoringEvents = false;
        }
    }

    /**
     * Enabled only with PL_ANET_SETUP permission and a device applied.
     */
    private void UpdateNameAndLibraryButtons()
    {
        boolean Enable = GetUserPermission( cUserProfile.eUserPermission.PL_ANET_SETUP ) && mDeviceSelected;
        mNameEditButton.setEnabled( Enable );
        mLibraryButton.setEnabled( Enable );
    }

    /**
     * Adapts the switch and LED function lists to the device's unit: mix racks lose the surface
     * select functions, and surfaces get them back if IP_SELECT is missing, so repeated surface
     * selections do not add duplicates. Units that are neither keep the lists as they are.
     */
    private void UpdateFunctionEnables( cUnitDiscoveryObjectBase Unit )
    {
        if ( Unit.GetDRBoxType().IsMixRack() )
        {
            mSwitchFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT );
            mSwitchFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.MIX_SELECT );
            mSwitchFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_SELECT );
            mSwitchFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.MIX_ASSIGN_SELECT );
            mSwitchFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT );
            mSwitchFunctionCombo.removeItem( cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT );
            
            mLEDFunctionCombo.removeItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY );
            mLEDFunctionCombo.removeItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_CHANNEL_SELECT_DISPLAY );
            mLEDFunctionCombo.removeItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_CHANNEL_SELECT_DISPLAY );
            mLEDFunctionCombo.removeItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ASSIGN_DISPLAY );
            
        }

        // An index of -1 means IP_SELECT is absent from the switch function list, so the removed
        // group is added back.
        if ( Unit.GetDRBoxType().IsSurface() && 
             ((cDefaultComboBoxModelMultiPoleSwitchDrv)mSwitchFunctionCombo.getModel()).getIndexOf( cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT ) == -1 )
        {
            mSwitchFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT );
            mSwitchFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.MIX_SELECT );
            mSwitchFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_SELECT );
            mSwitchFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.MIX_ASSIGN_SELECT );
            mSwitchFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT );
            mSwitchFunctionCombo.addItem( cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT );
            
            mLEDFunctionCombo.addItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.IP_CHANNEL_SELECT_DISPLAY );
            mLEDFunctionCombo.addItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_CHANNEL_SELECT_DISPLAY );
            mLEDFunctionCombo.addItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.FX_RETURN_CHANNEL_SELECT_DISPLAY );
            mLEDFunctionCombo.addItem( cSoftTriLEDSetting.eSoftTriLEDAssignType.MIX_ASSIGN_DISPLAY );
        }
    }

    /**
     * Applies the device chosen in the popup. The popup's Apply is enabled only when a record is
     * selected, which this relies on. It points the intermediate for the device's type at the
     * device, targets the library at the same name, marks the window as awaiting connection so
     * SyncFinished rebuilds the settings, and shows the matching image panel.
     */
    private void ApplyPressedSelect()
    {
        mDeviceSelected = true;
            
        // Get the selected item
        if ( mSelectState == eSelectState.SELECT_STATE_BRANCH )
        {
            cDeviceComboItem Item = (cDeviceComboItem)mDeviceByBranchCombo.getSelectedItem();
            mSelectedDeviceRecord = Item.Record;                        
        }
        else if ( mSelectState == eSelectState.SELECT_STATE_TYPE )
        {
            cDeviceComboItem Item = (cDeviceComboItem)mDeviceByTypeCombo.getSelectedItem();
            mSelectedDeviceRecord = Item.Record;
        }
        
        // Control numbers are named per device type from here on.
        mPLControlNumPresentation.SetPLType( mSelectedDeviceRecord.mDeviceType );
        
        // This is the connected device
        mCurrentRS485 = mIntermediates.get( mSelectedDeviceRecord.mDeviceType.ordinal() );

        // Update the RS485 intermediate that facilitates sending and receive with the unit
        mCurrentRS485.ChangeDevice( mSelectedDeviceRecord.mUnitDiscoveryObject.GetHostName() + mSelectedDeviceRecord.mObjectName );

        // Update the library with the current device
        Vector<String> TargetName = new Vector<String>();
        TargetName.add( mSelectedDeviceRecord.mUnitDiscoveryObject.GetHostName() + mSelectedDeviceRecord.mObjectName );
        mLibraryPanel.SetLibraryType( mSelectedDeviceRecord.mDeviceType.TypeTitle );
        mLibraryPanel.SetMonoTargetNames( TargetName );                        
        
        Vector<cPatchFlags> Flags = new Vector<cPatchFlags>();        
        // The library handles the full set of patch flags for this device type.
        Flags.add( cRS485PatchFlags.GetFullInclusionFlagsForDevice( mSelectedDeviceRecord.mDeviceType ) );
        mLibraryPanel.SetPatchFlags( Flags );
        
        // Await the connection of the unit
        mAwaitingConnection = true;
            
        // Check for enabling IP/MIX/FX select
        UpdateFunctionEnables( mSelectedDeviceRecord.mUnitDiscoveryObject );

        // Rebuild the screen
        mNoDevicePanel.setVisible( false );
            
        for ( cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values() )
        {
            if ( mCurrentRS485.GetType() != Type )
                mImagePanel[ Type.ordinal() ].setVisible( false );
            else
                mImagePanel[ Type.ordinal() ].setVisible( true );
        }
            
        // Enable/disable the name and library buttons based on device availability
        UpdateNameAndLibraryButtons();
            
        // Update panel with name and location
        UpdateNameAndLocation();

        // Update the screen
        mMainPanel.validate();
    }

	/**
	 * Fills the name, location and type labels from the applied record. The branch part is empty
	 * for branch 0 on an unbranched unit, "Root, " for branch 0 on a branched one, and
	 * cRS485Defines.BRANCHSTRINGS otherwise; the number is shown 1-based, so number-in-type 2 on
	 * an unbranched unit gives "<type title> - 3".
	 */
	private void UpdateNameAndLocation() {
		if (mSelectedDeviceRecord == null) {
			return;
		}

		mDeviceNameLabel.SetText(mSelectedDeviceRecord.mName);

		final String BranchStr;
		if (mSelectedDeviceRecord.mBranch == 0) {
			if (!mSelectedDeviceRecord.mUnitDiscoveryObject.IsPL9Present()) {
				BranchStr = "";
			} else {
				BranchStr = "Root, ";
			}

		} else {
			BranchStr = cRS485Defines.BRANCHSTRINGS[mSelectedDeviceRecord.mBranch];
		}

		final String Location = mSelectedDeviceRecord.mUnitDiscoveryObject
				.GetUnitName();

		mDeviceLocationLabel.SetText(Location);

		mDeviceTypeLabel.SetText(mSelectedDeviceRecord.mDeviceType.TypeTitle
				+ " - " + BranchStr
				+ Integer.toString(mSelectedDeviceRecord.mNumberInType + 1));

		mDeviceLocationLabel.setVisible(true);
		mDeviceNameLabel.setVisible(true);
		mDeviceTypeLabel.setVisible(true);

	}

	/**
	 * Writes the LED belonging to this switch: the LED type linked to the switch function and
	 * source type, or the default LED setting when there is no link.
	 */
	private void AutoLinkLED(cSoftSwitchSetting.eSoftSwitchAssignType SwitchType, int SwitchNumber) {

		// The check only traces a message; the write below follows either way.
		if (!cRS485Defines.eRS485DeviceType.GetSwitchHasLED(mCurrentRS485.GetType(),
				SwitchNumber)) {
			mTraceManager.Trace("Cannot assign a led for this Switch "
					+ SwitchNumber);
		}

		final cSoftTriLEDSetting.eSoftTriLEDAssignType AutoLEDType = cRS485Defines.GetLEDForSwitchType(
				SwitchType, GetSourceChannelType());

		final cSoftTriLEDSetting SoftTriLEDSetting;
		if (AutoLEDType != null) {
			SoftTriLEDSetting = mControlBuilder
					.CreateSoftTriLED(AutoLEDType);
		} else {
			SoftTriLEDSetting = cRS485Defines.mDefaultLEDSetting;
		}
		
		mCurrentRS485.SetNewSoftTriLEDSetting(SoftTriLEDSetting, SwitchNumber);
	}

	/**
	 * Builds the setting for the selected control from the widgets and sends it to the
	 * intermediate, then reloads the widgets from the stored state. The control number is read
	 * once so the switch write and the auto-LED write use the same number. MIDI parse errors are
	 * shown to the user; soft control errors are only traced.
	 */
	private void ApplyNewSetting() {
		if (mCurrentRS485 == null) {
			return;
		}

		final int ControlNumber = mSelectedControlNumber;

		try {
			switch (mSelectedControlType) {
				case SOFT_SWITCH:
					final cSoftSwitchSetting SoftSwitchSetting = mControlBuilder
							.CreateSoftSwitch(mSelectedSoftSwitchAssignmentType);

					mCurrentRS485.SetNewSoftSwitchSetting(SoftSwitchSetting,
							ControlNumber);

					// Auto-link applies only when its panel is visible and switched on.
					if (mAutoLEDPanel.isVisible() && mAutoLEDSwitch
							.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON) {
						AutoLinkLED(mSelectedSoftSwitchAssignmentType,
								ControlNumber);
					}
					break;
				case SOFT_FADER:
					final cSoftFaderSetting SoftFaderSetting = mControlBuilder
							.CreateSoftFader(mSelectedSoftFaderAssignmentType);

					mCurrentRS485.SetNewSoftFaderSetting(SoftFaderSetting,
							ControlNumber);

					break;
				case SOFT_ROTARY:
					final cSoftRotarySetting SoftRotarySetting = mControlBuilder
							.CreateSoftRotary(mSelectedSoftRotaryAssignmentType);

					mCurrentRS485.SetNewSoftRotarySetting(SoftRotarySetting,
							ControlNumber);

					break;
				case SOFT_TRILED:
					final cSoftTriLEDSetting SoftTriLEDSetting = mControlBuilder
							.CreateSoftTriLED(mSelectedSoftTriLEDAssignmentType);

					mCurrentRS485.SetNewSoftTriLEDSetting(SoftTriLEDSetting,
							ControlNumber);

					break;
			}

			// Reloads what the intermediate now holds for the control.
			RefreshSettingsGUI();

		} catch (cMIDIException e) {

			ShowMIDIStringError(e);
		} catch (cSoftControlException e) {

			mTraceManager
					.Trace("Shouldn't be attempting to set a range of zero "
							+ "in RS485SetupWin");
		}

	}

	/**
	 * Maps the MIDI error type to a message; an error type not listed keeps the panel's previous
	 * text.
	 */
	private void ShowMIDIStringError(cMIDIException e) {
		switch (e.GetErrorType()) {
			case FORMAT_ERROR:
				mErrorMessagePanel.SetMessageString("Invalid MIDI String");
				break;
			case RANGE_ERROR:
				mErrorMessagePanel.SetMessageString(
						"Out-of-Range Value in String");
				break;
			case UNWANTED_VAR_ERROR:
				mErrorMessagePanel.SetMessageString(
						"String Contains Variable When None\r\nRequired");
				break;
			case EXCEED_MAX_MIDI_ERROR:
				mErrorMessagePanel.SetMessageString(
						"Exceeded Maximum MIDI numbers (15)");
				break;
		}

		DisplayThisMessage(mErrorMessagePanel);
	}

	/**
	 * Drops edits by reloading the stored setting; auto-link is turned off first so the reload is
	 * not locked by it.
	 */
	private void CancelSetting() {
		if (mCurrentRS485 == null) {
			return;
		}

		mAutoLEDSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

		RefreshSettingsGUI();
	}

	/**
	 * Refills the control type combo for the current device with its listener detached, so the
	 * refill does not start a control change, then explicitly selects the first type and lays it
	 * out.
	 */
	private void UpdateSettingsPanel() {
		RemoveSettingsComboListeners();

		mControlTypeCombo.removeAllItems();
		for (cRS485Defines.eSoftControlType Option : GetControlTypeComboItems()) {
			mControlTypeCombo.addItem(new cControlTypeComboItem(Option));
		}

		AddSettingsComboListeners();

		// Set after the listener is back, but HandleControlChange below is called directly rather
		// than left to the listener.
		mControlTypeCombo.setSelectedIndex(0);

		mSelectedControlType =
				((cControlTypeComboItem) mControlTypeCombo.getSelectedItem())
						.Type;

		HandleControlChange(mSelectedControlType);

		ResetImagePanel();
	}

	/**
	 * Highlights the selected control type on the device's image panel.
	 */
	private void ResetImagePanel() {
		if (mSelectedDeviceRecord != null) {
			mImagePanel[mSelectedDeviceRecord.mDeviceType.ordinal()]
					.SetControlType(mSelectedControlType);
		}
	}

	/**
	 * Auto-link is offered only for a switch that has its own LED on the current device.
	 */
	private void CheckEnableAutoLED() {
		if (mSelectedControlType != cRS485Defines.eSoftControlType.SOFT_SWITCH) {
			mAutoLEDPanel.setVisible(false);
			return;
		}

		if (cRS485Defines.eRS485DeviceType.GetSwitchHasLED(mCurrentRS485.GetType(),
				mSelectedControlNumber)) {
			mAutoLEDPanel.setVisible(true);
		} else {
			mAutoLEDPanel.setVisible(false);
		}
	}

	/**
	 * Copies the stored setting of the selected control into the widgets. For each control type it
	 * selects the stored function, runs the function layout (which also resets defaults), then
	 * overwrites the widgets with the stored data, so defaults never hide stored values. Control
	 * selection listeners are muted meanwhile. Afterwards it shows or hides auto-LED, reapplies
	 * permissions, and for a tri-LED on a switch with auto-link on, locks the LED choices.
	 */
	private void RefreshSettingsGUI() {
		cRS485Intermediate RS485Current = mCurrentRS485;
		if (RS485Current == null) {
			return;
		}

		mDisableControlSelectListeners = true;
		try {

			if (mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_SWITCH) {
				final cSoftSwitchSetting SwitchSetting = mCurrentRS485
						.GetSoftSwitchSetting(mSelectedControlNumber);

				mSelectedSoftSwitchAssignmentType =
						SwitchSetting.mSoftSwitchAssignmentType;

				mSwitchFunctionCombo.setSelectedItem(
						mSelectedSoftSwitchAssignmentType);

				// Called directly so the layout follows the stored function whether or not the
				// combo fired an event.
				mFunctionComboListener
						.UpdateWithFunctionChange(cRS485Defines.eSoftControlType.SOFT_SWITCH);

				// The stored control data type depends on the function, so each group casts to its
				// own data class.
				switch (mSelectedSoftSwitchAssignmentType) {

					case DCA_MUTE_TOGGLE:
					case IP_MUTE_TOGGLE:
					case MIX_MUTE_TOGGLE:
					case FX_RETURN_MUTE_TOGGLE:
					case DCA_PAFL_TOGGLE:
					case IP_PAFL_TOGGLE:
					case MIX_PAFL_TOGGLE:
					case FX_RETURN_PAFL_TOGGLE:
					case IP_SELECT:
					case MIX_SELECT:
					case FX_RETURN_SELECT:
					case TALKBACK:
					case MIX_ASSIGN_SELECT:
						UpdateControlsWithMute(
								(cMuteData) SwitchSetting.mSoftSwitchControlData);
						break;

					case DCA_LEVEL_DOWN:
					case DCA_LEVEL_UP:
					case IP_LEVEL_DOWN:
					case IP_LEVEL_UP:
					case MIX_LEVEL_DOWN:
					case MIX_LEVEL_UP:
					case FX_RETURN_LEVEL_DOWN:
					case FX_RETURN_LEVEL_UP:
						UpdateControlsWithLevelSingle(
								(cLevelData) SwitchSetting.mSoftSwitchControlData);
						break;

					case AUX_SEND_LEVEL_DOWN:
					case AUX_SEND_LEVEL_UP:
					case MATRIX_SEND_LEVEL_DOWN:
					case MATRIX_SEND_LEVEL_UP:
						UpdateControlsWithLevelDouble(
								(cLevelData) SwitchSetting.mSoftSwitchControlData);
						break;

					case CUSTOM_MIDI_STRING:
						// Custom MIDI switches store only the string.
						mMIDITextArea.SetText(
								((cMIDIControlDataSimple) SwitchSetting.mSoftSwitchControlData).mStringFormat);
						break;

					case PATCH_RECALL:
						// setValueByPost is used for the stored scene number rather than the
						// setValue calls used for other fields.
						mPresetNumberTextField.setValueByPost(
								((cPatchRecallData) SwitchSetting.mSoftSwitchControlData).mPatchNumber);
						break;

					case SOFT_SWITCH_UNUSED:
						break;

					case COMBO_PAFL_SURFACE_SELECT:
						UpdateControlsWithComboPAFLData(
								(cComboPAFLData) SwitchSetting.mSoftSwitchControlData);
						break;

					case COMBO_PAFL_SCENE_SURFACE_SELECT:
						UpdateControlsWithComboPAFLSceneData(
								(cComboPAFLSceneData) SwitchSetting.mSoftSwitchControlData);
						break;

					case TAP_TEMPO:
						UpdateControlsWithTempoData(
								(cTapTempoData) SwitchSetting.mSoftSwitchControlData);
						break;

					default:
						mTraceManager.Trace(
								"Switch Funciton not hanfled in Refresh Gui");
						break;
				}

			} else if (mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_FADER) {

				final cSoftFaderSetting FaderSetting = mCurrentRS485
						.GetSoftFaderSetting(mSelectedControlNumber);

				mSelectedSoftFaderAssignmentType =
						FaderSetting.mSoftFaderAssignmentType;

				mFaderFunctionCombo.setSelectedItem(
						mSelectedSoftFaderAssignmentType);

				mFunctionComboListener
						.UpdateWithFunctionChange(cRS485Defines.eSoftControlType.SOFT_FADER);

				switch (mSelectedSoftFaderAssignmentType) {

					case IP_LEVEL:
					case MIX_LEVEL:
					case DCA_LEVEL:
					case FX_RETURN_LEVEL:
						UpdateControlsWithLevelSingle(
								(cLevelData) FaderSetting.mSoftFaderControlData);
						break;

					case AUX_SEND_LEVEL:
					case MATRIX_SEND_LEVEL:
						UpdateControlsWithLevelDouble(
								(cLevelData) FaderSetting.mSoftFaderControlData);
						break;

					case CUSTOM_MIDI_STRING:
						mMIDITextArea.SetText(
								((cMIDIControlDataRanged) FaderSetting.mSoftFaderControlData).mStringFormat);
						mMinValTextField.setValue(
								((cMIDIControlDataRanged) FaderSetting.mSoftFaderControlData).mMinValue);
						mMaxValTextField.setValue(
								((cMIDIControlDataRanged) FaderSetting.mSoftFaderControlData).mMaxValue);
						// The reverse switch mirrors the stored flag.
						if (((cMIDIControlDataRanged) FaderSetting.mSoftFaderControlData).mReverse) {
							mReverseSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
						} else {
							mReverseSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
						}

						break;

					default:
						mTraceManager.Trace(
								"Fader Funciton not hanfled in Refresh Gui");
						break;
				}

			} else if (mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_ROTARY) {
				final cSoftRotarySetting RotarySetting = mCurrentRS485
						.GetSoftRotarySetting(mSelectedControlNumber);

				mSelectedSoftRotaryAssignmentType =
						RotarySetting.mSoftRotaryAssignmentType;

				mRotaryFunctionCombo.setSelectedItem(
						mSelectedSoftRotaryAssignmentType);

				mFunctionComboListener
						.UpdateWithFunctionChange(cRS485Defines.eSoftControlType.SOFT_ROTARY);

				switch (mSelectedSoftRotaryAssignmentType) {

					case SOFT_ROTARY_IP_LEVEL:
					case SOFT_ROTARY_DCA_LEVEL:
					case SOFT_ROTARY_MIX_LEVEL:
					case SOFT_ROTARY_FX_RETURN_LEVEL:
						UpdateControlsWithLevelSingle(
								(cLevelData) RotarySetting.mSoftRotaryControlData);
						break;

					case SOFT_ROTARY_AUX_SEND_LEVEL:
					case SOFT_ROTARY_MATRIX_SEND_LEVEL:
						UpdateControlsWithLevelDouble(
								(cLevelData) RotarySetting.mSoftRotaryControlData);
						break;

					case SOFT_ROTARY_CUSTOM_MIDI_STRING:
						mMIDITextArea.SetText(
								((cMIDIControlDataRanged) RotarySetting.mSoftRotaryControlData).mStringFormat);
						mMinValTextField.setValue(
								((cMIDIControlDataRanged) RotarySetting.mSoftRotaryControlData).mMinValue);
						mMaxValTextField.setValue(
								((cMIDIControlDataRanged) RotarySetting.mSoftRotaryControlData).mMaxValue);
						if (((cMIDIControlDataRanged) RotarySetting.mSoftRotaryControlData).mReverse) {
							mReverseSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
						} else {
							mReverseSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
						}

						break;

					default:
						break;
				}

			} else if (mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_TRILED) {
				final cSoftTriLEDSetting LEDSetting = mCurrentRS485
						.GetSoftTriLEDSetting(mSelectedControlNumber);

				mSelectedSoftTriLEDAssignmentType =
						LEDSetting.mSoftTriLEDAssignmentType;

				mLEDFunctionCombo.setSelectedItem(
						mSelectedSoftTriLEDAssignmentType);

				mFunctionComboListener
						.UpdateWithFunctionChange(cRS485Defines.eSoftControlType.SOFT_TRILED);

				switch (mSelectedSoftTriLEDAssignmentType) {
					case DCA_MUTE_DISPLAY:
					case IP_MUTE_DISPLAY:
					case MIX_MUTE_DISPLAY:
					case FX_RETURN_MUTE_DISPLAY:
					case DCA_ON_DISPLAY:
					case IP_ON_DISPLAY:
					case MIX_ON_DISPLAY:
					case FX_RETURN_ON_DISPLAY:
					case DCA_PAFL_DISPLAY:
					case IP_PAFL_DISPLAY:
					case MIX_PAFL_DISPLAY:
					case FX_RETURN_PAFL_DISPLAY:
					case IP_CHANNEL_SELECT_DISPLAY:
					case MIX_CHANNEL_SELECT_DISPLAY:
					case FX_RETURN_CHANNEL_SELECT_DISPLAY:
					case MIX_ASSIGN_DISPLAY:
					case TALKBACK_ASSIGNED_DISPLAY:
						UpdateControlsWithMute(
								(cMuteData) LEDSetting.mSoftTriLEDControlData);
						break;

					case STATIC_LED:

						cStaticTriLEDData.eLEDColour Colour =
								((cStaticTriLEDData) LEDSetting.mSoftTriLEDControlData)
										.mColour;

						// On a PL8 every lit colour is shown as LED_ON
						if (mSelectedDeviceRecord.mDeviceType == cRS485Defines.eRS485DeviceType.RS485_DEVICE_PL8
								&& Colour != cStaticTriLEDData.eLEDColour.LED_OFF) {
							Colour = cStaticTriLEDData.eLEDColour.LED_ON;
						}

						mStaticLEDCombo.setSelectedItem(Colour);
						break;

					case TEMPO_DISPLAY:
						UpdateControlsWithTempoData(
								(cTapTempoData) LEDSetting.mSoftTriLEDControlData);
						break;
				}
			}

		} finally {
			mDisableControlSelectListeners = false;
		}

		CheckEnableAutoLED();

		// Locks the LED function, source and colour editing on a tri-LED when auto-link is on for
		// a switch with an LED at this control number.
		boolean LockEditChoices = false;

		if (mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_TRILED) {
			if (cRS485Defines.eRS485DeviceType.GetSwitchHasLED(mCurrentRS485.GetType(),
					mSelectedControlNumber)) {
				LockEditChoices = mAutoLEDSwitch
						.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON;
			}
		}

		GetUserPermission(mLEDFunctionCombo, cUserProfile.eUserPermission.PL_ANET_SETUP);
		GetUserPermission(mSourceNumberTextField,
				cUserProfile.eUserPermission.PL_ANET_SETUP);
		GetUserPermission(mSourceChannelTypeCombo,
				cUserProfile.eUserPermission.PL_ANET_SETUP);
		GetUserPermission(mStaticLEDCombo, cUserProfile.eUserPermission.PL_ANET_SETUP);

		boolean HasPLAnetPermission = GetUserPermission(
				cUserProfile.eUserPermission.PL_ANET_SETUP);

		// Unlocking is applied only with permission, so it cannot re-enable widgets
		// GetUserPermission just restricted.
		if (HasPLAnetPermission) {
			mLEDFunctionCombo.setEnabled(!LockEditChoices);
			mSourceNumberTextField.SetEnabled(!LockEditChoices);
			mSourceChannelTypeCombo.setEnabled(!LockEditChoices);
			mStaticLEDCombo.setEnabled(!LockEditChoices);
		}
	}

	/**
	 * The stored channel type is an eChannelStripType ordinal. The type is selected before the
	 * number, since the type change narrows the number field and would otherwise affect the number
	 * just posted.
	 */
	private void UpdateControlsWithMute(cMuteData Data) {
		int Num = Data.mChannelNumber;
		int Type = Data.mChannelType;
		mSourceChannelTypeCombo
				.setSelectedItem(cMixConfigurationSettings.eChannelStripType
						.values()[Type]);
		mSourceNumberTextField.SetChannelIndexByPost(Num);
	}

	/**
	 * Same order as UpdateControlsWithMute, then the PAFL type.
	 */
	private void UpdateControlsWithComboPAFLData(cComboPAFLData Data) {
		int Num = Data.mChannelNumber;
		int Type = Data.mChannelType;
		cComboPAFLData.eComboPAFLType PAFLType = Data.mComboPAFLType;
		mSourceChannelTypeCombo
				.setSelectedItem(cMixConfigurationSettings.eChannelStripType
						.values()[Type]);
		mSourceNumberTextField.SetChannelIndexByPost(Num);
		mComboPAFLTypeCombo.setSelectedItem(PAFLType);
	}

	private void UpdateControlsWithComboPAFLSceneData(cComboPAFLSceneData Data) {
		int Num = Data.mChannelNumber;
		int Type = Data.mChannelType;
		// The scene type is indexed by the PAFL type's ordinal, so the two enums must keep
		// matching orders.
		cComboPAFLData.eComboPAFLSceneType PAFLType = cComboPAFLData.eComboPAFLSceneType
				.values()[Data.mComboPAFLType.ordinal()];
		int SceneNumber = Data.mSceneNumber;
		// Scene numbers above the field's 250 limit are shown as 0; a stored 255, for example,
		// shows as 0.
		if (SceneNumber > 250) {
			SceneNumber = 0;
		}
		mSourceChannelTypeCombo
				.setSelectedItem(cMixConfigurationSettings.eChannelStripType
						.values()[Type]);
		mSourceNumberTextField.SetChannelIndexByPost(Num);
		mComboPAFLSceneTypeCombo.setSelectedItem(PAFLType);
		mComboSceneNumberTextField.setValueByPost(SceneNumber);
	}

	/**
	 * The FX unit index goes into the FX return field, and the stored side indexes eStereoSide.
	 */
	private void UpdateControlsWithTempoData(cTapTempoData Data) {
		mFXUnitTextField
				.SetChannelStripTypeAndIndex(
						cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
						Data.mFXUnit);
		mFXStereoSideCombo
				.setSelectedItem(eStereoSide.values()[Data.mStereoSide]);
	}

	/**
	 * Loads a single-channel level: strip type then number, gains, and pick-up, which is on when
	 * NULLType is nonzero.
	 */
	private void UpdateControlsWithLevelSingle(cLevelData Data) {
		int Num = Data.mChannelNumber;
		int Type = Data.mChannelType;
		mSourceChannelTypeCombo
				.setSelectedItem(cMixConfigurationSettings.eChannelStripType
						.values()[Type]);
		mSourceNumberTextField.SetChannelIndexByPost(Num);
		int Min = Data.mMinGain;
		int Max = Data.mMaxGain;
		mMinGainTextField.SetValue(Min);
		mMaxGainTextField.SetValue(Max);
		boolean PickupState = Data.NULLType != 0;
		mPickupSwitch
				.SetSwitchState(PickupState ? cGUICompileTimeConst.eSwitchState.ON
						: cGUICompileTimeConst.eSwitchState.OFF);
	}

	/**
	 * Loads a send level: source and target types first, then both numbers, then gains and
	 * pick-up.
	 */
	private void UpdateControlsWithLevelDouble(cLevelData Data) {
		int Type1 = Data.mChannelType;
		int Type2 = Data.mToChannelType;
		mSourceChannelTypeCombo
				.setSelectedItem(cMixConfigurationSettings.eChannelStripType
						.values()[Type1]);
		mTargetTypeCombo
				.setSelectedItem(cMixConfigurationSettings.eChannelStripType
						.values()[Type2]);
		int Num = Data.mChannelNumber;
		mSourceNumberTextField.SetChannelIndexByPost(Num);
		Num = Data.mToChannelNumber;
		mTargetNumberTextField.SetChannelIndexByPost(Num);
		int Min = Data.mMinGain;
		int Max = Data.mMaxGain;
		mMinGainTextField.SetValue(Min);
		mMaxGainTextField.SetValue(Max);
		boolean PickupState = Data.NULLType != 0;
		mPickupSwitch
				.SetSwitchState(PickupState ? cGUICompileTimeConst.eSwitchState.ON
						: cGUICompileTimeConst.eSwitchState.OFF);
	}

	/**
	 * Makes a control type current: sets the control number range from the device's count for that
	 * type, resets the number to 0 and shows only the matching function panel. Eight switches give
	 * the range 0 to 7; a type without a count, such as LCD text, gives an empty range and hides
	 * all four function panels. Without a device only the presentation is updated.
	 */
	private void HandleControlChange(
			cRS485Defines.eSoftControlType NewControlType) {
		mSelectedControlType = NewControlType;
		mPLControlNumPresentation.SetControlType(NewControlType);
		if (mCurrentRS485 == null)
			return;

		int NewMax = 0;
		switch (NewControlType) {
		case SOFT_SWITCH:
			NewMax = mCurrentRS485.GetType().NumberOfSwitches;
			break;
		case SOFT_FADER:
			NewMax = mCurrentRS485.GetType().NumberOfFaders;
			break;
		case SOFT_ROTARY:
			NewMax = mCurrentRS485.GetType().NumberOfRotaries;
			break;
		case SOFT_TRILED:
			NewMax = mCurrentRS485.GetType().NumberOfTriLEDS;
			break;
		}

		// The model is replaced, so the presentation object is set again after it.
		mControlNumberTextField.SetModel(GetDataList(0, NewMax - 1), mAHNet,
				mTraceManager);
		mControlNumberTextField.SetPresentationObject(mPLControlNumPresentation);
		mControlNumberTextField.SetDataItem(0);
		mSelectedControlNumber = 0;
		for (int i = 0; i < mFunctionPanels.length; ++i) {
			if (mFunctionPanels[i] != null) {
				if (i != mSelectedControlType.ordinal())
					mFunctionPanels[i].setVisible(false);
				else
					mFunctionPanels[i].setVisible(true);
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////
	// Window Requirements
	// //////////////////////////////////////////////////////////////////////////////
	@Override
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes) {
		mUnitCombo.setPopupVisible(false); // closeup of affected combos
		mDeviceByBranchCombo.setPopupVisible(false);
		mDeviceByTypeCombo.setPopupVisible(false);
		mBranchCombo.setPopupVisible(false);
		mTypeCombo.setPopupVisible(false);
		if (mShowingLibraryWin) // if the library browser is showing, tell it to
								// hide.
		{
			mTriggeredPopup.HidePopup();
		}
		super.AboutToHidePopups(DiscardPopupTyes);
	}

	@Override
	public void AboutToShowWindow() {
		super.AboutToShowWindow();
	}

	/**
	 * Reopens the library popup if it should be showing but has closed, for example after the
	 * window was hidden and shown again.
	 */
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if (!mTriggeredPopup.IsPopupShowing() && mShowingLibraryWin)
			mTriggeredPopup.ShowPopup(); // if we're painting and we need to
											// show the library again, do so.
	}

	@Override
	public void AboutToHideWindow() {
		super.AboutToHideWindow();
	}

	// Fires a selection event on every item listener of the combo
	private void ForceItemChange(cJComboBox Combo) {
		for (ItemListener Listener : Combo.getItemListeners()) {
			// A synthetic event goes to each listener directly, so listeners run even when the
			// selection has not changed. The event carries the SELECTED state, so the listeners'
			// SELECTED checks pass.
			Listener.itemStateChanged(new ItemEvent(Combo,
					ItemEvent.ITEM_STATE_CHANGED, Combo.getSelectedItem(), ItemEvent.SELECTED));
		}
	}

	/**
	 * Reacts to a unit appearing or disappearing in the device browser; when this page is the
	 * active one, Apply and Cancel are then reset.
	 */
	private class cRS485ChangeListener implements ChangeListener {
		// Implementation of the change listener
		public void stateChanged(ChangeEvent e) {
			cRS485ChangeEvent RS485Event = (cRS485ChangeEvent) e;
			RS485StatusChanged(RS485Event.GetUnit(), RS485Event.GetUnitPresent());
			if (mActiveTab)
				SetApplyCancelEnabled(false);
		}

		// our message interpreter function
		private void RS485StatusChanged(cUnitDiscoveryObjectBase DiscObj,
				boolean UnitPresent) {
			// A new unit is appended to the unit combo; a unit that is already listed reappearing
			// resets the whole window. Listeners are detached around the edit.
			if (UnitPresent) {
				RemoveComboListeners();
				cUnitComboItem Item = new cUnitComboItem(DiscObj);
				boolean UnitAlreadyPresent = false;
				for (int i = 0; i < mUnitCombo.getItemCount(); ++i) {
					if (mUnitCombo.getItemAt(i).equals(Item)) {
						UnitAlreadyPresent = true;
						break;
					}
				}
				if (UnitAlreadyPresent) {
					ClearAll();
				} else
					mUnitCombo.addItem(Item);
				AddSelectComboListeners();
			} else {
				// Losing the unit being browsed resets the window; losing another unit just
				// removes it, matched by discovery object through cUnitComboItem.equals.
				if (DiscObj == mSelectedDiscoveryObject) {
					ClearAll();
				} else {
					RemoveComboListeners();
					cUnitComboItem Item = new cUnitComboItem(DiscObj);
					mUnitCombo.removeItem(Item);
					AddSelectComboListeners();
				}
			}
		}

		/**
		 * Returns the window to its no-device state. mCurrentRS485 is cleared before the combo
		 * rebuild and UpdateSettingsPanel, so the control type list collapses to NO_CONTROL;
		 * listeners are reattached before the forced events that rebuild the device lists.
		 */
		private void ClearAll() {
			mDeviceSelected = false;
			RemoveComboListeners();
			AboutToHidePopups(iPopupParent.eAboutToHideOptions.HIDE_ALL);
			mShowingLibraryWin = false;
			mLibraryButton.setSelected(false);
			mNoDevicePanel.setVisible(true);
			for (int i = 0; i < mImagePanel.length; ++i) {
				mImagePanel[i].setVisible(false);
			}
			UpdateNameAndLibraryButtons();
			mDeviceLocationLabel.setVisible(false);
			mDeviceNameLabel.setVisible(false);
			mDeviceTypeLabel.setVisible(false);
			HideAll();
			mCurrentRS485 = null;
			RefreshAllComboItems();
			UpdateSettingsPanel();
			AddSelectComboListeners();
			ForceItemChange(mBranchCombo);
			ForceItemChange(mTypeCombo);
		}
	}
;

	/**
	 * Any press on either mode switch flips between branch and type selection, swaps the visible
	 * panel and switch lights, and recomputes the popup's Apply.
	 */
	private class cSelectTypeButtonListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			if (mSelectState == eSelectState.SELECT_STATE_BRANCH) {
				mSelectState = eSelectState.SELECT_STATE_TYPE;
				mTypeSelectPanel.setVisible(true);
				mBranchSelectPanel.setVisible(false);
				mTypeSwitch
						.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
				mBranchSwitch
						.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
			} else {
				mSelectState = eSelectState.SELECT_STATE_BRANCH;
				mBranchSelectPanel.setVisible(true);
				mTypeSelectPanel.setVisible(false);
				mTypeSwitch
						.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
				mBranchSwitch
						.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
			}
			UpdateDirtyDeviceSelect();
		}
	}

	/**
	 * A new unit rebuilds the branch list and the root branch's device list; mIgnoringEvents is
	 * raised so cBranchComboListener ignores the events these rebuilds fire.
	 */
	private class cUnitComboListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;
			mIgnoringEvents = true;
			try {
				mSelectedDiscoveryObject = ((cUnitComboItem) e.getItem()).UnitDiscObj;
				mBranchCombo.removeAllItems();

				for (Object NewItem : GetBranchComboItems())
					mBranchCombo.addItem(NewItem);
				mSelectedBranch = 0;
				mBranchCombo.setSelectedIndex(mSelectedBranch);
				mDeviceByBranchCombo.removeAllItems();

				for (Object NewItem : GetDeviceByBranchComboItems())
					mDeviceByBranchCombo.addItem(NewItem);
				mDeviceByBranchCombo.setSelectedIndex(0);
				mBranchComboPanel
						.setVisible(mSelectedDiscoveryObject.IsPL9Present());
				UpdateDirtyDeviceSelect();
			} finally {
				mIgnoringEvents = false;
			}
		}
	}
;

	/**
	 * A new branch rebuilds its device list; ignored while another listener is rebuilding combos.
	 */
	private class cBranchComboListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;

			if (mIgnoringEvents)
				return;
			mIgnoringEvents = true;
			try {
				mSelectedBranch = mBranchCombo.getSelectedIndex();
				mDeviceByBranchCombo.removeAllItems();
				for (Object NewItem : GetDeviceByBranchComboItems())
					mDeviceByBranchCombo.addItem(NewItem);
				mDeviceByBranchCombo.setSelectedIndex(0);
				UpdateDirtyDeviceSelect();
			} finally {
				mIgnoringEvents = false;
			}
		}
	}
    /**
     * Handles a user choice of control type. Deselections, changes made by code and re-selecting
     * the current type are ignored. With unsaved edits, the connected controller is disconnected
     * and the change is parked in mPendingConfirmAction until the save-changes question is
     * answered.
     */
    private class cControlTypeComboListener implements ItemListener
		{
		public void itemStateChanged(ItemEvent e)
			{
			if (e.getStateChange() != ItemEvent.SELECTED)
				{
				return;
				}
            if (mDisableControlSelectListeners)
                {
                return;       
                }            
            final cRS485Defines.eSoftControlType Type = ((cControlTypeComboItem)e.getItem()).Type;
			if (Type == mSelectedControlType)
				{
				return;
				}
            if (GetApplyEnabled() && (!mDisableControlSelectListeners))
                {
				// get selected TFT controller and disconnect it before the cMessagePanel is shown
				mRecordOfTFTController = GetCurrentlyConnectedController();
				DisconnectThisController(mRecordOfTFTController);		
				mPendingConfirmAction = new Runnable()	
					{
					public void run()
						{
						if( HaveWeBeenDestroyedYet() )
							{
							return;
							}
						ControlChange(Type);
						ConnectThisController(mRecordOfTFTController);
						}
					};
				DisplayThisMessage(mCanCloseMessagePanel);
                }
            else
                {
                ControlChange(Type);
                }
			}
        /**
         * Switches to the given type: auto-link off, new range and panels, image highlight, then a
         * full reload and dirty check. UpdateAll is read before the flag is raised, so a call made
         * while selection listeners are already muted stops after the layout step.
         */
        public void ControlChange(cRS485Defines.eSoftControlType Type)
            {
            boolean UpdateAll = !mDisableControlSelectListeners;
            
            mAutoLEDSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
            
            mDisableControlSelectListeners = true;
            try
                {
                HandleControlChange(Type);
                ResetImagePanel();
                mControlNumberListener.stateChanged(null);
                if (!UpdateAll)
                    {
                    return;
                    }
                RefreshSettingsGUI();	
                UpdateDirtySettingsEdit();
                }
            finally
                {
                mDisableControlSelectListeners = false;
                }
            }
        }

	/**
	 * Records the function chosen in whichever function combo fired and relays out the options for
	 * that control type.
	 */
	private class cFunctionComboListener implements  ItemListener
		{
		public void itemStateChanged(ItemEvent e)
			{
			if( e.getStateChange() != ItemEvent.SELECTED )
				{
				return;
				}
			if (e.getSource() == mSwitchFunctionCombo)
				{
				mSelectedSoftSwitchAssignmentType = (cSoftSwitchSetting.eSoftSwitchAssignType)e.getItem();
				UpdateWithFunctionChange(cRS485Defines.eSoftControlType.SOFT_SWITCH);
				}
            else if (e.getSource() == mFaderFunctionCombo)
                {
                mSelectedSoftFaderAssignmentType = (cSoftFaderSetting.eSoftFaderAssignType)e.getItem();
                UpdateWithFunctionChange(cRS485Defines.eSoftControlType.SOFT_FADER);
                }
            else if (e.getSource() == mRotaryFunctionCombo)
                {
                mSelectedSoftRotaryAssignmentType = (cSoftRotarySetting.eSoftRotaryAssignType)e.getItem();
                UpdateWithFunctionChange(cRS485Defines.eSoftControlType.SOFT_ROTARY);
                }
            else if (e.getSource() == mLEDFunctionCombo)
                {
                mSelectedSoftTriLEDAssignmentType = (cSoftTriLEDSetting.eSoftTriLEDAssignType)e.getItem();
                UpdateWithFunctionChange(cRS485Defines.eSoftControlType.SOFT_TRILED);
                }
			}
        /**
         * Lays out the options for the current function of the given control type with the general
         * listener muted. Switches also recheck auto-LED. Switch, fader and rotary functions reset
         * gains and MIDI values to defaults; tri-LED keeps them. The source number field is then
         * narrowed to input, DCA or FX return when the function has one of those channel types,
         * and other functions keep the strip type set by the source type combo.
         */
        public void UpdateWithFunctionChange(cRS485Defines.eSoftControlType ContType)
            {
            mGeneralControlListener.mDisable = true;
            try
				{
                if (ContType == cRS485Defines.eSoftControlType.SOFT_SWITCH)
					{
                    CheckEnableAutoLED();
                    LayoutSwitchOptions(mSelectedSoftSwitchAssignmentType);
                    
					SetDefaults();
					
					if (cSoftSwitchSetting.GetChannelStripTypeForSwitchType(mSelectedSoftSwitchAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
						{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
						}
					else if (cSoftSwitchSetting.GetChannelStripTypeForSwitchType(mSelectedSoftSwitchAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL)
						{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
						}
					else if (cSoftSwitchSetting.GetChannelStripTypeForSwitchType(mSelectedSoftSwitchAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL)
						{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
						}
					}
                else if (ContType == cRS485Defines.eSoftControlType.SOFT_FADER)
					{
                    LayoutFaderOptions(mSelectedSoftFaderAssignmentType);

					SetDefaults();
					
					if (cSoftFaderSetting.GetChannelStripTypeForFaderType(mSelectedSoftFaderAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
						{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
						}
					else if (cSoftFaderSetting.GetChannelStripTypeForFaderType(mSelectedSoftFaderAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL)
						{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
						}
					else if (cSoftFaderSetting.GetChannelStripTypeForFaderType(mSelectedSoftFaderAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL)
						{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
						}
					}
                else if (ContType == cRS485Defines.eSoftControlType.SOFT_ROTARY)
					{
                    LayoutRotaryOptions(mSelectedSoftRotaryAssignmentType);

					SetDefaults();
					
					if (cSoftRotarySetting.GetChannelStripTypeForRotaryType(mSelectedSoftRotaryAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
						{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
						}
					else if (cSoftRotarySetting.GetChannelStripTypeForRotaryType(mSelectedSoftRotaryAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL)
						{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
						}
					else if (cSoftRotarySetting.GetChannelStripTypeForRotaryType(mSelectedSoftRotaryAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL)
						{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
						}
					}
                else if (ContType == cRS485Defines.eSoftControlType.SOFT_TRILED)
					{
                    LayoutLEDOptions(mSelectedSoftTriLEDAssignmentType);
                    
					if (cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftTriLEDAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_INPUT_CHANNEL)
						{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
						}
					else if (cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftTriLEDAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_DCA_CHANNEL)
						{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
						}
					else if (cSoftTriLEDSetting.GetChannelStripTypeForLEDType(mSelectedSoftTriLEDAssignmentType) == cMixConfigurationSettings.eiDRLiveChannelType.IDR_LIVE_FX_RETURN_CHANNEL)
						{
						mSourceNumberTextField.SetChannelStripType(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
						}
					}
				// Called directly because the general listener is muted at this point.
				UpdateDirtySettingsEdit();
				}
            finally
                {
                mGeneralControlListener.mDisable = false;
                }
			}
		/**
		 * Full gain range and full MIDI range.
		 */
		private void SetDefaults()
			{
			mMinGainTextField.SetValue(MIN_CC_VALUE);
			mMaxGainTextField.SetValue(MAX_CC_VALUE);
			mMinValTextField.setValue(MIN_MIDI_VALUE);
			mMaxValTextField.setValue(MAX_MIDI_VALUE);
			}
		}

    /**
	 * Handles a change to the selected control number.
	 */
    private class cControlNumberListener implements ChangeListener
		{
		/**
		 * Ignored while code changes the number or when no device is applied. Auto-link is
		 * switched off, and with unsaved edits the change waits for the save-changes answer, as
		 * for control type changes.
		 */
		public void stateChanged(ChangeEvent e)
			{
            if (mDisableControlSelectListeners)
                {
                return;
                }
			if (mCurrentRS485 == null)
				{
				return;
				}
            mAutoLEDSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
			if (GetApplyEnabled())
				{
				// get selected TFT controller and disconnect it before the cMessagePanel is shown
				mRecordOfTFTController = GetCurrentlyConnectedController();
				DisconnectThisController(mRecordOfTFTController);		
				mPendingConfirmAction = new Runnable()	
					{
					public void run()
						{
						if( HaveWeBeenDestroyedYet() )
							{
							return;
							}
						ControlChange();
						ConnectThisController(mRecordOfTFTController);
						}
					};
				DisplayThisMessage(mCanCloseMessagePanel);
				}
			else
				{
				ControlChange();
				}
			}
		/**
		 * Takes the number from the field, highlights it on the image panel, reloads its setting
		 * and recomputes the dirty state.
		 */
		public void ControlChange()
			{
			int NewVal = (Integer)mControlNumberTextField.GetItem();
			mSelectedControlNumber = NewVal;
			mImagePanel[mCurrentRS485.GetType().ordinal()].SetSelectedControl(mSelectedControlNumber);			
			RefreshSettingsGUI();	
			UpdateDirtySettingsEdit();
			}
		}

	/**
	 * Refreshes both scene name labels through the same patch order lookup as the patch listeners,
	 * whichever of the two scene fields changed.
	 */
	private class cPresetNumberListener implements ChangeListener
		{
		public void stateChanged(ChangeEvent e)
			{				
			mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[((Integer)mPresetNumberTextField.getValue())-1]+1).mPatchName);	
			mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[((Integer)mComboSceneNumberTextField.getValue())-1]+1).mPatchName);			
			}
		}

	/**
	 * Opens the naming keyboard after closing the library and the select popup; the keyboard is
	 * preset with the current name only if it actually opened.
	 */
	private class cNameEditButtonListener implements ActionListener
		{
		public void actionPerformed(ActionEvent e)
			{
			CloseLibraryWin();

            if (mDeviceSelectPopup.isShowing())   
				{
				CloseCurrentPopupMessage(mDeviceSelectPopup);
				}			
			
			if (DisplayThisKeyboard(mNamingKeyboard, null))
				{
				mNamingKeyboard.Reset(mSelectedDeviceRecord.mName);	
				}	
			}
		}

    /**
     * Empty names are rejected with a message. A valid name is written to the applied record and
     * passed to the device browser with the record's type, branch, number and unit. Closing the
     * MIDI keyboard rechecks the dirty state and parses the string so errors show straight away.
     */
    @Override
    public void CloseCurrentPopupKeyboard(iPopupKeyboard Keyboard, String text)
        {
        super.CloseCurrentPopupKeyboard(Keyboard, text);
        if (Keyboard == mNamingKeyboard)
            {
            if (text.length() == 0)
                {
                DisplayThisMessage(mBlankNameMessage); 
                return;
                }
            mSelectedDeviceRecord.mName = text;
            mLiveManager.GetRS485DeviceBrowser().SetName(mSelectedDeviceRecord.mDeviceType,
                mSelectedDeviceRecord.mBranch, mSelectedDeviceRecord.mNumberInType, mSelectedDeviceRecord.mUnitDiscoveryObject, text);
            }
		else if (Keyboard == mMIDIStringKeyboard)
			{
			UpdateDirtySettingsEdit();
			CheckMIDIString();
			}
        }

	/**
	 * Builds the setting only to surface MIDI string errors; the built setting is discarded.
	 */
	private void CheckMIDIString()
		{
		try
			{
			if( mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_SWITCH )
				{
				mControlBuilder.CreateSoftSwitch(mSelectedSoftSwitchAssignmentType);
				}
			else if( mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_FADER )
				{
				mControlBuilder.CreateSoftFader(mSelectedSoftFaderAssignmentType);
				}
			else if( mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_ROTARY )
				{
				mControlBuilder.CreateSoftRotary(mSelectedSoftRotaryAssignmentType);
				}
			else if( mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_TRILED )
				{
				mControlBuilder.CreateSoftTriLED(mSelectedSoftTriLEDAssignmentType);
				}
			}
		catch(cMIDIException e)
			{
			ShowMIDIStringError(e);	
			}
		catch(cSoftControlException e)
			{
			mTraceManager.Trace("SoftControl Esception in CheckMIDIString");
			}
		}		

	/**
	 * Called when a setting arrives for a control; only a setting for the control being shown,
	 * after the first sync, triggers a reload, which is handed to the event thread.
	 */
	public void UpdateSettingReceived(cRS485Defines.eSoftControlType Type, int ControlNumber)
	{
		if (mAwaitingConnection == false)
		{
			if ((Type == mSelectedControlType) && (ControlNumber == mSelectedControlNumber))
			{
				SwingUtilities.invokeLater(new Runnable() {public void run()
				{
					if (HaveWeBeenDestroyedYet() == true)
						return;
					
					RefreshSettingsGUI();
				}});
			}
		}
	}

	/**
	 * Handled on the event thread: Apply and Cancel are reset, and on the first sync after a
	 * device was applied the settings panel is rebuilt, the image panel's controller connected
	 * with the general listener muted, and the stored values loaded through CancelSetting.
	 */
	public void SyncFinished() 
	{		
		SwingUtilities.invokeLater(new Runnable() {public void run() 
		{ 
			if (HaveWeBeenDestroyedYet() == true)
				return;
			
			SetApplyCancelEnabled(false); 
			
			if (mAwaitingConnection == false)
				return;
			
			mAwaitingConnection = false; 
			UpdateSettingsPanel();
			
			mGeneralControlListener.mDisable = true;
			try
			{
				ConnectThisController(mImagePanel[mSelectedDeviceRecord.mDeviceType.ordinal()]);
			}
			finally
			{
				mGeneralControlListener.mDisable = false;
			}
			
			CancelSetting();
		}});
	}

	/**
	 * Narrows the source number field to the chosen source type and, for aux sends, limits group
	 * sources to aux targets while other sources may also target FX.
	 */
	private class cSourceTypeListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;

			cMixConfigurationSettings.eChannelStripType 	Type = (cMixConfigurationSettings.eChannelStripType) mSourceChannelTypeCombo.getSelectedItem();
			
			mSourceNumberTextField.SetChannelStripType(Type);
			
			boolean IsAuxSend = false;
			
			switch (mSelectedControlType)
			{
				case	SOFT_SWITCH: 					IsAuxSend = ((mSelectedSoftSwitchAssignmentType == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_DOWN) || (mSelectedSoftSwitchAssignmentType == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_UP));	break;
				case	SOFT_FADER: 					IsAuxSend = mSelectedSoftFaderAssignmentType == cSoftFaderSetting.eSoftFaderAssignType.AUX_SEND_LEVEL;											break;
				case	SOFT_ROTARY: 					IsAuxSend = mSelectedSoftRotaryAssignmentType == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_AUX_SEND_LEVEL;								break;
			
				default:									
				break;
			}
			
			if (IsAuxSend == true)
			{
				if ((Type == cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL) || (Type == cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL))
					SetupTargetComboForGroup();
				else
					SetupTargetComboForIP();	
			}
		}

		private void SetupTargetComboForIP()
		{
			mTargetTypeCombo.removeAllItems();	
			for (Object Item : AuxChoices)
				mTargetTypeCombo.addItem(Item);
			for (Object Item : FXChoices)
				mTargetTypeCombo.addItem(Item);							
		}
		
		private void SetupTargetComboForGroup()
		{
			mTargetTypeCombo.removeAllItems();
			for (Object Item : AuxChoices)
				mTargetTypeCombo.addItem(Item);	
		}
	}

	//-------------------------------------------------------------------------------
	
	public int GetPresetNumber()
	{
		return mPresetNumberTextField.getValue();
	}

	public int GetComboSceneNumber()
	{
		return mComboSceneNumberTextField.getValue();
	}

	public int GetMinGain()
	{
		return mMinGainTextField.GetValue();
	}

	public int GetMaxGain()
	{
		return mMaxGainTextField.GetValue();
	}

	public boolean GetPickupMode()
	{
		return mPickupSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON;
	}

	public cStaticTriLEDData.eLEDColour GetColour()
	{
		return (cStaticTriLEDData.eLEDColour) mStaticLEDCombo.getSelectedItem();
	}

	public int GetSourceChannelNumber()
	{
		return mSourceNumberTextField.GetChannelIndex();
	}

	public cMixConfigurationSettings.eChannelStripType GetSourceChannelType()
	{
		return (cMixConfigurationSettings.eChannelStripType) mSourceChannelTypeCombo.getSelectedItem();
	}

	public int GetTargetChannelNumber()
	{
		return mTargetNumberTextField.GetChannelIndex();
	}

	public cMixConfigurationSettings.eChannelStripType GetTargetChannelType()
	{
		return (cMixConfigurationSettings.eChannelStripType) mTargetTypeCombo.getSelectedItem();
	}

	public String GetMIDIString()
	{
		return mMIDITextArea.getText();
	}

	public boolean GetMIDIReverse()
	{
		return mReverseSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON;
	}

	public int GetMinVal()
	{
		return mMinValTextField.getValue();
	}

	public int GetMaxVal()
	{
		return mMaxValTextField.getValue();
	}

	public int GetFXUnit()
	{
		return mFXUnitTextField.GetChannelIndex();
	}

	/**
	 * The combo index equals the eStereoSide ordinal: 0 for Left, 1 for Right.
	 */
	public int GetStereoSide()
	{
		return mFXStereoSideCombo.getSelectedIndex();
	}

	/**
	 * Returns Min through Max inclusive: (0, 3) gives {0, 1, 2, 3} and (0, -1) gives an empty
	 * list; Max below Min - 1 makes the initial capacity negative, which ArrayList rejects.
	 */
	private ArrayList<Integer>			GetDataList(int Min, int Max)
	{
		ArrayList<Integer> List = new ArrayList<Integer>(Max - Min + 1);
		
		for (int i = Min; i <= Max; i++)
			List.add(i);
		
		return List;
	}

	public cComboPAFLData.eComboPAFLType GetComboPAFLChoice()
	{
		return ((cComboPAFLData.eComboPAFLType)mComboPAFLTypeCombo.getSelectedItem());
	}

	/**
	 * The scene variant maps back to the plain PAFL type the data stores.
	 */
	public cComboPAFLData.eComboPAFLType GetComboPAFLSceneChoice()
	{
		return ((cComboPAFLData.eComboPAFLSceneType)mComboPAFLSceneTypeCombo.getSelectedItem()).GetComboPAFLType();
	}

	/**
	 * On the library's recall action the popup closes and the library toggle is reset.
	 */
	private class cLibraryPopupActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (e.getActionCommand() == "LibraryWin Recall")
			{		
				mLibraryButton.setSelected(false);
				mTriggeredPopup.HidePopup();
				mShowingLibraryWin = false;
			}
		}
	}

	/**
	 * Closes the library popup and resets its toggle, if it is showing.
	 */
	private void CloseLibraryWin()
	{
		if (mShowingLibraryWin == true)
		{
   			mLibraryButton.setSelected(false);
   			mTriggeredPopup.HidePopup();
   			mShowingLibraryWin = false;
   		}
	}

	/**
	 * Handles a control picked on the device image panel. Ignored while selection listeners are
	 * muted, before the first sync or with no device, and a click on the control already shown
	 * does nothing. The flag is raised while handling so the widget changes made here do not start
	 * a second control change.
	 */
	private class cTFTDevicePanelListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			if (mDisableControlSelectListeners)
				return;
			
			if (mAwaitingConnection)
				return;
			
			if (mCurrentRS485 == null)
				return;
			
			final cRS485Defines.eSoftControlType 		Type	=  ((cRS485DevicePanel) e.getSource()).GetSelectedControlType();
			final int									Num	=  ((cRS485DevicePanel) e.getSource()).GetSelectedControlNumber();
			
			if (	(Type == mSelectedControlType)
				&&	(Num == mSelectedControlNumber)	)
				return;	//Deselect
			
			try
			{
				mDisableControlSelectListeners = true;
				
				mAutoLEDSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);	
						
				// With unsaved edits the controller is disconnected and the change waits for the
				// save-changes answer.
				if (GetApplyEnabled() == true)
				{
					mRecordOfTFTController = GetCurrentlyConnectedController();
					DisconnectThisController(mRecordOfTFTController);
					
					mPendingConfirmAction = new Runnable() {public void run() 
					{
						if (HaveWeBeenDestroyedYet() == true)
							return;
							
						ControlChange(Type,Num);
						
						ConnectThisController(mRecordOfTFTController);
					}};
					
					DisplayThisMessage(mCanCloseMessagePanel);
				}
				else
				{
					ControlChange(Type,Num);
				}
			}
			finally
			{
				mDisableControlSelectListeners = false;
			}
		}
		
		/**
		 * Moves to the clicked control. A type change resets the number to 0 through
		 * HandleControlChange, so the number is then compared against 0: from switch 3, clicking
		 * fader 2 sets the field to 2, while clicking fader 0 needs no further change.
		 */
		public void ControlChange(cRS485Defines.eSoftControlType Type, int Num)
		{
			try
			{
				mDisableControlSelectListeners = true;
			
				if (Type != mSelectedControlType)
				{
					mSelectedControlType = Type;
					mPLControlNumPresentation.SetControlType(Type);	
					HandleControlChange(Type);
					
					// Selection works because cControlTypeComboItem compares by type; the control
					// type listener ignores it while the flag is raised.
					mControlTypeCombo.setSelectedItem(new cControlTypeComboItem(Type));
				}
				
				if (Num != mSelectedControlNumber)
				{
					mSelectedControlNumber = Num;
					mControlNumberTextField.SetDataItem(Num);
				}
			}
			finally
			{
				mDisableControlSelectListeners = false;
			}
			
			// Loads the clicked control's stored setting after listeners are live again, then
			// recomputes Apply and Cancel.
			RefreshSettingsGUI();
			UpdateDirtySettingsEdit();
		}
	}
}
