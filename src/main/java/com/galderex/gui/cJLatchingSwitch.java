/*
 * Toggle button whose state lives in a cDefaultLatchingSwitchModelDrv bound to a named object on
 * the given AHNet, with its look taken from a cButtonImages set. Construction fixes the size to
 * the images, installs the icons, swaps in the driver model when an AHNet is given, then strips
 * Swing's default background, border and rollover. State reads, state writes and the object name
 * go through the model when it is a driver, and otherwise fall back to OFF, no action, or null.
 * Text changes are moved onto the event dispatch thread, and Destruct releases the driver model.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;

import java.awt.Dimension;

import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class cJLatchingSwitch extends cJLatchingSwitchBase
{
	protected cButtonImages mButtonImages;	// This stores the button images presented to the user
	protected static final String uiClassID = "LatchingSwitchUI";
	/**
	 * May be null, which also switches off the change listener warning.
	 */
	protected iTraceManager mTraceManager;
	private final String mCreatedThread = null;
	private final boolean mConstructorFinished;
	
	/**
	 * Leaves the plain Swing toggle model, no images and no trace manager, so state reads return
	 * OFF and the object name is null.
	 */
	public cJLatchingSwitch()
	{
		mConstructorFinished = true;
	}
	
	public cJLatchingSwitch(cAHNet AHNet, String ObjectName,
			cButtonImages ButtonImages, boolean PressAct, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, ButtonImages, PressAct, false, TraceManager);
	}
	
	public cJLatchingSwitch(cAHNet AHNet, String ObjectName,
				cButtonImages ButtonImages, boolean PressAct,
				boolean Inverted, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, ButtonImages, PressAct, Inverted, null, TraceManager);
	}
	
	public cJLatchingSwitch(cAHNet AHNet, String ObjectName, cButtonImages ButtonImages, boolean PressAct,
			boolean Inverted, iUserControl TFTControl, iTraceManager TraceManager)
	{
		mTraceManager = TraceManager;
		mButtonImages = ButtonImages;

		if(mButtonImages != null)
		{
			SetRigidSize(mButtonImages.getWidth(this), mButtonImages.getHeight(this));
			SetButtonIcons();
		}
		
		// Without an AHNet the button keeps the plain Swing toggle model, so GetSwitchState
		// reports OFF and SetSwitchState does nothing.
		if(AHNet != null)
			SetModel(AHNet, ObjectName, true, PressAct, Inverted, TFTControl);
			
		//=======================================================================
		// The following removes the default background, border and rollover
		//=======================================================================
		init(null, null);
		// init with null text and icon sets neither, keeping the icons installed above, and
		// reinstalls the UI delegate found under getUIClassID; the clearing calls come after it so
		// the delegate's installed defaults do not replace them.
		this.setBackground(null);
		this.setBorder(null);
		this.setOpaque(false);
		this.setRolloverEnabled(false);
		mConstructorFinished = true;
	}
	
	protected void SetModel(cAHNet AHNet, String ObjectName, boolean Scanned, boolean PressAct, boolean Inverted, 
			iUserControl TFTControl)
	{
		// Message polling on the registry router is locked while the driver model is built and
		// installed, and the finally block unlocks it even when construction throws.
		AHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			if(Scanned)
			{
				// The two branches differ only in the Scanned flag passed on, and the constructors
				// always pass true.
				setModel(new cDefaultLatchingSwitchModelDrv(AHNet, ObjectName, 
						true, PressAct, Inverted, TFTControl, mTraceManager));
			}
			else
			{
				setModel(new cDefaultLatchingSwitchModelDrv(AHNet, ObjectName, 
						false, PressAct, Inverted, TFTControl, mTraceManager));
			}
		}
		finally
		{
			AHNet.GetRegistryRouter().MessagesPollUnLock();
		}
	}
	
	@Override
	public String getUIClassID()
	{
		return uiClassID;
	}
	
	public void Destruct()
	{
		// Only a driver model needs releasing; with the plain Swing model this does nothing.
		if(getModel() instanceof iSwitchDriver)
		{
			((iSwitchDriver)getModel()).Destruct();
		}
	}
	
	//====================================================
	// Thread safe version of the JToggleButton use of the
	// setText() method
	//====================================================
	public void SetText(final String text)
	{
		// On the event dispatch thread the text is set at once; from any other thread it is queued
		// with invokeLater, so the call returns before the text changes.
		if(SwingUtilities.isEventDispatchThread())
			_SetText(text, true);
		else
		{
		    SwingUtilities.invokeLater
		    (
		    	new Runnable()
		    	{
		    		public void run()
		    		{
		    			// Set the text on the event dispatch thread
		    			cJLatchingSwitch.this._SetText(text, false);
		    		}
		    	}
		    );	        		
		}	
	}
	
	@Deprecated
	@Override
	public void setText(String text)
	{
		// Sends Swing's own setText calls through the same thread-aware path.
		SetText(text);
	}
	
	private void _SetText(String text, boolean WasOnEventThread)
	{
		try
		{
			super.setText(text);
		}
		catch(NullPointerException npe)
		{
		}
	}
	
	public void SetButtonImages(cButtonImages ButtonImages)
	{
		//=======================================================================================
		// A null value is ignored so that the current icons are kept
		//=======================================================================================
			
		if(ButtonImages != null)
		{
			mButtonImages = ButtonImages;
			
			// The switch is resized to the new images before the icons change, so a differently
			// sized image set also changes its fixed size.
			SetRigidSize(mButtonImages.getWidth(this), mButtonImages.getHeight(this));
			
			SetButtonIcons();
			// With both values null the event is still fired, since PropertyChangeSupport only
			// suppresses changes whose old and new values are equal and non-null.
			firePropertyChange("Images", null, null);
		}
	}
	
	private void SetButtonIcons()
	{
		if(mButtonImages != null)
		{
			setIcon(new ImageIcon(mButtonImages.mOffUpSwitch));
			setPressedIcon(new ImageIcon(mButtonImages.mOffDownSwitch));
			
			// A missing image falls back to the off-up image. This holds for the disabled icon,
			// and for the selected icon when there is no on-up image, in which case the off-down
			// image becomes the rollover-selected icon.
			if(mButtonImages.mDisabled != null)
				setDisabledIcon(new ImageIcon(mButtonImages.mDisabled));
			else
				setDisabledIcon(new ImageIcon(mButtonImages.mOffUpSwitch));
	
			if(mButtonImages.mOnUpSwitch != null)
			{
				setSelectedIcon(new ImageIcon(mButtonImages.mOnUpSwitch));
				// With an on-up image but no on-down image, the rollover-selected icon is left as
				// it was.
				if(mButtonImages.mOnDownSwitch != null)
					setRolloverSelectedIcon(new ImageIcon(mButtonImages.mOnDownSwitch)); 
			}
			else
			{
				setSelectedIcon(new ImageIcon(mButtonImages.mOffUpSwitch));
				setRolloverSelectedIcon(new ImageIcon(mButtonImages.mOffDownSwitch)); 
			}
		}		
	}
	
	/**
	 * Setting all four sizes to one value keeps layout managers from resizing the switch.
	 */
	public void SetRigidSize(Dimension Size)
	{
		this.setSize(Size);
		this.setMaximumSize(Size);
		this.setMinimumSize(Size);
		this.setPreferredSize(Size);
	}
	
	public void SetRigidSize(int Width, int Height)
	{
		Dimension Size = new Dimension(Width, Height);
		SetRigidSize(Size);
	}
	
	@Override
	public cButtonImages GetButtonImages()
	{
		return mButtonImages;
	}
	
	public eSwitchState GetSwitchState()
	{
		ButtonModel ModelInterface = getModel();
		// Any model that is not a driver, such as the plain toggle model, reads as OFF.
		if(ModelInterface instanceof iGUISwitchDriver)
			return ((iGUISwitchDriver)ModelInterface).GetSwitchState();
		else
			return eSwitchState.OFF;
	}

	public void SetSwitchState(eSwitchState State)
	{
		ButtonModel ModelInterface = getModel();
		if(ModelInterface instanceof iGUISwitchDriver)
			((iGUISwitchDriver)ModelInterface).SetSwitchState(State);
	}
	
	public String GetObjectName()
	{
		ButtonModel Model = getModel();
		if(Model instanceof  iSwitchDriver)
			return ((iSwitchDriver)Model).GetSwitchObjectName();
		return null;
	}
	
	/**
	 * Warns in trace output when a listener from the com.galderex packages is added. Switch
	 * state changes should go through addActionListener.
	 */
	@Override
	public void addChangeListener(ChangeListener l)
	{
		// The listener is added before the check, so the warning never blocks registration.
		super.addChangeListener(l);
		if (  (mTraceManager != null)
			&&(l != null)
			&&(l.getClass().getName().contains("com.galderex.")))
			mTraceManager.Trace("****** Do you REALY want to add a "
					+ l.getClass().getName()
					+ " to a cJLatchingSwitch ? if you want to know when "
					+ getModel().getClass().getName() + ".mSwitchState changes, use addActionListener()");
	}
}//Class
