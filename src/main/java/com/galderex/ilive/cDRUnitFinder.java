package com.galderex.ilive;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * cDRUnitFinder - the DR unit finding class, it uses UDP broadcast packets to
 * locate DR units on the network. It provides listeners for unit found/changed/deleted
 * events.
 *
 * @see cFoundUnit
 */
public class cDRUnitFinder extends Thread implements iUnitFinder
{
	private iTraceManager mTraceManager;
	// class members
	private volatile boolean mTerminate;
	// stores a list of all DR units found on the network
	private final List<cFoundUnit> mFoundUnits = new ArrayList<cFoundUnit>();
	// used to schedule units discovery TX
	private Timer mTimer;
	// socket used for UDP broadcast transmit and receive
	private DatagramSocket mBroadcastSocket;
	private DatagramChannel mBroadcastChannel;
	// address to bind receive packets to 0.0.0.0 allows packets from all machines to be received.
	private InetSocketAddress mBroadcastReceiveAddress;
	// address to TX broadcast packets to.
	private InetSocketAddress mBroadcastSendAddress;
	// UDP packet Rx buffer
	private ByteBuffer mRxBuffer;
	// string broadcast to ask units to respond
	private String mFindString;

	// listeners for unit found/changed/deleted events
	private final Object mUnitFinderChangeListenerListLock = new Object();
	private EventListenerList mUnitFinderChangeListenerList;


	// CONSTANTS
	// time to live given to a unit each time it responds, counted in timer ticks
	public static final int MAX_TTL = 15;
	// length of the UDP receive buffer
	public static final int DATA_BUFFER_LENGTH = 100;
	// address the find requests are broadcast to
	public static final String BROADCAST_ADDRESS = "255.255.255.255";
	// interval between find requests in milliseconds
	public static final int BROADCAST_DELAY = 1000;
	// terminates the unit name in received packets
	private static final String TERMINATION_CHARACTER = "\0";

	/**
	 * DR Unit finder, detects DR units on UDP network
	 *
	 * @param RXTimeout - only used in the thread name
	 */
	public cDRUnitFinder(String FindString, int RXTimeout, iTraceManager TraceManager)
	{
		setName("cDRUnitFinder:" + FindString + ":" + RXTimeout);
		setPriority(3);
		mTraceManager = TraceManager;
		mFindString = FindString;
		Initialise();
		// The thread starts after Initialise, so run always sees the channel and buffer set up. If
		// Initialise failed, however, mBroadcastChannel or mRxBuffer may be null.
		start();
	}

	/**
	 * setup broadcast receiving and sending UDP sockets
	 */
	private void Initialise()
	{
		mUnitFinderChangeListenerList = new EventListenerList();

		try
		{
			mRxBuffer = ByteBuffer.allocateDirect(DATA_BUFFER_LENGTH);
			/* Create and configure the socket. */
			mBroadcastChannel = DatagramChannel.open();
			mBroadcastChannel.configureBlocking(false);
			// Port 0 binds to any free local port on the wildcard address. Replies come back to
			// this port because the find request is sent from it.
			mBroadcastReceiveAddress = new InetSocketAddress(0);
			// Find requests go to UDP port 51320 on the limited broadcast address, so they reach
			// only the local subnet.
			mBroadcastSendAddress = new InetSocketAddress(InetAddress.getByName(BROADCAST_ADDRESS), 51320);
			mBroadcastSocket = mBroadcastChannel.socket();
			mBroadcastSocket.setBroadcast(true);
			mBroadcastSocket.bind(mBroadcastReceiveAddress);
		}
		catch (UnknownHostException ex)
		{
			cUtilityMethods.SendTrace("Could not find broadcast host! " + ex.getMessage(), mTraceManager, true);
		}
		catch (SocketException e)
		{
			cUtilityMethods.SendTrace("Exception Creating UDP Socket " + e.getMessage(), mTraceManager, true);
		}
		catch (IOException e)
		{
		}
		// timer to time out units and send a find request every second
		mTimer = new Timer(BROADCAST_DELAY, new cTxTimerActionListener());
		// The Swing Timer runs TimeoutUnits and SendFindRequest on the event dispatch thread,
		// while receiving happens on this thread. mFoundUnits is therefore guarded by its own
		// monitor.
		mTimer.start();
	}

