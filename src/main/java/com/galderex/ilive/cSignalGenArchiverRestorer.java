package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cXMLUtilityMethods;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The cSignalGenArchiverRestorer class implements the Archive and Restore processes
 * for the Signal Generator.
 *
 * The archive process requests the entire status of the Signal Generator and stores
 * every received byte, comma separated, as text of the Signal Generator element.
 * The restore process parses that text from the show file and sends the bytes back
 * to the Signal Generator as its new status.
 */

public class cSignalGenArchiverRestorer extends cArchiverRestorerSeekObjectBase implements iSAXXMLHandlerParent
{
	private static final int SIGNAL_GENERATOR_VERSION = 1;
	private static final String IMPLEMENTED_VERSION = "1.3";
	
	private eState mState;
	private cXMLFileManager mXMLFileManager;
	private Node mSignalGenElement;
	private cArchiverRestorerManager mParent;
	
	/**
	 * The status has 39 bytes; restore rejects show data with any other count.
	 */
	private int mStatusMessageLength = 39;
	private int[] mSetStatusMessageData;
	
	private enum eState 
	{
		STATE_IDLE,
		STATE_ARCHIVING,
		STATE_RESTORING,
		STATE_RECALLING
	}

   //------------------------------------------------------------------------------
	// Method: cSignalGenArchiverRestorer :: constructor
	// Abstract: Constructor.
	//------------------------------------------------------------------------------
	
