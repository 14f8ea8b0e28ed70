package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cDefaultMeterModelDrv extends cDefaultMeterModel implements iMeterDisplayDriver
{
	private cNetObject mAudioObject;
	private int mAnalogueAllignment;
	/**
	 * Starts at -32767 so that the first real value is higher and is taken as the peak.
	 */
	private volatile int mPeakValue = -32767;
	private int mPeakDelayFrames, mPeakDelayCount;


	/**
	 * 
	 * @param AttackStep
	 * 			amount to step up to a new value. 32767 means instantly go to any new value
	 * @param DecayStep
	 * 			amount to step down to a new value. -32767 means instantly go to any new value
	 * @param PeakDelayFrames
	 * 			number of updates the peak is held for; 0 makes the peak follow the value
	 */
	public cDefaultMeterModelDrv(int AttackStep, int DecayStep, int AnalogueAllignment, int PeakDelayFrames, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AttackStep, DecayStep);
		mAudioObject = new cMeterNetObject(this,AHNet,ObjectName,TraceManager);
		mAnalogueAllignment = AnalogueAllignment;
		mPeakDelayFrames = PeakDelayFrames;
	}

	public int GetPeak()
	{
		return mPeakValue;
	}

	/**
	 * Holds the peak for mPeakDelayFrames updates unless a higher value arrives; returns true when
	 * the peak moved.
	 */
	private boolean SetPeakValue(int newValue)
	{
		if (mPeakDelayCount == mPeakDelayFrames || newValue > mPeakValue)
		{
			boolean Changed = (newValue != mPeakValue);
			mPeakValue = newValue;
			mPeakDelayCount = 0;

			return Changed;
		}

		mPeakDelayCount ++;

		return false;
	}

	@Override
	public void setValue(int newValue)
	{
		// The peak is updated first so UpdateValue learns whether it changed.
		UpdateValue(newValue, SetPeakValue(newValue));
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
