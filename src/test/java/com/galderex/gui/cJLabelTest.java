/*
 * Runs the viewer's main, finds its frame among all open frames by title, collects every cJLabel
 * inside it on the event thread, then disposes the frame. The labels are checked against
 * eLabelStyle.values() in that order, on both their style and their text.
 */
package com.galderex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.galderex.gui.cJLabel.eLabelStyle;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The label-style viewer: main opens the "Label Test" frame with one label per label style.
 */
class cJLabelTest
{
  /**
   * Walks the tree depth-first, parent before children, so Labels keeps the containers' component
   * order, which the test compares with the style order.
   */
  private static void Collect(Component C, List<cJLabel> Labels)
  {
    if (C instanceof cJLabel)
    {
      Labels.add((cJLabel) C);
    }
    if (C instanceof Container)
    {
      for (Component Child : ((Container) C).getComponents())
      {
        Collect(Child, Labels);
      }
    }
  }

  @Test
  void MainShowsOneLabelPerStyleInStyleOrder() throws Exception
  {
    // Skipped, not failed, when there is no display, because main must open a real frame.
    assumeFalse(GraphicsEnvironment.isHeadless());
    cJLabel.main(new String[0]);
    Frame LabelTest = null;
    for (Frame F : Frame.getFrames())
    {
      // If several frames share the title, the last one returned by getFrames is kept.
      LabelTest = F.getTitle().equals("Label Test") ? F : LabelTest;
    }
    assertNotNull(LabelTest);
    List<cJLabel> Labels = new ArrayList<cJLabel>();
    // This is an effectively final copy for the lambda, since LabelTest is reassigned in the loop.
    Frame Shown = LabelTest;
    SwingUtilities.invokeAndWait(() -> Collect(Shown, Labels));
    LabelTest.dispose();
    eLabelStyle[] Styles = eLabelStyle.values();
    assertEquals(Styles.length, Labels.size());
    for (int i = 0; i < Styles.length; i++)
    {
      assertSame(Styles[i], Labels.get(i).mFontStyle);
      // The text must begin with the constant's name and a space; the text itself is the failure
      // message.
      assertTrue(Labels.get(i).getText().startsWith(Styles[i] + " "), Labels.get(i).getText());
    }
  }
}
