package com.galderex.ilive.fxunits;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.ilive.cGraphStyleData;

import java.awt.Color;
import java.awt.Dimension;

/**
 * Class that defines identity values related to FX, e.g. GUI colours / sizes / fonts etc.
 */
public class cFXIdentity {

    /** The default background colour. */
    public static final Color DEFAULT_BACKGROUND_COLOR                                               = new Color(138,144,150);

    /** Dark grey panel inner colour e.g. for the background of the inner part of the iLive rotary control. */
    public static final Color DARK_GREY_PANEL_INNER_COLOR                                            = new Color( 42, 47,50);
    
    /** Dark grey panel background colour e.g. for the dark grey panels at the side of the FX unit area and also background of component panel */
    public static final Color COMPONENT_PANEL_BACKGROUND_COLOR                                       = new Color(19,23,25);

    /** Reference to selected widget colour when used with a cJTFTRotaryControl or any other tftacSelectionInterface control. */
    public static final Color TFT_ROTARY_SELECTED_WIDGET_COLOR                                       = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR;
    

    /** Drag point colour for PEQ graph band 0. */
    public static final Color PEQ_BAND_0_DRAGPOINT_COLOR                                             = new Color(0,255,0);
    /** Drag point colour for PEQ graph band 1. */
    public static final Color PEQ_BAND_1_DRAGPOINT_COLOR                                             = new Color(16,176,177);
    /** Drag point colour for PEQ graph band 2. */
    public static final Color PEQ_BAND_2_DRAGPOINT_COLOR                                             = new Color(0,0,255);
    /** Drag point colour for PEQ graph band 3. */
    public static final Color PEQ_BAND_3_DRAGPOINT_COLOR                                             = new Color(255,0,0);
 
    /** Colours used by the PEQ graph style data: dark and light grid lines, background and legend. */ 
    public static final Color GRAPH_DARK_GRID_LINE_COLOUR                                           = new Color(0x0055,0x0055,0x0055);
    /**
     * Lighter grid grey: 0x7d is 125 per channel, against 85 (0x55) for the dark grid line above,
     * so the two grid levels stay distinct on the black background.
     */
    public static final Color GRAPH_LIGHT_GRID_LINE_COLOUR                                          = new Color(0x007d,0x007d,0x007d);
    /**
     * The graph background is pure black, so both grid greys and the legend grey show against it
     * at rising brightness.
     */
    public static final Color GRAPH_BACKGROUND_COLOUR                                               = Color.BLACK;
    /**
     * Legend grey: 0x91 is 145 per channel, brighter than both grid lines, so legend text stands
     * out over the grid.
     */
    public static final Color GRAPH_LEGEND_COLOUR                                                   = new Color(0x0091, 0x0091, 0x0091);
    
    /**
     * This must stay below the four colour fields it uses. Java runs static initialisers in
     * textual order, so moving it above them would either fail to compile or pass nulls. One
     * instance is built when the class loads and is shared by every reader of this field.
     */
    public static final cGraphStyleData PEQ_GRAPH_STYLE_DATA                                        = new cGraphStyleData(cFontManager.eFontStyle.ARIAL_PLAIN_14, 0, 3, 1, 0,
                                                                                                                          GRAPH_DARK_GRID_LINE_COLOUR, 
                                                                                                                          GRAPH_LIGHT_GRID_LINE_COLOUR,
                                                                                                                          GRAPH_BACKGROUND_COLOUR,
                                                                                                                          GRAPH_LEGEND_COLOUR);
    

    


    /** The default size of a vertical spacer. */
    public static final Dimension DEFAULT_LABEL_VERTICAL_RIGID_STRUT                                 = new Dimension(0,5);

    /** The label style used for the title of the dark grey panels at the side of the FX display area. */
    public static final cJLabel.eLabelStyle LABEL_DARK_GREY_PANEL_TITLE_STYLE                        = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230;

    /** The label style used for small labels used always in a label / value pair in the dark grey panels at the side of the FX display area. */
    public static final cJLabel.eLabelStyle LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE                  = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_180_180_180;

    /** The label style used for labels in the dark grey panels at the side of the FX display area. */
    public static final cJLabel.eLabelStyle LABEL_DARK_GREY_PANEL_LABEL_STYLE                        = cJLabel.eLabelStyle.SWISSC_BOLD_16_C_180_180_180_DC_90_90_90;

    /** The label style used for the engine label on cFXUnitProgramSelectionButton. */
    public static final cJLabel.eLabelStyle LABEL_FX_UNIT_BUTTON_ENGINE_LABEL_STYLE                  = cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230;

