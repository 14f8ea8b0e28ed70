/*
 * Carries AHNet messages over UDP multicast on port 51321, with a receive loop running on this
 * thread. PackageMessage frames each outgoing message and SendDataGramMessage sends it to the
 * group named in the constructor. Incoming packets are converted to unsigned ints and checked by
 * DecodeMessage; when a routing entry exists for the sender, the message is readdressed and posted
 * to the local registry router. Routing relies on two tables filled by callers: JoinGroup records
 * each connection id with its remote IP, and RegisterNetObject maps a remote IP, handle and method
 * to a local handle and method. Terminate stops the loop by setting a flag and closing the socket.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Vector;

public class cDatagramThread extends Thread
{

    /**
     * Start and end delimiter bytes that frame every packet in both directions.
     */
    private static final int START_OF_NET_PACKET = 0xF0;
    private static final int END_OF_NET_PACKET = 0xF7;
    /**
     * receive truncates longer datagrams, so a payload above 2040 bytes cannot arrive with its end
     * byte intact.
     */
    private static final int RX_BUFFER_SIZE = 2048;
    private int mNumberOfMessagesRxed;
    private cAHNetMessage mRxAHNetMessage;
    private cAHNet mParent;
    private MulticastSocket mSocket;
    private InetAddress mGroup;
    /**
     * Volatile so that a flag set by Terminate on another thread is seen by the run loop.
     */
    private volatile boolean mTerminate;
    private byte[] mTxByteArray;
    // to make the address translation easier - I am building a vector 
    //of the cConnectionIdTranslation objects
    private Hashtable<cSourceTranslation, cSourceTranslation> mSourceInfoTable;
    /**
     * Connection id and IP pairs, searched linearly in both directions; with duplicates, the first
     * match wins. Vector synchronizes each method call.
     */
    private Vector<cConnectionIdTranslation> mConnectionIdTranslations;
  
    private iTraceManager mTraceManager;
    
    
    private boolean mMessageSkipped = false;
    private volatile int mSkipped = 0;
    private volatile int mTotalSkipped = 0; 
    private volatile int mTotal = 0; 
        
    private DecimalFormat mDecimalFormat = new DecimalFormat("0.000");
    
    
    public cDatagramThread(String GroupIp, cAHNet AHNet, iTraceManager TraceManager)
    {
        super("cDatagramThread:" + GroupIp);
        mParent = AHNet;
        mTraceManager = TraceManager;
        mSourceInfoTable = new Hashtable<cSourceTranslation, cSourceTranslation>();
        mConnectionIdTranslations = new Vector<cConnectionIdTranslation>();
        // Runs just below normal priority
        setPriority(cTasks.DATAGRAM_THREAD_PRIORITY); 
        try
        {
            mGroup = InetAddress.getByName(GroupIp);
            // Bound to the same port that SendDataGramMessage targets. A TTL of 1 keeps packets on
            // the local subnet. setLoopbackMode takes a disable flag, so false asks for loopback
            // to stay enabled.
            mSocket = new MulticastSocket(51321);
            mSocket.setTimeToLive(1);
            mSocket.setLoopbackMode(false);
        } catch (IOException ex)
        {   
            // A setup failure is only traced.
            cUtilityMethods.SendTrace(ex.getMessage(), mTraceManager, true);
        }
    }

    private static int GetValueOfIPAddress(byte[] IPAddress)
    {
        int Data = 0;

        Data = (IPAddress[0] & 0xFF) << 24;
        Data |= (IPAddress[1] & 0xFF) << 16;
        Data |= (IPAddress[2] & 0xFF) << 8;
        Data |= (IPAddress[3] & 0xFF);

        return Data;

    }

    @Override
    public void run()
    {
        while (!mTerminate)
        {
            try
            {
                byte[] Buf = new byte[RX_BUFFER_SIZE];
                // Receive datagram packets - this is effectively a blocking method
                DatagramPacket RxDatagramPacket = new DatagramPacket(Buf, Buf.length);
                mSocket.receive(RxDatagramPacket);
                
                // Sized to the received length, so only the bytes actually received are converted
                // and decoded.
                int[] RxBuffer = new int[RxDatagramPacket.getLength()];
                // Convert the bytes to unsigned ints
                for (int i = 0; i < RxBuffer.length; i++)
                {
                    RxBuffer[i] = UnsignedByteToInt(RxDatagramPacket.getData()[i]);
                }
                // Dont decode the Message unless the queue size is 
                // under MAX_NUMBER_OF_SYSCALL_MESSAGES_BEFORE_TICK_SUSPEND,
                // otherwise the packet is dropped
                if (mParent.GetRegistryRouter().GetNumberOfMessageListsInBuffer() < cAHNetcfg.MAX_NUMBER_OF_SYSCALL_MESSAGES_BEFORE_TICK_SUSPEND) 
                {
                        // The sender address is turned into the same int form used in the
                        // translation keys.
                        DecodeMessage(RxBuffer, GetValueOfIPAddress(RxDatagramPacket.getAddress().getAddress()));    
                }
                
            } catch (IOException ex)
            {   
                // Terminate closes the socket, which makes a blocked receive throw; the flag keeps
                // that expected exception out of the trace.
                if (!mTerminate)
                {
                    cUtilityMethods.SendTrace(ex.getMessage(), mTraceManager, true);
                }
            }

        }
                
        mSocket.close();
        mParent = null;
    }

    public static int UnsignedByteToInt(byte b)
    {
        return (int) b & 0xFF;
    }

    public void Terminate()
    {
        mTerminate = true;
        mSocket.close();    // Kill thread
    }

    /**
     * GetIPAddress must find SourceConnectionId, so JoinGroup has to run first; otherwise the key
     * is built with IP 0. DecodeMessage uses only the handle and method of the stored value and
     * takes the connection id from the sender's IP instead.
     */
    public void RegisterNetObject(int SourceConnectionId, int SourceHandle, int SourceMethod,
                                                      int DestinationConnectionId, int DestinationHandle, int DestinationMethod)
    {
        // Dummy connection id 0 for the source and dummy IP address 0 for the destination
        // Map from (IPAddress, 0, Handle, Parameter)
        //  ->    (0, DestinationConnectionID, DestinationHandle, DestinationParameter)
        mSourceInfoTable.put(new cSourceTranslation(GetIPAddress(SourceConnectionId), 0, SourceHandle, SourceMethod),
                new cSourceTranslation(0, DestinationConnectionId, DestinationHandle, DestinationMethod));
        
    }

    public void UnRegisterNetObject(int SourceConnectionId, int SourceHandle, int SourceMethod)
    {
        // Removal matches a freshly built key because cSourceTranslation compares field values.
        mSourceInfoTable.remove(new cSourceTranslation(GetIPAddress(SourceConnectionId), 0, SourceHandle, SourceMethod)); 
    }

    public int GetIPAddress(int ConnectionId)
    {
        //Iterate through the ConnectionIdTranslations to get out the IP Address for this connection id
        for (cConnectionIdTranslation ConnectionIdTranslation : mConnectionIdTranslations)
        {
            if (ConnectionIdTranslation.mConnectionId == ConnectionId)
            {
                return ConnectionIdTranslation.mIPAddress;
            }
        }
        // It was not found so throw an error trace
        cUtilityMethods.SendTrace("Could not find IPAddress for ConnectionId " + ConnectionId, mTraceManager, true);
        // Callers receive 0 after the trace, so an unknown connection maps to IP 0.
        return 0;
    }

    public int GetConnectionId(int IPAddress)
    {
        //Iterate through the ConnectionIdTranslations to get out the connection id for this IP Address
        for (cConnectionIdTranslation ConnectionIdTranslation : mConnectionIdTranslations)
        {
            if (ConnectionIdTranslation.mIPAddress == IPAddress)
            {
                return ConnectionIdTranslation.mConnectionId;
            }
        }
        // It was not found so simply return 0
        return 0;
    }

    public void JoinGroup(String GroupIp, int RemoteIP, int ConnectionId)
    {
        try
        {
            // The pair is added before the join is attempted, so it stays in the list even if
            // joinGroup throws.
            mConnectionIdTranslations.add(new cConnectionIdTranslation(ConnectionId, RemoteIP));
            mSocket.joinGroup(InetAddress.getByName(GroupIp));
        } catch (IOException ex)
        {
            cUtilityMethods.SendTrace("Could not join group " + GroupIp + " " + ex.getMessage(), mTraceManager, false);
        }
    }

    public void LeaveGroup(String GroupIp)
    {
        try
        {
            mSocket.leaveGroup(InetAddress.getByName(GroupIp));
        } catch (Exception ex)
        {
            cUtilityMethods.SendTrace(ex.getMessage(), mTraceManager, false);
        }
    }

    public void SendDataGramMessage(cAHNetMessage Message)
    {
        // PackageMessage leaves the frame in mTxByteArray, which the packet below wraps, so the
        // two steps must stay in this order.
        PackageMessage(Message);

        DatagramPacket Packet = new DatagramPacket(mTxByteArray, mTxByteArray.length, mGroup, 51321);
        try
        {
            mSocket.send(Packet);
        } catch (IOException ex)
        {   
            cUtilityMethods.SendTrace(ex.getMessage(), mTraceManager, true);
        }
    }

    private void PackageMessage(cAHNetMessage Message)
    {
        // The header holds the start byte plus 2-byte source, method and length fields, making 7
        // bytes; the end byte makes 8. Example: a length of 3 gives 11 bytes, with the payload at
        // indexes 7 to 9 and the end byte at index 10.
        int ArrayLength = Message.GetLength() + 8;  // Add 8 for the array delimeters etc
        mTxByteArray = new byte[ArrayLength];
        mTxByteArray[0] = (byte) START_OF_NET_PACKET;
        // Header fields are written big-endian, and only their low 16 bits are sent.
        mTxByteArray[1] = (byte) ((Message.mSource & 0xff00) >> 8);
        mTxByteArray[2] = (byte) (Message.mSource & 0xff);
        mTxByteArray[3] = (byte) ((Message.mMethod & 0xff00) >> 8);
        mTxByteArray[4] = (byte) (Message.mMethod & 0xff);
        int MessageLength = Message.GetLength();
        mTxByteArray[5] = (byte) ((MessageLength & 0xff00) >> 8);
        mTxByteArray[6] = (byte) (MessageLength & 0xff);
        for (int i = 0; i < MessageLength; i++)
        {
            mTxByteArray[7 + i] = (byte) Message.GetDataBufferUBYTE(i);
        }
        mTxByteArray[7 + MessageLength] = (byte) END_OF_NET_PACKET;
    }

    private void DecodeMessage(int[] Message, int IPAddress)
    {
        // A new message is made for each packet, so the one posted to the router is not
        // overwritten by the next decode.
        mRxAHNetMessage = new cAHNetMessage(mTraceManager);
        int MessageLength = 0;
        if (Message.length < 8)
        {
            cUtilityMethods.SendTrace(" ERROR - Invalid AHNetMessage Data Packet! - Packet too short!", mTraceManager, true);
            return;
        }
        if (Message[0] != START_OF_NET_PACKET)
        {
            cUtilityMethods.SendTrace(" ERROR - Invalid AHNetMessage Data Packet! - Incorrect start byte!", mTraceManager, true);
            return;
        }
        mRxAHNetMessage.mSource = (Message[1] & 0xff) << 8;
        mRxAHNetMessage.mSource |= (Message[2] & 0xff);
        mRxAHNetMessage.mMethod = (Message[3] & 0xff) << 8;
        mRxAHNetMessage.mMethod |= (Message[4] & 0xff);
        MessageLength = (Message[5] & 0xff) << 8;
        MessageLength |= (Message[6] & 0xff);
        // Ensures that index 7 plus the length lies inside the packet; a length of 5 needs at
        // least 13 ints. Any bytes after the end byte are ignored.
        if (MessageLength + 8 > Message.length)
        {
            cUtilityMethods.SendTrace(" ERROR - Invalid AHNetMessage Data Packet! - Packet too short!", mTraceManager, true);
            return;
        }
        mRxAHNetMessage.SetLength(MessageLength);

        for (int i = 0; i < MessageLength; i++)
        {
            mRxAHNetMessage.mDataBuffer[i] = Message[i + 7] & 0xff;
        }

        int LastByteRecieved = Message[MessageLength + 7] & 0xff;

        if (LastByteRecieved != END_OF_NET_PACKET)
        {
            cUtilityMethods.SendTrace(" ERROR - Invalid AHNetMessage Data Packet! - No message delimiter ", mTraceManager, true);
            return;
        } else
        {
            // The correct start and end bytes.
            cSourceTranslation Destination;
                             
            // Find the Syscall's mapping,
            Destination = mSourceInfoTable.get(new cSourceTranslation(IPAddress, 0, mRxAHNetMessage.mSource, mRxAHNetMessage.mMethod));
            // Get the ConnectionId
            int ConnectionId = GetConnectionId(IPAddress);
            // A valid packet with no mapping is dropped without a trace, but it is still counted
            // below.
            if (Destination != null)
            {
                // Then patch the message

                // The source of the message is the ConnectionId of the sender
                // So in case of broadcast messages, the remote device has a unique id 
                mRxAHNetMessage.mConnectionId = ConnectionId;
                // Destination handle and method come from the table, while mConnectionId comes
                // from the sender's IP lookup.
                mRxAHNetMessage.mDestination = Destination.mHandle;
                mRxAHNetMessage.mMethod = Destination.mParameter;
                mParent.GetRegistryRouter().PostLocalMessage(mRxAHNetMessage);
            } 
            mNumberOfMessagesRxed++;

        }
    }

    /**
     * Used as both key and value in mSourceInfoTable. equals and hashCode cover all four fields,
     * so lookups and removals match freshly built instances.
     */
    public static class cSourceTranslation  
    {

        int mIPAddress; // 4 bytes running from high ip address byte to low ip address byte
        int mConnectionId;
        int mHandle;
        int mParameter;

        public cSourceTranslation(int IPAddress, int ConnectionId, int Handle, int Parameter)
        {
            mIPAddress = IPAddress;
            mConnectionId = ConnectionId;
            mHandle = Handle;
            mParameter = Parameter;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj == null)
            {
                return false;
            }
            // The exact-class check means an instance of a subclass never equals a
            // cSourceTranslation.
            if (getClass() != obj.getClass())
            {
                return false;
            }
            final cSourceTranslation other = (cSourceTranslation) obj;
            if (this.mIPAddress != other.mIPAddress)
            {
                return false;
            }
            if (this.mConnectionId != other.mConnectionId)
            {
                return false;
            }
            if (this.mHandle != other.mHandle)
            {
                return false;
            }
            if (this.mParameter != other.mParameter)
            {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode()
        {
            // Combines the fields with multiplier 53; int overflow simply wraps.
            int hash = 7;
            hash = 53 * hash + this.mIPAddress;
            hash = 53 * hash + this.mConnectionId;
            hash = 53 * hash + this.mHandle;
            hash = 53 * hash + this.mParameter;
            return hash;
        }
    }

    /**
     * One pair is created for each JoinGroup call.
     */
    public static class cConnectionIdTranslation
    {

        int mConnectionId;
        int mIPAddress;

        public cConnectionIdTranslation(int ConnectionId, int IPAddress)
        {
            mConnectionId = ConnectionId;
            mIPAddress = IPAddress;
        }
    }
}
