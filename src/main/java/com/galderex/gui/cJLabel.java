/*
 * A Swing label that draws its text in one of a fixed table of font and colour styles, with
 * optional quarter-turn rotation or a per-character shadow outline. Construction runs through
 * SetStyle, which installs the font, sets the foreground and sizes the label from its text. Later
 * text changes go through SetText, which moves the work onto the event thread when needed and then
 * resizes from the new text until a rigid size is set. paintComponent chooses among rotated
 * drawing, shadowed drawing and the normal JLabel painting. Selection and enabling only swap the
 * foreground among the style's text, TFT-active and disabled colours.
 */
package com.galderex.gui;

import com.galderex.debugerrortrace.cTraceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class cJLabel extends JLabel implements iUserControl
{
	/**
	 * Final, so it reads as its default false while the JLabel superclass constructor runs; the
	 * superclass calls the overridden setText then, and this flag routes that call straight to
	 * _SetText.
	 */
	private final boolean mInitialised;
	/**
	 * Stays true until SetRigidSize is called; while true, SetSizeFromText may replace the
	 * preferred size on every text or style change.
	 */
	private volatile boolean	 mRigidSizeNotSet;
	/**
	 * Captured once in the constructor; labels built off the event thread size themselves from
	 * their text, others do so only when their style draws a shadow outline.
	 */
	private volatile boolean 	mNotCreatedOnEventThread;
	/**
	 * Last selection state, kept so SetEnabled(true) can restore the correct colour.
	 */
	private boolean				 mSelected;
	private boolean				 mUseRotationTransform     = false;
	/**
	 * One-shot flag set when rotation is switched on and cleared by the next paint, which does the
	 * optional dynamic resize.
	 */
	private boolean				 mFirstTimePaintRotationTransform =false;
	private boolean				 mDynamicSize = false;
	
	/**
	 * Angle for Java2D's rotate, where a positive angle turns the x axis toward the y axis, so on
	 * screen the text runs downward.
	 */
	private static final double ROTATION_IN_RADIANS = 1.5707963705062866;
	private static final int 	VERTICAL_TEXT_PADDING = 2;
	
	/**
	 * Extra pixels placed after each character in shadow-outline mode; InitialSizeFromString adds
	 * the same gaps so the drawn text fits.
	 */
	private static final int mTracking = 2;
	private static final Color mShadowColour = new Color (0,0,0);

	private static final Color DEFAULT_TFT_ACTIVE_COLOUR = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR;
	private static final boolean DEFAULT_FONT_ANTIALIASING = true;
	private static final boolean DEFAULT_DRAW_SHADOW_OUTLINE = false;
	
	/**
	 * Assigned by the field initialiser only after the superclass constructor returns, so it is
	 * still null during that call; the null checks in SetSizeFromText rely on this.
	 */
	public eLabelStyle		  mFontStyle = cGUIRunTimeConst.LABEL_DEFAULT_STYLE;
	// Work around for SetStyle() test whether style has changed.  Initial test with *this* style fails.
	private boolean			  mFirstTime = true;


	
	// Tweak font style (colour, size, etc) at compile time
	public enum eLabelStyle
	{
		SWISSC_ITALIC_BOLD_14_C_230_230_230							 (cFontManager.eFontStyle.SWISSC_ITALIC_BOLD_14, 				 new Color( 230,230,230)),
		
		SWISSC_PLAIN_9_C_0_0_0											 (cFontManager.eFontStyle.SWISSC_PLAIN_9, new Color( 0,0,0)),
		SWISSC_PLAIN_9_C_51_51_51										 (cFontManager.eFontStyle.SWISSC_PLAIN_9, new Color( 51,51,51)),
		SWISSC_PLAIN_9_C_180_180_180									 (cFontManager.eFontStyle.SWISSC_PLAIN_9, new Color( 180,180,180)),
		SWISSC_PLAIN_9_C_230_230_230									 (cFontManager.eFontStyle.SWISSC_PLAIN_9, new Color( 230,230,230)),
		
		SWISSC_PLAIN_10_C_230_230_230									 (cFontManager.eFontStyle.SWISSC_PLAIN_10, new Color( 230,230,230)),
		SWISSC_PLAIN_11_C_230_230_230									 (cFontManager.eFontStyle.SWISSC_PLAIN_12, new Color( 230,230,230)),
		SWISSC_PLAIN_12_C_230_230_230									 (cFontManager.eFontStyle.SWISSC_PLAIN_12, new Color( 230,230,230)),
		SWISSC_PLAIN_13_C_0_0_0											 (cFontManager.eFontStyle.SWISSC_PLAIN_13, new Color( 0,0,0)),
		/**
		 * The four-colour form sets the disabled colour and the TFT-active colour explicitly;
		 * antialiasing stays on and the shadow outline off.
		 */
		SWISSC_BOLD_8_C_230_230_230_DC_TRANSP_TFTAC_80_80_80			 (cFontManager.eFontStyle.SWISSC_BOLD_8, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR,new Color(80,80,80)),
		SWISSC_BOLD_9_C_230_230_230_DC_TRANSP_TFTAC_80_80_80			 (cFontManager.eFontStyle.SWISSC_BOLD_9, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR,new Color(80,80,80)),
		SWISSC_BOLD_10_C_0_0_0											 (cFontManager.eFontStyle.SWISSC_BOLD_10, Color.BLACK),
		SWISSC_BOLD_10_C_230_230_230									 (cFontManager.eFontStyle.SWISSC_BOLD_10, new Color( 230,230,230)),
		SWISSC_BOLD_10_C_127_128_130									 (cFontManager.eFontStyle.SWISSC_BOLD_10, new Color( 127, 128, 130)),
		
		SWISSC_BOLD_10_C_WHITE											 (cFontManager.eFontStyle.SWISSC_BOLD_10, Color.WHITE),
		SWISSC_BOLD_10_C_230_230_230_DC_TRANSP_TFTAC_80_80_80			 (cFontManager.eFontStyle.SWISSC_BOLD_10, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR,new Color(80,80,80)),

		SWISSC_BOLD_11_C_0_0_0_DC_TRANSP_TFTAC_BLACK						 (cFontManager.eFontStyle.SWISSC_BOLD_11, Color.BLACK,cGUICompileTimeConst.TRANSPARENT_COLOR,Color.BLACK),
		SWISSC_BOLD_11_C_50_50_50											 (cFontManager.eFontStyle.SWISSC_BOLD_11, new Color( 50,50,50)),
		SWISSC_BOLD_11_C_80_80_80											 (cFontManager.eFontStyle.SWISSC_BOLD_11, new Color( 80,80,80)),
		SWISSC_BOLD_11_C_180_180_180										 (cFontManager.eFontStyle.SWISSC_BOLD_11, new Color( 180,180,180)),
		SWISSC_BOLD_11_C_230_230_230										 (cFontManager.eFontStyle.SWISSC_BOLD_11, new Color( 230,230,230)),
		SWISSC_BOLD_11_C_255_0_0												 (cFontManager.eFontStyle.SWISSC_BOLD_11, new Color( 255,0,0)),
		SWISSC_BOLD_11_C_230_230_230_DC_TRANSP_TFTAC_80_80_80			 	 (cFontManager.eFontStyle.SWISSC_BOLD_11, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR,new Color(80,80,80)),
		/**
		 * Uses the shadow-outline constructor; the fourth Color argument is alpha, so the disabled
		 * colour here is translucent.
		 */
		SWISSC_BOLD_11_C_230_230_230_DC_0_0_0_DSO_TRUE						 (cFontManager.eFontStyle.SWISSC_BOLD_11, new Color( 230,230,230), new Color(20,20,20,100), true),
		
		SWISSC_BOLD_12_C_50_50_50											 (cFontManager.eFontStyle.SWISSC_BOLD_12, new Color( 50,50,50)),
		SWISSC_BOLD_12_C_80_80_80											 (cFontManager.eFontStyle.SWISSC_BOLD_12, new Color( 80,80,80)),
		SWISSC_BOLD_12_C_180_180_180										 (cFontManager.eFontStyle.SWISSC_BOLD_12, new Color( 180,180,180)),
		SWISSC_BOLD_12_C_204_204_204										 (cFontManager.eFontStyle.SWISSC_BOLD_12, new Color( 204,204,204)),
		SWISSC_BOLD_12_C_230_230_230										 (cFontManager.eFontStyle.SWISSC_BOLD_12, new Color( 230,230,230)),
		SWISSC_BOLD_12_C_WHITE											 	 (cFontManager.eFontStyle.SWISSC_BOLD_12, Color.WHITE),
		SWISSC_BOLD_12_C_0_0_0											 	 (cFontManager.eFontStyle.SWISSC_BOLD_12, new Color( 0,0,0)),
		SWISSC_BOLD_12_C_0_0_255_DC_230_230_230								 (cFontManager.eFontStyle.SWISSC_BOLD_12, new Color( 0,0,255),new Color(230,230,230)),
		SWISSC_BOLD_12_C_255_0_51_DC_230_230_230								 (cFontManager.eFontStyle.SWISSC_BOLD_12, new Color( 255,0,51),new Color(230,230,230)),
		SWISSC_BOLD_12_C_WHITE_DC_TRANSP_TFTAC_BLACK					     (cFontManager.eFontStyle.SWISSC_BOLD_12, Color.WHITE,cGUICompileTimeConst.TRANSPARENT_COLOR,Color.BLACK),
		SWISSC_BOLD_12_C_230_230_230_DC_TRANSP_TFTAC_80_80_80			 (cFontManager.eFontStyle.SWISSC_BOLD_12, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR, new Color(80,80,80)),
		SWISSC_BOLD_12_C_WHITE_DC_WHITE_TFTAC_BLACK					 	 (cFontManager.eFontStyle.SWISSC_BOLD_12, Color.WHITE,Color.WHITE,Color.BLACK),
		
		SWISSC_BOLD_13_C_0_0_0											 (cFontManager.eFontStyle.SWISSC_BOLD_13, new Color( 0,0,0)),
		SWISSC_BOLD_13_C_0_0_0_DC_TRANSP_TFTAC_BLACK							 (cFontManager.eFontStyle.SWISSC_BOLD_13, Color.BLACK,cGUICompileTimeConst.TRANSPARENT_COLOR,Color.BLACK),
		SWISSC_BOLD_13_C_80_80_80											 (cFontManager.eFontStyle.SWISSC_BOLD_13, new Color( 80,80,80)),
		SWISSC_BOLD_13_C_127_128_130											 (cFontManager.eFontStyle.SWISSC_BOLD_13, new Color( 127, 128, 130)),
		SWISSC_BOLD_13_C_180_180_180											 (cFontManager.eFontStyle.SWISSC_BOLD_13, new Color( 180,180,180)),
		SWISSC_BOLD_13_C_180_180_180_DC_RED									 (cFontManager.eFontStyle.SWISSC_BOLD_13, new Color( 180,180,180),Color.RED),
		SWISSC_BOLD_13_C_230_230_230											 (cFontManager.eFontStyle.SWISSC_BOLD_13, new Color( 230,230,230)),
		SWISSC_BOLD_13_C_WHITE_DC_TRANSP_TFTAC_BLACK					     (cFontManager.eFontStyle.SWISSC_BOLD_13, Color.WHITE,cGUICompileTimeConst.TRANSPARENT_COLOR,Color.BLACK),
		SWISSC_BOLD_13_C_230_230_230_DC_TRANSP_TFTAC_80_80_80			 (cFontManager.eFontStyle.SWISSC_BOLD_13, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR, new Color(80,80,80)),

		SWISSC_BOLD_14_C_0_0_0											 (cFontManager.eFontStyle.SWISSC_BOLD_14, new Color( 0,0,0)),
		SWISSC_BOLD_14_C_0_0_0_DC_TRANSP_TFTAC_BLACK							 (cFontManager.eFontStyle.SWISSC_BOLD_14, Color.BLACK,cGUICompileTimeConst.TRANSPARENT_COLOR,Color.BLACK),
		SWISSC_BOLD_14_C_0_0_0_DC_230_230_230								 (cFontManager.eFontStyle.SWISSC_BOLD_14, new Color( 0,0,0),new Color(230,230,230)),
		SWISSC_BOLD_14_C_80_80_80											 (cFontManager.eFontStyle.SWISSC_BOLD_14, new Color( 80,80,80)),
		SWISSC_BOLD_14_C_100_115_165_DC_TRANSP								 (cFontManager.eFontStyle.SWISSC_BOLD_14, new Color( 100,115,165),cGUICompileTimeConst.TRANSPARENT_COLOR),
		SWISSC_BOLD_14_C_180_180_180											 (cFontManager.eFontStyle.SWISSC_BOLD_14, new Color( 180,180,180)),
		SWISSC_BOLD_14_C_230_230_230											 (cFontManager.eFontStyle.SWISSC_BOLD_14, new Color( 230,230,230)),
		SWISSC_BOLD_14_C_230_230_230_DC_TRANSP								 (cFontManager.eFontStyle.SWISSC_BOLD_14, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR),
		SWISSC_BOLD_14_C_WHITE_DC_TRANSP_TFTAC_BLACK					     (cFontManager.eFontStyle.SWISSC_BOLD_14, Color.WHITE,cGUICompileTimeConst.TRANSPARENT_COLOR,Color.BLACK),
		SWISSC_BOLD_14_C_230_230_230_DC_TRANSP_TFTAC_80_80_80			 (cFontManager.eFontStyle.SWISSC_BOLD_14, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR, new Color(80,80,80)),
		SWISSC_BOLD_14_C_255_0_0											     (cFontManager.eFontStyle.SWISSC_BOLD_14, new Color( 255,0,0)),
		SWISSC_BOLD_14_C_WHITE											 (cFontManager.eFontStyle.SWISSC_BOLD_14, Color.WHITE),
		SWISSC_BOLD_14_C_WHITE_DC_WHITE_TFTAC_BLACK					 	 (cFontManager.eFontStyle.SWISSC_BOLD_14, Color.WHITE,Color.WHITE,Color.BLACK),
		
		SWISSC_BOLD_16_C_0_0_0											  	 (cFontManager.eFontStyle.SWISSC_BOLD_16, new Color( 0,0,0)),
		SWISSC_BOLD_16_C_50_50_50											 (cFontManager.eFontStyle.SWISSC_BOLD_16, new Color( 50,50,50)),
		SWISSC_BOLD_16_C_30_30_30                                                          (cFontManager.eFontStyle.SWISSC_BOLD_16, new Color( 30,30,30)),
		SWISSC_BOLD_16_C_30_30_30_DC_TRANSP                                              (cFontManager.eFontStyle.SWISSC_BOLD_16, new Color( 30,30,30),cGUICompileTimeConst.TRANSPARENT_COLOR),
		SWISSC_BOLD_16_C_180_180_180											 (cFontManager.eFontStyle.SWISSC_BOLD_16, new Color( 180,180,180)),
		SWISSC_BOLD_14_C_180_180_180_DC_90_90_90								     (cFontManager.eFontStyle.SWISSC_BOLD_14, new Color( 180,180,180),new Color( 90,90,90)),
		SWISSC_BOLD_16_C_180_180_180_DC_90_90_90								     (cFontManager.eFontStyle.SWISSC_BOLD_16, new Color( 180,180,180),new Color( 90,90,90)),
		SWISSC_BOLD_16_C_230_230_230											 (cFontManager.eFontStyle.SWISSC_BOLD_16, new Color( 230,230,230)),
		SWISSC_BOLD_16_C_230_230_230_DC_TRANSP								     (cFontManager.eFontStyle.SWISSC_BOLD_16, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR),
		SWISSC_BOLD_16_C_230_230_230_DC_TRANSP_TFTAC_80_80_80			 (cFontManager.eFontStyle.SWISSC_BOLD_16, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR, new Color(80,80,80)),
		SWISSC_BOLD_16_C_230_230_230_DC_230_230_230						 (cFontManager.eFontStyle.SWISSC_BOLD_16, new Color( 230,230,230),new Color(230,230,230)),
		SWISSC_BOLD_16_C_230_230_230_DC_230_230_230_TFTAC_80_80_80		 (cFontManager.eFontStyle.SWISSC_BOLD_16, new Color( 230,230,230),new Color(230,230,230), new Color(80,80,80)),
		SWISSC_BOLD_16_C_230_230_230_DC_0_0_0_DSO_TRUE					     (cFontManager.eFontStyle.SWISSC_BOLD_16, new Color( 230,230,230), new Color( 0,0,0), true),
		SWISSC_BOLD_16_C_WHITE											 (cFontManager.eFontStyle.SWISSC_BOLD_16, Color.WHITE),
		SWISSC_BOLD_16_C_WHITE_DC_WHITE_TFTAC_BLACK					 	 (cFontManager.eFontStyle.SWISSC_BOLD_16, Color.WHITE,Color.WHITE,Color.BLACK),
		
		SWISSC_BOLD_18_C_0_0_0											 (cFontManager.eFontStyle.SWISSC_BOLD_18, new Color( 0,0,0)),
		
		SWISSC_BOLD_20_C_0_0_0								   			 (cFontManager.eFontStyle.SWISSC_BOLD_20, new Color( 0,0,0)),
		SWISSC_BOLD_20_C_30_30_30                                                          (cFontManager.eFontStyle.SWISSC_BOLD_20, new Color( 30,30,30)),
		SWISSC_BOLD_20_C_30_30_30_DC_TRANSP                                              (cFontManager.eFontStyle.SWISSC_BOLD_20, new Color( 30,30,30),cGUICompileTimeConst.TRANSPARENT_COLOR),
		SWISSC_BOLD_20_C_230_230_230											 (cFontManager.eFontStyle.SWISSC_BOLD_20, new Color( 230,230,230)),
		SWISSC_BOLD_20_C_230_230_230_DC_TRANSP								     (cFontManager.eFontStyle.SWISSC_BOLD_20, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR),
		SWISSC_BOLD_20_C_230_230_230_DC_TRANSP_TFTAC_80_80_80			 (cFontManager.eFontStyle.SWISSC_BOLD_20, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR, new Color(80,80,80)),
		SWISSC_BOLD_20_C_WHITE												 (cFontManager.eFontStyle.SWISSC_BOLD_20, Color.WHITE),
		
		SWISSC_BOLD_24_C_80_80_80										     (cFontManager.eFontStyle.SWISSC_BOLD_24, new Color( 80,80,80)),
		
		SWISSCK_PLAIN_15_C_WHITE									 (cFontManager.eFontStyle.SWISSCK_PLAIN_15, Color.WHITE),

		SWISSCK_PLAIN_17_C_WHITE									 (cFontManager.eFontStyle.SWISSCK_PLAIN_17, Color.WHITE),
		SWISSCK_PLAIN_20_C_WHITE									 (cFontManager.eFontStyle.SWISSCK_PLAIN_20, Color.WHITE),
		SWISSCK_PLAIN_21_C_0_0_0											 (cFontManager.eFontStyle.SWISSCK_PLAIN_21, new Color( 0,0,0)),
		SWISSCK_PLAIN_26_C_0_0_0											 (cFontManager.eFontStyle.SWISSCK_PLAIN_26, new Color( 0,0,0)),

		SWISSCL_PLAIN_14_C_230_230_230											 (cFontManager.eFontStyle.SWISSCL_PLAIN_14, new Color( 230,230,230)),
		SWISSCL_PLAIN_14_C_230_230_230_DC_TRANSP								     (cFontManager.eFontStyle.SWISSCL_PLAIN_14, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR),
		
		SWISSCL_PLAIN_16_C_230_230_230_DC_TRANSP								     (cFontManager.eFontStyle.SWISSCL_PLAIN_16, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR),
		SWISSCL_PLAIN_16_C_230_230_230_DC_190_190_190							     (cFontManager.eFontStyle.SWISSCL_PLAIN_16, new Color( 230,230,230),new Color(190,190,190)),
		SWISSCL_PLAIN_20_C_230_230_230								   			 (cFontManager.eFontStyle.SWISSCL_PLAIN_20, new Color( 230,230,230)),
		SWISSCL_PLAIN_20_C_230_230_230_DC_TRANSP								     (cFontManager.eFontStyle.SWISSCL_PLAIN_20, new Color( 230,230,230),cGUICompileTimeConst.TRANSPARENT_COLOR),
		SWISSCL_ITALIC_20_C_230_230_230								   			 (cFontManager.eFontStyle.SWISSCL_ITALIC_20, new Color( 230,230,230)),
		
		HANDWRITING_PLAIN_28_C_0_0_0								     (cFontManager.eFontStyle.HANDWRITING_PLAIN_28,new Color( 0,0,0)),
		HANDWRITING_BOLD_ITALIC_15_C_250_250_250				 		 (cFontManager.eFontStyle.HANDWRITING_BOLD_ITALIC_15,new Color( 250,250,250)),
		HANDWRITING_BOLD_ITALIC_15_C_255_0_0				 		     (cFontManager.eFontStyle.HANDWRITING_BOLD_ITALIC_15,new Color( 255,0,0)),
		ERASLTCTEEMED_BOLD_14_C_WHITE										 (cFontManager.eFontStyle.ERASLTCTEEMED_BOLD_14, Color.WHITE),
		ERASLTCTEEMED_PLAIN_16_C_0_0_0										 (cFontManager.eFontStyle.ERASLTCTEEMED_PLAIN_16, new Color( 0,0,0)),
		ERASLTCTEEMED_PLAIN_16_C_206_207_206									 (cFontManager.eFontStyle.ERASLTCTEEMED_PLAIN_16, new Color( 206,207,206)),
		
		ERASLTCTEEMED_PLAIN_20_C_0_0_0										 (cFontManager.eFontStyle.ERASLTCTEEMED_PLAIN_20, new Color( 0,0,0)),
		ERASLTCTEEMED_PLAIN_20_C_206_207_206									 (cFontManager.eFontStyle.ERASLTCTEEMED_PLAIN_20, new Color( 206,207,206)),
		
		ERAS_MEDIUM_ITC_BOLD_14_C_206_207_206									 (cFontManager.eFontStyle.ERAS_MEDIUM_ITC_BOLD_14, new Color( 206,207,206)),

		
		DYMO_INVERSE_PLAIN_14_C_0_0_0											 (cFontManager.eFontStyle.DYMO_INVERSE_PLAIN_14, new Color( 0,0,0)),
		DYMO_INVERSE_PLAIN_14_C_253_27_27											 (cFontManager.eFontStyle.DYMO_INVERSE_PLAIN_14, new Color( 253,27,27)),
		DYMO_INVERSE_PLAIN_16_C_WHITE											 (cFontManager.eFontStyle.DYMO_INVERSE_PLAIN_16, Color.WHITE),
		DYMO_INVERSE_PLAIN_18_C_WHITE											 (cFontManager.eFontStyle.DYMO_INVERSE_PLAIN_18, Color.WHITE),
		
		MICROGRAMMA_DDE_PLAIN_14_C_239_235_239								 	 (cFontManager.eFontStyle.MICROGRAMMA_DDE_PLAIN_14, new Color( 239,235,239)),
		
		ARIAL_PLAIN_PLAIN_14_C_WHITE										 (cFontManager.eFontStyle.ARIAL_PLAIN_14, Color.WHITE),
		ARIAL_PLAIN_9_WHITE										 (cFontManager.eFontStyle.ARIAL_PLAIN_9, Color.WHITE),
		ARIAL_BLACK_PLAIN_PLAIN_14_C_0_0_0										 (cFontManager.eFontStyle.ARIAL_BLACK_PLAIN_14,new Color( 0,0,0)),
		ARIAL_BLACK_PLAIN_PLAIN_14_C_WHITE										 (cFontManager.eFontStyle.ARIAL_BLACK_PLAIN_14,Color.WHITE),
		
		DIGITAL_7_18_C_RED								(cFontManager.eFontStyle.DIGITAL_7_18,Color.RED);

		/**
		 * Style values are public and mutable, shared by every label that uses the same constant.
		 */
		public cFontManager.eFontStyle	mFont;
		public Color					mTextColor;
		public Color					mDisabledColor;
		public Color					mTFTActiveColor;
		public boolean					mUseAntialiasing;
		public boolean					mDrawShadowOutline;
		
		/**
		 * Shortest form: disabled colour equals the text colour, so a disabled label looks
		 * unchanged.
		 */
		eLabelStyle (cFontManager.eFontStyle Font, Color TextColor)
		{
			this(Font, TextColor, TextColor, DEFAULT_TFT_ACTIVE_COLOUR, DEFAULT_FONT_ANTIALIASING, DEFAULT_DRAW_SHADOW_OUTLINE);
		}
		
		eLabelStyle (cFontManager.eFontStyle Font, Color TextColor, Color DisabledColor)
		{
			this(Font, TextColor, DisabledColor, DEFAULT_TFT_ACTIVE_COLOUR, DEFAULT_FONT_ANTIALIASING, DEFAULT_DRAW_SHADOW_OUTLINE);
		}
		
		eLabelStyle (cFontManager.eFontStyle Font, Color TextColor, Color DisabledColor, boolean DrawShadowOutline)
		{
			this(Font, TextColor, DisabledColor, DEFAULT_TFT_ACTIVE_COLOUR, DEFAULT_FONT_ANTIALIASING,DrawShadowOutline);
		}
				
		eLabelStyle (cFontManager.eFontStyle Font, Color TextColor,Color DisabledColor, Color TFTActiveColor)
		{
			this(Font, TextColor, DisabledColor, TFTActiveColor, DEFAULT_FONT_ANTIALIASING, DEFAULT_DRAW_SHADOW_OUTLINE);
		}
		
		
		/**
		 * All other constructors funnel into this one, filling the missing values from the
		 * DEFAULT_ constants declared in the outer class.
		 */
		eLabelStyle (cFontManager.eFontStyle Font, Color TextColor, Color DisabledColor, Color TFTActiveColor, boolean Antialiasing, boolean DrawShadowOutline)
		{
			mFont 				= Font;
			mTextColor 			= TextColor;
			mDisabledColor 		= DisabledColor;
			mTFTActiveColor 	= TFTActiveColor;
			mUseAntialiasing 	= Antialiasing;
			mDrawShadowOutline 	= DrawShadowOutline;
		}
	}
	
	private final String mCreatedThread = null;
	private final boolean mConstructorFinished;
	
	
	/**
	 * Convenience form with no icon and LEADING alignment.
	 */
	public cJLabel (
						String 			text, 
						eLabelStyle 	FontStyle,
						cFontManager	fontmanager
			)
	{
		this(text, null, JLabel.LEADING, FontStyle, fontmanager);
	}
	

	public cJLabel (
						String 			text, 
						int				horizontalAlignment, 
						eLabelStyle 	FontStyle,
						cFontManager	fontmanager
			)
	{
		this(text, null, horizontalAlignment, FontStyle, fontmanager);
	}

	
	public cJLabel(
			String text, 
			Icon icon, 
			int horizontalAlignment,
			eLabelStyle FontStyle,
			cFontManager	fontmanager
	)
	{
		// The JLabel constructor calls setText here, which reaches _SetText while fields are still
		// at their defaults, so no resizing happens yet.
		super(text, icon, horizontalAlignment);
		mInitialised = true;
		mRigidSizeNotSet = true;
		// Recorded before SetStyle so SetSizeFromText, called from SetStyle, already sees it.
		mNotCreatedOnEventThread = (!SwingUtilities.isEventDispatchThread());
		
		// Runs with mFirstTime still true, so the style is applied even when it equals the default
		// assigned by the field initialiser.
		SetStyle(FontStyle, fontmanager);

		
		mConstructorFinished = true;		// For debugging
	}
	
	
	/**
	 * Sets the label text, deferring the update to the event thread when called from another thread.
	 */
	public void SetText (final String text)
	{
		// Off the event thread the text change is queued with invokeLater, so getText right after
		// this call can still return the old text.
		if (mInitialised && (!SwingUtilities.isEventDispatchThread()))		// mInitialised is false during construction
		{	
			SwingUtilities.invokeLater(new Runnable()
											{
												public void run()
												{
													_SetText(text, false);
												}
			});
		}
		else
		{
			_SetText(text, true);
		}
	}

	/**
	 * Routes Swing's own setText calls through the same event-thread check.
	 */
	@Override
	@Deprecated
	public void setText (String text)
	{
		SetText(text);
	}
	
	
	/**
	 * A NullPointerException from setting the text or resizing is swallowed, leaving the label
	 * with whatever state was reached.
	 */
	private void _SetText (String text, boolean WasOnEventThread)
	{

		try
		{
			super.setText(text);
			// Resizing after every text change keeps the preferred size matched to the new string,
			// subject to the conditions in SetSizeFromText.
			SetSizeFromText();
		}
		catch (NullPointerException npe) // Ignores a null reference left by failed font initialisation
		{
		}
	}

	private void SetSizeFromText ()
	{
		// Automatic sizing applies only to labels created off the event thread or styled with a
		// shadow outline, and only until a rigid size is set.
		boolean ShouldSetSize = (mNotCreatedOnEventThread || (mFontStyle != null && mFontStyle.mDrawShadowOutline));
		if (mRigidSizeNotSet && ShouldSetSize)
		{
			String text = getText();
			Dimension x;
			if (  (text != null) && (!text.equals("")) )
			{
				x = InitialSizeFromString(text);
			}
			else
			{
				// Empty or null text is measured as a single "W", so an empty label still gets one
				// character's width and a line's height.
				x = InitialSizeFromString("W");
			}
			
			Dimension y = getPreferredSize(); 
			// An all-zero Dimension means no font metrics were available, so the current preferred
			// size is left alone in that case.
			if (!x.equals(y) && !x.equals(new Dimension()))
			{	
				setPreferredSize(x);
			}
		}
	}
	
	/**
	 * Width is the string's advance plus tracking gaps in shadow mode plus two pixels; height is
	 * the font's line height, plus two in shadow mode. Example in shadow mode with advance 40 for
	 * "Hello" and height 15: w = 40 + 4*2 + 2 = 50, h = 17.
	 */
	private Dimension InitialSizeFromString(String text)
	{
		FontMetrics fm = this.getFontMetrics(this.getFont());
		if (fm == null) return new Dimension();

		int w = fm.stringWidth(text);
		int h = fm.getHeight(); 
		if (mFontStyle != null && mFontStyle.mDrawShadowOutline) 
		{
			// One tracking gap per space between characters, matching the loop in paintComponent,
			// which advances by charWidth plus mTracking.
			w += (text.length() -1) * mTracking;
			h += 2;
		}
		w += 2 ;								// Add two pixels just in case.
		return new Dimension(w, h);
	}
	
	/**
	 * Reads the current style's antialiasing setting, the same flag paintComponent uses to add
	 * rendering hints.
	 */
	public boolean GetAAHints()
	{
		return mFontStyle.mUseAntialiasing;
	}
	
	
	// Rotate label through 90 degrees.  Necessary for labels on rotated screens. Optionally resize label for use in BoxLayouts
	// etc. when on rotated screens.
 	public void SetRotationTransform( boolean UseRotationTransform, boolean DynamicSize)
	{
		// Calls that do not change the rotation setting are ignored entirely, including a new
		// DynamicSize value.
		if( mUseRotationTransform != UseRotationTransform)
		{
			mDynamicSize = DynamicSize;
			
			// Arms the one-time resize in paintComponent; turning rotation off does not undo a
			// rigid size set earlier.
			mFirstTimePaintRotationTransform = UseRotationTransform;
			mUseRotationTransform = UseRotationTransform;
		}
	}
	
	public boolean GetRotationTransform()
	{
		return mUseRotationTransform;
	}
	
	
	/**
	 * Keeps the current font family and style, changing only the point size.
	 */
	public void SetFontSize ( float FontSize)
	{
		setFont(getFont().deriveFont(FontSize));
	}


	public void SetStyle (eLabelStyle newStyleSettings,cFontManager fontmanager)
	{
		// Instances are created initially with default font, then when this method is called to update to the real style.
		// Only update if necessary
		if ( (mFontStyle != newStyleSettings) || mFirstTime)
		{
			// Clearing mFirstTime means only later style changes to a different constant trigger
			// the update again.
			mFirstTime = false;
			mFontStyle = newStyleSettings;
			if (fontmanager == null)
			{
				// Without a font manager only the size from the style's font entry is applied to
				// the existing font.
				SetFontSize(mFontStyle.mFont.Size());
			}
			else
			{
				fontmanager.InstallCustomFont(this, mFontStyle.mFont);
			}

			setForeground(mFontStyle.mTextColor);
			// The new font changes the metrics, so the text is measured again under the same
			// conditions as a text change.
			SetSizeFromText();
		}		
	}
	
	public void SetRigidSize (int Width, int Height)
	{
		SetRigidSize(new Dimension(Width, Height));
	}
	
	
	/**
	 * Pins minimum, maximum and preferred sizes to one value so layout managers cannot stretch it,
	 * and stops later automatic resizing.
	 */
	public void SetRigidSize (Dimension size)
	{
		mRigidSizeNotSet = false;
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);		
	}
	
	
	@Override
	protected void paintComponent(Graphics g) 
	{
		// Works on a copy so rendering hints and the rotation transform do not leak into the
		// caller's Graphics; the copy is disposed at the end.
		Graphics2D g2d = (Graphics2D) g.create();
		
		if (mFontStyle.mUseAntialiasing)
		{
			g2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
			g2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
		}

		// Three exclusive paths: rotated text, shadow-outlined horizontal text, or normal JLabel
		// painting.
		if( mUseRotationTransform)
		{
			
			if( mFirstTimePaintRotationTransform)
			{
				// This happens the very first time that we try to go to draw the label.  It is used
				// it to set up par of the layout.  Do it here, so that we're not messing with the TFT layout until we
				// know Swing is up and running.
				mFirstTimePaintRotationTransform = false;

				if( mDynamicSize)
				{
					// Must use text layout so that component size fits rotated text exactly.
					TextLayout layout = new TextLayout(getText(), getFont(), g2d.getFontRenderContext());
			        Rectangle2D bounds = layout.getBounds();
			        // Width and height are swapped because the text is turned a quarter turn.
			        // Example: text bounds 60 wide and 12 high give a rigid size of 16 by 64.
			        SetRigidSize((int)bounds.getHeight() + 4 , (int)bounds.getWidth() + 4  );// fudge factor of 4 on both sides
					revalidate();			// Needed because we may have just fiddled with the size of the component!	
				}
			}
			
			//  If the background of *this* object is opaque we need to fill in the background.
			if (isOpaque() && (getBackground() != null))
			{
				// The rotated path never calls super.paintComponent, so an opaque background has
				// to be filled here over the preferred size.
				Color OldColor = g2d.getColor();
				g2d.setColor(getBackground());
				g2d.fillRect(0, 0, getPreferredSize().width, getPreferredSize().height);
				g2d.setColor(OldColor);
			
			}
			
			//  Apply the rotation transform, and we're ready to paint..
			
			AffineTransform old = g2d.getTransform();
			
			AffineTransform Rotation =
				new AffineTransform();
			// Rotating the whole Graphics about its origin makes the text baseline run down the
			// left edge of the component.
			Rotation.setToRotation(ROTATION_IN_RADIANS);

			g2d.transform(Rotation);
			
			float aX1;
			float aY1;
			// In the rotated frame the point (2, -2) maps to device point (2, 2), so the baseline
			// starts two pixels in from the top-left corner and the glyphs extend rightward.
			aX1 = (float)(VERTICAL_TEXT_PADDING);
			aY1 = -(float)(VERTICAL_TEXT_PADDING);
			String name = getText();
			if( name != null)
				g2d.drawString(name, aX1, aY1);
				
			g2d.setTransform(old);

		}
		
		//  Otherwise draw the label in a horizontal orientation, with a shadow outline if the style asks for one.
		else if (mFontStyle.mDrawShadowOutline)
		{
			// Paint characters individually and draw a shadow behind them 
			char[] Chars = getText().toCharArray();
			
			// The ascent is used as the baseline so the tops of the glyphs sit at the top edge of
			// the component.
			FontMetrics fm = getFontMetrics(getFont());
			int h = fm.getAscent();
			int x = 0;
			int border = 1;

			for( int i = 0; i < Chars.length; i++)
			{
				String ch = String.valueOf( Chars[i]);
				// Each character advances by its own width plus the tracking gap, so characters
				// are laid out one by one instead of by string metrics.
				int w = fm.charWidth((char)Chars[i]) + mTracking;
				g2d.setColor(mShadowColour);
				
				// With border 1 this draws passes for j = 0 and j = 1; the j = 0 pass stamps the
				// shadow under the glyph itself and the j = 1 pass spreads it one pixel around it.
				for( int j = 0; j <= border; j++)
				{
					
					g2d.drawString(ch, x-j, h);
					g2d.drawString(ch, x+j, h);
					g2d.drawString(ch, x, h+j);
					g2d.drawString(ch, x, h+j);
					g2d.drawString(ch, x-j, h-j);
					g2d.drawString(ch, x+j, h-j);
					g2d.drawString(ch, x-j, h+j);
					g2d.drawString(ch, x+j, h+j);
				}
				
				// The glyph is drawn last in the foreground colour, on top of its shadow copies.
				g2d.setColor(getForeground());
				g2d.drawString(ch, x, h);
				x += w;
			}
		}
		else
		{
			// Normal painting goes through the copied Graphics, so the antialiasing hints added
			// above still apply.
			super.paintComponent(g2d);
		}
		
		g2d.dispose();
	}
	


	/**
	 * Standalone demo: shows one label per style, each headed by its style name, in a scrollable
	 * vertical list on a dark background.
	 */
	public static void main(String[] args) 
	{
		Color DARK_GREY_PANEL_INNER_COLOR = new Color(42, 47, 50);
		
		JFrame frame = new JFrame("Label Test");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setBackground(DARK_GREY_PANEL_INNER_COLOR);
		
		frame.getContentPane().setBackground(DARK_GREY_PANEL_INNER_COLOR);

		JPanel LabelTestBox = new JPanel();
		LabelTestBox.setBackground(DARK_GREY_PANEL_INNER_COLOR);
		LabelTestBox.setLayout(new BoxLayout(LabelTestBox, BoxLayout.Y_AXIS));
		
		// Horizontal scrolling is disabled, so long labels are clipped at the right edge while the
		// list scrolls vertically.
		JScrollPane ScrollPane =  new JScrollPane(   LabelTestBox,
															JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
															JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
							 );
		
		JScrollBar ScrollBar = new JScrollBar();
		ScrollPane.setVerticalScrollBar(ScrollBar);

		ScrollPane.setOpaque(false);
		
	
		frame.add(ScrollPane);
	
		AddLabels(LabelTestBox);
		
		frame.setSize(300, 200);
		frame.setVisible(true);

	}

	
	/**
	 * Builds a label for every eLabelStyle constant, sharing one font manager across all of them.
	 */
	private static void AddLabels(JComponent LabelBox)
	{
		String TestString = "April is the cruellest month, breeding. Lilacs out of the dead land, mixing. Memory and desire, stirring. Dull roots with spring rain. Winter kept us warm, ...!!!";
		
		cTraceManager TraceManager = new cTraceManager(null);
		cFontManager FontManager = new cFontManager(TraceManager);
		
		for (eLabelStyle Style : eLabelStyle.values() )
		{
			cJLabel Label = new cJLabel(Style.toString() + "                " + TestString, Style, FontManager);
			LabelBox.add(Label);
		}
	}
	
	/**
	 * Returns the label's text, so the label shows as its text wherever it is turned into a
	 * string.
	 */
	@Override
	public String toString()
	{
		return getText();
	}

	/**
	 * Swaps the foreground between the style's TFT-active colour and its normal text colour, and
	 * remembers the state for SetEnabled.
	 */
	@Override
	public void SetUserControlSelected(boolean Selected)
	{
		mSelected = Selected;
		if (mSelected)
		{
			setForeground(mFontStyle.mTFTActiveColor);
		}
		else
		{
			setForeground(mFontStyle.mTextColor);
		}
		
	}


	/**
	 * Changes colour only; JLabel's own enabled flag is left untouched. Re-enabling calls
	 * SetUserControlSelected with the remembered state, so a label that was selected before it was
	 * disabled comes back in the active colour.
	 */
	public void SetEnabled(boolean Enabled)
	{
		if (Enabled)
		{
			SetUserControlSelected(mSelected);
		}
		else
		{
			// Uses the style's disabled colour, which for the two-argument style constants equals
			// the text colour.
			setForeground(mFontStyle.mDisabledColor);			
		}
	}
	
}
