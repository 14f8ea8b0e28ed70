/*
 * Saves and restores the MIDI settings section of a show file through the MIDI settings manager.
 * Restore builds a SAX handler for the MIDISettings tag and has the show manager parse with it.
 * Parsing ends in TagFound or TagNotFound, each of which sets mComplete and posts one completion
 * callback to the parent on the Swing event thread. Archive writes the element and reports archive
 * completion in the same way, and a parser creation failure in Restore also sets mComplete and
 * posts the callback.
 */
package com.galderex.ilive;

import com.galderex.common.cXMLUtilityMethods;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class cMIDISettingsArchiveRestorer implements iArchiverRestorer, iSAXXMLHandlerParent
{
    public cMIDISettingsArchiveRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent)
    {
        mParent = Parent;
        mLiveManager = LiveManager;
    }

    public void TagFound(Document Doc)
    {
        // GetNode is given the name with its "$" prefix, while the handler and the archived
        // element use the name with the prefix removed.
        Node ConfigurationRootNode = cXMLUtilityMethods.GetNode(Doc, "$MIDISettings");
        if (ConfigurationRootNode != null)
        {
            mLiveManager.GetMIDISettingsManager().Restore(ConfigurationRootNode);
        }
        else
        {
           // A missing node is only traced. Completion is still reported below, so the restore
           // sequence carries on.
           mLiveManager.GetTraceManager().Trace("No MIDI Settings Node Found In Show");
        }

        mComplete = true;

        // Notify completion
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                //
                // Tell our parent that we've finished.
                //
                mParent.ArchiverRestorerRestoreComplete();
            }
        });

    }

    public void TagNotFound()
    {
        mComplete = true;
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                //
                // Tell our parent that we've finished.
                //
                mParent.ArchiverRestorerRestoreComplete();
            }
        });
    }
    
    public void Restore(iSAXShowManager Handler)
    {
        // Create a parser for this file
        try
        {
            // substring(1) drops the leading "$", giving "MIDISettings".
            cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$MIDISettings".substring(1), this);

            //
            // Parse the file
            //
            Handler.ParseFile(XMLHandler);
        }
        catch (ParserConfigurationException Exception)
        {
            mLiveManager.GetTraceManager().TraceError("Failed to create a parser for Quick Menu Strings Archiver Restorer");
            // A parser creation failure still counts as complete, so the parent is not left
            // waiting.
            mComplete = true;
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    //
                    // Tell our parent that we've finished.
                    //
                    mParent.ArchiverRestorerRestoreComplete();
                }
            });
        }
    }

    public void Archive(cXMLFileManager XMLFileManager)
    {
        Node ConfigurationSourceElement = XMLFileManager.GetDocument()
                .createElement("$MIDISettings".substring(1, "$MIDISettings".length()));
        mLiveManager.GetMIDISettingsManager().Archive(XMLFileManager,ConfigurationSourceElement);

        // Add ourselves to the document
        XMLFileManager.SetNode("$", ConfigurationSourceElement);

        mComplete = true;
        // The archive callback is also deferred to the event thread, matching the restore paths.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                //
                // Tell our parent that we've finished.
                //
                mParent.ArchiverRestorerArchiveComplete();
            }
        });
    }

    public boolean GetComplete()
    {
        return mComplete;
    }

    public void SetComplete(boolean Complete)
    {
        // Lets callers reset the flag, which every path in this class only ever sets to true.
        mComplete = Complete;
    }
    private boolean mComplete;
    private cArchiverRestorerManager mParent;
    private iLiveManager mLiveManager;
}
