package com.galderex.ilive.fxunits;

import com.galderex.common.Complex;
import com.galderex.ilive.cSPlanePEQConstants;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * One band of the dynamic EQ graph. It holds the band's parameters, its allowed frequency and gain
 * range in both units and pixels, and the drag point the user moves. Its pixel arrays stay null
 * until SetPixelWidth runs.
 */
public class cDynEQBand
{
    // --------------------------------------------------------------------------------------
    // G L O B A L   C O N S T A N T S
    // --------------------------------------------------------------------------------------
    private static int CONTROL_POINT_RADIUS = 6;
    
    // --------------------------------------------------------------------------------------
    // M E M B E R   V A R I A B L E S
    // --------------------------------------------------------------------------------------
    private cDynEQWidget mParent;
    private boolean mSizeIsSet;

    /**
     * Each mutex guards a separate group of fields, so code holding one group's lock does not
     * block another group.
     */
    protected final Object mStaticGainMutex = new Object();
    protected final Object mFreqMutex = new Object();
    protected final Object mDragPointMutex = new Object();

    // Bounds for the Graph and the Allowable Band area.
    protected int mFMin;            // Min freq allowed for the band
    protected int mFMax;            // Max Freq allowed for the band
    protected double mGMin;         // Min gain allowed for the band
    protected double mGMax;         // Max gain allowed for the band
    protected int mXMin;            // Lowest X value the Band can move to
    protected int mXMax;            // Highest X value the band can move to
    protected int mYMin;            // Lowest Y value the band can move to
    protected int mYMax;            // Highest Y value the band can move to

    // Band parameters
    protected boolean mAbove;
    protected double mRatioG;       // Ratio Gain value
    protected double mThreshdBFS;   // Level Threshold
    protected double mStaticGain;   // The static gain setting of the band.
    protected int mDynamicGain;
    protected int mFreq;            // The selected band frequency.
    protected int mQ;               // Q value

    // State and calculation data
    public final int mIndex;
    protected cSPlanePEQConstants.eSPlanePEQType mCurrentEQType;
    protected Complex[] mComplexCalcs;
    private int mWidth;
    protected int[] mDynamicPixelYPosition;
    protected int[] mBandPixelYPosition;

    // Drag Point data
    protected Point mDragPoint;
    protected Color mDragPointColour = Color.RED;
    protected Color mLineColour = Color.RED;
    protected Color mAlphaColour = Color.RED;
    
    /**
     * These flags are volatile because another thread may set or read them. All start true so the
     * first pass computes everything.
     */
    protected volatile boolean mStaticGainCalculationIsDirty;
    protected volatile boolean mSPlaneCalculationIsDirty;
    protected volatile boolean mBandLineCalculationIsDirty;
    protected boolean mEQIn;

    // --------------------------------------------------------------------------------------
    // C O N S T R U C T O R
    // --------------------------------------------------------------------------------------
    protected cDynEQBand(cDynEQWidget Parent, int Index)
    {
        mParent = Parent;
        mIndex = Index;
        mSizeIsSet = false;

        mStaticGain = 0.0;
        mDynamicGain = 0;
        // Default band frequency, in the same units that GetGraphPosFromFreq takes.
        mFreq = 36707;
        mQ = 1;

        mCurrentEQType = cSPlanePEQConstants.eSPlanePEQType.FX_ALLPASS_BPF;
        mComplexCalcs = null;
        mDynamicPixelYPosition = null;
        mBandPixelYPosition = null;

        mDragPoint = new Point();

        mStaticGainCalculationIsDirty = true;
        mSPlaneCalculationIsDirty = true;
        mBandLineCalculationIsDirty = true;
        mEQIn = false;
    }

