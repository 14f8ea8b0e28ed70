/*
 * Image button with no border, margin or focus painting, whose normal, pressed and disabled icons
 * come from a cButtonImages set and whose size is fixed to the pressed icon. Text updates are
 * routed onto the Swing event thread, and painting adds text anti-aliasing and quality rendering
 * hints unless they are switched off. The UI is looked up under the cJButtonUI class ID.
 */
package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class cJButton extends JButton {		
	private static final String uiClassID = "cJButtonUI";
	private final String mCreatedThread;
	private final boolean mConstructorFinished;
	protected cButtonImages mButtonImages = null;
	private boolean mUseAAHints = true;

	public cJButton(String text, cButtonImages ButtonImages, cFontManager fontmanager) {
		this(text, null, ButtonImages, fontmanager);
	}
	public cJButton(String text, Icon icon, cButtonImages ButtonImages, cFontManager fontmanager){
		super(text,icon);
		mCreatedThread = null;
		mButtonImages = ButtonImages;

		// Without a font manager only the default button style's size is applied to the inherited
		// font; with one, the manager installs the whole style.
		if (fontmanager == null){
		    SetFontSize(cGUIRunTimeConstFontManagerFontStyles.DEFAULT_BUTTON_FONT_STYLE.Size());
		}else{
			fontmanager.InstallCustomFont(this, cGUIRunTimeConstFontManagerFontStyles.DEFAULT_BUTTON_FONT_STYLE);
		}

		setForeground(cGUICompileTimeConst.DEFAULT_BUTTON_TEXT_COLOR);
		SetAAHints(true);
		setMargin(new Insets(0,0,0,0));
		setIconTextGap(0);
		setBorderPainted(false);
		setBorder(null);
		setRolloverEnabled(false);
		setFocusPainted(false);
		setHorizontalTextPosition(SwingConstants.CENTER);
		// ButtonImages must not be null, since its fields are read right here.
		setIcon(new ImageIcon(mButtonImages.mOffUpSwitch));
		setPressedIcon(new ImageIcon(mButtonImages.mOffDownSwitch));
		// Without a disabled image the off-up image is reused, so a disabled button looks like an
		// idle one.
		if (mButtonImages.mDisabled != null) {
			setDisabledIcon(new ImageIcon(mButtonImages.mDisabled));
		}
		else {
			setDisabledIcon(new ImageIcon(mButtonImages.mOffUpSwitch));
		}
		// The size comes from the pressed icon, so the icon setters above must run first.
		SetRigidSize(getPressedIcon().getIconWidth(), getPressedIcon().getIconHeight());
		setOpaque(false);
		mConstructorFinished = true;
	}
    //#########################################################################
    @Override
    public String getUIClassID() {
        return uiClassID;
    }
    //#########################################################################
    public void SetAAHints(boolean AAHints){
    	mUseAAHints = AAHints;
    }
    public boolean GetAAHints(){
    	return mUseAAHints;
    }
		
	//#########################################################################
	public void SetFontSize(float FontSize){
	    setFont(getFont().deriveFont(FontSize));
	}
	//#########################################################################
	public void SetText(final String text){
		// On the event thread the text changes at once; elsewhere it is queued, so getText may
		// still return the old text right after this call.
		if (SwingUtilities.isEventDispatchThread()){
			_SetText(text, true);
		}else{
			SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run() {
					_SetText(text, false);		
				}
			});	
		}
	}
	//#########################################################################
	@Override
	@Deprecated
	public void setText(String text) {
		// Routes the standard setter through SetText, so every caller gets the same thread
		// handling.
		SetText(text); 
	}
	//#########################################################################
	private void _SetText(String text, boolean WasOnEventThread){
		// A NullPointerException from the superclass setter is caught and ignored, so this call
		// does not throw it.
		try{
			super.setText(text);
		}catch (NullPointerException Ex){
			
		}
	}
	//#########################################################################
	public void SetRigidSize(int Width, int Height){
		// Size, minimum, maximum and preferred size all get the same dimension, so layouts that
		// honour these sizes keep the button fixed.
		Dimension size = new Dimension(Width, Height);
		setSize(size);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);
	}
		    
	//#########################################################################
	// Anti-aliasing hints are set here
	@Override
	protected void paintComponent(Graphics g) {
		if (mUseAAHints == true){
			final Graphics2D AAg2d = (Graphics2D) g;
			// The hints are added to the Graphics passed in before the superclass paints, so they
			// apply to the icon and text drawing that follows.
			AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
			AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
			super.paintComponent(AAg2d);
		}else
		{
			super.paintComponent(g);
		}
	}
}
