/*
 * Message method codes for insert network objects, plus the parameter count cInsertNetObject
 * passes to its base class.
 */
package com.galderex.ilive;

public class cInsertNetObjectMess
{
	public static final int M_INSERT_ASSIGNED			= 0x8000;
	public static final int M_INSERT_BYPASS				= 0x8001;
	public static final int M_INSERT_PRO_LEVEL 			= 0x8002;
	public static final int M_INSERT_CONSUMER_LEVEL		= 0x8003;
	public static final int NUMBER_OF_INSERT_PARAMS		= 4;
}
