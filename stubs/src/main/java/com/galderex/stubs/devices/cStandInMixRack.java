// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// the mix rack. Its fixed objects are the identification object, the channel mapper with its
// patches, the patch order manager, the security manager with the user profiles, the preamp option manager, the PL-Anet remotes' naming manager, the clock source, each with
// plain defaults, the status object of the port A ACE card that a rack with an ACE card in port B has (link up, sent each second), the scene (patch) manager and the objects of the PAFL settings; everything else the program links to is made at its lookup and holds what the
// program sets (a PL-Anet remote controller's object with its controls unused); a patch the program sets
// on the Channel Mapper sets each input and mix channel's insert assigned flag.
package com.galderex.stubs.devices;

import com.galderex.common.cEncryption;
import com.galderex.ilive.cCardIdents;
import com.galderex.ilive.cChannelMapperMess;
import com.galderex.ilive.cInsertNetObjectMess;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRABClockSourceNetObjectMess;
import com.galderex.ilive.cRABDefines;
import com.galderex.ilive.cRS485Defines;
import com.galderex.ilive.cRS485DeviceMess;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.optioncards.cACEOptionCardStatusMess;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.RS485.cSoftTriLEDSetting;
import com.galderex.ilive.RS485.cStaticTriLEDData;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class cStandInMixRack extends cStandInDevice
{
  public static final String CHANNEL_MAPPER = "Channel Mapper";
  public static final String PATCH_ORDER_MANAGER = "Patch Order Manager";
  public static final String SECURITY_MANAGER = "Security Manager";
  public static final String RS485_NAMING_MANAGER = "Stagebox RS485 Naming Manager";
  private static final int NUMBER_OF_RS485_DEVICE_TYPES = 8;
  public static final String CLOCK_SOURCE = "Stagebox RAB Clock Sync Source Setup";
  public static final String PATCH_MANAGER = "Stage Box Patch Manager";
  /**
   * Bytes of scene data the rack has room for (the program shows its use against this).
   */
  private static final int PATCH_MEMORY = 12902000;
  /**
   * Security manager: the profile of user N (from 0) is parameter USER_PROFILE_BASE + N.
   */
  public static final int USER_PROFILE_BASE = 32769;

  // Ordinals of cAudioSource.eSourceType, the first byte of each patch entry
  private static final int SOURCE_STAGEBOX_INPUTS = 0;
  private static final int SOURCE_INPUT_INSERT_SENDS = 4;
  private static final int SOURCE_MUTED_CHANNEL = 16;
  private static final int SOURCE_MONO_GROUP_INSERT_SENDS = 19;

  private static final int NUMBER_OF_INPUT_CARDS = 6;
  private static final int NUMBER_OF_OUTPUT_CARDS = 2;
  private static final int NUMBER_OF_INPUT_SOCKETS = NUMBER_OF_INPUT_CARDS * ciLiveIdentity.NUMBER_OF_INPUTS_PER_ANALOGUE_CARD;
  private static final int NUMBER_OF_PATCHES = 250;
  /**
   * Outputs of the FX units that the rack's source patch covers.
   */
  private static final int NUMBER_OF_RACK_SOURCES = 32;

  private cRackIdentification mIdentification;
  private final String mUnitName;
  private int mPortBCardId = cCardIdents.CARD_NOT_FITTED;
  private static final String INSERT_NAME = "Insert, (Input|Mix) Channel \\d\\d - Intermediate";
  /**
   * The insert objects of the input channels, then of the mix channels by mix output, once made.
   */
  private final cStandInNetObject[] mInserts = new cStandInNetObject[ciLiveIdentity.NUMBER_OF_INPUTS + ciLiveIdentity.NUMBER_OF_MIX_OUTPUTS];

  public cStandInMixRack(InetAddress Address, int Port, cStandInTraceManager TraceManager)
  {
    this("rack", "Stand-in Rack", Address, Port, TraceManager);
  }

  /**
   * A rack with a name of its own on the console and as a unit (a second rack, for a dual rack setup).
   */
  public cStandInMixRack(String Name, String UnitName, InetAddress Address, int Port, cStandInTraceManager TraceManager)
  {
    super(Name, Address, Port, TraceManager);
    mUnitName = UnitName;
  }

  /**
   * The option card in port B (3 or 44: ACE); set before Start.
   */
  public void SetPortBCard(int CardId)
  {
    mPortBCardId = CardId;
  }

  @Override
  protected void CreateObjects()
  {
    int[] CardIds = new int[cCardIdents.NUMBER_OF_STAGEBOX_VARIABLE_CARD_SLOTS];
    for (int Slot = 0; Slot < CardIds.length; Slot++)
    {
      if (Slot < NUMBER_OF_INPUT_CARDS)
      {
        CardIds[Slot] = cCardIdents.ANALOGUE_INPUT_C_CARD_ID;
      }
      else if (Slot < NUMBER_OF_INPUT_CARDS + NUMBER_OF_OUTPUT_CARDS)
      {
        CardIds[Slot] = cCardIdents.ANALOGUE_OUTPUT_ISS_F1_ID;
      }
      else
      {
        CardIds[Slot] = cCardIdents.CARD_NOT_FITTED;
      }
    }
    mIdentification = AddObject(new cRackIdentification(this, FindBoxType(cCardIdents.STAGEBOX_BPL_ISS_C1_ID), mUnitName,
        CardIds, cCardIdents.CPU_B_CARD_ID, cCardIdents.RAB2_CARD_ID, cCardIdents.XFX_DSP_FARM_ID, DefaultMixConfiguration()));
    boolean PortBACE = cOptionCardIdentity.GetOptionCard(mPortBCardId) == cOptionCardIdentity.eOptionCard.ACE;
    mIdentification.SetOptionCardIds(PortBACE ? mPortBCardId : cCardIdents.CARD_NOT_FITTED, mPortBCardId);

    CreateChannelMapper();

    cPayload PatchOrder = new cPayload();
    for (int Patch = 0; Patch < NUMBER_OF_PATCHES; Patch++)
    {
      PatchOrder.Byte(Patch);
    }
    AddObject(PATCH_ORDER_MANAGER).SetDefault(32768, PatchOrder.ToArray());

    CreateSecurityManager();
    AddObject(new cStandInPreAmpOptionManager(this));
    // The names of the PL-Anet remotes: per device type, eight branches of fifteen names of 17 bytes
    cStandInNetObject NamingManager = AddObject(RS485_NAMING_MANAGER);
    for (int DeviceType = 0; DeviceType < NUMBER_OF_RS485_DEVICE_TYPES; DeviceType++)
    {
      NamingManager.SetDefault(32768 + DeviceType, new int[8 * 15 * 17]);
    }
    // The audio clock source: internal
    AddObject(CLOCK_SOURCE).SetDefault(cRABClockSourceNetObjectMess.M_CLOCK_SOURCE, new cPayload().Byte(cRABDefines.eClockSource.MASTER_XO.ordinal()).ToArray());
    if (PortBACE)
    {
      // The port A card sends its status each second, as the card does (the program's link does not ask for it):
      // version 1, link A up to the far end's link 1, no errors or packet counts (as cACEStatus reads it).
      cStandInNetObject ACECardA = AddObject("ACE Option Card Status. Stagebox, Option Card A");
      new Timer(true).schedule(new TimerTask()
      {
        @Override
        public void run()
        {
          ACECardA.ChangeValue(cACEOptionCardStatusMess.M_ACE_STATUS, new cPayload().Byte(1).Byte(1).Bytes(new int[13]).ToArray());
        }
      }, 1000, 1000);
    }
    // Made last: it leaves the objects made before it out of a store all.
    AddObject(new cStandInPatchManager(this, PATCH_MANAGER, PATCH_MEMORY));
    // The PAFL settings, made after it to be in a store all: switches off, gains, trim, temperature and delays zero
    AddObject("External Talk To PAFL Digital Attenuator").SetDefault(32770, new cPayload().Bool(false).ToArray());
    AddObject("DCA Levels and Mutes").SetDefault(32816, new cPayload().Bool(false).ToArray());
    AddObject("Monitor Mixer").SetDefault(32772, new cPayload().Word(0).ToArray());
    cStandInNetObject PAFLGains = AddObject("Main PAFL Gains");
    for (int Gain = 0; Gain < 8; Gain++)
    {
      PAFLGains.SetDefault(32768 + Gain, new cPayload().Word(0).ToArray());
    }
    cStandInNetObject PFLDelay = AddObject("PFL Delay");
    PFLDelay.SetDefault(32768, new cPayload().Byte(0).ToArray());
    PFLDelay.SetDefault(32769, new cPayload().Word(0).ToArray());
    PFLDelay.SetDefault(32771, new cPayload().Word(0).ToArray());
  }

  /**
   * Eight active profiles, "User 1" to "User 8", with no password, comment or start-up scene and
   * every permission, laid out as cStageBoxDiscoveryObjectBase reads them: name, encrypted
   * password, comment, active, one byte per permission, scene.
   */
  private void CreateSecurityManager()
  {
    cStandInNetObject SecurityManager = AddObject(SECURITY_MANAGER);
    int NoPassword = cEncryption.EncryptPassword("", cUserProfile.PASSWORD_LENGTH);
    for (int User = 0; User < cUserProfile.NUMBER_OF_ILIVE_USERS; User++)
    {
      cPayload Profile = new cPayload().String("User " + (User + 1), cUserProfile.NULL_TERMINATED_USER_NAME_LENGTH).Long(NoPassword)
          .String("", cUserProfile.NULL_TERMINATED_USER_COMMENT_LENGTH).Bool(true);
      for (int Permission = 0; Permission < cUserProfile.NUMBER_OF_USER_PERMISSIONS; Permission++)
      {
        Profile.Bool(true);
      }
      SecurityManager.SetDefault(USER_PROFILE_BASE + User, Profile.Byte(cUserProfile.SCENE_INACTIVE).ToArray());
    }
  }

  /**
   * A PL-Anet remote controller's object (such as "PL-6 Fader Panel A03 Stagebox") is made with the
   * settings of its controls, laid out as cRS485Intermediate finds them: after the per-control
   * parameters (two a switch and an LED, one a fader and a rotary), a setting per switch, then per
   * fader, LED and rotary. Each switch, fader and rotary is unused, each LED static and off. An
   * input or mix channel's insert object is made with its assigned flag (see ValueSet).
   */
  @Override
  protected cStandInNetObject AddObject(String ObjectName)
  {
    cStandInNetObject NetObject = super.AddObject(ObjectName);
    if (ObjectName.matches(INSERT_NAME) && (GetObject(CHANNEL_MAPPER) != null))
    {
      // An input or mix channel's insert object, with its assigned flag, bypassed
      int Channel = (ObjectName.contains("Mix") ? ciLiveIdentity.NUMBER_OF_INPUTS : 0) + Integer.parseInt(ObjectName.replaceAll("\\D", "")) - 1;
      NetObject.SetDefault(cInsertNetObjectMess.M_INSERT_ASSIGNED, new cPayload().Bool(InsertsAssigned(GetObject(CHANNEL_MAPPER))[Channel]).ToArray());
      NetObject.SetDefault(cInsertNetObjectMess.M_INSERT_BYPASS, new cPayload().Bool(true).ToArray());
      synchronized (mInserts)
      {
        mInserts[Channel] = NetObject;
      }
    }
    for (cRS485Defines.eRS485DeviceType Type : cRS485Defines.eRS485DeviceType.values())
    {
      if (Type.BaseString.isEmpty() || !ObjectName.matches(Pattern.quote(Type.BaseString.substring(0, Type.BaseString.indexOf('%'))) + "[A-G]?\\d\\d Stagebox"))
      {
        continue;
      }
      int Setting = cRS485DeviceMess.M_RS485_NET_OBJECT_DYNAMIC_PARAMETERS_BASE + (2 * (Type.NumberOfSwitches + Type.NumberOfTriLEDS))
          + Type.NumberOfFaders + Type.NumberOfRotaries;
      for (int Switch = 0; Switch < Type.NumberOfSwitches; Switch++)
      {
        NetObject.SetDefault(Setting++, new cPayload().Byte(cSoftSwitchSetting.eSoftSwitchAssignType.SOFT_SWITCH_UNUSED.ordinal()).ToArray());
      }
      for (int Fader = 0; Fader < Type.NumberOfFaders; Fader++)
      {
        NetObject.SetDefault(Setting++, new cPayload().Byte(cSoftFaderSetting.eSoftFaderAssignType.SOFT_FADER_UNUSED.ordinal()).ToArray());
      }
      for (int LED = 0; LED < Type.NumberOfTriLEDS; LED++)
      {
        NetObject.SetDefault(Setting++,
            new cPayload().Byte(cSoftTriLEDSetting.eSoftTriLEDAssignType.STATIC_LED.ordinal()).Byte(cStaticTriLEDData.eLEDColour.LED_OFF.ordinal()).ToArray());
      }
      for (int Rotary = 0; Rotary < Type.NumberOfRotaries; Rotary++)
      {
        NetObject.SetDefault(Setting++, new cPayload().Byte(cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_UNUSED.ordinal()).ToArray());
      }
    }
    return NetObject;
  }

  /**
   * A patch the program sets on the Channel Mapper also sets or clears the assigned flag of each
   * input and mix channel's insert object made so far. (The objects are not made here: this runs while a
   * message is handled, when making one could wait on a lookup that is making another.)
   */
  @Override
  public void ValueSet(cStandInNetObject NetObject, int Method, int[] Value)
  {
    super.ValueSet(NetObject, Method, Value);
    if (NetObject.GetObjectName().equals(CHANNEL_MAPPER))
    {
      boolean[] Assigned = InsertsAssigned(NetObject);
      for (int Channel = 0; Channel < Assigned.length; Channel++)
      {
        cStandInNetObject Insert;
        synchronized (mInserts)
        {
          Insert = mInserts[Channel];
        }
        int[] Flag = new cPayload().Bool(Assigned[Channel]).ToArray();
        if ((Insert != null) && !Arrays.equals(Flag, Insert.GetValue(cInsertNetObjectMess.M_INSERT_ASSIGNED)))
        {
          Insert.ChangeValue(cInsertNetObjectMess.M_INSERT_ASSIGNED, Flag);
        }
      }
    }
  }

  /**
   * Per input channel, then per mix channel by mix output, whether its insert is assigned: its
   * insert return or its insert send is patched on the Channel Mapper. The mix outputs are laid
   * out from the rack's mix configuration as cChannelSelect lays them out, by kind in the order of
   * the mix insert return patches and insert send sources: mono and stereo groups, mono and stereo
   * auxes, mains, mono and stereo matrices. A stereo mix takes two outputs and is named after the
   * first; its return is one entry, its sends one a side.
   */
  private boolean[] InsertsAssigned(cStandInNetObject ChannelMapper)
  {
    boolean[] Assigned = new boolean[mInserts.length];
    int[] Returns = ChannelMapper.GetValue(cChannelMapperMess.M_IP_CHANNEL_INSERT_RETURN_PATCH);
    for (int Channel = 0; (Channel < ciLiveIdentity.NUMBER_OF_INPUTS) && ((2 * Channel) < Returns.length); Channel++)
    {
      Assigned[Channel] = (Returns[2 * Channel] != SOURCE_MUTED_CHANNEL);
    }
    int[] Config = mIdentification.GetMixConfiguration();
    int[] Mixes = { Config[0], Config[1], Config[4], Config[5], cMixConfigurationSettings.eMainMixMode.values()[Config[8]].NumberOfActualChannels,
        Config[6], Config[7] };
    int[] Widths = { 1, 2, 1, 2, 1, 1, 2 };
    int[] Starts = new int[Mixes.length];
    for (int Kind = 0, Start = ciLiveIdentity.NUMBER_OF_INPUTS; Kind < Mixes.length; Start += Widths[Kind] * Mixes[Kind], Kind++)
    {
      Starts[Kind] = Start;
      Returns = ChannelMapper.GetValue(cChannelMapperMess.M_MONO_GROUP_CHANNEL_INSERT_RETURN_PATCH + Kind);
      for (int Mix = 0; (Mix < Mixes[Kind]) && ((2 * Mix) < Returns.length) && ((Start + (Widths[Kind] * Mix)) < Assigned.length); Mix++)
      {
        Assigned[Start + (Widths[Kind] * Mix)] = (Returns[2 * Mix] != SOURCE_MUTED_CHANNEL);
      }
    }
    for (int Patch : new int[] { cChannelMapperMess.M_STAGEBOX_OP_PATCH, cChannelMapperMess.M_SURFACE_OP_PATCH,
        cChannelMapperMess.M_REMOTE_A_PATCH, cChannelMapperMess.M_REMOTE_B_PATCH })
    {
      int[] Outputs = ChannelMapper.GetValue(Patch);
      for (int Entry = 0; (Entry + 1) < Outputs.length; Entry += 2)
      {
        int Kind = Outputs[Entry] - SOURCE_MONO_GROUP_INSERT_SENDS;
        if ((Outputs[Entry] == SOURCE_INPUT_INSERT_SENDS) && (Outputs[Entry + 1] < ciLiveIdentity.NUMBER_OF_INPUTS))
        {
          Assigned[Outputs[Entry + 1]] = true;
        }
        else if ((Kind >= 0) && (Kind < Starts.length) && ((Starts[Kind] + Outputs[Entry + 1]) < Assigned.length))
        {
          Assigned[Starts[Kind] + Outputs[Entry + 1]] = true;
        }
      }
    }
    return Assigned;
  }

  @Override
  public cRackIdentification GetIdentification()
  {
    return mIdentification;
  }

  /**
   * Four mono and two stereo groups, four stereo FX sends, eight mono auxes, main left and right
   * (the second main mode) and two stereo matrices; no long wedge or IEM mixes, no show restore.
   */
  static int[] DefaultMixConfiguration()
  {
    return new cPayload().Byte(4).Byte(2).Byte(0).Byte(4).Byte(8).Byte(0).Byte(0).Byte(2).Byte(1)
        .Bool(false).Bool(false).Bool(false).Bool(false).Bool(false).ToArray();
  }

  /**
   * Each input channel takes the rack input of its own number while there are sockets for it;
   * every other source of every patch is muted.
   */
  private void CreateChannelMapper()
  {
    cStandInNetObject ChannelMapper = AddObject(CHANNEL_MAPPER);

    cPayload InputPatch = new cPayload();
    for (int Channel = 0; Channel < ciLiveIdentity.NUMBER_OF_INPUTS; Channel++)
    {
      if (Channel < NUMBER_OF_INPUT_SOCKETS)
      {
        InputPatch.Byte(SOURCE_STAGEBOX_INPUTS).Byte(Channel);
      }
      else
      {
        InputPatch.Byte(SOURCE_MUTED_CHANNEL).Byte(0);
      }
    }
    ChannelMapper.SetDefault(cChannelMapperMess.M_IP_CHANNEL_PATCH, InputPatch.ToArray());

    ChannelMapper.SetDefault(cChannelMapperMess.M_STAGEBOX_OP_PATCH, MutedPatch(ciLiveIdentity.TOTAL_NUMBER_OF_STAGEBOX_OUTPUTS));
    ChannelMapper.SetDefault(cChannelMapperMess.M_IP_CHANNEL_INSERT_RETURN_PATCH, MutedPatch(ciLiveIdentity.NUMBER_OF_INPUTS));
    ChannelMapper.SetDefault(cChannelMapperMess.M_SURFACE_OP_PATCH, MutedPatch(ciLiveIdentity.TOTAL_NUMBER_OF_SURFACE_OUTPUTS));
    ChannelMapper.SetDefault(cChannelMapperMess.M_REMOTE_A_PATCH, MutedPatch(ciLiveIdentity.NUMBER_OF_REMOTE_INPUT_CHANNELS));
    ChannelMapper.SetDefault(cChannelMapperMess.M_REMOTE_B_PATCH, MutedPatch(ciLiveIdentity.NUMBER_OF_REMOTE_INPUT_CHANNELS));

    int[] MixSizes = {
        ciLiveIdentity.MAXIMUM_NUMBER_OF_GROUPS, ciLiveIdentity.MAXIMUM_NUMBER_OF_STEREO_GROUPS,
        ciLiveIdentity.MAXIMUM_NUMBER_OF_AUXES, ciLiveIdentity.MAXIMUM_NUMBER_OF_STEREO_AUXES,
        ciLiveIdentity.MAXIMUM_NUMBER_OF_MAINS,
        ciLiveIdentity.MAXIMUM_NUMBER_OF_MATRIX, ciLiveIdentity.MAXIMUM_NUMBER_OF_STEREO_MATRIX };
    for (int i = 0; i < MixSizes.length; i++)
    {
      ChannelMapper.SetDefault(cChannelMapperMess.M_MONO_GROUP_CHANNEL_EXTERNAL_INPUT_PATCH + i, MutedPatch(MixSizes[i]));
      ChannelMapper.SetDefault(cChannelMapperMess.M_MONO_GROUP_CHANNEL_INSERT_RETURN_PATCH + i, MutedPatch(MixSizes[i]));
    }

    ChannelMapper.SetDefault(cChannelMapperMess.M_RACK_SOURCE_PATCH, MutedPatch(NUMBER_OF_RACK_SOURCES));
    ChannelMapper.SetDefault(cChannelMapperMess.M_TALKBACK_PATCH, MutedPatch(1));
    // The talkback assign switches, off, and IEM mix to headphones off
    for (int Switch = 0; Switch < 32; Switch++)
    {
      ChannelMapper.SetDefault(cChannelMapperMess.M_TALKBACK_ASSIGN_START + Switch, new cPayload().Bool(false).ToArray());
    }
    ChannelMapper.SetDefault(cChannelMapperMess.M_IEM_TO_HEADPHONES, new cPayload().Bool(false).ToArray());
    // Left and right
    ChannelMapper.SetDefault(cChannelMapperMess.M_EXTERNAL_TALK_TO_PAFL_SOURCE_PATCH, MutedPatch(2));
  }

  private static int[] MutedPatch(int NumberOfEntries)
  {
    cPayload Patch = new cPayload();
    for (int i = 0; i < NumberOfEntries; i++)
    {
      Patch.Byte(SOURCE_MUTED_CHANNEL).Byte(0);
    }
    return Patch.ToArray();
  }
}
