package com.galderex.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;

import org.junit.jupiter.api.Test;

public class cJScrollPaneTest
{
  /** The FX library screen moves the bar left first and sets its own bar afterwards. */
  @Test
  void VerticalScrollBarSetAfterwardsStaysOnTheLeft()
  {
    cJScrollPane Pane = new cJScrollPane(new JPanel(), ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
        ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    Pane.SetVerticalScrollBarLeft();
    // The bar is replaced after being moved left; the left placement must hold for the new bar.
    Pane.setVerticalScrollBar(new JScrollBar(JScrollBar.VERTICAL));
    // A set size and an explicit layout place the children without a window.
    Pane.setSize(200, 100);
    Pane.doLayout();
    assertTrue(Pane.getVerticalScrollBar().getX() < Pane.getViewport().getX());
  }
}
