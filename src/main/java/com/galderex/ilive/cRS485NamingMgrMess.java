/*
 * Defines eight settings method identifiers for the RS485 naming manager, 0x8000 to 0x8007. They
 * have the same values as the matching settings identifiers in cRS485NamingIntMess.
 */
package com.galderex.ilive;

public class cRS485NamingMgrMess
{
    public static final int M_RS485_NAMING_MGR_PL3_SETTINGS                     = 0x8000;
    public static final int M_RS485_NAMING_MGR_PL4_SETTINGS                     = 0x8001;
    public static final int M_RS485_NAMING_MGR_PL6_SETTINGS                     = 0x8002;
    public static final int M_RS485_NAMING_MGR_PL7_SETTINGS                     = 0x8003;
    public static final int M_RS485_NAMING_MGR_PL8_SETTINGS                     = 0x8004;
    public static final int M_RS485_NAMING_MGR_PL16_SETTINGS                    = 0x8005;
    public static final int M_RS485_NAMING_MGR_PL10_SETTINGS                    = 0x8006;
    public static final int M_RS485_NAMING_MGR_PL11_SETTINGS                    = 0x8007;

    /**
     * Equals the eight identifiers above.
     */
    public static final int NUMER_OF_RS485_NAMING_MGR_PARAMETERS = 8;

}
