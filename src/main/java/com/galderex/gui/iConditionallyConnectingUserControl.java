/*
 * Lets a user control answer, with a single boolean, whether it should connect.
 */
package com.galderex.gui;

public interface iConditionallyConnectingUserControl {
    boolean ShouldUserControlConnect();
}
