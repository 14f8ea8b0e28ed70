/*
 * Parameter ids for the MIDI manager, plus the MIDI Machine Control transport commands.
 * GetMIDIString turns each command into a six-byte System Exclusive message.
 */
package com.galderex.ilive;

public class cMIDIManagerMess
{
    public final static int MIDI_MANAGER_NUMBER_OF_PARAMETERS = 3;

    public final static int M_MIDI_MGR_CURRENT_PATCH_NUM        = 0x8000;
    public final static int M_MIDI_MGR_MIDI_CHANNEL_NUMBER      = 0x8001;
    public final static int M_MIDI_MGR_OFF_NODE_MESSAGE         = 0x8002;

    public static enum eMIDICommand
    {
        MIDI_STOP(0x01), MIDI_PLAY(0x02), MIDI_FORWARD(0x04), MIDI_REWIND(0x05), MIDI_PAUSE(0x09);

        eMIDICommand(int Code)
        {
            MIDICode = Code;
        }

        /**
         * Builds a new array on each call. For MIDI_PLAY the result is {240, 127, 127, 6, 2, 247}:
         * 0xF0 opens the System Exclusive message and 0xF7 closes it.
         */
        public int[] GetMIDIString()
        {
            final int NUMBER_OF_BYTES_IN_STRING = 6;
            final int F0 = 240;
            final int F7 = 247;
            final int EVERY_INDEX = 127;

            int[] MIDIString = new int[NUMBER_OF_BYTES_IN_STRING];
            MIDIString[0] = F0;
            MIDIString[1] = EVERY_INDEX;          // Universal real-time
            MIDIString[2] = EVERY_INDEX;          // Device ID: all devices
            MIDIString[3] = 0x06;    // MMC command
            MIDIString[4] = MIDICode;
            MIDIString[5] = F7;
            return MIDIString;
        }

        /**
         * The command code, placed at index 4 of the message.
         */
        int MIDICode;
    }
}
