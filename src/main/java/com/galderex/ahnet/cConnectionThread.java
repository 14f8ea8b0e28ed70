/*
 * Owns one TCP link for AHNet, either wrapping a channel already accepted on the server side or
 * opening one to an IP address as the client side. The constructors connect and configure the
 * channel, and register the link with the parent's network connection table only if it connected.
 * The caller then starts the thread, whose run loop reads bytes and hands them on for unrolling.
 * All send overloads share mTxByteBuffer under its lock and write whole frames. Teardown is either
 * an abrupt close on lost comms or a BYE exchange with half-closes, and FinishConnection reports
 * the end to the registry router.
 */
package com.galderex.ahnet;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;

public abstract class cConnectionThread extends cConnectionThreadBase
{
	protected java.nio.channels.SocketChannel mSocketChannel;

	public final static boolean DR_TRACE = true;

	protected static final boolean ENABLE_HEAVY_LOCK_DIAGNOSTICS = false;


	private static final String METHOD_CALL_SEND_MESSAGE_BYTE_ARRAY = "SendMessage-ByteArray";
	private static final String METHOD_CALL_SEND_MESSAGE_STRING = "SendMessage-String";

	private final cConnectionThreadDiagnostics mConnectionThreadDiagnostics;

	private String mHostName;

	private boolean mConnected;

	protected boolean mServerSide;

	/**
	 * Blocking I/O is used only on Mac and Windows; elsewhere the channel is non-blocking and the
	 * read loop polls.
	 */
	private final boolean mBlocking = cDefines.ARE_WE_EXECUTING_ON_MAC || cDefines.ARE_WE_EXECUTING_ON_WINDOWS;

	private String mIPAddressString;

	/**
	 * Server-side constructor: the channel is already connected, so ConnectAndConfigureChannel
	 * only applies options, and mServerSide makes the subclass skip UDP setup on a hello ack.
	 */
	public cConnectionThread(cAHNet AHNet, SocketChannel ClientSocket, String HostName, iTraceManager TraceManager)
	{
		super(AHNet, TraceManager);

		this.setName("cConnectionThread:" + HostName + ":" + ClientSocket);

		this.setPriority(cTasks.CONN_THREAD_PRIORITY);

		mParent = AHNet;
		mTraceManager = TraceManager;
		mSocketChannel = ClientSocket;
		mHostName = HostName;
		mServerSide = true;

		ConnectAndConfigureChannel();

		mConnectionThreadDiagnostics = new cConnectionThreadDiagnostics(this.getName(), mParent, mTraceManager);

		// Only a connected link is announced to the network connection table; a failed one is left
		// for the caller to check with GetConnected.
		if(mConnected)
		{
			mParent.GetNetConnt().NetworkNewConnectionMade(this);
		}
	}


	/**
	 * Client-side constructor: mSocketChannel is still null here, which makes
	 * ConnectAndConfigureChannel open a new channel to IPAddressString. The thread name uses the
	 * address's hash rather than the address itself.
	 */
	public cConnectionThread(cAHNet AHNet, String IPAddressString, String HostName, iTraceManager TraceManager)
	{
		super(AHNet, TraceManager);

		this.setName("cConnectionThread:" + HostName + ":" + IPAddressString.hashCode());

		this.setPriority(cTasks.CONN_THREAD_PRIORITY);

		mIPAddressString = IPAddressString;
		mHostName = HostName;
		
		ConnectAndConfigureChannel();
		
		mRxAHNetMessage = new cAHNetMessage(mTraceManager);
		
        mConnectionThreadDiagnostics = new cConnectionThreadDiagnostics(this.getName(), mParent, mTraceManager);
        
		if(mConnected)
		{    
			mParent.GetNetConnt().NetworkNewConnectionMade(this);
		}
	}

	private void ConnectAndConfigureChannel()
	{
		try
		{
			// A null channel means the client constructor called; a non-null one was accepted
			// elsewhere and is taken as connected.
			if(mSocketChannel == null)
			{
				mSocketChannel = SocketChannel.open();

				mSocketChannel.socket().setSoTimeout(10000);

				// A newly opened channel is blocking, so connect waits until the link is made or
				// throws, and a true result sets mConnected.
				mConnected = mSocketChannel.connect(new InetSocketAddress(mIPAddressString, cAudioNet.AHNET_PORT_NUMBER));
			}
			else
			{
				mConnected = true;
			}

			// The platform's blocking mode is applied only after connecting, so the connect above
			// always blocks.
			mSocketChannel.configureBlocking(mBlocking);

			mSocketChannel.socket().setTcpNoDelay(!mBlocking); // turn nagle off if not blocking

			if( ! cDefines.ARE_WE_EXECUTING_ON_MAC)
			{
				// Send and receive buffers of 15012 bytes are requested on every platform except
				// Mac.
				mSocketChannel.socket().setSendBufferSize(15012);
				mSocketChannel.socket().setReceiveBufferSize(15012);
			}
		}
		catch(Exception e)
		{
			// Any failure in opening, connecting or configuring leaves mConnected false, which
			// makes the constructors skip registration.
			cUtilityMethods.SendTrace(mHostName + " Error Connecting Socket Channel: " + e.getMessage(), mTraceManager, true);
			mConnected = false;
		}
	}

