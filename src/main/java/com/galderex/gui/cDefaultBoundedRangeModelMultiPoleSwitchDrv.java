package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cMultiPoleSwitchNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iMultiPoleSwitchDriver;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.DefaultBoundedRangeModel;

/**
 * Bounded range model acting as a switch: the positions are extent-sized steps from min, numbered
 * from 0.
 */
public class cDefaultBoundedRangeModelMultiPoleSwitchDrv extends DefaultBoundedRangeModel implements iMultiPoleSwitchDriver
{
	// This is used to scale the switch value when calling WriteSwitchDelta().
	// Lets partial deltas accumulate until they change the value
	private static final int	UPSCALE	= 256;

	private int					mMinimum;
	private int					mMaximum;

	private int					mBaseMin;

	private int					mStepSize;

	protected volatile int		mValue;

	protected volatile int		mDeltaValue;

	protected cNetObject		mAudioObject;

	// value, extent, min and max are passed to the base model.
	// The switch positions run from 0 to the number of extent sized steps between min and max, minus one.
	public cDefaultBoundedRangeModelMultiPoleSwitchDrv(cAHNet AHNet, String ObjectName, int value, int extent, int min, int max, iTraceManager TraceManager)
	{
		super(value, extent, min, max);

		// The base model may trim the extent to fit the range; the passed extent is still what
		// sizes the steps below.
		if (extent != getExtent())
		{
			if (TraceManager != null)
			{
				TraceManager.TraceError("extent != getExtent() : " + extent + " != " + getExtent());
			}
			else
			{
				System.err.println("extent != getExtent() : " + extent + " != " + getExtent());
			}
		}

		if (extent == 0)
		{
			// A zero extent would divide by zero below, so each unit then counts as one position.
			extent = 1;
		}

		mMinimum = 0;

		mBaseMin = min;
		mStepSize = extent;

		// Round up the number of extent sized steps
		// Then subtract one because this model starts at 0
		mMaximum = ((max - min) / extent) + (((max - min) % extent) == 0 ? 0 : 1) - 1;

		if (mMaximum < mMinimum)
		{
			mMaximum = mMinimum;
		}

		// Set this up after setting mMaximum and mMinimum
		// Do this by subtracting min, diving by new extent, and setting new zero
		// as min
		mValue = (value - min) / extent;

		// We need mDeltaValue scaled to make sure that the applied deltas have effect
		mDeltaValue = mValue * UPSCALE;

		mAudioObject = new cMultiPoleSwitchNetObject(AHNet, ObjectName, this, TraceManager);
	}

	public int WriteSwitchValue(int Value)
	{
		SetValue(Value);

		// If the change is through WriteSwitchValue(), we need to make sure mDeltaValue scaled value matches
		mDeltaValue = mValue * UPSCALE;

		return ReadSwitchValue();
	}

	private void SetValue(int Value)
	{
		if (Value > mMaximum)
		{
			Value = mMaximum;
		}
		else if (Value < mMinimum)
		{
			Value = mMinimum;
		}

		if (Value != mValue)
		{
			mValue = Value;

			// Need to scale mValue by the step size and offset it by the base model's min
			final int fValue = mBaseMin + Value * mStepSize;

			// The base model is updated later, not at once, so getValue() can lag behind mValue.
			cThreadUtils.invokeLater(new Runnable()
			{
				public void run()
				{
					setValue(fValue);
				}
			});
		}
	}

	public int WriteSwitchDelta(int Delta)
	{
		int Max = mMaximum * UPSCALE;
		int Min = mMinimum * UPSCALE;
		int Range = (Max - Min);
		// Three upscaled units per position, capped at one full position, so a delta of 1 moves at
		// most one step.
		int RotaryScaleFactor = ((Range / UPSCALE) * 3);

		if (RotaryScaleFactor == 0)
		{
			RotaryScaleFactor = 1;
		}
		else if (RotaryScaleFactor > UPSCALE)
		{
			// Don't ever apply more than one forced change per delta
			RotaryScaleFactor = UPSCALE;
		}

		int ScaledDelta = (Delta * RotaryScaleFactor);

		// Clamping the accumulator stops an overshoot being stored and then having to be unwound
		// in the other direction.
		if (mDeltaValue + ScaledDelta > Max)
		{
			mDeltaValue = Max;
		}
		else if (mDeltaValue + ScaledDelta < Min)
		{
			mDeltaValue = Min;
		}
		else
		{
			mDeltaValue += ScaledDelta;
		}

		// Scale back down to a switch position
		SetValue(mDeltaValue / UPSCALE);

		return ReadSwitchValue();
	}

	public int ReadSwitchValue()
	{
		return mValue;
	}

	public int GetSwitchRangeUpper()
	{
		return mMaximum;
	}

	public int GetSwitchRangeLower()
	{
		return mMinimum;
	}

	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}

	public void Destruct()
	{
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}
}
