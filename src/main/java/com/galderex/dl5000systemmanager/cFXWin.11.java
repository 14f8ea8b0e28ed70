package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.gui.cJDestinationLabelledTFTControllablePot;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTFTFader;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTickedThreeColourBarMeter;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciDRLiveMeteringMess;
import com.galderex.ilive.fxunits.cFXNetObjectNames;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;

public class cFXWin extends cDL5000WindowBase implements iFXWin, iFXNetObjectParent, iChannelMixListener, cJavaHelpPopup.iContextualHelp
{
  /**
   * HIDDEN_AND_SHOULD_REDISPLAY marks a popup that was hidden for now and is to come back once it
   * can be shown again.
   */
  protected enum eReturnPopupState
  {
    HIDDEN,
    HIDDEN_AND_SHOULD_REDISPLAY,
    DISPLAYING
  };

  private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

  private String mHostName = "";

  private cFXDriver mFXDriver;

  private cMixConfigurationSettings mMixConfigurationSettings;

  private cFXLibraryWin mLibraryPanel;

  private cJTickedThreeColourBarMeter[] mFXMiniLeftPreFadePreEQMeters;

  private cJTickedThreeColourBarMeter[] mFXMiniRightPreFadePreEQMeters;

  private cJLabel[] mFXEngineLabels;

  private cJLabel[] mFXProgramLabels;

  private cJTickedBarMeter[] mFXStereoLeftPreFadePostEQMeters;

  private cJTickedBarMeter[] mFXStereoRightPreFadePostEQMeters;

  private cJTickedBarMeter[] mFXInputMonoChannelMeters;

  private cJTickedBarMeter[] mFXInputStereoLeftChannelMeters;

  private cJTickedBarMeter[] mFXInputStereoRightChannelMeters;

  private cJTFTFader[] mFXReturnFaders;

  private cOnOffSwitch[] mFXReturnPAFLSwitchs;

  private cOnOffSwitch[] mFXReturnMuteSwitchs;

  private cJDestinationLabelledTFTControllablePot[] mCurrentMixSendTextFieldPots;

  private cOnOffSwitch[] mFXInsertReturnPAFLSwitchs;

  private cJTickedBarMeter[] mFXInsertReturnMonoChannelMeters;

  private cJTickedBarMeter[] mFXInsertReturnStereoLeftChannelMeters;

  private cJTickedBarMeter[] mFXInsertReturnStereoRightChannelMeters;

  private int mMixesChannelBusNumber;

  private int mMixesChannelOutputNumber;

