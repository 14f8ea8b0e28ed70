/*
 * A non-editable, fixed-size text field whose font, colours, alignment and antialiasing come from
 * an eTextFieldStyle, and which can show a document that also acts as an audio or controller
 * driver. setDocument moves one shared listener, mModelChangeListener, from the old document to
 * the new one according to which of three document types it is. When the document reports a
 * change, that listener passes mChangeEvent to the ChangeListeners registered through
 * AddChangeListener. The chosen background is kept in mUnSelectedBackgroundColor, so the highlight
 * from SetUserControlSelected and the disabled look from SetEnabled can be applied and later
 * undone without losing it.
 */
package com.galderex.gui;

import com.galderex.ahnet.iAudioDriver;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.cUtilityMethods;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.Document;

public class cJTextFieldBase extends cNullCursorJTextField implements iMVCController, iUserControl
{
    private static final String         RIGID_SIZE_KEY          = "cJTextFieldBase:RIGID_SIZE";

    private static Color BACKGROUND;
    /**
     * Background to restore when the field leaves the selected state or is re-enabled; it starts
     * as BACKGROUND, which the static block has set before any instance exists.
     */
    private Color mUnSelectedBackgroundColor = BACKGROUND;
    private boolean mSelected;
    
    private static Dimension            RIGID_SIZE;

    /**
     * Runs once at class load; a UIManager dimension under RIGID_SIZE_KEY overrides the 76 by 45
     * fallback, and the "TextField.background" colour overrides the compile-time background.
     */
    static
    {
        // set defaults
        Dimension SetRigidSize = UIManager.getDimension(RIGID_SIZE_KEY);
        if(SetRigidSize != null)
        {
            RIGID_SIZE = SetRigidSize;
        }
        else
        {
            RIGID_SIZE = new Dimension(76,45);
        }

        Color SetBackground = UIManager.getColor("TextField.background");
        if(SetBackground != null)
        {
            BACKGROUND = SetBackground;
        }
        else
        {
            BACKGROUND = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_DE_SELECTED_WIDGET_COLOR;
        }
    }

    private static final boolean DEFAULT_FONT_ANTIALIASING  = true;
    private static final int     DEFAULT_HORIZONTAL_ALIGNMENT = JTextField.CENTER;

    private static final Color DEFAULT_DISABLED_BACKGROUND_COLOR   = cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_BACKGROUND_COLOR;
    private static final Color DEFAULT_DISABLED_TEXT_COLOR         = cGUICompileTimeConst.DEFAULT_TEXT_FIELD_DISABLED_TEXT_COLOR;

    /**
     * Initial style; mFirstTime makes the constructor's SetStyle apply even when the requested
     * style equals this one.
     */
    public eTextFieldStyle mFontStyle = cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE;
    private boolean mFirstTime = true;

    /**
     * Each constant fixes a font, a text colour and, through the constructors, a disabled colour,
     * antialiasing and horizontal alignment; SetStyle and SetEnabled copy these onto the field.
     */
    public enum eTextFieldStyle
    {
        SWISSC_BOLD_10_C_WHITE                  (cFontManager.eFontStyle.SWISSC_BOLD_10   , Color.WHITE),
        SWISSC_BOLD_12_C_WHITE                  (cFontManager.eFontStyle.SWISSC_BOLD_12   , Color.WHITE),
        /**
         * Three-argument form: only the alignment differs from the defaults, giving left-aligned
         * text.
         */
        SWISSC_BOLD_13_C_WHITE_HA_LEFT          (cFontManager.eFontStyle.SWISSC_BOLD_13   , Color.WHITE                                            , JTextField.LEFT),
        SWISSC_BOLD_13_C_WHITE                  (cFontManager.eFontStyle.SWISSC_BOLD_13   , Color.WHITE),
        SWISSC_BOLD_13_C_BLACK                  (cFontManager.eFontStyle.SWISSC_BOLD_13   , Color.BLACK),
        SWISSC_BOLD_14_C_BLACK                  (cFontManager.eFontStyle.SWISSC_BOLD_14   , Color.BLACK),
        SWISSC_BOLD_14_C_WHITE                  (cFontManager.eFontStyle.SWISSC_BOLD_14   , Color.WHITE),
        SWISSC_BOLD_14_C_WHITE_HA_LEFT          (cFontManager.eFontStyle.SWISSC_BOLD_14   , Color.WHITE                                            , JTextField.LEFT),
        /**
         * The only constant whose disabled text colour is white; every other constant takes
         * DEFAULT_DISABLED_TEXT_COLOR.
         */
        SWISSC_BOLD_14_C_WHITE_DC_WHITE         (cFontManager.eFontStyle.SWISSC_BOLD_14   , Color.WHITE, Color.WHITE, DEFAULT_FONT_ANTIALIASING    , JTextField.CENTER),
        SWISSC_BOLD_16_C_30_30_30		(cFontManager.eFontStyle.SWISSC_BOLD_16     , new Color(30,30,30)),
        SWISSC_BOLD_16_C_WHITE                  (cFontManager.eFontStyle.SWISSC_BOLD_16   , Color.WHITE),
        SWISSC_BOLD_20_C_30_30_30	(cFontManager.eFontStyle.SWISSC_BOLD_20     , new Color(30,30,30)),
        SWISSC_BOLD_20_C_WHITE                  (cFontManager.eFontStyle.SWISSC_BOLD_20   , Color.WHITE),
        SWISSC_PLAIN_9_C_BLACK                  (cFontManager.eFontStyle.SWISSC_PLAIN_9   , Color.BLACK),
        SWISSC_PLAIN_10_C_WHITE                 (cFontManager.eFontStyle.SWISSC_PLAIN_10  , Color.WHITE),
        SWISSC_PLAIN_10_C_BLACK                 (cFontManager.eFontStyle.SWISSC_PLAIN_10  , Color.BLACK),
        SWISSCK_PLAIN_17_C_WHITE                (cFontManager.eFontStyle.SWISSCK_PLAIN_17 , Color.WHITE),
        SWISSCL_PLAIN_20_C_48_247_2             (cFontManager.eFontStyle.SWISSCL_PLAIN_20 , new Color(48 ,247,2)),
        SWISSCL_PLAIN_12_C_BLACK                (cFontManager.eFontStyle.SWISSCL_PLAIN_12 , Color.BLACK),
        
