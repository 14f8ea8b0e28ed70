package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cInsertNetObject extends cNetObject
{

	iInsertNetObjectParent mParent;

	// Construct the object
	public cInsertNetObject(cAHNet AHNet, String ObjectName, iTraceManager TraceManager, iInsertNetObjectParent Parent)
	{
		super(AHNet, ObjectName, cInsertNetObjectMess.NUMBER_OF_INSERT_PARAMS, false, TraceManager);
		mParent = Parent;
	}


	/** Function to process messages sent to this class
	 * @param	Message		A received message
	 * @see		com.galderex.ahnet.cAHNetMessage
	 * @see		com.galderex.ahnet.cNetObject#EntrypointMessage
	 */
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch (Message.mMethod)
		{
			case cInsertNetObjectMess.M_INSERT_ASSIGNED:
			{
				// Any non-zero first byte of the message is treated as assigned.
				mParent.ChannelAssigned(Message.GetDataBufferUBYTE(0) > 0);
			}
			break;

			default:
				// Unhandled methods fall through to the base class so its standard handling still
				// applies.
				super.EntrypointMessage(Message);
			break;
		}
	}
}
