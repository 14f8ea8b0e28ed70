package com.galderex.ilive;

/**
 * cLastShowRecalledManagerNetObjectMess holds the message constants
 * used by cLastShowRecalledManagerNetObject
 */
public class cLastShowRecalledManagerNetObjectMess
{

// CLASS DATA
	// Methods that are to be implemented
	public static final int M_LAST_SHOW_RECALLED					= 32768;
	// Number of methods
	public static final int LAST_SHOW_RECALLED_NUMBER_OF_PARAMS	= 1;


// PUBLIC METHODS
	/**
	 * Empty constructor for this class
	 */
	public cLastShowRecalledManagerNetObjectMess()
 	{
 	}
}
