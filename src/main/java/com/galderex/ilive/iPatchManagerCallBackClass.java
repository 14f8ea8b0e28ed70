/*
 * Callbacks for patch manager results: the fetched patch list, modification messages, deletion,
 * replies and memory exhaustion.
 */
package com.galderex.ilive;

import java.util.Vector;

public interface iPatchManagerCallBackClass {
    void GotPatches(Vector<cPatchIntermediate> Patches);

    void DisplayPatchModificationMessage();

    void RemovePatchModificationMessage();

    void PatchDeleted();

    void ReplyRecieved();

    void OutOfPatchMemory();
}
