/*
 * Keeps quick menu strings in step between a local string manager and other linked objects on the
 * network. Strings queued by SendQuickMenuString are broadcast one per message on each ActionTick,
 * oldest first, while incoming single strings are stored and passed on. A full set travels as a
 * header message carrying a version byte and a count, followed by one message per string type.
 * ExtractAll reassembles these per connection id in parallel vectors, and SetStatus or SetAll
 * hands the finished set to the manager. SendAll builds the same message sequence either for one
 * target connection or as a broadcast.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.Vector;

public class cQuickMenuStringManagerNetObject extends cNetObject
{
    /**
     * Receives each string and each full set taken from the network, and supplies the full set
     * that SendAll sends out.
     */
    private iQuickMenuStringManager mQuickMenuStringManager;

    private final static int GET_SET_STATUS_VERSION_NUMBER = 2;

    /**
     * One queue of pending outgoing strings per string type, indexed by ordinal, newest first;
     * this vector is also the lock shared by SendQuickMenuString and ActionTick.
     */
    private final Vector<Vector<String>> mChangedQuickMenuStrings = new Vector<Vector<String>>( cQuickMenuStringXMLKeys.eQuickStringType.values().length );
    /**
     * Per-connection reassembly state for incoming full sets, indexed by message connection id:
     * whether a header has arrived, its version byte, how many type messages are still due, and
     * the per-type lists gathered so far. ExtractAll grows all four together.
     */
    private Vector<Boolean> mGettingQuickMenuStrings = new Vector<Boolean>( 0 );
    private Vector<Integer> mQuickMenuStringVersion = new Vector<Integer>( 0 );
    private Vector<Integer> mNumberOfQuickMenuStringMessagesRemaining = new Vector<Integer>( 0 );
    private Vector<Vector<Vector<String>>> mNewQuickMenuStrings = new Vector<Vector<Vector<String>>>( 0 );

    public cQuickMenuStringManagerNetObject( iQuickMenuStringManager QuickMenuStringManager, cAHNet AHNet, iTraceManager TraceManager )
    {
        super( AHNet, "Quick Menu Strings Manager", GET_SET_STATUS_VERSION_NUMBER, true, TraceManager );
        mQuickMenuStringManager = QuickMenuStringManager;
        // Creating one empty queue per type lets SendQuickMenuString call elementAt(ordinal)
        // without going out of bounds.
        for( int i = 0; i < cQuickMenuStringXMLKeys.eQuickStringType.values().length; i++ )
        {
            mChangedQuickMenuStrings.add( new Vector<String>() );
        }
    }

    /**
     * Registers two links from the host's object of the same name to this one, one for single
     * strings and one for full sets. The same command object is filled in and submitted twice,
     * differing only in method and mSyncToSource.
     */
    public void ConnectAsClient( String HostName )
    {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        ParameterLinkingCommand.mSourceParameter = cQuickMenuStringManagerNetObjectMess.M_QUICK_MENU_STRING;
        ParameterLinkingCommand.mDestinationParameter = cQuickMenuStringManagerNetObjectMess.M_QUICK_MENU_STRING;
        ParameterLinkingCommand.mSourcePath = HostName + "Quick Menu Strings Manager";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );

        ParameterLinkingCommand.mSourceParameter = cQuickMenuStringManagerNetObjectMess.M_ALL_QUICK_MENU_STRINGS;
        ParameterLinkingCommand.mDestinationParameter = cQuickMenuStringManagerNetObjectMess.M_ALL_QUICK_MENU_STRINGS;
        ParameterLinkingCommand.mSourcePath = HostName + "Quick Menu Strings Manager";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParameterLinkingCommand, true );
    }

    /**
     * Reads a single-string message laid out as one unsigned type byte followed by the string, and
     * hands it to the manager. An ordinal beyond the enum's range is traced and dropped rather
     * than indexing past values().
     */
    private void StoreQuickMenuString( cAHNetMessage AHNetMessage )
    {
        int OffSet = 0;
        int QuickStringType = AHNetMessage.GetDataBufferUBYTE( OffSet );
        OffSet += 1;
        if( QuickStringType >= cQuickMenuStringXMLKeys.eQuickStringType.values().length )
        {
            cUtilityMethods.SendTrace( "cQuickMenuStringManagerNetObject::StoreQuickMenuString() unknown Quick Menu String type: " + QuickStringType, mTraceManager, true );
            return;
        }
        String NewString = AHNetMessage.GetDataBufferAsString( OffSet );
        OffSet += NewString.length() + 1;

        mQuickMenuStringManager.NetworkStoreQuickString( cQuickMenuStringXMLKeys.eQuickStringType.values()[QuickStringType], NewString );
    }

    /**
     * Writes the layout that StoreQuickMenuString reads: the type byte at offset 0 and the string
     * from offset 1. The length allows one byte per character plus a terminator, so "Hi" gives 1 +
     * 2 + 1 = 4, and a null string is sent as empty with a length of 2.
     */
    private void PutQuickMenuStringIntoMessage( int QuickStringTypeOrdinal, String QuickmenuString, cAHNetMessage AHNetMessage )
    {
        int OffSet = 0;
        int Length = 1;

        if( QuickmenuString == null )
        {
            QuickmenuString = "";
        }

        Length += QuickmenuString.length() + 1;

        AHNetMessage.SetLength( Length );
        AHNetMessage.SetDataBufferBYTE( QuickStringTypeOrdinal, OffSet );
        OffSet += 1;
        AHNetMessage.SetDataBufferAsString( QuickmenuString, OffSet );
        OffSet += QuickmenuString.length() + 1;
    }

    /**
     * Broadcasts each string of one type as its own M_QUICK_MENU_STRING message, reusing mMessage.
     * Walking the vector from its end undoes the head insertion in SendQuickMenuString, so strings
     * leave in the order they were queued.
     */
    private void SendNewQuickMenuStrings( int QuickStringTypeOrdinal, Vector<String> QuickStrings )
    {
        mMessage.mConnectionId = 65535;
        mMessage.mDestination = 65535;
        mMessage.mMethod = cQuickMenuStringManagerNetObjectMess.M_QUICK_MENU_STRING;

        for( int i = ( QuickStrings.size() - 1 ); i >= 0; i-- )
        {
            PutQuickMenuStringIntoMessage( QuickStringTypeOrdinal, QuickStrings.elementAt(i), mMessage );
            InformOtherObjects( mMessage );
        }
    }

    /**
     * Position in the outer vector is taken as the type ordinal, matching how
     * mChangedQuickMenuStrings is indexed.
     */
    private void SendNewQuickMenuStrings( Vector<Vector<String>> AllQuickMenuStrings )
    {
        for( int i = 0; i < AllQuickMenuStrings.size(); i++ )
        {
            SendNewQuickMenuStrings( i, AllQuickMenuStrings.elementAt(i) );
        }
    }

    /**
     * Only queues the string; nothing is sent until the next ActionTick. Queuing "A" then "B"
     * leaves [B, A], which SendNewQuickMenuStrings sends as A then B.
     */
    public void SendQuickMenuString( cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, String NewString )
    {
        synchronized( mChangedQuickMenuStrings )
        {
            mChangedQuickMenuStrings.elementAt( QuickStringType.ordinal() ).insertElementAt( NewString, 0 );  // QuickStrings are added in reverse order
        }
    }

    /**
     * Sends everything queued since the last tick, then empties every queue. Both steps run under
     * the same lock as SendQuickMenuString, so a string cannot be added between sending and
     * clearing.
     */
    @Override
    protected void ActionTick()
    {
        synchronized( mChangedQuickMenuStrings )
        {
            SendNewQuickMenuStrings( mChangedQuickMenuStrings );

            for( Vector<String> NewStrings : mChangedQuickMenuStrings )
            {
                NewStrings.clear();
            }
        }
    }

    /**
     * Applies a completed full set for one connection. If the manager accepts it, the new set is
     * rebroadcast to all linked objects; otherwise a trace is written and nothing is sent.
     */
    private void SetStatus( int Index )
    {
        if( mQuickMenuStringManager.NetworkSetAllQuickMenuStrings( mNewQuickMenuStrings.elementAt( Index ) ) )
        {
            SendAll( false );  // If status is set send status to clients
        } else
        {
            cUtilityMethods.SendTrace( "cQuickMenuStringManagerNetObject::SetStatus() incorrect Number of Quick Menu String types: " + mNewQuickMenuStrings.elementAt( Index ) + " was expecting: " + cQuickMenuStringXMLKeys.eQuickStringType.values().length, mTraceManager, true );
        }
    }

    /**
     * Works like SetStatus but does not rebroadcast, because EntrypointMessage already forwards
     * each message of these sets itself.
     */
    private void SetAll( int Index )
    {
        if( !mQuickMenuStringManager.NetworkSetAllQuickMenuStrings( mNewQuickMenuStrings.elementAt( Index ) ) )
        {
            cUtilityMethods.SendTrace( "cQuickMenuStringManagerNetObject::SetStatus() incorrect Number of Quick Menu String types: " + mNewQuickMenuStrings.elementAt( Index ) + " was expecting: " + cQuickMenuStringXMLKeys.eQuickStringType.values().length, mTraceManager, true );
        }
    }

    /**
     * Sends the manager's full set as a three-byte header (a version byte, then a WORD holding the
     * number of string types), followed by one message per type in ordinal order. With
     * SendMessageToTarget, the routing already in mMessage is kept and each message goes through
     * the syscall to that one connection. Otherwise the routing is replaced with a broadcast of
     * M_ALL_QUICK_MENU_STRINGS.
     */
    private void SendAll( boolean SendMessageToTarget )
    {
        int Index = 0;
        int LengthSoFar = 0;
        int OffSet = 0;
        cQuickMenuStringXMLKeys.eQuickStringType[] QuickStringType = cQuickMenuStringXMLKeys.eQuickStringType.values();
        Vector<Integer> MessageLengths = new Vector<Integer>( 1 );
        String[][] MessageQuickMenuStrings = new String[cQuickMenuStringXMLKeys.eQuickStringType.values().length][];

        Vector<Vector<String>> QuickMenuStrings = mQuickMenuStringManager.GetAllQuickMenuStrings();
        String[] StringArrayType = new String[0];

        // The manager must return at least one list per enum value, since elementAt is called for
        // each one.
        for( int i = 0; i < MessageQuickMenuStrings.length; i++ )
        {
            MessageQuickMenuStrings[i] = QuickMenuStrings.elementAt( i ).toArray(StringArrayType);
        }

        // Calculate the lengths of all the messages to send.
        for( String[] StringArray : MessageQuickMenuStrings )
        {
            // Each message length is the type byte plus each string's characters and terminator,
            // so a type holding "Go" and "Up" needs 1 + 3 + 3 = 7 bytes.
            LengthSoFar = 1;  // Type of QuickStrings Message
            for( String QuickString : StringArray )
            {
                LengthSoFar += QuickString.length() + 1;
            }
            MessageLengths.add( LengthSoFar );
        }

        if( !SendMessageToTarget )
        {
            mMessage.mConnectionId = 65535;
            mMessage.mDestination = 65535;
            mMessage.mMethod = cQuickMenuStringManagerNetObjectMess.M_ALL_QUICK_MENU_STRINGS;
        }

        mMessage.SetLength( 3 );
        OffSet = 0;
        mMessage.SetDataBufferBYTE( GET_SET_STATUS_VERSION_NUMBER, OffSet );
        OffSet += 1;
        mMessage.SetDataBufferWORD( cQuickMenuStringXMLKeys.eQuickStringType.values().length, OffSet );
        OffSet += 2;

        if( SendMessageToTarget )
        {
            mAHNet.GetSyscall().SyscallSendMessage( mMessage );
        } else
        {
            InformOtherObjects( mMessage );
        }

        // Index advances in step with the arrays, which were filled in values() order, so
        // QuickStringType[Index].ordinal() equals Index.
        Index = 0;
        for( String[] StringArray : MessageQuickMenuStrings )
        {
            OffSet = 0;
            mMessage.SetLength( MessageLengths.elementAt( Index ) );
            mMessage.SetDataBufferBYTE( QuickStringType[Index].ordinal(), OffSet );
            OffSet += 1;

            for( String QuickString : StringArray )
            {
                mMessage.SetDataBufferAsString( QuickString, OffSet );
                OffSet += QuickString.length() + 1;
            }

            if( SendMessageToTarget )
            {
                mAHNet.GetSyscall().SyscallSendMessage( mMessage );

            } else
            {
                InformOtherObjects( mMessage );
            }
            Index++;
        }
    }

    /**
     * Parses one type message of a full set into a fresh list and appends it to that connection's
     * set. It reads exactly mMaxQuickStrings strings for the type, one after another, each
     * followed by a terminator. If the header's version is not GET_SET_STATUS_VERSION_NUMBER,
     * every type message in that set is traced and skipped, though ExtractAll still counts it.
     */
    private void ExtractQuickMenuStrings( cAHNetMessage Message, int Index )
    {
        if( mQuickMenuStringVersion.elementAt( Index ) != GET_SET_STATUS_VERSION_NUMBER )
        {
            cUtilityMethods.SendTrace( "cQuickMenuStringManagerNetObject::ExtractQuickMenuStrings() unsuported version: " + mQuickMenuStringVersion.elementAt( Index ), mTraceManager, true );
        } else
        {
            int OffSet = 0;
            int TypeOrdinal = Message.GetDataBufferUBYTE( OffSet );
            OffSet += 1;
            if( TypeOrdinal >= cQuickMenuStringXMLKeys.eQuickStringType.values().length )
            {
                cUtilityMethods.SendTrace( "cQuickMenuStringManagerNetObject::ExtractQuickMenuStrings() unknown Quick Menu String type: " + TypeOrdinal, mTraceManager, true );
                return;
            }

            String QuickName;
            Vector<String> QuickMenuStrings = new Vector<String>( cQuickMenuStringXMLKeys.eQuickStringType.values()[TypeOrdinal].mMaxQuickStrings );
            mNewQuickMenuStrings.elementAt( Index ).add( QuickMenuStrings );

            for( int i = 0; i < cQuickMenuStringXMLKeys.eQuickStringType.values()[TypeOrdinal].mMaxQuickStrings; i++ )
            {
                QuickName = Message.GetDataBufferAsString( OffSet );
                OffSet += QuickName.length() + 1;
                QuickMenuStrings.add( QuickName );
            }
        }
    }

    /**
     * Drives reassembly of a full set for each connection id and returns true only once the last
     * expected type message has been handled. The first message on a fresh or finished connection
     * is taken as the header, and each later one decrements the remaining count before it is
     * parsed. For example, a header announcing 3 is followed by three type messages, and the third
     * brings the count from 1 to 0 and returns true.
     */
    private boolean ExtractAll( cAHNetMessage Message )
    {
        int Index = Message.mConnectionId;
        // A connection id not seen before grows all four parallel vectors to Index + 1. setSize
        // pads the version, count and set vectors with null, while the flags are padded explicitly
        // with false so the unboxing check below never meets null.
        if( Index >= mGettingQuickMenuStrings.size() )
        {
            int CurrentSize = mGettingQuickMenuStrings.size();
            mGettingQuickMenuStrings.ensureCapacity( Index + 1 );
            mQuickMenuStringVersion.setSize( Index + 1 );
            mNumberOfQuickMenuStringMessagesRemaining.setSize( Index + 1 );
            mNewQuickMenuStrings.setSize( Index + 1 );

            for( int i = CurrentSize; i <= Index; i++ )
            {
                mGettingQuickMenuStrings.add( i, false );
            }
        }

        if( !mGettingQuickMenuStrings.elementAt( Index ) )
        {  // have we received any QuickMenuStrings for this device?
            mGettingQuickMenuStrings.setElementAt( true, Index );
            int OffSet = 0;
            mQuickMenuStringVersion.setElementAt( Message.GetDataBufferUBYTE( OffSet ), Index );
            OffSet += 1;
            mNumberOfQuickMenuStringMessagesRemaining.setElementAt( Message.GetDataBufferUWORD( OffSet ), Index );  // number of messages
            // A new empty set replaces any earlier one, so lists from a previous set never mix
            // into this one.
            mNewQuickMenuStrings.setElementAt( new Vector<Vector<String>>( cQuickMenuStringXMLKeys.eQuickStringType.values().length ), Index );
        } else
        {  // if not extract param from message
            int NumberOfQuickMenuStringMessagesRemaining = mNumberOfQuickMenuStringMessagesRemaining.elementAt( Index );
            NumberOfQuickMenuStringMessagesRemaining--;
            mNumberOfQuickMenuStringMessagesRemaining.setElementAt( NumberOfQuickMenuStringMessagesRemaining, Index );
            ExtractQuickMenuStrings( Message, Index );
            if( NumberOfQuickMenuStringMessagesRemaining == 0 )
            {  // if no all Quick Menu Strings retreaved return true
                // Clearing the flag makes the next message from this connection start a new set.
                mGettingQuickMenuStrings.setElementAt( false, Index );
                return true;
            }
        }
        return false;
    }

    /**
     * When a new link is made to this object's M_ALL_QUICK_MENU_STRINGS, the full set is sent
     * straight to that connection using the routing just placed in mMessage. Other methods fall
     * back to the base class.
     */
    @Override
    protected void UpdateNewObject( int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod )
    {
        mMessage.mConnectionId = ConnectionId;
        mMessage.mDestination = DestinationHandle;
        mMessage.mMethod = DestinationMethod;

        switch( SourceMethod )
        {
            case cQuickMenuStringManagerNetObjectMess.M_ALL_QUICK_MENU_STRINGS:
                SendAll( true );
                break;
            default:
                super.UpdateNewObject( ConnectionId, DestinationHandle, DestinationMethod, SourceMethod );
                break;
        }
    }

    @Override
    public void EntrypointMessage( cAHNetMessage Message )
    {
        switch( Message.mMethod )
        {
            // Full-set messages arriving under method 10 are assembled and, once complete, applied
            // with SetStatus, which rebroadcasts the result.
            case 10:
                if( ExtractAll( Message ) )
                {
                    SetStatus( Message.mConnectionId );
                }
                break;
            // Method 11 replies only to the sender, addressed back to its source handle with
            // method 2, carrying the full current set.
            case 11:
                {
                    mMessage.mConnectionId = Message.mConnectionId;
                    mMessage.mDestination = Message.mSource;
                    mMessage.mMethod = 2;
                    SendAll( true );  // Send all Quick Menu Strings to just one client
                }
                break;
            // A single string is stored locally and passed on unchanged to the other linked
            // objects.
            case cQuickMenuStringManagerNetObjectMess.M_QUICK_MENU_STRING:
                StoreQuickMenuString( Message );
                InformOtherObjects( Message );
                break;
            // Each message of a full set is forwarded as it arrives, while the set itself is
            // applied with SetAll only after the last one.
            case cQuickMenuStringManagerNetObjectMess.M_ALL_QUICK_MENU_STRINGS:
                if( ExtractAll( Message ) )
                {
                    SetAll( Message.mConnectionId );
                }
                InformOtherObjects( Message );
                break;
            default:
                super.EntrypointMessage( Message );
                break;
        }
    }
}
