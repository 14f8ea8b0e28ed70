/*
 * Keeps the state of one PEQ band within one compressor band: its two indices, a frequency, an
 * s-plane structure from cMultiBandCompressorWidget and a per-pixel array of complex values, with
 * volatile dirty flags that start true.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.Complex;

/**
 * Holds the information for one PEQ band of a multiband compressor band.
 */


public class cMultiBandCompressorSPlanePEQBand {
    protected static final int FILL_ALPHA = 120;


    protected final int mPEQBandIndex;
    protected final int mMBCBandIndex;
    protected int mFreq;

    protected cMultiBandCompressorWidget.cSPlaneStruct mSPlaneStruct;
    protected Complex[] mFunctionYPosition;

    protected volatile boolean mSPlaneStructIsDirty;
    protected volatile boolean mFunctionYPositionIsDirty;

    protected cMultiBandCompressorSPlanePEQBand(int PEQBandIndex, int MBCBandIndex)
    {
        mPEQBandIndex = PEQBandIndex;
        mMBCBandIndex = MBCBandIndex;
        mFreq = 0;
        mSPlaneStruct = null;
        mFunctionYPosition = null;
        mSPlaneStructIsDirty = true;
        mFunctionYPositionIsDirty = true;

    }
    /**
     * Allocates a new Complex for each pixel column, replacing any earlier array; until this runs
     * the array is null.
     */
    protected void SetPixelWidth(int Width)
    {
        mFunctionYPosition = new Complex[Width];
        for(int i = 0; i < mFunctionYPosition.length; i++)
        {
            mFunctionYPosition[i] = new Complex();
        }
    }




}
