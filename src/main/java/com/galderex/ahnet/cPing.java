/*
 * Checks whether a host answers within a timeout. It first tries InetAddress.isReachable and, if
 * that fails, opens a TCP connection to the given port. Lookup, connection and argument failures
 * are traced through the optional trace manager and give false instead of an exception.
 */
package com.galderex.ahnet;

import com.galderex.debugerrortrace.iTraceManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

public class cPing
{
	/**
	 * Ten seconds when passed as TimeOut, since timeouts here are in milliseconds.
	 */
	public static int	STD_TIMEOUT		= 10000;
	
	/**
	 * TimeOut bounds each of the two attempts separately, so a failing call can last about twice
	 * TimeOut plus name lookup.
	 */
	public static boolean doPing ( 	String 					HostName,
								 	int						TimeOut,
								 	int						NewPort,
									iTraceManager TraceManager )
	{
		boolean Result = false;
		Socket PingSocket = null;
		
		try
		{
			// An unresolvable name throws UnknownHostException, which is an IOException. A port
			// outside 0 to 65535 throws IllegalArgumentException. Both are caught below and return
			// false.
			InetSocketAddress SocketAddress = new InetSocketAddress ( InetAddress.getByName ( HostName ), NewPort );
			InetAddress InetAddress = SocketAddress.getAddress ();
			
			Result = InetAddress.isReachable ( TimeOut );
			if ( !Result )
			{
				// Fall back to a TCP connection when the host does not answer the reachability check
				PingSocket = new Socket ();
				// Turning linger off lets close return at once instead of waiting for unsent data.
				PingSocket.setSoLinger ( false, 0 );
				PingSocket.connect ( SocketAddress, TimeOut );
					
				Result = PingSocket.isConnected();
			}
		}
		catch ( IOException IOexp )
		{
			if ( TraceManager != null )
			{
				TraceManager.Trace ( "cPing::doPing() " + HostName + " IOException:" + IOexp.getMessage () );
			}
		}
		catch ( IllegalArgumentException Illexp )
		{
			if ( TraceManager != null )
			{
				TraceManager.TraceError ( "cPing::doPing() " + HostName + " IOException:" + Illexp.getMessage () );
			}
		}
		finally
		{
			if ( PingSocket != null )
			{
				try
				{
					if ( PingSocket.isConnected() )
					{
						PingSocket.close();
						PingSocket=null;
					}
				}
				catch ( IOException e )
				{
					TraceManager.TraceError ( e.getMessage () );
				}
			}
		}
		
		return Result;
	}
}
