package com.galderex.gui;

/**
 User control marker interface
 */
public interface iNonDisconnectingUserControl {
    
}
