package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;
import java.awt.Point;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * A JFC/Swing component to display a rotary control.
 * <p>
 * The rotary shows a set of pointer images according to the value of its
 * <code>iCRMContCDrv</code> data model. The <i>resolution</i> is the number of
 * rotational positions available for the control and is never less than the
 * number of pointer images.
 * <p>
 * Mouse control uses one of four styles, combining a fixed or a variable axis
 * with relative or unit scaling of the mouse movement.
 *
 * @see iCRMContCDrv
 * @see javax.swing.JComponent
 **/

public class cJRotary extends JComponent
{
	/**
	 * @see #getUIClassID
	 */
	private static final String uiClassID = "RotaryUI";

   /** Mouse Control Style Definitions:
     * LINEAR_RELATIVE - for Fixed Axis with Relative Scaling
     * ROTATIONAL_RELATIVE - for Variable Axis with Relative Scaling
     * LINEAR_UNIT - for Fixed Axis with Unit Scaling
     * ROTATIONAL_UNIT - for Variable Axis with Unit Scaling
     */
	public static final int LINEAR_RELATIVE = 0, ROTATIONAL_RELATIVE = 1, LINEAR_UNIT = 2, ROTATIONAL_UNIT = 3;

	/** Mouse Control Style Variables:
	  * mouseControlStyle - Constrained to the definition above
	  * rotaryAxis - in component coordinates. Defaults to the centre of the first pointer image
	  */
	protected int mouseControlStyle = LINEAR_RELATIVE;
	/**
	 * Set by every constructor; null only before construction completes.
	 */
	protected java.awt.Point rotaryAxis = null;

	/** Resolution - always constrained to be: resolution >= pointerImages.length
	  * @see #setPointerImages
	  */
	protected int resolution = 0;

	/** Transparancy of the whole pointer set
	  * @see #setPointerImages
	  */
	protected boolean transparent = true;

	/**	Pointer images of the rotary control.
	  */
	protected Image[] pointerImages = null;

	/** The data model in charge of making the rotary
	  * spin.
	  *
	  * @see iCRMContCDrv
	  * @see #setModel
	  * @see #getModel
	  */
	protected iCRMContCDrv rotaryModel;

	/** Block Increment Variables:
	 * defaultBlockIncrement - 10. Used when no valid block increment is given.
	 * blockIncrement - equal to defaultBlockIncrement originally. Is scalable, but
	 *							must not be negative. This is the block increment
	 *							for mouse control.
	 */

	protected static final int defaultBlockIncrement = 10;
	/**
	 * Never negative: the constructor falls back to 10 and setBlockIncrement ignores negatives.
	 */
	protected int blockIncrement = defaultBlockIncrement;

	/** Standard (default) Rotary component constructor.  The pointerImages
	  * parameter is required so the displayed image is known.
	  * Creates a rotary with its resolution set to pointerImages.length.
	  * The cJRotary's starting position will be Min, its blockIncrement will be
	  * default (ie 10) and its mouse control style LINEAR_RELATIVE.
	  *
	  * @param pointerImages array of Image objects that define the different pointer positions
	  * @param transparent sets transparancy of the entire set to true or false
	  * @param AHNet the cAHNet object for this Rotary Control
	  * @param ObjectName the name of the data model object within the routing scheme of this cAHNet object
	  * @param Min minimum value of the underlying data model
	  * @param Max maximum value of the underlying data model
	  * @param LevelType the level type passed to the data model
	  * @param TraceManager the manager object to which issued tracer data will be given to.
	  */
    public cJRotary(Image[] pointerImages, boolean transparent, cAHNet AHNet, String ObjectName, int Min, int Max, boolean LevelType, iTraceManager TraceManager)
	{this(pointerImages, transparent, 0, Min, defaultBlockIncrement, LINEAR_RELATIVE, null, AHNet, ObjectName, Min, Max, LevelType, TraceManager);}

