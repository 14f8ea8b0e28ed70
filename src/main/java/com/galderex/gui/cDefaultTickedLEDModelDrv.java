/*
 * Drives one LED from meter readings. The constructor creates a cTickedLEDNetObject that holds
 * this driver and the metering repeater settings. newLEDValueLog lights the LED when a reading is
 * at or above the threshold (at or below when mAboveThresholdGain is false) and notifies
 * ChangeListeners only when the state flips. Destruct unregisters the network object, and the
 * repeater setters forward to it.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cDefaultTickedLEDModelDrv implements iLEDModel, iLEDDisplayDriver
{
	/**
	 * Package-private; Destruct sets it to null.
	 */
	cTickedLEDNetObject mAudioObject;
	/**
	 * Volatile, so getValue on one thread sees the latest write made on another.
	 */
	protected volatile int mCurrentLEDValue = 0;
	protected int mThresholdGain;
	protected boolean mAboveThresholdGain;
	
	protected transient ChangeEvent mChangeEvent;
	protected EventListenerList mListenerList;
	
	public static final int LED_STATE_OFF = 0;
	public static final int LED_STATE_ON = 1;

	public cDefaultTickedLEDModelDrv(int MeteringRepeaterParameter, iMeteringRepeater iDRLiveMeteringRepeater, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		// Defaults to threshold 0 with the at-or-below direction, so any reading of 0 or less
		// lights the LED.
		this(MeteringRepeaterParameter, iDRLiveMeteringRepeater, AHNet, ObjectName, 0, false, TraceManager);
	}
	
	public cDefaultTickedLEDModelDrv(int MeteringRepeaterParameter, iMeteringRepeater iDRLiveMeteringRepeater, cAHNet AHNet, String ObjectName, int Gain, boolean AboveThreshold, iTraceManager TraceManager)
	{
		mThresholdGain = Gain;
		mAboveThresholdGain = AboveThreshold;
		
		// Created before the network object receives this, so the listener machinery exists once
		// the driver is handed out.
		mChangeEvent = new ChangeEvent(this);
		mListenerList = new EventListenerList();
		
		mAudioObject = new cTickedLEDNetObject(MeteringRepeaterParameter, iDRLiveMeteringRepeater, this, AHNet, ObjectName, TraceManager);
	}
	
	public void Destruct()
	{
		if(mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}
	
	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}
	
	// ---------------------------------------------------------------------
	// From iLEDModel interface
	// ---------------------------------------------------------------------
	
	public int getValue()
	{
		return mCurrentLEDValue;
	}
	
	public void setValue(int newLEDValue)
	{
		// Stores any int and always notifies, whereas newLEDValueLog stores only 0 or 1.
		mCurrentLEDValue = newLEDValue;
			
		fireStateChanged();
	}
	
	public void newLEDValueLog(int NewMeterValue)
	{
		if(mAboveThresholdGain)
		{
			// With threshold 100 at or above, 100 lights the LED and 99 turns it off; in the other
			// direction, 100 lights it and 101 turns it off.
			if(NewMeterValue >= mThresholdGain)
			{
				// Firing only on a state change keeps repeated readings on the same side of the
				// threshold from sending events.
				if(mCurrentLEDValue != LED_STATE_ON)
				{
					mCurrentLEDValue = LED_STATE_ON;
					fireStateChanged();
				}
			}
			else
			{
				if(mCurrentLEDValue != LED_STATE_OFF)
				{
					mCurrentLEDValue = LED_STATE_OFF;
					fireStateChanged();	
				}
			}
		}
		else
		{
			if(NewMeterValue <= mThresholdGain)
			{
				if(mCurrentLEDValue != LED_STATE_ON)
				{
					mCurrentLEDValue = LED_STATE_ON;
					fireStateChanged();
				}
			}
			else
			{	
				if(mCurrentLEDValue != LED_STATE_OFF)
				{
					mCurrentLEDValue = LED_STATE_OFF;
					fireStateChanged();
				}
			}			
		}
	}
	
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
			// Entries are class and listener pairs, so listeners[i + 1] belongs to the class at i.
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
		// The event is transient, so it is rebuilt after default deserialization.
		mChangeEvent = new ChangeEvent(this);
	}

	public void SetMeteringRepeaterParameter(int NewMeteringRepeaterParameter)
	{
		// Both repeater setters dereference mAudioObject, so they throw NullPointerException after
		// Destruct.
		mAudioObject.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
	}
	
	public void SetMeteringRepeater(iMeteringRepeater MeteringRepeater)
	{
		mAudioObject.SetMeteringRepeater(MeteringRepeater);
	}
}