    // --------------------------------------------------------------------------------------
    // SetPixelWidth
    // --------------------------------------------------------------------------------------
    protected void SetPixelWidth(int Width)
    {
        // Must run before any drawing that uses the arrays. They are sized to one entry per pixel
        // column.
        mWidth = Width;

        // Every column starts on the 0 dB line, so a flat curve shows until the first calculation
        // fills the arrays.
        int ZeroY = mParent.GetGraphPosFromGain(0.0);

        mComplexCalcs = new Complex[mWidth];

        mDynamicPixelYPosition = new int[mWidth];
        mBandPixelYPosition = new int[mWidth];

        for(int i=0;i<mWidth;i++)
        {
            mComplexCalcs[i] = new Complex();
            mDynamicPixelYPosition[i] = ZeroY;
            mBandPixelYPosition[i] = ZeroY;
        }

        // Pixel bounds depend on the graph size, so they are worked out again here even if
        // SetRange ran earlier.
        SetRangeCoords();

        synchronized(mDragPointMutex)
        {
            // The drag point is placed from the stored frequency and static gain, then clamped to
            // the band's allowed area.
            mDragPoint.x = mParent.GetGraphPosFromFreq(mFreq);
            mDragPoint.y = mParent.GetGraphPosFromGain(mStaticGain);

            SanitiseCoords();
        }

        // This is set only after the arrays exist, so SetEQType does not ask for a calculation
        // that has no buffers.
        mSizeIsSet = true;

        mParent.RequestSPlaneCalculation(this, true);
    }

    protected void SetRange(int FMin, int FMax, int GMin, int GMax)
    {
        mFMin = FMin;
        mFMax = FMax;
        // Gain limits come in 1/256 dB steps. For example, GMin -3840 gives -15.0 dB and GMax 3840
        // gives +15.0 dB.
        mGMin = ((double)GMin) /256.0;
        mGMax = ((double)GMax) /256.0;

        SetRangeCoords();
    }

    private void SetRangeCoords()
    {
        mXMin = mParent.GetGraphPosFromFreq(mFMin);
        mXMax = mParent.GetGraphPosFromFreq(mFMax);
        // Screen Y grows downward, so the top pixel bound (mYMin) comes from the maximum gain and
        // mYMax from the minimum gain.
        mYMin = mParent.GetGraphPosFromGain(mGMax);
        mYMax = mParent.GetGraphPosFromGain(mGMin);
    }

    /**
     * Clamps the drag point into the pixel rectangle from SetRangeCoords. Callers in this file
     * hold mDragPointMutex while calling it.
     */
    protected void SanitiseCoords()
    {
        // X values must be in range
        if (mDragPoint.x > mXMax)
            mDragPoint.x = mXMax;
        else if (mDragPoint.x < mXMin)
            mDragPoint.x = mXMin;

        // Likewise, y
        if (mDragPoint.y > mYMax)
            mDragPoint.y = mYMax;
        else if (mDragPoint.y < mYMin)
            mDragPoint.y = mYMin;
    }

    protected void SetEQType(cSPlanePEQConstants.eSPlanePEQType EQType)
    {
        mCurrentEQType = EQType;

        // Before a size is set, only the type is stored. SetPixelWidth later asks for the
        // calculation.
        if(mSizeIsSet)
            mParent.RequestSPlaneCalculation(this, true);
    }

    // --------------------------------------------------------------------------------------
    // SetColours
    // Set the colours for this band and repaint the parent
    // --------------------------------------------------------------------------------------
    protected final void SetColours(Color DragPointColour, Color LineColour, Color AlphaColour)
    {
        mDragPointColour = DragPointColour;
        mLineColour = LineColour;
        mAlphaColour = AlphaColour;
        mParent.repaint();
    }

    // --------------------------------------------------------------------------------------
    // GetRect - returns the rectangle for the drag point on screen
    // --------------------------------------------------------------------------------------
    protected Rectangle GetRect()
    {
        // The hit or draw square is centred on the drag point and is 12 pixels wide at radius 6.
        return new Rectangle(mDragPoint.x-CONTROL_POINT_RADIUS,
                             mDragPoint.y-CONTROL_POINT_RADIUS,
                             CONTROL_POINT_RADIUS*2,
                             CONTROL_POINT_RADIUS*2);
    }
}
