/*
 * Listens on the fixed AHNet UDP port for handshake datagrams and creates a per-connection UDP
 * thread for each valid HELLO. run clears the buffer, receives a datagram, records its sender in
 * mClientSocketAddress and hands the data to the base-class unroller. UtilMessageReceived routes
 * CONNECTION_HELLO to HelloReceived, which checks the version, decodes the connection id, finds
 * the matching cConnectionThread, asks the network connector for a cUDPConnectionThread aimed at
 * the sender's port and replies with that thread's local port.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.DatagramChannel;

public class cUDPServerThread extends cConnectionThreadBase {

    private DatagramChannel mDatagramChannel;
    /**
     * Sender of the latest datagram; HelloReceived reads its port, so it must still hold the
     * address of the datagram being unrolled.
     */
    private SocketAddress mClientSocketAddress;

    public cUDPServerThread(cAHNet AHNet, iTraceManager TraceManager) {
        super(AHNet, TraceManager);

        setName("UDP Server Thread ");
        setPriority(3);
        Initialise();
    }

    private void Initialise() {
        try {
            mDatagramChannel = DatagramChannel.open();
            // Reuse-address has to be set before bind to take effect.
            mDatagramChannel.socket().setReuseAddress(true);
            mDatagramChannel.socket().bind(new InetSocketAddress(cAudioNet.AHNET_UDP_PORT_NUMBER));
            // The listening thread starts only if open and bind succeed.
            start();

        } catch (IOException e) {
            cUtilityMethods.SendTrace("Exception Creating UDP Channel " + e.getMessage(), mTraceManager, true);

        }

    }

    @Override
    public void run() {

        while (!mTerminate) {
            // Clearing before each receive discards leftovers so every datagram is written from
            // position zero.
            mRxByteBuffer.clear();

            try {
                mClientSocketAddress = mDatagramChannel.receive(mRxByteBuffer);
            } catch (IOException e) {
                mTraceManager.TraceError("Error Recieving UDP Message");
            }

            // receive returns null when no datagram was available, and then nothing is unrolled.
            if (mClientSocketAddress != null) {
                mRxByteBuffer.flip();
                MessageReceivedUnrolled();
                mRxByteBuffer.clear();
            }
        }

        ShutDownDatagramChannel();
    }

    @Override
    protected int AHNetMessageReceived(cAHNetMessage AHNetMessage) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void Disconnect(boolean LostComms) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int SendMessage(cAHNetMessage Message, String Cause) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public int SendMessage(byte[] UtilMessage) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    void HelloReceived(int[] Message) {
        cUtilityMethods.SendTrace("Server Connection Hello ", mTraceManager, false);

        if (Message[1] == cUtilMethods.UDP_UTIL_HELLO_MESSAGE_VER) {

            cConnectionThread ConnectionThread;
            // Connection id rebuilt big-endian, e.g. entries 1 and 2 give 1 << 8 | 2 = 258, the
            // inverse of the encoding in cUDPConnectionThread.SendHello.
            int ConnectionId = (int) Message[2] << 8;
            ConnectionId |= (int) Message[3];

            cUtilityMethods.SendTrace("New UDP Conn Thread for ConnId " + ConnectionId, mTraceManager, false);

            ConnectionThread = mParent.GetNetConnt().NetworkGetConnectionThread(ConnectionId);

            if (ConnectionThread != null) {
                cUtilityMethods.SendTrace("Creating New UDP Connection Thread", mTraceManager, false);
                // The new thread targets the sender's source port, and the ack carries its local
                // port, which the client then switches to in HelloAckRecieved.
                cUDPConnectionThread UDPConnectionThread = mParent.GetNetConnt().NetworkCreateUDPConnectionThread(ConnectionThread, ((InetSocketAddress) mClientSocketAddress).getPort());
                if (UDPConnectionThread != null) {
                    SendHelloAck(UDPConnectionThread.GetLocalPortNumber());
                }
                cLostComms LostComms = mParent.GetLostComms();
                if (LostComms != null) {
                    LostComms.NewUDPConnectionThread(UDPConnectionThread);
                }
            } else {

                cUtilityMethods.SendTrace("No ConnectionThread for UDP Connection Thread " + ConnectionId, mTraceManager, true);
            }

        } else {
            cUtilityMethods.SendTrace("Different Version HELLO message received " + Message[1], mTraceManager, true);
        }

    }

    void SendHelloAck(int LocalEphemeralPortNumber) {
        cUtilityMethods.SendTrace("SendHelloAck on Connection Id " + mConnectionId, mTraceManager, false);
        byte[] HelloAckBuffer = new byte[cUtilMethods.UDP_UTIL_HELLO_ACK_MESSAGE_SIZE];

        HelloAckBuffer[0] = cUtilMethods.CONNECTION_HELLO_ACK;
        HelloAckBuffer[1] = cUtilMethods.UDP_UTIL_HELLO_MESSAGE_VER;
        // Port split into high and low bytes, e.g. 50000 gives 195 and 80.
        HelloAckBuffer[2] = (byte) ((LocalEphemeralPortNumber & 0xFF00) >> 8);
        HelloAckBuffer[3] = (byte) (LocalEphemeralPortNumber & 0x00FF);

        SendMessage(HelloAckBuffer);
    }

    @Override
    protected void UtilMessageReceived(int[] Message) {
        cUtilityMethods.SendTrace("Util Message Received " + Message.length, mTraceManager, false);

        // Only HELLO is handled; other util types are traced as unknown.
        if (Message[0] == cUtilMethods.CONNECTION_HELLO) {
            HelloReceived(Message);
        } else {
            cUtilityMethods.SendTrace("Unknown Message recieved", mTraceManager, true);
        }
    }

    @Override
    protected void CheckDisconnectMessage() {
        UtilMessageReceived(mRxUtilBuffer);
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
