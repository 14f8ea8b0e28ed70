/*
 * Status panel for a MADI card with two links. For each link it takes an error count status, a
 * tri-state health value, a stream lock flag and a raw error count. It also takes a title for each
 * link and the surface lock value and whether it is present.
 */
package com.galderex.ilive.optioncards;

public interface iMADIStatusDisplay extends iOptionCardDisplay
{
    void InitTitle(String title);

    void InitLink1Title(String title);
    void InitLink2Title(String title);

    void SetLink1Value(cOptionCardManager.eOptionCardErrorCountStatus cardValue);
    void SetLink2Value(cOptionCardManager.eOptionCardErrorCountStatus cardValue);

    void SetLink1Healthy(cOptionCardManager.eTriState cardValue);
    void SetLink2Healthy(cOptionCardManager.eTriState cardValue);

    void InitSurfaceLockTitle(String title);
    void SetSurfaceLockValue(boolean surfaceLock);
    void SetSurfaceLockPresent(boolean present);

    void SetStreamLockValue1(boolean streamLock);
    void SetStreamLockValue2(boolean streamLock);

    void SetErrorCount1(int errorCount);
    void SetErrorCount2(int errorCount);

}
