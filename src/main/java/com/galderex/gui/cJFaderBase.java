/*
 * Abstract Swing component that declares the getters cJFader implements for images, geometry,
 * input settings, value and model. It also holds the user-controllable flag, which is true unless
 * a subclass sets it.
 */
package com.galderex.gui;

import java.awt.Image;

import javax.swing.JComponent;

public abstract class cJFaderBase extends JComponent{
	
	protected boolean mIsUserControlable = true;
	
	public boolean IsUserControllable(){
		return mIsUserControlable;
	}
	
	public abstract Image getFaderScaleImage();
	
    public abstract Image getFaderImage();
    
    public abstract Image getFaderFocusImage();
    
    public abstract int getXOffset();
    
    public abstract int getMinimum();
    
    public abstract int getMaximum();
    
    public abstract int getBlockIncrement();
    
    public abstract int getBackgroundAction();
    
    public abstract int getValue();
    
    public abstract void setValue(int newValue);
    
    public abstract iCRMContCDrv getModel();
}
