/*
 * Loads the quick menu strings from an XML file at construction, keeps that file's node tree in
 * step with the in-memory lists, and writes the file back whenever a list changes. ReadFromXMLFile
 * checks the stored version. A matching version loads the saved values into mQuickMenuStrings,
 * while any other version rebuilds the tree and fills it from the in-memory lists.
 * CreateQuickStringTypesElement makes sure there is one node per string slot, so the store methods
 * can write every slot by its path. DataChanged and AllDataChanged save to disk before passing the
 * change on to the superclass.
 */
package com.galderex.ilive;

import static com.galderex.ilive.cQuickMenuStringXMLKeys.*;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cDefines;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.File;
import java.util.Vector;

import org.w3c.dom.Node;

public class cQuickMenuStringManagerServer extends cQuickMenuStringManager
{
	/**
	 * Holds the loaded document for the life of the object, so later saves rewrite the same file
	 * without parsing it again.
	 */
	private cXMLFileManager			mXMLFileManager;

	//-------------------------------------------------------------------------------------------------------
	public cQuickMenuStringManagerServer(cAHNet AHNet, iTraceManager TraceManager)
	{
		super(AHNet, TraceManager);
		
		// Runs only after super(...) returns, because loading writes into the superclass's
		// mQuickMenuStrings.
		ReadFromXMLFile(TraceManager);
	}

	//-------------------------------------------------------------------------------------------------------
	private void ReadFromXMLFile(iTraceManager TraceManager)
	{
		String					FilePath = "";
		
		// When cDefines.ARE_WE_EXECUTING_ON_SBC is set, the file sits in a fixed home directory.
		// Otherwise it sits under the cDefines path constant.
		if(cDefines.ARE_WE_EXECUTING_ON_SBC)
		{
			FilePath = "/home/dsl" + File.separator + "QuickMenuStrings.xml";
		}
		else
		{
			FilePath = cDefines.ALLEN_HEATH_PATH + "QuickMenuStrings.xml";
		}
		
		mXMLFileManager = new cXMLFileManager(FilePath, TraceManager);
		
		// Keys are '$'-separated element paths. The leading '$' is dropped when a key is used as
		// an element name, so "$Version" becomes a Version element under the root.
		Node QuickMenuStringVersion = mXMLFileManager.GetNode(VersionXMLKey);
		String VersionString = mXMLFileManager.GetNodeValue(VersionXMLKey);
		// A missing or empty version is treated as a new file. It is stamped with the current
		// version and then takes the current-version branch below.
		if((VersionString == null) || (VersionString.equals("")))
		{
			QuickMenuStringVersion = mXMLFileManager.GetDocument().createElement(VersionXMLKey.substring(1, VersionXMLKey.length()));
			QuickMenuStringVersion.appendChild(mXMLFileManager.GetDocument().createTextNode(XML_FILE_VERSION_STRING));
			mXMLFileManager.SetNode("$", QuickMenuStringVersion);
			VersionString = XML_FILE_VERSION_STRING;
		}
		
		// Current version: fill in any missing slot nodes, then load the non-empty saved values
		// over the in-memory lists.
		if(VersionString.equals(XML_FILE_VERSION_STRING))
		{
			mXMLFileManager.SetNode("$", CreateQuickStringTypesElement(mXMLFileManager));
			
			ExtractQuickStringTypeStringsFromXML(mXMLFileManager, QUICK_STRING_TYPES_XML_KEY);
		}
		else
		{
			// Other version: stamp the current version, then drop the whole old QuickStringTypes
			// subtree and rebuild it empty, so no element from the old layout survives. The
			// rebuilt tree is then filled from the in-memory lists rather than read from the file.
			QuickMenuStringVersion.setTextContent(XML_FILE_VERSION_STRING);
			
			Node QuickStringTypesElement = mXMLFileManager.GetNode(QUICK_STRING_TYPES_XML_KEY);
			if(QuickStringTypesElement != null)
				mXMLFileManager.RemoveNode(QUICK_STRING_TYPES_XML_KEY);
			mXMLFileManager.SetNode("$", CreateQuickStringTypesElement(mXMLFileManager));
			
			StoreAllQuickStringTypeStringsToXML(mXMLFileManager, QUICK_STRING_TYPES_XML_KEY);
		}
		
		// Saved in both branches, so a new version stamp and any added slot nodes reach disk
		// straight away.
		mXMLFileManager.OutputFile(true);
	}
	