        ERASLTCTEEMED_PLAIN_16_C_0_0_0							(cFontManager.eFontStyle.ERASLTCTEEMED_PLAIN_16     , new Color(0 ,0,0)),
        ERASLTCTEEMED_PLAIN_16_C_206_207_206					(cFontManager.eFontStyle.ERASLTCTEEMED_PLAIN_16     , new Color(206 ,207,206)),
        ERASLTCTEEMED_PLAIN_20_C_0_0_0							(cFontManager.eFontStyle.ERASLTCTEEMED_PLAIN_20     , new Color(0 ,0,0)),
        ERASLTCTEEMED_PLAIN_20_C_206_207_206					(cFontManager.eFontStyle.ERASLTCTEEMED_PLAIN_20     , new Color(206 ,207,206)),
        
        HANDWRITING_PLAIN_28_C_0_0_0				(cFontManager.eFontStyle.HANDWRITING_PLAIN_28     ,new Color(0 ,0,0)),
        
        DYMO_INVERSE_PLAIN_14_C_0_0_0				(cFontManager.eFontStyle.DYMO_INVERSE_PLAIN_14     , new Color(0 ,0,0)),
        DYMO_INVERSE_PLAIN_14_C_253_27_27			(cFontManager.eFontStyle.DYMO_INVERSE_PLAIN_14     , new Color(253 ,27,27)),
        DYMO_INVERSE_PLAIN_16_C_WHITE				(cFontManager.eFontStyle.DYMO_INVERSE_PLAIN_16     , Color.WHITE),
        DYMO_INVERSE_PLAIN_18_C_WHITE				(cFontManager.eFontStyle.DYMO_INVERSE_PLAIN_18     , Color.WHITE),
        GOOD_TIMES_PLAIN_14_C_0_250_0_HA_LEFT       (cFontManager.eFontStyle.GOOD_TIMES_PLAIN_14      , new Color(0,250,0)               , JTextField.LEFT),
        DIGITAL_7_16_C_RED                          (cFontManager.eFontStyle.DIGITAL_7_16   , Color.RED);


        public cFontManager.eFontStyle  mFont;
        public Color                    mTextColor;
        public Color                    mDisabledColor;
        public boolean                  mUseAntialiasing;
        public int                      mHorizontalAlignment;


        eTextFieldStyle(cFontManager.eFontStyle  Font,
                        Color                TextColor)
        {
            // Fills in the shared disabled colour, antialiasing on and centred alignment.
            this(Font, TextColor, DEFAULT_DISABLED_TEXT_COLOR, DEFAULT_FONT_ANTIALIASING, DEFAULT_HORIZONTAL_ALIGNMENT);
        }

        eTextFieldStyle(cFontManager.eFontStyle  Font,
                        Color                TextColor,
                        int                  HorizontalAlignment)
        {
            this(Font, TextColor, DEFAULT_DISABLED_TEXT_COLOR, DEFAULT_FONT_ANTIALIASING, HorizontalAlignment);
        }

