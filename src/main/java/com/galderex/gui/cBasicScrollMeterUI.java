package com.galderex.gui;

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

/**
 * 
 * A Java based scroll meter
 *  
 */

//TODO Needs to be remodeled on the swing model.
//TODO Use one image for the enire meter
public class cBasicScrollMeterUI extends cMeterUI
{
	// The scroll meter that this UI delegate paints
    protected cJScrollMeter mJScrollMeter;
    
	// Images used in the paint of this meter
	private Image mLocalBlackBackground;    	// The meter background.
	private Image mLocalScaleBackground;    	// Scale Background
	private Image mLocalForeground;				// Foreground
	private Image mLocalScaleLabel;				// Scale Label
	
	// Dimension settings of the meter 
	private int mLocalMeterWidth;

	// Width of the scale label
	private int mLocalScaleLabelWidth;
	
	// Depth of the meter
	private double mLocalMeterDepth;	    	
	/**
	 * Reciprocal of the meter depth, kept so the per-sample scaling is a multiply rather than a
	 * divide.
	 */
	private double mLocalMeterDepthInverse;
	
	// Total width allocated to the meter and scale label
	private int mSumLocalLabelMeterWidth;
	
	// Pixels per division
	private double mLocalPixelsPerDivision;
	private Dimension mMeterSize;
	
    // Instance of inner handler class to process model change events.
    private ChangeListener mChangeListener;
    
    // Instance of inner handler class to process property change events.
    private PropertyChangeListener mPropertyChangeListener;
	
	// Graph of values for the meter
	private int []  mGraph;
	private int mCurrentGraphIndex;

    public cBasicScrollMeterUI(JComponent c)
    {
        if(!(c instanceof cJScrollMeter))
        {
            throw new IllegalArgumentException(getClass().getName() +
                                               " asked to create a UI for " +
                                               c.getClass().getName());
        }
        
        mJScrollMeter = (cJScrollMeter) c;
    }
     
    public static ComponentUI createUI(JComponent c)
    {
    	return new cBasicScrollMeterUI(c);
	}

	public void installUI(JComponent c)
	{
		mJScrollMeter = (cJScrollMeter)c;
        setLocalValues();
		setEventListeners();

		//Since this component is now installed, tell it that it can be interacted with. 
		mJScrollMeter.setEnabled(true);
        
        // Let the repaint manager know that this component paints all of its pixels.
        mJScrollMeter.setOpaque(true);
	}

    public void uninstallUI(JComponent Component)
    {
    	if(Component != mJScrollMeter)
    	{
    		throw new IllegalComponentStateException(this + " was asked to deinstall() "
                                                 + Component + " when it only knows about "
                                                 + mJScrollMeter + ".");
        }
        
        unsetLocalValues();
		unsetEventListeners();
    }
     
	private void setLocalValues()
	{
		//Take local copies of the images from the parent component
        mLocalBlackBackground = mJScrollMeter.GetBlackBackground();
        mLocalScaleBackground = mJScrollMeter.GetScaleBackground();
        mLocalForeground = mJScrollMeter.GetForeground();
        mLocalScaleLabel = mJScrollMeter.GetScaleLabel();

        // As the scale label can be null, handle it.
        if(mLocalScaleLabel != null)
        {
        	// The label width is measured with the component as observer and becomes zero when
        	// there is no label, which shifts the meter columns to start at the left edge.
        	mLocalScaleLabelWidth = mLocalScaleLabel.getWidth(mJScrollMeter);
        }
        else
        {
        	mLocalScaleLabelWidth = 0;
        }
        
        mLocalMeterWidth = mJScrollMeter.GetMeterWidth();
        mSumLocalLabelMeterWidth = mLocalScaleLabelWidth + mLocalMeterWidth;
        mLocalMeterDepth = mJScrollMeter.GetMeterDepth();
        mLocalPixelsPerDivision = mJScrollMeter.GetPixelsPerDivision();

        //Calculate some values for later use
        mLocalMeterDepthInverse = (1.0)/mLocalMeterDepth; // used in repetitive calculation so precalculate.
        
        //Set the preferred size of the components from the images we have got.
        mMeterSize = new Dimension(mLocalMeterWidth, mLocalBlackBackground.getHeight(mJScrollMeter));

        //Setup the graph back buffer.
        mCurrentGraphIndex = 0; // set the initial array index
        // The graph holds exactly one sample per pixel column, so its length equals the meter
        // width and is rebuilt whenever the images change.
        mGraph = new int[mLocalMeterWidth];
        
        // Each column is seeded from the component's stored history, scaled so a value equal to
        // the meter depth fills the background height; a depth of zero makes the inverse infinite.
        for(int i=0; i< mLocalMeterWidth; ++i)
		{
			// Its possible to totally take out the divide and run a temporary variable through 
			// the loop that can be added, then ANDed with the height to keep it in bounds. 
			mGraph[i] =  (int)((mLocalBlackBackground.getHeight(mJScrollMeter) * 
							   mJScrollMeter.GetValue(i))* /*is used instead of dividing*/
							   mLocalMeterDepthInverse);
		}
	}

