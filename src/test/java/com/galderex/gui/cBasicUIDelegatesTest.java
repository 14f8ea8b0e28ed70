/*
 * Builds each custom widget on the Swing event thread, drives it with synthetic mouse events and
 * reads back the colour it paints at one pixel to tell which image or state it shows. Every test
 * shares one network object, created after the delegates are registered and destroyed once after
 * the last test. Solid single-colour images make each painted state identifiable from a single
 * sampled pixel, and the four switch colours map one to one onto the four switch images. Only the
 * frame test needs a display and is skipped when headless.
 */
package com.galderex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.ahnet.cAHNet;
import com.galderex.dl5000systemmanager.cUIDelegateManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The UI delegates registered by cUIDelegateManager, driven through the widgets that use them. Images
 * are solid colours made here; the widgets that need a network get an unconnected cAHNet.
 */
public class cBasicUIDelegatesTest
{
  /**
   * Shared by every test that builds a networked widget; it lives from the BeforeAll to the
   * AfterAll.
   */
  private static cAHNet mAHNet;

  @BeforeAll
  static void Register()
  {
    // Registration comes before any widget is built, so each widget's getUI check sees the
    // registered delegate.
    cUIDelegateManager.Initialise();
    mAHNet = new cAHNet(null, null, false, null, null);
  }

  @AfterAll
  static void Stop()
  {
    // Runs once after all tests, so no widget may use the network object afterwards.
    mAHNet.Destruct();
  }

  /** Runs on the event thread, where the switch models act at once, and waits for queued work. */
  private static void OnEDT(Runnable Body) throws Throwable
  {
    try
    {
      // invokeAndWait wraps anything thrown in the body, including a failed assertion, in
      // InvocationTargetException.
      SwingUtilities.invokeAndWait(Body);
    }
    catch (InvocationTargetException e)
    {
      // Rethrowing the cause lets JUnit report the original assertion failure instead of the
      // wrapper.
      throw e.getCause();
    }
    // The event queue is first in, first out, so this empty task returns only after events the
    // body posted have run.
    SwingUtilities.invokeAndWait(() -> {});
  }

  private static Image Solid(Color Colour)
  {
    BufferedImage Img = new BufferedImage(20, 12, BufferedImage.TYPE_INT_ARGB);
    // Every pixel of the 20x12 image gets the same ARGB value, so any sampled point inside it
    // yields that colour.
    for (int x = 0; x < 20; x++) for (int y = 0; y < 12; y++) Img.setRGB(x, y, Colour.getRGB());
    return Img;
  }

  /** The colour the widget paints at (2,2). */
  private static int Painted(JComponent c)
  {
    // BufferedImage rejects a zero width or height, so an unsized widget still gets a 1x1 image;
    // reading (2,2) then needs the widget to be at least 3x3.
    BufferedImage Out = new BufferedImage(Math.max(c.getWidth(), 1), Math.max(c.getHeight(), 1), BufferedImage.TYPE_INT_ARGB);
    c.paint(Out.getGraphics());
    return Out.getRGB(2, 2);
  }

