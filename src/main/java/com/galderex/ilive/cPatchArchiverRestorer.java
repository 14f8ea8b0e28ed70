/*
 * Copies a unit's patch slots 0 to 250 between a remote patch manager, found by name through the
 * seek base class, and an XML show file, using AHNet request and reply messages. Archiving
 * requests one slot at a time: the first reply is a header and later replies are data, assembled
 * into mPatch and written into a fresh XML element on the Swing thread, after which NextPatch
 * moves on. With a filter, filtered objects are first updated on the backend, then the slot is
 * fetched again, and then the backend is overwritten with the unfiltered copy. Restoring either
 * streams every Patch element from a SAX parse on a worker thread that waits on mPause for each
 * reply, or sends chosen XML nodes one by one, with each reply moving on to the next.
 * EntrypointMessage routes method 2 and method 3 replies by mState, and Finished resets to idle
 * and notifies the parent on the Swing thread.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cUtilityMethods;
import com.galderex.common.cXMLUtilityMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Stack;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Depends on the base class's seek result (mFoundObject) and on its target connection and handle,
 * which address every message built here.
 */
public class cPatchArchiverRestorer extends cArchiverRestorerSeekObjectBase
{
	/**
	 * Element name of one patch in the XML; the SAX handler starts capturing at this tag and
	 * FoundPatch searches for it.
	 */
	public static final String PATCH_STRING = "Patch";
	
	/**
	 * The unit whose patches are handled; it picks the root node name and names the restore
	 * thread.
	 */
	private cUnitDiscoveryObjectBase mUnitDiscoveryObjectBase;
	
	
	//Archive stuff
	private int					mCurrentPatchNumber;
	/**
	 * Counts replies to the current get request. SendGetPatchMessage resets it to 0, so the first
	 * reply is read as the header and every later one as data.
	 */
	private int					mPartOfPatchIndex;
	/**
	 * During archiving this is the new root element that patches are appended to; during restoring
	 * it is the existing root node read from.
	 */
	private Node				mPatchElement;
	/**
	 * Cursor over the element children of mPreviousPatchesNode, kept in step with
	 * mCurrentPatchNumber by NextPatch so slot n lines up with the nth element child.
	 */
	private Node				mChildNode;
	/**
	 * When true, RestorePatches reads the root node from mDocument instead of from the file
	 * manager; Finished sets it back to false.
	 */
	private boolean				mUseSAX;
	private Document			mDocument;
	private cXMLFileManager		mXMLFileManager;
	/**
	 * Working patch: filled from backend replies or from an XML node, and the source for every
	 * upload.
	 */
	private cPatch				mPatch;
	/**
	 * Unfiltered copy taken before filtering so the backend patch can be written back after the
	 * filtered version is archived.
	 */
	private cPatch				mTemporaryPatch;
	/**
	 * True between the first pass of a filtered slot (updates sent, slot fetched again) and the
	 * second pass that archives it and rewrites the backend.
	 */
	private boolean				mBackendPatchNeedsOverwritingWithTempoaryPatch;
	/**
	 * Write position into mPatch.mPatchData across the data replies of one patch.
	 */
	private int					mPatchIndex;
	/**
	 * Path with a leading "$"; substring(1) gives the bare element name used when creating and
	 * matching XML elements.
	 */
	private final String		mRootNodeString; 
	/**
	 * Slot requested last, reused when the same slot is fetched again or overwritten.
	 */
	private int					mLastPatchRetrievedFromBackend;
	private ArrayList<Integer>	mPatchesToArchiveOrRestore;
	private ListIterator<Integer> mPatchesToArchiveOrRestoreIterator;
	private HashMap<Integer,Node> mRestoreNodeHashMap;
	/**
	 * Archiving: first slot of the range filled from the backend. Restoring: backend slot that the
	 * next upload goes to, raised by one per patch. It is read from the SAX thread and from the
	 * reply handler.
	 */
	private volatile int		mTargetPatchNumber;
	/**
	 * Root node taken out of the file before a reorder archive; slots outside the range are
	 * deep-copied from its children.
	 */
	private Node				mPreviousPatchesNode;
	private cSceneImportExportFilterManager mSceneImportExportFilterManager;
	/**
	 * Objects flagged by filtering; a non-empty list makes the code send update records and wait
	 * for their replies.
	 */
	private ArrayList<cPatchObjectNameAndFlagsWrapper> mPatchObjectNameAndFlagsWrappers;
	/**
	 * Update records sent and not yet answered; each method 2 reply in an updating state takes one
	 * off.
	 */
	private int					mNumberUpdateRepliesPending;
	/**
	 * Reusable batch message for update records, flushed whenever the next record would reach
	 * 15000 bytes.
	 */
	private cAHNetMessage		mUpdateObjectsInPatchMessage;
	//======
	private volatile eState		mState;
	
	/**
	 * Receives the archive or restore completion callback on the Swing thread.
	 */
	private iArchiverRestorerParent		mParent;
	
	private cSceneImportExportObjectNameManager mSceneImportExportNameManager;
	
	
	/**
	 * Chooses between the two method codes used for get and upload requests.
	 */
	private volatile boolean			mUseReorder;
	/**
	 * Set only for the SAX restore, where replies release the parsing thread through mPause
	 * instead of moving on themselves.
	 */
	private volatile boolean			mRestoreAll;
	private volatile boolean			mPause;
	//==========================================
	private enum eState
	{
		STATE_IDLE,
		STATE_ARCHIVING,
		STATE_RESTORING,
		/**
		 * Waiting for replies to the update records sent after a restore upload.
		 */
		STATE_RESTORING_AND_UPDATING,
		/**
		 * Waiting for replies to update records; when all arrive, the same slot is fetched again.
		 */
		STATE_ARCHIVING_AND_UPDATING,
		/**
		 * Waiting for the reply to the upload of the unfiltered copy; that reply resumes archiving
		 * at the next slot.
		 */
		STATE_ARCHIVING_AND_OVER_WRITING_BACKEND_PATCH;
	}
	
