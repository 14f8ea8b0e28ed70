/*
 * Shared protocol constants: object name and path limits, method number bases, port numbers, and
 * element counts for encoded value types.
 */
package com.galderex.ahnet;

public class cAudioNet
{
    public static final int MAX_LENGTH_OBJECT_PATH = 128;
    public static final int MAX_LENGTH_OBJECT_NAME = 64;

    // Method bases for the different classes of message
    public static final int NON_PARAMETER_BASE = 16384;
    /**
     * The toString classification: 32768 and up is parameter, 16384 to 32767 non-parameter, and
     * anything lower reserved.
     */
    public static final int PARAMETER_BASE = 32768;

    public static final int AHNET_PORT_NUMBER = 51321;
    public static final int AHNET_DISCOVERYPORT = 51320;
    public static final int AHNET_UDP_PORT_NUMBER = 51324;

    // Standard Sizes
    public static final int SIZE_OF_LONG_LONG    = 8;
    /**
     * These match the element counts the typed message setters and getters use, one element per
     * byte.
     */
    public static final int SIZE_OF_LONG    = 4;
    public static final int SIZE_OF_WORD    = 2;
    public static final int SIZE_OF_BYTE    = 1;
    public static final int SIZE_OF_BOOLEAN = 1;
}
