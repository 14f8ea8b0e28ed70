package com.galderex.dl5000systemmanager;

/**
 * Method IDs and signatures for the routing window net object.
 */
public class cRoutingWinNetObjectMess
{
  public static final int ROUTING_WIN_NUMBER_OF_PARAMETERS = 1;

  // Managers constants
  public static final int M_ROUTING_WIN_BS_CHANNEL_MIX_MESSAGE = 0x08000;
  //8000h M_ROUTING_WIN_BS_CHANNEL_MIX_MESSAGE
  //Signature
  // uint8 Channel strip type
  // uint8 Channel type number
  // uint8 Channel number
}
