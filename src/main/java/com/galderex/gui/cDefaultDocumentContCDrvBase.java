package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cContinuousControllerNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iContinuousControllerDriver;
import com.galderex.common.cThreadUtils;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.PlainDocument;

/**
 * Description:
 * Creates a new default document, which can be used for an iContinuousController interface
 */
public abstract class cDefaultDocumentContCDrvBase extends PlainDocument implements iContinuousControllerDriver, Serializable
{
	/**
	 * Passed as the ActionEvent id so listeners can tell a value write from a range write.
	 */
	public static final int SET_VALUE_ACTION_EVENT = 0;
	public static final int WRITE_CONTROLLER_RANGE_ACTION_EVENT = 1;


	private EventListenerList mChangeListenerList 	= new EventListenerList();
	private EventListenerList mActionListenerList 	= new EventListenerList();

	protected int mMinimum 							= 18944; // 0x4A00
	protected int mMaximum 							= 35328; // 0x8A00
	/**
	 * Volatile because it is written by controller calls and read when the display text is built.
	 */
	protected volatile int mValue;

	protected cNetObject mAudioObject;

	protected final cAHNet mAHNet;
	protected final iTraceManager mTraceManager;

	// whether the level type is set or not
	protected boolean mLevelType;

	public cDefaultDocumentContCDrvBase(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
	{
		// Create a controller without a level type by default
		this(AHNet, ObjectName, Minimum, Maximum, false, TraceManager);
	}

	/**
	 * Registers this driver with a new network object from the constructor, so calls into this
	 * object can arrive before a subclass has finished its own construction.
	 */
	public cDefaultDocumentContCDrvBase(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager)
	{
		super();

		mMinimum 		= Minimum;
		mMaximum 		= Maximum;
		mValue   		= mMinimum;
		mLevelType		= LevelType;

		mTraceManager	= TraceManager;
		mAHNet 			= AHNet;
		

		// Create the Contoller object and register with the AHNet Object
		mAudioObject = new cContinuousControllerNetObject(mAHNet, ObjectName, this, mTraceManager);
	}

	/**
	 * Unlike WriteControllerValue, there is no zero-to-minimum mapping here; the set-value action
	 * fires even when nothing changed.
	 */
	public void setValue(int Value)
	{
		// Clip the value to range
		if (Value > mMaximum)
		{
			Value = mMaximum;
		}
		else if (Value < mMinimum)
		{
			Value = mMinimum;
		}

		// If does not match current value
		if (Value != mValue)
		{
			mValue = Value;
			UpdateModel();
			ValueChanged();
		}

		this.fireSetValueActionEvent();
	}

	public int GetValue()
	{
		return mValue;
	}

	//*****************************************
	// The iContonuousController interface
	//*****************************************
	@Override
	public int WriteControllerValue(int Value)
	{
		// Map zero to the lowest range value
		if (mLevelType && Value == 0)
		{
			Value = mMinimum;
		}

		// Clip the value to range
		if (Value > mMaximum)
		{
			Value = mMaximum;
		}
		else if (Value < mMinimum)
		{
			Value = mMinimum;
		}

		// If does not match current value
		if (Value != mValue)
		{
			mValue = Value;
			UpdateModel();
			ValueChanged();
		}

		this.fireSetValueActionEvent();

		// Return the new current value
		return ReadControllerValue();
	}

	/**
	 * Does not re-clamp mValue or refresh the display; the new range only applies to the next
	 * write.
	 */
	@Override
	public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType)
	{
		// Just update the internal values
		mMinimum 		= ControllerRangeLower;
		mMaximum 		= ControllerRangeUpper;
		mLevelType 		= LevelType;
		
		
		
		
		this.fireWriteControllerRangeActionEvent();
		
	}

	@Override
	public void WriteControllerFaderNULL(boolean NullModeEnabled)
	{
		// default is to do nothing. Implement to use.
	}
	

	/**
	 * Mirror of the zero mapping in writes: a level type at the minimum reads back as 0.
	 */
	@Override
	public int ReadControllerValue()
	{
		// If this is a level controller type w where is set to the lowest range
		if (mLevelType && mValue == mMinimum)
		{
			return 0;
		}
		else
		{
			return mValue;
		}
	}

	@Override
	public int ReadControllerTouched()
	{
		// default is to return false
		return 0;
	}

	@Override
	public int GetControllerRangeLower()
	{
		return mMinimum;
	}

	@Override
	public int GetControllerRangeUpper()
	{
		return mMaximum;
	}

	@Override
	public boolean GetControllerLevelType()
	{
		return mLevelType;
	}

	//****** End iContonuousController interface*********

	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}

	/**
	 * Safe to call more than once: the object is nulled after it is unregistered.
	 */
	public void Destruct()
	{
		if (null != mAudioObject)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}

	// Abstract methods
	abstract protected void UpdateModel();
	





	


	public void addChangeListener(final ChangeListener l)
	{
		cUtilityMethods.AddChangeListenerToList(mChangeListenerList, l);
	}

	public void removeChangeListener(final ChangeListener l)
	{
		cUtilityMethods.RemoveChangeListenerFromList(mChangeListenerList, l);
	}

	public void addActionListener(final ActionListener l)
	{
		mActionListenerList.add(ActionListener.class, l);
	}

	public void removeActionListener(final ActionListener l)
	{
		mActionListenerList.remove(ActionListener.class, l);
	}

	protected void ValueChanged()
	{
		this.fireStateChanged();
	}

	protected void fireStateChanged()
	{
		// Guaranteed to return a non-null array
		Object[] listeners = mChangeListenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			if (listeners[i]==ChangeListener.class)
			{
				// A new event is created per listener; each listener is called later through
				// cThreadUtils, not on the caller's thread.
				final ChangeEvent changeEvent = new ChangeEvent(this);
				final ChangeListener changeListener = (ChangeListener)listeners[i+1];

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

	protected void fireSetValueActionEvent()
	{
		// Guaranteed to return a non-null array
		Object[] listeners = mActionListenerList.getListenerList();

		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			if (listeners[i]==ActionListener.class)
			{
				final ActionEvent actionEvent = new ActionEvent(this, SET_VALUE_ACTION_EVENT, "SetValue Called");
				final ActionListener actionListener = (ActionListener)listeners[i+1];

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
	
	protected void fireWriteControllerRangeActionEvent()
	{
		
		// Guaranteed to return a non-null array
		Object[] listeners = mActionListenerList.getListenerList();
		
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			if (listeners[i]==ActionListener.class)
			{
				final ActionEvent actionEvent = new ActionEvent(this, WRITE_CONTROLLER_RANGE_ACTION_EVENT, "WriteControllerRange Called");
				final ActionListener actionListener = (ActionListener)listeners[i+1];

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



}
