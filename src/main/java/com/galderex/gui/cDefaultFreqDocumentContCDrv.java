/*
 * Shows the controller value as frequency text in this document. The value is converted by
 * cConvert.UWORDToFreq, a precision is chosen from its magnitude, and the text is replaced on the
 * Swing event thread.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cConvert;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cDefaultFreqDocumentContCDrv extends cDefaultDocumentContCDrvBase
{
	public cDefaultFreqDocumentContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
		this.UpdateModel();
	}

	@Override
	protected void UpdateModel()
	{
		double ControllerValue;
		
		// Convert to frequency
		ControllerValue = cConvert.UWORDToFreq(mValue);
		
		String NewText = "";
		
		// Below 100 gives one decimal in Hz, 100 to below 1000 gives whole Hz, and 1000 or more is
		// divided by 1000 and shown in kHz with two decimals; for example, 2500 gives "2.50 kHz".
		if (ControllerValue < 100)
		{			
			NewText = String.format("%.01f", ControllerValue) + " Hz";
		}	
		
		if (ControllerValue >= 100 && ControllerValue < 1000)
		{			
			NewText = String.format("%.0f", ControllerValue) + " Hz";
		}
		
		if (ControllerValue >= 1000)
		{
			NewText = String.format("%.2f", ControllerValue/1000) + " kHz";
		}
		
		
		final String fNewText = NewText;
		
		// The replacement runs later on the event thread, and any exception from replace is
		// discarded.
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
}
