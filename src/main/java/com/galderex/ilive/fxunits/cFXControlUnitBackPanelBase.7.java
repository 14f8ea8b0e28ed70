package com.galderex.ilive.fxunits;

import com.galderex.fxprogramtypes.cIFXDSPProgTypeDefines;
import com.galderex.fxprogramtypes.cProgramType;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJToggleButton;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioTarget;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cJMonoChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cWindowBase;
import javax.swing.SwingUtilities;

public abstract class cFXControlUnitBackPanelBase extends cWindowBase 
{

	/**
	 * Labels are the text shown in the patching type combo.
	 */
	protected enum eFXPatchingType
	{
		NOT_ASSIGNED ("Not Assigned")
		,INSERT ("Insert")
		,SYSTEM ("Mix->Return")
		;
		private String mLabel;

		eFXPatchingType(String Label)
		{
			mLabel = Label;
		}

		@Override public String toString()
		{
			return mLabel;
		}
	}

	private enum eFXInputSource
	{
		FX_INPUT_1
		,FX_INPUT_2
		,FX_INPUT_3
		,FX_INPUT_4
	}

	/**
	 * Combo entries that pair a channel strip type with a display alias; toString gives the alias
	 * shown in the combo.
	 */
	private static abstract class cAudioBaseEnumTypeComboWrapper
	{
		public cMixConfigurationSettings.eChannelStripType mChannelStripType;
		public String mAlias;

		public cAudioBaseEnumTypeComboWrapper(cMixConfigurationSettings.eChannelStripType ChannelStripType)
		{
			mChannelStripType = ChannelStripType;
			mAlias = ChannelStripType.toString();
		}

		public cAudioBaseEnumTypeComboWrapper(cMixConfigurationSettings.eChannelStripType ChannelStripType,
											  String Alias)
		{
			mChannelStripType = ChannelStripType;
			mAlias = Alias;
		}

		public abstract Object GetType();

		@Override public String toString()
		{
			return mAlias;
		}
	}

	private static class cSourceTypeComboWrapper extends cAudioBaseEnumTypeComboWrapper
	{
		public cAudioSource.eSourceType mSourceType;

		public cSourceTypeComboWrapper(cAudioSource.eSourceType Type,
									   cMixConfigurationSettings.eChannelStripType ChannelStripType) {
			super(ChannelStripType);
			mSourceType = Type;
		}

		public cSourceTypeComboWrapper(cAudioSource.eSourceType Type,
									   cMixConfigurationSettings.eChannelStripType ChannelStripType,
									   String Alias) {
			super(ChannelStripType, Alias);
			mSourceType = Type;
		}

		@Override public Object GetType()
		{
			return  mSourceType;
		}
	}

	protected volatile cProgramType.eFXUnitType mCurrentFXUnitType;

	private final int mUnit;
	private cIFXDSPProgTypeDefines.eIFXDSPProgType mCurrentIFXDSPProgType;
	private String mCurrentProgramName;
	private String mCurrentFXEngineName;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cAudioSource mAudioSourceOne;

	/****************************Component Declaration**************************************************************/


	protected cJComboBox mFXPatchingTypeCombo;
	protected cJLabel mFXEngineNameLabel;
	private cJButton mApplyButton;
	private cJButton mCancelButton;
	private cJComboBox mInsertFXChannelTypeCombo;
	private cJChannelStripTypeRangeTextField mInsertFXLinkedChannelNumberTextField;
	private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoLeftChannelNumberTextField;
	private cJToggleButton mInsertFXDualMonoButton;
	private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoRightChannelNumberTextField;
	private cJComboBox mSystemFXInputChannelTypeCombo;
	private cJChannelStripTypeRangeTextField mSystemFXInputChannelNumberTextField;
	private cJFXUnitExpandedIOTextField mSystemFXUnitInputTextField ;
	private cJButton mMultiFXInputApplyButton;
	private cJButton mMultiFXInputCancelButton;
	private cJChannelStripTypeRangeTextField mMultiFXInputChannelNumberTextField;
	private cJMonoChannelStripTypeRangeTextField mMultiFXMonoInputChannelNumberTextField;
	private cJFXUnitExpandedIOTextField mMultiFXUnitInputTextField;

