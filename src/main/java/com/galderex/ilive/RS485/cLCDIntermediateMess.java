/*
 * Method identifiers for the LCD intermediate's messages, each formed by setting bit 0x8000 on a
 * small index.
 */
package com.galderex.ilive.RS485;

public class cLCDIntermediateMess {
    public static final int M_LCD_INT_LINE1_SETTING = ((0x00 | 0x8000));
    public static final int M_LCD_INT_LINE2_SETTING = ((0x01 | 0x8000));
    public static final int M_LCD_INT_RS485_NAMING_CHANGE = ((0x02 | 0x8000));
    public static final int LCD_INT_NUMBER_OF_PARAMETERS = 3;
}
