package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJGenericTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPairedGenericTextField;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJTriggeredPopup;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iPopupParent;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDescriptionBuilder;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cExpanderRackSourceSelectSources;
import com.galderex.ilive.cSocket;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.ciLiveIdentity;
import java.awt.Graphics;
import java.util.Vector;
import javax.swing.JPanel;

public class cPAFLWin extends cScreenModeWindowBase {

	protected enum eSourcePopupState {
		HIDDEN,
		HIDDEN_AND_SHOULD_REDISPLAY,
		DISPLAYING,
	}
	protected eSourcePopupState mPopupState = eSourcePopupState.HIDDEN;
	

	private void CreateAssignments() {
		// One command object is reused for every link, so each block sets all fields it needs;
		// AddLinkCommandToList is called after every change, so the list must not rely on later
		// edits to this object.
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		//External Talk To PAFL Digital Attenuator virtual level-> Enablement switch
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "External Talk To PAFL Digital Attenuator";
		ParameterLinkingCommand.mSourceParameter = 32770;		
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsExtInTalkToPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		//"DCA Levels and Mutes" -> "Additive Mode" switch
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "DCA Levels and Mutes";
		ParameterLinkingCommand.mSourceParameter = 32816;		
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsAdditiveModeSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;		
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		//"Monitor Mixer" -> "External Talk Trim" dB gain widget
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Monitor Mixer";
		ParameterLinkingCommand.mSourceParameter = 32772;		
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

		//DL5000 <Bank Switcher Manager> "Input -> PAFL Mode" select switch -> Input follows PAFL Switch
		ParameterLinkingCommand.mSourcePath = mDL5000DiscoveryObject.GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32769;		
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsInputSelectFollowsPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
	
		//DL5000 <Bank Switcher Manager> "Mix -> Input PAFL Mode" select switch virtual -> Mix follows Input Switch
		ParameterLinkingCommand.mSourcePath = mDL5000DiscoveryObject.GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32770;		
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMixFollowsInputPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		//DL5000 <Bank Switcher Manager> "Mix -> Mix PAFL Mode" select switch virtual -> Mix follows Mix Switch
		ParameterLinkingCommand.mSourcePath = mDL5000DiscoveryObject.GetHostName() + "Bank Switcher Manager";
		ParameterLinkingCommand.mSourceParameter = 32771;		
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMixFollowsMixPAFLSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		//Channel Mapper->IEM/Head Phone Switch - 32907
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Channel Mapper";
		ParameterLinkingCommand.mSourceParameter = 32907;		
		ParameterLinkingCommand.mDestinationPath = mPAFLSettingsIEMToHeadSwitch.GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
		
		//External Talk To PAFL Digital Attenuator dB gain widget -> Gain text box
		ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "External Talk To PAFL Digital Attenuator";
		ParameterLinkingCommand.mSourceParameter = 32768;		
		ParameterLinkingCommand.mDestinationPath = mTrimTextField.GetAudioDriver().GetAudioObject().GetObjectName();
		ParameterLinkingCommand.mDestinationParameter = 32768;
		ParameterLinkingCommand.mSyncToSource = 255;
		mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);		

		CreateMixConfigurationDependantMainToPAFLAssignments();
		
		// Left and right PAFL meters read adjacent repeater parameters; keep the pair in this
		// left/right order.
		mPAFLLeftMeter.SetMeteringRepeaterParameter(33868);
		mPAFLRightMeter.SetMeteringRepeaterParameter(33869);
		
