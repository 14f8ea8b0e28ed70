/*
 * Builds the routing window that assigns channels of every category to the DCA currently selected
 * in the side panel. A tabbed pane holds one tab each for inputs, groups, FX sends, FX returns,
 * auxes, mains and matrices, and each tab holds pages of on/off switches. A side panel shows the
 * selected DCA's name and a "DCA Fader to Zero dB" switch. The constructor creates the components,
 * lays them out, flags them available and then applies the user's routing permission to each
 * switch; switch names come from a cRoutingDCADriver and channel counts from mRoutingDriverBase.
 * On selecting another DCA, ChannelSelectSwitchPressed calls CreateAssignments(0xff) while the old
 * channel is still current, then updates the side panel and calls CreateAssignments(0) for the new
 * one.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRoutingDCADriver;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * DL5000SystemManager - RoutingDCAChannelWin
 *
 * This class displays the window containing all of the DCA Channel assignments */
public class cRoutingDCAChannelWin extends cRoutingWindowBase
{

	/**
	 * Supplies the name lists that each switch is built from (mDCAInputNames, mDCAFXSendNames and
	 * the mono and stereo lists), the fader-to-zero switch name and the CreateAssignments call; it
	 * is built in the constructor on top of the base class's mRoutingDriverBase.
	 */
	private cRoutingDCADriver           mRoutingDCADriver;

    /**
     * DCAChannelSelectedAddTabs rebuilds this pane's tab list from scratch, so it holds only the
     * categories whose counts are non-zero, plus FX returns.
     */
    private cJTabbedPane mDCAChannelSelectedTabedPane;

    /**
     * One tab panel per category, each a child window of this one with a BorderLayout so that its
     * single scroll pane fills it; each also carries its category's horizontal scroll bar as a
     * user control listener until Destruct or a rebuild removes it.
     */
    private cDL5000WindowBase mDCAChannelSelectedInputTabPanel;
    private cDL5000WindowBase mDCAChannelSelectedFXSendTabPanel;
    private cDL5000WindowBase mDCAChannelSelectedFXReturnTabPanel;
    private cDL5000WindowBase mDCAChannelSelectedGroupTabPanel;
    private cDL5000WindowBase mDCAChannelSelectedAuxTabPanel;
    private cDL5000WindowBase mDCAChannelSelectedMainTabPanel;
    private cDL5000WindowBase mDCAChannelSelectedMatrixTabPanel;

    /**
     * Input arrays are indexed by position in mLocalInputMonoStereoMapping, not by channel number,
     * and are sized to the whole mapping; entries for channels without a stagebox discovery object
     * stay null.
     */
    private cJLabel[] mDCAChannelSelectedInputChannelDescription;
    private cJLabel[] mDCAChannelSelectedInputChannelName;
    private cOnOffSwitch[] mDCAChannelSelectedInputOnSwitch;
    private cJPanelImageBorder[] mDCAChannelSelectedInputPanel;
    /**
     * Each element is one 4 by 6 grid page of 24 cells; the single page panel below lines all
     * pages up along the X axis and is what the scroll pane scrolls.
     */
    private JPanel[] mDCAChannelSelectedInputPages;
    /**
     * Horizontal box that holds every input page side by side; it is the view of
     * mDCAChannelSelectedInputScrollPane.
     */
    private JPanel  mDCAChannelSelectedInputPage;
    private cJScrollPane mDCAChannelSelectedInputScrollPane;
    private cJTFTScrollBar mDCAChannelSelectedInputHorizontalScrollBar;

    /**
     * FX send arrays hold all mono FX entries first and the stereo FX entries after them, in one
     * run indexed by the same counter used when they were created.
     */
    private cJLabel[] mDCAChannelSelectedFXSendChannelDescription;
    private cJLabel[] mDCAChannelSelectedFXSendChannelName;
    private cOnOffSwitch[] mDCAChannelSelectedFXSendOnSwitch;
    private cJPanelImageBorder[] mDCAChannelSelectedFXSendPanel;
    private JPanel[] mDCAChannelSelectedFXSendPages;
    private JPanel mDCAChannelSelectedFXSendPage;
    private cJScrollPane mDCAChannelSelectedFXSendScrollPane;
    private cJTFTScrollBar mDCAChannelSelectedFXSendHorizontalScrollBar;

    /**
     * FX return arrays always hold exactly 8 entries, one for each FX return channel from 0 to 7.
     */
    private cJLabel[] mDCAChannelSelectedFXReturnChannelDescription;
    private cJLabel[] mDCAChannelSelectedFXReturnChannelName;
    private cOnOffSwitch[] mDCAChannelSelectedFXReturnOnSwitch;
    private cJPanelImageBorder[] mDCAChannelSelectedFXReturnPanel;
    private JPanel[] mDCAChannelSelectedFXReturnPages;
    private JPanel mDCAChannelSelectedFXReturnPage;
    private cJScrollPane mDCAChannelSelectedFXReturnScrollPane;
    private cJTFTScrollBar mDCAChannelSelectedFXReturnHorizontalScrollBar;

    /**
     * Group arrays put mono groups at indices 0 to mLocalNumberOfMonoGroups-1 and stereo groups
     * from mLocalNumberOfMonoGroups up to mLocalNumberOfGroups-1.
     */
    private cJLabel[] mDCAChannelSelectedGroupChannelDescription;
    private cJLabel[] mDCAChannelSelectedGroupChannelName;
    private cOnOffSwitch[] mDCAChannelSelectedGroupOnSwitch;
    private cJPanelImageBorder[] mDCAChannelSelectedGroupPanel;
    private JPanel[] mDCAChannelSelectedGroupPages;
    private JPanel  mDCAChannelSelectedGroupPage;
    private cJScrollPane mDCAChannelSelectedGroupScrollPane;
    private cJTFTScrollBar mDCAChannelSelectedGroupHorizontalScrollBar;

    /**
     * Aux arrays follow the same split as groups: mono auxes first, then stereo auxes starting at
     * mLocalNumberOfMonoAuxs.
     */
    private cJLabel[] mDCAChannelSelectedAuxChannelDescription;
    private cJLabel[] mDCAChannelSelectedAuxChannelName;
    private cOnOffSwitch[] mDCAChannelSelectedAuxOnSwitch;
    private cJPanelImageBorder[] mDCAChannelSelectedAuxPanel;
    private JPanel[] mDCAChannelSelectedAuxPages;
    private JPanel  mDCAChannelSelectedAuxPage;
    private cJScrollPane mDCAChannelSelectedAuxScrollPane;
    private cJTFTScrollBar mDCAChannelSelectedAuxHorizontalScrollBar;

    /**
     * Main arrays are sized from the mix configuration's visible main channel count, not from
     * mLocalNumberOfMains.
     */
    private cJLabel[] mDCAChannelSelectedMainChannelDescription;
    private cJLabel[] mDCAChannelSelectedMainChannelName;
    private cOnOffSwitch[] mDCAChannelSelectedMainOnSwitch;
    private cJPanelImageBorder[] mDCAChannelSelectedMainPanel;
    private JPanel[] mDCAChannelSelectedMainPages;
    private JPanel mDCAChannelSelectedMainPage;
    private cJScrollPane mDCAChannelSelectedMainScrollPane;
    private cJTFTScrollBar mDCAChannelSelectedMainHorizontalScrollBar;

    /**
     * Matrix arrays put mono matrices first and stereo matrices from mLocalNumberOfMonoMatrix
     * onward.
     */
    private cJLabel[] mDCAChannelSelectedMatrixChannelDescription;
    private cJLabel[] mDCAChannelSelectedMatrixChannelName;
    private cOnOffSwitch[] mDCAChannelSelectedMatrixOnSwitch;
    private cJPanelImageBorder[] mDCAChannelSelectedMatrixPanel;
    private JPanel[] mDCAChannelSelectedMatrixPages;
    private JPanel mDCAChannelSelectedMatrixPage;
    private cJScrollPane mDCAChannelSelectedMatrixScrollPane;
    private cJTFTScrollBar mDCAChannelSelectedMatrixHorizontalScrollBar;

    /**
     * Side panel block made of two label lines above one latching switch; its preferred height
     * also feeds the spacer height computed in LayoutSidePanelComponents.
     */
    private JPanel  mDCAFaderToZeroPanel;
    private cJLabel mDCAFaderToZeroLabel1;
    private cJLabel mDCAFaderToZeroLabel2;
    private cOnOffSwitch mDCAFaderToZeroSwitch;






    /**
     * Order matters here: the DCA driver must exist before CreateComponents, because every switch
     * is named from its lists, and the permission pass must come last, because it walks the switch
     * arrays that creation fills.
     */
    public cRoutingDCAChannelWin(cDL5000WindowBase Parent,
                                 iLiveManager LiveManager)
    {
        // Fixes this window's strip type as DCA_CHANNEL for the base class.
        super(Parent, LiveManager, cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL);
        // Built from mRoutingDriverBase, which is read only after super has returned.
        mRoutingDCADriver = new cRoutingDCADriver(LiveManager, mRoutingDriverBase);
        // Creation has to finish before layout, since layout adds the panels and the fader-to-zero
        // panel that creation builds.
        CreateComponents();
        LayoutComponents();
        // Set only once creation and layout are both complete, and before the first permission
        // pass.
        mComponentsAvailable = true;
        // Applies the current user's permission to every switch that was just created.
        RevalidateCurrentSecurityPolicy();
    }

