/*
 * Adds a held peak to the ticked meter. Each setValue updates the peak first, then passes the
 * inherited UpdateValue the new value and whether the peak changed. GetPeak reads the held value
 * through a volatile field, so readers on other threads see the latest peak.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

public class cDefaultTickedPeakHoldMeterModelDrv
	extends cDefaultTickedMeterModelDrv
{

	/**
	 * Starts far below normal meter levels so the first real value becomes the peak.
	 */
	private volatile	int		mPeakValue = -32767;
	private 			int		mPeakDelayFrames,
								mPeakDelayCount;


	public cDefaultTickedPeakHoldMeterModelDrv(int HardwareIndex,
											   iMeteringRepeater iDRLiveMeteringRepeater,
											   int MeteringValue,
											   int Fall,
											   int AnalogueAllignment,
											   int PeakDelayFrames,
											   cAHNet AHNet,
											   String ObjectName,
											   iTraceManager TraceManager)
	{
		super(HardwareIndex, iDRLiveMeteringRepeater, MeteringValue, Fall, AnalogueAllignment, AHNet, ObjectName, TraceManager);

		mPeakDelayFrames = PeakDelayFrames;
	}



	public int GetPeak()
	{
		return mPeakValue;
	}



	/**
	 * Holds the peak for mPeakDelayFrames updates unless a higher value arrives.
	 */
	private boolean SetPeakValue(int newValue)
	{
		// An equal value does not count as higher. Example: with mPeakDelayFrames 3, a peak of -10
		// followed by lower values lasts three calls while the count goes 1, 2, 3. The fourth
		// lower value replaces it and resets the count to 0.
		if (mPeakDelayCount == mPeakDelayFrames || newValue > mPeakValue)
		{
			mPeakValue = newValue;
			mPeakDelayCount = 0;

			return true;
		}

		mPeakDelayCount ++;

		return false;
	}




	public void setValue(int newValue)
	{
		UpdateValue(newValue, SetPeakValue(newValue));
	}

}
