/*
 * Saves and restores a mix rack's scene safe status within a show file by talking to the unit's
 * Scene Safe Manager over AHNet. Archiving sends a get-status request and, when the reply arrives,
 * writes its bytes as comma-terminated text under a child element of the document root. Restoring
 * parses the show with a SAX handler for that element, turns its text back into bytes and sends
 * them in a set-status request. A single state field records which operation is running so that
 * replies are routed correctly. Completion of either operation goes through Finished, which tells
 * the parent manager on the Swing thread and returns to idle.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cXMLUtilityMethods;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class looks after the archive and restoration of a scene safe show file
 *
 */
public class cSceneSafeArchiverRestorer extends cArchiverRestorerSeekObjectBase implements iSAXXMLHandlerParent
{
	// This is the version of the format of the data in the observer class that this implementation can handle
	private static final String IMPLEMENTED_VERSION = "1.3";
	
	/**
	 * The current operation. Replies from the manager are interpreted according to it, and
	 * Finished uses it to choose which completion to report before resetting to idle.
	 */
	private enum eState
	{
		STATE_IDLE,
		STATE_ARCHIVING,
		STATE_RESTORING,
		STATE_RECALLING
	};
	
	private eState mState = eState.STATE_IDLE;
	
	private cXMLFileManager 			mXMLFileManager;
	private Node 						mSceneSafeElement;
	private cArchiverRestorerManager 	mParent;
	/**
	 * Byte values parsed from the show's text, one per comma-separated entry, which SetStatus
	 * sends to the manager.
	 */
	private int[] 						mSetStatusMessageData;
	/**
	 * Path of the scene safe element. The leading '$' denotes the document root, and the
	 * remainder, without the '$', is the element's tag name.
	 */
	private String						mRootNodeString;

	
	public cSceneSafeArchiverRestorer(String ObjectName, iLiveManager LiveManager, cUnitDiscoveryObjectBase UnitDiscoveryObject, cArchiverRestorerManager Parent)
	{
		super(ObjectName, LiveManager);
			
		mParent = Parent;
		
		if(UnitDiscoveryObject.GetDRBoxType().IsMixRack())
		{
			if(((cStageBoxDiscoveryObject)UnitDiscoveryObject).GetSlaveStageBox())
			{
				// Slave units get their own element with the slave number zero-padded to two
				// digits, e.g. slave 3 gives '$SceneSafeStatusSlave03', so each slave's data sits
				// in a separately named element.
				mRootNodeString = String.format("$SceneSafeStatusSlave%02d", ((cStageBoxDiscoveryObject)UnitDiscoveryObject).GetSlaveNumber());
			}
			else
			{
				mRootNodeString = "$SceneSafeStatus";
			}
		}
		else
		{
			mTraceManager.TraceError("Scene Safe Archiver Restorer created with wrong Discovery Object Type: " + UnitDiscoveryObject.GetDRBoxTypeString());
		}
		
		// Locates the unit's manager by host name plus this suffix. Archive and TagFound check the
		// base class's mFoundObject before talking to it.
		SeekObject(UnitDiscoveryObject.GetHostName() + "Scene Safe Manager");
	}
	
	public void Archive(cXMLFileManager XMLFileManager)
	{
		if(mFoundObject)
		{
			mXMLFileManager = XMLFileManager;
			
			// Make sure the scene safe data is a child of the root
			mSceneSafeElement = XMLFileManager.GetDocument().createElement(mRootNodeString.substring(1));
			XMLFileManager.SetNode("$", mSceneSafeElement);
			
			// The state must be set before the request goes out so that the reply is routed to
			// GotSceneSafeStatus.
			mState = eState.STATE_ARCHIVING;
			
			GetStatus();	
		}
		else
		{
			// Setting the state first makes Finished report an archive completion rather than
			// tracing an idle-state error.
			mState = eState.STATE_ARCHIVING;
			SeekFailure();
		}
	}
	
