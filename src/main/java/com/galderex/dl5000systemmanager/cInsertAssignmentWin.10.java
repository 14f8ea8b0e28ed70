package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iInsertNetObjectParent;
import javax.swing.SwingUtilities;

/**
 * This is the base window for assigning a channel's insert send and return. Subclasses supply the
 * targets, the sources and the apply actions for each device type. The window reads the current
 * routing into the panels and writes the user's selection back.
 */
public abstract class cInsertAssignmentWin extends cProcessingWindowBase implements iInsertNetObjectParent {
    private cCardManager mSurfaceCardManager;
    protected int mOutputInTypeNumber;
    protected boolean mStereo;
    protected cJComboBox mSendDeviceComboBox;
    private cJPairedGenericTextField<cVirtualCard> mSendLeftSlotCharacterTextField;
    protected cJGenericTextField<cSocket> mSendLeftPortNumberTextField;
    protected cJGeneralNumberTextField mSendLeftRemoteChannelNumberTextField;
    private cJPairedGenericTextField<cVirtualCard> mSendRightSlotCharacterTextField;
    protected cJGenericTextField<cSocket> mSendRightPortNumberTextField;
    protected cJGeneralNumberTextField mSendRightRemoteChannelNumberTextField;
    protected cJGeneralNumberTextField mSendFXUnitNumberTextField;
    protected cJGeneralNumberTextField mReturnFXUnitNumberTextField;
    protected cJComboBox mReturnDeviceComboBox;
    private cJPairedGenericTextField<cVirtualCard> mReturnLeftSlotCharacterTextField;
    protected cJGenericTextField<cSocket> mReturnLeftPortNumberTextField;
    protected cJStereoAwareNumberTextField mReturnLeftRemoteChannelNumberTextField;
    private cJLabel mAssignedLabel;
    private cSourceSelectSources[] mSendSourceSelectSources;
    private cSourceSelectSources[] mReturnSourceSelectSources;
    private boolean mSendLeftIsInserted = false;
    private boolean mSendRightIsInserted = false;

