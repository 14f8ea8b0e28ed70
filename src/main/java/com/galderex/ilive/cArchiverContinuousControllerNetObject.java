/*
 * Net object holding one integer value for an archiver parent. SetValue sends a change out as a
 * word. A message with method 0x8000 updates the value and posts StatusCallBack to the parent on
 * the Swing thread.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cArchiverContinuousControllerNetObject extends
		cNetObject
{
	private boolean mFirstTime;
	private int mValue;
	private iArchiverSwitchNetObjectParent mParent;
	
	public cArchiverContinuousControllerNetObject(iArchiverSwitchNetObjectParent Parent,
		cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 4, false, TraceManager);
		
		mParent = Parent;
		
		mFirstTime = true;
	}
	
	public int GetValue()
	{
		return mValue;
	}
	
	public void SetValue(int Value)
	{
		// Only a change is sent. mValue starts at 0, so SetValue(0) before any message arrives
		// sends nothing.
		if (mValue != Value)
		{
			mValue = Value;
			
			mMessage.mConnectionId = 0xFFFF;
			mMessage.mDestination = 0xFFFF;
			mMessage.mMethod = 0x8000;
			mMessage.SetLength(2);
			mMessage.SetDataBufferWORD(Value, 0);
	
			InformOtherObjects(mMessage);
		}
	}	
	
	protected void SetValueFromMessage(int SwitchValue)
	{
		if ((mValue != SwitchValue) || (mFirstTime))
		{
			mValue = SwitchValue;
            mFirstTime = false;
		}
		
        // Posted for every 0x8000 message, even when the value is unchanged, so the parent's
        // callback count tracks messages received.
        SwingUtilities.invokeLater(
        		new Runnable()
        		{
        			public void run()
        			{
        				mParent.StatusCallBack();
        			}
        		});
    }
	
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch(Message.mMethod)
		{
			case 0x8000:
				SetValueFromMessage(Message.GetDataBufferUWORD(0));
				break;
			case 0x8001:
			case 0x8002:
			case 0x8003:
				break;
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}	
}
