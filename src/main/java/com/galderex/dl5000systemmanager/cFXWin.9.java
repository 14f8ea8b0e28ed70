package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTFTControllablePot;
import com.galderex.gui.cJTextFieldWithTFTFader;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.cProcIndicationButton;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.fxunits.iFXNetObjectParent;
import com.galderex.ilive.fxunits.iFXWin;
import javax.swing.JPanel;

public class cFXWin extends cDL5000WindowBase implements iFXWin, iFXNetObjectParent, iChannelMixListener, cJavaHelpPopup.iContextualHelp {
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//	Constant data
	//
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	protected enum eReturnPopupState {
		HIDDEN,
		HIDDEN_AND_SHOULD_REDISPLAY,
		DISPLAYING
	}

	private String mHostName = "";

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//	Member data
	//
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	private cFXDriver mFXDriver;
	private cFXLibraryWin mLibraryPanel;

	private JPanel mFXSendOverlayPanel;
	private JPanel mFXReturnOverlayPanel;

	private JPanel mFXCurrentMixSendOverlayPanel;

	// FX Insert controls
	private JPanel mFXInsertInControlsOverlayPanel;
	private JPanel mFXInsertWetDryControlsOverlayPanel;
	private JPanel mFXInsertSendControlsOverlayPanel;
	private JPanel mFXInsertReturnControlsOverlayPanel;

	private JPanel[] mFXSendComponentPanels;
	private JPanel[] mFXSendPEQSpacerPanels;
	private cJTextFieldWithTFTFader[] mFXSendJTextFieldWithTFTFaders;
	private cOnOffSwitch[] mFXSendPAFLSwitchs;
	private cOnOffSwitch[] mFXSendMuteSwitchs;

	private cJTextFieldWithTFTFader[] mFXSendDirectOutTextFieldWithTFTFaders;
	private cJLabel[] mFXSendDirectOutTrimLabels;
	private cJLabel[] mFXSendDirectOutSourceLabels;
	private cJLabel[] mFXSendDirectOutFollowFaderLabels;
	private cJLabel[] mFXSendDirectOutFollowMuteLabels;
	private cDefaultBoundedRangeModelMultiPoleSwitchDrv mFXSendDirectOutSourceDBRMMPSDrv;
	private cDefaultLatchingSwitchModelDrv mFXSendDirectOutFollowFaderSwitchModelDrv;
	private cDefaultLatchingSwitchModelDrv mFXSendDirectOutFollowMuteSwitchModelDrv;

	private JPanel[] mFXReturnComponentPanels;
	private cJTickedBarMeter[] mFXStereoLeftPreFadePostEQMeters;
	private cJTickedBarMeter[] mFXStereoRightPreFadePostEQMeters;
	private cJTickedBarMeter[] mFXInputMonoChannelMeters;
	private cJTickedBarMeter[] mFXInputStereoLeftChannelMeters;
	private cJTickedBarMeter[] mFXInputStereoRightChannelMeters;
	private cJTextFieldWithTFTFader[] mFXReturnJTextFieldWithTFTFaders;
	private cOnOffSwitch[] mFXReturnPAFLSwitchs;
	private cOnOffSwitch[] mFXReturnMuteSwitchs;
	private cProcIndicationButton[] mFXReturnPEQButtons;
	private cProcIndicationButton[] mDynamicFXButtons;
	private JPanel[] mFXReturnPEQSpacerPanels;
	private cDynamicFXWin[] mDynamicFXWins;

	private JPanel[] mCurrentMixSendComponentPanels;

	// FX Insert components
	private JPanel[] mFXInsertInComponentPanels;
	private JPanel[] mFXInsertWetDryComponentPanels;
	private cJTFTControllablePot[] mFXInsertWetDryControls;
	// Insert specific controls
	private cProcIndicationButton[] mInsertedDynamicFXButtons;

