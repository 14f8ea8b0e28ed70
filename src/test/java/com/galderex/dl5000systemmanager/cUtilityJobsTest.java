package com.galderex.dl5000systemmanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galderex.common.cDefines;
import com.galderex.debugerrortrace.cFailureRecordingTraceManager;
import com.galderex.ilive.cEventData;
import com.galderex.ilive.cEventLogManager;
import com.galderex.ilive.cLibrary;
import com.galderex.ilive.cPatch;
import com.galderex.ilive.cPatchFlags;
import com.galderex.ilive.cPatchObjectNameAndFlagsWrapper;
import com.galderex.ilive.cSAXShowFileManager;
import com.galderex.ilive.cSceneImportExportFilterManager;
import com.galderex.ilive.cSceneManagerTreePatchParserHashMapObject;
import com.galderex.ilive.cShowTreeNodeUserObject;
import com.galderex.ilive.cShowTreeParser;
import com.galderex.ilive.cXMLFileManager;
import com.galderex.ilive.iEventWatcher;
import com.galderex.ilive.iLiveManager;

import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Node;

/**
 * The utility screens, reached from the UTILITY key of the surface, against the
 * device stand-in; and the file formats the event log, library, show and scene transfer jobs rest
 * on, through the program's own classes.
 */
class cUtilityJobsTest
{
  private static final int CONFIGURATION = 0, DIAGNOSTICS = 1, FIRMWARE = 2, NETWORK = 3;
  private static final String[] GROUPS = {"Configuration", "Diagnostics", "Firmware", "Network"};

  /** The utility menu with one of its four groups chosen (each group is a button with a titled border). */
  private static cConnectedManager Utility(int Group) throws Exception
  {
    cConnectedManager Manager = cConnectedManager.Get();
    Manager.Key("CHANNEL");
    Manager.Key("UTILITY");
    // The menu keeps its last page: go back up to the top.
    for (int i = 0; (i < 3) && !Manager.WaitFor("cUtilityWin", 10); i++)
    {
      Manager.Click("Return");
    }
    // The group buttons show once the menu has been laid out.
    boolean Chosen = false;
    for (int i = 0; (i < 30) && !Chosen; i++)
    {
      Chosen = Manager.ClickTitled(GROUPS[Group]) && Manager.WaitForText(GROUPS[Group], 1);
    }
    assertTrue(Chosen, Manager.Texts());
    return Manager;
  }

  private static void Press(int X, int Y) throws Exception
  {
    Robot Pointer = new Robot();
    Pointer.mouseMove(X, Y);
    Pointer.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    Pointer.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    Pointer.waitForIdle();
  }

  /** Types lower-case letters on the computer keyboard, then Enter, into the pop-up keyboard. */
  private static void Type(String Letters) throws Exception
  {
    Robot Keys = new Robot();
    Keys.mouseMove(400, 330);
    for (char Letter : (Letters + "\n").toCharArray())
    {
      int Code = (Letter == '\n') ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(Letter);
      Keys.keyPress(Code);
      Keys.keyRelease(Code);
      Keys.delay(50);
    }
    Keys.waitForIdle();
  }

  private static void Open(cConnectedManager Manager, String Button, String Window) throws Exception
  {
    assertTrue(Manager.Click(Button), Manager.Texts());
    assertTrue(Manager.WaitFor(Window, 30), Manager.Texts());
  }

  private static void Back(cConnectedManager Manager) throws Exception
  {
    Manager.Click("Return");
    assertTrue(Manager.WaitFor("cUtilityWin", 30), Manager.Texts());
  }

  /**
   * Whether the stand-in's device object comes to hold, for Method, a value whose line has Text;
   * the button Press (if any) is pressed again before each look, as links may still be in the making.
   */
  private static boolean Holds(cConnectedManager Manager, String Press, String Device, String Object, int Method, String Text)
      throws Exception
  {
    for (int i = 0; i < 20; i++)
    {
      if (Press != null)
      {
        Manager.Click(Press);
      }
      Manager.Key("show " + Device + " \"" + Object + "\"");
      String Line = Manager.StandInSays(" " + Method + " [", 5);
      if ((Line != null) && (Line + "|").contains(Text))
      {
        return true;
      }
      Thread.sleep(500);
    }
    return false;
  }

