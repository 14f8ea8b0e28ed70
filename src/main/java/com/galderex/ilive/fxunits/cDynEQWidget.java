/*
 * Draws a four-band dynamic EQ graph in a Swing panel and lets the user drag each band's frequency
 * point. The grid and legends are painted once into a cached image. Each band's static curve and
 * filled dynamic curve are then computed per pixel column from an s-plane response. Setters, which
 * may run off the event thread, only set dirty flags and post repaints; paintComponent redoes just
 * the stale steps. A ticked net object polls meter readings that drive the dynamic curves. Mouse
 * drags change a band's frequency and report it through iDynEQFreqDriver.
 */
package com.galderex.ilive.fxunits;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.Complex;
import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.ilive.cGraphLegend;
import com.galderex.ilive.cGraphStyleData;
import com.galderex.ilive.cSPlanePEQConstants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

public class cDynEQWidget extends JPanel
{
    public static final boolean DR_TRACE = true;
    private final static boolean PROFILING = false;

    /**
     * The constructor's switch has only a default branch, so every mode gets the same four-band
     * setup.
     */
    public enum eDynEQModes
    {
        DYNAMIC_EQ_4
    }

    /**
     * Both the static gain and the metered dynamic gain are clamped to this dB window before they
     * are turned into curves.
     */
    private final static double UPPER_GAIN_LIMIT = 15.0;
    private final static double LOWER_GAIN_LIMIT = -15.0;

    /**
     * Layout tables for the graph. Frequency entries are in the integer units that
     * GetGraphPosFromFreq maps from mAESFMin..mAESFMax onto columns. Gain entries are in dB, as
     * taken by GetGraphPosFromGain.
     */
    private enum eDynEQParametricWidgetType
    {
        /**
         * The light frequency lines sit at the positions labelled "100", "1k" and "10k". The
         * single light gain line is 0 dB.
         */
        PEQ(
                new int[]
                        {
                                13395,
                                15307,
                                16791,
                                18002,
                                19028,
                                19915,
                                20698,
                                21398,
                                26007,
                                28702,
                                30615,
                                32098,
                                33310,
                                34335,
                                35222,
                                36005,
                                36707,
                                41314,
                                44009,
                                45922,
                                47406,
                                48617,
                                49643,
                                50530,
                                51313,
                                52014,
                        },
                new int[]
                        {
                                -12,
                                -6,
                                 6,
                                12
                        },
                new int[]
                        {
                                21398,
                                36707,
                                52014
                        },
                new int[]
                        {
                                0
                        },
                new cGraphLegend[]
                        {
                                new cGraphLegend(16791,"50"),
                                new cGraphLegend(21398,"100"),
                                new cGraphLegend(26007,"200"),
                                new cGraphLegend(32098,"500"),
                                new cGraphLegend(36707,"1k"),
                                new cGraphLegend(41314,"2k"),
                                new cGraphLegend(47406,"5k"),
                                new cGraphLegend(52014,"10k")
                        },
                        new cGraphLegend[]
                                {
                                        new cGraphLegend(-12,"-12"),
                                        new cGraphLegend(-6,"-6"),
                                        new cGraphLegend(0,"0"),
                                        new cGraphLegend(6,"6"),
                                        new cGraphLegend(12,"12")
                                }
        )
        ;

        /**
         * The dark lines are drawn first; the light lines are drawn after them, so a light line
         * covers any dark line at the same position.
         */
        private final int[] FrequencyBandsToDrawDark;
        private final int[] GainBandsToDrawDark;
        private final int[] FrequencyBandsToDrawLight;
        private final int[] GainBandsToDrawLight;
        /**
         * Each legend pairs a position value with its label text. CreateScale measures the gain
         * labels to size the left margin.
         */
        private final cGraphLegend[] GraphFrequencyLegend;
        private final cGraphLegend[] GraphGainLegend;

        eDynEQParametricWidgetType(
                int[] inFrequencyBandsToDrawDark,
                int[] inGainBandsToDrawDark,
                int[] inFrequencyBandsToDrawLight,
                int[] inGainBandsToDrawLight,
                cGraphLegend[] inGraphFrequencyLegend,
                cGraphLegend[] inGraphGainLegend)
        {
            FrequencyBandsToDrawDark = inFrequencyBandsToDrawDark;
            GainBandsToDrawDark = inGainBandsToDrawDark;
            FrequencyBandsToDrawLight = inFrequencyBandsToDrawLight;
            GainBandsToDrawLight = inGainBandsToDrawLight;
            GraphFrequencyLegend = inGraphFrequencyLegend;
            GraphGainLegend = inGraphGainLegend;
        }
    }

    /**
     * Drag point, line and translucent fill colours for bands 0 to 3, matched to band index in the
     * constructor.
     */
    private static final Color BAND_0_DRAGPOINT_COLOR = new Color(255,0,255);
    private static final Color BAND_1_DRAGPOINT_COLOR = new Color(16,176,177);
    private static final Color BAND_2_DRAGPOINT_COLOR = new Color(0,0,255);
    private static final Color BAND_3_DRAGPOINT_COLOR = new Color(255,0,0);
    private static final Color BAND_0_LINE_COLOR = new Color(130,0,130);
    private static final Color BAND_1_LINE_COLOR = new Color(13,100,100);
    private static final Color BAND_2_LINE_COLOR = new Color(0,0,130);
    private static final Color BAND_3_LINE_COLOR = new Color(130,0,0);
    private static final Color BAND_0_ALPHA_COLOR = new Color(255,0,255,150);
    private static final Color BAND_1_ALPHA_COLOR = new Color(16,176,177,150);
    private static final Color BAND_2_ALPHA_COLOR = new Color(0,0,255,150);
    private static final Color BAND_3_ALPHA_COLOR = new Color(255,0,0,150);

    /**
     * Used in place of the band colours for any band that is switched out, and for every band
     * while the widget is bypassed.
     */
    private final static Color OUT_COLOUR = new Color(80,80,80);
    private final static Color OUT_COLOUR_ALPHA = new Color(140,140,140,120);

    /**
     * mousePressed picks a band only if its location delta from the band's rectangle is below this
     * value.
     */
    private static int CONTROL_POINT_TOUCHABLE_RADIUS = 32;

