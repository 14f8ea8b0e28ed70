package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cContCntrWithDeltaNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iContinuousController;
import com.galderex.ahnet.iContinuousControllerDeltaDriver;
import com.galderex.common.cThreadUtils;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.PlainDocument;

/**
 * Base class for document drivers. They wrap the mAudioObject (a
 * <code>cContCntrWithDeltaNetObject</code>) to provide a common reference for
 * GUI widgets.
 * <p>
 *   Register a <code>javax.swing.event.ChangeListener</code> to receive a
 * <code>ChangeEvent</code> when the value changes. You can also register a
 * <code>java.awt.event.ActionListener</code> to get called when
 * <code>setValue(int)</code> or <code>WriteControllerRange(int, int, boolean)</code>
 * have been called.
 * <p>
 *   When <code>mLevelType</code> is set to <code>true</code>, <code>mMinimum</code>
 * is treated as level 0: <code>ReadControllerValue()</code> reports it as 0 and
 * <code>WriteControllerValue(0)</code> sets the value to <code>mMinimum</code>.
 * 
 * @see cNetObject
 * @see javax.swing.event.ChangeListener
 * @see javax.swing.event.ChangeEvent
 * @see java.awt.event.ActionListener
 * @see java.awt.event.ActionEvent
 */
public abstract class cDeltaDocumentContCDrvBase extends PlainDocument implements iContinuousControllerDeltaDriver, Serializable
{
    /** ActionEvent identifier used by fireSetValueActionEvent(). */
    public static final int SET_VALUE_ACTION_EVENT = 0;
    /** ActionEvent identifier used by fireWriteControllerRangeActionEvent(). */
    public static final int WRITE_CONTROLLER_RANGE_ACTION_EVENT = 1;

    /** Holds ChangeListener components. */
    protected EventListenerList mChangeListenerList = new EventListenerList();

    /** Holds ActionListener components. */
    protected EventListenerList mActionListenerList = new EventListenerList();

    /** Lowest valid value as an integer. */
    protected int mMinimum = 18944;
    /** Highest valid value as an integer. */
    protected int mMaximum = 35328;
    /** Value as an integer. */
    protected volatile int mValue;
    /** Wrapped audio object. */
    protected cNetObject mAudioObject;
    /** The AHNet the audio object is created on. */
    protected final cAHNet mAHNet;
    /** The common trace manager. */
    protected final iTraceManager mTraceManager;
    /** If <code>true</code>, a value at <code>mMinimum</code> is read as 0. */
    protected boolean mLevelType;
    
    /**
     * These span values size the delta steps only and do not limit mValue. mLinearMidPoint works
     * out to 128.
     */
    protected int mLinearMinimum = 0;
    protected int mLinearMaximum = 256; // This is not a real range, could be 0 to 65535 if scale raw values
    protected int mLinearMidPoint = (mLinearMaximum - mLinearMinimum) / 2;
	protected int mMaximumStepLevel = 10; // an arbitrary number to limit after the first step value
    /** Holds the overflow delta value from the previous method call */
	private int mCurrentSignedDelta;
	
