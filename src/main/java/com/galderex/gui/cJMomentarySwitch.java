package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** A switch that can control a mixer object and has an auto-unpress feature if it gets removed from view while in the pressed state.
 * <p>Momentary switch can have either graphics or just text as its means of display.
 * @see cDefaultMomentarySwitchModelDrv
 * @see iSwitchDriver
 */
public class cJMomentarySwitch extends JButton
{
	/** The images used to draw the button. */
    protected cButtonImages mButtonImages;

	/** The UI class ID of this button. */
    protected final static String uiClassID="MomentarySwitchUI";

    /** This is the text to put on the second line of the switch. */
    protected String mSecondLine;

    /** This is the auto-unpressing feature when the button is no longer showing. */
    private cUnPressSwitchAncestorListener mUnPressSwitchAncestorListener = new cUnPressSwitchAncestorListener();

	/** The name of the thread that created this switch; never set. */
	private final String mCreatedThread = null;

	/** Set once a constructor has finished. */
	private final boolean mConstructorFinished;

	/** A switch with no model link, images or text. */
    public cJMomentarySwitch()
    {
        // The field initialiser already created the listener, so it is ready before this
        // constructor body runs.
        addAncestorListener( mUnPressSwitchAncestorListener );

        // Every constructor must assign this final flag exactly once.
        mConstructorFinished = true;

    }//end default constructor

	/** The constructor that makes a switch linked to a mixer object with no TFT control.
	 * @param AHNet The link to the A&H network on which to draw the data from.
	 * @param ObjectName The name of the switch object on the mixer to get values from and send values to.
     * @param ButtonImages The images for this button, or null.
     * @param PressAct If the button model reacts on the press edge or the release edge of the button.
	 * @param TraceManager The device for tracing and recording the debug log for this object.
 	 */
    public cJMomentarySwitch( cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, boolean PressAct , iTraceManager TraceManager )
    {
    	// forward with no TFT control.
    	this( AHNet, ObjectName, ButtonImages, PressAct, null, TraceManager );

    }



	/** The constructor that makes a switch linked to a mixer object.
	 * @param AHNet The link to the A&H network on which to draw the data from.
	 * @param ObjectName The name of the switch object on the mixer to get values from and send values to.
     * @param ButtonImages The images for this button, or null.
     * @param PressAct If the button model reacts on the press edge or the release edge of the button.
     * @param TFTControl The user control passed on to the switch model, or null.
	 * @param TraceManager The device for tracing and recording the debug log for this object.
 	 */
    public cJMomentarySwitch( cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, boolean PressAct, iUserControl TFTControl , iTraceManager TraceManager )
    {
    	// set up the GUI representation
        mButtonImages = ButtonImages;

        // size the button to the images and draw no border or background.
        if (mButtonImages!=null)
        {
	        // The button is locked to the image size and drawn with no border or background, so
	        // only the images show.
	        SetRigidSize( mButtonImages.getWidth( this ), mButtonImages.getHeight( this ) );
	        setBorderPainted(false);
	        setBackground(null);
	        setOpaque(false);

        } // end if set rigid size

        // no second line text.
        mSecondLine = null;

        //...............................  Now do the switch models......................................................

        // block messages polling while the driver is installed.
        AHNet.GetRegistryRouter().MessagesPollLock();

        // The unlock is in finally, so polling resumes even if the driver throws while being
        // built.
        try
        {
            //.  go ahead and install the switch model of this type.......
            this.setModel( new cDefaultMomentarySwitchModelDrv( AHNet, ObjectName , true, PressAct, TFTControl , TraceManager ) );
        }

        finally
        {
            // finally turn on messaging polling again to signal to the comms-layer that there is a new driver available for use.
            AHNet.GetRegistryRouter().MessagesPollUnLock();

        } // end try/finally.

    	// initialise the button.
        init(null,null);

        // add a listener to unpress the button when it stops showing.
        addAncestorListener( mUnPressSwitchAncestorListener );

		// we're done tell anyone else we are finished.
		mConstructorFinished = true;


    }



