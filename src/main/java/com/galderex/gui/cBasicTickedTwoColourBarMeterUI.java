package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.IllegalComponentStateException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;

/**
 * Swing UI delegate that draws a bar meter as two filled rectangles. The bottom/left colour runs
 * up to the current value, and the top/right colour fills the rest.
 */
public class cBasicTickedTwoColourBarMeterUI extends cMeterUI
{
	private cJTickedTwoColourBarMeterBase mJBarMeter;
	
	private cJTickedBarMeterBase.eOrientation mOrientation;

	//Meter scale limits
	private int mLocaldBAtBottomLeftOfMeter;
	private int mLocaldBAtTopRightOfMeter;

	private int mMeterWidth;
	private int mMeterHeight;

	private Color mTopRightColor;
	private Color mBottomLeftColor;

	//One of either Meter width or Meter Height, whichever is relavent to orientation
	private int mMeterDimensionalMax;
	//How many pixels in Meter width or Meter Height there are per db
	private float mRangeConstant;
	
	private Dimension mMeterSize;

	//volatile as it's accessed by multiple threads
	private volatile int mCurrentPos;
	private volatile int mMeterDimensionalMaxLessCurrentPos;

	// Only used in paint, to restore the colour of the Graphics afterwards
	private Color tempColor;

	private ChangeListener mChangeListener;
	private PropertyChangeListener mPropertyChangeListener;

	/**
	 * Only a cJTickedTwoColourBarMeterBase is accepted; any other component throws
	 * IllegalArgumentException.
	 */
	public cBasicTickedTwoColourBarMeterUI(JComponent c)
	{
		if ( c instanceof cJTickedTwoColourBarMeterBase) {
			mJBarMeter = (cJTickedTwoColourBarMeterBase) c;
			return;
		}

		///Thrown if the UI delegate is used with a wrong component type.
		///This method should throw the IllegalArgumentException when component instanceof aDesiredClass is false.

		throw new IllegalArgumentException( this.getClass().getName() + " asked to create a UI for " + c.getClass().getName() );

	}



	public static ComponentUI createUI( JComponent c )
	{
		return new cBasicTickedTwoColourBarMeterUI( c );
	}



	@Override
	public void installUI(JComponent c)
	{
		mJBarMeter = (cJTickedTwoColourBarMeterBase) c;

		// Local values must be set before the listeners go on, so the first model change sees a
		// valid scale and size.
		setLocalValues();
		setEventListeners();

		mJBarMeter.setEnabled( true );
		mJBarMeter.setOpaque( true );

	}



	@Override
	public void uninstallUI(JComponent Component)
	{
		// The delegate only uninstalls from the component it was installed on.
		if( Component != mJBarMeter ) throw new IllegalComponentStateException( this + " was asked to deinstall() " + Component + " when it only knows about " + mJBarMeter + "." );

		unsetLocalValues();
		unsetEventListeners();
	}




	private void setLocalValues()
	{
		mOrientation = mJBarMeter.GetOrientation();
		//Meter scale limits
		mLocaldBAtBottomLeftOfMeter = mJBarMeter.GetdBAtBottomLeftOfMeter();
		mLocaldBAtTopRightOfMeter = mJBarMeter.GetdBAtTopRightOfMeter();

		mMeterHeight = mJBarMeter.GetMeterHeight();
		mMeterWidth = mJBarMeter.GetMeterWidth();
		mMeterSize = new Dimension( mMeterWidth, mMeterHeight );

		mTopRightColor = mJBarMeter.GetMeterTopRight();
		mBottomLeftColor = mJBarMeter.GetMeterBottomLeft();

		// Any other orientation keeps the previous mMeterDimensionalMax.
		switch ( mOrientation ) {
		case VERTICAL:
			mMeterDimensionalMax = mMeterHeight;
			break;
		case HORIZONTAL_LEFT_BOTTOM:
		case HORIZONTAL_RIGHT_BOTTOM:
			mMeterDimensionalMax = mMeterWidth;
			break;
		default:
			break;
		}

		// This uses whatever mCurrentPos was before; UpdateMeter below recomputes both values from
		// the model.
		mMeterDimensionalMaxLessCurrentPos = mMeterDimensionalMax - mCurrentPos;

		//How many pixels in Meter width or Meter Height there are per db
		mRangeConstant = (float) mMeterDimensionalMax / ( mLocaldBAtTopRightOfMeter - mLocaldBAtBottomLeftOfMeter );

		UpdateMeter();

	}



	private void unsetLocalValues()
	{
		mMeterHeight = 0;
		mMeterWidth = 0;
	}



	private void setEventListeners()
	{
		//Set up event listeners to listen to necessary events
		mChangeListener = new ChangeHandler();
		mPropertyChangeListener = new PropertyChangeHandler();
		if ( mJBarMeter.getModel() != null ) {
			//If the meter has a model
			mJBarMeter.getModel().addChangeListener( mChangeListener );
		}

		mJBarMeter.addPropertyChangeListener( mPropertyChangeListener );
	}



	private void unsetEventListeners()
	{
		if ( mJBarMeter.getModel() != null ) {
			mJBarMeter.getModel().removeChangeListener( mChangeListener );
		}

		mJBarMeter.removePropertyChangeListener( mPropertyChangeListener );

		// Get rid of the JBarMeters listeners
		mChangeListener = null;
		mPropertyChangeListener = null;
	}



	/**
	 * Preferred, minimum and maximum sizes all return the same Dimension, so the meter has a fixed
	 * size.
	 */
	@Override
	public Dimension getPreferredSize(JComponent c)
	{
		///This method should be used to fulfill a JComponent's preferredSize property.

		return mMeterSize;
	}

