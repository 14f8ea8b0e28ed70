/*
 * Shows one entry of a caller-supplied string table, chosen by the model value divided by 256, and
 * writes it into the document on the Swing event thread.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cDefaultStringDocumentContCDrv extends cDefaultDocumentContCDrvBase
{
	private String[] mStrings;

	public cDefaultStringDocumentContCDrv(String[] Strings, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
		// The array reference is kept, so later changes to the caller's array show on the next
		// update.
		mStrings = Strings;
		
		UpdateModel();
	}
	
	@Override
	protected void UpdateModel()
	{
		// For example, 512 selects index 2; an index outside the array throws here, before any
		// Swing task is queued.
		int Value = mValue / 256;
		final String NewText = mStrings[Value];
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					replace(0, getLength(), NewText, null);
				}
				catch(Exception e) {}
			}
		});
	}
}
