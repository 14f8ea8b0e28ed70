/*
 * Method identifiers for the single-string and full-set messages, plus a parameter count constant.
 */
package com.galderex.ilive;

public class cQuickMenuStringManagerNetObjectMess
{
    // Public Messages
    public static final int M_QUICK_MENU_STRING = 0x8000;
    public static final int M_ALL_QUICK_MENU_STRINGS = 0x8001;
    public final static int QUICK_MENU_STRING_NUMBER_OF_PARAMS = 2;
}
