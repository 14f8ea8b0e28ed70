/*
 * A Swing panel that draws each compressor band's crossover curve over a cached grid of frequency
 * and gain lines. On each paint it redraws the grid image only when it is marked dirty, asks the
 * parent widget to update its band data, and then fills and outlines one polygon per band.
 * Resizing, bypass changes and SetRigidSize mark the grid dirty and request a repaint.
 * SetPixelWidth must be called before painting, with a width no smaller than the bands' pixel
 * arrays.
 */
package com.galderex.ilive.fxunits;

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

public class cMultiBandCompressorCrossOverWidget extends JPanel {

    private final iTraceManager mTraceManager;
    public static final boolean DR_TRACE = true;
    private cMultiBandCompressorWidget mMultiBandCompressorWidget;
    private eMultiBandCompressorCrossOverType mMultiBandCompressorType;
    private final cGraphStyleData mGraphStyleData;

    private int[] mPolygonPixelX;
    private int[] mPolygonPixelY;
    private boolean mBypassed;
    private BufferedImage mScalePixmap;
    private boolean mScaleIsDirty;

    /**
     * Holds the grid lines to draw: dark and light frequency positions and gain levels.
     * MBC_4_BAND_12_PEQ is the only layout, and the constructor selects it.
     */
    private enum eMultiBandCompressorCrossOverType {
        //Dark
        MBC_4_BAND_12_PEQ(
                new int[]{10699, 13395, 15307, 16791, 18002, 19028, 19915, 20698, 21398, 26007, 28702, 30615, 32098, 33310, 34335, 35222, 36005, 36707, 41314, 44009, 45922, 47406, 48617, 49643, 50530, 51313, 52014},                 //frequencies
                new int[]{-12, -6, 6, 12},                                                                                                  //dB values
                new int[]{21398, 36707, 52014},
                new int[]{0}//light lines, 0 only
        );

        private final int[] FrequencyBandsToDrawDark;
        private final int[] GainBandsToDrawDark;
        private final int[] FrequencyBandsToDrawLight;
        private final int[] GainBandsToDrawLight;

        eMultiBandCompressorCrossOverType(int[] FrequencyBandsToDrawDark, int[] GainBandsToDrawDark, int[] FrequencyBandsToDrawLight, int[] GainBandsToDrawLight) {
            this.FrequencyBandsToDrawDark = FrequencyBandsToDrawDark;
            this.GainBandsToDrawDark = GainBandsToDrawDark;
            this.FrequencyBandsToDrawLight = FrequencyBandsToDrawLight;
            this.GainBandsToDrawLight = GainBandsToDrawLight;
        }
    }

    private static final Color OUT_COLOUR = new Color(140, 140, 140);
    private static final Color OUT_COLOUR_ALPHA = new Color(OUT_COLOUR.getRed(), OUT_COLOUR.getGreen(), OUT_COLOUR.getBlue(), 120);

