package com.galderex.dl5000systemmanager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iInsertNetObjectParent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class cInsertAssignmentWin extends cProcessingWindowBase implements iInsertNetObjectParent
{
	protected boolean mStereo;

    private String mTypePrefix;
	
	// Insert LED status panel controls.
	private cJLEDLatchingSwitch mInsertInLEDSwitch;
	private cJLabel mInsertBypassedLabel;
	protected cJComboBox mSendDeviceComboBox;
	private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;
	protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;
	private cJPairedGenericTextField<cVirtualCard> mSendRightSlotCharacterTextField;
	protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;
	protected cJGeneralNumberTextField mSendFXUnitNumberTextField;
	protected cJGeneralNumberTextField mReturnFXUnitNumberTextField;
	protected cJComboBox mReturnDeviceComboBox;
	private cJPairedGenericTextField<cVirtualCard> mReturnLeftSlotCharacterTextField;
	protected cJGenericTextField<cSocket> mReturnLeftPortNumberTextField;
	private cJLabel mInsertBypassedThumnailLabel;
	
	private cSourceSelectSources mSendSourceSelectSources[];
	private cSourceSelectSources mReturnSourceSelectSources[];
	
    /** Re-inserts the other source sharing this mono FX unit so it keeps an FX insert of its own. */
    private void ReassignFXInsert()
    {
        // Only mono inserts share an FX unit with another source, so stereo has nothing to
        // re-insert.
        if (mStereo) return;

        final cAudioSource OurReturnSource = GetReturnAudioSource();

        // Only a return from rack outputs is an FX insert. Any other return leaves the FX routing
        // untouched.
        if (OurReturnSource.mType != cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
            return;

        // FX units are paired on rack outputs: clear the low bit to get the even (left) output,
        // then halve it. Outputs 6 and 7 both give unit 3; output 0 gives unit 0.
        final int FXSourceNum = (((OurReturnSource.mNumber & 0x01) == 0 ? OurReturnSource.mNumber : OurReturnSource.mNumber - 1) / 2);

        final cAudioSource FXSourceLeft = GetChannelMapperDiscovery().GetFXSource(FXSourceNum);
        final cAudioSource FXSourceRight = GetChannelMapperDiscovery().GetFXSource(FXSourceNum + 1);

        // When both FX sources are already the same source, there is no second source to
        // re-insert, so nothing is changed.
        if (FXSourceLeft.equals(FXSourceRight)) return;

        final cAudioSource OurInsertSendSourceLeft = GetInsertSendSourceLeft();

        // Mute FX returns being changed.
        GetChannelMapperDiscovery().MuteFXInsert(FXSourceNum / 4);

        // Whichever side of the pair is not our own insert send is the one that has to be sent
        // back through the FX unit.
        final cAudioSource SourceToReInsert = (OurInsertSendSourceLeft.equals(FXSourceLeft) ? FXSourceRight : FXSourceLeft);

        // Re-send to FX.
        GetChannelMapperDiscovery().SetInsertSend(SourceToReInsert, new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, FXSourceNum));

        // And back.
        final cAudioSource FXSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, FXSourceNum * 2);
        // Input insert sends and mix insert sends are returned through different setters, keyed by
        // the source's own number.
        if (SourceToReInsert.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS)
            GetChannelMapperDiscovery().SetInputInsertReturnSource(SourceToReInsert.mNumber, FXSource);
        else
            GetChannelMapperDiscovery().SetMixInsertReturnSource(SourceToReInsert.mNumber, FXSource);

        // Input FX.
        GetChannelMapperDiscovery().SetFXSource(FXSourceNum + 1, SourceToReInsert);
    }
	
	// Implementation of button press listeners for insert assignment panel controls.
	private class cApplyButtonPressedActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
            // This has to run before the new send and return are written. It reads our current
            // insert send to tell which partner to keep.
            ReassignFXInsert();

            SetSendInsert();
			SetReturnInsert();
			ResetScreen();
		}
	}
	private class cCancelButtonPressedActionListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			ResetScreen();
		}
	}
	
	// Implementation for event change listeners for insert assignment panel controls.
    private class cInsertBypassedActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            if (mInsertInLEDSwitch.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
            {
                mInsertBypassedLabel.SetText("Insert Bypassed");
                mInsertBypassedThumnailLabel.SetText("Bypassed");
            }
            else
            {
                mInsertBypassedLabel.SetText(" ");
                mInsertBypassedThumnailLabel.SetText(" ");
            }
        }
    }
	private void UpdateSendLeftPortValue()
	{
		cVirtualCard VCardL = mSendLeftSlotCharacterTextField.GetItem();
		// With no card selected the old socket model is kept and only the presentation is
		// refreshed.
		if (VCardL != null)
			mSendLeftPortNumberTextField.SetModel(VCardL.GetSockets(), mAHNet, mTraceManager);
		mSendLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
	}
	private void UpdateSendRightPortValue()
	{
		cVirtualCard VCardR = mSendRightSlotCharacterTextField.GetItem();
		if (VCardR != null)
			mSendRightPortNumberTextField.SetModel(VCardR.GetSockets(), mAHNet, mTraceManager);
		mSendRightPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
	}
    private void UpdateReturnPortValues()
    {
        cVirtualCard VCard = mReturnLeftSlotCharacterTextField.GetItem();
        if (VCard != null)
            mReturnLeftPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
        // Only the return port presentation follows mStereo. The send ports always use the mono
        // presentation.
        mReturnLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(mStereo));
        // The return source-select channel numbers depend on the port model that was just set, so
        // they are reset afterwards.
        ResetReturnSourceSelectChannelNumbers();
    }
    public void SetSendSourceSelectSources(cSourceSelectSources[] Sources)
    {
		mSendSourceSelectSources = Sources;
        mSendDeviceComboBox.InstallNewDefaultComboBoxModel(Sources, mAHNet, String.format("%s Insert Send Combobox", mTypePrefix));
        // Installing a new model resets the choice to the first entry. This needs at least one
        // source.
        mSendDeviceComboBox.setSelectedIndex(0);
    }
    public void SetReturnSourceSelectSources(cSourceSelectSources[] Sources)
    {
		mReturnSourceSelectSources = Sources;
        mReturnDeviceComboBox.InstallNewDefaultComboBoxModel(Sources, mAHNet, String.format("%s Insert Return Combobox", mTypePrefix));
        mReturnDeviceComboBox.setSelectedIndex(0);
    }
	protected abstract boolean IsInput();
	private class cDeviceComboActionListener implements ItemListener
	{
        private boolean mSkipItemEvent;
        @Override
		public void itemStateChanged(ItemEvent e)
		{
			if(HaveWeBeenDestroyedYet())return;
			
			// The combos may contain a source that isn't always valid; drop it once it is deselected.
			if(e.getStateChange() == ItemEvent.DESELECTED)
			{
				if(cSourceSelectSources.IsSourceInvalid((cSourceSelectSources)e.getItem()))
				{
                    // removeItem can fire another DESELECTED event for the same item. The flag
                    // stops that nested call from removing it a second time.
                    if (mSkipItemEvent) return;

                    mSkipItemEvent = true;
					((JComboBox)e.getSource()).removeItem(e.getItem());
                    mSkipItemEvent = false;
				}
				// Deselect events never refresh the panel. Only the matching SELECTED event drives
				// the updates below.
				return;
			}

            // Re-assign the other combo's channel if it's sensible.
            if (e.getSource() == mSendDeviceComboBox)
            {
                UpdateSendSlotCharacterRange();
                UpdateSendLeftPortValue();
                UpdateSendRightPortValue();

                // The combos are changed in step after the slot and port models are refreshed, so
                // a selection change made here triggers this listener again for the other combo.
                KeyReturnComboFromSend();

                TestForDirtyStatus();
                SetSendComponentsState();
            }
			else if(e.getSource() == mReturnDeviceComboBox)
			{
                UpdateReturnSlotCharacterRange();
                SetReturnRemoteTextfieldRanges();
				UpdateReturnPortValues();

                KeySendComboFromReturn();

                TestForDirtyStatus();
                SetReturnComponentsState();
			}
        }

        /**
         * Keeps the send and return agreeing on rack outputs. If the send picks rack outputs, the
         * return follows. If the send leaves them, a return still on rack outputs drops to the
         * muted-channel entry.
         */
        private void KeyReturnComboFromSend()
        {
            final cAudioSource.eSourceType SendSrcType = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;
            final cAudioSource.eSourceType ReturnSrcType = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;

            if (SendSrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS &&
                ReturnSrcType != cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
            {
                cSourceSelectSources.SelectComboIndexBySourceType(mReturnDeviceComboBox, cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, mReturnSourceSelectSources);
            }
            else
                if (SendSrcType != cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS &&
                    ReturnSrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
                {
                    cSourceSelectSources.SelectComboIndexBySourceType(mReturnDeviceComboBox, cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL, mReturnSourceSelectSources);
                }
        }

        /**
         * This mirrors KeyReturnComboFromSend, with the return combo driving the send combo.
         */
        private void KeySendComboFromReturn()
        {
            final cAudioSource.eSourceType SendSrcType = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;
            final cAudioSource.eSourceType ReturnSrcType = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;

            if (ReturnSrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS &&
                SendSrcType != cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
            {
                cSourceSelectSources.SelectComboIndexBySourceType(mSendDeviceComboBox, cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, mSendSourceSelectSources);
            }
            else
                if (ReturnSrcType != cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS &&
                    SendSrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
                {
                    cSourceSelectSources.SelectComboIndexBySourceType(mSendDeviceComboBox, cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL, mSendSourceSelectSources);
                }
        }
    }
	private class cSourceSelectSlotCharacterListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())return;
			
			if(e.getSource() == mReturnLeftSlotCharacterTextField)
			{
				UpdateReturnPortValues();
                TestForDirtyStatus();
                SetReturnComponentsState();
			}
			else if(e.getSource() == mSendLeftSlotCharacterTextField)
			{
				UpdateSendLeftPortValue();
                TestForDirtyStatus();
                SetSendComponentsState();
			}
			else if(e.getSource() == mSendRightSlotCharacterTextField)
			{
				UpdateSendRightPortValue();
                TestForDirtyStatus();
                SetSendComponentsState();
			}
		}
	}
	private class cSourceSelectTextfieldListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())return;
			
			TestForDirtyStatus();
		}
	}
	private class cFXUnitChangeListener implements ChangeListener
	{
        private volatile boolean mSkipFXStateChange;

        @Override
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())return;

            if (mSkipFXStateChange) return;

            // Each field's setValue fires a change on the other field. The flag keeps the two FX
            // unit fields from copying back and forth without end.
            mSkipFXStateChange = true;

			if(e.getSource() == mSendFXUnitNumberTextField)
				mReturnFXUnitNumberTextField.setValue(mSendFXUnitNumberTextField.getValue());
			else if(e.getSource() == mReturnFXUnitNumberTextField)
				mSendFXUnitNumberTextField.setValue(mReturnFXUnitNumberTextField.getValue());
            mSkipFXStateChange = false;

            TestForDirtyStatus();
		}
	}
	protected class cAudioSourceDetailsChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// This is deferred to the event thread, and the destroyed check runs again there,
			// because the window may close before the runnable executes.
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if(HaveWeBeenDestroyedYet())return;

                    // The dynamic insert assignments are created with 0xff before the details and
                    // screen are rebuilt, then with 0x00 afterwards. The order must be kept.
                    CreateDynamicInsertAssignments(0xff);
                    NewChannelAudioSourceDetails();
					ResetScreen();
                    CreateDynamicInsertAssignments(0x00);
                    LayoutPanelFromCurrentSettings();
				}
			});
		}
	}
	
	// Implementation for event change listeners for the insert assignment panel.
	private class cNameChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())return;
			
			UpdateSendDescriptionStrings();
			UpdateReturnDescriptionStrings();
		}
	}
	
	// Class for testing the state of apply/cancel buttons so the test results don't get mixed up.
	private class cApplyCancelEnableTestRecord
	{
		public boolean mApplyEnable;
		public boolean mCancelEnable;
		public boolean mDifferent;
		public boolean mSourceIsUnassign;
		public boolean mLeftEqualsRight;
		public boolean mExists;
		
		public cApplyCancelEnableTestRecord()
		{
			mApplyEnable = false;
			mCancelEnable = false;
			mDifferent = false;
			mSourceIsUnassign = false;
			mLeftEqualsRight = false;
			mExists = false;
		}
		
		@Override
		public String toString()
		{
			return "Apply:"+mApplyEnable+" Cancel:"+mCancelEnable+" Different:"+mDifferent+" Unassign:"+mSourceIsUnassign+" L=R:"+mLeftEqualsRight+" Exists:"+mExists;
		}
	}
	
	// Class implementing listener for source changes, and sockets to update all details of the panel correctly on change.
	private class cSourceSelectSourcesChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())return;
			
			// The combos are repopulated before the details and screen are reset, so the reset
			// selects from the current sources.
			PopulateSourceCombos();
			NewChannelAudioSourceDetails();
			ResetScreen();
			LayoutPanelFromCurrentSettings();
		}
	}
	// This class implements a listener for an Expander output range change.
	private class cExpanderOutputRangeChangeListener implements ChangeListener
	{
		@Override
		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())return;

			PopulateSourceCombos();
			NewChannelAudioSourceDetails();
			ResetScreen();
			LayoutPanelFromCurrentSettings();
		}
	}
}
