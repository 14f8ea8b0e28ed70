/*
 * Drives two LEDs, index 0 and 1, from two sources. On each tick it polls a metering repeater for
 * each non-zero parameter and logs the reading to the matching LED. Incoming network messages set
 * either LED's value directly. Parameters and repeater are volatile and can be swapped between
 * ticks.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cTickedQuadStateLEDNetObject extends cNetObject
{
	private volatile iMeteringRepeater mMeteringRepeater;
	private iQuadStateLEDDisplayDriver mLEDDisplayDriver;
	private volatile int mMeteringRepeaterParameter1;
	private volatile int mMeteringRepeaterParameter2;
	
	public cTickedQuadStateLEDNetObject(int MeteringRepeaterParameter1,
		int MeteringRepeaterParameter2,
		iMeteringRepeater MeteringRepeater,
		iQuadStateLEDDisplayDriver LEDDisplayDriver,
		cAHNet AHNet, String ObjectName,
		iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 6, true, TraceManager);
		mMeteringRepeaterParameter1 = MeteringRepeaterParameter1;
		mMeteringRepeaterParameter2 = MeteringRepeaterParameter2;
		mMeteringRepeater = MeteringRepeater;
		mLEDDisplayDriver = LEDDisplayDriver;
	}

	private void LEDDisplayValue(int LED, int NewValue)
	{
		mLEDDisplayDriver.setLEDValue(LED, NewValue);
	}
	
	public void SetMeteringRepeaterParameter1(int NewMeteringRepeaterParameter1)
	{
		mMeteringRepeaterParameter1 = NewMeteringRepeaterParameter1;
	}

	public void SetMeteringRepeaterParameter2(int NewMeteringRepeaterParameter2)
	{
		mMeteringRepeaterParameter2 = NewMeteringRepeaterParameter2;
	}

	public void SetMeteringRepeater(iMeteringRepeater MeteringRepeater)
	{
		mMeteringRepeater = MeteringRepeater;
	}
	
	@Override
	protected void ActionTick()
	{
		// A null repeater skips polling for both LEDs; a zero parameter skips only its own LED.
		if (mMeteringRepeater != null)
		{
			if (mMeteringRepeaterParameter1 != 0)
			{
				mLEDDisplayDriver.newLEDValueLog(0, mMeteringRepeater.GetMeter(mMeteringRepeaterParameter1));
			}
			
			if (mMeteringRepeaterParameter2 != 0)
			{
				mLEDDisplayDriver.newLEDValueLog(1, mMeteringRepeater.GetMeter(mMeteringRepeaterParameter2));
			}
		}
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
		// Methods 0x4000 and 0x4001 target LED 0 and 0x4003 and 0x4004 target LED 1, reading the
		// first buffer value as a signed word or an unsigned byte; these call setLEDValue rather
		// than newLEDValueLog.
		case 0x4000:
			LEDDisplayValue(0, Message.GetDataBufferSWORD(0));
			break;
		case 0x4001:
			LEDDisplayValue(0, Message.GetDataBufferUBYTE(0));
			break;
		case 0x4003:
			LEDDisplayValue(1, Message.GetDataBufferSWORD(0));
			break;
		case 0x4004:
			LEDDisplayValue(1, Message.GetDataBufferUBYTE(0));
			break;
		// Any other method, 0x4002 included, is left to the base class.
		default:
			// Pass message down the food chain for processing, or discarding by the base class.
			super.EntrypointMessage(Message);
			break;
		}
	}
}
