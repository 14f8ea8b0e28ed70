/*
 * Paints a vertical level meter for a cJBarMeter from three images: a colour image for the lit
 * part below the level, a black image covering the part above it, and a border image drawn behind
 * both. setLocalValues caches the images, settings and derived geometry from the component, and
 * every other method reads those cached fields, so installUI has to run first. Model change events
 * drive UpdateMeter, which turns the value and peak into pixel heights above the meter bottom,
 * stores them in mCurrentPos and mCurrentPeak, and then asks for a repaint of the rows that moved.
 * paint draws from those stored heights, so UpdateMeter writes them before it requests the
 * repaint.
 */
package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.awt.Image;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

public class cBasicBarMeterUI extends cMeterUI {

	/**
	 * The component being drawn; set by the constructor and again by installUI, and the only
	 * component uninstallUI accepts.
	 */
	protected cJBarMeter          mJBarMeter;
	
	//-- Local Values ---------------------------

	private Image					mLocalMeterBlack;
	/**
	 * Lit image drawn below the level; its width and height set the bar's size in setLocalValues.
	 */
	private Image					mLocalMeterColour;
	/**
	 * Drawn first, behind the bar; falls back to the black image when the component has no border
	 * image.
	 */
	private Image					mLocalMeterBorder;
	
	private boolean					mLocalStepped;
	/**
	 * ANDed with the distance from the top of the meter when stepped, so the bar edge snaps to
	 * coarser rows.
	 */
	private int						mLocalStepPixelMask;
	private boolean					mLocalDrawPeakHold;
	/**
	 * Height in pixels of the peak-hold strip; it is also added to the peak's dirty band.
	 */
	private int						mLocalPeakThickness;

	/**
	 * dB values mapped to the bottom and top rows; their difference is the divisor in
	 * CalculateRangeConstant.
	 */
	private int						mLocaldBAtBottomOfMeter;
	private int						mLocaldBAtTopOfMeter;
	
	private int						mMeterHeight;
	private int						mMeterWidth;
	/**
	 * Size of the border image; left unchanged when no border image is available.
	 */
	private int						mBorderHeight;
	private int						mBorderWidth;
	
	/**
	 * Top-left of the bar inside the border image, chosen by border style; in CENTER_WINDOW mode
	 * the window-centring offset is added at draw time.
	 */
	private int						mXMeterOrigin;
	private int						mYMeterOrigin;
	
	private cJBarMeter.MeterBorderStyle		mBorderStyle;
	private int						mBorderOffset;
	
	//-- Calculated Values ----------------------
	
	private float					mRangeConstant;
	
	private Dimension				mMeterSize;		// The complete size of the combined image

	//-- State Values ---------------------------

	private int						mXpos;
	private int						mYPos;

	/**
	 * Last bar and peak heights in pixels above the meter bottom, clamped to 0..mMeterHeight;
	 * UpdateMeter writes them and paint draws from them.
	 */
	private	int						mCurrentPos;
	private	int						mCurrentPeak;

	//-- Event Handlers ------------------------------------------------------
	
	private ChangeListener			mChangeListener;
	private PropertyChangeListener	mPropertyChangeListener;
	