  private void CreateDynamicMixInsertSendAssignments(int RemoveLinks, cAudioSource FXSendAudioSource, cOnOffSwitch InsertInSwitch)
  {
    int MixOutputNumber;
    // One command object is filled and queued per call. RemoveLinks is passed through unchanged,
    // so the same code both creates and removes the link.
    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

    switch (FXSendAudioSource.mType)
    {
      case SOURCE_MONO_GROUP_INSERT_SENDS:
      case SOURCE_MONO_AUX_INSERT_SENDS:
      case SOURCE_MAIN_INSERT_SENDS:
      case SOURCE_MONO_MATRIX_INSERT_SENDS:
        MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(FXSendAudioSource.mType.GetChannelStripType(), FXSendAudioSource.mNumber);

        // A negative output number means this insert send's strip is not in the current mix
        // configuration. Then no link is queued.
        if (MixOutputNumber > -1)
        {
          // The path number is 1-based and zero-padded to two digits, so output 0 becomes "Mix
          // Channel 01".
          ParameterLinkingCommand.mSourcePath = mHostName + String.format("Insert, Mix Channel %02d - Intermediate", MixOutputNumber + 1);
          ParameterLinkingCommand.mSourceParameter = 32769;
          ParameterLinkingCommand.mDestinationPath = InsertInSwitch.GetObjectName();
          ParameterLinkingCommand.mDestinationParameter = 32768;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          ParameterLinkingCommand.mSyncToSource = 255;
          // Only the insert-in switch is linked here. Send sources outside the four mono and three
          // stereo insert-send types are ignored.
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
        break;
      case SOURCE_STEREO_GROUP_INSERT_SENDS:
      case SOURCE_STEREO_AUX_INSERT_SENDS:
      case SOURCE_STEREO_MATRIX_INSERT_SENDS:
        // Stereo sources count both sides, so halve the number to get the mix strip
        MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(FXSendAudioSource.mType.GetChannelStripType(), FXSendAudioSource.mNumber / 2);

        if (MixOutputNumber > -1)
        {
          ParameterLinkingCommand.mSourcePath = mHostName + String.format("Insert, Mix Channel %02d - Intermediate", MixOutputNumber + 1);
          ParameterLinkingCommand.mSourceParameter = 32769;
          ParameterLinkingCommand.mDestinationPath = InsertInSwitch.GetObjectName();
          ParameterLinkingCommand.mDestinationParameter = 32768;
          ParameterLinkingCommand.mRemoveLink = RemoveLinks;
          ParameterLinkingCommand.mSyncToSource = 255;
          mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        break;
      default:
        break;
    }
  }

  /**
   * Points the meters at this unit's return, and links its fader, PAFL and mute controls to the
   * return's real source. The source depends on the return target type. RemoveLinks is passed to
   * every queued link, so calling again with the same target undoes them.
   */
  private void CreateDynamicReturnAssignments(int FXUnit, int RemoveLinks)
  {
    cAudioTarget FXReturnAudioTargetLeft;
    cMixConfigurationSettings.cMixesChannelData MixesChannelData;

    // Each rack holds two FX units
    int MeteringRackOffset = (FXUnit / 2) * 20;
    // 0 for the first unit in a rack and 1 for the second. It is doubled below, so the two units'
    // meter pairs sit two parameters apart inside a rack.
    int UseRackSecondFXOffset = FXUnit % 2;

    FXReturnAudioTargetLeft = mFXDriver.GetFXReturnAudioTargetLeft(FXUnit);

    cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
    // An unassigned return gets neither meter settings nor links. The controls keep whatever they
    // were last pointed at.
    if (FXReturnAudioTargetLeft.mType != cAudioTarget.eTargetType.INVALID_TARGET)
    {
      if (FXReturnAudioTargetLeft.mType.IsInsertReturnType())
      {
        // Meter parameters come from a base plus a 20-step block per rack plus 2 for the second
        // unit in a rack. For FXUnit 3 the rack offset is 20 and the second-unit offset is 2, so
        // the left meter here reads 33884 + 20 + 2 + 6 = 33912 and the right meter reads 33913.
        mFXMiniLeftPreFadePreEQMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 6);
        mFXMiniRightPreFadePreEQMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 7);

        mFXInsertReturnMonoChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 6);
        mFXInsertReturnStereoLeftChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 6);
        mFXInsertReturnStereoRightChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 7);

        ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
        // (FXUnit * 2) % 4 gives only 0 or 2, so the two units in a rack use parameters two apart
        // on their own FX mixer. For example, FXUnit 5 gives 32916 + 2 = 32918.
        ParameterLinkingCommand.mSourceParameter = 32916 + ((FXUnit * 2) % 4);
        ParameterLinkingCommand.mDestinationPath = mFXInsertReturnPAFLSwitchs[FXUnit].GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mSyncToSource = 255;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      }
      else
      {
        // The mini meters are set the same way for insert and full returns. Only the other meters
        // and the links differ by type.
        mFXMiniLeftPreFadePreEQMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 6);
        mFXMiniRightPreFadePreEQMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 7);

        switch (FXReturnAudioTargetLeft.mType)
        {
          case FX_SHORT_RETURN:
            mFXStereoLeftPreFadePostEQMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 14);
            mFXStereoRightPreFadePostEQMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 15);

            // The same command object is refilled and queued three times. Each
            // AddLinkCommandToList call receives the object as it stands at that point.
            ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
            ParameterLinkingCommand.mSourceParameter = 32896 + ((FXUnit * 2) % 4);
            ParameterLinkingCommand.mDestinationPath = mFXReturnFaders[FXUnit].GetNetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
            ParameterLinkingCommand.mSourceParameter = 32916 + ((FXUnit * 2) % 4);
            ParameterLinkingCommand.mDestinationPath = mFXReturnPAFLSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mHostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
            ParameterLinkingCommand.mSourceParameter = 32904 + ((FXUnit * 2) % 4);
            ParameterLinkingCommand.mDestinationPath = mFXReturnMuteSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            break;
          case INPUT_CHANNEL_TARGET:
            mFXInputMonoChannelMeters[FXUnit].SetMeteringRepeaterParameter(32972 + FXReturnAudioTargetLeft.mNumber);
            mFXInputStereoLeftChannelMeters[FXUnit].SetMeteringRepeaterParameter(32972 + FXReturnAudioTargetLeft.mNumber);
            // A stereo input pair takes two consecutive meter parameters. The right side is the
            // channel number plus one.
            mFXInputStereoRightChannelMeters[FXUnit].SetMeteringRepeaterParameter(32972 + FXReturnAudioTargetLeft.mNumber + 1);

            ParameterLinkingCommand.mSourcePath = mHostName + "Input Matrix";
            ParameterLinkingCommand.mSourceParameter = 34816 + FXReturnAudioTargetLeft.mNumber;
            ParameterLinkingCommand.mDestinationPath = mFXReturnFaders[FXUnit].GetNetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mHostName + "Input Matrix";
            ParameterLinkingCommand.mSourceParameter = 35136 + FXReturnAudioTargetLeft.mNumber;
            ParameterLinkingCommand.mDestinationPath = mFXReturnPAFLSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mHostName + "Input Matrix";
            ParameterLinkingCommand.mSourceParameter = 34944 + FXReturnAudioTargetLeft.mNumber;
            ParameterLinkingCommand.mDestinationPath = mFXReturnMuteSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            break;
          case MONO_GROUP_EXTERNAL_INPUTS:
          case MONO_AUX_EXTERNAL_INPUTS:
          case MAIN_EXTERNAL_INPUTS:
          case MONO_MATRIX_EXTERNAL_INPUTS:
          case STEREO_GROUP_EXTERNAL_INPUTS:
          case STEREO_AUX_EXTERNAL_INPUTS:
          case STEREO_MATRIX_EXTERNAL_INPUTS:
            // External-input returns are looked up through the mix configuration. The lookup turns
            // the strip number into the mix output number that the Mix Matrix parameters are
            // indexed by.
            MixesChannelData = mMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(FXReturnAudioTargetLeft.mType.GetChannelStripType(), FXReturnAudioTargetLeft.mNumber);
            mFXInputMonoChannelMeters[FXUnit].SetMeteringRepeaterParameter(ciDRLiveMeteringMess.eMIXMeterType.MIX_POST_LIMITER.GetParamPoint(MixesChannelData.mMixOutputNumber));
            mFXInputStereoLeftChannelMeters[FXUnit].SetMeteringRepeaterParameter(ciDRLiveMeteringMess.eMIXMeterType.MIX_POST_LIMITER.GetParamPoint(MixesChannelData.mMixOutputNumber));
            // The right-side meter is the parameter after the mix's post-limiter point, which
            // treats the stereo mix as two consecutive meter points.
            mFXInputStereoRightChannelMeters[FXUnit].SetMeteringRepeaterParameter(ciDRLiveMeteringMess.eMIXMeterType.MIX_POST_LIMITER.GetParamPoint(MixesChannelData.mMixOutputNumber) + 1);

            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
            ParameterLinkingCommand.mSourceParameter = 33792 + MixesChannelData.mMixOutputNumber;
            ParameterLinkingCommand.mDestinationPath = mFXReturnFaders[FXUnit].GetNetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
            ParameterLinkingCommand.mSourceParameter = 41920 + MixesChannelData.mMixOutputNumber;
            ParameterLinkingCommand.mDestinationPath = mFXReturnPAFLSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
            ParameterLinkingCommand.mSourceParameter = 33856 + MixesChannelData.mMixOutputNumber;
            ParameterLinkingCommand.mDestinationPath = mFXReturnMuteSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Links each unit's send pot to the send level of its return source on the currently selected
   * mix. It is kept separate from the return links so it can be redone when the selected mix
   * changes.
   */
  private void CreateCurrentMixSendAssignments(int RemoveLinks, int FXUnit)
  {
    cAudioTarget FXReturnAudioTargetLeft;
    cParameterLinkingCommand ParameterLinkingCommand;
    cMixConfigurationSettings.cMixesChannelData MixesChannelData;

    // -1 means no current mix is selected. In that case no send links are made or removed.
    if (mMixesChannelBusNumber == -1)
    {
      return;
    }

    String HostName = null;
    // Without a discovered stage box there is no host name to build source paths from, so nothing
    // is linked. Only this method takes its host from the discovery object. The others use
    // mHostName.
    if (mStageBoxDiscoveryObject == null)
    {
      return;
    }
    HostName = mStageBoxDiscoveryObject.GetHostName();

    FXReturnAudioTargetLeft = mFXDriver.GetFXReturnAudioTargetLeft(FXUnit);

    ParameterLinkingCommand = new cParameterLinkingCommand();
    if (FXReturnAudioTargetLeft.mType != cAudioTarget.eTargetType.INVALID_TARGET)
    {
      // Insert returns have no send pot, so only full returns get a current-mix send link.
      if (!FXReturnAudioTargetLeft.mType.IsInsertReturnType())
      {
        // Create the routing links to the send pots
        switch (FXReturnAudioTargetLeft.mType)
        {
          case FX_SHORT_RETURN:
            ParameterLinkingCommand.mSourcePath = HostName + cFXNetObjectNames.GetFXMixerNameByFXUnit(FXUnit);
            // Each FX mixer unit gets a block of 30 send parameters, one per bus. For FXUnit 1 on
            // bus 4 this is 33280 + 2 * 30 + 4 = 33344.
            ParameterLinkingCommand.mSourceParameter = ((33280 + (((FXUnit * 2) % 4) * 30)) + mMixesChannelBusNumber);
            ParameterLinkingCommand.mDestinationPath = mCurrentMixSendTextFieldPots[FXUnit].GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            break;
          case INPUT_CHANNEL_TARGET:
            ParameterLinkingCommand.mSourcePath = HostName + "Input Matrix";
            // Input channels also use 30-wide blocks of send parameters. For input 10 on bus 4
            // this is 40960 + 300 + 4 = 41264.
            ParameterLinkingCommand.mSourceParameter = 40960 + (FXReturnAudioTargetLeft.mNumber * 30) + mMixesChannelBusNumber;
            ParameterLinkingCommand.mDestinationPath = mCurrentMixSendTextFieldPots[FXUnit].GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            break;
          case MONO_GROUP_EXTERNAL_INPUTS:
          case STEREO_GROUP_EXTERNAL_INPUTS:
            MixesChannelData = mMixConfigurationSettings.mMixConfigurationData.GetMixesChannelDataForChannelStripType(FXReturnAudioTargetLeft.mType.GetChannelStripType(), FXReturnAudioTargetLeft.mNumber);
            ParameterLinkingCommand.mSourcePath = HostName + "Mix Matrix";
            // This source is indexed by mMixesChannelOutputNumber, not by the bus number used in
            // the other cases. A mix with output 3 sending to output 7 gives 35904 + 90 + 7 =
            // 36001.
            ParameterLinkingCommand.mSourceParameter = 35904 + (MixesChannelData.mMixOutputNumber * 30) + mMixesChannelOutputNumber;
            ParameterLinkingCommand.mDestinationPath = mCurrentMixSendTextFieldPots[FXUnit].GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mSyncToSource = 255;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            break;
          default:

            break;
        }
      }
    }
  }

  public void SetFXUnitProgramType(int Unit, cIFXDSPProgTypeDefines.eIFXDSPProgType ProgramType)
  {

  }

  public void SetFXUnitProgramName(int Unit, String ProgramName)
  {
    if (mFXProgramLabels != null)
    {
      // Units outside 0 to 7 are ignored, which bounds the label array index.
      if ((Unit >= 0) && (Unit < 8))
      {
        mFXProgramLabels[Unit].SetText(ProgramName);
      }
    }
  }

  public void SetFXUnitEngineName(int Unit, String EngineName)
  {
    // Labels are created later than this driver callback can arrive, so a null array or null entry
    // is skipped.
    if (mFXEngineLabels != null)
    {
      if (mFXEngineLabels[Unit] != null)
      {
        // The label shows the driver's default checked engine name for the unit.
        mFXEngineLabels[Unit].SetText(mFXDriver.GetDefaultCheckedEngineName(Unit));
      }
    }
  }

  /**
   * Any change of unit state closes the library, return PEQ and dynamic FX popups. The new state
   * itself is not used.
   */
  public void SetFXUnitState(iFXWin.eFXUnitState NewState)
  {
    mLibraryPanel.SetCurrentLibraryPopupState(cFXLibraryWin.eLibraryPopupState.HIDDEN);
    SetReturnPEQState(eReturnPopupState.HIDDEN);
    SetDynamicFXState(eReturnPopupState.HIDDEN);
  }

  public void SetStatusComplete(int Unit)
  {
  }

}
