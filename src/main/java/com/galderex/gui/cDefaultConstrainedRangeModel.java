/*
 * Holds an integer value kept inside an inclusive minimum–maximum range and tells change listeners
 * when setValue actually alters it. Incoming values are clamped by RangeLimitValue. Both fire
 * methods pass the same ChangeEvent, whose source is this model; it is transient, so it is rebuilt
 * after deserialization. Value listeners and range listeners are kept in two separate lists.
 */
package com.galderex.gui;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cDefaultConstrainedRangeModel implements iConstrainedRangeModel, Serializable
{
    /**
     * Created by setChangeEvent in each constructor and again in readObject, because a transient
     * field comes back null after deserialization.
     */
    protected transient ChangeEvent changeEvent = null;
    protected EventListenerList listenerList = new EventListenerList();
	protected EventListenerList rangeListenerList = new EventListenerList();

    protected int minimum = cGUICompileTimeConst.DEFAULT_CONSTRAINED_RANGE_MODEL_MINIMUM;	// 0x4A00
    protected int maximum = cGUICompileTimeConst.DEFAULT_CONSTRAINED_RANGE_MODEL_MAXIMUM;	// 0x8A00
    /**
     * Initialised from the field default of minimum; the two-argument constructor clamps it into
     * the given range.
     */
    private volatile int value = minimum;

    public cDefaultConstrainedRangeModel() {
        setChangeEvent();
	}

    public cDefaultConstrainedRangeModel(int min, int max) {
	minimum = min;
	maximum = max;
	// Here value still holds the field-default minimum, so it is pulled into the new range: if
	// that default lies above max the value becomes max, and if it lies below min it becomes min.
	value = RangeLimitValue(value);
        setChangeEvent();
    }

    public cDefaultConstrainedRangeModel(int value, int min, int max) {
        minimum = min;
        maximum = max;
	// Both bounds are inclusive, so an initial value equal to min or to max is accepted.
	if ( !(min <= value && value <= max) )
	    throw new IllegalArgumentException("Initial value was outside of the allowed range");
	this.value = value;
        setChangeEvent();
    }

    private void setChangeEvent()
    {
       changeEvent = new ChangeEvent(this);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int newValue) {
	newValue = RangeLimitValue(newValue);
        // Comparing after clamping means a value that clamps to the current one fires nothing; for
        // example, with the value already at maximum, setValue(maximum + 10) is silent.
        if(newValue != value) {

        	this.value = newValue;
        	fireStateChanged();
        }
    }

    /**
     * For example, with minimum 0 and maximum 100, 150 returns 100, -5 returns 0 and 40 is
     * returned unchanged.
     */
    protected int RangeLimitValue(int newValue) {
	if(newValue > maximum) {
	    newValue = maximum;
	}else if(newValue < minimum) {
	    newValue = minimum;
	}
	return newValue;
    }

    public int GetMaximum() {
        return maximum;
    }

    /**
     * Only the bound changes; the current value is not re-clamped and no listener is notified.
     */
    public void SetMaximum(int Maximum) {
        this.maximum = Maximum;
    }

    public int GetMinimum() {
        return minimum;
    }

    public void SetMinimum(int Minimum) {
        this.minimum = Minimum;
    }

    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

 	public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

	public void addRangeChangeListener(ChangeListener l) {
        rangeListenerList.add(ChangeListener.class, l);
    }

 	public void removeRangeChangeListener(ChangeListener l) {
        rangeListenerList.remove(ChangeListener.class, l);
    }

    protected void fireStateChanged() {
       // Guaranteed to return a non-null array
       Object[] listeners = listenerList.getListenerList();
       // Process the listeners last to first, notifying
       // those that are interested in this event
       for (int i = listeners.length-2; i>=0; i-=2) {
           // getListenerList holds class/listener pairs, so even indices hold the class and the
           // next index holds the listener.
           if (listeners[i]==ChangeListener.class) {
               ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
           }
       }
   }

	protected void fireRangeStateChanged() {
       // Guaranteed to return a non-null array
       Object[] listeners = rangeListenerList.getListenerList();
       // Process the listeners last to first, notifying
       // those that are interested in this event
       for (int i = listeners.length-2; i>=0; i-=2) {
           if (listeners[i]==ChangeListener.class) {
               ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
           }
       }
   }

   private void readObject(ObjectInputStream in)  throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        setChangeEvent();
    }

}
