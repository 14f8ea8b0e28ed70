/*
 * Data object for a soft switch set to unused. It reads and writes no bytes, is always valid, and
 * any two instances of exactly this class compare equal.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cRS485Defines;

public class cUnusedData extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cUnusedData>
{
	@Override
	public void FillInMessageData(cAHNetMessage Message) 
	{
		//No Data to write
	}
	
	@Override
	public void ReadMessageData(cAHNetMessage Message)
	{
		//No Data to read
	}
	
	@Override
	public boolean IsValid() 
	{
		return true;
	}
	
	@Override
	public boolean EqualTo(cRS485Defines.iSoftControlData RHS)
	{
		// With no fields to compare, equality depends only on the exact class, because compareTo
		// always returns 0.
		if (RHS instanceof cUnusedData && RHS.getClass() == this.getClass())
		{
			return compareTo((cUnusedData)RHS) == 0;
		}
		else
		{
			return false;
		}
		
	}
	
	@Override
	public int compareTo(cUnusedData RHS)
	{
		return 0;
	}

}
