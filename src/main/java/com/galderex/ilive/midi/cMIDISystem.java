/*
 * Wraps javax.sound.midi to manage MIDI devices in two ways: one "current" output and input device
 * chosen by index or by device object, and lists of extra input transmitters and output receivers
 * added and removed while running. Outgoing short messages go to the current output's receiver
 * and, in the four-argument send, also to every open listed receiver, with activity listeners told
 * after each successful send. A cConnectionList of device info records tracks which devices were
 * added and in which direction; Serialise writes it to XML and Deserialise rebuilds the device
 * lists from it. The index-based InitMidiDevice and InitMidiInDevice read mMidiInfo, so a listing
 * method must run before them.
 */
package com.galderex.ilive.midi;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.touchcontroller.cMIDIControlMapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiDevice;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Receiver;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Transmitter;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cMIDISystem {

    public static final String LOGGER_NAME = "com.galderex.ilive.midi.MidiLogger";

    /**
     * Returned by the add methods: MIDI_OK only when lookup, open and getting the transmitter or
     * receiver all succeeded.
     */
    public static enum eMIDIDeviceError {
        MIDI_OK, MIDI_UNAVAILABLE
    };

    /**
     * Name and index pair produced by both GetMidiOutDevices and GetMidiInDevices; id indexes
     * mMidiInfo as filled by that call, and toString returns the name so entries can be shown
     * directly in a list.
     */
    @Deprecated
    public class cOutDevice {
        public String name;
        public int id;

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Passed to every Receiver.send; -1 is the Java Sound value for a message with no time stamp.
     */
    private transient long mTimeStamp = -1;
    /**
     * Refreshed by each listing method; ids handed out earlier refer to positions in this array,
     * so a refresh between listing and InitMidi*Device can make an id point at a different device.
     */
    private transient MidiDevice.Info[] mMidiInfo;
    private transient MidiDevice mCurrentDevice;

    private transient EventListenerList mMIDIActivityListenerList;

    /**
     * Input devices added by AddMIDIInDevice, each with the transmitter taken from it; TestHookUp
     * routes all of them to one receiver.
     */
    private transient List<cDeviceTransmitter> mTransmitters;
    /**
     * Output devices added by AddMIDIOutDevice; the four-argument SendAMidiMsg sends to each one
     * whose device is open.
     */
    private transient ArrayList<cDeviceReceiver> mReceivers;
    private transient MidiDevice mCurrentInDevice;
    /**
     * Added to the command byte by the three-argument SendAMidiMsg; it starts at 0 until
     * setMidiChannel is called.
     */
    private transient int mMidiChannel;

    /**
     * RemoveMIDIInDevice finds entries by reference equality on mDev, so it must be given the same
     * device object that was stored here.
     */
    public class cDeviceTransmitter {
        MidiDevice mDev;

        Transmitter mTrans;

        public cDeviceTransmitter(MidiDevice Dev, Transmitter T) {
            mDev = Dev;
            mTrans = T;
        }
    }

    /**
     * Both fields are transient, so Java serialization of this object carries no device or
     * receiver; saving goes through cConnectionList instead.
     */
    public class cDeviceReceiver implements Serializable {

        transient MidiDevice mDev;

        transient Receiver mRec;

        public cDeviceReceiver() {
            super();
        }

        public cDeviceReceiver(MidiDevice Dev, Receiver Rec) {
            mDev = Dev;
            mRec = Rec;
        }
    }

    private transient Receiver mReceiver = null;
    private transient Transmitter mTransmitter = null;

    /**
     * Fired after each current-device selection and each add; the remove methods do not fire it.
     */
    private transient EventListenerList mDeviceChangedListenerList = new EventListenerList();

    /**
     * MIDI errors in this class are reported here and not rethrown to callers.
     */
    private final transient iTraceManager mTraceManager;

    /**
     * Records of added devices with their direction; Deserialise replaces it wholesale with the
     * list read from file.
     */
    private cConnectionList mConnectionList;

    public static class cConnectionList {
        /**
         * Membership, removal and duplicate checks below all rely on cDeviceInfoRecord.equals.
         */
        private ArrayList<cDeviceInfoRecord> mDeviceRecords = new ArrayList<cDeviceInfoRecord>();

        public void DeviceAdded(cDeviceInfoRecord Record) {
            // A record that is already present is not added again, so adding the same device twice
            // leaves one record.
            if (mDeviceRecords.contains(Record) == false) {
                mDeviceRecords.add(Record);
            }
        }

        public void DeviceRemoved(cDeviceInfoRecord Record) {
            // Guards against a null list, which setDeviceRecords can install.
            if (mDeviceRecords != null) {
                mDeviceRecords.remove(Record);
            }
        }

        public ArrayList<cDeviceInfoRecord> getDeviceRecords() {
            return mDeviceRecords;
        }

        public void setDeviceRecords(ArrayList<cDeviceInfoRecord> DeviceRecords) {
            mDeviceRecords = DeviceRecords;
        }

        public boolean Contains(cDeviceInfoRecord Record) {
            return (mDeviceRecords.contains(Record));
        }
    }

    /**
     * mMidiInfo stays null here; it is first filled by a listing method.
     */
    public cMIDISystem(iTraceManager TraceManager) {
        mTraceManager = TraceManager;
        mTransmitters = new ArrayList<cDeviceTransmitter>();
        mReceivers = new ArrayList<cDeviceReceiver>();
        mConnectionList = new cConnectionList();
        mMIDIActivityListenerList = new EventListenerList();
    }

    public ArrayList<cDeviceReceiver> getReceivers() {
        return mReceivers;
    }

    public void setReceivers(ArrayList<cDeviceReceiver> Receivers) {
        mReceivers = Receivers;
    }

    /**
     * Keeps devices whose getMaxReceivers is nonzero, which includes -1 for unlimited. Example:
     * infos [synth with -1, input port with 0, output port with 1] give two entries with ids 0 and
     * 2; n tracks the next slot in OutDevices. If a lookup throws, the loop stops and the devices
     * found so far are returned.
     */
    public cOutDevice[] GetMidiOutDevices() {
        mMidiInfo = MidiSystem.getMidiDeviceInfo();

        int n = 0;
        ArrayList<cOutDevice> OutDevices = new ArrayList<cOutDevice>();

        try {
            for (int i = 0; i < mMidiInfo.length; i++) {
                MidiDevice device = MidiSystem.getMidiDevice(mMidiInfo[i]);

                if (device.getMaxReceivers() != 0) {
                    OutDevices.add(new cOutDevice());
                    OutDevices.get(n).name = mMidiInfo[i].getName();
                    OutDevices.get(n).id = i;
                    n++;
                }
            }
        } catch (MidiUnavailableException e) {
            mTraceManager.TraceError(e.toString());
        }

        return OutDevices.toArray(new cOutDevice[OutDevices.size()]);
    }

    /**
     * Same as GetMidiOutDevices but filters on getMaxTransmitters; the result still uses
     * cOutDevice.
     */
    public cOutDevice[] GetMidiInDevices() {
        mMidiInfo = MidiSystem.getMidiDeviceInfo();

        int n = 0;
        ArrayList<cOutDevice> OutDevices = new ArrayList<cOutDevice>();

        try {
            for (int i = 0; i < mMidiInfo.length; i++) {
                MidiDevice device = MidiSystem.getMidiDevice(mMidiInfo[i]);

                if (device.getMaxTransmitters() != 0) {
                    OutDevices.add(new cOutDevice());
                    OutDevices.get(n).name = mMidiInfo[i].getName();
                    OutDevices.get(n).id = i;
                    n++;
                }
            }
        } catch (MidiUnavailableException e) {
            mTraceManager.TraceError(e.toString());
        }

        return OutDevices.toArray(new cOutDevice[OutDevices.size()]);
    }

    /**
     * Id must be an index into mMidiInfo from the latest listing call. The old device is closed
     * before the new one is looked up, opened and asked for its receiver; each failure is traced
     * and the later steps still run.
     */
    public void InitMidiDevice(int Id)

    {
        // Close the currently active device if it is open
        if (mCurrentDevice != null && mCurrentDevice.isOpen()) {
            mCurrentDevice.close();
        }

        try {
            // If this lookup throws, mCurrentDevice still holds the previous device, which the
            // next step reopens.
            mCurrentDevice = MidiSystem.getMidiDevice(mMidiInfo[Id]);
        } catch (MidiUnavailableException e) {
            mTraceManager.TraceError(e.toString());
        }

        if (!mCurrentDevice.isOpen()) {
            try {
                mCurrentDevice.open();
            } catch (MidiUnavailableException e) {
                mTraceManager.TraceError(e.toString());
            }
        }

        try {
            mReceiver = mCurrentDevice.getReceiver();
        } catch (MidiUnavailableException e) {
            mTraceManager.TraceError(e.toString());
        }

        cUtilityMethods.InvokeLaterFireChangeEvent(mDeviceChangedListenerList, new ChangeEvent(this));
    }

    /**
     * Input counterpart of InitMidiDevice: replaces mCurrentInDevice and takes its transmitter
     * into mTransmitter.
     */
    public void InitMidiInDevice(int Id) {
        // Close the currently active device if it is open
        if (mCurrentInDevice != null && mCurrentInDevice.isOpen()) {
            mCurrentInDevice.close();
        }

        try {
            mCurrentInDevice = MidiSystem.getMidiDevice(mMidiInfo[Id]);
        } catch (MidiUnavailableException e) {
            mTraceManager.TraceError(e.toString());
        }

        if (!mCurrentInDevice.isOpen()) {
            try {
                mCurrentInDevice.open();
            } catch (MidiUnavailableException e) {
                mTraceManager.TraceError(e.toString());
            }
        }

        try {
            mTransmitter = mCurrentInDevice.getTransmitter();
        } catch (MidiUnavailableException e) {
            mTraceManager.TraceError(e.toString());
        }

        cUtilityMethods.InvokeLaterFireChangeEvent(mDeviceChangedListenerList, new ChangeEvent(this));
    }

    /**
     * Added to the command in the three-argument send. Example: command 0x90 with channel 2 gives
     * status 0x92; values above 15 carry into the command bits.
     */
    public void setMidiChannel(int channel) {
        mMidiChannel = channel;
    }

    /**
     * Sends only to the current output, using the stored channel; an invalid message is traced and
     * no activity event fires.
     */
    public void SendAMidiMsg(int Command, int Data1, int Data2) {
        if (mCurrentDevice != null && mCurrentDevice.isOpen()) {
            ShortMessage Msg = new ShortMessage();
            try {
                Msg.setMessage(Command + mMidiChannel, Data1, Data2);
                mReceiver.send(Msg, mTimeStamp);
                FireActivityEvent(cMIDIControlMapper.eMIDIEventType.MIDI_OUT, cMIDIControlMapper.eMIDIResult.HANDLED);
            } catch (InvalidMidiDataException e) {
                mTraceManager.TraceError(e.toString());
            }
        }
    }

    /**
     * Sends to the current output and then to every open listed receiver, with the message built a
     * second time for the list. The activity event can fire twice per call: once for the current
     * device and once if any listed receiver was open.
     */
    public synchronized void SendAMidiMsg(int MIDIChannel, int Command, int Data1, int Data2) {
        if (mCurrentDevice != null && mCurrentDevice.isOpen()) {
            ShortMessage Msg = new ShortMessage();
            try {
                Msg.setMessage(Command + MIDIChannel, Data1, Data2);
                mReceiver.send(Msg, mTimeStamp);
                FireActivityEvent(cMIDIControlMapper.eMIDIEventType.MIDI_OUT, cMIDIControlMapper.eMIDIResult.HANDLED);
            } catch (InvalidMidiDataException e) {
                mTraceManager.TraceError(e.toString());
            }
        }
        ShortMessage Msg = new ShortMessage();
        try {
            boolean Sent = false;
            Msg.setMessage(Command + MIDIChannel, Data1, Data2);
            // A device is skipped unless open; any exception ends the loop, so receivers after the
            // failing one get nothing.
            for (cDeviceReceiver Rec : mReceivers) {
                if (Rec.mDev.isOpen()) {
                    Rec.mRec.send(Msg, mTimeStamp);
                    Sent = true;
                }
            }
            if (Sent) {
                FireActivityEvent(cMIDIControlMapper.eMIDIEventType.MIDI_OUT, cMIDIControlMapper.eMIDIResult.HANDLED);
            }
        } catch (Exception e) {
            mTraceManager.TraceError(e.toString());
        }
    }

    /**
     * The null check covers only the current input's transmitter; every listed transmitter is
     * given R as passed.
     */
    public void TestHookUp(Receiver R) {
        if (mTransmitter != null && R != null) {
            mTransmitter.setReceiver(R);
        }

        for (cDeviceTransmitter Trans : mTransmitters) {
            Trans.mTrans.setReceiver(R);
        }
    }

    /**
     * Returns device objects, not indices, for SetCurrentInDevice and AddMIDIInDevice; it also
     * refreshes mMidiInfo.
     */
    public List<MidiDevice> GetDeviceInList()

    {
        mMidiInfo = MidiSystem.getMidiDeviceInfo();

        ArrayList<MidiDevice> Devices = new ArrayList<MidiDevice>();

        try {
            for (int i = 0; i < mMidiInfo.length; i++) {
                MidiDevice Dev = MidiSystem.getMidiDevice(mMidiInfo[i]);
                if (Dev.getMaxTransmitters() != 0) {
                    Devices.add(Dev);
                }
            }
        } catch (MidiUnavailableException e) {
            mTraceManager.TraceError(e.toString());
        }

        return Devices;
    }

    public List<MidiDevice> GetDeviceOutList() {
        mMidiInfo = MidiSystem.getMidiDeviceInfo();

        ArrayList<MidiDevice> OutDevices = new ArrayList<MidiDevice>();

        try {
            for (int i = 0; i < mMidiInfo.length; i++) {
                MidiDevice Dev = MidiSystem.getMidiDevice(mMidiInfo[i]);
                if (Dev.getMaxReceivers() != 0) {
                    OutDevices.add(Dev);
                }
            }
        } catch (MidiUnavailableException e) {
            mTraceManager.TraceError(e.toString());
        }

        return OutDevices;
    }

    /**
     * Looks the device up again from its info, then follows the same close, open, get-transmitter
     * and notify steps as InitMidiInDevice.
     */
    public void SetCurrentInDevice(MidiDevice Device) {
        // Close the currently active device if it is open
        if (mCurrentInDevice != null && mCurrentInDevice.isOpen()) {
            mCurrentInDevice.close();
        }

        try {
            mCurrentInDevice = MidiSystem.getMidiDevice(Device.getDeviceInfo());
        } catch (MidiUnavailableException e) {
            mTraceManager.TraceError(e.toString());
        }

        if (!mCurrentInDevice.isOpen()) {
            try {
                mCurrentInDevice.open();
            } catch (MidiUnavailableException e) {
                mTraceManager.TraceError(e.toString());
            }
        }

        try {
            mTransmitter = mCurrentInDevice.getTransmitter();
        } catch (MidiUnavailableException e) {
            mTraceManager.TraceError(e.toString());
        }

        cUtilityMethods.InvokeLaterFireChangeEvent(mDeviceChangedListenerList, new ChangeEvent(this));
    }

    /**
     * Output counterpart of SetCurrentInDevice, setting mCurrentDevice and mReceiver.
     */
    public void SetCurrentOutDevice(MidiDevice Device)

    {
        // Close the currently active device if it is open
        if (mCurrentDevice != null && mCurrentDevice.isOpen()) {
            mCurrentDevice.close();
        }

        try {
            mCurrentDevice = MidiSystem.getMidiDevice(Device.getDeviceInfo());
        } catch (MidiUnavailableException e) {
            mTraceManager.TraceError(e.toString());
        }

        if (!mCurrentDevice.isOpen()) {
            try {
                mCurrentDevice.open();
            } catch (MidiUnavailableException e) {
                mTraceManager.TraceError(e.toString());
            }
        }

        try {
            mReceiver = mCurrentDevice.getReceiver();
        } catch (MidiUnavailableException e) {
            mTraceManager.TraceError(e.toString());
        }

        cUtilityMethods.InvokeLaterFireChangeEvent(mDeviceChangedListenerList, new ChangeEvent(this));
    }

    /**
     * Restoring is true when rebuilding from the saved list. In that case the record is already in
     * the list being iterated and must not be added again. If the device cannot be looked up, the
     * error is returned at once. Any other failed step sets MIDI_UNAVAILABLE, but later steps still
     * run and listeners are still notified.
     */
    public eMIDIDeviceError AddMIDIInDevice(MidiDevice Device, boolean Restoring) {

        eMIDIDeviceError Result = eMIDIDeviceError.MIDI_OK;
        MidiDevice NewDevice = null;

        try {
            // Failure here returns at once, before listeners are notified.
            NewDevice = MidiSystem.getMidiDevice(Device.getDeviceInfo());
        } catch (MidiUnavailableException e) {
            mTraceManager.TraceError("MIDI Unavailable, maybe in use already");
            return eMIDIDeviceError.MIDI_UNAVAILABLE;
        }

        if (!NewDevice.isOpen()) {
            try {
                NewDevice.open();
            } catch (MidiUnavailableException e) {
                Result = eMIDIDeviceError.MIDI_UNAVAILABLE;
            }
        }

        try {
            // The transmitter comes from the Device argument while the stored entry and the record
            // use NewDevice.
            Transmitter NewTransmitter = Device.getTransmitter();
            cDeviceTransmitter DevT = new cDeviceTransmitter(NewDevice, NewTransmitter);
            mTransmitters.add(DevT);
            if (!Restoring) {
                mConnectionList.DeviceAdded(new cDeviceInfoRecord(NewDevice.getDeviceInfo(), true));
            }
        } catch (MidiUnavailableException e) {
            Result = eMIDIDeviceError.MIDI_UNAVAILABLE;
        }

        // One trace is written whichever step failed.
        if (Result != eMIDIDeviceError.MIDI_OK) {
            mTraceManager.TraceError("MIDI Unavailable, maybe in use already");
        }

        cUtilityMethods.InvokeLaterFireChangeEvent(mDeviceChangedListenerList, new ChangeEvent(this));

        return Result;
    }

    /**
     * Every entry for the device has its transmitter closed, but only the last match is removed
     * from the list.
     */
    public void RemoveMIDIInDevice(MidiDevice Device) {
        cDeviceTransmitter ToRemove = null;
        for (cDeviceTransmitter Trans : mTransmitters) {
            if (Trans.mDev == Device) {
                Trans.mTrans.close();
                ToRemove = Trans;
            }
        }
        // The device is closed only when no added output holds the same object, since one device
        // can serve both directions and closing it would cut its output too.
        boolean InUse = false;
        for (cDeviceReceiver Rec : mReceivers) {
            if (Device == Rec.mDev) {
                InUse = true;
            }
        }

        if (!InUse) {
            Device.close();
        }
        if (ToRemove != null) {
            mTransmitters.remove(ToRemove);
        }

        // Removes the input-direction record; an output record for the same device is kept.
        mConnectionList.DeviceRemoved(new cDeviceInfoRecord(Device.getDeviceInfo(), true));
    }

    /**
     * Mirror of AddMIDIInDevice, except that the stored entry keeps the Device argument while the
     * receiver comes from NewDevice, and listeners are notified before the error is traced.
     */
    public eMIDIDeviceError AddMIDIOutDevice(MidiDevice Device, boolean Restoring)

    {
        eMIDIDeviceError Result = eMIDIDeviceError.MIDI_OK;
        MidiDevice NewDevice = null;

        try {
            NewDevice = MidiSystem.getMidiDevice(Device.getDeviceInfo());
        } catch (MidiUnavailableException e) {
            mTraceManager.TraceError("MIDI Unavailable, maybe in use already");
            return eMIDIDeviceError.MIDI_UNAVAILABLE;
        }

        if (!NewDevice.isOpen()) {
            try {
                NewDevice.open();
            } catch (MidiUnavailableException e) {
                Result = eMIDIDeviceError.MIDI_UNAVAILABLE;
            }
        }

        try {
            cDeviceReceiver DevR = new cDeviceReceiver(Device, NewDevice.getReceiver());
            mReceivers.add(DevR);
            if (!Restoring) {
                mConnectionList.DeviceAdded(new cDeviceInfoRecord(NewDevice.getDeviceInfo(), false));
            }
        } catch (MidiUnavailableException e) {
            Result = eMIDIDeviceError.MIDI_UNAVAILABLE;
        }

        cUtilityMethods.InvokeLaterFireChangeEvent(mDeviceChangedListenerList, new ChangeEvent(this));

        if (Result != eMIDIDeviceError.MIDI_OK) {
            mTraceManager.TraceError("MIDI Unavailable, maybe in use already");
        }

        return Result;
    }

    /**
     * Mirror of RemoveMIDIInDevice: closes matching receivers, closes the device only if no added
     * input shares it, and removes the output-direction record.
     */
    public void RemoveMIDIOutDevice(MidiDevice Device) {
        cDeviceReceiver ToRemove = null;
        for (cDeviceReceiver Rec : mReceivers) {
            if (Rec.mDev == Device) {
                Rec.mRec.close();
                ToRemove = Rec;
            }
        }
        boolean InUse = false;
        for (cDeviceTransmitter Trans : mTransmitters) {
            if (Device == Trans.mDev) {
                InUse = true;
            }
        }

        if (!InUse) {
            Device.close();
        }
        if (ToRemove != null) {
            mReceivers.remove(ToRemove);
        }

        mConnectionList.DeviceRemoved(new cDeviceInfoRecord(Device.getDeviceInfo(), false));
    }

    public List<cDeviceTransmitter> getTransmitters() {
        return mTransmitters;
    }

    public void setTransmitters(List<cDeviceTransmitter> Transmitters) {
        mTransmitters = Transmitters;
    }

    /**
     * Only the connection records are written; open devices, transmitters and receivers are not.
     */
    public void Serialise(String SerialiseLocation) {
        cUtilityMethods.SaveObjectToXML(SerialiseLocation, mConnectionList);
    }

    /**
     * A missing file or an object of another type leaves the current connection list in place.
     */
    public void Deserialise(String SerialiseLocation) {
        Object ConnectionList = null;
        if (cUtilityMethods.CheckFile(SerialiseLocation)) {
            ConnectionList = cUtilityMethods.RetrieveObjectFromXML(SerialiseLocation, null, null);
        }

        if (ConnectionList != null && ConnectionList instanceof cConnectionList) {
            mConnectionList = (cConnectionList) ConnectionList;

            // Records are re-added with Restoring true, so the add methods do not touch the list
            // being iterated. A record whose device is absent or fails to add is dropped through
            // the iterator, which avoids a concurrent modification. Example: saved [A input, B
            // output] with B unplugged leaves [A input].
            Iterator<cDeviceInfoRecord> It = mConnectionList.getDeviceRecords().iterator();
            while (It.hasNext()) {
                cDeviceInfoRecord Record = It.next();

                boolean Added = false;
                if (Record.getIsTransmitter()) {
                    MidiDevice Dev = GetInDeviceFromInfo(Record);
                    if (Dev != null) {
                        Added = (AddMIDIInDevice(Dev, true) == eMIDIDeviceError.MIDI_OK);
                    }
                } else {
                    MidiDevice Dev = GetOutDeviceFromInfo(Record);
                    if (Dev != null) {
                        Added = (AddMIDIOutDevice(Dev, true) == eMIDIDeviceError.MIDI_OK);
                    }
                }
                if (Added == false) {
                    It.remove();
                }
            }
        }
    }

    /**
     * Enumerates the input devices afresh and returns the first whose name, vendor and version all
     * equal the record's, or null; of two identical devices the first listed wins.
     */
    public MidiDevice GetInDeviceFromInfo(cDeviceInfoRecord Record) {
        List<MidiDevice> InList = GetDeviceInList();
        for (MidiDevice Device : InList) {
            MidiDevice.Info DevInfo = Device.getDeviceInfo();
            if (DevInfo.getName().equals(Record.getName()) == true && DevInfo.getVendor().equals(Record.getVendor()) == true
                    && DevInfo.getVersion().equals(Record.getVersion()) == true) {
                return Device;
            }
        }
        return null;
    }

    /**
     * Output counterpart of GetInDeviceFromInfo.
     */
    public MidiDevice GetOutDeviceFromInfo(cDeviceInfoRecord Record) {
        List<MidiDevice> OutList = GetDeviceOutList();
        for (MidiDevice Device : OutList) {
            MidiDevice.Info DevInfo = Device.getDeviceInfo();
            if (DevInfo.getName().equals(Record.getName()) == true && DevInfo.getVendor().equals(Record.getVendor()) == true
                    && DevInfo.getVersion().equals(Record.getVersion()) == true) {
                return Device;
            }
        }
        return null;
    }

    /**
     * Answers from the connection records, not from whether the device is currently open.
     */
    public boolean IsInputEnabled(MidiDevice Device) {
        cDeviceInfoRecord ToFind = new cDeviceInfoRecord(Device.getDeviceInfo(), true);
        return mConnectionList.Contains(ToFind);
    }

    public boolean IsOutputEnabled(MidiDevice Device) {
        cDeviceInfoRecord ToFind = new cDeviceInfoRecord(Device.getDeviceInfo(), false);
        return mConnectionList.Contains(ToFind);
    }

    public void AddDeviceChangedListener(ChangeListener l) {
        mDeviceChangedListenerList.add(ChangeListener.class, l);
    }

    public void RemoveDeviceChangedListener(ChangeListener l) {
        mDeviceChangedListenerList.remove(ChangeListener.class, l);
    }

    public void AddActivityListener(ChangeListener l) {
        mMIDIActivityListenerList.add(ChangeListener.class, l);
    }

    public void RemoveActivityListener(ChangeListener l) {
        mMIDIActivityListenerList.remove(ChangeListener.class, l);
    }

    /**
     * Every send in this class reports MIDI_OUT with HANDLED.
     */
    private void FireActivityEvent(cMIDIControlMapper.eMIDIEventType Type, cMIDIControlMapper.eMIDIResult Result) {
        cMIDIControlMapper.cMIDIActivityEvent Event = new cMIDIControlMapper.cMIDIActivityEvent(this, Type, Result);
        cUtilityMethods.FireChangeEvent(mMIDIActivityListenerList, Event);
    }

}
