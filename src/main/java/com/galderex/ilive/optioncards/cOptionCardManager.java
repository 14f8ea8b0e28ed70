/*
 * Builds and owns the net objects that mirror option-card status for one stagebox's ports A and B,
 * plus the surface's port A on a master stagebox. It turns their driver callbacks into change
 * events and display-panel updates. The constructor does its setup in a set order: it classifies
 * the box, creates the RAB-locked intermediate, runs the surface link checks on a master, queues
 * the RAB lock links, and creates and links the card objects while registry polling is locked. ACE
 * status callbacks rebuild cached per-port health and QOS colours, and the UpdateViewPanelSettings
 * methods read them later. Destruct sets a flag that makes later panel calls return early, then
 * unregisters the objects.
 */
package com.galderex.ilive.optioncards;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cRABClockSourceNetObject;
import com.galderex.ilive.cRABClockSourceNetObject.iRABClockSourceDriver;
import com.galderex.ilive.cRABDefines;
import com.galderex.ilive.cRABDefines.eAudioSourceClockChoices;
import com.galderex.ilive.cRABDefines.eBNCOutFormat;
import com.galderex.ilive.cRABDefines.eClockSource;
import com.galderex.ilive.cRABDefines.ePortBAceModes;
import com.galderex.ilive.cRABLockedInt;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cACECardStatusNetObject.iACEDriver;
import com.galderex.ilive.optioncards.cMADIOptionCardNetObject.iMADIDriver;
import com.galderex.ilive.optioncards.cMADIOptionCardStatus.cMADIConfig;
import com.galderex.ilive.optioncards.cMADIOptionCardStatus.eMADIBNCMode;
import com.galderex.ilive.optioncards.cMADIOptionCardStatus.eMADISyncSources;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eOCType;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eOptionCard;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eRABType;
import com.galderex.ilive.optioncards.cOptionCardNetObject.eOptionCardSource;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * This class implements the iACEDriver interface which means that it recieves
 * notification of status changes from ACE Card{@link cACECardStatusNetObject}
 * net objects. It also handles the creation and connection of the
 * cNetObject's
 */
public class cOptionCardManager implements iACEDriver, iMADIDriver, iRABClockSourceDriver {

    /**
     * Set once in the constructor. GetStageBoxType throws for an unrecognised box, so a
     * constructed manager holds one of the four known roles, not UNKNOWN_STAGEBOX.
     */
    private eStageBoxType mStageBoxType;
    /**
     * Prefix of the intermediate's object name. CreateRABLockedIntermediate appends " Box " and
     * the role title, e.g. "RAB Locked NetObject Box Master".
     */
    static private final String RAB_LOCKED_NAME = "RAB Locked NetObject";
    /**
     * Last surface-lock state read from mRABLockedInt. UpdateMasterPortAInfo compares against it
     * to detect a change, and UpdateViewPanelSettings(iACEHealthDisplay) refreshes it before
     * drawing.
     */
    private boolean mRABLockedSurface = false;
    /**
     * Backend object names per port, built while the net objects are created. The host name is
     * prepended when linking, and GetBackendObjectName returns them as stored, which is null for a
     * port whose card type has no case.
     */
    private String mBackEndRackAName, mBackEndRackBName, mBackEndSurfaceAName;

    /**
     * Set true for each port whose card type the create methods handle. They stay false for any
     * other card type, and GetIsConfigurable reports that.
     */
    private boolean mIsConfigurableRackA, mIsConfigurableRackB, mIsConfigurableSurfaceA;
    /**
     * Volatile so that a Destruct call on one thread is seen by panel calls on another. Each
     * Initialise and Update panel method checks it first and does nothing once it is set.
     */
    private volatile boolean mDestroyed;

    /**
     * Clock-source mirror, created only when port B holds MADI on a master or slave box. It stays
     * null otherwise, and ConditionallyLockMADIBNCSelection treats null as no lock.
     */
    private cRABClockSourceNetObject mRackAudioObject;

    /**
     * Role of the box this manager serves. The title is what toString returns, and so it is what
     * appears in the RAB-locked object name.
     */
    public static enum eStageBoxType {
        MASTER_STAGEBOX("Master"),
        SLAVE_1_STAGEBOX("Slave"),

        EXPANDER_1_STAGEBOX("Expander 1"),
        EXPANDER_2_STAGEBOX("Expander 2"),

        UNKNOWN_STAGEBOX("Unknown");

        private String mTitle;

        eStageBoxType(String Title) {
            mTitle = Title;
        }

        public String toString() {
            return mTitle;
        }

        /**
         * Expanders are classified by their expander mix rack type and other boxes by their
         * multi-box type. Any value without a case leaves UNKNOWN_STAGEBOX, which is turned into
         * an UnsupportedOperationException.
         */
        public static eStageBoxType GetStageBoxType(cStageBoxDiscoveryObject StageBox) {
            eStageBoxType StageBoxType = UNKNOWN_STAGEBOX;

            if (StageBox.IsExpander()) {
                switch (StageBox.GetExpanderMixRackType()) {
                    case EXPANDER_1:
                        StageBoxType = EXPANDER_1_STAGEBOX;
                        break;
                    case EXPANDER_2:
                        StageBoxType = EXPANDER_2_STAGEBOX;
                        break;
                }
            } else {
                switch (StageBox.GetMultiBoxMixRackType()) {
                    case MASTER:
                        StageBoxType = MASTER_STAGEBOX;
                        break;
                    case SLAVE_1:
                        StageBoxType = SLAVE_1_STAGEBOX;
                        break;
                }
            }
            // Rejecting here stops the constructor early, before any net object or link command is
            // created.
            if (StageBoxType == UNKNOWN_STAGEBOX) {
                throw new UnsupportedOperationException("Stage box type unknown");
            }
            return StageBoxType;
        }

        public boolean IsMaster() {
            return (this == MASTER_STAGEBOX);
        }

        public boolean IsSlave() {
            switch (this) {
                case SLAVE_1_STAGEBOX:
                    return true;
            }
            return false;
        }

        /**
         * True for master and slave, the roles whose objects are named "Stagebox n" in
         * CreateNetObjects; expanders get "Expander n" names instead.
         */
        public boolean IsiDRStageBox() {
            switch (this) {
                case SLAVE_1_STAGEBOX:
                case MASTER_STAGEBOX:
                    return true;
            }
            return false;

        }

        public boolean IsExpander() {
            switch (this) {
                case EXPANDER_1_STAGEBOX:
                case EXPANDER_2_STAGEBOX:
                    return true;
            }
            return false;
        }

        /**
         * Number used in expander object and backend names. It is 0 for master and slave, which
         * are named by slave number instead.
         */
        public int ExpanderNumber() {
            switch (this) {
                case EXPANDER_1_STAGEBOX:
                    return 1;
                case EXPANDER_2_STAGEBOX:
                    return 2;
            }
            return 0;
        }
    }

    /**
     * Three-way display value: OFF when the feature is not in use, otherwise TRUE or FALSE for its
     * healthy state, as SetNetBridgeValue and the MADI link health code use it.
     */
    public static enum eTriState {

        OFF, TRUE, FALSE
    }

    /**
     * Error-count colour of a link. UpdateQOSPortA relies on the declaration order: it takes the
     * higher ordinal as the worse of two colours. So reordering these would change which colour
     * wins, and BLANK outranks RED there.
     */
    public static enum eOptionCardErrorCountStatus {

        OC_GREEN("GREEN"), OC_ORANGE("ORANGE"), OC_RED("RED"), OC_BLANK("BLANK");

        String mColourString;

        eOptionCardErrorCountStatus(String Colour) {
            mColourString = Colour;
        }

        public String GetColourString() {
            return mColourString;
        }

        public boolean IsGreenOrOrange() {
            return (this == OC_GREEN || this == OC_ORANGE);
        }
    }

    /**
     * Snapshot of one port's ACE health. The update methods rebuild it from scratch and swap it in
     * only when it differs from the stored one. Its fields are public and read directly by
     * displays.
     */
    public class cACEHealthInfo implements Comparable<cACEHealthInfo> {

        public boolean mACELinkHealthy;
        public boolean mBridgeEnabled;
        public boolean mBridgeHealthy;
        public eTriState mRedundantLinkActive;
        public eOptionCardErrorCountStatus mQOSLinkA;
        public eOptionCardErrorCountStatus mQOSLinkB;

        @Override
        public int compareTo(cACEHealthInfo o) {
            // Works as an equality test. It returns 0 when all six fields match and -1 otherwise,
            // whatever the order, so callers only check for a non-zero result.
            if (mACELinkHealthy == o.mACELinkHealthy && mBridgeEnabled == o.mBridgeEnabled
                    && mBridgeHealthy == o.mBridgeHealthy && mRedundantLinkActive == o.mRedundantLinkActive
                    && mQOSLinkA == o.mQOSLinkA && mQOSLinkB == o.mQOSLinkB) {
                return 0;
            }
            return -1;
        }

        /**
         * Baseline for a port with no ACE data. The constructor and each rebuild start from it, so
         * any field a rebuild does not set keeps these values.
         */
        public void Reset() {
            mACELinkHealthy = false;
            mBridgeEnabled = false;
            mBridgeHealthy = false;
            mRedundantLinkActive = eTriState.OFF;
            mQOSLinkA = eOptionCardErrorCountStatus.OC_BLANK;
            mQOSLinkB = eOptionCardErrorCountStatus.OC_BLANK;
        }
    }
    /**
     * Replaced, not changed in place, when health differs. A reference already returned by
     * GetPortAHealthInfo keeps its old values after an update.
     */
    private cACEHealthInfo mPortAHealthInfo = new cACEHealthInfo();
    private cACEHealthInfo mPortBHealthInfo = new cACEHealthInfo();

    // Used to see if Error Count Status has changed
    private eOptionCardErrorCountStatus mQOSPortALinkA, mQOSPortALinkB;
    /**
     * Port B's last seen link colours. They start null, so the first non-null colour read counts
     * as a change.
     */
    private eOptionCardErrorCountStatus mQOSPortBLinkA, mQOSPortBLinkB;

    /**
     * One net object per port. The base type lets the same field hold ACE, MADI or Ethersound
     * objects, and it stays null when the card type creates no object.
     */
    private cOptionCardNetObject mOCSurfaceA;
    private cOptionCardNetObject mOCStageboxA;
    private cOptionCardNetObject mOCStageboxB;
    /**
     * The same objects as the mOC fields, held under the ACE type when the card is ACE. They are
     * null otherwise, and the health code uses that to tell whether ACE data exists.
     */
    private cACECardStatusNetObject mACESurfaceA;
    private cACECardStatusNetObject mACEStageboxA;
    private cACECardStatusNetObject mACEStageboxB;

    // StatusChange Listener
    private EventListenerList mStatusChangedListenerList = new EventListenerList();
    /**
     * Each event kind keeps its own listener list. The Fire methods hand the list to
     * InvokeLaterFireChangeEvent with an event naming the port where one applies.
     */
    private EventListenerList mAceLinkChangedListenerList = new EventListenerList();
    private EventListenerList mMACChangedListenerList = new EventListenerList();
    private EventListenerList mACEHealthChangedListenerList = new EventListenerList();
    private EventListenerList mACEErrorWarningChangeListenerList = new EventListenerList();
    private EventListenerList mConfigChangedListenerList = new EventListenerList();

    private iLiveManager mLiveManager;
    private cRABLockedInt mRABLockedInt;
    private cAHNet mAHNet;

    /**
     * Discovery object for the box this manager serves. For an expander this is not the live
     * manager's stagebox object, which GetHostName uses instead.
     */
    private cStageBoxDiscoveryObject mStageBox;