  // 42
  @Test
  void UtilityGroupsSwapTheButtonsShown() throws Exception
  {
    cConnectedManager Manager = Utility(FIRMWARE);
    // The Date / Time button has gone; only the group's label is left.
    assertEquals(1, ("|" + Manager.Texts()).split("\\|Date / Time\\|", -1).length - 1);
    Open(Manager, "Update Firmware", "cUpdateFirmwareWin");
    Back(Manager);
  }

  // 43
  @Test
  void NetworkSetupShowsTheSettingsOfTheUnits() throws Exception
  {
    cConnectedManager Manager = Utility(NETWORK);
    Open(Manager, "Network Setup", "cNetworkSetupWin");
    String Texts = Manager.Texts();
    assertTrue(Texts.contains("|Stand-in Surface|") && Texts.contains("|Stand-in Rack|") && Texts.contains("|10.51.32.1|"), Texts);
    Back(Manager);
  }

  // 44
  @Test
  void ChangeMixRackPicksAFoundRackAndConnectsToItByName() throws Exception
  {
    long Start = System.currentTimeMillis() - 1000;
    cConnectedManager Manager = Utility(NETWORK);
    Open(Manager, "Network Connections", "cNetworkConnectionsWin");
    Open(Manager, "Change Mix Rack", "cSetTargetHostNamesWin");
    // The racks found by the unit finder, one row each from the top of the list; picking one puts its name in the field.
    for (int i = 0; (i < 20) && !Manager.Texts().contains("|Stand-in Rack|"); i++)
    {
      Press(400, 220 + (i % 2) * 22);
      Thread.sleep(500);
    }
    assertTrue(Manager.Click("Apply"), Manager.Texts());
    assertTrue(SettingsHold(Manager, "<TargetStageBoxHostName>Stand-in Rack</TargetStageBoxHostName>", Start));
    // The restart connects to the rack by its name.
    assertTrue(Manager.Click("Restart"), Manager.Texts());
    assertNotNull(Manager.StandInSays("rack: connected to", 180));
    assertTrue(Manager.WaitFor("cStatusBarWin", 180), Manager.Texts());
    // The menu is made again after the restart: tried until it has taken the group.
    boolean Shown = false;
    for (int i = 0; (i < 5) && !Shown; i++)
    {
      Manager = Utility(NETWORK);
      Shown = Manager.Click("Network Connections") && Manager.WaitFor("cNetworkConnectionsWin", 10);
    }
    assertTrue(Manager.Texts().contains("Unit name: Stand-in Rack|Status: Connected|Change Mix Rack"), Manager.Texts());
    Back(Manager);
  }

  /**
   * On a selector of found units: presses the list's first row (at Y) until Name is picked, inspects it
   * and applies "Set Name as Role", confirmed with OK.
   */
  private static void InspectAndApply(cConnectedManager Manager, String Name, int Y, String Role) throws Exception
  {
    for (int i = 0; (i < 20) && !Manager.Texts().contains("|" + Name + "|"); i++)
    {
      Press(180, Y);
      Thread.sleep(500);
    }
    assertTrue(Manager.Click("Inspect"), Manager.Texts());
    assertTrue(Manager.WaitForText("Set " + Name + " as " + Role, 30), Manager.Texts());
    Manager.Click("Apply");
    assertTrue(Manager.WaitForText("OK", 30), Manager.Texts());
    Manager.Click("OK");
  }

  /** Waits for the busy indicator that a change shows for a time to go: it takes the screen's presses. */
  private static void WaitWhileBusy(cConnectedManager Manager) throws Exception
  {
    for (int i = 0; (i < 120) && Manager.Shows("cProgressBarBox"); i++)
    {
      Thread.sleep(1000);
    }
  }

