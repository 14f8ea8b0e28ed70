/*
 * Method codes for compressor graph messages, four consecutive values from 0x8000.
 */
package com.galderex.ilive;

public class cCompressorGraphNetObjectMess
{
	public static final int M_COMP_GRAPH_GAIN = 0x8000;
	public static final int M_COMP_GRAPH_THRESHOLD = (M_COMP_GRAPH_GAIN+1);
	public static final int M_COMP_GRAPH_RATIO = (M_COMP_GRAPH_THRESHOLD+1);
	public static final int M_COMP_GRAPH_KNEE = (M_COMP_GRAPH_RATIO+1);

	/**
	 * 0x8003 + 1 − 0x8000 = 4.
	 */
	public static final int NUMBER_OF_PARAMETERS = (M_COMP_GRAPH_KNEE + 1 - M_COMP_GRAPH_GAIN);
}
