// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// the control surface. Its fixed objects are the identification object and the objects behind
// its keys: the screen-mode keys (TFT Switch Manager, read by cTFTSwitchRotaryManager), channel
// select (Bank Switcher Manager, read by cDisplayNetObject), processing select, copy, paste and
// reset switches, the screen's rotary encoder, the bank switchers with the strip layout and the
// soft key names; and its scene (patch) manager. The key methods change those objects' values, which go to every linked object.
package com.galderex.stubs.devices;

import com.galderex.ahnet.cContCntrWithDeltaMess;
import com.galderex.ahnet.cContinuousControllerMess;
import com.galderex.dl5000systemmanager.cTFTSwitchManagerMess;
import com.galderex.dl5000systemmanager.cTFTSwitchRotaryManagerMess;
import com.galderex.ilive.cCardIdents;
import com.galderex.ilive.cDL5000DiscoveryObjectMess;
import com.galderex.ilive.cRS485DeviceMess;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cStaticTriLEDData;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

public class cStandInSurface extends cStandInDevice
{
  public static final String TFT_SWITCH_MANAGER = "TFT Switch Manager";
  public static final String BANK_SWITCHER_MANAGER = "Bank Switcher Manager";
  public static final String TFT_ROTARY = "Control Surface TFT Rotary";
  public static final String SOFTKEY_CUSTOM_NAMES = "SoftKey Custom Names";
  public static final String SOFT_CONTROL_OBJECT = "SurfaceSoftControlNetObject";
  public static final String PATCH_MANAGER = "i-Live Patch Manager";
  /**
   * Bytes of scene data the surface has room for (the program shows its use against this).
   */
  private static final int PATCH_MEMORY = 1290200;
  public static final String[] BANK_SWITCHERS = { "Channel Left Bank Switcher", "Channel Middle Bank Switcher", "Channel Right Bank Switcher" };

  /**
   * The switch parameter of every key object.
   */
  public static final int SWITCH_VALUE = 32768;
  /**
   * Bank Switcher Manager: the channel select and the strip-select owner parameters (the
   * program's select mode: off, or the page that has taken the SEL keys; its block select; and a
   * strip SEL key pressed while the program has the keys: single or block, start and end strip).
   */
  public static final int CHANNEL_SELECT = 32773;
  private static final int JAVA_CONTROLLING_STRIP_SELECT = 32775;
  private static final int JAVA_BLOCK_SELECT = 32776;
  private static final int STRIP_SELECT_PRESSED = 32777;
  private static final int NO_STRIP = 255;
  /**
   * Bank Switcher Manager: the gang that channel SEL keys add to while the program's ganging
   * page has the keys (that page's select mode).
   */
  private static final int SELECTED_GANG = 32778;
  private static final int GANGING_SELECT_MODE = 3;
  /**
   * Bank switchers: the strip layout, two bytes (strip type, channel) per strip and layer.
   */
  private static final int STRIP_CONFIGURATION = cDL5000DiscoveryObjectMess.M_DL5000_DISC_OBJT_CHANNEL_STRIP_SETTINGS_BANK_L;

  private static final int STRIPS_PER_BANK = 8;
  private static final int LAYERS = 2;
  private static final int NUMBER_OF_SOFT_KEYS = 8;
  private static final int ROTARY_STEPS_PER_RANGE = 100;

  /**
   * Processing select keys: console word and object.
   */
  public static final Map<String, String> PROCESSING_KEYS = new LinkedHashMap<>();
  /**
   * Copy, paste and reset: console word and object.
   */
  public static final Map<String, String> HOLD_KEYS = new LinkedHashMap<>();
  static
  {
    PROCESSING_KEYS.put("hpf", "Control Surface HPF Select Switch");
    PROCESSING_KEYS.put("gain", "Control Surface Gain Select Switch");
    PROCESSING_KEYS.put("gate", "Control Surface Gate Select Switch");
    PROCESSING_KEYS.put("gatesc", "Control Surface Gate Side Chain Select Switch");
    PROCESSING_KEYS.put("peq", "Control Surface PEQ Select Switch");
    PROCESSING_KEYS.put("comp", "Control Surface Compressor Select Switch");
    PROCESSING_KEYS.put("compsc", "Control Surface Compressor Side Chain Select Switch");
    PROCESSING_KEYS.put("lim", "Control Surface Limiter DeEss Select Switch");
    PROCESSING_KEYS.put("limsc", "Control Surface Limiter DeEss Side Chain Select Switch");
    HOLD_KEYS.put("copy", "Control Surface Copy Switch");
    HOLD_KEYS.put("paste", "Control Surface Paste Switch");
    HOLD_KEYS.put("reset", "Control Surface Reset Switch");
  }

