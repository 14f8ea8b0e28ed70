/*
 * Rotary control that draws a pointer image through a look-and-feel UI registered as
 * AffineRotaryUI and keeps a CRM model bound to a named object. The constructor rotates the
 * pointer image by ImageAtZero, builds the model under the registry poll lock, fixes the component
 * size to the rotated image and then installs the UI.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.ImageRotator;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.image.BufferedImage;

import javax.swing.UIManager;

public class cJAffineRotary extends cJAffineRotaryBase {
	public static final int DEFAULT_PIXEL_STEP = 2;
		
	private static final String uiClassID = "AffineRotaryUI";

	public final BufferedImage mPointerImage;
	public final int mDegreeRange, mPixelsToDegrees;
	private iCRMContCDrv mCRMContCDrv;

	//#########################################################################
	public cJAffineRotary(BufferedImage PointerImage, int startPosition, cAHNet AHNet, String ObjectName, int Min, int Max, boolean LevelType, iTraceManager TraceManager, int DegreeRange, int ImageAtZero, int PixelsToDegrees){
		// The rotated image is stored instead of the argument, so its dimensions set the component
		// size below.
		mPointerImage = ImageRotator.rotateImage(PointerImage, ImageAtZero);
		mDegreeRange = DegreeRange;
		mPixelsToDegrees = PixelsToDegrees;
		//Hold the registry message poll lock while the model is created
		AHNet.GetRegistryRouter().MessagesPollLock();	
		try{
			mCRMContCDrv = new cDefaultCRMContCDrv(startPosition, AHNet, ObjectName, Min, Max, LevelType, TraceManager);	
		}finally{
			// Released in finally, so a model constructor that throws does not leave the lock
			// held.
			AHNet.GetRegistryRouter().MessagesPollUnLock();	
		}
		cUtilityMethods.SetRigidSize(this, mPointerImage.getWidth(), mPointerImage.getHeight());
		setOpaque(false);
	    // Called last, so the UI is installed only after the image, ranges and model are set.
	    updateUI();
	}
	@Override
	public void updateUI() {
	    // UIManager looks up the UI class by getUIClassID; the cast fails if the registered UI is
	    // not a cRotaryUI.
	    setUI((cRotaryUI)UIManager.getUI(this));
	}
	public cRotaryUI getUI() {
	    return((cRotaryUI)ui);
	}
	public void setUI(cRotaryUI ui) {
	  super.setUI(ui);
	}
	@Override
	public String getUIClassID() {
	    return(uiClassID);
	}
	/**
	 * Afterwards getModel returns null; a second call does nothing.
	 */
	public void Destruct(){
		if (mCRMContCDrv != null){
			mCRMContCDrv.Destruct();
			mCRMContCDrv = null;
		}	
	}	
	@Override
	public iCRMContCDrv getModel() {
	    return(mCRMContCDrv);
	}
	/**
	 * Null or the current model is ignored; otherwise listeners receive a rotaryModel change with
	 * the old and new models.
	 */
	public void SetModel(iCRMContCDrv newModel) {
		if (newModel == null) return;
		if (mCRMContCDrv!=newModel){
			iCRMContCDrv oldModel = mCRMContCDrv;
			mCRMContCDrv = newModel;
			firePropertyChange("rotaryModel",
			 		 oldModel, mCRMContCDrv);
		}
	}
	@Override
	public BufferedImage GetPointerImage(){
		return mPointerImage;
	}
	@Override
	public int GetDegreeRange(){
		return mDegreeRange;
	}
	@Override
	public int GetPixelsToDegrees(){
		return mPixelsToDegrees;
	}
}
