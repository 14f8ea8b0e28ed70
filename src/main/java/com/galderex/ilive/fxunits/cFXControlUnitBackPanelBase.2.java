package com.galderex.ilive.fxunits;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cWindowBase;
import javax.swing.JLabel;

@SuppressWarnings("serial")
public abstract class cFXControlUnitBackPanelBase extends cWindowBase
{
	/**
	 * Zero-based FX unit index; displayed as mUnit + 1.
	 */
	private final int mUnit;
	private String mCurrentFXEngineName;
	protected cFontManager mFontManager;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	protected cJComboBox mFXPatchingTypeCombo;
	protected cJLabel mFXEngineNameLabel;
	private cJButton mApplyButton;
	private cJButton mCancelButton;
	private JLabel mCrossLabel;
	private cSourceTypeComboWrapper[] mInsertAudioSourceComboValues;
	private cSourceTypeComboWrapper[] mSystemInputChannelAudioSourceComboValues;
	private cSourceTypeComboWrapper[] mMonoStereoMultiFXInputChannelAudioTargetComboValues;
	private cSourceTypeComboWrapper[] mMonoOnlyMultiFXInputChannelAudioTargetComboValues;

	//	Enums and Enum Types	---------------------------------------------------------------------------------------------------------------------------------------------------------------

	protected static enum eFXPatchingType {
		NOT_ASSIGNED("Not Assigned"),
		INSERT("Insert"),
		/**
		 * Only the display label is free text; code should compare the enum constant, not this
		 * string.
		 */
		SYSTEM("Mix->Return"); // this could be named a lot of things: "Mix->FX->Mix", "Send->FX->Return", etc..
		
		
		
		private String mLabel;
		
		eFXPatchingType(String Label)
		{
			mLabel = Label;
		}
		
		@Override
		public String toString()
		{
			return mLabel;
		}
	};
	
