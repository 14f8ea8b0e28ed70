/*
 * Holds an FX unit number and a stereo side as two unsigned bytes at offsets 1 and 2 of a soft
 * control message. It serves both tap tempo switches and tempo display LEDs. Reading and writing
 * use the same order, and EqualTo matches only when both values agree.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cRS485Defines;

public class cTapTempoData implements cRS485Defines.iSoftControlData
{
	@Override
	public void FillInMessageData(cAHNetMessage Message) 
	{
		int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

		// mFXUnit goes at MESSAGE_DATA_START_READ and mStereoSide right after it; ReadMessageData
		// must keep this order.
		Message.SetDataBufferBYTE(mFXUnit, Offset++);
		Message.SetDataBufferBYTE(mStereoSide, Offset++);

	}
	
	@Override
	public void ReadMessageData(cAHNetMessage Message)
	{
		int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;
		
		mFXUnit = Message.GetDataBufferUBYTE(Offset++);
		mStereoSide = Message.GetDataBufferUBYTE(Offset++);

	}
	
	@Override
	public boolean IsValid() 
	{
		return true;
	}
	
	@Override
	public boolean EqualTo(cRS485Defines.iSoftControlData RHS)
	{
		// The getClass check rejects subclasses too, so only an object of exactly this class can
		// be equal.
		if (RHS instanceof cTapTempoData && RHS.getClass() == this.getClass())
		{
			return compareTo((cTapTempoData)RHS) == 0;
		}
		else
		{
			return false;
		}
		
	}
	
	/**
	 * Compares the FX unit first, then the stereo side, and returns 0 only when both match. For
	 * example, unit 2 side 0 against unit 2 side 1 gives -1.
	 */
	public int compareTo(cTapTempoData RHS)
	{
		int LHSConnector = mFXUnit;
		int RHSConnector = RHS.mFXUnit;
		
		if (LHSConnector != RHSConnector )
		{
			return -1;
		}
		else
		{
			int LHSStereoSide = mStereoSide;
			int RHSStereoSide = RHS.mStereoSide;
			
			return (LHSStereoSide == RHSStereoSide ? 0 : -1);
		}
	}
	
	public int mFXUnit;
	public int mStereoSide;
	
	/**
	 * Number of data bytes written after the type byte, here the two fields above.
	 */
	int mNumberMessageBytes = 2;
}
