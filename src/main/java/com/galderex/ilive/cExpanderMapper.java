package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cNetObject;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * iLive Expander Mapper Network Object
 * <p>
 * Stores the two channel start number offsets for expanders connected on Link 1 and Link 2
 * </p>
 * <p>
 * The methods and parameters are listed in {@link cExpanderMapperMess}
 * </p>
 */
public class cExpanderMapper extends cNetObject
{	
    private int									mStartChannelLink1		= 0;
    private int									mStartChannelLink2		= 0;
    private	EventListenerList					mEventListeners			= new EventListenerList();
    
    /**
     * Change Event for when one of the Link Start Offset Numbers Changes
     */
    public class cExpanderMapperChangeEvent extends ChangeEvent
    {
    	/**
    	 * Indicates which Link changed,<br>
    	 * Values 0 or 1
    	 */
        public final int mLink;

        /**
         * Default Constructor
         * 
         * @param Source	Source of the Change Event
         * @param Link		Link whose Start Offset Channel changed
         */
        public cExpanderMapperChangeEvent(Object Source, int Link)
        {
            super(Source);
            mLink = Link;
        }
    }

    /**
     * Default Constructor
     * 
     * @param AHNet				cAHNet this network object is connected to
     * @param ObjectName		Name of this cNetObject
     * @param TraceManager		Trace manager for this cNetObject
     */
    public cExpanderMapper(cAHNet AHNet, String ObjectName, iTraceManager TraceManager)
	{
		super(AHNet, ObjectName, cExpanderMapperMess.M_EXPANDER_NUMBER_OF_PARAMETERS, false, TraceManager);
	}

    /**
     * Called before this network object gets deleted
     */
    public void Destruct()
    {
    	Unregister();
	}

    /**
     * Creates the links between this cNetObject and the one at <code>TargetObjectName</code>, entered into the system builder
     * 
     * @param TargetObjectName		the name of the target software networked object
     */
    public void CreateAssignments(String TargetObjectName)
    {
    	cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();

    	// Expander Start Channel Link 1
    	ParamLink.mSourcePath		 	= TargetObjectName;		// target
    	// The target is the source and this object is the destination, so the start channels flow
    	// from the target into this mapper.
    	ParamLink.mDestinationPath 		= GetObjectName();		// me
    	ParamLink.mSyncToSource			= 0xFF;
    	ParamLink.mRemoveLink			= 0;
        ParamLink.mSourceParameter 		= cExpanderMapperMess.M_EXPANDER_LINK_1_START_CHANNEL;
        ParamLink.mDestinationParameter = cExpanderMapperMess.M_EXPANDER_LINK_1_START_CHANNEL;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);

