package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cMultiPoleSwitchNetObject;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.iMultiPoleSwitchDriver;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.Serializable;

import javax.swing.DefaultComboBoxModel;

/**
 * DefaultComboboxModel that also works as a multi pole switch driver. Selection changes made through the driver are applied to the combo box model on the
 * EDT. <b>Range property forced to a lower minimum value of 0 and maximum value of list size - 1</b>
 */
public class cDefaultComboBoxModelMultiPoleSwitchDrv extends DefaultComboBoxModel implements iMultiPoleSwitchDriver, Serializable
{
	// This is used to scale the switch value when calling WriteSwitchDelta().
	// Lets partial deltas accumulate until they change the value
	private static final int		UPSCALE			= 256;

	/**
	 * Positions are item indices from 0 to item count - 1, and 0 is selected at the start.
	 */
	private int						mMinimum		= 0;
	private int						mMaximum;

	protected volatile int			mValue;

	protected volatile int			mDeltaValue;

	protected cMultiPoleSwitchNetObject	mAudioObject;
	protected final cAHNet						mAHNet;
	protected final iTraceManager				mTraceManager;

	public cDefaultComboBoxModelMultiPoleSwitchDrv(Object items[], cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(items);

		// Work out maximum from array
		if (items != null)
		{
			mMaximum = items.length - 1;
		}

		// Null or empty items still give a 0..0 range.
		if (mMaximum < 0)
		{
			mMaximum = 0;
		}

		mValue = mMinimum;

		// We need mDeltaValue scaled to make sure that the applied deltas have effect
		mDeltaValue = mValue * UPSCALE;

		mAHNet = AHNet;
		mTraceManager = TraceManager;

		// Without a network no audio object is made, and GetAudioObject() returns null.
		if (mAHNet != null)
		{
			// Create audio object for this driver
			mAudioObject = new cMultiPoleSwitchNetObject(AHNet, ObjectName, this, mTraceManager);
		}
	}

	/**
	 * Called when the user picks an item; the driver value follows the selection.
	 */
	@Override
	public void setSelectedItem(Object anObject)
	{
		super.setSelectedItem(anObject);
		// Update "value" in driver
		mValue = getIndexOf(anObject);

		// If the change is through setSelectedItem(), we need to make sure mDeltaValue scaled value matches
		mDeltaValue = mValue * UPSCALE;
	}

	private void InvokeLaterSetSelectedItem()
	{
		// Reads mValue when the task runs, so writes in quick succession select the latest value.
		super.setSelectedItem(getElementAt(mValue));
	}

	// Makes sure than super.setSelectedItem() is called on the EDT
	private void UpdateValue()
	{
		cThreadUtils.invokeLater(new Runnable()
		{
			public void run()
			{
				InvokeLaterSetSelectedItem();
			}
		});
	}

	public int WriteSwitchValue(int Value)
	{
		SetValue(Value);

		// If the change is through WriteSwitchValue(), we need to make sure mDeltaValue scaled value matches
		mDeltaValue = mValue * UPSCALE;

		return ReadSwitchValue();
	}

	private void SetValue(int Value)
	{
		if (Value > mMaximum)
		{
			Value = mMaximum;
		}
		else if (Value < mMinimum)
		{
			Value = mMinimum;
		}

		if (Value != mValue)
		{
			mValue = Value;

			// Calls super.setSelectedItem() on EDT so JComboBox UI is updated
			UpdateValue();
		}
	}

	public int WriteSwitchDelta(int Delta)
	{
		int Max = mMaximum * UPSCALE;
		int Min = mMinimum * UPSCALE;
		int Range = (Max - Min);
		// For example 5 items give a range of 4 and a factor of 12, so about 21 unit deltas move
		// one item.
		int RotaryScaleFactor = ((Range / UPSCALE) * 3);

		if (RotaryScaleFactor == 0)
		{
			RotaryScaleFactor = 1;
		}
		else if (RotaryScaleFactor > UPSCALE)
		{
			// Don't ever apply more than one forced change per delta
			RotaryScaleFactor = UPSCALE;
		}

		int ScaledDelta = (Delta * RotaryScaleFactor);

		if (mDeltaValue + ScaledDelta > Max)
		{
			mDeltaValue = Max;
		}
		else if (mDeltaValue + ScaledDelta < Min)
		{
			mDeltaValue = Min;
		}
		else
		{
			mDeltaValue += ScaledDelta;
		}

		// Scale back down to a switch position
		SetValue(mDeltaValue / UPSCALE);

		return ReadSwitchValue();
	}

	/**
	 * Not called here; a subclass must call it after changing the items, or the range stays at the
	 * constructor's size.
	 */
	protected void RecalculateModelRange()
	{
		mMinimum = 0;
		// An empty list gives -1 here, unlike the constructor, which clamps to 0.
		mMaximum = getSize() - 1;
	}

	public int ReadSwitchValue()
	{
		return mValue;
	}

	public int GetSwitchRangeLower()
	{
		return mMinimum;
	}

	public int GetSwitchRangeUpper()
	{
		return mMaximum;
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
}
