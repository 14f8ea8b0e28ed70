/*
 * Saves one full-range PEQ attribute value from a device object into a show XML document, and
 * writes it back to the device when a show is restored. The constructor starts a seek for the
 * device object. Archive asks the device for its status, and GotStatus stores the reply as a text
 * node. Restore parses the show, and RestorePEQStatus sends the parsed value to the device. mState
 * records which operation is running. Every path ends in Finished, which tells the parent manager
 * on the Swing thread and returns the state to idle.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cXMLUtilityMethods;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class cPEQAttributesArchiveRestorer extends cArchiverRestorerSeekObjectBase implements iSAXXMLHandlerParent
{

	private enum eState { STATE_IDLE, STATE_ARCHIVING, STATE_RESTORING, STATE_RECALLING };
	/**
	 * Selects how method 2 and method 3 replies in EntrypointMessage are handled and which
	 * completion call Finished makes. Idle means replies go to the base class.
	 */
	private eState mState;

	private cUnitDiscoveryObjectBase mUnitDiscovery;
	private cArchiverRestorerManager mParent;

	/**
	 * While archiving this is the new element the reply text is appended to; while restoring it is
	 * the node read from the show. Finished clears it in both cases.
	 */
	private Node mFullRangeElement;
	private int  mFullRangeVal;
	private cXMLFileManager mXMLFileManager;

	private String mRootNodeString;
	private static final String IMPLEMENTED_VERSION = "1.3";
	private static final int PEQ_ATTR_VERSION1 = 1;

	public cPEQAttributesArchiveRestorer(String ObjectName, iLiveManager LiveManager, cUnitDiscoveryObjectBase UnitDiscoveryObject, cArchiverRestorerManager Parent, String PEQObjectName, String RootString)
	{
		super(ObjectName, LiveManager);

		mParent = Parent;
		mState = eState.STATE_IDLE;
		mUnitDiscovery = UnitDiscoveryObject;
		mRootNodeString = RootString;

		SeekObject(mUnitDiscovery.GetHostName() + PEQObjectName);
	}

	public void Archive(cXMLFileManager XMLFileManager)
	{
		if (mFoundObject)
		{
			mXMLFileManager = XMLFileManager;

			// The element name drops the first character of mRootNodeString, while TagFound passes
			// the full string to GetNode.
			mFullRangeElement = XMLFileManager.GetDocument().createElement(mRootNodeString.substring(1));
			XMLFileManager.SetNode("$", mFullRangeElement);

			mState = eState.STATE_ARCHIVING;

			GetStatus();
		}
		else
		{
			// The state is set before failing so that Finished reports an archive completion
			// instead of tracing the idle-state error and leaving the parent unnotified.
			mState = eState.STATE_ARCHIVING;
			SeekFailure();
		}
	}

	/**
	 * Runs when the parsed show contains the root tag; it either restores from the located node or
	 * reports a seek failure.
	 */
	public void TagFound(Document D)
	{
		if (mFoundObject)
		{
			mFullRangeElement = cXMLUtilityMethods.GetNode(D, mRootNodeString);
			RestorePEQStatus();
		}
		else
		{
			SeekFailure();
		}
	}

	public void TagNotFound()
    {
		// ResetDefaults does nothing, so a show without the tag just completes the restore with
		// the device left unchanged.
		ResetDefaults();
		Finished();
    }

	public void Restore(iSAXShowManager Handler)
	{
		mState = eState.STATE_RESTORING;

		String VersionString = Handler.GetShowVersion();

		cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, VersionString);
		cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION);
		// Shows older than the implemented version never contain this data, so they finish at once
		// without parsing.
		if (FileVersion.GreaterThanOrEqual(ImplementedVersion))
		{
			try
			{
				// The handler gets the bare element name, the same one Archive creates, and this
				// object as its parent.
				cSAXXMLHandler XMLHandler = new cSAXXMLHandler(mRootNodeString.substring(1) , this);
				Handler.ParseFile(XMLHandler);
			}
			catch (ParserConfigurationException Exception)
			{
				mTraceManager.TraceError("Failed to create a parser for PEQAttributes Archiver Restorer");
				Finished();
			}
		}
		else
		{
			Finished();
		}
	}

	/**
	 * Accepts only an element with exactly one child node, whose value must be a non-empty
	 * integer. Every early exit traces and calls Finished.
	 */
	private void RestorePEQStatus()
	{
		if(mFullRangeElement != null)
		{
			NodeList Nodes = mFullRangeElement.getChildNodes();
			// Zero children (an empty element) and several children both go to the "Error in ...
			// show data" branch below.
			if (Nodes.getLength() == 1)
			{
				Node ItemNode = Nodes.item(0);
				if (ItemNode == null)
				{
					mTraceManager.TraceError("PEQ attributes data in show is corrupt.");
					Finished();
					return;
				}
				String NodeValue = "";
				try
				{
					NodeValue = ItemNode.getNodeValue();
				}
				catch ( Exception Exception )
				{
					mTraceManager.TraceError("PEQ attributes XML document error. " + Exception.getMessage());

					Finished();
					return;
				}

				if (NodeValue.equals(""))
				{
					mTraceManager.TraceError("PEQ Attributes Safe data in show is empty.");
					Finished();
					return;
				}

				// Non-numeric text is treated as corrupt and ends the restore.
				try
				{
					mFullRangeVal = Integer.parseInt(NodeValue);
				}
				catch (NumberFormatException Exception)
				{
					mTraceManager.TraceError("PEQ attributes data in show is corrupt.");
					Finished();
					return;
				}
				// Finished runs straight after the send, so the state is already idle when any
				// reply to method 10 arrives.
				SetStatus();
				Finished();
				return;
			}
			else
			{
				mTraceManager.TraceError("Error in PEQ Attributes Safe show data.");
			}
		}
		else
		{
			mTraceManager.TraceError("No PEQ Attributes Information Found In Archive.");
		}

		Finished();
	}

	private void SeekFailure()
	{
		mTraceManager.TraceError("PEQ Attibutes Archive/Restorer, Seek Failed / Incomplete.");
		Finished();
	}

	/**
	 * A single completion point: it marks the object complete, drops the XML references and
	 * notifies the parent later on the Swing thread. It is a no-op apart from a trace if nothing
	 * is running.
	 */
	private void Finished()
	{
		switch(mState)
		{
			case STATE_ARCHIVING:
			{
				SetComplete(true);
				mFullRangeElement = null;
				mXMLFileManager = null;
				SwingUtilities.invokeLater(new Runnable() { public void run() { mParent.ArchiverRestorerArchiveComplete(); } });
				break;
			}
			case STATE_RESTORING:
			{
				SetComplete(true);
				mFullRangeElement = null;
				SwingUtilities.invokeLater(new Runnable() { public void run() { mParent.ArchiverRestorerRestoreComplete(); } });
				break;
			}
			default:
			{
				mTraceManager.TraceError("State machine should not be idle in PEQ Attributes Archiver Restorer");
				break;		
			}
		}

		// Reset after the switch so that any later reply falls through to the base class handler.
		mState = eState.STATE_IDLE;
	}

	private void GotStatus(cAHNetMessage Message)
	{
		// Byte 1 holds the value, matching SetStatus, which puts the format version at byte 0 and
		// the value at byte 1.
		final int FullRange = Message.GetDataBufferUBYTE(1);

		Runnable T1GotSSS =
		new Runnable() { public void run()
			{
				// The append and Finished both run on the Swing thread, and the append comes
				// first, so the element and file manager are still set when it runs.
				mFullRangeElement.appendChild((mXMLFileManager.GetDocument()).createTextNode(Integer.toString(FullRange)));
				Finished();
			}
		};
		SwingUtilities.invokeLater(T1GotSSS);
	}

	private void StatusRestored()
	{
		Finished();
	}

	private void StatusNotFound()
	{
		Finished();
	}

	private void GetStatus()
	{
		mMessage.mConnectionId = mTargetConnectionId;
		mMessage.mDestination = mTargetHandle;
		mMessage.mMethod = 11;
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);

	}

	private void SetStatus()
	{
		mMessage.mConnectionId = mTargetConnectionId;
		mMessage.mDestination = mTargetHandle;
		mMessage.mMethod = 10;
		// Two-byte payload: PEQ_ATTR_VERSION1 at offset 0 and mFullRangeVal at offset 1.
		mMessage.SetLength(2);
		mMessage.SetDataBufferBYTE(PEQ_ATTR_VERSION1, 0);
		mMessage.SetDataBufferBYTE(mFullRangeVal, 1);
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}

	private void ResetDefaults()
	{
	}

	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Methods 2 and 3 are device replies whose meaning depends on the state. Anything else,
		// and any reply while idle, goes to the base class.
		switch (Message.mMethod)
		{
			case 2:
			{
				switch(mState)
				{
					case STATE_ARCHIVING:			GotStatus(Message);		break;
					case STATE_RESTORING:			StatusRestored();		break;
					case STATE_RECALLING:			mState = eState.STATE_IDLE;	break;
					default:										super.EntrypointMessage(Message);
				}
				break;
			}
			case 3:
			{
				switch(mState)
				{
					// A failed status query finishes without appending a value, so an archive gets
					// an empty element, which RestorePEQStatus later rejects as an error.
					case STATE_ARCHIVING:			StatusNotFound();		break;
					case STATE_RESTORING:			StatusNotFound();		break;
					case STATE_RECALLING:
						mTraceManager.TraceError("Recall of PEQ attributes Status failed");
						mState = eState.STATE_IDLE;
						break;
					default:										super.EntrypointMessage(Message);
				}
				break;
			}
			default:											super.EntrypointMessage(Message);
		}
	}
}
