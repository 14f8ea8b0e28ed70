package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cWindowBase;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Back-panel base for one FX unit, holding its patching controls; mUnit is the zero-based unit
 * index and each unit owns four consecutive FX input slots in the channel mapper, starting at
 * mUnit * 4.
 */
public abstract class cFXControlUnitBackPanelBase extends cWindowBase
{
	protected enum eFXPatchingType
	{
		NOT_ASSIGNED("Not Assigned"),
		INSERT("Insert"),
		SYSTEM("Mix->Return");
		
		private eFXPatchingType(String Label)
		{
			mLabel = Label;
		}
		
		@Override
		public String toString()
		{
			return mLabel;
		};
		
		private String mLabel;
	};
	
	private static class cSourceTypeComboWrapper extends cAudioBaseEnumTypeComboWrapper
	{
		public cAudioSource.eSourceType mSourceType;
		
		public cSourceTypeComboWrapper(cAudioSource.eSourceType Type, cMixConfigurationSettings.eChannelStripType ChannelStripType)
		{
			super(ChannelStripType);
			mSourceType = Type;
		}

		public cSourceTypeComboWrapper(cAudioSource.eSourceType Type, cMixConfigurationSettings.eChannelStripType ChannelStripType, String Alias)
		{
			super(ChannelStripType, Alias);
			mSourceType = Type;
		}

		@Override
		public Object GetType()
		{
			return mSourceType;
		}
	};
	
	protected volatile cProgramType.eFXUnitType mCurrentFXUnitType;
	private final int mUnit; 
	
	private eFXInputSource mCurruntFXInputSource = eFXInputSource.FX_INPUT_1;
	
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private volatile boolean mSkipCheckingDirtyStatus;
	
	private cAudioSource mAudioSourceOne;
	private cAudioSource mAudioSourceTwo;
	

	protected cJComboBox mFXPatchingTypeCombo;
	private JLabel mCrossLabel;

	private cJComboBox mSystemFXInputChannelTypeCombo;
	protected cJLabel mSystemFXInputChannelNumberLabel;
	private cJChannelStripTypeRangeTextField mSystemFXInputChannelNumberTextField;
	protected cJLabel mSystemFXInputChannelNameLabel;
	private JPanel mSystemFXInputChannelNumberPanel;
	protected cJLabel mSystemFXInputFXIOLabel;
	private cJFXUnitExpandedIOTextField mSystemFXUnitInputTextField;
	protected cJLabel mSystemFXInputFXIOUnavailableLabel;
	private JPanel mSystemFXInputFXIOPanel;

	private cJLabel mFXInputStereoWarning;
	
	private JLabel mMultiFXInputCrossLabel;
	private cJFXUnitExpandedIOTextField mMultiFXUnitInputTextField;
	private cJLabel mMultiFXInputFXIOUnavailableLabel;
		
