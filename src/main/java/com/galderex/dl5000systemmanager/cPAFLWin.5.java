package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJGainTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.ciLiveIdentity;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class cPAFLWin extends cScreenModeWindowBase
{
    private JPanel                  mSourceSelectPanel;
    private cJPanelImageBorder      mPreAmpPanel;
    private JPanel                  mPreAmpComponentsPanel;
    private JPanel                  mMeterPanel;
    private JPanel                  mExternalTalkToPAFLPanel;
    private cJPanelImageBorder      mPAFLSettingsPreferencesInnerPanel;
    private cJPanelImageBorder      mPAFLSettingsMainToPAFLLevelsInnerPanel;
    private cJPanelImageBorder      mPAFLControlInnerPanel;
    private cJPanelImageBorder      mAFLPFLInnerPanel;
    private cJLabel                 mPAFLSettingsMainPanelTitle;
    private JPanel                  mPAFLSettingsAdditivePanel;
    private JPanel                  mPAFLSettingsExtInTalkToPAFLPanel;
    private JPanel                  mPAFLSettingsIEMToHeadPanel;
    private JPanel                  mPAFLSettingsTrimPanel;
    private JPanel                  mPAFLSettingsInputSelectFollowsPAFLPanel;

    private JPanel                  mPAFLSettingsMixFollowsInputPAFLPanel;
    private JPanel                  mPAFLSettingsMixFollowsMixPAFLPanel;
    private JPanel                  mInputAFLPanel;
    private JPanel                  mOutputAFLPanel;
    private cJLabel                 mPAFLSettingsMainToPAFLLabel;
    private JPanel                  mPAFLSettingsMainToPAFLDynamicInnerPanel;
    private cJLabel []              mPAFLSettingsMainToPAFLMainMixNameLabels;

    private cJGainTextField []      mPAFLSettingsMainToPAFLLeftLevelTextFields;
    private cJGainTextField []      mPAFLSettingsMainToPAFLRightLevelTextFields;
    private cJLabel                 mPAFLSettingsMainToPAFLLeftLabel;
    private cJLabel                 mPAFLSettingsMainToPAFLRightLabel;
    private JPanel                  mSettingsMeterPanel;
    private JLabel                  mPAFLMeterLabel;
    private JLabel                  mPAFLMeterPreTrimLabel;
    private cStageBoxDiscoveryObject   mStageBoxDiscoveryObject;

    /**
     * Lays out the PAFL control area: the trim panel in column 0, and the meter labels above the
     * settings meter in column 1.
     */
    private void LayoutPAFLControlsPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();

        // PAFL Control
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        // The trim panel spans both rows of column 1 (meter labels above, meter below), so it
        // stays level with the whole meter stack.
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.NONE;

        // The iLite 72 centres the trim panel; other boxes pin it to the top
        if (mLiveManager.GetDL5000DiscoveryObject().GetDRBoxType() != ciLiveIdentity.eDRBoxType.DRBOX_TYPE_ILITE_72_IDENT)
            GBConst.anchor = GridBagConstraints.PAGE_START;
        else
            GBConst.anchor = GridBagConstraints.CENTER;

        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mPAFLControlInnerPanel.add(mPAFLSettingsTrimPanel, GBConst);

        JPanel MeterLabelPanel = new JPanel();

        cUtilityMethods.MakeTransparent(MeterLabelPanel);
        MeterLabelPanel.setLayout(new BoxLayout(MeterLabelPanel, BoxLayout.Y_AXIS));

        // Both labels are centred on the same X alignment so BoxLayout lines them up over the
        // meter.
        mPAFLMeterLabel.setAlignmentX(0.5f);
        mPAFLMeterPreTrimLabel.setAlignmentX(0.5f);
        MeterLabelPanel.add(mPAFLMeterLabel);
        MeterLabelPanel.add(mPAFLMeterPreTrimLabel);

        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.2;
        GBConst.weighty = 0.0;
        // Zero vertical weight keeps the label stack at its natural height so the meter below
        // takes all spare vertical space.
        mPAFLControlInnerPanel.add(MeterLabelPanel, GBConst);

        // The meter sits below its labels in the same column; its gridheight of 2 reaches past the
        // trim panel's rows, which only matters if a row 2 is ever used.
        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 2;
        GBConst.fill = GridBagConstraints.VERTICAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.2;
        GBConst.weighty = 1.0;
        mPAFLControlInnerPanel.add(mSettingsMeterPanel, GBConst);
    }

    /**
     * Lays out the PAFL preferences: a title row, then a nested stack of six option panels in
     * fixed top-to-bottom order.
     */
    private void LayoutPAFLSettingsPreferencesPanel()
    {
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        mPAFLSettingsPreferencesInnerPanel.add(mPAFLSettingsMainPanelTitle, GBConst);

        // Nested transparent panel so the preference rows share their own grid and stretch
        // together under the title.
        JPanel TempPanel = new JPanel();
        TempPanel.setLayout(new GridBagLayout());
        TempPanel.setOpaque(false);

        // The title's constraints are reused, so every field is reset here for the nested panel;
        // its grid positions are separate from the outer panel's.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        TempPanel.add(mPAFLSettingsExtInTalkToPAFLPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        TempPanel.add(mPAFLSettingsAdditivePanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        TempPanel.add(mPAFLSettingsIEMToHeadPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        TempPanel.add(mPAFLSettingsMixFollowsMixPAFLPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 4;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        TempPanel.add(mPAFLSettingsMixFollowsInputPAFLPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 5;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        TempPanel.add(mPAFLSettingsInputSelectFollowsPAFLPanel, GBConst);

        // The preference rows go in row 1, directly under the title placed in row 0 of the same
        // inner panel.
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.NORTHWEST;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mPAFLSettingsPreferencesInnerPanel.add(TempPanel, GBConst);
    }

    /**
     * Stacks the output AFL panel above the input AFL panel; zero vertical weight keeps both at
     * their natural height.
     */
    private void LayoutAFLPFLSettingsPanelComponents()
    {
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.fill = GridBagConstraints.BOTH;
        // Bottom inset of 10 separates the output AFL block from the input AFL block below it.
        GBConst.insets = new Insets(0, 0, 10, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        mAFLPFLInnerPanel.add(mOutputAFLPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        mAFLPFLInnerPanel.add(mInputAFLPanel, GBConst);
    }

    /**
     * Places the Main-to-PAFL label above the grid of per-channel levels, which depends on the mix
     * configuration.
     */
    private void LayoutPAFLSettingsMainToPAFLPanelComponents()
    {
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        mPAFLSettingsMainToPAFLLevelsInnerPanel.add(mPAFLSettingsMainToPAFLLabel, GBConst);

        // The dynamic panel is filled before it is added to its parent, so its columns already
        // reflect the current mix configuration when first shown.
        LayoutMixConfigurationDependantMainToPAFLComponents();

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.NORTHWEST;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mPAFLSettingsMainToPAFLLevelsInnerPanel.add(mPAFLSettingsMainToPAFLDynamicInnerPanel, GBConst);
    }

    /**
     * Builds the grid of main-mix names and left/right level fields, sized by the number of
     * visible main channels in the current mix configuration.
     */
    private void LayoutMixConfigurationDependantMainToPAFLComponents()
    {
        // This runs again whenever the mix configuration changes, so the old columns are cleared
        // first; without removeAll, stale channel columns would stay in the grid alongside the new
        // ones.
        mPAFLSettingsMainToPAFLDynamicInnerPanel.removeAll();

        mPAFLSettingsMainToPAFLDynamicInnerPanel.setLayout(new GridBagLayout());
        mPAFLSettingsMainToPAFLDynamicInnerPanel.setOpaque(false);

        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 10);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLLeftLabel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 10);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLRightLabel, GBConst);

        // One column per visible main channel, starting at column 1 because column 0 holds the
        // Left/Right row labels. Index xPos-1 maps column back to the array slot, so with 4
        // visible mains columns 1..4 use array entries 0..3; the label and text-field arrays must
        // hold at least that many entries. With zero visible mains only the Left/Right labels
        // remain.
        for (int xPos = 1; xPos <= mStageBoxDiscoveryObject.GetMixConfiguration().GetNumberOfVisibleMainChannels(); xPos++)
        {
            // Each column restarts at row 0: name label in row 0, left level in row 1, right level
            // in row 2, matching the rows of the Left and Right labels placed in column 0.
            int YPos = 0;
            GBConst.gridx = xPos;
            GBConst.gridy = YPos++;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 0, 5, 5);
            GBConst.weightx = 0.0;
            GBConst.weighty = 0.0;
            mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLMainMixNameLabels[xPos-1], GBConst);
            GBConst.gridx = xPos;
            GBConst.gridy = YPos++;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 0, 5, 5);
            GBConst.weightx = 0.0;
            GBConst.weighty = 0.0;
            mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLLeftLevelTextFields[xPos-1], GBConst);
            GBConst.gridx = xPos;
            GBConst.gridy = YPos++;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.insets = new Insets(0, 0, 5, 5);
            GBConst.weightx = 0.0;
            GBConst.weighty = 0.0;
            mPAFLSettingsMainToPAFLDynamicInnerPanel.add(mPAFLSettingsMainToPAFLRightLevelTextFields[xPos-1], GBConst);
        }
    }

    /**
     * Builds the external talk-to-PAFL tab: source selection on top, then the pre-amp panel
     * holding its controls and meter.
     */
    private void LayoutSourceTab()
    {
        mExternalTalkToPAFLPanel.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(5, 5, 5, 5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mExternalTalkToPAFLPanel.add(mSourceSelectPanel, GBConst);

        // Same grid cell as mSourceSelectPanel, but this is a different container (mPreAmpPanel),
        // so there is no overlap.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mPreAmpPanel.add(mPreAmpComponentsPanel, GBConst);

        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LINE_END;
        // The 50-pixel right inset keeps the meter away from the panel's right edge.
        GBConst.insets = new Insets(0, 0, 0, 50);
        GBConst.weightx = 0.0;
        GBConst.weighty = 1.0;
        mPreAmpPanel.add(mMeterPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 5, 5, 5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        mExternalTalkToPAFLPanel.add(mPreAmpPanel, GBConst);

        // The inner source-select panels are laid out after mSourceSelectPanel has been added to
        // its parent.
        LayoutSourceSelectPanel();
        LayoutSourceSelectInnerPanel();
    }
}