    /** The label style used for the program label on cFXUnitProgramSelectionButton. */
    public static final cJLabel.eLabelStyle LABEL_FX_UNIT_BUTTON_PROGRAM_LABEL_STYLE                 = cJLabel.eLabelStyle.SWISSC_BOLD_12_C_230_230_230;

    /** The label style used for the direct out information label on cFXUnitProgramSelectionButton. */
    public static final cJLabel.eLabelStyle LABEL_FX_DIRECT_OUT_INFORMATION_LABEL_STYLE              = cJLabel.eLabelStyle.SWISSC_BOLD_12_C_180_180_180;

    /** The label style used for the FX unit number on cFXUnitProgramSelectionButton. */
    public static final cJLabel.eLabelStyle LABEL_FX_UNIT_BUTTON_NUMBER_LABEL_STYLE                  = cJLabel.eLabelStyle.SWISSC_BOLD_24_C_80_80_80;

    /** The label style used in the backlight colour combo box renderer. */
    public static final cJLabel.eLabelStyle LABEL_LCD_BACKLIGHT_COLOUR_LIST_CELL_RENDERER_STYLE      = cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230_DC_0_0_0_DSO_TRUE;




    /** The label style used for the smr1 stereo / mono button text. */
    public static final cJLabel.eLabelStyle LABEL_SMR1_UNIT_BUTTON_TEXT_STYLE                        = cJLabel.eLabelStyle.SWISSCL_PLAIN_20_C_230_230_230;

    /** The label style used for the smr1 LCD in text area. */
    public static final cJLabel.eLabelStyle LABEL_SMR1_UNIT_LABEL_TEXT_STYLE                         = cJLabel.eLabelStyle.SWISSCL_PLAIN_14_C_230_230_230;
    
    /** The label style used for the smr1 program type label. e.g. "Hall". */
    public static final cJLabel.eLabelStyle LABEL_SMR1_PROGRAM_TYPE_LABEL_TEXT_STYLE                 = cJLabel.eLabelStyle.SWISSCL_ITALIC_20_C_230_230_230;

    /** The label style used for the smr1 FX engine label. */
    public static final cJLabel.eLabelStyle LABEL_SMR1_FX_ENGINE_LABEL_TEXT_STYLE                   = cJLabel.eLabelStyle.ERASLTCTEEMED_PLAIN_20_C_0_0_0;

    /** The label style used for the value type text in the cSMR1TFTAdjustableRotaryControl */
    public static final cJLabel.eLabelStyle LABEL_SMR1_TFT_CONTROL_VALUE_TEXT_STYLE                  = cJLabel.eLabelStyle.SWISSCL_PLAIN_20_C_230_230_230_DC_TRANSP;

    /** The label style used for the value units text in the cSMR1TFTAdjustableRotaryControl */
    public static final cJLabel.eLabelStyle LABEL_SMR1_TFT_CONTROL_VALUE_UNITS_TEXT_STYLE           = cJLabel.eLabelStyle.SWISSCL_PLAIN_16_C_230_230_230_DC_TRANSP;

    /** The label style used for the control name text in the cSMR1TFTAdjustableRotaryControl */
    public static final cJLabel.eLabelStyle LABEL_SMR1_TFT_CONTROL_LABEL_TEXT_STYLE                  = cJLabel.eLabelStyle.SWISSCL_PLAIN_14_C_230_230_230_DC_TRANSP;

    /** The label style used for the text in the cSMR1FXBackPanel implementation. */
    public static final cJLabel.eLabelStyle LABEL_SMR1_BACK_PANEL_TEXT_STYLE                         = cJLabel.eLabelStyle.SWISSCL_PLAIN_16_C_230_230_230_DC_TRANSP;

    /** The label style used for the text on the expert button at the base of the smr1 back panel. */
    public static final cJLabel.eLabelStyle LABEL_SMR1_EXPERT_BUTTON_TEXT_STYLE                      = cJLabel.eLabelStyle.SWISSCL_PLAIN_16_C_230_230_230_DC_190_190_190;

    /** The label style used for the text on the page buttons of the smr1 back panel. */
    public static final cJLabel.eLabelStyle LABEL_SMR1_PAGE_BUTTON_TEXT_STYLE                       = cJLabel.eLabelStyle.SWISSCL_PLAIN_16_C_230_230_230_DC_TRANSP;