  private final String mRackAddress;
  private int mBlockStartStrip = NO_STRIP;
  private cSurfaceIdentification mIdentification;

  public cStandInSurface(InetAddress Address, int Port, String RackAddress, cStandInTraceManager TraceManager)
  {
    super("surface", Address, Port, TraceManager);
    mRackAddress = RackAddress;
  }

  @Override
  protected void CreateObjects()
  {
    // One analogue input and one analogue output card; the other slots are empty
    int[] CardIds = new int[cCardIdents.NUMBER_OF_DL5000_VARIABLE_CARD_SLOTS];
    CardIds[0] = cCardIdents.ANALOGUE_INPUT_C_CARD_ID;
    CardIds[1] = cCardIdents.ANALOGUE_OUTPUT_ISS_F1_ID;
    mIdentification = AddObject(new cSurfaceIdentification(this, FindBoxType(cCardIdents.DL5000_BPL_176), "Stand-in Surface",
        CardIds, cCardIdents.CPU_B_CARD_ID, cCardIdents.RAB2_CARD_ID, 0, STRIPS_PER_BANK, STRIPS_PER_BANK, STRIPS_PER_BANK, LAYERS,
        mRackAddress));

    AddObject(TFT_SWITCH_MANAGER).SetDefault(cTFTSwitchRotaryManagerMess.M_TFT_MODE_SWITCH_PRESSED,
        new cPayload().Byte(cTFTSwitchManagerMess.eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_NONE.ordinal()).ToArray());

    cStandInNetObject BankSwitcherManager = AddObject(BANK_SWITCHER_MANAGER);
    // Input channel 1 selected
    BankSwitcherManager.SetDefault(CHANNEL_SELECT, new cPayload().Byte(cChannelSelect.INPUT_CHANNEL).Byte(0).Byte(0).ToArray());
    BankSwitcherManager.SetDefault(JAVA_CONTROLLING_STRIP_SELECT, new cPayload().Bool(false).ToArray());
    BankSwitcherManager.SetDefault(STRIP_SELECT_PRESSED, new cPayload().Byte(0).Byte(NO_STRIP).Byte(NO_STRIP).ToArray());
    // Off: talkback latching and the three PAFL links; the first alt view mode and channel encoder modes
    for (int Method : new int[] { 32768, 32769, 32770, 32771, 32779, 32780, 32781, 32782 })
    {
      BankSwitcherManager.SetDefault(Method, new cPayload().Byte(0).ToArray());
    }

    // Input channels in strip order: every bank's first layer, then every bank's second layer
    for (int Bank = 0; Bank < BANK_SWITCHERS.length; Bank++)
    {
      cPayload Strips = new cPayload();
      for (int Layer = 0; Layer < LAYERS; Layer++)
      {
        for (int Strip = 0; Strip < STRIPS_PER_BANK; Strip++)
        {
          Strips.Byte(cChannelSelect.INPUT_CHANNEL).Byte((Layer * BANK_SWITCHERS.length * STRIPS_PER_BANK) + (Bank * STRIPS_PER_BANK) + Strip);
        }
      }
      AddObject(BANK_SWITCHERS[Bank]).SetDefault(STRIP_CONFIGURATION, Strips.ToArray());
    }

    for (String ObjectName : PROCESSING_KEYS.values())
    {
      AddObject(ObjectName).SetDefault(SWITCH_VALUE, new cPayload().Bool(false).ToArray());
    }
    for (String ObjectName : HOLD_KEYS.values())
    {
      AddObject(ObjectName).SetDefault(SWITCH_VALUE, new cPayload().Bool(false).ToArray());
    }
    AddObject(TFT_ROTARY);

    // The soft keys' settings, laid out as cRS485Intermediate finds them on a PL-Anet device: after
    // the per-control parameters of the eight switches and eight LEDs, a setting per switch, then
    // per LED. Each switch is unused, each LED static and off.
    cStandInNetObject SoftKeys = AddObject(SOFT_CONTROL_OBJECT);
    int SwitchSettings = cRS485DeviceMess.M_RS485_NET_OBJECT_DYNAMIC_PARAMETERS_BASE + (2 * (NUMBER_OF_SOFT_KEYS + NUMBER_OF_SOFT_KEYS));
    for (int Key = 0; Key < NUMBER_OF_SOFT_KEYS; Key++)
    {
      SoftKeys.SetDefault(SwitchSettings + Key, new cPayload().Byte(cSoftSwitchSetting.eSoftSwitchAssignType.SOFT_SWITCH_UNUSED.ordinal()).ToArray());
      SoftKeys.SetDefault(SwitchSettings + NUMBER_OF_SOFT_KEYS + Key,
          new cPayload().Byte(cSoftTriLEDSetting.eSoftTriLEDAssignType.STATIC_LED.ordinal()).Byte(cStaticTriLEDData.eLEDColour.LED_OFF.ordinal()).ToArray());
    }

    cStandInNetObject SoftKeyNames = AddObject(SOFTKEY_CUSTOM_NAMES);
    for (int Key = 0; Key < NUMBER_OF_SOFT_KEYS; Key++)
    {
      SoftKeyNames.SetDefault(32768 + Key, new cPayload().String("").ToArray());
    }
    // Made last: it leaves the objects made before it out of a store all.
    AddObject(new cStandInPatchManager(this, PATCH_MANAGER, PATCH_MEMORY));
  }

