/*
 * Keeps the cached state of a channel's main settings (gain, on switch, mute, DCA mute, two image
 * controls and PAFL) and connects it to the network. Each incoming message is first passed on with
 * InformOtherObjects and then stored by the matching NewRemote setter. When a new object connects,
 * UpdateNewObject sends the cached value for the requested method back through the inherited
 * mMessage. Method numbers come from cChannelMultiplexerBaseMess, and any method not handled here
 * falls through to cNetObject. The base SetAllAssign and SetAllPre only send a trace, and Destruct
 * tears down the send source controller.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

public abstract class cChannelMultiplexerBase extends cNetObject
{
	// protected members
	protected int                             mMainGainLevel;
	protected boolean                         mMainOnSwitch;
	protected boolean                         mMainMute;
	protected boolean                         mMutedByDCA;
	/**
	 * Image controls hold 16-bit words: they are read with GetDataBufferUWORD and sent back as
	 * 2-byte words.
	 */
	protected int                             mImageControl1;
	protected int                             mImageControl2;
	protected boolean                         mPAFLOn;
	/**
	 * This field is not assigned in this class, so it stays null unless it is set elsewhere;
	 * Destruct only tears it down when it is non-null.
	 */
	protected cSendSourceController           mSendSourceController;

	public cChannelMultiplexerBase( cAHNet AHNet, String ObjectName, int NumberOfParams, boolean Ticked, iTraceManager TraceManager )
	{
		super( AHNet, ObjectName, NumberOfParams, Ticked, TraceManager );
	}

	/**
	 * Each NewRemote setter only stores the value; a subclass can override one to react to a
	 * change, since EntrypointMessage calls it after forwarding the message.
	 */
	protected void NewRemoteMainGainLevel( int Level )
	{
		mMainGainLevel = Level;
	}

	protected void NewRemoteMainOn( boolean On )
	{
		mMainOnSwitch = On;
	}

	protected void NewRemoteMainMute( boolean b )
	{
		mMainMute = b;
	}

	protected void NewRemoteMutedByDCA( boolean b )
	{
		mMutedByDCA = b;
	}

	protected void NewRemoteImageControl1( int Level )
	{
		mImageControl1 = Level;
	}

	protected void NewRemoteImageControl2( int Level )
	{
		mImageControl2 = Level;
	}

	protected void NewRemotePAFLState( boolean b )
	{
		mPAFLOn = b;
	}

	/**
	 * Unregisters first, then destructs the send source controller and clears the field, so a
	 * second Destruct call skips it.
	 */
	public void Destruct()
	{
		Unregister();

		// delete children
		if( mSendSourceController != null )
		{
			mSendSourceController.Destruct();
			mSendSourceController = null;
		}
	}

	/**
	 * The base version only sends a trace saying it needs overriding and changes no state;
	 * SetAllPre below behaves the same way.
	 */
	public void SetAllAssign( boolean Assign )
	{
		// this method should be overloaded by children
		cUtilityMethods.SendTrace( getClass().getName() + "::SetAllAssign() needs overloading", mTraceManager, true );
	}

	public void SetAllPre( boolean PreState )
	{
		// this method should be overloaded by children
		cUtilityMethods.SendTrace( getClass().getName() + "::SetAllPre() needs overloading", mTraceManager, true );
	}

	public cSendSourceController GetSendSourceController()
	{
		return mSendSourceController;
	}

	@Override
	protected void UpdateNewObject( int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod )
	{
		// The inherited mMessage is reused, so its header and payload are overwritten on every
		// call, and each case sends before returning.
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination  = DestinationHandle;
		mMessage.mMethod       = DestinationMethod;

		// Word values use length 2 and booleans use length 1; for example, a MAIN_GAIN_LEVEL
		// request while mMainGainLevel is 1000 sends a 2-byte payload holding 1000 at offset 0.
		switch( SourceMethod )
		{
			case cChannelMultiplexerBaseMess.MAIN_GAIN_LEVEL:
				mMessage.SetLength( 2 );
				mMessage.SetDataBufferWORD( mMainGainLevel, 0 );
				mAHNet.GetSyscall().SyscallSendMessage( mMessage );
				break;
			case cChannelMultiplexerBaseMess.MAIN_ON:
				mMessage.SetLength( 1 );
				mMessage.SetDataBufferBOOLEAN( mMainOnSwitch, 0 );
				mAHNet.GetSyscall().SyscallSendMessage( mMessage );
				break;
			case cChannelMultiplexerBaseMess.MAIN_MUTE:                        
				mMessage.SetLength( 1 );
				mMessage.SetDataBufferBOOLEAN( mMainMute, 0 );
				mAHNet.GetSyscall().SyscallSendMessage( mMessage );
				break;
			case cChannelMultiplexerBaseMess.MUTED_BY_DCA:
				mMessage.SetLength( 1 );
				mMessage.SetDataBufferBOOLEAN( mMutedByDCA, 0 );
				mAHNet.GetSyscall().SyscallSendMessage( mMessage );
				break;                     
			case cChannelMultiplexerBaseMess.IMAGE_CONTROL1:                        
				mMessage.SetLength( 2 );
				mMessage.SetDataBufferWORD( mImageControl1, 0 );
				mAHNet.GetSyscall().SyscallSendMessage( mMessage );
				break;
			case cChannelMultiplexerBaseMess.IMAGE_CONTROL2:                        
				mMessage.SetLength( 2 );
				mMessage.SetDataBufferWORD( mImageControl2, 0 );
				mAHNet.GetSyscall().SyscallSendMessage( mMessage );
				break;

			case cChannelMultiplexerBaseMess.PAFL_ON:                        
				mMessage.SetLength( 1 );
				mMessage.SetDataBufferBOOLEAN( mPAFLOn, 0 );
				mAHNet.GetSyscall().SyscallSendMessage( mMessage );
				break;

			// A method whose value this class does not cache is left to cNetObject to answer.
			default:
				super.UpdateNewObject( ConnectionId, DestinationHandle, DestinationMethod, SourceMethod );
				break;
		}
	}



	@Override
	public void EntrypointMessage( cAHNetMessage Message )
	{
		// In every case handled here, forwarding happens before the field is updated, so
		// InformOtherObjects is called while the cached value is still the old one.
		switch( Message.mMethod )
		{
			case cChannelMultiplexerBaseMess.MAIN_GAIN_LEVEL:
				InformOtherObjects( Message ); // Inform other controls, and server
				NewRemoteMainGainLevel( Message.GetDataBufferUWORD( 0 ));
				break;
			case cChannelMultiplexerBaseMess.MAIN_ON:
				InformOtherObjects( Message ); // Inform other controls, and server
				NewRemoteMainOn( Message.GetDataBufferBOOLEAN( 0 ));
				break;
			case cChannelMultiplexerBaseMess.MAIN_MUTE:                        
				InformOtherObjects( Message ); // Inform other controls, and server
				NewRemoteMainMute( Message.GetDataBufferBOOLEAN( 0 ));
				break;
			case cChannelMultiplexerBaseMess.MUTED_BY_DCA:
				InformOtherObjects( Message ); // Inform other controls, and server
				NewRemoteMutedByDCA( Message.GetDataBufferBOOLEAN( 0 ));
				break;                     
			case cChannelMultiplexerBaseMess.IMAGE_CONTROL1:                        
				InformOtherObjects( Message ); // Inform other controls, and server
				NewRemoteImageControl1( Message.GetDataBufferUWORD( 0 ));
				break;
			case cChannelMultiplexerBaseMess.IMAGE_CONTROL2:                        
				InformOtherObjects( Message ); // Inform other controls, and server
				NewRemoteImageControl2( Message.GetDataBufferUWORD( 0 ));
				break;
			case cChannelMultiplexerBaseMess.PAFL_ON:                        
				InformOtherObjects( Message ); // Inform other controls, and server
				NewRemotePAFLState( Message.GetDataBufferBOOLEAN( 0 ));
				break;
			// ALL_ASSIGN and ALL_PRE have no case here, so they also reach cNetObject.
			default:
				super.EntrypointMessage( Message );
				break;
		}
	}
}
