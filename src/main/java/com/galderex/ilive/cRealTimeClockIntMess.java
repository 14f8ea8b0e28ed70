/*
 * Holds the real-time clock method identifier and the parameter count that cRealTimeClockInt
 * passes to its base.
 */
package com.galderex.ilive;

public class cRealTimeClockIntMess
{
    public static final int M_REALTIME_CLOCK          = 0x8000;
    public static final int REAL_TIME_CLOCK_BASE_NUMBER_OF_PARAMETERS              = 1;
}
