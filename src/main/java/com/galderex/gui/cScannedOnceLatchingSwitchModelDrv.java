package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.event.ActionEvent;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

/**
 * Toggle button model that is also the switch driver for a scanned once net object, with listener
 * calls moved onto the event dispatch thread.
 */
public class cScannedOnceLatchingSwitchModelDrv extends JToggleButton.ToggleButtonModel implements iGUISwitchDriver
{
	protected iTraceManager mTraceManager;
	private volatile cGUICompileTimeConst.eSwitchState mSwitchState;
	private boolean mInverted;
	/**
	 * Never set to true here, so the first time branch in WriteSwitch only runs if a subclass sets
	 * it.
	 */
	private boolean mFirstTime;
	private iUserControl mTFTControl;
	protected boolean mActionOnPress;
	protected cScannedOnceSwitchNetObject mScannedOnceSwitchNetObject;
	
	public cScannedOnceLatchingSwitchModelDrv(cAHNet AHNet, String ObjectName, boolean PressAct, boolean Inverted, iTraceManager TraceManager)
	{
		this(AHNet, ObjectName, PressAct, Inverted, null, TraceManager);
	}

	public cScannedOnceLatchingSwitchModelDrv(cAHNet AHNet, String ObjectName, boolean PressAct, boolean Inverted, iUserControl TFTControl, iTraceManager TraceManager)
	{
		super();

		mTraceManager = TraceManager;
		mInverted = Inverted;
		// initialise the "old" state to OFF
		mSwitchState = cGUICompileTimeConst.eSwitchState.OFF;
		mTFTControl = TFTControl;
		mActionOnPress = PressAct;

		SetSwitchNetObject(AHNet, ObjectName);
	}
	
	protected void SetSwitchNetObject(cAHNet AHNet, String ObjectName)
	{
		// when a network and an object name are given, create a net object to wrap this switch
		if(AHNet != null && ObjectName != null)
		{
			// Without both a network and a name the switch works purely locally with no net
			// object.
			mScannedOnceSwitchNetObject = new cScannedOnceSwitchNetObject(this, AHNet, ObjectName, mTraceManager);
		}
		else
		{
			mScannedOnceSwitchNetObject = null;
		}
	}

	public void SetSwitchState(cGUICompileTimeConst.eSwitchState NewState)
	{
		if(mSwitchState != NewState)
		{
			SetButtonState(NewState);

			if(mScannedOnceSwitchNetObject != null)
				mScannedOnceSwitchNetObject.ScanNextTick();
			fireStateChanged();
		}
	}

	public cGUICompileTimeConst.eSwitchState GetSwitchState()
	{
		return mSwitchState;
	}

	/**
	 * Returns an eSwitchState ordinal, swapped when the switch is inverted.
	 */
	public int ReadSwitch()
	{
		if(mInverted)
		{
			if(mSwitchState == cGUICompileTimeConst.eSwitchState.OFF)
				return cGUICompileTimeConst.eSwitchState.ON.ordinal();
			else
				return cGUICompileTimeConst.eSwitchState.OFF.ordinal();
		}
		else
			return mSwitchState.ordinal();
	}

	public void WriteSwitch(int NewValue)
	{
		cGUICompileTimeConst.eSwitchState NewState;

		// an inverted switch takes the opposite state of the value written
		if(mInverted)
		{
			// Any value other than the OFF ordinal counts as ON.
			if(NewValue == cGUICompileTimeConst.eSwitchState.OFF.ordinal())
				NewState = cGUICompileTimeConst.eSwitchState.ON;
			else
				NewState = cGUICompileTimeConst.eSwitchState.OFF;
		}
		else
		{
			if(NewValue == cGUICompileTimeConst.eSwitchState.OFF.ordinal())
				NewState = cGUICompileTimeConst.eSwitchState.OFF;
			else
				NewState = cGUICompileTimeConst.eSwitchState.ON;
		}

		// if a new state, then fire the event
		if(NewState != mSwitchState || mFirstTime)
		{
			cGUICompileTimeConst.eSwitchState OldState = mSwitchState;
			
			SetButtonState(NewState);
			
			// keep the toggle model's selection in step with the switch state
			switch(NewState)
			{
				case OFF:
					setSelected(false);
					break;

				case ON:
					setSelected(true);
					break;
			}

			fireStateChanged();

			// SetButtonState only fires an action event on a change, so an unchanged first write
			// fires one here.
			if(mFirstTime && OldState == mSwitchState)
			{
				FireStateChangedActionEvent();
			}
			
			mFirstTime = false;
		}
	}

	// JToggleButton.ToggleButtonModel overridden methods which handle pressing:
	// ----------------------------------------------------------- 
	/**
	* Sets the <code>pressed</code> property on the event dispatch thread
	* and toggles the switch state on press or release.
	*
	* @param b true to set the button to be pressed
	* @see #isPressed
	*/
	@Override
	public void setPressed(final boolean b) 
	{
		if(SwingUtilities.isEventDispatchThread())
			ThreadSafeSetPressed(b);
		else
		{
			cThreadUtils.invokeLater(new Runnable()
			{
				public void run()
				{
					ThreadSafeSetPressed(b);
				}
			});
		}
	}

