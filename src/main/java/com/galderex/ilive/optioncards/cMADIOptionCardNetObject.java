package com.galderex.ilive.optioncards;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.List;

public class cMADIOptionCardNetObject extends cOptionCardNetObject
{
//  Interface to object/driver
    public interface iMADIDriver
    {
        public void MADIStatusChanged( cMADIOptionCardNetObject MADICard );
        public void ConfigChanged( cMADIOptionCardNetObject MADICard );
        public void InputRoutingChanged( cMADIOptionCardNetObject MADICard );
    }

    private iMADIDriver mDriver;
    protected cMADIOptionCardStatus mMADIOptionCardStatus;

    /**
     * These flags are set by setter calls and cleared by ActionTick, both under mLock for the
     * public setters; volatile lets the tick thread see a flag that an incoming message sets.
     */
    private volatile boolean mInputRoutingChanged;
    private volatile boolean mConfigChanged;
    private final Object mLock = new Object();

    static final int NUMBER_OF_IP_GROUPS        = 8;
    static final int MAX_BNC_VAL                = 3;
    static final int MAX_SYNC_SOURCE_VAL        = 2;

//////////////////////////////////////////////////////////////////////
//  Constructor
/////////////////////////////////////////////////////////////////////

    public cMADIOptionCardNetObject(    iMADIDriver         Owner,
                                        cAHNet              AHNet,
                                        eOptionCardSource   Source,
				                        String              ObjectName, 
                                        iTraceManager       TraceManager )
    {
        // The parameter count comes from the JMADI method table (15), and the base class is passed
        // true where the Ethersound card passes false.
        super( AHNet, ObjectName, Source, cJMADIOptionCardNetObjectMess.J_MADI_OPTION_CARD_NUMBER_OF_PARAMS, true, TraceManager );
        mDriver = Owner;
        mMADIOptionCardStatus = new cMADIOptionCardStatus();
    }

//////////////////////////////////////////////////////////////////////
//  Outside System builder intervention
/////////////////////////////////////////////////////////////////////

    // When this method is called by the SystemLinker then we need to build
    // Autoassignment maps in the SystemLinker
    public void LinkTo( String TargetObject )
    {
        mTargetObject = TargetObject;
        CreateAssignments(0);
    }

    public List<cOptionCardStatusItem> GetStatusDescription()
    {
        return cMADIStatusDescriptionLister.GetMADIStatusDescription(mMADIOptionCardStatus.mMADIStatus, mMADIOptionCardStatus.mMADIConfig.mEnableRedundant);
    }
    
    /**
     * Each link goes from a method of the card object on the target (cMADIOptionCardStatusMess,
     * which starts at its status) to the same item on this object, whose methods start one later
     * at its default port: status to status, config to config, input routing to the routing byte.
     */
    private void CreateAssignments(int RemoveLinks)
    {
    //  Links from the TargetObject to this object
        cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();
        
    //  Status Connection
        ParamLink.mSourcePath           =   mTargetObject;
        ParamLink.mDestinationPath      =   GetObjectName();
        ParamLink.mSourceParameter      =   cMADIOptionCardStatusMess.M_MADI_STATUS;
        ParamLink.mDestinationParameter =   cJMADIOptionCardNetObjectMess.M_J_MADI_STATUS;
        ParamLink.mRemoveLink           =   RemoveLinks;
        ParamLink.mSyncToSource         =   0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParamLink, false );

    //  Config Link
        ParamLink.mSourcePath           =   mTargetObject;
        ParamLink.mDestinationPath      =   GetObjectName();
        ParamLink.mSourceParameter      =   cMADIOptionCardStatusMess.M_MADI_CONFIG;
        ParamLink.mDestinationParameter =   cJMADIOptionCardNetObjectMess.M_J_MADI_CONFIG;
        ParamLink.mRemoveLink           =   RemoveLinks;
        // 0xFF asks for sync to the source, and the following AddLinkCommandToList is passed true,
        // unlike the status link, which passes 0 and false.
        ParamLink.mSyncToSource         =   0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParamLink, true );

    //  Data group routing
        ParamLink.mSourcePath           =   mTargetObject;
        ParamLink.mDestinationPath      =   GetObjectName();
        ParamLink.mSourceParameter      =   cMADIOptionCardStatusMess.M_MADI_INPUT_ROUTING;
        ParamLink.mDestinationParameter =   cJMADIOptionCardNetObjectMess.M_J_MADI_INPUT_ROUTING_BYTE;
        ParamLink.mRemoveLink           =   RemoveLinks;
        ParamLink.mSyncToSource         =   0xFF;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParamLink, true );
    }

