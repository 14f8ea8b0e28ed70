/*
 * Holds the method id and parameter count for the BNC output format net object.
 */
package com.galderex.ilive;

public class cBNCOutFormatMess
{
    public static final int M_BNC_OUT_FORMAT = 32768;

    public static final int BNC_OUT_FORMAT_NUMBER_OF_PARAMS = 1;

}
