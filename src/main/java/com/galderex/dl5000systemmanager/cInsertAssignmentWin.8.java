package com.galderex.dl5000systemmanager;
import com.galderex.gui.cDefaultStereoAwareNumberDocumentContCDrv;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iInsertNetObjectParent;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import java.util.ArrayList;
import javax.swing.JPanel;

public abstract class cInsertAssignmentWin extends cProcessingWindowBase implements iInsertNetObjectParent
{
    private cCardManager                                        mSurfaceCardManager;

    protected int                                               mChannelNumber;
    protected boolean                                           mStereo;

    // send left stuff
    private cJPanelImageBorder                                  mReturnLeftInnerPanel;
    protected cJComboBox                                        mSendDeviceComboBox;
    private cJLabel                                             mSendLeftCardNotFittedLabel;
    private cJPairedGenericTextField < cVirtualCard >           mSendLeftSlotCharacterTextField;
    protected cJGenericTextField < cSocket >                    mSendLeftPortNumberTextField;
    protected cJGeneralNumberTextField                          mSendLeftRemoteChannelNumberTextField;

    // send right stuff
    private cJLabel                                             mSendRightCardNotFittedLabel;
    private cJPairedGenericTextField < cVirtualCard >           mSendRightSlotCharacterTextField;
    protected cJGenericTextField < cSocket >                    mSendRightPortNumberTextField;
    protected cJGeneralNumberTextField                          mSendRightRemoteChannelNumberTextField;

    // return stuff
    private JPanel                                              mReturnFXUnitNumberPanel;
    private cJLabel                                             mReturnOptionNotFittedLabel;
    protected cJComboBox                                        mReturnDeviceComboBox;
    private cJLabel                                             mReturnLeftCardNotFittedLabel;
    private cJPairedGenericTextField < cVirtualCard >           mReturnLeftSlotCharacterTextField;
    private JPanel                                              mReturnLeftSlotCharacterPanel;
    private JPanel                                              mReturnLeftPortNumberPanel;
    protected cJStereoAwareNumberTextField                      mReturnLeftRemoteChannelNumberTextField;
    private JPanel                                              mReturnLeftRemoteChannelNumberPanel;
    private cJLabel                                             mReturnLeftCurrentUseString;

    private boolean                                             mSendFittedLeft;
    private boolean                                             mSendFittedRight;
    private boolean                                             mReturnCardFitted;

    private boolean                                             mSendLeftIsInserted = false;
    private boolean                                             mSendRightIsInserted = false;

    private boolean                                             mSendLeftUseIsInBusConfig = true;
    private boolean                                             mSendRightUseIsInBusConfig = true;

    private volatile boolean                                    mSkipTestForDirtyStatus = false;

