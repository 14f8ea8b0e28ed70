/*
 * Builds the network setup screen, which has a title bar with Apply, Cancel and Return and three
 * bordered sections: the touch screen itself (the SBC), the surface, and up to four mix rack or
 * expander slots, with a combo box choosing which slot is shown. The constructor creates the
 * widgets, fills them from the current discovery objects and settings, lays them out once, and
 * subscribes to slave and expander status changes that rebuild the combo. Keyboard edits or DHCP
 * clicks enable Apply and Cancel. Apply asks for confirmation; ChangeNetworkSettings then pushes
 * settings to the master, slaves, expanders and surface, and
 * CompleteChangeSBCNetworkSettingsAndRestart updates the touch screen and restarts every unit.
 * Popup answers come back through ActOnMessageReturn, and Destruct must run to unregister the
 * listeners.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cDefines;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJCheckBox;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJKeyboardTextField;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cMixRackChangeEvent;
import com.galderex.ilive.cNetworkConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cStageBoxDiscoveryObjectBoxTypeListCellRenderer;
import com.galderex.ilive.cXMLFileManager;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveUtilityMethods;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Fields such as mLiveManager, mDL5000DiscoveryObject, mAHNet, mBorderRepository, mImageManager,
 * mTraceManager, mMenuLayerIndex and mParentMenuHandler are not declared here, so they are
 * inherited from cScreenModeWindowBase, as are DisplayThisMessage and
 * AssembleLabeledComponentPanel.
 */
public class cNetworkSetupWin extends cScreenModeWindowBase {
    /**
     * Passed as the final flag to SendTrace when ConvertIPAddressToArray cannot split a string
     * into four parts.
     */
    public static final boolean DR_TRACE = true;

    private cDL5000SystemManager mDL5000SystemManager;
    private cFontManager mFontManager;
    /**
     * Read once in the constructor. Whether it is null, together with
     * cDefines.ARE_WE_EXECUTING_ON_SBC, decides whether the touch screen fields are filled and
     * editable, and whether the SBC settings are applied on restart.
     */
    private cSBCBoxId mSBCBoxId;
    private cJPanelImageBorder mTitleBarPanel;
    private cJPanelImageBorder mSBCPanel;
    private cJPanelImageBorder mDL5000Panel;
    private cJPanelImageBorder mStageBoxPanel;

    /**
     * Every IP and domain text field gets this fixed size through SetRigidSize. The unit name
     * fields use a width of 250 with the same height, and the combo uses this width with a height
     * of 30.
     */
    private static final int TEXTFIELD_WIDTH = 120;
    private static final int TEXTFIELD_HEIGHT = 35;

    /**
     * Chooses the set that GetActionableStageBoxes returns. ALL is the discovered list plus any
     * expanders, SLAVES is the slave list and EXPANDERS is the expander list. Each set has its own
     * fallback when its list is empty.
     */
    private enum eActionableMixRackGroups {
        ALL,
        SLAVES,
        EXPANDERS
    }

    /**
     * Shared by LayoutSBCPanel, LayoutDL5000Panel and LayoutStageBoxPanel. Each add block sets
     * gridx, gridy, gridwidth, gridheight, fill, anchor, insets, weightx and weighty first, so
     * values from the previous add never carry over.
     */
    private GridBagConstraints mMainPanelGBConst = new GridBagConstraints();
    private cJLabel mTitleLabel;
    private cJButton mApplyButton;
    private cJButton mCancelButton;
    /**
     * No listener is attached here. The button is handed out through GetReturnButton so the owning
     * menu can decide what Return does.
     */
    private cJButton mReturnButton;

    // touch screen config panel
    private cJCheckBox mSBCDHCPCheckBox;
    /**
     * The label is kept in a field so SetSBCTextFeildEnable can grey it out along with its text
     * field when DHCP is on.
     */
    private cJLabel mSBCIPAddressLabel;
    private cJKeyboardTextField mSBCIPAddressTextField;
    private JPanel mSBCIPAddressPanel = new JPanel();
    private cJLabel mSBCSubNetMaskLabel;
    private cJKeyboardTextField mSBCSubNetMaskTextField;
    private JPanel mSBCSubNetMaskPanel = new JPanel();
    private cJLabel mSBCGatewayLabel;
    private cJKeyboardTextField mSBCGatewayTextField;
    private JPanel mSBCGatewayPanel = new JPanel();
    private cJLabel mSBCDNS1Label;
    private cJKeyboardTextField mSBCDNS1TextField;
    private JPanel mSBCDNS1Panel = new JPanel();
    private cJLabel mSBCDomainNameLabel;
    private cJKeyboardTextField mSBCDomainNameTextField;
    private JPanel mSBCDomainNamePanel = new JPanel();
    /**
     * Set only by cResetSBCNetworkSettings, and cleared by ResetSBCTargets and by
     * InitialiseSubComponents when mSBCBoxId is non-null. If it is still true when the settings
     * are applied, ChangeNetworkSettings shows the target reset prompt instead of restarting at
     * once.
     */
    private cJButton mResetNetworkSettings;
    private boolean mResetNetworkConnections;

    // Surface config panel
    private cJCheckBox mDL5000DHCPCheckBox;
    private cJLabel mDL5000IPAddressLabel;
    private cJKeyboardTextField mDL5000IPAddressTextField;
    private JPanel mDL5000IPAddressPanel = new JPanel();
    private cJLabel mDL5000SubNetMaskLabel;
    private cJKeyboardTextField mDL5000SubNetMaskTextField;
    private JPanel mDL5000SubNetMaskPanel = new JPanel();
    private cJLabel mDL5000GatewayLabel;
    private cJKeyboardTextField mDL5000GatewayTextField;
    private JPanel mDL5000GatewayPanel = new JPanel();
    private cJLabel mDL5000DNS1Label;
    private cJKeyboardTextField mDL5000DNS1TextField;
    private JPanel mDL5000DNS1Panel = new JPanel();
    private cJLabel mDL5000DomainNameLabel;
    private cJKeyboardTextField mDL5000DomainNameTextField;
    private JPanel mDL5000DomainNamePanel = new JPanel();
    /**
     * Unlike the other surface fields, its enter listener is cDL5000UnitNameChangeListener. That
     * listener rejects a name that equals any stage box slot name before it enables Apply.
     */
    private cJKeyboardTextField mDL5000UnitNameTextField;
    private JPanel mDL5000UnitNamePanel = new JPanel();
    /**
     * When this box is ticked at apply time, the surface's new address is written as
     * $TargetDL5000HostName. The address is its unit name if DHCP is ticked and its IP text
     * otherwise.
     */
    private cJCheckBox mDL5000UpdateNetworkConnections;

    // StageBoxesPanel
    private cJLabel mMixRackTitleLabel;
    /**
     * Each stage box array has four slots, indexed by ciLiveUtilityMethods.GetMixRackIndex of a
     * discovery object. Every slot has a full widget set, but only the slot chosen in
     * mStageBoxSelector is visible at any time.
     */
    private cJCheckBox[] mStageBoxDHCPCheckBoxes;
    private cJLabel[] mStageBoxIPAddressLabels;
    private cJKeyboardTextField[] mStageBoxIPAddressTextFields;
    private JPanel[] mStageBoxIPAddressPanels;
    private cJLabel[] mStageBoxSubNetMaskLabels;
    private cJKeyboardTextField[] mStageBoxSubNetMaskTextFields;
    private JPanel[] mStageBoxSubNetMaskPanels;
    private cJLabel[] mStageBoxGatewayLabels;
    private cJKeyboardTextField[] mStageBoxGatewayTextFields;
    private JPanel[] mStageBoxGatewayPanels;
    private cJLabel[] mStageBoxDNS1Labels;
    private cJKeyboardTextField[] mStageBoxDNS1TextFields;
    private JPanel[] mStageBoxDNS1Panels;
    private cJLabel[] mStageBoxDomainNameLabels;
    /**
     * The domain name and unit name keyboards are kept so InitialiseStageBoxComponents can retitle
     * them "Mix Rack ..." or "Expander ..." to match whichever unit fills the slot.
     */
    private cStringKeyboard[] mStageBoxDomainNameKeyboards;
    private cJKeyboardTextField[] mStageBoxDomainNameTextFields;
    private JPanel[] mStageBoxDomainNamePanels;
    private cStringKeyboard[] mStageBoxUnitNameKeyboards;
    private cJKeyboardTextField[] mStageBoxUnitNameTextFields;
    private JPanel[] mStageBoxUnitNamePanels;
    private cJCheckBox[] mStageBoxUpdateNetworkConnections;
    /**
     * Holds the actionable discovery objects, or the single string "Unavailable" when there are
     * none. It is visible only when it holds more than one item.
     */
    private cJComboBox mStageBoxSelector;
    /**
     * Registered for both slave and expander status changes in AddListeners. RemoveListeners sets
     * it to null after unregistering, so a second removal does nothing.
     */
    private ChangeListener mStageboxHotplugListener;
    /**
     * Kept in a field so RepopulateMixRackCombo can detach it while it clears and refills the
     * combo, then attach it again.
     */
    private ActionListener mStageBoxSelectionChangeListener;

    // Messages
    private cMessagePanel mConfirmMessagePanel;
    private cMessagePanel mRestartingUnitMessagePanel;
    private cMessagePanel mCanCloseMessagePanel;
    private cMessagePanel mUnitNamesCanNotBeTheSameMessagePanel;
    private cMessagePanel mConfirmSBCTargetResetMessagePanel;

    /**
     * The same adapter is shared by most keyboard text fields; pressing enter in any of them
     * enables Apply and Cancel.
     */
    private cKeyboardTextfieldChangedAdapter mKeyboardTextfieldChangedAdapter = new cKeyboardTextfieldChangedAdapter();
    /**
     * Shared by all six DHCP checkboxes. It also serves the Initialise methods, which call its
     * CheckSelectionChanged directly to match the static fields to a checkbox state set in code.
     */
    private cCheckBoxListener mDHCPCheckBoxListener = new cCheckBoxListener();
    private cResetSBCNetworkSettings mResetSBCNetworkSettings;
    /**
     * Captured at construction and later passed to Restart when this code is not running on the
     * SBC.
     */
    private final int mSessionFlag;

