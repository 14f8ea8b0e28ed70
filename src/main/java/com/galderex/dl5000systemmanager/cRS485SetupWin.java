package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJKeyboardTextArea;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.iMVCController;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.RS485.cLCDIntermediate;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPLDeviceBasedTextPresentation;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.iRS485IntermediateOwner;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cRS485SetupWin extends cDL5000WindowBase implements iRS485IntermediateOwner, cSoftControlBuilder.iSoftControlRequestor, iTabbableWindow, ComponentListener
{
	/**
	 * Combo entry for a discovered unit; the displayed name is captured once in the constructor,
	 * so a later rename of the unit is not reflected until the item is rebuilt.
	 */
	private class cUnitComboItem
	{
		private String Name;
		private cUnitDiscoveryObjectBase UnitDiscObj;

		public cUnitComboItem(cUnitDiscoveryObjectBase Unit)
		{
			UnitDiscObj = Unit;
			Name = Unit.GetUnitName();
		}

		public String toString()
		{
			return Name;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (!(obj instanceof cUnitComboItem))
				return false;
			// Equality is by identity of the discovery object, not by name, so two units with the
			// same name remain distinct entries and a rebuilt item still matches its unit.
			return UnitDiscObj == ((cUnitComboItem)obj).UnitDiscObj;
		}
	}

	private class cBranchComboItem
	{
		private String Name;

		public String toString()
		{
			return Name;
		}
	}

	private class cDeviceComboItem
	{
		private String Name;
		private cRS485DeviceBrowser.cRS485Record Record;

		public String toString()
		{
			return Name;
		}
	}

	private class cRS485TypeComboItem
	{
		private String Name;
		private cRS485Defines.eRS485DeviceType Type;

		public String toString()
		{
			return Name;
		}
	}

	private class cControlTypeComboItem
	{
		private cRS485Defines.eSoftControlType Type;

		public cControlTypeComboItem(cRS485Defines.eSoftControlType Type)
		{
			this.Type = Type;
		}

		/**
		 * The label depends on the currently selected device type, so the same control type can
		 * read differently per device; with no device a single space is returned so the combo row
		 * keeps its height.
		 */
		public String toString()
		{
			if (mSelectedDeviceRecord == null)
				return " ";
			else
				return cRS485Defines.GetNameForControlByDevice(Type, mSelectedDeviceRecord.mDeviceType, 0);
		}

		@Override
		public boolean equals(Object obj)
		{
			if (obj == null)
				return false;
			// Compares exact classes and the control type only; items for the same type are equal
			// regardless of which device was selected when they were created.
			if (getClass() != obj.getClass())
				return false;
			final cControlTypeComboItem other = (cControlTypeComboItem) obj;
			if (this.Type != other.Type)
				return false;
			return true;
		}
	}

	/**
	 * toString returns the plain word so the enum can be placed straight into a combo box.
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
	 * Whether devices are picked by branch first or by device type first.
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
	private boolean mDeviceSelected;
	private JPanel mNoDevicePanel;
	private cMessagePanel mErrorMessagePanel;
	private cJPanelImageBorder mMainButtonPanel;
	private eSelectState mSelectState = eSelectState.SELECT_STATE_BRANCH;
	private cUnitDiscoveryObjectBase mSelectedDiscoveryObject;
	private int mSelectedBranch;
	private cRS485DeviceBrowser.cRS485Record mSelectedDeviceRecord;
	private cRS485Defines.eSoftControlType mSelectedControlType;
	private int mSelectedControlNumber;
	private cSoftSwitchSetting.eSoftSwitchAssignType mSelectedSoftSwitchAssignmentType;
	private cSoftFaderSetting.eSoftFaderAssignType mSelectedSoftFaderAssignmentType;
	private cSoftRotarySetting.eSoftRotaryAssignType mSelectedSoftRotaryAssignmentType;
	private cSoftTriLEDSetting.eSoftTriLEDAssignType mSelectedSoftTriLEDAssignmentType;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cFontManager mFontManager;
	private cJButton mNameEditButton;
	private cStringKeyboard mNamingKeyboard;
	// connection point to RS485 devices browser window
	private Vector<cRS485Intermediate> mIntermediates;
	private cLCDIntermediate mLCDIntermediate;
	private cRS485Intermediate mCurrentRS485;
	private cDeviceSelectPopup mDeviceSelectPopup;
	private cJButton mDeviceSelectLaunchButton;
	private cJButton mApplySelect;
	// popup device selectors
	private cJTriggeredPopup mTriggeredPopup;
	// library selector/editor launch button
	private JToggleButton mLibraryButton;
	private boolean mShowingLibraryWin = false;
	// handy text strings
	private static final String NO_DEVICE_MESSAGE1 = "Select a PL-Anet Device";
	private static final String NO_DEVICE_MESSAGE2 = "to Edit Below";
	/**
	 * Bounds for control change values as handled by this window, kept as hex.
	 */
	private static final int MIN_CC_VALUE = 0x4a00;
	private static final int MAX_CC_VALUE = 0x8A00;
	/**
	 * MIDI data bytes are 7-bit, so values run 0 to 127.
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
	private String mScreenName = "RS485Win ";

	/**
	 * Seven branch names, A to G; the branch index into this array starts at 0.
	 */
	private String[] BRANCHNAMES = {"A", "B", "C", "D", "E", "F", "G"};
	private Object[] AuxChoices = {cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
								   cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL};
	private Object[] FXChoices = {cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,
								  cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL};

	private Dimension MainDim = new Dimension(370, cIdentity.MAX_DARK_GREY_PANEL_SIZE.height);
	/**
	 * The choices panel takes the rest of a 790 pixel width after the main panel and a 5 pixel
	 * gap: 790 - 370 - 5 = 415.
	 */
	private Dimension ChoicesDimension = new Dimension(790 - MainDim.width - 5, cIdentity.MAX_DARK_GREY_PANEL_SIZE.height);
	private Dimension TabbedMainDim = new Dimension(365, 457);
	private Dimension TabbedChoicesDimension = new Dimension(409, 457);
	private Dimension SelectPanelDim = new Dimension(370, 150);
	private Dimension TabbedSelectPanelDim = new Dimension(365, 130);
	private cMessagePanel mBlankNameMessage;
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
	private JPanel mSwitchFunctionPanel;
	private JPanel mFaderFunctionPanel;
	private JPanel mRotaryFunctionPanel;
	private JPanel mLEDFunctionPanel;
	/**
	 * Indexed by eSoftControlType ordinal, one entry per control type; sized from values() so
	 * adding a type grows the array.
	 */
	private JPanel[] mFunctionPanels = new JPanel[cRS485Defines.eSoftControlType.values().length];
	private cJComboBox[] mFunctionCombos = new cJComboBox[cRS485Defines.eSoftControlType.values().length];
	private cJComboBox mSwitchFunctionCombo;
	private cJComboBox mFaderFunctionCombo;
	private cJComboBox mRotaryFunctionCombo;
	private cJComboBox mLEDFunctionCombo;
	private JPanel mAutoLEDPanel;
	private cJLEDLatchingSwitch mAutoLEDSwitch;
	private cFunctionComboListener mFunctionComboListener = new cFunctionComboListener();
	private cGeneralControlListener mGeneralControlListener = new cGeneralControlListener();
	private cJLabel mPresetNameLabel;
	private JLabel mOutOfRangeCrossSource;
	private JLabel mOutOfRangeCrossTarget;
	private JPanel mControlNumberPanel;
	private cJLabel mControlNumberLabel;
	private cJGenericTextField<Integer> mControlNumberTextField;
	private cPLDeviceBasedTextPresentation mPLControlNumPresentation;
	private JPanel mSourceNumWithCrossPanel;
	private JPanel mTargetNumWithCrossPanel;
	private JPanel mPresetNumberPanel;
	private cJLabel mPresetNumberLabel;
	private cJGeneralNumberTextField mPresetNumberTextField;
	private JPanel mFXUnitPanel;
	private cJLabel mFXUnitLabel;
	private cJChannelStripTypeRangeTextField mFXUnitTextField;
	private cJLabel mComboSceneNameLabel;
	private JPanel mComboSceneNumberPanel;
	private cJLabel mComboSceneNumberLabel;
	private cJGeneralNumberTextField mComboSceneNumberTextField;
	private JPanel mFXStereoSidePanel;
	private cJLabel mFXStereoSideLabel;
	private cJComboBox mFXStereoSideCombo;
	private JPanel mSourceNumberPanel;
	private cJLabel mSourceNumberLabel;
	private cJChannelStripTypeRangeTextField mSourceNumberTextField;
	private JPanel mTargetNumberPanel;
	private cJLabel mTargetNumberLabel;
	private cJChannelStripTypeRangeTextField mTargetNumberTextField;
	private JPanel mSourceChannelPanel;
	private cJLabel mSourceChannelTypeLabel;
	private cJComboBox mSourceChannelTypeCombo;
	private JPanel mComboPAFLTypePanel;
	private cJLabel mComboPAFLTypeLabel;
	private cJComboBox mComboPAFLTypeCombo;
	private JPanel mComboPAFLSceneTypePanel;
	private cJLabel mComboPAFLSceneTypeLabel;
	private cJComboBox mComboPAFLSceneTypeCombo;
	private JPanel mTargetTypePanel;
	private cJLabel mTargetTypeLabel;
	private cJComboBox mTargetTypeCombo;
	private JPanel mStaticLEDPanel;
	private cJLabel mStaticLEDLabel;
	private cJComboBox mStaticLEDCombo;
	private JPanel mMinGainPanel;
	private cJLabel mMinGainLabel;
	private cJGainTextField mMinGainTextField;
	private JPanel mMaxGainPanel;
	private cJLabel mMaxGainLabel;
	private cJGainTextField mMaxGainTextField;
	private JPanel mPickupPanel;
	private cJLabel mPickupLabel;
	private cJLEDLatchingSwitch mPickupSwitch;
	private cTextAreaKeyboard mMIDIStringKeyboard;
	private JPanel mMIDITextPanel;
	private cJKeyboardTextArea mMIDITextArea;
	private JPanel mMinValPanel;
	private cJLabel mMinValLabel;
	private cJGeneralNumberTextField mMinValTextField;
	private JPanel mMaxValPanel;
	private cJLabel mMaxValLabel;
	private cJGeneralNumberTextField mMaxValTextField;
	private JPanel mReversePanel;
	private cJLabel mReverseLabel;
	private cJLEDLatchingSwitch mReverseSwitch;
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
	 * Raised while listeners repopulate combos so their own cascaded events are not acted on.
	 */
	private boolean mIgnoringEvents = false;
	private cRS485DevicePanel[] mImagePanel;
	private cSoftControlBuilder mControlBuilder;
	private boolean mInTab = false;
	private iTabbedWindowParent mParent;
	private cMessagePanel mCanChangeTabPanel;
	private boolean mDisableControlSelectListeners = false;
	private cPatchOrderChangeListener mPatchOrderChangeListener;
	private cPatchNameChangeListener mPatchNameChangeListener;
	private cTFTDevicePanelListener mTFTDevicePanelListener = new cTFTDevicePanelListener();
	/**
	 * Built during field initialisation, so mLiveManager must already be set by the base class
	 * constructor when this runs.
	 */
	private cMessagePanel mCanCloseMessagePanel = new cMessagePanel(this, "Soft Control Settings", "Save Changes ?",
			cMessagePanel.eMessageType.YES_NO_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
	private cLibraryPopupActionListener mLibraryPopupActionListener = new cLibraryPopupActionListener();
	private Runnable mPendingConfirmAction;
	private iMVCController mRecordOfTFTController;
	private cLibraryWin mLibraryPanel;
	private boolean mAwaitingConnection = false;
	private boolean mActiveTab = false;

	private class cDeviceBranchComboListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;

			// The selection-state test is repeated; the first one already returns for anything but
			// SELECTED, so this second one never triggers.
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;
			// Set while the combo is being reacted to so other listeners that check
			// mIgnoringEvents skip the changes made here; the finally block clears it even if the
			// cast or enable call throws.
			mIgnoringEvents = true;
			try
			{
				// A device entry with no record stands for "no device" and keeps Apply disabled,
				// so only a real RS485 record can be applied.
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

	private class cTypeComboListener implements ItemListener
	{
		@Override
		public void itemStateChanged(ItemEvent e)
		{
			// Item listeners fire once for the deselected item and once for the selected one; only
			// the SELECTED event rebuilds the device list, so it is rebuilt once per change.
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;
			mIgnoringEvents = true;
			try
			{
				// Removing and re-adding items fires item events on mDeviceByTypeCombo itself;
				// mIgnoringEvents is raised first so those cascaded events are ignored.
				mDeviceByTypeCombo.removeAllItems();
				for (Object NewItem : GetDeviceByTypeComboItems())
					mDeviceByTypeCombo.addItem(NewItem);
				// Always selects the first entry after repopulating, which assumes
				// GetDeviceByTypeComboItems returns at least one item; on an empty list
				// setSelectedIndex(0) throws.
				mDeviceByTypeCombo.setSelectedIndex(0);
				// Runs while events are still suppressed, so the dirty state reflects the freshly
				// filled device list rather than an intermediate one.
				UpdateDirtyDeviceSelect();
			}
			finally
			{
				mIgnoringEvents = false;
			}
		}
	}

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
				// Same rule as the by-branch combo: Apply is enabled only when the chosen entry
				// carries a device record.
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
	 * One listener serves switches, combos and buttons in the settings editor so any edit marks
	 * the settings dirty.
	 */
	private class cGeneralControlListener implements ChangeListener, ItemListener, ActionListener
	{
		/**
		 * Set true while controls are filled in programmatically, so loading values does not count
		 * as a user edit.
		 */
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
	 * Placeholder popup content: every iPopupMessage method is empty and both strings are empty.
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

	private class cPatchNameChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// The text field shows a 1-based preset number and GetPatchOrderCopy is indexed from
			// 0, so 1 is subtracted; the stored patch index is then turned back to 1-based for
			// GetPatchMetaData. For example, preset 3 reads order[2], and if that holds 5 the name
			// of patch 6 is shown. A value of 0 or above the order length would throw.
			mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(
					mStageBoxDiscoveryObject.GetPatchOrderCopy()[mPresetNumberTextField.getValue() - 1] + 1).mPatchName);
			mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(
					mStageBoxDiscoveryObject.GetPatchOrderCopy()[mComboSceneNumberTextField.getValue()  - 1] +1 ).mPatchName);
		}
	}

	/**
	 * Same refresh as the patch name listener, triggered when the patch order changes so the
	 * labels follow the new mapping.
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
		// Delegates to the full constructor with no parent, not in a tab, and no tab index object.
		this(null, DL5000SystemManager, false, null);
	}
}
