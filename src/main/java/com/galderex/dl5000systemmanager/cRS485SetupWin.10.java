package com.galderex.dl5000systemmanager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJKeyboardTextArea;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.RS485.cComboPAFLData;
import com.galderex.ilive.RS485.cComboPAFLSceneData;
import com.galderex.ilive.RS485.cLevelData;
import com.galderex.ilive.RS485.cMIDIControlDataRanged;
import com.galderex.ilive.RS485.cMIDIControlDataSimple;
import com.galderex.ilive.RS485.cMIDIException;
import com.galderex.ilive.RS485.cMuteData;
import com.galderex.ilive.RS485.cPatchRecallData;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cSoftControlException;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cStaticTriLEDData;
import com.galderex.ilive.RS485.cTapTempoData;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iRS485IntermediateOwner;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.awt.event.ComponentListener;
import javax.swing.JPanel;

public class cRS485SetupWin extends cDL5000WindowBase implements
		iRS485IntermediateOwner, cSoftControlBuilder.iSoftControlRequestor, iTabbableWindow, ComponentListener {

	/**
	 * Combo entry that wraps a soft control type and displays it under the name used by the
	 * currently selected device.
	 */
	private class cControlTypeComboItem {

		private cRS485Defines.eSoftControlType Type;

		public cControlTypeComboItem(cRS485Defines.eSoftControlType Type) {
			this.Type = Type;

		}

		@Override
		public String toString() {
			// Shows a single space rather than an empty string while no device is selected. The
			// name depends on the device type, so the labels change when the selected device
			// changes.
			if (mSelectedDeviceRecord == null) {
				return " ";
			}

			return cRS485Defines.GetNameForControlByDevice(Type,
					mSelectedDeviceRecord.mDeviceType, 0);
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final cControlTypeComboItem other = (cControlTypeComboItem) obj;
			if (this.Type != other.Type) {
				return false;
			}

			return true;
		}
	}
	private cMessagePanel mErrorMessagePanel;
	private cRS485DeviceBrowser.cRS485Record mSelectedDeviceRecord;
	private cRS485Defines.eSoftControlType mSelectedControlType;
	private int mSelectedControlNumber;
	private cSoftSwitchSetting.eSoftSwitchAssignType mSelectedSoftSwitchAssignmentType;
	private cSoftFaderSetting.eSoftFaderAssignType mSelectedSoftFaderAssignmentType;
	private cSoftRotarySetting.eSoftRotaryAssignType mSelectedSoftRotaryAssignmentType;
	private cSoftTriLEDSetting.eSoftTriLEDAssignType mSelectedSoftTriLEDAssignmentType;
	private cRS485Intermediate mCurrentRS485;
	private cJLabel mDeviceNameLabel;
	private cJLabel mDeviceLocationLabel;
	private cJLabel mDeviceTypeLabel;
	private cJComboBox mControlTypeCombo;
	private cJComboBox mSwitchFunctionCombo;
	private cJComboBox mFaderFunctionCombo;
	private cJComboBox mRotaryFunctionCombo;
	private cJComboBox mLEDFunctionCombo;
	private JPanel mAutoLEDPanel;
	private cJLEDLatchingSwitch mAutoLEDSwitch;
	private cFunctionComboListener mFunctionComboListener = new cFunctionComboListener();
	private cJGeneralNumberTextField mPresetNumberTextField;
	private cJChannelStripTypeRangeTextField mSourceNumberTextField;
	private cJComboBox mSourceChannelTypeCombo;
	private cJComboBox mStaticLEDCombo;
	private cJKeyboardTextArea mMIDITextArea;
	private cJGeneralNumberTextField mMinValTextField;
	private cJGeneralNumberTextField mMaxValTextField;
	private cJLEDLatchingSwitch mReverseSwitch;
	private cRS485DevicePanel[] mImagePanel;
	private cSoftControlBuilder mControlBuilder;
	private boolean mDisableControlSelectListeners = false;

	/**
	 * Fills the name, location and type labels from the selected device and makes them visible.
	 * Does nothing if no device is selected.
	 */
	private void UpdateNameAndLocation() {
		if (mSelectedDeviceRecord == null) {
			return;
		}

		mDeviceNameLabel.SetText(mSelectedDeviceRecord.mName);

		final String BranchStr;
		// Branch 0 shows "Root, " only when a PL9 is present; otherwise no branch prefix is shown.
		// Other branches take their label from BRANCHSTRINGS.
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
	 * Sets the LED paired with this switch number to the LED function that matches the switch
	 * function and the current source channel type.
	 */
	private void AutoLinkLED(cSoftSwitchSetting.eSoftSwitchAssignType SwitchType, int SwitchNumber) {

		// A switch without an LED is traced but not rejected, and the LED setting below is still
		// written for this switch number.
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
			// When the switch function has no matching LED function, the LED falls back to the
			// shared default setting.
			SoftTriLEDSetting = cRS485Defines.mDefaultLEDSetting;
		}
		
		mCurrentRS485.SetNewSoftTriLEDSetting(SoftTriLEDSetting, SwitchNumber);
	}

	/**
	 * Builds a setting from the selected function for the selected control and stores it on the
	 * current unit. Does nothing if there is no unit.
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

					// The LED is linked only when the auto-LED panel is showing, which
					// CheckEnableAutoLED allows only for a switch that has an LED, and only when
					// the auto-LED switch is on.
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

			// Reloads the GUI from the stored setting, so the controls show what was actually
			// kept. This step is skipped when building the setting throws.
			RefreshSettingsGUI();

		} catch (cMIDIException e) {

			// Invalid MIDI input leaves the stored setting unchanged and shows a message that
			// explains why.
			ShowMIDIStringError(e);
		} catch (cSoftControlException e) {

			mTraceManager
					.Trace("Shouldn't be attempting to set a range of zero "
							+ "in RS485SetupWin");
		}

	}

	/**
	 * Maps each MIDI error type to a message. An unlisted type keeps the previous message text,
	 * but the panel is still shown.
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

	private void CancelSetting() {
		if (mCurrentRS485 == null) {
			return;
		}

		// Cancelling also turns auto-LED linking off before the controls are reloaded from the
		// stored values.
		mAutoLEDSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);

		RefreshSettingsGUI();
	}

	private void UpdateSettingsPanel() {
		// The listeners are detached while the control-type combo is repopulated, so that removing
		// and adding items does not fire a control change for each one.
		RemoveSettingsComboListeners();

		mControlTypeCombo.removeAllItems();
		for (cRS485Defines.eSoftControlType Option : GetControlTypeComboItems()) {
			mControlTypeCombo.addItem(new cControlTypeComboItem(Option));
		}

		AddSettingsComboListeners();

		// Assumes that GetControlTypeComboItems returns at least one type; with an empty list,
		// selecting index 0 fails.
		mControlTypeCombo.setSelectedIndex(0);

		mSelectedControlType =
				((cControlTypeComboItem) mControlTypeCombo.getSelectedItem())
						.Type;

		// Called directly because the selection above may not notify this window;
		// mSelectedControlType is set first so the handler reads the new type.
		HandleControlChange(mSelectedControlType);

		ResetImagePanel();
	}

	private void ResetImagePanel() {
		if (mSelectedDeviceRecord != null) {
			// Image panels are indexed by the ordinal of the device type, so mImagePanel needs an
			// entry for every device type in enum order.
			mImagePanel[mSelectedDeviceRecord.mDeviceType.ordinal()]
					.SetControlType(mSelectedControlType);
		}
	}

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
	 * Reloads the function combos and editors for the selected control from the current unit, then
	 * applies the auto-LED lock and the permission gating.
	 */
	private void RefreshSettingsGUI() {
		cRS485Intermediate RS485Current = mCurrentRS485;
		if (RS485Current == null) {
			return;
		}

		// Suppresses selection listeners while the function combos are set from the stored
		// setting, so setting them here does not feed back in as a user edit. The finally block
		// always clears the flag, even if a cast or lookup throws.
		mDisableControlSelectListeners = true;
		try {

			if (mSelectedControlType == cRS485Defines.eSoftControlType.SOFT_SWITCH) {
				final cSoftSwitchSetting SwitchSetting = mCurrentRS485
						.GetSoftSwitchSetting(mSelectedControlNumber);

				mSelectedSoftSwitchAssignmentType =
						SwitchSetting.mSoftSwitchAssignmentType;

				mSwitchFunctionCombo.setSelectedItem(
						mSelectedSoftSwitchAssignmentType);

				mFunctionComboListener
						.UpdateWithFunctionChange(cRS485Defines.eSoftControlType.SOFT_SWITCH);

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
						mMIDITextArea.SetText(
								((cMIDIControlDataSimple) SwitchSetting.mSoftSwitchControlData).mStringFormat);
						break;

					case PATCH_RECALL:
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

					// Assignment types that are not listed fall through to a trace only, so the
					// editors keep their previous values.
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
							// Collapses any lit colour to LED_ON on this device type so that the
							// colour maps onto one of the entries the static LED combo holds for
							// it; LED_OFF is left as it is.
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

		// Runs after the listeners are re-enabled, and after mSelectedControlType and
		// mSelectedControlNumber have been read for this refresh.
		CheckEnableAutoLED();

		boolean LockEditChoices = false;

		// An LED slot that belongs to a switch is read-only while auto-linking is on, because
		// applying that switch's setting overwrites the LED through AutoLinkLED.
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

		// The permission check runs first and may disable these controls; the lock is applied only
		// when the user holds PL_ANET_SETUP, so it never re-enables a control the permission check
		// turned off.
		if (HasPLAnetPermission) {
			mLEDFunctionCombo.setEnabled(!LockEditChoices);
			mSourceNumberTextField.SetEnabled(!LockEditChoices);
			mSourceChannelTypeCombo.setEnabled(!LockEditChoices);
			mStaticLEDCombo.setEnabled(!LockEditChoices);
		}
	}
}