	private void UpdateSystemFXControls()
	{
		LayoutOutputView();
		SelectComboSelectedIndexByAudioSourceType(mSystemFXInputChannelTypeCombo, mAudioSourceOne.mType);

		switch(mAudioSourceOne.mType)
		{

			case SOURCE_RACK_OUTPUTS:
				mSystemFXUnitInputTextField.SetFXIOIndex(mAudioSourceOne.mNumber);
				break;

			case SOURCE_MUTED_CHANNEL:
				break;

			default:
				int ChannelNumber = mAudioSourceOne.mNumber;
				// Stereo mix sources are numbered per leg, two per mix, while the text field
				// counts mixes, so source 6 shows as mix 3.
				if(mAudioSourceOne.mType.IsStereoMixSend())
				{
					ChannelNumber /= 2;
				}
				mSystemFXInputChannelNumberTextField.SetChannelIndexByPost(ChannelNumber);
				break;
		}
	}

	private void SetFXInputTextFieldToCurrentSource()
	{
		cAudioSource SelectedSource = GetCurrentSelectedFXInputSource();

		if(SelectedSource.mType == cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL)
		{
			return;
		}
		else if(SelectedSource.mType == cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS)
		{
			mMultiFXUnitInputTextField.SetFXIOIndex(SelectedSource.mNumber);
		}
		else
		{
	 		int ChannelNumber = SelectedSource.mNumber;
			// Stereo mix sources count two per mix; halving gives the mix index the text field
			// expects.
			if(SelectedSource.mType.IsStereoMixSend())
			{
				ChannelNumber /= 2;
			}
			// Direct outs go into the mono field only when that field applies to the current
			// layout.
			if(MultiFXMonoTextfieldAplicable() &&
					SelectedSource.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
			{
				mMultiFXMonoInputChannelNumberTextField.SetChannelIndexByPost(ChannelNumber);
			}
			else
			{
				mMultiFXInputChannelNumberTextField.SetChannelIndexByPost(ChannelNumber);
			}
		}
	}

	/**
	 * Matches by reference on the wrapper's type and falls back to the first entry when nothing
	 * matches. Every item in the combo must be a cAudioBaseEnumTypeComboWrapper or the cast fails.
	 */
	private void SelectComboSelectedIndexByAudioSourceType(cJComboBox ComboBox, Object Type)
	{
		for(int i = 0; i < ComboBox.getModel().getSize(); i++)
		{
			if(((cAudioBaseEnumTypeComboWrapper)ComboBox.getModel().getElementAt(i)).GetType() == Type)
			{
				ComboBox.setSelectedIndex(i);
				return;
			}

		}
		ComboBox.setSelectedIndex(0);
	}

	public void SetiFXUnitType(cProgramType.eFXUnitType FXUnitType)
	{
		// Compared before the field is overwritten; the controls are only rebuilt when the IO mode
		// changes, not on every unit type change.
		final boolean ReLayoutControls =
				mCurrentFXUnitType.mFXIOMode != FXUnitType.mFXIOMode;

		mCurrentFXUnitType = FXUnitType;

		// Swing components must be touched on the event dispatch thread, so calls from other
		// threads are posted there.
		if(SwingUtilities.isEventDispatchThread())
		{
			AssignFxUnitBackPanelImage();
			SetControlSkins();
			if(ReLayoutControls)
			{
				// After an IO mode change, selection goes back to the first FX input before the
				// controls are laid out again.
				SetCurrentFXInputSource(eFXInputSource.FX_INPUT_1);
				ReLayoutControls();
				UpdateControls();
			}
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run()
				{
					AssignFxUnitBackPanelImage();
					SetControlSkins();
					if(ReLayoutControls)
					{
						SetCurrentFXInputSource(eFXInputSource.FX_INPUT_1);
						ReLayoutControls();
						UpdateControls();
					}
				}
			});
		}
	}

	public void SetiFXProgramType(cIFXDSPProgTypeDefines.eIFXDSPProgType IFXDSPProgType)
	{
		mCurrentIFXDSPProgType = IFXDSPProgType;
	}

	public void SetiFXProgramName(String ProgramName)
	{
		mCurrentProgramName = ProgramName;
	}

	public void SetiFXEngineName(String EngineName)
	{
		mCurrentFXEngineName = EngineName;
		mFXEngineNameLabel.SetText(mCurrentFXEngineName);
	}

	private void EnableApplyButton(boolean Enable)
	{
		mApplyButton.setEnabled(Enable);
	}

	private void EnableCancelButton(boolean Enable)
	{
		mCancelButton.setEnabled(Enable);
	}

	private void EnableMultiFXInputApplyButton(boolean Enable)
	{
		mMultiFXInputApplyButton.setEnabled(Enable);
	}

	private void EnableMultiFXInputCancelButton(boolean Enable)
	{
		mMultiFXInputCancelButton.setEnabled(Enable);
	}

	private void ApplyButtonPressed()
	{
		// The selected item must be an eFXPatchingType; any other item fails the cast.
		switch ((eFXPatchingType)mFXPatchingTypeCombo.getSelectedItem())
		{
			case INSERT:
				CreateNewInsertFXSendAndReturn();
				break;

			case SYSTEM:
				CreateNewSystemFXSendAndReturn();
				break;

			case NOT_ASSIGNED:
				mLiveManager.GetChannelMapperDiscovery().FullyUnassignFXUnit(mUnit);
				break;
		}
	}


	private void SetUnlinkedMonoInsertToLinkedMonoInsert(cMixConfigurationSettings.eChannelStripType ChannelStripType,
														 int ChannelStripTypeNumberLeft,
														 int ChannelStripTypeNumberRight)
	{
		// Stereo input channels and stereo mix types are always inserted as a pair, so there is no
		// dual mono insert to break up; only mono strips go on to check their current insert
		// targets.
		if(ChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL &&
				mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(ChannelStripTypeNumberLeft) ||
				ChannelStripType.IsStereoMixesChannelType())
		{
			return;
		}

		cAudioTarget AudioTargetLeft = mLiveManager.GetChannelMapperDiscovery()
				.GetInsertSendTarget(ChannelStripType,
						                                                         ChannelStripTypeNumberLeft);

		if(AudioTargetLeft.mType == cAudioTarget.eTargetType.TARGET_RACK_FX)
		{
			TestToSeeIfAffectedUnitIsInDualMonoInsert(AudioTargetLeft.mNumber, ChannelStripType);
		}


		// Right is -1 when the insert is not dual mono, so only the left target is checked.
		if(ChannelStripTypeNumberRight > -1)
		{
			cAudioTarget AudioTargetRight = mLiveManager.GetChannelMapperDiscovery()
					.GetInsertSendTarget(ChannelStripType,
					                                                         ChannelStripTypeNumberRight);

			if(AudioTargetRight.mType == cAudioTarget.eTargetType.TARGET_RACK_FX)
			{
				TestToSeeIfAffectedUnitIsInDualMonoInsert(AudioTargetRight.mNumber, ChannelStripType);
			}
		}
	}


	private void TestToSeeIfAffectedUnitIsInDualMonoInsert(int AffectedUnit,
														   cMixConfigurationSettings.eChannelStripType ChannelStripType)
	{
		// Unit numbers of zero or below are skipped.
		if(AffectedUnit > 0)
		{
			cAudioSource CurrentFXSource = null;
			cAudioSource FXSourceToKeep = null;
			int FXUnit = 0;

			// An even unit number is the first of a pair, so its partner is the next one up; an
			// odd number pairs with the one below. Both sides reduce to the same FX unit, e.g. 4
			// and 5 give unit 1 (4/4 and (5-1)/4).
			if((AffectedUnit & 1) == 0)
			{
				CurrentFXSource = mLiveManager.GetChannelMapperDiscovery().GetFXSource(AffectedUnit);
				FXSourceToKeep = mLiveManager.GetChannelMapperDiscovery().GetFXSource(AffectedUnit + 1);
				FXUnit = AffectedUnit / 4;
			}
			else
			{
				FXSourceToKeep = mLiveManager.GetChannelMapperDiscovery().GetFXSource(AffectedUnit - 1);
				CurrentFXSource = mLiveManager.GetChannelMapperDiscovery().GetFXSource(AffectedUnit);
				FXUnit = (AffectedUnit - 1) / 4;
			}

			// Only when the two halves of the pair are fed from different sources is the unit in a
			// dual mono insert; the surviving half is then re-made as a linked mono insert on its
			// own unit.
			if(!CurrentFXSource.equals(FXSourceToKeep))
			{
				cSourceTypeComboWrapper SourceTypeComboWrapper = new cSourceTypeComboWrapper
						(FXSourceToKeep.mType, ChannelStripType);

				// The insert is muted before it is rebuilt with the kept source, and Right is
				// passed as -1 with DualMono false so only the single linked path is set.
				mLiveManager.GetChannelMapperDiscovery().MuteFXInsert(FXUnit);
				SetNewInsertFXSendAndReturn(FXUnit, SourceTypeComboWrapper, FXSourceToKeep.mNumber, -1, false);
			}
		}
	}

	/**
	 * Clears the outputs and inputs currently used by this unit before the new insert is wired, so
	 * nothing stale is left patched.
	 */
	private void CreateNewInsertFXSendAndReturn()
	{
		mLiveManager.GetChannelMapperDiscovery().FullyUnassignInsertedFXOutputs(mUnit);
		mLiveManager.GetChannelMapperDiscovery().FullyUnassignFXInputs(mUnit);

		cSourceTypeComboWrapper SourceTypeComboWrapper = (cSourceTypeComboWrapper)mInsertFXChannelTypeCombo.getSelectedItem();
		boolean DualMono = mInsertFXDualMonoButton.isSelected();
		int ChannelNumberLeft;
		int ChannelNumberRight;

		if(DualMono)
		{
			ChannelNumberLeft = mInsertFXDualMonoLeftChannelNumberTextField.GetChannelIndex();
			ChannelNumberRight = mInsertFXDualMonoRightChannelNumberTextField.GetChannelIndex();
		}
		else
		{
			ChannelNumberLeft = mInsertFXLinkedChannelNumberTextField.GetChannelIndex();
			ChannelNumberRight = -1;
		}

		// No valid left channel means nothing is applied, though the old routing has already been
		// cleared.
		if(ChannelNumberLeft == -1)
		{
			return;
		}

		// The same channel on both sides is treated as a single linked insert
		if(ChannelNumberLeft == ChannelNumberRight)
		{
			ChannelNumberRight = -1;
			DualMono = false;
		}

		// Any other unit already inserted on these channels in dual mono is turned into a linked
		// insert first, so the two units do not share one insert.
		SetUnlinkedMonoInsertToLinkedMonoInsert(SourceTypeComboWrapper.mChannelStripType, ChannelNumberLeft,
												ChannelNumberRight);
		SetNewInsertFXSendAndReturn(mUnit, SourceTypeComboWrapper, ChannelNumberLeft, ChannelNumberRight, DualMono);
	}


	private void SetNewInsertFXSendAndReturn(int FXUnit,
																	 cSourceTypeComboWrapper SourceTypeComboWrapper,
																	 int ChannelNumberLeft,
																	 int ChannelNumberRight,
																	 boolean DualMono)
	{


		// Returns are counted eight per FX unit while sends are counted four per unit, so unit 2
		// sends to targets 8 and 9 and returns from rack outputs 16 and 17.
		cAudioSource ReturnAudioSource = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, FXUnit * 8);

		if(SourceTypeComboWrapper.mChannelStripType == cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
		{
			// A stereo input channel is always wired as a pair using the next channel up, whatever
			// the dual mono button says.
			if(mStageBoxDiscoveryObject.GetInputConfiguration().mIPStereoConfigurationData.isChannelStereo(ChannelNumberLeft))
			{
				cAudioSource AudioSourceLeft = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft);
				cAudioTarget TargetLeft = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, FXUnit * 4);
				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceLeft, TargetLeft);

				mLiveManager.GetChannelMapperDiscovery().SetInputInsertReturnSource(ChannelNumberLeft, ReturnAudioSource);

				cAudioSource AudioSourceRight = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft + 1);
				cAudioTarget TargetRight = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, (FXUnit * 4) + 1);
				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceRight, TargetRight);

				cAudioSource ReturnAudioSourceRight = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, (FXUnit * 8) + 1);
				mLiveManager.GetChannelMapperDiscovery().SetInputInsertReturnSource(ChannelNumberLeft + 1, ReturnAudioSourceRight);
			}
			else if(DualMono)
			{
				cAudioSource AudioSourceLeft = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft);
				cAudioTarget TargetLeft = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, FXUnit * 4);

				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceLeft, TargetLeft);

				mLiveManager.GetChannelMapperDiscovery().SetInputInsertReturnSource(ChannelNumberLeft, ReturnAudioSource);

				cAudioSource AudioSourceRight = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberRight);
				cAudioTarget TargetRight = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, (FXUnit * 4) + 1);
				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceRight, TargetRight);

				cAudioSource ReturnAudioSourceRight = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, (FXUnit * 8) + 1);
				mLiveManager.GetChannelMapperDiscovery().SetInputInsertReturnSource(ChannelNumberRight, ReturnAudioSourceRight);
			}
			else
			{
				cAudioSource AudioSourceLeft = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft);
				cAudioTarget TargetLeft = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX, FXUnit * 4);
				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceLeft, TargetLeft);
				mLiveManager.GetChannelMapperDiscovery().SetInputInsertReturnSource(ChannelNumberLeft, ReturnAudioSource);
				// A linked mono insert feeds the same source into both FX inputs, so the second
				// input is set directly rather than through a second insert send.
				cAudioSource AudioSourceRight = AudioSourceLeft;
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(FXUnit * 4 + 1, AudioSourceRight);
			}
		}
		else
		{
			// The mix output number is looked up before the stereo doubling below, so it uses the
			// undoubled strip number.
			int MixOutputNumberLeft = mLiveManager.GetStageBoxDiscoveryObject()
					.GetMixConfiguration().GetOutputNumberForMixStripByType(SourceTypeComboWrapper.mChannelStripType,
							ChannelNumberLeft);

			cAudioTarget TargetLeft = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX,
													   FXUnit * 4);
			cAudioTarget TargetRight = new cAudioTarget(cAudioTarget.eTargetType.TARGET_RACK_FX,
														 (FXUnit * 4) + 1);
			// Stereo mix numbers are doubled to give the left source index, with the right one
			// next to it; only one return is set because the mix output is stereo.
			if(SourceTypeComboWrapper.mChannelStripType.IsStereoMixesChannelType())
			{
				ChannelNumberLeft *= 2;
				cAudioSource AudioSourceLeft = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft);
				cAudioSource AudioSourceRight = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft + 1);

				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceLeft, TargetLeft);
				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceRight, TargetRight);
				mLiveManager.GetChannelMapperDiscovery().SetMixInsertReturnSource(MixOutputNumberLeft, ReturnAudioSource);
			}
			else if(DualMono)
			{
				cAudioSource AudioSourceLeft = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft);
				cAudioSource AudioSourceRight = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberRight);

				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceLeft, TargetLeft);
				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceRight, TargetRight);

				mLiveManager.GetChannelMapperDiscovery().SetMixInsertReturnSource(MixOutputNumberLeft, ReturnAudioSource);

				int MixOutputNumberRight = mLiveManager.GetStageBoxDiscoveryObject()
						.GetMixConfiguration().GetOutputNumberForMixStripByType(SourceTypeComboWrapper.mChannelStripType,
								ChannelNumberRight);
				cAudioSource ReturnAudioSourceRight = new cAudioSource(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS, (FXUnit * 8) + 1);
				mLiveManager.GetChannelMapperDiscovery().SetMixInsertReturnSource(MixOutputNumberRight, ReturnAudioSourceRight);
			}
			else
			{
				cAudioSource AudioSourceLeft = new cAudioSource(SourceTypeComboWrapper.mSourceType, ChannelNumberLeft);
				cAudioSource AudioSourceRight = AudioSourceLeft;

				mLiveManager.GetChannelMapperDiscovery().SetInsertSend(AudioSourceLeft, TargetLeft);
				mLiveManager.GetChannelMapperDiscovery().SetFXSource(FXUnit * 4 + 1, AudioSourceRight);
				mLiveManager.GetChannelMapperDiscovery().SetMixInsertReturnSource(MixOutputNumberLeft, ReturnAudioSource);
			}
		}
	}


}
