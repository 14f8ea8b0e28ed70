// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// the mix rack. Its fixed objects are the identification object, the channel mapper with its
// patches and the patch order manager, each with plain defaults; everything else the program
// links to is made at its lookup and holds what the program sets.
package com.galderex.stubs.devices;

import com.galderex.ilive.cCardIdents;
import com.galderex.ilive.cChannelMapperMess;
import com.galderex.ilive.ciLiveIdentity;

import java.net.InetAddress;

public class cStandInMixRack extends cStandInDevice
{
  public static final String CHANNEL_MAPPER = "Channel Mapper";
  public static final String PATCH_ORDER_MANAGER = "Patch Order Manager";

  // Ordinals of cAudioSource.eSourceType, the first byte of each patch entry
  private static final int SOURCE_STAGEBOX_INPUTS = 0;
  private static final int SOURCE_MUTED_CHANNEL = 16;

  private static final int NUMBER_OF_INPUT_CARDS = 6;
  private static final int NUMBER_OF_OUTPUT_CARDS = 2;
  private static final int NUMBER_OF_INPUT_SOCKETS = NUMBER_OF_INPUT_CARDS * ciLiveIdentity.NUMBER_OF_INPUTS_PER_ANALOGUE_CARD;
  private static final int NUMBER_OF_PATCHES = 250;
  /**
   * Outputs of the FX units that the rack's source patch covers.
   */
  private static final int NUMBER_OF_RACK_SOURCES = 32;

  private cRackIdentification mIdentification;

  public cStandInMixRack(InetAddress Address, int Port, cStandInTraceManager TraceManager)
  {
    super("rack", Address, Port, TraceManager);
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
    mIdentification = AddObject(new cRackIdentification(this, FindBoxType(cCardIdents.STAGEBOX_BPL_ISS_C1_ID), "Stand-in Rack",
        CardIds, cCardIdents.CPU_B_CARD_ID, cCardIdents.RAB2_CARD_ID, cCardIdents.XFX_DSP_FARM_ID, DefaultMixConfiguration()));

    CreateChannelMapper();

    cPayload PatchOrder = new cPayload();
    for (int Patch = 0; Patch < NUMBER_OF_PATCHES; Patch++)
    {
      PatchOrder.Byte(Patch);
    }
    AddObject(PATCH_ORDER_MANAGER).SetDefault(32768, PatchOrder.ToArray());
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
  private static int[] DefaultMixConfiguration()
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
