// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// the program. It serves both devices at the addresses the program's settings file names
// ($TargetStageBoxHostName for the rack, $TargetDL5000HostName for the surface), each on port
// 51321, and takes the surface's keys on its console. The program's own server listens on port
// 51321 of every address, so the stand-in runs in a network namespace of its own (see README).
package com.galderex.stubs.devices;

import com.galderex.ahnet.cAudioNet;
import com.galderex.dl5000systemmanager.cINIFileXMLKeys;
import com.galderex.dl5000systemmanager.cTFTSwitchManagerMess.eTFTSwitchStates;
import com.galderex.ilive.cCardIdents;
import com.galderex.ilive.cXMLFileManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class cDeviceStandIn
{
  /**
   * Screen-mode keys by their console words (spaces and slashes left out).
   */
  private static final Map<String, eTFTSwitchStates> SCREEN_MODE_KEYS = new LinkedHashMap<>();
  static
  {
    SCREEN_MODE_KEYS.put("meters", eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_METERS);
    SCREEN_MODE_KEYS.put("pafl", eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_PAFL);
    SCREEN_MODE_KEYS.put("routing", eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_ROUTING);
    SCREEN_MODE_KEYS.put("outputs", eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_OUTPUTS);
    SCREEN_MODE_KEYS.put("fx", eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_FX);
    SCREEN_MODE_KEYS.put("showcontrol", eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_SHOW_CONTROL);
    SCREEN_MODE_KEYS.put("namescolours", eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_NAMES_COLOURS);
    SCREEN_MODE_KEYS.put("mixsetup", eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_MIX_SETUP);
    SCREEN_MODE_KEYS.put("surfacesetup", eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_SURFACE_SETUP);
    SCREEN_MODE_KEYS.put("utility", eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_UTILITY);
  }

  private static final String HELP =
      "Surface keys:\n"
    + "  METERS, PAFL, ROUTING, OUTPUTS, FX, SHOW CONTROL, NAMES/COLOURS, MIX SETUP, SURFACE SETUP, UTILITY\n"
    + "                      screen-mode key; the lit key pressed again goes back to the channel display\n"
    + "  CHANNEL             back to the channel display (screen mode none)\n"
    + "  sel input|group|aux|main|matrix|dca|fx|fxret N   channel select key (N from 1)\n"
    + "  sel unused          select an unused strip\n"
    + "  strip N             a strip's SEL key (N from 1 over the banks' layers) while a page has taken the SEL keys;\n"
    + "                      on the ganging page it adds the strip's channel to the selected gang\n"
    + "  hpf gain gate gatesc peq comp compsc lim limsc   processing select key (press and release)\n"
    + "  copy | paste | reset                             hold the key down / let it go\n"
    + "  rot N               turn the screen's rotary encoder by N steps (negative: anticlockwise)\n"
    + "Devices:\n"
    + "  show rack|surface \"object\"                 values held by an object and its links\n"
    + "  set rack|surface \"object\" METHOD BYTE...   change a value on the device (sent to its links)\n"
    + "  objects rack|surface [TEXT]                 objects of a device (names containing TEXT)\n"
    + "  watch on|off                                show every value set and object made (and traces)\n"
    + "  help | quit";

  private static final String CHANNEL_GANGING = "Channel Ganging";
  private static final int GANG_MEMBERS = 8;
  private static final int GANG_PROPERTIES_LENGTH = 1 + GANG_MEMBERS + 13;

  private final cStandInMixRack mRack;
  private final cStandInSurface mSurface;

  public cDeviceStandIn(cStandInMixRack Rack, cStandInSurface Surface)
  {
    mRack = Rack;
    mSurface = Surface;
    // Each device answers not found for the other's own objects.
    mRack.SetOtherDeviceNames(mSurface.GetObjectNames());
    mSurface.SetOtherDeviceNames(mRack.GetObjectNames());
    // The program recalls a scene on the surface; the rack recalls it too.
    ((cStandInPatchManager) mSurface.GetObject(cStandInSurface.PATCH_MANAGER)).SetFollower((cStandInPatchManager) mRack.GetObject(cStandInMixRack.PATCH_MANAGER));
  }

  /**
   * Arguments: [--settings FILE] [--rack ADDRESS] [--surface ADDRESS] [--second-rack ADDRESS]
   * [--expander ADDRESS] [--port-b CARD_ID] [--verbose]. The rack and surface addresses default to
   * those of the settings file, by default DL5000INIFile.xml in the working folder. A second rack
   * (for a dual rack setup) and an expander are served only at an address given; --port-b puts
   * that option card in port B of the racks (3 or 44: ACE, which an expander is cabled to).
   */
  public static void main(String[] Arguments) throws Exception
  {
    String SettingsFile = "DL5000INIFile.xml";
    String RackAddress = null;
    String SurfaceAddress = null;
    String SecondRackAddress = null;
    String ExpanderAddress = null;
    int PortBCard = cCardIdents.CARD_NOT_FITTED;
    boolean Verbose = false;
    for (int i = 0; i < Arguments.length; i++)
    {
      switch (Arguments[i])
      {
        case "--settings":
          SettingsFile = Arguments[++i];
          break;
        case "--rack":
          RackAddress = Arguments[++i];
          break;
        case "--surface":
          SurfaceAddress = Arguments[++i];
          break;
        case "--second-rack":
          SecondRackAddress = Arguments[++i];
          break;
        case "--expander":
          ExpanderAddress = Arguments[++i];
          break;
        case "--port-b":
          PortBCard = Integer.parseInt(Arguments[++i]);
          break;
        case "--verbose":
          Verbose = true;
          break;
        default:
          System.err.println("Usage: cDeviceStandIn [--settings FILE] [--rack ADDRESS] [--surface ADDRESS] [--second-rack ADDRESS]"
              + " [--expander ADDRESS] [--port-b CARD_ID] [--verbose]");
          System.exit(2);
      }
    }
    if ((RackAddress == null) || (SurfaceAddress == null))
    {
      cXMLFileManager Settings = new cXMLFileManager(SettingsFile, null);
      RackAddress = (RackAddress == null) ? Settings.GetNodeValue(cINIFileXMLKeys.TARGET_STAGEBOX_HOST_NAME) : RackAddress;
      SurfaceAddress = (SurfaceAddress == null) ? Settings.GetNodeValue(cINIFileXMLKeys.TARGET_DL5000_HOST_NAME) : SurfaceAddress;
    }
    if ((RackAddress == null) || (SurfaceAddress == null))
    {
      System.err.println("No rack or surface address: give --rack and --surface, or a settings file with "
          + cINIFileXMLKeys.TARGET_STAGEBOX_HOST_NAME + " and " + cINIFileXMLKeys.TARGET_DL5000_HOST_NAME);
      System.exit(2);
    }
    RackAddress = RackAddress.trim().replace("/", "");
    SurfaceAddress = SurfaceAddress.trim().replace("/", "");

    cStandInMixRack Rack = new cStandInMixRack(InetAddress.getByName(RackAddress), cAudioNet.AHNET_PORT_NUMBER, new cStandInTraceManager("rack", Verbose));
    cStandInSurface Surface = new cStandInSurface(InetAddress.getByName(SurfaceAddress), cAudioNet.AHNET_PORT_NUMBER, RackAddress, new cStandInTraceManager("surface", Verbose));
    List<cStandInDevice> Devices = new ArrayList<>(Arrays.asList(Rack, Surface));
    List<cStandInMixRack> Racks = new ArrayList<>(Arrays.asList(Rack));
    if (SecondRackAddress != null)
    {
      Racks.add(new cStandInMixRack("rack 2", "Stand-in Rack 2", InetAddress.getByName(SecondRackAddress), cAudioNet.AHNET_PORT_NUMBER,
          new cStandInTraceManager("rack 2", Verbose)));
      Devices.add(Racks.get(1));
    }
    if (ExpanderAddress != null)
    {
      Devices.add(new cStandInExpander(InetAddress.getByName(ExpanderAddress), cAudioNet.AHNET_PORT_NUMBER, new cStandInTraceManager("expander", Verbose)));
    }
    for (cStandInMixRack EachRack : Racks)
    {
      EachRack.SetPortBCard(PortBCard);
    }
    List<cStandInDevice> Started = new ArrayList<>();
    try
    {
      for (cStandInDevice Device : Devices)
      {
        Device.Start();
        Started.add(Device);
      }
    }
    catch (IOException e)
    {
      System.err.println(e.getMessage());
      System.err.println("Are the addresses on this machine? The stand-in runs in its own network namespace (see README).");
      Started.forEach(cStandInDevice::Stop);
      System.exit(1);
    }
    Runtime.getRuntime().addShutdownHook(new Thread(() -> Devices.forEach(cStandInDevice::Stop)));

    cDeviceStandIn StandIn = new cDeviceStandIn(Rack, Surface);
    // The second rack and the expander, as the first rack, answer not found for the surface's objects
    // and list themselves in the rack given to them as master.
    List<cRackIdentification> Identifications = new ArrayList<>();
    for (cStandInDevice Device : Devices)
    {
      if (Device != Surface)
      {
        Device.SetOtherDeviceNames(Surface.GetObjectNames());
        Identifications.add((cRackIdentification) Device.GetIdentification());
      }
    }
    for (cRackIdentification Identification : Identifications)
    {
      Identification.SetRacks(Identifications);
    }
    try
    {
      new cStandInUnitFinderThread(Devices).start();
    }
    catch (IOException e)
    {
      System.err.println("No answers to the unit finders (UDP " + cStandInUnitFinderThread.UDP_PORT + "): " + e.getMessage());
    }
    System.out.println("Mix rack (" + Rack.GetIdentification().GetBoxTypeString() + ") on " + RackAddress
        + ", control surface (" + Surface.GetIdentification().GetBoxTypeString() + ") on " + SurfaceAddress
        + ((SecondRackAddress != null) ? ", second mix rack on " + SecondRackAddress : "")
        + ((ExpanderAddress != null) ? ", expander on " + ExpanderAddress : "") + ". Type help.");

    BufferedReader Console = new BufferedReader(new InputStreamReader(System.in));
    String Line;
    while ((Line = Console.readLine()) != null)
    {
      if (Line.trim().equalsIgnoreCase("quit"))
      {
        System.exit(0);
      }
      System.out.println(StandIn.Command(Line));
    }
    // Without a console the devices go on serving until the process is stopped.
    Thread.currentThread().join();
  }

  /**
   * Carries out one console line and returns what to show.
   */
  public String Command(String Line)
  {
    List<String> Words = Split(Line);
    if (Words.isEmpty())
    {
      return "";
    }
    String First = Words.get(0).toLowerCase();
    String Key = String.join("", Words).toLowerCase().replace("/", "");
    try
    {
      if (SCREEN_MODE_KEYS.containsKey(Key))
      {
        return "screen mode " + mSurface.PressScreenModeKey(SCREEN_MODE_KEYS.get(Key));
      }
      if (Key.equals("channel") || Key.equals("none"))
      {
        mSurface.SetScreenMode(eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_NONE);
        return "screen mode " + eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_NONE;
      }
      if (cStandInSurface.PROCESSING_KEYS.containsKey(Key))
      {
        mSurface.PressProcessingKey(Key);
        return Key + " pressed";
      }
      if (cStandInSurface.HOLD_KEYS.containsKey(Key))
      {
        return Key + (mSurface.ToggleHoldKey(Key) ? " held" : " let go");
      }
      switch (First)
      {
        case "help":
          return HELP;
        case "sel":
          return Select(Words);
        case "strip":
          if (mSurface.GetGangingSelectGang() >= 0)
          {
            return AddToGang(Integer.parseInt(Words.get(1)) - 1);
          }
          return mSurface.PressStripSelectKey(Integer.parseInt(Words.get(1)) - 1) ? "strip " + Words.get(1) + " pressed"
              : "no page has taken the SEL keys (type sel)";
        case "rot":
          mSurface.TurnRotary(Integer.parseInt(Words.get(1)));
          return "rotary " + Words.get(1);
        case "show":
          return Show(Device(Words.get(1)), Words.get(2));
        case "set":
          return Set(Device(Words.get(1)), Words);
        case "watch":
          boolean Watch = Words.get(1).equalsIgnoreCase("on");
          mRack.GetTraceManager().SetVerbose(Watch);
          mSurface.GetTraceManager().SetVerbose(Watch);
          return "watch " + (Watch ? "on" : "off");
        case "objects":
          return Objects(Device(Words.get(1)), (Words.size() > 2) ? Words.get(2) : "");
        default:
          return "unknown command, type help";
      }
    }
    catch (IndexOutOfBoundsException | IllegalArgumentException e)
    {
      return "cannot do that: " + ((e.getMessage() == null) ? "missing argument" : e.getMessage()) + " (type help)";
    }
  }

  private String Select(List<String> Words)
  {
    String Kind = Words.get(1).toLowerCase();
    int Number = Kind.equals("unused") ? 0 : Integer.parseInt(Words.get(2));
    int[] Select = cChannelSelect.Message(Kind, Number, mRack.GetIdentification().GetMixConfiguration());
    mSurface.SelectChannel(Select);
    return "selected " + Kind + ((Number > 0) ? " " + Number : "") + " (strip type " + Select[0] + ", number " + Select[1] + ", channel " + Select[2] + ")";
  }

  /**
   * A strip's SEL key while the ganging page has the keys: the surface adds the strip's channel to
   * the selected gang on the rack's Channel Ganging object (one parameter per gang from 32768: the
   * strip type, eight channel numbers with 255 for none, then the ganged attributes). A gang takes
   * channels of one strip type; an empty gang takes the type of its first channel.
   */
  private String AddToGang(int Strip)
  {
    int Gang = mSurface.GetGangingSelectGang();
    int[] Channel = mSurface.GetStripChannel(Strip);
    cStandInNetObject Ganging = mRack.GetObject(CHANNEL_GANGING);
    if (Ganging == null)
    {
      return "the rack holds no \"" + CHANNEL_GANGING + "\"";
    }
    int[] Properties = Ganging.GetValue(32768 + Gang);
    if ((Properties == null) || (Properties.length < GANG_PROPERTIES_LENGTH) || (Properties[0] == cChannelSelect.UNUSED_CHANNEL))
    {
      Properties = new int[GANG_PROPERTIES_LENGTH];
      Properties[0] = Channel[0];
      Arrays.fill(Properties, 1, 1 + GANG_MEMBERS, 255);
    }
    if (Properties[0] != Channel[0])
    {
      return "gang " + (Gang + 1) + " holds another strip type";
    }
    for (int Member = 1; Member <= GANG_MEMBERS; Member++)
    {
      if (Properties[Member] == Channel[1])
      {
        return "gang " + (Gang + 1) + " holds that channel";
      }
      if (Properties[Member] == 255)
      {
        Properties[Member] = Channel[1];
        Ganging.ChangeValue(32768 + Gang, Properties);
        return "strip " + (Strip + 1) + " added to gang " + (Gang + 1);
      }
    }
    return "gang " + (Gang + 1) + " is full";
  }

  private String Show(cStandInDevice Device, String ObjectName)
  {
    cStandInNetObject NetObject = Device.GetObject(ObjectName);
    if (NetObject == null)
    {
      return Device.GetName() + " holds no \"" + ObjectName + "\"";
    }
    StringBuilder Text = new StringBuilder(Device.GetName() + " \"" + ObjectName + "\":");
    for (Map.Entry<Integer, int[]> Value : NetObject.GetValues().entrySet())
    {
      Text.append("\n  ").append(Value.getKey()).append(" [").append(NetObject.GetNumberOfLinks(Value.getKey())).append(" links] = ")
          .append(cStandInDevice.FormatValue(Value.getValue()));
    }
    return Text.toString();
  }

  private String Set(cStandInDevice Device, List<String> Words)
  {
    cStandInNetObject NetObject = Device.GetObject(Words.get(2));
    if (NetObject == null)
    {
      return Device.GetName() + " holds no \"" + Words.get(2) + "\"";
    }
    int Method = Integer.parseInt(Words.get(3));
    if (Method < 32768)
    {
      throw new IllegalArgumentException("parameters start at 32768");
    }
    int[] Value = new int[Words.size() - 4];
    for (int i = 0; i < Value.length; i++)
    {
      Value[i] = Integer.parseInt(Words.get(4 + i)) & 0xFF;
    }
    NetObject.ChangeValue(Method, Value);
    return Show(Device, Words.get(2));
  }

  private String Objects(cStandInDevice Device, String Text)
  {
    List<String> Names = new ArrayList<>();
    for (String Name : Device.GetObjectNames())
    {
      if (Name.toLowerCase().contains(Text.toLowerCase()))
      {
        Names.add("  " + Name);
      }
    }
    return Device.GetName() + ": " + Names.size() + " objects\n" + String.join("\n", Names);
  }

  private cStandInDevice Device(String Name)
  {
    switch (Name.toLowerCase())
    {
      case "rack":
        return mRack;
      case "surface":
        return mSurface;
      default:
        throw new IllegalArgumentException("no device \"" + Name + "\" (rack or surface)");
    }
  }

  /**
   * Words of a line; a quoted part is one word.
   */
  private static List<String> Split(String Line)
  {
    List<String> Words = new ArrayList<>();
    StringBuilder Word = null;
    boolean Quoted = false;
    for (char Character : Line.trim().toCharArray())
    {
      if (Character == '"')
      {
        Quoted = !Quoted;
        if (Word == null)
        {
          Word = new StringBuilder();
        }
      }
      else if (Character == ' ' && !Quoted)
      {
        if (Word != null)
        {
          Words.add(Word.toString());
          Word = null;
        }
      }
      else
      {
        if (Word == null)
        {
          Word = new StringBuilder();
        }
        Word.append(Character);
      }
    }
    if (Word != null)
    {
      Words.add(Word.toString());
    }
    return Words;
  }
}