    /** The label style used for the text on the "page name" at the top left of the smr1 back panel, e.g. 'delay & hall'. */
    public static final cJLabel.eLabelStyle LABEL_SMR1_PAGE_NAME_TEXT_STYLE                          = cJLabel.eLabelStyle.SWISSCL_PLAIN_16_C_230_230_230_DC_TRANSP;
    
    

    /** The label style used for the text on the new FX unit button. */
    public static final cJLabel.eLabelStyle LABEL_NFX_UNIT_BUTTON_TEXT_STYLE                         = cJLabel.eLabelStyle.SWISSC_BOLD_20_C_30_30_30;

    /** The label style used for the value type text in the cNFXTFTAdjustableRotaryControl */
    public static final cJLabel.eLabelStyle LABEL_NFX_TFT_CONTROL_VALUE_TEXT_STYLE                   = cJLabel.eLabelStyle.SWISSC_BOLD_20_C_30_30_30_DC_TRANSP;

    /** The label style used for the value units text in the cNFXTFTAdjustableRotaryControl */
    public static final cJLabel.eLabelStyle LABEL_NFX_TFT_CONTROL_VALUE_UNITS_TEXT_STYLE            = cJLabel.eLabelStyle.SWISSC_BOLD_16_C_30_30_30_DC_TRANSP;

    /** The label style used for the control name text in the cNFXTFTAdjustableRotaryControl */
    public static final cJLabel.eLabelStyle LABEL_NFX_TFT_CONTROL_LABEL_TEXT_STYLE                   = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_100_115_165_DC_TRANSP;





    /** The label style used for the text on the digital delay unit button. */
    public static final cJLabel.eLabelStyle LABEL_DIGITAL_DELAY_UNIT_BUTTON_TEXT_STYLE              = cJLabel.eLabelStyle.SWISSC_BOLD_20_C_30_30_30;

    /** The label style used for the value type text in the cDigitalDelayTFTAdjustableRotaryControl */
    public static final cJLabel.eLabelStyle LABEL_DIGITAL_DELAY_TFT_CONTROL_VALUE_TEXT_STYLE        = cJLabel.eLabelStyle.SWISSC_BOLD_20_C_30_30_30_DC_TRANSP;

    /** The label style used for the value units text in the cDigitalDelayTFTAdjustableRotaryControl */
    public static final cJLabel.eLabelStyle LABEL_DIGITAL_DELAY_TFT_CONTROL_VALUE_UNITS_TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_16_C_30_30_30_DC_TRANSP;

    /** The label style used for the control name text in the cDigitalDelayTFTAdjustableRotaryControl */
    public static final cJLabel.eLabelStyle LABEL_DIGITAL_DELAY_TFT_CONTROL_LABEL_TEXT_STYLE        = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230_DC_TRANSP;

    /** The label style used for the text in the cDigitalDelayBackPanel implementation. */
    public static final cJLabel.eLabelStyle LABEL_DIGITAL_DELAY_BACK_PANEL_TEXT_STYLE               = cJLabel.eLabelStyle.ERAS_MEDIUM_ITC_BOLD_14_C_206_207_206;



    /** The label style used for the text on the digital delay subterranean delay engine label. */
    public static final cJLabel.eLabelStyle LABEL_DIGITAL_DELAY_SUBTS_ENGINE_LABEL_STYLE            = cJLabel.eLabelStyle.ERASLTCTEEMED_PLAIN_16_C_206_207_206;

    /** The label style used for the text on the digital delay engine label. */
    public static final cJLabel.eLabelStyle LABEL_DIGITAL_DELAY_ENGINE_LABEL_STYLE                   = cJLabel.eLabelStyle.ERASLTCTEEMED_PLAIN_20_C_206_207_206;



    /** The label style used for the flanger program type label. */
    public static final cJLabel.eLabelStyle LABEL_FLANGER_PROGRAM_TYPE_LABEL_TEXT_STYLE             = cJLabel.eLabelStyle.DYMO_INVERSE_PLAIN_14_C_0_0_0;

    /** The label style used for the text on the flanger back panel (title text). */
    public static final cJLabel.eLabelStyle LABEL_FLANGER_BACK_PANEL_TEXT_STYLE                      = cJLabel.eLabelStyle.MICROGRAMMA_DDE_PLAIN_14_C_239_235_239;

    /** The label style used for the text on the flanger engine label. */
    public static final cJLabel.eLabelStyle LABEL_FLANGER_BACK_PANEL_ENGINE_LABEL_TEXT_STYLE        = cJLabel.eLabelStyle.DYMO_INVERSE_PLAIN_16_C_WHITE;





