package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cContCntrWithDeltaNetObject;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * This class implements an iContinuousControllerDeltaDriver on top of
 * cDefaultCRMContCDrv.
 */
public class cDeltaCRMContCDrv extends cDefaultCRMContCDrv implements iContinuousControllerDeltaDriver {
	/**
	 * Constructs a cDeltaCRMContCDrv.
	 *
	 * @param ObjectName      the unique name of this driver.
	 * @param Minimum         the minimum value for this driver.
	 * @param Maximum         the maximum value for this driver.
	 * @param LevelType       the level type for mAudioObject.
	 * @param TraceManager    the common trace manager.
	 */
	public cDeltaCRMContCDrv(cAHNet AHNet,
			String ObjectName, 
			int Minimum, 
			int Maximum, 
			boolean LevelType, 
			iTraceManager TraceManager) {
		super(AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager);
	}
	
	/**
	 * Constructs a cDeltaCRMContCDrv with an initial value.
	 *
	 * @param Value           the initial value.
	 * @param ObjectName      the unique name of this driver.
	 * @param Minimum         the minimum value for this driver.
	 * @param Maximum         the maximum value for this driver.
	 * @param LevelType       the level type for mAudioObject.
	 * @param TraceManager    the common trace manager.
	 */
	public cDeltaCRMContCDrv(int Value, 
			cAHNet AHNet,
			String ObjectName, 
			int Minimum, 
			int Maximum, 
			boolean LevelType,
			iTraceManager TraceManager) {
		super(Value, AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager);
	}
	
	/**
	 * Only the 256 span matters here, so mLinearMidPoint starts at 128. These fields size the
	 * delta steps and are not value limits.
	 */
	protected int mLinearMinimum = 0;
	protected int mLinearMaximum = 256; // This is not a real range, could be 0 to 65535 if scale raw values
	protected int mLinearMidPoint = (mLinearMaximum - mLinearMinimum) / 2;
	protected int mMaximumStepLevel = 10; // an arbitrary number to limit after the first step value
	/** Holds the overflow delta value from the previous method call */
	private int mCurrentSignedDelta;
	
	@Override
	protected void InitialiseAudioObject(cAHNet AHNet, 
			String ObjectName) {
		// Creates the delta-aware net object with this driver as its target, in place of the base
		// class's audio object.
		mAudioObject = new cContCntrWithDeltaNetObject(AHNet, ObjectName, this, mTraceManager);
	} // end InitialiseAudioObject(cAHNet, String)
	
	/**
	 * Reads the current controller value. This is only a wrapper for adding 
	 * synchronized to the base implementation's non-synchronized method.
	 * 
	 * @return the value to be displayed on the GUI widget
	 * @see #WriteControllerValue(int)
	 * @see #ReadControllerValue()
	 * @see iContinuousController
	 * @see iIntegerReadable
	 */
	@Override
	public synchronized int ReadControllerValue() {
		// Other threads write the value through WriteControllerDelta, so reads take the same lock
		// as writes.
		return super.ReadControllerValue();
	} // end ReadControllerValue()
	
	/**
	 * Base for writing the controller value. A new value is set and then read again
	 * in case it was clipped.
	 *
     * @param value the new value for the continuous controller
	 * @return the current controller value
	 * @see #ReadControllerValue()
	 * @see iContinuousController
	 * @see iIntegerWritable
	 */
	@Override
	public synchronized int WriteControllerValue(int value) {
		return super.WriteControllerValue(value);
	} // end WriteControllerValue(int)

		@Override
	public synchronized void WriteControllerDelta(int delta) {
		// A range narrower than mLinearMaximum needs several delta units per raw step, so those
		// deltas are accumulated. Wider ranges are scaled by a percentage instead.
		int CurrentRange = GetControllerRangeUpper() - GetControllerRangeLower();
		
		if (CurrentRange == 0) { // nothing to step through
			return;
		}
		
		if (CurrentRange < mLinearMaximum) {
			ApplyDeltaForSmallRange(CurrentRange, delta);
		} else {
			ApplyDeltaForLargeRange(CurrentRange, delta);
		}
	} // end WriteControllerDelta(int)
	
