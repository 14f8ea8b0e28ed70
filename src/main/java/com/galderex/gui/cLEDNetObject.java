/*
 * A network object that decodes incoming messages for an LED display and passes their values to a
 * display driver. Method codes from cLEDNetObjectMess are handled here; any other code goes to
 * cNetObject's own handler.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cLEDNetObject extends cNetObject
{

	private iLEDDisplayDriver mLEDDisplayDriver;
	
	public cLEDNetObject(iLEDDisplayDriver MeterDisplayDriver, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, cLEDNetObjectMess.NUMBER_OF_NON_PARAMS, false, TraceManager);

		mLEDDisplayDriver = MeterDisplayDriver;
	}

	private void LEDDisplayValue(int NewValue)
	{
		mLEDDisplayDriver.setValue(NewValue);
	}
	
	private void MeterDisplayValueLog(cAHNetMessage Message)
	{
		// Passes the signed word at data index 0 to the driver's log method unchanged.
		mLEDDisplayDriver.newLEDValueLog(Message.GetDataBufferSWORD(0));
	}
	
	
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
		case cLEDNetObjectMess.M_LED_DISPLAY_VALUE:
			// Reads a signed word from data index 0.
			LEDDisplayValue(Message.GetDataBufferSWORD(0));
			break;
		
		case cLEDNetObjectMess.M_LED_DISPLAY_UBYTE_VALUE:
			// An unsigned byte widens to an int from 0 to 255.
			LEDDisplayValue((int)(Message.GetDataBufferUBYTE(0)));
			break;
		
		case cLEDNetObjectMess.M_LED_DISPLAY_VALUE_LOG:
			MeterDisplayValueLog(Message);
			break;

		default:
			// Codes not handled here go to the base class, which may handle common methods.
			super.EntrypointMessage(Message);
			break;
		}
	}
}
