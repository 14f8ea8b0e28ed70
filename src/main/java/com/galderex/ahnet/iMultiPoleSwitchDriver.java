/*
 * Driver for a multi-position switch: read, write or step its value and query its range bounds.
 */
package com.galderex.ahnet;

public interface iMultiPoleSwitchDriver extends iAudioDriver {
    
    int ReadSwitchValue();
    int WriteSwitchValue(int Value);
	         
    int WriteSwitchDelta(int SwitchDelta);
    
    int GetSwitchRangeLower();
    int GetSwitchRangeUpper();
}
