/*
 * Constants only: the ids run consecutively from 0x8000 to 0x8003, and cContCntrWithDeltaMess
 * continues the sequence at 0x8004 with a parameter count of 5 instead of 4.
 */
package com.galderex.ahnet;

/**
 * Method ids of the continuous controller messages.
 **/
//----------------------------------------------------------
public class cContinuousControllerMess
{
    public static final int M_CONTINUOUS_CONTROLLER_VALUE = 0x8000;
    public static final int M_CONTINUOUS_CONTROLLER_TOUCHED = 0x8001;
    public static final int  M_CONTINUOUS_CONTROLLER_RANGE = 0x8002;   
    public static final int M_CONTINUOUS_CONTROLLER_FADER_NULL = 0x8003;

    public static final int CONTINUOUS_CONTROLLER_NUMBER_OF_PARAMETERS  = 4;

    }
