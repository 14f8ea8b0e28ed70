package com.galderex.dl5000systemmanager;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJIconedButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStripConfig;
import com.galderex.ilive.ciLiveUtilityMethods;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cRadarView extends cScreenModeWindowBase implements iSigGenParent, iTalkBackParent
{
	// Internal modules
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
	private cAudioSourceDetailsManager mAudioSourceDetailsManager;
	
	// GUI controls (apart from channel strip specific controls)
	private cJPanelImageBorder mTitleBarPanel;
	private cJPanelImageBorder mChannelPanel;
	private cJPanelImageBorder mLowerButtonPanel;
	private cJLabel mTitleLabel;
	private JPanel mTitledInputFXReturnTabedPanePanel;
	private cChannelComponents[] mInputChannelComponents;
	private cChannelComponents[] mFXReturnChannelComponents;
	private cJComboBox mStageBoxSelectorComboBox;
	private ActionListener mStageBoxSelectorActionListener;
	private JPanel mTitledMixesOutputTabedPanePanel;
	private cChannelComponents[] mMixChannelComponents;
	private cChannelComponents[] mFXSendChannelComponents;
	private cJButton mMixerConfigSetupButton;
	private cJButton mMixerPreferencesSetupButton;
	private cJIconedButton mTalkBackSetupButton;
	private cJIconedButton mSigGenButton;
	private cJButton mPLAnetButton;
	private cJButton mChannelGangingButton;
	private JPanel mButtonPanel;
	
	// Maps each input channel to the channel components that display it
	private cChannelComponents[] mInputChannelToComponentMap;
	
	private void LayoutTitleBarComponents(cDL5000SystemManager DL5000SystemManager)
	{
		mTitleBarPanel.removeAll();
		mTitleBarPanel.add(mTitleLabel);
		mTitleBarPanel.add(Box.createHorizontalGlue());
		// The help button is rebuilt each time because removeAll above drops the previous one.
		mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Configure the 32 buses", DL5000SystemManager));
	}
	
	private void LayoutChannelPanelComponents()
	{
		mChannelPanel.removeAll();
		GridBagConstraints ChannelPanelGBConst = new GridBagConstraints();
		ChannelPanelGBConst.gridx = 0;
		ChannelPanelGBConst.gridy = 0;
		ChannelPanelGBConst.gridwidth = 1;
		ChannelPanelGBConst.gridheight = 1;
		ChannelPanelGBConst.fill = GridBagConstraints.NONE;
		ChannelPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		ChannelPanelGBConst.insets = new Insets(5, 15, 0, 10);
		ChannelPanelGBConst.weightx = 0.0;
		ChannelPanelGBConst.weighty = 0.0;
		mChannelPanel.add(mTitledInputFXReturnTabedPanePanel, ChannelPanelGBConst);
		ChannelPanelGBConst.gridx = 1;
		ChannelPanelGBConst.gridy = 0;
		ChannelPanelGBConst.gridwidth = 1;
		ChannelPanelGBConst.gridheight = 1;
		ChannelPanelGBConst.fill = GridBagConstraints.NONE;
		ChannelPanelGBConst.anchor = GridBagConstraints.LAST_LINE_END;
		ChannelPanelGBConst.insets = new Insets(5, 5, 0, 15);
		ChannelPanelGBConst.weightx = 1.0;
		ChannelPanelGBConst.weighty = 0.0;
		mChannelPanel.add(mTitledMixesOutputTabedPanePanel, ChannelPanelGBConst);
	}
	
	private void LowerButtonPanelComponents()
	{
		GridBagConstraints LowerButtonPanelGBConst = new GridBagConstraints();
		LowerButtonPanelGBConst.gridx = 0;
		LowerButtonPanelGBConst.gridy = 0;
		LowerButtonPanelGBConst.gridwidth = 1;
		LowerButtonPanelGBConst.gridheight = 1;
		LowerButtonPanelGBConst.fill = GridBagConstraints.HORIZONTAL;
		LowerButtonPanelGBConst.anchor = GridBagConstraints.CENTER;
		LowerButtonPanelGBConst.insets = new Insets(0, 0, 0, 0);
		LowerButtonPanelGBConst.weightx = 0.0;
		LowerButtonPanelGBConst.weighty = 0.0;
		mLowerButtonPanel.add(mButtonPanel, LowerButtonPanelGBConst);
	}
	
	public cJButton GetMixerConfigButton()
	{
		return mMixerConfigSetupButton;
	}
	
	public cJButton GetMixerPreferencesButton()
	{
		return mMixerPreferencesSetupButton;
	}
	
	public cJButton GetTalkBackSetupButton()
	{
		return mTalkBackSetupButton.GetButton();
	}
	
	public cJButton GetSigGenButton()
	{
		return mSigGenButton.GetButton();
	}
	
	public cJButton GetPLAnetButton()
	{
		return mPLAnetButton;
	}
	
	public cJButton GetChannelGangingButton()
	{
		return mChannelGangingButton;
	}
	
	/**
	 * Sends each affected output to the mix or input-direct handler by source type. Any other
	 * source type is ignored.
	 */
	private void ChangeAffectedOutputDetails(Vector<cAudioSource> AffectedChannels)
	{
		for(cAudioSource Src : AffectedChannels)
		{
			switch(Src.mType)
			{
			// Mix outs
			case SOURCE_MONO_GROUP_OUTS:
			case SOURCE_STEREO_GROUP_OUTS:
			case SOURCE_MONO_AUX_OUTS:
			case SOURCE_STEREO_AUX_OUTS:
			case SOURCE_MONO_MATRIX_OUTS:
			case SOURCE_STEREO_MATRIX_OUTS:
			case SOURCE_MAIN_OUTS:
			case SOURCE_MONO_WEDGE:
			case SOURCE_STEREO_WEDGE:
			case SOURCE_MONO_IEM:
			case SOURCE_STEREO_IEM:
				ChangeMixOutputDetails(Src);
				break;
				
			case SOURCE_DIRECT_OUTS:
				ChangeIPOutputDetails(Src);
				break;
			}
		}
	}
	
	private void ChangeIPOutputDetails(cAudioSource SrcToFind)
	{
		// Find the changed details
		ciLiveUtilityMethods.cChannelComponentLabelDetails[] NewXLRDetails = null;
		NewXLRDetails = ciLiveUtilityMethods.GetPrioritisedListOfUsages(SrcToFind, mLiveManager);
		int ListToChange = 0;
		
		// We need to replace the destination of this bus now
		cChannelComponents ComponentToChange = mInputChannelToComponentMap[SrcToFind.mNumber];
		
		// Work out whether this output is part of a stereo source
		boolean Stereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(SrcToFind.mNumber);
		// Yes, and if it is one of the second of the pair, make sure we update that data
		if(Stereo == true && (SrcToFind.mNumber % 2) > 0)
		{
			ListToChange = 1;
		}
		// Make sure we're asking to get something that actually exists
		if(ListToChange < 0 || ListToChange >= ComponentToChange.mPriorityOrderedBottomXLRDetails.length)
		{
			cUtilityMethods.SendTrace("cRadarView::ChangeIPOutputDetails() Out of range. SrcToFind: " + SrcToFind + 
															"  NewXLRDetails: " + (NewXLRDetails == null ? "null" : "" + NewXLRDetails.length) + 
															"  Stereo: " + Stereo + 
															" ListToChange: " + ListToChange + 
															"  mPriorityOrderedBottomXLRDetails.length: " + ComponentToChange.mPriorityOrderedBottomXLRDetails.length, 
										  mTraceManager, false);
		}
		else
		{
			// Store the new data
			ComponentToChange.mPriorityOrderedBottomXLRDetails[ListToChange] = NewXLRDetails;
		}
		
		// Now cause the component to redo the display
		ResetInputXLRStrings();
	}
	
	private void ChangeMixOutputDetails(cAudioSource SrcToFind)
	{
		// Shortcut to configuration data
		cMixConfigurationSettings.cMixConfigurationData MixConfigData = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData;
		
		// Find the changed details
		ciLiveUtilityMethods.cChannelComponentLabelDetails[] NewXLRDetails = null;
		NewXLRDetails = ciLiveUtilityMethods.GetPrioritisedListOfUsages(SrcToFind, mLiveManager);
		int IndexToChange = -1;
		cMixConfigurationSettings.eMixType MixType = null;
		
		// We need to replace the destination of this bus now
		switch(SrcToFind.mType)
		{
		case SOURCE_MONO_GROUP_OUTS:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_GROUP;
			IndexToChange = SrcToFind.mNumber;
			break;
		case SOURCE_STEREO_GROUP_OUTS:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_GROUP;
			// Stereo group outputs are stored after all the mono group outputs, so the mono count
			// offsets the stereo number. With 6 mono groups, stereo group 2 lands at index 8.
			IndexToChange = SrcToFind.mNumber + MixConfigData.mNumberOfGroupMonoMixes;
			break;
		case SOURCE_MONO_AUX_OUTS:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_AUX;
			IndexToChange = SrcToFind.mNumber;
			break;
		case SOURCE_STEREO_AUX_OUTS:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_AUX;
			// Same layout as groups: stereo aux outputs follow the mono aux outputs in one list.
			IndexToChange = SrcToFind.mNumber + MixConfigData.mNumberOfAuxMonoMixes;
			break;
		case SOURCE_MONO_MATRIX_OUTS:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_MATRIX;
			IndexToChange = SrcToFind.mNumber;
			break;
		case SOURCE_STEREO_MATRIX_OUTS:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_MATRIX;
			// Same layout as groups: stereo matrix outputs follow the mono matrix outputs in one
			// list.
			IndexToChange = SrcToFind.mNumber + MixConfigData.mNumberOfMatrixMonoMixes;
			break;
		case SOURCE_MAIN_OUTS:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_MAIN;
			IndexToChange = SrcToFind.mNumber;
			break;
		case SOURCE_MONO_WEDGE:
			// Wedge and IEM outputs update only when the matching long flag is set. Otherwise
			// MixType stays null and nothing is stored, though the display is still refreshed.
			if(MixConfigData.mLongMonoWedge == true)
			{
				MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_WEDGE;
				IndexToChange = SrcToFind.mNumber;
			}
			break;
		case SOURCE_STEREO_WEDGE:
			if(MixConfigData.mLongStereoWedge == true)
			{
				MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_WEDGE;
				IndexToChange = SrcToFind.mNumber;
			}
			break;
		case SOURCE_MONO_IEM:
			if(MixConfigData.mLongMonoIEM == true)
			{
				MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_IEM;
				IndexToChange = SrcToFind.mNumber;
			}
			break;
		case SOURCE_STEREO_IEM:
			if(MixConfigData.mLongStereoIEM == true)
			{
				MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_IEM;
				IndexToChange = SrcToFind.mNumber;
			}
			break;
		}
		// Store the new details
		if(MixType != null && IndexToChange > -1 && IndexToChange < mMixChannelComponents[MixType.ordinal()].mPriorityOrderedBottomXLRDetails.length)
		{
			mMixChannelComponents[MixType.ordinal()].mPriorityOrderedBottomXLRDetails[IndexToChange] = NewXLRDetails;
		}

		// Now cause the component to redo the display
		ResetMixXLRStrings();
	}
	
	private void ChangeAffectedSourceDetails(Vector<cStripConfig> AffectedChannels)
	{
		for(cStripConfig StripConfig : AffectedChannels)
		{
			switch(StripConfig.mChannelStripType)
			{
			case INPUT_CHANNEL:
				ChangeInputSourceDetails(StripConfig);
				break;
				
			// Mixes
			case MONO_GROUP_CHANNEL:
			case STEREO_GROUP_CHANNEL:
			case MONO_AUX_CHANNEL:
			case STEREO_AUX_CHANNEL:
			case MAIN_CHANNEL:
			case MONO_MATRIX_CHANNEL:
			case STEREO_MATRIX_CHANNEL:
			case MONO_WEDGE_CHANNEL:
			case STEREO_WEDGE_CHANNEL:
			case MONO_IEM_CHANNEL:
			case STEREO_IEM_CHANNEL:
				ChangeMixSourceDetails(StripConfig);
				break;
			}
		}
	}
	
	private void UpdateInputSourceDetails()
	{
		// The loop steps two channels at a time across stereo pairs. That only works if a stereo
		// pair always starts on the channel where isChannelStereo is first true.
		for(int InputChannel = 0; InputChannel < mInputChannelToComponentMap.length; InputChannel++)
		{
			boolean Stereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(InputChannel);
			ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings;			
			if(Stereo)
			{
				TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[2];
				TopXLRStrings[0] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(InputChannel, mLiveManager);
				TopXLRStrings[1] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(InputChannel + 1, mLiveManager);
			}
			else
			{
				TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[1];
				TopXLRStrings[0] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(InputChannel, mLiveManager);
			}
			mInputChannelToComponentMap[InputChannel].UpdateTopPatchBayLabels(TopXLRStrings, 0);
			// A stereo pair is handled in one go, so skip its second channel
			if(Stereo)
			{
				InputChannel++;
			}
		}
	}
	
	private void ChangeInputSourceDetails(cStripConfig StripConfig)
	{
		cChannelComponents ComponentToChange = mInputChannelToComponentMap[StripConfig.mChannelNumber];
				
		// Build the top XLR strings
		boolean Stereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(StripConfig.mChannelNumber);
		int IPNum = StripConfig.mChannelNumber;
		ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings;
		// For stereo channels work out which is which
		if(Stereo)
		{
			// Reduce an odd channel number to get the first of the pair
			IPNum = (StripConfig.mChannelNumber % 2) > 0 ? StripConfig.mChannelNumber - 1 : StripConfig.mChannelNumber;
			TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[2];
			TopXLRStrings[0] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(IPNum, mLiveManager);
			TopXLRStrings[1] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(IPNum+1, mLiveManager);
		}
		else
		{
			TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[1];
			TopXLRStrings[0] = ciLiveUtilityMethods.GetInputChannelComponentLabelDetails(IPNum, mLiveManager);
		}
		ComponentToChange.UpdateTopPatchBayLabels(TopXLRStrings, 0);
		
		// Recreate the phantom power models as well
		ComponentToChange.RecreateAllPhantomPowerModels();
	}
	
	/**
	 * Refreshes phantom power and top patch bay labels for a mix strip whose source changed.
	 * Wedge, IEM and any other strip types fall to the default branch and are ignored.
	 */
	private void ChangeMixSourceDetails(cStripConfig StripConfig)
	{
		// Work out the type that we're going to alter
		cMixConfigurationSettings.eMixType MixType;
		switch(StripConfig.mChannelStripType)
		{
		case MONO_GROUP_CHANNEL:
		case STEREO_GROUP_CHANNEL:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_GROUP;
			break;
			
		case MONO_AUX_CHANNEL:
		case STEREO_AUX_CHANNEL:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_AUX;
			break;
			
		case MAIN_CHANNEL:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_MAIN;
			break;
			
		case MONO_MATRIX_CHANNEL:
		case STEREO_MATRIX_CHANNEL:
			MixType = cMixConfigurationSettings.eMixType.MIX_TYPE_MATRIX;
			break;
			
		default:
			return;
		}
		
		// Recreate the phantom power models as well
		mMixChannelComponents[MixType.ordinal()].RecreateAllPhantomPowerModels();
		// Now update the patch bay label
		// First of all find the mix output number that it comes from as we need to fill out the
		// info on the top split tabs
		cMixConfigurationSettings.cMixesChannelData MixData = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetMixesChannelDataForChannelStripType(StripConfig.mChannelStripType, StripConfig.mChannelNumber);
		int MixOutNum = MixData.mMixOutputNumber;
		ciLiveUtilityMethods.cChannelComponentLabelDetails[] TopXLRStrings;
		int OutputInMixType;
		// Stereo mixes will have a couple of strings to display
		if(MixData.mStereo == true)
		{
			TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[2];
			cAudioSourceDetails AudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(MixOutNum);
			cAudioSource AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(MixOutNum);
			TopXLRStrings[0] = ciLiveUtilityMethods.GetChannelComponentLabelDetails(AudioSourceDetails, AudioSource, mLiveManager);
			AudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(MixOutNum + 1);
			AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(MixOutNum + 1);
			TopXLRStrings[1] = ciLiveUtilityMethods.GetChannelComponentLabelDetails(AudioSourceDetails, AudioSource, mLiveManager);
			// The mix output index is fairly hard to work out in this case.  It is the following:
			// The number of mono mixes of the equivalent mono type prior to this type + (Current channel number * 2)
			cMixConfigurationSettings.eChannelStripType MonoStripType = cMixConfigurationSettings.eChannelStripType.values()[StripConfig.mChannelStripType.ordinal() - 1];
			// Example: with 4 mono groups configured, stereo group strip 1 maps to 4 + (1 * 2) = 6
			// in the group components' output index, since each stereo strip takes two slots after
			// the mono ones. This assumes the mono strip type sits just before its stereo one in
			// the enum's declaration order, so ordinal() - 1 would fail for a type declared first.
			OutputInMixType = (StripConfig.mChannelNumber * 2) + mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(MonoStripType);
		}
		else
		{
			TopXLRStrings = new ciLiveUtilityMethods.cChannelComponentLabelDetails[1];
			cAudioSourceDetails AudioSourceDetails = mAudioSourceDetailsManager.GetMixExternalInputAudioSourceDetails(MixOutNum);
			cAudioSource AudioSource = mChannelMapperDiscoveryManager.GetMasterChannelMapperDiscovery().GetExternalInputSource(MixOutNum);
			TopXLRStrings[0] = ciLiveUtilityMethods.GetChannelComponentLabelDetails(AudioSourceDetails, AudioSource, mLiveManager);
			// A mono strip's own number is its index within its mix type.
			OutputInMixType = StripConfig.mChannelNumber;
		}
		mMixChannelComponents[MixType.ordinal()].UpdateTopPatchBayLabels(TopXLRStrings, OutputInMixType);
	}
	
	private class cInputChannelStereosChangedListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			cRadarView.this.InputFXReturnConfigurationChanged();
		}
	}
	
	/**
	 * Destroys and rebuilds the input and FX return strips after a stereo configuration change. It
	 * is synchronized so that two rebuilds cannot interleave, and the Swing relayout is queued to
	 * run on the event thread.
	 */
	private synchronized void InputFXReturnConfigurationChanged()
	{
		// Make sure that if we're shutting down we don't attempt to do this
		if (HaveWeBeenDestroyedYet() == true)
		{
			return;
		}
		
		// The start time is left at zero, so the profiling result does not measure elapsed time
		// from entry.
		long StartTime = 0L;
		
		// Wait for the system build to complete first as it could be updating the same thing
		if (mAHNet != null)
		{
			// Waits before tearing down strips so the system builder is not updating the
			// components being destroyed.
			mAHNet.WaitForSystemBuilder(20L);
		}
		
		if (mInputChannelComponents != null)
		{
			for(int i = 0; i < mInputChannelComponents.length; i++)
			{
				if (mInputChannelComponents[i] != null)
				{
					mInputChannelComponents[i].Destruct();
				}
			}
		}
		if (mFXReturnChannelComponents != null)
		{
			for(int i = 0; i < mFXReturnChannelComponents.length; i++)
			{
				if (mFXReturnChannelComponents[i] != null)
				{
					mFXReturnChannelComponents[i].Destruct();
				}
			}
		}
		if (mStageBoxSelectorComboBox != null)
		{
			// The listener is removed before the combo box is destroyed so that no selection event
			// reaches a half-rebuilt view. The combo box is then set to null; the rebuild call is
			// expected to recreate it.
			mStageBoxSelectorComboBox.removeActionListener(mStageBoxSelectorActionListener);
			mStageBoxSelectorActionListener = null;
			mStageBoxSelectorComboBox.Destruct();
			mStageBoxSelectorComboBox = null;
		}
		
		CreateInputFXReturnComponents();
		
		// Now make sure the layout and display are altered as necessary
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				LayoutChannelPanelComponents();
				revalidate();
				repaint();
			}
		});
		
		cUtilityMethods.PostProfilingResult(false, this, "InputFXReturnConfigurationChanged", StartTime, mTraceManager);
	}
	
	/**
	 * Mix and FX send counterpart of InputFXReturnConfigurationChanged, with the same shutdown
	 * check, builder wait and deferred relayout.
	 */
	private synchronized void MixOutputSplitsConfigurationChanged()
	{
		// Make sure that if we're shutting down we don't attempt to do this
		if (HaveWeBeenDestroyedYet() == true)
		{
			return;
		}
		
		// As in the input rebuild, a zero start time means the profiling result does not time this
		// method.
		long StartTime = 0L;
		
		// Wait for the system build to complete first as it could be updating the same thing
		if (mAHNet != null)
		{
			mAHNet.WaitForSystemBuilder(20L);
		}
		
		if (mMixChannelComponents != null)
		{
			for(int i = 0; i < mMixChannelComponents.length; i++)
			{
				if (mMixChannelComponents[i] != null)
				{
					mMixChannelComponents[i].Destruct();
				}
			}
		}
		if (mFXSendChannelComponents != null)
		{
			for(int i = 0; i < mFXSendChannelComponents.length; i++)
			{
				if (mFXSendChannelComponents[i] != null)
				{
					mFXSendChannelComponents[i].Destruct();
				}
			}
		}
		
		CreateMixOutputComponents();
		
		// Now make sure the layout and display are altered as necessary
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				LayoutChannelPanelComponents();
				revalidate();
				repaint();
			}
		});
		
		cUtilityMethods.PostProfilingResult(false, this, "MixOutputSplitsConfigurationChanged", StartTime, mTraceManager);
	}
}