	private void ThreadSafeSetPressed(boolean b)
	{
		// Repeated or disabled presses do nothing.
		if((isPressed() == b) || !isEnabled()) 
		{
			return;
		}

		if (!b && (isArmed() || mActionOnPress)) 
		{
			// Selection toggles on release while armed, or always for a press act switch whose state already changed on the press.
			setSelected(!isSelected());
		}
		
		if(b)
			stateMask |= PRESSED;
		else
			stateMask &= ~PRESSED;
		
		// Press act switches on the press; otherwise the switch only changes on a release that is
		// still armed.
		if(mActionOnPress && isPressed())
		{
			if(mSwitchState == cGUICompileTimeConst.eSwitchState.OFF)
			{
				SetButtonState(cGUICompileTimeConst.eSwitchState.ON);
				SetTFTControlState(true);
			}
			else
			{
				SetButtonState(cGUICompileTimeConst.eSwitchState.OFF);
				SetTFTControlState(false);
			}
			if(mScannedOnceSwitchNetObject != null)
				mScannedOnceSwitchNetObject.ScanNextTick();
			fireStateChanged();
		}
		else if((!mActionOnPress) && (!isPressed()) && isArmed())
		{
			if(mSwitchState == cGUICompileTimeConst.eSwitchState.OFF)
			{
				SetButtonState(cGUICompileTimeConst.eSwitchState.ON);
				SetTFTControlState(true);
			}
			else
			{
				SetButtonState(cGUICompileTimeConst.eSwitchState.OFF);
				SetTFTControlState(false);
			}
			if(mScannedOnceSwitchNetObject != null)
				mScannedOnceSwitchNetObject.ScanNextTick();
			fireStateChanged();
		}
	}

	private void SetTFTControlState(boolean Enabled)
	{
		if(mTFTControl != null)
		{
			mTFTControl.SetUserControlSelected(Enabled);
		}
	}

	private void FireStateChangedActionEvent()
	{
		fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, mSwitchState.toString(), System.currentTimeMillis(), 0));
	}
	
	/**
	 * Every actual state change fires an action event; listeners should use action listeners, not
	 * change listeners.
	 */
	private synchronized void SetButtonState(cGUICompileTimeConst.eSwitchState State)
	{
		if(mSwitchState != State)
		{
			mSwitchState = State;
			FireStateChangedActionEvent();
		}
	}

	/**
	* Sets the <code>selected</code> state of this toggle button
	* on the event dispatch thread.
	*
	* @param Selected  true if the button is selected, otherwise false
	*/
	@Override
	public void setSelected(final boolean Selected)
	{
		if(SwingUtilities.isEventDispatchThread())
			_setSelected(Selected);
		else
		{
			cThreadUtils.invokeLater(new Runnable()
			{
				public void run()
				{
					_setSelected(Selected);
				}
			});
		}
	}
	
	private void _setSelected(boolean b)
	{
		super.setSelected(b);
	}
	
	/**
	* Notifies the registered change listeners on the event dispatch thread.
	*/
	@Override
	protected void fireStateChanged()
	{
		if(SwingUtilities.isEventDispatchThread())
			_fireStateChanged();
		else
		{
			cThreadUtils.invokeLater(new Runnable()
			{
				public void run()
				{
					_fireStateChanged();
				}
			});
		}
	}
	
	private void _fireStateChanged()
	{
		super.fireStateChanged();
	}
	
	/**
	* Notifies the registered action listeners on the event dispatch thread.
	*/
	@Override
	protected void fireActionPerformed(final ActionEvent e)
	{
		if(SwingUtilities.isEventDispatchThread())
			_fireActionPerformed(e);
		else
		{
			cThreadUtils.invokeLater(new Runnable()
			{
				public void run()
				{
					_fireActionPerformed(e);
				}
			});
		}
	}
	
	private void _fireActionPerformed(ActionEvent e)
	{
		super.fireActionPerformed(e);
	}
	
	/**
	* Adds a <code>ChangeListener</code> to the button.
	*
	* @param l the listener to add
	*/
	@Override
	public void addChangeListener(ChangeListener l)
	{
		super.addChangeListener(l);
		// Change listeners also fire on arm and press, so in house listeners are warned to use
		// addActionListener.
		if(mTraceManager != null && l != null && 
			l.getClass().getName().contains("com.galderex."))
		{
			mTraceManager.Trace("******** Do you REALY want to add a "+l.getClass().getName()+" to a cScannedOnceLatchingSwitchModelDrv ? if you want to know when cDefaultLatchingSwitchModelDrv.mSwitchState changes, use addActionListener()");
		}
	}

	public void Destruct()
	{
		if(mScannedOnceSwitchNetObject != null)
		{
			// Unregistering stops the router from scanning this switch after teardown.
			mScannedOnceSwitchNetObject.Unregister();
			mScannedOnceSwitchNetObject = null;
		}
	}

	public String GetSwitchObjectName()
	{
		if(mScannedOnceSwitchNetObject != null)
		{
			return mScannedOnceSwitchNetObject.GetObjectName();
		}
		else
			return null;
	}
}
