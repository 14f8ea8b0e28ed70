/*
 * Receives a new date and time as separate year-to-second fields.
 */
package com.galderex.ilive;

public interface iTimeDateNetObjectParent {
    void NewDateTime(int Year, int Month, int Day, int Hour, int Minute, int Second);
}
