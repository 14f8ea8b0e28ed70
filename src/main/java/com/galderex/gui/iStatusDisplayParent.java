/*
 * Notified with the cJStatusDisplay as source whenever that display's status changes.
 */
package com.galderex.gui;

public interface iStatusDisplayParent {
    
    public void StatusChange(cJStatusDisplay Source);
    
}
