/*
 * Feeds a meter model from network metering data. The constructor builds a ticked meter net object
 * and hands it this driver together with the hardware index and repeater. Each logged value is
 * shifted by a fixed alignment before the inherited ballistics calculation runs. The repeater
 * setters pass straight through to the net object. Destruct unregisters and drops that object, so
 * the forwarding calls need to come before it.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cDefaultTickedMeterModelDrv
	extends cDefaultMeterModel
	implements iMeterDisplayDriver
{

	private cTickedMeterNetObject mAudioObject;
	/**
	 * Added to every value in NewMeterValueLog; for example, an alignment of 18 turns a logged -20
	 * into -2 before ballistics.
	 */
	private int mAnalogueAllignment;


	public cDefaultTickedMeterModelDrv	(int HardwareIndex,
										 iMeteringRepeater iDRLiveMeteringRepeater,
										 int MeteringValue,
										 int Fall,
										 int AnalogueAllignment,
										 cAHNet AHNet,
										 String ObjectName,
										 iTraceManager TraceManager)
	{
		super(MeteringValue, Fall);

		mAnalogueAllignment = AnalogueAllignment;
		// The net object receives this driver as well as the hardware index, repeater, network and
		// trace manager.
		mAudioObject = new cTickedMeterNetObject(HardwareIndex, iDRLiveMeteringRepeater, this, AHNet, ObjectName, TraceManager);
	}



	public void NewMeterValueLog(int NewMeterValue,
								 boolean SkipBallistics)
	{
		CalculateNewMeterValues(NewMeterValue + mAnalogueAllignment, SkipBallistics);
	}



	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}



	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{
		mAudioObject.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
	}



	public void SetMeteringRepeaterAndParameter(iMeteringRepeater NewMeteringRepeater,
												int NewMeteringRepeaterParameter)
	{
		mAudioObject.SetMeteringRepeaterAndParameter(NewMeteringRepeater, NewMeteringRepeaterParameter);
	}


	public void Destruct ()
	{
		if (mAudioObject != null)
		{
			// Unregistering comes before the reference is cleared, and the null check makes any
			// later Destruct call do nothing.
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}




}
