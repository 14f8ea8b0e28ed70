/*
 * Shows the controller value as a time that grows exponentially with the value, and hands it to
 * the parent text field on the Swing event thread.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cDefaultGainOverTimeDocumentContCDrv extends cDefaultDocumentContCDrvBase
{
	private final cJGainOverTimeTextField mParent;
	
	// Properties used for the conversion algorithm
	private double mExponentFraction;
	private int mOffset;
	
	
	public cDefaultGainOverTimeDocumentContCDrv(cJGainOverTimeTextField Parent, double ExponentFraction, int Offset, cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
		mParent = Parent;
		mExponentFraction = ExponentFraction;
		mOffset = Offset;
		this.UpdateModel();
	}

	@Override
	protected void UpdateModel()
	{
		// Because mExponentFraction is a double, the division is not integer division; for
		// example, offset 10, fraction 100 and value 200 give 10 × 10^2 = 1000.
		float Time = (float)(mOffset * Math.pow(10.0, mValue/mExponentFraction));
		
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				mParent.SetText(Time);
			}
		});
	}
}
