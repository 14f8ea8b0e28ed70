/*
 * Holds the colour of a static LED as one byte at MESSAGE_DATA_START_READ, stored as the
 * eLEDColour ordinal. ReadMessageData and FillInMessageData convert between that byte and the
 * enum, and compareTo lets a mono LED's On match a tri-colour Red.
 */
package com.galderex.ilive.RS485;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.cRS485Defines;

public class cStaticTriLEDData extends cSoftControlData implements cRS485Defines.iSoftControlData, Comparable<cStaticTriLEDData>
{
	public enum eLEDColour
	{
		LED_OFF("Off"),
		LED_GREEN("Green"),
		LED_YELLOW("Yellow"),
		LED_RED("Red"),
		LED_ON("On");
		
		private String Description;
		
		eLEDColour(String Desc)
		{
			Description = Desc;
		}
		
		public String toString()
		{
			return Description;
		}
	}
	
	@Override
	public void FillInMessageData(cAHNetMessage Message)
	{
		int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

		// Writes the ordinal, so Off is 0, Green 1, Yellow 2, Red 3 and On 4.
		Message.SetDataBufferBYTE(mColour.ordinal(), Offset++);
	}
	
	@Override
	public void ReadMessageData(cAHNetMessage Message)
	{
		int Offset = cSoftSwitchSetting.MESSAGE_DATA_START_READ;

		// The byte indexes values(), so 3 reads as LED_RED. Any value above 4 throws
		// ArrayIndexOutOfBoundsException, which the owning setting's constructor reports as a
		// corrupt message.
		mColour = eLEDColour.values()[Message.GetDataBufferUBYTE(Offset++)];
	}
	
	/**
	 * Colours offered for tri-colour LEDs, without LED_ON; mono LEDs use MonoLEDOptionList
	 * instead.
	 */
	public static eLEDColour[] TriLEDOptionList = 
	{
		eLEDColour.LED_OFF,
		eLEDColour.LED_GREEN,
		eLEDColour.LED_YELLOW,
		eLEDColour.LED_RED
	};
	
	public static eLEDColour[] MonoLEDOptionList = 
	{
		eLEDColour.LED_OFF,
		eLEDColour.LED_ON
	};
	
	@Override
	public boolean IsValid() 
	{
		return true;
	}
	
	@Override
	public boolean EqualTo(cRS485Defines.iSoftControlData RHS)
	{
		if (RHS instanceof cStaticTriLEDData)
		{
			return compareTo((cStaticTriLEDData)RHS) == 0;
		}
		else
		{
			return false;
		}
		
	}
	
	@Override
	public int compareTo(cStaticTriLEDData RHS)
	{
		// Both sides map LED_ON to LED_RED before comparing, so On against Red gives 0 while On
		// against Green gives -1.
		eLEDColour R = RHS.mColour;
		eLEDColour L = mColour;
		
		//Mono LED "On" matches tri-colour red
		if (R == eLEDColour.LED_ON)
		{
			R = eLEDColour.LED_RED;
		}
		
		if (L == eLEDColour.LED_ON)
		{
			L = eLEDColour.LED_RED;
		}
		
		return (L == R ? 0 : -1);
	}
	
	public eLEDColour mColour;
}
