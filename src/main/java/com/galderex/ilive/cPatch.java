package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Node;

/**
 * Interface for dealing with a Recallsafe patch. Contains code to output to PATCH XML DOM structure and
 * read from the DOM.  A patch is a block of data sent to, or read from memory buffer in the mixer
 * components.
 */
public class cPatch
{
	
	/**
	 * The largest amount of patch data that can be held.
	 */
	public static final int MAX_SIZE_DR_PATCH_DATA = 129024; 
	
	/**
	 * The name of this upload
	 */
	public String mName = "";
	
	/**
	 * The number of bytes of data in the upload
	 */
	public int mNumberOfBytesOfData;
	
	/**
	 * The data itself.
	 *  Note - the bytes of data are stored one byte per integer.
	 */
	public int[] mPatchData = new int[MAX_SIZE_DR_PATCH_DATA];

	/**
	 * Name of the Node in the DOM
	 */
	public final static String PATCH = "Patch";

	/**
	 * Name of the Node in the DOM
	 */
	public final static String NAME = "Name";
	
	/**
	 * Name of the Node in the DOM
	 */
	public final static String NUMBER_OF_BYTES = "NumberOfBytes";
	
	/**
	 * Name of the Node in the DOM
	 */
	public final static String DATA = "Data";
	
	/**
	 * Creates a copy of the patch (for instance after it has been read from the xml DOM structure)
	 */
	public cPatch Copy()
	{
		// Each object in the data is a 2-byte big-endian length, then the name characters ending
		// in a 0, then a flag count, the flag bytes and the rest. The length counts every byte
		// after the two size bytes.
		cPatch Patch = new cPatch();
		Patch.mName = this.mName;
		Patch.mNumberOfBytesOfData = this.mNumberOfBytesOfData;
		// Only the used bytes are copied; the rest of the new array stays zero.
		System.arraycopy(this.mPatchData, 0, Patch.mPatchData, 0, this.mNumberOfBytesOfData);
		return Patch;
	}
	
	
	/**
	 * return the patch data as String for writing to stdout or archiving
	 * @return patch data as a comma separated string
	 */
	public static String GetPatchDataAsString(int  NumberOfBytesOfData, int[] PatchData)
	{
		StringBuilder  DataAsStringBuilder = new StringBuilder();
		for (int i = 0; i < NumberOfBytesOfData; i++)
		{
			// Every value is followed by a comma, including the last, for example "1,2,3,".
			// Restore's tokenizer skips the trailing empty token.
			DataAsStringBuilder.append(Integer.toString(PatchData[i]) +",");
		}
		return DataAsStringBuilder.toString();
	}

	/**
	 * Creates a Node In the xmlfilemanager DOM structure that holds a Patch so that the patch can be archived in the Recallsafe xml file
	 * @param Root  The Root node for this new patch node to be created (e.g. The patch member of a scene).
	 * @param XMLFileManager A class that wraps a DB doc and provides functions for parsing it.
	 */
	public void Archive(Node Root, cXMLFileManager XMLFileManager)
	{
		Node IndividualPatchElement = XMLFileManager.GetDocument().createElement(PATCH);
		Node NameElement			= XMLFileManager.GetDocument().createElement(NAME);
		Node NumberOfBytes			= XMLFileManager.GetDocument().createElement(NUMBER_OF_BYTES);
		Node Data					= XMLFileManager.GetDocument().createElement(DATA);
		
		NameElement.appendChild(XMLFileManager.GetDocument().createTextNode(mName));
		NumberOfBytes.appendChild(XMLFileManager.GetDocument().createTextNode(Integer.toString(mNumberOfBytesOfData)));
		Data.appendChild(XMLFileManager.GetDocument().createTextNode(GetPatchDataAsString(mNumberOfBytesOfData, mPatchData)));
		
		IndividualPatchElement.appendChild(NameElement);
		IndividualPatchElement.appendChild(NumberOfBytes);
		IndividualPatchElement.appendChild(Data);
		
		Root.appendChild(IndividualPatchElement);
		
	}
	
