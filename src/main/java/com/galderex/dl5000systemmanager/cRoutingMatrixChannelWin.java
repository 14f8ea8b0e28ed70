/*
 * Builds and runs the routing screen for a selected matrix channel. It has a side panel naming the
 * current channel and a fixed-size tabbed pane whose tabs hold group, aux and main routing panels
 * plus grids of monitor and DCA on/off switches. The constructor creates components, lays them
 * out, then attaches the tab listener and applies permissions. Selection goes through
 * ChannelSelectSwitchPressed, which updates the shared current-channel fields and has
 * cRoutingMatrixDriver, built on the base class's mRoutingDriverBase, create assignments.
 * Name-change callbacks refresh labels in place, and Destruct unregisters each tab's listeners
 * before destroying its controls and then the base.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRoutingMatrixDriver;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Every tab array is sized from counts held in mRoutingDriverBase or the mix configuration. Each
 * tab content builder returns early, building nothing, when mStageBoxDiscoveryObject is null.
 */
public class cRoutingMatrixChannelWin extends cRoutingWindowBase 
{
    /**
     * Shares mRoutingDriverBase with the base window. Its name lists for groups, auxes, mains,
     * monitors and DCAs feed the routing panel and switch constructors, and it receives every
     * CreateAssignments request for the current channel.
     */
    private cRoutingMatrixDriver mRoutingMatrixDriver;
    
    /**
     * Holds tab panels in the order Group, Aux, Main, Monitor, DCA. The first three appear only
     * when their count is above zero, so a tab's index shifts with the mix configuration.
     */
    private cJTabbedPane mMatrixChannelSelectedTabedPane; 
    private cDL5000WindowBase mMatrixChannelSelectedGroupTabPanel;
    private cDL5000WindowBase mMatrixChannelSelectedAuxTabPanel;
    private cDL5000WindowBase mMatrixChannelSelectedMainTabPanel;
    private cDL5000WindowBase mMatrixChannelSelectedExternalInputTabPanel;
    private cDL5000WindowBase mMatrixChannelSelectedDCATabPanel;
    private cDL5000WindowBase mMatrixChannelSelectedMonitorTabPanel;
    
    /**
     * The monitor arrays share one index: entry i of the labels, the switch and the assembled
     * panel all belong to monitor i, and each array is sized to mLocalNumberOfMonitors.
     */
    private cJLabel[] mMatrixChannelSelectedMonitorChannelDescription;
    private cJLabel[] mMatrixChannelSelectedMonitorChannelName;
    private cOnOffSwitch[] mMatrixChannelSelectedMonitorOnSwitch;
    private cJPanelImageBorder[] mMatrixChannelSelectedMonitorPanel;
    /**
     * One 4-by-6 grid page per 24 monitors. All pages sit side by side in
     * mMatrixChannelSelectedMonitorPage, which the monitor scroll pane wraps.
     */
    private JPanel[] mMatrixChannelSelectedMonitorPages;
    private JPanel mMatrixChannelSelectedMonitorPage;
    
    private cJScrollPane mMatrixChannelSelectedMonitorScrollPane;
    private cJTFTScrollBar mMatrixChannelSelectedMonitorHorizontalScrollBar;
    
    /**
     * Mono groups fill the first mLocalNumberOfMonoGroups slots and stereo groups the rest, so a
     * stereo group's own number is its slot index minus that count.
     */
    private cRoutingPanel[] mMatrixGroupRoutingPanels;
    private JPanel mMatrixChannelSelectedGroupPage;
    private cJScrollPane mMatrixChannelSelectedGroupScrollPane;
    private cJTFTScrollBar mMatrixChannelSelectedGroupHorizontalScrollBar;
    
    /**
     * Laid out like the group array: mono auxes first, then stereo auxes numbered from zero after
     * them.
     */
    private cRoutingPanel[] mMatrixAuxRoutingPanels;
    private JPanel mMatrixChannelSelectedAuxPage;
    private cJScrollPane mMatrixChannelSelectedAuxScrollPane;
    private cJTFTScrollBar mMatrixChannelSelectedAuxHorizontalScrollBar;
    
    /**
     * Sized by the mix configuration's GetNumberOfVisibleMainChannels when the main tab is built;
     * each slot index is the main number.
     */
    private cRoutingPanel[] mMatrixMainRoutingPanels;
    private JPanel mMatrixChannelSelectedMainPage;
    private cJScrollPane mMatrixChannelSelectedMainScrollPane;
    private cJTFTScrollBar mMatrixChannelSelectedMainHorizontalScrollBar;
    
    private cOnOffSwitch[] mMatrixChannelSelectedExternalInputOnSwitch;
    private cJScrollPane mMatrixChannelSelectedExternalInputScrollPane;
    private cJTFTScrollBar mMatrixChannelSelectedExternalInputHorizontalScrollBar;

    /**
     * The DCA arrays are fixed at 16 entries and share one index, entry i being DCA i.
     */
    private cJLabel[] mMatrixChannelSelectedDCAChannelDescription;    
    private cJLabel[] mMatrixChannelSelectedDCAChannelName;
    private cOnOffSwitch[] mMatrixChannelSelectedDCAOnSwitch;
    private cJPanelImageBorder[] mMatrixChannelSelectedDCAPanel;
    private JPanel[] mMatrixChannelSelectedDCAPages;
    private JPanel mMatrixChannelSelectedDCAPage;
    
    private cJScrollPane mMatrixChannelSelectedDCAScrollPane;
    private cJTFTScrollBar mMatrixChannelSelectedDCAHorizontalScrollBar;
    
    public cRoutingMatrixChannelWin(cDL5000WindowBase Parent, iLiveManager LiveManager)
    {
        super(Parent, LiveManager, cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL);
        
        // The driver is built before CreateComponents because the tab builders read its name
        // lists, such as mMatrixMonoGroupNames and mMonitorNames, when constructing each routing
        // panel and switch.
        mRoutingMatrixDriver = new cRoutingMatrixDriver(LiveManager, mRoutingDriverBase);
        
        CreateComponents();
        LayoutComponents();
        
        // Set only after creation and layout finish, so anything gated on mComponentsAvailable
        // sees a complete window.
        mComponentsAvailable = true;
        
        // Attached after the tabs are inserted, so selection changes the tabbed pane fires while
        // tabs are added during construction do not reach mTabChangeEvent.
        mMatrixChannelSelectedTabedPane.addChangeListener(mTabChangeEvent);
                
        // Runs last so that permission checks reach the fully built routing panels and switches.
        RevalidateCurrentSecurityPolicy();
    }
    
