package com.galderex.dl5000systemmanager;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.common.cEncryption;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cUserProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The session jobs of the program connected to the device stand-in: losing and regaining the
 * connection, changing user, the status bar and busy popup, and powering down (in a manager of its
 * own, which nothing answers, as powering down ends a manager).
 */
class cSessionJobsTest
{
  private static final String NAMESPACE = System.getenv().getOrDefault("AHSTUB_NS", "ahstub");

  /** A pulled link shows the connection lost screen; Restart connects again. */
  @Test
  void LostLinkShowsConnectionLostAndRestartReconnects() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("CHANNEL");
    try
    {
      assertTrue(Link("down"));
      assertTrue(Manager.WaitForText("CONNECTION LOST", 30), Manager.Texts());
      assertTrue(Manager.Texts().contains("Connection to Mix Rack lost"), Manager.Texts());
    }
    finally
    {
      assertTrue(Link("up"));
    }
    assertTrue(Manager.Click("Restart"));
    assertTrue(Manager.WaitFor("cStatusBarWin", 30));
    Manager.Key("UTILITY");
    assertTrue(Manager.WaitFor("cUtilityWin", 30));
    Manager.Key("CHANNEL");
  }

  /** The rack's profiles are listed, a wrong password is refused and a login changes user. */
  @Test
  void ChangeUserChecksThePasswordAndLogsIn() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key(Profile(1, "abc"));
    try
    {
      Manager.Key("UTILITY");
      assertTrue(Manager.WaitFor("cUtilityWin", 30));
      assertTrue(Manager.Click("Change User"));
      assertTrue(Manager.WaitFor("cLoginWin", 30));
      assertTrue(Manager.Click("User 2"));
      assertTrue(Manager.Click("Login"));
      assertTrue(Manager.WaitForText("The supplied password was incorrect.", 30), Manager.Texts());
      assertTrue(Manager.Click("OK"));
      assertTrue(Manager.Click("User 3"));
      assertTrue(Manager.Click("Login"));
      assertTrue(Manager.WaitForText("View Permissions", 30), Manager.Texts());
      Manager.Key("show surface \"DL Surface Identification\"");
      String CurrentUser = Manager.StandInSays("32777 [", 10);
      assertTrue(CurrentUser != null && CurrentUser.endsWith("= 2"), CurrentUser);
    }
    finally
    {
      Manager.Click("Change User");
      Manager.WaitFor("cLoginWin", 30);
      Manager.Click("User 1");
      Manager.Click("Login");
      Manager.Key(Profile(1, ""));
      Manager.Key("CHANNEL");
    }
  }

  /** A user without preamp control is refused the preamp's scene safe switch. */
  @Test
  void PreampSceneSafeNeedsPreampControl() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    String Line = Profile(1, "");
    int At = Line.length() - 2 * (cUserProfile.NUMBER_OF_USER_PERMISSIONS + 1 - cUserProfile.eUserPermission.PREAMP_CONTROL.ordinal());
    Manager.Key(Line.substring(0, At) + " 0" + Line.substring(At + 2));
    try
    {
      Manager.Key("UTILITY");
      assertTrue(Manager.WaitFor("cUtilityWin", 30));
      assertTrue(Manager.Click("Change User"));
      assertTrue(Manager.WaitFor("cLoginWin", 30));
      assertTrue(Manager.Click("User 2"));
      assertTrue(Manager.Click("Login"));
      assertTrue(Manager.WaitForText("View Permissions", 30), Manager.Texts());
      Manager.Key("sel input 1");
      Manager.Key("hpf");
      assertTrue(Manager.WaitForText("PreAmp - Stand-in Rack (R-A1) Analogue", 30), Manager.Texts());
      assertTrue(Manager.ClickBy("Scene Recall"));
      assertTrue(Manager.WaitForText("User Permission Not Enabled", 10), Manager.Texts());
      Manager.Click("OK");
    }
    finally
    {
      Manager.Key("UTILITY");
      Manager.WaitFor("cUtilityWin", 30);
      Manager.Click("Change User");
      Manager.WaitFor("cLoginWin", 30);
      Manager.Click("User 1");
      Manager.Click("Login");
      Manager.Key(Profile(1, ""));
      Manager.Key("CHANNEL");
    }
  }

  /** The status bar shows the surface's current mix; a busy rack brings the busy popup. */
  @Test
  void StatusBarShowsTheMixAndTheBusyPopup() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("CHANNEL");
    Manager.Key("set surface \"Bank Switcher Manager\" 32774 " + eChannelStripType.MONO_AUX_CHANNEL.ordinal() + " 0 0");
    assertTrue(Manager.WaitForText("AUX 1:", 30), Manager.Texts());
    Manager.Key("set surface \"Bank Switcher Manager\" 32774 " + eChannelStripType.MAIN_CHANNEL.ordinal() + " 0 0");
    Manager.Key("set rack \"BusyStatus Control\" 32768 1");
    try
    {
      assertTrue(Manager.WaitForText("System Busy ...", 30), Manager.Texts());
    }
    finally
    {
      Manager.Key("set rack \"BusyStatus Control\" 32768 2");
    }
    long Deadline = System.currentTimeMillis() + 30000;
    while (Manager.Texts().contains("System Busy ...") && System.currentTimeMillis() < Deadline)
    {
      Thread.sleep(250);
    }
    assertFalse(Manager.Texts().contains("System Busy ..."), Manager.Texts());
  }

  /**
   * Power Down Surface (here from the unable to connect screen) shows the power down
   * screen; off the console's board computer the manager shuts nothing down and goes on running.
   */
  @Test
  void PowerDownShowsThePowerDownScreen(@TempDir Path Dir) throws Exception
  {
    Process Own = cConnectedManager.StartUnconnected(Dir, cConnectedManager.cDriver.class);
    LinkedBlockingQueue<String> Replies = new LinkedBlockingQueue<String>();
    Thread Reader = new Thread(() ->
    {
      try (BufferedReader Out = new BufferedReader(new InputStreamReader(Own.getInputStream())))
      {
        for (String Line = Out.readLine(); Line != null; Line = Out.readLine())
        {
          if (Line.startsWith("REPLY "))
          {
            Replies.add(Line.substring(6));
          }
        }
      }
      catch (Exception e)
      {
      }
    });
    Reader.setDaemon(true);
    Reader.start();
    try (PrintWriter In = new PrintWriter(Own.getOutputStream(), true))
    {
      assertTrue(Until(In, Replies, "click Power Down", 60));
      assertTrue(Until(In, Replies, "click Power Down Surface", 10));
      assertTrue(Until(In, Replies, "find cPowerDownWin", 10));
      assertTrue(Own.isAlive());
    }
    finally
    {
      Own.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
    }
  }

  /** Asks the manager of PowerDownShowsThePowerDownScreen a driver command until it answers true. */
  private static boolean Until(PrintWriter In, LinkedBlockingQueue<String> Replies, String Command, int Seconds) throws Exception
  {
    long Deadline = System.currentTimeMillis() + Seconds * 1000L;
    while (System.currentTimeMillis() < Deadline)
    {
      Replies.clear();
      In.println(Command);
      if ("true".equals(Replies.poll(10, TimeUnit.SECONDS)))
      {
        return true;
      }
      Thread.sleep(500);
    }
    return false;
  }

  /** Sets the stand-in's link up or down, as a pulled or plugged cable. */
  private static boolean Link(String State) throws Exception
  {
    Process P = new ProcessBuilder("ip", "netns", "exec", NAMESPACE, "ip", "link", "set", "ahstub1", State).inheritIO().start();
    return P.waitFor(30, TimeUnit.SECONDS) && P.exitValue() == 0;
  }

  /** The console line that gives the rack's profile of User (from 0) this password; the rest as the stand-in starts. */
  private static String Profile(int User, String Password)
  {
    StringBuilder Line = new StringBuilder("set rack \"Security Manager\" " + (32769 + User));
    String Name = "User " + (User + 1);
    for (int i = 0; i < cUserProfile.NULL_TERMINATED_USER_NAME_LENGTH; i++)
    {
      Line.append(' ').append(i < Name.length() ? (int) Name.charAt(i) : 0);
    }
    int Encrypted = cEncryption.EncryptPassword(Password, cUserProfile.PASSWORD_LENGTH);
    for (int Shift = 24; Shift >= 0; Shift -= 8)
    {
      Line.append(' ').append((Encrypted >> Shift) & 0xFF);
    }
    Line.append(" 0".repeat(cUserProfile.NULL_TERMINATED_USER_COMMENT_LENGTH)).append(" 1");
    return Line.append(" 1".repeat(cUserProfile.NUMBER_OF_USER_PERMISSIONS)).append(" 0").toString();
  }
}
