package com.galderex.dl5000systemmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The manager started as main starts it, in its own JVM whose working folder holds a settings file
 * with both targets on the loopback address. No unit answers there (the manager's own AHNet server
 * refuses the surface and mix rack lookups), so the connecting screen gives way to the unable to
 * connect screen, and its Retry shows the connecting screen again; nothing on the way prints an
 * exception.
 */
class cDL5000SystemManagerStartTest
{
  @Test
  void UnableToConnectScreenAndRetryConnectsAgain(@TempDir Path Dir) throws Exception
  {
    // The reporter adds its listener before calling main, so the program's first screen is already
    // seen.
    Process Manager = cConnectedManager.StartUnconnected(Dir, cScreenReporter.class);
    LinkedBlockingQueue<String> Screens = new LinkedBlockingQueue<String>();
    List<String> Exceptions = new CopyOnWriteArrayList<String>();
    // Reads the merged output until the process is killed. SCREEN lines come from the reporter,
    // and any other line holding "Exception" is kept.
    Thread Reader = new Thread(() ->
    {
      try (BufferedReader Out = new BufferedReader(new InputStreamReader(Manager.getInputStream())))
      {
        for (String Line = Out.readLine(); Line != null; Line = Out.readLine())
        {
          if (Line.startsWith("SCREEN "))
          {
            Screens.add(Line.substring(7));
          }
          else if (Line.contains("Exception"))
          {
            Exceptions.add(Line);
          }
        }
      }
      catch (Exception e)
      {
      }
    });
    Reader.setDaemon(true);
    Reader.start();
    List<String> Seen = new ArrayList<String>();
    try
    {
      long Deadline = System.currentTimeMillis() + 60 * 1000;
      // Stops after three screens or 60 s. With fewer screens, the assert shows the ones that
      // came.
      while (Seen.size() < 3 && System.currentTimeMillis() < Deadline)
      {
        String Screen = Screens.poll(1, TimeUnit.SECONDS);
        if (Screen != null)
        {
          Seen.add(Screen);
        }
      }
    }
    finally
    {
      // Killed in finally so a failed wait never leaves the program running. Exceptions holds only
      // what was printed up to this point.
      Manager.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
    }
    assertEquals(List.of("CONNECTING", "UNABLE TO CONNECT", "CONNECTING"), Seen);
    assertEquals(List.of(), Exceptions);
  }

  /** Runs in the manager's JVM: starts main, prints each screen the frame is given and presses Retry once. */
  public static class cScreenReporter
  {
    private static boolean mRetryPressed;

    public static void main(String[] args)
    {
      Toolkit.getDefaultToolkit().addAWTEventListener(Event ->
      {
        Component Child = ((ContainerEvent) Event).getChild();
        // Only children added to a container whose parent is a JLayeredPane, as a root pane's
        // content pane is, count as screens.
        if (Event.getID() != ContainerEvent.COMPONENT_ADDED || !(((ContainerEvent) Event).getContainer().getParent() instanceof JLayeredPane))
        {
          return;
        }
        if (Child instanceof cConnectingToHostsProgressWin)
        {
          System.out.println("SCREEN CONNECTING");
        }
        else if (Child instanceof JPanel && ((JPanel) Child).getComponentCount() > 1 && ((JPanel) Child).getComponent(1) instanceof cIncompleteConnectionWin)
        {
          System.out.println("SCREEN UNABLE TO CONNECT");
          final Component Retry = ((cIncompleteConnectionWin) ((JPanel) Child).getComponent(1)).GetRetryButton();
          // Retry is pressed only once, so the second CONNECTING is the last screen the test
          // expects.
          if (!mRetryPressed)
          {
            mRetryPressed = true;
            // Deferred so the press does not run inside the add that reported the screen.
            SwingUtilities.invokeLater(() ->
            {
              Retry.dispatchEvent(new MouseEvent(Retry, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
              Retry.dispatchEvent(new MouseEvent(Retry, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            });
          }
        }
      }, AWTEvent.CONTAINER_EVENT_MASK);
      cDL5000SystemManager.main(args);
    }
  }
}
