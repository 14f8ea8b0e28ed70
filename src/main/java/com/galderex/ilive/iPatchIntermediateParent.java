/*
 * Parent callbacks for patch handling: patch arrival, modification messages, replies, free memory,
 * memory exhaustion, allocation status and power-up patch changes. The parent also supplies the
 * current patch number.
 */
package com.galderex.ilive;

public interface iPatchIntermediateParent {
    void GotPatch();

    int GetCurrentPatchNumber();

    void DisplayPatchModificationMessage();

    void RemovePatchModificationMessage();

    void ReplyRecieved();

    void SetBackendCurrentPatchId(int PatchNumber, boolean StartWriteRead);

    void GotFreeMemory(cPatchIntermediate PatchIntermediate, int FreeMemory);

    void OutOfPatchMemory();

    void PatchAllocationStatusChanged();

    void PowerUpPatchChanged(int PatchNumber, cPatchIntermediate PatchObj);
}