	public void run()
	{
		// The loop ends when mTerminate is set, by a send failure, Disconnect(true) or a received
		// BYE, or on a read error or end of stream.
		while( ! mTerminate)
		{
			try
			{
				mNumberOfBytesRxed = mSocketChannel.read(mRxByteBuffer);
			}
			catch(Exception ex)
			{
				// When a disconnect is already under way, this failure is expected, so no second
				// Disconnect is made.
				if( ! mDisconnecting)
				{
					cUtilityMethods.SendTrace(this.getName() + " run() about to call Disconnect(true) because: " + ex, mTraceManager, false);

					Disconnect(true);
				}

				break;
			}

			// A result of -1 is end of stream: the peer has closed its side.
			if(mNumberOfBytesRxed == -1)
			{
				if( ! mDisconnecting)
				{
					cUtilityMethods.SendTrace(this.getName() + " run() about to call Disconnect(true) because mNumberOfBytesRxed: " + mNumberOfBytesRxed, mTraceManager, false);

					Disconnect(true);
				}

				break; // get off thread
			}
			else if(mNumberOfBytesRxed > 0)
			{
				//unroll the received messages and call the dispatche messages
				mRxByteBuffer.flip(); //set buffer ready for read

				MessageReceivedUnrolled();

				mRxByteBuffer.clear(); // reset byte buffer to receive
			}
			else
			{
				//no bytes to read and not closed so sleep for a rest :-)
				try
				{
					// A read of 0 happens in non-blocking mode when no data is waiting, and the 1
					// ms sleep keeps the loop from spinning.
					Thread.sleep(1);
				}
				catch(InterruptedException e)
				{

				}
			}
		}

		// FinishConnection runs whichever way the loop ended, and mFinished is set only after that
		// cleanup.
		FinishConnection();

		mFinished = true;
	}

	//connection control functions
	public void SendHello()
	{
		// The hello frame carries the message type and protocol version in its first two bytes;
		// the rest of the array stays zero.
		byte[] Message = new byte[cUtilMethods.TCP_UTIL_HELLO_MESSAGE_SIZE];

		Message[0] = cUtilMethods.CONNECTION_HELLO;
		Message[1] = cUtilMethods.TCP_UTIL_HELLO_MESSAGE_VER;

		SendMessage(Message);
	}

	public void SendHelloAck()
	{
		byte[] Message = new byte[cUtilMethods.TCP_UTIL_HELLO_ACK_MESSAGE_SIZE];

		Message[0] = cUtilMethods.CONNECTION_HELLO_ACK;
		Message[1] = cUtilMethods.TCP_UTIL_HELLO_MESSAGE_VER;

		// The connection id is sent high byte first in two bytes, so only its low 16 bits go out.
		// For example, id 300 (0x012C) gives bytes 1 and 44.
		Message[2] = (byte)((mConnectionId & 0xFF00) >> 8);
		Message[3] = (byte)(mConnectionId & 0x00FF);

		SendMessage(Message);
	}

	/**
	 * The id set here is what SendHelloAck sends and FinishConnection reports, so it needs setting
	 * before either runs.
	 */
	public void YourConnectionIdIs(int ConnectionId)
	{
		mConnectionId = ConnectionId;
	}

	public InetAddress GetClientInetAddress()
	{
		return mSocketChannel.socket().getInetAddress();
	}

	public InetAddress GetLocalInetAddress()
	{
		return mSocketChannel.socket().getLocalAddress();
	}

	public String GetHostName()
	{
		return mHostName;
	}

