/*
 * A latching switch model with a second on/off state that is tied to the network through a
 * cTwinSwitchNetObject. From the GUI, SetSecondSwitchState updates the state and then the network
 * value. From the network, WriteSecondSwitch updates the value and then the state. When the switch
 * is inverted, ON and OFF are swapped in both directions. Each change fires the model's change
 * listeners and an ActionEvent whose command is the state's name.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.event.ActionEvent;

public class cQuadStateLatchingSwitchModelDrv extends cDefaultLatchingSwitchModelDrv implements iTwinSwitchDriver
{
   /**
    * Volatile because it is written under the lock in SetButtonSecondState but read without it.
    */
   private volatile cGUICompileTimeConst.eSwitchState      mSecondSwitchState;
   /**
    * When true, the next WriteSecondSwitch runs even for an unchanged value and fires an action
    * event; that write clears it.
    */
   private boolean         mFirstTime;
   private boolean         mInverted;
   /**
    * The network form of the second state: the ordinal of ON or OFF, swapped when inverted.
    */
   private int             mNetworkSecondValue;

   public cQuadStateLatchingSwitchModelDrv(  cAHNet                  AHNet,
                                                String                  ObjectName,
                                                boolean                 Scanned,
                                                boolean                 PressAct,
                                                boolean                 Inverted,
                                                iUserControl            TFTControl,
                                                iTraceManager           TraceManager
                                                )
   {
      super(AHNet, ObjectName, Scanned, PressAct, Inverted, TFTControl, TraceManager);
      mInverted = Inverted;
      mSecondSwitchState = cGUICompileTimeConst.eSwitchState.OFF;
   }


   /**
    * Creates a twin-switch net object with this model as its driver, so the network can call
    * ReadSecondSwitch and WriteSecondSwitch. Without both an AHNet and a name there is no net
    * object.
    */
   protected void SetSwitchNetObject(  cAHNet      AHNet,
                                       String      ObjectName,
                                       boolean     Scanned)
   {
      if ((AHNet != null) && (ObjectName != null))
      {
         mAudioObject = new cTwinSwitchNetObject(  this,
                                                   AHNet,
                                                   ObjectName,
                                                   Scanned,
                                                   mTraceManager
                                                   );
      }
      else
      {
         mAudioObject = null;
      }
   }

   /**
    * The button state changes first, firing the action event, then the network value is derived
    * and change listeners are told.
    */
   public void SetSecondSwitchState(cGUICompileTimeConst.eSwitchState      NewState)
   {
      if (mSecondSwitchState != NewState)
      {
         SetButtonSecondState(NewState);

         SetNetworkValueFromSecondSwitchState();
         fireStateChanged();
      }
   }


   private void SetNetworkValueFromSecondSwitchState()
   {
      //Protect against ModelDrv calling method before concrete has had chance to initialise.
      if (mSecondSwitchState == null)
      {
         return;
      }

      // For example, when inverted an OFF state is sent as ON's ordinal.
      if (mInverted)
      {
         if (mSecondSwitchState == cGUICompileTimeConst.eSwitchState.OFF)
         {
            mNetworkSecondValue = cGUICompileTimeConst.eSwitchState.ON.ordinal();
         }
         else
         {
            mNetworkSecondValue = cGUICompileTimeConst.eSwitchState.OFF.ordinal();
         }
      }
      else
      {
         mNetworkSecondValue = mSecondSwitchState.ordinal();
      }

   }

   /**
    * Any value other than OFF's ordinal counts as ON before inversion, so an inverted switch
    * receiving OFF's ordinal shows ON.
    */
   private void SetSecondSwitchStateFromNetworkSecondValue()
   {
      if (mInverted)
      {
         if (mNetworkSecondValue == cGUICompileTimeConst.eSwitchState.OFF.ordinal())
         {
            SetButtonSecondState(cGUICompileTimeConst.eSwitchState.ON);
         }
         else
         {
            SetButtonSecondState(cGUICompileTimeConst.eSwitchState.OFF);
         }
      }
      else
      {
         if (mNetworkSecondValue == cGUICompileTimeConst.eSwitchState.OFF.ordinal())
         {
            SetButtonSecondState(cGUICompileTimeConst.eSwitchState.OFF);
         }
         else
         {
            SetButtonSecondState(cGUICompileTimeConst.eSwitchState.ON);
         }
      }
   }

   /**
    * The compare and assign run under this object's lock, and the action event fires only on a
    * real change.
    */
   private synchronized void SetButtonSecondState(cGUICompileTimeConst.eSwitchState State)
   {
      if (mSecondSwitchState != State)
      {
         mSecondSwitchState = State;

         FireSecondStateChangedActionEvent();
      }
   }


   public cGUICompileTimeConst.eSwitchState GetSecondSwitchState()
   {
      return mSecondSwitchState;
   }




   public int ReadSecondSwitch()
   {
      return mNetworkSecondValue;
   }


   /**
    * Change listeners are told even when the new value maps to the same state, for example two
    * different values that are both not OFF's ordinal.
    */
   public void WriteSecondSwitch(int NewValue)
   {
      if ((mNetworkSecondValue != NewValue) || mFirstTime)
      {
         mNetworkSecondValue = NewValue;

         cGUICompileTimeConst.eSwitchState OldState = mSecondSwitchState;
         SetSecondSwitchStateFromNetworkSecondValue();
         fireStateChanged();

         //An ActionEvent is only generated on a state change,
         //so fire one explicitly on the first write if the state is unchanged
         if (mFirstTime && (OldState == mSecondSwitchState))
         {
            FireSecondStateChangedActionEvent();
         }
         mFirstTime = false;
      }
   }

   private void FireSecondStateChangedActionEvent()
   {
      // The command string is the new state's name, time-stamped now, with no modifiers.
      ActionEvent   Event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,mSecondSwitchState.toString(),System.currentTimeMillis(),0);
      fireActionPerformed(Event);
   }
}