    /**
     * This fills the send panel from the current send target of mOutputInTypeNumber. For stereo it
     * also uses the target at the next number, mOutputInTypeNumber + 1.
     */
    private void ResetSendPanel() {
        cAudioTarget AudioTarget = GetSendAudioTarget( mOutputInTypeNumber );
        // With no target the panel is left as it was and only a trace is written.
        if( AudioTarget == null ) {
            mTraceManager.Trace( "null in ResetSendPanel()" );
            return;
        }
        cSourceSelectSources.SelectComboIndexBySourceType ( mSendDeviceComboBox, AudioTarget.mType.GetSourceType(), mSendSourceSelectSources );
        if( AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX || AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE ) {
            cVirtualCard VCard = null;
            cSocket CMSocket = null;
            if( AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX ) {
                // With no card manager the socket stays null, so the slot field is cleared rather
                // than left stale.
                cCardManager CardManager = GetCardManager(); // may be null
                if( CardManager != null ) {
                    CMSocket = CardManager.GetOutputSocketLookup( AudioTarget.mNumber );
                }
            } else if( AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE ) {
                // The surface card manager is used directly. Only the stagebox manager from
                // GetCardManager() is null-checked.
                CMSocket = mSurfaceCardManager.GetOutputSocketLookup( AudioTarget.mNumber );
            }
            if( CMSocket != null ) {
                VCard = CMSocket.GetVirtualParent();
            }
            mSendLeftSlotCharacterTextField.SetDataItem( VCard );
            if( VCard != null ) {
                final cSocket FCMSocket = CMSocket;
                // This is deferred to a later event-queue turn, after the slot field change has
                // been processed. The port list is refreshed before the socket is selected in it.
                // The window may close before this runs, so the check stops it touching a
                // destroyed window.
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    if( HaveWeBeenDestroyedYet() ) {
                        return;
                    }
                    UpdateSendLeftPortTextfield();
                    mSendLeftPortNumberTextField.SetDataItem( FCMSocket );
                }});
            }
            if( mStereo ) {
                AudioTarget = GetSendAudioTarget( mOutputInTypeNumber + 1 );
                if( AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX ) {
                    cCardManager CardManager = GetCardManager(); // may be null
                    if( CardManager != null ) {
                        CMSocket = CardManager.GetOutputSocketLookup( AudioTarget.mNumber );
                    }
                } else if( AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE ) {
                    CMSocket = mSurfaceCardManager.GetOutputSocketLookup( AudioTarget.mNumber );
                }
                if( CMSocket != null ) {
                    VCard = CMSocket.GetVirtualParent();
                }
                mSendRightSlotCharacterTextField.SetDataItem(VCard);
                if( VCard != null ) {
                    final cSocket FCMSocket = CMSocket;
                    // This follows the same deferral as the left side: the window must still be
                    // alive, and the port list is refreshed before the socket is selected.
                    SwingUtilities.invokeLater(new Runnable() { public void run() {
                        if( HaveWeBeenDestroyedYet() ) {
                            return;
                        }
                        UpdateSendRightPortTextfield();
                        mSendRightPortNumberTextField.SetDataItem( FCMSocket );
                    }});
                }
            }
        } else if( AudioTarget.mType == cAudioTarget.eTargetType.TARGET_RACK_FX ) {
            // FX sends are numbered in blocks of 4 per unit, and the shown unit is one-based: send
            // numbers 0 to 3 give unit 1, and send 5 gives unit 2.
            int FXNum = AudioTarget.mNumber / 4 + 1; // 4 sends per FX unit
            mSendFXUnitNumberTextField.setValue( FXNum );
        } else if( AudioTarget.mType == cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A ) {
            // Target numbers are zero-based and the field shows one-based channels, so 0 shows as
            // 1.
            mSendLeftRemoteChannelNumberTextField.setValueByPost( AudioTarget.mNumber + 1 );
            if( mStereo ) {
                cAudioTarget AudioSourceRight = GetSendAudioTarget( mOutputInTypeNumber + 1 );
                mSendRightRemoteChannelNumberTextField.setValueByPost( AudioSourceRight.mNumber + 1 );
            }
        } else {
            final int RemoteChannelNumber = AudioTarget.mNumber;
            final int RemoteChannelNumberRight;
            if( mStereo ) {
                RemoteChannelNumberRight = GetSendAudioTarget( mOutputInTypeNumber + 1 ).mNumber;
            } else {
                // This is a placeholder for mono. It is only read inside the mStereo branches.
                RemoteChannelNumberRight = -1;
            }
            final int Expander1Start = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
            final int Expander2Start = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
            // Each expander owns a window of 8 channels from its start channel. The socket index
            // is the offset into that window: with a start of 40, channel 43 gives socket 3.
            if( mLiveManager.HasExpander1() && RemoteChannelNumber >= Expander1Start && RemoteChannelNumber < Expander1Start + 8) {
                mSendDeviceComboBox.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource() );
                // This is deferred so that it runs after the combo selection change has been
                // handled. The right channel is read only when stereo, so the -1 placeholder is
                // never used as an index.
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    int SocketNumber = RemoteChannelNumber - Expander1Start;
                    mSendLeftPortNumberTextField.SetDataItem( mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards().get(0).GetSockets().get(SocketNumber));
                    if (mStereo) {
                        SocketNumber = RemoteChannelNumberRight - Expander1Start;
                        mSendRightPortNumberTextField.SetDataItem(mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards().get(0).GetSockets().get(SocketNumber));
                    }
                }});
            } else if( mLiveManager.HasExpander2() && RemoteChannelNumber >= Expander2Start && RemoteChannelNumber < Expander2Start + 8) {
                mSendDeviceComboBox.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource() );
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    int SocketNumber = RemoteChannelNumber - Expander2Start;
                    mSendLeftPortNumberTextField.SetDataItem( mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards().get(0).GetSockets().get(SocketNumber));
                    if( mStereo ) {
                        SocketNumber = RemoteChannelNumberRight - Expander2Start;
                        mSendRightPortNumberTextField.SetDataItem( mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards().get(0).GetSockets().get(SocketNumber));
                    }
                }});
            } else {
                mSendLeftRemoteChannelNumberTextField.setValueByPost( AudioTarget.mNumber + 1 );
                if( mStereo ) {
                    cAudioTarget AudioSourceRight = GetSendAudioTarget( mOutputInTypeNumber + 1 );
                    mSendRightRemoteChannelNumberTextField.setValueByPost( AudioSourceRight.mNumber + 1 );
                }
            }
        }
    }

    /**
     * This fills the return panel from the current return source. It first picks the device in the
     * combo, then sets the slot, port, FX unit or remote channel field that fits that device.
     */
    private void ResetReturnPanel() {
        cAudioSource AudioSource = GetReturnAudioSource();
        if( AudioSource.mType != cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ) {
            cSourceSelectSources.SelectComboIndexBySourceType ( mReturnDeviceComboBox, AudioSource.mType, mReturnSourceSelectSources );
        } else if (mLiveManager.HasExpander1() && AudioSource.mNumber >= 0 && AudioSource.mNumber <= 15) {
            mReturnDeviceComboBox.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander1LocalSource() );
        } else if (mLiveManager.HasExpander1() && AudioSource.mNumber >= 16 && AudioSource.mNumber <= 31 && mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) ) {
            mReturnDeviceComboBox.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander1RemoteSource() );
        } else if( mLiveManager.HasExpander2() && AudioSource.mNumber >= 32 && AudioSource.mNumber <= 47 ) {
            mReturnDeviceComboBox.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander2LocalSource() );
        } else if( mLiveManager.HasExpander2() && AudioSource.mNumber >= 48 && AudioSource.mNumber <= 63 && mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) ) {
            mReturnDeviceComboBox.setSelectedItem( mLiveManager.GetSourceSelectOptionsManager().GetExpander2RemoteSource() );
        } else {
            cSourceSelectSources.SelectComboIndexBySourceType ( mReturnDeviceComboBox, AudioSource.mType, mReturnSourceSelectSources );
        }
        // Only stagebox and surface inputs look up a socket. Any other physical input leaves the
        // socket null, which clears the slot field.
        if( AudioSource.mType.IsPhysicalInput() ) {
            cVirtualCard VCard = null;
            cSocket CMSocket = null;
            if( AudioSource.mType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS ) {
                cCardManager CardManager = GetCardManager(); // may be null
                if( CardManager != null ) {
                    CMSocket = CardManager.GetInputSocketLookup(AudioSource.mNumber);
                }
            } else if( AudioSource.mType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS ) {
                CMSocket = mSurfaceCardManager.GetInputSocketLookup(AudioSource.mNumber);
            }
            if( CMSocket != null ) {
                VCard = CMSocket.GetVirtualParent();
            }
            mReturnLeftSlotCharacterTextField.SetDataItem( VCard );
            if( VCard != null ) {
                final cSocket FCMSocket = CMSocket;
                // The return port list is refreshed for the new slot before the socket is
                // selected. This is skipped if the window has been destroyed meanwhile.
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    if( HaveWeBeenDestroyedYet() ) {
                        return;
                    }
                    UpdateReturnPortTextfield();
                    mReturnLeftPortNumberTextField.SetDataItem( FCMSocket );
                }});
            }
        } else if( AudioSource.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS ) {
            // FX returns come in blocks of 8 per unit, and the shown unit is one-based: return
            // numbers 0 to 7 give unit 1, and return 9 gives unit 2.
            int FXNum = AudioSource.mNumber / 8 + 1; // 8 returns per FX unit
            mReturnFXUnitNumberTextField.setValue( FXNum );
        } else if( AudioSource.mType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS ) {
            // The zero-based source number is shown as a one-based channel.
            mReturnLeftRemoteChannelNumberTextField.SetValueByPost( AudioSource.mNumber + 1 );
        } else if( mLiveManager.HasExpander1() && AudioSource.mNumber >= 0 && AudioSource.mNumber <= 15 ) {
            cVirtualCard VCard = null;
            cSocket CMSocket = mLiveManager.GetExpander1().GetCardManager().GetInputSocketLookup( AudioSource.mNumber - 0 );
            if( CMSocket != null ) {
                VCard = CMSocket.GetVirtualParent();
            }
            mReturnLeftSlotCharacterTextField.SetDataItem( VCard );
            if( VCard != null ) {
                final cSocket FCMSocket = CMSocket;
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    if( HaveWeBeenDestroyedYet() ) {
                        return;
                    }
                    UpdateReturnPortTextfield();
                    mReturnLeftPortNumberTextField.SetDataItem( FCMSocket );
                }});
            }
        } else if( mLiveManager.HasExpander1() && AudioSource.mNumber >= 16 && AudioSource.mNumber <= 31 ) {
            // With the RAB board fitted, inputs 16 to 31 show as remote channels 1 to 16, so 16
            // shows as 1 and 31 as 16. Without it, the plain one-based number is shown, so 16
            // shows as 17.
            if( mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) {
                mReturnLeftRemoteChannelNumberTextField.SetValueByPost( AudioSource.mNumber - 15 );
            } else {
                mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber + 1);
            }
        } else if( mLiveManager.HasExpander2() && AudioSource.mNumber >= 32 && AudioSource.mNumber <= 47 ) {
            cVirtualCard VCard = null;
            // The offset 32 turns the shared number into a socket index of 0 to 15 within Expander
            // 2's own card manager, so 35 gives socket 3.
            cSocket CMSocket = mLiveManager.GetExpander2().GetCardManager().GetInputSocketLookup( AudioSource.mNumber - 32 );
            if( CMSocket != null ) {
                VCard = CMSocket.GetVirtualParent();
            }
            mReturnLeftSlotCharacterTextField.SetDataItem( VCard );
            if( VCard != null ) {
                final cSocket FCMSocket = CMSocket;
                SwingUtilities.invokeLater(new Runnable() { public void run() {
                    if( HaveWeBeenDestroyedYet() ) {
                        return;
                    }
                    UpdateReturnPortTextfield();
                    mReturnLeftPortNumberTextField.SetDataItem( FCMSocket );
                }});
            }
        } else if( mLiveManager.HasExpander2() && AudioSource.mNumber >= 48 && AudioSource.mNumber <= 63 ) {
            // With the RAB board fitted, inputs 48 to 63 show as remote channels 1 to 16, so 48
            // shows as 1. Without it, the plain one-based number is shown, so 48 shows as 49.
            if( mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS) ) {
                mReturnLeftRemoteChannelNumberTextField.SetValueByPost( AudioSource.mNumber - 47 );
            } else {
                mReturnLeftRemoteChannelNumberTextField.SetValueByPost(AudioSource.mNumber + 1);
            }
        } else {
            mReturnLeftRemoteChannelNumberTextField.SetValueByPost( AudioSource.mNumber + 1 );
        }
    }

    /**
     * This applies the send device currently selected in the combo to the channel.
     */
    private void SetSendInsert() {
        // Any insert already on the send channels is removed first, so the new assignment does not
        // stack on the old one.
        if( mSendLeftIsInserted ) {
            GetChannelMapperDiscovery().RemoveAllInsertFromChannel( GetSendPanelSourceLeft() );
        }
        if( mSendRightIsInserted ) {
            GetChannelMapperDiscovery().RemoveAllInsertFromChannel( GetSendPanelSourceRight() );
        }
        // Source types not listed here leave the send assignment untouched.
        switch( ((cSourceSelectSources)mSendDeviceComboBox.getSelectedItem()).mSourceType ) {
            case SOURCE_STAGEBOX_INPUTS:
                ApplySendStageboxInsert();
                break;
            case SOURCE_SURFACE_INPUTS:
                ApplySendSurfaceInsert();
                break;
            case SOURCE_REMOTE_A_INPUTS:
                ApplySendRemoteInsert();
                break;
            case SOURCE_REMOTE_B_INPUTS:
                // REMOTE_B covers both a plain remote device and the expanders. The selected
                // entry's IsExpander() decides which apply path runs.
                if( !((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).IsExpander() ) {
                    ApplySendRemoteInsert();
                } else {
                    ApplySendExpanderInsert();
                }
                break;
            case SOURCE_RACK_OUTPUTS:
                ApplySendFXInsert();
                break;
            case SOURCE_MUTED_CHANNEL:
                ApplySendMutedChannel();
                break;
        }
    }

    protected abstract int GetOutputInTypeNumber();
    protected abstract void CreateDynamicInsertAssignments( int ChannelNumb );
    protected abstract cAudioSource GetReturnAudioSource();
    protected abstract cAudioSourceDetails GetReturnAudioSourceDetails( int Channel );
    protected abstract cAudioTarget GetSendAudioTarget( int Channel );
    protected abstract cAudioSource GetInsertSendSourceLeft();
    protected abstract cAudioSource GetInsertSendSourceRight();
    protected abstract void ApplySendRemoteInsert();
    protected abstract void ApplySendExpanderInsert();
    protected abstract void ApplySendSurfaceInsert();
    protected abstract void ApplySendMutedChannel();
    protected abstract void ApplySendStageboxInsert();
    protected abstract void ApplyReturnRemoteInsert();
    protected abstract void ApplyReturnSurfaceInsert();
    protected abstract void ApplyReturnMutedChannel();
    protected abstract void ApplyReturnStageboxInsert();
    protected abstract void ApplySendFXInsert();
    protected abstract void ApplyReturnFXInsert();
    protected abstract void NewChannelAudioSourceDetails();
    protected abstract void PopulateSourceCombos();
    protected abstract cCardManager GetCardManager();
    protected abstract cChannelMapperDiscovery GetChannelMapperDiscovery();
    protected abstract cAudioSourceDescriptionBuilder GetAudioSourceDescriptionBuilder();

    /**
     * This applies the selected return device and updates the assigned label to match.
     */
    private void SetReturnInsert() {
        switch( ((cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem()).mSourceType ) {
            case SOURCE_STAGEBOX_INPUTS:
                ApplyReturnStageboxInsert();
                // The label reads "Assigned" for every real return and "Unassigned" only for a
                // muted channel.
                mAssignedLabel.SetText("Assigned");
                break;
            case SOURCE_SURFACE_INPUTS:
                ApplyReturnSurfaceInsert();
                mAssignedLabel.SetText("Assigned");
                break;
            case SOURCE_REMOTE_A_INPUTS:
            case SOURCE_REMOTE_B_INPUTS:
                ApplyReturnRemoteInsert();
                mAssignedLabel.SetText("Assigned");
                break;
            case SOURCE_RACK_OUTPUTS:
                ApplyReturnFXInsert();
                mAssignedLabel.SetText("Assigned");
                break;
            case SOURCE_MUTED_CHANNEL:
                ApplyReturnMutedChannel();
                mAssignedLabel.SetText("Unassigned");
                break;
        }
    }

    /**
     * This clears the return port and FX unit fields to 0 after a device change.
     */
    private void ResetReturnSourceSelectChannelNumbers() {
        mReturnLeftPortNumberTextField.SetValue(0);
        mReturnFXUnitNumberTextField.setValue(0);
        // Only remote sources re-evaluate the dirty status and the enabled state of the return
        // controls.
        if( ((cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem() ).mSourceType.IsRemote() ) {
            TestForDirtyStatus();
            SetReturnComponentsState();
        }
    }

}
