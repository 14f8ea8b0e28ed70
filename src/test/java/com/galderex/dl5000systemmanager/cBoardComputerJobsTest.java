package com.galderex.dl5000systemmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.common.cDefines;
import com.galderex.ilive.cNetworkConfigurationSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The board computer's own jobs, in a manager built in a JVM of its own (settings with both targets
 * on the loopback address, so it comes to the unable to connect screen): the error manager as the
 * manager makes it with the RMI engine, reading the board computer's error log; the SBC box id
 * taking the remote reset of its network settings.
 */
class cBoardComputerJobsTest
{
  /**
   * A fixed absolute path the test writes itself; the test is skipped where its folder cannot be
   * written.
   */
  private static final String ERROR_LOG = "/home/dsl/ErrorLog";

  /** Runs cJob with Job in a new JVM and returns what it prints after "RESULT ", or "" after 90 s. */
  private static String Run(String Job, Path Dir) throws Exception
  {
    Process Manager = cConnectedManager.StartUnconnected(Dir, cJob.class, Job);
    AtomicReference<String> Result = new AtomicReference<String>("");
    // Drains the child's output while waiting, so the child never blocks on a full pipe. The last
    // RESULT line wins.
    Thread Reader = new Thread(() ->
    {
      try (BufferedReader Out = new BufferedReader(new InputStreamReader(Manager.getInputStream())))
      {
        for (String Line = Out.readLine(); Line != null; Line = Out.readLine())
        {
          if (Line.startsWith("RESULT "))
          {
            // 7 is the length of "RESULT ".
            Result.set(Line.substring(7));
          }
        }
      }
      catch (Exception e)
      {
      }
    });
    Reader.start();
    try
    {
      // The result of waitFor is ignored. The forced kill in finally ends a JVM that overran 90 s
      // and does nothing to one already gone.
      Manager.waitFor(90, TimeUnit.SECONDS);
    }
    finally
    {
      Manager.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
    }
    // The child is gone by now, so its output is closed and readLine ends the loop.
    Reader.join(10000);
    return Result.get();
  }

  @Test
  void ErrorReadFromTheLogIsShownOnTheFaultLogScreen(@TempDir Path Dir) throws Exception
  {
    File Log = new File(ERROR_LOG);
    // True only when this test made the folder, so cleanup removes only what it created.
    boolean MadeFolder = !Log.getParentFile().exists() && Log.getParentFile().mkdirs();
    assumeTrue(Log.getParentFile().canWrite(), "the board computer's log folder cannot be written here");
    try
    {
      // The expected text holds only the second line; the X connection line is not shown.
      Files.writeString(Log.toPath(), "X connection to :0.0 broken (explicit kill or server shutdown)\nTest fault in the mixer\n");
      // One fault log text per error, then true when no error window is left showing.
      assertEquals("Test fault in the mixer;Fault 2;Fault 3;Fault 4;Fault 5;true", Run("error", Dir));
    }
    finally
    {
      Log.delete();
      if (MadeFolder)
      {
        Log.getParentFile().delete();
      }
    }
  }

  @Test
  void ResetNetworkSettingsMessageSetsTheFactorySettings(@TempDir Path Dir) throws Exception
  {
    // DHCP off, the factory address, mask and gateway, and an empty domain name after the last
    // space.
    assertEquals("false [192, 168, 1, 3] [255, 255, 255, 0] [192, 168, 1, 254] ", Run("reset", Dir));
  }

