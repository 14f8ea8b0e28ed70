/*
 * Lets a control take, through one call, a mouse wheel event handed to it.
 */
package com.galderex.gui;

import java.awt.event.MouseWheelEvent;

public interface iMouseWheelEventControl {
 public void ClaimMouseWheelEvent(MouseWheelEvent Event);
}
