/*
 * Handles what one AHNet link receives. Incoming AHNet messages are stamped with this link's
 * connection id and posted to the local registry router, and utility messages run the hello
 * handshake. A hello with a matching version gets an ack carrying this connection id. A matching
 * ack makes only the client side read the remote id and open a UDP connection thread that greets
 * it.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.nio.channels.SocketChannel;

public class cClientConnectionThread extends cConnectionThread
{

	public cClientConnectionThread(cAHNet AHNet, String IPAddressString, String HostName, iTraceManager TraceManager)
	{
		super(AHNet, IPAddressString, HostName, TraceManager);
	}

	public cClientConnectionThread(cAHNet AHNet, SocketChannel ClientSocket, String HostName, iTraceManager TraceManager)
	{
		super(AHNet, ClientSocket, HostName, TraceManager);
	}

	protected int AHNetMessageReceived(cAHNetMessage AHNetMessage)
	{
		// The incoming connection id is overwritten with this link's own id before posting, and
		// the method always returns 0.
		AHNetMessage.mConnectionId = mConnectionId;

		//for methods 6 and 7 write this connection id into the first word of the data
		if(AHNetMessage.mMethod == 6 || AHNetMessage.mMethod == 7)
		{
			AHNetMessage.SetDataBufferWORD(mConnectionId, 0);
		}


		mParent.GetRegistryRouter().PostLocalMessage(AHNetMessage);

		return 0;
	}

	protected void UtilMessageReceived(int[] Message)
	{
		if(Message[0] == cUtilMethods.CONNECTION_HELLO)
		{
			// A version mismatch is only reported as an event: no ack is sent and the link stays
			// open.
			if(Message[1] == cUtilMethods.TCP_UTIL_HELLO_MESSAGE_VER)
			{
				SendHelloAck();

			}
			else
			{
				cUtilityMethods.SendEvent("CONNECTION HELLO received with version: " + Message[1] + " should be " + cUtilMethods.TCP_UTIL_HELLO_MESSAGE_VER, mTraceManager, false);
			}
		}
		else if(Message[0] == cUtilMethods.CONNECTION_HELLO_ACK)
		{
			if(Message[1] == cUtilMethods.TCP_UTIL_HELLO_MESSAGE_VER)
			{
				if( ! mServerSide)
				{
					//udp stuff
					int RemoteConnectionId = Message[2] << 8;
					RemoteConnectionId |= Message[3];

					//hardcoded value for the UDP port
					cUDPConnectionThread UDPConnectionThread = mParent.GetNetConnt().NetworkCreateUDPConnectionThread(this, cAudioNet.AHNET_UDP_PORT_NUMBER);

					// A null result means no UDP thread was made, so no UDP hello is sent.
					if(UDPConnectionThread != null)
					{
						//send hello to the remote connection id
						UDPConnectionThread.SendHello(RemoteConnectionId);
					}
				}
			}
			else
			{
				cUtilityMethods.SendEvent("CONNECTION HELLO_ACK received with version: " + Message[1] + " should be " + cUtilMethods.TCP_UTIL_HELLO_MESSAGE_VER, mTraceManager, false);
			}
		}
	}

}
