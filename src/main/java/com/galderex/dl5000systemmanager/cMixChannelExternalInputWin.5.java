package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJStereoAwareNumberTextField;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Control window for the External Input
 */
public class cMixChannelExternalInputWin extends cProcessingWindowBase 
{
	// GUI objects
	private cJPanelImageBorder mSourceUsePanel;
	private cJLabel[] mSourceUses = new cJLabel[2];
	private cFontManager mFontManager;
	private cJPanelImageBorder mSocketPreAmpPanel;
	private cJComboBox mSourceSelectCombo;

	/* Text field for the channel number of the selected remote source */
	private cJStereoAwareNumberTextField mSourceSelectESChannelNumberTextField;

	/* Label that displays the currently patched audio source */
	private cJLabel mSourceLabel;

	private JPanel mDigitalSourcePanel;
	private JPanel mSRCBypassPanel;
	private JPanel mFortyEightVoltPanel;
	private JPanel mPADPanel;
	private JPanel mSocketGainPanel;
	private JPanel mSocketSelectSwitchPanel;
	private JPanel mSceneSafePanel;
	private JPanel mDualMicABPanel;

	/* Current selected audio source */
	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;

	private cJLatchingSwitch mViewSocketSplitButton;
	
	/**
	 * Sets the limits of the remote channel field from the selected source and the expanders
	 * fitted, or disables the field when only one channel is possible.
	 */
	private void SetRemoteTextfieldRanges()
	{
		int StartChannel,EndChannel;

		// The selected combo item is assumed to be a non-null cSourceSelectSources. Any source
		// type other than Remote A takes the Remote B path.
		if(((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
		{
			StartChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
			EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
		}
		else
		{// Remote B inputs
			cSourceSelectSources Source = (cSourceSelectSources) mSourceSelectCombo.getSelectedItem();
			if (Source.IsExpander()) 
			{
				// An expander source always gets channels 0 to 15, shown as 1 to 16, whatever the
				// card manager reports.
				StartChannel = 0;
				EndChannel = 15;
			} 
			else if (mLiveManager.HasExpander1() && mLiveManager.HasExpander2()) 
			{
				// Both expanders present gives an equal start and end, which disables the text
				// field below.
				StartChannel = EndChannel = 0;
			} 
			else if (mLiveManager.HasExpander1()) 
			{
				if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) 
				{
					// With expander 1 and its B board fitted, the start is raised to at least 32.
					// A first sourceable channel of 8 becomes 32, while 40 stays 40.
					StartChannel =(mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB)) <= 31 ? 32 : (mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB));
					EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				} 
				else 
				{
					// With expander 1 but no B board, the start is raised to at least 16. A first
					// sourceable channel of 4 becomes 16.
					StartChannel =(mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB)) <= 16 ? 16 : (mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB));
					EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}
			} 
			else if (mLiveManager.HasExpander2()) 
			{
				if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS)) 
				{
					StartChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
					// With expander 2 and its B board fitted, the end is capped at 31. A last
					// sourceable channel of 47 becomes 31.
					EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB) > 31 ? 31 : mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}
				else
				{
					StartChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
					EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}
			}
			else
			{
				StartChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				EndChannel = mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
			}
		}

		// A range of one channel, or the zero range set when both expanders are present, disables
		// the field and leaves its previous limits in place.
		if(StartChannel != EndChannel)
		{
			mSourceSelectESChannelNumberTextField.SetEnabled(true);
			// Channels are zero-based here but the field shows them one-based, so each bound gets
			// 1 added: a range of 0 to 15 shows as 1 to 16. The third argument is also Start+1.
			mSourceSelectESChannelNumberTextField.SetMaxMinValue(EndChannel+1,StartChannel+1,StartChannel+1);
		}
		else
		{
			mSourceSelectESChannelNumberTextField.SetEnabled(false);
		}
	}

	/** Whether the source details are those of an IO card input with a card type set,
	 * net objects present, and the requested analogue/digital kind.
	 * 
	 * @param AudioSourceDetails
	 *            the source's details
	 * @param IsAnalogue
	 *            whether an analogue input is asked for
	 * @return whether the details match
	 */
	private static boolean IsActivePhysicalInputWithNetObjects(cAudioSourceDetails AudioSourceDetails, boolean IsAnalogue) 
	{
		// A null argument fails instanceof and so returns false.
		if (AudioSourceDetails instanceof cInputAudioSourceIOCardDetails) 
		{
			cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails)AudioSourceDetails;
			// Details with card type id 0 are ignored even if they still hold net objects
			if (InputAudioSourceIOCardDetails.GetCardTypeId() != 0 && InputAudioSourceIOCardDetails.HasNetObjects()) 
			{
				return (IsAnalogue == InputAudioSourceIOCardDetails.GetIsAnalogue());
			}
		}
		return false;
	}

	/** Lays out the socket pre-amp panel for the current source */
	private void LayoutFullScreenSocketPreAmpPanel() 
	{
		// Both panels are emptied first, so each new layout replaces the old components rather
		// than adding to them.
		mSocketPreAmpPanel.removeAll();
		mSourceUsePanel.removeAll();

		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 3;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(0, 0, 3, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		// The source label is always shown on row 0, across all three columns, whatever the source
		// kind.
		mSocketPreAmpPanel.add(mSourceLabel, GBConst);
		
		// Analogue IO card inputs get the full pre-amp controls and the also-patched panel.
		if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft,true)) 
		{
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mFortyEightVoltPanel, GBConst);
			
			// The check above passed only for cInputAudioSourceIOCardDetails, so this cast
			// matches. Only card type 38 adds the dual mic A/B panel, in column 0, row 2.
			if(((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetCardTypeId() == 38)
			{
				GBConst.gridx = 0;
				GBConst.gridy = 2;
				GBConst.gridwidth = 1;
				GBConst.gridheight = 1;
				GBConst.fill = GridBagConstraints.NONE;
				GBConst.anchor = GridBagConstraints.CENTER;
				GBConst.insets = new Insets(0, 0, 0, 0);
				GBConst.weightx = 1.0;
				GBConst.weighty = 1.0;
				mSocketPreAmpPanel.add(mDualMicABPanel, GBConst);
			}

			GBConst.gridx = 1;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSocketGainPanel, GBConst);
			
			GBConst.gridx = 1;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mPADPanel, GBConst);
			
			GBConst.gridx = 2;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSocketSelectSwitchPanel, GBConst);
			
			GBConst.gridx = 0;
			GBConst.gridy = 3;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSceneSafePanel,GBConst);
			
			// Add used by panel
			cJLabel title = new cJLabel("Also Patched to:-",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			
			// Both use labels are left aligned before they are sized and added.
			for(int i = 0 ; i < 2 ;i++)
			{
				mSourceUses[i].setHorizontalAlignment(SwingConstants.LEFT);
			}
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.insets = new Insets(2, 2, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSourceUsePanel.add(title,GBConst);
			
			// Find out how wide the labels can be
			Insets LabelInsets = new Insets(2,4,0,0);
			Insets ViewButtonInsets = new Insets(10,2,4,0);
			// The label width is what is left of the use panel once the insets and the view button
			// are taken off. For example, with a panel width of 200, a label inset of 4, a button
			// inset of 2, a button width of 40 and a border left inset of 3, the width is
			// 200-4-2-40-6 = 148. The border's left inset is counted twice, once for each side.
			int MaxLabelWidth = (mSourceUsePanel.getPreferredSize().width) -
				(LabelInsets.left+LabelInsets.right) -
				(ViewButtonInsets.left+ViewButtonInsets.right) -
				mViewSocketSplitButton.getPreferredSize().width -
				(2 * mSourceUsePanel.getInsets().left);
			
			
			// Fix the SourceUse label size to that width
			Dimension MaxLD = new Dimension(MaxLabelWidth,16);
			// Both use labels get the same fixed 16 pixel high size, so long text cannot widen the
			// panel.
			mSourceUses[0].SetRigidSize(MaxLD);
			mSourceUses[1].SetRigidSize(MaxLD);
			
			// A zero x weight keeps the labels at their rigid width instead of taking spare space.
			GBConst.weightx = 0.0;
			GBConst.weighty = 1.0;
			GBConst.gridy = 1;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = LabelInsets;
			mSourceUsePanel.add(mSourceUses[0],GBConst);
			GBConst.gridy = 2;
			mSourceUsePanel.add(mSourceUses[1],GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			// The button spans rows 0 to 2, beside the title and both labels, and sits in the
			// bottom right corner.
			GBConst.gridheight = 3;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LAST_LINE_END;
			GBConst.insets = ViewButtonInsets;
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSourceUsePanel.add(mViewSocketSplitButton,GBConst);
			
			GBConst.gridx = 1;
			GBConst.gridy = 3;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.WEST;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSourceUsePanel,GBConst);

			// This reuses the constraints of the use panel, so an empty box of the same preferred
			// size shares its cell and keeps the window width fixed.
			mSocketPreAmpPanel.add(Box.createRigidArea(new Dimension(mSourceUsePanel.getPreferredSize())),GBConst);
		}
		else if(IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft,false))
		{
			// Size the digital panel like the 48V panel
			cUtilityMethods.SetRigidSize(mDigitalSourcePanel, mFortyEightVoltPanel.getPreferredSize());

			// The digital panels span all three columns so they stay centred under the source
			// label.
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 3;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mDigitalSourcePanel, GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 2;
			GBConst.gridwidth = 3;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSRCBypassPanel,GBConst);
		}
		else if(ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mCurrentAudioSourceLeft))
		{
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight =1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mFortyEightVoltPanel, GBConst);
			
			GBConst.gridx = 1;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSocketGainPanel, GBConst);
			
			GBConst.gridx = 1;
			GBConst.gridy = 2;
			GBConst.gridwidth =1;
			GBConst.gridheight =1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mPADPanel, GBConst);
			
			GBConst.gridx = 2;
			GBConst.gridy =2;
			GBConst.gridwidth = 1;
			GBConst.gridheight =1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSocketSelectSwitchPanel, GBConst);
			
			GBConst.gridx =0;
			GBConst.gridy = 3;
			GBConst.gridwidth = 1;
			GBConst.gridheight =1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSceneSafePanel,GBConst);
			
			// Add used by panel
			cJLabel title = new cJLabel("Also Patched to:-",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			
			for(int i = 0 ; i < 2 ;i++)
			{
				mSourceUses[i].setHorizontalAlignment(SwingConstants.LEFT);
			}
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.insets = new Insets(2, 2, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSourceUsePanel.add(title,GBConst);
			
			// Find out how wide the labels can be
			Insets LabelInsets = new Insets(2,4,0,0);
			Insets ViewButtonInsets = new Insets(10,2,4,0);
			int MaxLabelWidth = (mSourceUsePanel.getPreferredSize().width) -
				(LabelInsets.left+LabelInsets.right) -
				(ViewButtonInsets.left+ViewButtonInsets.right) -
				mViewSocketSplitButton.getPreferredSize().width -
				(2 * mSourceUsePanel.getInsets().left);
			
			
			// Fix the SourceUse label size to that width
			Dimension MaxLD = new Dimension(MaxLabelWidth,16);
			mSourceUses[0].SetRigidSize(MaxLD);
			mSourceUses[1].SetRigidSize(MaxLD);
			
			GBConst.weightx = 0.0;
			GBConst.weighty = 1.0;
			GBConst.gridy = 1;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = LabelInsets;
			mSourceUsePanel.add(mSourceUses[0],GBConst);
			GBConst.gridy = 2;
			mSourceUsePanel.add(mSourceUses[1],GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 3;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LAST_LINE_END;
			
			GBConst.insets = ViewButtonInsets;
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSourceUsePanel.add(mViewSocketSplitButton,GBConst);
			
			GBConst.gridx = 1;
			GBConst.gridy = 3;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.WEST;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(mSourceUsePanel, GBConst);

			// Keep  window same width
			mSocketPreAmpPanel.add(Box.createRigidArea(new Dimension(mSourceUsePanel.getPreferredSize())),GBConst);
		}
		else
		{
			// Add blank Panel
			JPanel BlankPanel = new JPanel(new GridBagLayout());
			// A null background makes the blank panel take its parent's background.
			BlankPanel.setBackground(null);
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 1.0;
			GBConst.weighty = 1.0;
			mSocketPreAmpPanel.add(BlankPanel, GBConst);
		}
	}
}