//////////////////////////////////////////////////////////////////////
//  Status  Methods
/////////////////////////////////////////////////////////////////////

    private void StatusReceived(cAHNetMessage Message)
    {
        mMADIOptionCardStatus.mMADIStatus.Build(Message);
    }

//////////////////////////////////////////////////////////////////////
//  Config Methods
//////////////////////////////////////////////////////////////////////

    private void ConfigReceived(cAHNetMessage Message)
    {
        // The three inform calls below rebroadcast the unpacked config fields, so Build must run
        // before them.
        mMADIOptionCardStatus.mMADIConfig.Build(Message);
    //  Inform other objects of changes
        InformNewRedundantLink();
        InformNewAUXBNC();
        InformNewSyncSource();
    }

//////////////////////////////////////////////////////////////////////
//  Input routing
/////////////////////////////////////////////////////////////////////

    private void InputRoutingReceived(cAHNetMessage Message)
    {
    //  Find the difference and just send the changed items
        int [] OldInputBlock = mMADIOptionCardStatus.mInputRoutingConfig.GetInputBlockArrayCopy();
        mMADIOptionCardStatus.mInputRoutingConfig.Build(Message);
        int [] NewInputBlock = mMADIOptionCardStatus.mInputRoutingConfig.GetInputBlockArrayCopy();

        for ( int i = 0; i < OldInputBlock.length; i++ )
        {
            if ( OldInputBlock[i] != NewInputBlock[i] )
            {
                mMessage.mConnectionId  = 0xFFFF;
                mMessage.mDestination   = 0xFFFF;
                mMessage.SetLength(1);
                // One message is sent per changed group. For example, if only group 3 flips, one
                // message goes out on method 0x8008 carrying that group's masked bit value.
                mMessage.mMethod        = cJMADIOptionCardNetObjectMess.M_J_MADI_IP_GROUP_ROUTE_ITEM + i;
                // The value sent is the masked bit, not 0 or 1; for group 3 a set bit sends 8.
                mMessage.SetDataBufferBYTE(NewInputBlock[i],0);
                InformOtherObjects(mMessage);
            }
        }
    }

    private void SetInputGroupRouting(int Input, int State)
    {
        mMADIOptionCardStatus.mInputRoutingConfig.SetInputBlock(Input, State);
        // The packed routing byte is sent later by ActionTick, not straight away.
        mInputRoutingChanged = true;
    }

//////////////////////////////////////////////////////////////////////
//   AuxBNCMode Methods
//////////////////////////////////////////////////////////////////////

    private void SetAuxBNCMode( int Mode )
    {
        mMADIOptionCardStatus.mMADIConfig.SetAuxBNCMode(Mode);
        // The driver is told about the change before other objects are informed.
        mDriver.ConfigChanged(this);
    } 

    public int GetSyncSource()
    {
        return mMADIOptionCardStatus.mMADIConfig.GetSyncSource();
    }

    private void SetSyncSource( int Source )
    {
        mMADIOptionCardStatus.mMADIConfig.SetSyncSource(Source);
        mDriver.ConfigChanged(this);
    } 

    private void SetEnableRedundant( boolean Enable )
    {
        mMADIOptionCardStatus.mMADIConfig.SetEnableRedundant(Enable);
    } 

//////////////////////////////////////////////////////////////////////
//   Public Ethernet Methods
/////////////////////////////////////////////////////////////////////

	public void Thread1SetSyncSource(int Source)
    {
        //  Update local information
        SetSyncSource( Source );
        
        synchronized (mLock)
        {
            //  Inform other modules
            InformNewSyncSource();
        
            //  Flag for silver net
            mConfigChanged = true;
        }
    }
    
    public void Thread1SetAuxBNCMode(int Mode)
    {
    //  Update local info
        SetAuxBNCMode(Mode);

        synchronized (mLock)
        {
        //  Inform other objects and device driver
            InformNewAUXBNC();

        //  Send Silver net message
            mConfigChanged = true;
        }
    }

