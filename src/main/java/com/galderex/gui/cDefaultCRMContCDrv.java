package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cContinuousControllerNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * A ConstrainedRange model acting as a continuous controller driver. It adds setting the fader NULL mode, the min and max values and the level type.
 * <p>
 * With a level type, a value of 0 from the controller maps to the minimum of the range and the minimum of the range reads back as 0.
 */
public class cDefaultCRMContCDrv extends cDefaultConstrainedRangeModel implements iCRMContCDrv
{
	/**
	 * When set, controller value 0 and the range minimum are treated as the same "off" point.
	 */
	protected boolean			mLevelType		= false;
	protected boolean			mNullModeEnabled		= false;

	protected cNetObject		mAudioObject;

	protected iTraceManager		mTraceManager;

	/**
	 * Create a new instance of a constrained range model driver with its own audio object.
	 * 
	 * @param AHNet
	 *            - the network the audio object is created on
	 * @param ObjectName
	 *            - the name of the audio object
	 * @param Minimum
	 *            - the minimum value of the range
	 * @param Maximum
	 *            - the maximum value of the range
	 * @param LevelType
	 *            - whether the controller is a level type
	 * @param TraceManager
	 *            - The trace manager to be used for debugging messages
	 */
	public cDefaultCRMContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager)
	{
		// Range comes from the caller; level type, null mode and trace manager are set before the
		// audio object, which is created last.
		super(Minimum, Maximum);

		mLevelType = LevelType;

		mNullModeEnabled = false;

		mTraceManager = TraceManager;

		// Create audio object for this driver
		InitialiseAudioObject(AHNet, ObjectName);
	}

	public cDefaultCRMContCDrv(int Value, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, iTraceManager TraceManager)
	{
		super(Value, Minimum, Maximum);

		mLevelType = LevelType;

		mNullModeEnabled = false;

		mTraceManager = TraceManager;

		// Create audio object for this driver
		InitialiseAudioObject(AHNet, ObjectName);
	}

	/**
	 * Called from both constructors after mTraceManager is set; an override should not rely on
	 * subclass fields.
	 */
	protected void InitialiseAudioObject(cAHNet AHNet, String ObjectName)
	{
		mAudioObject = new cContinuousControllerNetObject(AHNet, ObjectName, this, mTraceManager);
	}

	public void WriteControllerRange(int ControllerRangeLower, int ControllerRangeUpper, boolean LevelType)
	{
		// Listeners are notified only when the bounds or level type actually change.
		if ((minimum != ControllerRangeLower) || (maximum != ControllerRangeUpper) || (mLevelType != LevelType))
		{
			// Fields are written directly, so the current value is not re-clamped to the new
			// bounds here.
			minimum = ControllerRangeLower;
			maximum = ControllerRangeUpper;

			mLevelType = LevelType;

			// Notify listeners of the range change
			fireRangeStateChanged();
		}
	}

	public void WriteControllerFaderNULL(boolean NullModeEnabled)
	{
		// Stored only; nothing in this class reads it.
		mNullModeEnabled = NullModeEnabled;
	}

	public int WriteControllerValue(int value)
	{
		// For example with a range of -100 to 10, writing 0 selects -100, not 0.
		if ((mLevelType) && (value == 0))
		{
			// Want this value to be attenuated to an "off" value so the value is the minimum value on the GUI
			value = minimum;
		}

		setValue(value);

		return ReadControllerValue();
	}

	public int ReadControllerValue()
	{
		int Value = getValue();

		// The reverse mapping, so an "off" write reads back as 0; this means 0 itself cannot be
		// told apart from the minimum.
		if ((mLevelType) && (Value == minimum))
		{
			// The minimum of a level type reads back as "off"
			return 0;
		}

		return Value;
	}

	public int GetControllerRangeLower()
	{
		return minimum;
	}

	public int GetControllerRangeUpper()
	{
		return maximum;
	}

	public boolean GetControllerLevelType()
	{
		return mLevelType;
	}

	public int ReadControllerTouched()
	{
		// Touch is not supported
		return 0;
	}

	public cNetObject GetAudioObject()
	{
		return mAudioObject;
	}

	public void Destruct()
	{
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}

	public String GetObjectName()
	{
		if (mAudioObject != null)
		{
			return mAudioObject.GetObjectName();
		}

		// Null once Destruct() has run.
		return null;
	}
}
