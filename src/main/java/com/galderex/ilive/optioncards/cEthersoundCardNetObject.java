/*
 * Stands for an Ethersound option card on the network. Once the system builder links it to a
 * target object, it registers two links: one for the default upstream port and one for the default
 * downstream port. It can also send either of these settings as a message to other objects. LinkTo
 * must run before any link exists, because it stores the target that both links use. The two set
 * methods share the inherited mMessage and hold its lock while they fill it in and hand it to
 * InformOtherObjects.
 */
package com.galderex.ilive.optioncards;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;

import java.util.List;

public class cEthersoundCardNetObject extends cOptionCardNetObject
{

    public cEthersoundCardNetObject( cAHNet                   AHNet, 
                                     eOptionCardSource         Source,
				                     String                    ObjectName, 
                                     iTraceManager             TraceManager )
    {
        super( AHNet, ObjectName, Source, 5, false, TraceManager );
    }

    //  Outside System builder intervention 
    //  When links are added by the system builder then this gets called
    public void LinkTo( String TargetObject )
    {
        // The target is stored first because CreateAssignments reads mTargetObject as the
        // destination path of both links.
        mTargetObject = TargetObject;
        // Both links get 0 in mRemoveLink.
        CreateAssignments(0);
    }

    public List<cOptionCardStatusItem> GetStatusDescription()
    {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    //  This just creates the autolinks in the system builder
    private void CreateAssignments(int RemoveLinks)
    {
        // One command object is filled in and handed over twice. Each block sets all six fields
        // before its AddLinkCommandToList call, so the second link carries nothing over from the
        // first.
        cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();

    //  Default Upstream Port
        ParamLink.mSourcePath          =  GetObjectName();
        ParamLink.mDestinationPath     = mTargetObject;
        // Source and destination use the same method code, so this object's upstream item links to
        // the same item on the target.
        ParamLink.mSourceParameter     = cEthersoundCardNetObjectMess.M_SET_DEFAULT_UPSTREAM; 
        ParamLink.mDestinationParameter  = cEthersoundCardNetObjectMess.M_SET_DEFAULT_UPSTREAM; 
        ParamLink.mRemoveLink          = RemoveLinks;  
        ParamLink.mSyncToSource        = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParamLink, false );

    //  Default Downstream Port 
        ParamLink.mSourcePath          = GetObjectName();
        ParamLink.mDestinationPath     = mTargetObject;
        ParamLink.mSourceParameter     = cEthersoundCardNetObjectMess.M_SET_DEFAULT_DOWNSTREAM;   
        ParamLink.mDestinationParameter  = cEthersoundCardNetObjectMess.M_SET_DEFAULT_DOWNSTREAM;   
        ParamLink.mRemoveLink          = RemoveLinks;  
        ParamLink.mSyncToSource        = 0;
        mAHNet.GetSystemBuilder().AddLinkCommandToList( ParamLink , false );
    }

//////////////////////////////////////////////////////////////////////
//  SET Methods
/////////////////////////////////////////////////////////////////////


    public void SetUpstream()
    {
        // Locking mMessage stops SetUpstream and SetDownstream from mixing their field writes on
        // the shared message before it is sent.
        synchronized( mMessage )
        {
            mMessage.mConnectionId = 65535;
            mMessage.mDestination   = 65535;
            mMessage.mMethod        = cEthersoundCardNetObjectMess.M_SET_DEFAULT_UPSTREAM;  
            // Length 0 means the method code alone carries the request, with no data bytes.
            mMessage.SetLength(0);
            InformOtherObjects( mMessage );
        }
    }

    public void SetDownstream()
    {
        synchronized( mMessage )
        {
            mMessage.mConnectionId = 65535;
            mMessage.mDestination   = 65535;
            mMessage.mMethod        = cEthersoundCardNetObjectMess.M_SET_DEFAULT_DOWNSTREAM;           
            mMessage.SetLength(0);
            InformOtherObjects( mMessage );
        }
    }
    
}