	/**
	 * mDisconnecting lets only the first call do anything, and run() checks it so a read failure
	 * caused by the close does not call back in.
	 */
	public void Disconnect(boolean LostComms)
	{
		//quick check to see if we are already disconnecting
		if(mDisconnecting)
		{
			return;
		}

		if(LostComms)
		{
			// Only a lost link bans the host name through the parent; a deliberate disconnect does
			// not.
			mParent.ConnectionThreadLostCommsSoBanHostName(mHostName);
		}

		mLostComms = LostComms;

		// The flag is set before the close, so the read error that the close causes in run() does
		// not start a second Disconnect.
		mDisconnecting = true;

		if(LostComms)
		{
			// Ends the loop and closes the channel at once; FinishConnection later closes it again
			// only if it is still open.
			mTerminate = true;

			//close the socket now
			try
			{
				if(mSocketChannel != null && mSocketChannel.isOpen())
				{
					mSocketChannel.close();
					mConnected = false;
				}
			}
			catch(java.io.IOException fx)
			{
				cUtilityMethods.SendTrace(mHostName + " Error Closing Socket Channel in Disconnect. " + fx.getMessage(), mTraceManager, false);
			}
		}
		else
		{
			//send bye message to tell other side to disconnect socket
			SendMessage("BYE");

			//set nothing out flag to true - equivalent to shutdownoutput
			try
			{
				// Input stays open, so the read loop can still receive the peer's BYE, which
				// CheckDisconnectMessage then handles.
				mSocketChannel.socket().shutdownOutput();

				mConnected = false;
			}
			catch(java.io.IOException fx)
			{
				cUtilityMethods.SendTrace(mHostName + " Error ShutdownOutput in Disconnect. " + fx.getMessage(), mTraceManager, false);
			}
		}
	}

	/**
	 * Sends an AHNet message framed by PackageMessage; Cause is used only by the lock diagnostics.
	 */
	public int SendMessage(cAHNetMessage Message, String Cause)
	{
		if(ENABLE_HEAVY_LOCK_DIAGNOSTICS)
		{
			mConnectionThreadDiagnostics.ClaimSendMessageCriticalSec(Cause);
		}

		// All three send overloads lock mTxByteBuffer because they share it; without the lock, two
		// threads could interleave or overwrite frames.
		synchronized(mTxByteBuffer)
		{
			PackageMessage(Message);

			try
			{
				//write whole buffer before released lock 
				do
				{
					mSocketChannel.write(mTxByteBuffer);
				}
				while(mTxByteBuffer.hasRemaining());
			}
			catch(java.io.IOException fx)
			{
				// A write failure makes the read loop end at its next check; the message is still
				// counted and 0 is returned.
				cUtilityMethods.SendTrace(mHostName + " Error writing to socket channel: " + fx.getMessage(), mTraceManager, false);

				//kill thread
				mTerminate = true;
			}

			mNumberOfMessagesTxed++;
		}

		if(ENABLE_HEAVY_LOCK_DIAGNOSTICS)
		{
			mConnectionThreadDiagnostics.ReleaseSendMessageCriticalSec(Cause, Message);
		}

		return 0;
	}

	public int SendMessage(byte[] UtilMessage)
	{
		if(ENABLE_HEAVY_LOCK_DIAGNOSTICS)
		{
			mConnectionThreadDiagnostics.ClaimSendMessageCriticalSec(METHOD_CALL_SEND_MESSAGE_BYTE_ARRAY);
		}

		//package up Utility Messages
		synchronized(mTxByteBuffer)
		{
			// Utility frame: byte -32, a two-byte length high byte first, the payload, then byte
			// -25. For example, a 4-byte payload gives -32, 0, 4, the payload and -25, 8 bytes in
			// all.
			mTxByteBuffer.clear();
			mTxByteBuffer.put((byte)-32);

			//two byte length
			mTxByteBuffer.put((byte)(UtilMessage.length >> 8));
			mTxByteBuffer.put((byte)(UtilMessage.length));

			mTxByteBuffer.put(UtilMessage, 0, UtilMessage.length);

			mTxByteBuffer.put((byte)-25);

			mTxByteBuffer.flip(); // ready byte buffer for output

			try
			{
				// On a non-blocking channel one write may send only part of the buffer, so it
				// repeats until nothing remains.
				do
				{
					mSocketChannel.write(mTxByteBuffer);
				}
				while(mTxByteBuffer.hasRemaining());
			}
			catch(java.io.IOException fx)
			{
				cUtilityMethods.SendTrace(mHostName + " Error writing Util to socket: " + fx.getMessage(), mTraceManager, false);

				mTerminate = true;
			}

			mNumberOfMessagesTxed++;
		}

		if(ENABLE_HEAVY_LOCK_DIAGNOSTICS)
		{
			mConnectionThreadDiagnostics.ReleaseSendMessageCriticalSec(METHOD_CALL_SEND_MESSAGE_BYTE_ARRAY, null);
		}

		return 0;
	}