	//-------------------------------------------------------------------------------------------------------
	private Node CreateQuickStringTypesElement(cXMLFileManager XMLFileManager)
	{
		eQuickStringType[]		QuickStringType = eQuickStringType.values();
		Node					QuickStringTypesElement;
		
		// Find-or-create at each level. Elements already present are reused, so a complete file
		// gains nothing. An empty one gets, for example, QuickStringTypes/CHANNEL_NAME/String-0
		// through String-47.
		QuickStringTypesElement = XMLFileManager.GetNode(QUICK_STRING_TYPES_XML_KEY);
		if(QuickStringTypesElement == null)
			QuickStringTypesElement = XMLFileManager.GetDocument().createElement(QUICK_STRING_TYPES_XML_KEY.substring(1, QUICK_STRING_TYPES_XML_KEY.length()));
			
		for(int i = 0; i < QuickStringType.length; i++)
		{
			Node QuickStringTypeNode;

			QuickStringTypeNode = XMLFileManager.GetNode(QUICK_STRING_TYPES_XML_KEY + "$" + QuickStringType[i]);
			if(QuickStringTypeNode == null)
			{
				QuickStringTypeNode = XMLFileManager.GetDocument().createElement(QuickStringType[i].toString());
				QuickStringTypesElement.appendChild(QuickStringTypeNode);
			}
		
			// Slot nodes are named QUICK_STRING_VALUE_PREPEND plus the slot index, from 0 to
			// mMaxQuickStrings - 1.
			for(int s = 0; s < QuickStringType[i].mMaxQuickStrings; s++)
			{
				Node	QuickStringNode;

				QuickStringNode = XMLFileManager.GetNode(QUICK_STRING_TYPES_XML_KEY + "$" + QuickStringType[i] + "$" + QUICK_STRING_VALUE_PREPEND + s);
				if(QuickStringNode == null)
				{
					QuickStringNode = XMLFileManager.GetDocument().createElement(QUICK_STRING_VALUE_PREPEND + s);
					QuickStringTypeNode.appendChild(QuickStringNode);
				}
			}
		}
		
		return QuickStringTypesElement;
	}
	
	//-------------------------------------------------------------------------------------------------------
	private void ExtractQuickStringTypeStringsFromXML(cXMLFileManager XMLFileManager, String XMLKey)
	{
		eQuickStringType[]		QuickStringType = eQuickStringType.values();
		
		// Holds the list lock for the whole load, so code that also locks mQuickMenuStrings never
		// sees a half-filled list. The outer list is indexed by enum ordinal.
		synchronized(mQuickMenuStrings)	
		{
			for(int i = 0; i < QuickStringType.length; i++)
			{
				for(int s = 0; s < QuickStringType[i].mMaxQuickStrings; s++)
				{
					String ValueString;
					
					ValueString = XMLFileManager.GetNodeValue(XMLKey + "$" + QuickStringType[i] + "$" + QUICK_STRING_VALUE_PREPEND + s);
					if((ValueString != null) && (!ValueString.equals("")))
					{
						// Dropping the last entry and then inserting at s keeps the list at
						// mMaxQuickStrings entries and puts the value at index s. Example:
						// ["","",""] with "A" at s=1 becomes ["","A",""]. Any entry already at s
						// shifts one place right.
						mQuickMenuStrings.elementAt(i).remove(QuickStringType[i].mMaxQuickStrings - 1);
						mQuickMenuStrings.elementAt(i).add(s, ValueString);
					}
				}
			}
		}
	}

	//-------------------------------------------------------------------------------------------------------
	private void StoreAllQuickStringTypeStringsToXML(cXMLFileManager XMLFileManager, String XMLKey)
	{
		eQuickStringType[]		QuickStringType = eQuickStringType.values();
		
		synchronized(mQuickMenuStrings)
		{
			for(int i = 0; i < QuickStringType.length; i++)
			{
				for(int s = 0; s < QuickStringType[i].mMaxQuickStrings; s++)
				{
					// Every slot node must already exist (CreateQuickStringTypesElement builds
					// them in ReadFromXMLFile), and each inner list must hold mMaxQuickStrings
					// entries.
					XMLFileManager.GetNode(XMLKey + "$" + QuickStringType[i] + "$" + QUICK_STRING_VALUE_PREPEND + s).setTextContent(mQuickMenuStrings.elementAt(i).elementAt(s));				
				}
			}
		}
	}
	
	//-------------------------------------------------------------------------------------------------------
	private void StoreToXMLFile(eQuickStringType QuickStringType, Vector<String> StringVector)
	{
		// Writes only one type's slots, then saves the whole file.
		for(int s = 0; s < QuickStringType.mMaxQuickStrings; s++)
		{
			mXMLFileManager.GetNode(QUICK_STRING_TYPES_XML_KEY + "$" + QuickStringType + "$" + QUICK_STRING_VALUE_PREPEND + s).setTextContent(StringVector.elementAt(s));				
		}
		mXMLFileManager.OutputFile(true);
	}
	
	//-------------------------------------------------------------------------------------------------------
	@Override
	protected void DataChanged(eQuickStringType QuickStringType, Vector<String> StringVector)
	{
		// Persists before the superclass handles the change, so the file is already updated when
		// that handling runs.
		StoreToXMLFile(QuickStringType, StringVector);
		
		super.DataChanged(QuickStringType, StringVector);
	}
	
	//-------------------------------------------------------------------------------------------------------
	@Override
	protected void AllDataChanged()
	{
		// Rewrites every slot of every type, then saves once rather than once per type.
		StoreAllQuickStringTypeStringsToXML(mXMLFileManager, QUICK_STRING_TYPES_XML_KEY);
		mXMLFileManager.OutputFile(true);
		
		super.AllDataChanged();
	}
}
