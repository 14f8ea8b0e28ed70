package com.galderex.ilive;

import com.galderex.common.cXMLUtilityMethods;

import java.io.IOException;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Restores and archives the local libraries of a show under a single element named "Libraries".
 * Completion is flagged at once, but the parent is only told later on the AWT thread.
 */
public class cLibraryArchiverRestorer implements iArchiverRestorer, iSAXXMLHandlerParent
{
   // the Live Manager object
   private iLiveManager mLiveManager;
   // the manager to notify of completion
   private cArchiverRestorerManager mParent;
   // complete flag
   private boolean mComplete;

   public cLibraryArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent)
   {
      mParent = Parent;
      mLiveManager = LiveManager;
   }
   
   public void TagFound(Document D) 
   {
      // Existing local libraries are removed before the null check, so a show with no library node
      // leaves no local libraries at all.
      Node LibraryRootNode = cXMLUtilityMethods.GetNode(D, "$Libraries");
      mLiveManager.GetLibraryManager().RemoveLibrariesByLocation(cLibrary.eLibraryLocation.LOCAL);
      if (LibraryRootNode != null)
      {
         NodeList NodeListOfLibraries = LibraryRootNode.getChildNodes();
         for (int i = 0; i < NodeListOfLibraries.getLength(); i++)
         {
            // Whitespace and comment nodes between library elements are skipped, so only element
            // children become libraries.
            if(NodeListOfLibraries.item(i).getNodeType() != Node.ELEMENT_NODE) continue;
            Node IndividualLibrary = NodeListOfLibraries.item(i);
            // create a new library
            cLibrary NewLibrary = new cLibrary();
            // store the library details
            try
            {
               // A library that fails to restore is traced and skipped. The remaining libraries
               // are still restored.
               NewLibrary.Restore(IndividualLibrary);
               // The location is set after Restore so that a location read from the file cannot
               // override LOCAL.
               NewLibrary.SetLibraryLocation(cLibrary.eLibraryLocation.LOCAL);
               mLiveManager.GetLibraryManager().AddLibrary(NewLibrary);
            } 
            catch (IOException e)
            {
               mLiveManager.GetTraceManager().TraceError("IOException while Restoring Library " + e.getMessage());
            }
         }
      }
      else
      {
         mLiveManager.GetTraceManager().Trace("No Library Node Found In Show");
      }
      // Tell the library manager that the restore has finished
      mLiveManager.GetLibraryManager().ArchiverRestorerComplete();
      mComplete = true;
      // inform the parent that the restore has finished later, on the AWT thread
      Runnable Runner = new Runnable()
      {
         public void run()
         {
            mParent.ArchiverRestorerRestoreComplete();
         }
      };
      // Both TagFound and TagNotFound post the notification, so the parent hears of completion
      // exactly once per parse.
      SwingUtilities.invokeLater(Runner);
      
   }

   public void TagNotFound()
   {
      mLiveManager.GetLibraryManager().RemoveLibrariesByLocation(cLibrary.eLibraryLocation.LOCAL);
      mLiveManager.GetLibraryManager().ArchiverRestorerComplete();
      mComplete = true;
      Runnable Runner = new Runnable()
      {
         public void run()
         {
            mParent.ArchiverRestorerRestoreComplete();
         }
      };
      SwingUtilities.invokeLater(Runner);
   }

   public void Restore(iSAXShowManager Handler)
   {
      try
      {
         // The leading "$" is stripped, so the handler looks for the tag "Libraries".
         cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$Libraries".substring(1), this);
         Handler.ParseFile(XMLHandler);
      }
      catch (ParserConfigurationException Exception)
      {
         // Without a parser, neither TagFound nor TagNotFound can run. This path therefore reports
         // completion itself, synchronously and through the overload that takes this object.
         mLiveManager.GetTraceManager().TraceError("Failed to create a parser for Library Archiver Restorer");
         // make sure that archiving is complete
         SetComplete(true);
         // notify the parent that we have finished
         mParent.ArchiverRestorerRestoreComplete(this);
      }
   }

   public void Archive(cXMLFileManager XMLFileManager)
   {
      // get library node base node
      Node LibrarySourceElement = XMLFileManager.GetDocument().createElement("$Libraries".substring(1, "$Libraries".length()));

      // get libraries
      Vector<cLibrary> Libraries = mLiveManager.GetLibraryManager().GetLibraries(cLibrary.eLibraryLocation.LOCAL);
      
      // archive each library
      for (cLibrary Library : Libraries)
      {
         try
         {
            // archive the library
            Library.Archive(XMLFileManager, LibrarySourceElement);
         } 
         catch (IOException e)
         {
            mLiveManager.GetTraceManager().TraceError("IOException while Archiving Library " + e.getMessage());
         }
      }
      
      // store the libraries element on the document if it has child elements   
      if (LibrarySourceElement.getChildNodes().getLength() > 0) XMLFileManager.SetNode("$", LibrarySourceElement);
      // make sure that archiving is complete
      mComplete = true;
      // notify the parent that we have finished, later on the AWT thread
      Runnable Runner = new Runnable()
      {
         public void run()
         {
            mParent.ArchiverRestorerArchiveComplete();
         }
      };
      SwingUtilities.invokeLater(Runner);
   }

   public boolean GetComplete()
   {
      return mComplete;
   }

   public void SetComplete(boolean Complete)
   {
      mComplete = Complete;
   }
}
