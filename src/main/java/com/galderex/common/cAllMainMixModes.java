/*
 * Lists the main-mix modes as a nested enum; the outer class holds nothing else.
 */
package com.galderex.common;

public class cAllMainMixModes {
    public static enum eAllMainMixModes
    {
        ALL_MMM_MONO,
        ALL_MMM_LR,
        ALL_MMM_LR_SUB,
        ALL_MMM_LRM,
        ALL_MMM_LCR ,
        ALL_MMM_LCR_SUB,
        ALL_MMM_LCRM,
        ALL_MMM_LCR_PLUS,
        ALL_MMM_NONE,
        ALL_MMM_RADIO_LRM,
    }

}