    /** A text only switch with no link to a mixer object.
     *
   	 * @param Label1 The main label to show on the button.
   	 * @param Label2 The text for the second line.
   	 * @param PressAct If the switch responds to the press or the release.
   	 * @param TraceManager The device for tracing and recording the debug log for this object.
     */
    public cJMomentarySwitch( String Label1, String Label2, boolean PressAct, iTraceManager TraceManager )
    {
        // This goes through SetText, so it is applied at once on the event thread and later from
        // any other thread.
        SetText( Label1 );

        // The second line is only kept here; the field holds it for GetSwtText.
        mSecondLine = Label2; // sets the master copy

        // This constructor adds no ancestor listener and no mixer driver, so auto-unpress is not
        // active on it.
        this.mButtonImages = null;

        // init is called after the text so the button starts with its label.
        init( null, null );

        //  we're done tell anyone else we are finished.
        mConstructorFinished = true;

    } //end text only constructor.


	/**
	 * Returns the UI class ID of this switch.
	 * @see JButton
	 */
	@Override
    public String getUIClassID()
    {
        // This key decides which UI delegate the look and feel installs for this button.
        return uiClassID;
    }


    /**
     * Get rid of this button by destructing the driver behind its model.
     */
    public void Destruct()
    {
      	// release the driver behind the model.
        if ( this.getModel() instanceof iSwitchDriver )
        {
            ((iSwitchDriver)this.getModel()).Destruct();

        }// end if

    } // end destructor call for switch

    /**
     * Set the text of the button on the Swing event thread. Called from another thread the text is set later on the event thread.
     * @param text The text to set.
     */
    public void SetText( final String text )
    {
        // The text is applied at once on the event thread, or queued otherwise, so it may not show
        // yet when this returns.
        if ( SwingUtilities.isEventDispatchThread() )
	   	{

		   	// The boolean records which path was taken; the shown code does not use it.
		   	_SetText( text, true );

	   	}
	   	else
	   	{
	       	// The text is captured as final because the runnable runs later on the event thread.
	       	SwingUtilities.invokeLater( new Runnable()
	        {
	            public void run()
	            {
	               	// This runs on the event thread after the current events.
	               	_SetText( text, false );

	            } // end run

	        } ); // end runnable containing ref

	   	} // end if/else are we on the event dispatch thread




    } // end nicely synchronised commit text method




    /** Forwards to {@link #SetText(String)} so the text is always set on the event thread.
     * @param theString The text to set.
     */
    @Override()
    @Deprecated
    public void setText( String theString )
    {
        // Code calling the standard setter still gets the thread-safe path.
        SetText( theString );

    } //end method override

     /**
      * Set the text through the super class, ignoring a NullPointerException thrown while doing so.
      * @param text The text to sent into the super.setText() method.
      * @param WasOnEventThread True when the method was called already on the Swing GUI Thread.
      */
     private void _SetText( String text, boolean WasOnEventThread )
     {

         // A NullPointerException from the super call is swallowed, and the text is then left
         // unchanged.
         try
         {
             super.setText( text );

         }
         catch ( NullPointerException npe )
         {
             // ignored.
         } // end catch

     }





    /**
     * Set the size, maximum, minimum and preferred size of the button.
     * @param Size The size to set the button.
     */
    public void SetRigidSize( Dimension Size )
    {
        // All four sizes are pinned to the same value.
        this.setSize( Size );

        this.setMaximumSize( Size );
        this.setMinimumSize( Size );
        this.setPreferredSize( Size );

    }//end helper method

    /**
     * Set the size, maximum, minimum and preferred size of the button.
     * @param Width The width to set the button.
     * @param Height The height to set the button.
     */
    public void SetRigidSize( int Width, int Height )
    {
        // The Dimension form does the work.
        Dimension Size = new Dimension( Width, Height );

        this.SetRigidSize( Size );

    }//end helper method value.


    /**
     * Set the button images to use as the decoration of the button.
     * @param ButtonImages The collection of images that this switch is to use.
     */
    public void SetButtonImages( cButtonImages ButtonImages )
    {
    	// set the images in this field to be held.
        mButtonImages = ButtonImages;

        // size the button to the images
        if ( mButtonImages!=null )
        {
	        // The same sizing and styling as the constructor; with null images the earlier size
	        // and look remain.
	        SetRigidSize( mButtonImages.getWidth( this ), mButtonImages.getHeight( this ) );
	        setBorderPainted(false);
	        setBackground(null);
	        setOpaque(false);
        } // end if

        // tell listeners that the images changed.
        firePropertyChange("Images", null, null);


    }//end accessor

