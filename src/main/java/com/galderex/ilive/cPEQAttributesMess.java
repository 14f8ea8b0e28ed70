package com.galderex.ilive;

public class cPEQAttributesMess
{
	/**
	 * Parameter id of the full-range flag, carried as one unsigned byte.
	 */
	public static final int	M_PEQ_ATTR_FULL_RANGE =			0x8000;	//	Full Range PEQ attribute UBYTE
	public static final int	NUMBER_OF_PEQ_ATTR_PARAMETERS =		1;		//	Number of PEQ attribute parameters
}