  /** Whether the program's settings file (in its working folder) has been written with Text since Start. */
  private static boolean SettingsHold(cConnectedManager Manager, String Text, long Start) throws Exception
  {
    java.io.File File = Manager.Home().resolve("DL5000INIFile.xml").toFile();
    return (File.lastModified() >= Start) && java.nio.file.Files.readString(File.toPath()).contains(Text);
  }

  // 45
  @Test
  void AddSlaveConnectsTheSecondRackAsSlave() throws Exception
  {
    cConnectedManager Manager = Utility(NETWORK);
    Open(Manager, "Dual Mix Rack Setup", "cMultiMixRackSetupWin");
    assertTrue(Manager.Texts().contains("|Stand-in Rack|Version:|iDR10  V1.94|Status:|Connected|"), Manager.Texts());
    Open(Manager, "Add Slave", "cMultiMixRackSelectorWin");
    // The one rack found that is not connected: the second rack.
    InspectAndApply(Manager, "Stand-in Rack 2", 348, "Slave");
    // The program waits 45 s for the slave's restart, then shows it under the master.
    assertTrue(Manager.WaitForText("Remove Slave", 180), Manager.Texts());
    assertTrue(Manager.WaitForText("Stand-in Rack 2|Version:|iDR10  V1.94|Status:|Connected", 30), Manager.Texts());
    // Removed again for the other tests.
    Manager.Click("Remove Slave");
    assertTrue(Manager.WaitForText("OK", 30), Manager.Texts());
    Manager.Click("OK");
    assertTrue(Manager.WaitForText("Add Slave", 60), Manager.Texts());
    WaitWhileBusy(Manager);
    Back(Manager);
  }

  // 46
  @Test
  void AddExpanderConnectsTheExpanderOnItsAceLink() throws Exception
  {
    cConnectedManager Manager = Utility(NETWORK);
    Open(Manager, "Expander Setup", "cExpanderSetupWin");
    assertTrue(Manager.WaitForText("ACE Fitted", 30), Manager.Texts());
    Open(Manager, "Add Expander", "cExpanderSelectorWin");
    InspectAndApply(Manager, "Stand-in Expander", 343, "xDR 1");
    assertTrue(Manager.WaitForText("xDR 1 Connected", 60), Manager.Texts());
    assertTrue(Manager.Texts().contains("ACE Link 1|Unit name:|Stand-in Expander|"), Manager.Texts());
    // Taken out of the rack's connected expanders again for the other tests.
    Manager.Key("set rack \"DR Box Identification\" 32778 0 0 0 0 0 0 0 0 1");
    for (int i = 0; (i < 60) && Manager.Texts().contains("xDR 1 Connected"); i++)
    {
      Thread.sleep(500);
    }
    assertTrue(!Manager.Texts().contains("xDR 1 Connected"), Manager.Texts());
    WaitWhileBusy(Manager);
    Back(Manager);
  }

  // 47
  @Test
  void EventLogKeepsItsEventsForTheNextStart(@TempDir Path Folder) throws Exception
  {
    // The session lock of the event log lives in the data folder, which must exist.
    if (cDefines.ALLEN_HEATH_PATH == null)
    {
      String Home = System.getProperty("user.home");
      System.setProperty("user.home", Folder.toString());
      cDefines.InitialiseDirectoriesAndPaths("Event Log Test");
      System.setProperty("user.home", Home);
    }
    String Log = Folder.resolve("LocalEventLog.xml").toString();
    String Backup = Folder.resolve("LocalEventLogBackup.xml").toString();
    cEventLogManager First = new cEventLogManager("Touch Screen", null, Log, Backup);
    First.StoreMessage("Rack <1> & \"2\" lost", true);
    First.FlushMessagesAndHalt();

    cEventLogManager Next = new cEventLogManager("Touch Screen", null, Log, Backup);
    Vector<String> Events = new Vector<String>();
    Next.AddEventWatcher(new iEventWatcher()
    {
      public void NewEventDriver(String Name, int Type, Vector<cEventData> Data)
      {
        Data.forEach(Event -> Events.add(Event.mEvent));
      }

      public void RemoveEventDriver(int Type)
      {
      }

      public void NewEvent(int Type, cEventData Data, boolean Display)
      {
      }

      public void ResetEventData(int Type, Vector<cEventData> Data)
      {
      }
    });
    SwingUtilities.invokeAndWait(() -> { });
    Next.FlushMessagesAndHalt();
    assertTrue(Events.contains("Rack <1> & \"2\" lost"), Events.toString());
  }

