/*
 * Builds and maintains a system overview screen with four areas: a title bar, a status grid, an
 * info column and a custom meter strip. The status grid shows error, temperature and lock icons
 * plus one health panel per option card port. The info column shows a clock, the current user, the
 * last recalled show and the mix rack boot scene. The meter strip switches between four user meter
 * pages and an RTA view. The constructor creates the components, lays them out, registers
 * listeners and sets the first icons. Listeners update the display later, most of them by posting
 * work to the Swing event thread. Destruct detaches the listeners and releases the meters, the RTA
 * window and the clock timer.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iErrorMonitor;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTickedBarMeter;
import com.galderex.gui.cJToggleButton;
import com.galderex.gui.iMeteringRepeater;
import com.galderex.ilive.cChannelMapperDiscovery;
import com.galderex.ilive.cExpanderStatusChangeEvent;
import com.galderex.ilive.cExpanderStatusChangeEvent.eExpanderStatus;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cMixConfigurationSettings.eChannelStripType;
import com.galderex.ilive.cMixConfigurationSettings.eMainMixChannels;
import com.galderex.ilive.cRABLockedInt;
import com.galderex.ilive.cRemoteAudioCard;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cSlaveStatusChangeEvent.eSlaveStatus;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserMeterData;
import com.galderex.ilive.iCustomMeterManager;
import com.galderex.ilive.iPowerUpSceneListener;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardManager.eStageBoxType;
import com.galderex.ilive.optioncards.cOptionCardNetObject.eOptionCardSource;
import com.galderex.ilive.optioncards.iOptionCardDisplay;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Registers itself as power, temperature and error watcher on the system manager in AddListeners
 * and unregisters in RemoveListeners, so the three callbacks near the end of the class can arrive
 * from outside the Swing event thread.
 */
public class cSystemInfoWin extends cScreenModeWindowBase implements iPowerStatusWatcher, iErrorMonitor, iTemperatureWatcher
{
    /**
     * The ordinals of USER_1 to USER_4 (0 to 3) are used directly as the custom meter manager's
     * page index by GetCurrentMeterIndex, so these four must stay first and in order. RTA is never
     * passed as an index, because every caller of CreateUserMeters checks for RTA first.
     */
    private enum eMeterState
    {
        USER_1,
        USER_2,
        USER_3,
        USER_4,
        RTA
    }

    /**
     * Starts on the first user page. Only cMeterButtonActionListener changes it; the button
     * selection, the meter rebuild and the strip layout all read it.
     */
    private eMeterState mCurrentMeterState = eMeterState.USER_1;

    /**
     * Shared size for the port A and B health panels, their border panels and the info box in
     * CreateSystemInfoPanel, so all three boxes line up.
     */
    private static final Dimension HealthPanelSize = new Dimension(225, 120);
    /**
     * The three prefixes name meter objects as prefix, strip type, strip number and slot index
     * joined by spaces. The slot index keeps names distinct when the same strip appears on two
     * slots of a page.
     */
    private static final String SYSTEM_INFO_METER_NAME = "SystemInfoMeter";
    private static final String SYSTEM_INFO_METER_LEFT = "SystemInfoMeterLeft";
    private static final String SYSTEM_INFO_METER_RIGHT = "SystemInfoMeterRight";
    /**
     * Each meter slot is pinned to 46 by 214 as its preferred, maximum and minimum size, so the
     * horizontal BoxLayout neither stretches nor squeezes slots when the number of meters changes.
     */
    private static final Dimension METER_PANEL_SIZE = new Dimension(46, 214);
    private cDL5000SystemManager mDL5000SystemManager;
    private cFontManager mFontManager;

    private cStageBoxDiscoveryObject mStageBoxDiscoveryObject;
    private cMixConfigurationSettings mMixConfigurationSettings;
    private cChannelMapperDiscovery mChannelMapperDiscovery;

    //Layers
    private cJPanelImageBorder mTitleBarPanel;
    private cJPanelImageBorder mCustomMetersPanel;

    //Title Bar
    private cJLabel mTitleLabel;
    private String mTitleString;

    //User Meters
    private iCustomMeterManager mCustomMeterManager;
    private JPanel mUserMetersPanel;
    private JPanel mUserSelectionPanel;
    private cJToggleButton mUser1Button;
    private cJToggleButton mUser2Button;
    private cJToggleButton mUser3Button;
    private cJToggleButton mUser4Button;
    private cJToggleButton mRTAButton;
    /**
     * Panel list is replaced on every CreateUserMeters call. The meter list holds every live
     * meter, two per stereo slot, and survives rebuilds so DestructMeters can release the previous
     * page's meters before new ones are made.
     */
    private Vector<JPanel> mCustomMetersPanelsList;
    private Vector<cJTickedBarMeter> mCustomMetersList;

    private cRTAWin mRTAWin;


    
    //Info Panel
    private cJPanelImageBorder mSystemStatusPanel;
    private cJPanelImageBorder mSystemInfoPanel;
    /**
     * Created once, on the first CreateTimePanel call, and stopped in Destruct; RefreshTimePanel
     * only restarts it.
     */
    private Timer mClockTimer;
    private cJLabel mCurrentDateTimeLabel;
    private Format mTimeFormatter;

    /**
     * Lock state of the main option card manager, read by CheckRABLockedStatus for the mix rack
     * row. RemoveListeners sets it to null.
     */
    private cRABLockedInt mRABLockedInt;

    private cJLabel mVersionLabel;
    private cJLabel mTemperatureLabel;
    private cJLabel mStageBoxLockedLabel;
    private cJLabel mSlaveBoxLockedLabel;

    private JLabel mVersionIconLabel;
    private JLabel mTemperatureIconLabel;
    private JLabel mStageBoxLockedIconLabel;
    private JLabel mSlaveBoxLockedIconLabel;

    private cJButton mPowerStatusClearButton;

    private JPanel mTimePanel;

    //Listeners
    private cLockedChangeListener mLockedListener = new cLockedChangeListener();
    private cNameChangeListener mNameChangeListener;
    private cColourChangeListener mColourChangeListener;
    private cUserMeterChangeListener mUserMeterChangeListener;

    /**
     * The same listener is registered for both health changes and status changes of the main
     * option card manager, and each event refreshes both port panels.
     */
    private cACEHealthListener mACEHealthListener = new cACEHealthListener();
    private cSlaveListener mSlaveListener = new cSlaveListener();
    private cExpanderListener mExpanderListener = new cExpanderListener();

    private cJLabel mShowStringLabel;
    private cJLabel mMixRackBootSceneLabel;
    
    private iOptionCardDisplay mPortAHealthPanel;
    private iOptionCardDisplay mPortBHealthPanel;
    private cMixRackBootSceneListener mMixRackBootSceneListener = new cMixRackBootSceneListener();
    /**
     * Created lazily by CreateSystemInfoPanel so repeated rebuilds share one registration;
     * RemoveListeners detaches it.
     */
    private ChangeListener mLastShowRecalledListener;

    private cJPanelImageBorder mPortABorderPanel;
    private cJPanelImageBorder mPortBBorderPanel;

    /**
     * Order matters here. The managers and mRABLockedInt are fetched first because the create
     * methods read them. mRTAWin exists before LayoutAllComponents, which may place its panel.
     * CheckShowSlaveRABLock and AddListeners need the labels and buttons built first.
     * CheckSystemHealth then gives every icon its first state.
     */
    public cSystemInfoWin(cDL5000SystemManager DL5000SystemManager)
    {
        super(new GridBagLayout(), DL5000SystemManager);

        mDL5000SystemManager = DL5000SystemManager;

        mFontManager = mLiveManager.GetFontManager();

        mTitleString = "iLive";
        // Twenty-four hour clock with seconds, so 2:05:09 pm shows as 14:05:09.
        mTimeFormatter = new SimpleDateFormat("HH:mm:ss");
        mCustomMeterManager = mLiveManager.GetCustomMeterManager();
        mStageBoxDiscoveryObject = mLiveManager.GetStageBoxDiscoveryObject();
        // Kept as a field because CreateUserMeters and GetSourceParameter read the mix
        // configuration data for strip counts and the mono FX count.
        mMixConfigurationSettings = mStageBoxDiscoveryObject.GetMixConfiguration();
        mChannelMapperDiscovery = mLiveManager.GetChannelMapperDiscovery();
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

        mRABLockedInt = mDL5000SystemManager.GetOptionCardManager().GetRABLockedInt();
        // Registered as a child window here. Destruct unregisters it before destroying it.
        mRTAWin = new cRTAWin(this, mLiveManager, mImageManager, "cSystemInfoWin");
        AddChildcWindowBase(mRTAWin);


        //Layout the GUI
        CreateSubComponents();
        LayoutAllComponents();
        CheckShowSlaveRABLock();

        AddListeners();
        CheckSystemHealth();
    }

