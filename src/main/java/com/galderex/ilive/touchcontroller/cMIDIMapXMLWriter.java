package com.galderex.ilive.touchcontroller;

import com.galderex.common.cXMLUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Stack;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds the MIDI map XML with a stack of open elements; every push is matched by a pop so new
 * children are always appended to the element on top.
 */
public class cMIDIMapXMLWriter {

    private Document mDocument;
    private Element mRoot;
    private Stack<Element> mElementStack;
    private iTraceManager mTraceManager;

    /**
     * @param TraceManager
     * <p>
     * The trace manager to which errors are reported.
     */
    public cMIDIMapXMLWriter(iTraceManager TraceManager) {
        mTraceManager = TraceManager;
    }

    /**
     * Writes the Mapper data to XML
     * @param filename the name of the file to which the data will be written
     * @param ControlMapper 
     */
    public void WriteToXML(String filename, cMIDIControlMapper ControlMapper) {
        CreateDocument();

        BuildDocument(ControlMapper);
        cXMLUtilityMethods.OutputThisDocument(filename, mDocument, mTraceManager);
    }

    private void CreateDocument() {
        try {
            // A new stack each time, so a write that failed part way cannot leave stale elements
            // behind.
            mElementStack = new Stack();

            DocumentBuilderFactory dbfac = DocumentBuilderFactory.newInstance();
            DocumentBuilder docBuilder = dbfac.newDocumentBuilder();
            mDocument = docBuilder.newDocument();

            // Create Root Element of the tree
            mRoot = mDocument.createElement("AH_XML_File");
            mDocument.appendChild(mRoot);

        } catch (Exception e) {
            String ErrorString = "Exception creating document in MIDIMapXMLWriter";
            mTraceManager.TraceError(ErrorString);
        }

    }

    private void BuildDocument(cMIDIControlMapper ControlMapper) {
        // Starts a fresh document, so calling it after CreateDocument in WriteToXML throws the
        // first one away.
        CreateDocument();
        mElementStack.push(mRoot);

        //iterate through the 16 MIDI channels
        for (int i = 0; i < 16; i++) {
            //write the channel tag
            Element ChanElement = mDocument.createElement("MidiChannelNumber");
            ChanElement.setAttribute("value", String.valueOf(i));
            mElementStack.peek().appendChild(ChanElement);
            mElementStack.push(ChanElement);

            //write command blocks
            cAbstractCommand[] NoteCommands = ControlMapper.GetNoteCommands(i);
            cAbstractCommand[] CCCommands = ControlMapper.GetControlChangeCommands(i);

            // Note and CC commands are written twice, once under the plain tags the reader loads
            // and again under the Inform tags; the reader ignores the Inform copies.
            WriteCommands(NoteCommands, "NoteOnBlock", "NoteOn");
            WriteCommands(CCCommands, "ControlChangeBlock", "ControlChange");
            
            WriteCommands(NoteCommands, "NoteOnBlockInforms", "NoteOnInform");
            WriteCommands(CCCommands, "ControlChangeBlockInforms", "ControlChangeInform");

            // Closes this channel so the next channel element is appended to the root.
            mElementStack.pop();
        }//next channel

        mElementStack.pop();
    }

    /**
     * Write the block of MIDI commands for one channel
     * @param Commands Array of commands can be null entries
     * @param BlockTag 
     * @param CommandSubTypeTag 
     */
    private void WriteCommands(cAbstractCommand[] Commands, String BlockTag, String CommandSubTypeTag) {
        //put the commands in a block
        Element CommandBlock = mDocument.createElement(BlockTag);
        mElementStack.peek().appendChild(CommandBlock);
        mElementStack.push(CommandBlock);

        //write the commands
        for (int iMidiCom = 0; iMidiCom < Commands.length; iMidiCom++) {
            // Null slots mean the number is unmapped and are skipped; the value attribute keeps
            // the array index, so gaps are preserved, e.g. entries at 0 and 5 write value="0" and
            // value="5".
            if ((Commands[iMidiCom] != null)) {
                Element SwitchEl = mDocument.createElement(CommandSubTypeTag);
                SwitchEl.setAttribute("value", String.valueOf(iMidiCom));
                mElementStack.peek().appendChild(SwitchEl);
                mElementStack.push(SwitchEl);

                WriteCommandToXML(Commands[iMidiCom]);
                mElementStack.pop();
            }
        }//next MIDI switch

        mElementStack.pop();

    }

