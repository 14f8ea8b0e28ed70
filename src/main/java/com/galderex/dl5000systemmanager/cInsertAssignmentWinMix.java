/*
 * Configures insert sends and returns for a mix output channel, where the base insert-assignment
 * window handles inputs the same way. It reads and writes the return source and the send targets
 * of the channel in mChannelNumber through the channel mapper discovery objects. Each Apply method
 * turns the chosen device (remote, expander, surface, stagebox, FX rack or muted) and the entered
 * channel, socket or unit numbers into a cAudioSource or cAudioTarget. Send sources combine a
 * source family chosen from the channel strip type with mOutputInTypeNumber; in stereo, a second
 * send uses the next number. NewChannelAudioSourceDetails caches I/O card details for the current
 * return, and CreateDynamicInsertAssignments then reads that cache to queue parameter link
 * commands.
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
import com.galderex.ilive.ciLiveIdentity;

public class cInsertAssignmentWinMix extends cInsertAssignmentWin
{
	
	public cInsertAssignmentWinMix(cDL5000WindowBase Parent,String InsertTypePrependString,boolean FullScreen,cDL5000SystemManager DL5000SystemManager) 
	{
		super(Parent,InsertTypePrependString,FullScreen,DL5000SystemManager);
	}
	
	/**
	 * Adds the shared details listener for mix return sources after the base listeners;
	 * RemoveListeners must detach the same listener object.
	 */
	protected void AddListeners()
	{
		super.AddListeners();

	    mAudioSourceDetailsManager.AddMixReturnAudioSourceChangedListener(mAudioSourceDetailsChangeListener);		
	}
	
	protected void RemoveListeners()
	{
		super.RemoveListeners();
		
	    mAudioSourceDetailsManager.RemoveMixReturnAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
	}
	
	/**
	 * Reads the live return source from the master mapper, not the cached details, so the result
	 * reflects the last Set call.
	 */
	protected cAudioSource GetReturnAudioSource()
	{
		return (mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetMixInsertReturnSource(mChannelNumber));
	}
	
	protected cAudioSourceDetails GetReturnAudioSourceDetails(int ChannelNum)
	{
		return (mAudioSourceDetailsManager.GetMixReturnAudioSourceDetails(ChannelNum));
	}

	/**
	 * The strip type comes from mChannelNumber, but ChannelNum is an index within that strip type;
	 * ApplySendMutedChannel passes mOutputInTypeNumber here.
	 */
	protected cAudioTarget GetSendAudioTarget(int ChannelNum)
	{
		cMixConfigurationSettings.eChannelStripType StripType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);

		return (mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetInsertSendTarget(StripType, ChannelNum));
	}

	/**
	 * Converts the mix output number to its index within its strip type and doubles it in stereo,
	 * so stereo strips count two mono slots each; strip index 3 gives 6 in stereo and 3 in mono.
	 */
	public int GetOutputInTypeNumber()
	{
		int NumInType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeNumberFromMixOutputNumber(mChannelNumber);
		
		int Num = mStereo ? 2*NumInType : NumInType;
		
		return (Num);
	}
	
	/**
	 * Only one return source is set per mix channel; only the left fields are read.
	 */
	protected void ApplyReturnRemoteInsert()
	{
		// Ordinary remote devices carry their own source type, and the 1-based channel field is
		// converted to a 0-based index.
		if (!((cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem()).IsExpander())
		{
			int Left = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1;

			cAudioSource.eSourceType RemoteSrc = ((cSourceSelectSources)mReturnDeviceComboBox.getSelectedItem()).mSourceType;

			cAudioSource AudioSrcLeft = new cAudioSource(RemoteSrc,Left);

			mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetMixInsertReturnSource(mChannelNumber, AudioSrcLeft);
		}
		else
		{
			// Every expander choice becomes a SOURCE_REMOTE_B_INPUTS index, laid out as expander 1
			// local sockets, expander 1 remote channels from 16, the other expander's local
			// sockets from 32, and its remote channels from 48; remote channel 5 on the second
			// expander gives 5 - 1 + 48 = 52.
			cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mReturnDeviceComboBox.getSelectedItem();

			int Left = 0;

			if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
			{
				if (ExpanderSource.IsLocalInputs())
				{
					Left =  mReturnLeftPortNumberTextField.GetItem().GetSocketNumber();
				}
				else 
				{
					Left = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1 + 16; // Offset by 16
				}
			}
			else
			{
				if (ExpanderSource.IsLocalInputs())
				{
					Left = mReturnLeftPortNumberTextField.GetItem().GetSocketNumber() + 32; // Offset by 32
				}
				else 
				{
					Left = mReturnLeftRemoteChannelNumberTextField.GetValue() - 1 + 48; // Offset by 48
				}
			}

			cAudioSource AudioSrcLeft = new cAudioSource(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS,Left);

			mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetMixInsertReturnSource(mChannelNumber, AudioSrcLeft);
		}
	}	
	
	/**
	 * Maps the strip type to the matching family of insert-send sources; any other type is traced
	 * and falls back to SOURCE_MUTED_CHANNEL, so the caller still gets a source object.
	 */
	private cAudioSource.eSourceType GetSrcInsertType()
	{
		cMixConfigurationSettings.eChannelStripType StripType = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetChannelStripTypeFromMixOutputNumber(mChannelNumber);
		
		cAudioSource.eSourceType SrcType = cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL;
		
		switch (StripType)
		{
		case MONO_GROUP_CHANNEL:
			SrcType = cAudioSource.eSourceType.SOURCE_MONO_GROUP_INSERT_SENDS;
			break;
		case STEREO_GROUP_CHANNEL:
			SrcType = cAudioSource.eSourceType.SOURCE_STEREO_GROUP_INSERT_SENDS;
			break;
		case MONO_AUX_CHANNEL:
			SrcType = cAudioSource.eSourceType.SOURCE_MONO_AUX_INSERT_SENDS;
			break;
		case STEREO_AUX_CHANNEL:
			SrcType = cAudioSource.eSourceType.SOURCE_STEREO_AUX_INSERT_SENDS;
			break;
		case MONO_MATRIX_CHANNEL:
			SrcType = cAudioSource.eSourceType.SOURCE_MONO_MATRIX_INSERT_SENDS;
			break;
		case STEREO_MATRIX_CHANNEL:
			SrcType = cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_INSERT_SENDS;
			break;
		case MAIN_CHANNEL:
			SrcType = cAudioSource.eSourceType.SOURCE_MAIN_INSERT_SENDS;
			break;
		default :
			mTraceManager.Trace("Can't Add send insert from this channel");
			break;
		}
		
		return (SrcType);
	}
	
	protected cAudioSource GetInsertSendSourceLeft()
	{	
		// Left send uses mOutputInTypeNumber unchanged; the right send below uses the next index.
		return (new cAudioSource(GetSrcInsertType(), mOutputInTypeNumber));
	}
	
	protected cAudioSource GetInsertSendSourceRight()
	{
		return (new cAudioSource(GetSrcInsertType(), mOutputInTypeNumber + 1));
	}
	
	/**
	 * Surface and stagebox returns both take the socket number of the selected left port item.
	 */
	protected void ApplyReturnSurfaceInsert()
	{
		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().
		SetMixInsertReturnSource(mChannelNumber, new cAudioSource(cAudioSource.eSourceType.SOURCE_SURFACE_INPUTS,
				mReturnLeftPortNumberTextField.GetItem().GetSocketNumber())); 
	}
	
	protected void ApplyReturnStageboxInsert()
	{
		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().
		SetMixInsertReturnSource(mChannelNumber, new cAudioSource(cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS,
				mReturnLeftPortNumberTextField.GetItem().GetSocketNumber())); 
	}
	
	/**
	 * The left send is always written; the right port field is read only in stereo, so its
	 * selection is ignored for mono strips.
	 */
	protected void ApplySendStageboxInsert()
	{
		cAudioTarget InsertLocation = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX,
				mSendLeftPortNumberTextField.GetItem().GetSocketNumber());

				mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceLeft(),InsertLocation);

				if (mStereo)
				{
					InsertLocation = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_STAGEBOX,
							mSendRightPortNumberTextField.GetItem().GetSocketNumber());


					mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceRight(),InsertLocation);
				}
	}
	
	protected void ApplySendSurfaceInsert()
	{
		cAudioTarget InsertLocation = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE,
				mSendLeftPortNumberTextField.GetItem().GetSocketNumber());

				mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceLeft(),InsertLocation);

				if (mStereo)
				{
					InsertLocation = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_SURFACE,
							mSendRightPortNumberTextField.GetItem().GetSocketNumber());


					mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceRight(),InsertLocation);
				}
	}
	
	protected void ApplyReturnMutedChannel()
	{
		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetMixInsertReturnSource(mChannelNumber, cAudioSource.MUTED_AUDIO_SOURCE); 
	}
	
	/**
	 * Both remote fields are converted from 1-based to 0-based up front, although Right is used
	 * only in stereo.
	 */
	protected void ApplySendRemoteInsert()
	{
		int Left = mSendLeftRemoteChannelNumberTextField.getValue() - 1;
		int Right = mSendRightRemoteChannelNumberTextField.getValue() - 1;

		cAudioSource.eSourceType RemoteSrc = ((cSourceSelectSources)mSendDeviceComboBox.getSelectedItem()).mSourceType;
		cAudioTarget.eTargetType SendLoc = null;

		// The selected source type decides whether sends go to remote A or remote B; any other
		// type logs an error and returns before any send is changed.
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

		cAudioTarget InsertLocationLeft = new cAudioTarget(SendLoc,Left);

		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceLeft(),InsertLocationLeft);

		if (mStereo)
		{
			cAudioTarget InsertLocationRight = new cAudioTarget(SendLoc,Right);


			mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceRight(),InsertLocationRight);
		}	
	}
	
	/**
	 * A missing or invalid left socket ends the method before any send is written.
	 */
	protected void ApplySendExpanderInsert()
	{
		cSocket Socket =  mSendLeftPortNumberTextField.GetItem();

		if ((Socket == null) || (!Socket.IsValid()))
		{
			return;
		}

		// The target index is the expander's start channel from expander mapper 0 (start index 0
		// for EXPANDER_1, otherwise 1) plus the socket's port number; a start channel of 32 with
		// port 3 gives REMOTE_B target 35.
		int SocketNumber = Socket.GetPortNumber();
		int RemoteChannelBase = 0;

		if (((cExpanderRackSourceSelectSources)mSendDeviceComboBox.getSelectedItem()).GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1)
		{
			RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(0);
		}
		else
		{
			RemoteChannelBase = mLiveManager.GetExpanderMapper(0).GetExpanderStartChannel(1);
		}		

		cAudioTarget InsertLocationLeft = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B, RemoteChannelBase + SocketNumber);

		// These sends go through mChannelMapperDiscoveryManager directly, not through
		// GetMasterChannelMapperDiscovery as the other Apply methods do.
		mChannelMapperDiscoveryManager.SetInsertSend(GetInsertSendSourceLeft(), InsertLocationLeft);

		if (mStereo)
		{
			Socket =  mSendRightPortNumberTextField.GetItem();

			// An invalid right socket returns after the left send has already been written,
			// leaving only the left side assigned.
			if ((Socket == null) || (!Socket.IsValid()))
			{
				return;
			}

			SocketNumber = Socket.GetPortNumber();

			cAudioTarget InsertLocationRight = new cAudioTarget(cAudioTarget.eTargetType.TARGET_LOCATION_REMOTE_B, RemoteChannelBase + SocketNumber);

			mChannelMapperDiscoveryManager.SetInsertSend(GetInsertSendSourceRight(), InsertLocationRight);
		}	
	}
	
	protected void ApplySendMutedChannel()
	{
		// The current target is read before it is cleared, because afterwards the FX case could no
		// longer be detected.
		cAudioTarget CurrentTarget = GetSendAudioTarget(mOutputInTypeNumber);
		boolean FXInserted = CurrentTarget.mType == cAudioTarget.eTargetType.TARGET_RACK_FX;

		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceLeft(),cAudioTarget.INVALID_TARGET);


		if (mStereo)
		{	
			mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceRight(),cAudioTarget.INVALID_TARGET);
		}
		else if (FXInserted)
		{
			mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetFXSource(CurrentTarget.mNumber + 1,cAudioSource.MUTED_AUDIO_SOURCE);
		}
	}

	protected void ApplySendFXInsert()
	{
		// The FX unit field is 1-based, and each unit takes four target slots: unit 3 gives left
		// slot 8 and right slot 9.
		int FXNumber = mSendFXUnitNumberTextField.getValue() - 1;

		cAudioSource SourceLeft  = GetInsertSendSourceLeft();

		cAudioTarget TargetLeft = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX,FXNumber * 4);

		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend(SourceLeft,TargetLeft);

		if (mStereo)
		{
			cAudioTarget TargetRight = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX,FXNumber * 4 + 1);

			mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetInsertSend(GetInsertSendSourceRight(),TargetRight);
		}
		else // If Mono send
		{
			mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetFXSource(FXNumber * 4 + 1,SourceLeft);
		}
	}

	protected void ApplyReturnFXInsert()
	{
		int FXNumber = mReturnFXUnitNumberTextField.getValue() - 1;

		// Returns come from rack outputs at eight per unit, starting at the first output of the
		// unit: unit 2 gives output 8.
		cAudioSource Source = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS,FXNumber * 8);

		mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().SetMixInsertReturnSource(mChannelNumber,Source);
	}

	protected void NewChannelAudioSourceDetails()
	{
		cAudioSource CurrentAudioSrc  = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetMixInsertReturnSource(mChannelNumber);

		// Clears the cache first, so a return that is not a physical I/O card input leaves it null
		// and CreateDynamicInsertAssignments does nothing.
		mCurrentAudioSourceIOCardDetails = null;

		if (CurrentAudioSrc.mType.IsPhysicalInput())
		{							
			if (((mAudioSourceDetailsManager.GetMixReturnAudioSourceDetails(mChannelNumber)) instanceof cInputAudioSourceIOCardDetails))
			{
				mCurrentAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)mAudioSourceDetailsManager.GetMixReturnAudioSourceDetails(mChannelNumber);
			}
		}
	}
	
	/**
	 * One command object is refilled and added for each link, with every field set again before
	 * each AddLinkCommandToList call; RemoveLinks is copied into every command unchanged.
	 */
	protected void CreateDynamicInsertAssignments(int RemoveLinks)
	{	
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();	

		if (mCurrentAudioSourceIOCardDetails == null)
		{
			return;
		}

		// Card type id 0, or a card with no net objects, queues no links.
		if ((mCurrentAudioSourceIOCardDetails.GetCardTypeId() != 0) && mCurrentAudioSourceIOCardDetails.HasNetObjects())
		{
			// Only add this link if the card is not analogue.
			if (!mCurrentAudioSourceIOCardDetails.GetIsAnalogue())
			{
				ParameterLinkingCommand.mSourcePath = mCurrentAudioSourceIOCardDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32769;
				ParameterLinkingCommand.mDestinationPath = mReturnDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
			}

			// If Dual A/D card, create a link between left A/B switch and right A/B switch

			if (mCurrentAudioSourceIOCardDetails.GetCardTypeId() == 38)
			{		
				ParameterLinkingCommand.mSourcePath = mCurrentAudioSourceIOCardDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32772;
				ParameterLinkingCommand.mDestinationPath = mReturnDualMicABSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
				

				// For stereo, the link runs the other way, from the return switch to the next
				// audio object path, so both halves of the pair follow the same switch.
				if (mStereo)
				{
					ParameterLinkingCommand.mSourcePath = mReturnDualMicABSwitch.GetObjectName();
					ParameterLinkingCommand.mSourceParameter = 32768;
					ParameterLinkingCommand.mDestinationPath = mCurrentAudioSourceIOCardDetails.BuildNextAudioObjectPath();
					ParameterLinkingCommand.mDestinationParameter = 32772;
					ParameterLinkingCommand.mRemoveLink = RemoveLinks;
					ParameterLinkingCommand.mSyncToSource = 255;

					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
				}
			}
		}
	}
	
	protected void PopulateSourceCombos()
	{
		// Source choices for sends and returns come from separate lists in the source select
		// options manager.
		SetSendSourceSelectSources(mLiveManager.GetSourceSelectOptionsManager().GetInsertSendSourceTypes());
		
		SetReturnSourceSelectSources(mLiveManager.GetSourceSelectOptionsManager().GetInsertReturnSourceTypes());
	}

	protected cCardManager GetCardManager()
	{
		return (mLiveManager.GetStageBoxDiscoveryObject().GetCardManager());
	}
	
	protected cChannelMapperDiscovery GetChannelMapperDiscovery()
	{
		return (mLiveManager.GetChannelMapperDiscovery());
	}

	protected cAudioSourceDescriptionBuilder GetAudioSourceDescriptionBuilder()
	{
		return (new cAudioSourceDescriptionBuilder(mLiveManager));
	}

	/**
	 * Returns false so the shared base window treats this as the mix-output version, not the input
	 * version.
	 */
	protected boolean IsInput()
	{
		return (false);
	}
}