	/**
	 * Find and record all DR units on the network.
	 */
	@Override
	public void run()
	{
		while (!mTerminate)
		{
			try
			{
				// clear the buffer and read a packet.
				mRxBuffer.clear();

				// The channel is non-blocking, so receive returns null at once when no datagram is
				// waiting. It does not wait for a reply.
				InetSocketAddress RemoteAddress = (InetSocketAddress) mBroadcastChannel.receive(mRxBuffer);
				// Check if anything has been received
				if (RemoteAddress != null)
				{
					// This loop drains every datagram already queued before the one-second sleep,
					// so a burst of replies is handled in a single pass.
					do
					{
						// in preparation for reading the buffer. This switches the Buffer from writing mode into reading mode.
						mRxBuffer.flip();
						String UnitName = Charset.defaultCharset().decode(mRxBuffer).toString();
						if (UnitName.contains(TERMINATION_CHARACTER))
						{
							// The unit name is everything before the first NUL. The padded result
							// from WhiteSpacePad is discarded, so UnitName keeps its trimmed
							// length. Packets without a NUL keep the whole decoded buffer, which
							// is at most 100 bytes, and longer datagrams are cut off silently.
							UnitName = UnitName.substring(0, UnitName.indexOf(TERMINATION_CHARACTER));
							cUtilityMethods.WhiteSpacePad(UnitName, 16);
						}
						// Units are matched by IP only, so a second socket on the same host is
						// treated as the same unit.
						cFoundUnit FoundUnit = FindUnitWithThisAddress(RemoteAddress);
						// Do we know anything about this unit?
						if (FoundUnit != null)
						{
							// this unit is known, so reset the time to live.
							FoundUnit.SetTTL(MAX_TTL);
							// If the UNIT Name is different from the name sent by the unit (using the known IP).
							if (UnitName.equals(FoundUnit.GetUnitName()) == false)
							{
								// Update it and send the event for a unit name change
								FoundUnit.SetUnitName(UnitName);
								FireUnitFinderChangeEvent(cFoundUnit.eUnitFinderEvent.UNIT_NAME_CHANGED, FoundUnit);
							}
						}
						else
						{
							// we have yet to process a packet from this unit, so create the unit and send the event for a new unit.
							FoundUnit = new cFoundUnit(RemoteAddress.getAddress(), UnitName, MAX_TTL);
							// The unit is looked up and added under separate locks. This is fine
							// only while this thread is the only one that adds units.
							synchronized (mFoundUnits)
							{
								mFoundUnits.add(FoundUnit);
							}
							FireUnitFinderChangeEvent(cFoundUnit.eUnitFinderEvent.NEW_UNIT_FOUND, FoundUnit);
						}
						// clear the buffer and read anothe packet, if no more packets are available this loop will end
						mRxBuffer.clear();
						RemoteAddress = (InetSocketAddress) mBroadcastChannel.receive(mRxBuffer);
					}
					while (RemoteAddress != null);
				}
				// Polling once per second means a reply can take up to about a second to be
				// processed. Terminate interrupts this sleep so the loop can exit promptly.
				sleep(1000);
			}
			catch (InterruptedException e)
			{
			}
			catch (IOException e)
			{
			}
		}
		// Closing the channel here also closes mBroadcastSocket, which is its socket. That makes
		// the isClosed checks in finalize skip a second close.
		ShutDownBroadcastSocket();
	}

