/*
 * Control for a MADI card. It can show the redundant-enable control, restrict input routing groups
 * and lock the rack aux BNC choice. It also exposes the control names, with group switches reached
 * by index.
 */
package com.galderex.ilive.optioncards;

public interface iMADICardControl extends iOptionCardControl
{
    void ShowEnableRedundant(boolean show);
    void RestrictIPGroup(boolean restrict);

    String GetSyncSourceName();
    String GetEnableRedundantName();
    String GetSurfaceRedundantLinkName();

    int GetNumberOfInputRoutingGroups();
    String GetIPGroupSwitchName(int index);

    String GetRackAuxBNCName();
    String GetSurfaceAuxBNCName();
    void LockRackAuxBNCChoice(boolean lock);
}
