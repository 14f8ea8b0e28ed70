package com.galderex.dl5000systemmanager;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * The channel-select screens connected to the device stand-in: the surface keys
 * and the on-screen buttons pick them, a value set on the rack shows on screen, and a field the
 * user selects and turns with the screen's rotary sets the rack. Selector values are those of the
 * rack's "Control Surface Channel Selector 01", which serves the selected channel's processing.
 */
class cChannelProcessingJobsTest
{
  private static final String SELECTOR = "Control Surface Channel Selector 01";

  /** The value (bytes as the stand-in shows them) that Device holds for Method of ObjectName, or null. */
  private static String Held(cConnectedManager Manager, String Device, String ObjectName, int Method) throws InterruptedException
  {
    Manager.Key("show " + Device + " \"" + ObjectName + "\"");
    String Line = Manager.StandInSays(" " + Method + " [", 2);
    return (Line == null) ? null : Line.substring(Line.indexOf("= ") + 2);
  }

  /** Waits up to 10 s for the held value to start with the bytes Value. */
  private static boolean Holds(cConnectedManager Manager, String Device, String ObjectName, int Method, String Value) throws InterruptedException
  {
    long Deadline = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < Deadline)
    {
      if ((Held(Manager, Device, ObjectName, Method) + " ").startsWith(Value + " "))
      {
        return true;
      }
      Thread.sleep(200);
    }
    return false;
  }

  /** Selects the field showing Shown (the rotary then holds its value RotaryValue) and turns the rotary by Steps. */
  private static void SelectAndTurn(cConnectedManager Manager, String Shown, String RotaryValue, int Steps) throws InterruptedException
  {
    assertTrue(Manager.WaitForText(Shown, 30), Manager.Texts());
    assertTrue(Manager.Click(Shown));
    assertTrue(Holds(Manager, "surface", "Control Surface TFT Rotary", 32768, RotaryValue));
    Manager.Key("rot " + Steps);
  }

  /** Sets Value on the rack, waits for the screen to show it as Shown, then selects it and turns the rotary by Steps. */
  private static void SetSelectAndTurn(cConnectedManager Manager, String ObjectName, int Method, String Value, String Shown, int Steps)
      throws InterruptedException
  {
    Manager.Key("set rack \"" + ObjectName + "\" " + Method + " " + Value);
    SelectAndTurn(Manager, Shown, Value, Steps);
  }

  /**
   * Writes the manager's user libraries file (its file watcher reloads it): a GATE library for
   * input 1's gate and a GEQ library for group 1's GEQ, each value stored as the stand-in gives
   * a current store (a header byte, then method, length and data).
   */
  private static void WriteUserLibraries() throws Exception
  {
    Path Home = null;
    for (ProcessHandle Child : ProcessHandle.current().children().toArray(ProcessHandle[]::new))
    {
      if (Child.info().commandLine().orElse("").contains("cConnectedManager$cDriver"))
      {
        Home = Files.readSymbolicLink(Paths.get("/proc", "" + Child.pid(), "cwd"));
      }
    }
    assertNotNull(Home);
    Path Data;
    try (Stream<Path> Folders = Files.list(Home))
    {
      Data = Folders.filter(Folder -> Folder.getFileName().toString().startsWith("DL5000SystemManager")).findFirst().get();
    }
    Path File = Data.resolve("libraries/user/libraries.xml");
    Files.createDirectories(File.getParent());
    Files.write(File, ("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"no\"?><AH_XML_File><Version>2.0</Version>"
        + "<UserDefinedSBCLibraries><Library><Name>Preset</Name><Type>GATE</Type>"
        + "<LibraryData><DataLength>6</DataLength><Data>0,128,2,0,1,7,</Data></LibraryData>"
        + "<LibraryData><DataLength>1</DataLength><Data>0,</Data></LibraryData></Library>"
        + "<Library><Name>Preset</Name><Type>GEQ</Type><LibraryData><DataLength>1</DataLength><Data>0,</Data></LibraryData></Library>"
        + "</UserDefinedSBCLibraries></AH_XML_File>").getBytes(StandardCharsets.UTF_8));
  }

  /** Presses Recall until the library is listed and recalled: the rack's ObjectName takes the stored values. */
  private static boolean RecallUntilTaken(cConnectedManager Manager, String ObjectName) throws InterruptedException
  {
    for (long Deadline = System.currentTimeMillis() + 20000; System.currentTimeMillis() < Deadline; )
    {
      assertTrue(Manager.Click("Recall"));
      if (Manager.StandInSays("\"" + ObjectName + "\" took a current store", 1) != null)
      {
        return true;
      }
    }
    return false;
  }

  @Test
  void InputOverviewButtonsAndKeysOpenTheProcessing() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel input 2");
    assertTrue(Manager.WaitForText("IP 2", 30));
    assertTrue(Manager.Click("All"));
    assertTrue(Manager.WaitForText("Input Library", 30), Manager.Texts());
    assertTrue(Manager.Click("Gate"));
    assertTrue(Manager.WaitForText("GATE Library", 30), Manager.Texts());
    Manager.Key("peq");
    assertTrue(Manager.WaitForText("PEQ Library", 30), Manager.Texts());
    assertTrue(Manager.Click("All"));
    assertTrue(Manager.WaitForText("Input Library", 30), Manager.Texts());
  }

  @Test
  void PreampGainTurnedOnScreenIsSetOnTheRack() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel input 1");
    assertTrue(Manager.WaitForText("IP 1", 30));
    Manager.Key("hpf");
    assertTrue(Manager.WaitForText("PreAmp - Stand-in Rack (R-A1) Analogue", 30), Manager.Texts());
    SetSelectAndTurn(Manager, "Analogue Input Stagebox Slot 01, Number 01", 32769, "138 0", "10 dB", 5);
    assertTrue(Holds(Manager, "rack", "Analogue Input Stagebox Slot 01, Number 01", 32769, "140 188"));
    assertTrue(Manager.WaitForText("12 dB", 30), Manager.Texts());
  }

  @Test
  void InputSourceOnARackSocketThatTheExpanderLacksCanBeChangedToTheExpander() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    // The expander joins (one input card, sockets A1 to A8); input 13 comes from rack socket B5 (12).
    Manager.Key("set rack \"DR Box Identification\" 32778 10 51 32 4 0 0 0 0 1");
    Manager.Key("sel input 13");
    assertTrue(Manager.WaitForText("IP 13", 30));
    Manager.Key("hpf");
    assertTrue(Manager.WaitForText("PreAmp - Stand-in Rack (R-B5) Analogue", 30), Manager.Texts());
    boolean Chosen = false;
    for (int i = 0; (i < 30) && !Chosen && Manager.ClickBy("Device"); i++)
    {
      Chosen = Manager.Row("xDR 1");
      Thread.sleep(500);
    }
    assertTrue(Chosen, Manager.Texts());
    Thread.sleep(2000);
    String Texts = Manager.Texts();
    Manager.Key("set rack \"DR Box Identification\" 32778 0 0 0 0 0 0 0 0 1");
    assertTrue(Texts.contains("|Slot|A|Socket|1|"), Texts);
  }

  @Test
  void GateThresholdTurnedOnScreenIsSetOnTheRack() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel input 1");
    assertTrue(Manager.WaitForText("IP 1", 30));
    Manager.Key("gate");
    assertTrue(Manager.WaitForText("GATE Library", 30), Manager.Texts());
    SetSelectAndTurn(Manager, SELECTOR, 38730, "56 0", "-72.0 dB", 10);
    assertTrue(Holds(Manager, "rack", SELECTOR, 38730, "64 102"));
  }

  @Test
  void PEQGainTurnedOnScreenIsSetOnTheRack() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel input 1");
    assertTrue(Manager.WaitForText("IP 1", 30));
    Manager.Key("peq");
    assertTrue(Manager.WaitForText("PEQ Library", 30), Manager.Texts());
    SetSelectAndTurn(Manager, SELECTOR, 38741, "128 0", "0.0 dB", 10);
    assertTrue(Holds(Manager, "rack", SELECTOR, 38741, "130 248"));
  }

  @Test
  void CompressorRatioTurnedOnScreenIsSetOnTheRack() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel input 1");
    assertTrue(Manager.WaitForText("IP 1", 30));
    Manager.Key("comp");
    assertTrue(Manager.WaitForText("COMP Library", 30), Manager.Texts());
    SetSelectAndTurn(Manager, SELECTOR, 38768, "0 0", "1:1", 20);
    assertTrue(Holds(Manager, "rack", SELECTOR, 38768, "3 32"));
  }

  @Test
  void LimiterOrDeEsserFollowsTheRackAndItsThresholdIsSet() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel input 1");
    assertTrue(Manager.WaitForText("IP 1", 30));
    Manager.Key("lim");
    Manager.Key("set rack \"" + SELECTOR + "\" 38777 0");
    assertTrue(Manager.WaitForText("LIM Library", 30), Manager.Texts());
    assertTrue(Manager.WaitForText("Limiter", 30), Manager.Texts());
    SetSelectAndTurn(Manager, SELECTOR, 38778, "104 0", "-24.0 dB", 10);
    assertTrue(Holds(Manager, "rack", SELECTOR, 38778, "108 46"));
    Manager.Key("set rack \"" + SELECTOR + "\" 38777 1");
    assertTrue(Manager.WaitForText("De-Ess", 30), Manager.Texts());
    assertTrue(Manager.WaitForText("DE-ESSER Library", 30), Manager.Texts());
  }

  @Test
  void InputDelayTurnedOnScreenIsSetOnTheRack() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel input 1");
    assertTrue(Manager.WaitForText("IP 1", 30));
    assertTrue(Manager.Click("Delay"));
    Manager.Key("set rack \"Input Delay\" 32768 0");
    Manager.Key("set rack \"Input Delay\" 32771 0 100");
    // 100 samples at 48 kHz, shown in ms less half a display step
    String Shown = String.format("%.2f ms", 100 / 48.0f - 0.005f);
    assertTrue(Manager.WaitForText(Shown, 30), Manager.Texts());
    // The delay field takes the rotary's steps (deltas): wait for its link to them
    Manager.Key("rot 0");
    assertTrue(Manager.Click(Shown));
    boolean Linked = false;
    for (long Deadline = System.currentTimeMillis() + 10000; !Linked && System.currentTimeMillis() < Deadline; )
    {
      Manager.Key("show surface \"Control Surface TFT Rotary\"");
      Linked = Manager.StandInSays(" 32772 [1 links]", 2) != null;
    }
    assertTrue(Linked);
    Manager.Key("rot 10");
    // Ten steps at once move the delay by 4 % of its 0 to 8190 samples
    assertTrue(Holds(Manager, "rack", "Input Delay", 32771, "1 171"));
  }

  @Test
  void DelayUnitsInMetresFromTheRackShowTheTemperature() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("set rack \"Input Delay\" 32768 1");
    Manager.Key("sel input 1");
    assertTrue(Manager.WaitForText("IP 1", 30));
    assertTrue(Manager.Click("Delay"));
    // Showing the page selects the tab of the selected channel: select Setup until the panel shows
    boolean Shown = false;
    for (long Deadline = System.currentTimeMillis() + 30000; !Shown && System.currentTimeMillis() < Deadline; )
    {
      Shown = Manager.Tab("Setup") && Manager.WaitForText("Temperature", 2);
    }
    assertTrue(Shown, Manager.Texts());
    Manager.Key("set rack \"Input Delay\" 32768 0");
  }

  /**
   * On the Insert page of the selected channel (the second of its kind): the send preset on rack
   * output G1 (source SendSource), the return on rack input B3 (ReturnMethod, Returns entries), the
   * return turned to B4 and applied reaches the rack and reports the insert assigned; the first In
   * press takes the rack's insert (Insert) out of bypass; Unassign, confirmed, clears the return and
   * then no longer asks.
   */
  private static void InsertAppliedThenUnassigned(cConnectedManager Manager, String Select, String Title, String Insert,
      int SendSource, int ReturnMethod, int Returns) throws Exception
  {
    Manager.Key("sel " + Select);
    assertTrue(Manager.WaitForText(Title, 30));
    assertTrue(Manager.Click("Insert"));
    StringBuilder Send = new StringBuilder("set rack \"Channel Mapper\" 32802");
    for (int Output = 0; Output < 80; Output++)
    {
      Send.append((Output == 48) ? " " + SendSource + " 1" : " 16 0");
    }
    StringBuilder Return = new StringBuilder("set rack \"Channel Mapper\" " + ReturnMethod + " 16 0 0 10");
    for (int Channel = 2; Channel < Returns; Channel++)
    {
      Return.append(" 16 0");
    }
    Manager.Key(Send.toString());
    Manager.Key(Return.toString());
    assertTrue(Manager.WaitForText("G", 30), Manager.Texts());
    SelectAndTurn(Manager, "3", "2 0", 20);
    assertTrue(Manager.WaitForText("4", 30), Manager.Texts());
    assertTrue(Manager.Click("Apply"));
    assertTrue(Holds(Manager, "rack", "Channel Mapper", ReturnMethod, "16 0 0 11"));
    assertTrue(Manager.WaitForText("In", 30) && Manager.ClickBy("In"), Manager.Texts());
    assertTrue(Holds(Manager, "rack", "Insert, " + Insert + " - Intermediate", 32769, "0"));
    // Unassign asks to be confirmed only while the insert is assigned.
    boolean Asked = false;
    for (int i = 0; (i < 15) && !Asked; i++)
    {
      assertTrue(Manager.Click("Unassign"));
      Asked = Manager.WaitForText("Unassign this insert?", 2);
    }
    assertTrue(Asked, Manager.Texts());
    assertTrue(Manager.Click("OK"));
    assertTrue(Holds(Manager, "rack", "Channel Mapper", ReturnMethod, "16 0 16 0"), Manager.Texts() + Held(Manager, "rack", "Channel Mapper", ReturnMethod));
    Thread.sleep(2000);
    assertTrue(Manager.Click("Unassign"));
    assertFalse(Manager.WaitForText("Unassign this insert?", 3), Manager.Texts());
  }

  @Test
  void InsertAppliedOnScreenIsAssignedAndUnassignClearsIt() throws Exception
  {
    // Input 2's insert send (source 4) and return (32803)
    InsertAppliedThenUnassigned(cConnectedManager.Get(), "input 2", "IP 2", "Input Channel 02", 4, 32803, 64);
  }

  @Test
  void MixInsertAppliedOnScreenIsAssignedAndUnassignClearsIt() throws Exception
  {
    // Aux 2's insert send (source 21) and the auxes' return (32816)
    InsertAppliedThenUnassigned(cConnectedManager.Get(), "aux 2", "AUX 2", "Mix Channel 10", 21, 32816, 30);
  }

  @Test
  void MixOverviewAndExternalInputTrimIsSetOnTheRack() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel group 1");
    assertTrue(Manager.WaitForText("GP 1", 30));
    assertTrue(Manager.Click("All"));
    assertTrue(Manager.WaitForText("Mix Library", 30), Manager.Texts());
    assertTrue(Manager.Click("Ext.Input"));
    assertTrue(Manager.WaitForText("Source Select", 30), Manager.Texts());
    SetSelectAndTurn(Manager, "Digital Attenuator, Mono Group Channel 01 ", 32768, "108 0", "-20 dB", 10);
    assertTrue(Holds(Manager, "rack", "Digital Attenuator, Mono Group Channel 01 ", 32768, "112 196"));
  }

  @Test
  void GraphicEQLibraryOverwriteStoresTheMixGraphicEQ() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel group 1");
    assertTrue(Manager.WaitForText("GP 1", 30));
    assertTrue(Manager.Click("GEQ"));
    assertTrue(Manager.WaitForText("GEQ Library", 30), Manager.Texts());
    WriteUserLibraries();
    // Recall once the library is listed, then overwrite it: both act on group 1's GEQ
    assertTrue(RecallUntilTaken(Manager, "Graphic EQ, Mono Group Channel 01 "));
    assertTrue(Manager.Click("Overwrite"));
    assertTrue(Manager.WaitForText("Overwrite Preset", 30), Manager.Texts());
    assertTrue(Manager.Click("Overwrite Preset"));
    assertNotNull(Manager.StandInSays("\"Graphic EQ, Mono Group Channel 01 \" gave its current store", 30));
  }

  @Test
  void UserLibraryFileIsListedAndRecalledOntoTheRack() throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("sel input 1");
    assertTrue(Manager.WaitForText("IP 1", 30));
    Manager.Key("gate");
    assertTrue(Manager.WaitForText("GATE Library", 30), Manager.Texts());
    Manager.Key("set rack \"Gate, Input Channel 01\" 32770 9");
    WriteUserLibraries();
    assertTrue(RecallUntilTaken(Manager, "Gate, Input Channel 01"));
    assertTrue(Holds(Manager, "rack", "Gate, Input Channel 01", 32770, "7"));
  }
}
