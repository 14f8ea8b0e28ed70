package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

// ----------------------------------------------------------------------------
// The purpose of this class is to hold the last show recalled and keep it
// in sync with other machines
// ============================================================================

public class cLastShowRecalledManager implements iLastShowRecalledManager
{
// CLASS DATA
	// Trace manager used to send events
 	private iTraceManager	mTraceManager;

	// Instance of the net object that synchronises to other clients
	private cLastShowRecalledManagerNetObject	mLastShowRecalledManagerNetObject;

	/**
	 * The bean that stores all the persistent data in the manager - in this case the
	 * last show recalled, it is declared protected to allow the derived class access
	 */
	protected cLastShowRecalledBean mLastShowRecalledBean;

	// Change Listeners
	private final ChangeEvent 	mChangeEvent = new ChangeEvent(this);
	private EventListenerList	mChangedListenerList = new EventListenerList();

    // Show recall count
	private volatile int		mShowRecallCount;


// PUBLIC METHODS
	// Constructor and destructor for this class
	public cLastShowRecalledManager( cAHNet AHNet, iTraceManager TraceManager )
 	{
 		mLastShowRecalledBean = new cLastShowRecalledBean();
		mTraceManager = TraceManager;

 		// With no AHNet the manager works locally only, and the net calls below do nothing.
 		if ( AHNet != null )
 		{
 			AHNet.GetRegistryRouter().MessagesPollLock();
 			try
 			{
 				mLastShowRecalledManagerNetObject = new cLastShowRecalledManagerNetObject( this, AHNet, mTraceManager );
 			}
 			finally
 			{
 				AHNet.GetRegistryRouter().MessagesPollUnLock();
 			}
 		}
 	}

 	public void Destruct()
 	{
 		if ( mLastShowRecalledManagerNetObject != null )
 		{
 			mLastShowRecalledManagerNetObject.Unregister();
 			mLastShowRecalledManagerNetObject = null;
 		}
 	}

 	// Making this class a client of the another server
 	public void ConnectAsClient( String HostName )
 	{
 		if ( mLastShowRecalledManagerNetObject != null )
 			mLastShowRecalledManagerNetObject.ConnectAsClient( HostName );
 	}

 	public void AddChangeListener( ChangeListener LastShowRecalledListener )
 	{
 		mChangedListenerList.add( ChangeListener.class, LastShowRecalledListener );
 	}

 	public void RemoveChangeListener( ChangeListener LastShowRecalledListener )
 	{
 		mChangedListenerList.remove( ChangeListener.class, LastShowRecalledListener );
 	}

	/**
	 * Returns the last show recalled filename
	 */
	public String GetLastShowRecalled()
	{
		return mLastShowRecalledBean.getLastShowRecalled();
	}

	/**
	 * Stores a value received from the network without sending it back out; SkipEventTrace
	 * suppresses the "Recall Show" trace event.
	 */
	public void NetworkSetLastShowRecalled( String LastShowRecalled, boolean SkipEventTrace )
	{
		mLastShowRecalledBean.setLastShowRecalled( LastShowRecalled );
		if ( !SkipEventTrace )
		{
			String	PostPend = "";
			cUtilityMethods.SendEvent( "Recall Show: " + mLastShowRecalledBean.getLastShowRecalled() + PostPend, mTraceManager, false );
		}

		DataChanged();
	}

	/**
	 * A local change is applied first and then flagged for sending on the next network tick.
	 */
	public void SetLastShowRecalled( String LastShowRecalled )
	{
		NetworkSetLastShowRecalled( LastShowRecalled, false );
		if ( mLastShowRecalledManagerNetObject != null )
			mLastShowRecalledManagerNetObject.Update();
	}


	/**
	 * Inform the listeners that the recall settings have chaged
	 */
	protected void DataChanged()
	{
		// Listeners are notified later rather than on the calling thread.
		cUtilityMethods.InvokeLaterFireChangeEvent( mChangedListenerList, mChangeEvent );
	}
}