    /**
     * Get the images of the button.
     * @return The images used to draw the button.
     */
    public cButtonImages GetButtonImages()
    {
        // This may be null for text-only switches.
        return this.mButtonImages;

    }

    /** Get the current state of this cJMomentarySwitch.
     * @return The state of the connected switch, or OFF if the model is not an iGUISwitchDriver.
     */
     public cGUICompileTimeConst.eSwitchState GetSwitchState()
     {
         // A switch without a driver always reports OFF.
         ButtonModel Model = this.getModel();

         if ( Model instanceof iGUISwitchDriver )
         {
             return ((iGUISwitchDriver)Model).GetSwitchState();

         }
         else
         {
             // default to OFF when the model is not a switch driver.
             return cGUICompileTimeConst.eSwitchState.OFF;

         } //end if valid impementation

     }//end accessor for the other state.


    /**
     * Get the second line text.
     * @return The second line text of the switch.
     */
     public String GetSwtText()
     {
         // This is null unless the text-only constructor set it.
         return this.mSecondLine;

     }//end accessor

     /** Get the name of the mixer switch that this cJMomentarySwitch is linked to.
      * @return The switch object name from the model, or null if the model is not an iSwitchDriver.
      */
     public String GetObjectName()
     {
         // This is null for switches with no mixer driver.
         ButtonModel Model = this.getModel();

         if ( Model instanceof iSwitchDriver )
         {
        	 return ((iSwitchDriver)Model).GetSwitchObjectName();

         }
         else
         {
        	 // null because the model is not valid.
        	 return null;

         }

     }

     /**
      * Create the change listener for the model.
      */
    @Override
    protected ChangeListener createChangeListener()
    {
        // One handler class serves both roles; a separate instance is made for each.
        return new MeHandler();

    } // end createChangeListener override

    /**
     * Create the action listener for the model.
     */
    @Override
    protected ActionListener createActionListener()
    {
        // A new instance is made here, separate from the change handler.
        return new MeHandler();

    } //end

    /**
     * Listeners for the model of the button, forwarding its events to the button's own listeners.
     *
     */
    private class MeHandler implements ActionListener, ChangeListener, ItemListener, Serializable
    {

        /**
         * The button's enabled state follows the model, so a driver can enable or disable the
         * button.
         */
        public void stateChanged(ChangeEvent e)
        {
            if (isEnabled()!=model.isEnabled())
            {
            	setEnabled(model.isEnabled());

            }//end disabling

          	// Button listeners are told after the enabled state is updated.
          	fireStateChanged();

          	// update the GUI.
          	repaint();

        }//end state changed

        /**
         * Model events are re-fired with the button's own listeners.
         */
        public void actionPerformed(ActionEvent event)
        {
        	fireActionPerformed(event);

        } //end action performed.

        /**
         * Item events are passed through unchanged.
         */
        public void itemStateChanged(ItemEvent event)
        {
           	fireItemStateChanged(event);

        }//end item state changed

    }//end handler in a lister class

    /**
     * Reset the button model back to not pressed if the button stops showing.
     */
    private class cUnPressSwitchAncestorListener implements AncestorListener
    {
		/**
		 * Nothing is needed when the button gains an ancestor.
		 */
		public void ancestorAdded( AncestorEvent event )
		{
			;
		}

		/**
		 * Moving does not change whether the button is pressed.
		 */
		public void ancestorMoved( AncestorEvent event )
		{
			;
		}

		/**
		 * Removal from view while pressed would otherwise leave the momentary switch held on the
		 * mixer, so it is released.
		 */
		public void ancestorRemoved( AncestorEvent event )
		{
			// is the button still showing ?
			if (!((JComponent)event.getSource()).isShowing())
			{
				// no ? then reset to not pressed.
				cJMomentarySwitch.this.getModel().setPressed(false);

			}//end if

		}//end when an ancestor is removed

    }//end handler the auto un-presses our switches.

}//end class