    /** The label style used for the text on the chorus back panel (title text). */
    public static final cJLabel.eLabelStyle LABEL_CHORUS_BACK_PANEL_TEXT_STYLE                       = cJLabel.eLabelStyle.ARIAL_BLACK_PLAIN_PLAIN_14_C_0_0_0;

    /** The label style used for the text on the chorus engine label. */
    public static final cJLabel.eLabelStyle LABEL_CHORUS_BACK_PANEL_ENGINE_LABEL_TEXT_STYLE         = cJLabel.eLabelStyle.SWISSC_BOLD_16_C_30_30_30;



    /** The label style used for the text on the doubler back panel (title text). */
    public static final cJLabel.eLabelStyle LABEL_DOUBLER_BACK_PANEL_TEXT_STYLE                      = cJLabel.eLabelStyle.ARIAL_PLAIN_PLAIN_14_C_WHITE;

    /** The label style used for the text on the doubler engine label. */
    public static final cJLabel.eLabelStyle LABEL_DOUBLER_BACK_PANEL_ENGINE_LABEL_TEXT_STYLE        = cJLabel.eLabelStyle.SWISSC_BOLD_16_C_WHITE;



    /** The label style used for the text on the symphonic back panel (title text). */
    public static final cJLabel.eLabelStyle LABEL_SYMPH_BACK_PANEL_TEXT_STYLE                       = cJLabel.eLabelStyle.SWISSC_BOLD_16_C_WHITE;

    /** The label style used for the text on the symphonic engine label. */
    public static final cJLabel.eLabelStyle LABEL_SYMPH_BACK_PANEL_ENGINE_LABEL_TEXT_STYLE         = cJLabel.eLabelStyle.HANDWRITING_PLAIN_28_C_0_0_0;



    /** The label style used for the text on the subharmonic back panel (title text). */
    public static final cJLabel.eLabelStyle LABEL_SUB_HARMONIC_BACK_PANEL_TEXT_STYLE                 = cJLabel.eLabelStyle.SWISSCK_PLAIN_15_C_WHITE;

    /** The label style used for the text on the subharmonic engine label. */
    public static final cJLabel.eLabelStyle LABEL_SUB_HARMONIC_BACK_PANEL_ENGINE_LABEL_TEXT_STYLE   = cJLabel.eLabelStyle.SWISSCK_PLAIN_17_C_WHITE;




    /** The label style used for the text on the gated verb back panel (title text). */
    public static final cJLabel.eLabelStyle LABEL_GATED_VERB_BACK_PANEL_TEXT_STYLE            = cJLabel.eLabelStyle.ARIAL_BLACK_PLAIN_PLAIN_14_C_WHITE;

    /** The label style used for the text on the gated verb engine label. */
    public static final cJLabel.eLabelStyle LABEL_GATED_VERB_BACK_PANEL_ENGINE_LABEL_TEXT_STYLE = cJLabel.eLabelStyle.SWISSC_BOLD_16_C_WHITE;



    /** The label style used for the text on the phaser back panel (title text). */
    public static final cJLabel.eLabelStyle LABEL_PHASER_BACK_PANEL_TEXT_STYLE                       = cJLabel.eLabelStyle.ERASLTCTEEMED_BOLD_14_C_WHITE;

    /** The label style used for the text on the phaser engine label. */
    public static final cJLabel.eLabelStyle LABEL_PHASER_BACK_PANEL_ENGINE_LABEL_TEXT_STYLE         = cJLabel.eLabelStyle.DIGITAL_7_18_C_RED;




    /** The label style used for the value type and value text in the cSpkrMtxTFTRotaryControl */
    public static final cJLabel.eLabelStyle LABEL_SPKR_MTX_TFT_CONTROL_VALUE_TEXT_STYLE              = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_WHITE_DC_WHITE_TFTAC_BLACK;

    /** The label style used for the value units text in the cSpkrMtxTFTRotaryControl */
    public static final cJLabel.eLabelStyle LABEL_SPKR_MTX_CONTROL_VALUE_UNITS_TEXT_STYLE            = cJLabel.eLabelStyle.SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK;

    
    

    /** The label style used for the value type and value text in the cDynEqTFTSquareControl  Attack / Hold / Release*/
    public static final cJLabel.eLabelStyle LABEL_DYN_EQ_TFT_SQUARE_CONTROL_VALUE_TEXT_STYLE         = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_TRANSP_TFTAC_BLACK;

