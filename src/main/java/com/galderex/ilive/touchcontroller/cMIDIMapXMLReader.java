package com.galderex.ilive.touchcontroller;

import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cXMLFileManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class cMIDIMapXMLReader {

    private final iTraceManager mTraceManager;

    public cMIDIMapXMLReader(iTraceManager TraceManager) {
        mTraceManager = TraceManager;
    }

    /**
     * Loads the MIDI mapping from the given XML file into the control mapper.
     * @param Filename 
     * @param ControlMapper  Not allowed to be null
     */
    public void LoadFromXML(cMIDIControlMapper ControlMapper, String Filename) {
        // The document comes from cXMLFileManager; any read failure is handled inside that class.
        cXMLFileManager FileManager = new cXMLFileManager(Filename, mTraceManager);

        //setup the new document from the XML documents
        Document NewDoc = FileManager.GetDocument();

        NodeList MIDIChannels = NewDoc.getElementsByTagName("MidiChannelNumber");
        // The channel number comes from the element's position in the document, not from its value
        // attribute, so channels must appear in order 0..15 with none missing.
        for (int i = 0; i < MIDIChannels.getLength(); i++) {
            //get the CC commandes
            NodeList CCommands = ((Element) MIDIChannels.item(i)).getElementsByTagName("ControlChange");
            // 176 is 0xB0, the control change command nibble, matching what the interpreter passes
            // for CC messages.
            BuildCommands(CCommands, ControlMapper, i, 176);

            //get the Note commandes
            CCommands = ((Element) MIDIChannels.item(i)).getElementsByTagName("NoteOn");
            // 144 is 0x90, note on.
            BuildCommands(CCommands, ControlMapper, i, 144);

        }
    }

    private void BuildCommands(NodeList ComNodes, cMIDIControlMapper ControlMapper, int MIDIChannelNumber, int MidiCommandValue) {
        // Add a command for each node, numbered by its value attribute
        for (int i = 0; i < ComNodes.getLength(); i++) {

            Element ElementNode = (Element) ComNodes.item(i);
            // Throws NumberFormatException if the value attribute is missing or not an integer,
            // which aborts the whole load.
            int Num = Integer.valueOf(ElementNode.getAttribute("value"));
            ControlMapper.AddMidiCommand(MidiCommandValue, (Element) ElementNode, MIDIChannelNumber, Num);

        }
    }

}
