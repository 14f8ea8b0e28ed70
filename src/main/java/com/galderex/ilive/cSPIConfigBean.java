/*
 * Builds a fixed set of board identifiers for one box type: a DSP board id, a backplane board id,
 * a list of per-slot card ids and three further ids. The constructor picks values in two stages,
 * first by whether the type is a mix rack and then by whether it is a Lite model, and last sets
 * mNumberCards from the length of whichever card array was chosen. Getters and setters expose most
 * fields after that.
 */
package com.galderex.ilive;

public class cSPIConfigBean {

    /**
     * Starts at 0x5A on both branches, and Lite types then overwrite it with 253.
     */
    public int mDSPBoardId;
    public int mBackplaneBoardId;
    /**
     * Count of entries in mCardIds, taken once at the end of the constructor.
     */
    public int mNumberCards;
    /**
     * One byte per card slot, and its length becomes mNumberCards.
     */
    public byte[] mCardIds;
    public int mRabId;
    public int mOCAId;
    public int mOCBId;

    public cSPIConfigBean(ciLiveIdentity.eDRBoxType DRBoxType) {
        // In the mix-rack branch the card list defaults to empty. So IDR0, and any type that lands
        // in default, ends with zero cards, and its backplane id stays at the int default of 0
        // when no case assigns it.
        if (DRBoxType.IsMixRack()) {
            byte[] CardIds = { };

            mDSPBoardId = 0x5A;

            // Example: IDR48 gives backplane 0x30 and six entries of 0x28, so mNumberCards becomes
            // 6. IDR10 gives ten entries, six of 0x0B followed by four of 0x21.
            switch (DRBoxType) {
                case DRBOX_TYPE_IDR0_IDENT:
                    mBackplaneBoardId = 0x23;
                    break;
                case DRBOX_TYPE_IDR10_IDENT:
                    mBackplaneBoardId = 0x39;
                    CardIds = new byte[] { 0x0B, 0x0B, 0x0B, 0x0B, 0x0B, 0x0B, 0x21, 0x21, 0x21, 0x21 };
                    break;

                case DRBOX_TYPE_IDR64_IDENT:
                    mBackplaneBoardId = 0x33;
                    CardIds = new byte[] { 0x28, 0x28, 0x28, 0x28, 0x28, 0x28, 0x28, 0x28 };
                    break;
                case DRBOX_TYPE_IDR48_IDENT:
                    mBackplaneBoardId = 0x30;
                    CardIds = new byte[] { 0x28, 0x28, 0x28, 0x28, 0x28, 0x28 };
                    break;
                case DRBOX_TYPE_IDR32_IDENT:
                    mBackplaneBoardId = 0x31;
                    CardIds = new byte[] { 0x28, 0x28, 0x28, 0x28 };
                    break;
                case DRBOX_TYPE_IDR16_IDENT:
                    mBackplaneBoardId = 0x32;
                    CardIds = new byte[] { 0x28, 0x28 };
                    break;
                // If one of these types reaches this branch, it keeps backplane id 0 and an empty
                // card list.
                case DRBOX_TYPE_ILIVE_80_IDENT:
                case DRBOX_TYPE_ILIVE_112_IDENT:
                case DRBOX_TYPE_ILIVE_144_IDENT:
                case DRBOX_TYPE_ILIVE_176_IDENT:
                case DRBOX_TYPE_ILITE_80_IDENT:
                case DRBOX_TYPE_ILITE_72_IDENT:
                case DRBOX_TYPE_ILITE_112_IDENT:
                default:
                    break;
            }
            mCardIds = CardIds;
        } else {
            mDSPBoardId = 0x5A;

            // Default list for the non-mix-rack branch: the iLive types keep these four entries,
            // and the iLite types replace them with one or two.
            byte[] CardIds = new byte[] { 0x0B, 0x0B, 0x21, 0x21 };

            // Example: iLive 112 gives backplane 0x58 with four cards, and iLite 112 gives 0x2B
            // with two cards.
            switch (DRBoxType) {
                case DRBOX_TYPE_ILIVE_80_IDENT:
                    mBackplaneBoardId = 0x98;
                    break;
                case DRBOX_TYPE_ILIVE_112_IDENT:
                    mBackplaneBoardId = 0x58;
                    break;
                case DRBOX_TYPE_ILIVE_144_IDENT:
                    mBackplaneBoardId = 0x18;
                    break;
                case DRBOX_TYPE_ILIVE_176_IDENT:
                    mBackplaneBoardId = 0x38;
                    break;
                case DRBOX_TYPE_ILITE_80_IDENT:
                    mBackplaneBoardId = 0x2A;
                    CardIds = new byte[] { 0x29 };
                    break;
                case DRBOX_TYPE_ILITE_72_IDENT:
                    mBackplaneBoardId = 0x36;
                    CardIds = new byte[] { 0x29 };
                    break;
                case DRBOX_TYPE_ILITE_112_IDENT:
                    mBackplaneBoardId = 0x2B;
                    // The cast is needed because 0xFB is above the byte maximum of 127, so it is
                    // stored as -5.
                    CardIds = new byte[] { 0x2E, (byte) 0xFB };
                    break;
                // IDR types that reach this branch keep backplane id 0 and the four-entry default
                // list.
                case DRBOX_TYPE_IDR0_IDENT:
                case DRBOX_TYPE_IDR10_IDENT:
                case DRBOX_TYPE_IDR64_IDENT:
                case DRBOX_TYPE_IDR48_IDENT:
                case DRBOX_TYPE_IDR32_IDENT:
                case DRBOX_TYPE_IDR16_IDENT:
                default:
                    break;
            }

            mCardIds = CardIds;
        }

        // Runs after both branches, so for Lite types it replaces the DSP board id set earlier.
        if (DRBoxType.IsLite()) {
            mRabId = 0xFC;
            mOCAId = 0x03;
            mOCBId = 0x00;
            mDSPBoardId = 253;
        } else {
            mRabId = 0x0D;
            mOCAId = 0x02;
            mOCBId = 0x00;
        }

        // Every path assigns a non-null array before this line, so the count is 0 or more and
        // never throws.
        mNumberCards = mCardIds.length;
    }

    public int getDSPBoardId() {
        return mDSPBoardId;
    }

    public void setDSPBoardId(int DSPBoardId) {
        this.mDSPBoardId = DSPBoardId;
    }

    public int getBackplaneBoardId() {
        return mBackplaneBoardId;
    }

    public void setBackplaneBoardId(int BackplaneBoardId) {
        this.mBackplaneBoardId = BackplaneBoardId;
    }
    
    public byte[] getCardIds() {
        return mCardIds;
    }

    public void setCardIds(byte[] CardIds) {
        this.mCardIds = CardIds;
    }

    public int getRabId() {
        return mRabId;
    }

    public void setRabId(int RabId) {
        this.mRabId = RabId;
    }

    public int getOCAId() {
        return mOCAId;
    }

    public void setOCAId(int OCAId) {
        this.mOCAId = OCAId;
    }

    public int getOCBId() {
        return mOCBId;
    }

    public void setOCBId(int OCBId) {
        this.mOCBId = OCBId;
    }

}