    /**
     * Results of the surface checks, computed in the constructor for a master only. They stay
     * false for every other role.
     */
    private boolean mSurfaceAudioLinkValid, mAceLinkedSurfaceRAB2PortB;

    /**
     * Change event carrying the option card port it refers to
     */
    public class cACEChangeEvent extends ChangeEvent {

        /**
         * The port this event refers to, so a listener can tell which panel needs refreshing.
         */
        public eOptionCardSource mACESource;

        public cACEChangeEvent(Object Source, eOptionCardSource ACESource) {
            super(Source);
            mACESource = ACESource;
        }
    }

    /**
     * The intermediate is created first because CreateRABLockAssignments uses its object name as
     * the link destination. Both health snapshots are reset last so that their enum fields hold
     * OFF and BLANK rather than null.
     */
    public cOptionCardManager(iLiveManager LiveManager, cStageBoxDiscoveryObject StageBox) {
        mStageBoxType = eStageBoxType.GetStageBoxType(StageBox);
        mStageBox = StageBox;

        mLiveManager = LiveManager;
        mAHNet = LiveManager.GetAHNet();
        CreateRABLockedIntermediate();

        // Surface link checks only apply to the master stagebox
        if (mStageBoxType.IsMaster()) {
            // Both checks read the card managers of the live manager's stagebox and surface
            // discovery objects, not mStageBox.
            CheckSurfaceAudioLink();
            CheckAceLinkedSurfaceRAB2PortB();
        }

        // 0 means add: the value goes straight into mRemoveLink of each queued link command.
        CreateRABLockAssignments(0);

        // Creates the surface object (master only) and the stagebox objects, and links both to
        // their backends at once.
        CreateNetObjects(true, true);

        mPortAHealthInfo.Reset();
        mPortBHealthInfo.Reset();
    }

    /**
     * The flag is set before unregistering so that panel calls racing with teardown return early.
     * Only objects that were created are unregistered. The mACE fields alias the mOC objects, so
     * each object is unregistered once.
     */
    public void Destruct() {
        mDestroyed = true;

        if (mRABLockedInt != null) {
            mRABLockedInt.Unregister();
        }

        // The option card needs to have its listener removed
        if (mOCSurfaceA != null) {
            mOCSurfaceA.Unregister();
        }
        if (mOCStageboxA != null) {
            mOCStageboxA.Unregister();
        }
        if (mOCStageboxB != null) {
            mOCStageboxB.Unregister();
        }

        if (mRackAudioObject != null) {
            mRackAudioObject.Unregister();
        }
    }

    private void CreateRABLockedIntermediate() {
        // Named with the role title. The locked-change listener added next re-fires status events
        // for rack ports A and B whenever the lock state changes.
        mRABLockedInt = new cRABLockedInt(mAHNet, RAB_LOCKED_NAME + " Box " + eStageBoxType.GetStageBoxType(mStageBox), mLiveManager.GetTraceManager(), mStageBox);
        mRABLockedInt.AddLockedChangeListener(new cLockedChangeListener());
    }

    public cRABLockedInt GetRABLockedInt() {
        return mRABLockedInt;
    }

    /**
     * Checks that the stagebox and the surface both use surface link A with
     * the same option card type
     */
    private void CheckSurfaceAudioLink() {

        mSurfaceAudioLinkValid = false;

        // Valid only when both the stagebox card and the surface card report surface link A, and
        // their port A card types are the same.
        if (mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().IsSurfaceLinkA()
                && mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().IsSurfaceLinkA()) {
            if (mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().mOptionCardA
                    == mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mOptionCardA) {
                mSurfaceAudioLinkValid = true;
            }
        }
    }

    public boolean IsSurfaceAudioLinkPresent() {
        return mSurfaceAudioLinkValid;
    }

    private void CheckAceLinkedSurfaceRAB2PortB() {

        // True when port A is ACE on both the stagebox and the surface and the surface also has a
        // card fitted in port B.
        mAceLinkedSurfaceRAB2PortB = (mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().mOptionCardA == eOptionCard.ACE
                && mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mOptionCardA == eOptionCard.ACE
                && mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().IsFitted(eOCType.OCB));
    }

    public boolean IsAceLinkedSurfaceRAB2PortB() {
        return mAceLinkedSurfaceRAB2PortB;
    }

    public String GetHostName() {
        // Expanders link through the host name of the live manager's stagebox; master and slave
        // use their own discovery object's host name. CreateNetObjects prepends this value to each
        // backend name.
        if (mStageBoxType.IsExpander()) {
            return mLiveManager.GetStageBoxDiscoveryObject().GetHostName();
        } else {
            return mStageBox.GetHostName();
        }
    }

    /**
     * Creates one net object per handled card on ports A and B, naming it by role and port, and
     * records the backend name and configurable flag. Registry message polling is locked for the
     * whole build and unlocked in finally, so a thrown UnsupportedOperationException still
     * releases it. LinkSurface matters only on a master. LinkStagebox decides whether each
     * stagebox object is linked to its backend now.
     */
    private void CreateNetObjects(boolean LinkSurface, boolean LinkStagebox) {
        cAHNet AHNet = mLiveManager.GetAHNet();
        iTraceManager TraceMan = mLiveManager.GetTraceManager();

        AHNet.GetRegistryRouter().MessagesPollLock();
        try {

            if (mStageBoxType.IsMaster() && LinkSurface) {
                CreateSurfaceNetObject();
            }

            // The patterns take a box label and a port letter. For example, BaseOfMADI with
            // "Stagebox" and "A" gives "MADI Setup, Stagebox, Option Card A".
            String BaseOfMADI = "MADI Setup, %s, Option Card %s";
            String BaseOfACE = "ACE Option Card Status. %s, Option Card %s";
            String BaseOfMiniMultiOut = "Mini Multi-Out Setup, %s Option Card %s";

            // A card type with no case leaves port A without a net object, with a null backend
            // name and with configurable false.
            switch (mStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardA) {
                case ACE:
                    String ACEObjectName;
                    // Need to work out object and backend name
                    if (mStageBoxType.IsiDRStageBox()) {
                        // For example, slave number 1 gives "Stagebox 1 ACE A".
                        ACEObjectName = "Stagebox " + mStageBox.GetSlaveNumber() + " ACE A";
                        mBackEndRackAName = String.format(BaseOfACE, "Stagebox", "A");
                    } else {
                        ACEObjectName = "Expander " + mStageBoxType.ExpanderNumber() + " ACE A";

                        // Only expanders reach this switch, and any role other than EXPANDER_1
                        // falls to default and gets the expander 2 name.
                        switch (mStageBoxType) {
                            case EXPANDER_1_STAGEBOX:
                                mBackEndRackAName = "Expander 1 ACE Option Card Port A";
                                break;
                            default:
                                mBackEndRackAName = "Expander 2 ACE Option Card Port A";
                                break;
                        }
                    }
                    mOCStageboxA = new cACECardStatusNetObject(this, AHNet, eOptionCardSource.OC_MIXRACK_A,
                            ACEObjectName, TraceMan);

                    mIsConfigurableRackA = true;
                    if (LinkStagebox) {
                        // The link target is the host name followed directly by the backend name,
                        // with no separator.
                        mOCStageboxA.LinkTo(GetHostName() + mBackEndRackAName);
                    }

                    // The same object is also kept under its ACE type so the health and status
                    // code can call ACE methods without casting.
                    mACEStageboxA = (cACECardStatusNetObject) mOCStageboxA;
                    break;
                case MADI:
                    if (mStageBoxType.IsExpander()) {
                        // The exception leaves the constructor, but the finally block still
                        // unlocks registry polling first.
                        throw new UnsupportedOperationException("Expanders can only have ACE as their Port A card");
                    }
                    String MADIObjectName = "Stagebox " + mStageBox.GetSlaveNumber() + " MADI A";
                    mBackEndRackAName = String.format(BaseOfMADI, "Stagebox", "A");

                    mOCStageboxA = new cMADIOptionCardNetObject(this, AHNet, eOptionCardSource.OC_MIXRACK_A,
                            MADIObjectName, TraceMan);

                    mIsConfigurableRackA = true;
                    if (LinkStagebox) {
                        mOCStageboxA.LinkTo(GetHostName() + mBackEndRackAName);
                    }
                    break;
                case MINI_MULTI_OUT:
                    if (mStageBoxType.IsExpander()) {
                        throw new UnsupportedOperationException("Expanders can only have ACE as their Port A card");
                    }

                    // Mini Multi-Out creates no net object, only a backend name and a configurable
                    // flag, so GetObjectName returns null for this port.
                    mBackEndRackAName = String.format(BaseOfMiniMultiOut, "Stagebox", "A");
                    mIsConfigurableRackA = true;
                    break;
            }
            // Unlike port A, port B accepts MADI, Mini Multi-Out and Ethersound on expanders as
            // well as on master and slave boxes.
            switch (mStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB) {
                case ACE:
                    String ACEObjectName;
                    // Need to work out object and backend name
                    if (mStageBoxType.IsiDRStageBox()) {
                        ACEObjectName = "Stagebox " + mStageBox.GetSlaveNumber() + " ACE B";
                        mBackEndRackBName = String.format(BaseOfACE, "Stagebox", "B");
                    } else {
                        ACEObjectName = "Expander " + mStageBoxType.ExpanderNumber() + " ACE B";

                        switch (mStageBoxType) {
                            case EXPANDER_1_STAGEBOX:
                                mBackEndRackBName = "Expander 1 ACE Option Card Port B";
                                break;
                            default:
                                mBackEndRackBName = "Expander 2 ACE Option Card Port B";
                                break;
                        }
                    }
                    mOCStageboxB = new cACECardStatusNetObject(this, AHNet, eOptionCardSource.OC_MIXRACK_B,
                            ACEObjectName, TraceMan);
                    mIsConfigurableRackB = true;

                    if (LinkStagebox) {
                        mOCStageboxB.LinkTo(GetHostName() + mBackEndRackBName);
                    }

                    mACEStageboxB = (cACECardStatusNetObject) mOCStageboxB;
                    break;
                case MADI:
                    String MADIObjectName;
                    if (mStageBoxType.IsiDRStageBox()) {
                        MADIObjectName = "Stagebox " + mStageBox.GetSlaveNumber() + " MADI B";
                        mBackEndRackBName = String.format(BaseOfMADI, "Stagebox", "B");
                    } else {
                        MADIObjectName = "Expander " + mStageBoxType.ExpanderNumber() + " MADI B";
                        switch (mStageBoxType) {
                            case EXPANDER_1_STAGEBOX:
                                mBackEndRackBName = "Expander 1 MADI Option Card Port B";
                                break;
                            default:
                                mBackEndRackBName = "Expander 2 MADI Option Card Port B";
                                break;
                        }
                    }
                    mOCStageboxB = new cMADIOptionCardNetObject(this, AHNet, eOptionCardSource.OC_MIXRACK_B,
                            MADIObjectName, TraceMan);

                    mIsConfigurableRackB = true;

                    // The clock mirror is tied to a MADI card in port B.
                    // ConditionallyLockMADIBNCSelection reads it to decide the aux BNC lock.
                    CreateRackClockSourceNetObject();

                    if (LinkStagebox) {
                        mOCStageboxB.LinkTo(GetHostName() + mBackEndRackBName);
                    }
                    break;
                case MINI_MULTI_OUT:
                    if (mStageBoxType.IsiDRStageBox()) {
                        mBackEndRackBName = String.format("Mini Multi-Out Setup, %s Option Card %s", "Stagebox", "B");
                    } else {
                        switch (mStageBoxType) {
                            case EXPANDER_1_STAGEBOX:
                                mBackEndRackBName = "Expander 1 MiniMultiOutput Option Card Port B";
                                break;
                            default:
                                mBackEndRackBName = "Expander 2 MiniMultiOutput Option Card Port B";
                                break;
                        }
                    }

                    mIsConfigurableRackB = true;

                    break;
                // Ethersound control goes through SetEthersoundUpstream and
                // SetEthersoundDownstream, which check the object's type before casting.
                case ETHERSOUND:
                    String EthersoundObjectName;

                    if (mStageBoxType.IsiDRStageBox()) {
                        EthersoundObjectName = "Stagebox " + mStageBox.GetSlaveNumber() + " MADI B";
                        mBackEndRackBName = String.format("Ethersound Option Card. %s, Option Card %s", "Stagebox", "B");
                    } else {
                        EthersoundObjectName = "Expander " + mStageBoxType.ExpanderNumber() + " MADI B";
                        switch (mStageBoxType) {
                            case EXPANDER_1_STAGEBOX:
                                mBackEndRackBName = "Expander 1 Ethersound Option Card Port B";
                                break;
                            default:
                                mBackEndRackBName = "Expander 2 Ethersound Option Card Port B";
                                break;
                        }
                    }

                    mOCStageboxB = new cEthersoundCardNetObject(AHNet, eOptionCardSource.OC_SURFACE_A, EthersoundObjectName, TraceMan);
                    mIsConfigurableRackB = true;
                    if (LinkStagebox) {
                        mOCStageboxB.LinkTo(GetHostName() + mBackEndRackBName);
                    }
                    break;
            }
        } finally {
            // Runs on both normal exit and exceptions, so polling is not left locked.
            AHNet.GetRegistryRouter().MessagesPollUnLock();
        }
    }

