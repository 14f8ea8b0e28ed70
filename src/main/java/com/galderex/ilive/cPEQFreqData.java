/*
 * Holds the settings of one PEQ band: frequency and gain with their allowed ranges, filter type,
 * colour and a drag point for the graph. Fields are volatile so that other threads can read and
 * write them. The single-value setters clamp to the range and report whether the stored value
 * changed.
 */
package com.galderex.ilive;

import java.awt.Color;

public class cPEQFreqData
{
	public volatile int		mBandNumber = 0;
	public volatile int		mFreq;
	public volatile int		mMinFreq;
	public volatile int		mMaxFreq;

	public volatile int		mGain;
	public volatile int		mMinGain;
	public volatile int		mMaxGain;

	public volatile int	mEQType;

	public volatile int		mBandDragPointX;
	public volatile int		mBandDragPointY;	

	public volatile Color   mBandColor;

	/**
	 * The default gain range is 0 to 0, so setCurrrentGain on such an object always stores 0.
	 */
	public cPEQFreqData()
	{
		mFreq = 10699;
		mMinFreq = 10699;
		mMaxFreq = 56622;
		mGain = 0;
		mMinGain = 0;
		mMaxGain = 0;
		mEQType = 0;
		mBandDragPointX = 0;
		mBandDragPointY = 0;
	}

	public cPEQFreqData(int Freq, int MaxFreq, int MinFreq, int Gain, int MaxGain, int MinGain)
	{
		mFreq = Freq;
		mMinFreq = MinFreq;
		mMaxFreq = MaxFreq;
		mGain = Gain;

		mMinGain = MinGain;
		mMaxGain = MaxGain;
		mEQType = 0;
		mBandDragPointX = 0;
		mBandDragPointY = 0;
	}

	public void setEQTypeColor(int BandNum, int EQType, Color BandColor)
	{
		mBandNumber = BandNum;
		mEQType = EQType;
		mBandColor = BandColor;
	}

	public void setMaxMin(int MaxFreq, int MinFreq)
	{
		mMinFreq = MinFreq;
		mMaxFreq = MaxFreq;				
	}

	/**
	 * Clamps into [mMinFreq, mMaxFreq]; for example, with the range 100 to 200, the input 50
	 * becomes 100. Returns true only if mFreq differs afterwards.
	 */
	public boolean setCurrrentFreq(int Freq)
	{
		if(Freq < mMinFreq)
		{
			Freq = mMinFreq;
		} 
		else if(Freq > mMaxFreq) 
		{
			Freq = mMaxFreq;
		} 

		if (mFreq == Freq)
		{
			mFreq = Freq;
			return false;
		}
		mFreq = Freq;
		return true;
	}

	public boolean setCurrrentGain(int Gain)
	{
		if(Gain < mMinGain)
		{
			Gain = mMinGain;
		} 
		else if(Gain > mMaxGain) 
		{
			Gain = mMaxGain;
		} 

		if (mGain == Gain)
		{
			mGain = Gain;
			return false;	
		}
		mGain = Gain;
		return true;
	}

	/**
	 * Unlike the single setters, this stores both values without clamping and returns true if
	 * either one differs.
	 */
	public boolean setCurrrentGainFreq(int Gain, int Freq)
	{
		if (mFreq != Freq || mGain != Gain)
		{
			mFreq = Freq;
			mGain = Gain;
			return true;
		}
		
		mFreq = Freq;
		mGain = Gain;
		return false;
	}
		
	public int getCurrrentFreq()
	{
		return mFreq;
	}

	public int getMax()
	{
		return mMaxFreq;
	}

	public int getMin()
	{
		return mMinFreq;
	}
}
