/*
 * Shows a control value as a Q text. The value is divided by 256 to choose one of sixteen fixed
 * strings, and the whole document is replaced with it on the Swing event thread.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cDefaultWidthDocumentContCDrv
	extends 	cDefaultDocumentContCDrvBase
{
	/**
	 * Each entry covers a span of 256 values: 0 to 255 show "1.4", and 768 to 1023 show "1".
	 */
	static private String[] 	WIDTH_TO_Q_LOOKUP 		= new String[]{"1.4",
																   "1.2",
																   "1.1",
																   "1",
																   ".95",
																   ".9",
																   ".85",
																   ".8",
																   "3/4",
																   "2/3",
																   ".55",
																   ".45",
																   "1/3",
																   "1/4",
																   "1/6",
																   "1/9"};


	/**
	 * Constructor
	 */
	public cDefaultWidthDocumentContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Minimum, Maximum, TraceManager);

		UpdateModel();
	}



	/**
	* UpdateModel
	* Overridden
	*/
	protected void UpdateModel()
	{

		final String NewText;

		int Index = mValue / 256;

		// An index outside 0 to 15 leaves the text unchanged. Integer division truncates toward
		// zero, so values from -255 to -1 give index 0 and show the first entry.
		if (Index >= 0 && Index < WIDTH_TO_Q_LOOKUP.length )
		{
			NewText = WIDTH_TO_Q_LOOKUP[Index];

			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					try
					{
						// Replaces the whole text; any exception is discarded, which leaves the
						// previous text in place.
						replace(0, getLength(), NewText, null);
					}
					catch(Exception e) {}
				}
			});
		}

	}


}//end of cDefaultWidthDocumentContCDrv
