package com.galderex.gui;

public interface iPopupParent {

    /**
     * Says whether popups are only hidden or also thrown away, either all of them or messages
     * only.
     */
    static public enum eAboutToHideOptions {
        HIDE_ALL,
        HIDE_AND_DISCARD_ALL,
        HIDE_AND_DISCARD_MESSAGES
    }

    /**
* Lets this parent know that it is going to be hiding the popups it controls.
*/
    public void AboutToHidePopups(eAboutToHideOptions Options);

}
