/*
 * Status panel for a Rocknet card, showing a firmware string and whether that firmware is valid.
 */
package com.galderex.ilive.optioncards;

public interface iRockNetStatusDisplay extends iOptionCardDisplay
{
    void InitTitle(String title);

    void SetFirmwareString(String firmwareString);

    void SetFirmwareValid(boolean valid);
}
