package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cMouseRedirector;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cDL5000DiscoveryObject;
import com.galderex.ilive.cDRIdBaseMess;
import com.galderex.ilive.cDiscoveryObjectBase;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUnitDiscoveryObjectBase;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.ciLiveManagerBase;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class cIncompleteConnectionWin extends cDL5000WindowBase implements cJavaHelpPopup.iContextualHelp
{
    /**
     * Cause of the failed connection; final and set once, it selects the title, the cause panel
     * text, the help topic, the firmware button in column 3 and which buttons are disabled or
     * swapped.
     */
    private final ciLiveManagerBase.eIncompleteConnectionType mCause;
    private cDL5000SystemManager mDL5000SystemManager;
    private cFontManager mFontManager;

    private cJPanelImageBorder mTitleBarPanel;
    private cJPanelImageBorder mMainPanel;
    private cDL5000ButtonImages mSMButtonImages;

    /**
     * Units whose connection failed with BOOT_CODE_ERROR; filled only for that cause, otherwise
     * left empty, and read by SetBootFailureTitle to choose the title.
     */
    private Vector<cUnitDiscoveryObjectBase> mBootCodeErrorDiscObjects;

    private cJLabel mTitleLabel;
    private JPanel mCausePanel;
    private cJButton mRetryButton;
    private cJButton mRestartButton;
    private cJButton mNetworkConnectionsButton;
    private cJButton mNetworkSetup;
    private cJButton mChangeUserButton;
    private cJButton mPowerDownButton;
    private cJButton mHelpButton;
    private cJButton mEventLogsButton;
    private cJButton mMultiMixRackNetworkSetupButton;
    private cJButton mVersionControlButton;
    private cJButton mUpgradeFirmwareButton;
    private cJButton mDowngradeFirmwareButton;

    /**
     * Confirmation message for Power Down; its replies are recognised in ActOnMessageReturn by
     * comparing identity with this panel.
     */
    private cMessagePanel mConfirmPowerDownMessagePanel;
    /**
     * Session flag read at the end of construction and passed to Restart when the Restart button
     * fires.
     */
    private final int mSessionFlag;

    public cIncompleteConnectionWin(cDL5000SystemManager DL5000SystemManager, ciLiveManagerBase.eIncompleteConnectionType Cause)
    {
        super(new GridBagLayout(), DL5000SystemManager);
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        mDL5000SystemManager = DL5000SystemManager;
        mCause = Cause;
        mFontManager = mLiveManager.GetFontManager();
        mSMButtonImages = mImageManager.mDL5000ButtonImages;
        // The option order sets the reply flags handled in PowerDownAction: 0 powers down the
        // surface, 1 reboots the touch screen and 2 cancels.
        String[] PowerDownConfirmationOptions = {"Power Down Surface", "Reboot Touch Screen", "Cancel"};
        mConfirmPowerDownMessagePanel = new cMessagePanel(this, "Confirm",
                "Power down Surface or\nReboot Touch Screen?",
                cMessagePanel.eMessageType.CUSTOM_MESSAGE,
                cMessagePanel.eMessageIcon.QUESTION_ICON, PowerDownConfirmationOptions,
                mLiveManager);

        // Must run before CreateSubComponents, because the boot failure title is chosen from the
        // list this fills.
        FindBootErrorDiscObjects();
        CreateSubComponents();
        // Runs after the buttons exist, since it calls setEnabled and setVisible on them;
        // RevalidateCurrentSecurityPolicy calls it again after the permission checks.
        DisableButtons();
        LayoutPanelFromCurrentSettings();
        RevalidateCurrentSecurityPolicy();
        // Assigned last because it is final and only needed later by the restart handler.
        mSessionFlag = mDL5000SystemManager.GetSessionFlag();
    }


    //Find Boot Error Discovery Objects
    private void FindBootErrorDiscObjects()
    {
        // Initial capacity 3 growing by 1; created before the cause check so the list is never
        // null, even for causes that leave it empty.
        mBootCodeErrorDiscObjects = new Vector<cUnitDiscoveryObjectBase>(3,1);
        if(mCause != ciLiveManagerBase.eIncompleteConnectionType.BOOT_CODE_ERROR)
        {
            return;
        }
        // The surface counts only when its status is CONNECTION_FAILED and its error code is
        // BOOT_CODE_ERROR; a null surface object is skipped.
        if(mDL5000DiscoveryObject != null
                && mDL5000DiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED
                && mDL5000DiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR)
        {
            mBootCodeErrorDiscObjects.add(mDL5000DiscoveryObject);
        }
        Iterator<cStageBoxDiscoveryObject> StageBoxDiscoveryObjects = mDL5000SystemManager.GetCreatedStageBoxDiscoveryObjects();
        while(StageBoxDiscoveryObjects.hasNext())
        {
            cStageBoxDiscoveryObject StageBoxDiscoveryObject = StageBoxDiscoveryObjects.next();
            // Each created stage box goes through the same two-part test as the surface, so boxes
            // that connected or failed for another reason are left out.
            if(StageBoxDiscoveryObject.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED
                    && StageBoxDiscoveryObject.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR)
            {
                mBootCodeErrorDiscObjects.add(StageBoxDiscoveryObject);
            }
        }
    }

    // Sub Components
    private void CreateSubComponents()
    {
        // Order matters only in that the background panels exist before anything is laid into
        // them; the cause panel is built last because it depends on mCause alone.
        CreateBackgroundImagePanelLayer();
        CreateTitlePanelComponents();
        CreateMainPanelComponents();
        CreateCuasePanel();
    }

    private void CreateBackgroundImagePanelLayer()
    {
        mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
        mMainPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.MAX_DARK_GREY_PANEL_SIZE);

        // X-axis box layout so the title, glue and help button line up left to right across the
        // title bar.
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel,BoxLayout.X_AXIS));


        // One constraints object is reused for every add; GridBagLayout keeps its own copy on each
        // add, so each block resets every field instead of relying on earlier values.
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;;
        GBConst.anchor =  GridBagConstraints.CENTER;
        // Title bar in row 0 with 4 pixels above and 5 below, separating it from the main panel in
        // row 1.
        GBConst.insets = new Insets(4,0,5,0);
        GBConst.weightx = 0.0d;
        GBConst.weighty = 0.0d;
        add(mTitleBarPanel, GBConst);
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 0.0d;
        GBConst.weighty = 0.0d;
        add(mMainPanel, GBConst);

        //MOUSE REDIRECTOR
        GBConst.fill = GridBagConstraints.BOTH;
        add(new cMouseRedirector(this, mTraceManager), GBConst);
    }

    private void CreateTitlePanelComponents()
    {
        mTitleLabel = new cJLabel("", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
        mTitleLabel.setOpaque(false);
        // Both multi-box causes share one title; a cause not listed leaves the label text empty.
        switch (mCause)
        {
            case CONNECTION_FAILED:
                mTitleLabel.SetText("UNABLE TO CONNECT");
                break;
            case MULTI_BOX_CONNECTION_ERROR_SLAVE_TO_SLAVE:
            case MULTI_BOX_CONNECTION_ERROR_SLAVE_POSITION_FILLED:
                mTitleLabel.SetText("DUAL MIX RACK CONNECTION ERROR");
                break;
            // Boot failures get a title that depends on the hardware failure of the units
            // collected in the constructor.
            case BOOT_CODE_ERROR:
                SetBootFailureTitle();
                break;
            case FIRMWARE_VERSION_MISMATCH:
                mTitleLabel.SetText("FIRMWARE VERSION ERROR");
                break;
            case INVALID_FIRMWARE_VERSION:
                mTitleLabel.SetText("INVALID FIRMWARE VERSION");
                break;
            case LOST_COMMS:
                mTitleLabel.SetText("CONNECTION LOST");
                break;
            default:
                break;
        }
    }

    private void SetBootFailureTitle()
    {
        boolean OldFXCard = false;
        // Stops at the first unit reporting either old DSP card failure; one such unit among
        // several is enough to change the title.
        for(cUnitDiscoveryObjectBase DiscObj : mBootCodeErrorDiscObjects)
        {
            if(DiscObj.GetHardwareFailure() == cDRIdBaseMess.eHardwareFailure.HW_FAIL_OLD_DSP_CARD
                    || DiscObj.GetHardwareFailure() == cDRIdBaseMess.eHardwareFailure.HW_FAIL_OLD_XFX_DSP_CARD)
            {
                OldFXCard = true;
                break;
            }
        }
        if(OldFXCard)
        {
            mTitleLabel.SetText("iDR-64 Mix Engine Error");
        }
        else
        {
            mTitleLabel.SetText("BOOT FAILURE");
        }
    }

    private void CreateCuasePanel()
    {
        mCausePanel = new JPanel(new GridBagLayout());
        mCausePanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        // Width 300 and height 200 are passed for the cause panel, which fills row 1 of the main
        // panel.
        cUtilityMethods.SetRigidSize(mCausePanel, 300, 200);

        switch (mCause)
        {
            case CONNECTION_FAILED:
                ConnectionFailedCause();
                break;
            case MULTI_BOX_CONNECTION_ERROR_SLAVE_TO_SLAVE:
                // Each multi-box cause shows the Message text of its matching connection error
                // code as a single centred label.
                MultiBoxConnectionErrorCause(cDiscoveryObjectBase.eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_TO_SLAVE.Message);
                break;
            case MULTI_BOX_CONNECTION_ERROR_SLAVE_POSITION_FILLED:
                MultiBoxConnectionErrorCause(cDiscoveryObjectBase.eConnectionErrorCode.MULTI_MIXRACK_CONNECTION_ERROR_SLAVE_POSITION_FILLED.Message);
                break;
            case BOOT_CODE_ERROR:
                BootCodeErrorCause();
                break;
            case FIRMWARE_VERSION_MISMATCH:
                FirmwareMismatchCause();
                break;
            case INVALID_FIRMWARE_VERSION:
                InvalidFirmwareCause();
                break;
            // Lost communications reuses the failed-connection text, listing every unit that is
            // still not connected.
            case LOST_COMMS:
                ConnectionFailedCause();
                break;
            default:
                break;
        }
    }

    private void MultiBoxConnectionErrorCause(String Error)
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor =  GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        // Weights of 1 in both directions with no fill let this single label sit in the middle of
        // the cause panel.
        GBConst.weightx = 1.0d;
        GBConst.weighty = 1.0d;
        mCausePanel.add(new cJLabel(Error, cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
    }

    private void ConnectionFailedCause()
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor =  GridBagConstraints.CENTER;
        // Each label gets 10 pixels above and below, and gridy is bumped after each rack so every
        // message takes its own row.
        GBConst.insets = new Insets(10,0,10,0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 0.0d;
        ciLiveIdentity.eMultiBoxMixRackType Type;
        Iterator<cStageBoxDiscoveryObject> CreatedStageBoxDiscoveryObjects = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
        while(CreatedStageBoxDiscoveryObjects.hasNext())
        {
            cStageBoxDiscoveryObject MixRack = CreatedStageBoxDiscoveryObjects.next();
            String HostName = ExtractHostNameFromDiscoveryObject(MixRack);
            // A rack is skipped when its partial enquiry is complete or when the host name helper
            // returns null, which it does for a unit that reports itself connected.
            if(MixRack.GetPartialEnquiryComplete() || HostName == null)
            {
                //MixRack has been reached or is already connected
                continue;
            }
            Type = MixRack.GetMultiBoxMixRackType();
            // A null type gives "Unable to connect to Mix Rack - HostA"; a set type is inserted
            // with a leading space before "Mix Rack".
            mCausePanel.add(new cJLabel("Unable to connect to" + (Type == null ? "" : (" " + Type)) + " Mix Rack - " +
                    HostName,
                    cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
            GBConst.gridy++;
        }
        // The surface line is added after all rack lines at the current gridy, so it is always the
        // last row; no row is added when the surface is null or connected.
        cDL5000DiscoveryObject Surface = mLiveManager.GetDL5000DiscoveryObject();
        if(Surface != null)
        {
            String HostName = ExtractHostNameFromDiscoveryObject(Surface);
            if(HostName != null)
            {
                mCausePanel.add(new cJLabel("Unable to connect to Surface - " + HostName,
                        cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
            }
        }
    }

    private void BootCodeErrorCause()
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(10,0,10,0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 0.0d;
        ciLiveIdentity.eMultiBoxMixRackType Type;
        Iterator<cStageBoxDiscoveryObject> CreatedStageBoxDiscoveryObjects = mLiveManager.GetCreatedStageBoxDiscoveryObjects();
        while(CreatedStageBoxDiscoveryObjects.hasNext())
        {
            cStageBoxDiscoveryObject MixRack = CreatedStageBoxDiscoveryObjects.next();
            // Only racks with status CONNECTION_FAILED and error code BOOT_CODE_ERROR get a
            // message; the others are skipped.
            if(MixRack.GetConnectionStatus() != cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED
                    || MixRack.GetConnectionErrorCode() != cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR)
            {
                //MixRack has been found and boot not failed
                continue;
            }
            // An old 2 FX card gives two rows, the incompatibility notice and the downgrade
            // advice; for example a first rack of this kind fills rows 0 and 1 and the next
            // message starts at row 2.
            if(MixRack.GetHardwareFailure() == cDRIdBaseMess.eHardwareFailure.HW_FAIL_OLD_DSP_CARD)
            {
                mCausePanel.add(new cJLabel("iDR-64 Mix Engine (2 FX) Card is not compatible with V1.94",
                        cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
                GBConst.gridy++;
                mCausePanel.add(new cJLabel("Please downgrade to V1.7",
                        cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
                GBConst.gridy++;
            }
            else if(MixRack.GetHardwareFailure() == cDRIdBaseMess.eHardwareFailure.HW_FAIL_OLD_XFX_DSP_CARD)
            {
                mCausePanel.add(new cJLabel("iDR-64 Mix Engine (xFX) Card is not compatible with V1.94",
                        cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
                GBConst.gridy++;
                mCausePanel.add(new cJLabel("Please power off and fit the DSP RackExtra TWO module, or Downgrade to the latest version of V1.8",
                        cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
                GBConst.gridy++;
            }
            else
            {
                // Any other boot failure gives one row naming the rack, with its type when set and
                // its host name with every slash removed.
                Type = MixRack.GetMultiBoxMixRackType();
                String HostName = MixRack.GetHostName().replace("/", "");
                mCausePanel.add(new cJLabel("The" + (Type == null ? "" : (" " + Type)) + " Mix Rack " +
                        HostName + " failed to boot correctly",
                        cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
                GBConst.gridy++;
            }
        }
        cDL5000DiscoveryObject Surface = mLiveManager.GetDL5000DiscoveryObject();
        // The surface is checked after all racks with the same status and error code test, so its
        // boot failure line always comes last.
        if(Surface != null && Surface.GetConnectionStatus() == cDiscoveryObjectBase.eConnectionStatus.CONNECTION_FAILED
                && Surface.GetConnectionErrorCode() == cDiscoveryObjectBase.eConnectionErrorCode.BOOT_CODE_ERROR)
        {
            String HostName = Surface.GetHostName().replace("/", "");
            mCausePanel.add(new cJLabel("The Surface "
                    + HostName + " failed to boot correctly", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
            GBConst.gridy++;
        }
    }

    private void FirmwareMismatchCause()
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor =  GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 1.0d;
        mCausePanel.add(new cJLabel("The Firmware Versions detected are not compatible", cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
    }

    /**
     * Three fixed lines of text, one per row.
     */
    private void InvalidFirmwareCause()
    {
        String ErrorMessage[] = {"The current firmware version (V1.94) is incompatible with your Touch Screen Computer.",
                             "Please contact your distributor to upgrade your Touch Screen Computer.",
                             "To re-install V1.54, select Downgrade Firmware and re-insert V1.94 USB Key."};

        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor =  GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 1.0d;
        // Zero vertical weight keeps the three rows together as one block, with the spare height
        // of the panel split above and below them.
        GBConst.weighty = 0.0d;

        for(int i = 0; i < ErrorMessage.length; i++)
        {
            // Row index equals array index, so the lines appear in array order in rows 0, 1 and 2.
            GBConst.gridy = i;

            mCausePanel.add(new cJLabel(ErrorMessage[i], cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager), GBConst);
        }
    }

    /**
     * Returns "(Unknown Host)" for a null object, null for a unit that reports it is connected,
     * and otherwise the host name with every slash removed, such as "/HostA" giving "HostA";
     * callers treat null as nothing to report.
     */
    private String ExtractHostNameFromDiscoveryObject(cDiscoveryObjectBase DiscoveryObject)
    {
        String HostName = null;
        if(DiscoveryObject == null)
        {
            HostName = "(Unknown Host)";
        }
        else if(!DiscoveryObject.GetIsUnitConnected())
        {
            HostName = DiscoveryObject.GetHostName().replace("/", "");
        }

        return HostName;
    }

    /**
     * Only Restart and Power Down get listeners here; the other buttons are handed out through the
     * getters below.
     */
    private void CreateMainPanelComponents()
    {
        mRetryButton = new cJButton("Retry",mSMButtonImages.mLarge, mFontManager);
        mRestartButton = new cJButton("Restart",mSMButtonImages.mLarge,mFontManager);
        mRestartButton.addMouseListener(new cRestartMouseAdapter());
        // Restart starts hidden and shares the bottom-left cell with Retry; DisableButtons swaps
        // the two only for LOST_COMMS.
        mRestartButton.setVisible(false);
        mNetworkConnectionsButton = new cJButton("Network Connections", mSMButtonImages.mLargePressActivated, mFontManager);
        mNetworkSetup = new cJButton("Network Setup", mSMButtonImages.mLargePressActivated, mFontManager);
        mChangeUserButton = new cJButton("Change User", mSMButtonImages.mLargePressActivated, mFontManager);
        mPowerDownButton = new cJButton("Power Down",mSMButtonImages.mLarge, mFontManager);
        mPowerDownButton.addMouseListener(new cPowerDownButtonAdapter());
        mHelpButton = new cJButton("Help",mSMButtonImages.mLargePressActivated, mFontManager);
        mEventLogsButton = new cJButton("Event Logs",mSMButtonImages.mLargePressActivated, mFontManager);
        mMultiMixRackNetworkSetupButton = new cJButton("Dual Mix Rack Setup",mSMButtonImages.mLargePressActivated,mFontManager);
        mVersionControlButton = new cJButton("Firmware Versions",mSMButtonImages.mLargePressActivated, mFontManager);
        mUpgradeFirmwareButton = new cJButton("Update Firmware",mSMButtonImages.mLargePressActivated, mFontManager);
        mDowngradeFirmwareButton = new cJButton("Downgrade Firmware",mSMButtonImages.mLargePressActivated, mFontManager);

        // Change User is shown only when the system manager has a user profile manager.
        mChangeUserButton.setVisible(mDL5000SystemManager.GetUserProfileManager() != null);
    }

    @Override
    public String GetHelpLocation() {
        // The four connection causes share the "Failed to connect" topic, the two firmware causes
        // share "Firmware compatibility", and LOST_COMMS and any other cause return an empty
        // string.
        switch (mCause)
        {
            case CONNECTION_FAILED:
                return "Failed to connect";
            case MULTI_BOX_CONNECTION_ERROR_SLAVE_TO_SLAVE:
                return "Failed to connect";
            case MULTI_BOX_CONNECTION_ERROR_SLAVE_POSITION_FILLED:
                return "Failed to connect";
            case BOOT_CODE_ERROR:
                return "Failed to connect";
            case FIRMWARE_VERSION_MISMATCH:
                return "Firmware compatibility";
            case INVALID_FIRMWARE_VERSION:
                return "Firmware compatibility";
            case LOST_COMMS:
            default:
                return "";
        }
    }

    private void LayoutPanelFromCurrentSettings()
    {
        // Horizontal glue between the label and the help button takes the spare width, pushing the
        // help button to the right end of the title bar.
        mTitleBarPanel.add(mTitleLabel);
        mTitleBarPanel.add(Box.createHorizontalGlue());
        mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton(this, mDL5000SystemManager));


        // Row 0 holds Help, Event Logs and Firmware Versions at columns 0, 1 and 2, each given a
        // span of two columns and anchored to the top.
        GridBagConstraints GBConst = new GridBagConstraints();
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor =  GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(20, 0, 20, 0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 0.0d;
        mMainPanel.add(mHelpButton, GBConst);
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor =  GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(20, 0, 20, 0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 0.0d;
        mMainPanel.add(mEventLogsButton, GBConst);
        GBConst.gridx = 2;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor =  GridBagConstraints.PAGE_START;
        GBConst.insets = new Insets(20, 0, 20, 0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 0.0d;
        mMainPanel.add(mVersionControlButton, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        // The cause panel spans all four columns and, with fill BOTH and weighty 1, takes the
        // spare space in row 1.
        GBConst.gridwidth = 4;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.BOTH;
        GBConst.anchor =  GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0,0,0,0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 1.0d;
        mMainPanel.add(mCausePanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor =  GridBagConstraints.CENTER;
        GBConst.insets = new Insets(20, 0, 20, 0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 1.0d;
        mMainPanel.add(mNetworkConnectionsButton, GBConst);
        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor =  GridBagConstraints.CENTER;
        GBConst.insets = new Insets(20, 0, 20, 0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 1.0d;
        mMainPanel.add(mNetworkSetup, GBConst);
        GBConst.gridx = 2;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor =  GridBagConstraints.CENTER;
        GBConst.insets = new Insets(20, 0, 20, 0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 1.0d;
        mMainPanel.add(mMultiMixRackNetworkSetupButton, GBConst);
        GBConst.gridx = 3;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor =  GridBagConstraints.CENTER;
        GBConst.insets = new Insets(20, 0, 20, 0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 1.0d;
        // Column 3 of row 2 holds Downgrade Firmware only for INVALID_FIRMWARE_VERSION and Update
        // Firmware for every other cause, so just one of the two is ever added.
        if(mCause == ciLiveManagerBase.eIncompleteConnectionType.INVALID_FIRMWARE_VERSION)
        {
            mMainPanel.add(mDowngradeFirmwareButton, GBConst);
        }
        else
        {
            mMainPanel.add(mUpgradeFirmwareButton, GBConst);
        }

        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor =  GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(20, 0, 20, 0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 0.0d;
        // Retry and Restart are added to the same cell at column 0 of row 3; only one is visible
        // at a time.
        mMainPanel.add(mRetryButton, GBConst);
        mMainPanel.add(mRestartButton, GBConst);
        GBConst.gridx = 1;
        GBConst.gridy = 3;
        // Change User spans columns 1 and 2 with 20 pixels of side insets, leaving Power Down
        // alone in column 3.
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor =  GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(20, 20, 20, 20);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 0.0d;
        mMainPanel.add(mChangeUserButton, GBConst);
        GBConst.gridx = 3;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor =  GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(20, 0, 20, 0);
        GBConst.weightx = 1.0d;
        GBConst.weighty = 0.0d;
        mMainPanel.add(mPowerDownButton, GBConst);
    }

    private void DisableButtons()
    {
        // Connection failures and both multi-box causes leave every button enabled; invalid
        // firmware disables most actions, leaving firmware, help, logs, versions and power down.
        switch (mCause)
        {
            case CONNECTION_FAILED:
                break;
            case MULTI_BOX_CONNECTION_ERROR_SLAVE_TO_SLAVE:
                break;
            case MULTI_BOX_CONNECTION_ERROR_SLAVE_POSITION_FILLED:
                break;
            case BOOT_CODE_ERROR:
                mNetworkSetup.setEnabled(false);
                break;
            case FIRMWARE_VERSION_MISMATCH:
                mNetworkSetup.setEnabled(false);
                break;
            case INVALID_FIRMWARE_VERSION:
                mNetworkConnectionsButton.setEnabled(false);
                mNetworkSetup.setEnabled(false);
                mMultiMixRackNetworkSetupButton.setEnabled(false);
                mRetryButton.setEnabled(false);
                mChangeUserButton.setEnabled(false);
                break;
            case LOST_COMMS:
                // After lost communications Retry is hidden and Restart shown in its place in the
                // same cell.
                mRetryButton.setVisible(false);
                mRestartButton.setVisible(true);
                break;
            default:
                break;
        }
    }

    public cJButton GetRetryButton()
    {
        return mRetryButton;
    }

    public cJButton GetNetworkConnectionsButton()
    {
        return mNetworkConnectionsButton;
    }

    public cJButton GetNetworkSetupButton()
    {
        return mNetworkSetup;
    }

    public cJButton GetChangeUserButton()
    {
        return mChangeUserButton;
    }

    public JButton GetHelpButton()
    {
        return mHelpButton;
    }

    public cJButton GetEventLogsButton()
    {
        return mEventLogsButton;
    }

    public JButton GetNetworkMultipleMixRackButton()
    {
        return mMultiMixRackNetworkSetupButton;
    }

    public cJButton GetVersionControlButton()
    {
        return mVersionControlButton;
    }

    public cJButton GetUpgradeFirmwareButton()
    {
        return mUpgradeFirmwareButton;
    }

    public cJButton GetDowngradeFirmwareButton()
    {
        return mDowngradeFirmwareButton;
    }

    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
        // Only replies from this window's own power-down confirmation are handled here; any other
        // message goes to the base class.
        if(Message == mConfirmPowerDownMessagePanel)
        {
            PowerDownAction(ReturnFlag);
        }
        else
        {
            super.ActOnMessageReturn(Message, ReturnFlag);
        }

    }

    private void PowerDownAction(int ReturnFlag)
    {
        // Flags follow the option order in the confirmation: 0 shuts down the SBC and surface, 1
        // restarts the SBC, and 2 (Cancel) or any other value does nothing.
        switch (ReturnFlag)
        {
            case 0:
                if(mDL5000SystemManager != null)
                {
                    mDL5000SystemManager.PoliteShutdownSBCAndSurface();
                }
                break;
            case 1:
                if(mDL5000SystemManager != null)
                {
                    mDL5000SystemManager.PoliteRestartSBC();
                }
                break;
            case 2:
            default:
                break;
        }
    }

    @Override
    protected void RevalidateCurrentSecurityPolicy()
    {
        // Both firmware buttons are checked against the same UPDATE_FIRMWARE_WIN permission.
        GetUserPermission(mUpgradeFirmwareButton, cUserProfile.eUserPermission.UPDATE_FIRMWARE_WIN);
        GetUserPermission(mDowngradeFirmwareButton, cUserProfile.eUserPermission.UPDATE_FIRMWARE_WIN);
        GetUserPermission(mNetworkConnectionsButton, cUserProfile.eUserPermission.NETWORK_CONNECTIONS);
        GetUserPermission(mNetworkSetup, cUserProfile.eUserPermission.NETWORK_SETUP);

        // Cause-based disabling runs after the permission checks so it is applied on top of
        // whatever those checks set.
        DisableButtons();
    }

    private class cPowerDownButtonAdapter extends MouseAdapter {
        @Override
        public void mousePressed(MouseEvent e)
        {
            // Opens on mouse press rather than on click; the chosen option returns through
            // ActOnMessageReturn.
            DisplayThisMessage(mConfirmPowerDownMessagePanel);
        }
    }

    private class cRestartMouseAdapter extends MouseAdapter {
        /**
         * Set on the first press and never cleared, so one adapter triggers at most one restart;
         * volatile makes the write visible to any thread reading it.
         */
        private volatile boolean mHasFired;
        @Override
        public void mousePressed(MouseEvent e) {
            if(mHasFired)
            {
                return;
            }
            mHasFired = true;
            // The restart steps are queued with invokeLater, so they run on the Swing event thread
            // after the press event has been handled.
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
                    // Lost-comms handling is stopped before the surface unit is reset, and each
                    // step is skipped when its object is null.
                    if(mAHNet != null) {
                        mAHNet.StopLostComms();
                    }
                    if(mLiveManager.GetDL5000DiscoveryObject() != null) {
                        mLiveManager.GetDL5000DiscoveryObject().ResetDRUnit();
                    }
                    try
                    {
                        // Waits 5000 ms after the reset before restarting; an interrupt ends the
                        // wait early and the restart goes ahead anyway.
                        Thread.sleep(5000);
                    }
                    catch(InterruptedException ie){}
                    // Restarts with the session flag captured when this window was built, not a
                    // value read at press time.
                    mDL5000SystemManager.Restart(mSessionFlag);

                }
            });
        }
    }

}