    private final cAHNet  mAHNet;
    private final iTraceManager mTraceManager;
    /**
     * Created at the end of the constructor. paintComponent reads one meter gain per band from it,
     * and Destruct unregisters it.
     */
    private cTickedMultiMeterNetObject mMeterNetObject;
    private final iDynEQFreqDriver mDynEQFreqDriver;
    private final eDynEQModes                                                 mMode;
    private final eDynEQParametricWidgetType                                  mSPlaneParametricWidgetType;
    private final cGraphStyleData                                             mGraphStyleData;

    /**
     * Frequency limits in Hz. The constructor converts them to mAESFMin/mAESFMax, which are what
     * the drawing maths uses.
     */
    private double                                                             mFMin;
    private double                                                             mFMax;
    private int mWidth;
    private int mHeight;

    /**
     * Pixels per dB, set by InitBasedOnSize as height over the dB range; for example, a height of
     * 320 over a 32 dB range gives 10.
     */
    private double mScale;
    /**
     * Left x of the horizontal grid lines and the 0 dB line, just right of the widest gain label.
     * It is only valid after CreateScale has run.
     */
    private int mGainLineStart;
    private int mZeroGainLineY;
    /**
     * Indexed by band number throughout. The setters, the meter lookup and the colour lookup all
     * use the same index.
     */
    private cDynEQBand[]                                                 mBands;
    private cDynEQBand                                                       mCurrentlySelectedBand;
    /**
     * Angular frequency for each pixel column, and its square, filled by CreateScale.
     * UpdateSPlaneCalculation reads them, so the scale must be built for the current width first;
     * paintComponent does this by painting the background before any band maths.
     */
    private double[]                                                          mWForWidth;
    private double[]                                                          mW2ForWidth;
    /**
     * Polygon x coordinates for the dynamic fill: each column in turn, then the last column and
     * column 0 again. The fill can then close along the 0 dB row.
     */
    private int[]                                                             mExtendedXCoords;

    /**
     * Frequency limits in the converted integer units. Pixel columns are mapped linearly between
     * them.
     */
    private int mAESFMin;
    private int mAESFMax;
    private double                                                             mdBRangeMin;
    private double                                                             mdBRangeMax;
    /**
     * Small dB correction set in InitBasedOnSize so that 0 dB lands on a row that maps back to 0
     * dB.
     */
    private double                                                             mZerodBOffset;
    /**
     * Cached background with the grid and legends. It is rebuilt on the next paint whenever
     * mScaleIsDirty is set.
     */
    private BufferedImage mScalePixmap;
    private boolean mScaleIsDirty;
    /**
     * Offset from the mouse press to the selected band's drag point, so the point keeps its offset
     * from the pointer while dragging.
     */
    private int mDeltaX;
    private int mDeltaY;
    /**
     * Set once a drag has begun inside the selected drag point. It is cleared on mouse release.
     */
    private boolean mDragging;
    private boolean mBypassed;
    private Font mFont;

