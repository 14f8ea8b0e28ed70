/*
 * Mirrors the send, routing and assign parameters of one FX send (mono or stereo) or FX return
 * channel strip as an AHNet object, and wires it to the stagebox input matrices and FX mixers. The
 * constructor picks which state arrays exist from the strip type, and for FX sends also builds and
 * links a send source controller. CreateAssignments queues parameter link commands with the system
 * builder; values that then arrive through EntrypointMessage are stored in the arrays and passed
 * on to other objects. UpdateNewObject replays one stored value to a newly connected object.
 * SetAllAssign and SetAllPre only set volatile values and dirty flags, which ActionTick turns into
 * broadcast messages. MixConfigChanged removes the links built from the old configuration before
 * building those for the new one.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.fxunits.cFXNetObjectNames;

public class cFXChannelMultiplexer extends cChannelMultiplexerBase
{
	/**
	 * Source of the AHNet instance, trace manager, stagebox list and local host name used
	 * throughout construction and link building.
	 */
	private final iLiveManager mLiveManager;
	
	protected final cMixConfigurationSettings.eChannelStripType mChannelStripType;
	protected final int mChannelStripTypeNumber;
	/**
	 * Not final: MixConfigChanged recomputes it, and CreateAssignments uses it to pick the FX
	 * mixer and the even/odd parameter offsets, so it must hold the new value before the create
	 * pass runs.
	 */
	private int mChannelNumber;
	
	/**
	 * One slot per stagebox, indexed by slave number, so slave numbers must be 0 or 1. An empty
	 * slot is skipped when input links are built.
	 */
	private final cStageBoxDiscoveryObject[] mLocalStageBoxes;
	
	/**
	 * Builds the object name from the strip type and a two-digit number, e.g. MONO_FX_CHANNEL with
	 * 3 gives "Mono FX Send 03 Multiplexer". Any other strip type throws, so only these three
	 * types can construct this class.
	 */
	private static final String GetObjectName( cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber )
	{
		switch( ChannelStripType )
		{
		case MONO_FX_CHANNEL:
			return String.format( "Mono FX Send %02d Multiplexer", ChannelStripTypeNumber );
		case STEREO_FX_CHANNEL:
			return String.format( "Stereo FX Send %02d Multiplexer", ChannelStripTypeNumber );
		case FX_RETURN_CHANNEL:
			return String.format( "FX Return %02d Multiplexer", ChannelStripTypeNumber );
		default:
			throw new IllegalArgumentException( "Bad channel strip type" );
		}
	}
	
	public cFXChannelMultiplexer( iLiveManager LiveManager, cMixConfigurationSettings.eChannelStripType ChannelStripType, int ChannelStripTypeNumber, int ChannelNumber, int NumberOfParameters )
	{
		// The name is computed statically because it must be ready before the superclass
		// constructor runs, while instance fields are not yet set.
		super( LiveManager.GetAHNet(), GetObjectName( ChannelStripType, ChannelStripTypeNumber ), NumberOfParameters, true, LiveManager.GetTraceManager() );
		
		mLiveManager = LiveManager;
		mChannelStripType = ChannelStripType;
		mChannelStripTypeNumber = ChannelStripTypeNumber;
		mChannelNumber = ChannelNumber;		
		
		// Stageboxes already discovered are filled in now; later arrivals come through
		// StageboxHotplug. A second stagebox with the same slave number overwrites the first.
		mLocalStageBoxes = new cStageBoxDiscoveryObject[ 2 ];
		for( cStageBoxDiscoveryObject StageBox : mLiveManager.GetArrayListStageBoxDiscoveryObjects() )
		{
			mLocalStageBoxes[ StageBox.GetSlaveNumber() ] = StageBox;
		}
		
		// Called last because it reads mChannelStripType and, for FX sends, uses mLiveManager and
		// mAHNet through CreateSendSourceController.
		InitialiseArrays();		
	}
	
	/**
	 * Allocates only the arrays that the strip type's parameter ranges use; arrays for the other
	 * type stay null. The sizes bound the indices that EntrypointMessage and UpdateNewObject may
	 * reach.
	 */
	private void InitialiseArrays()
	{
		switch ( mChannelStripType )
		{
		case MONO_FX_CHANNEL:
		case STEREO_FX_CHANNEL:
			// FX sends get 16 FX return slots and 128 input slots. 128 matches two stageboxes of
			// 64 inputs each, as numbered in CreateFXSendInputAssignmentsToStagebox.
			mFXReturnToFXSendOn = new boolean[ 16 ];
			mFXReturnToFXSendPrePost = new boolean[ 16 ];
			mFXReturnToFXSendGainLevels = new int[ 16 ];
			mFXReturnToFXSendPanLevels = new int[ 16 ];
			mInputToFXSendOn = new boolean[ 128 ];
			mInputToFXSendPrePost = new boolean[ 128 ];
			mInputToFXSendGainLevels = new int[ 128 ];
			mInputToFXSendPanLevels = new int[ 128 ];
			CreateSendSourceController();
			break;
		case FX_RETURN_CHANNEL:
			// FX returns get 30 group and aux slots, which match the method ranges 33321 to 33470
			// in steps of 30.
			mFXReturnToGroupOn = new boolean[ 30 ];
			mFXReturnToAuxOn = new boolean[ 30 ];
			mFXReturnToAuxPrePost = new boolean[ 30 ];
			mFXReturnToAuxGainLevels = new int[ 30 ];
			mFXReturnToAuxPanLevels = new int[ 30 ];
			mFXReturnToFXSendOn = new boolean[ 8 ];
			mFXReturnToFXSendPrePost = new boolean[ 8 ];
			mFXReturnToFXSendGainLevels = new int[ 30 ];
			mFXReturnToFXSendPanLevels = new int[ 30 ];
			break;
		}
		
		// Allocated for every strip type, since both CreateAssignments branches link 16 DCA
		// parameters.
		mDCAOn = new boolean[ 16 ];
	}

	/**
	 * Builds the send source controller for an FX send and links it with remove flag 0. Its stereo
	 * flag is true for every type except MONO_FX_CHANNEL.
	 */
	private void CreateSendSourceController()
	{
		boolean Stereo;
		if( mChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL )
		{
			Stereo = false;
		}
		else
		{ 
			Stereo = true;
		}
		
		// The registry router's message poll lock is held only while the controller is
		// constructed. The finally block releases it even if construction throws, and LinkTo runs
		// after the lock is released.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mSendSourceController = new cSendSourceController( mLiveManager, String.format( "Send Source Controller %s %02d", mChannelStripType, mChannelStripTypeNumber ) );
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
		
		mSendSourceController.LinkTo( mAHNet, mLiveManager.GetStageBoxDiscoveryObject().GetHostName(), mChannelStripType, mChannelStripTypeNumber, 0, Stereo );
	} 

	/**
	 * Sends any pending all-assign or all-pre change as a broadcast message. Methods 32775 and
	 * 32776 are the same source parameters that CreateAssignments links to the FX mixers and the
	 * stagebox input matrices.
	 */
	@Override
	protected void ActionTick()
	{
		if( mAllSendAssignDirty )
		{
			// mMessage is shared with UpdateNewObject, so every header field is rewritten here
			// rather than relying on earlier contents.
			mMessage.mConnectionId   = 0xFFFF;
			mMessage.mDestination    = 0xFFFF;		
			mMessage.mMethod         = 32775;
			mMessage.mLength         = 1;
			mMessage.SetDataBufferBOOLEAN( mAllSendAssign, 0 );
			
			InformOtherObjects( mMessage );
			
			// The flag is cleared only after InformOtherObjects returns, so each change is sent at
			// most once per flag set.
			mAllSendAssignDirty = false;
		}
		
		if( mAllSendPreDirty )
		{
			mMessage.mConnectionId   = 0xFFFF;
			mMessage.mDestination    = 0xFFFF;		
			mMessage.mMethod         = 32776;
			mMessage.mLength         = 1;
			mMessage.SetDataBufferBOOLEAN( mAllSendPre, 0 );
			
			InformOtherObjects( mMessage );
			
			mAllSendPreDirty = false;
		}
	}

	/**
	 * Stores the value before raising the flag. Because both fields are volatile, a tick that sees
	 * the flag also sees the new value. Sending is left to ActionTick.
	 */
	@Override
	public void SetAllAssign( boolean Assign )
	{
		mAllSendAssign = Assign;
		mAllSendAssignDirty = true;
	}


	/**
	 * Same pattern as SetAllAssign, feeding method 32776 in ActionTick.
	 */
	@Override
	public void SetAllPre( boolean PreState )
	{
		mAllSendPre = PreState;
		mAllSendPreDirty = true;
	}

	/**
	 * Public entry that creates links; the private overload is also used with 0xFF by
	 * MixConfigChanged to remove them.
	 */
	public void CreateAssignments( cMixConfigurationSettings.cMixConfigurationData MixData )
	{
		CreateAssignments( MixData, 0 );		
	}
	
	/**
	 * Queues every link for this strip. RemoveLinks is copied into each command, so one traversal
	 * both builds and tears down the same link set, provided MixData and mChannelNumber match
	 * those used when the links were built.
	 */
	private void CreateAssignments( cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks )
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		// Links to the local mixer objects use names formed by prefixing this host name.
		String HostName = mLiveManager.GetStageBoxDiscoveryObject().GetHostName();
				
		switch ( mChannelStripType )
		{
		case MONO_FX_CHANNEL:
		case STEREO_FX_CHANNEL:
			
			// A null slot is allowed; the helper returns at once for it.
			for( int i=0; i<mLocalStageBoxes.length; i++ )
			{
				CreateFXSendInputAssignmentsToStagebox( mLocalStageBoxes[ i ], MixData, RemoveLinks );
			}
			
			// The bus number of this strip in the current mix configuration offsets every per-bus
			// parameter below.
			int MixBusNumber = MixData.GetMixesChannelDataForChannelStripType( mChannelStripType, mChannelStripTypeNumber ).mBusNumber; 

			ParameterLinkingCommand.mSourcePath = GetObjectName();	
			
			// The same pair of links is made to FX mixer units 0, 2, 4 and 6 (i*2), with
			// destination parameters 33630 + bus and 33660 + bus. For example, bus 5 gives 33635
			// and 33665.
			for( int i=0; i<4; i++ )
			{
				// FX Send Mux Send All Assign & Send All Pre to master FX mixer 
				ParameterLinkingCommand.mSourceParameter = 32775;
				ParameterLinkingCommand.mDestinationPath = HostName + cFXNetObjectNames.GetFXMixerNameByFXUnit( i*2 );
				ParameterLinkingCommand.mDestinationParameter = 33630 + MixBusNumber;		
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );

				ParameterLinkingCommand.mSourceParameter = 32776;
				ParameterLinkingCommand.mDestinationParameter = 33660 + MixBusNumber;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );		
			}
			
			for( int i=0; i<4; i++ )
			{			
				// FX Mixes to FX Send Mux FX Return sends
				ParameterLinkingCommand.mSourcePath = HostName + cFXNetObjectNames.GetFXMixerNameByFXUnit( i );
				// Java evaluates i*2%4 as (i*2)%4, giving 0, 2, 0, 2 for i = 0 to 3, so the block
				// offset is 0 or 60. For example, i = 1 and bus 4 give 33040 + 60 + 4 = 33104.
				// Only the first 4 of the 8 FX return slots (32777 to 32780) are linked here.
				ParameterLinkingCommand.mSourceParameter = 33040 + (i*2%4)*30 + MixBusNumber;
				ParameterLinkingCommand.mDestinationPath = GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32777 + i;
				// Every command from here on in this branch keeps mSyncToSource at 0xFF, because
				// the command object is reused and not reset.
				ParameterLinkingCommand.mSyncToSource = 0xFF;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			
				ParameterLinkingCommand.mSourceParameter = 33160 + (i*2%4)*30 + MixBusNumber;
				ParameterLinkingCommand.mDestinationParameter = 32785 + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
				
				ParameterLinkingCommand.mSourceParameter = 33280 + (i*2%4)*30 + MixBusNumber;
				ParameterLinkingCommand.mDestinationParameter = 32793 + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
				
				// Pan links exist only for stereo sends, matching the stereo-only pan link in the
				// stagebox helper.
				if( mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL )
				{
					ParameterLinkingCommand.mSourceParameter = 33400 + (i*2%4)*30 + MixBusNumber;
					ParameterLinkingCommand.mDestinationParameter = 32801 + i;
					mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
				}
			}
			
			// Master FX Return to FX Send Mux
			ParameterLinkingCommand.mSourcePath = HostName + cFXNetObjectNames.GetFXSendMixerNameByFXUnit( mChannelNumber );
			// Send Master Send On
			ParameterLinkingCommand.mSourceParameter = 32770 + mChannelNumber%2;
			// Source parameters alternate by channel parity. For example, mChannelNumber 3 gives
			// 32770 + 1 = 32771, and mChannelNumber 2 gives 32770.
			ParameterLinkingCommand.mDestinationParameter = 32770;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			
			// Send Master Pan
			ParameterLinkingCommand.mSourceParameter = 32808 + mChannelNumber%2;
			ParameterLinkingCommand.mDestinationParameter = 32771;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

			// Mono Mode
			ParameterLinkingCommand.mSourceParameter = 32772 + mChannelNumber%2;
			ParameterLinkingCommand.mDestinationParameter = 32774;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );			
			
			// Send Level
			ParameterLinkingCommand.mSourceParameter = 32768 + mChannelNumber%2;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			
			// PFL
			ParameterLinkingCommand.mSourceParameter = 32810 + mChannelNumber%2;
			ParameterLinkingCommand.mDestinationParameter = 33487;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			
			// AFL
			ParameterLinkingCommand.mSourceParameter = 32812 + mChannelNumber%2;
			ParameterLinkingCommand.mDestinationParameter = 33488;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			
			for( int i=0; i<16; i++ )
			{
				// The source steps by 2 per DCA, interleaving even and odd channels. For example,
				// mChannelNumber 1 and DCA 2 give 32774 + 1 + 4 = 32779, linked to mDCAOn[2] at
				// 33473.
				ParameterLinkingCommand.mSourceParameter = 32774 + mChannelNumber%2 + i*2;
				ParameterLinkingCommand.mDestinationParameter = 33471 + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			}
			
			break;

		case FX_RETURN_CHANNEL:
			
			// All FX return links read from the FX mixer selected by mChannelNumber and use a
			// block offset of mChannelNumber*2%4, which is 0 for even and 2 for odd numbers.
			ParameterLinkingCommand.mSourcePath = HostName + cFXNetObjectNames.GetFXMixerNameByFXUnit( mChannelNumber );
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mSyncToSource = 0xFF;
	
			// Group destinations are numbered mono first, then stereo, from 33321. The total of
			// groups must stay within the 30 slots up to 33350 that EntrypointMessage handles.
			for( int i=0; i<MixData.mNumberOfGroupMonoMixes; i++ )
			{
				int GroupBus = MixData.GetMixesChannelDataForChannelStripType( cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i ).mBusNumber;
				// Mono Group Sends
				ParameterLinkingCommand.mSourceParameter = 32920 + (mChannelNumber*2%4)*30 + GroupBus;
				ParameterLinkingCommand.mDestinationParameter = 33321 + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			}
			
			// i continues after the mono groups, while the stereo group index is i minus the mono
			// count. For example, with 3 mono groups, stereo group 0 goes to 33324.
			for( int i=MixData.mNumberOfGroupMonoMixes; i<MixData.mNumberOfGroupMonoMixes+MixData.mNumberOfGroupStereoMixes; i++ )
			{
				int GroupBus = MixData.GetMixesChannelDataForChannelStripType( cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i-MixData.mNumberOfGroupMonoMixes ).mBusNumber;
				// Stereo Group Sends
				ParameterLinkingCommand.mSourceParameter = 32920 + (mChannelNumber*2%4)*30 + GroupBus;
				ParameterLinkingCommand.mDestinationParameter = 33321  + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );				
			}
			
			// Each aux gets on, pre/post and level links into the 30-slot blocks at 33351, 33381
			// and 33411. Stereo auxes continue the same numbering below.
			for( int i=0; i<MixData.mNumberOfAuxMonoMixes; i++ )
			{
				int AuxBus = MixData.GetMixesChannelDataForChannelStripType( cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i ).mBusNumber;
				// Mono Aux Sends On
				ParameterLinkingCommand.mSourceParameter = 33040 + (mChannelNumber*2%4)*30 + AuxBus;
				ParameterLinkingCommand.mDestinationParameter = 33351 + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
				// Pre/Post
				ParameterLinkingCommand.mSourceParameter = 33160 + (mChannelNumber*2%4)*30 + AuxBus;
				ParameterLinkingCommand.mDestinationParameter = 33381 + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
				// Level
				ParameterLinkingCommand.mSourceParameter = 33280 + (mChannelNumber*2%4)*30 + AuxBus;
				ParameterLinkingCommand.mDestinationParameter = 33411 + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			}
		
			// Stereo auxes also get a pan link into the 33441 block, which mono auxes do not.
			for( int i=MixData.mNumberOfAuxMonoMixes; i<MixData.mNumberOfAuxMonoMixes+MixData.mNumberOfAuxStereoMixes; i++ )
			{
				int AuxBus = MixData.GetMixesChannelDataForChannelStripType( cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i-MixData.mNumberOfAuxMonoMixes ).mBusNumber;
				// Stereo Aux Sends On
				ParameterLinkingCommand.mSourceParameter = 33040 + (mChannelNumber*2%4)*30 + AuxBus;
				ParameterLinkingCommand.mDestinationParameter = 33351  + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
				// Pre/Post
				ParameterLinkingCommand.mSourceParameter = 33160 + (mChannelNumber*2%4)*30 + AuxBus;
				ParameterLinkingCommand.mDestinationParameter = 33381 + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
				// Level
				ParameterLinkingCommand.mSourceParameter = 33280 + (mChannelNumber*2%4)*30 + AuxBus;
				ParameterLinkingCommand.mDestinationParameter = 33411 + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
				// Pan
				ParameterLinkingCommand.mSourceParameter = 33400 + (mChannelNumber*2%4)*30 + AuxBus;
				ParameterLinkingCommand.mDestinationParameter = 33441 + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );				
			}
	
			// FX send slots use the same 32777, 32785 and 32793 blocks as the FX send branch, each
			// 8 wide.
			for( int i=0; i<MixData.mNumberOfFXMonoMixes; i++ )
			{
				int FXBus = MixData.GetMixesChannelDataForChannelStripType( cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i ).mBusNumber;
				// Mono FX On
				ParameterLinkingCommand.mSourceParameter = 33040 + (mChannelNumber*2%4)*30 + FXBus;
				ParameterLinkingCommand.mDestinationParameter = 32777 + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
				// Pre/Post
				ParameterLinkingCommand.mSourceParameter = 33160 + (mChannelNumber*2%4)*30 + FXBus;
				ParameterLinkingCommand.mDestinationParameter = 32785 + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
				// Send Level
				ParameterLinkingCommand.mSourceParameter = 33280 + (mChannelNumber*2%4)*30 + FXBus;
				ParameterLinkingCommand.mDestinationParameter = 32793 + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );				
			}
			
			for( int i=0; i<MixData.mNumberOfFXStereoMixes; i++ )
			{
				int FXBus = MixData.GetMixesChannelDataForChannelStripType( cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i ).mBusNumber;
				// Stereo FX on
				ParameterLinkingCommand.mSourceParameter = 33040 + (mChannelNumber*2%4)*30 + FXBus;
				// Stereo FX sends are offset by the mono FX count. For example, with 2 mono sends,
				// stereo send 0 lands at 32779. Mono plus stereo must fit in the 8 slots handled
				// by EntrypointMessage.
				ParameterLinkingCommand.mDestinationParameter = 32777 + i + MixData.mNumberOfFXMonoMixes;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true ) ;
				// Pre/Post
				ParameterLinkingCommand.mSourceParameter = 33160 + (mChannelNumber*2%4)*30 + FXBus;
				ParameterLinkingCommand.mDestinationParameter = 32785 + i + MixData.mNumberOfFXMonoMixes ;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
				// Send Level
				ParameterLinkingCommand.mSourceParameter = 33280 + (mChannelNumber*2%4)*30 + FXBus;
				ParameterLinkingCommand.mDestinationParameter = 32793 + i + MixData.mNumberOfFXMonoMixes ;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
				// Send Pan
				ParameterLinkingCommand.mSourceParameter = 33400 + (mChannelNumber*2%4)*30 + FXBus;
				ParameterLinkingCommand.mDestinationParameter = 32801 + i + MixData.mNumberOfFXMonoMixes ;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );				
			}

			// Main send
			ParameterLinkingCommand.mSourceParameter = 32904 + mChannelNumber*2%4;
			// Here the parity offset is mChannelNumber*2%4. For example, channel 3 gives 32904 + 2
			// = 32906.
			ParameterLinkingCommand.mDestinationParameter = 32770;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			
			// Main send Pan
			ParameterLinkingCommand.mSourceParameter = 33588 + mChannelNumber*2%4;
			ParameterLinkingCommand.mDestinationParameter = 32771;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );					
			
			// Mono Mode
			ParameterLinkingCommand.mSourceParameter = 32916 + mChannelNumber*2%4;
			ParameterLinkingCommand.mDestinationParameter = 32774;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );			
			
			// Send Left
			ParameterLinkingCommand.mSourceParameter = 32908 + mChannelNumber*2%4;
			ParameterLinkingCommand.mDestinationParameter = 32772;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );			
			
			// Send Right
			ParameterLinkingCommand.mSourceParameter = 32912 + mChannelNumber*2%4;
			ParameterLinkingCommand.mDestinationParameter = 32773;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );							
			
			// Master send on
			ParameterLinkingCommand.mSourceParameter = 32896 + mChannelNumber*2%4;
			ParameterLinkingCommand.mDestinationParameter = 32768;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			
			// Master Pre/Post
			ParameterLinkingCommand.mSourceParameter = 32900 + mChannelNumber*2%4;
			ParameterLinkingCommand.mDestinationParameter = 32769;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
						
			// PFL
			ParameterLinkingCommand.mSourceParameter = 33596 + mChannelNumber*2%4;
			ParameterLinkingCommand.mDestinationParameter = 33488;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			
			// AFL
			ParameterLinkingCommand.mSourceParameter = 33592 + mChannelNumber*2%4;
			ParameterLinkingCommand.mDestinationParameter = 33487;
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
							
			// DCA Assigns to FX return
			for( int i=0; i<16; i++ )
			{
				// DCA sources step by 4 per DCA. For example, an odd channel and DCA 1 give 33520
				// + 2 + 4 = 33526, linked to 33472.
				ParameterLinkingCommand.mSourceParameter = 33520 + mChannelNumber*2%4 + i*4;
				ParameterLinkingCommand.mDestinationParameter = 33471 + i;
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			}
			
			break;
		}		
	}
	
	/**
	 * Links one stagebox's input matrix with this FX send: two links from this object's all-pre
	 * and all-assign to the matrix's per-bus controls, then per-input on, pre/post, level and, for
	 * stereo, pan links back into this object.
	 */
	private void CreateFXSendInputAssignmentsToStagebox( cStageBoxDiscoveryObject StageBox, cMixConfigurationSettings.cMixConfigurationData MixData, int RemoveLinks )
	{
		// Lets callers pass empty stagebox slots without checking.
		if( StageBox == null ) return;
		
	 	// Input Matrix to FX Sends	
		int MixBusNumber = MixData.GetMixesChannelDataForChannelStripType( mChannelStripType, mChannelStripTypeNumber ).mBusNumber;

		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		// Create Source Pre/Post/All Assign Link
		ParameterLinkingCommand.mSourcePath = GetObjectName();
		ParameterLinkingCommand.mSourceParameter = 32776;
		ParameterLinkingCommand.mDestinationPath = StageBox.GetHostName() + "Input Matrix";
		// mSyncToSource 0x00 on these two links, unlike the 0xFF used for links into this object.
		ParameterLinkingCommand.mDestinationParameter = 46140 + MixBusNumber; // Pre All
		ParameterLinkingCommand.mSyncToSource = 0x00;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
		
		ParameterLinkingCommand.mSourceParameter = 32775;
		ParameterLinkingCommand.mDestinationParameter = 46110 + MixBusNumber; // Assign All
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, false );
		
		// A fresh command is used so the settings of the outward links are not carried into the
		// inward ones.
		ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		ParameterLinkingCommand.mRemoveLink = RemoveLinks;
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mSourcePath = StageBox.GetHostName() + "Input Matrix";
		
		// Each stagebox contributes 64 inputs. The matrix lays out 30 buses per input, so the
		// source is base + input*30 + bus.
		for( int RelativeInput = 0; RelativeInput < 64; RelativeInput++ )
		{
			// Maps each stagebox onto its own 64-slot half of the 128-entry arrays. For example,
			// slave 1, input 63 gives 127, i.e. destination 32809 + 127 = 32936, the last on slot.
			int AbsoluteInputNumber = 64 * StageBox.GetSlaveNumber() + RelativeInput;
		
			// FX Send Mux On
			ParameterLinkingCommand.mSourceParameter = 37120 + (RelativeInput*30) + MixBusNumber;
			ParameterLinkingCommand.mDestinationParameter = 32809 + AbsoluteInputNumber; 
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );				

			// FX Send Mux Pre/Post					
			ParameterLinkingCommand.mSourceParameter = 39040 + (RelativeInput*30) + MixBusNumber;
			ParameterLinkingCommand.mDestinationParameter = 32937 + AbsoluteInputNumber; 
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			
			// FX Send Mux Level					
			ParameterLinkingCommand.mSourceParameter = 40960 + (RelativeInput*30) + MixBusNumber;
			ParameterLinkingCommand.mDestinationParameter = 33065 + AbsoluteInputNumber; 
			mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			
			if( mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL )
			{
				// FX Send Mux Pan 					
				ParameterLinkingCommand.mSourceParameter = 42880 + (RelativeInput*30) + MixBusNumber;
				ParameterLinkingCommand.mDestinationParameter = 33193 + AbsoluteInputNumber; 
				mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
			}
		}
	}
		
	/**
	 * These setters write one array slot with no range check. The index comes from
	 * EntrypointMessage as the method minus the range base.
	 */
	protected void NewFXReturnToFXSendOn( int Channel, boolean On )
	{
		mFXReturnToFXSendOn[ Channel ] = On;
	}
	
	protected void NewFXReturnToFXSendPrePost( int Channel, boolean PrePost )
	{
		mFXReturnToFXSendPrePost[ Channel ] = PrePost;
	}
	
	protected void NewFXReturnToFXSendGainLevel( int Channel, int Level )
	{
		mFXReturnToFXSendGainLevels[ Channel ] = Level;
	}
	
	protected void NewFXReturnToFXSendPanLevel( int Channel, int Level )
	{
		mFXReturnToFXSendPanLevels[ Channel ] = Level;
	}
	
	protected void NewInputToFXSendOn( int Channel, boolean On )
	{
		mInputToFXSendOn[ Channel ] = On;
	}
	
	protected void NewInputToFXSendPrePost( int Channel, boolean PrePost )
	{
		mInputToFXSendPrePost[ Channel ] = PrePost;
	}
	
	protected void NewInputToFXSendGainLevel( int Channel, int Level )
	{
		mInputToFXSendGainLevels[ Channel ] = Level;
	}
	
	protected void NewInputToFXSendPanLevel( int Channel, int Level )
	{
		mInputToFXSendPanLevels[ Channel ] = Level;
	}

	protected void NewFXReturnToGroupOn( int Channel, boolean On )
	{
		mFXReturnToGroupOn[ Channel ] = On;
	}
	
	protected void NewFXReturnToAuxOn( int Channel, boolean On )
	{
		mFXReturnToAuxOn[ Channel ] = On;
	}

	protected void NewFXReturnToAuxPrePost( int Channel, boolean PrePost )
	{
		mFXReturnToAuxPrePost[ Channel ] = PrePost;
	}
	
	protected void NewFXReturnToAuxGainLevel( int Channel, int Level )
	{
		mFXReturnToAuxGainLevels[ Channel ] = Level;
	}
	
	protected void NewFXReturnToAuxPanLevel( int Channel, int Level )
	{
		mFXReturnToAuxPanLevels[ Channel] = Level;
	}
	
	protected void NewDCAOn( int Channel, boolean On )
	{
		mDCAOn[ Channel ] = On;
	}
		
	protected void NewWedgeOn( boolean On )
	{
		mWedgeOn = On;
	}
	
	protected void NewIEMOn( boolean On )
	{
		mIEMOn = On;
	}
		
	
	/**
	 * Handles stagebox arrival and departure for FX sends only; FX returns hold no stagebox links.
	 */
	public void StageboxHotplug( cStageBoxDiscoveryObject Stagebox, cSlaveStatusChangeEvent.eSlaveStatus Status, cMixConfigurationSettings.cMixConfigurationData Data )
	{
		if ( mChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL || mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL )
		{
			if( Status == cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED )
			{
				// An occupied slot means links already exist for that slave number, so a repeated
				// add does not queue them twice.
				if( mLocalStageBoxes[ Stagebox.GetSlaveNumber() ] == null )
				{
					mLocalStageBoxes[ Stagebox.GetSlaveNumber() ] = Stagebox;
					CreateFXSendInputAssignmentsToStagebox( Stagebox, Data, 0 );
				}
			}
			else
			{
				// Forget the removed stagebox
				mLocalStageBoxes[Stagebox.GetSlaveNumber()] = null;
			}					
		}
	}

	/**
	 * Tears down all links using the old configuration and the current channel number, re-links
	 * the send source controller, then builds links for the new configuration. The order matters,
	 * because the remove pass must see the values the links were made with.
	 */
	public void MixConfigChanged( cMixConfigurationSettings.cMixConfigurationData OldData, cMixConfigurationSettings.cMixConfigurationData NewData )
	{
		// 0xFF is written into each command's remove field, the counterpart of the 0 used when
		// creating.
		CreateAssignments( OldData, 0xFF );

		if( mChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL )
		{
			mSendSourceController.LinkTo( mAHNet, mLiveManager.GetStageBoxDiscoveryObject().GetHostName(), mChannelStripType, mChannelStripTypeNumber, 0xFF, false );
			// For a mono send, the channel number equals the strip type number.
			mChannelNumber = mChannelStripTypeNumber;
			mSendSourceController.LinkTo( mAHNet, mLiveManager.GetStageBoxDiscoveryObject().GetHostName(), mChannelStripType, mChannelStripTypeNumber, 0, false );
		}
		else if( mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL )
		{
			mSendSourceController.LinkTo( mAHNet, mLiveManager.GetStageBoxDiscoveryObject().GetHostName(), mChannelStripType, mChannelStripTypeNumber, 0xFF, true );
			// Stereo sends are numbered after all mono sends. For example, 4 mono sends and stereo
			// number 1 give channel 5.
			mChannelNumber = NewData.mNumberOfFXMonoMixes + mChannelStripTypeNumber;
			mSendSourceController.LinkTo( mAHNet, mLiveManager.GetStageBoxDiscoveryObject().GetHostName(), mChannelStripType, mChannelStripTypeNumber, 0, true );
		}
		
		CreateAssignments( NewData, 0 );

	}

	/**
	 * Replies to a newly connected object with the stored value for one source method. Boolean
	 * slots are sent as 1 byte and gain or pan as a 2-byte word, directly through the syscall
	 * rather than through InformOtherObjects. Unknown methods go to the superclass.
	 */
	@Override
	protected void UpdateNewObject( int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod )
	{
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;	
		
		// Each range's index is the method minus its base. For example, method 32779 reads
		// mFXReturnToFXSendOn[2].
		if( SourceMethod >= 32777 && SourceMethod < 32785 )
		{
			mMessage.SetLength( 1 );
			mMessage.SetDataBufferBOOLEAN( mFXReturnToFXSendOn[ SourceMethod - 32777 ], 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );				
		}
		else if( SourceMethod >= 32785 && SourceMethod < 32793 )
		{
			mMessage.SetLength( 1 );
			mMessage.SetDataBufferBOOLEAN( mFXReturnToFXSendPrePost[ SourceMethod - 32785 ], 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );				
		}
		else if( SourceMethod >= 32793 && SourceMethod < 32801 )
		{
			mMessage.SetLength( 2 );
			mMessage.SetDataBufferWORD( mFXReturnToFXSendGainLevels[ SourceMethod - 32793 ], 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );				
		}
		else if( SourceMethod >= 32801 && SourceMethod < 32809 )
		{
			mMessage.SetLength( 2 );
			mMessage.SetDataBufferWORD( mFXReturnToFXSendPanLevels[ SourceMethod - 32801 ], 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );				
		}
		else if( SourceMethod >= 32809 && SourceMethod < 32937 )
		{
			mMessage.SetLength( 1 );
			mMessage.SetDataBufferBOOLEAN( mInputToFXSendOn[ SourceMethod - 32809 ], 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );				
		}
		else if( SourceMethod >= 32937 && SourceMethod < 33065)
		{
			mMessage.SetLength( 1 );
			mMessage.SetDataBufferBOOLEAN( mInputToFXSendPrePost[ SourceMethod - 32937 ], 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );				
		}
		else if( SourceMethod >= 33065 && SourceMethod < 33193)
		{
			mMessage.SetLength( 2 );
			mMessage.SetDataBufferWORD( mInputToFXSendGainLevels[ SourceMethod - 33065 ], 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );				
		}
		else if( SourceMethod >= 33193 && SourceMethod < 33321)
		{
			mMessage.SetLength( 2 );
			mMessage.SetDataBufferWORD( mInputToFXSendPanLevels[ SourceMethod - 33193 ], 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );				
		}
		else if( SourceMethod >= 33321 && SourceMethod < 33351 )
		{
			mMessage.SetLength( 1 );
			mMessage.SetDataBufferBOOLEAN( mFXReturnToGroupOn[ SourceMethod - 33321 ], 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );
		}				
		else if( SourceMethod >= 33351 && SourceMethod < 33381 )
		{
			mMessage.SetLength( 1 );
			mMessage.SetDataBufferBOOLEAN( mFXReturnToAuxOn[ SourceMethod - 33351 ], 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );
		}		 
		else if( SourceMethod >= 33381 && SourceMethod < 33411 )
		{
			mMessage.SetLength( 1 );
			mMessage.SetDataBufferBOOLEAN( mFXReturnToAuxPrePost[ SourceMethod - 33381 ], 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );
		}
		else if( SourceMethod >= 33411 && SourceMethod < 33441 )
		{
			mMessage.SetLength( 2 );
			mMessage.SetDataBufferWORD( mFXReturnToAuxGainLevels[ SourceMethod - 33411 ], 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );
		}
		else if( SourceMethod >= 33441 && SourceMethod < 33471 )
		{
			mMessage.SetLength( 2 );
			mMessage.SetDataBufferWORD( mFXReturnToAuxPanLevels[ SourceMethod - 33441 ], 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );
		}
		else if( SourceMethod >= 33471 && SourceMethod < 33487 )
		{
			mMessage.SetLength( 1 );
			mMessage.SetDataBufferBOOLEAN( mDCAOn[ SourceMethod - 33471 ], 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );
		}
		else if( SourceMethod == 33487 )
		{
			mMessage.SetLength( 1 );
			mMessage.SetDataBufferBOOLEAN( mWedgeOn, 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );							
		}
		else if ( SourceMethod == 33488 )
		{
			mMessage.SetLength( 1 );
			mMessage.SetDataBufferBOOLEAN( mIEMOn, 0 );
			mAHNet.GetSyscall().SyscallSendMessage( mMessage );							
		}
		else
		{
			super.UpdateNewObject( ConnectionId, DestinationHandle, DestinationMethod, SourceMethod );
		}	
	}	
	
	/**
	 * Stores values for this class's method ranges, then forwards the same message to other
	 * objects. The ranges mirror those in UpdateNewObject, and gain and pan are read as unsigned
	 * words.
	 */
	@Override
	public void EntrypointMessage( cAHNetMessage Message )
	{
		// Only messages handled here are forwarded from this method; anything passed to the
		// superclass is left for it to handle.
		boolean Inform = true;
		if( Message.mMethod >= 32777 && Message.mMethod < 32785 )
		{
			NewFXReturnToFXSendOn( Message.mMethod - 32777, Message.GetDataBufferBOOLEAN( 0 ) );
		}
		else if( Message.mMethod >= 32785 && Message.mMethod < 32793)
		{
			NewFXReturnToFXSendPrePost( Message.mMethod - 32785, Message.GetDataBufferBOOLEAN( 0 ) );
		}
		else if( Message.mMethod >= 32793 && Message.mMethod < 32801 )
		{
			NewFXReturnToFXSendGainLevel( Message.mMethod - 32793, Message.GetDataBufferUWORD( 0 ) );
		}
		else if( Message.mMethod >= 32801 && Message.mMethod < 32809 )
		{
			NewFXReturnToFXSendPanLevel( Message.mMethod - 32801, Message.GetDataBufferUWORD( 0 ) );
		}
		else if( Message.mMethod >= 32809 && Message.mMethod < 32937 )
		{
			NewInputToFXSendOn( Message.mMethod - 32809, Message.GetDataBufferBOOLEAN( 0 ) );
		}
		else if( Message.mMethod >= 32937 && Message.mMethod < 33065 )
		{
			NewInputToFXSendPrePost( Message.mMethod - 32937, Message.GetDataBufferBOOLEAN( 0 ) );
		}
		else if( Message.mMethod >= 33065 && Message.mMethod < 33193 )
		{
			NewInputToFXSendGainLevel( Message.mMethod - 33065, Message.GetDataBufferUWORD( 0 ) );
		}
		else if( Message.mMethod >= 33193 && Message.mMethod < 33321 )
		{
			NewInputToFXSendPanLevel( Message.mMethod - 33193, Message.GetDataBufferUWORD( 0 ) );
		}
		else if( Message.mMethod >= 33321 && Message.mMethod < 33351 )
		{
			NewFXReturnToGroupOn( Message.mMethod - 33321, Message.GetDataBufferBOOLEAN( 0 ) );
		}
		else if( Message.mMethod >= 33351 && Message.mMethod < 33381 )
		{
			NewFXReturnToAuxOn( Message.mMethod - 33351, Message.GetDataBufferBOOLEAN( 0 ) );
		}
		else if( Message.mMethod >= 33381 && Message.mMethod < 33411 )
		{
			NewFXReturnToAuxPrePost( Message.mMethod - 33381, Message.GetDataBufferBOOLEAN( 0 ) );
		}
		else if( Message.mMethod >= 33411 && Message.mMethod < 33441 )
		{
			NewFXReturnToAuxGainLevel( Message.mMethod - 33411, Message.GetDataBufferUWORD( 0 ) );
		}
		else if( Message.mMethod >= 33441 && Message.mMethod < 33471 )
		{
			NewFXReturnToAuxPanLevel( Message.mMethod - 33441, Message.GetDataBufferUWORD( 0 ) );
		}	
		else if( Message.mMethod >= 33471 && Message.mMethod < 33487 )
		{
			NewDCAOn( Message.mMethod - 33471, Message.GetDataBufferBOOLEAN( 0 ) );
		}
		else if( Message.mMethod  == 33487 )
		{
			NewWedgeOn( Message.GetDataBufferBOOLEAN( 0 ) );
		}
		else if( Message.mMethod == 33488 )
		{
			NewIEMOn( Message.GetDataBufferBOOLEAN( 0 ) );
		}
		else
		{
			// Inform is cleared so that superclass-handled messages are not forwarded a second
			// time here.
			super.EntrypointMessage( Message );
			Inform = false;
		}
		
		if( Inform )
		{
			InformOtherObjects( Message );	
		}
	}
	
	/**
	 * Stored state for both strip types; InitialiseArrays allocates only the set that the strip
	 * type uses.
	 */
	protected boolean[] mFXReturnToGroupOn;
	protected boolean[] mFXReturnToAuxOn;
	protected boolean[] mFXReturnToAuxPrePost;
	protected int[] mFXReturnToAuxGainLevels;
	protected int[] mFXReturnToAuxPanLevels;
	protected boolean[] mFXReturnToFXSendOn; 
	protected boolean[] mFXReturnToFXSendPrePost;
	protected int[] mFXReturnToFXSendGainLevels; 
	protected int[] mFXReturnToFXSendPanLevels; 
	
	protected boolean[] mInputToFXSendOn; 
	protected boolean[] mInputToFXSendPrePost;
	protected int[] mInputToFXSendGainLevels; 
	protected int[] mInputToFXSendPanLevels; 

	/**
	 * Single flags filled from methods 33487 and 33488, which both CreateAssignments branches link
	 * from the mixer's PFL and AFL parameters.
	 */
	protected boolean mIEMOn;
	protected boolean mWedgeOn;
	protected boolean[] mDCAOn;
	
	/**
	 * Written by the public setters and read by ActionTick, hence volatile.
	 */
	private volatile boolean mAllSendAssign;
	private volatile boolean mAllSendAssignDirty;
	private volatile boolean mAllSendPre;
	private volatile boolean mAllSendPreDirty;
}
