package com.galderex.dl5000systemmanager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iInsertNetObjectParent;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Insert assignment editor for one channel: picks a send device and socket(s) and a return device
 * and socket, and shows what each chosen port is currently used by. mStereo selects whether a
 * right-hand send and a second return usage line are shown.
 */
public abstract class cInsertAssignmentWin extends cProcessingWindowBase implements iInsertNetObjectParent
{

    protected int mChannelNumber;

    protected boolean mStereo;

    protected cJComboBox mSendDeviceComboBox;
    private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;
    protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;
    protected cJGeneralNumberTextField mSendLeftRemoteChannelNumberTextField;
    private cJLabel mSendLeftCurrentUseString;
    private cJLabel mSendLeftSecondCurrentUseString;

    private cJPairedGenericTextField<cVirtualCard> mSendRightSlotCharacterTextField;
    protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;
    protected cJGeneralNumberTextField mSendRightRemoteChannelNumberTextField;
    private cJLabel mSendRightCurrentUseString;

    protected cJGeneralNumberTextField mSendFXUnitNumberTextField;

    protected cJGeneralNumberTextField mReturnFXUnitNumberTextField;

    protected cJComboBox mReturnDeviceComboBox;
    private cJPairedGenericTextField<cVirtualCard> mReturnLeftSlotCharacterTextField;
    protected cJGenericTextField<cSocket> mReturnLeftPortNumberTextField;
    protected cJStereoAwareNumberTextField mReturnLeftRemoteChannelNumberTextField;
    private cJLabel mReturnLeftCurrentUseString;
    private cJLabel mReturnLeftStereoCurrentUseString;

    private cMessagePanel mUnassignMessagePanel;

    private boolean mSendFittedLeft;
    private boolean mSendFittedRight;

    private boolean mReturnCardFitted;

    private boolean mAssigned = false;
    private volatile boolean mSkipTestForDirtyStatus = false;

