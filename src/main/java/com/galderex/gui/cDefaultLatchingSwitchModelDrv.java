package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;

import java.awt.event.ActionEvent;

import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

/**
 * Latching switch model that keeps a local on/off state in step with a network value, optionally
 * inverted, and can toggle on press or on release.
 */
public class cDefaultLatchingSwitchModelDrv extends JToggleButton.ToggleButtonModel implements iGUISwitchDriver 
{
    /**
     * TraceManager for debugging
     */
    protected iTraceManager mTraceManager;
    
    private volatile eSwitchState mSwitchState;
    
    private boolean mFirstTime;
    
    private boolean mInverted;
    
    private iUserControl mTFTControl;
    
    private int mNetworkValue;
    
    protected boolean mActionOnPress;
    
    protected cNetObject mAudioObject;
    
    public cDefaultLatchingSwitchModelDrv(cAHNet AHNet, String ObjectName, boolean Scanned, boolean PressAct, boolean Inverted, iTraceManager TraceManager)
    {
        this(AHNet, ObjectName, Scanned, PressAct, Inverted, null, TraceManager);
    }

    public cDefaultLatchingSwitchModelDrv(cAHNet AHNet, String ObjectName, boolean Scanned, boolean PressAct, boolean Inverted, iUserControl TFTControl, iTraceManager TraceManager)
    {
        mTraceManager = TraceManager;
        mInverted = Inverted;
        mSwitchState = eSwitchState.OFF;
        mFirstTime = true;
        mTFTControl = TFTControl;
        mActionOnPress = PressAct;
        
        SetSwitchNetObject(AHNet, ObjectName, Scanned);
    }

    /**
     * 
     * @param AHNet AHNet interface used to send/receive
     * @param ObjectName Name of the object to send audio values to.
     * @param Scanned Scanned flag passed on to the switch net object.
     */
    protected void SetSwitchNetObject(cAHNet AHNet, String ObjectName, boolean Scanned)
    {
        // Without a network or name there is no net object, and Destruct and GetSwitchObjectName
        // then do nothing.
        if ((AHNet == null) || (ObjectName == null))
        {
            mAudioObject = null;
        }
        else
        {
            mAudioObject = new cSwitchNetObject(this, AHNet, ObjectName, Scanned, mTraceManager);
        }
    }
    
    private void SetNetworkValueFromSwitchState()
    {
        if(mSwitchState == null)
        {
            return;
        }
        
        // When inverted, OFF is sent as ON's ordinal and every other state as OFF's.
        if (mInverted)
        {
            if (mSwitchState == eSwitchState.OFF)
            {
                mNetworkValue = eSwitchState.ON.ordinal();
            }
            else
            {
                mNetworkValue = eSwitchState.OFF.ordinal();
            }
        }
        else
        {
            mNetworkValue = mSwitchState.ordinal();
        }
    }
    
    private void SetSwitchStateFromNetworkValue()
    {
        // Any network value other than OFF's ordinal counts as on, before inversion.
        if (mInverted)
        {
            if (mNetworkValue == eSwitchState.OFF.ordinal())
            {
                SetButtonState(eSwitchState.ON);
                setSelected(true);
            }
            else
            {
                SetButtonState(eSwitchState.OFF);
                setSelected(false);
            }
        }
        else
        {
            if (mNetworkValue == eSwitchState.OFF.ordinal())
            {
                SetButtonState(eSwitchState.OFF);
                setSelected(false);
            }
            else
            {
                SetButtonState(eSwitchState.ON);
                setSelected(true);
            }
        }
    }
    
    /**
     * Sets the switch state locally, updates the network value from it and fires the state change.
     * @param NewState
     * @post ensures that if the new state is not already set, the switch state is set with a local value and the network value is updated before firing the new state
     */
    public void SetSwitchState(eSwitchState NewState)
    {
        if (mSwitchState != NewState)
        {
            SetButtonState(NewState);
            SetNetworkValueFromSwitchState();
            fireStateChanged();
            
            // Selection may be applied later on the event thread, after the listeners fired.
            setSelected(mSwitchState == eSwitchState.ON);
        }
    }
    
    public eSwitchState GetSwitchState()
    {
        return mSwitchState;
    }
    
    /**
     * @return The current network value of the switch
     */
    public int ReadSwitch()
    {
        return mNetworkValue;
    }
    
    /**
     * Sets the network value of the switch and updates the switch state from it.
     * @param NewValue The new value to assign to the switch.
     * @post ensures that if the new value differs from the current network value, the network value is set to the new value
     */
    public void WriteSwitch(int NewValue)
    {   
        // The first write always runs so the initial network state reaches the button even if it
        // equals the default.
        if (mNetworkValue != NewValue || mFirstTime)
        {
            mNetworkValue = NewValue;
            
            eSwitchState OldState = mSwitchState;
            SetSwitchStateFromNetworkValue();
            
            // On the first write, fire an action event even if the state did not change
            fireStateChanged();
            // SetButtonState only fires on change, so an unchanged first value needs its own
            // action event.
            if ((mFirstTime) && (OldState == mSwitchState))
            {
                FireStateChangedActionEvent();
            }
            
            mFirstTime = false;
        }
    }