	public cSignalGenArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent)
	{
		super("Signal Generator Archiver Restorer Object", LiveManager);
		
		mState = eState.STATE_IDLE;
		
		mParent = Parent;
		
		SeekObject(LiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Signal Generator Manager");
	}

   //------------------------------------------------------------------------------
	// Method: cSignalGenArchiverRestorer :: Archive
	// Abstract: Archive method called by the archiver to initiate archiving of the 
	// Signal Generator status.
	//------------------------------------------------------------------------------
	
	public void Archive(cXMLFileManager XMLFileManager)
	{
		if(mFoundObject)
		{	
			mXMLFileManager = XMLFileManager;
			
			// The element name is the tag without its leading "$" character, the form also used
			// when restoring.
			mSignalGenElement = mXMLFileManager.GetDocument().createElement("$SignalGenerator".substring(1, "$SignalGenerator".length()));
			
			mXMLFileManager.SetNode("$", mSignalGenElement);
			
			mState = eState.STATE_ARCHIVING;
			
			GetStatus();
		}
		else
		{
			mState = eState.STATE_ARCHIVING;
			SeekFailure();
		}
	}
	
   //------------------------------------------------------------------------------
	// Method: cSignalGenArchiverRestorer :: TagFound
	// Abstract: Called when the tag being searched for in a restore operation it found.	
	// Takes the resulting DOM document and obtains from it the data required for 
	// restore.
	//------------------------------------------------------------------------------

	public void TagFound(Document D)
	{
		if(mFoundObject)
		{
			mSignalGenElement = cXMLUtilityMethods.GetNode(D, "$SignalGenerator");
			
			RestoreSignalGenStatus();
		}
		else
		{
			SeekFailure();
		}
	}

   //------------------------------------------------------------------------------
	// Method: cSignalGenArchiverRestorer :: TagNotFound
	// Abstract: Called when the tag being searched for in a restore operation was not 
	// found.
	//------------------------------------------------------------------------------

	public void TagNotFound()
	{
		Finished();
	}
	
   //------------------------------------------------------------------------------
	// Method: cSignalGenArchiverRestorer :: Restore
	// Abstract: Called to initiate an archiver restore operation.
	//------------------------------------------------------------------------------

   public void Restore(iSAXShowManager Handler)
	{		
		mState = eState.STATE_RESTORING;
		
		String VersionString = Handler.GetShowVersion();
		cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, VersionString);
		cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION);
		
		// Shows older than the implemented version hold no signal generator data, so restore
		// finishes at once.
		if (!FileVersion.GreaterThanOrEqual(ImplementedVersion))
		{
			Finished();
			return;
		}

		try
		{
		   cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$SignalGenerator".substring(1), this);
			
			Handler.ParseFile(XMLHandler);
		}
		catch (ParserConfigurationException Exception)
		{
			mTraceManager.TraceError("Failed to create a parser for Signal Generator Archiver Restorer");
			Finished();
		}
	}

   //------------------------------------------------------------------------------
	// Method: cSignalGenArchiverRestorer :: SeekFailure
	// Abstract: Called when the search for the Signal Generator Manage failed.
	//------------------------------------------------------------------------------

	private void SeekFailure()
	{
		mTraceManager.TraceError("cSignalGenArchiverRestorer::Restore, Signal Generator Manage Seek Failed / Incomplete.");
		
		Finished();
	}
	
   //------------------------------------------------------------------------------
	// Method: cSignalGenArchiverRestorer :: RestoreSignalGenStatus
	// Abstract: Parses the XML values into mSetStatusMessageData, which is then sent.
	//------------------------------------------------------------------------------

	private void RestoreSignalGenStatus()
	{
		if (mSignalGenElement != null)
		{
			NodeList SignalGenNodes = mSignalGenElement.getChildNodes();
			
			// The data must be a single text child; the archive writes one text node per byte,
			// which a parser may deliver merged as one node.
			if (SignalGenNodes.getLength() == 1)
			{
				// The archived text ends with a comma; split drops the trailing empty string, so
				// 39 values give 39 fields.
				String[] SignalGenData = SignalGenNodes.item(0).getNodeValue().split(",");
				
				if (SignalGenData.length == mStatusMessageLength)
				{
					mSetStatusMessageData = new int[mStatusMessageLength];
					
					for (int i = 0; i < SignalGenData.length; i++)
					{
						// A non-numeric field throws NumberFormatException, and Finished is then
						// not called.
						mSetStatusMessageData[i] = Integer.parseInt(SignalGenData[i]);
					}
						
					SetStatus();
					
					// Finished runs straight after sending, so the reply in the restoring state
					// arrives with the state already idle.
					Finished();
					
					return;
				}
				else
				{
					mTraceManager.TraceError("Signal Generator data in show is an unexpected length.");
				}
			}
			else
			{
				mTraceManager.TraceError("Error in Signal Generator show data.");
			}
		}
		else
		{
			mTraceManager.TraceError("No Signal Generator Information Found In Archive.");
		}
		
		Finished();
	}

   //------------------------------------------------------------------------------
	// Method: cSignalGenArchiverRestorer :: GetStatus
	// Abstract: Requests the Signal Generator status by sending a get status message.
	//------------------------------------------------------------------------------
	
	private void GetStatus()
	{
		mMessage.mConnectionId = mTargetConnectionId;
		mMessage.mDestination = mTargetHandle;
		// Method 11 requests the status; the reply arrives as method 2 or method 3.
		mMessage.mMethod = 11;
		mMessage.SetLength(1);
		mMessage.SetDataBufferBYTE(1, 0);
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}

   //------------------------------------------------------------------------------
	// Method: cSignalGenArchiverRestorer :: SetStatus
	// Abstract: Sends the restored status data to the Signal Generator with a set 
	// status message.
	//------------------------------------------------------------------------------
	
	private void SetStatus()
	{
		mMessage.mConnectionId = mTargetConnectionId;
		mMessage.mDestination = mTargetHandle;
		mMessage.mMethod = 10;
		mMessage.SetLength(mStatusMessageLength);
		
		for (int i = 0; i < mStatusMessageLength; i++)
		{
			mMessage.SetDataBufferBYTE(mSetStatusMessageData[i], i);
		}
		
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		switch(Message.mMethod)
		{
			case 2:
			{
				// Replies are routed by the current state, since success and error responses share
				// the same method codes for every operation.
				switch (mState)
				{
					case STATE_ARCHIVING:
					{
						GotSignalGenStatus(Message);
					}
					break;
					
					case STATE_RESTORING:
					{
						SignalGenStatusRestored();
					}
					break;
					
					case STATE_RECALLING:
					{
						mState = eState.STATE_IDLE;
					}
					break;
					
					default:
					{
						super.EntrypointMessage(Message);
					}
					break;
				}
			}
			break;
			
			case 3:
			{
				switch (mState)
				{
					case STATE_ARCHIVING:
					{
						SignalGenStatusNotFound();
					}
					break;

					case STATE_RESTORING:
					{
						SignalGenStatusNotFound();
					}
					break;

					case STATE_RECALLING:
					{
						mTraceManager.TraceError("Recall of Signal Generator Status failed");
						mState = eState.STATE_IDLE;
					}
					break;
					
					default:
					{
						super.EntrypointMessage(Message);
					}
					break;
				}
			}
			break;
			
			default:
			{
				super.EntrypointMessage(Message);
			}
			break;
		}
	}
	
   //------------------------------------------------------------------------------
	// Method: cSignalGenArchiverRestorer :: GotSignalGenStatus
	// Abstract: Called when the Signal Generator has returned its state in response to 
	// a get status message.
	//------------------------------------------------------------------------------
		
	private void GotSignalGenStatus(cAHNetMessage Message)
	{
		// The message is copied because the received one may be reused once this handler returns,
		// while the XML is written later on the Swing thread.
		final cAHNetMessage MessCopy = new cAHNetMessage(Message.mLength, mTraceManager);
		
		MessCopy.Copy(Message);

		Runnable T1GotSigGen = new Runnable()
		{
			public void run()
			{
				for (int i = 0; i < MessCopy.mLength; i++)
				{
					// Each byte is written unsigned and followed by a comma, giving for example
					// "3,0,255," for three bytes.
					mSignalGenElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(MessCopy.GetDataBufferUBYTE(i))+ ","));
				}
				
				Finished();
			}
		};
		SwingUtilities.invokeLater(T1GotSigGen);
	}

   //------------------------------------------------------------------------------
	// Method: cSignalGenArchiverRestorer :: SignalGenStatusRestored
	// Abstract: Responds when restoring the signal generator state was completed successfully.
	//------------------------------------------------------------------------------
		
	private void SignalGenStatusRestored()
	{
		Finished();
	}	
	
   //------------------------------------------------------------------------------
	// Method: cSignalGenArchiverRestorer :: SignalGenStatusNotFound
	// Abstract: Responds to a parameter error response from the Signal Generator 
	// by finishing the current action.
	//------------------------------------------------------------------------------
		
	private void SignalGenStatusNotFound()
	{
		Finished();
	}	
	
   //------------------------------------------------------------------------------
	// Method: cSignalGenArchiverRestorer :: Finished
	// Abstract: Called when the current action has finished
	//------------------------------------------------------------------------------
		
	private void Finished()
	{
		// Each branch resets its references and notifies the parent later on the Swing thread; any
		// other state only logs an error.
		if (mState == eState.STATE_ARCHIVING)
		{
			SetComplete(true);
			mXMLFileManager = null;
			mSignalGenElement = null;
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
		else if (mState == eState.STATE_RESTORING)
		{
			SetComplete(true);
			mXMLFileManager = null;
			mSignalGenElement = null;
			SwingUtilities.invokeLater
			(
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
		{
			mTraceManager.TraceError("State machine should not be idle in Signal Generator Archiver Restorer");
		}
		
		// The state always returns to idle, so replies after completion go to the default handler.
		mState = eState.STATE_IDLE;
	}
}