//////////////////////////////////////////////////////////////////////
//  Inform Methods
/////////////////////////////////////////////////////////////////////

    // Inform other objects of MADI configuration
    private void InformNewMADIConfig()
    {
        mMessage.mMethod        = cJMADIOptionCardNetObjectMess.M_J_MADI_CONFIG;
        mMessage.mConnectionId  = 0xFFFF;
        mMessage.mDestination   = 0xFFFF;
        mMessage.SetLength(1);
        mMessage.SetDataBufferBYTE( mMADIOptionCardStatus.mMADIConfig.GetDataByte(), 0 );
        InformOtherObjects(mMessage);
    } 

    // Inform other objects AUX BNC configuration
    private void InformNewAUXBNC()
    {
        mMessage.mMethod        = cJMADIOptionCardNetObjectMess.M_J_MADI_AUX_BNC;
        mMessage.mConnectionId  = 0xFFFF;
        mMessage.mDestination   = 0xFFFF;
        mMessage.SetLength(1);
        mMessage.SetDataBufferBYTE( mMADIOptionCardStatus.mMADIConfig.mAuxBNCMode,0);
        InformOtherObjects(mMessage);
    }

    // Inform other objects of SyncSource
    private void InformNewSyncSource()
    {
        mMessage.mMethod        = cJMADIOptionCardNetObjectMess.M_J_MADI_SYNC_SOURCE;
        mMessage.mConnectionId  = 0xFFFF;
        mMessage.mDestination   = 0xFFFF;      
        mMessage.SetLength(1);
        mMessage.SetDataBufferBYTE( mMADIOptionCardStatus.mMADIConfig.mSyncSource,0);       
        InformOtherObjects(mMessage);
    }

    // Inform other objects of Redundant link
    private void InformNewRedundantLink()
    {
        mMessage.mMethod        = cJMADIOptionCardNetObjectMess.M_J_MADI_REDUNDANT_LINK;
        mMessage.mConnectionId  = 0xFFFF;
        mMessage.mDestination   = 0xFFFF;     
        mMessage.SetLength(1);
        mMessage.SetDataBufferBYTE( mMADIOptionCardStatus.mMADIConfig.mEnableRedundant ? 1 : 0,0 );
        InformOtherObjects(mMessage);
    }

//////////////////////////////////////////////////////////////////////
//  Action Tick  
/////////////////////////////////////////////////////////////////////

    protected void ActionTick()
    {
        // Both flags are cleared only after their message has gone out, under mLock, which the
        // public setters also hold while they use the message and set the flag.
        synchronized (mLock)
        {
            if (mInputRoutingChanged)
            {
                mMessage.mConnectionId  = 0xFFFF;    
                mMessage.mDestination   = 0xFFFF;
                mMessage.mMethod        = cJMADIOptionCardNetObjectMess.M_J_MADI_INPUT_ROUTING_BYTE;     
                mMessage.SetLength(1);
                mMessage.SetDataBufferBYTE( mMADIOptionCardStatus.mInputRoutingConfig.GetDataByte(),0);     
                InformOtherObjects(mMessage);
                mInputRoutingChanged = false;
            }
        
            if (mConfigChanged)
            {
                mMessage.mConnectionId  = 0xFFFF;              
                mMessage.mDestination   = 0xFFFF;
                mMessage.mMethod        = cJMADIOptionCardNetObjectMess.M_J_MADI_CONFIG;        
                mMessage.SetLength(1);
                mMessage.SetDataBufferBYTE( mMADIOptionCardStatus.mMADIConfig.GetDataByte(),0 );      
                InformOtherObjects(mMessage);
                mConfigChanged = false;
            }
        }
    }

    /**
     * This replies only to the newly linked object through a direct syscall send, not a broadcast;
     * the method is the destination's, and SourceMethod chooses the value to send.
     */
    protected void UpdateNewObject( int ConnectionId, int DestinationHandle,int DestinationMethod,int SourceMethod )
    {
        mMessage.mConnectionId  = ConnectionId;   
        mMessage.mDestination   = DestinationHandle;
        mMessage.mMethod        = DestinationMethod;

        switch ( SourceMethod )
	    {
    //      Send the current value to the new object
            case cJMADIOptionCardNetObjectMess.M_J_MADI_SYNC_SOURCE:
                mMessage.SetLength(1);
                mMessage.SetDataBufferBYTE( mMADIOptionCardStatus.mMADIConfig.mSyncSource,0);
                mAHNet.GetSyscall().SyscallSendMessage( mMessage );
            break; 
            
    //      Send the current value to the new object
            case cJMADIOptionCardNetObjectMess.M_J_MADI_AUX_BNC:
                mMessage.SetLength(1);
                mMessage.SetDataBufferBYTE( mMADIOptionCardStatus.mMADIConfig.mAuxBNCMode,0);
                mAHNet.GetSyscall().SyscallSendMessage( mMessage );
            break;

    //      Send the current value to the new object
            case cJMADIOptionCardNetObjectMess.M_J_MADI_REDUNDANT_LINK:
                mMessage.SetLength(1);
                mMessage.SetDataBufferBYTE( mMADIOptionCardStatus.mMADIConfig.mEnableRedundant ? 1 : 0, 0 );                
                mAHNet.GetSyscall().SyscallSendMessage( mMessage );
            break;

            default:
    //      Input group routing items
                if (( SourceMethod >= cJMADIOptionCardNetObjectMess.M_J_MADI_IP_GROUP_ROUTE_ITEM)
                 && ( SourceMethod < (cJMADIOptionCardNetObjectMess.M_J_MADI_IP_GROUP_ROUTE_ITEM + 8)))
                {
                    int Input = SourceMethod - cJMADIOptionCardNetObjectMess.M_J_MADI_IP_GROUP_ROUTE_ITEM;
                    mMessage.SetLength(1);
                    mMessage.SetDataBufferBYTE( mMADIOptionCardStatus.mInputRoutingConfig.GetInputBlock(Input),0 );
                    mAHNet.GetSyscall().SyscallSendMessage( mMessage );
                    // The break sits inside the if, so any method outside the route range falls
                    // through to the base class.
                    break;
                } 
			super.UpdateNewObject( ConnectionId, DestinationHandle, DestinationMethod, SourceMethod );
        }
    }

