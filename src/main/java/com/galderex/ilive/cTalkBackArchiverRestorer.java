package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cXMLUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**This class is responsible for archiving and restoring the talkback
  *assignment switches.
  */
public class cTalkBackArchiverRestorer implements iArchiverRestorer, iArchiverSwitchNetObjectParent, iSAXXMLHandlerParent
{

   private static final String IMPLEMENTED_VERSION = "1.3";

   private enum eState {STATE_IDLE, STATE_ARCHIVING, STATE_RESTORING, STATE_RECALLING}

   private boolean mComplete;
   private eState mState;
   private Document mDocument;
   private cXMLFileManager mXMLFileManager;
   private Node mTalkBackElement;
   private cArchiverRestorerManager mParent;
   private cArchiverSwitchNetObject[] mTalkBackNetObjects;


   private int mCallBackCounter = 0;
   //The stagebox discovery object manages the link to the mixer
   private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
   private cAHNet mAHNet;
   private iTraceManager mTraceManager;

   public cTalkBackArchiverRestorer(iLiveManager LiveManager, cArchiverRestorerManager Parent)
   {
      mAHNet = LiveManager.GetAHNet();
      mStageBoxDiscoveryObject = LiveManager.GetStageBoxDiscoveryObject();
      mTraceManager = LiveManager.GetTraceManager();
      mState = eState.STATE_IDLE;
      mParent = Parent;
      // Thirty-two talkback assignment switches; the loops and the restore length check rely on
      // this size.
      mTalkBackNetObjects = new cArchiverSwitchNetObject[32];

   }

   public boolean GetComplete()
   {
      return mComplete;
   }

   public void SetComplete(boolean Complete)
   {
      mComplete = Complete;
   }

   /**This should only be called if there is a mixer connected.
     *If there is no mixer connected then the archive task will not complete.
     */
   public void Archive(cXMLFileManager XMLFileManager)
   {
      mXMLFileManager = XMLFileManager;

      // The leading "$" is stripped, so the element is named "TalkBack".
      mTalkBackElement = XMLFileManager.GetDocument().createElement("$TalkBack".substring(1, "$TalkBack".length()));

      XMLFileManager.SetNode("$", mTalkBackElement);

      mState = eState.STATE_ARCHIVING;


      // Archiving completes only after all 32 net objects call back, which needs a connected
      // mixer.
      RestartNetObjects();
   }


   /**
    * The parsed document is kept because the values can only be applied once the net objects have
    * reported.
    */
   public void TagFound(Document D)
   {
      //Store Document for later restoration when a mixer is available
      mDocument = D;
      RestartNetObjects();
   }

   public void TagNotFound()
   {
      //Going straight to finished as the tag couldn't be found
      Finished();
   }