    /** The label style used for the value Units text in the cDynEqTFTSquareControl  Attack / Hold / Release*/
    public static final cJLabel.eLabelStyle LABEL_DYN_EQ_TFT_SQUARE_CONTROL_UNITS_TEXT_STYLE         = cJLabel.eLabelStyle.SWISSC_BOLD_11_C_0_0_0_DC_TRANSP_TFTAC_BLACK;


    /** The label style used for the value type and value text in the cDynEqTFTRotaryControl. */
    public static final cJLabel.eLabelStyle LABEL_DYN_EQ_TFT_CONTROL_VALUE_TEXT_STYLE                = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0_DC_TRANSP_TFTAC_BLACK;

    /** The label style used for the value units text in the cDynEqTFTRotaryControl. */
    public static final cJLabel.eLabelStyle LABEL_DYN_EQ_TFT_CONTROL_UNITS_TEXT_STYLE                = cJLabel.eLabelStyle.SWISSC_BOLD_11_C_0_0_0_DC_TRANSP_TFTAC_BLACK;


    
    
    /** The label style used for the Visual Type of a given Dyn EQ Involved  - Attack / Hold / Release */
    public static final cJLabel.eLabelStyle LABEL_DYN_EQ_RELEASE_TEXT_STYLE                          = cJLabel.eLabelStyle.SWISSC_BOLD_13_C_0_0_0;

    /** The button text style used for the Dynamic EQ program selection toggle buttons - in, A, B, Cust1 and Cust2. */
    public static final cFontManager.eFontStyle BUTTON_DYN_EQ_TEXT_STYLE                             = cFontManager.eFontStyle.SWISSC_BOLD_13;

    /** The button text style used for the Dynamic EQ 'in' program selection toggle button */
    public static final cFontManager.eFontStyle BUTTON_DYN_EQ_IN_TEXT_STYLE                          = cFontManager.eFontStyle.SWISSC_BOLD_13;
    
    
    /** The label style used for the engine name text on the Back Panel */
    public static final cJLabel.eLabelStyle LABEL_DYN_EQ_ENGINE_LABEL_STYLE                          = cJLabel.eLabelStyle.SWISSC_BOLD_16_C_WHITE;

    /** The label style used for the text on the Back Panel */
    public static final cJLabel.eLabelStyle LABEL_DYN_EQ_BACK_PANEL_TEXT_STYLE                       = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230;

    /** The text field style used for text fields on the LCD */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_DYN_EQ_LCD_TEXT_STYLE            = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_14_C_WHITE;

    /** The text field style used for the engine label on the Back Panel */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_DYN_EQ_ENGINE_LABEL_TEXT_STYLE   = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_16_C_WHITE;
  









    /** The label style used for the value type and value text in the cMBCTFTSquareControl  Attack / Hold / Release*/
    public static final cJLabel.eLabelStyle LABEL_MBC_TFT_SQUARE_CONTROL_VALUE_TEXT_STYLE            = cJLabel.eLabelStyle.SWISSC_BOLD_13_C_0_0_0_DC_TRANSP_TFTAC_BLACK;


    /** The label style used for the value type and value text in the cMBCTFTRotaryControl. */
    public static final cJLabel.eLabelStyle LABEL_MBC_TFT_CONTROL_VALUE_TEXT_STYLE                   = cJLabel.eLabelStyle.SWISSC_BOLD_13_C_0_0_0_DC_TRANSP_TFTAC_BLACK;

    /** The label style used for the value units text in the cMBCTFTRotaryControl. */
    public static final cJLabel.eLabelStyle LABEL_MBC_TFT_CONTROL_UNITS_TEXT_STYLE                   = cJLabel.eLabelStyle.SWISSC_BOLD_11_C_0_0_0_DC_TRANSP_TFTAC_BLACK;

     

    /** The text style used for the MBC TFT toggle buttons */
    public static final cFontManager.eFontStyle BUTTON_MBC_TEXT_STYLE  = cFontManager.eFontStyle.SWISSC_BOLD_12;

    /** The label style used for the Visual Type of a given MBC Involved  - Demp / Att */
    public static final cJLabel.eLabelStyle LABEL_MBC_TYPE_TEXT_STYLE                            = cJLabel.eLabelStyle.SWISSC_BOLD_12_C_0_0_0;


    /** The label style used for the engine name text on the Back Panel */
    public static final cJLabel.eLabelStyle LABEL_MBC_ENGINE_LABEL_STYLE                          = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_0_0_0;

