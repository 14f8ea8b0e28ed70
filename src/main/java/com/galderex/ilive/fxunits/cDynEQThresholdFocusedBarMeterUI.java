/*
 * Paints a bar meter for cDynEQThresholdFocusedBarMeter that is split into three zones (top/right,
 * middle, bottom/left), each with an "on" and an "off" colour. installUI copies sizes, colours and
 * dB limits from the meter into fields through setLocalValues, then registers listeners on the
 * meter and its model. Each model, threshold or visibility event runs updateMeter, which turns the
 * value minus the threshold into a pixel position and marks only the changed strip for repaint.
 * paint then reads those positions and the cached zone boundaries and fills four rectangles.
 * installUI must run before paint or any size query, since those read only the cached fields.
 */
package com.galderex.ilive.fxunits;

import com.galderex.gui.cDefaultTickedMeterModelDrv;
import com.galderex.gui.cJTickedBarMeterBase;
import com.galderex.gui.cMeterUI;
import com.galderex.gui.iMeterModel;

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

//------------------------------------------------------------------------------------------
//	cDynEQThresholdFocusedBarMeterUI Class
//------------------------------------------------------------------------------------------
public class cDynEQThresholdFocusedBarMeterUI extends cMeterUI
{
	
	//--------------------------------------------------------------------------------------
	//	Program Constants
	//--------------------------------------------------------------------------------------
	private final static int				BORDER_WIDTH	= 0;
	
	
	//--------------------------------------------------------------------------------------
	//	Program Variables
	//--------------------------------------------------------------------------------------
	private cDynEQThresholdFocusedBarMeter	mJBarMeter;

	/**
	 * Chooses the axis the bar grows along and which end counts as zero, for setLocalValues,
	 * updateMeter and paint.
	 */
	private cJTickedBarMeterBase.eOrientation 			mOrientation;
	/**
	 * Copies of the dB values at the two ends of the meter, taken once at install time and later
	 * read in updateMeter.
	 */
	private int										mLocaldBAtBottomLeftOfMeter;
	private int										mLocaldBAtTopRightOfMeter;
	
	/**
	 * Component size read from the meter at install; paint and the dirty-region maths use it
	 * instead of the live component bounds.
	 */
	private int										mMeterWidth;
	private int										mMeterHeight;
	/**
	 * With BORDER_WIDTH at 0 these equal the full width and height.
	 */
	private int										mMeterWidthLessBorder;
	private int										mMeterHeightLessBorder;
	
	
	/**
	 * Each zone has an "Off" colour, painted beyond the current level (towards the top/right end),
	 * and an "On" colour, painted from the level back to the bottom/left end.
	 */
	private Color									mMeterTopRightOff;
	private Color 										mMeterTopRightOn; 
	private Color 										mMeterMiddleOff;
	private Color										mMeterMiddleOn; 
	private Color 										mMeterBottomLeftOff; 
	private Color 										mMeterBottomLeftOn; 

	/**
	 * Zone boundaries in pixels counted from the bottom/left end, clamped into
	 * 0..mMeterDimensionalMax.
	 */
	private int										mPixelMiddleTransition;
	private int										mPixelBottomTransition;
	
	/**
	 * The same boundaries counted from the top/right end, which is what vertical painting needs
	 * because Swing y grows downward.
	 */
	private int 										mMeterDimensionalMaxLessMiddleTransition;
	private int										mMeterDimensionalMaxLessBottomTransition;
	private int 										mMiddleSectionDimension;
 	/**
 	 * Length of the bar in pixels along its axis: the height when vertical, the width when
 	 * horizontal.
 	 */
 	private int 										mMeterDimensionalMax;
 	/**
 	 * Pixels per dB, used to map both the transition dB values and the live level to pixels.
 	 */
 	private float 										mRangeConstant;
	
	/**
	 * One Dimension instance, returned as the preferred, minimum and maximum size.
	 */
	private Dimension								mMeterSize;
	
	/**
	 * Stays null when the meter's addChangeListener returns false.
	 */
	private ChangeListener							mThresholdHandler; 
	/**
	 * Both are written by updateMeter from listener callbacks and read by paint; mCurrentPos
	 * counts from the bottom/left end, the other from the top/right end, and they sum to
	 * mMeterDimensionalMax.
	 */
	private volatile int								mCurrentPos;
	private volatile int								mMeterDimensionalMaxLessCurrentPos;

