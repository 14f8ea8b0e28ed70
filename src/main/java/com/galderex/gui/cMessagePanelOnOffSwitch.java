/*
 * Makes an on/off switch with text labels confirm a change through a popup while pressing is
 * disallowed. The driver installed by SetModel ignores setPressed unless mAllowPressed is true, so
 * a click leaves the state alone. The release listener then shows a popup with the ON or OFF text
 * through the message parent. A reply of flag 0 for that same popup toggles the state in
 * ActOnMessageReturn. With pressing allowed, the model toggles directly and no popup is shown.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class cMessagePanelOnOffSwitch extends cOnOffSwitch implements iDirectPopupMessageParent
{
   /**
    * Volatile since the mouse listener, the model driver and SetPressedAction all touch it. False
    * by default, meaning clicks open the popup.
    */
   private volatile boolean mAllowPressed = false;
   /**
    * Where and what to display; SpawnMessage reads these on every release, and SetMessage may swap
    * them.
    */
   private iDirectPopupMessageParent mMessageParent;
   private iPopupMessage mPopupMessage;
   private String mOffMessage;
   private String mOnMessage;


   public cMessagePanelOnOffSwitch(iDirectPopupMessageParent MessageParent, iPopupMessage PopupMessage, String OffMessage, String OnMessage, cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, String OnText, String OffText, cFontManager FontManager, iTraceManager TraceManager)
   {
      super(AHNet, ObjectName, ButtonImages, OnText, OffText, FontManager, TraceManager);
      
      // Opts this switch out of cMouseRedirector forwarding by setting the property to Boolean
      // false.
      putClientProperty(cMouseRedirector.MOUSE_REDIRECTION_ENABLED, false);
      
      SetMessage(MessageParent, PopupMessage, OffMessage, OnMessage);
      // Fires on release only when pressing is blocked, so the popup opens over an unchanged
      // switch.
      addMouseListener(new MouseAdapter(){
         public void mouseReleased(MouseEvent e)
         {
            if(!mAllowPressed)
            {
               SpawnMessage();
            }
         }
      });
   }

   /**
    * Replaces the model with the gated driver while holding the router's message-poll lock. The
    * finally block releases the lock even if construction fails.
    */
   @Override
   protected void SetModel(cAHNet AHNet, String ObjectName, boolean Scanned, boolean PressAct, boolean Inverted, iUserControl TFTControl)
   {
      AHNet.GetRegistryRouter().MessagesPollLock();
      try
      {
         setModel(new cMessagePanelLatchingSwitchModelDrv(AHNet, ObjectName, Scanned, PressAct, Inverted, TFTControl, mTraceManager));
      }
      finally
      {
         AHNet.GetRegistryRouter().MessagesPollUnLock();
      }
   }

   /**
    * False blocks presses in the model and routes clicks to the popup. True restores direct
    * toggling.
    */
   public void SetPressedAction(boolean AllowPressed)
   {
      mAllowPressed = AllowPressed;
   }

   /**
    * Stores the references as given; nothing is shown until the next release.
    */
   public void SetMessage(iDirectPopupMessageParent MessageParent, iPopupMessage PopupMessage, String OffMessage, String OnMessage)
   {
      mMessageParent = MessageParent;
      mPopupMessage = PopupMessage; 
      mOffMessage = OffMessage;
      mOnMessage = OnMessage;
   }

   /**
    * Chooses the off or on text by current state, writes it into the shared popup object and
    * passes this switch as originator so the answer comes back here. A state outside OFF and ON
    * displays the popup without new text.
    */
   private void SpawnMessage()
   {
      switch(GetSwitchState())
      {
         case OFF:
            mPopupMessage.SetMessageString(mOffMessage);
            break;
         case ON:
            mPopupMessage.SetMessageString(mOnMessage);
         default:
            break;
      }
      mMessageParent.DisplayThisMessage(mPopupMessage, this);
   }   
   
   /**
    * Acts only on the popup this switch sent. Flag 0 flips OFF to ON or ON to OFF. Other flags and
    * other states change nothing.
    */
   @Override
   public void ActOnMessageReturn(iPopupMessage Message,    int ReturnFlag)
   {
      if(Message == mPopupMessage)
      {
         switch(ReturnFlag)
         {
            case 0:
               switch(GetSwitchState())
               {
                  case OFF:
                     SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
                     break;
                  case ON:
                     SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
                     break;
                  default:
                     break;
               }
               break;
            default:
               break;
         }
      }
   }

   /**
    * This switch never hosts popups, so these parent callbacks are empty and the queries return
    * false.
    */
   @Override
   public void CloseCurrentPopupMessage(iPopupMessage Message)
   {
   }

   @Override
   public void CloseCurrentPopupMessage(iPopupMessage     Message,     int     ReturnFlag)
   {
   }

   @Override
   public boolean DisplayThisMessage(iPopupMessage     Message)
   {
      return false;
   }

   @Override
   public boolean DisplayThisMessage(iPopupMessage Message, iDirectPopupMessageParent OriginatingDirectPopupMessageParent)
   {
      return false;
   }

   @Override
   public boolean ArePopupsActive()
   {
      return false;
   }
   
   @Override
   public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes)
   {
   }

   /**
    * Driver that forwards setPressed to the default latching model only while the outer
    * mAllowPressed is true.
    */
   private class cMessagePanelLatchingSwitchModelDrv extends cDefaultLatchingSwitchModelDrv
   {
      public cMessagePanelLatchingSwitchModelDrv(cAHNet AHNet, String ObjectName, boolean Scanned, boolean PressAct, boolean Inverted, iUserControl TFTControl, iTraceManager TraceManager)
      {
         super(AHNet, ObjectName, Scanned, PressAct, Inverted, TFTControl, TraceManager);
      }

      @Override
      public void setPressed(boolean pressed)
      {
         //prevent state from changing unless we tell it to here
         if(mAllowPressed)
         {
            super.setPressed(pressed);
         }
      }
   }   
}
