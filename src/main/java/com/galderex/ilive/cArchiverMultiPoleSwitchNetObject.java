package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

///////////////////////////////////////////////////////////////////////////
//Class used to provide communication with the net
//for the archive restore module (switch values)
//NB: Methods defined in cNetObject.
///////////////////////////////////////////////////////////////////////////
public class cArchiverMultiPoleSwitchNetObject extends cNetObject
{
	private boolean mFirstTime;
	private int mValue;
	private iArchiverSwitchNetObjectParent mParent;

	///////////////////////////////////////////////////////////////////////
	//Initialise the object with the name given and register to the net
	//PARAM: Parent - Notified whenever a value arrives from the net
	//PARAM: AHNet - The full AHNet system which helps in the registration and instruction calls
	//PARAM: ObjectName - The name to call ourselves
	//PARAM: TraceManager - Handler of traces to help with issues here
	//RETURNS: None
	///////////////////////////////////////////////////////////////////////
	public cArchiverMultiPoleSwitchNetObject(iArchiverSwitchNetObjectParent Parent,
		cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		//call the cNetObject constructor
		super(AHNet, ObjectName, 2, false, TraceManager);

		// Parent receives StatusCallBack on the Swing thread for every value message.
		mParent = Parent;

		//this value is read at the start so make sure the initial value is read
		mFirstTime = true;
	}

	public int GetValue()
	{
		return mValue;
	}
	
	public void SetValue(int Value)
	{
		// A value equal to the current one sends nothing; before the first read, mValue is zero.
		if (mValue != Value)
		{
			mValue = Value;
			
			mMessage.mConnectionId = 0xFFFF;
			
			mMessage.mDestination = 0xFFFF;
			mMessage.mMethod = 0x8000;
			mMessage.SetLength(1);
			// Only one byte is sent, so the value must fit in 0 to 255.
			mMessage.SetDataBufferBYTE(Value, 0);
			
			InformOtherObjects(mMessage);
		}
	}	

	protected void SetValueFromMessage(int SwitchValue)
	{
		// mFirstTime makes sure the first report is stored, even when it equals the default of
		// zero.
		if ((mValue != SwitchValue) || (mFirstTime))
		{
			mValue = SwitchValue;
            mFirstTime = false;
		}
		
		//Let's make sure the UI gets this message:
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
				SetValueFromMessage(Message.GetDataBufferUBYTE(0));
				break;
			// Swallowed here so the base class never handles method 0x8001.
			case 0x8001:
				break;
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}
}
