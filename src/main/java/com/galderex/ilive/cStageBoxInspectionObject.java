/*
 * Runs the enquiry of one stage box as a chain of asynchronous requests, driven by a table-based
 * state machine. Each OK or FAIL reply becomes event 0 or 1. That event, together with the current
 * state's ordinal, selects a table entry giving the next state and an action. ProcessEvent carries
 * out the action, which usually stores the reply and sends the next request, running from box
 * identification through type, name, password, boot status, cards and network settings to the
 * master address and IP address. After that, parameter links are created, and later messages on
 * the linked parameters report slaves, expanders and the connection count back to the parent on
 * the Swing event thread.
 */
package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;

import javax.swing.SwingUtilities;

public class cStageBoxInspectionObject
	extends cStageBoxDiscoveryObjectBase
{
	// StageBox Specific members
	private ciLiveIdentity.eMultiBoxMixRackType mMultiBoxMixRackType;
	/**
	 * Set to UNDETERMINED_EXPANDER by SetDRBoxType when the box is an expander and refined by
	 * StoreMasterSBAddress; it stays null for any other box.
	 */
	private ciLiveIdentity.eExpanderMixRackType mExpanderMixRackType;

	/**
	 * Holds up to 16 characters read from the reply, always followed by "/", so an empty address
	 * is stored as "/".
	 */
	private String mMasterSBAddress;

	/**
	 * Finate State Machine required when waiting for asynchronous replies.
	 */
	private cStageBoxInspectionObjectState mCurrentState;
	/**
	 * Rows must follow the declaration order of cStageBoxInspectionObjectState, because
	 * ProcessEvent indexes them by ordinal; columns are indexed by the event number. For example,
	 * in FINDING_UNIT_NAME (row 2) an OK reply (column 0) yields STORE_UNIT_NAME and moves to
	 * FINDING_PASSWORD, while a FAIL reply (column 1) keeps the state and yields FIND_UNIT_NAME.
	 * Once CONNECTION_CANCELED is reached, every event leaves it there with NO_ACTION.
	 */
	private cStageBoxInspectionObjectFSM[][] mFSM =
	{
		// FINDING_DRBOXID
		{
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_DRBOXTYPE, cStageBoxInspectionObjectAction. STORE_DRBOXID),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. CONNECTION_CANCELED, cStageBoxInspectionObjectAction. UNABLE_TO_MAKE_CONNECTION),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_DRBOXID, cStageBoxInspectionObjectAction. ACTION_ERROR)
		},
		// FINDING_DRBOXTYPE
		{
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_UNIT_NAME, cStageBoxInspectionObjectAction. STORE_DRBOXTYPE),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_DRBOXTYPE, cStageBoxInspectionObjectAction. FIND_DRBOXTYPE),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_DRBOXTYPE, cStageBoxInspectionObjectAction. ACTION_ERROR)
		},
		// FINDING_UNIT_NAME
		{
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_PASSWORD, cStageBoxInspectionObjectAction. STORE_UNIT_NAME),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_UNIT_NAME, cStageBoxInspectionObjectAction. FIND_UNIT_NAME),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_UNIT_NAME, cStageBoxInspectionObjectAction. ACTION_ERROR)
		},
		// FINDING_PASSWORD
		{
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_BOOT_STATUS, cStageBoxInspectionObjectAction. STORE_PASSWORD),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_PASSWORD, cStageBoxInspectionObjectAction. FIND_PASSWORD),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_PASSWORD, cStageBoxInspectionObjectAction. ACTION_ERROR)
		},
		// FINDING_BOOT_STATUS
		{
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_CARD_TYPE_IDS, cStageBoxInspectionObjectAction. STORE_BOOT_STATUS),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_BOOT_STATUS, cStageBoxInspectionObjectAction. FIND_BOOT_STATUS),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_BOOT_STATUS, cStageBoxInspectionObjectAction. ACTION_ERROR)
		},
		// FINDING_CARD_TYPE_IDS
		{
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_NETWORK_SETTINGS, cStageBoxInspectionObjectAction. STORE_CARD_TYPE_IDS),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_CARD_TYPE_IDS, cStageBoxInspectionObjectAction. FIND_CARD_TYPE_IDS),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_CARD_TYPE_IDS, cStageBoxInspectionObjectAction. ACTION_ERROR)
		},
		// FINDING_NETWORK_SETTINGS
		{
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_MASTER_SB_ADDRESS, cStageBoxInspectionObjectAction. STORE_NETWORK_SETTINGS),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_NETWORK_SETTINGS, cStageBoxInspectionObjectAction. FIND_NETWORK_SETTINGS),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_NETWORK_SETTINGS, cStageBoxInspectionObjectAction. ACTION_ERROR)
		},
		// FINDING_MASTER_SB_ADDRESS
		{
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_IP_ADDRESS, cStageBoxInspectionObjectAction. STORE_MASTER_SB_ADDRESS),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_MASTER_SB_ADDRESS, cStageBoxInspectionObjectAction. FIND_MASTER_SB_ADDRESS),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_MASTER_SB_ADDRESS, cStageBoxInspectionObjectAction. ACTION_ERROR)
		},
		// FINDING_IP_ADDRESS
		{
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. IDLE, cStageBoxInspectionObjectAction. STORE_IP_ADDRESS),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_IP_ADDRESS, cStageBoxInspectionObjectAction. FIND_IP_ADDRESS),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. FINDING_IP_ADDRESS, cStageBoxInspectionObjectAction. ACTION_ERROR)
		},
		// IDLE
		{
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. IDLE, cStageBoxInspectionObjectAction. ACTION_ERROR),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. IDLE, cStageBoxInspectionObjectAction. ACTION_ERROR),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. IDLE, cStageBoxInspectionObjectAction. NO_ACTION)
		},
		// CONNECTION_CANCELED
		{
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. CONNECTION_CANCELED,	cStageBoxInspectionObjectAction. NO_ACTION),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. CONNECTION_CANCELED,	cStageBoxInspectionObjectAction. NO_ACTION),
			new cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState. CONNECTION_CANCELED,	cStageBoxInspectionObjectAction. NO_ACTION)
		}
	};
	/**
	 * One table cell: the state to move to and the action to perform when an event arrives.
	 */
	private class cStageBoxInspectionObjectFSM
	{
		private cStageBoxInspectionObjectState mNextState;
		private cStageBoxInspectionObjectAction mAction;
		public cStageBoxInspectionObjectFSM(cStageBoxInspectionObjectState NextState,
											cStageBoxInspectionObjectAction Action)
		{
			mNextState = NextState;
			mAction = Action;
		}
	}
	/**
	 * Reordering or inserting constants shifts the ordinals and so misaligns every row of mFSM.
	 */
	private enum cStageBoxInspectionObjectState
	{
		FINDING_DRBOXID,
		FINDING_DRBOXTYPE,
		FINDING_UNIT_NAME,
		FINDING_PASSWORD,
		FINDING_BOOT_STATUS,
		FINDING_CARD_TYPE_IDS,
		FINDING_NETWORK_SETTINGS,
		FINDING_MASTER_SB_ADDRESS,
		FINDING_IP_ADDRESS,
		
		IDLE,
		CONNECTION_CANCELED
	}
	/**
	 * Each FIND action runs on a FAIL reply and each STORE action on an OK reply for the matching
	 * state; NO_ACTION and ACTION_ERROR only apply in IDLE and CONNECTION_CANCELED or as error
	 * fallbacks.
	 */
	private enum cStageBoxInspectionObjectAction
	{
		NO_ACTION,
		ACTION_ERROR,

		FIND_DRBOXID,
		STORE_DRBOXID,
				
		FIND_DRBOXTYPE,
		STORE_DRBOXTYPE,
		
		FIND_UNIT_NAME,
		STORE_UNIT_NAME,
		
		FIND_PASSWORD,
		STORE_PASSWORD,
				
		FIND_BOOT_STATUS,
		STORE_BOOT_STATUS,

		FIND_CARD_TYPE_IDS,
		STORE_CARD_TYPE_IDS,

		FIND_NETWORK_SETTINGS,
		STORE_NETWORK_SETTINGS,

		FIND_MASTER_SB_ADDRESS,
		STORE_MASTER_SB_ADDRESS,


		FIND_IP_ADDRESS,
		STORE_IP_ADDRESS,

		UNABLE_TO_MAKE_CONNECTION
	}
	
	/**
	 * Constructor
	 * @param Parent The class that created this object.
	 * @param AHNet Top level iLive object.
	 * @param ObjectName The name of the object.
	 * @param RS485NamingIntermediateObjectName The intermediate object name used for RS485 naming.
	 * @param HostName The full name of the parent HOST directory.
	 * @param TraceManager A handle to a TraceManager used for debuging.
	 */
	public cStageBoxInspectionObject(iStageBoxDiscoveryObjectBaseParent Parent,
									 cAHNet AHNet,
									 String ObjectName,
									 String RS485NamingIntermediateObjectName,
									 String HostName,
									 iTraceManager TraceManager)
	{
		super(Parent,	AHNet, ObjectName, RS485NamingIntermediateObjectName, HostName, TraceManager);

		// The state is set before the first request is sent, so the reply to that request is
		// handled by the FINDING_DRBOXID row.
		mCurrentState = cStageBoxInspectionObjectState. FINDING_DRBOXID;
		FindBoxIdentification("DR Box Identification");
	}
	/**
	 * Creates assignments linking the Security Manager user profiles and two DR Box Identification
	 * parameters to this object.
	 */
	private void CreateAssignments2()	
	{	
		// A single command object is refilled and passed again for every link. The loop links
		// Security Manager parameters 32769 to 32776 onto this object's 32773 to 32780; for
		// example, i = 3 links 32772 to 32776.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// Auto Sync SecMgr User Profile
		for ( int i = 0; i < 8; i++)
		{
			ParameterLinkingCommand.mDestinationParameter = 32773 + i;
			ParameterLinkingCommand.mSourceParameter = 32769 + i;
			ParameterLinkingCommand.mDestinationPath = GetObjectName();
			ParameterLinkingCommand.mSourcePath = mHostName + "Security Manager";
			ParameterLinkingCommand.mSyncToSource = 0xFF;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand , true);
		}
		// The destination numbers 32783 and 32784 are the method codes that EntrypointMessage
		// routes to SlavesConnected and ExpandersConnected.
		ParameterLinkingCommand.mSourceParameter = 32777;
		ParameterLinkingCommand.mDestinationParameter = 32783;
		ParameterLinkingCommand.mSourcePath = mHostName + "DR Box Identification";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

		ParameterLinkingCommand.mSourceParameter = 32778;
		ParameterLinkingCommand.mDestinationParameter = 32784;
		ParameterLinkingCommand.mSourcePath = mHostName + "DR Box Identification";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
	}
	/**
	 * Creates an assignment linking a DR Box Identification parameter to this object.
	 */
	private void CreateAssignments3()
	{
		// Destination 32785 is the method code that EntrypointMessage treats as the connection
		// count, which in turn triggers InitialEnquiryComplete.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		ParameterLinkingCommand.mSourceParameter = 32773;
		ParameterLinkingCommand.mDestinationParameter = 32785;
		ParameterLinkingCommand.mSourcePath = mHostName + "DR Box Identification";
		ParameterLinkingCommand.mDestinationPath = GetObjectName();
		ParameterLinkingCommand.mSyncToSource = 0xFF;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand , false);
	}
	/**
	* Override to return the StageBox specific MultiBoxFormat.
	* @return The StageBox specific MultiBoxFormat.
	*/
	@Override
	public ciLiveIdentity.eMultiBoxMixRackType GetMultiBoxMixRackType()
	{
		return (mMultiBoxMixRackType);
	}
	/**
	* Override to return the StageBox specific MasterSBAddress.
	* @return The StageBox specific MasterSBAddress.
	*/
	@Override
	public String GetMasterSBAddress()
	{
		return(mMasterSBAddress);
	}
	@Override
	public ciLiveIdentity.eExpanderMixRackType GetExpanderMixRackType()
	{
		// Null for a box that is not an expander, since only the expander paths assign this field.
		return (mExpanderMixRackType);
	}
	// documentation in parent class
	@Override
	protected void SetDRBoxType()
	{
		// The parent's handling runs first; for an expander, the type then starts as undetermined
		// until the master address reply is stored.
		super. SetDRBoxType();
		
		if (mDRBoxTypeEnum.IsExpander())
		{
			mExpanderMixRackType = ciLiveIdentity.eExpanderMixRackType. UNDETERMINED_EXPANDER;			
		}
	}
	/**
	* Responsible to StageBox specific storage of the Master StageBox Address. Additionally stores the MultiBox style.
	* @param Message This is the message which should be parsed.
	*/
	private void StoreMasterSBAddress(cAHNetMessage Message)
	{
		// The reply carries the address as up to 16 bytes ending at the first zero byte, followed
		// at byte 16 by either the slave number or the expander configuration.
		cUtilityMethods.SendTrace("StoreMasterSBAddress",mTraceManager,false);

		StringBuffer Buffer = new StringBuffer();

		int i = 0;
		while((i < 16) && (( char)Message.GetDataBuffer()[i] != 0))
		{
			Buffer.append(( char)Message.GetDataBuffer()[i]);
			i++;
		}

		int SlaveNumber = 0;
		
		// If this is NOT an expander mixrack use the SlaveNumber field
		if(!IsExpander())
		{
			SlaveNumber = 0;
			if (!Buffer.toString().equals(""))
			{
				SlaveNumber = Message.GetDataBufferUBYTE(16);
			}

			mMultiBoxMixRackType = ciLiveIdentity.eMultiBoxMixRackType. values()[SlaveNumber];

			cUtilityMethods.SendTrace(GetHostName() + " is: "+ mMultiBoxMixRackType,mTraceManager,false);

			mCardManager.GetRemoteAudioCard().SetConditionalIndex(SlaveNumber);
		}
		else
		{
			// For expanders, read the expander config value from the same field
			switch (Message.GetDataBufferUBYTE(16))
			{
				// Values other than 255, 0 and 1 leave the type as it was, normally
				// UNDETERMINED_EXPANDER.
				case 255:
					mExpanderMixRackType = ciLiveIdentity.eExpanderMixRackType.UNLINKED_EXPANDER;
					break;
				case 0:
					mExpanderMixRackType = ciLiveIdentity.eExpanderMixRackType.EXPANDER_1;
					break;
				case 1:
					mExpanderMixRackType = ciLiveIdentity.eExpanderMixRackType.EXPANDER_2;
					break;
				default:
					break;
			}

			cUtilityMethods.SendTrace(GetHostName() + " is: "+ mExpanderMixRackType,mTraceManager,false);

			// The expander type's ordinal becomes the remote audio card's conditional index, just
			// as the slave number does in the other branch.
			mCardManager.GetRemoteAudioCard().SetConditionalIndex(mExpanderMixRackType.ordinal());
		}

		// allways append the slash char - even if the address is blank.
		Buffer.append("/");
		// For example, "Rack" is stored as "Rack/" and an empty address as "/".
		mMasterSBAddress = Buffer.toString();

		cUtilityMethods.SendTrace(GetHostName() + " mMasterSBAddress: \"" + mMasterSBAddress + "\"",mTraceManager,false);
	}
	/**
	 * Used to set the Master Stage Box Address and the slave number
	 * @param MasterSBAddress The Address of the master. Null represents the master.
	 * @param SlaveNumber The slave number of this box.
	 * @param Reset boolean to force a reset of the box.
	 */
	@Override
	public void SetMasterSBAddress(String MasterSBAddress, int SlaveNumber, boolean Reset)
	{
		// Builds an 18-byte payload for method 16404 on the box identification connection: bytes 0
		// to 15 hold the address, byte 16 the slave number and byte 17 the reset flag.
		mMessage. mConnectionId = mBoxIdentificationConnId;
		mMessage. mDestination = mBoxIdentificationHandle;
		mMessage. mMethod = 16404;

		final int kAddressLength = 16;
		mMessage.SetLength(kAddressLength + 2); // + Slave Number + Reset

		String TransmissionString;

		// Clear the Master Stage Box Address if passed a null string.
		if(MasterSBAddress == null)
		{
			// A null address is sent as 16 zero bytes, which StoreMasterSBAddress reads back as an
			// empty address.
			StringBuffer Buffer = new StringBuffer();

			for(int Index = 0; Index < kAddressLength; Index ++)
			{
				Buffer. append('\0');
			}
			TransmissionString = Buffer. toString();
		}
		else
		{
			TransmissionString = cUtilityMethods.WhiteSpacePad(MasterSBAddress,kAddressLength);
		}
		// Each character is written as one byte at its own index, so the address occupies the
		// bytes in front of offset 16.
		for(int Index = 0; Index < TransmissionString. length(); Index ++)
		{
			mMessage.SetDataBufferBYTE(TransmissionString. charAt(Index),Index);
		}

		// The value is the slave number (0 = none/master, 1 = slave 1 etc etc)
		int Offset = kAddressLength;
		mMessage.SetDataBufferBYTE(SlaveNumber,Offset++);
		mMessage.SetDataBufferBOOLEAN(Reset,Offset);

		mAHNet.GetSyscall().SyscallSendMessage(mMessage);

		// When a reset is requested, the connection thread is closed right after sending, so no
		// further replies are expected on this connection.
		if(Reset)
		{
			CloseConnectionThread();
		}
	}
	/**
	 * Force the Connection Thread to Close.
	 */
	public void CloseConnectionThread()
	{
		mAHNet.GetNetConnt(). CloseConnectionThread(mBoxIdentificationConnId);
	}
	
	/**
	 * The compareAndSet lets only the first caller through; any later call is traced as an error
	 * and ignored.
	 */
	private void InitialEnquiryComplete()
	{
		if(!mInitialEnquiryCompleteReported. compareAndSet(false,true))
		{
			cUtilityMethods.SendTrace("cStageBoxInspectionObject::InitialEnquiryComplete() Access denied",mTraceManager,true);
			return;		
		}
		SwingUtilities.invokeLater(new Runnable() {
								   public void run()
								   {
										// Only a connection that is still UNCONNECTED becomes
										// CONNECTED and notifies the parent. A status that has
										// already become failed or connected on the event thread
										// suppresses the report.
										if(mConnectionStatus != cStageBoxInspectionObject.eConnectionStatus.UNCONNECTED)
										{
											return;
										}
										mConnectionStatus = cStageBoxInspectionObject.eConnectionStatus.CONNECTED;
										mParent. StageBoxInitialEnquiryComplete(cStageBoxInspectionObject.this);
								   }
								   });
	}
	// Overrides parent class
	@Override
	protected void VersionMismatchDetected()
	{
 		// Forcing CONNECTION_CANCELED makes every later reply map to NO_ACTION, so the enquiry
 		// chain stops here.
 		mCurrentState = cStageBoxInspectionObjectState.CONNECTION_CANCELED;
 		InformParentOfConnectionFailure();		
	}
	// Overrides parent class
	@Override
	protected void BootCodeErrorDetected()
	{
		// Same as a version mismatch: the state machine is parked so that later replies do
		// nothing.
		mCurrentState = cStageBoxInspectionObjectState. CONNECTION_CANCELED;
		InformParentOfConnectionFailure();
	}
	/**
	 * Response to a generic enquiry of slave IP addresses. After checking if this
	 *  is actually a master mix rack a NewSlaveConnected message is sent to the parent.
	 * @param Message This is the message which should be parsed.
	 */
	private void SlavesConnected(cAHNetMessage Message)
	{
		// The reply holds one 4-byte unsigned value per array entry at offset i × 4, and zero
		// marks an empty slot. For example, values 0x0A000002 and 0 leave entry 0 holding that
		// address and entry 1 null.
		Integer[] ConnectedSlavesIPAddresses = GetConnectedSlavesIPAddresses();
		
		// contains one value for each connected mixrack
		int Offset = 0;		
		boolean SlavesFound = false;
		for(int i = 0; i < ConnectedSlavesIPAddresses. length; i ++)
		{
			if(Message.GetDataBufferULONG(Offset) == 0)
			{
				ConnectedSlavesIPAddresses[i] = null;
			}
			else
			{
				SlavesFound = true;
				ConnectedSlavesIPAddresses[i] = Message.GetDataBufferULONG(Offset);
				cUtilityMethods.SendTrace("ConnectedSlavesIPAddresses[" + i + "] = " + ConnectedSlavesIPAddresses[i] + " -> " + cUtilityMethods.ConvertIntToDotedIPAdress(ConnectedSlavesIPAddresses[i]),mTraceManager,false);
			}
			Offset += 4;
		}

		// An expander or a slave box should report no slaves, so for those boxes any found are
		// only traced as an error and the parent is not told. Any other box always notifies the
		// parent, even when every slot is empty.
		if (IsExpander() || GetSlaveStageBox()) 
		{
			if (SlavesFound)
			{
				String Error = GetUnitName() + (IsExpander() ? " is " + mExpanderMixRackType : " is Slave " + GetSlaveNumber()) + " but is reporting connected slaves:"; 
				
				for(int i = 0; i < ConnectedSlavesIPAddresses. length; i ++)
				{
					if(ConnectedSlavesIPAddresses[i] != null)
					{
						// Slave numbers in the message are 1-based, matching the slot index plus
						// one.
						Error += " Slave " + (i + 1) + " " + cUtilityMethods.ConvertIntToDotedIPAdress(ConnectedSlavesIPAddresses[i]);
					}  
				}
				cUtilityMethods.SendTrace(Error,mTraceManager,true);
			}
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable() {
								   public void run()
								   {
								   mParent.NewSlaveConnected(cStageBoxInspectionObject.this, false); // Generic Inspection
								   }
								   });
		}
	}

	/**
	 * Response to a generic enquiry of expander IP addresses. After checking if this
	 *  is actually a master mix rack a NewExpanderConnected message is sent to the parent.
	 * @param Message This is the message which should be parsed.
	 */
	private void ExpandersConnected(cAHNetMessage Message)
	{
		// Mirrors SlavesConnected for the expander list: 4-byte values per slot, zero meaning no
		// expander.
		Integer[] ConnectedExpanderIPAddresses = GetConnectedExpanderIPAddresses();
		
		// contains one value for each connected mixrack
		int Offset = 0;		
		boolean ExpandersFound = false;
		for(int i = 0; i < ConnectedExpanderIPAddresses. length; i ++)
		{
			if(Message.GetDataBufferULONG(Offset) == 0)
			{
				ConnectedExpanderIPAddresses[i] = null;
			}
			else
			{
				ExpandersFound = true;
				ConnectedExpanderIPAddresses[i] = Message.GetDataBufferULONG(Offset);
				cUtilityMethods.SendTrace("mConnectedExpanderIPAddresses[" + i + "] = " + ConnectedExpanderIPAddresses[i] + " -> " + cUtilityMethods.ConvertIntToDotedIPAdress(ConnectedExpanderIPAddresses[i]),mTraceManager,false);
			}
			Offset += 4;
		}

		// Only a box that is neither an expander nor a slave passes the expander list on to the
		// parent.
		if (IsExpander() || GetSlaveStageBox()) 
		{
			if (ExpandersFound)
			{
				String Error = GetUnitName() + (IsExpander() ? " is " + mExpanderMixRackType : " is Slave " + GetSlaveNumber()) + " but is reporting connected expanders:"; 
				
				for(int i = 0; i < ConnectedExpanderIPAddresses. length; i ++)
				{
					if(ConnectedExpanderIPAddresses[i] != null)
					{
						Error += " xDR " + (i + 1) + " " + cUtilityMethods.ConvertIntToDotedIPAdress(ConnectedExpanderIPAddresses[i]);
					}
				}
				cUtilityMethods.SendTrace(Error,mTraceManager,true);
			}
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable() {
								   public void run()
								   {
								   mParent.NewExpanderConnected(cStageBoxInspectionObject.this, false); // Generic Inspection
								   }
								   });
		}
	}
	/**
	 * Take all responsiblity for moving through the Finate State Machine.
	 * @param Event The event which has occurred.
	 * @param Message The associated message has been created.
	 */
	private synchronized void ProcessEvent(int Event,cAHNetMessage Message)
	{
		// Synchronized so that replies arriving on different threads apply one table transition at
		// a time, keeping the action and the state change together.
		cUtilityMethods.SendTrace(GetUnitName() + " cStageBoxInspectionObject::ProcessEvent(" + Event + ") mCurrentState:" + mCurrentState,mTraceManager,false);

		cStageBoxInspectionObjectAction Action;

		// The action and the next state are both read from the cell of the current state before
		// the state changes.
		Action = mFSM[mCurrentState. ordinal()][Event]. mAction;
		mCurrentState = mFSM[mCurrentState. ordinal()][Event]. mNextState;

		cUtilityMethods.SendTrace("mCurrentState = "+ mCurrentState + ", Action = " + Action,mTraceManager,false);

		switch(Action)
		{
			case NO_ACTION:
			 	break;
			case ACTION_ERROR:
				cUtilityMethods.SendTrace("ACTION_ERROR",mTraceManager,true);
			 	break;
			case FIND_DRBOXID:
				super.FindBoxIdentification("DR Box Identification");
				break;
			case STORE_DRBOXID:
				StoreBoxId(Message);
				FindBoxType();
				break;
			// A FAIL on the box type resends the request, whereas a FAIL on the unit name,
			// password or boot status keeps waiting without resending.
			case FIND_DRBOXTYPE:
				FindBoxType();
				break;
			case STORE_DRBOXTYPE:
				StoreBoxType(Message);
				FindUnitName();
				break;
				
			case FIND_UNIT_NAME:
				// already requested
				break;
			case STORE_UNIT_NAME:
				StoreUnitName(Message);
				FindPassword();
				break;

			case FIND_PASSWORD:
				// already requested
				break;
			case STORE_PASSWORD:
				StorePassword(Message);
				FindBootStatus();
				break;
				
			case FIND_BOOT_STATUS:
				// already requested
				break;
			case STORE_BOOT_STATUS:
				StoreBootStatus(Message);
				// Card types are only requested when the first reply byte is zero; otherwise the
				// state has already moved to FINDING_CARD_TYPE_IDS but nothing further is sent
				// here.
				if (Message. GetDataBufferUBYTE(0) == 0)
				{
					FindCardTypeIds();
				}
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
				// Boxes reporting versions from V1.60 go on to the master address and IP address
				// lookups. Older ones jump straight to IDLE and create their links, overriding the
				// next state taken from the table.
				if (mVersionWrapper.GreaterThanOrEqual(new cVersionWrapper(mTraceManager, "V1.60")))
				{
					FindMasterSBAddress();					
				}
				else
				{
					mCurrentState = cStageBoxInspectionObjectState.IDLE;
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
				CreateAssignments1();
				break;
						
			// Reached only through a FAIL on the initial box identification request.
			case UNABLE_TO_MAKE_CONNECTION:
				mConnectionStatus = cStageBoxInspectionObject.eConnectionStatus. CONNECTION_FAILED;
				mConnectionErrorCode = cStageBoxInspectionObject.eConnectionErrorCode.UNABLE_TO_MAKE_CONNECTION_ERROR;
				InformParentOfConnectionFailure();
				break;
			default:
				cUtilityMethods.SendTrace("Unhandle action in cStageBoxInspectionObject, + " + Action,mTraceManager,true);
				break;
		}		
	}
	// Documenation in ancestor class.
	@Override
	public void EntrypointMessage(cAHNetMessage Message)
	{
		// Method 2 becomes event 0 and method 3 becomes event 1 of the state machine. The other
		// codes listed here arrive on the parameters linked by CreateAssignments2 and
		// CreateAssignments3.
		switch(Message.mMethod)
		{
			case 2: // M_REPLY_OK
				cUtilityMethods. SendTrace(mHostName + " M_REPLY_OK",mTraceManager,false);
				// While new code is uploading, OK replies belong to the parent's upload handling
				// and bypass the state machine; FAIL replies still reach it.
				if (mUploadingNewCode)
				{
					super.EntrypointMessage(Message);
				}
				else
				{
					ProcessEvent(0,Message);
				}
				break;
			case 3: // M_REPLY_FAIL
				cUtilityMethods. SendTrace(mHostName + " M_REPLY_FAIL",mTraceManager,false);
				ProcessEvent(1,Message);
				break;
			case 32782: // M_STAGEBOX_DISC_OBJT_BASE_AUDIO_CORE_CREATED
				PartialEnquiryComplete();
				// A non-zero first byte means the audio core exists, so the links are created.
				// Expanders skip the Security Manager, slave and expander links but still get the
				// link that reports the connection count.
				if (Message.GetDataBufferUBYTE(0) != 0)
				{
					cUtilityMethods.SendTrace("cStageBoxInspectionObject::"+mHostName+" M_STAGEBOX_DISC_OBJT_BASE_AUDIO_CORE_CREATED, now calling CreateAssignments2()",mTraceManager,false);
					if (!IsExpander())
					{
						CreateAssignments2();
					}
					CreateAssignments3();
				}
				else
				{
					if (GetSlaveStageBox())
					{
						cUtilityMethods.SendTrace("cStageBoxInspectionObject::"+mHostName+" M_STAGEBOX_DISC_OBJT_BASE_AUDIO_CORE_CREATED, Audio Core not yet created. Waiting for this slave to reach its own InitialEnquiryComplete",mTraceManager,false);
					}
				}
				break;					    
			case 32783: 
				SlavesConnected(Message);
				break;
			case 32784: 
				ExpandersConnected(Message);
				break;
			case 32785: // numberofexpanders
				SetNumberOfConnections(Message.GetDataBufferUBYTE(0));
				// The flag check only avoids the call; InitialEnquiryComplete guards against a
				// repeat report itself as well.
				if (!mInitialEnquiryCompleteReported.get())
				{
					cUtilityMethods.SendTrace(mHostName + " StageBox EPM MixConfig recieved, calling InitialEnquiryComplete()",mTraceManager,false);
					InitialEnquiryComplete();
				}
				break;
			default:
				{
					// if any of the user profile control parameters have changed
					if((Message.mMethod >= 32773) && (Message.mMethod < (32773 + 8)))
					{
						// check for user profile changes
						StoreNewUserProfile(Message, Message.mMethod - 32773);
					}
					else
					{
						super.EntrypointMessage(Message); // Let the ancestor class decide what to do.
					}
				}
				break;
		}
	}
}
//END OF FILE
