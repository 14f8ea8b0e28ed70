/*
 * Turns a MADI status snapshot into an ordered list of label and value rows for display. The enum
 * supplies the label for each row, and GetMADIStatusDescription reads the matching fields of the
 * status object, boxes them through cOptionCardStatusItem.GetValueObject and appends the rows in
 * enum order.
 */
package com.galderex.ilive.optioncards;

import java.util.ArrayList;

public class cMADIStatusDescriptionLister
{
    public enum eMADIStatusMember
    {
        LINK1_SIGNAL("Link 1 Signal"),
        LINK1_MADI_LOCK("Link 1 MADI Lock"),
        LINK1_SYMBOL_ERROR("Link 1 Symbol Error"),

        LINK2_SIGNAL("Link 2 Signal"),
        LINK2_MADI_LOCK("Link 2 MADI Lock"),
        LINK2_SYMBOL_ERROR("Link 2 Symbol Error"),

        ACTIVE_LINK("Active Link"),

        ERROR_COUNT1("Error Count 1"),
        ERROR_COUNT2("Error Count 2");

        /**
         * Label text that becomes the description of the row built for this member.
         */
        public String mDescription;

        eMADIStatusMember(String Desc)
        {
            mDescription = Desc;
        }
    }

    /**
     * Returns 8 rows, or 9 when DualRedundantMode is true. The extra Active Link row then sits
     * between the link 2 rows and the error counts. MADIStatus is dereferenced without a check, so
     * it must not be null.
     */
    public static ArrayList<cOptionCardStatusItem> GetMADIStatusDescription(cMADIOptionCardStatus.cMADIStatus MADIStatus, boolean DualRedundantMode)
    {
        ArrayList<cOptionCardStatusItem> DescList = new ArrayList<>();

        DescList.add(new cOptionCardStatusItem(eMADIStatusMember.LINK1_SIGNAL.mDescription, cOptionCardStatusItem.GetValueObject(MADIStatus.mLink1Signal)));
        DescList.add(new cOptionCardStatusItem(eMADIStatusMember.LINK1_MADI_LOCK.mDescription, cOptionCardStatusItem.GetValueObject(MADIStatus.mLink1MADILock)));
        DescList.add(new cOptionCardStatusItem(eMADIStatusMember.LINK1_SYMBOL_ERROR.mDescription, cOptionCardStatusItem.GetValueObject(MADIStatus.mLink1SymbolErr)));

        DescList.add(new cOptionCardStatusItem(eMADIStatusMember.LINK2_SIGNAL.mDescription, cOptionCardStatusItem.GetValueObject(MADIStatus.mLink2Signal)));
        DescList.add(new cOptionCardStatusItem(eMADIStatusMember.LINK2_MADI_LOCK.mDescription, cOptionCardStatusItem.GetValueObject(MADIStatus.mLink2MADILock)));
        DescList.add(new cOptionCardStatusItem(eMADIStatusMember.LINK2_SYMBOL_ERROR.mDescription, cOptionCardStatusItem.GetValueObject(MADIStatus.mLink2SymbolErr)));

        if(DualRedundantMode)
        {
            // The stored link index is shifted up by one for display, so a stored 0 is reported as
            // 1.
            DescList.add(new cOptionCardStatusItem(eMADIStatusMember.ACTIVE_LINK.mDescription, cOptionCardStatusItem.GetValueObject(MADIStatus.mActiveLink + 1)));
        }

        DescList.add(new cOptionCardStatusItem(eMADIStatusMember.ERROR_COUNT1.mDescription, cOptionCardStatusItem.GetValueObject(MADIStatus.mErrorCount1)));
        DescList.add(new cOptionCardStatusItem(eMADIStatusMember.ERROR_COUNT2.mDescription, cOptionCardStatusItem.GetValueObject(MADIStatus.mErrorCount2)));

        return DescList;
    }
}
