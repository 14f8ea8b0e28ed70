/*
 * Routes incoming MIDI note-on and control-change messages to command objects held in two 16×128
 * tables, indexed by channel and by note or controller number. The interpreter built in the
 * constructor calls MidiCommandValue. In CONTROL state the stored command runs with the message's
 * second data byte. In LEARN state the message's slot is bound to a command built from the record
 * given to SetSetupRecord, and the mapper then returns to CONTROL. Each SetMidiCommand call fires
 * mapping events and restarts a one-shot five-second timer that writes every mapping to the
 * last-settings XML file, so a burst of edits gives one save.
 */
package com.galderex.ilive.touchcontroller;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.touchcontroller.cMIDIMappingChangeEvent.eMIDIMappingEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.ShortMessage;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import org.w3c.dom.Node;

/**
 * Maps a MIDI command to its action
 *
 */
public class cMIDIControlMapper implements iMIDIInterpreterParent
{
    /**
     * LEARN binds the next incoming message to the pending setup record; CONTROL executes whatever
     * is already mapped.
     */
    public enum eMIDIMapperState
    {
        LEARN,
        CONTROL
    }

    public enum eMIDIEventType
    {
        MIDI_IN,
        MIDI_OUT
    }

    /**
     * Outcome of one incoming message, reported to activity listeners: HANDLED when a mapped
     * command ran, LEARNED when a slot was bound, IGNORED when a CONTROL-state message hit an
     * empty slot.
     */
    public enum eMIDIResult
    {
        HANDLED,
        LEARNED,
        IGNORED
    }

    /**
     * Activity event carrying direction and outcome; listeners must cast the ChangeEvent they
     * receive to read them.
     */
    public static class cMIDIActivityEvent extends javax.swing.event.ChangeEvent
    {

        public final eMIDIEventType mType;
        public final eMIDIResult mResult;

        public cMIDIActivityEvent(Object source, eMIDIEventType Type, eMIDIResult Result)
        {

            super(source);
            mType = Type;
            mResult = Result;
        }

    }
    /**
     * Written by the debounce timer and read both by LoadLastSettings and by the device-change
     * reload, so it always reflects the most recently saved mapping set.
     */
    private static final String LAST_SETTINGS_FILENAME = cDefines.ALLEN_HEATH_PATH + "LastMIDISettings.xml";
    private eMIDIMapperState mState;
    public static final int NUMBER_OF_NOTE_COMMANDS = 128;
    public static final int NUMBER_OF_CC_COMMANDS = 128;
    public static final int NUMBER_OF_MIDI_CHANNELS = 16;
    private final cMIDIInterpreter mInterpreter;
    /**
     * Indexed [channel 0-15][note 0-127]; a null slot means unmapped, and a slot holds at most one
     * command.
     */
    private final cAbstractCommand[][] mNoteCommands;
    private final cAbstractCommand[][] mControlChangeCommands;
    private final iLiveManager mLiveManager;
    private final iCommandFactory mCommandFactory;
    private final EventListenerList mStateChangedListenerList;
    private final EventListenerList mMappingsChangedListenerList;
    private final EventListenerList mMIDIActivityListenerList;
    private cTouchControllerXML.cMIDICommandSetupRecord mSetupRecord;
    private cDeviceChangedListener mDeviceChangedListener = new cDeviceChangedListener();
    private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;
    private cExpanderStatusChangeListener mExpanderStatusChangeListener;
    /**
     * Delay in milliseconds for the Swing save timer.
     */
    private static final int SAVE_SETTINGS_DELAY = 5000;
    private final Timer mSaveSettingsTimer;

    public cMIDIControlMapper(iLiveManager LiveManager)
    {
        mLiveManager = LiveManager;


        mNoteCommands = new cAbstractCommand[NUMBER_OF_MIDI_CHANNELS][NUMBER_OF_NOTE_COMMANDS];
        mControlChangeCommands = new cAbstractCommand[NUMBER_OF_MIDI_CHANNELS][NUMBER_OF_CC_COMMANDS];
        mStateChangedListenerList = new EventListenerList();
        mMappingsChangedListenerList = new EventListenerList();
        mMIDIActivityListenerList = new EventListenerList();
        mState = eMIDIMapperState.CONTROL;
        mCommandFactory = mLiveManager.GetMidiCommandFactory();
        mLiveManager.GetMIDISystem().AddDeviceChangedListener(mDeviceChangedListener);
        mInterpreter = new cMIDIInterpreter(this);
        mLiveManager.GetMIDISystem().TestHookUp(mInterpreter.GetReceiver());
        AddListeners();
        mSaveSettingsTimer = new Timer(SAVE_SETTINGS_DELAY, new ActionListener()
        {

            public void actionPerformed(ActionEvent e)
            {
                SaveCurrentSettings();
            }
        });
        // One-shot, so each RequestXMLUpdate restart pushes the single save five seconds past the
        // latest change.
        mSaveSettingsTimer.setRepeats(false);
    }

