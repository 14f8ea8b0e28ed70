package com.galderex.ilive.optioncards;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.ilive.cRABDefines;

import java.util.List;

/**
 * Holds the last status, MAC, redundancy and routing settings received for one ACE option card,
 * and reports changes to the driver. The port the card sits in (A or B) decides which settings it
 * accepts and how changes are reported.
 */
public class cACECardStatusNetObject extends cOptionCardNetObject
{
//------------ Public Types --------------------------------------

	/*
	 * Driver interface that is told about changes to the ACE card
	 */
	public interface iACEDriver
	{
		public void ACEStatusChanged( cACECardStatusNetObject ACECard );
		
		public void ACELinkChanged( cACECardStatusNetObject ACECard );

		public void ACEConfigChanged( cACECardStatusNetObject ACECard );

		public void MACChanged( cACECardStatusNetObject ACECard );
	};

//-----------Private Members ----------------------------------------

	private iACEDriver mDriver;

	/**
	 * The MAC arrives as six unsigned bytes, one per array element.
	 */
	private static final int NUMBER_OF_MAC_BYTES = 6;

	/**
	 * Size of the rolling error window, counted in status updates and ticks, since both feed the
	 * same buffers.
	 */
	private static final int NUMBER_OF_ERROR_RECORDS = 180;

	/**
	 * A window total below this, but above zero, shows orange. At this total or above it shows
	 * red.
	 */
	private static final int ERROR_THRESHOLD = 3;

	private cACEStatus mACEStatus = new cACEStatus();

	private final int []mMACBytes = new int[ NUMBER_OF_MAC_BYTES ];

	private int mRedundantLink;

	private cACEOptionCardStatusMess.eAceInputRoutingMode mInputRoutingMode;

	private int []mErrorRecordsA = new int[ NUMBER_OF_ERROR_RECORDS ];

	private int []mErrorRecordsB = new int[ NUMBER_OF_ERROR_RECORDS ];

	private int mCurrentErrorIndex = 0;

	private int mOldestErrorIndex = 0;

	private int mErrorTotalA = 0;

	private int mErrorTotalB = 0;

	private boolean mErrorWindowOpen = false;

	private int    mTicksSinceLastStatus = 0;
	/**
	 * Measured in ActionTick calls. Once more than this many pass without a status message, the
	 * status is reset to an empty one.
	 */
	private static final int     STATUS_TIMEOUT = 75;

	private cRABDefines.ePortBAceModes mPortBAceMode;

//------------Public Methods -----------------------------------------

	public cACECardStatusNetObject( iACEDriver Owner, cAHNet AHNet,
                                    eOptionCardSource ACESource, String ObjectName, iTraceManager TraceManager )
	{
		super( AHNet, ObjectName, ACESource, cACEOptionCardStatusMess.ACE_OPTION_CARD_NUMBER_OF_PARAMS, true, TraceManager );

		mDriver = Owner;

		// Only a Port B card tracks a combined mode. Elsewhere mPortBAceMode stays null.
		if ( mOCSource == eOptionCardSource.OC_MIXRACK_B )
		{
			//default to No Redundancy Link 1 && Link 2
			mPortBAceMode = cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE;
		}
	}

	/*
	 * Ask all the subscribe parameters from the specified object
	 */
	public void LinkTo( String TargetObject )
	{
		mTargetObject = TargetObject;

		// Passing 0 adds the links; any other value would mark them for removal.
		CreateAssignments( 0 );
	}


	/*
	 * The on going tick
	 */
	protected void ActionTick()
	{
		mTicksSinceLastStatus++;

		//Clear the Ace status if we haven't received one within the timeout
		if ( mTicksSinceLastStatus > STATUS_TIMEOUT )
		{
			// An empty status has no link flags set, so both error colours drop to blank until a
			// new status arrives.
			mACEStatus = new cACEStatus();

			mTicksSinceLastStatus = 0;
		}

		// An update is still recorded on ticks with no new status, so the last error counts are
		// counted again each tick.
		UpdateErrorRecords();

		mDriver.ACEStatusChanged( this );
	}

