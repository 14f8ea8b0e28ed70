package com.galderex.dl5000systemmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.ahnet.cAHNetMessage;
import com.galderex.ilive.RS485.cSoftControlData;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.cBankSwitcherManagerMess;
import com.galderex.ilive.cChannelMapperMess;
import com.galderex.ilive.cDL5000DiscoveryObjectMess;
import com.galderex.ilive.cDRIdMess;
import com.galderex.ilive.cInputConfigurationSettings;
import com.galderex.ilive.cPreAmpOptionManagerMess;

import org.junit.jupiter.api.Test;

/**
 * The Mix Setup and Surface Setup jobs, the surface's rotary and copy/paste/reset keys, on the
 * program connected to the device stand-in: what the user does on a screen reaches the device.
 */
class cSetupJobsTest
{
  private static final String RACK_ID = "DR Box Identification";
  /** The signal generator's level on the rack's Signal Generator Manager. */
  private static final int SIG_GEN_LEVEL = 32770;
  /** The HPF frequency of the selected input on the rack's channel selector (the stage box selector manager passes it on). */
  private static final int HPF_FREQUENCY = 38714;
  /** The page that has taken the surface's strip SEL keys (0: none), on the Bank Switcher Manager. */
  private static final int JAVA_SELECT_MODE = cBankSwitcherManagerMess.M_BS_MGR_JAVA_SELECT_MODE;

