/*
 * Method ids for the limiter graph net object. There are two of them, matching NUMBER_OF_PARAMS.
 */
package com.galderex.ilive;

public class cLimiterGraphNetObjectMess
{
    public final static int M_LIMITER_GRAPH_DATA = 0x8000; // external->graph
    public final static int M_LIMITER_THRESHOLD = 0x8001; // external<-graph

    public final static int NUMBER_OF_PARAMS = 2;
}