  // 48
  @Test
  void TemperatureResetReachesTheRackSensors() throws Exception
  {
    cConnectedManager Manager = Utility(DIAGNOSTICS);
    Open(Manager, "Temperature Display", "cTemperatureSensorWin");
    // The reset parameter of the sensor, held by the rack once sent.
    assertTrue(Holds(Manager, "Reset Max / Min", "rack", "Mix Rack PSU 1 Temperature Sensor", 32771, "="));
    Back(Manager);
  }

  // 49
  @Test
  void FirmwareVersionsShowTheTouchScreenVersion() throws Exception
  {
    cConnectedManager Manager = Utility(FIRMWARE);
    Open(Manager, "Firmware Versions", "cVersionControlWin");
    assertTrue(Manager.Texts().contains("|Version TouchScreen V1.94"), Manager.Texts());
    Back(Manager);
  }

  // 50
  @Test
  void FirmwareUpdateFindsNoFirmwareWithoutTheUsbKey() throws Exception
  {
    cConnectedManager Manager = Utility(FIRMWARE);
    Open(Manager, "Update Firmware", "cUpdateFirmwareWin");
    assertTrue(Manager.WaitForText("Firmware Not Found - Check USB Key", 30), Manager.Texts());
    Back(Manager);
  }

  @Test
  void FirmwareUpdateFailsWhenTheUnitClosesTheConnectionMidway() throws Exception
  {
    try (ServerSocket Unit = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
    {
      CompletableFuture<Boolean> Result = new CompletableFuture<Boolean>();
      new cTelnetFirmwareUpdateClient((Client, Success) -> Result.complete(Success), "127.0.0.1", "127.0.0.1",
          Unit.getLocalPort(), new File("/tftphome/iLive.bin"), null, null).start();
      // The unit answers the handshake with its prompt, then drops the link during the application load.
      try (Socket Link = Unit.accept())
      {
        Link.getOutputStream().write("RedBoot> ".getBytes());
        Link.getInputStream().read();
      }
      assertEquals(false, Result.get(30, TimeUnit.SECONDS));
    }
  }

  // 51
  @Test
  void DateAndTimeShowTheTouchScreenClock() throws Exception
  {
    cConnectedManager Manager = Utility(CONFIGURATION);
    Open(Manager, "Date / Time", "cRealTimeClockWin");
    String Day = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.UK);
    assertTrue(Gone(Manager, "|Touch Screen|Undefined|"), Manager.Texts());
    assertTrue(Manager.Texts().contains("|Touch Screen|" + Day + " "), Manager.Texts());
    Manager.Click("Setup");
    assertTrue(Manager.WaitForText("Hour", 30), Manager.Texts());
    Manager.Click("Cancel");
    Back(Manager);
  }

  // 52
  @Test
  void SurfaceLockLocksAndUnlocksTheSurface() throws Exception
  {
    cConnectedManager Manager = Utility(CONFIGURATION);
    Manager.Click("Lock Surface");
    assertTrue(Manager.WaitForText("OK", 30), Manager.Texts());
    Manager.Click("OK");
    assertNotNull(Manager.StandInSays("surface: locked", 30));
    assertTrue(Manager.WaitForText("Unlock Surface", 30), Manager.Texts());
    Manager.Click("Unlock Surface");
    assertNotNull(Manager.StandInSays("surface: unlocked", 30));
    assertTrue(Manager.WaitFor("cUtilityWin", 30), Manager.Texts());
  }

