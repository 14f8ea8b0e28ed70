/*
 * Binds a touch-controller MIDI control to an on/off switch driver. Incoming MIDI data toggles the
 * switch through Execute. Any switch change comes back through itemStateChanged to Flush, which
 * sends 127 or 0 so the controller shows the current state. SetModel swaps the driver, moving the
 * item listener and sending the new state at once, and Destruct detaches it.
 */
package com.galderex.ilive.touchcontroller;

import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.midi.cMIDISystem;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class cChannelOnOffCommand extends cAbstractCommand implements ItemListener
{
    private iGUISwitchDriver mSwitchModel;
    public final cMixConfigurationSettings.eChannelStripType mChannelStripType;
    public final int mChannelNumber;


    public cChannelOnOffCommand(int _MidiCommandValue,
                                cMixConfigurationSettings.eChannelStripType _ChannelStripType,
                                int _ChannelNumber,
                                cMIDISystem _MIDISys,
                                int _MIDIChannel,
                                int _ControlId,
                                cTouchControllerXML.eMidiCommandType _CommandType,
                                cTouchControllerXML.eFocusMode _FocusMode)
    {
        super(_MidiCommandValue,
              _MIDISys,
              _MIDIChannel,
              _ControlId,
              _CommandType,
              _FocusMode);
        // In FOCUSED mode the strip type and number passed in are discarded, so the command is not
        // tied to a fixed channel strip.
        if(mFocusMode == cTouchControllerXML.eFocusMode.FOCUSED)
        {
            mChannelStripType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
            mChannelNumber = 0;
        }
        else
        {
            mChannelStripType = _ChannelStripType;
            mChannelNumber = _ChannelNumber;
        }
    }


    public void Destruct()
    {
        // Remove from our listener
        SetModel(null);
    }


    public void SetModel(iGUISwitchDriver _SwitchDriver)
    {
        // Setting the same driver again does nothing, so no second listener is added and no extra
        // MIDI message is sent.
        if(mSwitchModel == _SwitchDriver)
        {
            return;
        }
        // Remove old
        if(mSwitchModel != null)
        {
            mSwitchModel.removeItemListener(this);
            switch(mCommandType)
            {
                case PAD:
                case HPF_ACTIVE:
                    // Only FIXED-mode PAD and HPF_ACTIVE commands destruct the old driver as well
                    // as detaching from it; other command types only remove the listener.
                    if(mFocusMode == cTouchControllerXML.eFocusMode.FIXED)
                    {
                        mSwitchModel.Destruct();
                    }
                default:
                    break;
            }
        }
        // Add new
        mSwitchModel = _SwitchDriver;
        if(mSwitchModel != null)
        {
            mSwitchModel.addItemListener(this);
        }
        // Flush also runs when the new driver is null, and then sends 0 so the controller shows
        // off.
        Flush();
    }


    public iGUISwitchDriver GetModel()
    {
        return mSwitchModel;
    }


    public void Execute(int _Data)
    {
        if(mSwitchModel != null)
        {
            // The value of _Data is not used: each call flips the switch, with OFF becoming ON and
            // any other state becoming OFF. The listener then sends the new state through
            // itemStateChanged.
            cGUICompileTimeConst.eSwitchState CurrentStateInverted = (mSwitchModel.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF ? cGUICompileTimeConst.eSwitchState.ON : cGUICompileTimeConst.eSwitchState.OFF);
            mSwitchModel.SetSwitchState(CurrentStateInverted);
        }
    }


    private void Flush()
    {
        int HexVal = 0;
        if(mSwitchModel!=null)
        {
            HexVal = (mSwitchModel.isSelected() ? 127 /* on */ : 0 /* off */);
        }
        mMIDISystem.SendAMidiMsg(mMIDIChannel, mMidiCommandValue, mControlId, HexVal);
    }


    public void itemStateChanged(ItemEvent e)
    {
        Flush();
    }
}
