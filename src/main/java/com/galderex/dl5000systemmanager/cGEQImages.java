/*
 * Loads eight GEQ fader background images from .png files under Images/GEQ when an instance is
 * constructed: one large and one small per variant (ConstQ, NonConstQ, DigiQ, Hybrid). Each image
 * is held in a public final field and comes from cImageLoader.loadImage, called with this class
 * and the supplied TraceManager.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

public class cGEQImages
{

	/**
	 * Large backgrounds, one per variant, each assigned once in the constructor.
	 */
	public final Image mGEQLargeFaderBackgroundsConstQ;
	public final Image mGEQLargeFaderBackgroundsNonConstQ;
	public final Image mGEQLargeFaderBackgroundsDigiQ;
	public final Image mGEQLargeFaderBackgroundsHybrid;

	/**
	 * Small backgrounds covering the same four variants, loaded from the
	 * SmallFaderBackgrounds*.png files.
	 */
	public final Image mGEQSmallFaderBackgroundsConstQ;
	public final Image mGEQSmallFaderBackgroundsNonConstQ;
	public final Image mGEQSmallFaderBackgroundsDigiQ;
	public final Image mGEQSmallFaderBackgroundsHybrid;

	public cGEQImages(iTraceManager TraceManager)
	{

		//Code to load at run time from the jar file
		mGEQLargeFaderBackgroundsConstQ = cImageLoader.loadImage(this.getClass(), "Images/GEQ/LargeFaderBackgroundsConstQ.png", TraceManager);
		mGEQLargeFaderBackgroundsNonConstQ = cImageLoader.loadImage(this.getClass(), "Images/GEQ/LargeFaderBackgroundsNonConstQ.png", TraceManager);
		mGEQLargeFaderBackgroundsDigiQ = cImageLoader.loadImage(this.getClass(), "Images/GEQ/LargeFaderBackgroundsDigiQ.png", TraceManager);
		mGEQLargeFaderBackgroundsHybrid = cImageLoader.loadImage(this.getClass(), "Images/GEQ/LargeFaderBackgroundsHybrid.png", TraceManager);

		mGEQSmallFaderBackgroundsConstQ = cImageLoader.loadImage(this.getClass(), "Images/GEQ/SmallFaderBackgroundsConstQ.png", TraceManager);
		mGEQSmallFaderBackgroundsNonConstQ = cImageLoader.loadImage(this.getClass(), "Images/GEQ/SmallFaderBackgroundsNonConstQ.png", TraceManager);
		mGEQSmallFaderBackgroundsDigiQ = cImageLoader.loadImage(this.getClass(), "Images/GEQ/SmallFaderBackgroundsDigiQ.png", TraceManager);
		mGEQSmallFaderBackgroundsHybrid = cImageLoader.loadImage(this.getClass(), "Images/GEQ/SmallFaderBackgroundsHybrid.png", TraceManager);
	}
}
