/*
 * Builds the four border styles as cImageBorder objects from the 32 pieces held by a
 * cFXBorderImages, once, in the constructor, and shares them through public final fields. The
 * images object must already be fully constructed, because every piece is read from its fields
 * here.
 */
package com.galderex.ilive.fxunits;

import com.galderex.gui.cImageBorder;

public class cFXBorderRepository
{
	public final cImageBorder mRadioBtn3DPanelBorder;
	public final cImageBorder mSelectedRadioBtn3DPanelBorder;
	public final cImageBorder mComponentPanelBorder;
	public final cImageBorder mGreenPopupPanelBorder;
	
	public cFXBorderRepository(cFXBorderImages BorderImages)
	{
		// cImageBorder takes the pieces in this order: top centre, top left, top right, centre
		// left, centre right, bottom centre, bottom right, bottom left. That order differs from
		// the field order in cFXBorderImages, and swapping two arguments would compile but draw a
		// piece in the wrong place.
		mRadioBtn3DPanelBorder = new cImageBorder(BorderImages.mRadioBtn3DTopCenter,BorderImages.mRadioBtn3DTopLeft,BorderImages.mRadioBtn3DTopRight,
                                                  BorderImages.mRadioBtn3DCenterLeft,BorderImages.mRadioBtn3DCenterRight,BorderImages.mRadioBtn3DBottomCenter,
                                                  BorderImages.mRadioBtn3DBottomRight,BorderImages.mRadioBtn3DBottomLeft); 

		mSelectedRadioBtn3DPanelBorder = new cImageBorder(BorderImages.mSelectedRadioBtn3DTopCenter,BorderImages.mSelectedRadioBtn3DTopLeft,BorderImages.mSelectedRadioBtn3DTopRight,
                                                                 BorderImages.mSelectedRadioBtn3DCenterLeft,BorderImages.mSelectedRadioBtn3DCenterRight,
                                                                 BorderImages.mSelectedRadioBtn3DBottomCenter,BorderImages.mSelectedRadioBtn3DBottomRight,BorderImages.mSelectedRadioBtn3DBottomLeft); 

		mComponentPanelBorder = new cImageBorder(BorderImages.mCPTopCenter,BorderImages.mCPTopLeft,BorderImages.mCPTopRight,
                                                        BorderImages.mCPCenterLeft,BorderImages.mCPCenterRight,
                                                        BorderImages.mCPBottomCenter,BorderImages.mCPBottomRight,BorderImages.mCPBottomLeft); 

		mGreenPopupPanelBorder = new cImageBorder(BorderImages.mGPPTopCenter,BorderImages.mGPPTopLeft,BorderImages.mGPPTopRight,
                                                         BorderImages.mGPPCenterLeft,BorderImages.mGPPCenterRight,
                                                         BorderImages.mGPPBottomCenter,BorderImages.mGPPBottomRight,BorderImages.mGPPBottomLeft); 
	}               
}
