package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Continuous controller net object which also accepts delta messages.
 */
public class cScannedOnceContinuousControllerWithDeltaNetObject extends cScannedOnceContinuousControllerNetObject
{
	/**
	 * Same object as the base driver, kept under its delta interface for WriteControllerDelta.
	 */
	private iContinuousControllerDeltaDriver mContinuousControllerDriverDelta;

	public cScannedOnceContinuousControllerWithDeltaNetObject(cAHNet AHNet, String ObjectName, iContinuousControllerDeltaDriver ContinuousControllerDriverDelta, iTraceManager TraceManager)
	{
		// Five parameters cover the extra delta method, 32772.
		super(AHNet, ObjectName, ContinuousControllerDriverDelta, 5, TraceManager);
		
		// keep a reference to the delta driver
		mContinuousControllerDriverDelta = ContinuousControllerDriverDelta;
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
			// delta
			case 32772:
				// Delta is read as a signed word, so negative values move the controller down.
				mContinuousControllerDriverDelta.WriteControllerDelta(Message.GetDataBufferSWORD(0));
				InformOtherObjects(Message);
				break;
	
			default:
				super.EntrypointMessage(Message);
		}
	}
}
