package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.cXMLUtilityMethods;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 *  Archives custom meter data into show files and restores it from them.
 */
public class cCustomMeterArchiverRestorer extends cArchiverRestorerSeekObjectBase implements iSAXXMLHandlerParent
{
  //! State Machine States
  private static enum eState
  {
    STATE_IDLE,       //! Idle
    STATE_ARCHIVING,  //! Archiving sections
    STATE_RESTORING,  //! Restoring sections
    STATE_RECALLING,  //! Scene recalling sections
  };

  private static final String IMPLEMENTED_VERSION = "1.3";
  private eState mState = eState.STATE_IDLE;

  private cXMLFileManager mXMLFileManager;
  private Node mCustomMeterElement;
  private cArchiverRestorerManager mParent;

  /**
   * Constructs a cCustomMeterArchiverRestorer object
   *
   * @param LiveManager an object that implements the iLiveManager interface
   * @param Parent the cArchiverRestorerManager that instatiated this object
   */
  public cCustomMeterArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent)
  {
    super("Custom Meter Archiver Restorer Object", LiveManager);
    mParent = Parent;
    SeekObject("Custom Meter Manager");
  }

  /**
   *  Called when the custom meters tag is found in the show file
   */
  @Override
  public void TagFound(Document D)
  {
    mCustomMeterElement = cXMLUtilityMethods.GetNode(D,"$CustomMeters");
    if (mCustomMeterElement != null)
    {
      int Version;
      Node VersionNode = cXMLUtilityMethods.GetNode(D,"$CustomMeters$CustomMeterVersion");
      if (VersionNode == null)
      {
        Version = 1; // Original Version did not have the <CustomMeterVersion> tag
      }
      else
      {
        Version = Integer.parseInt(VersionNode.getTextContent());
      }
      // Four meter groups are always read, each holding the group name first and then up to 16
      // meter strings.
      Vector<Vector<String>> CustomMeterData = new Vector<Vector<String>>(4);
      // Length counts the message payload: one byte for the version and one for the group count,
      // then one size byte per group and each string plus its terminator. For example, a name
      // "Mix" with one meter "A1" gives 2 + 4 + (3+1) + (2+1) = 13.
      int Length = 1; // Version
      Length++;
      for (int i = 0; i < 4; i++)
      {
        String BaseXMLKey = "$CustomMeters" +  cUserMeterXMLKeys.GetMeterSectionID(i);
        Vector<String> MeterGroupData = new Vector<String>(16);
        // This is the size byte for this group, which is written before any strings in SetStatus.
        Length++;

        String Data = cXMLUtilityMethods.GetNodeValue(D, BaseXMLKey + "$MeterName");
        if (Data == null)
        {
          // A missing name is still sent as an empty string, so the group keeps its name slot at
          // index 0.
          Data = "";
        }
        Length += Data.length() + 1;
        MeterGroupData.add(Data);

        for (int  m = 1; m <= 16; m++)
        {
          Data = cXMLUtilityMethods.GetNodeValue(D, BaseXMLKey + "$" + "Meter" + m);
          // Meters are read only up to the first missing or empty MeterN tag, and any later meters
          // are ignored.
          if ((Data == null) || Data.equals(""))
          {
            break;
          }
          else
          {
            Length+= Data.length() +1;
            MeterGroupData.add(Data);
          }
        }

        CustomMeterData.add(MeterGroupData);
      }

      SetStatus(CustomMeterData, Length, Version);
      Finished();
    }
    else
    {
      cUtilityMethods.SendTrace("No Custom Meter Node Found In Show.", mTraceManager, false);
      Finished();
    }
  }

  /**
   *  Called when the custom meters tag is not found in the show file
   */
  @Override
  public void TagNotFound()
  {
    Finished();
  }

  /**
   * Called to start restoration process.
   *
   * @param Handler the show manager to read data from
  */
  public void Restore(iSAXShowManager Handler)
  {
    mState = eState.STATE_RESTORING;
    if (mFoundObject == true)
    {
      /** Check File Is From A 'Compatible Client' */
      String VersionString = Handler.GetShowVersion();
      cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager,VersionString);
      cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager,IMPLEMENTED_VERSION);

      // Files older than the implemented version are skipped without restoring anything, but
      // Finished() is still called so the parent gets its completion callback.
      if (FileVersion.GreaterThanOrEqual(ImplementedVersion))
      {
        try
        {
          // The leading '$' of the key path is stripped so that the parser matches the bare
          // element name.
          cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$CustomMeters".substring(1), this);
          Handler.ParseFile(XMLHandler);
        } catch (ParserConfigurationException Exception)
        {
          mTraceManager.TraceError("Failed to create a parser for Custom Meter Archiver Restorer");
          Finished();
        }
      } else
      { /** Unsupported Version */
        Finished();
        return;
      }
    }
    else
    {
      SeekFailure();
    }
  }

  /**
   * Called to start archiving process.
   *
   * @param XMLFileManager the cXMLFileManager to write data to.
   */
  public void Archive(cXMLFileManager XMLFileManager)
  {
    mState = eState.STATE_ARCHIVING;
    if (mFoundObject == true)
    {
      mXMLFileManager = XMLFileManager;
      // The element is attached to the document root before the mixer replies, so
      // StoreCustomMeters can fill it in later.
      mCustomMeterElement = mXMLFileManager.GetDocument().createElement("$CustomMeters".substring(1,"$CustomMeters".length()));
      mXMLFileManager.SetNode("$", mCustomMeterElement);
      GetStatus();
    }
    else
    {
      SeekFailure();
    }
  }

  /**
   * Something went wrong during seek stage. Print a trace and call Finished().
   */
  private void SeekFailure()
  {
    cUtilityMethods.SendTrace("cCustomMeterArchiverRestorer::SeekFailure() Seek Failed / Incomplete. State: " + mState, mTraceManager, true);
    Finished();
  }

  /**
   * Send GetStatus message across AHNET to target mixer - called from Archive()
   */
  private void GetStatus()
  {
    mMessage.mConnectionId = mTargetConnectionId;
    mMessage.mDestination = mTargetHandle;
    // Method 11 asks the mixer for its custom meter status. The reply arrives as method 2 and is
    // handled in EntrypointMessage.
    mMessage.mMethod = 11;
    mAHNet.GetSyscall().SyscallSendMessage(mMessage);
  }

  /**
   * Send SetStatus message across AHNET to target mixer - called from TagFound()
   */
  private void SetStatus(Vector<Vector<String>> CustomMeterData,int Length, int Version)
  {
    mMessage.mConnectionId = mTargetConnectionId;
    mMessage.mDestination = mTargetHandle;
    mMessage.mMethod = 10;
    mMessage.SetLength(Length);
    int OffSet = 0;
    // The header layout is the version byte, then the group count, then one size byte per group.
    // All strings follow the header in group order, each with a terminator.
    mMessage.SetDataBufferBYTE(Version,OffSet);
    OffSet++;
    mMessage.SetDataBufferBYTE(CustomMeterData.size(),OffSet);
    OffSet++;
    for (Vector<String> MeterGroupData : CustomMeterData)
    {
      mMessage.SetDataBufferBYTE(MeterGroupData.size(),OffSet);
      OffSet++;
    }

    for (Vector<String> MeterGroupData : CustomMeterData)
    {
      for (String meterString : MeterGroupData)
      {
        mMessage.SetDataBufferAsString(meterString,OffSet);
        // The offset advances by the string length plus one for the terminator, which matches the
        // +1 counted in TagFound.
        OffSet+= meterString.length() +1;
      }
    }
    mAHNet.GetSyscall().SyscallSendMessage(mMessage);
  }

  /**
   * Store custom meter data sent over AHNET into XML file instance - Called from EntrypointMessage() - Called in Swing thread
   */
  private void StoreCustomMeters(cAHNetMessage Message)
  {
    int OffSet = 0;
    // This reads the same layout that SetStatus writes, with the sizes taken as unsigned bytes.
    int Version = Message.GetDataBufferUBYTE(OffSet);
    OffSet++;
    int NumberOfMeterGroups = Message.GetDataBufferUBYTE(OffSet);
    OffSet++;
    int[] SizeOfMeterGroups = new int[NumberOfMeterGroups];
    for (int i = 0; i < SizeOfMeterGroups.length; i++)
    {
      SizeOfMeterGroups[i] = Message.GetDataBufferUBYTE(OffSet);
      OffSet++;
    }
    Vector<Vector<String>> CustomMeterData = new Vector<Vector<String>>(NumberOfMeterGroups);
    for (int i = 0; i < NumberOfMeterGroups; i++)
    {
      Vector<String> MeterGroupData = new Vector<String>(SizeOfMeterGroups[i]);
      for(int j = 0; j< SizeOfMeterGroups[i]; j++)
      {
        String Data = Message.GetDataBufferAsString(OffSet);
        OffSet+= Data.length() + 1;
        MeterGroupData.add(Data);
      }
      CustomMeterData.add(MeterGroupData);
    }

    // Add custom meter data into XML file instance
    if (mCustomMeterElement != null)
    {
        Node VersionNode = mXMLFileManager.GetNode("$CustomMeters$CustomMeterVersion");
        if (VersionNode == null)
        {
          VersionNode = mXMLFileManager.GetDocument().createElement("$CustomMeterVersion".substring(1,"$CustomMeterVersion".length()));
          mCustomMeterElement.appendChild(VersionNode);
        }
        VersionNode.setTextContent("" + Version);
        // Exactly four groups are written, and each group is expected to hold at least its name
        // entry at index 0.
        for (int i = 0; i < 4; i++)
        {
          String MeterSelectionID = cUserMeterXMLKeys.GetMeterSectionID(i);
          // Existing nodes are reused rather than duplicated, so archiving into a document that
          // already has these tags overwrites their text.
          Node MeterSelectionIDElement = mXMLFileManager.GetNode("$CustomMeters" + MeterSelectionID);
          if (MeterSelectionIDElement == null)
          {
            MeterSelectionIDElement = mXMLFileManager.GetDocument().createElement(MeterSelectionID.substring(1,MeterSelectionID.length()));
            mCustomMeterElement.appendChild(MeterSelectionIDElement);
          }

          Node UserMeterNameElement = mXMLFileManager.GetNode("$CustomMeters" + MeterSelectionID + "$MeterName");
          if (UserMeterNameElement == null)
          {
            UserMeterNameElement = mXMLFileManager.GetDocument().createElement("$MeterName".substring(1, "$MeterName".length()));
            MeterSelectionIDElement.appendChild(UserMeterNameElement);
          }

          UserMeterNameElement.setTextContent(CustomMeterData.elementAt(i).elementAt(0));

          // The loop starts at 1 because index 0 is the group name. Meter tags are numbered from
          // 1, so Meter1 holds element 1.
          for (int  m = 1; m < CustomMeterData.elementAt(i).size(); m++)
          {
            Node CustomMeterDataElement = mXMLFileManager.GetNode("$CustomMeters" + MeterSelectionID + "$" + "Meter" + m);
            if (CustomMeterDataElement == null)
            {
              CustomMeterDataElement = mXMLFileManager.GetDocument().createElement("Meter" + m);
              MeterSelectionIDElement.appendChild(CustomMeterDataElement);
            }
            CustomMeterDataElement.setTextContent(CustomMeterData.elementAt(i).elementAt(m));
          } // iterate over meters in this group
        } // iterate over custom meter groups
      }
      // Finished() is reached even when there is no target element, so the archive still
      // completes.
      Finished();
  }

  /**
   * Called when cCustomMeterArchiverRestorer is done with it's work
   */
  private void Finished()
  {
    // The parent callbacks are posted to the Swing thread. The state is reset to idle afterwards,
    // so any later message falls through to the base class.
    if (mState == eState.STATE_ARCHIVING)
    {
      SetComplete(true);
      mCustomMeterElement = null;
      mXMLFileManager = null;
      SwingUtilities.invokeLater(new Runnable() {public void run() {mParent.ArchiverRestorerArchiveComplete();}});
    }
    else if (mState == eState.STATE_RESTORING)
    {
      mCustomMeterElement = null;
      SetComplete(true);
      SwingUtilities.invokeLater(new Runnable() {public void run() {mParent.ArchiverRestorerRestoreComplete();}});
    }
    else
    {
      cUtilityMethods.SendTrace("State machine should not be idle in Custom Meter Archiver Restorer", mTraceManager, true);
    }
    mState = eState.STATE_IDLE;
  }

  /**
   * Handler for AHNet Messages.
   * @param Message the message to deal with
   */
  @Override
  public void EntrypointMessage(cAHNetMessage Message)
  {
    switch (Message.mMethod)
    {
      case 2:
        switch (mState)
        {
          // The message is copied before queuing, because the stored data is read later on the
          // Swing thread.
          case STATE_ARCHIVING :
            // Copy message for use in runnable
            final cAHNetMessage MessCopy = new cAHNetMessage(Message.mLength, mTraceManager);
            MessCopy.Copy(Message);

            // Create Runnable to store custom meters
            Runnable T1StoreMeters = new Runnable(){public void run(){StoreCustomMeters(MessCopy);}};

            // Execute Runnable on Swing thread
            SwingUtilities.invokeLater(T1StoreMeters);
          break;
          default:
            super.EntrypointMessage(Message);
        }
      break;

      case 3:
        switch (mState)
        {
          case STATE_ARCHIVING :
            // Method 3 during archiving ends the archive without storing any data.
            Finished();
          break;
          default:
            super.EntrypointMessage(Message);
        }
      break;
      default:
        super.EntrypointMessage(Message);
      break;
    }
  }
}