        // Expander Start Channel Link 2
        ParamLink.mSourceParameter 		= cExpanderMapperMess.M_EXPANDER_LINK_2_START_CHANNEL;
        ParamLink.mDestinationParameter = cExpanderMapperMess.M_EXPANDER_LINK_2_START_CHANNEL;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParamLink, true);
    }
    
    /**
     * Adds a <code>ChangeListener</code> to this network object to be notified of expander start channel<br>
     * changes. To stop receiving notifications of change, a listener must be removed<br>	
     * 
     * @param l				the listener to add
     */
    public void AddChangeListener(ChangeListener l)
    {
    	// Listeners are registered under ChangeListener.class, so RemoveChangeListener must use
    	// the same class key to find them.
    	mEventListeners.add(ChangeListener.class, l);
    }
    
    /**
     * Removes a <code>ChangeListener</code> and stops this network object from notifying it of expander start channel changes<br>	
     * 
     * @param l				the listener to remove
     */
    public void RemoveChangeListener(ChangeListener l)
    {
    	mEventListeners.remove(ChangeListener.class, l);
    }
    
    /**
     * @param Link		0 for Link 1, any other value for Link 2
     * @return			returns the current expander start channel for a given link
     */
    public int GetExpanderStartChannel(int Link)
	{
	    // Any value other than 0, including negatives, reads Link 2.
	    return (Link == 0 ? mStartChannelLink1 : mStartChannelLink2);
	}
    
    /**
     * @param Link		0 or 1
     * @param Channel	the channel to set the expander start channel to for a given link
     */
    public void SetExpanderStartChannel(int Link, int Channel)
	{
	    // Only 0 and 1 store a value, but the broadcast and listener notification below run for
	    // every Link value.
	    if(Link == 0)
	    {
	    	mStartChannelLink1 = Channel;
	    }
	    else if(Link == 1)
	    {
	    	mStartChannelLink2 = Channel;
	    }
	    // The other network objects are told before local listeners are notified; listeners are
	    // only queued to run later anyway.
	    InformOtherObjectsOfStartChannelChange(Link);
	    UpdateListeners(Link);
	}
    
    /**
     * Update all listeners of a change to either link
     */
    private void UpdateListeners(int Link)
    {
        // The event is fired later rather than on the calling thread, so listeners may see a value
        // newer than the one that triggered the event.
        cUtilityMethods.InvokeLaterFireChangeEvent(mEventListeners, new cExpanderMapperChangeEvent(this, Link));
    }
    
    /**
     * Informs all other network objects of the change in link offset
     */
    private void InformOtherObjectsOfStartChannelChange(int LinkChanged)
    {
    	// 65535 is used for both the connection and destination of the outgoing message, as
    	// opposed to the specific ids used in UpdateNewObject.
    	mMessage.mConnectionId	= 65535;
    	mMessage.mDestination 	= 65535;
    	// The payload is one byte, so a start channel is sent as a single byte; reads in
    	// EntrypointMessage come back unsigned, 0 to 255.
    	mMessage.SetLength(1);
    	
    	// Any value other than 0 sends the Link 2 value, matching GetExpanderStartChannel.
    	if(LinkChanged == 0)
    	{
    		mMessage.mMethod = cExpanderMapperMess.M_EXPANDER_LINK_1_START_CHANNEL;
    		mMessage.SetDataBufferBYTE(mStartChannelLink1, 0);
    	}
    	else
    	{
    		mMessage.mMethod = cExpanderMapperMess.M_EXPANDER_LINK_2_START_CHANNEL;
    		mMessage.SetDataBufferBYTE(mStartChannelLink2, 0);
    	}
    	InformOtherObjects(mMessage);
	}
    
    /**
     * Overridden so the start offset parameters are not resent to new network objects that come online
     */
    @Override
	protected void UpdateNewObject(int ConnectionId, int DestinationHandle,	int DestinationMethod, int SourceMethod) 
    {
    	// The shared message header is set before the switch even when the method returns early
    	// without sending.
    	mMessage.mConnectionId 	= ConnectionId;
     	mMessage.mDestination 	= DestinationHandle;
     	mMessage.mMethod 		= DestinationMethod;
    	switch(SourceMethod)
    	{
    		// Start channels are not pushed to newly connected objects; every other parameter
    		// falls through to the base class.
    		case cExpanderMapperMess.M_EXPANDER_LINK_1_START_CHANNEL:
    		case cExpanderMapperMess.M_EXPANDER_LINK_2_START_CHANNEL:
    			return;
    		default:
    			super.UpdateNewObject(ConnectionId, DestinationHandle, DestinationMethod, SourceMethod);
    			return;
    	}
	}

	/**
     * Entry point for all messages on the network
     * 
     * @param Message		Message to be processed and informed to all other objects on the network
     */
    @Override
    public void EntrypointMessage(cAHNetMessage Message)
	{
		switch(Message.mMethod)
		{
			case cExpanderMapperMess.M_EXPANDER_LINK_1_START_CHANNEL:
				// The value is stored before forwarding and notifying, so listeners calling
				// GetExpanderStartChannel see the new value.
				mStartChannelLink1 = Message.GetDataBufferUBYTE(0);
				InformOtherObjects(Message);
				UpdateListeners(0);
				break;
			case cExpanderMapperMess.M_EXPANDER_LINK_2_START_CHANNEL:
				mStartChannelLink2 = Message.GetDataBufferUBYTE(0);
				InformOtherObjects(Message);
				UpdateListeners(1);
				break;
			default:
				super.EntrypointMessage(Message);
				break;
		}
	}
}