  // 53
  @Test
  void UserProfileCommentIsStoredOnTheRack() throws Exception
  {
    cConnectedManager Manager = Utility(CONFIGURATION);
    Open(Manager, "Edit User Profiles", "cUserProfilesWin");
    // The last of the eight users, then its comment.
    Press(160, 543);
    Press(592, 340);
    assertTrue(Manager.WaitForText("Enter", 30), Manager.Texts());
    Type("tester");
    assertTrue(Manager.WaitForText("tester", 30), Manager.Texts());
    assertTrue(Holds(Manager, "Apply", "rack", "Security Manager", 32776, " 116 101 115 116 101 114 "));
    Back(Manager);
  }

  // 54
  @Test
  void LibraryCopiedToAFileReadsBackTheSame(@TempDir Path Folder) throws Exception
  {
    // A library copied to the USB library file, as the library manager writes and reads it.
    String Path = Folder.resolve("libraries.xml").toString();
    cXMLFileManager Usb = new cXMLFileManager(Path, null);
    Node Libraries = Usb.GetDocument().createElement("UserDefinedUSBLibraries");
    Usb.SetNode("$", Libraries);
    cLibrary Gate = new cLibrary("mygate", cLibrary.eLibraryLocation.LOCAL, "GATE");
    cLibrary.cLibraryData Data = new cLibrary.cLibraryData(2);
    Data.mData[0] = 1;
    Data.mData[1] = 77;
    Gate.AddLibraryData(Data);
    Gate.Copy().Archive(Usb, Libraries);
    Usb.OutputFile(true);

    cLibrary Read = new cLibrary();
    Read.Restore(new cXMLFileManager(Path, null).GetNode("$UserDefinedUSBLibraries$Library"));
    assertEquals(2, Read.GetData().get(0).mDataLength);
    assertEquals("1,77,", cLibrary.GetLibraryDataAsString(Read.GetData().get(0)));
  }

  // 55
  @Test
  void MidiChannelIsSentToTheRack() throws Exception
  {
    cConnectedManager Manager = Utility(CONFIGURATION);
    Open(Manager, "MIDI", "cMIDIControlWin");
    String Channel = Manager.Texts().replaceAll(".*\\|MIDI Channel\\|(\\d+)\\|.*", "$1");
    // The channel field, to take the screen's rotary.
    Press(265, 469);
    String Next = Channel.equals("16") ? "15" : Integer.toString(Integer.parseInt(Channel) + 1);
    // The rotary is linked to the field a moment after the press: turn again until it moves.
    for (int i = 0; (i < 10) && !Manager.WaitForText(Next, 3); i++)
    {
      Manager.Key(Channel.equals("16") ? "rot -10" : "rot 10");
    }
    assertTrue(Manager.WaitForText(Next, 1), Manager.Texts());
    // Held 0-based by the rack's identification object.
    assertTrue(Holds(Manager, "Apply", "rack", "DR Box Identification", 32769, "= " + (Integer.parseInt(Next) - 1) + "|"));
    Back(Manager);
  }

  // 56
  @Test
  void ShowFileReadsBackItsNameVersionAndScenes(@TempDir Path Folder) throws Exception
  {
    // Written as the show archive writes it: name, description, version, then the patches.
    String Show = Folder.resolve("Rehearsal.xml").toString();
    cXMLFileManager Writer = new cXMLFileManager(Show, null);
    for (String[] Header : new String[][] {{"ShowName", "Rehearsal"}, {"ShowDescription", ""}, {"Version", "1.90"}})
    {
      Node Element = Writer.GetDocument().createElement(Header[0]);
      Element.appendChild(Writer.GetDocument().createTextNode(Header[1]));
      Writer.SetNode("$", Element);
    }
    Node Patches = Writer.GetDocument().createElement("PatchesStageBox");
    Writer.SetNode("$", Patches);
    cPatch Scene = new cPatch();
    Scene.mName = "Verse";
    Scene.mNumberOfBytesOfData = 3;
    Scene.mPatchData[0] = 0;
    Scene.mPatchData[1] = 200;
    Scene.mPatchData[2] = 7;
    Scene.Archive(Patches, Writer);
    Writer.OutputFile(true);

    cFailureRecordingTraceManager Trace = new cFailureRecordingTraceManager();
    cSAXShowFileManager Reader = new cSAXShowFileManager(Show, Trace);
    assertTrue(Reader.IsShowValid());
    assertEquals("Rehearsal", Reader.GetShowName());
    assertEquals("1.90", Reader.GetShowVersion());
    cPatch Recalled = new cPatch();
    Recalled.Restore(new cXMLFileManager(Show, Trace).GetNode("$PatchesStageBox$Patch"));
    assertEquals("Verse", Recalled.mName);
    assertEquals("0,200,7,", cPatch.GetPatchDataAsString(Recalled.mNumberOfBytesOfData, Recalled.mPatchData));
    assertTrue(Trace.mFailures.isEmpty(), Trace.mFailures.toString());
  }

