package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iPEQGraphDisplayWinParent;

/**
 * Processing window for one input channel, mono or stereo. It links its gain, trim, 48V, pad,
 * polarity, scene-safe, dual mic A/B, digital source and SRC bypass controls to the matching stage
 * box, IO card or expander objects.
 */
public class cHPFPreAmpDrvWin extends cProcessingWindowBase implements iPEQGraphDisplayWinParent {
   /**
    * The stage box the current links were made against. It is compared by reference with the live
    * manager's current one before any link is added or removed.
    */
   private cStageBoxDiscoveryObject mStageBoxDiscoveryForIPCurrent;

   private int mChannelNumber;

   private boolean mStereo;

   private cJComboBox mDigitalSourceComboBox;

   private cJLEDLatchingSwitch mSRCBypassLEDSwitch;
   private cJLEDLatchingSwitch mFortyEightVoltLEDSwitch;
   private cJLEDLatchingSwitch mPADLEDSwitch;

   private cJGainTextField mSocketGainTextField;

   private cJLatchingSwitch mSceneSafeSwitch;

   private cOnOffSwitch mDualMicABSwitch;
   
   private cJLEDLatchingSwitch mPolarityLEDSwitch;

   private cJGainTextField mChannelTrimTextField;
   private cOnOffSwitch mPreAmpOnSurface;
   private cOnOffSwitch mTrimOnSurface;

   private cJGainTextField mThumbnailChannelTrimTextField;
   private cJGainTextField mThumbnailSocketGainTextField;


   // Audio Sources
   private cAudioSource mCurrentAudioSourceLeft;
   private cAudioSource mCurrentAudioSourceRight;

   // Audio Source Details
   private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
   private cAudioSourceDetails mCurrentAudioSourceDetailsRight;

