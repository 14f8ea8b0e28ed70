package com.galderex.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Draws a pointer next to one or more bar meters at a height that matches the value in its own
 * range model.
 */
@SuppressWarnings("serial")
public class cThresholdMeter extends JComponent implements
	ChangeListener
{
	public enum eMeterMode
	{
		NO_METER,
		MONO_METER,
		STEREO_METER,
		DUAL_MONO_METER,
	} 
	private cJTickedBarMeterBase mMonoTickedBarMeter;
	private cJTickedBarMeterBase mSecondMonoTickedBarMeter;
	private cJTickedBarMeterBase mLeftTickedBarMeter;
	private cJTickedBarMeterBase mRightTickedBarMeter;
	private Component mDualMeterSpacer;
	private Image mPointer; 
	private int mPointerTipX;
	private DefaultBoundedRangeModel mRangeModel;
	// mMeterRange is the difference in dB between the top LED and the bottom LED
	private int mMeterRange;
	// Minimum value from the Meter's model
	private int mMeterMinimum;
	
	// The ranges used by the Meter Repeaters
	private static final int MODEL_RANGE = 100;
	
	public cThresholdMeter()
	{
		mRangeModel = new DefaultBoundedRangeModel(0, 0, 0, MODEL_RANGE);
		mRangeModel.addChangeListener(this);
		
		setBackground(Color.PINK);
	}
	
	public void Destruct()
	{
		if (mSecondMonoTickedBarMeter != null)
		{
			mSecondMonoTickedBarMeter.Destruct();
			mSecondMonoTickedBarMeter = null;
		}
		
		if (mMonoTickedBarMeter != null)
		{
			mMonoTickedBarMeter.Destruct();
			mMonoTickedBarMeter = null;
		}
		
		if (mLeftTickedBarMeter != null)
		{
			mLeftTickedBarMeter.Destruct();
			mLeftTickedBarMeter = null;
		}
		
		if (mRightTickedBarMeter != null)
		{
			mRightTickedBarMeter.Destruct();
			mRightTickedBarMeter = null;
		}
		
		// TODO: Unregister all iChangeListeners
	}
	
	public void SetModelRange(int Min, int Max)
	{
		mRangeModel.setMinimum(Min);
		mRangeModel.setMaximum(Max);
	}
	
	public void SetPointerImage(Image Pointer)
	{
		mPointer = Pointer;
	}
	
	// Should only be called with zero-range meters
	public void SetMeters(cJTickedBarMeterBase MeterM)
	{
		mMonoTickedBarMeter = MeterM;

		// Note we're ignoring all the record/peak stuff, as the Threshold Meter isn't being passed a repeater

		// Use this as the default layout manager, it will mean that the Meters are vertically centred with respect
		// to the PointerImage, this is a better look than if they're all aligned on their bottoms
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		add(mMonoTickedBarMeter);
		// Assumes we're using a Horizontal BoxLayout
		add(Box.createGlue());

		mMeterRange = mMonoTickedBarMeter.GetdBAtTopRightOfMeter() - mMonoTickedBarMeter.GetdBAtBottomLeftOfMeter();
		// The 0x8000 offset puts the meter's dB floor into the same offset scale as the model
		// values, so subtracting it in paintComponent gives a position from the bottom.
		mMeterMinimum = mMonoTickedBarMeter.GetdBAtBottomLeftOfMeter() + 0x8000;

		ShowMeterMono(true);
	}
	
	// Should only be called with zero-range meters
	public void SetMeters(cJTickedBarMeterBase MeterL, cJTickedBarMeterBase MeterR,
		cJTickedBarMeterBase MeterM, cJTickedBarMeterBase MeterM2)
	{
		mMonoTickedBarMeter = MeterM;
		mSecondMonoTickedBarMeter = MeterM2;
		mLeftTickedBarMeter = MeterL;
		mRightTickedBarMeter = MeterR;
		
    // The spacer is sized only once here, and its width is added to the pointer position when the
    // second mono meter is shown.
    mDualMeterSpacer = Box.createHorizontalStrut(4);

		// Note we're ignoring all the record/peak stuff, as the Threshold Meter isn't being passed a repeater
		// Use this as the default layout manager, it will mean that the Meters are vertically centred with respect
		// to the PointerImage, this is a better look than if they're all aligned on their bottoms
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		// All four meters are assumed non-null, because add and the range calculation below use
		// them without checks.
		add(mMonoTickedBarMeter);
		add(mDualMeterSpacer);
		add(mSecondMonoTickedBarMeter);
		add(mLeftTickedBarMeter);
		add(mRightTickedBarMeter);
		// Assumes we're using a Horizontal BoxLayout
		add(Box.createGlue());

		mMeterRange = mLeftTickedBarMeter.GetdBAtTopRightOfMeter() - mLeftTickedBarMeter.GetdBAtBottomLeftOfMeter();
		mMeterMinimum = mLeftTickedBarMeter.GetdBAtBottomLeftOfMeter() + 0x8000;

	}
	
	public void SetMeterLeftParam(int NewMeterParam)
	{
		mLeftTickedBarMeter.SetMeteringRepeaterParameter(NewMeterParam);
	}
	
	public void SetMeterRightParam(int NewMeterParam)
	{
		mRightTickedBarMeter.SetMeteringRepeaterParameter(NewMeterParam);
	}
	
	public void SetMeterMonoParam(int NewMeterParam)
	{
		mMonoTickedBarMeter.SetMeteringRepeaterParameter(NewMeterParam);
	}
	
	public void SetSecondMeterMonoParam(int NewMeterParam)
	{
		mSecondMonoTickedBarMeter.SetMeteringRepeaterParameter(NewMeterParam);
	}
	
	protected void ShowMeterLeft(boolean Show)
	{
		mLeftTickedBarMeter.setVisible(Show);
		if (Show)
		{
			// mPointerTipX adds up the widths of the visible meters, so ShowMeter must reset it to
			// 0 before calling these methods again.
			mPointerTipX += mLeftTickedBarMeter.getPreferredSize().getWidth();
		}
	}
	
	protected void ShowMeterRight(boolean Show)
	{
		mRightTickedBarMeter.setVisible(Show);
		if (Show)
		{
			mPointerTipX += mRightTickedBarMeter.getPreferredSize().getWidth();
		}
	}
	
	protected void ShowMeterMono(boolean Show)
	{
		mMonoTickedBarMeter.setVisible(Show);
		if (Show)
		{
			mPointerTipX += mMonoTickedBarMeter.getPreferredSize().getWidth();
		}
	}
	
	protected void ShowSecondMeterMono(boolean Show)
	{
		mDualMeterSpacer.setVisible(Show);
		mSecondMonoTickedBarMeter.setVisible(Show);
		if (Show)
		{
			// getWidth is the laid-out width and stays 0 until layout has run, so it can be less
			// than the spacer's preferred width.
			mPointerTipX += mDualMeterSpacer.getWidth();
			mPointerTipX += mSecondMonoTickedBarMeter.getPreferredSize().getWidth();
		}
	}
	
	public void ShowMeter(eMeterMode Mode)
	{
		// Resets the accumulated width before the Show calls below add up the widths of the
		// visible meters again.
		mPointerTipX = 0;
		ShowMeterLeft(Mode == eMeterMode.STEREO_METER);
		ShowMeterRight(Mode == eMeterMode.STEREO_METER);
		ShowMeterMono(Mode == eMeterMode.MONO_METER || Mode == eMeterMode.DUAL_MONO_METER);
		ShowSecondMeterMono(Mode == eMeterMode.DUAL_MONO_METER);
	}
	
	public void SetValue(int Value)
	{
		mRangeModel.setValue(Value);
		repaint();
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		// Position the Pointer just right of the (last) Meter
		// 6 is a devised constant
		int x = mPointerTipX + 6;

		// Calculate what fraction of the meter range the current value is
		float Frac = (mRangeModel.getValue() - mMeterMinimum) / (float) mMeterRange;
		
		int y;
		
		// If the Meters are Stereo, use the Left meter, else use the Mono meter
		if (mLeftTickedBarMeter != null && mLeftTickedBarMeter.isVisible())
		{
			int MeterHeight = mLeftTickedBarMeter.getHeight() - 2;
			// Measured from the meter's bottom: Frac 0 gives the bottom edge and Frac 1 gives the
			// top; e.g. height 102 and Frac 0.5 puts y at top + 50.
			y = mLeftTickedBarMeter.getLocation().y + MeterHeight - (int)(MeterHeight * Frac);
		}
		else
		{
			// 2 is a devised constant, that seems about right at diddling about with the calculation
			int MeterHeight = mMonoTickedBarMeter.getHeight() - 2;
			y = mMonoTickedBarMeter.getLocation().y + MeterHeight - (int)(MeterHeight * Frac);
		}
		
		if (mPointer != null)
		{
			DrawPointerImage(g, x, y);
		}
		else
		{
			DrawDefaultPointer(g, x, y);
		}
	}
	
	protected void DrawPointerImage(Graphics g, int x, int y)
	{
		// Centres the image vertically on y.
		g.drawImage(mPointer, x, y-mPointer.getHeight(null)/2, null);
	}
	
	protected void DrawDefaultPointer(Graphics g, int x, int y)
	{
		g.setColor(Color.WHITE);
		g.drawLine(getWidth()-2, y+5, getWidth()-20, y);
		g.drawLine(getWidth()-2, y-5, getWidth()-20, y);
		g.drawLine(getWidth()-2, y+5, getWidth()-2, y-5);
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		repaint();
	}
}
