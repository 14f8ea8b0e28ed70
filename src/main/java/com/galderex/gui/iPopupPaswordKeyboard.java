/*
 * Popup keyboard whose password mode can be read and switched.
 */
package com.galderex.gui;

public interface iPopupPaswordKeyboard extends iPopupKeyboard {
    
    boolean GetPasswordEnabled();
    void SetPasswordEnabled(boolean Enabled);
    
}
