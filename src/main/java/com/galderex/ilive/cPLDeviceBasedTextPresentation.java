package com.galderex.ilive;

import com.galderex.gui.iPresentationInterace;

/**
 * Presentation that keeps the PL11 software control integers separate from how the list of options
 * is displayed in a combo box.
 * A particular control assignment can be shared by functions from different devices, so this presentation
 * method allows the GUI to be configured to build a new list of controls per device...
 * It knows the control types, device types, and has a method that when a string is requested, translates the index
 * into the required string by looking it up in cRS485Defines.
 */

public class cPLDeviceBasedTextPresentation implements iPresentationInterace
{
	protected cRS485Defines.eRS485DeviceType mPLType;
	
	protected cRS485Defines.eSoftControlType mControlType;
	
	public cPLDeviceBasedTextPresentation()
	{
	}
	
	
	
	/**
	 * Only Integer data is accepted. Anything else, including null, throws
	 * IllegalArgumentException.
	 */
	public String GetString(Object Data)
	{
		if (Data instanceof Integer)
		{
			return GetString(((Integer) Data).intValue());
		}
		else
		{
			throw new IllegalArgumentException();
		}
	}
	
	
	
	/**
	 * The list index is the control number itself, with no mapping between them.
	 */
	public int GetValue(int Index)
	{
		return Index;
	}
	
	public void SetPLType(cRS485Defines.eRS485DeviceType Type)
	{
		mPLType = Type;
	}
	
	public void SetControlType(	cRS485Defines.eSoftControlType Type)
	{
		mControlType = Type;
	}
	
	/**
	 * Until SetPLType and SetControlType are called, both fields are null and are passed on as
	 * null.
	 */
	private String GetString(int ControlNum)
	{
		return cRS485Defines.GetTextForControlByDevice(mPLType, mControlType, ControlNum); 
	}
	
	
}
