/*
 * Holds one band of the s-plane parametric graph: gain, frequency, Q, allowed ranges, EQ type and
 * drawing colours, turned into pixel positions through the parent widget. SetPixelWidth marks the
 * band as sized. It allocates per-column curve buffers, converts the ranges and the current
 * frequency and gain into pixel limits and a drag point, clamps that point and asks the parent for
 * a recalculation. Type and visibility changes request a recalculation only after sizing. Gains
 * are held in 1/256 steps and divided by 256.0 before any conversion.
 */
package com.galderex.ilive;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import com.galderex.ilive.cSPlanePEQConstants.eSPlanePEQType;

/**
 * Base of all PEQ Band Types
 */
public class cSPlanePEQBand {

    // We don't want to be changing things while we're manipulating them...
    protected final Object mGainMutex = new Object();
    protected final Object mFreqMutex = new Object();
    protected final Object mQFactorMutex = new Object();

    private cSPlaneParametricWidget mParent;

    /**
     * Frequency limits, passed straight to GetGraphPosFromFreq.
     */
    protected int mFMin;
    protected int mFMax;
    /**
     * Gain limits, already divided by 256 in SetGainRange.
     */
    protected double mGMin;
    protected double mGMax;

    /**
     * Pixel bounds for the drag point, derived from the frequency and gain limits and read by
     * SanitiseCoords.
     */
    protected int mXMin;
    protected int mXMax;
    protected int mYMin;
    protected int mYMax;

    /**
     * Gain in 1/256 steps, for example 1536 is passed to the parent as 6.0.
     */
    protected int mGain;
    protected int mFreq;
    protected int mQ;
    protected eSPlanePEQType mCurrentEQType;
    protected boolean mCurrentEQTypeUsesGain;

    /**
     * Allowed types; SetAvailableEQTypes makes the first entry the current type.
     */
    private cSPlanePEQConstants.eSPlanePEQType[] mEQTypesAvailable;
    private final Object mEQTypeMutex = new Object();

    /**
     * Half the side length of the square hit area returned by GetRect.
     */
    private static int CONTROL_POINT_RADIUS = 8;
    private static final int FILL_ALPHA = 120;

    private int mWidth;
    /**
     * Per-pixel-column curve values, null until SetPixelWidth allocates them.
     */
    protected double mYPosition[];
    protected int mPixelYPosition[];  // y position to draw stroke line at

    private final Object mFreqRangeMutex = new Object();
    protected final Object mDragPointMutex = new Object();
    protected Point mDragPoint;
    protected Color mDragPointColour;
    protected Color mLineColour;
    protected Color mAlphaColour;
    protected boolean mIsVisible;
    protected boolean mAffectsOverviewSweep;

    /**
     * Blocks recalculation requests until SetPixelWidth has run at least once.
     */
    private boolean mSizeIsSet;

    /**
     * Volatile, so a write made on one thread is seen by reads on another.
     */
    protected volatile boolean mSPlaneCalculationIsDirty;

    protected cSPlanePEQBand(cSPlaneParametricWidget Parent) {
        mParent = Parent;
        mSizeIsSet = false;
        mGain = 0;
        mFreq = 0;
        mQ = 0;

        // Must come after mParent is set, because SetLineColour calls mParent.repaint.
        SetDragPointColour(Color.RED);

        // Passing only the bell list makes PEQ_BELL the starting type. While unsized, SetEQType
        // requests no recalculation.
        SetAvailableEQTypes(cSPlanePEQConstants.BELL_EQ_TYPES);

        mYPosition = null;
        mPixelYPosition = null;

        mDragPoint = new Point();

        mIsVisible = true;
        mAffectsOverviewSweep = true;

        mSPlaneCalculationIsDirty = true;
    }

    protected void SetPixelWidth(int Width) {
        mWidth = Width;
        // Each column starts at the y position for 0 gain, which draws a flat line.
        final int ZeroY = mParent.GetGraphPosFromGain(0);
        mPixelYPosition = new int[mWidth];
        mYPosition = new double[mWidth];
        for (int i = 0; i < mWidth; i++) {
            mPixelYPosition[i] = ZeroY;
            mYPosition[i] = 0;
        }

        // Pixel bounds are computed before the drag point is clamped, because SanitiseCoords reads
        // them.
        SetRangeCoords();

        // Derive the drag point from the current freq and gain.
        synchronized (mDragPointMutex) {
            mDragPoint.x = mParent.GetGraphPosFromFreq(mFreq);
            mDragPoint.y = mParent.GetGraphPosFromGain(mGain / 256.0);

            SanitiseCoords();
        }
        // Only from this point do SetEQType and SetVisible ask the parent to recalculate.
        mSizeIsSet = true;
        mParent.RequestSPlaneCalculation(this, true);
    }

