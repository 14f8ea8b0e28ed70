package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

// Holds the de-ess switch state of each input channel, kept up to date through linked messages
// so it can be read without interrogating the units.
public class cLimiterDessStates extends cNetObject
{
   // de-ess switch states
   private boolean [] mInputDessModes;
   // GUI components interested in changes
   private EventListenerList mDessModeListenerList;
   
   // Construction
   public cLimiterDessStates(cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
   {
      // call base
      super(AHNet,ObjectName,cLimiterDessStatesMess.M_NUMBER_OF_PARAMETERS,false,TraceManager);
      
      // initialise list
      mDessModeListenerList = new EventListenerList();
      
      // create visible arrays
      mInputDessModes = new boolean[cLimiterDessStatesMess.M_NUMBER_OF_PARAMETERS];
   }
   
   /**
    * Create assignments for the router
    */
   public void CreateAssignments(String HostName, int RemoveLinks)
   {
      // create link command
      cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

      // setup link command
      ParameterLinkingCommand.mSourceParameter = cLimiterDeEssIntMess.M_LIMITER_DEESSER_SET_DEESSING;
      ParameterLinkingCommand.mDestinationPath = GetObjectName();
      ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      ParameterLinkingCommand.mSyncToSource = 255;
      ParameterLinkingCommand.mDestinationParameter = cLimiterDessStatesMess.M_INPUT_LD_START;

      // fire off link command for each input dess mode
      for (int i = 0;i < cLimiterDessStatesMess.M_NUMBER_OF_PARAMETERS;i++)
      {
         // One reused command object is queued per channel with only the source path and
         // destination parameter changed, so AddLinkCommandToList must take what it needs at queue
         // time. Channel names are padded to two digits, for example 1 becomes "Input Channel 01".
         ParameterLinkingCommand.mSourcePath = HostName + String.format("Limiter DeEss, Input Channel %02d", i + 1);
         // add to link commands to wait send list
         mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);
         // Channel i links to destination parameter M_INPUT_LD_START + i, that is 0x8000 to 0x803F
         // for 64 channels.
         ParameterLinkingCommand.mDestinationParameter++;
      }
   }
   
   public void AddDessModeListener(ChangeListener l)
   {
      mDessModeListenerList.add(ChangeListener.class,l);
   }

   public void RemoveDessModeListener(ChangeListener l)
   {
      mDessModeListenerList.remove(ChangeListener.class,l);
   }

   public void FireInputDessModeListeners()
   {
      cUtilityMethods.InvokeLaterFireChangeEvent(mDessModeListenerList,new ChangeEvent(this)); 
   }

   // return de-ess state of input
   public boolean GetIsDessModeInput(int Input)
   {
      // Input is a zero-based channel index from 0 to 63. Values outside that range throw.
      return mInputDessModes[Input];
   }

   /**
    * This method is called when the Network Router receives a message for this Network Object
    */
   @Override
   public void EntrypointMessage(cAHNetMessage Message)
   {
      switch (Message.mMethod)
      {
         // state of de-ess for a input channel
         default:
         {
            // ensure in range
            if (Message.mMethod >= cLimiterDeEssIntMess.M_LIMITER_DEESSER_SET_ENABLE && Message.mMethod < cLimiterDeEssIntMess.M_LIMITER_DEESSER_SET_ENABLE + cLimiterDessStatesMess.M_NUMBER_OF_PARAMETERS)
            {
               // determine input number
               int IPNum = Message.mMethod - cLimiterDeEssIntMess.M_LIMITER_DEESSER_SET_ENABLE;
               // determine de-essing state
               boolean DessValue = (Message.GetDataBufferUBYTE(0) > 0); // 0 = off; 1 = on
               // store state
               mInputDessModes[IPNum] = DessValue;
            } 
            else
            {
               super.EntrypointMessage(Message);
            }
            break;
         }
      }
   }
}
