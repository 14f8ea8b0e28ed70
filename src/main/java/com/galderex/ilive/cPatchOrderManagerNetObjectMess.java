package com.galderex.ilive;

/**
 *	Patch order manager parameter map that lists the messages and
 *	parameter No's sent between netobjects over Ahnet.
 */
public class cPatchOrderManagerNetObjectMess 
{
    //Number of paramaters
	public static final int NUMBER_OF_PARAMETERS	= 1;
	
	//These are the parameter numbers for this object.
	public static final int PATCH_ORDER_REMAP						= 32768;
}
