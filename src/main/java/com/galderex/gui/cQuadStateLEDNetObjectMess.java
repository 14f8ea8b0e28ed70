/*
 * Message method codes for the two-LED network object: six consecutive values from 0x4000, three
 * per LED, for a word value, a byte value and a logged value. NUMBER_OF_NON_PARAMS, 6, matches
 * their count.
 */
package com.galderex.gui;

public class cQuadStateLEDNetObjectMess
{
   public static final int M_LED_DISPLAY_VALUE     = 0x4000;
   public static final int M_LED_DISPLAY_UBYTE_VALUE     = 0x4001;
   public static final int M_LED_DISPLAY_VALUE_LOG = 0x4002;
   public static final int M_LED2_DISPLAY_VALUE    = 0x4003;
   public static final int M_LED2_DISPLAY_UBYTE_VALUE     = 0x4004;
   public static final int M_LED2_DISPLAY_VALUE_LOG = 0x4005;
   
   public static final int NUMBER_OF_NON_PARAMS = 6;
}
