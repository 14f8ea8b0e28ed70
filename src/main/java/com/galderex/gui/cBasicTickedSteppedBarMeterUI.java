/*
 * Draws a vertical level bar from two images and keeps it in step with the component's ticked
 * meter model. The colour image is shown from the current level down and the black image above it.
 * UpdateMeter maps the model's dB value to a pixel position, snaps that position to steps using a
 * bit mask, and marks only the changed band of rows for repainting. paint splits the two images at
 * mCurrentPosMasked, and the "Visible" property attaches the model listener while the meter is
 * shown and detaches it while hidden.
 */
package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

public class cBasicTickedSteppedBarMeterUI extends cMeterUI {

	// UI of a stepped bar meter.
	private cJTickedSteppedBarMeter mJBarMeter;

	private Image mLocalMeterBlack, mLocalMeterColour;
	/**
	 * The mask is ANDed with the distance from the top, which snaps the bar edge to steps.
	 */
	private int mLocalStepPixelMask, mLocaldBAtBottomOfMeter, mLocaldBAtTopOfMeter;
	private int mMeterHeight, mMeterWidth;
	private int mYSteppedOffsetValue, mYSteppedOffsetValuePlusOne, mMeterHeightLessYSteppedOffsetValue;
	/**
	 * The number of pixels per dB between the bottom and the top of the scale.
	 */
	private float mRangeConstant;
	private Dimension mMeterSize;

	/**
	 * mCurrentPos is the lit height measured up from the bottom; mCurrentPosMasked is the row,
	 * counted from the top, where the colour image starts.
	 */
	private int mCurrentPos;
    private volatile int mCurrentPosMasked;

    private ChangeListener mChangeListener;
    private PropertyChangeListener mPropertyChangeListener;

	/**
	 * Any component of the wrong type is rejected when the UI is created.
	 */
	public cBasicTickedSteppedBarMeterUI(JComponent c){
		if(!(c instanceof cJTickedSteppedBarMeter)){
			throw new IllegalArgumentException(getClass().getName() + " asked to create a UI for " + c.getClass().getName());
		}
		mJBarMeter = (cJTickedSteppedBarMeter) c;
	}

	public static ComponentUI createUI(JComponent c){
		return new cBasicTickedSteppedBarMeterUI(c);
	}

	/**
	 * Local values are cached before the listeners are added, so the first change event has the
	 * images and scale ready.
	 */
	public void installUI(JComponent c){
        mJBarMeter = (cJTickedSteppedBarMeter) c;
        setLocalValues();
        setEventListeners();
		mJBarMeter.setEnabled(true);
		mJBarMeter.setOpaque(true);
	}

	public void uninstallUI(JComponent component){
        if (component != mJBarMeter) {
            throw new IllegalComponentStateException(this + " was asked to deinstall() " + component + " when it only knows about " + mJBarMeter + ".");
        }

        unsetLocalValues();
        unsetEventListeners();
	}

    private void setLocalValues(){
		mLocalMeterBlack = mJBarMeter.GetMeterBlackImage();
		mLocalMeterColour = mJBarMeter.GetMeterColourImage();
		mLocalStepPixelMask = mJBarMeter.GetStepPixelMask();
		// This fixed value sets how many extra rows above the changed span each dirty region
		// covers, and the +1 value adds one more row.
		mYSteppedOffsetValue = 7;
		mYSteppedOffsetValuePlusOne = mYSteppedOffsetValue + 1;

		mLocaldBAtBottomOfMeter = mJBarMeter.GetdBAtBottomOfMeter();
		mLocaldBAtTopOfMeter = mJBarMeter.GetdBAtTopOfMeter();
		mMeterHeight = mLocalMeterColour.getHeight(mJBarMeter);
		mMeterWidth = mLocalMeterColour.getWidth(mJBarMeter);
		mMeterSize = new Dimension(mMeterWidth,mMeterHeight);

		mMeterHeightLessYSteppedOffsetValue = mMeterHeight - mYSteppedOffsetValue;

		// The masked row is recomputed for the possibly new height; at install mCurrentPos is 0,
		// so the whole bar shows black.
		if(mMeterHeight > (int)mCurrentPos && (int)mCurrentPos > 0)
			mCurrentPosMasked = mMeterHeight - mCurrentPos & mLocalStepPixelMask;
		else
			mCurrentPosMasked = mMeterHeight - mCurrentPos;

		// The float cast keeps the fraction: a height of 200 over a -60 to 0 dB range gives about
		// 3.33 pixels per dB.
		mRangeConstant = (float)mMeterHeight / (mLocaldBAtTopOfMeter - mLocaldBAtBottomOfMeter);
    }

    /**
     * The size becomes 0 by 0 rather than null, while the scale values and position are kept.
     */
    private void unsetLocalValues(){

		mLocalMeterBlack = null;
		mLocalMeterColour = null;
		mMeterHeight = 0;
		mMeterWidth = 0;
		mMeterSize = new Dimension(mMeterWidth,mMeterHeight);
    }

