package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * <p>Title: cNonLinearCRMContCDrv</p>
 * <p>Continuous controller driver that maps a linear range model
 * onto a non-linear level look-up table.</p>
 */

public class cNonLinearCRMContCDrv extends cDefaultConstrainedRangeModel
	implements iCRMContCDrv
{
	protected final cNonLinearLevelLookUp  mNonLinearLevelLookUp;
	protected boolean                      mNullModeEnabled = false;
	protected cNetObject                   mAudioObject;
	protected iTraceManager                mTraceManager;
	private   int                          mdBValue;

	//=======================================
	//METHODS
	//=======================================
	public cNonLinearCRMContCDrv(
		final int[] LevelLookUp,
		cAHNet AHNet,
		String ObjectName,
		iTraceManager TraceManager)
	{
		//Linear range matched to the look-up table.
		super(0, 0, LevelLookUp.length - 1);
		// The linear model runs from 0 to the table length minus one, one step per table entry.
		mNonLinearLevelLookUp = new cNonLinearLevelLookUp(LevelLookUp);
		// Starts at the table's lowest level, which is also what the range getters report.
		mdBValue              = GetControllerRangeLower();
		mNullModeEnabled      = false;
		mTraceManager         = TraceManager;

		mAudioObject = new cNonLinearContCntrNetObject(
			AHNet, ObjectName, this, mTraceManager);
	}

	//The range is fixed by the look-up table.
	public void SetMinimum(int Minimum)
	{
		// PREVENT ANY MINIMUM FROM BEING ENTERED.
	}

	//The range is fixed by the look-up table.
	public void SetMaximum(int Maximum)
	{
		// PREVENT ANY MAXIMUM FROM BEING ENTERED.
	}

	public void WriteControllerRange(
		int ControllerRangeLower,
		int ControllerRangeUpper,
		boolean mLevelType)
	{
		// PREVENT ANY RANGE FROM BEING ENTERED.
	}

	public void WriteControllerFaderNULL(boolean NullModeEnabled)
	{
		mNullModeEnabled = NullModeEnabled;
	}

	//Values are only written through the linear/non-linear flush methods.
	public int WriteControllerValue(int newValue)
	{
		cUtilityMethods.SendTrace("cNonLinearCRMContCDrv::WriteControllerValue " +
			"Should never be called. " +
			"ObjectName = " + mAudioObject.GetObjectName() +
			", newValue  = " + newValue,
			mTraceManager,
			false);

		return ReadControllerValue();
	}

	public synchronized int ReadControllerValue()
		{return mdBValue;}

	public int GetControllerRangeLower()
		{return mNonLinearLevelLookUp.GetMinimum();}
	
	public int GetControllerRangeUpper()
		{return mNonLinearLevelLookUp.GetMaximum();}
	
	public boolean GetControllerLevelType()
		{return false;};

	//No touch sensing, always returns zero.
	public int ReadControllerTouched()
		{return 0;}

	public cNetObject GetAudioObject()
		{return mAudioObject;}

	public void Destruct()
	{
		if(mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}

	public String GetObjectName()
	{
		if(mAudioObject != null)
		{
			return mAudioObject.GetObjectName();
		}
		else
			return null;
	}

	//cDefaultConstRangeModel increments/decrements are based upon
	//top and bottom linear ranges
	public int GetLinearMaximum()
	{
		// Linear steps come from the table's interval count, which need not match the super range
		// set from the table length.
		return mNonLinearLevelLookUp.NumberOfIntervals() - 1;
	}

	public int GetLinearMinimum()
	{
		return 0;
	}

	public synchronized int GetLinearValue()
	{
		return getValue();
	}

	//Link level up by using the linear controller value as a guide
	public synchronized int SetAndFlushLinearValueToNonLinearValue(
		int CurrentLinearValue, int NewLinearValue)
	{
		// The requested step is clamped first, so an out-of-range setValue still maps to a valid
		// table entry.
		NewLinearValue = RangeLimitValue(NewLinearValue);

		if (GetLinearValue() != NewLinearValue)
		{
			// The level is written before the linear value is stored, so listeners told by
			// super.setValue already read the matching level.
			FlushLinearValueTodBValue(NewLinearValue);
			//Set the new value in the linear component.
			SetLinearValue(NewLinearValue);
		}
		return GetLinearValue();
	}

	//Link level down by using the non linear controller value as a guide
	public synchronized int SetAndFlushNonLinearValueToLinearValue(
		int CurrentNonLinearValue, int NewNonLinearValue)
	{
		// The level is clamped to the table's limits before the linear position is looked up from
		// it.
		WritedBControllerValue(NewNonLinearValue);
		FlushdBValueToLinearValue();
		return ReadControllerValue();
	}

	private synchronized void WritedBControllerValue(int newValue)
	{
		if (newValue > GetControllerRangeUpper())
		{newValue = GetControllerRangeUpper();}
		else if (newValue < GetControllerRangeLower())
		{newValue = GetControllerRangeLower();}

		//Only set values when and if they are different.
		if (newValue != mdBValue)
		{mdBValue = newValue;}
	}

	//Override setValue to ensure that the non-linear value is set
	//in conjunction with the passed linear value.
	public synchronized void setValue(int newValue)
	{
		// Every linear write, including slider drags, goes through the flush so the level never
		// lags the linear value.
		SetAndFlushLinearValueToNonLinearValue(GetLinearValue(), newValue);
	}

	//Sets the value in the underlying linear model.
	private synchronized void SetLinearValue(int value)
	{super.setValue(value);}

	//When the linear control changes the equivalent non-linear
	//value needs to be found as well.
	private synchronized void FlushLinearValueTodBValue(int NewLinearValue)
	{
		WritedBControllerValue(
			mNonLinearLevelLookUp.FindNonLineardB(NewLinearValue));
	}

	//Links up the linear value when the non-linear value changes.
	private synchronized void FlushdBValueToLinearValue()
	{
		// When the level moves within the same linear step, super.setValue would send no change
		// event, so listeners are told directly.
		if (mNonLinearLevelLookUp.FindLinearValue(ReadControllerValue())
			!= GetLinearValue())
		{
			//Find linear equivalent of non-linear parameter
			SetLinearValue
				(mNonLinearLevelLookUp.FindLinearValue(ReadControllerValue()));
		}
		else
		{
			//The linear value is unchanged, so notify listeners
			//of the non-linear change directly.
			fireStateChanged();
		}
	}
}
