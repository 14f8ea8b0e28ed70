/*
 * Formats a channel number as text according to the stereo mode and writes it into the document on
 * the Swing event thread. The constructor picks linked or mono mode, and SetStereoMode switches
 * the mode and refreshes the text. In linked and digital-both modes, GetValue rounds an even value
 * down to the odd channel that starts its pair.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cDefaultStereoAwareNumberDocumentContCDrv extends cDeltaDocumentContCDrvBase
{
	public enum eStereoMode
	{
		STEREO_NONE,
		STEREO_LINKED,
		STEREO_SEPARATE,
		STEREO_DIGITAL_BOTH
	}
	
	private eStereoMode mStereoMode;
	
	public cDefaultStereoAwareNumberDocumentContCDrv(cAHNet AHNet, String ObjectName, int Minimum, int Maximum, boolean Stereo, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, Minimum, Maximum, TraceManager);
		if(Stereo)
		{
			mStereoMode = eStereoMode.STEREO_LINKED;
		}
		else
		{
			mStereoMode = eStereoMode.STEREO_NONE;
		}
		UpdateModel();
	}
	
	public void SetStereoMode(eStereoMode StereoMode)
	{
		mStereoMode = StereoMode;
		UpdateModel();
	}
	
	@Override
	protected void UpdateModel()
	{
		int StereoAdjustedValue = mValue;
		String NewText;
		if(mStereoMode == eStereoMode.STEREO_LINKED)
		{
			// Stereo Channel Numbers
			// Round to lowest odd number
			if((mValue % 2) == 0)
			{
				StereoAdjustedValue--;
			}
			// For example, 4 becomes 3 and shows "3/4", while 5 shows "5/6".
			NewText = String.format("%d/%d", StereoAdjustedValue, StereoAdjustedValue + 1);
		}
		else if(mStereoMode == eStereoMode.STEREO_SEPARATE)
		{
			// Pair number with its left or right side
			char SideChar = (((mValue % 2) == 0) ? 'R' : 'L');
			NewText = String.format("%d%c", (mValue + 1) / 2, SideChar);
		}
		else if(mStereoMode == eStereoMode.STEREO_DIGITAL_BOTH)
		{	
			// Pair number covering both sides
			NewText = String.format("%d (L&R)", (mValue + 1) / 2);
		}
		else
		{
			// Mono Channel Numbers
			NewText = String.format("%d", StereoAdjustedValue);
		}
		
		final String fNewText = NewText;
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Any exception from replace is swallowed.
					replace(0, getLength(), fNewText, null);
				}
				catch(Exception e) {}
			}
		});
	}

	@Override
	public int GetValue()
	{
		int StereoAdjustedValue = super.GetValue();
		// For example, 6 returns 5; in separate and mono modes the base value is returned
		// unchanged.
		if((mStereoMode == eStereoMode.STEREO_LINKED) || (mStereoMode == eStereoMode.STEREO_DIGITAL_BOTH))
		{
			// Round to lowest odd number
			if((StereoAdjustedValue % 2) == 0)
			{
				StereoAdjustedValue--;
			}
		}
		return StereoAdjustedValue;
	}
}
