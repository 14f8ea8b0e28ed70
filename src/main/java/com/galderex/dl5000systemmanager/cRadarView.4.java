package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJFader;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.fxunits.cFXNetObjectNames;
import com.galderex.ilive.iLiveManager;
import java.awt.Color;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class cRadarView extends cScreenModeWindowBase implements iSigGenParent, iTalkBackParent {
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
    private cAudioSourceDetailsManager mAudioSourceDetailsManager;

    private static class cChannelComponents extends JPanel {

        /**
         * The channel type selects which panels are laid out and which link parameters each
         * control gets.
         */
        public static enum eChannelType {
            INPUT, FX_RETURN, MIX, MIX_FX, UNDEFINED, OUTPUT,
        }

        private static final Color UNDEFINED_COLOR = cGUICompileTimeConst.MID_TONE_GREY;

        private cAHNet mAHNet;
        private iTraceManager mTraceManager;
        private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
        private cAudioSourceDetailsManager mAudioSourceDetailsManager;

        private final eChannelType mChannelType;
        private final iLiveManager mLiveManager;
        private final cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
        private int[] mChannelTypeNumbers;
        private int[] mMixOutputNumbers;

        private JPanel mTopPatchbayPanel;
        private JPanel mBottomPatchbayPanel;

        private JPanel mPhantomPowerPanelsPanel;
        private cDefaultLatchingSwitchModelDrv[] mPhantomPowerModels;
        private String[] mCurrentPhantomPowerExpanderPath;

        private JPanel mMixTypePanel;

        private JPanel mInsertPanel;
        private cDefaultLatchingSwitchModelDrv[] mInsertAssignedModels;
        private cDefaultLatchingSwitchModelDrv[] mInsertBypassedModels;

        private JPanel mChannelNumberPanel;
        private JPanel mChannelNamePanel;

        private JPanel mMutePanelsPanel;
        private cDefaultLatchingSwitchModelDrv[] mMuteModels;
        private JPanel mMicroFadersPanel;

        private cJFader[] mMicroFaders;

        /**
         * Rebuilds the strip from scratch with a vertical layout, so it can be called again
         * without adding the panels twice.
         */
        private void LayoutInputMixComponents()
        {
            this.removeAll();

            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

            this.add(mTopPatchbayPanel);

            this.add(mPhantomPowerPanelsPanel);

            // The mix type panel is shown only for mix-style strips, never for INPUT or FX_RETURN.
            if (mChannelType != eChannelType.INPUT && mChannelType != eChannelType.FX_RETURN)
            {
                this.add(mMixTypePanel);
            }

            this.add(mInsertPanel);
            this.add(mChannelNamePanel);
            this.add(mChannelNumberPanel);
            // An UNDEFINED strip gets vertical glue in place of mute and fader, so the bottom
            // patchbay stays at the bottom. The grey background then marks the strip as
            // unassigned.
            if (mChannelType != eChannelType.UNDEFINED)
            {
                this.add(mMutePanelsPanel);
                this.add(mMicroFadersPanel);
            }
            else
            {
                this.add(Box.createVerticalGlue());
            }
            // The bottom patchbay is optional and is added only when it has been created.
            if (mBottomPatchbayPanel != null)
            {
                this.add(mBottomPatchbayPanel);
            }

            if (mChannelType == eChannelType.UNDEFINED)
            {
                this.setBackground(UNDEFINED_COLOR);
            }

        }

        /**
         * Queues parameter links from the stage box objects to this strip's faders, insert
         * switches, mute switches and phantom switches. A model is skipped when it is null or when
         * the channel number array does not match the model array's length.
         */
        private void CreateAssignments()
        {
            String MasterStageBoxHostName = mStageBoxDiscoveryObject.GetHostName();
            // One command object is refilled for every link. Every field is set again before each
            // AddLinkCommandToList call, so no value carries over between links.
            cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

            if (mMicroFaders != null)
            {
                for (int i = 0; i < mMicroFaders.length; i++)
                {
                    if (mMicroFaders[i] != null)
                    {
                        if (mChannelType == eChannelType.INPUT && mChannelTypeNumbers != null
                                && mChannelTypeNumbers.length == mMicroFaders.length)
                        {
                            // Input channels are looked up one by one, because channels can live
                            // on different stage boxes. If the lookup returns no stage box, that
                            // fader is left unlinked.
                            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelTypeNumbers[i]);
                            if (StageBox != null)
                            {
                                ParameterLinkingCommand.mSourcePath = StageBox.GetHostName() + "Input Matrix";
                                // The input channel number is reduced modulo 64 because each stage
                                // box has its own Input Matrix. For example, channel 70 gives
                                // parameter 34816 + 6 = 34822 on the stage box that owns that
                                // channel.
                                ParameterLinkingCommand.mSourceParameter = 34816 + (mChannelTypeNumbers[i]) % 64;
                                ParameterLinkingCommand.mDestinationPath = mMicroFaders[i].GetNetObjectName();
                                ParameterLinkingCommand.mDestinationParameter = 32768;
                                // mRemoveLink 0 creates the link. mSyncToSource 255 is used for
                                // every link this class makes.
                                ParameterLinkingCommand.mRemoveLink = 0;
                                ParameterLinkingCommand.mSyncToSource = 255;
                                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                            }
                        }
                        else if (mChannelType == eChannelType.MIX && mMixOutputNumbers != null
                                && mMixOutputNumbers.length == mMicroFaders.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName + "Mix Matrix";
                            // Mix outputs are not reduced, so every mix is addressed on the master
                            // stage box. For example, mix 5 gives 33792 + 5 = 33797.
                            ParameterLinkingCommand.mSourceParameter = 33792 + (mMixOutputNumbers[i]);
                            ParameterLinkingCommand.mDestinationPath = mMicroFaders[i].GetNetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                        else if (mChannelType == eChannelType.MIX_FX && mMixOutputNumbers != null
                                && mMixOutputNumbers.length == mMicroFaders.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName
                                    + cFXNetObjectNames.GetFXSendMixerNameByFXUnit(mMixOutputNumbers[i]);
                            // Two FX sends share a send mixer, and the unit's parity selects the
                            // parameter. Unit 3 gives 32768 + 1 = 32769.
                            ParameterLinkingCommand.mSourceParameter = 32768 + (mMixOutputNumbers[i] % 2);
                            ParameterLinkingCommand.mDestinationPath = mMicroFaders[i].GetNetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                        else if (mChannelType == eChannelType.FX_RETURN && mChannelTypeNumbers != null
                                && mChannelTypeNumbers.length == mMicroFaders.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName
                                    + cFXNetObjectNames.GetFXMixerNameByFXUnit(mChannelTypeNumbers[i]);
                            // (n * 2) % 4 is 0 for even units and 2 for odd ones. Unit 3 gives
                            // 32896 + 2 = 32898, so the two returns sharing a mixer use parameters
                            // two apart.
                            ParameterLinkingCommand.mSourceParameter = 32896
                                    + ((mChannelTypeNumbers[i] * 2) % 4);
                            ParameterLinkingCommand.mDestinationPath = mMicroFaders[i].GetNetObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                    }
                }
            }

            if (mInsertAssignedModels != null)
            {
                for (int i = 0; i < mInsertAssignedModels.length; i++)
                {
                    if (mInsertAssignedModels[i] != null)
                    {
                        if (mChannelType == eChannelType.INPUT && mChannelTypeNumbers != null
                                && mChannelTypeNumbers.length == mInsertAssignedModels.length)
                        {
                            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelTypeNumbers[i]);
                            if (StageBox != null)
                            {
                                ParameterLinkingCommand.mSourcePath = StageBox.GetHostName()
                                        + String.format("Insert, Input Channel %02d - Intermediate", (mChannelTypeNumbers[i] % 64) + 1);
                                ParameterLinkingCommand.mSourceParameter = 32768;
                                ParameterLinkingCommand.mDestinationPath = mInsertAssignedModels[i].GetSwitchObjectName();
                                ParameterLinkingCommand.mDestinationParameter = 32768;
                                ParameterLinkingCommand.mRemoveLink = 0;
                                ParameterLinkingCommand.mSyncToSource = 255;
                                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                            }
                        }
                        else if (mChannelType == eChannelType.MIX && mMixOutputNumbers != null
                                && mMixOutputNumbers.length == mInsertAssignedModels.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName
                                    + String.format("Insert, Mix Channel %02d - Intermediate", mMixOutputNumbers[i] + 1);
                            ParameterLinkingCommand.mSourceParameter = 32768;
                            ParameterLinkingCommand.mDestinationPath = mInsertAssignedModels[i].GetSwitchObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                    }
                }
            }

            if (mInsertBypassedModels != null)
            {
                for (int i = 0; i < mInsertBypassedModels.length; i++)
                {
                    if (mInsertBypassedModels[i] != null)
                    {
                        if (mChannelType == eChannelType.INPUT && mChannelTypeNumbers != null
                                && mChannelTypeNumbers.length == mInsertBypassedModels.length)
                        {
                            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelTypeNumbers[i]);
                            if (StageBox != null)
                            {
                                ParameterLinkingCommand.mSourcePath = StageBox.GetHostName()
                                        + String.format("Insert, Input Channel %02d - Intermediate", (mChannelTypeNumbers[i] % 64) + 1);
                                // Bypass links to parameter 32769 of the same intermediate insert
                                // object that the assigned switch links to at 32768.
                                ParameterLinkingCommand.mSourceParameter = 32769;
                                ParameterLinkingCommand.mDestinationPath = mInsertBypassedModels[i].GetSwitchObjectName();
                                ParameterLinkingCommand.mDestinationParameter = 32768;
                                ParameterLinkingCommand.mRemoveLink = 0;
                                ParameterLinkingCommand.mSyncToSource = 255;
                                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                            }
                        }
                        else if (mChannelType == eChannelType.MIX && mMixOutputNumbers != null
                                && mMixOutputNumbers.length == mInsertBypassedModels.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName
                                    + String.format("Insert, Mix Channel %02d - Intermediate", mMixOutputNumbers[i] + 1);
                            ParameterLinkingCommand.mSourceParameter = 32769;
                            ParameterLinkingCommand.mDestinationPath = mInsertBypassedModels[i].GetSwitchObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                    }
                }
            }

            if (mMuteModels != null)
            {
                for (int i = 0; i < mMuteModels.length; i++)
                {
                    if (mMuteModels[i] != null)
                    {
                        if (mChannelType == eChannelType.INPUT && mChannelTypeNumbers != null
                                && mChannelTypeNumbers.length == mMicroFaders.length)
                        {
                            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelTypeNumbers[i]);
                            if (StageBox != null)
                            {
                                ParameterLinkingCommand.mSourcePath = StageBox.GetHostName() + "Input Matrix";
                                // Mute uses the same modulo-64 channel index as the fader link,
                                // with base 34944. Channel 70 gives 34950.
                                ParameterLinkingCommand.mSourceParameter = 34944
                                        + (mChannelTypeNumbers[i]) % 64;
                                ParameterLinkingCommand.mDestinationPath = mMuteModels[i].GetSwitchObjectName();
                                ParameterLinkingCommand.mDestinationParameter = 32768;
                                ParameterLinkingCommand.mRemoveLink = 0;
                                ParameterLinkingCommand.mSyncToSource = 255;
                                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                            }
                        }
                        else if (mChannelType == eChannelType.MIX && mMixOutputNumbers != null
                                && mMixOutputNumbers.length == mMicroFaders.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName + "Mix Matrix";
                            ParameterLinkingCommand.mSourceParameter = 33856
                                    + (mMixOutputNumbers[i]);
                            ParameterLinkingCommand.mDestinationPath = mMuteModels[i].GetSwitchObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                        else if (mChannelType == eChannelType.MIX_FX && mMixOutputNumbers != null
                                && mMixOutputNumbers.length == mMicroFaders.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName
                                    + cFXNetObjectNames.GetFXSendMixerNameByFXUnit(mMixOutputNumbers[i]);
                            // The FX send mute follows the fader's parity rule with base 32770, so
                            // unit 3 gives 32771.
                            ParameterLinkingCommand.mSourceParameter = 32770
                                    + (mMixOutputNumbers[i] % 2);
                            ParameterLinkingCommand.mDestinationPath = mMuteModels[i].GetSwitchObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                        else if (mChannelType == eChannelType.FX_RETURN && mChannelTypeNumbers != null
                                && mChannelTypeNumbers.length == mMicroFaders.length)
                        {
                            ParameterLinkingCommand.mSourcePath = MasterStageBoxHostName
                                    + cFXNetObjectNames.GetFXMixerNameByFXUnit(mChannelTypeNumbers[i]);
                            // The FX return mute base is 32904, and (n * 2) % 4 adds 0 or 2 as it
                            // does for the return fader.
                            ParameterLinkingCommand.mSourceParameter = 32904
                                    + ((mChannelTypeNumbers[i] * 2) % 4);
                            ParameterLinkingCommand.mDestinationPath = mMuteModels[i].GetSwitchObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = 0;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                    }
                }
            }

            // Phantom power links are made last, with RemoveLinks 0. That call first clears the
            // stored expander paths, then records new ones.
            CreatePhantomPowerAssignments((byte) 0);
        }

        // RemoveLinks: 0 creates the phantom power links, 255 removes the ones created before
        private void CreatePhantomPowerAssignments(int RemoveLinks)
        {
            cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

            // A create pass starts from empty paths, so a strip whose source is no longer on an
            // expander keeps no stale path for the next removal.
            if (RemoveLinks == 0)
            {
                for (int i = 0; i < mCurrentPhantomPowerExpanderPath.length; i++)
                {
                    mCurrentPhantomPowerExpanderPath[i] = null;
                }
            }

            if (mPhantomPowerModels != null)
            {
                // AudioSource is declared outside the loop, so a strip whose type and array checks
                // fail still sees the source of the previous strip.
                cAudioSource AudioSource = null;
                for (int i = 0; i < mPhantomPowerModels.length; i++)
                {

                    if (mPhantomPowerModels[i] != null)
                    {

                        cAudioSourceDetails AudioSourceDetails = null;
                        cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = null;

                        if (mChannelType == eChannelType.INPUT && mChannelTypeNumbers != null
                                && mChannelTypeNumbers.length == mPhantomPowerModels.length)
                        {
                            // AudioSource is kept even when the source is not a physical input,
                            // because the expander check below still needs it.
                            AudioSource = mChannelMapperDiscoveryManager.GetInputChannelSource(mChannelTypeNumbers[i]);

                            if (mChannelMapperDiscoveryManager.GetInputChannelSource(mChannelTypeNumbers[i]).mType.IsPhysicalInput())
                            {
                                AudioSourceDetails = mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelTypeNumbers[i]);
                            }
                        }
                        else if (mChannelType == eChannelType.MIX && mMixOutputNumbers != null
                                && mMixOutputNumbers.length == mPhantomPowerModels.length)
                        {
                            AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(mMixOutputNumbers[i]);

                            if (mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(mMixOutputNumbers[i]).mType
                                    .IsPhysicalInput())
                            {
                                AudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(mMixOutputNumbers[i]);
                            }
                        }

                        // I/O card sources are linked directly to their own audio object. The link
                        // is made only for analogue cards with a non-zero card type id. The
                        // expander branch below is tried only when the source is not such a card.
                        if (AudioSourceDetails instanceof cInputAudioSourceIOCardDetails && (AudioSourceDetails.HasNetObjects()))
                        {
                            AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) AudioSourceDetails;
                            // RemoveLinks is passed through unchanged, so this path both creates
                            // and removes card links. No path is stored for it.
                            if (AudioSourceIOCardDetails.GetIsAnalogue() && AudioSourceIOCardDetails.GetCardTypeId() != 0)
                            {
                                ParameterLinkingCommand.mSourcePath = AudioSourceIOCardDetails.GetAudioObjectPath();
                                ParameterLinkingCommand.mSourceParameter = 32770;
                                ParameterLinkingCommand.mDestinationPath = mPhantomPowerModels[i].GetSwitchObjectName();
                                ParameterLinkingCommand.mDestinationParameter = 32768;
                                ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                                ParameterLinkingCommand.mSyncToSource = 255;
                                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                            }
                        }
                        else if ((RemoveLinks == 0 && ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, AudioSource))
                                || (RemoveLinks == 255 && mCurrentPhantomPowerExpanderPath[i] != null))
                        {
                            // Only the create pass builds the path. The remove pass reuses the
                            // stored one as the link's source.
                            if (RemoveLinks == 0)
                            {
                                String NetObjectName;
                                int ChannelNumber;
                                // Local expander inputs are split across two expanders of 32 each:
                                // source number 0 becomes "Expander 1 Audio Input 01", 31 becomes
                                // input 32, and 32 becomes "Expander 2 Audio Input 01".
                                if (AudioSource.mNumber <= 31)
                                {
                                    NetObjectName = "Expander 1 Audio Input %02d";
                                    ChannelNumber = AudioSource.mNumber + 1;
                                }
                                else
                                {
                                    NetObjectName = "Expander 2 Audio Input %02d";
                                    ChannelNumber = AudioSource.mNumber - 31;
                                }

                                // The expander path is stored per channel strip so that a later
                                // call with RemoveLinks 255 removes exactly the link made here,
                                // even if the channel's source has changed since.
                                mCurrentPhantomPowerExpanderPath[i] = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()
                                        + String.format(NetObjectName, ChannelNumber);
                            }
                            ParameterLinkingCommand.mSourcePath = mCurrentPhantomPowerExpanderPath[i];
                            ParameterLinkingCommand.mSourceParameter = 32770;
                            ParameterLinkingCommand.mDestinationPath = mPhantomPowerModels[i].GetSwitchObjectName();
                            ParameterLinkingCommand.mDestinationParameter = 32768;
                            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                            ParameterLinkingCommand.mSyncToSource = 255;
                            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
                        }
                    }
                }
            }

            // The stored paths are cleared only after the remove commands have been queued,
            // because the loop above reads them.
            if (RemoveLinks == 255)
            {
                for (int i = 0; i < mCurrentPhantomPowerExpanderPath.length; i++)
                {
                    mCurrentPhantomPowerExpanderPath[i] = null;
                }

            }
        }

        /**
         * Releases each fader and switch model, then drops the arrays, so calling this twice is
         * harmless. Links queued by CreateAssignments are not removed here.
         */
        public void Destruct()
        {
            mTraceManager = null;
            if (mMicroFaders != null)
            {
                for (int i = 0; i < mMicroFaders.length; i++)
                {
                    if (mMicroFaders[i] != null)
                    {
                        mMicroFaders[i].Destruct();
                        mMicroFaders[i] = null;
                    }
                }
                mMicroFaders = null;
            }

            if (mMuteModels != null)
            {
                for (int i = 0; i < mMuteModels.length; i++)
                {
                    if (mMuteModels[i] != null)
                    {
                        mMuteModels[i].Destruct();
                        mMuteModels[i] = null;
                    }
                }
                mMuteModels = null;
            }

            if (mPhantomPowerModels != null)
            {
                for (int i = 0; i < mPhantomPowerModels.length; i++)
                {
                    if (mPhantomPowerModels[i] != null)
                    {
                        mPhantomPowerModels[i].Destruct();
                        mPhantomPowerModels[i] = null;
                    }
                }
                mPhantomPowerModels = null;
            }

            if (mInsertAssignedModels != null)
            {
                for (int i = 0; i < mInsertAssignedModels.length; i++)
                {
                    if (mInsertAssignedModels[i] != null)
                    {
                        mInsertAssignedModels[i].Destruct();
                        mInsertAssignedModels[i] = null;
                    }
                }
                mInsertAssignedModels = null;
            }

            if (mInsertBypassedModels != null)
            {
                for (int i = 0; i < mInsertBypassedModels.length; i++)
                {
                    if (mInsertBypassedModels[i] != null)
                    {
                        mInsertBypassedModels[i].Destruct();
                        mInsertBypassedModels[i] = null;
                    }
                }
                mInsertBypassedModels = null;
            }
        }
    }
}
