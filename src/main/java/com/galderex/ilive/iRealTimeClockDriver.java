/*
 * Sets the time of day and the day of week on a given cRealTimeClockInt.
 */
package com.galderex.ilive;

public interface iRealTimeClockDriver {
    void SetTimeandDayOfWeek(cRealTimeClockInt SetTime, int Hour, int Minute, int Second, int DayOfWeek);
}
