/*
 * Shared contract for card controls, covering initialisation and update through the manager, the
 * port they serve, and teardown.
 */
package com.galderex.ilive.optioncards;

public interface iOptionCardControl
{
    void SendSelfForInitialisation(cOptionCardManager OcManager);
    void SendSelfForUpdate(cOptionCardManager OcManager);
    cOptionCardNetObject.eOptionCardSource GetPort();

    void Destruct();
}