	/**
	 * Constructs an iContinuousControllerDriver which wraps a
	 * <code>cContCntrWithDeltaNetObject</code>. The level type is <code>false</code>.
	 *
	 * @param Minimum        lowest value as an integer.
	 * @param Maximum        highest value as an integer.
	 * @param TraceManager   the common trace manager.
	 * @param AHNet          AHNet object to use.
	 * @param ObjectName     name of the audio object.
	 */
	public cDeltaDocumentContCDrvBase(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
	{
        // Non-level-type drivers never map 0 to mMinimum.
        this(AHNet, ObjectName, Minimum, Maximum, false, TraceManager);
	}

	/**
	 * Constructs an iContinuousControllerDriver which wraps a
	 * <code>cContCntrWithDeltaNetObject</code>. The fields are set before the
	 * audio object is created.
	 *
	 * @param Minimum        lowest value as an integer.
	 * @param Maximum        highest value as an integer.
	 * @param LevelType      if <code>true</code>, a value at <code>mMinimum</code> is read as 0.
	 * @param TraceManager   the common trace manager.
	 * @param AHNet          AHNet object to use.
	 * @param ObjectName     name of the audio object.
	 */
	public cDeltaDocumentContCDrvBase(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager)
	{
        mMinimum = Minimum;
        mMaximum = Maximum;
        // The value starts at the lower bound until the network or a caller sets it.
        mValue = mMinimum;
        mLevelType = LevelType;
        mTraceManager = TraceManager;
        mAHNet = AHNet;
		// Created last, so every field is already set when the net object is handed this driver.
		mAudioObject = new cContCntrWithDeltaNetObject(mAHNet, ObjectName, this, mTraceManager);
	}

	/** Sets the value, clipped to the range, and then calls ThreadSafeDoUpdate().
	 * @param Value       the value, which should lie between <code>mMinimum</code> and <code>mMaximum</code>.
	 */
	public void setValue(int Value)
	{
		// The clip and compare happen under the lock. Listeners are notified after it is released.
		ThreadSafeDoUpdate(ThreadSafeSetValue(Value));
	}
	
	/** Updates the model and notifies any ChangeListener if Update is <code>true</code>. Calls fireSetValueActionEvent() in all cases.
	 * @param Update     If <code>true</code>, then the model has changed and the GUI widget needs to be updated.
	 */
	protected void ThreadSafeDoUpdate(boolean Update)
	{
		if (Update)
		{
			UpdateModel();
			fireStateChanged();
		}
		fireSetValueActionEvent(); // always fires setValue() event
	}

	/** Helper method for setValue(). If <code>Value</code> is different to the previous mValue, then set the new value.
	 * @param Value      the value, which should lie between <code>mMinimum</code> and <code>mMaximum</code>.
	 * @return whether the Value changed and the GUI widget should be updated.
	 */
	protected synchronized boolean ThreadSafeSetValue(int Value)
	{
        // The value is clipped before the comparison, so an out-of-range write that clips to the
        // current value reports no change.
        if (Value > mMaximum)
        {
            Value = mMaximum;
        }
        else if (Value < mMinimum)
        {
            Value = mMinimum;
        }

        if (Value != mValue) // has Value changed?
        {
            mValue = Value;
            return true;
        }
		return false;
	}

	/**
	 * @return current value.
	 */
	public int GetValue()
	{
		return mValue;
	}

	/**
	 * Base for writing the controller value. A new value is set and then read again
	 * in case it was clipped.
	 *
     * @param Value the new value for the continuous controller
	 * @return the current controller value
	 * @see #ReadControllerValue()
	 * @see iContinuousController
	 * @see iIntegerWritable
	 */
	public int WriteControllerValue(int Value)
	{
		boolean Update;
		int Result;
		synchronized (this)
		{
			// With level type set, 0 is a request for the minimum, not a raw 0. It is translated
			// before clipping would otherwise raise it.
			if (mLevelType && Value == 0)
			{
				Value = mMinimum; // level type: 0 means the minimum
			}

			Update = ThreadSafeSetValue(Value);
			// Read inside the lock, so a level-type value at the minimum is returned as 0,
			// matching what callers passed in.
			Result = ReadControllerValue();
		}
		ThreadSafeDoUpdate(Update); // fires events outside the synchronized section
		return Result;
	}
	
	/** <code>iContinuousControllerDriver</code> interface implementation. */
	public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType)
	{
		synchronized (this)
		{
			// Changing the range does not re-clip mValue or fire a ChangeEvent. Only the range
			// action event is sent.
			mMinimum = ControllerRangeLower;
			mMaximum = ControllerRangeUpper;
			mLevelType = LevelType;
		}
		fireWriteControllerRangeActionEvent();
	}
	
	/** <code>iContinuousControllerDriver</code> interface implementation.<p>This class does nothing. */
	public void WriteControllerFaderNULL(boolean NullModeEnabled)
	{
	}

