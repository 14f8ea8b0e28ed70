/*
 * A network object for a multi-pole switch. Each action tick it reads a driver and broadcasts the
 * value to other objects when it changes. It answers a new object's update with the current value,
 * and applies incoming value and delta messages through the driver. The inherited mMessage is
 * reused as the outgoing buffer, so each send overwrites the previous contents.
 */
package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

public class cMultiPoleSwitchNetObject extends cNetObject
{
	iMultiPoleSwitchDriver mMultiPoleSwitchDriver = null;
	int mSwitchValue;
	boolean mFirstActionTick;
	
	public cMultiPoleSwitchNetObject(cAHNet AHNet, String ObjectName,
			iMultiPoleSwitchDriver MultiPoleSwitchDriver, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, cMultiPoleSwitchMess.M_MULTI_POLE_SWITCH_NUMBER_OF_PARAMETERS,
				true, TraceManager);
		mMultiPoleSwitchDriver = MultiPoleSwitchDriver;
		mSwitchValue = 0; //Until the first action tick reads the driver
		mFirstActionTick = true;
	}
	
	protected void ActionTick()
	{
		if( mMultiPoleSwitchDriver != null )
		{
			// The first tick only records a baseline. The starting position is therefore not
			// broadcast as a change.
			if( mFirstActionTick )
			{
				mFirstActionTick = false;
				mSwitchValue = mMultiPoleSwitchDriver.ReadSwitchValue();
			}
			else
			{
				int CurrentValue = mMultiPoleSwitchDriver.ReadSwitchValue();
				if( CurrentValue != mSwitchValue )
				{
					 mSwitchValue = CurrentValue;
					 InformObjectsOfNewSwitchValue();
				}
			}
		}
	}
	
	/**
	 * Sends a one-byte message with the current switch value to the given connection and handle,
	 * using the destination's method id. Any other source method is only traced.
	 */
	public void UpdateNewObject(int ConnectionId,
			int DestinationHandle, int DestinationMethod, int SourceMethod )
	{
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;
		
		switch( SourceMethod )
		{		
			case cMultiPoleSwitchMess.M_MULTI_POLE_SWITCH_VALUE :
				mMessage.SetLength(1);
				mMessage.SetDataBufferBYTE(mSwitchValue, 0);
				mAHNet.GetSyscall().SyscallSendMessage( mMessage );
			break;
			default:
				if( mTraceManager != null )
				{
					mTraceManager.Trace("cMultiPoleSwitchNetObject->\"" + 
							mObjectName + "\" Method undefined at this level");
				}
		}
	}

	//Broadcasts the switch value to all connections and handles
	private void InformObjectsOfNewSwitchValue()
	{
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = cMultiPoleSwitchMess.M_MULTI_POLE_SWITCH_VALUE;
		mMessage.SetLength( 1 );
		mMessage.SetDataBufferBYTE(mSwitchValue, 0);
		InformOtherObjects( mMessage );
	}

    private void MultiPoleSwitchValue( cAHNetMessage Message )
    {
    	// The value the driver returns is stored. A later ActionTick that reads the same value
    	// back therefore sees no change and does not broadcast again.
    	int SwitchValue = Message.GetDataBufferUBYTE(0);
    	mSwitchValue = mMultiPoleSwitchDriver.WriteSwitchValue( SwitchValue );
    }
    
    private void MultiPoleSwitchDelta( cAHNetMessage Message )
    {
    	// mSwitchValue is not changed here. The delta reaches other objects only if a later
    	// ReadSwitchValue returns a different value.
    	mMultiPoleSwitchDriver.WriteSwitchDelta( Message.GetDataBufferSWORD(0) );
    }
    
	public void EntrypointMessage( cAHNetMessage Message )
	{
		switch( Message.mMethod )
		{
			case cMultiPoleSwitchMess.M_MULTI_POLE_SWITCH_VALUE :
				MultiPoleSwitchValue( Message );
				//Pass the received message on to the other objects, carrying the applied value
				Message.SetDataBufferBYTE(mSwitchValue, 0);
				InformOtherObjects( Message );
			break;
			case cMultiPoleSwitchMess.M_MULTI_POLE_SWITCH_DELTA :
				MultiPoleSwitchDelta( Message );
			break;		
			default :
				super.EntrypointMessage( Message );
		}
	}
}