	/**
	 * Replace the given patch node<code>NodeToReplace</code> with and initiallised patch node at the &lt;Root&gt;
	 * @param Root
	 * @param NodeToReplace
	 * @param XMLFileManager
	 */
	public void ArchiveBlankPatch(Node Root,Node NodeToReplace,cXMLFileManager XMLFileManager)
	{
		Node IndividualPatchElement = XMLFileManager.GetDocument().createElement(PATCH);
		Node NameElement = XMLFileManager.GetDocument().createElement(NAME);
		Node NumberOfBytes = XMLFileManager.GetDocument().createElement(NUMBER_OF_BYTES);
		Node Data = XMLFileManager.GetDocument().createElement(DATA);
		
		NameElement.appendChild(XMLFileManager.GetDocument().createTextNode("Empty"));
		NumberOfBytes.appendChild(XMLFileManager.GetDocument().createTextNode("0"));
		Data.appendChild(XMLFileManager.GetDocument().createTextNode(""));
		
		IndividualPatchElement.appendChild(NameElement);
		IndividualPatchElement.appendChild(NumberOfBytes);
		IndividualPatchElement.appendChild(Data);
		
		// With no node to replace, the blank patch is appended to Root instead.
		if (NodeToReplace != null)
		{
			Root.replaceChild(IndividualPatchElement, NodeToReplace);
		}
		else
		{
			Root.appendChild(IndividualPatchElement);
		}
	}

	/**
	 * Get the stored info from the Patch node Generated in the XMLFileManager DOM
	 * @param PatchNode
	 */
	public void Restore(Node PatchNode)
	{
		/** Get the elements underneath the patch element */
		mName = cUtilityMethods.GetNodeValueFromInsideParent(PatchNode, "Name");
		if (mName == null)
		{
			mName ="";
		}
		String NumberOfBytesString = cUtilityMethods.GetNodeValueFromInsideParent(PatchNode, "NumberOfBytes");
		// A missing or non-numeric count throws NumberFormatException. Otherwise it is clamped to
		// 0 to MAX_SIZE_DR_PATCH_DATA.
		mNumberOfBytesOfData = Math.max(0, Math.min(Integer.parseInt(NumberOfBytesString), MAX_SIZE_DR_PATCH_DATA));
		
		/** Loop Tokenizing through Data and allocating it to mPatchData */
		String PatchData = cUtilityMethods.GetNodeValueFromInsideParent(PatchNode, "Data");
		if (PatchData != null)
		{
			StringTokenizer Tokenizer = new StringTokenizer(PatchData,",");
			int DataCounter = 0;
			// The byte count comes from NumberOfBytes, not the token count. Array entries past the
			// last token keep their old values.
			while (Tokenizer.hasMoreTokens() && (DataCounter < cPatch.MAX_SIZE_DR_PATCH_DATA ))
			{
				mPatchData[DataCounter++] = Integer.parseInt((String) Tokenizer.nextElement());
			}
		}
	}
	
	

