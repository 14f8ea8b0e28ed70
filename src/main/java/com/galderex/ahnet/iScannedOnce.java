/*
 * Declares a one-time scan action and a request for the next tick.
 */
package com.galderex.ahnet;

public interface iScannedOnce {
    
    public void ScanOnceAction();
    
    public void ScanNextTick();
}