    /**
     * The bands must exist before their ranges are set. The dB range must be set before
     * InitBasedOnSize, because mScale derives from it. The meter object is created last, and
     * paintComponent needs it from the first paint.
     */
    public cDynEQWidget( iDynEQFreqDriver                                       DynEQFreqDriver,
                         String                                                  ObjectName,
                         eDynEQModes                                          Mode,
                         cGraphStyleData                                      GraphStyleData,
                         int[]                                                   MeteringRepeaterParameters,
                         iMeteringRepeater                                       iDRLiveMeteringRepeater,
                         cAHNet                                                  AHNet,
                         cFontManager FontManager,
                         iTraceManager                                           TraceManager
                       )
    {
        //Basic initialisation
        mDynEQFreqDriver = DynEQFreqDriver;
        mAHNet = AHNet;
        mTraceManager = TraceManager;
        mMode = Mode;
        mGraphStyleData = GraphStyleData;

        // The panel is opaque because the cached background image covers it fully, so Swing need
        // not paint what lies behind it.
        setOpaque(true);
        setBackground(mGraphStyleData.mBackgroundColour);

        //cParametricWidget type specific initialisation
        mCurrentlySelectedBand = null;
        mScaleIsDirty = true;
        mDragging = false;
        mDeltaX = 0;
        mDeltaY = 0;
        mBypassed = false;
        mFont = FontManager.GetCustomFont(mGraphStyleData.mFontStyle);

        //widget general initialisation
        cDynEQWidgetMouselistener               mouseListener =new cDynEQWidgetMouselistener();
        addMouseListener(mouseListener);
        addMouseMotionListener(mouseListener);

        //Event filters
        addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                mTraceManager.Trace("cParametricWidget::resizeEvent (%dx%d)", getWidth(), getHeight());
                InitBasedOnSize();
                mScaleIsDirty = true;
                repaint();
            }
        });

        mTraceManager.Trace("cSPlaneParametricWidget::Setup() \""+ObjectName+"\"  Mode: "+Mode);
        // mSPlaneParametricWidgetType is final and is assigned only here, so the single default
        // branch covers every mode.
        switch(mMode)
        {
            default:
                InitBasedOnNumberOfBands(4);
                mFMin = 20;
                mFMax = 20000;
                mAESFMin = cConvert.FreqToUWORD(mFMin);
                mAESFMax = cConvert.FreqToUWORD(mFMax);
                mdBRangeMin = -16.0;
                mdBRangeMax = 16.0;
                mZerodBOffset = 0.0;
                mSPlaneParametricWidgetType = eDynEQParametricWidgetType.PEQ;
                // All four bands get the same range limits; only their colours differ.
                mBands[0].SetRange(15307, 55921, -3840, 3840);
                mBands[0].SetColours(BAND_0_DRAGPOINT_COLOR, BAND_0_LINE_COLOR, BAND_0_ALPHA_COLOR);
                mBands[1].SetRange(15307, 55921, -3840, 3840);
                mBands[1].SetColours(BAND_1_DRAGPOINT_COLOR, BAND_1_LINE_COLOR, BAND_1_ALPHA_COLOR);
                mBands[2].SetRange(15307, 55921, -3840, 3840);
                mBands[2].SetColours(BAND_2_DRAGPOINT_COLOR, BAND_2_LINE_COLOR, BAND_2_ALPHA_COLOR);
                mBands[3].SetRange(15307, 55921, -3840, 3840);
                mBands[3].SetColours(BAND_3_DRAGPOINT_COLOR, BAND_3_LINE_COLOR, BAND_3_ALPHA_COLOR);

                InitBasedOnSize();
                mScaleIsDirty = true;

                //Register with repeating meter
                mAHNet.GetRegistryRouter().MessagesPollLock();
                try
                {
                    mMeterNetObject = new cTickedMultiMeterNetObject(MeteringRepeaterParameters, iDRLiveMeteringRepeater, this, mAHNet, ObjectName+" MeterNetObject", mTraceManager);
                }
                finally
                {
                    mAHNet.GetRegistryRouter().MessagesPollUnLock();
                }
                break;
        }
    }

    /**
     * Nothing inside the widget calls this, so its owner must call it to unregister the meter
     * object. It takes the same poll lock as construction.
     */
    public void Destruct()
    {
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try{
            if(mMeterNetObject != null)
            {
                mMeterNetObject.Unregister();
            }
        }
        finally
        {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }
    }

    /**
     * Replaces any existing bands with new ones, each given this widget and its index.
     */
    private void InitBasedOnNumberOfBands(int NumberOfBands)
    {
        mBands = new cDynEQBand[NumberOfBands];
        for(int i =0; i < NumberOfBands; i++)
        {
            mBands[i] = new cDynEQBand(this, i);
        }
    }

    /**
     * mWidth is one more than the component width. The per-pixel arrays, curve loops and frequency
     * mapping all use mWidth, not getWidth().
     */
    private void InitBasedOnSize()
    {
        mWidth = getWidth()+1;
        mHeight = getHeight();

        // Pixels per dB over the full dB range.
        mScale = mHeight / (mdBRangeMax - mdBRangeMin);
        mZerodBOffset = 0.0;
        // The offset is cleared first so this round trip is measured with no offset in place. The
        // result comes from GetGainFromGraphPos(int), which is in 1/256 dB units and is divided by
        // 256 to give dB for GetGraphPosFromGain, so it is nonzero whenever the rounded 0 dB row
        // does not map back to exactly 0.
        mZerodBOffset = GetGainFromGraphPos(GetGraphPosFromGain(0.0)) / 256.0;
        // With a height of 321, mScale is 10.03125, and 0 dB with no offset rounds to row 161. Row
        // 161 maps back to about -0.0498 dB, and with that offset 0 dB lands on row 160.
        mZeroGainLineY = GetGraphPosFromGain(0.0);

        for(int i =0; i < mBands.length; i++)
        {
            mBands[i].SetPixelWidth(mWidth);
        }
    }

    /**
     * Besides drawing the grid and legends, this rebuilds the per-column frequency tables and
     * polygon x coordinates. Band curves computed afterwards therefore use the current width. It
     * clears mScaleIsDirty first.
     */
    private void CreateScale()
    {
        mScaleIsDirty = false;
        mScalePixmap = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D   Painter  = mScalePixmap.createGraphics();

        Painter.setColor(mGraphStyleData.mBackgroundColour);
        Painter.fillRect(0, 0, mWidth, mHeight);

        int WidestGainLabel = 0;
        int FreqLineStart = 0;
        mGainLineStart = 0;
        int FreqLineEnd = mHeight-1;
        int GainLineEnd = mWidth-1;


        for(cGraphLegend Legend : mSPlaneParametricWidgetType.GraphGainLegend)
        {
            int LabelWidth = getFontMetrics(mFont).stringWidth(Legend.mText);
            if(LabelWidth > WidestGainLabel)
            {
                WidestGainLabel = LabelWidth;
            }
        }

        // Vertical lines stop above the frequency legend strip: the font height plus both text
        // pads. For example, a height of 200, a font height of 12 and pads of 2 and 3 end them at
        // row 183.
        FreqLineEnd = mHeight - getFontMetrics(mFont).getHeight() - mGraphStyleData.mVerticalLineLegendAboveTextPad - mGraphStyleData.mVerticalLineLegendBelowTextPad;
        // Horizontal lines start after the widest gain label and its pads on both sides.
        mGainLineStart = WidestGainLabel + mGraphStyleData.mHorizontalLineLegendPreTextPad + mGraphStyleData.mHorizontalLineLegendPostTextPad;

        //DRAW DARK GRID LINES
        Painter.setColor(mGraphStyleData.mDarkGridLineColour);
        for(int i =0; i < mSPlaneParametricWidgetType.FrequencyBandsToDrawDark.length; i++)
        {
            int x = GetGraphPosFromFreq(mSPlaneParametricWidgetType.FrequencyBandsToDrawDark[i]);
            Painter.drawLine(x, FreqLineStart, x, FreqLineEnd);
        }
        for(int i =0; i < mSPlaneParametricWidgetType.GainBandsToDrawDark.length; i++)
        {
            int y = GetGraphPosFromGain(mSPlaneParametricWidgetType.GainBandsToDrawDark[i]);
            Painter.drawLine(mGainLineStart, y, GainLineEnd, y);
        }

        //DRAW LIGHT GRID LINES
        Painter.setColor(mGraphStyleData.mLightGridLineColour);
        for(int i =0; i < mSPlaneParametricWidgetType.FrequencyBandsToDrawLight.length; i++)
        {
            int x = GetGraphPosFromFreq(mSPlaneParametricWidgetType.FrequencyBandsToDrawLight[i]);
            Painter.drawLine(x, FreqLineStart, x, FreqLineEnd);
        }
        for(int i =0; i < mSPlaneParametricWidgetType.GainBandsToDrawLight.length; i++)
        {
            int y = GetGraphPosFromGain(mSPlaneParametricWidgetType.GainBandsToDrawLight[i]);
            Painter.drawLine(mGainLineStart, y, GainLineEnd, y);
        }

        //DRAW FREQUENCY VALUES (FOR LIGHT LINES)
        int SpaceBelowLegend = getFontMetrics(mFont).getDescent() + mGraphStyleData.mVerticalLineLegendBelowTextPad;
        int LegendXAxisStartHeight = mHeight - SpaceBelowLegend;
        //Get drawable for string length
        FontRenderContext   frc = new FontRenderContext(null, false, false);
        Painter.setFont(mFont);
        Painter.setColor(mGraphStyleData.mLegendColour);

        for(int i =0; i < mSPlaneParametricWidgetType.GraphFrequencyLegend.length; i++)
        {
            cGraphLegend Legend = mSPlaneParametricWidgetType.GraphFrequencyLegend[i];
            int x = GetGraphPosFromFreq(Legend.mTextLocationValue);
            // Centres each label on its line; a line at x 100 with a 20-pixel label starts the
            // text at 90.
            x = (int)(x-(mFont.getStringBounds(Legend.mText, frc).getWidth() / 2.0));
            Painter.drawChars(Legend.mText.toCharArray(), 0, Legend.mText.length(), x, LegendXAxisStartHeight);
        }

        //DRAW GAIN VALUES TEXT (FOR LIGHT LINES)
        int HalfFontAscent = getFontMetrics(mFont).getAscent() / 2;
        for(int i =0; i < mSPlaneParametricWidgetType.GraphGainLegend.length; i++)
        {
            cGraphLegend Legend = mSPlaneParametricWidgetType.GraphGainLegend[i];
            int y = GetGraphPosFromGain(Legend.mTextLocationValue)+HalfFontAscent;
            int LabelWidth = getFontMetrics(mFont).stringWidth(Legend.mText);
            // Right-aligns the labels; with a widest label of 14 pixels, a 7-pixel "0" starts 7
            // pixels after the pre-text pad.
            int x = mGraphStyleData.mHorizontalLineLegendPreTextPad + (WidestGainLabel-LabelWidth);

            Painter.drawChars(Legend.mText.toCharArray(), 0, Legend.mText.length(), x, y);
        }

        // The image is flushed and the painter disposed before the image is drawn in
        // paintComponent.
        mScalePixmap.flush();
        Painter.dispose();

        mExtendedXCoords = new int[mWidth+3];
        for(int i =0; i < mExtendedXCoords.length-2; i++)
        {
            mExtendedXCoords[i] = i;
        }
        mExtendedXCoords[mExtendedXCoords.length-2] = mWidth-1;
        mExtendedXCoords[mExtendedXCoords.length-1] = 0;

        // Each column's converted frequency goes through cConvert.UWORDToFreq and is multiplied by
        // 2π. The squares are cached so each band's s-plane pass only multiplies and divides.
        mWForWidth = new double[mWidth];
        mW2ForWidth = new double[mWidth];
        for(int i =0; i < mWidth; i++)
        {
            mWForWidth[i] = cConvert.UWORDToFreq(GetFreqFromGraphPos(i)) * 2 * Math.PI;
            mW2ForWidth[i] = mWForWidth[i] * mWForWidth[i];
        }
    }

    /**
     * The selected band is the only one mouseDragged moves. Passing null clears the selection.
     */
    private void SelectBand(cDynEQBand Band)
    {
        mCurrentlySelectedBand = Band;
        repaint();
    }

    private void DeselectCurrentBand()
    {
        SelectBand(null);
    }

    /**
     * Skips the repaint while the panel is not on screen. The meter tick and SetEQBandIn both call
     * this.
     */
    private void RepaintMeters()
    {
        if(isShowing())
        {
            repaint();
        }
    }

    /**
     * Works on a copy of the Graphics so the added hints do not leak to other components; the copy
     * is disposed at the end. The background comes first because it rebuilds the per-column tables
     * the band maths reads.
     */
    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D   Painter  = (Graphics2D)g.create();
        Painter.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
        Painter.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));

        PaintBackground(Painter);

        for(int i =0; i < mBands.length; i++)
        {
            // The static gain is updated first because it can mark the band line dirty, which the
            // later check then sees.
            if(mBands[i].mStaticGainCalculationIsDirty)
            {
                UpdateStaticGainCalculation(mBands[i]);
            }

            // The flag is read before UpdateSPlaneCalculation clears it, so both curve steps below
            // still know the response changed.
            boolean BandIsDirty = mBands[i].mSPlaneCalculationIsDirty;
            int BandGain = mMeterNetObject.GetMeterGain(i);
            if(BandIsDirty)
            {
                UpdateSPlaneCalculation(mBands[i]);
            }

            // The dynamic curve is recomputed when the response changed or the meter reading
            // differs from the cached one. An unchanged reading costs nothing.
            if(BandIsDirty || (mBands[i].mDynamicGain != BandGain))
            {
                if(mBands[i].mDynamicGain != BandGain)
                {
                    mBands[i].mDynamicGain = BandGain;
                }
                CalculateDynamics(mBands[i]);
            }

            if(BandIsDirty || mBands[i].mBandLineCalculationIsDirty)
            {
                CalculateBand(mBands[i]);
            }
        }

        //Paint static band curves
        for(int i =0; i < mBands.length; i++)
        {
            // Bands that are out, or every band when bypassed, are painted first in grey. The
            // active bands drawn in the later loops then sit on top.
            if(mBypassed || !mBands[i].mEQIn)
            {
                PaintBandCurve(mBands[i], Painter);
            }
        }

        //Paint dynamic band curves
        for(int i =0; i < mBands.length; i++)
        {
            if(mBypassed || !mBands[i].mEQIn)
            {
                PaintBandDynamicCurve(mBands[i], Painter);
            }
        }

        //Paint static band curves
        for(int i =0; i < mBands.length; i++)
        {
            // Active bands are drawn last, static line then fill, so they cover the grey curves.
            if(!mBypassed && mBands[i].mEQIn)
            {
                PaintBandCurve(mBands[i], Painter);
            }
        }

        //Paint dynamic band curves
        for(int i =0; i < mBands.length; i++)
        {
            if(!mBypassed && mBands[i].mEQIn)
            {
                PaintBandDynamicCurve(mBands[i], Painter);
            }
        }

        // The 0 dB line is redrawn after the curves so the translucent fills do not hide it.
        RepaintZeroLine(Painter);

        PaintControlPoints(Painter);

        Painter.dispose();
    }

    private void PaintBackground(Graphics2D Painter)
    {
        // The scale image is rebuilt only when a resize or size change has marked it dirty.
        if(mScaleIsDirty)
        {
            CreateScale();
        }

        Painter.drawImage(mScalePixmap, 0, 0, this);
    }

    /**
     * Two nested outlines give each drag point a 2-pixel border. Out bands keep their own colour
     * here.
     */
    private void PaintControlPoints(Graphics2D Painter)
    {
        for(int i =0; i < mBands.length; i++)
        {
            Rectangle Rect = mBands[i].GetRect();

            Painter.setColor(mBands[i].mDragPointColour);
            Painter.drawRect(Rect.x, Rect.y, Rect.width, Rect.height);
            Painter.drawRect(Rect.x + 1, Rect.y + 1, Rect.width - 2, Rect.height - 2);
        }
    }

    private void PaintBandDynamicCurve(cDynEQBand Band, Graphics2D Painter)
    {
        int ArrayLength = mExtendedXCoords.length;

        int[] YCoords = new int[ArrayLength];
        // Only mWidth rows hold curve data. The last two points are pinned to the 0 dB row so the
        // polygon closes between the curve and 0 dB.
        System.arraycopy(Band.mDynamicPixelYPosition, 0, YCoords, 0, mWidth);
        YCoords[ArrayLength-2] = mZeroGainLineY;
        YCoords[ArrayLength-1] = mZeroGainLineY;

        if(mBypassed || !Band.mEQIn)
        {
            Painter.setColor(OUT_COLOUR_ALPHA);
        }
        else
        {
            Painter.setColor(Band.mAlphaColour);
        }

        Painter.fillPolygon(mExtendedXCoords, YCoords, ArrayLength);
    }

    /**
     * Joins adjacent columns with line segments, which gives mWidth-1 segments for the whole
     * width.
     */
    private void PaintBandCurve(cDynEQBand Band, Graphics2D Painter)
    {
        if(mBypassed || !Band.mEQIn)
        {
            Painter.setColor(OUT_COLOUR);
        }
        else
        {
            Painter.setColor(Band.mLineColour);
        }

        for(int WidthNumber = 0; WidthNumber+1 < mWidth; WidthNumber++)
        {
            Painter.drawLine(
                    WidthNumber,
                    Band.mBandPixelYPosition[WidthNumber],
                    WidthNumber+1,
                    Band.mBandPixelYPosition[WidthNumber+1]);
        }
    }

    private void RepaintZeroLine(Graphics2D Painter)
    {
        //Draw 0db
        Painter.setColor(mGraphStyleData.mLightGridLineColour);
        Painter.drawLine(mGainLineStart,mZeroGainLineY,mWidth-1,mZeroGainLineY);
    }

    /**
     * Only marks the band. The s-plane maths runs in the next paintComponent. The repaint is
     * posted with invokeLater, so this can be called off the event thread.
     */
    protected void RequestSPlaneCalculation(final cDynEQBand Band, boolean Repaint)
    {
        Band.mSPlaneCalculationIsDirty = true;
        if(Repaint)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    repaint();
                }
            });
        }
    }

    /**
     * Static gain is the threshold times the ratio, negated. Above mode gives -20 dBFS and ratio
     * 0.5 = 10 dB. Below mode measures from -80: (-80 + 20) × -0.5 = 30, clamped to 15.
     */
    private void UpdateStaticGainCalculation(cDynEQBand Band)
    {
        boolean GainUpdated = false;
        synchronized (Band.mStaticGainMutex)
        {
            // The flag is checked again under the lock because paintComponent read it without the
            // lock, and a setter may have raced with it.
            if( Band.mStaticGainCalculationIsDirty )
            {
                Band.mStaticGainCalculationIsDirty = false;
                double Gain;
                if(Band.mAbove)
                {
                    Gain = Band.mThreshdBFS * -1.0 * Band.mRatioG;
                }
                else
                {
                    Gain = (-80.0 - Band.mThreshdBFS) * -1.0 * Band.mRatioG;
                }
                //Trim Gain to +/- fifteen
                if( Gain > UPPER_GAIN_LIMIT )
                {
                    Gain = UPPER_GAIN_LIMIT;
                }
                else if( Gain < LOWER_GAIN_LIMIT )
                {
                    Gain = LOWER_GAIN_LIMIT;
                }
                Band.mStaticGain = Gain;
                //Need to update the band lines for new gain and drag point location
                Band.mBandLineCalculationIsDirty = true;
                GainUpdated = true;
            }
        }

        //Synchronise dragpoint and Gain
        if( GainUpdated )
        {
            synchronized (Band.mDragPointMutex)
            {
                Band.mDragPoint.y = GetGraphPosFromGain(Band.mStaticGain);
            }
        }
    }

    /**
     * Evaluates H(s) = (A s² + B s + C)/(D s² + E s + F) at s = jw for each column. The numerator
     * is C − A w² + jBw and the denominator is F − D w² + jEw. The Q arrives in 1/256 units, so
     * 256 gives Q = 1.
     */
    private void UpdateSPlaneCalculation(cDynEQBand Band)
    {
        Band.mSPlaneCalculationIsDirty = false;

        //Calculate Base numbers
        double W = 2.0 * Math.PI * cConvert.UWORDToFreq(Band.mFreq);
        double Q = (double) Band.mQ / 256.0;
        double OneOverQ = 1.0 / Q;
        double W2 = W * W;
        double A, B, C, D, E, F;

        switch (Band.mCurrentEQType)
        {
            // (s − W)/(s + W) is a first-order allpass. It equals -1 at w = 0 and tends to 1 at
            // high w, so the gain applies below W.
            case FX_ALLPASS_LPF:
                A = 0.0;
                B = 1.0;
                C = -W;
                D = 0.0;
                E = 1.0;
                F = W;
                break;
            // (W − s)/(s + W) is the mirror case. It equals 1 at w = 0 and tends to -1 at high w,
            // so the gain applies above W.
            case FX_ALLPASS_HPF:
                A = 0.0;
                B = -1.0;
                C = W;
                D = 0.0;
                E = 1.0;
                F = W;
                break;
            // (s² − (W/Q)s + W²)/(s² + (W/Q)s + W²) equals -1 at w = W and tends to 1 far from it,
            // so the gain peaks at the band frequency with a width set by Q.
            default:
                A = 1.0;
                B = -W * OneOverQ;
                C = W2;
                D = 1.0;
                E = W * OneOverQ;
                F = W2;
                break;
        }

        for(int i =0; i < mWidth; i++)
        {
            double w = mWForWidth[i];
            double w2 = mW2ForWidth[i];

            //Per-pixel w and w2 are precalculated in CreateScale()
            Band.mComplexCalcs[i] = (new Complex(C-(A*w2),B*w))
                    .div(new Complex(F-(D*w2),E*w));
        }
    }

    /**
     * The meter value is in 1/256 dB, so 1536 gives 6 dB, about 1.995 linear. The magnitude is
     * 0.5(1 + H) + 0.5g(1 − H): where H is -1 it equals g, and where H is 1 it equals 1 (0 dB).
     */
    private void CalculateDynamics(cDynEQBand Band)
    {

        double LimitedDynamic = Band.mDynamicGain/256.0;
        if(LimitedDynamic > UPPER_GAIN_LIMIT)
        {
            LimitedDynamic = UPPER_GAIN_LIMIT;
        }
        else if(LimitedDynamic < LOWER_GAIN_LIMIT)
        {
            LimitedDynamic = LOWER_GAIN_LIMIT;
        }

        //Calculate gain in absolute values
        double DynamicAbs = Math.pow(10.0, (LimitedDynamic / 20.0));
        //pre-calculate 1/2 * gGAinAbs
        double HalfG = 0.5 * DynamicAbs;
        Complex PointA;
        Complex PointB;
        double YPosition;
        double Combined;
        for(int i =0; i < mWidth; i++)
        {
            PointA = (new Complex(1.0,0.0).add(Band.mComplexCalcs[i])).scale(0.5);
            PointB = (new Complex(1.0,0.0).sub(Band.mComplexCalcs[i])).scale(HalfG);

            Combined = PointA.add(PointB).abs();

            // A zero magnitude would make log10 return negative infinity, so -80 dB is used
            // instead.
            if(Combined != 0.0)
            {
                YPosition = 20 * Math.log10(Combined);
            }
            else
            {
                YPosition = -80;
            }

            //Conversion to (int) is done in getgraphposfromgain()
            Band.mDynamicPixelYPosition[i] = GetGraphPosFromGain(YPosition);
        }
    }

    /**
     * Same combination as CalculateDynamics, but it uses the static gain in dB, already clamped in
     * UpdateStaticGainCalculation.
     */
    private void CalculateBand(cDynEQBand Band)
    {
        Band.mBandLineCalculationIsDirty = false;

        //Calculate gain in absolute values
        double DynamicAbs = Math.pow(10.0, (Band.mStaticGain/20.0));
        //pre-calculate 1/2 * gGAinAbs
        double HalfG = 0.5 * DynamicAbs;

        Complex PointA;
        Complex PointB;
        double YPosition;
        double Combined;
        for(int i =0; i < mWidth; i++)
        {
            PointA = (new Complex(1.0,0.0).add(Band.mComplexCalcs[i])).scale(0.5);
            PointB = (new Complex(1.0,0.0).sub(Band.mComplexCalcs[i])).scale(HalfG);

            Combined = PointA.add(PointB).abs();

            if(Combined != 0.0)
            {
                YPosition = 20 * Math.log10(Combined);
            }
            else
            {
                YPosition = -80;
            }

            //Conversion to (int) is done in getgraphposfromgain()
            Band.mBandPixelYPosition[i] = GetGraphPosFromGain(YPosition);
        }
    }

    /**
     * Band numbers not below mBands.length are only logged. A repeated value does nothing. A new
     * value marks the static gain dirty under its mutex and posts a repaint, which does the
     * recalculation.
     */
    protected void SetAboveBelow(int Band, boolean Above)
    {
        if( Band < mBands.length )
        {
            if( mBands[Band].mAbove != Above )
            {
                mBands[Band].mAbove = Above;
                synchronized (mBands[Band].mStaticGainMutex)
                {
                    mBands[Band].mStaticGainCalculationIsDirty = true;
                }

                SwingUtilities.invokeLater(new Runnable()
                                           {
                                               public void run()
                                               {
                                                   repaint();
                                               }
                                           }
                                          );
            }
        }
        else
        {
            mTraceManager.TraceError("Band out of range! AboveBelow Band: %d", Band);
        }
    }

    /**
     * Same pattern as SetAboveBelow, for the ratio used in the static gain product.
     */
    protected void SetRatioG(int Band, double RatioG)
    {
        if( Band < mBands.length )
        {
            if( mBands[Band].mRatioG != RatioG )
            {
                mBands[Band].mRatioG = RatioG;
                synchronized (mBands[Band].mStaticGainMutex)
                {
                    mBands[Band].mStaticGainCalculationIsDirty = true;
                }

                SwingUtilities.invokeLater(new Runnable()
                                           {
                                               public void run()
                                               {
                                                   repaint();
                                               }
                                           });
            }
        }
        else
        {
            mTraceManager.TraceError("Band out of range! RatioG Band: %d", Band);
        }
    }

    /**
     * Same pattern as SetAboveBelow, for the threshold used in the static gain product.
     */
    protected void SetThreshdBFS(int Band, double ThreshdBFS)
    {
        if( Band < mBands.length )
        {
            if( mBands[Band].mThreshdBFS != ThreshdBFS )
            {
                mBands[Band].mThreshdBFS = ThreshdBFS;
                synchronized (mBands[Band].mStaticGainMutex)
                {
                    mBands[Band].mStaticGainCalculationIsDirty = true;
                }

                SwingUtilities.invokeLater(new Runnable()
                                           {
                                               public void run()
                                               {
                                                   repaint();
                                               }
                                           });
            }
        }
        else
        {
            mTraceManager.TraceError("Band out of range! ThreshdBFS Band: %d", Band);
        }
    }

    /**
     * There is no change check, so every call moves the drag point and forces a fresh s-plane
     * pass. The frequency and drag point are each written under their own mutex.
     */
    protected void SetFreq(int Band, int Freq)
    {
        if( Band < mBands.length )
        {
            synchronized (mBands[Band].mFreqMutex)
            {
                mBands[Band].mFreq = Freq;
            }
            synchronized (mBands[Band].mDragPointMutex)
            {
                mBands[Band].mDragPoint.x = GetGraphPosFromFreq(Freq);
            }
            RequestSPlaneCalculation(mBands[Band], true);
        }
        else
        {
            mTraceManager.TraceError("Band out of range! Band: %d", Band);
        }
    }

    /**
     * The Q is stored in 1/256 units, so 512 becomes 2.0 in UpdateSPlaneCalculation.
     */
    protected void SetEQTypeAndQ(int Band, cSPlanePEQConstants.eSPlanePEQType EQType, int Q)
    {
        if( Band < mBands.length )
        {
            mBands[Band].SetEQType(EQType);
            mBands[Band].mQ = Q;
            RequestSPlaneCalculation(mBands[Band], true);
        }
        else
        {
            mTraceManager.TraceError("Band out of range! Band: %d", Band);
        }
    }

    /**
     * Inverse of GetGraphPosFromGain without the zero offset, in 1/256 dB. With mScale 10, row 60
     * gives (16 − 6) × 256 = 2560, which is 10 dB.
     */
    private double GetGainFromGraphPos(int YPos)
    {
        return (mdBRangeMax -(YPos/mScale)) * 256.0 ;
    }

    /**
     * Linear map from the frequency limits onto 0..mWidth. A frequency halfway between mAESFMin
     * and mAESFMax lands on column mWidth/2.
     */
    protected int GetGraphPosFromFreq(int Freq)
    {
        return (int)(((float)((Freq-mAESFMin)*mWidth))/(mAESFMax-mAESFMin));
    }

    /**
     * Rows grow downward from the top of the dB range and round by adding 0.5. With mScale 10 and
     * no offset, 6 dB gives 100.5, which truncates to row 100.
     */
    protected int GetGraphPosFromGain(double Gain)
    {
        return (int)((mdBRangeMax - Gain + mZerodBOffset) * mScale + 0.5);
    }

    /**
     * Clamps to the band's gain limits first. Rows at or above mYMin give the maximum gain,
     * because smaller y means higher gain.
     */
    protected double GetGainFromGraphPos(cDynEQBand Band)
    {
        int yPos = Band.mDragPoint.y;
        //Trim to limits
        if(yPos <= Band.mYMin)
        {
            return Band.mGMax * 256.0;
        }
        else if(yPos >= Band.mYMax)
        {
            return Band.mGMin * 256.0;
        }

        //Do the conversion
        return GetGainFromGraphPos(yPos);
    }

    /**
     * Clamps to the band's own frequency limits before converting the column.
     */
    private int GetFreqFromGraphPos(cDynEQBand Band)
    {
        int xPos = Band.mDragPoint.x;
        //Trim to limits
        if(xPos <= Band.mXMin)
        {
            return Band.mFMin;
        }
        else if(xPos >= Band.mXMax)
        {
            return Band.mFMax;
        }

        //Do the conversion
        return GetFreqFromGraphPos(xPos);
    }

    /**
     * Integer inverse of GetGraphPosFromFreq; the division truncates. With mWidth 500, column 250
     * gives the midpoint of the frequency limits.
     */
    private int GetFreqFromGraphPos(int XPos)
    {
        return XPos*(mAESFMax-mAESFMin) / mWidth + mAESFMin;
    }



    public void SetRigidSize(int Width, int Height)
    {
        SetRigidSize(new Dimension(Width, Height));
    }

    /**
     * All size hints are pinned to one size, and the size-derived values and scale image are
     * refreshed at once rather than waiting for the resize event.
     */
    public void SetRigidSize(Dimension Size)
    {
        setMaximumSize(Size);
        setMinimumSize(Size);
        setPreferredSize(Size);
        setSize(Size);

        InitBasedOnSize();
        mScaleIsDirty = true;
        repaint();
    }

    /**
     * Returns the drag point colour, the brightest of the band's three colours.
     */
    public Color GetBandColour(int Band)
    {
        return mBands[Band].mDragPointColour;
    }

    /**
     * Switching a band in or out changes only its colour and paint order, so no curve is
     * recomputed; a repaint is enough.
     */
    public void SetEQBandIn(int Band, boolean EQIn)
    {
        if(mBands[Band].mEQIn == EQIn) return;

        mBands[Band].mEQIn = EQIn;
        SwingUtilities.invokeLater(new Runnable()
                                   {
                                       public void run()
                                       {
                                           RepaintMeters();
                                       }
                                   }
                                  );
    }

    /**
     * Always posts a repaint, even when the value is unchanged.
     */
    protected void SetBypass(boolean Bypass)
    {
        mBypassed = Bypass;
        SwingUtilities.invokeLater(new Runnable()
                                   {
                                       public void run()
                                       {
                                           repaint();
                                       }
                                   }
                                  );
    }

    private class cDynEQWidgetMouselistener extends MouseInputAdapter
    {
        /**
         * With a single band it is always selected, wherever the press lands. Otherwise the
         * nearest band within the touch radius is selected, and a press away from all bands clears
         * the selection.
         */
        public void mousePressed(MouseEvent e)
        {
            Point MousePoint = e.getPoint();

            mTraceManager.Trace("mousePressed: X: %d    Y: %d  Dragging: %s", MousePoint.x, MousePoint.y, mDragging ? "True":"False");
            int NumberOfBands = mBands.length;
            if(NumberOfBands == 1)
            {
                cDynEQBand Band = mBands[0];
                mDeltaX = Band.mDragPoint.x - MousePoint.x;
                mDeltaY = Band.mDragPoint.y - MousePoint.y;
                SelectBand(Band);
            }
            else
            {
                //Which band is closest to the mouse?
                cDynEQBand NearestBand = null;
                // Starting at the radius means only bands closer than it qualify. The strict
                // comparison keeps the lower-indexed band on a tie.
                int SmallestDelta = CONTROL_POINT_TOUCHABLE_RADIUS;
                for(int i =0; i < NumberOfBands; i++)
                {
                    cDynEQBand Band = mBands[i];
                    int Delta = cUtilityMethods.GetLocationDelta(MousePoint, Band.GetRect());
                    if(Delta < SmallestDelta)
                    {
                        SmallestDelta = Delta;
                        NearestBand = Band;
                    }
                }

                if((mCurrentlySelectedBand != null) && (NearestBand == null))
                {
                    DeselectCurrentBand();
                }
                else if(NearestBand != null)
                {
                    mDeltaX = NearestBand.mDragPoint.x - MousePoint.x;
                    mDeltaY = NearestBand.mDragPoint.y - MousePoint.y;
                    mTraceManager.Trace(" X: %d    Y: %d  Delta: %d", mDeltaX, mDeltaY, SmallestDelta);
                    if(NearestBand != mCurrentlySelectedBand)
                    {
                        SelectBand(NearestBand);
                    }
                }
            }
        }

        public void mouseReleased(MouseEvent e)
        {
            mTraceManager.Trace("mouseReleased: X: %d    Y: %d  Dragging: %s", e.getPoint().x, e.getPoint().y, mDragging ? "True":"False");
            // Ends the drag but keeps the selection, so the next drag must again start inside the
            // drag point.
            mDragging = false;
        }

        /**
         * Only the x coordinate is applied; the y position of the drag point follows the static
         * gain instead. The clamped point is converted to a frequency and reported to the driver,
         * then the response is recalculated.
         */
        public void mouseDragged(MouseEvent e)
        {
            if(mCurrentlySelectedBand == null) return;

            Point MousePoint = e.getPoint();
            Point RelativeLoc;
            //Mouse pos shifted by the offset to the drag point taken on press
            RelativeLoc = new Point(MousePoint.x + mDeltaX, MousePoint.y + mDeltaY);

            // A drag starts only when the shifted pointer lies inside the selected drag point
            // (delta 0). After that, every movement is applied until release.
            if( !mDragging )
            {
                int Delta = cUtilityMethods.GetLocationDelta(RelativeLoc, mCurrentlySelectedBand.GetRect());
                //Are we inside the drag point?
                if( Delta != 0 )
                {
                    mTraceManager.Trace(" X: %d    Y: %d  Delta: %d", RelativeLoc.x, RelativeLoc.y, Delta);
                    return;
                }
                else
                {
                    mDragging = true;
                }
            }

            synchronized (mCurrentlySelectedBand.mDragPointMutex)
            {
                mCurrentlySelectedBand.mDragPoint.x = RelativeLoc.x;
                mCurrentlySelectedBand.SanitiseCoords();
            }

            synchronized (mCurrentlySelectedBand.mFreqMutex)
            {
                mCurrentlySelectedBand.mFreq = GetFreqFromGraphPos(mCurrentlySelectedBand);
            }

            // Called on the event thread after the frequency lock is released, with the band's
            // stored frequency.
            mDynEQFreqDriver.FrequencyDraged(mCurrentlySelectedBand.mIndex,
                                        mCurrentlySelectedBand.mFreq);

            RequestSPlaneCalculation(mCurrentlySelectedBand, true);
        }
    }

    /**
     * Polls one meter reading per parameter on each tick and keeps the latest values for
     * paintComponent. paintComponent reads one entry per band, so the parameter array needs at
     * least as many entries as there are bands.
     */
    private class cTickedMultiMeterNetObject extends cNetObject
    {
        private       int[]                                                 mValues;
        private final cDynEQWidget                                          mDynEQWidget;
        private final iMeteringRepeater                                        miDRLiveMeteringRepeater;
        private final int[]                                                    mMeteringRepeaterParameters;
        private       int                                                      mDelayCount;

        public cTickedMultiMeterNetObject(int[] MeteringRepeaterParameters, iMeteringRepeater iDRLiveMeteringRepeater, cDynEQWidget DynEQWidget, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
        {
            super(AHNet, ObjectName, 0, true, TraceManager);
            mMeteringRepeaterParameters = MeteringRepeaterParameters;
            miDRLiveMeteringRepeater = iDRLiveMeteringRepeater;
            mDynEQWidget = DynEQWidget;
            mValues = new int[mMeteringRepeaterParameters.length];
            // The first 50 ticks after creation are ignored. Until the first real reading, every
            // stored value stays 0, which the curves treat as 0 dB.
            mDelayCount = 50;
            if(mDynEQWidget==null)cUtilityMethods.SendTrace("cTickedMeterNetObject->"+ObjectName+" created with NULL mDynEQWidget", TraceManager, true);
            if(miDRLiveMeteringRepeater==null)cUtilityMethods.SendTrace("cTickedMeterNetObject->"+ObjectName+" created with NULL miDRLiveMeteringRepeater", TraceManager, true);
        }

        @Override
        protected void ActionTick()
        {
            //Skip the first ticks after creation
            if(mDelayCount > 0)
            {
                --mDelayCount;
                return;
            }

            for(int i =0; i < mMeteringRepeaterParameters.length; i++)
            {
                // A zero parameter yields -32767. CalculateDynamics reads that as about -128 dB
                // and clamps it to the lower gain limit. Other readings get a fixed 4608 added.
                if(mMeteringRepeaterParameters[i] != 0)
                {
					mValues[i] = miDRLiveMeteringRepeater.GetMeter(mMeteringRepeaterParameters[i])+4608;
                }
				else
                {
					mValues[i]  = -32767;
                }
            }
            // Posts a repaint only while the panel is showing. RepaintMeters checks again on the
            // event thread.
            if(mDynEQWidget.isShowing())
            {
                SwingUtilities.invokeLater(new Runnable()
                                           {
                                               public void run()
                                               {
                                                   mDynEQWidget.RepaintMeters();
                                               }
                                           }
                                          );
            }
        }

        /**
         * Returns the value stored by the most recent tick for this band index.
         */
        private int GetMeterGain(int Band)
        {
            return mValues[Band];
        }
    };

    /**
     * Receives the band index and the new frequency, in the converted integer units, on each drag
     * step.
     */
    public interface iDynEQFreqDriver
    {
        public void FrequencyDraged(int Band, int Freq);

    }
}
