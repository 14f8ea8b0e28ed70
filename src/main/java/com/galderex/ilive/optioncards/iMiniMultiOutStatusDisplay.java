/*
 * Status panel for a mini multi-out card, showing a firmware string and whether that firmware is
 * valid.
 */
package com.galderex.ilive.optioncards;

public interface iMiniMultiOutStatusDisplay extends iOptionCardDisplay
{
    void InitTitle(String title);

    void SetFirmwareString(String firmwareString);

    void SetFirmwareValid(boolean valid);
}