	/**
	 * Same frame as the byte array overload; the length counts chars and each char is cast to its
	 * low 8 bits. Disconnect sends "BYE" this way as -32, 0, 3, 'B', 'Y', 'E', -25.
	 */
	public int SendMessage(String UtilMessage)
	{
		if(ENABLE_HEAVY_LOCK_DIAGNOSTICS)
		{
			mConnectionThreadDiagnostics.ClaimSendMessageCriticalSec(METHOD_CALL_SEND_MESSAGE_STRING);			
		}

		//package up Utility Messages
		synchronized(mTxByteBuffer)
		{
			mTxByteBuffer.clear();
			mTxByteBuffer.put((byte)-32);

			//two byte length
			mTxByteBuffer.put((byte)(UtilMessage.length() >> 8));
			mTxByteBuffer.put((byte)UtilMessage.length());

			for(int i = 0; i < UtilMessage.length(); i++)
			{
				mTxByteBuffer.put((byte)UtilMessage.charAt(i));
			}

			mTxByteBuffer.put((byte)-25);

			mTxByteBuffer.flip();

			try
			{
				do
				{
					mSocketChannel.write(mTxByteBuffer);
				}
				while(mTxByteBuffer.hasRemaining());
			}
			catch(java.io.IOException fx)
			{
				cUtilityMethods.SendTrace(mHostName + " Error writing Util to socket: " + fx.getMessage(), mTraceManager, false);

				mTerminate = true;
			}

			mNumberOfMessagesTxed++;
		}

		if(ENABLE_HEAVY_LOCK_DIAGNOSTICS)
		{
			mConnectionThreadDiagnostics.ReleaseSendMessageCriticalSec(METHOD_CALL_SEND_MESSAGE_STRING, null);			
		}

		return 0;
	}		

	private void FinishConnection()
	{
		// The remote address is used only if the socket has one, which a channel that never
		// connected lacks.
		if(mSocketChannel != null && mSocketChannel.socket().getInetAddress() != null)
		{
			cUtilityMethods.SendEvent(mSocketChannel.socket().getInetAddress().getHostAddress() + " Disconnected (AHNet)", mTraceManager, false);
		}

		// The registry router is told that this connection id has ended, whichever way the loop
		// stopped.
		mParent.GetRegistryRouter().ConnectionTerminated(mConnectionId);

		//close channel again (note: we may have not closed the socket after losing comms)
		if(mSocketChannel != null && mSocketChannel.isOpen())
		{	
			try
			{
				mSocketChannel.close();
			}
			catch(java.io.IOException fx)
			{
				cUtilityMethods.SendTrace(mHostName + " Error Closing Connection " + fx.getMessage(), mTraceManager, true);
			}

			cUtilityMethods.SendTrace(mHostName + " Connection Closed", mTraceManager, false);
		}

		if(ENABLE_HEAVY_LOCK_DIAGNOSTICS)
		{
			if(mConnectionThreadDiagnostics.UsingDiagnosticsLock())
			{
				mConnectionThreadDiagnostics.PrintCriticalSectionDiagnostics();
			}
		}
	}

	public boolean GetConnected()
	{
		return mConnected;
	}

	/**
	 * Closes a channel still open when the object is collected; super.finalize runs even if the
	 * close throws.
	 */
	protected void finalize() throws Throwable
	{
		try
		{
			if(mSocketChannel != null && mSocketChannel.isOpen())
			{
				cUtilityMethods.SendTrace("cConnectionThread:finalize mConnectionSocket was not closed. Closing Now.", mTraceManager, false);

				mSocketChannel.close();
			}
		}
		finally
		{
			super.finalize();
		}
	}

	public void SetLockDiagnostics(boolean Active)
	{
		mConnectionThreadDiagnostics.SetLockDiagnostics(Active);
	}

	public String GetCritSecReport()
	{
		return mConnectionThreadDiagnostics.GetCritSecReport();
	}
	
	/**
	 * Only a utility message of exactly the three bytes B, Y, E counts as a disconnect; every
	 * other one goes to the subclass's UtilMessageReceived.
	 */
	protected void CheckDisconnectMessage()
	{
		//check for a disconnect. this is a long winded way of doing this 
		if( mRxUtilLength == 3 
				&& mRxUtilBuffer[0] == 'B'
						&& mRxUtilBuffer[1] == 'Y'
								&& mRxUtilBuffer[2] == 'E')
		{
			cUtilityMethods.SendTrace("Disconnect Received", mTraceManager, false);

			//disconnect received so set terminate flag and set nothing in flag
			//if was disconnect then our side has already been shutdown and socket closed
			//if this is the case we had already called shutdownoutput and were waiting for the BYE

			//set nothing in flag. equivalent to shutdowninput
			try
			{
				mSocketChannel.socket().shutdownInput();
			}
			catch(IOException e)
			{
				cUtilityMethods.SendTrace(mConnectionId + " Error ShutdownInput in CheckDisconnectMessage " + e.getMessage(), mTraceManager, false);
			}

			//is this connection instigated or remote 
			if( ! mSocketChannel.socket().isOutputShutdown())
			{
				//disconnect server side unless we are receiving a clean disconnect
				Disconnect(false);
			}

			// If output was already shut down, this side sent BYE first and this is the reply;
			// otherwise Disconnect(false) above has just sent ours back. In both cases the read
			// loop now ends.
			mTerminate = true;
		}
		else
		{
			UtilMessageReceived(mRxUtilBuffer);
		}
	}
}
