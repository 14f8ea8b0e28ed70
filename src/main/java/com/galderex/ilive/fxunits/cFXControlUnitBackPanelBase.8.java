package com.galderex.ilive.fxunits;

import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJToggleButton;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cJMonoChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cWindowBase;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class cFXControlUnitBackPanelBase extends cWindowBase
{
	private final int mUnit;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cAudioSource mAudioSourceOne;
	private cAudioSource mAudioSourceTwo;
	private JLabel mCrossLabel;
	private cJComboBox mInsertFXChannelTypeCombo;
	private cJChannelStripTypeRangeTextField mInsertFXLinkedChannelNumberTextField;
	private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoLeftChannelNumberTextField;
	private cJToggleButton mInsertFXDualMonoButton;
	private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoRightChannelNumberTextField;
	private cJComboBox mSystemFXInputChannelTypeCombo;
	private cJChannelStripTypeRangeTextField mSystemFXInputChannelNumberTextField;
	private cJFXUnitExpandedIOTextField mSystemFXUnitInputTextField;
	protected cJLabel mSystemFXInputFXIOUnavailableLabel;
	private JPanel mInvalidConfigurationPanel;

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
		{ return mSourceType; }
	}

	/**
	 * Both inserted outputs and inputs of this unit are cleared before the new sources are set, so
	 * no earlier routing is left behind. Source types outside the switch leave the unit with no
	 * sources.
	 */
	private void CreateNewSystemFXSendAndReturn()
	{
		mLiveManager.GetChannelMapperDiscovery().FullyUnassignInsertedFXOutputs(mUnit);
		mLiveManager.GetChannelMapperDiscovery().FullyUnassignFXInputs(mUnit);

		cSourceTypeComboWrapper InputChannelSourceTypeComboWrapper = (cSourceTypeComboWrapper) mSystemFXInputChannelTypeCombo.getSelectedItem();
		cAudioSource AudioSourceLeft = null;
		cAudioSource AudioSourceRight = null;

		int ChannelNumber;
		switch(InputChannelSourceTypeComboWrapper.mSourceType)
		{
			case SOURCE_RACK_OUTPUTS:
				ChannelNumber = mSystemFXUnitInputTextField.GetFXIOIndex();
				AudioSourceLeft = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber);
				AudioSourceRight = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber+1);
				// Each FX unit has four source slots starting at mUnit * 4, and only the first two
				// are set here: unit 2 writes slots 8 and 9.
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4, AudioSourceLeft);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + 1, AudioSourceRight);
			break;
			// A short send takes the unit's own number rather than a typed channel, and feeds the
			// same source to both sides.
			case SOURCE_FX_SHORT_SEND:
				AudioSourceLeft = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, mUnit);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4, AudioSourceLeft);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + 1, AudioSourceLeft);
			break;
			case SOURCE_MONO_GROUP_OUTS:
			case SOURCE_MONO_AUX_OUTS:
			case SOURCE_MAIN_OUTS:
			case SOURCE_MONO_MATRIX_OUTS:
				ChannelNumber = mSystemFXInputChannelNumberTextField.GetChannelIndex();
				AudioSourceLeft = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4, AudioSourceLeft);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + 1, AudioSourceLeft);
			break;
			case SOURCE_STEREO_GROUP_OUTS:
			case SOURCE_STEREO_AUX_OUTS:
			case SOURCE_STEREO_MATRIX_OUTS:
				ChannelNumber = mSystemFXInputChannelNumberTextField.GetChannelIndex();
				// Stereo buses are addressed as pairs of mono buses, so stereo bus 3 becomes mono
				// buses 6 (left) and 7 (right).
				int BusNum = (ChannelNumber * 2); // Convert to Mono Bus

				AudioSourceLeft = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, BusNum);
				AudioSourceRight = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, BusNum + 1);

				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4, AudioSourceLeft);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + 1, AudioSourceRight);
			break;
			case SOURCE_DIRECT_OUTS:
				ChannelNumber = mSystemFXInputChannelNumberTextField.GetChannelIndex();
				AudioSourceLeft = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4, AudioSourceLeft);

				// A stereo input channel supplies its partner channel as the right side; a mono
				// one feeds the same channel to both sides.
				if(mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(ChannelNumber))
				{
					AudioSourceRight = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, ChannelNumber + 1);
					mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + 1, AudioSourceRight);
				}
				else
				{
					mLiveManager.GetChannelMapperDiscovery().SetFXSource(mUnit * 4 + 1, AudioSourceLeft);
				}
			break;
		}
	}

	/**
	 * Compares the insert selection with the current sources to decide whether Apply and Cancel
	 * are enabled. It also shows the cross when the entered channel is out of range.
	 */
	private void CheckDirtyInsert()
	{
		cSourceTypeComboWrapper SourceTypeComboWrapper = (cSourceTypeComboWrapper) mInsertFXChannelTypeCombo.getSelectedItem();

		boolean DualMono = mInsertFXDualMonoButton.isSelected();
		int ChannelNumberLeft;
		int ChannelNumberRight;
		if(DualMono)
		{
			ChannelNumberLeft = mInsertFXDualMonoLeftChannelNumberTextField.GetChannelIndex();
			ChannelNumberRight = mInsertFXDualMonoRightChannelNumberTextField.GetChannelIndex();
			// Picking the same channel for both sides counts as linked rather than dual mono.
			if(ChannelNumberLeft == ChannelNumberRight)
			{ DualMono = false; }
		}
		else
		{
			ChannelNumberLeft = mInsertFXLinkedChannelNumberTextField.GetChannelIndex();
			ChannelNumberRight = ChannelNumberLeft;
		}

		int NewLeftNumber = ChannelNumberLeft;
		int NewRightNumber = ChannelNumberRight;

		if(SourceTypeComboWrapper.mChannelStripType.IsMixesChannelType())
		{
			int NumberOfMixType = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(SourceTypeComboWrapper.mChannelStripType);
			// The range check uses the entered numbers before any stereo doubling, against the
			// count of mixes of this strip type.
			if(mInsertFXDualMonoButton.isSelected())
			{ mCrossLabel.setVisible((ChannelNumberLeft >= NumberOfMixType) ||(ChannelNumberRight >= NumberOfMixType)); }
			else
			{ mCrossLabel.setVisible(ChannelNumberLeft >= NumberOfMixType); }

			if(SourceTypeComboWrapper.mSourceType.IsStereoMixSend())
			{
				// Stereo mix sends always form a pair of mono numbers, so dual mono is dropped and
				// the right side is the next number.
				NewLeftNumber *= 2;
				DualMono = false;
				NewRightNumber = NewLeftNumber + 1;
			}
		}
		else if(SourceTypeComboWrapper.mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			if(mInsertFXDualMonoButton.isSelected())
			{ mCrossLabel.setVisible((ChannelNumberLeft == -1) ||(ChannelNumberRight == -1)); }
			else
			{ mCrossLabel.setVisible(false); }

			// A stereo input channel overrides dual mono and pairs with the next channel.
			if(mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(NewLeftNumber))
			{
				DualMono = false;
				NewRightNumber = NewLeftNumber + 1;
			}
		}

		// If both computed sources equal the current ones, nothing has changed and both buttons
		// are disabled.
		if((new cAudioSource(SourceTypeComboWrapper.mSourceType, NewLeftNumber)).equals(mAudioSourceOne) && (new cAudioSource(SourceTypeComboWrapper.mSourceType, NewRightNumber)).equals(mAudioSourceTwo))
		{
			EnableApplyButton(false);
			EnableCancelButton(false);
		}
		else
		{
			EnableCancelButton(true);
			cMixConfigurationSettings.eChannelStripType StripType = SourceTypeComboWrapper.mSourceType.GetChannelStripType();
			if(StripType.IsMixesChannelType())
			{
				int NumberOfMixChannels = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(StripType);
				// The limit is doubled for stereo types because the numbers were already converted
				// to mono pairs: 4 stereo mixes allow numbers 0 to 7.
				if(StripType.IsStereoMixesChannelType())
				{ NumberOfMixChannels *= 2; }
				EnableApplyButton((NumberOfMixChannels > 0) && (NewLeftNumber < NumberOfMixChannels) && (NewRightNumber < NumberOfMixChannels));
			}
			else
			{
				EnableApplyButton((NewLeftNumber >= 0) && (NewRightNumber >= 0));
			}
		}
	}

	/**
	 * Checks the system FX input selection, updating the status label, the cross, the invalid
	 * configuration panel and the buttons.
	 */
	private void CheckDirtySystem()
	{
		cSourceTypeComboWrapper InputChannelSourceTypeComboWrapper = (cSourceTypeComboWrapper) mSystemFXInputChannelTypeCombo.getSelectedItem();
		boolean EnableApply = true;
		int InputChannelNumber;
		switch(InputChannelSourceTypeComboWrapper.mSourceType)
		{
			case SOURCE_RACK_OUTPUTS:
				InputChannelNumber = mSystemFXUnitInputTextField.GetFXIOIndex();
				// Rack outputs are numbered in blocks of eight per FX unit: index 19 is unit 2,
				// output 3.
				int FXUnit = InputChannelNumber / 8;
				int FXOutput = InputChannelNumber % 8;

				// An output outside the unit's current IO mode cannot be used and marks the
				// selection unavailable.
				if(mLiveManager.GetFXUnitIOModeMonitor().GetFXUnitIOMode(FXUnit).IsOutputInRange(FXOutput))
				{
					mSystemFXInputFXIOUnavailableLabel.SetText("");
				}
				else
				{
					EnableApply = false;
					mSystemFXInputFXIOUnavailableLabel.SetText("Unavailable");
				}
				// Routing this unit's own output back into it would loop
				if(FXUnit == mUnit)
				{
					mSystemFXInputFXIOUnavailableLabel.SetText("Feedback!");
					EnableApply = false;
				}
			break;
			default:
				InputChannelNumber = mSystemFXInputChannelNumberTextField.GetChannelIndex();
				// FX channel strip types skip the mix count check.
				if(InputChannelSourceTypeComboWrapper.mChannelStripType != cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL && InputChannelSourceTypeComboWrapper.mChannelStripType != cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL)
				{
					if(InputChannelSourceTypeComboWrapper.mChannelStripType.IsMixesChannelType())
					{
						if(InputChannelNumber >= mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(InputChannelSourceTypeComboWrapper.mChannelStripType))
						{
							EnableApply = false;
						}
					}
				}

				// Stereo sends are doubled so the value compares against the stored left source,
				// which holds the mono number.
				if(InputChannelSourceTypeComboWrapper.mSourceType.IsStereoMixSend())
				{ InputChannelNumber *= 2; }
			break;
		}

		cAudioSource AudioSource;
		if(InputChannelSourceTypeComboWrapper.mSourceType != cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND)
		{
			AudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, InputChannelNumber);
		}
		else
		{
			AudioSource = new cAudioSource(InputChannelSourceTypeComboWrapper.mSourceType, mUnit);
		}

		// The selection matches the current left source, but the stored pair may still be
		// inconsistent. If so, the invalid panel is shown and Apply stays enabled so it can be
		// rewritten.
		if(mAudioSourceOne.equals(AudioSource))
		{
			boolean OneAndTwoDiffernt = (mAudioSourceOne.mType != mAudioSourceTwo.mType);
			if(!OneAndTwoDiffernt)
			{
				// Mono bus types and mono direct outs should feed the same number to both sides,
				// so a different right number means the pair is invalid. Stereo types are expected
				// to differ and are not checked.
				switch(mAudioSourceOne.mType)
				{
					case SOURCE_MONO_GROUP_OUTS:
					case SOURCE_MONO_AUX_OUTS:
					case SOURCE_MAIN_OUTS:
					case SOURCE_MONO_MATRIX_OUTS:
						OneAndTwoDiffernt = (mAudioSourceOne.mNumber != mAudioSourceTwo.mNumber);
					break;
					case SOURCE_DIRECT_OUTS:
						if(!(mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(mAudioSourceOne.mNumber)))
						{ OneAndTwoDiffernt = (mAudioSourceOne.mNumber != mAudioSourceTwo.mNumber); }
					break;
				}
			}

			mInvalidConfigurationPanel.setVisible(OneAndTwoDiffernt);

			mCrossLabel.setVisible(!EnableApply || OneAndTwoDiffernt);

			EnableApplyButton(OneAndTwoDiffernt);
			EnableCancelButton(false);
		}
		else
		{
			mInvalidConfigurationPanel.setVisible(false);

			mCrossLabel.setVisible(!EnableApply);
			EnableCancelButton(true);
			EnableApplyButton(EnableApply);
		}
	}
}