	/** Rotary component constructor.  The pointerImages and resolution
      * parameters are required so the displayed image is known. When
	  * resolution is less than pointerImages.length, pointerImages.length
	  * is used instead.
	  *
	  * @param pointerImages array of Image objects that define the different pointer positions
	  * @param transparent sets transparancy of the entire set to true or false
	  * @param resolution number that defines the number of rotation positions available for the rotary
	  * @param AHNet the cAHNet object for this Rotary Control
	  * @param ObjectName the name of the data model object within the routing scheme of this cAHNet object
	  * @param Min minimum value of the underlying data model
	  * @param Max maximum value of the underlying data model
	  * @param LevelType the level type passed to the data model
	  * @param TraceManager the manager object to which issued tracer data will be given to.
      */
	public cJRotary(Image[] pointerImages, boolean transparent, int resolution, cAHNet AHNet, String ObjectName, int Min, int Max, boolean LevelType, iTraceManager TraceManager)
	{this(pointerImages, transparent, resolution, Min, defaultBlockIncrement, LINEAR_RELATIVE, null, AHNet, ObjectName, Min, Max, LevelType, TraceManager);}

	/** Rotary component constructor.  The pointerImages, resolution and
	  * startPosition parameters are required so the displayed image is
	  * known. The blockIncrement parameter can scale to changes in the
	  * rotary; a negative value selects the default.  The mouseControlStyle and
	  * rotaryAxis parameters allow for fully customized mouse action control.
	  * When resolution is less than pointerImages.length, pointerImages.length
	  * is used instead.
	  *
	  * @param pointerImages array of Image objects that define the different pointer positions
	  * @param transparent sets transparancy of the entire set to true or false
	  * @param resolution number that defines the number of rotation positions available for the rotary
	  * @param startPosition is the start position passed to the data model
      * @param blockIncrement is the number of rotational increments corresponding to a change value
      * @param mouseControlStyle is a style picked from a list of 4 general styles.
      *						   LINEAR_RELATIVE - for Fixed Axis with Relative Scaling
      *						   ROTATIONAL_RELATIVE - for Variable Axis with Relative Scaling
      *						   LINEAR_UNIT - for Fixed Axis with Unit Scaling
      *						   ROTATIONAL_UNIT - for Variable Axis with Unit Scaling
	  * @param rotaryAxis is a fixed location around which the distance function uses as the axis of symmetry
	  * 		for the rotary component. When null, the centre of the first pointer image is used.
	  * @param AHNet the cAHNet object for this Rotary Control
	  * @param ObjectName the name of the data model object within the routing scheme of this cAHNet object
	  * @param Min minimum value of the underlying data model
	  * @param Max maximum value of the underlying data model
	  * @param LevelType the level type passed to the data model
	  * @param TraceManager the manager object to which issued tracer data will be given to.
      */
	public cJRotary(Image[] pointerImages, boolean transparent, int resolution, int startPosition, int blockIncrement, int mouseControlStyle, Point rotaryAxis, cAHNet AHNet, String ObjectName, int Min, int Max, boolean LevelType, iTraceManager TraceManager)
	{
		// pointerImages must be non-null and hold at least one image; its length and first image
		// are read below.
		this.pointerImages = pointerImages;
		this.transparent = transparent;

		// Calculate Resolution
		if(resolution < pointerImages.length)
		{this.resolution = pointerImages.length;}
		else
		{this.resolution = resolution;}

		// Calculate Block Increment
		if(blockIncrement < 0)
		{this.blockIncrement = defaultBlockIncrement;}
		else
		{this.blockIncrement = blockIncrement;}

		// Calculate Mouse Control Style
		this.mouseControlStyle = mouseControlStyle;

		// Calculate Axis
		if(rotaryAxis == null)
		{this.rotaryAxis = new Point(pointerImages[0].getWidth(this)/2, pointerImages[0].getHeight(this)/2);}
		else
		{this.rotaryAxis = rotaryAxis;}

		// Create the data model
		AHNet.GetRegistryRouter().MessagesPollLock();
		// Create the Drivers
		try {
			// The message poll is locked while the model is built; the finally always releases it
			// even if construction fails.
			rotaryModel = new cDefaultCRMContCDrv( startPosition, AHNet, ObjectName, Min, Max, LevelType, TraceManager);
		} finally {
			// Unlock the Message Poll
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}

		// The UI is installed last, after images, axis and model exist.
		updateUI();
	}
	/**
	 * Releases the model once; later calls do nothing, and getValue then returns 0.
	 */
	public void Destruct() {
		if (rotaryModel != null) {
			rotaryModel.Destruct();
			rotaryModel = null;
		}
	}

