/*
 * Holds the MIDI channel number and exposes transport controls, acting as parent of the
 * cMIDINetObject it creates. Transport calls are forwarded to that object, which sends them on its
 * next tick. Channel changes from the network come back through MIDIChannelNumberChanged. Setting,
 * receiving or restoring the channel all notify the registered ChangeListeners, and Archive and
 * Restore store the number as a MIDIChannelNumber child element.
 */
package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import org.w3c.dom.Node;

public class cMIDISettingsManager implements iMIDINetObjectParent
{
    public cMIDISettingsManager(iLiveManager LiveManager)
    {
        mLiveManager = LiveManager;

        // Prevent all messages from being sent
        mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollLock();
        // The try/finally releases the poll lock even if construction throws, so message sending
        // is not left blocked.
        try
        {
            mMIDINetObject = new cMIDINetObject(this, mLiveManager.GetAHNet(),
                "MIDISettingsMaan Net Obj", mLiveManager.GetTraceManager());
        }
        finally
        {
            // Allow messages to be sent
            mLiveManager.GetAHNet().GetRegistryRouter().MessagesPollUnLock();
        }

        // Host names come from the discovery objects, so those must already be available when this
        // constructor runs.
        mMIDINetObject.CreateAssignments(mLiveManager.GetDL5000DiscoveryObject().GetHostName(), 0);
        mMIDINetObject.LinkToStageBoxOnlyParams(mLiveManager.GetStageBoxDiscoveryObject().GetHostName(),0);
    }

    public void Destruct()
    {
        mMIDINetObject.Unregister();
    }

    public void AddMIDIChannelNumberListener(ChangeListener l)
    {
        mMIDIChannelNumberListenerList.add(ChangeListener.class, l);
    }

    public void RemoveMIDIChannelNumberListener(ChangeListener l)
    {
        mMIDIChannelNumberListenerList.remove(ChangeListener.class, l);
    }

    private void FireMIDIChannelNumberListeners()
    {
        cUtilityMethods.FireChangeEvent(mMIDIChannelNumberListenerList, new ChangeEvent(this));
    }


    /**
     * Goes through the setter so that channel numbers received from the network notify listeners
     * just as local changes do.
     */
    public void MIDIChannelNumberChanged(int ChannelNumber)
    {
        SetMIDIChannelNumber(ChannelNumber);
    }

    public int GetMIDIChannelNumber()
    {
        return mMIDIChannelNumber;
    }

    public void SetMIDIChannelNumber(int NewNum)
    {
        // Listeners fire on every call, even when the value is unchanged. The net object sends the
        // value on its next tick only if it differs from what it last held.
        mMIDIChannelNumber = NewNum;
        FireMIDIChannelNumberListeners();
    }

    public void Play()
    {
        mMIDINetObject.SendPlay();
    }

    public void Stop()
    {
        mMIDINetObject.SendStop();
    }

    public void Pause()
    {
        mMIDINetObject.SendPause();
    }

    public void Forward()
    {
        mMIDINetObject.SendForward();
    }

    public void Rewind()
    {
        mMIDINetObject.SendRewind();
    }


    public void Restore(Node MIDIConfigNode)
    {
        // If the text is not a decimal integer, parseInt throws before the field is assigned, so
        // the old value stays and no listener fires.
        mMIDIChannelNumber = Integer.parseInt(cUtilityMethods.GetNodeValueFromInsideParent(MIDIConfigNode, MIDI_CHANNEL_NUMBER));
        // Restore assigns the field directly rather than calling SetMIDIChannelNumber, but fires
        // the same listeners.
        FireMIDIChannelNumberListeners();
    }

    public void Archive(cXMLFileManager XMLFileManager,Node MIDIConfigNode)
    {
        Node MIDIChannelNumberElement = XMLFileManager.GetDocument().createElement(MIDI_CHANNEL_NUMBER);
        // Stored as decimal text. For example, channel 5 is written as a MIDIChannelNumber element
        // containing 5, which Restore parses back.
        MIDIChannelNumberElement.appendChild(XMLFileManager.GetDocument().createTextNode(Integer.toString(mMIDIChannelNumber)));
        MIDIConfigNode.appendChild(MIDIChannelNumberElement);
    }

    cMIDINetObject mMIDINetObject;

    int mMIDIChannelNumber; //MIDI channel number

    iLiveManager mLiveManager;
    private EventListenerList mMIDIChannelNumberListenerList=new EventListenerList();

    private static final String MIDI_CHANNEL_NUMBER = "MIDIChannelNumber";
}
