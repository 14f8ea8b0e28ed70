/*
 * Method codes for EQ graph messages. Five fixed codes start at 0x8000, and per-band meter codes
 * follow from 0x8005.
 */
package com.galderex.ilive;

public class cGraphicEQFreqResponseGraphMess
{
	public static final int M_GEQ_BYPASS = 0x8000;
	public static final int M_GRAPH_DATA = 0x8001;
	public static final int M_GRAPH_REDRAW = 0x8002;
	public static final int M_RTA_PEAK_BAND = 0x8003;
	public static final int M_RTA_SHOW_PEAK_BAND = 0x8004;

	public static final int NUMBER_OF_STATIC_PARAMS = 5;

	public static final int M_RTA_BAND_METER_VALUE_START = 0x8005;
}