	/**
	 * Holds the Graphics colour on entry to paint so that it can be put back at the end.
	 */
	private Color 									tempColor;

	//--------------------------------------------------------------------------------------
	//	Event Handlers
	//--------------------------------------------------------------------------------------
	
	private ChangeListener							mChangeListener;
	private PropertyChangeListener					mPropertyChangeListener;
	//--------------------------------------------------------------------------------------
	//	Class Constructor
	//--------------------------------------------------------------------------------------
	
	//--------------------------------------------------------------------------------------
	/**
	* @methodname	cDynEQThresholdFocusedBarMeterUI
	* @description	cDynEQThresholdFocusedBarMeterUI constructor
	* @param		JComponent c.
	* @return		N/A.
	*/
	//--------------------------------------------------------------------------------------
	public cDynEQThresholdFocusedBarMeterUI( JComponent c )
	{
		
		// The delegate works only with cDynEQThresholdFocusedBarMeter, because every other method
		// calls its getters.
		if ( !( c instanceof cDynEQThresholdFocusedBarMeter ) )
			throw new IllegalArgumentException( getClass().getName() + " asked to create a UI for " + c.getClass().getName() );

		// Keeps the meter so that uninstallUI can check that it is given the same component.
		mJBarMeter = (cDynEQThresholdFocusedBarMeter) c;
		
	}

	//--------------------------------------------------------------------------------------
	/**
	* @methodname	createUI
	* @description	Creates an instance of this class
	* @param		JComponent c.
	* @return		ComponentUI - The component that was created.
	*/
	//--------------------------------------------------------------------------------------
    public static ComponentUI createUI(JComponent c) 
    {
        // Each meter gets its own delegate instance, because the delegate holds per-meter cached
        // state.
        return new cDynEQThresholdFocusedBarMeterUI(c);
    }

	//--------------------------------------------------------------------------------------
	/**
	* @methodname	installUI
	* @description	installs the UI component
	* @param		JComponent c.
	* @return		N/A
	*/
	//--------------------------------------------------------------------------------------
	@Override
	public void installUI(JComponent c)
	{	
		// Cast again here because installUI is the point where Swing binds this delegate to the
		// component.
		mJBarMeter = (cDynEQThresholdFocusedBarMeter) c;

		// The meter signals acceptance with a boolean; on refusal the handler reference is
		// dropped.
		mThresholdHandler = new cThresholdHandler();
		if ( !mJBarMeter.addChangeListener( mThresholdHandler ) )
			mThresholdHandler = null;
		
		// Cached values must be in place before listeners are added, because any event runs
		// updateMeter, which reads mRangeConstant and the sizes.
		setLocalValues();
		setEventListeners();
		
		// Opaque tells Swing this delegate covers its whole area; update relies on paint to fill
		// every pixel.
		mJBarMeter.setEnabled(true);
		mJBarMeter.setOpaque(true);
	}
	
	//--------------------------------------------------------------------------------------
	/**
	* @methodname	uninstallUI
	* @description	Uninstalls the UI component
	* @param		JComponent c.
	* @return		N/A
	*/
	//--------------------------------------------------------------------------------------
	@Override
	public void uninstallUI(JComponent c)
	{
		// Refuses to tear down any component other than the one installed, throwing the AWT state
		// exception.
		if (c != mJBarMeter)
	        throw new IllegalComponentStateException(this +
							 " was asked to deinstall() " +
							 c + " when it only knows about " +
							 mJBarMeter + ".");
		
		// Detaches the threshold handler added in installUI before the cached state is cleared.
		mJBarMeter.removeChangeListener( mThresholdHandler );
		mThresholdHandler = null;
		
		// unsetLocalValues clears only the width and height; the colours, transitions and
		// mMeterSize keep their values.
		unsetLocalValues();
		unsetEventListeners();
	}

