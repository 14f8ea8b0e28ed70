/*
 * Adds an in/out switch to a ticked meter through a cSwitchNetObject named ObjectName + " In Out
 * Switch", which reports writes to WriteSwitch. While switched out, each reading is replaced by a
 * forced value with ballistics skipped: 0x7FFF for a gain-reduction meter, -0x7FFF otherwise.
 * Switching in sets mFirstSwitch, so the next real reading is applied without ballistics and later
 * ones pass through normally. Destruct unregisters the switch object before the base teardown.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.debugerrortrace.iTraceManager;

public class cDefaultTickedInOutMeterModelDrv extends cDefaultTickedMeterModelDrv implements iMeterDisplayDriver, iSwitchDriver
{
	private cSwitchNetObject mInOutAudioObject;
	/**
	 * False at construction, so the meter shows the forced value until a 1 is written.
	 */
	private boolean mSwitchState;
	private boolean mGainReduction;
	private boolean mFirstSwitch;
	
	public cDefaultTickedInOutMeterModelDrv(int MeteringRepeaterParameter, iMeteringRepeater iDRLiveMeteringRepeater, int AttackStep, int DecayStep, int AnalogueAllignment, cAHNet AHNet, String ObjectName, boolean GainReduction, iTraceManager TraceManager)
	{
		super(MeteringRepeaterParameter, iDRLiveMeteringRepeater, AttackStep, DecayStep, AnalogueAllignment, AHNet, ObjectName, TraceManager);
		mGainReduction = GainReduction;
		mInOutAudioObject = new  cSwitchNetObject(this, AHNet, ObjectName + " In Out Switch", false, TraceManager);
	}
	
	public void WriteSwitch(int Value)
	{
		// Values other than 0 and 1 leave the switch state unchanged.
		switch(Value)
		{
			case 0:
				mSwitchState = false;
				// Forces the display at once instead of waiting for the next reading.
				ForceMeterValue();
			break;
			case 1:
				mSwitchState = true;
				// Set on every write of 1, even when the switch is already in.
				mFirstSwitch = true;
			break;
			default:
			break;
		}
	}
	
	@Override
	public void NewMeterValueLog(int NewMeterValue, boolean SkipBallistics)
	{
		if(mSwitchState)		// If switched to IN position
		{
			if(mFirstSwitch)
			{
				SkipBallistics = true;		// First time we are switched to IN we must set the meter to the initial value with no ballistics so that it will respond correctly next time through.
				mFirstSwitch = false;
			}
			super.NewMeterValueLog(NewMeterValue, SkipBallistics);
		}
		else
		{
			ForceMeterValue();
		}
	}
	
	private void ForceMeterValue()
	{
		if(mGainReduction)
		{
			// Positive full scale for a gain-reduction meter, negative full scale otherwise.
			super.NewMeterValueLog(0x7FFF, true);
		}
		else
		{
			super.NewMeterValueLog(-0x7FFF, true);
		}
	}
	
	public int ReadSwitch()
	{
		if(mSwitchState)
		{
			return 1;
		}
		return 0;
	}
	
	public String GetSwitchObjectName()
	{
		if(mInOutAudioObject != null)
		{
			return mInOutAudioObject.GetObjectName();
		}
		// Returned after Destruct has cleared the switch object.
		return null;
	}
	
	@Override
	public void Destruct()
	{
		if(mInOutAudioObject != null)
		{
			mInOutAudioObject.Unregister();
			mInOutAudioObject = null;
		}
		super.Destruct();
	}
}
