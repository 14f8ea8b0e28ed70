/*
 * Receives network messages for a meter and feeds logged values to a display driver.
 * EntrypointMessage handles M_METER_DISPLAY_VALUE_LOG locally and passes every other method to
 * cNetObject.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

public class cMeterNetObject extends cNetObject
{
   /**
    * Receiver of each decoded value; it may be null, since the constructor only traces that case.
    */
   iMeterDisplayDriver mMeterDisplayDriver;

   public cMeterNetObject(iMeterDisplayDriver MeterDisplayDriver, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
   {
      super(AHNet, ObjectName, cMeterNetObjectMess.NUMBER_OF_NON_PARAMS, false, TraceManager);
      mMeterDisplayDriver = MeterDisplayDriver;
      // A null driver is reported through the trace manager rather than rejected, and the object
      // is still built.
      if(mMeterDisplayDriver == null)
      {
         cUtilityMethods.SendTrace("cMeterNetObject->" + ObjectName + " created with NULL iMeterDisplayDriver", TraceManager, true);
      }
   }
   
   /**
    * Reads the payload as consecutive 2-byte words and hands each to the driver in order. For
    * example, a length of 6 gives offsets 0, 2 and 4, which means three values.
    */
   private void MeterDisplayValueLog(cAHNetMessage Message)
   {
      for(int Offset = 0; Offset < Message.GetLength(); Offset += 2)
      {
         mMeterDisplayDriver.NewMeterValueLog(Message.GetDataBufferSWORD(Offset), false);
      }
   }
   
   // handle the incoming messages, routing commands to the appropriate routine
   @Override
   public void EntrypointMessage(final cAHNetMessage Message)
   {
      switch(Message.mMethod)
      {
         case cMeterNetObjectMess.M_METER_DISPLAY_VALUE_LOG:
            MeterDisplayValueLog(Message);
            break;
         default:
            super.EntrypointMessage(Message);
            break;
      }
   }
}