	public void TagFound(Document D)
	{
		if(mFoundObject)
		{
			// Looks the element up by the same '$'-prefixed path that Archive wrote it under.
			mSceneSafeElement = cXMLUtilityMethods.GetNode(D, mRootNodeString);
			
			RestoreSceneSafeStatus();
		}
		else
		{
			SeekFailure();
		}
	}
	
	/**
	 * Called when the parse finds no scene safe element. The restore is reported complete without
	 * sending anything.
	 */
	public void TagNotFound()
	{
		Finished();
	}
	
	public void Restore(iSAXShowManager Handler)
	{
		mState = eState.STATE_RESTORING;
		
		cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, Handler.GetShowVersion());
		cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION); 
				
		// Shows older than IMPLEMENTED_VERSION are not parsed and the restore finishes at once,
		// e.g. version 1.2 is skipped while 1.3 and later are parsed.
		if(!FileVersion.GreaterThanOrEqual(ImplementedVersion))
		{
			Finished();
		}
		else
		{
			
			cSAXXMLHandler XMLHandler;
			try
			{
				XMLHandler = new cSAXXMLHandler(mRootNodeString.substring(1), (iSAXXMLHandlerParent)this);
				// Parsing calls back TagFound or TagNotFound, which carry the restore forward.
				Handler.ParseFile(XMLHandler);
			}
			catch(ParserConfigurationException Exception)
			{
				mTraceManager.TraceError("Failed to create a parser for Scene Safe Archiver Restorer");
				Finished();
			}
		}
	}
	
	private void SeekFailure()
	{
		mTraceManager.TraceError("cSceneSafeArchiverRestorer::Restore, Scene Safe Manage Seek Failed / Incomplete.");
		Finished();
	}
	
	private void RestoreSceneSafeStatus()
    {
        if(mSceneSafeElement != null)
        {
            NodeList SceneSafeNodes = mSceneSafeElement.getChildNodes();
            // Expects the element to hold exactly one text child. Archiving writes one text node
            // per byte, e.g. '1,', '0,', '5,', which read back from a saved file as the single
            // string '1,0,5,'.
            if(SceneSafeNodes.getLength() == 1)
            {
            	Node ItemNode = SceneSafeNodes.item(0);
            	
            	if(ItemNode == null)
            	{
            		mTraceManager.TraceError("Scene Safe data in show is corrupt.");
            		Finished();
            		return;
            	}
            	
            	String NodeValue = "";
            	try
            	{
            		NodeValue = ItemNode.getNodeValue();
            	}
            	catch(Exception Exception)
            	{
            		mTraceManager.TraceError("Scene Safe XML document error. " + Exception.getMessage());
            		Finished();
            		return;
            	}
        		if(NodeValue.equals(""))
        		{
        			mTraceManager.TraceError("Scene Safe data in show is empty.");
        			Finished();
            		return;
        		}
                
                // split drops the trailing empty entry left by the final comma, so '1,0,5,' yields
                // three values.
                String SceneSafeData[] = NodeValue.split(",");
                mSetStatusMessageData = new int[SceneSafeData.length];
                
                for(int i = 0; i < SceneSafeData.length; i++)
                {
                	try
                	{
                		mSetStatusMessageData[i] = Integer.parseInt(SceneSafeData[i]);
                	}
                	catch(NumberFormatException NumberFormatException)
                	{
                		// A corrupt entry is logged and left as 0 in the array, and the remaining
                		// entries are still sent.
                		mTraceManager.TraceError("Scene Safe data entry no:" + i + " is corrupt. " + NumberFormatException.getMessage());
                	}
                }
                // Finished runs straight after sending, so the restore is reported complete
                // without waiting for the manager's reply.
                SetStatus();
                Finished();
                return;
            }
            else
            {
                mTraceManager.TraceError("Error in Scene Safe show data.");
            }
        }
        else
        {
            mTraceManager.TraceError("No Scene Safe Information Found In Archive.");
        }
        // If we get here then something has gone wrong
        Finished();
    }

	
	//****** Message Methods *********************
    
    private void GetStatus()
    {
        // mMessage is one shared message object. Each request overwrites its connection,
        // destination and method before sending.
        mMessage.mConnectionId = mTargetConnectionId;
        mMessage.mDestination = mTargetHandle;
        // Get status request
        mMessage.mMethod = 11;
        
       
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }
	private void SetStatus()
	{
        mMessage.mConnectionId = mTargetConnectionId;
        mMessage.mDestination = mTargetHandle;
        // Set status request
        mMessage.mMethod = 10;
        
        // Each value takes one byte, written at the matching index, which mirrors the
        // byte-per-entry layout that archiving reads with GetDataBufferUBYTE.
        mMessage.SetLength(mSetStatusMessageData.length * 1);
        
        for(int i1 = 0; i1 < mSetStatusMessageData.length; i1++)
        {
        	mMessage.SetDataBufferBYTE(mSetStatusMessageData[i1], i1);
        }
        
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}
	 
    //****** Overridden Message Handling *********************
    
    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
        // Methods 2 and 3 are handled here according to mState. Any other method, or either reply
        // while idle, goes to the base class.
        switch(Message.mMethod)
        {
		// Status reply
		case 2:
			switch(mState)
			{
			case STATE_ARCHIVING:
				GotSceneSafeStatus(Message);
				break;
			case STATE_RESTORING:
				SceneSafeStatusRestored();
				break;
			case STATE_RECALLING:
				mState = eState.STATE_IDLE;
				break;
			default:
				super.EntrypointMessage(Message);
				break;
			}
			break;
		// No status reply
		case 3:
			switch(mState)
			{
			case STATE_ARCHIVING:
				SceneSafeStatusNotFound();
				break;
			case STATE_RESTORING:
				SceneSafeStatusNotFound();
				break;
			case STATE_RECALLING:
				mTraceManager.TraceError("Recall of Scene Safe Status failed");
				mState = eState.STATE_IDLE;
				break;
			default:
				super.EntrypointMessage(Message);
				break;
			}
			break;
        default:
            super.EntrypointMessage(Message);
            break;
        }
    }
    
    private void GotSceneSafeStatus(cAHNetMessage Message)
    {	
        // The reply is copied before deferring, so the Swing-thread runnable reads its own buffer
        // rather than the passed message after this method returns.
        final cAHNetMessage MessCopy = new cAHNetMessage(Message.mLength, mTraceManager);
               
        MessCopy.Copy(Message);
        
        // Write the status into the document on the Swing thread
        Runnable T1GotSSS = new Runnable()
        {
            public void run()
            {
                for(int i = 0; i < MessCopy.mLength; i++)
                {
                    // Each unsigned byte becomes its own text node ending in a comma, e.g. 7
                    // becomes '7,'.
                    mSceneSafeElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(MessCopy.GetDataBufferUBYTE(i)) + ","));
                }
                // Finished is called only after all nodes are appended, because it clears
                // mSceneSafeElement and mXMLFileManager.
                Finished();
            }
        };

        SwingUtilities.invokeLater(T1GotSSS);
    }
    
    private void SceneSafeStatusRestored()
    {
        Finished();
    }
    
    private void SceneSafeStatusNotFound()
    {
    	Finished();
    }
    /**
     * Reports completion to the parent on the Swing thread according to the current operation and
     * clears references the operation held. It always returns the state to idle, and when called
     * while idle it only traces an error.
     */
    private void Finished()
    {
    	if(mState == eState.STATE_ARCHIVING)
    	{
	    	SetComplete(true);
	    	
	    	mSceneSafeElement = null;    	
			mXMLFileManager = null;
			
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					mParent.ArchiverRestorerArchiveComplete();		
				}
			});
    	}
    	else if(mState == eState.STATE_RESTORING)
    	{
    		SetComplete(true);
	    	
	    	mSceneSafeElement = null;    	
			
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					mParent.ArchiverRestorerRestoreComplete();		
				}
			});
    	}
    	else
    	{
    		mTraceManager.TraceError("State machine should not be idle in Scene Safe Archiver Restorer");
    	}
    	
    	mState = eState.STATE_IDLE;
    }
}