		// Input and output AFL switches are linked only for this DR box type; on other types these
		// switches receive no link.
		if(mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT) {
			//Input AFL switch
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "DCA Levels and Mutes";
			ParameterLinkingCommand.mSourceParameter = 32820;		
			ParameterLinkingCommand.mDestinationPath = mInputAFLSwitch.GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			//Output AFL switch
			ParameterLinkingCommand.mSourceParameter = 32821;
			ParameterLinkingCommand.mDestinationPath = mOutputAFLSwitch.GetObjectName();
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);			
		}
	}

	/**
	 * Left gains map to source parameters 32768 upward and right gains to 32772 upward, so with
	 * four left fields the left block ends at 32771 just before the right block starts; more than
	 * four left fields would overlap the right range.
	 */
	private void CreateMixConfigurationDependantMainToPAFLAssignments() {
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		for (int i = 0; i < mPAFLSettingsMainToPAFLLeftLevelTextFields.length; i++) {
			//Main PAFL Gains -> Main -> PAFL virtual combined level -> Left PAFL Controller input attenuator
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Main PAFL Gains";
			// Example: the third left field (i = 2) links source parameter 32770.
			ParameterLinkingCommand.mSourceParameter = 32768 + i;			
			ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMainToPAFLLeftLevelTextFields[i].GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
		}
		for (int i = 0; i < mPAFLSettingsMainToPAFLRightLevelTextFields.length; i++) {
			//Main PAFL Gains -> Main -> PAFL virtual combined level -> Right PAFL Controller input attenuator
			ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetHostName() + "Main PAFL Gains";
			ParameterLinkingCommand.mSourceParameter = 32772 + i;		
			ParameterLinkingCommand.mDestinationPath = mPAFLSettingsMainToPAFLRightLevelTextFields[i].GetAudioDriver().GetAudioObject().GetObjectName();
			ParameterLinkingCommand.mDestinationParameter = 32768;
			ParameterLinkingCommand.mSyncToSource = 255;
			mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);	
		}
	}

	/**
	 * Only the left external input source is tracked; the right side is always cleared to null.
	 */
	private void NewChannelAudioSourceDetails() {
		mCurrentAudioSourceLeft = mChannelMapperDiscovery.GetLeftPAFLExternalInputSource();
		mCurrentAudioSourceRight = null;
		mCurrentAudioSourceDetailsLeft  = mAudioSourceDetailsManager.GetLeftPAFLExternalInputAudioSourceDetails();
		mCurrentAudioSourceDetailsRight = null;
	}

	/**
	 * Returns a description of the first insert that already uses the selected XLR as a return, or
	 * null when the source is muted, incomplete, out of range or unused.
	 */
	private String CheckXLRUsedInReturn() {
		cAudioSource.eSourceType SrcType = ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType;
		if (SrcType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
			return null;

		int SourceNum = 0;
		// A physical input needs both a valid slot and a chosen socket before a source number
		// exists.
		if (SrcType.IsPhysicalInput()) {
			if (!mSourceSelectSlotCharacterTextField.GetInRange())
				return null;
			
			cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
			if (Socket == null) return null;
			SourceNum = Socket.GetSocketNumber();	
			
		} else if (SrcType.IsRemote()) {
			if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).IsExpander()) {
				cExpanderRackSourceSelectSources ExpanderSource = (cExpanderRackSourceSelectSources)mSourceSelectCombo.getSelectedItem();
				if (ExpanderSource.IsLocalInputs()) {
					int Offset = 0;
					// Expander 2 local inputs follow expander 1 in the numbering, so socket 5 on
					// expander 2 becomes source 37; any other rack type keeps offset 0.
					if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_1) {
						Offset = 0;
					} else if (ExpanderSource.GetExpanderRackType() == ciLiveIdentity.eExpanderMixRackType.EXPANDER_2) {
						Offset = 32;
					} 
					cSocket Socket = mSourceSelectPortNumberTextField.GetItem();
					if (Socket == null) return null;				
					SourceNum = Socket.GetSocketNumber()+Offset;
				} else {
					// The channel number field is one-based while the source number is zero-based,
					// so channel 1 becomes source 0.
					SourceNum = mSourceSelectESChannelNumberTextField.getValue()-1;
				}
			} else {
				SourceNum = mSourceSelectESChannelNumberTextField.getValue()-1;
			}
		}
		// For source types that are neither physical nor remote, SourceNum stays 0.
		cAudioSource XLRSource = new cAudioSource(SrcType, SourceNum);
		
		Vector<cAudioTarget> CurrentUsingLeft  = mChannelMapperDiscovery.GetInsertReturnUsages(XLRSource);
		cAudioSourceDescriptionBuilder DescriptionBuilder = new cAudioSourceDescriptionBuilder(mLiveManager);
		// Only the first usage found is described, even when several inserts use the same return.
		if (CurrentUsingLeft.size() != 0) {
			return DescriptionBuilder.GetAudioDescriptionForAudioTarget(CurrentUsingLeft.get(0), true, false, false);
		} else if (SrcType.IsPhysicalInput()) {
			//No direct insert return usage; check the paired XLR
			Vector<cAudioTarget> InsertUsagesPairedXLR = null;
			{
				cVirtualCard VCard = mSourceSelectSlotCharacterTextField.GetItem();
				// The paired XLR check is made only for cards with ident 3; for other cards no
				// paired usage is reported.
				if (VCard != null && VCard.GetCardIdent() == 3) {
					InsertUsagesPairedXLR = mChannelMapperDiscovery.GetPairedXLRInsertUsages(XLRSource);
				}
			}
			if ((InsertUsagesPairedXLR != null) && (InsertUsagesPairedXLR.size() != 0)) {
				return DescriptionBuilder.GetAudioDescriptionForAudioTarget(InsertUsagesPairedXLR.get(0), true, false, false);
			}
		}
		return null;
	}

	/**
	 * Left and right PAFL targets are indices 0 and 1 of the PAFL target type.
	 */
	private void UpdateChannelList() {			
		cAudioTarget TLeft  = new cAudioTarget(cAudioTarget.eTargetType.PAFL, 0);
		cAudioTarget TRight = new cAudioTarget(cAudioTarget.eTargetType.PAFL, 1);
		mSplitsViewer.SetCurrrentAudioTarget(TLeft, TRight);
		mSplitsViewer.SetAudioSourcesToView(mCurrentAudioSourceLeft, mCurrentAudioSourceRight, 0);
		// The popup is repacked after the viewer content changes so its size matches the new list.
		mChannelListPopup.mJPopup.Pack();
		
		UpdateUsageLabels();
		
		// With no sources the panel and popup are hidden; a popup that was showing is marked to
		// come back once sources reappear.
		if (mSplitsViewer.GetNumberOfSourcesFound() == 0) {	
			mSourceUsePanel.setVisible(false);
			mChannelListPopup.HidePopup();
			if (mPopupState == eSourcePopupState.DISPLAYING) mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
		} else {
			mSourceUsePanel.setVisible(true);
			
			// Redisplay waits until the usage panel is actually on screen, so a popup is never
			// shown for a hidden tab.
			if ((mPopupState == eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY) && mSourceUsePanel.isShowing()) {
				mChannelListPopup.ShowPopup();
				mPopupState = eSourcePopupState.DISPLAYING;
			}
		}
	}
	
	private void UpdateUsageLabels() {
		ClearSourceUses();	
		
		// At most two usage labels exist, so extra sources found are not listed.
		int Limit = Math.min(2, mSplitsViewer.GetNumberOfSourcesFound());
	
		for(int i = 0; i<Limit; i++) {
			mSourceUses[i].SetText(mSplitsViewer.GetSourceFound(i));
		}
	}

	private void ClearSourceUses() {
		// A single space rather than empty text is written into each label.
		for (int i=0; i<mSourceUses.length; i++) mSourceUses[i].SetText(" ");
	}	
	
	private cJComboBox					  mSourceSelectCombo;

    private cJPairedGenericTextField<cVirtualCard>	  mSourceSelectSlotCharacterTextField;
	private cJGenericTextField<cSocket>	  mSourceSelectPortNumberTextField;
	private cJGeneralNumberTextField	  mSourceSelectESChannelNumberTextField;
	private cJGainTextField				  mTrimTextField;

	private cJTabbedPane				  mTabbedPane;
	
	private JPanel                        mExternalTalkToPAFLPanel;	
	
    private cOnOffSwitch				  mPAFLSettingsAdditiveModeSwitch;
	private cOnOffSwitch				  mPAFLSettingsExtInTalkToPAFLSwitch;
	private cOnOffSwitch				  mPAFLSettingsIEMToHeadSwitch;
	private cJGainTextField				  mPAFLSettingsTrimTextField;
	
	private cOnOffSwitch				  mPAFLSettingsInputSelectFollowsPAFLSwitch;
	private cOnOffSwitch				  mPAFLSettingsMixFollowsInputPAFLSwitch;
	private cOnOffSwitch				  mPAFLSettingsMixFollowsMixPAFLSwitch;

	private cOnOffSwitch                  mInputAFLSwitch;
	private cOnOffSwitch                  mOutputAFLSwitch;
	private cJGainTextField 			  mPAFLSettingsMainToPAFLLeftLevelTextFields[];
	private cJGainTextField 			  mPAFLSettingsMainToPAFLRightLevelTextFields[];

	private cJTickedBarMeter   mPAFLLeftMeter;
	private cJTickedBarMeter   mPAFLRightMeter;
	
	private cJTriggeredPopup mChannelListPopup;
	private cSplitSourceChannelListViewer 	mSplitsViewer;			

	private cJPanelImageBorder				mSourceUsePanel;
	
	private  cJLabel  mSourceUses[] = new cJLabel[2];
	
	private cAudioSource		mCurrentAudioSourceLeft;
	private cAudioSource		mCurrentAudioSourceRight;
	private cAudioSourceDetails			mCurrentAudioSourceDetailsLeft; 
	private cAudioSourceDetails			mCurrentAudioSourceDetailsRight;
	
	private cAudioSourceDetailsManager		mAudioSourceDetailsManager;	
    	
	private cChannelMapperDiscovery mChannelMapperDiscovery;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;		
	
	
	@Override
	public void AboutToHidePopups(iPopupParent.eAboutToHideOptions DiscardPopupTyes) {
		super.AboutToHidePopups(DiscardPopupTyes);
		if (mPopupState == eSourcePopupState.DISPLAYING) {			
			mChannelListPopup.HidePopup();
			mPopupState = eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY;
		}
	}
	
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		
		// Restoring the popup happens only while the external talk tab is selected; on another tab
		// the state stays pending.
		if ((mPopupState == eSourcePopupState.HIDDEN_AND_SHOULD_REDISPLAY) && (mTabbedPane.GetSelectedContent() == mExternalTalkToPAFLPanel)) {
			UpdateChannelList();
		}
	}	
}
