/*
 * Base for commands bound to one MIDI control: it holds the immutable MIDI channel, command value,
 * control id, command type and focus mode, plus the MIDI system that subclasses send through.
 * Subclasses supply Execute, which takes incoming controller data, and Destruct for teardown.
 * Commands sort by MIDI channel, then command value, then control id.
 */
package com.galderex.ilive.touchcontroller;

import com.galderex.ilive.midi.cMIDISystem;

public abstract class cAbstractCommand implements Comparable<cAbstractCommand>
{
    public final cTouchControllerXML.eMidiCommandType mCommandType;
    public final cTouchControllerXML.eFocusMode mFocusMode;
    public final int mMidiCommandValue;
    public final int mControlId;
    public final int mMIDIChannel;
    protected final cMIDISystem mMIDISystem;


    public cAbstractCommand(int _MidiCommandValue,
                            cMIDISystem _MIDISys,
                            int _MIDIChannel,
                            int _ControlId,
                            cTouchControllerXML.eMidiCommandType _CommandType,
                            cTouchControllerXML.eFocusMode _Mode)
    {
        mMidiCommandValue = _MidiCommandValue;
        mMIDISystem = _MIDISys;
        mControlId = _ControlId;
        mMIDIChannel = _MIDIChannel;
        mCommandType = _CommandType;
        mFocusMode = _Mode;
    }

    public abstract void Execute(int Data);

    public abstract void Destruct();

    /**
     * Orders field by field: MIDI channel first, then command value, then control id, so channel 1
     * with value 176 sorts before channel 2 with value 0. Command type, focus mode and the MIDI
     * system are not compared, so two commands that differ only there compare as 0.
     */
    public int compareTo(cAbstractCommand _AbstractCommand)
    {
        if(mMIDIChannel<_AbstractCommand.mMIDIChannel)
        {
            return -1;
        }
        else if(mMIDIChannel>_AbstractCommand.mMIDIChannel)
        {
            return 1;
        }
        if(mMidiCommandValue<_AbstractCommand.mMidiCommandValue)
        {
            return -1;
        }
        else if(mMidiCommandValue>_AbstractCommand.mMidiCommandValue)
        {
            return 1;
        }
        if(mControlId<_AbstractCommand.mControlId)
        {
            return -1;
        }
        else if(mControlId>_AbstractCommand.mControlId)
        {
            return 1;
        }
        return 0;
    }
}
