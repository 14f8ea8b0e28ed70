package com.galderex.dl5000systemmanager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.RS485.cComboPAFLData;
import com.galderex.ilive.RS485.cComboPAFLSceneData;
import com.galderex.ilive.RS485.cLevelData;
import com.galderex.ilive.RS485.cMuteData;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cTapTempoData;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPLDeviceBasedTextPresentation;
import com.galderex.ilive.cRS485ChangeEvent;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.iRS485IntermediateOwner;
import java.awt.Graphics;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cRS485SetupWin extends cDL5000WindowBase implements
		iRS485IntermediateOwner, cSoftControlBuilder.iSoftControlRequestor,
		iTabbableWindow, ComponentListener {
	private class cUnitComboItem {
		public cUnitComboItem(cUnitDiscoveryObjectBase Unit) {
			UnitDiscObj = Unit;
			Name = Unit.GetUnitName();
		}

		@Override
		public String toString() {
			return Name;
		}

		public boolean equals(Object obj) {
			if (!(obj instanceof cUnitComboItem))
				return false;
			// Items are equal only when they wrap the same discovery object instance. The name is
			// ignored, so two units with the same name stay distinct in the combo.
			return (UnitDiscObj == ((cUnitComboItem) obj).UnitDiscObj);
		}

		private String Name;
		private cUnitDiscoveryObjectBase UnitDiscObj;
	}

	private class cDeviceComboItem {
		public String toString() {
			return Name;
		}

		private String Name;
		private cRS485DeviceBrowser.cRS485Record Record;
	}

	private enum eStereoSide {
		LEFT("Left"), RIGHT("Right");

		private String mName;

		private eStereoSide(String Name) {
			mName = Name;
		}

		public String toString() {
			return mName;
		}
	};

	private enum eSelectState {
		SELECT_STATE_BRANCH, SELECT_STATE_TYPE
	};

	private boolean mShowingLibraryWin = false;
	private boolean mDeviceSelected;
	private JPanel mNoDevicePanel;
	private eSelectState mSelectState = eSelectState.SELECT_STATE_BRANCH;
	private cUnitDiscoveryObjectBase mSelectedDiscoveryObject;
	private int mSelectedBranch;
	private cRS485Defines.eSoftControlType mSelectedControlType;
	private int mSelectedControlNumber;
	private cRS485Intermediate mCurrentRS485;
	private cJTriggeredPopup mTriggeredPopup;
	private JToggleButton mLibraryButton;
	private cJLabel mDeviceNameLabel;
	private cJLabel mDeviceLocationLabel;
	private cJLabel mDeviceTypeLabel;
	private JPanel mBranchSelectPanel;
	private JPanel mTypeSelectPanel;
	private cJLEDLatchingSwitch mBranchSwitch;
	private cJLEDLatchingSwitch mTypeSwitch;
	private cJComboBox mUnitCombo;
	private cJComboBox mBranchCombo;
	private cJComboBox mDeviceByBranchCombo;
	private JPanel mBranchComboPanel;
	private cJComboBox mTypeCombo;
	private cJComboBox mDeviceByTypeCombo;
	private JPanel mFunctionPanels[] = new JPanel[cRS485Defines.eSoftControlType
			.values().length];
	private cJGenericTextField<Integer> mControlNumberTextField;
	private cPLDeviceBasedTextPresentation mPLControlNumPresentation;
	private cJChannelStripTypeRangeTextField mFXUnitTextField;
	private cJGeneralNumberTextField mComboSceneNumberTextField;
	private cJComboBox mFXStereoSideCombo;
	private cJChannelStripTypeRangeTextField mSourceNumberTextField;
	private cJChannelStripTypeRangeTextField mTargetNumberTextField;
	private cJComboBox mSourceChannelTypeCombo;
	private cJComboBox mComboPAFLTypeCombo;
	private cJComboBox mComboPAFLSceneTypeCombo;
	private cJComboBox mTargetTypeCombo;
	private cJGainTextField mMinGainTextField;
	private cJGainTextField mMaxGainTextField;
	private cJLEDLatchingSwitch mPickupSwitch;
	private cJButton mApplySelect;
	private boolean mIgnoringEvents = false;
	private cRS485DevicePanel mImagePanel[];
	private boolean mActiveTab = false;

	private void UpdateControlsWithMute(cMuteData Data) {
		int Num = Data.mChannelNumber;
		int Type = Data.mChannelType;
		mSourceChannelTypeCombo
				.setSelectedItem(cMixConfigurationSettings.eChannelStripType
						.values()[Type]);
		mSourceNumberTextField.SetChannelIndexByPost(Num);
	}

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
		// The scene PAFL type is mapped from the data's PAFL type by ordinal, so both enums must
		// keep their constants in the same order or the wrong item is selected.
		cComboPAFLData.eComboPAFLSceneType PAFLType = cComboPAFLData.eComboPAFLSceneType
				.values()[Data.mComboPAFLType.ordinal()];
		int SceneNumber = Data.mSceneNumber;
		// Scene numbers above 250 are shown as 0, so an out-of-range value from the device never
		// reaches the scene number field.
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

	private void UpdateControlsWithTempoData(cTapTempoData Data) {
		mFXUnitTextField
				.SetChannelStripTypeAndIndex(
						cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,
						Data.mFXUnit);
		mFXStereoSideCombo
				.setSelectedItem(eStereoSide.values()[Data.mStereoSide]);
	}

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
		// Any non-zero NULLType turns the pickup switch on; only 0 leaves it off.
		boolean PickupState = Data.NULLType != 0;
		mPickupSwitch
				.SetSwitchState(PickupState ? cGUICompileTimeConst.eSwitchState.ON
						: cGUICompileTimeConst.eSwitchState.OFF);
	}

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

	private void HandleControlChange(
			cRS485Defines.eSoftControlType NewControlType) {
		mSelectedControlType = NewControlType;
		mPLControlNumPresentation.SetControlType(NewControlType);
		// The control type and presentation are updated even when no device is selected. The
		// number range and panel visibility are left untouched until a device exists.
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

		// Control numbers run from 0 to one less than the count for the type. For example, a
		// device with 8 faders gives the range 0 to 7. A type with no matching case leaves NewMax
		// at 0, which gives the range 0 to -1.
		mControlNumberTextField.SetModel(GetDataList(0, NewMax - 1), mAHNet,
				mTraceManager);
		mControlNumberTextField.SetPresentationObject(mPLControlNumPresentation);
		mControlNumberTextField.SetDataItem(0);
		mSelectedControlNumber = 0;
		// Only the panel whose index matches the selected control type's ordinal is shown. Slots
		// with no panel (null) are skipped.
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
		// The combo popups and library popup are closed before the base class handles the hide.
		super.AboutToHidePopups(DiscardPopupTyes);
	}

	@Override
	public void AboutToShowWindow() {
		super.AboutToShowWindow();
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// The library popup is shown again on repaint while it is still flagged as showing. This
		// brings it back after something else has hidden it.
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
			// selection has not changed. The state value 1 equals ItemEvent.SELECTED, so the
			// listeners' SELECTED checks pass.
			Listener.itemStateChanged(new ItemEvent(Combo,
					ItemEvent.ITEM_STATE_CHANGED, Combo.getSelectedItem(), 1));
		}
	}

	private class cRS485NamingChangeListener implements ChangeListener {

		public void stateChanged(ChangeEvent e) {
			// In order to update the names with the new default
			// names. We hijack this functions and force the item changed event.
			// This causes any existing comboboxes to update their devicename
			// with the updated device names.
			ForceItemChange(mBranchCombo);
			ForceItemChange(mTypeCombo);
			UpdateNameAndLocation();
		}
	}

	private class cRS485ChangeListener implements ChangeListener {
		// Implementation of the change listener
		public void stateChanged(ChangeEvent e) {
			cRS485ChangeEvent RS485Event = (cRS485ChangeEvent) e;
			RS485StatusChanged(RS485Event.GetUnit(), RS485Event.GetUnitPresent());
			// While this tab is active, any RS485 status change disables Apply and Cancel.
			if (mActiveTab)
				SetApplyCancelEnabled(false);
		}

		// our message interpreter function
		private void RS485StatusChanged(cUnitDiscoveryObjectBase DiscObj,
				boolean UnitPresent) {
			if (UnitPresent) {
				// Listeners are removed while the unit combo is changed. Otherwise adding or
				// removing an item could fire selection handlers part way through the update.
				RemoveComboListeners();
				cUnitComboItem Item = new cUnitComboItem(DiscObj);
				boolean UnitAlreadyPresent = false;
				for (int i = 0; i < mUnitCombo.getItemCount(); ++i) {
					if (mUnitCombo.getItemAt(i).equals(Item)) {
						UnitAlreadyPresent = true;
						break;
					}
				}
				// A unit reported present again is treated as a reset of the current selection
				// rather than added a second time.
				if (UnitAlreadyPresent) {
					ClearAll();
				} else
					mUnitCombo.addItem(Item);
				AddSelectComboListeners();
			} else {
				// Losing the selected unit clears the whole window. Losing any other unit only
				// removes its entry, found through the identity-based equals.
				if (DiscObj == mSelectedDiscoveryObject) {
					ClearAll();
				} else {
					RemoveComboListeners();
					cUnitComboItem Item = new cUnitComboItem(DiscObj);
					// The new item matches the existing entry through equals, so removeItem drops
					// the entry for this discovery object.
					mUnitCombo.removeItem(Item);
					AddSelectComboListeners();
				}
			}
		}

		/**
		 * Puts the window back into the no-device state. Combo listeners stay detached until the
		 * combos are refreshed. The forced item changes at the end then rebuild the device lists
		 * from the current selections.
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
	};

	private class cSelectTypeButtonListener extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			// Each press switches between browsing by branch and browsing by type. The matching
			// panel is shown and the two LED switches are kept opposite to each other.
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

	private class cUnitComboListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;
			// The flag is set while the branch and device combos are rebuilt. This makes the
			// branch listener ignore the selections that the rebuild fires itself.
			mIgnoringEvents = true;
			try {
				mSelectedDiscoveryObject = ((cUnitComboItem) e.getItem()).UnitDiscObj;
				mBranchCombo.removeAllItems();

				for (Object NewItem : GetBranchComboItems())
					mBranchCombo.addItem(NewItem);
				// Each new unit starts on branch 0, and device 0 of that branch is selected.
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
	};

	private class cBranchComboListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;

			// This listener returns early during rebuilds triggered by other listeners, so the
			// device list is not rebuilt twice.
			if (mIgnoringEvents)
				return;
			mIgnoringEvents = true;
			try {
				// The branch is read from the combo's index, so the order of GetBranchComboItems
				// must match the branch numbering.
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
	};

	private class cDeviceBranchComboListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;
			mIgnoringEvents = true;
			try {
				// Apply is enabled only when the chosen entry has a device record. An entry
				// without a record leaves Apply disabled.
				if (((cDeviceComboItem) e.getItem()).Record == null)
					mApplySelect.setEnabled(false);
				else
					mApplySelect.setEnabled(true);
			} finally {
				mIgnoringEvents = false;
			}
		}
	};

	private class cTypeComboListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;
			mIgnoringEvents = true;
			try {
				mDeviceByTypeCombo.removeAllItems();
				for (Object NewItem : GetDeviceByTypeComboItems())
					mDeviceByTypeCombo.addItem(NewItem);
				mDeviceByTypeCombo.setSelectedIndex(0);
				UpdateDirtyDeviceSelect();
			} finally {
				mIgnoringEvents = false;
			}
		}
	};

	private class cDeviceTypeComboListener implements ItemListener {

		@Override
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;
			mIgnoringEvents = true;
			try {
				if (((cDeviceComboItem) e.getItem()).Record == null)
					mApplySelect.setEnabled(false);
				else
					mApplySelect.setEnabled(true);
			} finally {
				mIgnoringEvents = false;
			}
		}

	};
}
