package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJFreqTextField;
import com.galderex.gui.cJLEDLatchingSwitch;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJMomentarySwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJWidthControl;
import com.galderex.ilive.cAudioSource;
import com.galderex.ilive.cAudioSourceDetails;
import com.galderex.ilive.cAudioSourceDetailsManager;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cChannelMapperDiscoveryManager;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cPEQIntMess;
import com.galderex.ilive.cSPlaneParametricWidget;
import com.galderex.ilive.iPEQGraphDisplayWinParent;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import javax.swing.JPanel;

/**
 * Processing window with stereo image, HPF, digital attenuator/trim and channel settings panels,
 * whose controls are linked by number to selector manager and button interpreter parameters.
 */
public class cHPFPreAmpDrvWin extends cProcessingWindowBase
                                implements iPEQGraphDisplayWinParent {

    private cChannelMapperDiscoveryManager mChannelMapperDiscoveryManager;
    private cAudioSourceDetailsManager mAudioSourceDetailsManager;

    //---------------------
    //   Parameters
    //---------------------

    private int mChannelNumber;
    private boolean mStereo;

    //---------------
    //   Layout
    //---------------

    // mStereoImagePanel
    private cJPanelImageBorder mStereoImagePanel;
        private cJLabel mStereoImageTitle;
        private cJComboBox mStereoModeCombo;
        private JPanel mStereoModeComboPanel;
        private cJWidthControl mStereoWidthControl;
        private JPanel mStereoWidthPanel;
    // mHPFPanel
    private cJPanelImageBorder mHPFPanel;
        private cJLabel mHPFTitle;
        private cJLEDLatchingSwitch mHPFInOutLEDSwitch;
        private JPanel mHPFInOutButtonPanel;
        private JPanel mHPFSelectSwitchPanel;
        private cJMomentarySwitch mHPFSelectSwitch;
        private cJFreqTextField mFreqTextField
            , mThumbnailFreqTextField;
        private JPanel mFreqPanel;
        private cSPlaneParametricWidget mHPFSPlaneParametricWidget;
        private JPanel mGraphPanel;
    // mChannelDigitalAttenPanel

    private cJPanelImageBorder mChannelDigitalAttenPanel;
        private cJMomentarySwitch mSocketSelectSwitch;
        private JPanel mPolarityPanel;
        private JPanel mChannelTrimPanel;
        private JPanel mDigitalAttenSelectSwitchPanel;
        private cJMomentarySwitch mDigitalAttenSelectSwitch;
        private JPanel mMeterPanel;
    // mChannelSettingsPanel
    private cJPanelImageBorder mChannelSettingsPanel;
        private JPanel mNamePanel;
        private cJButton mNameResetButton;
        private JPanel mColourPanel;

    private cAudioSource mCurrentAudioSourceLeft;
    private cAudioSource mCurrentAudioSourceRight;
    private cAudioSourceDetails mCurrentAudioSourceDetailsLeft;
    private cAudioSourceDetails mCurrentAudioSourceDetailsRight;





    private void LayoutChannelDigitalAttenPanel() {
        // Clearing first lets this run again without adding each component a second time.
        mChannelDigitalAttenPanel.removeAll();

        // Every constraint field is set again before each add, so nothing carries over from the
        // previous component.
        GridBagConstraints GBConst = new GridBagConstraints();

        // Polarity Panel
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(5, 0, 0, 0);
        GBConst.weightx = 1.0D;
        GBConst.weighty = 0.0D;

        mChannelDigitalAttenPanel.add(mPolarityPanel, GBConst);

        // Channel Trim Panel
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0D;
        // Only the trim row has vertical weight, so spare height goes to it, holding polarity at
        // the top and the attenuator switch at the bottom.
        GBConst.weighty = 1.0D;

        mChannelDigitalAttenPanel.add(mChannelTrimPanel, GBConst);

        // Digital Atten Select Switch
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        // The 16 px bottom inset matches the meter's, so their bottom edges line up.
        GBConst.insets = new Insets(0, 0, 16, 0);
        GBConst.weightx = 1.0D;
        GBConst.weighty = 0.0D;

        mChannelDigitalAttenPanel.add(mDigitalAttenSelectSwitchPanel, GBConst);

        // Meter Panel
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        // The meter spans all three rows of column 1. Its weightx of 0 leaves spare width to
        // column 0.
        GBConst.gridheight = 3;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.LAST_LINE_END;
        GBConst.insets = new Insets(0, 0, 16, 0);
        GBConst.weightx = 0.0D;
        GBConst.weighty = 0.0D;

        mChannelDigitalAttenPanel.add(mMeterPanel, GBConst);
    }


    private void LayoutChannelSettingsPanel() {
        mChannelSettingsPanel.removeAll();

        GridBagConstraints GBConsts = new GridBagConstraints();

        // Name Panel
        GBConsts.gridx = 0;
        GBConsts.gridy = 0;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.PAGE_START;
        GBConsts.insets = new Insets(0, 0, 0, 0);
        GBConsts.weightx = 1.0D;
        // The name panel takes all spare height, which pushes the reset button in row 1 to the
        // bottom.
        GBConsts.weighty = 1.0D;
        mChannelSettingsPanel.add(mNamePanel, GBConsts);

        // Name Reset Button
        GBConsts.gridx = 0;
        GBConsts.gridy = 1;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.PAGE_END;
        GBConsts.insets = new Insets(0, 0, 0, 0);
        GBConsts.weightx = 1.0D;
        GBConsts.weighty = 0.0D;
        mChannelSettingsPanel.add(mNameResetButton, GBConsts);

        // Colour Panel
        GBConsts.gridx = 1;
        GBConsts.gridy = 0;
        GBConsts.gridwidth = 1;
        GBConsts.gridheight = 1;
        GBConsts.fill = GridBagConstraints.NONE;
        GBConsts.anchor = GridBagConstraints.PAGE_START;
        // The 10 px top inset drops the colour panel slightly below the name panel in the same
        // row.
        GBConsts.insets = new Insets(10, 0, 0, 0);
        GBConsts.weightx = 1.0D;
        GBConsts.weighty = 1.0D;
        mChannelSettingsPanel.add(mColourPanel, GBConsts);
    }


    private void LayoutFullScreenHPFPanel() {
        mHPFPanel.removeAll();

        // Components here are placed at absolute pixel offsets, with sizes pinned by SetRigidSize
        // so the positions stay valid.
        cUtilityMethods.SetRigidSize(mHPFTitle, 50, 33);
        mHPFTitle.setLocation(9, 0);
        mHPFPanel.add(mHPFTitle);

        cUtilityMethods.SetRigidSize(mHPFInOutButtonPanel, 76, 56);
        mHPFInOutButtonPanel.setLocation(14, 29);
        mHPFPanel.add(mHPFInOutButtonPanel);

        cUtilityMethods.SetRigidSize(mHPFSelectSwitchPanel, 61, 56);
        // In/out spans x 14 to 90, select spans 101 to 162, and freq starts at 173, leaving 11 px
        // gaps. Widening one control means shifting the next.
        mHPFSelectSwitchPanel.setLocation(101, 29);
        mHPFPanel.add(mHPFSelectSwitchPanel);

        cUtilityMethods.SetRigidSize(mFreqPanel, 76, 70);
        mFreqPanel.setLocation(173, 22);
        mHPFPanel.add(mFreqPanel);

        // The graph panel is 4 px wider and 8 px taller than the graph itself.
        cUtilityMethods.SetRigidSize(mGraphPanel, cIdentity.PREAMP_HPF_GRAPH_SIZE.width + 4,
                                 cIdentity.PREAMP_HPF_GRAPH_SIZE.height + 8);
        mGraphPanel.setLocation(16, 97);
        mHPFPanel.add(mGraphPanel);
    }


    private void LayoutFullScreenStereoImagePanel() {
        mStereoImagePanel.removeAll();

        cUtilityMethods.SetRigidSize(mStereoImageTitle, 100, 33);
        mStereoImageTitle.setLocation(9, 0);
        mStereoImagePanel.add(mStereoImageTitle);

        cUtilityMethods.SetRigidSize(mStereoModeComboPanel, 125, 56);
        // The combo spans x 22 to 147, and the width panel starts at 167, leaving a 20 px gap.
        mStereoModeComboPanel.setLocation(22, 37);
        mStereoImagePanel.add(mStereoModeComboPanel);

        cUtilityMethods.SetRigidSize(mStereoWidthPanel, 76, 70);
        mStereoWidthPanel.setLocation(167, 30);
        mStereoImagePanel.add(mStereoWidthPanel);
    }


    private void CreateStaticStereoImageAssignments() {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        // Selector manager 32768 drives the width control, and 32769 drives the mode combo, each
        // into its parameter 32768.
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = mStereoWidthControl.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 32769;
        ParameterLinkingCommand.mDestinationPath = mStereoModeCombo.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }


    private void CreateStaticHPFAssignments() {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 32771;
        ParameterLinkingCommand.mDestinationPath = mHPFInOutLEDSwitch.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Frequency Text Field
        // both the full-size and the thumbnail frequency text fields are linked to the same source
        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        // Source 32770 feeds three destinations: the full-size field, the thumbnail field below,
        // and the graph's band frequency at the end. Changing the number in one place but not the
        // others would let them show different frequencies.
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mFreqTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mThumbnailFreqTextField.GetAudioDriver().GetAudioObject().GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        // Unlike the full-size field link above, this one passes false as the second argument.
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);


        // HPF Select Switch
        ParameterLinkingCommand.mSourcePath = mHPFSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
        ParameterLinkingCommand.mDestinationParameter = 32772;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // HPF Select Switch -> CPR Button Interpreter
        ParameterLinkingCommand.mSourcePath = mHPFSelectSwitch.GetObjectName();
        // The select switch's parameter 32768 goes to two places: the selector manager above and
        // the button interpreter here.
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
        ParameterLinkingCommand.mDestinationParameter = 32778;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        //  HPF In/Out -> HPF Graph
        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        // This is the same source, 32771, that drives the in/out LED switch above, so the graph
        // and the LED always follow one in/out value.
        ParameterLinkingCommand.mSourceParameter = 32771;
        ParameterLinkingCommand.mDestinationPath = mHPFSPlaneParametricWidget.GetObjectName();
        ParameterLinkingCommand.mDestinationParameter = 32780;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        //  Channel Freq -> HPF PEQ Band 1 Freq
        ParameterLinkingCommand.mSourcePath = "StageBox Selector Manager";
        ParameterLinkingCommand.mSourceParameter = 32770;
        ParameterLinkingCommand.mDestinationPath = mHPFSPlaneParametricWidget.GetObjectName();
        final int HFBandOffset = 0;
        // The target is 32788 plus the FREQUENCY ordinal of ePEQDynamicParamType plus a band
        // offset of 0 for band 1. If FREQUENCY had ordinal 2, the link would address 32790, so
        // reordering that enum moves this link to a different widget parameter.
        ParameterLinkingCommand.mDestinationParameter = 32788 +
                                                        1 * cPEQIntMess.ePEQDynamicParamType.FREQUENCY.ordinal() + HFBandOffset;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
    }


    private void CreateStaticMicPreAndTrimAssignments() {
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();

        // Digital Attenuator Static Assignments
        ParameterLinkingCommand.mSourcePath = mDigitalAttenSelectSwitch.GetObjectName();
        // The attenuator switch writes selector manager 32780, and the socket switch below writes
        // 32779. Each also feeds the button interpreter, at 32777 and 32776.
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
        ParameterLinkingCommand.mDestinationParameter = 32780;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Socket Select Switch
        ParameterLinkingCommand.mSourcePath = mSocketSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "StageBox Selector Manager";
        ParameterLinkingCommand.mDestinationParameter = 32779;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

        // Digital Atten Select Switch -> CPR Button Interpreter
        ParameterLinkingCommand.mSourcePath = mDigitalAttenSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
        ParameterLinkingCommand.mDestinationParameter = 32777;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);

        // Socket Select Switch -> CPR Button Interpreter
        ParameterLinkingCommand.mSourcePath = mSocketSelectSwitch.GetObjectName();
        ParameterLinkingCommand.mSourceParameter = 32768;
        ParameterLinkingCommand.mDestinationPath = "C P R Button Interpreter";
        ParameterLinkingCommand.mDestinationParameter = 32776;
        mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, false);
    }


    private boolean IsUsedForMultipleChannels(cAudioSource Source) {
        cChannelMapperDiscovery Cmapper = mLiveManager.GetChannelMapperDiscoveryManager().GetChannelMapperDiscoveryForChannel(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mChannelNumber);
        // Returns true only with two or more usages, so a source used by this channel alone gives
        // false.
        return (Cmapper.GetUsagesAsChannelSource(Source).size() > 1);
    }

    private void NewChannelAudioSourceDetails() {
        mCurrentAudioSourceLeft = mChannelMapperDiscoveryManager.GetInputChannelSource(mChannelNumber);
        mCurrentAudioSourceDetailsLeft = mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber);
        if (mStereo) {
            // The right leg is read from the next channel number, so in stereo mChannelNumber is
            // taken as the first of two consecutive channels.
            mCurrentAudioSourceRight = mChannelMapperDiscoveryManager.GetInputChannelSource(mChannelNumber + 1);
            mCurrentAudioSourceDetailsRight = mAudioSourceDetailsManager.GetInputChannelAudioSourceDetails(mChannelNumber + 1);
        } else {
            // In mono both right-hand fields are null, so readers must check mStereo or null
            // before using them.
            mCurrentAudioSourceRight = null;
            mCurrentAudioSourceDetailsRight = null;
        }
    }

}
