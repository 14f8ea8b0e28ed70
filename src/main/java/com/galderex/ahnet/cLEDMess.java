/*
 * Method number (32768 plus parameter index 0) and parameter count for LED messages.
 */
package com.galderex.ahnet;

public class cLEDMess
{
  public static final int M_LED_VALUE  =                    32768 + 0;
  
  public static final int M_LED_NUMBER_PARAMETERS = 1;
}