	//--------------------------------------------------------------------------------------
	/**
	* @methodname	setLocalValues
	* @description	Sets values locally 
	* @param		N/A.
	* @return		N/A
	*/
	//--------------------------------------------------------------------------------------
	private void setLocalValues()
	{
		// Everything below is a snapshot; later changes to the meter's orientation, range, size or
		// colours are not seen until installUI runs again.
		mOrientation = mJBarMeter.GetOrientation();		
		
		mLocaldBAtBottomLeftOfMeter = mJBarMeter.GetdBAtBottomLeftOfMeter();
		mLocaldBAtTopRightOfMeter = mJBarMeter.GetdBAtTopRightOfMeter();
	
		mMeterHeight = mJBarMeter.GetMeterHeight();
		mMeterWidth = mJBarMeter.GetMeterWidth();
		
		// Both borders are subtracted, one per side; with BORDER_WIDTH at 0 nothing changes.
		mMeterWidthLessBorder = mMeterWidth - BORDER_WIDTH - BORDER_WIDTH; 
		mMeterHeightLessBorder = mMeterHeight - BORDER_WIDTH - BORDER_WIDTH; 
		
		mMeterSize = new Dimension(mMeterWidth, mMeterHeight);
		
		// set the colors
		mMeterTopRightOff = mJBarMeter.GetMeterColourTopRightOff(); 
		mMeterTopRightOn = mJBarMeter.GetMeterColourTopRightOn(); 
		mMeterMiddleOff = mJBarMeter.GetMeterColourMiddleOff(); 
		mMeterMiddleOn = mJBarMeter.GetMeterColourMiddleOn(); 
		mMeterBottomLeftOff = mJBarMeter.GetMeterColourBottomLeftOff(); 
		mMeterBottomLeftOn = mJBarMeter.GetMeterColourBottomLeftOn(); 

		//work out the maximum that the Meter can handle
		switch ( mOrientation )
		{
			// Vertical meters use the height as their pixel span; both horizontal variants use the
			// width.
			case VERTICAL: 
				mMeterDimensionalMax = mMeterHeightLessBorder;
				break;
					
			case HORIZONTAL_LEFT_BOTTOM:
			case HORIZONTAL_RIGHT_BOTTOM:
				mMeterDimensionalMax = mMeterWidthLessBorder;
				break;
		}
		
		// mCurrentPos is still 0 on a first install, so this starts as the full length, which
		// paint treats as an empty bar. The range constant that follows is pixels per dB; for
		// example a 240 pixel bar from -60 dB to 0 dB gives 240 / 60 = 4.0.
		mMeterDimensionalMaxLessCurrentPos = mMeterDimensionalMax - mCurrentPos;
		//work out range constant 
		mRangeConstant = (float) mMeterDimensionalMax / (mLocaldBAtTopRightOfMeter - mLocaldBAtBottomLeftOfMeter);

		//work out the middle transition pixel which divides off and on
		mPixelMiddleTransition = mMeterDimensionalMax - (int) ( mRangeConstant * (mLocaldBAtTopRightOfMeter - mJBarMeter.GetdBMiddleTransition()) );
		
		// check we are not going off the scale
		if ( mPixelMiddleTransition > mMeterDimensionalMax ) mPixelMiddleTransition = mMeterDimensionalMax;
		// A middle transition of -12 dB gives 240 - (int)(4.0 * 12) = 192 pixels from the bottom;
		// the clamps keep a transition outside the dB range at an end of the bar.
		if ( mPixelMiddleTransition < 0 ) mPixelMiddleTransition = 0;
		
		//work out the bottom transition pixel which divides middle and bottom
		mPixelBottomTransition = mMeterDimensionalMax - (int) ( mRangeConstant * (mLocaldBAtTopRightOfMeter - mJBarMeter.GetdBBottomTransition()) );
		
		// A bottom transition of -36 dB gives 240 - (int)(4.0 * 36) = 96, clamped in the same way.
		if ( mPixelBottomTransition > mMeterDimensionalMax ) mPixelBottomTransition = mMeterDimensionalMax;
		if ( mPixelBottomTransition < 0 ) mPixelBottomTransition = 0;
		
		// work out differences between the dimensional max and the transitions
		
		mMeterDimensionalMaxLessMiddleTransition = mMeterDimensionalMax - mPixelMiddleTransition;
		// With the example values, 240 - 192 = 48 and 240 - 96 = 144 pixels from the top/right
		// end.
		mMeterDimensionalMaxLessBottomTransition = mMeterDimensionalMax - mPixelBottomTransition;
		
		// Length of the middle zone: 144 - 48 = 96 pixels in the example.
		mMiddleSectionDimension = mMeterDimensionalMaxLessBottomTransition - mMeterDimensionalMaxLessMiddleTransition;
	}

