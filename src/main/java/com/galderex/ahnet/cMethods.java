/*
 * Defines the numeric message method ids and turns any method id into a readable label for logs.
 * Ids from 32768 up are shown as an offset from the parameter base, ids from 16384 to 32767 as an
 * offset from the non-parameter base, and smaller ids by their constant name.
 */
package com.galderex.ahnet;

public class cMethods 
{
	public final static int M_INVALID_MESSAGE = 0;
	
	public final static int M_REG_TICK = 1;
	public final static int M_REPLY_OK = 2;
	public final static int M_REPLY_FAIL = 3;
	public final static int M_REG_FIND_OBJECT = 4;
	public final static int M_TEST_PRINT_REGISTRY = 5;
	
	public final static int M_OBJECT_ADD_TO_INFORM_LIST = 6;
	public final static int M_OBJECT_REMOVE_FROM_INFORM_LIST = 7;
	public final static int M_OBJECT_ADD_TO_DELETE_LIST = 8;
	
	public final static int M_OBJECT_DELETED = 9;
	
	/**
	 * Ids 13, 14 and 15 sit out of numeric order. Lookup is by value, so declaration order does
	 * not matter.
	 */
	public final static int M_OBJECT_REMOVE_FROM_DELETE_LIST = 13;
	
	public final static int M_ALL_SET_CURRENT_STORE = 10;
	public final static int M_ALL_GET_CURRENT_STORE = 11;
	public final static int M_ALL_COPY_DEFAULT_TO_CURRENT_STORE = 12;
	
	public final static int M_ALL_SET_CURRENT_STORE_IF_NOT_SAFED = 14;
	public final static int M_ALL_UPDATE_CURRENT_STORE = 15;
		
	public static String GetMethodDescription( int Method )
	{
		//Parameter methods start at 0x8000
		if( Method >= 32768 )
		{
			int MethodMin = 32768;
			// For example, 32769 gives "PARAMETER_BASE+: 1", which is the value of
			// cMultiPoleSwitchMess.M_MULTI_POLE_SWITCH_DELTA.
			return "PARAMETER_BASE+: " + ( Method - MethodMin );
		}
		
		//Non parameter methods run from 0x4000 up to 0x7FFF
		if( Method >= 16384 )
		{
			int MethodMin = 16384;
			return "NON_PARAMETER_BASE+: " + ( Method - MethodMin );
		}
		
		switch( Method )
		{
		case M_INVALID_MESSAGE : 						return "M_INVALID_MESSAGE";
		case M_REG_TICK:								return "M_REG_TICK";
		case M_REPLY_OK: 								return "M_REPLY_OK";
		case M_REPLY_FAIL: 								return "M_REPLY_FAIL";
		case M_REG_FIND_OBJECT: 						return "M_REG_FIND_OBJECT";
		case M_TEST_PRINT_REGISTRY: 					return "M_TEST_PRINT_REGISTRY";
		case M_OBJECT_ADD_TO_INFORM_LIST: 				return "M_OBJECT_ADD_TO_INFORM_LIST";
		case M_OBJECT_REMOVE_FROM_INFORM_LIST: 			return "M_OBJECT_REMOVE_FROM_INFORM_LIST";
		case M_OBJECT_ADD_TO_DELETE_LIST: 				return "M_OBJECT_ADD_TO_DELETE_LIST";
		case M_OBJECT_DELETED: 							return "M_OBJECT_DELETED";
		case M_ALL_SET_CURRENT_STORE: 					return "M_ALL_SET_CURRENT_STORE";
		case M_ALL_GET_CURRENT_STORE: 					return "M_ALL_GET_CURRENT_STORE";
		case M_ALL_COPY_DEFAULT_TO_CURRENT_STORE: 		return "M_ALL_COPY_DEFAULT_TO_CURRENT_STORE";
		case M_OBJECT_REMOVE_FROM_DELETE_LIST: 			return "M_OBJECT_REMOVE_FROM_DELETE_LIST";
		case M_ALL_SET_CURRENT_STORE_IF_NOT_SAFED: 		return "M_ALL_SET_CURRENT_STORE_IF_NOT_SAFED";
		case M_ALL_UPDATE_CURRENT_STORE: 				return "M_ALL_UPDATE_CURRENT_STORE";
		
		// Covers 16 to 16383 and negative ids, since both range checks above fail for them.
		default: 										return "Unknown method: " + Method;	
		}
	}
}
