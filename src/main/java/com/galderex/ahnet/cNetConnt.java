package com.galderex.ahnet;

import com.galderex.common.cCircularIntegerBuffer;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Network router class.
 * 
 * Used by cAHNet to handle the incoming and out going connections.
 * It tracks the incoming and outgoing threads related to a connection with a specific remote system (Client or Server and their UDP equivalents.   
 *
 */
public class cNetConnt
{
	public static final boolean DR_TRACE = false;

	// cNetConnt properties
	// Message router
	private cAHNet mParent;
	// Host name resolver object
	private iHostNameResolverBase mHostNameResolver;

	private static final String NETWORK_REG_FIND_OBJECT_METHOD = "NetworkRegFindObject";

	// Array holding the connection threads
	private final cConnectionThread[] mConnectionThreads;
	// Array holding the UDP threads
	private final cUDPConnectionThread[] mUDPConnectionThreads;

	// List of free connection indexes
	private cCircularIntegerBuffer mFreeConnIds = new cCircularIntegerBuffer(cAHNetcfg.MAX_NUMBER_CONNECTIONS);

	// Trace manager object (initialised in constructor)
	protected iTraceManager mTraceManager;

	// Banned host names
	private final Vector<String> mBannedHostNames = new Vector<String>(1,1);

	// Vector holding active client threads
	private final Vector<cClientThread> mActiveClientThreads = new Vector<cClientThread>(1,1);
	// Flag to terminate the client threads
	private volatile boolean mTerminateClientThreads;

	/**
	 * Constructor. Takes pointers to the router,  the host name resolver to use, and a trace manager object.   
	 * 
	 * @param AHNet    The router class
	 * @param HostNameResolver    The host name resolver to use to resolve host names to IP Addresses
	 * @param TraceManager    The trace manager class to report debug output to
	 */
	public cNetConnt( cAHNet AHNet, iHostNameResolverBase HostNameResolver, iTraceManager TraceManager )
	{
		// Store router pointer
		mParent = AHNet;
		// Store the host name resolver pointer
		mHostNameResolver = HostNameResolver;
		// Store the trace manager pointer
		mTraceManager = TraceManager;

		// Create the new connection thread array
		mConnectionThreads = new cConnectionThread[cAHNetcfg.MAX_NUMBER_CONNECTIONS];
		// Create the new UDP connection thread array
		mUDPConnectionThreads = new cUDPConnectionThread[cAHNetcfg.MAX_NUMBER_CONNECTIONS];
	}

	/**
	 * Destructor.
	 * 
	 * @throws Throwable
	 */
	@Override
	protected void finalize() throws Throwable
	{
		NetworkUnInitialise();

		super.finalize();
	}

	/**
	 * Disconnects all the connections, client threads, UDP connections.   
	 */
	public void NetworkUnInitialise()
	{
		// Terminate all client threads
		NetworkTerminateAllClientThreads();

		// Terminate all UDP connection threads
		NetworkTerminateAllUDPConnectionThreads();

		// Terminate all connection threads
		NetworkTerminateAllConnectionThreads();
	}

	/**
	 * This registers a new connection with the net connection class.
	 * It find the next free connection Id and infoms the connection thread of its Id.  
	 * 
	 * @param ThisConnection    The connection thread
	 */
	public void NetworkNewConnectionMade( cConnectionThread ThisConnection )
	{
		// If the free id buffer hands back an index of 20 or more, the array store throws and only
		// the error trace is sent; the thread is then left without an id.
		try
		{
			// Get the next available connection id
			int NextIndex = mFreeConnIds.GetNextAvailableInt();

			// The slot is written and the thread told its id under the lock, so a search cannot
			// see a slot whose thread has no id yet. Slot index i always maps to connection id
			// i+1, so index 0 is id 1 and index 19 is id 20.
			synchronized( mConnectionThreads )
			{
				// Assign the connection thread object to the index
				mConnectionThreads[ NextIndex ] = ThisConnection;

				// Inform the connection thread of its id which starts at 1
				int ConnectionId = NextIndex +1;
				mConnectionThreads[ NextIndex ].YourConnectionIdIs( ConnectionId );
			}

			cUtilityMethods.SendTrace( "NetworkNewConnectionMade, Index = " +NextIndex +", ConnId = " +(NextIndex +1), mTraceManager, DR_TRACE );
		}
		catch( ArrayIndexOutOfBoundsException e )
		{
			cUtilityMethods.SendTrace( "Error - No space for connection", mTraceManager, true );
		}
	}

	/**
	 * This gets the remote host name used in the connection with the id passed in ConnectionId.
	 * 
	 * @param ConnectionId    The connection id to get the host name of
	 * @return The name of the remote host.
	 */
	public String NetworkGetHostNameFromConnId( int ConnectionId )
	{
		cConnectionThread ConnectionThread;

		// Connection ids run 1 to 20; an id of 0 or 65535 is not checked here and indexes outside
		// the array.
		ConnectionThread = mConnectionThreads[ ConnectionId -1 ];
		if( ConnectionThread != null )
			return( ConnectionThread.GetHostName() );
		else
			return( null );
	}

	/**
	 * This gets the Rmeote InetAddress used in the uplink connection with the id passed in ConnectionId.
	 * 
	 * @param ConnectionId    The connection id to get the address of
	 * @return The InetAddress of the remote host.
	 */
	public InetAddress NetworkGetRemoteInetAddressFromConnId( int ConnectionId )
	{
		cConnectionThread ConnectionThread;

		ConnectionThread = mConnectionThreads[ ConnectionId -1 ];
		if( ConnectionThread != null )
			return( ConnectionThread.GetClientInetAddress() );
		else
			return( null );
	}


	/**
	 * This gets the InetAddress of the local binding used in the uplink connection with the id passed in ConnectionId.
	 * 
	 * @param ConnectionId    The connection id to get the address of
	 * @return The InetAddress of the local binding.
	 */
	public InetAddress NetworkGetLocalInetAddressFromConnId( int ConnectionId )
	{
		cConnectionThread ConnectionThread;

		ConnectionThread = mConnectionThreads[ ConnectionId -1 ];
		if( ConnectionThread != null )
			return( ConnectionThread.GetLocalInetAddress() );
		else
			return( null );
	}


	/**
	 * This gets the connection thread object of the connection with the Id passed in ConnectionId.
	 * 
	 * @param ConnectionId    The Id of the connection to get the connection thread object of
	 * @return The connection thread object
	 */
	public cConnectionThread NetworkGetConnectionThread( int ConnectionId )
	{
		cConnectionThread ConnectionThread;
		ConnectionThread = mConnectionThreads[ ConnectionId -1 ];
		return( ConnectionThread );
	}

	/**
	 * This creates a UDP connection to the connection thread passed in ThisConnection.  It binds it to a local port specified in PortNumber.
	 * 
	 * @param ThisConnection    The parent connection object to the new UDP connection
	 * @param PortNumber    The UDP port to bind to
	 * @return The new UDP connection thread object
	 */
	public cUDPConnectionThread NetworkCreateUDPConnectionThread( cConnectionThread ThisConnection, int PortNumber )
	{
		// Get the connection Id of the connection passed in
		int ConnectionId = ThisConnection.GetConnectionId();

		// Each TCP connection id owns at most one UDP thread in the same slot; a second request
		// for that id is refused with null rather than replacing the first.
		if( mUDPConnectionThreads[ ConnectionId -1 ] == null )
		{
			mUDPConnectionThreads[ ConnectionId -1 ] = new cUDPConnectionThread( ThisConnection, PortNumber, mParent, mTraceManager );
			return( mUDPConnectionThreads[ ConnectionId -1] );
		}
		else
		{
			cUtilityMethods.SendTrace( "UDP Thread already in use " +ConnectionId, mTraceManager, true );
			return( null );
		}
	}

	/**
	 * This terminates all valid TCP connection threads.
	 */
	public void NetworkTerminateAllConnectionThreads()
	{
		NetworkTerminateAllConnectionThreads( false );
	}

	/**
	 * This terminates all valid TCP connection threads.
	 * 
	 * The mConnectionThreads array is copied and the main copy has its references cleared before 
	 * calling each Disconnect method outside the lock.
	 * 
	 * @param LostComms    Flag set if it is because of lost comms.
	 */
	public void NetworkTerminateAllConnectionThreads( boolean LostComms )
	{
		// Copy the thread array here, but clear the original
		ArrayList<cConnectionThread> ThreadsToDestroy = new ArrayList<cConnectionThread>( cAHNetcfg.MAX_NUMBER_CONNECTIONS );

		// The slots are emptied and their ids freed under the lock, but Disconnect runs after the
		// lock is released, so a thread that calls back into this class while disconnecting cannot
		// deadlock on mConnectionThreads.
		synchronized( mConnectionThreads )
		{
			for( int i=0; i<cAHNetcfg.MAX_NUMBER_CONNECTIONS; i++ )
			{
				if( mConnectionThreads[i] != null )
				{
					ThreadsToDestroy.add( mConnectionThreads[i] );
					mConnectionThreads[i] = null;
					// The index, not the id, goes back to the free buffer; a slot is only returned
					// once because it is nulled in the same step.
					mFreeConnIds.ReturnInt( i );
				}
			}
		}

		// Destroy all the threads
		for( cConnectionThread Dead : ThreadsToDestroy )
		{
			cUtilityMethods.SendTrace( "ConnectionThread " +Dead.GetConnectionId() +" Disconnect()...", mTraceManager, false );
			Dead.Disconnect( LostComms );
		}
	}

	/**
	 * This terminates all valid UDP connection threads.
	 */
	public void NetworkTerminateAllUDPConnectionThreads()
	{
		cUtilityMethods.SendTrace( "NetworkTerminateAllUDPConnectionThreads", mTraceManager, DR_TRACE );

		// Copy the thread array here, but clear the original
		ArrayList<cUDPConnectionThread> ThreadsToDestroy = new ArrayList<cUDPConnectionThread>( cAHNetcfg.MAX_NUMBER_CONNECTIONS );

		// This locks mUDPConnectionThreads, while NetworkClearupFinishedConnections clears UDP
		// slots under the mConnectionThreads lock, so the two do not exclude each other.
		synchronized( mUDPConnectionThreads )
		{	
			for( int i=0; i<cAHNetcfg.MAX_NUMBER_CONNECTIONS; i++ )
			{
				if( mUDPConnectionThreads[i] != null )
				{
					ThreadsToDestroy.add( mUDPConnectionThreads[i] );
					mUDPConnectionThreads[i] = null;
				}
			}
		}

		// Destroy all the threads
		for( cUDPConnectionThread Dead : ThreadsToDestroy )
		{
			cUtilityMethods.SendTrace( "UDPConnectionThread " +Dead.GetConnectionId()+" Disconnect()...", mTraceManager, DR_TRACE );
			Dead.Disconnect( false );
		}
	}

	/**
	 * This stops the unit finder transmissions.
	 */
	public void StopUnitFindersTX()
	{
		mHostNameResolver.StopUnitFindersTX();
	}

	/**
	 * This tells the lost comms area whether to report if comms fail on the connection.
	 * 
	 * @param ConnectionId    The id of the connection thread to set
	 * @param ReportLostComms    The lost comms flag
	 */
	public void SetReportLostComms( int ConnectionId, boolean ReportLostComms )
	{
		// This accepts 0 as well as 1 to 20, unlike CloseConnectionThread.
		if( (ConnectionId < 0) || (ConnectionId > cAHNetcfg.MAX_NUMBER_CONNECTIONS) ) 
		{
			cUtilityMethods.SendTrace( "ConnectionId out of range " +ConnectionId, mTraceManager, true );
			return;
		}

		cLostComms LostComms;
		LostComms = mParent.GetLostComms();

		if( LostComms != null )
		{
			LostComms.SetReportLostComms( ConnectionId, ReportLostComms );
		}
	}

	/**
	 * This cuts the conenction with the connection id passed in parameter ConnectionId.  It doesn't return until the threads have disconnected.
	 *  
	 * @param ConnectionId    The id of the connection thread to close.
	 */
	public void CloseConnectionThread( int ConnectionId )
	{
		// 65535 is returned by FindConnection when no connection is found, so it is passed through
		// quietly instead of being traced as an error.
		if( (ConnectionId < 1) || (ConnectionId > cAHNetcfg.MAX_NUMBER_CONNECTIONS) )
		{
			if( ConnectionId != 65535 )
				cUtilityMethods.SendTrace( "ConnectionId out of range " +ConnectionId, mTraceManager, true );
			return;
		}

		cConnectionThread ConnectionThread;
		cUDPConnectionThread UDPConnectionThread;
		ConnectionThread = mConnectionThreads[ ConnectionId -1 ];
		UDPConnectionThread = mUDPConnectionThreads[ ConnectionId -1 ];

		// Only a live, open connection that is not already closing, finished or lost is asked to
		// disconnect; otherwise the wait below could spin on a thread that is already on its way
		// down.
		if( (	(ConnectionThread != null) && 
				ConnectionThread.GetConnected() &&
				!ConnectionThread.ConnectionClosing() &&
				!ConnectionThread.GetFinished() &&
				!ConnectionThread.GetLostComms()
			))
		{
			ConnectionThread.Disconnect( false );

			// Wait for the connection to finish
			while( !ConnectionThread.GetFinished() )
			{
				try
				{
					Thread.sleep( 5 );
				}
				catch( InterruptedException e ) {}
			}
		}

		// Unlike the TCP test, this requires the UDP thread to already be closing before it is
		// disconnected.
		if( (	(UDPConnectionThread != null) && 
				(!UDPConnectionThread.GetFinished()) && 
				UDPConnectionThread.ConnectionClosing()
			))
		{
			UDPConnectionThread.Disconnect( false );

			// Wait for the connection to finish
			while( !UDPConnectionThread.GetFinished() )
			{
				try
				{
					Thread.sleep( 5 );
				}
				catch( InterruptedException e ) {}
			}
		}

		// Once the threads have finished, this frees their slots and ids and reports any lost
		// comms.
		NetworkClearupFinishedConnections();
	}

	/**
	 * Called when communication has been lost with a unit.
	 * 
	 * @param ConnectionId    The connection Id that has run out of comms
	 */
	void NetworkUnitLostComms( int ConnectionId )
	{
		cConnectionThread ConnectionThread;
		cUDPConnectionThread UDPConnectionThread;
		ConnectionThread = mConnectionThreads[ ConnectionId -1 ];
		UDPConnectionThread = mUDPConnectionThreads[ ConnectionId -1 ];

		// The same conditions as CloseConnectionThread, but Disconnect is called with true and
		// nothing waits here; the slot is freed later by NetworkClearupFinishedConnections.
		if( (	(ConnectionThread != null) && 
				ConnectionThread.GetConnected() &&
				!ConnectionThread.ConnectionClosing() &&
				!ConnectionThread.GetFinished() &&
				!ConnectionThread.GetLostComms()
			))
		{
			mConnectionThreads[ ConnectionId -1 ].Disconnect( true );
		}

		if( (	(UDPConnectionThread != null) && 
				(!UDPConnectionThread.GetFinished()) && 
				UDPConnectionThread.ConnectionClosing()
			))
		{	
			mUDPConnectionThreads[ ConnectionId -1 ].Disconnect( true );
		}
	}

	/**
	 * This checks if it can tidy up any finished connections.   
	 */
	protected void NetworkClearupFinishedConnections()
	{
		cConnectionThread ConnectionThread;
		cUDPConnectionThread UDPConnectionThread;

		ArrayList<cConnectionThread> ThreadsWhichLostComms = new ArrayList<cConnectionThread>( cAHNetcfg.MAX_NUMBER_CONNECTIONS );

		// Both arrays are cleared under the one mConnectionThreads lock, so a TCP slot and its UDP
		// slot are freed together before the id is made reusable.
		synchronized( mConnectionThreads )
		{
			for( int i=0; i<cAHNetcfg.MAX_NUMBER_CONNECTIONS; i++ )
			{
				ConnectionThread = mConnectionThreads[ i ];
				UDPConnectionThread = mUDPConnectionThreads[ i ];

				if( (ConnectionThread != null) && ConnectionThread.GetFinished() )
				{
					cUtilityMethods.SendTrace( String.format( "ConnectionThread %d - FIN", i +1 ), mTraceManager, DR_TRACE );

					cLostComms LostComms = mParent.GetLostComms();
					if( LostComms != null )
					{
						LostComms.ConnectionClosed( ConnectionThread.GetConnectionId() );
					}

					// Threads that lost comms are only collected here; the router is told after
					// the lock is released.
					if( ConnectionThread.GetLostComms() )
					{
						// Add the thread so we can send the lost comms on to the router
						ThreadsWhichLostComms.add( ConnectionThread );
					}

					// The slot must be cleared before its index goes back to the free buffer, or a
					// new connection could be given a slot that is still in use.
					mConnectionThreads[ i ] = null;
					mUDPConnectionThreads[ i ] = null;

					// Finally terminate the UDP thread
					if( UDPConnectionThread != null )
					{
						UDPConnectionThread.Terminate();
					}

					// Make this available for another connection
					mFreeConnIds.ReturnInt( i );
				}
			}
		}

		// Finally report the connections which lost comms to the router
		for( cConnectionThread ThreadWhichLostComms : ThreadsWhichLostComms )
		{
			// The router call is made outside the lock, so its handling can call back into this
			// class.
			mParent.ConnectionThreadClosedFromLostComms( ThreadWhichLostComms.GetHostName() );
		}
	}

	/**
	 * This forwards a find object request to the remote host named at the start of the object path.
	 * The host name is removed from the path and the message is sent on by calling SendNetworkMessage.
	 * It uses NETWORK_REG_FIND_OBJECT_METHOD as the cause for debug purposes.
	 * 
	 * @param Message    The message received from the connection thread.
	 * @return Returns 0, or 6 if it fails to establish a connection.
	 */
	public int NetworkRegFindObject( cAHNetMessage Message )
	{
		String Buffer;
		int ConnectionId, IndexOfPathDelimiter;

		// Get the path of the object
		Buffer = Message.GetDataBufferAsString( 0 );

		// Find the host or local name
		IndexOfPathDelimiter = Buffer.indexOf( '/' );

		// Extract it out ready to find the connection to the host
		Buffer = Buffer.substring( 0, IndexOfPathDelimiter );

		// Find the connection to the requested host
		ConnectionId = FindConnection( Buffer );

		// 65535 means the host is banned, still closing, shutting down or could not be reached.
		if( ConnectionId == 65535 )
		{
			cUtilityMethods.SendTrace( "Failed to establish connection", mTraceManager, false );
			return( 6 );
		}
		else
		{
			// Get connection Id for later
			Message.mConnectionId = ConnectionId;
		}

		// Remove the host name from the start of the object name and resent the message back to the remote host
		Buffer = Message.GetDataBufferAsString( 0 );
		// The message is rewritten to hold only the path after the host, and the length includes
		// one extra byte beyond the string; for "Obj" it is 4.
		Buffer = Buffer.substring( IndexOfPathDelimiter +1, Message.GetDataBufferAsString( 0 ).length() );

		Message.SetLength( Buffer.length() + 1 );
		Message.SetDataBufferAsString( Buffer, 0 );
		SendNetworkMessage( Message, NETWORK_REG_FIND_OBJECT_METHOD );

		// Return value not used
		return( 0 );
	}

	/**
	 * Adds a name to the banned list.
	 * 
	 * @param HostName    The name of the host to add.
	 */
	public void AddBannedHostName( String HostName )
	{
		// Check banned list
		for( String bhn : mBannedHostNames )
		{
			// Names are matched exactly and are case sensitive, so each banned name is stored
			// once.
			if( HostName.compareTo( bhn ) == 0 )
			{
				// Found host on banned list, don't add
				return;
			}
		}

		// If we get here, the host isnt on the list, so add it.
		mBannedHostNames.add( HostName );
	}

	/**
	 * This finds the connection to the host whose name is in parameter NetAddress.
	 * If a connection isn't established, it creates a new client thread and waits for it to terminate before searching again for it.
	 * 
	 * @param NetAddress    The name of the connection to search for
	 * @return Returns the connection id found
	 */
	private int FindConnection( String NetAddress )
	{
		int ConnectionId = 65535;

		// Check banned list
		for( String bhn : mBannedHostNames )
		{
			if( NetAddress.compareTo( bhn ) == 0 )
			{
				// Found host on banned list
				return( ConnectionId );
			}
		}

		boolean ConnectionClosing = false;
		int i;

		// Check if a connection exists
		synchronized( mConnectionThreads )
		{
			for( i=0; i<cAHNetcfg.MAX_NUMBER_CONNECTIONS; i++ )
			{
				if(	(mConnectionThreads[i] != null)	&&
					(NetAddress.compareTo( mConnectionThreads[i].GetHostName() ) == 0)
				)
				{
					// Found an existing connection
					if( mConnectionThreads[i].ConnectionClosing() )
					{
						cUtilityMethods.SendTrace( "cNetConnt::FindConnection(\"" +NetAddress +"\") found but Connection is Closing", mTraceManager, DR_TRACE );
						ConnectionClosing = true;
						break;
					}

					ConnectionId = i + 1;				
					break;
				}
			}
		}

		if(	(ConnectionId == 65535) &&
			!ConnectionClosing &&
			!mTerminateClientThreads   // If we are tuiching down, then don't create a new client thread
		)
		{
			cClientThread ClientThread;

			// Create a cClientThread
			ClientThread = new cClientThread( mParent, NetAddress, mHostNameResolver, mTraceManager );

			// The shutdown flag is checked again inside the lock, because
			// NetworkTerminateAllClientThreads sets it under the same lock; a thread added after
			// that point would never be terminated.
			synchronized( mActiveClientThreads )
			{
				if( mTerminateClientThreads )
				{
					return( ConnectionId );
				}
				mActiveClientThreads.add( ClientThread );
				ClientThread.start();
			}

			// Waits around until the ClientThread has finished the job(YES I already hear you, busy wait is bad).
			while( ClientThread.isAlive() )
			{
				// Check to see if we have had a request to kill it
				if( mTerminateClientThreads )
				{
					synchronized( mActiveClientThreads )
					{
						mActiveClientThreads.remove( ClientThread );
					}
					return( ConnectionId );
				}

				try
				{
					Thread.sleep( 1 );
				}
				catch( InterruptedException e ) {}
			}

			synchronized( mActiveClientThreads )
			{
				mActiveClientThreads.remove( ClientThread );
			}

			// Search for the connection again, hopefully it will be found now
			synchronized( mConnectionThreads )
			{
				for( i=0; i<cAHNetcfg.MAX_NUMBER_CONNECTIONS; i++ )
				{
					if(	(mConnectionThreads[i] != null)	&&
						(NetAddress.equals( mConnectionThreads[i].GetHostName() ))
					)
					{
						ConnectionId = i +1;
						break;
					}
				}
			}
		}

		return( ConnectionId );
	}

	/**
	 * This terminates all running client threads.   
	 */
	public void NetworkTerminateAllClientThreads()
	{
		synchronized( mActiveClientThreads )
		{
			// The flag is only ever set, never cleared, so once this has run no further client
			// threads are started by FindConnection.
			if( !mTerminateClientThreads )
			{
				// Flags any new client thread generation cancelling
				mTerminateClientThreads = true;
				// Now we will not add any more to the vector, we can terminate them all
				for( cClientThread ClientThread : mActiveClientThreads )
				{
					ClientThread.Terminate();
				}
			}
		}
	}

	/**
	 * This sends a message using the TCP connection id specified in message Message.mConnectionId.   
	 * 
	 * @param Message    The message to send
	 * @param Cause    The cause to report if it fails
	 * @return Always returns 0.
	 */
	public int SendNetworkMessage( cAHNetMessage Message, String Cause )
	{
		switch( Message.mConnectionId )
		{
			case( 0 ):
				cUtilityMethods.SendTrace( "Can't send network message - Local connection Id!", mTraceManager, true );
				break;

			default:
				// Ids 1 to 20 are valid here; negative ids fall into this branch too and would
				// index outside the array.
				if( Message.mConnectionId < 21 )
				{
					if(	mConnectionThreads[ Message.mConnectionId -1 ] != null )
					{
						mConnectionThreads[ Message.mConnectionId -1 ].SendMessage( Message, Cause );
					}
					else
					{
						cUtilityMethods.SendTrace("No Connection for Connection Id = " +Message.mConnectionId, mTraceManager, true );
						cUtilityMethods.SendTrace("  Source name:\"" +mParent.GetRegistryRouter().GetObjectName( Message.mSource )+ "\" Message:" +Message, mTraceManager, true );
						cUtilityMethods.PrintCurrentThreadStack( mTraceManager, false );
					}
				}
				else
				{
					cUtilityMethods.SendTrace("Error - Connection Id Out of Range = " +Message.mConnectionId, mTraceManager, true );
					cUtilityMethods.SendTrace("  Source name:\"" +mParent.GetRegistryRouter().GetObjectName( Message.mSource )+ "\" Message:" +Message, mTraceManager, true );
					cUtilityMethods.PrintCurrentThreadStack( mTraceManager, false );
				}
				break;
		}

		return( 0 );
	}

	/**
	 * This sends a datagram message with the UDP connection for the TCP connection id in Message.mConnectionId.   
	 * 
	 * @param Message    The message to send
	 * @param Cause    The cause to report if it fails
	 * @return Always returns 0.
	 */
	public int SendNetworkDatagramMessage( cAHNetMessage Message, String Cause )
	{
		switch( Message.mConnectionId )
		{
			case( 0 ):
				cUtilityMethods.SendTrace( "Can't send network message - Local connection Id!", mTraceManager, true );
				break;

			default:
				if( Message.mConnectionId < 21 )
				{
					if(	mUDPConnectionThreads[ Message.mConnectionId -1 ] != null )
					{
						mUDPConnectionThreads[ Message.mConnectionId -1 ].SendMessage( Message, Cause );
					}
					else
					{
						cUtilityMethods.SendTrace( "Error - No Connection for Connection Id = " +Message.mConnectionId, mTraceManager, false );
					}
				}
				else
				{
					cUtilityMethods.SendTrace( "Error - Connection Id Out of Range = " +Message.mConnectionId, mTraceManager, true );
				}
				break;
		}

		return( 0 );
	}

	/**
	 * This sends a UDP datagram message using the ConnectionId listed in ConnectionId.  
	 * 
	 * @param UtilMess    Datagram message
	 * @param ConnectionId    The UDP connection id to send it on.
	 * @return Always returns 0.
	 */
	public int SendNetworkDatagramMessage( byte[] UtilMess, int ConnectionId )
	{
		switch( ConnectionId )
		{
			case( 0 ):
				cUtilityMethods.SendTrace( "Can't send network message - Local connection Id!", mTraceManager, true );
				break;

			default:
				if( ConnectionId < 21 )
				{
					if(	mUDPConnectionThreads[ ConnectionId -1 ] != null )
					{
						mUDPConnectionThreads[ ConnectionId -1 ].SendMessage( UtilMess );
					}
					else
					{
						cUtilityMethods.SendTrace( "Error - No Connection for Connection Id = " +ConnectionId, mTraceManager, false );
					}
				}
				else
				{
					cUtilityMethods.SendTrace( "Error - Connection Id Out of Range = " +ConnectionId, mTraceManager, true );
				}
				break;
		}

		return( 0 );
	}


	/**
	 * Sends the message to the LostComms area to process.
	 * 
	 * @param UtilMess    Util Message from remote system
	 * @param LocalConnectionId  Connection Id
	 */
	void NetworkUtilReceiveMessage( int[] UtilMess, int LocalConnectionId )
	{
		// Only type 3 is handed to the lost comms handler; UtilMess must hold at least one
		// element.
		switch( UtilMess[0] )
		{
		case 3:
		{
			cUtilityMethods.SendTrace( "Lost Comms Mesasge Recieved", mTraceManager, false );

			cLostComms LostComms = mParent.GetLostComms();
			if( LostComms != null )
			{
				LostComms.ReceivedMessage( UtilMess, LocalConnectionId );
			}
			break;
		}
		default:
			cUtilityMethods.SendTrace( "Unknown Util Message Received Byte[0] " +UtilMess[0], mTraceManager, true );
			break;
		}
	}

	/**
	 * Gets the name of the connection specified by the connection Id.
	 * 
	 * @param ConnectionId    The connection Id
	 * @return Returns the name of the connection or a reason for failing.
	 */
	public String GetConnectionName( int ConnectionId )
	{
		String Name = "";

		if( ConnectionId == 0 )
		{
			Name = "LOCAL_CONNECTION_ID";
		}
		else if( ConnectionId == 65535 )
		{
			Name = "INVALID_CONNECTION_ID";
		}
		else if( ((ConnectionId - 1) >= 0) && ((ConnectionId - 1) < mConnectionThreads.length) )
		{
			cConnectionThread ConnectionThread = mConnectionThreads[ConnectionId - 1];
			if( ConnectionThread == null )
			{
				// The reported number is the array index, which is one less than the connection
				// id.
				Name = "Connection Thread at ConnectionId:" +(ConnectionId - 1) +" was NULL";
			}
			else if( ConnectionThread.GetHostName() == null )
			{
				Name = "Host name for Connection Thread at ConnectionId:" +(ConnectionId - 1) +" was NULL";
			}
			else
			{
				Name = ConnectionThread.GetHostName();
			}
		}
		else
		{
			Name = "ConnectionId: " +(ConnectionId - 1) +" out of range. mConnectionThreads length:" +mConnectionThreads.length;
		}

		return( Name );
	}

	/************************************************/
	/*        Stuff used for Debugging Below        *
	/************************************************/

	/**
	 * Used for diagnostics, so the critical sections can be observed.
	 */
	public void SetAllConnectionThreadLockDiagnostics( boolean Active )
	{
		synchronized( mConnectionThreads )
		{
			for( int i=0; i<mConnectionThreads.length; i++ )
			{
				if( mConnectionThreads[i] != null )
				{			
					mConnectionThreads[i].SetLockDiagnostics( Active );	
				}
			}
		}
	}

	/**
	 * Gets a formatted string with the status of the TCP critical section.
	 * 
	 * @return Returns a formatted string with the status of the TCP critical section of each active connection.
	 */
	public String GetCritSecReport()
	{
		StringBuilder Report = new StringBuilder( 100 );
		synchronized( mConnectionThreads )
		{
			for( int i=0; i<mConnectionThreads.length; i++ )
			{
				if( mConnectionThreads[i] != null )
				{			
					Report.append( mConnectionThreads[i].GetCritSecReport() );
					Report.append( "  --  " );
				}
			}
		}
		return( Report.toString() );
	}
}
