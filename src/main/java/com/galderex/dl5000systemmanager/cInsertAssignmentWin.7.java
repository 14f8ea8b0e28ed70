package com.galderex.dl5000systemmanager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iInsertNetObjectParent;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.util.ArrayList;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This class is the insert assignment screen and extends the processing window
 * class.
 * <p>
 *
 * @see cProcessingWindowBase
 * @see iInsertNetObjectParent
 */
public abstract class cInsertAssignmentWin extends cProcessingWindowBase
        implements iInsertNetObjectParent {

    /**
     * The current channel number that is being edited.
     */
    protected int mChannelNumber;

    /**
     * The output type number for the current channel.
     */
    protected int mOutputInTypeNumber;

    /**
     * Set to true if the current channel is stereo.
     */
    protected boolean mStereo;

    /**
     * GUI component.
     */
    private cJPanelImageBorder mSendLeftInnerPanel;

    /**
     * GUI component.
     */
    private cJPanelImageBorder mSendRightInnerPanel;

    /**
     * GUI component.
     */
    private JPanel mInsertInPanel;

    /**
     * GUI component.
     */
    private cJLabel mInsertBypassedLabel;

    /**
     * GUI component.
     */
    private JPanel mOperatingLevelHighPanel;

    /**
     * GUI component.
     */
    private JPanel mOperatingLevelLowPanel;

    /**
     * GUI component.
     */
    private cJLabel mSendOptionNotFittedLabel;

    /**
     * GUI component.
     */
    protected cJComboBox mSendDeviceComboBox;

    /**
     * GUI component.
     */
    private cJLabel mSendLeftTitleLabel;

    /**
     * GUI component.
     */
    private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;

    /**
     * GUI component.
     */
    private JPanel mSendLeftSlotCharacterPanel;

    /**
     * GUI component.
     */
    protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;

    /**
     * GUI component.
     */
    private JPanel mSendLeftPortNumberPanel;

    /**
     * GUI component.
     */
    private cJLabel mSendLeftRemoteChannelNumberLabel;

    /**
     * GUI component.
     */
    protected cJGeneralNumberTextField mSendLeftRemoteChannelNumberTextField;

    /**
     * GUI component.
     */
    private JPanel mSendLeftRemoteChannelNumberPanel;

    /**
     * GUI component.
     */
    private cJLabel mSendLeftCurrentUseString;

    /**
     * GUI component.
     */
    private cJLabel mSendLeftSecondCurrentUseString;

    /**
     * GUI component.
     */
    private cJPairedGenericTextField<cVirtualCard> mSendRightSlotCharacterTextField;

    /**
     * GUI component.
     */
    private JPanel mSendRightSlotCharacterPanel;

    /**
     * GUI component.
     */
    protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;

    /**
     * GUI component.
     */
    private JPanel mSendRightPortNumberPanel;

    /**
     * GUI component.
     */
    protected cJGeneralNumberTextField mSendRightRemoteChannelNumberTextField;

    /**
     * GUI component.
     */
    private JPanel mSendRightRemoteChannelNumberPanel;

    /**
     * GUI component.
     */
    private JPanel mSendFXUnitNumberPanel;

    /**
     * GUI component.
     */
    protected cJGeneralNumberTextField mSendFXUnitNumberTextField;

    /**
     * GUI component.
     */
    protected cJGeneralNumberTextField mReturnFXUnitNumberTextField;

    /**
     * GUI component.
     */
    protected cJComboBox mReturnDeviceComboBox;

    /**
     * GUI component.
     */
    private cJPairedGenericTextField<cVirtualCard> mReturnLeftSlotCharacterTextField;

    /**
     * GUI component.
     */
    private JPanel mReturnDigitalSourcePanel;

    /**
     * GUI component.
     */
    private JPanel mReturnDualMicABPanel;

    /**
     * GUI component.
     */
    private cJLabel mInsertBypassedThumnailLabel;

    /**
     * GUI component.
     */
    private cJLabel mInsertBypassedThumnailSpacerLabel;

    /**
     * GUI component.
     */
    private cMessagePanel mUnassignMessagePanel;

    /**
     * Controls whether the current use labels are shown for an FX send.
     */
    private boolean mSendFittedLeft;

    /**
     * When set, the send components state is left unchanged.
     */
    private volatile boolean mSkipTestForDirtyStatus = false;

    /**
     * This class provide the return information to the test for enabling buttons.
     * <p>
     *
     * @see cInsertAssignmentWin#TestForSendDirtyStatus
     * @see cInsertAssignmentWin#TestForReturnDirtyStatus
     * @see #mApplyEnable
     * @see #mCancelEnable
     */
    private class cApplyCancelEnableTestRecord {
        /**
         * Set to true if the apply button should be enabled.
         */
        public boolean mApplyEnable = false;
        /**
         * Set to true if the cancel button should be enabled.
         */
        public boolean mCancelEnable = false;
        /**
         * Set to true if the source has been changed.
         */
        public boolean mDifferent = false;
        /**
         * Set to true if this is an unassigned channel.
         */
        public boolean mSourceIsUnassign = false;
        /**
         * Set to true if the stereo links is present and they share the same value.
         */
        public boolean mLeftEqualsRight = false;
        /**
         * Set to true if the tested source exists.
         */
        public boolean mExists = false;

        /**
         * Overridden to return a string representation.
         *
         * @return A string representation of this class.
         */
        @Override
        public String toString() {
            return "Apply:" + mApplyEnable + " Cancel:" + mCancelEnable + " Different:"
                    + mDifferent + " Unassign:" + mSourceIsUnassign + " L=R:" + mLeftEqualsRight
                    + " Exists:"
                    + mExists;
        }
    }

    /**
     * This method tests to see what states the return buttons should be in when
     * the return is unassigned.
     * <p>
     *
     * @return The apply and cancel status in the form of a cApplyCancelEnableTestRecord class.
     * @see #TestForReturnDirtyStatus
     * @see #GetReturnAudioSource
     * @see com.galderex.dl5000systemmanager.cInsertAssignmentWin.cApplyCancelEnableTestRecord
     */
    private cApplyCancelEnableTestRecord TestReturnDirtyUnassigned() {
        cApplyCancelEnableTestRecord TestRecord = new cApplyCancelEnableTestRecord();
        boolean DifferentSrc = false;

        cAudioSource CurrentSrc = GetReturnAudioSource();
        // Any return source other than a muted channel differs from the unassigned selection, so
        // apply and cancel are enabled.
        if (CurrentSrc.mType
                != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) {
            DifferentSrc = true;
        }

        TestRecord.mDifferent = DifferentSrc;
        // An unassigned selection always counts as existing, as there is no socket to check.
        TestRecord.mSourceIsUnassign = true;
        TestRecord.mExists = true;

        if (DifferentSrc) {
            TestRecord.mCancelEnable = true;
            TestRecord.mApplyEnable = true;
        }
        return TestRecord;
    }

    /**
     * This method tests to see what the states of the apply and cancel buttons
     * should be for the send side.
     * <p>
     *
     * @return The apply and cancel status in the form of a cApplyCancelEnableTestRecord class.
     * @see #TestSendDirtyFX
     * @see #TestSendDirtyStageboxSurface
     * @see #TestSendDirtyRemote
     * @see #TestSendDirtyUnassigned
     */
    private cApplyCancelEnableTestRecord TestForSendDirtyStatus() {
        cSourceSelectSources ComboSelectSource = (cSourceSelectSources) mSendDeviceComboBox
                .getSelectedItem();
        // Invalid or unsupported source types give a record with every flag false, so both buttons
        // stay disabled.
        if (!cSourceSelectSources.IsSourceInvalid(ComboSelectSource)) {
            switch (ComboSelectSource.mSourceType) {
                case SOURCE_RACK_OUTPUTS:
                    return TestSendDirtyFX();
                case SOURCE_STAGEBOX_INPUTS:
                case SOURCE_SURFACE_INPUTS:
                    return TestSendDirtyStageboxSurface();
                case SOURCE_REMOTE_A_INPUTS:
                case SOURCE_REMOTE_B_INPUTS:
                    return TestSendDirtyRemote();
                case SOURCE_MUTED_CHANNEL:
                    return TestSendDirtyUnassigned();
                default:
                    break;
            }
        }
        return new cApplyCancelEnableTestRecord();
    }

    /**
     * This method tests to see what states the return buttons should be in.
     * <p>
     *
     * @return The apply and cancel status in the form of a cApplyCancelEnableTestRecord class.
     * @see #TestReturnDirtyFX
     * @see #TestReturnDirtyStageboxSurface
     * @see #TestReturnDirtyRemote
     * @see #TestReturnDirtyUnassigned
     */
    private cApplyCancelEnableTestRecord TestForReturnDirtyStatus() {
        cSourceSelectSources ComboSelectSource = (cSourceSelectSources) mReturnDeviceComboBox
                .getSelectedItem();
        // As on the send side, an invalid or unrecognised source type disables apply and cancel.
        if (!cSourceSelectSources.IsSourceInvalid(ComboSelectSource)) {
            switch (ComboSelectSource.mSourceType) {
                case SOURCE_RACK_OUTPUTS:
                    return TestReturnDirtyFX();
                case SOURCE_STAGEBOX_INPUTS:
                case SOURCE_SURFACE_INPUTS:
                    return TestReturnDirtyStageboxSurface();
                case SOURCE_REMOTE_A_INPUTS:
                case SOURCE_REMOTE_B_INPUTS:
                    return TestReturnDirtyRemote();
                case SOURCE_MUTED_CHANNEL:
                    return TestReturnDirtyUnassigned();
                default:
                    break;
            }
        }
        return new cApplyCancelEnableTestRecord();
    }

    /**
     * This method shows or hides the return panels depending on the card type
     * of the current return source.
     */
    private void UpdateOnCardType() {
        boolean IsDigital;
        int CardTypeAsInt = 0;
        IsDigital = false;
        cAudioSource AudioSrc = GetReturnAudioSource();
        if (AudioSrc.mType.IsPhysicalInput()) {
            // Card details are looked up only for physical inputs; other return sources keep both
            // card panels hidden.
            cAudioSourceDetails Details = GetReturnAudioSourceDetails(mChannelNumber);
            if (Details instanceof cInputAudioSourceIOCardDetails) {
                cInputAudioSourceIOCardDetails CardDetails = (cInputAudioSourceIOCardDetails) Details;
                CardTypeAsInt = CardDetails.GetCardTypeId();
                // Only card type id 0x03 counts as digital; any other id, or a source that is not
                // a physical input, hides the digital panel.
                IsDigital = (CardTypeAsInt == 0x03);
            }
        }
        mReturnDigitalSourcePanel.setVisible(IsDigital);
        // The dual mic A/B panel shows only for card type id 0x26; CardTypeAsInt stays 0 when no
        // card details are found, so the panel is hidden then.
        mReturnDualMicABPanel.setVisible(CardTypeAsInt == 0x26);
    }

    /**
     * This method unlinks the channel.
     * <p>
     *
     * @see #CreateChannelAssignments
     * @see #CreateDynamicInsertAssignments
     */
    public void UnlinkChannel() {
        // Remove the links for this channel.
        CreateChannelAssignments(255);
        // 255 is passed to both assignment builders to remove the links, where ChannelSelected
        // passes 0 to create them.
        CreateDynamicInsertAssignments(255);
    }

    /**
     * This method is called for when a new channel has been selected.
     * <p>
     *
     * @param NewChannelNumber The new channel number that has been selected.
     * @param Stereo           Set to true if the new channel is stereo.
     * @see #PopulateSourceCombos
     * @see #NewChannelAudioSourceDetails
     * @see #CreateChannelAssignments
     * @see #CreateDynamicInsertAssignments
     * @see #LayoutPanelFromCurrentSettings
     * @see #ResetScreen
     */
    public void ChannelSelected(int NewChannelNumber, boolean Stereo) {
        mStereo = Stereo;
        mChannelNumber = NewChannelNumber;
        mOutputInTypeNumber = GetOutputInTypeNumber();

        if (mStereo) {
            mSendLeftRemoteChannelNumberLabel.SetText("Left Channel");
        } else {
            mSendLeftRemoteChannelNumberLabel.SetText("Channel");
        }
        cStageBoxDiscoveryObject StageBox = null;
        // Input channels look up the stagebox tied to that channel; other channel types use the
        // single stagebox object.
        if (IsInput()) {
            StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
        } else {
            StageBox = mLiveManager.GetStageBoxDiscoveryObject();
        }
        // The FX unit fields are only touched when the user has FX patchbay permission; without it
        // their enabled state is left as it was.
        if (GetUserPermission(cUserProfile.eUserPermission.FX_PATCHBAY)) {
            // only enabled when a stagebox exists
            mSendFXUnitNumberTextField.SetEnabled(StageBox != null);
            mReturnFXUnitNumberTextField.SetEnabled(StageBox != null);
        }
        if (StageBox != null) {
            cCardManager StageBoxCardManager = StageBox.GetCardManager();
            // Send slots list virtual output cards and the return slot lists virtual input cards
            // of the same stagebox.
            mSendLeftSlotCharacterTextField.SetModel(
                    StageBoxCardManager.GetVirtualOutputCards(), mAHNet, mTraceManager);
            mSendRightSlotCharacterTextField.SetModel(
                    StageBoxCardManager.GetVirtualOutputCards(), mAHNet, mTraceManager);
            mReturnLeftSlotCharacterTextField.SetModel(
                    StageBoxCardManager.GetVirtualInputCards(), mAHNet, mTraceManager);
        } else {
            // With no stagebox the slot fields get empty card lists, so no slot can be picked,
            // instead of keeping the previous channel's cards.
            mSendLeftSlotCharacterTextField.SetModel(new ArrayList<cVirtualCard>(0),
                    mAHNet, mTraceManager);
            mSendRightSlotCharacterTextField.SetModel(
                    new ArrayList<cVirtualCard>(0), mAHNet, mTraceManager);
            mReturnLeftSlotCharacterTextField.SetModel(
                    new ArrayList<cVirtualCard>(0), mAHNet, mTraceManager);
        }

        PopulateSourceCombos();
        NewChannelAudioSourceDetails();
        // These run after the combos and source details are set up for the new channel, and before
        // the layout that reads them.
        CreateChannelAssignments(0);
        CreateDynamicInsertAssignments(0);
        LayoutPanelFromCurrentSettings();
        // The screen reset is queued on the Swing event thread so it runs after the layout and any
        // events already pending from the combo changes.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ResetScreen();
            }
        });
    }

    /**
     * This method handles when full screen mode has been changed.
     * <p>
     *
     * @param FullScreen The new full screen status.
     */
    public void FullScreenModeChanged(boolean FullScreen) {
        // The screen is reset before the layout is rebuilt so the layout uses the new full screen
        // size.
        SetFullScreen(FullScreen);
        ResetScreen();
        LayoutPanelFromCurrentSettings();
    }

    /**
     * This method is called when a popup message has been closed and it can be
     * used to act on the result.
     * <p>
     *
     * @param Message    The message panel that have been closed.
     * @param ReturnFlag The option chosen by the user.
     */
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
        if (Message == mUnassignMessagePanel) {
            // Return flag 1 leaves the channel as it is; any other answer unassigns it.
            if (ReturnFlag == 1) {
                return;
            }
            Unassign();
        } else {
            // Messages not raised by this screen go to the base window.
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }

    /**
     * This method is used to hide or show components on the screen depending on
     * if an insert has been assigned or not.
     * <p>
     *
     * @param Assigned Set to true if an insert has been assigned.
     */
    private void ShowHideOnAssigned(boolean Assigned) {
        // The thumbnail label and its spacer swap places so the layout keeps the same space
        // whether or not an insert is assigned.
        if (Assigned) {
            mInsertBypassedThumnailSpacerLabel.setVisible(false);
            mInsertBypassedThumnailLabel.setVisible(true);
            mInsertInPanel.setVisible(true);
            mInsertBypassedLabel.setVisible(true);
            mOperatingLevelHighPanel.setVisible(true);
            mOperatingLevelLowPanel.setVisible(true);
        } else {
            mInsertBypassedThumnailLabel.setVisible(false);
            mInsertBypassedThumnailSpacerLabel.setVisible(true);
            mInsertInPanel.setVisible(false);
            mInsertBypassedLabel.setVisible(false);
            mOperatingLevelHighPanel.setVisible(false);
            mOperatingLevelLowPanel.setVisible(false);
        }
        // Revalidate and repaint are needed after the visibility changes so the layout is
        // recomputed.
        revalidate();
        repaint();
    }

    /**
     * This method returns the audio source shown in the send left panel, this
     * includes the remote selected ones
     * <p>
     *
     * @return The audio source from the left send panel.
     */
    private cAudioSource GetSendPanelSourceLeft() {
        cSourceSelectSources ComboSource = (cSourceSelectSources) mSendDeviceComboBox
                .getSelectedItem();
        // The combo selection must not be null here, as its source type is read without a check.
        cAudioSource.eSourceType ComboSrcType = ((cSourceSelectSources) mSendDeviceComboBox
                .getSelectedItem()).mSourceType;
        if (ComboSrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS) {
            cSocket Socket = mSendLeftPortNumberTextField.GetItem();
            // A missing or invalid socket gives the muted source rather than a failed lookup.
            if ((Socket == null) || !Socket.IsValid()) {
                return cAudioSource.MUTED_AUDIO_SOURCE;
            }
            return GetChannelMapperDiscovery().GetStageBoxOutputSource(
                    Socket.GetSocketNumber());
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS) {
            cSocket Socket = mSendLeftPortNumberTextField.GetItem();
            if ((Socket == null) || !Socket.IsValid()) {
                return cAudioSource.MUTED_AUDIO_SOURCE;
            }
            return GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS) {
            // The remote channel field is 1-based while the remote A output index is 0-based, so
            // channel 1 maps to index 0.
            int ESNum = mSendLeftRemoteChannelNumberTextField.getValue() - 1;
            return GetChannelMapperDiscovery().GetRemoteAOutputSource(ESNum);
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) {
            if (ComboSource.IsExpander()) {
                cSocket Socket = mSendLeftPortNumberTextField.GetItem();
                if ((Socket == null) || !Socket.IsValid()) {
                    return cAudioSource.MUTED_AUDIO_SOURCE;
                }
                // For an expander rack the socket's port number is an offset added to that rack's
                // start channel on remote B, rather than the 1-based remote channel field.
                int SocketNumber = Socket.GetPortNumber();
                int RemoteChannelBase;
                // EXPANDER_1 uses start channel slot 0 of expander mapper 0; any other expander
                // rack type uses slot 1.
                if (((cExpanderRackSourceSelectSources) ComboSource)
                        .GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1) {
                    RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
                } else {
                    RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
                }
                return GetChannelMapperDiscovery()
                        .GetRemoteBOutputSource(RemoteChannelBase + SocketNumber);
            } else {
                int ESNum = mSendLeftRemoteChannelNumberTextField.getValue() - 1;
                return GetChannelMapperDiscovery().GetRemoteBOutputSource(ESNum);
            }
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
            // The FX field is 1-based and each FX unit spans four sources, so unit 1 maps to FX
            // source 0 and unit 3 to source 8; a value of 0 gives -4.
            int FXNum = (mSendFXUnitNumberTextField.getValue() - 1) * 4;
            return GetChannelMapperDiscovery().GetFXSource(FXNum);
        }
        // Any other source type, including a muted channel, sends from the muted source.
        return cAudioSource.MUTED_AUDIO_SOURCE;
    }

    /**
     * This method returns the audio source shown in the send right panel, this
     * includes the remote selected ones
     * <p>
     *
     * @return The audio source from the right send panel.
     */
    private cAudioSource GetSendPanelSourceRight() {
        cSourceSelectSources ComboSource = (cSourceSelectSources) mSendDeviceComboBox
                .getSelectedItem();
        cAudioSource.eSourceType ComboSrcType = ((cSourceSelectSources) mSendDeviceComboBox
                .getSelectedItem()).mSourceType;
        if (ComboSrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS) {
            cSocket Socket = mSendRightPortNumberTextField.GetItem();
            if ((Socket == null) || !Socket.IsValid()) {
                return cAudioSource.MUTED_AUDIO_SOURCE;
            }
            return GetChannelMapperDiscovery().GetStageBoxOutputSource(
                    Socket.GetSocketNumber());
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS) {
            cSocket Socket = mSendRightPortNumberTextField.GetItem();
            if ((Socket == null) || !Socket.IsValid()) {
                return cAudioSource.MUTED_AUDIO_SOURCE;
            }
            return GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS) {
            int ESNum = mSendRightRemoteChannelNumberTextField.getValue() - 1;
            return GetChannelMapperDiscovery().GetRemoteAOutputSource(ESNum);
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) {
            if (ComboSource.IsExpander()) {
                cSocket Socket = mSendRightPortNumberTextField.GetItem();
                if ((Socket == null) || !Socket.IsValid()) {
                    return cAudioSource.MUTED_AUDIO_SOURCE;
                }
                // The port number is an offset from the expander start channel, as on the left
                // side.
                int SocketNumber = Socket.GetPortNumber();
                int RemoteChannelBase;
                if (((cExpanderRackSourceSelectSources) ComboSource)
                        .GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1) {
                    RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
                } else {
                    RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
                }
                return GetChannelMapperDiscovery()
                        .GetRemoteBOutputSource(RemoteChannelBase + SocketNumber);
            } else {
                int ESNum = mSendRightRemoteChannelNumberTextField.getValue() - 1;
                return GetChannelMapperDiscovery().GetRemoteBOutputSource(ESNum);
            }
        } else if (ComboSrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
            // Same mapping as the left panel: FX unit 2 gives FX source 4. The right send has no
            // FX field of its own, so both sides read the shared unit number.
            int FXNum = (mSendFXUnitNumberTextField.getValue() - 1) * 4;
            return GetChannelMapperDiscovery().GetFXSource(FXNum);
        }
        return cAudioSource.MUTED_AUDIO_SOURCE;
    }

    /**
     * This method is used to set the state of the send section of the screen.
     *
     * @see cSourceSelectSources
     */
    private void SetSendComponentsState() {
        // While this flag is set the send panels keep their current visibility, so code that fills
        // the fields in several steps does not cause them to be redrawn part way through.
        if (mSkipTestForDirtyStatus) {
            return;
        }
        cSourceSelectSources SendComboSelectSource = (cSourceSelectSources) mSendDeviceComboBox
                .getSelectedItem();

        // The warning label is hidden first and only shown again for an invalid source, so it
        // never stays up after a valid source is chosen.
        mSendOptionNotFittedLabel.setVisible(false);
        if (cSourceSelectSources.IsSourceInvalid(SendComboSelectSource)) {
            mSendLeftInnerPanel.setVisible(false);
            mSendRightInnerPanel.setVisible(false);
            mSendOptionNotFittedLabel.SetText(cSourceSelectSources
                    .GetInvalidSourceWarning(SendComboSelectSource));
            mSendOptionNotFittedLabel.setVisible(true);
        } else if (SendComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) {
            mSendLeftInnerPanel.setVisible(false);
            mSendRightInnerPanel.setVisible(false);
        } else if (SendComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
            mSendLeftInnerPanel.setVisible(true);
            mSendLeftSlotCharacterPanel.setVisible(false);
            mSendLeftPortNumberPanel.setVisible(false);
            mSendRightInnerPanel.setVisible(false);
            mSendRightRemoteChannelNumberPanel.setVisible(false);
            mSendLeftRemoteChannelNumberPanel.setVisible(false);
            mSendFXUnitNumberPanel.setVisible(true);
            // In FX mode the current use labels depend on mSendFittedLeft, while every other
            // source type always shows them.
            mSendLeftCurrentUseString.setVisible(mSendFittedLeft);
            mSendLeftSecondCurrentUseString.setVisible(mSendFittedLeft);
        } else {
            mSendLeftCurrentUseString.setVisible(true);
            mSendLeftSecondCurrentUseString.setVisible(true);
            mSendLeftInnerPanel.setVisible(true);
            mSendFXUnitNumberPanel.setVisible(false);

            // The right send panel is only shown for stereo channels; mono channels show a blank
            // left title.
            if (mStereo) {
                mSendRightInnerPanel.setVisible(true);
                mSendLeftTitleLabel.SetText("Left");
            } else {
                mSendRightInnerPanel.setVisible(false);
                mSendLeftTitleLabel.SetText(" ");
            }
            if (SendComboSelectSource.mSourceType.IsRemote()) {
                // Expander sources only change the slot and port panels when they are local
                // inputs; otherwise the panels keep their previous visibility.
                if (SendComboSelectSource.IsExpander()) {
                    cExpanderRackSourceSelectSources Source = (cExpanderRackSourceSelectSources) SendComboSelectSource;
                    if (Source.IsLocalInputs()) {
                        mSendLeftRemoteChannelNumberPanel.setVisible(false);
                        mSendLeftSlotCharacterPanel.setVisible(true);
                        mSendLeftPortNumberPanel.setVisible(true);
                        mSendRightRemoteChannelNumberPanel.setVisible(false);
                        mSendRightSlotCharacterPanel.setVisible(true);
                        mSendRightPortNumberPanel.setVisible(true);
                    }
                } else {
                    mSendLeftSlotCharacterPanel.setVisible(false);
                    mSendLeftPortNumberPanel.setVisible(false);
                    mSendLeftRemoteChannelNumberPanel.setVisible(true);
                    mSendRightSlotCharacterPanel.setVisible(false);
                    mSendRightPortNumberPanel.setVisible(false);
                    mSendRightRemoteChannelNumberPanel.setVisible(true);
                }
            } else {
                mSendLeftRemoteChannelNumberPanel.setVisible(false);
                mSendLeftSlotCharacterPanel.setVisible(true);
                mSendLeftPortNumberPanel.setVisible(true);
                mSendRightRemoteChannelNumberPanel.setVisible(false);
                mSendRightSlotCharacterPanel.setVisible(true);
                mSendRightPortNumberPanel.setVisible(true);
            }
        }
    }

}