	/*
	 *  Get Status Description
	 */
	public List<cOptionCardStatusItem> GetStatusDescription()
	{
		return cACEStatusDescriptionLister.GetACEStatusDescription( mACEStatus );
	}


	/*
	 * Create all the assignments and subscriptions
	 */
	private void CreateAssignments( int RemoveLinks )
	{
		cParameterLinkingCommand ParamLink = new cParameterLinkingCommand();

		//Create the assignments and subscriptions
		ParamLink.mSourcePath = mTargetObject;
		ParamLink.mDestinationPath = GetObjectName();
		ParamLink.mSourceParameter = cACEOptionCardStatusMess.M_ACE_STATUS;
		ParamLink.mDestinationParameter = cACEOptionCardStatusMess.M_ACE_DEFAULT_PORT;
		ParamLink.mRemoveLink = RemoveLinks;
		// The first link alone uses 0. The other three use 255, which is the value the code uses
		// to ask the source for its current value.
		ParamLink.mSyncToSource = 0;

		// Send the Assignments to the system builder accumulation list
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParamLink, false );

		ParamLink.mSourcePath = mTargetObject;
		ParamLink.mDestinationPath = GetObjectName();
		ParamLink.mSourceParameter = cACEOptionCardStatusMess.M_ACE_MAC;
		ParamLink.mDestinationParameter = cACEOptionCardStatusMess.M_MAC;
		ParamLink.mRemoveLink = RemoveLinks;
		ParamLink.mSyncToSource = 255;