    public cMultiBandCompressorCrossOverWidget(cMultiBandCompressorWidget MultiBandCompressorWidget, cGraphStyleData GraphStyleData, iTraceManager TraceManager) {
        super();
        mTraceManager = TraceManager;
        mGraphStyleData = GraphStyleData;
        mMultiBandCompressorWidget = MultiBandCompressorWidget;
        setOpaque(true);
        setBackground(mGraphStyleData.mBackgroundColour);
        mBypassed = false;
        mPolygonPixelX = null;
        mPolygonPixelY = null;
        mMultiBandCompressorType = eMultiBandCompressorCrossOverType.MBC_4_BAND_12_PEQ;
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                mTraceManager.Trace("cParametricWidget::resizeEvent (%dx%d)", getWidth(), getHeight());
                SetScaleDirty();
            }
        });
        mScaleIsDirty = true;
    }

    protected void SetPixelWidth(int Width) {
        // Two extra vertices close each band's polygon along the bottom edge. For example, Width 4
        // gives X = [0,1,2,3,3,0], and both closing Y values are set to the panel height at the
        // time of the call. Width must be at least 1, because index length-3 is read.
        mPolygonPixelX = new int[Width + 2];
        mPolygonPixelY = new int[Width + 2];
        for (int i = 0; i < Width; i++) {
            mPolygonPixelX[i] = i;
        }
        mPolygonPixelX[mPolygonPixelX.length - 2] = mPolygonPixelX[mPolygonPixelX.length - 3];
        mPolygonPixelX[mPolygonPixelX.length - 1] = 0;
        mPolygonPixelY[mPolygonPixelY.length - 2] = getHeight();
        mPolygonPixelY[mPolygonPixelY.length - 1] = getHeight();
    }

    /**
     * Create Scale (dark and light grid lines)
     */
    private void CreateScale() {
        // The flag is cleared before redrawing, so a SetScaleDirty call made during the rebuild
        // still forces another rebuild.
        mScaleIsDirty = false;
        mScalePixmap = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
        final Graphics2D Painter = mScalePixmap.createGraphics();
        Painter.setColor(mGraphStyleData.mBackgroundColour);
        // Fill and line widths come from the parent's mWidth rather than this panel's width, so
        // the grid matches the curve pixels.
        Painter.fillRect(0, 0, mMultiBandCompressorWidget.mWidth, getHeight());
        int FreqLineStart = 0;
        int FreqLineEnd = getHeight() - 1;
        int GainLineEnd = mMultiBandCompressorWidget.mWidth - 1;
        Painter.setColor(mGraphStyleData.mDarkGridLineColour);
        for (int i = 0; i < mMultiBandCompressorType.FrequencyBandsToDrawDark.length; i++) {
            // Converts a frequency value to an x pixel for the given width; the light lines are
            // drawn after the dark ones, so they appear on top where lines overlap.
            final int x = cMultiBandCompressorWidget.GetGraphPosFromFreq(mMultiBandCompressorType.FrequencyBandsToDrawDark[i], mMultiBandCompressorWidget.mWidth);
            Painter.drawLine(x, FreqLineStart, x, FreqLineEnd);
        }
        for (int i = 0; i < mMultiBandCompressorType.GainBandsToDrawDark.length; i++) {
            // Converts a gain in dB to a y pixel on the crossover graph.
            final int y = mMultiBandCompressorWidget.GetCrossOverGraphPosFromGain(mMultiBandCompressorType.GainBandsToDrawDark[i]);
            Painter.drawLine(0, y, GainLineEnd, y);
        }
        Painter.setColor(mGraphStyleData.mLightGridLineColour);
        for (int i = 0; i < mMultiBandCompressorType.FrequencyBandsToDrawLight.length; i++) {
            final int x = cMultiBandCompressorWidget.GetGraphPosFromFreq(mMultiBandCompressorType.FrequencyBandsToDrawLight[i], mMultiBandCompressorWidget.mWidth);
            Painter.drawLine(x, FreqLineStart, x, FreqLineEnd);
        }
        for (int i = 0; i < mMultiBandCompressorType.GainBandsToDrawLight.length; i++) {
            final int y = mMultiBandCompressorWidget.GetCrossOverGraphPosFromGain(mMultiBandCompressorType.GainBandsToDrawLight[i]);
            Painter.drawLine(0, y, GainLineEnd, y);
        }
        mScalePixmap.flush();
        Painter.dispose();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Works on a copy so that the added rendering hints do not change the caller's Graphics;
        // the copy is disposed at the end.
        Graphics2D Painter = (Graphics2D) g.create();
        Painter.addRenderingHints(new RenderingHints(
                RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
        Painter.addRenderingHints(new RenderingHints(
                RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY));
        PaintBackground(Painter);
        // Both update calls run on every paint, after the grid is drawn and before any band is
        // painted.
        mMultiBandCompressorWidget.UpdatePEQBBands();
        mMultiBandCompressorWidget.UpdateMBCBandsForCrossOver();
        for (int i = 0; i < mMultiBandCompressorWidget.mMBCBands.length; i++) {
            PaintBandCurve(mMultiBandCompressorWidget.mMBCBands[i], Painter);
        }
        Painter.dispose();
    }

    private void PaintBackground(Graphics2D Painter) {
        if (mScaleIsDirty) {
            CreateScale();
        }
        Painter.drawImage(mScalePixmap, 0, 0, this);
    }

    private void PaintBandCurve(cMultiBandCompressorBand MBCBand, Graphics2D Painter) {
        //fill
        if (!mBypassed && MBCBand.mBandIn) {
            Painter.setColor(MBCBand.mLineColourAlpha);
        } else {
            Painter.setColor(OUT_COLOUR_ALPHA);
        }
        // Overwrites only the first entries with the band's curve and keeps the two bottom closing
        // vertices. This needs the band's array to be no longer than Width, or arraycopy throws.
        System.arraycopy(MBCBand.mCrossOverPixelY, 0, mPolygonPixelY, 0, MBCBand.mCrossOverPixelY.length);
        Painter.fillPolygon(mPolygonPixelX, mPolygonPixelY, mPolygonPixelY.length);
        //line
        if (!mBypassed && MBCBand.mBandIn) {
            Painter.setColor(MBCBand.mLineColour);
        } else {
            Painter.setColor(OUT_COLOUR);
        }
        // Joins each pixel to its neighbour, giving mWidth-1 segments; nothing is drawn when
        // mWidth is 1 or less.
        for (int WidthNumber = 0; WidthNumber + 1 < mMultiBandCompressorWidget.mWidth; WidthNumber++) {
            Painter.drawLine(WidthNumber, MBCBand.mCrossOverPixelY[WidthNumber], WidthNumber + 1, MBCBand.mCrossOverPixelY[WidthNumber + 1]);
        }
    }

    protected void SetBypass(boolean Bypass) {
        mBypassed = Bypass;
        // mBypassed is read at the next paint; marking the grid dirty and repainting are queued
        // onto the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                SetScaleDirty();
            }
        });
    }

    protected void SetScaleDirty() {
        mScaleIsDirty = true;
        repaint();
    }

    protected void SetRigidSize(int Width, int Height) {
        SetRigidSize(new Dimension(Width, Height));
    }

    /**
     * Setting minimum, maximum and preferred to the same size keeps layout managers from resizing
     * the panel, and setSize applies the size immediately.
     */
    protected void SetRigidSize(Dimension Size) {
        setMaximumSize(Size);
        setMinimumSize(Size);
        setPreferredSize(Size);
        setSize(Size);
        SetScaleDirty();
    }
}