   /**
    * Expander object paths recorded when expander links are added, so the same links can be
    * removed later; null when none were made.
    */
   private String mCurrentExpanderPathLeft;
   private String mCurrentExpanderPathRight;

   
   // Adds (RemoveLinks == 0) or removes (RemoveLinks == 0xFF) the parameter links between the
   // preamp, trim and socket controls and the stage box or expander objects of this channel.
   private void CreateDynamicMicPreAndTrimAssignments(int RemoveLinks)
   {
      // Nothing is linked or unlinked unless the stored stage box is the very object, compared by
      // reference, that the live manager now reports for this channel. If the channel now belongs
      // to another stage box, both adding and removing do nothing.
      if(mStageBoxDiscoveryForIPCurrent != null && mStageBoxDiscoveryForIPCurrent == mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mChannelNumber))
      {
         // On add the stored expander paths are reset here and set again only in the expander
         // branches. A non-null path later means those links were made, and it tells a removal
         // call which object to unlink even if the source has changed since.
         if(RemoveLinks == 0)
         {
            mCurrentExpanderPathLeft = null;
            mCurrentExpanderPathRight = null;
         }
         // One command object is reused for every link. Any field not assigned before a call keeps
         // the value from the previous call; the expander sections rely on this for the path on
         // the expander side, mSyncToSource and mRemoveLink.
         cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

         String HostName = mStageBoxDiscoveryForIPCurrent.GetHostName();
         
         //
         // assign the trim control in all cases
         //
         ParameterLinkingCommand.mSourcePath = HostName + String.format("Digital Attenuator Input Channel %02d", (mChannelNumber % 64) + 1);
         // Every parameter index is 1 << 15 (32768) plus an offset, and the offset picks the
         // parameter on each object.
         ParameterLinkingCommand.mSourceParameter = 1 << 15;
         ParameterLinkingCommand.mDestinationPath = mChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
         ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         ParameterLinkingCommand.mSyncToSource = 0xFF;
         ParameterLinkingCommand.mRemoveLink = RemoveLinks;
      
         mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
      
         ParameterLinkingCommand.mSourcePath = HostName + String.format("Digital Attenuator Input Channel %02d", (mChannelNumber % 64) + 1);
         ParameterLinkingCommand.mSourceParameter = 1 << 15;
         ParameterLinkingCommand.mDestinationPath = mThumbnailChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
         ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         ParameterLinkingCommand.mSyncToSource = 0xFF;
         ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
      
         ParameterLinkingCommand.mSourcePath = HostName + String.format("Digital Attenuator Input Channel %02d", (mChannelNumber % 64) + 1);
         // Polarity is offset 1 on the attenuator but offset 0 on the switch.
         ParameterLinkingCommand.mSourceParameter = (1 << 15) + 1;
         ParameterLinkingCommand.mDestinationPath = mPolarityLEDSwitch.GetObjectName();
         ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 0;
         ParameterLinkingCommand.mSyncToSource = 0xFF;
         ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
         mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

         // For a stereo channel the right attenuator is the next one, (n % 64) + 2, so channel 70
         // pairs 07 with 08. These links run the other way, from this window's controls to the
         // attenuator, with mSyncToSource 0. The right attenuator is thus fed from the same
         // controls that mirror the left one.
         if(mStereo)
         {
            ParameterLinkingCommand.mDestinationPath = HostName + String.format("Digital Attenuator Input Channel %02d", (mChannelNumber % 64) + 2);
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSourcePath = mChannelTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSourceParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         
            ParameterLinkingCommand.mDestinationPath = HostName + String.format("Digital Attenuator Input Channel %02d", (mChannelNumber % 64) + 2);
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 1;
            ParameterLinkingCommand.mSourcePath = mPolarityLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         }
         // End of trim assignments


         if(this.IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true))
         {
            //
            // Dynamic Mic Pre
            //

            ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            // The preamp option manager has one parameter per channel in the 64 block. The left
            // side uses base + n % 64, and the right side of a stereo pair uses base + n % 64 + 1.
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + (mChannelNumber % 64);
            ParameterLinkingCommand.mDestinationPath = mPreAmpOnSurface.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + (mChannelNumber % 64);
            ParameterLinkingCommand.mDestinationPath = mTrimOnSurface.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            // End of Dynamic Mic Pre and Trim

            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            // IO card offsets used from here on: 1 gain, 2 48V, 3 pad, 4 dual mic A/B. Gain and
            // pad go to both the main and the thumbnail gain fields. The cast to
            // cInputAudioSourceIOCardDetails throws ClassCastException if the details that pass
            // the check are of another type.
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 1;
            ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 3;
            ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         
            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 1;
            ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         
            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 3;
            ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetPADSwitchName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 2;
            ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 3;
            ParameterLinkingCommand.mDestinationPath = mPADLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // The scene-safe source object depends on where the card sits: the stage box's own
            // discovery object, or the fixed-named DL5000 object otherwise. Its parameter is the
            // base plus the source number.
            if(((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetIsInStageBox())
            {
               ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryForIPCurrent.GetIOCardSceneSafeDiscovery().GetObjectName();
            }
            else
            {
               ParameterLinkingCommand.mSourcePath = "DL5000 IOCard Scene Safe Discovery Object";
            }
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + mCurrentAudioSourceLeft.mNumber;
            ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            // The A/B switch is linked only for card type 0x26. For stereo the switch is also the
            // source for offset 4 on the next audio object, so that object follows the switch.
            if(((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetCardTypeId() == 0x26)
            {
               ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
               ParameterLinkingCommand.mSourceParameter = (1 << 15) + 4;
               ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();
               ParameterLinkingCommand.mDestinationParameter = 1 << 15;
               ParameterLinkingCommand.mRemoveLink = RemoveLinks;
               ParameterLinkingCommand.mSyncToSource = 0xFF;
               mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

               if(mStereo)
               {
                  ParameterLinkingCommand.mSourcePath = mDualMicABSwitch.GetObjectName();
                  ParameterLinkingCommand.mSourceParameter = (1 << 15) + 0;
                  ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).BuildNextAudioObjectPath();
                  ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 4;
                  ParameterLinkingCommand.mRemoveLink = RemoveLinks;
                  ParameterLinkingCommand.mSyncToSource = 0xFF;
                  mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
               }
            }
         }
         else if(((RemoveLinks == 0 && ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft))) ||
                 (RemoveLinks == 0xFF && mCurrentExpanderPathLeft != null))
         {
            //
            // Dynamic Mic Pre
            //

            if(RemoveLinks == 0)
            {
               // This branch is entered on add when the source is an expander local input, and on
               // removal only when an expander path was stored on add. A RemoveLinks value other
               // than 0 or 0xFF skips it.
               String NetObjectName;
               int ChannelNumber = 0;
               // Source numbers 0 to 31 map to Expander 1 inputs 01 to 32, and higher numbers map
               // to Expander 2 starting at 01. Source 5 gives "Expander 1 Audio Input 06" and
               // source 40 gives "Expander 2 Audio Input 09".
               if(mCurrentAudioSourceLeft.mNumber <= 31)
               {
                   NetObjectName = "Expander 1 Audio Input %02d";
                   ChannelNumber = mCurrentAudioSourceLeft.mNumber + 1;
               }
               else
               {
                   NetObjectName = "Expander 2 Audio Input %02d";
                   ChannelNumber = mCurrentAudioSourceLeft.mNumber - 31;
               }
               // The host name here comes from the live manager's stage box discovery object, not
               // from mStageBoxDiscoveryForIPCurrent.
               mCurrentExpanderPathLeft = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
            }

            ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + (mChannelNumber % 64);
            ParameterLinkingCommand.mDestinationPath = mPreAmpOnSurface.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + (mChannelNumber % 64);
            ParameterLinkingCommand.mDestinationPath = mTrimOnSurface.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            // End of Dynamic Mic Pre and Trim

            ParameterLinkingCommand.mSourcePath = mCurrentExpanderPathLeft;
            // Up to the scene-safe link the source path stays the stored expander path.
            // mSyncToSource stays 0xFF and mRemoveLink stays RemoveLinks, as set for the
            // trim-on-surface link above.
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 1;
            ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 3;
            ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 1;
            ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 3;
            ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetPADSwitchName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 2;
            ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 3;
            ParameterLinkingCommand.mDestinationPath = mPADLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

            ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
            // Expander scene-safe index: numbers 0 to 15 are used as they are and higher numbers
            // have 16 taken off. Source 32 gives base + 16 and source 40 gives base + 24.
            if(mCurrentAudioSourceLeft.mNumber <= 15)
            {
               ParameterLinkingCommand.mSourceParameter = (1 << 15) + (mCurrentAudioSourceLeft.mNumber);
            }
            else
            {
               ParameterLinkingCommand.mSourceParameter = (1 << 15) + 16 + (mCurrentAudioSourceLeft.mNumber) - 32;
            }
            ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         }
         
         // Right-hand IO card links use the same offsets as the left but run from this window's
         // controls to the right card object, with mSyncToSource 0. This side has no thumbnail
         // links.
         if(mStereo && this.IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsRight, true))
         {
            //
            // Dynamic Mic Pre
            //
            ParameterLinkingCommand.mSourcePath = mPreAmpOnSurface.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);

            ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + ((mChannelNumber % 64) + 1);
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = mTrimOnSurface.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);

            ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + ((mChannelNumber % 64) + 1);
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            // End of Dynamic Mic Pre and Trim

