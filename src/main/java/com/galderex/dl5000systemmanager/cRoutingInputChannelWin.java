/*
 * Builds a routing screen for one selected input channel: a side panel that names the channel,
 * next to a tabbed pane whose pages hold controls for that channel's sends to groups, auxes, FX
 * sends, monitors, DCAs and direct outputs. The constructor creates every component, lays them
 * out, marks them available, listens for tab changes and applies the user's permissions. Counts
 * such as the number of groups come from the inherited routing driver, and the network name of
 * each control comes from mRoutingInputDriver. When a channel is selected,
 * ChannelSelectSwitchPressed removes the previous channel's assignments through that driver,
 * stores the new channel, refreshes the side panel and creates the new assignments. The
 * name-change callbacks rewrite labels in place, and Destruct unregisters and destroys every
 * control before the base class tears itself down.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cDefaultBoundedRangeModelMultiPoleSwitchDrv;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTFader;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cJTextFieldWithTFTFader;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cInputChannelSourcePoint;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRoutingInputDriver;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.ciLiveIdentity;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.SwingConstants;

/**
 * Fields such as mRoutingDriverBase, mStageBoxDiscoveryObject, mAHNet, mCurrentChannelNumber and
 * the side-panel controls are not declared here, so they come from cRoutingWindowBase or its
 * ancestors.
 */
public class cRoutingInputChannelWin extends cRoutingWindowBase
{

    /**
     * Built from the live manager and the inherited routing driver. Its name lists give each
     * networked switch, fader and routing panel its name, and its CreateAssignments links those
     * controls to whichever channel is selected.
     */
    private cRoutingInputDriver mRoutingInputDriver;
    /**
     * Its tabs are rebuilt by InputChannelSelectedMixChannelAddTabs, so the index of a given tab
     * depends on which send types are present.
     */
    private cJTabbedPane mInputChannelSelectedTabedPane;
    private cDL5000WindowBase mInputChannelSelectedGroupTabPanel;
    private cDL5000WindowBase mInputChannelSelectedAuxTabPanel;
    private cDL5000WindowBase mInputChannelSelectedFXTabPanel;
    private cDL5000WindowBase mInputChannelSelectedDCATabPanel;
    private cDL5000WindowBase mInputChannelSelectedDirectOutsTabPanel;
    private cDL5000WindowBase mInputChannelSelectedMonitorTabPanel;
    /**
     * These four group arrays are parallel and indexed by group slot. Mono groups fill slots 0 to
     * mLocalNumberOfMonoGroups - 1 and stereo groups follow, so all four arrays have length
     * mLocalNumberOfGroups.
     */
    private cJLabel[] mInputChannelSelectedGroupChannelDescription;
    private cJLabel[] mInputChannelSelectedGroupChannelName;
    private cOnOffSwitch[] mInputChannelSelectedGroupOnSwitch;
    private cJPanelImageBorder[] mInputChannelSelectedGroupPanel;
    /**
     * Holds one 4 by 6 grid panel for each page of 24 group slots. The pages sit side by side in
     * mInputChannelSelectedGroupPage, which the scroll pane wraps.
     */
    private JPanel[] mInputChannelSelectedGroupPages;
    private JPanel mInputChannelSelectedGroupPage;
    private cJScrollPane mInputChannelSelectedGroupScrollPane;
    private cJTFTScrollBar mInputChannelSelectedGroupHorizontalScrollBar;
    /**
     * The monitor arrays follow the same slot and page scheme as the group arrays, sized by
     * mLocalNumberOfMonitors.
     */
    private cJLabel[] mInputChannelSelectedMonitorChannelDescription;
    private cJLabel[] mInputChannelSelectedMonitorChannelName;
    private cOnOffSwitch[] mInputChannelSelectedMonitorOnSwitch;
    private cJPanelImageBorder[] mInputChannelSelectedMonitorPanel;
    private JPanel[] mInputChannelSelectedMonitorPages;
    private JPanel mInputChannelSelectedMonitorPage;
    private cJScrollPane mInputChannelSelectedMonitorScrollPane;
    private cJTFTScrollBar mInputChannelSelectedMonitorHorizontalScrollBar;
    /**
     * Holds the mono aux panels first, then the stereo ones. They sit in a single row on the aux
     * page rather than in 24-slot grid pages.
     */
    private cRoutingPanel[] mInputAuxRoutingPanels;
    private JPanel mInputChannelSelectedAuxPage;
    private cJScrollPane mInputChannelSelectedAuxScrollPane;
    private cJTFTScrollBar mInputChannelSelectedAuxHorizontalScrollBar;
    /**
     * Laid out like the aux panels, but counted by mLocalNumberOfFXSends and
     * mLocalNumberOfMonoFXs.
     */
    private cRoutingPanel[] mInputFXRoutingPanels;
    private JPanel mInputChannelSelectedFXPage;
    private cJScrollPane mInputChannelSelectedFXScrollPane;
    private cJTFTScrollBar mInputChannelSelectedFXHorizontalScrollBar;
    /**
     * The DCA arrays always hold 16 entries, whatever the driver counts are, and fit on a single
     * grid page.
     */
    private cJLabel[] mInputChannelSelectedDCAChannelDescription;
    private cJLabel[] mInputChannelSelectedDCAChannelName;
    private cOnOffSwitch[] mInputChannelSelectedDCAOnSwitch;
    private cJPanelImageBorder[] mInputChannelSelectedDCAPanel;
    private JPanel[] mInputChannelSelectedDCAPages;
    private JPanel mInputChannelSelectedDCAPage;
    private cJScrollPane mInputChannelSelectedDCAScrollPane;
    private cJTFTScrollBar mInputChannelSelectedDCAHorizontalScrollBar;
    /**
     * The direct-out arrays are parallel and sized by mLocalNumberOfDirectOuts. Each index pairs a
     * trim label, a fader with a text field and the bordered panel that holds them.
     */
    private cJLabel[] mInputChannelSelectedDirectOutTrimLabel;
    private cJTextFieldWithTFTFader[] mInputChannelSelectedDirectOutTextFieldWithTFTFader;
    private cJPanelImageBorder[] mInputChannelSelectedDirectOutPanel;
    private JPanel mInputChannelSelectedDirectOutPage;
    private cJScrollPane mInputChannelSelectedDirectOutScrollPane;
    private cJTFTScrollBar mInputChannelSelectedDirectOutHorizontalScrollBar;
    /**
     * A single label that shows the name of the current direct-output source point. It is filled
     * in by the change listener below.
     */
    private cJLabel mInputChannelDirectOutputSourceLabel;
    /**
     * A multi-pole switch model whose value is read as an index into
     * eInputChannelSourcePoint.values(). It is destroyed and recreated on every rebuild of the
     * direct-out tab.
     */
    private cDefaultBoundedRangeModelMultiPoleSwitchDrv mInputChannelDirectOutputModelDrv;
    private cInputChannelDirectOutputSourceChangedListener mInputChannelDirectOutputSourceChangedListener;

    /**
     * The steps run in this order: create the driver, create the components, lay them out, mark
     * them available, attach the tab listener, then apply the security policy. Each step relies on
     * the state the step before it set up.
     */
    public cRoutingInputChannelWin(cDL5000WindowBase Parent, iLiveManager LiveManager)
    {
        super(Parent, LiveManager, cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);

        // Must exist before CreateComponents, because every tab builder reads this driver's name
        // lists when it creates its switches, faders and panels.
        this.mRoutingInputDriver = new cRoutingInputDriver(LiveManager, this.mRoutingDriverBase);

        // Creation has to come first, because LayoutComponents adds tabs and panels that the
        // create methods have only just built.
        CreateComponents();
        LayoutComponents();

        this.mComponentsAvailable = true;

        // Registered only after LayoutComponents has run. Swing fires a change event when the
        // first tab is added to an empty pane, so the tabs added during construction never reach
        // mTabChangeEvent.
        this.mInputChannelSelectedTabedPane.addChangeListener(this.mTabChangeEvent);
        // Called last, because it walks the switch, panel and fader arrays that CreateComponents
        // fills.
        RevalidateCurrentSecurityPolicy();
    }