	//==========================================
	public cPatchArchiverRestorer(String ObjectName, 
			cUnitDiscoveryObjectBase UnitDiscoveryObject,
			String PatchManagerName,
			iLiveManager LiveManager,
			iArchiverRestorerParent Parent)
	{
		// Sets up the seek base class with the object name and live manager.
		super(ObjectName, LiveManager);
				
		mUnitDiscoveryObjectBase = UnitDiscoveryObject;
		mParent = Parent;
		mState = eState.STATE_IDLE;
		mPatch = new cPatch();
		mSceneImportExportNameManager = new cSceneImportExportObjectNameManager(mUnitDiscoveryObjectBase);
		
		
		
		// Root name by unit type: a slave stage box gets its two-digit number, e.g. slave 3 gives
		// "$PatchesSlaveStageBox03"; a master gets "$PatchesStageBox".
		if (UnitDiscoveryObject.GetDRBoxType().IsMixRack())
		{
			if (((cStageBoxDiscoveryObject)UnitDiscoveryObject).GetSlaveStageBox())
				mRootNodeString = String.format("$PatchesSlaveStageBox%02d", ((cStageBoxDiscoveryObject)UnitDiscoveryObject).GetSlaveNumber());
			else
				mRootNodeString = "$PatchesStageBox";
			
		}
		else if (UnitDiscoveryObject.GetDRBoxType().IsSurface())
		{
			mRootNodeString = "$PatchesSurface";
		}
		else
		{
			// Other unit types get no root node name.
			mTraceManager.TraceError("Unknown Unit Type in Patch Archive");
			mRootNodeString = null;
		}
		
		// Ends empty, so SendUpdateObjectsInPatchMessage sends nothing until SaveObjectToPatch
		// appends a record.
		mUpdateObjectsInPatchMessage = new cAHNetMessage(mTraceManager);
		mUpdateObjectsInPatchMessage.SetLength(15000);
		mUpdateObjectsInPatchMessage.SetLength(0);
		
		// Starts the seek for the patch manager by host name plus manager name; the public Archive
		// and Restore methods check mFoundObject before doing anything.
		SeekObject(UnitDiscoveryObject.GetHostName() + PatchManagerName);
	}
	
	// ##############   ####   #####  #    # # #    # ######  ####  
	// #        ##  ##  #    # #    # #    # #   #  #      #      
	// #####   #    # #    # #    # #    # ####   #####   ####  
	// #       #    # #####  #    # #    # #  #   #           # 
	// #       ##  ##  #   #  #    # #    # #   #  #      #    # 
	// ######   ####   #    #  ####   ####  #    # ######  ####  
                                                             
	public void Archive(cXMLFileManager XMLFileManager)
	{
		// Plain archive: every slot is fetched with the non-reorder method codes and no filtering.
		mUseReorder = false;

		if (mFoundObject)
		{
			mCurrentPatchNumber = 0;
			mXMLFileManager = XMLFileManager;
			mTargetPatchNumber = 0;
			
			// Creates the new root element under the file's top node, using the name without its
			// "$".
			mPatchElement = XMLFileManager.GetDocument().createElement(mRootNodeString.substring(1, mRootNodeString.length()));
			XMLFileManager.SetNode("$",mPatchElement);
			
			//All of them.
			ArrayList<Integer> PatchesToArchive = new ArrayList<Integer>();
			// Slots 0 through 250 inclusive, 251 entries. With target 0, GetPatch's range test
			// holds for every slot, so all are fetched from the backend.
			for (int i=0; i<=250; i++)
			{
				PatchesToArchive.add(i);
			}
			mPatchesToArchiveOrRestore = PatchesToArchive;
			mPatchesToArchiveOrRestoreIterator = mPatchesToArchiveOrRestore.listIterator();
			mChildNode = null;
			mPreviousPatchesNode = null;
			mSceneImportExportFilterManager = null;
			mState = eState.STATE_ARCHIVING;
			// Only the first request is sent here; replies through EntrypointMessage drive the
			// rest.
			GetPatch();
		}
		else
			mTraceManager.TraceError("cPatchArchiverRestorer::Archive, Patch Manager Seek Failed / Incomplete.");
	}
	
	
	public void Archive(cXMLFileManager XMLFileManager,
			ArrayList<Integer> PatchesToBeArchived,
			int TargetPatchStartNumber,
			cSceneImportExportFilterManager SceneImportExportFilterManager)
	{
		// Reorder archive: only the listed patches are fetched into the range starting at
		// TargetPatchStartNumber, and the other slots keep their old XML.
		mUseReorder = true;
		
		if (mFoundObject)
		{
			mState = eState.STATE_ARCHIVING;
			mCurrentPatchNumber = 0;
			mXMLFileManager = XMLFileManager;
			mPatchesToArchiveOrRestore = PatchesToBeArchived;
			mSceneImportExportFilterManager = SceneImportExportFilterManager;
			mPatchesToArchiveOrRestoreIterator = mPatchesToArchiveOrRestore.listIterator();
			mTargetPatchNumber = TargetPatchStartNumber;
			
			// Without an earlier archive of this unit there is nothing to copy around the range,
			// so archiving ends at once.
			mPreviousPatchesNode = mXMLFileManager.GetNode(mRootNodeString);
			if (mPreviousPatchesNode == null)
			{
				Finished();
				return;
			}
			// The old root node is removed from the file, but mPreviousPatchesNode still holds it
			// for copying.
			XMLFileManager.RemoveNode(mRootNodeString);
			mPatchElement = XMLFileManager.GetDocument().createElement(mRootNodeString.substring(1, mRootNodeString.length()));
			XMLFileManager.SetNode("$",mPatchElement);
			
			mChildNode = null;
				
			// Puts the cursor on the first element child so it matches slot 0 before the first
			// GetPatch.
			MoveToNextChildPatchNode();
			GetPatch();
		}
		else
			mTraceManager.TraceError("cPatchArchiverRestorer::Archive, Patch Manager Seek Failed / Incomplete.");
	}
	
		
	
