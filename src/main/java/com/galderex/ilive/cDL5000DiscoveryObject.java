/*
 * Tracks one mixing-surface unit through a chain of enquiries, then mirrors its fader bank, user,
 * soft key name and stage box settings for the rest of the program. The constructor sends the
 * first box identification query. EntrypointMessage turns each reply (method 2 or 3) into event 0
 * or 1 for ProcessEvent, which looks up the next state and action in mFSM, stores the reply and
 * sends the next query. Once the chain ends, CreateAssignments registers parameter links, and the
 * first method 32776 message received tells the parent the enquiry is complete. Later linked
 * messages update the strip arrays, custom names and current user and notify ChangeListeners; the
 * public setters send changes back through the shared mMessage buffer, each sender setting
 * connection, destination, method and length first.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cDL5000DiscoveryObject extends cUnitDiscoveryObjectBase
{
    /**
     * ProcessEvent uses the ordinal of these constants as the row index into mFSM, so adding,
     * removing or moving a constant here needs the same change to the table rows. IDLE is where
     * the enquiry chain ends. CONNECTION_CANCELED is entered after a failed first query or a
     * reported boot or version error.
     */
    private enum cDL5000DiscoveryObjectState 
    {
        FINDING_DRBOXID,
        FINDING_DRBOXTYPE,
        FINDING_UNIT_NAME,
        FINDING_RS485COMMS_OPTION,
        FINDING_CARD_TYPE_IDS,
        FINDING_NETWORK_SETTINGS,
        FINDING_FADER_BANK_CONFIG_SETTINGS,
        FINDING_IP_ADDRESS,
        FINDING_MULTICAST_SETTINGS,
        IDLE,
        CONNECTION_CANCELED
    }

    /**
     * Each FIND_ action re-sends one query, and each STORE_ action saves a reply and then sends
     * the next query. The switch in ProcessEvent gives every constant its code and the table
     * refers to them only by name, so the order of these constants carries no meaning.
     */
    private enum cDL5000DiscoveryObjectAction
    {
        NO_ACTION,
        ACTION_ERROR,
        FIND_DRBOXID,
        STORE_DRBOXID,
        FIND_DRBOXTYPE,
        STORE_DRBOXTYPE,
        FIND_UNIT_NAME,
        STORE_UNIT_NAME,
        FIND_RS485COMMS_OPTION,
        STORE_RS485COMMS_OPTION,
        FIND_CARD_TYPE_IDS,
        STORE_CARD_TYPE_IDS,
        FIND_NETWORK_SETTINGS,
        STORE_NETWORK_SETTINGS,
        FIND_IP_ADDRESS,
        STORE_IP_ADDRESS,
        FIND_MULTICAST_SETTINGS,
        STORE_MULTICAST_SETTINGS,
        FIND_FADER_BANK_CONFIG_SETTINGS,
        STORE_FADER_BANK_CONFIG_SETTINGS,
        UNABLE_TO_MAKE_CONNECTION
    }

    /**
     * One cell of mFSM: the state to move to together with the action to run. ProcessEvent reads
     * both fields from the same cell before acting.
     */
    private class cDL5000DiscoveryObjectFSM
    {
        // Constructor
        public cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState NextState, cDL5000DiscoveryObjectAction Action)
        {
            mNextState = NextState;
            mAction = Action;
        }
        private cDL5000DiscoveryObjectState mNextState;
        private cDL5000DiscoveryObjectAction mAction;
    }

    /**
     * A single event object, with this discovery object as source, is handed to every user-changed
     * listener; the strip and soft key notifications build their own events instead.
     */
    private final ChangeEvent changeEvent = new ChangeEvent(this);
    private EventListenerList mUserChangedListenerList = new EventListenerList();
    // This flag indicates whether the DL5000 surface is locked
    private boolean mSurfaceLocked = false;
    /**
     * Last accepted user ID, held in the range 0 to 7 by SetCurrentUserFromMessage and starting at
     * 0.
     */
    private int mCurrentUser = 0;
    /**
     * True until the first method 32776 message arrives; that arrival marks the initial enquiry as
     * complete.
     */
    private boolean mFirstTime;
    /**
     * Written both by SetStageBoxAddress and by incoming method 32772 messages, and null until one
     * of them runs.
     */
    private String mStageBoxAddress;
    /**
     * Receives DL5000InitialEnquiryComplete on the Swing event thread, after both success and
     * failure.
     */
    private final iDL5000DiscoveryObjectParent mParent;
    /**
     * Strips per layer for each bank, read from the fader bank reply. They stay 0 until
     * StoreSurfaceFaderBankConfig runs, so the bank messages built before then carry no strips.
     */
    private int mNumberChannelStripsLeft;
    private int mNumberChannelStripsMiddle;
    private int mNumberChannelStripsRight;
    /**
     * Layer count from the same reply; every bank array holds strips per layer times this value.
     */
    private int mNumberofBankStripLayers;
    protected EventListenerList mChannelStripConfigUpdateListenerList = new EventListenerList();
    protected EventListenerList mSoftkeyCustomNameListenerList = new EventListenerList();
    /**
     * Entries are laid out layer by layer, so the entry for a strip is at Layer times strips per
     * layer plus the strip. The arrays are null until the fader bank reply is stored, and each
     * later reply replaces them completely.
     */
    private cStripConfig[] mBankLeftStripConfigs;
    private cStripConfig[] mBankMiddleStripConfigs;
    private cStripConfig[] mBankRightStripConfigs;
    /**
     * One name per soft key. Incoming and outgoing name messages both index it by method minus
     * 32779.
     */
    private String[] mSoftKeyCustomNames;
    /**
     * Built in the constructor and destroyed in Unregister. CreateAssignments links the scene safe
     * parameters to it.
     */
    private cIOCardSceneSafeDiscovery mIOCardSceneSafeDiscovery;
    /**
     * Selects the mFSM row. Written by ProcessEvent and by the boot and version error handlers.
     */
    private cDL5000DiscoveryObjectState mCurrentState;
    /**
     * Mirrors byte 0 of incoming method 32778 messages; any non-zero value means true.
     */
    private boolean mJavaControllingStripSelect;


    // Rows are indexed by current state, columns by event (0 = reply OK, 1 = reply fail, 2 = other)
    private cDL5000DiscoveryObjectFSM mFSM [][] = {
        /* FINDING_DRBOXID */ { new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_DRBOXTYPE, cDL5000DiscoveryObjectAction.STORE_DRBOXID),                          
                                new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.CONNECTION_CANCELED, cDL5000DiscoveryObjectAction.UNABLE_TO_MAKE_CONNECTION),
                                new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.IDLE, cDL5000DiscoveryObjectAction.ACTION_ERROR),
                            },
        /* FINDING_DRBOXTYPE */ { new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_UNIT_NAME, cDL5000DiscoveryObjectAction.STORE_DRBOXTYPE),                          
                                  new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_DRBOXTYPE, cDL5000DiscoveryObjectAction.FIND_DRBOXTYPE),
                                  new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_DRBOXTYPE, cDL5000DiscoveryObjectAction.ACTION_ERROR),
                                },
        /* FINDING_UNIT_NAME */ { new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_RS485COMMS_OPTION, cDL5000DiscoveryObjectAction.STORE_UNIT_NAME),                          
                                   new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_UNIT_NAME, cDL5000DiscoveryObjectAction.FIND_UNIT_NAME),
                                   new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_UNIT_NAME, cDL5000DiscoveryObjectAction.ACTION_ERROR),
                                },
        /* FINDING_RS485COMMS_OPTION */ { new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_CARD_TYPE_IDS, cDL5000DiscoveryObjectAction.STORE_RS485COMMS_OPTION),                          
                                           new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_RS485COMMS_OPTION, cDL5000DiscoveryObjectAction.FIND_RS485COMMS_OPTION),
                                           new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_RS485COMMS_OPTION, cDL5000DiscoveryObjectAction.ACTION_ERROR),
                                         },
        /* FINDING_CARD_TYPE_IDS */ { new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_NETWORK_SETTINGS, cDL5000DiscoveryObjectAction.STORE_CARD_TYPE_IDS),                          
                                       new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_CARD_TYPE_IDS, cDL5000DiscoveryObjectAction.FIND_CARD_TYPE_IDS),
                                       new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_CARD_TYPE_IDS, cDL5000DiscoveryObjectAction.ACTION_ERROR),
                                     },
        /* FINDING_NETWORK_SETTINGS */ { new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_FADER_BANK_CONFIG_SETTINGS, cDL5000DiscoveryObjectAction.STORE_NETWORK_SETTINGS),                          
                                       new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_NETWORK_SETTINGS, cDL5000DiscoveryObjectAction.FIND_NETWORK_SETTINGS),
                                       new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_NETWORK_SETTINGS, cDL5000DiscoveryObjectAction.ACTION_ERROR),
                                     },
        /* FINDING_FADER_BANK_CONFIG_SETTINGS */ { new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_IP_ADDRESS, cDL5000DiscoveryObjectAction.STORE_FADER_BANK_CONFIG_SETTINGS),                          
                                                  new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_FADER_BANK_CONFIG_SETTINGS, cDL5000DiscoveryObjectAction.FIND_FADER_BANK_CONFIG_SETTINGS),
                                                  new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_FADER_BANK_CONFIG_SETTINGS, cDL5000DiscoveryObjectAction.ACTION_ERROR),
                                                },
        /* FINDING_IP_ADDRESS */ { new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_MULTICAST_SETTINGS, cDL5000DiscoveryObjectAction.STORE_IP_ADDRESS),                          
                                   new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_IP_ADDRESS, cDL5000DiscoveryObjectAction.FIND_IP_ADDRESS),
                                   new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_IP_ADDRESS, cDL5000DiscoveryObjectAction.ACTION_ERROR),
                                 },
        /* FINDING_MULTICAST_SETTINGS */ { new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.IDLE, cDL5000DiscoveryObjectAction.STORE_MULTICAST_SETTINGS),                          
                                          new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_MULTICAST_SETTINGS, cDL5000DiscoveryObjectAction.FIND_MULTICAST_SETTINGS),
                                          new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.FINDING_MULTICAST_SETTINGS, cDL5000DiscoveryObjectAction.ACTION_ERROR),
                                        },
        /* IDLE */ { new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.IDLE, cDL5000DiscoveryObjectAction.ACTION_ERROR),                          
                     new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.IDLE, cDL5000DiscoveryObjectAction.ACTION_ERROR),
                     new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.IDLE, cDL5000DiscoveryObjectAction.ACTION_ERROR),
                   },
        /* CONNECTION_CANCELED */ { new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.CONNECTION_CANCELED, cDL5000DiscoveryObjectAction.NO_ACTION),                          
                                    new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.CONNECTION_CANCELED, cDL5000DiscoveryObjectAction.NO_ACTION),
                                    new cDL5000DiscoveryObjectFSM(cDL5000DiscoveryObjectState.CONNECTION_CANCELED, cDL5000DiscoveryObjectAction.NO_ACTION),
                                  },
    };



	/**
	 * Discovery starts as soon as the object is built, so replies can arrive straight after
	 * construction. Parent may be null, because both parent callbacks check for it.
	 */
	public cDL5000DiscoveryObject(iDL5000DiscoveryObjectParent Parent, String ObjectName, String RS485NamingIntermediateObjectName, String HostName, cAHNet AHNet, iTraceManager TraceManager)
	{
        super(ObjectName, RS485NamingIntermediateObjectName, HostName, 21, AHNet, TraceManager);
		mParent=Parent;
		mFirstTime=true;
		mNumberChannelStripsLeft=0;
		mNumberChannelStripsMiddle=0;
		mNumberChannelStripsRight=0;			
		// Every name starts as the empty string. StoreSoftkeyCustomNames can then compare without
		// meeting a null, and the first non-empty incoming name counts as a change.
		mSoftKeyCustomNames=new String[cRS485Defines.eRS485DeviceType.RS485_DEVICE_SURFACE_KEYS.NumberOfSwitches];
		for(int i=0;i<mSoftKeyCustomNames.length;i++)
		{
			mSoftKeyCustomNames[i]="";
		}
        
        // The scene safe object is created while the registry router's message polling is locked.
        // The finally block releases that lock even if construction throws, so polling is never
        // left blocked.
        mAHNet.GetRegistryRouter().MessagesPollLock();
		try
		{
			mIOCardSceneSafeDiscovery=new cIOCardSceneSafeDiscovery(mAHNet,"DL5000 IOCard Scene Safe Discovery Object",32,mTraceManager);
		}
		finally
		{
			mAHNet.GetRegistryRouter().MessagesPollUnLock();
		}

        // The state is set before the first query goes out, so its reply is looked up in the
        // FINDING_DRBOXID row.
        mCurrentState = cDL5000DiscoveryObjectState.FINDING_DRBOXID;
		FindBoxIdentification("DL Surface Identification");        
    }
    
	/**
	 * Destroys the scene safe discovery object before the base class unregisters. The null check
	 * covers the case where that object was never assigned.
	 */
	@Override
	public void Unregister()
	{
        if(mIOCardSceneSafeDiscovery != null)
        {
            mIOCardSceneSafeDiscovery.Destruct();
        }
		super.Unregister();
	}
    
	/**
	 * Issues parameter linking commands to derive initial connectivity.
	 */
	private void CreateAssignments()
    {
		// One command object is refilled and passed to AddLinkCommandToList for each link. Links
		// whose destination is this object or the scene safe object use mSyncToSource 255, and
		// links whose source is this object use 0. The first six links pair each bank switcher
		// with this object both ways. Incoming links arrive on 32769, 32770 and 32771 for left,
		// middle and right, which EntrypointMessage stores as strip settings. Outgoing links leave
		// from those same parameters, which SendNewChannelStripConfiguration uses.
		cParameterLinkingCommand ParameterLinkingCommand=new cParameterLinkingCommand();

		ParameterLinkingCommand.mSourceParameter=32769;
		ParameterLinkingCommand.mDestinationParameter=32769;
		ParameterLinkingCommand.mSourcePath=mHostName+"Channel Left Bank Switcher";
		ParameterLinkingCommand.mDestinationPath=GetObjectName();
		ParameterLinkingCommand.mSyncToSource=255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

		ParameterLinkingCommand.mSourceParameter=32769;
		ParameterLinkingCommand.mDestinationParameter=32769;
		ParameterLinkingCommand.mSourcePath=GetObjectName();
		ParameterLinkingCommand.mDestinationPath=mHostName+"Channel Left Bank Switcher";
		ParameterLinkingCommand.mSyncToSource=0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

		ParameterLinkingCommand.mSourceParameter=32769;
		ParameterLinkingCommand.mDestinationParameter=32770;
		ParameterLinkingCommand.mSourcePath=mHostName+"Channel Middle Bank Switcher";
		ParameterLinkingCommand.mDestinationPath=GetObjectName();
		ParameterLinkingCommand.mSyncToSource=255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

		ParameterLinkingCommand.mSourceParameter=32770;
		ParameterLinkingCommand.mDestinationParameter=32769;
		ParameterLinkingCommand.mSourcePath=GetObjectName();
		ParameterLinkingCommand.mDestinationPath=mHostName+"Channel Middle Bank Switcher";
		ParameterLinkingCommand.mSyncToSource=0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

		ParameterLinkingCommand.mSourceParameter=32769;
		ParameterLinkingCommand.mDestinationParameter=32771;
		ParameterLinkingCommand.mSourcePath=mHostName+"Channel Right Bank Switcher";
		ParameterLinkingCommand.mDestinationPath=GetObjectName();
		ParameterLinkingCommand.mSyncToSource=255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

		ParameterLinkingCommand.mSourceParameter=32771;
		ParameterLinkingCommand.mDestinationParameter=32769;
		ParameterLinkingCommand.mSourcePath=GetObjectName();
		ParameterLinkingCommand.mDestinationPath=mHostName+"Channel Right Bank Switcher";
		ParameterLinkingCommand.mSyncToSource=0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);
			
		// Links the identification object's parameter 32774 into this object's 32772, which
		// EntrypointMessage passes to StoreStageBoxName.
		ParameterLinkingCommand.mSourceParameter=32774;
		ParameterLinkingCommand.mDestinationParameter=32772;
		ParameterLinkingCommand.mDestinationPath=GetObjectName();
		ParameterLinkingCommand.mSourcePath=mHostName+"DL Surface Identification";
		ParameterLinkingCommand.mSyncToSource=255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

		// Parameters 32773, 32774 and 32775, sent by
		// ResetDL5000ChannelStripConfigurationtoStageBox, go to the left, middle and right bank
		// switchers respectively.
		ParameterLinkingCommand.mSourceParameter=32773;
		ParameterLinkingCommand.mDestinationParameter=32770;
		ParameterLinkingCommand.mSourcePath=GetObjectName();
		ParameterLinkingCommand.mDestinationPath=mHostName+"Channel Left Bank Switcher";
		ParameterLinkingCommand.mSyncToSource=0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

		ParameterLinkingCommand.mSourceParameter=32774;
		ParameterLinkingCommand.mDestinationParameter=32770;
		ParameterLinkingCommand.mSourcePath=GetObjectName();
		ParameterLinkingCommand.mDestinationPath=mHostName+"Channel Middle Bank Switcher";
		ParameterLinkingCommand.mSyncToSource=0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);
			
		ParameterLinkingCommand.mSourceParameter=32775;
		ParameterLinkingCommand.mDestinationParameter=32770;
		ParameterLinkingCommand.mSourcePath=GetObjectName();
		ParameterLinkingCommand.mDestinationPath=mHostName+"Channel Right Bank Switcher";
		ParameterLinkingCommand.mSyncToSource=0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

		// EntrypointMessage has no case of its own for parameter 16385, so messages arriving on it
		// reach the base class.
		ParameterLinkingCommand.mSourceParameter=32768;
		ParameterLinkingCommand.mDestinationParameter=16385;
		ParameterLinkingCommand.mSourcePath=mHostName+"DL Surface Identification";
		ParameterLinkingCommand.mDestinationPath=GetObjectName();
		ParameterLinkingCommand.mSyncToSource=255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

		// Messages on this link arrive as method 32778 and set mJavaControllingStripSelect.
		ParameterLinkingCommand.mSourcePath=mHostName+"Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter=32775;
		ParameterLinkingCommand.mDestinationPath=GetObjectName();
		ParameterLinkingCommand.mDestinationParameter=32778; 
		ParameterLinkingCommand.mSyncToSource=255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

		// This link and the next carry the outgoing messages of ResetFreezeInLayers (32787) and
		// SetESADefaults (32788).
		ParameterLinkingCommand.mSourcePath=GetObjectName();
		ParameterLinkingCommand.mSourceParameter=32787;
		ParameterLinkingCommand.mDestinationPath=mHostName+"Bank Switcher Manager";
		ParameterLinkingCommand.mDestinationParameter=32783; 
		ParameterLinkingCommand.mSyncToSource=0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

		ParameterLinkingCommand.mSourcePath=GetObjectName();
		ParameterLinkingCommand.mSourceParameter=32788;
		ParameterLinkingCommand.mDestinationPath=mHostName+"DL Surface Identification";
		ParameterLinkingCommand.mDestinationParameter=16404;
		ParameterLinkingCommand.mSyncToSource=0;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

        // Subscribe to the softkey custom names
        for(int i = 0 ; i < 8 ; i++)
        {
            // Key i links source 32768 + i to method 32779 + i. With i running 0 to 7, the
            // destinations 32779 to 32786 fill exactly the range EntrypointMessage routes to
            // StoreSoftkeyCustomNames.
            ParameterLinkingCommand.mSourcePath=mHostName+"SoftKey Custom Names";
            ParameterLinkingCommand.mSourceParameter= 32768 + i;
            ParameterLinkingCommand.mDestinationPath= GetObjectName();
            ParameterLinkingCommand.mDestinationParameter=32779 + i;
            ParameterLinkingCommand.mSyncToSource=255;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
        }

        // Subscribe to Surface IO card Scene and Safe Management
        for(int i = 0 ; i < 32 ; i++)
        {
            // Parameters 32768 to 32799 are mirrored one to one into the scene safe discovery
            // object rather than into this object.
            ParameterLinkingCommand.mSourceParameter= 32768 + i;
            ParameterLinkingCommand.mDestinationParameter= 32768 + i;
            ParameterLinkingCommand.mSourcePath=mHostName+"Surface IO Card Scene Safe Manager";
            ParameterLinkingCommand.mDestinationPath=mIOCardSceneSafeDiscovery.GetObjectName();
            ParameterLinkingCommand.mSyncToSource=255;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
        }

        // Links the identification object's 32777 to method 32776. The first message on it
        // completes the initial enquiry, and every message on it updates the current user.
        ParameterLinkingCommand.mDestinationParameter=32776;
        ParameterLinkingCommand.mSourceParameter=32777;
        ParameterLinkingCommand.mDestinationPath=GetObjectName();
        ParameterLinkingCommand.mSourcePath=mHostName+"DL Surface Identification";
        ParameterLinkingCommand.mSyncToSource=255;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);        
	}

    /**
     * Registers a listener to be notified when a bank's channel strip configuration is received.
     * @param l ChangeListener that will be notified when a channel strip configuration changes.
     */
    public void addChannelStripConfigChangeListener(ChangeListener l) 
    {
        mChannelStripConfigUpdateListenerList.add(ChangeListener.class, l);
    }
    
    /**
     * Removes a listener registered for channel strip configuration changes.
     * @param l ChangeListener that will no longer be notified when a channel strip configuration changes.
     */
    public void removeChannelStripConfigChangeListener(ChangeListener l) 
    {
        mChannelStripConfigUpdateListenerList.remove(ChangeListener.class, l);
    }
    
    /**
     * Notifies listeners that the channel strip configuration of a bank has changed.
     * The event source is the bank concerned.
     */
    protected void fireChannelStripConfigStateChanged(cBankSwitcherMess.eBank Bank) 
    {
        // Listeners run on the calling thread, last registered first, stepping through the list in
        // class and listener pairs. Each listener receives the eBank value as event source, so it
        // can tell which bank changed.
        ChangeEvent StripConfigStateChangeEvent = new ChangeEvent(Bank);
        Object[] listeners = mChannelStripConfigUpdateListenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) 
        {
            if (listeners[i]==ChangeListener.class) 
            {
                ((ChangeListener)listeners[i+1]).stateChanged(StripConfigStateChangeEvent);
            }
        }
    } 
    
	/**
	 * Reads two unsigned bytes per strip, the strip type ordinal and then the channel number, into
	 * the bank's existing cStripConfig objects. Example: 8 left strips with 4 layers gives 32
	 * entries read from offsets 0 to 63, with entry 9 taking bytes 18 and 19. The array and the
	 * counts are set together by StoreSurfaceFaderBankConfig, so before that reply is stored the
	 * array is null and only a trace is sent.
	 */
	private void StoreChannelStripSettings(cAHNetMessage Message, cBankSwitcherMess.eBank Bank)
	{
        int NumberChannelStripsPerBank = 0;
        cStripConfig[] BankStripConfigArray;
        
        switch(Bank)
        {
            case LEFT_BANK:
                BankStripConfigArray = mBankLeftStripConfigs;
                NumberChannelStripsPerBank = mNumberChannelStripsLeft * mNumberofBankStripLayers;
                break;
            case MIDDLE_BANK:
                BankStripConfigArray = mBankMiddleStripConfigs;
                NumberChannelStripsPerBank = mNumberChannelStripsMiddle * mNumberofBankStripLayers;
                break;
            case RIGHT_BANK:
                BankStripConfigArray = mBankRightStripConfigs;
                NumberChannelStripsPerBank =  mNumberChannelStripsRight * mNumberofBankStripLayers;
                break;
            default:
                cUtilityMethods.SendTrace("StoreChannelStripSettings(" + Bank + ")Invalid Bank", mTraceManager, true);
                return;
        }
			
        if(BankStripConfigArray != null)
        {
            int Offset=0;
		
            for(int i=0 ; i < NumberChannelStripsPerBank ; i++) 
            {
                int index=Message.GetDataBufferUBYTE(Offset);
                
                // Check the incoming data is not outside the expected range
                if( (index < cMixConfigurationSettings.eChannelStripType.values().length)
                        &&
                    (index >= 0 ))
                {                   
                    BankStripConfigArray[i].mChannelStripType = cMixConfigurationSettings.eChannelStripType.values()[index];
                }
                else
                {
                    // A type byte that names no eChannelStripType constant is stored as
                    // UNUSED_CHANNEL. The channel number byte after it is still read, so later
                    // strips stay aligned.
                    BankStripConfigArray[i].mChannelStripType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
                }
                Offset++;
                BankStripConfigArray[i].mChannelNumber=Message.GetDataBufferUBYTE(Offset);
                Offset++;
            }
        }
        else
        {
            cUtilityMethods.SendTrace("StoreChannelStzripSettings::BankStripConfigArray == null", mTraceManager, true);            
        }      
	}    

    /**
	 * Registers a listener to be notified when a soft key custom name changes.
     * @param l ChangeListener that will be notified when a custom key name is changed.
	 */
	public void AddSoftkeyCustomNameListener(ChangeListener l) 
		{
			mSoftkeyCustomNameListenerList.add(ChangeListener.class, l);
		}
	
	/**
	 * Removes a listener registered for soft key custom name changes.
	 * @param l ChangeListener that will no longer be notified when a change custom key name is changed.
	 */
	public void RemoveSoftkeyCustomNameListener(ChangeListener l) 
		{
			mSoftkeyCustomNameListenerList.remove(ChangeListener.class, l);
		}
	
	/**
	 * Notify Listeners when there is a change in the Softkey Custom Names
	 */
	protected void FireSoftkeyCustomNameChanged()
		{
			// Hands the soft key listener list and a new event sourced from this object to
			// cUtilityMethods.InvokeLaterFireChangeEvent, instead of calling listeners directly as
			// FireUserChanged does.
			cUtilityMethods.InvokeLaterFireChangeEvent(mSoftkeyCustomNameListenerList,new ChangeEvent(this));
		}
	    
    /**
     * The key index is the method minus 32779, so method 32781 updates key 2, and the name is read
     * as a string from offset 0. The result is true only when the name differs from the stored
     * one, so EntrypointMessage does not notify listeners when the same name is repeated.
     */
    protected boolean StoreSoftkeyCustomNames(cAHNetMessage Message)
    {
        boolean Diff = false;
        
        int ChannelNum = Message.mMethod - 32779;
        
        String Temp = Message.GetDataBufferAsString(0);
        if( Temp.compareTo(mSoftKeyCustomNames[ChannelNum]) != 0)
        { 
            mSoftKeyCustomNames[ChannelNum] = Temp;
            Diff = true;
        }
        
        return Diff;
    }   
    
    /**
     * Stores the name, sends it on method 32779 + KeyNum, then notifies local listeners. Unlike
     * incoming names, it is not compared with the old value, so listeners are told even when
     * nothing changed.
     */
    public void SetSoftkeyCustomName(int KeyNum, String Name)
    {
        mSoftKeyCustomNames[KeyNum] = Name;
        InformSoftkeyCustomNameChange(KeyNum);
        FireSoftkeyCustomNameChanged();
    }
    
    /**
     * Returns the name last stored for the key, either from an incoming message or from
     * SetSoftkeyCustomName; before either, it is the empty string.
     */
    public String GetSoftKeyCustomName(int KeyNum)
    {
        return mSoftKeyCustomNames[KeyNum];
    }

    /**
     * Uses the same numbering as incoming names, so key 3 goes out as method 32782. The length is
     * fixed at 9 whatever the name's length, and the name is written from offset 0.
     */
    protected void InformSoftkeyCustomNameChange(int KeyNum)
    {
        mMessage.mConnectionId = 65535;
        mMessage.mDestination = 65535;
        mMessage.mMethod = 32779 + KeyNum;
        
        mMessage.SetLength(9);
        mMessage.SetDataBufferAsString(mSoftKeyCustomNames[KeyNum], 0);
        
        InformOtherObjects(mMessage);        
    }

	
    /**
     * Forwards RS485 status changes reported by the base class to the RS485 device state
     * listeners.
     */
    @Override
    protected void RS485StatusChanged()
    {
        fireRS485DeviceStateChanged();
    }
    
    /**
     * Copies the type and channel number into the existing entry at the bank-relative index; the
     * Layer times strips per layer plus strip layout applies. Nothing is sent, so callers send the
     * bank afterwards with SendNewChannelStripConfiguration.
     */
    public void SetChannelStripConfiguration(cStripConfig StripConfig, cBankSwitcherMess.eBank Bank, int ChannelStripNumber)
    {
        cStripConfig[] BankStripConfigArray;
        
        switch(Bank)
        {
            case LEFT_BANK:
                BankStripConfigArray = mBankLeftStripConfigs;
                break;
            case MIDDLE_BANK:
                BankStripConfigArray = mBankMiddleStripConfigs;
                break;
            case RIGHT_BANK:
                BankStripConfigArray = mBankRightStripConfigs;
                break;
            default:
                cUtilityMethods.SendTrace("SetChannelStripConfiguration(" + Bank + ")Invalid Bank", mTraceManager, true);
                return;
        }
        
        if(BankStripConfigArray != null)
        {
            BankStripConfigArray[ChannelStripNumber].mChannelStripType = StripConfig.mChannelStripType;
            BankStripConfigArray[ChannelStripNumber].mChannelNumber = StripConfig.mChannelNumber;
        }
        else
        {
            cUtilityMethods.SendTrace("SetChannelStripConfiguration::BankStripConfigArray == null", mTraceManager, true);
        }
    }
	
	/**
	 * Copies the given strip configurations into the bank and sends the new configuration.
	 * The copy must have the same length as the bank, otherwise nothing is changed.
     */
	public void SetChannelStripsByBankFromCopysAndSendMessage(cStripConfig[] CopyBankStripConfigArray, cBankSwitcherMess.eBank Bank)
	{        
        cStripConfig[] BankStripConfigArray;
        
        switch(Bank)
        {
            case LEFT_BANK:
                BankStripConfigArray = mBankLeftStripConfigs;
                break;
            case MIDDLE_BANK:
                BankStripConfigArray = mBankMiddleStripConfigs;
                break;
            case RIGHT_BANK:
                BankStripConfigArray = mBankRightStripConfigs;
                break;
            default:
                cUtilityMethods.SendTrace("SetChannelStripsByBankFromCopysAndSendMessage(" + Bank + ")Invalid Bank", mTraceManager, true);
                return;
        }
        
        // The copy is refused when it is the bank's own array, when either array is null, or when
        // their lengths differ, for example after a new fader bank reply has resized the bank. In
        // that case nothing is changed or sent.
        if( (CopyBankStripConfigArray != null) &&
            (BankStripConfigArray != null) &&
            (BankStripConfigArray != CopyBankStripConfigArray) &&
            (BankStripConfigArray.length == CopyBankStripConfigArray.length) ) 
        {
            for (int i=0 ; i < BankStripConfigArray.length ; i++)
            {
                // A null entry in the copy leaves the bank entry as it is. A null bank entry is
                // replaced by a new object first, so copy always has a target.
                if(CopyBankStripConfigArray[i] != null)
                {
                    if(BankStripConfigArray[i] == null)
                    {
                        BankStripConfigArray[i] = new cStripConfig();
                    }                
                    
                    BankStripConfigArray[i].copy(CopyBankStripConfigArray[i]);
                }
            }
            
            // The whole bank is sent once, after every entry has been copied.
            SendNewChannelStripConfiguration(Bank);
        }
        else
        {
            cUtilityMethods.SendTrace("StripConfig Copy was Invalid", mTraceManager, true);
        }
	}   
    
    /**
     * Serialises the bank in the two-bytes-per-strip layout StoreChannelStripSettings reads, type
     * ordinal then channel number. It sends on 32769, 32770 or 32771, which CreateAssignments
     * links to the left, middle and right bank switchers. Example: a middle bank of 8 strips and 4
     * layers gives a length of 64.
     */
    public void SendNewChannelStripConfiguration(cBankSwitcherMess.eBank Bank)
	{
        int NumberChannelStripsPerBank = 0;
        
		mMessage.mConnectionId = 65535;
		mMessage.mDestination = 65535;

        cStripConfig[] BankStripConfigArray;

        switch(Bank)
        {
            case LEFT_BANK:
            {
                NumberChannelStripsPerBank = mNumberChannelStripsLeft * mNumberofBankStripLayers;
                mMessage.SetLength(2 * NumberChannelStripsPerBank);
                BankStripConfigArray = mBankLeftStripConfigs;
                mMessage.mMethod = 32769;
                break;
            }
            case MIDDLE_BANK:
            {
                NumberChannelStripsPerBank = mNumberChannelStripsMiddle * mNumberofBankStripLayers;
                mMessage.SetLength(2 *NumberChannelStripsPerBank);
                BankStripConfigArray = mBankMiddleStripConfigs;
                mMessage.mMethod = 32770;
                break;
            }
            case RIGHT_BANK:
            {
                NumberChannelStripsPerBank = mNumberChannelStripsRight * mNumberofBankStripLayers;
                mMessage.SetLength(2 *NumberChannelStripsPerBank);
                BankStripConfigArray = mBankRightStripConfigs;
                mMessage.mMethod = 32771;
                break;
            }
            default:
                cUtilityMethods.SendTrace("SendNewChannelStripConfiguration(" + Bank + ")Invalid Bank", mTraceManager, true);
                return;
        }

        if(BankStripConfigArray != null)
        {
            int Offset = 0;
            for(int i=0;i<NumberChannelStripsPerBank;i++)
            {                
                mMessage.SetDataBufferBYTE(BankStripConfigArray[i].mChannelStripType.ordinal(),Offset);
                Offset++;
                mMessage.SetDataBufferBYTE(BankStripConfigArray[i].mChannelNumber,Offset);
                Offset++;
            }
        }
        else
        {
            cUtilityMethods.SendTrace("SendNewChannelStripConfiguration::BankStripConfigArray == null", mTraceManager, true);
        }

		// InformOtherObjects runs after both branches above; only an unknown bank returns before
		// reaching it.
		InformOtherObjects(mMessage);		
	} 

    /**
     * Counts strips through the left bank, then the middle, then the right, subtracting each
     * bank's length before testing the next. Example: with 32 left and 32 middle entries, 40
     * returns middle entry 8. All three arrays must exist, since their lengths are read. A number
     * past the right bank returns null after a trace.
     */
    public cStripConfig GetStripConfiguration(int ChannelStripNumber)
    {
        if(ChannelStripNumber < mBankLeftStripConfigs.length)
        {
            return mBankLeftStripConfigs[ChannelStripNumber];
        }
        
        ChannelStripNumber -= mBankLeftStripConfigs.length;
         if(ChannelStripNumber < mBankMiddleStripConfigs.length)
        {
            return mBankMiddleStripConfigs[ChannelStripNumber];
        }
        
        ChannelStripNumber -= mBankMiddleStripConfigs.length;
         if(ChannelStripNumber < mBankRightStripConfigs.length)
        {
            return mBankRightStripConfigs[ChannelStripNumber];
        }
        
        cUtilityMethods.SendTrace("StripNumber Out of Range " + ChannelStripNumber, mTraceManager, true); 
        return null;
    }

    /**
     * Walks the banks the same way as GetStripConfiguration, then splits the bank-relative number
     * into a layer and a strip within that layer using the bank's strips per layer. The third
     * constructor argument is that bank-relative number. Example: with 32 left entries and 8
     * middle strips per layer, input 43 is middle entry 11, which is layer 1, strip 3.
     */
    public cStripDescriptor GetStripDescriptorFromStripNumber(int ChannelStripNumber)
    {
        if(ChannelStripNumber < mBankLeftStripConfigs.length)
        {
            int Layer = ChannelStripNumber/mNumberChannelStripsLeft;
            int StripWithinLayer = ChannelStripNumber - Layer*mNumberChannelStripsLeft;
            return new cStripDescriptor(cBankSwitcherMess.eBank.LEFT_BANK, Layer,ChannelStripNumber,StripWithinLayer);
        }
        
        ChannelStripNumber -= mBankLeftStripConfigs.length;
        if(ChannelStripNumber < mBankMiddleStripConfigs.length)
        {
            int Layer = ChannelStripNumber/mNumberChannelStripsMiddle;
            int StripWithinLayer = ChannelStripNumber - Layer*mNumberChannelStripsMiddle;
            return new cStripDescriptor(cBankSwitcherMess.eBank.MIDDLE_BANK, Layer,ChannelStripNumber,StripWithinLayer);
        }
        
        ChannelStripNumber -= mBankMiddleStripConfigs.length;
        if(ChannelStripNumber < mBankRightStripConfigs.length)
        {
            int Layer = ChannelStripNumber/mNumberChannelStripsRight;
            int StripWithinLayer = ChannelStripNumber - Layer*mNumberChannelStripsRight;
            return new cStripDescriptor(cBankSwitcherMess.eBank.RIGHT_BANK, Layer,ChannelStripNumber,StripWithinLayer);            
        }

        cUtilityMethods.SendTrace("StripNumber Out of Range " + ChannelStripNumber, mTraceManager, true);
        return null;        
    }
	
	/**
	 * Returns copies of the strip configurations of the given bank, or null if the bank
	 * is invalid or not yet known.
     */
	public cStripConfig[] GetChannelStripsByBankAsCopys(cBankSwitcherMess.eBank Bank)
	{        
        cStripConfig[] BankStripConfigArray = null;
        
        switch(Bank)
        {
            case LEFT_BANK:
                BankStripConfigArray = mBankLeftStripConfigs;
                break;
            case MIDDLE_BANK:
                BankStripConfigArray = mBankMiddleStripConfigs;
                break;
            case RIGHT_BANK:
                BankStripConfigArray = mBankRightStripConfigs;
                break;
            default:
                cUtilityMethods.SendTrace("GetChannelStripsByBankAsCopys(" + Bank + ")Invalid Bank", mTraceManager, true);
                return null;
        }
        
        if(BankStripConfigArray == null)
        {
            return null;
        }
        else
        {                            
            // The returned array and each entry in it are new objects filled through copy. Callers
            // can edit them and pass them to SetChannelStripsByBankFromCopysAndSendMessage, whose
            // same-array check rejects the live array itself.
            cStripConfig BankStripConfigArrayCopy[] = new cStripConfig[BankStripConfigArray.length];

            for(int i=0 ; i < BankStripConfigArrayCopy.length ; i++)
            {
                BankStripConfigArrayCopy[i] = new cStripConfig();                        
                BankStripConfigArrayCopy[i].copy(BankStripConfigArray[i]);
            }
            return BankStripConfigArrayCopy;
        }
	}   
    
    /**
     * Returns the live entry, not a copy, at Layer times (length / layers) plus StripNumber.
     * Example: a bank of 32 entries over 4 layers has 8 per layer, so layer 2 strip 3 is index 19.
     * An index at or past the end, an unknown bank or a null array gives null.
     */
    public cStripConfig GetChannelStripConfiguration(cBankSwitcherMess.eBank Bank, int Layer, int StripNumber)
	{
        cStripConfig[] BankStripConfigArray = null;
        cStripConfig StripConfig = null;
        
        switch(Bank)
        {
            case LEFT_BANK:
                BankStripConfigArray = mBankLeftStripConfigs;
                break;
            case MIDDLE_BANK:
                BankStripConfigArray = mBankMiddleStripConfigs;
                break;
            case RIGHT_BANK:
                BankStripConfigArray = mBankRightStripConfigs;
                break;
            default:
                cUtilityMethods.SendTrace("GetChannelStripsByBankAsCopys(" + Bank + ")Invalid Bank", mTraceManager, true);
                break;
        }
        
        if(BankStripConfigArray != null)
        {
            int index = (Layer * (BankStripConfigArray.length / mNumberofBankStripLayers)) + StripNumber;
            
            if(index < BankStripConfigArray.length)
            {
                StripConfig = BankStripConfigArray[index];
            }
        }

        return StripConfig;                        
	}	
    
    /**
     * Marks the surface as connected and informs the parent that the initial enquiry is complete.
     */
    private void SendInitialEnquiryCompleteMessage()
    {
        // The status changes at once on the calling thread, while the parent callback is queued to
        // the Swing event thread.
        mConnectionStatus = cDiscoveryObjectBase.eConnectionStatus.CONNECTED;
        
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {	
                if(mParent!=null) 
                {
                    mParent.DL5000InitialEnquiryComplete();
                }
            }
        });         
    }
    
 
 /**
  * Stores the address and sends it on method 32772. The guard text sits at offset 0, and the
  * address, padded to 16 characters, starts one byte past the guard's length. The guard is 25
  * characters, so StringLen is 26, the address starts at offset 26 and the length is 43. A null
  * address is ignored and nothing is sent.
  */
 public void SetStageBoxAddress(String StageBoxAddress)
    {
        if(StageBoxAddress != null)
        {
            mStageBoxAddress = StageBoxAddress;
            int  StringLen = "StageBox IP Address Guard".length() + 1;
            
            mMessage.mConnectionId = 65535;
            mMessage.mDestination = 65535;
            mMessage.mMethod = 32772;
            mMessage.SetLength(17 + StringLen);
            mMessage.SetDataBufferAsString("StageBox IP Address Guard", 0);
            mMessage.SetDataBufferAsString(cUtilityMethods.WhiteSpacePad(mStageBoxAddress,16), StringLen);
            
            InformOtherObjects(mMessage); 
        }    
    }
    
  /**
   * Replaces the stored address with the string at offset 0 of an incoming method 32772 message.
   * GetStageBoxName returns whichever value was stored last.
   */
  private void StoreStageBoxName(cAHNetMessage Message)
    {
        mStageBoxAddress=Message.GetDataBufferAsString(0);
    }
    
  public String GetStageBoxName()
    {
        return mStageBoxAddress;
    }
  
   /**
    * Method to store details of Faders/Bank Switches and current configuration.
    * 
    * @param Message  Message from the DL5000 with details of the Strips & Banks configuration
    */
    private void StoreSurfaceFaderBankConfig(cAHNetMessage Message)
	{
		// The reply carries four unsigned bytes: the strip counts of the left, middle and right
		// banks, then the number of layers.
		int Offset=0;
     
        mNumberChannelStripsLeft = Message.GetDataBufferUBYTE(Offset);
		Offset++;
		
        mNumberChannelStripsMiddle =Message.GetDataBufferUBYTE(Offset);
		Offset++;
		
        mNumberChannelStripsRight =Message.GetDataBufferUBYTE(Offset);
		Offset++;
        
        mNumberofBankStripLayers = Message.GetDataBufferUBYTE(Offset);
        
        // Each bank gets strips times layers entries, all newly created, so earlier strip settings
        // are dropped and callers still holding the old arrays no longer see updates. Example: 8,
        // 8, 8 and 4 gives three arrays of 32. A zero count gives an empty array, not null.
        int NumberFadersLeft = mNumberChannelStripsLeft * mNumberofBankStripLayers;
        int NumberFadersMiddle = mNumberChannelStripsMiddle * mNumberofBankStripLayers;
        int NumberFadersRight = mNumberChannelStripsRight * mNumberofBankStripLayers;
                
        mBankLeftStripConfigs = new cStripConfig[NumberFadersLeft];
        for(int i = 0 ; i < NumberFadersLeft ; i++)
        {
            mBankLeftStripConfigs[i] = new cStripConfig();
        }
        
        mBankMiddleStripConfigs = new cStripConfig[NumberFadersMiddle];
        for(int i = 0 ; i < NumberFadersMiddle ; i++)
        {
            mBankMiddleStripConfigs[i] = new cStripConfig();
        }
        
        mBankRightStripConfigs = new cStripConfig[NumberFadersRight];
        for(int i = 0 ; i < NumberFadersRight ; i++)
        {
            mBankRightStripConfigs[i] = new cStripConfig();
        }
	}	
    
   /**
    * Requests that the strip configuration of the given bank(s) be reset to the stage box.
    * 
    * @param BankToReset  Which bank should be reset
    * @return false if the bank is not handled
    */
    public boolean ResetDL5000ChannelStripConfigurationtoStageBox(cBankSwitcherMess.eBank BankToReset)
	{
        // Every request is a zero-length message. ALL_BANKS sends left, middle and right in that
        // order, changing only the method between sends.
        mMessage.mConnectionId=65535;
        mMessage.mDestination=65535;
        mMessage.SetLength(0);
                
        switch(BankToReset)
        {
            case LEFT_BANK:
                mMessage.mMethod = 32773;
                InformOtherObjects(mMessage);	
                break;
            case MIDDLE_BANK:
                mMessage.mMethod = 32774;
                InformOtherObjects(mMessage);	
                break;
            case RIGHT_BANK:
                mMessage.mMethod = 32775;
                InformOtherObjects(mMessage);	
                break;
            case ALL_BANKS:
                mMessage.mMethod = 32773;
                InformOtherObjects(mMessage);
                
                mMessage.mMethod = 32774;
                InformOtherObjects(mMessage);
                
                mMessage.mMethod = 32775;
                InformOtherObjects(mMessage);
                break;
            default:
                return false;
        }
        return true;
	}
    
    
     /**
	 * Send a message to the surface identification object
	 * asking for the fader bank configuration to be returned.
	 */
	protected void FindDL5000FaderbankConfigSettings()
	{
		// Sent straight to the box identification object found earlier. Its reply, method 2 or 3,
		// moves ProcessEvent on from FINDING_FADER_BANK_CONFIG_SETTINGS.
		cUtilityMethods.SendTrace("FindSurfaceFaderbankSettings", mTraceManager, false);

		mMessage.mConnectionId=mBoxIdentificationConnId;
		mMessage.mDestination=mBoxIdentificationHandle;
		mMessage.mMethod=16401;
		mMessage.SetLength(0);
		mAHNet.GetSyscall().SyscallSendMessage(mMessage);
	}    
    
    /**
     * Forcing CONNECTION_CANCELED turns every later reply into NO_ACTION in mFSM, so the enquiry
     * stops. The parent is then called back as on success; this method itself leaves
     * mConnectionStatus unchanged.
     */
    @Override
    protected void BootCodeErrorDetected()
    {
        cUtilityMethods.SendTrace("Surface Boot Error", mTraceManager, true);
		mCurrentState = cDL5000DiscoveryObjectState.CONNECTION_CANCELED;
		InformSystemManagerOfConnectionFailure();
    }
    
    /**
     * Handled like a boot error: discovery stops in CONNECTION_CANCELED and the parent is told the
     * enquiry has ended.
     */
    @Override
    protected void VersionMismatchDetected()
    {
        cUtilityMethods.SendTrace("Surface Version Mismatch", mTraceManager, true);
		mCurrentState = cDL5000DiscoveryObjectState.CONNECTION_CANCELED;
		InformSystemManagerOfConnectionFailure();
    }
    
    /**
     * Uses the same parent callback as success, queued on the Swing event thread. The callback
     * carries no result itself; the connection status and error code are what differ.
     */
    private void InformSystemManagerOfConnectionFailure()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
    		public void run()
            {
				if(mParent!=null)
                {
                    mParent.DL5000InitialEnquiryComplete();
                }
            }
        });    
    }
    
    /**
     * Method for shutting off DL5000 surface
     */
    public void PowerDownSurface()
    {
        // Sent only when neither the connection ID nor the handle of the box identification object
        // equals 65535; otherwise the call does nothing.
        if (mBoxIdentificationConnId != 65535 && 
            mBoxIdentificationHandle != 65535 )
        {
            // Send power down message.
            mMessage.mConnectionId = mBoxIdentificationConnId;
            mMessage.mDestination = mBoxIdentificationHandle;
            mMessage.mMethod = 16403;
            mMessage.SetLength(0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);  
        }
    }

    /**
     * Method for locking the DL5000 surface.
     */
    public void LockSurface()
    {
        // Because of the local flag, repeated lock calls send nothing. LockSurface sends data byte
        // 255 on method 16402, and UnlockSurface sends 0 on the same method. Only these two
        // methods change the flag; messages from the surface do not.
        if (mSurfaceLocked == false)
        {
            mSurfaceLocked=true;
            mMessage.mConnectionId=mBoxIdentificationConnId;
            mMessage.mDestination=mBoxIdentificationHandle;
            mMessage.mMethod=16402;
            mMessage.SetLength(1);
            mMessage.SetDataBufferBYTE(255,0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        }
    }
    
    /**
     * Method for unlocking the DL5000 surface
     */
    public void UnlockSurface()
    {
        if (mSurfaceLocked==true)
        {
            mSurfaceLocked=false;
            mMessage.mConnectionId=mBoxIdentificationConnId;
            mMessage.mDestination=mBoxIdentificationHandle;
            mMessage.mMethod=16402;
            mMessage.SetLength(1);
            mMessage.SetDataBufferBYTE(0,0);
            mAHNet.GetSyscall().SyscallSendMessage(mMessage);
        }    
    }
    
    /**
     * Is the DL5000 surface locked?
     * @return True if locked, else false.
     */
    public boolean IsLocked()
    {
        return mSurfaceLocked;
    }

    /**
     * The ID of the user who's screen is currently on display on the DL5000
     * @return User ID
     */
    public int  GetCurrentUser()
    {
        return mCurrentUser;
    }

    /**
     * The method updates current user from UI.  Updates java object then send
     * message through to DL5000.
     * @param UserID ID of the user we want displayed on the DL5000.
     */
    public void SetCurrentUser(int UserID)
    {
        // Only an ID accepted by SetCurrentUserFromMessage is sent, and it is sent even when it
        // equals the current user; any change has already been announced to listeners by then.
        // Example: 9 sends nothing, while 3 sends a one-byte message on 32776 holding 3.
        if(SetCurrentUserFromMessage(UserID))
        {
            mMessage.mConnectionId=65535;
            mMessage.mDestination=65535;	
            // Fire message so DL5000 firmware switches to specified user
            mMessage.mMethod=32776;
            mMessage.SetLength(1);
            mMessage.SetDataBufferBYTE(UserID,0);
            InformOtherObjects(mMessage);
        }
    }
    
    /**
     * Listeners fire only when the ID actually changes, but the result is true for any ID in
     * range, which is all SetCurrentUser needs to send it.
     */
    private boolean SetCurrentUserFromMessage(int UserID)
    {
        // Only user IDs 0 to 7 are accepted and stored locally
        if(UserID >= 0 && UserID < 8)
        {
            if(mCurrentUser != UserID)
            {
                mCurrentUser=UserID;
                FireUserChanged();
            }
            return true;
        }
        return false;
    }    

    /**
     * Sends a zero-length message on 32787, which CreateAssignments links to the Bank Switcher
     * Manager's 32783.
     */
    public void ResetFreezeInLayers()
    {
        mMessage.mConnectionId=65535;
        mMessage.mDestination=65535;	
        mMessage.mMethod=32787;
        mMessage.SetLength(0);
        InformOtherObjects(mMessage);
    }    
    
    /**
     * Sends a zero-length message on 32788, which CreateAssignments links to the identification
     * object's 16404.
     */
    public void SetESADefaults()
    {
        mMessage.mConnectionId=65535;
        mMessage.mDestination=65535;	
        mMessage.mMethod= 32788;
        mMessage.SetLength(0);
        InformOtherObjects(mMessage);
    }    
    
    public void AddUserChangedListener(ChangeListener l)
    {
        mUserChangedListenerList.add(ChangeListener.class, l);
    }
    
    public void RemoveUserChangedListener(ChangeListener l)
    {
        mUserChangedListenerList.remove(ChangeListener.class, l);
    }
    
    /**
     * Listeners run synchronously on whichever thread changed the user. For incoming messages that
     * is the thread delivering the message, unlike soft key names, which go through
     * InvokeLaterFireChangeEvent.
     */
    private void FireUserChanged()
    {
        // Guaranteed to return a non-null array
        Object[] listeners = mUserChangedListenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2)
        {
            if (listeners[i]==ChangeListener.class )
            {
                ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
            }
        }
    }  
    
	/**
	 * Sums strips per layer over the banks, not array entries: 8, 8 and 8 with 4 layers returns
	 * 24, while the arrays hold 96 entries.
	 */
	public int GetNumberOfChannelStrips()
	{
		return mNumberChannelStripsLeft + mNumberChannelStripsMiddle + mNumberChannelStripsRight;
	}

	public int GetNumberOfLeftBankStrips()
	{
		return mNumberChannelStripsLeft;
	}

	public int GetNumberOfMiddleBankStrips()
	{
		return mNumberChannelStripsMiddle;
	}

	public int GetNumberOfRightBankStrips()
	{
		return mNumberChannelStripsRight;
	}

	public int GetNumberOfBankStripLayers()
	{
		return mNumberofBankStripLayers;
	}	
    
    /**
     * Only when both 0x40 and 0x80 are set in mBPLStatus2 is the result false: 0xC3 gives false,
     * while 0x80 or 0x00 gives true.
     */
    public boolean GetIsPSU1TemperatureSensorFitted()
    {
        if((mBPLStatus2 & 0xC0) != 0xC0) // Line connecting temperature sensor(s) has NOT both been shorted together
        {
            return true; // PSU1 temperature sensor fitted
        }
        
        return false;
    }
    
    public boolean IsJavaControllingStripSelect()
    {
        return mJavaControllingStripSelect;
    }
    
    public cIOCardSceneSafeDiscovery GetIOCardSceneSafeDiscovery()
    {
        return mIOCardSceneSafeDiscovery;
    }
	
	/**
	 * Action and next state come from the same cell, and the state is stored before the action
	 * runs, so an action may overwrite it, as STORE_FADER_BANK_CONFIG_SETTINGS does for older
	 * versions. Because the method is synchronized, two replies cannot interleave a lookup with
	 * its state update.
	 */
	private synchronized void ProcessEvent(int Event, cAHNetMessage Message)
	{
		cUtilityMethods.SendTrace("cDL5000DiscoveryObject::ProcessEvent(" + Event+ ") mCurrentState:" + mCurrentState, mTraceManager, false);

		cDL5000DiscoveryObjectAction Action = mFSM [mCurrentState.ordinal()] [Event].mAction;
		mCurrentState = mFSM [mCurrentState.ordinal()] [Event].mNextState;

		cUtilityMethods.SendTrace("mCurrentState = " + mCurrentState + ", Action = " + Action, mTraceManager, false);

		switch (Action)
		{
		case NO_ACTION:
			break;
		case ACTION_ERROR:
			cUtilityMethods.SendTrace("Surface Discovery Action Error, Action = " + Action + ", Current State = " + mCurrentState + ", Event =" + Event, mTraceManager, false);
			break;
		case FIND_DRBOXID:
			FindBoxIdentification("DL Surface Identification");
			break;
		// Each STORE action saves the reply and sends the next query itself. The table has already
		// moved to the state that expects that query's reply, and a failed reply there repeats the
		// query.
		case STORE_DRBOXID:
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
		case FIND_UNIT_NAME:
			FindUnitName();
			break;
		case STORE_UNIT_NAME:
			StoreUnitName(Message);
            FindRS485CommsOption();
            break;
		case FIND_RS485COMMS_OPTION:
            FindRS485CommsOption();
			break;
		case STORE_RS485COMMS_OPTION:
			StoreRS485CommsOption(Message);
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
            FindDL5000FaderbankConfigSettings();
            break;
        case FIND_FADER_BANK_CONFIG_SETTINGS:
            FindDL5000FaderbankConfigSettings();
            break;
		case STORE_FADER_BANK_CONFIG_SETTINGS:
			StoreSurfaceFaderBankConfig(Message);
			// Version 1.60 and any later major version, such as 2.10, take the first branch.
			// Older surfaces skip the IP address and multicast queries.
			if (mVersionWrapper.GreaterThanOrEqual(new cVersionWrapper(mTraceManager, "V1.60")))
            {
                FindIPAddress();						
            } else {
                // Here the table has already moved to FINDING_IP_ADDRESS, so the state is forced
                // to IDLE and the links are created at once, skipping the last two queries.
                mCurrentState = cDL5000DiscoveryObjectState.IDLE;
                CreateAssignments();	
            }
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
        // The table moves to IDLE with this action, so for the newer versions creating the links
        // is the last step of the chain.
        case STORE_MULTICAST_SETTINGS:
            StoreMulticastSettings(Message);
            CreateAssignments();
            break;
        // Reached only from a failed reply while finding the box ID. The table has moved to
        // CONNECTION_CANCELED, so later replies do nothing.
        case UNABLE_TO_MAKE_CONNECTION:
            mConnectionStatus = cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED;
            mConnectionErrorCode = cDiscoveryObjectBase.eConnectionErrorCode.UNABLE_TO_MAKE_CONNECTION_ERROR;
            InformSystemManagerOfConnectionFailure();
            
            break;
		default:
            cUtilityMethods.SendTrace("Unhandle action in DL5000DiscoveryObject, + " + Action, mTraceManager, true);
		}
	}

	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{		
		// Replies go to the state machine, linked-parameter methods go to their store-and-notify
		// code, and everything else goes to the base class.
		switch (Message.mMethod) 
		{
		case 2:
			cUtilityMethods.SendTrace("cDL5000DiscoveryObject M_REPLY_OK", mTraceManager, false);
			// While new code is uploading, successful replies go to the base class instead of the
			// state machine; failed replies still reach ProcessEvent.
			if(mUploadingNewCode)
            {
                super.EntrypointMessage(Message);
            }
            else
            {
                ProcessEvent(0, Message);
            }
			break;
		case 3:
			cUtilityMethods.SendTrace("cDL5000DiscoveryObject M_REPLY_FAIL", mTraceManager, false);
			ProcessEvent(1, Message);
			break;
        // Each bank message is stored and listeners are then told, even when the bank array was
        // still null and only a trace was sent.
        case 32769:
            cUtilityMethods.SendTrace("StoreChannelStripSettings - L", mTraceManager, false);
            StoreChannelStripSettings(Message, cBankSwitcherMess.eBank.LEFT_BANK);
            fireChannelStripConfigStateChanged(cBankSwitcherMess.eBank.LEFT_BANK);
            break;
        case 32770:
            cUtilityMethods.SendTrace("StoreChannelStripSettings - M", mTraceManager, false);
            StoreChannelStripSettings(Message, cBankSwitcherMess.eBank.MIDDLE_BANK);
            fireChannelStripConfigStateChanged(cBankSwitcherMess.eBank.MIDDLE_BANK);
            break;
        case 32771:
            cUtilityMethods.SendTrace("StoreChannelStripSettings - R", mTraceManager, false);
            StoreChannelStripSettings(Message, cBankSwitcherMess.eBank.RIGHT_BANK);
            fireChannelStripConfigStateChanged(cBankSwitcherMess.eBank.RIGHT_BANK);
            break;
        case 32772:
            StoreStageBoxName(Message);
            break;
        case 32776:
            // The surface's user is stored without being sent back, unlike SetCurrentUser. An
            // out-of-range ID is ignored but still counts as the first user message below.
            SetCurrentUserFromMessage(Message.GetDataBufferUBYTE(0));
            // The first user message completes the initial enquiry
            if(mFirstTime)
            {
                cUtilityMethods.SendTrace("cDL5000DiscoveryObject Initial Enquiry Complete", mTraceManager, false);
                
                // SendInitialEnquiryCompleteMessage sets CONNECTED and queues the parent callback;
                // clearing mFirstTime afterwards keeps later user messages from repeating it.
                SendInitialEnquiryCompleteMessage();
                mFirstTime = false;
            }
            break;
        case 32778:
            mJavaControllingStripSelect = (Message.GetDataBufferUBYTE(0) != 0);
            break;
        default:
            // Methods 32779 to 32786 are the eight soft key names, and listeners are notified only
            // when StoreSoftkeyCustomNames reports a change.
            if(Message.mMethod >= 32779 
                    && Message.mMethod < 32787)
            {
                if(StoreSoftkeyCustomNames(Message))
                {
                    FireSoftkeyCustomNameChanged();
                }
                break;
            }
            else
            {
                super.EntrypointMessage(Message);
                break;
            }
		}
	}
}
