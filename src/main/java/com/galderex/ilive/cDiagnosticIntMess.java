/*
 * Temperature diagnostic message codes, running from 0x8000 to 0x8003, together with their count.
 */
package com.galderex.ilive;

public class cDiagnosticIntMess
{
    public static final int M_CURRENT_TEMPERATURE =                     0x8000;
    public static final int M_MINIMUM_TEMPERATURE =                     0x8001;
    public static final int M_MAXIMUM_TEMPERATURE =                     0x8002;
    public static final int M_RESET_MIN_MAX_TEMPERATURE =               0x8003;

    /**
     * Counts the four codes 0x8000 through 0x8003 above.
     */
    public static final int NUMBER_OF_TEMPERATURE_PARAMETERS =          4;
}
