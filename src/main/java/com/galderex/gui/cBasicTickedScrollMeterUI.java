/*
 * Draws a horizontally scrolling history graph inside a Swing component and keeps it in step with
 * the component's meter model. setLocalValues caches the images, sizes and scaling factors, and
 * seeds the ring buffer mGraph with one pixel height per meter column. Each model change event
 * appends the current value to mGraph and requests a repaint. paint then walks the buffer
 * backwards from the newest entry, drawing columns from right to left. installUI must run before
 * any event or paint, because those paths read the cached fields without null checks.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

public class cBasicTickedScrollMeterUI extends cMeterUI {

	// UI of a Scrolling Meter.
	protected cJTickedScrollMeter mJScrollMeter;

    private Image mLocalBlackBackground, mLocalScaleBackground, mLocalScaleLabel;
    private Color mLocalForeground;
    private int mLocalMeterWidth, mLocalScaleLabelWidth;
    /**
     * The inverse is computed once, so every sample is scaled with a multiply instead of a divide.
     */
    private double mLocalMeterDepth, mLocalMeterDepthInverse;
    /**
     * paint subtracts its running column count from this sum to find each column's x position.
     */
    private int mSumLocalLabelMeterWidth;
	private double mLocalPixelsPerDivision;
    private Dimension mMeterSize;

    /**
     * Ring buffer with one entry per meter column; each entry is the row where the foreground line
     * ends and the background strip starts, and mCurrentGraphIndex marks the newest entry.
     */
    private int[] mGraph;
    private volatile int mCurrentGraphIndex;

    private ChangeListener mChangeListener;
    private PropertyChangeListener mPropertyChangeListener;

	/**
	 * The component is checked and stored here so that a wrong component type fails when the UI is
	 * created, not later when it is used.
	 */
	public cBasicTickedScrollMeterUI(JComponent c){
		if(!(c instanceof cJTickedScrollMeter)){
			throw new IllegalArgumentException(getClass().getName() + " asked to create a UI for " + c.getClass().getName());
		}
		mJScrollMeter = (cJTickedScrollMeter) c;
	}
	public static ComponentUI createUI(JComponent c){
		return new cBasicTickedScrollMeterUI(c);
	}

	/**
	 * Local values are cached before the listeners are added, so a change event arriving at once
	 * already finds mGraph and the images in place.
	 */
	public void installUI(JComponent c){
        mJScrollMeter = (cJTickedScrollMeter) c;
        setLocalValues();
        setEventListeners();
		mJScrollMeter.setEnabled(true);
		mJScrollMeter.setOpaque(true);
	}
	/**
	 * Only the component this delegate was installed on may be uninstalled; any other component
	 * throws.
	 */
	public void uninstallUI(JComponent component){
        if (component != mJScrollMeter) {
            throw new IllegalComponentStateException(this + " was asked to deinstall() " + component + " when it only knows about " + mJScrollMeter + ".");
        }

        unsetLocalValues();
        unsetEventListeners();
	}

    /**
     * A fresh mGraph is allocated on each call, so an "Images" change also rebuilds the history at
     * the new meter width.
     */
    private void setLocalValues(){

        mLocalBlackBackground = mJScrollMeter.GetBlackBackground();
        mLocalScaleBackground = mJScrollMeter.GetScaleBackground();
        mLocalForeground = mJScrollMeter.GetForeground();

        mLocalScaleLabel = mJScrollMeter.GetScaleLabel();
        if(mLocalScaleLabel != null){
            mLocalScaleLabelWidth = mLocalScaleLabel.getWidth(mJScrollMeter);
        }else{
			mLocalScaleLabelWidth = 0;
		}
        mLocalMeterWidth = mJScrollMeter.GetMeterWidth();
		mSumLocalLabelMeterWidth = mLocalScaleLabelWidth + mLocalMeterWidth;
        mLocalMeterDepth = mJScrollMeter.GetMeterDepth();
		mLocalPixelsPerDivision = mJScrollMeter.GetPixelsPerDivision();

        mLocalMeterDepthInverse = 1.0 / mLocalMeterDepth;
        // The height comes from the black background image, so replacing the images can resize the
        // component.
        mMeterSize = new Dimension(mLocalMeterWidth, mLocalBlackBackground.getHeight(mJScrollMeter));

        // create and initialise graph data
        mGraph = new int[mLocalMeterWidth];
        int[] MeterValues = mJScrollMeter.GetValues();
		// With no stored history the graph starts as all zeros.
		if(MeterValues == null){
			MeterValues = new int[mGraph.length];
		}
        for(int i = 0; i < mLocalMeterWidth; i++){
            mGraph[i] = (int)(mLocalBlackBackground.getHeight(mJScrollMeter) * (MeterValues[i] / 256) * mLocalMeterDepthInverse);
        }
        // Pointing at the last slot treats the final history value as the newest, which puts it at
        // the right edge; the next UpdateMeter wraps to slot 0.
        mCurrentGraphIndex = mGraph.length - 1;
    }

    private void unsetLocalValues(){
        mLocalBlackBackground = null;
        mLocalScaleBackground = null;
        mLocalForeground = null;
        mLocalScaleLabel = null;
        mLocalMeterWidth = 0;
        mLocalMeterDepth = 0;
		mLocalPixelsPerDivision = 0;
        mLocalMeterDepthInverse = 0;
        mMeterSize = null;
        // clear graph data
        for(int i = 0; i < mLocalMeterWidth; i++){
            mGraph[i] = 0;
        }
    }

    /**
     * The change listener is attached to the model and the property listener to the component, so
     * a model swap can move the first from model to model.
     */
    private void setEventListeners(){
        mChangeListener = new ChangeHandler();
        mPropertyChangeListener = new PropertyChangeHandler();
        mJScrollMeter.getModel().addChangeListener(mChangeListener);
        mJScrollMeter.addPropertyChangeListener(mPropertyChangeListener);
    }
    private void unsetEventListeners(){
        mJScrollMeter.getModel().removeChangeListener(mChangeListener);
        mJScrollMeter.removePropertyChangeListener(mPropertyChangeListener);
        mChangeListener = null;
        mPropertyChangeListener = null;
    }

	/**
	 * All three sizes return the same Dimension, so layout keeps the meter at a fixed size; after
	 * uninstall this is null.
	 */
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
     *  Method called to update Scrolling Meter when a valid change
	 *  to the value is detected.
     */
    private void UpdateMeter(){
        int CurrentMeterValue = mJScrollMeter.GetValue();
        // With 100 columns and the index at 99, the index wraps to 0 and the new sample overwrites
        // the oldest one.
        if(++mCurrentGraphIndex == mGraph.length){
            mCurrentGraphIndex = 0;
        }
        mGraph[mCurrentGraphIndex] = (int)(mLocalBlackBackground.getHeight(mJScrollMeter) * (CurrentMeterValue / 256) * mLocalMeterDepthInverse);
        mJScrollMeter.repaint();
    }

	/**
	 * This skips ComponentUI's background fill for opaque components and relies on paint drawing
	 * over the meter area itself.
	 */
	public void update(Graphics g, JComponent c){
		paint(g,c);
    }

	public void paint(Graphics g, JComponent c){
        if (!mJScrollMeter.isShowing()) {
			return;
		}

		// Mark accumulates the fractional tick spacing and FloorMark is its whole-pixel column, so
		// ticks do not drift when the spacing is not an integer.
		double Mark = mLocalPixelsPerDivision;
		double FloorMark = Math.floor(Mark);
		g.drawImage(mLocalScaleLabel,0,0,mJScrollMeter);

		int index = mCurrentGraphIndex;
		int Count = mLocalScaleLabelWidth;
		Color tempColor = g.getColor();
		g.setColor(mLocalForeground);
		// With no label, X2 starts at the meter width and X at the rightmost column.
		int X2 = mSumLocalLabelMeterWidth - Count;
		int X = X2 - 1;
		// The loop draws meter width minus label width columns from right to left, so the leftmost
		// columns are left to the label image.
		while (Count < mLocalMeterWidth) {
			g.drawLine(X,0,X,mGraph[index]);
			// With a spacing of 10.0 and no label, Count 10 gives 11 > 10, so that column is drawn
			// from the scale background and the next tick falls at Count 20.
			if (Count + 1 > FloorMark) {
				// The source rectangle is one pixel wide, so the same image column is stretched
				// into the strip below the line.
				g.drawImage(mLocalScaleBackground,X,mGraph[index],X2,mMeterSize.height,0,mGraph[index],1,mMeterSize.height,mJScrollMeter);
				Mark = Mark + mLocalPixelsPerDivision;
				FloorMark = Math.floor(Mark);
			}else{
				g.drawImage(mLocalBlackBackground,X,mGraph[index],X2,mMeterSize.height,0,mGraph[index],1,mMeterSize.height,mJScrollMeter);
		}
			// X2 takes the old X before X moves one column left, so each strip spans exactly one
			// pixel.
			X2 = X--;
			Count++;
			// Stepping back through the ring buffer wraps from slot 0 to the last slot.
			if(--index < 0) index = mGraph.length - 1;;
		}
		// The caller's colour is restored so later painting on this Graphics is not affected.
		g.setColor(tempColor);
    }

    protected class ChangeHandler implements ChangeListener {
        public void stateChanged(ChangeEvent e)	{
            UpdateMeter();
		}
    }

    protected class PropertyChangeHandler implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent e){
            String propertyName = e.getPropertyName();
            if (propertyName.equals("MeterModel")){
                ((iMeterModel) e.getOldValue()).removeChangeListener(mChangeListener);
                ((iMeterModel) e.getNewValue()).addChangeListener(mChangeListener);
                UpdateMeter();
            } else if (propertyName.equals("Images")) {
                // The cached values and the graph are rebuilt, and revalidate lets layout pick up
                // the new preferred size.
                setLocalValues();
                mJScrollMeter.revalidate();
                mJScrollMeter.repaint();
            } else if (propertyName.equals("History")) {
				// The history is reloaded into the existing buffer without reallocating it, and
				// the newest value is again placed at the right edge.
				int[] MeterValues = mJScrollMeter.GetValues();
				if(MeterValues == null){
					MeterValues = new int[mGraph.length];
				}
				mCurrentGraphIndex = mGraph.length - 1;
				for(int i = 0; i < mLocalMeterWidth; i++){
					mGraph[i] = (int)(mLocalBlackBackground.getHeight(mJScrollMeter) * (MeterValues[i] / 256) * mLocalMeterDepthInverse);
				}
				mJScrollMeter.repaint();
            }
        }
    }
}
