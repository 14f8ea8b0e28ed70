/*
 * Model for a scrolling meter. The constructor builds a ticked scroll meter net object bound to
 * this model. setValue stores the latest level in a volatile field and notifies Swing change
 * listeners, and getValue returns it. GetValues reads its array directly from the net object, and
 * the repeater setters forward to that object. Destruct unregisters and clears the net object, so
 * GetValues and the repeater setters must be called before it. Listener registration goes through
 * shared utility methods.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cDefaultTickedScrollMeterModelDrv
	implements iMeterModel
{

	private			volatile	int				mMeterValue;
	private			transient	ChangeEvent 	mChangeEvent 		= null;
	private			EventListenerList 			mListenerList 		= new EventListenerList();
	private			cTickedScrollMeterNetObject mTickedScrollMeterNetObject;

	public cDefaultTickedScrollMeterModelDrv(int				HardwareIndex,
											 iMeteringRepeater	iDRLiveMeteringRepeater,
											 int				MeterWidth,
											 cAHNet				AHNet,
											 String				ObjectName,
											 iTraceManager		TraceManager)
	{
	 	// One event is enough for every notification because it carries only its source.
	 	mChangeEvent = new ChangeEvent(this);

		mTickedScrollMeterNetObject = new cTickedScrollMeterNetObject(HardwareIndex, iDRLiveMeteringRepeater, this, AHNet, ObjectName, TraceManager);

	}




	public cNetObject GetAudioObject()
	{
		return mTickedScrollMeterNetObject;
	}



	public void SetMeteringRepeaterParameter		(int NewMeteringRepeaterParameter)
	{
		mTickedScrollMeterNetObject.SetMeteringRepeaterParameter(NewMeteringRepeaterParameter);
	}



	public void SetMeteringRepeaterAndParameter		(iMeteringRepeater iDRLiveMeteringRepeater, int NewMeteringRepeaterParameter)
	{
		mTickedScrollMeterNetObject.SetMeteringRepeaterAndParameter(iDRLiveMeteringRepeater, NewMeteringRepeaterParameter);
	}


	public void Destruct ()
	{
		if (mTickedScrollMeterNetObject != null)
		{
			mTickedScrollMeterNetObject.Unregister();
			mTickedScrollMeterNetObject = null;
		}
	}



	/**
	 * Adds the specified change listener to receive change events from this
	 * model.
	 *
	 * @param l the listener to add
	 */

	public boolean addChangeListener(ChangeListener l)
	{
		// The boolean result comes directly from the shared helper.
		return cUtilityMethods.AddChangeListenerToList(mListenerList, l);
	}



	/**
	 * Removes a ChangeListener from the model's list of
	 * ChangeListeners.
	 *
	 * @param l the ChangeListener to remove
	 */
	public void	removeChangeListener(ChangeListener l)
	{
	    cUtilityMethods.RemoveChangeListenerFromList(mListenerList, l);
	}




	public int getValue()
	{
		return mMeterValue;
	}




	public int[] GetValues()
	{
		// Depends on the net object, which is null once Destruct has run.
		return mTickedScrollMeterNetObject.GetValues();
	}


	public void setValue(int newValue)
	{
		// Listeners are notified on every call, even when the value is unchanged.
		mMeterValue = newValue;

		fireStateChanged();
	}




	/**
	 * Runs each ChangeListener's stateChanged() method.
	 *
	 */
	private void fireStateChanged()
	{
				Object[] listeners = mListenerList.getListenerList();

				// Listeners are stored as class and listener pairs, so stepping by two from the
				// end reaches each listener, the last added first.
				for (int i = listeners.length - 2; i >= 0; i -= 2)
				{
					if (listeners[i]==ChangeListener.class)
					{
						((ChangeListener)listeners[i+1]).stateChanged(mChangeEvent);
					}
				}
	}
}
