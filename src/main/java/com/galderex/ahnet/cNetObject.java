/*
 * Tracks, for one registered network object, which local and remote objects want to hear about
 * each of its parameters, and which objects must be told when it is deleted. It also handles the
 * control messages that keep both lists current. EntrypointMessage sends methods 6, 7, 8, 9 and 13
 * to private handlers. Adding a subscriber replies with method 8, which a receiving cNetObject
 * handles by putting the sender in its delete list; removing one replies with method 13, which
 * lowers that entry's count. InformOtherObjects forwards a parameter message to everyone on that
 * parameter's list. Unregister sends method 9 to each delete-list entry and then sets both lists
 * to null.
 */
package com.galderex.ahnet;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * An instance registers itself with the registry router as it is built and stays registered until
 * Unregister. ActionTick and UpdateNewObject only trace here, so a subclass needing periodic work
 * or sync-up of new subscribers overrides them.
 */
public class cNetObject
{

    public static final boolean DR_TRACE = true;
    /**
     * Supplies the registry router (local names, registration), GetNetConnt (remote connection
     * names) and the syscall through which every message in this class is sent.
     */
    protected final cAHNet mAHNet;
    /**
     * Fixes how many inform lists exist; valid parameter indices run from 0 to this count minus
     * one, and a parameter method maps to an index by subtracting 32768.
     */
    protected final int mNumberOfParameters;
    /**
     * One subscriber list per parameter: index i holds the objects to forward method 32768 + i to,
     * so 32771 uses index 3. Unregister sets it to null, and later lookups then end in the
     * NullPointerException handlers.
     */
    protected List< ArrayList < cInformListItem > > mInformLists;
    /**
     * Objects to notify with method 9 on Unregister, at most one entry per (connection id, handle)
     * pair, each carrying a count of how many of their parameters point at us. Null after
     * Unregister.
     */
    private List< cDeleteListItem > mDeleteList;
    /**
     * Volatile so a change made by Unregister on one thread is seen by readers such as
     * IsRegistered on another; it becomes true only after the registry call in the constructor
     * returns.
     */
    private volatile boolean mRegistered;
    protected final String mObjectName;
    /**
     * Scratch message used only by InformOtherObjects, kept apart from mMessage so forwarding
     * never overwrites the fields of a control message.
     */
    private cAHNetMessage mInformMessage;
    // our assigned handle, set when registered.
    protected int mHandle;
    /**
     * Reused for every control message this class sends (methods 8, 9 and 13): its source is set
     * once in YourHandleIs, and connection id, destination, method and length are rewritten before
     * each send.
     */
    protected final cAHNetMessage mMessage;
    /**
     * May be null; where this class tests it, a null sends the text to System.err instead, or, for
     * ActionTick, drops it.
     */
    protected iTraceManager mTraceManager;
    // ---------------------------- InformListItem ------------------------------

    public class cInformListItem implements Comparable<cInformListItem>
    {

        /**
         * One subscriber: connection id (0 means a local object), its handle, the method number to
         * use when forwarding to it, and the datagram flag. Identity, hashing and ordering use
         * only the first three.
         */
        protected int mConnectionId;
        protected int mHandle;
        protected int mMethod;
	/**
	 * 255 makes InformOtherObjects send with SyscallSendDatagramMessage; 0 means the stored method
	 * came from the subscriber's DestinationMethod. Any other value stores SourceMethod but is
	 * still sent with the ordinary SyscallSendMessage.
	 */
	protected int mDatagramInform;

        public cInformListItem(int ConnectionId, int Handle, int Method,int DatagramInform)
        {
            // Stores the values as given with no range checks; validity of the parameter is
            // checked only when the item is placed in a list.
            mConnectionId = ConnectionId;
            mHandle = Handle;
            mMethod = Method;
	    mDatagramInform = DatagramInform;
        }

        /**
         * Combines the same three fields equals compares, so list contains() and map lookups
         * agree; for connection 1, handle 2, method 3 it gives 59*7+1=414, 59*414+2=24428,
         * 59*24428+3=1441255.
         */
        @Override
        public int hashCode()
        {
            int hash = 7;
            hash = 59 * hash + mConnectionId;
            hash = 59 * hash + mHandle;
            hash = 59 * hash + mMethod;
            return hash;
        }

        @Override
        public boolean equals(Object obj)
        {	
            // The datagram flag is ignored here, so two subscriptions that differ only in that
            // flag count as the same item and AddObjectToInformList keeps whichever arrived first.
            if (obj instanceof cInformListItem)
            {
                cInformListItem InformListItem = (cInformListItem) obj;
                return ((InformListItem.mHandle == mHandle) && (InformListItem.mMethod == mMethod) && (InformListItem.mConnectionId == mConnectionId));
            }
            else
            {
                return false;
            }
        }

        public boolean SameNetObject(int ConnectionId, int Handle)
        {
            // Ignores the method, so it matches every subscription of one object; used to skip a
            // message's own sender when forwarding and to purge a deleted object from all lists.
            return ((Handle == mHandle) && (ConnectionId == mConnectionId));
        }

        public boolean SameConnectionId(int ConnectionId)
        {
            // Matches on connection alone; ConnectionTerminated uses it to drop every item reached
            // through a closing connection.
            return (ConnectionId == mConnectionId);
        }

        @Override
        public String toString()
        {
            // As an inner class the item uses its owning cNetObject's mAHNet to resolve names:
            // local items are named through the registry router by handle, remote ones by their
            // connection name.
            StringBuilder sb = new StringBuilder(150);
            if (mConnectionId == 0)
            {
                // local
                sb.append("Local Object: \"");
                sb.append(mAHNet.GetRegistryRouter().GetObjectName(mHandle));
                sb.append("\" Handle: ");
            }
            else
            {
                sb.append("Remote Object, ConnectionId: ");
                sb.append(mConnectionId);
                sb.append(" Name: ");
                sb.append(mAHNet.GetNetConnt().GetConnectionName(mConnectionId));
                sb.append(" Handle: ");
            }
            sb.append(mHandle);
            // Method numbers are shown relative to their range: 32770 prints "PARAMETER_BASE
            // Adjusted = 2", 16390 prints "NON_PARAMETER_BASE Adjusted = 6", and 100, below 16384,
            // prints as reserved 100.
            if (mMethod >= 32768)
            {
                sb.append(" Method (PARAMETER_BASE Adjusted) = " + (mMethod - 32768));
            }
            else if (mMethod >= 16384)
            {
                sb.append(" Method (NON_PARAMETER_BASE Adjusted) = " + (mMethod - 16384));
            }
            else
            {
                sb.append(" Method (Reserved) = " + mMethod);
            }
            return sb.toString();
        }

