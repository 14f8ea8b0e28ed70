// Stand-in for the two devices the program talks to (the control surface and the mix rack):
// turns a channel select key of the surface (input 3, aux 2, DCA 1, ...) into the three bytes
// that cDisplayNetObject reads: strip type, number within the type and channel number. Mix
// channels are numbered by mix output, laid out from the rack's mix configuration as
// cMixConfigurationSettings lays them out: groups, auxes, mains, matrices, mono before stereo,
// a stereo mix taking two outputs.
package com.galderex.stubs.devices;

public class cChannelSelect
{
  // Ordinals of cMixConfigurationSettings.eChannelStripType
  public static final int INPUT_CHANNEL = 0;
  public static final int MONO_GROUP_CHANNEL = 1;
  public static final int STEREO_GROUP_CHANNEL = 2;
  public static final int MONO_AUX_CHANNEL = 3;
  public static final int STEREO_AUX_CHANNEL = 4;
  public static final int MONO_FX_CHANNEL = 5;
  public static final int STEREO_FX_CHANNEL = 6;
  public static final int MAIN_CHANNEL = 7;
  public static final int MONO_MATRIX_CHANNEL = 8;
  public static final int STEREO_MATRIX_CHANNEL = 9;
  public static final int FX_RETURN_CHANNEL = 10;
  public static final int UNUSED_CHANNEL = 12;
  public static final int DCA_CHANNEL = 13;

  private static final int NUMBER_OF_INPUTS = 64;
  private static final int NUMBER_OF_DCAS = 16;
  private static final int NUMBER_OF_FX_RETURNS = 8;
  /**
   * Actual and visible main channels of each cMixConfigurationSettings.eMainMixMode, by ordinal.
   */
  private static final int[] MAIN_ACTUAL_CHANNELS = { 2, 2, 4, 4, 4, 4, 4, 4, 0, 4 };
  private static final int[] MAIN_VISIBLE_CHANNELS = { 1, 2, 3, 3, 3, 4, 4, 3, 0, 3 };

  /**
   * The select message for a key, e.g. ("aux", 3); Number counts from 1. Throws
   * IllegalArgumentException for a kind or number the configuration does not have.
   */
  public static int[] Message(String Kind, int Number, int[] MixConfiguration)
  {
    int GroupMono = MixConfiguration[0];
    int GroupStereo = MixConfiguration[1];
    int FXMono = MixConfiguration[2];
    int FXStereo = MixConfiguration[3];
    int AuxMono = MixConfiguration[4];
    int AuxStereo = MixConfiguration[5];
    int MatrixMono = MixConfiguration[6];
    int MatrixStereo = MixConfiguration[7];
    int MainMode = MixConfiguration[8];
    int MainActual = (MainMode < MAIN_ACTUAL_CHANNELS.length) ? MAIN_ACTUAL_CHANNELS[MainMode] : 0;
    int MainVisible = (MainMode < MAIN_VISIBLE_CHANNELS.length) ? MAIN_VISIBLE_CHANNELS[MainMode] : 0;
    int Index = Number - 1;

    int AuxStart = GroupMono + (2 * GroupStereo);
    int MainStart = AuxStart + AuxMono + (2 * AuxStereo);
    int MatrixStart = MainStart + MainActual;

    switch (Kind)
    {
      case "input":
        Check(Kind, Number, NUMBER_OF_INPUTS);
        return Select(INPUT_CHANNEL, Index, Index);
      case "group":
        return Mix(Kind, Number, GroupMono, GroupStereo, MONO_GROUP_CHANNEL, STEREO_GROUP_CHANNEL, 0);
      case "aux":
        return Mix(Kind, Number, AuxMono, AuxStereo, MONO_AUX_CHANNEL, STEREO_AUX_CHANNEL, AuxStart);
      case "main":
        Check(Kind, Number, MainVisible);
        return Select(MAIN_CHANNEL, Index, MainStart + Index);
      case "matrix":
        return Mix(Kind, Number, MatrixMono, MatrixStereo, MONO_MATRIX_CHANNEL, STEREO_MATRIX_CHANNEL, MatrixStart);
      case "fx":
        // FX sends: mono units first, then each stereo send on a pair of units
        return Mix(Kind, Number, FXMono, FXStereo, MONO_FX_CHANNEL, STEREO_FX_CHANNEL, 0);
      case "fxret":
        Check(Kind, Number, NUMBER_OF_FX_RETURNS);
        // FX returns are stereo: the program halves the channel number
        return Select(FX_RETURN_CHANNEL, Index, 2 * Index);
      case "dca":
        Check(Kind, Number, NUMBER_OF_DCAS);
        return Select(DCA_CHANNEL, Index, Index);
      case "unused":
        return Select(UNUSED_CHANNEL, 0, 0);
      default:
        throw new IllegalArgumentException("no channel kind \"" + Kind + "\"");
    }
  }

  private static int[] Mix(String Kind, int Number, int Mono, int Stereo, int MonoType, int StereoType, int FirstOutput)
  {
    Check(Kind, Number, Mono + Stereo);
    int Index = Number - 1;
    if (Index < Mono)
    {
      return Select(MonoType, Index, FirstOutput + Index);
    }
    int StereoIndex = Index - Mono;
    return Select(StereoType, StereoIndex, FirstOutput + Mono + (2 * StereoIndex));
  }

  private static void Check(String Kind, int Number, int Count)
  {
    if ((Number < 1) || (Number > Count))
    {
      throw new IllegalArgumentException(Kind + " " + Number + " does not exist (1 to " + Count + ")");
    }
  }

  private static int[] Select(int StripType, int TypeNumber, int ChannelNumber)
  {
    return new int[] { StripType, TypeNumber, ChannelNumber };
  }
}