	private void GetPatch()
	{
		// Example: target 10 and three listed patches mean slots 10, 11 and 12 are fetched and
		// every other slot is copied. The fetched number comes from the iterator, not from
		// mCurrentPatchNumber, so the list order decides which backend patch fills each slot.
		if (mCurrentPatchNumber < mTargetPatchNumber 
				|| 
			mCurrentPatchNumber >= mTargetPatchNumber + mPatchesToArchiveOrRestore.size())
		{
			//This is done on the swing thread to ensure PatchArchive is complete.
			Runnable MoveToNext = new Runnable()
			{
				
				//T = 0
				@Override
				public void run()
				{
					//T = 1
					mPatchElement.appendChild(mChildNode.cloneNode(true));

					NextPatch();
				}
			};
			// Each copied slot runs as its own Swing event, so a long run of copied slots doesn't
			// nest GetPatch and NextPatch calls.
			SwingUtilities.invokeLater(MoveToNext);
		}
		else 
		{
			// The answer to this request comes back through PatchGotInfo.
			mLastPatchRetrievedFromBackend = mPatchesToArchiveOrRestoreIterator.next();
			SendGetPatchMessage(mLastPatchRetrievedFromBackend, mUseReorder);
		}
		
	}
	/**
	 * Skips non-element nodes such as whitespace text; leaves mChildNode null when no element
	 * remains, and does nothing during a plain archive.
	 */
	private void MoveToNextChildPatchNode()
	{
		if (mPreviousPatchesNode != null)
		{
			Node NextSiblingNode = null;
			if (mChildNode == null)
			{
				NextSiblingNode = mPreviousPatchesNode.getFirstChild();
			}
			else
				NextSiblingNode = mChildNode.getNextSibling();
			

		    while((NextSiblingNode != null) && (NextSiblingNode.getNodeType() != Node.ELEMENT_NODE)) 
		    {
		    	NextSiblingNode = NextSiblingNode.getNextSibling();
		    }
			mChildNode = NextSiblingNode;
		}
	}
	
	private void SendGetPatchMessage(int PatchNumber,
			boolean UseReorder)
	{
		// One-byte request holding the slot number; the method code depends on UseReorder.
		cAHNetMessage AHNetMessage = CreateMessage(1, mTargetConnectionId, mTargetHandle, (UseReorder ? 16389 : 16395));
		AHNetMessage.SetDataBufferBYTE(PatchNumber, 0);
		mAHNet.GetSyscall().InvokeLaterAMessageClone(AHNetMessage);
		
		// Makes the next reply be read as this patch's header.
		mPartOfPatchIndex = 0;
	}

	/**
	 * Every reply after the header is read as data, however many arrive.
	 */
	private void PatchGotInfo(cAHNetMessage Message)
	{
		switch (mPartOfPatchIndex)
		{
		case 0:
			mPartOfPatchIndex++;
			ExtractPatchHeader(Message);
			break;
		default:
			mPartOfPatchIndex++;
			ExtractPatchData(Message);
			break;
		}
	}
	
	/**
	 * Header layout: 8 bytes of name, cut at the first zero byte (e.g. "Main" then 0 gives
	 * "Main"), then the data length as a 32-bit value at offset 8.
	 */
	private void ExtractPatchHeader(cAHNetMessage Message)
	{
		int Offset = 0;
		
		StringBuilder PatchName = new StringBuilder();
		 
		for (int i=0; i<8; i++)
		{
			char NextChar = (char)Message.GetDataBufferUBYTE(i);
			if (NextChar == 0)
				break;
			else
				PatchName.append(NextChar);
		}
		Offset += 8;
		mPatch.mName = PatchName.toString();
		
		mPatch.mNumberOfBytesOfData = Message.GetDataBufferULONG(Offset);
		
		// Only a warning; the length is kept and ExtractPatchData caps the copy.
		if (mPatch.mNumberOfBytesOfData > 129024)
			cUtilityMethods.SendTrace("Warning Backend has told " + GetObjectName() + " Patch Size > " + 129024 + " Value given " + mPatch.mNumberOfBytesOfData, mTraceManager, true);
		
		mPatchIndex = 0;
		
		// A zero-length patch gets no data replies, so it is archived and the sequence moves on
		// right here.
		if (mPatchIndex == mPatch.mNumberOfBytesOfData)
		{
			Runnable T1Archive = new Runnable()
			{
				//T = 0
				@Override
				public void run()
				{
					//T = 1
					mPatch.Archive(mPatchElement, mXMLFileManager);
					NextPatch();
				}
			};
			SwingUtilities.invokeLater(T1Archive);
		}
	}
	
