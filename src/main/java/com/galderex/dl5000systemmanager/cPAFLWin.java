package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cMessagePanelLEDLatchingSwitch;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

public class cPAFLWin extends cScreenModeWindowBase
{

	private cJComboBox mDigitalSourceComboBox;

	private cJLEDLatchingSwitch mFortyEightVoltLEDSwitch;
	private cJLEDLatchingSwitch mPADLEDSwitch;
	private cJGainTextField mGainTextField;
	private cOnOffSwitch mDualMicABSwitch;
	private cMessagePanelLEDLatchingSwitch mSRCBypassLEDSwitch;

	//panels
	private cJPanelImageBorder mTopBarPanel;
	private cJPanelImageBorder mTabbedPanePanel;

	//PAFL Settings Tab Panels
	private JPanel mPAFLSettingsPanel;
	private cJPanelImageBorder mPAFLSettingsPreferencesInnerPanel;
	private cJPanelImageBorder mPAFLSettingsMainToPAFLLevelsInnerPanel;

	private cJPanelImageBorder mPAFLControlInnerPanel;
	private cJPanelImageBorder mAFLPFLInnerPanel;
	private cLibraryWin mPAFLSettingsLibraryInnerPanel;
	private cJLatchingSwitch mSceneSafeSwitch;

	private cPAFLChangeListener mPAFLChangeListener;
	private cChannelNameChangeListener mChannelNameChangeListener;

	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	private String mCurrentExpanderPath;

	private cAudioSourceDetailsManager mAudioSourceDetailsManager;
	private cChannelMapperDiscovery mChannelMapperDiscovery;
	private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
	
	private cAudioSourceDetailsChangeListener mAudioSourceDetailsChangeListener;
	
	private cInsertChangeListener mInsertChangeListener;

	private ChangeListener mSourceSelectSourcesChangeListener;

