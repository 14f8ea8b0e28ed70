/*
 * Combines two LED values into one two-bit state and notifies Swing change listeners each time it
 * is recomputed. newLEDValueLog compares a meter value with a per-LED threshold gain, in a
 * direction chosen per LED, and switches that LED on or off. setLEDValue instead stores a raw
 * value. Both paths end in SetTriStateLEDValue, which packs LED2 into bit 1 and LED1 into bit 0
 * and fires the shared ChangeEvent to all registered listeners. getValue returns that packed
 * state.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cDefaultTickedQuadStateLEDModelDrv
	extends 	cDefaultTickedQuadStateLEDModel
	implements 	iLEDModel
{

	/**
	 * With each LED at 0 or 1 this is 0 for both off, 1 for only LED1 on, 2 for only LED2 on and 3
	 * for both on.
	 */
	protected 			int				mTriStateLEDValue;
	protected 			int				mLED1ThresholdGain;
	protected			int				mLED2ThresholdGain;
	/**
	 * True lights the LED at or above its threshold gain; false lights it at or below it.
	 */
	protected			boolean			mLED1AboveThresholdGain;
	protected			boolean			mLED2AboveThresholdGain;
	protected transient ChangeEvent		mChangeEvent;			// only need one event as no variables in event.
	protected			EventListenerList mListenerList;

	public final static int LED_STATE_OFF = 0;
	public final static int LED_STATE_ON  = 1;



	public cDefaultTickedQuadStateLEDModelDrv(int 					AhNetHardwareIndex1,
											  int 					AhNetHardwareIndex2,
											  iMeteringRepeater 	MeteringRepeater,
											  cAHNet 				AHNet,
											  String 				ObjectName,
											  iTraceManager 		TraceManager)
	{
		// Both shorter constructors end in the full one, giving any LED not specified a threshold
		// gain of 0 and the at-or-below mode.
		this(AhNetHardwareIndex1, AhNetHardwareIndex2, MeteringRepeater, AHNet, ObjectName, 0, false, TraceManager);
	}



	public cDefaultTickedQuadStateLEDModelDrv(int 					AhNetHardwareIndex1,
											  int 					AhNetHardwareIndex2,
											  iMeteringRepeater 	MeteringRepeater,
											  cAHNet 				AHNet,
											  String 				ObjectName,
											  int 					LED1Gain,
											  boolean 				LED1AboveThreshold,
											  iTraceManager 		TraceManager)
	{
		this(AhNetHardwareIndex1, AhNetHardwareIndex2, MeteringRepeater, AHNet, ObjectName, LED1Gain, LED1AboveThreshold, 0, false, TraceManager);

	}




	public cDefaultTickedQuadStateLEDModelDrv(int 				AhNetHardwareIndex1,
											  int 				AhNetHardwareIndex2,
											  iMeteringRepeater MeteringRepeater,
											  cAHNet 			AHNet,
											  String 			ObjectName,
											  int 				LED1Gain,
											  boolean 			LED1AboveThreshold,
											  int 				LED2Gain,
											  boolean 			LED2AboveThreshold,
											  iTraceManager 	TraceManager)
	{
		super(AhNetHardwareIndex1, AhNetHardwareIndex2, MeteringRepeater, AHNet, ObjectName, TraceManager);

		mLED1ThresholdGain = LED1Gain;
		mLED2ThresholdGain = LED2Gain;
		mLED1AboveThresholdGain = LED1AboveThreshold;
		mLED2AboveThresholdGain = LED2AboveThreshold;

		mCurrentLED1Value = 0;
		mCurrentLED2Value = 0;
		// Both LED values are 0 here, so the packed state starts at 0, and no listener is
		// registered yet to be told.
		mTriStateLEDValue = mCurrentLED1Value << 1 | mCurrentLED2Value;

		mChangeEvent = new ChangeEvent(this);	// only need one event as no variables in event.
	    mListenerList = new EventListenerList();
	}




	public int getValue()
	{
		return mTriStateLEDValue;
	}



	public void setValue(int newValue)
	{
		// A single-value set drives LED1 only.
		setLEDValue(0, newValue);
	}





	public void setLEDValue(int LED, int newValue)
	{
		switch ( LED )
		{
			case 0:
				mCurrentLED1Value = newValue;
				break;

			case 1:
				mCurrentLED2Value = newValue;
				break;
		}

		// Recomputes and notifies listeners even when the value is unchanged or the LED index is
		// neither 0 nor 1.
		SetTriStateLEDValue();
	}


	/**
	 * Switches an LED on or off depending on whether the meter value crosses its threshold gain.
	 */
	public void newLEDValueLog(int LED, int NewMeterValue)
	{
		// Listeners fire only when an LED actually changes state, so repeated readings on the same
		// side of the threshold make no events. Example: LED1 in above mode with threshold -10
		// lights at -10, stays lit at -5, and goes off at -11.
		switch ( LED )
		{
			case 0:
				if (mLED1AboveThresholdGain)
					if (NewMeterValue >= mLED1ThresholdGain)
					{
						if (mCurrentLED1Value != LED_STATE_ON)
						{
							mCurrentLED1Value = LED_STATE_ON;
							SetTriStateLEDValue();
						}
					}
					else
					{
						if (mCurrentLED1Value != LED_STATE_OFF)
						{
							mCurrentLED1Value = LED_STATE_OFF;
							SetTriStateLEDValue();
						}
					}
				else
					if (NewMeterValue <= mLED1ThresholdGain)
					{
						if (mCurrentLED1Value != LED_STATE_ON)
						{
							mCurrentLED1Value = LED_STATE_ON;
							SetTriStateLEDValue();
						}
					}
					else
						if (mCurrentLED1Value != LED_STATE_OFF)
						{
							mCurrentLED1Value = LED_STATE_OFF;
							SetTriStateLEDValue();
						}
				break;

			case 1:
				if (mLED2AboveThresholdGain)
					if (NewMeterValue >= mLED2ThresholdGain)
					{
						if (mCurrentLED2Value != LED_STATE_ON)
						{
							mCurrentLED2Value = LED_STATE_ON;
							SetTriStateLEDValue();
						}
					}
					else
					{
						if (mCurrentLED2Value != LED_STATE_OFF)
						{
							mCurrentLED2Value = LED_STATE_OFF;
							SetTriStateLEDValue();
						}
					}
				else
					if (NewMeterValue <= mLED2ThresholdGain)
					{
						if (mCurrentLED2Value != LED_STATE_ON)
						{
							mCurrentLED2Value = LED_STATE_ON;
							SetTriStateLEDValue();
						}
					}
					else
						if (mCurrentLED2Value != LED_STATE_OFF)
						{
							mCurrentLED2Value = LED_STATE_OFF;
							SetTriStateLEDValue();
						}
				break;
		}
	}






	public void SetTriStateLEDValue()
	{
		// Example: LED1 on (1) and LED2 off (0) gives 0 << 1 | 1 = 1, and both on gives 3.
		mTriStateLEDValue = mCurrentLED2Value << 1 | mCurrentLED1Value;

		fireStateChanged();

	}



	/**
	 * Adds the specified change listener to receive change events from this
	 * model.
	 *
	 * @param l the listener to add
	 */
	public void addChangeListener(ChangeListener l)
	{
		mListenerList.add(ChangeListener.class, l);
	}


	/**
	 * Removes a ChangeListener from the model's list of
	 * ChangeListeners.
	 *
	 * @param l the ChangeListener to remove
	 */
	public void	removeChangeListener(ChangeListener l)
	{
		mListenerList.remove(ChangeListener.class, l);
	}


	/**
	 * Runs each ChangeListener's stateChanged() method.
	 * @see #addChangeListener
	 */
	protected void fireStateChanged()
	{
				Object[] listeners = mListenerList.getListenerList();

				// EventListenerList keeps class and listener pairs in one array, so stepping by
				// two from the end visits every listener, the last added first.
				for (int i = listeners.length - 2; i >= 0; i -= 2)
				{
					if (listeners[i]==ChangeListener.class)
					{
						((ChangeListener)listeners[i+1]).stateChanged(mChangeEvent);
					}
				}
	}


	private void readObject (ObjectInputStream in)
		throws 	IOException,
				ClassNotFoundException
	{
		in.defaultReadObject();
	    // restore transient fields:
		mChangeEvent = new ChangeEvent(this);
	}


}
