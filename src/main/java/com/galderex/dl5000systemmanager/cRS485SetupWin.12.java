package com.galderex.dl5000systemmanager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iMVCController;
import com.galderex.gui.iPopupKeyboard;
import com.galderex.ilive.RS485.cMIDIException;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cSoftControlException;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceBrowser;
import com.galderex.ilive.cRS485Intermediate;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iRS485IntermediateOwner;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cRS485SetupWin extends cDL5000WindowBase implements iRS485IntermediateOwner, cSoftControlBuilder.iSoftControlRequestor, iTabbableWindow, ComponentListener
	{    
 
    /**
     * Combo item for a control type. Its label depends on the selected device's type, and it is a
     * single space when no device is selected. Equality compares only the type, so a reselection
     * is found regardless of the label.
     */
    private class cControlTypeComboItem
        {
        private cRS485Defines.eSoftControlType Type;
        
        public cControlTypeComboItem(cRS485Defines.eSoftControlType Type)
            {
            this.Type = Type;
            }
        @Override
        public String toString()
            {
            if (mSelectedDeviceRecord == null)
                {
                return " ";
                }
            return (cRS485Defines.GetNameForControlByDevice(this.Type, mSelectedDeviceRecord.mDeviceType, 0));
            }

		@Override
        public boolean equals(Object obj)
            {
            if (obj == null)
                {
                return false;
                }
            if (getClass() != obj.getClass())
                {
                return false;
                }
            final cRS485SetupWin.cControlTypeComboItem other = (cRS485SetupWin.cControlTypeComboItem)obj;
            if (this.Type != other.Type)
                {
                return false;
                }
            return true;
            }
        }
    
	private cRS485DeviceBrowser.cRS485Record				mSelectedDeviceRecord;
    private cRS485Defines.eSoftControlType					mSelectedControlType;
    private int												mSelectedControlNumber;
    private cSoftSwitchSetting.eSoftSwitchAssignType		mSelectedSoftSwitchAssignmentType;
    private cSoftFaderSetting.eSoftFaderAssignType			mSelectedSoftFaderAssignmentType;
    private cSoftRotarySetting.eSoftRotaryAssignType		mSelectedSoftRotaryAssignmentType;
    private cSoftTriLEDSetting.eSoftTriLEDAssignType		mSelectedSoftTriLEDAssignmentType;
    private cStageBoxDiscoveryObject						mStageBoxDiscoveryObject;
	private cStringKeyboard									mNamingKeyboard;
	private cRS485Intermediate								mCurrentRS485;	
    private cDeviceSelectPopup								mDeviceSelectPopup;
	private cJLEDLatchingSwitch								mAutoLEDSwitch;
	private cJLabel											mPresetNameLabel;
    private cJGenericTextField<Integer>						mControlNumberTextField;
    private cJGeneralNumberTextField						mPresetNumberTextField;
    private cJLabel											mComboSceneNameLabel;
    private cJGeneralNumberTextField						mComboSceneNumberTextField;
    private cJChannelStripTypeRangeTextField				mSourceNumberTextField;
    private cJGainTextField									mMinGainTextField;
    private cJGainTextField									mMaxGainTextField;
	private cTextAreaKeyboard								mMIDIStringKeyboard;
    private cJGeneralNumberTextField						mMinValTextField;
    private cJGeneralNumberTextField						mMaxValTextField;
    private cControlNumberListener							mControlNumberListener;
    private cRS485DevicePanel[]								mImagePanel;  
    private cSoftControlBuilder								mControlBuilder;
	private cMessagePanel									mBlankNameMessage;
	
    private boolean											mDisableControlSelectListeners = false;
	/**
	 * A single yes/no save prompt shared by control-type and control-number changes;
	 * mPendingConfirmAction records which change follows it.
	 */
	private cMessagePanel									mCanCloseMessagePanel = new cMessagePanel(this, "Soft Control Settings", "Save Changes ?",
															cMessagePanel.eMessageType.YES_NO_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
	private iMVCController									mRecordOfTFTController;
	private Runnable										mPendingConfirmAction;
    
	private cGeneralControlListener mGeneralControlListener = new cGeneralControlListener();
	/**
	 * Shared listener that marks settings dirty on any change, change or item event. mDisable lets
	 * code that updates fields in bulk avoid a burst of dirty updates.
	 */
	private class cGeneralControlListener implements ChangeListener, ItemListener, ActionListener
		{
		boolean mDisable = false;
		
		public void stateChanged(ChangeEvent e)
			{
			if( !mDisable )
				{
				UpdateDirtySettingsEdit();
				}
			}

		public void itemStateChanged(ItemEvent e)
			{
			if( !mDisable )
				{
				UpdateDirtySettingsEdit();
				}
			}

		public void actionPerformed(ActionEvent e)
			{
			if( !mDisable )
				{
				UpdateDirtySettingsEdit();
				}
			}
		}
	
	private cJComboBox mSwitchFunctionCombo;
	private cJComboBox mFaderFunctionCombo;
	private cJComboBox mRotaryFunctionCombo;
	private cJComboBox mLEDFunctionCombo;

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
			// Reselecting the current type is ignored, so no save prompt or reset happens when the
			// combo re-fires the same item.
			if (Type == mSelectedControlType)
				{
				return;
				}
            // With unapplied edits pending, the control-type change is deferred until the save
            // prompt is answered; mPendingConfirmAction holds the change and is run later, not
            // here.
            if (GetApplyEnabled() && (!mDisableControlSelectListeners))
                {
				// get selected TFT controller and disconnect it before the cMessagePanel is shown
				mRecordOfTFTController = GetCurrentlyConnectedController();
				DisconnectThisController(mRecordOfTFTController);		
				mPendingConfirmAction = new Runnable()	
					{
					public void run()
						{
						// The prompt can outlive the window, so the deferred change does nothing
						// once the window is destroyed, and the controller is then not reconnected
						// either.
						if( HaveWeBeenDestroyedYet() )
							{
							return;
							}
						ControlChange(Type);
						// Reconnects the same controller that was disconnected before the prompt,
						// so that controller does not act on this window while the prompt is
						// showing.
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
        public void ControlChange(cRS485Defines.eSoftControlType Type)
            {
            // UpdateAll is false when this runs while listeners are already suppressed; the type
            // and image panel still change, but the settings GUI refresh and dirty-state update
            // are skipped.
            boolean UpdateAll = !mDisableControlSelectListeners;
            
            mAutoLEDSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
            
            // Suppresses control-type and control-number listeners while the combos and fields are
            // reloaded, so the changes made here do not start another prompt or a nested change.
            // The finally block always clears the flag, even after an early return or an
            // exception.
            mDisableControlSelectListeners = true;
            try
                {
                HandleControlChange(Type);
                ResetImagePanel();
                // Called directly with a null event to apply the new control number; the listener
                // returns at once while suppression is on.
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
        public void UpdateWithFunctionChange(cRS485Defines.eSoftControlType ContType)
            {
            // Stops the general listener from marking the settings dirty for every field the
            // layout and defaults change; one UpdateDirtySettingsEdit call at the end covers them
            // all. The flag is always cleared in finally.
            mGeneralControlListener.mDisable = true;
            try
				{
                if (ContType == cRS485Defines.eSoftControlType.SOFT_SWITCH)
					{
                    CheckEnableAutoLED();
                    LayoutSwitchOptions(mSelectedSoftSwitchAssignmentType);
                    
					SetDefaults();
					
					// Points the source-number field at the strip type this assignment uses.
					// Assignment types that map to none of input, DCA or FX return leave the
					// previous strip type in place.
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
                    // Unlike the other control types, tri-LED assignment changes do not reset the
                    // gain and value ranges to defaults.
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
				UpdateDirtySettingsEdit();
				}
            finally
                {
                mGeneralControlListener.mDisable = false;
                }
			}
		/**
		 * Resets the ranges whenever the assignment function changes: gain runs from 0x4A00 to
		 * 0x8A00 in the gain field's units, and the value runs from 0 to 127.
		 */
		private void SetDefaults()
			{
			mMinGainTextField.SetValue(0x4A00);
			mMaxGainTextField.SetValue(0x8A00);
			mMinValTextField.setValue(0);
			mMaxValTextField.setValue(127);
			}
		}
	
    /**
	 * Handles a change to the selected control number.
	 */
    private class cControlNumberListener implements ChangeListener
		{
		public void stateChanged(ChangeEvent e)
			{
            if (mDisableControlSelectListeners)
                {
                return;
                }
			// A control number has no meaning until an RS485 intermediate is selected.
			if (mCurrentRS485 == null)
				{
				return;
				}
            // Any control-number change turns Auto LED off before the prompt or the change itself.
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
		public void ControlChange()
			{
			int NewVal = (Integer)mControlNumberTextField.GetItem();
			mSelectedControlNumber = NewVal;
			// The image panel array is indexed by the ordinal of the intermediate's type, so it
			// needs one entry per type value.
			mImagePanel[mCurrentRS485.GetType().ordinal()].SetSelectedControl(mSelectedControlNumber);			
			RefreshSettingsGUI();	
			UpdateDirtySettingsEdit();
			}
		}
	
	private class cPresetNumberListener implements ChangeListener
		{
		public void stateChanged(ChangeEvent e)
			{				
			// Preset and combo-scene fields are 1-based: the value minus one indexes the patch
			// order copy, and the stored patch index plus one is passed for metadata. Example:
			// field value 3 reads patch order entry 2; if that entry holds 5, metadata for patch 6
			// is fetched. A field value of 0 or above the array length throws.
			mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[((Integer)mPresetNumberTextField.getValue())-1]+1).mPatchName);	
			mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[((Integer)mComboSceneNumberTextField.getValue())-1]+1).mPatchName);			
			}
		}
	
	private class cNameEditButtonListener implements ActionListener
		{
		public void actionPerformed(ActionEvent e)
			{
			CloseLibraryWin();

            if (mDeviceSelectPopup.isShowing())   
				{
				CloseCurrentPopupMessage(mDeviceSelectPopup);
				}			
			
			// The name is reset to the current device name only if the keyboard was actually
			// displayed.
			if (DisplayThisKeyboard(mNamingKeyboard, null))
				{
				mNamingKeyboard.Reset(mSelectedDeviceRecord.mName);	
				}	
			}
		}
    
    @Override
    public void CloseCurrentPopupKeyboard(iPopupKeyboard Keyboard, String text)
        {
        super.CloseCurrentPopupKeyboard(Keyboard, text);
        if (Keyboard == mNamingKeyboard)
            {
            // An empty name is refused with a message, and neither the record nor the device
            // browser changes.
            if (text.length() == 0)
                {
                DisplayThisMessage(mBlankNameMessage); 
                return;
                }
            // The local record and the device browser are updated together so the shown name and
            // the stored name match.
            mSelectedDeviceRecord.mName = text;
            mLiveManager.GetRS485DeviceBrowser().SetName(mSelectedDeviceRecord.mDeviceType,
                mSelectedDeviceRecord.mBranch, mSelectedDeviceRecord.mNumberInType, mSelectedDeviceRecord.mUnitDiscoveryObject, text);
            }
		else if (Keyboard == mMIDIStringKeyboard)
			{
			// The edited MIDI string marks the settings dirty first; then a trial build of the
			// current control checks whether it parses.
			UpdateDirtySettingsEdit();
			CheckMIDIString();
			}
        }
	
	/**
	 * Builds the selected control type with its current assignment only to check it. A MIDI parse
	 * failure is shown to the user, while a soft-control failure is only traced. Nothing is built
	 * when no control type is selected.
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
    }
