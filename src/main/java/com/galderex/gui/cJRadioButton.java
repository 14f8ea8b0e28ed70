/*
 * Radio button styled from a fixed set of presets, each giving a font, text and background
 * colours, and whether text is antialiased. Text changes are routed onto the Swing event thread.
 * When the style asks for it, painting adds text antialiasing and quality rendering hints to a
 * copy of the graphics.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class cJRadioButton extends JRadioButton
{
	private static final boolean DEFAULT_FONT_ANTIALIASING = true;
	
	// Enums
	public enum eRadioButtonStyle
	{
		SWISSC_BOLD_13_TC_230_230_230_BC_42_47_50(cFontManager.eFontStyle.SWISSC_BOLD_13, new Color(230,230,230), new Color(42,47,50)),
		SWISSC_BOLD_16_TC_127_128_130_BC_42_47_50(cFontManager.eFontStyle.SWISSC_BOLD_16, new Color(127, 128, 130), new Color(42,47,50)),
		SWISSC_BOLD_20_TC_0_0_0_BC_WHITE(cFontManager.eFontStyle.SWISSC_BOLD_20, new Color(0, 0, 0),Color.WHITE);
		
		// Variables
		public cFontManager.eFontStyle mFont;
		public Color	mTextColor;
		public Color	mBackgroundColor;
		public boolean mUseAntialiasing;
		
		// Constructor
		eRadioButtonStyle(cFontManager.eFontStyle Font, Color TextColor,Color BackgroundColor)
		{this(Font, TextColor,BackgroundColor, DEFAULT_FONT_ANTIALIASING);}
		
		/**
		 * The three-argument constructor above forwards here with antialiasing switched on.
		 */
		eRadioButtonStyle(cFontManager.eFontStyle Font, Color TextColor,Color BackgroundColor, boolean Antialiasing)
		{mFont = Font; mTextColor = TextColor; mBackgroundColor = BackgroundColor;
		mUseAntialiasing = Antialiasing;}
	}
	
	// Variables
	public eRadioButtonStyle mFontStyle = cGUIRunTimeConst.DEFAULT_RADIO_BUTTON_STYLE;
	/**
	 * Makes the first SetStyle call apply even when the requested style equals the default already
	 * held in mFontStyle. Without it, the font and colours of that preset would never be
	 * installed.
	 */
	private boolean mFirstTime = true;
	private final	String	mCreatedThread = null;
	private	final boolean	mConstructorFinished;

	//Constructor
	public cJRadioButton(String text, eRadioButtonStyle ButtonStyle, cFontManager fontmanager)
	{
		super(text);
		
		// Setup Style
		SetStyle(ButtonStyle, fontmanager);

		mConstructorFinished = true;
	}
	
	// Setup Functions
	public void SetText(final String text)
	{
		// If invoked from Event Processing Thread process straight away else spawn as task
		if(SwingUtilities.isEventDispatchThread())
		{_SetText(text, true);}
		else
		{SwingUtilities.invokeLater(new Runnable(){public void run() {cJRadioButton.this._SetText(text, false);}});}		
	}
	
	/**
	 * Routes the standard Swing setter through SetText, so callers on any thread get the
	 * event-thread handling.
	 */
	@Deprecated public void setText(String text)
	{SetText(text);}
	
	private void _SetText(String text, boolean WasOnEventThread)
	{try{super.setText(text);}catch(NullPointerException npe){}}
	
	public boolean GetAAHints()
	{return mFontStyle.mUseAntialiasing;}

    public void SetFontSize(float FontSize)
    {setFont(getFont().deriveFont(FontSize));}
	
	/**
	 * Without a font manager, only the preset's size is applied and the current font family is
	 * kept. With one, the manager installs the preset's font.
	 */
	public void SetStyle(eRadioButtonStyle newStyleSettings, cFontManager fontmanager)
	{
		if(mFontStyle != newStyleSettings || mFirstTime)
		{
			mFirstTime = false;
			mFontStyle = newStyleSettings;
			
			// Install Font
			if(fontmanager == null)
			{SetFontSize(mFontStyle.mFont.Size());}
			else
			{fontmanager.InstallCustomFont(this, mFontStyle.mFont);}			
			
			// Setup Other Facets of Style
			setForeground(mFontStyle.mTextColor);
			setBackground(mFontStyle.mBackgroundColor);
		}
		
		// These are always done, regardless of change or update, due to paint issues
		// Default Border Style
		setBorderPainted(false);
		
		// Default Rollover Style
		setRolloverEnabled(false);
		
		// Default Focus (grey color painting on text focus)
		setFocusPainted(false);	
	}
	
	/**
	 * Setting size, minimum, maximum and preferred to the same dimension pins the button to it
	 * under layout managers that honour these hints.
	 */
	public void SetRigidSize(int Width, int Height)
    {
        Dimension size = new Dimension(Width, Height);
        setSize(size);
        setMaximumSize(size);
        setMinimumSize(size);
        setPreferredSize(size);
    }

	

	
	// Overrides
	protected void paintComponent(Graphics g)
	{
		if(mFontStyle.mUseAntialiasing)
		{
			// The hints go on a copy so they do not leak into the caller's Graphics, which is
			// reused to paint other components. Only the copy is disposed.
			Graphics2D AAg2d = (Graphics2D)g.create();
			AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
			AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
			super.paintComponent(AAg2d);
			AAg2d.dispose();
		}
		else
		{
			super.paintComponent(g);
		}
	}
}
