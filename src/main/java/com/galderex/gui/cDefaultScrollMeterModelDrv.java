/*
 * Connects the scrolling meter model to the network. The constructor creates a cMeterNetObject
 * bound to this driver, and values arriving at NewMeterValueLog feed the base model's frame
 * counter. Destruct unregisters that object once; later calls do nothing.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cDefaultScrollMeterModelDrv extends cDefaultScrollMeterModel implements iMeterDisplayDriver
{
	private cNetObject mAudioObject;

	public cDefaultScrollMeterModelDrv(int MeterWidth, int NumberOfFramesPerPixel, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(MeterWidth, NumberOfFramesPerPixel);
		mAudioObject = new cMeterNetObject(this, AHNet, ObjectName, TraceManager);
	}
	
	// ---------------------------------------------------------------------
	// From iMeterDisplayDriver interface
	// ---------------------------------------------------------------------
	
	public void NewMeterValueLog(int NewMeterValue, boolean SkipBallistics)
	{
		// SkipBallistics is not used; every value goes through frame counting.
		CalculateNewMeterValues(NewMeterValue);
	}
	
	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}
	
	public void Destruct()
	{
		if(mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}
}
