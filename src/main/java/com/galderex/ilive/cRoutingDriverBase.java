/*
 * Keeps one driver's local copy of the mixer's routing layout and builds the object-name strings
 * for its multiplexers and selected-channel controls. The constructor takes its collaborators from
 * the live manager. InitialiseLocalMixConfigurationData then fills the mono, stereo and total
 * counts for groups, auxes, FX sends, mains and matrices. InitialiseMultiplexerNames and
 * CreateSelectedChannelNames size their arrays and lists from those counts, so they must run after
 * it, or they see zero counts. InitialiseInputStereoMapping separately replaces the default input
 * mapping with one taken from the input configuration settings.
 */
package com.galderex.ilive;

import com.galderex.debugerrortrace.iTraceManager;

import java.util.ArrayList;

public class cRoutingDriverBase {

  /**
   * Starts as 128 zeros until InitialiseInputStereoMapping stores the array from the input
   * configuration, whose length that call decides.
   */
  public int[]                mLocalInputMonoStereoMapping = new int[128];
  /**
   * These two defaults of 1 are not changed by any method of this class.
   */
  public int                  mLocalNumberOfDirectOuts = 1;
  public int                  mLocalNumberOfExternalInputs = 1;

  public int                  mLocalNumberOfMonoGroups;
  public int                  mLocalNumberOfStereoGroups;
  /**
   * Each total here is mono plus stereo, and InitialiseLocalMixConfigurationData recomputes it
   * whenever it sets the two parts.
   */
  public int                  mLocalNumberOfGroups;
  public int                  mLocalNumberOfMonoAuxs;
  public int                  mLocalNumberOfStereoAuxs;
  public int                  mLocalNumberOfAuxs;
  public int                  mLocalNumberOfMonoFXs;
  public int                  mLocalNumberOfStereoFXs;
  public int                  mLocalNumberOfFXSends;
  public int                  mLocalNumberOfMains;
  public  cMixConfigurationSettings.eMainMixMode mLocalMainMixMode;
  public int                  mLocalNumberOfMonoMatrix;
  public int                  mLocalNumberOfStereoMatrix;
  public int                  mLocalNumberOfMatrix;
  /**
   * Set to 2 only in the stage-box branch; the null branch leaves it at its previous value, 0 for
   * a new object.
   */
  public int                  mLocalNumberOfMonitors;

  /**
   * Each array is null until InitialiseMultiplexerNames, then its length equals the matching
   * count, or 128 for inputs and 8 for FX returns.
   */
  public String[]             mInputMultiplexerNames;
  public String[]             mMonoGroupMultiplexerNames;
  public String[]             mStereoGroupMultiplexerNames;
  public String[]             mMonoAuxMultiplexerNames;
  public String[]             mStereoAuxMultiplexerNames;
  public String[]             mMonoFXSendMultiplexerNames;
  public String[]             mStereoFXSendMultiplexerNames;
  public String[]             mFXReturnMultiplexerNames;
  public String[]             mMainMultiplexerNames;
  public String[]             mMonoMatrixMultiplexerNames;
  public String[]             mStereoMatrixMultiplexerNames;

  public String               mSelectedChannelAuxSendComboBoxName;
  public String               mSelectedChannelEyebrow_1Name;
  public String               mSelectedChannelEyebrow_2Name;
  public String               mSelectedChannelOnSwitchName;
  public String               mSelectedChannelTextFieldWithTFTFaderName;
  public String               mSelectedChannelMuteSwitchName;
  public String               mSelectedChannelSendOnRotariesSwitchName;
  /**
   * Hold one entry per main, in index order, with one-based numbers in the text.
   */
  public ArrayList<String>    mSelectedMainChannelMuteNames;
  public ArrayList<String>    mSelectedMainChannelFaderNames;
  
  protected cChannelMapperDiscovery     mChannelMapperDiscovery;
  protected iTraceManager               mTraceManager;
  protected cStageBoxDiscoveryObject    mStageBoxDiscoveryObject;
  protected iLiveManager mLiveManager;

  public enum eRoutingControls
  {
    MUTE,
    FADER,
    ON,
    GAIN,
    PRE,
    PAN
  };

  /**
   * Shares the names MUTE, FADER and ON with eRoutingControls, but the two enums are separate
   * types, so their constants cannot be mixed.
   */
  public enum eRoutingMainControls
  {
    MUTE,
    FADER,
    ON,
    BROW1,
    BROW2,
    ASSIGN
  };

  /**
   * LiveManager must be non-null because it is dereferenced at once. The stage box object is read
   * only here, so if it is null now, InitialiseLocalMixConfigurationData takes its all-zero branch
   * unless a subclass sets the field later.
   */
  public cRoutingDriverBase(iLiveManager LiveManager)
  {
    mLiveManager = LiveManager;
    mTraceManager = mLiveManager.GetTraceManager();
    mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscovery();
    mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
  }

