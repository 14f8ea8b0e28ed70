package com.galderex.dl5000systemmanager;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.RS485.cSoftControlBuilder;
import com.galderex.ilive.RS485.cSoftFaderSetting;
import com.galderex.ilive.RS485.cSoftRotarySetting;
import com.galderex.ilive.RS485.cSoftSwitchSetting;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.iRS485IntermediateOwner;
import java.awt.event.ComponentListener;

/**
 * Window for editing RS485 soft control assignments. The three SetUp*Opions methods relabel the
 * source and target fields and refill their type combos to fit the chosen function.
 */
public class cRS485SetupWin extends cDL5000WindowBase implements iRS485IntermediateOwner, cSoftControlBuilder.iSoftControlRequestor, iTabbableWindow, ComponentListener
{
    private Object[] AuxChoices =
            {
                    cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,
                    cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL
            };
    private Object[] FXChoices =
            {
                    cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL,
                    cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL
            };

    private cJLabel mSourceNumberLabel;
    private cJLabel mTargetNumberLabel;
    private cJLabel mSourceChannelTypeLabel;
    private cJComboBox mSourceChannelTypeCombo;

    private cJLabel mTargetTypeLabel;
    private cJComboBox mTargetTypeCombo;


    /**
     * Branches are tested in order and only the matching one runs. A function that matches no
     * branch changes no label or combo, so the window keeps whatever the previous function left
     * there. The IP, FX Return and DCA branches only relabel the source number and leave both
     * combos as they were.
     */
    private void SetUpSwitchOpions(cSoftSwitchSetting.eSoftSwitchAssignType Function)
    {
        // The single | works here because both sides are boolean. Every comparison is evaluated,
        // with no short-circuit, which changes the result in no way.
        if ( (Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_DOWN) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_LEVEL_UP) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_MUTE_TOGGLE) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_PAFL_TOGGLE) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.IP_SELECT)  )
        {
            mSourceNumberLabel.SetText("Input");
        }
        else if ( (Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_DOWN) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_LEVEL_UP) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_MUTE_TOGGLE) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_PAFL_TOGGLE) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.FX_RETURN_SELECT) )
        {
            mSourceNumberLabel.SetText("FX Return");
        }
        else if ((Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_DOWN) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_LEVEL_UP) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_MUTE_TOGGLE) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_PAFL_TOGGLE) )
         {
             mSourceNumberLabel.SetText("Mix");
             mSourceChannelTypeLabel.SetText("Mix Type");
             // Each branch that fills a combo clears it first. Without this, switching between
             // functions would stack one function's choices on top of the last one's.
             mSourceChannelTypeCombo.removeAllItems();

            for (Object Item : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.toArray() )
            {
                mSourceChannelTypeCombo.addItem(Item);
            }
            // PAFL toggle is the only mix switch function that leaves out the wedge and IEM mix
            // types. Level up, level down and mute toggle all offer them.
            if (Function != cSoftSwitchSetting.eSoftSwitchAssignType.MIX_PAFL_TOGGLE )
            {
                mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
                mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
            }
        }
        else if ( (Function == cSoftSwitchSetting.eSoftSwitchAssignType.TALKBACK) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_SELECT) )
        {
            mSourceNumberLabel.SetText("Mix");
            mSourceChannelTypeLabel.SetText("Mix Type");

            mSourceChannelTypeCombo.removeAllItems();

            for (Object Item : cMixConfigurationSettings.eChannelStripType.HAS_MIX_OUTPUT_NUMBER.toArray() )
            {
                mSourceChannelTypeCombo.addItem(Item);
            }
        }
        else if ( (Function == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_DOWN) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.AUX_SEND_LEVEL_UP) )
        {
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);

            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Aux/FX Type");

            mTargetTypeCombo.removeAllItems();

            // AuxChoices and FXChoices are shared by the switch, fader and rotary builders.
            // Editing either array changes the aux send target list for all three control kinds.
            for (Object Item : AuxChoices )
            {
                mTargetTypeCombo.addItem(Item);
            }
            for (Object Item : FXChoices )
            {
                mTargetTypeCombo.addItem(Item);
            }
        }
        else if ( (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_DOWN) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MATRIX_SEND_LEVEL_UP) )
        {
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL);

            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Matrix Type");

            mTargetTypeCombo.removeAllItems();
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL);
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL);
        }
        else if ( (Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_DOWN) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_LEVEL_UP) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_MUTE_TOGGLE) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.DCA_PAFL_TOGGLE) )
        {
            mSourceNumberLabel.SetText("DCA");
        }
        else if ( (Function == cSoftSwitchSetting.eSoftSwitchAssignType.MIX_ASSIGN_SELECT) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SURFACE_SELECT) |
                (Function == cSoftSwitchSetting.eSoftSwitchAssignType.COMBO_PAFL_SCENE_SURFACE_SELECT) )
        {
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Channel Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);

            for (cMixConfigurationSettings.eChannelStripType StripType : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES)
            {
                mSourceChannelTypeCombo.addItem(StripType);
            }
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
        }

    }

    /**
     * Fader counterpart of SetUpSwitchOpions, with one function per strip kind. The option lists
     * match the switch branches, except that mix level always adds the wedge and IEM types.
     */
    private void SetUpFaderOpions(cSoftFaderSetting.eSoftFaderAssignType Function)
    {
        if (Function == cSoftFaderSetting.eSoftFaderAssignType.IP_LEVEL)
        {
            mSourceNumberLabel.SetText("Input");
        }
        else if (Function == cSoftFaderSetting.eSoftFaderAssignType.FX_RETURN_LEVEL)
        {
            mSourceNumberLabel.SetText("FX Return");
        }
        else if (Function == cSoftFaderSetting.eSoftFaderAssignType.MIX_LEVEL)
        {
            mSourceNumberLabel.SetText("Mix");
            mSourceChannelTypeLabel.SetText("Mix Type");

            mSourceChannelTypeCombo.removeAllItems();

            for (Object Item : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.toArray() )
            {
                mSourceChannelTypeCombo.addItem(Item);
            }

            // Wedge and IEM are appended after the MIXES_CHANNEL_TYPES entries, so they always sit
            // at the end of the combo.
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
        }
        else if (Function == cSoftFaderSetting.eSoftFaderAssignType.AUX_SEND_LEVEL)
        {
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);

            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Aux/FX Type");

            mTargetTypeCombo.removeAllItems();

            for (Object Item : AuxChoices )
            {
                mTargetTypeCombo.addItem(Item);
            }
            for (Object Item : FXChoices )
            {
                mTargetTypeCombo.addItem(Item);
            }
       }
        else if (Function == cSoftFaderSetting.eSoftFaderAssignType.MATRIX_SEND_LEVEL)
        {
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL);

            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Matrix Type");

            mTargetTypeCombo.removeAllItems();
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL);
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL);
        }
        else if (Function == cSoftFaderSetting.eSoftFaderAssignType.DCA_LEVEL)
        {
            mSourceNumberLabel.SetText("DCA");
        }
    }

    /**
     * Rotary counterpart of the fader setup. The only difference is that mix level labels the
     * source field "Mix Number" where the fader and switch versions use "Mix".
     */
    private void SetUpRotaryOpions(cSoftRotarySetting.eSoftRotaryAssignType Function)
    {
        if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_IP_LEVEL)
        {
            mSourceNumberLabel.SetText("Input");
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_FX_RETURN_LEVEL)
        {
            mSourceNumberLabel.SetText("FX Return");
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_MIX_LEVEL)
        {
            mSourceNumberLabel.SetText("Mix Number");
            mSourceChannelTypeLabel.SetText("Mix Type");

            mSourceChannelTypeCombo.removeAllItems();

            for (Object Item : cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES.toArray() )
            {
                mSourceChannelTypeCombo.addItem(Item);
            }

            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_IEM_CHANNEL);
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_AUX_SEND_LEVEL)
        {
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);

            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Aux/FX Type");

            mTargetTypeCombo.removeAllItems();

            for (Object Item : AuxChoices )
            {
                mTargetTypeCombo.addItem(Item);
            }
            for (Object Item : FXChoices )
            {
                mTargetTypeCombo.addItem(Item);
            }
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_MATRIX_SEND_LEVEL)
        {
            mSourceNumberLabel.SetText("Number");
            mSourceChannelTypeLabel.SetText("Send Source Type");

            mSourceChannelTypeCombo.removeAllItems();
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
            mSourceChannelTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL);

            mTargetNumberLabel.SetText("Number");
            mTargetTypeLabel.SetText("Matrix Type");

            mTargetTypeCombo.removeAllItems();
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL);
            mTargetTypeCombo.addItem(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL);
        }
        else if (Function == cSoftRotarySetting.eSoftRotaryAssignType.SOFT_ROTARY_DCA_LEVEL)
        {
            mSourceNumberLabel.SetText("DCA");
        }
    }

}
