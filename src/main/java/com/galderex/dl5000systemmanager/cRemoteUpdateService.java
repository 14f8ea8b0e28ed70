/*
 * Receives a framed firmware package over TCP, saves it to disk, then unpacks it and runs a plugin
 * from it. Update waits for one connection on a fixed port and reads a start byte, a four-byte
 * big-endian length and then the payload. ProcessBuffer copies the payload into mData and moves
 * the receive state to FINISHED or ERROR. On success the payload is written to UPDATE_FILE and
 * passed to ProcessUpdateZipfile, which on the SBC clears the factory directory, unzips into the
 * home directory and calls RunFirmwarePlugin. Unless an IOException interrupts, the sender gets a
 * "Finished:" reply carrying 1 or 0.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.ByteBuffer;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;

public class cRemoteUpdateService
{
	/**
	 * IDLE until the header is parsed, RECEIVING while payload bytes arrive, then FINISHED or
	 * ERROR ends the read loop.
	 */
	private enum eReceivingState {IDLE, RECEIVING, FINISHED, ERROR};
	
	public static final String			UPDATE_FILE = "FirmwareUpdate.zip";
	private static final int				STARTBYTE = 0x55;
	private static final int				ENDBYTE = 0xAA;
	private static final int				UPDATE_PORT = 51322;	
	private eReceivingState 			mReceivingState;
	private ByteBuffer 						mRxByteBuffer;
	private byte[]								mData;
	private int										mBytesReceived;
	private int										mBytesExpected;
	private iTraceManager					mTraceManager;
	
	public cRemoteUpdateService(iTraceManager TraceManager)
	{
		mTraceManager = TraceManager;
	}
	
	/**
	 * Drains the flipped receive buffer into mData, stopping at mBytesExpected so that later bytes
	 * stay in the buffer.
	 */
	private void ProcessBuffer()
	{
		while (mRxByteBuffer.hasRemaining() && (mBytesReceived < mBytesExpected))
		{
			mData[mBytesReceived] = mRxByteBuffer.get();
			mBytesReceived++;
		}
		
		if (mBytesReceived > mBytesExpected)
		{
			mTraceManager.TraceError("More data arrived than expected!");
			mReceivingState = eReceivingState.ERROR;
		}
		else if (mBytesReceived == mBytesExpected)
		{
			mReceivingState = eReceivingState.FINISHED;
			
			// The end byte is checked only if it arrived in the same read as the last payload
			// byte; otherwise FINISHED stands without it.
			if (mRxByteBuffer.hasRemaining())
			{
				int LastByte = mRxByteBuffer.get();
				// get() returns a signed byte, so without the mask 0xAA would read as -86 and
				// never match ENDBYTE.
				LastByte = LastByte & 0xff;
				if (LastByte != ENDBYTE)
				{
					mReceivingState = eReceivingState.ERROR;
				}
			}
		}
	}

	// Returns true if it was successful or false otherwise
	public boolean Update()
	{
		int Result = 0;
		
		try
		{
			File 							ReceivedFile = null;
			//	Receive the File
			ServerSocketChannel ServerChannel = ServerSocketChannel.open();
			ServerSocket 				Server = ServerChannel.socket();
			Server.setReuseAddress(true);
			Server.bind(new InetSocketAddress(UPDATE_PORT));
			// Blocks until one client connects; the listening channel is closed right after, so
			// only this sender is served.
			SocketChannel 			UpdateChannel = ServerChannel.accept();
			ServerChannel.close();
			ByteBuffer 					TxByteBuffer = ByteBuffer.allocateDirect(32);
			mRxByteBuffer = ByteBuffer.allocateDirect(1024);
			mReceivingState = eReceivingState.IDLE;

			while (true)
			{
				int NumberBytesReceived = UpdateChannel.read(mRxByteBuffer);
				
				if (NumberBytesReceived > 0)
				{
					// Switches the buffer from being filled by read to being drained by get.
					mRxByteBuffer.flip();
					
					if (mReceivingState == eReceivingState.IDLE)
					{
						mReceivingState = eReceivingState.RECEIVING;
						//	Read the first byte - it should be the STARTBYTE
						int StartByte = mRxByteBuffer.get();

						if (StartByte != STARTBYTE)
						{
							mTraceManager.TraceError("Wrong Starting Value!");
							break;
						}
						else
						{
							//	Get the next 4 bytes. This will contain the value; the amount of data that is going to be received
							for (int i = 0; i < 4; i++)
							{
								mBytesExpected <<= 8;
								mBytesExpected |= mRxByteBuffer.get() & 0xff;
							}
							
							// A first length byte of 0x80 or more sets the sign bit and makes the
							// length negative.
							if (mBytesExpected < 0)
							{
								mTraceManager.TraceError("Invalid Data Length!");
								break;
							}
							
							try
							{
								// Allocates the whole payload up front, so the length header alone
								// decides the memory used.
								mData = new byte[mBytesExpected];
							}
							catch (OutOfMemoryError ex)
							{
								mTraceManager.TraceError("Data Length too large!");
								break;
							}
							
							ProcessBuffer();
						}
					}
					else if (mReceivingState == eReceivingState.RECEIVING)
					{
						ProcessBuffer();
					}
					
					if (mReceivingState == eReceivingState.FINISHED)
					{
						mTraceManager.Trace("Received File!");
						//  Create the File
						ReceivedFile = new File(UPDATE_FILE);
						FileOutputStream FileOutput = new FileOutputStream(ReceivedFile);
						FileOutput.write(mData);
						FileOutput.close();
						Result = 1;
						break;
					}
					else if (mReceivingState == eReceivingState.ERROR)
					{
						break;
					}
		
					// Resets the buffer for the next read; any bytes not consumed above are
					// discarded.
					mRxByteBuffer.clear();
				}
				else if (NumberBytesReceived < 0)
				{
					break;
				}
			}
			
			if (Result == 1)
			{
				ProcessUpdateZipfile(ReceivedFile);
			}
			
			// Produces "Finished:1" or "Finished:0", which fits the 32-byte send buffer.
			TxByteBuffer.put(("Finished:" + Result).getBytes());
			
			TxByteBuffer.flip();
			
			UpdateChannel.write(TxByteBuffer);

			UpdateChannel.close();
		}
		catch (IOException ex)
		{
			mTraceManager.TraceError(ex.getMessage());
		}
		
		if (Result == 1)
		{
			return true;
		}
		
		return false;
	}
	
	private void ProcessUpdateZipfile(File ReceivedFile)
	{
		if (cDefines.ARE_WE_EXECUTING_ON_SBC && (ReceivedFile != null))
		{
			try
			{
				// Delete existing factory directory if it exists
				File TestDir = new File("/home/dsl/shows/factory/");

				// Removes the factory directory; the exists check below then recreates it empty.
				cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "rm", "-rf", "/home/dsl/shows/factory/");
				
				if (!TestDir.exists())
				{
					// Recreate factory directory
					cUtilityMethods.ExecuteOSCommand(mTraceManager, "sudo", "mkdir", "/home/dsl/shows/factory/");				
				}
				
				// Extracts the saved package into the home directory, where RunFirmwarePlugin
				// looks for Plugin.jar.
				cUtilityMethods.UnzipFiles(new FileInputStream(ReceivedFile), cDefines.HOME_DIR);
				
				RunFirmwarePlugin();
			
				File	RMIFile = new File("/home/dsl/.rmi");
				
				if (RMIFile.exists())
				{
					RMIFile.delete();
				}
			}
			catch (FileNotFoundException ex)
			{
				mTraceManager.TraceError(ex.getMessage());
			}
		}
	}
	
	private void RunFirmwarePlugin()
	{
		try
		{
			File JarF = new File(cDefines.HOME_DIR + File.separator + "Plugin.jar");
			
			if (JarF.exists())
			{
				URLClassLoader JarLoader = URLClassLoader.newInstance(new URL[]{JarF.toURL()});

				Class FirmwarePlugin = JarLoader.loadClass("com.galderex.plugin.cFirmwarePlugin");

				Method[] PluginMethods = FirmwarePlugin.getDeclaredMethods();
				
				// Calls the first declared method statically with no arguments; getDeclaredMethods
				// returns methods in no set order, so the plugin class should declare exactly one
				// method.
				PluginMethods[0].invoke(null);
			}
		}
		catch (Exception ex)
		{
			mTraceManager.TraceError(ex.getMessage());
		}
	}
}
