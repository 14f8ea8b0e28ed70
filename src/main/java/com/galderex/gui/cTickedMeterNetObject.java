/*
 * Polls a metering repeater on each tick and forwards the reading to a meter display driver with a
 * flag saying whether to skip ballistics. The flag starts true and is set again whenever the
 * parameter or repeater changes, so the first reading after a change carries it and the tick
 * clears it afterwards.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

public class cTickedMeterNetObject extends cNetObject
{	
	// This parameter specifies the type of metering that we want
	private volatile int mMeteringRepeaterParameter;
	
	// This is the ...Derived object that is capable of giving us metering values
	private volatile iMeteringRepeater miDRLiveMeteringRepeater;

	// This is the class (iMeterDisplayDriver implementation) that will be sent the new
	// meter display values with a NewMeterValueLog.
	private final iMeterDisplayDriver mMeterDisplayDriver;
	
	private int mValue;
	
	private volatile boolean mSkipBallistics;
	
	public cTickedMeterNetObject(int MeteringRepeaterParameter,
			iMeteringRepeater iDRLiveMeteringRepeater,
			iMeterDisplayDriver MeterDisplayDriver,
			cAHNet AHNet, String ObjectName,
			iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, 0, true, TraceManager);
		mSkipBallistics = true;
		mMeteringRepeaterParameter = MeteringRepeaterParameter;
		miDRLiveMeteringRepeater = iDRLiveMeteringRepeater;
		mMeterDisplayDriver = MeterDisplayDriver;
		if (mMeterDisplayDriver == null)
		{
			cUtilityMethods.SendTrace("cTickedMeterNetObject->" + ObjectName + " created with NULL iMeterDisplayDriver", TraceManager, true);
		}
		// Null arguments are only traced; construction goes on with them.
		if (miDRLiveMeteringRepeater == null)
		{
			cUtilityMethods.SendTrace("cTickedMeterNetObject->" + ObjectName + " created with NULL miDRLiveMeteringRepeater", TraceManager, true);
		}
	}
	
	@Override
	protected void ActionTick()
	{
		if (mMeteringRepeaterParameter != 0)
		{
			mValue = miDRLiveMeteringRepeater.GetMeter(mMeteringRepeaterParameter);
		}
		else
		{
			// A zero parameter selects no meter, so -32767 is sent in place of a reading.
			mValue = -32767;
		}
		mMeterDisplayDriver.NewMeterValueLog(mValue, mSkipBallistics);
		// Cleared only after the send, so the reading after a change carries the flag and later
		// ones do not.
		mSkipBallistics = false;
	}
	
	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{
		mMeteringRepeaterParameter = NewMeteringRepeaterParameter;
		mSkipBallistics = true;
	}

	public void SetMeteringRepeaterAndParameter(iMeteringRepeater NewMeteringRepeater, int NewMeteringRepeaterParameter)
	{
		mMeteringRepeaterParameter = NewMeteringRepeaterParameter;
		miDRLiveMeteringRepeater = NewMeteringRepeater;
		mSkipBallistics = true;
	}
}
