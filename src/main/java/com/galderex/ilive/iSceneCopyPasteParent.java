/*
 * Notified when a scene copy or a scene paste has completed.
 */
package com.galderex.ilive;

public interface iSceneCopyPasteParent {
    void CopyComplete();

    void PasteComplete();
}
