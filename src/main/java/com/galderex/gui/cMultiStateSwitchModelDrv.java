/*
 * A button model that also holds an integer switch value, optionally registered as a network
 * switch object under the given name. Press and arm transitions fire an action event either on
 * press or on release, depending on PressAct, and Swing notifications are routed to the event
 * dispatch thread. The switch value is separate from the button selection: WriteSwitch changes it
 * and later notifies value-change listeners, while GetIndexValue and SetIndexValue map between the
 * value and its position in ModelVals. Destruct unregisters the network object.
 */
package com.galderex.gui;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cSwitchNetObject;
import com.galderex.ahnet.iSwitchDriver;
import com.galderex.common.cThreadUtils;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.DefaultButtonModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cMultiStateSwitchModelDrv extends DefaultButtonModel implements iSwitchDriver
{
	/**
	 * Null when built through the shorter constructor.
	 */
	private iUserControl mTFTControl;
	/**
	 * Current switch value, shared by the Read/Write and Get/Set accessors.
	 */
	protected int mNetworkValue;
	protected boolean mActionOnPress;
	protected EventListenerList mValueChangeListenerList = new EventListenerList();
	protected cSwitchNetObject mAudioObject;
	/**
	 * Table of switch values; a value's position is its index.
	 */
	private int[] mModelVals;

	public cMultiStateSwitchModelDrv(cAHNet AHNet, String ObjectName, int[] ModelVals, boolean Scanned, boolean PressAct, iTraceManager TraceManager)	// Scanned is not used
	{
		this(AHNet, ObjectName, ModelVals, Scanned, PressAct, null, TraceManager);
	}//cMultiStateSwitchModelDrv

	/**
	 * The network object is created only when both AHNet and ObjectName are non-null; otherwise
	 * GetSwitchObjectName returns null.
	 */
	public cMultiStateSwitchModelDrv(cAHNet AHNet, String ObjectName, int[] ModelVals, boolean Scanned, boolean PressAct, iUserControl TFTControl, iTraceManager TraceManager)
	{
		mActionOnPress = PressAct;
		mModelVals = ModelVals;

		if((AHNet != null) && (ObjectName != null))
			mAudioObject = new cSwitchNetObject(this, AHNet, ObjectName, true, TraceManager);
		else
			mAudioObject = null;

		mTFTControl = TFTControl;
	}//cMultiStateSwitchModelDrv

	public void setPressed(boolean b)
	{
		// Repeating the current state, or pressing while disabled, fires nothing.
		if((isPressed() == b) || !isEnabled())
			return;

		// The bit is set directly instead of calling super.setPressed, so the action timing is
		// decided below rather than by the base class.
		if(b) stateMask |= PRESSED;
		else stateMask &= ~PRESSED;

		// With PressAct, the action fires on press while armed; otherwise it fires on release
		// while armed.
		if(mActionOnPress)
		{
			if(isPressed() && isArmed())
			{
				// Modifiers come from the event being dispatched, or 0 when there is none.
				int modifiers = 0;
				AWTEvent currentEvent = EventQueue.getCurrentEvent();
				if (currentEvent instanceof InputEvent)
					modifiers = ((InputEvent)currentEvent).getModifiers();
				else
				if (currentEvent instanceof ActionEvent)
					modifiers = ((ActionEvent)currentEvent).getModifiers();
				fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand(), EventQueue.getMostRecentEventTime(), modifiers));
			}
		}
		else
		if(!isPressed() && isArmed())
		{
			int modifiers = 0;
			AWTEvent currentEvent = EventQueue.getCurrentEvent();
			if (currentEvent instanceof InputEvent)
				modifiers = ((InputEvent)currentEvent).getModifiers();
			else
			if (currentEvent instanceof ActionEvent)
				modifiers = ((ActionEvent)currentEvent).getModifiers();
			fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand(), EventQueue.getMostRecentEventTime(), modifiers));
		}

		// Change listeners hear every press change, even when no action fires.
		fireStateChanged();
	}//setPressed

	public int GetSwitchState()
	{
		return mNetworkValue;
	}//GetSwitchState

	public void SetSwitchState(int value)
	{
		mNetworkValue = value;
	}//SetSwitchState

	/**
	 * Linear search: returns the first matching position, or -1 when the value is not in the
	 * table.
	 */
	public int GetIndexValue()
	{
		for(int i = 0;i < mModelVals.length;i++)
			if(mModelVals[i] == mNetworkValue)
				return i;

		return -1;
	}//GetIndexValue

	/**
	 * An index outside the table throws, and unlike WriteSwitch no listener is notified.
	 */
	public void SetIndexValue(int index)
	{
		mNetworkValue = mModelVals[index];
	}//SetIndexValue

	public int ReadSwitch()
	{
		return mNetworkValue;
	}//ReadSwitch

	/**
	 * Writing the same value fires nothing; a change notifies listeners later on the event thread,
	 * not within this call.
	 */
	public void WriteSwitch(int NewValue)
	{
		if(NewValue != mNetworkValue)
		{
			mNetworkValue = NewValue;
			SwingUtilities.invokeLater(new Runnable() { public void run() {fireValueChanged();}});
		}
	}//WriteSwitch

	/**
	 * Off the event thread the change is queued, so isSelected may not reflect it when this
	 * returns.
	 */
	public void setSelected(final boolean Selected)
	{
		if(SwingUtilities.isEventDispatchThread())
			_setSelected(Selected);
		else
			cThreadUtils.invokeLater(new Runnable() { public void run() {_setSelected(Selected);} });
	}//setSelected

	private void _setSelected(boolean Selected)
	{
		super.setSelected(Selected);
	}//_setSelected

    protected void fireStateChanged()
	{
		if(SwingUtilities.isEventDispatchThread())
			_fireStateChanged();
		else
			cThreadUtils.invokeLater(new Runnable() { public void run() {_fireStateChanged();} });
    }//fireStateChanged

	private void _fireStateChanged()
	{
		super.fireStateChanged();
	}//_fireStateChanged

	protected void fireActionPerformed(final ActionEvent e)
	{
		if(SwingUtilities.isEventDispatchThread())
			_fireActionPerformed(e);
		else
			cThreadUtils.invokeLater(new Runnable() { public void run() {_fireActionPerformed(e);} });
    }//fireActionPerformed

	private void _fireActionPerformed(final ActionEvent e)
	{
		super.fireActionPerformed(e);
	}//_fireActionPerformed

	private void SetTFTControlState(boolean Enabled)
	{
		if(mTFTControl != null)
			mTFTControl.SetUserControlSelected(Enabled);
	}//SetTFTControlState

	/**
	 * Fires an action programmatically, using the modifiers of the event now being dispatched.
	 */
	public void fireActionPerformed()
	{
		int modifiers = 0;
		AWTEvent currentEvent = EventQueue.getCurrentEvent();
		if (currentEvent instanceof InputEvent)
			modifiers = ((InputEvent)currentEvent).getModifiers();
		else
		if (currentEvent instanceof ActionEvent)
			modifiers = ((ActionEvent)currentEvent).getModifiers();
		fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand(), EventQueue.getMostRecentEventTime(), modifiers));
	}//fireActionPerformed

	/**
	 * Nulling the field makes a second call do nothing.
	 */
	public void Destruct()
	{
		if(mAudioObject != null)
		{
			mAudioObject.Unregister();
			mAudioObject = null;
		}
	}//Destruct

	public String GetSwitchObjectName()
	{
		if(mAudioObject != null)
			return mAudioObject.GetObjectName();

		return null;
	}//GetSwitchObjectName

	// Event handling

	public void addValueChangeListener(ChangeListener l)
	{
		mValueChangeListenerList.add(ChangeListener.class, l);
	}//addValueChangeListener

	public void removeValueChangeListener(ChangeListener l)
	{
		mValueChangeListenerList.remove(ChangeListener.class, l);
	}//removeValueChangeListener

	public ChangeListener[] getValueChangeListeners()
	{
		return mValueChangeListenerList.getListeners(ChangeListener.class);
	}//getValueChangeListeners

	/**
	 * Reuses the changeEvent field inherited from DefaultButtonModel, so value-change and
	 * state-change listeners can receive the same event object.
	 */
	protected void fireValueChanged()
	{
		Object[] listeners = mValueChangeListenerList.getListenerList();
		// Process the listeners last to first, notifying those
		// that are interested in this event
		for(int i = listeners.length - 2;i >= 0;i -= 2)
			if(listeners[i] == ChangeListener.class)
			{
				// Lazily create the event:
				if(changeEvent == null)
					changeEvent = new ChangeEvent(this);

				((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
			}
	}//fireValueChanged
}//cMultiStateSwitchModelDrv