  /**
   * Only the channel mapper reference is cleared; the live manager, trace manager and stage box
   * references stay set.
   */
  public void Destruct()
  {
    mChannelMapperDiscovery = null;
  }

  public void InitialiseInputStereoMapping()
  {
    // The stored array's length may differ from 128, so code indexing it must use its length
    // rather than assume the initial size.
    mLocalInputMonoStereoMapping = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.GetInputMonoStereoChannelMappingCopy();
  }

  public void InitialiseLocalMixConfigurationData()
  {
    // With no stage box, every count becomes 0 and the main mode becomes NONE, so the later name
    // arrays and main lists come out empty rather than null.
    if( mStageBoxDiscoveryObject == null )
    {
      mLocalNumberOfMonoGroups = 0;
      mLocalNumberOfStereoGroups = 0;
      mLocalNumberOfGroups = mLocalNumberOfMonoGroups + mLocalNumberOfStereoGroups;

      mLocalNumberOfMonoAuxs = 0;
      mLocalNumberOfStereoAuxs = 0;
      mLocalNumberOfAuxs = mLocalNumberOfMonoAuxs + mLocalNumberOfStereoAuxs;

      mLocalNumberOfMonoFXs = 0;
      mLocalNumberOfStereoFXs = 0;
      mLocalNumberOfFXSends = mLocalNumberOfMonoFXs + mLocalNumberOfStereoFXs;

      mLocalNumberOfMains = 0;
      mLocalMainMixMode = cMixConfigurationSettings.eMainMixMode.MAIN_MIX_TYPE_NONE;

      mLocalNumberOfMonoMatrix = 0;
      mLocalNumberOfStereoMatrix = 0;
      mLocalNumberOfMatrix = mLocalNumberOfMonoMatrix + mLocalNumberOfStereoMatrix;

    } else {
      // All values come from the same mMixConfigurationData. For example, 4 mono and 2 stereo
      // groups give mLocalNumberOfGroups = 6.
      mLocalNumberOfMonoGroups = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfGroupMonoMixes;
      mLocalNumberOfStereoGroups = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfGroupStereoMixes;
      mLocalNumberOfGroups = mLocalNumberOfMonoGroups + mLocalNumberOfStereoGroups;

      mLocalNumberOfMonoAuxs = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfAuxMonoMixes;
      mLocalNumberOfStereoAuxs = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfAuxStereoMixes;
      mLocalNumberOfAuxs = mLocalNumberOfMonoAuxs + mLocalNumberOfStereoAuxs;

      mLocalNumberOfMonoFXs = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
      mLocalNumberOfStereoFXs = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes;
      mLocalNumberOfFXSends = mLocalNumberOfMonoFXs + mLocalNumberOfStereoFXs;

      // The number of mains comes from the visible-main-channel query rather than from a data
      // field, and it sizes both the main multiplexer names and the selected-main name lists.
      mLocalNumberOfMains = mStageBoxDiscoveryObject.GetMixConfiguration().GetNumberOfVisibleMainChannels();
      mLocalMainMixMode = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mMainMixMode;

      mLocalNumberOfMonoMatrix = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixMonoMixes;
      mLocalNumberOfStereoMatrix = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfMatrixStereoMixes;
      mLocalNumberOfMatrix = mLocalNumberOfMonoMatrix + mLocalNumberOfStereoMatrix;

      // The monitor count is fixed here rather than read from the mix configuration.
      mLocalNumberOfMonitors = 2;
    }
  }

