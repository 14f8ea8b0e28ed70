package com.galderex.dl5000systemmanager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJKeyboardTextArea;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.iMVCController;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.RS485.cComboPAFLData;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cStaticTriLEDData;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPLDeviceBasedTextPresentation;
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
import java.util.ArrayList;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cRS485SetupWin extends cDL5000WindowBase implements iRS485IntermediateOwner,
		cSoftControlBuilder.iSoftControlRequestor, iTabbableWindow, ComponentListener
{
	private class cControlTypeComboItem 
	{
		private cRS485Defines.eSoftControlType 		Type;	
		
		public cControlTypeComboItem(cRS485Defines.eSoftControlType T)
		{
			Type = T;		
		}
		/**
		 * Names depend on the selected device type; a single space is shown before any device is
		 * chosen.
		 */
		@Override public String toString()
		{
			if (mSelectedDeviceRecord == null)
				return " ";
			
			return cRS485Defines.GetNameForControlByDevice(Type,mSelectedDeviceRecord.mDeviceType,0);
		}
		/**
		 * Equality is by control type only, which lets setSelectedItem match a freshly made item.
		 */
		@Override public boolean equals(Object obj)
		{
			if (obj == null) 
	        {
	            return false;
	        }
	        if (getClass() != obj.getClass()) 
	        {
	            return false;
	        }
	        final cControlTypeComboItem other = (cControlTypeComboItem) obj;
	        if (this.Type != other.Type) 
	        {
	            return false;
	        }
	        return true;
		}
	};

	private cRS485DeviceBrowser.cRS485Record				mSelectedDeviceRecord;
	private cRS485Defines.eSoftControlType 					mSelectedControlType;
	private int 											mSelectedControlNumber;
	private cSoftSwitchSetting.eSoftSwitchAssignType 		mSelectedSoftSwitchAssignmentType;
	private cSoftFaderSetting.eSoftFaderAssignType 			mSelectedSoftFaderAssignmentType;
	private cSoftRotarySetting.eSoftRotaryAssignType 		mSelectedSoftRotaryAssignmentType;
	
	private cStageBoxDiscoveryObject						mStageBoxDiscoveryObject;
	
	private cStringKeyboard									mNamingKeyboard;
	private cRS485Intermediate								mCurrentRS485;
	
	private cDeviceSelectPopup 								mDeviceSelectPopup;
	private cJTriggeredPopup 								mTriggeredPopup;
	
	private JToggleButton									mLibraryButton;
	private cJComboBox										mControlTypeCombo;
	
	private cJLEDLatchingSwitch								mAutoLEDSwitch;
	
	
	private cGeneralControlListener							mGeneralControlListener = new cGeneralControlListener();
	
	private cJLabel											mPresetNameLabel;
	private cJGenericTextField<Integer>						mControlNumberTextField;
	private cPLDeviceBasedTextPresentation					mPLControlNumPresentation;
	private cJGeneralNumberTextField						mPresetNumberTextField;
	private cJChannelStripTypeRangeTextField				mFXUnitTextField;
	private cJLabel											mComboSceneNameLabel;
	private cJGeneralNumberTextField						mComboSceneNumberTextField;
	private cJComboBox										mFXStereoSideCombo;
	private cJChannelStripTypeRangeTextField				mSourceNumberTextField;
	private cJChannelStripTypeRangeTextField				mTargetNumberTextField;
	private cJComboBox										mSourceChannelTypeCombo;
	private cJComboBox										mComboPAFLTypeCombo;
	private cJComboBox										mComboPAFLSceneTypeCombo;
	private cJComboBox										mTargetTypeCombo;
	private cJComboBox										mStaticLEDCombo;
	private cJGainTextField									mMinGainTextField;
	private cJGainTextField									mMaxGainTextField;
	private cJLEDLatchingSwitch								mPickupSwitch;
	private cJKeyboardTextArea								mMIDITextArea;
	private cJGeneralNumberTextField						mMinValTextField;
	private cJGeneralNumberTextField						mMaxValTextField;
	private cJLEDLatchingSwitch								mReverseSwitch;
	private cRS485DevicePanel[]								mImagePanel;
	/**
	 * Guards against re-entrant selection while controls are updated programmatically.
	 */
	private boolean											mDisableControlSelectListeners = false;
	private cMessagePanel									mCanCloseMessagePanel = new cMessagePanel(this, "Soft Control Settings", "Save Changes ?",
																	cMessagePanel.eMessageType.YES_NO_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
	/**
	 * Action to run after the save-changes prompt is answered.
	 */
	private Runnable										mPendingConfirmAction;
	private iMVCController									mRecordOfTFTController;
	
	
	public void UpdateSettingReceived(cRS485Defines.eSoftControlType Type, int ControlNumber)
	{
		// Updates are ignored while waiting for the initial sync, and only the control currently
		// shown is refreshed.
		if (mAwaitingConnection == false)
		{
			if ((Type == mSelectedControlType) && (ControlNumber == mSelectedControlNumber))
			{
				// Refresh is posted to the Swing thread because this callback can arrive from
				// another thread; the destroyed check covers the window closing before the task
				// runs.
				SwingUtilities.invokeLater(new Runnable() {public void run()
				{
					if (HaveWeBeenDestroyedYet() == true)
						return;
					
					RefreshSettingsGUI();
				}});
			}
		}
	}

	public void SyncFinished() 
	{		
		SwingUtilities.invokeLater(new Runnable() {public void run() 
		{ 
			if (HaveWeBeenDestroyedYet() == true)
				return;
			
			SetApplyCancelEnabled(false); 
			
			// Only the sync that ends a pending connection goes on to rebuild the panel; later
			// syncs just disable Apply/Cancel.
			if (mAwaitingConnection == false)
				return;
			
			mAwaitingConnection = false; 
			UpdateSettingsPanel();
			
			mGeneralControlListener.mDisable = true;
			try
			{
				// Listener suppressed while the device panel is reconnected so that rebuilding its
				// state does not fire control-change handling; the finally block restores it even
				// if the connect throws.
				ConnectThisController(mImagePanel[mSelectedDeviceRecord.mDeviceType.ordinal()]);
			}
			finally
			{
				mGeneralControlListener.mDisable = false;
			}
			
			// Runs after the panel is connected so the edit fields are reloaded from the synced
			// settings, discarding any local edits.
			CancelSetting();
		}});
	}
		
	private class cSourceTypeListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			// Each combo change fires DESELECTED then SELECTED; only the new selection is handled.
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;

			cMixConfigurationSettings.eChannelStripType 	Type = (cMixConfigurationSettings.eChannelStripType) mSourceChannelTypeCombo.getSelectedItem();
			
			mSourceNumberTextField.SetChannelStripType(Type);
			
			boolean IsAuxSend = false;
			
			// Only aux-send-level assignments have a target bus, so only they rebuild the target
			// combo; other types leave it alone.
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
				// A group source can only send to auxes, so FX buses are left out of the target
				// list.
				if ((Type == cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL) || (Type == cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL))
					SetupTargetComboForGroup();
				else
					SetupTargetComboForIP();	
			}
		}

		private void SetupTargetComboForIP()
		{
			// Clearing and refilling fires selection changes on the target combo, which
			// cTargetTypeListener uses to update the target number field.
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
	
	private class cTargetTypeListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getStateChange() != ItemEvent.SELECTED)
				return;

			cMixConfigurationSettings.eChannelStripType 	Type = (cMixConfigurationSettings.eChannelStripType) mTargetTypeCombo.getSelectedItem();
			
			mTargetNumberTextField.SetChannelStripType(Type);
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
	
	public int GetStereoSide()
	{
		// The index is the stereo side, so the combo order must match the side numbering.
		return mFXStereoSideCombo.getSelectedIndex();
	}
	
	private ArrayList<Integer>			GetDataList(int Min, int Max)
	{
		// Builds Min..Max inclusive; for example 1..4 gives [1, 2, 3, 4]. Capacity is sized to
		// that count.
		ArrayList<Integer> List = new ArrayList<Integer>(Max - Min + 1);
		
		for (int i = Min; i <= Max; i++)
			List.add(i);
		
		return List;
	}
	
	public cComboPAFLData.eComboPAFLType GetComboPAFLChoice()
	{
		return ((cComboPAFLData.eComboPAFLType)((cComboPAFLData.eComboPAFLType)mComboPAFLTypeCombo.getSelectedItem()));
	}
	
	public cComboPAFLData.eComboPAFLType GetComboPAFLSceneChoice()
	{
		// Scene choices wrap a PAFL type, and the wrapped type is what is returned.
		return ((cComboPAFLData.eComboPAFLSceneType)((cComboPAFLData.eComboPAFLSceneType)mComboPAFLSceneTypeCombo.getSelectedItem())).GetComboPAFLType();
	}

	/**
	 * Aux targets come before FX targets in the IP list, which fixes the combo order.
	 */
	private Object AuxChoices[] = {cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, 	cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL};
	private Object FXChoices[] 	= {cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, 	cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL};
	
	private class cLibraryPopupActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// Compared by reference, so this matches only when the same string instance is passed
			// as the command.
			if (e.getActionCommand() == "LibraryWin Recall")
			{		
				mLibraryButton.setSelected(false);
				mTriggeredPopup.HidePopup();
				mShowingLibraryWin = false;
			}
		}
	}
	
	/**
	 * Does nothing when the library popup is not showing, so it can be called before opening other
	 * popups.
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
	
	private boolean mShowingLibraryWin = false;
	
	private class cLibraryButtonListener implements ActionListener	
	{
		public void actionPerformed(ActionEvent e)
		{
			if (mLibraryButton.isSelected() == false)
			{
				mTriggeredPopup.HidePopup();
				mShowingLibraryWin = false;
			}
			else
			{	
				// Only one popup is shown at a time; the device selector and keyboard are closed
				// before the library opens.
				if (mDeviceSelectPopup.isShowing() == true)
					CloseCurrentPopupMessage(mDeviceSelectPopup);
				
				if (mNamingKeyboard.isShowing() == true)
				{
					CloseCurrentPopupKeyboard(mNamingKeyboard);
				}

				mTriggeredPopup.ShowPopup();
				mShowingLibraryWin = true;
			}
		}
	}
	
	private class cDeviceSelectPopup extends JPanel implements iPopupMessage
	{
		public cDeviceSelectPopup()
		{
		}
		
		public void Init()
		{
		}
		
		public String 	GetTitle()
		{
			return "";
		}
		public String 	GetMessage()
		{
			return "";
		}
		
		public void				SetMessageString(String Message)
		{
		}
		
	}
	
	
	private class cDeviceSelectButtonListener implements ActionListener
	{	
		public void actionPerformed(ActionEvent e) 
		{
			// The library and keyboard are closed first so the device selector is the only popup
			// showing.
			CloseLibraryWin();
			
			if (mNamingKeyboard.isShowing() == true)
			{
				CloseCurrentPopupKeyboard(mNamingKeyboard);
			}

			
			DisplayThisMessage(mDeviceSelectPopup);
		}
	}
	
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
			
			// Picking the control that is already selected does nothing.
			if (	(Type == mSelectedControlType)
				&&	(Num == mSelectedControlNumber)	)
				return;	//Deselect
			
			try
			{
				// Set so that changing the type combo and number field below does not re-enter
				// this listener and select again.
				mDisableControlSelectListeners = true;
				
				mAutoLEDSwitch.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);	
						
				// With unapplied edits, the switch is deferred: the controller is disconnected and
				// the change runs only from mPendingConfirmAction once the save prompt is
				// answered.
				if (GetApplyEnabled() == true)
				{
					// Kept in a field so the deferred action reconnects the same controller that
					// was disconnected here.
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
		 * Updates type first, then number, only where they differ; the type change rebuilds the
		 * assignment UI before the combo is set to match.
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
					
					// A new item is passed because equals compares only Type, so the combo selects
					// its existing entry for that type.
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
			
			// Called after the flag is cleared so the refreshed fields and dirty state are
			// processed normally.
			RefreshSettingsGUI();
			UpdateDirtySettingsEdit();
		}
	}
	
	/**
	 * True from connection until the first sync ends; while set, control selection and setting
	 * updates are ignored.
	 */
	private boolean mAwaitingConnection = false;
	
	private class cPatchNameChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent ChangeEvent) 
		{
			
			// Preset numbers are 1-based, so 1 is subtracted to index the patch order; the stored
			// order is 0-based, so 1 is added back for the metadata lookup. For example, preset 3
			// with order entry 7 shows patch 8.
			mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[mPresetNumberTextField.getValue() - 1] + 1).mPatchName);   
			mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[mComboSceneNumberTextField.getValue() - 1] + 1).mPatchName);
		}    		
	}
	
	private class cPatchOrderChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent ChangeEvent) 
		{
			
			// Same lookup as on a name change, rerun because reordering changes which patch each
			// number maps to.
			mPresetNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[mPresetNumberTextField.getValue() - 1] + 1).mPatchName);   
			mComboSceneNameLabel.SetText(mLiveManager.GetPatchNameDescriptionManager().GetPatchMetaData(mStageBoxDiscoveryObject.GetPatchOrderCopy()[mComboSceneNumberTextField.getValue() - 1] + 1).mPatchName);
		}    		
	}
	
}
