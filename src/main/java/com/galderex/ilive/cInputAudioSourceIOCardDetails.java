package com.galderex.ilive;

/**
 * Describes an input audio source on an IO card, giving its slot, port, card type, display string
 * and audio object path.
 */
public class cInputAudioSourceIOCardDetails extends cAudioSourceDetails {

    private int mSlotNumber;
    private int mPortNumber;
    private int mCardTypeId;
    private boolean mIsAnalogue;
    private boolean mIsInStageBox;
    private String mAudioObjectPath;
    private String mUnitName;
    private String mHostName;

    public cInputAudioSourceIOCardDetails(iLiveManager LiveManager,
            cAudioSource AudioSource,
            cUnitDiscoveryObjectBase UnitDiscoveryObjectBase) {
        //-- Save the Unit Name and the Host Name
        mUnitName = UnitDiscoveryObjectBase.GetUnitName();
        mHostName = UnitDiscoveryObjectBase.GetHostName();

        // First attempt to use the card manager to get the socket
        cSocket Socket = UnitDiscoveryObjectBase.GetCardManager().GetInputSocketLookup( AudioSource.mNumber );
        // When no socket is found, mCardTypeId and mPortNumber stay 0, so the path and analogue
        // checks use card ident 0.
        if (Socket != null) {
            // The socket is not null
            mCardTypeId = Socket.GetParentCard().GetCardIdent();
            mPortNumber = Socket.GetPortNumber();
            mSlotNumber = Socket.GetVirtualParent().GetVirtualSlotNumber();
            // The input card could be analogue or digital
            mIsAnalogue = !Socket.IsDigital();
        } else {
            // The socket is null, we need to determine from the audio source value
            mSlotNumber = AudioSource.mNumber / 8;
            DetermineIsAnalouge( AudioSource );
        }
        // This field must be set before BuildXLRCardString and the path are built, because both
        // depend on it.
        mIsInStageBox = UnitDiscoveryObjectBase.mDRBoxTypeEnum.IsMixRack();

        BuildXLRCardString(LiveManager, AudioSource, UnitDiscoveryObjectBase);

        // Build the audio object path
        BuildAudioObjectPath();
        // An invalid socket forces the card to count as not fitted, whatever the card ident is.
        if (UnitDiscoveryObjectBase.IsSocketValid( AudioSource.mNumber, true ) ) {
            mIsAppropriateCardFitted = cCardIdents.IsInputCard( mCardTypeId );
        } else {
            mIsAppropriateCardFitted = false; // invalid so treat as none fitted
        }
    }

    private void DetermineIsAnalouge(cAudioSource AudioSource) {
        // Determine from the card type; utility outs are never analogue
        mIsAnalogue = cCardIdents.IsAnalogueCard(mCardTypeId);

        // The source type overrides the card type here.
        if (AudioSource.mType == cAudioSource.eSourceType.SOURCE_UTILITY_OUTS) {
            mIsAnalogue = false;
        }
    }

    /* (non-Javadoc)
     * @see com.galderex.ilive.cAudioSourceDetails#HasNetObjects()
     */
    @Override
    public boolean HasNetObjects() {
        // HasNetObjects requires both a path and a fitted input card.
        return mAudioObjectPath != null && mIsAppropriateCardFitted;
    }

    private void BuildXLRCardString(iLiveManager LiveManager, cAudioSource AudioSource, cUnitDiscoveryObjectBase UnitDiscoveryObjectBase) {
        String SourceLocation;

        // Build the Source location string
        if (mIsInStageBox) {
            // A stage box name carries a 1-based slave number only when any slave stage boxes
            // exist. The cast assumes the unit is a cStageBoxDiscoveryObject in that case.
            if (LiveManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() > 0) {
                // Is a stage box in a slot so we need to use the slave number
                SourceLocation = "R" + (((cStageBoxDiscoveryObject) UnitDiscoveryObjectBase).GetSlaveNumber() + 1);
            } else {
                SourceLocation = "R";
            }
        } else {
            SourceLocation = "S";
        }

        mAudioSourceString =
                SourceLocation + "-" +
                UnitDiscoveryObjectBase.GetSocketName(AudioSource.mNumber, true, cCardIdents.IsDigital(mCardTypeId));
    }

    private String BuildAudioObjectPath(int Offset) {

        String NextAudioObjectPath = null;
        int PortNumber = mPortNumber;

        // Card types without network objects give a null path, which makes HasNetObjects false.
        if (!cCardIdents.HasNetObjects(mCardTypeId)) {
            return null; // no Network objects, can't determine the audio object path
        }

        if (cCardIdents.IsDigital(mCardTypeId)) {
            // On digital cards two ports share one object number, so ports 4 and 5 both give 2
            // before the 1-based increment.
            PortNumber /= 2;
        }
        // Object numbers are 1-based, and Offset 1 selects the next object, so digital port 4
        // gives 3 and then 4.
        PortNumber++;
        if (mIsAnalogue) {
            if (mIsInStageBox) {
                // Local Stagebox or expansion cards in Analogue DR's
                NextAudioObjectPath = mHostName +
                    String.format("Analogue Input %s Slot %02d, Number %02d", "Stagebox", mSlotNumber + 1, PortNumber + Offset);
            }
            else {
                // Local Analogue
                NextAudioObjectPath = mHostName +
                        String.format("Analogue Input %s Slot %02d, Number %02d", "DL5000", mSlotNumber + 1, PortNumber + Offset);
             }
        }
        else {
            if (mIsInStageBox) {
                // Expansion cards in digital DRs's
                NextAudioObjectPath = mHostName +
                    String.format("Digital Input %s Slot %02d, Number %02d", "Stagebox", mSlotNumber + 1, PortNumber + Offset);
            }
            else {
                // Local Digital
                NextAudioObjectPath = mHostName +
                        String.format("Digital Input %s Slot %02d, Number %02d", "DL5000", mSlotNumber + 1, PortNumber + Offset);
            }
        }
        return NextAudioObjectPath;
    }

    private void BuildAudioObjectPath() {
        mAudioObjectPath = BuildAudioObjectPath(0);
    }

    public String BuildNextAudioObjectPath() {
        // This gives the path of the following object number, for example the second object of a
        // digital pair.
        return BuildAudioObjectPath(1);
    }


    @Override
    public String GetAudioSourceAsString() {
        return mAudioSourceString;
    }

    public int GetPortNumber() {
        return mPortNumber;
    }

    public int GetSlotNumber() {
        return mSlotNumber;
    }

    public int GetCardTypeId() {
        return mCardTypeId;
    }

    public boolean GetIsAnalogue() {
        return mIsAnalogue;
    }

    public boolean GetIsInStageBox() {
        return mIsInStageBox;
    }

    /* (non-Javadoc)
     * @see com.galderex.ilive.cAudioSourceDetails#GetIsAppropriateCardFitted()
     */
    @Override
    public boolean GetIsAppropriateCardFitted() {
        return mIsAppropriateCardFitted;
    }

    public String GetAudioObjectPath() {
        return mAudioObjectPath;
    }

    public String GetUnitName() {
        return mUnitName;
    }
}