	/**
     * Sets the UI delegate of this rotary to the default UI
     * provided by the <code>LookAndFeel</code>.
     *
     * @see javax.swing.UIManager
     * @see javax.swing.LookAndFeel
     */
   public void updateUI()
   {setUI((cRotaryUI)UIManager.getUI(this));}

    /**
     * Returns the rotary's L&F object.
     *
     * @return the <code>RotaryUI</code> object that renders this component
     */
    public cRotaryUI getUI()
    {return (cRotaryUI)ui;}


    /**
     * Sets the rotary's L&F object.
     *
     * @param newUI the rotary's L&F object
     */
	public void setUI(cRotaryUI newUI)
	{super.setUI(newUI);}

    /**
     * Returns a string that specifies the name of the l&f class
     * that renders this component.
     *
     * @return "RotaryUI"
     */
	public String getUIClassID()
	{return uiClassID;}

    /**
     * Returns the rotary's data model
     *
     * @return the <code>iCRMContCDrv</code> object that provides
     *			the data model for the rotary
     */
    public iCRMContCDrv getModel()
    {return rotaryModel;}

    /**
     * Sets the rotary's data model to <I>newModel</I>
     * if <I>newModel</I> is not null and is different to the
     * previous data model.
     *  @param newModel the new <code>iCRMContCDrv</code>
     *                  for this cJRotary.
     */
    public void setModel(iCRMContCDrv newModel)
    {
		// Null is ignored, so the model stays set once present.
		if(newModel == null)
		{return;}

		if (rotaryModel != newModel)
		{
			iCRMContCDrv oldModel = rotaryModel;
			rotaryModel = newModel;
			// Listeners such as the UI delegate learn of the swap through this property name.
			firePropertyChange("rotaryModel",oldModel,rotaryModel);
		}
    }
	/**
     * Returns the rotary's pointer images
     *
     * @return the Image array object that provides
     *			the rotational image set for the pointer
     */
    public Image[] getPointerImages()
    {return pointerImages;}

	/**
     * Sets the rotary's image set for rotation. The resolution
	 * is raised to the number of images if it is lower.
     *
     *  @param newPointerImages the new array of <code>Image</code>
	 *          objects for this cJRotary
     *  @param transparent the new transparent flag
     */
    public void setPointerImages(Image[] newPointerImages, boolean transparent)
    {
		// newPointerImages must be non-null when it differs from the current array.
		if(pointerImages != newPointerImages)
		{
			// Resolution is only raised, never lowered, to keep resolution at least the image
			// count.
			if(resolution < newPointerImages.length)
			{resolution = newPointerImages.length;}

			this.transparent = transparent;

			Image[] oldPointerImages = pointerImages;
			pointerImages = newPointerImages;
			firePropertyChange("pointerImages",oldPointerImages,pointerImages);
		}
    }

  	/**
     * Returns the rotary's resolution
     *
     * @return the int resolution variable
     */
    public int getResolution()
    {return resolution;}

    /**
     * Sets the rotary's resolution for rotation.
	 *
     *  @param newResolution the new integer resolution variable
     */
    public void setResolution(int newResolution)
    {
        // Values below the image count are raised; e.g. 5 with 12 images becomes 12.
        if(newResolution<pointerImages.length)
        {newResolution=pointerImages.length;}

		if(resolution != newResolution)
		{
			int oldResolution = resolution;
			resolution = newResolution;
			firePropertyChange("resolution",oldResolution,resolution);
		}
    }

	/**
     * Returns the rotary's transparancy for the pointer image set.
     *
     * @return true is transparent and false is solid
     */
    public boolean isTransparent()
    {return transparent;}

