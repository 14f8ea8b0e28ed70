package com.galderex.ilive;

public class cAviomNetObjectMess
{
    /**
     * Method ids start at 32768; the parameter count below must match the number of methods.
     */
    public static final int M_AVIOM_BYTE    = 32768;  // UBYTE - all switches
        // Set by BYTE msg - updates BIT's - or just updated by BIT msg
    public static final int M_AVIOM_BIT     = 32769;  // BOOLEAN - single switch

    public static final int M_AVIOM_NUMBER_OF_PARAMETERS = 2;

}
