/*
 * Loads each base font once, in the constructor, by passing every eFontType location to the
 * inherited getFontFromCustomURL. It then derives every eFontStyle from its base font's style and
 * size, storing the results in an array indexed by the style's ordinal. After construction,
 * InstallCustomFont and GetCustomFont only index that array, so no font is loaded again. A base
 * font that loads as null leaves a null entry for each style built on it. InstallCustomFont
 * reports such an entry by returning false, while GetCustomFont hands the null to its caller.
 */
package com.galderex.gui;

import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Component;
import java.awt.Font;

// This class manages font access through a font repository that is loaded once at start-up.
// Every font style is derived from its base font and added to the font repository array, which is constantly held
// in memory. The InstallCustomFont method can then be used to set a components font.

public class cFontManager extends cDefaultFontManager
{
    //ADD NEW FONT DEFINITIONS HERE
    private enum eFontType
    {
        /**
         * Each constant's ordinal is its slot in the constructor's BaseFonts array, and its
         * location string is handed to getFontFromCustomURL, so adding a constant here adds one
         * more font loaded at start-up.
         */
        SWISSC                  (cGUICompileTimeConst.SWISSC_FONT_LOCATION),
        SWISSCK                 (cGUICompileTimeConst.SWISSCK_FONT_LOCATION),
        SWISSCL                 (cGUICompileTimeConst.SWISSCL_FONT_LOCATION),
        HANDWRITING             (cGUICompileTimeConst.HANDWRITING_FONT_LOCATION),
        ERASLTCTEEMED           (cGUICompileTimeConst.ERASLTCTEEMED_FONT_LOCATION),
        ERAS_MEDIUM_ITC         (cGUICompileTimeConst.ERAS_MEDIUM_ITC_FONT_LOCATION),
        DYMO_INV                (cGUICompileTimeConst.DYMO_INV_FONT_LOCATION),
        MICROGRAMMA_DDE         (cGUICompileTimeConst.MICROGRAMMA_DDE_FONT_LOCATION),
        ARIAL                   (cGUICompileTimeConst.ARIAL_FONT_LOCATION),
        ARIAL_BLACK             (cGUICompileTimeConst.ARIAL_BLACK_FONT_LOCATION),
        GOOD_TIMES              (cGUICompileTimeConst.GOOD_TIMES_FONT_LOCATION),
        DIGITAL_7               (cGUICompileTimeConst.DIGITAL_7_FONT_LOCATION);

        private eFontType(String Location){this.Location = Location;}

        public final String GetLocation(){return Location;}
        private final String Location;
    }

    //ADD NEW FONT DEFINITIONS HERE
    public enum eFontStyle
    {
        // Swissc
        SWISSC_ITALIC_BOLD_14                       (eFontType.SWISSC, Font.ITALIC | Font.BOLD, 14f),
        SWISSC_PLAIN_9                              (eFontType.SWISSC, Font.PLAIN, 9f),
        SWISSC_PLAIN_10                             (eFontType.SWISSC, Font.PLAIN, 10f),
        SWISSC_PLAIN_11                             (eFontType.SWISSC, Font.PLAIN, 11f),
        SWISSC_PLAIN_12                             (eFontType.SWISSC, Font.PLAIN, 12f),
        SWISSC_PLAIN_13                             (eFontType.SWISSC, Font.PLAIN, 13f),
        SWISSC_BOLD_8                               (eFontType.SWISSC, Font.BOLD, 8f),
        SWISSC_BOLD_9                               (eFontType.SWISSC, Font.BOLD, 9f),
        SWISSC_BOLD_10                              (eFontType.SWISSC, Font.BOLD, 10f),
        SWISSC_BOLD_11                              (eFontType.SWISSC, Font.BOLD, 11f),
        SWISSC_BOLD_12                              (eFontType.SWISSC, Font.BOLD, 12f),
        SWISSC_BOLD_13                              (eFontType.SWISSC, Font.BOLD, 13f),
        SWISSC_BOLD_14                              (eFontType.SWISSC, Font.BOLD, 14f),
        SWISSC_BOLD_16                              (eFontType.SWISSC, Font.BOLD, 16f),
        SWISSC_BOLD_18                              (eFontType.SWISSC, Font.BOLD, 18f),
        SWISSC_BOLD_20                              (eFontType.SWISSC, Font.BOLD, 20f),
        SWISSC_BOLD_24                              (eFontType.SWISSC, Font.BOLD, 24f),
        //SWISSCK
        SWISSCK_PLAIN_15                             (eFontType.SWISSCK, Font.PLAIN, 15f),
        SWISSCK_PLAIN_17                             (eFontType.SWISSCK, Font.PLAIN, 17f),
        SWISSCK_PLAIN_20                             (eFontType.SWISSCK, Font.PLAIN, 20f),
        SWISSCK_PLAIN_21                             (eFontType.SWISSCK, Font.PLAIN, 21f),
        SWISSCK_PLAIN_26                             (eFontType.SWISSCK, Font.PLAIN, 26f),
        //SWISSCL
        SWISSCL_PLAIN_12                             (eFontType.SWISSCL, Font.PLAIN, 12f),
        SWISSCL_PLAIN_14                             (eFontType.SWISSCL, Font.PLAIN, 14f),
        SWISSCL_PLAIN_16                             (eFontType.SWISSCL, Font.PLAIN, 16f),
        SWISSCL_PLAIN_20                             (eFontType.SWISSCL, Font.PLAIN, 20f),
        SWISSCL_PLAIN_26                             (eFontType.SWISSCL, Font.PLAIN, 26f),
        SWISSCL_ITALIC_20                            (eFontType.SWISSCL, Font.ITALIC, 20f),
        // HANDWRITING
        HANDWRITING_PLAIN_28                         (eFontType.HANDWRITING, Font.PLAIN, 28f),
        HANDWRITING_BOLD_ITALIC_15                   (eFontType.HANDWRITING, Font.BOLD | Font.ITALIC, 15f),
        // ERAS_LTC_TEE_MED
        ERASLTCTEEMED_BOLD_14                       (eFontType.ERASLTCTEEMED, Font.BOLD, 14f),
        ERASLTCTEEMED_PLAIN_16                      (eFontType.ERASLTCTEEMED, Font.PLAIN, 16f),
        ERASLTCTEEMED_PLAIN_20                      (eFontType.ERASLTCTEEMED, Font.PLAIN, 20f),
        // ERASMD_ITC
        ERAS_MEDIUM_ITC_BOLD_14                     (eFontType.ERAS_MEDIUM_ITC, Font.BOLD, 14f),
        // DymoFontInvers
        DYMO_INVERSE_PLAIN_14                       (eFontType.DYMO_INV, Font.PLAIN, 14f),
        DYMO_INVERSE_PLAIN_16                       (eFontType.DYMO_INV, Font.PLAIN, 16f),
        DYMO_INVERSE_PLAIN_18                       (eFontType.DYMO_INV, Font.PLAIN, 18f),
        // MICROGRAMMA_D_DE
        MICROGRAMMA_DDE_PLAIN_14                    (eFontType.MICROGRAMMA_DDE, Font.PLAIN, 14f),
        //ARIAL
        ARIAL_PLAIN_14                              (eFontType.ARIAL, Font.PLAIN, 14f),
        ARIAL_PLAIN_12                              (eFontType.ARIAL, Font.PLAIN, 12f),
        ARIAL_PLAIN_11                              (eFontType.ARIAL, Font.PLAIN, 11f),
        ARIAL_PLAIN_9                               (eFontType.ARIAL, Font.PLAIN, 9f),
        //ARIAL_BLACK
        ARIAL_BLACK_PLAIN_14                        (eFontType.ARIAL_BLACK, Font.PLAIN, 14f),
        //GOOD_TIMES
        GOOD_TIMES_PLAIN_14                         (eFontType.GOOD_TIMES, Font.PLAIN, 14f),
        //DIGITAL_7
        DIGITAL_7_16                               (eFontType.DIGITAL_7, Font.PLAIN, 16f),
        DIGITAL_7_18                               (eFontType.DIGITAL_7, Font.PLAIN, 18f);

