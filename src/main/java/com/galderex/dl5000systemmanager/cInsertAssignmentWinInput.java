/*
 * Turns the user's insert choices for an input channel strip into audio sources and targets, and
 * writes them through the channel mapper discovery manager. Each Apply method handles one device
 * kind (surface, stagebox, remote A/B, expander, FX rack or muted) for either the send or the
 * return side. The left leg is keyed by mChannelNumber and, when mStereo is set, the right leg by
 * mChannelNumber+1. NewChannelAudioSourceDetails caches I/O card details for the current return
 * sources, and CreateDynamicInsertAssignments then reads that cache to queue AHNet parameter
 * links. Card manager, mapper and description builder lookups are all keyed by the input channel
 * number.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;

/**
 * Input-strip specialisation of the insert assignment window: IsInput returns true, and
 * GetOutputInTypeNumber returns the channel number itself rather than a separate output index.
 */
public class cInsertAssignmentWinInput extends cInsertAssignmentWin
{
                   
    /**
     * All arguments go to the base constructor unchanged; this class adds no fields of its own.
     */
    public cInsertAssignmentWinInput(cDL5000WindowBase Parent, String InsertTypePrependString, boolean FullScreen, cDL5000SystemManager DL5000SystemManager) 
    {
        super(Parent, InsertTypePrependString, FullScreen, DL5000SystemManager);
    }

    @Override
    protected void AddListeners()
    {
        // The base listeners are registered first, then the input return source change listener;
        // RemoveListeners detaches the same listener object in the same order, so the two calls
        // must stay paired.
        super.AddListeners();
        mAudioSourceDetailsManager.AddInputReturnAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        
    }

    @Override
    protected void RemoveListeners()
    {
        super.RemoveListeners();
        mAudioSourceDetailsManager.RemoveInputReturnAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
    }

    @Override
    protected cAudioSource GetReturnAudioSource()
    {
        // Reads only the left leg's current return source from the mapper; the right leg is
        // fetched separately where needed, as in NewChannelAudioSourceDetails.
        return mChannelMapperDiscoveryManager.GetInputInsertReturnSource(mChannelNumber);
    }

    @Override
    protected cAudioSourceDetails GetReturnAudioSourceDetails(int ChannelNum) 
    {
        // The channel number comes from the caller rather than mChannelNumber, so the same method
        // serves the left leg (mChannelNumber) and the right leg (mChannelNumber+1).
        return mAudioSourceDetailsManager.GetInputReturnAudioSourceDetails(ChannelNum);
    }
    
    @Override
    public int GetOutputInTypeNumber() 
    {
        return mChannelNumber; // For inputs the order being selected is the channel order so return the channel number.
    }    

    @Override
    protected cAudioTarget  GetSendAudioTarget(int ChannelNum)
    {
        // The send target is looked up with the INPUT_CHANNEL strip type, so the same channel
        // number addresses input inserts and not another strip kind.
        return mChannelMapperDiscoveryManager.GetInsertSendTarget(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNum);
    }

