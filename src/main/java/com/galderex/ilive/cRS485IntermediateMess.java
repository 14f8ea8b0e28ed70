package com.galderex.ilive;

/**
 * This class contains formats the dynamic parameter assignments for the exchange 
 * of new SoftSwitch, SoftFader, SoftRotary and SoftTriLED setting messages between  
 * the cRS485Intermediate object and the cRemoteDeviceToFOH object.
 * NOTE: The SoftSwitch, SoftFader, SoftRotary and SoftTriLED data messages are distinguished 
 * by the message ID.
 * 
 */
public class cRS485IntermediateMess
{
   /**
    * The offset for name change message from the Intermediate object to the Device object's input bus
    */
   public static int M_RS485_NAMING_CHANGE = 32768;

   /**
    * The offset for the dynamic parameters used byy the RS485 device intermediate
    * net object
    */
   public static int M_RS485_INT_DYNAMIC_PARAMETERS_BASE = cRS485IntermediateMess.M_RS485_NAMING_CHANGE + 1;
   
}
