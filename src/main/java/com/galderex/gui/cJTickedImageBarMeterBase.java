/*
 * Adds the images and border offsets that an image-drawn ticked bar meter needs.
 */
package com.galderex.gui;

import java.awt.Image;

public abstract class cJTickedImageBarMeterBase extends cJTickedBarMeterBase
{

	public abstract Image GetMeterBlackImage();
	public abstract Image GetMeterColourImage();
	public abstract int GetTopRightMeterBorderOffset();
	public abstract int GetBottomLeftMeterBorderOffset();

}
