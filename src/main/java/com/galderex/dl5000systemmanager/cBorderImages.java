/*
 * Loads six border sets when the object is built, each set made of eight images: four corners and
 * four edge pieces, with no centre piece. Every image comes from cImageLoader.loadImage with a
 * path under Images/Borders, is wrapped in an ImageIcon, and is unwrapped again with getImage.
 * Wrapping in ImageIcon makes the constructor wait for each image to finish loading, so the stored
 * images already report their width and height. All fields are public and final, so they are set
 * once here and read directly by the code that draws the borders.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cImageLoader;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.Image;

import javax.swing.ImageIcon;

public class cBorderImages {
    /**
     * White title bar set. In each set, Center names the middle of an edge: TopCenter and
     * BottomCenter are the horizontal edge pieces, and CenterLeft and CenterRight are the vertical
     * ones.
     */
    public final Image  mWTBTopLeft;
    public final Image  mWTBTopCenter;
    public final Image  mWTBTopRight;
    public final Image  mWTBCenterLeft;
    public final Image  mWTBCenterRight;
    public final Image  mWTBBottomLeft;
    public final Image  mWTBBottomCenter;
    public final Image  mWTBBottomRight;

    /**
     * Dark grey panel set, laid out the same way as the white title bar set.
     */
    public final Image  mDGTopLeft;
    public final Image  mDGTopCenter;
    public final Image  mDGTopRight;
    public final Image  mDGCenterLeft;
    public final Image  mDGCenterRight;
    public final Image  mDGBottomLeft;
    public final Image  mDGBottomCenter;
    public final Image  mDGBottomRight;

    /**
     * Popup panel border set, with the same eight positions.
     */
    public final Image  mPPTopLeft;
    public final Image  mPPTopCenter;
    public final Image  mPPTopRight;
    public final Image  mPPCenterLeft;
    public final Image  mPPCenterRight;
    public final Image  mPPBottomLeft;
    public final Image  mPPBottomCenter;
    public final Image  mPPBottomRight;

    /**
     * Sunken radio button set, with the same eight positions.
     */
    public final Image  mSunkenRadioBtn3DTopLeft;
    public final Image  mSunkenRadioBtn3DTopCenter;
    public final Image  mSunkenRadioBtn3DTopRight;
    public final Image  mSunkenRadioBtn3DCenterLeft;
    public final Image  mSunkenRadioBtn3DCenterRight;
    public final Image  mSunkenRadioBtn3DBottomLeft;
    public final Image  mSunkenRadioBtn3DBottomCenter;
    public final Image  mSunkenRadioBtn3DBottomRight;

    /**
     * Square light grey set. Its files are PNGs named differently from the GIF sets.
     */
    public final Image  mSLGTopLeft;
    public final Image  mSLGTopCenter;
    public final Image  mSLGTopRight;
    public final Image  mSLGCenterLeft;
    public final Image  mSLGCenterRight;
    public final Image  mSLGBottomLeft;
    public final Image  mSLGBottomCenter;
    public final Image  mSLGBottomRight;
    
    /**
     * Module border set, also loaded from PNG files.
     */
    public final Image  mMBTopLeft;
    public final Image  mMBTopCenter;
    public final Image  mMBTopRight;
    public final Image  mMBCenterLeft;
    public final Image  mMBCenterRight;
    public final Image  mMBBottomLeft;
    public final Image  mMBBottomCenter;
    public final Image  mMBBottomRight;

    /**
     * Every final field must be assigned exactly once in this constructor, or the class does not
     * compile, so a new piece needs both a field and a load line here. Each call passes
     * this.getClass() and the trace manager along with the path. getClass() gives the runtime
     * class, so a subclass would pass itself rather than cBorderImages.
     */
    public cBorderImages(iTraceManager TraceManager){
         //BORDERS    
        mWTBTopLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/WhiteTitleBar/TopLeft.gif", TraceManager)).getImage();
        // In the GIF sets, files are named by the British Centre with the edge last, so the field
        // TopCenter loads CentreTop.gif and CenterLeft loads CentreLeft.gif.
        mWTBTopCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/WhiteTitleBar/CentreTop.gif", TraceManager)).getImage();
        mWTBTopRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/WhiteTitleBar/TopRight.gif", TraceManager)).getImage();

        mWTBCenterLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/WhiteTitleBar/CentreLeft.gif", TraceManager)).getImage();
        mWTBCenterRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/WhiteTitleBar/CentreRight.gif", TraceManager)).getImage();

        mWTBBottomLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/WhiteTitleBar/BottomLeft.gif", TraceManager)).getImage();
        mWTBBottomCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/WhiteTitleBar/CentreBottom.gif", TraceManager)).getImage();
        mWTBBottomRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/WhiteTitleBar/BottomRight.gif", TraceManager)).getImage();

        // The dark grey files follow the same naming as the white title bar files, only from the
        // DarkGreyPanel folder.
        mDGTopLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/DarkGreyPanel/TopLeft.gif", TraceManager)).getImage();
        mDGTopCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/DarkGreyPanel/CentreTop.gif", TraceManager)).getImage();
        mDGTopRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/DarkGreyPanel/TopRight.gif", TraceManager)).getImage();

        mDGCenterLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/DarkGreyPanel/CentreLeft.gif", TraceManager)).getImage();
        mDGCenterRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/DarkGreyPanel/CentreRight.gif", TraceManager)).getImage();

        mDGBottomLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/DarkGreyPanel/BottomLeft.gif", TraceManager)).getImage();
        mDGBottomCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/DarkGreyPanel/CentreBottom.gif", TraceManager)).getImage();
        mDGBottomRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/DarkGreyPanel/BottomRight.gif", TraceManager)).getImage();

        // The popup border files use the same GIF naming, from the PopupPanelBorder folder.
        mPPTopLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/PopupPanelBorder/TopLeft.gif", TraceManager)).getImage();
        mPPTopCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/PopupPanelBorder/CentreTop.gif", TraceManager)).getImage();
        mPPTopRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/PopupPanelBorder/TopRight.gif", TraceManager)).getImage();

        mPPCenterLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/PopupPanelBorder/CentreLeft.gif", TraceManager)).getImage();
        mPPCenterRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/PopupPanelBorder/CentreRight.gif", TraceManager)).getImage();

        mPPBottomLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/PopupPanelBorder/BottomLeft.gif", TraceManager)).getImage();
        mPPBottomCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/PopupPanelBorder/CentreBottom.gif", TraceManager)).getImage();
        mPPBottomRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/PopupPanelBorder/BottomRight.gif", TraceManager)).getImage();

        // The radio button images come from the SunkenRadioBtn folder, although the fields carry
        // the longer SunkenRadioBtn3D prefix.
        mSunkenRadioBtn3DTopLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SunkenRadioBtn/TopLeft.gif", TraceManager)).getImage();
        mSunkenRadioBtn3DTopCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SunkenRadioBtn/CentreTop.gif", TraceManager)).getImage();
        mSunkenRadioBtn3DTopRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SunkenRadioBtn/TopRight.gif", TraceManager)).getImage();

        mSunkenRadioBtn3DCenterLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SunkenRadioBtn/CentreLeft.gif", TraceManager)).getImage();
        mSunkenRadioBtn3DCenterRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SunkenRadioBtn/CentreRight.gif", TraceManager)).getImage();

        mSunkenRadioBtn3DBottomLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SunkenRadioBtn/BottomLeft.gif", TraceManager)).getImage();
        mSunkenRadioBtn3DBottomCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SunkenRadioBtn/CentreBottom.gif", TraceManager)).getImage();
        mSunkenRadioBtn3DBottomRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SunkenRadioBtn/BottomRight.gif", TraceManager)).getImage();

        // The square light grey files use underscore names: corners end in _Corner, and the edges
        // are plain Top, Left, Right and Bottom.
        mSLGTopLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SquareLightGray/Top_Left_Corner.png", TraceManager)).getImage();
        mSLGTopCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SquareLightGray/Top.png", TraceManager)).getImage();
        mSLGTopRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SquareLightGray/Top_Right_Corner.png", TraceManager)).getImage();

        mSLGCenterLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SquareLightGray/Left.png", TraceManager)).getImage();
        mSLGCenterRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SquareLightGray/Right.png", TraceManager)).getImage();

        mSLGBottomLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SquareLightGray/Bottom_Left_Corner.png", TraceManager)).getImage();
        mSLGBottomCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SquareLightGray/Bottom.png", TraceManager)).getImage();
        mSLGBottomRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/SquareLightGray/Bottom_Right_Corner.png", TraceManager)).getImage();
        
        // The module border files match the light grey naming, except that the vertical edges are
        // Left_Side and Right_Side.
        mMBTopLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ModuleBorder/Top_Left_Corner.png", TraceManager)).getImage();
        mMBTopCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ModuleBorder/Top.png", TraceManager)).getImage();
        mMBTopRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ModuleBorder/Top_Right_Corner.png", TraceManager)).getImage();

        mMBCenterLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ModuleBorder/Left_Side.png", TraceManager)).getImage();
        mMBCenterRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ModuleBorder/Right_Side.png", TraceManager)).getImage();

        mMBBottomLeft = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ModuleBorder/Bottom_Left_Corner.png", TraceManager)).getImage();
        mMBBottomCenter = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ModuleBorder/Bottom.png", TraceManager)).getImage();
        mMBBottomRight = new ImageIcon(cImageLoader.loadImage(this.getClass(), "Images/Borders/ModuleBorder/Bottom_Right_Corner.png", TraceManager)).getImage();
        
    }
}
