/*
 * Keeps one scene-safe flag per port of an IO card and shares those flags over the network. A
 * local change through SetSceneSafe sets the array entry and broadcasts a one-boolean message
 * whose method number is the start constant plus the port. Incoming messages in that same method
 * range set the entry and are passed on to other objects. UpdateNewObject answers a newly
 * connected object with the current flag for the port it asks about. Array writes and use of the
 * shared mMessage happen under the object's lock, and each change also fires a ChangeEvent to
 * registered listeners.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cIOCardSceneSafeDiscovery extends cNetObject {
    //-- Members
    private int mNumberOfIOPorts;                   // Number of IO on the IO Card
    /**
     * Indexed by port number from 0 to mNumberOfIOPorts - 1; every entry starts false.
     */
    private volatile boolean[] mIOCardSceneSafes;         // Array Enabled or disabled

    private EventListenerList mEventListeners = new EventListenerList();
    /**
     * A single event object, with this instance as its source, reused for every notification.
     */
    private final ChangeEvent mChangeEvent = new ChangeEvent(this);

    public cIOCardSceneSafeDiscovery(cAHNet AHNet,                      // Network
                                     String ObjectName,                 // This is the Audio Object Path
                                     int NumberOfIOPorts,               // Number of IO ports, sizes the scene safe array
                                     iTraceManager TraceManager)        // Trace Manager
    {
        super(AHNet, ObjectName, cIOCardSceneSafeManagerMess.IO_CARD_SCENESAFE_MANAGER_NUMBER_OF_PARAMETERS, false, TraceManager);

        mNumberOfIOPorts = NumberOfIOPorts;
        mIOCardSceneSafes = new boolean[NumberOfIOPorts];
    }

    public void Destruct(){
        Unregister();
    }

    public void SetSceneSafe(int IOPortNumber, boolean SceneSafe) {
        // An out-of-range port, negative ones included, changes nothing and sends nothing; it is
        // only traced.
        if (IOPortNumber >= 0 && IOPortNumber < mNumberOfIOPorts) {
            synchronized (this) {
                mIOCardSceneSafes[IOPortNumber] = SceneSafe;

                // Broadcast to everyone
                mMessage.mConnectionId = 65535;
                mMessage.mDestination = 65535;
                // Each port has its own method number, so with the start constant 32768, port 3 is
                // sent as method 32771.
                mMessage.mMethod = cIOCardSceneSafeManagerMess.M_IO_CARD_SCENESAFE_START + IOPortNumber;

                mMessage.SetLength(1);
                mMessage.SetDataBufferBOOLEAN(SceneSafe, 0);

                InformOtherObjects(mMessage);
            }

            // Called after the synchronized block ends, so listeners are not invoked while this
            // object's lock is held.
            FireChangeEvent();
        } else {
            //-- Trace that the passed Port is out of range
            mTraceManager.TraceError("SetIOCardSceneSafe IOPortNumber (%d) out of range", IOPortNumber);
        }
    }

    /**
     * There is no range check here as in SetSceneSafe: a bad index is caught, traced and reported
     * as false.
     */
    public boolean IsSceneSafe(int SocketNum){

        boolean Safe = false;

        try {

            Safe = mIOCardSceneSafes[SocketNum];

        } catch (ArrayIndexOutOfBoundsException e) {

            mTraceManager.TraceError("IOCardSceneSafeDiscovery::IsSceenSafe " + e.getMessage());

        }
        return Safe;
    }

    public void AddChangeListener(ChangeListener l) {
        cUtilityMethods.AddChangeListenerToList(mEventListeners, l);
    }

    public void RemoveChangeListener(ChangeListener l) {
        cUtilityMethods.RemoveChangeListenerFromList(mEventListeners, l);
    }

    private void FireChangeEvent() {
        cUtilityMethods.InvokeLaterFireChangeEvent(mEventListeners, mChangeEvent);
    }

    //--------------------------------------------------------------------------------------------------------------------------
    //-- cNetObject overloaded methods
    //--------------------------------------------------------------------------------------------------------------------------

    @Override
    public void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod) {
        // Holding the lock stops SetSceneSafe from rewriting the shared mMessage while this reply
        // is being built.
        synchronized (this) {
            mMessage.mConnectionId = ConnectionId;
            mMessage.mDestination = DestinationHandle;
            mMessage.mMethod = DestinationMethod;

            switch (SourceMethod) {
            default:
                // Only source methods in this card's scene-safe range are answered here; with 8
                // ports that is 32768 to 32775, and anything else goes to the base class.
                if (SourceMethod >= cIOCardSceneSafeManagerMess.M_IO_CARD_SCENESAFE_START &&
                        SourceMethod < cIOCardSceneSafeManagerMess.M_IO_CARD_SCENESAFE_START +
                        mNumberOfIOPorts) {
                    int IOPortNumber = SourceMethod - cIOCardSceneSafeManagerMess.M_IO_CARD_SCENESAFE_START;

                    mMessage.SetLength(1);

                    mMessage.SetDataBufferBOOLEAN(mIOCardSceneSafes[IOPortNumber], 0);

                    // The reply goes straight to the connection and destination given by the
                    // caller, not as a broadcast.
                    mAHNet.GetSyscall().SyscallSendMessage(mMessage);
                } else {
                    super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
                }
                break;
            }
        }
    }

    @Override
    public void EntrypointMessage(cAHNetMessage Message) {
        // This method processes incoming network messages.
        switch (Message.mMethod) {
        default:
            // Look for Status Update
            if (Message.mMethod >= cIOCardSceneSafeManagerMess.M_IO_CARD_SCENESAFE_START &&
                    Message.mMethod < cIOCardSceneSafeManagerMess.M_IO_CARD_SCENESAFE_START +
                    mNumberOfIOPorts) {
                synchronized (this) {
                    // The method minus the start constant gives the port, so method 32770 sets
                    // port 2 from the message's first boolean.
                    mIOCardSceneSafes[Message.mMethod - cIOCardSceneSafeManagerMess.M_IO_CARD_SCENESAFE_START] =
                            Message.GetDataBufferBOOLEAN(0);
                }

                FireChangeEvent();

                // The received message itself is relayed on, after the array is updated and
                // listeners are notified.
                InformOtherObjects(Message);
            } else {
                super.EntrypointMessage(Message);
            }
            break;
        }
    }
}