//////////////////////////////////////////////////////////////////////
//  Incoming messages
/////////////////////////////////////////////////////////////////////

    public void EntrypointMessage(cAHNetMessage Message)
    {
        switch(Message.mMethod)
        {
    //  Status Item from Destination
            case cJMADIOptionCardNetObjectMess.M_J_MADI_STATUS:
                StatusReceived(Message);
                mDriver.MADIStatusChanged(this);
            break;
            
    //  Update from grand master
            case cJMADIOptionCardNetObjectMess.M_J_MADI_CONFIG:
                ConfigReceived(Message);
                mDriver.ConfigChanged(this);
            break;

    //  Update from grand master
            case cJMADIOptionCardNetObjectMess.M_J_MADI_INPUT_ROUTING_BYTE:
            {
                InputRoutingReceived(Message);
                mDriver.InputRoutingChanged(this);
            }
            break;
            
    //  Update from grand master
            case cJMADIOptionCardNetObjectMess.M_J_MADI_SYNC_SOURCE:
            {
                int SyncSource = Message.GetDataBufferUBYTE(0);
                SetSyncSource(SyncSource);
                mDriver.ConfigChanged(this);
    //  Now Inform all attached devices of change
                InformOtherObjects(Message);
    //  Inform other objects of the new config
                InformNewMADIConfig();
            }
            break;

    //  Update from grand master
            case cJMADIOptionCardNetObjectMess.M_J_MADI_AUX_BNC:
            {
                int BNC = Message.GetDataBufferUBYTE(0);
                SetAuxBNCMode(BNC);
                
                mDriver.ConfigChanged(this);
    //  Now Inform all attached devices of change
                InformOtherObjects(Message);
    //  Inform other objects of the new config
                InformNewMADIConfig();   
            }
            break;

    //  Redundant link
            case cJMADIOptionCardNetObjectMess.M_J_MADI_REDUNDANT_LINK:
            {
                int RedLink = Message.GetDataBufferUBYTE(0);
                // Any nonzero byte enables redundancy. This path, unlike sync source and BNC, does
                // not call mDriver.ConfigChanged.
                SetEnableRedundant(RedLink == 0 ? false : true);

    //  Now Inform all attached devices of change
                InformOtherObjects(Message);
    //  Inform other objects of the new config
                InformNewMADIConfig();
            }
            break;

            default:
    //  Look for group input Routing that has changed
                if (( Message.mMethod >= cJMADIOptionCardNetObjectMess.M_J_MADI_IP_GROUP_ROUTE_ITEM)
                 && ( Message.mMethod < (cJMADIOptionCardNetObjectMess.M_J_MADI_IP_GROUP_ROUTE_ITEM + 8)))
                {
                    int Input = Message.mMethod - cJMADIOptionCardNetObjectMess.M_J_MADI_IP_GROUP_ROUTE_ITEM;
                    int State = Message.GetDataBufferUBYTE(0);
                    SetInputGroupRouting(Input, State);
    //  Now Inform all attached devices of change
                    InformOtherObjects( Message );
                    // SetInputGroupRouting already sets this flag; the routing byte goes out on
                    // the next ActionTick.
                    mInputRoutingChanged = true;
                } 
                else
                    super.EntrypointMessage(Message);
        } //   switch(Message.mMethod)
    }
}
