/*
 * Constants for the meter net object: its non-parameter count and its one incoming method code.
 */
package com.galderex.gui;

public class cMeterNetObjectMess
{
   public static final int NUMBER_OF_NON_PARAMS = 1;

   // Incoming
   public static final int M_METER_DISPLAY_VALUE_LOG = 0x4000;
}
