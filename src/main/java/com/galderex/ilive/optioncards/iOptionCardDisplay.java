/*
 * Shared contract for card displays, covering initialisation and update through the manager, the
 * port they serve, and setup after construction.
 */
package com.galderex.ilive.optioncards;

public interface iOptionCardDisplay
{
    void SendSelfForInitialisation(cOptionCardManager OcManager);
    void SendSelfForUpdate(cOptionCardManager OcManager);
    cOptionCardNetObject.eOptionCardSource GetPort();

    void PostConstructInitialise();
}
