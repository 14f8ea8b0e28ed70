/*
 * Status panel for a UMAN card, showing a firmware string and whether that firmware is valid.
 */
package com.galderex.ilive.optioncards;

public interface iUMANStatusDisplay extends iOptionCardDisplay
{
    void InitTitle(String title);

    void SetFirmwareString(String firmwareString);

    void SetFirmwareValid(boolean valid);
}
