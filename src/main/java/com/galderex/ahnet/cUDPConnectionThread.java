/*
 * Runs one UDP link for an existing cConnectionThread on its own thread, started by the
 * constructor once the channel is connected to that connection's client address. SendHello sends
 * the remote connection id; a matching-version HELLO_ACK makes HelloAckRecieved reconnect the
 * channel to the port it carries and register this thread with cLostComms. run blocks in receive,
 * passes each datagram to the base-class unroller, stamps AHNet messages with mConnectionId before
 * posting them to the registry router, and forwards other util messages to the network connector.
 * Disconnect and Terminate only raise flags; run closes the channel and then sets mFinished.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.DatagramChannel;

public class cUDPConnectionThread extends cConnectionThreadBase {

    protected DatagramChannel mDatagramChannel;
    private SocketAddress mSocketAddressDescriptor;
    private cConnectionThread mConnectionThread;

    public cUDPConnectionThread(cConnectionThread ConnectionThread, int PortNumber, cAHNet AHNet, iTraceManager TraceManager) {

        super(AHNet, TraceManager);
        // mConnectionThread must be set before Initialise, which reads the client address from it
        // and starts the thread.
        mConnectionThread = ConnectionThread;
        mConnectionId = mConnectionThread.GetConnectionId();
        setName("UDP Connection Thread " + mConnectionThread.GetConnectionId());
        setPriority(Thread.MAX_PRIORITY);
        Initialise(PortNumber);
    }

    private void Initialise(int PortNumber) {
// Open the channel and connect it to the ConnectionThread client.

        try {
            mDatagramChannel = DatagramChannel.open();
            mDatagramChannel.connect(new InetSocketAddress(mConnectionThread.GetClientInetAddress(), PortNumber));
            // start is reached only after open and connect succeed; on failure the exception is
            // traced and no thread runs.
            start();
        } catch (IOException e) {
            cUtilityMethods.SendTrace("Exception Creating UDP Socket \"" + getName() + "\" e:" + e.getMessage(), mTraceManager, true);
        }
    }

    public int GetLocalPortNumber() {
        return mDatagramChannel.socket().getLocalPort();
    }

    @Override
    public void run() {
        while (!mTerminate) {
            try {

                // Blocks until a datagram from the connected peer arrives; the interrupt from
                // Terminate closes the channel and surfaces here as an IOException.
                mSocketAddressDescriptor = mDatagramChannel.receive(mRxByteBuffer);

                // flip makes the received bytes readable from position zero for the unroller, and
                // the clear afterwards readies the buffer for the next datagram.
                mRxByteBuffer.flip();
                MessageReceivedUnrolled();
                mRxByteBuffer.clear();

            } catch (IOException e) {
                // Any receive failure, including the interrupt from Terminate, sets mTerminate so
                // the loop ends.
                Disconnect(true);
            }
        }

        // mFinished is set only after the channel has been closed.
        ShutDownDatagramChannel();
        mFinished = true;
    }

    public void Terminate() {
        mTerminate = true;
        interrupt();
    }

    void SendHello(int RemoteConnectionId) {
        cUtilityMethods.SendTrace("SendHello on Local Connection Id " + mConnectionId + " Remote " + RemoteConnectionId, mTraceManager, false);
        byte[] HelloBuffer = new byte[cUtilMethods.UDP_UTIL_HELLO_MESSAGE_SIZE];

        HelloBuffer[0] = cUtilMethods.CONNECTION_HELLO;
        HelloBuffer[1] = cUtilMethods.UDP_UTIL_HELLO_MESSAGE_VER;
        // Big-endian 16-bit id, e.g. 258 (0x0102) gives bytes 1 and 2; bits above 16 are dropped.
        HelloBuffer[2] = (byte) ((RemoteConnectionId & 0xFF00) >> 8);
        HelloBuffer[3] = (byte) (RemoteConnectionId & 0x00FF);

        SendMessage(HelloBuffer);
    }

    void HelloAckRecieved(int ServerEphemeralPort) {
        cUtilityMethods.SendTrace("Hello Ack Recieved, switching to Port " + ServerEphemeralPort, mTraceManager, false);
        try {
            // The channel is dropped from the original port and reconnected to the server's
            // ephemeral port, so later sends and receives use that port.
            mDatagramChannel.disconnect();
            mDatagramChannel.connect(new InetSocketAddress(mConnectionThread.GetClientInetAddress(), ServerEphemeralPort));
            cLostComms LostComms = mParent.GetLostComms();
            if (LostComms != null) {
                LostComms.NewUDPConnectionThread(this);
            }
        } catch (IOException e) {
            cUtilityMethods.SendTrace("Error repointing UDP Client port ", mTraceManager, false);
        }
    }


    @Override
    public int SendMessage(cAHNetMessage Message, String Cause) {

        // Locks the shared transmit buffer so packaging and writing one message cannot interleave
        // with another sender; both SendMessage overloads take this lock.
        synchronized (mTxByteBuffer) {
            PackageMessage(Message);
            try {
                // Writes repeat until the buffer is drained; a failure only flags a disconnect and
                // the method still returns 0.
                do {
                    mDatagramChannel.write(mTxByteBuffer);
                } while (mTxByteBuffer.hasRemaining());
            } catch (IOException e) {
                Disconnect(true);
            }
        }

        return 0;
    }

    @Override
    public int SendMessage(byte[] UtilMessage) {
        synchronized (mTxByteBuffer) {
            mTxByteBuffer.clear();

            // Frame is a leading marker byte, a two-byte big-endian length, the payload and a
            // trailing marker, so a 4-byte hello becomes 8 bytes with length bytes 0 and 4.
            mTxByteBuffer.put((byte) '\u00E0');

            mTxByteBuffer.put((byte) (UtilMessage.length >> 8));
            mTxByteBuffer.put((byte) (UtilMessage.length));
            mTxByteBuffer.put(UtilMessage, 0, UtilMessage.length);
            mTxByteBuffer.put((byte) '\u00E7');
            mTxByteBuffer.flip();
            try {
                do {
                    mDatagramChannel.write(mTxByteBuffer);
                } while (mTxByteBuffer.hasRemaining());
            } catch (IOException e) {
                Disconnect(true);
            }
        }
        return 0;
    }

    //
//        Accepts an unpackaged AHNet message, tags it with this connection id and posts it to the registry router.
//
//        @param AHNetMessage                                                           Virtually unpacked Server AHNet message. See cAHNetMessage for format.
    @Override
    protected int AHNetMessageReceived(cAHNetMessage AHNetMessage) {

        AHNetMessage.mConnectionId = mConnectionId;

        // For methods 6 and 7 the first word of the data buffer is overwritten as well, so the
        // payload id matches the stamped one.
        if (AHNetMessage.mMethod == 6 || AHNetMessage.mMethod == 7) {
// its a pass through message, set the mConnectionId of any Heart Beats that are in the message payload.

            AHNetMessage.SetDataBufferWORD(mConnectionId, 0);
        }

        mParent.GetRegistryRouter().PostLocalMessage(AHNetMessage);

        return 0;

    }

    @Override
    protected void UtilMessageReceived(int[] Message) {
        cUtilityMethods.SendTrace("Util Message Received " + Message.length, mTraceManager, false);

        if (Message[0] == cUtilMethods.CONNECTION_HELLO_ACK) {
            if (Message[1] == cUtilMethods.UDP_UTIL_HELLO_MESSAGE_VER) {
                cUtilityMethods.SendTrace("UDP Hello ACK and Version Match", mTraceManager, false);
                // Port rebuilt from the two big-endian entries, e.g. 195 and 80 give 195 << 8 | 80
                // = 50000.
                int ServerEphemeralPort = Message[2] << 8;
                ServerEphemeralPort |= Message[3];
                HelloAckRecieved(ServerEphemeralPort);
            } else {
                cUtilityMethods.SendTrace("Different Version HELLO_ACK message received " + Message[1], mTraceManager, false);
            }
        } else {
            // Util messages other than HELLO_ACK are passed on with the owning connection's id.
            mParent.GetNetConnt().NetworkUtilReceiveMessage(Message, mConnectionThread.GetConnectionId());
        }
    }


    @Override
    protected void CheckDisconnectMessage() {
        UtilMessageReceived(mRxUtilBuffer);
    }

    //
//        Disconnecting tracks the actual fact that a disconnection is occurring
//
    @Override
    public void Disconnect(boolean LostComms) {

        // Only flags are set; the channel is closed later by run when its loop sees mTerminate.
        mDisconnecting = true;
        mTerminate = true;

    }

//
//        Closes the datagram channel if it is still open.
//
    private void ShutDownDatagramChannel() {
        if (mDatagramChannel != null) {
            if (mDatagramChannel.isOpen()) {
                try {
                    mDatagramChannel.close();
                } catch (IOException e) {
                    cUtilityMethods.SendTrace("Error Closing UDP NIO Channel", mTraceManager, true);
                }
            }
        }
    }

}
