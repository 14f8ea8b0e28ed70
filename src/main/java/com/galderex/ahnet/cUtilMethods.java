/*
 * Constants for util messages: the first entry is a type code such as CONNECTION_HELLO or
 * CONNECTION_HELLO_ACK, the second the version, and the sizes fix the byte length of TCP and UDP
 * hello buffers.
 */
package com.galderex.ahnet;

public class cUtilMethods {

    public static final int OTHER_LOST_COMMS = 0;
    public static final int CONNECTION_HELLO = 1;
    public static final int CONNECTION_HELLO_ACK = 2;
    public static final int LOST_COMMS_MESSAGE = 3;
    public static final int CONNECTION_BYE = 66;

    public static final int TCP_UTIL_HELLO_MESSAGE_SIZE = 2;
    public static final int TCP_UTIL_HELLO_ACK_MESSAGE_SIZE = 4;
    public static final int TCP_UTIL_HELLO_MESSAGE_VER = 2;
    public static final int UDP_UTIL_HELLO_MESSAGE_SIZE = 4;
    public static final int UDP_UTIL_HELLO_ACK_MESSAGE_SIZE = 4;
    public static final int UDP_UTIL_HELLO_MESSAGE_VER = 1;

}