  public void InitialiseMultiplexerNames()
  {
    // Always 128 input names, whatever the stereo mapping holds. %02d pads to two digits without
    // truncating: i = 5 gives "Input Channel 05 Multiplexer", and i = 100 gives "Input Channel 100
    // Multiplexer".
    mInputMultiplexerNames = new String[128];
    for (int i = 0; i < mInputMultiplexerNames.length; i++)
    {
      mInputMultiplexerNames[i] = String.format("Input Channel %02d Multiplexer", i);
    }

    // A count of zero gives an empty array and skips the loop; a negative count would throw
    // NegativeArraySizeException.
    mMonoGroupMultiplexerNames = new String[mLocalNumberOfMonoGroups];
    for (int i = 0; i < mMonoGroupMultiplexerNames.length; i++)
    {
      // %s prints the enum's toString(), which is the constant name unless the enum overrides it;
      // indices here are zero-based.
      mMonoGroupMultiplexerNames[i] = String.format("%s %02d Channel Multiplexer", cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i);
    }

    mStereoGroupMultiplexerNames = new String[mLocalNumberOfStereoGroups];
    for (int i = 0; i < mStereoGroupMultiplexerNames.length; i++)
    {
      mStereoGroupMultiplexerNames[i] = String.format("%s %02d Channel Multiplexer", cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i);
    }

    mMonoAuxMultiplexerNames = new String[mLocalNumberOfMonoAuxs];
    for (int i = 0; i < mMonoAuxMultiplexerNames.length; i++)
    {
      mMonoAuxMultiplexerNames[i] = String.format("%s %02d Channel Multiplexer", cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i);
    }

    mStereoAuxMultiplexerNames = new String[mLocalNumberOfStereoAuxs];
    for (int i = 0; i < mStereoAuxMultiplexerNames.length; i++)
    {
      mStereoAuxMultiplexerNames[i] = String.format("%s %02d Channel Multiplexer", cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i);
    }

    mMonoFXSendMultiplexerNames = new String[mLocalNumberOfMonoFXs];
    for (int i = 0; i < mMonoFXSendMultiplexerNames.length; i++)
    {
      mMonoFXSendMultiplexerNames[i] = String.format("Mono FX Send %02d Multiplexer", i);
    }

    mStereoFXSendMultiplexerNames = new String[mLocalNumberOfStereoFXs];
    for (int i = 0; i < mStereoFXSendMultiplexerNames.length; i++)
    {
      mStereoFXSendMultiplexerNames[i] = String.format("Stereo FX Send %02d Multiplexer", i);
    }

    // FX return names are fixed at 8 and do not follow the FX send counts.
    mFXReturnMultiplexerNames = new String[8];
    for (int i = 0; i < mFXReturnMultiplexerNames.length; i++)
    {
      mFXReturnMultiplexerNames[i] = String.format("FX Return %02d Multiplexer", i);
    }

    mMainMultiplexerNames = new String[mLocalNumberOfMains];
    for (int i = 0; i < mMainMultiplexerNames.length; i++)
    {
      mMainMultiplexerNames[i] = String.format("%s %02d Channel Multiplexer", cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i);
    }

    mMonoMatrixMultiplexerNames = new String[mLocalNumberOfMonoMatrix];
    for (int i = 0; i < mMonoMatrixMultiplexerNames.length; i++)
    {
      mMonoMatrixMultiplexerNames[i] = String.format("%s %02d Channel Multiplexer", cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i);
    }

    mStereoMatrixMultiplexerNames = new String[mLocalNumberOfStereoMatrix];
    for (int i = 0; i < mStereoMatrixMultiplexerNames.length; i++)
    {
      mStereoMatrixMultiplexerNames[i] = String.format("%s %02d Channel Multiplexer", cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i);
    }
  }

  /**
   * ObjectNamePostFix is appended as-is to every name. A null suffix adds the text "null" through
   * string concatenation.
   */
  public void CreateSelectedChannelNames(String ObjectNamePostFix)
  {
    mSelectedChannelAuxSendComboBoxName = "Routing Win Selected Channel Aux Send Combobox" + ObjectNamePostFix;
    mSelectedChannelEyebrow_1Name = "Routing Win Selected Channel IC 1" + ObjectNamePostFix;
    mSelectedChannelEyebrow_2Name = "Routing Win Selected Channel IC 2" + ObjectNamePostFix;
    mSelectedChannelOnSwitchName = "Routing Win Selected Channel On" + ObjectNamePostFix;
    mSelectedChannelTextFieldWithTFTFaderName = "Routing Win Selected Channel Fader" + ObjectNamePostFix;
    mSelectedChannelMuteSwitchName = "Routing Win Selected Channel Mute" + ObjectNamePostFix;
    mSelectedChannelSendOnRotariesSwitchName = "Routing Win Selected Channel Send on Rotaries" + ObjectNamePostFix;

    // Both lists are recreated on each call, so calling again replaces the earlier names instead
    // of adding to them.
    mSelectedMainChannelMuteNames = new ArrayList<String>();
    mSelectedMainChannelFaderNames = new ArrayList<String>();
    for( int i = 0; i < mLocalNumberOfMains; i++ )
    {
      // The suffix is joined into the format string before formatting, so any % in it is read as
      // format syntax. With suffix "_A" and i = 0 the result is "Routing Win Selected Main Channel
      // Mute 1_A", numbered from one unlike the zero-based multiplexer names.
      mSelectedMainChannelMuteNames.add(String.format("Routing Win Selected Main Channel Mute %d" + ObjectNamePostFix, i+1));
      mSelectedMainChannelFaderNames.add(String.format("Routing Win Selected Main Channel Fader %d" + ObjectNamePostFix, i+1));
    }
  }

} /* cRoutingDriverBase */