        public int compareTo(cInformListItem O)
        {
            // Orders by connection id, then handle, then method, all ascending; it returns 0
            // exactly when equals is true, so sorted and hashed collections treat items the same
            // way.
            if (mConnectionId < O.mConnectionId)
            {
                return -1;
            }
            else
            {
                if (mConnectionId == O.mConnectionId)
                {
                    if (mHandle < O.mHandle)
                    {
                        return -1;
                    }
                    else
                    {
                        if (mHandle == O.mHandle)
                        {
                            if (mMethod < O.mMethod)
                            {
                                return -1;
                            }
                            else
                            {
                                if (mMethod == O.mMethod)
                                {
                                    return 0;
                                }
                                else
                                {
                                    return 1;
                                }
                            }
                        }
                        else
                        {
                            return 1;
                        }
                    }
                }
                else
                {
                    return 1;
                }
            }
        }
    };

    // ---------------------------- DeleteListItem ------------------------------

    public class cDeleteListItem
    {

        /**
         * Identifies an object to notify with method 9 when we unregister. Equality is on
         * connection id and handle only, so the reference count never affects lookups.
         */
        protected int mConnectionId;
        protected int mHandle;
        // this ref counts the number of parameters in our local net objects that point to this object.
        protected int mParamRefCount;

        /**
         * The reference count starts at 0; AddObjectToDeleteList raises it to 1 before a new item
         * is stored, so a stored item always starts counted.
         */
        public cDeleteListItem(int ConnectionId, int Handle)
        {
            mConnectionId = ConnectionId;
            mHandle = Handle;
        }

        @Override
        public int hashCode()
        {
            // Uses the same two fields as equals; connection 0, handle 5 gives 47*3 = 141, then
            // 47*141 + 5 = 6632.
            int hash = 3;
            hash = 47 * hash + mConnectionId;
            hash = 47 * hash + mHandle;
            return hash;
        }

        @Override
        public boolean equals(Object obj)
        {
            if (obj instanceof cDeleteListItem)
            {
                cDeleteListItem DeleteListItem = (cDeleteListItem) obj;
                // Delegates to SameNetObject so that indexOf in AddObjectToDeleteList and the
                // equals test in DecrementDeleteListRefCount find an entry by connection and
                // handle.
                return SameNetObject(DeleteListItem.mConnectionId, DeleteListItem.mHandle);
            }
            else
            {
                return false;
            }
        }

        public boolean SameNetObject(int ConnectionId, int Handle)
        {
            return ((mHandle == Handle) && (mConnectionId == ConnectionId));
        }

        public boolean SameConnectionId(int ConnectionId)
        {
            return (mConnectionId == ConnectionId);
        }

        @Override
        public String toString()
        {
            return "mConnectionId: " + mConnectionId + "mHandle: " + mHandle + "mParamRefCount: " + mParamRefCount;
        }
    };
    /**
     * Subtracted from the current time in toString to print the object's age.
     */
    private long mCreationTime = 0;

    public cNetObject(cAHNet AHNet, String ObjectName, int NumberOfParameters, boolean Scanned, iTraceManager TraceManager)
    {
        // The lists and both messages are built before the object is handed to the registry
        // router. Under Java's rules that call happens before any subclass constructor body runs,
        // so subclass fields are still unset while the router sees this object.
        mAHNet = AHNet;
        mNumberOfParameters = NumberOfParameters;
        mDeleteList = new ArrayList< cDeleteListItem>();
        // The loop fills indices 0 to N-1 with empty lists; with N = 0 there are none, so every
        // later parameter lookup falls into the out-of-range handlers.
        mInformLists = new ArrayList< ArrayList<cInformListItem>>(mNumberOfParameters);
        // create all of our inform lists
        for (int i = 0; i < mNumberOfParameters; i++)
        {
            mInformLists.add(i, new ArrayList< cInformListItem>());
        }
        mTraceManager = TraceManager;
        mMessage = new cAHNetMessage(mTraceManager);
        mInformMessage = new cAHNetMessage(mTraceManager);
        mObjectName = ObjectName;
        // Do the network registration here
        mAHNet.GetRegistryRouter().RegisterNetworkObject(this);
        // Only objects built with Scanned true are passed to AddObjectToScan; all objects are
        // registered.
        if (Scanned == true)
        {
            mAHNet.GetRegistryRouter().AddObjectToScan(this);
        }
        // Set only after registration returns, so IsRegistered reads false for the whole time
        // RegisterNetworkObject is running.
        mRegistered = true;
    }

    private void CheckObjectName()
    {
        // Reports problems through traces and a stack print but never throws. A null or empty name
        // and names over 64 characters are errors; 60 to 64 characters give a warning.
        if ((mObjectName == null) || (mObjectName.equals("")))
        {
            cUtilityMethods.SendTrace("cNetObject::CheckObjectName() ObjectName " + ((mObjectName == null) ? "NULL" : "not set") + ". Please specify an ObjectName", mTraceManager, true);
            cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
        }
        else
        {
            if (mObjectName.length() > 64)
            {
                cUtilityMethods.SendTrace("cNetObject::CheckObjectName() ObjectName length too long. ObjectName:\"" + mObjectName + "\" Length: " + mObjectName.length(), mTraceManager, true);
                cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
            }
            else
            {
                // Lengths 60 to 64 reach here: a 62-character name warns with the error flag
                // false, while 65 was already reported as an error above.
                if (mObjectName.length() > 59)
                {
                    cUtilityMethods.SendTrace("cNetObject::CheckObjectName() ObjectName length dangerously long. Be carefull if it contains any strings of variable length, like a unit name. ObjectName:\"" + mObjectName + "\" Length: " + mObjectName.length(), mTraceManager, false);
                }
            }
        }
    }

    private void CheckParameterRange()
    {
        // 0x8000 is 32768, the same offset subtracted from parameter methods, so a count this
        // large would need indices that reach into that offset's range; such counts are reported,
        // not rejected.
        if (mNumberOfParameters >= 0x8000)
        {
            cUtilityMethods.SendTrace("cNetObject::CheckParameterRange() \"" + mObjectName + "\" - NumberOfParameters:" + mNumberOfParameters, mTraceManager, true);
            cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
        }
    }

    public String ExtractSender(cAHNetMessage Message)
    {
        // Builds trace text that names the other party of a message together with our own name and
        // handle; a null message gives just the prefix plus "Message:NULL".
        String Trace = "cNetObject::ExtractSender() for " + "\"" + mObjectName + "\"" + " Handle:" + mHandle + " -> ";
        if (Message == null)
        {
            Trace += "Message:NULL";
            return Trace;
        }

        // If the message is addressed to us, the other party is its source; otherwise it is its
        // destination. Remote parties are named by connection either way, since a handle alone
        // does not name them.
        if (Message.mDestination == mHandle)
        {
            Trace += ((Message.mConnectionId == 0) ? "Their name:\"" + mAHNet.GetRegistryRouter().GetObjectName(Message.mSource) + "\" " : " Their Connection:\"" + mAHNet.GetNetConnt().GetConnectionName(Message.mConnectionId) + "\" ");
        }
        else
        {
            Trace += ((Message.mConnectionId == 0) ? "Their name:\"" + mAHNet.GetRegistryRouter().GetObjectName(Message.mDestination) + "\" " : " Their Connection:\"" + mAHNet.GetNetConnt().GetConnectionName(Message.mConnectionId) + "\" ");
        }

        // The message's own toString supplies the header and data details at the end.
        Trace += Message.toString();

        return Trace;
    }

