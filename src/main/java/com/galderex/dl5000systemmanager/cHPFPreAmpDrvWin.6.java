package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJGeneralNumberTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cCardManager;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cSourceSelectSources;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import com.galderex.ilive.optioncards.cOptionCardIdentity;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class cHPFPreAmpDrvWin extends cProcessingWindowBase implements iPEQGraphDisplayWinParent
{
	private cStageBoxDiscoveryObject mStageBoxDiscoveryForIPCurrent;
	private cFontManager mFontManager;
	private cJPanelImageBorder mSocketPreAmpPanel;
	private cJPanelImageBorder mSourceUsePanel;
	private cJLabel[] mSourceUses = new cJLabel[2];
	private cJComboBox mSourceSelectCombo;
	private cJGeneralNumberTextField mSourceSelectLeftESChannelNumberTextField;
	private cJGeneralNumberTextField mSourceSelectRightESChannelNumberTextField;
	private cJLabel mSourceLabel;
	private JPanel mDigitalSourcePanel;
	private JPanel mSRCBypassPanel;
	private JPanel mFortyEightVoltPanel;
	private JPanel mPADPanel;
	private JPanel mSocketGainPanel;
	private JPanel mSocketSelectSwitchPanel;
	private JPanel mSceneSafePanel;
	private JPanel mDualMicABPanel;
	private cAudioSource mCurrentAudioSourceLeft;
	private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
	private cJLatchingSwitch mViewSocketSplitButton;

	// Limits the remote channel number fields to the sourceable channel range of the selected remote card
	private void SetRemoteTextfieldRanges()
	{
		// Without a stage box both fields are disabled and their previous ranges are left as they
		// were.
		if (this.mStageBoxDiscoveryForIPCurrent == null)
		{
			mSourceSelectLeftESChannelNumberTextField.SetEnabled(false);
			mSourceSelectRightESChannelNumberTextField.SetEnabled(false);
			return;
		}

		int StartChannel = 0;
		int EndChannel = 0;
		cCardManager CardManager = mStageBoxDiscoveryForIPCurrent.GetCardManager();

		// The selected combo item must be a cSourceSelectSources; a null selection throws on the
		// field access.
		if (((cSourceSelectSources)mSourceSelectCombo.getSelectedItem()).mSourceType == cAudioSource.eSourceType.SOURCE_REMOTE_A_INPUTS)
		{
			StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCA);
			EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCA);
		}
		else
		{
			cSourceSelectSources Source = ((cSourceSelectSources)mSourceSelectCombo.getSelectedItem());

			if (Source.IsExpander())
			{
				// Expander sources always get a fixed range of 0..15, shown as 1..16, and the card
				// manager is not consulted.
				StartChannel = 0;
				EndChannel = 15;
			}
			else
			{
				if ((mLiveManager.HasExpander1() == true) && (mLiveManager.HasExpander2() == true))
				{
					StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
					EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
				}
				else
					if ((mLiveManager.HasExpander1() == true))
					{
						if (mLiveManager.GetExpander1().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
						{
							// With expander 1 carrying the RAB board, the start is held at 32 or
							// above. For example, a first sourceable channel of 8 becomes 32
							// (shown as 33), while 40 is kept.
							StartChannel = (CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) <= 31) ? (32) : (CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB));
							EndChannel = (CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB));
						}
						else
						{
							// With expander 1 but no RAB board, the start is held at 16 or above.
							// For example, a first channel of 0 becomes 16, so the field minimum
							// is 17.
							StartChannel = (CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB) <= 16) ? (16) : (CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB));
							EndChannel = (CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB));
						}
					}
					else
						if (mLiveManager.HasExpander2() == true)
						{
							if (mLiveManager.GetExpander2().GetRABBoardFitted(cAudioSource.eSourceType.SOURCE_REMOTE_B_INPUTS))
							{
								StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
								// With only expander 2 carrying the RAB board, the end is capped
								// at 31. For example, a last channel of 63 becomes 31, so the
								// field maximum is 32.
								EndChannel = (CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB) > 31) ? (31) : (CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB));
							}
							else
							{
								StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
								EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
							}
						}
						else
						{
							StartChannel = CardManager.GetRemoteAudioCard().GetFirstSourceableChannel(cOptionCardIdentity.eOCType.OCB);
							EndChannel = CardManager.GetRemoteAudioCard().GetLastSourceableChannel(cOptionCardIdentity.eOCType.OCB);
						}
			}
		}

		// Equal first and last channels disable both fields. This covers a card that offers a
		// single sourceable channel as well as a range of 0..0.
		if (StartChannel != EndChannel)
		{
			mSourceSelectLeftESChannelNumberTextField.SetEnabled(true);
			mSourceSelectRightESChannelNumberTextField.SetEnabled(true);

			// The fields show 1-based channel numbers, so the 0-based range is shifted by one,
			// e.g. channels 0..15 show as 1..16. The arguments run max, min, value, so each call
			// resets both fields to the first channel of the range.
			mSourceSelectLeftESChannelNumberTextField.setMaxMinAndValue(EndChannel + 1, StartChannel + 1, StartChannel + 1);
			mSourceSelectRightESChannelNumberTextField.setMaxMinAndValue(EndChannel + 1, StartChannel + 1, StartChannel + 1);
		}
		else
		{
			mSourceSelectLeftESChannelNumberTextField.SetEnabled(false);
			mSourceSelectRightESChannelNumberTextField.SetEnabled(false);
		}
	}

	// True when the details describe a fitted I/O card input with net objects of the requested kind (analogue or digital)
	private static boolean IsActivePhysicalInputWithNetObjects(cAudioSourceDetails AudioSourceDetails, boolean IsAnalogue)
	{
		// Any other details type, or null, gives false, since instanceof is false for null.
		if (AudioSourceDetails instanceof cInputAudioSourceIOCardDetails)
		{
			cInputAudioSourceIOCardDetails InputAudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) AudioSourceDetails;
			// A card type id of 0 counts as no card fitted.
			if ((InputAudioSourceIOCardDetails.GetCardTypeId() != 0) &&
				(InputAudioSourceIOCardDetails.HasNetObjects()))
				return IsAnalogue == InputAudioSourceIOCardDetails.GetIsAnalogue();
		}

		return false;
	}

	/**
	 * Rebuilds both panels from scratch for the current left source. The checks run in a fixed
	 * order: analogue card input, then digital card input, then expander local inputs, else a
	 * blank cell.
	 */
	private void LayoutFullScreenSocketPreAmpPanel()
	{
		// Clearing first stops repeated calls from adding the same components twice.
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
		// The source label always takes row 0 across all three columns, whichever branch follows.
		mSocketPreAmpPanel.add(mSourceLabel, GBConst);

		if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, true))
		{
			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mSocketPreAmpPanel.add(mFortyEightVoltPanel, GBConst);

			// This cast cannot fail, because the check above only returns true for
			// cInputAudioSourceIOCardDetails. The dual mic panel is added only for card type 38.
			if (((cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft).GetCardTypeId() == 38)
			{
				GBConst.gridx = 0;
				GBConst.gridy = 2;
				GBConst.gridwidth = 1;
				GBConst.gridheight = 1;
				GBConst.fill = GridBagConstraints.NONE;
				GBConst.anchor = GridBagConstraints.PAGE_END;
				GBConst.insets = new Insets(5, 0, 5, 0);
				GBConst.weightx = 1;
				GBConst.weighty = 0;
				mSocketPreAmpPanel.add(mDualMicABPanel, GBConst);
			}

			GBConst.gridx = 1;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mSocketPreAmpPanel.add(mSocketGainPanel, GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 0;
			mSocketPreAmpPanel.add(mPADPanel, GBConst);

			GBConst.gridx = 2;
			GBConst.gridy = 2;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.PAGE_END;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 0;
			mSocketPreAmpPanel.add(mSocketSelectSwitchPanel, GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 3;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mSocketPreAmpPanel.add(mSceneSafePanel, GBConst);

			// A new title label is made on every call; the previous one was dropped by removeAll.
			cJLabel title = new cJLabel("Also Patched to:-", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
			for (int i = 0; i < 2; i++)
				mSourceUses[i].setHorizontalAlignment(SwingConstants.LEFT);

			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
			GBConst.insets = new Insets(2, 2, 0, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mSourceUsePanel.add(title, GBConst);

			Insets LabelInsets = new Insets(2, 4, 0, 0);
			Insets ViewButtonInsets = new Insets(10, 2, 4, 0);
			
			// This width is taken from the panel's preferred size while it holds only the title.
			// For example, a width of 200 minus label insets 4, button insets 2, a 40-wide button
			// and twice a left border of 3 gives 148.
			int MaxLabelWidth = mSourceUsePanel.getPreferredSize().width - (LabelInsets.left + LabelInsets.right) - (ViewButtonInsets.left + ViewButtonInsets.right) - mViewSocketSplitButton.getPreferredSize().width - (2 * mSourceUsePanel.getInsets().left);
			Dimension MaxLD = new Dimension(MaxLabelWidth, 16);

			// Both use-labels get the same fixed 16-high size, so long text cannot widen the
			// panel.
			mSourceUses[0].SetRigidSize(MaxLD);
			mSourceUses[1].SetRigidSize(MaxLD);

			// The same constraints object is reused, so gridx 0, gridwidth 1 and fill NONE carry
			// over from the title. A zero weightx keeps the label column from taking spare width.
			GBConst.weightx = 0;
			GBConst.weighty = 1;
			GBConst.gridy = 1;
			GBConst.anchor = GridBagConstraints.LINE_START;
			GBConst.insets = LabelInsets;
			mSourceUsePanel.add(mSourceUses[0], GBConst);

			// Only the row changes; the second label keeps every other constraint of the first.
			GBConst.gridy = 2;
			mSourceUsePanel.add(mSourceUses[1], GBConst);

			GBConst.gridx = 1;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			// The view button spans rows 0..2 beside the labels and sits in the bottom-right
			// corner of that block.
			GBConst.gridheight = 3;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.LAST_LINE_END;
			GBConst.insets = ViewButtonInsets;
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mSourceUsePanel.add(mViewSocketSplitButton, GBConst);

			// Spanning columns 1 and 2 of row 3 places the uses panel beside the scene safe panel
			// in column 0.
			GBConst.gridx = 1;
			GBConst.gridy = 3;
			GBConst.gridwidth = 2;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(5, 0, 5, 0);
			GBConst.weightx = 1;
			GBConst.weighty = 1;
			mSocketPreAmpPanel.add(mSourceUsePanel, GBConst);
			// The rigid area shares the uses panel's cell and constraints, which holds that cell
			// at least at the panel's preferred size.
			mSocketPreAmpPanel.add(Box.createRigidArea(new Dimension(mSourceUsePanel.getPreferredSize())), GBConst);

		}
		else
			if (IsActivePhysicalInputWithNetObjects(mCurrentAudioSourceDetailsLeft, false))
			{
				// The digital panel takes the 48V panel's preferred size, so row 1 keeps the same
				// height as in the analogue layout.
				cUtilityMethods.SetRigidSize(mDigitalSourcePanel, mFortyEightVoltPanel.getPreferredSize());

				GBConst.gridx = 0;
				GBConst.gridy = 1;
				// A single panel spans all three columns here, unlike the split analogue layout.
				GBConst.gridwidth = 3;
				GBConst.gridheight = 1;
				GBConst.fill = GridBagConstraints.NONE;
				GBConst.anchor = GridBagConstraints.CENTER;
				GBConst.insets = new Insets(0, 0, 0, 0);
				GBConst.weightx = 1;
				GBConst.weighty = 1;
				mSocketPreAmpPanel.add(mDigitalSourcePanel, GBConst);

				GBConst.gridx = 0;
				GBConst.gridy = 2;
				GBConst.gridwidth = 3;
				GBConst.gridheight = 1;
				GBConst.fill = GridBagConstraints.NONE;
				GBConst.anchor = GridBagConstraints.PAGE_END;
				GBConst.insets = new Insets(0, 0, 16, 0);
				GBConst.weightx = 1;
				GBConst.weighty = 0;
				mSocketPreAmpPanel.add(mSRCBypassPanel, GBConst);
			}
			else
				if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager, mCurrentAudioSourceLeft))
				{
					GBConst.gridx = 0;
					GBConst.gridy = 1;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.CENTER;
					GBConst.insets = new Insets(5, 0, 5, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 1;
					mSocketPreAmpPanel.add(mFortyEightVoltPanel, GBConst);

					GBConst.gridx = 1;
					GBConst.gridy = 1;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.CENTER;
					GBConst.insets = new Insets(5, 0, 5, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 1;
					mSocketPreAmpPanel.add(mSocketGainPanel, GBConst);

					GBConst.gridx = 1;
					GBConst.gridy = 2;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.PAGE_END;
					GBConst.insets = new Insets(5, 0, 5, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 0;
					mSocketPreAmpPanel.add(mPADPanel, GBConst);

					GBConst.gridx = 2;
					GBConst.gridy = 2;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.PAGE_END;
					GBConst.insets = new Insets(5, 0, 5, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 0;
					mSocketPreAmpPanel.add(mSocketSelectSwitchPanel, GBConst);

					GBConst.gridx = 0;
					GBConst.gridy = 3;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.CENTER;
					GBConst.insets = new Insets(5, 0, 5, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 1;
					mSocketPreAmpPanel.add(mSceneSafePanel, GBConst);

					cJLabel title = new cJLabel("Also Patched to:-", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
					for (int i = 0; i < 2; i++)
						mSourceUses[i].setHorizontalAlignment(SwingConstants.LEFT);

					GBConst.gridx = 0;
					GBConst.gridy = 0;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
					GBConst.insets = new Insets(2, 2, 0, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 1;
					mSourceUsePanel.add(title, GBConst);

					Insets LabelInsets = new Insets(2, 4, 0, 0);
					Insets ViewButtonInsets = new Insets(10, 2, 4, 0);
					
					int MaxLabelWidth = mSourceUsePanel.getPreferredSize().width - (LabelInsets.left + LabelInsets.right) - (ViewButtonInsets.left + ViewButtonInsets.right) - mViewSocketSplitButton.getPreferredSize().width - (2 * mSourceUsePanel.getInsets().left);
					Dimension MaxLD = new Dimension(MaxLabelWidth, 16);

					mSourceUses[0].SetRigidSize(MaxLD);
					mSourceUses[1].SetRigidSize(MaxLD);

					GBConst.weightx = 0;
					GBConst.weighty = 1;
					GBConst.gridy = 1;
					GBConst.anchor = GridBagConstraints.LINE_START;
					GBConst.insets = LabelInsets;
					mSourceUsePanel.add(mSourceUses[0], GBConst);

					GBConst.gridy = 2;
					mSourceUsePanel.add(mSourceUses[1], GBConst);

					GBConst.gridx = 1;
					GBConst.gridy = 0;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 3;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.LAST_LINE_END;
					GBConst.insets = ViewButtonInsets;
					GBConst.weightx = 1;
					GBConst.weighty = 1;
					mSourceUsePanel.add(mViewSocketSplitButton, GBConst);

					GBConst.gridx = 1;
					GBConst.gridy = 3;
					GBConst.gridwidth = 2;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.CENTER;
					GBConst.insets = new Insets(5, 0, 5, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 1;
					mSocketPreAmpPanel.add(mSourceUsePanel, GBConst);
					mSocketPreAmpPanel.add(Box.createRigidArea(new Dimension(mSourceUsePanel.getPreferredSize())), GBConst);
				}
				else
				{
					// The blank panel fills row 1 with weighty 1, which keeps the source label
					// pinned to the top. A null background makes it show its parent's colour.
					JPanel BlankPanel = new JPanel(new GridBagLayout());
					BlankPanel.setBackground(null);

					GBConst.gridx = 0;
					GBConst.gridy = 1;
					GBConst.gridwidth = 1;
					GBConst.gridheight = 1;
					GBConst.fill = GridBagConstraints.NONE;
					GBConst.anchor = GridBagConstraints.CENTER;
					GBConst.insets = new Insets(0, 0, 0, 0);
					GBConst.weightx = 1;
					GBConst.weighty = 1;
					mSocketPreAmpPanel.add(BlankPanel, GBConst);
				}
	}

}