        eTextFieldStyle(cFontManager.eFontStyle  Font,
                        Color                TextColor,
                        Color                DisabledColor,
                        boolean              Antialiasing,
                        int                  HorizontalAlignment)
        {
            mFont                = Font;
            mTextColor           = TextColor;
            mDisabledColor       = DisabledColor;
            mUseAntialiasing     = Antialiasing;
            mHorizontalAlignment = HorizontalAlignment;
        }
    }

    /**
     * A single event with this field as its source is reused for every notification, so listeners
     * see the text field rather than the document as the source.
     */
    private final   ChangeEvent                 mChangeEvent                = new ChangeEvent(this);
    private final   EventListenerList           mCCDChangeEventListenerList = new EventListenerList();
    /**
     * One listener instance is kept so the exact object added to a document can later be removed
     * from it in setDocument.
     */
    private final   cModelChangeListener        mModelChangeListener        = new cModelChangeListener();

    /**
     * Width per character; for example, SetRigidSizeByMaxStringLength(4) gives 4 × 18 = 72 pixels
     * wide at the standard height of 25.
     */
    private static final int    PADDED_MAXIMUM_CHAR_DIMENSION   = 18; //9x2 so pads the characters
    private static final int    STANDARD_HEIGHT                 = 25;

    public cJTextFieldBase(String Text, int Coloums, eTextFieldStyle Style, cFontManager fontmanager)
    {
        super(Text, Coloums);

        // The style is applied before the size is fixed; the size comes from RIGID_SIZE regardless
        // of the column count passed in.
        SetStyle(Style, fontmanager);
        setEditable(false);
        SetRigidSize(RIGID_SIZE);
    }

    public cJTextFieldBase(String Text, int Coloums, final cFontManager fontmanager)
    {
        this(Text, Coloums, cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE, fontmanager);
    }


    public void SetRigidSizeByMaxStringLength(int NumberOfChars)
    {
        SetRigidSizeByMaxStringLength(NumberOfChars, STANDARD_HEIGHT);
    }

    public void SetRigidSizeByMaxStringLength(int NumberOfChars, int height)
    {
        SetRigidSize(NumberOfChars*PADDED_MAXIMUM_CHAR_DIMENSION, height);
    }

    public void SetRigidSize(int Width,
                             int Height)
    {
        SetRigidSize(new Dimension(Width, Height));
    }

    /**
     * All four sizes get the same Dimension, so layout managers that honour them keep the field at
     * exactly this size.
     */
    public void SetRigidSize(final Dimension size)
    {
        this.setMaximumSize(size);
        this.setMinimumSize(size);
        this.setPreferredSize(size);
        this.setSize(size);
    }
    
    

    /**
     * Returns null when the current document is not an iAudioDriver, so callers must check the
     * result.
     */
    public iAudioDriver GetAudioDriver()
    {
        Document Model  = getDocument();

        if(Model instanceof iAudioDriver)
        {
            return((iAudioDriver)Model);
        }
        return(null);
    }

    public int GetModelRange()
    {
        int range = 0;

        iAudioDriver model = GetAudioDriver();
        if(model instanceof iContinuousControllerDriver)
        {
            // Span between the controller's upper and lower bounds; for example, bounds 0 and 127
            // give 127. Documents that aren't continuous controller drivers give 0.
            range = ((iContinuousControllerDriver)model).GetControllerRangeUpper() - ((iContinuousControllerDriver)model).GetControllerRangeLower();
        }

        return(range);
    }


    public void Destruct()
    {
        // Only a document that is an iAudioDriver is destructed; any other document is left
        // untouched.
        if( getDocument() instanceof iAudioDriver)
        {
            ((iAudioDriver)getDocument()).Destruct();
        }
    }


    public boolean GetAAHints()
    {
        return(mFontStyle.mUseAntialiasing);
    }

    public void SetFontSize(float FontSize)
    {
        setFont( getFont().deriveFont( FontSize ) );
    }

    /**
     * Works like the text area's SetStyle and also sets the selected-text colour and horizontal
     * alignment from the style.
     */
    public void SetStyle(eTextFieldStyle newStyleSettings, final cFontManager fontmanager)
    {
        if((mFontStyle != newStyleSettings) || mFirstTime)
        {
            mFirstTime  = false;
            mFontStyle  = newStyleSettings;

            if(fontmanager == null)
            {
                // With no font manager, only the point size of the style's font is applied to the
                // current font.
                SetFontSize( mFontStyle.mFont.Size() );
            }
            else
            {
                fontmanager.InstallCustomFont( this, mFontStyle.mFont);
            }

            setForeground(mFontStyle.mTextColor);

            setSelectedTextColor(           mFontStyle.mTextColor);
            setHorizontalAlignment(         mFontStyle.mHorizontalAlignment);
        }
    }

