/*
 * Button model that acts as a momentary switch and mirrors its state to and from a network switch
 * object. WriteSwitch stores each new network value and posts the matching pressed change to the
 * event dispatch thread. setPressed and fireActionPerformed both move their work onto that thread,
 * where ThreadSafeSetPressed updates the state bits, the network value, the action and the linked
 * control's selection. After Destruct the switch object is gone and GetSwitchObjectName returns
 * null.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNoInformSwitchNetObject;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.SwingUtilities;

//Switches which simulate momentary switches.
public class cNoInformDefaultMomentarySwitchModelDrv
	extends DefaultButtonModel
	implements iGUISwitchDriver
{
	private iUserControl	mTFTControl;
	//Last value written to or read from the network.
	protected int			mNetworkValue;
	//If mActionOnPress is true then an Action will happen
	//whenever the button is pressed
	protected boolean		mActionOnPress;
	
	protected cSwitchNetObject	mAudioObject;

	// CLASS METHODS
	public cNoInformDefaultMomentarySwitchModelDrv (
		cAHNet AHNet,
		String ObjectName,
		boolean Scanned,
		boolean PressAct,
		iUserControl TFTControl,
		iTraceManager TraceManager)
	{
		mActionOnPress = PressAct;
		mAudioObject = new cNoInformSwitchNetObject(
			this,
			AHNet,
			ObjectName,
			Scanned,
			TraceManager);
		mTFTControl = TFTControl;
	}

	public cGUICompileTimeConst.eSwitchState GetSwitchState()
	{
		if(isPressed())
		{
			return cGUICompileTimeConst.eSwitchState.ON;
		}
		else
		{
			return cGUICompileTimeConst.eSwitchState.OFF;
		}
	}

	public void SetSwitchState(
		cGUICompileTimeConst.eSwitchState NewState)
	{
		switch(NewState)
		{
			case ON:
				setPressed(true);
				break;
			case OFF:
				setPressed(false);
				break;
			default:
				break;
		}
	}

	public int ReadSwitch()
	{
		return mNetworkValue;
	}

	public void WriteSwitch(final int NewValue)
	{
		//if newValue is different to mValue then the Switch is updating!
		if(NewValue != mNetworkValue)
		{
			mNetworkValue = NewValue;
			// The pressed state is worked out now and captured, so the posted task applies this
			// write's value even if another write arrives first.
			final boolean SetAsPressed =
				(mNetworkValue == cGUICompileTimeConst.eSwitchState.ON.ordinal());

			//Event Dispatch thread safe
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					setPressed(SetAsPressed);
				}
			});
		}
	}

	//Applies the pressed state on the event dispatch thread.
	public void setPressed(boolean pressed)
	{
		// Runs at once on the event dispatch thread; from any other thread the change is queued,
		// so isPressed may not show it when this returns.
		if(SwingUtilities.isEventDispatchThread())
		{
			ThreadSafeSetPressed(pressed);
		}
		else
		{
			cThreadUtils.invokeLater
			(new Runnable()
			{
				public void run()
				{
					ThreadSafeSetPressed(pressed);
				}
			});
		}
	}

	private void ThreadSafeSetPressed(boolean b)
	{
		// Repeated or disabled changes are dropped, so no duplicate action or state events fire.
		if ((isPressed() == b) || !isEnabled())
		{
			return;
		}
		if (b == true)
		{
			stateMask |= PRESSED;
		}
		else
		{
			stateMask &= ~PRESSED;
		}

		if(isPressed())
		{
			// Keeps ReadSwitch in step with local presses as well as network writes.
			mNetworkValue = cGUICompileTimeConst.eSwitchState.ON.ordinal();
		}
		else
		{
			mNetworkValue = cGUICompileTimeConst.eSwitchState.OFF.ordinal();
		}

		// With action-on-press the action fires on press; otherwise it fires on release while
		// still armed. The linked control is selected only when the action fires and cleared on
		// every other change.
		if(mActionOnPress)
		{
			if(isPressed())
			{
				fireActionPerformed();
				SetTFTControlState(true);
			}
			else
			{
				SetTFTControlState(false);
			}
		}
		else
		{
			if(!isPressed() && isArmed())
			{
				fireActionPerformed();
				SetTFTControlState(true);
			}
			else
			{
				SetTFTControlState(false);
			}
		}

		fireStateChanged();
	}

	protected void fireActionPerformed(final ActionEvent e)
	{
		if(SwingUtilities.isEventDispatchThread())
		{
			//Event Dispatch thread safe
			_fireActionPerformed(e);
		}
		else
		{
			cThreadUtils.invokeLater
			(new Runnable()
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

	private void SetTFTControlState(boolean Enabled)
	{
		if(mTFTControl != null)
			mTFTControl.SetUserControlSelected(Enabled);
	}

	//Fires an action event carrying the modifiers of the current event.
	public void fireActionPerformed()
	{
		int modifiers = 0;
		AWTEvent currentEvent = EventQueue.getCurrentEvent();
		if (currentEvent instanceof InputEvent)
		{
			// Modifiers come from the event being dispatched, so keys held during a click reach
			// the listeners; any other event gives 0.
			modifiers = ((InputEvent)currentEvent).getModifiers();
		}
		else if (currentEvent instanceof ActionEvent)
		{
			modifiers = ((ActionEvent)currentEvent).getModifiers();
		}
		fireActionPerformed(
			new ActionEvent(
				this,
				ActionEvent.ACTION_PERFORMED,
				getActionCommand(),
				EventQueue.getMostRecentEventTime(),
				modifiers));
	}

	public void Destruct()
	{
		if(mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}
	
	public String GetSwitchObjectName()
	{
		if(mAudioObject != null)
		{
			return mAudioObject.GetObjectName();
		}
		else
			return null;
	}
}