    public int GetTotalInformLinks()
    {
        int NumberOfInformLinks = 0;

        // Sums the sizes of all inform lists; three parameters with 2, 0 and 1 subscribers give 3.
        // An unregistered object returns 0 without touching the lists.
        if (mRegistered)
        {
            try
            {
                for (ArrayList<cInformListItem> ILs : mInformLists)
                {
                    NumberOfInformLinks += ILs.size();
                }
            }
            catch (NullPointerException np)
            {
                // If the lists turn out null during the loop, the exception is reported and the
                // count gathered so far is returned.
                if (mTraceManager != null)
                {
                    mTraceManager.TraceError("cNetObject::GetTotalInformLinks() NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " mAHNet:" + ((mAHNet == null) ? "NULL" : mAHNet ) + " NP:" + np);
                }
                else
                {
                    System.err.println("cNetObject::GetTotalInformLinks() NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " mAHNet:" + ((mAHNet == null) ? "NULL" : mAHNet ) + " NP:" + np);
                }
            }
        }

        return NumberOfInformLinks;
    }

    public void ReportAllInformItems()
    {
        // The total comes from GetTotalInformLinks, so the header reads 0 for an unregistered
        // object and the per-parameter section is skipped.
        String Report = "cNetObject::ReportAllInformItems() " + "\"" + mObjectName + "\"" + " NumberOfInformLinks:" + GetTotalInformLinks() + "\n";

        if (mRegistered)
        {
            try
            {
                for (int i = 0; i < mInformLists.size(); i++)
                {
                    ArrayList<cInformListItem> InformList = mInformLists.get(i);
                    Report += " Parameter:" + i + " Links:" + InformList.size() + "\n";

                    // first locals
                    if (InformList.size() > 0)
                    {
                        // Within each non-empty list, local subscribers (connection id 0) are
                        // listed first by name, then remote ones by connection name, each pass
                        // scanning the whole list.
                        Report += (" Conections for local net objects:-\n");
                        for (cInformListItem InformListItem : InformList)
                        {
                            if (InformListItem.mConnectionId == 0)
                            {
                                Report += "  \"" + mAHNet.GetRegistryRouter().GetObjectName(InformListItem.mHandle) + "\" Handle:" + InformListItem.mHandle + "\n";
                            }
                        }
                        // next remotes	
                        Report += (" Conections for remote net objects:-\n");
                        for (cInformListItem InformListItem : InformList)
                        {
                            if (InformListItem.mConnectionId != 0)
                            {
                                Report += " Connection:\"" + mAHNet.GetNetConnt().GetConnectionName(InformListItem.mConnectionId) + "\" Handle:" + InformListItem.mHandle;
                            }
                        }
                    }
                }
            }
            catch (NullPointerException np)
            {
                if (mTraceManager != null)
                {
                    mTraceManager.TraceError("cNetObject::ReportAllInformItems() NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " mAHNet:" + ((mAHNet == null) ? "NULL" : mAHNet ) + " NP:" + np);
                }
                else
                {
                    System.err.println("cNetObject::ReportAllInformItems() NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " mAHNet:" + ((mAHNet == null) ? "NULL" : mAHNet ) + " NP:" + np);
                }
            }
        }

        Report += "cNetObject::ReportAllInformItems() " + "\"" + mObjectName + "\"" + " REPORT END\n";
        // false is the flag this class passes to SendTrace for non-error output; the error paths
        // pass true.
        cUtilityMethods.SendTrace(Report, mTraceManager, false);
        Report = "";
    }

    public int GetTotalInformItems(boolean Local)
    {
        // Counts all local/remote inform items, i.e. Objects that are interested in us
        int Count = 0;

        // Counts subscriptions, not distinct objects: one object subscribed to two parameters
        // counts twice. Items with connections 0, 0 and 5 give 2 for Local true and 1 for Local
        // false.
        if (mRegistered)
        {
            try
            {
                for (int i = 0; i < mInformLists.size(); i++)
                {
                    ArrayList<cInformListItem> InformList = mInformLists.get(i);

                    if (InformList.size() > 0)
                    {
                        for (cInformListItem InformListItem : InformList)
                        {
                            // Each item matches at most one branch: Local true counts connection
                            // id 0 only, Local false counts every non-zero connection id.
                            if (Local && (InformListItem.mConnectionId == 0))
                            {
                                Count++;
                            }
                            else
                            {
                                if (!Local && (InformListItem.mConnectionId != 0))
                                {
                                    Count++;
                                }
                            }
                        }
                    }
                }
            }
            catch (NullPointerException np)
            {
                if (mTraceManager != null)
                {
                    mTraceManager.TraceError("cNetObject::GetTotalInformItems(" + Local + ") NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " mAHNet:" + ((mAHNet == null) ? "NULL" : mAHNet ) + " NP:" + np);
                }
                else
                {
                    System.err.println("cNetObject::GetTotalInformItems(" + Local + ") NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " mAHNet:" + ((mAHNet == null) ? "NULL" : mAHNet ) + " NP:" + np);
                }
            }

        }
        return Count;
    }

    public void AddAllInformItemsToMap(LinkedHashMap< cInformListItem, Vector<String> > InformItems)
    {
        // Adds all local/remote inform items, i.e. Objects that are interested in us, to the map,
        // along with the name of the local destination object to discover GUI's etc for remote
        // destination objects

        if (mRegistered)
        {
            try
            {
                for (int i = 0; i < mInformLists.size(); i++)
                {
                    ArrayList<cInformListItem> InformList = mInformLists.get(i);

                    if (InformList.size() > 0)
                    {
                        for (cInformListItem InformListItem : InformList)
                        {
                            // Keys use cInformListItem equality, so the same (connection, handle,
                            // method) found in several net objects shares one entry whose vector
                            // gathers each of their names. An object calling this twice appends
                            // its own name twice.
                            if (InformItems.containsKey(InformListItem))
                            {
                                Vector<String> v = InformItems.get(InformListItem);
                                v.add(mObjectName);
                            }
                            else
                            {
                                // Capacity 10, growing by 10, for the names of the local objects
                                // this subscriber listens to.
                                Vector<String> v = new Vector<String>(10, 10);
                                v.add(mObjectName);
                                InformItems.put(InformListItem, v);
                            }
                        }
                    }
                }
            }
            catch (NullPointerException np)
            {
                if (mTraceManager != null)
                {
                    mTraceManager.TraceError("cNetObject::AddAllInformItemsToMap() NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " mAHNet:" + ((mAHNet == null) ? "NULL" : mAHNet ) + " NP:" + np);
                }
                else
                {
                    System.err.println("cNetObject::AddAllInformItemsToMap() NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " mAHNet:" + ((mAHNet == null) ? "NULL" : mAHNet ) + " NP:" + np);
                }
            }
        }
    }

    public int GetSizeOfInformList(int Parameter)
    {
        // Accepts either a parameter index or a parameter method: 32770 and 2 both read index 2.
        // Values below 32768 are used as indices unchanged, so 16390 returns 0 unless there are
        // more than 16390 parameters.
        if (Parameter >= 32768)
        {
            Parameter -= 32768;
        }

        try
        {
            // A negative or too-large index throws IndexOutOfBoundsException, which is reported,
            // and 0 is returned.
            return mInformLists.get(Parameter).size();
        }
        catch (java.lang.IndexOutOfBoundsException e)
        {
            if (mTraceManager != null)
            {
                mTraceManager.TraceError("cNetObject::GetSizeOfInformList() Parameter out of range. mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists.size()) + " Parameter: " + Parameter + " Our Name:\"" + mObjectName + "\"" + " Parameter Number = " + Parameter);
            }
            else
            {
                System.err.println("cNetObject::GetSizeOfInformList() Parameter out of range. mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists.size()) + " Parameter: " + Parameter + " Our Name:\"" + mObjectName + "\"" + " Parameter Number = " + Parameter);
            }
        }
        catch (NullPointerException np)
        {
            if (mTraceManager != null)
            {
                mTraceManager.TraceError("cNetObject::GetSizeOfInformList() NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " Parameter: " + Parameter + " NP:" + np);
            }
            else
            {
                System.err.println("cNetObject::GetSizeOfInformList() NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " Parameter: " + Parameter + " NP:" + np);
            }
            // The stack is printed only when the object is unregistered, since Unregister is what
            // sets the lists to null.
            if (mRegistered == false)
            {
                cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
            }
        }

        // Reached only after an error, so callers cannot tell an error apart from an empty list.
        return 0;
    }

    protected void ActionTick()
    {
        // Base behaviour only traces that a scanned object has no ActionTick of its own; nothing
        // else happens.
        if (mTraceManager != null)
        {
            mTraceManager.Trace("Object:\"" + mObjectName + "\", scanned with no ActionTick?");
        }
    }

    public boolean IsRegistered()
    {
        return mRegistered;
    }

    public String GetObjectName()
    {
        return mObjectName;
    }

    public void YourHandleIs(int Handle)
    {
        // mHandle and the reusable message's source change together. CreateMessage and
        // InformOtherObjects read mHandle when they run, so messages built before this call carry
        // the old value, which is 0 for a new object.
        mHandle = Handle;
        mMessage.mSource = mHandle;
    }

    public void Unregister()
    {
        // Leaves the registry first, then notifies the delete list, then drops both lists. A
        // second call finds mRegistered false and mDeleteList null and does nothing.
        if (mRegistered)
        {
            mAHNet.GetRegistryRouter().UnRegisterNetworkObject(this);
            mRegistered = false;
        }

        if (mDeleteList != null)
        {
            /*-------------------------------------------------------------------
             MSG_DELETE
             Sent every time an object is deleted.
             Main:	Tells all local parameter owners anyone pointing to object about it.
             Remote:	Ignored
		
             Source:		Handle of deleted object
             Dest:		Handle of parameter owner / Connection Thread of connection who accessed
             Handle of remote object parameter owner

             Msg:		None
             Method: MSG_DELETE
			
             ----------------------------------------------------------------------*/

            for (cDeleteListItem DeleteItem : mDeleteList)
            {
                // Each entry gets exactly one method 9 message with no data, whatever its
                // reference count; the receiver identifies us by the message source set in
                // YourHandleIs.
                mMessage.mConnectionId = DeleteItem.mConnectionId;
                mMessage.mDestination = DeleteItem.mHandle;
                mMessage.mMethod = 9;
                mMessage.SetLength(0);
                mAHNet.GetSyscall().SyscallSendMessage(mMessage);
            }
            // With both lists null, later control messages end in the handlers'
            // NullPointerException branches, which print a stack because mRegistered is now false.
            mDeleteList = null;
        }

        if (mInformLists != null)
        {
            mInformLists = null;
        }
    }

    protected cAHNetMessage CreateMessage(int Length, int ConnectionId, int Destination, int Method)
    {
        // Unlike mMessage, each call returns a new message the caller owns, with source,
        // connection id, destination and method already filled in.
        cAHNetMessage AHNetMessage = new cAHNetMessage(Length, mTraceManager);

        AHNetMessage.mSource = mHandle;
        AHNetMessage.mConnectionId = ConnectionId;
        AHNetMessage.mDestination = Destination;
        AHNetMessage.mMethod = Method;

        return AHNetMessage;
    }

    private void AddObjectToInformList(cAHNetMessage Message)
    {
        /*------------------------------------------------------------------
         MSG_ADD_INFORM
         cAHNet receiving new object.
         Main:		Add received object to inform lists
         Add received object to delete lists
         Return MSG_INFORM_YOU to sender
         Remote:		Ignore

         Source:		Source object (handle)
         Destination:	Source Parameter
         Connection id: ConnectionId of the new Remote Object. (0 for local object.)
         Msg:		object:	handle of object that wants inform info
         parameter:	parameter the source is interested in
         Method: MSG_ADD_INFORM
		
         -------------------------------------------------------------------*/

        cInformListItem NewInformItem = null;
        int Parameter = 0;

        try
        {
            // The data holds four 2-byte unsigned words and two bytes, 10 bytes in all: connection
            // id at 0, handle at 2, destination method at 4, source method at 6, datagram flag at
            // 8 and sync flag at 9.
            int Offset = 0;

            int ConnectionId = Message.GetDataBufferUWORD(Offset);
            Offset += 2;

            int Handle = Message.GetDataBufferUWORD(Offset);
            Offset += 2;

            int DestinationMethod = Message.GetDataBufferUWORD(Offset);
            Offset += 2;

            int SourceMethod = Message.GetDataBufferUWORD(Offset);
            Offset += 2;

	    int DatagramInform=Message.GetDataBufferUBYTE(Offset);
	    Offset++;
	    	    
            int SyncToThisObject = Message.GetDataBufferUBYTE(Offset);

            // Source method 32771 selects list 3; a value below 32768 gives a negative index,
            // which throws IndexOutOfBoundsException and is only reported.
            Parameter = SourceMethod - 32768;

	    // A subscriber with flag 0 is later sent its own DestinationMethod. With any other flag it
	    // is sent SourceMethod, our own parameter method, and 255 also switches to datagram sends.
	    if (DatagramInform==0){
		NewInformItem = new cInformListItem(ConnectionId, Handle, DestinationMethod,DatagramInform);
	    } else {
		NewInformItem = new cInformListItem(ConnectionId, Handle, SourceMethod,DatagramInform);
	    }

            // Because equals ignores the datagram flag and method choice is the only other
            // difference, a repeat request adds nothing and sends no reply, so no second
            // delete-list reference is taken.
            if (!mInformLists.get(Parameter).contains(NewInformItem))
            {
                mInformLists.get(Parameter).add(NewInformItem);

                // Reply with method 8 to the new subscriber so that, on receipt, it adds us to its
                // delete list with one more reference.
                mMessage.mConnectionId = NewInformItem.mConnectionId;
                mMessage.mDestination = NewInformItem.mHandle;
                mMessage.mMethod = 8;
                mMessage.SetLength(0);
                mAHNet.GetSyscall().SyscallSendMessage(mMessage);
                // we need to sync-up the new recipient
                if (SyncToThisObject == 0xff)
                {
                    // Sync-up runs only when the sync byte is 0xff and after the method 8 reply
                    // has been sent, receiving the method chosen above plus the raw SourceMethod.
                    UpdateNewObject(NewInformItem.mConnectionId, NewInformItem.mHandle, NewInformItem.mMethod, SourceMethod);
                }
            }
            //else it's already in the correct list. Happens when two network objects belong to a network context/session. e.g. A connection and an audio device.
        }
        catch (java.lang.IndexOutOfBoundsException e)
        {
            // Reached when the parameter index from the message does not exist; the list is left
            // unchanged and no reply is sent.
            if (mTraceManager != null)
            {
                mTraceManager.TraceError("cNetObject::AddObjectToInformList() Add Parameter out of range. mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists.size()) + " " + ((NewInformItem.mConnectionId == 0) ? "Their name:\"" + mAHNet.GetRegistryRouter().GetObjectName(NewInformItem.mHandle) + "\"" : " Their Connection:\"" + mAHNet.GetNetConnt().GetConnectionName(NewInformItem.mConnectionId) + "\"") + " Our Name:\"" + mObjectName + "\"" + " Parameter Number = " + Parameter + " Message: " + Message);
            }
            else
            {
                System.err.println("cNetObject::AddObjectToInformList() Add Parameter out of range. mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists.size()) + " " + ((NewInformItem.mConnectionId == 0) ? "Their name:\"" + mAHNet.GetRegistryRouter().GetObjectName(NewInformItem.mHandle) + "\"" : " Their Connection:\"" + mAHNet.GetNetConnt().GetConnectionName(NewInformItem.mConnectionId) + "\"") + " Our Name:\"" + mObjectName + "\"" + " Parameter Number = " + Parameter + " Message: " + Message);
            }
        }
        catch (NullPointerException np)
        {
            if (mTraceManager != null)
            {
                mTraceManager.TraceError("cNetObject::AddObjectToInformList() NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " NewInformItem:" + ((NewInformItem == null) ? "NULL" : NewInformItem) + " mAHNet:" + ((mAHNet == null) ? "NULL" : mAHNet ) + " Name:\"" + mObjectName + "\"" + " Parameter:" + Parameter + " Message: " + Message + " NP:" + np);
            }
            else
            {
                System.err.println("cNetObject::AddObjectToInformList() NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " NewInformItem:" + ((NewInformItem == null) ? "NULL" : NewInformItem) + " mAHNet:" + ((mAHNet == null) ? "NULL" : mAHNet ) + " Name:\"" + mObjectName + "\"" + " Parameter:" + Parameter + " Message: " + Message + " NP:" + np);
            }
            // A stack print here helps trace messages that arrive after Unregister set the lists
            // to null.
            if (mRegistered == false)
            {
                cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
            }
        }
    }

    /*------------------------------------------------------------------------
     * MSG_REMOVE_INFORM
     * Track what is not interested in our parameters
     * Main:		find the object (conID, obj) in our lists pointing to our object and parameter pairs
     * and remove it.
     * Remote:		Tell the given parameter owner to remove objects pointing to us.
     *
     * Source:		source parameter (handle)
     * Destination:	Handle of remote net context.
     * Msg:		object:	handle of object we no longer want to inform
     * method:	remote parameter to remove from inform list
     * Method: MSG_REMOVE_INFORM
     *--------------------------------------------------------------------------*/
    private void RemoveObjectFromInformList(cAHNetMessage Message)
    {
        // The data holds four 2-byte unsigned words, 8 bytes in all: connection id, handle, the
        // subscriber's method, and the parameter method, from which 32768 is subtracted.
        int Parameter = 0;
        cInformListItem InformListItemToRemove = null;
        Iterator< cInformListItem > ListIterator = null;

        try
        {
            int Offset = 0;

            int ConnectionId = Message.GetDataBufferUWORD(Offset);
            Offset += 2;

            int Handle = Message.GetDataBufferUWORD(Offset);
            Offset += 2;

            // the method of the object that no longer wants to be informed
            int Method = Message.GetDataBufferUWORD(Offset);
            Offset += 2;

            // the parameter the object no longer wants to know about
            Parameter = Message.GetDataBufferUWORD(Offset) - 32768;

            // The datagram flag of 0 does not matter because equals compares only connection,
            // handle and method.
            InformListItemToRemove = new cInformListItem(ConnectionId, Handle, Method,0);

            // The iterator's remove is used so entries can be deleted during the scan without a
            // ConcurrentModificationException. Since the add path refuses duplicates, at most one
            // entry normally matches.
            ListIterator = mInformLists.get(Parameter).iterator();
            while (ListIterator.hasNext())
            {
                if (ListIterator.next().equals(InformListItemToRemove))
                {
                    ListIterator.remove();

                    /*------------------------------------------------------------------
                     * MSG_REMOVE_FROM_DELETE_LIST
                     * Tell the removed object to drop us from its delete list
                     *
                     * Source:		param in obj wanting to remove us from delete list
                     * Destination:	Handle of objects who we want to remove us from their delete list
                     * Msg:		None
                     * Method: MSG_REMOVE_FROM_DELETE_LIST
                     *--------------------------------------------------------------------------*/

                    mMessage.mConnectionId = ConnectionId;
                    // Method 13 goes to the removed subscriber so it lowers its delete-list count
                    // for us; a request that matches nothing sends no message.
                    mMessage.mDestination = Handle;
                    mMessage.mMethod = 13;
                    mMessage.SetLength(0);
                    mAHNet.GetSyscall().SyscallSendMessage(mMessage);
                }
            }
        }
        catch (java.lang.IndexOutOfBoundsException e)
        {
            if (mTraceManager != null)
            {
                mTraceManager.TraceError("cNetObject::RemoveObjectFromInformList() Remove Parameter out of range. " + ((InformListItemToRemove.mConnectionId == 0) ? "Their name:\"" + mAHNet.GetRegistryRouter().GetObjectName(InformListItemToRemove.mHandle) + "\"" : " Their Connection:\"" + mAHNet.GetNetConnt().GetConnectionName(InformListItemToRemove.mConnectionId) + "\"") + " Our Name:\"" + mObjectName + "\"" + " Parameter Number = " + Parameter + " Message: " + Message);
            }
            else
            {
                System.err.println("cNetObject::RemoveObjectFromInformList() Remove Parameter out of range. " + ((InformListItemToRemove.mConnectionId == 0) ? "Their name:\"" + mAHNet.GetRegistryRouter().GetObjectName(InformListItemToRemove.mHandle) + "\"" : " Their Connection:\"" + mAHNet.GetNetConnt().GetConnectionName(InformListItemToRemove.mConnectionId) + "\"") + " Our Name:\"" + mObjectName + "\"" + " Parameter Number = " + Parameter + " Message: " + Message);
            }
        }
        catch (NullPointerException np)
        {
            if (mTraceManager != null)
            {
                mTraceManager.TraceError("cNetObject::RemoveObjectFromInformList() NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " InformListItemToRemove:" + ((InformListItemToRemove == null) ? "NULL" : InformListItemToRemove) + " ListIterator:" + ((ListIterator == null) ? "NULL" : ListIterator) + " mAHNet:" + ((mAHNet == null) ? "NULL" : mAHNet ) + " Name:\"" + mObjectName + "\"" + " Message: " + Message + " NP:" + np);
            }
            else
            {
                System.err.println("cNetObject::RemoveObjectFromInformList() NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " InformListItemToRemove:" + ((InformListItemToRemove == null) ? "NULL" : InformListItemToRemove) + " ListIterator:" + ((ListIterator == null) ? "NULL" : ListIterator) + " mAHNet:" + ((mAHNet == null) ? "NULL" : mAHNet ) + " Name:\"" + mObjectName + "\"" + " Message: " + Message + " NP:" + np);
            }
            if (mRegistered == false)
            {
                cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
            }
        }
    }

    /*-------------------------------------------------------------------------
     * MSG_REMOVE_FROM_DELETE_LIST
     * Decrements the reference count of the sender in our delete list
     *
     * Source:		parameter in obj wanting to remove us from delete list
     * Destination:	Handle of objects who we want to remove us from their delete list
     * Msg:		None
     * Method: MSG_REMOVE_FROM_DELETE_LIST
     *-------------------------------------------------------------------------*/
    private void DecrementDeleteListRefCount(cAHNetMessage Message)
    {
        boolean Found = false;
        cDeleteListItem DeleteListItemToRemove = null;
        Iterator< cDeleteListItem > ListIterator = null;

        try
        {
            // this function decrements our Reference count every time a remote pointer is removed from a remote object.
            // we must have created a DeleteListItem when the remote object was added to our inform list.
            DeleteListItemToRemove = new cDeleteListItem(Message.mConnectionId, Message.mSource);

            ListIterator = mDeleteList.iterator();
            while (ListIterator.hasNext())
            {
                cDeleteListItem DeleteListItem = ListIterator.next();

                if (DeleteListItem.equals(DeleteListItemToRemove))
                {
                    // Example: an object whose two parameters point at us has a count of 2; the
                    // first method 13 leaves 1, and the second brings it to 0 and removes the
                    // entry, so we no longer send it method 9.
                    DeleteListItem.mParamRefCount--;
                    // is this last use of this remote pointer gone?
                    if (DeleteListItem.mParamRefCount == 0)
                    {
                        // no more remote pointers, so stop delete notifications.
                        ListIterator.remove();
                    }
                    // Entries are unique by connection and handle, so the first match is the only
                    // one and the scan can stop.
                    Found = true;
                    break;
                }
            }

            // An unknown sender is only traced; the list is not changed.
            if (Found == false)
            {
                if (mTraceManager != null)
                {
                    mTraceManager.Trace("cNetObject::DecrementDeleteListRefCount() Could not find Object in delete list. " + ((DeleteListItemToRemove.mConnectionId == 0) ? "Their name:\"" + mAHNet.GetRegistryRouter().GetObjectName(DeleteListItemToRemove.mHandle) + "\"" : " Their Connection:\"" + mAHNet.GetNetConnt().GetConnectionName(DeleteListItemToRemove.mConnectionId) + "\"") + " Our Name:\"" + mObjectName + "\"" + " Message: " + Message);
                }
            }
        }
        catch (NullPointerException np)
        {
            if (mTraceManager != null)
            {
                mTraceManager.TraceError("cNetObject::DecrementDeleteListRefCount() NullPointerException. mRegistered:" + mRegistered + " mDeleteList:" + ((mDeleteList == null) ? "NULL" : mDeleteList) + " DeleteListItemToRemove:" + ((DeleteListItemToRemove == null) ? "NULL" : DeleteListItemToRemove) + " ListIterator:" + ((ListIterator == null) ? "NULL" : ListIterator) + " Name:\"" + mObjectName + "\"" + " Message: " + Message + " NP:" + np);
            }
            else
            {
                System.err.println("cNetObject::DecrementDeleteListRefCount() NullPointerException. mRegistered:" + mRegistered + " mDeleteList:" + ((mDeleteList == null) ? "NULL" : mDeleteList) + " DeleteListItemToRemove:" + ((DeleteListItemToRemove == null) ? "NULL" : DeleteListItemToRemove) + " ListIterator:" + ((ListIterator == null) ? "NULL" : ListIterator) + " Name:\"" + mObjectName + "\"" + " Message: " + Message + " NP:" + np);
            }
            if (mRegistered == false)
            {
                cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
            }
        }
    }

    /*------------------------------------------------------------------
     * MSG_DELETE_NOTIFY
     * Main:		Add received object to delete lists
     * Remote:		Ignore
     *
     * Source:		parameter wanting to track changes to our object (handle)
     * Destination:	Handle of sender.
     * Msg:		None
     * Method: MSG_DELETE_NOTIFY
     *-------------------------------------------------------------------*/
    private void AddObjectToDeleteList(cAHNetMessage Message)
    {
        cDeleteListItem DeleteListItem = null;

        try
        {
            // if we haven't seen this remote parameter before, then add it to our delete list
            // and remember that someone is using it with a counting method

            DeleteListItem = new cDeleteListItem(Message.mConnectionId, Message.mSource);

            // indexOf matches on connection and handle, so a second method 8 from the same object
            // raises the existing count from 1 to 2 instead of adding a second entry.
            int Index = mDeleteList.indexOf(DeleteListItem);
            if (Index == -1)
            {
                // A new entry is counted as 1 before being stored, pairing with the single method
                // 13 that will later bring it back to 0.
                DeleteListItem.mParamRefCount++;
                mDeleteList.add(DeleteListItem);
            }
            else
            {
                // increment the reference count. That way we only need to add a remote pointer to
                // our delete list once. When that remote pointer is finished with completely
                // then the reference count will get down to zero.

                (mDeleteList.get(Index)).mParamRefCount++;
            }
        }
        catch (NullPointerException np)
        {
            if (mTraceManager != null)
            {
                mTraceManager.TraceError("cNetObject::AddObjectToDeleteList() NullPointerException. mRegistered:" + mRegistered + " mDeleteList:" + ((mDeleteList == null) ? "NULL" : mDeleteList) + " DeleteListItem:" + ((DeleteListItem == null) ? "NULL" : DeleteListItem) + " Name:\"" + mObjectName + "\"" + " Message: " + Message + " NP:" + np);
            }
            else
            {
                System.err.println("cNetObject::AddObjectToDeleteList() NullPointerException. mRegistered:" + mRegistered + " mDeleteList:" + ((mDeleteList == null) ? "NULL" : mDeleteList) + " DeleteListItem:" + ((DeleteListItem == null) ? "NULL" : DeleteListItem) + " Name:\"" + mObjectName + "\"" + " Message: " + Message + " NP:" + np);
            }
            if (mRegistered == false)
            {
                cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
            }
        }
    }
    /*------------------------------------------------------------------------
     * MSG_DELETE
     * Sent every time an object is deleted.
     * Removes the deleted object from our inform and delete lists.
     *
     * Source:		Handle of deleted object
     * Msg:		None
     * Method: MSG_DELETE
    */

    private void ObjectDeleted(cAHNetMessage Message)
    {
        Iterator< cInformListItem > InformListItemIterator = null;

        try
        {
            // Removes every subscription of the deleted object on every parameter and with any
            // method, since SameNetObject ignores the method.
            for (ArrayList< cInformListItem> InformList : mInformLists)
            {
                InformListItemIterator = InformList.iterator();
                while (InformListItemIterator.hasNext())
                {
                    if (InformListItemIterator.next().SameNetObject(Message.mConnectionId, Message.mSource))
                    {
                        InformListItemIterator.remove();	    
                    }
                }
            }
        }
        catch (NullPointerException np)
        {
            if (mTraceManager != null)
            {
                mTraceManager.TraceError("cNetObject::ObjectDeleted() NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " InformListItemIterator:" + ((InformListItemIterator == null) ? "NULL" : InformListItemIterator) + " Name:\"" + mObjectName + "\"" + " Message: " + Message + " NP:" + np);
            }
            else
            {
                System.err.println("cNetObject::ObjectDeleted() NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " InformListItemIterator:" + ((InformListItemIterator == null) ? "NULL" : InformListItemIterator) + " Name:\"" + mObjectName + "\"" + " Message: " + Message + " NP:" + np);
            }
            if (mRegistered == false)
            {
                cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
            }
        }
        // Kept in a separate try so that null inform lists do not stop the delete-list cleanup,
        // and the reverse.
        Iterator< cDeleteListItem> DeleteListIterator = null;

        try
        {
            DeleteListIterator = mDeleteList.iterator();
            while (DeleteListIterator.hasNext())
            {
                // The whole entry goes whatever its count, because the deleted object will send no
                // further method 13 messages.
                if (DeleteListIterator.next().SameNetObject(Message.mConnectionId, Message.mSource))
                {
                    DeleteListIterator.remove();
                }
            }
        }
        catch (NullPointerException np)
        {
            if (mTraceManager != null)
            {
                mTraceManager.TraceError("cNetObject::ObjectDeleted() NullPointerException. mRegistered:" + mRegistered + " mDeleteList:" + ((mDeleteList == null) ? "NULL" : mDeleteList) + " DeleteListIterator:" + ((DeleteListIterator == null) ? "NULL" : DeleteListIterator) + " Name:\"" + mObjectName + "\"" + " Message: " + Message + " NP:" + np);
            }
            else
            {
                System.err.println("cNetObject::ObjectDeleted() NullPointerException. mRegistered:" + mRegistered + " mDeleteList:" + ((mDeleteList == null) ? "NULL" : mDeleteList) + " DeleteListIterator:" + ((DeleteListIterator == null) ? "NULL" : DeleteListIterator) + " Name:\"" + mObjectName + "\"" + " Message: " + Message + " NP:" + np);
            }
            if (mRegistered == false)
            {
                cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
            }
        }
    }

    /*-----------------------------------------------------------------------
     * Inform our inform list of the Message contents
     *-----------------------------------------------------------------------*/
    protected void InformOtherObjects(cAHNetMessage Message)
    {
        int Parameter = 0;

        try
        {
            // The message method picks the list: 32769 selects index 1. Methods below 32768 give a
            // negative index and are only reported.
            Parameter = (Message.mMethod - 32768);

            ArrayList< cInformListItem > InformList = mInformLists.get(Parameter);

            // copy THEIR message to create our new message
            mInformMessage.Copy(Message);
            // Set after the copy so subscribers see us, not the original sender, as the source.
            mInformMessage.mSource = mHandle;

            for (cInformListItem InformListItem : InformList)
            {
                // don't send the message back to its source object
                if (!InformListItem.SameNetObject(Message.mConnectionId, Message.mSource))
                {
                    // The sender itself is skipped. Every other subscriber gets the copy under its
                    // own connection id, handle and stored method, rewritten into the same scratch
                    // message before each send.
                    mInformMessage.mConnectionId = InformListItem.mConnectionId;
                    mInformMessage.mDestination = InformListItem.mHandle;
                    mInformMessage.mMethod = InformListItem.mMethod;
		    // Only a flag of exactly 255 uses the datagram send; 0 and every other value use the
		    // ordinary send.
		    if (InformListItem.mDatagramInform==255){
			mAHNet.GetSyscall().SyscallSendDatagramMessage(mInformMessage);
		    } else {
			mAHNet.GetSyscall().SyscallSendMessage(mInformMessage);
		    }
                }
            }
        }
        catch (java.lang.IndexOutOfBoundsException e)
        {
            if (mTraceManager != null)
            {
                // A bad parameter is reported and nothing is forwarded; subscribers before the
                // failing point are not affected because the lookup fails before any send.
                mTraceManager.TraceError("cNetObject::InformOtherObjects Parameter: " + Parameter + " out of range. Size:" + mInformLists.size() + " Name:\"" + mObjectName + "\"" + " Message: " + Message);
            }
            else
            {
                System.err.println("cNetObject::InformOtherObjects Parameter: " + Parameter + " out of range. Size:" + mInformLists.size() + " Name:\"" + mObjectName + "\"" + " Message: " + Message);
            }
        }
        catch (NullPointerException np)
        {
            if (mTraceManager != null)
            {
                mTraceManager.TraceError("cNetObject::InformOtherObjects NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " mInformMessage:" + ((mInformMessage == null) ? "NULL" : mInformMessage) + " mAHNet:" + ((mAHNet == null) ? "NULL" : mAHNet ) + " Name:\"" + mObjectName + "\"" + " Message: " + Message + " NP:" + np);
            }
            else
            {
                System.err.println("cNetObject::InformOtherObjects NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " mInformMessage:" + ((mInformMessage == null) ? "NULL" : mInformMessage) + " mAHNet:" + ((mAHNet == null) ? "NULL" : mAHNet ) + " Name:\"" + mObjectName + "\"" + " Message: " + Message + " NP:" + np);
            }
            if (mRegistered == false)
            {
                cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
            }
        }
    }

    /*---------------------------------------------------------------------
     * ConnectionTerminated
     * Connection is terminating and need to remove all traces of it
     * from our remote inform parameter and delete notify lists
     *---------------------------------------------------------------------*/
    void ConnectionTerminated(int ConnectionId)
    {
        // Drops every subscription and delete-list entry reached through the given connection, in
        // two independent passes; an id of 0 would match every local object.
        Iterator< cInformListItem > InformListItemIterator = null;

        try
        {
            for (ArrayList< cInformListItem > InformList : mInformLists)
            {
                InformListItemIterator = InformList.iterator();
                while (InformListItemIterator.hasNext())
                {
                    if (InformListItemIterator.next().SameConnectionId(ConnectionId))
                    {
                        InformListItemIterator.remove();
                    }
                }
            }
        }
        catch (NullPointerException np)
        {
            if (mTraceManager != null)
            {
                mTraceManager.TraceError("cNetObject::ConnectionTerminated(" + ConnectionId + ") NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " InformListItemIterator:" + ((InformListItemIterator == null) ? "NULL" : InformListItemIterator) + " Name:\"" + mObjectName + "\"" + " NP:" + np);
            }
            else
            {
                System.err.println("cNetObject::ConnectionTerminated(" + ConnectionId + ") NullPointerException. mRegistered:" + mRegistered + " mInformLists:" + ((mInformLists == null) ? "NULL" : mInformLists) + " InformListItemIterator:" + ((InformListItemIterator == null) ? "NULL" : InformListItemIterator) + " Name:\"" + mObjectName + "\"" + " NP:" + np);
            }
            if (mRegistered == false)
            {
                cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
            }
        }

        Iterator< cDeleteListItem> DeleteListIterator = null;

        try
        {
            DeleteListIterator = mDeleteList.iterator();
            while (DeleteListIterator.hasNext())
            {
                if (DeleteListIterator.next().SameConnectionId(ConnectionId))
                {
                    DeleteListIterator.remove();
                }
            }
        }
        catch (NullPointerException np)
        {
            if (mTraceManager != null)
            {
                mTraceManager.TraceError("cNetObject::ConnectionTerminated(" + ConnectionId + ") NullPointerException. mRegistered:" + mRegistered + " mDeleteList:" + ((mDeleteList == null) ? "NULL" : mDeleteList) + " DeleteListIterator:" + ((DeleteListIterator == null) ? "NULL" : DeleteListIterator) + " Name:\"" + mObjectName + "\"" + " NP:" + np);
            }
            else
            {
                System.err.println("cNetObject::ConnectionTerminated(" + ConnectionId + ") NullPointerException. mRegistered:" + mRegistered + " mDeleteList:" + ((mDeleteList == null) ? "NULL" : mDeleteList) + " DeleteListIterator:" + ((DeleteListIterator == null) ? "NULL" : DeleteListIterator) + " Name:\"" + mObjectName + "\"" + " NP:" + np);
            }
            if (mRegistered == false)
            {
                cUtilityMethods.PrintCurrentThreadStack(mTraceManager, true);
            }
        }
    }

    @Override
    public String toString()
    {
        // Checks both lists for null, so it still works after Unregister and then shows only the
        // header and the registration state.
        String Description = "Net Object:\"" + ((mObjectName == null) ? "NULL" : mObjectName) + "\" Handle:" + mHandle + " Registered:" + mRegistered + " NumberOfParameters:" + mNumberOfParameters + " Age:" + cUtilityMethods.ConvertLongTimeToString(System.currentTimeMillis() - mCreationTime) + "\n";

        if (mInformLists != null)
        {
            for (int i = 0; i < mInformLists.size(); i++)
            {
                ArrayList<cInformListItem> InformList = mInformLists.get(i);

                Description += "Number of current Inform List conections for parameter " + i + " :- " + InformList.size() + "\n";

                // First for local things
                Description += (" Conections for local net objects:-\n");
                for (cInformListItem InformListItem : InformList)
                {
                    if (InformListItem.mConnectionId == 0)
                    {
                        Description += ("  \"" + mAHNet.GetRegistryRouter().GetObjectName(InformListItem.mHandle) + "\" Handle:" + InformListItem.mHandle + "\n");
                    }
                }

                // then for remote details
                Description += (" Conections for remote net objects:-\n");
                for (cInformListItem InformListItem : InformList)
                {
                    if (InformListItem.mConnectionId != 0)
                    {
                        Description += (" Connection:\"" + mAHNet.GetNetConnt().GetConnectionName(InformListItem.mConnectionId) + "\" Handle:" + InformListItem.mHandle);
                    }
                }
            }
        }

        if (mDeleteList != null)
        {
            // first for local details
            Description += (("Deletelist references for local net objects:-\n"));
            for (cDeleteListItem DeleteListItem : mDeleteList)
            {
                if (DeleteListItem.mConnectionId == 0)
                {
                    Description += (" \"" + mAHNet.GetRegistryRouter().GetObjectName(DeleteListItem.mHandle) + "\" Handle:" + DeleteListItem.mHandle + "\n");
                }
            }

            // then for remote details
            Description += (("Deletelist references for remote net objects:-\n"));
            for (cDeleteListItem DeleteListItem : mDeleteList)
            {
                if (DeleteListItem.mConnectionId != 0)
                {
                    Description += (" Connection:\"" + mAHNet.GetNetConnt().GetConnectionName(DeleteListItem.mConnectionId) + "\" Handle:" + DeleteListItem.mHandle);
                }
            }
        }

        // Registration state is repeated at the end so it can be seen without scrolling back
        // through long list dumps.
        Description += " Registered:" + mRegistered;

        return Description;
    }

    protected void UpdateNewObject(int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod)
    {
        // subclasses override this to sync-up a newly added inform recipient
        if (mTraceManager != null)
        {
            // Base version only reports that no sync-up exists; AddObjectToInformList calls it
            // when a request carries the sync byte 0xff.
            mTraceManager.TraceError("Object Name:" + "\"" + mObjectName + "\"" + " SourceMethod:" + SourceMethod + " UpdateNewObject needs overloading to enable sync-up");
        }
        else
        {
            System.err.println("Object Name:" + "\"" + mObjectName + "\"" + " SourceMethod:" + SourceMethod + " UpdateNewObject needs overloading to enable sync-up");
        }
    }

    public void EntrypointMessage(cAHNetMessage Message)
    {
        // Method 6 adds a subscriber, 7 removes one, 8 adds a delete-list reference, 9 purges a
        // deleted object, and 13 releases a delete-list reference. Anything else is only reported.
        switch (Message.mMethod)
        {
            case 6:
                {
                    AddObjectToInformList(Message);
                    break;
                }
            case 7:
                {
                    RemoveObjectFromInformList(Message);
                    break;
                }
            case 8:
                {
                    AddObjectToDeleteList(Message);
                    break;
                }
            case 9:
                {
                    ObjectDeleted(Message);
                    break;
                }
            case 13:
                {
                    DecrementDeleteListRefCount(Message);
                    break;
                }
            default:
                {
                    // Unknown methods are reported with the sender's name or connection and then
                    // ignored; no exception reaches the caller.
                    if (mTraceManager != null)
                    {
                        mTraceManager.TraceError("cNetObject::EntrypointMessage() Unknown Method. Our Name:\"" + mObjectName + "\"" + " Handle: " + mHandle + " " + ((Message.mConnectionId == 0) ? "Their name:\"" + mAHNet.GetRegistryRouter().GetObjectName(Message.mSource) + "\"" : "Their Connection:\"" + mAHNet.GetNetConnt().GetConnectionName(Message.mConnectionId) + "\"") + " Message:" + Message);
                    }
                    else
                    {
                        System.err.println("cNetObject::EntrypointMessage() Unknown Method. Our Name:\"" + mObjectName + "\"" + " Handle: " + mHandle + " " + ((Message.mConnectionId == 0) ? "Their name:\"" + mAHNet.GetRegistryRouter().GetObjectName(Message.mSource) + "\"" : "Their Connection:\"" + mAHNet.GetNetConnt().GetConnectionName(Message.mConnectionId) + "\"") + " Message:" + Message);
                    }
                    break;
                }
        }
    }
}