  @Override
  public cSurfaceIdentification GetIdentification()
  {
    return mIdentification;
  }

  /**
   * A screen-mode key. The keys work as a radio group: pressing the lit key puts the screen back
   * to the channel display (state NONE).
   */
  public cTFTSwitchManagerMess.eTFTSwitchStates PressScreenModeKey(cTFTSwitchManagerMess.eTFTSwitchStates Key)
  {
    cTFTSwitchManagerMess.eTFTSwitchStates NewState = (GetScreenMode() == Key) ? cTFTSwitchManagerMess.eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_NONE : Key;
    SetScreenMode(NewState);
    return NewState;
  }

  public cTFTSwitchManagerMess.eTFTSwitchStates GetScreenMode()
  {
    int[] Value = GetObject(TFT_SWITCH_MANAGER).GetValue(cTFTSwitchRotaryManagerMess.M_TFT_MODE_SWITCH_PRESSED);
    cTFTSwitchManagerMess.eTFTSwitchStates[] States = cTFTSwitchManagerMess.eTFTSwitchStates.values();
    return ((Value.length > 0) && (Value[0] < States.length)) ? States[Value[0]] : cTFTSwitchManagerMess.eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_NONE;
  }

  public void SetScreenMode(cTFTSwitchManagerMess.eTFTSwitchStates State)
  {
    GetObject(TFT_SWITCH_MANAGER).ChangeValue(cTFTSwitchRotaryManagerMess.M_TFT_MODE_SWITCH_PRESSED, new cPayload().Byte(State.ordinal()).ToArray());
  }

  /**
   * A channel select key (see cChannelSelect); it also takes the screen back from a screen mode
   * to the channel display.
   */
  public void SelectChannel(int[] Select)
  {
    GetObject(BANK_SWITCHER_MANAGER).ChangeValue(CHANNEL_SELECT, Select);
    if (GetScreenMode() != cTFTSwitchManagerMess.eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_NONE)
    {
      SetScreenMode(cTFTSwitchManagerMess.eTFTSwitchStates.TFT_STATE_RADIO_SWITCH_NONE);
    }
  }