	private JPanel[] mFXInsertSendComponentPanels;
	private JPanel[] mFXInsertReturnComponentPanels;

	/////////////////////////////////////////////////////////////////////////////////////////////////////
	//
	//	Member methods
	//
	/////////////////////////////////////////////////////////////////////////////////////////////////////
/////////////////////////////////////////////////////////////////////////////////////////////////////
	public void ResetComponentsToCurrentFXUnit(int FXUnit) {
		cAudioSource CurrentFXSendAudioSourceLeft = mFXDriver.GetFXSendAudioSourceLeft(FXUnit);
		cAudioTarget CurrentFXReturnAudioTargetLeft = mFXDriver.GetFXReturnAudioTargetLeft(FXUnit);
		// Right send source, checked for right-only insert sends and reported in traces
		cAudioSource CurrentFXSendAudioSourceRight = mFXDriver.GetFXSendAudioSourceRight(FXUnit);

		mLibraryPanel.ChangeUnit(FXUnit);

		// Each unit's own panels are made visible first; the overlay panels set below then decide
		// which groups are actually seen.
		mInsertedDynamicFXButtons[FXUnit].setVisible(true);

		mFXSendComponentPanels[FXUnit].setVisible(true);
		mFXReturnComponentPanels[FXUnit].setVisible(true);

		// FX Insert components
		mFXInsertInComponentPanels[FXUnit].setVisible(true);
		mFXInsertWetDryComponentPanels[FXUnit].setVisible(true);
		mFXInsertSendComponentPanels[FXUnit].setVisible(true);
		mFXInsertReturnComponentPanels[FXUnit].setVisible(true);

		SetMonoStereoFXComponentsVisible(FXUnit);

		// Expanded IO units hide every overlay, send, return, current mix and insert, whatever the
		// send source is, so the send source checks below are skipped for them.
		if (mFXDriver.GetFXUnitType(FXUnit).mFXIOMode.mExpandedIOType) {
			mFXSendOverlayPanel.setVisible(false);
			mFXReturnOverlayPanel.setVisible(false);
			mFXCurrentMixSendOverlayPanel.setVisible(false);

			// FX Insert controls
			mFXInsertInControlsOverlayPanel.setVisible(false);
			mFXInsertWetDryControlsOverlayPanel.setVisible(false);
			mFXInsertSendControlsOverlayPanel.setVisible(false);
			mFXInsertReturnControlsOverlayPanel.setVisible(false);
		}
		else {
			// A muted left send, or a left send bus that is not available, falls through to the
			// right-only insert check, so an insert wired only on the right side still shows the
			// insert controls.
			if ((CurrentFXSendAudioSourceLeft.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL) && (mFXDriver.IsSendBusAvailable(FXUnit, true /*Left*/))) {
				// Either System or FX send available
				if (CurrentFXSendAudioSourceLeft.mType.IsSystemFXSend()) {
					mFXInsertInControlsOverlayPanel.setVisible(false);
					mFXInsertWetDryControlsOverlayPanel.setVisible(false);
					mFXInsertSendControlsOverlayPanel.setVisible(false);
					mFXInsertReturnControlsOverlayPanel.setVisible(false);

					// Direct Outs sends swap the normal send fader and mute for the direct out
					// fader and its trim, source, follow fader and follow mute labels, but keep
					// the PAFL switch.
					if (CurrentFXSendAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS) {
						// Direct Outs send
						mFXSendPEQSpacerPanels[FXUnit].setVisible(false);
						mFXSendJTextFieldWithTFTFaders[FXUnit].setVisible(false);
						mFXSendMuteSwitchs[FXUnit].setVisible(false);

						mFXSendDirectOutTextFieldWithTFTFaders[FXUnit].setVisible(true);
						mFXSendDirectOutTrimLabels[FXUnit].setVisible(true);
						mFXSendDirectOutSourceLabels[FXUnit].setVisible(true);
						mFXSendDirectOutFollowFaderLabels[FXUnit].setVisible(true);
						mFXSendDirectOutFollowMuteLabels[FXUnit].setVisible(true);

						mFXSendPAFLSwitchs[FXUnit].setVisible(true);
					}
					else if (CurrentFXSendAudioSourceLeft.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS) {
						// Rack outputs send: no send controls shown
						mFXSendDirectOutTextFieldWithTFTFaders[FXUnit].setVisible(false);
						mFXSendDirectOutTrimLabels[FXUnit].setVisible(false);
						mFXSendDirectOutSourceLabels[FXUnit].setVisible(false);
						mFXSendDirectOutFollowFaderLabels[FXUnit].setVisible(false);
						mFXSendDirectOutFollowMuteLabels[FXUnit].setVisible(false);

						mFXSendPEQSpacerPanels[FXUnit].setVisible(false);
						mFXSendJTextFieldWithTFTFaders[FXUnit].setVisible(false);
						mFXSendMuteSwitchs[FXUnit].setVisible(false);
						mFXSendPAFLSwitchs[FXUnit].setVisible(false);
					}
					else {
						// Not a Direct Outs send
						mFXSendDirectOutTextFieldWithTFTFaders[FXUnit].setVisible(false);
						mFXSendDirectOutTrimLabels[FXUnit].setVisible(false);
						mFXSendDirectOutSourceLabels[FXUnit].setVisible(false);
						mFXSendDirectOutFollowFaderLabels[FXUnit].setVisible(false);
						mFXSendDirectOutFollowMuteLabels[FXUnit].setVisible(false);

						mFXSendPEQSpacerPanels[FXUnit].setVisible(true);
						mFXSendJTextFieldWithTFTFaders[FXUnit].setVisible(true);
						mFXSendMuteSwitchs[FXUnit].setVisible(true);
						mFXSendPAFLSwitchs[FXUnit].setVisible(true);
					}

					// Either a system or FX send is in operation
					// The current mix send is only shown for these return targets
					switch (CurrentFXReturnAudioTargetLeft.mType) {
						case FX_SHORT_RETURN:
						case INPUT_CHANNEL_TARGET:
						case MONO_GROUP_EXTERNAL_INPUTS:
						case STEREO_GROUP_EXTERNAL_INPUTS:
							mCurrentMixSendComponentPanels[FXUnit].setVisible(true);
							break;
						default:
							mCurrentMixSendComponentPanels[FXUnit].setVisible(false);
							break;
					}

					mFXSendOverlayPanel.setVisible(true);
					mFXReturnOverlayPanel.setVisible(true);
					mFXCurrentMixSendOverlayPanel.setVisible(true);
				}
				else if (CurrentFXSendAudioSourceLeft.mType.IsInsertSend()) {
					// Either FX Insert send
					mFXSendOverlayPanel.setVisible(false);
					mFXReturnOverlayPanel.setVisible(false);
					mFXCurrentMixSendOverlayPanel.setVisible(false);

					// FX Insert controls
					mFXInsertInControlsOverlayPanel.setVisible(true);
					mFXInsertWetDryControlsOverlayPanel.setVisible(true);
					mFXInsertSendControlsOverlayPanel.setVisible(true);
					mFXInsertReturnControlsOverlayPanel.setVisible(true);
				}
				else {
					cUtilityMethods.SendTrace("cFXWin::ResetComponentsToCurrentFXUnit we dont know who we are. Who are we? HELP! CurrentFXSendAudioSource.mType:" + CurrentFXSendAudioSourceLeft.mType + " CurrentFXSendAudioSource.mNumber:" + CurrentFXSendAudioSourceLeft.mNumber + " CurrentFXSendAudioSourceRight.mType:" + CurrentFXSendAudioSourceRight.mType + " CurrentFXSendAudioSourceRight.mNumber:" + CurrentFXSendAudioSourceRight.mNumber, mTraceManager, false);
				}
			}
			else if (((CurrentFXSendAudioSourceRight.mType.IsInsertSend()) && (mFXDriver.IsSendBusAvailable(FXUnit, false /*Right*/)))) {
				// Either FX Insert send
				mFXSendOverlayPanel.setVisible(false);
				mFXReturnOverlayPanel.setVisible(false);
				mFXCurrentMixSendOverlayPanel.setVisible(false);

				// FX Insert controls
				mFXInsertInControlsOverlayPanel.setVisible(true);
				mFXInsertWetDryControlsOverlayPanel.setVisible(true);
				mFXInsertSendControlsOverlayPanel.setVisible(true);
				mFXInsertReturnControlsOverlayPanel.setVisible(true);

			}
			else {
				// Not system send, FX send, or connected to left send
				mFXSendOverlayPanel.setVisible(false);
				mFXReturnOverlayPanel.setVisible(false);
				mFXCurrentMixSendOverlayPanel.setVisible(false);

				// FX Insert controls
				mFXInsertInControlsOverlayPanel.setVisible(false);
				mFXInsertWetDryControlsOverlayPanel.setVisible(false);
				mFXInsertSendControlsOverlayPanel.setVisible(false);
				mFXInsertReturnControlsOverlayPanel.setVisible(false);
			}
		}
		// The return controls are set from the left return target alone, apart from the insert and
		// overlay choices above, so they are applied even for expanded IO units.
		switch (CurrentFXReturnAudioTargetLeft.mType) {
			// Short FX returns get the PEQ button and the pre-fade post-EQ stereo meters in place
			// of the input channel meters.
			case FX_SHORT_RETURN:
				mFXReturnPEQSpacerPanels[FXUnit].setVisible(false);
				mFXReturnPEQButtons[FXUnit].setVisible(true);
				mFXInputMonoChannelMeters[FXUnit].setVisible(false);
				mFXInputStereoLeftChannelMeters[FXUnit].setVisible(false);
				mFXInputStereoRightChannelMeters[FXUnit].setVisible(false);
				mFXStereoLeftPreFadePostEQMeters[FXUnit].setVisible(true);
				mFXStereoRightPreFadePostEQMeters[FXUnit].setVisible(true);
				mFXReturnPAFLSwitchs[FXUnit].setVisible(true);
				mFXReturnMuteSwitchs[FXUnit].setVisible(true);
				mFXReturnJTextFieldWithTFTFaders[FXUnit].setVisible(true);

				break;
			case INPUT_CHANNEL_TARGET:
			case MONO_GROUP_EXTERNAL_INPUTS:
			case MONO_AUX_EXTERNAL_INPUTS:
			case MAIN_EXTERNAL_INPUTS:
			case MONO_MATRIX_EXTERNAL_INPUTS:
			case STEREO_GROUP_EXTERNAL_INPUTS:
			case STEREO_AUX_EXTERNAL_INPUTS:
			case STEREO_MATRIX_EXTERNAL_INPUTS:
				// Close any display Return Popups in place
				SetReturnPEQState(eReturnPopupState.HIDDEN);
				SetDynamicFXState(eReturnPopupState.HIDDEN);
				mFXReturnPEQButtons[FXUnit].setVisible(false);
				mFXReturnPEQSpacerPanels[FXUnit].setVisible(true);
				mFXStereoLeftPreFadePostEQMeters[FXUnit].setVisible(false);
				mFXStereoRightPreFadePostEQMeters[FXUnit].setVisible(false);
				// Only one meter set is shown, mono or stereo left and right, chosen by whether
				// the return channel is stereo.
				mFXInputMonoChannelMeters[FXUnit].setVisible( ! mFXDriver.GetFXReturnChannelStereos(FXUnit));
				mFXInputStereoLeftChannelMeters[FXUnit].setVisible(mFXDriver.GetFXReturnChannelStereos(FXUnit));
				mFXInputStereoRightChannelMeters[FXUnit].setVisible(mFXDriver.GetFXReturnChannelStereos(FXUnit));
				mFXReturnPAFLSwitchs[FXUnit].setVisible(true);
				mFXReturnMuteSwitchs[FXUnit].setVisible(true);
				mFXReturnJTextFieldWithTFTFaders[FXUnit].setVisible(true);
				break;
			default:
				// Not FX Return
				//Close any display Return Popups in place
				SetReturnPEQState(eReturnPopupState.HIDDEN);
				SetDynamicFXState(eReturnPopupState.HIDDEN);
				mFXReturnPEQButtons[FXUnit].setVisible(false);
				mFXReturnPEQSpacerPanels[FXUnit].setVisible(true);
				mFXStereoLeftPreFadePostEQMeters[FXUnit].setVisible(false);
				mFXStereoRightPreFadePostEQMeters[FXUnit].setVisible(false);
				mFXInputMonoChannelMeters[FXUnit].setVisible(false);
				mFXInputStereoLeftChannelMeters[FXUnit].setVisible(false);
				mFXInputStereoRightChannelMeters[FXUnit].setVisible(false);
				mFXReturnPAFLSwitchs[FXUnit].setVisible(false);
				mFXReturnMuteSwitchs[FXUnit].setVisible(false);
				mFXReturnJTextFieldWithTFTFaders[FXUnit].setVisible(false);
				break;

		}

	}
/////////////////////////////////////////////////////////////////////////////////////////////////////
	private void CreateStaticAssignments() {
		// One command object is reused for every link; each field is overwritten before each
		// AddLinkCommandToList call, so no field may be left over from the previous link.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		int MeteringRackOffset;
		int UseRackSecondFXOffset;
		int GRMeterPoint;

		// Eight FX units are linked, indexed 0 to 7, so every per-unit array used here must hold
		// at least eight entries or this loop throws.
		for (int i = 0; i < 8; i++) {
			// Link each FX manager to its insert wet/dry control
			String FXManager = mHostName + String.format("FX Manager %02d", i + 1);
			ParameterLinkingCommand.mSourcePath = FXManager;
			ParameterLinkingCommand.mSourceParameter = 32795;
			ParameterLinkingCommand.mDestinationPath = mFXInsertWetDryControls[i].GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

			// Two FX units per rack, 20 metering points per rack
			MeteringRackOffset = (i / 2) * 20;
			// Second unit of a rack is offset by one
			UseRackSecondFXOffset = ((i % 2) * 1);
			// 18 being the offset to the gain reduction meter within the 20 point block
			GRMeterPoint = 33884 + MeteringRackOffset + UseRackSecondFXOffset + 18;
			// The same gain reduction point drives the dynamic FX button, the inserted dynamic FX
			// button and the dynamic FX window, so all three show one meter.
			mDynamicFXButtons[i].LinkSideMeterTo(GRMeterPoint);
			mInsertedDynamicFXButtons[i].LinkSideMeterTo(GRMeterPoint);
			mDynamicFXWins[i].LinkGRMeterTo(GRMeterPoint);
		}


		// Direct Out Server Source, Follow Fader, and Follow Mute Server Values
		// Server Source
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Global Direct Outputs";
		ParameterLinkingCommand.mSourceParameter = 32768;
		ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutSourceDBRMMPSDrv.GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Follow Fader Server Value
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Global Direct Outputs";
		ParameterLinkingCommand.mSourceParameter = 32769;
		ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutFollowFaderSwitchModelDrv.GetSwitchObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		// Follow Mute Server Value
		ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Global Direct Outputs";
		ParameterLinkingCommand.mSourceParameter = 32770;
		ParameterLinkingCommand.mDestinationPath = mFXSendDirectOutFollowMuteSwitchModelDrv.GetSwitchObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

	}

}
