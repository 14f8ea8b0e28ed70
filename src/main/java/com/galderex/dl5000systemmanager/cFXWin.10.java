package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJTFTFader;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.fxunits.cFXNetObjectNames;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;

public class cFXWin extends cDL5000WindowBase implements iFXWin, iFXNetObjectParent, iChannelMixListener, cJavaHelpPopup.iContextualHelp
{
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    private String mHostName = "";
    private cFXDriver mFXDriver;
    private cMixConfigurationSettings mMixConfigurationSettings;

    private cJTickedBarMeter mFXSendMonoChannelMeters[];
    private cJTickedBarMeter mFXSendStereoLeftChannelMeters[];
    private cJTickedBarMeter mFXSendStereoRightChannelMeters[];
    private cJTFTFader mFXSendFaders[];
    private cOnOffSwitch mFXSendPAFLSwitchs[];
    private cOnOffSwitch mFXSendMuteSwitchs[];
    private cJTFTFader mFXSendDirectOutFaders[];

    private cDynamicFXWin mDynamicFXWins[];
    private cOnOffSwitch mFXInsertInSwitchs[];
    private cOnOffSwitch mFXInsertSecondInSwitchs[];
    private cOnOffSwitch mFXInsertSendPAFLSwitchs[];
    private cJTickedBarMeter mFXInsertSendMonoChannelMeters[];
    private cJTickedBarMeter mFXInsertSendSecondMonoChannelMeters[];
    private cJTickedBarMeter mFXInsertSendStereoLeftChannelMeters[];
    private cJTickedBarMeter mFXInsertSendStereoRightChannelMeters[];

