/*
 * Resolves a unit name to an IP address by asking a fixed set of unit finders in turn, and hands
 * those finders, or composites built over them, to callers that want to watch for units. The
 * master and slave stagebox finders are shared by two composite views: one merges them as they
 * are, the other copies each unit into a master or slave wrapper and relays their change events to
 * its own listeners. Terminate, the listener reset and the TX start/stop calls all fan out to each
 * finder that is still non-null. After Terminate the per-type fields are null, so lookups return
 * null and the matching getters return null.
 */
package com.galderex.ilive;

import com.galderex.ahnet.iHostNameResolverBase;
import com.galderex.debugerrortrace.iTraceManager;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cHostNameResolver implements iHostNameResolverBase
{
    /**
     * Created in the constructor and set to null by Terminate; every method that uses them checks
     * for null first, so calls made after Terminate skip the released finders.
     */
    private cDRUnitFinder mDL5000UnitFinder;
    private cDRUnitFinder mMasterMixRackUnitFinder;
    private cDRUnitFinder mSlaveMixRackUnitFinder;
    private cDRUnitFinder mExpanderUnitFinder;

    /**
     * Both composites hold references to the same master and slave finder objects rather than
     * finders of their own, so they see whatever those two finders have found.
     */
    private cCombinedButAgnosticUnitFinder mCombinedButAgnosticUnitFinder;
    private cMultiBoxUnitFinder mMultiBoxUnitFinder;

    private cDRUnitFinder mDR88UnitFinder;
    
    public cHostNameResolver(iTraceManager TraceManager)
    {
        // The first argument is the only thing that differs between the per-type finders; all of
        // them get 2000 and the same trace manager.
        mDL5000UnitFinder = new cDRUnitFinder("iDR-LiveFind", 2000, TraceManager);
        mMasterMixRackUnitFinder = new cDRUnitFinder("iDR-Live Stagebox Find", 2000, TraceManager);
        mSlaveMixRackUnitFinder = new cDRUnitFinder("iDR-Live Stagebox Slave Find", 2000, TraceManager);
        mExpanderUnitFinder = new cDRUnitFinder("iDR-Live Expander Find", 2000, TraceManager);

        // The master and slave finders must already exist here, because both composites keep the
        // references passed in and never replace them.
        mCombinedButAgnosticUnitFinder = new cCombinedButAgnosticUnitFinder(mMasterMixRackUnitFinder, mSlaveMixRackUnitFinder);
        // Constructing this composite registers its relay listeners on the master and slave
        // finders right away.
        mMultiBoxUnitFinder = new cMultiBoxUnitFinder(mMasterMixRackUnitFinder, mSlaveMixRackUnitFinder);
        mDR88UnitFinder = new cDRUnitFinder("WinDR88 Find", 2000, TraceManager);
    }

    @Override
    protected void finalize() throws Throwable
    {
        // Terminate is idempotent: each field is set to null after its finder is terminated, so a
        // later explicit call followed by finalization does nothing twice.
        Terminate();
        super.finalize();
    }

    public void Terminate()
    {
        if (mDL5000UnitFinder != null)
        {
            mDL5000UnitFinder.Terminate();
            mDL5000UnitFinder = null;
        }

        if (mMasterMixRackUnitFinder != null)
        {
            mMasterMixRackUnitFinder.Terminate();
            mMasterMixRackUnitFinder = null;
        }

        if (mSlaveMixRackUnitFinder != null)
        {
            mSlaveMixRackUnitFinder.Terminate();
            mSlaveMixRackUnitFinder = null;
        }

        if (mDR88UnitFinder != null)
        {
            mDR88UnitFinder.Terminate();
            mDR88UnitFinder = null;
        }

        if (mExpanderUnitFinder != null)
        {
            mExpanderUnitFinder.Terminate();
            mExpanderUnitFinder = null;
        }
    }

    /**
     * The multi-box composite is reset after the master and slave finders, so the relay listeners
     * it re-registers on them are added after those two have reset their own lists.
     */
    public void ResetFoundUnitListenerLists()
    {
        if (mDL5000UnitFinder != null)
        {
            mDL5000UnitFinder.ResetFoundUnitListenerList();
        }

        if (mMasterMixRackUnitFinder != null)
        {
            mMasterMixRackUnitFinder.ResetFoundUnitListenerList();
        }

        if (mSlaveMixRackUnitFinder != null)
        {
            mSlaveMixRackUnitFinder.ResetFoundUnitListenerList();
        }

        if (mMultiBoxUnitFinder != null)
        {
            mMultiBoxUnitFinder.ResetFoundUnitListenerList();
        }

        if (mDR88UnitFinder != null)
        {
            mDR88UnitFinder.ResetFoundUnitListenerList();
        }

        if (mExpanderUnitFinder != null)
        {
            mExpanderUnitFinder.ResetFoundUnitListenerList();
        }
    }

    /**
     * Finders are asked in a fixed order (DL5000, master, slave, DR88, expander), and each later
     * one is skipped once an address is found. For example, a name known to both the master and
     * the DR88 finders resolves to the master's address. Returns null when no finder knows the
     * name or after Terminate.
     */
    public InetAddress GetIPAddressFromHostName(String HostName)
    {
        InetAddress ResolvedIPAddress = null;

        if (mDL5000UnitFinder != null)
        {
            cFoundUnit FoundUnit = mDL5000UnitFinder.GetUnitByUnitName(HostName);

            if (FoundUnit != null)
            {
                ResolvedIPAddress = FoundUnit.GetIPAddress();
            }
        }

        if (ResolvedIPAddress == null && mMasterMixRackUnitFinder != null)
        {
            cFoundUnit FoundUnit = mMasterMixRackUnitFinder.GetUnitByUnitName(HostName);

            if (FoundUnit != null)
            {
                ResolvedIPAddress = FoundUnit.GetIPAddress();
            }
        }

        if (ResolvedIPAddress == null && mSlaveMixRackUnitFinder != null)
        {
            cFoundUnit FoundUnit = mSlaveMixRackUnitFinder.GetUnitByUnitName(HostName);

            if (FoundUnit != null)
            {
                ResolvedIPAddress = FoundUnit.GetIPAddress();
            }
        }

        if (ResolvedIPAddress == null && mDR88UnitFinder != null)
        {
            cFoundUnit FoundUnit = mDR88UnitFinder.GetUnitByUnitName(HostName);

            if (FoundUnit != null)
            {
                ResolvedIPAddress = FoundUnit.GetIPAddress();
            }
        }

        if (ResolvedIPAddress == null && mExpanderUnitFinder != null)
        {
            cFoundUnit FoundUnit = mExpanderUnitFinder.GetUnitByUnitName(HostName);

            if (FoundUnit != null)
            {
                ResolvedIPAddress = FoundUnit.GetIPAddress();
            }
        }

        return ResolvedIPAddress;
    }

    /**
     * The composite stays valid after Terminate, because only the per-type fields are cleared.
     */
    public iUnitFinder GetAgnosticMixRackUnitFinder()
    {
        return mCombinedButAgnosticUnitFinder;
    }

    public iUnitFinder GetMultiBoxMixRackUnitFinder()
    {
        return mMultiBoxUnitFinder;
    }

    public iUnitFinder GetDL5000UnitFinder()
    {
        return mDL5000UnitFinder;
    }

    public iUnitFinder GetDR88UnitFinder()
    {
        return mDR88UnitFinder;
    }

    public iUnitFinder GetExpanderUnitFinder()
    {
        return mExpanderUnitFinder;
    }

    /**
     * Only the per-type finders are stopped; the composites have no transmit of their own and use
     * the master and slave finders stopped here.
     */
    public void StopUnitFindersTX()
    {
        if (mDL5000UnitFinder != null)
        {
            mDL5000UnitFinder.StopTX();
        }

        if (mMasterMixRackUnitFinder != null)
        {
            mMasterMixRackUnitFinder.StopTX();
        }

        if (mSlaveMixRackUnitFinder != null)
        {
            mSlaveMixRackUnitFinder.StopTX();
        }

        if (mDR88UnitFinder != null)
        {
            mDR88UnitFinder.StopTX();
        }

        if (mExpanderUnitFinder != null)
        {
            mExpanderUnitFinder.StopTX();
        }
    }

    public void StartUnitFindersTX()
    {
        if (mDL5000UnitFinder != null)
        {
            mDL5000UnitFinder.StartTX();
        }

        if (mMasterMixRackUnitFinder != null)
        {
            mMasterMixRackUnitFinder.StartTX();
        }

        if (mSlaveMixRackUnitFinder != null)
        {
            mSlaveMixRackUnitFinder.StartTX();
        }

        if (mDR88UnitFinder != null)
        {
            mDR88UnitFinder.StartTX();
        }

        if (mExpanderUnitFinder != null)
        {
            mExpanderUnitFinder.StartTX();
        }
    }

    /**
     * Presents the master and slave finders as one finder, with no marking of which one a unit
     * came from.
     */
    private static class cCombinedButAgnosticUnitFinder implements iUnitFinder
    {
        protected final iUnitFinder mMaster;
        protected final iUnitFinder mSlave;

        public cCombinedButAgnosticUnitFinder(iUnitFinder Master, iUnitFinder Slave)
        {
            mMaster = Master;
            mSlave = Slave;
        }

        public void AddUnitFinderChangeListener(ChangeListener l, boolean SendUpdateAll)
        {
            // The same listener is registered on both finders, so it gets events from each with
            // the original unit objects.
            mMaster.AddUnitFinderChangeListener(l, SendUpdateAll);
            mSlave.AddUnitFinderChangeListener(l, SendUpdateAll);
        }

        public void RemoveUnitFinderChangeListener(ChangeListener l)
        {
            mMaster.RemoveUnitFinderChangeListener(l);
            mSlave.RemoveUnitFinderChangeListener(l);
        }

        public List<cFoundUnit> GetFoundUnits()
        {
            // Master units come first in the result, followed by slave units.
            List<cFoundUnit> Combined = mMaster.GetFoundUnits();
            Combined.addAll(mSlave.GetFoundUnits());
            
            return Combined;
        }

        public cFoundUnit GetUnitByUnitName(String UnitName)
        {
            // When a name exists on both finders, the master's unit wins and the slave is not
            // asked.
            cFoundUnit Unit = mMaster.GetUnitByUnitName(UnitName);

            if (Unit == null)
            {
                Unit = mSlave.GetUnitByUnitName(UnitName);
            }

            return Unit;
        }
    }

    /**
     * Copies address, name and TTL from the given unit; its display text is the bare unit name.
     */
    private static class cMasterFoundUnit extends cFoundUnit
    {
        public cMasterFoundUnit(cFoundUnit FoundUnit)
        {
            super(FoundUnit.GetIPAddress(), FoundUnit.GetUnitName(), FoundUnit.GetTTL());
        }

        @Override
        public String toString()
        {
            return GetUnitName();
        }
    }

    /**
     * Same copy as the master wrapper, but shown as, for example, "Rack1 - Slave" for a unit named
     * "Rack1".
     */
    private static class cSlaveFoundUnit extends cFoundUnit
    {
        public cSlaveFoundUnit(cFoundUnit FoundUnit)
        {
            super(FoundUnit.GetIPAddress(), FoundUnit.GetUnitName(), FoundUnit.GetTTL());
        }

        @Override
        public String toString()
        {
            return GetUnitName() + " - Slave";
        }
    }

    /**
     * Keeps its own listener list instead of forwarding client listeners to the master and slave.
     * One relay listener per source wraps each reported unit as master or slave and fires it to
     * the client listeners.
     */
    private static class cMultiBoxUnitFinder extends cCombinedButAgnosticUnitFinder
    {
        /**
         * Replaced with a fresh list on each reset; every read and write happens under the lock on
         * this object.
         */
        private EventListenerList mUnitFinderChangeListenerList;

        public cMultiBoxUnitFinder(iUnitFinder Master, iUnitFinder Slave)
        {
            super(Master, Slave);

            ResetFoundUnitListenerList();
        }

        private void AddListeners()
        {
            // False means the relay is not sent the units already found; replaying existing units
            // is done per client in AddUnitFinderChangeListener. The relay casts the event and its
            // source, so the wrapped finders must fire cUnitFinderChangeEvent with a cFoundUnit
            // source.
            mMaster.AddUnitFinderChangeListener(new ChangeListener()
            {
                public void stateChanged(final ChangeEvent e)
                {
                    FireUnitFinderChangeEvent(((cFoundUnit.cUnitFinderChangeEvent) e).mUnitFinderEvent, new cMasterFoundUnit((cFoundUnit) e.getSource()));
                }
            }, false);

            mSlave.AddUnitFinderChangeListener(new ChangeListener()
            {
                public void stateChanged(final ChangeEvent e)
                {
                    FireUnitFinderChangeEvent(((cFoundUnit.cUnitFinderChangeEvent) e).mUnitFinderEvent, new cSlaveFoundUnit((cFoundUnit) e.getSource()));
                }
            }, false);
        }

        @Override
        public void AddUnitFinderChangeListener(ChangeListener l, boolean SendUpdateAll)
        {
            // The lock covers only the list change; the replay below runs outside it.
            synchronized (this)
            {
                if (mUnitFinderChangeListenerList != null && l != null)
                {
                    mUnitFinderChangeListenerList.add(ChangeListener.class, l);
                }
            }

            // Snapshots both unit lists on the calling thread, then later on the Swing event
            // thread replays every master unit and then every slave unit to this one listener as
            // NEW_UNIT_FOUND, wrapped like live events. A null listener is neither stored nor
            // replayed to.
            if (SendUpdateAll && l != null)
            {
                final List<cFoundUnit> AllMasterUnits = mMaster.GetFoundUnits();
                final List<cFoundUnit> AllSlaveUnits = mSlave.GetFoundUnits();

                SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        for (cFoundUnit FoundUnit : AllMasterUnits)
                        {
                            l.stateChanged(new cFoundUnit.cUnitFinderChangeEvent(new cMasterFoundUnit(FoundUnit), cFoundUnit.eUnitFinderEvent.NEW_UNIT_FOUND));
                        }

                         for (cFoundUnit FoundUnit : AllSlaveUnits)
                        {
                            l.stateChanged(new cFoundUnit.cUnitFinderChangeEvent(new cSlaveFoundUnit(FoundUnit), cFoundUnit.eUnitFinderEvent.NEW_UNIT_FOUND));
                        }

                    }
                });
            }
        }

        @Override
        public void RemoveUnitFinderChangeListener(ChangeListener l)
        {
            synchronized (this)
            {
                if (mUnitFinderChangeListenerList != null && l != null)
                {
                    mUnitFinderChangeListenerList.remove(ChangeListener.class, l);
                }
            }
        }

        /**
         * The new list drops every client listener, and AddListeners then registers another relay
         * pair on the master and slave finders.
         */
        public void ResetFoundUnitListenerList()
        {
            synchronized (this)
            {
                mUnitFinderChangeListenerList = new EventListenerList();
            }

            AddListeners();
        }

        /**
         * One event object is shared by all listeners. The listener array holds (class, listener)
         * pairs, so the loop steps back two at a time from the last pair, notifying the most
         * recently added listener first. Listeners run while this object's lock is held, on the
         * thread that fired the source event.
         */
        private void FireUnitFinderChangeEvent(cFoundUnit.eUnitFinderEvent UnitFinderEvent, cFoundUnit FoundUnit)
        {
            cFoundUnit.cUnitFinderChangeEvent Event = new cFoundUnit.cUnitFinderChangeEvent(FoundUnit, UnitFinderEvent);

            synchronized (this)
            {
                Object[] Listeners = mUnitFinderChangeListenerList.getListenerList();

                for (int Counter = (Listeners.length - 2); Counter >= 0; Counter -= 2)
                {
                    if (Listeners[Counter] == ChangeListener.class)
                    {
                        ChangeListener cl = (ChangeListener) Listeners[Counter + 1];
                        cl.stateChanged(Event);
                    }
                }
            }
        }

        @Override
        public List<cFoundUnit> GetFoundUnits()
        {
            // Unlike the base class, builds a new list of master and slave wrapper copies instead
            // of returning the master's list.
            List<cFoundUnit> Combined = new ArrayList();

            for (cFoundUnit MasterUnit : mMaster.GetFoundUnits())
            {
                Combined.add(new cMasterFoundUnit(MasterUnit));
            }

            for (cFoundUnit SlaveUnit : mSlave.GetFoundUnits())
            {
                Combined.add(new cSlaveFoundUnit(SlaveUnit));
            }

            return Combined;
        }
    }
}
