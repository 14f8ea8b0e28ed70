/*
 * Builds cAbstractCommand objects for a MIDI channel, either from a setup record or by reading an
 * XML DOM node, and refreshes an existing command model.
 */
package com.galderex.ilive.touchcontroller;

import org.w3c.dom.Node;

public interface iCommandFactory
{
    public cAbstractCommand GetCommand(int MidiChannel,
                                                     cTouchControllerXML.cMIDICommandSetupRecord MidiCommandSetup,
                                                     int SourceNumber, int TextX);

    public cAbstractCommand GetCommandFromXML(int MidiChannel, Node Commands, int TextX, int TextY);

    public void UpdateCommandModel(cAbstractCommand CommandModel);
}