  /** Opens a Mix Setup page by its button on the MIX RACK SETUP overview. */
  private static cConnectedManager MixSetup(String Button, String Window) throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("CHANNEL");
    Manager.Key("MIX SETUP");
    // The page left open last time shows again; its Return goes back to the overview.
    if (!Manager.WaitFor("cRadarView", 5))
    {
      Manager.Click("Return");
    }
    assertTrue(Manager.WaitFor("cRadarView", 30));
    assertTrue(Manager.Click(Button));
    assertTrue(Manager.WaitFor(Window, 30));
    return Manager;
  }

  private static void Leave(cConnectedManager Manager, String Button) throws Exception
  {
    Manager.Click(Button);
    Manager.Key("CHANNEL");
  }

  /** The bytes a device's object holds for a parameter, as the stand-in shows them, or null. */
  private static String Held(cConnectedManager Manager, String Device, String Object, int Method) throws Exception
  {
    Manager.Key("show " + Device + " \"" + Object + "\"");
    String Line = Manager.StandInSays("  " + Method + " [", 2);
    return (Line == null) ? null : Line.substring(Line.indexOf("= ") + 2);
  }

  /** Waits up to 15 s for the device's parameter to hold Value (or, with Differs, anything else). */
  private static boolean WaitForHeld(cConnectedManager Manager, String Device, String Object, int Method, String Value, boolean Differs)
      throws Exception
  {
    long Deadline = System.currentTimeMillis() + 15000;
    do
    {
      String Now = Held(Manager, Device, Object, Method);
      if (Differs ? ((Now != null) && !Now.equals(Value)) : Value.equals(Now))
      {
        return true;
      }
      Thread.sleep(300);
    }
    while (System.currentTimeMillis() < Deadline);
    return false;
  }

  private static boolean WaitForHeld(cConnectedManager Manager, String Device, String Object, int Method, String Value) throws Exception
  {
    return WaitForHeld(Manager, Device, Object, Method, Value, false);
  }

  /** Waits up to 10 s for the showing texts to hold Part. */
  private static boolean WaitForTexts(cConnectedManager Manager, String Part) throws Exception
  {
    for (int i = 0; i < 20; i++)
    {
      if (("|" + Manager.Texts()).contains(Part))
      {
        return true;
      }
      Thread.sleep(500);
    }
    return false;
  }

  /** What the surface's rotary holds and how many links each of its parameters has. */
  private static String Rotary(cConnectedManager Manager) throws Exception
  {
    Manager.Key("show surface \"Control Surface TFT Rotary\"");
    StringBuilder Lines = new StringBuilder();
    for (String Line = Manager.StandInSays(" links] = ", 1); Line != null; Line = Manager.StandInSays(" links] = ", 1))
    {
      Lines.append(Line).append('\n');
    }
    return Lines.toString();
  }

  /**
   * Touches a control, waits until the surface's rotary has been linked to it (its links or the
   * range the control gives it change) and turns the rotary.
   */
  private static void Turn(cConnectedManager Manager, String ControlText, int Steps) throws Exception
  {
    // No turn moves nothing, and the rotary then holds a delta for its links to be shown beside.
    Manager.Key("rot 0");
    String Before = Rotary(Manager);
    assertTrue(Manager.Click(ControlText));
    boolean Linked = false;
    for (int i = 0; (i < 20) && !Linked; i++)
    {
      Linked = !Rotary(Manager).equals(Before);
    }
    assertTrue(Linked, "the rotary is not linked to " + ControlText);
    Manager.Key("rot " + Steps);
  }

  /** Waits up to 10 s for the text after Label to be other than Text. */
  private static boolean WaitForChangedText(cConnectedManager Manager, String Label, String Text) throws Exception
  {
    for (int i = 0; i < 20; i++)
    {
      if (!("|" + Manager.Texts()).contains("|" + Label + "|" + Text + "|"))
      {
        return true;
      }
      Thread.sleep(500);
    }
    return false;
  }

  @Test
  void MixerConfigApplySendsTheBusCountsToTheRack() throws Exception
  {
    cConnectedManager Manager = MixSetup("Mixer Config", "cMixConfigurationWin");
    String Before = Held(Manager, "rack", RACK_ID, cDRIdMess.M_MIXER_CONFIGURATION_STATUS);
    assertNotNull(Before);
    // The aux mono count (the only 8 shown) goes up one step, two mono auxes, on the rotary.
    Turn(Manager, "8", 10);
    assertTrue(WaitForTexts(Manager, "|Aux|10|"), Manager.Texts());
    assertTrue(Manager.Click("Apply"));
    assertTrue(Manager.WaitForText("Yes", 10));
    assertTrue(Manager.Click("Yes"));
    String[] Expected = Before.split(" ");
    Expected[4] = "10";
    assertTrue(WaitForHeld(Manager, "rack", RACK_ID, cDRIdMess.M_MIXER_CONFIGURATION_STATUS, String.join(" ", Expected)));
    Manager.Key("set rack \"" + RACK_ID + "\" " + cDRIdMess.M_MIXER_CONFIGURATION_STATUS + " " + Before);
    assertTrue(WaitForTexts(Manager, "|Aux|8|"), Manager.Texts());
    Leave(Manager, "Return");
  }

  @Test
  void MixerPreferencesTrimOnSurfaceSetsEveryInputsPreampOptionOnTheRack() throws Exception
  {
    cConnectedManager Manager = MixSetup("Mixer Pref", "cMixerPreferencesWin");
    int Last = cPreAmpOptionManagerMess.M_INPUT_PREAMP_OPTION_START + cPreAmpOptionManagerMess.PREAMP_OPTION_MANAGER_NUMBER_OF_PARAMETERS - 1;
    assertTrue(Manager.Click("Trim on Surface"));
    assertTrue(Manager.WaitForText("Apply", 10));
    assertTrue(Manager.Click("Apply"));
    assertTrue(WaitForHeld(Manager, "rack", "PreAmp Option Manager", Last, "1"));
    assertTrue(Manager.Click("PreAmp on Surface"));
    assertTrue(Manager.WaitForText("Apply", 10));
    assertTrue(Manager.Click("Apply"));
    assertTrue(WaitForHeld(Manager, "rack", "PreAmp Option Manager", Last, "0"));
    Leave(Manager, "Return");
  }

  @Test
  void TalkbackAssignmentFollowsTheRack() throws Exception
  {
    cConnectedManager Manager = MixSetup("Talkback", "cTalkBackWin");
    assertTrue(WaitForTexts(Manager, "|GP 1|OFF|"), Manager.Texts());
    Manager.Key("set rack \"Channel Mapper\" " + cChannelMapperMess.M_TALKBACK_ASSIGN_START + " 1");
    assertTrue(WaitForTexts(Manager, "|GP 1|ON|"), Manager.Texts());
    Manager.Key("set rack \"Channel Mapper\" " + cChannelMapperMess.M_TALKBACK_ASSIGN_START + " 0");
    assertTrue(WaitForTexts(Manager, "|GP 1|OFF|"), Manager.Texts());
    Leave(Manager, "Return");
  }

  @Test
  void TalkbackSourceOnARackSocketThatTheExpanderLacksCanBeChangedToTheExpander() throws Exception
  {
    cConnectedManager Manager = MixSetup("Talkback", "cTalkBackWin");
    // The expander joins (one input card, sockets A1 to A8); the talkback comes from rack socket B5 (13).
    Manager.Key("set rack \"DR Box Identification\" 32778 10 51 32 4 0 0 0 0 1");
    Manager.Key("set rack \"Channel Mapper\" " + cChannelMapperMess.M_TALKBACK_PATCH + " 0 12");
    assertTrue(Manager.Tab("Source"));
    boolean Chosen = false;
    for (int i = 0; (i < 30) && !Chosen && Manager.ClickBy("Device"); i++)
    {
      Chosen = Manager.Row("xDR 1");
      Thread.sleep(500);
    }
    assertTrue(Chosen, Manager.Texts());
    assertTrue(WaitForTexts(Manager, "|Slot|A|Socket|1|"), Manager.Texts());
    Manager.Key("set rack \"Channel Mapper\" " + cChannelMapperMess.M_TALKBACK_PATCH + " 16 0");
    Manager.Key("set rack \"DR Box Identification\" 32778 0 0 0 0 0 0 0 0 1");
    Manager.Tab("Assignment");
    Leave(Manager, "Return");
  }

  @Test
  void SignalGeneratorLevelReachesTheRack() throws Exception
  {
    cConnectedManager Manager = MixSetup("Sig Gen", "cSignalGeneratorWin");
    String Level = Manager.Texts().split("\\|Level\\|")[1].split("\\|")[0];
    String Before = Held(Manager, "rack", "Signal Generator Manager", SIG_GEN_LEVEL);
    Turn(Manager, Level, 20);
    assertTrue(WaitForChangedText(Manager, "Level", Level), Manager.Texts());
    assertTrue(WaitForHeld(Manager, "rack", "Signal Generator Manager", SIG_GEN_LEVEL, Before, true));
    Leave(Manager, "Return");
  }

  @Test
  void GangingAddsADialledInputToTheGangStartedBySelAndAppliesItToTheRack() throws Exception
  {
    cConnectedManager Manager = MixSetup("Ganging", "cChannelGangingWin");
    // The surface starts the first gang with the channel of the SEL key pressed: input 2.
    String Started = null;
    for (int i = 0; (i < 20) && (Started == null); i++)
    {
      Manager.Key("strip 2");
      Started = Manager.StandInSays("added to gang 1", 1);
    }
    assertTrue(WaitForTexts(Manager, "|- Input 2|"), Manager.Texts());
    // The dialled channel is input 1.
    assertTrue(WaitForTexts(Manager, "|Input|1|Add|"), Manager.Texts());
    assertTrue(Manager.Click("Add"));
    assertTrue(WaitForTexts(Manager, "|- Input 1|"), Manager.Texts());
    assertTrue(Manager.Click("Apply"));
    String NoMembers = " 255 255 255 255 255 255 0 0 0 0 0 0 0 0 0 0 0 0 0";
    assertTrue(WaitForHeld(Manager, "rack", "Channel Ganging", 32768, "0 1 0" + NoMembers));
    Manager.Key("set rack \"Channel Ganging\" 32768 12 255 255" + NoMembers);
    Leave(Manager, "Return");
  }

  /** Clicks the frame (at the screen's corner) at X, Y, as the user's finger does. */
  private static void Touch(int X, int Y) throws Exception
  {
    java.awt.Robot Robot = new java.awt.Robot();
    Robot.mouseMove(X, Y);
    Robot.mousePress(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
    Robot.mouseRelease(java.awt.event.InputEvent.BUTTON1_DOWN_MASK);
    Thread.sleep(700);
  }

  @Test
  void PLAnetRemoteShowsItsFunctionPanelAndAFunctionOnTwoKeysReachesTheRack() throws Exception
  {
    String NoRemotes = " 0 0 0 0 0 0 0" + " 0 0 0 0 0 0 0 0".repeat(7);
    String Remote = "PL-3 Wallplate 01 Stagebox";
    // A PL-3 on the rack's first branch (the PL-9 flag, then eight counts per branch).
    // The PL-3's first switch setting follows the two parameters of each of its four switches and LEDs.
    int FirstSwitch = com.galderex.ilive.cRS485DeviceMess.M_RS485_NET_OBJECT_DYNAMIC_PARAMETERS_BASE + 16;
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("set rack \"" + RACK_ID + "\" 32768 0 1" + NoRemotes);
    MixSetup("PL-Anet", "cRS485SetupWin");
    assertTrue(Manager.Click("Device Select"));
    assertTrue(Manager.WaitForText("By Branch", 10));
    assertTrue(Manager.Click("Apply"));
    assertTrue(WaitForTexts(Manager, "|Stand-in Rack|PL-3 - 1|"), Manager.Texts());
    // The first LED's setting shows: static, off.
    assertTrue(WaitForTexts(Manager, "|Setting|"), Manager.Texts());
    // Control type Switch, then function Input Mute (the third), which asks for its input.
    for (int i = 0; (i < 3) && !("|" + Manager.Texts()).contains("|Input|"); i++)
    {
      Touch(614, 139);
      Touch(500, 169);
      Touch(688, 230);
      Touch(560, 299);
    }
    assertTrue(WaitForTexts(Manager, "|Input|"), Manager.Texts());
    assertTrue(Manager.Click("Apply"));
    // Input Mute of input 1, in the setting's 22 bytes.
    String InputMute = "2 0" + " 0".repeat(20);
    assertTrue(WaitForHeld(Manager, "rack", Remote, FirstSwitch, InputMute), Held(Manager, "rack", Remote, FirstSwitch));
    // The second switch, picked on the Control Num field with the rotary, gets Input Mute too.
    Touch(725, 139);
    for (int i = 0; (i < 40) && !("|" + Manager.Texts()).contains("|Control Num|2|"); i++)
    {
      Manager.Key("rot 5");
      Thread.sleep(300);
    }
    assertTrue(WaitForTexts(Manager, "|Control Num|2|"), Manager.Texts());
    for (int i = 0; (i < 3) && !("|" + Manager.Texts()).contains("|Input|"); i++)
    {
      Touch(688, 230);
      Touch(560, 299);
    }
    assertTrue(WaitForTexts(Manager, "|Input|"), Manager.Texts());
    assertTrue(Manager.Click("Apply"));
    assertTrue(WaitForHeld(Manager, "rack", Remote, FirstSwitch + 1, InputMute), Held(Manager, "rack", Remote, FirstSwitch + 1));
    assertEquals(InputMute, Held(Manager, "rack", Remote, FirstSwitch));
    Manager.Key("set rack \"" + Remote + "\" " + FirstSwitch + " 0");
    Manager.Key("set rack \"" + Remote + "\" " + (FirstSwitch + 1) + " 0");
    Manager.Key("set rack \"" + RACK_ID + "\" 32768 0 0" + NoRemotes);
    Leave(Manager, "Return");
  }

  @Test
  void MixerPreferencesAudioClockSourceShowsTheRacksSource() throws Exception
  {
    cConnectedManager Manager = MixSetup("Mixer Pref", "cMixerPreferencesWin");
    assertTrue(Manager.Tab("Audio Sync"));
    assertTrue(Manager.WaitForText("Audio Clock Source", 10));
    // The list's field shows its choice's name in light text where an empty field is plain.
    int Lit = 0;
    for (int i = 0; (i < 20) && (Lit < 10); i++)
    {
      Thread.sleep(500);
      java.awt.image.BufferedImage Field = new java.awt.Robot().createScreenCapture(new java.awt.Rectangle(66, 211, 34, 11));
      Lit = 0;
      for (int x = 0; x < Field.getWidth(); x++)
      {
        for (int y = 0; y < Field.getHeight(); y++)
        {
          Lit += ((Field.getRGB(x, y) & 0xFF) > 200) ? 1 : 0;
        }
      }
    }
    assertTrue(Lit >= 10, "light pixels in the clock source field: " + Lit);
    Manager.Tab("Preferences");
    Leave(Manager, "Return");
  }

  @Test
  void SurfaceSetupAssignsTheChannelOfTheSelectedStrip() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("CHANNEL");
    Manager.Key("SURFACE SETUP");
    assertTrue(Manager.WaitFor("cSurfaceStripsChannelAssignmentWin", 30));
    int Strips = cDL5000DiscoveryObjectMess.M_DL5000_DISC_OBJT_CHANNEL_STRIP_SETTINGS_BANK_L;
    String Before = Held(Manager, "surface", "Channel Left Bank Switcher", Strips);
    assertTrue((Before != null) && Before.startsWith("0 0 "), Before);
    // The first strip shows input 1; the rotary dials another input for it.
    boolean Pressed = false;
    for (int i = 0; (i < 20) && !Pressed; i++)
    {
      // Taken by the page once it shows.
      Manager.Key("strip 1");
      Pressed = Manager.StandInSays("strip 1 pressed", 1) != null;
    }
    assertTrue(WaitForTexts(Manager, "|Channel Number|1|"), Manager.Texts());
    Turn(Manager, "1", 4);
    assertTrue(WaitForChangedText(Manager, "Channel Number", "1"), Manager.Texts());
    int Input = Integer.parseInt(Manager.Texts().split("\\|Channel Number\\|")[1].split("\\|")[0]);
    assertTrue(Manager.Click("Apply"));
    assertTrue(WaitForHeld(Manager, "surface", "Channel Left Bank Switcher", Strips, "0 " + (Input - 1) + Before.substring(3)));
    Manager.Key("set surface \"Channel Left Bank Switcher\" " + Strips + " " + Before);
    Manager.Key("CHANNEL");
  }

  /**
   * The SoftKey page (a Surface Setup tab) enables Apply while the setting it builds differs from
   * the surface's: the setting it sends for a key reads back equal, another input's differs.
   */
  @Test
  void SoftKeySettingSentToTheSurfaceReadsBackEqualAndAnotherInputsDiffers() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("SURFACE SETUP");
    assertTrue(Manager.WaitFor("cTabbedSurfaceSetupWin", 30));
    assertTrue(Manager.Tab("SoftKey Setup"));
    assertTrue(Manager.WaitFor("cSurfaceSoftKeySetupWin", 10));
    Manager.Key("CHANNEL");
    // Every input mono, as the mix rack's input stereo configuration says by default.
    cSoftControlData.SetInputConfigSettings(new cInputConfigurationSettings());
    cSoftSwitchSetting.eSoftSwitchAssignType InputMute = cSoftSwitchSetting.eSoftSwitchAssignType.IP_MUTE_TOGGLE;
    cSoftSwitchSetting[] FromSurface = new cSoftSwitchSetting[2];
    for (int Input = 0; Input < 2; Input++)
    {
      FromSurface[Input] = new cSoftSwitchSetting(InputMute, new cAHNetMessage(new int[] { InputMute.ordinal(), Input, 0 }, null));
    }
    cAHNetMessage Sent = new cAHNetMessage(cSoftSwitchSetting.NUMBER_OF_ACCESS_BYTES, null);
    FromSurface[1].FillInMessageData(Sent);
    assertEquals(0, new cSoftSwitchSetting(InputMute, Sent).compareTo(FromSurface[1]));
    assertNotEquals(0, FromSurface[0].compareTo(FromSurface[1]));
  }

  @Test
  void SurfaceProcessingKeyOpensItsPageAndTheRotaryDrivesAControlThere() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("CHANNEL");
    Manager.Key("sel input 1");
    assertTrue(Manager.WaitForText("IP 1", 30));
    Manager.Key("hpf");
    // The full page (the overview shows the HPF too, without its label).
    assertTrue(WaitForTexts(Manager, "|Freq|"), Manager.Texts());
    // The HPF frequency of input 1 is held by the rack's channel selector.
    String Frequency = Manager.Texts().split("\\|Freq\\|")[1].split("\\|")[0];
    String Before = Held(Manager, "rack", "Control Surface Channel Selector 01", HPF_FREQUENCY);
    Turn(Manager, Frequency, 20);
    assertTrue(WaitForChangedText(Manager, "Freq", Frequency), Manager.Texts());
    assertTrue(WaitForHeld(Manager, "rack", "Control Surface Channel Selector 01", HPF_FREQUENCY, Before, true));
    Manager.Key("CHANNEL");
  }

  @Test
  void CopyPasteAndResetKeysWithStatusMessages() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("CHANNEL");
    // The keys are refused while a page has the strip SEL keys.
    assertTrue(WaitForHeld(Manager, "surface", "Bank Switcher Manager", JAVA_SELECT_MODE, "0"));
    Manager.Key("sel input 1");
    assertTrue(Manager.WaitForText("IP 1", 30));
    // The rack makes the PEQ object at the first copy's look-up; it gets a value, which the second
    // copy takes.
    for (int Copy = 0; Copy < 2; Copy++)
    {
      Manager.Key("copy");
      assertTrue(Manager.WaitForText("Copy ...", 10), Manager.Texts());
      Manager.Key("peq");
      assertTrue(Manager.WaitForText("Copied IP 1 PEQ", 10), Manager.Texts());
      Manager.Key("copy");
      Manager.Key("set rack \"Parametric EQ, Input Channel 01\" 32770 7 7");
    }
    Manager.Key("sel input 2");
    assertTrue(Manager.WaitForText("IP 2", 30));
    Manager.Key("paste");
    Manager.Key("peq");
    assertTrue(Manager.WaitForText("Pasted IP 1 PEQ to IP 2 PEQ", 10), Manager.Texts());
    Manager.Key("paste");
    assertTrue(WaitForHeld(Manager, "rack", "Parametric EQ, Input Channel 02", 32770, "7 7"));
    Manager.Key("reset");
    Manager.Key("peq");
    assertTrue(Manager.WaitForText("Reset IP 2 PEQ", 10), Manager.Texts());
    Manager.Key("reset");
    assertTrue(WaitForHeld(Manager, "rack", "Parametric EQ, Input Channel 02", 32770, "0 0"));
  }
}
