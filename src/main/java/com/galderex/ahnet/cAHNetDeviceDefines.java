/*
 * Fixed limits for network objects, initial sizes for the registry router's hash maps, and a
 * unicast datagram switch.
 */
package com.galderex.ahnet;

public class cAHNetDeviceDefines
{
    public static final int  MAX_NUMBER_OF_NETWORK_OBJECTS                   = 50_000;
    public static final int  REG_ROUTER_OBJECT_NAME_HASH_MAP_INITIAL_CAPACITY = 10_000;
    public static final int  REG_ROUTER_SCANNED_LIST_HASH_MAP_INITIAL_CAPACITY = 8_000;
    public static final boolean ENABLE_UNICAST_DATAGRAMS = true;
}