   public void Restore(iSAXShowManager Handler)
   {
      mState = eState.STATE_RESTORING;

      String VersionString = Handler.GetShowVersion();

      cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, VersionString);
      cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION);

      //If the file version is too old then this part of the show will not be restored.
      if (FileVersion.GreaterThanOrEqual(ImplementedVersion) == false)
      {
         Finished();
         return;
      }

      try
      {
         cSAXXMLHandler XMLHandler = new cSAXXMLHandler("$TalkBack".substring(1), this);
         Handler.ParseFile(XMLHandler);
      }
      catch(ParserConfigurationException Exception)
      {
         mTraceManager.TraceError("Failed to create a parser for Talkback Archiver Restorer");
         Finished();
      }
   }

   public void Restore(cXMLFileManager XMLFileManager)
   {
      mState = eState.STATE_RESTORING;
      
      String VersionString = XMLFileManager.GetNodeValue("$Version");

      cVersionWrapper FileVersion = new cVersionWrapper(mTraceManager, VersionString);
      cVersionWrapper ImplementedVersion = new cVersionWrapper(mTraceManager, IMPLEMENTED_VERSION);

      //If the file version is too old then this part of the show will not be restored.
      if (FileVersion.GreaterThanOrEqual(ImplementedVersion) == false)
      {
         Finished();
         return;
      }

      // The file manager and its document are stored, as RestoreTalkBackStatus reads mDocument.
      mXMLFileManager = XMLFileManager;
      mDocument = XMLFileManager.GetDocument();

      RestartNetObjects();
   }

   private void RestoreTalkBackStatus()
   {
      mTalkBackElement = cXMLUtilityMethods.GetNode(mDocument, "$TalkBack");

      if(mTalkBackElement!=null)
      {
         NodeList TalkBackNodes = mTalkBackElement.getChildNodes();

         // The saved switch states are expected as a single text node of comma-separated values.
         if(TalkBackNodes.getLength()==1)
         {
            //Should only be one node
            Node TalkBackNode = TalkBackNodes.item(0);

            String TalkBackData = TalkBackNode.getNodeValue();

            String[] TalkBackData1 = TalkBackData.split(",");

            // The split must give exactly 32 entries; the trailing comma written on archive yields
            // no empty last field.
            if(TalkBackData1.length==mTalkBackNetObjects.length)
            {
               for(int i=0; i<32; i++)
               {
                  mTalkBackNetObjects[i].SetValue(Integer.parseInt(TalkBackData1[i]));
               }
               Finished();
               return;
            }
            else
               mTraceManager.TraceError("Talk Back data in show is an unexpected length.");

         }
         else
            mTraceManager.TraceError("Error in Talk Back show data.");

      }
      else
         mTraceManager.TraceError("No Talk Back Information Found In Archive.");

      Finished();

   }

   /**
    * Links each switch to its Channel Mapper parameter, where switch i maps to parameter 32823 + i
    * (switch 0 to 32823, switch 31 to 32854); passing 0 as RemoveLinks adds the links.
    */
   private void CreateAssignments(int RemoveLinks)
   {
      cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

      mStageBoxDiscoveryObject.GetMixConfiguration();

      for (int i = 0; i<32; i++)
      {
         ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
         ParameterLinkingCommand.mSourceParameter = 32823 + i;
         ParameterLinkingCommand.mDestinationPath = mTalkBackNetObjects[i].GetObjectName();
         ParameterLinkingCommand.mDestinationParameter = 32768;
         ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         ParameterLinkingCommand.mSyncToSource = 255;

         mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      }

   }

   private void CreateNetObjects()
   {
      for (int i=0; i<32; i++)
      {
         mTalkBackNetObjects[i] = new cArchiverSwitchNetObject(this,
                                                               mAHNet,
                                                               String.format("TalkBack Assignment Switch %d", i+1) + " Archiver",
                                                               mTraceManager);
      }
   }

   /**
    * The counter is reset before new objects are created so callbacks from this round are counted
    * from zero.
    */
   private void RestartNetObjects()
   {
      mCallBackCounter = 0;

      CreateNetObjects();
      CreateAssignments(0);
   }

   private void DestroyNetObjects()
   {
      for(int i=0; i<mTalkBackNetObjects.length; i++)
      {
         if (mTalkBackNetObjects[i] != null)
         {
            mTalkBackNetObjects[i].Unregister();
            mTalkBackNetObjects[i] = null;
         }
      }
   }

   //Run this after every talkback net object has reported its status
   private void GotTalkBackStatus()
   {
         //Iterate through all of the talkback objects adding their values to the XML
         for(cArchiverSwitchNetObject TalkBackNetObject : mTalkBackNetObjects)
         {
            // Each value is appended with a trailing comma, giving "v0,v1,...,v31," for the
            // restore split.
            mTalkBackElement.appendChild(mXMLFileManager.GetDocument().createTextNode(Integer.toString(TalkBackNetObject.GetValue()) + ","));
         }
         //Complete the archive task
         Finished();
 
   }

   private void TalkBackStatusRestored()
   {
      //Not much to do here, so just complete the task
      Finished();
   }

   private void TalkBackStatusNotFound()
   {
      //Not much to do here, so just complete the task
      Finished();
   }

   public void StatusCallBack()
   {
      switch(mState)
      {
         case STATE_ARCHIVING:
            mCallBackCounter++;
            // Acts only when all 32 objects have reported; extra callbacks push the count past 32
            // and are ignored.
            if(mCallBackCounter==mTalkBackNetObjects.length)
               GotTalkBackStatus();
            break;

         case STATE_RESTORING:
            mCallBackCounter++;
            if(mCallBackCounter==mTalkBackNetObjects.length)
               RestoreTalkBackStatus();
            break;

         case STATE_RECALLING:
            //Nothing to do here but return to idle.
            mState = eState.STATE_IDLE;
            break;

         case STATE_IDLE:
            break;

         default:
            break;
      }
   }

   /**
    * Notifies the parent later on the event thread, then always unregisters the net objects and
    * returns to idle, so calling Finished while idle only logs an error.
    */
   private void Finished()
   {
      if(mState==eState.STATE_ARCHIVING)
      {
         mComplete = true;
         mTalkBackElement = null;
         mXMLFileManager = null;
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               //Parent is the Archiver Restorer Manager
               mParent.ArchiverRestorerArchiveComplete();
            }
         });
      }
      else if(mState == eState.STATE_RESTORING)
      {
         mComplete = true;
         mDocument = null;
         mTalkBackElement = null;
         SwingUtilities.invokeLater(new Runnable() {
            public void run() {
               mParent.ArchiverRestorerRestoreComplete();
            }
         });
      }
      else
         mTraceManager.TraceError("State machine should not be idle in Talk Back Archiver Restorer");

      DestroyNetObjects();
      mState = eState.STATE_IDLE;
      mCallBackCounter = 0;
   }
}
