/*
 * Parent callbacks to be told of and to supply the MIDI channel number.
 */
package com.galderex.ilive;

public interface iMIDINetObjectParent {
	void MIDIChannelNumberChanged(int ChannelNumber);
	int GetMIDIChannelNumber();
}
