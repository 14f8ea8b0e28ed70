package com.galderex.dl5000systemmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperMess;
import com.galderex.ilive.ciLiveIdentity;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The screens of the DCA, FX and unused channels and of the screen-mode keys, connected to the
 * device stand-in: each shows what the devices hold, or sends what the user does to them.
 */
class cScreenModeJobsTest
{
  /**
   * Carries out Action with the stand-in showing every value set, and returns the first value
   * set whose line holds Text (null if none comes).
   */
  private static String ValueSet(cConnectedManager Manager, String Text, Action Action) throws Exception
  {
    Manager.Key("watch on");
    Action.Run();
    String Line = Manager.StandInSays(Text, 20);
    Manager.Key("watch off");
    return Line;
  }

  private interface Action
  {
    void Run() throws Exception;
  }

  /**
   * Waits up to Seconds for the showing texts ('|' after each) to hold Part, or with Held false
   * to lose it.
   */
  private static boolean WaitForTexts(cConnectedManager Manager, String Part, boolean Held, int Seconds) throws Exception
  {
    long Deadline = System.currentTimeMillis() + Seconds * 1000L;
    while (("|" + Manager.Texts()).contains(Part) != Held)
    {
      if (System.currentTimeMillis() > Deadline)
      {
        return false;
      }
      Thread.sleep(250);
    }
    return true;
  }

