/*
 * Shows a time value held by the document base class as text with a unit. UpdateModel converts the
 * stored value to a time, formats it in seconds, milliseconds or microseconds, and replaces the
 * whole document text on the Swing event thread.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cConvert;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cAHTimeDocumentContCDrv
											extends cDefaultDocumentContCDrvBase
{

	
	public cAHTimeDocumentContCDrv(cAHNet AHNet,
														String ObjectName,
														int Minimum,
														int Maximum,
														iTraceManager TraceManager)
	{

		super(AHNet,ObjectName,Minimum,Maximum,TraceManager);

		// Runs once here so the document shows the starting value without waiting for a change.
		UpdateModel();

	}

	protected void UpdateModel()
	{

		final String fNewText = GetUnitStringFromTime(cConvert.UWORDToTime(mValue));

		SwingUtilities.invokeLater(
						new Runnable()
						{
							public void run()
							{
								try
								{
									replace(0,getLength(),fNewText,null);
								}
								catch(Exception e)
								{
								}
							}
						}
			);

	}

	/**
	 * The unit is chosen on rounded values, so 0.9996 rounds to 1000 ms and prints as "1.00 s",
	 * 0.5 prints as "500 ms", and anything under one rounded millisecond prints in microseconds.
	 */
	private static String GetUnitStringFromTime(double Time)
	{

		String Buffer;

		if(Time == 0.0)
		{
			Buffer="0.00 s";
		}
		else
		if(Math.round(Time * 1000) >= 1000)
		{
			Buffer = String.format("%.2f s",Time);
		}
		else
		if(Math.round(Time * 1000000) >= 1000)
		{
			Buffer = String.format("%.0f ms",(Time * 1000));
		}
		else
		{
			Buffer = String.format("%.0f us",(Time * 1000000));
		}

		return(Buffer);

	}

}
