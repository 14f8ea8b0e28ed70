/*
 * Holds two LED values reported by a network object built in the constructor, which is given this
 * model as its display driver. Both setLEDValue and newLEDValueLog store the value unchanged for
 * LED 0 or 1 and ignore any other index.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cDefaultQuadStateLEDModel implements iQuadStateLEDDisplayDriver
{
	cQuadStateLEDNetObject mAudioObject;
	/**
	 * These are volatile so that a value written on one thread is seen by readers on other
	 * threads.
	 */
	protected volatile int mCurrentLED1Value;
	protected volatile int mCurrentLED2Value;
	
	public cDefaultQuadStateLEDModel(cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		mAudioObject = new cQuadStateLEDNetObject(this,AHNet,ObjectName,TraceManager);
	}

	public void Destruct()
	{
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}
	
	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}
	
	public void setLEDValue(int LED, int NewLEDValue)
	{
		switch (LED)
		{
			case 0:
				mCurrentLED1Value = NewLEDValue;
				break;
				
			case 1:
				mCurrentLED2Value = NewLEDValue;
				break;
				
			default:
		}
	}
	
	public void newLEDValueLog(int LED, int NewLEDValue)
	{
		switch (LED)
		{
			case 0:
				mCurrentLED1Value = NewLEDValue;
				break;
				
			case 1:
				mCurrentLED2Value = NewLEDValue;
				break;
				
			default:
		}
	}
}
