/*
 * Shows the controller value as decibel text. It can also register a companion switch net object,
 * named after the controller with " PAD" appended. Writes to that switch set a display-only offset
 * of PAD_ADJUSTMENT and redraw the text, and ReadSwitch reports whether the offset is active. A
 * level-type controller sitting at its minimum shows minus infinity.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.common.cConvert;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cDefaultGainDocumentContCDrv extends cDefaultDocumentContCDrvBase implements iSwitchDriver
{
	private static final String DEFAULT_FORMAT_SPECIFIER = "%.01f";
	/**
	 * Used both to truncate the dB value and to format it; the first constructor keeps the
	 * one-decimal default.
	 */
	private String mFormatSpecifier							= DEFAULT_FORMAT_SPECIFIER;
	
	private static final int PAD_ADJUSTMENT					= -25;
	private static final String PAD_SWITCH_SUFFIX			= " PAD";
	/**
	 * Either 0 or PAD_ADJUSTMENT; it is added only to the displayed text and never changes mValue.
	 */
	private int mApplyAdjustment;
	private cSwitchNetObject mPADSwitchNetObject = null;
	
	public cDefaultGainDocumentContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
		this.UpdateModel();
	}
	
	public cDefaultGainDocumentContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean LevelType, String FormatSpecifier, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Minimum, Maximum, LevelType, TraceManager);
		
		// If no format specifier passed in use the default
		if (null == FormatSpecifier)
		{
			mFormatSpecifier = DEFAULT_FORMAT_SPECIFIER;
		}
		else
		{
			mFormatSpecifier = FormatSpecifier;
		}
		
		this.UpdateModel();
	}

	@Override
	public void Destruct()
	{
	  if (mPADSwitchNetObject != null)
	  {
		mPADSwitchNetObject.Unregister();
		mPADSwitchNetObject = null;
	  }

	   super.Destruct();
	}	

	@Override
	protected void UpdateModel()
	{
		double ControllerValue;
		
		// Convert to gain
		
		String NewText = "";
		
		// This matches ReadControllerValue, which reports 0 in the same case.
		if (this.mLevelType && mValue == mMinimum)
		{
			// If level type and lowest range then display the infinity character 
			NewText = "-\u221e dB";
		}
		else
		{
			ControllerValue = cConvert.UWORDToGain(mValue); 

			// Convert to dB, rounded to the displayed precision
			// Gains are stored internally as 1/256 dB units
			ControllerValue = cUtilityMethods.TruncateDoubleUsingFormatSpecifier(ControllerValue/256, mFormatSpecifier);
			
			// For example, if UWORDToGain returns 1536, then 1536 / 256 = 6.0 dB; with the pad
			// active, 6.0 - 25 gives "-19.0 dB".
			NewText = String.format(mFormatSpecifier, ControllerValue + mApplyAdjustment) + " dB";
		}
		
		final String fNewText = NewText;
		
		
		
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{

					replace(0, getLength(), fNewText, null);
				}
				catch(Exception ex)
				{

				}
			}
		});		
		
		
	}
	
	public void SetPADAdjusted(boolean PADAdjusted)
	{
		// The registry router's poll lock is held while the switch is created or unregistered, and
		// it is released in finally so an exception cannot leave it held.
		mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			if (PADAdjusted)
			{
				String SwitchName = mAudioObject.GetObjectName() + PAD_SWITCH_SUFFIX;
				mPADSwitchNetObject = new cSwitchNetObject(this, mAHNet, SwitchName, false, mTraceManager);
			}
			else
			{
				if (mPADSwitchNetObject != null)
				{
					mPADSwitchNetObject.Unregister();
					mPADSwitchNetObject = null;
				}
			}	
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}
	
	public String GetSwitchObjectName()
	{
		if (mPADSwitchNetObject != null)
		{
			return mPADSwitchNetObject.GetObjectName();
		}
		
		// Returns an empty string when no PAD switch is registered.
		return "";
	}

	@Override
	public int ReadSwitch()
	{
		return (mApplyAdjustment != 0) ? 1 : 0;
	}

	@Override
	public void WriteSwitch(int NewValue)
	{
		// Any positive value turns the offset on; zero or a negative value turns it off.
		mApplyAdjustment = (NewValue > 0) ? PAD_ADJUSTMENT : 0;
		UpdateModel();
	}
}