    public void SetEnabled(boolean Enabled)
    {
        // Focusability follows the enabled state, so a disabled field can't take focus.
        setFocusable(Enabled);
        super.setEnabled(Enabled);
        if(Enabled)
        {
            // Re-enabling goes through SetUserControlSelected with the stored flag, restoring
            // either the highlight or the stored unselected background with the style colours.
            SetUserControlSelected(mSelected);
        }
        else
        {
            setForeground(mFontStyle.mDisabledColor);
            setSelectedTextColor(mFontStyle.mDisabledColor);
            // super.setBackground bypasses this class's override, so mUnSelectedBackgroundColor
            // keeps the colour to restore on re-enable.
            super.setBackground(DEFAULT_DISABLED_BACKGROUND_COLOR);
        }
    }

    @Override protected void paintComponent(Graphics g)
    {
        if(mFontStyle.mUseAntialiasing)
        {
            // Paints through a copy so the added hints don't stay on the caller's Graphics; the
            // copy is disposed after use.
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


    public void AddChangeListener(ChangeListener l)
    {
        // Listeners added here are told whenever the attached document reports a change, through
        // cModelChangeListener.
        mCCDChangeEventListenerList.add(ChangeListener.class, l);
    }

    public void RemoveChangeListener(ChangeListener l)
    {
        mCCDChangeEventListenerList.remove(ChangeListener.class, l);
    }

    @Override public void setBackground(Color bg)
    {
        // The colour is shown at once only while the field is unselected and enabled; in every
        // case it is stored and reappears when SetUserControlSelected(false) runs, either directly
        // or through SetEnabled(true).
        if(!mSelected && isEnabled())
        {
            super.setBackground(bg);
        }
        mUnSelectedBackgroundColor = bg;
    }

    // iUserControl start
    public void SetUserControlSelected(boolean Selected)
    {
        if(Selected)
        {
            // Calls super.setBackground so the highlight doesn't overwrite the stored unselected
            // background.
            super.setBackground(cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR);
            setForeground(Color.BLACK);
            setSelectedTextColor(Color.BLACK);
        }
        else
        {
            super.setBackground(mUnSelectedBackgroundColor);
            setForeground(mFontStyle.mTextColor);
            setSelectedTextColor(mFontStyle.mTextColor);
        }

        // Recorded so that setBackground and SetEnabled(true) know which look to keep.
        mSelected = Selected;
    }
    // iUserControl end


    /* Intelligent Field Display Class intended for real time updates/changes in data */

    @Override public void setDocument(Document NewDoc)
    {
        // instanceof is false for null, so a missing old document is simply skipped.
        Document OldDoc =  getDocument();

        // Only the first matching branch runs, both here and when attaching, so a document
        // matching more than one of these types is handled through the earliest check.
        if(OldDoc instanceof cDefaultGenericDocumentContCDrv)
        {
            ((cDefaultGenericDocumentContCDrv)OldDoc).RemoveDataItemChangeListener(mModelChangeListener);
        }
        else if(OldDoc instanceof cDefaultDocumentContCDrvBase)
        {
            ((cDefaultDocumentContCDrvBase)OldDoc).removeChangeListener(mModelChangeListener);
        }
        else if(OldDoc instanceof cDeltaDocumentContCDrvBase)
        {
            ((cDeltaDocumentContCDrvBase)OldDoc).removeChangeListener(mModelChangeListener);
        }


        // The listener is detached before the swap and attached after it, so the field never
        // listens to more than one of its documents at a time.
        super.setDocument(NewDoc);

        if(NewDoc instanceof cDefaultGenericDocumentContCDrv)
        {
            ((cDefaultGenericDocumentContCDrv)NewDoc).AddDataItemChangeListener(mModelChangeListener);
        }
        else if(NewDoc instanceof cDefaultDocumentContCDrvBase)
        {
            ((cDefaultDocumentContCDrvBase)NewDoc).addChangeListener(mModelChangeListener);
        }
        else if(NewDoc instanceof cDeltaDocumentContCDrvBase)
        {
            ((cDeltaDocumentContCDrvBase)NewDoc).addChangeListener(mModelChangeListener);
        }
    }

    /**
     * Bridges document changes to this field's own listeners; it holds no state of its own.
     */
    private class cModelChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            // Hands the shared event and the listener list to cUtilityMethods.FireChangeEvent; the
            // document's own event is not passed on.
            cUtilityMethods.FireChangeEvent(mCCDChangeEventListenerList, mChangeEvent);
        }
    }
}
