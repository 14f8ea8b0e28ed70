package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

/**
 * LED whose state comes from a quad-state model; the overloads add one or two meter gains with
 * above-level flags.
 */
public class cJQuadStateLED extends cJLEDBase
{
	// Constructor
	public cJQuadStateLED(cDefaultLEDImage LEDImage, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		// Create the Model
		mModel = new cDefaultQuadStateLEDModelDrv(AHNet, ObjectName, TraceManager);
		
		// Store the Images
		mLEDImages = LEDImage;
		
		// Call updateUI
		updateUI();
	}

	/**
	 * Images are stored after the model and before updateUI, which can paint with them.
	 */
	public cJQuadStateLED(cDefaultLEDImage LEDImage, cAHNet AHNet, String ObjectName, int MeterGain, boolean AboveMeterLevel, iTraceManager TraceManager)
	{
		// Create the Model
		mModel = new cDefaultQuadStateLEDModelDrv(AHNet, ObjectName, MeterGain, AboveMeterLevel, TraceManager);
		
		// Store the Images
		mLEDImages = LEDImage;
		
		// Call updateUI
		updateUI();
	}

	public cJQuadStateLED(cDefaultLEDImage LEDImage, cAHNet AHNet, String ObjectName, int MeterGain, boolean AboveMeterLevel, int Meter1Gain, boolean AboveMeter1Level, iTraceManager TraceManager)
	{
		// Create the Model
		mModel = new cDefaultQuadStateLEDModelDrv(AHNet, ObjectName, MeterGain, AboveMeterLevel, Meter1Gain, AboveMeter1Level, TraceManager);

		// Store the Images
		mLEDImages = LEDImage;

		// Call updateUI
		updateUI();
	}
}
