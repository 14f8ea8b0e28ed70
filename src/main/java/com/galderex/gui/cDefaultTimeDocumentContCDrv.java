/*
 * Shows a control value as a time. The inherited value goes through Offset × 10^(Value /
 * ExponentFraction), optionally times 1000, to give a microsecond figure that is formatted as s,
 * ms or us. UpdateModel builds the text on the calling thread and replaces the whole document
 * later on the Swing event thread. The static CaculateExponentFractionAndOffset works backwards
 * from minimum and maximum time strings to the Offset and ExponentFraction that map value 0 and
 * Max to those times. It prints its results to standard error.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cDefaultTimeDocumentContCDrv
	extends 	cDefaultDocumentContCDrvBase
{
	private double  	mExponentFraction;
	private int  		mOffset;
	private boolean 	mTimes1000;


	/**
	 * Constructor
	 */

	public  cDefaultTimeDocumentContCDrv(double 		ExponentFraction,
										 int 			Offset,
				                         boolean 		Times1000,
										 cAHNet 		AHNet,
										 String 		ObjectName,
										 int 			Minimum,
										 int 			Maximum,
										 iTraceManager 	TraceManager)
	{
		super (AHNet, ObjectName, Minimum, Maximum, TraceManager);

		mExponentFraction 	= ExponentFraction;
		mOffset  			= Offset;
		mTimes1000			= Times1000;

		// Sets the initial text from the value the base class holds after construction.
		UpdateModel();
	}


	/**
	 * UpdateModel
	 * Overridden
	 */
	protected void UpdateModel()
	{
		// The text is built now, so the posted task shows the value as it was when UpdateModel
		// ran.
		final String
			fNewText = GetUnitStringFromTime(GetTimeValue());

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				try
				{
					// Replacing from 0 to getLength swaps out the whole text; any exception is
					// discarded, which leaves the previous text in place.
					replace(0, getLength(), fNewText, null);
				}
				catch(Exception e) {}
			}
		});
	} //end of UpdateModel


	/**
	 * GetTimeValue
	 */
	public float GetTimeValue()
	{
		return CalculateTime(mValue, mOffset, mExponentFraction, mTimes1000);
	}


	// convert the min and max ranges into time values.
	public float GetMinTimeValue()
	{
		return CalculateTime(mMinimum, mOffset, mExponentFraction, mTimes1000);
	}

	public float GetMaxTimeValue()
	{
		return CalculateTime(mMaximum, mOffset, mExponentFraction, mTimes1000);
	}

	public float GetTimeRange()
	{
		// Applies the curve to the width of the range rather than subtracting the two end times;
		// with a minimum of 0 it equals GetMaxTimeValue.
		return CalculateTime(mMaximum-mMinimum, mOffset, mExponentFraction, mTimes1000);
	}


	/**
	 * GetUnitStringFromTime
	 */
	private static String GetUnitStringFromTime(float Time)
	{
		// Examples: 999 gives "999.0 us", 2500 gives "2.5 ms" and 1500000 gives "1.5 s".
		if (Time >= 1000000)				// 1 second
			 return String.format("%.1f s",  (Time / 1000000.0));
		else if (Time >= 1000)				// 1 milli-second
			 return String.format("%.1f ms", (Time / 1000.0));
		else
			 return String.format("%.1f us", Time); 
 }



	/**
	 * CalculateTime
	 */
	private static float CalculateTime(double Value,
									   int Offset,
									   double ExponentFraction,
									   boolean Times1000)
	{
		// Example: Offset 10, ExponentFraction 100 and Value 200 give 10 × 10^2 = 1000, shown as
		// "1.0 ms"; with Times1000 it becomes 1000000, shown as "1.0 s".
		float Time = (float)(Offset * Math.pow(10.0, (Value / ExponentFraction)));

		if (Times1000)
			Time = (float) (Time * 1000.0);

		return Time;
	}


	/**
	 * CaculateExponentFractionAndOffset
	 */

	public static void CaculateExponentFractionAndOffset(String MinString,
														 String MaxString,
														 int Max,
														 boolean Times1000)
	{
		// Each string needs a number, whitespace, then a unit, as in "20 us"; a string with no
		// whitespace leaves index 1 out of range.
		String[] MinStrings = MinString.split("\\s");
		String[] MaxStrings = MaxString.split("\\s");

		double MinTime = GetTimeFromString(MinStrings[0], MinStrings[1]);
		double MaxTime = GetTimeFromString(MaxStrings[0], MaxStrings[1]);

		if (Times1000)
		{
			// Divides here so that the later ×1000 in CalculateTime gives back the stated times.
			MinTime /= 1000.0;
			MaxTime /= 1000.0;
		}

		// Example: "20 us" to "2 s" with Max 1000 gives Offset 20 and log10(2000000 / 20) = 5, so
		// ExponentFraction is 200. Value 1000 then maps to 20 × 10^5, shown as "2.0 s". A minimum
		// below 1 truncates to an Offset of 0.
		int  Offset = (int) MinTime;
		double ExponentFraction = Max / Math.log10(MaxTime / Offset);

		System.err.println("CaculateExponentFractionAndOffset(\"" + MinString + "\", \"" +
						                                            MaxString + "\", Max:" +
						                                            Max + ", " +
						                                            "Times1000:" +
						                                            Times1000 +
						                                            ") -> " +
						                                            "Offset:"+Offset + " " +
						                                            "ExponentFraction:" + ExponentFraction);

		System.err.println("Min:0 -> " + GetUnitStringFromTime(CalculateTime(0, Offset, ExponentFraction, Times1000)));
		System.err.println("Max:" + Max + " -> " + GetUnitStringFromTime(CalculateTime(Max, Offset, ExponentFraction, Times1000)));
	}


	/*
	 * GetTimeFromString
	 */
	private static double GetTimeFromString	(String Value,
											 String Units)
	{
		double Time = Double.valueOf(Value);

		// Only the unit's first letter counts, in any case: s multiplies by 1000000 and m by 1000,
		// while u or any other letter leaves the number as is.
		if ("s".equalsIgnoreCase(Units.substring(0, 1)))
			Time *= 1000000.0;
		else if ("m".equalsIgnoreCase(Units.substring(0, 1)))
			Time *= 1000.0;
		else if ("u".equalsIgnoreCase(Units.substring(0, 1)))
			//do nothing...
			;

		System.err.println("GetTimeFromString(\"" + Value + "\", \"" + Units +"\") -> Time:" + Time);

		return Time;
	}





}//end of cDefaultTimeDocumentContCDrv
