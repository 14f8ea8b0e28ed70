/*
 * Loads the eight corner and edge pieces of four image borders when constructed, and exposes them
 * as public final fields: unselected and selected radio-button borders, a component panel border
 * and a green popup panel border. Each piece comes from cImageLoader.loadImage, which is given a
 * path relative to this class and the trace manager. It is then wrapped in an ImageIcon, whose
 * constructor waits for the image to finish loading before getImage returns it. So building one
 * instance performs all 32 loads, and the fields never change afterwards. cFXBorderRepository
 * reads these fields to assemble its cImageBorder objects.
 */
package com.galderex.ilive.fxunits;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

import javax.swing.ImageIcon;

public class cFXBorderImages
{
	/**
	 * Unselected radio-button pieces from Images/Borders/RadioBtnBorder: four corners and four
	 * edge centres, with no middle piece.
	 */
	public final Image mRadioBtn3DTopLeft;
	public final Image mRadioBtn3DTopCenter;
	public final Image mRadioBtn3DTopRight;
	public final Image mRadioBtn3DCenterLeft;
	public final Image mRadioBtn3DCenterRight;
	public final Image mRadioBtn3DBottomLeft;
	public final Image mRadioBtn3DBottomCenter;
	public final Image mRadioBtn3DBottomRight;

	/**
	 * The same eight positions for the selected state, so cFXBorderRepository can hand both sets
	 * to cImageBorder position for position.
	 */
	public final Image mSelectedRadioBtn3DTopLeft;
	public final Image mSelectedRadioBtn3DTopCenter;
	public final Image mSelectedRadioBtn3DTopRight;
	public final Image mSelectedRadioBtn3DCenterLeft;
	public final Image mSelectedRadioBtn3DCenterRight;
	public final Image mSelectedRadioBtn3DBottomLeft;
	public final Image mSelectedRadioBtn3DBottomCenter;
	public final Image mSelectedRadioBtn3DBottomRight;

	/**
	 * Component panel pieces from Images/Borders/ComponentPanel.
	 */
	public final Image mCPTopLeft;
	public final Image mCPTopCenter;
	public final Image mCPTopRight;
	public final Image mCPCenterLeft;
	public final Image mCPCenterRight;
	public final Image mCPBottomLeft;
	public final Image mCPBottomCenter;
	public final Image mCPBottomRight;

	/**
	 * Green popup panel pieces from Images/Borders/GreenPopupPanelBorder.
	 */
	public final Image mGPPTopLeft;
	public final Image mGPPTopCenter;
	public final Image mGPPTopRight;
	public final Image mGPPCenterLeft;
	public final Image mGPPCenterRight;
	public final Image mGPPBottomLeft;
	public final Image mGPPBottomCenter;
	public final Image mGPPBottomRight;
	
	/**
	 * TraceManager is only passed on to each loadImage call. Because all 32 fields are final, each
	 * one must be assigned exactly once in this constructor or the class will not compile.
	 */
	public cFXBorderImages(iTraceManager TraceManager)
	{
		// The field names say Center, but the files say Centre and put the position word second:
		// the top centre piece is CentreTop.gif and the left edge is CentreLeft.gif. The paths are
		// resolved against this.getClass().
		mRadioBtn3DTopLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/RadioBtnBorder/TopLeft.gif", TraceManager)).getImage();
		mRadioBtn3DTopCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/RadioBtnBorder/CentreTop.gif", TraceManager)).getImage();
		mRadioBtn3DTopRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/RadioBtnBorder/TopRight.gif", TraceManager)).getImage();
		mRadioBtn3DCenterLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/RadioBtnBorder/CentreLeft.gif", TraceManager)).getImage();
		mRadioBtn3DCenterRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/RadioBtnBorder/CentreRight.gif", TraceManager)).getImage();
		mRadioBtn3DBottomLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/RadioBtnBorder/BottomLeft.gif", TraceManager)).getImage();
		mRadioBtn3DBottomCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/RadioBtnBorder/CentreBottom.gif", TraceManager)).getImage();
		mRadioBtn3DBottomRight = new ImageIcon(cImageLoader.loadImage(this.getClass(),"Images/Borders/RadioBtnBorder/BottomRight.gif", TraceManager)).getImage();

		// This set reuses the eight file names of the unselected set in its own folder. A new
		// border style therefore needs a folder with the same eight names and eight more fields.
		mSelectedRadioBtn3DTopLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SelectedRadioBtnBorder/TopLeft.gif", TraceManager)).getImage();
		mSelectedRadioBtn3DTopCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SelectedRadioBtnBorder/CentreTop.gif", TraceManager)).getImage();
		mSelectedRadioBtn3DTopRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SelectedRadioBtnBorder/TopRight.gif", TraceManager)).getImage();
		mSelectedRadioBtn3DCenterLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SelectedRadioBtnBorder/CentreLeft.gif", TraceManager)).getImage();
		mSelectedRadioBtn3DCenterRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SelectedRadioBtnBorder/CentreRight.gif", TraceManager)).getImage();
		mSelectedRadioBtn3DBottomLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SelectedRadioBtnBorder/BottomLeft.gif", TraceManager)).getImage();
		mSelectedRadioBtn3DBottomCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SelectedRadioBtnBorder/CentreBottom.gif", TraceManager)).getImage();
		mSelectedRadioBtn3DBottomRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SelectedRadioBtnBorder/BottomRight.gif", TraceManager)).getImage();

		mCPTopLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ComponentPanel/TopLeft.gif", TraceManager)).getImage();
		mCPTopCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ComponentPanel/CentreTop.gif", TraceManager)).getImage();
		mCPTopRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ComponentPanel/TopRight.gif", TraceManager)).getImage();
		mCPCenterLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ComponentPanel/CentreLeft.gif", TraceManager)).getImage();
		mCPCenterRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ComponentPanel/CentreRight.gif", TraceManager)).getImage();
		mCPBottomLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ComponentPanel/BottomLeft.gif", TraceManager)).getImage();
		mCPBottomCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ComponentPanel/CentreBottom.gif", TraceManager)).getImage();
		mCPBottomRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ComponentPanel/BottomRight.gif", TraceManager)).getImage();

		mGPPTopLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/GreenPopupPanelBorder/TopLeft.gif", TraceManager)).getImage();
		mGPPTopCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/GreenPopupPanelBorder/CentreTop.gif", TraceManager)).getImage();
		mGPPTopRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/GreenPopupPanelBorder/TopRight.gif", TraceManager)).getImage();
		mGPPCenterLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/GreenPopupPanelBorder/CentreLeft.gif", TraceManager)).getImage();
		mGPPCenterRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/GreenPopupPanelBorder/CentreRight.gif", TraceManager)).getImage();
		mGPPBottomLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/GreenPopupPanelBorder/BottomLeft.gif", TraceManager)).getImage();
		mGPPBottomCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/GreenPopupPanelBorder/CentreBottom.gif", TraceManager)).getImage();
		mGPPBottomRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/GreenPopupPanelBorder/BottomRight.gif", TraceManager)).getImage();
	}
}