    /**
     * Passes each on/off switch, each direct-out fader and the three side-panel controls to
     * GetUserPermission with the SURFACE_ROUTING_SCREEN permission. The aux and FX routing panels
     * update their own controls through UpdateUserPermissionControls.
     */
    @Override
    protected void RevalidateCurrentSecurityPolicy()
    {
        GetUserPermission(this.mSelectedChannelOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        GetUserPermission(this.mSelectedChannelEyebrow_1, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        GetUserPermission(this.mSelectedChannelEyebrow_2, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);

        for (cOnOffSwitch GroupOnSwitch : this.mInputChannelSelectedGroupOnSwitch) GetUserPermission(GroupOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        // Entries that are null are skipped, so a slot that was never filled does not stop the
        // permission update.
        for (cRoutingPanel AuxRoutingPanel : this.mInputAuxRoutingPanels)
        {
            if (AuxRoutingPanel != null)
            {
                AuxRoutingPanel.UpdateUserPermissionControls();
            }
        }
        for (cRoutingPanel FXRoutingPanel : this.mInputFXRoutingPanels)
        {
            if (FXRoutingPanel != null)
            {
                FXRoutingPanel.UpdateUserPermissionControls();
            }
        }
        for (cOnOffSwitch MonitorOnSwitch : this.mInputChannelSelectedMonitorOnSwitch) GetUserPermission(MonitorOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        for (cOnOffSwitch DCAOnSwitch : this.mInputChannelSelectedDCAOnSwitch) GetUserPermission(DCAOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        for (cJTextFieldWithTFTFader DirectOutFader : this.mInputChannelSelectedDirectOutTextFieldWithTFTFader) GetUserPermission(DirectOutFader, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
    }

    /**
     * The base components come first, then the selected-channel components for the current strip
     * type. The tab panels must be created before the tab contents, because each content builder
     * calls removeAll and add on its tab panel and registers controls with it.
     */
    @Override
    protected void CreateComponents()
    {
        super.CreateComponents();
        CreateSelectedChannelComponents(this.mCurrentChannelType);
        CreateAllTabbedPanes();
        CreateInputChannelSelectedMixTabComponents();
    }

    /**
     * The tabs are added to the pane before LayoutWindow places the pane into its border panel.
     */
    @Override
    protected void LayoutComponents()
    {
        super.LayoutComponents();
        InputChannelSelectedMixChannelAddTabs();
        LayoutSelectedChannelPanel();
        LayoutSidePanelComponents();
        LayoutWindow();
    }

    /**
     * Each of the six tab panels is a child window registered through AddChildcWindowBase. Each
     * uses a BorderLayout with no gaps, so the single scroll pane added to it later fills the
     * whole tab.
     */
    public void CreateAllTabbedPanes()
    {
        this.mInputChannelSelectedTabedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE, this.mFontManager);

        this.mInputChannelSelectedGroupTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), this.mLiveManager);
        this.mInputChannelSelectedGroupTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase((cDL5000WindowBase) this.mInputChannelSelectedGroupTabPanel);

        this.mInputChannelSelectedAuxTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), this.mLiveManager);
        this.mInputChannelSelectedAuxTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase((cDL5000WindowBase) this.mInputChannelSelectedAuxTabPanel);

        this.mInputChannelSelectedFXTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), this.mLiveManager);
        this.mInputChannelSelectedFXTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase((cDL5000WindowBase) this.mInputChannelSelectedFXTabPanel);

        this.mInputChannelSelectedDCATabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), this.mLiveManager);
        this.mInputChannelSelectedDCATabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase((cDL5000WindowBase) this.mInputChannelSelectedDCATabPanel);

        this.mInputChannelSelectedDirectOutsTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), this.mLiveManager);
        this.mInputChannelSelectedDirectOutsTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase((cDL5000WindowBase) this.mInputChannelSelectedDirectOutsTabPanel);

        this.mInputChannelSelectedMonitorTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), this.mLiveManager);
        this.mInputChannelSelectedMonitorTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase((cDL5000WindowBase) this.mInputChannelSelectedMonitorTabPanel);

        // Minimum, maximum, preferred and current size are all set to the same constant. This way
        // the horizontal BoxLayout of the window can neither stretch nor shrink the tabbed pane.
        this.mInputChannelSelectedTabedPane.setMinimumSize(SIZE_OF_TABBED_PANE);
        this.mInputChannelSelectedTabedPane.setMaximumSize(SIZE_OF_TABBED_PANE);
        this.mInputChannelSelectedTabedPane.setPreferredSize(SIZE_OF_TABBED_PANE);
        this.mInputChannelSelectedTabedPane.setSize(SIZE_OF_TABBED_PANE);
    }

    /**
     * Rewrites the side-panel description, name and stereo state from mCurrentChannelNumber and
     * mCurrentStereo. Callers must therefore set those fields first, as ChannelSelectSwitchPressed
     * does.
     */
    public void SetSidePanelComponents()
    {
        // Whether the channel is stereo is read live from the input configuration for this channel
        // number, not taken from mCurrentStereo.
        if (this.mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(this.mCurrentChannelNumber))
        {
            // Shows the one-based pair that the stereo channel spans. For example, zero-based
            // channel 4 is shown as the LCD abbreviation followed by "5/6".
            this.mSelectedChannelDescription.SetText(this.mCurrentChannelType.GetLCDAbreviation() + " " + (this.mCurrentChannelNumber + 1) + "/" + (this.mCurrentChannelNumber + 2));
        }
        else
        {
            // A mono channel shows one one-based number, so zero-based channel 4 is shown as the
            // abbreviation followed by "5".
            this.mSelectedChannelDescription.SetText(this.mCurrentChannelType.GetLCDAbreviation() + " " + (this.mCurrentChannelNumber + 1));
        }
        this.mSelectedChannelName.SetText(this.mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, this.mCurrentChannelNumber));
        // The eyebrow control takes its stereo state from mCurrentStereo, which the channel-select
        // event supplies, so it can differ from the configuration check used above.
        this.mSelectedChannelEyebrow_1.SetStereo(this.mCurrentStereo);
    }

    @Override
    protected void LayoutBackgroundComponents()
    {
        // The selected-channel panel sits on the left and the tabbed pane on the right, with a
        // 5-pixel gap between them.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        add(this.mSelectedChannelBorderPanel);
        add(Box.createRigidArea(new Dimension(5, 0)));
        add(this.mTabbedPaneBorderPanel);
    }

    /**
     * Stacks, in order, a 3-pixel gap, the main-mode panel, a 10-pixel gap and the channel-strip
     * panel onto the selected-channel panel.
     */
    public void LayoutSidePanelComponents()
    {
        this.mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 3)));

        this.mSelectedChannelPanel.add(this.mSelectedChannelMainModeInnerPanel);
        this.mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        this.mSelectedChannelPanel.add(this.mSelectedChannelStripInnerPanel);
    }

    /**
     * Builds the contents of all six tabs. Every builder except the direct-out one returns without
     * building anything when mStageBoxDiscoveryObject is null, which leaves that tab's arrays
     * null.
     */
    private void CreateInputChannelSelectedMixTabComponents()
    {
        CreateInputChannelSelectedGroupTabComponents();
        CreateInputChannelSelectedAuxTabComponents();
        CreateInputChannelSelectedFXTabComponents();
        CreateInputChannelSelectedDCAComponents();
        CreateInputChannelSelectedDirectOutsTabComponents();
        CreateInputChannelSelectedMonitorTabComponents();
    }

    /**
     * Clears the pane and adds the tabs again. Monitor and DCA are always added, while Group, Aux,
     * FX and Direct Outs are added only when their driver count is above zero. For example, with
     * no FX sends the order is Group, Aux, Monitor, DCA, Direct Outs, so code must not assume a
     * fixed tab index for any one type.
     */
    private void InputChannelSelectedMixChannelAddTabs()
    {
        this.mInputChannelSelectedTabedPane.removeAll();
        if (this.mRoutingDriverBase.mLocalNumberOfGroups > 0)
        {
            this.mInputChannelSelectedTabedPane.addTab(GROUP_TAB_STRING, this.mInputChannelSelectedGroupTabPanel);
        }
        if (this.mRoutingDriverBase.mLocalNumberOfAuxs > 0)
        {
            this.mInputChannelSelectedTabedPane.addTab(AUX_TAB_STRING, this.mInputChannelSelectedAuxTabPanel);
        }
        if (this.mRoutingDriverBase.mLocalNumberOfFXSends > 0)
        {
            this.mInputChannelSelectedTabedPane.addTab(FX_TAB_STRING, this.mInputChannelSelectedFXTabPanel);
        }
        this.mInputChannelSelectedTabedPane.addTab(MONITOR_TAB_STRING, this.mInputChannelSelectedMonitorTabPanel);
        this.mInputChannelSelectedTabedPane.addTab(DCA_TAB_STRING, this.mInputChannelSelectedDCATabPanel);
        if (this.mRoutingDriverBase.mLocalNumberOfDirectOuts > 0)
        {
            this.mInputChannelSelectedTabedPane.addTab(DIRECT_OUTS_TAB_STRING, this.mInputChannelSelectedDirectOutsTabPanel);
        }
    }

    /**
     * The selected-channel panel is added first, then the tabbed pane goes into the right-hand
     * border panel that LayoutBackgroundComponents placed.
     */
    private void LayoutWindow()
    {
        AddSelectedChannelPanel();
        this.mTabbedPaneBorderPanel.add(this.mInputChannelSelectedTabedPane);
    }

    /**
     * Builds one labelled on/off panel for each monitor slot, arranges the panels into 24-slot
     * grid pages inside a horizontal strip and wraps that strip in a scroll pane on the monitor
     * tab. If it is called again, it first destroys the switches from the previous build.
     */
    private void CreateInputChannelSelectedMonitorTabComponents()
    {
        if (this.mStageBoxDiscoveryObject == null)
        {
            return;
        }
        this.mInputChannelSelectedMonitorChannelDescription = new cJLabel[this.mRoutingDriverBase.mLocalNumberOfMonitors];
        this.mInputChannelSelectedMonitorChannelName = new cJLabel[this.mRoutingDriverBase.mLocalNumberOfMonitors];
        // Each previous switch goes through Destruct and is cleared before the array is replaced,
        // so a rebuild does not leave the old switches alive next to the new ones.
        if (this.mInputChannelSelectedMonitorOnSwitch != null)
        {
            for (int i = 0; i < this.mInputChannelSelectedMonitorOnSwitch.length; i++)
            {
                if (this.mInputChannelSelectedMonitorOnSwitch[i] != null)
                {
                    this.mInputChannelSelectedMonitorOnSwitch[i].Destruct();
                    this.mInputChannelSelectedMonitorOnSwitch[i] = null;
                }
            }
            this.mInputChannelSelectedMonitorOnSwitch = null;
        }
        this.mInputChannelSelectedMonitorOnSwitch = new cOnOffSwitch[this.mRoutingDriverBase.mLocalNumberOfMonitors];
        this.mInputChannelSelectedMonitorPanel = new cJPanelImageBorder[this.mRoutingDriverBase.mLocalNumberOfMonitors];
        // The description label and the name label of a monitor slot both take their text from
        // this list at the same index.
        String[] MonitorLabels =
        {
            "Wedge", "IEM"
        };
        for (int i = 0; i < this.mRoutingDriverBase.mLocalNumberOfMonitors; i++)
        {
            this.mInputChannelSelectedMonitorChannelDescription[i] = new cJLabel(MonitorLabels[i], SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, this.mFontManager);
            this.mInputChannelSelectedMonitorChannelName[i] = new cJLabel(MonitorLabels[i], SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, this.mFontManager);
            // Each switch is bound to the network name at the same index in the driver's monitor
            // name list.
            this.mInputChannelSelectedMonitorOnSwitch[i] = new cOnOffSwitch(this.mAHNet, this.mRoutingInputDriver.mMonitorNames.get(i), this.mSwitchImages.mGreenOnLatchingSwitch, this.mFontManager, this.mTraceManager);
            // AssembleOnSwitchPanel combines the description, the name and the switch into the
            // bordered panel that fills one grid cell.
            this.mInputChannelSelectedMonitorPanel[i] = AssembleOnSwitchPanel(this.mInputChannelSelectedMonitorChannelDescription[i], this.mInputChannelSelectedMonitorChannelName[i], this.mInputChannelSelectedMonitorOnSwitch[i]);
        }
        // This is a ceiling division by 24. For example, 30 monitors give 30 / 24 = 1 plus 1 for
        // the remainder of 6, so 2 pages, while exactly 24 give 1 page.
        int NumberOfPages = this.mRoutingDriverBase.mLocalNumberOfMonitors / 24 + ((this.mRoutingDriverBase.mLocalNumberOfMonitors % 24 == 0) ? 0 : 1);
        this.mInputChannelSelectedMonitorPages = new JPanel[NumberOfPages];
        this.mInputChannelSelectedMonitorPage = new JPanel();
        this.mInputChannelSelectedMonitorPage.setLayout(new BoxLayout(this.mInputChannelSelectedMonitorPage, BoxLayout.X_AXIS));
        this.mInputChannelSelectedMonitorPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);


        //############################## Layout 24 channels per page ###############################################

        for (int i = 0; i < this.mInputChannelSelectedMonitorPages.length; i++)
        {
            // Four rows of six columns give exactly the 24 cells that one page fills. The page is
            // transparent, so the dark inner colour of the strip behind it shows through.
            this.mInputChannelSelectedMonitorPages[i] = new JPanel(new GridLayout(4, 6));
            this.mInputChannelSelectedMonitorPages[i].setBackground(null);
            this.mInputChannelSelectedMonitorPages[i].setOpaque(false);
            // j runs over the global slot numbers of page i, 24 of them, so page 1 covers slots 24
            // to 47. Slots at or past the count get transparent spacers, which keeps every cell at
            // the same size. With 2 monitors, page 0 holds 2 panels and 22 spacers.
            for (int j = i * 24; j < (i + 1) * 24; j++)
            {
                if (j < this.mRoutingDriverBase.mLocalNumberOfMonitors)
                    this.mInputChannelSelectedMonitorPages[i].add(this.mInputChannelSelectedMonitorPanel[j]);
                else
                {
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    this.mInputChannelSelectedMonitorPages[i].add(Spacer);
                }
            }
            this.mInputChannelSelectedMonitorPage.add(this.mInputChannelSelectedMonitorPages[i]);
        }
        this.mInputChannelSelectedMonitorScrollPane = new cJScrollPane(this.mInputChannelSelectedMonitorPage, 20, 30);
        // A scroll bar left over from an earlier build is unregistered from the tab panel's user
        // controls before it is destroyed.
        if (this.mInputChannelSelectedMonitorHorizontalScrollBar != null)
        {
            this.mInputChannelSelectedMonitorTabPanel.RemoveUserControlListener(this.mInputChannelSelectedMonitorHorizontalScrollBar);
            this.mInputChannelSelectedMonitorHorizontalScrollBar.Destruct();
        }
        LayoutInputChannelSelectedMonitorTabComponents();
    }

    /**
     * removeAll comes first, so calling this again replaces the scroll pane instead of adding a
     * second one.
     */
    private void LayoutInputChannelSelectedMonitorTabComponents()
    {
        this.mInputChannelSelectedMonitorTabPanel.removeAll();
        this.mInputChannelSelectedMonitorTabPanel.add(this.mInputChannelSelectedMonitorScrollPane);
    }

    /**
     * Builds the group tab in the same way as the monitor tab, but its slots mix two strip types.
     * Mono groups come first, then stereo groups numbered from zero again. The tab also gets its
     * own TFT horizontal scroll bar.
     */
    private void CreateInputChannelSelectedGroupTabComponents()
    {
        if (this.mStageBoxDiscoveryObject == null)
        {
            return;
        }
        this.mInputChannelSelectedGroupChannelDescription = new cJLabel[this.mRoutingDriverBase.mLocalNumberOfGroups];
        this.mInputChannelSelectedGroupChannelName = new cJLabel[this.mRoutingDriverBase.mLocalNumberOfGroups];
        // Old switches are destroyed before the array is replaced, so a rebuild releases the
        // controls from the previous one.
        if (this.mInputChannelSelectedGroupOnSwitch != null)
        {
            for (int i = 0; i < this.mInputChannelSelectedGroupOnSwitch.length; i++)
            {
                if (this.mInputChannelSelectedGroupOnSwitch[i] != null)
                {
                    this.mInputChannelSelectedGroupOnSwitch[i].Destruct();
                    this.mInputChannelSelectedGroupOnSwitch[i] = null;
                }
            }
            this.mInputChannelSelectedGroupOnSwitch = null;
        }
        this.mInputChannelSelectedGroupOnSwitch = new cOnOffSwitch[this.mRoutingDriverBase.mLocalNumberOfGroups];
        this.mInputChannelSelectedGroupPanel = new cJPanelImageBorder[this.mRoutingDriverBase.mLocalNumberOfGroups];
        // In a mono slot the description is the mono-group abbreviation with the one-based slot
        // number. The name and the switch's network name use the same zero-based index.
        for (int i = 0; i < this.mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
        {
            this.mInputChannelSelectedGroupChannelDescription[i] = new cJLabel(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL.GetLCDAbreviation() + " " + (i + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, this.mFontManager);
            this.mInputChannelSelectedGroupChannelName[i] = new cJLabel(this.mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, this.mFontManager);
            this.mInputChannelSelectedGroupOnSwitch[i] = new cOnOffSwitch(this.mAHNet, this.mRoutingInputDriver.mInputMonoGroupNames.get(i), this.mSwitchImages.mGreenOnLatchingSwitch, this.mFontManager, this.mTraceManager);
            this.mInputChannelSelectedGroupPanel[i] = AssembleOnSwitchPanel(this.mInputChannelSelectedGroupChannelDescription[i], this.mInputChannelSelectedGroupChannelName[i], this.mInputChannelSelectedGroupOnSwitch[i]);
        }
        int ChannelNumber;

        // In stereo slots the index is shifted back by the mono count. For example, with 8 mono
        // groups, slot 10 gives ChannelNumber 2. Its description is "ST", the stereo abbreviation
        // and 3, and its name and switch come from stereo group 2.
        for (int i = this.mRoutingDriverBase.mLocalNumberOfMonoGroups; i < this.mRoutingDriverBase.mLocalNumberOfGroups; i++)
        {
            ChannelNumber = i - this.mRoutingDriverBase.mLocalNumberOfMonoGroups;
            this.mInputChannelSelectedGroupChannelDescription[i] = new cJLabel("ST " + cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL.GetLCDAbreviation() + " " + (ChannelNumber + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, this.mFontManager);
            this.mInputChannelSelectedGroupChannelName[i] = new cJLabel(this.mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, ChannelNumber), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, this.mFontManager);
            this.mInputChannelSelectedGroupOnSwitch[i] = new cOnOffSwitch(this.mAHNet, this.mRoutingInputDriver.mInputStereoGroupNames.get(ChannelNumber), this.mSwitchImages.mGreenOnLatchingSwitch, this.mFontManager, this.mTraceManager);
            this.mInputChannelSelectedGroupPanel[i] = AssembleOnSwitchPanel(this.mInputChannelSelectedGroupChannelDescription[i], this.mInputChannelSelectedGroupChannelName[i], this.mInputChannelSelectedGroupOnSwitch[i]);
        }
        // This is the same ceiling division as for monitors. 12 groups give 1 page and 48 groups
        // give 2 pages, and the unused cells of the last page are filled with spacers below.
        int NumberOfPages = this.mRoutingDriverBase.mLocalNumberOfGroups / 24 + ((this.mRoutingDriverBase.mLocalNumberOfGroups % 24 == 0) ? 0 : 1);
        this.mInputChannelSelectedGroupPages = new JPanel[NumberOfPages];
        this.mInputChannelSelectedGroupPage = new JPanel();
        this.mInputChannelSelectedGroupPage.setLayout(new BoxLayout(this.mInputChannelSelectedGroupPage, BoxLayout.X_AXIS));
        this.mInputChannelSelectedGroupPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        for (int i = 0; i < this.mInputChannelSelectedGroupPages.length; i++)
        {
            this.mInputChannelSelectedGroupPages[i] = new JPanel(new GridLayout(4, 6));
            this.mInputChannelSelectedGroupPages[i].setBackground(null);
            this.mInputChannelSelectedGroupPages[i].setOpaque(false);
            // Slot j is global across pages, so page i shows panels i*24 to i*24+23, and any slot
            // at or past mLocalNumberOfGroups becomes a transparent spacer.
            for (int j = i * 24; j < (i + 1) * 24; j++)
            {
                if (j < this.mRoutingDriverBase.mLocalNumberOfGroups)
                    this.mInputChannelSelectedGroupPages[i].add(this.mInputChannelSelectedGroupPanel[j]);
                else
                {
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    this.mInputChannelSelectedGroupPages[i].add(Spacer);
                }
            }
            this.mInputChannelSelectedGroupPage.add(this.mInputChannelSelectedGroupPages[i]);
        }
        //The horizontal scrollbar is provided by our own TFTScrollBar
        this.mInputChannelSelectedGroupScrollPane = new cJScrollPane(this.mInputChannelSelectedGroupPage, 20, 30);
        // A bar from an earlier build is unregistered from the tab panel and destroyed before its
        // replacement is created.
        if (this.mInputChannelSelectedGroupHorizontalScrollBar != null)
        {
            this.mInputChannelSelectedGroupTabPanel.RemoveUserControlListener(this.mInputChannelSelectedGroupHorizontalScrollBar);
            this.mInputChannelSelectedGroupHorizontalScrollBar.Destruct();
        }
        // The new bar scrolls by SCROLL_FACTOR_FOR_PAGE. It is registered as a user control of the
        // tab panel and installed as the scroll pane's horizontal bar, in place of the default
        // one.
        this.mInputChannelSelectedGroupHorizontalScrollBar = new cJTFTScrollBar(this.mAHNet, "Input Channel Group Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, this.mTraceManager);
        this.mInputChannelSelectedGroupTabPanel.AddUserControlListener(this.mInputChannelSelectedGroupHorizontalScrollBar);
        this.mInputChannelSelectedGroupScrollPane.setHorizontalScrollBar(this.mInputChannelSelectedGroupHorizontalScrollBar);
        LayoutInputChannelSelectedGroupTabComponents();
    }

    private void LayoutInputChannelSelectedGroupTabComponents()
    {
        this.mInputChannelSelectedGroupTabPanel.removeAll();
        this.mInputChannelSelectedGroupTabPanel.add(this.mInputChannelSelectedGroupScrollPane);
    }

    /**
     * Builds a row of routing panels, one for each aux: mono auxes first, then stereo auxes
     * numbered from zero again. Each panel's eyebrow and pot controllers are registered with the
     * aux tab panel, and the row goes into a scroll pane with a TFT scroll bar.
     */
    private void CreateInputChannelSelectedAuxTabComponents()
    {
        int ChannelNumber;

        if (this.mStageBoxDiscoveryObject == null)
        {
            return;
        }
        // The array holds every aux, so mono panels take indices 0 to mLocalNumberOfMonoAuxs - 1
        // and stereo panels take the rest.
        this.mInputAuxRoutingPanels = new cRoutingPanel[this.mRoutingDriverBase.mLocalNumberOfAuxs];
        this.mInputChannelSelectedAuxPage = new JPanel();
        this.mInputChannelSelectedAuxPage.setLayout(new BoxLayout(this.mInputChannelSelectedAuxPage, BoxLayout.X_AXIS));
        this.mInputChannelSelectedAuxPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        for (int i = 0; i < this.mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
        {
            // A mono panel receives the slot index as its channel number and the mono aux strip
            // type. The INPUT layout type chooses the input-routing arrangement inside the panel.
            this.mInputAuxRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager) this.mLiveManager, this, this.mRoutingDriverBase, i, this.mRoutingInputDriver.mInputMonoAuxNames.get(i), cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, cRoutingPanel.eLayoutType.INPUT);
            // Both controllers are registered with the tab panel. Destruct unregisters the same
            // two controllers before it destroys the panel.
            this.mInputChannelSelectedAuxTabPanel.AddUserControlListener(this.mInputAuxRoutingPanels[i].GetEyebrow1Controller());
            this.mInputChannelSelectedAuxTabPanel.AddUserControlListener(this.mInputAuxRoutingPanels[i].GetPot2Controller());
            this.mInputChannelSelectedAuxPage.add(this.mInputAuxRoutingPanels[i]);
        }
        for (int i = this.mRoutingDriverBase.mLocalNumberOfMonoAuxs; i < this.mRoutingDriverBase.mLocalNumberOfAuxs; i++)
        {
            // For example, with 4 mono auxes, slot 5 becomes stereo aux 1 and uses the stereo aux
            // name at index 1.
            ChannelNumber = i - this.mRoutingDriverBase.mLocalNumberOfMonoAuxs;
            this.mInputAuxRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager) this.mLiveManager, this, this.mRoutingDriverBase, ChannelNumber, this.mRoutingInputDriver.mInputStereoAuxNames.get(ChannelNumber), cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, cRoutingPanel.eLayoutType.INPUT);
            this.mInputChannelSelectedAuxTabPanel.AddUserControlListener(this.mInputAuxRoutingPanels[i].GetEyebrow1Controller());
            this.mInputChannelSelectedAuxTabPanel.AddUserControlListener(this.mInputAuxRoutingPanels[i].GetPot2Controller());
            this.mInputChannelSelectedAuxPage.add(this.mInputAuxRoutingPanels[i]);
        }
        //The horizontal scrollbar is provided by our own TFTScrollBar
        this.mInputChannelSelectedAuxScrollPane = new cJScrollPane(this.mInputChannelSelectedAuxPage, 20, 30);
        if (this.mInputChannelSelectedAuxHorizontalScrollBar != null)
        {
            this.mInputChannelSelectedAuxTabPanel.RemoveUserControlListener(this.mInputChannelSelectedAuxHorizontalScrollBar);
            this.mInputChannelSelectedAuxHorizontalScrollBar.Destruct();
        }
        // The aux row is a single line of strips rather than 24-slot pages, and its bar uses the
        // six-strip scroll factor instead of the page factor.
        this.mInputChannelSelectedAuxHorizontalScrollBar = new cJTFTScrollBar(this.mAHNet, "Input Channel Aux Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS, this.mTraceManager);
        this.mInputChannelSelectedAuxTabPanel.AddUserControlListener(this.mInputChannelSelectedAuxHorizontalScrollBar);
        this.mInputChannelSelectedAuxScrollPane.setHorizontalScrollBar(this.mInputChannelSelectedAuxHorizontalScrollBar);
        LayoutInputChannelSelectedAuxTabComponents();
    }

    private void LayoutInputChannelSelectedAuxTabComponents()
    {
        this.mInputChannelSelectedAuxTabPanel.removeAll();
        this.mInputChannelSelectedAuxTabPanel.add(this.mInputChannelSelectedAuxScrollPane);
    }

    /**
     * Builds the FX tab in the same way as the aux tab. Panels are counted by
     * mLocalNumberOfFXSends, split at mLocalNumberOfMonoFXs and use the mono and stereo FX strip
     * types and name lists.
     */
    private void CreateInputChannelSelectedFXTabComponents()
    {
        int ChannelNumber;

        if (this.mStageBoxDiscoveryObject == null)
        {
            return;
        }
        this.mInputFXRoutingPanels = new cRoutingPanel[this.mRoutingDriverBase.mLocalNumberOfFXSends];
        this.mInputChannelSelectedFXPage = new JPanel();
        this.mInputChannelSelectedFXPage.setLayout(new BoxLayout(this.mInputChannelSelectedFXPage, BoxLayout.X_AXIS));
        this.mInputChannelSelectedFXPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        for (int i = 0; i < this.mRoutingDriverBase.mLocalNumberOfMonoFXs; i++)
        {
            this.mInputFXRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager) this.mLiveManager, this, this.mRoutingDriverBase, i, this.mRoutingInputDriver.mInputMonoFXNames.get(i), cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, cRoutingPanel.eLayoutType.INPUT);
            this.mInputChannelSelectedFXTabPanel.AddUserControlListener(this.mInputFXRoutingPanels[i].GetEyebrow1Controller());
            this.mInputChannelSelectedFXTabPanel.AddUserControlListener(this.mInputFXRoutingPanels[i].GetPot2Controller());
            this.mInputChannelSelectedFXPage.add(this.mInputFXRoutingPanels[i]);
        }
        for (int i = this.mRoutingDriverBase.mLocalNumberOfMonoFXs; i < this.mRoutingDriverBase.mLocalNumberOfFXSends; i++)
        {
            // Stereo FX panels are numbered from zero again. With 2 mono FX sends, slot 3 becomes
            // stereo FX 1.
            ChannelNumber = i - this.mRoutingDriverBase.mLocalNumberOfMonoFXs;
            this.mInputFXRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager) this.mLiveManager, this, this.mRoutingDriverBase, ChannelNumber, this.mRoutingInputDriver.mInputStereoFXNames.get(ChannelNumber), cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, cRoutingPanel.eLayoutType.INPUT);
            this.mInputChannelSelectedFXTabPanel.AddUserControlListener(this.mInputFXRoutingPanels[i].GetEyebrow1Controller());
            this.mInputChannelSelectedFXTabPanel.AddUserControlListener(this.mInputFXRoutingPanels[i].GetPot2Controller());
            this.mInputChannelSelectedFXPage.add(this.mInputFXRoutingPanels[i]);
        }
        //The horizontal scrollbar is provided by our own TFTScrollBar
        this.mInputChannelSelectedFXScrollPane = new cJScrollPane(this.mInputChannelSelectedFXPage, 20, 30);
        if (this.mInputChannelSelectedFXHorizontalScrollBar != null)
        {
            this.mInputChannelSelectedFXTabPanel.RemoveUserControlListener(this.mInputChannelSelectedFXHorizontalScrollBar);
            this.mInputChannelSelectedFXHorizontalScrollBar.Destruct();
        }
        // Like the aux tab, the FX tab uses the six-strip scroll factor because its panels sit in
        // one row.
        this.mInputChannelSelectedFXHorizontalScrollBar = new cJTFTScrollBar(this.mAHNet, "Input Channel FX Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS, this.mTraceManager);
        this.mInputChannelSelectedFXTabPanel.AddUserControlListener(this.mInputChannelSelectedFXHorizontalScrollBar);
        this.mInputChannelSelectedFXScrollPane.setHorizontalScrollBar(this.mInputChannelSelectedFXHorizontalScrollBar);
        LayoutInputChannelSelectedFXTabComponents();
    }

    private void LayoutInputChannelSelectedFXTabComponents()
    {
        this.mInputChannelSelectedFXTabPanel.removeAll();
        this.mInputChannelSelectedFXTabPanel.add(this.mInputChannelSelectedFXScrollPane);
    }

    /**
     * Builds 16 DCA switch panels on a single 4 by 6 grid page. This count does not depend on the
     * routing driver, so the DCA tab always has the same layout.
     */
    private void CreateInputChannelSelectedDCAComponents()
    {
        if (this.mStageBoxDiscoveryObject == null)
        {
            return;
        }
        this.mInputChannelSelectedDCAChannelDescription = new cJLabel[16];
        this.mInputChannelSelectedDCAChannelName = new cJLabel[16];
        if (this.mInputChannelSelectedDCAOnSwitch != null)
        {
            for (int i = 0; i < this.mInputChannelSelectedDCAOnSwitch.length; i++)
            {
                if (this.mInputChannelSelectedDCAOnSwitch[i] != null)
                {
                    this.mInputChannelSelectedDCAOnSwitch[i].Destruct();
                    this.mInputChannelSelectedDCAOnSwitch[i] = null;
                }
            }
            this.mInputChannelSelectedDCAOnSwitch = null;
        }
        this.mInputChannelSelectedDCAOnSwitch = new cOnOffSwitch[16];
        this.mInputChannelSelectedDCAPanel = new cJPanelImageBorder[16];
        // Each DCA gets its name from the live manager, a description made of the DCA abbreviation
        // and its one-based number, and a switch bound to the driver's DCA name at the same index.
        for (int i = 0; i < 16; i++)
        {
            this.mInputChannelSelectedDCAChannelName[i] = new cJLabel(this.mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, this.mFontManager);
            this.mInputChannelSelectedDCAChannelDescription[i] = new cJLabel(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.GetLCDAbreviation() + " " + (i + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, this.mFontManager);
            this.mInputChannelSelectedDCAOnSwitch[i] = new cOnOffSwitch(this.mAHNet, this.mRoutingInputDriver.mInputDCANames.get(i), this.mSwitchImages.mGreenOnLatchingSwitch, this.mFontManager, this.mTraceManager);
            this.mInputChannelSelectedDCAPanel[i] = AssembleOnSwitchPanel(this.mInputChannelSelectedDCAChannelDescription[i], this.mInputChannelSelectedDCAChannelName[i], this.mInputChannelSelectedDCAOnSwitch[i]);
        }
        // One page is enough because 16 panels fit within the 24 cells of one grid.
        int NumberOfPages = 1;
        this.mInputChannelSelectedDCAPages = new JPanel[NumberOfPages];
        this.mInputChannelSelectedDCAPage = new JPanel();
        this.mInputChannelSelectedDCAPage.setLayout(new BoxLayout(this.mInputChannelSelectedDCAPage, BoxLayout.X_AXIS));
        this.mInputChannelSelectedDCAPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        for (int i = 0; i < this.mInputChannelSelectedDCAPages.length; i++)
        {
            this.mInputChannelSelectedDCAPages[i] = new JPanel(new GridLayout(4, 6));
            this.mInputChannelSelectedDCAPages[i].setBackground(null);
            this.mInputChannelSelectedDCAPages[i].setOpaque(false);
            // On the single page, j runs from 0 to 23. Slots 0 to 15 get DCA panels and slots 16
            // to 23 get 8 transparent spacers.
            for (int j = i * 24; j < (i + 1) * 24; j++)
            {
                if (j < 16)
                    this.mInputChannelSelectedDCAPages[i].add(this.mInputChannelSelectedDCAPanel[j]);
                else
                {
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    this.mInputChannelSelectedDCAPages[i].add(Spacer);
                }
            }
            this.mInputChannelSelectedDCAPage.add(this.mInputChannelSelectedDCAPages[i]);
        }
        //The horizontal scrollbar is provided by our own TFTScrollBar
        this.mInputChannelSelectedDCAScrollPane = new cJScrollPane(this.mInputChannelSelectedDCAPage, 20, 30);
        if (this.mInputChannelSelectedDCAHorizontalScrollBar != null)
        {
            this.mInputChannelSelectedDCATabPanel.RemoveUserControlListener(this.mInputChannelSelectedDCAHorizontalScrollBar);
            this.mInputChannelSelectedDCAHorizontalScrollBar.Destruct();
        }
        // The DCA bar uses the page scroll factor, like the group tab.
        this.mInputChannelSelectedDCAHorizontalScrollBar = new cJTFTScrollBar(this.mAHNet, "Input Channel DCA Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, this.mTraceManager);
        this.mInputChannelSelectedDCATabPanel.AddUserControlListener(this.mInputChannelSelectedDCAHorizontalScrollBar);
        this.mInputChannelSelectedDCAScrollPane.setHorizontalScrollBar(this.mInputChannelSelectedDCAHorizontalScrollBar);
        LayoutInputChannelSelectedDCATabComponents();
    }

    private void LayoutInputChannelSelectedDCATabComponents()
    {
        this.mInputChannelSelectedDCATabPanel.removeAll();
        this.mInputChannelSelectedDCATabPanel.add(this.mInputChannelSelectedDCAScrollPane);
    }

    /**
     * Builds one column for each direct output, holding a trim label, a fader with a text field
     * and the shared source label. It also creates the multi-pole switch model whose value selects
     * the source point shown. This builder runs even when mStageBoxDiscoveryObject is null.
     */
    private void CreateInputChannelSelectedDirectOutsTabComponents()
    {
        // On a rebuild, each old fader is unregistered from the tab panel, destroyed and cleared
        // before the arrays are replaced.
        if (this.mInputChannelSelectedDirectOutTextFieldWithTFTFader != null)
        {
            for (int i = 0; i < this.mInputChannelSelectedDirectOutTextFieldWithTFTFader.length; i++)
            {
                if (this.mInputChannelSelectedDirectOutTextFieldWithTFTFader[i] != null)
                {
                    this.mInputChannelSelectedDirectOutsTabPanel.RemoveUserControlListener(this.mInputChannelSelectedDirectOutTextFieldWithTFTFader[i]);
                    this.mInputChannelSelectedDirectOutTextFieldWithTFTFader[i].Destruct();
                    this.mInputChannelSelectedDirectOutTextFieldWithTFTFader[i] = null;
                }
            }
            this.mInputChannelSelectedDirectOutTextFieldWithTFTFader = null;
        }
        // The old model driver is destroyed here. A new one is assigned a few lines below.
        if (this.mInputChannelDirectOutputModelDrv != null)
        {
            this.mInputChannelDirectOutputModelDrv.Destruct();
        }
        this.mInputChannelSelectedDirectOutTrimLabel = new cJLabel[this.mRoutingDriverBase.mLocalNumberOfDirectOuts];
        this.mInputChannelSelectedDirectOutTextFieldWithTFTFader = new cJTextFieldWithTFTFader[this.mRoutingDriverBase.mLocalNumberOfDirectOuts];
        this.mInputChannelSelectedDirectOutPanel = new cJPanelImageBorder[this.mRoutingDriverBase.mLocalNumberOfDirectOuts];

        this.mInputChannelSelectedDirectOutPage = new JPanel();
        this.mInputChannelSelectedDirectOutPage.setLayout(new BoxLayout(this.mInputChannelSelectedDirectOutPage, BoxLayout.X_AXIS));
        this.mInputChannelSelectedDirectOutPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        this.mInputChannelDirectOutputSourceChangedListener = new cInputChannelDirectOutputSourceChangedListener();
        // The registry router's poll lock is held only while the model driver is being built, and
        // the finally block releases it even if that constructor throws.
        this.mAHNet.GetRegistryRouter().MessagesPollLock();
        try
        {
            // The last range argument is the number of values in eInputChannelSourcePoint, which
            // keeps the switch value in line with the enum index that the listener reads.
            this.mInputChannelDirectOutputModelDrv = new cDefaultBoundedRangeModelMultiPoleSwitchDrv(this.mAHNet, this.mRoutingInputDriver.mInputDirectModelName, 0, 1, 0, cInputChannelSourcePoint.eInputChannelSourcePoint.values().length, this.mTraceManager);
        }
        finally
        {
            this.mAHNet.GetRegistryRouter().MessagesPollUnLock();
        }
        // The listener is attached only after the lock has been released. Until its first change
        // event the source label stays empty.
        this.mInputChannelDirectOutputModelDrv.addChangeListener(this.mInputChannelDirectOutputSourceChangedListener);
        this.mInputChannelDirectOutputSourceLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, this.mFontManager);
        this.mInputChannelDirectOutputSourceLabel.setAlignmentX(0.5f);
        for (int i = 0; i < this.mRoutingDriverBase.mLocalNumberOfDirectOuts; i++)
        {
            this.mInputChannelSelectedDirectOutTrimLabel[i] = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, this.mFontManager);
            // Each fader is bound to the driver's direct-out fader name at the same index, and it
            // maps fader position to level through the non-linear level lookup.
            this.mInputChannelSelectedDirectOutTextFieldWithTFTFader[i] = new cJTextFieldWithTFTFader(new cJTFTFader(this.mFaderImages.mRoutingFaderTFTConnectedBackgroundImage, this.mFaderImages.mRoutingFaderTFTUnconnectedBackgroundImage, this.mFaderImages.mRoutingFaderTFTConnectedImage, this.mFaderImages.mRoutingFaderTFTUnconnectedImage, false, this.mAHNet, 5, this.mRoutingInputDriver.mInputDirectFaderNames.get(i), ciLiveIdentity.NON_LINEAR_LEVEL_FADER_LOOKUP, this.mTraceManager), this.mFontManager);

            JPanel TrimPanel = new JPanel();
            TrimPanel.setOpaque(false);
            // AssembleLabeledComponentPanel places the trim label and the fader into the
            // transparent TrimPanel.
            AssembleLabeledComponentPanel(TrimPanel, this.mInputChannelSelectedDirectOutTrimLabel[i], this.mInputChannelSelectedDirectOutTextFieldWithTFTFader[i]);
            // Registered with the tab panel, so that a rebuild or Destruct can unregister the
            // fader again before destroying it.
            this.mInputChannelSelectedDirectOutsTabPanel.AddUserControlListener(this.mInputChannelSelectedDirectOutTextFieldWithTFTFader[i]);
            this.mInputChannelSelectedDirectOutPanel[i] = new cJPanelImageBorder(null, this.mBorderRepository.mSquareLightGraySunkenComponentPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, null);
            this.mInputChannelSelectedDirectOutPanel[i].setLayout(new BoxLayout(this.mInputChannelSelectedDirectOutPanel[i], BoxLayout.Y_AXIS));
            this.mInputChannelSelectedDirectOutTextFieldWithTFTFader[i].setAlignmentX(0.5f);

            // From top to bottom the column holds a 15-pixel gap, the trim panel, a 5-pixel gap,
            // the source label, vertical glue and a 15-pixel gap. The glue takes up any spare
            // height, so the bottom gap stays at the bottom.
            this.mInputChannelSelectedDirectOutPanel[i].add(Box.createRigidArea(new Dimension(0, 15)));
            this.mInputChannelSelectedDirectOutPanel[i].add(TrimPanel);
            this.mInputChannelSelectedDirectOutPanel[i].add(Box.createRigidArea(new Dimension(0, 5)));
            this.mInputChannelSelectedDirectOutPanel[i].add(this.mInputChannelDirectOutputSourceLabel);
            this.mInputChannelSelectedDirectOutPanel[i].add(Box.createVerticalGlue());
            this.mInputChannelSelectedDirectOutPanel[i].add(Box.createRigidArea(new Dimension(0, 15)));

            // The width is pinned at 106 pixels through minimum, maximum and preferred size, while
            // each height keeps the value the layout computed. This makes the horizontal BoxLayout
            // line the columns up at equal width.
            int DirectOutPanelWidth = 106;

            this.mInputChannelSelectedDirectOutPanel[i].setMinimumSize(new Dimension(DirectOutPanelWidth, this.mInputChannelSelectedDirectOutPanel[i].getMinimumSize().height));
            this.mInputChannelSelectedDirectOutPanel[i].setMaximumSize(new Dimension(DirectOutPanelWidth, this.mInputChannelSelectedDirectOutPanel[i].getMaximumSize().height));
            this.mInputChannelSelectedDirectOutPanel[i].setPreferredSize(new Dimension(DirectOutPanelWidth, this.mInputChannelSelectedDirectOutPanel[i].getPreferredSize().height));
            this.mInputChannelSelectedDirectOutPage.add(this.mInputChannelSelectedDirectOutPanel[i]);
        }

        //The horizontal scrollbar is provided by our own TFTScrollBar
        this.mInputChannelSelectedDirectOutScrollPane = new cJScrollPane(this.mInputChannelSelectedDirectOutPage, 20, 30);
        if (this.mInputChannelSelectedDirectOutHorizontalScrollBar != null)
        {
            this.mInputChannelSelectedDirectOutsTabPanel.RemoveUserControlListener(this.mInputChannelSelectedDirectOutHorizontalScrollBar);
            this.mInputChannelSelectedDirectOutHorizontalScrollBar.Destruct();
        }
        // The direct-out bar uses the page scroll factor and is installed in place of the scroll
        // pane's default horizontal bar.
        this.mInputChannelSelectedDirectOutHorizontalScrollBar = new cJTFTScrollBar(this.mAHNet, "Input Channel Direct Out Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, this.mTraceManager);
        this.mInputChannelSelectedDirectOutsTabPanel.AddUserControlListener(this.mInputChannelSelectedDirectOutHorizontalScrollBar);
        this.mInputChannelSelectedDirectOutScrollPane.setHorizontalScrollBar(this.mInputChannelSelectedDirectOutHorizontalScrollBar);
        LayoutInputChannelSelectedDirectOutsTabComponents();
    }

    private void LayoutInputChannelSelectedDirectOutsTabComponents()
    {
        this.mInputChannelSelectedDirectOutsTabPanel.removeAll();
        this.mInputChannelSelectedDirectOutsTabPanel.add(this.mInputChannelSelectedDirectOutScrollPane);
    }

    /**
     * A mouse adapter that flips the target switch between ON and OFF on each mouse press.
     */
    private class cMousePressedEventRedirector extends MouseAdapter
    {

        cOnOffSwitch mTarget;

        public cMousePressedEventRedirector(cOnOffSwitch Target)
        {
            this.mTarget = Target;
        }

        @Override
        public void mousePressed(MouseEvent e)
        {
            // Only the ON and OFF states are toggled. Any other switch state is left as it is.
            switch (this.mTarget.GetSwitchState())
            {
                case OFF:
                {
                    this.mTarget.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
                    break;
                }
                case ON:
                {
                    this.mTarget.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Removes the tab listener first, then destroys switches, routing panels, scroll bars, tab
     * panels, faders and the direct-out model. Each control is unregistered from its tab panel
     * before it is destroyed, and the base class is torn down last.
     */
    @Override
    public void Destruct()
    {
        // Removed first, so that destroying the tab panels afterwards cannot call the tab-change
        // handler on a window that is being torn down.
        this.mInputChannelSelectedTabedPane.removeChangeListener(this.mTabChangeEvent);
        if (this.mInputChannelSelectedGroupOnSwitch != null)
        {
            for (int i = 0; i < this.mInputChannelSelectedGroupOnSwitch.length; i++)
            {
                if (this.mInputChannelSelectedGroupOnSwitch[i] != null)
                {
                    this.mInputChannelSelectedGroupOnSwitch[i].Destruct();
                    this.mInputChannelSelectedGroupOnSwitch[i] = null;
                }
            }
            this.mInputChannelSelectedGroupOnSwitch = null;
        }
        // Unlike the group and DCA loops, this loop does not test the array or its entries for
        // null before calling Destruct.
        for (int i = 0; i < this.mInputChannelSelectedMonitorOnSwitch.length; i++)
        {
            this.mInputChannelSelectedMonitorOnSwitch[i].Destruct();
            this.mInputChannelSelectedMonitorOnSwitch[i] = null;
        }
        this.mInputChannelSelectedMonitorOnSwitch = null;
        // The scroll bar is unregistered from its tab panel, provided that panel still exists,
        // then destroyed and cleared. The tab panel itself is destroyed afterwards.
        if (this.mInputChannelSelectedGroupHorizontalScrollBar != null)
        {
            if (this.mInputChannelSelectedGroupTabPanel != null)
            {
                this.mInputChannelSelectedGroupTabPanel.RemoveUserControlListener(this.mInputChannelSelectedGroupHorizontalScrollBar);
            }
            this.mInputChannelSelectedGroupHorizontalScrollBar.Destruct();
            this.mInputChannelSelectedGroupHorizontalScrollBar = null;
        }
        if (this.mInputChannelSelectedGroupTabPanel != null)
        {
            this.mInputChannelSelectedGroupTabPanel.Destruct();
            this.mInputChannelSelectedGroupTabPanel = null;
        }
        // The eyebrow and pot controllers are unregistered in pairs, mirroring how they were
        // registered in the aux builder, before each panel is destroyed and its slot cleared.
        for (int i = 0; i < this.mInputAuxRoutingPanels.length; i++)
        {
            this.mInputChannelSelectedAuxTabPanel.RemoveUserControlListener(this.mInputAuxRoutingPanels[i].GetEyebrow1Controller());
            this.mInputChannelSelectedAuxTabPanel.RemoveUserControlListener(this.mInputAuxRoutingPanels[i].GetPot2Controller());
            this.mInputAuxRoutingPanels[i].Destruct();
            this.mInputAuxRoutingPanels[i] = null;
        }
        if (this.mInputChannelSelectedAuxHorizontalScrollBar != null)
        {
            if (this.mInputChannelSelectedAuxTabPanel != null)
            {
                this.mInputChannelSelectedAuxTabPanel.RemoveUserControlListener(this.mInputChannelSelectedAuxHorizontalScrollBar);
            }
            this.mInputChannelSelectedAuxHorizontalScrollBar.Destruct();
            this.mInputChannelSelectedAuxHorizontalScrollBar = null;
        }
        if (this.mInputChannelSelectedAuxTabPanel != null)
        {
            this.mInputChannelSelectedAuxTabPanel.Destruct();
            this.mInputChannelSelectedAuxTabPanel = null;
        }
        if (this.mInputChannelSelectedMonitorTabPanel != null)
        {
            this.mInputChannelSelectedMonitorTabPanel.Destruct();
            this.mInputChannelSelectedMonitorTabPanel = null;
        }
        // The FX panels are torn down in the same order as the aux panels: unregister both
        // controllers, then destroy the panel.
        for (cRoutingPanel RoutingPanel : this.mInputFXRoutingPanels)
        {
            this.mInputChannelSelectedFXTabPanel.RemoveUserControlListener(RoutingPanel.GetEyebrow1Controller());
            this.mInputChannelSelectedFXTabPanel.RemoveUserControlListener(RoutingPanel.GetPot2Controller());
            RoutingPanel.Destruct();
            RoutingPanel = null;
        }
        if (this.mInputChannelSelectedFXHorizontalScrollBar != null)
        {
            if (this.mInputChannelSelectedFXTabPanel != null)
            {
                this.mInputChannelSelectedFXTabPanel.RemoveUserControlListener(this.mInputChannelSelectedFXHorizontalScrollBar);
            }
            this.mInputChannelSelectedFXHorizontalScrollBar.Destruct();
            this.mInputChannelSelectedFXHorizontalScrollBar = null;
        }
        if (this.mInputChannelSelectedFXTabPanel != null)
        {
            this.mInputChannelSelectedFXTabPanel.Destruct();
            this.mInputChannelSelectedFXTabPanel = null;
        }
        if (this.mInputChannelSelectedDCAOnSwitch != null)
        {
            for (int i = 0; i < this.mInputChannelSelectedDCAOnSwitch.length; i++)
            {
                if (this.mInputChannelSelectedDCAOnSwitch[i] != null)
                {
                    this.mInputChannelSelectedDCAOnSwitch[i].Destruct();
                    this.mInputChannelSelectedDCAOnSwitch[i] = null;
                }
            }
            this.mInputChannelSelectedDCAOnSwitch = null;
        }
        if (this.mInputChannelSelectedDCAHorizontalScrollBar != null)
        {
            if (this.mInputChannelSelectedDCATabPanel != null)
            {
                this.mInputChannelSelectedDCATabPanel.RemoveUserControlListener(this.mInputChannelSelectedDCAHorizontalScrollBar);
            }
            this.mInputChannelSelectedDCAHorizontalScrollBar.Destruct();
            this.mInputChannelSelectedDCAHorizontalScrollBar = null;
        }
        if (this.mInputChannelSelectedDCATabPanel != null)
        {
            this.mInputChannelSelectedDCATabPanel.Destruct();
            this.mInputChannelSelectedDCATabPanel = null;
        }
        // Each fader is unregistered only while the direct-out tab panel still exists, then
        // destroyed. Its slot is cleared before the array reference is dropped.
        if (this.mInputChannelSelectedDirectOutTextFieldWithTFTFader != null)
        {
            for (int i = 0; i < this.mInputChannelSelectedDirectOutTextFieldWithTFTFader.length; i++)
            {
                if (this.mInputChannelSelectedDirectOutTextFieldWithTFTFader[i] != null)
                {
                    if (this.mInputChannelSelectedDirectOutsTabPanel != null)
                    {
                        this.mInputChannelSelectedDirectOutsTabPanel.RemoveUserControlListener(this.mInputChannelSelectedDirectOutTextFieldWithTFTFader[i]);
                    }
                    this.mInputChannelSelectedDirectOutTextFieldWithTFTFader[i].Destruct();
                    this.mInputChannelSelectedDirectOutTextFieldWithTFTFader[i] = null;
                }
            }
            this.mInputChannelSelectedDirectOutTextFieldWithTFTFader = null;
        }
        if (this.mInputChannelSelectedDirectOutHorizontalScrollBar != null)
        {
            this.mInputChannelSelectedDirectOutHorizontalScrollBar.Destruct();
            this.mInputChannelSelectedDirectOutHorizontalScrollBar = null;
        }
        if (this.mInputChannelSelectedDirectOutsTabPanel != null)
        {
            this.mInputChannelSelectedDirectOutsTabPanel.Destruct();
            this.mInputChannelSelectedDirectOutsTabPanel = null;
        }
        // The model driver is destroyed last among this window's own objects, after every fader
        // and tab panel.
        if (this.mInputChannelDirectOutputModelDrv != null)
        {
            this.mInputChannelDirectOutputModelDrv.Destruct();
            this.mInputChannelDirectOutputModelDrv = null;
        }
        // The base class is torn down last, so the inherited driver, network and managers stay
        // usable while the controls above are destroyed.
        super.Destruct();
    }

    /**
     * Forwards RemoveLinks, together with the current channel number and stereo flag, to the input
     * driver. ChannelSelectSwitchPressed uses 255 to remove the links of the current channel and 0
     * to create links for the new channel.
     */
    public void CreateAssignments(int RemoveLinks)
    {
        this.mRoutingInputDriver.CreateAssignments(RemoveLinks, this.mCurrentChannelNumber, this.mCurrentStereo);
    }

    /**
     * Moves the routing screen to a newly selected channel. After the first call, selecting the
     * same type and type number again does nothing.
     */
    @Override
    public void ChannelSelectSwitchPressed(cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelTypeNumber, int ChannelNumber, boolean Stereo)
    {

        // Skips a repeat of the current selection, but only once the first event has passed, so
        // that the very first call always goes through.
        if ((this.mCurrentChannelTypeNumber == ChannelTypeNumber) && (this.mCurrentChannelType == ChannelType) && this.mFirstTime == false)
        {
            return;
        }

        // The removal runs before the current-channel fields are overwritten, so it acts on the
        // previous channel number and stereo flag. Reversing these steps would remove links from
        // the wrong channel.
        if (this.mFirstTime == false)
        {
            CreateAssignments(255); //Remove the old assignments
        }
        else
        {
            this.mFirstTime = false;    //signal first time event passed
        }
        // The channel number and stereo flag must be stored before SetSidePanelComponents and
        // CreateAssignments, because both read these fields.
        this.mCurrentChannelTypeNumber = ChannelTypeNumber;
        this.mCurrentChannelNumber = ChannelNumber;
        this.mCurrentStereo = Stereo;
        SetSidePanelComponents();
        CreateAssignments(0);   //Create new assignments
    }

    @Override
    public void ResetRoutingComponents()
    {
        //Just leave the routing components as they currently are
    }

    /**
     * Rereads every DCA name from the live manager into the name labels. The null check covers the
     * case where the DCA tab was never built.
     */
    @Override
    public void DCANamesChanged()
    {
        if (this.mInputChannelSelectedDCAChannelName != null)
        {
            for (int i = 0; i < this.mInputChannelSelectedDCAChannelName.length; i++)
            {
                this.mInputChannelSelectedDCAChannelName[i].SetText(this.mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, i));
            }
        }
    }

    @Override
    public void FXReturnNamesChanged()
    {
        //Currently no code in this class uses FXReturn names
    }

    /**
     * Only the selected channel's name label is refreshed. The tab controls show mix names, not
     * input names.
     */
    @Override
    public void InputNamesChanged()
    {
        this.mSelectedChannelName.SetText(this.mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, this.mCurrentChannelNumber));
    }

    /**
     * Refreshes the names in the group labels and in the aux and FX routing panels. Each block is
     * skipped if its tab was never built, and stereo slots are offset by the mono count, in the
     * same way as when they were built.
     */
    @Override
    public void MixNamesChanged()
    {
        if (this.mInputChannelSelectedGroupChannelName != null)
        {
            for (int i = 0; i < this.mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
            {
                this.mInputChannelSelectedGroupChannelName[i].SetText(this.mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i));
            }
            for (int i = this.mRoutingDriverBase.mLocalNumberOfMonoGroups; i < this.mRoutingDriverBase.mLocalNumberOfGroups; i++)
            {
                // For example, with 8 mono groups, slot 9 is refreshed from stereo group 1.
                this.mInputChannelSelectedGroupChannelName[i].SetText(this.mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i - this.mRoutingDriverBase.mLocalNumberOfMonoGroups));
            }
        }
        if (this.mInputAuxRoutingPanels != null)
        {
            for (int i = 0; i < this.mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
            {
                this.mInputAuxRoutingPanels[i].SetChannelName(this.mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i));
            }
            for (int i = this.mRoutingDriverBase.mLocalNumberOfMonoAuxs; i < this.mRoutingDriverBase.mLocalNumberOfAuxs; i++)
            {
                this.mInputAuxRoutingPanels[i].SetChannelName(this.mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i - this.mRoutingDriverBase.mLocalNumberOfMonoAuxs));
            }
        }
        if (this.mInputFXRoutingPanels != null)
        {
            for (int i = 0; i < this.mRoutingDriverBase.mLocalNumberOfMonoFXs; i++)
            {
                this.mInputFXRoutingPanels[i].SetChannelName(this.mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i));
            }
            for (int i = this.mRoutingDriverBase.mLocalNumberOfMonoFXs; i < this.mRoutingDriverBase.mLocalNumberOfFXSends; i++)
            {
                this.mInputFXRoutingPanels[i].SetChannelName(this.mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i - this.mRoutingDriverBase.mLocalNumberOfMonoFXs));
            }
        }
    }

    /**
     * Updates the direct-output source label whenever the multi-pole switch model changes.
     */
    private class cInputChannelDirectOutputSourceChangedListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            // Ignores events that arrive after the window has been destroyed, because the label
            // and the model may already be gone.
            if (HaveWeBeenDestroyedYet())
            {
                return;
            }
            if (mInputChannelDirectOutputModelDrv != null)
            {
                // The switch value is used directly as an index into
                // eInputChannelSourcePoint.values(), and the label shows that enum constant's
                // toString.
                String Text = cInputChannelSourcePoint.eInputChannelSourcePoint.values()[mInputChannelDirectOutputModelDrv.ReadSwitchValue()].toString();
                mInputChannelDirectOutputSourceLabel.SetText(Text);
            }
        }
    }
}