	/**
	 * While set, UpdateMeter adds the bar band to the dirty area even if the bar has not moved;
	 * setLocalValues sets it.
	 */
	private volatile boolean		mFirstTime;
	
	
	/**
	 * Runs on each model change and turns the new value and peak into a repaint.
	 */
	protected class ChangeHandler implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) 
		{
			UpdateMeter();
		}		
	};

	protected class PropertyChangeHandler implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent e) 
		{
        	// If the MeterModel was changed, then change out current listener
            // then reset the renderer models of the rest of the items
            String propertyName = e.getPropertyName();

            // A model swap moves the change listener from the old model to the new one, then
            // redraws from the new model's values.
            if (propertyName.equals("MeterModel")) 
            {
                ((iMeterModel)e.getOldValue()).removeChangeListener(mChangeListener);
                ((iMeterModel)e.getNewValue()).addChangeListener(mChangeListener);
                UpdateMeter();
            }
            else if (propertyName.equals("Images")) 
            {
                // New images can change the meter size, so the cached values are rebuilt and
                // layout is redone before repainting.
                setLocalValues();
                mJBarMeter.revalidate();
                mJBarMeter.repaint();
            }
        }
	}

	//-- Construct/Init UI ---------------------------------------------------
	
	public cBasicBarMeterUI(JComponent c) {
		// Fails fast for any component that isn't a cJBarMeter, since every field and drawing call
		// depends on its getters.
		if (!(c instanceof cJBarMeter)) {
	        throw new IllegalArgumentException(getClass().getName() + " asked to create a UI for "
	                							    + c.getClass().getName());
	    }
		mJBarMeter = (cJBarMeter)c;
	}
	
	/**
	 * Swing factory hook; each component gets its own instance because the UI keeps per-component
	 * state.
	 */
	public static ComponentUI createUI(JComponent c){
		return new cBasicBarMeterUI(c);
	}

	public void installUI(JComponent c) {
		mJBarMeter = (cJBarMeter)c;

		//Pull the static info into local values for performance
		setLocalValues();
		
		//Set up the component listeners.
		setEventListeners();
		
		//Initial setup of meter
		mJBarMeter.setEnabled(true);
		// Opaque tells Swing this component paints all of its own pixels, so nothing is painted
		// under it first.
		mJBarMeter.setOpaque(true);
	}

	public void uninstallUI(JComponent Component) {
		// Only the component installed here can be uninstalled; any other raises
		// IllegalComponentStateException.
		if (Component != mJBarMeter) {
			throw new IllegalComponentStateException(this + " was asked to deinstall() "
										+ Component + " when it only knows about "
										+ mJBarMeter + ".");
		}
		unsetLocalValues();
		
		unsetEventListeners();		
	}

	private void setLocalValues() {
		mFirstTime = true;

		// Without a border image the black image is drawn in its place, which also gives
		// mMeterSize the black image's size.
		mLocalMeterBorder = mJBarMeter.GetMeterBorderImage();
		if (mLocalMeterBorder == null) {
			mLocalMeterBorder = mJBarMeter.GetMeterBlackImage();
		}
		mLocalMeterBlack = mJBarMeter.GetMeterBlackImage();
		mLocalMeterColour = mJBarMeter.GetMeterColourImage();
		
		mLocalStepped = mJBarMeter.GetStepped();
		mLocalStepPixelMask = mJBarMeter.GetStepPixelMask();
		mLocalDrawPeakHold = mJBarMeter.GetDrawPeakHold();
		mLocalPeakThickness = mJBarMeter.GetPeakThickness();
		mLocaldBAtBottomOfMeter = mJBarMeter.GetdBAtBottomOfMeter();
		mLocaldBAtTopOfMeter = mJBarMeter.GetdBAtTopOfMeter();
		
		mBorderStyle = mJBarMeter.GetBorderStyle();
		mBorderOffset = mJBarMeter.GetBorderOffset();
		
		mMeterHeight = mLocalMeterColour.getHeight(mJBarMeter);
		mMeterWidth = mLocalMeterColour.getWidth(mJBarMeter);
		if (mLocalMeterBorder != null) {
			mBorderWidth = mLocalMeterBorder.getWidth(mJBarMeter);
			mBorderHeight = mLocalMeterBorder.getHeight(mJBarMeter);
			mMeterSize = new Dimension(mBorderWidth, mBorderHeight);
		} else {
			mMeterSize = new Dimension(mMeterWidth, mMeterHeight);
		}

		// Places the bar's top-left within the border image. With border width 60, meter width 20
		// and offset 10: INSET_LEFT gives (60-30)/2+10 = 25, INSET_RIGHT gives 15, CENTER gives
		// 20. BOTTOM_RIGHT pins it at 0,0, and any other style keeps the previous origin.
		switch (mBorderStyle) {
			case INSET_LEFT:
				mXMeterOrigin = (((mBorderWidth) - (mMeterWidth + mBorderOffset)) / 2) + mBorderOffset;
				mYMeterOrigin = (mBorderHeight - mMeterHeight) / 2;
				break;
			case INSET_RIGHT:
				mXMeterOrigin = ((mBorderWidth) - (mMeterWidth + mBorderOffset)) / 2;
				mYMeterOrigin = (mBorderHeight - mMeterHeight) / 2;
				break;
			case CENTER:
				mXMeterOrigin = ((mBorderWidth) - (mMeterWidth)) / 2;
				mYMeterOrigin = (mBorderHeight - mMeterHeight) / 2;
				break;
			case CENTER_WINDOW:
				mXMeterOrigin = ((mBorderWidth) - (mMeterWidth)) / 2;
				mYMeterOrigin = (mBorderHeight - mMeterHeight) / 2;
				break;
			case BOTTOM_RIGHT:
				mXMeterOrigin = 0;
				mYMeterOrigin = 0;
				break;
			default:
		}
		
		// Runs last, after mMeterHeight and the dB range are cached, because the constant depends
		// on both.
		CalculateRangeConstant();
	}

	/**
	 * Drops image references and geometry; the dB range, peak thickness, mMeterSize and current
	 * heights keep their values.
	 */
	private void unsetLocalValues() {

		mLocalMeterBlack = null;
		mLocalMeterColour = null;
		mLocalMeterBorder = null;

		mLocalStepped = false;
		mLocalDrawPeakHold = false;
		
		mBorderStyle = null;
		mBorderOffset = 0;
		mLocalStepPixelMask = 0;
		mMeterHeight = 0;
		mMeterWidth = 0;

		mBorderWidth = 0;
		mBorderHeight = 0;
		
		mXMeterOrigin = 0;
		mYMeterOrigin = 0;
		
	}

	//Calculates how many pixels per dB the meter should move
	private void CalculateRangeConstant() {
		// Example: a 200-pixel meter from -40 dB to 0 dB gives 200/40 = 5 pixels per dB.
		mRangeConstant = (float)mMeterHeight / (float)(mLocaldBAtTopOfMeter - mLocaldBAtBottomOfMeter);
	}
	
	
	/**
	 * The model listener goes on the model present now; later model swaps are handled by
	 * PropertyChangeHandler.
	 */
	private void setEventListeners() {
		mChangeListener = new ChangeHandler();
		mPropertyChangeListener = new PropertyChangeHandler();
		
		mJBarMeter.getModel().addChangeListener(mChangeListener);
		mJBarMeter.addPropertyChangeListener(mPropertyChangeListener);
	}

	/**
	 * Removes from the component's current model, which is where any model swap moved the
	 * listener.
	 */
	private void unsetEventListeners() {
		mJBarMeter.getModel().removeChangeListener(mChangeListener);
		mChangeListener = null;
		mJBarMeter.removePropertyChangeListener(mPropertyChangeListener);
		mPropertyChangeListener = null;
	}


	//-- Compute Methods -----------------------------------------------------

	public Dimension getPreferredSize(JComponent c) {
		// Preferred, minimum and maximum sizes are all the one cached size: the border image's
		// size, or the colour image's size without a border.
		return mMeterSize;
	}

	public Dimension getMinimumSize(JComponent c) {
		return mMeterSize;
	}

	public Dimension getMaximumSize(JComponent c) {
		return mMeterSize;
	}

	private int GetNewPositionFromBottomOfMetterFromMeterValue(int MeterValue) {
		int NewPos;
		
		// Counts pixels up from the meter bottom. With 200 pixels, -40..0 dB and a value of -10:
		// 200 - (int)(5*10) = 150. A value of -50 gives -50 and clamps to 0; +5 gives 225 and
		// clamps to 200.
		NewPos = mMeterHeight - (int)( mRangeConstant * (mLocaldBAtTopOfMeter - MeterValue));
		if (NewPos > mMeterHeight) {NewPos = mMeterHeight;}
		if (NewPos < 0) {NewPos = 0 ;}
		
		return NewPos;
	}
	
	private void UpdateMeter()
	{
		// Previous heights, kept to size the band that must be repainted.
		int CurrentPos = mCurrentPos;
		int CurrentPeak = mCurrentPeak;
		
		//Compute the new position of the meter from bottom (Screen top/down) of the meter
		int NewPos = GetNewPositionFromBottomOfMetterFromMeterValue(mJBarMeter.GetValue());
		int NewPeak = GetNewPositionFromBottomOfMetterFromMeterValue(mJBarMeter.GetPeak());
		
		//Store for next update
		mCurrentPos = NewPos;
		mCurrentPeak = NewPeak;

		int Xpos = 0;
		int YPos = 0;
		int XMeterOrigin = 0;
		int YMeterOrigin = 0;

		// CENTER_WINDOW centres the whole meter in the component's current size, e.g. 20 pixels in
		// from the left for a 60-wide meter in a 100-wide component; paint repeats this so the
		// dirty area matches what it draws.
		if (mBorderStyle == cJBarMeter.MeterBorderStyle.CENTER_WINDOW)
		{
			Dimension WindowSize = mJBarMeter.getSize();
			Xpos = (WindowSize.width - mMeterSize.width) / 2;
			YPos = (WindowSize.height - mMeterSize.height) / 2;
			XMeterOrigin = mXMeterOrigin + Xpos;
			YMeterOrigin = mYMeterOrigin + YPos;
		}
		else
		{
			XMeterOrigin = mXMeterOrigin;
			YMeterOrigin = mYMeterOrigin;
		}
		
		Rectangle DirtyArea = new Rectangle();
		// The bar band is added when the height changed, or every time while mFirstTime is set.
		if (NewPos != CurrentPos || mFirstTime)
		{
			if (mLocalStepped == true)
			{
				int NewPosMasked;
				// Only heights strictly inside the meter are stepped, so an empty or full bar
				// still reaches the exact edge.
				if (mMeterHeight > NewPos && NewPos > 0)
				{
					// Subtraction binds tighter than &, so this masks the distance from the top:
					// with a mask of 0xFFFFFFF8, a distance of 50 becomes 48.
					NewPosMasked = mMeterHeight - NewPos & mLocalStepPixelMask;
				}
				else
				{
					//At or off the bottom/top of the meter
					//no need to step.
					NewPosMasked = mMeterHeight - NewPos;
				}
				int CurrentPosMasked;
				if (mMeterHeight > CurrentPos && CurrentPos > 0)
				{
					CurrentPosMasked = mMeterHeight - CurrentPos & mLocalStepPixelMask;
				}
				else
				{
					//At or off the bottom/top of the meter
					//no need to step.
					CurrentPosMasked = mMeterHeight - CurrentPos;
				}

				// The added band spans the rows between the old and new stepped edges.
				if ( NewPosMasked >= CurrentPosMasked)
				{
					DirtyArea.add(new Rectangle(XMeterOrigin, YMeterOrigin + (CurrentPosMasked), mMeterWidth, NewPosMasked - CurrentPosMasked ));
				}
				else
				{
					DirtyArea.add(new Rectangle(XMeterOrigin, YMeterOrigin + (NewPosMasked), mMeterWidth, CurrentPosMasked - NewPosMasked ));
				}
			}
			else
			{
				// Unstepped, the edge sits mMeterHeight - height rows from the top; moving from
				// 150 to 170 on a 200-pixel meter marks rows 30 to 50.
				if (NewPos >= CurrentPos)
				{
					DirtyArea.add(new Rectangle(XMeterOrigin, YMeterOrigin + (mMeterHeight - NewPos), mMeterWidth, NewPos - CurrentPos ));
				}
				else
				{
					DirtyArea.add(new Rectangle(XMeterOrigin, YMeterOrigin + (mMeterHeight - CurrentPos), mMeterWidth, CurrentPos - NewPos ));
				}
			}
		}
		
		// The peak band is added only when peak hold is drawn and the peak moved; its height grows
		// by mLocalPeakThickness to include the strip below the edge.
		if (mLocalDrawPeakHold && CurrentPeak != NewPeak)
		{
			if (mLocalStepped)
			{
				int NewPeakMasked;
				if (mMeterHeight > NewPeak && NewPeak > 0)
				{
					NewPeakMasked = mMeterHeight - NewPeak & mLocalStepPixelMask;
				}
				else
				{
					//At or off the bottom/top of the meter
					//no need to step.
					NewPeakMasked = mMeterHeight - NewPeak;
				}
				int CurrentPeakMasked;
				if (mMeterHeight > CurrentPeak && CurrentPeak > 0)
				{
					CurrentPeakMasked = mMeterHeight - CurrentPeak & mLocalStepPixelMask;
				}
				else
				{
					//At or off the bottom/top of the meter
					//no need to step.
					CurrentPeakMasked = mMeterHeight - CurrentPeak;
				}

				if ( NewPeakMasked >= CurrentPeakMasked)
				{
					DirtyArea.add(new Rectangle(XMeterOrigin, YMeterOrigin + (CurrentPeakMasked), mMeterWidth, NewPeakMasked - CurrentPeakMasked + mLocalPeakThickness ));
				}
				else
				{
					DirtyArea.add(new Rectangle(XMeterOrigin, YMeterOrigin + (NewPeakMasked), mMeterWidth, CurrentPeakMasked - NewPeakMasked + mLocalPeakThickness ));
				}
			}
			else
			{
				if (NewPeak >= CurrentPeak)
				{
					DirtyArea.add(new Rectangle(XMeterOrigin, YMeterOrigin + (mMeterHeight - NewPeak), mMeterWidth, NewPeak - CurrentPeak + mLocalPeakThickness ));
				}
				else
				{
					DirtyArea.add(new Rectangle(XMeterOrigin, YMeterOrigin + (mMeterHeight - CurrentPeak), mMeterWidth, CurrentPeak - NewPeak + mLocalPeakThickness ));
				}
			}
		}
		// A hidden meter only updates its stored heights; the next paint draws them.
		if (mJBarMeter.isShowing())
		{
			mJBarMeter.repaint(DirtyArea);
		}
	}

	/**
	 * Calls paint directly, skipping the background fill that ComponentUI.update does for opaque
	 * components.
	 */
	public void update(Graphics g, JComponent c) {
		paint(g, c);
	}

	public void paint(Graphics g, JComponent c) {
		// Nothing is drawn for a zero-sized or hidden component.
		if (mJBarMeter.getWidth() <= 0 || mJBarMeter.getHeight() <= 0) {
			return;
		}
		if (mJBarMeter.isShowing() == false) {
			return;
		}
		int XPos = 0;
		int YPos = 0;
		int XMeterOrigin = 0;
		int YMeterOrigin = 0;

		// Same centring as UpdateMeter; XPos and YPos stay 0 unless CENTER_WINDOW, so otherwise
		// the border image sits at the component's corner.
		if (mBorderStyle == cJBarMeter.MeterBorderStyle.CENTER_WINDOW)
		{
			Dimension WindowSize = mJBarMeter.getSize();
			XPos = (WindowSize.width - mMeterSize.width) / 2;
			YPos = (WindowSize.height - mMeterSize.height) / 2;
			XMeterOrigin = mXMeterOrigin + XPos;
			YMeterOrigin = mYMeterOrigin + YPos;
		}
		else
		{
			XMeterOrigin = mXMeterOrigin;
			YMeterOrigin = mYMeterOrigin;
		}

		
		//Draw the border
		if (mLocalMeterBorder != null) g.drawImage(mLocalMeterBorder,XPos,YPos, mJBarMeter);

		// Kept for the black part as well, so both parts meet at the same stepped edge.
		int CurrentPosMasked = 0;

		//Draw the pixel masked colour
		if (mLocalStepped)
		{
			if (mMeterHeight > mCurrentPos && mCurrentPos > 0)
			{
				CurrentPosMasked = mMeterHeight - mCurrentPos & mLocalStepPixelMask;
			}
			else
			{
				//At or off the bottom/top of the meter
				//no need to step.
				CurrentPosMasked = mMeterHeight - mCurrentPos;
			}
			
			
			// Copies the colour image rows from the stepped edge to the bottom into the same rows
			// on screen.
			g.drawImage(mLocalMeterColour, XMeterOrigin, YMeterOrigin + CurrentPosMasked, XMeterOrigin + mMeterWidth, YMeterOrigin + mMeterHeight, 0, CurrentPosMasked, mMeterWidth, mMeterHeight, mJBarMeter);
		}
		else
		{
			// Unstepped, the lit rows start mMeterHeight - mCurrentPos rows from the top.
			g.drawImage(mLocalMeterColour, XMeterOrigin, YMeterOrigin + (mMeterHeight - mCurrentPos), XMeterOrigin + mMeterWidth, YMeterOrigin + mMeterHeight, 0, (mMeterHeight - mCurrentPos), mMeterWidth, mMeterHeight, mJBarMeter);
		}
		
		//Draw the pixel masked black
		if (mLocalStepped)
		{
			// The black image fills from the top down to the same edge, hiding the unlit part.
			g.drawImage(mLocalMeterBlack, XMeterOrigin, YMeterOrigin, XMeterOrigin + mMeterWidth, YMeterOrigin + CurrentPosMasked, 0, 0, mMeterWidth, CurrentPosMasked, mJBarMeter);
		}
		else
		{
			g.drawImage(mLocalMeterBlack, XMeterOrigin, YMeterOrigin, XMeterOrigin + mMeterWidth, YMeterOrigin + (mMeterHeight - mCurrentPos), 0, 0, mMeterWidth, (mMeterHeight - mCurrentPos), mJBarMeter);
		}
		
		// The peak marker is a strip of the colour image drawn over the black part.
		if (mLocalDrawPeakHold)
		{
			if (mLocalStepped)
			{
				int mCurrentPeakMasked;
				if (mMeterHeight > mCurrentPeak && mCurrentPeak > 0)
				{
					mCurrentPeakMasked = mMeterHeight - mCurrentPeak & mLocalStepPixelMask;
				}
				else
				{
					//At or off the bottom/top of the meter
					//no need to step.
					mCurrentPeakMasked = mMeterHeight - mCurrentPeak;
				}				
				// The marker spans mLocalPeakThickness rows down from the stepped peak edge.
				g.drawImage(mLocalMeterColour, XMeterOrigin, YMeterOrigin + mCurrentPeakMasked, XMeterOrigin + mMeterWidth, YMeterOrigin + mCurrentPeakMasked + mLocalPeakThickness, 0, mCurrentPeakMasked, mMeterWidth, mCurrentPeakMasked + mLocalPeakThickness, mJBarMeter);
			}
			else
			{
				// Destination and source corners are both given bottom-first, so drawImage flips
				// neither and the strip covers rows mMeterHeight - mCurrentPeak through that plus
				// mLocalPeakThickness.
				g.drawImage(mLocalMeterColour, XMeterOrigin, YMeterOrigin + (mMeterHeight - mCurrentPeak + mLocalPeakThickness), XMeterOrigin + mMeterWidth, YMeterOrigin + (mMeterHeight - mCurrentPeak), 0, mMeterHeight - mCurrentPeak + mLocalPeakThickness, mMeterWidth,mMeterHeight - mCurrentPeak, mJBarMeter);
			}
		}
	}

}
