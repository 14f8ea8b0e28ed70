/*
 * Server-side custom meter manager that keeps meter groups in an XML settings file. The
 * constructor loads every group and then stamps version "2" on the file. The change overrides
 * write the affected groups back and save the file before passing on to the base class. Keys are
 * section plus "$" plus a name: "MeterName" holds the group name, and "Meter1" onward hold the
 * meters.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Vector;

import org.w3c.dom.Node;

public class cCustomMeterManagerServer extends cCustomMeterManager
{
	/**
	 * Null is allowed in reads and writes; ReadMeterInfo then falls back to default meter data.
	 */
	protected cXMLFileManager mINIFileManager;
	public cCustomMeterManagerServer(cXMLFileManager INIFileManager, cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, TraceManager);
		mINIFileManager = INIFileManager;
		// Groups load before SetVersion runs, so reads see the file as it was found.
		for(int i=0;i<cUserMeterXMLKeys.NUMBER_OF_CUSTOM_METER_GROUPS;i++)
		{
			ReadMeterInfo(i);
		}
		SetVersion();
	}

	private void WriteMeterInfo(int MeterGroupNumber)
	{
		if(mINIFileManager != null)
		{
			Vector<String> StringData = GetMeterGroupStringData(MeterGroupNumber);
			String SectionName = cUserMeterXMLKeys.GetMeterSectionID(MeterGroupNumber);
			// The whole section is removed first, so meters beyond the new list's end do not stay
			// in the file.
			mINIFileManager.RemoveNode(SectionName);
			if(StringData.size() > 0)
			{
				// Entry 0 is the group name; entries from 1 map to Meter1, Meter2 and so on. This
				// method does not save; its callers do.
				mINIFileManager.SetNodeValue(SectionName + "$" + "MeterName", StringData.elementAt(0));
				for(int i=1;i<StringData.size();i++)
				{
					mINIFileManager.SetNodeValue(SectionName + "$" + "Meter" + i, StringData.elementAt(i));
				}
			}
		}
	}

	/**
	 * A value of the settings file, or null when there is none.
	 */
	private String GetINIValue(String Key)
	{
		return mINIFileManager == null ? null : mINIFileManager.GetNodeValue(Key);
	}

	private void ReadMeterInfo(int MeterGroupNumber)
	{
		String Version = GetINIValue("$CustomMeterVersion");
		if(Version == null || !Version.equals("2"))
		{
		}
		String SectionName = cUserMeterXMLKeys.GetMeterSectionID(MeterGroupNumber);
		String Name = GetINIValue(SectionName + "$" + "MeterName");
		// For example, group 0 with no stored name becomes "User 1".
		if(Name == null)
			Name = String.format("User %d", MeterGroupNumber + 1);

		Vector<String> StringData = new Vector<String>(17);//name plus up to 16 meters
		StringData.add(Name);

		// Stops at the first missing key: if Meter1 and Meter2 exist but Meter3 does not, Meter4
		// onward are not read.
		for(int i=1;i<=cUserMeterXMLKeys.NUMBER_OF_CUSTOM_METERS;i++)
		{
			String MeterDescriptor = GetINIValue(SectionName + "$" + "Meter" + i);
			if(MeterDescriptor == null)
				break;
			StringData.add(MeterDescriptor);
		}

		SetMeterDataFromStrings(MeterGroupNumber, StringData);
	}
	
	private void SetVersion()
	{
		if(mINIFileManager != null)
		{
			Node VersionNode = mINIFileManager.GetNode("$CustomMeterVersion");
			if(VersionNode == null)
			{
				//create it.
				VersionNode = mINIFileManager.GetDocument().createElement("$CustomMeterVersion".substring(1, "$CustomMeterVersion".length()));
				mINIFileManager.SetNode("$", VersionNode);
			}
			VersionNode.setTextContent("2");
			mINIFileManager.OutputFile(true);
		}
	}

	private void WriteMeterName(int MeterGroupNumber, String Name)
	{
		if(mINIFileManager != null)
		{
			// Replaces only the name node and saves at once; the meter entries are left as they
			// are.
			String SectionName = cUserMeterXMLKeys.GetMeterSectionID(MeterGroupNumber) + "$" + "MeterName";
			mINIFileManager.RemoveNode(SectionName);
			mINIFileManager.SetNodeValue(SectionName, Name);
			mINIFileManager.OutputFile(true);
		}
	}

	@Override
	protected void DataChanged(int MeterGroupNumber, String Name)
	{
		WriteMeterName(MeterGroupNumber, Name);
		super.DataChanged(MeterGroupNumber, Name);
	}
	
	@Override
	public void DataChanged(int MeterGroupNumber)
	{
		// Saves after writing, so the file matches the data before the base class is told.
		WriteMeterInfo(MeterGroupNumber);
		if(mINIFileManager != null)
			mINIFileManager.OutputFile(true);
		super.DataChanged(MeterGroupNumber);
	}

	@Override
	protected void AllDataChanged()
	{
		// Writes every group and then saves the file once.
		for(int i=0;i<cUserMeterXMLKeys.NUMBER_OF_CUSTOM_METER_GROUPS;i++)
			WriteMeterInfo(i);
		if(mINIFileManager != null)
			mINIFileManager.OutputFile(true);

		super.AllDataChanged();
	}
}
