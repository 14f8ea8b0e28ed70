/*
 * Polls a metering repeater on each tick and pushes the reading into a meter model as its value.
 * On request it returns the repeater's history for the same parameter. A zero parameter disables
 * both.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

public class cTickedScrollMeterNetObject extends cNetObject
{
	// This parameter specifies the type of metering that we want
	private volatile int mMeteringRepeaterParameter;
	
	// This is the ...Derived object that is capable of giving us metering values
	private iMeteringRepeater miDRLiveMeteringRepeater;

	// This is the class (iMeterModel implementation) that will be sent the new
	// meter display values
	private iMeterModel mMeterModel;
	
	public cTickedScrollMeterNetObject(int MeteringRepeaterParameter,
			iMeteringRepeater iDRLiveMeteringRepeater,
			iMeterModel MeterModel,
			cAHNet AHNet, String ObjectName,
			iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 0, true, TraceManager);
		mMeteringRepeaterParameter = MeteringRepeaterParameter;
		miDRLiveMeteringRepeater = iDRLiveMeteringRepeater;
		mMeterModel = MeterModel;
		// Null arguments are only traced; construction goes on with them.
		if (mMeterModel == null)
		{
			cUtilityMethods.SendTrace("cTickedScrollMeterNetObject->" + ObjectName + " created with NULL iMeterModel", TraceManager, true);
		}
		if (miDRLiveMeteringRepeater == null)
		{
			cUtilityMethods.SendTrace("cTickedScrollMeterNetObject->" + ObjectName + " created with NULL miDRLiveMeteringRepeater", TraceManager, true);
		}
	}
	
	@Override
	protected void ActionTick()
	{
		// While the parameter is zero the model keeps its last value.
		if (mMeteringRepeaterParameter != 0)
		{
			mMeterModel.setValue(miDRLiveMeteringRepeater.GetMeter(mMeteringRepeaterParameter));
		}
	}
	
	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{
		mMeteringRepeaterParameter = NewMeteringRepeaterParameter;
	}

	/**
	 * Replaces the source and the parameter together, so both switch before the next tick reads
	 * them.
	 */
	public void SetMeteringRepeaterAndParameter(iMeteringRepeater iDRLiveMeteringRepeater, int NewMeteringRepeaterParameter)
	{
		mMeteringRepeaterParameter = NewMeteringRepeaterParameter;
		miDRLiveMeteringRepeater = iDRLiveMeteringRepeater;
	}
	
	/**
	 * Returns null when the parameter is zero; otherwise returns the array the repeater gives for
	 * that parameter.
	 */
	public int[] GetValues()
	{
		int[] Values = null;
		
		if (mMeteringRepeaterParameter != 0)
		{
			Values = miDRLiveMeteringRepeater.GetMeterHistory(mMeteringRepeaterParameter);
		}
		
		return Values;
	}
}
