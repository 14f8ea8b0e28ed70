/*
 * Common base for ticked bar meters. It holds an orientation and declares accessors for the dB
 * span, the value and the model. Destruct and SetMeteringRepeaterParameter do nothing here, so
 * subclasses can override them.
 */
package com.galderex.gui;

import javax.swing.JComponent;

public abstract class cJTickedBarMeterBase extends JComponent
{
	static public enum eOrientation
	{
		VERTICAL,
		HORIZONTAL_LEFT_BOTTOM,
		HORIZONTAL_RIGHT_BOTTOM
	}

	/**
	 * Vertical until SetOrientation is called.
	 */
	private eOrientation mOrientation=eOrientation.VERTICAL;

	public void SetOrientation(final eOrientation Orientation)
	{
		mOrientation=Orientation;
		// Reinstalls the UI delegate so that it picks up the new orientation.
		updateUI();
	}

	public eOrientation GetOrientation()
	{
		return mOrientation;
	}

	public abstract int GetdBAtBottomLeftOfMeter();
	public abstract int GetdBAtTopRightOfMeter();

	public abstract int GetValue();


	public abstract  cDefaultTickedMeterModelDrv getModel();

	//The base class does not do anything with the data stream.
	public void Destruct()
	{
	}


	public void SetMeteringRepeaterParameter(final int NewMeteringRepeaterParameter)
	{
	}
}