    // private methods
    private void SetReturnComponentsState()
    {
        // While this flag is set, all return visibility updates are skipped, so the panels keep
        // whatever state they had.
        if( mSkipTestForDirtyStatus )
            return;

        cSourceSelectSources        ReturnComboSelectSource;

        ReturnComboSelectSource = ( cSourceSelectSources )mReturnDeviceComboBox.getSelectedItem();

        // The warning is hidden first so that only the invalid-source branch shows it again.
        mReturnOptionNotFittedLabel.setVisible( false );
        // An invalid source hides every return field and shows only the warning text for that
        // source.
        if( cSourceSelectSources.IsSourceInvalid( ReturnComboSelectSource ) )
        {
            mReturnLeftInnerPanel.setVisible( false );
            mReturnFXUnitNumberPanel.setVisible( false );
            mReturnOptionNotFittedLabel.SetText( cSourceSelectSources.GetInvalidSourceWarning( ReturnComboSelectSource ) );
            mReturnOptionNotFittedLabel.setVisible( true );

            return;
        }
        else if( ReturnComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL )
        {
            mReturnLeftInnerPanel.setVisible( false );
            mReturnFXUnitNumberPanel.setVisible( false );
        }
        else if( ReturnComboSelectSource.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
        {
            mReturnLeftInnerPanel.setVisible( true );
            mReturnLeftSlotCharacterPanel.setVisible( false );
            mReturnLeftPortNumberPanel.setVisible( false );
            mReturnLeftRemoteChannelNumberPanel.setVisible( false );
            mReturnFXUnitNumberPanel.setVisible( true );

            // For rack outputs only the unit-number panel shows, and the current-use text appears
            // only when the return card is fitted.
            if( mReturnCardFitted )
                mReturnLeftCurrentUseString.setVisible( true );
            else
                mReturnLeftCurrentUseString.setVisible( false );
        }
        else
        {
            mReturnLeftCurrentUseString.setVisible( true );
            mReturnLeftInnerPanel.setVisible( true );
            mReturnFXUnitNumberPanel.setVisible( false );

            if( ReturnComboSelectSource.mSourceType.IsRemote() )
            {
                // A direct remote source shows only the remote channel field, as a linked pair
                // when the channel is stereo.
                if( !ReturnComboSelectSource.IsExpander() )
                {
                    mReturnLeftSlotCharacterPanel.setVisible( false );
                    mReturnLeftPortNumberPanel.setVisible( false );
                    mReturnLeftRemoteChannelNumberPanel.setVisible( true );

                    // if mono and single link then set stereo flag = false for all direct remote stuff
                    mReturnLeftRemoteChannelNumberTextField.SetStereo( mStereo ? cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_LINKED
                                                                                 : cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_NONE );
                }
                else
                {
                    // Any source that reports IsExpander is assumed here to be a
                    // cExpanderRackSourceSelectSources; otherwise the cast throws.
                    cExpanderRackSourceSelectSources                ExpanderSource = ( cExpanderRackSourceSelectSources )ReturnComboSelectSource;

                    // Expander local inputs are picked by slot and port like physical inputs, not
                    // by remote channel number.
                    if( ExpanderSource.IsLocalInputs() )
                    {
                        mReturnLeftRemoteChannelNumberPanel.setVisible( false );
                        mReturnLeftSlotCharacterPanel.setVisible( true );
                        mReturnLeftPortNumberPanel.setVisible( true );
                    }
                    else
                    {
                        mReturnLeftSlotCharacterPanel.setVisible( false );
                        mReturnLeftPortNumberPanel.setVisible( false );
                        mReturnLeftRemoteChannelNumberPanel.setVisible( true );

                        // SET stereo aware text field stuff.
                        // if mono and single link then set stereo flag = false for all direct remote stuff
                        mReturnLeftRemoteChannelNumberTextField.SetStereo( mStereo ? cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_LINKED
                                : cDefaultStereoAwareNumberDocumentContCDrv.eStereoMode.STEREO_NONE );
                    }
                }
            }
            else
            {
                // Non-remote sources are picked by slot character and port number.
                mReturnLeftRemoteChannelNumberPanel.setVisible( false );
                mReturnLeftSlotCharacterPanel.setVisible( true );
                mReturnLeftPortNumberPanel.setVisible( true );
            }
        }
    }


    private void SetReturnRemoteTextfieldRanges()
    {
        int                         StartChannel;
        int                         EndChannel;
        cCardManager                CardManager = GetCardManager();

        if( ( CardManager == null ) && GetUserPermission( cUserProfile.eUserPermission.FX_PATCHBAY ) )
        {
            mReturnLeftRemoteChannelNumberTextField.SetEnabled( false );
            return;
        }

        // The cast assumes the return combo always holds a cSourceSelectSources; a null or other
        // item would throw here. CardManager can also be null at this point when the user lacks
        // FX_PATCHBAY, since the early return above only fires when both hold.
        if( ( ( cSourceSelectSources )mReturnDeviceComboBox.getSelectedItem() ).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS )
        {
            StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCA );
            EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCA );
        }
        else
        {
            cSourceSelectSources                Source = ( cSourceSelectSources )mReturnDeviceComboBox.getSelectedItem();

            if( Source.IsExpander() )
            {
                StartChannel = 0;
                EndChannel = 15;
            }
            else
            {
                if( mLiveManager.HasExpander1() && mLiveManager.HasExpander2() )
                {
                    StartChannel = 0;
                    EndChannel = 0;
                }
                else if( mLiveManager.HasExpander1() )
                {
                    if( mLiveManager.GetExpander1().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ) )
                    {
                        // Expander 1 with a remote B board fitted: the OCB start is raised to at
                        // least 32. For example, a first sourceable channel of 0 gives
                        // StartChannel 32, while 40 stays 40.
                        StartChannel = ( ( CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB ) <= 31 ) ? 32
                                : CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB ) );
                        EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                    }
                    else
                    {
                        // Expander 1 without that board: the OCB start is raised to at least 16,
                        // so 0 becomes 16 and 20 stays 20.
                        StartChannel = ( ( CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB ) <= 16 ) ? 16
                                : CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB ) );
                        EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                    }
                }
                else if( mLiveManager.HasExpander2() )
                {
                    if( mLiveManager.GetExpander2().GetRABBoardFitted( cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ) )
                    {
                        StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                        // Expander 2 with a remote B board fitted: the OCB end is capped at 31, so
                        // a last channel of 47 becomes 31 and 20 stays 20.
                        EndChannel = ( CardManager.GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB ) > 31 ) ? 31
                                : CardManager.GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                    }
                    else
                    {
                        StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                        EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                    }
                }
                else
                {
                    StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                    EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel( cOptionCardIdentity.eOCType.OCB );
                }
            }
        }

        // Equal start and end, including the 0..0 case, leaves the field disabled with its old
        // limits. Without FX_PATCHBAY it is always disabled.
        if( ( StartChannel == EndChannel ) || !GetUserPermission( cUserProfile.eUserPermission.FX_PATCHBAY ) )
            mReturnLeftRemoteChannelNumberTextField.SetEnabled( false );
        else
        {
            mReturnLeftRemoteChannelNumberTextField.SetEnabled( true );
            // Channels are zero-based internally but one-based on screen: a range of 0..15 becomes
            // max 16, min 1, and the value resets to 1.
            mReturnLeftRemoteChannelNumberTextField.SetMaxMinValue( EndChannel + 1, StartChannel + 1, StartChannel + 1 );
        }
    }

    private void SetSendRemoteTextfieldRanges()
    {
        int                         StartChannel;
        int                         EndChannel;
        cCardManager                CardManager = GetCardManager();

        // The guard returns only when the card manager is missing and the user holds FX_PATCHBAY;
        // with null and no permission the calls below reach a null CardManager.
        if( ( CardManager == null ) && GetUserPermission( cUserProfile.eUserPermission.FX_PATCHBAY ) )
        {
            mSendLeftRemoteChannelNumberTextField.SetEnabled( false );
            mSendRightRemoteChannelNumberTextField.SetEnabled( false );
            return;
        }

        // Only remote A uses OCA limits; every other send source, including non-remote ones, reads
        // the OCB assignable range.
        if( ( ( cSourceSelectSources )mSendDeviceComboBox.getSelectedItem() ).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS )
        {
            StartChannel =  CardManager.GetRemoteAudioCard().GetFirstAssignableChannel( cOptionCardIdentity.eOCType.OCA );
            EndChannel = CardManager.GetRemoteAudioCard().GetLastAssignableChannel( cOptionCardIdentity.eOCType.OCA );
        }
        else
        {
            StartChannel =  CardManager.GetRemoteAudioCard().GetFirstAssignableChannel( cOptionCardIdentity.eOCType.OCB );
            EndChannel = CardManager.GetRemoteAudioCard().GetLastAssignableChannel( cOptionCardIdentity.eOCType.OCB );
        }

        // Without FX_PATCHBAY both fields keep their current enabled state and limits; nothing
        // here disables them.
        if( GetUserPermission( cUserProfile.eUserPermission.FX_PATCHBAY ) )
        {
            if( StartChannel != EndChannel )
            {

                mSendLeftRemoteChannelNumberTextField.SetEnabled( true );
                mSendRightRemoteChannelNumberTextField.SetEnabled( true );
                // Both sides get the same one-based range and are reset to the first channel, so
                // left and right start equal until edited.
                mSendLeftRemoteChannelNumberTextField.setMaxMinAndValue( EndChannel + 1, StartChannel + 1, StartChannel + 1 );
                mSendRightRemoteChannelNumberTextField.setMaxMinAndValue( EndChannel + 1, StartChannel + 1, StartChannel + 1 );
            }
            else
            {
                mSendLeftRemoteChannelNumberTextField.SetEnabled( false );
                mSendRightRemoteChannelNumberTextField.SetEnabled( false );
            }
        }
    }

    private void UpdateWarningLabels()
    {
        // Each side shows at most one warning: a missing card wins over an overwrite block, and a
        // single space clears the text.
        if( !mSendFittedLeft )
            mSendLeftCardNotFittedLabel.SetText( "Card not fitted  " );
        else if( mSendLeftIsInserted && mSendLeftUseIsInBusConfig )
            mSendLeftCardNotFittedLabel.SetText( "Can't Overwrite Send  " );
        else
            mSendLeftCardNotFittedLabel.SetText( " " );

        if( !mSendFittedRight )
            mSendRightCardNotFittedLabel.SetText( "Card not fitted  " );
        else if( mSendRightIsInserted && mSendRightUseIsInBusConfig )
            mSendRightCardNotFittedLabel.SetText( "Can't Overwrite Send  " );
        else
            mSendRightCardNotFittedLabel.SetText( " " );

        // For stereo, a matching left and right send replaces any right-side warning set above.
        if( mStereo && IsLeftSameAsRight() )
            mSendRightCardNotFittedLabel.SetText( "Same as Left  " );

        if( mReturnCardFitted )
            mReturnLeftCardNotFittedLabel.SetText( " " );
        else
            mReturnLeftCardNotFittedLabel.SetText( "Card not fitted  " );
    }

    private boolean IsLeftSameAsRight()
    {
        cSourceSelectSources        Source = ( cSourceSelectSources )mSendDeviceComboBox.getSelectedItem();
        cAudioSource.eSourceType    SrcType = Source.mSourceType;

        // Two sides count as the same only when every field compared is enabled, so a disabled
        // field never triggers the warning.
        if( SrcType.IsPhysicalInput() || Source.IsExpander() )
        {
            return( ( mSendLeftSlotCharacterTextField.isEnabled() && mSendLeftPortNumberTextField.isEnabled() ) &&
                    ( mSendRightSlotCharacterTextField.isEnabled() && mSendRightPortNumberTextField.isEnabled() ) &&
                    ( mSendLeftSlotCharacterTextField.GetValue() == mSendRightSlotCharacterTextField.GetValue() &&
                      mSendLeftPortNumberTextField.GetValue() == mSendRightPortNumberTextField.GetValue() ) );
        }
        else if( SrcType.IsRemote() )
        {
            return( mSendLeftRemoteChannelNumberTextField.isEnabled() && mSendRightRemoteChannelNumberTextField.isEnabled() &&
                    ( mSendLeftRemoteChannelNumberTextField.getValue() == mSendRightRemoteChannelNumberTextField.getValue() ) );
        }

        return( false );
    }

    private void UpdateSendSlotCharacterRange()
    {
        cSourceSelectSources            Source = ( cSourceSelectSources )mSendDeviceComboBox.getSelectedItem();
        cAudioSource.eSourceType        SrcType = Source.mSourceType;

        // Stagebox sends list the main card manager's output cards; with no card manager both slot
        // fields get an empty list.
        if( SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS )
        {
            cCardManager    CardManager = GetCardManager();

            if( CardManager == null )
            {
                mSendLeftSlotCharacterTextField.SetModel( new ArrayList< cVirtualCard >( 0 ), mAHNet, mTraceManager );
                mSendRightSlotCharacterTextField.SetModel( new ArrayList< cVirtualCard >( 0 ), mAHNet, mTraceManager );
            }
            else
            {
                mSendLeftSlotCharacterTextField.SetModel( GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager );
                mSendRightSlotCharacterTextField.SetModel( GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager );
            }
        }
        else if( SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS )
        {
            mSendLeftSlotCharacterTextField.SetModel( mSurfaceCardManager.GetVirtualOutputCards(), mAHNet, mTraceManager );
            mSendRightSlotCharacterTextField.SetModel( mSurfaceCardManager.GetVirtualOutputCards(), mAHNet, mTraceManager );
        }
        else if( Source.IsExpander() && ( ( cExpanderRackSourceSelectSources )Source ).IsLocalInputs() )
        {
            if( ( ( cExpanderRackSourceSelectSources )Source ).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
            {
                mSendLeftSlotCharacterTextField.SetModel( mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager );
                mSendRightSlotCharacterTextField.SetModel( mLiveManager.GetExpander1().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager );
            }
            else
            {
                mSendLeftSlotCharacterTextField.SetModel( mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager );
                mSendRightSlotCharacterTextField.SetModel( mLiveManager.GetExpander2().GetCardManager().GetVirtualOutputCards(), mAHNet, mTraceManager );
            }
        }
        else
            SetSendRemoteTextfieldRanges();
    }

    private void UpdateReturnSlotCharacterRange()
    {
        cAudioSource.eSourceType        SrcType = ( ( cSourceSelectSources )mReturnDeviceComboBox.getSelectedItem() ).mSourceType;

        if( SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS )
        {
            cCardManager    CardManager = GetCardManager();

            // With no card manager the return slot field gets an empty card list.
            if( CardManager == null )
                mReturnLeftSlotCharacterTextField.SetModel( new ArrayList< cVirtualCard >( 0 ), mAHNet, mTraceManager );
            else
                mReturnLeftSlotCharacterTextField.SetModel( GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
        }
        else if( SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS )
            mReturnLeftSlotCharacterTextField.SetModel( mSurfaceCardManager.GetVirtualInputCards(), mAHNet, mTraceManager );
        else if( ( SrcType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS ) && ( ( cSourceSelectSources )mReturnDeviceComboBox.getSelectedItem() ).IsExpander() )
        {
            if( ( ( cExpanderRackSourceSelectSources )mReturnDeviceComboBox.getSelectedItem() ).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1 )
            {
                if(  mLiveManager.HasExpander1() )
                    mReturnLeftSlotCharacterTextField.SetModel( mLiveManager.GetExpander1().GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
            }
            else
            {
                if(  mLiveManager.HasExpander2() )
                    mReturnLeftSlotCharacterTextField.SetModel( mLiveManager.GetExpander2().GetCardManager().GetVirtualInputCards(), mAHNet, mTraceManager );
            }
        }
    }

    private void UpdateSendCardFitted()
    {
        cAudioSource.eSourceType            SrcType = ( ( cSourceSelectSources )mSendDeviceComboBox.getSelectedItem() ).mSourceType;

        // Stagebox and surface sends count as always fitted on both sides.
        if( ( SrcType == cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS ) ||
            ( SrcType == cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS ) )
        {
            mSendFittedLeft = true;
            mSendFittedRight = true;
        }
        else if( SrcType.IsRemote() )
        {
            // Remote sends are fitted only when a stagebox is found for this channel and its RAB
            // board is fitted and input-configurable for this source type. Left and right always
            // share one result.
            cStageBoxDiscoveryObject    StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( mChannelNumber );

            mSendFittedLeft = ( ( StageBox != null ) && StageBox.IsRABBoardFittedAndInputConfigurable(SrcType) );
            mSendFittedRight = mSendFittedLeft;
        }
        else if( SrcType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS )
        {
            cStageBoxDiscoveryObject    StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel( mChannelNumber );

            // Rack outputs only need a stagebox for this channel to be found.
            mSendFittedLeft = ( StageBox != null );
            mSendFittedRight = mSendFittedLeft;
        }
        else
        {
            // Any other source type counts as not fitted on both sides.
            mSendFittedLeft = false;
            mSendFittedRight = false;
        }
    }

}
