/*
 * Backs a Swing button with a momentary pressed state that is mirrored to the network through a
 * scanned-once switch net object. Local presses and network writes both end in
 * ThreadSafeSetPressed. It is called directly when already on the event thread, and otherwise
 * through a queued runnable. It flips the PRESSED bit and fires an action on press or on armed
 * release, depending on the press-action flag. It then updates an optional user control's
 * selection and asks the net object to publish on the next scan tick. The net object reads the
 * state back through ReadSwitch, and Destruct unregisters and drops it.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.SwingUtilities;

public class cScannedOnceMomentarySwitchModelDrv extends DefaultButtonModel implements iSwitchDriver
  {
  /**
   * Optional user control whose selection follows the action outcome; it is null when the
   * four-argument constructor is used, and SetTFTControlState then does nothing.
   */
  private iUserControl mTFTControl;
  /**
   * When true the action fires on the press edge; when false it fires on release, and only if the
   * model is still armed.
   */
  private boolean mActionOnPress = false;
  /**
   * Net object that publishes this switch; Destruct sets it to null, after which
   * GetSwitchObjectName returns null.
   */
  private cScannedOnceSwitchNetObject mAudioObject = null;

  public cScannedOnceMomentarySwitchModelDrv(cAHNet AHNet, String ObjectName, boolean PressAct, iTraceManager TraceManager)
    {
    this(AHNet, ObjectName, PressAct, null, TraceManager);
    }

  public cScannedOnceMomentarySwitchModelDrv(cAHNet AHNet, String ObjectName, boolean PressAct, iUserControl TFTControl, iTraceManager TraceManager)
    {
    super();

    mActionOnPress = PressAct;
    // Passing this lets the net object call back into ReadSwitch and WriteSwitch.
    mAudioObject = new cScannedOnceSwitchNetObject(this, AHNet, ObjectName, TraceManager);
    mTFTControl = TFTControl;
    }

  /**
   * Specific iSwitchDriver methods
   */
  public cGUICompileTimeConst.eSwitchState GetSwitchState()
    {
    if(isPressed())
      {
      return(cGUICompileTimeConst.eSwitchState.ON);
      }
    return(cGUICompileTimeConst.eSwitchState.OFF);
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
        // Do nothing
        break;
      }
    }

  public synchronized int ReadSwitch()
    {
    // The ordinal of ON or OFF is the byte the net object sends, so the enum order defines the
    // network encoding.
    return GetSwitchState().ordinal();
    }

  public void WriteSwitch(final int NewValue)
    {
    // Network writes can arrive on any thread, so the change is queued to the Swing event thread;
    // any value other than ON's ordinal releases the switch.
    javax.swing.SwingUtilities.invokeLater(new Runnable()
      {
      public void run()
        {
        ThreadSafeSetPressed(NewValue == cGUICompileTimeConst.eSwitchState.ON.ordinal());
        }
      });
    }

  /**
   * Over-ridden methods from DefaultButtonModel
   */
  @Override
  public void setPressed(final boolean pressed)
    {
    // On the event thread the change is applied at once; from any other thread it is queued
    // through cThreadUtils instead of running on the caller's thread.
    if(SwingUtilities.isEventDispatchThread())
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

  private void ThreadSafeSetPressed(boolean Pressed)
    {
    // Repeats of the current state and any change while disabled are ignored, so no duplicate
    // action, control update or network publish results.
    if ((isPressed() != Pressed) && isEnabled())
      {
      // Only the bit flip is held under the model's lock, the same lock ReadSwitch takes.
      synchronized(this)
        {
        if (Pressed)
          {
          stateMask |= PRESSED;
          }
        else
          {
          stateMask &= ~PRESSED;
          }
        }

      // With press-action set, pressing fires the action and selects the control, and releasing
      // only deselects it.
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
      else
        {
        // If we are release on button UP
        if (!isPressed() && isArmed())
          {
          fireActionPerformed();
          SetTFTControlState(true);
          }
        else
          {
          SetTFTControlState(false);
          }
        }
      // Every accepted change schedules a network publish of the new state and then notifies Swing
      // change listeners.
      mAudioObject.ScanNextTick();
      fireStateChanged();
      }
    }

  //**********************************************************************
  // For Action Listeners
  //**********************************************************************

  /* (non-Javadoc)
   * @see javax.swing.DefaultButtonModel#fireActionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  protected void fireActionPerformed(final ActionEvent e)
    {
    if(SwingUtilities.isEventDispatchThread())
      {
      _fireActionPerformed(e);
      }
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

  /**
   * Wraps the superclass call so the queued runnable can reach it.
   */
  private void _fireActionPerformed(ActionEvent e)
    {
    super.fireActionPerformed(e);
    }
  
  private void SetTFTControlState(boolean Enabled)
    {
    if(mTFTControl != null)
      {
      mTFTControl.SetUserControlSelected(Enabled);
      }
    }

  //**********************************************************************
  // Fire Methods
  //**********************************************************************

  /** Fires an action event carrying the modifiers of the current AWT event. */
  public void fireActionPerformed()
    {
    // Modifier keys are copied from the AWT event being dispatched when it is an input or action
    // event; otherwise they stay zero, as for a change run from an invokeLater runnable.
    int modifiers = 0;
    AWTEvent currentEvent = EventQueue.getCurrentEvent();
    if (currentEvent instanceof InputEvent)
      {
      modifiers = ((InputEvent) currentEvent).getModifiers();
      }
    else if (currentEvent instanceof ActionEvent)
      {
      modifiers = ((ActionEvent) currentEvent).getModifiers();
      }
    // The most recent AWT event time is used as the action's timestamp.
    fireActionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,getActionCommand(),EventQueue.getMostRecentEventTime(),modifiers));
    }

  public void Destruct()
    {
    // Unregisters at most once, because the reference is cleared and later calls find null.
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
    return(null);
    }
  }