            ParameterLinkingCommand.mSourcePath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);
            ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 1;
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = mFortyEightVoltLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 0;
            ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 2;
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = mPADLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 0;
            ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 3;
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            if(((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetIsInStageBox())
            {
               ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryForIPCurrent.GetIOCardSceneSafeDiscovery().GetObjectName();
            }
            else
            {
               ParameterLinkingCommand.mDestinationPath = "DL5000 IOCard Scene Safe Discovery Object";
            }
            // Here the scene-safe switch is the source and the right source's entry, indexed by
            // the right source number, is the destination.
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + mCurrentAudioSourceRight.mNumber;
            ParameterLinkingCommand.mSourcePath = mSceneSafeSwitch.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         }
         else if(mStereo && ((RemoveLinks == 0 && ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceRight)) ||
                             (RemoveLinks == 0xFF && mCurrentExpanderPathRight != null)))
         {

            //
            // Dynamic Mic Pre
            //

            if(RemoveLinks == 0)
            {
               String NetObjectName;
               int ChannelNumber = 0;
               // Same number mapping as the left expander path: 0 to 31 to Expander 1 from 01,
               // higher numbers to Expander 2 from 01.
               if(mCurrentAudioSourceRight.mNumber <= 31)
               {
                   NetObjectName = "Expander 1 Audio Input %02d";
                   ChannelNumber = mCurrentAudioSourceRight.mNumber + 1;
               }
               else
               {
                   NetObjectName = "Expander 2 Audio Input %02d";
                   ChannelNumber = mCurrentAudioSourceRight.mNumber - 31;
               }
               mCurrentExpanderPathRight = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
            }

            ParameterLinkingCommand.mSourcePath = mPreAmpOnSurface.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);

            ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + ((mChannelNumber % 64) + 1);
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = mTrimOnSurface.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);

            ParameterLinkingCommand.mDestinationPath = mStageBoxDiscoveryForIPCurrent.GetPreAmpOptionManager().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + ((mChannelNumber % 64) + 1);
            ParameterLinkingCommand.mSyncToSource = 0;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
            // End of Dynamic Mic Pre and Trim

            ParameterLinkingCommand.mDestinationPath = mCurrentExpanderPathRight;
            // The destination stays the stored right expander path for this link and the next two.
            // mSyncToSource stays 0 and mRemoveLink stays RemoveLinks, as set for the
            // trim-on-surface link above.
            ParameterLinkingCommand.mSourcePath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15);
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 1;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         
            ParameterLinkingCommand.mSourcePath = mFortyEightVoltLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 0;
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 2;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
         
            ParameterLinkingCommand.mSourcePath = mPADLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 0;
            ParameterLinkingCommand.mDestinationParameter = (1 << 15) + 3;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

            ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
            // This index is the left source's expander scene-safe index plus one. Left source 3
            // gives base + 4 and left source 33 gives base + 18.
            if(mCurrentAudioSourceLeft.mNumber <= 15)
            {
               ParameterLinkingCommand.mSourceParameter = (1 << 15) + (mCurrentAudioSourceLeft.mNumber) + 1;
            }
            else
            {
               ParameterLinkingCommand.mSourceParameter = (1 << 15) + 16 + (mCurrentAudioSourceLeft.mNumber) - 32 + 1;
            }
            ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         }
         
         // Digital source and SRC bypass, offsets 1 and 2, are linked for the left source only.
         // They depend on the same check called with false, apart from the mic links above.
         if(this.IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, false))
         {
            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 1;
            ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 0xFF;

            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         
            ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
            ParameterLinkingCommand.mSourceParameter = (1 << 15) + 2;
            ParameterLinkingCommand.mDestinationPath = mSRCBypassLEDSwitch.GetObjectName();
            ParameterLinkingCommand.mDestinationParameter = 1 << 15;
            ParameterLinkingCommand.mRemoveLink = RemoveLinks;
            ParameterLinkingCommand.mSyncToSource = 0xFF;
         
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
         }

         // After removal both stored paths are cleared, so a second removal call skips the
         // expander branches instead of unlinking the same objects again.
         if(RemoveLinks == 0xFF)
         {
            mCurrentExpanderPathLeft = null;
            mCurrentExpanderPathRight = null;
         }
      }
   }

}