	/**
	 * Filter this patch according to the users preferences to exclude items.
	 * The intended way to use this is to insert it after Restore in the chain and before a call to Apply.
	 * @param SceneImportExportFilterManager The user definition of which objects should be filtered
	 * @param RootNodeString String based on the type of Object being filtered (e.g. "ch" or "dca").
	 * @return The names and flags of the partially filtered objects (never null).
	 */
	public ArrayList<cPatchObjectNameAndFlagsWrapper> Filter
	(cSceneImportExportFilterManager SceneImportExportFilterManager, String RootNodeString)
	{
		ArrayList<cPatchObjectNameAndFlagsWrapper> PatchObjectNameAndFlagsWrappers = new ArrayList<cPatchObjectNameAndFlagsWrapper>();
		int[] NewPatchData = new int[MAX_SIZE_DR_PATCH_DATA];
		
		
		
		int NewPatchPosition = 0;
		int CurrentPatchPosition = 0; // Parsing
		while (CurrentPatchPosition < mNumberOfBytesOfData)
		{
			/* Size */
			int SizeCounter = 0; //parsing
			int[] Size = new int[2];
			Size[SizeCounter++] = mPatchData[CurrentPatchPosition++];
			Size[SizeCounter] = mPatchData[CurrentPatchPosition++];
			/* Calc next Size */
			int NumberOfBytesForThisObject = Size[0] << 8;
			// Example: size bytes 0x01, 0x04 give 256 + 4 = 260 bytes following.
			NumberOfBytesForThisObject += Size[1];
			
			/* Name */
			int StartOfThisObject = CurrentPatchPosition;
			StringBuilder ObjectName = new StringBuilder();
			// This relies on a 0 terminator existing inside the data; there is no bound check.
			while (mPatchData[CurrentPatchPosition] != 0) { ObjectName.append((char) mPatchData[CurrentPatchPosition++]); }
			CurrentPatchPosition++; //skip the trailing null char
			
			
			/* Flags */
			int NumberOfFlagBytes = mPatchData[CurrentPatchPosition++]; 
			cPatchFlags PatchFlags = new cPatchFlags();
			for (int i = 0; i < NumberOfFlagBytes;i++ )
			{
				PatchFlags.AppendFlag(mPatchData[CurrentPatchPosition++]);
				
			}
			
			/* Do the Checks */
			cSceneManagerTreePatchParserHashMapObject SceneManagerTreePatchParserHashMapObject = SceneImportExportFilterManager.GetIsNetObjectInAHashMapObjectInFilter
			(ObjectName.toString(),RootNodeString);
			
			boolean ObjectFiltered; //If false Then add to NewPatchData.
			
			/* If the Object is there and just part of the object is filtered then all of the flags should be returned */
			if ( SceneManagerTreePatchParserHashMapObject != null && SceneManagerTreePatchParserHashMapObject.getPartialObject())
			{
				cPatchFlags CompletePartialFlagsForFilteredObject = SceneImportExportFilterManager.GetCompletePartialFlagsForFilteredObject
				(ObjectName.toString(), RootNodeString);
				
				// With no flags in the patch, the complete flag list is inverted. Otherwise the
				// patch's own flags are removed from it.
				if (PatchFlags.GetPatchFlags().size() == 0) //No flags were sent for this partial object,
												   //in this case want to send the complements of the flags list.
				{
					CompletePartialFlagsForFilteredObject.InvertFlags(); 
				}
				else
				{
					CompletePartialFlagsForFilteredObject.RemoveFlags(PatchFlags);
				}
				
				
				PatchObjectNameAndFlagsWrappers
					.add(new cPatchObjectNameAndFlagsWrapper(ObjectName.toString(),CompletePartialFlagsForFilteredObject));
			}

			// An object is dropped only when it is in the filter and is not partial. Partial
			// objects stay in the data and are also reported in the returned list.
			if ( SceneManagerTreePatchParserHashMapObject == null || SceneManagerTreePatchParserHashMapObject.getPartialObject())
			{
				ObjectFiltered = false;
			}
			else
			{
				ObjectFiltered = true;
			}
			
			if (!ObjectFiltered)
			{
				/* Size */
				NewPatchData[NewPatchPosition++]  = Size[0];
				NewPatchData[NewPatchPosition++]  = Size[1];
				/** * Name - and the string array */
				for (int i = 0; i < NumberOfBytesForThisObject; i++)
				{
					// The kept object is copied byte for byte from the start of its name, using
					// the declared size.
					NewPatchData[NewPatchPosition++]  = mPatchData[StartOfThisObject + i];
				}
			}
			// The declared size decides where the next object starts, not how many bytes were
			// parsed.
			CurrentPatchPosition = StartOfThisObject + NumberOfBytesForThisObject;
		}

		mNumberOfBytesOfData = NewPatchPosition;
		mPatchData = NewPatchData;
		return PatchObjectNameAndFlagsWrappers;
	}
	
	
	
