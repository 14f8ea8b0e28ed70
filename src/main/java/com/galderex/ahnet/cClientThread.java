/*
 * Sets up one outgoing AHNet link. It resolves the server name to an IP address, pings the AHNet
 * port, then builds a client connection thread, starting it and sending hello only if it
 * connected. mTerminate is shared with Terminate(), which can cut the name lookup short.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class cClientThread extends Thread
{
	private volatile boolean mTerminate;

	private cAHNet mParent;
	private iHostNameResolverBase mHostNameResolver;
	private String mServerName;

	protected iTraceManager mTraceManager;

	/**
	 * 12 tries with a 2500 ms sleep after each miss give about 30 s of waiting before the fallback
	 * lookup.
	 */
	private static final int MAX_NUMBER_OF_HOST_NAME_RESOLVE_RETRIES = 12;
	private static final int RETRY_SLEEP_TIME = 2500;

	public cClientThread(cAHNet Parent,
			String ServerName,
			iHostNameResolverBase HostNameResolver,
			iTraceManager TraceManager)
	{
		this.setName("cClientThread:" + ServerName);
		mServerName = ServerName;
		mParent = Parent;
		mHostNameResolver = HostNameResolver;
		mTraceManager = TraceManager;
	}

	public void run()
	{
		String IPAddressString = null;

		if(cUtilityMethods.IsStringIPAddress(mServerName))
		{
			IPAddressString = mServerName;
		}
		else
		{
			//resolve the host name, retrying a limited number of times
			InetAddress IPaddress = null;

			int NumberOfRetries = 0;

			while( ! mTerminate && IPAddressString == null && NumberOfRetries < MAX_NUMBER_OF_HOST_NAME_RESOLVE_RETRIES)
			{
				IPaddress = mHostNameResolver.GetIPAddressFromHostName(mServerName);

				if(IPaddress != null)
				{
					IPAddressString = IPaddress.getHostAddress();
				}
				else
				{
					try
					{
						// An interrupt from Terminate cuts the sleep short, and the loop test then
						// sees mTerminate and exits.
						Thread.sleep(RETRY_SLEEP_TIME);
					}
					catch(InterruptedException e)
					{

					}

					NumberOfRetries++;
				}
			}

			if(mTerminate)
			{
				return;
			}
			else
			{
				// Marks lookup as done: Terminate tests this flag first, so from here on it no
				// longer interrupts the thread while it pings and connects.
				mTerminate = true;
			}

			if(IPAddressString == null)
			{
				try
				{
					// Falls back to the platform resolver when the supplied one never answered; a
					// failure leaves the address null and ends in the "Could Not Find Unit" event.
					IPaddress = InetAddress.getByName(mServerName);
					IPAddressString = IPaddress.getHostAddress();
				}
				catch(UnknownHostException Hoste)
				{
					cUtilityMethods.SendTrace("Client Thread Unknown Host Exception: " + Hoste.getMessage(), mTraceManager, false);
				}
			}
		}

		if(IPAddressString != null)
		{
			//do ping
			if(cPing.doPing(IPAddressString, cPing.STD_TIMEOUT, cAudioNet.AHNET_PORT_NUMBER, mTraceManager))
			{
				cClientConnectionThread ClientConnectionThread = new cClientConnectionThread(mParent, IPAddressString, mServerName, mTraceManager);

				// The connection thread connects inside its constructor, so it is started and
				// greeted only if that worked; its read loop then receives the hello reply.
				if(ClientConnectionThread.GetConnected())
				{
					ClientConnectionThread.start();

					ClientConnectionThread.SendHello();

					cUtilityMethods.SendEvent("Connected to " + mServerName, mTraceManager, false);
				}
				else
				{
					cUtilityMethods.SendTrace(ClientConnectionThread.getName() + " failed to connect and was NOT started", mTraceManager, false);
				}
			}
			else
			{
				cUtilityMethods.SendEvent("Ping of Host (" + IPAddressString + ") Failed", mTraceManager, false);
			}
		}
		else
		{
			cUtilityMethods.SendEvent("Could Not Find Unit " + mServerName + " No Valid IP Address Found", mTraceManager, false);
		}
	}

	public void Terminate()
	{
		if( ! mTerminate)
		{
			mTerminate = true;

			//kill thread
			try
			{
				interrupt();
			}
			catch(SecurityException SE)
			{
				//do nothing
			}
		}
	}
}