	// small ranges: deltas are accumulated until at least one whole step is reached
	private void ApplyDeltaForSmallRange(int CurrentRange, int SignedDelta) {
		// The step level is the delta needed for one raw unit. A range of 100 gives 256/100 = 2. A
		// range of 11 gives 23, which is then capped to mMaximumStepLevel.
		int StepLevel = (mLinearMaximum/CurrentRange);  // eg. trims: 256/11 (-5.0 to +6.0) = 23
		
		if (StepLevel > mMaximumStepLevel) {
			// limit the step level so that small ranges still respond quickly
			StepLevel = mMaximumStepLevel;
		}
		
		// The remainder carries over between calls. With StepLevel 10, four deltas of 3 reach 12,
		// apply 1 step and keep 2.
		mCurrentSignedDelta += SignedDelta;
		if (mCurrentSignedDelta >= StepLevel) {
			// SignedDelta only gives the direction. The size comes from the accumulated total, so
			// a mixed-sign history still moves by the net amount.
			ApplyRawModifierInt(SignedDelta, (mCurrentSignedDelta/StepLevel));
			mCurrentSignedDelta %= StepLevel;
		} else if (mCurrentSignedDelta <= (StepLevel * -1)) {
			ApplyRawModifierInt(SignedDelta, ((mCurrentSignedDelta * -1)/StepLevel));
			// The remainder keeps its negative sign. For example, -23 with StepLevel 10 applies 2
			// steps down and leaves -3.
			mCurrentSignedDelta = (mCurrentSignedDelta * -1 % StepLevel) * -1;
		}
	} // end ApplyDeltaForSmallRange(int, int)
	
	// this is the general method for delta changes
	// the same delta always gives the same result
	private void ApplyDeltaForLargeRange(double CurrentRangeDouble, int SignedDelta) {
		int UnsignedDelta = (SignedDelta > 0) ? SignedDelta : SignedDelta * -1;
		double MimimumValuePercent = (1.0 / CurrentRangeDouble);
		double ModifierPercent = 1.0;
		// Rounds half the delta up: 1 gives 1, 2 gives 1, 3 gives 2, 7 gives 4.
		int MinimumModDelta = (UnsignedDelta + 1) / 2;
		
		// Small deltas move exactly MinimumModDelta raw units, whatever the range.
		if (UnsignedDelta <= 6) { // have slowest mode as 1x the step size
			ModifierPercent = MimimumValuePercent * MinimumModDelta;
		} else if (UnsignedDelta <= 12) {
			if (UnsignedDelta <= 8) {
				ModifierPercent = 0.02;
			} else if (UnsignedDelta <= 10) {
				ModifierPercent = 0.04;
			} else if (UnsignedDelta <= 12) {
				ModifierPercent = 0.06;
			}
			if (ModifierPercent < MimimumValuePercent * MinimumModDelta) {
				ModifierPercent = MimimumValuePercent * MinimumModDelta; // this could be enough to be a bottom limit for all cases
			}
		} else if (UnsignedDelta <= 26) {
			// A delta of 20 gives 0.06 + (8 + 2) * 0.01 = 0.16 of the range.
			ModifierPercent = 0.06 + (UnsignedDelta - 12 + (UnsignedDelta - 12) / 3) * 0.01;
			if (ModifierPercent < MimimumValuePercent * MinimumModDelta) {
				ModifierPercent = MimimumValuePercent * MinimumModDelta; // this could be enough to be a bottom limit for all cases
			}
		} else {
			// A delta of 30 gives 0.06 + (18 + 6) * 0.01 + (4 + 1) * 0.02 = 0.40 of the range.
			ModifierPercent = 0.06 + (UnsignedDelta - 12 + (UnsignedDelta - 12) / 3) * 0.01 + (UnsignedDelta - 26 + (UnsignedDelta - 26) / 4) * 0.02;
			if (ModifierPercent < MimimumValuePercent * MinimumModDelta) {
				ModifierPercent = MimimumValuePercent * MinimumModDelta; // this could be enough to be a bottom limit for all cases
			}
		}
		// The cast truncates. A range of 16384 at 0.02 moves 327 raw units.
		ApplyRawModifierInt(SignedDelta, (int)(CurrentRangeDouble * ModifierPercent));
	} // end ApplyDeltaForLargeRange(double, int)
	
	private void ApplyRawModifierInt(int SignedDelta, int RawModifierInt) {
		// The lock is reentrant, so calling the synchronized wrappers from inside
		// WriteControllerDelta does not block.
		int CurentValue = ReadControllerValue();
		int NewValue;

		if (SignedDelta >= 0) {
			WriteControllerValue(CurentValue + RawModifierInt);
			NewValue = ReadControllerValue();
			// An unchanged value means the modifier truncated to 0 or was clipped. One raw unit is
			// tried instead, but at the range edge that write is clipped too, and the value stays
			// put.
			if (CurentValue == NewValue) {
				WriteControllerValue(++CurentValue); // force the raw value to be incremented to avoid a zero effect change
				NewValue = ReadControllerValue();
			}
		} else {
			WriteControllerValue(CurentValue - RawModifierInt);
			NewValue = ReadControllerValue();
			if (CurentValue == NewValue) {
				WriteControllerValue(--CurentValue); // force the raw value to be decremented to avoid a zero effect change
				NewValue = ReadControllerValue();
			}
		}
	} // end ApplyRawModifierInt(int, int)
	
} // end class cDeltaCRMContCDrv