	@Override
	public Dimension getMinimumSize(JComponent c)
	{
		///This method should be used to fulfill a JComponent's minimumSize property.

		return mMeterSize;
	}

	@Override
	public Dimension getMaximumSize(JComponent c)
	{
		///This method should be used to fulfill a JComponent's maximumSize property.

		return mMeterSize;
	}



	/**
	 * Runs on model changes and may run off the event thread, which is why the position fields are
	 * volatile.
	 */
	private void UpdateMeter()
	{
		// A temporary copy	
		int CurrentPos = mCurrentPos;

		// Distance in pixels from the top/right end to the value: pixels per dB times the dB below
		// the top. With 100 px over -60..0 dB, a value of -12 gives 1.6666 * 12 = 19, so
		// mCurrentPos becomes 81.
		mMeterDimensionalMaxLessCurrentPos = (int) ( mRangeConstant * ( mLocaldBAtTopRightOfMeter - mJBarMeter.GetValue() ) );

		int NewPos = mMeterDimensionalMax - mMeterDimensionalMaxLessCurrentPos;
		mCurrentPos = NewPos ;

		// A hidden meter skips the repaint; its position is still stored for the next full paint.
		if ( mJBarMeter.isShowing() ) {
			// Only repaint the region between the previous and the new positions
			int Min, Max;
			// The dirty span covers both the old and the new position, plus one pixel, so the bar
			// repaints correctly whether it rises or falls.
			if ( NewPos <= CurrentPos ) {
				Min = NewPos;	Max = CurrentPos ;
			} else {
				Min = CurrentPos;	Max = NewPos ;
			}
			switch ( mOrientation ) {
			case VERTICAL:
				// Vertical meters fill from the bottom, so a position of Max pixels starts at y =
				// height - Max.
				RepaintManager.currentManager( mJBarMeter ).addDirtyRegion( mJBarMeter, 0, mMeterHeight - Max, mMeterWidth, Max - Min + 1 );
				break;
			case HORIZONTAL_LEFT_BOTTOM:
				RepaintManager.currentManager( mJBarMeter ).addDirtyRegion( mJBarMeter, Min, 0, Max - Min + 1, mMeterHeight );
				break;
			case HORIZONTAL_RIGHT_BOTTOM:
				// This orientation fills from the right edge, so positions are measured back from
				// mMeterWidth.
				RepaintManager.currentManager( mJBarMeter ).addDirtyRegion( mJBarMeter, mMeterWidth - Max, 0, Max - Min + 1, mMeterHeight );
				break;
			}
		}

	}



	/**
	 * Calls paint directly without clearing the background; the two rectangles together cover the
	 * whole meter.
	 */
	@Override
	public void update(Graphics g, JComponent c)
	{
		///Invoked by JComponent's update method when this ComponentUI is providing
		// * the look and feel for this component, paint(g) normally follows.
		//* The default implementation fills in the background for a ComponentUI
		//* that's opaque and then calls paint(g, c). 
		//* For JComponents that are providing their own "look" 
		// * this method may need to be overridden.

		paint( g, c );
	}



	@Override
	public void paint(Graphics g, JComponent c)
	{
		//Get the current colour something being painted with
		tempColor = g.getColor();


		switch ( mOrientation ) {
		case VERTICAL:
			g.setColor( mTopRightColor );
			g.fillRect( 0, 0, mMeterWidth, mMeterDimensionalMaxLessCurrentPos );
			g.setColor( mBottomLeftColor );
			g.fillRect( 0, mMeterDimensionalMaxLessCurrentPos, mMeterWidth , mCurrentPos );
			break;
		case HORIZONTAL_LEFT_BOTTOM:
			g.setColor( mBottomLeftColor );
			g.fillRect( 0, 0, mCurrentPos, mMeterHeight  );
			g.setColor( mTopRightColor );
			g.fillRect( mCurrentPos, 0, mMeterDimensionalMaxLessCurrentPos, mMeterHeight );
			break;
		case HORIZONTAL_RIGHT_BOTTOM:
			g.setColor( mBottomLeftColor );
			g.fillRect( mMeterDimensionalMaxLessCurrentPos, 0, mCurrentPos , mMeterHeight );
			g.setColor( mTopRightColor );
			g.fillRect( 0, 0, mMeterDimensionalMaxLessCurrentPos, mMeterHeight  );
			break;
		}

		//Set the colour back to what we found it
		g.setColor( tempColor );
	}



	protected class ChangeHandler implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Update the meter position
			UpdateMeter();
		}
	}



	protected class PropertyChangeHandler implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent e)
		{
			String propertyName = e.getPropertyName(); 

			// The model listener is removed while the meter is hidden and added back when it is
			// shown. It then updates at once so the bar catches up on missed changes.
			if ( propertyName.equals( "Visible" ) ) {
				//The default tick/meter model
				cDefaultTickedMeterModelDrv Model;
				Model = mJBarMeter.getModel();
				if ( Model != null ) {
					if ( (Boolean) e.getNewValue() )
					{
						Model.addChangeListener( mChangeListener );
						mChangeListener.stateChanged( null );
					} else {
						Model.removeChangeListener( mChangeListener );
					}
				}
			} else if ( propertyName.equals( "MeterModel" ) ) {
				// Moves the listener from the old model to the new one so only the current model
				// drives the meter.
				if ( e.getOldValue() instanceof iMeterModel ) {
					((iMeterModel) e.getOldValue() ).removeChangeListener(mChangeListener);
				}
				if ( e.getNewValue() instanceof iMeterModel ) {
					((iMeterModel) e.getNewValue() ).addChangeListener(mChangeListener);
				}

				UpdateMeter();
			}
		}
	}




}
