package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cAHNet;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cDefaultLatchingSwitchModelDrv;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJFader;
import com.galderex.gui.cJLabel;
import com.galderex.gui.iGUISwitchDriver;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class cRadarView extends cScreenModeWindowBase implements iSigGenParent, iTalkBackParent
{
    private cFontManager mFontManager;

    /**
     * One vertical strip of per-channel controls: inserts, channel numbers, names, mutes and micro
     * faders, stacked top to bottom. Every per-channel array is indexed by position in mStereos,
     * so mStereos fixes the channel count and each column's width.
     */
    private static class cChannelComponents extends JPanel
    {
        public enum eChannelType
        {
            INPUT,
            FX_RETURN,
            MIX,
            MIX_FX,
            UNDEFINED,
            OUTPUT;
        }

        private static final Color UNDEFINED_COLOR = cGUICompileTimeConst.MID_TONE_GREY;
        private static final Color MONO_COLOR = new Color(10, 125, 60);
        private static final Color STEREO_COLOR = new Color(20, 150, 120);
        private static final Color BORDER_COLOR = Color.BLACK;

        private cAHNet mAHNet;
        private iTraceManager mTraceManager;
        private cFontManager mFontManager;
        private final eChannelType mChannelType;
        private int[] mChannelTypeNumbers;
        private int[] mMixOutputNumbers;
        private boolean[] mStereos;

        //Handle Insert Switches and bypasses
        private JPanel mInsertPanel;
        /**
         * These stay null when there is no insert panel. Entries also stay null for types other
         * than INPUT and MIX.
         */
        private cDefaultLatchingSwitchModelDrv[] mInsertAssignedModels = null;
        private cDefaultLatchingSwitchModelDrv[] mInsertBypassedModels = null;
        public cJLabel [] mInsertNumberLabels;

        //Handle ChannelNumberPanelComponents
        private JPanel mChannelNumberPanel;

        //Handle ChannelNamesComponents
        private cJLabel [] mChannelNameLabels;

        //Components for Fader and Mute Panels
        private JPanel[] mMutePanels;
        private JPanel mMutePanelsPanel;
        private final static Color mMuteOff = cIdentity.COLOR_RED_OFF;
        /**
         * An entry is null for OUTPUT and UNDEFINED channels, which have no mute model.
         */
        private cDefaultLatchingSwitchModelDrv[] mMuteModels = null;
        private JPanel mMicroFadersPanel;
        /**
         * An entry is null where the channel type has no fader.
         */
        private cJFader[] mMicroFaders = null;

        //Constructor. The ChannelTypeNumbers and MixOutputNumbers are only used if the corresponding channel types are used.
        public cChannelComponents(cAHNet AHNet,
                                  iTraceManager TraceManager,
                                  String [] AllInsertNames,
                                  String[] ChannelNames,
                                  cFontManager FontManager,
                                  int[] ChannelTypeNumbers,
                                  int[] MixOutputNumbers,
                                  String[] ChannelNumberPanelChannelLabels,
                                  cFaderImages FaderImages,
                                  eChannelType ChannelType,
                                  boolean[] Stereos)
        {
            super();
            // When no trace manager is given, mTraceManager stays null and the later trace calls
            // in this class have nothing to send to.
            if(TraceManager != null)
            {
                mTraceManager = TraceManager;
                // The length is traced instead of the array so that a missing ChannelTypeNumbers
                // shows as "null".
                TraceManager.Trace(String.format("cRadarView ChannelType %s ChannelTypeNumbers %s\n",
                        ChannelType.name(),
                        ChannelTypeNumbers == null ? "null" : "" + ChannelTypeNumbers.length));
            }

            mAHNet = AHNet;
            mFontManager = FontManager;
            mChannelType = ChannelType;
            mChannelTypeNumbers = ChannelTypeNumbers;
            mMixOutputNumbers = MixOutputNumbers;
            mStereos = Stereos;

            //Insert Panel
            CreateInsertPanel(AllInsertNames);

            //ChannelNumbers
            CreateChannelNumberPanel(ChannelNumberPanelChannelLabels);

            //ChannelNames
            JPanel ChannelNamesPanel = CreateChannelNamePanel(ChannelNames);

            //Fader and Mutebuttons
            CreateFaderMutePanels(FaderImages);

            // PAGE_AXIS stacks the rows vertically. Each row is itself an X_AXIS panel of
            // fixed-width cells.
            setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

            // UNDEFINED strips get a black background so they stand apart from the configured
            // channel types.
            if(ChannelType == eChannelType.UNDEFINED)
                setBackground(Color.BLACK);
            else
                setBackground(BACKGROUND_COLOR);
            // The insert panel exists only when insert names were given and their count matches
            // mStereos, so it is the only row checked here. The other rows can also be null, but
            // the overridden add traces and skips null components.
            if (mInsertPanel != null)
                add(mInsertPanel);
            // Rows are added in this order so the strip reads top to bottom: inserts, numbers,
            // names, mutes, faders.
            add(mChannelNumberPanel);
            add(ChannelNamesPanel);
            add(mMutePanelsPanel);
            add(mMicroFadersPanel);

        }

        /**Takes the AllInsertNames and creates the Insert Panel. Also sets up the models and adds their listeners.*/
        private void CreateInsertPanel(String [] AllInsertNumbers)
        {
            // There are no inserts without both arrays. In that case mInsertPanel, the insert
            // models and the labels stay null.
            if(AllInsertNumbers == null || mStereos == null)
                return;

            // A length mismatch also skips the panel, because each insert cell is sized from
            // mStereos[i].
            if(mStereos.length != AllInsertNumbers.length)
                return;

            mInsertPanel = new JPanel();
            mInsertPanel.setLayout(new BoxLayout(mInsertPanel, BoxLayout.X_AXIS));

            mInsertPanel.setBackground(null);
            mInsertPanel.setOpaque(true);

            mInsertAssignedModels = new cDefaultLatchingSwitchModelDrv[AllInsertNumbers.length];
            mInsertBypassedModels = new cDefaultLatchingSwitchModelDrv[AllInsertNumbers.length];
            mInsertNumberLabels = new cJLabel [AllInsertNumbers.length];

            for(int i = 0; i < AllInsertNumbers.length; i++)
            {
                mInsertNumberLabels[i] = new cJLabel(" ", SwingConstants.CENTER, cIdentity.LABEL_RADAR_INSERT_SYMBOL_STYLE, mFontManager);
                //Force opaque false
                mInsertNumberLabels[i].setOpaque(false);

                // Only INPUT and MIX strips get network-driven insert models. Other types get
                // blank symbol cells with no listeners. INPUT indexes mChannelTypeNumbers and MIX
                // indexes mMixOutputNumbers, so the array used must be at least as long as
                // mStereos.
                if(mChannelType == eChannelType.INPUT)
                {
                    // Channel numbers are zero based and shown one based with two digits, so index
                    // 0 names "Input Insert 01".
                    mInsertAssignedModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Input Insert %02d Assigned", mChannelTypeNumbers[i]+1), false, false, false, mTraceManager);
                    mInsertBypassedModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Input Insert %02d Bypassed", mChannelTypeNumbers[i]+1), false, false, false, mTraceManager);
                }
                else if(mChannelType == eChannelType.MIX)
                {
                    mInsertAssignedModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Mix Output Insert %02d Assigned", mMixOutputNumbers[i]+1), false, false, false, mTraceManager);
                    mInsertBypassedModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Mix Output Insert %02d Bypassed", mMixOutputNumbers[i]+1), false, false, false, mTraceManager);
                }

                // The label is 2 px smaller than its 14 or 28 px cell, which leaves room for the 1
                // px line border on each side.
                if(mStereos[i])
                    mInsertNumberLabels[i].SetRigidSize(26, 12);
                else
                    mInsertNumberLabels[i].SetRigidSize(12, 12);

                JPanel TempPanel = new JPanel();
                TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.X_AXIS));
                TempPanel.setOpaque(true);
                // Types with no insert point get the border in the fill color, so the cell looks
                // borderless.
                if(mChannelType == eChannelType.UNDEFINED || mChannelType == eChannelType.FX_RETURN || mChannelType == eChannelType.MIX_FX)
                {
                    TempPanel.setBackground(UNDEFINED_COLOR);
                    TempPanel.setBorder(BorderFactory.createLineBorder(UNDEFINED_COLOR));
                }
                else
                {
                    TempPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
                    TempPanel.setBorder(BorderFactory.createLineBorder(BORDER_COLOR));
                }
                TempPanel.add(Box.createHorizontalGlue());
                TempPanel.add(mInsertNumberLabels[i]);
                TempPanel.add(Box.createHorizontalGlue());

                //Set the size of the new panel
                Dimension size;
                // A stereo cell is twice the 14 px mono width, so stereo and mono columns line up
                // across every row.
                if(mStereos[i])
                    size = new Dimension(28, 14);
                else
                    size = new Dimension(14, 14);

                // Size, minimum, maximum and preferred are all set because BoxLayout honors the
                // maximum and minimum sizes. Otherwise glue could stretch the cell.
                TempPanel.setSize(size);
                TempPanel.setMaximumSize(size);
                TempPanel.setMinimumSize(size);
                TempPanel.setPreferredSize(size);

                mInsertPanel.add(TempPanel);

                if(mInsertAssignedModels[i] != null)
                {
                    // The loop index is copied into a final local so each listener keeps its own
                    // channel position.
                    final int index = i;
                    mInsertAssignedModels[i].addActionListener(new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            if(e.getSource() instanceof iGUISwitchDriver)
                            {
                                iGUISwitchDriver source = (iGUISwitchDriver)e.getSource();

                                // Only the ON and OFF states change the display. Any other switch
                                // state is ignored.
                                if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
                                    ToggleInsertAssigned(index, false);
                                else if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                                    ToggleInsertAssigned(index, true);
                            }
                        }
                    });
                }

                if (mInsertBypassedModels[i] != null)
                {
                    final int index = i;
                    mInsertBypassedModels[i].addActionListener(new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            if(e.getSource() instanceof iGUISwitchDriver)
                                {
                                    iGUISwitchDriver source = (iGUISwitchDriver)e.getSource();

                                    if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
                                        ToggleInsertBypassed(index, false);
                                    else if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                                        ToggleInsertBypassed(index, true);
                                }
                        }
                    });
                }
            }
        }

        //Creates the panel that contains the ChannelNumberComponents labels.
        //If ChannelLabels are passed in they will all be used, otherwise if mChannelTypeNumbers are not null it creates channel number and '#number + 2' for stereo
        private void CreateChannelNumberPanel(String[] ChannelLabels)
        {
            // Without ChannelLabels or mChannelTypeNumbers, mChannelNumberPanel stays null and the
            // constructor skips the row through the null-safe add.
            if(mStereos == null)
                return;
            if(ChannelLabels == null && mChannelTypeNumbers == null)
                return;
            //if ChannelLabels was sent then it needs to be the same length as the stereos and if mChannelTypeNumbers is not null it needs to be the same length
            if(ChannelLabels != null && ChannelLabels.length != mStereos.length)
                return;
            // mChannelTypeNumbers is checked even when ChannelLabels is given, because a null
            // entry in ChannelLabels falls back to the channel number.
            if(mChannelTypeNumbers != null && mChannelTypeNumbers.length != mStereos.length)
                return;

            mChannelNumberPanel = new JPanel();
            mChannelNumberPanel.setLayout(new BoxLayout(mChannelNumberPanel, BoxLayout.X_AXIS));
            mChannelNumberPanel.setBackground(null);
            mChannelNumberPanel.setOpaque(true);

            //Add a label for every channel.
            for (int i = 0; i < mStereos.length; i++)
            {
                //Channel number used to pick the label font size
                int ChannelNumber = 0;
                String ChannelLabelString;
                // An explicit label wins. ChannelNumber then stays 0, so supplied labels always
                // use the larger font.
                if(ChannelLabels != null && ChannelLabels[i] != null)
                {
                    ChannelLabelString = ChannelLabels[i];
                }
                else if(mChannelType == eChannelType.INPUT)
                {
                    ChannelNumber = mChannelTypeNumbers[i];
                    // A stereo input spans two consecutive channels. For example, zero-based
                    // number 4 is shown as "5/6".
                    if (mStereos[i])
                        ChannelLabelString = "" + (mChannelTypeNumbers[i] + 1) + "/" + (mChannelTypeNumbers[i] + 2);
                    else
                        ChannelLabelString = "" + (mChannelTypeNumbers[i] + 1);

                }
                else
                {
                    ChannelNumber = mChannelTypeNumbers[i];
                    ChannelLabelString = "" + (mChannelTypeNumbers[i] + 1);
                }

                cJLabel ChannelNumberLabel;

                // Numbers from 99 up, which display as "100" or more, use the 9 pt style so three
                // digits fit in the 12 px label.
                if (ChannelNumber < 99)
                    ChannelNumberLabel = new cJLabel(ChannelLabelString, SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_PLAIN_10_C_230_230_230, mFontManager);
                else
                    ChannelNumberLabel = new cJLabel(ChannelLabelString, SwingConstants.CENTER, cJLabel.eLabelStyle.SWISSC_PLAIN_9_C_230_230_230, mFontManager);

                ChannelNumberLabel.setOpaque(false);
                if (mStereos[i])
                    ChannelNumberLabel.SetRigidSize(26, 12);
                else
                    ChannelNumberLabel.SetRigidSize(12, 12);

                // Cells in this row are 14 px tall to match the insert and mute rows.
                mChannelNumberPanel.add(AddComponentToTempPanel(ChannelNumberLabel, mStereos[i], 14));
            }
        }

        //Take each string in ChannelNames and create a new label in a temp JPanel and colorize it and then add it to the ChannelNamesPanel.
        private JPanel CreateChannelNamePanel(String [] ChannelNames)
        {
            // Returning null here leaves mChannelNameLabels null, and UpdateChannelNames then only
            // traces.
            if(mStereos == null || ChannelNames == null)
                return null;

            if(ChannelNames.length != mStereos.length)
                return null;

            mChannelNameLabels = new cJLabel[ChannelNames.length];
            JPanel DestinationPanel = new JPanel();
            DestinationPanel.setLayout(new BoxLayout(DestinationPanel, BoxLayout.X_AXIS));
            DestinationPanel.setBackground(null);
            DestinationPanel.setOpaque(true);

            for(int i = 0; i < mStereos.length; i++)
            {
                // A null name gives a plain grey placeholder of the same 59 px height. Its
                // mChannelNameLabels entry stays null.
                if(ChannelNames[i] == null)
                {
                    JPanel TempPanel = new JPanel(new BorderLayout());
                    TempPanel.setBackground(cGUICompileTimeConst.MID_TONE_GREY);
                    TempPanel.setOpaque(true);
                    // Top alignment keeps placeholders level with the rotated name cells in the
                    // X_AXIS row.
                    TempPanel.setAlignmentY(0.0F);

                    //Set the size of the new panel
                    Dimension size;
                    if(mStereos[i])
                        size = new Dimension(28, 59);
                    else
                        size = new Dimension(14, 59);
                    TempPanel.setSize(size);
                    TempPanel.setMaximumSize(size);
                    TempPanel.setMinimumSize(size);
                    TempPanel.setPreferredSize(size);

                    DestinationPanel.add(TempPanel);
                }
                else
                {
                    //if the channel type is an undefined mix type then use the altered name label style.
                    if(ChannelNames[i] != null && ChannelNames[i].equals(cMixConfigurationSettings.eMixType.MIX_TYPE_UNDEFINED.name))
                        mChannelNameLabels[i] = new cJLabel(ChannelNames[i], cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE_ALTERED, mFontManager);
                    else
                        mChannelNameLabels[i] = new cJLabel(ChannelNames[i], cIdentity.LABEL_SMALL_VERTICAL_TEXT_STYLE, mFontManager);

                    // The text is rotated to read vertically. That is why the label is 12 wide and
                    // 59 tall.
                    mChannelNameLabels[i].SetRotationTransform(true, false);

                    mChannelNameLabels[i].SetRigidSize(12, 59);
                    mChannelNameLabels[i].setOpaque(false);
                    mChannelNameLabels[i].setAlignmentY(0.0F);

                    DestinationPanel.add(AddComponentToTempPanel(mChannelNameLabels[i], mStereos[i], 59));
                }
            }
            return DestinationPanel;
        }

        //Updates the text of every channel name label.
        public void UpdateChannelNames(String [] Names)
        {
            // The update only happens when the lengths match exactly. Otherwise nothing changes
            // and the mismatch is traced.
            if(Names == null || mChannelNameLabels == null || mChannelNameLabels.length != Names.length)
            {
                cUtilityMethods.SendTrace("cRadarView::cChannelComponents::UpdateChannelNames called with invalid arguments. Names:" + Names, mTraceManager, true);
                cUtilityMethods.SendTrace("cRadarView::cChannelComponents::UpdateChannelNames Names == " + (Names == null ? "null" : "" + Names.length) + " " +
                        "mChannelNameLabels ==  " + (mChannelNameLabels == null ? "null" : "" + mChannelNameLabels.length), mTraceManager, true);

                return;
            }

            for (int i = 0; i < mChannelNameLabels.length; i++)
            {
                //Channels created without a name have no label
                if (mChannelNameLabels[i] != null)
                    mChannelNameLabels[i].SetText(Names[i]);
            }
        }

        /**This method takes the Stereos and builds the fader and mute panels. Also adds handlers for each of the mutes set.*/
        private void CreateFaderMutePanels(cFaderImages FaderImages)
        {
            // mStereos must be non-null here, since it sizes every array below.
            mMutePanelsPanel = new JPanel();
            mMutePanelsPanel.setLayout(new BoxLayout(mMutePanelsPanel, BoxLayout.X_AXIS));

            mMutePanelsPanel.setBackground(null);
            mMutePanelsPanel.setOpaque(true);

            mMutePanels = new JPanel[mStereos.length];
            mMuteModels = new cDefaultLatchingSwitchModelDrv[mStereos.length];

            mMicroFaders = new cJFader[mStereos.length];
            mMicroFadersPanel = new JPanel();
            mMicroFadersPanel.setLayout(new BoxLayout(mMicroFadersPanel, BoxLayout.X_AXIS));
            mMicroFadersPanel.setBackground(null);
            mMicroFadersPanel.setOpaque(true);


            for (int i = 0; i < mStereos.length; i++)
            {
                //Create the new mute panel and add it to the main.
                mMutePanels[i] = new JPanel();
                // Every mute cell starts in the off color. ToggleMute changes it later when the
                // network model reports a state.
                mMutePanels[i].setBackground(mMuteOff);
                // The outer border color marks stereo or mono. The inner black line matches the
                // border of the surrounding cell.
                if(mStereos[i])
                    mMutePanels[i].setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(STEREO_COLOR), BorderFactory.createLineBorder(BORDER_COLOR)));
                else
                    mMutePanels[i].setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(MONO_COLOR), BorderFactory.createLineBorder(BORDER_COLOR)));

                //Set the size of the new panel
                Dimension size = new Dimension(12, 12);

                mMutePanels[i].setSize(size);
                mMutePanels[i].setMaximumSize(size);
                mMutePanels[i].setMinimumSize(size);
                mMutePanels[i].setPreferredSize(size);

                mMutePanelsPanel.add(AddComponentToTempPanel(mMutePanels[i], mStereos[i], 14));

                //Create the mute models and faders for the channel type.
                if(mChannelType == eChannelType.INPUT)
                {
                    mMuteModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Input Mute %02d", mChannelTypeNumbers[i]+1), false, false, false, mTraceManager);
                    // The stereo fader passes 10 and the mono fader passes 3 for the same fader
                    // argument. The background image also follows the width.
                    if(mStereos[i])
                        mMicroFaders[i] = new cJFader(FaderImages.mStereoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 10, String.format("Radar View Input Fader %02d", mChannelTypeNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                    else
                        mMicroFaders[i] = new cJFader(FaderImages.mMonoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 3, String.format("Radar View Input Fader %02d", mChannelTypeNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                }
                else if(mChannelType == eChannelType.MIX)
                {
                    mMuteModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Mix Mute %02d", mMixOutputNumbers[i]+1), false, false, false, mTraceManager);
                    if(mStereos[i])
                        mMicroFaders[i] = new cJFader(FaderImages.mStereoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 10, String.format("Radar View Mix Fader %02d", mMixOutputNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                    else
                        mMicroFaders[i] = new cJFader(FaderImages.mMonoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 3, String.format("Radar View Mix Fader %02d", mMixOutputNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                }
                else if(mChannelType == eChannelType.MIX_FX)
                {
                    // MIX_FX is the only type whose model names differ between stereo and mono, so
                    // each kind has its own numbering.
                    if(mStereos[i])
                    {
                        mMuteModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Mix Stereo FX Mute %02d", mChannelTypeNumbers[i]+1), false, false, false, mTraceManager);
                        mMicroFaders[i] = new cJFader(FaderImages.mStereoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 10, String.format("Radar View Mix Stereo FX Fader %02d", mChannelTypeNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                    }
                    else
                    {
                        mMuteModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View Mix Mono FX Mute %02d", mChannelTypeNumbers[i]+1), false, false, false, mTraceManager);
                        mMicroFaders[i] = new cJFader(FaderImages.mMonoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 3, String.format("Radar View Mix Mono FX Fader %02d", mChannelTypeNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                    }
                }
                else if(mChannelType == eChannelType.FX_RETURN)
                {
                    mMuteModels[i] = new cDefaultLatchingSwitchModelDrv(mAHNet, String.format("Radar View FX Return Mute %02d", mChannelTypeNumbers[i]+1), false, false, false, mTraceManager);
                    if(mStereos[i])
                        mMicroFaders[i] = new cJFader(FaderImages.mStereoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 10, String.format("Radar View FX Return Fader %02d", mChannelTypeNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                    else
                        mMicroFaders[i] = new cJFader(FaderImages.mMonoMicroFaderBackgroundImage, FaderImages.mMicroFaderImage, false, mAHNet, 3, String.format("Radar View FX Return Fader %02d", mChannelTypeNumbers[i]+1), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, mTraceManager);
                }
                else if(mChannelType == eChannelType.OUTPUT)
                {
                    // OUTPUT keeps a mute cell, but its mute model stays null from array creation,
                    // so no listener is added and no fader is shown.
                    mMicroFaders[i] = null;
                }
                else
                {
                    // UNDEFINED and any other type get neither a model nor a fader, so only the
                    // static mute cell appears.
                    mMuteModels[i] = null;
                    mMicroFaders[i] = null;
                }

                // Listeners are attached only where a model exists, so a null model means the mute
                // cell never changes.
                if(mMuteModels[i] != null)
                {
                    final int index = i;
                    mMuteModels[i].addActionListener(new ActionListener()
                    {
                        @Override
                        public void actionPerformed(ActionEvent e)
                        {
                            if(e.getSource() instanceof iGUISwitchDriver)
                            {
                                iGUISwitchDriver source = (iGUISwitchDriver)e.getSource();

                                if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.OFF)
                                    ToggleMute(index, false);
                                else if (source.GetSwitchState() == cGUICompileTimeConst.eSwitchState.ON)
                                    ToggleMute(index, true);
                            }
                        }
                    });
                }

                // Channels without a fader add no cell. The fader row can then be shorter than the
                // other rows.
                if(mMicroFaders[i] != null)
                {
                    mMicroFaders[i].setOpaque(false);
                    // Two px is added to the fader's preferred height to make room for the 1 px
                    // cell border at the top and bottom.
                    mMicroFadersPanel.add(AddComponentToTempPanel(mMicroFaders[i], mStereos[i], mMicroFaders[i].getPreferredSize().height + 2));
                }
            }
        }

        /**Takes a comp and creates a new JPanel of the channel type and size and returns the new temp panel*/
        private JPanel AddComponentToTempPanel(Component Comp, boolean Stereo, int Height)
        {
            // Every cell wraps the component between horizontal glue, which centers it in a
            // fixed-size box with a black 1 px border.
            JPanel TempPanel = new JPanel();
            TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.X_AXIS));

            // UNDEFINED overrides stereo and mono coloring, so all of its cells are grey.
            if(mChannelType == eChannelType.UNDEFINED)
                TempPanel.setBackground(UNDEFINED_COLOR);
            else if(Stereo)
                TempPanel.setBackground(STEREO_COLOR);
            else
                TempPanel.setBackground(MONO_COLOR);

            TempPanel.setOpaque(true);
            TempPanel.setBorder(BorderFactory.createLineBorder(BORDER_COLOR));
            TempPanel.add(Box.createHorizontalGlue());
            TempPanel.add(Comp);
            TempPanel.add(Box.createHorizontalGlue());

            //Set the size of the new panel
            Dimension size;
            // The width is 28 for stereo and 14 for mono, and the height comes from the caller.
            // For example, a stereo name cell is 28 by 59.
            if(Stereo)
                size = new Dimension(28, Height);
            else
                size = new Dimension(14, Height);

            TempPanel.setSize(size);
            TempPanel.setMaximumSize(size);
            TempPanel.setMinimumSize(size);
            TempPanel.setPreferredSize(size);

            return TempPanel;
        }

        //Override the add method to only receive actual Non-Null components
        @Override
        public Component add(Component comp)
        {
            // Null components are dropped with a trace instead of being added. This lets the
            // constructor add rows that were never built.
            if(comp != null)
                return super.add(comp);

            if(mTraceManager != null)
                mTraceManager.Trace("cRadarView::cChannelComponents:add called with Null Comp");

            // Callers get null back when the component was dropped, so the result must not be used
            // unchecked.
            return null;
        }

    }
}
