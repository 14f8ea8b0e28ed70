package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cJChannelStripTypeRangeTextField;
import com.galderex.ilive.cJMonoChannelStripTypeRangeTextField;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cWindowBase;
import com.galderex.ilive.popupmessage.cMessagePanel;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
    Back panel of an FX control unit, with a tab for the unit's input sources
    and a tab for its output targets.
*/
public abstract class cFXControlUnitBackPanelBase extends cWindowBase
{

    /**** DECLARATIONS ****/

    /**
        The four input sources of an FX unit.
     */
    private enum eFXInputSource
    {
        FX_INPUT_1,
        FX_INPUT_2,
        FX_INPUT_3,
        FX_INPUT_4
    } // enum eFXInputSource

    /**** STATIC ****/

    /*
     * TRUE to assign a border to the text fields of this panel.
     */
    private static final boolean BORDER_SET;

    private static final Dimension LABEL_SIZE;
    private static final Dimension TEXTFIELD_SIZE;


    /**** MEMBERS ****/


    // Zero-based index of the FX unit this window is based on
    private final int
            mUnit;

    /*
        FONT MANAGERS
     */
    protected cFontManager
            mFontManager;

    /*
        Input Tab Items
     */


    /* The input tab panel */
    private JPanel
                mInputTab;

    // Individually managed fx input sources, One  panel to one input
    private cFXInputPanel
            mFXInputOnePanel,
            mFXInputTwoPanel,
            mFXInputThreePanel,
            mFXInputFourPanel;

    /**
        Controls used to tweak patching
     */

    // First line of the inserts detected warning
    private cJLabel
            mInsertsError1;

    /**
     * Warning shown when inserts are detected
     */
    private JPanel
            mInsertsDetectedWarning;

    // First line of the FX send detected warning
    private cJLabel
            mFXShortSendError1;

    /**
     * Warning shown when an FX send is detected
     */
    private JPanel
            mFXShortSendDetectedWarning;

    // Fully Unassign Button
    private cJButton
            mFullyUnasssignButton;

    /*----------Bigger Selector-------------------------- */

    /**
     * Title of mono only / mono stereo input source type combo
     */
    private cJLabel
        mFXInputSourceSelectComboLabel;

    // Select type of input to FX Unit Source
    private cJComboBox
        mSetMonoStereoFXInputSourceTypeCombo;

            // Select type of input to FX Unit Source
    private cJComboBox
        mSetMonoOnlyFXInputSourceTypeCombo;

    /*
        Big Selector Stuff
     */

    /**
     * Warning label shown below the apply/cancel buttons
     */
    private cJLabel
            mFXInputStereoWarning;

    /* Apply/Cancel buttons */
    private cJButton mMultiFXInputApplyButton;
    private cJButton mMultiFXInputCancelButton;

   /*
        Multi Tracks inputs.
    */

    /**
            Red cross shown beside the apply/cancel buttons.
    */
    private JLabel mMultiFXInputCrossLabel;
    // Multi FX input labels
    private cJLabel
            // label for Input Channel Number
            mMultiFXInputChannelNumberLabel,
            // title of the FX unit outputs
            mMultiFXInputRackFXLabel,
            // shown when the FX unit outputs are unavailable
            mMultiFXInputFXIOUnavailableLabel;

    // Panels holding the channel number and the FX unit output labels/text fields
    private JPanel
        mMultiFXInputChannelNumberPanel,
        mMultiFXInputRackFXPanel;

    // text field that shows the input channel number
    private cJChannelStripTypeRangeTextField
        mMultiFXInputChannelNumberTextField;

    // Channel name label
    private cJLabel
        mMultiFXInputChannelNameLabel;
    // Mono only version of mMultiFXInputChannelNumberTextField
    private cJMonoChannelStripTypeRangeTextField
        mMultiFXMonoInputChannelNumberTextField;
    /**
            Text field showing the FX unit outputs.
     */
    private cJFXUnitExpandedIOTextField
        mMultiFXUnitInputTextField;



    /**
     * The output tab panel
     */
    private JPanel
        mOutputTab;
        // Actual output Target Prepends
    private cJLabel[]
        mOutputTargetPrependLabels;