	private void ExtractPatchData(cAHNetMessage Message)
	{
		int Length = Message.GetLength();
		
		// The copy is capped at 129024 bytes in total. Example: index 120000 and a 10000-byte
		// reply give 130000, so only 9024 bytes are copied.
		if ((Length + mPatchIndex) >=  129024)
		{
			cUtilityMethods.SendTrace("Error! " + GetObjectName() + " patch length exceeds " + 129024 + ". Length:" + Length + " mPatchIndex:" +mPatchIndex+" mPatch.mPatchData.length:"+mPatch.mPatchData.length+" Expected mPatch.mNumberOfBytesOfData:"+mPatch.mNumberOfBytesOfData, mTraceManager, true);
			Length = 129024 - mPatchIndex;
		}
		
		for (int i=0; i< Length; i++)
		{
			mPatch.mPatchData[mPatchIndex++] = Message.GetDataBufferUBYTE(i);
		}
		
		// Done once the bytes received match the header's count; until then, later replies keep
		// adding data.
		if (mPatchIndex == mPatch.mNumberOfBytesOfData)
		{
			Runnable T1Archive = new Runnable()
			{
				//T = 0
				@Override
				public void run()
				{
					//T = 1
					//Anything in the patch that matches a filter, remove it.
					mPatchObjectNameAndFlagsWrappers = null;
					// On the first pass an unfiltered copy is kept; on the second pass the copy
					// from the first pass is left as it is.
					if (mSceneImportExportFilterManager != null)
					{
						//Lets keep a copy of it as well so we can restore it later.
						if (!mBackendPatchNeedsOverwritingWithTempoaryPatch)
							mTemporaryPatch = mPatch.Copy();
						mPatchObjectNameAndFlagsWrappers = mPatch.Filter(mSceneImportExportFilterManager, mRootNodeString);
					}
					
					// First pass with filtered objects: the backend is updated and not archived
					// yet. When the replies are in, the slot is fetched again, and with the flag
					// now set that fetch takes the else branch.
					if (mPatchObjectNameAndFlagsWrappers != null && mPatchObjectNameAndFlagsWrappers.size() > 0
							&& !mBackendPatchNeedsOverwritingWithTempoaryPatch)
					{
						//Update patch contents to changes being made.
						mBackendPatchNeedsOverwritingWithTempoaryPatch = true;
						mState = eState.STATE_ARCHIVING_AND_UPDATING;
						SendPatchUpdateMessages(mLastPatchRetrievedFromBackend);
					}
					else
					{
						//Over write the backend patch since it has been lost.
						mPatch.RenameObjects(mSceneImportExportNameManager);
						mPatch.Archive(mPatchElement, mXMLFileManager);
						if (mBackendPatchNeedsOverwritingWithTempoaryPatch)
						{
							mState = eState.STATE_ARCHIVING_AND_OVER_WRITING_BACKEND_PATCH;
							mBackendPatchNeedsOverwritingWithTempoaryPatch = false;
							// SendPatch uploads mPatch, so the unfiltered copy has to be put there
							// first; its reply moves on to the next slot.
							mPatch = mTemporaryPatch.Copy();
							SendPatch(mLastPatchRetrievedFromBackend, mUseReorder);
						}
						else
						{
							NextPatch(); //Still sending to xml manager through element.
						}
					}	
				}
			};
			SwingUtilities.invokeLater(T1Archive);
		}
	}
	
	/**
	 * Moves the XML cursor and the slot counter together; slot 250 is the last, and after it the
	 * archive finishes.
	 */
	private void NextPatch()
	{
		MoveToNextChildPatchNode();
		mCurrentPatchNumber++;
		if (mCurrentPatchNumber <= 250)
			GetPatch();
		else
		{
			Finished();
		}
	}
	private void PatchDoesNotExist()
	{
		// mChildNode is passed so the blank entry can use the slot's earlier XML node when there
		// is one.
		mPatch.ArchiveBlankPatch(mPatchElement, mChildNode, mXMLFileManager);
		NextPatch();
	}
	
