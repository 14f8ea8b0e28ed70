/*
 * Holds the LED as on (1) or off (0) and turns incoming meter readings into that state by
 * comparing them with a threshold, in either an at-or-above or an at-or-below mode. Meter readings
 * notify listeners only when the state flips, while setValue notifies on every call. Listeners all
 * receive the same ChangeEvent instance, which readObject rebuilds after deserialisation.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * LED model that switches the LED on or off by comparing meter values against a threshold gain and notifies change listeners.
 */
public class cDefaultLEDModelDrv extends cDefaultLEDModel implements iLEDModel
{
    /**
     * Meter value that newLEDValueLog compares against; the first constructor sets it to 0.
     */
    private int mThresholdGain;
    
    /**
     * True lights the LED when the reading is at or above the threshold, false when it is at or
     * below it; a reading equal to the threshold lights it in both modes.
     */
    private boolean mAboveThresholdGain;
    
    /**
     * Transient, so it is not serialised; one instance is reused for every notification.
     */
    private transient ChangeEvent mChangeEvent;
    
    private EventListenerList mListenerList;
    
    public static final int LED_STATE_OFF = 0;
    public static final int LED_STATE_ON = 1;
    
    public cDefaultLEDModelDrv(cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
    {
        super(AHNet, ObjectName, TraceManager);
        
        mThresholdGain = 0;
        mAboveThresholdGain = false;
        mCurrentLEDValue = LED_STATE_OFF;
        
        mChangeEvent = new ChangeEvent(this);
        mListenerList = new EventListenerList();
    }

    public cDefaultLEDModelDrv(cAHNet AHNet, String ObjectName, int Gain, boolean AboveThreshold, iTraceManager TraceManager)
    {
        super(AHNet, ObjectName, TraceManager);
        
        // Unlike the first constructor, this one leaves mCurrentLEDValue as it was after the
        // superclass constructor.
        mThresholdGain = Gain;
        mAboveThresholdGain = AboveThreshold;
        
        mChangeEvent = new ChangeEvent(this);
        mListenerList = new EventListenerList();
    }
    
    public int getValue()
    {
        return mCurrentLEDValue;
    }

    @Override
    public void setValue(int newLEDValue)
    {
        // Any int is accepted, not only the two LED states, and listeners are told even if the
        // value is unchanged.
        mCurrentLEDValue = newLEDValue;
        
        fireStateChanged();
    }
    
    @Override
    public void newLEDValueLog(int NewMeterValue)
    {
        // Example with threshold -10: in above mode -5 turns the LED on and -12 turns it off; in
        // below mode the results swap.
        if (mAboveThresholdGain)
        {
            if (NewMeterValue >= mThresholdGain)
            {
                // Firing only on a transition stops a run of readings on the same side of the
                // threshold from notifying listeners each time.
                if (mCurrentLEDValue != LED_STATE_ON)
                {
                    mCurrentLEDValue = LED_STATE_ON;
                    
                    fireStateChanged();
                }
            }
            else
            {
                if (mCurrentLEDValue != LED_STATE_OFF)
                {
                    mCurrentLEDValue = LED_STATE_OFF;
                    
                    fireStateChanged();
                }
            }
        }
        else
        {
            if (NewMeterValue <= mThresholdGain)
            {
                if (mCurrentLEDValue != LED_STATE_ON)
                {
                    mCurrentLEDValue = LED_STATE_ON;
                    
                    fireStateChanged();
                }
            }
            else
            {
                if (mCurrentLEDValue != LED_STATE_OFF)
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
        // Reading the field once means the null check and the loop use the same list.
        EventListenerList listenerList = mListenerList;
        // A value may arrive from the net before the constructor has created the list.
        if (listenerList == null)
        {
            return;
        }
        Object[] listeners = listenerList.getListenerList();
        // EventListenerList keeps class and listener pairs in one flat array, so stepping back by
        // two visits the newest pair first and i + 1 holds the listener.
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == ChangeListener.class)
            {
                ((ChangeListener) listeners[i + 1]).stateChanged(mChangeEvent);
            }
        }
    }
    
    /**
     * Override to restore the transient internals.
     * @param in ObjectInputStream to read from
     * @throws IOException
     * @throws ClassNotFoundException
     * @post ensures that the transient change event is re-created after deserialisation
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        // The event's source must be this newly read instance, so it is created after the default
        // fields are restored.
        mChangeEvent = new ChangeEvent(this);
    }
}