	/**
	 * Detaches every listener this window registered. Each manager is null-checked because it may
	 * never have been assigned; mLiveManager is used without a check. The sources listener is
	 * cleared so the same instance cannot be removed twice.
	 */
	private void RemoveListeners()
	{
		if (mAudioSourceDetailsManager != null)
		{
			mAudioSourceDetailsManager.RemovePAFLExternalInputAudioSourceChangedListener(mAudioSourceDetailsChangeListener);
		}

		if (mChannelMapperDiscovery != null)
		{
			mChannelMapperDiscovery.RemoveInputInsertReturnSourceChangeListener(mInsertChangeListener);
			mChannelMapperDiscovery.RemoveMixInsertReturnSourceChangeListener(mInsertChangeListener);
		}

		if (mStageBoxDiscoveryObject != null)
		{
			mStageBoxDiscoveryObject.removeMixConfigChangeListener(mPAFLChangeListener);
		}

		mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, mPAFLChangeListener, null);
		
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNameChangeListener, null);
		
		mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mChannelNameChangeListener, null);

		mLiveManager.GetSourceSelectOptionsManager().RemoveSourceSelectSourcesChangeListener(mSourceSelectSourcesChangeListener);
		mSourceSelectSourcesChangeListener = null;
	}

	//for libraries...
	private void AssignLibraryName()
	{
		Vector<String> ObjectName = new Vector<String>(1);
		// The library target name is the stage box host name with "Main PAFL Gains" appended, with
		// no separator added. mStageBoxDiscoveryObject must be assigned before this runs.
		ObjectName.add(mStageBoxDiscoveryObject.GetHostName() + "Main PAFL Gains");
		mPAFLSettingsLibraryInnerPanel.SetMonoTargetNames(ObjectName);
	}

	//RemoveLinks: 0 makes the links, 255 removes them
	private void CreateDynamicMicPreAssignments(int RemoveLinks)
	{
		cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
		
		// A new link run clears the saved expander path. Otherwise a stale path could be used by a
		// later unlink.
		if (RemoveLinks == 0)
		{
			mCurrentExpanderPath = null;
		}
		
		cInputAudioSourceIOCardDetails LeftInputDetails = null;
		// Only IO card input details carry the card type, analogue flag and object path used
		// below. For any other details type, LeftInputDetails stays null and the expander branch
		// is taken.
		if(mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
		{
			LeftInputDetails = (cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft;
		}

		// A card type id of 0 or a card with no net objects falls through to the expander branch.
		if (LeftInputDetails != null && LeftInputDetails.GetCardTypeId() != 0 && LeftInputDetails.HasNetObjects())
		{
			if (!LeftInputDetails.GetIsAnalogue())//digital - have sample rate conv and digital input option bypass
			{
				//gain on/off - not a bypass switch
				//slot (pre = 0x8001, post = 0x8002), input (0x8001)
				ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32769;//0x8001; Pre gain tap
				ParameterLinkingCommand.mDestinationPath = mDigitalSourceComboBox.GetAudioDriver().GetAudioObject().GetObjectName();//combo
				ParameterLinkingCommand.mDestinationParameter = 32768;//0x8000;//does this matter for combo box?
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				//sample rate convertor and digital bypass
				//param, input (0x8002)
				ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32770;//0x8002; Post gain tap (normaly set as link is postgain os fine)
				ParameterLinkingCommand.mDestinationPath = mSRCBypassLEDSwitch.GetObjectName();//num to text?
				ParameterLinkingCommand.mDestinationParameter = 32768;//0x8000;//is this the value?//does this matter text?
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			}

			// Card type 38 gets the A/B link in addition to the analogue or digital links.
			if (LeftInputDetails.GetCardTypeId() == 38)
			{
				//A/B
				//slot, input (0x8004)
				ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32772;//0x8004; DUAL_AES / AB SWITCH
				ParameterLinkingCommand.mDestinationPath = mDualMicABSwitch.GetObjectName();//onoff
				ParameterLinkingCommand.mDestinationParameter = 32768;//0x8000;//does this matter text?
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			}

			if (LeftInputDetails.GetIsAnalogue())
			{
				//Scene Safe
				if (((cInputAudioSourceIOCardDetails)mCurrentAudioSourceDetailsLeft).GetIsInStageBox())
				{
					ParameterLinkingCommand.mSourcePath = mStageBoxDiscoveryObject.GetIOCardSceneSafeDiscovery().GetObjectName();
				}
				else
				{
					ParameterLinkingCommand.mSourcePath = "DL5000 IOCard Scene Safe Discovery Object";
				}
				//enum value without the scene safe for input (0x8000)
				ParameterLinkingCommand.mSourceParameter = 32768 + mCurrentAudioSourceLeft.mNumber;//input number
				ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				ParameterLinkingCommand.mSyncToSource = 255;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				//gain value on/off - not a bypass switch
				//slot (pre = 0x8001, post = 0x8002), input (0x8001)
				ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32769;//0x8001; Pre gain tap - will gain have different scales???
				ParameterLinkingCommand.mDestinationPath = mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;//which input
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				//phantom power
				//input (0x8002)
				ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32770;//0x8002; +48 Volt on/off
				ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLEDSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;//which input//does this matter for LED?
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				//pad
				//input (0x8003)
				ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32771;//0x8003; LED
				ParameterLinkingCommand.mDestinationPath = mPADLEDSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;//which input//does this matter for LED?
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				//LED as well as switch
				//input (0x8003)
				ParameterLinkingCommand.mSourcePath = LeftInputDetails.GetAudioObjectPath();
				ParameterLinkingCommand.mSourceParameter = 32771;//0x8003; LED
				ParameterLinkingCommand.mDestinationPath = mGainTextField.GetPADSwitchName();
				ParameterLinkingCommand.mDestinationParameter = 32768;//which input
				ParameterLinkingCommand.mSyncToSource = 255;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				// This is the only command in the group sent with false as the second argument,
				// and it is the last one queued for this source.
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
			}
		}
		else
		{
			// Reached when the source is not a card with net objects. Linking needs an expander
			// local input; unlinking needs only a path saved by an earlier link call, so the
			// expander links are removed even after the source has changed.
			if (((RemoveLinks == 0) && ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft)) ||
				((RemoveLinks == 255) && (mCurrentExpanderPath != null)))
			{
				if (RemoveLinks == 0)
				{
					String NetObjectName;
					int ChannelNumber;
					// Numbers 0-31 are Expander 1 and 32 and up are Expander 2, with the channel
					// suffix 1-based. Example: number 5 gives "Expander 1 Audio Input 06", and
					// number 40 gives "Expander 2 Audio Input 09".
					if (mCurrentAudioSourceLeft.mNumber <= 31)
					{
						NetObjectName = "Expander 1 Audio Input %02d";
						ChannelNumber = mCurrentAudioSourceLeft.mNumber + 1;
					}
					else
					{
						NetObjectName = "Expander 2 Audio Input %02d";
						ChannelNumber = mCurrentAudioSourceLeft.mNumber - 31;
					}
					mCurrentExpanderPath = mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + String.format(NetObjectName, ChannelNumber);
				}
				
				//gain value on/off - not a bypass switch
				//slot (pre = 0x8001, post = 0x8002), input (0x8001)
				ParameterLinkingCommand.mSourcePath = mCurrentExpanderPath;
				ParameterLinkingCommand.mSourceParameter = 32769;//0x8001; Pre gain tap - will gain have different scales???
				ParameterLinkingCommand.mDestinationPath = mGainTextField.GetAudioDriver().GetAudioObject().GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;//0x8000
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
				
				//phantom power
				//input (0x8002)
				ParameterLinkingCommand.mSourceParameter = 32770;//0x8002; +48 Volt on/off
				ParameterLinkingCommand.mDestinationPath = mFortyEightVoltLEDSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;//which input//does this matter for LED?
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

				//pad
				//input (0x8003)
				ParameterLinkingCommand.mSourceParameter = 32771;//0x8003; LED
				ParameterLinkingCommand.mDestinationPath = mPADLEDSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 0x8000;//which input//does this matter for LED?
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				ParameterLinkingCommand.mSyncToSource = 255;
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
				
				//LED as well as switch
				//input (0x8003)
				ParameterLinkingCommand.mSourceParameter = 32771;//0x8003; LED
				ParameterLinkingCommand.mDestinationPath = mGainTextField.GetPADSwitchName();
				ParameterLinkingCommand.mDestinationParameter = 32768;//which input
				ParameterLinkingCommand.mSyncToSource = 255;
				ParameterLinkingCommand.mRemoveLink = RemoveLinks;
				// As in the card branch, the final command of the group is queued with false.
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
				
				//Scene Safe
				//enum value without the scene safe for input (0x8000)
				ParameterLinkingCommand.mSourcePath = mLiveManager.GetStageBoxDiscoveryObject().GetExpanderIOCardSceneSafeDiscovery().GetObjectName();
				// The scene safe parameter uses 0-15 for the first expander and continues at 16
				// for the second. Example: number 3 gives 0x8003, and number 34 gives 32768 + 16 +
				// 2 = 0x8012. Numbers 16-31 would give offsets above 15 here.
				if (mCurrentAudioSourceLeft.mNumber <= 15)
				{
					ParameterLinkingCommand.mSourceParameter = 32768 + mCurrentAudioSourceLeft.mNumber;//input number
				}
				else
				{
					ParameterLinkingCommand.mSourceParameter = 32768 + 16 + mCurrentAudioSourceLeft.mNumber - 32;//input number
				}
				ParameterLinkingCommand.mDestinationPath = mSceneSafeSwitch.GetObjectName();
				ParameterLinkingCommand.mDestinationParameter = 32768;
				// This command reuses mSyncToSource and mRemoveLink from the previous command, so
				// those two fields must be set before this point.
				mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
			}
		}
		
		// Unlinking clears the saved path after the expander links are removed, so a second unlink
		// without a new link does nothing in the expander branch.
		if (RemoveLinks == 255)
		{
			mCurrentExpanderPath = null;
		}
	}

	/**
	 * The title and tab components are built before the background layers that hold them. The
	 * popup and tab contents are created last, after the panels exist.
	 */
	private void CreateSubComponents()
	{
		CreateTitlePanelComponents();
		CreateTabbedPanePanelComponents();
		
		CreateBackgroundImagePanelLayer();
		CreatePAFLSettingsBackgroundImagePanelLayer();
		CreatePALFDelayBackgroundImagePanelLayer();
		CreateExtInTalkBackGroundImagePanelLayer();
		
		CreateChannelListPopup();
		CreateTabbedPaneComponents();
	}

	private void CreateBackgroundImagePanelLayer()
	{
		Dimension TabbedPanePanelDimension = new Dimension(790, 508);

		//Title/Font Panel
		mTopBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
		mTopBarPanel.setLayout(new BoxLayout(mTopBarPanel, BoxLayout.X_AXIS));

		//Tabbed Pane Panel
		mTabbedPanePanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, TabbedPanePanelDimension);

		//Add the two panels to the layout.
		GridBagConstraints GBConst = new GridBagConstraints();

		//Top Panel Position
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(4, 0, 5, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mTopBarPanel, GBConst);

		//Tabbed Panel Position
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		add(mTabbedPanePanel, GBConst);
	}

	private void CreatePAFLSettingsBackgroundImagePanelLayer()
	{
		//Background Panel
		mPAFLSettingsPanel = new JPanel(new GridBagLayout());
		mPAFLSettingsPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		JPanel TopRow = new JPanel();
		JPanel BottomRow = new JPanel();
		TopRow.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		BottomRow.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		TopRow.setLayout(new BoxLayout(TopRow, BoxLayout.X_AXIS));
		BottomRow.setLayout(new BoxLayout(BottomRow, BoxLayout.X_AXIS));


		//Panel Sizes
		Dimension PreferencesPanelDimension = new Dimension(318, 270);
		// The levels panel fills what is left of the 780 width beside the library. The 15 is taken
		// away for the spacing, so a wider library makes this panel narrower.
		Dimension MainToPAFLLevelsPanelDimension = new Dimension((780 - cIdentity.STANDARD_LIBRARY_SIZE.width - 15), cIdentity.STANDARD_LIBRARY_SIZE.height);
		
		Dimension AFLPFLPanelDimension;
		Dimension ControlPanelDimension;
		// This check must match the one that adds mAFLPFLInnerPanel to the row. On other box
		// types, the AFL/PFL panel is given size 0 and the control panel takes the whole 442
		// width. On the iLite 72 type, the two panels share it at 221 each.
		if(mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT)
		{
			AFLPFLPanelDimension = new Dimension(0, 0);
			ControlPanelDimension = new Dimension(442, 270);
		}
		else
		{
			AFLPFLPanelDimension = new Dimension(221, 270);
			ControlPanelDimension = new Dimension(221, 270);
		}

		//Inner Panels
		mPAFLSettingsPreferencesInnerPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PreferencesPanelDimension);
		mPAFLSettingsMainToPAFLLevelsInnerPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, MainToPAFLLevelsPanelDimension);

		mPAFLControlInnerPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, ControlPanelDimension);
		mAFLPFLInnerPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, AFLPFLPanelDimension);
		mPAFLSettingsLibraryInnerPanel = new cLibraryWin(this, "PAFL", null, cIdentity.STANDARD_LIBRARY_SIZE, (cDL5000SystemManager)mLiveManager);
		// The library window is registered as a child so it is managed with this window.
		AddChildcWindowBase(mPAFLSettingsLibraryInnerPanel);
		
		
		//Add the internal panels to each row
		TopRow.add(mPAFLSettingsPreferencesInnerPanel);
		TopRow.add(Box.createHorizontalStrut(5));
		
		// The AFL/PFL panel is added only for the iLite 72 type. It is still created for every
		// type, so references to it are never null.
		if(mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() == ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT)
		{
			TopRow.add(mAFLPFLInnerPanel);
			TopRow.add(Box.createHorizontalStrut(5));
		}
		
		TopRow.add(mPAFLControlInnerPanel);
		
		BottomRow.add(mPAFLSettingsLibraryInnerPanel);
		BottomRow.add(Box.createHorizontalStrut(5));
		BottomRow.add(mPAFLSettingsMainToPAFLLevelsInnerPanel);
		
		//Add the two panels to the Background panel.
		GridBagConstraints GBConst = new GridBagConstraints();

		//Top Panel Position
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(5, 5, 5, 5);
		// Only the top row takes spare space, so any extra height goes above the bottom row and
		// not below it.
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		mPAFLSettingsPanel.add(TopRow, GBConst);

		//Bottom Panel Position
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0, 5, 5, 5);
		GBConst.weightx = 0.0;
		GBConst.weighty = 0.0;
		mPAFLSettingsPanel.add(BottomRow, GBConst);
	}
	
}