  /**
   * Runs in the manager's JVM: builds the manager, waits for the unable to connect screen, then
   * "error": makes the error manager and has it read the log as its file watcher does, five errors
   * in turn, each closed as Continue does, and prints the texts of the fault log screen and whether
   * it is closed; "reset": sets DHCP on the SBC box id, gives it
   * M_RESET_NETWORK_SETTINGS and prints its settings (DHCP, address, mask, gateway, domain name).
   */
  public static class cJob
  {
    public static void main(String[] args) throws Exception
    {
      cDefines.InitialiseDirectoriesAndPaths("DL5000SystemManager V1.94");
      AtomicReference<cDL5000SystemManager> Manager = new AtomicReference<cDL5000SystemManager>();
      // Built on the event dispatch thread, as Swing components must be.
      SwingUtilities.invokeAndWait(() -> Manager.set(new cDL5000SystemManager()));
      // No deadline here; the parent's 90 s limit ends a run that never gets this far.
      while (Shown(cIncompleteConnectionWin.class, null) == null)
      {
        Thread.sleep(250);
      }
      if (args[0].equals("error"))
      {
        cErrorManager Errors = new cErrorManager(Manager.get(), Manager.get().GetUSBHotplugManager(), Manager.get().GetTraceManager());
        String Result = "";
        for (int Error = 1; Error <= 5; Error++)
        {
          // The first error comes from the log the test wrote; each later one overwrites the log
          // with a single line.
          if (Error > 1)
          {
            Files.writeString(Paths.get(ERROR_LOG), "Fault " + Error + "\n");
          }
          // Reports the log as changed, as the file watcher would.
          Errors.FileState(true);
          Component ErrorWin = null;
          for (long Deadline = System.currentTimeMillis() + 30000; ErrorWin == null && System.currentTimeMillis() < Deadline; Thread.sleep(250))
          {
            ErrorWin = Shown(cDisplayErrorWin.class, null);
          }
          Result += ((JTextArea) Shown(JTextArea.class, ErrorWin)).getText().trim() + ";";
          // Hidden on the event dispatch thread.
          SwingUtilities.invokeAndWait(() -> Manager.get().GetDisplayDriver().HideDisplayErrorWin());   // Continue
        }
        // True when closing the fifth error left no error window showing.
        System.out.println("RESULT " + Result + (Shown(cDisplayErrorWin.class, null) == null));
      }
      else
      {
        cNetworkConfigurationSettings Dynamic = new cNetworkConfigurationSettings();
        // DHCP is set on first, so the reset has something to change.
        Dynamic.mDHCPEnabled = true;
        Manager.get().GetSBCBoxId().SetNetworkConfigurationSettings(Dynamic);
        cAHNetMessage Message = new cAHNetMessage(null);
        Message.mMethod = 16397;   // M_RESET_NETWORK_SETTINGS
        Manager.get().GetSBCBoxId().EntrypointMessage(Message);
        cNetworkConfigurationSettings Settings = Manager.get().GetSBCBoxId().GetNetworkConfigurationSettings();
        System.out.println("RESULT " + Settings.mDHCPEnabled + " " + Arrays.toString(Settings.mStaticIPAddress) + " "
            + Arrays.toString(Settings.mStaticSubNetMask) + " " + Arrays.toString(Settings.mStaticGateway) + " " + Settings.mStaticDomainName);
      }
      // Swing threads would keep the JVM alive; exiting lets the parent see the end before its 90
      // s limit.
      System.exit(0);
    }

    /** The first showing component of that class in In (the manager's windows when null), or null. */
    private static Component Shown(Class<?> Kind, Component In) throws Exception
    {
      AtomicReference<Component> Found = new AtomicReference<Component>();
      // The component tree is walked on the event dispatch thread.
      SwingUtilities.invokeAndWait(() ->
      {
        for (Component C : (In == null) ? Window.getWindows() : new Component[] { In })
        {
          Find(C, Kind, Found);
        }
      });
      return Found.get();
    }

    private static void Find(Component C, Class<?> Kind, AtomicReference<Component> Found)
    {
      // Hidden components and everything inside them are skipped. The search stops at the first
      // match, depth first in window order.
      if (C == null || !C.isShowing() || Found.get() != null)
      {
        return;
      }
      // A matching container is taken without searching inside it.
      if (Kind.isInstance(C))
      {
        Found.set(C);
      }
      else if (C instanceof Container)
      {
        for (Component Child : ((Container) C).getComponents())
        {
          Find(Child, Kind, Found);
        }
      }
    }
  }
}
