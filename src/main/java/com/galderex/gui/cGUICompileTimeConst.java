/*
 * Gathers fixed GUI settings as public static final fields: the font file paths read by
 * cFontManager's eFontType, the colours and sizes for text fields, rotary widgets, tabbed panes,
 * checkboxes, buttons and meters, and a two-state switch enum. The string, int and boolean fields
 * are constant expressions, so their values are copied into the classes that use them, and
 * changing one means recompiling those users. The Color fields are ordinary objects created when
 * the class initialises.
 */
package com.galderex.gui;

import java.awt.Color;

public class cGUICompileTimeConst
{
    /**
     * Being a compile-time false constant, code that uses this flag in an if test can be left out
     * of the compiled output entirely.
     */
    public static final boolean ENABLE_SCANNED_ONCE_OBJECTS = false;
    
    // TFT UI Fonts
    public static final String SWISSC_FONT_LOCATION = "fonts/swissc.ttf";
    /**
     * These paths are used only through eFontType, which hands each one to getFontFromCustomURL
     * when cFontManager is constructed.
     */
    public static final String SWISSCK_FONT_LOCATION = "fonts/swissck.ttf";
    public static final String SWISSCL_FONT_LOCATION = "fonts/swisscl.ttf";
    public static final String HANDWRITING_FONT_LOCATION = "fonts/hndwr.ttf";
    public static final String ERASLTCTEEMED_FONT_LOCATION = "fonts/EE03014T.TTF";
    public static final String ERAS_MEDIUM_ITC_FONT_LOCATION = "fonts/ERASMD.TTF";
    public static final String DYMO_INV_FONT_LOCATION = "fonts/DymoFontInvers.ttf";
    public static final String MICROGRAMMA_DDE_FONT_LOCATION = "fonts/ME25096D.TTF";
    public static final String ARIAL_FONT_LOCATION = "fonts/arial.ttf";
    public static final String ARIAL_BLACK_FONT_LOCATION = "fonts/ariblk.ttf";
    public static final String GOOD_TIMES_FONT_LOCATION = "fonts/GOODTIME.ttf";
    public static final String DIGITAL_7_FONT_LOCATION = "fonts/digital-7.ttf";

    public static final Color MID_TONE_GREY = new Color(130,130,130);

    /**
     * An alpha of 0 makes this colour fully transparent whatever its RGB values.
     */
    public static final Color TRANSPARENT_COLOR = new Color(0, 0, 0, 0);

    // cJNumberTextField
    public static final Color DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR = new Color(60, 60, 60);
    public static final Color DEFAULT_TEXT_FIELD_TEXT_COLOR = Color.WHITE;
    /**
     * Refers to the same Color instance as the disabled background, so the two always hold one
     * value.
     */
    public static final Color DEFAULT_TEXT_FIELD_DISABLED_TEXT_COLOR = DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR;

    public static final int DEFAULT_TEXT_FIELD_WIDTH = 76;
    public static final int DEFAULT_TEXT_FIELD_HEIGHT = 45;

    public static final int DEFAULT_SHORT_TEXT_FIELD_HEIGHT = 30;
    public static final int DEFAULT_SHORT_TEXT_FIELD_WIDTH = 67;

    // cIPADRotaryWidgetTextField.cuslpTFTRotaryWidget
    public static final Color DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR = Color.ORANGE;
    public static final Color DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR = new Color(127, 128, 130);

    public static final Color DEFAULT_TFT_ROTARY_WIDGET_TEXT_COLOUR = Color.WHITE;
    public static final Color DEFAULT_TFT_ROTARY_WIDGET_DISABLED_TEXT_COLOUR = new Color(60, 60, 60);
    /**
     * Shares the instance of the disabled text colour above rather than defining a separate value.
     */
    public static final Color DEFAULT_TFT_ROTARY_DISABLED_WIDGET_COLOR = DEFAULT_TFT_ROTARY_WIDGET_DISABLED_TEXT_COLOUR;

    // JTabbedPane
    public static final Color DEFAULT_TABBED_PANE_TEXT_COLOR = Color.WHITE;
    public static final Color DEFAULT_TABBED_PANE_TAB_COLOR = MID_TONE_GREY;
    public final static boolean DEFAULT_TABBED_PANE_FONT_ANTIALIASING = true;
    public static final Color DEFAULT_LARGE_COMPONENT_BACKGROUND_COLOUR = new Color(51,51,51);

    // cCustomNuon
    public final static boolean DEFAULT_CHECKBOX_FONT_ANTIALIASING = true;
    public final static Color DEFAULT_CHECKBOX_TEXT_COLOR = new Color(127, 128, 130);
    public static final Color DEFAULT_CHECKBOX_BACKGROUND_COLOR = new Color(42, 47, 50);

    // cCustomNuon
    public final static boolean DEFAULT_BUTTON_FONT_ANTIALIASING = true;
    public final static Color DEFAULT_BUTTON_TEXT_COLOR = new Color(80, 80, 80);

    // cJFlashingDotList
    public static final Color DEFAULT_TABLE_FOCUS_BACKGROUND_COLOUR = new Color(184, 207, 229);

    public static final int DEFAULT_CONSTRAINED_RANGE_MODEL_MINIMUM = 18944;
    /**
     * The span from DEFAULT_CONSTRAINED_RANGE_MODEL_MINIMUM to this maximum is 16384.
     */
    public static final int DEFAULT_CONSTRAINED_RANGE_MODEL_MAXIMUM = 35328;

    // cCustomVuMeter
    public static final Color DEFAULT_METER_TOP_OFF = new Color(112, 0, 0);
    public static final Color DEFAULT_METER_TOP_ON = new Color(255, 0, 0);
    public static final Color DEFAULT_METER_MIDDLE_OFF = new Color(111, 112, 0);
    public static final Color DEFAULT_METER_MIDDLE_ON = new Color(255, 255, 0);
    public static final Color DEFAULT_METER_BOTTOM_OFF = new Color(0, 112, 0);
    public static final Color DEFAULT_METER_BOTTOM_ON = new Color(0, 255, 0);

    public final static int METER_MAX_YELLOW_LEVEL = 3584;
    /**
     * The green limit of 768 is below the yellow limit of 3584 on the line above.
     */
    public final static int METER_MAX_GREEN_LEVEL = 768;

    public static final Color TABLE_DARK_GREY_PANEL_INNER_COLOR = new Color(42, 47, 50);

    /**
     * OFF has ordinal 0 and ON has ordinal 1.
     */
    public enum eSwitchState
    {
        OFF,
        ON
    }
}
