/*
 * Integer identifiers for RS485 net objects, in two runs of consecutive values starting at 0x4000
 * and 0x8000.
 */
package com.galderex.ilive;

public class cRS485DeviceMess
{
	public static int M_RS485_NET_OBJECT_METERS = 0x4000;
	
	public static int M_RS485_NET_OBJECT_HOST_DERIVED_METERS = M_RS485_NET_OBJECT_METERS + 1;
	
	public static int M_RS485_NET_OBJECT_MONITOR_SELECT = 0x8000;
	
	public static int M_RS485_NET_OBJECT_MIDI_STRING = M_RS485_NET_OBJECT_MONITOR_SELECT + 1;
	
	public static int M_RS485_PATCH_RECALL = M_RS485_NET_OBJECT_MIDI_STRING + 1;
	
	public static int M_RS485_NET_OBJECT_SELECT_CHANNEL = M_RS485_PATCH_RECALL + 1;
	
	public static int M_RS485_NET_OBJECT_MIX_ASSIGN_SELECT = M_RS485_NET_OBJECT_SELECT_CHANNEL + 1;
	
	/**
	 * Works out to 0x8005, the first value after the five consecutive ones starting at 0x8000.
	 */
	public static int M_RS485_NET_OBJECT_DYNAMIC_PARAMETERS_BASE = M_RS485_NET_OBJECT_MIX_ASSIGN_SELECT + 1;
}