    @Override
    protected void RevalidateCurrentSecurityPolicy()
    {
        // The monitor and DCA switches follow the surface routing screen permission.
        for (cRoutingPanel Routing : mMatrixGroupRoutingPanels)
        {
            // Destruct sets entries to null, so each panel is checked before its
            // permission-dependent controls are refreshed.
            if (Routing != null)
            {
                Routing.UpdateUserPermissionControls();
            }
        }
        for (cRoutingPanel Routing : mMatrixAuxRoutingPanels)
        {
            if (Routing != null)
            {
                Routing.UpdateUserPermissionControls();
            }
        }
        for (cRoutingPanel Routing : mMatrixMainRoutingPanels)
        {
            if (Routing != null)
            {
                Routing.UpdateUserPermissionControls();
            }
        }
        for (cOnOffSwitch MonitorSwitch : mMatrixChannelSelectedMonitorOnSwitch)
        {
            GetUserPermission(MonitorSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        }
        for (cOnOffSwitch DCASwitch : mMatrixChannelSelectedDCAOnSwitch)
        {
            GetUserPermission(DCASwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        }
    }
    
    @Override
    protected void CreateComponents()
    {
        // Order matters: base components first, then the side panel for the current type, then the
        // empty tab panels. The tab panels must exist before the tab content builders register
        // listeners on them and add scroll panes.
        super.CreateComponents();
        CreateSelectedChannelComponents(mCurrentChannelType);
        CreateTabPanes();
        CreateMatrixChannelSelectedTabComponents();
    }

    @Override
    protected void LayoutComponents()
    {
        // MatrixChannelSelectedAddTabs already ran during CreateComponents. Calling it again only
        // rebuilds the same tabs, because it clears the pane before adding.
        super.LayoutComponents();
        MatrixChannelSelectedAddTabs();
        LayoutSelectedChannelPanel();
        LayoutSidePanelComponents();
        LayoutWindow();        
    }

    @Override
    public void Destruct()
    {
        // The tab listener is removed first, so no tab change reaches the window while its panels
        // are being destroyed.
        mMatrixChannelSelectedTabedPane.removeChangeListener(mTabChangeEvent);
        
        // For each routing panel, its eyebrow and pot controllers are unregistered from the owning
        // tab panel before the panel is destructed and its slot cleared.
        for (int i = 0; i < mMatrixGroupRoutingPanels.length; i++)
        {
            mMatrixChannelSelectedGroupTabPanel.RemoveUserControlListener(mMatrixGroupRoutingPanels[i].GetEyebrow1Controller());
            mMatrixChannelSelectedGroupTabPanel.RemoveUserControlListener(mMatrixGroupRoutingPanels[i].GetPot1Controller());
            mMatrixGroupRoutingPanels[i].Destruct();
            mMatrixGroupRoutingPanels[i] = null;
        }
        // The scroll bar is unregistered and destroyed before its tab panel, because the tab panel
        // is still needed to remove the listener.
        if (mMatrixChannelSelectedGroupHorizontalScrollBar != null)
        {
            if (mMatrixChannelSelectedGroupTabPanel != null)
            {
                mMatrixChannelSelectedGroupTabPanel.RemoveUserControlListener(mMatrixChannelSelectedGroupHorizontalScrollBar);
            }
            mMatrixChannelSelectedGroupHorizontalScrollBar.Destruct();
            mMatrixChannelSelectedGroupHorizontalScrollBar = null;
        }
        if (mMatrixChannelSelectedGroupTabPanel != null)
        {
            mMatrixChannelSelectedGroupTabPanel.Destruct();
            mMatrixChannelSelectedGroupTabPanel = null;
        }

        for (int i = 0; i < mMatrixAuxRoutingPanels.length; i++)
        {
            mMatrixChannelSelectedAuxTabPanel.RemoveUserControlListener(mMatrixAuxRoutingPanels[i].GetEyebrow1Controller());
            mMatrixChannelSelectedAuxTabPanel.RemoveUserControlListener(mMatrixAuxRoutingPanels[i].GetPot1Controller());
            mMatrixAuxRoutingPanels[i].Destruct();
            mMatrixAuxRoutingPanels[i] = null;
        }
        if (mMatrixChannelSelectedAuxHorizontalScrollBar != null)
        {
            if (mMatrixChannelSelectedAuxTabPanel != null)
            {
                mMatrixChannelSelectedAuxTabPanel.RemoveUserControlListener(mMatrixChannelSelectedAuxHorizontalScrollBar);
            }
            mMatrixChannelSelectedAuxHorizontalScrollBar.Destruct();
            mMatrixChannelSelectedAuxHorizontalScrollBar = null;
        }
        if (mMatrixChannelSelectedAuxTabPanel != null)
        {
            mMatrixChannelSelectedAuxTabPanel.Destruct();
            mMatrixChannelSelectedAuxTabPanel = null;
        }

        for (int i = 0; i < mMatrixMainRoutingPanels.length; i++)
        {
            mMatrixChannelSelectedMainTabPanel.RemoveUserControlListener(mMatrixMainRoutingPanels[i].GetEyebrow1Controller());
            mMatrixChannelSelectedMainTabPanel.RemoveUserControlListener(mMatrixMainRoutingPanels[i].GetPot1Controller());
            mMatrixMainRoutingPanels[i].Destruct();
            mMatrixMainRoutingPanels[i] = null;
        }
        if (mMatrixChannelSelectedMainHorizontalScrollBar != null)
        {
            if (mMatrixChannelSelectedMainTabPanel != null)
            {
                mMatrixChannelSelectedMainTabPanel.RemoveUserControlListener(mMatrixChannelSelectedMainHorizontalScrollBar);
            }
            mMatrixChannelSelectedMainHorizontalScrollBar.Destruct();
            mMatrixChannelSelectedMainHorizontalScrollBar = null;
        }
        if (mMatrixChannelSelectedMainTabPanel != null)
        {
            mMatrixChannelSelectedMainTabPanel.Destruct();
            mMatrixChannelSelectedMainTabPanel = null;
        }

        // External input switches are destroyed only if the array exists, and null slots are
        // skipped.
        if (mMatrixChannelSelectedExternalInputOnSwitch != null)
        {
            for (int i = 0; i < mMatrixChannelSelectedExternalInputOnSwitch.length; i++)
            {
                if (mMatrixChannelSelectedExternalInputOnSwitch[i] != null)
                {
                    mMatrixChannelSelectedExternalInputOnSwitch[i].Destruct();
                    mMatrixChannelSelectedExternalInputOnSwitch[i] = null;
                }
            }
            mMatrixChannelSelectedExternalInputOnSwitch = null;
        }
        if (mMatrixChannelSelectedExternalInputHorizontalScrollBar != null)
        {
            if (mMatrixChannelSelectedExternalInputTabPanel != null)
            {
                mMatrixChannelSelectedExternalInputTabPanel.RemoveUserControlListener(mMatrixChannelSelectedExternalInputHorizontalScrollBar);
            }
            mMatrixChannelSelectedExternalInputHorizontalScrollBar.Destruct();
            mMatrixChannelSelectedExternalInputHorizontalScrollBar = null;
        }
        if (mMatrixChannelSelectedExternalInputTabPanel != null)
        {
            mMatrixChannelSelectedExternalInputTabPanel.Destruct();
            mMatrixChannelSelectedExternalInputTabPanel = null;
        }
        
        // DCA and monitor switches are destroyed one by one, then the arrays are dropped.
        if (mMatrixChannelSelectedDCAOnSwitch != null)
        {
            for (int i = 0; i < mMatrixChannelSelectedDCAOnSwitch.length; i++)
            {
                if (mMatrixChannelSelectedDCAOnSwitch[i] != null)
                {
                    mMatrixChannelSelectedDCAOnSwitch[i].Destruct();
                    mMatrixChannelSelectedDCAOnSwitch[i] = null;
                }
            }
            mMatrixChannelSelectedDCAOnSwitch = null;
        }
        if (mMatrixChannelSelectedMonitorOnSwitch != null)
        {
            for (int i = 0; i < mMatrixChannelSelectedMonitorOnSwitch.length; i++)
            {
                if (mMatrixChannelSelectedMonitorOnSwitch[i] != null)
                {
                    mMatrixChannelSelectedMonitorOnSwitch[i].Destruct();
                    mMatrixChannelSelectedMonitorOnSwitch[i] = null;
                }
            }
            mMatrixChannelSelectedMonitorOnSwitch = null;
        }
        if (mMatrixChannelSelectedDCAHorizontalScrollBar != null)
        {
            if (mMatrixChannelSelectedDCATabPanel != null)
            {
                mMatrixChannelSelectedDCATabPanel.RemoveUserControlListener(mMatrixChannelSelectedDCAHorizontalScrollBar);
            }
            mMatrixChannelSelectedDCAHorizontalScrollBar.Destruct();
            mMatrixChannelSelectedDCAHorizontalScrollBar = null;
        }
        if (mMatrixChannelSelectedDCATabPanel != null)
        {
            mMatrixChannelSelectedDCATabPanel.Destruct();
            mMatrixChannelSelectedDCATabPanel = null;
        }
        if (mMatrixChannelSelectedMonitorTabPanel != null)
        {
            mMatrixChannelSelectedMonitorTabPanel.Destruct();
            mMatrixChannelSelectedMonitorTabPanel = null;
        }
        // Base teardown runs after every control owned by the tabs has been released.
        super.Destruct();
    }

    public void LayoutSidePanelComponents()
    {
        // Builds the side panel from top to bottom: a 5-pixel gap, the title, vertical glue, a
        // computed spacer, the optional rotary send panel, a 10-pixel gap, then the strip inner
        // panel.
        mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0,5)));
        mSelectedChannelPanel.add(mSelectedChannelTitlePanel);
        mSelectedChannelPanel.add(Box.createVerticalGlue());
                