  /**
   * Puts the screen mode back to the channel display, then presses Key.
   */
  private static cConnectedManager ScreenMode(String Key) throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("CHANNEL");
    Manager.Key(Key);
    return Manager;
  }

  @Test
  void DCAAssignmentAndNameReachTheRack() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel dca 1");
    assertTrue(Manager.WaitFor("cDCAWin", 30));
    // The rack assigns input 1 to DCA 1.
    Manager.Key("set rack \"Input Matrix\" 44800 1");
    assertTrue(Manager.WaitForText("ON", 30), Manager.Texts());
    assertTrue(Manager.Click("Name & Colour"));
    assertTrue(Manager.WaitFor("cDCANameAndColour", 30));
    assertNotNull(ValueSet(Manager, "\"DCA Channel Name Colour Manager\" 32768 = 49 0", () -> Manager.Click("Reset")));
    Manager.Click("Return");
  }

  /** The data of the first FX library in the manager's user libraries file, or null. */
  private static int[] StoredFXLibraryData(cConnectedManager Manager) throws Exception
  {
    java.nio.file.Path File = Manager.Home().resolve("DL5000SystemManager V1.94/libraries/user/libraries.xml");
    java.util.regex.Matcher Data = java.util.regex.Pattern.compile("<Type>FX</Type>.*?<Data>([0-9,]*)</Data>", java.util.regex.Pattern.DOTALL)
        .matcher(java.nio.file.Files.exists(File) ? new String(java.nio.file.Files.readAllBytes(File), "UTF-8") : "");
    return Data.find() ? Arrays.stream(Data.group(1).split(",")).mapToInt(Integer::parseInt).toArray() : null;
  }

  @Test
  void FXProgramStoredFromTheFXScreenIsOfItsOwnKind() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel fxret 1");
    assertTrue(Manager.WaitFor("cFXWin", 30));
    // FX return 1 is unit 1 of the FX rack; the rack loads a hall reverb into it.
    Manager.Key("set rack \"FX Manager 01\" 32768 0 3");
    assertTrue(Manager.WaitForText("Hall :", 30), Manager.Texts());
    assertTrue(Manager.Click("Store New"));
    assertTrue(Manager.WaitForText("Enter", 10), Manager.Texts());
    assertTrue(Manager.Click("H"));
    assertTrue(Manager.Click("Enter"));
    assertNotNull(Manager.StandInSays("\"FX Manager 01\" gave its current store", 30));
    int[] Data = null;
    for (int i = 0; (i < 20) && (Data == null); i++)
    {
      Thread.sleep(500);
      Data = StoredFXLibraryData(Manager);
    }
    assertNotNull(Data);
    // The FX library lists a library under the kind the program reads from its data.
    com.galderex.ilive.cLibrary.cLibraryData Block = new com.galderex.ilive.cLibrary.cLibraryData(Data.length);
    System.arraycopy(Data, 0, Block.mData, 0, Data.length);
    com.galderex.ilive.cLibrary Library = new com.galderex.ilive.cLibrary("H", com.galderex.ilive.cLibrary.eLibraryLocation.LOCAL, "FX");
    Library.SetData(new java.util.Vector<com.galderex.ilive.cLibrary.cLibraryData>(java.util.List.of(Block)));
    assertEquals(com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines.ALL_E_IFX_DSP_PROG_TYPES[3].DEF.mFXUnitType,
        com.galderex.ilive.ciLiveUtilityMethods.GetUnitTypeFromLibrary(Library));
    // With unit 4 on screen the rack makes it a delay: its panel shows at once.
    assertTrue(Manager.Click("4"));
    assertTrue(WaitForTexts(Manager, "Hall :", false, 30), Manager.Texts());
    Manager.Key("set rack \"FX Manager 04\" 32768 0 6");
    assertTrue(Manager.WaitForText("ms", 30), Manager.Texts());
  }

  /** A patch of Slots entries, muted but for Slot, which is Source number 0. */
  private static String Patch(int Slots, int Slot, cAudioSource.eSourceType Source)
  {
    StringBuilder Patch = new StringBuilder();
    for (int i = 0; i < Slots; i++)
    {
      Patch.append(' ').append(((i == Slot) ? Source : cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL).ordinal()).append(" 0");
    }
    return Patch.toString();
  }

  @Test
  void FXOutputsUnassignedFromALowRemoteASlotReachTheRack() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel fxret 1");
    assertTrue(Manager.WaitFor("cFXWin", 30));
    // Unit 1, a hall reverb fed from mono aux 1, sends its first output to Remote A output 6.
    Manager.Key("set rack \"FX Manager 01\" 32768 0 3");
    Manager.Key("set rack \"Channel Mapper\" " + cChannelMapperMess.M_RACK_SOURCE_PATCH + Patch(32, 0, cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS));
    Manager.Key("set rack \"Channel Mapper\" " + cChannelMapperMess.M_REMOTE_A_PATCH + Patch(64, 5, cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS));
    assertTrue(Manager.Click("Back Panel"));
    assertTrue(Manager.WaitForText("A-6", 30), Manager.Texts());
    assertTrue(Manager.Click("Unassign"));
    assertTrue(Manager.Click("OK"));
    // The program mutes Remote A output 6 and sends the rack its Remote A patch, all muted.
    String Line = "";
    for (int i = 0; (i < 10) && !Line.endsWith("=" + Patch(64, -1, null)); i++)
    {
      Thread.sleep(500);
      Manager.Key("show rack \"Channel Mapper\"");
      Line = String.valueOf(Manager.StandInSays(cChannelMapperMess.M_REMOTE_A_PATCH + " [", 2));
    }
    assertTrue(Line.endsWith("=" + Patch(64, -1, null)), Line);
    assertTrue(Manager.Click("Front Panel"));
    Manager.Key("set rack \"Channel Mapper\" " + cChannelMapperMess.M_RACK_SOURCE_PATCH + Patch(32, -1, null));
  }

  @Test
  void TremoloFXUnitRunsTheTremoloProgram()
  {
    // The FX screen gives a unit the first program type its unit type supports.
    assertEquals(cIFXDSPProgTypeDefines.eIFXDSPProgType.IFX_TREMOLO_PROG_TYPE,
        cIFXDSPProgTypeDefines.FX_UNIT_SUPORTED_PROG_TYPES[cProgramType.eFXUnitType.TREMELO.ordinal()][0]);
  }

  @Test
  void UnusedChannelShowsTheSystemInformation() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel unused");
    assertTrue(Manager.WaitFor("cSystemInfoWin", 30));
    assertTrue(Manager.WaitForText("Port A: ACE", 30), Manager.Texts());
  }

  @Test
  void CustomisedUserMetersShowOnTheirPage() throws Exception
  {
    cConnectedManager Manager = ScreenMode("METERS");
    assertTrue(Manager.WaitFor("cTFTMeterViewWin", 30));
    assertTrue(Manager.Click("User 4"));
    assertTrue(Manager.Click("Customise"));
    assertTrue(Manager.WaitFor("cUserMeterCustomiseWin", 30));
    // A space applied, a second one cancelled: the page keeps the applied one.
    assertTrue(Manager.Click("Space"));
    assertTrue(Manager.Click("Apply"));
    assertTrue(Manager.Click("Space"));
    assertTrue(Manager.Click("Cancel"));
    assertEquals(2L, Arrays.stream(Manager.Texts().split("\\|")).filter("Space"::equals).count(), Manager.Texts());
    Manager.Click("Return");
  }

  /**
   * Sends the rack's first meter message twelve times (past the repeater's eleven messages a
   * frame, as a level shows once the next frame starts), with inputs 1 and 2 at Input1 and Input2
   * at the post preamp and post PEQ points, every other meter silent.
   */
  private static void SendMeterFrames(cConnectedManager Manager, int Input1, int Input2)
  {
    StringBuilder Message = new StringBuilder("set rack \"Metering Sources\" 32768");
    for (int Meter = 0; Meter < 128; Meter++)
    {
      int Level = ((Meter % 64) == 0) ? Input1 : (((Meter % 64) == 1) ? Input2 : -32767);
      Message.append(' ').append((Level >> 8) & 0xFF).append(' ').append(Level & 0xFF);
    }
    for (int i = 0; i < 12; i++)
    {
      Manager.Key(Message.toString());
    }
  }

  /** The number of pixels in each column of the frame's top 600 rows that differ between two captures. */
  private static java.util.Set<Integer> ChangedColumnHeights(java.awt.image.BufferedImage Before, java.awt.image.BufferedImage After)
  {
    java.util.Set<Integer> Heights = new java.util.TreeSet<Integer>();
    for (int x = 0; x < Before.getWidth(); x++)
    {
      int Height = 0;
      for (int y = 0; y < Before.getHeight(); y++)
      {
        Height += (Before.getRGB(x, y) != After.getRGB(x, y)) ? 1 : 0;
      }
      if (Height > 10)
      {
        Heights.add(Height);
      }
    }
    return Heights;
  }

  @Test
  void MeterFramesAtTwoLevelsLightTwoMeterHeights() throws Exception
  {
    cConnectedManager Manager = ScreenMode("METERS");
    assertTrue(Manager.WaitFor("cTFTMeterViewWin", 30));
    assertTrue(Manager.Click("In 1-16"));
    assertTrue(Manager.WaitForText("METERS - INPUTS 1 TO 16", 10), Manager.Texts());
    SendMeterFrames(Manager, -32767, -32767);
    Thread.sleep(2000);
    java.awt.Robot Robot = new java.awt.Robot();
    java.awt.Rectangle Frame = new java.awt.Rectangle(0, 0, 800, 600);
    java.awt.image.BufferedImage Silent = Robot.createScreenCapture(Frame);
    // Input 1 at 0, input 2 lower.
    SendMeterFrames(Manager, 0, -5120);
    java.util.Set<Integer> Heights = new java.util.TreeSet<Integer>();
    for (long Deadline = System.currentTimeMillis() + 15000; (Heights.size() < 2) && (System.currentTimeMillis() < Deadline); )
    {
      Thread.sleep(500);
      Heights = ChangedColumnHeights(Silent, Robot.createScreenCapture(Frame));
    }
    assertTrue(Heights.size() >= 2, "meter heights lit: " + Heights);
    SendMeterFrames(Manager, -32767, -32767);
  }

  @Test
  void PAFLScreenShowsTheRacksAdditiveMode() throws Exception
  {
    cConnectedManager Manager = ScreenMode("PAFL");
    assertTrue(Manager.WaitFor("cPAFLWin", 30));
    Manager.Key("set rack \"DCA Levels and Mutes\" 32816 1");
    assertTrue(Manager.WaitForText("ON", 30), Manager.Texts());
    Manager.Key("set rack \"DCA Levels and Mutes\" 32816 0");
  }

  @Test
  void MatrixRoutingSendReachesTheMixMatrix() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel matrix 1");
    Manager.Key("ROUTING");
    assertTrue(Manager.WaitFor("cRoutingMatrixChannelWin", 30));
    // The rack turns group 1 (mix output 0) on to stereo matrix 1 (mix output 18): 37824 + 0 * 32 + 18.
    Manager.Key("set rack \"Mix Matrix\" 37842 1");
    assertTrue(Manager.WaitForText("ON", 30), Manager.Texts());
  }

  @Test
  void OutputsShowTheRacksOutputPatch() throws Exception
  {
    cConnectedManager Manager = ScreenMode("OUTPUTS");
    assertTrue(Manager.WaitFor("cOutputsWin", 30));
    // The selected socket is the first of the first output card (slot G, output 48): mono aux 3.
    StringBuilder Patch = new StringBuilder();
    for (int Output = 0; Output < ciLiveIdentity.TOTAL_NUMBER_OF_STAGEBOX_OUTPUTS; Output++)
    {
      cAudioSource.eSourceType Source = (Output == 48) ? cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS : cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL;
      Patch.append(' ').append(Source.ordinal()).append(' ').append((Output == 48) ? 2 : 0);
    }
    Manager.Key("set rack \"Channel Mapper\" " + cChannelMapperMess.M_STAGEBOX_OP_PATCH + Patch);
    assertTrue(Manager.WaitForText("Channel Number", 30), Manager.Texts());
  }

  @Test
  void ScenesAreStoredAndRecalledOnTheRack() throws Exception
  {
    cConnectedManager Manager = ScreenMode("SHOW CONTROL");
    assertTrue(Manager.WaitFor("cSceneManagerWin", 30));
    assertTrue(Manager.Click("Store All"));
    assertNotNull(Manager.StandInSays("rack: stored patch", 30));
    // Recall is pressed until the buttons are enabled again, once the rack has answered.
    String Recalled = null;
    for (int i = 0; (i < 15) && (Recalled == null); i++)
    {
      assertTrue(Manager.Click("Recall"));
      Recalled = Manager.StandInSays("rack: recalled patch", 2);
    }
    assertNotNull(Recalled);
  }

  @Test
  void NamesColoursResetsTheNameOfTheSelectedStrip() throws Exception
  {
    cConnectedManager Manager = ScreenMode("NAMES/COLOURS");
    assertTrue(Manager.WaitFor("cChannelConfigurationWin", 30));
    // The surface's select key of strip 3 (input 3) in single strip mode.
    Manager.Key("set surface \"Bank Switcher Manager\" 32777 0 2 255");
    assertTrue(WaitForTexts(Manager, "- IP 3|", true, 30), Manager.Texts());
    assertNotNull(ValueSet(Manager, "\"Input Channel Name Colour Manager\" 32770 = 51 0", () -> Manager.Click("Reset")));
  }

  @Test
  void MixSetupShowsTheInputSockets() throws Exception
  {
    cConnectedManager Manager = ScreenMode("MIX SETUP");
    assertTrue(Manager.WaitFor("cRadarView", 30));
    assertTrue(Manager.WaitForText("R-A1", 30), Manager.Texts());
    // The rack patches input 1 from the last socket of card F instead of the first of card A.
    Manager.Key("set rack \"Channel Mapper\" " + cChannelMapperMess.M_IP_CHANNEL_PATCH + InputPatch(47));
    assertTrue(WaitForTexts(Manager, "|R-A1|", false, 30), Manager.Texts());
    Manager.Key("set rack \"Channel Mapper\" " + cChannelMapperMess.M_IP_CHANNEL_PATCH + InputPatch(0));
  }

  /**
   * The stand-in's input patch, each input from the rack socket of its own number while there
   * are sockets (six cards of eight), with input 1 from socket Input1Socket.
   */
  private static String InputPatch(int Input1Socket)
  {
    StringBuilder Patch = new StringBuilder();
    for (int Input = 0; Input < ciLiveIdentity.NUMBER_OF_INPUTS; Input++)
    {
      int Socket = (Input == 0) ? Input1Socket : Input;
      cAudioSource.eSourceType Source = (Socket < 48) ? cAudioSource.eSourceType.SOURCE_STAGEBOX_INPUTS : cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL;
      Patch.append(' ').append(Source.ordinal()).append(' ').append((Socket < 48) ? Socket : 0);
    }
    return Patch.toString();
  }
}
