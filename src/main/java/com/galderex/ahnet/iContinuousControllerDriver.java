/*
 * Driver for a continuous controller: writes and reads its range, level type, value, touched state
 * and null-fader flag, on top of the base audio driver calls.
 */
package com.galderex.ahnet;

public interface iContinuousControllerDriver extends iAudioDriver {
   
    void WriteControllerRange(int Lower, int Upper, boolean LogLinear);
   
    int ReadControllerTouched();
	         
    int ReadControllerValue();
    
    int WriteControllerValue(int Value);
    
    void WriteControllerFaderNULL(boolean IsNullFader);
    
    int GetControllerRangeLower();
    
    int GetControllerRangeUpper();
    
    boolean GetControllerLevelType();
    
}