    /**
     * Null unless port B holds an ACE card.
     */
    public cACECardStatusNetObject GetACECardBStatusNetObject() {
        return mACEStageboxB;
    }

    /**
     * Called only on a master when surfaces are to be linked. It follows the port A logic for the
     * surface card but links at once to the surface host's backend object. A card type with no
     * case leaves mOCSurfaceA null.
     */
    private void CreateSurfaceNetObject() {
        cAHNet AHNet = mLiveManager.GetAHNet();
        iTraceManager TraceMan = mLiveManager.GetTraceManager();

        String BaseOfMADI = "MADI Setup, %s, Option Card %s";
        String BaseOfACE = "ACE Option Card Status. %s, Option Card %s";
        String BaseOfMMO = "Mini Multi-Out Setup, %s Option Card %s";

        switch (mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mOptionCardA) {
            case ACE:
                mOCSurfaceA = new cACECardStatusNetObject(this, AHNet, eOptionCardSource.OC_SURFACE_A, "Surface ACE A", TraceMan);
                mBackEndSurfaceAName = String.format(BaseOfACE, "DL5000", "A");
                mIsConfigurableSurfaceA = true;
                mOCSurfaceA.LinkTo(mLiveManager.GetDL5000DiscoveryObject().GetHostName() + mBackEndSurfaceAName);

                mACESurfaceA = (cACECardStatusNetObject) mOCSurfaceA;
                break;
            case MADI:
                mOCSurfaceA = new cMADIOptionCardNetObject(this, AHNet, eOptionCardSource.OC_SURFACE_A, "Surface MADI A", TraceMan);
                mBackEndSurfaceAName = String.format(BaseOfMADI, "DL5000", "A");
                mIsConfigurableSurfaceA = true;
                mOCSurfaceA.LinkTo(mLiveManager.GetDL5000DiscoveryObject().GetHostName() + mBackEndSurfaceAName);
                break;
            // No object is made, so mOCSurfaceA stays null for a Mini Multi-Out surface card.
            case MINI_MULTI_OUT:
                mBackEndSurfaceAName = String.format(BaseOfMMO, "DL5000", "A");
                mIsConfigurableSurfaceA = true;
        }
    }

    /**
     * Only master and slave boxes get the mirror. For an expander with MADI on port B,
     * mRackAudioObject stays null, so the BNC choice is never locked there.
     */
    private void CreateRackClockSourceNetObject() {
        // Extra NetObject that mirrors the stagebox RAB clock sync source

        if (mStageBoxType.IsiDRStageBox()) {
            // Named with slave number plus one; for example, slave number 0 gives "OptionCard
            // Clock Source Rack 1".
            mRackAudioObject = new cRABClockSourceNetObject(this, mLiveManager.GetAHNet(),
                    "OptionCard Clock Source Rack " + (mStageBox.GetSlaveNumber() + 1),
                    mLiveManager.GetTraceManager());

            // Queues one link from the stagebox's clock sync source object to the mirror's object
            // name; mRemoveLink 0 means the link is added.
            cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

            ParameterLinkingCommand.mSourcePath = mStageBox.GetHostName()
                    + "Stagebox RAB Clock Sync Source Setup";
            ParameterLinkingCommand.mDestinationPath = mRackAudioObject.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = 0x8000;
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = 0;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }
    }

    // Removes links or adds it depending on value of RemoveLinks
    private void CreateRABLockAssignments(int RemoveLinks) {

        // One command object is filled and queued, then overwritten and queued again. Both links
        // target the intermediate, with the surface on destination parameter 0x8000 and the
        // stagebox on 0x8001, so the two lock sources land on separate parameters.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // Is this from a master?
        if (mStageBoxType.IsMaster() && mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType != eRABType.RAB_UNKNOWN) {
            String SurfaceHostName = mLiveManager.GetDL5000DiscoveryObject().GetHostName();

            ParameterLinkingCommand.mSourcePath = SurfaceHostName + "RAB PLL Locked";
            ParameterLinkingCommand.mDestinationPath = mRABLockedInt.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = 0x8000;
            ParameterLinkingCommand.mDestinationParameter = 0x8000;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
        }
        // Every role gets the stagebox link, whatever the surface reports.
        String StageBoxHostName = mStageBox.GetHostName();
        ParameterLinkingCommand.mSourcePath = StageBoxHostName + "RAB PLL Locked";
        ParameterLinkingCommand.mDestinationPath = mRABLockedInt.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 0x8000;
        ParameterLinkingCommand.mDestinationParameter = 0x8001;
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }

    /**
     * Delegates to the port's net object, and an unmatched port gets an empty list. The field is
     * dereferenced without a null check, so callers must only ask for ports that have a net
     * object.
     */
    public List<cOptionCardStatusItem> GetStatusValueList(eOptionCardSource SourcePort) {
        switch (SourcePort) {
            case OC_MIXRACK_A:
                return mOCStageboxA.GetStatusDescription();
            case OC_MIXRACK_B:
                return mOCStageboxB.GetStatusDescription();
            case OC_SURFACE_A:
                return mOCSurfaceA.GetStatusDescription();
        }
        return new ArrayList<cOptionCardStatusItem>();
    }

    /**
     * This method sets the settings for ACE Status panels which do not
     * necessarily change, since a call to
     * {@link #UpdateViewPanelSettings(com.galderex.ilive.optioncards.iACEHealthDisplay)} will
     * also update these
     *
     * @param DisplayObject the object that will set these properties
     */
    public void InitialiseViewPanelSettings(iACEHealthDisplay DisplayObject) {
        // Returns before touching any net object once Destruct has run.
        if (mDestroyed) {
            return;
        }

        // Port B titles follow the port B card type. Every other port value, including surface A,
        // takes the port A branch.
        if (DisplayObject.GetPort() == eOptionCardSource.OC_MIXRACK_B) {
            switch (mStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB) {
                case ACE:
                    DisplayObject.InitTitle("Port B: ACE");
                    DisplayObject.InitLinkATitle(cACEStatusDescriptionLister.eACEStatusMember.LINK_A.mDescription);
                    DisplayObject.InitLinkBTitle(cACEStatusDescriptionLister.eACEStatusMember.LINK_B.mDescription);
                    DisplayObject.InitNetBridgeTitle("Net Bridge");
                    break;
                case ETHERSOUND:
                    DisplayObject.InitTitle("Port B: EtherSound");
                    break;
                default:
                    DisplayObject.InitTitle("Port B: No Card Fitted");
                    break;
            }

        } else {
            switch (mStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardA) {
                case ACE:
                    // Lite boxes get a surface-link layout with a single status row and no Link B
                    // title.
                    if (mStageBox.GetDRBoxType().IsLite()) {
                        DisplayObject.InitTitle("Surface Link");
                        DisplayObject.InitLinkATitle("Status");
                        DisplayObject.InitSurfaceLockTitle("Surface Lock");
                        DisplayObject.InitNetBridgeTitle("Net Bridge");
                    } else {
                        DisplayObject.InitTitle("Port A: ACE");
                        DisplayObject.InitLinkATitle(cACEStatusDescriptionLister.eACEStatusMember.LINK_A.mDescription);
                        DisplayObject.InitLinkBTitle(cACEStatusDescriptionLister.eACEStatusMember.LINK_B.mDescription);
                        DisplayObject.InitSurfaceLockTitle("Surface Lock");
                        DisplayObject.InitNetBridgeTitle("Net Bridge");
                    }
                    break;
                case ETHERSOUND:
                    DisplayObject.InitTitle("Port A: EtherSound");
                    DisplayObject.InitSurfaceLockTitle("Surface Lock");
                    break;
                default:
                    DisplayObject.InitTitle("Port A: No Card Fitted");
                    DisplayObject.InitSurfaceLockTitle("Surface Lock");
                    break;
            }
        }

        // Runs for every port and card type, and decides whether the surface lock indicator is
        // shown at all.
        ConfigureSurfaceLock(DisplayObject);

    }

    /**
     * Only port A gets a surface lock title; the link titles are the same for both ports.
     */
    public void InitialiseViewPanelSettings(iMADIStatusDisplay DisplayObject) {
        if (mDestroyed) {
            return;
        }

        if (DisplayObject.GetPort() == eOptionCardSource.OC_MIXRACK_B) {
            DisplayObject.InitTitle("Port B: MADI");
        } else {
            DisplayObject.InitTitle("Port A: MADI");
            DisplayObject.InitSurfaceLockTitle("Surface Lock");
        }

        DisplayObject.InitLink1Title("Link1:");
        DisplayObject.InitLink2Title("Link2:");
    }

    /**
     * Locks the rack aux BNC choice only when three things hold together: the rack clock source is
     * SLAVE_OCB, port B's sync source is word clock, and its aux BNC mode is word-clock in. Every
     * other path unlocks it. Config fields hold ordinals, hence the ordinal comparisons. The
     * unchecked cast requires a MADI card in port B.
     */
    private void ConditionallyLockMADIBNCSelection(iMADICardControl DisplayObject) {

        cMADIConfig Config = ((cMADIOptionCardNetObject) mOCStageboxB).mMADIOptionCardStatus.mMADIConfig;

        // Lock the aux BNC choice when the rack clocks from port B word clock in
        if (mRackAudioObject != null) {
            if (mRackAudioObject.GetClockSource() == eClockSource.SLAVE_OCB) {
                if (Config.mSyncSource == eMADISyncSources.MADI_SYNC_WORDCLOCK.ordinal()) {
                    if (Config.mAuxBNCMode == eMADIBNCMode.WORDCLOCK_IN.ordinal()) {
                        DisplayObject.LockRackAuxBNCChoice(true);
                    } else {
                        DisplayObject.LockRackAuxBNCChoice(false);
                    }
                } else {
                    DisplayObject.LockRackAuxBNCChoice(false);
                }
            } else {
                DisplayObject.LockRackAuxBNCChoice(false);
            }
        } else {
            DisplayObject.LockRackAuxBNCChoice(false);
        }
    }

