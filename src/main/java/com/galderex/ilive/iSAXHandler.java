package com.galderex.ilive;

/**
 * Interface to tie cSAXHandler with SAX based classes
 */
public interface iSAXHandler {
    /**
     * Restores its state from the show that the manager is currently parsing.
     */
    void Restore(iSAXShowManager ShowManager);

    boolean GetComplete();

    void SetComplete(boolean ShouldUpdate);
}
