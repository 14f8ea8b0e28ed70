/*
 * Sets up a quick-menu string keyboard whose embedded panel is a cImediateApplyQuickMenuPanel,
 * wrapping a nested "Quick Edit" string keyboard. Its only work is in the constructor, which
 * passes values from the quick string type into both keyboards.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.iDirectPopupkeyboardParent;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.popupmessage.cImediateApplyQuickMenuPanel;

public class cImediateApplyQuickMenuStringKeyboard extends cQuickMenuStringKeyboard
{
    /**
     * QuickStringType supplies both mMaxStringLength and mCharSet, once for the outer keyboard and
     * again for the nested "Quick Edit" cStringKeyboard, so both editors take the same length
     * limit and character set. The same Parent and system manager are given to the outer keyboard,
     * the panel and the nested keyboard.
     */
    public cImediateApplyQuickMenuStringKeyboard(iDirectPopupkeyboardParent Parent, String TextfieldLabel, boolean UseWhiteSpacePadding, cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, cDL5000SystemManager DL5000SystemManager)
    {
        super(  Parent,
                TextfieldLabel,
                QuickStringType.mMaxStringLength,
                UseWhiteSpacePadding,
                false,
                QuickStringType.mCharSet,
                true,
                new cImediateApplyQuickMenuPanel(   QuickStringType,
                                                Parent,
                                                new cStringKeyboard(   Parent,
                                                                "Quick Edit",
                                                                QuickStringType.mMaxStringLength,
                                                                false,
                                                                QuickStringType.mCharSet,
                                                                DL5000SystemManager),
                                                DL5000SystemManager),
                QuickStringType,
                DL5000SystemManager);
    }
}
