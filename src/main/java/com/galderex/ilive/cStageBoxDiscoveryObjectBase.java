/*
 * Abstract base for a discovered mix-rack unit on AHNet, extending cUnitDiscoveryObjectBase. It
 * sends identification queries through the shared mMessage and checks fitted remote audio option
 * cards through the card manager. It reports enquiry progress to mParent on the Swing event
 * thread. It keeps eight user profiles: incoming profile messages are decoded into them, local
 * edits are compared against them, each changed profile is sent out with InformOtherObjects, and
 * then the details and permissions listeners are fired. Subclasses supply the master stage box
 * address and the multi-box and expander rack types.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public abstract class cStageBoxDiscoveryObjectBase extends cUnitDiscoveryObjectBase 
{
    public cStageBoxDiscoveryObjectBase(iStageBoxDiscoveryObjectBaseParent Parent, cAHNet AHNet, String ObjectName, String RS485NamingIntermediateObjectName, String HostName, iTraceManager TraceManager)	
    {
        // The parameter count 0x12 (18) comes from cStageBoxDiscObjtBaseMess, whose methods run up
        // to 0x8011.
        super(ObjectName, RS485NamingIntermediateObjectName, HostName, cStageBoxDiscObjtBaseMess.STAGEBOX_DISC_OBJT_BASE_NUMBER_OF_PARAMS, AHNet, TraceManager);
        
        mParent = Parent;
        
        // Eight profiles match the eight user profile methods that start at
        // SECURITY_MANAGER_USER_PROFILE_BASE. They are all created here so that
        // StoreNewUserProfile, SetUserProfiles and SetUserProfile never meet a null entry.
        mUserProfiles = new cUserProfile[8];
        for (int i = 0 ; i < mUserProfiles.length ; i ++)
        {
            mUserProfiles[i] = new cUserProfile();
        }
    }

    protected void CreateAssignments1()
    {
        // Links a parameter on the "DR Box Identification" object of this host to this object's
        // AUDIO_CORE_CREATED parameter, then queues the link with the system builder.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        
        ParameterLinkingCommand.mSourceParameter = 32776;
        ParameterLinkingCommand.mDestinationParameter = cStageBoxDiscObjtBaseMess.M_STAGEBOX_DISC_OBJT_BASE_AUDIO_CORE_CREATED;
        ParameterLinkingCommand.mSourcePath = mHostName + "DR Box Identification";
        ParameterLinkingCommand.mDestinationPath = GetObjectName();
        ParameterLinkingCommand.mSyncToSource = 0xFF;
        
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }	

    /**
     * Only remote A and remote B map to an option card slot (OCA, OCB). Any other source type is
     * traced as an error and reported as not fitted.
     */
    public boolean GetRABBoardFitted (cAudioSource.eSourceType RemoteType)
    {
        if(RemoteType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            return mCardManager.GetRemoteAudioCard().IsFitted(cOptionCardIdentity.eOCType.OCA);
        }
        else if(RemoteType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
        {
            return mCardManager.GetRemoteAudioCard().IsFitted(cOptionCardIdentity.eOCType.OCB);
        }
        
        cUtilityMethods.SendTrace("cStageBoxDiscoveryObjectBase::GetRABBoardFitted()"
                + " wrong audio source for Ethersound check. " + RemoteType, mTraceManager, true);
                 
        return false;
    }

    public boolean IsRABBoardFittedAndInputConfigurable (cAudioSource.eSourceType RemoteType)
    {
        if(RemoteType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            // The && stops the configurable query from running when the card is not fitted.
            return (GetRABBoardFitted(RemoteType) && GetCardManager().GetRemoteAudioCard().IsInputConfigurable(cOptionCardIdentity.eOCType.OCA));
        }

        if(RemoteType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
        {
            return (GetRABBoardFitted(RemoteType) && GetCardManager().GetRemoteAudioCard().IsInputConfigurable(cOptionCardIdentity.eOCType.OCB));
        }

        cUtilityMethods.SendTrace("cStageBoxDiscoveryObjectBase::IsRABBoardFittedAndInputConfigurable()"
                + " wrong audio source for Ethersound check. " + RemoteType, mTraceManager, true);
        return false;
    }

    public boolean IsRABBoardFittedAndOutputConfigurable(cAudioSource.eSourceType RemoteType)
    {
        if(RemoteType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
        {
            return (GetRABBoardFitted(RemoteType) && GetCardManager().GetRemoteAudioCard().IsOutputConfigurable(cOptionCardIdentity.eOCType.OCA));
        }

        if(RemoteType == cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)
        {
            return (GetRABBoardFitted(RemoteType) && GetCardManager().GetRemoteAudioCard().IsOutputConfigurable(cOptionCardIdentity.eOCType.OCB));
        }

        cUtilityMethods.SendTrace("cStageBoxDiscoveryObjectBase::IsRABBoardFittedAndOutputConfigurable()"
                + " wrong audio source for Ethersound check. " + RemoteType, mTraceManager, true);
        return false;
    }
    
    // Fetch the Password from the Dr Box
    protected void FindPassword()
    {
        cUtilityMethods.SendTrace("cStageBoxDiscoveryObjectBase::FindPassword()", mTraceManager, false);
        // FindPassword and FindMasterSBAddress both overwrite the fields of the shared mMessage
        // before sending, so no earlier request may still depend on its contents.
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 16389;
        mMessage.SetLength(0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }

    // Not implemented
    protected void StorePassword(cAHNetMessage Message)
    {
    }

    // Not implemented, only traces
    public void SetPassword(String NewPassword)
    {
        cUtilityMethods.SendTrace("Password Encryption - NYI", mTraceManager, false);
    }

    // Not implemented, only traces
    public void SetPasswordLockOut(String NewPassword, int PasswordLockoutEnabled)
    {
        cUtilityMethods.SendTrace("Password Encryption - NYI", mTraceManager, false);
    }

    protected void FindMasterSBAddress()
    {
        mTraceManager.Trace("FindMasterSBAddress");
        mMessage.mConnectionId = mBoxIdentificationConnId;
        mMessage.mDestination = mBoxIdentificationHandle;
        mMessage.mMethod = 16403;
        mMessage.SetLength(0);
        mAHNet.GetSyscall().SyscallSendMessage(mMessage);
    }

    public abstract String GetMasterSBAddress();
    
    public abstract void SetMasterSBAddress(String Address, int Index, boolean Enabled);

    public abstract ciLiveIdentity.eMultiBoxMixRackType GetMultiBoxMixRackType();
    
    public int GetSlaveNumber()
    {
        // Uses the enum position of the rack type as the slave number.
        return GetMultiBoxMixRackType().ordinal();
    }

    public boolean GetSlaveStageBox()
    { 
        // A rack that has not reported its type (older firmware) is not a slave.
        return (GetMultiBoxMixRackType() != null) && GetMultiBoxMixRackType().IsSlaveType(); 
    }

    public abstract ciLiveIdentity.eExpanderMixRackType GetExpanderMixRackType();
    
    public boolean IsExpander() 
    { 
        // A unit whose box type is still unknown is treated as not an expander.
        if(mDRBoxTypeEnum == null)
        {
            return false;
        }
        
        return mDRBoxTypeEnum.IsExpander(); 
    }
     
    // Get IP address from stored connection id
    public Integer GetIPAddressAsInteger()
    {
        Integer IPAddress = null;
        
        // No lookup is made when the stored connection id is 65535, and the method then returns
        // null. It also returns null when the network layer finds no address.
        if (mBoxIdentificationConnId != 65535)
        {
            InetAddress Add = mAHNet.GetNetConnt().NetworkGetRemoteInetAddressFromConnId (mBoxIdentificationConnId);
            if(Add != null)
            {
                byte[] IP = Add.getAddress();
                int IPAsInt = (int)(IP[0] & 0xff)<< 24;
                IPAsInt += (IP[1] & 0xff) << 16;
                IPAsInt += (IP[2] & 0xff) << 8;
                IPAsInt += (IP[3] & 0xff);
                IPAddress = IPAsInt;
            }
        }
        
        return IPAddress;
    }
    
    public boolean GetPartialEnquiryComplete()
    {
        return mPartialEnquiryComplete;
    }
    
    protected void PartialEnquiryComplete()
    {
        // Runs only once. Later calls return before the flag is set again or the parent is
        // notified a second time.
        if (mPartialEnquiryComplete) return;
        
        cUtilityMethods.SendTrace(mHostName + " M_STAGEBOX_DISC_OBJT_BASE_AUDIO_CORE_CREATED, calling PartialEnquiryComplete()", mTraceManager, false);
        
        mPartialEnquiryComplete = true;
         
        // The parent is called later on the Swing event thread, not on the thread that finished
        // the enquiry.
        SwingUtilities.invokeLater(new Runnable() 
        {
            public void run() 
            {
                mParent.StageBoxPartialEnquiryComplete(cStageBoxDiscoveryObjectBase.this);
            }
        });
    }
    
    @Override
    protected void RS485StatusChanged()
    {
        fireRS485DeviceStateChanged();
    }
    
    protected void InformParentOfConnectionFailure()
    {
        // compareAndSet lets only the first caller through. The flag is shared with anything else
        // that reports the initial enquiry, so a failure after that has been reported is only
        // traced.
        if (!mInitialEnquiryCompleteReported.compareAndSet(false, true))
        {
            cUtilityMethods.SendTrace("InformParentOfConnectionFailure() Access denied", mTraceManager, true);
            return;
        }
        
        SwingUtilities.invokeLater(new Runnable() 
        {
            public void run() 
            {
                // A connection failure is reported through the same initial-enquiry-complete
                // callback as a normal completion.
                mParent.StageBoxInitialEnquiryComplete(cStageBoxDiscoveryObjectBase.this);
            }
        });
    }
    
    public boolean GetIsPSU1TemperatureSensorFitted()
    {
        // The sensor counts as fitted unless both bits 0xC0 are set. For example, a status of 0x80
        // gives true and 0xC0 gives false.
        return ((mBPLStatus3 & 0xC0) != 0xC0);
    }
    
    public boolean GetIsPSU2TemperatureSensorFitted()
    {
        // Same rule as PSU 1, applied to bits 0x30.
        return ((mBPLStatus3 & 0x30) != 0x30);
    }
    
    /**
     * Stores all the details of the user profile message into a cUserProfile object for later use
     * @param Message
     */
    protected void StoreNewUserProfile(cAHNetMessage Message, int UserID) 
    {
        // IDs outside 0..7 are ignored, so the stored profiles stay as they were.
        if (UserID < 0 || UserID >= mUserProfiles.length)
        {
            return;
        }

        // Fixed layout: name at 0 (13 bytes), encrypted password at 13 (4 bytes), comment at 17
        // (33 bytes), active flag at 50, then one byte per permission from 51, then the scene
        // byte. SendUserProfileMessage writes the same layout.
        int Offset = 0;
        
        String Name = Message.GetDataBufferAsString(Offset);
        Offset += 13;
        
        int EncryptedPassword = Message.GetDataBufferULONG(Offset);
        Offset += 4;
        
        String Comment = Message.GetDataBufferAsString(Offset);    
        Offset += 33;
        
        boolean Active = Message.GetDataBufferBOOLEAN(Offset);
        Offset++;

        boolean[] Permissions = new boolean[cUserProfile.NUMBER_OF_USER_PERMISSIONS];
        for (int i = 0; i < cUserProfile.NUMBER_OF_USER_PERMISSIONS; i++)
        {
            Permissions[i] = Message.GetDataBufferBOOLEAN(Offset);
            Offset ++;
        }

        int ProfileScene = Message.GetDataBufferUBYTE(Offset);
        
        // Updates the existing profile object in place. No listeners are fired and no message is
        // sent from this path.
        mUserProfiles[UserID].SetUserName(Name);

        mUserProfiles[UserID].SetEncryptedPassword(EncryptedPassword);
        
        mUserProfiles[UserID].SetUserComment(Comment);
        
        mUserProfiles[UserID].SetAccountActive(Active);
        
        mUserProfiles[UserID].SetUserPermissions(Permissions);
        
        mUserProfiles[UserID].SetUserProfileScene(ProfileScene);
    }
    
    public cUserProfile GetUserProfile(int UserID)
    {
        if (UserID < 0 || UserID >= mUserProfiles.length)
        {
            return null;
        }
        
        // Returns the live profile, so callers that edit it directly bypass the change messages
        // and events.
        return mUserProfiles[UserID];
    }
    
    public cUserProfile[] GetUserProfiles()
    {
        // Returns the internal array itself, not a copy.
        return mUserProfiles;
    }
    
    public Integer[] GetConnectedSlavesIPAddresses()
    {
        // One slot for slaves and two for expanders. Entries start as null.
        return mConnectedSlavesIPAddresses;
    }
    
    public Integer[] GetConnectedExpanderIPAddresses()
    {
        return mConnectedExpanderIPAddresses;
    }
    
    protected void SetNumberOfConnections(int NumberOfConnections)
    {
        mNumberOfConnections = NumberOfConnections;
        // The listeners are notified even when the count is unchanged.
        fireNumberOfConnectionsChanged();
    }
    
    public int GetNumberOfConnections()
    {
        return mNumberOfConnections;
    }
    
    private void fireNumberOfConnectionsChanged() 
    {
        // Hands the listener array and the shared mChangeEvent to
        // cUtilityMethods.InvokeLaterFireChangeEvent, unlike the user listeners below, which are
        // called directly.
        cUtilityMethods.InvokeLaterFireChangeEvent(mNumberOfConnectionsListenerList.getListenerList(), mChangeEvent);
    }
    
    public void addNumberOfConnectionsChangeListener(ChangeListener l)
    {
        mNumberOfConnectionsListenerList.add(ChangeListener.class, l);
    }
    
    public void removeNumberOfConnectionsChangeListener(ChangeListener l)
    {
        mNumberOfConnectionsListenerList.remove(ChangeListener.class, l);
    }
    
    public void AddUserPermissionsChangedListener (ChangeListener l)
    {
        mUserPermissionsChangedListenerList.add(ChangeListener.class,l);
    }
    
    public void RemoveUserPermissionsChangedListener(ChangeListener l)
    {
        mUserPermissionsChangedListenerList.remove(ChangeListener.class,l);
    }
    
    private void FireUserPermissionsChanged() 
    {
        
        Object[] listeners = mUserPermissionsChangedListenerList.getListenerList();
        // EventListenerList stores pairs of class and listener, so the loop steps back two at a
        // time. Listeners run on the caller's thread in reverse order of registration.
        for (int i = listeners.length-2; i >= 0; i-=2) 
        {
            if (listeners[i]==ChangeListener.class) 
            {
                ((ChangeListener)listeners[i+1]).stateChanged(mChangeEvent);
            }
        }
    }
    
    public void AddUserDetailsChangedListener (ChangeListener l)
    {
        mUserDetailsChangedListenerList.add(ChangeListener.class,l);
    }
    
    public void RemoveUserDetailsChangedListener(ChangeListener l)
    {
        mUserDetailsChangedListenerList.remove(ChangeListener.class,l);
    }
    
    private void FireUserDetailsChanged() 
    {
        Object[] listeners = mUserDetailsChangedListenerList.getListenerList();
        for (int i = listeners.length-2; i >= 0; i-=2) 
        {
            if (listeners[i]==ChangeListener.class) 
            {
                ((ChangeListener)listeners[i+1]).stateChanged(mChangeEvent);
            }
        }
    }
    
    private void SendUserProfileMessage(int UserID)
    {
        // The method id is the profile base plus the user index. For example, user 2 gives 0x8005
        // + 2 = 0x8007.
        mMessage.mConnectionId = 65535;
        mMessage.mDestination = 65535;
        mMessage.mMethod = cStageBoxDiscObjtBaseMess.M_STAGEBOX_DISC_OBJT_BASE_SECURITY_MANAGER_USER_PROFILE_BASE + UserID;
        mMessage.SetLength(cUserProfile.USER_PROFILE_MESSAGE_LENGTH);

        int Offset = 0;
        
        mMessage.SetDataBufferAsString(mUserProfiles[UserID].GetUserName(), Offset);
        Offset += 13;
        
        mMessage.SetDataBufferLONG(mUserProfiles[UserID].GetEncryptedPassword(), Offset);
        Offset += 4;
        
        mMessage.SetDataBufferAsString(mUserProfiles[UserID].GetUserComment(), Offset);
        Offset += 33;
        
        mMessage.SetDataBufferBOOLEAN(mUserProfiles[UserID].IsAccountActive(), Offset);
        Offset ++;
        
        // Permissions are written in the order of eUserPermission.values(). That order must match
        // the one StoreNewUserProfile reads them in.
        cUserProfile.eUserPermission[] AllPermissions = cUserProfile.eUserPermission.values();
        
        for (int i = 0 ; i < cUserProfile.NUMBER_OF_USER_PERMISSIONS ; i++)
        {
            mMessage.SetDataBufferBOOLEAN(mUserProfiles[UserID].GetUserPermission(AllPermissions[i]), Offset);
            Offset++;
        }
        
        mMessage.SetDataBufferBYTE(mUserProfiles[UserID].GetUserProfileScene(), Offset);
        
        // The message goes out through InformOtherObjects rather than to the box identification
        // connection.
        InformOtherObjects(mMessage);  
    }
    
    /**
     * 
     * @param NewUserProfiles
     * Sets every single user profile to whatever is given
     */
    public void SetUserProfiles(cUserProfile[] NewUserProfiles)
    {
        //Assert that both are the same length
        if(NewUserProfiles == null || NewUserProfiles.length != mUserProfiles.length)
        {
            // A null array or a length other than eight is ignored silently, with no messages and
            // no events.
            return;
        }
        
        // The fixed size 8 and the send loop below depend on mUserProfiles always holding eight
        // entries, which the length check above guarantees.
        boolean[] WhichDetailsChanged = new boolean[8];
        boolean DetailsChanged = false;
        for (int i = 0; i < mUserProfiles.length; i++) 
        {
            if (mUserProfiles[i].SetUserDetails(NewUserProfiles[i]))
            {
                WhichDetailsChanged[i] = true;
                DetailsChanged = true;
            }
        }
        
        boolean[] WhichPermissionsChanged = new boolean[8];
        boolean PermissionsChanged = false;
        // Permissions are applied in a second pass after all details, but each changed profile is
        // still sent in a single message. For example, if profile 2 changes only its name and
        // profile 5 only a permission, messages are sent for 2 and 5, and each event fires once.
        for (int i = 0; i < mUserProfiles.length; i++) 
        {
            if (mUserProfiles[i].SetUserPermissions(NewUserProfiles[i]))
            {
                WhichPermissionsChanged[i] = true;
                PermissionsChanged = true;
            }
        }
        
        for (int i = 0 ; i < 8 ; i++)
        {
            if(WhichDetailsChanged[i] || WhichPermissionsChanged[i])
            {
                SendUserProfileMessage(i);
            }
        }
        
        // Events fire after all messages have been sent, so listeners see the final state of every
        // profile.
        if (DetailsChanged)
        {
            FireUserDetailsChanged();
        }
        if (PermissionsChanged)
        {
            FireUserPermissionsChanged();
        }  
    }

    public boolean SetUserProfile(int UserID, cUserProfile UserProfile)
    {
        if (UserID < 0 || UserID >= mUserProfiles.length || UserProfile == null)
        {
            // Returns false both for invalid input and when nothing changed. Only an actual change
            // returns true.
            return false;
        }
        
        // Both setters must run, so their results are kept in separate variables and not
        // short-circuited. Each setter returns true when it changed a value.
        boolean DetailsMatch = !mUserProfiles[UserID].SetUserDetails(UserProfile);
        boolean PermissionsMatch = !mUserProfiles[UserID].SetUserPermissions(UserProfile);
        if (DetailsMatch && PermissionsMatch)
        {
            return false;
        }
        
        // The message is sent before the listeners fire, as in SetUserProfiles.
        SendUserProfileMessage(UserID);
        
        if (!DetailsMatch)
        {
            FireUserDetailsChanged();
        }
        if (!PermissionsMatch)
        {
            FireUserPermissionsChanged();
        }   
        
        return true;
    }
    
    /**
     * Receives the partial and initial enquiry callbacks.
     */
    protected final iStageBoxDiscoveryObjectBaseParent mParent;
    
    /**
     * Guards the single report made by InformParentOfConnectionFailure.
     */
    protected final AtomicBoolean mInitialEnquiryCompleteReported = new AtomicBoolean(false);
    /**
     * Set once by PartialEnquiryComplete and read by GetPartialEnquiryComplete.
     */
    private volatile  boolean mPartialEnquiryComplete;
    
    private final Integer[] mConnectedSlavesIPAddresses = new Integer [1];
    private final Integer[] mConnectedExpanderIPAddresses = new Integer [2];
    
    private volatile int mNumberOfConnections;
    
    private EventListenerList mNumberOfConnectionsListenerList = new EventListenerList();
    
    private final cUserProfile[] mUserProfiles;
    
    private EventListenerList mUserPermissionsChangedListenerList = new EventListenerList();
    
    private EventListenerList mUserDetailsChangedListenerList = new EventListenerList();
    
    /**
     * One event object, with this unit as its source, is reused for every change notification.
     */
    protected final ChangeEvent mChangeEvent = new ChangeEvent(this);  
}
