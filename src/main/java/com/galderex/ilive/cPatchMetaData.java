/*
 * Holds one patch's name and description and moves them between three forms: XML elements under a
 * PatchMetaData element (Archive and Restore), another instance (Copy), and a message buffer
 * (AddToMessage and GetFromMessage). In the buffer each string is written at an offset and the
 * offset then advances by the string's length plus one byte. GetSizeOfPatchMetaDataInMessage
 * counts the same bytes, so a caller can size a message before filling it. Restore, Copy and
 * GetFromMessage replace a null with an empty string.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cUtilityMethods;

import org.w3c.dom.Node;

public class cPatchMetaData
{
  /**
   * Default only until Restore, Copy or GetFromMessage overwrites it; the description starts as
   * null.
   */
  public String mPatchName = "No Name ";
  public String mPatchDescription;
  
  public static final String PATCH_META_DATA = "PatchMetaData";
  
  private static final String PATCH_NAME = "PatchName";
  private static final String PATCH_DESCRIPTION = "PatchDescription";
  
  public void Restore(Node IndividualPatchMetaData)
  {
    // A missing child element gives null here, which is stored as an empty string so later length
    // calls cannot fail.
    mPatchName = cUtilityMethods.GetNodeValueFromInsideParent(IndividualPatchMetaData, PATCH_NAME);
    if (mPatchName == null)
    {
      mPatchName = "";
    }
    mPatchDescription = cUtilityMethods.GetNodeValueFromInsideParent(IndividualPatchMetaData, PATCH_DESCRIPTION);
    if (mPatchDescription == null)
    {
      mPatchDescription = "";
    }
  }
  
  public void Archive(cXMLFileManager XMLFileManager, Node RootNode)
  {
    // Every node comes from the file manager's document, so RootNode must belong to that same
    // document for the append to work.
    Node IndividualPatchMetaData = XMLFileManager.GetDocument().createElement(PATCH_META_DATA);
    Node PatchNameElement = XMLFileManager.GetDocument().createElement(PATCH_NAME);
    Node PatchDescriptionElement = XMLFileManager.GetDocument().createElement(PATCH_DESCRIPTION);
    
    PatchNameElement.appendChild(XMLFileManager.GetDocument().createTextNode(mPatchName));
    if (mPatchDescription != null)
    {
      PatchDescriptionElement.appendChild(XMLFileManager.GetDocument().createTextNode(mPatchDescription));
    }
    else
    {
      PatchDescriptionElement.appendChild(XMLFileManager.GetDocument().createTextNode(""));
    }
    
    IndividualPatchMetaData.appendChild(PatchNameElement);
    IndividualPatchMetaData.appendChild(PatchDescriptionElement);
    RootNode.appendChild(IndividualPatchMetaData);
    
  }
  
  public void Copy(cPatchMetaData PatchMetaData)
  {
    mPatchName = PatchMetaData.mPatchName;
    if (mPatchName == null)
    {
      mPatchName = "";
    }
    mPatchDescription = PatchMetaData.mPatchDescription;
    if (mPatchDescription == null)
    {
      mPatchDescription = "";
    }
  }
  
  /**
   * Each string costs its length plus one byte: name "Lead" with description "Warm pad" gives
   * 4+1+8+1 = 14, and two nulls give 2.
   */
  public int GetSizeOfPatchMetaDataInMessage()
  {
    int Length = 0;
    if (mPatchName != null)
    {
      Length += mPatchName.length();
    }
    Length += 1;
    
    if (mPatchDescription != null)
    {
      Length += mPatchDescription.length();
    }
    Length += 1;
    
    return Length;
  }
  
  public int AddToMessage(cAHNetMessage Message, int OffSet)
  {
    
    if (mPatchName != null)
    {
      Message.SetDataBufferAsString(mPatchName, OffSet);
      OffSet += mPatchName.length() + 1;
    }
    else
    {
      Message.SetDataBufferAsString("", OffSet);
      OffSet += 1;
    }
    
    if (mPatchDescription != null)
    {
      Message.SetDataBufferAsString(mPatchDescription, OffSet);
      OffSet += mPatchDescription.length() + 1;
    }
    else
    {
      Message.SetDataBufferAsString("", OffSet);
      OffSet += 1;
    }
    
    return OffSet;
  }
  
  public int GetFromMessage(cAHNetMessage Message, int OffSet)
  {
    
    // The returned offset is where the next record starts, which lets callers read several records
    // in a row from one message.
    mPatchName = Message.GetDataBufferAsString(OffSet);
    if (mPatchName == null)
    {
      mPatchName = "";
    }
    OffSet += mPatchName.length() + 1;

    mPatchDescription = Message.GetDataBufferAsString(OffSet);
    if (mPatchDescription == null)
    {
      mPatchDescription = "";
    }
    OffSet += mPatchDescription.length() + 1;
    
    return OffSet;
  }
  
  public String toString()
  {
    return 
        "Name:" + (mPatchName == null ? "NULL" : mPatchName) 
      + " Description:" + (mPatchDescription == null ? "NULL" : mPatchDescription);
  }
}