	/**
	 * Validates the pending FX input source for the selected slot, sets the Apply and Cancel
	 * buttons and writes any stereo warning. Slots pair as left (even) and right (odd), so the low
	 * bit of the slot index decides which half is being edited. Nothing is written to the mapper
	 * here.
	 */
	private void CheckDirtyFXInputSource()
	{
		final int SelectedFXInputSource = mCurruntFXInputSource.ordinal();
		
		cSourceTypeComboWrapper InputChannelSourceTypeComboWrapper = (cSourceTypeComboWrapper)GetApplicableMultiFXInputCombo().getSelectedItem();
		int ChannelNumber;
		int FXUnit = 0;
		int FXOutput = 0;
		boolean EnableApply = true;
		
		mFXInputStereoWarning.SetText(" ");
		
		// A unit counts as a stereo FX send bus only when its index lies in the stereo block,
		// which follows the mono sends. For example, with 4 mono and 2 stereo sends, units 4 and 5
		// are stereo.
		final int NumMonoFXSend = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
		final int NumStereoFXSend = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes;
		final boolean StereoFXSendBus = NumStereoFXSend > 0 && mUnit >= NumMonoFXSend && mUnit < (NumMonoFXSend + NumStereoFXSend);
		
		switch (InputChannelSourceTypeComboWrapper.mSourceType)
		{
		// The FX IO index packs eight outputs per unit. Index 19 means unit 2, output 3.
		case SOURCE_RACK_OUTPUTS:
			ChannelNumber = mMultiFXUnitInputTextField.GetFXIOIndex();
			
			FXUnit = ChannelNumber / 8;
			FXOutput = ChannelNumber % 8;
			
			if (mLiveManager.GetFXUnitIOModeMonitor().GetFXUnitIOMode(FXUnit).IsOutputInRange(FXOutput))
				mMultiFXInputFXIOUnavailableLabel.SetText(" ");
			else
			{
				mMultiFXInputFXIOUnavailableLabel.SetText("Unavailable");
				EnableApply = false;
			}

			// Routing a unit's own output back into it would loop the audio, so this check
			// overrides the range label and blocks Apply.
			if (FXUnit == mUnit)
			{
				mMultiFXInputFXIOUnavailableLabel.SetText("Feedback!");
				EnableApply = false;
			}
			break;
			
		case SOURCE_FX_SHORT_SEND:
			ChannelNumber = mUnit;
			
			// Units past the last configured FX send have no short send to take.
			if (mUnit >= (NumMonoFXSend + NumStereoFXSend)) 
			{
				mFXInputStereoWarning.SetText("Unavailable");
				EnableApply = false;
			}
			break;
			
		default:
			ChannelNumber = GetApplicableMultiFXChannelNumberIndex(InputChannelSourceTypeComboWrapper.mSourceType);
			
			if (InputChannelSourceTypeComboWrapper.mChannelStripType.IsMixesChannelType())
			{
				// A mix number past the configured count for its strip type cannot be applied.
				if (ChannelNumber >= mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(InputChannelSourceTypeComboWrapper.mChannelStripType))
					EnableApply = false;
			}

			// A stereo mix send occupies two consecutive source numbers, and the odd slot takes
			// the right leg. Stereo mix 3 gives 6 on a left slot and 7 on a right slot.
			if (InputChannelSourceTypeComboWrapper.mSourceType.IsStereoMixSend())
			{
				ChannelNumber = ChannelNumber * 2;
				if ((SelectedFXInputSource & 1) != 0)
					ChannelNumber ++;
			}
			else if (InputChannelSourceTypeComboWrapper.mSourceType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS &&
					 mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(ChannelNumber))
			{
				if ((SelectedFXInputSource & 1) != 0)
					ChannelNumber ++;
			}
			break;
		}
		
		cAudioSource AudioSource;
		
		if (InputChannelSourceTypeComboWrapper.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
			AudioSource = cAudioSource.MUTED_AUDIO_SOURCE;
		else
			AudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber);
		
		// The cross is shown whenever the choice is invalid, even when it matches the current
		// source.
		mMultiFXInputCrossLabel.setVisible(!EnableApply);
		
		// An unchanged selection leaves nothing to apply or cancel.
		if (GetCurrentSelectedFXInputSource().equals(AudioSource))
		{
			EnableMultiFXInputApplyButton(false);
			EnableMultiFXInputCancelButton(false);
			return;
		}

		EnableMultiFXInputCancelButton(true);
		EnableMultiFXInputApplyButton(EnableApply);
		
		if (!EnableApply)
			return;

		// Decides whether applying will also write the paired slot. This must stay in step with
		// the same decision in CommitFXInputChange.
		boolean StereoChannelToBeSet = false;
		
		if (InputChannelSourceTypeComboWrapper.mChannelStripType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL)
		{
			StereoChannelToBeSet = true;
		}
		else if (InputChannelSourceTypeComboWrapper.mChannelStripType == cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL)
		{
			StereoChannelToBeSet = false;
		}
		else if (InputChannelSourceTypeComboWrapper.mChannelStripType.IsMixesChannelType())
		{
			if (InputChannelSourceTypeComboWrapper.mChannelStripType.IsStereoMixesChannelType())
			{
				int NumberOfMixChannels = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(InputChannelSourceTypeComboWrapper.mChannelStripType);
				if (InputChannelSourceTypeComboWrapper.mChannelStripType.IsStereoMixesChannelType())
					NumberOfMixChannels = NumberOfMixChannels * 2;
				if (NumberOfMixChannels > 0 && ChannelNumber < NumberOfMixChannels)
					StereoChannelToBeSet = true;
			}
		}
		else if (InputChannelSourceTypeComboWrapper.mSourceType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
		{
			StereoChannelToBeSet = false;
		}
		else if (InputChannelSourceTypeComboWrapper.mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			StereoChannelToBeSet = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber);
		}
		
		if (StereoChannelToBeSet)
		{
			int PairedChannelNumber;

			// The warning numbers slots from one for display, so pairing slots 0 and 1 shows "2".
			if ((SelectedFXInputSource & 1) == 0)
				PairedChannelNumber = SelectedFXInputSource + 1;
			else
				PairedChannelNumber = SelectedFXInputSource - 1;
			
			mFXInputStereoWarning.SetText("FX Input Source " + (PairedChannelNumber + 1) + " will also be set");
		}
		else // See if assigning this channel is likely to reset a stereo source on a pairwise basis
		{
			// Writing a mono source into a right slot breaks a stereo pair whose left slot holds a
			// stereo source. The slot index shown without +1 is the left slot's one-based number.
			if ((SelectedFXInputSource & 1) != 0)
			{
				cAudioSource CurrentLHSSource =  GetCurrentFXInputSource(SelectedFXInputSource - 1);
				boolean LHSIsStereo = CurrentLHSSource.mType.IsStereoMixSend();
				
				if (!LHSIsStereo)
				{
					if (CurrentLHSSource.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
						LHSIsStereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(CurrentLHSSource.mNumber);
					else if (CurrentLHSSource.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
						LHSIsStereo = StereoFXSendBus;
				}
					
				if (LHSIsStereo)
					mFXInputStereoWarning.SetText("FX Input Source " + SelectedFXInputSource + " will be reset"); 
			}
			else
			{
				// Writing a mono source into a left slot that holds a stereo source resets its
				// right partner. Index+2 is the right slot's one-based number.
				cAudioSource CurrentSource = GetCurrentSelectedFXInputSource();
				boolean IsStereo = CurrentSource.mType.IsStereoMixSend();
				
				if (!IsStereo)
				{
					if (CurrentSource.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
						IsStereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(CurrentSource.mNumber);
					else if (CurrentSource.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
						IsStereo = StereoFXSendBus;
				}
				
				if (IsStereo)
					mFXInputStereoWarning.SetText("FX Input Source " + (SelectedFXInputSource + 2) + " will be reset");
			}
		}
	}
	
	/**
	 * Writes the chosen source to the mapper for the selected slot and, where stereo is set or
	 * broken, for its paired slot. Both affected slots are muted before the new sources are
	 * written.
	 */
	private void CommitFXInputChange()
	{
		boolean StereoChannelToBeSet = false;
		boolean LHSIsStereo = false;
		boolean RHSToBeReset = false;
		cAudioSource CurrentPairedSource = null;
		
		cAudioSource CurrentSource = GetCurrentSelectedFXInputSource();

		final int SelectedFXInputSource = mCurruntFXInputSource.ordinal(); 
		cSourceTypeComboWrapper InputChannelSourceTypeComboWrapper = (cSourceTypeComboWrapper)GetApplicableMultiFXInputCombo().getSelectedItem();
		int ChannelNumber;
		
		final int NumMonoFXSend = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
		final int NumStereoFXSend = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes;
		final boolean StereoFXSendBus = NumStereoFXSend > 0 && mUnit >= NumMonoFXSend && mUnit < (NumMonoFXSend + NumStereoFXSend);
		
		switch (InputChannelSourceTypeComboWrapper.mSourceType)
		{
		case SOURCE_RACK_OUTPUTS:
			ChannelNumber = mMultiFXUnitInputTextField.GetFXIOIndex();
			StereoChannelToBeSet = false;
			break;

		case SOURCE_FX_SHORT_SEND:
			ChannelNumber = mUnit;
			// A short send is stereo only when this unit is on a stereo FX send bus. Both slots
			// then get the same source, as set further down.
			StereoChannelToBeSet = StereoFXSendBus;
			break;

		default:
			ChannelNumber = GetApplicableMultiFXChannelNumberIndex(InputChannelSourceTypeComboWrapper.mSourceType);
			
			if (InputChannelSourceTypeComboWrapper.mChannelStripType.IsMixesChannelType())
			{
				if (InputChannelSourceTypeComboWrapper.mChannelStripType.IsStereoMixesChannelType())
				{
					StereoChannelToBeSet = true;
					// Stereo mix numbers are doubled to the left-leg source number, and the right
					// leg is number + 1.
					ChannelNumber = ChannelNumber * 2;
				}
			}
			else if (InputChannelSourceTypeComboWrapper.mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
			{
				StereoChannelToBeSet = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber);
			}
			break;
		}
		
		final int RHSFXInputIndex = SelectedFXInputSource + 1;
		final int LHSFXInputIndex = SelectedFXInputSource - 1;
		
		if (StereoChannelToBeSet)
		{
			if ((SelectedFXInputSource & 1) == 0)
				CurrentPairedSource = GetCurrentFXInputSource(RHSFXInputIndex);
			else
				CurrentPairedSource = GetCurrentFXInputSource(LHSFXInputIndex);
		}
		else
		{
			if ((SelectedFXInputSource & 1) != 0)
			{
				CurrentPairedSource = GetCurrentFXInputSource(LHSFXInputIndex);
				LHSIsStereo = CurrentPairedSource.mType.IsStereoMixSend();
				if (!LHSIsStereo)
				{
					if (CurrentPairedSource.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
						LHSIsStereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(CurrentPairedSource.mNumber);
					else if (CurrentPairedSource.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
						LHSIsStereo = StereoFXSendBus;
				}
			}
			else
			{
				CurrentPairedSource = GetCurrentFXInputSource(RHSFXInputIndex);
				RHSToBeReset = CurrentSource.mType.IsStereoMixSend();
				if (!RHSToBeReset)
				{
					if (CurrentSource.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
						RHSToBeReset = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(CurrentSource.mNumber);
					else if (CurrentSource.mType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
						RHSToBeReset = StereoFXSendBus;
				}
			}
		}
		
		// Insert sends in either affected slot are only traced here. The patching below goes ahead
		// the same way.
		if ((StereoChannelToBeSet || RHSToBeReset) && CurrentPairedSource.mType.IsInsertSend() ||
			 LHSIsStereo && CurrentPairedSource.mType.IsInsertSend() ||
			 CurrentSource.mType.IsInsertSend())
		{
			cUtilityMethods.SendTrace("Insert Send detected on " + mCurrentFXUnitType + " FX Unit " + (mUnit + 1), mTraceManager, true);
		}

		// Mute the selected input, and its paired input where a stereo source is set or reset
		if ((SelectedFXInputSource & 1) == 0)
		{
			mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + SelectedFXInputSource, cAudioSource.MUTED_AUDIO_SOURCE);
			if (StereoChannelToBeSet || RHSToBeReset)
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + RHSFXInputIndex, cAudioSource.MUTED_AUDIO_SOURCE);			
		}
		else
		{
			if (StereoChannelToBeSet || LHSIsStereo)
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + LHSFXInputIndex, cAudioSource.MUTED_AUDIO_SOURCE);
			
			mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + SelectedFXInputSource, cAudioSource.MUTED_AUDIO_SOURCE);
		}
			
		// For a muted choice the muting above is the whole change.
		if (InputChannelSourceTypeComboWrapper.mSourceType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
			return;
		
		if ((SelectedFXInputSource & 1) == 0)
		{
			cAudioSource NewAudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber);
			mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + SelectedFXInputSource,  NewAudioSource);
			
			if (StereoChannelToBeSet)
			{
				cAudioSource RHSNewAudioSource;
				
				// A short send is a single source carried by both legs, so it is not split into
				// number and number + 1.
				if (InputChannelSourceTypeComboWrapper.mSourceType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
					RHSNewAudioSource = NewAudioSource;
				else
					RHSNewAudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber + 1);
				
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + RHSFXInputIndex, RHSNewAudioSource);
			}
		}
		else
		{
			// Choosing stereo from the right slot writes the whole pair starting at the left slot,
			// so the pair always starts on an even slot.
			if (StereoChannelToBeSet)
			{
				cAudioSource NewAudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + LHSFXInputIndex,  NewAudioSource);

				cAudioSource RHSNewAudioSource;
				
				if (InputChannelSourceTypeComboWrapper.mSourceType == cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
					RHSNewAudioSource = NewAudioSource;
				else
					RHSNewAudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber + 1);
				
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + SelectedFXInputSource, RHSNewAudioSource);
			}
			else
			{
				cAudioSource NewAudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + SelectedFXInputSource,  NewAudioSource);
			}
		}
	}

	/**
	 * Dispatches to the dirty check for the current patching mode. Expanded-IO units always use
	 * the per-slot FX input check, whatever the patching combo shows. The check is skipped while
	 * mSkipCheckingDirtyStatus is set.
	 */
	private void CheckDirtyStatus()
	{
		if (mSkipCheckingDirtyStatus)
			return;

		if (mCurrentFXUnitType.mFXIOMode.mExpandedIOType)
		{
			CheckDirtyFXInputSource();
		}
		else if (mFXPatchingTypeCombo.getSelectedItem() == eFXPatchingType.INSERT)
		{
			CheckDirtyInsert();
		}
		else if (mFXPatchingTypeCombo.getSelectedItem() == eFXPatchingType.SYSTEM)
		{
			CheckDirtySystem();
		}
		else if (mFXPatchingTypeCombo.getSelectedItem() == eFXPatchingType.NOT_ASSIGNED)
		{
			// For Not Assigned, Apply means muting both sources. When the first source is already
			// muted, there is only a change if the second is not.
			if (mAudioSourceOne.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
			{
				mCrossLabel.setVisible(mAudioSourceTwo.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL);
				EnableApplyButton(mAudioSourceTwo.mType != cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL);
				EnableCancelButton(false);
			}
			else
			{
				mCrossLabel.setVisible(false);
				EnableApplyButton(true);
				EnableCancelButton(true);
			}
		}
	}
	
	/**
	 * Shows the number entry for mix and direct-out sources, the FX IO entry for rack outputs, and
	 * neither for a short send, which has no number to enter. Other source types leave visibility
	 * unchanged.
	 */
	private void ShowHideSystemInputNumberControls()
	{
		switch (((cSourceTypeComboWrapper)mSystemFXInputChannelTypeCombo.getSelectedItem()).mSourceType)
		{
		case SOURCE_MONO_GROUP_OUTS:
		case SOURCE_MONO_AUX_OUTS:
		case SOURCE_MAIN_OUTS:
		case SOURCE_MONO_MATRIX_OUTS:
		case SOURCE_STEREO_GROUP_OUTS:
		case SOURCE_STEREO_AUX_OUTS:
		case SOURCE_STEREO_MATRIX_OUTS:
		case SOURCE_DIRECT_OUTS:
			mSystemFXInputChannelNameLabel.setVisible(true);
			mSystemFXInputChannelNumberLabel.setVisible(true);
			mSystemFXInputChannelNumberTextField.setVisible(true);
			mSystemFXInputFXIOLabel.setVisible(false);
			mSystemFXUnitInputTextField.setVisible(false);
			mSystemFXInputFXIOUnavailableLabel.setVisible(false);
			mSystemFXInputChannelNumberPanel.setVisible(true);
			mSystemFXInputFXIOPanel.setVisible(false);
			break;

		case SOURCE_RACK_OUTPUTS:
			mSystemFXInputChannelNameLabel.setVisible(false);
			mSystemFXInputChannelNumberLabel.setVisible(false);
			mSystemFXInputChannelNumberTextField.setVisible(false);
			mSystemFXInputFXIOLabel.setVisible(true);
			mSystemFXUnitInputTextField.setVisible(true);
			mSystemFXInputFXIOUnavailableLabel.setVisible(true);
			mSystemFXInputChannelNumberPanel.setVisible(false);
			mSystemFXInputFXIOPanel.setVisible(true);
			break;
			
		case SOURCE_FX_SHORT_SEND:
			mSystemFXInputChannelNameLabel.setVisible(false);
			mSystemFXInputChannelNumberLabel.setVisible(false);
			mSystemFXInputChannelNumberTextField.setVisible(false);
			mSystemFXInputFXIOLabel.setVisible(false);
			mSystemFXUnitInputTextField.setVisible(false);
			mSystemFXInputFXIOUnavailableLabel.setVisible(false);
			mSystemFXInputChannelNumberPanel.setVisible(false);
			mSystemFXInputFXIOPanel.setVisible(false);
			break;
		}
	}
}
