/*
 * Defines the method id and the parameter count of the continuous controller delta message.
 */
package com.galderex.ahnet;

//----------------------------------------------------------
public class cContCntrWithDeltaMess
{
    public static final int M_CONTINUOUS_CONTROLLER_DELTA = 0x8004;
 
    public static final int CONTINUOUS_CONTROLLER_DELTA_NUMBER_OF_PARAMETERS  = 5;


}