  @Test
  void ShowListOfAUsbShowsPathThatIsAFileIsEmpty(@TempDir Path Folder) throws Exception
  {
    // A USB key whose galderex/shows is a file, not a folder: the list has no show in it.
    File Shows = Files.createFile(Folder.resolve("shows")).toFile();
    DefaultTreeModel Tree = new DefaultTreeModel(new DefaultMutableTreeNode("Shows"));
    new cShowTreeParser().ParseDirectoryForShows("USB Shows", Shows, Tree, cShowTreeNodeUserObject.eShowType.USB_SHOW);
    assertEquals(0, ((DefaultMutableTreeNode) Tree.getRoot()).getChildCount());
  }

  /** Archives the console from the show manager as the user show Name; its file. */
  private static Path Archive(cConnectedManager Manager, String Name) throws Exception
  {
    // Off the board computer the user shows are in the program's data folder under its home.
    Path Show = Manager.Home().resolve("DL5000SystemManager V1.94/shows/user/" + Name + ".xml");
    long Start = System.currentTimeMillis() - 1000;
    assertTrue(Manager.Click("Archive Show"), Manager.Texts());
    assertTrue(Manager.WaitForText("Enter", 30), Manager.Texts());
    Type(Name);
    for (int i = 0; (i < 60) && (Show.toFile().lastModified() < Start); i++)
    {
      Thread.sleep(500);
    }
    assertTrue(Show.toFile().lastModified() >= Start);
    assertTrue(Manager.WaitForText("Archive Show", 30) && !Manager.Texts().contains("Archiving Show"), Manager.Texts());
    return Show;
  }

  /** Presses the row reading Text, waiting up to 30 s for it (tree rows come as files are read). */
  private static boolean Pick(cConnectedManager Manager, String Text) throws Exception
  {
    for (int i = 0; i < 60; i++)
    {
      if (Manager.Row(Text))
      {
        return true;
      }
      Thread.sleep(500);
    }
    return false;
  }

  /** Waits up to a minute for the screen to stop showing Text. */
  private static boolean Gone(cConnectedManager Manager, String Text) throws Exception
  {
    for (int i = 0; (i < 120) && Manager.Texts().contains(Text); i++)
    {
      Thread.sleep(500);
    }
    return !Manager.Texts().contains(Text);
  }

  /** Presses the button until the stand-in says Text (the scene buttons wait for the rack's answers). */
  private static String PressUntil(cConnectedManager Manager, String Button, String Text) throws Exception
  {
    String Said = null;
    for (int i = 0; (i < 15) && (Said == null); i++)
    {
      Manager.Click(Button);
      Said = Manager.StandInSays(Text, 2);
    }
    return Said;
  }

