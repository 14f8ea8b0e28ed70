/*
 * Defines the method identifiers of the RS485 naming interface: eight settings messages numbered
 * consecutively from 0x8000 to 0x8007 and a change message at 0x8008.
 */
package com.galderex.ilive;

public class cRS485NamingIntMess
{
    public static final int M_INT_RS485_NAMING_PL3_SETTINGS                     = 0x8000;
    public static final int M_INT_RS485_NAMING_PL4_SETTINGS                     = 0x8001;
    public static final int M_INT_RS485_NAMING_PL6_SETTINGS                     = 0x8002;
    public static final int M_INT_RS485_NAMING_PL7_SETTINGS                     = 0x8003;
    public static final int M_INT_RS485_NAMING_PL8_SETTINGS                     = 0x8004;
    public static final int M_INT_RS485_NAMING_PL16_SETTINGS                    = 0x8005;
    public static final int M_INT_RS485_NAMING_PL10_SETTINGS                    = 0x8006;
    public static final int M_INT_RS485_NAMING_PL11_SETTINGS                    = 0x8007;
    public static final int M_INT_RS485_NAMING_CHANGE                           = 0x8008;

    /**
     * Equals the nine identifiers above, one per parameter.
     */
    public static final int M_INT_NUMER_OF_PARAMETERS = 9;

}
