package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

public class cBusyStatusNetObject extends cNetObject
{
	private volatile int mNumberOfBusyRequests;
	private boolean mActionTickState;
	private volatile boolean mLastActionTickState;

	public cBusyStatusNetObject(cAHNet AHNet, String ObjectName, int NumberOfParameters, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, NumberOfParameters, true, TraceManager);
	}

	public void Destruct()
	{	
		Unregister();
	}

	public synchronized void AddBusyRequest()
	{
		// Volatile does not make the increment atomic; the lock keeps concurrent counts intact.
		mNumberOfBusyRequests++;
	}

	public synchronized void RemoveBusyRequest()
	{
		// An unmatched remove is traced and the count stays at zero, never going negative.
		if(mNumberOfBusyRequests == 0)
		{
			mTraceManager.Trace("JAVA BusyNet Obj - extra REMOVE BUSY received");
		}
		else
		{
			mNumberOfBusyRequests--;
		}

		//if no more busy requests make sure last action tick state is false
		if(mNumberOfBusyRequests == 0)
		{
			// Clearing the last state here means a new request after the count hits zero must
			// persist a full tick before busy is sent again.
			mLastActionTickState = false;
		}
	}

	protected void ActionTick()
	{
		//only change state and send change message if the action tick state has changed
		if(mActionTickState != (mNumberOfBusyRequests > 0 && mLastActionTickState))
		{
			mActionTickState = ! mActionTickState;

			// 65535 in connection and destination marks the message as broadcast to all linked
			// objects.
			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			mMessage.mMethod = cBusyStatusMess.M_BUSY_STATUS_CHANGE;

			mMessage.SetLength(cBusyStatusMess.BUSYSTATUS_NUMBER_OF_PARAMETERS);

			if(mActionTickState)
			{
				mMessage.SetDataBufferBYTE(cBusyStatusMess.ENTER_BUSY, 0);
			}
			else
			{
				mMessage.SetDataBufferBYTE(cBusyStatusMess.LEAVE_BUSY, 0);
			}

			InformOtherObjects(mMessage);
		}

		// keep track of the last busy requests state
		mLastActionTickState = mNumberOfBusyRequests>0;
	}



	/**
	 * Sends the current busy state straight to a newly linked object, so it starts in step without
	 * waiting for a change.
	 */
	public void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;


		switch(SourceMethod)
		{
		case cBusyStatusMess.M_BUSY_STATUS_CHANGE:
			{
				mMessage.SetLength(cBusyStatusMess.BUSYSTATUS_NUMBER_OF_PARAMETERS);

				if(mActionTickState)
				{
					mMessage.SetDataBufferBYTE(cBusyStatusMess.ENTER_BUSY, 0);
				}
				else
				{
					mMessage.SetDataBufferBYTE(cBusyStatusMess.LEAVE_BUSY, 0);
				}


				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			}
			break;
		default:
			{
				mTraceManager.Trace("BusyStat Obj - UpdateNew undefined message");
			}
		}
	}
}
