/*
 * Method codes for the status, config and input routing items run from 0x8000 in a row, and the
 * parameter count is last + 1 - first, which is 3.
 */
package com.galderex.ilive.optioncards;

public class cMADIOptionCardStatusMess
{
//  Status
    public static final int M_MADI_STATUS                   = 0x8000;

//  Config
    public static final int M_MADI_CONFIG                   = 0x8001;

//  Input routing
    public static final int M_MADI_INPUT_ROUTING            = 0x8002;

//  Number of parameters
    public static final int MADI_OPTION_CARD_NUMBER_OF_PARAMS  = M_MADI_INPUT_ROUTING + 1 - M_MADI_STATUS; 

}
