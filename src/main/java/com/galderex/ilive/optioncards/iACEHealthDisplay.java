/*
 * Health panel for an ACE card. The Init methods set titles, and the Set methods push the error
 * count status of each link, the surface lock value and whether it is present, and the net bridge
 * tri-state.
 */
package com.galderex.ilive.optioncards;

public interface iACEHealthDisplay extends iOptionCardDisplay
{
    void InitTitle(String title);

    void InitLinkATitle(String title);
    void InitLinkBTitle(String title);
    void SetLinkAValue(cOptionCardManager.eOptionCardErrorCountStatus cardValue);
    void SetLinkBValue(cOptionCardManager.eOptionCardErrorCountStatus cardValue);

    void InitSurfaceLockTitle(String title);
    void SetSurfaceLockValue(boolean surfaceLock);
    void SetSurfaceLockPresent(boolean present);

    void InitNetBridgeTitle(String title);
    void SetNetBridgeValue(cOptionCardManager.eTriState cardBridge);
}
