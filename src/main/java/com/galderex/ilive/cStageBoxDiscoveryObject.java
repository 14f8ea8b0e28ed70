/*
 * Discovers one mix rack on the network, then keeps its state up to date. Discovery runs as a
 * table-driven state machine. EntrypointMessage turns each OK or FAIL reply into event 0 or 1, and
 * ProcessEvent looks that event up in mFSM by the current state to choose the next state and an
 * action; each action stores the reply and sends the next query. Once discovery has set up the
 * parameter links, linked updates arrive as further methods (mix configuration, input stereo,
 * patch order, connected slaves and expanders, user profiles). Their handlers store the data and
 * notify the iLive manager or Swing change listeners. The first mix configuration completes the
 * initial enquiry, at most once. Every outgoing message here reuses the inherited mMessage, and
 * each sender overwrites its connection, destination, method and length before sending.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Class Communicates with an externally built DRBox audio Mixer and gets the current
 * patch id and patch name. It also holds and manages the number of mix collections
 * such as group and matrix mix and installed option cards.
 *
 */
public class cStageBoxDiscoveryObject extends cStageBoxDiscoveryObjectBase {

    /**
     * Global variable used to enable trace to be sent to the debug window
     */
    public static final boolean DR_TRACE = true;
    /**
     * Root iLive Object
     */
    private iLiveManager mLiveManager;
    /**
     * Pre amp option manager
     */
    private cPreAmpOptionManager mPreAmpOptionManager;
    /**
     * State of the system builder state machine
     */
    private cStageBoxDiscoveryObjectState mCurrentState;
    /**
     * Configuration data used to setup this Stage Box
     */
    private cInputConfigurationSettings mInputConfigurationSettings;
    /**
     * Configuration data used to setup this Stage Box
     */
    private cMixConfigurationSettings mMixConfigurationSettings;
    /**
     * Object used to hold and manage the overall Scene Safe
     */
    private cIOCardSceneSafeDiscovery mIOCardSceneSafeDiscovery;
    /**
     * Object used to hold and manage the Scene Safe of the Expander
     */
    private cIOCardSceneSafeDiscovery mExpanderIOCardSceneSafeDiscovery;
    /**
     * Boolean for if this stage box has Show Restore
     */
    private volatile boolean mShowRestore;
    /**
     * Flag to mark that input stereo updates are passed on to the iLive Manager
     */
    private volatile boolean mIPStereoEventsValid;
    /**
     * Connection id for communication
     */
    private int mPatchManagerConnId;
    /**
     * Handle for communication
     */
    private int mPatchManagerHandle;
    /**
     * Current Patch
     */
    private int mCurrentPatchNumber;
    /**
     * Flag to mark if we should ask for the older patch name command
     */
    private boolean mRequestPatchNameOld;
    /**
     * Current patch order
     */
    private final int[] mPatchOrder;
    /**
     * Flag to say if this is the first stage box discovery object created
     */
    private final boolean mFirstStageBoxDiscoveryObject;
    /**
     * Mix Rack number for multi box setup
     */
    private ciLiveIdentity.eMultiBoxMixRackType mMultiBoxMixRackType;
    /**
     * IP address of Slave expected to be on this Master before Conn id creation
     */
    private Integer mSourceSlaveIPAddress;
    /**
     * Slave number of this Master expected to contain mSourceSlaveIPAddress before Conn id creation
     */
    private int mSourceSlaveNumber;
    /**
     * String representation of the mix rack Master
     */
    private String mMasterSBAddress;
    /**
     * Flag to mark that when the disconnect connection message is recieved
     * that it was expected
     */
    private boolean mDisconnectionWasExpected;
    /**
     * The expander number
     */
    private ciLiveIdentity.eExpanderMixRackType mExpanderMixRackType;
    /**
     * The MAC address of the Surface
     */
    private int[] mSurfaceMACAddress = new int[6];
    /**
     * The channel selector instance number
     */
    private int mChannelSelectorInstanceNumber;
    /**
     * Flag to mark if we must get this object to ask for its channel selector instance number
     */
    private final boolean mMustAskForChannelSelectorInstanceNumber;
    /**
     * Flag to mark if we are currently asking for our channel selector instance number
     */
    private boolean mAskingForChannelSelectorInstanceNumber;
    /**
     * List of interested parties in changes to the configuration data
     */
    private EventListenerList mMixConfigUpdateListenerList;
    /**
     * List of interested parties in changes to the patch order
     */
    private EventListenerList mPatchOrderChangedListenerList;
    /**
     * State machine for event selection
     */
    private cStageBoxDiscoveryObjectFSM mFSM[][] = new cStageBoxDiscoveryObjectFSM[][]{
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_DRBOXTYPE, cStageBoxDiscoveryObjectAction.STORE_DRBOXID),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.CONNECTION_CANCELED, cStageBoxDiscoveryObjectAction.UNABLE_TO_MAKE_CONNECTION),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_DRBOXID, cStageBoxDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_UNIT_NAME, cStageBoxDiscoveryObjectAction.STORE_DRBOXTYPE),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_DRBOXTYPE, cStageBoxDiscoveryObjectAction.FIND_DRBOXTYPE),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_DRBOXTYPE, cStageBoxDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_RS485COMMS_OPTION, cStageBoxDiscoveryObjectAction.STORE_UNIT_NAME),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_UNIT_NAME, cStageBoxDiscoveryObjectAction.FIND_UNIT_NAME),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_UNIT_NAME, cStageBoxDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_PASSWORD, cStageBoxDiscoveryObjectAction.STORE_RS485COMMS_OPTION),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_RS485COMMS_OPTION, cStageBoxDiscoveryObjectAction.FIND_RS485COMMS_OPTION),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_RS485COMMS_OPTION, cStageBoxDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_BOOT_STATUS, cStageBoxDiscoveryObjectAction.STORE_PASSWORD),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_PASSWORD, cStageBoxDiscoveryObjectAction.FIND_PASSWORD),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_PASSWORD, cStageBoxDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_PATCH_MGR, cStageBoxDiscoveryObjectAction.STORE_BOOT_STATUS),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_BOOT_STATUS, cStageBoxDiscoveryObjectAction.FIND_BOOT_STATUS),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_BOOT_STATUS, cStageBoxDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_CARD_TYPE_IDS, cStageBoxDiscoveryObjectAction.STORE_PATCH_MGR),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_PATCH_MGR, cStageBoxDiscoveryObjectAction.FIND_PATCH_MGR),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_PATCH_MGR, cStageBoxDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_NETWORK_SETTINGS, cStageBoxDiscoveryObjectAction.STORE_CARD_TYPE_IDS),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_CARD_TYPE_IDS, cStageBoxDiscoveryObjectAction.FIND_CARD_TYPE_IDS),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_CARD_TYPE_IDS, cStageBoxDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_MASTER_SB_ADDRESS, cStageBoxDiscoveryObjectAction.STORE_NETWORK_SETTINGS),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_NETWORK_SETTINGS, cStageBoxDiscoveryObjectAction.FIND_NETWORK_SETTINGS),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_NETWORK_SETTINGS, cStageBoxDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_IP_ADDRESS, cStageBoxDiscoveryObjectAction.STORE_MASTER_SB_ADDRESS),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_MASTER_SB_ADDRESS, cStageBoxDiscoveryObjectAction.FIND_MASTER_SB_ADDRESS),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_MASTER_SB_ADDRESS, cStageBoxDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_MULTICAST_SETTINGS, cStageBoxDiscoveryObjectAction.STORE_IP_ADDRESS),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_IP_ADDRESS, cStageBoxDiscoveryObjectAction.FIND_IP_ADDRESS),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_IP_ADDRESS, cStageBoxDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.IDLE, cStageBoxDiscoveryObjectAction.STORE_MULTICAST_SETTINGS),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_MULTICAST_SETTINGS, cStageBoxDiscoveryObjectAction.FIND_MULTICAST_SETTINGS),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.FINDING_MULTICAST_SETTINGS, cStageBoxDiscoveryObjectAction.ACTION_ERROR)
        },
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.IDLE, cStageBoxDiscoveryObjectAction.ACTION_ERROR),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.IDLE, cStageBoxDiscoveryObjectAction.ACTION_ERROR),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.GETTING_PATCH_NAME, cStageBoxDiscoveryObjectAction.REQUEST_PATCH_NAME)
        },
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.IDLE, cStageBoxDiscoveryObjectAction.STORE_PATCH_NAME),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.GETTING_PATCH_NAME, cStageBoxDiscoveryObjectAction.REQUEST_PATCH_NAME),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.GETTING_PATCH_NAME, cStageBoxDiscoveryObjectAction.SET_REQ_PATCH_NAME_OLD)
        },
        {
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.CONNECTION_CANCELED, cStageBoxDiscoveryObjectAction.NO_ACTION),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.CONNECTION_CANCELED, cStageBoxDiscoveryObjectAction.NO_ACTION),
            new cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState.CONNECTION_CANCELED, cStageBoxDiscoveryObjectAction.NO_ACTION)
        }
    };

    /**
     * Private class to hold state machine for state access control
     */
    private class cStageBoxDiscoveryObjectFSM {

        /**
         * State machine for state access control
         */
        private cStageBoxDiscoveryObjectState mNextState;
        /**
         * State machine for state access control
         */
        private cStageBoxDiscoveryObjectAction mAction;

        /**
         * Construct a new object
         *
         * @param  NewState
         * @param  Action
         */
        public cStageBoxDiscoveryObjectFSM(cStageBoxDiscoveryObjectState NewState, cStageBoxDiscoveryObjectAction Action) {
            // Each table cell pairs the state to move to with the action to run. ProcessEvent
            // reads both from the same cell, commits the state first and only then runs the
            // action, so an action is free to override the state it was given.
            mNextState = NewState;
            mAction = Action;
        }
    }

    /**
     * Enumerated type to note the state of the system builder state machine
     */
    private enum cStageBoxDiscoveryObjectState {

        /**
         * The declaration order here is the row order of mFSM, because ProcessEvent indexes rows
         * by ordinal(): FINDING_DRBOXID is row 0 and CONNECTION_CANCELED is row 14. Adding,
         * removing or reordering a constant without editing the table in step makes every later
         * state read the wrong transitions.
         */
        FINDING_DRBOXID,
        FINDING_DRBOXTYPE,
        FINDING_UNIT_NAME,
        FINDING_RS485COMMS_OPTION,
        FINDING_PASSWORD,
        /**
         * From this state an OK runs STORE_BOOT_STATUS, which may replace the table's next state
         * FINDING_PATCH_MGR with FINDING_CARD_TYPE_IDS for expanders.
         */
        FINDING_BOOT_STATUS,
        FINDING_PATCH_MGR,
        FINDING_CARD_TYPE_IDS,
        FINDING_NETWORK_SETTINGS,
        FINDING_MASTER_SB_ADDRESS,
        FINDING_IP_ADDRESS,
        FINDING_MULTICAST_SETTINGS,
        /**
         * IDLE is reached after STORE_MULTICAST_SETTINGS, or directly from STORE_NETWORK_SETTINGS
         * on firmware below 1.60. In this state only event 2 does work, starting a patch name
         * request; OK and FAIL replies are only traced as ACTION_ERROR.
         */
        IDLE,
        /**
         * While a name request is outstanding, an OK stores it and returns to IDLE, and a FAIL
         * resends the same request. A further event 2 only sets mRequestPatchNameOld, so the newer
         * patch is requested once the current reply has arrived.
         */
        GETTING_PATCH_NAME,
        /**
         * Every event in this state maps back to itself with NO_ACTION. Any reply still in flight
         * after a failure is therefore absorbed without sending further queries.
         */
        CONNECTION_CANCELED
    }
    /**
     * Enumerated type to note the actions of the system builder state machine
     */
    private enum cStageBoxDiscoveryObjectAction {

        /**
         * Actions are matched by name in ProcessEvent's switch, so unlike the state enum their
         * order carries no meaning.
         */
        NO_ACTION,
        /**
         * Chosen for events the current state does not expect, such as event 2 during discovery.
         * It only emits an error trace, and the state stays where the table puts it.
         */
        ACTION_ERROR,
        FIND_DRBOXID,
        STORE_DRBOXID,
        FIND_DRBOXTYPE,
        STORE_DRBOXTYPE,
        FIND_UNIT_NAME,
        STORE_UNIT_NAME,
        FIND_RS485COMMS_OPTION,
        STORE_RS485COMMS_OPTION,
        FIND_PASSWORD,
        STORE_PASSWORD,
        FIND_BOOT_STATUS,
        STORE_BOOT_STATUS,
        FIND_PATCH_MGR,
        STORE_PATCH_MGR,
        FIND_CARD_TYPE_IDS,
        STORE_CARD_TYPE_IDS,
        FIND_NETWORK_SETTINGS,
        STORE_NETWORK_SETTINGS,
        FIND_MASTER_SB_ADDRESS,
        STORE_MASTER_SB_ADDRESS,
        FIND_IP_ADDRESS,
        STORE_IP_ADDRESS,
        FIND_MULTICAST_SETTINGS,
        STORE_MULTICAST_SETTINGS,
        REQUEST_PATCH_NAME,
        STORE_PATCH_NAME,
        SET_REQ_PATCH_NAME_OLD,
        /**
         * Only a FAIL reply to the first identification query leads here. It marks the connection
         * failed with UNABLE_TO_MAKE_CONNECTION_ERROR, and the table has already moved the state
         * to CONNECTION_CANCELED.
         */
        UNABLE_TO_MAKE_CONNECTION
    }

    /**
     * Construct an object
     *
     * @param  LiveManager 	 	 	The overall iLive Manager
     * @param  SourceSlaveIPAddress 	IP address of the Slave expected on this Master, or null
     * @param  SourceSlaveNumber
     * @param  ObjectName 	 	 	What is our name on the A&H Net
     * @param  RS485NamingIntermediateObjectName 	 	 	Name for the RS485 objects
     * @param  PreAmpManagerObjectName 	 	 	Pre amp manager
     * @param  IOCardSceneSafeObjectName What are we called, function and index
     * @param  HostName 	 	 	What is our name on the local host
     * @param  First	Is this the first stage box discovery object created
     * @param  MustAskForChannelSelectorInstanceNumber
     */
    public cStageBoxDiscoveryObject(iLiveManager LiveManager,
            Integer SourceSlaveIPAddress,
            int SourceSlaveNumber,
            String ObjectName,
            String RS485NamingIntermediateObjectName,
            String PreAmpManagerObjectName,
            String IOCardSceneSafeObjectName,
            String HostName,
            boolean First,
            boolean MustAskForChannelSelectorInstanceNumber) {

        // The network object and trace manager are taken from LiveManager and handed to the base
        // class. Everything below uses the inherited mAHNet and mTraceManager, so this call has to
        // come first, which Java requires anyway.
        super(LiveManager, LiveManager.GetAHNet(), ObjectName, RS485NamingIntermediateObjectName, HostName, LiveManager.GetTraceManager());

        mInputConfigurationSettings = new cInputConfigurationSettings();

        // Both listener lists exist before any message handling can call the fire methods, so
        // those methods never see a null list.
        mMixConfigUpdateListenerList = new EventListenerList();
        mPatchOrderChangedListenerList = new EventListenerList();

        mLiveManager = LiveManager;
        mSourceSlaveIPAddress = SourceSlaveIPAddress;
        mSourceSlaveNumber = SourceSlaveNumber;
        mFirstStageBoxDiscoveryObject = First;
        mMustAskForChannelSelectorInstanceNumber = MustAskForChannelSelectorInstanceNumber;

        // Mix configuration
        mMixConfigurationSettings = new cMixConfigurationSettings(mAHNet, mTraceManager);

        // The registry router's message polling stays locked while the two scene safe objects are
        // built. The unlock sits in finally, so an exception during construction cannot leave
        // polling locked.
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try {
            // Scene safe
            mIOCardSceneSafeDiscovery = new cIOCardSceneSafeDiscovery(mAHNet,
                    IOCardSceneSafeObjectName, 80, mTraceManager);
            // The counts 80 and 32 given to the two scene safe objects equal the number of
            // parameters CreateAssignments2 later links for the main and expander scene safe
            // managers.
            mExpanderIOCardSceneSafeDiscovery = new cIOCardSceneSafeDiscovery(mAHNet,
                    String.format("Expander %s", IOCardSceneSafeObjectName), 32, mTraceManager);
        } finally {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }

        // Default patch order
        mPatchOrder = new int[250];

        // A second, separate lock window covers creation of the pre-amp option manager, and it is
        // again released in finally.
        mAHNet.GetRegistryRouter().MessagesPollLock();
        try {
            // Pre amp manager
            mPreAmpOptionManager = new cPreAmpOptionManager(PreAmpManagerObjectName,
                    this, mAHNet, mTraceManager);
        } finally {
            mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }

        // When the manager has no surface discovery object, mSurfaceMACAddress keeps its six zero
        // bytes, and those bytes are what AskForChannelSelectorInstanceNumber later sends. When a
        // surface exists, exactly six bytes are copied, the length of the destination array.
        cDL5000DiscoveryObject Surface = mLiveManager.GetDL5000DiscoveryObject();
        if (Surface != null) {
            System.arraycopy(Surface.GetNetworkConfigurationSettings().mMACAddress, 0,
                    mSurfaceMACAddress, 0, mSurfaceMACAddress.length);
        }
        mChannelSelectorInstanceNumber = 0;
        mAskingForChannelSelectorInstanceNumber = false;

        // The state must be FINDING_DRBOXID before the identification query goes out. Its OK reply
        // is looked up in that row to store the id and query the box type, and a FAIL there ends
        // in UNABLE_TO_MAKE_CONNECTION.
        mCurrentState = cStageBoxDiscoveryObjectState.FINDING_DRBOXID;
        FindBoxIdentification("DR Box Identification");
    }

    /**
     * Method to create all parameter linking data for second block of parameters
     */
    private void CreateAssignments2() {

        // One command object is reused for every link. Each block therefore sets the fields it
        // needs; any field it leaves untouched keeps the previous block's value. The expander
        // scene safe block relies on this by setting its paths once, before its loop.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        //
        //  mDR Box Identification linking
        //
        ParameterLinkingCommand.mSourceParameter = 32768;
        // Destination 16385 has no case in this class's EntrypointMessage, so updates through this
        // link reach the base class's handler.
        ParameterLinkingCommand.mDestinationParameter = 16385;
        ParameterLinkingCommand.mSourcePath = mHostName + "DR Box Identification";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        //  Input stereo configuration
        ParameterLinkingCommand.mSourceParameter = 32775;
        // Destination 32771 is the method EntrypointMessage handles as input stereo configuration,
        // so linked stereo updates arrive in StoreInputStereoConfiguration.
        ParameterLinkingCommand.mDestinationParameter = 32771;
        ParameterLinkingCommand.mSourcePath = mHostName + "DR Box Identification";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        //
        //  mSecurity Manager
        //
        //  User profiles
        for (int i = 0; i < 8; i++) {
            // The loop maps sources 32769 to 32776 onto destinations 32773 to 32780. That is
            // exactly the range EntrypointMessage turns into profile indexes 0 to 7 by subtracting
            // 32773. For example, i = 2 links source 32771 to destination 32775, which is
            // delivered as profile 2.
            ParameterLinkingCommand.mSourceParameter = 32769 + i;
            ParameterLinkingCommand.mDestinationParameter = 32773 + i;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mSourcePath = mHostName + "Security Manager";
            ParameterLinkingCommand.mSyncToSource = 255;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // Slave racks get no patch order link. For any other rack, destination 32781 feeds
        // StorePatchOrder and the patch order listeners through EntrypointMessage.
        if (!GetSlaveStageBox()) {
            //  Patch order
            ParameterLinkingCommand.mSourcePath = mHostName + "Patch Order Manager";
            ParameterLinkingCommand.mSourceParameter = 32768;
            ParameterLinkingCommand.mDestinationPath = GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32781;
            ParameterLinkingCommand.mSyncToSource = 255;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        //  Connected slaves
        ParameterLinkingCommand.mSourceParameter = 32777;
        // Destination 32783 routes to SlavesConnected, and the next block's destination 32784
        // routes to ExpandersConnected.
        ParameterLinkingCommand.mDestinationParameter = 32783;
        ParameterLinkingCommand.mSourcePath = mHostName + "DR Box Identification";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        //  Connected expanders
        ParameterLinkingCommand.mSourceParameter = 32778;
        ParameterLinkingCommand.mDestinationParameter = 32784;
        ParameterLinkingCommand.mSourcePath = mHostName + "DR Box Identification";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        //  Scene Safe
        for (int i = 0; i < 80; i++) {
            // Source and destination indexes are identical, running from 32768 to 32847 for the 80
            // main scene safe entries. The target is the scene safe object created with 80 entries
            // in the constructor.
            ParameterLinkingCommand.mSourceParameter = 32768 + i;
            ParameterLinkingCommand.mDestinationParameter = 32768 + i;
            ParameterLinkingCommand.mSourcePath = mHostName + "Stagebox IO Card Scene Safe Manager";
            ParameterLinkingCommand.mDestinationPath = mIOCardSceneSafeDiscovery.GetObjectName();
            ParameterLinkingCommand.mSyncToSource = 255;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        //  Expander Scene Safe
        ParameterLinkingCommand.mSourcePath = mHostName + "Stagebox xDR IO Card Scene Safe Manager";
        ParameterLinkingCommand.mDestinationPath = mExpanderIOCardSceneSafeDiscovery.GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 255;
        // Paths and the sync value stay as set above for the whole loop, so only the indexes
        // change: 32768 to 32799 for the 32 expander entries.
        for (int i = 0; i < 32; i++) {
            final int OriginalIndex = 32768 + i;
            ParameterLinkingCommand.mSourceParameter = OriginalIndex;
            ParameterLinkingCommand.mDestinationParameter = OriginalIndex;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

    }

    /**
     * Method to create all parameter linking data for third block of parameters
     */
    private void CreateAssignments3() {

        // This block is linked on its own for expanders and after CreateAssignments2 for other
        // racks. It runs either from the audio core created handler or after the channel selector
        // reply.
        final cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        //  Number of connections
        ParameterLinkingCommand.mSourceParameter = 32773;
        // Destination 32785 reaches SetNumberOfConnections through EntrypointMessage, which reads
        // the count from the first unsigned byte.
        ParameterLinkingCommand.mDestinationParameter = 32785;
        ParameterLinkingCommand.mSourcePath = mHostName + "DR Box Identification";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        //  Mix configuration
        ParameterLinkingCommand.mSourceParameter = 32774;
        // Destination 32770 feeds StoreMixConfiguration. The first update delivered through this
        // link is what triggers InitialEnquiryComplete, so a rack that never receives it never
        // reports its initial enquiry as complete.
        ParameterLinkingCommand.mDestinationParameter = 32770;
        ParameterLinkingCommand.mSourcePath = mHostName + "DR Box Identification";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

    }

    /**
     * Returns the IO card Scene Safe Manager
     *
     * @return  cIOCardSceneSafeDiscovery
     */
    public cIOCardSceneSafeDiscovery GetIOCardSceneSafeDiscovery() {
        return (mIOCardSceneSafeDiscovery);
    }

    /**
     * Returns the IO card Scene Safe Manager for the Expander
     *
     * @return  cIOCardSceneSafeDiscovery
     */
    public cIOCardSceneSafeDiscovery GetExpanderIOCardSceneSafeDiscovery() {
        return (mExpanderIOCardSceneSafeDiscovery);
    }

    /**
     * Returns the pre amp option manager
     *
     * @return  cPreAmpOptionManager
     */
    public cPreAmpOptionManager GetPreAmpOptionManager() {
        return (mPreAmpOptionManager);
    }

    /**
     * Listeners added here are notified after every incoming patch order message and after every
     * accepted SetPatchOrder call.
     */
    public void addPatchOrderChangeListener(ChangeListener l) {
        mPatchOrderChangedListenerList.add(ChangeListener.class, l);
    }

    /**
     * Listeners added here are notified after every mix configuration message, once the new values
     * have been copied into the settings object.
     */
    public void addMixConfigChangeListener(ChangeListener l) {
        mMixConfigUpdateListenerList.add(ChangeListener.class, l);
    }

    public void removePatchOrderChangeListener(ChangeListener l) {
        mPatchOrderChangedListenerList.remove(ChangeListener.class, l);
    }

    public void removeMixConfigChangeListener(ChangeListener l) {
        mMixConfigUpdateListenerList.remove(ChangeListener.class, l);
    }

    /**
     * Informs listeners that the mix configuration has changed
     */
    protected void fireMixConfigStateChanged() {
        // The change event passed on is the inherited mChangeEvent, reused for every notification
        // and carrying no data. A listener has to call GetMixConfiguration or GetPatchOrderCopy to
        // see what changed.
        cUtilityMethods.InvokeLaterFireChangeEvent(mMixConfigUpdateListenerList.getListenerList(), mChangeEvent);
    }

    /**
     * Informs listeners that the patch order has changed
     */
    private void firePatchOrderChanged() {
        cUtilityMethods.InvokeLaterFireChangeEvent(mPatchOrderChangedListenerList.getListenerList(), mChangeEvent);
    }

    /**
     * Finds the single source Patch Manager
     */
    private void FindPatchMgr() {
        cUtilityMethods.SendTrace("FindPatchManager()", mTraceManager, false);
        // The patch manager is located by its host-prefixed name. In FINDING_PATCH_MGR an OK runs
        // STORE_PATCH_MGR and moves on to the card type ids; a FAIL repeats this lookup.
        FindObject(mHostName + "Stage Box Patch Manager");
    }

    /**
     * Stores the connection id and handle of the Patch Manager
     */
    private void StorePatchMgr(cAHNetMessage Message) {

        cUtilityMethods.SendTrace("StorePatchManager(...)", mTraceManager, false);
        //  MUST store the connection and handle data here but little else
        mPatchManagerConnId = Message.mConnectionId;
        mPatchManagerHandle = Message.GetDataBufferUWORD(0);
    }

    /**
     * Method to get mShowRestore
     */
    public boolean GetShowRestore() {
        // Set from byte 13 of each mix configuration message; it is false until the first one
        // arrives.
        return (mShowRestore);
    }

    /**
     * Method to store an EPMs MixConfig in the discovery object
     */
    private void StoreMixConfiguration(cAHNetMessage Message) {

        cUtilityMethods.SendTrace("cStageBoxDiscoveryObject::StoreMixConfiguration() \"" + mObjectName + "\"", mTraceManager, false);

        // The busy indication is shown only when the manager has a busy status manager, so this
        // works with or without one.
        iBusyStatusManager bsm = mLiveManager.GetBusyStatusManager();
        if (bsm != null) {
            bsm.DisplayBusy(5000, "Store Mix Config");
        }

        // The payload is read in a fixed order of fourteen bytes. Offsets 0 to 7 hold the eight
        // mix counts, 8 the main mix mode, 9 to 12 the four long wedge and IEM flags, and 13 show
        // restore. This is the same layout SendMixConfigurationSetMessage writes.
        int Offset = 0;
        final int NumberOfGroupMonoMixes = Message.GetDataBufferUBYTE(Offset);
        Offset++;
        final int NumberOfGroupStereoMixes = Message.GetDataBufferUBYTE(Offset);
        Offset++;
        final int NumberOfFXMonoMixes = Message.GetDataBufferUBYTE(Offset);
        Offset++;
        final int NumberOfFXStereoMixes = Message.GetDataBufferUBYTE(Offset);
        Offset++;
        final int NumberOfAuxMonoMixes = Message.GetDataBufferUBYTE(Offset);
        Offset++;
        final int NumberOfAuxStereoMixes = Message.GetDataBufferUBYTE(Offset);
        Offset++;
        final int NumberOfMatrixMonoMixes = Message.GetDataBufferUBYTE(Offset);
        Offset++;
        final int NumberOfMatrixStereoMixes = Message.GetDataBufferUBYTE(Offset);
        Offset++;
        final cMixConfigurationSettings.eMainMixMode MainMixMode;
        final int Main = Message.GetDataBufferUBYTE(Offset);
        // An out-of-range mode byte falls back to MAIN_MIX_TYPE_NONE instead of throwing. For
        // example, if the enum had three values, a byte of 3 or more would be traced and replaced.
        if ((Main < cMixConfigurationSettings.eMainMixMode.values().length) && (Main >= 0)) {
            MainMixMode = cMixConfigurationSettings.eMainMixMode.values()[Main];
        } else {
            cUtilityMethods.SendTrace("Unknown MainMixMode: " + Main + ", Setting to NONE", mTraceManager, true);
            MainMixMode = cMixConfigurationSettings.eMainMixMode.MAIN_MIX_TYPE_NONE;
        }
        Offset++;
        final boolean LongMonoWedge = Message.GetDataBufferBOOLEAN(Offset);
        Offset++;
        final boolean LongStereoWedge = Message.GetDataBufferBOOLEAN(Offset);
        Offset++;
        final boolean LongMonoIEM = Message.GetDataBufferBOOLEAN(Offset);
        Offset++;
        final boolean LongStereoIEM = Message.GetDataBufferBOOLEAN(Offset);
        Offset++;

        // Show restore is kept in the volatile field rather than in the mix settings object, and
        // is read through GetShowRestore.
        mShowRestore = Message.GetDataBufferBOOLEAN(Offset);

        final cMixConfigurationSettings NewMixSettings = new cMixConfigurationSettings(mAHNet, NumberOfGroupMonoMixes, NumberOfGroupStereoMixes, NumberOfFXMonoMixes, NumberOfFXStereoMixes, NumberOfAuxMonoMixes, NumberOfAuxStereoMixes, MainMixMode, NumberOfMatrixMonoMixes, NumberOfMatrixStereoMixes, LongMonoWedge, LongStereoWedge, LongMonoIEM, LongStereoIEM, mTraceManager);
        // The existing settings instance is kept and filled from the freshly built one. The
        // reference returned by GetMixConfiguration therefore stays the one this object updates.
        mMixConfigurationSettings.copy(NewMixSettings);

    }

    @Override
    protected void SetDRBoxType() {
        // Expanders start as UNDETERMINED_EXPANDER. StoreMasterSBAddress replaces this only for
        // index bytes 0, 1 or 255, so any other byte leaves the type undetermined.
        super.SetDRBoxType();
        /*
         * By default set type to Undetermined
         */
        if (mDRBoxTypeEnum.IsExpander()) {
            mExpanderMixRackType = ciLiveIdentity.eExpanderMixRackType.UNDETERMINED_EXPANDER;
        }
    }

    private void StoreMasterSBAddress(cAHNetMessage Message) {

        cUtilityMethods.SendTrace("StoreMasterSBAddress", mTraceManager, false);
        // Up to 16 bytes of address text are read, stopping at the first NUL. An all-NUL field
        // yields an empty string, which the non-expander branch below treats as slave number 0.
        final StringBuffer Buffer = new StringBuffer();
        for (int i = 0; i < 16; i++) {
            if (Message.GetDataBuffer()[i] == '\0') {
                break;
            }
            Buffer.append((char) Message.GetDataBuffer()[i]);
        }
        if (IsExpander()) {
            // Byte 16 selects the expander type: 0 gives EXPANDER_1, 1 gives EXPANDER_2 and 255
            // gives UNLINKED_EXPANDER. Any other value has no case and keeps the type already set.
            // The chosen type's ordinal then becomes the card manager's conditional index.
            switch (Message.GetDataBufferUBYTE(16)) {
                case 0:
                    mExpanderMixRackType = ciLiveIdentity.eExpanderMixRackType.EXPANDER_1;
                    break;
                case 1:
                    mExpanderMixRackType = ciLiveIdentity.eExpanderMixRackType.EXPANDER_2;
                    break;
                case 255:
                    mExpanderMixRackType = ciLiveIdentity.eExpanderMixRackType.UNLINKED_EXPANDER;
                    break;
            }
            cUtilityMethods.SendTrace(GetHostName() + " is: " + mExpanderMixRackType, mTraceManager, false);
            /*
             * Set the index of the IO card assignment list
             */
            mCardManager.GetRemoteAudioCard().SetConditionalIndex(mExpanderMixRackType.ordinal());

        } else {
            // For a non-expander, byte 16 is read only when some address text is present. For
            // example, address text with byte 16 = 2 selects values()[2] and conditional index 2,
            // while an empty address forces values()[0] whatever byte 16 holds.
            int SlaveNumber = 0;
            if (!Buffer.toString().equals("")) {
                SlaveNumber = Message.GetDataBufferUBYTE(16);
            }
            mMultiBoxMixRackType = ciLiveIdentity.eMultiBoxMixRackType.values()[SlaveNumber];

            cUtilityMethods.SendTrace(GetHostName() + " is: " + mMultiBoxMixRackType, mTraceManager, false);
            /*
             * Set the index of the IO card assignment list
             */
            mCardManager.GetRemoteAudioCard().SetConditionalIndex(SlaveNumber);
        }

        // We must add a trailing slash to this address
        Buffer.append("/");

        // The stored address always ends in a slash, even when it is empty. This gives it the same
        // form as mHostName, which CompareToIntIP also treats as dotted text followed by a slash.
        mMasterSBAddress = Buffer.toString();
        cUtilityMethods.SendTrace(GetHostName() + " mMasterSBAddress: \"" + mMasterSBAddress + "\"", mTraceManager, false);

        // ProcessEvent has already set FINDING_IP_ADDRESS when this runs, and will still send the
        // IP query afterwards. Setting CONNECTION_CANCELED here means that query's reply is
        // absorbed by NO_ACTION, so discovery stops.
        if (IsExpander()) {
            if (!mExpanderMixRackType.IsFullyConnectedType()) {
                //  Bad connection
                //  Set status to unconnected and error as ACE link
                SetConnectionStatus(eConnectionStatus.CONNECTION_FAILED, eConnectionErrorCode.EXPANDER_CONNECTION_ERROR_ACE_LINK_NOT_DETERMINED);
                cUtilityMethods.SendTrace(eConnectionErrorCode.EXPANDER_CONNECTION_ERROR_ACE_LINK_NOT_DETERMINED.Message + ". " + mHostName + " has no ACE Link connection", mTraceManager, DR_TRACE);
                mCurrentState = cStageBoxDiscoveryObjectState.CONNECTION_CANCELED;
                InformParentOfConnectionFailure();
            }
        } else {
            // A non-null mSourceSlaveIPAddress means this rack was reached through a slave and is
            // expected to be that slave's master. If the rack reports a slave type itself, the
            // connection fails and the rack type is reset to MASTER.
            if (mSourceSlaveIPAddress != null) {
                if (mMultiBoxMixRackType.IsSlaveType()) {
                    // its a slave that should be a slave to another master
                    SetConnectionStatus(eConnectionStatus.CONNECTION_FAILED, eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE);
                    cUtilityMethods.SendTrace(eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE.Message + ". " + mHostName + " is a Slave and not the Master we were expecting", mTraceManager, DR_TRACE);
                    mCurrentState = cStageBoxDiscoveryObjectState.CONNECTION_CANCELED;
                    mMultiBoxMixRackType = ciLiveIdentity.eMultiBoxMixRackType.MASTER;
                    InformParentOfConnectionFailure();
                }
            }
        }
    }

    /**
     * Method to set the master box in a multi box mix rack setup
     *
     * @param  MasterSBAddress   The master SB address for this stage box or null if this stage box is to be the master
     * @param  SlaveNumber       The slave number of this stage box
     * @param  Reset             Whether the stage box resets, in which case the disconnection is expected
     */
    @Override
    public void SetMasterSBAddress(String MasterSBAddress, int SlaveNumber, boolean Reset) {

        // The 18-byte payload carries 16 address bytes, then the slave number at offset 16 and the
        // reset flag at offset 17. The first 17 bytes match what StoreMasterSBAddress reads back.
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 16404;
        mMessage.SetLength(18);
        final String TransmissionString;
        // A null address is sent as 16 NULs, which StoreMasterSBAddress would decode as an empty
        // address and slave 0. A given address is padded to 16 characters with WhiteSpacePad.
        if (MasterSBAddress == null) {
            int Index = 0;
            final StringBuffer Buffer = new StringBuffer();
            while (Index < 16) {
                Buffer.append('\0');
                Index++;
            }
            TransmissionString = Buffer.toString();
        } else {
            TransmissionString = cUtilityMethods.WhiteSpacePad(MasterSBAddress, 16);
        }
        // Each character is written as one byte at the offset equal to its position. The loop runs
        // over the padded string's own length.
        for (int Index = 0; Index < TransmissionString.length(); Index++) {
            mMessage.SetDataBufferBYTE(TransmissionString.charAt(Index), Index);
        }
        int Offset = 16;

        // The expected flag is set and lost-comms reporting is switched off before the message is
        // sent. The reset that follows is then not raised as an error by ReportDisconnection.
        if (Reset) {
            mDisconnectionWasExpected = true;
            // Cut off all comms reporting if we are expecting a disconnection
            mAHNet.GetNetConnt().SetReportLostComms(mBoxIdentificationConnId, false);
        }

        mMessage.SetDataBufferBYTE(SlaveNumber, Offset);
        Offset++;
        mMessage.SetDataBufferBOOLEAN(Reset, Offset);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);

    }

    @Override
    public String GetMasterSBAddress() {
        // Null until the master address has been stored; after that it always ends in a slash.
        return (mMasterSBAddress);
    }

    public void ReportDisconnection(boolean Error) {
        // An event is raised on every call. Its error flag is set only when the caller reports an
        // error and SetMasterSBAddress has not asked for a reset. The host name is shown with its
        // slashes removed.
        cUtilityMethods.SendEvent(GetHostName().replace("/", "") + " has become disconnected", mTraceManager, !mDisconnectionWasExpected && Error);
    }

    public void CloseConnectionThread() {
        // Closes the network thread of the box identification connection, the same connection id
        // used by every set message in this class.
        mAHNet.GetNetConnt().CloseConnectionThread(mBoxIdentificationConnId);
    }

    @Override
    public ciLiveIdentity.eMultiBoxMixRackType GetMultiBoxMixRackType() {
        // Stays null until StoreMasterSBAddress runs for a non-expander. On firmware below 1.60
        // that step is skipped during discovery.
        return (mMultiBoxMixRackType);
    }
    
    @Override
    public ciLiveIdentity.eExpanderMixRackType GetExpanderMixRackType() {
        // Set by SetDRBoxType for expanders and refined by StoreMasterSBAddress; it stays null for
        // a rack that is not an expander.
        return(mExpanderMixRackType);
    }

    /**
     * The first discovery object compares IP numerically with the IP address the base class holds,
     * and returns false while that address is still unknown. Every other object compares its host
     * name text with IP converted to dotted form plus a trailing slash.
     */
    public boolean CompareToIntIP(Integer IP) {
        if (mFirstStageBoxDiscoveryObject) {
            Integer IPAddress = GetIPAddressAsInteger();
            if (IPAddress != null) {
                return(IP.compareTo(IPAddress) == 0);
            } else {
                return(false);
            }
        } else {
            return(mHostName.equals(cUtilityMethods.ConvertIntToDotedIPAdress(IP) + "/"));
        }
    }

    /**
     * Method to store the input stereo configuration in the discovery object
     *
     * @return  Whether the input stereo configuration has been updated
     */
    private boolean StoreInputStereoConfiguration(cAHNetMessage Message) {

        cUtilityMethods.SendTrace("cStageBoxDiscoveryObject::StoreInputStereoConfiguration() \"" + mObjectName + "\"", mTraceManager, false);

        iBusyStatusManager bsm = mLiveManager.GetBusyStatusManager();
        if (bsm != null) {
            bsm.DisplayBusy(5000, "Store Input Stereo Config");
        }

        // The payload holds thirty-two one-byte flags, one per input channel from 0 to 31. They
        // are in the same order SendInputStereoConfigurationSetMessage writes them.
        int Offset = 0;
        final boolean[] NewStereoSetings = new boolean[32];
        for (int i = 0; i < NewStereoSetings.length; i++) {
            NewStereoSetings[i] = Message.GetDataBufferBOOLEAN(Offset);
            Offset++;
        }

        // Update's result says whether anything changed. EntrypointMessage does not use it and
        // forwards every stereo message once stereo events are valid.
        return (mInputConfigurationSettings.mIPStereoConfigurationData.Update(NewStereoSetings));
    }

    /**
     * Method to get the input configuration
     *
     * @return  The input configuration
     */
    public cInputConfigurationSettings GetInputConfiguration() {
        // Returns the same object StoreInputStereoConfiguration updates, so callers see later
        // changes through it.
        return (mInputConfigurationSettings);
    }

    /**
     * Method to send an Mix Config Set message
     */
    public void SendMixConfigurationSetMessage(cMixConfigurationSettings MixConfigurationSettings, boolean ShowRestore) {

        iBusyStatusManager bsm = mLiveManager.GetBusyStatusManager();
        if (bsm != null) {
            bsm.DisplayBusy(5000, "Send Mix Config Set");
        }

        // The message goes to the box identification object as method 16401 with 14 bytes. The
        // main mix mode is sent as its ordinal, which StoreMixConfiguration maps back through
        // values(), so the enum's order is part of the message format.
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 16401;
        mMessage.SetLength(14);
        int Offset = 0;
        mMessage.SetDataBufferBYTE(MixConfigurationSettings.mMixConfigurationData.mNumberOfGroupMonoMixes, Offset);
        Offset++;
        mMessage.SetDataBufferBYTE(MixConfigurationSettings.mMixConfigurationData.mNumberOfGroupStereoMixes, Offset);
        Offset++;
        mMessage.SetDataBufferBYTE(MixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes, Offset);
        Offset++;
        mMessage.SetDataBufferBYTE(MixConfigurationSettings.mMixConfigurationData.mNumberOfFXStereoMixes, Offset);
        Offset++;
        mMessage.SetDataBufferBYTE(MixConfigurationSettings.mMixConfigurationData.mNumberOfAuxMonoMixes, Offset);
        Offset++;
        mMessage.SetDataBufferBYTE(MixConfigurationSettings.mMixConfigurationData.mNumberOfAuxStereoMixes, Offset);
        Offset++;
        mMessage.SetDataBufferBYTE(MixConfigurationSettings.mMixConfigurationData.mNumberOfMatrixMonoMixes, Offset);
        Offset++;
        mMessage.SetDataBufferBYTE(MixConfigurationSettings.mMixConfigurationData.mNumberOfMatrixStereoMixes, Offset);
        Offset++;
        mMessage.SetDataBufferBYTE(MixConfigurationSettings.mMixConfigurationData.mMainMixMode.ordinal(), Offset);
        Offset++;
        mMessage.SetDataBufferBOOLEAN(MixConfigurationSettings.mMixConfigurationData.mLongMonoWedge, Offset);
        Offset++;
        mMessage.SetDataBufferBOOLEAN(MixConfigurationSettings.mMixConfigurationData.mLongStereoWedge, Offset);
        Offset++;
        mMessage.SetDataBufferBOOLEAN(MixConfigurationSettings.mMixConfigurationData.mLongMonoIEM, Offset);
        Offset++;
        mMessage.SetDataBufferBOOLEAN(MixConfigurationSettings.mMixConfigurationData.mLongStereoIEM, Offset);
        Offset++;
        mMessage.SetDataBufferBOOLEAN(ShowRestore, Offset);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);

    }

    /**
     * Method to send an Input Stereo Config Set message
     */
    public void SendInputStereoConfigurationSetMessage(cInputConfigurationSettings InputConfigurationSettings) {

        iBusyStatusManager bsm = mLiveManager.GetBusyStatusManager();
        if (bsm != null) {
            bsm.DisplayBusy(5000, "Send Input Stereo Set");
        }

        // Each channel flag comes from StereoPairAdjustedIsChannelStereo rather than from raw
        // stored data, so the settings object decides the pair-adjusted value that is sent.
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 16402;
        mMessage.SetLength(32);
        int Offset = 0;
        for (int i = 0; i < 32; i++) {
            mMessage.SetDataBufferBOOLEAN(InputConfigurationSettings.mIPStereoConfigurationData.StereoPairAdjustedIsChannelStereo(i), Offset);
            Offset++;
        }
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }

    /**
     * Method to return the mix configuration
     *
     * @return  cMixConfigurationSettings
     */
    public cMixConfigurationSettings GetMixConfiguration() {
        // Returns the single settings instance that StoreMixConfiguration fills through copy.
        // Holders of the reference see each update.
        return (mMixConfigurationSettings);
    }

    @Override
    public void Unregister() {
        // The base class unregisters first; then the pre-amp manager and both scene safe objects
        // are released, each only if it was created.
        super.Unregister();
        if (mPreAmpOptionManager != null) {
            mPreAmpOptionManager.Unregister();
        }
        if (mIOCardSceneSafeDiscovery != null) {
            mIOCardSceneSafeDiscovery.Destruct();
        }
        if (mExpanderIOCardSceneSafeDiscovery != null) {
            mExpanderIOCardSceneSafeDiscovery.Destruct();
        }
    }

    private void InitialEnquiryComplete() {

        // compareAndSet makes the body run at most once per object, however many mix configuration
        // messages arrive. Any later call only traces.
        if (!mInitialEnquiryCompleteReported.compareAndSet(false, true)) {
            // We have done this before
            cUtilityMethods.SendTrace("InitialEnquiryComplete() Access denied", mTraceManager, true);
            return;
        }

        // The remaining work is deferred to the Swing event thread, which also runs the manager
        // callback.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                // Only a status still at UNCONNECTED is promoted to CONNECTED. A failure recorded
                // in between, for example by StoreMasterSBAddress, keeps its status, and the
                // manager is not told.
                if (mConnectionStatus != eConnectionStatus.UNCONNECTED) {
                    // We have been disconnected before this deferred call could be made. Do not proceed.
                    return;
                }
                mConnectionStatus = eConnectionStatus.CONNECTED;
                if (!IsExpander()) {
                    // create assignments of the pre amp option manager
                    mPreAmpOptionManager.CreateAssignments(0);
                }
                // Call Live Manager to let it know we have an online Desk
                mLiveManager.StageBoxInitialEnquiryComplete(cStageBoxDiscoveryObject.this);
            }
        });
    }

    public void SetIPStereoEventsValidAndFireEvent() {
        // Turns on forwarding of later stereo messages in EntrypointMessage. It also reports the
        // stored data at once, so the manager gets one update even if no new message arrives.
        mIPStereoEventsValid = true;

        // inform the event effect layer of the new stereo data
        mLiveManager.InputStereoStatusReceived(this);
    }

    /**
     * Patch 0 is stored but starts no name request. Any other number raises event 2, which in IDLE
     * sends RequestPatchName, in GETTING_PATCH_NAME only queues a repeat, and during discovery is
     * an ACTION_ERROR.
     */
    private void StoreCurrentPatchId(cAHNetMessage CurrentMessage) {
        mCurrentPatchNumber = CurrentMessage.GetDataBufferUBYTE(0);
        cUtilityMethods.SendTrace("StoreCurrentPatchId, mCurrentPatchNumber = " + mCurrentPatchNumber, mTraceManager, false);
        if (mCurrentPatchNumber != 0) {
            ProcessEvent(2, null);
        }
    }

    /**
     * Sends the current patch number as a one-byte request with method 16387, using the id and
     * handle StorePatchMgr saved during discovery.
     */
    private void RequestPatchName() {
        cUtilityMethods.SendTrace("RequestPatchName()", mTraceManager, false);

        mMessage.mConnectionId = mPatchManagerConnId;
        mMessage.mDestination = mPatchManagerHandle;
        mMessage.mMethod = 16387;
        mMessage.SetLength(1);
        mMessage.SetDataBufferBYTE(mCurrentPatchNumber, 0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }

    /**
     * By the time this runs, ProcessEvent has already set IDLE, so the nested event 2 moves back
     * to GETTING_PATCH_NAME and requests the latest mCurrentPatchNumber. For example: patch 3 is
     * requested, patch 5 is announced meanwhile and sets the flag, then the reply for 3 arrives,
     * the flag is cleared and patch 5 is requested.
     */
    private void StorePatchName(cAHNetMessage CurrentMessage) {
        cUtilityMethods.SendTrace("StorePatchName(...)", mTraceManager, false);

        //  Ping pong with newer or older patch manager names
        if (mRequestPatchNameOld) {
            mRequestPatchNameOld = false;
            ProcessEvent(2, null);
        }
    }

    /**
     * Reads 250 unsigned bytes into the existing final array in place. Outside callers only ever
     * receive copies from GetPatchOrderCopy.
     */
    private void StorePatchOrder(cAHNetMessage CurrentMessage) {
        for (int i = 0; i < 250; i++) {
            mPatchOrder[i] = CurrentMessage.GetDataBufferUBYTE(i);
        }
    }

    /**
     * Any array whose length is not 250 is rejected with a trace and leaves the order unchanged.
     * An accepted order is stored first, then broadcast with connection and destination 65535 as
     * method 32781, the method incoming patch orders use, and finally local listeners are
     * notified.
     */
    public void SetPatchOrder(int[] NewPatchOrder) {
        if (NewPatchOrder.length != 250) {
            cUtilityMethods.SendTrace("Invalid new patch order", mTraceManager, true);
            return;
        }
        System.arraycopy(NewPatchOrder, 0, mPatchOrder, 0, mPatchOrder.length);
        mMessage.mConnectionId = 65535;
        mMessage.mDestination = 65535;
        mMessage.mMethod = 32781;
        mMessage.SetLength(250);
        int Offset = 0;
        for (int i = 0; i < mPatchOrder.length; i++) {
            mMessage.SetDataBufferBYTE(mPatchOrder[i], Offset);
            Offset++;
        }
        InformOtherObjects(mMessage);
        // Let any local objects know about the changes
        firePatchOrderChanged();
    }

    /**
     * Returns a fresh array, so changing it does not touch mPatchOrder; only SetPatchOrder changes
     * the stored order.
     */
    public int[] GetPatchOrderCopy() {
        int[] PatchOrderCopy = new int[mPatchOrder.length];
        System.arraycopy(mPatchOrder, 0, PatchOrderCopy, 0, PatchOrderCopy.length);
        return (PatchOrderCopy);
    }

    /**
     * Linear search that returns the first position holding Patch. For example, the order {7, 4,
     * 4, ...} gives 1 for patch 4. A patch that is absent also yields 0, the same result as a
     * match at position 0.
     */
    public int GetReversePatchIndex(int Patch) {
        for (int i = 0; i < mPatchOrder.length; i++) {
            if (mPatchOrder[i] == Patch) {
                return (i);
            }
        }
        return (0);
    }

    @Override
    protected void VersionMismatchDetected() {
        cUtilityMethods.SendTrace("Mix Rack Version Mismatch", mTraceManager, true);
        // Moving to CONNECTION_CANCELED before the parent is told turns every reply still arriving
        // into NO_ACTION.
        mCurrentState = cStageBoxDiscoveryObjectState.CONNECTION_CANCELED;
        InformParentOfConnectionFailure();
    }

    @Override
    protected void BootCodeErrorDetected() {
        cUtilityMethods.SendTrace("Mix Rack Boot Error", mTraceManager, true);
        // Same cancel-then-inform order as for a version mismatch, with a boot error trace
        // instead.
        mCurrentState = cStageBoxDiscoveryObjectState.CONNECTION_CANCELED;
        InformParentOfConnectionFailure();
    }

    /**
     * Returns the name string of the channel selector for this Stage Box
     *
     * @return String
     */
    public String GetChannelSelectorName() {
        // The instance number is shown 1-based with two digits. For example, instance 0 gives
        // "Control Surface Channel Selector 01" and instance 9 gives "10", each prefixed by the
        // host name.
        return (mHostName + String.format("Control Surface Channel Selector %02d", (mChannelSelectorInstanceNumber + 1)));
    }

    /**
     * Sends a message asking for the channel selector instance number
     */
    private void AskForChannelSelectorInstanceNumber() {
        //  Send a message asking for the instance number, with the MAC address of the Surface
        mAskingForChannelSelectorInstanceNumber = true;
        // The asking flag, set just above, routes the OK or FAIL reply through EntrypointMessage
        // to RecievedChannelSelectorInstanceNumber instead of the state machine. The seven-byte
        // payload is a false flag at offset 0 followed by the six surface MAC bytes.
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 16409;
        mMessage.SetLength(7);
        int Offset = 0;
        mMessage.SetDataBufferBOOLEAN(false, Offset);
        Offset++;
        for (int i = 0; i < mSurfaceMACAddress.length; i++) {
            mMessage.SetDataBufferBYTE(mSurfaceMACAddress[i], Offset);
            Offset++;

        }
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }

    /**
     * Method called when the channel selector instance number is recieved
     * @param Message 
     */
    private void RecievedChannelSelectorInstanceNumber(cAHNetMessage Message) {
        // Clearing the flag first returns later OK and FAIL replies to the state machine. Both
        // reply kinds end up here, and byte 0 is taken as the instance number either way.
        mAskingForChannelSelectorInstanceNumber = false;
        mChannelSelectorInstanceNumber = Message.GetDataBufferUBYTE(0);
        cUtilityMethods.SendTrace("RecievedChannelSelectorInstanceNumber " + mChannelSelectorInstanceNumber, mTraceManager, false);
        /*
         * If we are given 255 use 0 instead
         */
        if (mChannelSelectorInstanceNumber == 255) {
            cUtilityMethods.SendTrace("Invalid Channel Selector Instance Number " + mChannelSelectorInstanceNumber + ", reseting", mTraceManager, true);
            mChannelSelectorInstanceNumber = 0;
        }
        // Blocks two and three are linked only now, after the instance number is known, for racks
        // that must ask for it.
        CreateAssignments2();
        CreateAssignments3();
    }

    /**
     * Method to handle the IP address(es) of the Slave(s) that this mix rack reports connected
     *
     * @param  Message
     */
    private void SlavesConnected(cAHNetMessage Message) {
        // Each slot is four bytes holding an IP address; zero means empty and is stored as null.
        // With n slots the connection flag follows at offset 4n, and a false flag becomes Error.
        // Results are written into the array GetConnectedSlavesIPAddresses returns.
        Integer[] ConnectedSlavesIPAddresses = GetConnectedSlavesIPAddresses();
        int Offset = 0;
        boolean SlavesFound = false;
        for (int i = 0; i < ConnectedSlavesIPAddresses.length; i++) {
            if (Message.GetDataBufferULONG(Offset) == 0) {
                ConnectedSlavesIPAddresses[i] = null;
            } else {
                SlavesFound = true;
                ConnectedSlavesIPAddresses[i] = Message.GetDataBufferULONG(Offset);
                cUtilityMethods.SendTrace("mConnectedSlavesIPAddresses[" + i + "] = " + ConnectedSlavesIPAddresses[i] + " -> " + cUtilityMethods.ConvertIntToDotedIPAdress(ConnectedSlavesIPAddresses[i]), mTraceManager, false);
            }
            Offset += 4;
        }
        final boolean Error = !Message.GetDataBufferBOOLEAN(Offset);
        Offset++;

        // Only a rack that is neither an expander nor a slave checks the expected slave and claims
        // master. mSourceSlaveNumber is 1-based, so slave 1 is slot 0. After a match, clearing
        // mSourceSlaveIPAddress also turns off the slave-to-slave check in StoreMasterSBAddress.
        if (!IsExpander() && !GetSlaveStageBox()) {
            /* This is not an Expander or a Slave, it could be a new master */
            if (mSourceSlaveIPAddress != null) {
                // This is a Master connected to a Slave
                if (ConnectedSlavesIPAddresses[mSourceSlaveNumber - 1] != null) {
                    // The Master claims to have a Slave number matching that we expect
                    if (ConnectedSlavesIPAddresses[mSourceSlaveNumber - 1].compareTo(mSourceSlaveIPAddress) == 0) {
                        // The reported Slave address is as expected
                        mSourceSlaveIPAddress = null;
                    } else {
                        // The reported Slave address is not as we expected
                        SetConnectionStatus(eConnectionStatus.CONNECTION_FAILED, eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED);
                        // This trace uses the mismatched slot's address and the expected address;
                        // the return below prevents ClaimMaster and the slave callback from
                        // running for a failed rack.
                        cUtilityMethods.SendTrace(eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED.Message + ". This Master has " + cUtilityMethods.ConvertIntToDotedIPAdress(ConnectedSlavesIPAddresses[mSourceSlaveNumber - 1]) + " as Slave " + mSourceSlaveNumber + " but we were expecting " + cUtilityMethods.ConvertIntToDotedIPAdress(mSourceSlaveIPAddress), mTraceManager, DR_TRACE);
                        mCurrentState = cStageBoxDiscoveryObjectState.CONNECTION_CANCELED;
                        //  Inform the iLive Manager of the problem
                        InformParentOfConnectionFailure();
                        //  The connection has failed; finish now
                        return;
                    }
                } else {
                    // The Master claims to have no Slave in the slot of the Slave we are expecting
                    cUtilityMethods.SendTrace("SlavesConnected() called with mSourceSlaveIPAddress:" + cUtilityMethods.ConvertIntToDotedIPAdress(mSourceSlaveIPAddress) + " as Slave " + mSourceSlaveNumber + " but thre Master has reported no Slave in that position", mTraceManager, false);
                    // An empty slot also clears the expectation, so the rack continues as master
                    // without that slave.
                    mSourceSlaveIPAddress = null;
                }
            }
            // ClaimMaster runs immediately on the calling thread, while NewSlaveConnected is
            // deferred to the Swing thread with the Error value captured as final.
            mLiveManager.ClaimMaster(this);
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    mLiveManager.NewSlaveConnected(cStageBoxDiscoveryObject.this, Error);
                }
            });
        } else {
            /*
             * This IS an Expander or Slave, any reported Slaves are wrong
             */
            if (SlavesFound) {
                // A slave or expander that reports slaves is only traced as an error, listing each
                // non-null slot 1-based. The connection status is left unchanged.
                String ErrorString = GetUnitName() + (IsExpander() ? (" is " + mExpanderMixRackType) : (" is Slave " + GetSlaveNumber())) + " but is reporting connected slaves:";
                for (int i = 0; i < ConnectedSlavesIPAddresses.length; i++) {
                    if (ConnectedSlavesIPAddresses[i] != null) {
                        ErrorString += (" Slave " + (i + 1) + " " + cUtilityMethods.ConvertIntToDotedIPAdress(ConnectedSlavesIPAddresses[i]));
                    }
                }
                cUtilityMethods.SendTrace(ErrorString, mTraceManager, true);
            }
        }
    }

    /**
     * Method to get the IP address(es) of the expander(s) that this Master is reporting connected to
     *
     * @param  Message
     */
    private void ExpandersConnected(cAHNetMessage Message) {
        // Uses the same four-byte slot layout and trailing flag as SlavesConnected, but there is
        // no expected expander to verify and no master claim. A rack that is neither slave nor
        // expander passes Error to NewExpanderConnected on the Swing thread.
        Integer[] ConnectedExpanderIPAddresses = GetConnectedExpanderIPAddresses();
        int Offset = 0;
        boolean ExpandersFound = false;
        for (int i = 0; i < ConnectedExpanderIPAddresses.length; i++) {
            if (Message.GetDataBufferULONG(Offset) == 0) {
                ConnectedExpanderIPAddresses[i] = null;
            } else {
                ExpandersFound = true;
                ConnectedExpanderIPAddresses[i] = Message.GetDataBufferULONG(Offset);
                cUtilityMethods.SendTrace("mConnectedExpanderIPAddresses[" + i + "] = " + ConnectedExpanderIPAddresses[i] + " -> " + cUtilityMethods.ConvertIntToDotedIPAdress(ConnectedExpanderIPAddresses[i]), mTraceManager, false);
            }
            Offset += 4;
        }
        final boolean Error = !Message.GetDataBufferBOOLEAN(Offset);
        Offset++;

        if (!IsExpander() && !GetSlaveStageBox()) {
            /*
             * This is not an Expander or a Slave, it could be a new master 
             */
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    mLiveManager.NewExpanderConnected(cStageBoxDiscoveryObject.this, Error);
                }
            });
        } else {
            /*
             * This IS an Expander or Slave, any reported Expanders are wrong
             */
            if (ExpandersFound) {
                // As with slaves, expanders reported by a slave or expander only produce an error
                // trace listing each occupied slot 1-based.
                String ErrorString = GetUnitName() + (IsExpander() ? (" is " + mExpanderMixRackType) : (" is Slave " + GetSlaveNumber())) + " but is reporting connected expanders:";
                for (int i = 0; i < ConnectedExpanderIPAddresses.length; i++) {
                    if (ConnectedExpanderIPAddresses[i] != null) {
                        ErrorString += (" Expander " + (i + 1) + " " + cUtilityMethods.ConvertIntToDotedIPAdress(ConnectedExpanderIPAddresses[i]));
                    }
                }
                cUtilityMethods.SendTrace(ErrorString, mTraceManager, true);
            }
        }
    }

    /**
     * State machine access function
     *
     * @param  Event
     * @param  Message
     */
    private synchronized void ProcessEvent(int Event, cAHNetMessage Message) {
        // The event is the column of mFSM: 0 for an OK reply, 1 for a FAIL, 2 for the internal
        // patch name trigger. The row is the current state's ordinal. For example, in
        // FINDING_UNIT_NAME an OK selects STORE_UNIT_NAME and FINDING_RS485COMMS_OPTION. The
        // method is synchronized, and the lock is reentrant, so StorePatchName can call back in.
        cUtilityMethods.SendTrace(GetUnitName() + " cStageBoxDiscoveryObject::ProcessEvent(" + Event + ") mCurrentState:" + mCurrentState, mTraceManager, false);
        cStageBoxDiscoveryObjectAction Action = mFSM[mCurrentState.ordinal()][Event].mAction;
        // The next state is committed before the action runs. This lets STORE_BOOT_STATUS,
        // STORE_NETWORK_SETTINGS and StoreMasterSBAddress override it, and lets nested events from
        // StorePatchName see the new state.
        mCurrentState = mFSM[mCurrentState.ordinal()][Event].mNextState;
        cUtilityMethods.SendTrace("mCurrentState = " + mCurrentState + ", Action = " + Action, mTraceManager, false);
        switch (Action) {
            case NO_ACTION:
                break;
            case ACTION_ERROR:
                cUtilityMethods.SendTrace("ACTION_ERROR", mTraceManager, true);
                break;
            case FIND_DRBOXID:
                super.FindBoxIdentification("DR Box Identification");
                break;
            case STORE_DRBOXID:
                // Each STORE action saves the reply and at once sends the next query. That query's
                // reply comes back as the next event in the state just set.
                StoreBoxId(Message);
                FindBoxType();
                break;
            case FIND_DRBOXTYPE:
                FindBoxType();
                break;
            case STORE_DRBOXTYPE:
                StoreBoxType(Message);
                FindUnitName();
                break;
            // In the unit name, RS485, password and boot status states, a FAIL keeps the state and
            // this switch sends nothing for it.
            case FIND_UNIT_NAME:
                break;
            case STORE_UNIT_NAME:
                StoreUnitName(Message);
                FindRS485CommsOption();
                break;
            case FIND_RS485COMMS_OPTION:
                break;
            case STORE_RS485COMMS_OPTION:
                StoreRS485CommsOption(Message);
                FindPassword();
                break;
            case FIND_PASSWORD:
                break;
            case STORE_PASSWORD:
                StorePassword(Message);
                FindBootStatus();
                break;
            case FIND_BOOT_STATUS:
                break;
            case STORE_BOOT_STATUS:
                StoreBootStatus(Message);
                // Boot status byte 0 continues discovery. Expanders replace the table's
                // FINDING_PATCH_MGR with FINDING_CARD_TYPE_IDS and skip the patch manager. Any
                // other byte sends no query, leaving the state at FINDING_PATCH_MGR.
                if (Message.GetDataBufferUBYTE(0) == 0) {
                    if (IsExpander()) {
                        mCurrentState = cStageBoxDiscoveryObjectState.FINDING_CARD_TYPE_IDS;
                        FindCardTypeIds();
                    } else {
                        FindPatchMgr();
                    }
                }
                break;
            case FIND_PATCH_MGR:
                FindPatchMgr();
                break;
            case STORE_PATCH_MGR:
                StorePatchMgr(Message);
                FindCardTypeIds();
                break;
            case FIND_CARD_TYPE_IDS:
                FindCardTypeIds();
                break;
            case STORE_CARD_TYPE_IDS:
                StoreCardTypeIds(Message);
                FindNetworkSettings();
                break;
            case FIND_NETWORK_SETTINGS:
                FindNetworkSettings();
                break;
            case STORE_NETWORK_SETTINGS:
                StoreNetworkSettings(Message);
                // Master SB address is available from version 1.60 onwards
                if (mVersionWrapper.GetMajorVersion() > 1
                        || (mVersionWrapper.GetMajorVersion() == 1 && mVersionWrapper.GetMinorVersion() >= 60)) {
                    FindMasterSBAddress();
                } else {
                    // Firmware below 1.60 goes straight to IDLE and starts linking, so no master
                    // address, IP address or multicast settings are queried. For example, version
                    // 1.59 lands here, while 1.60 and 2.0 query the master address first.
                    mCurrentState = cStageBoxDiscoveryObjectState.IDLE;
                    CreateAssignments1();
                }
                break;
            case FIND_MASTER_SB_ADDRESS:
                FindMasterSBAddress();
                break;
            case STORE_MASTER_SB_ADDRESS:
                StoreMasterSBAddress(Message);
                FindIPAddress();
                break;
            case FIND_IP_ADDRESS:
                FindIPAddress();
                break;
            case STORE_IP_ADDRESS:
                StoreIPAddress(Message);
                FindMulticastSettings();
                break;
            case FIND_MULTICAST_SETTINGS:
                FindMulticastSettings();
                break;
            case STORE_MULTICAST_SETTINGS:
                StoreMulticastSettings(Message);
                // Storing the multicast settings ends discovery; the table has already set IDLE,
                // and CreateAssignments1 starts the parameter links.
                CreateAssignments1();
                break;
            case SET_REQ_PATCH_NAME_OLD:
                mRequestPatchNameOld = true;
                break;
            case REQUEST_PATCH_NAME:
                RequestPatchName();
                break;
            case STORE_PATCH_NAME:
                StorePatchName(Message);
                break;
            case UNABLE_TO_MAKE_CONNECTION:
                // Status and error code are written directly; the state is already
                // CONNECTION_CANCELED from the table before the parent is informed.
                mConnectionStatus = eConnectionStatus.CONNECTION_FAILED;
                mConnectionErrorCode = eConnectionErrorCode.UNABLE_TO_MAKE_CONNECTION_ERROR;
                InformParentOfConnectionFailure();
                break;
            default:
                cUtilityMethods.SendTrace("Unhandle action in StageBoxDiscoveryObject, + " + Action, mTraceManager, true);
        }
    }

    @Override
    public void EntrypointMessage(cAHNetMessage Message) {
        // Dispatches by method number. Replies to queries drive the state machine, linked
        // parameter updates go to their handlers, and anything not recognised falls through to the
        // base class.
        switch (Message.mMethod) {
            // Mix configuration
            case 32770:
                StoreMixConfiguration(Message);
                // Listeners are notified after every mix configuration, but only while the initial
                // enquiry is unreported can it trigger InitialEnquiryComplete.
                fireMixConfigStateChanged();
                if (!mInitialEnquiryCompleteReported.get()) {
                    cUtilityMethods.SendTrace(mHostName + " StageBox EPM MixConfig recieved, calling InitialEnquiryComplete()", mTraceManager, false);
                    InitialEnquiryComplete();
                }
                break;
            // Input stereo configuration
            case 32771:
                // Stereo updates are always stored, but reach the manager only after
                // SetIPStereoEventsValidAndFireEvent has been called.
                StoreInputStereoConfiguration(Message);
                // inform the event effect layer of the new stereo data
                if (mIPStereoEventsValid) {
                    mLiveManager.InputStereoStatusReceived(this);
                }
                break;
            // M_REPLY_OK
            case 2:
                cUtilityMethods.SendTrace(mHostName + " M_REPLY_OK", mTraceManager, false);
                // An OK during code upload belongs to the base class and never reaches the state
                // machine. An OK while a channel selector request is pending is that request's
                // answer.
                if (mUploadingNewCode) {
                    super.EntrypointMessage(Message);
                    break;
                } else if (mAskingForChannelSelectorInstanceNumber) {
                    RecievedChannelSelectorInstanceNumber(Message);
                    break;
                }
                ProcessEvent(0, Message);
                break;
            // M_REPLY_FAIL
            case 3:
                cUtilityMethods.SendTrace(mHostName + " M_REPLY_FAIL", mTraceManager, false);
                // FAIL has no upload check. A pending channel selector request takes it; otherwise
                // it becomes event 1.
                if (mAskingForChannelSelectorInstanceNumber) {
                    RecievedChannelSelectorInstanceNumber(Message);
                    break;
                }
                ProcessEvent(1, Message);
                break;
            // M_STAGEBOX_DISC_OBJT_BASE_CURRENT_PATCH_ID
            case 16386:
                cUtilityMethods.SendTrace(mHostName + " M_STAGEBOX_DISC_OBJT_BASE_CURRENT_PATCH_ID", mTraceManager, false);
                StoreCurrentPatchId(Message);
                break;
            // Patch order
            case 32781:
                StorePatchOrder(Message);
                firePatchOrderChanged();
                break;
            // M_STAGEBOX_DISC_OBJT_BASE_AUDIO_CORE_CREATED
            case 32782:
                // PartialEnquiryComplete runs for every audio core message, before its status byte
                // is checked. A non-zero byte starts linking: other racks either ask for the
                // channel selector number first or link blocks two and three at once, while
                // expanders link only block three.
                PartialEnquiryComplete();
                if (Message.GetDataBufferUBYTE(0) != 0) {
                    if (!IsExpander()) {
                        cUtilityMethods.SendTrace(mHostName + " M_STAGEBOX_DISC_OBJT_BASE_AUDIO_CORE_CREATED, now calling CreateAssignments2()", mTraceManager, false);
                        if (mMustAskForChannelSelectorInstanceNumber) {
                            //  Find the Instance number for this surface
                            AskForChannelSelectorInstanceNumber();
                        } else {
                            //  Create the assignments now
                            CreateAssignments2();
                            CreateAssignments3();
                        }
                    } else {
                        cUtilityMethods.SendTrace(mHostName + " M_STAGEBOX_DISC_OBJT_BASE_AUDIO_CORE_CREATED, now calling CreateAssignments2()", mTraceManager, false);
                        CreateAssignments3();
                    }
                } else if (GetSlaveStageBox()) {
                    cUtilityMethods.SendTrace(mHostName + " M_STAGEBOX_DISC_OBJT_BASE_AUDIO_CORE_CREATED, Audio Core not yet created. Waiting for this slave to reach its own InitialEnquiryComplete", mTraceManager, false);
                }
                break;
            // Connected slaves
            case 32783:
                SlavesConnected(Message);
                break;
            // Connected expanders
            case 32784:
                ExpandersConnected(Message);
                break;
            // Number of connected surfaces
            case 32785:
                // The count of connected surfaces comes from the first unsigned byte, delivered
                // through the destination 32785 link made in CreateAssignments3.
                SetNumberOfConnections(Message.GetDataBufferUBYTE(0));
                break;
            default:
                // User profiles
                if (Message.mMethod >= 32773 && Message.mMethod < 32781) {
                    // Methods 32773 to 32780 are the eight user profile links from
                    // CreateAssignments2. For example, 32777 becomes profile index 4.
                    StoreNewUserProfile(Message, Message.mMethod - 32773);
                    break;
                }
                // Everything else goes to the base class, including destination 16385 of the first
                // identification link.
                super.EntrypointMessage(Message);
        }
    }
}
