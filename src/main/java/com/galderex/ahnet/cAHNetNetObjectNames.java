/*
 * Names the facade registers its busy-status object and system builder under.
 */
package com.galderex.ahnet;

public class cAHNetNetObjectNames
{
	public static final String BUSYSTATUS_OBJECT_NAME = "BusyStatus Object";
	public static final String SYSTEM_BUIDER_NAME                    = "Global System Builder";
}
