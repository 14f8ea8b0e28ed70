/*
 * Keeps a non-linear continuous controller's state in step with the AHNet network. ActionTick
 * polls the driver and broadcasts any change in the controller value or the linear value.
 * UpdateNewObject answers a single query with the cached value or the driver's range.
 * EntrypointMessage writes incoming values back through the driver and forwards the message. The
 * three volatile fields are the cache shared by the tick and the message handlers. The inherited
 * mMessage buffer is refilled by UpdateNewObject and by both broadcast helpers.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cNonLinearContCntrNetObject extends cNetObject
{
	/**
	 * Last controller value seen or set. The tick compares each new reading against it, and
	 * UpdateNewObject and the broadcast send it.
	 */
	private volatile int mControllerValue;
	private volatile int mControllerTouched;
	/**
	 * Starts at 0 and is not seeded on the first tick, so a non-zero linear value is broadcast on
	 * the second tick.
	 */
	private volatile int mLinearValue;
	private final cNonLinearCRMContCDrv mNonLinearContCDrv;
	/**
	 * True only until the first tick runs. That tick stores readings without comparing them, so
	 * the initial state produces no broadcast.
	 */
	private boolean mFirstActionTick;

	public cNonLinearContCntrNetObject(cAHNet AHNet, String ObjectName, cNonLinearCRMContCDrv NonLinearContCDrv, iTraceManager TraceManager)
	{
		super(AHNet,ObjectName, 6, true, TraceManager);

		mNonLinearContCDrv = NonLinearContCDrv;

		mControllerValue = 0;
		mControllerTouched = 0;
		mFirstActionTick = true;
	}

	@Override
	protected void ActionTick()
	{
		// With no driver the tick does nothing, and the cache keeps its constructor values.
		if (mNonLinearContCDrv != null)
		{
			if (mFirstActionTick == true)
			{
				mFirstActionTick = false;
				mControllerValue = mNonLinearContCDrv.ReadControllerValue();
				mControllerTouched = mNonLinearContCDrv.ReadControllerTouched();
			}
			else
			{

				int CurrentValue;
				int CurrentTouched;

				CurrentValue = mNonLinearContCDrv.ReadControllerValue();
				CurrentTouched = mNonLinearContCDrv.ReadControllerTouched();

				// A message goes out only on a change. For example, a cached 1100 and a reading of
				// 1200 send one broadcast carrying 1200, and an unchanged reading sends nothing.
				if (CurrentValue != mControllerValue)
				{
					mControllerValue = CurrentValue;
					InformObjectsOfNewControllerValue();
				}

				// A touched change is traced and recorded in the cache.
				if (CurrentTouched != mControllerTouched)
				{
					if (mTraceManager != null)
					{
						mTraceManager.Trace("cNonLinearContCntrNetObject::ActionTick Controller Touched Value Changed");
					}
					mControllerTouched = CurrentTouched;
					InformObjectsOfNewControllerTouched();
				}

				// The linear value comes straight from the driver on every later tick and is not
				// computed here.
				int LinearValue = mNonLinearContCDrv.GetLinearValue();

				if (LinearValue != mLinearValue)
				{
					mLinearValue = LinearValue;
					InformObjectsOfNewLinearValue();
				}
			}
		}
	}

	@Override
	public void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
	{
		// The reply goes to the requester's connection, handle and method, and SourceMethod
		// chooses which state is sent.
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;
		switch(SourceMethod)
		{
		case 32768: // controller value
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(mControllerValue, 0);
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
		case 32769: // controller touched
			mMessage.SetLength(1);
			mMessage.SetDataBufferBYTE(mControllerTouched, 0);
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
		// The 5-byte payload holds the lower bound as a word at 0, the upper bound at 2, and a
		// flag byte at 4 (0xff when GetControllerLevelType is true, otherwise 0x00).
		case 32770: // controller range
			mMessage.SetLength(5);
			mMessage.SetDataBufferWORD(mNonLinearContCDrv.GetControllerRangeLower(),0);
			mMessage.SetDataBufferWORD(mNonLinearContCDrv.GetControllerRangeUpper(),2);
			if (mNonLinearContCDrv.GetControllerLevelType())
			{
				mMessage.SetDataBufferBYTE(0xff,4);
			}
			else
			{
				mMessage.SetDataBufferBYTE(0x00,4);
			}
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
		case 32772: // linear controller value
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(mLinearValue, 0);
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
		// Same layout as the controller range, but with the linear minimum and maximum; the flag
		// byte still comes from GetControllerLevelType.
		case 32773: // linear controller range
			mMessage.SetLength(5);
			mMessage.SetDataBufferWORD(mNonLinearContCDrv.GetLinearMinimum(),0);
			mMessage.SetDataBufferWORD(mNonLinearContCDrv.GetLinearMaximum(),2);
			if (mNonLinearContCDrv.GetControllerLevelType())
			{
				mMessage.SetDataBufferBYTE(0xff,4);
			}
			else
			{
				mMessage.SetDataBufferBYTE(0x00,4);
			}
			mAHNet.GetSyscall().SyscallSendMessage(mMessage);
			break;
		// Unhandled methods, 32771 among them, are only traced, and no reply is sent.
		default:
			if (mTraceManager != null)
			{
				mTraceManager.TraceError("cNonLinearContCntrNetObject::UpdateNewObject Method ( " + SourceMethod + " ) undefined at this level");
			}
		}
	}

	/**
	 * Broadcasts method 32768 with the cached value as a 2-byte word to connection and destination
	 * 65535.
	 */
	private void InformObjectsOfNewControllerValue()
	{
		/*----------------------------------------------------------*/
		/*------------Inform all other objects on the AHNet of change--------*/
		/*----------------------------------------------------------*/
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 32768;
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(mControllerValue,0);
		InformOtherObjects(mMessage);
	}

	/**
	 * Same broadcast as the controller value, but for method 32772 with the cached linear value.
	 */
	private void InformObjectsOfNewLinearValue()
	{
		/*----------------------------------------------------------*/
		/*------------Inform all other objects on the AHNet of change--------*/
		/*----------------------------------------------------------*/
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;
		mMessage.mMethod = 32772;
		mMessage.SetLength(2);
		mMessage.SetDataBufferWORD(mLinearValue,0);
		InformOtherObjects(mMessage);
	}
	private void InformObjectsOfNewControllerTouched()
	{
	}

	/**
	 * Reads an unsigned word and passes the old and new linear values to the driver. The driver's
	 * return value becomes the cached linear value.
	 */
	private void LinearContinuousControllerValue(cAHNetMessage Message)
	{
		int LinearValue;
		LinearValue = Message.GetDataBufferUWORD(0);
		mLinearValue = mNonLinearContCDrv.SetAndFlushLinearValueToNonLinearValue(mLinearValue, LinearValue);
	}

	/**
	 * Mirror of the linear handler. The driver takes the old and new controller values and returns
	 * the value to cache.
	 */
	private void ContinuousControllerValue(cAHNetMessage Message)
	{
		int ControllerValue;

		ControllerValue = Message.GetDataBufferUWORD(0);
		mControllerValue = mNonLinearContCDrv.SetAndFlushNonLinearValueToLinearValue(mControllerValue, ControllerValue);
	}

	/**
	 * The range is fixed by the driver, so a request to change it is only traced.
	 */
	private void LinearContinuousControllerRange(cAHNetMessage Message)
	{
		if (mTraceManager != null)
		{
			mTraceManager.Trace("cNonLinearContCntrNetObject::LinearContinuousControllerRange Our range is static, noone should ever call this. Message = " + Message);
		}
	}

	private void ContinuousControllerRange(cAHNetMessage Message)
	{
		if (mTraceManager != null)
		{
			mTraceManager.Trace("cNonLinearContCntrNetObject::ContinuousControllerRange Our range is static, noone should ever call this. Message = " + Message);
		}
	}

	private void ContinuousControllerFaderNULL(cAHNetMessage Message)
	{
		int FaderNull;

		// Any non-zero byte turns fader null on, and 0 turns it off.
		FaderNull = Message.GetDataBufferUBYTE(0);

		if (FaderNull != 0)
		{
			mNonLinearContCDrv.WriteControllerFaderNULL(true);
		}
		else
		{
			mNonLinearContCDrv.WriteControllerFaderNULL(false);
		}
	}
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Each handled method, except the read-only touched value, is applied and then the
		// original message is forwarded to the other objects. The touched method is neither
		// applied nor forwarded, and unknown methods go to the base class.
		switch (Message.mMethod)
		{
		case 32768: // controller value
			ContinuousControllerValue(Message);
			InformOtherObjects(Message);
			break;
		case 32769: // controller touched
			if (mTraceManager != null)
			{
				mTraceManager.TraceError("M_CONTINUOUS_CONTROLLER_TOUCHED - is read only");
			}
			break;
		case 32770: // controller range
			ContinuousControllerRange(Message);
			InformOtherObjects(Message);
			break;
		case 32771: // controller fader null
			ContinuousControllerFaderNULL(Message);
			InformOtherObjects(Message);
			break;
		case 32772: // linear controller value
			LinearContinuousControllerValue(Message);
			InformOtherObjects(Message);
			break;
		case 32773: // linear controller range
			LinearContinuousControllerRange(Message);
			InformOtherObjects(Message);
			break;
		default:
			super.EntrypointMessage(Message);
			break;
		}
	}
}
