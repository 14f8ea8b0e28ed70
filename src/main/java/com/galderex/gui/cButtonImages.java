/*
 * Holds up to five images for a switch's appearance: off-down, off-up, on-down, on-up and
 * disabled. The shorter constructors all chain to the five-argument one and leave the slots they
 * are not given as null. The size queries take both dimensions from the off-down image alone.
 */
package com.galderex.gui;

import java.awt.Image;

import javax.swing.JComponent;

public class cButtonImages
{
	public final Image mOffDownSwitch;
	public final Image mOffUpSwitch;
	public final Image mOnDownSwitch;
	public final Image mOnUpSwitch;
	public final Image mDisabled;



	public cButtonImages(Image OffDownSwitch, Image OffUpSwitch)
	{
		this( OffDownSwitch, OffUpSwitch, null, null, null );
	}



	public cButtonImages(Image OffDownSwitch, Image OffUpSwitch, Image Disabled)
	{
		this( OffDownSwitch, OffUpSwitch, null, null, Disabled );
	}



	public cButtonImages(Image OffDownSwitch, Image OffUpSwitch, Image OnDownSwitch, Image OnUpSwitch)
	{
		this( OffDownSwitch, OffUpSwitch, OnDownSwitch, OnUpSwitch, null );
	}



	public cButtonImages(Image OffDownSwitch, Image OffUpSwitch, Image OnDownSwitch, Image OnUpSwitch, Image Disabled)
	{
		mOffDownSwitch = OffDownSwitch;
		mOffUpSwitch = OffUpSwitch;
		mOnDownSwitch = OnDownSwitch;
		mOnUpSwitch = OnUpSwitch;
		mDisabled = Disabled;
	}



	/**
	 * Reports 0 when there is no off-down image; otherwise it returns whatever AWT reports for
	 * that image, which may be -1 while the image is still loading.
	 */
	public int getHeight(JComponent SwitchObject)
	{
		if ( mOffDownSwitch != null ) {
			return mOffDownSwitch.getHeight( SwitchObject );	
		}
		return 0;
	}

	public int getWidth(JComponent SwitchObject)
	{
		if ( mOffDownSwitch != null ) {
			return mOffDownSwitch.getWidth( SwitchObject );	
		}
		return 0;
	}

}
