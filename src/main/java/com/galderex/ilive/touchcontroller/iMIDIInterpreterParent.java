/*
 * Callback receiving a MIDI command's channel, number, velocity and fader pickup.
 */
package com.galderex.ilive.touchcontroller;

public interface iMIDIInterpreterParent
{
    public void MidiCommandValue(int MidiChannel, int CommandNum, int Velocity, int FaderPickup);
}