    /**
     * Recomputes whether the selected return device can actually be used. Stagebox and surface
     * inputs always count as fitted; remote inputs need the channel's stagebox to exist and have
     * the board fitted and configurable for that source type; rack outputs need only a stagebox;
     * anything else counts as not fitted.
     */
    private void UpdateReturnCardFitted()
    {
        cAudioSource.eSourceType SrcType = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;
        if (SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS || SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS)
        {
            mReturnCardFitted = true;
        }
        else if (SrcType.IsRemote())
        {
            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
            // A missing stagebox makes the remote return unfitted rather than throwing.
            mReturnCardFitted = ((StageBox != null) && (StageBox.IsRABBoardFittedAndInputConfigurable(SrcType)));
        }
        else if (SrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
        {
            // FX units are always fitted, but there has to actually be a stagebox, so get 
            // stagebox from input channel selected.
            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
            mReturnCardFitted = (StageBox != null);
        }
        else
        {
            mReturnCardFitted = false;
        }
    }

    /**
     * Fills the send-side "current use" labels with what currently feeds the selected send
     * port(s). The branch depends on the send device type: physical sockets, remote A/B channels,
     * expander sockets or FX rack slots. A null description builder leaves every label blank.
     */
    private void UpdateSendDescriptionStrings()
    {
        cAudioSourceDescriptionBuilder DescriptionBuilder = GetAudioSourceDescriptionBuilder();
        cSourceSelectSources Source = (cSourceSelectSources) mSendDeviceComboBox.getSelectedItem();
        cAudioSource.eSourceType SelectedSendSourceType = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;

        // Labels are reset to a single space rather than emptied first, so any branch that finds
        // nothing leaves them blank.
        mSendLeftCurrentUseString.SetText(" ");
        mSendRightCurrentUseString.SetText(" ");
        mSendLeftSecondCurrentUseString.SetText(" ");

        if (SelectedSendSourceType.IsPhysicalInput())
        {
            cSocket Socket = mSendLeftPortNumberTextField.GetItem();
            if ((Socket != null) && (Socket.IsValid()))
            {
                cAudioSource LeftSourceCurrent;
                if (SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
                {
                    LeftSourceCurrent = GetChannelMapperDiscovery().GetStageBoxOutputSource(Socket.GetSocketNumber());
                }
                else
                {
                    LeftSourceCurrent = GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());
                }

                // Muted channels are treated as unused, so no description is shown for them.
                if (LeftSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
                {
                    // Usage is shown only when the matching send card is fitted.
                    if (mSendFittedLeft)
                    {
                        if (DescriptionBuilder != null)
                        {
                            mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(LeftSourceCurrent, false, false));
                        }
                    }
                }
            }
            if (mStereo)
            {
                Socket = mSendRightPortNumberTextField.GetItem();
                if ((Socket != null) && (Socket.IsValid()))
                {
                    cAudioSource RightSourceCurrent;
                    if (SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS)
                    {
                        RightSourceCurrent = GetChannelMapperDiscovery().GetStageBoxOutputSource(Socket.GetSocketNumber());
                    }
                    else
                    {
                        RightSourceCurrent = GetChannelMapperDiscovery().GetSurfaceOutputSource(Socket.GetSocketNumber());
                    }
                    if (RightSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
                    {
                        if (mSendFittedRight)
                        {
                            if (DescriptionBuilder != null)
                            {
                                mSendRightCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(RightSourceCurrent, false, false));
                            }
                        }
                    }
                }
            }
        }
        else if (SelectedSendSourceType.IsRemote())
        {
            if (!Source.IsExpander())
            {
                // Remote A/B inputs.
                int LeftNum = (int)mSendLeftRemoteChannelNumberTextField.getValue() - 1;
                cAudioSource LeftSourceCurrent;
                if (SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
                {
                    LeftSourceCurrent = GetChannelMapperDiscovery().GetRemoteAOutputSource(LeftNum);
                }
                else
                {
                    LeftSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(LeftNum);
                }

                if (LeftSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
                {
                    if (mSendFittedLeft)
                    {
                        if (DescriptionBuilder != null)
                        {
                            mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(LeftSourceCurrent, false, false));
                        }
                    }
                }
                if (mStereo)
                {
                    int RightNum = (int)mSendRightRemoteChannelNumberTextField.getValue() - 1;
                    cAudioSource RightSourceCurrent;
                    if (SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
                    {
                        RightSourceCurrent = GetChannelMapperDiscovery().GetRemoteAOutputSource(RightNum);
                    }
                    else
                    {
                        RightSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(RightNum);
                    }
                    if (RightSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
                    {
                        if (mSendFittedRight)
                        {
                            if (DescriptionBuilder != null)
                            {
                                mSendRightCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(RightSourceCurrent, false, false));
                            }
                        }
                    }
                }
            }
            else
            {
                // Expander...
                // NOTE: expanders only support B inputs, so don't need to worry about A vs B.
                cSocket Socket = mSendLeftPortNumberTextField.GetItem();
                if ((Socket != null) && (Socket.IsValid()))
                {
                    int SocketNumber = Socket.GetPortNumber();

                    int RemoteStart = 0;
                    // Only EXPANDER_1 uses start channel slot 0; every other expander rack type
                    // uses slot 1.
                    if (((cExpanderRackSourceSelectSources)Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                    {
                        RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
                    }
                    else
                    {
                        RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
                    }

                    // The expander socket's port number is offset by the expander's start channel
                    // to give the remote B index.
                    cAudioSource LeftSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(SocketNumber + RemoteStart);
                    if (LeftSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
                    {
                        if (mSendFittedLeft)
                        {
                            if (DescriptionBuilder != null)
                            {
                                mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(LeftSourceCurrent, false, false));
                            }
                        }
                    }
                }
                if (mStereo)
                {
                    Socket = mSendRightPortNumberTextField.GetItem();
                    if ((Socket != null) && (Socket.IsValid()))
                    {
                        int SocketNumber = Socket.GetPortNumber();

                        int RemoteStart = 0;
                        if (((cExpanderRackSourceSelectSources)Source).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                        {
                            RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
                        }
                        else
                        {
                            RemoteStart = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
                        }

                        cAudioSource RightSourceCurrent = GetChannelMapperDiscovery().GetRemoteBOutputSource(SocketNumber + RemoteStart);
                        if (RightSourceCurrent.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
                        {
                            if (mSendFittedRight)
                            {
                                if (DescriptionBuilder != null)
                                {
                                    mSendRightCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(RightSourceCurrent, false, false));
                                }
                            }
                        }
                    }
                }
            }
        }
        else if (SelectedSendSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
        {
            // OK, can be insert send, surface return or muted channel.
            // If insert send, then we need to check two slots.
            if (DescriptionBuilder != null)
            {
                // The FX unit field is 1-based; FX sources are laid out 4 per unit, so unit 3
                // gives FXNum 8, with the left slot at 8 and the right at 9.
                int FXUnit = ((int)mSendFXUnitNumberTextField.getValue()) - 1;
                int FXNum = FXUnit * 4;
                cAudioSource FXLeft = GetChannelMapperDiscovery().GetFXSource(FXNum);
                if (FXLeft.mType.IsInsertSend())
                {
                    cAudioSource FXRight = GetChannelMapperDiscovery().GetFXSource(FXNum + 1);
                    // When both FX slots report an equal source the pair is one stereo insert and
                    // is described once; otherwise each slot gets its own line.
                    if (FXLeft.equals(FXRight))
                    {
                        // Output is same source.
                        mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXLeft, true, false));
                    }
                    else
                    {
                        mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXLeft, false, false));
                        mSendLeftSecondCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXRight, false, false));
                    }
                }
                else if (FXLeft.mType.IsSystemFXSend())
                {
                    // We have a surface return currently. 
                    mSendLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioSource(FXLeft, true, false));
                }
            }
        }
    }

