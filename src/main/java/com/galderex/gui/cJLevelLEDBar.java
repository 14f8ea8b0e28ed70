package com.galderex.gui;

import java.awt.Image;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** This is a bar of LED's that is attached to a iConstrainedRangeModel.
 * <p>Each LED is drawn from one of two images. One LED image is "off" and one LED image is "on".
 * The bar has a number of LEDs as specified in its constructor, the first in the (vertical) bar
 * is the top LED and will come on when the level is at a maximum.
 * <p>Therefore for a 5 LED bar, and the model having a range of 0 to 100, the first LED comes on
 * at 20, the second LED comes on at 40 and so on.
 * @see iConstrainedRangeModel
 */
public class cJLevelLEDBar extends JComponent implements ChangeListener
{
	/** The image of an LED on */
	Image mLEDImageOn;

	/** The image of an LED off */
	Image mLEDImageOff;

	/** The LED panels of the bar, the first one being the bottom LED. */
	cJPanelImageBackground[] mLEDs;

	/** Is the bar vertical (true) or horizontal (false) */
	boolean mVertical;

	/** The model this bar is attached to. */
	iConstrainedRangeModel mModel;

	/** The number of pixels of gap to be put below each LED.
	 */
	int mGap;


	/**
	 * The constructor for the LED bar.
	 * @param LEDImageOn The image for a single LED when it is on.
	 * @param LEDImageOff The image for a single LED when it is off.
	 * @param NumberOfLeds The count of the total number of LEDs in the entire bar..
	 * @param Vertical If the bar is vertical (True) or horizontal (false).
	 * @param Gap The number of pixels to leave between LEDs.
	 */
	public cJLevelLEDBar( Image LEDImageOn, Image LEDImageOff, int NumberOfLeds, boolean Vertical, int Gap )
	{
		// save the params
		mLEDImageOn = LEDImageOn;

		// The off image also sets the component size below, so it must be non-null and already
		// loaded, or the size read from it is wrong.
		mLEDImageOff = LEDImageOff;

		mVertical = Vertical;

		mGap = Gap;

		// make the LEDs
		mLEDs = new cJPanelImageBackground[ NumberOfLeds ];

		// Every LED starts off; nothing reflects the model until it is linked and fires a change.
		for( int i=0; i< NumberOfLeds; i++)
		{
			mLEDs[ i ] = new cJPanelImageBackground();

			// set it off
			mLEDs[ i ].SetBkGdImage( mLEDImageOff );
		}//i

		// Each LED takes its image height (its width when horizontal) plus one gap. For example, 5
		// vertical LEDs of 10 pixels with a gap of 2 give a height of (10 + 2) * 5 = 60.
		setSize( mVertical ? mLEDImageOff.getWidth( this ) : ( mLEDImageOff.getWidth( this ) + Gap ) * NumberOfLeds,
				 mVertical ? ( mLEDImageOff.getHeight( this ) + Gap ) * NumberOfLeds : mLEDImageOff.getHeight( this ) );

		// make the box layout
		setLayout( new BoxLayout( this, mVertical ? BoxLayout.Y_AXIS : BoxLayout.X_AXIS ) );

		// add the LEDs backwards when vertical i.e decreasing top down as they are shown.
		for( int i = 0; i < NumberOfLeds; i++ )
		{
			// Index 0 is the bottom LED, so a vertical bar is added in reverse to put the highest
			// LED at the top of the Y axis box; a horizontal bar is added in order, lowest at the left.
			add( mLEDs[ mVertical ? NumberOfLeds - i - 1 : i ] );

			add( mVertical ? Box.createVerticalStrut( Gap ) : Box.createHorizontalStrut( Gap ) );
		} //end for. Add LEDs

	}//end LED bar constructor and setup


	/**
	 * Attach this LED bar to a model.
	 * @param Model The model containing all the knowledge of values to reflect on its LEDs.
	 */
	public void LinkToModel( iConstrainedRangeModel Model )
	{
        // Both listeners are removed from the old model first, so a bar relinked to a new model
        // never reacts to the old one as well.
        if(mModel!=null)
        {
        	mModel.removeChangeListener( this );
        	mModel.removeRangeChangeListener( this);
        }

        mModel = Model;

		// A null model unlinks the bar and leaves the LEDs as they were.
		if(mModel!=null)
		{
			mModel.addChangeListener(this);
			mModel.addRangeChangeListener(this);
		}
	}

	/** Force the LEDs to update to reflect the current values in the model. */
	protected void UpdateLEDs()
	{
		// This needs a linked model; a change event arriving before LinkToModel would fail on the
		// null model.
		int Val     = mModel.getValue();
        int Min     = mModel.GetMinimum();
        // When maximum equals minimum the range is zero. The float division then gives infinity or
        // NaN, and the int cast turns these into a clamped large value or zero.
        float Range = (float) (mModel.GetMaximum() - Min);

        // work out what proportion of the range
        int NumberLEDsOn = (int) ( ( ( float ) ( Val - Min ) ) / ( Range ) * mLEDs.length ) ;

        // The count is truncated, so an LED lights only once its full share is reached. For
        // example, 5 LEDs over 0..100 with a value of 39 give (int)1.95 = 1 LED on.
        if ( NumberLEDsOn > mLEDs.length )
        {
        	NumberLEDsOn = mLEDs.length;
        }
        else if ( NumberLEDsOn < 0 )
        {
        	NumberLEDsOn = 0;
        } // end if/else in value bounds.

	    // Every LED is set on every update, so the bar never depends on its previous state.
	    for( int i=0; i < NumberLEDsOn; i++ )
	    {
	    	// it's on, so turn on the image.
	    	mLEDs[ i ].SetBkGdImage( mLEDImageOn );
	    }

	    for( int i= NumberLEDsOn; i < mLEDs.length; i++ )
	    {
	    	mLEDs[ i ].SetBkGdImage( mLEDImageOff );
	    }

	}

	/**
	 * Perform the action that occurs when the state of the model changes. Update the bar of LEDs.
	 * @see ChangeListener
	 */

	public void stateChanged( ChangeEvent e )
	{
		// Both value and range changes arrive here, since the bar registers the same listener for
		// both.
		UpdateLEDs();

	} //end state change, ie force redraw


}//end class
