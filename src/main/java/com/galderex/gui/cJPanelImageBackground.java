package com.galderex.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Takes a background image and paints it when the component is painted.
 * This can infact be used on any component that already has a background color as
 * an image can be transparent itself and set the Panel to be transparent.
 * The Parent Background color itself may be NULL in which case the Background will
 * be transparent, else it will be set to that color and be visible, if the image
 * has any transparent appeareance.
 */
public class cJPanelImageBackground extends JPanel
{
    private Image mBackgroundImage = null;
    private Color mParentBkGdColor = null;
    private Color mBkGdImageInternalColor = null;

    public cJPanelImageBackground()
    {
	/* do nothing */
    }

    public cJPanelImageBackground(LayoutManager layout, Image BkGdImage, Color ParentBkGdColor,
				  Color BkGdImageInternalColor, int hGap, int vGap)
    {
	setLayout(layout);
	setDoubleBuffered(true);
	mBackgroundImage = BkGdImage;
	// A null parent color leaves the panel transparent, so whatever lies behind shows through the
	// image's transparent parts.
	if (ParentBkGdColor == null)
	{
	    setOpaque(false);
	}
	else
	{
	    mParentBkGdColor = ParentBkGdColor;
	    setBackground(mParentBkGdColor);
	    setOpaque(true);
	}

	mBkGdImageInternalColor = BkGdImageInternalColor;
	
	if (mBackgroundImage != null)
	{
	    // The panel is pinned to the image size; an image not yet loaded reports -1 for width and
	    // height.
	    SetRigidSize(mBackgroundImage.getWidth(this), mBackgroundImage.getHeight(this));
	}
	setBorder(new EmptyBorder(vGap, hGap, vGap, hGap));
    }

    private void SetRigidSize(int Width, int Height)
    {
	Dimension size = new Dimension(Width, Height);
	setSize(size);
	setMaximumSize(size);
	setMinimumSize(size);
	setPreferredSize(size);
    }

    @Override
    public boolean isValidateRoot()
    {
	// Only an opaque panel acts as a validate root, because a transparent one depends on its
	// parent repainting behind it.
	return isOpaque();
    }

    public Color getBkGdImageInternalColor()
    {
	return mBkGdImageInternalColor;
    }

    public void SetBkGdImage(Image BkGdImage)
    {
	// A null image is ignored, keeping the previous image and size.
	if (BkGdImage != null)
	{
	    mBackgroundImage = BkGdImage;
	    if (mBackgroundImage != null)
	    {
		SetRigidSize(mBackgroundImage.getWidth(this), mBackgroundImage.getHeight(this));
	    }
	    repaint();
	}
    }

    @Override
    protected void paintComponent(Graphics g)
    {
	if (mParentBkGdColor != null)
	{
	    // The parent color fills the image's transparent pixels while drawing.
	    g.drawImage(mBackgroundImage, 0, 0, mParentBkGdColor, this);
	}
	else
	{
	    g.drawImage(mBackgroundImage, 0, 0, this);
	}
    }
}