		// Send the Assignments to the system builder accumulation list
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParamLink, false );

		ParamLink.mSourcePath = mTargetObject;
		ParamLink.mDestinationPath = GetObjectName();
		ParamLink.mSourceParameter = cACEOptionCardStatusMess.M_ACE_ENABLE_REDUNDANT;
		ParamLink.mDestinationParameter = cACEOptionCardStatusMess.M_REDUNDANT_LINK;
		ParamLink.mRemoveLink = RemoveLinks;
		ParamLink.mSyncToSource = 255;

		// Send the Assignments to the system builder accumulation list
		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParamLink, true );

		ParamLink.mSourcePath = mTargetObject;
		ParamLink.mDestinationPath = GetObjectName();
		ParamLink.mSourceParameter = cACEOptionCardStatusMess.M_ACE_INPUT_ROUTING_MODE;
		ParamLink.mDestinationParameter = cACEOptionCardStatusMess.M_ACE_ENABLE_REDUNDANT;
		ParamLink.mRemoveLink = RemoveLinks;
		ParamLink.mSyncToSource = 255;

		mAHNet.GetSystemBuilder().AddLinkCommandToList( ParamLink, true );
	}

	private void StatusReceived( cAHNetMessage Message )
	{
		//Save the old status so we can tell if its changed
		cACEStatus.eACELinkStatus ACELinkStatus = mACEStatus.mACELinkStatus;

		// The link status is read before the replacement so a change can be detected. Only a
		// change in mACELinkStatus fires ACELinkChanged.
		mACEStatus = new cACEStatus( Message );

		UpdateErrorRecords();

		mTicksSinceLastStatus = 0;

		// if the status has changed, compare them and update
		if ( ACELinkStatus != mACEStatus.mACELinkStatus )
		{
			mDriver.ACELinkChanged( this );
		}
	}

	public cACEStatus GetACEStatus()
	{
		return mACEStatus;
	}

	public boolean GetMACValid()
	{
		// Only the last three bytes are checked: the MAC counts as invalid only when all three are
		// 0xFF.
		return ( mMACBytes[3] != 0xFF ) || ( mMACBytes[4] != 0xFF ) || ( mMACBytes[5] != 0xFF );
	}

	private void MACReceived( cAHNetMessage Message )
	{
		synchronized( mMACBytes )
		{
			int Offset = 0;

			for ( int i = 0; i < NUMBER_OF_MAC_BYTES; i++ )
			{
				mMACBytes[i] = Message.GetDataBufferUBYTE( Offset );

				Offset++;
			}
		}
	}

	private void RedundantLinkReceived( cAHNetMessage Message )
	{
		// mMACBytes also serves as the lock for the redundancy, routing and Port B mode fields.
		synchronized( mMACBytes )
		{
			int RedundantLink = Message.GetDataBufferUBYTE( 0 );

			//Check it hasn't Changed and nothing more needs to happen
			if ( mRedundantLink == RedundantLink )
			{
				// A repeated value returns early, so no config-change or Port B recalculation runs
				// for duplicates.
				return;
			}

			mRedundantLink = RedundantLink;
		}

		if ( mOCSource != eOptionCardSource.OC_MIXRACK_B )
		{
			//Inform the manager that the Ace Config has Changed!
			mDriver.ACEConfigChanged( this );
		}
		else
		{
			//We are in Port B and the Redunadency Status may have changed
			InformOthersOfNewPortBAceSetting();
		}
	}

	public boolean GetRedundantLinkEnabled()
	{
		// The redundancy flag is only meaningful for Port A. Any other port logs an error and
		// reports false.
		if ( mOCSource != eOptionCardSource.OC_MIXRACK_A )
		{
			mTraceManager.TraceError( "This ACE Card is not in Port A" );
			return false;
		}

		return ( mRedundantLink > 0 );
	}

	private void InputRoutingModeReceived( cAHNetMessage Message )
	{
		synchronized( mMACBytes )
		{
			// The byte is used directly as an ordinal. It must be below the number of routing
			// modes, or values() throws.
			mInputRoutingMode = cACEOptionCardStatusMess.eAceInputRoutingMode.values()[ Message.GetDataBufferUBYTE( 0 ) ];
		}


		if ( mOCSource == eOptionCardSource.OC_MIXRACK_B )
		{
			//We are in Port B and the Input routing Mode may have changed
			InformOthersOfNewPortBAceSetting();
		}
	}

	public cACEOptionCardStatusMess.eAceInputRoutingMode GetInputRoutingMode()
	{
		return mInputRoutingMode;
	}


	private void PortBAceModeReceived( cAHNetMessage Message )
	{
		synchronized( mMACBytes )
		{
			// The byte is an ordinal of ePortBAceModes, and the mode's fixed redundancy and
			// routing pair overwrite the separate fields.
			mPortBAceMode = cRABDefines.ePortBAceModes.values()[ Message.GetDataBufferUBYTE( 0 ) ];

			mRedundantLink = mPortBAceMode.mRedundantLink ? 1 : 0;

			mInputRoutingMode = mPortBAceMode.mInputRoutingMode;

			//Inform others
			mMessage.mConnectionId = 65535;
			// 65535 is used for both connection and destination when broadcasting to other
			// objects.
			mMessage.mDestination = 65535;
			mMessage.mMethod = cACEOptionCardStatusMess.M_REDUNDANT_LINK;

			//Set the new payload
			mMessage.SetLength( 1 );
			mMessage.SetDataBufferBYTE( mRedundantLink, 0 );

			//Send the redundant link message
			InformOtherObjects( mMessage );

			mMessage.mMethod = cACEOptionCardStatusMess.M_INPUT_ROUTING_MODE;

			//Set the new payload
			mMessage.SetLength( 1 );
			mMessage.SetDataBufferBYTE( mInputRoutingMode.ordinal(), 0 );

			//Send the input Routing on message
			InformOtherObjects( mMessage );

			//Inform the manager that the Ace Config has Changed!
			mDriver.ACEConfigChanged( this );
		}
	}

	public cRABDefines.ePortBAceModes GetPortBAceMode()
	{
		if ( mOCSource != eOptionCardSource.OC_MIXRACK_B )
		{
			mTraceManager.TraceError( "This ACE Card is not in Port B" );
			return null;
		}

		return mPortBAceMode;
	}

	public void InformOthersOfNewPortBAceSetting()
	{
		// Maps the current redundancy and routing pair back to one of three Port B modes. Any
		// other pair leaves the mode unchanged and sends nothing.
		boolean RedundantLink = (  mRedundantLink > 0 );

		//Check which mode we are now in
		if (   ( RedundantLink == cRABDefines.ePortBAceModes.REDUNDANCY_ON_ALL_LINK_1_ACE_MODE.mRedundantLink ) &&
			 ( mInputRoutingMode == cRABDefines.ePortBAceModes.REDUNDANCY_ON_ALL_LINK_1_ACE_MODE.mInputRoutingMode ) )
		{
			mPortBAceMode = cRABDefines.ePortBAceModes.REDUNDANCY_ON_ALL_LINK_1_ACE_MODE;
		}
		else if (  ( RedundantLink == cRABDefines.ePortBAceModes.REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE.mRedundantLink ) &&
			     ( mInputRoutingMode == cRABDefines.ePortBAceModes.REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE.mInputRoutingMode ) )
		{
			mPortBAceMode = cRABDefines.ePortBAceModes.REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE;
		}
		else if (  ( RedundantLink == cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.mRedundantLink ) &&
				 ( mInputRoutingMode == cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE.mInputRoutingMode ) )
		{
			mPortBAceMode = cRABDefines.ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE;
		}
		else
		{
			return;
		}

		cAHNetMessage Message = new cAHNetMessage( mTraceManager  );

		//Inform others
		Message.mConnectionId = 65535;
		Message.mDestination = 65535;
		Message.mMethod = cACEOptionCardStatusMess.M_ACE_INPUT_ROUTING_MODE;

		//Set the new payload
		Message.SetLength( 1 );
		Message.SetDataBufferBYTE( mPortBAceMode.ordinal(), 0 );

		//Send the Port B Ace mode message
		InformOtherObjects( Message );

		//Inform the manager that the Ace Config has Changed!
		mDriver.ACEConfigChanged( this );
	}


	/*
	 * Return the MAC bytes
	 */
	public int[] GetMACBytes()
	{
		//synronised to ensure we return valid data
		synchronized( mMACBytes )
		{
			// The lock covers only the return, so callers get the live array, not a snapshot.
			return mMACBytes;
		}
	}


	/*
	 * Return the MAC as a hyphen separated hex string
	 */
	public String GetMACString()
	{
		String MACString = new String();

		synchronized( mMACBytes )
		{

			int i;
			// Stops one short so the last byte has no trailing hyphen, for example
			// 00-1A-2B-3C-4D-5E.
			for ( i = 0; i < NUMBER_OF_MAC_BYTES - 1; i++)
			{
				MACString += ( String.format( "%02X", mMACBytes[i] ) + "-");
			}

			MACString += ( String.format( "%02X", mMACBytes[i] ) );
		}

		return MACString;
	}

	/*
	 * Error Records
	 */
	private void UpdateErrorRecords()
	{
		//circulate the Error Pointers
		if ( mCurrentErrorIndex == NUMBER_OF_ERROR_RECORDS )
		{
			mErrorWindowOpen = true;

			mCurrentErrorIndex = 0;

			// After a wrap the oldest entry is the slot about to be overwritten.
			mOldestErrorIndex = 0;
		}
		else if ( mOldestErrorIndex == NUMBER_OF_ERROR_RECORDS )
		{
			mOldestErrorIndex = 0;
		}

		if ( mErrorWindowOpen )
		{
			mErrorTotalA -= mErrorRecordsA[ mOldestErrorIndex ];
			mErrorTotalB -= mErrorRecordsB[ mOldestErrorIndex ];
		}

		mErrorTotalA += mACEStatus.ErrCountA;
		mErrorTotalB += mACEStatus.ErrCountB;

		mErrorRecordsA[ mCurrentErrorIndex ] = mACEStatus.ErrCountA;
		mErrorRecordsB[ mCurrentErrorIndex ] = mACEStatus.ErrCountB;

		//update the pointers
		mCurrentErrorIndex++;

		mOldestErrorIndex++;

	}

	public cOptionCardManager.eOptionCardErrorCountStatus GetErrorCountStatusA()
	{
		//Green - Link Present and No Errors
		if ( ( mACEStatus.LinkA ) && ( mErrorTotalA == 0 ) )
		{
			return cOptionCardManager.eOptionCardErrorCountStatus.OC_GREEN;
		}

		if ( ( mACEStatus.LinkA ) && ( mErrorTotalA > 0 ) && ( mErrorTotalA < ERROR_THRESHOLD ) )
		{
			return cOptionCardManager.eOptionCardErrorCountStatus.OC_ORANGE;
		}

		if ( ( mACEStatus.LinkA ) )
		{
			return cOptionCardManager.eOptionCardErrorCountStatus.OC_RED;
		}

		//Not Connected
		return cOptionCardManager.eOptionCardErrorCountStatus.OC_BLANK;
	}

	public cOptionCardManager.eOptionCardErrorCountStatus GetErrorCountStatusB()
	{
		//Green - Link Present and No Errors
		if ( ( mACEStatus.LinkB ) && ( mErrorTotalB == 0 ) )
		{
			return cOptionCardManager.eOptionCardErrorCountStatus.OC_GREEN;
		}

		if ( ( mACEStatus.LinkB ) && ( mErrorTotalB > 0 ) && ( mErrorTotalB < ERROR_THRESHOLD ) )
		{
			return cOptionCardManager.eOptionCardErrorCountStatus.OC_ORANGE;
		}

		if ( ( mACEStatus.LinkB ) )
		{
			return cOptionCardManager.eOptionCardErrorCountStatus.OC_RED;
		}

		//Not Connected
		return cOptionCardManager.eOptionCardErrorCountStatus.OC_BLANK;
	}


	protected void UpdateNewObject( int ConnectionId, int DestinationHandle, int DestinationMethod, int SourceMethod )
	{
		// Setup the message
		mMessage.mConnectionId = ConnectionId;
		mMessage.mDestination = DestinationHandle;
		mMessage.mMethod = DestinationMethod;

		switch ( SourceMethod )
		{
			case cACEOptionCardStatusMess.M_REDUNDANT_LINK:
				//Set the new payload
				mMessage.SetLength( 1 );
				mMessage.SetDataBufferBYTE( mRedundantLink , 0 );

				mAHNet.GetSyscall().SyscallSendMessage( mMessage );
				break;

			case cACEOptionCardStatusMess.M_PORT_B_ACE_MODE:
				// Only a Port B card has a mode to sync. Any other port logs an error and sends
				// nothing.
				if ( mOCSource == eOptionCardSource.OC_MIXRACK_B )
				{
					//Set the new payload
					mMessage.SetLength( 1 );
					mMessage.SetDataBufferBYTE( mPortBAceMode.ordinal() , 0 );

					mAHNet.GetSyscall().SyscallSendMessage( mMessage );
				}
				else
				{
					mTraceManager.TraceError( "No one should synce to source on Port B Ace Mode when the ace card is not in Port B" );
				}
				break;

			default:
				mTraceManager.TraceError( "Unknown method to sync to in ACECardStatusNetObject UNO" );
		}
	}

	/*
	 * Receive messages specific to this class OR any subscription updates
	 */
	public void EntrypointMessage( cAHNetMessage Message )
	{
		switch( Message.mMethod )
		{
			case cACEOptionCardStatusMess.M_STATUS:
				StatusReceived( Message );
				mDriver.ACEStatusChanged( this );
				break;

			case cACEOptionCardStatusMess.M_MAC:
				MACReceived( Message );
				mDriver.MACChanged( this );
				break;

			case cACEOptionCardStatusMess.M_REDUNDANT_LINK:
				RedundantLinkReceived( Message );
				InformOtherObjects( Message );
				break;


			case cACEOptionCardStatusMess.M_INPUT_ROUTING_MODE:
				InputRoutingModeReceived( Message );
				InformOtherObjects( Message );
				break;

			case cACEOptionCardStatusMess.M_PORT_B_ACE_MODE:
				// A Port B mode message is applied and forwarded only on Port B. Elsewhere it is
				// logged and dropped.
				if ( mOCSource == eOptionCardSource.OC_MIXRACK_B )
				{
					PortBAceModeReceived( Message );
					InformOtherObjects( Message );
				}
				else
				{
					mTraceManager.TraceError( "Trying to set Port B Ace Mode when the ace card is not in Port B" );
				}
				break;

			default:
				super.EntrypointMessage( Message );
		}
	}

}