	private void unsetLocalValues()
	{
		// Forget all local details on the images that had been set.
        mLocalBlackBackground = null;
        mLocalScaleBackground = null;
        mLocalForeground = null;
        mLocalScaleLabel = null;
        mLocalMeterWidth = 0;
        mLocalMeterDepth = 0;
        mLocalPixelsPerDivision = 0;
        mLocalMeterDepthInverse = 0;
        mMeterSize = null;

        //Forget all the values in the graph
        for(int i=0; i< mLocalMeterWidth; ++i)
		{
        	mGraph[i] = 0; 
		}
	}

    private void setEventListeners()
    {
		mChangeListener = new ChangeHandler();
		mPropertyChangeListener = new PropertyChangeHandler();
		
		mJScrollMeter.getModel().addChangeListener(mChangeListener);	
		mJScrollMeter.addPropertyChangeListener(mPropertyChangeListener);		
	}
     
    private void unsetEventListeners()
    {
		// Detach both the model listener and the property listener from the component.
		mJScrollMeter.getModel().removeChangeListener(mChangeListener);
		mChangeListener = null;
		mJScrollMeter.removePropertyChangeListener(mPropertyChangeListener);
		mPropertyChangeListener = null;
	}

    /**
     * Return the images preferred size.
     *
     * @param	c Component to calculate the size for.
     */
    public Dimension getPreferredSize(JComponent c)
    {
    	return mMeterSize;
    }

    /**
     * Return the images minimum size.
     *
     * @param	c Component to calculate the size for.
     */    
    public Dimension getMinimumSize(JComponent c)
    {
    	return mMeterSize;
    }

    /**
     * Return the images maximum size.
     * 
     * @param	c Component to calculate the size for.
     */
    public Dimension getMaximumSize(JComponent c)
    {
		return mMeterSize;
    }

    /**
     * Add the newest meter value to the scrolling meter.
     */
    private void UpdateMeter()
    {
        int CurrentMeterValue = mJScrollMeter.GetValue();
        
        // Update the target graph with the new value from the meter.
        // Each time around it decremnents the pointer to the graph.
        // when it goes below zero, reset it to the maximum number of samples
        // in the graph.
        // when the value is converted to a drawable size, the old sameple is replaced
        // and the points are moved along in the drawing step.
        mCurrentGraphIndex--;
        if (mCurrentGraphIndex < 0)
        {
        	// Wrapping to the last slot keeps the index inside mGraph when it steps below zero.
        	mCurrentGraphIndex=mGraph.length-1;
        }
        // CurrentMeterValue/256 is integer division, so values below 256 give zero and the result
        // steps in whole units; with height 100, value 1024 and depth 8 this gives 100*4/8 = 50
        // pixels.
        mGraph[mCurrentGraphIndex] = (int)((mLocalBlackBackground.getHeight(mJScrollMeter) *
                                      (CurrentMeterValue/256)*
                                      mLocalMeterDepthInverse));
        mJScrollMeter.repaint();
    }

    public void update(Graphics g, JComponent c)
    {
        paint(g, c);
    }
     
