/*
 * Saves an IO card's scene-safe status into a show file and writes it back to the card on restore.
 * Archive sends a status request; a 0x0002 reply received while archiving is written under a new
 * element as comma-terminated decimal text. Restore version-checks the show and runs a SAX parse,
 * which calls back TagFound or TagNotFound; TagFound turns the stored text back into integers and
 * sends them to the card. mState chooses how EntrypointMessage treats replies and which completion
 * Finished reports to the parent, and Finished always returns the state to idle.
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
 * Shows older than the version below are not read, and restoring them finishes without touching
 * the card.
 */
public class cIOCardSceneSafeArchiverRestorer extends cArchiverRestorerSeekObjectBase implements iSAXXMLHandlerParent
{
    private final static String IMPLEMENTED_VERSION = "1.3";
    
    private enum eState
    {
        STATE_IDLE,
        STATE_ARCHIVING,
        STATE_RESTORING, 
        STATE_RECALLING
    }

    private eState mState;
    private cXMLFileManager mXMLFileManager;
    private Node mSceneSafeElement;
    private cArchiverRestorerManager mParent;
    private int[] mSetStatusMessageData;
    private String mRootNodeString;

    /**
     * SeekObject starts looking up the IO card manager by name; Archive and TagFound check
     * mFoundObject for the result.
     */
    public cIOCardSceneSafeArchiverRestorer(String ObjectName, iLiveManager LiveManager, cArchiverRestorerManager Parent, String RootNodeString, String IOCardManagerName)
    {
        super(ObjectName, LiveManager);

        mParent = Parent;
        mState = eState.STATE_IDLE;
        mRootNodeString = RootNodeString;
        SeekObject(IOCardManagerName);
    }

    public void Archive(final cXMLFileManager XMLFileManager)
    {
        if (mFoundObject)
        {
            mXMLFileManager = XMLFileManager;
            // The element name is the root string without its first character, while TagFound
            // passes the full string to cXMLUtilityMethods.GetNode as the lookup path.
            mSceneSafeElement = XMLFileManager.GetDocument().createElement(mRootNodeString.substring(1));
            XMLFileManager.SetNode("$", mSceneSafeElement);
            mState = eState.STATE_ARCHIVING;
            GetStatus();
        }
        else
        {
            // The state is set even on failure so that Finished reports archive completion instead
            // of tracing the idle-state error.
            mState = eState.STATE_ARCHIVING;
            SeekFailure();
        }
    }

    public void TagFound(final Document D)
    {
        if (mFoundObject)
        {
            mSceneSafeElement = cXMLUtilityMethods.GetNode(D, mRootNodeString);
            RestoreSceneSafeStatus();
        }
        else
        {
            SeekFailure();
        }
    }

    public void TagNotFound()
    {
        // Restore has already set the restoring state, so a show without this tag sends the reset
        // message and then reports restore completion.
        ResetIOCardDefaults();
        Finished();

    }

