package com.galderex.gui;

import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.JScrollPane;

/**
 * Scroll pane of the console screens; the vertical scroll bar can be moved to the left edge.
 */
@SuppressWarnings("serial")
public class cJScrollPane extends JScrollPane
{
  public cJScrollPane(Component View, int VerticalScrollBarPolicy, int HorizontalScrollBarPolicy)
  {
    super(View, VerticalScrollBarPolicy, HorizontalScrollBarPolicy);
  }

  /**
   * Puts the vertical scroll bar on the left. The scroll pane layout places it by the pane's own
   * orientation, and the orientation is set on the pane alone, so the view keeps its left to
   * right layout. It stays on the left for any bar set later with setVerticalScrollBar.
   */
  public void SetVerticalScrollBarLeft()
  {
    // Set on the pane alone and not through applyComponentOrientation, which would also turn the
    // view and all its children right to left.
    setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
  }
}
