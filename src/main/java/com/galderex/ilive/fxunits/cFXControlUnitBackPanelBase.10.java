package com.galderex.ilive.fxunits;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cJMonoChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public abstract class cFXControlUnitBackPanelBase extends cWindowBase
{
    protected volatile cProgramType.eFXUnitType mCurrentFXUnitType;
    private final int mUnit;
    
    private enum eFXInputSource
    {
        FX_INPUT_1,
        FX_INPUT_2,
        FX_INPUT_3,
        FX_INPUT_4
    }
    
    private eFXInputSource mCurruntFXInputSource = eFXInputSource.FX_INPUT_1;
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    
    private volatile boolean mSkipCheckingDirtyStatus;
    
    private cAudioSource mAudioSourceOne;
    private cAudioSource mAudioSourceTwo;
    private cAudioSource mAudioSourceThree;
    private cAudioSource mAudioSourceFour;
    
    private ArrayList<cAudioTarget> mAudioTargetsOne;
    private ArrayList<cAudioTarget> mAudioTargetsTwo;
    private ArrayList<cAudioTarget> mAudioTargetsThree;
    private ArrayList<cAudioTarget> mAudioTargetsFour;
    
    private ArrayList<cAudioTarget> mAudioTargetsFive;
    private ArrayList<cAudioTarget> mAudioTargetsSix;
    private ArrayList<cAudioTarget> mAudioTargetsSeven;
    private ArrayList<cAudioTarget> mAudioTargetsEight;
    
    //Insert Start
    //---------------------------------------------
    
    private cJComboBox mInsertFXChannelTypeCombo;
    private cJChannelStripTypeRangeTextField mInsertFXLinkedChannelNumberTextField;
    private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoLeftChannelNumberTextField;
    protected cJLabel mInsertFXLinkedChannelNameLabel;
    protected cJLabel mInsertFXDualMonoLeftChannelNameLabel;
    private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoRightChannelNumberTextField;
    protected cJLabel mInsertFXDualMonoRightChannelNameLabel;
    
    //Insert End
    
    private cJComboBox mSystemFXInputChannelTypeCombo;
    private cJChannelStripTypeRangeTextField mSystemFXInputChannelNumberTextField;
    protected cJLabel mSystemFXInputChannelNameLabel;
    
    private cJFXUnitExpandedIOTextField mSystemFXUnitInputTextField;
        
    //misc
    private cMessagePanel mUnassignOutputsMessage;
    private cFXInputPanel mFXInputOnePanel;
    private cFXInputPanel mFXInputTwoPanel;
    private cFXInputPanel mFXInputThreePanel;
    private cFXInputPanel mFXInputFourPanel;
    
    private cJLabel mInsertsError1;
    private JPanel mInsertsDetectedWarning;
    private cJLabel mFXShortSendError1;
    private JPanel mFXShortSendDetectedWarning;
    
    private cJLabel mFXInputSourceSelectComboLabel;
    private cJComboBox mSetMonoStereoFXInputSourceTypeCombo;
    private cJComboBox mSetMonoOnlyFXInputSourceTypeCombo;
    //Core button
    private cJButton mMultiFXInputApplyButton;
    private cJButton mMultiFXInputCancelButton;
    //Source Channel Selection
    private cJChannelStripTypeRangeTextField mMultiFXInputChannelNumberTextField;
    private cJMonoChannelStripTypeRangeTextField mMultiFXMonoInputChannelNumberTextField;
    private cJLabel mMultiFXInputChannelNameLabel;
    private JPanel mMultiFXInputChannelNumberPanel;
    private cJFXUnitExpandedIOTextField mMultiFXUnitInputTextField;
    private JPanel mMultiFXInputRackFXPanel;
    private cMessagePanel mFullyUnassignMessage;
    
    private cChannelTypeComboBoxListener mChannelTypeComboBoxListener;

    /**
     * Combo item pairing a channel strip type with its display text. toString returns the alias,
     * so the combo shows the alias rather than the enum name.
     */
    private static abstract class cAudioBaseEnumTypeComboWrapper
    {
        public cMixConfigurationSettings.eChannelStripType mChannelStripType;
        public String mAlias;

        public cAudioBaseEnumTypeComboWrapper(cMixConfigurationSettings.eChannelStripType ChannelStripType)
        {
            mChannelStripType = ChannelStripType;
            mAlias = ChannelStripType.toString();
        }

        public cAudioBaseEnumTypeComboWrapper(cMixConfigurationSettings.eChannelStripType ChannelStripType,
                String Alias)
        {
            mChannelStripType = ChannelStripType;
            mAlias = Alias;
        }

        public abstract Object GetType();

        @Override
        public String toString()
        {
            return mAlias;
        }
    }

    private class cChannelNumberTextfieldListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            // Events can still arrive after the window is torn down; handling them then would
            // touch controls that are no longer valid.
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }
            
            Object Source = e.getSource();
            
            if (Source == mInsertFXLinkedChannelNumberTextField)
            {
                HandleChannelNumberChanged(mInsertFXChannelTypeCombo, mInsertFXLinkedChannelNumberTextField.GetChannelIndex(), mInsertFXLinkedChannelNameLabel);
            }
            else if (Source == mInsertFXDualMonoLeftChannelNumberTextField)
            {
                HandleChannelNumberChanged(mInsertFXChannelTypeCombo, mInsertFXDualMonoLeftChannelNumberTextField.GetChannelIndex(), mInsertFXDualMonoLeftChannelNameLabel);
            }
            else if (Source == mInsertFXDualMonoRightChannelNumberTextField)
            {
                HandleChannelNumberChanged(mInsertFXChannelTypeCombo, mInsertFXDualMonoRightChannelNumberTextField.GetChannelIndex(), mInsertFXDualMonoRightChannelNameLabel);
            }
            else if (Source == mSystemFXInputChannelNumberTextField)
            {
                HandleChannelNumberChanged(mSystemFXInputChannelTypeCombo, mSystemFXInputChannelNumberTextField.GetChannelIndex(), mSystemFXInputChannelNameLabel);
            }
            else if (Source == mMultiFXInputChannelNumberTextField)
            {
                HandleChannelNumberChanged(GetApplicableMultiFXInputCombo(), mMultiFXInputChannelNumberTextField.GetChannelIndex(), mMultiFXInputChannelNameLabel);
            }
            else if (Source == mMultiFXMonoInputChannelNumberTextField)
            {
                HandleChannelNumberChanged(GetApplicableMultiFXInputCombo(), mMultiFXMonoInputChannelNumberTextField.GetChannelIndex(), mMultiFXInputChannelNameLabel);
            }
            else if (Source == mSystemFXUnitInputTextField)
            {
                CheckDirtyStatus();
            }
            else if (Source == mMultiFXUnitInputTextField)
            {
                CheckDirtyStatus();
            }
        }
        
        private void HandleChannelNumberChanged(cJComboBox ChannelTypeCombo, int ChannelIndex, cJLabel ChannelNameLabel)
        {
            // The selected item must be a cAudioBaseEnumTypeComboWrapper; any other item type
            // throws ClassCastException.
            cMixConfigurationSettings.eChannelStripType ChannelType = ((cAudioBaseEnumTypeComboWrapper) ChannelTypeCombo.getSelectedItem()).mChannelStripType;
            
            if ((ChannelType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL) ||
                (ChannelType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL))
            {
                //FX channels leave the name label unchanged.
            }
            else
            {
                // For mix types the index is checked against how many of that mix the current
                // configuration has. Example: with 8 mono auxes configured, index 8 shows
                // "Unavailable". For other types only -1 is treated as unavailable.
                if (ChannelType.IsMixesChannelType())
                {
                    //Check that the Mix is actually used in the current mixer configuration.
                    int NumberOfMixType = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelType);
                    if (ChannelIndex >= NumberOfMixType)
                    {
                        ChannelNameLabel.SetText("Unavailable");
                    }
                    else
                    {
                        ChannelNameLabel.SetText(GetChannelName(ChannelType, ChannelIndex));
                    }
                }
                else
                {
                    if (ChannelIndex == -1)
                    {
                        ChannelNameLabel.SetText("Unavailable");
                    }
                    else
                    {
                        ChannelNameLabel.SetText(GetChannelName(ChannelType, ChannelIndex));
                    }
                }
            }
            
            // This runs for every branch, FX channels included, so each number change is followed
            // by a dirty check.
            CheckDirtyStatus();
        }
    }
    
    private String GetChannelName(cMixConfigurationSettings.eChannelStripType ChannelType, int Index)
    {
        String ChannelName = "";
        int NumOfType;
        
        if (ChannelType.IsMixesChannelType())
        {
            // mStageBoxDiscoveryObject is dereferenced here before the null check below, so for
            // mix types it must already be set when this runs.
            NumOfType = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(ChannelType);
        }
        else
        {
            NumOfType = 64;
        }

        // An index at or past the count of that type, or a type with no channels in the mix
        // configuration, gives "No Channel". Non-mix types are capped at 64, so indices 0 to 63
        // pass this check.
        if ((NumOfType <= Index) || (NumOfType == 0))
        {
            return "No Channel";
        }

        // With no discovery object the name stays empty and is returned as "".
        if (mStageBoxDiscoveryObject != null)
        {
            switch (ChannelType)
            {
                case INPUT_CHANNEL:
                    //The odd channel of a stereo pair takes the name of its partner.
                    if (Index % 2 != 0)
                    {
                        if (mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(Index))
                        {
                            ChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, Index - 1);
                        }
                        else
                        {
                            ChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, Index);
                        }
                    }
                    else
                    {
                        ChannelName = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, Index);
                    }
                    break;
                case MONO_GROUP_CHANNEL:
                case STEREO_GROUP_CHANNEL:
                case MONO_AUX_CHANNEL:
                case STEREO_AUX_CHANNEL:
                case MONO_FX_CHANNEL:
                case STEREO_FX_CHANNEL:
                case MAIN_CHANNEL:
                case MONO_MATRIX_CHANNEL:
                case STEREO_MATRIX_CHANNEL:
                case FX_RETURN_CHANNEL:
                case DCA_CHANNEL:
                    ChannelName = mLiveManager.GetChannelName(ChannelType, Index);
                    break;
                case UNUSED_CHANNEL:
                    //Do nothing
                    break;
                default:
                    ChannelName = " ";
                    break;
            }
        }
        
        // A null name from mLiveManager is shown as a single space, so callers never get null.
        if (ChannelName == null)
        {
            ChannelName = " ";
        }

        return ChannelName;
    }
    
    private cAudioSource GetCurrentSelectedFXInputSource()
    {
        return GetCurrentFXInputSource(mCurruntFXInputSource.ordinal());
    }
    
    /**
     * Index follows the eFXInputSource ordinal (0 to 3). Any other index gives the shared muted
     * source instead of null.
     */
    private cAudioSource GetCurrentFXInputSource(int Index)
    {
        switch (Index)
        {
            case 0:
                return mAudioSourceOne;
            case 1:
                return mAudioSourceTwo;
            case 2:
                return mAudioSourceThree;
            case 3:
                return mAudioSourceFour;
            default:
                return cAudioSource.MUTED_AUDIO_SOURCE;
        }
    }
    
    //The third input of a three-input unit is patched from mono channels only.
    private boolean MultiFXMonoTextfieldAplicable()
    {
        // Example: on a unit whose mMaxInputs is 3, FX_INPUT_3 (ordinal 2) gets the mono-only
        // combo and text field, while inputs 1 and 2 keep the mono/stereo ones. On a four-input
        // unit, input 3 uses the mono/stereo controls.
        return (mCurruntFXInputSource.ordinal() == 2 && mCurrentFXUnitType.mFXIOMode.mMaxInputs == 3);
    }

    private cJComboBox GetApplicableMultiFXInputCombo()
    {
        if (MultiFXMonoTextfieldAplicable())
        {
            return mSetMonoOnlyFXInputSourceTypeCombo;
        }
        else
        {
            return mSetMonoStereoFXInputSourceTypeCombo;
        }
    }
    
    private int GetApplicableMultiFXChannelNumberIndex(cAudioSource.eSourceType SourceType)
    {
        // The mono text field is only used for direct outs on the mono-only input; every other
        // source type reads the mono/stereo field, even on that input.
        if (MultiFXMonoTextfieldAplicable() && (SourceType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS))
        {
            return mMultiFXMonoInputChannelNumberTextField.GetChannelIndex();
        }
        else
        {
            return mMultiFXInputChannelNumberTextField.GetChannelIndex();
        }
    }
    
    private void SetCurrentFXInputSource(eFXInputSource FXInputSource)
    {
        // Selecting the input already being configured does nothing, which avoids rebuilding the
        // panel and re-running the dirty check.
        if (FXInputSource != mCurruntFXInputSource)
        {
            mCurruntFXInputSource = FXInputSource;
            ConfiguringFXInputChanged();
        }
    }

    /**
     * True if any of the four inputs is fed from an FX short send. All four sources must be
     * non-null here.
     */
    private boolean CheckForFXSend()
    {
        if (mAudioSourceOne.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
        {
            return true;
        }
        if (mAudioSourceTwo.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
        {
            return true;
        }
        if (mAudioSourceThree.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
        {
            return true;
        }
        if (mAudioSourceFour.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
        {
            return true;
        }
        return false;
    }

    /**
     * True if any input comes from an insert send or any of the eight target lists holds an insert
     * return. All sources and lists must be non-null; an empty list never matches.
     */
    private boolean CheckForInserts()
    {
        if (mAudioSourceOne.mType.IsInsertSend())
        {
            return true;
        }
        if (mAudioSourceTwo.mType.IsInsertSend())
        {
            return true;
        }
        if (mAudioSourceThree.mType.IsInsertSend())
        {
            return true;
        }
        if (mAudioSourceFour.mType.IsInsertSend())
        {
            return true;
        }

        for (cAudioTarget Target : mAudioTargetsOne)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
        for (cAudioTarget Target : mAudioTargetsTwo)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
        for (cAudioTarget Target : mAudioTargetsThree)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
        for (cAudioTarget Target : mAudioTargetsFour)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
        
        for (cAudioTarget Target : mAudioTargetsFive)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
        
        for (cAudioTarget Target : mAudioTargetsSix)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
        
        for (cAudioTarget Target : mAudioTargetsSeven)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
        
        for (cAudioTarget Target : mAudioTargetsEight)
        {
            if (Target.mType.IsInsertReturnType())
            {
                return true;
            }
        }
    
        return false;
    }

    private void ConfiguringFXInputChanged()
    {
        if (HaveWeBeenDestroyedYet())
        {
            return;
        }

        // Remember whether this call is the one that raised the skip flag, so only the outermost
        // call clears it; a nested call through SetCurrentFXInputSource or the combo listener then
        // leaves the flag set until the outer call finishes.
        boolean ResetSkipCheckingDirtyStatus = !mSkipCheckingDirtyStatus;
        if (ResetSkipCheckingDirtyStatus)
        {
            mSkipCheckingDirtyStatus = true;
        }

        mFXInputOnePanel.ResetBorder();
        mFXInputTwoPanel.ResetBorder();
        mFXInputThreePanel.ResetBorder();
        mFXInputFourPanel.ResetBorder();

        cAudioSource CurrentSource = GetCurrentSelectedFXInputSource();
        // The combo is chosen from the input index and the unit's input count, so it must be read
        // after mCurruntFXInputSource has been updated.
        final cJComboBox ComboToUpdate = GetApplicableMultiFXInputCombo();

        mInsertsDetectedWarning.setVisible(false);
        mFXShortSendDetectedWarning.setVisible(false);
        
        // Inserts are checked before FX sends, so when both are present only the inserts warning
        // is shown. Either case hides every patch control, hides Apply and Cancel, and returns
        // early.
        if (CheckForInserts())
        {
            mInsertsError1.SetText(mCurrentFXUnitType + " cannot be used with Inserts");
            mInsertsDetectedWarning.setVisible(true);

            mFXInputSourceSelectComboLabel.setVisible(false);
            mSetMonoOnlyFXInputSourceTypeCombo.setVisible(false);
            mSetMonoStereoFXInputSourceTypeCombo.setVisible(false);

            ShowMultiFXInputNumberControls(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL);

            mMultiFXInputApplyButton.setVisible(false);
            mMultiFXInputCancelButton.setVisible(false);

            // This early return skips the flag reset and the dirty check at the end of the method,
            // so if this call raised the skip flag it stays set afterwards.
            return;
        }
        else if (CheckForFXSend())
        {
            mFXShortSendError1.SetText(mCurrentFXUnitType + " cannot be used with FX Sends");
            mFXShortSendDetectedWarning.setVisible(true);

            mFXInputSourceSelectComboLabel.setVisible(false);
            mSetMonoOnlyFXInputSourceTypeCombo.setVisible(false);
            mSetMonoStereoFXInputSourceTypeCombo.setVisible(false);

            ShowMultiFXInputNumberControls(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL);

            mMultiFXInputApplyButton.setVisible(false);
            mMultiFXInputCancelButton.setVisible(false);

            return;
        }
        else
        {
            mFXInputSourceSelectComboLabel.setVisible(true);

            mMultiFXInputApplyButton.setVisible(true);
            mMultiFXInputCancelButton.setVisible(true);

            if (ComboToUpdate == mSetMonoStereoFXInputSourceTypeCombo)
            {
                mFXInputSourceSelectComboLabel.SetText("Patch From");
                mSetMonoOnlyFXInputSourceTypeCombo.setVisible(false);
                mSetMonoStereoFXInputSourceTypeCombo.setVisible(true);
            }
            else
            {
                mFXInputSourceSelectComboLabel.SetText("Patch From Mono Channels");
                mSetMonoStereoFXInputSourceTypeCombo.setVisible(false);
                mSetMonoOnlyFXInputSourceTypeCombo.setVisible(true);
            }

            // The combo must hold the current source's type before the listener is called below,
            // because the listener reads the selection from the event's item.
            SelectComboSelectedIndexByAudioSourceType(ComboToUpdate, CurrentSource.mType);

            //Notify the type combo listener directly with the current selection.
            mChannelTypeComboBoxListener.itemStateChanged(new ItemEvent(ComboToUpdate,
                    ItemEvent.ITEM_STATE_CHANGED, ComboToUpdate.getSelectedItem(), ItemEvent.SELECTED));

            SetFXInputTextFieldToCurrentSource();

        }

        ForceChannelNameSyncFXInput();


        // The flag is cleared before the CheckDirtyStatus call below, so the dirty check runs
        // exactly once with the final state of every control instead of once per intermediate
        // update.
        if (ResetSkipCheckingDirtyStatus)
        {
            mSkipCheckingDirtyStatus = false;
        }
        
        CheckDirtyStatus();
    }
     
    /**
     * Shows only the controls that apply to the given source type. Muted channels and short sends
     * show no number controls; rack outputs show the rack panel. Unlisted types leave visibility
     * unchanged.
     */
    private void ShowMultiFXInputNumberControls(cAudioSource.eSourceType SourceType)
    {
        switch (SourceType)
        {
            case SOURCE_MUTED_CHANNEL:
            case SOURCE_FX_SHORT_SEND:
                mMultiFXInputChannelNumberPanel.setVisible(false);
                mMultiFXInputRackFXPanel.setVisible(false);
                break;

            case SOURCE_RACK_OUTPUTS:
                mMultiFXInputChannelNumberPanel.setVisible(false);
                mMultiFXInputRackFXPanel.setVisible(true);
                break;

            case SOURCE_MONO_GROUP_OUTS:
            case SOURCE_MONO_AUX_OUTS:
            case SOURCE_MAIN_OUTS:
            case SOURCE_MONO_MATRIX_OUTS:

            case SOURCE_STEREO_GROUP_OUTS:
            case SOURCE_STEREO_AUX_OUTS:
            case SOURCE_STEREO_MATRIX_OUTS:
                mMultiFXInputRackFXPanel.setVisible(false);

                mMultiFXMonoInputChannelNumberTextField.setVisible(false);
                mMultiFXInputChannelNumberTextField.setVisible(true);

                mMultiFXInputChannelNumberPanel.setVisible(true);
                break;

            case SOURCE_DIRECT_OUTS:
                mMultiFXInputRackFXPanel.setVisible(false);

                // Direct outs on the mono-only input use the mono-range text field; otherwise the
                // mono/stereo field is shown. Exactly one of the two is visible.
                boolean ShowMono = MultiFXMonoTextfieldAplicable();

                mMultiFXMonoInputChannelNumberTextField.setVisible(ShowMono);
                mMultiFXInputChannelNumberTextField.setVisible(!ShowMono);

                mMultiFXInputChannelNumberPanel.setVisible(true);
                break;

            default:
                break;

        }
    }

    
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
    {
        if (Message == mFullyUnassignMessage)
        {
            // Return flag 0 confirms the unassign. Any other flag dismisses the message without
            // changes.
            switch (ReturnFlag)
            {
                case 0:
                    mLiveManager.GetChannelMapperDiscovery().FullyUnassignFXUnit(mUnit);
                    break;

                default:
                    break;
            }
        }
        else if (Message == mUnassignOutputsMessage)
        {
            switch (ReturnFlag)
            {
                case 0:
                    mLiveManager.GetChannelMapperDiscovery().FullyUnassignFXOutputs(mUnit);
                    break;

                default:
                    break;
            }
        }
        else
        {
            // Messages not raised by this panel go to the base window.
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }
}