    /**
     * Passes each switch of every category, and the fader-to-zero switch, to GetUserPermission
     * with SURFACE_ROUTING_SCREEN. The for-each loops need each switch array to exist. The input
     * array can hold null entries for channels without a stagebox, and those entries are passed on
     * unchanged.
     */
    protected void RevalidateCurrentSecurityPolicy()
    {
        for(cOnOffSwitch InputOnSwitch: mDCAChannelSelectedInputOnSwitch)
            GetUserPermission(InputOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        for(cOnOffSwitch GroupOnSwitch: mDCAChannelSelectedGroupOnSwitch)
            GetUserPermission(GroupOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        for(cOnOffSwitch FXSendOnSwitch: mDCAChannelSelectedFXSendOnSwitch)
            GetUserPermission(FXSendOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        for(cOnOffSwitch FXReturnOnSwitch: mDCAChannelSelectedFXReturnOnSwitch)
            GetUserPermission(FXReturnOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        for(cOnOffSwitch AuxOnSwitch: mDCAChannelSelectedAuxOnSwitch)
            GetUserPermission(AuxOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        for(cOnOffSwitch MainOnSwitch: mDCAChannelSelectedMainOnSwitch)
            GetUserPermission(MainOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        for(cOnOffSwitch MatrixOnSwitch: mDCAChannelSelectedMatrixOnSwitch)
            GetUserPermission(MatrixOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
        // The side panel's fader-to-zero switch uses the same permission as the routing switches.
        GetUserPermission(mDCAFaderToZeroSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
    }


    /**
     * Builds the base parts, then the selected channel strip for the current type, then the tabbed
     * pane and empty tab panels, then their contents, then the side panel.
     */
    protected void CreateComponents()
    {
        super.CreateComponents();
        // Uses whatever mCurrentChannelType holds at construction time; ChannelSelectSwitchPressed
        // changes it later.
        CreateSelectedChannelComponents(mCurrentChannelType);
        // Must come before the tab contents, since each content builder fills its tab panel and
        // registers a scroll bar on it.
        CreateTabedPanes();
        // Builds all seven categories' switches and pages and adds the tabs.
        CreateDCAChannelSelectedTabComponents();
        // Creates mDCAFaderToZeroPanel, which LayoutSidePanelComponents reads during layout.
        CreateDCASidePanelComponents();
    }


    /**
     * Lays out the base class first, then the tabs, the selected channel panel, the side panel
     * stack and finally places the side panel and tabbed pane in the window.
     */
    protected void LayoutComponents()
    {
        super.LayoutComponents();
        // This repeats the tab setup done during creation; because DCAChannelSelectedAddTabs first
        // calls removeAll, calling it again rebuilds the same list instead of adding duplicate
        // tabs.
        DCAChannelSelectedAddTabs();
        LayoutSelectedChannelPanel();
        // Needs mSelectedChannelPanel from the base layout and mDCAFaderToZeroPanel from creation.
        LayoutSidePanelComponents();
        // Runs last so that the side panel and the tabbed pane are complete when they are added to
        // the window.
        LayoutWindow();
    }


    /**
     * Tears down each category in turn: its switches are destructed and their slots nulled, its
     * scroll bar is unregistered from its tab panel and destructed, and then the tab panel itself
     * is destructed. Every step checks for null, so this also runs when the content builders
     * returned early or when parts are already gone. The base Destruct runs last, after this
     * class's own children.
     */
    public void Destruct()
    {
    	// Destructs each switch, skipping null slots such as input channels without a stagebox,
    	// then drops the array.
    	if(mDCAChannelSelectedInputOnSwitch != null)
        {
            for(int i = 0; i < mDCAChannelSelectedInputOnSwitch.length; i++)
            {
                if(mDCAChannelSelectedInputOnSwitch[i] != null)
                {
                    mDCAChannelSelectedInputOnSwitch[i].Destruct();
                    mDCAChannelSelectedInputOnSwitch[i] = null;
                }
            }
            mDCAChannelSelectedInputOnSwitch = null;
        }
        // The scroll bar is removed as a listener before it is destructed, so the tab panel does
        // not keep a reference to a destructed control.
        if(mDCAChannelSelectedInputHorizontalScrollBar != null)
        {
            if(mDCAChannelSelectedInputTabPanel != null)
                mDCAChannelSelectedInputTabPanel.RemoveUserControlListener(mDCAChannelSelectedInputHorizontalScrollBar);
            mDCAChannelSelectedInputHorizontalScrollBar.Destruct();
            mDCAChannelSelectedInputHorizontalScrollBar = null;
        }
        // Tab panels are destructed only after their scroll bars have been detached.
        if(mDCAChannelSelectedInputTabPanel != null)
        {
            mDCAChannelSelectedInputTabPanel.Destruct();
            mDCAChannelSelectedInputTabPanel = null;
        }


        if(mDCAChannelSelectedFXSendOnSwitch != null)
        {
            for(int i = 0; i < mDCAChannelSelectedFXSendOnSwitch.length; i++)
            {
                if(mDCAChannelSelectedFXSendOnSwitch[i] != null)
                {
                    mDCAChannelSelectedFXSendOnSwitch[i].Destruct();
                    mDCAChannelSelectedFXSendOnSwitch[i] = null;
                }
            }
            mDCAChannelSelectedFXSendOnSwitch = null;
        }
        if(mDCAChannelSelectedFXSendHorizontalScrollBar != null)
        {
            if(mDCAChannelSelectedFXSendTabPanel != null)
                mDCAChannelSelectedFXSendTabPanel.RemoveUserControlListener(mDCAChannelSelectedFXSendHorizontalScrollBar);
            mDCAChannelSelectedFXSendHorizontalScrollBar.Destruct();
            mDCAChannelSelectedFXSendHorizontalScrollBar = null;
        }
        if(mDCAChannelSelectedFXSendTabPanel != null)
        {
            mDCAChannelSelectedFXSendTabPanel.Destruct();
            mDCAChannelSelectedFXSendTabPanel = null;
        }

        if(mDCAChannelSelectedFXReturnOnSwitch != null)
        {
            for(int i = 0; i < mDCAChannelSelectedFXReturnOnSwitch.length; i++)
            {
                if(mDCAChannelSelectedFXReturnOnSwitch[i] != null)
                {
                    mDCAChannelSelectedFXReturnOnSwitch[i].Destruct();
                    mDCAChannelSelectedFXReturnOnSwitch[i] = null;
                }
            }
            mDCAChannelSelectedFXReturnOnSwitch = null;
        }
        if(mDCAChannelSelectedFXReturnHorizontalScrollBar != null)
        {
            if(mDCAChannelSelectedFXReturnTabPanel != null)
                mDCAChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mDCAChannelSelectedFXReturnHorizontalScrollBar);
            mDCAChannelSelectedFXReturnHorizontalScrollBar.Destruct();
            mDCAChannelSelectedFXReturnHorizontalScrollBar = null;
        }
        if(mDCAChannelSelectedFXReturnTabPanel != null)
        {
            mDCAChannelSelectedFXReturnTabPanel.Destruct();
            mDCAChannelSelectedFXReturnTabPanel = null;
        }


        if(mDCAChannelSelectedGroupOnSwitch != null)
        {
            for(int i = 0; i < mDCAChannelSelectedGroupOnSwitch.length; i++)
            {
                if(mDCAChannelSelectedGroupOnSwitch[i] != null)
                {
                    mDCAChannelSelectedGroupOnSwitch[i].Destruct();
                    mDCAChannelSelectedGroupOnSwitch[i] = null;
                }
            }
            mDCAChannelSelectedGroupOnSwitch = null;
        }
        if(mDCAChannelSelectedGroupHorizontalScrollBar != null)
        {
            if(mDCAChannelSelectedGroupTabPanel != null)
                mDCAChannelSelectedGroupTabPanel.RemoveUserControlListener(mDCAChannelSelectedGroupHorizontalScrollBar);
            mDCAChannelSelectedGroupHorizontalScrollBar.Destruct();
            mDCAChannelSelectedGroupHorizontalScrollBar = null;
        }
        if(mDCAChannelSelectedGroupTabPanel != null)
        {
            mDCAChannelSelectedGroupTabPanel.Destruct();
            mDCAChannelSelectedGroupTabPanel = null;
        }

        if(mDCAChannelSelectedAuxOnSwitch != null)
        {
            for(int i = 0; i < mDCAChannelSelectedAuxOnSwitch.length; i++)
            {
                if(mDCAChannelSelectedAuxOnSwitch[i] != null)
                {
                    mDCAChannelSelectedAuxOnSwitch[i].Destruct();
                    mDCAChannelSelectedAuxOnSwitch[i] = null;
                }
            }
            mDCAChannelSelectedAuxOnSwitch = null;
        }
        if(mDCAChannelSelectedAuxHorizontalScrollBar != null)
        {
            if(mDCAChannelSelectedAuxTabPanel != null)
                mDCAChannelSelectedAuxTabPanel.RemoveUserControlListener(mDCAChannelSelectedAuxHorizontalScrollBar);
            mDCAChannelSelectedAuxHorizontalScrollBar.Destruct();
            mDCAChannelSelectedAuxHorizontalScrollBar = null;
        }
        if(mDCAChannelSelectedAuxTabPanel != null)
        {
            mDCAChannelSelectedAuxTabPanel.Destruct();
            mDCAChannelSelectedAuxTabPanel = null;
        }

        if(mDCAChannelSelectedMainOnSwitch != null)
        {
            for(int i = 0; i < mDCAChannelSelectedMainOnSwitch.length; i++)
            {
                if(mDCAChannelSelectedMainOnSwitch[i] != null)
                {
                    mDCAChannelSelectedMainOnSwitch[i].Destruct();
                    mDCAChannelSelectedMainOnSwitch[i] = null;
                }
            }
            mDCAChannelSelectedMainOnSwitch = null;
        }
        if(mDCAChannelSelectedMainHorizontalScrollBar != null)
        {
            if(mDCAChannelSelectedMainTabPanel != null)
                mDCAChannelSelectedMainTabPanel.RemoveUserControlListener(mDCAChannelSelectedMainHorizontalScrollBar);
            mDCAChannelSelectedMainHorizontalScrollBar.Destruct();
            mDCAChannelSelectedMainHorizontalScrollBar = null;
        }
        if(mDCAChannelSelectedMainTabPanel != null)
        {
            mDCAChannelSelectedMainTabPanel.Destruct();
            mDCAChannelSelectedMainTabPanel = null;
        }


        if(mDCAChannelSelectedMatrixOnSwitch != null)
        {
            for(int i = 0; i < mDCAChannelSelectedMatrixOnSwitch.length; i++)
            {
                if(mDCAChannelSelectedMatrixOnSwitch[i] != null)
                {
                    mDCAChannelSelectedMatrixOnSwitch[i].Destruct();
                    mDCAChannelSelectedMatrixOnSwitch[i] = null;
                }
            }
            mDCAChannelSelectedMatrixOnSwitch = null;
        }
        // The side panel's fader-to-zero switch is released in the same pass, between the matrix
        // switches and the matrix scroll bar.
        if(mDCAFaderToZeroSwitch != null)
        {
            mDCAFaderToZeroSwitch.Destruct();
            mDCAFaderToZeroSwitch = null;
        }
        if(mDCAChannelSelectedMatrixHorizontalScrollBar != null)
        {
            if(mDCAChannelSelectedMatrixTabPanel != null)
                mDCAChannelSelectedMatrixTabPanel.RemoveUserControlListener(mDCAChannelSelectedMatrixHorizontalScrollBar);
            mDCAChannelSelectedMatrixHorizontalScrollBar.Destruct();
            mDCAChannelSelectedMatrixHorizontalScrollBar = null;
        }
        if(mDCAChannelSelectedMatrixTabPanel != null)
        {
            mDCAChannelSelectedMatrixTabPanel.Destruct();
            mDCAChannelSelectedMatrixTabPanel = null;
        }


        // Base teardown comes after all the subclass-owned switches, scroll bars and tab panels
        // have been released.
        super.Destruct();
    }






    /**
     * Stacks the side panel from top to bottom: a 5 pixel gap, the title, vertical glue, a
     * computed gap, the fader-to-zero block, a 10 pixel gap and the channel strip.
     */
    public void LayoutSidePanelComponents()
    {
        // This side panel's contents are added one below another by the base's selected channel
        // panel.
        mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        mSelectedChannelPanel.add(mSelectedChannelTitlePanel);
        mSelectedChannelPanel.add(Box.createVerticalGlue());
        // The gap height is 153 minus the fader panel's preferred height plus the aux send panel's
        // preferred height; for example, a fader panel of 60 and an aux send panel of 40 give a
        // gap of 153 - 60 + 40 = 133 pixels. The aux send panel is not added here, and only its
        // height is used.
        mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 153 - mDCAFaderToZeroPanel.getPreferredSize().height + mSelectedChannelAuxSendPanel.getPreferredSize().height)));
        // The fader-to-zero block sits between the computed gap and the strip, centred by its
        // alignmentX of 0.5.
        mSelectedChannelPanel.add(mDCAFaderToZeroPanel);
        mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        mSelectedChannelPanel.add(mSelectedChannelStripInnerPanel);
    }

    /**
     * Refreshes the side panel for the selected channel. The name comes from the live manager for
     * DCA_CHANNEL and mCurrentChannelNumber. The description is the type's LCD abbreviation with a
     * 1-based type number, prefixed with "ST " when stereo; for example, type number 3 in stereo
     * reads "ST <abbr> 4".
     */
    public void SetSidePanelComponents()
    {
        // The name lookup uses mCurrentChannelNumber, which ChannelSelectSwitchPressed sets before
        // calling this method.
        mSelectedChannelName.SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mCurrentChannelNumber));
        if(mCurrentStereo)
            mSelectedChannelDescription.SetText("ST " + mCurrentChannelType.GetLCDAbreviation() + " " + (mCurrentChannelTypeNumber + 1));
        else
            mSelectedChannelDescription.SetText(mCurrentChannelType.GetLCDAbreviation() + " " + (mCurrentChannelTypeNumber + 1));
        // The eyebrow's stereo flag is kept in step with the "ST " prefix chosen above.
        mSelectedChannelEyebrow_1.SetStereo(mCurrentStereo);
    }

    /**
     * Places the side panel and puts the tabbed pane inside the bordered tab area.
     */
    private void LayoutWindow()
    {
        // The base class adds the selected channel panel built by LayoutSidePanelComponents.
        AddSelectedChannelPanel();
        mTabbedPaneBorderPanel.add(mDCAChannelSelectedTabedPane);
    }

    /**
     * Creates the large-style tabbed pane and the seven empty tab panels, each with a zero-gap
     * BorderLayout, the dark inner panel colour and a child registration with this window.
     */
    private void CreateTabedPanes()
    {
        // The pane is created here and later filled with tabs by DCAChannelSelectedAddTabs.
        mDCAChannelSelectedTabedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE, mFontManager);

        // Each tab panel gets this window and the live manager, so it works as a child window
        // rather than a plain JPanel.
        mDCAChannelSelectedInputTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
        mDCAChannelSelectedInputTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        // Registering as a child links the panel to this window; Destruct later releases each tab
        // panel itself.
        AddChildcWindowBase(mDCAChannelSelectedInputTabPanel);

        mDCAChannelSelectedFXSendTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
        mDCAChannelSelectedFXSendTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(mDCAChannelSelectedFXSendTabPanel);

        mDCAChannelSelectedFXReturnTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
        mDCAChannelSelectedFXReturnTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(mDCAChannelSelectedFXReturnTabPanel);

        mDCAChannelSelectedGroupTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
        mDCAChannelSelectedGroupTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(mDCAChannelSelectedGroupTabPanel);

        mDCAChannelSelectedAuxTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
        mDCAChannelSelectedAuxTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(mDCAChannelSelectedAuxTabPanel);

        mDCAChannelSelectedMainTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
        mDCAChannelSelectedMainTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(mDCAChannelSelectedMainTabPanel);

        mDCAChannelSelectedMatrixTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
        mDCAChannelSelectedMatrixTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(mDCAChannelSelectedMatrixTabPanel);


        // Set the tabed pane's size
        mDCAChannelSelectedTabedPane.setMinimumSize(SIZE_OF_TABBED_PANE);
        // Minimum, maximum, preferred and current size all get the same constant, so layout
        // managers can neither stretch nor shrink the pane.
        mDCAChannelSelectedTabedPane.setMaximumSize(SIZE_OF_TABBED_PANE);
        mDCAChannelSelectedTabedPane.setPreferredSize(SIZE_OF_TABBED_PANE);
        mDCAChannelSelectedTabedPane.setSize(SIZE_OF_TABBED_PANE);
    }


    /**
     * Builds the contents of all seven categories and then adds the tabs; each builder returns at
     * once when mStageBoxDiscoveryObject is null.
     */
    private void CreateDCAChannelSelectedTabComponents()
    {
        // Assemble all of the changable tab contents components
        CreateDCAChannelSelectedInputTabComponents();
        CreateDCAChannelSelectedFXSendTabComponents();
        CreateDCAChannelSelectedFXReturnTabComponents();
        CreateDCAChannelSelectedGroupTabComponents();
        CreateDCAChannelSelectedAuxTabComponents();
        CreateDCAChannelSelectedMainTabComponents();
        CreateDCAChannelSelectedMatrixTabComponents();

        // Tabs are added only after every tab panel holds its scroll pane.
        DCAChannelSelectedAddTabs();
    }

    /**
     * Builds the fader-to-zero block: two labels reading "DCA Fader" and "to Zero dB" and a
     * latching green switch whose name comes from the DCA driver.
     */
    private void CreateDCASidePanelComponents()
    {
        mDCAFaderToZeroPanel = new JPanel();
        mDCAFaderToZeroLabel1 = new cJLabel("DCA Fader", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        mDCAFaderToZeroLabel2 = new cJLabel("to Zero dB", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
        // The switch name comes from the driver, so this switch has to be created after the driver
        // exists.
        mDCAFaderToZeroSwitch = new cOnOffSwitch(mAHNet, mRoutingDCADriver.mDCAFaderToZeroSwitchName, mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);

        // An alignmentX of 0.5 centres the block horizontally in the side panel's vertical stack.
        mDCAFaderToZeroPanel.setAlignmentX(0.5f);
        // Assembling the block from the two labels and the switch fills mDCAFaderToZeroPanel.
        AssembleDoubleLabeledComponentPanel(mDCAFaderToZeroPanel, mDCAFaderToZeroLabel1, mDCAFaderToZeroLabel2, mDCAFaderToZeroSwitch);
    }

    /**
     * Clears the tabbed pane and adds tabs in the order Input, Group, FX Send, FX Return, Aux,
     * Main, Matrix. A tab is skipped when its category count is zero; the FX return tab is always
     * added. Each title is its tab string constant with the last two characters cut off, so a
     * 10-character constant gives an 8-character title.
     */
    private void DCAChannelSelectedAddTabs()
    {
        // removeAll makes this method safe to call more than once; without it, the second call
        // from LayoutComponents would add duplicate tabs.
        mDCAChannelSelectedTabedPane.removeAll();
        // Input visibility tests the mapping length, which counts every input strip, including
        // those without a stagebox.
        if(mRoutingDriverBase.mLocalInputMonoStereoMapping.length > 0) mDCAChannelSelectedTabedPane.addTab(INPUT_TAB_STRING.substring(0, INPUT_TAB_STRING.length() - 2), mDCAChannelSelectedInputTabPanel);
        if(mRoutingDriverBase.mLocalNumberOfGroups > 0) mDCAChannelSelectedTabedPane.addTab(GROUP_TAB_STRING.substring(0, GROUP_TAB_STRING.length() - 2), mDCAChannelSelectedGroupTabPanel);
        if(mRoutingDriverBase.mLocalNumberOfFXSends > 0) mDCAChannelSelectedTabedPane.addTab(FX_SEND_TAB_STRING.substring(0, FX_SEND_TAB_STRING.length() - 2), mDCAChannelSelectedFXSendTabPanel);
        // The FX return tab has no count test, matching its fixed 8 entries.
        mDCAChannelSelectedTabedPane.addTab(FX_RETURN_TAB_STRING.substring(0, FX_RETURN_TAB_STRING.length() - 2), mDCAChannelSelectedFXReturnTabPanel);
        if(mRoutingDriverBase.mLocalNumberOfAuxs > 0) mDCAChannelSelectedTabedPane.addTab(AUX_TAB_STRING.substring(0, AUX_TAB_STRING.length() - 2), mDCAChannelSelectedAuxTabPanel);
        if(mRoutingDriverBase.mLocalNumberOfMains > 0) mDCAChannelSelectedTabedPane.addTab(MAIN_TAB_STRING.substring(0, MAIN_TAB_STRING.length() - 2), mDCAChannelSelectedMainTabPanel);
        if(mRoutingDriverBase.mLocalNumberOfMatrix > 0) mDCAChannelSelectedTabedPane.addTab(MATRIX_TAB_STRING.substring(0, MATRIX_TAB_STRING.length() - 2), mDCAChannelSelectedMatrixTabPanel);
    }

    /**
     * Builds the input tab. It allocates arrays for every mapped strip, creates a description,
     * name, switch and panel only for channels that have a stagebox discovery object, packs those
     * panels 24 per page with null slots skipped, and installs a new scroll pane and scroll bar.
     * It returns without changing anything when mStageBoxDiscoveryObject is null.
     */
    private void CreateDCAChannelSelectedInputTabComponents()
    {
    	// On an early return the input arrays keep their previous values, which are null on the
    	// first run.
    	if(mStageBoxDiscoveryObject == null)
    		return;
        // The strip count is the full mapping length, so the arrays can be longer than the number
        // of panels actually built.
        int NumberOfInputChannelStrips = mRoutingDriverBase.mLocalInputMonoStereoMapping.length;
        int NumberOfInputChannelsWithStageboxes = 0;
        // Label arrays are replaced without releasing their old elements; only the switches below
        // are destructed.
        mDCAChannelSelectedInputChannelDescription = new cJLabel[NumberOfInputChannelStrips];
        mDCAChannelSelectedInputChannelName = new cJLabel[NumberOfInputChannelStrips];

        // Switches from an earlier build are destructed before the array is reallocated, so a
        // rebuild does not leave the old switches active.
        if(mDCAChannelSelectedInputOnSwitch != null)
        {
            for(int i = 0; i < mDCAChannelSelectedInputOnSwitch.length; i++)
            {
                if(mDCAChannelSelectedInputOnSwitch[i] != null)
                {
                    mDCAChannelSelectedInputOnSwitch[i].Destruct();
                    mDCAChannelSelectedInputOnSwitch[i] = null;
                }
            }
            mDCAChannelSelectedInputOnSwitch = null;
        }
        // Fresh arrays start with all slots null; only channels that have a stagebox get filled.
        mDCAChannelSelectedInputOnSwitch = new cOnOffSwitch[NumberOfInputChannelStrips];
        mDCAChannelSelectedInputPanel = new cJPanelImageBorder[NumberOfInputChannelStrips];
        for(int i = 0; i < mRoutingDriverBase.mLocalInputMonoStereoMapping.length; i++)
        {
            // The mapping turns strip position i into the real input channel number used for the
            // stagebox check, the stereo check and the name lookup.
            int ChannelNumber = mRoutingDriverBase.mLocalInputMonoStereoMapping[i];
            // Channels without a stagebox discovery object get no components, and their slots stay
            // null.
            if(mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber) != null)
            {
                NumberOfInputChannelsWithStageboxes++;
                // Stereo status comes from the input configuration for this exact channel number.
                boolean Stereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber);
                // Stereo channels show a pair of 1-based numbers; for example, channel number 4 in
                // stereo is labelled "<abbr> 5/6", and in mono it would be "<abbr> 5".
                if(Stereo)
                    mDCAChannelSelectedInputChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation() + " " + (ChannelNumber + 1) + "/" + (ChannelNumber + 2), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
                else
                    mDCAChannelSelectedInputChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation() + " " + (ChannelNumber + 1), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
                mDCAChannelSelectedInputChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
                // The switch name is taken by strip index i from mDCAInputNames, not by channel
                // number.
                mDCAChannelSelectedInputOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingDCADriver.mDCAInputNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
                // Each panel combines the description, the name and the switch, and it is what the
                // page grid shows.
                mDCAChannelSelectedInputPanel[i] = AssembleOnSwitchPanel(mDCAChannelSelectedInputChannelDescription[i], mDCAChannelSelectedInputChannelName[i], mDCAChannelSelectedInputOnSwitch[i]);
            }
        }
        // Ceiling division by 24 counts only channels with a stagebox; 30 such channels give 1 + 1
        // = 2 pages, 24 give 1, and 0 give no pages and an empty box.
        int NumberOfPages = (NumberOfInputChannelsWithStageboxes / 24) + ((NumberOfInputChannelsWithStageboxes % 24) == 0 ? 0 : 1);
        int CurrentInputIndex = 0;
        // CurrentInputIndex walks the sparse panel array across all pages, so each page continues
        // where the previous one stopped.
        mDCAChannelSelectedInputPages = new JPanel[NumberOfPages];

        // The pages are laid out left to right in this box, which is then wrapped by the scroll
        // pane.
        mDCAChannelSelectedInputPage = new JPanel();
        mDCAChannelSelectedInputPage.setLayout(new BoxLayout(mDCAChannelSelectedInputPage, BoxLayout.X_AXIS));
        mDCAChannelSelectedInputPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        for(int i = 0; i < mDCAChannelSelectedInputPages.length; i++)
        {
            // A 4 by 6 grid gives exactly 24 cells per page; the page is transparent so that the
            // box's dark background shows through.
            mDCAChannelSelectedInputPages[i] = new JPanel(new GridLayout(4, 6));
            mDCAChannelSelectedInputPages[i].setBackground(null);
            mDCAChannelSelectedInputPages[i].setOpaque(false);
            // Fills all 24 cells of the page, even after the panels run out.
            for(int j = 0; j < 24; j++)
            {
                // Skip the channels that have no stagebox and therefore no panel
                while((CurrentInputIndex < mDCAChannelSelectedInputPanel.length) && (mDCAChannelSelectedInputPanel[CurrentInputIndex] == null))
                    CurrentInputIndex++;
                // Once the panels are used up, transparent spacers fill the remaining cells so
                // that the last page keeps the same cell size; with 30 panels, page two holds 6
                // panels and 18 spacers.
                if(CurrentInputIndex < mDCAChannelSelectedInputPanel.length)
                    mDCAChannelSelectedInputPages[i].add(mDCAChannelSelectedInputPanel[CurrentInputIndex++]);
                else
                {
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    mDCAChannelSelectedInputPages[i].add(Spacer);
                }
            }
            mDCAChannelSelectedInputPage.add(mDCAChannelSelectedInputPages[i]);
        }
        // The page box becomes the scroll pane's view; a new scroll pane is created on each build.
        mDCAChannelSelectedInputScrollPane = new cJScrollPane(mDCAChannelSelectedInputPage, 20, 30);
        // An earlier scroll bar is unregistered from the tab panel and destructed before it is
        // replaced.
        if(mDCAChannelSelectedInputHorizontalScrollBar != null)
        {
            mDCAChannelSelectedInputTabPanel.RemoveUserControlListener(mDCAChannelSelectedInputHorizontalScrollBar);
            mDCAChannelSelectedInputHorizontalScrollBar.Destruct();
        }
        // The new horizontal scroll bar is built with SCROLL_FACTOR_FOR_PAGE and is then both
        // registered on the tab panel and installed in the scroll pane.
        mDCAChannelSelectedInputHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "DCA Channel Input Horizontal Scroll Bar", JScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
        // Registering the scroll bar with the tab panel is undone by Destruct and by the next
        // rebuild, both of which remove it again.
        mDCAChannelSelectedInputTabPanel.AddUserControlListener(mDCAChannelSelectedInputHorizontalScrollBar);
        // Installing it replaces the scroll pane's default horizontal bar.
        mDCAChannelSelectedInputScrollPane.setHorizontalScrollBar(mDCAChannelSelectedInputHorizontalScrollBar);
        // Puts the new scroll pane into the input tab panel.
        LayoutDCAChannelSelectedInputTabComponents();
    }

    /**
     * Replaces whatever the input tab panel held with the current scroll pane; removeAll stops an
     * old scroll pane from staying next to the new one.
     */
    private void LayoutDCAChannelSelectedInputTabComponents()
    {
        // Clearing first matters on a rebuild, because the panel would otherwise hold both the old
        // and the new scroll panes.
        mDCAChannelSelectedInputTabPanel.removeAll();
        mDCAChannelSelectedInputTabPanel.add(mDCAChannelSelectedInputScrollPane);
    }

    /**
     * Builds the FX send tab as one sequence: mono FX entries first, then stereo FX entries, with
     * a shared Counter as the array index. It then lays them out 24 per page and installs a new
     * scroll pane and scroll bar. It returns without changes when mStageBoxDiscoveryObject is
     * null.
     */
    private void CreateDCAChannelSelectedFXSendTabComponents()
    {
    	if(mStageBoxDiscoveryObject == null)
    		return;
        // Arrays are sized to mLocalNumberOfFXSends, which must be at least mLocalNumberOfMonoFXs
        // plus mLocalNumberOfStereoFXs for the loops below to fit.
        mDCAChannelSelectedFXSendChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfFXSends];
        mDCAChannelSelectedFXSendChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfFXSends];
        int Counter = 0;
        // Earlier FX send switches are destructed before the array is reallocated.
        if(mDCAChannelSelectedFXSendOnSwitch != null)
        {
            for(int i = 0; i < mDCAChannelSelectedFXSendOnSwitch.length; i++)
            {
                if(mDCAChannelSelectedFXSendOnSwitch[i] != null)
                {
                    mDCAChannelSelectedFXSendOnSwitch[i].Destruct();
                    mDCAChannelSelectedFXSendOnSwitch[i] = null;
                }
            }
            mDCAChannelSelectedFXSendOnSwitch = null;
        }
        mDCAChannelSelectedFXSendOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfFXSends];
        mDCAChannelSelectedFXSendPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfFXSends];
        // With 4 mono and 2 stereo FX, Counter fills indices 0 to 3 as "<abbr> 1" to "<abbr> 4"
        // and indices 4 to 5 as "ST <abbr> 1" and "ST <abbr> 2".
        for(int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoFXs; i++)
        {
            mDCAChannelSelectedFXSendChannelDescription[Counter] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.GetLCDAbreviation() + " " + (i+1), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedFXSendChannelName[Counter] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
            // The switch name is taken by Counter from mDCAFXSendNames, so that list must follow
            // the same mono-then-stereo order.
            mDCAChannelSelectedFXSendOnSwitch[Counter] = new cOnOffSwitch(mAHNet, mRoutingDCADriver.mDCAFXSendNames.get(Counter), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
            mDCAChannelSelectedFXSendPanel[Counter] = AssembleOnSwitchPanel(mDCAChannelSelectedFXSendChannelDescription[Counter], mDCAChannelSelectedFXSendChannelName[Counter], mDCAChannelSelectedFXSendOnSwitch[Counter]);
            Counter++;
        }
        // Stereo numbering and name lookups restart at i = 0, while Counter carries on from the
        // last mono index.
        for(int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoFXs; i++)
        {
            mDCAChannelSelectedFXSendChannelDescription[Counter] = new cJLabel("ST " + cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.GetLCDAbreviation() + " " + (i+1), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedFXSendChannelName[Counter] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedFXSendOnSwitch[Counter] = new cOnOffSwitch(mAHNet, mRoutingDCADriver.mDCAFXSendNames.get(Counter), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
            mDCAChannelSelectedFXSendPanel[Counter] = AssembleOnSwitchPanel(mDCAChannelSelectedFXSendChannelDescription[Counter], mDCAChannelSelectedFXSendChannelName[Counter], mDCAChannelSelectedFXSendOnSwitch[Counter]);
            Counter++;
        }
        // Ceiling division of the send count by 24; for example, 8 sends give 1 page.
        int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfFXSends / 24) + ((mRoutingDriverBase.mLocalNumberOfFXSends % 24) == 0 ? 0 : 1);
        mDCAChannelSelectedFXSendPages = new JPanel[NumberOfPages];

        mDCAChannelSelectedFXSendPage = new JPanel();
        mDCAChannelSelectedFXSendPage.setLayout(new BoxLayout(mDCAChannelSelectedFXSendPage, BoxLayout.X_AXIS));
        mDCAChannelSelectedFXSendPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

        for(int i = 0; i < mDCAChannelSelectedFXSendPages.length; i++)
        {
            mDCAChannelSelectedFXSendPages[i] = new JPanel(new GridLayout(4, 6));
            mDCAChannelSelectedFXSendPages[i].setBackground(null);
            mDCAChannelSelectedFXSendPages[i].setOpaque(false);
            // j runs over the global indices of this page; page 1 covers 24 to 47, and indices at
            // or past the send count become spacers.
            for(int j = i * 24; j < (i + 1) * 24; j++)
            {
                // Assumes every index below mLocalNumberOfFXSends was filled by the two loops
                // above.
                if(j < mRoutingDriverBase.mLocalNumberOfFXSends)
                    mDCAChannelSelectedFXSendPages[i].add(mDCAChannelSelectedFXSendPanel[j]);
                else
                {
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    mDCAChannelSelectedFXSendPages[i].add(Spacer);
                }
            }
            mDCAChannelSelectedFXSendPage.add(mDCAChannelSelectedFXSendPages[i]);
        }
        // A new scroll pane wraps the page box on each build, and the old scroll bar is released
        // below.
        mDCAChannelSelectedFXSendScrollPane = new cJScrollPane(mDCAChannelSelectedFXSendPage, 20, 30);
        if(mDCAChannelSelectedFXSendHorizontalScrollBar != null)
        {
            mDCAChannelSelectedFXSendTabPanel.RemoveUserControlListener(mDCAChannelSelectedFXSendHorizontalScrollBar);
            mDCAChannelSelectedFXSendHorizontalScrollBar.Destruct();
        }
        mDCAChannelSelectedFXSendHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "DCA Channel FXSend Horizontal Scroll Bar", JScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
        mDCAChannelSelectedFXSendTabPanel.AddUserControlListener(mDCAChannelSelectedFXSendHorizontalScrollBar);
        mDCAChannelSelectedFXSendScrollPane.setHorizontalScrollBar(mDCAChannelSelectedFXSendHorizontalScrollBar);
        LayoutDCAChannelSelectedFXSendTabComponents();
    }

    private void LayoutDCAChannelSelectedFXSendTabComponents()
    {
        mDCAChannelSelectedFXSendTabPanel.removeAll();
        mDCAChannelSelectedFXSendTabPanel.add(mDCAChannelSelectedFXSendScrollPane);
    }

    /**
     * Builds the FX return tab for a fixed 8 returns on a single page of 8 panels and 16 spacers.
     * The rest of the steps match the other categories, including the early return when
     * mStageBoxDiscoveryObject is null.
     */
    private void CreateDCAChannelSelectedFXReturnTabComponents()
    {
    	if(mStageBoxDiscoveryObject == null)
    		return;
        // The count of 8 is fixed here and in FXReturnNamesChanged; changing it means changing
        // both places and the page fill limit.
        mDCAChannelSelectedFXReturnChannelDescription = new cJLabel[8];
        mDCAChannelSelectedFXReturnChannelName = new cJLabel[8];

        if(mDCAChannelSelectedFXReturnOnSwitch != null)
        {
            for(int i = 0; i < mDCAChannelSelectedFXReturnOnSwitch.length; i++)
            {
                if(mDCAChannelSelectedFXReturnOnSwitch[i] != null)
                {
                    mDCAChannelSelectedFXReturnOnSwitch[i].Destruct();
                    mDCAChannelSelectedFXReturnOnSwitch[i] = null;
                }
            }
            mDCAChannelSelectedFXReturnOnSwitch = null;
        }
        mDCAChannelSelectedFXReturnOnSwitch = new cOnOffSwitch[8];
        mDCAChannelSelectedFXReturnPanel = new cJPanelImageBorder[8];
        int Counter = 0;
        // Counter always equals i in this loop, so the switch name index and the array index
        // agree.
        for(int i = 0; i < 8; i++)
        {
            mDCAChannelSelectedFXReturnChannelDescription[Counter] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.GetLCDAbreviation() + " " + (i+1), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedFXReturnChannelName[Counter] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedFXReturnOnSwitch[Counter] = new cOnOffSwitch(mAHNet, mRoutingDCADriver.mDCAFXReturnNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
            mDCAChannelSelectedFXReturnPanel[Counter] = AssembleOnSwitchPanel(mDCAChannelSelectedFXReturnChannelDescription[Counter], mDCAChannelSelectedFXReturnChannelName[Counter], mDCAChannelSelectedFXReturnOnSwitch[Counter]);
            Counter++;
        }
        // A single page is enough, since 8 entries fit in 24 cells.
        int NumberOfPages = 1;
        mDCAChannelSelectedFXReturnPages = new JPanel[NumberOfPages];

        mDCAChannelSelectedFXReturnPage = new JPanel();
        mDCAChannelSelectedFXReturnPage.setLayout(new BoxLayout(mDCAChannelSelectedFXReturnPage, BoxLayout.X_AXIS));
        mDCAChannelSelectedFXReturnPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        for(int i = 0; i < mDCAChannelSelectedFXReturnPages.length; i++)
        {
            mDCAChannelSelectedFXReturnPages[i] = new JPanel(new GridLayout(4, 6));
            mDCAChannelSelectedFXReturnPages[i].setBackground(null);
            mDCAChannelSelectedFXReturnPages[i].setOpaque(false);
            // Cells 8 to 23 get transparent spacers, keeping the same cell size as a full page in
            // the other tabs.
            for(int j = i * 24; j < (i + 1) * 24; j++)
            {
                if(j < 8)
                    mDCAChannelSelectedFXReturnPages[i].add(mDCAChannelSelectedFXReturnPanel[j]);
                else
                {
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    mDCAChannelSelectedFXReturnPages[i].add(Spacer);
                }
            }
            mDCAChannelSelectedFXReturnPage.add(mDCAChannelSelectedFXReturnPages[i]);
        }
        // The page box becomes the view of a new scroll pane, and any previous scroll bar is
        // detached and destructed before the new one is registered.
        mDCAChannelSelectedFXReturnScrollPane = new cJScrollPane(mDCAChannelSelectedFXReturnPage, 20, 30);
        if(mDCAChannelSelectedFXReturnHorizontalScrollBar != null)
        {
            mDCAChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mDCAChannelSelectedFXReturnHorizontalScrollBar);
            mDCAChannelSelectedFXReturnHorizontalScrollBar.Destruct();
        }
        mDCAChannelSelectedFXReturnHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "DCA Channel FXReturn Horizontal Scroll Bar", JScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
        mDCAChannelSelectedFXReturnTabPanel.AddUserControlListener(mDCAChannelSelectedFXReturnHorizontalScrollBar);
        mDCAChannelSelectedFXReturnScrollPane.setHorizontalScrollBar(mDCAChannelSelectedFXReturnHorizontalScrollBar);
        LayoutDCAChannelSelectedFXReturnTabComponents();
    }

    private void LayoutDCAChannelSelectedFXReturnTabComponents()
    {
        mDCAChannelSelectedFXReturnTabPanel.removeAll();
        mDCAChannelSelectedFXReturnTabPanel.add(mDCAChannelSelectedFXReturnScrollPane);
    }

    /**
     * Builds the group tab with mono groups first and stereo groups after them, then pages and
     * scrolling as for the other categories; it returns without changes when
     * mStageBoxDiscoveryObject is null.
     */
    private void CreateDCAChannelSelectedGroupTabComponents()
    {
    	if(mStageBoxDiscoveryObject == null)
    		return;
        // Arrays are sized to the total group count; the mono count splits them into two runs.
        mDCAChannelSelectedGroupChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfGroups];
        mDCAChannelSelectedGroupChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfGroups];
        if(mDCAChannelSelectedGroupOnSwitch != null)
        {
            for(int i = 0; i < mDCAChannelSelectedGroupOnSwitch.length; i++)
            {
                if(mDCAChannelSelectedGroupOnSwitch[i] != null)
                {
                    mDCAChannelSelectedGroupOnSwitch[i].Destruct();
                    mDCAChannelSelectedGroupOnSwitch[i] = null;
                }
            }
            mDCAChannelSelectedGroupOnSwitch = null;
        }
        mDCAChannelSelectedGroupOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfGroups];
        mDCAChannelSelectedGroupPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfGroups];
        // Mono group i uses its own 1-based number and mDCAMonoGroupNames.get(i).
        for(int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
        {
            mDCAChannelSelectedGroupChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL.GetLCDAbreviation() + " " + (i+1), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedGroupChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedGroupOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingDCADriver.mDCAMonoGroupNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
            mDCAChannelSelectedGroupPanel[i] = AssembleOnSwitchPanel(mDCAChannelSelectedGroupChannelDescription[i], mDCAChannelSelectedGroupChannelName[i], mDCAChannelSelectedGroupOnSwitch[i]);
        }
        // Stereo entries use the offset i minus the mono count; for example, with 8 mono groups,
        // index 9 becomes "ST <abbr> 2", its name comes from stereo group 1, and its switch name
        // from mDCAStereoGroupNames.get(1).
        for(int i = mRoutingDriverBase.mLocalNumberOfMonoGroups; i < mRoutingDriverBase.mLocalNumberOfGroups; i++)
        {
            // The stereo label number restarts at 1 for the first stereo group.
            mDCAChannelSelectedGroupChannelDescription[i] = new cJLabel("ST " + cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL.GetLCDAbreviation() + " " + (i-mRoutingDriverBase.mLocalNumberOfMonoGroups+1), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedGroupChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i-mRoutingDriverBase.mLocalNumberOfMonoGroups), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
            // The stereo switch names come from a separate list indexed from 0, not from the
            // combined index.
            mDCAChannelSelectedGroupOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingDCADriver.mDCAStereoGroupNames.get(i-mRoutingDriverBase.mLocalNumberOfMonoGroups), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
            mDCAChannelSelectedGroupPanel[i] = AssembleOnSwitchPanel(mDCAChannelSelectedGroupChannelDescription[i], mDCAChannelSelectedGroupChannelName[i], mDCAChannelSelectedGroupOnSwitch[i]);
        }
        // Ceiling division of the total group count by 24 gives the number of pages.
        int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfGroups / 24) + ((mRoutingDriverBase.mLocalNumberOfGroups % 24) == 0 ? 0 : 1);
        mDCAChannelSelectedGroupPages = new JPanel[NumberOfPages];
        mDCAChannelSelectedGroupPage = new JPanel();
        mDCAChannelSelectedGroupPage.setLayout(new BoxLayout(mDCAChannelSelectedGroupPage, BoxLayout.X_AXIS));
        mDCAChannelSelectedGroupPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        for(int i = 0; i < mDCAChannelSelectedGroupPages.length; i++)
        {
            mDCAChannelSelectedGroupPages[i] = new JPanel(new GridLayout(4, 6));
            mDCAChannelSelectedGroupPages[i].setBackground(null);
            mDCAChannelSelectedGroupPages[i].setOpaque(false);
            for(int j = i * 24; j < (i + 1) * 24; j++)
            {
                if(j < mRoutingDriverBase.mLocalNumberOfGroups)
                    mDCAChannelSelectedGroupPages[i].add(mDCAChannelSelectedGroupPanel[j]);
                else
                {
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    mDCAChannelSelectedGroupPages[i].add(Spacer);
                }
            }
            mDCAChannelSelectedGroupPage.add(mDCAChannelSelectedGroupPages[i]);
        }
        mDCAChannelSelectedGroupScrollPane = new cJScrollPane(mDCAChannelSelectedGroupPage, 20, 30);
        if(mDCAChannelSelectedGroupHorizontalScrollBar != null)
        {
            mDCAChannelSelectedGroupTabPanel.RemoveUserControlListener(mDCAChannelSelectedGroupHorizontalScrollBar);
            mDCAChannelSelectedGroupHorizontalScrollBar.Destruct();
        }
        mDCAChannelSelectedGroupHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "DCA Channel Group Horizontal Scroll Bar", JScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
        mDCAChannelSelectedGroupTabPanel.AddUserControlListener(mDCAChannelSelectedGroupHorizontalScrollBar);
        mDCAChannelSelectedGroupScrollPane.setHorizontalScrollBar(mDCAChannelSelectedGroupHorizontalScrollBar);
        LayoutDCAChannelSelectedGroupTabComponents();
    }

    private void LayoutDCAChannelSelectedGroupTabComponents()
    {
        mDCAChannelSelectedGroupTabPanel.removeAll();
        mDCAChannelSelectedGroupTabPanel.add(mDCAChannelSelectedGroupScrollPane);
    }

    /**
     * Builds the aux tab with the same mono-then-stereo split, offsets and paging as the group
     * tab, using the aux counts and the mono and stereo aux name lists.
     */
    private void CreateDCAChannelSelectedAuxTabComponents()
    {
    	if(mStageBoxDiscoveryObject == null)
    		return;
        mDCAChannelSelectedAuxChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfAuxs];
        mDCAChannelSelectedAuxChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfAuxs];
        if(mDCAChannelSelectedAuxOnSwitch != null)
        {
            for(int i = 0; i < mDCAChannelSelectedAuxOnSwitch.length; i++)
            {
                if(mDCAChannelSelectedAuxOnSwitch[i] != null)
                {
                    mDCAChannelSelectedAuxOnSwitch[i].Destruct();
                    mDCAChannelSelectedAuxOnSwitch[i] = null;
                }
            }
            mDCAChannelSelectedAuxOnSwitch = null;
        }
        mDCAChannelSelectedAuxOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfAuxs];
        mDCAChannelSelectedAuxPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfAuxs];
        for(int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
        {
            mDCAChannelSelectedAuxChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL.GetLCDAbreviation() + " " + (i+1), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedAuxChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedAuxOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingDCADriver.mDCAMonoAuxNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
            mDCAChannelSelectedAuxPanel[i] = AssembleOnSwitchPanel(mDCAChannelSelectedAuxChannelDescription[i], mDCAChannelSelectedAuxChannelName[i], mDCAChannelSelectedAuxOnSwitch[i]);
        }
        // Stereo auxes start at index mLocalNumberOfMonoAuxs; the offset i minus that count picks
        // the stereo number, name and switch name.
        for(int i = mRoutingDriverBase.mLocalNumberOfMonoAuxs; i < mRoutingDriverBase.mLocalNumberOfAuxs; i++)
        {
            // With 6 mono auxes, index 6 is labelled "ST <abbr> 1".
            mDCAChannelSelectedAuxChannelDescription[i] = new cJLabel("ST " + cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL.GetLCDAbreviation() + " " + (i-mRoutingDriverBase.mLocalNumberOfMonoAuxs+1), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedAuxChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i - mRoutingDriverBase.mLocalNumberOfMonoAuxs), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedAuxOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingDCADriver.mDCAStereoAuxNames.get(i - mRoutingDriverBase.mLocalNumberOfMonoAuxs), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
            mDCAChannelSelectedAuxPanel[i] = AssembleOnSwitchPanel(mDCAChannelSelectedAuxChannelDescription[i], mDCAChannelSelectedAuxChannelName[i], mDCAChannelSelectedAuxOnSwitch[i]);
        }
        // Ceiling division by 24; for example, 25 auxes give 2 pages, with the second holding 1
        // panel and 23 spacers.
        int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfAuxs / 24) + ((mRoutingDriverBase.mLocalNumberOfAuxs % 24) == 0 ? 0 : 1);
        mDCAChannelSelectedAuxPages = new JPanel[NumberOfPages];
        mDCAChannelSelectedAuxPage = new JPanel();
        mDCAChannelSelectedAuxPage.setLayout(new BoxLayout(mDCAChannelSelectedAuxPage, BoxLayout.X_AXIS));
        mDCAChannelSelectedAuxPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        for(int i = 0; i < mDCAChannelSelectedAuxPages.length; i++)
        {
            mDCAChannelSelectedAuxPages[i] = new JPanel(new GridLayout(4, 6));
            mDCAChannelSelectedAuxPages[i].setBackground(null);
            mDCAChannelSelectedAuxPages[i].setOpaque(false);
            for(int j = i * 24; j < (i + 1) * 24; j++)
            {
                if(j < mRoutingDriverBase.mLocalNumberOfAuxs)
                    mDCAChannelSelectedAuxPages[i].add(mDCAChannelSelectedAuxPanel[j]);
                else
                {
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    mDCAChannelSelectedAuxPages[i].add(Spacer);
                }
            }
            mDCAChannelSelectedAuxPage.add(mDCAChannelSelectedAuxPages[i]);
        }
        mDCAChannelSelectedAuxScrollPane = new cJScrollPane(mDCAChannelSelectedAuxPage, 20, 30);
        if(mDCAChannelSelectedAuxHorizontalScrollBar != null)
        {
            mDCAChannelSelectedAuxTabPanel.RemoveUserControlListener(mDCAChannelSelectedAuxHorizontalScrollBar);
            mDCAChannelSelectedAuxHorizontalScrollBar.Destruct();
        }
        mDCAChannelSelectedAuxHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "DCA Channel Aux Horizontal Scroll Bar", JScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
        mDCAChannelSelectedAuxTabPanel.AddUserControlListener(mDCAChannelSelectedAuxHorizontalScrollBar);
        mDCAChannelSelectedAuxScrollPane.setHorizontalScrollBar(mDCAChannelSelectedAuxHorizontalScrollBar);
        LayoutDCAChannelSelectedAuxTabComponents();
    }

    private void LayoutDCAChannelSelectedAuxTabComponents()
    {
        mDCAChannelSelectedAuxTabPanel.removeAll();
        mDCAChannelSelectedAuxTabPanel.add(mDCAChannelSelectedAuxScrollPane);
    }

    /**
     * Builds the main tab, sized by the mix configuration's visible main channel count rather than
     * by mLocalNumberOfMains, with one switch per main named from mDCAMainNames. It returns
     * without changes when mStageBoxDiscoveryObject is null.
     */
    private void CreateDCAChannelSelectedMainTabComponents()
    {
    	if(mStageBoxDiscoveryObject == null)
    		return;
        // This is a local variable despite its field-style prefix; its value sets the array sizes,
        // the loop bound and the page count of this tab.
        int mNumberOfMains = mStageBoxDiscoveryObject.GetMixConfiguration().GetNumberOfVisibleMainChannels();
        mDCAChannelSelectedMainChannelDescription = new cJLabel[mNumberOfMains];
        mDCAChannelSelectedMainChannelName = new cJLabel[mNumberOfMains];

        if(mDCAChannelSelectedMainOnSwitch != null)
        {
            for(int i = 0; i < mDCAChannelSelectedMainOnSwitch.length; i++)
            {
                if(mDCAChannelSelectedMainOnSwitch[i] != null)
                {
                    mDCAChannelSelectedMainOnSwitch[i].Destruct();
                    mDCAChannelSelectedMainOnSwitch[i] = null;
                }
            }
            mDCAChannelSelectedMainOnSwitch = null;
        }
        // Earlier main switches were destructed above, so the new array replaces them.
        mDCAChannelSelectedMainOnSwitch = new cOnOffSwitch[mNumberOfMains];
        mDCAChannelSelectedMainPanel = new cJPanelImageBorder[mNumberOfMains];
        for(int i = 0; i < mNumberOfMains; i++)
        {
            mDCAChannelSelectedMainChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.GetLCDAbreviation() + " " + (i+1), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedMainChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedMainOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingDCADriver.mDCAMainNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
            mDCAChannelSelectedMainPanel[i] = AssembleOnSwitchPanel(mDCAChannelSelectedMainChannelDescription[i], mDCAChannelSelectedMainChannelName[i], mDCAChannelSelectedMainOnSwitch[i]);
        }
        // Ceiling division of the visible mains by 24; for example, 3 mains give 1 page with 21
        // spacers.
        int NumberOfPages = (mNumberOfMains / 24) + ((mNumberOfMains % 24) == 0 ? 0 : 1);
        mDCAChannelSelectedMainPages = new JPanel[NumberOfPages];
        mDCAChannelSelectedMainPage = new JPanel();
        mDCAChannelSelectedMainPage.setLayout(new BoxLayout(mDCAChannelSelectedMainPage, BoxLayout.X_AXIS));
        mDCAChannelSelectedMainPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        for(int i = 0; i < mDCAChannelSelectedMainPages.length; i++)
        {
            mDCAChannelSelectedMainPages[i] = new JPanel(new GridLayout(4, 6));
            mDCAChannelSelectedMainPages[i].setBackground(null);
            mDCAChannelSelectedMainPages[i].setOpaque(false);
            for(int j = i * 24; j < (i + 1) * 24; j++)
            {
                if(j < mNumberOfMains)
                    mDCAChannelSelectedMainPages[i].add(mDCAChannelSelectedMainPanel[j]);
                else
                {
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    mDCAChannelSelectedMainPages[i].add(Spacer);
                }
            }
            mDCAChannelSelectedMainPage.add(mDCAChannelSelectedMainPages[i]);
        }
        mDCAChannelSelectedMainScrollPane = new cJScrollPane(mDCAChannelSelectedMainPage, 20, 30);
        if(mDCAChannelSelectedMainHorizontalScrollBar != null)
        {
            mDCAChannelSelectedMainTabPanel.RemoveUserControlListener(mDCAChannelSelectedMainHorizontalScrollBar);
            mDCAChannelSelectedMainHorizontalScrollBar.Destruct();
        }
        mDCAChannelSelectedMainHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "DCA Channel Main Horizontal Scroll Bar", JScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
        mDCAChannelSelectedMainTabPanel.AddUserControlListener(mDCAChannelSelectedMainHorizontalScrollBar);
        mDCAChannelSelectedMainScrollPane.setHorizontalScrollBar(mDCAChannelSelectedMainHorizontalScrollBar);
        LayoutDCAChannelSelectedMainTabComponents();
    }

    private void LayoutDCAChannelSelectedMainTabComponents()
    {
        mDCAChannelSelectedMainTabPanel.removeAll();
        mDCAChannelSelectedMainTabPanel.add(mDCAChannelSelectedMainScrollPane);
    }


    /**
     * Builds the matrix tab with mono matrices first and stereo matrices after them, named from
     * the mono and stereo matrix name lists; the paging, scroll pane and scroll bar setup match
     * the group tab.
     */
    private void CreateDCAChannelSelectedMatrixTabComponents()
    {
    	if(mStageBoxDiscoveryObject == null)
    		return;
        mDCAChannelSelectedMatrixChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfMatrix];
        mDCAChannelSelectedMatrixChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfMatrix];
        if(mDCAChannelSelectedMatrixOnSwitch != null)
        {
            for(int i = 0; i < mDCAChannelSelectedMatrixOnSwitch.length; i++)
            {
                if(mDCAChannelSelectedMatrixOnSwitch[i] != null)
                {
                    mDCAChannelSelectedMatrixOnSwitch[i].Destruct();
                    mDCAChannelSelectedMatrixOnSwitch[i] = null;
                }
            }
            mDCAChannelSelectedMatrixOnSwitch = null;
        }
        mDCAChannelSelectedMatrixOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfMatrix];
        mDCAChannelSelectedMatrixPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfMatrix];
        // Mono matrix i gets the 1-based label i + 1 and switch name mDCAMonoMatrixNames.get(i).
        for(int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoMatrix; i++)
        {
            mDCAChannelSelectedMatrixChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.GetLCDAbreviation() + " " + (i+1), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedMatrixChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedMatrixOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingDCADriver.mDCAMonoMatrixNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
            mDCAChannelSelectedMatrixPanel[i] = AssembleOnSwitchPanel(mDCAChannelSelectedMatrixChannelDescription[i], mDCAChannelSelectedMatrixChannelName[i], mDCAChannelSelectedMatrixOnSwitch[i]);
        }
        // Stereo matrices start at mLocalNumberOfMonoMatrix and use the offset i minus that count
        // for their number, name and switch name.
        for(int i = mRoutingDriverBase.mLocalNumberOfMonoMatrix; i < mRoutingDriverBase.mLocalNumberOfMatrix; i++)
        {
            mDCAChannelSelectedMatrixChannelDescription[i] = new cJLabel("ST " + cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.GetLCDAbreviation() + " " + (i-mRoutingDriverBase.mLocalNumberOfMonoMatrix+1), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedMatrixChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i - mRoutingDriverBase.mLocalNumberOfMonoMatrix), cJLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
            mDCAChannelSelectedMatrixOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingDCADriver.mDCAStereoMatrixNames.get(i - mRoutingDriverBase.mLocalNumberOfMonoMatrix), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
            mDCAChannelSelectedMatrixPanel[i] = AssembleOnSwitchPanel(mDCAChannelSelectedMatrixChannelDescription[i], mDCAChannelSelectedMatrixChannelName[i], mDCAChannelSelectedMatrixOnSwitch[i]);
        }
        // Ceiling division of the total matrix count by 24 gives the number of pages.
        int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfMatrix / 24) + ((mRoutingDriverBase.mLocalNumberOfMatrix % 24) == 0 ? 0 : 1);
        mDCAChannelSelectedMatrixPages = new JPanel[NumberOfPages];
        mDCAChannelSelectedMatrixPage = new JPanel();
        mDCAChannelSelectedMatrixPage.setLayout(new BoxLayout(mDCAChannelSelectedMatrixPage, BoxLayout.X_AXIS));
        mDCAChannelSelectedMatrixPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        for(int i = 0; i < mDCAChannelSelectedMatrixPages.length; i++)
        {
            mDCAChannelSelectedMatrixPages[i] = new JPanel(new GridLayout(4, 6));
            mDCAChannelSelectedMatrixPages[i].setBackground(null);
            mDCAChannelSelectedMatrixPages[i].setOpaque(false);
            for(int j = i * 24; j < (i + 1) * 24; j++)
            {
                if(j < mRoutingDriverBase.mLocalNumberOfMatrix)
                    mDCAChannelSelectedMatrixPages[i].add(mDCAChannelSelectedMatrixPanel[j]);
                else
                {
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    mDCAChannelSelectedMatrixPages[i].add(Spacer);
                }
            }
            mDCAChannelSelectedMatrixPage.add(mDCAChannelSelectedMatrixPages[i]);
        }
        mDCAChannelSelectedMatrixScrollPane = new cJScrollPane(mDCAChannelSelectedMatrixPage, 20, 30);
        if(mDCAChannelSelectedMatrixHorizontalScrollBar != null)
        {
            mDCAChannelSelectedMatrixTabPanel.RemoveUserControlListener(mDCAChannelSelectedMatrixHorizontalScrollBar);
            mDCAChannelSelectedMatrixHorizontalScrollBar.Destruct();
        }
        mDCAChannelSelectedMatrixHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "DCA Channel Matrix Horizontal Scroll Bar", JScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
        mDCAChannelSelectedMatrixTabPanel.AddUserControlListener(mDCAChannelSelectedMatrixHorizontalScrollBar);
        mDCAChannelSelectedMatrixScrollPane.setHorizontalScrollBar(mDCAChannelSelectedMatrixHorizontalScrollBar);
        LayoutDCAChannelSelectedMatrixTabComponents();
    }



    /**
     * Forwards RemoveLinks together with the current channel number to the DCA driver, so the
     * result depends on which channel is current at the moment of the call.
     */
    public void CreateAssignments(int RemoveLinks)
    {
    	// mCurrentChannelNumber is read at call time; ChannelSelectSwitchPressed relies on this by
    	// calling before and after it changes the field.
    	mRoutingDCADriver.CreateAssignments(RemoveLinks, mCurrentChannelNumber);
    }


    private void LayoutDCAChannelSelectedMatrixTabComponents()
    {
        mDCAChannelSelectedMatrixTabPanel.removeAll();
        mDCAChannelSelectedMatrixTabPanel.add(mDCAChannelSelectedMatrixScrollPane);
    }


    /**
     * Switches the window to another DCA, but only when the type or the type number differs from
     * the current one, or on the very first call. A change in ChannelNumber or Stereo alone does
     * nothing.
     */
    public void ChannelSelectSwitchPressed(cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelTypeNumber, int ChannelNumber, boolean Stereo)
    {
        // mFirstTime forces the first selection through even when the type and type number match
        // their initial values.
        if((mCurrentChannelTypeNumber != ChannelTypeNumber) || (mCurrentChannelType != ChannelType) || mFirstTime)
        {
            // The 0xff call runs before the current fields are overwritten, so it applies to the
            // previously selected channel; the first call skips it and clears mFirstTime instead.
            if(!mFirstTime)
                CreateAssignments(0xff);
            else
                mFirstTime = false;
            // All four fields are updated together, before the side panel or the driver reads
            // them.
            mCurrentChannelType = ChannelType;
            mCurrentChannelTypeNumber = ChannelTypeNumber;
            mCurrentChannelNumber = ChannelNumber;
            mCurrentStereo = Stereo;
            // The side panel shows the new name and description before the new channel's
            // assignments are created.
            SetSidePanelComponents();
            // RemoveLinks 0 is passed for the newly selected channel number.
            CreateAssignments(0);
        }
    }



    public void ResetRoutingComponents()
    {
    }

    /**
     * Refreshes the side panel name from the live manager for DCA_CHANNEL, looked up by
     * mCurrentChannelTypeNumber.
     */
    public void DCANamesChanged()
    {
        mSelectedChannelName.SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mCurrentChannelTypeNumber));
    }

    /**
     * Rewrites the 8 FX return name labels from the live manager.
     */
    public void FXReturnNamesChanged()
    {
        // The null check covers the case where the FX return builder returned early and no labels
        // exist.
        if(mDCAChannelSelectedFXReturnChannelName != null)
            for(int i = 0; i < 8; i++)
                mDCAChannelSelectedFXReturnChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i));
    }

    /**
     * Rewrites the input name labels that exist.
     */
    public void InputNamesChanged()
    {
        // Null slots, for channels without a stagebox, are skipped; each name is looked up through
        // the mapping, so strip i shows the name of channel mLocalInputMonoStereoMapping[i].
        if(mDCAChannelSelectedInputChannelName != null)
            for(int i = 0; i < mDCAChannelSelectedInputChannelName.length; i++)
                if(mDCAChannelSelectedInputChannelName[i] != null)
                    mDCAChannelSelectedInputChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mRoutingDriverBase.mLocalInputMonoStereoMapping[i]));
    }

    /**
     * Rewrites the name labels of groups, auxes, FX sends, mains and matrices using the same index
     * layout as creation: mono first, then stereo with the mono count subtracted. Each category is
     * skipped when its label array was never built.
     */
    public void MixNamesChanged()
    {
        // With 8 mono groups, label 10 shows stereo group 2, looked up at index 10 - 8 = 2.
        if(mDCAChannelSelectedGroupChannelName != null)
        {
            for(int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
                mDCAChannelSelectedGroupChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i));
            for(int i = mRoutingDriverBase.mLocalNumberOfMonoGroups; i < mRoutingDriverBase.mLocalNumberOfGroups; i++)
                mDCAChannelSelectedGroupChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i-mRoutingDriverBase.mLocalNumberOfMonoGroups));
        }
        if(mDCAChannelSelectedAuxChannelName != null)
        {
            for(int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
                mDCAChannelSelectedAuxChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i));
            for(int i = mRoutingDriverBase.mLocalNumberOfMonoAuxs; i < mRoutingDriverBase.mLocalNumberOfAuxs; i++)
                mDCAChannelSelectedAuxChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i-mRoutingDriverBase.mLocalNumberOfMonoAuxs));
        }
        if(mDCAChannelSelectedFXSendChannelName != null)
        {
            // Counter follows the same mono-then-stereo order as the FX send builder, so each
            // label gets the name of the channel it was created for.
            int Counter = 0;
            for(int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoFXs; i++)
            {
                mDCAChannelSelectedFXSendChannelName[Counter].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i));
                Counter++;
            }
            for(int i = 0; i < mRoutingDriverBase.mLocalNumberOfStereoFXs; i++)
            {
                mDCAChannelSelectedFXSendChannelName[Counter].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i));
                Counter++;
            }
        }
        if(mDCAChannelSelectedMainChannelName != null)
        {
            // The mains loop runs to the array length because that array was sized from the
            // visible main count, not from mLocalNumberOfMains.
            for(int i = 0; i < mDCAChannelSelectedMainChannelName.length; i++)
                mDCAChannelSelectedMainChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i));
        }
        if(mDCAChannelSelectedMatrixChannelName != null)
        {
            for(int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoMatrix; i++)
                mDCAChannelSelectedMatrixChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i));
            for(int i = mRoutingDriverBase.mLocalNumberOfMonoMatrix; i < mRoutingDriverBase.mLocalNumberOfMatrix; i++)
                mDCAChannelSelectedMatrixChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i-mRoutingDriverBase.mLocalNumberOfMonoMatrix));
        }
    }
    
}
