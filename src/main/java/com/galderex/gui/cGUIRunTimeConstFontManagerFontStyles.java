/*
 * Maps GUI roles to cFontManager.eFontStyle keys, which are later looked up through
 * InstallCustomFont or GetCustomFont. Several roles share a key: the default and large tab styles
 * are both SWISSCK_PLAIN_20, and the small tab, checkbox and button styles are all SWISSC_BOLD_13.
 */
package com.galderex.gui;

public class cGUIRunTimeConstFontManagerFontStyles
{
    // JTabbedPane
    public static final cFontManager.eFontStyle DEFAULT_TABBED_PANE_FONT_STYLE = cFontManager.eFontStyle.SWISSCK_PLAIN_20;
    public static final cFontManager.eFontStyle TABBED_PANE_MEDIUM_FONT_STYLE = cFontManager.eFontStyle.SWISSCK_PLAIN_17;
    public static final cFontManager.eFontStyle TABBED_PANE_LARGE_TAB_FONT_STYLE = cFontManager.eFontStyle.SWISSCK_PLAIN_20;
    public static final cFontManager.eFontStyle TABBED_PANE_SMALL_TAB_FONT_STYLE = cFontManager.eFontStyle.SWISSC_BOLD_13;

    // cCustomNuon
    public final static cFontManager.eFontStyle DEFAULT_CHECKBOX_FONT_STYLE = cFontManager.eFontStyle.SWISSC_BOLD_13;
    public final static cFontManager.eFontStyle DEFAULT_CHECKBOX_LARGE_FONT_STYLE = cFontManager.eFontStyle.SWISSCK_PLAIN_20;

    // cCustomNuon
    public final static cFontManager.eFontStyle DEFAULT_BUTTON_FONT_STYLE = cFontManager.eFontStyle.SWISSC_BOLD_13;
}