	//--------------------------------------------------------------------------------------
	/**
	* @methodname	unsetLocalValues
	* @description	unsets values that were previously stored locally
	* @param 		N/A
	* @return		N/A
	*/
	//--------------------------------------------------------------------------------------
	private void unsetLocalValues()
	{
		// Only these two fields are reset; the other cached fields keep their last values.
		mMeterHeight = 0;
		mMeterWidth = 0;
	}
	
	//--------------------------------------------------------------------------------------
	/**
	* @methodname	setEventListeners
	* @description	Installs listeners
	* @param 		N/A
	* @return		N/A
	*/
	//--------------------------------------------------------------------------------------
	private void setEventListeners()
	{
		// Fresh handler objects on each install, so uninstall removes exactly the objects added
		// here.
		mChangeListener	 = new ChangeHandler();
		mPropertyChangeListener = new PropertyChangeHandler();

		// A meter without a model gets no model listener; a model attached later is picked up
		// through the "MeterModel" property change.
		if ( mJBarMeter.getModel() != null )
			mJBarMeter.getModel().addChangeListener( mChangeListener );

		// The property listener follows visibility and model swaps for the whole time the UI is
		// installed.
		mJBarMeter.addPropertyChangeListener( mPropertyChangeListener );
	}
	
	//--------------------------------------------------------------------------------------
	/**
	* @methodname	unsetEventListeners
	* @description	Uninstalls listeners
	* @param 		N/A
	* @return		N/A
	*/ 
	//--------------------------------------------------------------------------------------
	private void unsetEventListeners()
	{
		// Removes from the model in place at uninstall time, which is the model the "MeterModel"
		// handler last moved the listener to.
		if ( mJBarMeter.getModel() != null )
			mJBarMeter.getModel().removeChangeListener( mChangeListener );

		mJBarMeter.removePropertyChangeListener( mPropertyChangeListener );
		
		// Cleared after removal so that a later install creates and registers new handlers.
		mChangeListener = null;
		mPropertyChangeListener = null;
	}

	//--------------------------------------------------------------------------------------
	/**
	* @methodname	getPreferredSize
	* @description	Gets the preferred dimensions of the meter
	* @param 		JComponent c
	* @return		Dimension
	*/ 
	//--------------------------------------------------------------------------------------
	@Override
	public Dimension getPreferredSize(JComponent c)
	{
		// Fixed size set in setLocalValues; it is null if asked for before installUI.
		return mMeterSize;
	}
	
	//--------------------------------------------------------------------------------------
	/**
	* @methodname	getMinimumSize
	* @description	Gets the minimum dimensions of the meter
	* @param 		JComponent c
	* @return		Dimension
	*/ 
	//--------------------------------------------------------------------------------------
	@Override
	public Dimension getMinimumSize(JComponent c)
	{
		return mMeterSize;
	}
	
	//--------------------------------------------------------------------------------------
	/**
	* @methodname	getMaximumSize
	* @description	Gets the maximum dimensions of the meter
	* @param 		JComponent c
	* @return		Dimension
	*/ 
	//--------------------------------------------------------------------------------------
	@Override
	public Dimension getMaximumSize(JComponent c)
	{
		return mMeterSize;
	}

