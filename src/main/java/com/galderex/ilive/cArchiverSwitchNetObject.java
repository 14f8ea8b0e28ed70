/*
 * Keeps one integer switch value in step across the network. SetValue stores a new local value and
 * sends it to other objects as a one-byte message. EntrypointMessage takes incoming 0x8000
 * messages, stores their byte and notifies the parent on the Swing thread.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cArchiverSwitchNetObject extends cNetObject 
	{
	private int mValue; 
	private iArchiverSwitchNetObjectParent mParent;
	private boolean mFirstTime;

	public cArchiverSwitchNetObject (iArchiverSwitchNetObjectParent Parent, cAHNet AHNet, String ObjectName, iTraceManager TraceManager) 
		{
		super (AHNet, ObjectName, 1, false, TraceManager); 
		mValue = 0;
		mParent = Parent;
		mFirstTime = true;
		}
	
	public int GetValue()
		{
		return mValue;
		}
	
	public void SetValue (int Value)
		{
		// An unchanged value sends nothing, so calling SetValue (5) twice produces only one
		// message.
		if (mValue != Value)
			{
			mValue = Value;

			mMessage.mConnectionId = 65535;
			mMessage.mDestination = 65535;
			// 32768 is 0x8000, the same method number that EntrypointMessage routes to
			// SetValueFromMessage.
			mMessage.mMethod = 32768;
			mMessage.SetLength(1);
			mMessage.SetDataBufferBYTE (mValue, 0);
			
			InformOtherObjects (mMessage);
			}
		}

	protected void SetValueFromMessage (int SwitchValue)
		{
		if ((mValue != SwitchValue) || (mFirstTime == true))
			{
			mValue = SwitchValue;
			mFirstTime = false;
			}
		
		// This runs even when the value did not change, so the parent's StatusCallBack fires on
		// every incoming 0x8000 message.
		SwingUtilities.invokeLater(new Runnable()
			{
			public void run ()
				{
				mParent.StatusCallBack();
				}
			});
		}

	@Override public void EntrypointMessage (cAHNetMessage Message)
		{
		switch (Message.mMethod)
			{
			case 0x8000: SetValueFromMessage (Message.GetDataBufferUBYTE(0)); break;
				
			// Any other method number goes to the base class.
			default: super.EntrypointMessage (Message); break;
			}
		}

	}
