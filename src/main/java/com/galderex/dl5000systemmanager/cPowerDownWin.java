/*
 * A panel that paints its normal background and then draws a power-down image, loaded once in the
 * constructor, at its natural size from the top-left corner.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class cPowerDownWin extends JPanel
{
	private Image mPowerDownImage;
	
	public cPowerDownWin(iTraceManager TraceManager)
	{
		super();
		// load the power down image
		mPowerDownImage = cImageLoader.loadImage(this.getClass(), "Images/PowerDown/PowerDown.png", TraceManager);
	}
	
	@Override
	public void paintComponent(Graphics g)
	{
		// paint the background
		super.paintComponent(g);

		// draw the image
		g.drawImage(mPowerDownImage, 0, 0, this);
	}
}
