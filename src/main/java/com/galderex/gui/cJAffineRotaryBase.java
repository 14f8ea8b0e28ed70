/*
 * Abstract Swing component giving a rotary UI the pointer image, degree range, pixels-to-degrees
 * factor and model without depending on a concrete class.
 */
package com.galderex.gui;

import java.awt.image.BufferedImage;

import javax.swing.JComponent;

public abstract class cJAffineRotaryBase extends JComponent {
	//#########################################################################
	public abstract BufferedImage GetPointerImage();
	public abstract int GetDegreeRange();
	public abstract int GetPixelsToDegrees();
	public abstract iCRMContCDrv getModel();
}
