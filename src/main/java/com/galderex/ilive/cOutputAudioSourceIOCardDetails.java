package com.galderex.ilive;

/**
 * Describes one output socket on a card: its slot, port, card type, display string and network
 * object path.
 */
public class cOutputAudioSourceIOCardDetails extends cAudioSourceDetails
{
	private int					mSlotNumber;
	private int					mPortNumber;
	private int					mCardTypeId;				// Card ID from cCardIdents
	private boolean				mIsAnalogue;
	private boolean				mIsInStageBox;
	private String				mAudioObjectPath;
	private String				mUnitName;

	/**
	 * @param LiveManager
	 * @param UnitDiscoveryObjectBase
	 * @param OutNumber is the index which represents from which Output to obtain Name and Dynamic information
	 *
	 */
	public cOutputAudioSourceIOCardDetails(iLiveManager LiveManager, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase, int OutNumber)
	{
		mIsInStageBox = UnitDiscoveryObjectBase.mDRBoxTypeEnum.IsMixRack();

		// Eight outputs per slot, so output 19 is slot 2 (shown as Slot 03).
		mSlotNumber = OutNumber / 8;

		cSocket Socket = UnitDiscoveryObjectBase.GetCardManager().GetOutputSocketLookup(OutNumber);
		// With no socket found the card type and port stay 0, and the later checks run with that
		// 0.
		if (Socket != null)
		{
			mCardTypeId = Socket.GetParentCard().GetCardIdent();
			mPortNumber = Socket.GetPortNumber();
		}
		if (UnitDiscoveryObjectBase.IsSocketValid(OutNumber, false))
		{
			// Marked fitted only when the socket is valid and the card at it is an output card.
			mIsAppropriateCardFitted = cCardIdents.IsOutputCard(mCardTypeId);
		}
		else
		{
			mIsAppropriateCardFitted = false;
		}
		mIsAnalogue = cCardIdents.IsAnalogueCard(mCardTypeId);

		//Set the name for the card and socket
		BuildXLRCardString(LiveManager, OutNumber, UnitDiscoveryObjectBase);

		// Needs mIsAnalogue, mSlotNumber and mPortNumber, so it follows their assignment.
		BuildAudioObjectPath(UnitDiscoveryObjectBase);

		mUnitName = UnitDiscoveryObjectBase.GetUnitName();
	}

	///////////////////////////////////////////////////////////////////////////////////
	/**
	 * Builds the audio source string for the given socket, prefixed with "S" for the surface,
	 * or "R" (followed by the slave number when slaves are present) for a stagebox
	 *
	 * @param LiveManager
	 * @param SocketNum for which to build the String
	 * @param UnitDiscoveryObjectBase
	 *
	 */
	///////////////////////////////////////////////////////////////////////////////////
	private void BuildXLRCardString(iLiveManager LiveManager, int SocketNum, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase)
	{
		String SourceLocation;
		if (mIsInStageBox)
		{
			// Slave numbers are shown one-based and only when slave stageboxes exist, e.g. slave 0
			// gives "R1"; this cast assumes the unit is a stagebox when mIsInStageBox is set.
			if (LiveManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() > 0)
			{
				SourceLocation = "R" + (((cStageBoxDiscoveryObject) UnitDiscoveryObjectBase).GetSlaveNumber() + 1);
			}
			else
			{
				SourceLocation = "R";
			}
		}
		else
		{
			SourceLocation = "S";
		}

		mAudioSourceString = SourceLocation + "-" + UnitDiscoveryObjectBase.GetSocketName(SocketNum, false, cCardIdents.IsDigital(mCardTypeId));
	}

	/** Does the card support Network objects
	 *
	 * @return true if we believe this audio source has Network objects associated with it
	 */
	@Override
	public boolean HasNetObjects()
	{
		// A path exists only for cards with network objects, and the card must also be a fitted
		// output card.
		return ((mAudioObjectPath != null) && (mIsAppropriateCardFitted));
	}

	private void BuildAudioObjectPath(cDiscoveryObjectBase DiscoveryObject)
	{
		// A null path here is what makes HasNetObjects return false.
		if (!cCardIdents.HasNetObjects(mCardTypeId))
		{
			mAudioObjectPath = null;
			return;
		}

		if (mIsAnalogue)
		{
			if (mIsInStageBox)
			{
				// Slot and port are printed one-based and two digits wide, e.g. slot 2, port 0
				// gives "Slot 03, Number 01"; the host name is joined with no separator.
				mAudioObjectPath = DiscoveryObject.GetHostName() + String.format("Analogue Output %s Slot %02d, Number %02d", "Stagebox",
																					mSlotNumber + 1, mPortNumber + 1);
			}
			else
			{
				mAudioObjectPath = DiscoveryObject.GetHostName() + String.format("Analogue Output %s Slot %02d, Number %02d", "DL5000",
																					mSlotNumber + 1, mPortNumber + 1);
			}
		}
		else
		{
			if (mIsInStageBox)
			{
				mAudioObjectPath = DiscoveryObject.GetHostName() + String.format("Digital Output %s Slot %02d, Number %02d", "Stagebox",
																					mSlotNumber + 1, mPortNumber + 1);
			}
			else
			{
				mAudioObjectPath = DiscoveryObject.GetHostName() + String.format("Digital Output %s Slot %02d, Number %02d", "DL5000",
																					mSlotNumber + 1, mPortNumber + 1);
			}

		}

	}

	/** Get the audio source string
	 *
	 * @return the audio source as a String
	 */
	@Override
	public String GetAudioSourceAsString()
	{
		return mAudioSourceString;
	}

	public boolean GetIsAnalogue()
	{
		return mIsAnalogue;
	}

	public boolean GetIsInStageBox()
	{
		return mIsInStageBox;
	}

	/** Is an appropriate output card fitted
	 *
	 * @return true if this audio source is valid
	 */
	@Override
	public boolean GetIsAppropriateCardFitted()
	{
		return mIsAppropriateCardFitted;
	}

	public String GetAudioObjectPath()
	{
		return mAudioObjectPath;
	}

	/** Get the Unit Name
	 *
	 * @return unit name
	 */
	public String GetUnitName()
	{
		return mUnitName;
	}
}