    /**
     * Write command type and command subtype dependent on the two attributes
     *
     * @param Command the command to be written into the document tree
     */
    private void WriteCommandToXML(cAbstractCommand Command) {
        // Subtypes other than the two below write nothing, leaving an empty NoteOn or
        // ControlChange element.
        switch (Command.mCommandType.mCommandSubType) {

            case CHANNEL_LEVEL_CHANGE:
                WriteLevelChangeCommandType((cLevelChangeCommand) Command, Command.mCommandType.XML_TAG);
                break;

            case CHANNEL_ON_OFF:
                WriteChannelOnOffCommandType((cChannelOnOffCommand) Command, Command.mCommandType.XML_TAG);
                break;
        }
    }

    /**
     * Write the fields of a level change command
     *
     * @param Command relating to cLevelChangeCommand
     * @param Type the type of command
     */
    private void WriteLevelChangeCommandType(cLevelChangeCommand Command, String Type) {
        Element CommandElement = mDocument.createElement("Command");
        CommandElement.setAttribute("type", Type);

        Element TargetTypeElement = mDocument.createElement("Target");
        Text TargetTypeText = mDocument.createTextNode(Command.mFocusMode.XML_TAG);
        TargetTypeElement.appendChild(TargetTypeText);

        Element ChannelTypeElement = mDocument.createElement("ChannelType");
        Text ChannelTypeText = mDocument.createTextNode(Command.mChannelStripType.toString());
        ChannelTypeElement.appendChild(ChannelTypeText);

        Element ChannelNumElement = mDocument.createElement("ChannelNum");
        // Stored 1-based; mChannelNumber 0 is written as "1".
        Text ChannelNumText = mDocument.createTextNode(String.valueOf(Command.mChannelNumber + 1));
        ChannelNumElement.appendChild(ChannelNumText);

        Element ValueModeElement = mDocument.createElement("ValueMode");
        // The enum name is written rather than toString, so GetModeFromString can read it back
        // with valueOf.
        Text ValueModeText = mDocument.createTextNode(Command.GetValueMode().name()); //e.g. ABSOLUTE, RELATIVE_2S_COMP
        ValueModeElement.appendChild(ValueModeText);

        // Set the scale
        Element ScaleElement = mDocument.createElement("Scale");
        Text ScaleText = mDocument.createTextNode(String.valueOf(Command.GetScale()));
        ScaleElement.appendChild(ScaleText);

        //set fader pickup as boolean
        Element FaderPickupElement = mDocument.createElement("FaderPickup");
        Text FPText = mDocument.createTextNode(String.valueOf(Command.IsFaderNullMode()));
        FaderPickupElement.appendChild(FPText);

        // The child order written here differs from the order built above; readers should find
        // children by tag, not position.
        CommandElement.appendChild(ChannelTypeElement);
        CommandElement.appendChild(ChannelNumElement);
        CommandElement.appendChild(ScaleElement);
        CommandElement.appendChild(TargetTypeElement);
        CommandElement.appendChild(ValueModeElement);
        CommandElement.appendChild(FaderPickupElement);

        mElementStack.peek().appendChild(CommandElement);
    }

    /**
     * Write the fields of a channel on/off command
     *
     * @param Command relating to cChannelOnOffCommand
     * @param Type the type of command
     */
    private void WriteChannelOnOffCommandType(cChannelOnOffCommand Command, String Type) {
        Element CommandElement = mDocument.createElement("Command");
        CommandElement.setAttribute("type", Type);

        Element TargetTypeElement = mDocument.createElement("Target");
        Text TargetTypeText = mDocument.createTextNode(Command.mFocusMode.XML_TAG);
        TargetTypeElement.appendChild(TargetTypeText);

        Element ChannelTypeElement = mDocument.createElement("ChannelType");
        Text ChannelTypeText = mDocument.createTextNode(Command.mChannelStripType.toString());
        ChannelTypeElement.appendChild(ChannelTypeText);

        Element ChannelNumElement = mDocument.createElement("ChannelNum");
        Text ChannelNumText = mDocument.createTextNode(String.valueOf(Command.mChannelNumber + 1));
        ChannelNumElement.appendChild(ChannelNumText);

        CommandElement.appendChild(ChannelTypeElement);
        CommandElement.appendChild(ChannelNumElement);
        CommandElement.appendChild(TargetTypeElement);

        mElementStack.peek().appendChild(CommandElement);
    }
}