    /**
     * A clock source change only re-fires a port B config event, so panels re-run the BNC lock
     * check. The clock choice passed in is not used here.
     */
    public void RackClockSourceChanged(eAudioSourceClockChoices AudioClockSource) {
        FireConfigChangedEvent(eOptionCardSource.OC_MIXRACK_B);
    }

    /**
     * Queues links that make display controls follow card parameters. Port B links the ACE mode
     * parameter to the mode combo box. Port A links the redundant-link parameter to its switch
     * and, on a master with an ACE surface card, links the surface's same parameter to the surface
     * switch.
     */
    public void InitialiseViewPanelSettings(iACECardControl DisplayObject) {
        if (mDestroyed) {
            return;
        }

        String OptionCardObjectName;
        String OptionCardObjectName2 = null;
        cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();

        if (DisplayObject.GetPort() == eOptionCardSource.OC_MIXRACK_B) {
            OptionCardObjectName = mOCStageboxB.GetObjectName();
            ParamLink.mSourcePath = OptionCardObjectName;
            ParamLink.mSourceParameter = 0x8004;
            ParamLink.mDestinationPath = DisplayObject.GetPortBAceModeComboBoxName();
            ParamLink.mDestinationParameter = 0x8000;
            ParamLink.mSyncToSource = 0xFF;
            // The second argument is true for all panel links here, whereas the constructor-time
            // links pass false.
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);

        } else {
            OptionCardObjectName = mOCStageboxA.GetObjectName();
            ParamLink.mSourcePath = OptionCardObjectName;
            ParamLink.mSourceParameter = 0x8002;
            ParamLink.mDestinationPath = DisplayObject.GetEnableRedundantName();
            ParamLink.mDestinationParameter = 0x8000;
            ParamLink.mSyncToSource = 0xFF;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);

            // The surface link applies only on a master with ACE in the surface's port A;
            // mOCSurfaceA then holds the ACE object made for it.
            if (mStageBoxType.IsMaster()) {
                if (mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mOptionCardA == eOptionCard.ACE) {
                    OptionCardObjectName2 = mOCSurfaceA.GetObjectName();
                }
            }

