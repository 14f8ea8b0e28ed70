/*
 * Drives two LEDs from meter readings and packs their on/off states into one combined value, with
 * LED1 in bit 1 and LED2 in bit 0, so it runs from 0 to 3 while each state is 0 or 1. Readings
 * arrive through newLEDValueLog, which compares each one against that LED's threshold and
 * direction. Only when an LED's state flips does it call SetTriStateLEDValue, which recomputes the
 * combined value and notifies every registered ChangeListener. setValue and setLEDValue set states
 * directly, and they always recompute and notify.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cDefaultQuadStateLEDModelDrv extends cDefaultQuadStateLEDModel implements iLEDModel
{
	/**
	 * Combined value (LED1 << 1) | LED2; for example, LED1 on and LED2 off gives 2.
	 */
	protected int mTriStateLEDValue;
	
	/**
	 * Threshold compared against the meter values that newLEDValueLog receives for LED index 0.
	 */
	protected int mLED1ThresholdGain;
	protected int mLED2ThresholdGain;
	/**
	 * True lights the LED when the reading is at or above its threshold; false lights it when the
	 * reading is at or below it.
	 */
	protected boolean mLED1AboveThresholdGain;
	protected boolean mLED2AboveThresholdGain;

	/**
	 * Transient, so it is not serialized; readObject creates a new one.
	 */
	protected transient ChangeEvent mChangeEvent;
	protected EventListenerList mListenerList;
	
	public static final int LED_STATE_OFF = 0;
	public static final int LED_STATE_ON = 1;

	public cDefaultQuadStateLEDModelDrv(cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		// Defaults both thresholds to 0 with the at-or-below direction, so an LED lights for any
		// reading of 0 or less.
		this(AHNet, ObjectName, 0, false, TraceManager);
	}

	public cDefaultQuadStateLEDModelDrv(cAHNet AHNet, String ObjectName, int LED1Gain, boolean LED1AboveThreshold, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, LED1Gain, LED1AboveThreshold, 0, false, TraceManager);
	}

	public cDefaultQuadStateLEDModelDrv(cAHNet AHNet, String ObjectName, int LED1Gain, boolean LED1AboveThreshold, int LED2Gain, boolean LED2AboveThreshold, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, TraceManager);

		mLED1ThresholdGain = LED1Gain;
		mLED2ThresholdGain = LED2Gain;
		mLED1AboveThresholdGain = LED1AboveThreshold;
		mLED2AboveThresholdGain = LED2AboveThreshold;
		
		// Both LEDs start off, so the combined value starts at 0.
		mCurrentLED1Value = 0;
		mCurrentLED2Value = 0;
		// Computed directly rather than through SetTriStateLEDValue, because its notification
		// would read mListenerList before that list is created below.
		mTriStateLEDValue = (mCurrentLED1Value << 1) | mCurrentLED2Value;
		
		mChangeEvent = new ChangeEvent(this);
		mListenerList = new EventListenerList();
	}
	
	// ---------------------------------------------------------------------
	// Value methods
	// ---------------------------------------------------------------------
	
	public int getValue()
	{
		return mTriStateLEDValue;
	}
	
	public void setValue(int newValue)
	{
		// Only LED1 is affected; for example, setValue(1) while LED2 is on gives a combined value
		// of 3.
		setLEDValue(0, newValue);		// Use Led1 as default in combined value field
	}
	
	public void setLEDValue(int LED, int newValue)
	{
		// An index other than 0 or 1 changes no state, yet the combined value is still recomputed
		// and listeners are still notified.
		switch(LED)
		{
			case 0:
				mCurrentLED1Value = newValue;
			break;
			case 1:
				mCurrentLED2Value = newValue;
			break;
			default:
			break;
		}
		
		// newValue is stored unchecked; the shift and OR that build the combined value assume each
		// state is 0 or 1.
		SetTriStateLEDValue();		
	}

	// ---------------------------------------------------------------------
	// Metering methods
	// ---------------------------------------------------------------------
	
	public void newLEDValueLog(int LED, int NewMeterValue)
	{
		// A reading equal to the threshold counts as on in both directions; for example, with
		// threshold -20 and the at-or-above direction, -20 turns the LED on and -21 turns it off.
		switch(LED)
		{
			case 0:
				if(mLED1AboveThresholdGain)
				{
					if(NewMeterValue >= mLED1ThresholdGain)
					{
						// Recomputing and firing only on a state change means repeated readings on
						// the same side of the threshold send no events.
						if(mCurrentLED1Value != LED_STATE_ON)
						{
							mCurrentLED1Value = LED_STATE_ON;
							SetTriStateLEDValue();
						}
					}
					else
					{
						if(mCurrentLED1Value != LED_STATE_OFF)
						{
							mCurrentLED1Value = LED_STATE_OFF;
							SetTriStateLEDValue();
						}
					}
				}
				else
				{
					if(NewMeterValue <= mLED1ThresholdGain)
					{
						if(mCurrentLED1Value != LED_STATE_ON)
						{
							mCurrentLED1Value = LED_STATE_ON;
							SetTriStateLEDValue();
						}
					}
					else
					{
						if(mCurrentLED1Value != LED_STATE_OFF)
						{
							mCurrentLED1Value = LED_STATE_OFF;
							SetTriStateLEDValue();
						}
					}
				}
			break;
			case 1:
				if(mLED2AboveThresholdGain)
				{
					if(NewMeterValue >= mLED2ThresholdGain)
					{
						if(mCurrentLED2Value != LED_STATE_ON)
						{
							mCurrentLED2Value = LED_STATE_ON;
							SetTriStateLEDValue();
						}
					}
					else
					{
						if(mCurrentLED2Value != LED_STATE_OFF)
						{
							mCurrentLED2Value = LED_STATE_OFF;
							SetTriStateLEDValue();
						}
					}
				}
				else
				{
					if(NewMeterValue <= mLED2ThresholdGain)
					{
						if(mCurrentLED2Value != LED_STATE_ON)
						{
							mCurrentLED2Value = LED_STATE_ON;
							SetTriStateLEDValue();
						}
					}
					else
					{
						if(mCurrentLED2Value != LED_STATE_OFF)
						{
							mCurrentLED2Value = LED_STATE_OFF;
							SetTriStateLEDValue();
						}
					}
				}
			break;
			// An unknown LED index is ignored and no notification is sent.
			default:
			break;
		}
	}
	
	// Combines both LED states into one value (LED1 in bit 1, LED2 in bit 0) and notifies listeners
	public void SetTriStateLEDValue()
	{
		mTriStateLEDValue = (mCurrentLED1Value << 1) | mCurrentLED2Value;
		fireStateChanged();
	}
	
	// ---------------------------------------------------------------------
	// Listener methods
	// ---------------------------------------------------------------------
	
	public void addChangeListener(ChangeListener l)
	{
		mListenerList.add(ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l)
	{
		mListenerList.remove(ChangeListener.class, l);
	}
	
	protected void fireStateChanged()
	{
		Object[] listeners = mListenerList.getListenerList();		// Guaranteed to return a non-null array
		for(int i = listeners.length - 2; i >= 0; i -= 2)			// Process the listeners last to first, notifying those that are interested in this event
		{
			// The array holds pairs of class and listener, so i steps by two and listeners[i + 1]
			// is the listener registered for the class at i.
			if(listeners[i] == ChangeListener.class)
			{
				((ChangeListener)listeners[i + 1]).stateChanged(mChangeEvent);
			}
		}
	}
	
	// ---------------------------------------------------------------------
	// Serialization methods
	// ---------------------------------------------------------------------
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// Only the transient event needs rebuilding; defaultReadObject restores the listener list
		// and the LED fields.
		mChangeEvent = new ChangeEvent(this);
	}
	
}
