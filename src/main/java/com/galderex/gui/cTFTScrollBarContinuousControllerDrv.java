/*
 * Links a Swing range model to a network continuous controller. The model range is split into
 * steps of extent times the scroll factor, and the controller sees one position per step, times
 * 256 when that stays below 0xFFFF. SyncToModel recomputes the controller range and value on each
 * range change. WriteControllerValue stores the clamped value at once and sets the model value
 * later on the Swing event thread, under a lock that keeps that write from feeding back into
 * SyncToModel.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cContinuousControllerNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iContinuousController;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.concurrent.locks.ReentrantLock;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.SwingUtilities;

public class cTFTScrollBarContinuousControllerDrv extends
		DefaultBoundedRangeModel implements iContinuousControllerDriver
{
	private static final int UPSCALE_FACTOR = 256;
	
	private ReentrantLock mLock = new ReentrantLock();
	
	private final double mScrollFactor;
	
	private int mMaximum;
	private volatile int mValue;
	/**
	 * True when controller values are model steps times UPSCALE_FACTOR; only SyncToModel sets it.
	 */
	private volatile boolean mUpscaling;
	
	protected cNetObject mAudioObject;
	
	protected final iTraceManager mTraceManager;
	
	public cTFTScrollBarContinuousControllerDrv(cAHNet AHNet,
			String ObjectName, double ScrollFactor, iTraceManager TraceManager)
	{
		super(0,0,0,0);
		
		mScrollFactor = ScrollFactor;
		mTraceManager = TraceManager;
		
		mMaximum = 0;
		mValue = 0;
		
		mAudioObject = new cContinuousControllerNetObject(AHNet, ObjectName,
				this, mTraceManager);

		SyncToModel();
	}
	
	/**
	 * Modifier counts whole steps, so with upscaling a Modifier of 1 adds 256 controller units and
	 * moves the model by one step.
	 */
	protected void AdjustValue(int Modifier)
	{
		if (mUpscaling)
		{
			Modifier = Modifier * UPSCALE_FACTOR;
		}
		WriteControllerValue(ReadControllerValue() + Modifier);
	}
	
	public int WriteControllerValue(int Value)
	{
		if (Value > mMaximum)
		{
			Value = mMaximum;
		}
		else if (Value < 0)
		{
			Value = 0;
		}
		
		if (Value != mValue)
		{
			int StepSize = (int) (getExtent() * mScrollFactor);
			if (StepSize == 0)
			{
				StepSize = 1;
			}
			
			int UpscaleFactor = 1;
			if (mUpscaling)
			{
				UpscaleFactor = UPSCALE_FACTOR;
			}
			
			// Integer division drops any part step, e.g. Value 1300 with upscaling and StepSize 5
			// gives (1300 / 256) * 5 = 25.
			final int fValue = (Value / UpscaleFactor) * StepSize;
			
			// Stored before the model update runs, so ReadControllerValue returns the new value at
			// once.
			mValue = Value;
			
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if (fValue != getValue())
					{
						// setValue goes through setRangeProperties, which skips SyncToModel while
						// this thread holds the lock, so the rounded model value does not
						// overwrite mValue.
						mLock.lock();
						setValue(fValue);
						mLock.unlock();
					}
				}
			});
		}
		
		return ReadControllerValue();
	}
	
	private void SyncToModel()
	{
		int StepSize = (int) (getExtent() * mScrollFactor);
		if (StepSize == 0)
		{
			StepSize = 1;
		}
		
		// Calculate the size of the TFT scroll bar range
		int Range = (getMaximum() - getExtent());
		// Counts step positions from 0 to Range plus one more for a partial last step, e.g. Range
		// 90 with StepSize 5 gives 18 + 1 = 19, and Range 92 gives 18 + 2 = 20, which upscaled is
		// 5120.
		int TFTRange = (Range / StepSize) + ((Range % StepSize) == 0 ? 1 : 2);

		// Use upscaling if it fits in the required range
		mUpscaling = (TFTRange * UPSCALE_FACTOR) < 0xFFFF;
		
		int UpscaleFactor = 1;
		if (mUpscaling)
		{
			UpscaleFactor = UPSCALE_FACTOR;
		}
		
		TFTRange = TFTRange * UpscaleFactor;
		
		if (TFTRange < 0)
		{
			TFTRange = 0;
		}
		
		if (TFTRange != mMaximum)
		{
			mMaximum = TFTRange;
			if (mAudioObject instanceof iContinuousController)
			{
				((iContinuousController)mAudioObject).SetContinuousControllerRange(GetControllerRangeUpper(), GetControllerRangeLower(), false);
			}
		}
		
		int OldValue = mValue;
		// Maps the model value back to controller units, e.g. model value 25 with StepSize 5 and
		// upscaling gives 256 * 5 = 1280.
		mValue = (int) ((double)UpscaleFactor * ((double)getValue() / StepSize));
	}
	
	public int ReadControllerValue()
	{
		// This will be called to sync with the controller NetObject.
		return mValue;
	}
	
	public int GetControllerRangeUpper()
	{
		return mMaximum;
	}
	
	public int GetControllerRangeLower()
	{
		return 0;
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

	// The iContinuousControllerDriver implementation is a DefaultBoundedRangeModel
	// mLock stops the recursive setRangeProperties/calling SyncToModel
	@Override
	public void setRangeProperties(int newValue, int newExtent, int newMin,
			int newMax, boolean adjusting)
	{
		super.setRangeProperties(newValue, newExtent, newMin, newMax, adjusting);
		if (!mLock.isHeldByCurrentThread())
		{
			SyncToModel();
		}
	}

	@Override
	public void WriteControllerRange(int ControllerRangeLower,
			int ControllerRangeUpper, boolean LevelType)
	{
		// The range comes only from the Swing model through SyncToModel, so an incoming range
		// write is just traced with the calling thread's stack.
		cUtilityMethods.SendTrace("cTFTScrollBarContinuousControllerDrv::WriteControllerRange(" + ControllerRangeLower
			+ ", " + ControllerRangeUpper + ", " + LevelType + ") should never be called.", mTraceManager, true);
		cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
	}

	@Override
	public int ReadControllerTouched()
	{
		return 0;
	}

	@Override
	public void WriteControllerFaderNULL(boolean NullModeEnabled)
	{
	}

	@Override
	public boolean GetControllerLevelType()
	{
		return false;
	}
}