  @Test
  void ShowManagerArchivesAndRecallsAShow() throws Exception
  {
    cConnectedManager Manager = Utility(CONFIGURATION);
    // The first talkback assignment (held by the rack's channel mapper) and a live value in no
    // scene, input 1's preamp gain, go into the show.
    Manager.Key("set rack \"Channel Mapper\" 32823 1");
    Manager.Key("set rack \"Analogue Input Stagebox Slot 01, Number 01\" 32769 140 188");
    Open(Manager, "Show Manager", "cShowManagerWin");
    Archive(Manager, "rehearsal");
    Manager.Key("set rack \"Channel Mapper\" 32823 0");
    Manager.Key("set rack \"Analogue Input Stagebox Slot 01, Number 01\" 32769 138 0");
    assertTrue(Pick(Manager, "rehearsal"), Manager.Texts());
    assertTrue(Manager.Click("Recall Show"), Manager.Texts());
    assertTrue(Manager.WaitForText("OK", 30), Manager.Texts());
    Manager.Click("OK");
    assertTrue(Holds(Manager, null, "rack", "Channel Mapper", 32823, "= 1|"));
    assertTrue(Holds(Manager, null, "rack", "Analogue Input Stagebox Slot 01, Number 01", 32769, "= 140 188|"));
    // The busy screen closes once every part of the show, its scenes too, is back.
    assertTrue(Gone(Manager, "Recalling Show"), Manager.Texts());
    Back(Manager);
  }

  @Test
  void ShowNamingFewerScenesIsRecalled() throws Exception
  {
    cConnectedManager Manager = Utility(CONFIGURATION);
    Open(Manager, "Show Manager", "cShowManagerWin");
    Path Show = Archive(Manager, "fewnames");
    // The show keeps the name and description of its first scene only.
    String Text = new String(Files.readAllBytes(Show), "UTF-8");
    Files.write(Show, Text.replaceAll("(?s)(<PatchMetaData>.*?</PatchMetaData>)(\\s*<PatchMetaData>.*?</PatchMetaData>)+", "$1").getBytes("UTF-8"));
    assertTrue(Pick(Manager, "fewnames"), Manager.Texts());
    assertTrue(Manager.Click("Recall Show"), Manager.Texts());
    assertTrue(Manager.WaitForText("OK", 30), Manager.Texts());
    Manager.Click("OK");
    assertTrue(Gone(Manager, "Recalling Show"), Manager.Texts());
    Back(Manager);
  }

  @Test
  void ShowWithADamagedPreampOptionsVersionIsRecalled() throws Exception
  {
    cConnectedManager Manager = Utility(CONFIGURATION);
    Open(Manager, "Show Manager", "cShowManagerWin");
    Path Show = Archive(Manager, "badpreamp");
    String Text = new String(Files.readAllBytes(Show), "UTF-8").replace("<PreAmpOptions>1,", "<PreAmpOptions>x,");
    assertTrue(Text.contains("<PreAmpOptions>x,"));
    Files.write(Show, Text.getBytes("UTF-8"));
    assertTrue(Pick(Manager, "badpreamp") && Manager.Click("Recall Show"), Manager.Texts());
    assertTrue(Manager.WaitForText("OK", 30), Manager.Texts());
    Manager.Click("OK");
    // The recall ends, so the window takes Return again, although the version field is damaged.
    assertTrue(Gone(Manager, "Recalling Show"), Manager.Texts());
    Back(Manager);
  }

  @Test
  void ShowWithADamagedMIDIChannelNumberIsRecalled() throws Exception
  {
    cConnectedManager Manager = Utility(CONFIGURATION);
    Open(Manager, "Show Manager", "cShowManagerWin");
    Path Show = Archive(Manager, "badmidi");
    String Text = new String(Files.readAllBytes(Show), "UTF-8").replaceAll("<MIDIChannelNumber>[0-9]+<", "<MIDIChannelNumber>x<");
    assertTrue(Text.contains("<MIDIChannelNumber>x<"));
    Files.write(Show, Text.getBytes("UTF-8"));
    assertTrue(Pick(Manager, "badmidi") && Manager.Click("Recall Show"), Manager.Texts());
    assertTrue(Manager.WaitForText("OK", 30), Manager.Texts());
    Manager.Click("OK");
    // The MIDI settings restorer throws on the channel number, yet the recall still ends.
    assertTrue(Gone(Manager, "Recalling Show"), Manager.Texts());
    Back(Manager);
  }

