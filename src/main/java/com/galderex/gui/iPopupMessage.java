/*
 * Popup message with an Init call, getters for its title and message, and a message text setter.
 */
package com.galderex.gui;

public interface iPopupMessage {

    public void Init();

    public String GetTitle();
    public String GetMessage();

    /**
* Sets the message text.
*/
    public void SetMessageString( String Message );

}
