package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBackground;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cJMonoChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.ciLiveUtilityMethods;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class cFXControlUnitBackPanelBase extends cWindowBase {
    /* ==================================================================================================
     * Fields
     * ================================================================================================== */

    /* Stored Constructor values*/
    protected volatile cProgramType.eFXUnitType mCurrentFXUnitType;

    /* Background Images. */
    protected cJPanelImageBackground mFXUnitBackground;

    /* Patching Tab. */
    protected cJComboBox mFXPatchingTypeCombo;
    private cJButton mApplyButton;
    private cJButton mCancelButton;

    /* Insert FX Panel. */
    private cJComboBox mInsertFXChannelTypeCombo;
    private cJChannelStripTypeRangeTextField mInsertFXLinkedChannelNumberTextField;
    private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoLeftChannelNumberTextField,
                                                 mInsertFXDualMonoRightChannelNumberTextField;

    /* System FX Panel */
    protected cJLabel mSystemFXInputChannelTypeLabel;
    private cJComboBox mSystemFXInputChannelTypeCombo;
    protected cJLabel mSystemFXInputChannelNumberLabel;
    private cJChannelStripTypeRangeTextField mSystemFXInputChannelNumberTextField;
    protected cJLabel mSystemFXInputChannelNameLabel;
    private JPanel mSystemFXInputChannelNumberPanel;
    protected cJLabel mSystemFXInputFXIOLabel;
    private cJFXUnitExpandedIOTextField mSystemFXUnitInputTextField;
    protected cJLabel mSystemFXInputFXIOUnavailableLabel;
    private JPanel mSystemFXInputFXIOPanel;

    /* Output Tab. */
    private cOnOffSwitch mDisplayOutputsButton;
    private cJPanelImageBorder mUnassignOutputsPanel;
    private JPanel mInvalidConfigurationPanel;

    /* Multi FX Panel. */
    private cJComboBox mSetMonoStereoFXInputSourceTypeCombo;
    private cJComboBox mSetMonoOnlyFXInputSourceTypeCombo;
    private cJButton mMultiFXInputApplyButton;
    private cJButton mMultiFXInputCancelButton;
    private cJChannelStripTypeRangeTextField mMultiFXInputChannelNumberTextField;
    private cJMonoChannelStripTypeRangeTextField mMultiFXMonoInputChannelNumberTextField;
    private cJFXUnitExpandedIOTextField mMultiFXUnitInputTextField;

    /* Listeners. */
    private cFXUnitIOChangeListener mFXUnitIOChangeListener;
    private cMixConfigurationChangeListener mMixConfigurationChangeListener;
    private cFXIOModeChangeListener mFXIOModeChangeListener;
    private cChannelNumberTextfieldListener mChannelNumberTextfieldListener;
    private cChannelTypeComboBoxListener mChannelTypeComboBoxListener;
    private cSlaveExpanderChangeListener mSlaveExpanderChangeListener;
    private cChanelNameChangeListener mChanelNameChangeListener;

    /* Wrappers for Source Types to allow Naming change. */
    private cSourceTypeComboWrapper[] mSystemInputChannelAudioSourceComboValues;

    /* ==================================================================================================
     * Private Methods (Layout).
     * ================================================================================================== */

    /* Lay out the System FX controls on the background. */
    private void LayoutSystemFXControls() {
        /* System FX Type Controls. */
        mSystemFXInputChannelTypeLabel.setBounds(223,54,120,31);
        mFXUnitBackground.add(mSystemFXInputChannelTypeLabel);
        mSystemFXInputChannelTypeCombo.setBounds(223,80,160,31);
        mFXUnitBackground.add(mSystemFXInputChannelTypeCombo);

        /* System FX Channel Controls. */
        mSystemFXInputChannelNumberPanel.removeAll();
        mSystemFXInputChannelNumberPanel.setOpaque(false);
        mSystemFXInputChannelNumberPanel.setLayout(new BoxLayout(mSystemFXInputChannelNumberPanel, BoxLayout.PAGE_AXIS));
        mSystemFXInputChannelNumberLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        mSystemFXInputChannelNumberPanel.add(mSystemFXInputChannelNumberLabel);
        mSystemFXInputChannelNumberPanel.add(Box.createRigidArea(new Dimension(0,3)));
        mSystemFXInputChannelNumberTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
        mSystemFXInputChannelNumberPanel.add(mSystemFXInputChannelNumberTextField);
        mSystemFXInputChannelNumberPanel.add(Box.createRigidArea(cFXIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
        mSystemFXInputChannelNameLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        mSystemFXInputChannelNumberPanel.add(mSystemFXInputChannelNameLabel);
        // Both the channel number panel and the FX IO panel share the same bounds; they occupy one
        // slot and are shown alternately.
        mSystemFXInputChannelNumberPanel.setBounds(223,120,160,107);
        mFXUnitBackground.add(mSystemFXInputChannelNumberPanel);

        /* Simple Stereo FX Return Channel Controls. */
        mSystemFXInputFXIOPanel.removeAll();
        mSystemFXInputFXIOPanel.setOpaque(false);
        mSystemFXInputFXIOPanel.setLayout(new BoxLayout(mSystemFXInputFXIOPanel, BoxLayout.PAGE_AXIS));
        mSystemFXInputFXIOLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        mSystemFXInputFXIOPanel.add(mSystemFXInputFXIOLabel);
        mSystemFXInputFXIOPanel.add(Box.createRigidArea(new Dimension(0,3)));
        mSystemFXUnitInputTextField.setAlignmentX(Component.CENTER_ALIGNMENT);
        mSystemFXInputFXIOPanel.add(mSystemFXUnitInputTextField);
        mSystemFXInputFXIOPanel.add(Box.createRigidArea(cFXIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
        mSystemFXInputFXIOUnavailableLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        mSystemFXInputFXIOPanel.add(mSystemFXInputFXIOUnavailableLabel);
        mSystemFXInputFXIOPanel.setBounds(223,120,160,107);
        mFXUnitBackground.add(mSystemFXInputFXIOPanel);

        /* Output Select Controls. */
        mDisplayOutputsButton.setLocation(441, 80);
        mFXUnitBackground.add(mDisplayOutputsButton);
        mUnassignOutputsPanel.setLocation(431, 145);
        mFXUnitBackground.add(mUnassignOutputsPanel);
        mInvalidConfigurationPanel.setLocation(229, 234);
        mFXUnitBackground.add(mInvalidConfigurationPanel);

        // Output label visibility depends on the controls just placed, so it is set after layout.
        SetVisibleOutputLabels();
    }

    /* ==================================================================================================
     * Protected Methods
     * ================================================================================================== */

    /* Provide opportunity to create the background image, needs to be derived from. */
    protected void CreateFxUnitBackPanelBackground() {
    }

    /* Provide opportunity to assign the background image, needs to be derived from. */
    protected void AssignFxUnitBackPanelImage() {
    }

    /* Provide opportunity to set Control Skins according to Derived Class, needs to be derived from. */
    protected abstract void SetControlSkins();

    /* ==================================================================================================
     * Private Methods (Layout and Initial setup).
     * ================================================================================================== */

    /* Set up the Event Handlers to receive events for interface actions. */
    private void AddEventListeners() {
        /* General Listeners for changes. */
        mChannelNumberTextfieldListener = new cChannelNumberTextfieldListener();
        // One text field listener and one combo listener are shared by every field and combo
        // below.
        mChannelTypeComboBoxListener = new cChannelTypeComboBoxListener();

        /* Patching Tab - Source / Destination. */
        mFXPatchingTypeCombo.addItemListener(new cFXPatchingTypeComboActionListener());

        /* Insert FX. */
        mInsertFXChannelTypeCombo.addItemListener(mChannelTypeComboBoxListener);
        mInsertFXLinkedChannelNumberTextField.AddChangeListener(mChannelNumberTextfieldListener);
        mInsertFXDualMonoLeftChannelNumberTextField.AddChangeListener(mChannelNumberTextfieldListener);
        mInsertFXDualMonoRightChannelNumberTextField.AddChangeListener(mChannelNumberTextfieldListener);

        /* System FX / FX Return. */
        mSystemFXInputChannelTypeCombo.addItemListener(mChannelTypeComboBoxListener);
        mSystemFXInputChannelNumberTextField.AddChangeListener(mChannelNumberTextfieldListener);
        mSystemFXUnitInputTextField.AddChangeListener(mChannelNumberTextfieldListener);

        /* Multi FX Panel. */
        mSetMonoStereoFXInputSourceTypeCombo.addItemListener(mChannelTypeComboBoxListener);
        mSetMonoOnlyFXInputSourceTypeCombo.addItemListener(mChannelTypeComboBoxListener);
        mMultiFXInputChannelNumberTextField.AddChangeListener(mChannelNumberTextfieldListener);
        mMultiFXMonoInputChannelNumberTextField.AddChangeListener(mChannelNumberTextfieldListener);
        mMultiFXUnitInputTextField.AddChangeListener(mChannelNumberTextfieldListener);

        /* User Controls for Keyboard. */
        AddUserControlListener(mInsertFXLinkedChannelNumberTextField);
        AddUserControlListener(mInsertFXDualMonoLeftChannelNumberTextField);
        AddUserControlListener(mInsertFXDualMonoRightChannelNumberTextField);
        AddUserControlListener(mSystemFXInputChannelNumberTextField);
        AddUserControlListener(mSystemFXUnitInputTextField);
        AddUserControlListener(mMultiFXInputChannelNumberTextField);
        AddUserControlListener(mMultiFXMonoInputChannelNumberTextField);
        AddUserControlListener(mMultiFXUnitInputTextField);

        /* Apply and Clear. */
        mApplyButton.addActionListener(new cApplyButtonPressedActionListener());
        mCancelButton.addActionListener(new cCancelButtonPressedActionListener());

        /* Multi FX Controls. */
        mMultiFXInputApplyButton.addActionListener(new cMultiFXInputApplyButtonPressedActionListener());
        // The Multi FX cancel reuses the main cancel listener, which reloads all controls.
        mMultiFXInputCancelButton.addActionListener(new cCancelButtonPressedActionListener());

        /* Add and Attach change listener. */
        mFXUnitIOChangeListener = new cFXUnitIOChangeListener();
        // One listener watches both FX source and FX target changes.
        mLiveManager.GetChannelMapperDiscovery().AddFXSourceChangeListener(mFXUnitIOChangeListener);
        mLiveManager.GetChannelMapperDiscovery().AddFXTargetChangeListener(mFXUnitIOChangeListener);

        mMixConfigurationChangeListener = new cMixConfigurationChangeListener();
        mLiveManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixConfigurationChangeListener);

        mFXIOModeChangeListener = new cFXIOModeChangeListener();
        mLiveManager.GetFXUnitIOModeMonitor().AddIOModeStatusChangeListener(mFXIOModeChangeListener);

        /* Slave and Expander unit status changes. */
        mSlaveExpanderChangeListener = new cSlaveExpanderChangeListener();
        mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveExpanderChangeListener);
        mLiveManager.AddExpanderUnitStatusChangeListener(mSlaveExpanderChangeListener);

        /* Channel name changes for inputs and mixes. */
        mChanelNameChangeListener = new cChanelNameChangeListener();
        // The same name listener is registered for inputs and for mixes, and must be removed for
        // both in RemoveEventListeners.
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChanelNameChangeListener, null);
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChanelNameChangeListener, null);
    }

    /* Remove Event Handlers to ensure no leakage of memory. */
    private void RemoveEventListeners() {
        // Each discovery object may already be gone at teardown, so removal is guarded on it
        // existing.
        if (mLiveManager.GetChannelMapperDiscovery() != null) {
            mLiveManager.GetChannelMapperDiscovery().RemoveFXSourceChangeListener(mFXUnitIOChangeListener);
            mLiveManager.GetChannelMapperDiscovery().RemoveFXTargetChangeListener(mFXUnitIOChangeListener);
        }

        if (mLiveManager.GetStageBoxDiscoveryObject() != null) {
            mLiveManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(mMixConfigurationChangeListener);
        }

        if (mLiveManager.GetFXUnitIOModeMonitor() != null) {
            mLiveManager.GetFXUnitIOModeMonitor().RemoveIOModeStatusChangeListener(mFXIOModeChangeListener);
        }

        // These listeners are cleared after removal so a second call does not remove them twice.
        if (mSlaveExpanderChangeListener != null) {
            mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveExpanderChangeListener);
            mLiveManager.RemoveExpanderUnitStatusChangeListener(mSlaveExpanderChangeListener);
            mSlaveExpanderChangeListener = null;
        }

        if (mChanelNameChangeListener != null) {
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChanelNameChangeListener, null);
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChanelNameChangeListener, null);
            mChanelNameChangeListener = null;
        }
    }

    /* Mix Configuration change has resulted in possible needed to update the Channel Type Combo boxes. */
    private void MixConfigurationChanged() {
        /* Mix Configuration has changed. Update our Channel Type Combo boxes to reflect current Configuration. */
        InitialiseDynamicComboWrappers();
        // Clearing the combo fires the item listener, so the refill and the UpdateControls call
        // that follows must leave the controls consistent again.
        mSystemFXInputChannelTypeCombo.removeAllItems();
        for (Object ChildObject : mSystemInputChannelAudioSourceComboValues) {
            mSystemFXInputChannelTypeCombo.addItem(ChildObject);
        }

        /* Update Controls to reflect current Mix Configuration. */
        UpdateControls();
    }

    /* ==================================================================================================
     * Private Methods (General controls management).
     * ================================================================================================== */

    /* Reload the current Sources and Targets and refresh all controls from them. */
    private void UpdateControls() {
        // Listeners can still fire after the window is destroyed, so refreshing here must stop
        // early.
        if (HaveWeBeenDestroyedYet()) {
            return;
        }

        // The skip flag is only cleared at the end if this call was the one that set it, so a
        // caller that already suppressed dirty checking keeps it suppressed; nested calls from the
        // apply handlers rely on this.
        boolean ResetSkipCheckingDirtyStatus = !mSkipCheckingDirtyStatus;
        if (ResetSkipCheckingDirtyStatus) {
            mSkipCheckingDirtyStatus = true;
        }

        /* Disconnect Audio Source and Targets (resets controllers). */
        DisconnectOurControllers(false);

        /* Grab current Sources and Targets. */
        cChannelMapperDiscovery ChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscovery();
        // Each FX unit owns four consecutive source slots, so unit 2 reads sources 8 to 11.
        mAudioSourceOne = ChannelMapperDiscovery.GetFXSource(mUnit * 4);
        mAudioSourceTwo = ChannelMapperDiscovery.GetFXSource((mUnit * 4) + 1);
        mAudioSourceThree = ChannelMapperDiscovery.GetFXSource((mUnit * 4) + 2);
        mAudioSourceFour = ChannelMapperDiscovery.GetFXSource((mUnit * 4) + 3);

        /* Set Labels for encoder title names. */
        mFXInputOnePanel.SetSourceLabel();
        mFXInputTwoPanel.SetSourceLabel();
        mFXInputThreePanel.SetSourceLabel();
        mFXInputFourPanel.SetSourceLabel();

        /* Grab current Targets. */
        mAudioTargetsOne =   ChannelMapperDiscovery.GetFXTargets(mUnit * 8);
        mAudioTargetsTwo =   ChannelMapperDiscovery.GetFXTargets((mUnit * 8) + 1);
        mAudioTargetsThree = ChannelMapperDiscovery.GetFXTargets((mUnit * 8) + 2);
        mAudioTargetsFour =  ChannelMapperDiscovery.GetFXTargets((mUnit * 8) + 3);
        mAudioTargetsFive =  ChannelMapperDiscovery.GetFXTargets((mUnit * 8) + 4);
        mAudioTargetsSix =   ChannelMapperDiscovery.GetFXTargets((mUnit * 8) + 5);
        mAudioTargetsSeven = ChannelMapperDiscovery.GetFXTargets((mUnit * 8) + 6);
        mAudioTargetsEight = ChannelMapperDiscovery.GetFXTargets((mUnit * 8) + 7);

        // In expanded IO mode the short return is hidden from every output label.
        boolean HideShortReturn = mCurrentFXUnitType.mFXIOMode.mExpandedIOType;
        // The third argument alternates false and true across the eight outputs, pairing odd and
        // even outputs (one and two, three and four, and so on).
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputOneTargetDescription,   mAudioTargetsOne,   false, HideShortReturn, mLiveManager);
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputTwoTargetDescription,   mAudioTargetsTwo,   true,  HideShortReturn, mLiveManager);
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputThreeTargetDescription, mAudioTargetsThree, false, HideShortReturn, mLiveManager);
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputFourTargetDescription,  mAudioTargetsFour,  true,  HideShortReturn, mLiveManager);
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputFiveTargetDescription,  mAudioTargetsFive,  false, HideShortReturn, mLiveManager);
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputSixTargetDescription,   mAudioTargetsSix,   true,  HideShortReturn, mLiveManager);
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputSevenTargetDescription, mAudioTargetsSeven, false, HideShortReturn, mLiveManager);
        ciLiveUtilityMethods.AddFXTargetsToLabel(mOutputEightTargetDescription, mAudioTargetsEight, true,  HideShortReturn, mLiveManager);

        if (mCurrentFXUnitType.mFXIOMode.mExpandedIOType) {
            /* Prepare Output Tab. */
            LayoutOutputTab();

            /* Refresh the input tab's dirty status. */
            ConfiguringFXInputChanged();
        }
        else {
            /* Sort out FX Patching Type and show correct panel. */
            UpdateFXPatchingTypeCombo();

            /* Update Insert FX Controls.*/
            if (mAudioSourceOne.mType.IsInsertSend()) {
                UpdateInsertFXControls();
                ForceChannelNameSyncInsert();
            }
            /* Update System FX Controls.*/
            else if (mAudioSourceOne.mType.IsSystemFXSend()) {
                UpdateSystemFXControls();
                ForceChannelNameSyncSystem();
            }

            /* Correct Channel Number controls for type now we have the Audio Source loaded. */
            ShowHideSystemInputNumberControls();
        }

        // Dirty checking is restored before the final check so that CheckDirtyStatus actually runs
        // for this refresh.
        if (ResetSkipCheckingDirtyStatus) {
            mSkipCheckingDirtyStatus = false;
        }
        CheckDirtyStatus();
    }

    /* Set Value of FX Patching Type combo box from the first Audio Source. */
    private void UpdateFXPatchingTypeCombo() {
        /* Not Assigned. */
        if (mAudioSourceOne.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) {
            mFXPatchingTypeCombo.setSelectedItem(eFXPatchingType.NOT_ASSIGNED);
        }
        /* Insert FX. */
        else if (mAudioSourceOne.mType.IsInsertSend()) {
            mFXPatchingTypeCombo.setSelectedItem(eFXPatchingType.INSERT);
        }
        /* System FX. */
        else if (mAudioSourceOne.mType.IsSystemFXSend()) {
            mFXPatchingTypeCombo.setSelectedItem(eFXPatchingType.SYSTEM);
        }
        else {
            // An unrecognised source type leaves the patching combo selection unchanged and only
            // records a trace.
            cUtilityMethods.SendTrace("UnKnown FX Source Patching Type. " + mAudioSourceOne.mType, mTraceManager, true);
        }
    }

    /* ==================================================================================================
     * Private Methods (Insert FX Management).
     * ================================================================================================== */

    private void UpdateInsertFXControls() {
        /* Sort out Source Channel Type. */
        SelectComboSelectedIndexByAudioSourceType(mInsertFXChannelTypeCombo, mAudioSourceOne.mType);

        /* Sort out Dual Mono. */
        if ((mAudioSourceOne.mType.IsInsertSend()) && (mAudioSourceTwo.mType.IsInsertSend())) {
            boolean DualMonoState = false;

            if (mAudioSourceOne.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS) {
                // An input insert counts as dual mono only when the input channel is not stereo
                // and the two sources differ; a stereo input is always linked.
                if (!mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(mAudioSourceOne.mNumber)) {
                    DualMonoState = !mAudioSourceOne.equals(mAudioSourceTwo);
                }
            }
            else if (!mAudioSourceOne.mType.IsStereoMixSend()) {
                DualMonoState = !mAudioSourceOne.equals(mAudioSourceTwo);
            }

            /* Keep the Dual Mono button in step with the current Dual Mono state. */
            mInsertFXDualMonoButton.setSelected(DualMonoState);

            /* If we are dual mono we should set the secondary value. */
            if (DualMonoState) {
                mInsertFXDualMonoRightChannelNumberTextField.SetChannelIndexByPost(mAudioSourceTwo.mNumber);
            }
        }

        /* Sort out channel number. */
        int ChannelNumber = mAudioSourceOne.mNumber;
        if (mAudioSourceOne.mType.IsStereoMixSend()) {
            /* Stereo mix sends are indexed in pairs. */
            ChannelNumber /= 2;
        }

        // Both the linked and the left dual mono fields get the same number, so switching modes
        // keeps the channel.
        mInsertFXLinkedChannelNumberTextField.SetChannelIndexByPost(ChannelNumber);
        mInsertFXDualMonoLeftChannelNumberTextField.SetChannelIndexByPost(ChannelNumber);
    }

    /* ==================================================================================================
     * Helper Classes
     * ================================================================================================== */

    private class cApplyButtonPressedActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            /* Secure disconnected or destroyed state. */
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            /* Prevent recalculation of known values. */
            boolean ResetSkipCheckingDirtyStatus = !mSkipCheckingDirtyStatus;
            if (ResetSkipCheckingDirtyStatus) {
                mSkipCheckingDirtyStatus = true;
            }

            /* Apply the Configuring FX onto current Audio Source objects. */
            ApplyButtonPressed();

            /* Read the controls back from the Audio Sources once the change has been applied. */
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    /* Reset Dirty Status checking if we had to Override it. */
                    if (ResetSkipCheckingDirtyStatus) {
                        mSkipCheckingDirtyStatus = false;
                    }

                    UpdateControls();
                }
            });
        }
    }

    private class cCancelButtonPressedActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            /* Secure disconnected or destroyed state. */
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            /* Resets all default states. */
            UpdateControls();
        }
    }

    /* The Apply button has been pressed, configure the FX input panel as required. */
    private class cMultiFXInputApplyButtonPressedActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            /* Secure disconnected or destroyed state. */
            if (HaveWeBeenDestroyedYet()) {
                return;
            }

            /* Prevent recalculation of known values. */
            boolean ResetSkipCheckingDirtyStatus = !mSkipCheckingDirtyStatus;
            if (ResetSkipCheckingDirtyStatus) {
                mSkipCheckingDirtyStatus = true;
            }

            /* Commit Configuring FX. */
            CommitFXInputChange();

            /* Update Dirty Status. */
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    /* Reset Dirty Status checking if we had to Override it. */
                    if (ResetSkipCheckingDirtyStatus) {
                        mSkipCheckingDirtyStatus = false;
                    }

                    CheckDirtyStatus();
                }
            });
        }
    }
}