	//--------------------------------------------------------------------------------------
	/**
	* @methodname	updateMeter
	* @description	recalculates the current position relative to the threshold and marks the changed region for repaint
	* @param 		N/A
	* @return		N/A
	*/ 
	//--------------------------------------------------------------------------------------
	private void updateMeter()
	{
		// The old position is kept so that only the strip between old and new needs repainting.
		int CurrentPos = mCurrentPos;
		// The level shown is value minus threshold, placed against the top dB. Example: 4.0 px/dB,
		// top 0, value -40, threshold -10 gives 4.0 * (0 - (-30)) = 120 pixels from the top/right
		// end, so NewPos = 240 - 120 = 120.
		mMeterDimensionalMaxLessCurrentPos = (int) ( mRangeConstant * (mLocaldBAtTopRightOfMeter - (mJBarMeter.GetValue() - mJBarMeter.GetThreshold() )) ); 
		int NewPos = mMeterDimensionalMax - mMeterDimensionalMaxLessCurrentPos; 
		mCurrentPos = NewPos;
		
		// Only mark the changed region dirty while the meter is on screen
			
		if (mJBarMeter.isShowing())
		{
			
			int Min;
			int Max;
			
			
			// Orders the two positions so the dirty extent Max - Min + 1 is never negative; old
			// 120 and new 100 give Min 100, Max 120, a 21 pixel strip.
			if (NewPos > CurrentPos )
			{
				Min = CurrentPos + BORDER_WIDTH;
				Max = NewPos + BORDER_WIDTH;
			} else
			{
				Min = NewPos + BORDER_WIDTH;
				Max = CurrentPos + BORDER_WIDTH;
			}
			
			switch ( mOrientation )
			{
				
				case VERTICAL:
					// Positions count up from the bottom but y counts down from the top, so the
					// strip starts at height - Max; with height 240 and Max 120 that is y = 120.
					RepaintManager.currentManager( mJBarMeter ).addDirtyRegion( mJBarMeter, 0, mMeterHeight - Max , mMeterWidthLessBorder, Max - Min + 1);
					break;
										
				case HORIZONTAL_LEFT_BOTTOM:
					// The bar grows from the left edge, so positions map straight to x.
					RepaintManager.currentManager( mJBarMeter ).addDirtyRegion( mJBarMeter, Min, 0, Max - Min + 1, mMeterHeightLessBorder );
					break;

				case HORIZONTAL_RIGHT_BOTTOM:
					// The bar grows from the right edge, so x is mirrored as width - Max.
					RepaintManager.currentManager( mJBarMeter ).addDirtyRegion( mJBarMeter, mMeterWidth - Max, 0, Max - Min + 1, mMeterHeightLessBorder );
					break;

			}
		}
	}
	
	//--------------------------------------------------------------------------------------
	/**
	* @methodname	update
	* @description	update
	* @param 		Graphics,  JComponent
	* @return		N/A
	*/ 
	//--------------------------------------------------------------------------------------
	@Override
	public void update(Graphics g, JComponent c)
	{
		// Goes straight to paint instead of letting ComponentUI.update fill the background first;
		// the four rectangles in paint cover the whole bar.
		paint(g,c);
	}

