/*
 * Message numbers for the PEQ graph: three fixed graph messages, followed by per-band dynamic
 * messages from 0x8003.
 */
package com.galderex.ilive;

public class cPEQGraphNetObjectMess
{
	public static final int	M_PEQ_GRAPH_DATA_WITH_REDRAW = 				0x8000;
	public static final int	M_PEQ_GRAPH_DATA_WITHOUT_REDRAW = 			0x8001;
	public static final int M_PEQ_GRAPH_REDRAW =						0x8002;

	public static final int NUMBER_OF_STATIC_PEQ_GRAPH_PARAMS				= 3;
	public static final int M_PEQ_GRAPH_DYNAMIC_PARAMETERS_BASE 			= 0x8003;
}
