/*
 * Status panel for a Waves card, showing a firmware string and whether that firmware is valid.
 */
package com.galderex.ilive.optioncards;

public interface iWavesStatusDisplay extends iOptionCardDisplay
{
    void InitTitle(String title);

    void SetFirmwareString(String firmwareString);

    void SetFirmwareValid(boolean valid);
}
