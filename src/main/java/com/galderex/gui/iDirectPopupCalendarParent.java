package com.galderex.gui;

import java.util.Calendar;

/**
 * A parent may refuse the request, and then the caller shows its own calendar.
 */
public interface iDirectPopupCalendarParent extends iDirectPopupParent {
    /**
* Ask permission to display a direct popup calendar
*/
    public boolean DisplayThisCalendar( iPopupCalendar Popup, Calendar CalendarValue );

    /**
* Let the parent know that this calendar is being closed
* @param CalendarValue - The calendar result to return
*/
    public void CloseCurrentPopupCalendar( iPopupCalendar Popup, Calendar CalendarValue );
}
