package com.galderex.gui;

import com.galderex.common.cUtilityMethods;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Meter level with ramped attack and decay; the start value is Short.MIN_VALUE+1, matching the
 * instant-decay marker.
 */
public class cDefaultMeterModel implements iMeterModel, Serializable
{
	private volatile int mCurrentMeterValue = Short.MIN_VALUE+1;
	private transient ChangeEvent mChangeEvent = null;
	private EventListenerList mListenerList = new EventListenerList();
	
	// Have values here that are only read to save synchronization times
	private volatile int mAttackStep;
	private volatile int mDecayStep;

	/**
	 * 
	 * @param AttackStep
	 * 			amount to step up to a new value. 32767 means instantly go to any new value
	 * @param DecayStep
	 * 			amount to step down to a new value. -32767 means instantly go to any new value
	 */
	public cDefaultMeterModel(int AttackStep, int DecayStep)
	{
		super();
		mAttackStep = AttackStep;
		mDecayStep = DecayStep;
		setChangeEvent();
	}

	private void setChangeEvent()
	{
		mChangeEvent = new ChangeEvent(this);
	}
	
	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.iMeterModel#getValue()
	 */
	public int getValue()
	{
		return mCurrentMeterValue;
	}

	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.iMeterModel#setValue(int)
	 */
	public void setValue(int newValue)
	{
		UpdateValue(newValue, false);
	}
	
	/**
	 * ForceFireStateChanged notifies listeners even when the value is unchanged.
	 */
	protected void UpdateValue(int newValue, boolean ForceFireStateChanged)
	{
		if (mCurrentMeterValue != newValue)
		{
			mCurrentMeterValue = newValue;
			fireStateChanged();
		}
		else if (ForceFireStateChanged)
		{
			fireStateChanged();
		}
		
	}

	/* (non-Javadoc)
	 * @see com.galderex.gui.iMeterModel#GetAttackStep()
	 */
	public int GetAttackStep()
	{
		return mAttackStep;
	}
	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.iMeterModel#SetAttackStep(int)
	 */
	public void SetAttackStep(int AttackStep)
	{
		mAttackStep = AttackStep;
	}

	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.iMeterModel#GetDecayStep()
	 */
	public int GetDecayStep()
	{
		return mDecayStep;
	}
	
	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.iMeterModel#SetDecayStep(int)
	 */
	public void SetDecayStep(int DecayStep)
	{
		mDecayStep = DecayStep;
	}

	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.iMeterModel#addChangeListener(javax.swing.event.ChangeListener)
	 */
	public boolean addChangeListener(ChangeListener l)
	{
		return cUtilityMethods.AddChangeListenerToList(mListenerList, l);
	}

	
	
	/* (non-Javadoc)
	 * @see com.galderex.gui.iMeterModel#removeChangeListener(javax.swing.event.ChangeListener)
	 */
	public void removeChangeListener(ChangeListener l)
	{
		cUtilityMethods.RemoveChangeListenerFromList(mListenerList, l);
	}


	/**
	 * Just calculate the ramping message value
	 * 
	 * @param NewMeterValue
	 * 						The target meter value
	 * @param SkipBallistics
	 * 						true to jump straight to the target value
	 */
	protected void CalculateNewMeterValues(int NewMeterValue, boolean SkipBallistics)
	{
		int RampedMeterValue = mCurrentMeterValue;

		if (NewMeterValue > mCurrentMeterValue)
		{
			if ((mAttackStep != Short.MAX_VALUE) && (!SkipBallistics))
			{
				RampedMeterValue += mAttackStep;
				if (RampedMeterValue > NewMeterValue) RampedMeterValue = NewMeterValue;
			}
			else
			{
				RampedMeterValue = NewMeterValue;
			}
		}
		else
		{
			if ((mDecayStep != Short.MIN_VALUE+1) && (!SkipBallistics))
			{
				RampedMeterValue += mDecayStep;
				// DecayStep is expected to be negative, since it is added when moving down.
				if (RampedMeterValue < NewMeterValue) RampedMeterValue = NewMeterValue;
			}
			else
			{
				RampedMeterValue = NewMeterValue;
			}
		}

		setValue(RampedMeterValue);
	}

	
	
	protected void fireStateChanged()
	{
		// Guaranteed to return a non-null array
		Object[] listeners = mListenerList.getListenerList();
		
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			if (listeners[i] == ChangeListener.class)
			{
				((ChangeListener)listeners[i+1]).stateChanged(mChangeEvent);
			}          
		}
	}

	/**
	 * The change event is transient, so it is rebuilt after deserialisation or firing would pass
	 * null.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		setChangeEvent();
	}


}
