/*
 * Draws the overall gain curve of a multiband compressor as a Swing panel. It uses a cached grid
 * image plus three curves, each built by summing the complex per-pixel gain values of every band
 * held by the owning cMultiBandCompressorWidget and converting the magnitude to dB. Each paint
 * rebuilds the grid only when it is marked dirty and asks the owning widget to refresh its bands.
 * It then recomputes each curve only if its dirty flag is set, and draws the potential line, a
 * filled region between the static and dynamic curves, the dynamic line, and the static line on
 * top. SetPixelWidth must run before the first paint because drawing reads the per-pixel arrays it
 * allocates.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.Complex;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cGraphStyleData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class cMultiBandCompressorOverallGainCurveWidget extends JPanel{
    public static final boolean DR_TRACE = true;
    private final iTraceManager mTraceManager;
    private cMultiBandCompressorWidget mMultiBandCompressorWidget;
    private eMultiBandCompressorOverallGainCurveType mMultiBandCompressorType;
    private final cGraphStyleData mGraphStyleData;

    /**
     * Grid layout for one compressor configuration: frequency values are mapped to x by
     * cMultiBandCompressorWidget.GetGraphPosFromFreq and gain values to y by
     * GetOverallGainCurveGraphPosFromGain, the same y mapping the curves use for their dB values.
     */
    private enum eMultiBandCompressorOverallGainCurveType
    {
        /**
         * The three light frequency values also appear in the dark list; because CreateScale draws
         * light lines after dark ones, those three columns end up light.
         */
        MBC_4_BAND_12_PEQ(new int[] { 10699, 13395, 15307, 16791, 18002, 19028, 19915, 20698, 21398, 26007, 28702, 30615, 32098, 33310, 34335, 35222, 36005, 36707, 41314, 44009, 45922, 47406, 48617, 49643, 50530, 51313, 52014 },
                new int[] { -12, -6, 6, 12 },
                new int[] { 21398, 36707, 52014 },
                new int[] { 0 });
        private final int[] FrequencyBandsToDrawDark;
        private final int[] GainBandsToDrawDark;
        private final int[] FrequencyBandsToDrawLight;
        private final int[] GainBandsToDrawLight;
        eMultiBandCompressorOverallGainCurveType(int[] FrequencyBandsToDrawDark, int[] GainBandsToDrawDark, int[] FrequencyBandsToDrawLight, int[] GainBandsToDrawLight)
        {
            this.FrequencyBandsToDrawDark = FrequencyBandsToDrawDark;
            this.GainBandsToDrawDark = GainBandsToDrawDark;
            this.FrequencyBandsToDrawLight = FrequencyBandsToDrawLight;
            this.GainBandsToDrawLight = GainBandsToDrawLight;
        }
    }

    /**
     * One y pixel per x column for each curve, filled by the Update methods; the dirty flags below
     * say which arrays must be recomputed on the next paint.
     */
    private int[] mStaticGainPixelY;
    private int[] mDynamicGainPixelY;
    private int[] mPotentialGainPixelY;
    /**
     * Outline of the filled region between the static and dynamic curves, sized 2*Width+1 by
     * SetPixelWidth.
     */
    private int[] mPolygonPixelX;
    private int[] mPolygonPixelY;
    protected volatile boolean mStaticGainPixelYIsDirty;
    protected volatile boolean mDynamicGainPixelYIsDirty;
    protected volatile boolean mPotentialGainPixelYIsDirty;

    private boolean mBypassed;



    public static final Color GRAPH_LINE_1_IN_COLOR = new Color(200, 200, 0);
    public static final Color GRAPH_LINE_1_OUT_COLOR = new Color(173, 173, 173);
    public static final Color GRAPH_LINE_2_IN_COLOR = new Color(150, 150, 150);
    public static final Color GRAPH_LINE_2_OUT_COLOR = new Color(80, 80, 80);
    /**
     * Grid image rebuilt by CreateScale only when mScaleIsDirty is set, so ordinary meter repaints
     * just draw the cached image.
     */
    private BufferedImage mScalePixmap;

    private boolean mScaleIsDirty;

    public cMultiBandCompressorOverallGainCurveWidget(cMultiBandCompressorWidget MultiBandCompressorWidget, cGraphStyleData GraphStyleData, iTraceManager TraceManager)
    {
        mTraceManager = TraceManager;
        mGraphStyleData = GraphStyleData;
        mMultiBandCompressorWidget = MultiBandCompressorWidget;
        setOpaque(true);
        setBackground(mGraphStyleData.mBackgroundColour);
        mScaleIsDirty = true;
        mBypassed = false;
        mStaticGainPixelY = null;
        mDynamicGainPixelY = null;
        mPotentialGainPixelY = null;
        mPolygonPixelX = null;
        mStaticGainPixelYIsDirty = true;
        mDynamicGainPixelYIsDirty = true;
        mPotentialGainPixelYIsDirty = true;
        mMultiBandCompressorType = eMultiBandCompressorOverallGainCurveType.MBC_4_BAND_12_PEQ;

        // A resize invalidates the cached grid, since its image still has the old component size.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                mTraceManager.Trace("cParametricWidget::resizeEvent (%dx%d)", getWidth(), getHeight());
                SetScaleDirty();
            }
        });
        mScaleIsDirty = true;

    }

    /**
     * Width must be at least the owning widget's mWidth, because the Update methods write indices
     * 0 to mWidth-1 into these arrays.
     */
    protected void SetPixelWidth(int Width)
    {
        mStaticGainPixelY = new int[Width];
        mDynamicGainPixelY = new int[Width];
        mPotentialGainPixelY = new int[Width];
        for(int i = 0; i < Width; i++)
        {
            mStaticGainPixelY[i] = 0;
            mDynamicGainPixelY[i] = 0;
            mPotentialGainPixelY[i] = 0;
        }
        // The outline's x sequence goes left to right, then right to left, then back to 0 to
        // close; for Width 3 it is 0,1,2,2,1,0,0.
        mPolygonPixelX = new int[Width+Width+1];
        mPolygonPixelY = new int[Width+Width+1];
        for(int i = 0; i < Width; i++)
        {
            mPolygonPixelX[i] = i;
        }
        for(int i = 0; i < Width; i++)
        {
           mPolygonPixelX[Width+i] = Width-1-i;
        }
        mPolygonPixelX[mPolygonPixelX.length-1] = 0;

    }

    /**
     * Renders the grid into an ARGB image the size of the component: dark lines first, then light
     * lines over them, vertical frequency lines spanning the full height and horizontal gain lines
     * spanning columns 0 to mWidth-1.
     */
    private void CreateScale()
    {
        mScaleIsDirty = false;
        mScalePixmap = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D Painter = (Graphics2D) mScalePixmap.createGraphics();
        Painter.setColor(mGraphStyleData.mBackgroundColour);
        Painter.fillRect(0, 0, mMultiBandCompressorWidget.mWidth, getHeight());

        int FreqLineStart = 0;
        int FreqLineEnd = getHeight();
        int GainLineEnd = mMultiBandCompressorWidget.mWidth-1;

        Painter.setColor(mGraphStyleData.mDarkGridLineColour);
        for(int i = 0; i < mMultiBandCompressorType.FrequencyBandsToDrawDark.length; i++)
        {
            int x = cMultiBandCompressorWidget.GetGraphPosFromFreq(mMultiBandCompressorType.FrequencyBandsToDrawDark[i], mMultiBandCompressorWidget.mWidth);
            Painter.drawLine(x, FreqLineStart, x, FreqLineEnd);
        }
        for(int i = 0; i < mMultiBandCompressorType.GainBandsToDrawDark.length; i++)
        {
            int y = mMultiBandCompressorWidget.GetOverallGainCurveGraphPosFromGain(mMultiBandCompressorType.GainBandsToDrawDark[i]);
            Painter.drawLine(0, y, GainLineEnd, y);
        }


        Painter.setColor(mGraphStyleData.mLightGridLineColour);
        for(int i = 0; i < mMultiBandCompressorType.FrequencyBandsToDrawLight.length; i++)
        {
            int x = cMultiBandCompressorWidget.GetGraphPosFromFreq(mMultiBandCompressorType.FrequencyBandsToDrawLight[i], mMultiBandCompressorWidget.mWidth);
            Painter.drawLine(x, FreqLineStart, x, FreqLineEnd);
        }
        for(int i = 0; i < mMultiBandCompressorType.GainBandsToDrawLight.length; i++)
        {
            int y = mMultiBandCompressorWidget.GetOverallGainCurveGraphPosFromGain(mMultiBandCompressorType.GainBandsToDrawLight[i]);
            Painter.drawLine(0, y, GainLineEnd, y);
        }
        mScalePixmap.flush();
        Painter.dispose();
    }




    /**
     * Used for meter updates: only the dynamic curve is marked for recompute, and nothing happens
     * while the panel is not showing, so the flag is left as it was.
     */
    protected void RepaintMeters()
    {
        if (isShowing())
        {
            mDynamicGainPixelYIsDirty = true;
            repaint();

        }

    }


    @Override
    protected void paintComponent(Graphics g){

        Graphics2D Painter = (Graphics2D)g.create();
        Painter.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
        Painter.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
        PaintBackground(Painter);
        // The owning widget refreshes its band data before the curves read
        // mStaticGainFunctionStash and mPotentialGainFunctionStash from it.
        mMultiBandCompressorWidget.UpdateMBCBandsForOverallGainCurve();
        UpdateMBCOverallStaticGainCurvePixelY();
        UpdateMBCOverallPotentialGainCurvePixelY();
        UpdateMBCOverallDynamicGainCurvePixelY();


        // Draw order sets the layering: the potential line at the bottom, then the translucent
        // region and the dynamic line, and the static line last so it stays visible over the fill.
        PaintOverviewLine2(Painter);
        PaintGRPolygon(Painter);
        PaintGRLine(Painter);

        PaintOverviewLine1(Painter);

        Painter.dispose();
    }

    private void PaintBackground(Graphics2D Painter)
    {

        if(mScaleIsDirty)
        {
            CreateScale();
        }
        Painter.drawImage(mScalePixmap, 0, 0, this);
    }
    private void PaintOverviewLine1(Graphics2D Painter)
    {
        if(mBypassed)
        {
            Painter.setColor(GRAPH_LINE_1_OUT_COLOR);
        }
        else
        {
            Painter.setColor(GRAPH_LINE_1_IN_COLOR);
        }
        for(int WidthNumber = 0; WidthNumber +1 < mStaticGainPixelY.length; ++WidthNumber)
        {
            Painter.drawLine(WidthNumber, mStaticGainPixelY[WidthNumber], WidthNumber+1, mStaticGainPixelY[WidthNumber+1]);
        }
    }

    private void PaintOverviewLine2(Graphics2D Painter)
    {
        if(mBypassed)
        {
            Painter.setColor(GRAPH_LINE_2_OUT_COLOR);
        }
        else
        {
            Painter.setColor(GRAPH_LINE_2_IN_COLOR);
        }
        for(int WidthNumber = 0; WidthNumber +1 < mPotentialGainPixelY.length; ++WidthNumber)
            {
                Painter.drawLine(WidthNumber, mPotentialGainPixelY[WidthNumber], WidthNumber+1, mPotentialGainPixelY[WidthNumber+1]);
            }
    }

    public final static Color GRAPH_LINE_GR_IN_COLOR = Color.RED;
    /**
     * The alpha versions are used only for the polygon fill, so the grid and the potential line
     * beneath show through.
     */
    public final static Color GRAPH_LINE_GR_IN_COLOR_ALPHA = new Color(GRAPH_LINE_GR_IN_COLOR.getRed(), GRAPH_LINE_GR_IN_COLOR.getGreen(), GRAPH_LINE_GR_IN_COLOR.getBlue(), 180);
    public final static Color GRAPH_LINE_GR_OUT_COLOR = new Color(173, 173, 173);
    public final static Color GRAPH_LINE_GR_OUT_COLOR_ALPHA = new Color(GRAPH_LINE_GR_OUT_COLOR.getRed(), GRAPH_LINE_GR_OUT_COLOR.getGreen(), GRAPH_LINE_GR_OUT_COLOR.getBlue(), 120);
    private void PaintGRLine(Graphics2D Painter)
    {
        if(mBypassed)
        {
            Painter.setColor(GRAPH_LINE_GR_OUT_COLOR);
        }
        else
        {
            Painter.setColor(GRAPH_LINE_GR_IN_COLOR);
        }
        for(int WidthNumber = 0; WidthNumber+1 < mDynamicGainPixelY.length; ++WidthNumber)
        {
            Painter.drawLine(WidthNumber, mDynamicGainPixelY[WidthNumber], WidthNumber+1, mDynamicGainPixelY[WidthNumber+1]);
        }
    }
    private void PaintGRPolygon(Graphics2D Painter)
    {

        if(mBypassed)
            Painter.setColor(GRAPH_LINE_GR_OUT_COLOR_ALPHA);
        else
            Painter.setColor(GRAPH_LINE_GR_IN_COLOR_ALPHA);
        // Polygon runs along the static curve and back along the dynamic curve
        System.arraycopy(mStaticGainPixelY, 0, mPolygonPixelY, 0, mStaticGainPixelY.length);
        // The dynamic values are written reversed into the second half so they pair with the
        // right-to-left x values; for Width 3, Y becomes s0,s1,s2,d2,d1,d0,s0.
        for(int i = 0; i < mDynamicGainPixelY.length; i++)
        {
           mPolygonPixelY[mDynamicGainPixelY.length+i] = mDynamicGainPixelY[mDynamicGainPixelY.length-1-i];
        }
        // The final point repeats the first static point so the outline closes on its starting
        // vertex.
        mPolygonPixelY[mPolygonPixelX.length-1] =  mStaticGainPixelY[0];
        Painter.fillPolygon(mPolygonPixelX, mPolygonPixelY, mPolygonPixelX.length);

    }
    /**
     * Within this class only the constructor sets this flag, so here the static curve is computed
     * on the first paint; setting the protected flag again forces a recompute.
     */
    private void UpdateMBCOverallStaticGainCurvePixelY()
    {
        if(mStaticGainPixelYIsDirty)
        {
            mStaticGainPixelYIsDirty = false;
            for(int i = 0; i < mMultiBandCompressorWidget.mWidth; i++)
            {
                // Sums the complex gains of all bands at this column before taking the magnitude,
                // so bands combine with their phases rather than as separate dB values.
                Complex CombinedGainStash = new Complex(mMultiBandCompressorWidget.mMBCBands[0].mStaticGainFunctionStash[i]);
                for(int j = 1; j < mMultiBandCompressorWidget.mMBCBands.length; j++)
                {
                    CombinedGainStash = CombinedGainStash.add(mMultiBandCompressorWidget.mMBCBands[j].mStaticGainFunctionStash[i]);
                }
                double TwentyLogStash;
                double Abs = CombinedGainStash.abs();
                // A zero magnitude would make log10 give negative infinity, so it is replaced by
                // -140 dB; otherwise a magnitude of 0.5 gives about -6.02 dB and 2 gives about
                // +6.02 dB.
                if(Abs != 0)
                    TwentyLogStash = 20.0 * Math.log10(Abs);
                else
                    TwentyLogStash = -140.0;
                mStaticGainPixelY[i] = mMultiBandCompressorWidget.GetOverallGainCurveGraphPosFromGain(TwentyLogStash);
            }
        }

    }

    private void UpdateMBCOverallDynamicGainCurvePixelY()
    {

        if(mDynamicGainPixelYIsDirty)
        {
            mDynamicGainPixelYIsDirty = false;
            for(int i = 0; i < mMultiBandCompressorWidget.mWidth; i++)
            {
                // Each band's static response is multiplied by that band's current GetMeterGain
                // value before summing, so this curve shows the response with the metered gain
                // applied.
                Complex CombinedGainStash = mMultiBandCompressorWidget.mMBCBands[0].mStaticGainFunctionStash[i].mul(new Complex(mMultiBandCompressorWidget.GetMeterGain(0)));
                for(int j = 1; j < mMultiBandCompressorWidget.mMBCBands.length; j++)
                {
                    CombinedGainStash = CombinedGainStash.add(mMultiBandCompressorWidget.mMBCBands[j].mStaticGainFunctionStash[i].mul(new Complex(mMultiBandCompressorWidget.GetMeterGain(j))));
                }
                double TwentyLogStash;
                double Abs = CombinedGainStash.abs();
                if(Abs != 0)
                    TwentyLogStash = 20.0 * Math.log10(Abs);
                else
                    TwentyLogStash = -140.0;
                mDynamicGainPixelY[i] = mMultiBandCompressorWidget.GetOverallGainCurveGraphPosFromGain(TwentyLogStash);
            }
        }
    }

    private void UpdateMBCOverallPotentialGainCurvePixelY()
    {

        if(mPotentialGainPixelYIsDirty)
        {
            mPotentialGainPixelYIsDirty = false;
            for(int i = 0; i < mMultiBandCompressorWidget.mWidth; i++)
            {
                // Same summing and dB conversion as the static curve, but over each band's
                // potential gain values.
                Complex CombinedGainStash = new Complex(mMultiBandCompressorWidget.mMBCBands[0].mPotentialGainFunctionStash[i]);
                for(int j = 1; j < mMultiBandCompressorWidget.mMBCBands.length; j++)
                {
                    CombinedGainStash = CombinedGainStash.add(mMultiBandCompressorWidget.mMBCBands[j].mPotentialGainFunctionStash[i]);
                }
                double TwentyLogStash;
                double Abs = CombinedGainStash.abs();
                if(Abs != 0)
                    TwentyLogStash = 20.0 * Math.log10(Abs);
                else
                    TwentyLogStash = -140.0;
                mPotentialGainPixelY[i] = mMultiBandCompressorWidget.GetOverallGainCurveGraphPosFromGain(TwentyLogStash);
            }
        }

    }


    protected void SetRigidSize(int Width, int Height)
    {
        SetRigidSize(new Dimension(Width, Height));
    }


    /**
     * Setting minimum, maximum and preferred size to one value keeps layout managers from resizing
     * the panel; the grid is marked dirty for the new size.
     */
    protected void SetRigidSize(Dimension Size)
    {
        setMaximumSize(Size);
        setMinimumSize(Size);
        setPreferredSize(Size);
        setSize(Size);
        SetScaleDirty();
    }

    protected void SetScaleDirty()
    {
        mScaleIsDirty = true;
        repaint();
    }
    /**
     * Only the colour choice in the Paint methods reads mBypassed; the grid rebuild and repaint
     * are queued on the Swing event thread through invokeLater.
     */
    protected void SetBypass(boolean Bypass)
    {
        mBypassed = Bypass;
        SwingUtilities.invokeLater(new Runnable(){
            public void run()
            {
                SetScaleDirty();
            }});
    }

}