    @Override
    protected void ApplyReturnRemoteInsert()
    {
        // Check to see if its remote A/B or expander remote which need different indices
        if (!((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).IsExpander())
        {
            // The text field is 1-based; for example an entry of 5 gives Left 4 and Right 5. Only
            // the left field is read for a return, so a stereo return always uses two adjacent
            // remote channels.
            int Left = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1; // -1 for Index Base 0
            int Right = Left + 1;

            // The selected combo item supplies the remote source type directly, so the same code
            // serves remote A and remote B.
            cAudioSource.eSourceType RemoteSrc = ((cSourceSelectSources) mReturnDeviceComboBox.getSelectedItem()).mSourceType;

            cAudioSource AudioSrcLeft = new cAudioSource(RemoteSrc, Left);
            mChannelMapperDiscoveryManager.SetInputInsertReturnSource(mChannelNumber, AudioSrcLeft);
            if (mStereo)
            {
                cAudioSource AudioSrcRight = new cAudioSource(RemoteSrc, Right);
                mChannelMapperDiscoveryManager.SetInputInsertReturnSource(mChannelNumber+1, AudioSrcRight);
            }            
        }
        else
        {
            // Expander returns are all encoded as SOURCE_REMOTE_B_INPUTS, with the index offset
            // chosen by rack and by local versus remote inputs.
            cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) mReturnDeviceComboBox.getSelectedItem();
            int Left = 0; 
                        
            // For expander 1, a local socket number is used as is and remote channel 1 maps to 16.
            // For the other rack, a local socket gets +32 and remote channel 1 maps to 48; for
            // example, remote channel 3 gives 3 - 1 + 48 = 50.
            if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
            {
                if (ExpanderSource.IsLocalInputs())
                {
                    Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber(); // Range 16 - 31                  
                }
                else
                {
                    Left = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1 + 16; // Convert 1 - 32 to 16 - 47
                }
            }
            else
            {
                if (ExpanderSource.IsLocalInputs())
                {
                    Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber() + 32; // Range 48 - 63                  
                }
                else
                {
                    Left = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1 + 48; // -1 for Index Base 0
                }
            }
            
            // In stereo the right leg takes the next index, Left+1, on the same source type.
            mChannelMapperDiscoveryManager.SetInputInsertReturnSource(mChannelNumber, new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, Left));
            if (mStereo)
            {
                mChannelMapperDiscoveryManager.SetInputInsertReturnSource(mChannelNumber+1, new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS, Left+1));
            }
        }
    }

    @Override
    protected cAudioSource GetInsertSendSourceLeft()
    {
        // The send source index is the channel number itself; GetInsertSendSourceRight uses
        // mChannelNumber+1 for the right leg.
        return new cAudioSource(cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS, mChannelNumber);
    }

    @Override
    protected cAudioSource GetInsertSendSourceRight()
    {
       return new cAudioSource(cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS, mChannelNumber+1);
    }

    @Override
    protected void ApplySendSurfaceInsert()
    {
        cAudioTarget InsertLocation;
        cAudioSource ChannelInsert;
        int LeftInsertNum;
        cAudioSource.eSourceType SrcType = cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS;

        // The left send goes to the surface socket chosen in the left port field. The right socket
        // is read from its own field, so stereo send legs need not be adjacent, unlike returns,
        // which use the left number + 1.
        LeftInsertNum = mChannelNumber;
        InsertLocation = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE,
            mSendLeftPortNumberTextField.GetItem().GetSocketNumber()); // Do this first in case Left has focus and commits the combo on LoseFocus              
        ChannelInsert= new cAudioSource(SrcType, LeftInsertNum);
        mChannelMapperDiscoveryManager.SetInsertSend(ChannelInsert, InsertLocation);

        if (mStereo)
        {
            cAudioTarget InsertLocationRight; // Need separate target as cAudioTarget is fixed
            cAudioSource ChannelInsertRight;
            int RightInsertNum;                        

            RightInsertNum = LeftInsertNum + 1;
            InsertLocationRight = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE,
                mSendRightPortNumberTextField.GetItem().GetSocketNumber()); // Do this first in case Left has focus and commits the combo on LoseFocus
            ChannelInsertRight = new cAudioSource(SrcType, RightInsertNum);
            mChannelMapperDiscoveryManager.SetInsertSend(ChannelInsertRight, InsertLocationRight);
        }
    }

    @Override
    protected void ApplyReturnSurfaceInsert()
    {
        // Only the left port field is read; a stereo return takes the next surface socket,
        // Number+1, for the right leg.
        int Number = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber();
        mChannelMapperDiscoveryManager.SetInputInsertReturnSource(mChannelNumber, new cAudioSource(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS, Number));
        if (mStereo)
        {
            mChannelMapperDiscoveryManager.SetInputInsertReturnSource(mChannelNumber+1, new cAudioSource(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS, Number+1));
        }
    }

    @Override
    protected void ApplyReturnStageboxInsert()
    {
        // Same scheme as the surface return, but with stagebox input sources: the left socket
        // comes from the field and the right leg uses socket + 1.
        int Number = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber();
        mChannelMapperDiscoveryManager.SetInputInsertReturnSource(mChannelNumber, new cAudioSource(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, Number));
        if (mStereo)
        {
            mChannelMapperDiscoveryManager.SetInputInsertReturnSource(mChannelNumber+1, new cAudioSource(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS, Number+1));
        }
    }    

    @Override
    protected void ApplySendStageboxInsert()
    {
        cAudioTarget InsertLocation;
        cAudioSource ChannelInsert;
        int LeftInsertNum;

        // Mirrors ApplySendSurfaceInsert except that both targets are stagebox locations; the left
        // and right sockets each come from their own port fields.
        LeftInsertNum = mChannelNumber;
        InsertLocation = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX,
               mSendLeftPortNumberTextField.GetItem().GetSocketNumber()); // Do this first in case Left has focus and commits the combo on LoseFocus              
        ChannelInsert= new cAudioSource(cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS, LeftInsertNum);
        mChannelMapperDiscoveryManager.SetInsertSend(ChannelInsert, InsertLocation);

        if (mStereo)
        {
            cAudioTarget InsertLocationRight; // Need separate target as cAudioTarget is fixed
            cAudioSource ChannelInsertRight;
            int RightInsertNum;                        

            RightInsertNum = LeftInsertNum + 1;
            InsertLocationRight = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX,
                mSendRightPortNumberTextField.GetItem().GetSocketNumber()); // Do this first in case Left has focus and commits the combo on LoseFocus
            ChannelInsertRight = new cAudioSource(cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS, RightInsertNum);
            mChannelMapperDiscoveryManager.SetInsertSend(ChannelInsertRight, InsertLocationRight);
        }    
    }

    @Override
    protected void ApplyReturnMutedChannel()
    {
        // Both legs point at the shared MUTED_AUDIO_SOURCE constant rather than a newly built
        // source.
        mChannelMapperDiscoveryManager.SetInputInsertReturnSource(mChannelNumber, cAudioSource.MUTED_AUDIO_SOURCE);
        if (mStereo)
        {
            mChannelMapperDiscoveryManager.SetInputInsertReturnSource(mChannelNumber+1, cAudioSource.MUTED_AUDIO_SOURCE);
        }
    }

    @Override
    protected void ApplySendMutedChannel()
    {
        cAudioSource.eSourceType SrcType = cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS;
        int LeftInsertNum = mChannelNumber;

        cAudioSource ChannelInsert= new cAudioSource(SrcType, LeftInsertNum);
        // A send is cleared by pairing its insert send source with INVALID_TARGET; the right leg
        // is cleared the same way in stereo.
        mChannelMapperDiscoveryManager.SetInsertSend(ChannelInsert, cAudioTarget.INVALID_TARGET);

        if (mStereo)
        {
            int RightInsertNum = LeftInsertNum + 1;
            cAudioSource ChannelInsertRight = new cAudioSource(SrcType, RightInsertNum);
            mChannelMapperDiscoveryManager.SetInsertSend(ChannelInsertRight, cAudioTarget.INVALID_TARGET);
        }
    }

    @Override
    protected void ApplySendRemoteInsert()
    {
        // Unlike the remote return, left and right remote channels are each read from their own
        // field and shifted from 1-based to 0-based, so the legs can be any two channels.
        int Left = mSendLeftRemoteChannelNumberTextField.getValue() - 1; // -1 for Index Base 0
        int Right = mSendRightRemoteChannelNumberTextField.getValue() - 1;

        cAudioSource.eSourceType RemoteSrc = ((cSourceSelectSources) mSendDeviceComboBox.getSelectedItem()).mSourceType;

        cAudioTarget.eTargetType SendLoc = null;

        // The selected source type picks the target location. Only remote A and remote B are
        // accepted; any other type is traced as an error and the method returns before writing any
        // send.
        if (RemoteSrc == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            SendLoc = cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_A;
        }
        else if (RemoteSrc == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
        {
            SendLoc = cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B;
        }
        else
        {
            mTraceManager.TraceError("Wrong Source in ApplySendRemoteInsert " + RemoteSrc);
            return;
        }

        cAudioSource ChannelToInsert = new cAudioSource(cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS, mChannelNumber);
        cAudioTarget InsertLocationLeft = new cAudioTarget(SendLoc, Left);
        
        mChannelMapperDiscoveryManager.SetInsertSend(ChannelToInsert, InsertLocationLeft);

        if (mStereo)
        {
            cAudioSource ChannelToInsertRight = new cAudioSource(cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS, mChannelNumber+1);
            cAudioTarget InsertLocationRight = new cAudioTarget(SendLoc, Right);
            mChannelMapperDiscoveryManager.SetInsertSend(ChannelToInsertRight, InsertLocationRight);
        }
    }

    @Override
    protected void ApplySendExpanderInsert()
    {
        int SocketNumber;
        // If the left socket is missing or invalid, the method returns without changing any send.
        // The index used below is the port number, not the socket number used by the other Apply
        // methods.
        cSocket Socket = mSendLeftPortNumberTextField.GetItem();
        if (Socket == null || !Socket.IsValid())
        {
            return; // All ports disabled
        }

        SocketNumber = Socket.GetPortNumber();

        int RemoteChannelBase;

        cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources) mSendDeviceComboBox.getSelectedItem();

        // The start channel comes from expander mapper 0, using index 0 for expander 1 and index 1
        // otherwise. The target is REMOTE_B at start + port; for example, a start channel S and
        // port 2 give S + 2.
        if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
        {
            RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
        }        
        else
        {
            RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
        }

        cAudioSource ChannelToInsert = new cAudioSource(cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS, mChannelNumber);
        cAudioTarget InsertLocationLeft = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B, RemoteChannelBase + SocketNumber  + 0);

        mChannelMapperDiscoveryManager.SetInsertSend(ChannelToInsert, InsertLocationLeft);

        if (mStereo)
        {
            // The right socket is checked separately. If it is missing or invalid, the method
            // returns after the left send has already been written, so the left assignment stays
            // in place.
            Socket = mSendRightPortNumberTextField.GetItem();
            if (Socket == null || !Socket.IsValid())
            {
                return; // All ports disabled
            }

            SocketNumber = Socket.GetPortNumber();

            ChannelToInsert = new cAudioSource(cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS, mChannelNumber+1);

            cAudioTarget InsertLocationRight = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B, RemoteChannelBase + SocketNumber );

            mChannelMapperDiscoveryManager.SetInsertSend(ChannelToInsert, InsertLocationRight);

        }        
    }

    @Override
    protected void ApplySendFXInsert()
    {
        // The FX unit field is 1-based, and each unit's send targets are spaced 4 apart; for
        // example, unit 3 gives FXNumber 2, left target 8 and right target 9.
        int FXNumber = mSendFXUnitNumberTextField.getValue() - 1; // -1 for index base 0
        
        cAudioSource AudioSourceLeft = GetInsertSendSourceLeft();
        cAudioTarget TargetLeft = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, (FXNumber * 4) + 0);
        
        mChannelMapperDiscoveryManager.SetInsertSend(AudioSourceLeft, TargetLeft); // Send Insert
        
        if (mStereo)
        {
            cAudioTarget TargetRight = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, (FXNumber * 4) + 1);        
            mChannelMapperDiscoveryManager.SetInsertSend(GetInsertSendSourceRight(), TargetRight); // Send Insert

        }
        else
        {
            // In mono, the left insert send is also set as the source for the unit's second input
            // (FXNumber*4 + 1), so both unit inputs carry the mono send.
            mChannelMapperDiscoveryManager.SetFXSource((FXNumber * 4) + 1, AudioSourceLeft);
        }       
    }

    @Override
    protected void ApplyReturnFXInsert()
    {
        // Return sources are rack outputs spaced 8 per unit; for example, unit 3 gives FXNumber 2,
        // left output 16 and right output 17.
        int FXNumber = mReturnFXUnitNumberTextField.getValue() - 1; // -1 for index base 0

        cAudioSource.eSourceType Type = cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS;
        cAudioSource ReturnSrc = new cAudioSource(Type, (FXNumber * 8) + 0);
        
        mChannelMapperDiscoveryManager.SetInputInsertReturnSource(mChannelNumber, ReturnSrc);
        if (mStereo)
        {
            cAudioSource ReturnSrcRight = new cAudioSource(Type, (FXNumber * 8) + 1);
            mChannelMapperDiscoveryManager.SetInputInsertReturnSource(mChannelNumber+1, ReturnSrcRight);
        }
    }

    @Override
    protected void NewChannelAudioSourceDetails()
    {
        // For input its simple as it is just the single object associated with the Rx.
        cAudioSource CurrentAudioSrc = mChannelMapperDiscoveryManager.GetInputInsertReturnSource(mChannelNumber);
        // The cache is cleared first, so a source that is not a physical input, or has no I/O card
        // details, leaves it null and CreateDynamicInsertAssignments queues nothing.
        mCurrentAudioSourceIOCardDetails = null;

        // Only physical input source types are considered, and the details object must also be an
        // I/O card details instance before it is cast and cached.
        if (CurrentAudioSrc.mType.IsPhysicalInput()) // Check for audio card
        {
            if (mAudioSourceDetailsManager.GetInputReturnAudioSourceDetails(mChannelNumber) instanceof cInputAudioSourceIOCardDetails)
            {
                mCurrentAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) mAudioSourceDetailsManager.GetInputReturnAudioSourceDetails(mChannelNumber); // Could have any audio source here, need to check for the Audio Card.
            }
        }

        if (mStereo)
        {
            cAudioSource CurrentAudioSrcRight = mChannelMapperDiscoveryManager.GetInputInsertReturnSource(mChannelNumber+1);
            // The right-leg cache is reset only when stereo; in mono it keeps whatever value it
            // held before.
            mCurrentAudioSourceIOCardDetailsRight = null;

            if (CurrentAudioSrcRight.mType.IsPhysicalInput()) // Check for audio card
            {
                if (mAudioSourceDetailsManager.GetInputReturnAudioSourceDetails(mChannelNumber+1) instanceof cInputAudioSourceIOCardDetails)
                {
                    mCurrentAudioSourceIOCardDetailsRight = (cInputAudioSourceIOCardDetails) mAudioSourceDetailsManager.GetInputReturnAudioSourceDetails(mChannelNumber+1); // Could have any audio source here, need to check for the Audio Card.
                }
            } 
        }
    }

    @Override
    protected void CreateDynamicInsertAssignments(int RemoveLinks) 
    {
        // One command object is filled in and handed to the system builder for each link in turn;
        // its fields are set in full before every add.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // Depends on NewChannelAudioSourceDetails having run for the current source; without
        // cached card details no links are queued.
        if (mCurrentAudioSourceIOCardDetails == null) return;

        // Need to send the meta data and the phantom if its available over AHNet
        if (mCurrentAudioSourceIOCardDetails.GetCardTypeId()  != 0) // 0 = NO CARD
        {
            // Links are queued only for cards that expose network objects; otherwise the method
            // ends with nothing queued.
            if (mCurrentAudioSourceIOCardDetails.HasNetObjects())
            {
                // For a non-analogue card, the card's Rx audio object is linked to the audio
                // object behind the return digital source combo. RemoveLinks is passed through
                // unchanged, so the same code adds or removes the link.
                if (!mCurrentAudioSourceIOCardDetails.GetIsAnalogue())
                {
                    ParameterLinkingCommand.mSourcePath = mCurrentAudioSourceIOCardDetails.GetAudioObjectPath(); // Rx
                    ParameterLinkingCommand.mSourceParameter = 0x8001;
                    ParameterLinkingCommand.mDestinationPath = mReturnDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName(); // Tx
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    ParameterLinkingCommand.mSyncToSource = 255;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);            
                }
                
                if (mCurrentAudioSourceIOCardDetails.GetCardTypeId()  == 38) // Make sure we have phantom this is mono input as can be A or B
                {
                    ParameterLinkingCommand.mSourcePath = mCurrentAudioSourceIOCardDetails.GetAudioObjectPath(); // Rx
                    ParameterLinkingCommand.mSourceParameter = 0x8004;
                    ParameterLinkingCommand.mDestinationPath = mReturnDualMicABSwitch.GetObjectName(); // Dual dropdown switch
                    ParameterLinkingCommand.mDestinationParameter = 0x8000;
                    ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                    ParameterLinkingCommand.mSyncToSource = 255;
                    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);                

                    // In stereo the link direction is reversed: the dual switch is the source and
                    // the right leg's Rx object is the destination, so one switch drives both
                    // legs.
                    if (mStereo)
                    {
                        if (mCurrentAudioSourceIOCardDetailsRight != null) // Should never be null
                        {
                            ParameterLinkingCommand.mSourcePath = mReturnDualMicABSwitch.GetObjectName(); // Dual dropdown switch
                            ParameterLinkingCommand.mSourceParameter = 0x8000;                    

                            ParameterLinkingCommand.mDestinationPath = mCurrentAudioSourceIOCardDetailsRight.GetAudioObjectPath(); // Rx                    
                            ParameterLinkingCommand.mDestinationParameter = 0x8004;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);                
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void PopulateSourceCombos()
    {
        // The send and return combos are filled from separate option lists, each computed for this
        // input channel number.
        SetSendSourceSelectSources(mLiveManager.GetSourceSelectOptionsManager().GetInsertSendSourceTypesForInputChannel(mChannelNumber));
        SetReturnSourceSelectSources(mLiveManager.GetSourceSelectOptionsManager().GetInsertReturnSourceTypesForInputChannel(mChannelNumber));
    }

    @Override
    protected cCardManager GetCardManager()
    {
        // The card manager comes from the stagebox found for this input channel; when there is
        // none, null is returned.
        cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
        if (StageBox != null)
        {
            return StageBox.GetCardManager();
        }
        else
        {
            return null;
        }     
    }

    @Override
    protected cChannelMapperDiscovery GetChannelMapperDiscovery()
    {
        // The mapper discovery object is chosen by mChannelNumber/64; for example, channels 0–63
        // use index 0 and channel 70 uses index 1.
        return mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscovery(mChannelNumber/64);
    }

    @Override
    protected cAudioSourceDescriptionBuilder GetAudioSourceDescriptionBuilder()
    {
        // Null is returned when no stagebox serves this channel; otherwise the builder is made
        // with a second lookup of the same stagebox.
        cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber);
        if (StageBox != null)
        {
            return new cAudioSourceDescriptionBuilder(mLiveManager, mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber));
        }
        else
        {
            return null;
        }        
    }

    @Override
    protected boolean IsInput()
    {
        // Fixed true for this class, marking the window as serving an input strip.
        return true;
    }

    
}