    // OUTPUT  Descriptions
    private cJLabel
        mOutputOneTargetDescription,
        mOutputTwoTargetDescription,
        mOutputThreeTargetDescription,
        mOutputFourTargetDescription,
        mOutputFiveTargetDescription,
        mOutputSixTargetDescription,
        mOutputSevenTargetDescription,
        mOutputEightTargetDescription;
    /**
        Confirmation shown before fully unassigning the FX unit
    */
    private cMessagePanel
            mFullyUnassignMessage;

    // Values of the source type combos
    private cSourceTypeComboWrapper[]
            mMonoStereoMultiFXInputChannelAudioTargetComboValues,
            mMonoOnlyMultiFXInputChannelAudioTargetComboValues;

    /*
     **************************************************************
     * LAYOUTING & CUSTOMISATION
     **************************************************************
     */
    /**
     * Initialise the Input Tab
     */
    private void LayoutInputTab()
    {

        // TITLE
        cJLabel
            TitleLabel = new cJLabel("FX Unit Sources", cFXIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        // The input tab uses absolute positions, so every child needs explicit bounds.
        TitleLabel.setBounds(5, 5, 100, 20);
        mInputTab.add(TitleLabel);

        // -- PATCH FROM INPUTS --

        int XInset = 35; int Width = 25; int Height = 42;

        final int
            TitleGap = 29,
            Gap = 8;

        final Dimension
            Size = new Dimension(240, Height);

        // Each panel is bound to one input source through the enum, so the panel order here
        // follows FX_INPUT_1 to FX_INPUT_4.
        mFXInputOnePanel = new cFXInputPanel(eFXInputSource.FX_INPUT_1, Size);
        mFXInputTwoPanel = new cFXInputPanel(eFXInputSource.FX_INPUT_2, Size);
        mFXInputThreePanel = new cFXInputPanel(eFXInputSource.FX_INPUT_3, Size);
        mFXInputFourPanel = new cFXInputPanel(eFXInputSource.FX_INPUT_4, Size);

        // Rows are Height + Gap = 50 apart below the 29 px title gap, so the four input panels
        // start at y = 29, 79, 129 and 179; a new row or a taller panel must keep this stride or
        // the panels overlap.
        mFXInputOnePanel.setLocation(5, TitleGap);
        mFXInputTwoPanel.setLocation(5, TitleGap + Height + Gap);
        mFXInputThreePanel.setLocation(5, TitleGap + (Height + Gap) * 2);
        mFXInputFourPanel.setLocation(5, TitleGap + (Height + Gap) * 3);

        mInputTab.add(mFXInputOnePanel);
        mInputTab.add(mFXInputTwoPanel);
        mInputTab.add(mFXInputThreePanel);
        mInputTab.add(mFXInputFourPanel);

        /**** CENTER CONFIGURATION ****/

        XInset += 255;

        {

            /**** SOURCE SELECTOR ****/

            // Window Title
            cJLabel
                    SetSourceLabel
                    = new cJLabel("Configure FX Unit Source", cFXIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

            SetSourceLabel.setBounds(
                    XInset, 5, 200, 20);
            mInputTab.add(SetSourceLabel);



            /* ERROR MESSAGES */

            // Inserts detected warning container
            mInsertsDetectedWarning = new JPanel();
            cUtilityMethods.MakeTransparent(mInsertsDetectedWarning);
            cUtilityMethods.SetRigidSize(mInsertsDetectedWarning, 300, 60);
            mInsertsDetectedWarning.setLayout(new BoxLayout(mInsertsDetectedWarning,
                    BoxLayout.Y_AXIS));

            // Starts empty; its text is set elsewhere when inserts are found, while the fixed
            // second line below stays the same.
            mInsertsError1
                    = new cJLabel("", JLabel.CENTER,
                            cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager);

            cJLabel
                    InsertsError2
                    = new cJLabel("Press \"Fully Unassign\" to remove all Inserts", JLabel.CENTER,
                            cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager);

            mInsertsError1.setForeground(Color.ORANGE);
            InsertsError2.setForeground(Color.ORANGE);

            mInsertsDetectedWarning.add(mInsertsError1);
            mInsertsDetectedWarning.add(Box.createRigidArea(new Dimension(10, 10)));
            mInsertsDetectedWarning.add(InsertsError2);
            // The inserts warning and the FX send warning both sit at (XInset, 50), which is also
            // where the "Patch From" label goes, so these three are meant to be shown one at a
            // time.
            mInsertsDetectedWarning.setLocation(XInset, 50);
            mInputTab.add(mInsertsDetectedWarning);


            // FX send detected warning container
            mFXShortSendDetectedWarning = new JPanel();
            cUtilityMethods.MakeTransparent(mFXShortSendDetectedWarning);
            cUtilityMethods.SetRigidSize(mFXShortSendDetectedWarning, 300, 60);
            mFXShortSendDetectedWarning.setLayout(new BoxLayout(mFXShortSendDetectedWarning,
                    BoxLayout.Y_AXIS));

            // Starts empty like the inserts warning; the second line below stays fixed.
            mFXShortSendError1
                    = new cJLabel("", JLabel.CENTER,
                            cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager);

            cJLabel
                    FXShortSendError2
                    = new cJLabel("Press \"Fully Unassign\" to remove FX Send", JLabel.CENTER,
                            cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager);

            mFXShortSendError1.setForeground(Color.ORANGE);
            FXShortSendError2.setForeground(Color.ORANGE);

            mFXShortSendDetectedWarning.add(mFXShortSendError1);
            mFXShortSendDetectedWarning.add(Box.createRigidArea(new Dimension(10, 10)));
            mFXShortSendDetectedWarning.add(FXShortSendError2);

            // Shares its location with the inserts warning and the "Patch From" label; only one of
            // them should be visible at once.
            mFXShortSendDetectedWarning.setLocation(XInset, 50);
            mInputTab.add(mFXShortSendDetectedWarning);


            /**** BIG PATCHER ****/

            Width = 170;

            mFXInputSourceSelectComboLabel = new cJLabel
                    ("Patch From", cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager);
            mFXInputSourceSelectComboLabel.setBounds(
                    XInset, 50, Width, 20);
            mInputTab.add(mFXInputSourceSelectComboLabel);


            // Mono/stereo source selection
            mSetMonoStereoFXInputSourceTypeCombo
                    = new cJComboBox(
                            this, mMonoStereoMultiFXInputChannelAudioTargetComboValues, mAHNet,
                            // String ID
                            String.format("FX %02d Back FX MonSt Input Source Type Combo",
                                    mUnit + 1),
                            mFontManager, mTraceManager);

            mSetMonoStereoFXInputSourceTypeCombo.setBounds(
                    XInset, 70, Width, 31);
            mInputTab.add(mSetMonoStereoFXInputSourceTypeCombo);

            // Mono Only source Selection
            mSetMonoOnlyFXInputSourceTypeCombo
                    = new cJComboBox(
                            this, mMonoOnlyMultiFXInputChannelAudioTargetComboValues, mAHNet,
                            // String ID
                            String.format("FX %02d Back FX MonOly Input Source Type Combo",
                                    mUnit + 1),
                            mFontManager, mTraceManager);

            // Both source type combos share the same bounds, so only one may be visible at a time;
            // the mono only combo starts hidden and the mono/stereo one is shown by default.
            mSetMonoOnlyFXInputSourceTypeCombo.setVisible(false);
            mSetMonoOnlyFXInputSourceTypeCombo.setBounds(
                    XInset, 70, Width, 31);
            mInputTab.add(mSetMonoOnlyFXInputSourceTypeCombo);



            /**** FULLY UNASSIGN THE I/O ****/

            mFullyUnassignMessage
                    = new cMessagePanel(
                            this, "Fully Unassign FX Unit " + (mUnit + 1),
                            "This will unassign all inputs to\n"
                            + "and outputs from, FX Unit " + (mUnit + 1) + "\n \nContinue?",
                            cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,
                            cMessagePanel.eMessageIcon.WARNING_ICON,
                            mLiveManager);

            // The field name keeps its triple "s"; any reference elsewhere must use the same
            // spelling.
            mFullyUnasssignButton
                    = new cJButton("Fully Unassign",
                            cFXImages.GetLargeSoftwareButton(mTraceManager),
                            mFontManager);

            cJPanelImageBorder
                    FullyUnassignPanel
                    = new cJPanelImageBorder(new GridBagLayout(),
                            cFXImages.GetFXBorderRepository(mTraceManager).mComponentPanelBorder,
                            cFXIdentity.DARK_GREY_PANEL_INNER_COLOR,
                            cFXIdentity.COMPONENT_PANEL_BACKGROUND_COLOR,
                            new Dimension(130, 45));

            GridBagConstraints
                    GBConst = new GridBagConstraints();

            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;

            GBConst.fill = GridBagConstraints.NONE;
            GBConst.anchor = GridBagConstraints.CENTER;

            GBConst.insets = new Insets(2, 2, 0, 0);
            GBConst.weightx = 1;
            GBConst.weighty = 1;

            FullyUnassignPanel.add(mFullyUnasssignButton, GBConst);

            // Centres the 130 wide unassign panel under the 170 wide combo: 290 + 85 - 65 = 310.
            FullyUnassignPanel.setLocation(XInset + (Width / 2)
                    - ((130 / 2)), 142);
            mInputTab.add(FullyUnassignPanel);

            mFullyUnasssignButton.addMouseListener(new MouseAdapter()
            {

                @Override
                public void mouseReleased(MouseEvent e)
                {
                    // Acts on release rather than click, and only shows the OK/Cancel
                    // confirmation; the unassign itself is not done here.
                    DisplayThisMessage(mFullyUnassignMessage);
                }
            });

            // Stereo warning
            mFXInputStereoWarning
                    = new cJLabel(" ", JLabel.CENTER, cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE, mFontManager);


            /* [Apply (TICK)][Cancel(CROSS)] */

            mMultiFXInputApplyButton
                    = new cJButton("Apply", cFXImages.GetTickedApply(mTraceManager), mFontManager);
            mMultiFXInputCancelButton
                    = new cJButton("Cancel", cFXImages.GetCrossedCancel(mTraceManager), mFontManager);

            mMultiFXInputCrossLabel = new JLabel(cFXImages.GetTransparentRedCross(mTraceManager));

            mMultiFXInputCrossLabel.setVisible(false);
            mMultiFXInputCrossLabel.setOpaque(false);
            XInset += 35;
            // After the two steps XInset is 290 + 35 + (170 - 26) = 469, so the red cross sits
            // just right of the 170 wide combo that starts at 290.
            XInset += Width - 26;
            mMultiFXInputCrossLabel.setBounds(XInset, 150, 30, 30);
            mInputTab.add(mMultiFXInputCrossLabel);

            // Apply and Cancel start 30 px right of the cross, at 499, and Cancel follows 120 + 10
            // later; the stereo warning shares this x, one row lower at y 186.
            XInset += 30;
            mFXInputStereoWarning.setBounds(XInset, 186, 250, 20);
            mInputTab.add(mFXInputStereoWarning);

            mMultiFXInputApplyButton.setBounds(XInset, 150, 120, 31);
            mInputTab.add(mMultiFXInputApplyButton);

            mMultiFXInputCancelButton.setBounds(XInset + 120 + 10, 150, 120, 31);
            mInputTab.add(mMultiFXInputCancelButton);


            /**** FX RACK I/O ****/

            // Title of the FX unit outputs
            mMultiFXInputRackFXLabel
                    = new cJLabel("FX Unit Outputs", JLabel.CENTER, cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

            // The FX unit outputs
            mMultiFXUnitInputTextField
                    = new cJFXUnitExpandedIOTextField(
                            mLiveManager,
                            // ID String
                            String.format("FX %02d Back Multi FX FX Unit Output TextField",
                                    mUnit + 1), false, false, mFontManager);

            // The border is applied only when BORDER_SET holds; the look and feel key must be
            // registered for it to show.
            if (BORDER_SET)
            mMultiFXUnitInputTextField.setBorder(
                    UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));

            // A rigid size keeps BoxLayout from stretching the field to the 160 wide column.
            mMultiFXUnitInputTextField.SetRigidSize(TEXTFIELD_SIZE);

            // Unavailable label
            mMultiFXInputFXIOUnavailableLabel
                    = new cJLabel("Unavailable", JLabel.CENTER, cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

            mMultiFXInputFXIOUnavailableLabel.SetRigidSize(LABEL_SIZE);

            // FX Rack Title and input/output
            mMultiFXInputRackFXPanel = new JPanel();
            mMultiFXInputRackFXPanel.setOpaque(false);
            mMultiFXInputRackFXPanel.setLayout(new BoxLayout(mMultiFXInputRackFXPanel, BoxLayout.PAGE_AXIS));

            mMultiFXInputRackFXLabel.setAlignmentX(CENTER_ALIGNMENT);
            mMultiFXInputRackFXPanel.add(mMultiFXInputRackFXLabel);
            mMultiFXInputRackFXPanel.add(Box.createRigidArea(new Dimension(0, 3)));
            mMultiFXUnitInputTextField.setAlignmentX(CENTER_ALIGNMENT);
            mMultiFXInputRackFXPanel.add(mMultiFXUnitInputTextField);
            mMultiFXInputRackFXPanel.add(Box.createRigidArea(cFXIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
            mMultiFXInputFXIOUnavailableLabel.setAlignmentX(CENTER_ALIGNMENT);
            mMultiFXInputRackFXPanel.add(mMultiFXInputFXIOUnavailableLabel);
            // The FX unit outputs panel moves to 541; the channel number panel below reuses this
            // same XInset, so both panels share one 160 wide column and are told apart only by
            // visibility.
            XInset += 42;
            mMultiFXInputRackFXPanel.setBounds(XInset, 40, 160, 107);

            mInputTab.add(mMultiFXInputRackFXPanel);

            // Title of Channel Scribble Strip
            mMultiFXInputChannelNumberLabel
                    = new cJLabel("Channel Number", JLabel.CENTER, cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            mMultiFXInputChannelNumberLabel.SetRigidSize(LABEL_SIZE);

            // Scribble strip for stereo tracks
            mMultiFXInputChannelNumberTextField
                    = new cJChannelStripTypeRangeTextField(
                            cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                            mLiveManager, mAHNet,
                            // ID String
                            String.format("FX %02d Back FX Input Chan No. TextField",
                                    mUnit + 1), mFontManager, mTraceManager, true);

            if (BORDER_SET)
            mMultiFXInputChannelNumberTextField.setBorder(
                    UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));

            mMultiFXInputChannelNumberTextField.SetRigidSize(TEXTFIELD_SIZE);

            // Mono Scribble Strip for mono tracks
            mMultiFXMonoInputChannelNumberTextField
                    = new cJMonoChannelStripTypeRangeTextField(
                            cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                            mLiveManager, mAHNet,
                            // ID String
                            String.format("FX %02d Back FX Mono Input Chan No. TextField",
                                    mUnit + 1), mFontManager, mTraceManager, true);

            if (BORDER_SET)
            mMultiFXMonoInputChannelNumberTextField.setBorder(
                    UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));

            mMultiFXMonoInputChannelNumberTextField.SetRigidSize(TEXTFIELD_SIZE);

            mMultiFXInputChannelNameLabel
                    = new cJLabel("Channel Name", JLabel.CENTER, cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            mMultiFXInputChannelNameLabel.SetRigidSize(LABEL_SIZE);

            // Panel laying out the channel number items vertically
            mMultiFXInputChannelNumberPanel = new JPanel();
            mMultiFXInputChannelNumberPanel.setOpaque(false);
            mMultiFXInputChannelNumberPanel.setLayout(new BoxLayout(mMultiFXInputChannelNumberPanel, BoxLayout.PAGE_AXIS));

            mMultiFXInputChannelNumberLabel.setAlignmentX(CENTER_ALIGNMENT);
            mMultiFXInputChannelNumberPanel.add(mMultiFXInputChannelNumberLabel);
            mMultiFXInputChannelNumberPanel.add(Box.createRigidArea(new Dimension(0, 3)));

            mMultiFXInputChannelNumberTextField.setAlignmentX(CENTER_ALIGNMENT);
            mMultiFXInputChannelNumberPanel.add(mMultiFXInputChannelNumberTextField);

            mMultiFXMonoInputChannelNumberTextField.setAlignmentX(CENTER_ALIGNMENT);
            // Both the stereo and the mono channel number fields are added to the same panel, one
            // after the other; only one should be visible, or the column grows by one field
            // height.
            mMultiFXInputChannelNumberPanel.add(mMultiFXMonoInputChannelNumberTextField);
            mMultiFXInputChannelNumberPanel.add(Box.createRigidArea(cFXIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
            mMultiFXInputChannelNameLabel.setAlignmentX(CENTER_ALIGNMENT);
            mMultiFXInputChannelNumberPanel.add(mMultiFXInputChannelNameLabel);
            // This panel sits at y 38, against 40 for the FX unit outputs panel in the same
            // column; changing either y shifts one panel against the other when they are swapped.
            mMultiFXInputChannelNumberPanel.setBounds(XInset, 38, 160, 107);

            mInputTab.add(mMultiFXInputChannelNumberPanel);
        }
    } // LayoutInputTab



    /*
        Output tab methods
     */


    // Creates the output target labels
    private void CreateOutputLabels()
    {
        final cJLabel.eLabelStyle
            LabelStyle = cFXIdentity.LABEL_DARK_GREY_PANEL_SMALL_LABEL_STYLE;

        // UP TO 8 posible outputs
        mOutputTargetPrependLabels = new cJLabel[8];

        // Label text is one-based: index 0 reads "OP 1 : ".
        for (int i = 0; i < 8; ++i)
        {
            mOutputTargetPrependLabels[i]
                    = new cJLabel(("OP " + (i + 1) + " : "), LabelStyle, mFontManager);
        }

        // Descriptions start empty and are filled in elsewhere; the labels must exist before
        // LayoutOutputTab runs.
        mOutputOneTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
        mOutputTwoTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
        mOutputThreeTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
        mOutputFourTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
        mOutputFiveTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
        mOutputSixTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
        mOutputSevenTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
        mOutputEightTargetDescription
                = new cJLabel("", LabelStyle, mFontManager);
    }


    // Lays out the output tab
    private void LayoutOutputTab()
    {
        // Clears earlier children so this method can be called again without adding each label
        // twice.
        mOutputTab.removeAll();

        // TITLE
        cJLabel
            TitleLabel = new cJLabel(
                    "Output Targets", cFXIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

        TitleLabel.setBounds(5, 5, 100, 20);
        mOutputTab.add(TitleLabel);

        // Rows are Height + 5 = 25 apart from y 28, so output 8 sits at y 28 + 7 * 25 = 203.
        int
            Width = 50,
            Height = 20,
            XInset = 10,
            YTitleinset = 28,
            YLabelBounds = Height + 5;

        // Target Names
        for (int i = 0; i < 8; ++i)
        {
            mOutputTargetPrependLabels[i].setBounds(
                    XInset, YTitleinset + (i * YLabelBounds), Width, Height);
            mOutputTab.add(mOutputTargetPrependLabels[i]);
        }

        // Target Descriptions
        XInset += Width;
        // Width runs to a fixed right edge at 750, giving 690 for each description.
        Width = 750 - XInset;

        mOutputOneTargetDescription.setBounds(
                XInset, YTitleinset + (0 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputOneTargetDescription);

        mOutputTwoTargetDescription.setBounds(
                XInset, YTitleinset + (1 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputTwoTargetDescription);

        mOutputThreeTargetDescription.setBounds(
                XInset, YTitleinset + (2 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputThreeTargetDescription);

        mOutputFourTargetDescription.setBounds(
                XInset, YTitleinset + (3 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputFourTargetDescription);

        mOutputFiveTargetDescription.setBounds(
                XInset, YTitleinset + (4 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputFiveTargetDescription);

        mOutputSixTargetDescription.setBounds(
                XInset, YTitleinset + (5 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputSixTargetDescription);

        mOutputSevenTargetDescription.setBounds(
                XInset, YTitleinset + (6 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputSevenTargetDescription);

        mOutputEightTargetDescription.setBounds(
                XInset, YTitleinset + (7 * YLabelBounds), Width, Height);
        mOutputTab.add(mOutputEightTargetDescription);
    } // end LayoutOutputTab

}
