package com.galderex.ilive;

/**
 * The cSideChainSelectMess class defines constants implementing the M_SIDE_CHAIN_SELECT_SOURCE 
 * message and its parameters. This message is used to convey the selected source of side chain
 * signal for Gate and Compressor sections.
 */
public class cSideChainSelectMess
{
	/**
	 * 0xFF marks self keyed in the index byte, outside the 0 to 7 group positions.
	 */
	public static final int SIDE_CHAIN_SOURCE_SELF_KEYED = 0xFF;
	
   // Methods -------------------------------------------------------------------

	public static final int M_SIDE_CHAIN_SELECT_SOURCE = 0x8000;
	
   // Properties ----------------------------------------------------------------

	public static final int NUMBER_OF_SIDE_CHAIN_SELECT_PARAMS = 1;
}
