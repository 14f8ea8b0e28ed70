/*
 * Builds one fixed set of framed image borders and exposes them as final public fields. Six
 * borders are assembled here, each from eight piece images taken from the BorderImages argument.
 * The popup message border and four others are not built here; they are taken from objects
 * returned by static accessors on other image classes, which are given the trace manager. Every
 * field is assigned once in the constructor, so the references cannot be reassigned afterwards.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cImageBorder;
import com.galderex.ilive.fxunits.cFXBorderRepository;
import com.galderex.ilive.fxunits.cFXImages;
import com.galderex.ilive.popupmessage.cPopupMessageImages;

public class cBorderRepository 
{      

    
	public final cImageBorder mWhiteTitleBarBorder;
	public final cImageBorder mDarkGreyPanelBorder;
	public final cImageBorder mPopupMessageBorder ;
    public final cImageBorder mPopupPanelBorder;
    public final cImageBorder mGreenPopupPanelBorder;    
    public final cImageBorder mRadioBtn3DPanelBorder;
    public final cImageBorder mSelectedRadioBtn3DPanelBorder;
    public final cImageBorder mSunkenRadioBtn3DPanelBorder;
    public final cImageBorder mComponentPanelBorder;
    public final cImageBorder mModulePanelBorder;
    public final cImageBorder mSquareLightGraySunkenComponentPanelBorder;

    
    
    
    /**
     * BorderImages must already hold every piece image, because the constructor only passes them
     * on. mTraceManager is used only for the two static lookups at the end.
     */
    public cBorderRepository( cBorderImages BorderImages,
    		                  iTraceManager mTraceManager  )
    {                       
        // Every border here passes its pieces in the same order: top center, top left, top right,
        // center left, center right, bottom center, and then bottom right before bottom left. A
        // new border must follow this order, or each image reaches a different cImageBorder
        // parameter.
        mWhiteTitleBarBorder = new cImageBorder(BorderImages.mWTBTopCenter, 
                BorderImages.mWTBTopLeft,
                BorderImages.mWTBTopRight,
                BorderImages.mWTBCenterLeft,
                BorderImages.mWTBCenterRight,
                BorderImages.mWTBBottomCenter,
                BorderImages.mWTBBottomRight,
                BorderImages.mWTBBottomLeft);
        
       
       mDarkGreyPanelBorder =  new cImageBorder(BorderImages.mDGTopCenter, 
                BorderImages.mDGTopLeft,
                BorderImages.mDGTopRight,
                BorderImages.mDGCenterLeft,
                BorderImages.mDGCenterRight,
                BorderImages.mDGBottomCenter,
                BorderImages.mDGBottomRight,
                BorderImages.mDGBottomLeft);
       
       
       // This border is built from the PP pieces, while the green popup panel border is taken from
       // the FX repository below.
       mPopupPanelBorder =  new cImageBorder(BorderImages.mPPTopCenter, 
               BorderImages.mPPTopLeft,
               BorderImages.mPPTopRight,
               BorderImages.mPPCenterLeft,
               BorderImages.mPPCenterRight,
               BorderImages.mPPBottomCenter,
               BorderImages.mPPBottomRight,
               BorderImages.mPPBottomLeft);               
       
      
       

       // Only the sunken radio button variant is built locally. The plain and selected variants
       // come from the FX repository.
       mSunkenRadioBtn3DPanelBorder = new cImageBorder(BorderImages.mSunkenRadioBtn3DTopCenter, 
               BorderImages.mSunkenRadioBtn3DTopLeft,
               BorderImages.mSunkenRadioBtn3DTopRight,
               BorderImages.mSunkenRadioBtn3DCenterLeft,
               BorderImages.mSunkenRadioBtn3DCenterRight,
               BorderImages.mSunkenRadioBtn3DBottomCenter,
               BorderImages.mSunkenRadioBtn3DBottomRight,
               BorderImages.mSunkenRadioBtn3DBottomLeft);                        

      
       
       mModulePanelBorder = new cImageBorder(BorderImages.mMBTopCenter, 
               BorderImages.mMBTopLeft,
               BorderImages.mMBTopRight,
               BorderImages.mMBCenterLeft,
               BorderImages.mMBCenterRight,
               BorderImages.mMBBottomCenter,
               BorderImages.mMBBottomRight,
               BorderImages.mMBBottomLeft);
       
       
       mSquareLightGraySunkenComponentPanelBorder  = new cImageBorder(BorderImages.mSLGTopCenter, 
               BorderImages.mSLGTopLeft,
               BorderImages.mSLGTopRight,
               BorderImages.mSLGCenterLeft,
               BorderImages.mSLGCenterRight,
               BorderImages.mSLGBottomCenter,
               BorderImages.mSLGBottomRight,
               BorderImages.mSLGBottomLeft);       
       
       

       // This border comes from cPopupMessageImages rather than from BorderImages, so its pieces
       // are whatever that class supplies.
       mPopupMessageBorder = cPopupMessageImages.GetPopupMessageBorder(mTraceManager);               


       // The four fields below are assigned the same object references held by the FX border
       // repository, so this class and that repository share those border instances.
       cFXBorderRepository FXBorderRepository = cFXImages.GetFXBorderRepository(mTraceManager);
       mGreenPopupPanelBorder = FXBorderRepository.mGreenPopupPanelBorder;
       mRadioBtn3DPanelBorder = FXBorderRepository.mRadioBtn3DPanelBorder ;
       mSelectedRadioBtn3DPanelBorder = FXBorderRepository.mSelectedRadioBtn3DPanelBorder ;
       mComponentPanelBorder = FXBorderRepository.mComponentPanelBorder;

    }               
    
}
