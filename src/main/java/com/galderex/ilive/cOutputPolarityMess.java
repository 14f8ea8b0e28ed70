package com.galderex.ilive;

///////////////////////////////////////////////////////////////////////////////////////////////////
/**
 * Holds the Parameters used in the cOutputPolarity Class. Each parameter indicates
 * whether the corresponding output is inverted
 */
///////////////////////////////////////////////////////////////////////////////////////////////////
public class cOutputPolarityMess
{
	///////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Numbers used to define the Methods used in the cOutputPolarity Class.
	 */
	///////////////////////////////////////////////////////////////////////////////////////////////////
	public static final int			M_STAGEBOX_POLARITY_INVERTS	= (int) 0x8000;
	/**
	 * 0x8000 plus 80 stagebox methods is 0x8050, where the surface range starts.
	 */
	public static final int			M_SURFACE_POLARITY_INVERTS	= (int) 0x8050;
	/**
	 * 0x8050 plus 32 surface methods is 0x8070; the Remote B range then runs 64 methods to 0x80AF.
	 */
	public static final int			M_REMOTE_B_POLARITY_INVERTS	= (int) 0x8070;

	/**
	 * Number of message Params in cOutputPolarity Class
	 */
	public static final int			OUTPUT_POLARITY_NUMBER_PARAMS 	= 176;
}
