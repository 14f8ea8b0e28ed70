package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iContinuousController;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.ahnet.iScannedOnce;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Net object for a controller driver that is polled only when asked via ScanNextTick, and which
 * answers value, touched, range and fader null methods.
 */
public class cScannedOnceContinuousControllerNetObject extends cNetObject implements iContinuousController, iScannedOnce
{
	private iContinuousControllerDriver mContinuousControllerDriver = null;

	/**
	 * Last value broadcast or written; starts at 0, so a driver reading 0 on the first scan sends
	 * nothing.
	 */
	private int mNetworkValue;

	public cScannedOnceContinuousControllerNetObject(cAHNet AHNet, String ObjectName, iContinuousControllerDriver ContinuousControllerDriver, iTraceManager TraceManager)
	{
		// Defaults to 4 parameters; the delta subclass passes 5 to cover its extra method.
		this(AHNet, ObjectName, ContinuousControllerDriver, 4, TraceManager);
	}

	public cScannedOnceContinuousControllerNetObject(cAHNet AHNet, String ObjectName, iContinuousControllerDriver ContinuousControllerDriver, int NumberOfParameters, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, NumberOfParameters, false, TraceManager);
		mContinuousControllerDriver = ContinuousControllerDriver;
	}

	/**
	 * Requests that this object be scanned once on the next tick.
	 */
	public void ScanNextTick()
	{
		// Queues this object so the router calls ScanOnceAction on its next tick.
		mAHNet.GetRegistryRouter().AddObjectToScanOnce(this);
	}
	
	/**
	 * Reads the driver's value and only sends it to the other objects
	 * when it has changed since the last scan.
	 */
	public void ScanOnceAction()
	{
		// only when registered
		if(IsRegistered())
		{
			// Comparing against the last broadcast value keeps an unchanged controller from
			// flooding its connections.
			int value = mContinuousControllerDriver.ReadControllerValue();
			// if the value of the driver has changed since
			// last time it was scanned, send the value to connections
			if(mNetworkValue != value)
			{
				mNetworkValue = value;
				
				// sets up the message object pointing at all objects on 
				// all connections routed to this object i.e. broadcast
				mMessage.mConnectionId = 65535;
				// 65535 in both connection and destination addresses every object on every routed
				// connection.
				mMessage.mDestination = 65535;
				
				// value message
				mMessage.mMethod = 32768;
		
				// Two bytes hold the 16 bit value word at offset 0.
				mMessage.SetLength(2);
		
				// set the value
				mMessage.SetDataBufferWORD(mNetworkValue, 0);
		
				// mMessage is shared with UpdateNewObject, so its header is set afresh before each
				// send.
				InformOtherObjects(mMessage);
			}
		}
	}

	/**
	 * Sends the requested current state of the controller to a connection.
	 */
	@Override
	public void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		// Replies go to the asking connection and method, while SourceMethod picks which state to
		// report.
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;
		switch(SourceMethod)
		{
			// current value
			case 32768:
				mMessage.SetLength(2);
				mMessage.SetDataBufferWORD(mNetworkValue, 0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
				break;

			// touched state, always reported as not touched
			case 32769:
				mMessage.SetLength(1);
				mMessage.SetDataBufferBYTE(0, 0);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
				break;

			// Range reply is 5 bytes: lower word at 0, upper word at 2, level type byte at 4 set
			// to 0xFF or 0x00.
			case 32770:
				//
				// M_A3_CONTINUOUS_CONTROLLER_RANGE
				//
				mMessage.SetLength(5);
				mMessage.SetDataBufferWORD(mContinuousControllerDriver.GetControllerRangeLower(), 0);
				mMessage.SetDataBufferWORD(mContinuousControllerDriver.GetControllerRangeUpper(), 2);
				if(mContinuousControllerDriver.GetControllerLevelType())
					mMessage.SetDataBufferBYTE(0xFF, 4);
				else
					mMessage.SetDataBufferBYTE(0x00, 4);
				mAHNet.GetSyscall().SyscallSendMessage(mMessage);
				break;

			default:
				// Unknown methods are only traced; nothing is sent back.
				cUtilityMethods.SendTrace("\"" + mObjectName + "\" Method undefined at this level", mTraceManager, false);
		}
	}

	/**
	 * Reads the same 5 byte layout that UpdateNewObject writes for method 32770.
	 */
	private void ContinuousControllerRange(cAHNetMessage Message)
	{
		int ControllerRangeLower = Message.GetDataBufferUWORD(0);
		int ControllerRangeUpper = Message.GetDataBufferUWORD(2);
		boolean ControllerLevelType;
		
		// Any nonzero byte counts as true, not only 0xFF.
		if(Message.GetDataBufferUBYTE(4) != 0x00)
			ControllerLevelType = true;
		else
			ControllerLevelType = false;

		// An inverted range is refused and only traced; equal bounds are accepted.
		if(ControllerRangeUpper >= ControllerRangeLower)
		{
			mContinuousControllerDriver.WriteControllerRange(ControllerRangeLower, ControllerRangeUpper, ControllerLevelType);
			
			cUtilityMethods.SendTrace("\"" + mObjectName + "\" Range Changed. Lower:" + ControllerRangeLower + " Upper:" + ControllerRangeUpper + " LevelType:" + ControllerLevelType, mTraceManager, false);
		}
		else
		{
			cUtilityMethods.SendTrace("\"" + mObjectName + "\" ControllerRangeUpper = " + ControllerRangeUpper + ", is lower than ControllerRangeLower = " + ControllerRangeLower, mTraceManager, false);
		}
	}
	
	private void ContinuousControllerFaderNULL(cAHNetMessage Message)
	{
		// Any nonzero byte turns fader null on.
		if(Message.GetDataBufferUBYTE(0) != 0x00)
			mContinuousControllerDriver.WriteControllerFaderNULL(true);
		else
			mContinuousControllerDriver.WriteControllerFaderNULL(false);
	}

	/**
	 * Parameters are passed as Max then Min, but the message puts Min at offset 0 and Max at
	 * offset 2.
	 */
	public void SetContinuousControllerRange(int Max, int Min, boolean LevelType)
	{
		// Calling from the syscall thread is only traced with a stack dump and sends nothing.
		if(Thread.currentThread().equals(mAHNet.GetSyscallThread()))
		{
			cUtilityMethods.SendTrace("\""+mObjectName+"\" SetContinuousControllerRange("+Max+", "+Min+", "+LevelType+") incorrectly called from thread: "+Thread.currentThread().getName(), mTraceManager, true);
			cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
		}
		else
		{
			if(mAHNet != null)
			{
				// A fresh message is built so the shared mMessage used on the syscall thread is
				// left alone.
				cAHNetMessage RangeMessage = new cAHNetMessage(5, mTraceManager);
				RangeMessage.mConnectionId = 0;
				RangeMessage.mDestination = 65535;
				// range message
				RangeMessage.mMethod = 32770;
				RangeMessage.SetLength(5);
				// The registration check and send sit under the poll lock so the router cannot
				// process messages meanwhile; finally always releases it.
				mAHNet.GetRegistryRouter().MessagesPollLock();
				try
				{
					if(IsRegistered())
					{
						RangeMessage.SetDataBufferWORD(Min, 0);
						RangeMessage.SetDataBufferWORD(Max, 2);
						// Byte 4 is written as a boolean where the wire form expects nonzero for
						// true.
						RangeMessage.SetDataBufferBOOLEAN(LevelType, 4);
						InformOtherObjects(RangeMessage);
					}
				}
				finally
				{
					mAHNet.GetRegistryRouter().MessagesPollUnLock();
				}
			}
		}
	}

	/**
	 * Handle specific requests for this class and by default pass down the chain
	 * @param Message	the cAHNetMessage from a source connection
	 */
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch(Message.mMethod)
		{
			// value
			case 32768:
				int value = Message.GetDataBufferUWORD(0);
				// The driver may clamp the value, so the value it returns is stored, which stops
				// the next scan from rebroadcasting it.
				mNetworkValue = mContinuousControllerDriver.WriteControllerValue(value);
				// The incoming message itself is forwarded, carrying the unclamped value.
				InformOtherObjects(Message);
				break;

			case 32769:
				// Touched state is only ever reported, never written.
				cUtilityMethods.SendTrace("\"" + mObjectName + "\" M_CONTINUOUS_CONTROLLER_TOUCHED - is read only", mTraceManager, false);
				break;

			// range
			case 32770:
				ContinuousControllerRange(Message);
				InformOtherObjects(Message);
				break;

			// fader null
			case 32771:
				ContinuousControllerFaderNULL(Message);
				InformOtherObjects(Message);
				break;

			default:
				// Methods not handled here go to cNetObject.
				super.EntrypointMessage(Message);
		}
	}
}
