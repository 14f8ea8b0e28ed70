/*
 * Lets callers set an implementer's error-occurred flag through one method.
 */
package com.galderex.debugerrortrace;

public interface iErrorMonitor {
    
    void SetErrorOccurred(boolean Occurred);


}
