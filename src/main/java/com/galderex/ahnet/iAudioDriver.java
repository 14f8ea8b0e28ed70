/*
 * Base driver contract: a Destruct call and access to its cNetObject.
 */
package com.galderex.ahnet;

public interface iAudioDriver {
    
    void Destruct();
    
    cNetObject GetAudioObject();
    
}
