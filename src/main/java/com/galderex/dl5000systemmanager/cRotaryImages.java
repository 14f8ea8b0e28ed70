/*
 * Loads the rotary knob frames once into an array of 64 images, one per frame, which code
 * elsewhere in the package reads through mRotaryImages.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

public class cRotaryImages
{
	static final int				NUMBER_OF_ROTARY_IMAGES = 64;
	Image								mRotaryImages[] = new Image[NUMBER_OF_ROTARY_IMAGES];

	public cRotaryImages(iTraceManager TraceManager)
	{
		int									i;
		Class								Classes[] = new Class[NUMBER_OF_ROTARY_IMAGES];
		String							ImgLocs[] = new String[NUMBER_OF_ROTARY_IMAGES];

		for (i = 0; i < NUMBER_OF_ROTARY_IMAGES; i++)
		{
			Classes[i] = getClass();
			// File names are one-based: index 0 loads TRPot1.gif and index 63 loads TRPot64.gif.
			ImgLocs[i] = "Images/Rotary/TRPot" + (i + 1) + ".gif";
		}
		
		mRotaryImages = cImageLoader.loadImages(Classes, ImgLocs, TraceManager);		
	}
}