    /**
     * Paint the meter on the screen.
     *
     * @param   g           The graphics context of the meter
     * @param   c           The meter to paint
     */
    public void paint(Graphics g, JComponent c)
    {
    	// Check if this component is showing, if not paint is called unnessesarily by the parent
    	// components and drawing may cause an exception to be raised as the graphics context we use
    	// may not exist anymore.
        if(!mJScrollMeter.isShowing())
        {
            return;
        }
        
        // Start off at the first marker
        double Mark = mLocalPixelsPerDivision;
        
        double FloorMark;
        FloorMark = Math.floor(Mark);
      
        // Paint the scale label as a background first
        g.drawImage(mLocalScaleLabel,0,0,mJScrollMeter);
      
        // Load up the graph index with the next value to draw.
        // if this is zero then it will start at the beggining of the circular
        // buffer, if it is not zero it will start at the next 'oldest' sample.
        // as the buffer is scrolling there will be a sample missing from the output 
        // later on in this section of code when it is drawing older samples.
        int i=mCurrentGraphIndex;
      
        // The column counter starts at the label width, so the label takes the first columns and
        // the meter draws right to left from the far edge via mSumLocalLabelMeterWidth - 1 -
        // Count.
        for(int Count= mLocalScaleLabelWidth; Count < mLocalMeterWidth; ++Count)
        {
            // Paint the foreground column down to the current graph value.
        	if(mLocalForeground != null)
        	{
        		g.drawImage(mLocalForeground, 
        				mSumLocalLabelMeterWidth - 1 - Count,0,1,mGraph[i],mJScrollMeter);
        	}

            Image Background = null;
            
            // A column gets the scale background when it passes the floor of the running mark;
            // with 12.5 pixels per division the marks fall on columns 12, 25, 37 and so on.
            if(Count+1 > FloorMark)		// if this column has reached the next scale mark
            {
            	Background = mLocalScaleBackground;
                Mark += mLocalPixelsPerDivision;
                FloorMark = Math.floor(Mark);
            }
            else
            {
            	Background = mLocalBlackBackground;
            }

        	if(Background != null)
        	{
                // This routine uses the current meter reading and paints it as a background black area.
                // as the background is all transparent except the graph area, it is painted as unshaded
                // up to the line.
                g.drawImage(Background,
                            mSumLocalLabelMeterWidth - 1 - Count,mGraph[i],mSumLocalLabelMeterWidth - Count,
                           (int)mMeterSize.getHeight(),
                            0,mGraph[i],1,(int)mMeterSize.getHeight(),
                            mJScrollMeter);
        	}// if(Background
        
        	// point to the next graph value
        	++i;
            // The read index wraps at the meter width so it keeps within the circular buffer while
            // walking from newest to oldest.
            if(i == mLocalMeterWidth)
            {
            	i=0;
            }// if(i == mLocalMeterWidth
        }// for(int Count ...
    }

    //---------------------------------------------------------------
    // Listen to changes in the model of the component, if the model changes
    // then update the meter.
    //---------------------------------------------------------------
    protected class ChangeHandler implements ChangeListener
    {
        /**
         * Default constructor, takes no action
         */
        public ChangeHandler()
        {
        }
 
        public void stateChanged(ChangeEvent e)
        {
            UpdateMeter();
        }
    }

    //---------------------------------------------------------------
    // Listen for changes in the components properties and update any
    // required state.
    //---------------------------------------------------------------
    protected class PropertyChangeHandler implements PropertyChangeListener
    {
        /**
         * Default constructor, takes no action
         */
        public PropertyChangeHandler()
        {
        }
 
        public void propertyChange(PropertyChangeEvent e)
        {
            String propertyName = e.getPropertyName();
 
            // On a model swap the change listener moves from the old model to the new one so
            // updates keep coming from whichever model is current.
            if(propertyName.equals("MeterModel"))
            {
                ((iMeterModel)e.getOldValue()).removeChangeListener(mChangeListener);
                ((iMeterModel)e.getNewValue()).addChangeListener(mChangeListener);
                UpdateMeter();
            }
            else if(propertyName.equals("Images"))
            {
            	// New images change the widths and height, so every cached value and the graph are
            	// recomputed before layout and repaint.
            	setLocalValues();
                
                mJScrollMeter.revalidate();
            	mJScrollMeter.repaint();
            }
        }
    }
}