        /**
         * Style is a java.awt.Font style bitmask, so Font.ITALIC | Font.BOLD combines to 3, and
         * Size is the point size passed unchanged to deriveFont; both are fixed per constant.
         */
        private eFontStyle(final eFontType FontType, final int Style, final float Size)
        {
            this.FontType = FontType;
            this.Style = Style;
            this.Size = Size;
        }

        /**
         * Private, yet reachable from the enclosing class's constructor, which uses it to find the
         * base font slot for each style.
         */
        private final eFontType FontType(){return FontType;}
        public final int Style(){return Style;}
        public final float Size(){return Size;}

        private final eFontType FontType;
        private final int Style;
        private final float Size;
    }

    /**
     * Sized to eFontStyle.values().length by the constructor, so any style's ordinal is a valid
     * index; an entry stays null when that style's base font failed to load.
     */
    private Font[] mFontRepository = null;

    /**
     * Holds only the outcome of the most recent InstallCustomFont call, since each call clears it
     * first.
     */
    private boolean mFontInstalledSuccesfuly = false;
    
    public cFontManager(iTraceManager TraceManager) 
    {
        super(TraceManager);

        // Local to the constructor: once the styles are derived, the base fonts are dropped and
        // only the derived fonts stay in memory.
        Font[] BaseFonts = new Font[eFontType.values().length];

        for(eFontType FontType: eFontType.values())
            BaseFonts[FontType.ordinal()] = getFontFromCustomURL(FontType.GetLocation());

        //Construct Font repository from derived base fonts that are defined in eFontStyle enumeration
        mFontRepository = new Font[eFontStyle.values().length];

        for(eFontStyle FontStyle: eFontStyle.values())
        {
            // A null base font skips all of its styles, for example every SWISSC_* entry when the
            // SWISSC location fails, leaving those slots null instead of throwing.
            if(BaseFonts[FontStyle.FontType().ordinal()] != null)
                mFontRepository[FontStyle.ordinal()] = BaseFonts[FontStyle.FontType().ordinal()].deriveFont(FontStyle.Style(), FontStyle.Size());
        }
    }
    
    /**
     * Sets c's font to the prebuilt derived font for Style and returns true; if that slot is null,
     * c is left untouched and false is returned. c is only dereferenced when the font exists, but
     * Style must be non-null because its ordinal is read.
     */
    public boolean InstallCustomFont(Component c, eFontStyle Style)
    {
        // Cleared before the checks so that a true from an earlier call cannot be returned when
        // this style is missing.
        mFontInstalledSuccesfuly = false;

        //Check whether the font repository is active, if not just return false
        if(mFontRepository != null)
        {
            //Check that the selected style was sucsessfuly generated when the font manager was initialised,
            if(mFontRepository[Style.ordinal()] != null)
            {
                c.setFont(mFontRepository[Style.ordinal()]);
                mFontInstalledSuccesfuly = true;
            }
        }

        return mFontInstalledSuccesfuly;
    }

    /**
     * Performs no null check: a style whose base font failed returns null, so callers must handle
     * that, unlike InstallCustomFont, which turns the case into false.
     */
    public Font GetCustomFont(eFontStyle Style)
    {
        return mFontRepository[Style.ordinal()];
    }
}