  // 57
  @Test
  void SceneTransferFilterIsKeptInItsFile(@TempDir Path Folder) throws Exception
  {
    // The filter manager asks the live manager for its trace manager only.
    iLiveManager Live = (iLiveManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {iLiveManager.class}, (P, M, A) -> null);
    String File = Folder.resolve("SceneImportExportFilter.xml").toString();
    cSceneManagerTreePatchParserHashMapObject Blocked = new cSceneManagerTreePatchParserHashMapObject();
    Blocked.setPatchIntermediateSerializationString("$PatchesStageBox");
    Blocked.setPatchObjectNameAndFlagWrappers(new ArrayList<cPatchObjectNameAndFlagsWrapper>(
        Arrays.asList(new cPatchObjectNameAndFlagsWrapper("Input 1 Gate", new cPatchFlags()))));
    new cSceneImportExportFilterManager(Live, File).AddHashMapObjectToFilter(Blocked);

    cSceneImportExportFilterManager Next = new cSceneImportExportFilterManager(Live, File);
    assertTrue(Next.GetIsHashMapObjectInFilter(Blocked));
    assertNotNull(Next.GetIsNetObjectInAHashMapObjectInFilter("Input 1 Gate", "$PatchesStageBox"));
  }

  @Test
  void SceneCopiedToAUsbShowAndBackLeavesOutTheFilteredObject() throws Exception
  {
    cConnectedManager Manager = Utility(CONFIGURATION);
    // A show on the USB stick, which off the board computer is a folder in the program's data folder.
    Open(Manager, "Show Manager", "cShowManagerWin");
    Path Show = Archive(Manager, "transfer");
    Path Usb = Files.createDirectories(Manager.Home().resolve("DL5000SystemManager V1.94/galderex/shows"));
    Files.copy(Show, Usb.resolve("transfer.xml"), StandardCopyOption.REPLACE_EXISTING);
    Back(Manager);

    // Scene 1 holds an input delay, which the filter blocks, and a mix delay.
    Manager.Key("set rack \"Input Delay\" 32768 5");
    Manager.Key("set rack \"Mix Delay\" 32768 7");
    Manager.Key("SHOW CONTROL");
    assertTrue(Manager.WaitFor("cSceneManagerWin", 30) && Pick(Manager, "1) No Name"), Manager.Texts());
    assertNotNull(PressUntil(Manager, "Store All", "rack: stored patch 1 "));

    Utility(CONFIGURATION);
    Open(Manager, "USB Scene Transfer", "cSceneImportExportWin");
    assertTrue(Pick(Manager, "1) No Name") && Pick(Manager, "3)No Name"), Manager.Texts());
    assertTrue(Manager.Click("Filter") && Pick(Manager, "Input Channel Delays"), Manager.Texts());
    Manager.Click("Block");
    Manager.Click("Close");
    assertTrue(Manager.Click("Copy To USB>>"));
    assertTrue(Gone(Manager, "Copying Scene(s)"), Manager.Texts());

    Manager.Key("set rack \"Input Delay\" 32768 9");
    Manager.Key("set rack \"Mix Delay\" 32768 9");
    assertTrue(Pick(Manager, "3)No Name") && Pick(Manager, "200) No Name"), Manager.Texts());
    assertTrue(Manager.Click("<< Copy To iLive"));
    assertTrue(Gone(Manager, "Copying Scene(s)"), Manager.Texts());
    Back(Manager);

    Manager.Key("SHOW CONTROL");
    assertTrue(Manager.WaitFor("cSceneManagerWin", 30) && Pick(Manager, "200) No Name"), Manager.Texts());
    assertNotNull(PressUntil(Manager, "Recall", "rack: recalled patch 200 "));
    assertTrue(Holds(Manager, null, "rack", "Mix Delay", 32768, "= 7|"));
    assertTrue(Holds(Manager, null, "rack", "Input Delay", 32768, "= 9|"));
  }

  // 58
  @Test
  void HelpManualAndContextualHelpOpen() throws Exception
  {
    cConnectedManager Manager = Utility(CONFIGURATION);
    Open(Manager, "MIDI", "cMIDIControlWin");
    Open(Manager, "?", "cJavaHelpPopup");
    Manager.Click("Close");
    Back(Manager);
    Open(Manager, "Help Manual", "cJavaHelpWin");
    Back(Manager);
  }
}
