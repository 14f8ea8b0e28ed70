/*
 * Drives a Swing button model from a network switch object and reports its pressed state back as
 * an ON or OFF ordinal in mNetworkValue. Network writes arrive through WriteSwitch, which queues a
 * press or release on the event dispatch thread. Presses from the view and from the network both
 * end in ThreadSafeSetPressed, which updates the state bits, the network value, the optional user
 * control's selected flag, and the action and change events. The PressAct constructor argument
 * fixes whether the action fires on press or on a release while armed.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.SwingUtilities;

public class cDefaultMomentarySwitchModelDrv extends DefaultButtonModel implements iGUISwitchDriver
{
   private iUserControl mTFTControl;
   /**
    * The last value seen from or sent to the network; once a press or release has been applied it
    * equals the ordinal of ON or OFF.
    */
   protected int mNetworkValue;
   protected boolean mActionOnPress;
   protected cSwitchNetObject mAudioObject;
   
   
   public cDefaultMomentarySwitchModelDrv(cAHNet AHNet, String ObjectName, boolean Scanned, boolean PressAct, iTraceManager TraceManager)
   {
      this(AHNet, ObjectName, Scanned, PressAct, null, TraceManager);
   }
   
	public cDefaultMomentarySwitchModelDrv(cAHNet AHNet, String ObjectName, boolean Scanned, boolean PressAct,iUserControl TFTControl, iTraceManager TraceManager)
	{
		super();
		
		mActionOnPress = PressAct;
		// The switch net object is given this instance as its driver, so network reads and writes
		// arrive through ReadSwitch and WriteSwitch.
		mAudioObject = new cSwitchNetObject(this, AHNet, ObjectName, Scanned, TraceManager);
		
		mTFTControl = TFTControl;
	}
   
   public cGUICompileTimeConst.eSwitchState GetSwitchState()
   {
		if (isPressed())
		{
			return cGUICompileTimeConst.eSwitchState.ON;
		}
		else
		{
			return cGUICompileTimeConst.eSwitchState.OFF;
		}
	}
   
	public void SetSwitchState(cGUICompileTimeConst.eSwitchState NewState)
	{
		switch (NewState)
		{
			case ON:
				setPressed(true);
				break;
			case OFF:
				setPressed(false);
				break;
			default:
		}
	}
	
	
	public int ReadSwitch()
	{
		return mNetworkValue;
	}
	
	public void WriteSwitch(int NewValue)
	{
		if (NewValue != mNetworkValue)
		{
			mNetworkValue = NewValue;
			final boolean SetAsPressed;
			
			// Any value other than the ON ordinal is treated as released.
			if (mNetworkValue ==
				cGUICompileTimeConst.eSwitchState.ON.ordinal())
			{
				SetAsPressed = true;
			}
			else
			{
				SetAsPressed = false;
			}
			
			// The pressed state is applied later on the event dispatch thread, so isPressed can
			// lag behind mNetworkValue until that task runs.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					cDefaultMomentarySwitchModelDrv.this.setPressed(SetAsPressed);
				}
			});
		}
	}
	
	/**
	 * Marks the button as pressed or released on the event dispatch thread
	 * and fires an <code>ActionPerformed</code> event on press or on release,
	 * depending on the press-action setting.
	 *
	 * @param pressed  true to press the button, otherwise false
	 */
	
	public void setPressed(final boolean pressed)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			ThreadSafeSetPressed(pressed);
		}
		else
		{
			cThreadUtils.invokeLater(new Runnable()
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
		// A request that repeats the current state, or any request while the model is disabled, is
		// ignored, so mNetworkValue and the listeners are left untouched.
		if ((isPressed() == b) || !isEnabled())
		{
			return;
		}
		if (b)
		{
	        // The PRESSED bit is set directly rather than through the superclass setter, so action
	        // firing follows this class's press-or-release rule below.
	        stateMask |= PRESSED;
	    }
	    else
		{
	        stateMask &= ~PRESSED;
	    }

	    if (isPressed())
		{
	      mNetworkValue = cGUICompileTimeConst.eSwitchState.ON.ordinal();
	    }
		else
		{
	      mNetworkValue = cGUICompileTimeConst.eSwitchState.OFF.ordinal();
	    }
	    
		if (mActionOnPress)
		{
			if (isPressed())
			{
				fireActionPerformed();
				SetTFTControlState(true);
			}
	        else
			{
	        	SetTFTControlState(false);
			}
		}
	    else if (!isPressed() && isArmed()) {
	        fireActionPerformed();
	        SetTFTControlState(true);
	    }
	     else
		{
	     	SetTFTControlState(false);
		}

	    // Change listeners are told after the action, whichever branch ran.
	    fireStateChanged();
	}
	
	@Override protected void fireActionPerformed(final ActionEvent e)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			_fireActionPerformed(e);
		}
		else
		{
			// Action listeners are always called on the event dispatch thread; calls from other
			// threads are queued there.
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
	
	private void SetTFTControlState(boolean Enabled)
	{
		if (mTFTControl != null)
		{
			mTFTControl.SetUserControlSelected(Enabled);
		}
	}
	
	// This method is needed because of the need to fire actions from
	// within this class rather than the super class.
	public void fireActionPerformed()
	{
		int modifiers = 0;
		// Modifier keys are copied from the event being dispatched when it is an input or action
		// event, so listeners see the keys held at the time; otherwise the modifiers are 0.
		AWTEvent currentEvent = EventQueue.getCurrentEvent();
		if (currentEvent instanceof InputEvent)
		{
			modifiers = ((InputEvent)currentEvent).getModifiers();
		}
		else if (currentEvent instanceof ActionEvent)
		{
			modifiers = ((ActionEvent)currentEvent).getModifiers();
		}
		
		fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
				getActionCommand(),
				EventQueue.getMostRecentEventTime(),
				modifiers));
		}
	
	public void Destruct()
	{
		if (mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}

	/**
	 * Returns null once Destruct has released the net object.
	 */
	@Override public String GetSwitchObjectName()
	{
		if (mAudioObject != null)
		{
			return mAudioObject.GetObjectName();
		}
		else
		{
			return null;
		}
	}
}
