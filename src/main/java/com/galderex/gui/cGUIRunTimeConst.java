/*
 * Picks default style constants for text fields, labels and radio buttons from those components'
 * own style enums, and sets one flag from cDefines. Enum constants are not compile-time constants,
 * so these fields are bound when the class initialises. Each field resolves to a single enum value
 * that the component classes interpret.
 */
package com.galderex.gui;

import com.galderex.common.cDefines;

public class cGUIRunTimeConst
{
    /**
     * Takes whatever cDefines.ARE_WE_EXECUTING_ON_SBC holds when this class is initialised.
     */
    public static final boolean SET_SWING_CURSOR_NULL = cDefines.ARE_WE_EXECUTING_ON_SBC;

    public static final cJTextFieldBase.eTextFieldStyle DEFAULT_TEXT_FIELD_STYLE = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_14_C_WHITE;
    public static final cJTextFieldBase.eTextFieldStyle DEFAULT_TEXT_FIELD_SMALL_LEFT_ALIGNMENT_STYLE = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_WHITE_HA_LEFT;

    /**
     * Several roles use the same SWISSC bold 13 base but differ in colour, so each gets its own
     * label style constant.
     */
    public static final cJLabel.eLabelStyle DEFAULT_LABEL_BUTTON_TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_13_C_80_80_80;
    public static final cJLabel.eLabelStyle DEFAULT_LABEL_TABBED_PANE_TAB_TEXT_STYLE = cJLabel.eLabelStyle.SWISSCK_PLAIN_20_C_WHITE;
    public static final cJLabel.eLabelStyle LABEL_DEFAULT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_13_C_127_128_130;
    public static final cJLabel.eLabelStyle DEFAULT_LABEL_TEXT_ELEMENT_LIST_CELL_RENDERER_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230_DC_TRANSP_TFTAC_80_80_80;
    public static final cJLabel.eLabelStyle DEFAULT_LABEL_TEXTFIELD_TFT_CONTROL_VALUE_TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_WHITE_DC_WHITE_TFTAC_BLACK;
    public static final cJLabel.eLabelStyle DEFAULT_LABEL_TEXTFIELD_TFT_CONTROL_UNITS_TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK;
    public static final cJLabel.eLabelStyle DEFAULT_LABEL_DARK_GREY_PANEL_SMALL_WHITE_LABEL_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_11_C_230_230_230;
    public static final cJLabel.eLabelStyle DEFAULT_LABEL_DARK_GREY_PANEL_TITLE_LABEL_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230;
    public static final cJLabel.eLabelStyle TREE_DEFAULT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_13_C_230_230_230;

    public static final cJRadioButton.eRadioButtonStyle DEFAULT_RADIO_BUTTON_STYLE = cJRadioButton.eRadioButtonStyle.SWISSC_BOLD_16_TC_127_128_130_BC_42_47_50;
}
