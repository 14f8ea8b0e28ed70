/*
 * Defines the message ID constants for the SBC discovery object as static ints, with no state or
 * behaviour of its own.
 */
package com.galderex.ilive;

//=========================================================================================
//=========================================================================================
//		Class:		cSBCDiscObjtBaseMess
//		Desc:		Message IDs for the SBC discovery object.
//=========================================================================================
//=========================================================================================
public class cSBCDiscObjtBaseMess 
{	//
	//	Message IDs
	//
	public static final int M_SBC_DISC_OBJT_BASE_MOO				= 32768;						
	/**
	 * Equals the number of message IDs declared above, currently one.
	 */
	public static final int M_SBC_DISC_OBJT_BASE_NUMBER_OF_PARAMS	= 1;
}
