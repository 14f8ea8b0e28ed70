package com.galderex.ilive;

import com.galderex.gui.cJTreeCellRenderer;

import javax.swing.ImageIcon;

/**
 * This is a PLAN-et Tree object for a particular device in the cRS485DeviceBrowser.cRS485List...
 * there is a field in here containing the exact device...
 */
public class cPLANetTreeObjectDevice implements iPLANetTreeObject
{
	
	
	/**
	 * The details of the device
	 */
	cRS485DeviceBrowser.cRS485Record mDeviceRecord;
	
	/**
	 * Icons are indexed by device type ordinal and shared by every device node. They stay null
	 * until SetIcons is called.
	 */
	static ImageIcon[] DeviceIcons;
	
	public cPLANetTreeObjectDevice(cRS485DeviceBrowser.cRS485Record Record)
	{
		mDeviceRecord = Record;
	}
	
	public String toString()
	{
		 return (mDeviceRecord.mName + "(" + mDeviceRecord.mDeviceType.TypeTitle +")");
	}
	
	public void SetUpRenderCell(cJTreeCellRenderer CellRenderer)
	{
		int OrdinalType = mDeviceRecord.mDeviceType.ordinal();
		// If no icons are set, or the table is shorter than the device type's ordinal, the
		// renderer keeps whatever icons it already had.
		if (DeviceIcons != null && DeviceIcons.length > OrdinalType)
		{
			CellRenderer.setLeafIcon(DeviceIcons[OrdinalType]);
			CellRenderer.setOpenIcon(DeviceIcons[OrdinalType]);
			CellRenderer.setClosedIcon(DeviceIcons[OrdinalType]);
		}
	}
	
	public static void SetIcons(ImageIcon[] Icons)
	{
		DeviceIcons = Icons;
	}
	
	public cRS485DeviceBrowser.cRS485Record GetDeviceRecord()
	{
		return mDeviceRecord;
	}
	
}