    /** The label style used for the text on the Back Panel */
    public static final cJLabel.eLabelStyle LABEL_MBC_BACK_PANEL_TEXT_STYLE                       = cJLabel.eLabelStyle.SWISSC_BOLD_14_C_230_230_230;

     /** The text field style used for text fields on the LCD */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_MBC_LCD_TEXT_STYLE            = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_BLACK;

    /** The text field style used for the engine label on the Back Panel */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_MBC_ENGINE_LABEL_TEXT_STYLE   = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_13_C_BLACK;




    /** The text field style used for text fields on the LCD */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_SMR1_LCD_TEXT_STYLE           = cJTextFieldBase.eTextFieldStyle.SWISSCL_PLAIN_20_C_48_247_2;

    /** The text field style used for the engine label on the Back Panel */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_SMR1_FX_ENGINE_LABEL_TEXT_STYLE  = cJTextFieldBase.eTextFieldStyle.ERASLTCTEEMED_PLAIN_20_C_0_0_0;

    /** The text field style used for text fields on the LCD */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_DOUBLER_LCD_TEXT_STYLE           = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_20_C_WHITE;

    /** The text field style used for the engine label on the Back Panel */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_DOUBLER_ENGINE_LABEL_TEXT_STYLE  = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_16_C_WHITE;

    /** The text field style used for text fields on the LCD */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_CHORUS_LCD_TEXT_STYLE           = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_20_C_30_30_30;

    /** The text field style used for the engine label on the Back Panel */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_CHORUS_ENGINE_LABEL_TEXT_STYLE  = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_16_C_30_30_30;

    /** The text field style used for text fields on the LCD */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_FLANGER_LCD_TEXT_TEXT_STYLE   = cJTextFieldBase.eTextFieldStyle.DYMO_INVERSE_PLAIN_18_C_WHITE;

    /** The text field style used for the engine label on the Back Panel */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_FLANGER_ENGINE_LABEL_TEXT_STYLE  = cJTextFieldBase.eTextFieldStyle.DYMO_INVERSE_PLAIN_16_C_WHITE;

    /** The text field style used for text fields on the LCD */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_SYMPH_LCD_TEXT_STYLE           = cJTextFieldBase.eTextFieldStyle.GOOD_TIMES_PLAIN_14_C_0_250_0_HA_LEFT;

    /** The text field style used for the engine label on the Back Panel */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_SYMPH_ENGINE_LABEL_TEXT_STYLE  = cJTextFieldBase.eTextFieldStyle.HANDWRITING_PLAIN_28_C_0_0_0;

    /** The text field style used for text fields on the LCD */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_DIGITAL_DELAY_LCD_TEXT_STYLE            = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_20_C_30_30_30;

    /** The text field style used for the subterranean engine label on the Back Panel */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_DIGITAL_DELAY_SUBTS_ENGINE_TEXT_STYLE   = cJTextFieldBase.eTextFieldStyle.ERASLTCTEEMED_PLAIN_16_C_206_207_206;

    /** The text field style used for the engine label on the Back Panel */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_DIGITAL_DELAY_ENGINE_TEXT_STYLE                   = cJTextFieldBase.eTextFieldStyle.ERASLTCTEEMED_PLAIN_20_C_206_207_206;

    /** The text field style used for text fields on the LCD */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_SUB_HARMONIC_LCD_TEXT_STYLE           = cJTextFieldBase.eTextFieldStyle.SWISSCK_PLAIN_17_C_WHITE;

    /** The text field style used for the engine label on the Back Panel */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_SUB_HARMONIC_ENGINE_LABEL_TEXT_STYLE  = cJTextFieldBase.eTextFieldStyle.SWISSCK_PLAIN_17_C_WHITE;

    /** The text field style used for text fields on the LCD */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_GATED_VERB_LCD_TEXT_STYLE           = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_20_C_WHITE;

    /** The text field style used for the engine label on the Back Panel */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_GATED_VERB_ENGINE_LABEL_TEXT_STYLE  = cJTextFieldBase.eTextFieldStyle.SWISSC_BOLD_16_C_WHITE;

    /** The text field style used for text fields on the LCD */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_PHASER_LCD_TEXT_STYLE           = cJTextFieldBase.eTextFieldStyle.DIGITAL_7_16_C_RED;

    /** The text field style used for the engine label on the Back Panel */
    public static final cJTextFieldBase.eTextFieldStyle TEXT_FIELD_PHASER_ENGINE_LABEL_TEXT_STYLE  = cJTextFieldBase.eTextFieldStyle.DIGITAL_7_16_C_RED;

}
