package com.galderex.ilive;

/**
 * Method numbers for the network parameters of cRABClockSourceNetObject, starting at 0x8000.
 */
public class cRABClockSourceNetObjectMess {
  //A common parameter that exists on many net objects to give the number of network
  //parameters - in this object there are four and so this value is [4]
  public static final int M_NUMBER_OF_PARAMETERS    = 4;

  /**
   * uByte value that corresponds to the current Audio Sync Manager clock source.
   * The value is the ordinal of cRABDefines.eClockSource.
   */
  public static final int M_CLOCK_SOURCE            = 0x8000;
  
  /**
   * Wide Sync state. 0 = Off, 1 = On.
   */
  public static final int M_RAB_VCO_MODE            = 0x8001;
  
  /**
   * The sample rate of the clock source. 0x0000-0xFFFF.
   */
  public static final int M_RAB_PLL_REF_PERIOD      = 0x8002;
  
  /**
   * The BNC Format for the Audio Sync Manager
   */
  public static final int M_BNC_FORMAT              = 0x8003;
}