	//--------------------------------------------------------------------------------------
	/**
	* @methodname	paint
	* @description	paints the bar meter
	* @param 		Graphics,			JComponent
	* @return		N/A
	*/ 
	//--------------------------------------------------------------------------------------
	@Override
	public void paint(Graphics g, JComponent c)
	{
	
		// The colour is changed many times below and restored at the end, so the caller's Graphics
		// is left as it was found.
		tempColor = g.getColor();
		
		// The level's distance from the top/right end picks the zone: under
		// mMeterDimensionalMaxLessMiddleTransition (48 in the example) means the level reaches
		// into the top zone, so the middle and bottom zones are fully on.
		if ( mMeterDimensionalMaxLessCurrentPos < mMeterDimensionalMaxLessMiddleTransition )
		{
			switch ( mOrientation )
			{
	
				case VERTICAL:
					
					//draw top right off
					g.setColor( mMeterTopRightOff );			
					// Vertically, the off part of the top zone runs from y = 0 down to the level.
					g.fillRect(0, 0 , mMeterWidthLessBorder, mMeterDimensionalMaxLessCurrentPos );
					
					//draw top right on
					g.setColor( mMeterTopRightOn );
					// The on part of the top zone runs from the level down to the middle
					// transition.
					g.fillRect(0, mMeterDimensionalMaxLessCurrentPos, mMeterWidthLessBorder, (mMeterDimensionalMaxLessMiddleTransition - mMeterDimensionalMaxLessCurrentPos) );
					
					//draw the middle
					g.setColor( mMeterMiddleOn );
					g.fillRect(0, mMeterDimensionalMaxLessMiddleTransition, mMeterWidthLessBorder, mMiddleSectionDimension );
					
					//draw the bottom left
					g.setColor( mMeterBottomLeftOn );
					// The bottom zone starts at mMeterDimensionalMaxLessBottomTransition and is
					// mPixelBottomTransition tall, so it ends at the bottom edge (144 + 96 = 240
					// in the example).
					g.fillRect(0, mMeterDimensionalMaxLessBottomTransition, mMeterWidthLessBorder, mPixelBottomTransition );
					
					break;
					
				case HORIZONTAL_LEFT_BOTTOM:
					
					//draw the top right
					g.setColor( mMeterTopRightOff );
					// Left-bottom: the off part starts at the level and runs
					// mMeterDimensionalMaxLessCurrentPos pixels to the right end.
					g.fillRect( mCurrentPos, 0, mMeterDimensionalMaxLessCurrentPos, mMeterHeightLessBorder );
					
					g.setColor( mMeterTopRightOn );
					g.fillRect( mPixelMiddleTransition, 0, (mCurrentPos - mPixelMiddleTransition), mMeterHeightLessBorder );

					//draw the middle
					g.setColor( mMeterMiddleOn );
					g.fillRect(mPixelBottomTransition, 0, mMiddleSectionDimension, mMeterHeightLessBorder );
					
					//draw the bottom left
					g.setColor( mMeterBottomLeftOn );
					g.fillRect( 0, 0, mPixelBottomTransition, mMeterHeightLessBorder );
					
					break;
				
				case HORIZONTAL_RIGHT_BOTTOM:
					
					g.setColor( mMeterTopRightOff );
					// Right-bottom mirrors the bar, so the off part starts at x = 0 and the zones
					// run leftwards from the right edge.
					g.fillRect( 0, 0, mMeterDimensionalMaxLessCurrentPos, mMeterHeightLessBorder );
					
					g.setColor( mMeterTopRightOn );
					// The width mCurrentPos - mPixelMiddleTransition equals
					// mMeterDimensionalMaxLessMiddleTransition -
					// mMeterDimensionalMaxLessCurrentPos, the length from the level to the middle
					// transition.
					g.fillRect( mMeterDimensionalMaxLessCurrentPos, 0, mCurrentPos - mPixelMiddleTransition, mMeterHeightLessBorder );
					
					g.setColor( mMeterMiddleOn );
					g.fillRect( mMeterDimensionalMaxLessMiddleTransition , 0, mMiddleSectionDimension , mMeterHeightLessBorder );
					
					//draw the bottom left
					g.setColor( mMeterBottomLeftOn );
					g.fillRect( mMeterDimensionalMaxLessBottomTransition , 0 , mPixelBottomTransition , mMeterHeightLessBorder );
					
					break;

			}
				
		} else if ( mMeterDimensionalMaxLessCurrentPos < mMeterDimensionalMaxLessBottomTransition )
		{
			// The level is inside the middle zone. With the example value of 120: top off 0..48,
			// middle off 48..120, middle on 120..144, bottom on 144..240.
			switch ( mOrientation )
			{
				case VERTICAL:
					//draw the top off
					g.setColor( mMeterTopRightOff );
					g.fillRect(0, 0 , mMeterWidthLessBorder, mMeterDimensionalMaxLessMiddleTransition );
					
					//draw the middle off
					g.setColor( mMeterMiddleOff );
					// The height is the distance from the middle transition to the level: 120 - 48
					// = 72 in the example.
					g.fillRect( 0, mMeterDimensionalMaxLessMiddleTransition , mMeterWidthLessBorder , mMeterDimensionalMaxLessCurrentPos - mMeterDimensionalMaxLessMiddleTransition );
					
					//draw the middle on
					g.setColor( mMeterMiddleOn );
					g.fillRect(0, mMeterDimensionalMaxLessCurrentPos, mMeterWidthLessBorder, (mMeterDimensionalMaxLessBottomTransition - mMeterDimensionalMaxLessCurrentPos) );
													
					//draw the bottom left on
					g.setColor( mMeterBottomLeftOn );
					g.fillRect(0, mMeterDimensionalMaxLessBottomTransition, mMeterWidthLessBorder, mPixelBottomTransition );
					
					break;
					
				case HORIZONTAL_LEFT_BOTTOM:
					//draw the top off
					g.setColor( mMeterTopRightOff );
					// Left-bottom: the whole top zone is off, from the middle transition to the
					// right end.
					g.fillRect( mPixelMiddleTransition, 0, mMeterDimensionalMaxLessMiddleTransition, mMeterHeightLessBorder );
					
					//draw the middle off
					g.setColor( mMeterMiddleOff );
					// The middle off part runs from the level up to the middle transition.
					g.fillRect( mCurrentPos, 0, mPixelMiddleTransition - mCurrentPos , mMeterHeightLessBorder );
					
					//draw the middle on
					g.setColor( mMeterMiddleOn );
					// The middle on part runs from the bottom transition up to the level.
					g.fillRect( mPixelBottomTransition, 0, mCurrentPos - mPixelBottomTransition, mMeterHeightLessBorder );
													
					//draw the bottom on
					g.setColor( mMeterBottomLeftOn );
					g.fillRect( 0, 0, mPixelBottomTransition, mMeterHeightLessBorder );
												
					break;
					
				case HORIZONTAL_RIGHT_BOTTOM:
					//draw the top off
					g.setColor( mMeterTopRightOff );
					g.fillRect( 0, 0, mMeterDimensionalMaxLessMiddleTransition, mMeterHeightLessBorder );
					
					//draw the middle off
					g.setColor( mMeterMiddleOff );
					// mPixelMiddleTransition - mCurrentPos equals
					// mMeterDimensionalMaxLessCurrentPos -
					// mMeterDimensionalMaxLessMiddleTransition, the length of the middle off part.
					g.fillRect( mMeterDimensionalMaxLessMiddleTransition, 0, mPixelMiddleTransition - mCurrentPos, mMeterHeightLessBorder );
					
					//draw the middle on
					g.setColor( mMeterMiddleOn );
					g.fillRect( mMeterDimensionalMaxLessCurrentPos, 0, mCurrentPos - mPixelBottomTransition, mMeterHeightLessBorder );
												
					//draw the bottom on
					g.setColor( mMeterBottomLeftOn );
					g.fillRect( mMeterDimensionalMaxLessBottomTransition, 0, mPixelBottomTransition, mMeterHeightLessBorder );
												
					break;

			}
		
		} else
		{
			// The level is at or beyond the bottom transition, so the top and middle zones are
			// fully off and only part of the bottom zone is lit.
			switch ( mOrientation )
			{
				
				case VERTICAL:
					//draw the top off
					g.setColor( mMeterTopRightOff );
					g.fillRect(0, 0 , mMeterWidthLessBorder, mMeterDimensionalMaxLessMiddleTransition );
					
					//draw the middle off
					g.setColor( mMeterMiddleOff );
					g.fillRect( 0, mMeterDimensionalMaxLessMiddleTransition , mMeterWidthLessBorder , mMiddleSectionDimension ); 
													
					//draw the bottom off
					g.setColor( mMeterBottomLeftOff );
					g.fillRect(0, mMeterDimensionalMaxLessBottomTransition, mMeterWidthLessBorder, mMeterDimensionalMaxLessCurrentPos - mMeterDimensionalMaxLessBottomTransition );
											
					//draw the bottom on
					g.setColor( mMeterBottomLeftOn );
					// The lit part starts at the level and is mCurrentPos tall, so it reaches the
					// bottom edge.
					g.fillRect( 0, mMeterDimensionalMaxLessCurrentPos, mMeterWidthLessBorder, mCurrentPos  );
					
					break;
					
				case HORIZONTAL_LEFT_BOTTOM:
					//draw the top off
					g.setColor( mMeterTopRightOff );
					g.fillRect( mPixelMiddleTransition, 0, mMeterDimensionalMaxLessMiddleTransition, mMeterHeightLessBorder );
					
					//draw the middle off
					g.setColor( mMeterMiddleOff );
					g.fillRect( mPixelBottomTransition, 0, mMiddleSectionDimension, mMeterHeightLessBorder );
													
					//draw the bottom off
					g.setColor( mMeterBottomLeftOff );
					// Left-bottom: the bottom off part runs from the level up to the bottom
					// transition.
					g.fillRect( mCurrentPos, 0, mPixelBottomTransition - mCurrentPos, mMeterHeightLessBorder );
											
					//draw the bottom on
					g.setColor( mMeterBottomLeftOn );
					g.fillRect( 0, 0, mCurrentPos  , mMeterHeightLessBorder );
					
					break;
												
				case HORIZONTAL_RIGHT_BOTTOM:
					//draw the top off
					g.setColor( mMeterTopRightOff );
					g.fillRect( 0, 0, mMeterDimensionalMaxLessMiddleTransition, mMeterHeightLessBorder );
					
					//draw the middle off
					g.setColor( mMeterMiddleOff );
					g.fillRect( mMeterDimensionalMaxLessMiddleTransition, 0, mMiddleSectionDimension, mMeterHeightLessBorder );
													
					//draw the bottom off
					g.setColor( mMeterBottomLeftOff );
					// mPixelBottomTransition - mCurrentPos equals the distance from the bottom
					// transition to the level, counted leftwards from the right edge.
					g.fillRect( mMeterDimensionalMaxLessBottomTransition, 0, mPixelBottomTransition - mCurrentPos, mMeterHeightLessBorder );
											
					//draw the bottom on
					g.setColor( mMeterBottomLeftOn );
					g.fillRect( mMeterDimensionalMaxLessCurrentPos, 0, mCurrentPos , mMeterHeightLessBorder );
					
					break;

			}
			
		}
		
		// Restores the colour saved on entry.
		g.setColor( tempColor );
		
	}