        // Outside radio LRM main mix mode, the send-on-rotaries panel is shown. The spacer is
        // reduced by that panel's height and increased by the aux send panel's height: with a
        // 60-pixel rotary panel and a 40-pixel aux panel it is 153 - 60 + 40 = 133. In LRM mode it
        // is 153 - 40 = 113.
        if (mRoutingDriverBase.mLocalMainMixMode != cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_RADIO_LRM)
        {
            mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 153 - mSelectedChannelSendOnRotariesPanel.getPreferredSize().height + mSelectedChannelAuxSendPanel.getPreferredSize().height)));
            mSelectedChannelPanel.add(mSelectedChannelSendOnRotariesPanel);
        }
        else
        {
            mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 153 - mSelectedChannelAuxSendPanel.getPreferredSize().height)));
        }
        
        mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0,10)));
        
        mSelectedChannelPanel.add(mSelectedChannelStripInnerPanel);        
    }

    public void SetSidePanelComponents()
    {
        // The name comes from the live manager for the current type and type number. The
        // description shows the type number one-based, so type number 2 is shown as the
        // abbreviation plus 3, with an ST prefix when the selection is stereo.
        mSelectedChannelName.SetText(mLiveManager.GetChannelName(mCurrentChannelType, mCurrentChannelTypeNumber));
        if (mCurrentStereo)
        {
            mSelectedChannelDescription.SetText("ST " + mCurrentChannelType.GetLCDAbreviation() + " " + ((int)mCurrentChannelTypeNumber + 1));
        }
        else
        {
            mSelectedChannelDescription.SetText(mCurrentChannelType.GetLCDAbreviation() + " " + ((int)mCurrentChannelTypeNumber + 1));
        }
        // The side panel eyebrow follows the stereo flag passed with the last selection.
        mSelectedChannelEyebrow_1.SetStereo(mCurrentStereo);
    }
    
    /**
     * Refreshes every group, aux and main routing panel for the current channel: first eyebrow
     * visibility, then the channel text on each pot.
     */
    @Override
    public void ResetRoutingComponents()
    {
        SetMatrixEyebrows();
        SetLabeledPots();
    }

    private void SetLabeledPots()
    {
        // Each panel gets the current channel's abbreviation, its type number and whether that
        // type is a stereo mix type. Null slots left by Destruct are skipped.
        for (int i = 0; i < mMatrixGroupRoutingPanels.length; i++)
        {
            if (mMatrixGroupRoutingPanels[i] != null)
            {
                mMatrixGroupRoutingPanels[i].SetChannelText(mCurrentChannelType.GetLCDAbreviation(), (int)mCurrentChannelTypeNumber, mCurrentChannelType.IsStereoMixesChannelType());
            }
        }
        for (int i = 0; i < mMatrixAuxRoutingPanels.length; i++)
        {
            if (mMatrixAuxRoutingPanels[i] != null)
            {
                mMatrixAuxRoutingPanels[i].SetChannelText(mCurrentChannelType.GetLCDAbreviation(), (int)mCurrentChannelTypeNumber, mCurrentChannelType.IsStereoMixesChannelType());
            }
        }
        for (int i = 0; i < mMatrixMainRoutingPanels.length; i++)
        {
            if (mMatrixMainRoutingPanels[i] != null)
            {
                mMatrixMainRoutingPanels[i].SetChannelText(mCurrentChannelType.GetLCDAbreviation(), (int)mCurrentChannelTypeNumber, mCurrentChannelType.IsStereoMixesChannelType());
            }
        }
    }

    private void SetMatrixEyebrows()
    {
        // Eyebrows are shown only for the stereo matrix type; a mono matrix hides the first
        // eyebrow on every group, aux and main panel.
        boolean Stereo = mCurrentChannelType == cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL;
        for (int i = 0; i < mMatrixGroupRoutingPanels.length; i++)
        {
            mMatrixGroupRoutingPanels[i].SetEyebrow1Visible(Stereo);
        }
        for (int i = 0; i < mMatrixAuxRoutingPanels.length; i++)
        {
            mMatrixAuxRoutingPanels[i].SetEyebrow1Visible(Stereo);
        }
        for (int i = 0; i < mMatrixMainRoutingPanels.length; i++)
        {
            mMatrixMainRoutingPanels[i].SetEyebrow1Visible(Stereo);
        }
    }
    
    private void LayoutWindow()
    {
        // Adds the side panel through the base, then places the tabbed pane inside the base's
        // border panel.
        AddSelectedChannelPanel();
        mTabbedPaneBorderPanel.add(mMatrixChannelSelectedTabedPane);
    }

    public void CreateTabPanes()
    {
        // Uses the large tab style; the pane is pinned to SIZE_OF_TABBED_PANE below.
        mMatrixChannelSelectedTabedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE, mFontManager);
                
        // Each tab panel is a child window with a zero-gap BorderLayout, so the single scroll pane
        // added later fills it. It is registered with AddChildcWindowBase like the other tabs.
        mMatrixChannelSelectedGroupTabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0), mLiveManager);
        mMatrixChannelSelectedGroupTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(mMatrixChannelSelectedGroupTabPanel);
        
        mMatrixChannelSelectedAuxTabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0), mLiveManager);
        mMatrixChannelSelectedAuxTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(mMatrixChannelSelectedAuxTabPanel);
        
        mMatrixChannelSelectedMainTabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0),mLiveManager);
        mMatrixChannelSelectedMainTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(mMatrixChannelSelectedMainTabPanel);
         
        mMatrixChannelSelectedMonitorTabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0),mLiveManager);
        mMatrixChannelSelectedMonitorTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(mMatrixChannelSelectedMonitorTabPanel);
         
        mMatrixChannelSelectedExternalInputTabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0),mLiveManager);
        mMatrixChannelSelectedExternalInputTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(mMatrixChannelSelectedExternalInputTabPanel);
         
        mMatrixChannelSelectedDCATabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0),mLiveManager);
        mMatrixChannelSelectedDCATabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(mMatrixChannelSelectedDCATabPanel);
        
        // Setting the minimum, maximum, preferred and current size to the same value stops layout
        // managers from growing or shrinking the pane.
        mMatrixChannelSelectedTabedPane.setMinimumSize(SIZE_OF_TABBED_PANE);        
        mMatrixChannelSelectedTabedPane.setMaximumSize(SIZE_OF_TABBED_PANE);        
        mMatrixChannelSelectedTabedPane.setPreferredSize(SIZE_OF_TABBED_PANE);        
        mMatrixChannelSelectedTabedPane.setSize(SIZE_OF_TABBED_PANE);
    }
    
    private void CreateMatrixChannelSelectedTabComponents()
    {
        // Contents are built for group, aux, main, DCA and monitor in that order, and the tabs are
        // added only after all of them exist.
        CreateMatrixChannelSelectedGroupTabComponents();
        CreateMatrixChannelSelectedAuxTabComponents();
        CreateMatrixChannelSelectedMainTabComponents();
        CreateMatrixChannelSelectedDCATabComponents();
        CreateMatrixChannelSelectedMonitorTabComponents();

        MatrixChannelSelectedAddTabs();
    }
    
    private void MatrixChannelSelectedAddTabs()
    {        
        // Clearing first makes this method repeatable. It runs from both CreateComponents and
        // LayoutComponents and would otherwise add each tab twice.
        mMatrixChannelSelectedTabedPane.removeAll();
        // A destination kind with zero channels gets no tab, while the monitor and DCA tabs are
        // added unconditionally. For example, a configuration with no auxes shows Group, Main,
        // Monitor and DCA.
        if (mRoutingDriverBase.mLocalNumberOfGroups > 0)
        {
            mMatrixChannelSelectedTabedPane.addTab(GROUP_TAB_STRING, mMatrixChannelSelectedGroupTabPanel);
        }
        if (mRoutingDriverBase.mLocalNumberOfAuxs > 0)
        {
            mMatrixChannelSelectedTabedPane.addTab(AUX_TAB_STRING, mMatrixChannelSelectedAuxTabPanel);
        }
        if (mRoutingDriverBase.mLocalNumberOfMains > 0)
        {
            mMatrixChannelSelectedTabedPane.addTab(MAIN_TAB_STRING, mMatrixChannelSelectedMainTabPanel);
        }
        mMatrixChannelSelectedTabedPane.addTab(MONITOR_TAB_STRING, mMatrixChannelSelectedMonitorTabPanel);
        mMatrixChannelSelectedTabedPane.addTab(DCA_TAB_STRING, mMatrixChannelSelectedDCATabPanel);
    }

    private void CreateMatrixChannelSelectedGroupTabComponents()
    {
        // Without a discovery object nothing is built, and the group array and page stay
        // unassigned.
        if (mStageBoxDiscoveryObject == null)
        {
            return;
        }
        // Sized to the total group count; the mono loop fills the front and the stereo loop the
        // rest.
        mMatrixGroupRoutingPanels = new cRoutingPanel[mRoutingDriverBase.mLocalNumberOfGroups];
        
        mMatrixChannelSelectedGroupPage = new JPanel();
        mMatrixChannelSelectedGroupPage.setLayout(new BoxLayout(mMatrixChannelSelectedGroupPage, BoxLayout.X_AXIS));
        mMatrixChannelSelectedGroupPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
        {
            // Mono group panels use the slot index as their group number and take their names from
            // mMatrixMonoGroupNames.
            mMatrixGroupRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager)mLiveManager, this, mRoutingDriverBase, i, mRoutingMatrixDriver.mMatrixMonoGroupNames.get(i), cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL);
            // Both controllers are registered with the tab panel, which Destruct later reverses.
            mMatrixChannelSelectedGroupTabPanel.AddUserControlListener(mMatrixGroupRoutingPanels[i].GetEyebrow1Controller());
            mMatrixChannelSelectedGroupTabPanel.AddUserControlListener(mMatrixGroupRoutingPanels[i].GetPot1Controller());
            mMatrixChannelSelectedGroupPage.add(mMatrixGroupRoutingPanels[i]);
        }
        for (int i = mRoutingDriverBase.mLocalNumberOfMonoGroups; i < mRoutingDriverBase.mLocalNumberOfGroups; i++)
        {
            // Stereo groups are renumbered from zero. With 4 mono groups and 8 in total, slot 5
            // becomes stereo group 1 and takes mMatrixStereoGroupNames entry 1.
            int ChannelNumber = i - mRoutingDriverBase.mLocalNumberOfMonoGroups;
            mMatrixGroupRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager)mLiveManager, this, mRoutingDriverBase, ChannelNumber, mRoutingMatrixDriver.mMatrixStereoGroupNames.get(ChannelNumber), cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL);
            mMatrixChannelSelectedGroupTabPanel.AddUserControlListener(mMatrixGroupRoutingPanels[i].GetEyebrow1Controller());
            mMatrixChannelSelectedGroupTabPanel.AddUserControlListener(mMatrixGroupRoutingPanels[i].GetPot1Controller());
            mMatrixChannelSelectedGroupPage.add(mMatrixGroupRoutingPanels[i]);
        }
        
        // Both scroll bars appear only when needed. The default horizontal bar is replaced below
        // with a cJTFTScrollBar.
        mMatrixChannelSelectedGroupScrollPane = new cJScrollPane(mMatrixChannelSelectedGroupPage, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        // A bar left from an earlier build is unregistered and destroyed before its replacement is
        // created, so a rebuild leaves no stale listener on the tab panel.
        if (mMatrixChannelSelectedGroupHorizontalScrollBar != null)
        {
            mMatrixChannelSelectedGroupTabPanel.RemoveUserControlListener(mMatrixChannelSelectedGroupHorizontalScrollBar);
            mMatrixChannelSelectedGroupHorizontalScrollBar.Destruct();
        }
        // The group and aux bars use SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS, while the main and DCA
        // bars use SCROLL_FACTOR_FOR_PAGE.
        mMatrixChannelSelectedGroupHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Matrix Channel Group Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS,mTraceManager);
        mMatrixChannelSelectedGroupTabPanel.AddUserControlListener(mMatrixChannelSelectedGroupHorizontalScrollBar);
        mMatrixChannelSelectedGroupScrollPane.setHorizontalScrollBar(mMatrixChannelSelectedGroupHorizontalScrollBar);
        
        LayoutMatrixChannelSelectedGroupTabComponents();
    }
    
    private void LayoutMatrixChannelSelectedGroupTabComponents()
    {
        // Removing everything first leaves exactly one scroll pane in the tab panel when the
        // layout is repeated.
        mMatrixChannelSelectedGroupTabPanel.removeAll();
        mMatrixChannelSelectedGroupTabPanel.add(mMatrixChannelSelectedGroupScrollPane);
    }
    
    private void CreateMatrixChannelSelectedAuxTabComponents()
    {
        if (mStageBoxDiscoveryObject == null)
        {
            return;
        }
        // Same structure as the group tab: mono aux panels first, then stereo aux panels whose own
        // number is the slot index minus mLocalNumberOfMonoAuxs.
        mMatrixAuxRoutingPanels = new cRoutingPanel[mRoutingDriverBase.mLocalNumberOfAuxs];
        
        mMatrixChannelSelectedAuxPage = new JPanel();
        mMatrixChannelSelectedAuxPage.setLayout(new BoxLayout(mMatrixChannelSelectedAuxPage, BoxLayout.X_AXIS));
        mMatrixChannelSelectedAuxPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
        {
            mMatrixAuxRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager)mLiveManager, this, mRoutingDriverBase, i, mRoutingMatrixDriver.mMatrixMonoAuxNames.get(i), cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL);
            mMatrixChannelSelectedAuxTabPanel.AddUserControlListener(mMatrixAuxRoutingPanels[i].GetEyebrow1Controller());
            mMatrixChannelSelectedAuxTabPanel.AddUserControlListener(mMatrixAuxRoutingPanels[i].GetPot1Controller());
            mMatrixChannelSelectedAuxPage.add(mMatrixAuxRoutingPanels[i]);
        }
        for (int i = mRoutingDriverBase.mLocalNumberOfMonoAuxs; i < mRoutingDriverBase.mLocalNumberOfAuxs; i++)
        {
            // With 4 mono auxes, slot 6 becomes stereo aux 2 and takes mMatrixStereoAuxNames entry
            // 2.
            int ChannelNumber = i - mRoutingDriverBase.mLocalNumberOfMonoAuxs;
            mMatrixAuxRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager)mLiveManager, this, mRoutingDriverBase, ChannelNumber, mRoutingMatrixDriver.mMatrixStereoAuxNames.get(ChannelNumber), cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL);
            mMatrixChannelSelectedAuxTabPanel.AddUserControlListener(mMatrixAuxRoutingPanels[i].GetEyebrow1Controller());
            mMatrixChannelSelectedAuxTabPanel.AddUserControlListener(mMatrixAuxRoutingPanels[i].GetPot1Controller());
            mMatrixChannelSelectedAuxPage.add(mMatrixAuxRoutingPanels[i]);
        }
        
        mMatrixChannelSelectedAuxScrollPane = new cJScrollPane(mMatrixChannelSelectedAuxPage, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        if (mMatrixChannelSelectedAuxHorizontalScrollBar != null)
        {
            mMatrixChannelSelectedAuxTabPanel.RemoveUserControlListener(mMatrixChannelSelectedAuxHorizontalScrollBar);
            mMatrixChannelSelectedAuxHorizontalScrollBar.Destruct();
        }
        mMatrixChannelSelectedAuxHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Matrix Channel Aux Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS, mTraceManager);
        mMatrixChannelSelectedAuxTabPanel.AddUserControlListener(mMatrixChannelSelectedAuxHorizontalScrollBar);
        mMatrixChannelSelectedAuxScrollPane.setHorizontalScrollBar(mMatrixChannelSelectedAuxHorizontalScrollBar);
        
        LayoutMatrixChannelSelectedAuxTabComponents();
    }
    
    private void LayoutMatrixChannelSelectedAuxTabComponents()
    {
        mMatrixChannelSelectedAuxTabPanel.removeAll();
        mMatrixChannelSelectedAuxTabPanel.add(mMatrixChannelSelectedAuxScrollPane);
    }

    private void CreateMatrixChannelSelectedMonitorTabComponents()
    {
        if (mStageBoxDiscoveryObject == null)
        {
            return;
        }
        // Label arrays are sized to mLocalNumberOfMonitors. Switches from an earlier build are
        // destroyed before the switch array is replaced.
        mMatrixChannelSelectedMonitorChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfMonitors];    
        mMatrixChannelSelectedMonitorChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfMonitors];
        
        if (mMatrixChannelSelectedMonitorOnSwitch != null)
        {
            for (int i = 0; i < mMatrixChannelSelectedMonitorOnSwitch.length; i++)
            {
                if (mMatrixChannelSelectedMonitorOnSwitch[i] != null)
                {
                    mMatrixChannelSelectedMonitorOnSwitch[i].Destruct();
                    mMatrixChannelSelectedMonitorOnSwitch[i] = null;
                }
            }
            mMatrixChannelSelectedMonitorOnSwitch = null;        
        }
        mMatrixChannelSelectedMonitorOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfMonitors];
    
        mMatrixChannelSelectedMonitorPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfMonitors];     
        // The description and name labels of monitor i both show MonitorLabels[i], while the
        // switch takes its name from the driver's mMonitorNames entry i.
        String[] MonitorLabels = {"Wedge", "IEM"};        
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonitors; i++)
        {
            mMatrixChannelSelectedMonitorChannelDescription[i] = new cJLabel(MonitorLabels[i], SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);    
            mMatrixChannelSelectedMonitorChannelName[i] = new cJLabel(MonitorLabels[i], SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
            mMatrixChannelSelectedMonitorOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingMatrixDriver.mMonitorNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
    
            // AssembleOnSwitchPanel combines the two labels and the switch into the bordered panel
            // placed in the grid.
            mMatrixChannelSelectedMonitorPanel[i] = AssembleOnSwitchPanel(mMatrixChannelSelectedMonitorChannelDescription[i], mMatrixChannelSelectedMonitorChannelName[i], mMatrixChannelSelectedMonitorOnSwitch[i]);
        }
        
        // Ceiling division by 24, the cell count of a 4-by-6 grid: 2 monitors give 0 + 1 = 1 page,
        // 24 give 1 page and 25 give 2.
        int NumberOfPages = mRoutingDriverBase.mLocalNumberOfMonitors / 24 + ((mRoutingDriverBase.mLocalNumberOfMonitors % 24) == 0 ? 0 : 1);
        mMatrixChannelSelectedMonitorPages = new JPanel[NumberOfPages];   
        mMatrixChannelSelectedMonitorPage = new JPanel();
        mMatrixChannelSelectedMonitorPage.setLayout(new BoxLayout(mMatrixChannelSelectedMonitorPage, BoxLayout.X_AXIS));
        mMatrixChannelSelectedMonitorPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        for (int i = 0; i < mMatrixChannelSelectedMonitorPages.length; i++)
        {
            // A transparent page with background null and opaque false lets the dark grey of the
            // enclosing page show through.
            mMatrixChannelSelectedMonitorPages[i] = new JPanel(new GridLayout(4,6));
            mMatrixChannelSelectedMonitorPages[i].setBackground(null);
            mMatrixChannelSelectedMonitorPages[i].setOpaque(false);
            // Page i covers indices i*24 to i*24+23. Cells past the last monitor get a transparent
            // spacer so the grid keeps its shape; for example, 2 monitors leave 22 spacers on page
            // 0.
            for (int j = i * 24; j < ((i + 1) * 24); j++)
            {
                if (j < mRoutingDriverBase.mLocalNumberOfMonitors)
                {
                    mMatrixChannelSelectedMonitorPages[i].add(mMatrixChannelSelectedMonitorPanel[j]);
                }
                else
                {
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    mMatrixChannelSelectedMonitorPages[i].add(Spacer);
                }                
            }
            mMatrixChannelSelectedMonitorPage.add(mMatrixChannelSelectedMonitorPages[i]);
        }
        
        mMatrixChannelSelectedMonitorScrollPane = new cJScrollPane(mMatrixChannelSelectedMonitorPage, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        if (mMatrixChannelSelectedMonitorHorizontalScrollBar != null)
        {
            mMatrixChannelSelectedMonitorTabPanel.RemoveUserControlListener(mMatrixChannelSelectedMonitorHorizontalScrollBar);
            mMatrixChannelSelectedMonitorHorizontalScrollBar.Destruct();
        }      

        LayoutMatrixChannelSelectedMonitorTabComponents();
    }
    
    private void LayoutMatrixChannelSelectedMonitorTabComponents()
    {
        mMatrixChannelSelectedMonitorTabPanel.removeAll();
        mMatrixChannelSelectedMonitorTabPanel.add(mMatrixChannelSelectedMonitorScrollPane);
    }
    
    private void CreateMatrixChannelSelectedMainTabComponents()
    {
        if (mStageBoxDiscoveryObject == null)
        {
            return;
        }
        // The main count comes from the mix configuration's visible main channels, and each
        // panel's main number is its slot index.
        int NumberOfMains = mStageBoxDiscoveryObject.GetMixConfiguration().GetNumberOfVisibleMainChannels();
        mMatrixMainRoutingPanels = new cRoutingPanel[NumberOfMains];
        
        mMatrixChannelSelectedMainPage = new JPanel();
        mMatrixChannelSelectedMainPage.setLayout(new BoxLayout(mMatrixChannelSelectedMainPage, BoxLayout.X_AXIS));
        mMatrixChannelSelectedMainPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        for (int i = 0; i < NumberOfMains; i++)
        {
            mMatrixMainRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager)mLiveManager, this, mRoutingDriverBase, i, mRoutingMatrixDriver.mMatrixMainNames.get(i), cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL);
            mMatrixChannelSelectedMainTabPanel.AddUserControlListener(mMatrixMainRoutingPanels[i].GetPot1Controller());
            mMatrixChannelSelectedMainTabPanel.AddUserControlListener(mMatrixMainRoutingPanels[i].GetEyebrow1Controller());
            mMatrixChannelSelectedMainPage.add(mMatrixMainRoutingPanels[i]);
        }
        
        mMatrixChannelSelectedMainScrollPane = new cJScrollPane(mMatrixChannelSelectedMainPage, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        if (mMatrixChannelSelectedMainHorizontalScrollBar != null)
        {
            mMatrixChannelSelectedMainTabPanel.RemoveUserControlListener(mMatrixChannelSelectedMainHorizontalScrollBar);
            mMatrixChannelSelectedMainHorizontalScrollBar.Destruct();
        }
        // The main tab scrolls with the page factor, like the DCA tab.
        mMatrixChannelSelectedMainHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Matrix Channel Main Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE,mTraceManager);
        mMatrixChannelSelectedMainTabPanel.AddUserControlListener(mMatrixChannelSelectedMainHorizontalScrollBar);
        mMatrixChannelSelectedMainScrollPane.setHorizontalScrollBar(mMatrixChannelSelectedMainHorizontalScrollBar);
        
        LayoutMatrixChannelSelectedMainTabComponents();
    }
    
    private void LayoutMatrixChannelSelectedMainTabComponents()
    {
        mMatrixChannelSelectedMainTabPanel.removeAll();
        mMatrixChannelSelectedMainTabPanel.add(mMatrixChannelSelectedMainScrollPane);
    }
    
    private void LayoutMatrixChannelSelectedExternalInputTabComponents()
    {
        mMatrixChannelSelectedExternalInputTabPanel.removeAll();
        mMatrixChannelSelectedExternalInputTabPanel.add(mMatrixChannelSelectedExternalInputScrollPane);
    }

    private void CreateMatrixChannelSelectedDCATabComponents()
    {
        if (mStageBoxDiscoveryObject == null)
        {
            return;
        }
        // The DCA tab holds 16 switches whatever the mix configuration.
        mMatrixChannelSelectedDCAChannelDescription = new cJLabel[16];    
        mMatrixChannelSelectedDCAChannelName = new cJLabel[16];
        
        if (mMatrixChannelSelectedDCAOnSwitch != null)
        {
            for (int i = 0; i < mMatrixChannelSelectedDCAOnSwitch.length; i++)
            {
                if (mMatrixChannelSelectedDCAOnSwitch[i] != null)
                {
                    mMatrixChannelSelectedDCAOnSwitch[i].Destruct();
                    mMatrixChannelSelectedDCAOnSwitch[i] = null;
                }
            }
            mMatrixChannelSelectedDCAOnSwitch = null;        
        }
        mMatrixChannelSelectedDCAOnSwitch = new cOnOffSwitch[16];
    
        mMatrixChannelSelectedDCAPanel = new cJPanelImageBorder[16];     
        
        for (int i = 0; i < 16; i++)
        {
            // The name label reads the live DCA name for index i, and DCANamesChanged refreshes it
            // later. The description is the DCA abbreviation with i one-based, so index 0 shows 1.
            mMatrixChannelSelectedDCAChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
            mMatrixChannelSelectedDCAChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.GetLCDAbreviation() + " " + (i + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
            mMatrixChannelSelectedDCAOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingMatrixDriver.mMatrixDCANames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
    
            mMatrixChannelSelectedDCAPanel[i] = AssembleOnSwitchPanel(mMatrixChannelSelectedDCAChannelDescription[i], mMatrixChannelSelectedDCAChannelName[i], mMatrixChannelSelectedDCAOnSwitch[i]);
        }
        
        // All 16 DCAs fit on one 24-cell page, so the page count is fixed at 1 and cells 16 to 23
        // receive 8 spacers.
        int NumberOfPages = 1;
        mMatrixChannelSelectedDCAPages = new JPanel[NumberOfPages];   
        mMatrixChannelSelectedDCAPage = new JPanel();
        mMatrixChannelSelectedDCAPage.setLayout(new BoxLayout(mMatrixChannelSelectedDCAPage, BoxLayout.X_AXIS));
        mMatrixChannelSelectedDCAPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        for (int i = 0; i < mMatrixChannelSelectedDCAPages.length; i++)
        {
            mMatrixChannelSelectedDCAPages[i] = new JPanel(new GridLayout(4,6));
            mMatrixChannelSelectedDCAPages[i].setBackground(null);
            mMatrixChannelSelectedDCAPages[i].setOpaque(false);
            for (int j = i * 24; j < ((i + 1) * 24); j++)
            {
                if (j < 16)
                {
                    mMatrixChannelSelectedDCAPages[i].add(mMatrixChannelSelectedDCAPanel[j]);
                }
                else
                {
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    mMatrixChannelSelectedDCAPages[i].add(Spacer);
                }                
            }
            mMatrixChannelSelectedDCAPage.add(mMatrixChannelSelectedDCAPages[i]);
        }
        
        mMatrixChannelSelectedDCAScrollPane = new cJScrollPane(mMatrixChannelSelectedDCAPage, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        if (mMatrixChannelSelectedDCAHorizontalScrollBar != null)
        {
            mMatrixChannelSelectedDCATabPanel.RemoveUserControlListener(mMatrixChannelSelectedDCAHorizontalScrollBar);
            mMatrixChannelSelectedDCAHorizontalScrollBar.Destruct();
        }
        mMatrixChannelSelectedDCAHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Matrix Channel DCA Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE,mTraceManager);
        mMatrixChannelSelectedDCATabPanel.AddUserControlListener(mMatrixChannelSelectedDCAHorizontalScrollBar);
        mMatrixChannelSelectedDCAScrollPane.setHorizontalScrollBar(mMatrixChannelSelectedDCAHorizontalScrollBar);
        
        LayoutMatrixChannelSelectedDCATabComponents();
    }
    
    private void LayoutMatrixChannelSelectedDCATabComponents()
    {
        mMatrixChannelSelectedDCATabPanel.removeAll();
        mMatrixChannelSelectedDCATabPanel.add(mMatrixChannelSelectedDCAScrollPane);
    }
    
    /**
     * Forwards the current channel number, type and type number, so the result depends on those
     * fields at the moment of the call. ChannelSelectSwitchPressed relies on this to act on the
     * outgoing channel before it switches.
     */
    public void CreateAssignments (int RemoveLinks)
    {
        mRoutingMatrixDriver.CreateAssignments(RemoveLinks, mCurrentChannelNumber, mCurrentChannelType, mCurrentChannelTypeNumber);
    }

    @Override
    public void ChannelSelectSwitchPressed(cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelTypeNumber, int ChannelNumber, boolean Stereo)
    {
        // Reselecting the same type and type number does nothing unless mFirstTime is still set.
        if (((int)mCurrentChannelTypeNumber == (int)ChannelTypeNumber) && (mCurrentChannelType == ChannelType) && !mFirstTime)
        {
            return;
        }
        // Before the fields change, CreateAssignments(255) runs against the outgoing channel. The
        // first selection has no outgoing channel, so it only clears mFirstTime.
        if (!mFirstTime)
        {
            CreateAssignments(255);
        }
        else
        {
            mFirstTime = false;
        }
        mCurrentChannelType = ChannelType;
        mCurrentChannelTypeNumber = ChannelTypeNumber;
        mCurrentChannelNumber = ChannelNumber;
        mCurrentStereo = Stereo;
        // Bus and output numbers are looked up in the mix configuration for the new type and type
        // number, so mStageBoxDiscoveryObject must be set by this point.
        mCurrentMixBusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetBusNumberForMixStripByType(mCurrentChannelType, mCurrentChannelTypeNumber);
        mCurrentMixOutputChannelNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType(mCurrentChannelType, mCurrentChannelTypeNumber);

        // Side panel labels are updated from the new fields before CreateAssignments(0) runs for
        // the incoming channel.
        SetSidePanelComponents();

        CreateAssignments(0);
    }

    @Override
    public void DCANamesChanged()
    {
        // Only the name labels change; the descriptions keep the fixed DCA abbreviation and
        // number.
        if (mMatrixChannelSelectedDCAChannelName != null)
        {
            for (int i = 0; i < mMatrixChannelSelectedDCAChannelName.length; i++)
            {
                mMatrixChannelSelectedDCAChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, i));
            }
        }
    }

    /**
     * No label in this window shows FX return or input names, so these callbacks refresh nothing.
     */
    @Override
    public void FXReturnNamesChanged()
    {        
    }

    @Override
    public void InputNamesChanged()
    {
    }

    @Override
    public void MixNamesChanged()
    {
        // Refreshes the side panel name first, then renames each group, aux and main panel from
        // the live manager.
        mSelectedChannelName.SetText(mLiveManager.GetChannelName(mCurrentChannelType, mCurrentChannelTypeNumber));
        
        if (mMatrixGroupRoutingPanels != null)
        {
            // Loop bounds come from the mRoutingDriverBase counts. Stereo slots map back to stereo
            // numbers by subtracting the mono count, as when the panels were built.
            for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
            {
                mMatrixGroupRoutingPanels[i].SetChannelName(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i));
            }
            for (int i = mRoutingDriverBase.mLocalNumberOfMonoGroups; i < mRoutingDriverBase.mLocalNumberOfGroups; i++)
            {
                mMatrixGroupRoutingPanels[i].SetChannelName(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i - mRoutingDriverBase.mLocalNumberOfMonoGroups));
            }
        }
        if (mMatrixAuxRoutingPanels != null)
        {
            for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
            {
                mMatrixAuxRoutingPanels[i].SetChannelName(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i));
            }
            for (int i = mRoutingDriverBase.mLocalNumberOfMonoAuxs; i < mRoutingDriverBase.mLocalNumberOfAuxs; i++)
            {
                mMatrixAuxRoutingPanels[i].SetChannelName(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i - mRoutingDriverBase.mLocalNumberOfMonoAuxs));
            }
        }
        if (mMatrixMainRoutingPanels != null)
        {
            for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMains; i++)
            {
                mMatrixMainRoutingPanels[i].SetChannelName(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i));
            }
        }
    }
}
