package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cInputAudioSourceIOCardDetails;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveUtilityMethods;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.Box;

/**
 * Screen-mode window that lays out the pre-amp controls for the left audio source. Which controls
 * it shows depends on the source type and on the card or stage box behind it.
 */
public class cPAFLWin extends cScreenModeWindowBase
{
    private cFontManager mFontManager;

    private javax.swing.JPanel mPreAmpComponentsPanel;

    private cJLabel mSourceLabel;
    private javax.swing.JPanel mDigitalSourcePanel;
    private javax.swing.JPanel mFortyEightVoltPanel;
    private javax.swing.JPanel mPADPanel;
    private cJLabel mGainLabel;
    private javax.swing.JPanel mGainPanel;
	private javax.swing.JPanel mTrimPanel;
    private javax.swing.JPanel mDualMicABPanel;
	private javax.swing.JPanel mSRCBypassPanel;
    private javax.swing.JPanel mMeterPanel;
    private javax.swing.JPanel mSceneSafePanel;
    private cJLatchingSwitch mViewSocketSplitButton;
    private cJPanelImageBorder mSourceUsePanel;
    private cJLabel[] mSourceUses = new cJLabel[2];

    private cAudioSource mCurrentAudioSourceLeft;
    private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;

    //------------------------------------------------------------------------------------------------
    // LayoutFullScreenMainPanel
    //------------------------------------------------------------------------------------------------
	private void LayoutFullScreenMainPanel()
	{
        javax.swing.JPanel TempPanel;
        Insets LabelInsets;
        Insets ViewButtonInsets;
        int MaxLabelWidth;
        Dimension MaxLD;

        // Clear first, because every branch below adds components again. Without this a second
        // layout would add duplicate components to the panel.
        mPreAmpComponentsPanel.removeAll();
        // The meter starts hidden, and each branch that shows controls turns it back on. A
        // physical source whose details are not IO card details, or whose card is absent and not
        // fitted, ends with no meter.
        mMeterPanel.setVisible(false);

        // Define common GridBag Constraints
		GridBagConstraints MainPanelGBConst = new GridBagConstraints();

        MainPanelGBConst.gridx = 0;
        MainPanelGBConst.gridy = 0;
        MainPanelGBConst.gridwidth = 3;
        MainPanelGBConst.gridheight = 1;
        MainPanelGBConst.fill = GridBagConstraints.NONE;
        MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        MainPanelGBConst.insets = new Insets(0,0,3,0);
        MainPanelGBConst.weightx = 1d;
        MainPanelGBConst.weighty = 1d;
        // The source label spans all three columns of row 0 in every layout, so the rows below
        // start at gridy 1.
        mPreAmpComponentsPanel.add(mSourceLabel,MainPanelGBConst);

        // Physical inputs take their controls from the IO card details. Any other source goes to
        // the remote and stage box checks further down.
        if (mCurrentAudioSourceLeft.mType.IsPhysicalInput())
		{
			// Only IO card details carry the card type and analogue flag used below. Any other
			// details type leaves just the source label and a hidden meter.
			if (mCurrentAudioSourceDetailsLeft instanceof cInputAudioSourceIOCardDetails)
			{
				cInputAudioSourceIOCardDetails AudioSourceIOCardDetails = (cInputAudioSourceIOCardDetails) mCurrentAudioSourceDetailsLeft;

				// Do we have a card of this type?
				if (AudioSourceIOCardDetails.GetCardTypeId() != 0 && AudioSourceIOCardDetails.HasNetObjects())
				{
					// Yes, show the controls if it's an analogue input
					if (AudioSourceIOCardDetails.GetIsAnalogue())
					{
						// 48V panel
						TempPanel=new javax.swing.JPanel(new BorderLayout(0,0));
						// Null background with opaque false lets the parent panel show through the
						// wrapper.
						TempPanel.setBackground(null);
						TempPanel.setOpaque(false);
						Dimension Size = mFortyEightVoltPanel.getPreferredSize();
						// The first setMinimumSize is repeated on the next line, so setting the
						// minimum once here is enough.
						TempPanel.setMinimumSize(Size);
						TempPanel.setMinimumSize(Size);
						TempPanel.setPreferredSize(Size);
						// Each control sits in its own BorderLayout wrapper pinned to the
						// control's current preferred size. This keeps GridBag from shrinking it,
						// since fill is NONE.
						TempPanel.add(mFortyEightVoltPanel,"Center");

                        MainPanelGBConst.gridx = 0;
                        MainPanelGBConst.gridy = 1;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                        MainPanelGBConst.insets = new Insets(0,40,20,0);
                        MainPanelGBConst.weightx = 0.5d;
                        MainPanelGBConst.weighty = 1d;
                        // Column 0 uses a 40 pixel left inset and weightx 0.5. Column 1 uses
                        // weightx 1, so extra width goes mostly to the right-hand column.
                        mPreAmpComponentsPanel.add(TempPanel,MainPanelGBConst);

						TempPanel=new javax.swing.JPanel(new BorderLayout(0,0));
						TempPanel.setBackground(null);
						TempPanel.setOpaque(false);

						// The label is set before the panel size is read, so the preferred size
						// includes the label text.
						mGainLabel.SetText("Gain");
						Size = mGainPanel.getPreferredSize();
						TempPanel.setMinimumSize(Size);
						TempPanel.setMinimumSize(Size);
						TempPanel.setPreferredSize(Size);
						TempPanel.add(mGainPanel,"Center");

                        MainPanelGBConst.gridx = 1;
                        MainPanelGBConst.gridy = 1;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                        MainPanelGBConst.insets = new Insets(0,0,20,0);
                        MainPanelGBConst.weightx = 1d;
                        MainPanelGBConst.weighty = 1d;
                        mPreAmpComponentsPanel.add(TempPanel,MainPanelGBConst);

						TempPanel=new javax.swing.JPanel(new BorderLayout(0,0));
						TempPanel.setBackground(null);
						TempPanel.setOpaque(false);

						Size = mPADPanel.getPreferredSize();
						TempPanel.setMinimumSize(Size);
						TempPanel.setMinimumSize(Size);
						TempPanel.setPreferredSize(Size);
						TempPanel.add(mPADPanel ,"Center");

                        MainPanelGBConst.gridx = 1;
                        MainPanelGBConst.gridy = 2;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                        MainPanelGBConst.insets = new Insets(0,0,15,0);
                        MainPanelGBConst.weightx = 1d;
                        MainPanelGBConst.weighty = 1d;
                        mPreAmpComponentsPanel.add(TempPanel,MainPanelGBConst);

                        // The meter is shown whenever analogue controls are laid out, whatever the
                        // card type.
                        mMeterPanel.setVisible(true);

				        // Card type 38 adds the dual mic A/B control at column 0, row 2, under the
				        // 48V panel. For other cards that cell stays empty.
				        if (AudioSourceIOCardDetails.GetCardTypeId() == 38)
                        {
                            TempPanel=new javax.swing.JPanel(new BorderLayout(0,0));
                            TempPanel.setBackground(null);
                            TempPanel.setOpaque(false);

                            Size = mDualMicABPanel.getPreferredSize();
                            TempPanel.setMinimumSize(Size);
                            TempPanel.setMinimumSize(Size);
                            TempPanel.setPreferredSize(Size);
                            TempPanel.add(mDualMicABPanel,"Center");

                            MainPanelGBConst.gridx = 0;
                            MainPanelGBConst.gridy = 2;
                            MainPanelGBConst.gridwidth = 1;
                            MainPanelGBConst.gridheight = 1;
                            MainPanelGBConst.fill = GridBagConstraints.NONE;
                            MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                            MainPanelGBConst.insets = new Insets(0,40,15,0);
                            MainPanelGBConst.weightx = 0.5d;
                            MainPanelGBConst.weighty = 1d;
                            mPreAmpComponentsPanel.add(TempPanel,MainPanelGBConst);
                        }

                        MainPanelGBConst.gridx = 0;
                        MainPanelGBConst.gridy = 3;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                        MainPanelGBConst.insets = new Insets(0,40,20,0);
                        MainPanelGBConst.weightx = 0.5d;
                        MainPanelGBConst.weighty = 1d;
                        // Scene safe goes at column 0, row 3, beside the "used by" panel, which
                        // sits in column 1 of the same row.
                        mPreAmpComponentsPanel.add(mSceneSafePanel,MainPanelGBConst);

						// The 'used by' labels with View Button
                        //
						// Row 1
                        //
                        cJLabel title = new cJLabel("Also Patched to:-",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);

						for(int i=0;i<2;i++)
                        {
                            // Both 'used by' labels are left aligned before they are sized and
                            // placed.
                            mSourceUses[i].setHorizontalAlignment(cJLabel.LEFT);
                        }

                        MainPanelGBConst.gridx = 0;
                        MainPanelGBConst.gridy = 0;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
                        MainPanelGBConst.insets = new Insets(2,2,0,0);
                        MainPanelGBConst.weightx = 1d;
                        MainPanelGBConst.weighty = 1d;
						// The title, the two labels and the view button are all added into
						// mSourceUsePanel. It is not cleared here, so a repeat layout of this
						// branch adds them again.
						mSourceUsePanel.add(title,MainPanelGBConst);

						// Work out the size for the labels
						LabelInsets = new Insets(2,4,0,0);
						ViewButtonInsets = new Insets(10,2,4,0);
						// Label width is what remains of the panel once the label and button
						// insets, the button width and two left borders are removed. For example,
						// with a 300 wide panel, label insets 4+0, button insets 2+0, an 80 wide
						// button and a left border of 3, the width is 300-4-2-80-6 = 208.
						MaxLabelWidth = mSourceUsePanel.getPreferredSize().width
								- (LabelInsets.left + LabelInsets.right)
								- (ViewButtonInsets.left + ViewButtonInsets.right)
								- mViewSocketSplitButton.getPreferredSize().width
								// Allow for an extra "inset.left" in the dimension
								- (2*mSourceUsePanel.getInsets().left);
						// The height is fixed at 16 pixels for both label rows.
						MaxLD = new Dimension(MaxLabelWidth,16);

						// Set the maximum size of this label so that the border
                        // looks right behind the label.
						mSourceUses[0].SetRigidSize(MaxLD);
						mSourceUses[1].SetRigidSize(MaxLD);

                        // weightx 0 keeps the label columns at their rigid width, so extra width
                        // goes to the button column.
                        MainPanelGBConst.weightx = 0d;
                        MainPanelGBConst.weighty = 1d;
                        MainPanelGBConst.gridy = 1;
                        MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                        MainPanelGBConst.insets = LabelInsets;
						mSourceUsePanel.add(mSourceUses[0],MainPanelGBConst);

						// Row 2
                        MainPanelGBConst.gridy = 2;
						mSourceUsePanel.add(mSourceUses[1],MainPanelGBConst);

                        MainPanelGBConst.gridx = 1;
                        MainPanelGBConst.gridy = 0;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 3;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.LAST_LINE_END;
                        MainPanelGBConst.insets = ViewButtonInsets;
                        MainPanelGBConst.weightx = 1d;
                        MainPanelGBConst.weighty = 1d;
						// The view button spans rows 0 to 2 and is anchored bottom right. It lines
						// up with the lower label.
						mSourceUsePanel.add(mViewSocketSplitButton,MainPanelGBConst);

                        MainPanelGBConst.gridx = 1;
                        MainPanelGBConst.gridy = 3;
                        MainPanelGBConst.gridwidth = 1;
                        MainPanelGBConst.gridheight = 1;
                        MainPanelGBConst.fill = GridBagConstraints.NONE;
                        MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                        MainPanelGBConst.insets = new Insets(5,0,5,0);
                        MainPanelGBConst.weightx = 1d;
                        MainPanelGBConst.weighty = 1d;
						// The rigid area is added with the same constraints, so it takes the same
						// cell as mSourceUsePanel. That holds the cell at the panel's preferred
						// size.
						mPreAmpComponentsPanel.add(mSourceUsePanel,MainPanelGBConst);
						mPreAmpComponentsPanel.add(Box.createRigidArea(new Dimension(mSourceUsePanel.getPreferredSize())),MainPanelGBConst);
					}
					else
					{
                        // The digital source panel is held at the 48V panel's preferred size, so
                        // digital and analogue layouts line up in the same space.
                        cUtilityMethods.SetRigidSize(mDigitalSourcePanel,mFortyEightVoltPanel.getPreferredSize());

						// A fresh constraints object is used because the main one may hold earlier
						// values. No anchor is set, so the default CENTER applies.
						GridBagConstraints InnerPanelGBConst = new GridBagConstraints();
                        InnerPanelGBConst.gridx = 0;
                        InnerPanelGBConst.gridy = 0;
                        InnerPanelGBConst.gridwidth = 1;
                        InnerPanelGBConst.gridheight = 1;
                        InnerPanelGBConst.fill = GridBagConstraints.NONE;
                        InnerPanelGBConst.insets = new Insets(0,0,0,0);
                        InnerPanelGBConst.weightx = 0.8d;
                        InnerPanelGBConst.weighty = 1d;
                        // Digital layout: source, trim and SRC bypass share row 0 in columns 0 to
                        // 2, with equal 0.8 weights. This puts them on the same row as the source
                        // label.
                        mPreAmpComponentsPanel.add(mDigitalSourcePanel,InnerPanelGBConst);

                        InnerPanelGBConst.gridx = 1;
                        InnerPanelGBConst.gridy = 0;
                        InnerPanelGBConst.gridwidth = 1;
                        InnerPanelGBConst.gridheight = 1;
                        InnerPanelGBConst.fill = GridBagConstraints.NONE;
                        InnerPanelGBConst.insets = new Insets(0,0,0,0);
                        InnerPanelGBConst.weightx = 0.8d;
                        InnerPanelGBConst.weighty = 1d;
                        mPreAmpComponentsPanel.add(mTrimPanel,InnerPanelGBConst);

                        InnerPanelGBConst.gridx = 2;
                        InnerPanelGBConst.gridy = 0;
                        InnerPanelGBConst.gridwidth = 1;
                        InnerPanelGBConst.gridheight = 1;
                        InnerPanelGBConst.fill = GridBagConstraints.NONE;
                        InnerPanelGBConst.insets = new Insets(0,0,0,0);
                        InnerPanelGBConst.weightx = 0.8d;
                        InnerPanelGBConst.weighty = 1d;
                        mPreAmpComponentsPanel.add(mSRCBypassPanel,InnerPanelGBConst);

                        mMeterPanel.setVisible(true);
					}
				}
				else
				{
					// No card type or no net objects. Only trim is offered, and only when the card
					// has no net objects but the right card is fitted. Otherwise the meter stays
					// hidden.
					if (!AudioSourceIOCardDetails.HasNetObjects() && AudioSourceIOCardDetails.GetIsAppropriateCardFitted())
					{
						GridBagConstraints InnerPanelGBConst = new GridBagConstraints();
						InnerPanelGBConst.gridx = 1;
						InnerPanelGBConst.gridy = 0;
						InnerPanelGBConst.gridwidth = 1;
						InnerPanelGBConst.gridheight = 1;
						InnerPanelGBConst.fill = GridBagConstraints.NONE;
						InnerPanelGBConst.anchor = GridBagConstraints.CENTER;
						InnerPanelGBConst.insets = new Insets(0,0,0,0);
						InnerPanelGBConst.weightx = 0.8d;
						InnerPanelGBConst.weighty = 1d;
						mPreAmpComponentsPanel.add(mTrimPanel,InnerPanelGBConst);
                        mMeterPanel.setVisible(true);
					}
				}
			}
		}
		else
		{
			// Remote input on a board whose inputs can be configured?
			if (mCurrentAudioSourceLeft.mType.IsRemote()
					&& mStageBoxDiscoveryObject.IsRABBoardFittedAndInputConfigurable(mCurrentAudioSourceLeft.mType))
			{
                // Is it one of the expander's local inputs?
				if (ciLiveUtilityMethods.FromExpanderLocalInputs(mLiveManager,mCurrentAudioSourceLeft))
				{
					// Yes, Layout for analogue input
					// 48V panel
					TempPanel=new javax.swing.JPanel(new BorderLayout(0,0));
					TempPanel.setBackground(null);
					TempPanel.setOpaque(false);
					Dimension Size = mFortyEightVoltPanel.getPreferredSize();
					TempPanel.setMinimumSize(Size);
					TempPanel.setMinimumSize(Size);
					TempPanel.setPreferredSize(Size);
					TempPanel.add(mFortyEightVoltPanel,"Center");

                    MainPanelGBConst.gridx = 0;
                    MainPanelGBConst.gridy = 1;
                    MainPanelGBConst.gridwidth = 1;
                    MainPanelGBConst.gridheight = 1;
                    MainPanelGBConst.fill = GridBagConstraints.NONE;
                    MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                    MainPanelGBConst.insets = new Insets(0,40,20,0);
                    MainPanelGBConst.weightx = 0.5d;
                    MainPanelGBConst.weighty = 1d;
                    mPreAmpComponentsPanel.add(TempPanel,MainPanelGBConst);

					TempPanel=new javax.swing.JPanel(new BorderLayout(0,0));
					TempPanel.setBackground(null);
					TempPanel.setOpaque(false);

					mGainLabel.SetText("Gain");
					Size = mGainPanel.getPreferredSize();
					TempPanel.setMinimumSize(Size);
					TempPanel.setMinimumSize(Size);
					TempPanel.setPreferredSize(Size);
					TempPanel.add(mGainPanel,"Center");

                    MainPanelGBConst.gridx = 1;
                    MainPanelGBConst.gridy = 1;
                    MainPanelGBConst.gridwidth = 1;
                    MainPanelGBConst.gridheight = 1;
                    MainPanelGBConst.fill = GridBagConstraints.NONE;
                    MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                    MainPanelGBConst.insets = new Insets(0,0,20,0);

                    MainPanelGBConst.weightx = 1d;
                    MainPanelGBConst.weighty = 1d;
                    mPreAmpComponentsPanel.add(TempPanel,MainPanelGBConst);

					TempPanel = new javax.swing.JPanel(new BorderLayout(0,0));
					TempPanel.setBackground(null);
					TempPanel.setOpaque(false);

					Size = mPADPanel.getPreferredSize();
					TempPanel.setMinimumSize(Size);
					TempPanel.setMinimumSize(Size);
					TempPanel.setPreferredSize(Size);
					TempPanel.add(mPADPanel,"Center");

                    MainPanelGBConst.gridx = 1;
                    MainPanelGBConst.gridy = 2;
                    MainPanelGBConst.gridwidth = 1;
                    MainPanelGBConst.gridheight = 1;
                    MainPanelGBConst.fill = GridBagConstraints.NONE;
                    MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                    MainPanelGBConst.insets = new Insets(0,0,15,0);
                    MainPanelGBConst.weightx = 1d;
                    MainPanelGBConst.weighty = 1d;
                    mPreAmpComponentsPanel.add(TempPanel,MainPanelGBConst);

                    mMeterPanel.setVisible(true);

                    MainPanelGBConst.gridx = 0;
                    MainPanelGBConst.gridy = 3;
                    MainPanelGBConst.gridwidth = 1;
                    MainPanelGBConst.gridheight = 1;
                    MainPanelGBConst.fill = GridBagConstraints.NONE;
                    MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                    MainPanelGBConst.insets = new Insets(0,40,20,0);
                    MainPanelGBConst.weightx = 0.5d;
                    MainPanelGBConst.weighty = 1d;
                    mPreAmpComponentsPanel.add(mSceneSafePanel,MainPanelGBConst);

					// The 'used by' labels with View Button
                    //
					// Row 1
                    //
                    cJLabel title = new cJLabel("Also Patched to:-",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mFontManager);

					for(int i=0;i<2;i++)
                    {
                        mSourceUses[i].setHorizontalAlignment(cJLabel.LEFT);
                    }

                    MainPanelGBConst.gridx = 0;
                    MainPanelGBConst.gridy = 0;
                    MainPanelGBConst.gridwidth = 1;
                    MainPanelGBConst.gridheight = 1;
                    MainPanelGBConst.fill = GridBagConstraints.NONE;
                    MainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
                    MainPanelGBConst.insets = new Insets(2,2,0,0);
                    MainPanelGBConst.weightx = 1d;
                    MainPanelGBConst.weighty = 1d;
					mSourceUsePanel.add(title,MainPanelGBConst);

					// Work out the size for the labels
					LabelInsets = new Insets(2,4,0,0);
					ViewButtonInsets = new Insets(10,2,4,0);
					// Same width calculation as the physical analogue branch. Change the two
					// together so both layouts stay in step.
					MaxLabelWidth = mSourceUsePanel.getPreferredSize().width
							- (LabelInsets.left + LabelInsets.right)
							- (ViewButtonInsets.left + ViewButtonInsets.right)
							- mViewSocketSplitButton.getPreferredSize().width
							// Allow for an extra "inset.left" in the dimension
							- (2*mSourceUsePanel.getInsets().left);
					MaxLD = new Dimension(MaxLabelWidth,16);

					mSourceUses[0].SetRigidSize(MaxLD);
					mSourceUses[1].SetRigidSize(MaxLD);

                    MainPanelGBConst.weightx = 0d;
                    MainPanelGBConst.weighty = 1d;
                    MainPanelGBConst.gridy = 1;
                    MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                    MainPanelGBConst.insets = LabelInsets;
					mSourceUsePanel.add(mSourceUses[0],MainPanelGBConst);

					// Row 2
                    MainPanelGBConst.gridy = 2;
					mSourceUsePanel.add(mSourceUses[1],MainPanelGBConst);

                    MainPanelGBConst.gridx = 1;
                    MainPanelGBConst.gridy = 0;
                    MainPanelGBConst.gridwidth = 1;
                    MainPanelGBConst.gridheight = 3;
                    MainPanelGBConst.fill = GridBagConstraints.NONE;
                    MainPanelGBConst.anchor = GridBagConstraints.LAST_LINE_END;
                    MainPanelGBConst.insets = ViewButtonInsets;
                    MainPanelGBConst.weightx = 1d;
                    MainPanelGBConst.weighty = 1d;
					mSourceUsePanel.add(mViewSocketSplitButton,MainPanelGBConst);

                    MainPanelGBConst.gridx = 1;
                    MainPanelGBConst.gridy = 3;
                    MainPanelGBConst.gridwidth = 1;
                    MainPanelGBConst.gridheight = 1;
                    MainPanelGBConst.fill = GridBagConstraints.NONE;
                    MainPanelGBConst.anchor = GridBagConstraints.LINE_START;
                    MainPanelGBConst.insets = new Insets(5,0,5,0);
                    MainPanelGBConst.weightx = 1d;
                    MainPanelGBConst.weighty = 1d;
					mPreAmpComponentsPanel.add(mSourceUsePanel,MainPanelGBConst);
					mPreAmpComponentsPanel.add(Box.createRigidArea(new Dimension(mSourceUsePanel.getPreferredSize())),MainPanelGBConst);
				}
				else
				{
					// Other remote inputs on a configurable board get only trim, in column 1 of
					// row 0, plus the meter.
					GridBagConstraints InnerPanelGBConst = new GridBagConstraints();
					InnerPanelGBConst.gridx = 1;
					InnerPanelGBConst.gridy = 0;
					InnerPanelGBConst.gridwidth = 1;
					InnerPanelGBConst.gridheight = 1;
					InnerPanelGBConst.fill = GridBagConstraints.NONE;
					InnerPanelGBConst.insets = new Insets(0,0,0,0);
                    InnerPanelGBConst.weightx = 0.8d;
                    InnerPanelGBConst.weighty = 1d;
					mPreAmpComponentsPanel.add(mTrimPanel,InnerPanelGBConst);
                    mMeterPanel.setVisible(true);
				}
			}
			else
			{
				// No pre-amp controls for this source, only the meter.
                mMeterPanel.setVisible(true);
			}
		}
	}
}
