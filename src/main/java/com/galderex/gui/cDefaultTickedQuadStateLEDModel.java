/*
 * Keeps two LED values for a pair of hardware indexes. The constructor builds a ticked quad-state
 * LED net object bound to this model. Both setters store a value per LED index, and the repeater
 * setters cast the stored net object and forward to it. The LED fields are volatile and protected,
 * so subclasses and other threads see the latest values. Destruct unregisters and clears the net
 * object, so the repeater setters must be called before it.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

public class cDefaultTickedQuadStateLEDModel
	implements iQuadStateLEDDisplayDriver

{
	/**
	 * Declared as cNetObject, but the constructor stores a cTickedQuadStateLEDNetObject, and the
	 * casts in the repeater setters depend on that.
	 */
	private cNetObject mAudioObject;

	protected volatile int mCurrentLED1Value;
	protected volatile int mCurrentLED2Value;



	/**
	 * Constructor
	 */
	public cDefaultTickedQuadStateLEDModel(int AhNetHardwareIndex1,
										   int AhNetHardwareIndex2,
										   iMeteringRepeater MeteringRepeater,
										   cAHNet AHNet,
										   String ObjectName,
										   iTraceManager TraceManager)
	{
		mAudioObject = new cTickedQuadStateLEDNetObject(AhNetHardwareIndex1, AhNetHardwareIndex2, MeteringRepeater, this, AHNet, ObjectName, TraceManager);
	}




	public void	Destruct ()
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


	public void setLEDValue(int LED,
							int NewLEDValue)
	{

		// Only LED indexes 0 and 1 are stored; any other index is ignored.
		switch ( LED )
		{
			case 0:
				mCurrentLED1Value = NewLEDValue;
				break;

			case 1:
				mCurrentLED2Value = NewLEDValue;
				break;
		}
	}



	public void newLEDValueLog	(int LED,
								 int NewLEDValue)
	{

		// Keeps the raw value unchanged, the same as setLEDValue.
		switch ( LED )
		{
			case 0:
				mCurrentLED1Value = NewLEDValue;
				break;

			case 1:
				mCurrentLED2Value = NewLEDValue;
				break;
		}
	}


	public void SetMeteringRepeaterParameter1( int NewMeteringRepeaterParameter1)
	{
		((cTickedQuadStateLEDNetObject) mAudioObject).SetMeteringRepeaterParameter1( NewMeteringRepeaterParameter1 );
	}


	public void SetMeteringRepeaterParameter2( int NewMeteringRepeaterParameter2)
	{
		((cTickedQuadStateLEDNetObject) mAudioObject).SetMeteringRepeaterParameter2( NewMeteringRepeaterParameter2 );
	}


	public void SetMeteringRepeater     ( iMeteringRepeater MeteringRepeater )
	{
		((cTickedQuadStateLEDNetObject) mAudioObject).SetMeteringRepeater( MeteringRepeater );
	}



}