    /**
     * Sets the rotary's transparancy for the pointer image set.
	 *
     *  @param newTransparent the new boolean transparent flag
     */
	public void setTransparent(boolean newTransparent)
	{
		if(transparent != newTransparent)
		{
			boolean oldTransparent = transparent;
			transparent = newTransparent;
			firePropertyChange("transparent",oldTransparent,transparent);
		}
	}

  	/**
     * Returns the rotary's block increment for mouse control.
     *
     * @return the int block increment variable
     */
    public int getBlockIncrement()
    {return blockIncrement;}

    /**
     * Sets the rotary's block increment for mouse control. No value
	 * less than zero will be accepted.
	 *
     *  @param newBlockIncrement the new integer block increment variable
     */
    public void setBlockIncrement(int newBlockIncrement)
    {
        // Negative increments are ignored rather than replaced by the default.
        if(newBlockIncrement < 0)
        {return;}

		if(blockIncrement != newBlockIncrement)
		{
			int oldBlockIncrement = blockIncrement;
			blockIncrement = newBlockIncrement;
			firePropertyChange("blockIncrement",oldBlockIncrement,blockIncrement);
		}
    }

  	/**
     * Returns the rotary's mouse control style.
     *
     * @return the int mouseControlStyle variable
     * @see #setMouseControlStyle
     */
    public int getMouseControlStyle()
    {return mouseControlStyle;}

   	/**
     * Returns the rotary's rotation axis.
     *
     * @return the Point rotaryAxis variable
     * @see #setMouseControlStyle
     */
    public Point getRotaryAxis()
    {return rotaryAxis;}

    /**
     * Sets the rotary's mouse control style for mouse action. Normally set to
	 * LINEAR_RELATIVE.
	 * @see #LINEAR_RELATIVE
	 *
     *  @param newMouseControlStyle is a style picked from a list of 4 general styles.
     *						   LINEAR_RELATIVE - for Fixed Axis with Relative Scaling
     *						   ROTATIONAL_RELATIVE - for Variable Axis with Relative Scaling
     *						   LINEAR_UNIT - for Fixed Axis with Unit Scaling
     *						   ROTATIONAL_UNIT - for Variable Axis with Unit Scaling
	 *  @param newRotaryAxis is a fixed location around which the distance function uses as the axis of symmetry
	 * 		for the rotary component. When null, the centre of the first pointer image is used.
     */
    public void setMouseControlStyle(int newMouseControlStyle, Point newRotaryAxis)
    {
		if(newRotaryAxis == null)
		{newRotaryAxis = new Point(pointerImages[0].getWidth(this)/2, pointerImages[0].getHeight(this)/2);}

		// Axes are compared by reference, so a new equal Point still fires the change.
		if( mouseControlStyle != newMouseControlStyle ||
			rotaryAxis != newRotaryAxis)
		{
			mouseControlStyle = newMouseControlStyle;
			rotaryAxis = newRotaryAxis;
			// Null old and new values are passed, so the change always reaches listeners.
			firePropertyChange("mouseControlStyle", null, null);
		}
    }
    /**
     * Returns the model's value.
     *
     * @return the value of the rotary's <code>iCRMContCDrv</code> object, or 0 if there is no model
     * @see #setValue
     */
    public int getValue()
    {
		if(rotaryModel != null)
		{return rotaryModel.getValue();}
		// 0 stands in for the value when there is no model, e.g. after Destruct.
		return 0;
    }

    /**
     * Sets the model's current value.
     *
     * @param newValue the new value of the rotary
     * @see #getValue
     */
    public void setValue(int newValue)
    {
		if(rotaryModel != null)
		{rotaryModel.setValue(newValue);}
    }

	/**
     * See readObject() and writeObject() in JComponent for more
     * information about serialization in Swing.
     */
    private void writeObject(ObjectOutputStream s) throws IOException
    {
        s.defaultWriteObject();
        // The UI is reinstalled after writing only when this class's own UI key is in use.
        if ((ui != null) && (getUIClassID().equals(uiClassID)))
        {ui.installUI(this);}
    }
}
