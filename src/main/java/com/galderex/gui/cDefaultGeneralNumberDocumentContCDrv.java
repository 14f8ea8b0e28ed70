/*
 * Shows the raw controller value as a plain decimal integer with no unit conversion, for example
 * 42 as "42". The whole document text is replaced on the Swing event thread, and exceptions from
 * replace are discarded.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cDefaultGeneralNumberDocumentContCDrv extends cDeltaDocumentContCDrvBase
{
	public cDefaultGeneralNumberDocumentContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
		this.UpdateModel();
	}

	@Override
	protected void UpdateModel()
	{
		final String fNewText = String.format("%d", mValue);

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
