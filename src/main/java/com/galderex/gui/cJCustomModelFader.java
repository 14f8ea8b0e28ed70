package com.galderex.gui;

import java.awt.Image;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.UIManager;

/**
 * Fader.  This is the JComponent that produces a vertical slider fader.<BR> 
 * The FaderUI delegate is set in order to perform the UI actions
 * for the fader.<BR>
 * The value of the fader is an integer number held by its
 * <code>iCRMContCDrv</code> data model.
 *<BR> 
 *The FaderScaleImage represents the scale behind the 
 *fader, and the FaderImage represents the actual image of the fader.
 *
 *@see cFaderUI
 *
 */
public class cJCustomModelFader
    extends cJFaderBase
    implements iMVCController, iUserControl, iCustomModelComponent
{



    /**
     * UIManager uses this key to pick the delegate; updateUI casts the result to cFaderUI, so the
     * registered class must be one.
     */
    private static final String uiClassID = "FaderUI";

    //For use in the Background action property
    public static final int NO_ACTION = 0;
    /**
     * These codes are the only values setSpecifiedFaderInput and setBackgroundAction accept; any
     * other value is ignored.
     */
    public static final int SNAP_TO_CLICK = 1;
    public static final int SCROLL_BY_BLOCK = 2;
    public static final int SCROLL_BY_UNIT = 3;

    protected Image faderScaleImage;

    protected Image mTFTConnectedFaderScaleImage;
    protected Image mTFTUnconnectedFaderScaleImage;
    protected Image mTFTConnectedFaderImage;
    protected Image mTFTUnconnectedFaderImage;

    


    protected Image faderImage;
    protected Image faderFocusImage = null;

    protected int xOffset = 0;
    protected int minimum = 0;
    protected int maximum = 0;
    
    protected static final int defaultBlockIncrement = 10;
    protected int blockIncrement = defaultBlockIncrement;
    
    /**
     * Every constructor resets this through setDefaultFaderInput or setSpecifiedFaderInput, so
     * this initial SNAP_TO_CLICK never survives construction.
     */
    protected int backgroundAction = SNAP_TO_CLICK;

    protected iCRMContCDrv faderModel;

    /**
     * Constructs a <code>Fader</code> with the specified scale and fader images
     * In this case, the image has no focus, and the default fader geometry
     * is applied.  
     *
     * @param faderScaleImage the image for the scale itself
     * @param faderImage the image of the actual fader
     * @param Model data model of the fader
     *
     */
    public cJCustomModelFader(Image faderScaleImage, Image faderImage, iCRMContCDrv Model) 
    {

        // Both images are read by setDefaultFaderGeometry for their sizes, so they must be set
        // first and must not be null.
        super();

        this.faderScaleImage = faderScaleImage;
        this.faderImage = faderImage;

        // Avoid null pointer for fader focus image
        faderFocusImage = faderImage;
        
        // Geometry must be set after the images, since it is taken from their widths and heights.
        setDefaultFaderGeometry();
        
        setDefaultFaderInput();

        faderModel = Model;

        // The model and geometry are set before updateUI so the delegate sees a complete fader
        // when it is installed.
        updateUI();
    } 
    
    
    /**
     * Constructs a <code>Fader</code> with the specified scale, fader,
     * and image click focus. The default fader geometry is applied. 
     *
     * @param faderScaleImage the image for the scale itself
     * @param faderImage the image of the actual fader
     * @param faderFocusImage image of fader when clicked, can be null
     *                         in which case default is fader image
     * @param Model data model of the fader
     *
     */

    public cJCustomModelFader(Image faderScaleImage, Image faderImage, Image faderFocusImage, iCRMContCDrv Model) 
    {

        super();
                                       
        this.faderScaleImage = faderScaleImage;
        this.faderImage = faderImage;
        
        // Avoid null pointer for fader focus image
        if (faderFocusImage == null) {
            this.faderFocusImage = faderImage;
        }
        else {
            this.faderFocusImage = faderFocusImage;
        }

        setDefaultFaderGeometry();
        
        setDefaultFaderInput();

        faderModel = Model;

        updateUI();
    } 

    
    /**
     * Constructs a <code>Fader</code> with the specified scale, fader, and fader focus
     * images, x offset, and data model.  This constructor is used for default
     * fader with no specified input behaviour.
     *
     * @param faderScaleImage image used for the fader scale
     * @param faderImage image used for the fader itself
     * @param faderFocusImage image used for the fader focus, can be null in which
     *                        case faderImage used as fader focus image
     * @param xOffset offset on the scaleImage for the fader image to be aligned with
     * @param Model data model of the fader
     *
     */
    public cJCustomModelFader(Image faderScaleImage, Image faderImage, Image faderFocusImage, int xOffset, iCRMContCDrv Model) 
    {

        super();

        this.faderScaleImage = faderScaleImage;
        this.faderImage = faderImage;

        // Avoid null pointer for fader focus image
        if (faderFocusImage == null) {
            this.faderFocusImage = faderImage;
        }
        else {
            this.faderFocusImage = faderFocusImage;
        }

        setDefaultFaderGeometry();
        
        setDefaultFaderInput();

        // This overrides the x offset that setDefaultFaderGeometry just worked out, while the
        // default minimum and maximum stay.
        this.xOffset = xOffset;

        faderModel = Model;

        updateUI();
    } 
    
    
    /**
     * Constructs a <code>Fader</code> with the specified scale image,
     * fader image, and data model.  A specified x offset is applied in 
     * lieu of the default one.
     *
     * @param faderScaleImage image used for the fader scale
     * @param faderImage image used for the fader itself
     * @param UserControlable whether the user can control the fader
     * @param xOffset offset on the scaleImage for the fader image to be aligned with
     * @param Model iCRMContCDrv instance to interface with network
     */
    public cJCustomModelFader(Image faderScaleImage, Image faderImage, boolean UserControlable, int xOffset, iCRMContCDrv Model) 
    {
        super();
        // The user control flag is set right after super() so it is in place before updateUI
        // installs the delegate.
        mIsUserControlable = UserControlable;
        this.faderScaleImage = faderScaleImage;
        this.faderImage = faderImage;

         // Avoid null pointer for fader focus image
        faderFocusImage = faderImage;
        
        setDefaultFaderGeometry();
        
        setDefaultFaderInput();

        this.xOffset = xOffset;

        faderModel = Model;

        updateUI();

    }
    public cJCustomModelFader(Image TFTConnectedFaderScaleImage, Image TFTUnconnectedFaderScaleImage, Image TFTConnectedFaderImage, Image TFTUnconnectedFaderImage, boolean UserControlable, int xOffset, iCRMContCDrv Model) 
    {
        super();
        mIsUserControlable = UserControlable;
        mTFTConnectedFaderScaleImage = TFTConnectedFaderScaleImage;
        mTFTUnconnectedFaderScaleImage = TFTUnconnectedFaderScaleImage;
        mTFTConnectedFaderImage = TFTConnectedFaderImage;
        mTFTUnconnectedFaderImage = TFTUnconnectedFaderImage;

        // The fader starts in the unconnected look; SetUserControlSelected switches between the
        // two image sets later.
        this.faderScaleImage = mTFTUnconnectedFaderScaleImage;
        this.faderImage = mTFTUnconnectedFaderImage;

         // Avoid null pointer for fader focus image
        faderFocusImage = mTFTUnconnectedFaderImage;
        
        // Geometry comes from the unconnected images, so both image sets should share the same
        // size.
        setDefaultFaderGeometry();
        
        setDefaultFaderInput();

        this.xOffset = xOffset;

        faderModel = Model;

        updateUI();

    }
    /**
     * Constructs a <code>Fader</code> with the specified scale image,
     * fader image, and data model.  A specified x offset is applied in 
     * lieu of the default one, and the minimum and maximum pixel bounds
     * are set from the given offsets.
     *
     * @param faderScaleImage image used for the fader scale
     * @param faderImage image used for the fader itself
     * @param UserControlable whether the user can control the fader
     * @param xOffset offset on the scaleImage for the fader image to be aligned with
     * @param YMinOffset used as the minimum pixel value
     * @param YMaxOffset subtracted from the free travel to give the maximum pixel value
     * @param Model iCRMContCDrv instance to interface with network
     */
    public cJCustomModelFader(Image faderScaleImage, Image faderImage, boolean UserControlable, int xOffset, int YMinOffset, int YMaxOffset, iCRMContCDrv Model) 
    {

        super();
        mIsUserControlable = UserControlable;
        this.faderScaleImage = faderScaleImage;
        this.faderImage = faderImage;

         // Avoid null pointer for fader focus image
        faderFocusImage = faderImage;
        
        int Minimum = YMinOffset;
        // Maximum is the top edge of the fader at its lowest point; e.g. a 200 px scale, 20 px
        // fader and YMaxOffset 5 give 175.
        int Maximum = faderScaleImage.getHeight(this) - faderImage.getHeight(this) - YMaxOffset;

        
        // Set the specified geometry
        setSpecifiedFaderGeometry(xOffset, Minimum, Maximum);
        
        //Set the default input
        setDefaultFaderInput();

        faderModel = Model;

        updateUI();

    }

    /**
     * Constructs a <code>Fader</code> with the specified scale, fader, and fader focus
     * images, x offset, data model, mimimum and maximum pixel limits.  This constructor
     * can specify the minimum and maximum pixel bounds, but the input behaviour remains default.
     *
     * @param faderScaleImage image used for the fader scale
     * @param faderImage image used for the fader itself
     * @param faderFocusImage image used for the fader focus, can be null in which
     *                        case faderImage used as fader focus image
     * @param xOffset offset on the scaleImage for the fader image to be aligned with
     * @param minimum min pixel value where to put our fader
     * @param maximum max pixel value where we can put the low edge of our fader
     * @param Model data model of the fader
     *
     */
    public cJCustomModelFader(Image faderScaleImage, Image faderImage, Image faderFocusImage, int xOffset, 
            int minimum, int maximum, iCRMContCDrv Model) 
    {

        super();

        this.faderScaleImage = faderScaleImage;
        this.faderImage = faderImage;

        // Avoid null pointer for fader focus image
        if (faderFocusImage == null) {
            this.faderFocusImage = faderImage;
        }
        else {
            this.faderFocusImage = faderFocusImage;
        }

        // Set the specified geometry
        setSpecifiedFaderGeometry(xOffset, minimum, maximum);
        
        //Set the default input
        setDefaultFaderInput();

        faderModel = Model;

        updateUI();       
    } 

    
    /**
     * Constructs a <code>Fader</code> with the specified scale and fader
     * images, a value model and input behaviour.  The fader geometry is set
     * in the default manner.
     *
     * @param faderScaleImage image used for the fader scale
     * @param faderImage image used for the fader itself
     * @param blockIncrement value set as the block increment - if negative, defaults to 10
     * @param backgroundAction how the fader deals with background clicks
     * @param Model data model of the fader
     *
     */
    public cJCustomModelFader(Image faderScaleImage, Image faderImage, int blockIncrement, int backgroundAction, iCRMContCDrv Model) 
    {

        super();

        this.faderScaleImage = faderScaleImage;
        this.faderImage = faderImage;

        // Avoid null pointer for fader focus image
        faderFocusImage = faderImage;
        
        // Set the default fader geometry
        setDefaultFaderGeometry();
        
        // Set the specified fader input
        setSpecifiedFaderInput(blockIncrement, backgroundAction);
        
        faderModel = Model;

        updateUI();
    } 

    
    
    /**
     * Constructs a <code>Fader</code> with the specified scale, fader, and fader
     * focus images, a value model and input behaviour.  The fader geometry is set
     * in the default manner.
     *
     * @param faderScaleImage image used for the fader scale
     * @param faderImage image used for the fader itself
     * @param faderFocusImage image used for the fader focus, can be null in which
     *                        case faderImage used as fader focus image
     * @param blockIncrement value set as the block increment - if negative, defaults to 10
     * @param backgroundAction how the fader deals with background clicks
     * @param Model data model of the fader
     *
     */
    public cJCustomModelFader(Image faderScaleImage, Image faderImage, Image faderFocusImage, int blockIncrement, int backgroundAction, iCRMContCDrv Model) 
    {

        super();
                                       
        this.faderScaleImage = faderScaleImage;
        this.faderImage = faderImage;
        
        // Avoid null pointer for fader focus image
        if (faderFocusImage == null) {
            this.faderFocusImage = faderImage;
        }
        else {
            this.faderFocusImage = faderFocusImage;
        }

        
        // Set the default fader geometry
        setDefaultFaderGeometry();
        
        // Set the specified fader input
        setSpecifiedFaderInput(blockIncrement, backgroundAction);
        
        faderModel = Model;

        updateUI();
    } 
    
    
    /**
     * Constructs a <code>Fader</code> with the specified scale, fader, and fader
     * focus images, a data model, and input behaviour.  A specified x offset is used as well
     * as the specified minimum and maximum pixel limits.
     *
     * @param faderScaleImage image used for the fader scale
     * @param faderImage image used for the fader itself
     * @param faderFocusImage image used for the fader focus, can be null in which
     *                        case faderImage used as fader focus image
     * @param xOffset x offset value, the zero point for our value
     * @param minimum min pixel value where to put our fader
     * @param maximum max pixel value where we can put the low edge of our fader
     * @param blockIncrement value set as the block increment - if negative, defaults to 10
     * @param backgroundAction how the fader deals with background clicks
     * @param Model data model of the fader
     *
     */
    public cJCustomModelFader(Image faderScaleImage, Image faderImage, Image faderFocusImage, 
            int xOffset, int minimum, int maximum, int blockIncrement, int backgroundAction, iCRMContCDrv Model) 
    {

        super();

        this.faderScaleImage = faderScaleImage;
        this.faderImage = faderImage;
        
        // Avoid null pointer for fader focus image
        if (faderFocusImage == null) {
            this.faderFocusImage = faderImage;
        }
        else {
            this.faderFocusImage = faderFocusImage;
        }
        
        // Set the specified fader geometry
        setSpecifiedFaderGeometry(xOffset, minimum, maximum);

        // Set the specified fader input
        setSpecifiedFaderInput(blockIncrement, backgroundAction);
        
        faderModel = Model;

        updateUI();
    } 
    
    
    /******************************************************************************************
     *                                   FADER INITIALIZATION
     ***********************************************************************************/
    /**
     * Method sets the default fader geometry, derived from the sizes
     * of the scale and fader images.
     *
     */
    private final void setDefaultFaderGeometry() {
    
        // Setup default setting on the X offset, minimum and maximum values
        int defaultXOffset = faderScaleImage.getWidth(this) - faderImage.getWidth(this) - 1;
        // The default travel keeps one pixel clear at each end; e.g. a 200 px scale and 20 px
        // fader give a range from 1 to 179.
        int defaultMinimum = 1;
        int defaultMaximum = faderScaleImage.getHeight(this) - faderImage.getHeight(this) - 1;
        
        // Make the default call
        setSpecifiedFaderGeometry(defaultXOffset, defaultMinimum, defaultMaximum);
        
    }
    
    
    /**
     * Method sets the specified fader geometry.
     *
     * @param xOffset x offset value, the zero point for our value
     * @param minimum min pixel value where to put our fader
     * @param maximum max pixel value where we can put the low edge of our fader
     *
     */
    private final void setSpecifiedFaderGeometry(int xOffset, int minimum, int maximum) {
        
        // Set these geometry variables to the specified values
        this.xOffset = xOffset;
        this.minimum = minimum;
        this.maximum = maximum;
        
        
    }
    
    
    /**
     * Method sets the default fader user input parameters,
     * the block increment and the background action.
     *
     */
    private final void setDefaultFaderInput()
    {
        
    // Set the default fader input
        int defaultBackgroundAction = NO_ACTION;
        setSpecifiedFaderInput(defaultBlockIncrement, defaultBackgroundAction);
    
    }

    
    /**
     * Method sets the specified fader user input parameters,
     * the block increment and the background action.
     *
     * @param newBlockIncrement value set as the block increment - if negative, defaults to 10
     * @param newBackgroundAction how the fader deals with background clicks
     *
     */
    private final void setSpecifiedFaderInput(int newBlockIncrement, int newBackgroundAction)
    {        
    
    // Check the blockIncrement to make sure it is not negative
    // If it is 0 though, that will be the value
        if (newBlockIncrement < 0) {
            // A negative increment falls back to the default of 10, but zero is kept as given.
            blockIncrement = defaultBlockIncrement;
        }
        else {
            blockIncrement = newBlockIncrement;
        }
        
        // Set the background action
        switch (newBackgroundAction) {
            case NO_ACTION:
                backgroundAction = NO_ACTION;
                break;
                
            case SNAP_TO_CLICK:
                backgroundAction = SNAP_TO_CLICK;
                break;
                
            case SCROLL_BY_BLOCK:
                backgroundAction = SCROLL_BY_BLOCK;
                break;

            case SCROLL_BY_UNIT:
                backgroundAction = SCROLL_BY_UNIT;
                break;
            // An unknown action code leaves backgroundAction unchanged, here still the field's
            // initial SNAP_TO_CLICK.
            default: break;
        }
    
    }

/******************************************************************************************
*                                   LAF STUFF
***********************************************************************************/
    @Override
      public void updateUI()
      {
      setUI((cFaderUI)UIManager.getUI(this));
      }
  
      public cFaderUI getUI()
      {
      return (cFaderUI)ui;
      }
  
      public void setUI(cFaderUI ui)
      {
      super.setUI(ui);
      }
  
      @Override
      public String getUIClassID() 
      {
      return uiClassID;
      }  
  
/******************************************************************************************
*                                     THE MODEL HANDLER
*******************************************************************************************/
    /**
     * Method returns a reference to data model for this <code>Fader</code>.
     *
     * @return a reference to this class data model
     */      
    @Override
    public iCRMContCDrv getModel() {
        return faderModel;
    }

    /**
     * Method sets the data model for this <code>Fader</code>.
     *
     * @param newModel the new data model for this <code>Fader</code>
     */
    public void setModel(iCRMContCDrv newModel) {
        
        // Only a real change fires "faderModel", so setting the same model again is silent.
        if (faderModel != newModel) {

            iCRMContCDrv oldModel = faderModel;
            faderModel = newModel;
            
            firePropertyChange("faderModel", oldModel, faderModel);
        }
    }

/******************************************************************************************
*                                   ACCESSORS
*******************************************************************************************/
    public void setImages(Image newBgImage, Image newFaderImage, Image newFocusImage) {
        faderScaleImage = newBgImage;
        faderImage = newFaderImage;
        if (newFocusImage == null) {
            faderFocusImage = newFaderImage;
        }
        else {
            faderFocusImage = newFocusImage;
        }
    
        // Set the default fader geometry
        setDefaultFaderGeometry();
        
        // The images changed together, so one "images" event with null values is fired in place of
        // a separate event for each image.
        firePropertyChange("images", null, null);
    }

    /** 
     * Method sets new Fader images.<BR>
     * If the Focus image is null it reverts to the Fader image.
     *
     *@deprecated Use another setImages method that uses the default
     *            fader geometry
     *
     * @param newBgImage = The Bg (scale) image
     * @param newFaderImage = Image of the Fader itself
     * @param newFocusImage = Image of the Fader on focus (when the fader is clicked)
     *                        may be null in which case the Fader image is used
     *                        as the Focus image
     * @param newXOffset = x position of the fader on the Bg image
     * @param newMinimum = min pixel value of the fader
     * @param newMaximum = max pixel value of the fader
     */
    @Deprecated
    public void setImages(Image newBgImage, Image newFaderImage, Image newFocusImage, int newXOffset, int newMinimum, int newMaximum) {
        faderScaleImage = newBgImage;
        faderImage = newFaderImage;
        if (newFocusImage == null) {
            faderFocusImage = newFaderImage;    
        }
        else {
            faderFocusImage = newFocusImage;
        }        
                
        // Set the specified fader geometry
        setSpecifiedFaderGeometry(newXOffset, newMinimum, newMaximum);
        
        firePropertyChange("images", null, null);
    }
    
  

    @Override
    public Image getFaderScaleImage() {
        return faderScaleImage;
    }

    public void setFaderScaleImage(Image newFaderScaleImage) {
        if (faderScaleImage != newFaderScaleImage) {

            Image oldFaderScaleImage = faderScaleImage;
            faderScaleImage = newFaderScaleImage;
            
            firePropertyChange("faderScaleImage", oldFaderScaleImage, faderScaleImage);
        }
    }

    @Override
    public Image getFaderImage() {
        return faderImage;
    }

    public void setFaderImage(Image newFaderImage) {
        if (faderImage != newFaderImage) {

            Image oldFaderImage = faderImage;
            faderImage = newFaderImage;
            
            firePropertyChange("faderImage", oldFaderImage, faderImage);
        }
    }


    @Override
    public Image getFaderFocusImage() {
        return faderFocusImage;
    }

    public void setFaderFocusImage(Image newFaderFocusImage) {
        
        //Make null new focus images revert to the Fader image
        if (newFaderFocusImage == null) {
            // A null focus image falls back to the fader image currently set, so set the fader
            // image first when both change.
            newFaderFocusImage = faderImage;
        }
        
        if (faderFocusImage != newFaderFocusImage) {

            Image oldFaderFocusImage = faderFocusImage;
            faderFocusImage = newFaderFocusImage;
            
            firePropertyChange("faderFocusImage", oldFaderFocusImage, faderFocusImage);
        }
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    public void setXOffset(int newXOffset) {
        if (xOffset != newXOffset) {

            int oldXOffset = xOffset;
            xOffset = newXOffset;

            firePropertyChange("xOffset", oldXOffset, xOffset);
        }
    }
    
    @Override
    public int getMinimum() {
        return minimum;
    }

    public void setMinimum(int newMinimum) {
        if (minimum != newMinimum) {

            int oldMinimum = minimum;
            minimum = newMinimum;

            firePropertyChange("minimum", oldMinimum, minimum);
        }
    }

    @Override
    public int getMaximum() {
        return maximum;
    }

    public void setMaximum(int newMaximum) {
        if (maximum != newMaximum) {

            int oldMaximum = maximum;
            maximum = newMaximum;

            firePropertyChange("maximum", oldMaximum, maximum);
        }
    }

    
    @Override
    public int getBlockIncrement() {
        return blockIncrement;
    }
  
    public void setBlockIncrement(int newBlockIncrement) {
        
        // Negative increments are dropped without an event, unlike the constructors, which put in
        // the default of 10.
        if (newBlockIncrement < 0) {
            return;
        }
        
        if (blockIncrement != newBlockIncrement) {
        
            int oldBlockIncrement = blockIncrement;
            blockIncrement = newBlockIncrement;
        
            firePropertyChange("blockIncrement", oldBlockIncrement, blockIncrement);
        }
    }
    
    
    @Override
    public int getBackgroundAction() {
        return backgroundAction;
    }
  
    public void setBackgroundAction(int newBackgroundAction) {
        // The old value is saved before the switch; an unknown code returns without changing the
        // action or firing an event.
        if (backgroundAction != newBackgroundAction) {
        
            int oldBackgroundAction = backgroundAction;
            switch (newBackgroundAction) {
                case NO_ACTION:
                    backgroundAction = NO_ACTION;
                    break;
                    
                case SNAP_TO_CLICK:
                    backgroundAction = SNAP_TO_CLICK;
                    break;
                    
                case SCROLL_BY_BLOCK:
                    backgroundAction = SCROLL_BY_BLOCK;
                    break;
                    
                case SCROLL_BY_UNIT:
                    backgroundAction = SCROLL_BY_UNIT;
                    break;
                    
                default:
                    return;
            }

            firePropertyChange("backgroundAction", oldBackgroundAction, backgroundAction);
        }
            
    }
    
    
    /**
     * Method returns the current Fader value.  This data is
     * obtained from our <code>faderModel</code>.
     *
     */
    @Override
    public int getValue() {
        // With no model the fader reads as 0 and setValue does nothing, so a released fader stays
        // usable.
        if (faderModel != null) {
            return faderModel.getValue();
        }
        return 0;
    }

    /**
     * Method sets the Fader value to the specified <code>newValue</code>.
     *
     * @param newValue new Fader value to be set
     */
    @Override
    public void setValue(int newValue) {
        if (faderModel != null)    {
            faderModel.setValue(newValue);
        }
    }

    /**
    *Method writes the fader object and reinstalls the LAF on it.
    *
    *@param s stream the object is written to
    *
    *@throws IOException If <code>defaultWriteObject</code> fails
    */
   private void writeObject(ObjectOutputStream s) throws IOException
   {
     s.defaultWriteObject();
   
     // Writing the object must not leave the fader without its look, so the delegate is put back,
     // but only when this class's UI key is in use.
     if( ui != null && getUIClassID().equals(uiClassID) )
        ui.installUI(this);
   } //public void writeObject(ObjectOutputStream s) throws IOException
   
   public String GetNetObjectName()
    {
        if(faderModel != null)
        {
            // This assumes the model always returns an audio object; only a null model is checked.
            return faderModel.GetAudioObject().GetObjectName();
        }
        return null;
    }
   public void SetTFTImages(Image TFTConnectedFaderScaleImage, Image TFTUnconnectedFaderScaleImage, Image TFTConnectedFaderImage, Image TFTUnconnectedFaderImage)
   {
       // The connected or unconnected state is read from which stored image is shown, so this
       // check must come before the stored images are replaced.
       if(faderScaleImage== mTFTConnectedFaderScaleImage)
       {
           mTFTConnectedFaderScaleImage = TFTConnectedFaderScaleImage;
           mTFTUnconnectedFaderScaleImage = TFTUnconnectedFaderScaleImage;
        setFaderScaleImage(mTFTConnectedFaderScaleImage);
       }
       else
       {
           mTFTConnectedFaderScaleImage = TFTConnectedFaderScaleImage;
           mTFTUnconnectedFaderScaleImage = TFTUnconnectedFaderScaleImage;
           setFaderScaleImage(mTFTUnconnectedFaderScaleImage);
       }
       // The fader image and focus image follow the same state as the scale image, and both are
       // set to one image.
       if(faderImage== mTFTConnectedFaderImage)
       {
           mTFTConnectedFaderImage = TFTConnectedFaderImage;
           mTFTUnconnectedFaderImage = TFTUnconnectedFaderImage;
           setFaderImage(mTFTConnectedFaderImage);
           setFaderFocusImage(mTFTConnectedFaderImage);
       }
       else
       {
           mTFTConnectedFaderImage = TFTConnectedFaderImage;
           mTFTUnconnectedFaderImage = TFTUnconnectedFaderImage;
           setFaderImage(mTFTUnconnectedFaderImage);
           setFaderFocusImage(mTFTUnconnectedFaderImage);
       }
   }
   public void SetUserControlSelected(boolean Selected)
   {
       if(Selected)
       {
        // A null image in either set leaves the current image in place, so a fader built without
        // the TFT images keeps its single set.
        if(mTFTConnectedFaderScaleImage!=null)
           setFaderScaleImage(mTFTConnectedFaderScaleImage);
        if(mTFTConnectedFaderImage!=null)
        {
            setFaderImage(mTFTConnectedFaderImage);
            setFaderFocusImage(mTFTConnectedFaderImage);
        }
       }
       else
       {
           if(mTFTUnconnectedFaderScaleImage!=null)
               setFaderScaleImage(mTFTUnconnectedFaderScaleImage);
            if(mTFTUnconnectedFaderImage!=null)
            {
                setFaderImage(mTFTUnconnectedFaderImage);
                setFaderFocusImage(mTFTUnconnectedFaderImage);
            }
       }
   }
   public int GetModelRange()
   {
       if(faderModel!= null)
           return (faderModel.GetControllerRangeUpper() - faderModel.GetControllerRangeLower());
       return 0;
   }

    public iCRMContCDrv GetAudioDriver()
    {
        return faderModel;
    }

    public void ReleaseListeners()
    {
        setModel(null);
    }
}
