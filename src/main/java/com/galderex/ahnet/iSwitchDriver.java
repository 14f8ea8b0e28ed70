/*
 * Switch driver contract: name lookup, value write and read, and teardown.
 */
package com.galderex.ahnet;

public interface iSwitchDriver {
    
    String GetSwitchObjectName();
    
    void WriteSwitch(int Value);
	         
    int ReadSwitch();
    
    void Destruct();
    
}
