/*
 * Holds one public static constant, a parameter count set to zero.
 */
package com.galderex.ilive;

public class cPatchCopyPasteMess
{
	
	public static final int NUMBER_OF_PARAMETERS = 0;
	
}
