/*
 * Archives patch names and descriptions from a remote object into an XML show file, and restores
 * them from one, using the seek result held by the base class. A full archive sends one request
 * and appends each batched reply under a new PatchNamesAndDescriptions element. A partial archive
 * walks patches 1 to 250, requesting the selected range one patch at a time and cloning the other
 * entries from the old element. Restoring reads PatchMetaData elements into a map keyed by
 * position, then sends either packed batches or one message per patch. mState routes replies, and
 * the paths shown end in Finished, which notifies the parent.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.cXMLUtilityMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class cPatchNameDescriptionArchiverRestorer extends cArchiverRestorerSeekObjectBase implements iSAXXMLHandlerParent
  { 
  
    private enum eState
    {
      STATE_IDLE,
      STATE_ARCHIVING_ALL,
      STATE_ARCHIVING_PARTIAL,
      STATE_RESTORING
    };
    
    private iArchiverRestorerParent mParent;
    /**
     * Decides how EntrypointMessage routes replies and which parent callback Finished makes;
     * Finished resets it to idle.
     */
    private eState mState;
    private cXMLFileManager mXMLFileManager;
    /**
     * Position from 1 to 250 during a partial archive; it decides whether a patch is requested
     * from the remote object or copied from the old element.
     */
    private int mCurrentPatchNumber;
    /**
     * Cursor over the children of mPreviousPatchMetaDataNode; it is null before the first move and
     * after the last entry.
     */
    private Node mChildNode;
    private Node mPatchMetaDataElement;
    /**
     * Source patch numbers, counted from 1; in a partial restore, entries of zero or below are
     * skipped but still use up a target slot.
     */
    private ArrayList<Integer> mPatchesToArchiveOrRestore;
    private ListIterator<Integer> mPatchesToArchiveOrRestoreIterator;
    /**
     * Restored metadata keyed by its position, counted from 1, among the PatchMetaData elements of
     * the show file.
     */
    private HashMap<Integer, cPatchMetaData> mRestorePatchMetaHashMap;
    
    private int mTargetPatchNumber;
    
    /**
     * The old show-file element, kept after its removal so its entries can be copied into the
     * replacement during a partial archive.
     */
    private Node mPreviousPatchMetaDataNode;
    
    public cPatchNameDescriptionArchiverRestorer(String NetObjectName, iLiveManager LiveManager, iArchiverRestorerParent Parent)
    {
      super(NetObjectName, LiveManager);
      mParent = Parent;
      mState = eState.STATE_IDLE;
      // Archive and restore entry points check mFoundObject and report a seek failure instead of
      // sending messages when it is false.
      SeekObject("Patch Name Description Manager");
    }
    
    public void TagFound(Document D)
    {
      // A restore from a parsed document covers patches 1 to 250, a size that makes
      // RestorePatchMetaData take the batched SetStatus path.
      mPatchesToArchiveOrRestore = new ArrayList<Integer>(250 + 1);
      for (int i = 1; i <= 250; i++)
      {
        mPatchesToArchiveOrRestore.add(i);
      }
      
      if (mFoundObject)
      {
        if (mRestorePatchMetaHashMap == null)
        {
          mRestorePatchMetaHashMap = new HashMap<Integer, cPatchMetaData>();
        }
        // Full restore of all patches
        mTargetPatchNumber = 0;
        // A null result ends in a trace and Finished inside RestorePatchMetaData.
        mPatchMetaDataElement = cXMLUtilityMethods.GetNode(D, "$PatchNamesAndDescriptions");
        RestorePatchMetaData();
      }
      else
      {
        SeekFailure();
      }
    }
    
    /**
     * With no saved patch names there is nothing to send, so the restore completes at once.
     */
    public void TagNotFound()
    {
      // Nothing to do...
      Finished();
    }
    
    /**
     *  @param Handler the show manager that parses the file
     */
    public void Restore(iSAXShowManager Handler)
    {
      try
      {
        mState = eState.STATE_RESTORING;
        cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$PatchNamesAndDescriptions".substring(1), this);
        Handler.ParseFile(XMLHandler);
      }
      catch (ParserConfigurationException Exception)
      {
        // A parser that cannot be built still ends through Finished, so the parent gets its
        // completion callback.
        mTraceManager.TraceError("Failed to create a parser for Patch Meta Data Archiver Restorer");
        Finished();
      } 
    }
    
    public void Restore(cXMLFileManager XMLFileManager, ArrayList<Integer> PatchesToRestore, int TargetPatchStartNumber)
    {
      mState = eState.STATE_RESTORING;
      if (mFoundObject)
      {
        mXMLFileManager = XMLFileManager;
        // Copied, so later changes to the caller's list do not affect the iteration and lookups
        // here.
        mPatchesToArchiveOrRestore = new ArrayList<Integer>(PatchesToRestore);
        if (mRestorePatchMetaHashMap == null)
        {
          mRestorePatchMetaHashMap = new HashMap<Integer, cPatchMetaData>();
        }
        mTargetPatchNumber = TargetPatchStartNumber;
        mPatchMetaDataElement = mXMLFileManager.GetNode("$PatchNamesAndDescriptions");
        RestorePatchMetaData();
      }
      else
      {
        SeekFailure();
      }
    }
    
    private void RestorePatchMetaData()
    {
      // Shared by the partial and the full restore
      mRestorePatchMetaHashMap.clear();
      // SetStatus and SendPartialPatchMetaData both consume this iterator, so it must be created
      // before either runs.
      mPatchesToArchiveOrRestoreIterator = mPatchesToArchiveOrRestore.listIterator();
      if (mPatchMetaDataElement != null)
      {
        NodeList PatchNameDescriptionNodes = mPatchMetaDataElement.getChildNodes();
        
        int i;
        Node IndividualPatchMetaDataNode;
        // Only PatchMetaData elements advance the numbering, so other children do not shift
        // positions; the third PatchMetaData element is patch 3 whether or not it is restored.
        int PatchNumber = 1;
        
        for (i = 0; i < PatchNameDescriptionNodes.getLength(); i++)
        {
          if (cPatchMetaData.PATCH_META_DATA.equals(PatchNameDescriptionNodes.item(i).getNodeName()))
          {
            if (mPatchesToArchiveOrRestore.contains(PatchNumber))
            {
              IndividualPatchMetaDataNode = PatchNameDescriptionNodes.item(i);
              cPatchMetaData PatchMetaData = new cPatchMetaData();
              PatchMetaData.Restore(IndividualPatchMetaDataNode);
              mRestorePatchMetaHashMap.put(PatchNumber, PatchMetaData);
            }
            PatchNumber++;
          }
        }
        
        // The choice rests only on the size: exactly 250 patches are sent in batches, and any
        // other count is sent one message per patch.
        if (mPatchesToArchiveOrRestore.size() == 250)
        {
          // Full restore
          SetStatus();
        }
        else
        {
          // Partial restore
          SendPartialPatchMetaData();
        }

        // Every message above is sent synchronously, so completion is reported only after all of
        // them are handed to the syscall.
        Finished();
      }
      else
      {
        cUtilityMethods.SendTrace("No Patch Meta Data Node Found In Show.",
                                  mTraceManager, true);
        Finished();
      }
      
      
    }
    
    public void Archive(cXMLFileManager XMLFileManager)
    {
      // No mPatchesToArchiveOrRestore
      mState = eState.STATE_ARCHIVING_ALL;
      if (mFoundObject)
      {
        mXMLFileManager = XMLFileManager;
        mCurrentPatchNumber = 1;
        // The new element is registered before the request goes out, because GotPatchMetaData
        // appends its replies to it.
        mPatchMetaDataElement = mXMLFileManager.GetDocument().createElement("$PatchNamesAndDescriptions".substring(1, 
                                                                            "$PatchNamesAndDescriptions".length()));
        mXMLFileManager.SetNode("$", mPatchMetaDataElement);
        mChildNode = null;
        // Archiving all patch meta data
        GetAllPatchMetaData();
      }
      else
      {
        SeekFailure();
      }
    }
    
    public void Archive(cXMLFileManager XMLFileManager, ArrayList<Integer> PatchesToBeArchived, int TargetPatchStartNumber)
    {
      mState = eState.STATE_ARCHIVING_PARTIAL;
      if (mFoundObject)
      {
        mTargetPatchNumber = TargetPatchStartNumber;
        mCurrentPatchNumber = 1;
        mXMLFileManager = XMLFileManager;
        // The caller's list is used directly here, so it must stay unchanged until the archive
        // finishes.
        mPatchesToArchiveOrRestore = PatchesToBeArchived;
        mPatchesToArchiveOrRestoreIterator = mPatchesToArchiveOrRestore.listIterator();
        
        // Get the current patch name / description from the show file
        mPreviousPatchMetaDataNode = mXMLFileManager.GetNode("$PatchNamesAndDescriptions");;
        
        // Remove the old node; the reference kept above still holds its children
        XMLFileManager.RemoveNode("$PatchNamesAndDescriptions");
        
        // Create a new node to replace the one removed so we can add new nodes
        mPatchMetaDataElement = XMLFileManager.GetDocument().createElement("$PatchNamesAndDescriptions".substring(1, 
                                                                           "$PatchNamesAndDescriptions".length()));
        // Registered before any reply is handled, since StorePartialPatchMetaData and the copying
        // runnable append to this element.
        XMLFileManager.SetNode("$", mPatchMetaDataElement);
        
        mChildNode = null;
        // Puts the cursor on the first old entry before patch 1 is processed.
        MoveToNextChildPatchNode();
        GetPartialPatchMetaData();
      }
      else
      {
        SeekFailure();
      }
    }
    
    private void SeekFailure()
    {
      cUtilityMethods.SendTrace("cPatchNameDescriptionArchiverRestorer::SeekFailure() Seek Failed / Incomplete. State: " + mState, mTraceManager, true);
      Finished();
    }
    
    private void MoveToNextChildPatchNode()
    {
      // Skip children that are not elements, and the version element
      Node NextSiblingNode = null;
      // A null cursor means the walk has not started, so it begins at the old element's first
      // child; mPreviousPatchMetaDataNode must already be set.
      if (mChildNode == null)
      {
        NextSiblingNode = mPreviousPatchMetaDataNode.getFirstChild();
      }
      else
      {
        NextSiblingNode = mChildNode.getNextSibling();
      }
      
      while (true)
      {
        if (NextSiblingNode == null)
        {
          break;
        }
        if (NextSiblingNode.getNodeType() != Node.ELEMENT_NODE)
        {
          NextSiblingNode = NextSiblingNode.getNextSibling();
          continue;
        }
        // For children text, Version, PatchMetaData in that order, the cursor lands on the
        // PatchMetaData element.
        if ((NextSiblingNode.getNodeType() == Node.ELEMENT_NODE) && (NextSiblingNode.getNodeName().equals("$Version".substring(1, "$Version".length()))))
        {
          NextSiblingNode = NextSiblingNode.getNextSibling();
          continue;
        }
        else
        {
          break;
        }
      }
      
      // Null means the old element has no more entries; the copying runnable then traces that the
      // show file is incomplete.
      mChildNode = NextSiblingNode;
    }
    
    private void GetAllPatchMetaData()
    {
      mMessage.mConnectionId = mTargetConnectionId;
      mMessage.mDestination = mTargetHandle;
      // A single request; its answer comes back as method 2 replies handled by GotPatchMetaData.
      mMessage.mMethod = 11;
      mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }
    
    private void GetPartialPatchMetaData()
    {
      // Example: with target 10 and three listed patches, positions 10, 11 and 12 send the list's
      // entries in order, and positions 1 to 9 and 13 to 250 are copied from the old element.
      if (mCurrentPatchNumber >= mTargetPatchNumber && mCurrentPatchNumber < (mTargetPatchNumber + mPatchesToArchiveOrRestore.size()))
      {
        // Request this patch's data; the reply is handled by StorePartialPatchMetaData()
        mMessage.mConnectionId = mTargetConnectionId;
        mMessage.mDestination = mTargetHandle;
        mMessage.mMethod = 16384;
        // The in-range positions number at most the list's size, so next() is never called past
        // the end.
        mMessage.SetDataBufferBYTE(mPatchesToArchiveOrRestoreIterator.next(), 0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
      }
      else
      {
        // Keep the patch meta data already stored in the show file
        Runnable MoveToNext = new Runnable()
        {
          public void run()
          {
            if (mChildNode != null)
            {
              mPatchMetaDataElement.appendChild(mChildNode.cloneNode(true));
              MoveToNextChildPatchNode();
              NextPatchMetaData();
            }
            else
            {
              mTraceManager.TraceError("Show File Patch Names Incomplete");
              Finished();
            }
          }
        };
        // Deferred to the Swing thread, like the reply handling in StorePartialPatchMetaData, so
        // that document changes happen there.
        SwingUtilities.invokeLater(MoveToNext);
        
      }
    }
    
    private void NextPatchMetaData()
    {
      mCurrentPatchNumber++;
      // Positions run from 1 to 250; after the last one the archive completes.
      if (mCurrentPatchNumber <= 250)
      {
        GetPartialPatchMetaData();
      }
      else
      {
        Finished();
      }
      
    }
    
    private void SetStatus()
    {
      
      // Each batch starts with two bytes: the patch count, then the number of its first patch
      // counted from 0.
      int LengthOfPreData = 2;
      int LengthSoFar = LengthOfPreData;
      int OffSet = 0;
      
      int VectorIndex = 0;
      Vector<Integer> MessageLengths = new Vector<Integer>(1);
      Vector<Vector<cPatchMetaData>> PatchDataPerMessage = new Vector<Vector<cPatchMetaData>>(1);
      PatchDataPerMessage.add(new Vector<cPatchMetaData>());
      
      while (mPatchesToArchiveOrRestoreIterator.hasNext())
      {
        cPatchMetaData PatchMetaData = mRestorePatchMetaHashMap.get(mPatchesToArchiveOrRestoreIterator.next());
        if (PatchMetaData == null)
        {
          PatchMetaData = new cPatchMetaData();
          PatchMetaData.mPatchName = "";
          PatchMetaData.mPatchDescription = "";
        }
        int LengthOfNextPatchData = PatchMetaData.GetSizeOfPatchMetaDataInMessage();
        
        // 2 for patch start number and number of patches
        if (LengthSoFar + LengthOfNextPatchData < 15000)
        {
          LengthSoFar = LengthSoFar + LengthOfNextPatchData;
          PatchDataPerMessage.elementAt(VectorIndex).add(PatchMetaData);
          
          // A length is recorded only when a batch closes, here or when the next patch overflows
          // it, which keeps MessageLengths aligned with PatchDataPerMessage.
          if (mPatchesToArchiveOrRestoreIterator.hasNext() == false)
          {
            // Last piece of data
            MessageLengths.add(LengthSoFar);
            break;
          }
        }
        else
        {
          MessageLengths.add(LengthSoFar);
          LengthSoFar = LengthOfPreData + LengthOfNextPatchData;
          PatchDataPerMessage.add(new Vector<cPatchMetaData>());
          VectorIndex ++ ;
          PatchDataPerMessage.elementAt(VectorIndex).add(PatchMetaData);
          if (mPatchesToArchiveOrRestoreIterator.hasNext() == false)
          {
            // Last piece of data
            MessageLengths.add(LengthSoFar);
            break;
          }
        }
      }
      
      mMessage.mConnectionId = mTargetConnectionId;
      mMessage.mDestination = mTargetHandle;
      mMessage.mMethod = 10;
      
      // Batches are numbered consecutively from 0, so with the split above the second message
      // starts at 149.
      int FirstPatchNumber = 0;
      for (int i = 0; i < PatchDataPerMessage.size(); i++)
      {
        OffSet = 0;
        // mMessage is reused for every batch, so its length and header are rewritten before the
        // records are appended.
        mMessage.SetLength(MessageLengths.elementAt(i));
        mMessage.SetDataBufferBYTE(PatchDataPerMessage.elementAt(i).size(), OffSet);
        OffSet += 1;
        
        mMessage.SetDataBufferBYTE(FirstPatchNumber, OffSet);
        OffSet += 1;
        FirstPatchNumber += PatchDataPerMessage.elementAt(i).size();
        for (cPatchMetaData PatchMetaData : PatchDataPerMessage.elementAt(i))
        {
          OffSet = PatchMetaData.AddToMessage(mMessage, OffSet);
        }
        mAHNet.GetSyscall().SyscallSendMessage(mMessage); 
      }
      
      
    }
    
    private void SendPartialPatchMetaData()
    {
      mMessage.mConnectionId = mTargetConnectionId;
      mMessage.mDestination = mTargetHandle;
      mMessage.mMethod = 32768;
      
      int PatchNumber = 0;
      int OffSet;
      int Length;
      cPatchMetaData PatchMetaData = null;
      while (mPatchesToArchiveOrRestoreIterator.hasNext())
      {
        PatchNumber = mPatchesToArchiveOrRestoreIterator.next();
        // Example: with target 10 and list [3, 0, 7], patch 3 goes to 10, slot 11 is skipped and
        // patch 7 goes to 12.
        if (PatchNumber > 0)
        {
          PatchMetaData = mRestorePatchMetaHashMap.get(PatchNumber);
          OffSet = 0;
          // One byte for the target number, then each string plus one byte; name "A" with an empty
          // description gives 1+2+1 = 4.
          Length = 1;
          String PatchName = "";
          String PatchDescription = "";
          
          if (PatchMetaData != null)
          {
            PatchName = PatchMetaData.mPatchName;
            PatchDescription = PatchMetaData.mPatchDescription;
          }
          
          if (PatchName == null)
          {
            PatchName = "";
          }
          if (PatchDescription == null)
          {
            PatchDescription = "";
          }
          
          Length += PatchName.length() + 1;
          Length += PatchDescription.length() + 1;
          mMessage.SetLength(Length);
          mMessage.SetDataBufferBYTE(mTargetPatchNumber, OffSet);
          OffSet += 1;
          mMessage.SetDataBufferAsString(PatchName, OffSet);
          OffSet += PatchName.length() + 1;
          mMessage.SetDataBufferAsString(PatchDescription, OffSet);
          OffSet += PatchDescription.length() + 1;
          mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        }
        mTargetPatchNumber ++;
      }
    }
    
    private void StorePartialPatchMetaData(cAHNetMessage Message)
    {
      
      // The reply is copied because it is parsed later on the Swing thread.
      final cAHNetMessage MessageCopy = new cAHNetMessage(Message.mLength, mTraceManager);
      MessageCopy.Copy(Message);
      
      Runnable T1Archive = new Runnable()
      {
        
        public void run()
        {
          cPatchMetaData PatchMetaData = new cPatchMetaData();
          // Offset 1 skips the first byte of the reply, which is not read here.
          PatchMetaData.GetFromMessage(MessageCopy, 1);
          PatchMetaData.Archive(mXMLFileManager, mPatchMetaDataElement);
          
          // Skip the old entry that this reply replaces
          MoveToNextChildPatchNode();
          NextPatchMetaData();
        }
      };
      SwingUtilities.invokeLater(T1Archive);
      
    }
    
    private void GotPatchMetaData(final cAHNetMessage Message)
    {
      // Copy message so it's ok to be handled some time in the future
      final cAHNetMessage MessageCopy = new cAHNetMessage(Message.mLength, mTraceManager);
      MessageCopy.Copy(Message);
        
      int Offset = 0;
      // The count and first patch are read from the original at once, because completion is
      // decided here and not in the deferred runnable.
      final int NumberOfPatchData = Message.GetDataBufferUBYTE(Offset);
      Offset += 1;
      int FirstPatchNumber = Message.GetDataBufferUBYTE(Offset);
      Offset += 1;
        
      Runnable T1Archive = new Runnable()
        {
          
          public void run()
          {
            int OffSet = 2;
            for(int i = 0; i < NumberOfPatchData; i++)
            {
              cPatchMetaData PatchMetaData = new cPatchMetaData();
              OffSet = PatchMetaData.GetFromMessage(MessageCopy, OffSet);
              PatchMetaData.Archive(mXMLFileManager, mPatchMetaDataElement);
            }
          }
        };
        SwingUtilities.invokeLater(T1Archive);

      // Example: a batch of 101 patches starting at 149 gives 250. Finished queues its own
      // runnable after this one, so completion runs after the last batch is written.
      if (NumberOfPatchData + FirstPatchNumber == 250)
      {
        Finished();
      }
    }
    
    private void Finished()
    {
      // Archive completion runs on the Swing thread after the queued append runnables, and clears
      // the document references only there because those runnables still use them.
      if (mState == eState.STATE_ARCHIVING_ALL || mState == eState.STATE_ARCHIVING_PARTIAL)
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            SetComplete(true);
            mXMLFileManager = null;
            mPatchMetaDataElement = null;
            mChildNode = null;
            mPreviousPatchMetaDataNode = null;
            mParent.ArchiverRestorerArchiveComplete();
          }
        });
      }
      else if (mState == eState.STATE_RESTORING)
      {
        // Restore work is already finished at this point, so only the parent callback is deferred.
        SetComplete(true);
        mXMLFileManager = null;
        mPatchMetaDataElement = null;
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            mParent.ArchiverRestorerRestoreComplete();
          }
        });
      }
      else
      {
        cUtilityMethods.SendTrace("State machine should not be idle in Patch Name Description Archiver Restorer", mTraceManager, true);
      }
      
      // Set at once, before the deferred callbacks run, so replies that arrive afterwards go to
      // the base class.
      mState = eState.STATE_IDLE;
    }
    
    // Messages received from the network
    
    public void EntrypointMessage(cAHNetMessage Message)
    {  
      switch (Message.mMethod)
      {
        
        case 2:
        {
          switch (mState)
          {
            case STATE_ARCHIVING_ALL:
            {
              GotPatchMetaData(Message);
              break;
            }
            case STATE_ARCHIVING_PARTIAL:
            {
              StorePartialPatchMetaData(Message);
              break;
            }
            default:
            {
              super.EntrypointMessage(Message);
              break;
            }
          } // switch state
          break;
        }
        
        // Method 3 ends either kind of archive at once, even if not every patch has been
        // processed.
        case 3:
        {
          switch (mState)
          {
            case STATE_ARCHIVING_ALL:
            {
              Finished();
              break;
            }
            case STATE_ARCHIVING_PARTIAL:
            {
              Finished();
              break;
            }
            default:
            {
              super.EntrypointMessage(Message);
              break;
            }
          } // switch state
          break;
        }
        
        
        default:
        {
          super.EntrypointMessage(Message);
          break; 
        }
      } // message switch
    }
    
  
}
