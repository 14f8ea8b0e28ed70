/*
 * Shows the remote update picture as a fixed-size panel: the image is loaded once when the panel
 * is built, the panel is sized to that image, and each repaint draws it at the top-left corner.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

public class cRemoteUpdateWin extends JPanel
{
	private Image			mRemoteUpdateImage;
	
	public cRemoteUpdateWin(iTraceManager TraceManager)
	{
		mRemoteUpdateImage = cImageLoader.loadImage(getClass(), "Images/RemoteUpdate/RemoteUpdate.png", TraceManager);
		cUtilityMethods.SetRigidSize(this, mRemoteUpdateImage.getWidth(this), mRemoteUpdateImage.getHeight(this));
	}

  public void paintComponent(Graphics g)
  {
  	super.paintComponent(g);
  	
  	g.drawImage(mRemoteUpdateImage, 0, 0, this);
  }
}