  private static void Mouse(Component c, int Id, int x, int y)
  {
    // Left button, one click, not a popup trigger; dispatchEvent hands the event to the widget's
    // listeners before returning.
    c.dispatchEvent(new MouseEvent(c, Id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
  }

  /**
   * Four distinct colours, so the sampled pixel shows which of the four switch images was drawn.
   */
  private static final Color OFF_DOWN = Color.RED, OFF_UP = Color.GREEN, ON_DOWN = Color.BLUE, ON_UP = Color.YELLOW;

  private static cButtonImages SwitchImages()
  {
    // Argument order is off-down, off-up, on-down, on-up, matching the colours the tests expect in
    // each state.
    return new cButtonImages(Solid(OFF_DOWN), Solid(OFF_UP), Solid(ON_DOWN), Solid(ON_UP));
  }

  @Test
  void LatchingSwitchTogglesOnPressAndPaintsItsOnImages() throws Throwable
  {
    OnEDT(() -> {
      cJCustomModelLatchingSwitch Switch = new cJCustomModelLatchingSwitch(SwitchImages(),
          new cDefaultLatchingSwitchModelDrv(null, null, false, true, false, null), null);
      assertTrue(Switch.getUI() instanceof cBasicLatchingSwitchUI);
      assertEquals(OFF_UP.getRGB(), Painted(Switch));

      // Pressing toggles the latch: off-up before, on-down while held, and on-up after release,
      // because the state stays ON.
      Mouse(Switch, MouseEvent.MOUSE_PRESSED, 5, 5);
      assertEquals(cGUICompileTimeConst.eSwitchState.ON, Switch.GetSwitchState());
      assertEquals(ON_DOWN.getRGB(), Painted(Switch));

      Mouse(Switch, MouseEvent.MOUSE_RELEASED, 5, 5);
      assertEquals(ON_UP.getRGB(), Painted(Switch));
    });
  }

  @Test
  void DisabledStatusSwitchPaintsItsOnImageWhenOn() throws Throwable
  {
    cFontManager Fonts = new cFontManager(null);
    OnEDT(() -> {
      // Only this display gets a font manager; the other passes null, and only this one's title
      // font is checked.
      cJStatusDisplay On = new cJStatusDisplay(null, mAHNet, "Test Status On", "On", SwitchImages(), new Dimension(100, 12), Color.BLACK, Fonts, null);
      cJStatusDisplay Off = new cJStatusDisplay(null, mAHNet, "Test Status Off", "Off", SwitchImages(), new Dimension(100, 12), Color.BLACK, null, null);
      On.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
      Off.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
      // The status switch is the panel's last component, after its title and the glue
      assertEquals(ON_UP.getRGB(), Painted((JComponent) On.getComponent(2)));
      assertEquals(OFF_UP.getRGB(), Painted((JComponent) Off.getComponent(2)));
      // The title is written in the status label style's font
      assertEquals(Fonts.GetCustomFont(cFontManager.eFontStyle.SWISSC_BOLD_12), On.getComponent(0).getFont());
    });
  }

  @Test
  void MomentarySwitchShowsItsDownImageOnlyWhileHeld() throws Throwable
  {
    OnEDT(() -> {
      // Built with no images; they are set afterwards, before anything is painted.
      cJMomentarySwitch Switch = new cJMomentarySwitch();
      Switch.SetButtonImages(SwitchImages());
      assertTrue(Switch.getUI() instanceof cBasicMomentarySwitchUI);

      // A momentary switch stays OFF, so holding it shows off-down and releasing returns to
      // off-up.
      Mouse(Switch, MouseEvent.MOUSE_PRESSED, 5, 5);
      assertEquals(OFF_DOWN.getRGB(), Painted(Switch));
      Mouse(Switch, MouseEvent.MOUSE_RELEASED, 5, 5);
      assertEquals(OFF_UP.getRGB(), Painted(Switch));
    });
  }

  @Test
  void LEDPaintsTheImageOfItsModelValue() throws Throwable
  {
    OnEDT(() -> {
      // The ON image is passed first; a new LED paints its OFF image until its value is set to 1.
      cJLED LED = new cJLED(new cDefaultLEDImage.cTwoStateLEDImage(Solid(ON_UP), Solid(OFF_UP)), mAHNet, "Test LED", null);
      assertEquals(OFF_UP.getRGB(), Painted(LED));
      LED.setValue(1);
      assertEquals(ON_UP.getRGB(), Painted(LED));
    });
  }

  @Test
  void BarMeterHoldsItsPeakWhileTheLevelFalls() throws Throwable
  {
    OnEDT(() -> {
      cJBarMeter Meter = new cJBarMeter(Solid(OFF_UP), Solid(ON_UP), null, -40, 0, false, 0xFFF8, Short.MAX_VALUE, Short.MIN_VALUE + 1, 0,
          mAHNet, "Test Bar Meter", cJBarMeter.MeterBorderStyle.CENTER, 0, true, 2, 10, null);
      // The value follows the latest reading, -30, while the peak keeps the higher earlier one,
      // -10.
      Meter.getModel().NewMeterValueLog(-10, false);
      Meter.getModel().NewMeterValueLog(-30, false);
      assertEquals(-30, Meter.GetValue());
      assertEquals(-10, Meter.GetPeak());
    });
  }

  @Test
  void TimerProgressPanelRestartsAfterItsBarFilled() throws Throwable
  {
    // No time out: the bar is full at once and the first tick stops the run
    cJTimerProgressPanel Panel = new cJTimerProgressPanel(0);
    // Start runs on the event thread; the sleep runs on the test thread so several timer ticks can
    // fire in between.
    OnEDT(Panel::Start);
    Thread.sleep(3 * cJTimerProgressPanel.UPDATE_INTERVAL_MS);
    // The test passes when Restart and Stop after a finished run throw nothing; no value is
    // checked.
    OnEDT(Panel::Restart);
    OnEDT(Panel::Stop);
  }

  @Test
  void RotaryTurnsOnePositionPerBlockIncrementOfDragAndPerWheelNotch() throws Throwable
  {
    Color[] Colours = new Color[12];
    Image[] Pointers = new Image[12];
    for (int i = 0; i < 12; i++)
    {
      // Red steps of 20, from 0 to 220, give each of the twelve pointer images its own colour.
      Colours[i] = new Color(i * 20, 0, 0);
      Pointers[i] = Solid(Colours[i]);
    }

    OnEDT(() -> {
      // 12 positions over 0..110: one position is 10; the default block increment is 10 pixels
      cJRotary Rotary = new cJRotary(Pointers, true, mAHNet, "Test Rotary", 0, 110, false, null);
      // The rotary needs a real size for the drag geometry and for sampling its painted pixel.
      Rotary.setSize(Rotary.getPreferredSize());

      Mouse(Rotary, MouseEvent.MOUSE_PRESSED, 0, 6);
      // A 30-pixel drag is three block increments of 10, so three positions of 10: the value goes
      // from 0 to 30.
      Mouse(Rotary, MouseEvent.MOUSE_DRAGGED, 30, 6);
      assertEquals(30, Rotary.getValue());

      // Wheel rotation -1 turns one position up, taking the value from 30 to 40.
      Rotary.dispatchEvent(new MouseWheelEvent(Rotary, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 5, 5, 0, false,
          MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
      assertEquals(40, Rotary.getValue());
      // Value 40 is position 40/10 = 4, so pointer image 4 is the one painted.
      assertEquals(Colours[4].getRGB(), Painted(Rotary));
    });
  }

  @Test
  void ScrollBarArrowMovesOneControllerStep() throws Throwable
  {
    // A one-element array lets the first lambda store the bar and the second one read it.
    JScrollBar[] Bar = new JScrollBar[1];
    // The value is read in a second OnEDT call, so the press and release, and anything they
    // queued, have finished first.
    OnEDT(() -> {
      Bar[0] = new cJTFTScrollBar(mAHNet, "Test Scroll Bar", JScrollBar.VERTICAL, null);
      // Value 0, visible extent 10, range 0 to 100.
      Bar[0].setValues(0, 10, 0, 100);
      for (Component c : Bar[0].getComponents())
      {
        // Only the south-pointing (increment) arrow is pressed and released; the north arrow is
        // left alone.
        if ((c instanceof BasicArrowButton) && (((BasicArrowButton)c).getDirection() == SwingConstants.SOUTH))
        {
          Mouse(c, MouseEvent.MOUSE_PRESSED, 2, 2);
          Mouse(c, MouseEvent.MOUSE_RELEASED, 2, 2);
        }
      }
    });
    // One step of the default scroll factor is 0.3 of the visible extent
    OnEDT(() -> assertEquals(3, Bar[0].getValue()));
  }

  @Test
  void TableHeaderGetsTheDelegateAndOutlinesItsCells() throws Throwable
  {
    OnEDT(() -> {
      JTableHeader Header = new JTable(2, 2).getTableHeader();
      assertTrue(Header.getUI() instanceof cBasicTableHeaderUI);
      // The header has no size until it is given one, and the image below takes its width and
      // height.
      Header.setSize(Header.getPreferredSize());
      BufferedImage Out = new BufferedImage(Header.getWidth(), Header.getHeight(), BufferedImage.TYPE_INT_ARGB);
      Header.paint(Out.getGraphics());
      // The left edge at half height is white only when the delegate draws an outline along the
      // cell border.
      assertEquals(Color.WHITE.getRGB(), Out.getRGB(0, Header.getHeight() / 2));
    });
  }

  @Test
  void FrameWithEachWidgetOpensAndPaints() throws Throwable
  {
    // Showing a frame needs a display, so this test is skipped in a headless environment.
    Assumptions.assumeFalse(GraphicsEnvironment.isHeadless());
    OnEDT(() -> {
      JFrame Frame = new JFrame();
      JPanel Panel = new JPanel();
      Panel.add(new cJLED(new cDefaultLEDImage.cTwoStateLEDImage(Solid(ON_UP), Solid(OFF_UP)), mAHNet, "Frame LED", null));
      Panel.add(new cJLatchingSwitch(mAHNet, "Frame Latching Switch", SwitchImages(), true, null));
      Panel.add(new cJMomentarySwitch(mAHNet, "Frame Momentary Switch", SwitchImages(), true, null));
      Panel.add(new cJRotary(new Image[] { Solid(OFF_UP) }, true, mAHNet, "Frame Rotary", 0, 10, false, null));
      cJScrollPane Pane = new cJScrollPane(new JTable(20, 3), ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
          ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      // Replaces the pane's default vertical bar with the custom one.
      Pane.setVerticalScrollBar(new cJTFTScrollBar(mAHNet, "Frame Scroll Bar", JScrollBar.VERTICAL, null));
      Panel.add(Pane);
      Frame.add(Panel);
      // pack lays out the panel, so its width and height are non-zero when the image below is
      // created.
      Frame.pack();
      Frame.setVisible(true);
      Panel.paint(new BufferedImage(Panel.getWidth(), Panel.getHeight(), BufferedImage.TYPE_INT_ARGB).getGraphics());
      // The frame is disposed so no window stays open after the test.
      Frame.dispose();
    });
  }
}
