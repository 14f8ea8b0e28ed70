/*
 * Network-side endpoint for MIDI. SendPlay and the other Send methods only store a byte string in
 * mStringToSend, and ActionTick sends it on the next tick. The channel number is kept in step with
 * the parent in both directions: incoming M_MIDI_CHANNEL_NUMBER messages update the field and tell
 * the parent, and each tick pushes out the parent's channel whenever it differs from the field.
 * CreateAssignments and LinkToStageBoxOnlyParams add link commands to the system builder, routing
 * this object's outgoing MIDI messages to a manager under one host and a stage box parameter to
 * its channel number.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

public class cMIDINetObject extends cNetObject
{
    public cMIDINetObject(iMIDINetObjectParent Parent, cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
    {
        super(AHNet, ObjectName, cMIDINetObjectMess.M_MIDI_NET_OBJECT_NUMBER_PARAMETERS, true, TraceManager);
        mParent = Parent;
    }

    @Override
    protected void ActionTick()
    {
        // Only one pending string is held. A second Send call before the next tick replaces the
        // first, and the first is never sent.
        if (mStringToSend != null)
        {
            SendCommand(mStringToSend);
            // Cleared after sending so the same bytes go out only once.
            mStringToSend = null;
        }

        int ParentChannel = mParent.GetMIDIChannelNumber();
        // NewMIDIChannelNumber stores an incoming value before the parent adopts it. The next tick
        // therefore sees equal values and does not echo the channel back.
        if (ParentChannel != mMIDIChannelNumber)
        {
            mMIDIChannelNumber = ParentChannel;
            SendNewMIDIChannelNumber();
        }
    }

    private void SendCommand(int[] MIDIStr)
    {
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF;
        mMessage.mMethod = cMIDINetObjectMess.M_SEND_MIDI_MESSAGE;
        // The length is the element count, since each element is written as one byte at its own
        // index.
        mMessage.SetLength(MIDIStr.length);

        for (int Index = 0; Index < MIDIStr.length; Index++)
        {
            mMessage.SetDataBufferBYTE(MIDIStr[Index], Index);
        }

        InformOtherObjects(mMessage);
    }

    private void SendNewMIDIChannelNumber()
    {
        mMessage.mConnectionId = 0xFFFF;
        mMessage.mDestination = 0xFFFF;
        mMessage.mMethod = cMIDINetObjectMess.M_MIDI_CHANNEL_NUMBER;
        mMessage.SetLength(1);
        mMessage.SetDataBufferBYTE(mMIDIChannelNumber, 0);

        InformOtherObjects(mMessage);
    }

    /**
     * Routes this object's M_SEND_MIDI_MESSAGE output to the off-node message parameter of the
     * MIDI manager under Host. This is how strings sent by SendCommand reach that manager.
     */
    public void CreateAssignments(String Host, int RemoveLinks)
    {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        //forward the MIDI messages sent by this object to the DL5000 MIDI Manager
        ParameterLinkingCommand.mDestinationPath = Host + "DL5000 MIDI Manager";
        ParameterLinkingCommand.mDestinationParameter = cMIDIManagerMess.M_MIDI_MGR_OFF_NODE_MESSAGE;

        // The source is identified by this object's registered name, so the link depends on the
        // name passed to the constructor.
        ParameterLinkingCommand.mSourcePath = GetObjectName();
        ParameterLinkingCommand.mSourceParameter = cMIDINetObjectMess.M_SEND_MIDI_MESSAGE;

        ParameterLinkingCommand.mSyncToSource = 0;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

    //links the MIDI channel number parameter of the stage box identification object to this object
    public void LinkToStageBoxOnlyParams(String Host, int RemoveLinks)
    {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // Host is joined directly to the object name with no separator added, so Host must already
        // end in whatever the path format needs.
        ParameterLinkingCommand.mSourcePath = Host + "DR Box Identification";
        ParameterLinkingCommand.mSourceParameter = 0x8001;

        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = cMIDINetObjectMess.M_MIDI_CHANNEL_NUMBER;

        ParameterLinkingCommand.mSyncToSource = 255;

        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }

    private void NewMIDIChannelNumber(cAHNetMessage Message)
    {
        // Stores the value before notifying the parent, so the next ActionTick finds it matches
        // and sends nothing.
        mMIDIChannelNumber = Message.GetDataBufferUBYTE(0);
        mParent.MIDIChannelNumberChanged(mMIDIChannelNumber);
    }

    /*-------------Get External Data------------------------------------------------------------------------------------------------*/
    @Override
    public void EntrypointMessage(cAHNetMessage Message)
    {
        switch (Message.mMethod)
        {
            case cMIDINetObjectMess.M_MIDI_CHANNEL_NUMBER:
                NewMIDIChannelNumber(Message);
                break;

            default:
                super.EntrypointMessage(Message);
                break;
        }
    }

    /**
     * Set by the Send methods, then read and cleared by ActionTick.
     */
    private int[] mStringToSend;
    private int mMIDIChannelNumber;   //MIDI channel number

    private iMIDINetObjectParent mParent;

    public void SendPlay()
    {
        mStringToSend = cMIDIManagerMess.eMIDICommand.MIDI_PLAY.GetMIDIString();
    }

    public void SendStop()
    {
        mStringToSend = cMIDIManagerMess.eMIDICommand.MIDI_STOP.GetMIDIString();
    }

    public void SendPause()
    {
        mStringToSend = cMIDIManagerMess.eMIDICommand.MIDI_PAUSE.GetMIDIString();
    }

    public void SendForward()
    {
        mStringToSend = cMIDIManagerMess.eMIDICommand.MIDI_FORWARD.GetMIDIString();
    }

    public void SendRewind()
    {
        mStringToSend = cMIDIManagerMess.eMIDICommand.MIDI_REWIND.GetMIDIString();
    }

    public void SendString(int[] StringToSend)
    {
        // The array is stored as given, so changes made to it before the next tick change what is
        // sent.
        mStringToSend = StringToSend;
    }
}
