package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cMessagePanelLEDLatchingSwitch;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.ciLiveUtilityMethods;

public class cMixChannelExternalInputWin extends cProcessingWindowBase
{
	private boolean mStereo;
	private cJComboBox mDigitalSourceComboBox;               // a combo box to control the selected digital source
	private cMessagePanelLEDLatchingSwitch mSRCBypassLEDSwitch;
	private cJLEDLatchingSwitch mFortyEightVoltLEDSwitch;
	private cJLEDLatchingSwitch mPADLEDSwitch;
	private cJGainTextField mSocketGainTextField;
	private cJLatchingSwitch mSceneSafeSwitch;
	private cOnOffSwitch mDualMicABSwitch;
	private cJGainTextField mThumbnailSocketGainTextField;
	private cAudioSource mCurrentAudioSourceLeft,mCurrentAudioSourceRight;
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft,mCurrentAudioSourceDetailsRight;
	private String mCurrentExpanderPathLeft,mCurrentExpanderPathRight;

	/**
	 * Adds or removes the parameter links between this window's controls and the channel's current
	 * input source. RemoveLinks is 0 to create links and 255 to remove them; both passes must send
	 * matching link sets so that a removal undoes a creation.
	 */
	private void CreateDynamicPreAmpAssignments(int RemoveLinks)
	{
		// One command object is refilled and resubmitted for every link. Later blocks set only the
		// fields that change, so each block relies on values left by the one before it. Reordering
		// the blocks or dropping a field assignment changes what the following links carry.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

		// Any stale expander path is cleared before creating links. A path from an earlier source
		// must not survive into this pass when the new source is not an expander input.
		if (RemoveLinks == 0)
		{
			// if creating links, clear the current expander paths; they are rebuilt below
			mCurrentExpanderPathLeft = null;
			mCurrentExpanderPathRight = null;
		}

		// Gain levels and status
		// if something is plugged into the I/O Card
		if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft,true))
		{
			// Gain level
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32769;
			//	to the gain textfield
			ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			// Left-source links use 0xff for sync-to-source, so the controls take their values
			// from the source channel. The right-side links further down use 0x00 and run the
			// other way.
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			// pad status
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32771;
			//	to the pad switch
			ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// Gain level
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32769;
			//	to the thumbnail gain textfield
			ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// pad status
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32771;
			//	to the thumbnail pad switch
			ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetPADSwitchName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// 48v status
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32770;
			//	to the 48v led switch
			ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			// pad status
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32771;
			//	to the pad led switch
			ParameterLinkingCommand.mDestinationPath = mPADLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			// scene safe
			// from the safe source index of the I/O card or stage box
			if (((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetIsInStageBox())
			{
				ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
			}
			else
			{
				ParameterLinkingCommand.mSourcePath = "DL5000 IOCard Scene Safe Discovery Object";
			}
			ParameterLinkingCommand.mSourceParameter = 32768+(mCurrentAudioSourceLeft.mNumber);
			//	to the scene safe switch
			ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			// The dual mic A/B links are only made for I/O card type id 0x26.
			if (((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetCardTypeId() == 0x26)
			{
				// dual mic A/B button
				// from the source channel
				ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32772;
				//	to the dual mic A/B switch
				ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 0xff;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

				// In stereo, the A/B switch also drives the A/B parameter on the next socket. That
				// keeps both halves of the pair on the same setting.
				if (mStereo)
				{
					// from the dual mic A/B switch
					ParameterLinkingCommand.mSourcePath = mDualMicABSwitch.GetObjectName();
					ParameterLinkingCommand.mSourceParameter = 32768;
					//	to the A/B button on the next socket/channel
					ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).BuildNextAudioObjectPath();
					ParameterLinkingCommand.mDestinationParameter = 32772;
					ParameterLinkingCommand.mRemoveLink = RemoveLinks;
					ParameterLinkingCommand.mSyncToSource = 0xff;
					mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
				}
			}
		}
		else
		{
			// && binds tighter than ||, so this reads as (creating and the left source is an
			// expander local input) or (removing and a left expander path was stored). Removal
			// keys off the stored path, not the current source, so links built for an earlier
			// expander source are still torn down after the source changes.
			if ((RemoveLinks == 0) // if creating links with an external source
				&&
				(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mCurrentAudioSourceLeft) == true) // and it's an expander local input
			   || (RemoveLinks == 255) // or removing links from an external source
				  &&
				  (mCurrentExpanderPathLeft != null)) // and there is a current expander path
			{
				// The path is only rebuilt when creating links. On removal, the path saved by the
				// earlier creating pass must be used so that the same links are matched.
				if (RemoveLinks == 0)
				{
					// if creating links, build the left expander path
					if (mCurrentAudioSourceLeft.mNumber <= 31)
					{
						// if it's local input 1 to 32, then it's from the first expander
						mCurrentExpanderPathLeft = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()+String.format("Expander 1 Audio Input %02d",mCurrentAudioSourceLeft.mNumber+1);
					}
					else
					{
						// otherwise it's from the second expander
						mCurrentExpanderPathLeft = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()+String.format("Expander 2 Audio Input %02d",mCurrentAudioSourceLeft.mNumber-31);
					}
				}

				// Gain level
				// from the source channel
				ParameterLinkingCommand.mSourcePath = mCurrentExpanderPathLeft;
				ParameterLinkingCommand.mSourceParameter = 32769;
				//	to the gain textfield
				ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 0xff;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

				// pad status
				// from the source channel
				ParameterLinkingCommand.mSourceParameter = 32771;
				//	to the pad switch
				ParameterLinkingCommand.mDestinationPath = mSocketGainTextField.GetPADSwitchName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

				// Gain level
				// from the source channel
				ParameterLinkingCommand.mSourceParameter = 32769;
				//	to the thumbnail gain textfield
				ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

				// pad status
				// from the source channel
				ParameterLinkingCommand.mSourceParameter = 32771;
				//	to the thumbnail pad switch
				ParameterLinkingCommand.mDestinationPath = mThumbnailSocketGainTextField.GetPADSwitchName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

				// 48v status
				// from the source channel
				ParameterLinkingCommand.mSourceParameter = 32770;
				//	to the 48v led switch
				ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLEDSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

				// pad status
				// from the source channel
				ParameterLinkingCommand.mSourceParameter = 32771;
				//	to the pad led switch
				ParameterLinkingCommand.mDestinationPath = mPADLEDSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

				// scene safe
				// from the expander scene safe discovery object
				ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
				// Example with mNumber 5: parameter 32768 + 5 = 32773.
				if (mCurrentAudioSourceLeft.mNumber <= 15)
				{
					// if channel 1-16 then use parameter 1-16
					ParameterLinkingCommand.mSourceParameter = 32768+(mCurrentAudioSourceLeft.mNumber);
				}
				else
				{
					// Example with mNumber 32, the first input of the second expander: 32784 + 32
					// - 32 = 32784.
					ParameterLinkingCommand.mSourceParameter = 32784+(mCurrentAudioSourceLeft.mNumber)-32;
				}
				//	to the scene safe switch
				ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
			}
		}

		// if we want links to the right and something is plugged into the I/O Card
		if (mStereo && IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsRight,true))
		{
			// Gain level
			// from the left gain textfield
			ParameterLinkingCommand.mSourcePath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			//	to the source channel
			ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
			ParameterLinkingCommand.mDestinationParameter = 32769;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);


			// 48v status
			// from the 48v led switch
			ParameterLinkingCommand.mSourcePath = mFortyEightVoltLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			//	to the source channel
			ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
			ParameterLinkingCommand.mDestinationParameter = 32770;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// pad status
			// from the pad led switch
			ParameterLinkingCommand.mSourcePath = mPADLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			//	to the source channel
			ParameterLinkingCommand.mDestinationPath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetAudioObjectPath();
			ParameterLinkingCommand.mDestinationParameter = 32771;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// scene safe
			// from the scene safe switch
			// to the safe source index of the I/O card or stage box
			if (((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsRight).GetIsInStageBox())
			{
				ParameterLinkingCommand.mDestinationPath = mLiveManager.GetStageBoxDiscoveryObject().GetIOCardSceneSafeDiscovery().GetObjectName();
			}
			else
			{
				ParameterLinkingCommand.mDestinationPath = "DL5000 IOCard Scene Safe Discovery Object";
			}
			// The right channel's scene safe index is taken as one past the left source number.
			// Example with left mNumber 4: 32768 + 5 = 32773.
			ParameterLinkingCommand.mDestinationParameter = 32768+(mCurrentAudioSourceLeft.mNumber+1);
			ParameterLinkingCommand.mSourcePath = mSceneSafeSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

		}
		else if (mStereo && /* we want links to the right and it's external selection*/
				(
					(RemoveLinks == 0) // creating links with an external source
					&&
					(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mCurrentAudioSourceRight) == true) // and it's an expander local input
				||
					(RemoveLinks == 255) // removing links from an external source
					&&
					(mCurrentExpanderPathRight != null) // and there is a current expander path
				)
				)
		{
			// The right expander path is built with the same numbering as the left. Example with
			// mNumber 33: "Expander 2 Audio Input 02".
			if (RemoveLinks == 0)
			{
				// if creating links, build the right expander path
				if (mCurrentAudioSourceRight.mNumber <= 31)
				{
					// if it's local input 1 to 32, then it's from the first expander
					mCurrentExpanderPathRight = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()+String.format("Expander 1 Audio Input %02d",mCurrentAudioSourceRight.mNumber+1);
				}
				else
				{
					// otherwise it's from the second expander
					mCurrentExpanderPathRight = mLiveManager.GetStageBoxDiscoveryObject().GetHostName()+String.format("Expander 2 Audio Input %02d",mCurrentAudioSourceRight.mNumber-31);
				}
			}

			// Gain level
			// to the expander input
			ParameterLinkingCommand.mDestinationPath = mCurrentExpanderPathRight;
			//	from the left gain textfield
			ParameterLinkingCommand.mSourcePath = mSocketGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			ParameterLinkingCommand.mDestinationParameter = 32769;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// 48v status
			// from the 48v led switch
			ParameterLinkingCommand.mSourcePath = mFortyEightVoltLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			//	to the expander input
			ParameterLinkingCommand.mDestinationParameter = 32770;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// pad status
			// from the pad led switch
			ParameterLinkingCommand.mSourcePath = mPADLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mSourceParameter = 32768;
			//	to the expander input
			ParameterLinkingCommand.mDestinationParameter = 32771;
			ParameterLinkingCommand.mSyncToSource = 0x00;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,false);

			// scene safe
			// from the safe source index of expander 1 or expander 2
			ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
			// The right scene safe parameter is derived from the left source number plus one.
			// Example with left mNumber 3: 32768 + 4 = 32772. Example with left mNumber 32: 32784
			// + 32 - 32 + 1 = 32785.
			if (mCurrentAudioSourceLeft.mNumber <= 15)
			{
				// if channel 1-16 then use parameter 1-16
				ParameterLinkingCommand.mSourceParameter = 32768+(mCurrentAudioSourceLeft.mNumber+1);  // add 1 for the right side
			}
			else
			{
				ParameterLinkingCommand.mSourceParameter = 32784+(mCurrentAudioSourceLeft.mNumber)-32+1; // add 1 for the right side
			}
			//	to the scene safe switch
			ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}

		// Input status and routing
		if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft,false))
		{
			// Links from a source channel that is an active physical input

			// Source data
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32769;
			//	to the digital source combo box selector
			ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			// The source selection and SRC bypass status are read from the source channel into the
			// window controls, so they use sync 0xff.
			ParameterLinkingCommand.mSyncToSource = 0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);

			// SRC Bypass status
			// from the source channel
			ParameterLinkingCommand.mSourcePath = ((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetAudioObjectPath();
			ParameterLinkingCommand.mSourceParameter = 32770;
			//	to the SRC bypass led switch
			ParameterLinkingCommand.mDestinationPath = mSRCBypassLEDSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mRemoveLink = RemoveLinks;
			ParameterLinkingCommand.mSyncToSource = 0xff;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand,true);
		}

		// After a removal pass the stored paths are cleared. A later removal with no creating pass
		// in between then skips the expander links instead of repeating them.
		if (RemoveLinks == 255)
		{
			// links have been removed, so clear the current expander paths
			mCurrentExpanderPathLeft = null;
			mCurrentExpanderPathRight = null;
		}
	}

}
