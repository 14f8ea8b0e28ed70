/*
 * Declares setting a controller's lower and upper range and log/linear scaling.
 */
package com.galderex.ahnet;

public interface iContinuousController {
   
    void SetContinuousControllerRange(int Lower, int Upper, boolean LogLinear);    
}
