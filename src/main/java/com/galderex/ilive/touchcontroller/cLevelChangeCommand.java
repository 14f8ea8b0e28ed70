/*
 * Binds a touch-controller MIDI control to a continuous controller driver. Execute converts
 * incoming data with cMIDIValueMode.CalculateValue under the current value mode and scale, waits
 * for pickup when fader null mode is on, and writes the result to the model. Model changes come
 * back through stateChanged, which sends the model position scaled to 0-127 via Flush. While input
 * is arriving, outgoing values are held back, and the last one is sent once a 100 ms timer passes
 * with no new input.
 */
package com.galderex.ilive.touchcontroller;

import com.galderex.gui.iCRMContCDrv;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.midi.cMIDISystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cLevelChangeCommand extends cAbstractCommand implements ChangeListener
{
    public final cMixConfigurationSettings.eChannelStripType mChannelStripType;
    public final int mChannelNumber;
    private float mScale = 1;
    private iCRMContCDrv mModel;
    private cMIDIValueMode.eValueMode mValueMode;
    private boolean mFirstTime = true;
    private boolean mFaderNullMode;
    private int mValue;
    private eFaderNulledState mFaderNulledState;
    private final Timer mTimer;
    /**
     * -1 means nothing is held; otherwise this is the latest 0-127 value that Flush held back
     * while silenced.
     */
    protected volatile int mMIDIOutStash;
    /**
     * Written by Execute and by the Swing timer's action, which runs on the event dispatch thread.
     */
    protected volatile boolean mSilenced;


    /**
     * Where the controller's computed value sat relative to the model value during pickup: below
     * it, matching it, or above it.
     */
    private enum eFaderNulledState
    {
        FADER_NULL_LOWER,
        FADER_NULL_EQUAL,
        FADER_NULL_HIGHER
    }


    public cLevelChangeCommand(int _MidiCommandValue,
                               cMixConfigurationSettings.eChannelStripType _ChannelStripType,
                               int _ChannelNumber,
                               cMIDISystem _MIDISys,
                               int _MIDIChannel,
                               int _ControlId,
                               cTouchControllerXML.eMidiCommandType _CommandType,
                               cTouchControllerXML.eFocusMode _FocusMode)
    {
        super(_MidiCommandValue, _MIDISys, _MIDIChannel, _ControlId, _CommandType, _FocusMode);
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
        mValueMode = cMIDIValueMode.eValueMode.ABSOLUTE;
        mFaderNulledState = eFaderNulledState.FADER_NULL_EQUAL;
        mMIDIOutStash = -1;
        mTimer = new Timer(100,                 // ms quiet window after a controller move.
                           new ActionListener()
                           {
                               public void actionPerformed(ActionEvent e)
                               {
                                   SetSilenced(false);
                               }
                           });
        // One-shot: each restart in Execute pushes the single firing back, so silence ends 100 ms
        // after the last accepted input.
        mTimer.setRepeats(false);
    }


    public void Destruct()
    {
        SetModel(null);                 // Remove from our listener.
    }


    public void SetModel(iCRMContCDrv _ContinuousControllerDrv)
    {
        if(mModel == _ContinuousControllerDrv)
        {
            return;
        }
        // Remove old
        if(mModel != null)
        {
            mModel.removeChangeListener(this);
            if(mCommandType == cTouchControllerXML.eMidiCommandType.HPF)
            {
                // Only a FIXED-mode HPF command destructs the old driver; other commands only
                // remove the listener.
                if(mFocusMode == cTouchControllerXML.eFocusMode.FIXED)
                {
                    mModel.Destruct();
                }
            }
        }
        // Add new
        mModel = _ContinuousControllerDrv;
        // The next Execute seeds mValue and the pickup state from the new model.
        mFirstTime = true;
        if(mModel != null)
        {
            mModel.addChangeListener(this);
        }
        Flush();
    }


    public void Execute(int _Data)
    {
        if(mModel != null)
        {
            int Val = cMIDIValueMode.CalculateValue(_Data, mModel.getValue(), mValueMode, mModel.GetMinimum(), mModel.GetMaximum(), mScale);
            // First input after a model change: record the computed value and compare it with the
            // model to choose the pickup state.
            if(mFirstTime)
            {
                mValue = Val;
                UpdateFaderNullMode();
                mFirstTime = false;
            }
            // Silencing comes before setValue, so the stateChanged and Flush that setValue
            // triggers store the value instead of sending it back to the controller. The timer
            // then reopens output 100 ms after the last move.
            if(HandlePickupTracking(_Data))
            {
                SetSilenced(true);
                mModel.setValue(Val);
                mTimer.restart();
            }
        }
    }


    public void UpdateModel()
    {
        if(mModel != null)
        {
            // The listener is removed before it is added again, so calling this more than once
            // on one model keeps this command registered only once.
            mModel.WriteControllerRange(mModel.GetMinimum(), mModel.GetMaximum(), mFaderNullMode);
            mModel.removeChangeListener(this);
            mModel.addChangeListener(this);
        }
    }


    // Pickup: ignore controller input until it reaches or crosses the model value.
    private boolean HandlePickupTracking(int _Val)
    {
        // With fader null mode off, or in RELATIVE_2S_COMP mode, every input acts at once.
        if(!mFaderNullMode || (mValueMode == cMIDIValueMode.eValueMode.RELATIVE_2S_COMP))
        {
            return true;
        }
        boolean ShouldAct = false;
        int NewVal = cMIDIValueMode.CalculateValue(_Val, mModel.getValue(), mValueMode, mModel.GetMinimum(), mModel.GetMaximum(), mScale);
        // Example: in FADER_NULL_LOWER with the model at 60, an input that computes to 55 is
        // ignored. A later one that computes to 62 reaches 60, so the state becomes EQUAL, and it
        // and all later inputs act until the state is set again.
        switch(mFaderNulledState)
        {
            case FADER_NULL_LOWER:          // lower than the model
                if(NewVal >= mModel.getValue())
                {
                    mFaderNulledState = eFaderNulledState.FADER_NULL_EQUAL;
                    mValue = NewVal;
                    ShouldAct = true;
                }
                break;
            case FADER_NULL_EQUAL:          // equal to the model
                mValue = NewVal;
                ShouldAct = true;
                break;
            case FADER_NULL_HIGHER:         // higher than the model
                if(NewVal <= mModel.getValue())
                {
                    mFaderNulledState = eFaderNulledState.FADER_NULL_EQUAL;
                    mValue = NewVal;
                    ShouldAct = true;
                }
                break;
            default:
                break;
        }
        return ShouldAct;
    }


    public void SetScale(float _Scale)
    {
        mScale = _Scale;
    }


    public float GetScale()
    {
        return mScale;
    }


    public void SetValueMode(cMIDIValueMode.eValueMode _Mode)
    {
        mValueMode = _Mode;
    }


    public cMIDIValueMode.eValueMode GetValueMode()
    {
        return mValueMode;
    }


    public boolean IsFaderNullMode()
    {
        return mFaderNullMode;
    }


    public void SetFaderNullMode(boolean _FaderNullMode)
    {
        mFaderNullMode = _FaderNullMode;
    }


    /**
     * Needs a model to be set; GetMaximum below has the same requirement.
     */
    public int GetMinimum()
    {
        return mModel.GetMinimum();
    }


    public int GetMaximum()
    {
        return mModel.GetMaximum();
    }


    private void UpdateFaderNullMode()
    {
        // When mValue equals the model value, the state is left as it was.
        if(mValue < mModel.getValue())
        {
            mFaderNulledState = eFaderNulledState.FADER_NULL_LOWER;
        }
        else if(mValue > mModel.getValue())
        {
            mFaderNulledState = eFaderNulledState.FADER_NULL_HIGHER;
        }
    }


    public void stateChanged(ChangeEvent e)
    {
        // Every model change, including one made by Execute, compares the last accepted mValue
        // with the new model value before the position is sent.
        UpdateFaderNullMode();
        Flush();
    }


    private void Flush()
    {
        float Frac = 0;
        if(mModel != null)
        {
            // Normalises the position to 0..1. For example, a range of 0-1000 with value 500 gives
            // 0.5, and (int)(127*0.5) = 63. With no model, Frac stays 0 and 0 is sent.
            Frac = (float)(mModel.getValue()-mModel.GetMinimum())/(float)(mModel.GetMaximum()- mModel.GetMinimum());
        }
        int HexVal = (int)(127 * Frac);
        if(!mSilenced)
        {
            mMIDISystem.SendAMidiMsg(mMIDIChannel, mMidiCommandValue, mControlId, HexVal);
        }
        else
        {
            mMIDIOutStash = HexVal;
        }
    }


    private void SetSilenced(boolean _Quiet)
    {
        mSilenced = _Quiet;
        // Leaving silence sends the stored value once and clears it. Entering silence keeps any
        // stored value for later.
        if((false == _Quiet) && (mMIDIOutStash >= 0))
        {
            mMIDISystem.SendAMidiMsg(mMIDIChannel, mMidiCommandValue, mControlId, mMIDIOutStash);
            mMIDIOutStash = -1;
        }
    }
}