    /**
     * Points the send meters of one FX unit at metering parameters chosen by the unit's left send
     * source. Nothing is assigned when that source is muted or is neither a system FX send nor an
     * insert send. The dynamic window's meters are connected first, whatever the source.
     */
    private void CreateDynamicSendMeterAssignments(int FXUnit)
    {
        mDynamicFXWins[FXUnit].ConnectMeters();
        int MeteringRackOffset, UseRackSecondFXOffset;

        // Units come in pairs, and each pair takes a block of 20 metering parameters. For example,
        // FXUnit 3 gives offset (3/2)*20 = 20.
        MeteringRackOffset = (FXUnit / 2) * 20;
        // 0 for the first unit of a pair and 1 for the second. The second unit's three meters sit
        // 3 parameters above the first's, so FXUnit 3 uses 33884+20+3 = 33907 (left), 33908
        // (right) and 33909 (mono).
        UseRackSecondFXOffset = FXUnit % 2;

        cAudioSource FXSendAudioSource = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
        if (FXSendAudioSource.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
        {
            if (FXSendAudioSource.mType.IsSystemFXSend())
            {
                int MixOutputNumber;
                switch (FXSendAudioSource.mType)
                {
                    case SOURCE_MONO_GROUP_OUTS:
                    case SOURCE_MONO_AUX_OUTS:
                    case SOURCE_MAIN_OUTS:
                    case SOURCE_MONO_MATRIX_OUTS:
                        MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(
                                FXSendAudioSource.mType.GetChannelStripType(), FXSendAudioSource.mNumber);
                        // A result of -1 or lower means the strip has no mix output, so the meter
                        // keeps its previous assignment.
                        if (MixOutputNumber > -1)
                        {
                            //Mix Output Metering starts at 33676
                            mFXSendMonoChannelMeters[FXUnit].SetMeteringRepeaterParameter(33676 + MixOutputNumber);
                        }
                        break;
                    case SOURCE_STEREO_GROUP_OUTS:
                    case SOURCE_STEREO_AUX_OUTS:
                    case SOURCE_STEREO_MATRIX_OUTS:
                        MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(
                                FXSendAudioSource.mType.GetChannelStripType(), FXSendAudioSource.mNumber / 2);
                        if (MixOutputNumber > -1)
                        {
                            //Mix Matrix Output Metering starts at 33676
                            mFXSendStereoLeftChannelMeters[FXUnit].SetMeteringRepeaterParameter(33676 + MixOutputNumber);
                            // The right leg meters one parameter above the left, so
                            // MixOutputNumber + 1 must also be a valid output meter.
                            mFXSendStereoRightChannelMeters[FXUnit].SetMeteringRepeaterParameter(33676 + MixOutputNumber + 1);
                        }
                        break;
                    case SOURCE_FX_SHORT_SEND:
                        // In stereo, offsets +0 and +1 feed the left and right meters. In mono,
                        // only offset +2 is used, on the mono meter.
                        if (mFXDriver.GetFXSendChannelStereos(FXUnit))
                        {
                            mFXSendStereoLeftChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 0);
                            mFXSendStereoRightChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 1);
                        } else
                        {
                            mFXSendMonoChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 2);
                        }
                        break;
                    case SOURCE_DIRECT_OUTS:
                        //Direct Outs meter from 33884
                        if (mFXDriver.GetFXSendChannelStereos(FXUnit))
                        {
                            mFXSendStereoLeftChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 0);
                            mFXSendStereoRightChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 1);
                        } else
                        {
                            mFXSendMonoChannelMeters[FXUnit].SetMeteringRepeaterParameter(33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 2);
                        }
                        break;
                    // Any other system FX send type is treated as stereo and wired to offsets +0
                    // and +1.
                    default:
                        mFXSendStereoLeftChannelMeters[FXUnit].
                                SetMeteringRepeaterParameter(33884 + MeteringRackOffset +
                                        (UseRackSecondFXOffset * 3) + 0);
                        mFXSendStereoRightChannelMeters[FXUnit].
                                SetMeteringRepeaterParameter(33884 + MeteringRackOffset +
                                        (UseRackSecondFXOffset * 3) + 1);
                        break;
                }
            } else if (FXSendAudioSource.mType.IsInsertSend())
            {
                // The insert send meters use the same offsets as the send meters. Stereo takes
                // priority over dual mono, and dual mono puts its two legs on +0 and +1 rather
                // than +2.
                if (mFXDriver.GetFXSendChannelStereos(FXUnit))
                {
                    mFXInsertSendStereoLeftChannelMeters[FXUnit].
                            SetMeteringRepeaterParameter(33884 + MeteringRackOffset +
                                    (UseRackSecondFXOffset * 3) + 0);
                    mFXInsertSendStereoRightChannelMeters[FXUnit].
                            SetMeteringRepeaterParameter(33884 + MeteringRackOffset +
                                    (UseRackSecondFXOffset * 3) + 1);
                } else if (mFXDriver.IsFXDualMonoInsert(FXUnit))
                {
                    mFXInsertSendMonoChannelMeters[FXUnit].
                            SetMeteringRepeaterParameter(33884 + MeteringRackOffset +
                                    (UseRackSecondFXOffset * 3) + 0);
                    mFXInsertSendSecondMonoChannelMeters[FXUnit].
                            SetMeteringRepeaterParameter(33884 + MeteringRackOffset +
                                    (UseRackSecondFXOffset * 3) + 1);
                } else
                {
                    mFXInsertSendMonoChannelMeters[FXUnit].
                            SetMeteringRepeaterParameter(33884 + MeteringRackOffset +
                                    (UseRackSecondFXOffset * 3) + 2);
                }
            }
        }
    }

    /**
     * Rebuilds the meter assignments, then queues link commands tying this unit's send controls to
     * the network object that owns the source. RemoveLinks is passed unchanged into every command,
     * so the same call either adds or removes the whole set.
     */
    private void CreateDynamicSendAssignments(int FXUnit, int RemoveLinks)
    {
        CreateDynamicSendMeterAssignments(FXUnit);

        // One command object is refilled and queued for every link. Each block sets all the fields
        // it relies on, so that values from the previous block are not left in place.
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        cAudioSource FXSendAudioSource = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
        if (FXSendAudioSource.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
        {
            if (FXSendAudioSource.mType.IsSystemFXSend())
            {
                int MixOutputNumber;
                switch (FXSendAudioSource.mType)
                {
                    case SOURCE_MONO_GROUP_OUTS:
                    case SOURCE_MONO_AUX_OUTS:
                    case SOURCE_MAIN_OUTS:
                    case SOURCE_MONO_MATRIX_OUTS:
                        MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(
                                FXSendAudioSource.mType.GetChannelStripType(), FXSendAudioSource.mNumber);
                        if (MixOutputNumber > -1)
                        {
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            // The fader, PAFL and mute links take parameters at 33792, 41920 and
                            // 33856 plus the same MixOutputNumber. All three must stay in step for
                            // one output.
                            ParameterLinkingCommand.mSourceParameter = 33792 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendFaders[FXUnit].GetNetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            // 255 is used for every link queued with true. The stereo direct-out
                            // follow link below uses 0 together with false.
                            ParameterLinkingCommand.mSyncToSource = 255;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 41920 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitchs[FXUnit].GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 33856 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendMuteSwitchs[FXUnit].GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        }
                        break;
                    case SOURCE_STEREO_GROUP_OUTS:
                    case SOURCE_STEREO_AUX_OUTS:
                    case SOURCE_STEREO_MATRIX_OUTS:
                        MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(
                                FXSendAudioSource.mType.GetChannelStripType(), FXSendAudioSource.mNumber / 2);
                        if (MixOutputNumber > -1)
                        {
                            //Mix Matrix Output Faders start at 33792
                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 33792 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendFaders[FXUnit].GetNetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 41920 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitchs[FXUnit].GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                            ParameterLinkingCommand.mSourcePath = mHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 33856 + MixOutputNumber;
                            ParameterLinkingCommand.mDestinationPath = mFXSendMuteSwitchs[FXUnit].GetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        }
                        break;
                    case SOURCE_FX_SHORT_SEND:
                        // The source path is the FX send mixer for this unit. FXUnit % 2 chooses
                        // between the two parameters that mixer holds for a pair. FXUnit 5 uses
                        // fader 32769, mute 32771 and PAFL 32773.
                        ParameterLinkingCommand.mSourcePath = mHostName +
                                cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        ParameterLinkingCommand.mSourceParameter = 32768 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendFaders[FXUnit].GetNetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 32768;
                        ParameterLinkingCommand.mSyncToSource = 255;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                        ParameterLinkingCommand.mSourcePath = mHostName +
                                cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        ParameterLinkingCommand.mSourceParameter = 32772 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitchs[FXUnit].GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 32768;
                        ParameterLinkingCommand.mSyncToSource = 255;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                        ParameterLinkingCommand.mSourcePath = mHostName +
                                cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        ParameterLinkingCommand.mSourceParameter = 32770 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendMuteSwitchs[FXUnit].GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 32768;
                        ParameterLinkingCommand.mSyncToSource = 255;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
                        break;
                    // Direct outs get no send fader or mute link, only PAFL, plus a link to the
                    // channel's own direct-output object.
                    case SOURCE_DIRECT_OUTS:
                        ParameterLinkingCommand.mSourcePath = mHostName +
                                cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                        ParameterLinkingCommand.mSourceParameter = 32772 + (FXUnit % 2);
                        ParameterLinkingCommand.mDestinationPath = mFXSendPAFLSwitchs[FXUnit].GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 32768;
                        ParameterLinkingCommand.mSyncToSource = 255;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                        //"Direct Output, Input Channel 01"
                        ParameterLinkingCommand.mSourcePath = mHostName + String.
                                format("Direct Output, Input Channel %02d", FXSendAudioSource.mNumber + 1);
                        ParameterLinkingCommand.mSourceParameter = 32769;
                        ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutFaders[FXUnit].
                                GetAudioDriver().GetAudioObject().GetObjectName();
                        ParameterLinkingCommand.mDestinationParameter = 32768;
                        ParameterLinkingCommand.mSyncToSource = 255;
                        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                        // For a stereo input channel, the direct-out fader is also linked out to
                        // the next channel. Source 0 drives "Input Channel 02". The direction is
                        // reversed here, with the fader as source, so both legs follow the one
                        // fader.
                        if (mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.
                                isChannelStereo(FXSendAudioSource.mNumber))
                        {
                            ParameterLinkingCommand.mSourcePath = mFXSendDirectOutFaders[FXUnit].
                                    GetAudioDriver().GetAudioObject().GetObjectName();
                            ParameterLinkingCommand.mSourceParameter = 32768;
                            //"Direct Output, Input Channel 02"
                            ParameterLinkingCommand.mDestinationPath = mHostName + String.
                                    format("Direct Output, Input Channel %02d", FXSendAudioSource.mNumber + 2);
                            ParameterLinkingCommand.mDestinationParameter = 32769;
                            ParameterLinkingCommand.mSyncToSource = 0;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                        break;
                    // The other system FX send types queue no links, although their meters are
                    // still assigned above.
                    default:
                        break;
                }
            } else if (FXSendAudioSource.mType.IsInsertSend())
            {
                // Insert sends link only the PAFL switch, using the same per-pair parameter
                // selection as the FX short send.
                ParameterLinkingCommand.mSourcePath = mHostName +
                        cFXNetObjectNames.GetFXSendMixerNameByFXUnit(FXUnit);
                ParameterLinkingCommand.mSourceParameter = 32772 + (FXUnit % 2);
                ParameterLinkingCommand.mDestinationPath = mFXInsertSendPAFLSwitchs[FXUnit].GetObjectName();
                ParameterLinkingCommand.mDestinationParameter = 32768;
                ParameterLinkingCommand.mSyncToSource = 255;
                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }
        }
    }

    /**
     * Links the insert-in switches to the input channel insert objects. The left source goes to
     * the first switch and the right source to the second.
     */
    private void CreateDynamicInputInsertSendAssignments(int FXUnit, int RemoveLinks)
    {
        cAudioSource FXSendAudioSource = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // The left link is skipped only when the channel is stereo and mNumber is odd. With
        // zero-based numbering, that is the second leg of a stereo pair, for example mNumber 1
        // when channels 01 and 02 form a pair.
        if (FXSendAudioSource.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS &&
                (!mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.
                        isChannelStereo(FXSendAudioSource.mNumber) || FXSendAudioSource.mNumber % 2 != 1))
        {
            ParameterLinkingCommand.mSourcePath = mHostName +
                    String.format("Insert, Input Channel %02d - Intermediate", FXSendAudioSource.mNumber + 1);
            ParameterLinkingCommand.mSourceParameter = 32769;
            ParameterLinkingCommand.mDestinationPath = mFXInsertInSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 255;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }

        // The right source is linked only in dual mono insert mode, and it needs no stereo check.
        FXSendAudioSource = mFXDriver.GetFXSendAudioSourceRight(FXUnit);

        if (FXSendAudioSource.mType == cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS &&
                mFXDriver.IsFXDualMonoInsert(FXUnit))
        {
            ParameterLinkingCommand.mSourcePath = mHostName +
                    String.format("Insert, Input Channel %02d - Intermediate", FXSendAudioSource.mNumber + 1);
            ParameterLinkingCommand.mSourceParameter = 32769;
            ParameterLinkingCommand.mDestinationPath = mFXInsertSecondInSwitchs[FXUnit].GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 32768;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 255;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }

    /**
     * The left leg is handled only when it is an insert send. The right leg is handled whenever
     * the unit is dual mono insert, whatever the type of the right source.
     */
    private void CreateDynamicMixInsertSendAssignments(int FXUnit, int RemoveLinks)
    {
        cAudioSource FXSendAudioSourceLeft = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
        if(FXSendAudioSourceLeft.mType.IsInsertSend())
            CreateDynamicMixInsertSendAssignments(RemoveLinks,FXSendAudioSourceLeft,mFXInsertInSwitchs[FXUnit]);
        if(mFXDriver.IsFXDualMonoInsert(FXUnit))
            CreateDynamicMixInsertSendAssignments(RemoveLinks,
                    mFXDriver.GetFXSendAudioSourceRight(FXUnit),
                    mFXInsertSecondInSwitchs[FXUnit]);
    }
}