    /**
     * Sets the pressed state of this model.
     */
    @Override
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

    /**
     * This method handles the processing for the setPressed(boolean) method, ensuring it happens on the
     * event dispatch thread.
     *
     * @param b true to set the model pressed, false to unpress
     */
    private void ThreadSafeSetPressed(boolean b)
    {
        // Repeated calls with the same pressed state, or any call while disabled, change nothing.
        if (isPressed() == b || !isEnabled())
        {
            return;
        }

        // Releasing while armed toggles selection, as a normal toggle button does; a press act
        // switch, whose state already changed on the press, always toggles it.
        if (!b && (isArmed() || mActionOnPress))
        {
            setSelected(!isSelected());
        }

        if (b)
        {
            stateMask |= PRESSED;
        }
        else
        {
            stateMask = stateMask & ~PRESSED;
        }

        // Press-action switches toggle on press; others toggle only on an armed release, so
        // dragging off before release cancels.
        if(mActionOnPress && isPressed())
        {
            if(mSwitchState == eSwitchState.OFF)
            {
                SetButtonState(eSwitchState.ON);
                SetTFTControlState(true);
            }
            else
            {
                SetButtonState(eSwitchState.OFF);
                SetTFTControlState(false);
            }
            
            // The network value must follow the new state before listeners read it.
            SetNetworkValueFromSwitchState();
            fireStateChanged();
        }
        else if(!mActionOnPress && !isPressed() && isArmed())
        {
            if(mSwitchState == eSwitchState.OFF)
            {
                SetButtonState(eSwitchState.ON);
                SetTFTControlState(true);
            }
            else
            {
                SetButtonState(eSwitchState.OFF);
                SetTFTControlState(false);
            }
            SetNetworkValueFromSwitchState();
            fireStateChanged();
        }
    }
    
    private void SetTFTControlState(boolean Enabled)
    {
        if (mTFTControl != null)
        {
            mTFTControl.SetUserControlSelected(Enabled);
        }
    }
    
    /**
     * Fires an action performed event carrying the current switch state.
     */
    private void FireStateChangedActionEvent()
    {
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, mSwitchState.toString(), System.currentTimeMillis(), 0));
    }
    
    /**
     * Sets the switch state and fires an action event if it changed.
     * @param State
     */
    private synchronized void SetButtonState(eSwitchState State)
    {
        // Synchronized so concurrent callers see one transition and fire one action event.
        if (mSwitchState != State)
        {
            mSwitchState = State;
            
            FireStateChangedActionEvent();
        }
    }

    @Override
    public void setSelected(final boolean Selected)
    {
        // Selection changes run on the event thread; off it they are posted and applied later.
        if(SwingUtilities.isEventDispatchThread())
        {
            _setSelected(Selected);
        }
        else        
        {
            cThreadUtils.invokeLater( new Runnable()
                                        {
                                          public void run()
                                          {
                                            _setSelected(Selected);
                                          }
                                        }
                                      );
        }        
    }
    
    /**
     * wrapper for setSelected.
     * @param Selected Selected state.
     */
    private void _setSelected(boolean Selected)
    {
        super.setSelected(Selected);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void fireStateChanged()
    {
        if(SwingUtilities.isEventDispatchThread())
        {
            _fireStateChanged();
        }
        else        
        {
            cThreadUtils.invokeLater( new Runnable()
                                        {
                                          public void run()
                                          {
                                              _fireStateChanged();
                                          }
                                        }
                                      );
        }        
    }
    
    private void _fireStateChanged()
    {
        super.fireStateChanged();
    }

    /**
     * {@inheritDoc}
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
            cThreadUtils.invokeLater( new Runnable()
                                        {
                                          public void run()
                                          {
                                              _fireActionPerformed(e);
                                          }
                                        }
                                      );
        }        
    }
    
    private void _fireActionPerformed(ActionEvent e)
    {
        super.fireActionPerformed(e);
    }

    /**
     * override to check that users don't try to add their views to this!
     */
    @Override
    public void addChangeListener ( ChangeListener l )
    {
        super.addChangeListener(l);
        // Only warns; the listener is still added.
        if (mTraceManager != null && (l != null) && l.getClass().getName().contains("com.galderex."))
        {
            mTraceManager.Trace("******** Do you REALY want to add a "+l.getClass().getName()+" to a cDefaultLatchingSwitchModelDrv ? if you want to know when cDefaultLatchingSwitchModelDrv.mSwitchState changes, use addActionListener()");
        }
    }
    
    /**
     * Unregister from our net object, if present
     */
    public void Destruct()
    {
        if (mAudioObject != null)
        {
            mAudioObject.Unregister();
            mAudioObject = null;
        }
    }
    
    /**
     * @return The object name of the switch net object, or null if there is none
     */
    public String GetSwitchObjectName()
    {
        String objname = null;
        if (mAudioObject != null)
        {
            objname = mAudioObject.GetObjectName();
        }
        return objname;
    }
}