	//--------------------------------------------------------------------------------------
    //  ChangeListener Class
    //--------------------------------------------------------------------------------------
	protected class ChangeHandler implements ChangeListener 
    {
        
        /**
         * Model value changes only move the level; the event itself is ignored.
         */
        public void stateChanged(ChangeEvent e) 
        {
			updateMeter();
        }
    }

	//--------------------------------------------------------------------------------------
    //  PropertyChangeListener Class
    //--------------------------------------------------------------------------------------
	protected class PropertyChangeHandler implements PropertyChangeListener
	{
		public void propertyChange(PropertyChangeEvent e)
		{
			// Reacts to two property names from the meter, "Visible" and "MeterModel"; others are
			// ignored.
			String PropertyName = e.getPropertyName();
			
			if (PropertyName.equals("Visible"))
			{
				cDefaultTickedMeterModelDrv Model = mJBarMeter.getModel();
			
				if (Model != null)
				{
					// On show the model listener is re-added and the level refreshed at once
					// through stateChanged(null), which is allowed because the handler ignores its
					// event. On hide it is removed, so a hidden meter does no work for model
					// changes.
					if ((Boolean)e.getNewValue())
					{
						Model.addChangeListener(mChangeListener);
						mChangeListener.stateChanged(null);
					} else
					{
						Model.removeChangeListener(mChangeListener);
					}
				}
				 
			}
			else if (PropertyName.equals("MeterModel"))
			{
				// Moves the listener from the old model to the new one; instanceof is false for
				// null, so a missing old or new model is skipped.
				if (e.getOldValue() instanceof iMeterModel)
				{
					((iMeterModel)e.getOldValue()).removeChangeListener(mChangeListener);
				}
				if (e.getNewValue() instanceof iMeterModel)
				{
					((iMeterModel)e.getNewValue()).addChangeListener(mChangeListener);
				}
				
				// Recomputes the level straight away so that it reflects the new model.
				updateMeter();
				
			}		
		}
	}

	//--------------------------------------------------------------------------------------
    //  Threshold ChangeListener Class
    //--------------------------------------------------------------------------------------
	protected class cThresholdHandler implements ChangeListener
	{
		/**
		 * A threshold change shifts the displayed level just as a value change does, because
		 * updateMeter plots value minus threshold.
		 */
		public void stateChanged( ChangeEvent e )
		{
			updateMeter();
		}
	
	}

}
