package com.galderex.ilive.fxunits;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJColouredPanel;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cAudioSource;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public abstract class cFXControlUnitBackPanelBase extends cWindowBase {
    private static final boolean BORDER_SET;
    private static final Dimension TEXTFIELD_SIZE;
    private static final Dimension LABEL_SIZE;
    private final int mUnit;
    private JPanel mTopLayerPanel;

    protected cFontManager mFontManager;
    protected cJComboBox mFXPatchingTypeCombo;
    protected cJLabel mInsertFXChannelTypeLabel;
    private cJComboBox mInsertFXChannelTypeCombo;

    protected cJLabel mInsertFXChannelNumberLabel;
    private cJChannelStripTypeRangeTextField mInsertFXLinkedChannelNumberTextField;
    private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoLeftChannelNumberTextField;

    protected cJLabel mInsertFXLinkedChannelNameLabel;
    protected cJLabel mInsertFXDualMonoLeftChannelNameLabel;
    private JPanel mInsertFXChannelNumberPanel;

    private cJToggleButton mInsertFXDualMonoButton;
    private cJMonoChannelStripTypeRangeTextField mInsertFXDualMonoRightChannelNumberTextField;

    protected cJLabel mInsertFXDualMonoRightChannelNameLabel;
    private JPanel mInsertFXDualMonoRightChannelNumberPanel;
    protected cJLabel mSystemFXInputChannelTypeLabel;
    private cJComboBox mSystemFXInputChannelTypeCombo;

    protected cJLabel mSystemFXInputChannelNumberLabel;
    private cJChannelStripTypeRangeTextField mSystemFXInputChannelNumberTextField;
    protected cJLabel mSystemFXInputChannelNameLabel;
    private JPanel mSystemFXInputChannelNumberPanel;
    protected cJLabel mSystemFXInputFXIOLabel;
    private cJFXUnitExpandedIOTextField mSystemFXUnitInputTextField;
    protected cJLabel mSystemFXInputFXIOUnavailableLabel;
    private JPanel mSystemFXInputFXIOPanel;
    private cOnOffSwitch mDisplayOutputsButton;
    private JPanel mOutputsListPanel;

    private cJPanelImageBorder mViewOutputsPanel;
    private cJPanelImageBorder mUnassignOutputsPanel;
    private cJButton mUnasssignOutputsButton;

    private cMessagePanel mUnassignOutputsMessage;
    private JPanel mInvalidConfigurationPanel;

    private cJTabbedPane mExpandedIOTabbedPane;
    private JPanel mInputTab;

    private JPanel mOutputTab;
    private cSourceTypeComboWrapper[] mInsertAudioSourceComboValues;

    private cSourceTypeComboWrapper[] mSystemInputChannelAudioSourceComboValues;

    /**
     * Combo entry that pairs a channel strip type with the audio source type. GetType returns the
     * source type, not the strip type, so code reading a selection gets the eSourceType.
     */
    private static class cSourceTypeComboWrapper extends cAudioBaseEnumTypeComboWrapper {
        public cAudioSource.eSourceType mSourceType;

        public cSourceTypeComboWrapper(cAudioSource.eSourceType Type,
                                       cMixConfigurationSettings.eChannelStripType ChannelStripType) {
            super(ChannelStripType);
            mSourceType = Type;
        }

        public cSourceTypeComboWrapper(cAudioSource.eSourceType Type,
                                       cMixConfigurationSettings.eChannelStripType ChannelStripType, String Alias) {
            super(ChannelStripType, Alias);
            mSourceType = Type;
        }

        @Override
        public Object GetType() {
            return mSourceType;
        }
    }

    /**
     * Builds the insert patching controls and their listeners. mInsertAudioSourceComboValues,
     * mFontManager and the manager fields must be set before this runs, because they are passed
     * straight into the constructors.
     */
    private void CreateInsertFXControls() {
        mInsertFXChannelTypeLabel = new cJLabel("Channel Type", cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,
                mFontManager);

        mInsertFXChannelTypeCombo = new cJComboBox(this,
                mInsertAudioSourceComboValues,
                mAHNet,
                String.format("FX %02d Back Insert Channel Type Combo",
                        (mUnit + 1)), mFontManager, mTraceManager);

        mInsertFXChannelNumberLabel = new cJLabel("Channel Number", SwingConstants.CENTER,
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mInsertFXChannelNumberLabel.SetRigidSize(LABEL_SIZE);

        mInsertFXLinkedChannelNumberTextField
                = new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                mLiveManager, mAHNet, String.format("FX %02d Back Insert Linked Chan No. TextField",
                (mUnit + 1)), mFontManager, mTraceManager, true);
        // The shared border is applied only when BORDER_SET is true; otherwise the field keeps its
        // default border. The same check is repeated for every text field.
        if (BORDER_SET) {
            mInsertFXLinkedChannelNumberTextField.setBorder(UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));
        }
        mInsertFXLinkedChannelNumberTextField.SetRigidSize(TEXTFIELD_SIZE);

        mInsertFXChannelNumberPanel = new JPanel();

        mInsertFXLinkedChannelNameLabel = new cJLabel("Channel Name", SwingConstants.CENTER,
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mInsertFXLinkedChannelNameLabel.SetRigidSize(LABEL_SIZE);

        mInsertFXDualMonoLeftChannelNumberTextField =
                new cJMonoChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                        mLiveManager, mAHNet,
                        String.format("FX %02d Back Insert Dual Mono Chan No. %s TextField",
                                (mUnit + 1), "Left"), mFontManager, mTraceManager, true
                );
        if (BORDER_SET) {
            mInsertFXDualMonoLeftChannelNumberTextField
                    .setBorder(UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));
        }
        mInsertFXDualMonoLeftChannelNumberTextField.SetRigidSize(TEXTFIELD_SIZE);

        mInsertFXDualMonoLeftChannelNameLabel
                = new cJLabel("Channel Name", SwingConstants.CENTER,
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mInsertFXDualMonoLeftChannelNameLabel.SetRigidSize(LABEL_SIZE);

        mInsertFXDualMonoRightChannelNumberTextField =
                new cJMonoChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                        mLiveManager, mAHNet,
                        String.format("FX %02d Back Insert Dual Mono Chan No. %s TextField",
                                (mUnit + 1), "Right"), mFontManager, mTraceManager, true
                );
        if (BORDER_SET) {
            mInsertFXDualMonoRightChannelNumberTextField
                    .setBorder(UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));
        }
        mInsertFXDualMonoRightChannelNumberTextField.SetRigidSize(TEXTFIELD_SIZE);

        mInsertFXDualMonoRightChannelNumberPanel = new JPanel();

        mInsertFXDualMonoRightChannelNameLabel
                = new cJLabel("Channel Name", SwingConstants.CENTER,
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mInsertFXDualMonoRightChannelNameLabel.SetRigidSize(LABEL_SIZE);

        mInsertFXDualMonoButton = new cJToggleButton("Dual Mono", "Dual Mono", new Color(0, 0, 0), new Color(
                230, 230, 230), cFXImages.GetGreenOn84LatchingSwitch(mTraceManager), mFontManager);

        // Dual mono starts off, so only the linked field and its name label are visible at first.
        // The right number field and its name label share one panel, so hiding that panel hides
        // both.
        mInsertFXDualMonoLeftChannelNumberTextField.setVisible(false);
        mInsertFXDualMonoLeftChannelNameLabel.setVisible(false);
        mInsertFXDualMonoRightChannelNumberPanel.setVisible(false);

        mInsertFXChannelTypeCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Stereo mix sources have no dual mono option, so the button and both mono fields
                // are hidden and only the linked field shows. Any other type restores the button
                // and shows either the two mono fields or the linked field, whichever the button's
                // selected state calls for, so switching type back keeps the earlier dual mono
                // choice.
                if (((cSourceTypeComboWrapper) mInsertFXChannelTypeCombo.getSelectedItem()).mChannelStripType
                        .IsStereoMixesChannelType()) {
                    mInsertFXDualMonoButton.setVisible(false);
                    mInsertFXDualMonoLeftChannelNumberTextField.setVisible(false);
                    mInsertFXDualMonoRightChannelNumberPanel.setVisible(false);
                    mInsertFXLinkedChannelNumberTextField.setVisible(true);
                } else {
                    mInsertFXDualMonoButton.setVisible(true);
                    mInsertFXDualMonoLeftChannelNumberTextField.setVisible(mInsertFXDualMonoButton.isSelected());
                    mInsertFXDualMonoRightChannelNumberPanel.setVisible(mInsertFXDualMonoButton.isSelected());
                    mInsertFXLinkedChannelNumberTextField.setVisible(!mInsertFXDualMonoButton.isSelected());
                }
            }
        });

        mInsertFXDualMonoButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED and DESELECTED are handled; any other state change does nothing.
                // Both branches end in CheckDirtyInsert so the insert patch is compared again
                // after the channel indices move between fields.
                final int STATE_CHANGE = e.getStateChange();

                if (STATE_CHANGE == ItemEvent.DESELECTED) {
                    mInsertFXDualMonoLeftChannelNumberTextField.setVisible(false);
                    mInsertFXDualMonoLeftChannelNameLabel.setVisible(false);
                    mInsertFXDualMonoRightChannelNumberPanel.setVisible(false);

                    // Carry the dual mono left channel over to the linked textfield.
                    mInsertFXLinkedChannelNumberTextField
                            .SetChannelIndexByPost(mInsertFXDualMonoLeftChannelNumberTextField.GetChannelIndex());
                    mInsertFXLinkedChannelNumberTextField.setVisible(true);

                    mInsertFXLinkedChannelNameLabel.setVisible(true);

                    CheckDirtyInsert();
                } else if (STATE_CHANGE == ItemEvent.SELECTED) {
                    mInsertFXLinkedChannelNumberTextField.setVisible(false);
                    mInsertFXLinkedChannelNameLabel.setVisible(false);

                    // Carry the linked channel over to both dual mono textfields.
                    mInsertFXDualMonoLeftChannelNumberTextField
                            .SetChannelIndexByPost(mInsertFXLinkedChannelNumberTextField.GetChannelIndex());
                    // Both mono fields start on the same linked channel, so entering dual mono
                    // leaves the patch on one channel until the user edits one side.
                    mInsertFXDualMonoRightChannelNumberTextField
                            .SetChannelIndexByPost(mInsertFXLinkedChannelNumberTextField.GetChannelIndex());

                    mInsertFXDualMonoLeftChannelNumberTextField.setVisible(true);
                    mInsertFXDualMonoLeftChannelNameLabel.setVisible(true);
                    mInsertFXDualMonoRightChannelNumberPanel.setVisible(true);

                    CheckDirtyInsert();
                }
            }
        });
    }

    /**
     * Builds the system FX source controls, the view outputs popup, the unassign button with its
     * confirmation, and the invalid configuration notice. mTopLayerPanel and
     * mSystemInputChannelAudioSourceComboValues must exist first.
     */
    private void CreateSystemFXControls() {
        mSystemFXInputChannelTypeLabel = new cJLabel("Patch From",
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

        mSystemFXInputChannelTypeCombo
                = new cJComboBox(this,
                mSystemInputChannelAudioSourceComboValues,
                mAHNet,
                String.format("FX %02d Back System Input Chan Type Combo",
                        (mUnit + 1)), mFontManager, mTraceManager);

        mSystemFXInputChannelNumberLabel
                = new cJLabel("Channel Number", SwingConstants.CENTER,
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSystemFXInputChannelNumberLabel.SetRigidSize(LABEL_SIZE);

        mSystemFXInputChannelNumberTextField
                = new cJChannelStripTypeRangeTextField(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
                mLiveManager, mAHNet, String.format("FX %02d Back System Input Chan No. TextField",
                (mUnit + 1)), mFontManager, mTraceManager, true);
        if (BORDER_SET) {
            mSystemFXInputChannelNumberTextField.setBorder(UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));
        }
        mSystemFXInputChannelNumberTextField.SetRigidSize(TEXTFIELD_SIZE);

        mSystemFXInputChannelNameLabel
                = new cJLabel("Channel Name", SwingConstants.CENTER,
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSystemFXInputChannelNameLabel.SetRigidSize(LABEL_SIZE);

        mSystemFXInputChannelNumberPanel = new JPanel();

        mSystemFXInputFXIOLabel = new cJLabel("FX Unit Outputs",
                SwingConstants.CENTER, cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSystemFXInputFXIOLabel.SetRigidSize(LABEL_SIZE);

        final String FX_UNIT_TEXTFIELD_NAME = "System FX Input TextField";
        mSystemFXUnitInputTextField = new cJFXUnitExpandedIOTextField(mLiveManager,
                String.format("FX %02d Back %s", (mUnit + 1), FX_UNIT_TEXTFIELD_NAME),
                false, true, mFontManager);
        if (BORDER_SET) {
            mSystemFXUnitInputTextField.setBorder(UIManager.getBorder("cFXControlUnitBackPanelBase:BORDER"));
        }
        mSystemFXUnitInputTextField.SetRigidSize(TEXTFIELD_SIZE);

        mSystemFXInputFXIOUnavailableLabel = new cJLabel("Unavailable",
                SwingConstants.CENTER, cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSystemFXInputFXIOUnavailableLabel.SetRigidSize(LABEL_SIZE);

        mSystemFXInputFXIOPanel = new JPanel();

        mDisplayOutputsButton = new cOnOffSwitch(mAHNet, String.format("FX %02d Back System FX " +
                "View Outputs", (mUnit + 1)), cFXImages.GetGreenMediumOnLatchingSwitch(
                mTraceManager), "Hide Outputs", "View Outputs", mFontManager, mTraceManager);

        // Build view outputs popup.

        mViewOutputsPanel = new cJPanelImageBorder(new GridBagLayout(), cFXImages.GetFXBorderRepository(
                mTraceManager).mGreenPopupPanelBorder, null, cFXIdentity.DARK_GREY_PANEL_INNER_COLOR,
                new Dimension(300, 272));
        // The popup lives on the top layer panel, so showing or hiding that panel in the switch
        // listener is what opens and closes the popup. mTopLayerPanel must be set before this
        // method runs or this line throws.
        mTopLayerPanel.add(mViewOutputsPanel);

        mDisplayOutputsButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only OFF and ON change anything. While the outputs popup is shown, both combos
                // are disabled so the patching type and source cannot change under the open list;
                // hiding it re-enables them.
                switch (mDisplayOutputsButton.GetSwitchState()) {
                    case OFF:
                        // We are hiding the outputs, so allow menu interactions.
                        mFXPatchingTypeCombo.setEnabled(true);
                        mSystemFXInputChannelTypeCombo.setEnabled(true);
                        mTopLayerPanel.setVisible(false);
                        break;
                    case ON:
                        // We are showing the outputs, so disable interactions with the menu.
                        mFXPatchingTypeCombo.setEnabled(false);
                        mSystemFXInputChannelTypeCombo.setEnabled(false);
                        mTopLayerPanel.setVisible(true);
                        break;
                    default:
                        break;
                }
            }
        });

        mOutputsListPanel = new cJColouredPanel(cFXIdentity.DARK_GREY_PANEL_INNER_COLOR, new GridBagLayout());

        // Outputs are laid out in a single row: vertical scrolling is never offered and a
        // horizontal bar is always shown, so the 280 x 252 pane keeps its height however many
        // outputs there are.
        final cJScrollPane SCROLLPANE = new cJScrollPane(mOutputsListPanel, ScrollPaneConstants
                .VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        SCROLLPANE.setBorder(BorderFactory.createLineBorder(new Color(189, 189, 189), 2));

        // 280 x 252 leaves a 10 pixel margin each side within the 300 x 272 popup panel.
        cUtilityMethods.SetRigidSize(SCROLLPANE, 280, 252);

        mViewOutputsPanel.add(SCROLLPANE);

        // Unassign outputs button and message.

        mUnasssignOutputsButton = new cJButton("Unassign",
                cFXImages.GetLargeSoftwareButton(mTraceManager), mFontManager);

        mUnassignOutputsPanel = new cJPanelImageBorder(new GridBagLayout(),
                cFXImages.GetFXBorderRepository(mTraceManager).mComponentPanelBorder, null,
                cFXIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, new Dimension(130, 45));
        // One set of constraints is shared by both small panels. Each holds a single centred,
        // unstretched component at cell 0,0.
        final GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(2, 2, 0, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;

        mUnassignOutputsPanel.add(mUnasssignOutputsButton, GBConst);

        mUnassignOutputsMessage = new cMessagePanel(this, "Unassign Outputs", "This will unassign all outputs from FX Unit "
                + (mUnit + 1) + "\n \nContinue?", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon
                .WARNING_ICON, mLiveManager);
        // The confirmation is shown on mouse release rather than through an action listener, so it
        // runs from the mouse only. Unassigning happens only after the user confirms in the
        // OK/Cancel message.
        mUnasssignOutputsButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                DisplayThisMessage(mUnassignOutputsMessage);
            }
        });

        mInvalidConfigurationPanel = new cJPanelImageBorder(new GridBagLayout(),
                cFXImages.GetFXBorderRepository(mTraceManager).mComponentPanelBorder, null,
                cFXIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, new Dimension(340, 33));
        // The notice stays hidden until shown elsewhere; it tells the user that edits take effect
        // only after Apply.
        mInvalidConfigurationPanel.setVisible(false);
        // GB Const is still set up for the above, so reuse.
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        // Negative top and bottom insets let the label overlap the border by 3 pixels each way so
        // it fits inside the 33 pixel high panel.
        GBConst.insets = new Insets(-3, 0, -3, 0);
        GBConst.weightx = 1;
        GBConst.weighty = 1;

        mInvalidConfigurationPanel.add(new cJLabel("Configuration changed, please press Apply", SwingConstants.CENTER,
                cFXIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager), GBConst);
    }

    /**
     * Both tabs use a null layout, so anything placed on them needs explicit bounds. The input tab
     * is filled straight away by LayoutInputTab; the output tab starts empty.
     */
    private void CreateExpandedIOControls() {
        mExpandedIOTabbedPane
                = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.MEDIUM_TAB_STYLE, mFontManager);

        mInputTab = new cJColouredPanel(cFXIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mInputTab.setLayout(null);
        mOutputTab = new cJColouredPanel(cFXIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mOutputTab.setLayout(null);

        mExpandedIOTabbedPane.addTab("Inputs", mInputTab);
        mExpandedIOTabbedPane.addTab("View Outputs", mOutputTab);
        LayoutInputTab();
    }
}
