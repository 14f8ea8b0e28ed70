/*
 * Receives soft-control updates as type and value pairs, and a notice when syncing ends.
 */
package com.galderex.ilive;

public interface iRS485IntermediateOwner {
    void UpdateSettingReceived(cRS485Defines.eSoftControlType SettingType, int Value);

    void SyncFinished();
}
