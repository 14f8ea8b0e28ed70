/*
 * Method ids of three multi-output parameters from 0x8000, each an unsigned byte, and their count.
 */
package com.galderex.ilive;

public class cMultiOutputMess
{
	public final static int M_MULTI_OUT_AVIOM_BYTE = 0x8000;	//UBYTE
	public final static int M_MULTI_OUT_SRC_CONFIG = 0x8001; 	//UBYTE
	public final static int M_MULTI_OUT_HEARBUS_POWER = 0x8002; //UBYTE
	
	public final static int M_MULTI_OUT_NUMBER_OF_PARAMS = 3; 	
}
