/*
 * A network object for two LEDs that turns incoming AHNet messages into calls on a quad-state LED
 * display driver, using index 0 for the first LED and index 1 for the second. Each LED has three
 * message forms: a signed word, an unsigned byte, and a logged value. The first two forms call
 * setLEDValue and the third calls newLEDValueLog. Any other method code goes to the base class.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cQuadStateLEDNetObject extends cNetObject
{
   iQuadStateLEDDisplayDriver mLEDDisplayDriver;


   public cQuadStateLEDNetObject(   iQuadStateLEDDisplayDriver   LEDDisplayDriver,
                              cAHNet                     AHNet,
                              String                     ObjectName,
                              iTraceManager              TraceManager
                              )
   {
      // The count of message codes declared in cQuadStateLEDNetObjectMess is passed to the base
      // constructor.
      super(AHNet,ObjectName,cQuadStateLEDNetObjectMess.NUMBER_OF_NON_PARAMS, false, TraceManager);

      mLEDDisplayDriver = LEDDisplayDriver;
   }

   private void LEDDisplayValue(int LED, int NewValue)
   {
      mLEDDisplayDriver.setLEDValue(LED,NewValue);
   }

   /**
    * The logged form also reads the signed word at offset 0, but hands it to newLEDValueLog rather
    * than setLEDValue.
    */
   private void MeterDisplayValueLog(  final cAHNetMessage     Message,
                                       final int LED)
   {
      mLEDDisplayDriver.newLEDValueLog(LED,Message.GetDataBufferSWORD(0));
   }


   /**
    * For example, method 0x4004 sets LED 1 from the unsigned byte at offset 0.
    */
   public void EntrypointMessage(final cAHNetMessage      Message)
   {
      switch(Message.mMethod)
      {
         case cQuadStateLEDNetObjectMess.M_LED_DISPLAY_VALUE:
            LEDDisplayValue(0,Message.GetDataBufferSWORD(0));
            break;

         case cQuadStateLEDNetObjectMess.M_LED_DISPLAY_UBYTE_VALUE:
            LEDDisplayValue(0,Message.GetDataBufferUBYTE(0));
            break;

         case cQuadStateLEDNetObjectMess.M_LED_DISPLAY_VALUE_LOG:
            MeterDisplayValueLog(Message,0);
            break;

         case cQuadStateLEDNetObjectMess.M_LED2_DISPLAY_VALUE:
            LEDDisplayValue(1,Message.GetDataBufferSWORD(0));
            break;

         case cQuadStateLEDNetObjectMess.M_LED2_DISPLAY_UBYTE_VALUE:
            LEDDisplayValue(1,Message.GetDataBufferUBYTE(0));
            break;

         case cQuadStateLEDNetObjectMess.M_LED2_DISPLAY_VALUE_LOG:
            MeterDisplayValueLog(Message,1);
            break;

         default:
            super.EntrypointMessage(Message);
            break;

      }
   }
}
