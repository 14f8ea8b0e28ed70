package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * Ticked network object that passes one metering value at a time to an LED display driver.
 */
public class cTickedLEDNetObject extends cNetObject
{
	// This parameter specifies the type of metering that we want
	private volatile int mMeteringRepeaterParameter;
	
	// This is the ...Derived object that is capable of giving us metering values
	private volatile iMeteringRepeater miDRLiveMeteringRepeater;
	
	// This is the class (iLEDDisplayDriver implementation) that will be sent the new
	// LED display values with a newLEDValueLog.
	private iLEDDisplayDriver mLEDDisplayDriver;
	
	public cTickedLEDNetObject(int MeteringRepeaterParameter,
		iMeteringRepeater iDRLiveMeteringRepeater,
		iLEDDisplayDriver MeterDisplayDriver,
		cAHNet AHNet, String ObjectName,
		iTraceManager TraceManager)
	{
		// Tick rate of 3
		super(AHNet, ObjectName, 3, true, TraceManager);
		mMeteringRepeaterParameter = MeteringRepeaterParameter;
		miDRLiveMeteringRepeater = iDRLiveMeteringRepeater;
		mLEDDisplayDriver = MeterDisplayDriver;
	}
	
	@Override
	protected void ActionTick()
	{
		// Parameter 0 means no metering is selected, and a missing repeater also skips the update,
		// so the LEDs keep their last value.
		if (mMeteringRepeaterParameter != 0 && miDRLiveMeteringRepeater != null)
		{
			// mLEDDisplayDriver is used without a null check, so it must be given to the
			// constructor.
			mLEDDisplayDriver.newLEDValueLog(miDRLiveMeteringRepeater.GetMeter(mMeteringRepeaterParameter));
		}
	}
	
	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{
		mMeteringRepeaterParameter = NewMeteringRepeaterParameter;
	}
	
	public void SetMeteringRepeater(iMeteringRepeater MeteringRepeater)
	{
		miDRLiveMeteringRepeater = MeteringRepeater;
	}
}
