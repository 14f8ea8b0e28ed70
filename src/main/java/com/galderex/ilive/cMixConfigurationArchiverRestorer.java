package com.galderex.ilive;

import com.galderex.common.cXMLUtilityMethods;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class is responsible for the restore/archive of the Mix Configuration in the show file
 */
public class cMixConfigurationArchiverRestorer implements iArchiverRestorer, iSAXXMLHandlerParent
{
    public cMixConfigurationArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent)
    {
        mParent = Parent;
        mLiveManager = LiveManager;
    }

    public void TagNotFound()
    {
        mComplete = true;
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                //
                // Tell our parent that we've finished.
                //
                mParent.ArchiverRestorerRestoreComplete();
            }
        });
    }

    /**
     * Removes itself on the first change event, so completion is reported once for each restore.
     */
    private class cMixBusConfigChangeListener implements ChangeListener
    {
        @Override
        public void stateChanged(ChangeEvent e)
        {
            mLiveManager.GetTraceManager().Trace("MixConfigChangeEvent received - continuing");
            mComplete = true;
            // Removed inside the callback so later config changes do not report completion again.
            mLiveManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(this);

            //
            // Tell our parent that we've finished.
            //
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    mParent.ArchiverRestorerRestoreComplete(cMixConfigurationArchiverRestorer.this);
                }
            });
        }
    }

    public void TagFound(Document Doc)
    {
        mLiveManager.GetTraceManager().Trace("Restoring MixConfig...");
        Node MixConfigurationRootNode = cXMLUtilityMethods.GetNode(Doc, "$MixConfiguration");
        if (MixConfigurationRootNode != null)
        {
            // Create and attach a listener that is notified when the active bus configuration changes.
            // Once notified, this listener will continue the restore sequence.
            cMixBusConfigChangeListener Listener = new cMixBusConfigChangeListener();
            // The listener is added before Restore so a change event raised during Restore is not
            // missed.
            mLiveManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(Listener);

            // Attempt to change the mix config to the requested settings.
            if (mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().Restore(MixConfigurationRootNode,
                    mLiveManager.GetStageBoxDiscoveryObject()))
            {
                // The active bus config is different to the requested one, so wait for the
                // change notification before continuing the sequence.
                mLiveManager.GetTraceManager().Trace("MixConfig different, listener added");
            }
            else
            {
                // Cancel listener as we will not be using it
                mLiveManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(Listener);

                // The config is the same, so continue straight away
                mComplete = true;
                 SwingUtilities.invokeLater(new Runnable()
                 {
                     public void run()
                     {
                         mLiveManager.GetTraceManager().Trace("MixConfig same, continuing");
                         mComplete = true;

                         //
                         // Tell our parent that we've finished.
                         //
                         mParent.ArchiverRestorerRestoreComplete(cMixConfigurationArchiverRestorer.this);
                     }
                 });
            }
        }
        else
        {
            mLiveManager.GetTraceManager().TraceError("No Mix Configuration Node Found In Show");

             // A missing node is an error but still completes the restore so the sequence does not
             // stall.
             SwingUtilities.invokeLater(new Runnable()
             {
                 public void run()
                 {
                     mComplete = true;
                     //
                     // Tell our parent that we've finished.
                     //
                     mParent.ArchiverRestorerRestoreComplete(cMixConfigurationArchiverRestorer.this);
                 }
             });
        }
    }


    public void Restore(final iSAXShowManager Handler)
    {
        try
        {
            final cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$MixConfiguration".substring(1), this);

            // Parsing runs on its own low-priority thread, so TagFound and TagNotFound are called
            // off the Swing thread; the listener and invokeLater keep parent calls ordered.
            Thread t = new Thread()
            {
                @Override
                public void run()
                {
                    Handler.ParseFile(XMLHandler);
                }
            };
            t.setName("Mix Config Restorer");
            t.setPriority(3);
            t.start();
        }
        catch (ParserConfigurationException Exception)
        {
            mLiveManager.GetTraceManager().TraceError("Failed to create a parser for Mix Configuration");
            mComplete = true;
            // Unlike the other paths, this failure reports to the parent directly on the calling
            // thread.
            mParent.ArchiverRestorerRestoreComplete(this);
        }
    }

    public void Archive(cXMLFileManager XMLFileManager)
    {
        final Node MixConfigurationSourceElement = XMLFileManager.GetDocument().createElement("$MixConfiguration".substring(1, "$MixConfiguration".length()));
        mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().Archive(XMLFileManager, MixConfigurationSourceElement);

        // Add ourselves to the document
        XMLFileManager.SetNode("$", MixConfigurationSourceElement);
        mComplete = true;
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
        mComplete = Complete;
    }
    private boolean mComplete;
    private cArchiverRestorerManager mParent;
    private iLiveManager mLiveManager;
}
