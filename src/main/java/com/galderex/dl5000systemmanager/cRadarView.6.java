package com.galderex.dl5000systemmanager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJTabbedPane;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSource.eSourceType;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.cMixConfigurationData;
import com.galderex.ilive.cMixConfigurationSettings.cMixesChannelData;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eMixType;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class cRadarView extends cScreenModeWindowBase implements iSigGenParent, iTalkBackParent
	{
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
	private cAudioSourceDetailsManager mAudioSourceDetailsManager;
	private cFontManager mFontManager;

	private JPanel mInputTabPanel_FXReturn;
	private cChannelComponents[] mFXReturnChannelComponents;
	
	private cJLabel mMixesTitleLabel;
	private JPanel mTitledMixesOutputTabedPanePanel;
	private cJTabbedPane mMixesOutputTabedPane;
	private JPanel mMixesOutputTabPanel_Mixes;
		private cChannelComponents[] mMixChannelComponents;
	private JPanel mMixesOutputTabPanel_FXSends;

	private cAdvanceFXReturnXLRStringsListener mAdvanceFXReturnXLRStringsListener = new cAdvanceFXReturnXLRStringsListener();
	private cAdvanceMixXLRStringsListener mAdvanceMixXLRStringsListener = new cAdvanceMixXLRStringsListener();
		
	private void FillInputTabWithFXReturnComponents() {
		// The shared XLR display state is reset before the components are rebuilt, so entries from
		// an earlier fill are not carried over.
		cChannelComponents.ResetFXReturnXLRToBeDisplayed();
		// The panel is cleared before refilling, so repeated calls replace the strips instead of
		// adding duplicates.
		mInputTabPanel_FXReturn.removeAll();
		String FXReturnChannelName = "";
		// Reuses the existing array, so the number of FX return strips is fixed by its length, not
		// by the live configuration.
		for(int i = 0; i < mFXReturnChannelComponents.length; i++){
			FXReturnChannelName = mLiveManager.GetChannelName(eChannelStripType.FX_RETURN_CHANNEL, i);
			ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[2];
			TopXLRStrings[0] =  new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
			TopXLRStrings[1] =  new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
			
			// FX return strips have no bottom usage lists. Both entries are left null on purpose.
			ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails = new ciLiveUtilityMethods.cChannelComponentLabelDetails[2][];
			PriorityOrderedBottomXLRDetails[0] = null;
			PriorityOrderedBottomXLRDetails[1] = null;
			
			mFXReturnChannelComponents[i] = new cChannelComponents(TopXLRStrings, null, i, FXReturnChannelName, PriorityOrderedBottomXLRDetails, mAdvanceFXReturnXLRStringsListener, mLiveManager, mImageManager);
			}
		
		for(int i = 0; i < mFXReturnChannelComponents.length; i++)
			{
			mInputTabPanel_FXReturn.add(mFXReturnChannelComponents[i]);
			}
		}
		
	private void CreateMixOutputComponents() {
		// The XLR display state is reset before any mix components are built. This step must run
		// before the fill calls below.
		cChannelComponents.ResetMixXLRToBeDisplayed();
		
		//Mix channels panel
		mMixesTitleLabel = new cJLabel("Mix Channels", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
		mMixesTitleLabel.setOpaque(false);
		
		mMixesOutputTabedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE, mFontManager);
		mMixesOutputTabPanel_Mixes = new JPanel();
		mMixesOutputTabPanel_Mixes.setLayout(new BoxLayout(mMixesOutputTabPanel_Mixes, BoxLayout.X_AXIS));
		mMixesOutputTabPanel_Mixes.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
		mMixesOutputTabPanel_Mixes.setOpaque(true);
		mMixesOutputTabPanel_Mixes.setBorder(BorderFactory.createLineBorder(cChannelComponents.BORDER_COLOR));

		mMixesOutputTabPanel_FXSends = new JPanel();
		mMixesOutputTabPanel_FXSends.setLayout(new BoxLayout(mMixesOutputTabPanel_FXSends, BoxLayout.X_AXIS));
		mMixesOutputTabPanel_FXSends.setBorder(BorderFactory.createLineBorder(cChannelComponents.BORDER_COLOR));
		mMixesOutputTabPanel_FXSends.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
		mMixesOutputTabPanel_FXSends.setOpaque(true);
		
		// The tab panels must already exist at this point, because the fill methods add their
		// components directly into them.
		FillMixesOutputTabWithMixesComponents();
		FillMixesOutputTabWithFXSendComponents();
		
		mMixesOutputTabedPane.addTab(" Mixes  ", mMixesOutputTabPanel_Mixes);
		mMixesOutputTabedPane.addTab(" FX      ", mMixesOutputTabPanel_FXSends);
		// Runs after both tabs are added so that the size it finds covers every tab.
		mMixesOutputTabedPane.FindRigidSize();
	
		JPanel MixesOutputTitledPanel = new JPanel();
		MixesOutputTitledPanel.setLayout(new BoxLayout(MixesOutputTitledPanel, BoxLayout.X_AXIS));
		MixesOutputTitledPanel.setOpaque(false);
		
		MixesOutputTitledPanel.add(mMixesTitleLabel);
		MixesOutputTitledPanel.add(Box.createHorizontalGlue());
		
		mTitledMixesOutputTabedPanePanel = new JPanel();
		mTitledMixesOutputTabedPanePanel.setLayout(new BoxLayout(mTitledMixesOutputTabedPanePanel, BoxLayout.Y_AXIS));
		mTitledMixesOutputTabedPanePanel.setOpaque(false);
	
		mTitledMixesOutputTabedPanePanel.add(MixesOutputTitledPanel);
		mTitledMixesOutputTabedPanePanel.add(Box.createRigidArea(new Dimension(0, 10)));
		mTitledMixesOutputTabedPanePanel.add(mMixesOutputTabedPane);
		}
	
		private void AssembleMixChannelData(eSourceType MonoSourceType, eSourceType StereoSourceType, eChannelStripType MonoChannelStripType, eChannelStripType StereoChannelStripType, eMixType MixType, cChannelComponents.eChannelType ChannelComponentsChannelType) {
		cMixConfigurationData MixData = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData;
		
		int NumberOfMonoMix = MixData.GetNumberOfMixesChannelDataForChannelStripType(MonoChannelStripType);
		int NumberOfStereoMix = 0;
		// StereoChannelStripType is null for mix types with no stereo form, such as mains. In that
		// case the stereo count stays 0 and StereoSourceType is never used.
		if(StereoChannelStripType != null)
			{
			NumberOfStereoMix = MixData.GetNumberOfMixesChannelDataForChannelStripType(StereoChannelStripType);
			}
		
		int NumberOfMixType = NumberOfMonoMix+NumberOfStereoMix;
		
		// A stereo mix takes two channel strips but only one mix entry. For example, 4 mono and 2
		// stereo mixes give NumberOfMixType = 6 and NumberOfMixChannels = 4 + 2*2 = 8. The per-mix
		// arrays use the first count and the per-channel arrays use the second.
		int NumberOfMixChannels = NumberOfMonoMix+(NumberOfStereoMix*2);
		
		cMixesChannelData[] MixesChannelData;
				
		MixesChannelData = new cMixesChannelData[NumberOfMixType];
		
		int TempIndex = 0;
		
		// Mono mixes are collected first and stereo mixes after them. The top and bottom XLR
		// arrays assume this same order, so all three loops must keep it.
		for(int MonoMixIndex = 0; MonoMixIndex < NumberOfMonoMix; MonoMixIndex++){
			MixesChannelData[TempIndex] = MixData.GetMixesChannelDataForChannelStripType(MonoChannelStripType, MonoMixIndex);
			TempIndex++;
			}
			
		for(int StereoMixIndex = 0; StereoMixIndex < NumberOfStereoMix; StereoMixIndex++){
			MixesChannelData[TempIndex] = MixData.GetMixesChannelDataForChannelStripType(StereoChannelStripType, StereoMixIndex);
			TempIndex++;
			}
		

		
		String[] InsertNumbers = new String[NumberOfMixType];
		String[] ChannelLabels = new String[NumberOfMixType];
		int[] MixOutputNumbers = new int[NumberOfMixType];
		int[] ChannelTypeNumbers = new int[NumberOfMixType];
		String[] MixChannelNames = new String[NumberOfMixType];
		boolean[] StereoStatus = new boolean[NumberOfMixType];
		ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails = new ciLiveUtilityMethods.cChannelComponentLabelDetails[NumberOfMixChannels][];
		
		TempIndex = 0;
		
		for(int MixIndex = 0; MixIndex < NumberOfMixType; MixIndex++){
			InsertNumbers[MixIndex] = "";
			
			// Main mixes are labelled with a character from the main mix mode. All other mix types
			// show a 1-based number, so strip type number 0 is shown as "1".
			if(MixesChannelData[MixIndex].mChannelStripType == eChannelStripType.MAIN_CHANNEL){
				ChannelLabels[MixIndex] = "" + MixData.mMainMixMode.GetlabelChar(MixesChannelData[MixIndex].mChannelStripTypeNumber);
				}
			else{
				ChannelLabels[MixIndex] = "" + (MixesChannelData[MixIndex].mChannelStripTypeNumber+1);
				}
				
			MixOutputNumbers[MixIndex] = MixesChannelData[MixIndex].mMixOutputNumber;
			ChannelTypeNumbers[MixIndex] = MixesChannelData[MixIndex].mChannelStripTypeNumber;
			MixChannelNames[MixIndex] = mLiveManager.GetChannelName(MixesChannelData[MixIndex].mChannelStripType, MixesChannelData[MixIndex].mChannelStripTypeNumber);
			StereoStatus[MixIndex] = MixesChannelData[MixIndex].mStereo;
			}
	
			ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings = CreateMixTopXLRStrings(NumberOfMixType, NumberOfMixChannels, StereoStatus, MixType, MixesChannelData);
			
		TempIndex = 0;
		
			// Mono source numbers start at 0 for each mix type. The index here counts within the
			// type, not across all mixes.
			for(int MonoSourceIndex = 0; MonoSourceIndex < NumberOfMonoMix; MonoSourceIndex++){
			PriorityOrderedBottomXLRDetails[TempIndex] = ciLiveUtilityMethods.GetPrioritisedListOfUsages(new cAudioSource(MonoSourceType, MonoSourceIndex), mLiveManager);
			TempIndex++;
			}
		
		// Stereo sources are numbered per side, so the loop runs over twice the stereo mix count.
		// This keeps the bottom usage list aligned one entry per channel strip, after all the mono
		// entries.
		for(int StereoSourceIndex = 0; StereoSourceIndex < (NumberOfStereoMix*2); StereoSourceIndex++){
			PriorityOrderedBottomXLRDetails[TempIndex] = ciLiveUtilityMethods.GetPrioritisedListOfUsages(new cAudioSource(StereoSourceType, StereoSourceIndex), mLiveManager);
			TempIndex++;
			}
		
			CreateMixChannelComponents(TopXLRStrings, MixType, InsertNumbers, ChannelLabels, MixOutputNumbers, ChannelTypeNumbers, MixChannelNames, StereoStatus, PriorityOrderedBottomXLRDetails, ChannelComponentsChannelType);
			
			}



			/**
			 * Builds one top XLR label per channel strip, not per mix. A stereo mix adds two
			 * labels (left then right) and a mono mix adds one, so the result has
			 * NumberOfMixChannels entries in mix order.
			 */
			private ciLiveUtilityMethods.cChannelComponentLabelDetails[] CreateMixTopXLRStrings(int NumberOfMixType,	int NumberOfMixChannels, boolean[] StereoStatus, eMixType MixType, cMixesChannelData[] MixesChannelData){
			int TempIndex = 0;
			
			ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[NumberOfMixChannels];

			for(int i = 0; i < NumberOfMixType; i++)
				{
				if(StereoStatus[i] == true){
					if((MixType != eMixType.MIX_TYPE_WEDGE) && ((MixType != eMixType.MIX_TYPE_IEM))){
						cAudioSourceDetails AudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(MixesChannelData[i].mMixOutputNumber);
						cAudioSource AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(MixesChannelData[i].mMixOutputNumber);
						TopXLRStrings[TempIndex] = ciLiveUtilityMethods.GetChannelComponentLabelDetails(AudioSourceDetails, AudioSource, mLiveManager);
						}
					else{//Wedges/IEMs don't have place for XLR strings
						TopXLRStrings[TempIndex] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
						}
					TempIndex++;
				
					if((MixType != eMixType.MIX_TYPE_WEDGE) && ((MixType != eMixType.MIX_TYPE_IEM))){
						// The right side of a stereo mix uses the next mix output number for its
						// details. Its audio source is the left source with its number moved up by
						// one.
						cAudioSourceDetails AudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(MixesChannelData[i].mMixOutputNumber+1);
						cAudioSource AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(MixesChannelData[i].mMixOutputNumber);
						// The muted source is a shared value compared by reference, so it is
						// passed through unchanged rather than shifted to a neighbouring number.
						if(AudioSource != cAudioSource.MUTED_AUDIO_SOURCE){
							AudioSource = new cAudioSource(AudioSource.mType, (AudioSource.mNumber+1));
							}
						TopXLRStrings[TempIndex] = ciLiveUtilityMethods.GetChannelComponentLabelDetails(AudioSourceDetails, AudioSource, mLiveManager);
						}
					else{//Wedges/IEMs don't have place for XLR strings
						TopXLRStrings[TempIndex] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
						}
					TempIndex++;
					}
				else{
					if((MixType != eMixType.MIX_TYPE_WEDGE) && ((MixType != eMixType.MIX_TYPE_IEM))){
						cAudioSourceDetails AudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(MixesChannelData[i].mMixOutputNumber);
						cAudioSource AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(MixesChannelData[i].mMixOutputNumber);
						TopXLRStrings[TempIndex] = ciLiveUtilityMethods.GetChannelComponentLabelDetails(AudioSourceDetails, AudioSource, mLiveManager);
						}
					else{//Wedges/IEMs don't have place for XLR strings
						TopXLRStrings[TempIndex] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
						}
					TempIndex++;
					}
				}
			return TopXLRStrings;
			}
			
		
		private void CreateMixChannelComponents(ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings, eMixType MixType, String[] InsertNumbers, String[] ChannelLabels, int[] MixOutputNumbers, int[] ChannelTypeNumbers, String[] MixChannelNames, boolean[] StereoStatus, ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails, cChannelComponents.eChannelType ChannelComponentsChannelType){
			JPanel TempPanel = new JPanel();
			TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.Y_AXIS));
			TempPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
			TempPanel.setOpaque(true);
			
			// Each mix type owns one slot, indexed by its enum ordinal, so mMixChannelComponents
			// must be at least as long as the eMixType values used, including MIX_TYPE_UNDEFINED
			// for the padding block. Calling this twice for the same type replaces the slot, but
			// the old component stays in its panel until the panel is cleared.
			mMixChannelComponents[MixType.ordinal()] = new cChannelComponents(TopXLRStrings, MixType, InsertNumbers, ChannelLabels, MixOutputNumbers, ChannelTypeNumbers, MixChannelNames, StereoStatus, PriorityOrderedBottomXLRDetails, ChannelComponentsChannelType, mAdvanceMixXLRStringsListener, mLiveManager, mImageManager);
			TempPanel.add(mMixChannelComponents[MixType.ordinal()]);
			TempPanel.add(Box.createVerticalGlue());

			mMixesOutputTabPanel_Mixes.add(TempPanel);

			}
		
		private void FillMixesOutputTabWithMixesComponents(){
			// Clears the panel, then adds leading and trailing glue around the strips so they sit
			// centred horizontally.
			mMixesOutputTabPanel_Mixes.removeAll();
			mMixesOutputTabPanel_Mixes.add(Box.createHorizontalGlue());
		
			// The call order sets the left-to-right order on screen: groups, auxes, mains,
			// matrices, wedges, IEMs, then the undefined padding block.
			AssembleMixChannelData(eSourceType.SOURCE_MONO_GROUP_OUTS, eSourceType.SOURCE_STEREO_GROUP_OUTS, eChannelStripType.MONO_GROUP_CHANNEL, eChannelStripType.STEREO_GROUP_CHANNEL, eMixType.MIX_TYPE_GROUP, cChannelComponents.eChannelType.MIX);
			
			AssembleMixChannelData(eSourceType.SOURCE_MONO_AUX_OUTS, eSourceType.SOURCE_STEREO_AUX_OUTS, eChannelStripType.MONO_AUX_CHANNEL, eChannelStripType.STEREO_AUX_CHANNEL, eMixType.MIX_TYPE_AUX, cChannelComponents.eChannelType.MIX);
	
			AssembleMixChannelData(eSourceType.SOURCE_MAIN_OUTS, null, eChannelStripType.MAIN_CHANNEL, null, eMixType.MIX_TYPE_MAIN, cChannelComponents.eChannelType.MIX);
			
			AssembleMixChannelData(eSourceType.SOURCE_MONO_MATRIX_OUTS, eSourceType.SOURCE_STEREO_MATRIX_OUTS, eChannelStripType.MONO_MATRIX_CHANNEL, eChannelStripType.STEREO_MATRIX_CHANNEL, eMixType.MIX_TYPE_MATRIX, cChannelComponents.eChannelType.MIX);
			
			AssembleMixChannelData(eSourceType.SOURCE_MONO_WEDGE, eSourceType.SOURCE_STEREO_WEDGE, eChannelStripType.MONO_WEDGE_CHANNEL, eChannelStripType.STEREO_WEDGE_CHANNEL, eMixType.MIX_TYPE_WEDGE, cChannelComponents.eChannelType.MIX);
			
			AssembleMixChannelData(eSourceType.SOURCE_MONO_IEM, eSourceType.SOURCE_STEREO_IEM, eChannelStripType.MONO_IEM_CHANNEL, eChannelStripType.STEREO_IEM_CHANNEL, eMixType.MIX_TYPE_IEM, cChannelComponents.eChannelType.MIX);
		
			
			int NumberOfMixOutputChannelsAcountedFor = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.mNumberOfVisibleMixOutputChannels;
			
			//Add in final channel components to complete the 32 channel component set if needed
			if(NumberOfMixOutputChannelsAcountedFor < 32){
				// Pads the mix strip out to a fixed 32 channel components. For example, 26 visible
				// mix outputs gives 32 - 26 = 6 undefined placeholder channels. At 32 or more
				// nothing is added.
				int RemainingChannels = 32 - NumberOfMixOutputChannelsAcountedFor;
				
				ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[RemainingChannels];
				String[] InsertNumbers = new String[RemainingChannels];
				String[] ChannelLabels = new String[RemainingChannels];
				int[] MixOutputNumbers = new int[RemainingChannels];
				int[] ChannelTypeNumbers = new int[RemainingChannels];
				String[] MixChannelNames = new String[RemainingChannels];
				boolean[] StereoStatus = new boolean[RemainingChannels];
				ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails = new ciLiveUtilityMethods.cChannelComponentLabelDetails[RemainingChannels][];
				
				// Padding strips use the undefined mix type. They are given the type's name, the
				// label "0", blank XLR labels and no usage lists.
				eMixType MixType = eMixType.MIX_TYPE_UNDEFINED;
				
				for(int i = 0; i < RemainingChannels; i++)
					{
					StereoStatus[i] = false;
					MixOutputNumbers[i] = 0;
					ChannelLabels[i] = "0";
					MixChannelNames[i] = MixType.name;
					TopXLRStrings[i] = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
					InsertNumbers[i] = "";
					PriorityOrderedBottomXLRDetails[i] = null;
					}
					
				CreateMixChannelComponents(TopXLRStrings, MixType, InsertNumbers, ChannelLabels, MixOutputNumbers, ChannelTypeNumbers, MixChannelNames, StereoStatus, PriorityOrderedBottomXLRDetails, cChannelComponents.eChannelType.UNDEFINED);	
				}
			
			mMixesOutputTabPanel_Mixes.add(Box.createHorizontalGlue());

			}
	
		}
