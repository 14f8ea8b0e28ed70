/*
 * Line-setting method identifiers of the display object that cLCDIntermediate links to; the patch
 * id constant uses bit 0x4000 instead.
 */
package com.galderex.ilive.RS485;

public class cLCDisplayNetObjectMess {
    public static final int M_LCD_LINE1_SETTING = ((0x00 | 0x8000));
    public static final int M_LCD_LINE2_SETTING = ((0x01 | 0x8000));
    public static final int DR_LCD_NUMBER_OF_PARAMETERS = 2;
    public static final int M_LCD_CURRENT_PATCH_ID = ((0x00 | 0x4000));
}
