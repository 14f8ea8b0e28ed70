/*
 * Keeps one list of strings per quick-string type, each sized to that type's maximum, and shares
 * the lists with networked peers. The constructor fills every list with empty strings and, when a
 * network object is given, creates a net object for peer traffic. Local edits go through
 * StoreQuickString, which updates the list and then, on the Swing event thread, sends the whole
 * list. Data from the network uses the Network methods, which change the lists without sending
 * anything back. Each accepted change passes one shared ChangeEvent to the registered listeners
 * through cUtilityMethods, and all list access locks the outer vector.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cQuickMenuStringManager implements iQuickMenuStringManager
{
    /**
     * The index into the outer vector is the eQuickStringType ordinal, and the inner vectors are
     * guarded by locking this outer vector.
     */
    protected final Vector<Vector<String>> mQuickMenuStrings = new Vector<Vector<String>>( cQuickMenuStringXMLKeys.eQuickStringType.values().length );
    private final ChangeEvent mChangeEvent = new ChangeEvent( this );
    private EventListenerList mChangedListenerList = new EventListenerList();

    private cQuickMenuStringManagerNetObject mQuickMenuStringManagerNetObject;

    public cQuickMenuStringManager( cAHNet AHNet, iTraceManager TraceManager )
    {
        synchronized( mQuickMenuStrings )
        {
            for( cQuickMenuStringXMLKeys.eQuickStringType QuickStringType : cQuickMenuStringXMLKeys.eQuickStringType.values() )
            {
                // This only reserves capacity. InitialiseQuickStrings then adds the entries, so a
                // type with mMaxQuickStrings of 5 starts with five empty strings.
                mQuickMenuStrings.add( new Vector<String>( QuickStringType.mMaxQuickStrings ) );
            }
        }
        InitialiseQuickStrings();

        if( AHNet != null )
        {
            // The net object is created while message polling is held. The finally block releases
            // that hold even if the constructor throws.
            AHNet.GetRegistryRouter().MessagesPollLock();
            try
            {
                mQuickMenuStringManagerNetObject = new cQuickMenuStringManagerNetObject( this, AHNet, TraceManager );
            } finally
            {
                AHNet.GetRegistryRouter().MessagesPollUnLock();
            }
        }
    }

    public void Destruct()
    {
        // Destruct must be the last call. After it, AddChangedListener and RemoveChangedListener
        // would dereference a null list.
        mChangedListenerList = null;
        if( mQuickMenuStringManagerNetObject != null )
        {
            mQuickMenuStringManagerNetObject.Unregister();
            mQuickMenuStringManagerNetObject = null;
        }
    }

    public void ConnectAsClient( String HostName )
    {
        if( mQuickMenuStringManagerNetObject != null )
        {
            mQuickMenuStringManagerNetObject.ConnectAsClient( HostName );
        }
    }

    private void InitialiseQuickStrings()
    {
        cQuickMenuStringXMLKeys.eQuickStringType[] eQuickStringTypes = cQuickMenuStringXMLKeys.eQuickStringType.values();
        synchronized( mQuickMenuStrings )
        {
            for( int i = 0; i < cQuickMenuStringXMLKeys.eQuickStringType.values().length; i++ )
            {
                mQuickMenuStrings.elementAt( i ).removeAllElements();
                for( int s = 0; s < eQuickStringTypes[i].mMaxQuickStrings; s++ )
                {
                    mQuickMenuStrings.elementAt( i ).add( "" );
                }
            }
        }
    }

    /**
     * Both the outer and inner vectors are copied under the lock, so callers can change the result
     * without touching the manager's lists.
     */
    public Vector<Vector<String>> GetAllQuickMenuStrings()
    {
        Vector<Vector<String>> Clone = new Vector<Vector<String>>( cQuickMenuStringXMLKeys.eQuickStringType.values().length );
        synchronized( mQuickMenuStrings )
        {
            for( Vector<String> QuickStrings : mQuickMenuStrings )
            {
                Vector<String> StringsCopy = new Vector<String>( QuickStrings.size() );
                StringsCopy.addAll(  QuickStrings );
                Clone.add( StringsCopy );
            }
        }
        return Clone;
    }

    public boolean NetworkSetAllQuickMenuStrings( Vector<Vector<String>> NewQuickMenuStrings )
    {
        boolean DataSet;
        synchronized( mQuickMenuStrings )
        {
            // The lists are replaced only when the number of inner lists matches. The incoming
            // inner vectors are added by reference, so they become the manager's own lists.
            DataSet = ( mQuickMenuStrings.size() == NewQuickMenuStrings.size() );
            if( DataSet )
            {
                mQuickMenuStrings.clear();
                mQuickMenuStrings.addAll( NewQuickMenuStrings );
            }
        }

        if( DataSet )
        {
            AllDataChanged();
        }
        return DataSet;
    }

    /**
     * Position must lie between 0 and size minus one, otherwise Vector.set throws
     * ArrayIndexOutOfBoundsException. A null string is dropped and no event fires.
     */
    public void NetworkStoreQuickString( cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, String NewString, int Position )
    {
        if( NewString == null )
        {
            return;
        }
        Vector<String> StringVector;
        synchronized( mQuickMenuStrings )
        {
            StringVector = mQuickMenuStrings.elementAt( QuickStringType.ordinal() );
            StringVector.set( Position, NewString );
        }
        DataChanged( QuickStringType, StringVector );
    }

    public void NetworkStoreQuickString( cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, String NewString )
    {
        if( NewString == null )
        {
            return;
        }
        Vector<String> StringVector;
        synchronized( mQuickMenuStrings )
        {
            StringVector = mQuickMenuStrings.elementAt( QuickStringType.ordinal() );
            // This acts as most-recent-first with a cap. With a maximum of 3, the list [a,b,c]
            // plus x becomes [x,a,b,c], and the loop trims it to [x,a,b].
            StringVector.add( 0, NewString );
            while( StringVector.size() > QuickStringType.mMaxQuickStrings )
            {
                StringVector.remove( StringVector.size() - 1 );
            }
        }
        DataChanged( QuickStringType, StringVector );
    }

    /**
     * The slot is set locally at once, and sending is deferred to the event thread. By then later
     * edits may also be in the list that goes out.
     */
    public void StoreQuickString( final cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, final String NewString, int Position )
    {
        NetworkStoreQuickString( QuickStringType, NewString, Position );
        SwingUtilities.invokeLater( new Runnable()
        {
            @Override
            public void run()
            {
                if( mQuickMenuStringManagerNetObject != null )
                {
                    // Peers put each string they receive at the front, so the whole list goes out,
                    // last string first, and they end with the list as it is here.
                    String[] Strings = GetStrings( QuickStringType );
                    for( int i = Strings.length - 1; i >= 0; i-- )
                    {
                        mQuickMenuStringManagerNetObject.SendQuickMenuString( QuickStringType, Strings[i] );
                    }
                }
            }
        } );
    }

    @Override
    public String[] GetStrings( cQuickMenuStringXMLKeys.eQuickStringType QuickStringType )
    {
        return GetStrings( QuickStringType.ordinal() );
    }

    private String[] GetStrings( int Ordinal )
    {
        // The zero-length array makes toArray allocate a String array of the list's own size.
        String[] StringArray = new String[0];
        return mQuickMenuStrings.elementAt( Ordinal ).toArray( StringArray );
    }

    /**
     * Both hooks ignore their arguments and fire the same event. They are protected, so a subclass
     * can react per type or to a full reload.
     */
    protected void DataChanged( cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, Vector<String> StringVector )
    {
        cUtilityMethods.InvokeLaterFireChangeEvent( mChangedListenerList, mChangeEvent );
    }

    protected void AllDataChanged()
    {
        cUtilityMethods.InvokeLaterFireChangeEvent( mChangedListenerList, mChangeEvent );
    }

    @Override
    public void AddChangedListener( ChangeListener l )
    {
        // Listeners are stored under the ChangeListener class key, and removal must use the same
        // instance that was added.
        mChangedListenerList.add( ChangeListener.class, l );
    }

    @Override
    public void RemoveChangedListener( ChangeListener l )
    {
        mChangedListenerList.remove( ChangeListener.class, l );
    }
}