    /**
     * Picks the title of the slave/expander lock row from what is connected and shows the row only
     * when at least one slave or expander exists. With nothing connected none of the branches
     * runs, so the label keeps its old text but is hidden. For example, a slave plus expander 2
     * gives the combined title.
     */
    private void CheckShowSlaveRABLock()
    {
        boolean HasSlave = mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() > 0;
        boolean HasExpander1 = mLiveManager.HasExpander1();
        boolean HasExpander2 = mLiveManager.HasExpander2();
        boolean ShowSyncLock = (HasSlave || HasExpander1 || HasExpander2);

        //Check Title
        if(HasSlave && (!HasExpander1 && !HasExpander2))
        {
            mSlaveBoxLockedLabel.SetText("Slave Rack System Lock");
        }
        else if(HasSlave && (HasExpander1 || HasExpander2))
        {
            mSlaveBoxLockedLabel.SetText("Slave + xDR System Lock");
        }
        else if(!HasSlave && (HasExpander1 || HasExpander2))
        {
            mSlaveBoxLockedLabel.SetText("xDR System Lock");
        }

        mSlaveBoxLockedIconLabel.setVisible(ShowSyncLock);
        mSlaveBoxLockedLabel.setVisible(ShowSyncLock);
    }

    /**
     * Makes one health panel for each mix rack option card port, choosing its class from the card
     * type reported by the stage box's remote audio card. The two switches differ only in the port
     * they read and the source they pass. NOT_FITTED, ETHERSOUND and ACE share the local
     * cSystemInfoHealthPanel. Any other type falls to the default, which receives the type's
     * ordinal.
     */
    private void CreateHealthPanels()
    {
        mPortABorderPanel = new cJPanelImageBorder(new BorderLayout(), mDL5000SystemManager.GetBorderRepository().mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, HealthPanelSize);
        mPortBBorderPanel = new cJPanelImageBorder(new BorderLayout(), mDL5000SystemManager.GetBorderRepository().mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, HealthPanelSize);

        cRemoteAudioCard StageBoxRemoteAudioCard = mStageBoxDiscoveryObject.GetCardManager().GetRemoteAudioCard();
        switch(StageBoxRemoteAudioCard.mOptionCardA)
        {
            case MADI:
                mPortAHealthPanel = new cMADIStatusPanel(eOptionCardSource.OC_MIXRACK_A, mDL5000SystemManager, HealthPanelSize);
                break;
            case UMAN:
                mPortAHealthPanel = new cUMANStatusPanel(eOptionCardSource.OC_MIXRACK_A, mDL5000SystemManager, HealthPanelSize);
                break;
            case MINI_MULTI_OUT:
                mPortAHealthPanel = new cMiniMultiOutStatusPanel(eOptionCardSource.OC_MIXRACK_A, mDL5000SystemManager, HealthPanelSize);
                break;
            case NOT_FITTED:
            case ETHERSOUND:
            case ACE:
                mPortAHealthPanel = new cSystemInfoHealthPanel(eOptionCardSource.OC_MIXRACK_A, mDL5000SystemManager, HealthPanelSize);
                break;
            case DANTE:
                mPortAHealthPanel = new cDanteStatusPanel(eOptionCardSource.OC_MIXRACK_A, mDL5000SystemManager, HealthPanelSize);
                break;
            case ROCKNET:
                mPortAHealthPanel = new cRockNetStatusPanel(eOptionCardSource.OC_MIXRACK_A, mDL5000SystemManager, HealthPanelSize);
                break;
            case WAVES:
                mPortAHealthPanel = new cWavesStatusPanel(eOptionCardSource.OC_MIXRACK_A, mDL5000SystemManager, HealthPanelSize);
                break;
            default:
                mPortAHealthPanel = new cUnknownCardHealthPanel(eOptionCardSource.OC_MIXRACK_A, mDL5000SystemManager,
                        HealthPanelSize, StageBoxRemoteAudioCard.mOptionCardA.ordinal());
                break;
        }

        switch(StageBoxRemoteAudioCard.mOptionCardB)
        {
            case MADI:
                mPortBHealthPanel = new cMADIStatusPanel(eOptionCardSource.OC_MIXRACK_B, mDL5000SystemManager, HealthPanelSize);
                break;
            case UMAN:
                mPortBHealthPanel = new cUMANStatusPanel(eOptionCardSource.OC_MIXRACK_B, mDL5000SystemManager, HealthPanelSize);
                break;
            case MINI_MULTI_OUT:
                mPortBHealthPanel = new cMiniMultiOutStatusPanel(eOptionCardSource.OC_MIXRACK_B, mDL5000SystemManager, HealthPanelSize);
                break;
            case NOT_FITTED:
            case ETHERSOUND:
            case ACE:
                mPortBHealthPanel = new cSystemInfoHealthPanel(eOptionCardSource.OC_MIXRACK_B, mDL5000SystemManager, HealthPanelSize);
                break;
            case DANTE:
                mPortBHealthPanel = new cDanteStatusPanel(eOptionCardSource.OC_MIXRACK_B, mDL5000SystemManager, HealthPanelSize);
                break;
            case ROCKNET:
               mPortBHealthPanel = new cRockNetStatusPanel(eOptionCardSource.OC_MIXRACK_B, mDL5000SystemManager, HealthPanelSize);
                break;
            case WAVES:
               mPortBHealthPanel = new cWavesStatusPanel(eOptionCardSource.OC_MIXRACK_B, mDL5000SystemManager, HealthPanelSize);
                break;
            default:
                mPortBHealthPanel = new cUnknownCardHealthPanel(eOptionCardSource.OC_MIXRACK_B, mDL5000SystemManager,
                        HealthPanelSize, StageBoxRemoteAudioCard.mOptionCardB.ordinal());
                break;
        }

        // The three-step order matters: each panel finishes its own setup, then receives initial
        // data from the option card manager, then receives its first update. Later updates come
        // only through cACEHealthListener.
        mPortAHealthPanel.PostConstructInitialise();
        mPortBHealthPanel.PostConstructInitialise();

        cOptionCardManager OptionManager = mDL5000SystemManager.GetOptionCardManager();

        mPortAHealthPanel.SendSelfForInitialisation(OptionManager);
        mPortBHealthPanel.SendSelfForInitialisation(OptionManager);

        mPortAHealthPanel.SendSelfForUpdate(OptionManager);
        mPortBHealthPanel.SendSelfForUpdate(OptionManager);

        // The casts need every panel class chosen above to be a JPanel. A class that is not would
        // throw ClassCastException here.
        mPortABorderPanel.add((JPanel)mPortAHealthPanel, BorderLayout.CENTER);
        mPortBBorderPanel.add((JPanel)mPortBHealthPanel, BorderLayout.CENTER);
    }

    /**
     * Background panels must exist first, because the info and status creators add their children
     * straight into mSystemStatusPanel and mSystemInfoPanel.
     */
    private void CreateSubComponents()
    {
        //Layers
        CreateBackgroundImagePanelLayer();
        //Title
        CreateTitlePanelComponents();
        //System Info
        CreateInfoPanelComponents();
        //User Meters
        CreateCustomMeterPanelComponents();
    }

    /**
     * Called once from the constructor. Only the custom meter area is laid out again later,
     * through LayoutCustomMetersPanel.
     */
    private void LayoutAllComponents()
    {
        LayoutBackgroundImagePanels();
        //Title
        LayoutTitleLabel();
        //User Selection
        LayoutUserSelectionPanel();
        //User Meters
        LayoutCustomMetersPanel();
    }

    /**
     * The widths fit together: the status panel's 515 plus its 5 pixel right inset plus the info
     * panel's 270 gives 790, the width of the custom meter panel spanning both columns beneath
     * them.
     */
    private void CreateBackgroundImagePanelLayer()
    {
        Dimension SystemInfoPanelDimension = new Dimension(270, 225);
        Dimension SystemStatusPanelDimension = new Dimension(515, 225);
        Dimension CustomMeterPanelDimension = new Dimension(790, 278);

        mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder,
                cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
        
        mSystemStatusPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SystemStatusPanelDimension);

        mSystemInfoPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, SystemInfoPanelDimension);

        mCustomMetersPanel = new cJPanelImageBorder(new GridBagLayout(), mBorderRepository.mDarkGreyPanelBorder,
                cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, CustomMeterPanelDimension);
    }

    /**
     * Three-row grid on this window: the title bar spans both columns in row 0, status and info
     * sit side by side in row 1, and custom meters span both columns in row 2. All weights are
     * zero with NONE fill, so the panels keep their fixed sizes and stay centred.
     */
    private void LayoutBackgroundImagePanels()
    {
        GridBagConstraints GBConst = new GridBagConstraints();
        
        //Title Bar
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(4, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mTitleBarPanel, GBConst);

        //System Status
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 4, 5);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mSystemStatusPanel, GBConst);

        //System Info
        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 5, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mSystemInfoPanel, GBConst);

        //Custom Meters
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 2;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0.0;
        GBConst.weighty = 0.0;
        add(mCustomMetersPanel, GBConst);
    }

    private void CreateTitlePanelComponents()
    {
        mTitleLabel = new cJLabel(mTitleString, cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
        mTitleLabel.setOpaque(false);
    }

    private void CreateInfoPanelComponents()
    {
        CreateTimePanel(new Dimension(254, 63));
        CreateSystemStatusPanel();
        CreateSystemInfoPanel();
    }

    /**
     * Builds one status row: a 12 pixel strut, the label, glue that pushes the icon to the right
     * edge, the icon, then a 10 pixel strut. Every row therefore has its icon at the same right
     * margin whatever the label length.
     */
    private JPanel CreateInfoPanelItem(cJLabel TargetLabel, JComponent TargetComponent)
    {
        JPanel TargetPanel = new JPanel();
        TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.X_AXIS));

        TargetLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        TargetComponent.setAlignmentX(Component.CENTER_ALIGNMENT);

        TargetPanel.add(Box.createHorizontalStrut(12));
        TargetPanel.add(TargetLabel);
        TargetPanel.add(Box.createHorizontalGlue());
        TargetPanel.add(TargetComponent);
        TargetPanel.add(Box.createHorizontalStrut(10));
        TargetPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        return TargetPanel;
    }

    /**
     * Calls CreateHealthPanels first because the port border panels are added to the grid below.
     * The grid has two columns of three rows: firmware, mix rack lock and port A on the left;
     * temperature, slave/expander lock and port B on the right.
     */
    private void CreateSystemStatusPanel()
    {
        CreateHealthPanels();

        GridBagConstraints GBConst = new GridBagConstraints();

        mVersionLabel = new cJLabel("Firmware (V1.94)", SwingConstants.LEADING, cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        mVersionIconLabel = new JLabel();

        mStageBoxLockedLabel = new cJLabel("Mix Rack System Lock", SwingConstants.LEADING, cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        mStageBoxLockedIconLabel = new JLabel();

        mTemperatureLabel = new cJLabel("Temperature", SwingConstants.LEADING, cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        mTemperatureIconLabel = new JLabel();

        mSlaveBoxLockedLabel = new cJLabel("Slave Rack System Lock", SwingConstants.LEADING, cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mFontManager);
        mSlaveBoxLockedIconLabel = new JLabel();
        // The slave/expander row starts hidden; CheckShowSlaveRABLock shows it once it finds a
        // slave or expander. The version icon is hidden too, though CheckErrorStatus still sets
        // its image.
        mSlaveBoxLockedLabel.setVisible(false);
        mSlaveBoxLockedIconLabel.setVisible(false);
        mVersionIconLabel.setVisible(false);

        //Firmware Version
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(10, 10, 0, 10);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mSystemStatusPanel.add(CreateInfoPanelItem(mVersionLabel, mVersionIconLabel), GBConst);

        //Mix Rack Lock
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 10, 3, 10);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mSystemStatusPanel.add(CreateInfoPanelItem(mStageBoxLockedLabel, mStageBoxLockedIconLabel), GBConst);

        //Port A Health
        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(0, 0, 15, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mSystemStatusPanel.add(mPortABorderPanel, GBConst);

        //Temperature
        GBConst.gridx = 1;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(10, 10, 0, 10);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mSystemStatusPanel.add(CreateInfoPanelItem(mTemperatureLabel, mTemperatureIconLabel), GBConst);

        //Slave / Expander Lock
        GBConst.gridx = 1;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 10, 3, 10);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mSystemStatusPanel.add(CreateInfoPanelItem(mSlaveBoxLockedLabel, mSlaveBoxLockedIconLabel), GBConst);

        //Port B Health
        GBConst.gridx = 1;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(0, 0, 15, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mSystemStatusPanel.add(mPortBBorderPanel, GBConst);
    }

    /**
     * Reads the current error, temperature and lock states rather than waiting for events. Used by
     * the constructor, and by cSlaveListener when a slave is added.
     */
    private void CheckSystemHealth()
    {
        CheckErrorStatus(mDL5000SystemManager.GetErrorOccured());
        CheckTemperatureStatus(mDL5000SystemManager.GetCriticalTemperatureReached());
        CheckRABLockedStatus();
    }

    /**
     * A critical temperature shows a cross and a normal one a tick. The logic is reversed from the
     * lock checks below, where true means tick.
     */
    private void CheckTemperatureStatus(boolean AtCriticalTemperature)
    {
        if(AtCriticalTemperature)
        {
            mTemperatureIconLabel.setIcon(mImageManager.mIcons.mCrossSmall);
        }
        else
        {
            mTemperatureIconLabel.setIcon(mImageManager.mIcons.mTickSmall);
        }
    }

    /**
     * An error shows a cross on the firmware row; no error shows a tick.
     */
    private void CheckErrorStatus(boolean ErrorOccured)
    {
        if(ErrorOccured)
        {
            mVersionIconLabel.setIcon(mImageManager.mIcons.mCrossSmall);
        }
        else
        {
            mVersionIconLabel.setIcon(mImageManager.mIcons.mTickSmall);
        }
    }

    /**
     * The mix rack row reflects only the main lock state. The second row combines every slave and
     * expander that is present, and any unit not present counts as locked. So a locked slave with
     * an unlocked expander 1 gives a cross, while a system with neither gives a tick even though
     * that row is then hidden.
     */
    private void CheckRABLockedStatus()
    {
        if(mRABLockedInt.IsStageBoxLocked())
        {
            mStageBoxLockedIconLabel.setIcon(mImageManager.mIcons.mTickSmall);
        }
        else
        {
            mStageBoxLockedIconLabel.setIcon(mImageManager.mIcons.mCrossSmall);
        }

        //Check Slaves etc;
        boolean HasSlave = mLiveManager.GetArrayListSlaveStageBoxDiscoveryObjects().size() > 0;
        boolean HasExpander1 = mLiveManager.HasExpander1();
        boolean HasExpander2 = mLiveManager.HasExpander2();

        boolean SlaveSyncLocked = false;
        boolean Expander1SyncLocked = false;
        boolean Expander2SyncLocked = false;
        
        //Check Slave
        if(HasSlave)
        {
            // Only the first slave's option card manager is queried, and only when the slave list
            // is not empty.
            SlaveSyncLocked = mLiveManager.GetOptionCardManager(cOptionCardManager.eStageBoxType.SLAVE_1_STAGEBOX).GetRABLockedInt().IsStageBoxLocked();
        }

        //Check Expander1
        if(HasExpander1)
        {
            Expander1SyncLocked = mLiveManager.GetOptionCardManager(cOptionCardManager.eStageBoxType.EXPANDER_1_STAGEBOX).GetRABLockedInt().IsStageBoxLocked();
        }

        //Check Expander2
        if(HasExpander2)
        {
            Expander2SyncLocked = mLiveManager.GetOptionCardManager(cOptionCardManager.eStageBoxType.EXPANDER_2_STAGEBOX).GetRABLockedInt().IsStageBoxLocked();
        }

        // Each term is true when its unit is absent or locked. Example: HasSlave true,
        // SlaveSyncLocked true, HasExpander1 false, HasExpander2 false gives true && true && true,
        // so a tick.
        boolean Locked = (!HasSlave || SlaveSyncLocked) && (!HasExpander1 || Expander1SyncLocked) && (!HasExpander2 || Expander2SyncLocked);

        if(Locked)
        {
            mSlaveBoxLockedIconLabel.setIcon(mImageManager.mIcons.mTickSmall);
        }
        else
        {
            mSlaveBoxLockedIconLabel.setIcon(mImageManager.mIcons.mCrossSmall);
        }
    }

    /**
     * A null show name becomes an empty label rather than the text "null".
     */
    private void SetLastShowRecalled()
    {
        String LastRecalledShow = mLiveManager.GetLastShowRecalledManager().GetLastShowRecalled();
        if(LastRecalledShow == null)
        {
            LastRecalledShow = "";
        }
        mShowStringLabel.SetText(LastRecalledShow);
    }

    /**
     * Rebuilds the whole info column. It runs once from the constructor and again on every
     * RefreshInfoPanel after removeAll, so the current user name is looked up afresh each time.
     * The time panel is reused, not recreated; only its slot is re-added. The boot scene label is
     * new on each call, so MixRackBootSceneChanged runs at the end to give it its text and
     * visibility.
     */
    private void CreateSystemInfoPanel()
    {
        //Create and Set Current User Label;
        cJLabel UserLabel = new cJLabel("Current User: ", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // The user name comes from the system manager's user profile store, keyed by the current
        // user that the live manager reports.
        cJLabel UserStringLabel = new cJLabel(mDL5000SystemManager.GetUserProfileManager().GetUserProfile(mLiveManager.GetUserProfileManager().GetCurrentUser()).GetUserName(),
                cIdentity.LABEL_DARK_GREY_PANEL_INFORMATION_STYLE, mFontManager);
        UserStringLabel.setForeground(Color.WHITE);

        //Last Show Recalled Label
        cJLabel LastShowLabel = new cJLabel("Last Show Recalled: ", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mShowStringLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mShowStringLabel.setForeground(Color.WHITE);

        mMixRackBootSceneLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mMixRackBootSceneLabel.setForeground(new Color(255, 126, 0));
        mMixRackBootSceneLabel.setAlignmentX(Component.CENTER_ALIGNMENT);

        // One listener is registered on the first build only. Later rebuilds through
        // RefreshInfoPanel reuse it, and it always updates the current label.
        if(mLastShowRecalledListener == null)
        {
            mLastShowRecalledListener = new ChangeListener()
            {
                public void stateChanged(ChangeEvent e)
                {
                    SetLastShowRecalled();
                }
            };
            mLiveManager.GetLastShowRecalledManager().AddChangeListener(mLastShowRecalledListener);
        }


        // Fills the new label straight away, since the listener fires only when the recalled show
        // changes.
        SetLastShowRecalled();



        
        //Info Panel
        JPanel InfoPanel = new cJPanelImageBorder(new GridBagLayout(), mDL5000SystemManager.GetBorderRepository().mComponentPanelBorder,
                cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR, HealthPanelSize);

        GridBagConstraints GBConst = new GridBagConstraints();

        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        InfoPanel.add(UserLabel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0, 20, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        InfoPanel.add(UserStringLabel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.LINE_START;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        InfoPanel.add(LastShowLabel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 3;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        // This label row and the boot scene row are the only ones with a vertical weight. They
        // take the spare height, so the show name stays under its heading and the boot scene sits
        // in the bottom right corner.
        GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
        GBConst.insets = new Insets(0, 20, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        InfoPanel.add(mShowStringLabel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 4;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.LAST_LINE_END;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        InfoPanel.add(mMixRackBootSceneLabel, GBConst);
        
        InfoPanel.setAlignmentX(Component.CENTER_ALIGNMENT);

        
        //Add Items
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mSystemInfoPanel.add(mTimePanel, GBConst);

        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.insets = new Insets(0, 0, 15, 0);
        GBConst.weightx = 1.0;
        GBConst.weighty = 1.0;
        mSystemInfoPanel.add(InfoPanel, GBConst);

        // Needed on every rebuild, because the boot scene label was just recreated with empty
        // text.
        MixRackBootSceneChanged();
    }


    /**
     * When the display driver is the connected kind, opening this window clears the warning
     * triangle from the status bar before the base class shows the window.
     */
    public void AboutToShowWindow()
    {
        if(mDL5000SystemManager.GetDisplayDriver() instanceof cConnectedDisplayDriver)
        {
            ((cConnectedDisplayDriver)mDL5000SystemManager.GetDisplayDriver()).GetStatusBarWin().RemoveWarningTriangleDisplay();
        }
        super.AboutToShowWindow();
    }

    /**
     * Creates four user toggles captioned with the names of pages 0 to 3 and an RTA toggle. A
     * ButtonGroup makes them exclusive, so exactly one is selected after the switch below. User
     * meters are built only for a user page; the RTA page builds none.
     */
    private void CreateCustomMeterPanelComponents()
    {
        mUserSelectionPanel = new JPanel();
        mUserMetersPanel = new JPanel();
        mUserMetersPanel.setLayout(new BoxLayout(mUserMetersPanel, BoxLayout.X_AXIS));
        mUserMetersPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        Color On = cIdentity.TOGGLE_BUTTON_TEXT_ON;
        Color Off = cIdentity.TOGGLE_BUTTON_TEXT_OFF;

        mUser1Button = new cJToggleButton(mCustomMeterManager.GetUserName(0), mCustomMeterManager.GetUserName(0),
                On, Off, mImageManager.mSwitchImages.mGreenOn84LatchingSwitch, mFontManager);

        mUser2Button = new cJToggleButton(mCustomMeterManager.GetUserName(1), mCustomMeterManager.GetUserName(1),
                On, Off, mImageManager.mSwitchImages.mGreenOn84LatchingSwitch, mFontManager);

        mUser3Button = new cJToggleButton(mCustomMeterManager.GetUserName(2), mCustomMeterManager.GetUserName(2),
                On, Off, mImageManager.mSwitchImages.mGreenOn84LatchingSwitch, mFontManager);

        mUser4Button = new cJToggleButton(mCustomMeterManager.GetUserName(3), mCustomMeterManager.GetUserName(3),
                On, Off, mImageManager.mSwitchImages.mGreenOn84LatchingSwitch, mFontManager);

        mRTAButton = new cJToggleButton("", mImageManager.mRTAImages.mRTAButton, mFontManager);

        ButtonGroup bg = new ButtonGroup();
        bg.add(mUser1Button);
        bg.add(mUser2Button);
        bg.add(mUser3Button);
        bg.add(mUser4Button);
        bg.add(mRTAButton);

        switch(mCurrentMeterState)
        {
            case USER_1:
                mUser1Button.setSelected(true);
                break;
            case USER_2:
                mUser2Button.setSelected(true);
                break;
            case USER_3:
                mUser3Button.setSelected(true);
                break;
            case USER_4:
                mUser4Button.setSelected(true);
                break;
            case RTA:
                mRTAButton.setSelected(true);
                break;
        }

        if(mCurrentMeterState != eMeterState.RTA)
        {
            CreateUserMeters();
        }

    }

    /**
     * USER_3, for example, gives index 2, which the custom meter manager reads as the third page.
     */
    private int GetCurrentMeterIndex()
    {
        return mCurrentMeterState.ordinal();
    }

    /**
     * Rebuilds the meter slots for the current page. Meters from the previous page are destroyed
     * first. Each slot then either becomes a blank placeholder, is skipped, or gets a panel with
     * one meter (mono) or two (stereo) plus labels. Unused slots keep a blank panel so the strip's
     * spacing holds, but skipped slots leave no gap. A slot also vanishes when no metering
     * repeater is found for it.
     */
    private void CreateUserMeters()
    {
        int MeterIndex = GetCurrentMeterIndex();
        boolean Stereo;

        mCustomMetersPanelsList = new Vector<JPanel>(mCustomMeterManager.GetNumberOfMeters(MeterIndex));

        if(mCustomMetersList != null)
        {
            // Destroying here releases the previous page's meters before their list is reused;
            // without it they would stay attached to their repeaters.
            DestructMeters();
            mCustomMetersList.ensureCapacity(mCustomMeterManager.GetNumberOfMeters(MeterIndex) * 2);
        }
        else
        {
            mCustomMetersList = new Vector<cJTickedBarMeter>(mCustomMeterManager.GetNumberOfMeters(MeterIndex) * 2);
        }

        String ObjectNameLeft = "";
        String ObjectNameRight = "";

        for(int i = 0; i < mCustomMeterManager.GetNumberOfMeters(MeterIndex); i++)
        {
            Stereo = false;

            cUserMeterData MeterData = mCustomMeterManager.GetMeterData(MeterIndex, i);

            JPanel MeterPanel = new JPanel();
            MeterPanel.setPreferredSize(METER_PANEL_SIZE);
            MeterPanel.setMaximumSize(METER_PANEL_SIZE);
            MeterPanel.setMinimumSize(METER_PANEL_SIZE);

            // An unused slot still adds a blank panel, so an empty slot in the middle of a page
            // shows as a gap.
            if(MeterData.GetChannelStripType() == eChannelStripType.UNUSED_CHANNEL)
            {
                MeterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
                mCustomMetersPanelsList.add(MeterPanel);
            }
            else
            {
                if(MeterData.GetChannelStripType().IsMixesChannelType())
                {
                    //Can we display this metering strip
                    int NumberOfChannelsOfType = mMixConfigurationSettings.mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(MeterData.GetChannelStripType());
                    // Hides strips beyond what the mix configuration provides. With 4 strips of a
                    // type, numbers 0 to 3 show and number 4 is skipped, since 4 > 4 - 1.
                    if(MeterData.GetChannelStripTypeNumber() > NumberOfChannelsOfType - 1)
                    {
                        //Don't show this one
                        continue;
                    }
                    // FX returns are always metered as stereo, and monitor types are stereo only
                    // for the stereo IEM and stereo wedge kinds.
                    Stereo = MeterData.GetChannelStripType().IsStereoMixesChannelType();
                }
                else if(MeterData.GetChannelStripType() == eChannelStripType.FX_RETURN_CHANNEL)
                {
                    Stereo = true;
                }
                else if(MeterData.GetChannelStripType().IsMonitorType())
                {
                    Stereo = MeterData.GetChannelStripType() == eChannelStripType.STEREO_IEM_CHANNEL || MeterData.GetChannelStripType() == eChannelStripType.STEREO_WEDGE_CHANNEL;
                }
                else
                {
                    // Any other type is treated as an input, and its stereo link comes from the
                    // input stereo configuration.
                    Stereo = mDL5000SystemManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(MeterData.GetChannelStripTypeNumber());
                    // A stereo input pair is shown once, from its even channel. Input 5 is skipped
                    // because 5 % 2 = 1, while input 4 draws both meters and is labelled 5/6.
                    if(Stereo && (MeterData.GetChannelStripTypeNumber() % 2) > 0)
                    {
                        continue;
                    }
                }

                // FX sends and returns are drawn only when the channel mapper reports them as
                // short. Otherwise the slot is skipped.
                if(MeterData.GetChannelStripType() == eChannelStripType.MONO_FX_CHANNEL)
                {
                    //If the fx Is Short you need to render it!
                    if(!mChannelMapperDiscovery.IsFXSendShort(MeterData.GetChannelStripTypeNumber()))
                    {
                        continue;
                    }
                }
                else if(MeterData.GetChannelStripType() == eChannelStripType.STEREO_FX_CHANNEL)
                {
                    //If the fx Is Short you need to render it!
                    if(!mChannelMapperDiscovery.IsFXSendShort(mMixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes + MeterData.GetChannelStripTypeNumber()))
                    {
                        continue;
                    }
                }
                else if(MeterData.GetChannelStripType() == eChannelStripType.FX_RETURN_CHANNEL)
                {
                    //If the fx Is Short you need to render it!
                    if(!mChannelMapperDiscovery.IsFXReturnShort(MeterData.GetChannelStripTypeNumber()))
                    {
                        continue;
                    }
                }
                
                iMeteringRepeater MeteringRepeater = null;
                // GetSourceParameter does not read its IsStereo argument, so this gives the same
                // value the mono branch computes below.
                int Param = GetSourceParameter(MeterData, Stereo);

                // Input meters need a stage box that carries that input. Without one the repeater
                // stays null and the slot is dropped. Every other type uses the master repeater.
                switch(MeterData.GetChannelStripType())
                {
                    case INPUT_CHANNEL:
                        if(mDL5000SystemManager.GetStageBoxDiscoveryObjectForInputChannel(MeterData.GetChannelStripTypeNumber()) != null)
                        {
                            MeteringRepeater = mDL5000SystemManager.GetiDRLiveMeteringRepeaterManager().GetMeteringRepeaterForInputChannel(MeterData.GetChannelStripTypeNumber());
                        }
                        break;
                    default:
                        MeteringRepeater = mDL5000SystemManager.GetiDRLiveMeteringRepeaterManager().GetMasteriDRLiveMeteringRepeater();
                        break;
                }

                
                
                if(MeteringRepeater != null)
                {
                    if(Stereo)
                    {
                        JPanel InnerPanel = new JPanel();
                        InnerPanel.setLayout(new BoxLayout(InnerPanel, BoxLayout.X_AXIS));
                        InnerPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

                        InnerPanel.add(Box.createHorizontalGlue());
                        ObjectNameLeft = SYSTEM_INFO_METER_LEFT + " " + MeterData.GetChannelStripType()+ " " + MeterData.GetChannelStripTypeNumber() + " " + i;
                        cJTickedBarMeter Meter = new cJTickedBarMeter(this, Param, MeteringRepeater,
                                mImageManager.mMeterImages.mStereoLeftMeterSmallerOff,
                                mImageManager.mMeterImages.mStereoLeftMeterSmallerOn,
                                1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, ObjectNameLeft, mTraceManager);

                        InnerPanel.add(Meter);
                        mCustomMetersList.add(Meter);

                        // The right meter reads the next parameter after the left, so 33000 gives
                        // 33001. A zero parameter, which GetMonitorMeterSource can return, is not
                        // incremented, and then both meters share 0.
                        if(Param > 0)
                        {
                            Param++;
                        }
                        ObjectNameRight = SYSTEM_INFO_METER_RIGHT + " " + MeterData.GetChannelStripType() + " " + MeterData.GetChannelStripTypeNumber() + " " + i;
                        Meter = new cJTickedBarMeter(this, Param, MeteringRepeater,
                                mImageManager.mMeterImages.mStereoRightMeterSmallerOff,
                                mImageManager.mMeterImages.mStereoRightMeterSmallerOn,
                                1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, ObjectNameRight, mTraceManager);

                        InnerPanel.add(Meter);
                        mCustomMetersList.add(Meter);
                        InnerPanel.add(Box.createHorizontalGlue());

                        cJLabel MeterNameLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
                        cJLabel MeterTypeLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
                        cJLabel MeterIndexLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

                        // Labels are made after the meters so CreateMeterLabels can format the
                        // index as a pair, since this call passes true.
                        CreateMeterLabels(MeterData, MeterNameLabel, MeterTypeLabel, MeterIndexLabel, true);
                        LayoutMeterPanel(MeterPanel, MeterNameLabel, MeterTypeLabel, MeterIndexLabel, InnerPanel);
                    }
                    else
                    {
                        ObjectNameLeft = SYSTEM_INFO_METER_NAME + " " + MeterData.GetChannelStripType() + " " + MeterData.GetChannelStripTypeNumber() + " " + i;
                        // In the mono branch Param was not changed, so recomputing gives the same
                        // value.
                        cJTickedBarMeter Meter = new cJTickedBarMeter(this, GetSourceParameter(MeterData, false), MeteringRepeater,
                                mImageManager.mMeterImages.mMonoMeterSmallerOff,
                                mImageManager.mMeterImages.mMonoMeterSmallerOn,
                                1, 1, -7680, 4608, 32767, -768, 4608, mAHNet, ObjectNameLeft, mTraceManager);

                        mCustomMetersList.add(Meter);
                        
                        //JLabels
                        cJLabel MeterTypeLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
                        cJLabel MeterIndexLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
                        cJLabel MeterNameLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);

                        CreateMeterLabels(MeterData, MeterNameLabel, MeterTypeLabel, MeterIndexLabel, false);
                        LayoutMeterPanel(MeterPanel, MeterNameLabel, MeterTypeLabel, MeterIndexLabel, Meter);
                    }

                    // Only slots that got a repeater reach the panel list, so a dropped input slot
                    // takes no space.
                    mCustomMetersPanelsList.add(MeterPanel);
                }
            }
        }
    }

    /**
     * Clears the slot and stacks it top to bottom: strut, meter component, strut, then the three
     * labels with struts between them. The callers pass the name, type and index labels in that
     * order, so the name sits directly under the meters.
     */
    private void LayoutMeterPanel(JPanel TargetPanel, JLabel TargetLabel1, JLabel TargetLabel2, JLabel TargetLabel3, JComponent TargetComponent)
    {
        TargetPanel.removeAll();
        TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.Y_AXIS));
        TargetLabel1.setAlignmentX(Component.CENTER_ALIGNMENT);
        TargetLabel2.setAlignmentX(Component.CENTER_ALIGNMENT);
        TargetLabel3.setAlignmentX(Component.CENTER_ALIGNMENT);
        TargetComponent.setAlignmentX(Component.CENTER_ALIGNMENT);

        TargetPanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT)); //Top offset

        TargetPanel.add(TargetComponent);
        TargetPanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));

        TargetPanel.add(TargetLabel1);
        TargetPanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
        TargetPanel.add(TargetLabel2);
        TargetPanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
        TargetPanel.add(TargetLabel3);

        TargetPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
    }

    /**
     * Name, colour and type abbreviation come from the live manager for the strip. The index is
     * shown one-based: strip 6 shows 7 for a mono strip and 7/8 for a stereo input. Main strips
     * instead show their main mix channel type. A channel colour frames the index label in a 2
     * pixel border in that colour, with a 1 pixel inner gap in the panel colour.
     */
    private void CreateMeterLabels(cUserMeterData MeterData, cJLabel NameLabel, cJLabel TypeLabel, cJLabel IndexLabel, boolean IsStereo)
    {
        eChannelStripType ChannelStripType = MeterData.GetChannelStripType();
        Color BorderColor = null;
        int ChannelStripTypeNumber = 0;

        ChannelStripTypeNumber = MeterData.GetChannelStripTypeNumber();

        String MonoLabelText = String.valueOf(ChannelStripTypeNumber + 1);
        String StereoInputLabelText = String.format("%d/%d", ChannelStripTypeNumber + 1, ChannelStripTypeNumber + 2);

        NameLabel.SetText(mLiveManager.GetChannelName(ChannelStripType, ChannelStripTypeNumber));
        BorderColor = mLiveManager.GetChannelColour(ChannelStripType, ChannelStripTypeNumber).GetLCDBorderColor();
        TypeLabel.SetText(ChannelStripType.GetLCDAbreviation());
        IndexLabel.SetText(MonoLabelText);

        if(ChannelStripType == eChannelStripType.INPUT_CHANNEL)
        {
            if(IsStereo)
            {
                IndexLabel.SetText(StereoInputLabelText);
            }
        }
        else if(ChannelStripType == eChannelStripType.MAIN_CHANNEL)
        {
            eMainMixChannels MainType = mStageBoxDiscoveryObject.GetMixConfiguration().GetMainMixChannelType(ChannelStripTypeNumber);
            IndexLabel.SetText(MainType.toString());
        }
        
        if(BorderColor != null)
        {
            //Border the index label in the channel colour
            IndexLabel.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(BorderColor, 2),
                    BorderFactory.createLineBorder(cIdentity.DARK_GREY_PANEL_INNER_COLOR, 1)
                    ));
        }
    }

    /**
     * When the monitor type has configured strips, the parameter is 33676 plus the mix output
     * number of the first strip of that type, so output 3 gives 33679 for every meter of that
     * type. When the type has no strips, a fixed parameter is used only if the matching mono or
     * stereo type is also absent; otherwise the result stays 0.
     */
    private int GetMonitorMeterSource(eChannelStripType Type)
    {
        int Param = 0;
        
        int NumberOfChannelsOfType = mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(Type);
        if(NumberOfChannelsOfType == 0)
        {
            switch(Type)
            {
                case MONO_WEDGE_CHANNEL:
                    if(mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.STEREO_WEDGE_CHANNEL) == 0)
                    {
                        Param = 33870;
                    }
                    break;
                case STEREO_WEDGE_CHANNEL:
                    if(mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MONO_WEDGE_CHANNEL) == 0)
                    {
                        Param = 33868;
                    }
                    break;
                case MONO_IEM_CHANNEL:
                    if(mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.STEREO_IEM_CHANNEL) == 0)
                    {
                        Param = 33870;
                    }
                    break;
                case STEREO_IEM_CHANNEL:
                    if(mStageBoxDiscoveryObject.GetMixConfiguration().mMixConfigurationData.GetNumberOfMixesChannelDataForChannelStripType(eChannelStripType.MONO_IEM_CHANNEL) == 0)
                    {
                        Param = 33868;
                    }
                    break;
            }
        }
        else
        {
            // Only strip 0 is looked up, so the strip number of the meter data plays no part for
            // monitor types.
            int MixOutputNumber = mMixConfigurationSettings.GetOutputNumberForMixStripByType(Type, 0); //Always uses the first strip of the type
            Param = 33676 + MixOutputNumber;
        }

        return Param;
    }
    
    /**
     * Branches are tried in order and the first match wins, so a monitor type never reaches the
     * mix output branch. Any type not matched, including UNUSED_CHANNEL, keeps 32780 plus its
     * strip number. Input 0, for example, gives 32972.
     */
    private int GetSourceParameter(cUserMeterData MeterData, boolean IsStereo)
    {
        eChannelStripType ChannelStripType = MeterData.GetChannelStripType();
        cMixConfigurationSettings MixConfigurationData = mStageBoxDiscoveryObject.GetMixConfiguration();
        int ChannelStripTypeNumber = MeterData.GetChannelStripTypeNumber();

        int SourceParameter = 32780 + ChannelStripTypeNumber;
        if(ChannelStripType == eChannelStripType.INPUT_CHANNEL)
        {
            SourceParameter = 32972 + ChannelStripTypeNumber;
        }
        else if(ChannelStripType.IsMonitorType())
        {
            SourceParameter = GetMonitorMeterSource(ChannelStripType);
        }
        else if(ChannelStripType == eChannelStripType.FX_RETURN_CHANNEL)
        {
            // FX units are metered in groups of two, each group 20 parameters apart. FX return
            // unit 3 gives 33884 + (3 / 2) * 20 + (3 % 2) * 2 + 14 = 33884 + 20 + 2 + 14 = 33920.
            int FXUnit = ChannelStripTypeNumber;
            int MeteringRackOffset = (FXUnit / 2) * 20;
            int UseRackSecondFXOffset = FXUnit % 2;

            SourceParameter = 33884 + MeteringRackOffset + (UseRackSecondFXOffset * 2) + 14;
        }
        else if(ChannelStripType.HasMixOutputNumber())
        {
            // Mix strips are metered by their mix output number, not their strip number. A strip
            // on output 5 gives 33644 + 5 = 33649.
            ChannelStripTypeNumber = MixConfigurationData.mMixConfigurationData.GetMixesChannelDataForChannelStripType(ChannelStripType, ChannelStripTypeNumber).mMixOutputNumber;
            SourceParameter = 33644 + ChannelStripTypeNumber;
        }
        else if(ChannelStripType == eChannelStripType.MONO_FX_CHANNEL)
        {
            // Mono FX unit 3 gives 33884 + 20 + 1 * 3 + 2 = 33909.
            int FXUnit = ChannelStripTypeNumber;
            int MeteringRackOffset = (FXUnit / 2) * 20;
            int UseRackSecondFXOffset = FXUnit % 2;

            SourceParameter = 33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 2;
        }
        else if(ChannelStripType == eChannelStripType.STEREO_FX_CHANNEL)
        {
            // Stereo FX units are counted after the mono ones. With 4 mono FX mixes, stereo FX 1
            // is unit 5: 33884 + (5 / 2) * 20 + (5 % 2) * 3 + 0 = 33884 + 40 + 3 = 33927.
            int FXUnit = mMixConfigurationSettings.mMixConfigurationData.mNumberOfFXMonoMixes + ChannelStripTypeNumber;
            int MeteringRackOffset = (FXUnit / 2) * 20;
            int UseRackSecondFXOffset = FXUnit % 2;

            SourceParameter = 33884 + MeteringRackOffset + (UseRackSecondFXOffset * 3) + 0;
        }
        else if(ChannelStripType == eChannelStripType.UNUSED_CHANNEL)
        {

        }

        return SourceParameter;
    }



    /**
     * Starts a one-second clock timer once. The label is filled straight away so it isn't blank
     * for the first second. The power clear button is visible only while the system manager
     * reports the power status as false.
     */
    private void CreateTimePanel(Dimension Size)
    {
        if (mClockTimer == null)
        {
            mClockTimer = new Timer(1000, new cTimerActionListener());
            mClockTimer.start();
        }

        mTimePanel = new JPanel();
        if (Size != null)
        {
            mTimePanel.setPreferredSize(Size);
            mTimePanel.setMaximumSize(Size);
        }
        mTimePanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        mCurrentDateTimeLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        mCurrentDateTimeLabel.SetFontSize(48.0F);
        UpdateTimeLabel();

        mPowerStatusClearButton = new cJButton("Clear Power Failure", mImageManager.mDL5000ButtonImages.mLargePressActivated, mFontManager);
        mPowerStatusClearButton.setVisible(!mDL5000SystemManager.GetPowerStatus());
        mPowerStatusClearButton.addActionListener(new cPowerStatusClearListener());

        mTimePanel.add(mCurrentDateTimeLabel);
    }

    /**
     * A new Calendar is fetched on each tick, so the label shows wall-clock time rather than a
     * count of ticks.
     */
    private void UpdateTimeLabel()
    {
        Calendar CurrentCalender = Calendar.getInstance();
        synchronized (CurrentCalender)
        {
            Date CurrentDate = null;
            CurrentDate = CurrentCalender.getTime();
            mCurrentDateTimeLabel.SetText(mTimeFormatter.format(CurrentDate));
        }
    }

    /**
     * Title text sits on the left, and glue pushes the help button to the right edge of the title
     * bar.
     */
    private void LayoutTitleLabel()
    {
        mTitleBarPanel.removeAll();
        mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));
        mTitleBarPanel.add(mTitleLabel);
        mTitleBarPanel.add(Box.createHorizontalGlue());
        mTitleBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("Home page", mDL5000SystemManager));
    }

    /**
     * Swaps the content of the meter area: row 0 holds either the RTA window's panel or the user
     * meters, and row 2 holds the selection buttons in both cases. revalidate and repaint are
     * needed because the children change while the window may already be on screen.
     */
    private void LayoutCustomMetersPanel()
    {
        mCustomMetersPanel.removeAll();

        GridBagConstraints GBConst = new GridBagConstraints();

        if(mCurrentMeterState == eMeterState.RTA)
        {
            // The RTA window panel, centered horizontally
            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.NONE;
            GBConst.insets = new Insets(4, 0, 4, 0);
            mCustomMetersPanel.add(mRTAWin.GetPanel(), GBConst);
        }
        else
        {
            LayoutUserMetersPanel();

            GBConst.gridx = 0;
            GBConst.gridy = 0;
            GBConst.weightx = 1.0;
            GBConst.weighty = 1.0;
            GBConst.gridwidth = 1;
            GBConst.gridheight = 1;
            GBConst.anchor = GridBagConstraints.CENTER;
            GBConst.fill = GridBagConstraints.BOTH;
            GBConst.insets = new Insets(0, 0, 0, 0);
            mCustomMetersPanel.add(mUserMetersPanel, GBConst);
        }

        GBConst.gridx = 0;
        GBConst.gridy = 2;
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.anchor = GridBagConstraints.PAGE_END;
        GBConst.fill = GridBagConstraints.HORIZONTAL;
        GBConst.insets = new Insets(5, 0, 5, 0);
        mCustomMetersPanel.add(mUserSelectionPanel, GBConst);

        mCustomMetersPanel.revalidate();
        mCustomMetersPanel.repaint();
    }

    /**
     * Centres the slots between two glues with 1 pixel gaps between them. An empty page gets a
     * single blank placeholder, which is added to the panel list itself, so the strip keeps its
     * height.
     */
    private void LayoutUserMetersPanel()
    {
        mUserMetersPanel.removeAll();

        Dimension Spacing = new Dimension(1, 0);

        if(mCustomMetersPanelsList.size() == 0)
        {
            JPanel MeterPanel = new JPanel();

            cUtilityMethods.SetRigidSize(MeterPanel, METER_PANEL_SIZE);
            MeterPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
            mCustomMetersPanelsList.add(MeterPanel);
        }
        mUserMetersPanel.add(Box.createHorizontalGlue());
        for(JPanel MeterPanel: mCustomMetersPanelsList)
        {
            mUserMetersPanel.add(MeterPanel);
            mUserMetersPanel.add(Box.createRigidArea(Spacing));
        }

        mUserMetersPanel.add(Box.createHorizontalGlue());
    }

    /**
     * Lays out the five toggles centred and 30 pixels apart; only their captions change
     * afterwards, in RefreshUserSelectionPanel.
     */
    private void LayoutUserSelectionPanel()
    {
        Dimension Spacing = new Dimension(30, 0);
        mUserSelectionPanel.setLayout(new BoxLayout(mUserSelectionPanel, BoxLayout.X_AXIS));
        mUserSelectionPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        mUserSelectionPanel.add(Box.createHorizontalGlue());
        mUserSelectionPanel.add(mUser1Button);
        mUserSelectionPanel.add(Box.createRigidArea(Spacing));
        mUserSelectionPanel.add(mUser2Button);
        mUserSelectionPanel.add(Box.createRigidArea(Spacing));
        mUserSelectionPanel.add(mUser3Button);
        mUserSelectionPanel.add(Box.createRigidArea(Spacing));
        mUserSelectionPanel.add(mUser4Button);
        mUserSelectionPanel.add(Box.createRigidArea(Spacing));
        mUserSelectionPanel.add(mRTAButton);
        mUserSelectionPanel.add(Box.createHorizontalGlue());
    }
    
    //Refresh stuff
    private void RefreshInfoPanel()
    {
        mSystemInfoPanel.removeAll();
        CreateSystemInfoPanel();
        mSystemInfoPanel.validate();
        mSystemInfoPanel.repaint();
    }
    
    /**
     * Meters are rebuilt only on user pages, but the user meter layout runs either way, so
     * mCustomMetersPanelsList must already exist. SetScannedItemsVisible(true) is then called on
     * this window and on the RTA window.
     */
    private void RefreshUserMetersPanel()
    {
        if(mCurrentMeterState != eMeterState.RTA)
        {
            //Create User Meters
            CreateUserMeters();
        }

        LayoutUserMetersPanel();
        mCustomMetersPanel.validate();
        SetScannedItemsVisible(true);

        if(mRTAWin != null)
        {
            mRTAWin.SetScannedItemsVisible(true);
        }
    }

    /**
     * Only the captions of the four user toggles change; the RTA toggle has no text.
     */
    private void RefreshUserSelectionPanel()
    {
        mUser1Button.SetText(mCustomMeterManager.GetUserName(0));
        mUser2Button.SetText(mCustomMeterManager.GetUserName(1));
        mUser3Button.SetText(mCustomMeterManager.GetUserName(2));
        mUser4Button.SetText(mCustomMeterManager.GetUserName(3));

        mUserSelectionPanel.validate();
    }

    /**
     * Restarting puts the next tick a full second from now, and the immediate update keeps the
     * label current meanwhile.
     */
    private void RefreshTimePanel()
    {
        mClockTimer.restart();
        UpdateTimeLabel();
    }
    //Refresh ends

    public void Refresh()
    {
        RefreshInfoPanel();
        RefreshUserMetersPanel();
        RefreshUserSelectionPanel();
        RefreshTimePanel();
    }

    /**
     * Each meter's Destruct is called before the list is cleared, so the next rebuild starts with
     * an empty list.
     */
    private void DestructMeters()
    {
        if(mCustomMetersList != null)
        {
            for(cJTickedBarMeter Meter: mCustomMetersList)
            {
                Meter.Destruct();
            }
        }

        mCustomMetersList.clear();
    }

    /**
     * Listeners are removed first so no callback rebuilds meters during teardown; then meters, the
     * RTA child window and the clock timer are released before the base class.
     */
    public void Destruct()
    {
        RemoveListeners();
        DestructMeters();
        
        if(mRTAWin != null)
        {
            RemoveChildcWindowBase(mRTAWin);
            mRTAWin.Destruct();
            mRTAWin = null;
        }

        mClockTimer.stop();
        super.Destruct();
    }

    /**
     * One action listener serves all five toggles and reads which one is selected. The shared lock
     * listener is attached to every stage box known now, by slave number, and to every expander,
     * by stage box type. Units added later are attached in cSlaveListener and cExpanderListener.
     */
    private void AddListeners()
    {
        //Add Meter Scan Listener
        cMeterButtonActionListener MeterButtonActionListener = new cMeterButtonActionListener();
        mUser1Button.addActionListener(MeterButtonActionListener);
        mUser2Button.addActionListener(MeterButtonActionListener);
        mUser3Button.addActionListener(MeterButtonActionListener);
        mUser4Button.addActionListener(MeterButtonActionListener);
        mRTAButton.addActionListener(MeterButtonActionListener);

        //Power Status Listener
        mDL5000SystemManager.AddPowerStatusWatcher(this);

        mDL5000SystemManager.AddTemperatureWatcher(this);
        mDL5000SystemManager.AddErrorMonitor(this);

        //Custom Meter Listener
        mUserMeterChangeListener = new cUserMeterChangeListener();
        mLiveManager.GetCustomMeterManager().AddCustomMeterListener(mUserMeterChangeListener);

        //Add Name & Colour Change Listeners
        mNameChangeListener = new cNameChangeListener();
        mColourChangeListener = new cColourChangeListener();
        //Add for each change of channel name
        mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.INPUT_CHANNEL, mNameChangeListener, mColourChangeListener);
        mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.FX_RETURN_CHANNEL, mNameChangeListener, mColourChangeListener);
        mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.MIXES_CHANNEL_TYPES , mNameChangeListener, mColourChangeListener);
        mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.MONITOR_TYPES, mNameChangeListener, mColourChangeListener);
        mLiveManager.AddChannelNamesAndColoursChangeListener(eChannelStripType.DCA_CHANNEL, mNameChangeListener, mColourChangeListener);

        mDL5000SystemManager.GetOptionCardManager().AddACEHealthChangedListener(mACEHealthListener);
        mDL5000SystemManager.GetOptionCardManager().AddStatusChangedListener(mACEHealthListener);

        //Add Slave
        mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveListener);

        //Add Expander
        mLiveManager.AddExpanderUnitStatusChangeListener(mExpanderListener);


        //Add Lock Listeners
        cStageBoxDiscoveryObject StageBox = null;
        for(Iterator i = mLiveManager.GetArrayListStageBoxDiscoveryObjects().iterator(); i.hasNext();)
        {
            StageBox = (cStageBoxDiscoveryObject)i.next();
            mLiveManager.GetOptionCardManager(StageBox.GetSlaveNumber()).GetRABLockedInt().AddLockedChangeListener(mLockedListener);
        }

        //Add Expander Lock Listeners
        for(Iterator i = mLiveManager.GetArrayListExpanderStageBoxDiscoveryObjects().iterator(); i.hasNext();)
        {
            StageBox = (cStageBoxDiscoveryObject)i.next();
            mLiveManager.GetOptionCardManager(cOptionCardManager.eStageBoxType.GetStageBoxType(StageBox)).GetRABLockedInt().AddLockedChangeListener(mLockedListener);
        }

        mLiveManager.GetPatchIntermediateManager().AddPowerUpPatchListener(mMixRackBootSceneListener);
    }

    /**
     * Detaches the watchers, meter, name and colour listeners, option card, slave, expander, boot
     * scene and show listeners. The lock listener is detached from every stage box in the stage
     * box list.
     */
    private void RemoveListeners()
    {
        mDL5000SystemManager.RemovePowerStatusWatcher(this);

        mDL5000SystemManager.RemoveTemperatureWatcher(this);
        mDL5000SystemManager.RemoveErrorMonitor(this);

        if(mUserMeterChangeListener != null)
        {
            mLiveManager.GetCustomMeterManager().RemoveCustomMeterListener(mUserMeterChangeListener);
            mUserMeterChangeListener = null;
        }

        if(mNameChangeListener != null || mColourChangeListener == null)
        {
            //Remove Name & Colour Change Listeners
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(eChannelStripType.INPUT_CHANNEL, mNameChangeListener, mColourChangeListener);
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(eChannelStripType.FX_RETURN_CHANNEL, mNameChangeListener, mColourChangeListener);
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(eChannelStripType.MIXES_CHANNEL_TYPES , mNameChangeListener, mColourChangeListener);
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(eChannelStripType.MONITOR_TYPES,mNameChangeListener, mColourChangeListener);
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(eChannelStripType.DCA_CHANNEL, mNameChangeListener, mColourChangeListener);
            mNameChangeListener = null;
            mColourChangeListener = null;
        }

        mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveListener);

        mLiveManager.RemoveExpanderUnitStatusChangeListener(mExpanderListener);

        mDL5000SystemManager.GetOptionCardManager().RemoveACEHealthChangedListener(mACEHealthListener);
        mDL5000SystemManager.GetOptionCardManager().RemoveStatusChangedListener(mACEHealthListener);

        cStageBoxDiscoveryObject StageBox = null;
        for(Iterator i = mLiveManager.GetArrayListStageBoxDiscoveryObjects().iterator(); i.hasNext();)
        {
            StageBox = (cStageBoxDiscoveryObject)i.next();
            mLiveManager.GetOptionCardManager(StageBox.GetSlaveNumber()).GetRABLockedInt().RemoveLockedChangeListener(mLockedListener);
        }

        mRABLockedInt = null;

        mLiveManager.GetPatchIntermediateManager().RemovePowerUpPatchListener(mMixRackBootSceneListener);
        mLiveManager.GetLastShowRecalledManager().RemoveChangeListener(mLastShowRecalledListener);
    }
    //Listeners end

    private void MixRackBootSceneChanged()
    {
        int SceneNumber = mLiveManager.GetPatchIntermediateManager().GetPowerUpPatch();
        mMixRackBootSceneLabel.SetText("Mix Rack Boot Scene : " + SceneNumber);
        boolean MixRackBootSceneSet = SceneNumber != 255;
        mMixRackBootSceneLabel.setVisible(MixRackBootSceneSet);
    }

    /**
     * Health panel for ACE, not fitted and Ethersound ports. Its text labels are created empty and
     * hidden, so only the link, bridge and lock icons appear, right-aligned, with tick, cross and
     * traffic light images from the image manager.
     */
    private class cSystemInfoHealthPanel extends cACEHealthPanel
    {
        public cSystemInfoHealthPanel(eOptionCardSource ACEPortSource, cDL5000SystemManager LiveManager, Dimension Size)
        {
            super(ACEPortSource, LiveManager, Size);
        }

        protected void CreateComponents()
        {

            mTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
            mLinkATitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mLiveManager.GetFontManager());
            mLinkBTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mLiveManager.GetFontManager());
            mNetBridgeTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mLiveManager.GetFontManager());
            mSurfaceLockTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mLiveManager.GetFontManager());

            mTitle.setVisible(false);
            mLinkATitle.setVisible(false);
            mLinkBTitle.setVisible(false);
            mNetBridgeTitle.setVisible(false);
            mSurfaceLockTitle.setVisible(false);

            mTickIcon = mImageManager.mIcons.mTickSmall;
            mCrossIcon = mImageManager.mIcons.mCrossSmall;

            mLinkRED = mImageManager.mIcons.mTrafficRed;
            mLinkAMBER = mImageManager.mIcons.mTrafficAmber;
            mLinkGREEN = mImageManager.mIcons.mTrafficGreen;
            mLinkBLANK = mImageManager.mIcons.mTrafficBlank;

            mNetBridgeIcon = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
            mLinkAIcon = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
            mLinkBIcon = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
            mSurfaceLockIcon = new cJLabel("", JLabel.RIGHT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
        }
    }

    /**
     * The event source must be a cOptionCardManager or the cast throws. Both ports are updated
     * from it, on the thread that delivers the event.
     */
    private class cACEHealthListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            //Update
            cOptionCardManager OptionMan = (cOptionCardManager)e.getSource();
            mPortAHealthPanel.SendSelfForUpdate(OptionMan);
            mPortBHealthPanel.SendSelfForUpdate(OptionMan);
        }
    }

    /**
     * Rebuilds meters and toggle captions directly on the calling thread, once the window is
     * confirmed not destroyed.
     */
    private class cUserMeterChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }
            RefreshUserMetersPanel();
            RefreshUserSelectionPanel();
            mUserMetersPanel.repaint();
            mUserSelectionPanel.repaint();
        }
    }



    /**
     * Lock changes are posted to the Swing event thread, and the destroyed check runs there, just
     * before the icons are recomputed.
     */
    private class cLockedChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if (HaveWeBeenDestroyedYet())
                        {
                            return;
                        }
                        CheckRABLockedStatus();
                    }
                });
        }
    }

    /**
     * Setting the power status to true and hiding the button clears the power failure notice.
     */
    private class cPowerStatusClearListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            mDL5000SystemManager.SetPowerStatus(true);
            mPowerStatusClearButton.setVisible(false);
        }
    }

    /**
     * Finds the selected toggle; if none reports selected, the page falls back to USER_1. Work
     * happens only when the page changes, so clicking the current page does nothing. Going from
     * USER_2 to RTA builds no meters, and LayoutCustomMetersPanel then puts the RTA panel in place
     * of the user meters.
     */
    private class cMeterButtonActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            eMeterState NewState = eMeterState.USER_1;

            if(mUser1Button.isSelected())
            {
                NewState = eMeterState.USER_1;
            }
            else if(mUser2Button.isSelected())
            {
                NewState = eMeterState.USER_2;
            }
            else if(mUser3Button.isSelected())
            {
                NewState = eMeterState.USER_3;
            }
            else if(mUser4Button.isSelected())
            {
                NewState = eMeterState.USER_4;
            }
            else if(mRTAButton.isSelected())
            {
                NewState = eMeterState.RTA;
            }

            if(NewState != mCurrentMeterState)
            {
                mCurrentMeterState = NewState;
                RefreshUserMetersPanel();
                LayoutCustomMetersPanel();
            }
        }
    }

    /**
     * A Swing Timer already fires on the event thread; invokeLater only queues the label update
     * behind any pending events.
     */
    private class cTimerActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        UpdateTimeLabel();
                    }
                });
        }
    }

    public void PowerStatusChanged(boolean Status)
    {
        
    }

    /**
     * The flag is copied into a final local so the anonymous Runnable can capture it, and the icon
     * change then runs on the Swing event thread.
     */
    public void SetErrorOccurred(boolean Occured)
    {
        final boolean ErrorOccured = Occured;
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    CheckErrorStatus(ErrorOccured);
                }
            });
    }

    /**
     * Same pattern as SetErrorOccurred: the flag is captured in a final local and the icon is set
     * on the event thread.
     */
    public void CriticalTemperatureReached(boolean AtCriticalTemp)
    {
        final boolean CriticalTemp = AtCriticalTemp;
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    CheckTemperatureStatus(CriticalTemp);
                }
            });
    }

    /**
     * A channel name change rebuilds the meter page so the name labels show the new text; the work
     * runs on the event thread after the destroyed check.
     */
    private class cNameChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if(HaveWeBeenDestroyedYet())
                        {
                            return;
                        }
                        RefreshUserMetersPanel();
                        RefreshUserSelectionPanel();
                        mUserMetersPanel.repaint();
                        mUserSelectionPanel.repaint();
                    }
                });
        }
    }

    /**
     * Handled exactly like a name change. The full rebuild lets CreateMeterLabels draw the index
     * borders again in the new channel colours.
     */
    private class cColourChangeListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        if(HaveWeBeenDestroyedYet())
                        {
                            return;
                        }
                        RefreshUserMetersPanel();
                        RefreshUserSelectionPanel();
                        mUserMetersPanel.repaint();
                        mUserSelectionPanel.repaint();
                    }
                });
        }
    }

    /**
     * The event must be a cSlaveStatusChangeEvent. Every slave event updates the lock row's title
     * and visibility. Only SLAVE_ADDED attaches the lock listener to the new slave's option card
     * manager and re-reads all health states, on the calling thread.
     */
    private class cSlaveListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            cSlaveStatusChangeEvent SEvent = (cSlaveStatusChangeEvent)e;
            CheckShowSlaveRABLock();
            cStageBoxDiscoveryObject StageBox = SEvent.GetStageBoxDiscoveryObject();


            if(SEvent.GetSlaveStatus() == eSlaveStatus.SLAVE_ADDED)
            {
                mLiveManager.GetOptionCardManager(StageBox.GetSlaveNumber()).GetRABLockedInt().AddLockedChangeListener(mLockedListener);
                CheckSystemHealth();
            }
        }
    }

    /**
     * The event must be a cExpanderStatusChangeEvent. An added expander gets the lock listener on
     * its option card manager, found by stage box type. For every expander event the lock row's
     * title and icons are then recomputed on the calling thread.
     */
    private class cExpanderListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {
            cExpanderStatusChangeEvent Event = (cExpanderStatusChangeEvent)e;
            eStageBoxType StageBoxType = eStageBoxType.GetStageBoxType(Event.GetStageBoxDiscoveryObject());

            if(Event.GetExpanderStatus() == eExpanderStatus.EXPANDER_ADDED)
            {
                mLiveManager.GetOptionCardManager(StageBoxType).GetRABLockedInt().AddLockedChangeListener(mLockedListener);
            }

            CheckShowSlaveRABLock();
            CheckRABLockedStatus();
        }
    }

    /**
     * Passes the new scene number through unused; MixRackBootSceneChanged reads the current value
     * from the patch manager itself.
     */
    private class cMixRackBootSceneListener implements iPowerUpSceneListener
    {
        public void PowerUpSceneChanged(int SceneNumber)
        {
            MixRackBootSceneChanged();
        }
    }
}
