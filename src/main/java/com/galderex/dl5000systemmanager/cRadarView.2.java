package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.ciLiveUtilityMethods;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class cRadarView extends cScreenModeWindowBase implements iSigGenParent, iTalkBackParent
{
    private cFontManager mFontManager;
    
    private static class cChannelComponents extends JPanel
    {
        public enum eChannelType {INPUT, FX_RETURN, MIX, MIX_FX, UNDEFINED, OUTPUT}

        private static final Color UNDEFINED_COLOR = cGUICompileTimeConst.MID_TONE_GREY;
        private static final Color BORDER_COLOR = Color.BLACK;
        
        private cAHNet mAHNet;
        private iTraceManager mTraceManager;
        private cFontManager mFontManager;
        private final eChannelType mChannelType;

        
        private int[] mChannelTypeNumbers;
        private int[] mMixOutputNumbers;
        private boolean[] mStereos;
        private JPanel mBottomPatchbayPanel;
        private ciLiveUtilityMethods.cChannelComponentLabelDetails[][] mPriorityOrderedBottomXLRDetails;
        private cJLabel[] mBottomPatchbay1stLabels;
        private cJLabel[] mBottomPatchbay2ndLabels;

        private cJLabel[] mPhantomPowerLabels;
        private javax.swing.JPanel[] mPhantomPowerPanels;
        private javax.swing.JPanel mPhantomPowerPanelsPanel;
        private Color mPhantomPowerBackgroundOff = cGUICompileTimeConst.MID_TONE_GREY;
        private Color mPhantomPowerTextOff = new Color(190,190,190);
        private cDefaultLatchingSwitchModelDrv[] mPhantomPowerModels = null;
        private String[] mCurrentPhantomPowerExpanderPath;

        private cMixConfigurationSettings.eMixType mMixType;
        private javax.swing.JPanel mMixTypePanel;
        
        private cJLabel[] mTopPatchBayLabels;

        /**
         * These cursors are static, so they are shared by every instance of the same channel type.
         * They are changed only through the Reset, Should and Increment methods below.
         */
        private static int mInputNextXLRToBeDisplayed = 0;
        private static int mFXReturnNextXLRToBeDisplayed = 0;
        private static int mMixNextXLRToBeDisplayed = 0;

        /**
         * A true value means the matching cursor will step forward on the next Increment call
         * instead of wrapping to 0.
         */
        private static boolean mInputNextXLRToBeDisplayedShouldIncrease = false;
        private static boolean mFXReturnNextXLRToBeDisplayedShouldIncrease = false;
        private static boolean mMixNextXLRToBeDisplayedShouldIncrease = false;



        /**
         * This writes labels starting at FirstIndex, one per entry. The whole range must fit
         * inside the existing labels; otherwise nothing changes and a trace is sent. An entry
         * whose card is absent uses the altered style.
         */
        public void UpdateTopPatchBayLabels(ciLiveUtilityMethods.cChannelComponentLabelDetails[] PatchBayXLRStrings, int FirstIndex)
        {
            if (PatchBayXLRStrings == null || mTopPatchBayLabels == null || FirstIndex < 0 || (FirstIndex + PatchBayXLRStrings.length) > mTopPatchBayLabels.length)
            {
                cUtilityMethods.SendTrace("cRadarView::cChannelComponents::UpdateTopPatchbayLabels called with invalid arguments. PatchBayXLRStrings:" + PatchBayXLRStrings, mTraceManager, false);
                cUtilityMethods.SendTrace("cRadarView::cChannelComponents::UpdateTopPatchbayLabels PatchBayXLRStrings == " + (PatchBayXLRStrings == null ? "null" : "" + PatchBayXLRStrings.length) + " mTopPatchBayLabels == " + (mTopPatchBayLabels == null ? "null" : "" + mTopPatchBayLabels.length) + " FirstIndex: " + FirstIndex + " < 0", mTraceManager, false);
                return;
            }
            
            int StringIndex = 0;
            for (int LabelIndex = FirstIndex; LabelIndex < mTopPatchBayLabels.length && StringIndex < PatchBayXLRStrings.length; ++LabelIndex, ++StringIndex)
            {
                mTopPatchBayLabels[LabelIndex].SetText(PatchBayXLRStrings[StringIndex].mLabel);
                if (PatchBayXLRStrings[StringIndex].mCardPresent)
                {
                    mTopPatchBayLabels[LabelIndex].SetStyle(cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE, mFontManager);
                }
                else
                {
                    mTopPatchBayLabels[LabelIndex].SetStyle(cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE_ALTERED, mFontManager);
                }
            }
        }
        
        /**
         * This builds one pair of labels per outer entry; a null array gives zero labels. The
         * labels must exist before Advance fills them and before Assemble lays them out.
         */
        private void CreateBottomPatchBayPanel(ciLiveUtilityMethods.cChannelComponentLabelDetails[][] PriorityOrderedBottomXLRDetails, MouseListener AdvanceXLRListener)
        {
            mPriorityOrderedBottomXLRDetails = PriorityOrderedBottomXLRDetails;
            
            int Length = 0;
            
            if (mPriorityOrderedBottomXLRDetails != null)
            {
                Length = PriorityOrderedBottomXLRDetails.length;
            }
            
            mBottomPatchbay1stLabels = new cJLabel[Length];
            mBottomPatchbay2ndLabels = new cJLabel[Length];

            for (int i = 0; i < Length; ++i)
            {
                mBottomPatchbay1stLabels[i] = new cJLabel("", cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE, mFontManager);
                mBottomPatchbay2ndLabels[i] = new cJLabel("", cIdentity.LABEL_LARGE_VERTICAL_TEXT_STYLE, mFontManager);
            }
            
            AdvanceBottomPatchBayPanelDetails();
            AssembleBottomBottomPatchBayPanelDetails(AdvanceXLRListener);
        }
        
        /**
         * This rewinds the shared input cursor to the first entry and drops any pending advance.
         */
        public static void ResetInputXLRToBeDisplayed()
        {
            mInputNextXLRToBeDisplayed = 0;
            mInputNextXLRToBeDisplayedShouldIncrease = false;
        }

        /**
         * This rewinds the shared FX return cursor and drops any pending advance.
         */
        public static void ResetFXReturnXLRToBeDisplayed()
        {
            mFXReturnNextXLRToBeDisplayed = 0;
            mFXReturnNextXLRToBeDisplayedShouldIncrease = false;
        }

        /**
         * This rewinds the shared mix cursor and drops any pending advance.
         */
        public static void ResetMixXLRToBeDisplayed()
        {
            mMixNextXLRToBeDisplayed = 0;
            mMixNextXLRToBeDisplayedShouldIncrease = false;
        }

        public static void ShouldInputXLRToBeDisplayedIncrement(boolean More)
        {
            // Once any strip has reported that more entries exist, later strips reporting false
            // cannot clear the flag. The advance therefore follows the longest list seen since the
            // last Increment call.
            if (!mInputNextXLRToBeDisplayedShouldIncrease)  // Don't overwrite until IncrementInputXLRToBeDisplayed updated mInputNextXLRToBeDisplayedShouldIncrease
            {
                mInputNextXLRToBeDisplayedShouldIncrease = More;
            }
        }
        
        public static void ShouldFXReturnXLRToBeDisplayedIncrement(boolean More)
        {
            if (!mFXReturnNextXLRToBeDisplayedShouldIncrease)  // Don't overwrite until IncrementFXReturnXLRToBeDisplayed updated mFXReturnNextXLRToBeDisplayedShouldIncrease
            {
                mFXReturnNextXLRToBeDisplayedShouldIncrease = More;
            }
        }
        
        public static void ShouldMixXLRToBeDisplayedIncrement(boolean More)
        {
            if (!mMixNextXLRToBeDisplayedShouldIncrease)  // Don't overwrite until IncrementMixXLRToBeDisplayed updated mMixNextXLRToBeDisplayedShouldIncrease
            {
                mMixNextXLRToBeDisplayedShouldIncrease = More;
            }
        }
        
        
        /**
         * This sets the shared input cursor for the next pass. If some strip reported a further
         * entry it steps forward by one; otherwise it wraps to 0. The flag is cleared either way,
         * so every pass has to report afresh. Example: with lists of length 3, successive passes
         * show index 0, 1, 2 and then 0 again.
         */
        public static void IncrementInputXLRToBeDisplayed()
        {
            if (mInputNextXLRToBeDisplayedShouldIncrease)
            {
                ++mInputNextXLRToBeDisplayed;
            }
            else
            {
                mInputNextXLRToBeDisplayed = 0;
            }
            
            mInputNextXLRToBeDisplayedShouldIncrease = false;
        }

        /**
         * This does the same step-or-wrap as the input version, for the FX return cursor. The flag
         * is cleared afterwards.
         */
        public static void IncrementFXReturnXLRToBeDisplayed()
        {
            if (mFXReturnNextXLRToBeDisplayedShouldIncrease)
            {
                ++mFXReturnNextXLRToBeDisplayed;
            }
            else
            {
                mFXReturnNextXLRToBeDisplayed = 0;
            }
            
            mFXReturnNextXLRToBeDisplayedShouldIncrease = false;
        }

        /**
         * This does the same step-or-wrap as the input version, for the mix cursor. The flag is
         * cleared afterwards.
         */
        public static void IncrementMixXLRToBeDisplayed()
        {
            if (mMixNextXLRToBeDisplayedShouldIncrease)
            {
                ++mMixNextXLRToBeDisplayed;
            }
            else
            {
                mMixNextXLRToBeDisplayed = 0;
            }
            
            mMixNextXLRToBeDisplayedShouldIncrease = false;
        }

        /**
         * For each bottom socket this shows the entry at the shared cursor. The second label shows
         * only "..." when a further entry exists after it. Channel types other than INPUT,
         * FX_RETURN and MIX always show index 0 and never arm an advance.
         */
        public void AdvanceBottomPatchBayPanelDetails()
        {
            if (mPriorityOrderedBottomXLRDetails == null)
            {
                return;
            }
            

            for (int i = 0; i < mPriorityOrderedBottomXLRDetails.length; ++i)
            {
                ciLiveUtilityMethods.cChannelComponentLabelDetails Details1st, Details2nd;
                
                // A null or empty priority list leaves both labels blank.
                if (mPriorityOrderedBottomXLRDetails[i] != null && mPriorityOrderedBottomXLRDetails[i].length > 0)
                {
                    int FirstIndex = 0;
                    
                    if (mChannelType == eChannelType.INPUT)
                    {
                        FirstIndex = mInputNextXLRToBeDisplayed;
                    }
                    else if (mChannelType == eChannelType.FX_RETURN)
                    {
                        FirstIndex = mFXReturnNextXLRToBeDisplayed;
                    }
                    else if (mChannelType == eChannelType.MIX)
                    {
                        FirstIndex = mMixNextXLRToBeDisplayed;
                    }
                    
                    // The second entry is checked only to decide whether "..." appears and whether
                    // the cursor may advance. Its text is never shown.
                    int SecondIndex = FirstIndex + 1;
                    
                    if (mChannelType == eChannelType.INPUT)
                    {
                        // Every channel strip of the same type shares one static cursor, so the
                        // first strip whose list still has a second entry arms the increment for
                        // the whole type. Strips with shorter lists can then land past their end
                        // and show blanks.
                        ShouldInputXLRToBeDisplayedIncrement(SecondIndex < mPriorityOrderedBottomXLRDetails[i].length);
                    }
                    else if (mChannelType == eChannelType.FX_RETURN)
                    {
                        ShouldFXReturnXLRToBeDisplayedIncrement(SecondIndex < mPriorityOrderedBottomXLRDetails[i].length);
                    }
                    else if (mChannelType == eChannelType.MIX)
                    {
                        ShouldMixXLRToBeDisplayedIncrement(SecondIndex < mPriorityOrderedBottomXLRDetails[i].length);
                    }
                    
                    // The cursor can be past the end of this list when a longer list elsewhere
                    // drove it on, so the label falls back to blank.
                    if (FirstIndex < mPriorityOrderedBottomXLRDetails[i].length)
                    {
                        Details1st = mPriorityOrderedBottomXLRDetails[i][FirstIndex];
                    }
                    else
                    {
                        Details1st = null;
                    }

                    if (SecondIndex < mPriorityOrderedBottomXLRDetails[i].length)
                    {
                        Details2nd = mPriorityOrderedBottomXLRDetails[i][SecondIndex];
                    }
                    else
                    {
                        Details2nd = null;
                    }
                }
                else
                {
                    Details1st = null;
                    Details2nd = null;
                }
                
                // Placeholder details with an empty label and no card, so the label code below
                // needs no null checks.
                if (Details1st == null)
                {
                    Details1st = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
                }
                if (Details2nd == null)
                {
                    Details2nd = new ciLiveUtilityMethods.cChannelComponentLabelDetails("", false, null);
                }

                mBottomPatchbay1stLabels[i].SetText(Details1st.mLabel);
                if (Details1st.mCardPresent)
                {
                    mBottomPatchbay1stLabels[i].SetStyle(cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE, mFontManager);
                }
                else
                {
                    mBottomPatchbay1stLabels[i].SetStyle(cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE_ALTERED, mFontManager);
                }
                if (Details2nd.mLabel == null || Details2nd.mLabel.equals(""))
                {
                    mBottomPatchbay2ndLabels[i].SetText("");
                }
                else
                {
                    mBottomPatchbay2ndLabels[i].SetText("...");
                }
            }
        }
        
        /**
         * If the details array is null, mBottomPatchbayPanel stays null. Callers must check for
         * that before adding the panel.
         */
        public void AssembleBottomBottomPatchBayPanelDetails(MouseListener AdvanceXLRListener)
        {
            mBottomPatchbayPanel = null;

            if (mPriorityOrderedBottomXLRDetails == null)
            {
                return;
            }

            javax.swing.JPanel PatchbayPanel = new javax.swing.JPanel();
            PatchbayPanel.setLayout(new BoxLayout(PatchbayPanel, javax.swing.BoxLayout.X_AXIS));
            PatchbayPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
            PatchbayPanel.setOpaque(true);

            for (int i = 0; i < mPriorityOrderedBottomXLRDetails.length; ++i)
            {
                // Each cell is 14 wide and 64 high, which is the 45-high first label plus the
                // 19-high second label stacked on top of each other.
                mBottomPatchbay1stLabels[i].SetRotationTransform(true, false);
                mBottomPatchbay1stLabels[i].SetRigidSize(14, 45);
                mBottomPatchbay1stLabels[i].setOpaque(false);
                mBottomPatchbay1stLabels[i].setAlignmentY(TOP_ALIGNMENT);
                
                mBottomPatchbay2ndLabels[i].SetRotationTransform(true, false);
                mBottomPatchbay2ndLabels[i].SetRigidSize(14, 19);
                mBottomPatchbay2ndLabels[i].setOpaque(false);
                mBottomPatchbay2ndLabels[i].setAlignmentY(TOP_ALIGNMENT);
                
                javax.swing.JPanel InnerLabelPanel = new javax.swing.JPanel();
                InnerLabelPanel.setLayout(new BoxLayout(InnerLabelPanel, javax.swing.BoxLayout.Y_AXIS));
                InnerLabelPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
                InnerLabelPanel.setOpaque(false);
                InnerLabelPanel.add(mBottomPatchbay1stLabels[i]);
                InnerLabelPanel.add(mBottomPatchbay2ndLabels[i]);

                javax.swing.JPanel TempPanel = new javax.swing.JPanel();
                TempPanel.setLayout(new BoxLayout(TempPanel, javax.swing.BoxLayout.X_AXIS));
                TempPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
                TempPanel.setOpaque(true);
                TempPanel.add(Box.createHorizontalGlue());
                TempPanel.add(InnerLabelPanel);
                TempPanel.add(Box.createHorizontalGlue());
                // Only input and mix strips get a cell border.
                if (mChannelType == eChannelType.INPUT || mChannelType == eChannelType.MIX)
                {
                    TempPanel.setBorder(BorderFactory.createLineBorder(BORDER_COLOR));
                }
                
                Dimension size = new Dimension(14, 64);
                InnerLabelPanel.setSize(size);
                InnerLabelPanel.setMaximumSize(size);
                InnerLabelPanel.setMinimumSize(size);
                InnerLabelPanel.setPreferredSize(size);
                TempPanel.setSize(size);
                TempPanel.setMaximumSize(size);
                TempPanel.setMinimumSize(size);
                TempPanel.setPreferredSize(size);
                
                PatchbayPanel.add(TempPanel);
            }
            
            mBottomPatchbayPanel = PatchbayPanel;
            // The listener sits on the whole strip, so a click anywhere on it is meant to move to
            // the next XLR.
            mBottomPatchbayPanel.addMouseListener(AdvanceXLRListener);
        }

        //------------------------- Phantom Power methods ---------------------//

        public void RecreateAllPhantomPowerModels()
        {
            // If a network object exists, this blocks until the system builder is ready before the
            // models are rebuilt.
            if (mAHNet != null)
            {
                mAHNet.WaitForSystemBuilder(1L);
            }
            // For types other than INPUT and MIX this array stays null, and the loop below would
            // throw. It also needs mPhantomPowerModels to have been created by
            // CreatePhantomPowerPanel.
            int[] InputMixNumbers = null;
            if (mChannelType == eChannelType.INPUT)
            {
                InputMixNumbers = mChannelTypeNumbers;
            }
            else if (mChannelType == eChannelType.MIX)
            {
                InputMixNumbers = mMixOutputNumbers;
            }
            
            for (int i = 0; i < InputMixNumbers.length; ++i)
            {
                CreatePhantomPowerModels(InputMixNumbers, i);
            }
            
            CreatePhantomPowerAssignments(0);
        }

        /**
         * Any existing model at Index is destroyed before it is replaced. The new model's name
         * holds the 1-based channel number padded to two digits, for example channel 4 gives "05"
         * from the value 4.
         */
        private void CreatePhantomPowerModels(int[] InputMixNumbers, final int Index)
        {
            if (mPhantomPowerModels[Index] != null)
            {
                mPhantomPowerModels[Index].Destruct();
            }
            
            if (mChannelType == eChannelType.INPUT)
            {
                mPhantomPowerModels[Index] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Input Phantom Power %02d", InputMixNumbers[Index] + 1), false, false, false, mTraceManager);
            }
            else if (mChannelType == eChannelType.MIX)
            {
                mPhantomPowerModels[Index] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Mix External Input Phantom Power %02d", InputMixNumbers[Index] + 1), false, false, false, mTraceManager);
            }
            
            // The display is put into the off state before any switch event arrives.
            TogglePhantomPower(Index, false);
            mPhantomPowerModels[Index].addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Only OFF and ON change the display; any other switch state is ignored.
                    if (e.getSource() instanceof iGUISwitchDriver)
                    {
                        iGUISwitchDriver source = (iGUISwitchDriver)e.getSource();
                        if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
                        {
                            TogglePhantomPower(Index, false);
                        }
                        else if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                        {
                            TogglePhantomPower(Index, true);
                        }
                    }
                }
            });
        }
        
        private void CreatePhantomPowerPanel()
        {
            int[] InputMixNumbers = mChannelTypeNumbers;
            if (mChannelType == eChannelType.MIX)
            {
                InputMixNumbers = mMixOutputNumbers;
            }
            // The panels are built only when every channel has a stereo flag. Otherwise all
            // phantom power arrays stay null.
            if (InputMixNumbers != null && mStereos != null && mStereos.length == InputMixNumbers.length)
            {
                mPhantomPowerLabels = new cJLabel[InputMixNumbers.length];
                mPhantomPowerPanels = new javax.swing.JPanel[InputMixNumbers.length];
                mPhantomPowerModels = new cDefaultLatchingSwitchModelDrv[InputMixNumbers.length];
                mCurrentPhantomPowerExpanderPath = new String[InputMixNumbers.length];

                mPhantomPowerPanelsPanel = new javax.swing.JPanel();
                mPhantomPowerPanelsPanel.setLayout(new BoxLayout(mPhantomPowerPanelsPanel, BoxLayout.X_AXIS));
                mPhantomPowerPanelsPanel.setBackground(null);
                mPhantomPowerPanelsPanel.setOpaque(true);
                
                for (int i = 0; i < InputMixNumbers.length; ++i)
                {
                    mPhantomPowerPanels[i] = new JPanel(new BorderLayout());
                    mPhantomPowerPanels[i].setBackground(mPhantomPowerBackgroundOff);
                    
                    // Wedge and IEM mixes get an empty cell with no "48" label and no model, so
                    // their model entries stay null.
                    if (mChannelType == eChannelType.INPUT || (mChannelType == eChannelType.MIX && mMixType != cMixConfigurationSettings.eMixType.MIX_TYPE_WEDGE && mMixType != cMixConfigurationSettings.eMixType.MIX_TYPE_IEM))
                    {
                        mPhantomPowerLabels[i] = new cJLabel("48", javax.swing.JLabel.CENTER, cIdentity.LABEL_SMALL_CHANNEL_SETINGS_LABEL_STYLE, mFontManager);
                        mPhantomPowerLabels[i].setForeground(mPhantomPowerTextOff);
                        mPhantomPowerLabels[i].setOpaque(false);
                        // A stereo label covers two channel widths. Example: 26 wide inside a 28
                        // wide cell, compared with 12 inside 14 for mono.
                        if (mStereos[i])
                        {
                            mPhantomPowerLabels[i].SetRigidSize(26, 17);
                        }
                        else
                        {
                            mPhantomPowerLabels[i].SetRigidSize(12, 17);
                        }
                        mPhantomPowerPanels[i].setBorder(BorderFactory.createLineBorder(BORDER_COLOR));
                        mPhantomPowerPanels[i].add(mPhantomPowerLabels[i], BorderLayout.CENTER);
                        CreatePhantomPowerModels(InputMixNumbers, i);
                    }
                    
                    Dimension size;
                    if (mStereos[i])
                    {
                        size = new Dimension(28, 19);
                    }
                    else
                    {
                        size = new Dimension(14, 19);
                    }
                    mPhantomPowerPanels[i].setSize(size);
                    mPhantomPowerPanels[i].setMaximumSize(size);
                    mPhantomPowerPanels[i].setMinimumSize(size);
                    mPhantomPowerPanels[i].setPreferredSize(size);
                    mPhantomPowerPanelsPanel.add(mPhantomPowerPanels[i]);
                }
            }
        }
        
        //--------------------- Mix Type Panel methods ------------------------//
        private void CreateMixTypePanel(int WidthCoeff)
        {
            cJLabel NameLabel = new cJLabel(mMixType.name, javax.swing.JLabel.CENTER, cIdentity.LABEL_WHITE_TITLE_BAR_LABEL_STYLE, mFontManager);
            NameLabel.setOpaque(false);
            
            mMixTypePanel = new JPanel(new BorderLayout());
            // MIX_FX shows a plain grey block with no mix type name.
            if (mChannelType == eChannelType.MIX_FX)
            {
                mMixTypePanel.setBackground(UNDEFINED_COLOR);
                mMixTypePanel.setBorder(BorderFactory.createLineBorder(UNDEFINED_COLOR));
            }
            else
            {
                mMixTypePanel.setBackground(mMixType.TypeColor);
                mMixTypePanel.setBorder(BorderFactory.createLineBorder(BORDER_COLOR));
                mMixTypePanel.add(NameLabel, BorderLayout.CENTER);
            }
            
            Dimension size = new Dimension(14 * WidthCoeff, 19);
            mMixTypePanel.setSize(size);
            mMixTypePanel.setMaximumSize(size);
            mMixTypePanel.setMinimumSize(size);
            mMixTypePanel.setPreferredSize(size);
        }

    }
    
}
