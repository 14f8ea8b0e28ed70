package com.galderex.gui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

import javax.swing.border.AbstractBorder;

/**
 * A border which stitches together corner images and
 * repeating edge images to provide a framed border
 * for a component.
 */
public class cImageBorder extends AbstractBorder {

	/**
	 * Repeating image for top of border
	 */
	Image mTop_center;
	
	/**
	 * Image for top left of the border
	 */
	Image mTop_left;
	
	/**
	 * Image for the top right of the border
	 */
	Image mTop_right;  	  
	
	/**
	 * Repeating image for the left side of the border
	 */
	Image mLeft_center;		
	
	/**
	 * Repeating image for the right side of the border		
	 */
	Image mRight_center;	
	
	/**
	 * Repeating image for the bottom side of the border		
	 */
	Image mBottom_center;	
	
	/**
	 * Image for the bottom right corner of the border
	 */
	Image mBottom_right; 
	
	/**
	 * Image for the bottom left corner of the border
	 */
	Image mBottom_left;	
	
	/**
	 * Border insets
	 */
	Insets mInsets;
	
	/**
	 * Constructor for {@link cImageBorder}
	 * @param top_center the top center border image used.
	 * @param top_left the top left corner image.
	 * @param top_right the top right corner image.
	 * @param left_center the left border image.
	 * @param right_center the right border image.
	 * @param bottom_center the bottom border image.
	 * @param bottom_right the bottom right corner image.
	 * @param bottom_left the bottom left corner image.
	 */
	public cImageBorder(	Image top_center, Image top_left, Image top_right, 
							Image left_center,	Image right_center,
							Image bottom_center, Image bottom_right, Image bottom_left)	{
		// No null checks are made here; getBorderInsets and paintBorder read sizes from every
		// image, so all eight must be set.
		mTop_center = top_center;
		mTop_left = top_left;
		mTop_right = top_right;
		mLeft_center = left_center;
		mRight_center = right_center;
		mBottom_center = bottom_center;
		mBottom_right = bottom_right;
		mBottom_left = bottom_left;
	}
	
	/**
	 * Sets the inserts - optional
	 * @param insets the insets to set
	 */
	public void setInserts(Insets insets){
		this.mInsets = insets;
	}
	
	/**
	 * Explicit insets win; otherwise each edge inset is the thickness of that edge's image, e.g. a
	 * top image 6 high gives a top inset of 6.
	 */
	@Override
	public Insets getBorderInsets(Component c)	{
	  	 if(mInsets!=null) return mInsets;
		 return new Insets(mTop_center.getHeight(null),mLeft_center.getWidth(null),mBottom_center.getHeight(null),mRight_center.getWidth(null));
	}

	/**
	 * Returns a buffered image based on Image img
	 */
	public BufferedImage createBufferedImage(Image img)	{
		// Copies the image into an ARGB buffer because TexturePaint needs a BufferedImage; this is
		// redone on every fill.
		BufferedImage buff = new BufferedImage(img.getWidth(null),img.getHeight(null),BufferedImage.TYPE_INT_ARGB);
		Graphics gfx = buff.createGraphics();
		gfx.drawImage(img,0,0,null);
		gfx.dispose();
  		return buff;
	}
	
	/**
	 * Fills the given area with the image tiled from (x, y)
	 */
	public void fillTexture(Graphics2D g2,Image img,int x,int y,int w,int h)
	{
		BufferedImage buff = createBufferedImage(img);
		// The anchor starts at (x, y), so the tiles line up with the start of the filled area and
		// not with the graphics origin.
		Rectangle anchor = new Rectangle(x,y,img.getWidth(null),img.getHeight(null));
		TexturePaint paint = new TexturePaint(buff,anchor);
		g2.setPaint(paint);
		g2.fillRect(x,y,w,h);
	}
	
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height){
		Graphics2D g2 = (Graphics2D)g;
		int tlw = mTop_left.getWidth(null), tlh = mTop_left.getHeight(null),
			tcw = mTop_center.getWidth(null),tch = mTop_center.getHeight(null),
			trw = mTop_right.getWidth(null),trh = mTop_right.getHeight(null),
			lcw = mLeft_center.getWidth(null),lch = mLeft_center.getHeight(null),
			rcw = mRight_center.getWidth(null),rch = mRight_center.getHeight(null),
			blw = mBottom_left.getWidth(null), blh = mBottom_left.getHeight(null),
			bcw = mBottom_center.getWidth(null),bch = mBottom_center.getHeight(null),
			brw = mBottom_right.getWidth(null),brh = mBottom_right.getHeight(null);
		 
		//Top Row
		fillTexture(g2, mTop_left, x, y, tlw, tlh);
		// The top edge fills the gap between the corners; with width 100 and corners 8 and 10 wide
		// it is 82 wide, starting at x+8.
		fillTexture(g2, mTop_center, x+tlw, y, width-tlw-trw, tch);
		fillTexture(g2, mTop_right, (x+width)-trw, y, trw, trh);
		
		//Sides
		fillTexture(g2, mLeft_center, x, y+tlh, lcw, height-tlh-blh);
		// The side heights leave out the corner heights on their own side, so corners of unequal
		// size still meet the edges.
		fillTexture(g2, mRight_center, (x+width)-rcw, y+trh, rcw, height-trh-brh);
		
		//Bottom Row
		fillTexture(g2, mBottom_left, x, (y+height)-blh, blw, blh);
		fillTexture(g2, mBottom_center, x+blw, (y+height)-bch, width-blw-brw, bch);
		fillTexture(g2, mBottom_right, x+width-brw, (y+height)-brh, brw, brh);
	}
}
