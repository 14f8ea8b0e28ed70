/*
 * Two de-esser graph message codes, 32768 and 32769 (0x8000 and 0x8001), plus their count.
 */
package com.galderex.ilive;

public class cDeEsserGraphNetObjectMess {
	public static final int M_DE_ESSER_GRAPH_REDUCTION =			32768;
	public static final int M_DE_ESSER_GRAPH_FREQUENCY =			32769;
	
	public static final int DE_ESSER_GRAPH_NUMBER_OF_PARAMS =		2;
}