	/**
	 * Finds a unit by IP address, no management of a list here.
	 *
	 * @param Address
	 * 		  - the UDP address of the unit you want.
	 *
	 * @return - the Unit found or null if it is not known.
	 */
	public cFoundUnit FindUnitWithThisAddress(InetSocketAddress Address)
	{
		synchronized (mFoundUnits)
		{
			for (cFoundUnit FoundUnit : mFoundUnits)
			{
				if (FoundUnit.GetIPAddress().equals(Address.getAddress()))
				{
					return FoundUnit;
				}
			}
		}
		return null;
	}

	/**
	 * adds a change listener to the list of change listeners
	 *
	 * @param l
	 * @param SendUpdateAll
	 * @see RemoveUnitFinderChangeListener(ChangeListener l).
	 */
	public void AddUnitFinderChangeListener(final ChangeListener l, boolean SendUpdateAll)
	{
		synchronized (mUnitFinderChangeListenerListLock)
		{
			if (mUnitFinderChangeListenerList != null && l != null)
			{
				mUnitFinderChangeListenerList.add(ChangeListener.class, l);
			}
		}
		if (SendUpdateAll && l != null)
		{
			// The snapshot is taken after the listener is registered. Units found in between may
			// therefore be reported twice as NEW_UNIT_FOUND, but none are missed.
			final List<cFoundUnit> AllUnits = GetFoundUnits();
			SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					for (cFoundUnit FoundUnit : AllUnits)
					{
						l.stateChanged(new cFoundUnit.cUnitFinderChangeEvent(FoundUnit, cFoundUnit.eUnitFinderEvent.NEW_UNIT_FOUND));
					}
				}
			});
		}

	}

	/**
	 * Removes an existing change listener from the list (will no longer get messages about changes).
	 *
	 * @param l - the listener to remove
	 */
	public void RemoveUnitFinderChangeListener(ChangeListener l)
	{
		synchronized (mUnitFinderChangeListenerListLock)
		{
			if (mUnitFinderChangeListenerList != null && l != null)
			{
				mUnitFinderChangeListenerList.remove(ChangeListener.class, l);
			}

		}
	}

	/**
	 * Sends the event out to all the listeners.
	 *
	 * @param UnitFinderEvent
	 */
	private void FireUnitFinderChangeEvent(cFoundUnit.eUnitFinderEvent UnitFinderEvent, cFoundUnit FoundUnit)
	{
		final cFoundUnit.cUnitFinderChangeEvent Event = new cFoundUnit.cUnitFinderChangeEvent(FoundUnit, UnitFinderEvent);
		synchronized (mUnitFinderChangeListenerListLock)
		{                                // Guaranteed to return a non-null array
			Object[] listeners = mUnitFinderChangeListenerList.getListenerList();
			// Process the listeners last to first, notifying those that are interested in this event
			for (int i = listeners.length - 2; i >= 0; i -= 2)
			{
				if (listeners[i] == ChangeListener.class)
				{
					final ChangeListener cl = (ChangeListener) listeners[i + 1];
					// Listeners are always called on the event dispatch thread, never on the
					// receive thread. They are called after this lock is released, so a listener
					// can add or remove listeners without deadlock.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							cl.stateChanged(Event);
						}
					});
				}
			}
		}
	}

	/**
	 * This method is called by the timeout timer to indicate that the tick time has elapsed. It is in
	 * this method that time to live is decremented and if expired, the unit is removed from the found units list
	 */
	public void TimeoutUnits()
	{
		synchronized (mFoundUnits)
		{
			Iterator<cFoundUnit> FoundUnitsIterator = mFoundUnits.iterator();
			while (FoundUnitsIterator.hasNext())
			{
				cFoundUnit FoundUnit = FoundUnitsIterator.next();
				// Each one-second tick removes one from the time to live, and every reply resets
				// it to MAX_TTL. A unit is dropped after 15 ticks with no reply, roughly 15
				// seconds, because <= 0 is reached on the fifteenth decrement.
				FoundUnit.mTimeToLive--;
				if (FoundUnit.mTimeToLive <= 0)
				{
					// Removing through the iterator is required while looping over the list;
					// calling mFoundUnits.remove here would throw ConcurrentModificationException.
					FoundUnitsIterator.remove();
					// send the unit deleted event as the last message to any listeners.
					FireUnitFinderChangeEvent(cFoundUnit.eUnitFinderEvent.UNIT_DELETED, FoundUnit);
				}
			}
		}
	}

	/**
	 * Broadcasts the FindString on the network, called by the TX timer.
	 */
	public void SendFindRequest()
	{
		if (mBroadcastSocket != null)
		{
			try
			{
				// The request uses the platform default charset, as received names do, so both
				// ends depend on the host's default encoding.
				ByteBuffer SendBuffer = Charset.defaultCharset().encode(mFindString);
				mBroadcastChannel.send(SendBuffer, mBroadcastSendAddress);
			}
			catch (IOException IOe)
			{
				cUtilityMethods.SendTrace("cDRUnitFinder::SendFindRequest() IOException:" + IOe.getMessage(), mTraceManager, true);
			}
		}
	}

	/**
	 * @return the list of all units currently known about. This is a COPY of the local list
	 * and thus less efficient but it ensures we don't lock up the list for any great length of time.
	 */
	public List<cFoundUnit> GetFoundUnits()
	{
		List<cFoundUnit> CopyList = new ArrayList<cFoundUnit>();
		synchronized (mFoundUnits)
		{
			for (cFoundUnit FoundUnit : mFoundUnits)
			{
				CopyList.add(FoundUnit);
			}
		}
		return CopyList;
	}

	/**
	 * @param UnitName - the name of the unit to search for
	 * @return - this will either return the unit found or null if no unit is found
	 */
	public cFoundUnit GetUnitByUnitName(String UnitName)
	{
		synchronized (mFoundUnits)
		{
			for (cFoundUnit FoundUnit : mFoundUnits)
			{
				// A null UnitName throws NullPointerException here. When names are duplicated, the
				// earliest unit added is returned.
				if (UnitName.equals(FoundUnit.GetUnitName()))
				{
					return FoundUnit;
				}
			}
		}
		return null;
	}

	/**
	 * flags the thread to terminate then interrupts it; the thread closes the broadcast socket on exit.
	 */
	public void Terminate()
	{
		mTerminate = true;
		interrupt();
	}

	/**
	 * stop the TX timer.
	 */
	public void StopTX()
	{
		mTimer.stop();
	}

	/**
	 * start the TX timers.
	 */
	public void StartTX()
	{
		// Restarting a running Swing Timer would reset its delay, so it is started only when
		// stopped.
		if (mTimer.isRunning() == false)
		{
			mTimer.start();
		}
	}

	/**
	 * replaces the listener list with an empty one
	 */
	public void ResetFoundUnitListenerList()
	{
		synchronized (mUnitFinderChangeListenerListLock)
		{
			// Listeners already queued on the event dispatch thread still receive the events that
			// were pending.
			mUnitFinderChangeListenerList = new EventListenerList();
		}
	}

	/**
	 * closes the broadcast channel if the socket is still open
	 */
	private synchronized void ShutDownBroadcastSocket()
	{
		if (mBroadcastSocket != null && mBroadcastSocket.isClosed() == false)
		{
			try
			{
				mBroadcastChannel.close();
			}
			catch (IOException ex)
			{
			}
		}

	}

	/**
	 * We need to ensure that the broadcast socket is closed when this object is garbage collected.
	 *
	 * @throws Throwable
	 */
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			if (mBroadcastSocket != null && mBroadcastSocket.isClosed() == false)
			{
				mBroadcastChannel.close();
			}
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * Sends the discovery request as programmed periodically by the timer.
	 *
	 * @see actionPerformed
	 */
	public class cTxTimerActionListener implements ActionListener
	{
		/**
		 * called by the timer every BROADCAST_DELAY ms to time out units and send a find request on the broadcast IP.
		 */
		public void actionPerformed(java.awt.event.ActionEvent e)
		{
			// time out units that have not been seen recently and delete them
			TimeoutUnits();
			SendFindRequest();
		}
	}
}