    /**
     * Fills the return-side "current use" labels with the first target already using the selected
     * return port. Remote and physical returns are described only when mReturnCardFitted is set;
     * FX returns ignore it.
     */
    private void UpdateReturnDescriptionStrings()
    {
        cAudioSourceDescriptionBuilder DescriptionBuilder = GetAudioSourceDescriptionBuilder();
        cSourceSelectSources SelectedReturnSourceSelectSource = (cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem();
        cAudioSource.eSourceType SelectedReturnSourceType = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;

        mReturnLeftCurrentUseString.SetText(" ");
        mReturnLeftStereoCurrentUseString.SetText(" ");

        if (SelectedReturnSourceType.IsRemote())
        {
            if (!SelectedReturnSourceSelectSource.IsExpander())
            {
                // Remote inputs.
                int Number = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1;
                cAudioSource LeftSource = new cAudioSource(SelectedReturnSourceType, Number);
                Vector<cAudioTarget> UsingLeft = GetChannelMapperDiscovery().GetUsagesOfInputPort(LeftSource);
                mReturnLeftStereoCurrentUseString.SetText(" ");
                // Only the first usage is shown, even when the port feeds several targets.
                if ((UsingLeft.size() > 0) && (mReturnCardFitted))
                {
                    if (DescriptionBuilder != null)
                    {
                        mReturnLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingLeft.get(0), true, false, false));
                    }

                }
            }
            else
            {
                cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mReturnDeviceComboBox.getSelectedItem();
                int Left = 0;
                if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
                {
                    if (ExpanderSource.IsLocalInputs())
                    {
                        // GetItem is dereferenced directly here, so the local-inputs expander path
                        // needs a socket already selected.
                        Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber();
                    }
                    else
                    {
                        // Expander 1 remote channels follow its 16 local sockets in remote B
                        // numbering: remote channel 1 maps to index 16.
                        Left = (mReturnLeftRemoteChannelNumberTextField.GetValue() - 1 + 16);
                    }
                }
                else
                {
                    if (ExpanderSource.IsLocalInputs())
                    {
                        // The second expander starts 32 entries in: its local sockets begin at 32
                        // and its remote channels at 48, so its remote channel 1 maps to index 48.
                        Left = (mReturnLeftPortNumberTextField.GetItem().GetSocketNumber() + 32);
                    }
                    else
                    {
                        Left = (mReturnLeftRemoteChannelNumberTextField.GetValue() - 1 + 48);
                    }
                }

                // Expander ports are always looked up as remote B inputs, whatever the combo's
                // source type.
                cAudioSource LeftSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, Left);
                Vector<cAudioTarget> UsingLeft = GetChannelMapperDiscovery().GetUsagesOfInputPort(LeftSource);
                mReturnLeftStereoCurrentUseString.SetText(" ");
                if ((UsingLeft.size() > 0) && (mReturnCardFitted))
                {
                    if (DescriptionBuilder != null)
                    {
                        mReturnLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingLeft.get(0), true, false, false));
                    }
                }
            }
        }
        else if (SelectedReturnSourceType.IsPhysicalInput())
        {
            cSocket Socket = mReturnLeftPortNumberTextField.GetItem();
            // With no socket selected the labels stay blank.
            if (Socket != null)
            {
                int NumberLeft = Socket.GetSocketNumber();
                cAudioSource LeftSource = new cAudioSource(SelectedReturnSourceType, NumberLeft);
                Vector<cAudioTarget> UsingLeft = GetChannelMapperDiscovery().GetUsagesOfInputPort(LeftSource);
                String DescLeft = " ";
                if ((UsingLeft.size() > 0) && (mReturnCardFitted))
                {
                    if (DescriptionBuilder != null)
                    {
                        DescLeft = DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingLeft.get(0), true, false, false);
                        mReturnLeftCurrentUseString.SetText(DescLeft);
                    }
                }

                if (mStereo)
                {
                    // A stereo return always uses the socket immediately after the left one.
                    int NumberRight = NumberLeft + 1;
                    cAudioSource RightSource = new cAudioSource(SelectedReturnSourceType, NumberRight);
                    Vector<cAudioTarget> UsingRight = GetChannelMapperDiscovery().GetUsagesOfInputPort(RightSource);
                    if ((UsingRight.size() > 0) && (mReturnCardFitted))
                    {
                        if (DescriptionBuilder != null)
                        {
                            String Desc = DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingRight.get(0), true, false, false);
                            // Both sockets of a stereo pair often feed the same target; the second
                            // line stays blank rather than repeating the first.
                            if (!(Desc.equals(DescLeft))) // Don't re-display.. can happen on stereo
                            {
                                mReturnLeftStereoCurrentUseString.SetText(Desc);
                            }
                        }
                    }
                }
            }
        }
        else if (SelectedReturnSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
        {
            // FX return select
            int FXUnit = (int)mReturnFXUnitNumberTextField.getValue() - 1;
            // Rack outputs are indexed with 8 per FX unit on the return side, so unit 2 (FXUnit 1)
            // reads rack output 8 for left and 9 for right, while the FX source table below uses 4
            // per unit (4 and 5).
            cAudioSource SourceLeft = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, FXUnit * 8);
            Vector<cAudioTarget> UsingFXLeft = mLiveManager.GetChannelMapperDiscovery().GetUsagesOfInputPort(SourceLeft);
            if ((UsingFXLeft.size() > 0) && (DescriptionBuilder != null))
            {
                mReturnLeftCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingFXLeft.get(0), false, false, false));
            }

            // Only need to look for right if left is not muted channel.
            // Also, if left and right are same input, just display the same.
            cAudioSource FXLeft = GetChannelMapperDiscovery().GetFXSource(FXUnit * 4);
            cAudioSource FXRight = GetChannelMapperDiscovery().GetFXSource(FXUnit * 4 + 1);

            // A second return line is shown only when the left FX slot is in use and the right
            // slot carries a different source; a stereo pair sharing one source is already covered
            // by the left line.
            if ((FXLeft.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && (!FXLeft.equals(FXRight)))
            {
                cAudioSource SourceRight = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, FXUnit * 8 + 1);
                Vector<cAudioTarget> UsingFXRight = mLiveManager.GetChannelMapperDiscovery().GetUsagesOfInputPort(SourceRight);
                if ((UsingFXRight.size() > 0) && (DescriptionBuilder != null))
                {
                    mReturnLeftStereoCurrentUseString.SetText(DescriptionBuilder.GetAudioDescriptionForAudioTarget(UsingFXRight.get(0), false, true, false));
                }
            }
        }
    }

    /**
     * The order matters. Controllers are disconnected before the panels are reset so the resets
     * don't echo back as edits. Dirty testing is suppressed while fields are repopulated, then run
     * once afterwards to clear any dirty state raised by the resets. Component enable states are
     * applied last, against the reset values.
     */
    private void ResetScreen()
    {
        UpdateOnCardType();
        DisconnectOurControllers(false);

        // This is volatile, presumably because dirty checks may be read from another thread while
        // the reset runs.
        mSkipTestForDirtyStatus = true;

        ResetReturnPanel();
        ResetSendPanel();

        mSkipTestForDirtyStatus = false;

        // We need to run this to clear any dirty status raised during the above.
        TestForDirtyStatus();

        SetReturnComponentsState();
        SetSendComponentsState();

    }

    private boolean AreWeAssigned()
    {
        return mAssigned;
    }

    /**
     * Removes the insert by muting both send and return, then hides the assigned-only controls.
     */
    private void Unassign()
    {
        ReassignFXInsert();
        ApplySendMutedChannel();
        ApplyReturnMutedChannel();

        ShowHideOnAssigned(false);

        // Ensure updates occur.
        this.revalidate();
        this.repaint();
    }

    private class cUnassignButtonPressedActionListener implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            // The confirmation panel is shown only when an assignment exists; pressing the button
            // when unassigned does nothing.
            if (AreWeAssigned())
            {
                DisplayThisMessage(mUnassignMessagePanel);
            }
        }
    }

    /**
     * Rebuilds the return socket list for the chosen card. The socket presentation follows
     * mStereo, whereas send sockets are always presented as mono since left and right are picked
     * separately. A null card leaves the previous model in place.
     */
    private void UpdateReturnPortTextfield()
    {
        cVirtualCard VCard = mReturnLeftSlotCharacterTextField.GetItem();
        if (VCard != null)
        {
            mReturnLeftPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            mReturnLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(mStereo));
            TestForDirtyStatus();
        }
    }

    /**
     * Rebuilds the left send socket list when the left card changes; a null card keeps the old
     * list.
     */
    private void UpdateSendLeftPortTextfield()
    {
        cVirtualCard VCard = mSendLeftSlotCharacterTextField.GetItem();
        if (VCard != null)
        {
            mSendLeftPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            mSendLeftPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
            TestForDirtyStatus();
        }
    }

    /**
     * Rebuilds the right send socket list when the right card changes; a null card keeps the old
     * list.
     */
    private void UpdateSendRightPortTextfield()
    {
        cVirtualCard VCard = mSendRightSlotCharacterTextField.GetItem();
        if (VCard != null)
        {
            mSendRightPortNumberTextField.SetModel(VCard.GetSockets(), mAHNet, mTraceManager);
            mSendRightPortNumberTextField.SetPresentationObject(cCardManager.GetSocketPresentation(false));
            TestForDirtyStatus();
        }
    }
}