            if (OptionCardObjectName2 != null) {
                // The same command object is reused, and every field it needs is set again before
                // queueing.
                ParamLink.mSourcePath = OptionCardObjectName2;
                ParamLink.mSourceParameter = 0x8002;
                ParamLink.mDestinationPath = DisplayObject.GetSurfaceRedundantLinkName();
                ParamLink.mDestinationParameter = 0x8000;
                ParamLink.mSyncToSource = 0xFF;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);
            }
        }
    }

    /**
     * Sets control visibility, then queues links from card parameters to display controls: the
     * redundancy switch, the surface redundancy switch on a master, the rack aux BNC, the surface
     * aux BNC and one link per input routing group. A single command object is reused, so a field
     * not reset keeps the previous value; for example, mSyncToSource stays 0xFF throughout.
     */
    public void InitialiseViewPanelSettings(iMADICardControl DisplayObject) {
        if (mDestroyed) {
            return;
        }

        String OptionCardObjectName;
        String OptionCardObjectName2 = null;
        String SurfaceObjectName;

        if (DisplayObject.GetPort() == eOptionCardSource.OC_MIXRACK_B) {
            DisplayObject.ShowEnableRedundant(true);
            DisplayObject.RestrictIPGroup(false);
            OptionCardObjectName = mOCStageboxB.GetObjectName();
            // No need for master stagebox restriction on input group front ends in DL
            ConditionallyLockMADIBNCSelection(DisplayObject);
        } else {
            DisplayObject.ShowEnableRedundant(true);
            // Input group restriction applies only to port A on a master box.
            DisplayObject.RestrictIPGroup(mStageBoxType.IsMaster());
            OptionCardObjectName = mOCStageboxA.GetObjectName();

            if (mStageBoxType.IsMaster() && mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mOptionCardA == eOptionCard.MADI) {
                OptionCardObjectName2 = mOCSurfaceA.GetObjectName();
            }
        }

        cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();

        ParamLink.mSyncToSource = 0xFF;

        String ObjectName = DisplayObject.GetEnableRedundantName();

        ParamLink.mSourcePath = OptionCardObjectName;
        ParamLink.mSourceParameter = 0x800E;
        ParamLink.mDestinationPath = ObjectName;
        ParamLink.mDestinationParameter = 0x8000;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);

        SurfaceObjectName = DisplayObject.GetSurfaceRedundantLinkName();
        if (mStageBoxType.IsMaster()) {
            // Needs both a MADI surface card and a display that supplies a surface redundancy
            // control name.
            if (OptionCardObjectName2 != null && SurfaceObjectName != null) {
                ParamLink.mSourcePath = OptionCardObjectName2;
                ParamLink.mSourceParameter = 0x800E;
                ParamLink.mDestinationPath = SurfaceObjectName;

                ParamLink.mDestinationParameter = 0x8000;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);
            }
        }
        ObjectName = DisplayObject.GetRackAuxBNCName();
        ParamLink.mSourcePath = OptionCardObjectName;
        ParamLink.mSourceParameter = 0x800D;
        ParamLink.mDestinationPath = ObjectName;
        ParamLink.mDestinationParameter = 0x8000;
        ParamLink.mSyncToSource = 0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);

        // The surface aux BNC link is made only for port A of a master whose surface card is MADI.
        if (mStageBoxType.IsMaster()
                && DisplayObject.GetPort() != eOptionCardSource.OC_MIXRACK_B) {
            if (mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mOptionCardA == eOptionCard.MADI) {
                ParamLink.mSourcePath = mOCSurfaceA.GetObjectName();
                ParamLink.mSourceParameter = 0x800D;
                ParamLink.mDestinationPath = DisplayObject.GetSurfaceAuxBNCName();
                ParamLink.mDestinationParameter = 0x8000;
                ParamLink.mSyncToSource = 0xFF;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);
            }
        }

        ParamLink.mSourcePath = OptionCardObjectName;
        ParamLink.mDestinationParameter = 0x8000;
        // Card parameters for routing groups are consecutive: group i uses 0x8005 + i. For
        // example, group 2 links parameter 0x8007 to the switch named for index 2. Zero groups
        // queue nothing.
        for (int i = 0; i < DisplayObject.GetNumberOfInputRoutingGroups(); ++i) {
            ParamLink.mSourceParameter = 0x8005 + i;
            ParamLink.mDestinationPath = DisplayObject.GetIPGroupSwitchName(i);
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);
        }
    }

    // Part of the MADI Cards interface - call to set the status information... only do constant info
    public void UpdateViewPanelSettings(iMADICardControl DisplayObject) {
        if (mDestroyed) {
            return;
        }


        // Only port B re-checks the BNC lock, since the lock depends on port B's MADI config and
        // the rack clock mirror.
        if (DisplayObject.GetPort() == eOptionCardSource.OC_MIXRACK_B) {
            ConditionallyLockMADIBNCSelection(DisplayObject);
        }

    }

    /**
     * Bridge disabled gives OFF whatever Value is; when enabled, Value picks TRUE or FALSE.
     */
    private void SetNetBridgeValue(iACEHealthDisplay DisplayObject, boolean BridgeEnabled, boolean Value) {
        if (BridgeEnabled == false) {
            DisplayObject.SetNetBridgeValue(eTriState.OFF);
        } else {

            if (Value == true) {
                DisplayObject.SetNetBridgeValue(eTriState.TRUE);
            } else {
                DisplayObject.SetNetBridgeValue(eTriState.FALSE);
            }
        }
    }

    // Part of the ACE Cards interface - call to set the status information... only do variable info
    public void UpdateViewPanelSettings(iACEHealthDisplay DisplayObject) {
        if (mDestroyed) {
            return;
        }
        // Refreshes the cached lock so the surface lock value shown below is current even if no
        // ACE change has arrived.
        mRABLockedSurface = mRABLockedInt.IsSurfaceLocked();

        if (DisplayObject.GetPort() == eOptionCardSource.OC_MIXRACK_B) {
            switch (mStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB) {
                case  ACE:
                        DisplayObject.SetLinkAValue(mPortBHealthInfo.mQOSLinkA);
                        DisplayObject.SetLinkBValue(mPortBHealthInfo.mQOSLinkB);
                        // Port B's bridge is good when aggregation is on and the aggregation error
                        // flag is off. Whether it counts as enabled comes from the cached health
                        // snapshot.
                        SetNetBridgeValue(DisplayObject, mPortBHealthInfo.mBridgeEnabled,
                                ((mACEStageboxB.GetACEStatus().LinkAggregation == true) && (mACEStageboxB.GetACEStatus().ErrAggregation == false)));
                    break;
                default:
                    break;

            }
        } else {
            if (mACEStageboxA != null) {
                // Surface values default to healthy, so without a surface ACE object the bridge
                // result depends on the stagebox card alone.
                boolean LinkSurfA = true, ErrSurfA = true;

                if (mACESurfaceA != null) {
                    LinkSurfA = mACESurfaceA.GetACEStatus().LinkAggregation;
                    ErrSurfA = (mACESurfaceA.GetACEStatus().ErrAggregation == false);

                }
                switch (mStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardA) {
                    case  ACE:

                        // For example, with stagebox aggregation up and error-free but surface
                        // aggregation down, this is false. That shows as FALSE if the cached
                        // bridge is enabled and as OFF otherwise.
                        boolean NetBridge = ((mACEStageboxA.GetACEStatus().LinkAggregation == true) && (LinkSurfA == true))
                                && (mACEStageboxA.GetACEStatus().ErrAggregation == false)
                                && (ErrSurfA == true);

                        if (mStageBox.GetDRBoxType().IsLite()) {
                            DisplayObject.SetLinkAValue(mPortAHealthInfo.mQOSLinkA);
                            SetNetBridgeValue(DisplayObject, mPortAHealthInfo.mBridgeEnabled, NetBridge);
                            DisplayObject.SetSurfaceLockValue(mRABLockedSurface);
                        } else {
                            DisplayObject.SetLinkAValue(mPortAHealthInfo.mQOSLinkA);
                            DisplayObject.SetLinkBValue(mPortAHealthInfo.mQOSLinkB);
                            SetNetBridgeValue(DisplayObject, mPortAHealthInfo.mBridgeEnabled, NetBridge);
                            DisplayObject.SetSurfaceLockValue(mRABLockedSurface);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Without a port A ACE object, only Ethersound and no-card boxes get a surface
                // lock value here.
                switch (mStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardA) {
                    case ETHERSOUND:
                    case  NOT_FITTED:
                        DisplayObject.SetSurfaceLockValue(mRABLockedSurface);
                        break;
                }
            }
        }
    }

    /**
     * Takes link colours, health, error counts and lock flags from the port's MADI status and
     * pushes them to the display. A link shows GREEN only with signal. On a master's port A with a
     * MADI surface card, the surface's matching link must also have signal. Health is OFF unless
     * the link is green, then TRUE or FALSE from its symbol error flag.
     */
    public void UpdateViewPanelSettings(iMADIStatusDisplay DisplayObject) {
        if (mDestroyed) {
            return;
        }

        eOptionCardErrorCountStatus Link1Sig = eOptionCardErrorCountStatus.OC_BLANK;
        eOptionCardErrorCountStatus Link2Sig = eOptionCardErrorCountStatus.OC_BLANK;

        boolean Link1Healthy, Link2Healthy;

        // The cast assumes the chosen port holds a MADI card; this display is meant only for MADI
        // ports.
        cMADIOptionCardNetObject NetObject;
        if (DisplayObject.GetPort() == eOptionCardSource.OC_MIXRACK_B) {
            NetObject = (cMADIOptionCardNetObject) mOCStageboxB;
        } else {
            NetObject = (cMADIOptionCardNetObject) mOCStageboxA;

        }

        if (NetObject.mMADIOptionCardStatus.mMADIStatus.mLink1Signal) {
            // For example, on a master's port A with a MADI surface, link 1 signal at the stagebox
            // but not at the surface leaves BLANK. A non-MADI surface also leaves BLANK, while a
            // slave or expander port A with signal gets GREEN.
            if (DisplayObject.GetPort() == eOptionCardSource.OC_MIXRACK_A) {
                if (mStageBoxType.IsMaster()) {
                    if (mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mOptionCardA == eOptionCard.MADI) {
                        if (((cMADIOptionCardNetObject) mOCSurfaceA).mMADIOptionCardStatus.mMADIStatus.mLink1Signal) {
                            Link1Sig = eOptionCardErrorCountStatus.OC_GREEN;
                        }
                    }
                } else {
                    Link1Sig = eOptionCardErrorCountStatus.OC_GREEN;
                }

            } else {
                Link1Sig = eOptionCardErrorCountStatus.OC_GREEN;
            }
        }

        if (NetObject.mMADIOptionCardStatus.mMADIStatus.mLink2Signal) {
            if (DisplayObject.GetPort() == eOptionCardSource.OC_MIXRACK_A && mStageBoxType.IsMaster()) {

                if (mStageBoxType.IsMaster()) {
                    if (mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mOptionCardA == eOptionCard.MADI) {
                        if (((cMADIOptionCardNetObject) mOCSurfaceA).mMADIOptionCardStatus.mMADIStatus.mLink2Signal) {
                            Link2Sig = eOptionCardErrorCountStatus.OC_GREEN;
                        }
                    }
                } else {
                    Link1Sig = eOptionCardErrorCountStatus.OC_GREEN;
                }
            } else {
                Link2Sig = eOptionCardErrorCountStatus.OC_GREEN;
            }
        }

        DisplayObject.SetLink1Value(Link1Sig);
        DisplayObject.SetLink2Value(Link2Sig);

        Link1Healthy = !NetObject.mMADIOptionCardStatus.mMADIStatus.mLink1SymbolErr;
        Link2Healthy = !NetObject.mMADIOptionCardStatus.mMADIStatus.mLink2SymbolErr;

        eTriState Link1Health, Link2Health;

        // For example, Link1Sig GREEN with no symbol error gives TRUE, GREEN with an error gives
        // FALSE, and BLANK gives OFF whatever the error flag says.
        if (Link1Sig != eOptionCardErrorCountStatus.OC_GREEN) {
            Link1Health = eTriState.OFF;
        } else if (Link1Healthy) {
            Link1Health = eTriState.TRUE;
        } else {
            Link1Health = eTriState.FALSE;
        }

        DisplayObject.SetLink1Healthy(Link1Health);

        if (Link2Sig != eOptionCardErrorCountStatus.OC_GREEN) {
            Link2Health = eTriState.OFF;
        } else if (Link2Healthy) {
            Link2Health = eTriState.TRUE;
        } else {
            Link2Health = eTriState.FALSE;
        }

        DisplayObject.SetLink2Healthy(Link2Health);

        DisplayObject.SetErrorCount1(NetObject.mMADIOptionCardStatus.mMADIStatus.mErrorCount1);
        DisplayObject.SetErrorCount2(NetObject.mMADIOptionCardStatus.mMADIStatus.mErrorCount2);
        DisplayObject.SetStreamLockValue1(NetObject.mMADIOptionCardStatus.mMADIStatus.mLink1MADILock);
        DisplayObject.SetStreamLockValue2(NetObject.mMADIOptionCardStatus.mMADIStatus.mLink2MADILock);


        // Only port A shows surface lock, read live from the intermediate rather than from the
        // cached field.
        if (DisplayObject.GetPort() == eOptionCardSource.OC_MIXRACK_A) {
            DisplayObject.SetSurfaceLockValue(mRABLockedInt.IsSurfaceLocked());
        }
    }

    /**
     * Titles the panel by port and shows the firmware version of the card in that slot, reading
     * the surface's card for OC_SURFACE_A. A version string equal to "0.0" or "255.255" is shown
     * as a bare "Firmware " and marked invalid. Any other string is shown with a "V" prefix and
     * marked valid.
     */
    public void InitialiseViewPanelSettings(iMiniMultiOutStatusDisplay DisplayObject) {
        if (mDestroyed) {
            return;
        }

        String VersionString;
        String Port;

        switch (DisplayObject.GetPort()) {
            case OC_MIXRACK_A:
                VersionString = mStageBox.GetCardManager().GetRemoteAudioCard().GetVersionString(eOCType.OCA);
                Port = "Port A";
                break;
            case OC_MIXRACK_B:
                VersionString = mStageBox.GetCardManager().GetRemoteAudioCard().GetVersionString(eOCType.OCB);
                Port = "Port B";
                break;
            case OC_SURFACE_A:
                VersionString = mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().GetVersionString(eOCType.OCA);
                Port = "Port A";
                break;
            default:
                // An unhandled port is traced and the display is left untouched.
                mLiveManager.GetTraceManager().TraceError("Unhandled case in OptionCardManager - has eOptioncardSource been added to?");
                return;
        }


        DisplayObject.InitTitle(Port + ": Mini Multi-Out");

        if(VersionString.compareTo("0.0") != 0 && VersionString.compareTo("255.255") != 0){
            DisplayObject.SetFirmwareString("Firmware V" + VersionString);
            DisplayObject.SetFirmwareValid(true);
        } else {
            DisplayObject.SetFirmwareString("Firmware ");
            DisplayObject.SetFirmwareValid(false);
        }

    }

    /**
     * Mini Multi-Out panels get no changing values, so all of their content is set at
     * initialisation.
     */
    public void UpdateViewPanelSettings(iMiniMultiOutStatusDisplay Display) {
    }

    /**
     * Same flow as the Mini Multi-Out version, reading the version string per slot, but with a
     * UMAN/FireWire title.
     */
    public void InitialiseViewPanelSettings(iUMANStatusDisplay DisplayObject) {
        if (mDestroyed) {
            return;
        }

        String VersionString;
        String Port;

        switch (DisplayObject.GetPort()) {
            case OC_MIXRACK_A:
                VersionString = mStageBox.GetCardManager().GetRemoteAudioCard().GetVersionString(eOCType.OCA);
                Port = "Port A";
                break;
            case OC_MIXRACK_B:
                VersionString = mStageBox.GetCardManager().GetRemoteAudioCard().GetVersionString(eOCType.OCB);
                Port = "Port B";
                break;
            case OC_SURFACE_A:
                VersionString = mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().GetVersionString(eOCType.OCA);
                Port = "Port A";
                break;
            default:
                mLiveManager.GetTraceManager().TraceError("Unhandled case in OptionCardManager - has eOptioncardSource been added to?");
                return;
        }


        DisplayObject.InitTitle(Port + ": UMAN/FireWire");

        if(VersionString.compareTo("0.0") != 0 && VersionString.compareTo("255.255") != 0){
            DisplayObject.SetFirmwareString("Firmware V" + VersionString);
            DisplayObject.SetFirmwareValid(true);
        } else {
            DisplayObject.SetFirmwareString("Firmware ");
            DisplayObject.SetFirmwareValid(false);
        }
    }

    /**
     * Same flow again, with a Waves title.
     */
    public void InitialiseViewPanelSettings(iWavesStatusDisplay DisplayObject) {
        if (mDestroyed) {
            return;
        }

        String VersionString;
        String Port;

        switch (DisplayObject.GetPort()) {
            case OC_MIXRACK_A:
                VersionString = mStageBox.GetCardManager().GetRemoteAudioCard().GetVersionString(eOCType.OCA);
                Port = "Port A";
                break;
            case OC_MIXRACK_B:
                VersionString = mStageBox.GetCardManager().GetRemoteAudioCard().GetVersionString(eOCType.OCB);
                Port = "Port B";
                break;
            case OC_SURFACE_A:
                VersionString = mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().GetVersionString(eOCType.OCA);
                Port = "Port A";
                break;
            default:
                mLiveManager.GetTraceManager().TraceError("Unhandled case in OptionCardManager - has eOptioncardSource been added to?");
                return;
        }


        DisplayObject.InitTitle(Port + ": Waves");

        if(VersionString.compareTo("0.0") != 0 && VersionString.compareTo("255.255") != 0){
            DisplayObject.SetFirmwareString("Firmware V" + VersionString);
            DisplayObject.SetFirmwareValid(true);
        } else {
            DisplayObject.SetFirmwareString("Firmware ");
            DisplayObject.SetFirmwareValid(false);
        }
    }


    public void UpdateViewPanelSettings(iUMANStatusDisplay Display) {
    }

    public void UpdateViewPanelSettings(iWavesStatusDisplay Display) {
    }


    /**
     * Reads the raw version number rather than a string and formats it with RockNetStringVersion.
     * The firmware text has no "V" prefix because the formatted version begins with its own
     * prefix.
     */
    public void InitialiseViewPanelSettings(iRockNetStatusDisplay DisplayObject) {
        if (mDestroyed) {
            return;
        }

        String VersionString;
        String Port;

        switch (DisplayObject.GetPort()) {
            case OC_MIXRACK_A:
                VersionString = RockNetStringVersion(mStageBox.GetCardManager().GetRemoteAudioCard().GetOptionCardVersion(eOCType.OCA));
                Port = "Port A";
                break;
            case OC_MIXRACK_B:
                VersionString = RockNetStringVersion(mStageBox.GetCardManager().GetRemoteAudioCard().GetOptionCardVersion(eOCType.OCB));
                Port = "Port B";
                break;
            case OC_SURFACE_A:
                VersionString = RockNetStringVersion(mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().GetOptionCardVersion(eOCType.OCA));
                Port = "Port A";
                break;
            default:
                mLiveManager.GetTraceManager().TraceError("Unhandled case in OptionCardManager - has eOptioncardSource been added to?");
                return;
        }


        DisplayObject.InitTitle(Port + ": RockNet");

        if (VersionString.compareTo("0.0") != 0 && VersionString.compareTo("255.255") != 0) {
            DisplayObject.SetFirmwareString("Firmware " + VersionString);
            DisplayObject.SetFirmwareValid(true);
        } else {
            DisplayObject.SetFirmwareString("Firmware ");
            DisplayObject.SetFirmwareValid(false);
        }
    }

    /**
     * Splits the low 16 bits into a high and a low byte. The top bit of each picks one of four
     * prefixes, and the remaining 7 bits of each become a two-digit field. For example, 0x8105
     * gives high 0x81 and low 0x05, top bits 1 and 0, prefix AR, and the result "AR 01.05".
     */
    public static String RockNetStringVersion(int VersionNumber) {

        String Prefix = "Unknown Version";

        int VersionHigh = (VersionNumber & 0xFF00) >> 8;
        int VersionLow = VersionNumber & 0x00FF;

        int TopBitHigh = ((VersionHigh & 0x80) > 0 ? 1 : 0);
        int TopBitLow = ((VersionLow & 0x80) > 0 ? 1 : 0);

        // Each top bit is 0 or 1 and all four combinations have a case, so the "Unknown Version"
        // default is always replaced.
        switch (TopBitHigh) {
            case 0:
                switch (TopBitLow) {
                    case 0:
                        Prefix = "SR";
                        break;
                    case 1:
                        Prefix = "BR";
                        break;
                }
                break;
            case 1:
                switch (TopBitLow) {
                    case 0:
                        Prefix = "AR";
                        break;
                    case 1:
                        Prefix = "DR";
                        break;
                }
                break;
        }

        // The top bits are removed so each field is 0 to 127; for example, 0xFF becomes 127 and
        // prints as "127".
        VersionHigh = VersionHigh & 0x7F;
        VersionLow = VersionLow & 0x7F;

        return String.format("%s %02d.%02d", Prefix, VersionHigh, VersionLow);
    }

    public void UpdateViewPanelSettings(iRockNetStatusDisplay Display) {
    }


    /**
     * Dante panels get only a port title; no firmware version is read.
     */
    public void InitialiseViewPanelSettings(iDanteStatusDisplay DisplayObject) {
        if (mDestroyed) {
            return;
        }

        String Port;

        switch (DisplayObject.GetPort()) {
            case OC_MIXRACK_A:
                Port = "Port A";
                break;
            case OC_MIXRACK_B:
                Port = "Port B";
                break;
            case OC_SURFACE_A:
                Port = "Port A";
                break;
            default:
                mLiveManager.GetTraceManager().TraceError("Unhandled case in OptionCardManager - has eOptioncardSource been added to?");
                return;
        }


        DisplayObject.InitTitle(Port + ": Dante");
    }

    public void UpdateViewPanelSettings(iDanteStatusDisplay DisplayObject) {
    }




    /**
     * Shows the surface lock only on a master whose surface reports RAB1, RAB2 or RAB_LITE and has
     * some card fitted in port A. Slaves, expanders and other RAB types hide it.
     */
    private void ConfigureSurfaceLock(iACEHealthDisplay DisplayObject) {
        boolean ShowSurfaceLock;

        if (mStageBoxType.IsMaster() == false) {
            ShowSurfaceLock = false;
        } else {
            switch (mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType) {
                case RAB1:
                case RAB2:
                case RAB_LITE:
                    ShowSurfaceLock = mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mOptionCardA
                            != eOptionCard.NOT_FITTED;
                    break;
                default:
                    ShowSurfaceLock = false;
            }
        }

        DisplayObject.SetSurfaceLockPresent(ShowSurfaceLock);
    }

    /**
     * Obtains the {@link cACEStatus} for the required port.
     *
     * @param ACESource the port which you want status information from
     * @return the status for the required port or null if it does not exist
     */
    public cACEStatus GetACEStatus(eOptionCardSource ACESource) {
        // The ACE field is dereferenced directly, so the port must hold an ACE card. The null
        // return covers only port values without a case.
        switch (ACESource) {
            case OC_MIXRACK_A:
                return mACEStageboxA.GetACEStatus();
            case OC_MIXRACK_B:
                return mACEStageboxB.GetACEStatus();
            case OC_SURFACE_A:
                return mACESurfaceA.GetACEStatus();
        }
        return null;
    }

    /**
     * Gets the MAC address for the requireddevice.
     *
     * @param ACESource the device to get the MAC address for
     * @return the MAC address string for the required port or " " if it does
     * not exist
     */
    public String GetACEMACString(eOptionCardSource ACESource) {
        // Ports without an ACE object get a single space rather than an empty string.
        String MAC = " ";
        switch (ACESource) {
            case OC_MIXRACK_A:
                if (mACEStageboxA != null) {
                    MAC = mACEStageboxA.GetMACString();
                }
                break;
            case OC_MIXRACK_B:
                if (mACEStageboxB != null) {
                    MAC = mACEStageboxB.GetMACString();
                }
                break;
            case OC_SURFACE_A:
                if (mACESurfaceA != null) {
                    MAC = mACESurfaceA.GetMACString();
                }
                break;
        }
        return MAC;
    }

    /**
     * Obtains the Error Count Status for the required port.
     *
     * @param ACESource the port which you want status information from
     * @return the status for the required port or null if it does not exist
     */
    public eOptionCardErrorCountStatus GetErrorCountStatusA(eOptionCardSource ACESource) {
        // As with GetACEStatus, the port must hold an ACE card. Only port values without a case
        // reach the null return.
        switch (ACESource) {
            case OC_MIXRACK_A:
                return mACEStageboxA.GetErrorCountStatusA();
            case OC_MIXRACK_B:
                return mACEStageboxB.GetErrorCountStatusA();
            case OC_SURFACE_A:
                return mACESurfaceA.GetErrorCountStatusA();
        }
        return null;
    }

    public eOptionCardErrorCountStatus GetErrorCountStatusB(eOptionCardSource ACESource) {
        switch (ACESource) {
            case OC_MIXRACK_A:
                return mACEStageboxA.GetErrorCountStatusB();
            case OC_MIXRACK_B:
                return mACEStageboxB.GetErrorCountStatusB();
            case OC_SURFACE_A:
                return mACESurfaceA.GetErrorCountStatusB();
        }
        return null;
    }

    private void FireWarning() {
        FireACEErrorWarningChangeEvent();
    }

    /**
     * On a master, each link's colour is the worse of the stagebox and surface colours by ordinal;
     * for example, stagebox GREEN with surface ORANGE gives ORANGE. The cached port A colours are
     * updated, and a difference is reported if either changed. A warning goes out only on a
     * change, and only when both links are ORANGE or either is RED.
     */
    private boolean UpdateQOSPortA() {
        eOptionCardErrorCountStatus QOSStageboxALinkA = mACEStageboxA.GetErrorCountStatusA();
        eOptionCardErrorCountStatus QOSStageboxALinkB = mACEStageboxA.GetErrorCountStatusB();

        eOptionCardErrorCountStatus QOS_AMaxLinkA = QOSStageboxALinkA, QOS_AMaxLinkB = QOSStageboxALinkB;

        // Test to see if QOS has deteriorated

        if (mStageBoxType.IsMaster()) {

            // The surface object is read without a check here; UpdateMasterPortAInfo only calls
            // this after confirming both ACE objects exist.
            eOptionCardErrorCountStatus QOSSurfaceALinkA = mACESurfaceA.GetErrorCountStatusA();
            eOptionCardErrorCountStatus QOSSurfaceALinkB = mACESurfaceA.GetErrorCountStatusB();
            QOS_AMaxLinkA = (QOSSurfaceALinkA.ordinal() > QOSStageboxALinkA.ordinal()) ? QOSSurfaceALinkA : QOSStageboxALinkA;
            QOS_AMaxLinkB = (QOSSurfaceALinkB.ordinal() > QOSStageboxALinkB.ordinal()) ? QOSSurfaceALinkB : QOSStageboxALinkB;
        }

        boolean Difference = false;

        if (mQOSPortALinkA != QOS_AMaxLinkA) {
            Difference = true;
            mQOSPortALinkA = QOS_AMaxLinkA;
        }
        if (mQOSPortALinkB != QOS_AMaxLinkB) {
            Difference = true;
            mQOSPortALinkB = QOS_AMaxLinkB;
        }

        if (Difference) {
            // If there was an error with the QOS, and it is orange or worse then raise Warning flag
            if ((mQOSPortALinkA == eOptionCardErrorCountStatus.OC_ORANGE && mQOSPortALinkB == eOptionCardErrorCountStatus.OC_ORANGE)
                    || mQOSPortALinkA == eOptionCardErrorCountStatus.OC_RED
                    || mQOSPortALinkB == eOptionCardErrorCountStatus.OC_RED) {
                // The event is logged and the warning listeners fire. A single ORANGE link alone
                // does not raise this.
                cUtilityMethods.SendEvent("ACE Port A QOS Warning", mLiveManager.GetTraceManager(), false);
                FireWarning();
            }
        }

        return Difference;
    }

    /**
     * Port B uses the stagebox card only, with the same change detection and warning rule as port
     * A.
     */
    private boolean UpdateQOSPortB() {
        eOptionCardErrorCountStatus QOSStageboxBLinkA = mACEStageboxB.GetErrorCountStatusA();
        eOptionCardErrorCountStatus QOSStageboxBLinkB = mACEStageboxB.GetErrorCountStatusB();

        boolean Difference = false;

        if (mQOSPortBLinkA != QOSStageboxBLinkA) {
            Difference = true;
            mQOSPortBLinkA = QOSStageboxBLinkA;
        }
        if (mQOSPortBLinkB != QOSStageboxBLinkB) {
            Difference = true;
            mQOSPortBLinkB = QOSStageboxBLinkB;
        }

        if (Difference) {
            // If there was an error with the QOS, and it is orange or worse then raise Warning flag
            if ((mQOSPortBLinkA == eOptionCardErrorCountStatus.OC_ORANGE
                    && mQOSPortBLinkB == eOptionCardErrorCountStatus.OC_ORANGE)
                    || mQOSPortBLinkA == eOptionCardErrorCountStatus.OC_RED
                    || mQOSPortBLinkB == eOptionCardErrorCountStatus.OC_RED) {
                cUtilityMethods.SendEvent("ACE Port B QOS Warning", mLiveManager.GetTraceManager(), false);
                FireWarning();
            }
        }

        return Difference;
    }

    /**
     * Port A variant for every non-master box, including expanders. Only the stagebox card is
     * read, and the warning text names a slave.
     */
    private boolean UpdateQOSPortASlave() {
        eOptionCardErrorCountStatus QOSStageboxALinkA = mACEStageboxA.GetErrorCountStatusA();
        eOptionCardErrorCountStatus QOSStageboxALinkB = mACEStageboxA.GetErrorCountStatusB();

        // Test to see if QOS has deteriorated

        boolean Difference = false;

        if (mQOSPortALinkA != QOSStageboxALinkA) {
            Difference = true;
            mQOSPortALinkA = QOSStageboxALinkA;
        }
        if (mQOSPortALinkB != QOSStageboxALinkB) {
            Difference = true;
            mQOSPortALinkB = QOSStageboxALinkB;
        }

        if (Difference) {
            // If there was an error with the QOS, and it is orange or worse then raise Warning flag
            if ((mQOSPortALinkA == eOptionCardErrorCountStatus.OC_ORANGE && mQOSPortALinkB == eOptionCardErrorCountStatus.OC_ORANGE)
                    || mQOSPortALinkA == eOptionCardErrorCountStatus.OC_RED
                    || mQOSPortALinkB == eOptionCardErrorCountStatus.OC_RED) {
                cUtilityMethods.SendEvent("Slave ACE Port A QOS Warning", mLiveManager.GetTraceManager(), false);
                FireWarning();
            }
        }

        return Difference;
    }

    /**
     * Rebuilds port A health on a master from both the stagebox and surface ACE cards. A surface
     * lock change alone counts as a difference, even without ACE objects. Link health needs a
     * green or orange link at each end plus matching CT values. The bridge needs aggregation at
     * both ends and is healthy when neither end reports an aggregation error.
     */
    private boolean UpdateMasterPortAInfo() {
        boolean Difference = false;

        if (mRABLockedSurface != mRABLockedInt.IsSurfaceLocked()) {
            mRABLockedSurface = mRABLockedInt.IsSurfaceLocked();
            Difference = true;
        }

        cACEHealthInfo NewPortAInfo = new cACEHealthInfo();
        NewPortAInfo.Reset();

        // Without both ACE objects, the new snapshot is discarded and the stored health stays as
        // it was.
        if (mACEStageboxA != null && mACESurfaceA != null) {
            Difference |= UpdateQOSPortA();
            NewPortAInfo.mQOSLinkA = mQOSPortALinkA;
            NewPortAInfo.mQOSLinkB = mQOSPortALinkB;

            if ((mACEStageboxA.GetErrorCountStatusA().IsGreenOrOrange() || mACEStageboxA.GetErrorCountStatusB().IsGreenOrOrange())
                    && (mACESurfaceA.GetErrorCountStatusA().IsGreenOrOrange() || mACESurfaceA.GetErrorCountStatusB().IsGreenOrOrange())
                    && (mACEStageboxA.GetACEStatus().CT == mACESurfaceA.GetACEStatus().CT)) {
                NewPortAInfo.mACELinkHealthy = true;
            }

            if ((mACEStageboxA.GetACEStatus().LinkAggregation && mACESurfaceA.GetACEStatus().LinkAggregation)) {
                NewPortAInfo.mBridgeEnabled = true;
                if (mACEStageboxA.GetACEStatus().ErrAggregation == false
                        && mACESurfaceA.GetACEStatus().ErrAggregation == false) {
                    NewPortAInfo.mBridgeHealthy = true;
                }
            }

            // Redundancy is OFF when link A, or link B, is down and error-free on both cards
            // together. Otherwise it is TRUE only when both combined colours are green or orange.
            // For example, link B down without errors on both cards gives OFF even if link A is
            // RED.
            if ((mACEStageboxA.GetACEStatus().LinkA == false && mACEStageboxA.GetACEStatus().ErrA == false
                    && mACESurfaceA.GetACEStatus().LinkA == false && mACESurfaceA.GetACEStatus().ErrA == false)
                    || (mACEStageboxA.GetACEStatus().LinkB == false && mACEStageboxA.GetACEStatus().ErrB == false
                    && mACESurfaceA.GetACEStatus().LinkB == false && mACESurfaceA.GetACEStatus().ErrB == false)) {
                NewPortAInfo.mRedundantLinkActive = eTriState.OFF;
            } else if (mQOSPortALinkA.IsGreenOrOrange() && mQOSPortALinkB.IsGreenOrOrange()) {
                NewPortAInfo.mRedundantLinkActive = eTriState.TRUE;
            } else {
                NewPortAInfo.mRedundantLinkActive = eTriState.FALSE;
            }

            // The stored snapshot is replaced only when a field differs, so an unchanged status
            // raises no health event.
            if (NewPortAInfo.compareTo(mPortAHealthInfo) != 0) {
                mPortAHealthInfo = NewPortAInfo;
                Difference = true;
            }
        }

        return Difference;
    }

    /**
     * Non-master variant that uses the stagebox card alone. Unlike the master version, one green
     * or orange link is enough for link health and for an active redundant state. For example,
     * link A RED and link B GREEN with both links up gives healthy and TRUE.
     */
    private boolean UpdateSlavePortAInfo() {
        boolean Difference = false;

        cACEHealthInfo NewPortAInfo = new cACEHealthInfo();
        NewPortAInfo.Reset();

        if (mACEStageboxA != null) {
            Difference |= UpdateQOSPortASlave();
            NewPortAInfo.mQOSLinkA = mQOSPortALinkA;
            NewPortAInfo.mQOSLinkB = mQOSPortALinkB;

            if (mQOSPortALinkA.IsGreenOrOrange() || mQOSPortALinkB.IsGreenOrOrange()) {
                NewPortAInfo.mACELinkHealthy = true;
            }

            if (mACEStageboxA.GetACEStatus().LinkAggregation) {
                NewPortAInfo.mBridgeEnabled = true;
                if (mACEStageboxA.GetACEStatus().ErrAggregation == false) {
                    NewPortAInfo.mBridgeHealthy = true;
                }
            }

            if ((mACEStageboxA.GetACEStatus().LinkA == false && mACEStageboxA.GetACEStatus().ErrA == false)
                    || (mACEStageboxA.GetACEStatus().LinkB == false && mACEStageboxA.GetACEStatus().ErrB == false)) {
                NewPortAInfo.mRedundantLinkActive = eTriState.OFF;
            } else if (mQOSPortALinkA.IsGreenOrOrange() || mQOSPortALinkB.IsGreenOrOrange()) {
                NewPortAInfo.mRedundantLinkActive = eTriState.TRUE;
            } else {
                NewPortAInfo.mRedundantLinkActive = eTriState.FALSE;
            }

            if (NewPortAInfo.compareTo(mPortAHealthInfo) != 0) {
                mPortAHealthInfo = NewPortAInfo;
                Difference = true;
            }
        }

        return Difference;
    }

    /**
     * Runs on every ACE status change. It rebuilds port A health by the master or non-master path,
     * then port B health with the single-card rules. It fires one health event if anything
     * changed, including a QOS colour or surface lock change alone.
     */
    private void UpdateACEHealthInfo() {

        cACEHealthInfo NewPortBInfo = new cACEHealthInfo();
        NewPortBInfo.Reset();
        boolean Difference = false;

        // Copy over the relevant QOS colours

        if (mStageBoxType.IsMaster()) {
            Difference = UpdateMasterPortAInfo();
        } else {
            Difference = UpdateSlavePortAInfo();
        }

        // Port B health is rebuilt only when port B holds an ACE card; otherwise the stored
        // snapshot keeps its reset values.
        if (mACEStageboxB != null) {
            Difference |= UpdateQOSPortB();
            NewPortBInfo.mQOSLinkA = mQOSPortBLinkA;
            NewPortBInfo.mQOSLinkB = mQOSPortBLinkB;

            if (mQOSPortBLinkA.IsGreenOrOrange() || mQOSPortBLinkB.IsGreenOrOrange()) {
                NewPortBInfo.mACELinkHealthy = true;
            }

            if (mACEStageboxB.GetACEStatus().LinkAggregation) {
                NewPortBInfo.mBridgeEnabled = true;
                if (mACEStageboxB.GetACEStatus().ErrAggregation == false) {
                    NewPortBInfo.mBridgeHealthy = true;
                }
            }

            if ((mACEStageboxB.GetACEStatus().LinkA == false && mACEStageboxB.GetACEStatus().ErrA == false)
                    || (mACEStageboxB.GetACEStatus().LinkB == false && mACEStageboxB.GetACEStatus().ErrB == false)) {
                NewPortBInfo.mRedundantLinkActive = eTriState.OFF;
            } else if (mQOSPortBLinkA.IsGreenOrOrange() || mQOSPortBLinkB.IsGreenOrOrange()) {
                NewPortBInfo.mRedundantLinkActive = eTriState.TRUE;
            } else {
                NewPortBInfo.mRedundantLinkActive = eTriState.FALSE;
            }

            if (NewPortBInfo.compareTo(mPortBHealthInfo) != 0) {
                mPortBHealthInfo = NewPortBInfo;
                Difference = true;
            }
        }

        if (Difference) {
            FireACEHealthChangedEvent();
        }
    }

    public cACEHealthInfo GetPortAHealthInfo() {
        return mPortAHealthInfo;
    }

    public cACEHealthInfo GetPortBHealthInfo() {
        return mPortBHealthInfo;
    }

    /**
     * Returns the live config object of the port's MADI card after checking the card type. A
     * non-MADI card is traced and gets null, as does a port value with no branch.
     */
    public cMADIOptionCardStatus.cMADIConfig GetMADIConfig(eOptionCardSource Port) {

        if (Port == eOptionCardSource.OC_MIXRACK_A) {
            if (mStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardA == eOptionCard.MADI) {
                return ((cMADIOptionCardNetObject) mOCStageboxA).mMADIOptionCardStatus.mMADIConfig;
            } else {
                mLiveManager.GetTraceManager().TraceError("Asked for MADI config for a Non-MADI card in Rack A");
            }
        } else if (Port == eOptionCardSource.OC_MIXRACK_B) {
            if (mStageBox.GetCardManager().GetRemoteAudioCard().mOptionCardB == eOptionCard.MADI) {
                return ((cMADIOptionCardNetObject) mOCStageboxB).mMADIOptionCardStatus.mMADIConfig;
            } else {
                mLiveManager.GetTraceManager().TraceError("Asked for MADI config for a Non-MADI card in Rack B");
            }
        } else if (Port == eOptionCardSource.OC_SURFACE_A) {
            if (mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mOptionCardA == eOptionCard.MADI) {
                return ((cMADIOptionCardNetObject) mOCSurfaceA).mMADIOptionCardStatus.mMADIConfig;
            } else {
                mLiveManager.GetTraceManager().TraceError("Asked for MADI config for a Non-MADI card in Surface A");
            }

        }

        return null;
    }

    /**
     * Replays one event per existing net object, in the order surface A, rack A, rack B, so a
     * newly added listener can draw the current state. It calls the listener directly on the
     * caller's thread rather than through InvokeLaterFireChangeEvent.
     */
    public void TriggerNewListener(ChangeListener L) {
        if (mOCSurfaceA != null) {
            L.stateChanged(new cACEChangeEvent(this, eOptionCardSource.OC_SURFACE_A));
        }
        if (mOCStageboxA != null) {
            L.stateChanged(new cACEChangeEvent(this, eOptionCardSource.OC_MIXRACK_A));
        }
        if (mOCStageboxB != null) {
            L.stateChanged(new cACEChangeEvent(this, eOptionCardSource.OC_MIXRACK_B));
        }
    }

    /**
     * Health is rebuilt before the status event fires, so status listeners read the new health
     * values.
     */
    @Override
    public void ACEStatusChanged(cACECardStatusNetObject ACEObj) {
        // Set QOS values
        UpdateACEHealthInfo();

        FireStatusChangedEvent(ACEObj.GetOCSource());
    }

    @Override
    public void ACELinkChanged(cACECardStatusNetObject ACEObj) {
        // Fire off a link changed event
        FireAceLinkChangedEvent(ACEObj.GetOCSource());
    }

    @Override
    public void ACEConfigChanged(cACECardStatusNetObject ACEObj) {
        // The config has been changed so fire off an event
        FireConfigChangedEvent(ACEObj.GetOCSource());
    }

    /**
     * Assumes port A holds an ACE card.
     */
    public boolean GetPortAAceRedundantLinkEnabled() {
        return ((cACECardStatusNetObject) mOCStageboxA).GetRedundantLinkEnabled();
    }

    /**
     * Assumes port B holds an ACE card.
     */
    public ePortBAceModes GetPortBAceMode() {
        return ((cACECardStatusNetObject) mOCStageboxB).GetPortBAceMode();
    }

    @Override
    public void MACChanged(cACECardStatusNetObject ACEObj) {
        // Mac changed so notify
        FireMACChangedEvent(ACEObj.GetOCSource());
    }

    @Override
    public void ConfigChanged(cMADIOptionCardNetObject MADIObj) {
        // Config changed on MADI options card so fire off event
        FireConfigChangedEvent(MADIObj.GetOCSource());
    }

    @Override
    public void InputRoutingChanged(cMADIOptionCardNetObject MADIObj) {
        FireStatusChangedEvent(MADIObj.GetOCSource());
    }

    /**
     * MADI status changes also fire the health event, so health displays refresh for MADI ports
     * even though MADI data does not pass through the ACE snapshots.
     */
    @Override
    public void MADIStatusChanged(cMADIOptionCardNetObject MADIObj) {
        FireStatusChangedEvent(MADIObj.GetOCSource());
        FireACEHealthChangedEvent();
    }

    /**
     * Null when the port has no net object, for example a Mini Multi-Out card.
     */
    public String GetObjectName(eOptionCardSource OptionCardSource) {
        switch (OptionCardSource) {
            case OC_MIXRACK_A:
                if (mOCStageboxA != null) {
                    return mOCStageboxA.GetObjectName();
                }
                break;
            case OC_MIXRACK_B:
                if (mOCStageboxB != null) {
                    return mOCStageboxB.GetObjectName();
                }
                break;
            case OC_SURFACE_A:
                if (mOCSurfaceA != null) {
                    return mOCSurfaceA.GetObjectName();
                }
                break;

        }

        return null;
    }

    public String GetBackendObjectName(eOptionCardSource OptionCardSource) {
        switch (OptionCardSource) {
            case OC_MIXRACK_A:
                return mBackEndRackAName;
            case OC_MIXRACK_B:
                return mBackEndRackBName;
            case OC_SURFACE_A:
                return mBackEndSurfaceAName;
        }
        return null;
    }

    public boolean GetIsConfigurable(eOptionCardSource OptionCardSource) {
        switch (OptionCardSource) {
            case OC_MIXRACK_A:
                return mIsConfigurableRackA;
            case OC_MIXRACK_B:
                return mIsConfigurableRackB;
            case OC_SURFACE_A:
                return mIsConfigurableSurfaceA;
        }

        // Only reached for a port value without a case. It is traced and treated as not
        // configurable.
        mLiveManager.GetTraceManager().TraceError("Unhandled OC type in GetIsConfigurable() - OptionCardManager");
        return false;
    }

    /**
     * Ignored on slave boxes. Both discovery objects and their card managers are checked, and any
     * missing one is traced. The clock choice is converted with the live manager and passed on
     * only when all of them exist.
     */
    @Override
    public void ClockSourceChanged(eClockSource Source) {
        // Slave stageboxes don't handle the clock sync
        if (mStageBox.GetSlaveStageBox()) {
            return;
        }

        boolean OKRack = false, OKSurf = false;

        if (mLiveManager.GetStageBoxDiscoveryObject() == null) {
            mLiveManager.GetTraceManager().TraceError("Caught mLiveManager.GetStageBox as NULL");
        } else if (mLiveManager.GetStageBoxDiscoveryObject().GetCardManager() == null) {
            mLiveManager.GetTraceManager().TraceError("Caught mLiveManager.GetStageBox.GetCardManager as NULL");
        } else {
            OKRack = true;
        }

        if (mLiveManager.GetDL5000DiscoveryObject() == null) {
            mLiveManager.GetTraceManager().TraceError("Caught mLiveManager.GetDL5000DiscoveryObject as NULL");
        } else if (mLiveManager.GetDL5000DiscoveryObject().GetCardManager() == null) {
            mLiveManager.GetTraceManager().TraceError("Caught mLiveManager.GetDL5000DiscoveryObject.GetCardManager as NULL");
        } else {
            OKSurf = true;
        }

        if (OKSurf && OKRack) {
            RackClockSourceChanged(eAudioSourceClockChoices.GetValueForClockSource(Source, mLiveManager));
        }
    }

    public void BNCOutFormatChanged(eBNCOutFormat Source) {
    }

    @Override
    public void ClockSourceSampleRateChanged(int Rate, cNetObject Source) {
    }

    @Override
    public void WideSyncSettingChanged(boolean WideSyncSetting, cNetObject Source) {
    }

    @Override
    public void WideSyncSettingSendComplete() {
    }

    /**
     * The mode is sent as its ordinal. A port other than rack A or B, or a non-MADI card, was
     * already traced by the lookup, and the call then does nothing.
     */
    public void SetMADIAuxBNCMode(eMADIBNCMode Mode, eOptionCardSource CardSlot) {
        cMADIOptionCardNetObject MADIOptionCardNetObject = GetMADIOptionCardNetObject(CardSlot);

        if (MADIOptionCardNetObject == null) {
            // This has already been logged.
            return;
        }

        MADIOptionCardNetObject.Thread1SetAuxBNCMode(Mode.ordinal());
    }

    public eMADISyncSources GetMADIAuxSyncSource(eOptionCardSource CardSlot) {
        cMADIOptionCardNetObject MADIOptionCardNetObject = GetMADIOptionCardNetObject(CardSlot);

        if (MADIOptionCardNetObject == null) {
            // This has already been logged.
            return null;
        }

        // The card value indexes the enum's values, so it must be a valid ordinal; any other value
        // throws ArrayIndexOutOfBoundsException.
        int SourceOrdinal = MADIOptionCardNetObject.GetSyncSource();
        return eMADISyncSources.values()[SourceOrdinal];
    }

    public void SetMADIAuxSyncSource(eMADISyncSources Source, eOptionCardSource CardSlot) {
        cMADIOptionCardNetObject MADIOptionCardNetObject = GetMADIOptionCardNetObject(CardSlot);

        if (MADIOptionCardNetObject == null) {
            // This has already been logged.
            return;
        }

        MADIOptionCardNetObject.Thread1SetSyncSource(Source.ordinal());
    }

    /**
     * Surface A is not accepted here. instanceof also rejects a null field, so a port with no
     * object is traced as not MADI.
     */
    private cMADIOptionCardNetObject GetMADIOptionCardNetObject(eOptionCardSource CardSlot) {
        cOptionCardNetObject OptionCardNetObject;

        switch (CardSlot) {
            case OC_MIXRACK_A:
                OptionCardNetObject = mOCStageboxA;
                break;
            case OC_MIXRACK_B:
                OptionCardNetObject = mOCStageboxB;
                break;
            default:
                mLiveManager.GetTraceManager().TraceError("Unknown option card slot");

                return null;
        }

        if (!(OptionCardNetObject instanceof cMADIOptionCardNetObject)) {
            mLiveManager.GetTraceManager().TraceError("Option card is not MADI");
            return null;
        }

        return (cMADIOptionCardNetObject) OptionCardNetObject;
    }

    /**
     * Does nothing unless port B holds an Ethersound object.
     */
    public void SetEthersoundUpstream() {
        if (mOCStageboxB instanceof cEthersoundCardNetObject) {
            ((cEthersoundCardNetObject) mOCStageboxB).SetUpstream();
        }
    }

    public void SetEthersoundDownstream() {
        if (mOCStageboxB instanceof cEthersoundCardNetObject) {
            ((cEthersoundCardNetObject) mOCStageboxB).SetDownstream();
        }
    }

    // Listeners for warning events
    public synchronized void AddACEErrorWarningChangeListener(ChangeListener l) {
        // Every listener method synchronises on this manager, so add, remove and fire calls do not
        // interleave.
        mACEErrorWarningChangeListenerList.add(ChangeListener.class, l);
    }

    public synchronized void RemoveACEErrorWarningChangeListener(ChangeListener l) {
        mACEErrorWarningChangeListenerList.remove(ChangeListener.class, l);
    }

    /**
     * Public, unlike the other Fire methods; FireWarning calls it when a QOS warning is raised.
     */
    public synchronized void FireACEErrorWarningChangeEvent() {
        cUtilityMethods.InvokeLaterFireChangeEvent(mACEErrorWarningChangeListenerList, new ChangeEvent(this));
    }

    // Listeners for Health events
    public synchronized void AddACEHealthChangedListener(ChangeListener l) {
        mACEHealthChangedListenerList.add(ChangeListener.class, l);
    }

    public synchronized void RemoveACEHealthChangedListener(ChangeListener l) {
        mACEHealthChangedListenerList.remove(ChangeListener.class, l);
    }

    private synchronized void FireACEHealthChangedEvent() {
        cUtilityMethods.InvokeLaterFireChangeEvent(mACEHealthChangedListenerList, new ChangeEvent(this));
    }

    /**
     * Adds a listener for the status
     */
    public synchronized void AddStatusChangedListener(ChangeListener l) {
        // The new listener is told about each existing port at once through TriggerNewListener,
        // while the monitor is still held.
        mStatusChangedListenerList.add(ChangeListener.class, l);
        TriggerNewListener(l);
    }

    public synchronized void RemoveStatusChangedListener(ChangeListener l) {
        mStatusChangedListenerList.remove(ChangeListener.class, l);
    }

    private synchronized void FireStatusChangedEvent(eOptionCardSource ACESource) {
        cUtilityMethods.InvokeLaterFireChangeEvent(mStatusChangedListenerList, new cACEChangeEvent(this, ACESource));
    }

    /**
     * Adds a listener for ACE link changes
     */
    public synchronized void AddAceLinkChangedListener(ChangeListener l) {
        mAceLinkChangedListenerList.add(ChangeListener.class, l);
        TriggerNewListener(l);
    }

    public synchronized void RemoveAceLinkChangedListener(ChangeListener l) {
        mAceLinkChangedListenerList.remove(ChangeListener.class, l);
    }

    private synchronized void FireAceLinkChangedEvent(eOptionCardSource ACESource) {
        cUtilityMethods.InvokeLaterFireChangeEvent(mAceLinkChangedListenerList, new cACEChangeEvent(this, ACESource));
    }

    /**
     * Adds a listener for config changes
     */
    public synchronized void AddConfigChangedListener(ChangeListener l) {
        mConfigChangedListenerList.add(ChangeListener.class, l);
        TriggerNewListener(l);
    }

    public synchronized void RemoveConfigChangedListener(ChangeListener l) {
        mConfigChangedListenerList.remove(ChangeListener.class, l);
    }

    private synchronized void FireConfigChangedEvent(eOptionCardSource ACESource) {
        cUtilityMethods.InvokeLaterFireChangeEvent(mConfigChangedListenerList, new cACEChangeEvent(this, ACESource));
    }

    /**
     * Adds a listener for MAC address changes
     */
    public synchronized void AddMACChangedListener(ChangeListener l) {
        mMACChangedListenerList.add(ChangeListener.class, l);
        TriggerNewListener(l);
    }

    public synchronized void RemoveMACChangedListener(ChangeListener l) {
        mMACChangedListenerList.remove(ChangeListener.class, l);
    }

    private synchronized void FireMACChangedEvent(eOptionCardSource ACESource) {
        cUtilityMethods.InvokeLaterFireChangeEvent(mMACChangedListenerList, new cACEChangeEvent(this, ACESource));
    }

    /**
     * Any lock state change re-fires status events for both rack ports from the Swing event
     * thread.
     */
    private class cLockedChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    FireStatusChangedEvent(eOptionCardSource.OC_MIXRACK_A);
                    FireStatusChangedEvent(eOptionCardSource.OC_MIXRACK_B);
                }
            });
        }
    }
    /**
     * Static switch shared by all managers. SendOptionCardEvent sends a message only when it is an
     * error and this is true.
     */
    private static boolean ERROR_MESSAGE_ENABLE = true;

    /**
     * Messages not flagged as errors are dropped, and errors are sent with no trace manager.
     */
    static void SendOptionCardEvent(String Message, boolean Error) {
        if (Error && ERROR_MESSAGE_ENABLE) {
            cUtilityMethods.SendEvent(Message, null, true);
        }
    }

    /**
     * Prints a table of 1000 random values from 0 to 65534, each in binary next to its
     * RockNetStringVersion text.
     */
    public static void main(String[] args) {
        System.out.println("||Version in binary |\t\t\t\t\t| Version string||");

        for (int i = 0; i < 1000; ++i) {
            int Num = (int) (Math.random() * 65535);

            String BinStr = Integer.toBinaryString(Num);

            // Pads the binary string to 16 digits; for example, 5 has three binary digits, so 13
            // zeros are printed first.
            int NumPad = 16 - BinStr.length();

            for (int n = 0; n < NumPad; ++n) {
                System.out.print("0");

            }

            System.out.println(Integer.toBinaryString(Num) + "\t\t\t\t\t" + RockNetStringVersion(Num));
        }
    }
}