    public void Destruct()
    {
        RemoveListeners();
        mLiveManager.GetMIDISystem().RemoveDeviceChangedListener(mDeviceChangedListener);
        // A pending save is written before DestructAll empties the tables; in the other order the
        // file would be saved with no mappings.
        if (mSaveSettingsTimer.isRunning())
        {
            //Save the timer contents then quit
            SaveCurrentSettings();
        }

        DestructAll();
    }

    /**
     * Destructs and clears every slot without firing mapping events or scheduling a save;
     * LoadXMLSettings relies on this to start from empty.
     */
    private void DestructAll()
    {
        for (int m = 0; m < NUMBER_OF_MIDI_CHANNELS; m++)
        {
            for (int i = 0; i < mControlChangeCommands[m].length; i++)
            {
                if (mControlChangeCommands[m][i] != null)
                {
                    mControlChangeCommands[m][i].Destruct();
                    mControlChangeCommands[m][i] = null;
                }
            }

            for (int i = 0; i < mNoteCommands[m].length; i++)
            {
                if (mNoteCommands[m][i] != null)
                {
                    mNoteCommands[m][i].Destruct();
                    mNoteCommands[m][i] = null;
                }
            }
        }
    }

    private void AddListeners()
    {
        mAudioSourceDetailsChangeListener = new cAudioSourceDetailsChangeListener();
        mExpanderStatusChangeListener = new cExpanderStatusChangeListener();
        mLiveManager.GetAudioSourceDetailsManager().AddInputChannelAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mLiveManager.GetAudioSourceDetailsManager().AddMixExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);

    }

    private void RemoveListeners()
    {
        // The audio source details manager may already be gone at teardown, so its removals are
        // skipped when it is null.
        if (mLiveManager.GetAudioSourceDetailsManager() != null)
        {
            mLiveManager.GetAudioSourceDetailsManager().RemoveInputChannelAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
            mLiveManager.GetAudioSourceDetailsManager().RemoveMixExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
        }
        mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderStatusChangeListener);
    }

    /**
     * Returns the live row for MIDI channel i (0-15), so writes into it change the mapper's table
     * directly.
     */
    public cAbstractCommand[] GetControlChangeCommands(int i)
    {
        return mControlChangeCommands[i];
    }

    public cAbstractCommand[] GetNoteCommands(int i)
    {
        return mNoteCommands[i];
    }

    /**
     * Fires the state-changed event even when the new state equals the old one.
     */
    public void SetState(eMIDIMapperState State)
    {
        mState = State;
        FireStateChanged();
    }

    public eMIDIMapperState GetState()
    {
        return mState;
    }

    /**
     * Arms learning: the next incoming message of either table type is bound to a command built
     * from this record.
     */
    public void SetSetupRecord(cTouchControllerXML.cMIDICommandSetupRecord SetupRecord)
    {
        mSetupRecord = SetupRecord;
        SetState(eMIDIMapperState.LEARN);
    }

    public cTouchControllerXML.cMIDICommandSetupRecord GetCurrentMIDICommandSetupRecord()
    {
        return mSetupRecord;
    }

    /**
     * Channel and Data1 index the tables directly, so they must be 0-15 and 0-127. Example:
     * control change 7 on channel index 0 with value 100 runs
     * mControlChangeCommands[0][7].Execute(100) and reports HANDLED. An activity event is fired
     * for every message.
     */
    public void MidiCommandValue(int Channel, int Data1, int Data2, int MidiCommandValue)
    {
        eMIDIResult Result = eMIDIResult.IGNORED;
        switch (mState)
        {
            case CONTROL:
                cAbstractCommand Command = GetCommandArray(MidiCommandValue)[Channel][Data1];
                if (Command != null)
                {
                    Command.Execute(Data2);
                    Result = eMIDIResult.HANDLED;
                }

                break;

            case LEARN:
                // Any command already in that slot is replaced. Returning to CONTROL means a
                // single SetSetupRecord call learns only one message.
                AddMidiCommand(MidiCommandValue, mSetupRecord, Channel, Data1);
                SetState(eMIDIMapperState.CONTROL);
                Result = eMIDIResult.LEARNED;
                break;
        }
        FireActivityEvent(eMIDIEventType.MIDI_IN, Result);
    }

    /**
     * Only NOTE_ON and CONTROL_CHANGE have tables; any other status value yields null, so callers
     * must pass one of those two.
     */
    private cAbstractCommand[][] GetCommandArray(int MidiCommandValue)
    {
        switch (MidiCommandValue)
        {
            case ShortMessage.NOTE_ON:
                return mNoteCommands;


            case ShortMessage.CONTROL_CHANGE:
                return mControlChangeCommands;
        }
        return null;
    }

    public void AddMidiCommand(int MidiCommandValue, cTouchControllerXML.cMIDICommandSetupRecord MIDICommandSetupRecord, int MIDIChannel, int ControlNum)
    {
        AddMidiCommand(mCommandFactory.GetCommand(MidiCommandValue, MIDICommandSetupRecord, MIDIChannel, ControlNum));
    }

    public void AddMidiCommand(int MidiCommandValue, Node XMLNode, int MIDIChannel, int ControlNum)
    {
        AddMidiCommand(mCommandFactory.GetCommandFromXML(MidiCommandValue, XMLNode, MIDIChannel, ControlNum));
    }

    /**
     * A null result from the factory adds nothing and schedules no save.
     */
    private void AddMidiCommand(cAbstractCommand Command)
    {
        if (Command == null)
        {
            return;
        }
        // The slot comes from the command's own channel, control id and message type, not from the
        // arguments given to the public overloads.
        SetMidiCommand(Command, Command.mMIDIChannel, Command.mControlId, Command.mMidiCommandValue);
    }

    /**
     * Clears whatever occupies the command's slot, which is this command if it is still mapped.
     */
    public void RemoveMidiCommand(cAbstractCommand Command)
    {
        if (Command == null)
        {
            return;
        }
        SetMidiCommand(null, Command.mMIDIChannel, Command.mControlId, Command.mMidiCommandValue);
    }

    /**
     * The old occupant is destructed and REMOVED fired before the new command is stored; ADDED
     * fires only for a non-null command. A save is scheduled even when nothing changed, such as
     * null written into an empty slot.
     */
    private void SetMidiCommand(cAbstractCommand NewCommand, int Channel, int ControlNumber, int MidiCommandValue)
    {
        cAbstractCommand[][] Commands = GetCommandArray(MidiCommandValue);
        if (Commands[Channel][ControlNumber] != null)
        {
            cAbstractCommand RemovedCommand = Commands[Channel][ControlNumber];
            Commands[Channel][ControlNumber].Destruct();
            Commands[Channel][ControlNumber] = null;
            FireMappingChanged(RemovedCommand, eMIDIMappingEvent.REMOVED);
        }
        Commands[Channel][ControlNumber] = NewCommand;
        if (NewCommand != null)
        {
            FireMappingChanged(NewCommand, eMIDIMappingEvent.ADDED);
        }
        RequestXMLUpdate();
    }

    public void AddStateChangedListener(ChangeListener l)
    {
        mStateChangedListenerList.add(ChangeListener.class, l);
    }

    public void RemoveStateChangedListener(ChangeListener l)
    {
        mStateChangedListenerList.remove(ChangeListener.class, l);
    }

    private void FireStateChanged()
    {
        cUtilityMethods.FireChangeEvent(mStateChangedListenerList, new ChangeEvent(this));
    }

    public void AddActivityListener(ChangeListener l)
    {
        mMIDIActivityListenerList.add(ChangeListener.class, l);
    }

    public void RemoveActivityListener(ChangeListener l)
    {
        mMIDIActivityListenerList.remove(ChangeListener.class, l);
    }

    private void FireActivityEvent(eMIDIEventType Type, eMIDIResult Result)
    {
        cMIDIActivityEvent Event = new cMIDIActivityEvent(this, Type, Result);
        cUtilityMethods.FireChangeEvent(mMIDIActivityListenerList, Event);
    }

    public void AddMappingsChangedListener(ChangeListener l)
    {
        mMappingsChangedListenerList.add(ChangeListener.class, l);
    }

    public void RemoveMappingsChangedListener(ChangeListener l)
    {
        mMappingsChangedListenerList.remove(ChangeListener.class, l);
    }

    private void FireMappingChanged(cAbstractCommand Command, eMIDIMappingEvent EventType)
    {
        cMIDIMappingChangeEvent Event = new cMIDIMappingChangeEvent(this, EventType, Command);
        cUtilityMethods.FireChangeEvent(mMappingsChangedListenerList, Event);
    }

    /**
     * REFRESH carries no item and tells listeners to rebuild from GetAllMIDIMappings.
     */
    private void FireMappingsChanged()
    {

        cMIDIMappingChangeEvent Event = new cMIDIMappingChangeEvent(this, eMIDIMappingEvent.REFRESH, null);
        cUtilityMethods.FireChangeEvent(mMappingsChangedListenerList, Event);
    }

    /**
     * The system-builder wait runs once, and only when the first mapped command is found, so an
     * empty map skips both the wait and the REFRESH event.
     */
    public void UpdateAllModels()
    {
        boolean NoModelsFound = true;
        for (int m = 0; m < NUMBER_OF_MIDI_CHANNELS; m++)
        {
            for (int i = 0; i < mNoteCommands[m].length; i++)
            {
                if (mNoteCommands[m][i] != null)
                {
                    if (NoModelsFound)
                    {
                        NoModelsFound = false;
                        mLiveManager.GetAHNet().WaitForSystemBuilder(10);
                    }
                    mCommandFactory.UpdateCommandModel(mNoteCommands[m][i]);
                }
            }

            for (int i = 0; i < mControlChangeCommands[m].length; i++)
            {
                if (mControlChangeCommands[m][i] != null)
                {
                    if (NoModelsFound)
                    {
                        NoModelsFound = false;
                        mLiveManager.GetAHNet().WaitForSystemBuilder(10);
                    }
                    mCommandFactory.UpdateCommandModel(mControlChangeCommands[m][i]);
                }
            }
        }

        if (!NoModelsFound)
        {
            FireMappingsChanged();
        }
    }

    /**
     * Registered for both input-channel and mix-external-input source changes, and rebuilds every
     * command model on either one.
     */
    public class cAudioSourceDetailsChangeListener implements ChangeListener
    {

        public void stateChanged(ChangeEvent e)
        {
            UpdateAllModels();
        }

    }

    public class cExpanderStatusChangeListener implements ChangeListener
    {

        public void stateChanged(ChangeEvent e)
        {
            UpdateAllModels();
        }

    }

    /**
     * Returns a new list ordered by channel ascending, with notes before control changes within
     * each channel, each by number.
     */
    public List<cAbstractCommand> GetAllMIDIMappings()
    {
        ArrayList<cAbstractCommand> Commands = new ArrayList<cAbstractCommand>();
        for (int m = 0; m < NUMBER_OF_MIDI_CHANNELS; m++)
        {
            for (int i = 0; i < mNoteCommands[m].length; i++)
            {
                if (mNoteCommands[m][i] != null)
                {
                    Commands.add(mNoteCommands[m][i]);
                }
            }

            for (int i = 0; i < mControlChangeCommands[m].length; i++)
            {
                if (mControlChangeCommands[m][i] != null)
                {
                    Commands.add(mControlChangeCommands[m][i]);
                }
            }
        }
        return Commands;
    }

    /**
     * Writes to the given file only; the pending timer save is neither started nor cancelled.
     */
    public void WriteXMLSettings(String Filename)
    {
        cMIDIMapXMLWriter XMLWriter = new cMIDIMapXMLWriter(mLiveManager.GetTraceManager());
        XMLWriter.WriteToXML(Filename, this);
    }

    /**
     * Tables are cleared silently, LoadFromXML is given this mapper to fill, then REFRESH tells
     * listeners to rebuild. The scheduled save makes the loaded set the new last-settings file.
     */
    public void LoadXMLSettings(String Filename)
    {
        DestructAll();
        cMIDIMapXMLReader XMLReader = new cMIDIMapXMLReader(mLiveManager.GetTraceManager());
        XMLReader.LoadFromXML(this, Filename);
        FireMappingsChanged();
        RequestXMLUpdate();
    }

    public void RequestXMLUpdate()
    {
        mSaveSettingsTimer.restart();
    }

    /**
     * Synchronized because it runs from the timer, from Destruct and from the device listener;
     * stopping the timer prevents a second save of the same changes.
     */
    private synchronized void SaveCurrentSettings()
    {
        cMIDIMapXMLWriter Writer = new cMIDIMapXMLWriter(mLiveManager.GetTraceManager());
        Writer.WriteToXML(LAST_SETTINGS_FILENAME, this);
        mSaveSettingsTimer.stop();
    }

    /**
     * Unlike LoadXMLSettings, this neither clears existing mappings nor fires REFRESH, and does
     * nothing when the file check fails.
     */
    public void LoadLastSettings()
    {
        if (cUtilityMethods.CheckFile(LAST_SETTINGS_FILENAME))
        {
            cMIDIMapXMLReader Reader = new cMIDIMapXMLReader(mLiveManager.GetTraceManager());
            Reader.LoadFromXML(this, LAST_SETTINGS_FILENAME);
        }
    }

    private class cDeviceChangedListener implements ChangeListener
    {

        public void stateChanged(ChangeEvent e)
        {
            //Re make the receiver hookup
            mLiveManager.GetMIDISystem().TestHookUp(mInterpreter.GetReceiver());
            // LoadXMLSettings clears the tables and rereads this same file, so unsaved edits would
            // be lost without saving first.
            if (mSaveSettingsTimer.isRunning())
            {
                //Save the pending settings before reloading them
                SaveCurrentSettings();

            }
            LoadXMLSettings(LAST_SETTINGS_FILENAME);
        }
    }
}
