package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.debugerrortrace.iTraceManager;

public class cScannedOnceDeltaCRMContCDrv extends cScannedOnceCRMContCDrv implements iContinuousControllerDeltaDriver
{
	private static final int LINEAR_MINIMUM = 0;
	private static final int LINEAR_MAXIMUM = 256;
	/**
	 * 128 with the current limits; not used in this class.
	 */
	private static final int LINEAR_MID_POINT = ((LINEAR_MAXIMUM-LINEAR_MINIMUM) / 2);
	private static final int MAXIMUM_STEP_LEVEL = 10;

	private int mCurrentSignedDelta;

	public cScannedOnceDeltaCRMContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager);
	}

	public cScannedOnceDeltaCRMContCDrv(int Value, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager)
	{
		super(Value, AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager);
	}

	@Override
	protected void InitialiseAudioObject(cAHNet AHNet, String ObjectName)
	{
		// Replaces the base net object with one that also accepts delta messages.
		mScannedOnceObject = new cScannedOnceContinuousControllerWithDeltaNetObject(AHNet, ObjectName, this, mTraceManager);
	}

	@Override
	public synchronized int ReadControllerValue()
	{
		return super.ReadControllerValue();
	}

	@Override
	public synchronized int WriteControllerValue(int value)
	{
		return super.WriteControllerValue(value);
	}

	/**
	 * Range under 256 accumulates deltas into whole steps; larger ranges use an acceleration
	 * curve.
	 */
	public synchronized void WriteControllerDelta(int delta)
	{
		// work out the current range
		int CurrentRange = GetControllerRangeUpper() - GetControllerRangeLower();
		
		// make sure we are not asked to deal with a zero range
		if(CurrentRange == 0)
			return;

		// Example: range 100 gives StepLevel 256/100 = 2, so every 2 delta units move 1 step.
		if(CurrentRange < LINEAR_MAXIMUM)
			ApplyDeltaForSmallRange(CurrentRange, delta);
		else
			ApplyDeltaForLargeRange(CurrentRange, delta);
	}

	private void ApplyDeltaForSmallRange(int CurrentRange, int SignedDelta)
	{
		// number of delta units needed to move a single raw step,
		// relative to an 8 bit ranged control
		int StepLevel = LINEAR_MAXIMUM / CurrentRange;
		// don't have steps that are too big
		if(StepLevel > MAXIMUM_STEP_LEVEL)
			StepLevel = MAXIMUM_STEP_LEVEL;
		// Leftover delta is kept across calls so slow turns still add up to a step.
		mCurrentSignedDelta += SignedDelta;
		if(mCurrentSignedDelta >= StepLevel)
		{
			ApplyRawModifierInt(SignedDelta, mCurrentSignedDelta / StepLevel);
			// Example: StepLevel 10, total 23 moves 2 steps and keeps 3.
			mCurrentSignedDelta %= StepLevel;
		}
		else if(mCurrentSignedDelta <= (StepLevel * -1))
		{
			ApplyRawModifierInt(SignedDelta, (mCurrentSignedDelta * -1) / StepLevel);
			// Keeps the negative remainder, so total -23 with StepLevel 10 moves 2 steps and
			// leaves -3.
			mCurrentSignedDelta = ((((mCurrentSignedDelta * -1) % StepLevel) * -1));
		}
	}

	private void ApplyDeltaForLargeRange(double CurrentRangeDouble, int SignedDelta)
	{
		int UnsignedDelta;
		if(SignedDelta > 0)
			UnsignedDelta = SignedDelta;
		else
			UnsignedDelta = SignedDelta * -1;

		// the fraction of the range covered by a single raw step
		double MimimumValuePercent = 1D / CurrentRangeDouble;
		
		// Choose an acceleration curve
		double ModifierPercent = 1;
		// this is the MINIMUM jump which should ever be possible
		// ie. if the delta is +/-1 or 2, then do at least 1 step
		// if the delta is +/-3 or 4, then do at least 2 steps
		// etc
		int MinimumModDelta = (UnsignedDelta+1)/2;
		// Small deltas move (delta+1)/2 raw steps, so delta 5 moves 3.
		if(UnsignedDelta <= 6)
			ModifierPercent = MimimumValuePercent * MinimumModDelta;
		else if(UnsignedDelta <= 12)
		{
			if(UnsignedDelta <= 8)
				ModifierPercent = 0.02; // 2%
			else if(UnsignedDelta <= 10)
				ModifierPercent = 0.04; // 4%
			else if(UnsignedDelta <= 12)
				ModifierPercent = 0.06; // 6%
			// however, if the minimum jump is slightly
			// more, then enforce it
			if(ModifierPercent < (MimimumValuePercent * MinimumModDelta))
			{
				ModifierPercent = MimimumValuePercent * MinimumModDelta;
			}
		}
		else if(UnsignedDelta <= 26)
		{
			// 0.06 is the base value
			// 0.01 increment will be applied for each UnsignedDelta over 12
			// plus a further 0.01 for every three of them
			ModifierPercent = 0.06D + ((UnsignedDelta - 12) + ((UnsignedDelta - 12) / 3)) * 0.01D;
			// Example: delta 20 gives 0.06 + (8 + 2) * 0.01 = 0.16 of the range.
			if(ModifierPercent < (MimimumValuePercent * MinimumModDelta))
			{
				ModifierPercent = MimimumValuePercent * MinimumModDelta;
			}
		}
		else
		{
			// 0.06 is the base value
			// 0.01 increment will be applied for each UnsignedDelta over 12
			// plus a further 0.01 for every three of them
			ModifierPercent = 0.06D + ((UnsignedDelta - 12) + ((UnsignedDelta - 12) / 3)) * 0.01D;
			// 0.02 increment will be applied for each UnsignedDelta over 26
			// plus a further 0.02 for every four of them
			ModifierPercent += ((UnsignedDelta - 26) + ((UnsignedDelta - 26) / 4)) * 0.02D;
			// Example: delta 30 gives 0.06 + (18+6)*0.01 = 0.30, plus (4+1)*0.02 = 0.40 in total.
			if(ModifierPercent < (MimimumValuePercent * MinimumModDelta))
			{
				ModifierPercent = MimimumValuePercent * MinimumModDelta;
			}
		}
		// Truncating toward zero can give 0 here; ApplyRawModifierInt then still moves one step.
		ApplyRawModifierInt(SignedDelta, (int)(CurrentRangeDouble * ModifierPercent));
	}

	/**
	 * Only the sign of SignedDelta matters here; RawModifierInt is the magnitude in raw units.
	 */
	private void ApplyRawModifierInt(int SignedDelta, int RawModifierInt)
	{
		int CurentValue = ReadControllerValue();
		if(SignedDelta >= 0)
		{
			WriteControllerValue(CurentValue + RawModifierInt);
			int NewValue = ReadControllerValue();
			// ensure the control is moving by at least 1 step
			// so that every single nudge gets a response
			if((CurentValue == NewValue))
			{
				// If the write was clamped at the limit, this extra step is clamped too, and the
				// value stays put.
				CurentValue ++;
				WriteControllerValue(CurentValue);
				NewValue = ReadControllerValue();
			}
		} 
		else
		{
			WriteControllerValue(CurentValue - RawModifierInt);
			int NewValue = ReadControllerValue();
			// ensure the control is moving by at least 1 step
			// so that every single nudge gets a response
			if((CurentValue == NewValue))
			{
				CurentValue --;
				WriteControllerValue(CurentValue);
				NewValue = ReadControllerValue();
			}
		}
	}

}