	// #####   ######  #####  ##### ####### #####  ######  
	// #    # #       #         #    #     # #    # #       
	// #    # #####   #####     #    #     # #    # #####   
	// #####  #       #         #    #     # #####  #       
	// #   #  #       #         #    #     # #   #  #       
	// #    # ######  #####     #    ####### #    # ######  
	
	
	public void Restore(final iSAXShowManager Handler)
	{
		// Full restore from a SAX parse: every backend patch is deleted first, and file patches go
		// to slots 0, 1, 2 and so on in order.
		mState = eState.STATE_RESTORING;
		mRestoreAll = true;
		mUseReorder = false;
		mTargetPatchNumber = 0;
		DeleteAllPatches();
		// Parsing runs on its own thread because FoundPatch sleeps until each upload is answered,
		// which would block the caller's thread.
		Thread t = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					Handler.ParseFile(new cPatchXMLHandler());
				}
				catch (ParserConfigurationException ex)
				{
					mTraceManager.TraceError("Failed to create Patch Archiver Restorer");
					//Cant send error to backend here.
					Finished();
				}
			}
		};
		// Below Thread.NORM_PRIORITY (5).
		t.setPriority(3);
		t.setName("cPatchArchiverRestorer::Restore::" + mUnitDiscoveryObjectBase.GetDRBoxTypeString() + "::" + mUnitDiscoveryObjectBase.GetUnitName() + "::" + Handler.GetShowName());
		t.start();
		
	}
	/**
	 * Builds each Patch element found inside this unit's root element as a DOM subtree, hands it
	 * to FoundPatch, then drops it, so only one patch is held at a time.
	 */
	private class cPatchXMLHandler extends DefaultHandler
	{
		private boolean			mInPatchParentNode;
		private boolean			mInPatchNode;
		private final  DocumentBuilder		mDocumentBuilder;
		private StringBuilder	mStringBuffer;
		private Document		mDocument;
		private Node			mRootElement;
		private Stack<Node>		mStack;
		private boolean			mFoundTag;
		
		public cPatchXMLHandler()
				throws ParserConfigurationException
		{
			mDocumentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			mDocument = mDocumentBuilder.newDocument();
			mRootElement = mDocument.createElement("ROOT");
			mDocument.appendChild(mRootElement);
			mStack = new Stack<Node>();
		}
		@Override
		public void characters(char ch[], int start, int length) throws SAXException 
		{
			if (mInPatchNode)
				mStringBuffer.append(ch, start, length);
		}

		@Override
		public void endDocument() throws SAXException {
			if (!mFoundTag)
				NoPatchesFound();
		}
		
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
		{
			if (!mInPatchParentNode)
			{
				// Elements before this unit's root element, or in other units' sections, are
				// ignored.
				mInPatchParentNode = qName.equals(mRootNodeString.substring(1));
			}
			
			if (!mInPatchParentNode)
				return;
			// Any element inside the root counts; if none is seen, endDocument finishes the
			// restore.
			if (!mFoundTag)
				mFoundTag = true;
			if (! mInPatchNode)
			{	
				mInPatchNode = qName.equals(PATCH_STRING);
				
			}
			if (!mInPatchNode)
				return;
			
			mStringBuffer = new StringBuilder();
			Node n = mDocument.createElement(qName);
			
			// The outer Patch element has no parent on the stack; it is attached under ROOT only
			// when it closes.
			if ( !mStack.empty() && mStack.peek() != null) {
				Node Parent = mStack.peek();
				Parent.appendChild(n);
			}
			mStack.push(n);
		}
    
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException 
		{
			if (!mInPatchParentNode)
				return;
			// Closing the root stops capture for any later elements.
			if (qName.equals(mRootNodeString.substring(1)))
			{
				mInPatchParentNode = false;
			}
			
			if (!mInPatchNode)
				return;
			
			Node n = mStack.pop();
			n.appendChild(mDocument.createTextNode(mStringBuffer.toString()));
			
			// An empty stack means the outer Patch element has just closed, so the whole patch is
			// ready for FoundPatch.
			if (mStack.isEmpty() && mInPatchNode) {
				mRootElement.appendChild(n);
				mInPatchNode = false;
				FoundPatch(mDocument);
				mRootElement.removeChild(n); //I want to get rid of it because it could fill up
    		}
		}
	}
	
	/**
	 * Runs on the SAX thread. It restores mPatch from the Patch child, uploads it to
	 * mTargetPatchNumber, and polls every 10 ms until a method 2 or 3 reply clears mPause.
	 */
	private void FoundPatch(Document D)
	{
		Node PatchElement = cXMLUtilityMethods.GetNode(D, PATCH_STRING);
		NodeList Patch = PatchElement.getChildNodes();
		int i=0;
		while(!(Patch.item(i).getNodeName().equals(PATCH_STRING)))
				i++;
		
		mPatch.Restore(Patch.item(i));
		
		// Set before sending so that a fast reply that clears it is not lost.
		mPause = true;
		//We now wait for the send from the manager before moving on.
		SendPatch(mTargetPatchNumber, false);
		mTargetPatchNumber++;
		if (mTargetPatchNumber > 0)
			while(mPause)
				try
				{
					Thread.sleep(10);
				}
				catch (Exception E)
				{
					
				}
		// After 251 patches, slots 0 through 250, the restore is complete.
		if (mTargetPatchNumber == 251)
			Finished();
	}
	
	private void NoPatchesFound()
	{
		Finished();
	}
	
	/**
	 * Restores only the listed XML patches into consecutive backend slots starting at
	 * TargetPatchStartNumber.
	 */
	public void Restore(cXMLFileManager XMLFileManager, 
			ArrayList<Integer> PatchesToRestore,
			int TargetPatchStartNumber,
			cSceneImportExportFilterManager SceneImportExportFilterManager)
	{
		mUseReorder = true;
		if (mFoundObject)
		{
			mXMLFileManager = XMLFileManager;
			// Copied so that changes to the caller's list don't affect iteration.
			mPatchesToArchiveOrRestore = new ArrayList<Integer>(PatchesToRestore);
			mSceneImportExportFilterManager = SceneImportExportFilterManager;
			if (mRestoreNodeHashMap == null)
				mRestoreNodeHashMap = new HashMap<Integer,Node>();
			else
				mRestoreNodeHashMap.clear();
			mTargetPatchNumber = TargetPatchStartNumber;
			mState = eState.STATE_RESTORING;
			RestorePatches();
		}
		else
			mTraceManager.TraceError("cPatchArchiverRestorer::Restore, Patch Manager Seek Failed / Incomplete.");
	}
	
	
	/**
	 * Maps the XML by position, so the nth element child is patch n, and keeps only the listed
	 * ones. They are sent in list order: list [5, 2] with start 10 puts patch 5 in slot 10 and
	 * patch 2 in slot 11.
	 */
	private void RestorePatches()
	{
		mPatchesToArchiveOrRestoreIterator = mPatchesToArchiveOrRestore.listIterator();
		if (mUseSAX)
			mPatchElement = cXMLUtilityMethods.GetNode(mDocument, mRootNodeString);
		else
			mPatchElement = mXMLFileManager.GetNode(mRootNodeString);
		
		if (mPatchElement != null)
		{
			// Restoring all 251 clears the backend once, so empty patches later need no single
			// delete.
			if (GetAllPatchesBeingRestored())
				DeleteAllPatches();
			
			NodeList PatchNodes = mPatchElement.getChildNodes();
			int PatchNumber = 0;
			for (int i=0; i< PatchNodes.getLength(); i++)
			{
				if (PatchNodes.item(i).getNodeType() == Node.ELEMENT_NODE)
				{	
					if (mPatchesToArchiveOrRestore.contains(PatchNumber))
					{
						mRestoreNodeHashMap.put(PatchNumber, PatchNodes.item(i));
					}
					PatchNumber++;
				}
			}
			
			if (mRestoreNodeHashMap.size() > 0)
			{
				mPatch.Restore(mRestoreNodeHashMap.get(mPatchesToArchiveOrRestoreIterator.next()));
				
				//Filter the information of the patch removing objects that are restricted.
				mPatchObjectNameAndFlagsWrappers = null;
				if (mSceneImportExportFilterManager != null)
				{
					mPatchObjectNameAndFlagsWrappers = mPatch.Filter(mSceneImportExportFilterManager, mRootNodeString);	
				}
				//Changes should be carried out on the Patch before sending.
				mPatch.RenameObjects(mSceneImportExportNameManager);
				
				// An empty patch is not uploaded; the target slot is deleted unless everything was
				// already cleared, and the sequence moves on without waiting for a reply.
				if (mPatch.mNumberOfBytesOfData > 0)
				{
					mAHNet.WaitForSystemBuilder(5);
					SendPatch(mTargetPatchNumber, mUseReorder);
				}
				else
				{
					//Delete patch because it has nothing in it.
					if (!GetAllPatchesBeingRestored())
					{
						DeletePatch();
					}
					PatchRestored();
				}
			}
			else
			{
				// None of the listed positions exist in the XML.
				Finished();
				mState = eState.STATE_IDLE;
			}
		}
		else 
		{
			// Slave stage boxes finish without tracing, since their root node may be absent.
			if (mUnitDiscoveryObjectBase.GetDRBoxType().IsSurface() 
					|| (mUnitDiscoveryObjectBase.GetDRBoxType().IsMixRack() 
							&& !((cStageBoxDiscoveryObject)mUnitDiscoveryObjectBase).GetSlaveStageBox()))
				mTraceManager.TraceError("No Patches Found In Archive.");
			Finished();
		}
	}


	
 	/**
 	 * Same steps as the first patch in RestorePatches; it runs on the Swing thread after each
 	 * patch is done and ends the restore when the list runs out.
 	 */
 	private void SendNextPatch()
	{
		if (mPatchesToArchiveOrRestoreIterator.hasNext())
		{
			mPatch.Restore(mRestoreNodeHashMap.get(mPatchesToArchiveOrRestoreIterator.next()));
			
			//Filter the information of the patch removing objects that are restricted.
			mPatchObjectNameAndFlagsWrappers = null;
			if (mSceneImportExportFilterManager != null)
			{
				mPatchObjectNameAndFlagsWrappers = mPatch.Filter(mSceneImportExportFilterManager, mRootNodeString); 	
			}
			//Changes should be carried out on the Patch before sending.
			mPatch.RenameObjects(mSceneImportExportNameManager);
			
			if (mPatch.mNumberOfBytesOfData > 0)
			{
				SendPatch(mTargetPatchNumber, mUseReorder);
			}
			else
			{
				//Delete patch because it has nothing in it.
				if (!GetAllPatchesBeingRestored())
				{
					DeletePatch();
				}
				PatchRestored();
			}
		}
		else
		{
			Finished();
			mState = eState.STATE_IDLE;
		}
	}
	/**
	 * Sends the one-byte slot request, then PatchUpload sends the header and data of mPatch right
	 * after it.
	 */
	private void SendPatch(int PatchNumber, 
			boolean UseReorder)
	{
		
		//send patch
		cAHNetMessage AHNetMessage = CreateMessage(1, mTargetConnectionId, mTargetHandle, (UseReorder ? 16390 : 16396));
		AHNetMessage.SetDataBufferBYTE(PatchNumber, 0);
		
		mAHNet.GetSyscall().InvokeLaterAMessageClone(AHNetMessage);
		PatchUpload();
	}
	
	/**
	 * Synchronized with EntrypointMessage, so no reply can decrement the counter while records are
	 * still being added. Each filtered object becomes one record marked for update, and the last
	 * partial batch is flushed at the end.
	 */
	private synchronized void SendPatchUpdateMessages(int PatchNumber)
	{
		mNumberUpdateRepliesPending  = 0;
		for (cPatchObjectNameAndFlagsWrapper PatchObjectNameAndFlagsWrapper : mPatchObjectNameAndFlagsWrappers)
		{
			SaveObjectToPatch(PatchNumber, PatchObjectNameAndFlagsWrapper.GetObjectName(), PatchObjectNameAndFlagsWrapper.GetPatchFlags(),true);
		}
		SendUpdateObjectsInPatchMessage();
		
		
	}
	
	/**
	 * Targets mTargetPatchNumber, the slot the current patch would have gone to.
	 */
	private void DeletePatch()
	{
		//Delete message
		cAHNetMessage AHNetMessage = CreateMessage(1, mTargetConnectionId, mTargetHandle, 16386);
		AHNetMessage.SetDataBufferBYTE(mTargetPatchNumber, 0);
		
		mAHNet.GetSyscall().InvokeLaterAMessageClone(AHNetMessage);
	}
	
	/**
	 * Record layout: slot byte, name plus its zero terminator, flag count byte, flag bytes, update
	 * byte. Example: name "Ch1" with two flags takes 1+4+1+2+1 = 9 bytes, which matches
	 * ObjectLength; with null flags a single zero count byte takes the place of the count and
	 * flags.
	 */
	private void SaveObjectToPatch(int PatchNumber,
			String ObjectName, 
			cPatchFlags PatchFlags, boolean UpdateObjectInPatch)
	{
		
		int CurrentLength = mUpdateObjectsInPatchMessage.GetLength();
		int ObjectLength = 1 + ObjectName.length() + 1 + 1 + 1;
		if (PatchFlags != null)
			ObjectLength += 1* PatchFlags.GetPatchFlags().size(); 
		// The batch is full, so it is sent and this record starts a new one at offset 0.
		if (CurrentLength + ObjectLength >= 15000)
		{
			SendUpdateObjectsInPatchMessage();
			mUpdateObjectsInPatchMessage.SetLength(ObjectLength);
			CurrentLength = 0;
		}
		else
			mUpdateObjectsInPatchMessage.SetLength(CurrentLength + ObjectLength);
	
		int Offset = CurrentLength;
		
		mUpdateObjectsInPatchMessage.SetDataBufferBYTE(PatchNumber, Offset);
		Offset++;

		mUpdateObjectsInPatchMessage.SetDataBufferAsString(ObjectName, Offset);
		Offset += ObjectName.length() + 1; // String had a null character on the end
		
		//Patch Flags can be null if object shouldnt be in the patch.
		// This will cause it to be removed from the patch if present.
		if (PatchFlags != null)
		{
			mUpdateObjectsInPatchMessage.SetDataBufferBYTE(PatchFlags.GetPatchFlags().size(), Offset);
			Offset++;
			//There may be no patch flags
			for (int i=0; i< PatchFlags.GetPatchFlags().size(); i++)
			{
				mUpdateObjectsInPatchMessage.SetDataBufferBYTE(PatchFlags.GetPatchFlags().elementAt(i), Offset);
				Offset++;
			}
		}
		else
		{	
			mUpdateObjectsInPatchMessage.SetDataBufferBYTE(0, Offset);
			Offset++;
		}
		if (UpdateObjectInPatch)
		{	
			mUpdateObjectsInPatchMessage.SetDataBufferBYTE(1, Offset);
			Offset++;
		}
		else
		{
			mUpdateObjectsInPatchMessage.SetDataBufferBYTE(0, Offset);
			Offset++;
		}
		
		// EntrypointMessage counts one reply per record and resumes at zero, so this must match
		// the records sent.
		mNumberUpdateRepliesPending++;
	}
	
	/**
	 * Address and method are set on every send because the same message object is reused; the
	 * length is then reset so the next batch starts empty.
	 */
	private void SendUpdateObjectsInPatchMessage()
	{
		if (mUpdateObjectsInPatchMessage.GetLength() > 0)
		{
			mUpdateObjectsInPatchMessage.mConnectionId = mTargetConnectionId;
			mUpdateObjectsInPatchMessage.mDestination = mTargetHandle;
			mUpdateObjectsInPatchMessage.mSource = mHandle;
			mUpdateObjectsInPatchMessage.mMethod = 16384;
			
			mAHNet.GetSyscall().InvokeLaterAMessageClone(mUpdateObjectsInPatchMessage);
			mUpdateObjectsInPatchMessage.SetLength(0);
		}
	}
	
	private boolean GetAllPatchesBeingRestored()
	{
		// 251 is every slot from 0 to 250.
		if (mPatchesToArchiveOrRestore.size() == 251)
			return true;
		return false;
	}
	
	/**
	 * Same layout ExtractPatchHeader reads: 8-byte name, then the data length at offset 8, 13
	 * bytes with the leading byte.
	 */
	private void PatchUpload()
	{
		//send 1 packet of 13
		int Length = 1 + 8 + 4;
		
		cAHNetMessage AHNetMessage = CreateMessage(Length, mTargetConnectionId, mTargetHandle, 16391);
		
		int Offset=0;

		AHNetMessage.SetDataBufferAsString(mPatch.mName, Offset);
		Offset += 8;
		//NumberOfBytesOfData
		AHNetMessage.SetDataBufferLONG(mPatch.mNumberOfBytesOfData, Offset);
		mAHNet.GetSyscall().InvokeLaterAMessageClone(AHNetMessage);
		
		SendPatchData();
	}
	
	//Sends the patch data in messages of at most 15000 bytes.
	private void SendPatchData()
	{
		int PatchIndex = 0;
		while (PatchIndex < mPatch.mNumberOfBytesOfData)
		{
			// Example: 32000 bytes go out as 15000, 15000 and then 2000.
			if (mPatch.mNumberOfBytesOfData - PatchIndex > 15000)
			{
				int NumberOfBytes = 15000;	
				
				cAHNetMessage AHNetMessage = CreateMessage(NumberOfBytes, mTargetConnectionId, mTargetHandle, 16391);
				for (int MessageIndex=0; MessageIndex<NumberOfBytes;MessageIndex++)
				{
					AHNetMessage.SetDataBufferBYTE(mPatch.mPatchData[PatchIndex++], MessageIndex);
				}
				mAHNet.GetSyscall().InvokeLaterAMessageClone(AHNetMessage);
			}
			else
			{	
				int NumberOfBytes = mPatch.mNumberOfBytesOfData - PatchIndex;
				cAHNetMessage AHNetMessage = CreateMessage(NumberOfBytes, mTargetConnectionId, mTargetHandle, 16391);	
				for (int MessageIndex=0; MessageIndex<NumberOfBytes; MessageIndex++)
				{
					AHNetMessage.SetDataBufferBYTE(mPatch.mPatchData[PatchIndex++], MessageIndex);
				}
				mAHNet.GetSyscall().InvokeLaterAMessageClone(AHNetMessage);
			}	
		}
	}

	private void DeleteAllPatches()
	{
		// An empty message with its own method code; no slot number is needed.
		cAHNetMessage AHNetMessage = CreateMessage(0, mTargetConnectionId, mTargetHandle, 16393);
		mAHNet.GetSyscall().InvokeLaterAMessageClone(AHNetMessage);
	}
	
	public cUnitDiscoveryObjectBase GetUnitDiscoveryObjectBase()
	{
		return mUnitDiscoveryObjectBase;
	}
	
	/**
	 * Advances the target slot and sends the next patch as a later Swing event, so the upload
	 * doesn't run nested inside the current reply's handling.
	 */
	private void PatchRestored()
	{
		mTargetPatchNumber++;
		Runnable T1NextSend = new Runnable()
		{
			//T = 0
			@Override
			public void run()
			{
				//T = 1
				SendNextPatch();
			}
		};
		SwingUtilities.invokeLater(T1NextSend);
	}
	
	/**
	 * Any failed operation ends the whole archive or restore.
	 */
	private void PatchOperationFailed()
	{
		Finished();
	}

	/**
	 * Clears the per-run state for whichever operation was running, then notifies the parent on
	 * the Swing thread. Every path leaves mState idle, so a later reply falls through to the base
	 * class.
	 */
	private void Finished()
	{
		if (mState == eState.STATE_ARCHIVING
				|| mState == eState.STATE_ARCHIVING_AND_UPDATING
				|| mState == eState.STATE_ARCHIVING_AND_OVER_WRITING_BACKEND_PATCH)
		{
			SetComplete(true);
			mBackendPatchNeedsOverwritingWithTempoaryPatch = false;
			mPatchElement = null;
			mChildNode = null;
			mPreviousPatchesNode = null;
			mXMLFileManager = null;	
			//ArchiverRestorer T1 is ArchiverRestorerParent T0
			SwingUtilities.invokeLater
			(
			    new Runnable() 
    			{
        			public void run() 
        			{
        				mParent.ArchiverRestorerArchiveComplete();
        			}
	    		}
			);
		}
		else if (mState == eState.STATE_RESTORING || mState == eState.STATE_RESTORING_AND_UPDATING) 
		{
			// Restore cleanup also turns off the SAX-restore flag so a later selective restore
			// moves on by itself.
			mUseSAX = false;
			mDocument = null;
			mPatchElement = null;
			if (mRestoreNodeHashMap != null)
				mRestoreNodeHashMap.clear();
			mXMLFileManager = null;
			SetComplete(true);
			mRestoreAll = false;
			//ArchiverRestorer T1 is ArchiverRestorerParent T0
			SwingUtilities.invokeLater(
			    new Runnable() 
    			{
        			public void run() 
        			{
        				mParent.ArchiverRestorerRestoreComplete();
        			}
	    		}
			);
		}
		else	
			mTraceManager.TraceError("State machine should not be idle in Patch Archiver Restorer");
		mState = eState.STATE_IDLE;	
	}
	
	//##########################################
	@Override
	public synchronized void EntrypointMessage(cAHNetMessage Message)
	{
		// Synchronized with SendPatchUpdateMessages. Method 2 replies move each state forward,
		// method 3 replies are handled as failures except for a missing slot while archiving, and
		// all other methods go to the base class.
		switch(Message.mMethod)
		{
		case 2:
			{
				switch(mState)
				{
				case STATE_ARCHIVING:
					PatchGotInfo(Message);
					break;
				case STATE_RESTORING:
					// After an upload with filtered objects, update records for the same slot are
					// sent before moving on.
					if (mPatchObjectNameAndFlagsWrappers != null && mPatchObjectNameAndFlagsWrappers.size() > 0)
					{
						mState = eState.STATE_RESTORING_AND_UPDATING;
						SendPatchUpdateMessages(mTargetPatchNumber);
					}
					else if (!mRestoreAll)
					{
						PatchRestored();
					}
					else
						mPause = false;//Set when patch sent
					break;
				case STATE_RESTORING_AND_UPDATING:
					
					// Moves on only once every update record has been answered.
					mNumberUpdateRepliesPending--;
					if (mNumberUpdateRepliesPending == 0)
					{
						mState = eState.STATE_RESTORING;
						PatchRestored();
					}
					
					break;
				case STATE_ARCHIVING_AND_UPDATING:
					mNumberUpdateRepliesPending--;
					if (mNumberUpdateRepliesPending == 0)
					{
						mState = eState.STATE_ARCHIVING;
						// Fetches the same slot again; with the overwrite flag set, its data goes
						// to the second pass.
						SendGetPatchMessage(mLastPatchRetrievedFromBackend, mUseReorder);
					}
					
					break;
				case STATE_ARCHIVING_AND_OVER_WRITING_BACKEND_PATCH:
					// The backend now holds the unfiltered copy again, so archiving continues at
					// the next slot.
					mState = eState.STATE_ARCHIVING;
					NextPatch();
					break;
				default:
					super.EntrypointMessage(Message);
					break;
				}
			}
			break;
		case 3:
			{
				switch (mState)
				{
				case STATE_ARCHIVING:
					// A missing patch is archived as blank and the request counts as answered, then
					// the sequence moves on to the next slot.
					PatchDoesNotExist();
					break;
				
				case STATE_RESTORING:
					// In a selective restore one failure ends the restore; in a full restore the
					// SAX thread is released and parsing continues.
					if (!mRestoreAll)
					{
						PatchOperationFailed();
					}
					else
						mPause = false;//Set when patch sent
					break;
					
				case STATE_RESTORING_AND_UPDATING:	
					mTraceManager.TraceError("Failed To Update Patch Contents While Filtering for a Restore");
					PatchOperationFailed();
					break;
				case STATE_ARCHIVING_AND_UPDATING:
					mTraceManager.TraceError("Failed To Update Patch Contents While Filtering for an Archive");
					PatchOperationFailed();
					break;
				case STATE_ARCHIVING_AND_OVER_WRITING_BACKEND_PATCH:
					mTraceManager.TraceError("Failed To Update Patch Contents While Filtering for an Archive");		
					PatchOperationFailed();
					break;
				default:
					super.EntrypointMessage(Message);
					break;
				}
			}
			break;
		default:
			super.EntrypointMessage(Message);
			break;
		}
	}
}
