/*
 * Holds the state of one multi-band compressor band: which PEQ sub-bands it covers, its gain,
 * threshold and ratio values, per-pixel curve caches, and the line colours used to draw it. The
 * constructor leaves the caches null and every dirty flag set, so SetPixelWidth must run before
 * any per-pixel array is read; the crossover widget copies mCrossOverPixelY during painting.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.Complex;

import java.awt.Color;

public class cMultiBandCompressorBand {

    private static final int FILL_ALPHA = 120;
    /**
     * 10 raised to 0 is 1.0, so a new band starts at unity linear gain.
     */
    protected final static double ZERO_GAIN_ABS = Math.pow(10.0, 0.0);
    protected final Object mGainMutex = new Object();
    protected final Object mPotentialGainMutex = new Object();
    protected final int[] mPEQSubBands;
    protected final int mMBCBandIndex;
    protected double mGain;
    protected double mThreshdBReal;
    protected double mRatioMultiplier;
    protected Complex mPotentialGain;
    protected Complex[] mFunctionStash;
    protected int[] mCrossOverPixelY;
    protected Complex[] mStaticGainFunctionStash;
    protected Complex[] mPotentialGainFunctionStash;

    protected boolean mBandIn;

    protected Color mLineColour;
    protected Color mLineColourAlpha;

    /**
     * Volatile makes a flag written on one thread visible to a reader on another without locking.
     */
    protected volatile boolean mFunctionStashIsDirty;
    protected volatile boolean mCrossOverPixelYIsDirty;
    protected volatile boolean mStaticGainFunctionStashIsDirty;
    protected volatile boolean mPotentialGainIsDirty;
    protected volatile boolean mPotentialGainFunctionStashIsDirty;

    protected cMultiBandCompressorBand(int[] PEQSubBands, int MBCBandIndex) {
        mPEQSubBands = PEQSubBands;
        mMBCBandIndex = MBCBandIndex;
        mGain = ZERO_GAIN_ABS;
        mThreshdBReal = 0.0;
        mRatioMultiplier = 0.0;
        mPotentialGain = new Complex();
        mFunctionStash = null;
        mCrossOverPixelY = null;
        mStaticGainFunctionStash = null;
        mPotentialGainFunctionStash = null;
        // Every cache starts dirty so that its first use recomputes it instead of reading default
        // values.
        mFunctionStashIsDirty = true;
        mCrossOverPixelYIsDirty = true;
        mStaticGainFunctionStashIsDirty = true;
        mPotentialGainIsDirty = true;
        mPotentialGainFunctionStashIsDirty = true;
        mBandIn = false;
    }

    /**
     * Replaces all four caches with new arrays of Width entries, dropping any earlier contents,
     * and fills them with fresh Complex objects and zero pixel rows so that no element is left
     * null.
     */
    protected void SetPixelWidth(int Width) {
        mFunctionStash = new Complex[Width];
        mCrossOverPixelY = new int[Width];
        mStaticGainFunctionStash = new Complex[Width];
        mPotentialGainFunctionStash = new Complex[Width];
        //fill with default values
        for (int i = 0; i < mFunctionStash.length; i++) {
            mFunctionStash[i] = new Complex();
            mCrossOverPixelY[i] = 0;
            mStaticGainFunctionStash[i] = new Complex();
            mPotentialGainFunctionStash[i] = new Complex();
        }
    }

    /**
     * Also derives a translucent copy with alpha 120, which the crossover widget uses to fill the
     * area under the curve; C must not be null.
     */
    protected void SetLineColour(Color C) {
        mLineColour = C;
        mLineColourAlpha = new Color(mLineColour.getRed(), mLineColour.getGreen(), mLineColour.getBlue(), FILL_ALPHA);
    }
}
