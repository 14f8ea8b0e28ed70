/*
 * Maps raw numeric identifiers from the hardware onto enums for the RAB board type and the option
 * card type, and lists the cards that a given box type and option card slot may hold. The lookups
 * are pure switches and never throw. Unknown ids fall back to RAB_UNKNOWN or NOT_FITTED. The ids
 * used to build the selectable beans are ones that GetOptionCard also recognises.
 */
package com.galderex.ilive.optioncards;

import com.galderex.ilive.cOptionCardBean;
import com.galderex.ilive.ciLiveIdentity;

import java.util.ArrayList;

public class cOptionCardIdentity
{
    public enum eRABType
    {
        RAB_UNKNOWN,
        RAB1,
        RAB2,
        RAB_LITE
    }

    /**
     * Several ids share each RAB type. For example, 28 gives RAB1, 14 gives RAB2 and 250 gives
     * RAB_LITE, while 251, 0 or any negative value gives RAB_UNKNOWN.
     */
    public static eRABType CalculateRABType(int RABId)
    {
        switch(RABId)
        {
            case 20:
            case 21:
            case 22:
            case 23:
            case 28:
            case 29:
            case 30:
            case 31:
                return eRABType.RAB1;

            case 12:
            case 13:
            case 14:
            case 15:
                return eRABType.RAB2;

            case 250:
            case 252:
                return eRABType.RAB_LITE;
        }

        return eRABType.RAB_UNKNOWN;
    }

    /**
     * Option card slot, whose toString yields the bare letter, A or B.
     */
    public enum eOCType
    {
        OCA("A"),
        OCB("B");

        public String mName;

        eOCType(String Name)
        {
            mName = Name;
        }

        @Override
        public String toString()
        {
            return mName;
        }
    }

    /**
     * Each card carries a display name, which toString returns, and a flag saying whether it can
     * act as a sync source.
     */
    public enum eOptionCard
    {
        NOT_FITTED("Not Fitted", false),
        ETHERSOUND("Ethersound", true),
        ACE("Ace", true),
        MADI("MADI", true),
        ADAT("ADAT", false),
        MINI_MULTI_OUT("Mini-Multiout", false),
        UMAN("UMAN", false),
        DANTE("Dante", true),
        ROCKNET("Rocknet", true),
        WAVES("Waves", true);

        private String mName;
        private boolean mSyncable;

        eOptionCard(String Name, boolean Syncable)
        {
            mName = Name;
            mSyncable = Syncable;
        }

        @Override
        public String toString()
        {
            return mName;
        }

        /**
         * True for Ethersound, Ace, MADI, Dante, Rocknet and Waves, and false for Not Fitted,
         * ADAT, Mini-Multiout and UMAN.
         */
        public boolean IsSyncable()
        {
            return mSyncable;
        }
    }

    /**
     * More than one id can map to the same card: 1, 2 and 8 all give ETHERSOUND, and 4 and 12 both
     * give MADI. Any id not listed, such as 13 or a negative value, falls through to NOT_FITTED,
     * the same as 0.
     */
    public static eOptionCard GetOptionCard(int OptionCardId)
    {
        switch(OptionCardId)
        {
            case 1:
            case 2:
            case 8:
                return eOptionCard.ETHERSOUND;

            case 3:
            case 44:
                return eOptionCard.ACE;

            case 4:
            case 12:
                return eOptionCard.MADI;

            case 5:
                return eOptionCard.ADAT;

            case 6:
            case 7:
                return eOptionCard.MINI_MULTI_OUT;

            case 9:
                return eOptionCard.UMAN;

            case 11:
                return eOptionCard.DANTE;
            case 10:
                return eOptionCard.ROCKNET;

            case 14:
            case 15:
                return eOptionCard.WAVES;

            case 0:
            default:
                return eOptionCard.NOT_FITTED;
        }
    }

    /**
     * Builds a new list on every call. A Lite box in slot A gets only ACE (id 3), on both a
     * mixrack and a surface. A Lite surface in slot B gets only the no-card entry (id 0). Every
     * other case gets the seven ids 0, 3, 2, 6, 4, 10 and 11 in that order, and a non-Lite or Lite
     * mixrack in slot B also gets 14, making eight. BoxType must not be null.
     */
    public static ArrayList<cOptionCardBean> GetValidOptionCards(ciLiveIdentity.eDRBoxType BoxType, eOCType OCType)
    {
        ArrayList<cOptionCardBean> ResultList;

        if(BoxType.IsMixRack()) //go for the mixrack
        {
            ResultList = new ArrayList<>();

            if(BoxType.IsLite() && (OCType == eOCType.OCA)) //LITE and boardA
            {
               ResultList.add(new cOptionCardBean(3, OCType)); //ACE only
                return ResultList;
            }
            else
            {
                ResultList.add(new cOptionCardBean(0, OCType)); //No Card
                ResultList.add(new cOptionCardBean(3, OCType)); //ACE
                ResultList.add(new cOptionCardBean(2, OCType)); //Ethersound
                ResultList.add(new cOptionCardBean(6, OCType)); //Mini Multi out
                ResultList.add(new cOptionCardBean(4, OCType)); //MADI
                ResultList.add(new cOptionCardBean(10, OCType));//Rocknet
                ResultList.add(new cOptionCardBean(11, OCType));//Dante

                if(OCType == eOCType.OCB) //only option card B gets WAVES as an option
                {
                    ResultList.add(new cOptionCardBean(14, OCType));//Waves
                }
            }
        }
        else //it's a surface
        {
            if(BoxType.IsLite()) //LITE Surface
            {
                //board A offers ACE only, board B offers no card
                if(OCType == eOCType.OCA)
                {
                    ResultList = new ArrayList<>();
                    ResultList.add(new cOptionCardBean(3, OCType)); //ACE only
                }
                else
                {
                    ResultList = new ArrayList<>();
                    ResultList.add(new cOptionCardBean(0, OCType)); //no card
                }
            }
            else
            {
                ResultList = new ArrayList<>();

                ResultList.add(new cOptionCardBean(0, OCType)); //No Card
                ResultList.add(new cOptionCardBean(3, OCType)); //ACE
                ResultList.add(new cOptionCardBean(2, OCType)); //Ethersound
                ResultList.add(new cOptionCardBean(6, OCType)); //Mini Multi out
                ResultList.add(new cOptionCardBean(4, OCType)); //MADI
                ResultList.add(new cOptionCardBean(10, OCType));//Rocknet
                ResultList.add(new cOptionCardBean(11, OCType));//Dante
            }

        }

        return ResultList;
    }

    /**
     * Gives the first channel of each section of the mini multi-out card. The gaps between the
     * starts leave 24 channels before EXPANDERA and 8 each before EXPANDERB and AVIOM.
     */
    public static enum eMiniMultiOutCardSection
    {
        ADAT(0),
        EXPANDERA(24),
        EXPANDERB(32),
        AVIOM(40);

        public int mStartChannel;

        eMiniMultiOutCardSection(int StartChannel)
        {
            mStartChannel = StartChannel;
        }
    }
}
