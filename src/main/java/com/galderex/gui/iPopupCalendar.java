/*
 * Popup calendar that takes the date and time to show and has a Destruct teardown call.
 */
package com.galderex.gui;

import java.util.Calendar;

public interface iPopupCalendar {

    public void SetDateTime( Calendar DateTime );
    public void Destruct();

}
