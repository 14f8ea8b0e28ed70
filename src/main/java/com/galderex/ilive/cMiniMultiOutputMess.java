/*
 * Method ids for the mini multi output object, with their count of 2 matching the two consecutive
 * ids defined.
 */
package com.galderex.ilive;

//                                                         2 params starting from 0x8000
public class cMiniMultiOutputMess
{
    public final static int M_MINI_MULTI_OUT_AVIOM_BYTE         = 0x8000;
    public final static int M_MINI_MULTI_OUT_OUTPUT_SHARING_BYTE= 0x8001;

    public final static int M_MINI_MULTI_OUT_NUMBER_OF_PARAMS   = 2;
}