    private void setEventListeners(){
        mChangeListener = new ChangeHandler();
        mPropertyChangeListener = new PropertyChangeHandler();
        mJBarMeter.getModel().addChangeListener(mChangeListener);
        mJBarMeter.addPropertyChangeListener(mPropertyChangeListener);
    }

    private void unsetEventListeners(){
        mJBarMeter.getModel().removeChangeListener(mChangeListener);
		mJBarMeter.removePropertyChangeListener(mPropertyChangeListener);
        mChangeListener = null;
		mPropertyChangeListener = null;
    }

	public Dimension getPreferredSize(JComponent c){
		return mMeterSize;
	}
	public Dimension getMinimumSize(JComponent c){
		return mMeterSize;
	}
	public Dimension getMaximumSize(JComponent c){
		return mMeterSize;
	}

    /**
     *  Method called to update Barmeter when a valid change
	 *  to the value is detected.
     */
    private void UpdateMeter(){

		int OldPos = mCurrentPos;
		// With a height of 200, a range of -60 to 0 and a value of -30 dB, this gives 200 - 100 =
		// 100 lit pixels, which is then clamped to 0..height.
		mCurrentPos = mMeterHeight - (int)(mRangeConstant * (mLocaldBAtTopOfMeter - mJBarMeter.GetValue()));
		if((int)mCurrentPos > mMeterHeight)
			mCurrentPos = mMeterHeight;
		else if ((int)mCurrentPos < 0)
			mCurrentPos = 0;

		// Subtraction binds tighter than &, so (200 - 100) & ~7 gives row 96; the exact ends 0 and
		// the full height are never masked.
		if(mMeterHeight > (int)mCurrentPos && (int)mCurrentPos > 0)
			mCurrentPosMasked = mMeterHeight - (int)mCurrentPos & mLocalStepPixelMask;
		else
			mCurrentPosMasked = mMeterHeight - (int)mCurrentPos;

		// Rising from 100 to 120 on a 200-pixel bar marks rows 73 to 100: the span between the old
		// and new edges plus the margin rows.
		if(mJBarMeter.isShowing()){
			if(mCurrentPos <= OldPos){
				RepaintManager.currentManager(mJBarMeter).addDirtyRegion(mJBarMeter,0,mMeterHeightLessYSteppedOffsetValue - OldPos,mMeterWidth, OldPos - mCurrentPos + mYSteppedOffsetValuePlusOne);
			}else{
				RepaintManager.currentManager(mJBarMeter).addDirtyRegion(mJBarMeter,0,mMeterHeightLessYSteppedOffsetValue - mCurrentPos,mMeterWidth, mCurrentPos - OldPos + mYSteppedOffsetValuePlusOne);
			}
		}
    }

	public void update(Graphics g, JComponent c){
		paint(g,c);
    }

	public void paint(Graphics g, JComponent c){
		// Source and destination rectangles match, so both images are drawn unscaled, colour below
		// the split row and black above it.
		g.drawImage(mLocalMeterColour,0,mCurrentPosMasked,mMeterWidth,mMeterHeight,0,mCurrentPosMasked,mMeterWidth,mMeterHeight,mJBarMeter);
		g.drawImage(mLocalMeterBlack,0,0,mMeterWidth,mCurrentPosMasked,0,0,mMeterWidth,mCurrentPosMasked,mJBarMeter);
    }

    protected class ChangeHandler implements ChangeListener {
        public void stateChanged(ChangeEvent e)	{
            UpdateMeter();
		}
    }

    protected class PropertyChangeHandler implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e){
            String propertyName = e.getPropertyName();

            // A hidden meter stops listening to the model, and showing it again re-adds the
            // listener and calls it once so the bar catches up with the current value.
            if (propertyName.equals("Visible")){
                cDefaultTickedMeterModelDrv Model = mJBarMeter.getModel();
                if(Model != null){
                    if(((Boolean) e.getNewValue()).booleanValue()){
                        Model.addChangeListener(mChangeListener);
                        mChangeListener.stateChanged(null);
                    }else{
                        Model.removeChangeListener(mChangeListener);
                        }
                }
            } else if (propertyName.equals("Images")){
                // The cached sizes are recomputed from the new images, and revalidate lets layout
                // apply the new size.
                setLocalValues();
                mJBarMeter.revalidate();
                mJBarMeter.repaint();
            }else if (propertyName.equals("MeterModel")){
				((iMeterModel) e.getOldValue()).removeChangeListener(mChangeListener);
                ((iMeterModel) e.getNewValue()).addChangeListener(mChangeListener);
				// After the listener has moved to the new model, the bar is recomputed from that
				// model's value.
				UpdateMeter();
            }
        }
    }
}
