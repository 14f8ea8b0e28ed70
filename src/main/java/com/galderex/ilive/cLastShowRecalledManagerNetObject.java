package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.concurrent.atomic.AtomicBoolean;

/** cLastShowRecalledManagerNetObject will link the last Show Recalled
 * persistent settings from one machine to another.
 * This will keep both sets of data in sync.
 */
public class cLastShowRecalledManagerNetObject extends cNetObject
{
// CLASS DATA
	/**
	 * The manager whose data is synchronised
	 */
	private iLastShowRecalledManager	mLastShowRecalledManager;

	// Ensures that only one update is sent in a tick, no matter
	// what processing happens before then.
	private final AtomicBoolean	mUpdate = new AtomicBoolean( false );

	// True until the first sync from the source has been received,
	// which then does not generate a show recalled event
	private volatile boolean	mFirstTimeSync;

// PUBLIC METHODS
	/**
	 * Creates a new cLastShowRecalledManagerNetObject object.
	 *
	 * @param LastShowRecalledManager this manager has the first cache the event data will be stored in
	 * @param AHNet The network object.
	 * @param TraceManager The trace manager for the registry entry.
	 */
	public cLastShowRecalledManagerNetObject( iLastShowRecalledManager LastShowRecalledManager, cAHNet AHNet, iTraceManager TraceManager )
	{
		super( AHNet, "Last Show Recalled Manager", cLastShowRecalledManagerNetObjectMess.LAST_SHOW_RECALLED_NUMBER_OF_PARAMS, true, TraceManager );
		mLastShowRecalledManager = LastShowRecalledManager;
	}


	/**
	 * ConnectAsClient (
	 * Registers a connection to the target specified by HostName
	 *
	 * @param HostName IP address of machine to connect to.
	 */
	public void ConnectAsClient( String HostName )
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		ParameterLinkingCommand.mSourceParameter = cLastShowRecalledManagerNetObjectMess.M_LAST_SHOW_RECALLED;
		ParameterLinkingCommand.mDestinationParameter = cLastShowRecalledManagerNetObjectMess.M_LAST_SHOW_RECALLED;

		ParameterLinkingCommand.mSourcePath = HostName + "Last Show Recalled Manager";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();

		// We are ALWAYS the user, and therefore want to be updated by the source.
		ParameterLinkingCommand.mSyncToSource = 255;

		// The first sync from the source does not generate a show recalled event
		mFirstTimeSync = true;
		// The flag is set before the link is queued so the first incoming sync skips the event.
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
	}


	/**
	 * ActionTick.
	 *
	 * Sends an update of the last show recalled. Only one update sent.
	 */
	@Override
	protected void ActionTick()
	{
 		// compareAndSet clears the flag while reading it, so any number of Update calls before a
 		// tick send exactly one message.
 		if ( mUpdate.compareAndSet( true, false ) )
 		{
 			// 65535 is used here for both connection id and destination.
 			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = cLastShowRecalledManagerNetObjectMess.M_LAST_SHOW_RECALLED;

			String	LSR = mLastShowRecalledManager.GetLastShowRecalled();
			// The length adds one to the string length, so "Show1" takes 6.
			mMessage.SetLength( LSR.length() + 1 );
			mMessage.SetDataBufferAsString( LSR, 0 );

			InformOtherObjects( mMessage );
 		}
	}


	/**
	 * Update.
	 *
	 * Sends an update of the last show recalled when ticked. Multiple calls
	 * before tick will only get one message.
	 */
	public void Update()
	{
		mUpdate.set( true );
	}


	/**
	 * UpdateNewObject.
	 *
	 * Deals with an update for a new object.
	 *
	 * @param ConnectionId Connection ID.
	 * @param DestinationHandle Destination object to send to.
	 * @param DestinationMethod Method that the update was sent from the destination.
	 * @param SourceMethod Method to use from this class.
	 */
	@Override
	protected void UpdateNewObject( int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod )
	{
		// Replies to one newly linked object with the current value, sent directly through the
		// syscall rather than broadcast.
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;

		switch ( SourceMethod )
		{
			case cLastShowRecalledManagerNetObjectMess.M_LAST_SHOW_RECALLED:
				String	LSR = mLastShowRecalledManager.GetLastShowRecalled();
				mMessage.SetLength( LSR.length() + 1 );
				mMessage.SetDataBufferAsString( LSR, 0 );
				mAHNet.GetSyscall().SyscallSendMessage( mMessage );
				break;

			default:
				super.UpdateNewObject( ConnectionId, DestinationHandle, DestinationMethod, SourceMethod );
		}
	}


	/**
	 * EntrypointMessage.
	 *
	 * Handles the implementation of methods within the class when a message with data is
	 * received through the handle.
	 *
	 * @param Message The message processed (contains the message to be delivered)
	 */
	@Override
	public void EntrypointMessage( cAHNetMessage Message )
	{
		switch ( Message.mMethod )
		{
			case cLastShowRecalledManagerNetObjectMess.M_LAST_SHOW_RECALLED:
					// mFirstTimeSync is reset after use so only the first sync skips the event
					mLastShowRecalledManager.NetworkSetLastShowRecalled( Message.GetDataBufferAsString( 0 ), mFirstTimeSync );
					mFirstTimeSync = false;
					
					// Received values are passed on to the other linked objects.
					InformOtherObjects( Message );
				break;

			default:
				super.EntrypointMessage( Message );
		}
	}
}
