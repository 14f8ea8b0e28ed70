/*
 * A read-only, non-focusable text area that wraps long lines at word boundaries, with its font,
 * colours and antialiasing taken from one eTextAreaStyle constant. The constructor sets these
 * fixed behaviours and then calls SetStyle. SetStyle installs the font through a cFontManager when
 * one is given, or only resizes the current font when it is null. SetEnabled switches between the
 * style's text colour and its disabled colour, with matching backgrounds. paintComponent reads the
 * current style to decide whether to paint through an antialiased copy of the Graphics.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

public class cJTextArea extends cNullCursorJTextArea
{
    private static final boolean DEFAULT_FONT_ANTIALIASING  = true;

    private static final Color DEFAULT_DISABLED_BACKGROUND_COLOR   = cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR;
    private static final Color DEFAULT_DISABLED_TEXT_COLOR         = cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_TEXT_COLOR;

    /**
     * Holds the style now in effect; GetAAHints, SetEnabled and paintComponent all read it, so it
     * must never be null once painting starts.
     */
    public eTextAreaStyle mFontStyle = eTextAreaStyle.SWISSC_BOLD_14_C_WHITE;
    /**
     * Forces the first SetStyle call to apply even when the requested style equals the initial
     * value above; for example, the default constructor passes SWISSC_BOLD_14_C_WHITE, which
     * mFontStyle already holds, and the font and colour are still installed.
     */
    private boolean mFirstTime = true;


    /**
     * Each constant pairs a font style with a text colour; all of them use the two-argument
     * constructor, so every one gets the shared disabled text colour and antialiasing switched on.
     */
    public enum eTextAreaStyle
    {
        SWISSC_BOLD_12_C_WHITE                  (cFontManager.eFontStyle.SWISSC_BOLD_12     , Color.WHITE),
        SWISSC_BOLD_13_C_WHITE                  (cFontManager.eFontStyle.SWISSC_BOLD_13     , Color.WHITE),
        SWISSC_BOLD_14_C_WHITE                  (cFontManager.eFontStyle.SWISSC_BOLD_14     , Color.WHITE),
        SWISSC_BOLD_16_C_WHITE			(cFontManager.eFontStyle.SWISSC_BOLD_16     , Color.WHITE),
        SWISSC_BOLD_16_C_180_180_180		(cFontManager.eFontStyle.SWISSC_BOLD_16     , new Color(180,180,180)),
        SWISSC_BOLD_20_C_WHITE                  (cFontManager.eFontStyle.SWISSC_BOLD_20     , Color.WHITE);


        public Color                    mTextColor;
        public Color                    mDisabledColor;
        public cFontManager.eFontStyle  mFont;
        public boolean                  mUseAntialiasing;


        eTextAreaStyle(cFontManager.eFontStyle  Font,
                            Color               TextColor)
        {
            this(Font, TextColor, DEFAULT_DISABLED_TEXT_COLOR, DEFAULT_FONT_ANTIALIASING);
        }

        eTextAreaStyle(cFontManager.eFontStyle  Font,
                            Color               TextColor,
                            Color               DisabledColor,
                            boolean             Antialiasing)
        {
            mTextColor          = TextColor;
            mDisabledColor      = DisabledColor;
            mFont               = Font;
            mUseAntialiasing    = Antialiasing;
        }
    }

    public cJTextArea(cFontManager fontmanager)
    {
        // Passes null text, so the area starts empty with the default style.
        this(fontmanager, null, eTextAreaStyle.SWISSC_BOLD_14_C_WHITE);
    }

    public cJTextArea(cFontManager fontmanager, String Text)
    {
        this(fontmanager, Text, eTextAreaStyle.SWISSC_BOLD_14_C_WHITE);
    }

    public cJTextArea(cFontManager fontmanager, String Text, eTextAreaStyle Style)
    {
        super(Text   );

        // Same colour that SetEnabled(true) restores, so enabling after a disable returns to this
        // initial look.
        setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);

        setAutoscrolls(false);          // don't track caret, obviously not wanted!
        setEditable(false);             // for now just want not editable
        setFocusable(false);            // and no focus as well
        setLineWrap(true);              // wrap long lines
        setWrapStyleWord(true);         // ensure line breaks to words aren't broken up

        SetStyle(Style, fontmanager);
    }


    public void SetRigidSize(int Width,
                             int Height)
    {
        SetRigidSize(new Dimension(Width, Height));
    }

    /**
     * Setting size, minimum, maximum and preferred to one Dimension stops layout managers that
     * honour these limits from stretching or shrinking the area.
     */
    public void SetRigidSize(final Dimension size)
    {
        this.setSize(size);
        this.setMaximumSize(size);
        this.setMinimumSize(size);
        this.setPreferredSize(size);
    }




    public boolean GetAAHints()
    {
        return(mFontStyle.mUseAntialiasing);
    }

    public void SetFontSize(float FontSize)
    {
        // deriveFont(float) keeps the current family and style and changes only the point size.
        setFont( getFont().deriveFont( FontSize ) );
    }

    public void SetStyle(eTextAreaStyle newStyleSettings, cFontManager fontmanager)
    {
        // Skips the work when the style is unchanged, apart from the first call.
        if((mFontStyle != newStyleSettings) || mFirstTime)
        {
            mFirstTime  = false;
            mFontStyle  = newStyleSettings;

            if(fontmanager == null)
            {
                // Without a font manager only the size of the style's font is applied; the family
                // of the current font stays.
                SetFontSize( mFontStyle.mFont.Size() );
            }
            else
            {
                fontmanager.InstallCustomFont( this, mFontStyle.mFont);
            }

            setForeground(mFontStyle.mTextColor);
        }
    }

    public void SetEnabled(boolean Enabled)
    {
        // Only colours change here; the component's own enabled flag is left as it is.
        if(Enabled)
        {
            setForeground(mFontStyle.mTextColor);
            setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR);
        }
        else
        {
            setForeground(mFontStyle.mDisabledColor);
            setBackground(DEFAULT_DISABLED_BACKGROUND_COLOR);
        }
    }


    @Override protected void paintComponent(Graphics g)
    {
        if(mFontStyle.mUseAntialiasing)
        {
            // Works on a copy so the added hints don't stay on the caller's Graphics; the copy is
            // disposed right after painting.
            Graphics2D  AAg2d = (Graphics2D)g.create();

            AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
            AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING,         RenderingHints.VALUE_RENDER_QUALITY));
            super.paintComponent(AAg2d);
            AAg2d.dispose();
        }
        else
        {
            super.paintComponent(g);
        }
    }
}