	/**
	 * Reads the current controller value. Converts to 0 for LevelType controllers.
	 * 
	 * @return the value to be displayed on the GUI widget
	 * @see #WriteControllerValue(int)
	 * @see iContinuousController
	 * @see iIntegerReadable
	 */
	public synchronized int ReadControllerValue()
	{
        if (mLevelType && mValue == mMinimum)
        {
		    return 0; // level type minimum reads as 0
		}
        return mValue;
	}
	
	/** <code>iContinuousControllerDriver</code> interface implementation.<p>This class never reports a touch.
	 *
	 * @return 0
	 */
	public int ReadControllerTouched()
	{
		return 0;
	}
	
	/** <code>iContinuousControllerDriver</code> interface implementation. */
	public int GetControllerRangeLower()
	{
		return mMinimum;
	}
	
	/** <code>iContinuousControllerDriver</code> interface implementation. */
	public int GetControllerRangeUpper()
	{
		return mMaximum;
	}
	
	/** <code>iContinuousControllerDriver</code> interface implementation. */
	public boolean GetControllerLevelType()
	{
		return mLevelType;
	}
	
	/** <code>iContinuousControllerDriver</code> interface implementation. */
	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}
	
	/** <code>iContinuousControllerDriver</code> interface implementation. */
	public void Destruct()
	{
		if (mAudioObject != null) // only happens once
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}
	
	/* ContinuousControllerObject interface implementation.
     * @param Max = maximum controller value within range.
     * @param Min = minimum controller value within range.
     * @param LevelType, true if Value 0 corresponds to Min.
     * @param Value, controller value.
     */
    public void SetContinuousControllerRangeAndValue(int Max, int Min, boolean LevelType, int Value) {
		boolean Update;
		synchronized (this)
		{
			// Max comes before Min in these parameters, the reverse of WriteControllerRange.
			mMinimum = Min;
			mMaximum = Max;
			mLevelType = LevelType;
			
			Update = ThreadSafeSetValue(Value);
		}
		ThreadSafeDoUpdate(Update);
		
		// After Destruct, mAudioObject is null, and instanceof is false for null, so the forward
		// is skipped.
		if (mAudioObject instanceof iContinuousController && mAudioObject.IsRegistered())
		{
			iContinuousController CCNetObj = (iContinuousController) mAudioObject;
			CCNetObj.SetContinuousControllerRange(Max, Min, LevelType); // not locked, so do it outside the lock
		}
	}
 
	/* ContinuousControllerObject interface implementation.
     * @param Max = maximum controller value within range.
     * @param Min = minimum controller value within range.
     * @param LevelType, true if Value 0 corresponds to Min.
     */
    public void SetContinuousControllerRange(int Max, int Min, boolean LevelType) {
		synchronized (this)
		{
			mMinimum = Min;
			mMaximum = Max;
			mLevelType = LevelType;
		}
		
		if (mAudioObject instanceof iContinuousController && mAudioObject.IsRegistered())
		{
			iContinuousController CCNetObj = (iContinuousController) mAudioObject;
			CCNetObj.SetContinuousControllerRange(Max, Min, LevelType); // not locked, so do it outside the lock
		}
	}
 
	/* ContinuousControllerObject interface implementation.
	 * @param Value, controller value.
	 */
    public void SetContinuousControllerValue(int Value) {
		boolean Update;
		synchronized (this)
		{
			Update = ThreadSafeSetValue(Value);
		}
		ThreadSafeDoUpdate(Update);
	}
	
	/**
	 * Called after each real value change, on whatever thread made it. Implementations must hand
	 * any Swing work to the event thread.
	 */
	protected abstract void UpdateModel(); // all classes extending cDeltaDocumentContCDrvBase must implement this method
	
    public synchronized void WriteControllerDelta(int delta) {
      // Same dispatch as the small/large split: ranges narrower than mLinearMaximum accumulate
      // deltas, and wider ones are scaled.
      int CurrentRange = GetControllerRangeUpper() - GetControllerRangeLower();
      
      if (CurrentRange == 0) { // nothing to step through
          return;
      }
      
      if (CurrentRange < mLinearMaximum) {
          ApplyDeltaForSmallRange(CurrentRange, delta);
      } else {
          ApplyDeltaForLargeRange(CurrentRange, delta);
      }
    } // WriteControllerDelta(int)

    /** Listener implementation. */
    public void addChangeListener(ChangeListener l) {
        cUtilityMethods.AddChangeListenerToList(mChangeListenerList, l);
    }
    
    /** Listener implementation. */
    public void removeChangeListener(ChangeListener l) {
        cUtilityMethods.RemoveChangeListenerFromList(mChangeListenerList, l);
    }
    
    /** Listener implementation. */
    public void addActionListener(ActionListener l) {
        mActionListenerList.add(ActionListener.class, l);
    }
    
    /** Listener implementation. */
    public void removeActionListener(ActionListener l) {
        mActionListenerList.remove(ActionListener.class, l);
    }
    
    /**
	 * Notifies all listeners that have registered themselves as ChangeListeners
	 * on the event dispatch thread.
     * @see EventListenerList
     */
    protected void fireStateChanged() {
		Object[] listeners = mChangeListenerList.getListenerList();
		// EventListenerList stores class and listener pairs, so the walk steps by 2, last
		// registered first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				final ChangeEvent changeEvent = new ChangeEvent(this);
				final ChangeListener changeListener = (ChangeListener) listeners[i + 1];
                // On the event thread the listener runs at once. From any other thread it is
                // queued, so listeners always run on the event thread.
                if (SwingUtilities.isEventDispatchThread()) {
                    changeListener.stateChanged(changeEvent);
                } else {
    				cThreadUtils.invokeLater(new Runnable()
        			{
        				public void run()
        				{
        					changeListener.stateChanged(changeEvent);
        				}
        			});
                }
			}
		}
    }
    
    /**
	 * Notifies all listeners that have registered themselves as ActionListeners.
     * @see EventListenerList
     */
    protected void fireSetValueActionEvent() {
		Object[] listeners = mActionListenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class) {
				final ActionEvent actionEvent = new ActionEvent(this, SET_VALUE_ACTION_EVENT, "SetValue Called");
				final ActionListener actionListener = (ActionListener) listeners[i + 1];
				// Action events are always queued, even on the event thread, so they arrive after
				// the current call returns.
				cThreadUtils.invokeLater(new Runnable()
    			{
    				public void run()
    				{
        				actionListener.actionPerformed(actionEvent);
    				}
    			});
			}
		}
    }

    /**
	 * Notifies all listeners that have registered themselves as ActionListeners.
     * @see EventListenerList
     */
    protected void fireWriteControllerRangeActionEvent() {
		Object[] listeners = mActionListenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ActionListener.class) {
				final ActionEvent actionEvent = new ActionEvent(this, WRITE_CONTROLLER_RANGE_ACTION_EVENT, "WriteControllerRange Called");
				final ActionListener actionListener = (ActionListener) listeners[i + 1];
				cThreadUtils.invokeLater(new Runnable()
    			{
    				public void run()
    				{
        				actionListener.actionPerformed(actionEvent);
    				}
    			});
			}
		}
    }
    
    // small ranges: deltas are accumulated until at least one whole step is reached
    private void ApplyDeltaForSmallRange(int CurrentRange, int SignedDelta) {
		  int StepLevel = (mLinearMaximum/CurrentRange);  // eg. trims: 256/11 (-5.0 to +6.0) = 23
		  
		  if (StepLevel > mMaximumStepLevel) {
			  // limit the step level so that small ranges still respond quickly
			  StepLevel = mMaximumStepLevel;
		  }
		  
		  mCurrentSignedDelta += SignedDelta;
		  if (mCurrentSignedDelta >= StepLevel) {
	          ApplyRawModifierInt(SignedDelta, (mCurrentSignedDelta/StepLevel));
	          mCurrentSignedDelta %= StepLevel;
		  } else if (mCurrentSignedDelta <= (StepLevel * -1)) {
	          ApplyRawModifierInt(SignedDelta, ((mCurrentSignedDelta * -1)/StepLevel));
	          mCurrentSignedDelta = (mCurrentSignedDelta * -1 % StepLevel) * -1;
		  }
  } // ApplyDeltaForSmallRange(int, int)

  // this is the general method for delta changes
  // the same delta always gives the same result
  private void ApplyDeltaForLargeRange(double CurrentRangeDouble, int SignedDelta) {
      int UnsignedDelta;
      double MimimumValuePercent;
      double ModifierPercent;
      int MinimumModDelta;

	  UnsignedDelta = (SignedDelta >= 0) ? SignedDelta : SignedDelta * -1;
      MinimumModDelta = (UnsignedDelta + 1) / 2;
      // MinimumModDelta is folded into the floor here. With a range of 1000 and a delta of 3, the
      // floor is 2/1000 = 0.002, which beats 0.00125, so the move is 2 raw units.
      MimimumValuePercent = (1.0 / CurrentRangeDouble) * MinimumModDelta;

      // Deltas of 2 or less move by the floor alone: one raw unit.
      if (UnsignedDelta > 2) {
    	  if (UnsignedDelta <= 3) {
			  ModifierPercent = 0.00125;
    	  } else if (UnsignedDelta <= 4) {
			  ModifierPercent = 0.0025;
    	  } else if (UnsignedDelta <= 5) {
			  ModifierPercent = 0.005;
    	  } else if (UnsignedDelta <= 6) {
			  ModifierPercent = 0.005;
    	  } else if (UnsignedDelta <= 7) {
			  ModifierPercent = 0.01;
    	  } else if (UnsignedDelta <= 8) {
			  ModifierPercent = 0.02;
    	  } else if (UnsignedDelta <= 10) {
			  ModifierPercent = 0.04;
		  } else if (UnsignedDelta <= 12) {
			  ModifierPercent = 0.06;
		  } else if (UnsignedDelta <= 18) {
			  ModifierPercent = 0.06 + (UnsignedDelta - 12) * 0.005;
		  } else if (UnsignedDelta <= 26) {
			  // A delta of 20 gives 0.06 + 8 * 0.005 + 2 * 0.01 = 0.12 of the range.
			  ModifierPercent = 0.06 + (UnsignedDelta - 12) * 0.005 + (UnsignedDelta - 18) * 0.01;
		  } else {
			  ModifierPercent = 0.06 + (UnsignedDelta - 12) * 0.005 + (UnsignedDelta - 18) * 0.01
					  + (UnsignedDelta - 26) * 0.02;
		  }
          if (ModifierPercent < MimimumValuePercent) {
        	  ModifierPercent = MimimumValuePercent; // bottom limit
          }
      } else {                
        ModifierPercent = MimimumValuePercent;
      }

      // The cast truncates toward zero. A zero result is handled by the forced single step below.
      ApplyRawModifierInt(SignedDelta, (int)(CurrentRangeDouble * ModifierPercent));
  } // ApplyDeltaForLargeRange(double, int)

  private void ApplyRawModifierInt(int SignedDelta, int RawModifierInt) {
      int CurentValue = GetValue();
      int NewValue;

      if (SignedDelta >= 0) {
          // WriteControllerValue returns the value read back after clipping. For level type, the
          // minimum comes back as 0.
          WriteControllerValue(CurentValue + RawModifierInt);
          NewValue = GetValue();
          // An unchanged value means the modifier truncated to 0 or was clipped. One raw unit is
          // tried instead, and at the range edge that write is clipped too.
          if (CurentValue == NewValue) {
			  CurentValue++; // force the raw value to be incremented to avoid a zero effect change
              NewValue = WriteControllerValue(CurentValue);
          }
       } else {
          WriteControllerValue(CurentValue - RawModifierInt);
          NewValue = GetValue();
          if (CurentValue == NewValue) {
			  CurentValue--; // force the raw value to be decremented to avoid a zero effect change
              NewValue = WriteControllerValue(CurentValue);
          }
       }
  } // ApplyRawModifierInt(int, int)
}