    public void Restore(iSAXShowManager Handler)
    {
        mState = eState.STATE_RESTORING;

        String VersionString = Handler.GetShowVersion();
        cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, VersionString);
        cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION);

        // For example, a show whose version compares below 1.3 goes straight to Finished.
        if (FileVersion.GreaterThanOrEqual(ImplementedVersion))
        {
            cSAXXMLHandler XMLHandler;

            try
            {
                XMLHandler = new cSAXXMLHandler(mRootNodeString.substring(1), this);
                Handler.ParseFile(XMLHandler);

            }
            catch (ParserConfigurationException Exception)
            {
                mTraceManager.TraceError("Failed to create a parser for IO Card Scene Safe Archiver Restorer");
                // The parse is never started, so completion must be reported here or the parent
                // would not be told.
                Finished();
            }
        }
        else
        {
            Finished();
        }
    }

    private void RestoreSceneSafeStatus()
    {
        if (mSceneSafeElement != null)
        {
            NodeList SceneSafeNodes = mSceneSafeElement.getChildNodes();

            // The stored data must be a single child node holding the whole comma-separated
            // string.
            if (SceneSafeNodes.getLength() == 1)
            {
                Node ItemNode = SceneSafeNodes.item(0);

                if (ItemNode == null)
                {
                    mTraceManager.TraceError("IOcard Scene Safe data in show is corrupt.");
                    Finished();
                    return;
                }

                String NodeValue = "";

                try
                {
                    NodeValue = ItemNode.getNodeValue();
                }
                catch (Exception ItemException)
                {
                    mTraceManager.TraceError("IOcard Scene Safe XML document error. " + ItemException.getMessage());

                    Finished();
                    return;
                }

                if (NodeValue.equals(""))
                {
                    mTraceManager.TraceError("IOcard Scene Safe data in show is empty.");
                    Finished();
                    return;
                }

                // Archived text always ends with a comma; split drops trailing empty strings, so
                // "3,0,1," yields three entries.
                String[] SceneSafeData = NodeValue.split(",");

                mSetStatusMessageData = new int[SceneSafeData.length];

                for (int i = 0; i < SceneSafeData.length; i++)
                {
                    try
                    {
                        mSetStatusMessageData[i] = Integer.parseInt(SceneSafeData[i]);
                    }
                    catch (NumberFormatException NumberParseException)
                    {
                        // A bad entry keeps the array's default of 0 and parsing continues;
                        // "4,x,2" is sent as 4, 0, 2 with entry 1 traced.
                        mTraceManager.TraceError("IOcard Scene Safe data entry no:" + i + " is corrupt. " + NumberParseException.getMessage());
                    }
                }

                SetStatus();
                // Completion is reported straight after the send, without waiting for a reply.
                Finished();
            }
            else
            {
                mTraceManager.TraceError("Error in IOcard Scene Safe show data.");
                Finished();
            }
        }
        else
        {
            mTraceManager.TraceError("No IOcard Scene Safe Information Found In Archive.");
            Finished();
        }
    }

    private void SeekFailure()
    {
        mTraceManager.TraceError("cIOCardSceneSafeArchiverRestorer::Restore, Seek Failed / Incomplete.");
        Finished();
    }

    private void Finished()
    {
        if (mState == eState.STATE_ARCHIVING)
        {
            SetComplete(true);
            mSceneSafeElement = null;
            mXMLFileManager = null;

            // The parent is notified later on the Swing event thread; the file manager is cleared
            // only after archiving, since restoring never sets it.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    mParent.ArchiverRestorerArchiveComplete();
                }
            });
        }
        else if (mState == eState.STATE_RESTORING)
        {
            SetComplete(true);
            mSceneSafeElement = null;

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
            mTraceManager.TraceError("State machine should not be idle in IOCard Scene Safe Archiver Restorer");
        }

        // Runs in every branch, including the error branch, so each operation leaves the object
        // idle.
        mState = eState.STATE_IDLE;
    }

    private void GotSceneSafeStatus(cAHNetMessage Message)
    {
        // The Runnable runs later on the Swing thread, so it reads its own copy rather than the
        // passed-in message. Each data byte becomes a separate text node ending in a comma, e.g.
        // bytes 3, 0, 1 give "3,0,1,".
        final cAHNetMessage MessCopy = new cAHNetMessage(Message.mLength, mTraceManager);
        MessCopy.Copy(Message);

        Runnable T1GotSSS = new Runnable()
        {
            public void run()
            {
                for (int i = 0; i < MessCopy.mLength; i++)
                {
                    mSceneSafeElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(MessCopy.GetDataBufferUBYTE(i)) + ","));
                }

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

    private void GetStatus()
    {
        // The shared base-class message is reused, so the connection, destination and method are
        // set again before each send.
        mMessage.mConnectionId = mTargetConnectionId;
        mMessage.mDestination = mTargetHandle;
        mMessage.mMethod = (short) 0x000B;
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }

    private void SetStatus()
    {
        mMessage.mConnectionId = mTargetConnectionId;
        mMessage.mDestination = mTargetHandle;
        mMessage.mMethod = (short) 0x000A;
        // One byte per stored value.
        mMessage.SetLength(mSetStatusMessageData.length * 1);

        for (int i = 0; i < mSetStatusMessageData.length; i++)
        {
            mMessage.SetDataBufferBYTE(mSetStatusMessageData[i], i);
        }

        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }
    
    private void ResetIOCardDefaults()
    {
        mMessage.mConnectionId = mTargetConnectionId;
        mMessage.mDestination = mTargetHandle;
        mMessage.mMethod = 0x8050;
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }

    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
        switch (Message.mMethod)
        {
            case 0x0002:
                // The same reply code is read as status data while archiving and only completes
                // the operation while restoring; when idle it goes to the base class.
                switch (mState)
                {
                    case STATE_ARCHIVING:
                        GotSceneSafeStatus(Message);
                        break;

                    case STATE_RESTORING:
                        SceneSafeStatusRestored();
                        break;

                    case STATE_RECALLING:
                        // A reply in the recalling state only returns the state to idle and does
                        // not notify the parent.
                        mState = eState.STATE_IDLE;
                        break;

                    default:
                        super.EntrypointMessage(Message);
                        break;
                }
                break;

            case 0x0003:
                switch (mState)
                {
                    case STATE_ARCHIVING:
                        SceneSafeStatusNotFound();
                        break;

                    case STATE_RESTORING:
                        SceneSafeStatusNotFound();
                        break;

                    case STATE_RECALLING:
                        mTraceManager.TraceError("Recall of IOCard Scene Safe Status failed");
                        mState = eState.STATE_IDLE;
                        break;

                    default:
                        super.EntrypointMessage(Message);
                        break;
                }

                break;

            // Any other method code is left to the base class.
            default:
                super.EntrypointMessage(Message);
                break;
        }
    }
}
