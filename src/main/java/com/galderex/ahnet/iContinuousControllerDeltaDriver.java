/*
 * Extends the continuous controller driver with writing a value delta.
 */
package com.galderex.ahnet;

public interface iContinuousControllerDeltaDriver extends iContinuousControllerDriver {
    
    void WriteControllerDelta(int DeltaValue);
    
}
