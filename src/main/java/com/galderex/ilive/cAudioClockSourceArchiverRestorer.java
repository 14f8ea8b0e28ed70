/*
 * Archives and restores the clock source settings of a discovered stage box or surface. The
 * constructor chooses the XML root name and starts a seek for the BNC output format object.
 * FoundObject records that object's connection and handle and, for a master stage box only, goes
 * on to seek the RAB clock sync source setup object. Archive requests each object's status in
 * turn; EntrypointMessage stores each reply as comma-separated bytes under the root element and
 * then tells the parent. Restore parses the show file for the root tag, and TagFound sends the
 * stored bytes back as set-control messages.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cXMLUtilityMethods;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class cAudioClockSourceArchiverRestorer extends cArchiverRestorerSeekObjectBase implements iSAXXMLHandlerParent
	{
	/**
	 * Says which seek result or reply is expected next; archiving stays on
	 * ARCHIVING_RAB_BNC_FORMAT for both status requests.
	 */
	private enum eState
		{
		STATE_IDLE,
		STATE_FINDING_RAB_BNC_FORMAT,
		STATE_FINDING_RAB_CLOCK_SOURCE,
		STATE_ARCHIVING_RAB_BNC_FORMAT,
		STATE_ARCHIVING_RAB_CLOCK_SOURCE,
		STATE_RESTORING_RAB_BNC_FORMAT,
		STATE_RESTORING_RAB_CLOCK_SOURCE
		}

	/**
	 * Show files older than this version are not restored by this object.
	 */
	private static final String IMPLEMENTED_VERSION = "1.7";		
	private static final String RAB_CLOCK_SOURCE = "RABClockSource";
	private static final String RAB_BNC_FORMAT = "RABBNCFormat";

	/**
	 * Set only for a master stage box, so surfaces and slave stage boxes handle the BNC format
	 * alone.
	 */
	private boolean mShouldArchiveRestoreRABClockSource;
	private cDiscoveryObjectBase mDiscoveryObjectBase;
	private iLiveManager mLiveManager;
	private cArchiverRestorerManager mParent;
  private int mConnectionId;
	private int mRABClockSourceSetupHandle;
	private int mRABBNCOutFormatHandle;
	private Node mElement;
	/**
	 * Path-style name that begins with "$". The leading character is stripped for the XML element
	 * and the SAX tag, but kept when building lookup paths.
	 */
	private String mRootNodeString;
	private eState mState;
	/**
	 * Set only after every needed seek succeeds; until then Archive and TagFound only trace an
	 * error.
	 */
	private boolean mFoundObjects;
	private cXMLFileManager mXMLFileManager;

	public cAudioClockSourceArchiverRestorer (cArchiverRestorerManager Parent, String ObjectName, cDiscoveryObjectBase DiscoveryObject, iLiveManager LiveManager) 
		{
		super (ObjectName, LiveManager);
		mLiveManager = LiveManager;
		mParent = Parent;
		mDiscoveryObjectBase = DiscoveryObject;
		mState = eState.STATE_FINDING_RAB_BNC_FORMAT;
		if (DiscoveryObject instanceof cStageBoxDiscoveryObject)
			{
			// Test if we are a master or a slave 
			if (((cStageBoxDiscoveryObject) DiscoveryObject).GetSlaveStageBox() == true)
				mRootNodeString = String.format("$SlaveStageBoxClockSourceSettings", ((cStageBoxDiscoveryObject) DiscoveryObject).GetSlaveNumber());
			else
				{
				mRootNodeString = "$StageBoxClockSourceSettings";
				mShouldArchiveRestoreRABClockSource = true;
				}
			// The object name is the host name followed directly by the control name; no separator
			// is added here.
			SeekObject (DiscoveryObject.GetHostName() + "Stagebox BNC Output Format");
			}
		else
			{
			mRootNodeString = "$SurfaceClockSourceSettings";
			SeekObject (DiscoveryObject.GetHostName() + "Surface BNC Out Format");
			}
		}

	protected void FoundObject (String ObjectPath, int ConnectionId, int Handle)
		{
		// A connection id of 0xFFFF marks a failed seek. The path is traced and the state is left
		// unchanged, so no further seek starts and mFoundObjects stays false.
		if (ConnectionId != 0xFFFF)
			{
			if (mState == eState.STATE_FINDING_RAB_BNC_FORMAT)
				{
				mConnectionId = ConnectionId;
				mRABBNCOutFormatHandle = Handle;
				// The connection id from the BNC seek is used for both objects; the id reported by
				// the clock source seek is not stored.
				if (mShouldArchiveRestoreRABClockSource == true)
					{
					mState = eState.STATE_FINDING_RAB_CLOCK_SOURCE;
					SeekObject (mDiscoveryObjectBase.GetHostName() + "Stagebox RAB Clock Sync Source Setup");
					}
				else
					{
					mState = eState.STATE_IDLE;
					mFoundObjects = true;
					}
				}
			else if (mState == eState.STATE_FINDING_RAB_CLOCK_SOURCE)
				{
				mRABClockSourceSetupHandle = Handle;
				mState = eState.STATE_IDLE;
				mFoundObjects = true;
				}
			}
		else
			mTraceManager.TraceError ("Could not find " + ObjectPath);
		}


	public void Archive (cXMLFileManager XMLFileManager)
		{
		if (mFoundObjects == true)
			{
			mXMLFileManager = XMLFileManager;
			// For "$StageBoxClockSourceSettings" this creates an element named
			// StageBoxClockSourceSettings.
			mElement = XMLFileManager.GetDocument().createElement (mRootNodeString.substring (1));
			XMLFileManager.SetNode ("$", mElement);
			mState = eState.STATE_ARCHIVING_RAB_BNC_FORMAT;
			// Only the request is sent here. The reply arrives later through EntrypointMessage,
			// which calls StoreRABBNCOutFormatStatus.
			GetRABBNCOutFormatStatus();
			}
		else
			mTraceManager.TraceError ("Archive requested before object seek suceeded");
		}



	private void GetRABBNCOutFormatStatus ()
		{
		mMessage.mConnectionId = mConnectionId;
		mMessage.mDestination = mRABBNCOutFormatHandle;
		mMessage.mMethod = 0x000B;						// Get current status
		mMessage.SetLength (0);
		mLiveManager.GetAHNet().GetSyscall().SyscallSendMessage (mMessage);
		}



	private void StoreRABBNCOutFormatStatus (cAHNetMessage Message)
		{
		Node RABClockSourceNode = mXMLFileManager.GetDocument().createElement (RAB_BNC_FORMAT);

		// Each byte becomes its own text node followed by a comma, so bytes 3 and 0 are written as
		// "3," then "0,". The restore side splits this text on commas.
		for (int i = 0; i < Message.GetLength(); i++)
			RABClockSourceNode.appendChild (mXMLFileManager.GetDocument().createTextNode (Integer.toString (Message.GetDataBufferUBYTE (i)) + ","));

		mElement.appendChild (RABClockSourceNode);

		// Requesting the clock source status leaves mState unchanged. EntrypointMessage tells the
		// two replies apart by source handle instead.
		if (mShouldArchiveRestoreRABClockSource == true)
			GetRABSourceSetupStatus();
		else
			Finished();
		}



	private void GetRABSourceSetupStatus ()
		{
		mMessage.mConnectionId = mConnectionId;
		mMessage.mDestination = mRABClockSourceSetupHandle;
		mMessage.mMethod = 0x000B;						// Get current status
		mMessage.SetLength (0);
		mLiveManager.GetAHNet().GetSyscall().SyscallSendMessage (mMessage);
		}



	private void StoreRABSourceSetupStatus (cAHNetMessage Message)
		{
		Node RABClockSourceNode = mXMLFileManager.GetDocument().createElement (RAB_CLOCK_SOURCE);

		for (int i = 0; i < Message.GetLength(); i++)
			RABClockSourceNode.appendChild (mXMLFileManager.GetDocument().createTextNode (Integer.toString (Message.GetDataBufferUBYTE (i)) + ","));

		mElement.appendChild (RABClockSourceNode);
		// The clock source reply is always the last step of an archive when it is requested.
		Finished();
		}



	public void TagNotFound ()
		{
		// The file has no section for this object, so nothing is sent and restore completion is
		// reported on the Swing thread.
		SetComplete (true);
		
		SwingUtilities.invokeLater(new Runnable()
			{
			public void run ()
				{
				mParent.ArchiverRestorerRestoreComplete ();
				}
			});		
		}


	public void TagFound (Document Data)
		{
		if (mFoundObjects == true)
			{
			// The BNC format is restored before the clock source. Each sends its own set-control
			// message, and an error in one does not stop the other.
			RestoreRABBNCOutFormatStatus (Data);
			if (mShouldArchiveRestoreRABClockSource == true)
				RestoreRABSourceSetupStatus (Data);
			}
		else
			mTraceManager.TraceError ("Restore requested before object seek suceeded");

		SetComplete (true);
		// Reported directly on the calling thread, whether or not anything was sent.
		mParent.ArchiverRestorerRestoreComplete (this);
		}



	public void Restore (iSAXShowManager Handler)
		{
		String VersionString = Handler.GetShowVersion();

		cVersionWrapper FileVersion = new cVersionWrapper (mTraceManager, VersionString);
		cVersionWrapper ImplementedVersion = new cVersionWrapper (mTraceManager, IMPLEMENTED_VERSION);
		// If the wrapper reports that the file version is not at least 1.7, the object completes
		// at once without parsing, so older shows leave these controls untouched.
		if (FileVersion.GreaterThanOrEqual (ImplementedVersion) == false)
			{
			SetComplete (true);
			mParent.ArchiverRestorerRestoreComplete (this);
			return;
			}

		try 
			{
			// The handler looks for the root tag without its "$" and reports back through this
			// object's TagFound or TagNotFound.
			cSAXXMLHandler XMLHandler = new cSAXXMLHandler (mRootNodeString.substring (1), this);
			Handler.ParseFile (XMLHandler);
			}
		catch (ParserConfigurationException Exception)
			{
			mLiveManager.GetTraceManager().TraceError ("Failed to create a parser for Audio Clock Source Archiver Restorer");			
			SetComplete (true);
			mParent.ArchiverRestorerRestoreComplete (this);
			}
		}




	private void RestoreRABBNCOutFormatStatus (Document Data)
		{
		mState = eState.STATE_RESTORING_RAB_BNC_FORMAT;
		// Looks up, for example, "$StageBoxClockSourceSettings$RABBNCFormat"; mElement is reused
		// here to hold that child element.
		mElement = cXMLUtilityMethods.GetNode(Data, mRootNodeString + "$" + RAB_BNC_FORMAT);
		if (mElement == null)
			{
			mTraceManager.TraceError ("No RAB BNC Information Found In Archive.");
			return;
			}

		Node RABBNCFormatStatusDataNode = mElement.getFirstChild();

		if (RABBNCFormatStatusDataNode != null)
			{
			try
				{
				// Only the first child node's text is read. A trailing comma adds no entry, so
				// "3,0," splits into "3" and "0" and gives a two-byte message.
				String [] RABSourceSetupStatus = RABBNCFormatStatusDataNode.getNodeValue().split (",");
	
				mMessage.mConnectionId = mConnectionId;
				mMessage.mDestination = mRABBNCOutFormatHandle;
				mMessage.mMethod = 0x000A;				// Set Control
				mMessage.SetLength (RABSourceSetupStatus.length);
	
				for (int i = 0; i < RABSourceSetupStatus.length; i++)
					mMessage.SetDataBufferBYTE (Integer.parseInt (RABSourceSetupStatus [i]), i); 
	
				mLiveManager.GetAHNet().GetSyscall().SyscallSendMessage (mMessage);
				}
			catch (Exception e)
				{
				mTraceManager.TraceError ("Error Restoring RAB BNC Format Status. " + e.getMessage());
				}
			}
		else								
			mTraceManager.TraceError ("Error in RAB BNC Format Data.");
		}
	
	
	
	private void RestoreRABSourceSetupStatus (Document Data)
		{
		// The state stays on RESTORING after restore ends, so EntrypointMessage traces later
		// messages instead of forwarding them.
		mState = eState.STATE_RESTORING_RAB_CLOCK_SOURCE;
		mElement = cXMLUtilityMethods.GetNode(Data, mRootNodeString + "$" + RAB_CLOCK_SOURCE);
		if (mElement == null)
			{
			mTraceManager.TraceError ("No RAB Source Setup Information Found In Archive.");
			return;
			}
	
		try
			{
			Node RABSourceSetupStatusDataNode = mElement.getFirstChild();
	
			if (RABSourceSetupStatusDataNode != null)
				{
				String [] RABSourceSetupStatusArray = RABSourceSetupStatusDataNode.getNodeValue().split (",");
	  
				mMessage.mConnectionId = mConnectionId;
				mMessage.mDestination = mRABClockSourceSetupHandle;
				mMessage.mMethod = 0x000A;				// Set Control
				mMessage.SetLength (RABSourceSetupStatusArray.length * 1);
	
				for (int i = 0; i < RABSourceSetupStatusArray.length; i++)
					{
					mMessage.SetDataBufferBYTE (Integer.parseInt (RABSourceSetupStatusArray [i]), i); 
					}
				mLiveManager.GetAHNet().GetSyscall().SyscallSendMessage (mMessage);
				}
			else
				mTraceManager.TraceError("Rab Clock Source Missing");
			}
		catch (Exception e)
			{
			mTraceManager.TraceError ("Error Restoring RAB Source Setup Status. " + e.getMessage());
			}
	  }
	
	
	
	private void Finished ()
		{
		SetComplete (true);
		// In IDLE, EntrypointMessage passes later messages to the base class.
		mState = eState.STATE_IDLE;
		// Drops the document references; the next Archive sets both again.
		mElement = null;
		mXMLFileManager = null;
		mParent.ArchiverRestorerArchiveComplete ();
		}



	public void EntrypointMessage (cAHNetMessage Message)
		{
		switch (mState)
	  	{
	  	case STATE_ARCHIVING_RAB_CLOCK_SOURCE:
	  	case STATE_ARCHIVING_RAB_BNC_FORMAT:
	  		// A reply from neither handle is ignored and leaves the archive unfinished.
	  		if (Message.mSource == mRABClockSourceSetupHandle)
	  			StoreRABSourceSetupStatus (Message);
	  		else if (Message.mSource == mRABBNCOutFormatHandle)
					StoreRABBNCOutFormatStatus (Message);
	  		break;

	  	// No replies are expected while restoring, so any message is only traced.
	  	case STATE_RESTORING_RAB_BNC_FORMAT:
	  	case STATE_RESTORING_RAB_CLOCK_SOURCE:
	  		mLiveManager.GetTraceManager().TraceError ("Message Received in Incorrect State " + mState);
				break;
				
	  	// IDLE and both FINDING states pass messages to the base class.
	  	default: super.EntrypointMessage (Message); break;
	  	}
	}

}
