/*
 * Listens for incoming network connections on the fixed port, on its own thread that the
 * constructor starts. run binds a non-blocking server channel and then polls accept, sleeping 100
 * ms when no client is waiting. Each new channel is handed to a client connection thread, which is
 * started and sent a hello. Terminate, called from another thread, sets the stop flag and closes
 * the socket, which ends the loop; the same synchronized shutdown also runs at the end of run.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

public class cServerThread extends Thread
{
	private cAHNet mParent;
	/**
	 * Volatile so that a Terminate call from another thread is seen by the accept loop.
	 */
	private volatile boolean mTerminate;
	private ServerSocket mServSocket;
	protected iTraceManager mTraceManager;
	private ServerSocketChannel mServerChannel;

	public cServerThread(cAHNet AHNet, iTraceManager TraceManager)
	{
		setName("cServerThread");
		mParent = AHNet;
		mTraceManager = TraceManager;
		mTerminate = false;
		setPriority(Thread.NORM_PRIORITY-2);
		// The thread starts from the constructor, so every field it uses must be assigned before
		// this line.
		start();
	}

	@Override
	public void run()
	{
		cUtilityMethods.SendTrace("Server Thread Run()", mTraceManager, false);
		int ListenPort = cAudioNet.AHNET_PORT_NUMBER;
		try {
			mServerChannel = ServerSocketChannel.open();
			mServSocket = mServerChannel.socket();
			mServSocket.bind(new InetSocketAddress(ListenPort));
			// Non-blocking, so accept returns null instead of waiting, and the loop can recheck
			// the stop flag.
			mServerChannel.configureBlocking(false);
		} catch (IOException e) {
			cUtilityMethods.SendTrace("cServerThread Could not listen on port: " + ListenPort + ", " + e.getMessage(),
					mTraceManager,
					false);
			return;
		}
		while (!mTerminate &&
				(mServSocket == null || !mServSocket.isClosed())) {
			SocketChannel ClientChannel = null;
			try {
				ClientChannel = mServerChannel.accept();
				if (ClientChannel == null) { // Don't spin too fast.
					Thread.sleep(100);
				} else {
					cUtilityMethods.SendEvent("Connection made, by " + 
							ClientChannel.socket().getInetAddress().getHostAddress() + " (AHNet)", 
							mTraceManager, false);
					cClientConnectionThread ClientConnectionThread = new cClientConnectionThread(mParent, ClientChannel,
							"SERVERSIDE:" + ClientChannel.socket().getInetAddress(), mTraceManager);
					ClientConnectionThread.start();
					ClientConnectionThread.SendHello();
				}
			} catch (InterruptedException ex) {
				cUtilityMethods.SendTrace("InterruptedException: " + ex, mTraceManager, false);
			} catch (IOException e) {
				// Closing the socket in Terminate makes accept throw, so that expected failure is
				// not reported as an error.
				if (!mTerminate) {
					cUtilityMethods.SendTrace("Accept failed: " + ListenPort, mTraceManager, true);
				}
				break;
			}
		}
		ShutDownServerSocket();
	}

	public void Terminate()
	{
		mTerminate = true;
		ShutDownServerSocket();
	}

	/**
	 * Synchronized and guarded by isClosed, so Terminate and the end of run can both call it but
	 * the socket is closed only once.
	 */
	private synchronized void ShutDownServerSocket()
	{
		if (mServSocket != null 
				&& mServSocket.isClosed() == false) {
			try {
				mServSocket.close();
				cUtilityMethods.SendTrace("mServSocket.close() -> mServSocket.isClosed():" + mServSocket.isClosed() + " mServSocket.isBound():" + mServSocket.isBound(), mTraceManager, false);
			} catch (IOException e) {
				cUtilityMethods.SendTrace("IO Error Closing Socket: " + e.getMessage(), mTraceManager, true);
			}
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			if (mServSocket != null && mServSocket.isClosed() == false) {
				mServSocket.close();
				cUtilityMethods.SendTrace("cServerThread:finalize mServSocket was not closed. Closing Now.", mTraceManager,
						false);
			}
		} finally {
			super.finalize();
		}
	}

}
