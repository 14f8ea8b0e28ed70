package com.galderex.dl5000systemmanager;

import java.awt.event.MouseListener;

import javax.swing.JComponent;

/**
 * Links a clickable component to the menu layer it selects. The constructor attaches the listener,
 * so each wrapper adds one more listener to the component.
 */
public class cChangeMenuLayerWrapper {
	
	private JComponent mComponent;  // 'clickable' widget that causes menu change
	private int mState; 			// menu layer to change to.
	private boolean mbButtonSwitchOnRelease;

	
	// ctor 
	public cChangeMenuLayerWrapper(JComponent Component, int State, MouseListener Listener)
		{
		
		mComponent = Component;
		mState = State;
		// By default the switch happens on press.
		mbButtonSwitchOnRelease = false;
			
		// attach listener
		mComponent.addMouseListener(Listener);
		
		}

	
	// ctor 
	public cChangeMenuLayerWrapper(JComponent Component, int State, MouseListener Listener, boolean bActOnPRelease)
	{
	
	mComponent = Component;
	mState = State;
	mbButtonSwitchOnRelease = bActOnPRelease;

	// attach listener
	mComponent.addMouseListener(Listener);
	
	}

	
	// how we get to the data...
	public JComponent GetComponent() {return mComponent;}
	public int GetNewMenuState() {return mState;}
	
	/**
	 * This is always the opposite of the release flag, so exactly one of the two getters returns
	 * true.
	 */
	public boolean GetButtonSwitchOnPressedState()
		{
		return !mbButtonSwitchOnRelease;
		}
	
	public boolean GetButtonSwitchOnReleaseState()
	{
	return mbButtonSwitchOnRelease;
	}
	

	}
