package com.galderex.dl5000systemmanager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStereoImageMess;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.fxunits.cJFXUnitExpandedIOTextField;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.util.Vector;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Processing window for one input channel: source select, socket gain, name, colour and stereo
 * image controls. It also acts as the parent for a PEQ graph display.
 */
public class cHPFPreAmpDrvWin extends cProcessingWindowBase
    implements iPEQGraphDisplayWinParent
{
    /** A link to the driver. */
    private cDL5000SystemManager mDL5000SystemManager;
    /** The channel mapper discovery manager. */
    private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
    /** The audio source manager which tracks aplied preconfig and manual changes. */
    private cAudioSourceDetailsManager mAudioSourceDetailsManager;
    /** Null if none, the current stage box attached to this channel. */
    private cStageBoxDiscoveryObject mStageBoxDiscoveryForIPCurrent;
    /** The number of the channel. */
    private int mChannelNumber;
    /** True if we are showing stereo details. */
    private boolean mStereo;
    /** The source select's source selection combo box. */
    private cJComboBox mSourceSelectCombo;
    /** The socket slot this socket comes from. */
    private cJPairedGenericTextField<cVirtualCard> mSourceSelectSlotCharacterTextField;
    /** The number field of the socket */
    private cJGenericTextField<cSocket> mSourceSelectPortNumberTextField;
    /** The left channel number field. */
    private cJGeneralNumberTextField mSourceSelectLeftESChannelNumberTextField;
    /** The right channel number field. */
    private cJGeneralNumberTextField mSourceSelectRightESChannelNumberTextField;
    /** The source from a FX rack unit. */
    private cJFXUnitExpandedIOTextField mFXUnitExpandedIOTextField;
    /** Button that applies the source select values. */
    private cJButton mSourceSelectApplyButton;
    /** Button that cancels the source select changes. */
    private cJButton mSourceSelectCancelButton;
    /** The gain controller for the stage box. */
    private cJGainTextField mSocketGainTextField;
    /** The message bar for the gain control warnings. */
    private cMessagePanel mSocketGainMessagePanel;
    /** The switch that switches between configurability on and off. */
    private cJMomentarySwitch mSocketSelectSwitch;
    /** The message bar displayed for socket select switch. */
    private cMessagePanel mSocketSelectMessagePanel;
    /** The keyboard for naming this channel. */
    private cJKeyboardTextField mNameKeyboard;
    /** The listener for channel colour changes. */
    private cInputChannelColourChangeListener mInputChannelColourChangeListener;
    /** Listener for channel name changes to update the local field we are showing. */
    private cInputChannelNameChangedListener mInputChannelNameChangedListener;
    /**
     * Listener for mix channel name changes to update combo box items if they change the
     * mix names.
     */
    private cMixChannelNameChangedListener mMixChannelNameChangedListener;
    /** The channel colour combo box. */
    private cJComboBox mColourComboBox;
    /** Title of the stereo image controls. */
    private cJLabel mStereoImageTitle;
    /** Current stereo image mode. */
    private cJComboBox mStereoModeCombo;
    /** Host for stereo mode combo box. */
    private JPanel mStereoModeComboPanel;
    /** Host for the stereo width controls. */
    private JPanel mStereoWidthPanel;
    /** Listens for audio source changes. */
    private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;
    /** Handles insert changes. */
    private cInsertChangeListener mInsertChangeListener;
    /** Icon that lets you know that this connection is already being used as a return. */
    private JLabel mAlreadyAssignedIconLabel;
    /** Shows the return that is already using the selected source. */
    private cJLabel mReturnFoundLabel;

    /** Message posted when cannot have a blank name. */
    private cMessagePanel mBlankNameMessage;

    /**
     * Null if not set up yet, the audio source that represents the current left input that is being
     * sourced.
     */
    private cAudioSource mCurrentAudioSourceLeft;
    /**
     * Null if not set up yet, the audio source that represents the current right input that is
     * being sourced.
     */
    private cAudioSource mCurrentAudioSourceRight;

    /** Set to true while we are playing with settings so we don't enter into a listener loop. */
    private boolean mDisableListeners;
    /** Change if the configuration of the host sources change. */
    private cSourceSelectSourcesChangeListener mSourceSelectSourcesChangeListener;

    /**
     * Remove all listeners we may have placed.
     */
    private void RemoveListeners()
    {
        // The managers may still be null if the window is torn down before setup finished, so each
        // removal is guarded. mLiveManager is used unguarded below and must always be set.
        if (mAudioSourceDetailsManager != null)
        {
            mAudioSourceDetailsManager.RemoveInputChannelAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            mAudioSourceDetailsManager.RemoveInputReturnAudioSourceChangedListener(mInsertChangeListener);
            mAudioSourceDetailsManager.RemoveMixExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            mAudioSourceDetailsManager.RemoveTalkbackAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            mAudioSourceDetailsManager.RemovePAFLExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        }
        if (mChannelMapperDiscoveryManager != null)
        {
            // The insert return listener is registered with two owners, the audio source manager
            // and the master channel mapper, so it is removed from both.
            mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().RemoveMixInsertReturnSourceChangeListener(mInsertChangeListener);
        }
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputChannelNameChangedListener,
            mInputChannelColourChangeListener);
        mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixChannelNameChangedListener,
            null);
        mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
        // Cleared so a later setup can tell that no source select listener is currently
        // registered.
        mSourceSelectSourcesChangeListener = null;
    }



    /** Set the colour combo box to the channel's current colour if it differs. */
    private void UpdateChannelSettingsColour()
    {
        // Compares the enum ordinal with the combo index, so the colour combo must list colours in
        // enum order. The item is only reset when it differs, to avoid a redundant selection
        // change.
        if (mLiveManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber).ordinal() != mColourComboBox.getSelectedIndex())
        {
            mColourComboBox.setSelectedItem(mLiveManager.GetChannelColour(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber));
        }
    }



    /**
     * Update the visibility of the stereo image controls to reflect the current settings.
     */
    private void UpdateStereoImageControls()
    {
        // The selected index indexes STEREO_MODES directly, so the combo order must match that
        // array and an item must be selected. An index of -1 would throw.
        cStereoImageMess.eStereoImageModes Mode = STEREO_MODES[mStereoModeCombo.getSelectedIndex()];
        mStereoImageTitle.setVisible(mStereo);
        mStereoModeComboPanel.setVisible(mStereo);
        // Width controls only show in stereo, and only for modes that have a width.
        mStereoWidthPanel.setVisible(mStereo && Mode.mModeHasWidth);
    }



    /**
     * Reset the source selection channel number boxes based on the remote audio first channel.
     */
    private void ResetSourceSelectChannelNumbers()
    {
        // The port is reset before the stage box test, so it returns to 0 even when no stage box
        // is attached.
        mSourceSelectPortNumberTextField.SetValue(0);
        if (mStageBoxDiscoveryForIPCurrent == null)
        {
            // No stage box, disable the channel number fields.
            mSourceSelectLeftESChannelNumberTextField.SetEnabled(false);
            mSourceSelectRightESChannelNumberTextField.SetEnabled(false);
            return;
        }
        mSourceSelectLeftESChannelNumberTextField.SetEnabled(true);
        mSourceSelectRightESChannelNumberTextField.SetEnabled(true);
        // Reset the values based on what is being selected.
        int RemoteStartChannel;
        // Any source type other than SOURCE_REMOTE_A_INPUTS is treated as the OCB card.
        if (((cSourceSelectSources) mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            // The fields are 1-based while sourceable channels are 0-based. A first sourceable
            // channel of 0 shows as 1. Left and right both start on the same channel.
            RemoteStartChannel = 1 + mStageBoxDiscoveryForIPCurrent
                .GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
        }
        else
        {
            RemoteStartChannel = 1 + mStageBoxDiscoveryForIPCurrent
                .GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
        }
        mSourceSelectLeftESChannelNumberTextField.setValueByPost(RemoteStartChannel);
        mSourceSelectRightESChannelNumberTextField.setValueByPost(RemoteStartChannel);
    }


    /** Test the source select box for a change and set the apply and cancel buttons accordingly. */
    private void TestForDirtyStatus()
    {
        // Listener callbacks can arrive after the window is destroyed, when its controls must no
        // longer be touched.
        if (HaveWeBeenDestroyedYet() == true)
        {
            return;
        }
        // If disable listeners, exit immeadiatly.
        if (mDisableListeners == true)
        {
            return;
        }
        // Check whether the selected source is already used as a return; if so, the apply button stays disabled.
        String XLRusedAsReturn = CheckXLRUsedInReturn();
        // CanUse becomes true only when no return already uses the source. It drops back to false
        // if a physical slot is out of range.
        boolean CanUse = false;
        if (XLRusedAsReturn != null)
        {
            mReturnFoundLabel.SetText(XLRusedAsReturn);
            mAlreadyAssignedIconLabel.setVisible(true);
        }
        else
        {
            CanUse = true;
            mReturnFoundLabel.SetText(" ");
            mAlreadyAssignedIconLabel.setVisible(false);
        }
        cSourceSelectSources ComboSelectSource = (cSourceSelectSources) mSourceSelectCombo.getSelectedItem();
        boolean DifferentSrc = false;
        // An invalid selection leaves DifferentSrc false, so both buttons end up disabled.
        if (!cSourceSelectSources.IsSourceInvalid(ComboSelectSource))
        {
            // Check if there is a change between the current profile and what is set in the text boxes,
            // if there is any change set a differentSrc to true
            if (ComboSelectSource.mSourceType != mCurrentAudioSourceLeft.mType)
            {
                DifferentSrc = true;
            }
            if (ComboSelectSource.mSourceType.IsPhysicalInput() == true)
            {
                if (mSourceSelectSlotCharacterTextField.GetInRange())
                {
                    cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
                    if (Socket != null)
                    {
                        // Only the socket number is compared here, not the slot.
                        if (Socket.GetSocketNumber() != mCurrentAudioSourceLeft.mNumber)
                        {
                            DifferentSrc = true;
                        }
                    }
                }
                else
                {
                    CanUse = false;
                }
            }
            else
            {
                if (ComboSelectSource.mSourceType.IsRemote())
                {
                    if (ComboSelectSource.IsExpander() == false)
                    {
                        // The field is 1-based and mNumber is 0-based. A field showing 5 matches
                        // source 4.
                        int SourceShownLeft = mSourceSelectLeftESChannelNumberTextField.getValue() - 1;
                        if (SourceShownLeft != mCurrentAudioSourceLeft.mNumber)
                        {
                            DifferentSrc = true;
                        }
                        if (mStereo)
                        {
                            int SourceShownRight = mSourceSelectRightESChannelNumberTextField.getValue() - 1;
                            if (SourceShownRight != mCurrentAudioSourceRight.mNumber)
                            {
                                DifferentSrc = true;
                            }
                        }
                    }
                    else
                    {
                        if (((cExpanderRackSourceSelectSources) ComboSelectSource).IsLocalInputs() == true)
                        {
                            // Elsewhere in this method expander remote inputs start at 16 and 48,
                            // and local inputs at 0 and 32. A current source in 16–31 or 48–63 is
                            // therefore remote, and selecting local inputs is always a change.
                            if ((mCurrentAudioSourceLeft.mNumber >= 16) && (mCurrentAudioSourceLeft.mNumber <= 31) ||
                                (mCurrentAudioSourceLeft.mNumber >= 48) && (mCurrentAudioSourceLeft.mNumber <= 63))
                            {
                                DifferentSrc = true;
                            }
                            else
                            {
                                // Is not active, the number field and sockets will show the current source, which may be different to the number field showing.
                                int Start;
                                cStageBoxDiscoveryObject Rack;
                                // Sources 0–31 belong to expander 1 with offset 0, the rest to
                                // expander 2 with offset 32. For example, mNumber 35 gives
                                // expander 2, socket 3.
                                if (mCurrentAudioSourceLeft.mNumber <= 31)
                                {
                                    Start = 0;
                                    Rack = mLiveManager.GetExpander1();
                                }
                                else
                                {
                                    Start = 32;
                                    Rack = mLiveManager.GetExpander2();
                                }
                                // With no rack connected, the local input selection always counts
                                // as a change.
                                if (Rack != null)
                                {
                                    if (((cExpanderRackSourceSelectSources) ComboSelectSource).GetExpanderRackType() !=
                                        Rack.GetExpanderMixRackType())
                                    {
                                        DifferentSrc = true;
                                    }
                                }
                                else
                                {
                                    DifferentSrc = true;
                                }
                                int Socket = mCurrentAudioSourceLeft.mNumber - Start;
                                if (Rack != null)
                                {
                                    // The slot and port are only compared while both fields are
                                    // enabled. Otherwise they may still show an older source.
                                    if (mSourceSelectSlotCharacterTextField.isEnabled() && mSourceSelectPortNumberTextField.isEnabled())
                                    {
                                        // check if sockets and numbers show the same numbers
                                        DifferentSrc |= (mSourceSelectSlotCharacterTextField.GetItem().equals
                                            (Rack.GetCardManager().GetInputSocketLookup(Socket).GetVirtualParent()) == false)
                                            || (mSourceSelectPortNumberTextField.GetItem().GetSocketNumber() != mCurrentAudioSourceLeft.mNumber - Start);
                                        // In stereo the right source must sit in the socket just
                                        // after the left one, on the same virtual card, hence the
                                        // +1.
                                        if (mStereo == true)
                                        {
                                            Socket = mCurrentAudioSourceRight.mNumber - Start;
                                            DifferentSrc |= (mSourceSelectSlotCharacterTextField.GetItem().equals
                                                (Rack.GetCardManager().GetInputSocketLookup(Socket).GetVirtualParent()) == false)
                                                || (mSourceSelectPortNumberTextField.GetItem().GetSocketNumber() + 1 != mCurrentAudioSourceRight.mNumber - Start);
                                        }
                                    }
                                }
                            }
                        }
                        else
                        {
                            // Start stays 0 for any other rack type. For expander 2 with mNumber
                            // 50, the field must show 3 (50 − 48 = 2, plus 1).
                            int Start = 0;
                            if (((cExpanderRackSourceSelectSources) ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                            {
                                Start = 16;
                            }
                            else if (((cExpanderRackSourceSelectSources) ComboSelectSource).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                            {
                                Start = 48;
                            }
                            if (mSourceSelectLeftESChannelNumberTextField.getValue() - 1 != mCurrentAudioSourceLeft.mNumber - Start)
                            {
                                DifferentSrc = true;
                            }
                            if (mStereo == true)
                            {
                                if (mSourceSelectRightESChannelNumberTextField.getValue() - 1 != mCurrentAudioSourceRight.mNumber - Start)
                                {
                                    DifferentSrc = true;
                                }
                            }
                        }
                    }
                }
                else
                {
                    // Rack outputs compare by FX IO index. Other non-physical, non-remote types
                    // only register a change through the type test above.
                    if (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
                    {
                        if (mFXUnitExpandedIOTextField.GetFXIOIndex() != mCurrentAudioSourceLeft.mNumber)
                        {
                            DifferentSrc = true;
                        }
                    }
                }
            }
        }
        // Cancel is enabled for any difference. Apply also needs the new source to be usable.
        if (DifferentSrc == true)
        {
            // They are different, we change our apply button state to true, unless we were not in range if the stage box.
            mSourceSelectCancelButton.setEnabled(true);
            // CanUse is false when the source is already a return or the physical slot is out of
            // range.
            if (CanUse == false)
            {
                mSourceSelectApplyButton.setEnabled(false);
            }
            // Invalid sources are never accepted, similar below.
            else if ((ComboSelectSource.mSourceType.IsPhysicalInput() == true && mSourceSelectPortNumberTextField.GetItem() != null && mSourceSelectPortNumberTextField.GetItem().IsValid()) ||
                (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) || (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_SURFACE_TALKBACK))
            {
                // Muted and talkback sources are always valid. Always allow we change to this.
                mSourceSelectApplyButton.setEnabled(true);
            }
            else if (ComboSelectSource.mSourceType.IsRemote() == true)
            {
                cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
                // A remote source is only applicable when this channel's stage box has a RAB board
                // fitted and its input is configurable for that source type.
                if (StageBox != null && (StageBox.IsRABBoardFittedAndInputConfigurable(ComboSelectSource.mSourceType) == true))
                {
                    mSourceSelectApplyButton.setEnabled(true);
                }
                else
                {
                    mSourceSelectApplyButton.setEnabled(false);
                }
            }
            else if (ComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
            {
                mSourceSelectApplyButton.setEnabled(true);
            }
            else
            {
                // Any other source type can never be applied.
                mSourceSelectApplyButton.setEnabled(false);
            }
        }
        else
        {
            mSourceSelectApplyButton.setEnabled(false);
            mSourceSelectCancelButton.setEnabled(false);
        }
    }



    /**
     * Check if this connection is already being used as an XLR. If it is, return the source.
     * @return Null if not found, else return the name of the XLR return that it matches.
     */
    private String CheckXLRUsedInReturn()
    {
        // Muted channels are never reported as in use.
        cAudioSource.eSourceType SrcType = ((cSourceSelectSources) mSourceSelectCombo.getSelectedItem()).mSourceType;
        if (SrcType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
        {
            return null;
        }
        int SourceNum = 0;
        if (SrcType.IsPhysicalInput() == true)
        {
            if (mSourceSelectSlotCharacterTextField.GetInRange())
            {
                cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
                if (Socket == null)
                {
                    return null;
                }
                SourceNum = Socket.GetSocketNumber();
            }
            else
            {
                // An out-of-range slot is not reported here. TestForDirtyStatus blocks apply for
                // it separately.
                return null;
            }
        }
        else
        {
            if (SrcType.IsRemote())
            {
                if (((cSourceSelectSources) mSourceSelectCombo.getSelectedItem()).IsExpander() == true)
                {
                    cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) mSourceSelectCombo.getSelectedItem();
                    if (ExpanderSource.IsLocalInputs() == true)
                    {
                        // Expander local inputs take the socket number plus an offset of 0 or 32,
                        // and ignore the channel number fields. Socket 4 on expander 2 gives
                        // source 36.
                        int Offset = 0;
                        if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                        {
                            Offset = 0;
                        }
                        else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                        {
                            Offset = 32;
                        }
                        cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
                        if (Socket == null)
                        {
                            return null;
                        }
                        SourceNum = Socket.GetSocketNumber() + Offset;
                    }
                    else
                    {
                        SourceNum = mSourceSelectLeftESChannelNumberTextField.getValue() - 1;
                    }
                }
                else
                {
                    SourceNum = mSourceSelectLeftESChannelNumberTextField.getValue() - 1;
                }
            }
            else
            {
                // Other source types keep SourceNum 0.
                if (SrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
                {
                    SourceNum = mFXUnitExpandedIOTextField.GetFXIOIndex();
                }
            }
        }
        // Without a current stage box no usage check is made, and the source is reported as free.
        if (mStageBoxDiscoveryForIPCurrent == null)
        {
            return null;
        }
        cAudioSource XLRSource = new cAudioSource(SrcType, SourceNum);
        Vector<cAudioTarget> CurrentUsingLeft = GetChannelMapperDiscovery().GetInsertReturnUsages(XLRSource);
        cAudioSourceDescriptionBuilder DescriptionBuilder = new cAudioSourceDescriptionBuilder(mLiveManager, mStageBoxDiscoveryForIPCurrent);
        if (CurrentUsingLeft.size() != 0)
        {
            // Only the first matching usage is named, even if several targets use the source.
            return DescriptionBuilder.GetAudioDescriptionForAudioTarget(CurrentUsingLeft.get(0), true, false, false);
        }
        else
        {
            // In stereo, also test whether the right source is already used.
            if (mStereo)
            {
                Vector<cAudioTarget> CurrentUsingRight;
                if (SrcType.IsPhysicalInput() == true)
                {
                    // For physical inputs the right usage is found through the paired XLR lookup
                    // on the left source. No separate right source is built.
                    CurrentUsingRight = GetChannelMapperDiscovery().GetPairedXLRInsertUsages(XLRSource);
                }
                else
                {
                    if (SrcType.IsRemote() == true)
                    {
                        int RemoteSrc = 0;
                        if (((cSourceSelectSources) mSourceSelectCombo.getSelectedItem()).IsExpander() == true)
                        {
                            cExpanderRackSourceSelectSources ExpanderSource =
                                (cExpanderRackSourceSelectSources) mSourceSelectCombo.getSelectedItem();
                            if (ExpanderSource.IsLocalInputs() == true)
                            {
                                int Offset = 0;
                                if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                                {
                                    Offset = 0;
                                }
                                else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2)
                                {
                                    Offset = 32;
                                }
                                cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
                                if (Socket == null)
                                {
                                    return null;
                                }
                                // The right expander local source is the socket after the left.
                                // Socket 4 on expander 2 gives left 36 and right 37.
                                RemoteSrc = Socket.GetSocketNumber() + Offset + 1;
                            }
                            else
                            {
                                RemoteSrc = mSourceSelectRightESChannelNumberTextField.getValue() - 1;
                            }
                        }
                        else
                        {
                            RemoteSrc = mSourceSelectRightESChannelNumberTextField.getValue() - 1;
                        }
                        cAudioSource XLRSourceRight = new cAudioSource(SrcType, RemoteSrc);
                        CurrentUsingRight = GetChannelMapperDiscovery().GetInsertReturnUsages(XLRSourceRight);
                    }
                    else
                    {
                        // Other source types have no right source to check.
                        CurrentUsingRight = new Vector<cAudioTarget>(0);
                    }
                }
                if (CurrentUsingRight.size() != 0)
                {
                    return DescriptionBuilder.GetAudioDescriptionForAudioTarget(CurrentUsingRight.get(0), true, false, false);
                }
            }
            if (SrcType.IsPhysicalInput() == true)
            {
                Vector<cAudioTarget> InsertUsagesPairedXLR = null;
                // Paired XLR usages are only checked for card ident 3.
                cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
                if (VCard != null && VCard.GetCardIdent() == 3)
                {
                    InsertUsagesPairedXLR = GetChannelMapperDiscovery().GetPairedXLRInsertUsages(XLRSource);
                }
                if (InsertUsagesPairedXLR != null && InsertUsagesPairedXLR.size() != 0)
                {
                    return DescriptionBuilder.GetAudioDescriptionForAudioTarget(InsertUsagesPairedXLR.get(0), true, false, false);
                }
            }
            return null;
        }
    }

    /**
     * A return flag of 0 on the gain message connects the gain controller, and on the socket
     * select message re-enables the switch. Other flags do nothing. Messages not owned here go to
     * the base window.
     */
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
    {
        if (Message == mSocketGainMessagePanel)
        {
            switch (ReturnFlag)
            {
                case 0:
                    ConnectThisController(mSocketGainTextField);
                    break;
                default:
                    break;
            }
        }
        else if (Message == mSocketSelectMessagePanel)
        {
            switch (ReturnFlag)
            {
                case 0:
                    mSocketSelectSwitch.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
        else
        {
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }

    /** Enter was pressed on the name keyboard; blank names are refused. */
    private class cChannelNameEnterPressedListener implements ChangeListener
    {
        /**
         * Only an exactly empty name is refused. The field is then restored to the channel's
         * current name. A name of spaces is accepted.
         */
        public void stateChanged(ChangeEvent e)
        {
            if (mNameKeyboard.getText().equals(""))
            {
                DisplayThisMessage(mBlankNameMessage);
                mNameKeyboard.SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber));
            }
            else
            {
                // The name goes through the system manager. The shown field is refreshed by the
                // name changed listener.
                mDL5000SystemManager.SetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber,
                    mNameKeyboard.getText());
            }
        }
    }

}
