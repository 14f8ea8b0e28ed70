/*
 * Swing fader component whose value lives in an iCRMContCDrv model bound to a named object on the
 * cAHNet network, while drawing is left to a cFaderUI delegate. Each constructor first stores the
 * images, then derives or takes the knob geometry (xOffset, minimum, maximum) and the input
 * settings, builds the model while the registry router's message poll lock is held, and finally
 * installs the UI delegate. Value reads and writes go straight to the model. Setters for images,
 * geometry and input fire property changes for listeners. Two TFT image pairs let
 * SetUserControlSelected and SetTFTImages switch between a connected and an unconnected look, and
 * Destruct releases the model.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.UIManager;

public class cJFader extends cJFaderBase implements iMVCController, iUserControl{
  
    /**
     * Key returned by getUIClassID, which UIManager.getUI uses to find the registered delegate;
     * writeObject also compares against it.
     */
    private static final String uiClassID = "FaderUI";
    
	/**
	 * Allowed values of backgroundAction; setSpecifiedFaderInput and setBackgroundAction ignore
	 * any other int.
	 */
	public static final int NO_ACTION = 0;
	public static final int SNAP_TO_CLICK = 1;
	public static final int SCROLL_BY_BLOCK = 2;
	public static final int SCROLL_BY_UNIT = 3;
		
    /**
     * faderScaleImage and faderImage must be non-null before setDefaultFaderGeometry runs, because
     * it reads their sizes.
     */
    protected Image faderScaleImage;
    /**
     * TFT pairs are set only by the TFT constructors or SetTFTImages and stay null otherwise, in
     * which case SetUserControlSelected leaves the current images alone.
     */
    protected Image mTFTConnectedFaderScaleImage;
    protected Image mTFTUnconnectedFaderScaleImage;
    protected Image mTFTConnectedFaderImage;
    protected Image mTFTUnconnectedFaderImage;
    protected Image faderImage;
    protected Image faderFocusImage = null;
    
    /**
     * Knob geometry in pixels, derived from image sizes, and separate from the Min/Max value range
     * handed to the model.
     */
    protected int xOffset = 0;
    protected int minimum = 0;
    protected int maximum = 0;
    
    /**
     * Constructors replace a negative block increment with this 10, while setBlockIncrement
     * ignores negative values, so blockIncrement stays non-negative.
     */
    protected static final int defaultBlockIncrement = 10;
    protected int blockIncrement = defaultBlockIncrement;
    /**
     * The SNAP_TO_CLICK initializer survives only in constructors taking a backgroundAction that
     * is given an unknown value; setDefaultFaderInput overwrites it with NO_ACTION.
     */
    protected int backgroundAction = SNAP_TO_CLICK;
    
    /**
     * Null only after Destruct; getValue, setValue, GetNetObjectName and GetModelRange check for
     * that.
     */
    protected iCRMContCDrv faderModel;
    
    /**
     * Images are stored before setDefaultFaderGeometry because it reads their sizes; the focus
     * image is the knob image itself.
     */
    public cJFader(Image faderScaleImage, Image faderImage, 
    		cAHNet AHNet, String ObjectName, int Min, int Max,
    		boolean LevelType, iTraceManager TraceManager) {
    	
    	this.faderScaleImage = faderScaleImage;
    	this.faderImage = faderImage;
    	 this.faderFocusImage = faderImage;
    	
    	setDefaultFaderGeometry();
    	setDefaultFaderInput();
   
        // The model is built while the router's message poll lock is held, and the finally
        // releases the lock even if construction throws; updateUI runs only after the model
        // exists.
        AHNet.GetRegistryRouter().MessagesPollLock();
        try{
        	faderModel = new cDefaultCRMContCDrv(AHNet, ObjectName, Min, Max, LevelType, TraceManager);
        }
        finally{AHNet.GetRegistryRouter().MessagesPollUnLock();}
        updateUI();
    }
    
    public cJFader(Image faderScaleImage, Image faderImage, Image faderFocusImage,
    		cAHNet AHNet, String ObjectName, int Min, int Max,
        	boolean LevelType, iTraceManager TraceManager) {
    	  
    	this.faderScaleImage = faderScaleImage;
    	this.faderImage = faderImage;
    	// A null focus image falls back to the knob image.
    	if(faderFocusImage == null)
    		this.faderFocusImage = faderImage;
    	else
    		this.faderFocusImage = faderFocusImage;
    	
    	setDefaultFaderGeometry();
    	setDefaultFaderInput();
    	
        AHNet.GetRegistryRouter().MessagesPollLock();
        try{
        	faderModel = new cDefaultCRMContCDrv(AHNet, ObjectName, Min, Max, LevelType, TraceManager);
        }
        finally{AHNet.GetRegistryRouter().MessagesPollUnLock();}
        updateUI();
    }
    
    public cJFader(Image faderScaleImage, Image faderImage, Image faderFocusImage,
    		cAHNet AHNet, int XOffset, String ObjectName, int Min, int Max,
    		boolean LevelType, iTraceManager TraceManager) {
    	  
    	this.faderScaleImage = faderScaleImage;
    	this.faderImage = faderImage;
    	if(faderFocusImage == null)
    		this.faderFocusImage = faderImage;
    	else
    		this.faderFocusImage = faderFocusImage;
    	
    	setDefaultFaderGeometry();
    	setDefaultFaderInput();
   
    	// Assigned after the default geometry, so it replaces the computed xOffset while minimum
    	// and maximum stay derived from the images.
    	xOffset = XOffset;
    	
        AHNet.GetRegistryRouter().MessagesPollLock();
        try{
        	faderModel = new cDefaultCRMContCDrv(AHNet, ObjectName, Min, Max, LevelType, TraceManager);
        }
        finally{AHNet.GetRegistryRouter().MessagesPollUnLock();}
        updateUI();
    }
  
    public cJFader(Image faderScaleImage, Image faderImage, boolean UserControlable,
    		cAHNet AHNet, int XOffset, String ObjectName, int Min, int Max,
    		boolean LevelType, iTraceManager TraceManager) {
    	   
    	// Replaces the base class default of true.
    	mIsUserControlable = UserControlable;
    	this.faderScaleImage = faderScaleImage;
    	this.faderImage = faderImage;
    	this.faderFocusImage = faderImage;
    	
    	setDefaultFaderGeometry();
    	setDefaultFaderInput();
   
    	xOffset = XOffset;
    	
        AHNet.GetRegistryRouter().MessagesPollLock();
        try{
        	faderModel = new cDefaultCRMContCDrv(AHNet, ObjectName, Min, Max, LevelType, TraceManager);
        }
        finally{AHNet.GetRegistryRouter().MessagesPollUnLock();}
        updateUI();
    }
    
    public cJFader(Image TFTConnectedFaderScaleImage, Image TFTUnconnectedFaderScaleImage, Image TFTConnectedFaderImage, Image TFTUnconnectedFaderImage, boolean UserControlable,
    		cAHNet AHNet, int XOffset, String ObjectName, int Min, int Max,
    		boolean LevelType, iTraceManager TraceManager) {
    	   
    	mIsUserControlable = UserControlable;
    	mTFTConnectedFaderScaleImage = TFTConnectedFaderScaleImage;
    	mTFTUnconnectedFaderScaleImage = TFTUnconnectedFaderScaleImage;
    	mTFTConnectedFaderImage = TFTConnectedFaderImage;
    	mTFTUnconnectedFaderImage = TFTUnconnectedFaderImage;
    	
    	// Starts in the unconnected look; SetUserControlSelected(true) switches to the connected
    	// pair.
    	faderScaleImage = mTFTUnconnectedFaderScaleImage;
    	faderImage = mTFTUnconnectedFaderImage;
    	faderFocusImage = mTFTUnconnectedFaderImage;
    	
    	setDefaultFaderGeometry();
    	setDefaultFaderInput();
   
    	xOffset = XOffset;
    	
        AHNet.GetRegistryRouter().MessagesPollLock();
        try{
        	faderModel = new cDefaultCRMContCDrv(AHNet, ObjectName, Min, Max, LevelType, TraceManager);
        }
        finally{AHNet.GetRegistryRouter().MessagesPollUnLock();}
        updateUI();
    }
  
    public cJFader(Image faderScaleImage, Image faderImage, boolean UserControlable,
    		cAHNet AHNet, int XOffset, String ObjectName, int[] LevelLookUp,
    		iTraceManager TraceManager) {
    	   
    	mIsUserControlable = UserControlable;
    	this.faderScaleImage = faderScaleImage;
    	this.faderImage = faderImage;
    	this.faderFocusImage = faderImage;
    	
    	setDefaultFaderGeometry();
    	setDefaultFaderInput();
   
    	xOffset = XOffset;
    	
        AHNet.GetRegistryRouter().MessagesPollLock();
        try{
        	// Built from the level lookup table instead of a Min/Max range.
        	faderModel = new cNonLinearCRMContCDrv(LevelLookUp, AHNet, ObjectName, TraceManager);
        }
        finally{AHNet.GetRegistryRouter().MessagesPollUnLock();}
        updateUI();
    }
  
      public cJFader(Image faderScaleImage, Image faderImage, boolean UserControlable,
    		  cAHNet AHNet, int XOffset, int YMinOffset,int YMaxOffset,
    		  String ObjectName, int[] LevelLookUp, iTraceManager TraceManager) {
      	   
      	mIsUserControlable = UserControlable;

      	this.faderScaleImage = faderScaleImage;
      	this.faderImage = faderImage;
      	this.faderFocusImage = faderImage;
      	
      	// Example: scale height 200, knob height 20 and YMaxOffset 5 give a track from YMinOffset
      	// to 175.
      	int Minimum = YMinOffset;
      	int Maximum = faderScaleImage.getHeight(this) - faderImage.getHeight(this) - (YMaxOffset);
      	
      	setSpecifiedFaderGeometry(XOffset,Minimum,Maximum);
      	setDefaultFaderInput();
     
      	
          AHNet.GetRegistryRouter().MessagesPollLock();
          try{
          	faderModel = new cNonLinearCRMContCDrv(LevelLookUp, AHNet, ObjectName, TraceManager);
          }
          finally{AHNet.GetRegistryRouter().MessagesPollUnLock();}
          updateUI();
      }
    
    public cJFader(Image TFTConnectedFaderScaleImage, Image TFTUnconnectedFaderScaleImage, Image TFTConnectedFaderImage, Image TFTUnconnectedFaderImage, boolean UserControlable,
    		cAHNet AHNet, int XOffset, String ObjectName, int[] LevelLookUp,
    		iTraceManager TraceManager) {
    	   
    	mIsUserControlable = UserControlable;
    	mTFTConnectedFaderScaleImage = TFTConnectedFaderScaleImage;
    	mTFTUnconnectedFaderScaleImage = TFTUnconnectedFaderScaleImage;
    	mTFTConnectedFaderImage = TFTConnectedFaderImage;
    	mTFTUnconnectedFaderImage = TFTUnconnectedFaderImage;
    	
    	faderScaleImage = mTFTUnconnectedFaderScaleImage;
    	faderImage = mTFTUnconnectedFaderImage;
    	faderFocusImage = mTFTUnconnectedFaderImage;
    	
    	setDefaultFaderGeometry();
    	setDefaultFaderInput();
   
    	xOffset = XOffset;
    	
        AHNet.GetRegistryRouter().MessagesPollLock();
        try{
        	faderModel = new cNonLinearCRMContCDrv(LevelLookUp, AHNet, ObjectName, TraceManager);
        }
        finally{AHNet.GetRegistryRouter().MessagesPollUnLock();}
        updateUI();
    }
  
    public cJFader(Image faderScaleImage, Image faderImage, Image faderFocusImage, int startPosition,
    		cAHNet AHNet, String ObjectName, int Min, int Max,
        	boolean LevelType, iTraceManager TraceManager) {
    	  
    	this.faderScaleImage = faderScaleImage;
    	this.faderImage = faderImage;
    	if(faderFocusImage == null)
    		this.faderFocusImage = faderImage;
    	else
    		this.faderFocusImage = faderFocusImage;
    	
    	setDefaultFaderGeometry();
    	setDefaultFaderInput();
    	
        AHNet.GetRegistryRouter().MessagesPollLock();
        try{
        	// startPosition goes only to the model constructor; the fader keeps no copy of it.
        	faderModel = new cDefaultCRMContCDrv(startPosition, AHNet, ObjectName, Min, Max, LevelType, TraceManager);
        }
        finally{AHNet.GetRegistryRouter().MessagesPollUnLock();}
        updateUI();
    }
    
    public cJFader(Image faderScaleImage, Image faderImage, Image faderFocusImage, int startPosition, int xOffset, int minimum, int maximum,
    		cAHNet AHNet, String ObjectName, int Min, int Max,
       	boolean LevelType, iTraceManager TraceManager) {
   	  
   	this.faderScaleImage = faderScaleImage;
   	this.faderImage = faderImage;
   	if(faderFocusImage == null)
   		this.faderFocusImage = faderImage;
   	else
   		this.faderFocusImage = faderFocusImage;
   	
   	// Explicit geometry, so no image sizes are read here.
   	setSpecifiedFaderGeometry(xOffset, minimum, maximum);
   	setDefaultFaderInput();
   	
       AHNet.GetRegistryRouter().MessagesPollLock();
       try{
       	faderModel = new cDefaultCRMContCDrv(startPosition, AHNet, ObjectName, Min, Max, LevelType, TraceManager);
       }
       finally{AHNet.GetRegistryRouter().MessagesPollUnLock();}
       updateUI();
   }
	    
	    public cJFader(Image faderScaleImage, Image faderImage, int startPosition, int blockIncrement, int backgroundAction,
	    		cAHNet AHNet, String ObjectName, int Min, int Max,
	    		boolean LevelType, iTraceManager TraceManager) {
	    	
	    	this.faderScaleImage = faderScaleImage;
	    	this.faderImage = faderImage;
	    	this.faderFocusImage = faderImage;
	    	
	    	setDefaultFaderGeometry();
	    	// Given block increment and background action replace the defaults;
	    	// setSpecifiedFaderInput decides what happens with invalid values.
	    	setSpecifiedFaderInput(blockIncrement, backgroundAction);
	   
	        AHNet.GetRegistryRouter().MessagesPollLock();
	        try{
	        	faderModel = new cDefaultCRMContCDrv(startPosition, AHNet, ObjectName, Min, Max, LevelType, TraceManager);
	        }
	        finally{AHNet.GetRegistryRouter().MessagesPollUnLock();}
	        updateUI();
	    }
	    
	    public cJFader(Image faderScaleImage, Image faderImage, Image faderFocusImage,int startPosition, int blockIncrement, int backgroundAction,
	    		cAHNet AHNet, String ObjectName, int Min, int Max,
	        	boolean LevelType, iTraceManager TraceManager) {
	    	  
	    	this.faderScaleImage = faderScaleImage;
	    	this.faderImage = faderImage;
	    	if(faderFocusImage == null)
	    		this.faderFocusImage = faderImage;
	    	else
	    		this.faderFocusImage = faderFocusImage;
	    	
	    	setDefaultFaderGeometry();
	    	setSpecifiedFaderInput(blockIncrement, backgroundAction);
	    	
	        AHNet.GetRegistryRouter().MessagesPollLock();
	        try{
	        	faderModel = new cDefaultCRMContCDrv(startPosition, AHNet, ObjectName, Min, Max, LevelType, TraceManager);
	        }
	        finally{AHNet.GetRegistryRouter().MessagesPollUnLock();}
	        updateUI();
	    }
	    
	    public cJFader(Image faderScaleImage, Image faderImage, Image faderFocusImage,int startPosition, int xOffset, int minimum, int maximum, int blockIncrement, int backgroundAction,
	    		cAHNet AHNet, String ObjectName, int Min, int Max,
	    		boolean LevelType, iTraceManager TraceManager) {
	    	  
	    	this.faderScaleImage = faderScaleImage;
	    	this.faderImage = faderImage;
	    	if(faderFocusImage == null)
	    		this.faderFocusImage = faderImage;
	    	else
	    		this.faderFocusImage = faderFocusImage;
	    	
	    	setSpecifiedFaderGeometry(xOffset, minimum, maximum);
	    	setSpecifiedFaderInput(blockIncrement, backgroundAction);
	    	
	        AHNet.GetRegistryRouter().MessagesPollLock();
	        try{
	        	faderModel = new cDefaultCRMContCDrv(startPosition, AHNet, ObjectName, Min, Max, LevelType, TraceManager);
	        }
	        finally{AHNet.GetRegistryRouter().MessagesPollUnLock();}
	        updateUI();
	    }
	    
    /**
     * A second call does nothing because the model is nulled; afterwards getModel and
     * GetAudioDriver return null.
     */
    public void Destruct(){
    	
    	if(faderModel != null){
    		faderModel.Destruct();
    		faderModel = null;
    	}
    }
    
    /**
     * Example: scale 40x200 and knob 30x20 give xOffset 9, minimum 1 and maximum 179, leaving a
     * one-pixel margin right, top and bottom. AWT getWidth/getHeight return -1 while a size is
     * still unknown, and that -1 enters these sums as is.
     */
    private final void setDefaultFaderGeometry(){
    	    	    	
    	int defaultXOffset = faderScaleImage.getWidth(this) - faderImage.getWidth(this) - 1;
    	int defaultMinimum = 1;
    	int defaultMaximum = faderScaleImage.getHeight(this) - faderImage.getHeight(this) - 1;
    	
    	setSpecifiedFaderGeometry(defaultXOffset, defaultMinimum, defaultMaximum);
   
    }
  
    private final void setSpecifiedFaderGeometry(int xOffset, int minimum, int maximum){
    	
    	this.xOffset = xOffset;
    	this.minimum = minimum;
    	this.maximum = maximum;
    	
    }
    
    private final void setDefaultFaderInput(){
    
    	int defaultBackgroundAction = NO_ACTION;
    	
    	setSpecifiedFaderInput(defaultBlockIncrement, defaultBackgroundAction);
    	
    }
    
    /**
     * A negative increment becomes 10 and zero is kept. An unknown action keeps whatever
     * backgroundAction already holds: NO_ACTION after setDefaultFaderInput, or the SNAP_TO_CLICK
     * initializer when this is the first input call.
     */
    private final void setSpecifiedFaderInput(int newBlockIncrement, int newBackgroundAction){
    
		if(newBlockIncrement < 0)
		{
			blockIncrement = defaultBlockIncrement;
		}
		else
		{
			blockIncrement = newBlockIncrement;
		}
		
		switch(newBackgroundAction){
		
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
				// unknown action: keep the current one
				break;
		}
		
    } 
    
    /**
     * Looks up the delegate registered under getUIClassID and installs it through
     * JComponent.setUI; the cast throws ClassCastException if the registered delegate is not a
     * cFaderUI.
     */
    public void updateUI(){
        setUI((cFaderUI)UIManager.getUI(this));
    }  
    
    /**
     * ui is JComponent's protected delegate field.
     */
    public cFaderUI getUI() {
		return (cFaderUI)ui;
    }
    
    public void setUI(cFaderUI ui) {
    	super.setUI(ui);
    }
    
    public String getUIClassID() {
        return uiClassID;
    }
    
    public iCRMContCDrv getModel(){
    	return faderModel;
    }
    
    /**
     * A null model is ignored and the same instance fires nothing. The replaced model is only
     * reported as the old value; Destruct is not called on it here.
     */
    public void setModel(iCRMContCDrv newModel){
    
      if(newModel == null){	
    	  return;
      }
      if (faderModel != newModel) {
    	  iCRMContCDrv oldModel = faderModel;
            faderModel = newModel;
            firePropertyChange("faderModel", oldModel, faderModel);
        }
    }
    
    /**
     * Geometry is recomputed from the new images, so offsets set earlier are replaced. The event
     * carries null old and new values, which Component.firePropertyChange still delivers because
     * it suppresses only equal non-null pairs.
     */
    public void setImages(Image newBgImage, Image newFaderImage, Image newFocusImage){
    	
    	faderScaleImage = newBgImage;
    	faderImage = newFaderImage;
    	if(newFocusImage == null)
    		faderFocusImage = newFaderImage;
    	else
    		faderFocusImage = newFocusImage;
    	
    	setDefaultFaderGeometry();
    	
    	firePropertyChange("images", null, null);
    }
    
    /**
     * Takes explicit geometry instead of recomputing it from the image sizes.
     */
    @Deprecated
    public void setImages(Image newBgImage, Image newFaderImage, Image newFocusImage, int newXOffset, int newMinimum, int newMaximum){
    	
    	faderScaleImage = newBgImage;
    	faderImage = newFaderImage;
    	if(newFocusImage == null)
    		faderFocusImage = newFaderImage;
    	else
    		faderFocusImage = newFocusImage;
    	
    	setSpecifiedFaderGeometry(newXOffset, newMinimum, newMaximum);
    	
    	firePropertyChange("images", null, null);
    	
    }
    
    public Image getFaderScaleImage() {
        return faderScaleImage;
    }  
    
    /**
     * Compares references, not image content, and fires only on a change; unlike setImages,
     * geometry is not recomputed.
     */
    public void setFaderScaleImage(Image newFaderScaleImage) {
        if(faderScaleImage != newFaderScaleImage) {
            Image oldFaderScaleImage = faderScaleImage;
            faderScaleImage = newFaderScaleImage;
            firePropertyChange("faderScaleImage", oldFaderScaleImage, faderScaleImage);
        }
    }
    
    public Image getFaderImage(){
    	return faderImage;
    }
    
    public void setFaderImage(Image newFaderImage) {
        if(faderImage != newFaderImage) {
            Image oldFaderImage = faderImage;
            faderImage = newFaderImage;
            firePropertyChange("faderImage", oldFaderImage, faderImage);
        }
    }
    
    public Image getFaderFocusImage(){
    	return faderFocusImage;
    }
    
    /**
     * Null means the current knob image, so when changing both, call setFaderImage first, as
     * SetTFTImages does.
     */
    public void setFaderFocusImage(Image newFaderFocusImage) {
    	if(newFaderFocusImage == null)
    		newFaderFocusImage = faderImage;
        if(faderFocusImage != newFaderFocusImage) {
            Image oldFaderFocusImage = faderFocusImage;
            faderFocusImage = newFaderFocusImage;
            firePropertyChange("faderFocusImage", oldFaderFocusImage, faderFocusImage);
        }
    }
    
    public int getXOffset(){
    	return xOffset;
    }
    
    /**
     * Geometry setters store values as given, with no check against the image sizes or against
     * each other; an unchanged value fires nothing.
     */
    public void setXOffset(int newXOffset){
    	if(xOffset != newXOffset) {
    		int oldXOffset = xOffset;
    		xOffset = newXOffset;
    		firePropertyChange("xOffset", oldXOffset, xOffset);
    	}
    }
    
    public int getMinimum(){
    	return minimum;
    }
    
    public void setMinimum(int newMinimum){
    	if(minimum != newMinimum) {
    		int oldMinimum = minimum;
    		minimum = newMinimum;
    		firePropertyChange("minimum", oldMinimum, minimum);
    	}
    }
    
    public int getMaximum(){
    	return maximum;
    }
    
    public void setMaximum(int newMaximum){
    	if(maximum != newMaximum) {
    		int oldMaximum = maximum;
    		maximum = newMaximum;
    		firePropertyChange("maximum", oldMaximum, maximum);
    	}
    }
    
    public int getBlockIncrement(){
    	return blockIncrement;
    }
    
    /**
     * A negative value is ignored here, whereas setSpecifiedFaderInput turns it into the default
     * 10.
     */
    public void setBlockIncrement(int newBlockIncrement){
    	if(newBlockIncrement < 0)return;
    	if(blockIncrement != newBlockIncrement) {
    		int oldBlockIncrement = blockIncrement;
    		blockIncrement = newBlockIncrement;
    		firePropertyChange("blockIncrement", oldBlockIncrement, blockIncrement);
    	}
    }
    
    public int getBackgroundAction(){
    	return backgroundAction;
    }

    /**
     * An unknown value returns before firing and leaves backgroundAction unchanged; an equal value
     * fires nothing.
     */
    public void setBackgroundAction(int newBackgroundAction){
    	if(backgroundAction != newBackgroundAction){
    		int oldBackgroundAction = backgroundAction;
    		switch(newBackgroundAction){
    		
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
     * Returns 0 once Destruct has released the model.
     */
    public int getValue(){
    	if(faderModel != null){
    		return faderModel.getValue();
    	}
    	return 0;
    }
    
    /**
     * Dropped without notice after Destruct.
     */
    public void setValue(int newValue){
    	if(faderModel != null)
    		faderModel.setValue(newValue);
    }
	    
	    /**
	     * After the default field write, the delegate is reinstalled only while the class ID is
	     * still FaderUI, so a subclass that overrides getUIClassID skips this.
	     */
	    private void writeObject(ObjectOutputStream s) throws IOException {

	        s.defaultWriteObject();

	        if (ui != null && getUIClassID().equals(uiClassID)) {
	            ui.installUI(this);
	        }
	    }
	    
	    /**
	     * Name of the model's audio object, or null after Destruct.
	     */
	    public String GetNetObjectName(){
			
			if(faderModel != null){
				
				return faderModel.GetAudioObject().GetObjectName();
				
			}
			return null;
		}
	    
		// Replaces the TFT image sets while keeping the current connected/unconnected state.
		public void SetTFTImages(Image TFTConnectedFaderScaleImage, Image TFTUnconnectedFaderScaleImage, Image TFTConnectedFaderImage, Image TFTUnconnectedFaderImage){
			
				// An identity check decides the current look: if the connected scale is showing,
				// the new connected scale replaces it, otherwise the new unconnected one. The knob
				// is checked separately below. When the TFT fields are null, a non-null current
				// image takes the else branch.
				if(faderScaleImage == mTFTConnectedFaderScaleImage){
					
					mTFTConnectedFaderScaleImage = TFTConnectedFaderScaleImage;
					mTFTUnconnectedFaderScaleImage = TFTUnconnectedFaderScaleImage;
					
					setFaderScaleImage(mTFTConnectedFaderScaleImage);
				}
				else{
					
					mTFTConnectedFaderScaleImage = TFTConnectedFaderScaleImage;
					mTFTUnconnectedFaderScaleImage = TFTUnconnectedFaderScaleImage;
					
					setFaderScaleImage(mTFTUnconnectedFaderScaleImage);
				}
				
				if(faderImage == mTFTConnectedFaderImage){
				
					mTFTConnectedFaderImage = TFTConnectedFaderImage;
					mTFTUnconnectedFaderImage = TFTUnconnectedFaderImage;
					
					setFaderImage(mTFTConnectedFaderImage);
					// The focus image is set after the knob image, and to the same image.
					setFaderFocusImage(mTFTConnectedFaderImage);
				}
				else{
					
					mTFTConnectedFaderImage = TFTConnectedFaderImage;
					mTFTUnconnectedFaderImage = TFTUnconnectedFaderImage;
					
					setFaderImage(mTFTUnconnectedFaderImage);
					setFaderFocusImage(mTFTUnconnectedFaderImage);
				}
		}
			
			/**
			 * Selected shows the connected pair and unselected the unconnected pair; a null TFT
			 * image leaves the matching current image unchanged, so without TFT images nothing
			 * changes here.
			 */
			public void SetUserControlSelected(boolean Selected){
				
				if(Selected){
					
					if(mTFTConnectedFaderScaleImage != null)
					
						setFaderScaleImage(mTFTConnectedFaderScaleImage);
					
					if(mTFTConnectedFaderImage != null){
						
						setFaderImage(mTFTConnectedFaderImage);
						setFaderFocusImage(mTFTConnectedFaderImage);
					}
				}
				else{
					
					if(mTFTUnconnectedFaderScaleImage != null)
					
						setFaderScaleImage(mTFTUnconnectedFaderScaleImage);
					
					if(mTFTUnconnectedFaderImage != null){
						
						setFaderImage(mTFTUnconnectedFaderImage);
						setFaderFocusImage(mTFTUnconnectedFaderImage);
					}
				}
			}
			
			/**
			 * Example: a controller range of 0..127 gives 127; the result is 0 when there is no
			 * model.
			 */
			public int GetModelRange(){
				
				if(faderModel != null)
					return faderModel.GetControllerRangeUpper() - faderModel.GetControllerRangeLower();
				
				return 0;
			}
			
			/**
			 * Returns the same reference as getModel.
			 */
			public iCRMContCDrv GetAudioDriver(){
				
				return faderModel;
			}
			
}