	/**
	 * Pairs a source type with the channel strip type, and an optional alias, for one combo entry;
	 * GetType returns the source type.
	 */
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
		public Object GetType() { return mSourceType; }
	}
	
	/**
	 * Builds the three source lists that do not depend on the mix configuration; each list follows
	 * the source type enumeration order, so new entries should be inserted at their enumeration
	 * position.
	 */
	private void InitialiseStaticComboWrappers()
	{
		cSourceTypeComboWrapper[] InsertAudioSourceComboValues = new cSourceTypeComboWrapper[] {
				// order them the same as in this enumeration
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_INPUT_INSERT_SENDS,			cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_GROUP_INSERT_SENDS,	cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_GROUP_INSERT_SENDS,	cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_AUX_INSERT_SENDS,		cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_AUX_INSERT_SENDS,	cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MAIN_INSERT_SENDS,			cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_MATRIX_INSERT_SENDS,	cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_INSERT_SENDS,	cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL)
			};
		
		mInsertAudioSourceComboValues = InsertAudioSourceComboValues;
		
		// order them the same as in this enumeration
		cSourceTypeComboWrapper[] MonoStereoMultiFXInputChannelAudioSourceComboValues = new cSourceTypeComboWrapper[] {
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL,				cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL, "Not Assigned"),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS,			cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS,			cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS,				cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS,			cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MAIN_OUTS,					cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS,			cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS,			cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS,				cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, "Input - Direct Out"),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS,				cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL, "Rack FX")
		};

		mMonoStereoMultiFXInputChannelAudioTargetComboValues = MonoStereoMultiFXInputChannelAudioSourceComboValues;
		
		// Same list as the mono/stereo one with every stereo group, aux and matrix source removed;
		// entries keep the same relative order so positions line up with the enumeration.
		cSourceTypeComboWrapper[] MonoOnlyMultiFXInputChannelAudioSourceComboValues = new cSourceTypeComboWrapper[] {
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MUTED_CHANNEL,				cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL, "Not Assigned"),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS,			cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS,				cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MAIN_OUTS,					cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS,			cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS,				cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, "Input - Direct Out"),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS,				cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL, "Rack FX")
		};
		
		mMonoOnlyMultiFXInputChannelAudioTargetComboValues = MonoOnlyMultiFXInputChannelAudioSourceComboValues;
	}

	/**
	 * Needs mUnit and mStageBoxDiscoveryObject set, and a mix configuration available, before it
	 * runs; it reads the FX mono and stereo mix counts to decide what the first source option
	 * offers.
	 */
	private void InitialiseDynamicComboWrappers()
	{
		// FX Short Send is the first option listed
		String ShortSendString = null;
		cMixConfigurationSettings.eChannelStripType ShortSendType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
		
		// This is to handle the eventuality of there being more FX than mono/stereo bus combinations
		if (mUnit < mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes) // Mono
		{	
			// The number shown is mUnit + 1, so unit 0 displays as bus 1.
			ShortSendString = "Mono " + cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.LCDAbreviation + (this.mUnit + 1) + " Bus";
			ShortSendType = cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL;
		}
		else if (mUnit < (mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes
				+ mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes))  // Stereo
		{
			// The label reuses the MONO_FX_CHANNEL abbreviation even on this stereo branch, so
			// mono and stereo short sends share the same prefix text; only the "Stereo " word and
			// ShortSendType tell them apart.
			ShortSendString = "Stereo " + cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.LCDAbreviation + (this.mUnit + 1) + " Bus";
			ShortSendType = cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL;
		}
		else // No Bus Available
		{
			// UNUSED_CHANNEL marks the short send as having no backing strip, matching the default
			// set before the branch.
			ShortSendString = "Bus Unavailable";
			ShortSendType = cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL;
		}
		
		// The short send entry must stay first; its label and strip type are the only values here
		// that depend on the unit and the mix configuration, which is why this list is built per
		// instance rather than with the static lists.
		cSourceTypeComboWrapper[] SystemInputChannelAudioSourceComboValues = new cSourceTypeComboWrapper[] {
				// order them the same as in this enumeration
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_FX_SHORT_SEND,				ShortSendType, ShortSendString),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_GROUP_OUTS,			cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_GROUP_OUTS,			cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_AUX_OUTS,				cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_AUX_OUTS,			cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MAIN_OUTS,					cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_MONO_MATRIX_OUTS,			cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_STEREO_MATRIX_OUTS,			cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS,				cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, "Direct Output"),
				new cSourceTypeComboWrapper(cAudioSource.eSourceType.SOURCE_RACK_OUTPUTS,				cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL, "Rack FX")
			};
		
			mSystemInputChannelAudioSourceComboValues = SystemInputChannelAudioSourceComboValues;
	}

	/**
	 * Order here sets creation order: output labels first, then insert, system and expanded IO
	 * controls.
	 */
	private void CreateControls()
	{
		CreateOutputLabels();
		
		CreateInsertFXControls();
		
		CreateSystemFXControls();
		
		CreateExpandedIOControls();
	}
	
	/**
	 * Builds the controls shared by every patching type. The combo is filled from
	 * eFXPatchingType.values(), so its item order is the enum declaration order.
	 */
	private void CreateCommonFXControls()
	{
		// The combo name uses the one-based unit padded to two digits, e.g. unit 0 gives "FX 01
		// Back FX Patching Type Combo".
		mFXPatchingTypeCombo = new cJComboBox(this, eFXPatchingType.values(), mAHNet, String.format("FX %02d Back FX Patching Type Combo", mUnit + 1),
				mFontManager, mTraceManager);
		mFXEngineNameLabel = new cJLabel(mCurrentFXEngineName, cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
		mApplyButton = new cJButton("Apply", cFXImages.GetTickedApply(mTraceManager), mFontManager);
		mCancelButton = new cJButton("Cancel", cFXImages.GetCrossedCancel(mTraceManager), mFontManager);
		// The red cross starts hidden and non-opaque so nothing is drawn until it is shown and the
		// panel behind stays visible.
		mCrossLabel = new JLabel(cFXImages.GetTransparentRedCross(mTraceManager));
		mCrossLabel.setVisible(false);
		mCrossLabel.setOpaque(false);
	}

}
