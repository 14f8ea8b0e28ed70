/*
 * Keeps a circular history of meter values, one slot per pixel column, for a scrolling meter.
 * CalculateNewMeterValues counts incoming frames. Each time mNumberOfFramesPerPixel frames have
 * arrived, it moves the write index one slot backward, wrapping from 0 to the last slot, stores
 * the newest value there and notifies ChangeListeners. Readers fetch the latest value with
 * getValue() or any column with getValue(int).
 */
package com.galderex.gui;

import com.galderex.common.cUtilityMethods;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cDefaultScrollMeterModel implements iMeterModel, Serializable
{
	/**
	 * Its length equals the meter width, and mCurrentMeterIndex is the slot written most recently.
	 */
	private volatile int[] mMeterValues;
	private int mCurrentMeterIndex;
	private transient ChangeEvent mChangeEvent;
	private EventListenerList mListenerList;
	private int mMeterWidth;
	private int mValue;
	
	private int mFrameCounter;
	private int mNumberOfFramesPerPixel;

	public cDefaultScrollMeterModel(int MeterWidth, int NumberOfFramesPerPixel)
	{
		super();
		mNumberOfFramesPerPixel = NumberOfFramesPerPixel;
		mMeterWidth = MeterWidth;
		mChangeEvent = null;
		mListenerList = new EventListenerList();
		mMeterValues = new int[MeterWidth];
		setChangeEvent();
	}
	
	public void SetHistory(int[] History)
	{
		// Copies exactly meter-width entries, so History must hold at least that many or arraycopy
		// throws IndexOutOfBoundsException; no listener is notified.
		System.arraycopy(History, 0, mMeterValues, 0, mMeterValues.length);
	}
	
	private void setChangeEvent()
	{
		mChangeEvent = new ChangeEvent(this);
	}
	
	public int getValue()
	{
		return mMeterValues[mCurrentMeterIndex];
	}
	
	public int getValue(int PixelPosition)
	{
		// PixelPosition must be between 0 and width - 1; the index does not wrap.
		return mMeterValues[PixelPosition];
	}
	
	public void setValue(int newValue)
	{
		mMeterValues[mCurrentMeterIndex] = newValue;
		fireStateChanged();
	}
	
	public boolean addChangeListener(ChangeListener l)
	{
		return cUtilityMethods.AddChangeListenerToList(mListenerList, l);
	}

	public void removeChangeListener(ChangeListener l)
	{
		cUtilityMethods.RemoveChangeListenerFromList(mListenerList, l);
	}
	
	protected void CalculateNewMeterValues(int NewValue)
	{
		if(NewValue < mValue)
		{
			mValue = NewValue;
		}

		mFrameCounter++;
		// With 3 frames per pixel, only the 3rd, 6th, 9th and later matching calls store a value;
		// the readings in between are counted and then dropped.
		if(mFrameCounter == mNumberOfFramesPerPixel)
		{
			mFrameCounter = 0;
			// The index moves backward, so with width 4 starting at slot 0 the writes land in
			// slots 3, 2, 1, 0, 3, and so on.
			mCurrentMeterIndex--;
			if(mCurrentMeterIndex < 0)
			{
				mCurrentMeterIndex = mMeterValues.length - 1;
			}
			setValue(NewValue);			// Store the new meter value in the history array and tell listeners
			fireStateChanged();			// Notify listeners to draw on their Graphics object.
		}
	}
	
	protected void fireStateChanged()
	{
		Object[] listeners = mListenerList.getListenerList();		// Guaranteed to return a non-null array
		for(int i = listeners.length - 2; i >= 0; i -= 2)			// Process the listeners last to first, notifying those that are interested in this event
		{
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
		// The change event is transient, so it is recreated after default deserialization.
		setChangeEvent();
	}
}
