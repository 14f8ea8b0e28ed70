package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * 
 * This Object is used by the various classes that use the De-Esser Graph's.
 * 
 */
public class cDeEsserGraphNetObject
	extends cNetObject
{
	/** De-Esser graph this object will report to and receieve information from. */
	private cDeEsserGraphDisplayWin		mParent;

	private int							mReduction;
	
	private int							mFrequency;
	
	/**
	 * Registers under ObjectName and reports to Parent; the 2 and true are passed through to
	 * cNetObject unchanged.
	 */
	public cDeEsserGraphNetObject(
			cDeEsserGraphDisplayWin Parent,
			String ObjectName,
			cAHNet AHNet,
			iTraceManager TraceManager)
	{
		super(
			AHNet,
			ObjectName,
			2,
			true,
			TraceManager);
		
		mParent = Parent;
	}
	
	/**
	 * Sends values changed on the graph by the user to the other objects.
	 */
	protected void ActionTick()
	{
		int Reduction;
		
		if (!mParent.IsReductionFirstTime())
		{
			Reduction = mParent.GetGraphReduction();

			if (mReduction != Reduction)
			{
				// The gain seems to have changed, so set it across to the mixer server....
				mReduction = Reduction;

	    		// Method 32768 carries the reduction and 32769 the frequency, each as one 2 byte
	    		// WORD; EntrypointMessage decodes the same numbers.
	    		mMessage.mConnectionId =		65535;
	    		mMessage.mDestination =			65535;
	    		mMessage.mMethod =			32768;
	    		mMessage.SetLength(2);
	    		mMessage.SetDataBufferWORD(mReduction, 0);
	    		InformOtherObjects(mMessage);
			}
		}
		
		if (!mParent.IsFrequencyFirstTime())
		{
			// The Reduction variable is reused here to hold the frequency.
			Reduction = mParent.GetGraphFrequency();

			if (mFrequency != Reduction)
			{
				// The frequency seems to have changed, so set it across to the mixer server....
				mFrequency = Reduction;

	    		mMessage.mConnectionId =		65535;
	    		mMessage.mDestination =			65535;
	    		mMessage.mMethod =			32769;
	    		mMessage.SetLength(2);
	    		mMessage.SetDataBufferWORD(mFrequency, 0);
	    		InformOtherObjects(mMessage);
			}
		}
	}
    
    /**
     * Store the value received from the mixer server for the Frequency. 
     */
	private void StoreFrequency(int value)
	{
		mFrequency = value;
		
		FlushGraphDataToDisplayWin();
	}
	
	/**
	 * Store the value received from the mixer server for the Reduction. 
	 */
	private void StoreReduction(int value)
	{
		mReduction = value;
		
		FlushGraphDataToDisplayWin();
	}
	
	/** This method is also called by the parent win. */
	public void FlushGraphDataToDisplayWin()
	{
		// Store the valid values into the Graph.
		mParent.ChangeValue(
		    mFrequency,
		    mReduction);
	}
	
	/**
	 * Incoming values update the stored copies first, so the next ActionTick does not echo them
	 * back.
	 */
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch(Message.mMethod)
		{
			case 32768:
				StoreReduction(Message.GetDataBufferUWORD(0));
				break;
				
			case 32769:
				StoreFrequency(Message.GetDataBufferUWORD(0));
				break;
				
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}
}
