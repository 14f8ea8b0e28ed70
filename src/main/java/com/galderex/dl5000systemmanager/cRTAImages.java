package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cButtonImages;

import javax.swing.ImageIcon;

/**
 * Holds the RTA button images and logo, loaded once from class path resources relative to this
 * class.
 */
public class cRTAImages
{
	/**
	 * The rta Button.
	 */
	public final cButtonImages mRTAButton;

	/**
	 * The RTA Logo.
	 */
	public final ImageIcon mRTALogo;

	/**
	 * Constructor which creates Images for the RTA Button.
	 * 
	 * @param TraceManager The debug and error tracemanager.
	 */
	public cRTAImages(iTraceManager TraceManager)
	{
		// Argument order matters to cButtonImages: dark grey down, dark grey up, green on down,
		// green on up.
		mRTAButton = new cButtonImages(
				cImageLoader.loadImage(	getClass(), "Images/RTA/RTA_Dark_Grey_84_Down.png", TraceManager),
				cImageLoader.loadImage(	getClass(), "Images/RTA/RTA_Dark_Grey_84_Up.png", TraceManager),
				cImageLoader.loadImage(	getClass(), "Images/RTA/RTA_Green_On_84_Down.png", TraceManager),
				cImageLoader.loadImage(	getClass(), "Images/RTA/RTA_Green_On_84_Up.png", TraceManager));

		// Load problems are reported through TraceManager by cImageLoader.
		mRTALogo = new ImageIcon(cImageLoader.loadImage(getClass(), "Images/RTA/RTA_Logo.png", TraceManager)); 
	}
}
