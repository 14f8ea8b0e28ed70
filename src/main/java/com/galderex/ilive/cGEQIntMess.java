package com.galderex.ilive;

/**
* cGEQIntMess Class Header.
*/
public class cGEQIntMess 
{
	// Data access methods:
	//=====================
	public static final int	M_GEQ_BYPASS_SWITCH							= 32768;/*0x8000*//* Bypass switch*/
	public static final int	M_GEQ_FLAT_SWITCH							= 32769;/*0x8001*//* Set all bands flat*/
	public static final int	M_GEQ_GRAPHIC_SET							= 32770;/*0x8002*//* Graphic set*/
	public static final int M_GEQ_TYPE									= 32771;/*0x8003*//* GEQ type*/
	public static final int	M_GEQ_INT_GRAPH_DATA						= 32772;/*0x8004*//* GEQ Interlock graph data*/
	public static final int	M_GEQ_INT_GRAPH_REDRAW						= 32773;/*0x8005*//* Interlock graph redraw*/
	/**
	 * The band set method has the same value as M_GEQ_INT_FADER_START, 32774.
	 */
	public static final int	M_GEQ_BAND_SET								= 32774;/*0x8006*/

	// Constants:
	//===========
	public static final int	GEQ_NUMBER_OF_FIXED_PARAMS					= M_GEQ_INT_GRAPH_REDRAW -M_GEQ_BYPASS_SWITCH+1;
	public static final int	GEQ_NUMBER_OF_COEFS							= 5;

	// Range Constants:
	//=================
	public static final int	M_GEQ_INT_FADER_START				= M_GEQ_BYPASS_SWITCH + GEQ_NUMBER_OF_FIXED_PARAMS;
	public static final int	M_GEQ_ALTERED_BAND_START			= M_GEQ_INT_FADER_START;
	public static final int	M_GEQ_STATIC_FREQ_START				= M_GEQ_ALTERED_BAND_START;
} // End cGEQIntMess Class
