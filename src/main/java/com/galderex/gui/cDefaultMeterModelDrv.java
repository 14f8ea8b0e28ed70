package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cDefaultMeterModelDrv extends cDefaultMeterModel implements iMeterDisplayDriver
{
	private cNetObject mAudioObject;
	private int mAnalogueAllignment;


	/**
	 * 
	 * @param AttackStep
	 * 			amount to step up to a new value. 32767 means instantly go to any new value
	 * @param DecayStep
	 * 			amount to step down to a new value. -32767 means instantly go to any new value
	 */
	public cDefaultMeterModelDrv(int AttackStep, int DecayStep, int AnalogueAllignment, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AttackStep, DecayStep);
		mAudioObject = new cMeterNetObject(this,AHNet,ObjectName,TraceManager);
		mAnalogueAllignment = AnalogueAllignment;
	}

	/* (non-Javadoc)
	 * @see com.galderex.gui.iMeterDisplayDriver#NewMeterValueLog(int, boolean)
	 */
	public void NewMeterValueLog(int NewMeterValue, boolean SkipBallistics)
	{
		// The alignment offset is added before ballistics, so the ramp targets the shifted value.
		CalculateNewMeterValues(NewMeterValue + mAnalogueAllignment, SkipBallistics);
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
