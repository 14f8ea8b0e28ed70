package com.galderex.ilive;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cRoutingDriverBase.eRoutingControls;

import java.util.ArrayList;

/**
* Builds the routing window control names for the selected matrix and queues the parameter links
* between those controls and the mix multiplexers: the matrix's own strip, the sends from every
* group, aux and main into the matrix, its monitor sends and its DCA assignments.
*/
public class cRoutingMatrixDriver
{
  private iLiveManager mLiveManager;
  private cRoutingDriverBase mRoutingDriverBase;
  private cAHNet mAHNet;

  /**
  * Each array holds six names indexed by the eRoutingControls ordinal, MUTE through PAN, one
  * array per source mix.
  */
  public ArrayList<String[]> mMatrixMonoGroupNames;
  public ArrayList<String[]> mMatrixStereoGroupNames;
  public ArrayList<String[]> mMatrixMonoAuxNames;
  public ArrayList<String[]> mMatrixStereoAuxNames;
  public ArrayList<String[]> mMatrixMainNames;
  // Monitor names
  public ArrayList<String> mMonitorNames;
  // One on/off name per DCA
  public ArrayList<String> mMatrixDCANames;

  /**
  * The names are built here from the counts in RoutingDriverBase, so its mix configuration must
  * be initialised before this driver is constructed.
  */
  public cRoutingMatrixDriver(iLiveManager LiveManager, cRoutingDriverBase RoutingDriverBase)
  {
    mLiveManager = LiveManager;
    mAHNet = mLiveManager.GetAHNet();
    mRoutingDriverBase = RoutingDriverBase;

    // Each list is sized from the same count that the CreateAssignments loops later use to index
    // it. Those counts must not change after construction, or get(i) runs past the end.
    mMatrixMonoGroupNames = CreateSourceNames("Mono Group", mRoutingDriverBase.mLocalNumberOfMonoGroups);
    mMatrixStereoGroupNames = CreateSourceNames("Stereo Group", mRoutingDriverBase.mLocalNumberOfStereoGroups);
    mMatrixMonoAuxNames = CreateSourceNames("Mono Aux", mRoutingDriverBase.mLocalNumberOfMonoAuxs);
    mMatrixStereoAuxNames = CreateSourceNames("Stereo Aux", mRoutingDriverBase.mLocalNumberOfStereoAuxs);
    mMatrixMainNames = CreateSourceNames("Main", mRoutingDriverBase.mLocalNumberOfMains);

    // CreateAssignments always reads the first two monitor names. The mix configuration must
    // therefore provide at least two monitors, or get(1) throws IndexOutOfBoundsException.
    mMonitorNames = new ArrayList<String>(mRoutingDriverBase.mLocalNumberOfMonitors);
    for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonitors; ++i)
    {
      mMonitorNames.add(String.format("Routing Win Matrix Channel Monitor %d OnOff", i + 1));
    }
    // These sixteen names match the sixteen DCA links of step 5 in CreateAssignments,
    // MIX_TO_DCA_ON + 0 through MIX_TO_DCA_ON + 15.
    mMatrixDCANames = new ArrayList<String>(16);
    for (int i = 0; i < 16; ++i)
    {
      mMatrixDCANames.add(String.format("Routing Win Matrix DCA %d OnOff", i + 1));
    }
  }

  /**
  * One name array per source, numbered from 1, e.g. "Routing Win Matrix Channel Mono Aux 3 GTP".
  */
  private static ArrayList<String[]> CreateSourceNames(String Source, int NumberOfSources)
  {
    ArrayList<String[]> Names = new ArrayList<String[]>(NumberOfSources);
    for (int i = 0; i < NumberOfSources; ++i)
    {
      // The trailing space separates the control word. For example, source "Main" at index 0 gives
      // "Routing Win Matrix Channel Main 1 Fader".
      String Prefix = String.format("Routing Win Matrix Channel %s %d ", Source, i + 1);
      // The six slots hold the six controls by ordinal, so a control added to eRoutingControls
      // after PAN would not fit here.
      String[] StringArray = new String[6];
      StringArray[eRoutingControls.MUTE.ordinal()] = Prefix + "Mute";
      StringArray[eRoutingControls.FADER.ordinal()] = Prefix + "Fader";
      StringArray[eRoutingControls.ON.ordinal()] = Prefix + "OnOff";
      StringArray[eRoutingControls.GAIN.ordinal()] = Prefix + "GTP";
      StringArray[eRoutingControls.PRE.ordinal()] = Prefix + "PrePost";
      StringArray[eRoutingControls.PAN.ordinal()] = Prefix + "IC";
      Names.add(StringArray);
    }
    return Names;
  }

  /**
  * Links (or, with RemoveLinks 255, removes) the controls for the selected matrix.
  *
  * @param CurrentChannelNumber zero based strip channel number (not needed for the links)
  * @param CurrentChannelType MONO_MATRIX_CHANNEL or STEREO_MATRIX_CHANNEL
  * @param CurrentChannelTypeNumber zero based index among the matrices of that type
  */
  public void CreateAssignments(int RemoveLinks, int CurrentChannelNumber, eChannelStripType CurrentChannelType, int CurrentChannelTypeNumber)
  {
    boolean Stereo = (CurrentChannelType == eChannelStripType.STEREO_MATRIX_CHANNEL);
    // Send parameters on a source mix are indexed by matrix, mono matrices first, so a stereo
    // matrix comes after all the mono ones.
    int MatrixNumber = Stereo ? CurrentChannelTypeNumber + mRoutingDriverBase.mLocalNumberOfMonoMatrix : CurrentChannelTypeNumber;
    // For example, with four mono matrices, stereo matrix 1 sends at index 5 on every source mix.
    // The multiplexer name, by contrast, is taken from the per-type array at
    // CurrentChannelTypeNumber.
    String MatrixMultiplexerName = Stereo ? mRoutingDriverBase.mStereoMatrixMultiplexerNames[CurrentChannelTypeNumber]
        : mRoutingDriverBase.mMonoMatrixMultiplexerNames[CurrentChannelTypeNumber];

    // One command object serves every link queued by this call. Each step sets only the fields it
    // changes, and the sync and remove settings made here hold for all of them.
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
    ParameterLinkingCommand.mSyncToSource = 0xFF;
    ParameterLinkingCommand.mRemoveLink = RemoveLinks;

    // 1. Send on rotaries switch for this matrix
    ParameterLinkingCommand.mSourcePath = mLiveManager.GetDL5000DiscoveryObject().GetHostName() + "Send-on-rotaries Manager";
    // This message is offset by the index within the type, not by MatrixNumber, because mono and
    // stereo matrices each have their own base.
    ParameterLinkingCommand.mSourceParameter = (Stereo ? cSendOnRotariesManagerMess.M_SET_SEND_ON_ROTARIES_STEREO_MATRIX
        : cSendOnRotariesManagerMess.M_SET_SEND_ON_ROTARIES_MONO_MATRIX) + CurrentChannelTypeNumber;
    ParameterLinkingCommand.mDestinationPath = mRoutingDriverBase.mSelectedChannelSendOnRotariesSwitchName;
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    // 2. Matrix mute and fader
    LinkMuteAndFader(ParameterLinkingCommand, MatrixMultiplexerName, mRoutingDriverBase.mSelectedChannelMuteSwitchName,
        mRoutingDriverBase.mSelectedChannelTextFieldWithTFTFaderName);

    // 3. Group, aux and main sends into the matrix
    for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; ++i)
    {
      LinkSource(ParameterLinkingCommand, mRoutingDriverBase.mMonoGroupMultiplexerNames[i], mMatrixMonoGroupNames.get(i), cMixChannelMultiplexerMess.GROUP_TO_MATRIX_GAIN,
          cMixChannelMultiplexerMess.GROUP_TO_MATRIX_PAN, cMixChannelMultiplexerMess.GROUP_TO_MATRIX_ON, cMixChannelMultiplexerMess.GROUP_TO_MATRIX_PRE_POST, MatrixNumber, Stereo);
    }
    for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoGroups; ++i)
    {
      LinkSource(ParameterLinkingCommand, mRoutingDriverBase.mStereoGroupMultiplexerNames[i], mMatrixStereoGroupNames.get(i), cMixChannelMultiplexerMess.GROUP_TO_MATRIX_GAIN,
          cMixChannelMultiplexerMess.GROUP_TO_MATRIX_PAN, cMixChannelMultiplexerMess.GROUP_TO_MATRIX_ON, cMixChannelMultiplexerMess.GROUP_TO_MATRIX_PRE_POST, MatrixNumber, Stereo);
    }
    for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; ++i)
    {
      LinkSource(ParameterLinkingCommand, mRoutingDriverBase.mMonoAuxMultiplexerNames[i], mMatrixMonoAuxNames.get(i), cMixChannelMultiplexerMess.AUX_TO_MATRIX_GAIN,
          cMixChannelMultiplexerMess.AUX_TO_MATRIX_PAN, cMixChannelMultiplexerMess.AUX_TO_MATRIX_ON, cMixChannelMultiplexerMess.AUX_TO_MATRIX_PRE_POST, MatrixNumber, Stereo);
    }
    for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoAuxs; ++i)
    {
      LinkSource(ParameterLinkingCommand, mRoutingDriverBase.mStereoAuxMultiplexerNames[i], mMatrixStereoAuxNames.get(i), cMixChannelMultiplexerMess.AUX_TO_MATRIX_GAIN,
          cMixChannelMultiplexerMess.AUX_TO_MATRIX_PAN, cMixChannelMultiplexerMess.AUX_TO_MATRIX_ON, cMixChannelMultiplexerMess.AUX_TO_MATRIX_PRE_POST, MatrixNumber, Stereo);
    }
    for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMains; ++i)
    {
      LinkSource(ParameterLinkingCommand, mRoutingDriverBase.mMainMultiplexerNames[i], mMatrixMainNames.get(i), cMixChannelMultiplexerMess.MAIN_TO_MATRIX_GAIN,
          cMixChannelMultiplexerMess.MAIN_TO_MATRIX_PAN, cMixChannelMultiplexerMess.MAIN_TO_MATRIX_ON, cMixChannelMultiplexerMess.MAIN_TO_MATRIX_PRE_POST, MatrixNumber, Stereo);
    }

    // 4. Monitors: wedge on the first switch, IEM on the second, as for groups and auxes.
    ParameterLinkingCommand.mSourcePath = MatrixMultiplexerName;
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSourceParameter = cMixChannelMultiplexerMess.MATRIX_TO_WEDGE_ON;
    ParameterLinkingCommand.mDestinationPath = mMonitorNames.get(0);
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    ParameterLinkingCommand.mSourceParameter = cMixChannelMultiplexerMess.MATRIX_TO_IEM_ON;
    ParameterLinkingCommand.mDestinationPath = mMonitorNames.get(1);
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

    // 5. DCA assignments of the matrix
    for (int i = 0; i < 16; ++i)
    {
      // The DCA links keep the matrix multiplexer as source path and 0x8000 as destination
      // parameter from step 4. DCA i links to MIX_TO_DCA_ON + i.
      ParameterLinkingCommand.mSourceParameter = cMixChannelMultiplexerMess.MIX_TO_DCA_ON + i;
      ParameterLinkingCommand.mDestinationPath = mMatrixDCANames.get(i);
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }
  }

  /**
  * Mute (0x8002) and fader (0x8000) of a mix multiplexer.
  */
  private void LinkMuteAndFader(cParameterLinkingCommand ParameterLinkingCommand, String MultiplexerName, String MuteName, String FaderName)
  {
    // The source path and destination parameter set here stay in place for the send links that
    // LinkSource adds after this call.
    ParameterLinkingCommand.mSourcePath = MultiplexerName;
    ParameterLinkingCommand.mDestinationParameter = 0x8000;
    ParameterLinkingCommand.mSourceParameter = 0x8002;
    ParameterLinkingCommand.mDestinationPath = MuteName;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    ParameterLinkingCommand.mSourceParameter = 0x8000;
    ParameterLinkingCommand.mDestinationPath = FaderName;
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
  }

  /**
  * A source mix's strip plus its send to the matrix, read from the source's own multiplexer at
  * each send block's base plus the matrix number. Pan is linked only for a stereo matrix.
  */
  private void LinkSource(cParameterLinkingCommand ParameterLinkingCommand, String MultiplexerName, String[] Names, int GainBase, int PanBase, int OnBase,
      int PrePostBase, int MatrixNumber, boolean Stereo)
  {
    LinkMuteAndFader(ParameterLinkingCommand, MultiplexerName, Names[eRoutingControls.MUTE.ordinal()], Names[eRoutingControls.FADER.ordinal()]);

    // Each send parameter is its block's base plus MatrixNumber. For example, stereo matrix 1
    // after four mono matrices reads GainBase + 5.
    ParameterLinkingCommand.mSourceParameter = PrePostBase + MatrixNumber;
    ParameterLinkingCommand.mDestinationPath = Names[eRoutingControls.PRE.ordinal()];
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    ParameterLinkingCommand.mSourceParameter = OnBase + MatrixNumber;
    ParameterLinkingCommand.mDestinationPath = Names[eRoutingControls.ON.ordinal()];
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    ParameterLinkingCommand.mSourceParameter = GainBase + MatrixNumber;
    ParameterLinkingCommand.mDestinationPath = Names[eRoutingControls.GAIN.ordinal()];
    mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    // For a mono matrix the pan (IC) control is left without a link.
    if (Stereo)
    {
      ParameterLinkingCommand.mSourceParameter = PanBase + MatrixNumber;
      ParameterLinkingCommand.mDestinationPath = Names[eRoutingControls.PAN.ordinal()];
      mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }
  }
}
