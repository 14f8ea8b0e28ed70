/*
 * Gate graph message method codes, numbered from 0x8000, and how many there are.
 */
package com.galderex.ilive;

public class cGateGraphNetObjectMess
{
	public static final int M_GATE_GRAPH_DATA = 0x8000;
	public static final int M_GATE_DEPTH = 0x8001;
	public static final	int M_GATE_THRESHOLD = 0x8002;

	public static final	int NUMBER_OF_PARAMS = 3;

}