    private void SetRangeCoords() {
        SetFreqRangeCoords();
        SetGainRangeCoords();
    }

    protected void SetFreqRangeCoords() {
        // Range coords limit where the drag point may be placed
        mXMin = mParent.GetGraphPosFromFreq(mFMin);
        mXMax = mParent.GetGraphPosFromFreq(mFMax);
    }

    private void SetGainRangeCoords() {
        // Max gain sets mYMin and min gain sets mYMax. SanitiseCoords treats mYMin as the lower y
        // bound, so this holds when a higher gain maps to a smaller y.
        mYMin = mParent.GetGraphPosFromGain(mGMax);
        mYMax = mParent.GetGraphPosFromGain(mGMin);
    }

    protected void SetRange(int FMin, int FMax, int GMin, int GMax) {
        SetFreqRange(FMin, FMax);
        SetGainRange(GMin, GMax);
    }

    /**
     * Stores the limits only. mXMin and mXMax follow only when SetFreqRangeCoords or SetPixelWidth
     * runs next.
     */
    protected void SetFreqRange(int FMin, int FMax) {
        synchronized (mFreqRangeMutex) {
            mFMin = FMin;
            mFMax = FMax;
        }
    }

    private void SetGainRange(int GMin, int GMax) {
        // Example: GMin -3072 and GMax 3072 become -12.0 and 12.0.
        mGMin = GMin / 256.0;
        mGMax = GMax / 256.0;

        SetGainRangeCoords();
    }

    /**
     * Clamps each axis on its own. SetPixelWidth calls this while holding mDragPointMutex.
     */
    protected void SanitiseCoords() {
        if (mDragPoint.x > mXMax)
            mDragPoint.x = mXMax;
        else if (mDragPoint.x < mXMin)
            mDragPoint.x = mXMin;

        if (mDragPoint.y > mYMax)
            mDragPoint.y = mYMax;
        else if (mDragPoint.y < mYMin)
            mDragPoint.y = mYMin;
    }

    protected final void SetAvailableEQTypes(eSPlanePEQType[] SPlanePEQTypes) {
        mEQTypesAvailable = SPlanePEQTypes;

        // The array must have at least one element, or this index throws.
        SetEQType(mEQTypesAvailable[0]);
    }

    protected void SetEQType(eSPlanePEQType EQType) {
        synchronized (mEQTypeMutex) {
            mCurrentEQType = EQType;

            UpdateDoesEQTypeUseGain();
        }

        // Before sizing, no request is made, because SetPixelWidth will request one anyway.
        if (mSizeIsSet)
            mParent.RequestSPlaneCalculation(this, true);
    }

    private void UpdateDoesEQTypeUseGain() {
        // High-pass and low-pass ignore gain, and every other type uses it.
        if (mCurrentEQType == eSPlanePEQType.PEQ_HPASS || mCurrentEQType == eSPlanePEQType.PEQ_LPASS) {
            mCurrentEQTypeUsesGain = false;
        } else {
            mCurrentEQTypeUsesGain = true;
        }
    }

    protected final void SetDragPointColour(Color Colour) {
        mDragPointColour = Colour;
        SetLineColour(mDragPointColour);
    }

    protected void SetLineColour(Color Colour) {
        mLineColour = Colour;
        // Keeps the line's RGB and applies an alpha of 120 out of 255 for the fill.
        mAlphaColour = new Color(mLineColour.getRed(), mLineColour.getGreen(), mLineColour.getBlue(), FILL_ALPHA);

        mParent.repaint();
    }

    protected void SetVisible(boolean IsVisible) {
        // Returns early when nothing changes, so no extra recalculation is requested.
        if (IsVisible == mIsVisible) return;

        mIsVisible = IsVisible;

        if (mSizeIsSet)
            mParent.RequestSPlaneCalculation(this, true);
    }

    protected Rectangle GetRect() {
        // Returns a 16-pixel square centred on the drag point.
        return new Rectangle(mDragPoint.x - CONTROL_POINT_RADIUS, mDragPoint.y - CONTROL_POINT_RADIUS, CONTROL_POINT_RADIUS * 2, CONTROL_POINT_RADIUS * 2);
    }

}
