/*
 * Shows the model value divided by 256 as decimal text. The text is rebuilt on each update, and
 * the constructor calls UpdateModel once so the text matches the starting value.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cDefaultScaledNumberDocumentContCDrv extends cDefaultDocumentContCDrvBase
{
	public cDefaultScaledNumberDocumentContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
		UpdateModel();
	}
	
	@Override
	protected void UpdateModel()
	{
		// Integer division truncates toward zero: 1000 gives "3" and -300 gives "-1".
		final String fNewText = String.format("%d", mValue / 256);
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Runs later on the Swing event thread; any exception from replace is
					// swallowed.
					replace(0, getLength(), fNewText, null);
				}
				catch(Exception e) {}
			}
		});	
	}
}
