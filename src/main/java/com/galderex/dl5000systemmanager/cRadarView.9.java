package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJIconedButton;
import com.galderex.gui.cJTabbedPane;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cOutputAssignmentChangeEvent;
import com.galderex.ilive.cSourceAssignmentChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStripConfig;
import com.galderex.ilive.cUserProfile;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;

public class cRadarView extends cScreenModeWindowBase implements iSigGenParent, iTalkBackParent
{
	private  cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

	private cIcons mIcons;


	private cJTabbedPane mInputFXReturnTabedPane;


	private cChannelComponents[] mInputChannelComponents;
	private cChannelComponents[] mFXReturnChannelComponents;
	private cJComboBox mStageBoxSelectorComboBox;

	private cChannelComponents[] mMixChannelComponents;

	private cChannelComponents[] mFXSendChannelComponents;


	/**
	 * Button used to launch the mixer configuration screen
	 */
	private cJButton mMixerConfigSetupButton;

	private cJIconedButton	 mTalkBackSetupButton;
	private cJIconedButton   mSigGenButton;

	private cChannelComponents[] mInputChannelToComponentMap;





	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		if(mMixerConfigSetupButton != null)
		{
			// Either MIX_SETUP or INPUT_STEREO_ASSIGMENT permission enables the mixer
			// configuration button; without both it is disabled and reports denied access.
			if(mLiveManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.MIX_SETUP) ||  mLiveManager.GetUserProfileManager().GetUserProfile().GetUserPermission(cUserProfile.eUserPermission.INPUT_STEREO_ASSIGMENT))
			{
				mMixerConfigSetupButton.setEnabled(true);
				RemoveSecurityAccessDeniedListener(mMixerConfigSetupButton);
			}
			else
			{
				mMixerConfigSetupButton.setEnabled(false);
				AddSecurityAccessDeniedListener(mMixerConfigSetupButton);
			}

		}
		// Runs whether or not the button exists yet.
		SetUserPermissions();
	}

	/**
	 * Rebuilds the output splits whenever the mix configuration changes
	 */
	private class cMixerConfigChangedListener implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			MixOutputSplitsConfigurationChanged();
		}

	}
	private class cInputNamesChangedAdapter implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			UpdateChannelNames(cChannelComponents.eChannelType.INPUT, null);
		}
	}

	private class cFXReturnNamesChangedAdapter implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			UpdateChannelNames(cChannelComponents.eChannelType.FX_RETURN, null);
		}
	}
	private class cFXSendNamesChangedAdapter implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			UpdateChannelNames(cChannelComponents.eChannelType.MIX_FX, null);
		}
	}
	private class cMixGroupNamesChangedAdapter implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			UpdateChannelNames(cChannelComponents.eChannelType.MIX, cMixConfigurationSettings.eMixType.MIX_TYPE_GROUP);
		}
	}
	private class cMixAuxNamesChangedAdapter implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			UpdateChannelNames(cChannelComponents.eChannelType.MIX, cMixConfigurationSettings.eMixType.MIX_TYPE_AUX);
		}
	}
	private class cMixMainNamesChangedAdapter implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			UpdateChannelNames(cChannelComponents.eChannelType.MIX, cMixConfigurationSettings.eMixType.MIX_TYPE_MAIN);
		}
	}
	private class cMixMatrixNamesChangedAdapter implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			UpdateChannelNames(cChannelComponents.eChannelType.MIX, cMixConfigurationSettings.eMixType.MIX_TYPE_MATRIX);
		}
	}
	private void UpdateChannelNames(cChannelComponents.eChannelType ChannelType, cMixConfigurationSettings.eMixType MixType)
	{
		// Name-change events can arrive after the view is torn down, so return without touching
		// components.
		if(HaveWeBeenDestroyedYet())
			return;

		String[] NewNames = null;

		cMixConfigurationSettings.cMixConfigurationData MixData = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData;

		if(MixType == null)
			switch(ChannelType)
			{
			case INPUT:
				 NewNames = new String[1];
				// Walks all 128 possible input numbers; the map holds null for inputs with no
				// component, and each component gets a one-element name array.
				for(int i=0;i < 128;i++)
				{
					if(mInputChannelToComponentMap[i] != null)
					{
						 NewNames[0] = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, i);
						mInputChannelToComponentMap[i].UpdateChannelNames(NewNames);
						// A stereo pair shares one component, so the partner index is skipped to
						// avoid a second name update on the same component. This relies on the
						// left leg of a pair being reached first.
						if(mInputChannelToComponentMap[i].mStereos[0])
							i++;//Dont do more then one update for stereo inputs
					}
				}
				break;
			// MIX is only handled with a mix type given, so a null mix type here is traced and
			// ignored.
			case MIX:
				cUtilityMethods.SendTrace("cRadarView::UpdateChannelNames("+ChannelType+", "+MixType+") called which is invalid. ignoring",mTraceManager,false);
				break;
			case MIX_FX:
			    // Mono names fill the front of the array and stereo names follow, e.g. 4 mono and
			    // 2 stereo give indices 0-3 mono and 4-5 stereo. All FX sends share the single
			    // component at index 0.
			    NewNames =  new String[MixData.mNumberOfFXMonoMixes + MixData.mNumberOfFXStereoMixes];
			    for(int i=0; i<MixData.mNumberOfFXMonoMixes; i++)
				{
					NewNames[i] = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,i);
				}
				for(int i=0; i<MixData.mNumberOfFXStereoMixes; i++)
				{
					NewNames[MixData.mNumberOfFXMonoMixes + i] = mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL,i);
				}
			    if (mFXSendChannelComponents[0] != null)
			    	mFXSendChannelComponents[0].UpdateChannelNames(NewNames);


				break;
			case FX_RETURN:
				NewNames = new String[1];
				// Fixed at 8 FX return slots; empty slots are skipped.
				for(int i=0; i<8; i++)
				{
					if(mFXReturnChannelComponents[i] != null)
					{
						NewNames[0] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,i);
						mFXReturnChannelComponents[i].UpdateChannelNames(NewNames);
					}
				}
				break;

			}
		else
		{
				if (ChannelType == cChannelComponents.eChannelType.MIX)
				{
					switch(MixType)
					{
					case MIX_TYPE_GROUP:
					    NewNames =  new String[MixData.mNumberOfGroupMonoMixes + MixData.mNumberOfGroupStereoMixes];
					    for(int i=0; i<MixData.mNumberOfGroupMonoMixes; i++)
						{
			 				NewNames[i] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,i);
						}
						for(int i=0; i<MixData.mNumberOfGroupStereoMixes; i++)
						{
							NewNames[MixData.mNumberOfGroupMonoMixes + i] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,i);
						}
						break;
					case MIX_TYPE_AUX:
					    NewNames =  new String[MixData.mNumberOfAuxMonoMixes + MixData.mNumberOfAuxStereoMixes];
					    for(int i=0; i < MixData.mNumberOfAuxMonoMixes; i++)
						{
					    NewNames[i] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,i);
						}
						for(int i=0; i<MixData.mNumberOfAuxStereoMixes; i++)
						{
							NewNames[MixData.mNumberOfAuxMonoMixes + i] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,i);
						}
						break;
					case MIX_TYPE_MAIN:
					    // Main mixes have no mono/stereo split; the count comes from the main mix
					    // mode.
					    NewNames = new String[MixData.mMainMixMode.NumberOfVisibleChannels];
					    for(int i=0; i<MixData.mMainMixMode.NumberOfVisibleChannels; i++)
						{
					    	NewNames[i] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,i);
						}
					    break;
					case MIX_TYPE_MATRIX:
					    NewNames =  new String[MixData.mNumberOfMatrixMonoMixes + MixData.mNumberOfMatrixStereoMixes];
					    for(int i=0; i<MixData.mNumberOfMatrixMonoMixes; i++)
						{
							NewNames[i] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,i);
						}
						for(int i=0; i<MixData.mNumberOfMatrixStereoMixes; i++)
						{
							NewNames[MixData.mNumberOfMatrixMonoMixes + i] = mLiveManager.GetChannelName( cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,i);
						}
						break;
					}
					// The mix component array is indexed by the mix type's ordinal, so the
					// eMixType order must match how the array was filled.
					if(mMixChannelComponents[MixType.ordinal()] != null)
						mMixChannelComponents[MixType.ordinal()].UpdateChannelNames(NewNames);
				}
		}


	}


	/**
	 * Does the mechanics of advancing the XLR patch bay strings
	 *
	 */
	private void AdvanceAllXLRStrings()
	{
		AdvanceInputXLRStrings();
		AdvanceFXReturnXLRStrings();
		AdvanceMixXLRStrings();
	}
	/**
	 * Does the mechanics of advancing the XLR patch bay strings
	 *
	 */
	private void AdvanceInputXLRStrings()
	{
		// The displayed XLR index is static in cChannelComponents, so it is shared by every
		// component of this type and is stepped once before each panel refreshes.
		cChannelComponents.IncrementInputXLRToBeDisplayed();
		if(mInputChannelComponents != null)
		{
			for(int i=0; i<mInputChannelComponents.length; i++)
			{
				if(mInputChannelComponents[i] != null)
				{
					mInputChannelComponents[i].AdvanceBottomPatchBayPanelDetails();
				}
			}
		}
		repaint();
	}
	/**
	 * Does the mechanics of advancing the XLR patch bay strings
	 *
	 */
	private void AdvanceFXReturnXLRStrings()
	{
		cChannelComponents.IncrementFXReturnXLRToBeDisplayed();
		if(mFXReturnChannelComponents != null)
		{
			for(int i=0; i<mFXReturnChannelComponents.length; i++)
			{
				if(mFXReturnChannelComponents[i] != null)
				{
					mFXReturnChannelComponents[i].AdvanceBottomPatchBayPanelDetails();
				}
			}
		}
		repaint();

	}
	/**
	 * Does the mechanics of advancing the XLR patch bay strings
	 *
	 */
	private void AdvanceMixXLRStrings()
	{
		cChannelComponents.IncrementMixXLRToBeDisplayed();
		if(mMixChannelComponents != null)
		{
			for(int i=0; i<mMixChannelComponents.length; i++)
			{
				if(mMixChannelComponents[i] != null)
				{
					mMixChannelComponents[i].AdvanceBottomPatchBayPanelDetails();
				}
			}
		}
		repaint();

	}
	/**
	 * Does the mechanics of resetting the XLR patch bay strings
	 *
	 */
	private void ResetAllXLRStrings()
	{
		ResetInputXLRStrings();
		ResetFXReturnXLRStrings();
		ResetMixXLRStrings();
	}
	/**
	 * Does the mechanics of resetting the XLR patch bay strings
	 *
	 */
	private void ResetInputXLRStrings()
	{
		cChannelComponents.ResetInputXLRToBeDisplayed();
		if(mInputChannelComponents != null)
		{
			for(int i=0; i<mInputChannelComponents.length; i++)
			{
				if(mInputChannelComponents[i] != null)
				{
					// The static index has just been reset, so advancing the panels here redraws
					// them from the first string rather than moving them on.
					mInputChannelComponents[i].AdvanceBottomPatchBayPanelDetails();
				}
			}
		}
		repaint();

	}

	/**
	 * Does the mechanics of resetting the XLR patch bay strings
	 *
	 */
	private void ResetFXReturnXLRStrings()
	{
		cChannelComponents.ResetFXReturnXLRToBeDisplayed();
		if(mFXReturnChannelComponents != null)
		{
			for(int i=0; i<mFXReturnChannelComponents.length; i++)
			{
				if(mFXReturnChannelComponents[i] != null)
				{
					mFXReturnChannelComponents[i].AdvanceBottomPatchBayPanelDetails();
				}
			}
		}
		repaint();
	}

	/**
	 * Does the mechanics of resetting the XLR patch bay strings
	 *
	 */
	private void ResetMixXLRStrings()
	{
		cChannelComponents.ResetMixXLRToBeDisplayed();
		if(mMixChannelComponents != null)
		{
			for(int i=0; i<mMixChannelComponents.length; i++)
			{
				if(mMixChannelComponents[i] != null)
				{
					mMixChannelComponents[i].AdvanceBottomPatchBayPanelDetails();
				}
			}
		}
		repaint();

	}
	private class cAdvanceInputXLRStringsListener extends MouseInputAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			AdvanceInputXLRStrings();
		}

	}
	private class cAdvanceFXReturnXLRStringsListener extends MouseInputAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			AdvanceFXReturnXLRStrings();
		}

	}
	private class cAdvanceMixXLRStringsListener extends MouseInputAdapter
	{
		@Override
		public void mousePressed(MouseEvent e)
		{
			AdvanceMixXLRStrings();
		}

	}

	@Override
	/**
	 * Overridden to allow us to clear the patch bay strings
	 *
	 */
	public void AboutToHideWindow()
	{
		super.AboutToHideWindow();
		//Clear the strings each time we go out of this screen
		ResetAllXLRStrings();
	}
	/**
	 * Public method so that iSigGenParent can be implemented on cRadarView
	 */
	public void SetSigGenActive(boolean Active)
	{
		if(Active)
		{
			mSigGenButton.SetIcon(mIcons.mAmberLEDOn);
		}
		else
		{
			mSigGenButton.SetIcon(mIcons.mAmberLEDOff);
		}

	}

	/**
	 * Public method so that iTalkBackParent can be implemented on cRadarView
	 */
	public void SetTalkBackActive(boolean Active)
	{

		if(Active)
		{
			mTalkBackSetupButton.SetIcon(mIcons.mAmberLEDOn);
		}
		else
		{
			mTalkBackSetupButton.SetIcon(mIcons.mAmberLEDOff);
		}

	}

	private class cInputFXReturnTabChangeEvent implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			// Switching between input and FX return tabs resets both string sets so the new tab
			// starts from the first strings.
			ResetInputXLRStrings();
			ResetFXReturnXLRStrings();
		}

	}
	private class cAffectedChannelOutputListener  implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())
				return ;

			cOutputAssignmentChangeEvent Event = (cOutputAssignmentChangeEvent)e;


			// A MASTER source's direct-out numbers are used unchanged; any other rack type's are
			// relative to that unit, so they get shifted into the global range below.
			switch(((cChannelMapperDiscovery)Event.getSource()).mMultiBoxMixRackType)
			{
				case MASTER:
					ChangeAffectedOutputDetails(Event.mAffectedChannels);
					break;
				default:
					//Direct out numbers in this event are relative to the slave, so offset them by the slave number
			    	Vector<cAudioSource> Sources = new Vector<cAudioSource>(Event.mAffectedChannels.size());
			    	for(cAudioSource Source : Event.mAffectedChannels)
			    	{
			    		if(Source.mType == cAudioSource.eSourceType.SOURCE_DIRECT_OUTS)
			    			Sources.add(new cAudioSource(cAudioSource.eSourceType.SOURCE_DIRECT_OUTS, Source.mNumber + (((cChannelMapperDiscovery)Event.getSource()).GetSlaveNumber()*64)));
			    		else
			    			Sources.add(Source);
					}
			    	ChangeAffectedOutputDetails(Sources);
					break;
			}

		}

	}
	private class cAffectedChannelSourceListener  implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			if(HaveWeBeenDestroyedYet())
				return;

			//Wait for the system builder before rebuilding the affected sources
			if(mAHNet != null)mAHNet.WaitForSystemBuilder(20);


			Vector<cStripConfig> Strips = new Vector<cStripConfig> (((cSourceAssignmentChangeEvent)e).mAffectedChannels.size(),1);
				for(cStripConfig StripConfig : ((cSourceAssignmentChangeEvent)e).mAffectedChannels)
				{
					// Only input strips are renumbered; every other strip type keeps the number
					// the event carried.
					if(StripConfig.mChannelStripType  != cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL)
					{
						Strips.add(StripConfig);
					}
					else
						Strips.add(new cStripConfig(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, StripConfig.mChannelNumber +(((cChannelMapperDiscovery)e.getSource()).GetSlaveNumber()*64)));
				}
			ChangeAffectedSourceDetails(Strips);
		}

	}

	private class cMixTabChangeEvent implements ChangeListener
	{

		public void stateChanged(ChangeEvent e)
		{
			ResetMixXLRStrings();
		}

	}

	private class cStageBoxSelectorActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			 cStageBoxOptionsHolder Options =  (cStageBoxOptionsHolder)mStageBoxSelectorComboBox.getSelectedItem();
			// Rebuilds the tab pane from the selected holder; titles and panels are paired by
			// index.
			mInputFXReturnTabedPane.removeAll();
			for(int i=0;i<Options.mPanelTitles.length;i++)
				mInputFXReturnTabedPane.addTab(Options.mPanelTitles[i], Options.mPanels[i]);
		}
	}

	/**
	 * Combo box entry pairing a display name with tab titles and panels; toString gives the combo
	 * box its label.
	 */
	private class cStageBoxOptionsHolder
	{
		private String mDisplayString;
		public final String[] mPanelTitles;
		public final JPanel []mPanels;
		public cStageBoxOptionsHolder(String DisplayName, String[] PanelTitles, JPanel[] DisplayPanels)
		{
			// Titles and panels are added as pairs by index, so unequal lengths are rejected at
			// construction.
			if(PanelTitles.length != DisplayPanels.length)
				throw new IllegalArgumentException("cStageBoxOptionsHolder created with a different number of panels("+DisplayPanels.length+") to labels("+PanelTitles.length+")");

			mDisplayString = DisplayName;
			mPanelTitles = PanelTitles;
			mPanels = DisplayPanels;
		}
		@Override
		public String toString()
		{
			return mDisplayString;
		}
	}
	}
