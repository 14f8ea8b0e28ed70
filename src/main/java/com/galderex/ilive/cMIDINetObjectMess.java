package com.galderex.ilive;

public class cMIDINetObjectMess
{
    /**
     * Must cover both ids below, which start at 0x8000.
     */
    public final static int M_MIDI_NET_OBJECT_NUMBER_PARAMETERS = 2;

    public final static int M_SEND_MIDI_MESSAGE = 0x8000; // MIDI Library Settings GUI->MIDI Net Object
    public final static int M_MIDI_CHANNEL_NUMBER = 0x8001; // MIDI Library Settings GUI<->MIDI Net Object
}
