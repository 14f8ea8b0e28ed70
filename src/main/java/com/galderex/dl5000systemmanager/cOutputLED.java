/*
 * Routes network messages for one port's LEDs to a driver: method 0x8000 sets the check LED and
 * 0x8001 sets the mute LED. Any other method goes to the base class.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cOutputLED extends cNetObject
{
   iOutputLEDDriver mDriver;
   int mPortNumber;

   public cOutputLED(int PortNum, iOutputLEDDriver Driver, cAHNet AHNet, String ObjectName, int NumberOfParameters, boolean Scanned, iTraceManager TraceManager)
   {
      super(AHNet, ObjectName, NumberOfParameters, Scanned, TraceManager);
      mDriver = Driver;
      mPortNumber = PortNum;
   }

   public void EntrypointMessage(cAHNetMessage Message)
   {
      switch (Message.mMethod)
      {
         case 0x8000: // Check LED
            // The first data byte is read unsigned, so any non-zero value from 1 to 255 turns the
            // LED on and 0 turns it off.
            mDriver.SetCheckLED(mPortNumber, Message.GetDataBufferUBYTE(0) > 0);
         break;

         case 0x8001: // Mute LED
            mDriver.SetMuteLED(mPortNumber, Message.GetDataBufferUBYTE(0) > 0);
         break;

         default:
            super.EntrypointMessage(Message);
            break;
      }
   }
}