  /**
   * A strip's SEL key (strips counted from 0 over every layer of the left, then the middle, then
   * the right bank) while the program has taken the SEL keys: the press goes to the program, in
   * block select the second press with the first as the block's start. False when the program
   * has not taken the keys.
   */
  public synchronized boolean PressStripSelectKey(int Strip)
  {
    cStandInNetObject Manager = GetObject(BANK_SWITCHER_MANAGER);
    int[] Mode = Manager.GetValue(JAVA_CONTROLLING_STRIP_SELECT);
    if ((Mode == null) || (Mode.length == 0) || (Mode[0] == 0))
    {
      return false;
    }
    int[] Block = Manager.GetValue(JAVA_BLOCK_SELECT);
    boolean BlockSelect = (Block != null) && (Block.length > 0) && (Block[0] != 0);
    int Start = Strip;
    int End = NO_STRIP;
    if (BlockSelect && (mBlockStartStrip != NO_STRIP))
    {
      Start = mBlockStartStrip;
      End = Strip;
    }
    mBlockStartStrip = (BlockSelect && (End == NO_STRIP)) ? Strip : NO_STRIP;
    Manager.ChangeValue(STRIP_SELECT_PRESSED, new cPayload().Byte(BlockSelect ? 1 : 0).Byte(Start).Byte(End).ToArray());
    return true;
  }

  /**
   * The gang that a strip's SEL key adds its channel to, or -1 unless the ganging page has taken
   * the SEL keys.
   */
  public int GetGangingSelectGang()
  {
    cStandInNetObject Manager = GetObject(BANK_SWITCHER_MANAGER);
    int[] Mode = Manager.GetValue(JAVA_CONTROLLING_STRIP_SELECT);
    if ((Mode == null) || (Mode.length == 0) || (Mode[0] != GANGING_SELECT_MODE))
    {
      return -1;
    }
    int[] Gang = Manager.GetValue(SELECTED_GANG);
    return ((Gang == null) || (Gang.length == 0)) ? 0 : Gang[0];
  }

  /**
   * The strip type and channel number on a strip (counted as for PressStripSelectKey).
   */
  public int[] GetStripChannel(int Strip)
  {
    int StripsPerBank = STRIPS_PER_BANK * LAYERS;
    int[] Strips = GetObject(BANK_SWITCHERS[Strip / StripsPerBank]).GetValue(STRIP_CONFIGURATION);
    int Index = 2 * (Strip % StripsPerBank);
    return new int[] { Strips[Index], Strips[Index + 1] };
  }

  /**
   * A processing select key: pressed, then released.
   */
  public void PressProcessingKey(String Key)
  {
    cStandInNetObject Switch = GetObject(PROCESSING_KEYS.get(Key));
    Switch.ChangeValue(SWITCH_VALUE, new cPayload().Bool(true).ToArray());
    Switch.ChangeValue(SWITCH_VALUE, new cPayload().Bool(false).ToArray());
  }

  /**
   * Copy, paste or reset: held down until pressed again. Returns true while held.
   */
  public boolean ToggleHoldKey(String Key)
  {
    cStandInNetObject Switch = GetObject(HOLD_KEYS.get(Key));
    int[] Value = Switch.GetValue(SWITCH_VALUE);
    boolean Held = !((Value.length > 0) && (Value[0] != 0));
    Switch.ChangeValue(SWITCH_VALUE, new cPayload().Bool(Held).ToArray());
    return Held;
  }

  /**
   * The screen's rotary encoder turned by Delta steps (negative anticlockwise). The steps go to
   * the controls that take deltas; a control that gave the encoder its value and range
   * (cDL5000TFTControlManager) gets the encoder's new value, one step being a hundredth of the
   * range.
   */
  public void TurnRotary(int Delta)
  {
    cStandInNetObject Rotary = GetObject(TFT_ROTARY);
    Rotary.ChangeValue(cContCntrWithDeltaMess.M_CONTINUOUS_CONTROLLER_DELTA, new cPayload().Word(Delta).ToArray());
    int[] Range = Rotary.GetValue(cContinuousControllerMess.M_CONTINUOUS_CONTROLLER_RANGE);
    int[] Value = Rotary.GetValue(cContinuousControllerMess.M_CONTINUOUS_CONTROLLER_VALUE);
    if ((Range != null) && (Range.length >= 4) && (Value != null) && (Value.length >= 2))
    {
      int Lower = (Range[0] << 8) | Range[1];
      int Upper = (Range[2] << 8) | Range[3];
      int Step = Math.max(1, (Upper - Lower) / ROTARY_STEPS_PER_RANGE);
      int NewValue = Math.max(Lower, Math.min(Upper, ((Value[0] << 8) | Value[1]) + (Delta * Step)));
      Rotary.ChangeValue(cContinuousControllerMess.M_CONTINUOUS_CONTROLLER_VALUE, new cPayload().Word(NewValue).ToArray());
    }
  }
}