	public void RenameObjects(cSceneImportExportObjectNameManager SceneImportExportObjectNameManager)
	{
		
		int[] NewPatchData = new int[MAX_SIZE_DR_PATCH_DATA];
		int NewPatchPosition = 0;
		int CurrentPatchPosition = 0;
		
		/* Create and add to the PatchElements array list! */
		ArrayList<cPatchElement> PatchElements = new ArrayList<cPatchElement>();
		while (CurrentPatchPosition < mNumberOfBytesOfData)
		{
			/* Create and fill the size array */
			int[] Size = new int[2];
			// The same layout as in Filter: two size bytes, then (Size[0] << 8) + Size[1] bytes of
			// name and data.
			System.arraycopy(mPatchData, CurrentPatchPosition, Size, 0, 2);
			CurrentPatchPosition += 2;
			
			/* Create and fill the Data array using the size as a definitive guide */
			int[] Data = new int[(Size[0] << 8) + Size[1]];
			System.arraycopy(mPatchData, CurrentPatchPosition, Data, 0, Data.length);
			CurrentPatchPosition += Data.length;
			
			/* Create PatchElement and NotePatchElement */
			PatchElements.add(new cPatchElement(Size, Data));
		}
	
		// Renaming can change an object's length. ToIntArray recalculates the size bytes, so later
		// offsets stay correct.
		for (cPatchElement PatchElement : PatchElements)
		{
			String Name = PatchElement.mName;
			/** Rename the name! */
			String NewName = SceneImportExportObjectNameManager.GetObjectName(Name);
			if (!NewName.equals(Name))
			{
				PatchElement.mName = NewName;
			}
			
			/*Copy over to the new Data block! */
			int[] Data = PatchElement.ToIntArray();
			for (int i = 0; i < Data.length; i++)
			{
				NewPatchData[NewPatchPosition++]  = Data[i];
			}
		}
		
		mNumberOfBytesOfData = NewPatchPosition;
		mPatchData = NewPatchData;
	}
	
	
	/**
	 * Storage of a object!
	 *
	 */
	private class cPatchElement
	{
	
		int[] mSize;
		int[] mData;
		String mName;
		
		public cPatchElement(int[] Size, int[] Data)
		{
			mSize = Size;
			
			StringBuilder SB = new StringBuilder();
			int i = 0;
			while (Data[i] != 0)
			{
				char c = (char) Data[i++];
				SB.append(c);
			}
			
			mName = SB.toString();
			i = i + 1;
			// mData holds everything after the name's terminator, including the flag count and
			// flags.
			mData = new int[Data.length - i];
	
			System.arraycopy(Data, i, mData, 0, mData.length);
		}
	
		public int[] ToIntArray()
		{
			int DataPosition = 0;
			//Calculate Size
			mSize[0] = (( ((mName.length() + 1 + mData.length) & 0xFF00) ) >> 8);
			mSize[1] = ((mName.length() + 1 + mData.length) & (0x00FF));
			
			int[] Data = new int[mSize.length + mData.length + mName.length() + 1];
			
			for(int i = 0; i < mSize.length; i++)
			{
				Data[DataPosition++] = mSize[i];
			}
			
			for(int i = 0; i < mName.length(); i++)
			{
				// Each character is stored as its char code in one int.
				Data[DataPosition++] = (int) mName.charAt(i);
			}
			
			Data[DataPosition++] = 0; 
			
			for(int i = 0; i < mData.length; i++)
			{
				Data[DataPosition++] = mData[i];
			}
			
			return Data;
		}
	}


	@Override
	public String toString()
	{
		// A null name prints as NULL.
		String Details= "Patch " + "Name:\"" + (mName == null ? "NULL" : mName)
		+ "\" NumberOfBytesOfData:" + mNumberOfBytesOfData +"\n";
		
		Details += GetPatchDataAsString(mNumberOfBytesOfData,mPatchData) + "\n";
		
		return Details;

	}
}