    /**
     * The order matters here. mSBCBoxId must be set before InitialiseSubComponents reads it, the
     * widgets must exist before they are filled, and the layout must be built before AddListeners
     * lets hotplug events call RepopulateMixRackCombo.
     */
    public cNetworkSetupWin(cDL5000SystemManager DL5000SystemManager) {
        super(new GridBagLayout(), DL5000SystemManager);
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        mDL5000SystemManager = DL5000SystemManager;
        mSBCBoxId = mDL5000SystemManager.GetSBCBoxId();
        mFontManager = mLiveManager.GetFontManager();

        CreateSubComponents();
        InitialiseSubComponents();

        // Created here rather than in CreateMessagePanels. Its YES_NO_CANCEL answers reach
        // CanCloseAction as 0 to save, 1 to discard and 2 to cancel.
        mCanCloseMessagePanel = new cMessagePanel(this, "IP Address Setup Warning", "Save Changes ?",
                cMessagePanel.eMessageType.YES_NO_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
        // The layout is built only once. Whether the surface and stage boxes count as connected at
        // this moment fixes which widgets each panel contains for the life of the window.
        LayoutPanelFromCurrentSettings();
        AddListeners();
        mSessionFlag = mDL5000SystemManager.GetSessionFlag();
    }

    private void AddListeners() {
        // A hotplug event is cast to cMixRackChangeEvent, and its discovery object is passed on so
        // only that box's widgets are reloaded. Events that arrive after Destruct are ignored.
        mStageboxHotplugListener = new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                if (!HaveWeBeenDestroyedYet()) {
                    RepopulateMixRackCombo(((cMixRackChangeEvent)e).GetStageBoxDiscoveryObject());
                }
            }
        };
        mLiveManager.AddSlaveUnitStatusChangeListener(mStageboxHotplugListener);
        mLiveManager.AddExpanderUnitStatusChangeListener(mStageboxHotplugListener);
    }

    /**
     * Listeners are removed before the combo is destroyed and set to null, so a late hotplug event
     * cannot reach a destroyed combo. The base class is torn down last.
     */
    public void Destruct() {
        RemoveListeners();
        if (mStageBoxSelector != null) {
            mStageBoxSelector.Destruct();
            mStageBoxSelector = null;
        }
        super.Destruct();
    }

    /**
     * CreateBackgroundImagePanelLayer has to run first because InitialiseTitlePanel fills
     * mTitleBarPanel. The SBC, surface and stage box widgets are only built here; the Layout
     * methods add them to their panels later.
     */
    private void CreateSubComponents() {
        // make 4 panels: title bar, SBC, DL5000 and StageBox
        CreateBackgroundImagePanelLayer();
        CreateSBCPanelComponents();
        CreateDL5000PanelComponents();
        CreateStageBoxPanelComponents();
        CreateMessagePanels();
        InitialiseTitlePanel();
    }

    private void InitialiseTitlePanel() {
        mTitleLabel = new cJLabel("NETWORK SETUP", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
        mTitleLabel.setOpaque(false);
        // Each button handler checks isEnabled again, so a press that arrives while the button is
        // disabled does nothing.
        mApplyButton = new cJButton("Apply", mDL5000SystemManager.GetImageManager().mDL5000ButtonImages.mTickedApply, mFontManager);
        mApplyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (mApplyButton.isEnabled()) {
                    ApplyButtonPressed();
                }
            }
        });

        mCancelButton = new cJButton("Cancel", mDL5000SystemManager.GetImageManager().mDL5000ButtonImages.mCrossedCancel, mFontManager);
        mCancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (mCancelButton.isEnabled()) {
                    CancelButtonPressed();
                }
            }
        });
        mReturnButton = new cJButton("Return", mDL5000SystemManager.GetImageManager().mDL5000ButtonImages.mLargePressActivated,
                mFontManager);
        // The title bar is emptied first so it holds only these items, in order: the title,
        // flexible glue, help, Apply, Cancel and Return, with fixed spacers between the buttons.
        mTitleBarPanel.removeAll();
        mTitleBarPanel.add(mTitleLabel);
        mTitleBarPanel.add(Box.createHorizontalGlue());
        mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Control network settings", mDL5000SystemManager));
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTitleBarPanel.add(mApplyButton);
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTitleBarPanel.add(mCancelButton);
        mTitleBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTitleBarPanel.add(mReturnButton);
    }

    /**
     * Also used by CancelButtonPressed to throw away edits. It reloads all three sections from the
     * current unit state, reinitialises every listed stage box through
     * RepopulateMixRackCombo(null), and disables Apply and Cancel again.
     */
    private void InitialiseSubComponents() {
        if (mSBCBoxId != null) {
            mResetNetworkConnections = false;
            InitialiseSBCComponents(mSBCBoxId.GetNetworkConfigurationSettings());
        } else {
            // With no SBC id, InitialiseSBCComponents takes its else branch because mSBCBoxId is
            // null, so the null settings are never read.
            InitialiseSBCComponents(null);
        }
        InitialiseDL5000Components();
        RepopulateMixRackCombo(null);

        SetApplyCancel(false);
    }

    private void CreateBackgroundImagePanelLayer() {
        // The three section panels share a fixed 790 by 166 size. They are stacked in this
        // window's grid below the title bar.
        Dimension SBCSize = new Dimension(790, 166);
        Dimension StageBoxSize = new Dimension(790, 166);
        Dimension DL5000Size = new Dimension(790, 166);

        // SBC panel
        mSBCPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR, SBCSize);
        mDL5000Panel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR, DL5000Size);
        mStageBoxPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR, StageBoxSize);
        // The panel is created without a layout and then given an X-axis BoxLayout, because
        // BoxLayout needs the container it lays out when it is constructed.
        mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR,
                cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

        GridBagConstraints GBConst = new GridBagConstraints();
        int YGridCounter = 0;

        GBConst.gridx = 0;
        // YGridCounter is post-incremented, so the title bar, SBC and surface panels land in rows
        // 0, 1 and 2. The stage box panel uses the value without incrementing, which gives row 3.
        GBConst.gridy = YGridCounter++;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(4, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mTitleBarPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = YGridCounter++;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mSBCPanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = YGridCounter++;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mDL5000Panel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = YGridCounter;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mStageBoxPanel, GBConst);
    }

    /**
     * True only when the inherited surface discovery object exists and reports itself connected.
     * This check decides whether the surface fields are filled, laid out and applied.
     */
    private boolean ConnectedDL5000() {
        return mDL5000DiscoveryObject != null && mDL5000DiscoveryObject.GetIsUnitConnected();
    }

    private void CreateSBCPanelComponents() {

        // A user click reaches the shared cCheckBoxListener, which enables Apply and greys out the
        // static fields while DHCP is ticked.
        mSBCDHCPCheckBox = new cJCheckBox("Enable DHCP", cJCheckBox.eCheckBoxStyle.DEFAULT_STYLE, mFontManager);
        mSBCDHCPCheckBox.addActionListener(mDHCPCheckBoxListener);
        mSBCIPAddressLabel = new cJLabel("IP Address", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSBCSubNetMaskLabel = new cJLabel("Subnet Mask", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSBCGatewayLabel = new cJLabel("Gateway", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSBCDNS1Label = new cJLabel("Primary DNS Server", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mSBCDomainNameLabel = new cJLabel("Domain Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

        // Create backing keyboards for each text field
        mSBCIPAddressTextField = new cJKeyboardTextField(this, new cIPAddressKeyboard(this, mSBCIPAddressLabel.getText(),
                mDL5000SystemManager), "", JTextField.CENTER, mFontManager);
        // Each IP field opens a cIPAddressKeyboard titled with its own label text. The domain name
        // field instead opens a string keyboard limited to 255 characters from the network domain
        // character set.
        mSBCIPAddressTextField.SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
        mSBCIPAddressTextField.AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

        mSBCSubNetMaskTextField = new cJKeyboardTextField(this, new cIPAddressKeyboard(this, mSBCSubNetMaskLabel.getText(),
                mDL5000SystemManager), "", JTextField.CENTER, mFontManager);
        mSBCSubNetMaskTextField.SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
        mSBCSubNetMaskTextField.AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

        mSBCGatewayTextField = new cJKeyboardTextField(this,
                new cIPAddressKeyboard(this, mSBCGatewayLabel.getText(), mDL5000SystemManager), "", JTextField.CENTER, mFontManager);
        mSBCGatewayTextField.SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
        mSBCGatewayTextField.AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

        mSBCDNS1TextField = new cJKeyboardTextField(this, new cIPAddressKeyboard(this, mSBCDNS1Label.getText(), mDL5000SystemManager),
                "", JTextField.CENTER, mFontManager);
        mSBCDNS1TextField.SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
        mSBCDNS1TextField.AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

        mSBCDomainNameTextField = new cJKeyboardTextField(this, new cStringKeyboard(this, "Touch Screen Domain Name", 255, false,
                ciLiveIdentity.CHAR_SET_NETWORK_DOMAIN_NAME, mDL5000SystemManager), "", JTextField.CENTER, mFontManager);
        mSBCDomainNameTextField.SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
        mSBCDomainNameTextField.AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

        // Pressing this button sends nothing to the touch screen. cResetSBCNetworkSettings only
        // loads fixed defaults into the fields and marks that the targets should be reset on
        // apply.
        mResetNetworkSettings = new cJButton("Reset Network Settings", mImageManager.mDL5000ButtonImages.mVeryLong,
                mDL5000SystemManager.GetFontManager());
        mResetSBCNetworkSettings = new cResetSBCNetworkSettings();
        mResetNetworkSettings.addActionListener(mResetSBCNetworkSettings);

        // position them within a panel
        AssembleLabeledComponentPanel(mSBCIPAddressPanel, mSBCIPAddressLabel, mSBCIPAddressTextField);
        // Each label and field pair sits in its own panel, so the pair can be placed in one grid
        // cell and shown or hidden as one unit.
        AssembleLabeledComponentPanel(mSBCSubNetMaskPanel, mSBCSubNetMaskLabel, mSBCSubNetMaskTextField);
        AssembleLabeledComponentPanel(mSBCGatewayPanel, mSBCGatewayLabel, mSBCGatewayTextField);
        AssembleLabeledComponentPanel(mSBCDNS1Panel, mSBCDNS1Label, mSBCDNS1TextField);
        AssembleLabeledComponentPanel(mSBCDomainNamePanel, mSBCDomainNameLabel, mSBCDomainNameTextField);
    }

    private void CreateDL5000PanelComponents() {

        mDL5000DHCPCheckBox = new cJCheckBox("Enable DHCP", cJCheckBox.eCheckBoxStyle.DEFAULT_STYLE, mFontManager);
        mDL5000DHCPCheckBox.addActionListener(mDHCPCheckBoxListener);
        // The unit name label is a local variable because nothing later enables or disables it.
        cJLabel DL5000UnitNameLabel = new cJLabel("Unit Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mDL5000IPAddressLabel = new cJLabel("IP Address", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mDL5000SubNetMaskLabel = new cJLabel("Subnet Mask", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mDL5000GatewayLabel = new cJLabel("Gateway", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mDL5000DNS1Label = new cJLabel("Primary DNS Server", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mDL5000DomainNameLabel = new cJLabel("Domain Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);

        // Create backing keyboards for each text field
        mDL5000IPAddressTextField = new cJKeyboardTextField(this, new cIPAddressKeyboard(this, mDL5000IPAddressLabel.getText(),
                mDL5000SystemManager), "", JTextField.CENTER, mFontManager);
        mDL5000IPAddressTextField.SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
        mDL5000IPAddressTextField.AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

        mDL5000SubNetMaskTextField = new cJKeyboardTextField(this, new cIPAddressKeyboard(this, mDL5000SubNetMaskLabel.getText(),
                mDL5000SystemManager), "", JTextField.CENTER, mFontManager);
        mDL5000SubNetMaskTextField.SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
        mDL5000SubNetMaskTextField.AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

        mDL5000GatewayTextField = new cJKeyboardTextField(this, new cIPAddressKeyboard(this, mDL5000GatewayLabel.getText(),
                mDL5000SystemManager), "", JTextField.CENTER, mFontManager);
        mDL5000GatewayTextField.SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
        mDL5000GatewayTextField.AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

        mDL5000DNS1TextField = new cJKeyboardTextField(this, new cIPAddressKeyboard(this, mDL5000DNS1Label.getText(), mDL5000SystemManager),
                "", JTextField.CENTER, mFontManager);
        mDL5000DNS1TextField.SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
        mDL5000DNS1TextField.AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

        mDL5000DomainNameTextField = new cJKeyboardTextField(this, new cStringKeyboard(this, "Surface Domain Name", 255, false,
                ciLiveIdentity.CHAR_SET_NETWORK_DOMAIN_NAME, mDL5000SystemManager), "", JTextField.CENTER, mFontManager);
        mDL5000DomainNameTextField.SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
        mDL5000DomainNameTextField.AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

        // The unit name keyboard allows up to 16 characters. It uses two unit name character sets,
        // one without digits and one with them.
        mDL5000UnitNameTextField = new cJKeyboardTextField(this, new cStringKeyboard(this, "Surface Unit Name:",
                16, false, false, ciLiveIdentity.CHAR_SET_UNIT_NAME_NO_NUMERICAL,
                ciLiveIdentity.CHAR_SET_UNIT_NAME, false, null, cStringKeyboard.eTextLayoutMode.FIELD, mDL5000SystemManager), "",
                JTextField.CENTER, mFontManager);
        mDL5000UnitNameTextField.SetRigidSize(250, TEXTFIELD_HEIGHT);
        mDL5000UnitNameTextField.AddEnterPressedListener(new cDL5000UnitNameChangeListener());

        mDL5000UpdateNetworkConnections = new cJCheckBox("Update Network Connections", cJCheckBox.eCheckBoxStyle.DEFAULT_STYLE, mFontManager);
        // Ticked by default, so applying normally rewrites the surface target host name unless the
        // user clears this box.
        mDL5000UpdateNetworkConnections.setSelected(true);

        // position components within panels
        AssembleLabeledComponentPanel(mDL5000IPAddressPanel, mDL5000IPAddressLabel, mDL5000IPAddressTextField);
        AssembleLabeledComponentPanel(mDL5000SubNetMaskPanel, mDL5000SubNetMaskLabel, mDL5000SubNetMaskTextField);
        AssembleLabeledComponentPanel(mDL5000GatewayPanel, mDL5000GatewayLabel, mDL5000GatewayTextField);
        AssembleLabeledComponentPanel(mDL5000DNS1Panel, mDL5000DNS1Label, mDL5000DNS1TextField);
        AssembleLabeledComponentPanel(mDL5000DomainNamePanel, mDL5000DomainNameLabel, mDL5000DomainNameTextField);
        AssembleLabeledComponentPanel(mDL5000UnitNamePanel, DL5000UnitNameLabel, mDL5000UnitNameTextField);
    }

    private void CreateStageBoxPanelComponents() {
        // The title starts empty. MixRackSelectionChanged sets it to "Mix Rack" or "Expander" once
        // the combo is first filled.
        mMixRackTitleLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());

        // Initialise arrays
        mStageBoxIPAddressPanels = new JPanel[4];
        // Four slots cover every index that GetMixRackIndex can return for a master, slave or
        // expander. An index of 4 or more would overrun these arrays.
        mStageBoxSubNetMaskPanels = new JPanel[4];
        mStageBoxGatewayPanels = new JPanel[4];
        mStageBoxDNS1Panels = new JPanel[4];
        mStageBoxDomainNamePanels = new JPanel[4];
        mStageBoxUnitNamePanels = new JPanel[4];
        mStageBoxDHCPCheckBoxes = new cJCheckBox[4];
        mStageBoxIPAddressLabels = new cJLabel[4];
        mStageBoxSubNetMaskLabels = new cJLabel[4];
        mStageBoxGatewayLabels = new cJLabel[4];
        mStageBoxDNS1Labels = new cJLabel[4];
        mStageBoxDomainNameLabels = new cJLabel[4];
        mStageBoxIPAddressTextFields = new cJKeyboardTextField[4];
        mStageBoxSubNetMaskTextFields = new cJKeyboardTextField[4];
        mStageBoxGatewayTextFields = new cJKeyboardTextField[4];
        mStageBoxDNS1TextFields = new cJKeyboardTextField[4];
        mStageBoxDomainNameKeyboards = new cStringKeyboard[4];
        mStageBoxDomainNameTextFields = new cJKeyboardTextField[4];
        mStageBoxUnitNameKeyboards = new cStringKeyboard[4];
        mStageBoxUnitNameTextFields = new cJKeyboardTextField[4];
        mStageBoxUpdateNetworkConnections = new cJCheckBox[4];

        // Each of the four slots is built the same way. Slot i later shows whichever unit
        // GetMixRackIndex maps to i.
        for (int i = 0; i < 4; i++) {
            // put each component within its own panel
            mStageBoxIPAddressPanels[i] = new JPanel();
            mStageBoxSubNetMaskPanels[i] = new JPanel();
            mStageBoxGatewayPanels[i] = new JPanel();
            mStageBoxDNS1Panels[i] = new JPanel();
            mStageBoxDomainNamePanels[i] = new JPanel();
            mStageBoxUnitNamePanels[i] = new JPanel();
            // checkboxes
            mStageBoxDHCPCheckBoxes[i] = new cJCheckBox("Enable DHCP", cJCheckBox.eCheckBoxStyle.DEFAULT_STYLE, mFontManager);
            // All four stage box checkboxes share mDHCPCheckBoxListener. It finds the slot by
            // comparing the event source against this array.
            mStageBoxDHCPCheckBoxes[i].addActionListener(mDHCPCheckBoxListener);
            // create labels
            cJLabel StageBoxUnitNameLabel = new cJLabel("Unit Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            // Each label is stored per slot because SetStageBoxTextFieldsEnable greys labels and
            // fields together for one index.
            mStageBoxIPAddressLabels[i] = new cJLabel("IP Address", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            mStageBoxSubNetMaskLabels[i] = new cJLabel("Subnet Mask", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            mStageBoxGatewayLabels[i] = new cJLabel("Gateway", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            mStageBoxDNS1Labels[i] = new cJLabel("Primary DNS Server", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            mStageBoxDomainNameLabels[i] = new cJLabel("Domain Name", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            // create keyboards which will appear on pressing the text field
            mStageBoxIPAddressTextFields[i] = new cJKeyboardTextField(this, new cIPAddressKeyboard(this, mStageBoxIPAddressLabels[i]
                    .getText(), mDL5000SystemManager), "", JTextField.CENTER, mFontManager);
            mStageBoxIPAddressTextFields[i].SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
            mStageBoxIPAddressTextFields[i].AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

            mStageBoxSubNetMaskTextFields[i] = new cJKeyboardTextField(this, new cIPAddressKeyboard(this, mStageBoxSubNetMaskLabels[i]
                    .getText(), mDL5000SystemManager), "", JTextField.CENTER, mFontManager);
            mStageBoxSubNetMaskTextFields[i].SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
            mStageBoxSubNetMaskTextFields[i].AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

            mStageBoxGatewayTextFields[i] = new cJKeyboardTextField(this, new cIPAddressKeyboard(this, mStageBoxGatewayLabels[i].getText(),
                    mDL5000SystemManager), "", JTextField.CENTER, mFontManager);
            mStageBoxGatewayTextFields[i].SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
            mStageBoxGatewayTextFields[i].AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

            mStageBoxDNS1TextFields[i] = new cJKeyboardTextField(this, new cIPAddressKeyboard(this, mStageBoxDNS1Labels[i].getText(),
                    mDL5000SystemManager), "", JTextField.CENTER, mFontManager);
            mStageBoxDNS1TextFields[i].SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
            mStageBoxDNS1TextFields[i].AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

            // The keyboard prompt is empty here and is set per unit type in
            // InitialiseStageBoxComponents, since the same slot could hold a mix rack or an
            // expander.
            mStageBoxDomainNameKeyboards[i] = new cStringKeyboard(this, "", 255, false, ciLiveIdentity.CHAR_SET_NETWORK_DOMAIN_NAME,
                    mDL5000SystemManager);
            mStageBoxDomainNameTextFields[i] = new cJKeyboardTextField(this, mStageBoxDomainNameKeyboards[i], "", JTextField.CENTER,
                    mFontManager);
            mStageBoxDomainNameTextFields[i].SetRigidSize(TEXTFIELD_WIDTH, TEXTFIELD_HEIGHT);
            mStageBoxDomainNameTextFields[i].AddEnterPressedListener(mKeyboardTextfieldChangedAdapter);

            // Built with the same limits as the surface unit name keyboard: 16 characters and the
            // same two character sets.
            mStageBoxUnitNameKeyboards[i] = new cStringKeyboard(this, "", 16, false, false,
                    ciLiveIdentity.CHAR_SET_UNIT_NAME_NO_NUMERICAL, ciLiveIdentity.CHAR_SET_UNIT_NAME, false, null,
                    cStringKeyboard.eTextLayoutMode.FIELD, mDL5000SystemManager);
            mStageBoxUnitNameTextFields[i] = new cJKeyboardTextField(this, mStageBoxUnitNameKeyboards[i], "", JTextField.CENTER, mFontManager);
            mStageBoxUnitNameTextFields[i].SetRigidSize(250, TEXTFIELD_HEIGHT);
            // Each unit name field gets its own listener, which carries the field and its slot
            // index. The index is used to look up that slot's original name when a duplicate is
            // rejected.
            mStageBoxUnitNameTextFields[i].AddEnterPressedListener(new cStageBoxUnitNameChangeListener(mStageBoxUnitNameTextFields[i], i));

            mStageBoxUpdateNetworkConnections[i] = new cJCheckBox("Update Network Connections", cJCheckBox.eCheckBoxStyle.DEFAULT_STYLE,
                    mFontManager);
            // Ticked by default, so applying normally retargets the touch screen and surface when
            // they point at this unit.
            mStageBoxUpdateNetworkConnections[i].setSelected(true);
            // assemble each component within its panel
            AssembleLabeledComponentPanel(mStageBoxIPAddressPanels[i], mStageBoxIPAddressLabels[i], mStageBoxIPAddressTextFields[i]);
            AssembleLabeledComponentPanel(mStageBoxSubNetMaskPanels[i], mStageBoxSubNetMaskLabels[i], mStageBoxSubNetMaskTextFields[i]);
            AssembleLabeledComponentPanel(mStageBoxGatewayPanels[i], mStageBoxGatewayLabels[i], mStageBoxGatewayTextFields[i]);
            AssembleLabeledComponentPanel(mStageBoxDNS1Panels[i], mStageBoxDNS1Labels[i], mStageBoxDNS1TextFields[i]);
            AssembleLabeledComponentPanel(mStageBoxDomainNamePanels[i], mStageBoxDomainNameLabels[i], mStageBoxDomainNameTextFields[i]);
            AssembleLabeledComponentPanel(mStageBoxUnitNamePanels[i], StageBoxUnitNameLabel, mStageBoxUnitNameTextFields[i]);
        }
        // Starts with an empty array. RepopulateMixRackCombo fills it from the actionable stage
        // boxes during InitialiseSubComponents.
        mStageBoxSelector = new cJComboBox(this, new cStageBoxDiscoveryObject[0], mLiveManager.GetAHNet(), "Network Setup Win Mic Rack ComboBox",
                mFontManager, mTraceManager);
        mStageBoxSelector.setRenderer(new cStageBoxDiscoveryObjectBoxTypeListCellRenderer(mFontManager));
        mStageBoxSelector.SetRigidSize(TEXTFIELD_WIDTH, 30);
        mStageBoxSelectionChangeListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                MixRackSelectionChanged();
            }
        };
        mStageBoxSelector.addActionListener(mStageBoxSelectionChangeListener);
    }

    /**
     * First hides all four slots, then shows only the slot of the selected discovery object. For
     * example, a selected expander whose GetMixRackIndex is 2 shows slot 2 under the title
     * "Expander". If the selection is the "Unavailable" string or null, every slot stays hidden
     * and the title is "Mix Rack".
     */
    private void MixRackSelectionChanged() {
        for (int i = 0; i < 4; i++) {
            mStageBoxDHCPCheckBoxes[i].setVisible(false);
            mStageBoxIPAddressPanels[i].setVisible(false);
            mStageBoxSubNetMaskPanels[i].setVisible(false);
            mStageBoxGatewayPanels[i].setVisible(false);
            mStageBoxDNS1Panels[i].setVisible(false);
            mStageBoxDomainNamePanels[i].setVisible(false);
            mStageBoxUnitNamePanels[i].setVisible(false);
            mStageBoxUpdateNetworkConnections[i].setVisible(false);
        }

        String Title = "Mix Rack";
        Object SelectedItem = mStageBoxSelector.getSelectedItem();
        if (SelectedItem instanceof cStageBoxDiscoveryObject) {
            if (((cStageBoxDiscoveryObject)SelectedItem).IsExpander()) {
                Title = "Expander";
            }
            int Index = ciLiveUtilityMethods.GetMixRackIndex((cStageBoxDiscoveryObject)SelectedItem);
            mStageBoxDHCPCheckBoxes[Index].setVisible(true);
            mStageBoxIPAddressPanels[Index].setVisible(true);
            mStageBoxSubNetMaskPanels[Index].setVisible(true);
            mStageBoxGatewayPanels[Index].setVisible(true);
            mStageBoxDNS1Panels[Index].setVisible(true);
            mStageBoxDomainNamePanels[Index].setVisible(true);
            mStageBoxUnitNamePanels[Index].setVisible(true);
            mStageBoxUpdateNetworkConnections[Index].setVisible(true);
        }
        mMixRackTitleLabel.SetText(Title);
    }

    /**
     * Rebuilds the combo from GetActionableStageBoxes(ALL). With a null argument every listed
     * box's widgets are reloaded. With a hotplug box, only the entry that is the same object
     * (compared by reference) is reloaded, so edits in the other slots survive.
     */
    private void RepopulateMixRackCombo(cStageBoxDiscoveryObject EventTriguredStageBox) {
        Object CurrentSelection = mStageBoxSelector.getSelectedItem();
        // The selection listener is detached while items are removed and added, so the rebuild
        // does not trigger MixRackSelectionChanged part way through. It is called once at the end
        // instead.
        mStageBoxSelector.removeActionListener(mStageBoxSelectionChangeListener);
        mStageBoxSelector.removeAllItems();
        for (cStageBoxDiscoveryObject StageBox : GetActionableStageBoxes(eActionableMixRackGroups.ALL)) {
            mStageBoxSelector.addItem(StageBox);
            if (EventTriguredStageBox == null || EventTriguredStageBox == StageBox) {
                InitialiseStageBoxComponents(StageBox);
            }
        }
        // The "Unavailable" placeholder keeps the combo from being empty, so setSelectedIndex(0)
        // below always has an item to select.
        if (mStageBoxSelector.getItemCount() == 0) {
            mStageBoxSelector.addItem("Unavailable");
        }
        // The combo is hidden when it holds only one item, whether that is a single unit or the
        // placeholder, because there is nothing to choose.
        mStageBoxSelector.setVisible(mStageBoxSelector.getItemCount() > 1);
        // Tries to keep the previous selection. If nothing ends up selected, for example because
        // the old unit is gone, the first item is chosen.
        mStageBoxSelector.setSelectedItem(CurrentSelection);
        if (mStageBoxSelector.getSelectedItem() == null) {
            mStageBoxSelector.setSelectedIndex(0);
        }
        mStageBoxSelector.addActionListener(mStageBoxSelectionChangeListener);
        MixRackSelectionChanged();
    }

    private void RemoveListeners() {
        // Undoes the registrations made in the Create methods so the widgets no longer call back
        // into this window.
        mSBCDHCPCheckBox.removeActionListener(mDHCPCheckBoxListener);
        mDL5000DHCPCheckBox.removeActionListener(mDHCPCheckBoxListener);
        for (int i = 0; i < mStageBoxDHCPCheckBoxes.length; i++) {
            mStageBoxDHCPCheckBoxes[i].removeActionListener(mDHCPCheckBoxListener);
        }
        mResetNetworkSettings.removeActionListener(mResetSBCNetworkSettings);

        mSBCIPAddressTextField.RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
        mSBCSubNetMaskTextField.RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
        mSBCGatewayTextField.RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
        mSBCDNS1TextField.RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
        mSBCDomainNameTextField.RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);

        mDL5000IPAddressTextField.RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
        mDL5000SubNetMaskTextField.RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
        mDL5000GatewayTextField.RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
        mDL5000DNS1TextField.RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
        mDL5000DomainNameTextField.RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
        mDL5000UnitNameTextField.RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);

        for (int i = 0; i < 4; i++) {
            mStageBoxIPAddressTextFields[i].RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
            mStageBoxSubNetMaskTextFields[i].RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
            mStageBoxGatewayTextFields[i].RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
            mStageBoxDNS1TextFields[i].RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
            mStageBoxDomainNameTextFields[i].RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
            mStageBoxUnitNameTextFields[i].RemoveEnterPressedListener(mKeyboardTextfieldChangedAdapter);
        }
        // The null check makes this part safe to run again after the hotplug listener has already
        // been removed.
        if (mStageboxHotplugListener != null) {
            mLiveManager.RemoveSlaveUnitStatusChangeListener(mStageboxHotplugListener);
            mLiveManager.RemoveExpanderUnitStatusChangeListener(mStageboxHotplugListener);
            mStageboxHotplugListener = null;
        }
    }

    private void CreateMessagePanels() {
        // The answer to this OK_CANCEL prompt reaches ConfirmAction, where 0 (OK) runs
        // ChangeNetworkSettings.
        mConfirmMessagePanel = new cMessagePanel(this, "Warning", "Change Network Settings\n And Restart Units ?",
                cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, mLiveManager);
        // This EMPTY_MESSAGE panel is shown while the units restart. Its answers fall through to
        // the base class in ActOnMessageReturn.
        mRestartingUnitMessagePanel = new cMessagePanel(this, "Restarting Units", "Please Wait...",
                cMessagePanel.eMessageType.EMPTY_MESSAGE, cMessagePanel.eMessageIcon.INFORMATION_ICON, mLiveManager);
        mUnitNamesCanNotBeTheSameMessagePanel = new cMessagePanel(this, "Error", "Mix Rack and Surface Names \nMust Not Be The Same",
                cMessagePanel.eMessageType.OK_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
        String[] Options = new String[] {
                "OK", "Skip"
        };
        // The addresses in this text must match the values ResetSBCTargets writes. In the custom
        // panel, option "OK" returns 0 and "Skip" returns 1, and ConfirmResetSBCTargetAction
        // relies on that order.
        String Message = "The Touch Screen can be reset to\nConnect to a Surface on 192.168.1.2\nand Mix Rack on 192.168.1.1\nor you can choose to skip this step.";
        mConfirmSBCTargetResetMessagePanel = new cMessagePanel(this, "Reset Touch Screen Settings", Message,
                cMessagePanel.eMessageType.CUSTOM_MESSAGE, cMessagePanel.eMessageIcon.QUESTION_ICON, Options, mLiveManager);
    }

    /**
     * Fills the touch screen fields only when an SBC id exists and the code is running on the SBC.
     * Otherwise it blanks and disables them. The argument is either the live settings or the reset
     * defaults from cResetSBCNetworkSettings, and it is read only in the first branch.
     */
    private void InitialiseSBCComponents(cNetworkConfigurationSettings NetworkConfigurationSettings) {
        if (mSBCBoxId != null && cDefines.ARE_WE_EXECUTING_ON_SBC) {
            if (NetworkConfigurationSettings.mDHCPEnabled) {
                mSBCDHCPCheckBox.setSelected(true);
            } else {
                mSBCDHCPCheckBox.setSelected(false);
            }
            // CheckSelectionChanged is called directly, not through actionPerformed, so the static
            // fields follow the loaded DHCP state without enabling Apply and Cancel.
            mDHCPCheckBoxListener.CheckSelectionChanged(mSBCDHCPCheckBox);
            mSBCIPAddressTextField.SetText(ConvertArrayToIPAddress(NetworkConfigurationSettings.mStaticIPAddress));
            mSBCSubNetMaskTextField.SetText(ConvertArrayToIPAddress(NetworkConfigurationSettings.mStaticSubNetMask));
            mSBCGatewayTextField.SetText(ConvertArrayToIPAddress(NetworkConfigurationSettings.mStaticGateway));
            mSBCDNS1TextField.SetText(ConvertArrayToIPAddress(NetworkConfigurationSettings.mStaticPrimaryDNSServer));
            mSBCDomainNameTextField.SetText(NetworkConfigurationSettings.mStaticDomainName);
            mResetNetworkSettings.setEnabled(true);
        } else {
            mSBCDHCPCheckBox.setSelected(false);
            mSBCDHCPCheckBox.setEnabled(false);
            mSBCIPAddressTextField.SetText("");
            mSBCSubNetMaskTextField.SetText("");
            mSBCGatewayTextField.SetText("");
            mSBCDNS1TextField.SetText("");
            mSBCDomainNameTextField.SetText("");
            mResetNetworkSettings.setEnabled(false);
            SetSBCTextFeildEnable(false);
        }
    }

    private void InitialiseDL5000Components() {
        // The unit name is filled whenever a surface discovery object exists. If the surface is
        // not connected, the else branch below blanks it again.
        if (mDL5000DiscoveryObject != null) {
            mDL5000UnitNameTextField.SetText(mDL5000DiscoveryObject.GetUnitName());
        }
        if (ConnectedDL5000()) {
            cNetworkConfigurationSettings NetworkConfigurationSettings = mDL5000DiscoveryObject.GetNetworkConfigurationSettings();
            if (NetworkConfigurationSettings.mDHCPEnabled) {
                mDL5000DHCPCheckBox.setSelected(true);
            } else {
                mDL5000DHCPCheckBox.setSelected(false);
            }
            mDHCPCheckBoxListener.CheckSelectionChanged(mDL5000DHCPCheckBox);
            mDL5000IPAddressTextField.SetText(ConvertArrayToIPAddress(NetworkConfigurationSettings.mStaticIPAddress));
            mDL5000SubNetMaskTextField.SetText(ConvertArrayToIPAddress(NetworkConfigurationSettings.mStaticSubNetMask));
            mDL5000GatewayTextField.SetText(ConvertArrayToIPAddress(NetworkConfigurationSettings.mStaticGateway));
            mDL5000DNS1TextField.SetText(ConvertArrayToIPAddress(NetworkConfigurationSettings.mStaticPrimaryDNSServer));
            mDL5000DomainNameTextField.SetText(NetworkConfigurationSettings.mStaticDomainName);
            // Sets the update checkbox's enabled state to match connection: enabled here, disabled
            // in the else branch.
            mDL5000UpdateNetworkConnections.setEnabled(true);
        } else {
            mDL5000UnitNameTextField.SetText("");
            mDL5000DHCPCheckBox.setSelected(false);
            mDL5000DHCPCheckBox.setEnabled(false);
            mDL5000IPAddressTextField.SetText("");
            mDL5000SubNetMaskTextField.SetText("");
            mDL5000GatewayTextField.SetText("");
            mDL5000DNS1TextField.SetText("");
            mDL5000DomainNameTextField.SetText("");
            mDL5000UpdateNetworkConnections.setEnabled(false);
            SetDL5000TextFieldsEnable(false);
        }
    }

    private void InitialiseStageBoxComponents(cStageBoxDiscoveryObject StageBox) {
        // The slot is chosen by the unit's mix rack index, so reloading a box always writes to the
        // same slot that MixRackSelectionChanged shows for it.
        int Index = ciLiveUtilityMethods.GetMixRackIndex(StageBox);
        mStageBoxUnitNameTextFields[Index].SetText(StageBox.GetUnitName());
        cNetworkConfigurationSettings NetworkConfigurationSettings = StageBox.GetNetworkConfigurationSettings();
        if (NetworkConfigurationSettings.mDHCPEnabled) {
            mStageBoxDHCPCheckBoxes[Index].setSelected(true);
        } else {
            mStageBoxDHCPCheckBoxes[Index].setSelected(false);
        }
        mDHCPCheckBoxListener.CheckSelectionChanged(mStageBoxDHCPCheckBoxes[Index]);
        mStageBoxIPAddressTextFields[Index].SetText(ConvertArrayToIPAddress(NetworkConfigurationSettings.mStaticIPAddress));
        mStageBoxSubNetMaskTextFields[Index].SetText(ConvertArrayToIPAddress(NetworkConfigurationSettings.mStaticSubNetMask));
        mStageBoxGatewayTextFields[Index].SetText(ConvertArrayToIPAddress(NetworkConfigurationSettings.mStaticGateway));
        mStageBoxDNS1TextFields[Index].SetText(ConvertArrayToIPAddress(NetworkConfigurationSettings.mStaticPrimaryDNSServer));
        // The keyboard prompts name the unit type, for example "Expander Domain Name" or "Mix Rack
        // Unit Name", because the slot's widgets are shared by type.
        mStageBoxDomainNameKeyboards[Index].SetDisplayAreaLabelText((StageBox.IsExpander() ? "Expander" : "Mix Rack") + " Domain Name");
        mStageBoxDomainNameTextFields[Index].SetText(NetworkConfigurationSettings.mStaticDomainName);
        mStageBoxUnitNameKeyboards[Index].SetDisplayAreaLabelText((StageBox.IsExpander() ? "Expander" : "Mix Rack") + " Unit Name");
        mStageBoxUpdateNetworkConnections[Index].setEnabled(true);
    }

    private String ConvertArrayToIPAddress(int[] IPAddress) {
        String IPAddressAsString = String.format("%s.%s.%s.%s", IPAddress[0], IPAddress[1], IPAddress[2], IPAddress[3]);
        return IPAddressAsString;
    }

    /**
     * The reverse of ConvertArrayToIPAddress. Null or empty text returns null, which is what a
     * blank field produces at apply time. Otherwise the first four dot-separated tokens are parsed
     * as integers.
     */
    private int[] ConvertIPAddressToArray(String IPAddressAsString) {
        if (IPAddressAsString == null) {
            return null;
        }
        if (IPAddressAsString.equals("")) {
            return null;
        }
        try {
            int[] IPAddress = new int[4];
            // StringTokenizer treats runs of dots as one separator and ignores text after the
            // fourth token. So "10..0.0.5" gives {10,0,0,5}, as does "10.0.0.5.7".
            StringTokenizer MyStringTokenizer = new StringTokenizer(IPAddressAsString, ".");
            for (int i = 0; i < IPAddress.length; i++) {
                String NextToken = MyStringTokenizer.nextToken();
                if (NextToken != null) {
                    IPAddress[i] = Integer.parseInt(NextToken);
                }
            }
            return IPAddress;
        } catch (NoSuchElementException NSEe) {
            cUtilityMethods.SendTrace("ConvertIPAddressToArray:" + "NoSuchElementException: " + NSEe.getMessage(), mTraceManager,
                    DR_TRACE);
            return null;
        } catch (java.lang.NullPointerException Nulle) {
            cUtilityMethods.SendTrace("ConvertIPAddressToArray:" + "NullPointerException: " + Nulle.getMessage(), mTraceManager, DR_TRACE);
            return null;
        }
    }

    /**
     * Called once from the constructor. Each panel decides its contents from the connection state
     * at that moment.
     */
    private void LayoutPanelFromCurrentSettings() {
        LayoutSBCPanel();
        LayoutDL5000Panel();
        LayoutStageBoxPanel();
    }

    private void LayoutSBCPanel() {
        // add SBC label and panels
        mMainPanelGBConst.gridx = 0;
        // SBC grid: row 0 holds the "Touch Screen" title across six columns. Row 1 holds the DHCP
        // checkbox in column 0 and the IP, subnet, gateway, DNS and domain panels in columns 1 to
        // 5. Row 2 holds the reset button across columns 1 and 2.
        mMainPanelGBConst.gridy = 0;
        mMainPanelGBConst.gridwidth = 6;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
        mMainPanelGBConst.weightx = 0.0;
        mMainPanelGBConst.weighty = 0.0;
        mSBCPanel.add(new cJLabel("Touch Screen", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager()),
                mMainPanelGBConst);

        mMainPanelGBConst.gridx = 0;
        mMainPanelGBConst.gridy = 1;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
        mMainPanelGBConst.insets = new Insets(0, 0, 0, 10);
        mMainPanelGBConst.weightx = 0.0;
        mMainPanelGBConst.weighty = 1.0;
        mSBCPanel.add(mSBCDHCPCheckBox, mMainPanelGBConst);

        mMainPanelGBConst.gridx = 1;
        mMainPanelGBConst.gridy = 1;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
        mMainPanelGBConst.insets = new Insets(0, 0, 10, 10);
        mMainPanelGBConst.weightx = 0.0;
        mMainPanelGBConst.weighty = 1.0;
        mSBCPanel.add(mSBCIPAddressPanel, mMainPanelGBConst);

        mMainPanelGBConst.gridx = 2;
        mMainPanelGBConst.gridy = 1;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
        mMainPanelGBConst.insets = new Insets(0, 0, 10, 10);
        mMainPanelGBConst.weightx = 0.0;
        mMainPanelGBConst.weighty = 1.0;
        mSBCPanel.add(mSBCSubNetMaskPanel, mMainPanelGBConst);

        mMainPanelGBConst.gridx = 3;
        mMainPanelGBConst.gridy = 1;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
        mMainPanelGBConst.insets = new Insets(0, 0, 10, 10);
        mMainPanelGBConst.weightx = 0.0;
        mMainPanelGBConst.weighty = 1.0;
        mSBCPanel.add(mSBCGatewayPanel, mMainPanelGBConst);

        mMainPanelGBConst.gridx = 4;
        mMainPanelGBConst.gridy = 1;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
        // The right gap narrows to 4 before the domain name column and to 0 on the last column, so
        // the row fits the fixed 790 pixel panel.
        mMainPanelGBConst.insets = new Insets(0, 0, 10, 4);
        mMainPanelGBConst.weightx = 0.0;
        mMainPanelGBConst.weighty = 1.0;
        mSBCPanel.add(mSBCDNS1Panel, mMainPanelGBConst);

        mMainPanelGBConst.gridx = 5;
        mMainPanelGBConst.gridy = 1;
        mMainPanelGBConst.gridwidth = 1;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
        mMainPanelGBConst.insets = new Insets(0, 0, 10, 0);
        mMainPanelGBConst.weightx = 0.0;
        mMainPanelGBConst.weighty = 1.0;
        mSBCPanel.add(mSBCDomainNamePanel, mMainPanelGBConst);

        mMainPanelGBConst.gridx = 1;
        mMainPanelGBConst.gridy = 2;
        mMainPanelGBConst.gridwidth = 2;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
        mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
        mMainPanelGBConst.weightx = 0.0;
        mMainPanelGBConst.weighty = 1.0;
        mSBCPanel.add(mResetNetworkSettings, mMainPanelGBConst);
    }

    private void LayoutDL5000Panel() {
        // add DL5000 label and panels
        mMainPanelGBConst.gridx = 0;
        // The surface panel uses the same grid as the SBC panel when the surface is connected.
        // Otherwise it holds only the title and a centred "Not Connected To Unit" label.
        mMainPanelGBConst.gridy = 0;
        mMainPanelGBConst.gridwidth = 6;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
        mMainPanelGBConst.weightx = 0.0;
        mMainPanelGBConst.weighty = 0.0;
        mDL5000Panel.add(new cJLabel("Surface", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager()),
                mMainPanelGBConst);

        // Connection is checked only here at construction. A surface that connects later does not
        // get its field widgets added to this panel.
        if (ConnectedDL5000()) {
            mMainPanelGBConst.gridx = 0;
            mMainPanelGBConst.gridy = 1;
            mMainPanelGBConst.gridwidth = 1;
            mMainPanelGBConst.gridheight = 1;
            mMainPanelGBConst.fill = GridBagConstraints.NONE;
            mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
            mMainPanelGBConst.insets = new Insets(0, 0, 0, 10);
            mMainPanelGBConst.weightx = 0.0;
            mMainPanelGBConst.weighty = 1.0;
            mDL5000Panel.add(mDL5000DHCPCheckBox, mMainPanelGBConst);

            mMainPanelGBConst.gridx = 1;
            mMainPanelGBConst.gridy = 1;
            mMainPanelGBConst.gridwidth = 1;
            mMainPanelGBConst.gridheight = 1;
            mMainPanelGBConst.fill = GridBagConstraints.NONE;
            mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
            mMainPanelGBConst.insets = new Insets(0, 0, 10, 10);
            mMainPanelGBConst.weightx = 0.0;
            mMainPanelGBConst.weighty = 1.0;
            mDL5000Panel.add(mDL5000IPAddressPanel, mMainPanelGBConst);

            mMainPanelGBConst.gridx = 2;
            mMainPanelGBConst.gridy = 1;
            mMainPanelGBConst.gridwidth = 1;
            mMainPanelGBConst.gridheight = 1;
            mMainPanelGBConst.fill = GridBagConstraints.NONE;
            mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
            mMainPanelGBConst.insets = new Insets(0, 0, 10, 10);
            mMainPanelGBConst.weightx = 0.0;
            mMainPanelGBConst.weighty = 1.0;
            mDL5000Panel.add(mDL5000SubNetMaskPanel, mMainPanelGBConst);

            mMainPanelGBConst.gridx = 3;
            mMainPanelGBConst.gridy = 1;
            mMainPanelGBConst.gridwidth = 1;
            mMainPanelGBConst.gridheight = 1;
            mMainPanelGBConst.fill = GridBagConstraints.NONE;
            mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
            mMainPanelGBConst.insets = new Insets(0, 0, 10, 10);
            mMainPanelGBConst.weightx = 0.0;
            mMainPanelGBConst.weighty = 1.0;
            mDL5000Panel.add(mDL5000GatewayPanel, mMainPanelGBConst);

            mMainPanelGBConst.gridx = 4;
            mMainPanelGBConst.gridy = 1;
            mMainPanelGBConst.gridwidth = 1;
            mMainPanelGBConst.gridheight = 1;
            mMainPanelGBConst.fill = GridBagConstraints.NONE;
            mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
            mMainPanelGBConst.insets = new Insets(0, 0, 10, 4);
            mMainPanelGBConst.weightx = 0.0;
            mMainPanelGBConst.weighty = 1.0;
            mDL5000Panel.add(mDL5000DNS1Panel, mMainPanelGBConst);

            mMainPanelGBConst.gridx = 5;
            mMainPanelGBConst.gridy = 1;
            mMainPanelGBConst.gridwidth = 1;
            mMainPanelGBConst.gridheight = 1;
            mMainPanelGBConst.fill = GridBagConstraints.NONE;
            mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
            mMainPanelGBConst.insets = new Insets(0, 0, 10, 0);
            mMainPanelGBConst.weightx = 0.0;
            mMainPanelGBConst.weighty = 1.0;
            mDL5000Panel.add(mDL5000DomainNamePanel, mMainPanelGBConst);

            mMainPanelGBConst.gridx = 1;
            mMainPanelGBConst.gridy = 2;
            mMainPanelGBConst.gridwidth = 2;
            mMainPanelGBConst.gridheight = 1;
            mMainPanelGBConst.fill = GridBagConstraints.NONE;
            mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
            mMainPanelGBConst.insets = new Insets(0, 0, 0, 10);
            mMainPanelGBConst.weightx = 0.0;
            mMainPanelGBConst.weighty = 1.0;
            // Row 2 carries the unit name field and the update checkbox, both added only when
            // connected.
            mDL5000Panel.add(mDL5000UnitNamePanel, mMainPanelGBConst);

            mMainPanelGBConst.gridx = 2;
            mMainPanelGBConst.gridy = 2;
            mMainPanelGBConst.gridwidth = 4;
            mMainPanelGBConst.gridheight = 1;
            mMainPanelGBConst.fill = GridBagConstraints.NONE;
            mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
            mMainPanelGBConst.insets = new Insets(10, 0, 0, 10);
            mMainPanelGBConst.weightx = 0.0;
            mMainPanelGBConst.weighty = 1.0;
            mDL5000Panel.add(mDL5000UpdateNetworkConnections, mMainPanelGBConst);
        } else {
            mMainPanelGBConst.gridx = 0;
            mMainPanelGBConst.gridy = 1;
            mMainPanelGBConst.gridwidth = 1;
            mMainPanelGBConst.gridheight = 1;
            mMainPanelGBConst.fill = GridBagConstraints.NONE;
            mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
            mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
            // A weightx of 1.0 lets the single information label take the spare width, so it sits
            // centred in the panel.
            mMainPanelGBConst.weightx = 1.0;
            mMainPanelGBConst.weighty = 1.0;
            mDL5000Panel.add(new cJLabel("Not Connected To Unit", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
                    mLiveManager.GetFontManager()), mMainPanelGBConst);
        }
    }

    /**
     * True if the discovered stage box list is non-empty. Otherwise it scans the created stage box
     * objects for one that is connected or whose partial enquiry has finished.
     */
    private boolean AnyStageBoxesConnected() {
        if (mLiveManager.GetArrayListStageBoxDiscoveryObjects().size() > 0) {
            return true;
        } else {
            Iterator<cStageBoxDiscoveryObject> CreatedStageBoxes = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
            while (CreatedStageBoxes.hasNext()) {
                cStageBoxDiscoveryObject StageBox = CreatedStageBoxes.next();
                if (StageBox != null) {
                    if (StageBox.GetIsUnitConnected() || StageBox.GetPartialEnquiryComplete()) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Returns the units a given action applies to. ALL takes the discovered list and appends
     * expander 1 and expander 2 when they are present. SLAVES and EXPANDERS take the matching
     * lists from the live manager.
     */
    private ArrayList<cStageBoxDiscoveryObject> GetActionableStageBoxes(eActionableMixRackGroups ActionableMixRackGroups) {
        ArrayList<cStageBoxDiscoveryObject> StageBoxes = null;
        switch (ActionableMixRackGroups) {
            case ALL:
                StageBoxes = mLiveManager.GetArrayListStageBoxDiscoveryObjects();
                if (mLiveManager.HasExpander1()) {
                    StageBoxes.add(mLiveManager.GetExpander1());
                }
                if (mLiveManager.HasExpander2()) {
                    StageBoxes.add(mLiveManager.GetExpander2());
                }
                break;
            case SLAVES:
                StageBoxes = mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects();
                break;
            case EXPANDERS:
                StageBoxes = mLiveManager.GetArrayListExpanderStageBoxDiscoveryObjects();
                break;
        }
        // Fallback when the chosen list is empty but some stage box is connected: scan the created
        // objects for ones that are connected or partially enquired. For example, with only a
        // created slave A and a created expander E, SLAVES gives [A], EXPANDERS gives [E] and ALL
        // gives [A, E].
        if (StageBoxes.size() == 0 && AnyStageBoxesConnected()) {
            Iterator<cStageBoxDiscoveryObject> CreatedStageBoxes = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
            while (CreatedStageBoxes.hasNext()) {
                cStageBoxDiscoveryObject StageBox = CreatedStageBoxes.next();
                if (StageBox != null && (StageBox.GetIsUnitConnected() || StageBox.GetPartialEnquiryComplete())) {
                    switch (ActionableMixRackGroups) {
                        case ALL:
                            StageBoxes.add(StageBox);
                            break;
                        case SLAVES:
                            // In this pass only SLAVES filters by type: a box is kept only when
                            // its multibox type is non-null and a slave type. ALL takes every
                            // qualifying box, and EXPANDERS takes none here.
                            if ((StageBox.GetMultiBoxMixRackType() != null) && StageBox.GetMultiBoxMixRackType().IsSlaveType()) {
                                StageBoxes.add(StageBox);
                            }
                            break;
                    }
                }
            }
            // Created expanders are appended for ALL and EXPANDERS, but never for SLAVES.
            if (ActionableMixRackGroups != eActionableMixRackGroups.SLAVES) {
                CreatedStageBoxes = mLiveManager.GetCreatedExpanderStageBoxDiscoveryObjects();
                while (CreatedStageBoxes.hasNext()) {
                    cStageBoxDiscoveryObject StageBox = CreatedStageBoxes.next();
                    if (StageBox != null && (StageBox.GetIsUnitConnected() || StageBox.GetPartialEnquiryComplete())) {
                        StageBoxes.add(StageBox);
                    }
                }
            }
        }
        return StageBoxes;
    }

    private void LayoutStageBoxPanel() {
        // add StageBox title label and panels
        mMainPanelGBConst.gridx = 0;
        // The title label is always added. Its text follows the current selection through
        // MixRackSelectionChanged.
        mMainPanelGBConst.gridy = 0;
        mMainPanelGBConst.gridwidth = 6;
        mMainPanelGBConst.gridheight = 1;
        mMainPanelGBConst.fill = GridBagConstraints.NONE;
        mMainPanelGBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
        mMainPanelGBConst.weightx = 0.0;
        mMainPanelGBConst.weighty = 0.0;
        mStageBoxPanel.add(mMixRackTitleLabel, mMainPanelGBConst);

        // If no stage box is connected at construction, the panel shows only "Not Connected To
        // Unit". The slot widgets and the combo are never added, even if a unit appears later.
        if (AnyStageBoxesConnected()) {
            // add top status lines, DHCP, IPAddress, Subnet Mask, Gateway and DNS
            for (int i = 0; i < 4; i++) {
                // checkboxes
                mMainPanelGBConst.gridx = 0;
                // All four slots are added to the same grid cells. GridBagLayout skips invisible
                // components, and MixRackSelectionChanged keeps at most one slot visible, so only
                // that slot occupies the cells.
                mMainPanelGBConst.gridy = 1;
                mMainPanelGBConst.gridwidth = 1;
                mMainPanelGBConst.gridheight = 1;
                mMainPanelGBConst.fill = GridBagConstraints.NONE;
                mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
                mMainPanelGBConst.insets = new Insets(0, 0, 0, 10);
                mMainPanelGBConst.weightx = 0.0;
                mMainPanelGBConst.weighty = 1.0;
                mStageBoxPanel.add(mStageBoxDHCPCheckBoxes[i], mMainPanelGBConst);

                mMainPanelGBConst.gridx = 1;
                mMainPanelGBConst.gridy = 1;
                mMainPanelGBConst.gridwidth = 1;
                mMainPanelGBConst.gridheight = 1;
                mMainPanelGBConst.fill = GridBagConstraints.NONE;
                mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
                mMainPanelGBConst.insets = new Insets(0, 0, 10, 10);
                mMainPanelGBConst.weightx = 0.0;
                mMainPanelGBConst.weighty = 1.0;
                mStageBoxPanel.add(mStageBoxIPAddressPanels[i], mMainPanelGBConst);

                mMainPanelGBConst.gridx = 2;
                mMainPanelGBConst.gridy = 1;
                mMainPanelGBConst.gridwidth = 1;
                mMainPanelGBConst.gridheight = 1;
                mMainPanelGBConst.fill = GridBagConstraints.NONE;
                mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
                mMainPanelGBConst.insets = new Insets(0, 0, 10, 10);
                mMainPanelGBConst.weightx = 0.0;
                mMainPanelGBConst.weighty = 1.0;
                mStageBoxPanel.add(mStageBoxSubNetMaskPanels[i], mMainPanelGBConst);

                mMainPanelGBConst.gridx = 3;
                mMainPanelGBConst.gridy = 1;
                mMainPanelGBConst.gridwidth = 1;
                mMainPanelGBConst.gridheight = 1;
                mMainPanelGBConst.fill = GridBagConstraints.NONE;
                mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
                mMainPanelGBConst.insets = new Insets(0, 0, 10, 10);
                mMainPanelGBConst.weightx = 0.0;
                mMainPanelGBConst.weighty = 1.0;
                mStageBoxPanel.add(mStageBoxGatewayPanels[i], mMainPanelGBConst);

                mMainPanelGBConst.gridx = 4;
                mMainPanelGBConst.gridy = 1;
                mMainPanelGBConst.gridwidth = 1;
                mMainPanelGBConst.gridheight = 1;
                mMainPanelGBConst.fill = GridBagConstraints.NONE;
                mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
                mMainPanelGBConst.insets = new Insets(0, 0, 10, 4);
                mMainPanelGBConst.weightx = 0.0;
                mMainPanelGBConst.weighty = 1.0;
                mStageBoxPanel.add(mStageBoxDNS1Panels[i], mMainPanelGBConst);

                mMainPanelGBConst.gridx = 5;
                mMainPanelGBConst.gridy = 1;
                mMainPanelGBConst.gridwidth = 1;
                mMainPanelGBConst.gridheight = 1;
                mMainPanelGBConst.fill = GridBagConstraints.NONE;
                mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
                mMainPanelGBConst.insets = new Insets(0, 0, 10, 0);
                mMainPanelGBConst.weightx = 0.0;
                mMainPanelGBConst.weighty = 1.0;
                mStageBoxPanel.add(mStageBoxDomainNamePanels[i], mMainPanelGBConst);

                mMainPanelGBConst.gridx = 1;
                mMainPanelGBConst.gridy = 2;
                mMainPanelGBConst.gridwidth = 2;
                mMainPanelGBConst.gridheight = 1;
                mMainPanelGBConst.fill = GridBagConstraints.NONE;
                mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
                mMainPanelGBConst.insets = new Insets(0, 0, 0, 10);
                mMainPanelGBConst.weightx = 0.0;
                mMainPanelGBConst.weighty = 1.0;
                mStageBoxPanel.add(mStageBoxUnitNamePanels[i], mMainPanelGBConst);

                mMainPanelGBConst.gridx = 2;
                mMainPanelGBConst.gridy = 2;
                mMainPanelGBConst.gridwidth = 4;
                mMainPanelGBConst.gridheight = 1;
                mMainPanelGBConst.fill = GridBagConstraints.NONE;
                mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
                mMainPanelGBConst.insets = new Insets(10, 0, 0, 10);
                mMainPanelGBConst.weightx = 0.0;
                mMainPanelGBConst.weighty = 1.0;
                mStageBoxPanel.add(mStageBoxUpdateNetworkConnections[i], mMainPanelGBConst);
            }

            // add select Mixrack combo
            mMainPanelGBConst.gridx = 5;
            // The selector sits in the last column of row 2, under the domain name column.
            mMainPanelGBConst.gridy = 2;
            mMainPanelGBConst.gridwidth = 1;
            mMainPanelGBConst.gridheight = 1;
            mMainPanelGBConst.fill = GridBagConstraints.NONE;
            mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
            mMainPanelGBConst.insets = new Insets(10, 0, 0, 0);
            mMainPanelGBConst.weightx = 0.0;
            mMainPanelGBConst.weighty = 1.0;
            mStageBoxPanel.add(mStageBoxSelector, mMainPanelGBConst);
        } else {
            mMainPanelGBConst.gridx = 0;
            mMainPanelGBConst.gridy = 1;
            mMainPanelGBConst.gridwidth = 1;
            mMainPanelGBConst.gridheight = 1;
            mMainPanelGBConst.fill = GridBagConstraints.NONE;
            mMainPanelGBConst.anchor = GridBagConstraints.CENTER;
            mMainPanelGBConst.insets = new Insets(0, 0, 0, 0);
            mMainPanelGBConst.weightx = 1.0;
            mMainPanelGBConst.weighty = 1.0;
            mStageBoxPanel.add(new cJLabel("Not Connected To Unit", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE,
                    mLiveManager.GetFontManager()), mMainPanelGBConst);
        }
    }

    /**
     * Apply and Cancel are always enabled or disabled together, and their enabled state acts as
     * the unsaved changes flag. CanClose, ChangeNetworkSettings and CancelButtonPressed all check
     * it.
     */
    private void SetApplyCancel(boolean Enable) {
        mApplyButton.setEnabled(Enable);
        mCancelButton.setEnabled(Enable);
    }

    private void ApplyButtonPressed() {
        // Only asks for confirmation. The settings change happens when ConfirmAction receives 0
        // (OK).
        DisplayThisMessage(mConfirmMessagePanel);
    }

    /**
     * Decides whether a stored target string (a host name or an IP) names this stage box. It
     * matches either the box's unit name or its current IP, and slashes are stripped from the host
     * name before any comparison.
     */
    private boolean IsThisTheTargetsMixRack(cStageBoxDiscoveryObject StageBox, String Target) {
        String MixRackHostName = StageBox.GetHostName().replace("/", "");
        String MixRackUnitName = StageBox.GetUnitName();
        // When the unit name equals the host name, the box is reached by name. Under DHCP its IP
        // then has to be resolved. Otherwise, under DHCP, the host name is taken as the IP itself.
        boolean ConnectingByUnitName = MixRackUnitName.equals(MixRackHostName);
        String MixrackIP = "";
        if (StageBox.GetNetworkConfigurationSettings().mDHCPEnabled) {
            if (ConnectingByUnitName) {
                InetAddress ResovledMixRackAddress = mLiveManager.GetHostNameResolver().GetIPAddressFromHostName(MixRackHostName);
                if (ResovledMixRackAddress != null) {
                    MixrackIP = ResovledMixRackAddress.getHostAddress();
                }
            } else {
                MixrackIP = MixRackHostName;
            }
        } else {
            // With DHCP off, the comparison uses the box's stored static IP, not the address typed
            // in this window.
            MixrackIP = cUtilityMethods.IPIntArrayAsString(StageBox.GetNetworkConfigurationSettings().mStaticIPAddress);
        }
        return Target.equals(MixRackUnitName) || Target.equals(MixrackIP);
    }

    private void ChangeNetworkSettings() {
        // Apply being disabled means there is nothing to save. Disabling it immediately makes any
        // later call return here until the fields are edited again.
        if (!mApplyButton.isEnabled()) {
            return;
        }
        SetApplyCancel(false);

        // Both current targets are captured before any unit is changed: the stage box the surface
        // points at and the touch screen's first stage box connection. Later matching uses the old
        // addresses.
        String SurfaceTargetMixRack = null;
        if (ConnectedDL5000()) {
            SurfaceTargetMixRack = mDL5000DiscoveryObject.GetStageBoxName();
        }
        String SBCTargetMixRack = mDL5000SystemManager.GetFirstStageBoxConnectionString();
        if (SBCTargetMixRack != null) {
            SBCTargetMixRack = SBCTargetMixRack.replace("/", "");
        }

        // One settings object is refilled for each unit just before that unit's
        // SetNetworkConfigurationSettings call, so the values always come from that unit's slot.
        cNetworkConfigurationSettings NetworkConfigurationSettings = new cNetworkConfigurationSettings();
        String NewTargetMaster = null;
        String NewSBCTargetMixRack = null;
        String NewSurfaceTargetMixRack = null;
        // Update master
        cStageBoxDiscoveryObject Master = mLiveManager.GetStageBoxDiscoveryObject();
        // The master is handled first so its new address is known before the slaves and expanders
        // are told where to find it.
        if (Master != null) {
            int Index = ciLiveUtilityMethods.GetMixRackIndex(Master);
            NetworkConfigurationSettings.mDHCPEnabled = mStageBoxDHCPCheckBoxes[Index].isSelected();
            NetworkConfigurationSettings.mStaticIPAddress = ConvertIPAddressToArray(mStageBoxIPAddressTextFields[Index].getText());
            NetworkConfigurationSettings.mStaticSubNetMask = ConvertIPAddressToArray(mStageBoxSubNetMaskTextFields[Index].getText());
            NetworkConfigurationSettings.mStaticGateway = ConvertIPAddressToArray(mStageBoxGatewayTextFields[Index].getText());
            NetworkConfigurationSettings.mStaticPrimaryDNSServer = ConvertIPAddressToArray(mStageBoxDNS1TextFields[Index].getText());
            NetworkConfigurationSettings.mStaticDomainName = mStageBoxDomainNameTextFields[Index].getText();
            if (mStageBoxUpdateNetworkConnections[Index].isSelected()) {
                if (mStageBoxDHCPCheckBoxes[Index].isSelected()) {
                    NewTargetMaster = mStageBoxUnitNameTextFields[Index].getText();
                } else {
                    NewTargetMaster = mStageBoxIPAddressTextFields[Index].getText();
                }
                if (SBCTargetMixRack != null && IsThisTheTargetsMixRack(Master, SBCTargetMixRack)) {
                    NewSBCTargetMixRack = NewTargetMaster;
                }
                if (SurfaceTargetMixRack != null && IsThisTheTargetsMixRack(Master, SurfaceTargetMixRack)) {
                    NewSurfaceTargetMixRack = NewTargetMaster;
                }
            }
            // The unit name and settings are always sent to the unit. Only the retargeting above
            // depends on the update checkbox.
            Master.SetUnitName(mStageBoxUnitNameTextFields[Index].getText());
            Master.SetNetworkConfigurationSettings(NetworkConfigurationSettings);
        }
        // Update slaves
        for (cStageBoxDiscoveryObject Slave : GetActionableStageBoxes(eActionableMixRackGroups.SLAVES)) {
            // Each slave's fields come from its own slot, found from its mix rack index exactly as
            // the slot was filled.
            int Index = ciLiveUtilityMethods.GetMixRackIndex(Slave);
            NetworkConfigurationSettings.mDHCPEnabled = mStageBoxDHCPCheckBoxes[Index].isSelected();
            NetworkConfigurationSettings.mStaticIPAddress = ConvertIPAddressToArray(mStageBoxIPAddressTextFields[Index].getText());
            NetworkConfigurationSettings.mStaticSubNetMask = ConvertIPAddressToArray(mStageBoxSubNetMaskTextFields[Index].getText());
            NetworkConfigurationSettings.mStaticGateway = ConvertIPAddressToArray(mStageBoxGatewayTextFields[Index].getText());
            NetworkConfigurationSettings.mStaticPrimaryDNSServer = ConvertIPAddressToArray(mStageBoxDNS1TextFields[Index].getText());
            NetworkConfigurationSettings.mStaticDomainName = mStageBoxDomainNameTextFields[Index].getText();
            if (mStageBoxUpdateNetworkConnections[Index].isSelected()) {
                String NewTargetSlave;
                if (mStageBoxDHCPCheckBoxes[Index].isSelected()) {
                    NewTargetSlave = mStageBoxUnitNameTextFields[Index].getText();
                } else {
                    NewTargetSlave = mStageBoxIPAddressTextFields[Index].getText();
                }
                // The NewSBCTargetMixRack == null check means only the first match retargets the
                // touch screen or surface. If the master already matched, no slave can replace it.
                if (SBCTargetMixRack != null && NewSBCTargetMixRack == null && IsThisTheTargetsMixRack(Slave, SBCTargetMixRack)) {
                    NewSBCTargetMixRack = NewTargetSlave;
                }
                if (SurfaceTargetMixRack != null && NewSurfaceTargetMixRack == null && IsThisTheTargetsMixRack(Slave, SurfaceTargetMixRack)) {
                    NewSurfaceTargetMixRack = NewTargetSlave;
                }
            }
            // A slave is pointed at the master's new address only when the master's update
            // checkbox produced one.
            if (NewTargetMaster != null) {
                Slave.SetMasterSBAddress(NewTargetMaster, Index, false);
            }
            Slave.SetUnitName(mStageBoxUnitNameTextFields[Index].getText());
            Slave.SetNetworkConfigurationSettings(NetworkConfigurationSettings);
        }
        // The touch screen's new stage box target is written to the INI file once the master and
        // slaves have been checked. Expanders are never matched against the targets.
        if (NewSBCTargetMixRack != null) {
            cXMLFileManager INIFileManager = mDL5000SystemManager.GetINIFileManager();
            INIFileManager.RemoveNode("$TargetStageBoxHostName");
            INIFileManager.SetNodeValue("$TargetStageBoxHostName", NewSBCTargetMixRack);
            INIFileManager.OutputFile();
        }
        if (NewSurfaceTargetMixRack != null) {
            mDL5000DiscoveryObject.SetStageBoxAddress(NewSurfaceTargetMixRack);
        }
        // Update Expanders
        for (cStageBoxDiscoveryObject Expander : GetActionableStageBoxes(eActionableMixRackGroups.EXPANDERS)) {
            // Expanders get the same settings treatment and the same master address as slaves, but
            // they never change the touch screen or surface targets.
            int Index = ciLiveUtilityMethods.GetMixRackIndex(Expander);
            NetworkConfigurationSettings.mDHCPEnabled = mStageBoxDHCPCheckBoxes[Index].isSelected();
            NetworkConfigurationSettings.mStaticIPAddress = ConvertIPAddressToArray(mStageBoxIPAddressTextFields[Index].getText());
            NetworkConfigurationSettings.mStaticSubNetMask = ConvertIPAddressToArray(mStageBoxSubNetMaskTextFields[Index].getText());
            NetworkConfigurationSettings.mStaticGateway = ConvertIPAddressToArray(mStageBoxGatewayTextFields[Index].getText());
            NetworkConfigurationSettings.mStaticPrimaryDNSServer = ConvertIPAddressToArray(mStageBoxDNS1TextFields[Index].getText());
            NetworkConfigurationSettings.mStaticDomainName = mStageBoxDomainNameTextFields[Index].getText();
            if (NewTargetMaster != null) {
                Expander.SetMasterSBAddress(NewTargetMaster, Index, false);
            }
            Expander.SetUnitName(mStageBoxUnitNameTextFields[Index].getText());
            Expander.SetNetworkConfigurationSettings(NetworkConfigurationSettings);
        }
        // Update Surface
        if (ConnectedDL5000()) {
            // The surface settings are sent only while it is connected, using the same refilled
            // settings object as the stage boxes.
            if (mDL5000DHCPCheckBox.isSelected()) {
                NetworkConfigurationSettings.mDHCPEnabled = true;
            } else {
                NetworkConfigurationSettings.mDHCPEnabled = false;
            }
            NetworkConfigurationSettings.mStaticIPAddress = ConvertIPAddressToArray(mDL5000IPAddressTextField.getText());
            NetworkConfigurationSettings.mStaticSubNetMask = ConvertIPAddressToArray(mDL5000SubNetMaskTextField.getText());
            NetworkConfigurationSettings.mStaticGateway = ConvertIPAddressToArray(mDL5000GatewayTextField.getText());
            NetworkConfigurationSettings.mStaticPrimaryDNSServer = ConvertIPAddressToArray(mDL5000DNS1TextField.getText());
            NetworkConfigurationSettings.mStaticDomainName = mDL5000DomainNameTextField.getText();
            mDL5000DiscoveryObject.SetUnitName(mDL5000UnitNameTextField.getText());
            mDL5000DiscoveryObject.SetNetworkConfigurationSettings(NetworkConfigurationSettings);
            // The INI entry is replaced, not appended: the node is removed before it is set, then
            // the file is written.
            if (mDL5000UpdateNetworkConnections.isSelected()) {
                String TargetHostName;
                if (mDL5000DHCPCheckBox.isSelected()) {
                    TargetHostName = mDL5000UnitNameTextField.getText();
                } else {
                    TargetHostName = mDL5000IPAddressTextField.getText();
                }
                cXMLFileManager INIFileManager = mDL5000SystemManager.GetINIFileManager();
                INIFileManager.RemoveNode("$TargetDL5000HostName");
                INIFileManager.SetNodeValue("$TargetDL5000HostName", TargetHostName);
                INIFileManager.OutputFile();
            }
        }

        // When the touch screen reset was requested, lost comms handling is stopped and the OK or
        // Skip prompt is queued on the event thread. That prompt's answer continues to
        // ResetSBCTargets or straight to CompleteChangeSBCNetworkSettingsAndRestart.
        if (mResetNetworkConnections) {
            if (mAHNet != null) {
                mAHNet.StopLostComms();
            }
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    DisplayThisMessage(mConfirmSBCTargetResetMessagePanel);
                }
            });
        } else {
            CompleteChangeSBCNetworkSettingsAndRestart();
        }
    }

    /**
     * Points the touch screen back at the fixed addresses named in the prompt text, clears the
     * reset request, then continues to the restart.
     */
    private void ResetSBCTargets() {
        cXMLFileManager INIFileManager = mDL5000SystemManager.GetINIFileManager();
        INIFileManager.RemoveNode("$TargetDL5000HostName");
        INIFileManager.SetNodeValue("$TargetDL5000HostName", "192.168.1.2");
        INIFileManager.RemoveNode("$TargetStageBoxHostName");
        INIFileManager.SetNodeValue("$TargetStageBoxHostName", "192.168.1.1");
        INIFileManager.OutputFile();
        mResetNetworkConnections = false;
        CompleteChangeSBCNetworkSettingsAndRestart();
    }

    private void CompleteChangeSBCNetworkSettingsAndRestart() {
        // Make sure any changes to the file made in ResetSBCTargets are written out before restart
        mDL5000SystemManager.GetINIFileManager().OutputFile(true);

        // Update SBC
        cNetworkConfigurationSettings NetworkC = new cNetworkConfigurationSettings();
        // Fields disabled because DHCP is ticked still supply their text. A blank field becomes a
        // null array through ConvertIPAddressToArray.
        if (mSBCDHCPCheckBox.isSelected()) {
            NetworkC.mDHCPEnabled = true;
        } else {
            NetworkC.mDHCPEnabled = false;
        }
        NetworkC.mStaticIPAddress = ConvertIPAddressToArray(mSBCIPAddressTextField.getText());
        NetworkC.mStaticSubNetMask = ConvertIPAddressToArray(mSBCSubNetMaskTextField.getText());
        NetworkC.mStaticGateway = ConvertIPAddressToArray(mSBCGatewayTextField.getText());
        NetworkC.mStaticPrimaryDNSServer = ConvertIPAddressToArray(mSBCDNS1TextField.getText());
        NetworkC.mStaticDomainName = mSBCDomainNameTextField.getText();
        // The touch screen's own interface is changed only when running on the SBC with an id, the
        // same condition that made its fields editable.
        if (mSBCBoxId != null && cDefines.ARE_WE_EXECUTING_ON_SBC) {
            mSBCBoxId.SetNetworkConfigurationSettings(NetworkC);
            mSBCBoxId.ResetNetworkInterface();
        }
        // invokeLater runs tasks in the order they were posted, so the "Restarting Units" message
        // is shown before RestartAllUnits runs.
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                DisplayThisMessage(mRestartingUnitMessagePanel);
            }
        });
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                RestartAllUnits();
            }
        });
    }

    /**
     * Also called by the discard path of CanCloseAction. The guard means there is nothing to
     * revert when no edit is pending.
     */
    private void CancelButtonPressed() {
        if (!mCancelButton.isEnabled()) {
            return;
        }
        InitialiseSubComponents();
    }

    /**
     * Enables or disables the five static fields and their labels together. With DHCP ticked, the
     * caller passes false.
     */
    private void SetSBCTextFeildEnable(boolean Enable) {
        mSBCIPAddressTextField.SetEnabled(Enable);
        mSBCSubNetMaskTextField.SetEnabled(Enable);
        mSBCGatewayTextField.SetEnabled(Enable);
        mSBCDNS1TextField.SetEnabled(Enable);
        mSBCDomainNameTextField.SetEnabled(Enable);
        mSBCIPAddressLabel.SetEnabled(Enable);
        mSBCSubNetMaskLabel.SetEnabled(Enable);
        mSBCGatewayLabel.SetEnabled(Enable);
        mSBCDNS1Label.SetEnabled(Enable);
        mSBCDomainNameLabel.SetEnabled(Enable);
    }

    private void SetDL5000TextFieldsEnable(boolean Enable) {
        mDL5000IPAddressTextField.SetEnabled(Enable);
        mDL5000SubNetMaskTextField.SetEnabled(Enable);
        mDL5000GatewayTextField.SetEnabled(Enable);
        mDL5000DNS1TextField.SetEnabled(Enable);
        mDL5000DomainNameTextField.SetEnabled(Enable);
        mDL5000IPAddressLabel.SetEnabled(Enable);
        mDL5000SubNetMaskLabel.SetEnabled(Enable);
        mDL5000GatewayLabel.SetEnabled(Enable);
        mDL5000DNS1Label.SetEnabled(Enable);
        mDL5000DomainNameLabel.SetEnabled(Enable);
    }

    /**
     * Acts on one slot only, so toggling DHCP for one mix rack leaves the other slots' fields
     * untouched.
     */
    private void SetStageBoxTextFieldsEnable(boolean Enable, int Index) {
        mStageBoxIPAddressTextFields[Index].SetEnabled(Enable);
        mStageBoxSubNetMaskTextFields[Index].SetEnabled(Enable);
        mStageBoxGatewayTextFields[Index].SetEnabled(Enable);
        mStageBoxDNS1TextFields[Index].SetEnabled(Enable);
        mStageBoxDomainNameTextFields[Index].SetEnabled(Enable);
        mStageBoxIPAddressLabels[Index].SetEnabled(Enable);
        mStageBoxSubNetMaskLabels[Index].SetEnabled(Enable);
        mStageBoxGatewayLabels[Index].SetEnabled(Enable);
        mStageBoxDNS1Labels[Index].SetEnabled(Enable);
        mStageBoxDomainNameLabels[Index].SetEnabled(Enable);
    }

    private void RestartAllUnits() {
        // Stop comms, then reset every unit and restart
        if (mAHNet != null) {
            // Lost comms handling is stopped before the units are reset, as in the reset branch of
            // ChangeNetworkSettings.
            mAHNet.StopLostComms();
        }
        // Every actionable stage box is reset, then the surface if it has a discovery object. Only
        // after that does the four second pause start.
        for (cStageBoxDiscoveryObject StageBox : GetActionableStageBoxes(eActionableMixRackGroups.ALL)) {
            StageBox.ResetDRUnit();
        }
        if (mDL5000DiscoveryObject != null) {
            mDL5000DiscoveryObject.ResetDRUnit();
        }
        try {
            // Waits four seconds (4 * 1000 ms). An interrupt is swallowed, so the restart below
            // goes ahead anyway.
            Thread.sleep(4 * 1000);
        } catch (InterruptedException e) {
        }

        // On the SBC the whole machine is restarted. Otherwise the manager restarts using the
        // session flag captured at construction.
        if (cDefines.ARE_WE_EXECUTING_ON_SBC) {
            if (mDL5000SystemManager != null) {
                // need to restart the SBC itself
                mDL5000SystemManager.PoliteRestartSBC();
            }
        } else {
            if (mDL5000SystemManager != null) {
                mDL5000SystemManager.Restart(mSessionFlag);
            }
        }
    }

    public cJButton GetReturnButton() {
        return mReturnButton;
    }

    /**
     * With unsaved edits (Apply enabled), the target layer and handler are stored so
     * CanCloseAction can finish the move after asking Save Changes. Otherwise the layer changes at
     * once.
     */
    public void CanClose(iMenuHandler ParentMenuHandler, int MenuLayerIndex) {
        if (mApplyButton.isEnabled()) {
            mMenuLayerIndex = MenuLayerIndex;
            mParentMenuHandler = ParentMenuHandler;
            DisplayThisMessage(mCanCloseMessagePanel);
        } else {
            ParentMenuHandler.ChangeLayerNow(MenuLayerIndex);
        }
    }

    /**
     * Popups are told apart by identity. The restart and duplicate name panels, and any others, go
     * to the base class.
     */
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
        if (Message == mCanCloseMessagePanel) {
            CanCloseAction(ReturnFlag);
        } else if (Message == mConfirmMessagePanel) {
            ConfirmAction(ReturnFlag);
        } else if (Message == mConfirmSBCTargetResetMessagePanel) {
            ConfirmResetSBCTargetAction(ReturnFlag);
        } else {
            super.ActOnMessageReturn(Message, ReturnFlag);
        }
    }

    /**
     * Save runs ChangeNetworkSettings, which leads to a restart, so it does not change layer.
     * Discard reverts the fields, moves to the stored layer and resets the index to -1. Cancel
     * stays on this screen.
     */
    private void CanCloseAction(int ReturnFlag) {
        switch (ReturnFlag) {
            case 0: // save
                ChangeNetworkSettings();
                break;
            case 1: // discard
                CancelButtonPressed();
                mParentMenuHandler.ChangeLayerNow(mMenuLayerIndex);
                mMenuLayerIndex = -1;
                break;
            case 2: // cancel
                break;
        }
    }

    /**
     * Answer 0 (OK) applies the changes; answer 1 (cancel) leaves the edits pending with Apply
     * still enabled.
     */
    private void ConfirmAction(int ReturnFlag) {
        switch (ReturnFlag) {
            case 0: // ok
                ChangeNetworkSettings();
                break;
            case 1: // cancel
                break;
        }
    }

    /**
     * OK writes the default targets before restarting. Skip restarts with the targets left as
     * ChangeNetworkSettings wrote them.
     */
    private void ConfirmResetSBCTargetAction(int ReturnFlag) {
        switch (ReturnFlag) {
            case 0: // OK
                ResetSBCTargets();
                break;
            case 1: // Skip
                CompleteChangeSBCNetworkSettingsAndRestart();
                break;
        }
    }

    /**
     * Runs when enter is pressed in a stage box unit name field. A new name is rejected if it
     * equals the surface name or the name in any other slot, including hidden slots.
     */
    private class cStageBoxUnitNameChangeListener implements ChangeListener {
        private final cJKeyboardTextField mStageboxTextField;
        private final int mIndex;

        public cStageBoxUnitNameChangeListener(cJKeyboardTextField StageboxTextField, int Index) {
            mStageboxTextField = StageboxTextField;
            mIndex = Index;
        }

        public void stateChanged(ChangeEvent e) {
            // For example, if the surface is "FOH" and slot 1 is set to "FOH", the check below
            // fails, Duplicate becomes true, and slot 1's name is restored.
            boolean Duplicate = false;
            // Check it does not match surface
            if (!mStageboxTextField.getText().equals(mDL5000UnitNameTextField.getText())) {
                // Check it does not match any other mix rack
                for (cJKeyboardTextField StageboxTextField : mStageBoxUnitNameTextFields) {
                    // Skip my own text field, it always matches itself
                    if (mStageboxTextField != StageboxTextField) {
                        // Fields are compared by identity to skip this field. Text equality is
                        // case sensitive, so "Rack" and "rack" are accepted as different.
                        if (mStageboxTextField.getText().equals(StageboxTextField.getText())) {
                            Duplicate = true;
                            break;
                        }
                    }
                }
            } else {
                Duplicate = true;
            }
            if (Duplicate) {
                // The slot index is used as an ordinal into eMultiBoxMixRackType to fetch that
                // slot's discovery object. If the object is null, the rejected text stays in the
                // field, but the error is still shown.
                cStageBoxDiscoveryObject StageBoxDiscoveryObject = mLiveManager.GetStageBoxEvenIfNull(ciLiveIdentity.eMultiBoxMixRackType
                        .values()[mIndex]);
                if (StageBoxDiscoveryObject != null) {
                    mStageboxTextField.SetText(StageBoxDiscoveryObject.GetUnitName());
                }
                DisplayThisMessage(mUnitNamesCanNotBeTheSameMessagePanel);
            } else {
                // Only a name that is not a duplicate counts as an edit that enables Apply and
                // Cancel.
                SetApplyCancel(true);
            }

        }
    }

    private class cDL5000UnitNameChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            // Runs when enter is pressed in the surface unit name field. It checks the new name
            // against all four stage box unit name fields.
            boolean Duplicate = false;
            // Check it does not match any mix rack, master, expander or slave
            for (cJKeyboardTextField StageboxTextField : mStageBoxUnitNameTextFields) {
                // On a match, the field is reset to the surface's current name if a surface object
                // exists, and the error popup is shown.
                if (mDL5000UnitNameTextField.getText().equals(StageboxTextField.getText())) {
                    Duplicate = true;
                    break;
                }
            }
            if (Duplicate) {
                if (mDL5000DiscoveryObject != null) {
                    mDL5000UnitNameTextField.SetText(mDL5000DiscoveryObject.GetUnitName());
                }
                DisplayThisMessage(mUnitNamesCanNotBeTheSameMessagePanel);
            } else {
                SetApplyCancel(true);
            }
        }
    }

    /**
     * Any confirmed keyboard entry counts as an edit. No validation happens here; text is parsed
     * only at apply time.
     */
    private class cKeyboardTextfieldChangedAdapter implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            SetApplyCancel(true);
        }
    }

    private class cCheckBoxListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Only checkbox sources are handled. A user click both marks the screen as edited and
            // updates which static fields are editable.
            Object source = e.getSource();
            cJCheckBox CheckBox;
            if (source instanceof cJCheckBox) {
                CheckBox = (cJCheckBox)source;
                SetApplyCancel(true);
                CheckSelectionChanged(CheckBox);
            } else {
                return;
            }

        }

        /**
         * Finds which section the checkbox belongs to by identity and enables that section's
         * static fields only when DHCP is off. For example, ticking slot 3's DHCP box disables
         * slot 3's IP, subnet, gateway, DNS and domain fields.
         */
        public void CheckSelectionChanged(cJCheckBox DHCPCheckBox) {
            boolean DHCPDisabled = !DHCPCheckBox.isSelected();
            if (DHCPCheckBox == mSBCDHCPCheckBox) {
                SetSBCTextFeildEnable(DHCPDisabled);
            } else if (DHCPCheckBox == mDL5000DHCPCheckBox) {
                SetDL5000TextFieldsEnable(DHCPDisabled);
            } else {
                // Search checkboxes for the matching StageBox to find which checkbox has been selected
                for (int Index = 0; Index < mStageBoxDHCPCheckBoxes.length; Index++) {
                    if (DHCPCheckBox == mStageBoxDHCPCheckBoxes[Index]) {
                        SetStageBoxTextFieldsEnable(DHCPDisabled, Index);
                    }
                }
            }
        }
    }

    private class cResetSBCNetworkSettings implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Writes into the address arrays of a fresh settings object, so it relies on the
            // constructor allocating them with at least four elements. The DNS array keeps its
            // constructed value.
            cNetworkConfigurationSettings NetworkC = new cNetworkConfigurationSettings();
            // DHCP false, IP address 192.168.1.3, Subnet 255.255.255.0, Gateway 192.168.1.254
            NetworkC.mDHCPEnabled = false;
            NetworkC.mStaticIPAddress[0] = 192;
            NetworkC.mStaticIPAddress[1] = 168;
            NetworkC.mStaticIPAddress[2] = 1;
            NetworkC.mStaticIPAddress[3] = 3;
            NetworkC.mStaticSubNetMask[0] = 255;
            NetworkC.mStaticSubNetMask[1] = 255;
            NetworkC.mStaticSubNetMask[2] = 255;
            NetworkC.mStaticSubNetMask[3] = 0;
            NetworkC.mStaticGateway[0] = 192;
            NetworkC.mStaticGateway[1] = 168;
            NetworkC.mStaticGateway[2] = 1;
            NetworkC.mStaticGateway[3] = 254;
            // Domain name is blank
            NetworkC.mStaticDomainName = "";

            // Nothing is sent yet. This sets the flag that makes Apply offer the target reset,
            // shows the defaults in the touch screen fields and enables Apply and Cancel.
            mResetNetworkConnections = true;
            InitialiseSBCComponents(NetworkC);
            SetApplyCancel(true);
        }
    }
}
