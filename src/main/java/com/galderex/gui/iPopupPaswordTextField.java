/*
 * Popup text field whose password mode can be read and switched.
 */
package com.galderex.gui;

public interface iPopupPaswordTextField extends iPopupTextField {
    
    boolean GetPasswordEnabled();
    void SetPasswordEnabled(boolean Enabled);
    
}
