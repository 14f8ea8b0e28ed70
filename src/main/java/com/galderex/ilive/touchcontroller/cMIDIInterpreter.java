package com.galderex.ilive.touchcontroller;

import javax.sound.midi.MidiMessage;
import javax.sound.midi.Receiver;

/**
 * Turns raw MIDI bytes from a Receiver into note on and control change callbacks on the parent;
 * other commands are dropped.
 */
public class cMIDIInterpreter {

    private iMIDIInterpreterParent mParent;
    private Receiver mReceiver;

    public cMIDIInterpreter(iMIDIInterpreterParent Parent) {
        mParent = Parent;
        mReceiver = new cMIDIInterpreterReceiver();
    }

    public Receiver GetReceiver() {
        return mReceiver;
    }

    /**
     * Kept between messages so a message that starts with a data byte reuses the last status seen
     * (MIDI running status). Starts at 0, whose command nibble matches no case.
     */
    private int mRunningStatusByte = 0x00;

    private void Interpret(byte[] Message) {
        // -1 marks "data1 not yet read"; a real data byte is always 0..127 after masking, so it
        // cannot collide.
        int Data1 = -1;
        int Data2 = 0;
        int Index = 0;

        // If the first byte is a status byte (>= 0x80) it becomes the running
        // status. Otherwise the previous status still applies and the first
        // byte is data1.
        int ByteValue = Message[Index++] & 255; //converted from unpacking java bytes
        if (ByteValue >= 0x80) {
            // Any status byte replaces the running status, including ones this class then ignores
            // in the switch.
            mRunningStatusByte = ByteValue;
        } else {
            Data1 = ByteValue;
        }

        // determine the channel by taking the low 4 bits of the
        // (status/channel) byte
        int Channel = mRunningStatusByte & 0x0F;

        // determine the command by taking the high 4 bits from the status
        // byte
        int MidiCommandValue = mRunningStatusByte & 0xF0;

        //handle the message depending on the command
        switch (MidiCommandValue) {
            case 0x90: // note on
            case 0xB0: // control change
                if (Data1 == -1) {
                    // Only reached when the first byte was a status byte, so the key is the second
                    // byte; it is not masked with 255, so a byte of 0x80 or more would come
                    // through negative.
                    Data1 = Message[Index++];
                }
                Data2 = Message[Index++];
                // Reports the command nibble (0x90 or 0xB0) with the channel split out, 0..15.
                mParent.MidiCommandValue(Channel, Data1, Data2, MidiCommandValue);
                break;
        }

    }

    private class cMIDIInterpreterReceiver implements Receiver {

        @Override
        public void close() {
            // Closing is not supported; calling close on this receiver throws.
            throw new UnsupportedOperationException("Not supported yet.");
        }

        @Override
        public void send(MidiMessage message, long timeStamp) {
            Interpret(message.getMessage());
        }

    }
}
