/*
 * Builds and runs the routing screen for one selected FX return channel: a side panel naming that
 * channel, and a large tabbed pane whose Group, Aux, FX, Monitor and DCA tabs hold per-destination
 * switches or routing strips. The constructor creates every component, lays them out, attaches the
 * tab change listener and then applies user permissions, in that order. Group, monitor and DCA
 * tabs are grids of on/off switch panels split into pages of 24 cells, while the aux and FX tabs
 * are horizontal rows of cRoutingPanel strips. Selecting another channel first rebuilds the
 * previous channel's assignments with a RemoveLinks value of 0xFF, then creates the new channel's
 * assignments with 0, all through cRoutingFXReturnDriver. Name-change callbacks refresh labels in
 * place, and Destruct releases listeners, scroll bars and tab panels before handing over to the
 * base class.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRoutingFXReturnDriver;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iLiveManager;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class cRoutingFXReturnChannelWin extends cRoutingWindowBase
{
	/**
	 * Built in the constructor from the base class's mRoutingDriverBase. It supplies the name
	 * lists handed to every switch and routing strip (mMonitorNames, mFXReturnMonoGroupNames,
	 * mFXReturnDCANames and the others), and it carries out CreateAssignments for the selected
	 * channel.
	 */
	private cRoutingFXReturnDriver mRoutingFXReturnDriver;
	// FX Return Channel Selected Tabbed Pane
	private cJTabbedPane mFXReturnChannelSelectedTabedPane;

	// FX Return Channel Selected Group Tab Info
	private cDL5000WindowBase mFXReturnChannelSelectedGroupTabPanel;

	// FX Return Channel Selected Aux Tab Info
	private cDL5000WindowBase mFXReturnChannelSelectedAuxTabPanel;

	// FX Return Channel Selected FX Tab Info
	private cDL5000WindowBase mFXReturnChannelSelectedFXTabPanel;

	// FX Return Channel Selected DCA Tab Info
	private cDL5000WindowBase mFXReturnChannelSelectedDCATabPanel;

	// FX Return Channel Selected Monitor Tab Info
	private cDL5000WindowBase mFXReturnChannelSelectedMonitorTabPanel;
	/**
	 * The monitor arrays below run in parallel: index i in each one belongs to the same monitor.
	 * Each array holds mLocalNumberOfMonitors entries.
	 */
	private cJLabel[] mFXReturnChannelSelectedMonitorChannelDescription;
	private cJLabel[] mFXReturnChannelSelectedMonitorChannelName;
	private cOnOffSwitch[] mFXReturnChannelSelectedMonitorOnSwitch;
	/**
	 * Each entry is the bordered cell returned by AssembleOnSwitchPanel, combining that index's
	 * description label, name label and switch.
	 */
	private cJPanelImageBorder[] mFXReturnChannelSelectedMonitorPanel;
	/**
	 * One JPanel per page of 24 cells, laid out as a 4 by 6 grid. The pages sit side by side
	 * inside mFXReturnChannelSelectedMonitorPage, which is the view of the scroll pane.
	 */
	private JPanel[] mFXReturnChannelSelectedMonitorPages;
	private JPanel mFXReturnChannelSelectedMonitorPage;
	private cJScrollPane mFXReturnChannelSelectedMonitorScrollPane;
	private cJTFTScrollBar mFXReturnChannelSelectedMonitorHorizontalScrollBar;

	// FX Return Channel Selected Group Info
	private cJLabel[] mFXReturnChannelSelectedGroupChannelDescription;
	/**
	 * Indexes 0 to mLocalNumberOfMonoGroups-1 hold mono groups, and the indexes after them hold
	 * stereo groups. The same split applies to the other group arrays.
	 */
	private cJLabel[] mFXReturnChannelSelectedGroupChannelName;
	private cOnOffSwitch[] mFXReturnChannelSelectedGroupOnSwitch;
	private cJPanelImageBorder[] mFXReturnChannelSelectedGroupPanel;
	/**
	 * Paged the same way as the monitor pages: 24 cells per 4 by 6 grid.
	 */
	private JPanel[] mFXReturnChannelSelectedGroupPages;
	private JPanel mFXReturnChannelSelectedGroupPage;
	private cJScrollPane mFXReturnChannelSelectedGroupScrollPane;
	/**
	 * Registered as a user control listener on the group tab panel, so it must be removed from
	 * that panel before it is destructed.
	 */
	private cJTFTScrollBar mFXReturnChannelSelectedGroupHorizontalScrollBar;

	// FX Return Channel Selected Aux Info
	private cRoutingPanel[] mFXReturnAuxRoutingPanels;
	/**
	 * Horizontal box that holds one cRoutingPanel per aux, with all mono auxes first and then the
	 * stereo auxes.
	 */
	private JPanel mFXReturnChannelSelectedAuxPage;
	private cJScrollPane mFXReturnChannelSelectedAuxScrollPane;
	private cJTFTScrollBar mFXReturnChannelSelectedAuxHorizontalScrollBar;

	// FX Return Channel Selected FX Info
	private cRoutingPanel[] mFXReturnFXRoutingPanels;
	/**
	 * Horizontal box that holds one cRoutingPanel per FX send, with mono sends before stereo
	 * sends.
	 */
	private JPanel mFXReturnChannelSelectedFXPage;
	private cJScrollPane mFXReturnChannelSelectedFXScrollPane;
	private cJTFTScrollBar mFXReturnChannelSelectedFXHorizontalScrollBar;

	// FX Return Channel Selected DCA Info
	private cJLabel[] mFXReturnChannelSelectedDCAChannelDescription;
	/**
	 * The DCA arrays are always sized to 16, not to a driver count.
	 */
	private cJLabel[] mFXReturnChannelSelectedDCAChannelName;
	private cOnOffSwitch[] mFXReturnChannelSelectedDCAOnSwitch;
	private cJPanelImageBorder[] mFXReturnChannelSelectedDCAPanel;
	private JPanel[] mFXReturnChannelSelectedDCAPages;
	private JPanel mFXReturnChannelSelectedDCAPage;
	private cJScrollPane mFXReturnChannelSelectedDCAScrollPane;
	private cJTFTScrollBar mFXReturnChannelSelectedDCAHorizontalScrollBar;

	/**
	 * Order matters here: the driver needs mRoutingDriverBase, which the super call provides.
	 * Components must exist before layout runs. Permissions can only be applied once the switch
	 * arrays and routing panels have been created.
	 */
	public cRoutingFXReturnChannelWin(cDL5000WindowBase Parent, iLiveManager LiveManager)
	{
		super(Parent, LiveManager, cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
		mRoutingFXReturnDriver = new cRoutingFXReturnDriver(LiveManager, mRoutingDriverBase);

		// Creates all of the low level single use components.
		CreateComponents();

		// Adds the components together to make panels.
		LayoutComponents();

		// Set only after creation and layout are complete, so that code checking this flag sees a
		// fully built window.
		mComponentsAvailable = true;
		// The tab listener is attached after the tabs have been added. removeAll and addTab during
		// layout therefore do not fire mTabChangeEvent.
		mFXReturnChannelSelectedTabedPane.addChangeListener(mTabChangeEvent);
		RevalidateCurrentSecurityPolicy();

	}

	/**
	 * Applies the SURFACE_ROUTING_SCREEN permission to the selected-channel switch and both
	 * eyebrows, and to every group, monitor and DCA switch. Aux and FX routing strips update their
	 * own controls through UpdateUserPermissionControls instead. Null strip entries are skipped.
	 */
	@Override
	protected void RevalidateCurrentSecurityPolicy()
	{
		GetUserPermission(mSelectedChannelOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		GetUserPermission(mSelectedChannelEyebrow_1, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		GetUserPermission(mSelectedChannelEyebrow_2, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		for (cOnOffSwitch GroupOnSwitch : mFXReturnChannelSelectedGroupOnSwitch)
			GetUserPermission(GroupOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		for (cRoutingPanel AuxRoutingPanel : mFXReturnAuxRoutingPanels)
			if (AuxRoutingPanel != null)
				AuxRoutingPanel.UpdateUserPermissionControls();
		for (cRoutingPanel FXRoutingPanel : mFXReturnFXRoutingPanels)
			if (FXRoutingPanel != null)
				FXRoutingPanel.UpdateUserPermissionControls();
		for (cOnOffSwitch MonitorOnSwitch : mFXReturnChannelSelectedMonitorOnSwitch)
			GetUserPermission(MonitorOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		for (cOnOffSwitch DCAOnSwitch : mFXReturnChannelSelectedDCAOnSwitch)
			GetUserPermission(DCAOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
	}

	/**
	 * Runs the base class creation first, then builds the selected-channel panel for the current
	 * channel type, then creates the five tab panels. The tab contents come last because they are
	 * added into those tab panels.
	 */
	@Override
	protected void CreateComponents()
	{
		super.CreateComponents();

		// Create Selected Channel Panel
		CreateSelectedChannelComponents(mCurrentChannelType);

		// Create the tabbed panes
		CreateAllTabbedPanes();
		// Also adds the tabs once; LayoutComponents adds them again, which is harmless because the
		// tab pane is cleared first.
		CreateFXReturnChannelSelectedMixTabComponents();
	}

	/**
	 * Tabs are rebuilt first. The side panel is then filled and finally attached to the window
	 * together with the tabbed pane.
	 */
	@Override
	protected void LayoutComponents()
	{
		super.LayoutComponents();
		FXReturnChannelSelectedMixChannelAddTabs();
		LayoutSelectedChannelPanel();
		LayoutSidePanelComponents();
		LayoutWindow();
	}
	
	/**
	 * Lays the window out left to right: the selected-channel border panel, a fixed 5 pixel gap,
	 * then the border panel that holds the tabbed pane.
	 */
	@Override
	protected void LayoutBackgroundComponents()
	{
		// Assemble the layout of the window.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		// The selected channel info
		add(mSelectedChannelBorderPanel);
		add(Box.createRigidArea(new Dimension(5, 0)));

		// The tabbed pane
		add(mTabbedPaneBorderPanel);

	}

	// This must be called when the window is removed from memory.
	@Override
	public void Destruct()
	{
		// The tab listener is removed first, so tearing down tab content cannot trigger tab change
		// handling.
		mFXReturnChannelSelectedTabedPane.removeChangeListener(mTabChangeEvent);

		// FX Return Channel Group
		if (mFXReturnChannelSelectedGroupOnSwitch != null)
		{
			for (int i = 0; i < mFXReturnChannelSelectedGroupOnSwitch.length; i++)
			{
				if (mFXReturnChannelSelectedGroupOnSwitch[i] != null)
				{
					mFXReturnChannelSelectedGroupOnSwitch[i].Destruct();
					mFXReturnChannelSelectedGroupOnSwitch[i] = null;
				}
			}
			mFXReturnChannelSelectedGroupOnSwitch = null;
		}
		// Each scroll bar is removed from its tab panel's listener list before it is destructed.
		// The tab panel itself is destructed last, because it is still needed for that removal.
		if (mFXReturnChannelSelectedGroupHorizontalScrollBar != null)
		{
			if (mFXReturnChannelSelectedGroupTabPanel != null)
				mFXReturnChannelSelectedGroupTabPanel.RemoveUserControlListener(mFXReturnChannelSelectedGroupHorizontalScrollBar);
			mFXReturnChannelSelectedGroupHorizontalScrollBar.Destruct();
			mFXReturnChannelSelectedGroupHorizontalScrollBar = null;
		}
		if (mFXReturnChannelSelectedGroupTabPanel != null)
		{
			mFXReturnChannelSelectedGroupTabPanel.Destruct();
			mFXReturnChannelSelectedGroupTabPanel = null;
		}

		// FX Return Channel Aux
		for (cRoutingPanel RoutingPanel : mFXReturnAuxRoutingPanels)
		{
			mFXReturnChannelSelectedAuxTabPanel.RemoveUserControlListener(RoutingPanel.GetEyebrow1Controller());
			mFXReturnChannelSelectedAuxTabPanel.RemoveUserControlListener(RoutingPanel.GetPot2Controller());
			RoutingPanel.Destruct();
			RoutingPanel = null;
		}
		if (mFXReturnChannelSelectedAuxHorizontalScrollBar != null)
		{
			if (mFXReturnChannelSelectedAuxTabPanel != null)
				mFXReturnChannelSelectedAuxTabPanel.RemoveUserControlListener(mFXReturnChannelSelectedAuxHorizontalScrollBar);
			mFXReturnChannelSelectedAuxHorizontalScrollBar.Destruct();
			mFXReturnChannelSelectedAuxHorizontalScrollBar = null;
		}
		if (mFXReturnChannelSelectedAuxTabPanel != null)
		{
			mFXReturnChannelSelectedAuxTabPanel.Destruct();
			mFXReturnChannelSelectedAuxTabPanel = null;
		}

		// FX Return Channel FX
		for (cRoutingPanel RoutingPanel : mFXReturnFXRoutingPanels)
		{
			mFXReturnChannelSelectedFXTabPanel.RemoveUserControlListener(RoutingPanel.GetEyebrow1Controller());
			mFXReturnChannelSelectedFXTabPanel.RemoveUserControlListener(RoutingPanel.GetPot2Controller());
			RoutingPanel.Destruct();
			RoutingPanel = null;
		}
		if (mFXReturnChannelSelectedFXHorizontalScrollBar != null)
		{
			if (mFXReturnChannelSelectedFXTabPanel != null)
				mFXReturnChannelSelectedFXTabPanel.RemoveUserControlListener(mFXReturnChannelSelectedFXHorizontalScrollBar);
			mFXReturnChannelSelectedFXHorizontalScrollBar.Destruct();
			mFXReturnChannelSelectedFXHorizontalScrollBar = null;
		}
		if (mFXReturnChannelSelectedFXTabPanel != null)
		{
			mFXReturnChannelSelectedFXTabPanel.Destruct();
			mFXReturnChannelSelectedFXTabPanel = null;
		}

		// FX Return Channel DCA
		if (mFXReturnChannelSelectedDCAOnSwitch != null)
		{
			for (int i = 0; i < mFXReturnChannelSelectedDCAOnSwitch.length; i++)
			{
				if (mFXReturnChannelSelectedDCAOnSwitch[i] != null)
				{
					mFXReturnChannelSelectedDCAOnSwitch[i].Destruct();
					mFXReturnChannelSelectedDCAOnSwitch[i] = null;
				}
			}
			mFXReturnChannelSelectedDCAOnSwitch = null;
		}

		// FX Return Channel Monitor
		if (mFXReturnChannelSelectedMonitorOnSwitch != null)
		{
			for (int i = 0; i < mFXReturnChannelSelectedMonitorOnSwitch.length; i++)
			{
				if (mFXReturnChannelSelectedMonitorOnSwitch[i] != null)
				{
					mFXReturnChannelSelectedMonitorOnSwitch[i].Destruct();
					mFXReturnChannelSelectedMonitorOnSwitch[i] = null;
				}
			}
			mFXReturnChannelSelectedMonitorOnSwitch = null;
		}

		if (mFXReturnChannelSelectedDCAHorizontalScrollBar != null)
		{
			if (mFXReturnChannelSelectedDCATabPanel != null)
				mFXReturnChannelSelectedDCATabPanel.RemoveUserControlListener(mFXReturnChannelSelectedDCAHorizontalScrollBar);
			mFXReturnChannelSelectedDCAHorizontalScrollBar.Destruct();
			mFXReturnChannelSelectedDCAHorizontalScrollBar = null;
		}
		if (mFXReturnChannelSelectedDCATabPanel != null)
		{
			mFXReturnChannelSelectedDCATabPanel.Destruct();
			mFXReturnChannelSelectedDCATabPanel = null;
		}

		// The monitor tab panel is destructed directly; this class never registers a scroll bar on
		// it.
		if (mFXReturnChannelSelectedMonitorTabPanel != null)
		{
			mFXReturnChannelSelectedMonitorTabPanel.Destruct();
			mFXReturnChannelSelectedMonitorTabPanel = null;
		}

		// The base class teardown runs last, once everything this class added on top of it has
		// been released.
		super.Destruct();
	}

	/**
	 * Stacks the side panel from the top: a 5 pixel gap, the title, glue that takes up spare
	 * height, a 3 pixel gap, the main mode panel, a 10 pixel gap, and the strip panel.
	 */
	public void LayoutSidePanelComponents()
	{
		mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		mSelectedChannelPanel.add(mSelectedChannelTitlePanel);
		mSelectedChannelPanel.add(Box.createVerticalGlue());
		mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 3)));		
		mSelectedChannelPanel.add(mSelectedChannelMainModeInnerPanel);
		mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 10)));	
		mSelectedChannelPanel.add(mSelectedChannelStripInnerPanel);
	}

	/**
	 * Refreshes the side panel for the channel held in the current fields, so
	 * ChannelSelectSwitchPressed calls it only after those fields have been updated.
	 */
	public void SetSidePanelComponents()
	{
		// The name is looked up by mCurrentChannelTypeNumber, which is zero based within the FX
		// return type.
		mSelectedChannelName.SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mCurrentChannelTypeNumber));

		// Description
		if (mCurrentStereo)
			mSelectedChannelDescription.SetText("ST " + mCurrentChannelType.GetLCDAbreviation() + " " + (mCurrentChannelTypeNumber + 1));
		else
			mSelectedChannelDescription.SetText(mCurrentChannelType.GetLCDAbreviation() + " " + (mCurrentChannelTypeNumber + 1));

		// set the stereo state in the channel
		mSelectedChannelEyebrow_1.SetStereo(mCurrentStereo);
	}

	private void LayoutWindow()
	{
		// Handle Selected Channel Panel
		AddSelectedChannelPanel();

		// Add the tabbed pane
		mTabbedPaneBorderPanel.add(mFXReturnChannelSelectedTabedPane);
	}

	/**
	 * All five tab panels are created up front and registered with AddChildcWindowBase, even
	 * though FXReturnChannelSelectedMixChannelAddTabs may leave some of them out of the tab pane.
	 */
	public void CreateAllTabbedPanes()
	{
		// Create Tabbed Pane
		mFXReturnChannelSelectedTabedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE, mFontManager);

		// Create Group Tab Info
		mFXReturnChannelSelectedGroupTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mFXReturnChannelSelectedGroupTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mFXReturnChannelSelectedGroupTabPanel);

		// Create Aux Tab Info
		mFXReturnChannelSelectedAuxTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mFXReturnChannelSelectedAuxTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mFXReturnChannelSelectedAuxTabPanel);

		// Create FX Tab Info
		mFXReturnChannelSelectedFXTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mFXReturnChannelSelectedFXTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mFXReturnChannelSelectedFXTabPanel);

		// Create DCA Tab Info
		mFXReturnChannelSelectedDCATabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mFXReturnChannelSelectedDCATabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mFXReturnChannelSelectedDCATabPanel);

		// Create Monitor Tab Info
		mFXReturnChannelSelectedMonitorTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mFXReturnChannelSelectedMonitorTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mFXReturnChannelSelectedMonitorTabPanel);

		// Minimum, maximum, preferred and actual size are all set to the same value, so the
		// horizontal BoxLayout of the window can neither stretch nor shrink the tabbed pane.
		mFXReturnChannelSelectedTabedPane.setMinimumSize(SIZE_OF_TABBED_PANE);
		mFXReturnChannelSelectedTabedPane.setMaximumSize(SIZE_OF_TABBED_PANE);
		mFXReturnChannelSelectedTabedPane.setPreferredSize(SIZE_OF_TABBED_PANE);
		mFXReturnChannelSelectedTabedPane.setSize(SIZE_OF_TABBED_PANE);
	}

	/**
	 * Each tab's contents are built into its tab panel; adding the tabs is the last step.
	 */
	private void CreateFXReturnChannelSelectedMixTabComponents()
	{
		CreateFXReturnChannelSelectedGroupTabComponents();
		CreateFXReturnChannelSelectedAuxTabComponents();
		CreateFXReturnChannelSelectedFXTabComponents();
		CreateFXReturnChannelSelectedDCATabComponents();
		CreateFXReturnChannelSelectedMonitorTabComponents();
		FXReturnChannelSelectedMixChannelAddTabs();
	}

	// Rebuilds the tabs; the group, aux and FX tabs are only shown
	// when at least one such channel exists.
	private void FXReturnChannelSelectedMixChannelAddTabs()
	{
		// The tab pane is cleared first, so calling this again rebuilds the tab list instead of
		// adding duplicate tabs.
		mFXReturnChannelSelectedTabedPane.removeAll();

		// Group, aux and FX tabs appear only when their count is above zero; the monitor tab and
		// the DCA tab are always added, in that order.
		if (mRoutingDriverBase.mLocalNumberOfGroups > 0)
			mFXReturnChannelSelectedTabedPane.addTab(GROUP_TAB_STRING, mFXReturnChannelSelectedGroupTabPanel);

		if (mRoutingDriverBase.mLocalNumberOfAuxs > 0)
			mFXReturnChannelSelectedTabedPane.addTab(AUX_TAB_STRING, mFXReturnChannelSelectedAuxTabPanel);

		if (mRoutingDriverBase.mLocalNumberOfFXSends > 0)
			mFXReturnChannelSelectedTabedPane.addTab(FX_TAB_STRING, mFXReturnChannelSelectedFXTabPanel);

		mFXReturnChannelSelectedTabedPane.addTab(MONITOR_TAB_STRING, mFXReturnChannelSelectedMonitorTabPanel);

		mFXReturnChannelSelectedTabedPane.addTab(DCA_TAB_STRING, mFXReturnChannelSelectedDCATabPanel);
	}

	/**
	 * Builds the monitor switch grid. If mStageBoxDiscoveryObject is null nothing is built and the
	 * monitor fields keep their earlier values, which is null on the first build.
	 */
	private void CreateFXReturnChannelSelectedMonitorTabComponents()
	{
		if (mStageBoxDiscoveryObject == null)
			return;
		mFXReturnChannelSelectedMonitorChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfMonitors];
		mFXReturnChannelSelectedMonitorChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfMonitors];
		// Switches left from an earlier build are destructed and cleared before the array is
		// reallocated, so a rebuild does not leave old switches alive.
		if (mFXReturnChannelSelectedMonitorOnSwitch != null)
		{
			for (int i = 0; i < mFXReturnChannelSelectedMonitorOnSwitch.length; i++)
			{
				if (mFXReturnChannelSelectedMonitorOnSwitch[i] != null)
				{
					mFXReturnChannelSelectedMonitorOnSwitch[i].Destruct();
					mFXReturnChannelSelectedMonitorOnSwitch[i] = null;
				}
			}
			mFXReturnChannelSelectedMonitorOnSwitch = null;
		}
		mFXReturnChannelSelectedMonitorOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfMonitors];
		mFXReturnChannelSelectedMonitorPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfMonitors];

		// Create the monitor labels and buttons.
		String MonitorLabels[] =
		{
				"Wedge", "IEM"
		};

		// Description and name labels both come from MonitorLabels at the same index. The switch
		// name comes from the driver's mMonitorNames.
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonitors; i++)
		{
			mFXReturnChannelSelectedMonitorChannelDescription[i] = new cJLabel(MonitorLabels[i], SwingConstants.CENTER,
					cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mFXReturnChannelSelectedMonitorChannelName[i] = new cJLabel(MonitorLabels[i], SwingConstants.CENTER,
					cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mFXReturnChannelSelectedMonitorOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingFXReturnDriver.mMonitorNames.get(i), mSwitchImages.mGreenOnLatchingSwitch,
					mFontManager, mTraceManager);
			mFXReturnChannelSelectedMonitorPanel[i] = AssembleOnSwitchPanel(mFXReturnChannelSelectedMonitorChannelDescription[i],
					mFXReturnChannelSelectedMonitorChannelName[i], mFXReturnChannelSelectedMonitorOnSwitch[i]);
		}
		// Calculate the number of pages, +1 for remainder.
		int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfMonitors / 24) + (mRoutingDriverBase.mLocalNumberOfMonitors % 24 == 0 ? 0 : 1);
		mFXReturnChannelSelectedMonitorPages = new JPanel[NumberOfPages];
		mFXReturnChannelSelectedMonitorPage = new JPanel();
		mFXReturnChannelSelectedMonitorPage.setLayout(new BoxLayout(mFXReturnChannelSelectedMonitorPage, BoxLayout.X_AXIS));
		mFXReturnChannelSelectedMonitorPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		for (int i = 0; i < mFXReturnChannelSelectedMonitorPages.length; i++)
		{
			mFXReturnChannelSelectedMonitorPages[i] = new JPanel(new GridLayout(4, 6));
			mFXReturnChannelSelectedMonitorPages[i].setBackground(null);
			mFXReturnChannelSelectedMonitorPages[i].setOpaque(false);
			// Page i covers indexes i*24 up to i*24+23. Past the last monitor, transparent spacers
			// fill the remaining cells so the 4 by 6 grid keeps equal cell sizes. With 30
			// monitors, page 1 holds 6 panels and 18 spacers.
			for (int j = i * 24; j < (i + 1) * 24; j++)
			{
				if (j < mRoutingDriverBase.mLocalNumberOfMonitors)
					mFXReturnChannelSelectedMonitorPages[i].add(mFXReturnChannelSelectedMonitorPanel[j]);
				else
				{
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mFXReturnChannelSelectedMonitorPages[i].add(Spacer);
				}
			}
			mFXReturnChannelSelectedMonitorPage.add(mFXReturnChannelSelectedMonitorPages[i]);
		}
		mFXReturnChannelSelectedMonitorScrollPane = new cJScrollPane(mFXReturnChannelSelectedMonitorPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// Any horizontal scroll bar from an earlier build is detached from the monitor tab panel
		// and destructed.
		if (mFXReturnChannelSelectedMonitorHorizontalScrollBar != null)
		{
			mFXReturnChannelSelectedMonitorTabPanel.RemoveUserControlListener(mFXReturnChannelSelectedMonitorHorizontalScrollBar);
			mFXReturnChannelSelectedMonitorHorizontalScrollBar.Destruct();
		}

		LayoutFXReturnChannelSelectedMonitorTabComponents();
	}

	/**
	 * Clears the tab panel before adding the scroll pane, so a rebuild replaces the old view
	 * instead of stacking a second one.
	 */
	private void LayoutFXReturnChannelSelectedMonitorTabComponents()
	{
		mFXReturnChannelSelectedMonitorTabPanel.removeAll();
		mFXReturnChannelSelectedMonitorTabPanel.add(mFXReturnChannelSelectedMonitorScrollPane);
	}

	/**
	 * Builds the group switch grid, with mono groups first and stereo groups after them, in one
	 * set of arrays. It returns without building anything when mStageBoxDiscoveryObject is null.
	 */
	private void CreateFXReturnChannelSelectedGroupTabComponents()
	{
		if (mStageBoxDiscoveryObject == null)
			return;
		mFXReturnChannelSelectedGroupChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfGroups];
		mFXReturnChannelSelectedGroupChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfGroups];
		mFXReturnChannelSelectedGroupOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfGroups];
		mFXReturnChannelSelectedGroupPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfGroups];

		// Create the groups labels and buttons.
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
		{
			mFXReturnChannelSelectedGroupChannelDescription[i] = new cJLabel(""
					+ cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL.GetLCDAbreviation() + " " + (i + 1), SwingConstants.CENTER,
					cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);						
			mFXReturnChannelSelectedGroupChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i),
					SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mFXReturnChannelSelectedGroupOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingFXReturnDriver.mFXReturnMonoGroupNames.get(i),
					mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mFXReturnChannelSelectedGroupPanel[i] = AssembleOnSwitchPanel(mFXReturnChannelSelectedGroupChannelDescription[i],
					mFXReturnChannelSelectedGroupChannelName[i], mFXReturnChannelSelectedGroupOnSwitch[i]);
		}

		// Stereo entries start after the mono ones, so each lookup subtracts
		// mLocalNumberOfMonoGroups. With 4 mono groups, index 5 is stereo group 1 (zero based),
		// shown as "ST " plus the abbreviation plus " 2".
		for (int i = mRoutingDriverBase.mLocalNumberOfMonoGroups; i < mRoutingDriverBase.mLocalNumberOfGroups; i++)
		{
			mFXReturnChannelSelectedGroupChannelDescription[i] = new cJLabel("ST "
					+ cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL.GetLCDAbreviation() + " "
					+ (i - mRoutingDriverBase.mLocalNumberOfMonoGroups + 1), SwingConstants.CENTER,
					cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mFXReturnChannelSelectedGroupChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i
					- mRoutingDriverBase.mLocalNumberOfMonoGroups), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mFXReturnChannelSelectedGroupOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingFXReturnDriver.mFXReturnStereoGroupNames.get(i
					- mRoutingDriverBase.mLocalNumberOfMonoGroups), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			mFXReturnChannelSelectedGroupPanel[i] = AssembleOnSwitchPanel(mFXReturnChannelSelectedGroupChannelDescription[i],
					mFXReturnChannelSelectedGroupChannelName[i], mFXReturnChannelSelectedGroupOnSwitch[i]);
		}
		// Calculate the number of pages, +1 for remainder.
		int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfGroups / 24) + (mRoutingDriverBase.mLocalNumberOfGroups % 24 == 0 ? 0 : 1);
		mFXReturnChannelSelectedGroupPages = new JPanel[NumberOfPages];
		mFXReturnChannelSelectedGroupPage = new JPanel();
		mFXReturnChannelSelectedGroupPage.setLayout(new BoxLayout(mFXReturnChannelSelectedGroupPage, BoxLayout.X_AXIS));
		mFXReturnChannelSelectedGroupPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		for (int i = 0; i < mFXReturnChannelSelectedGroupPages.length; i++)
		{
			mFXReturnChannelSelectedGroupPages[i] = new JPanel(new GridLayout(4, 6));
			mFXReturnChannelSelectedGroupPages[i].setBackground(null);
			mFXReturnChannelSelectedGroupPages[i].setOpaque(false);
			for (int j = i * 24; j < (i + 1) * 24; j++)
			{
				if (j < mRoutingDriverBase.mLocalNumberOfGroups)
					mFXReturnChannelSelectedGroupPages[i].add(mFXReturnChannelSelectedGroupPanel[j]);
				else
				{
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mFXReturnChannelSelectedGroupPages[i].add(Spacer);
				}
			}
			mFXReturnChannelSelectedGroupPage.add(mFXReturnChannelSelectedGroupPages[i]);
		}
		mFXReturnChannelSelectedGroupScrollPane = new cJScrollPane(mFXReturnChannelSelectedGroupPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// An older scroll bar is unregistered and destructed before being replaced. The new one is
		// registered with the tab panel and installed as the scroll pane's horizontal bar.
		if (mFXReturnChannelSelectedGroupHorizontalScrollBar != null)
		{
			mFXReturnChannelSelectedGroupTabPanel.RemoveUserControlListener(mFXReturnChannelSelectedGroupHorizontalScrollBar);
			mFXReturnChannelSelectedGroupHorizontalScrollBar.Destruct();
		}
		mFXReturnChannelSelectedGroupHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "FXReturn Channel Group Horizontal Scroll Bar", Adjustable.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mFXReturnChannelSelectedGroupTabPanel.AddUserControlListener(mFXReturnChannelSelectedGroupHorizontalScrollBar);
		mFXReturnChannelSelectedGroupScrollPane.setHorizontalScrollBar(mFXReturnChannelSelectedGroupHorizontalScrollBar);

		LayoutFXReturnChannelSelectedGroupTabComponents();
	}

	private void LayoutFXReturnChannelSelectedGroupTabComponents()
	{
		mFXReturnChannelSelectedGroupTabPanel.removeAll();
		mFXReturnChannelSelectedGroupTabPanel.add(mFXReturnChannelSelectedGroupScrollPane);
	}

	/**
	 * Builds one routing strip per aux. Each strip gets a zero-based number within its own mono or
	 * stereo type, the driver's name for that aux, and the FXRETURN layout.
	 */
	private void CreateFXReturnChannelSelectedAuxTabComponents()
	{
		if (mStageBoxDiscoveryObject == null)
			return;
		// Create all of the buttons in mFXReturnAuxRoutingPanels
		mFXReturnAuxRoutingPanels = new cRoutingPanel[mRoutingDriverBase.mLocalNumberOfAuxs];

		mFXReturnChannelSelectedAuxPage = new JPanel();
		mFXReturnChannelSelectedAuxPage.setLayout(new BoxLayout(mFXReturnChannelSelectedAuxPage, BoxLayout.X_AXIS));
		mFXReturnChannelSelectedAuxPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
		{
			mFXReturnAuxRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager) mLiveManager, this, mRoutingDriverBase, i, mRoutingFXReturnDriver.mFXReturnMonoAuxNames.get(i),
					cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, cRoutingPanel.eLayoutType.FXRETURN);
			// These registrations are paired with the RemoveUserControlListener calls in Destruct;
			// any added controller needs a matching removal there.
			mFXReturnChannelSelectedAuxTabPanel.AddUserControlListener(mFXReturnAuxRoutingPanels[i].GetEyebrow1Controller());
			mFXReturnChannelSelectedAuxTabPanel.AddUserControlListener(mFXReturnAuxRoutingPanels[i].GetPot2Controller());
			mFXReturnChannelSelectedAuxPage.add(mFXReturnAuxRoutingPanels[i]);
		}

		// Stereo auxes follow the mono ones in the array, but ChannelNumber restarts at 0. With 8
		// mono auxes, array index 8 is stereo aux 0.
		for (int i = mRoutingDriverBase.mLocalNumberOfMonoAuxs; i < mRoutingDriverBase.mLocalNumberOfAuxs; i++)
		{
			int ChannelNumber = i - mRoutingDriverBase.mLocalNumberOfMonoAuxs;
			mFXReturnAuxRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager) mLiveManager, this, mRoutingDriverBase, ChannelNumber, mRoutingFXReturnDriver.mFXReturnStereoAuxNames.get(ChannelNumber),
					cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, cRoutingPanel.eLayoutType.FXRETURN);
			mFXReturnChannelSelectedAuxTabPanel.AddUserControlListener(mFXReturnAuxRoutingPanels[i].GetEyebrow1Controller());
			mFXReturnChannelSelectedAuxTabPanel.AddUserControlListener(mFXReturnAuxRoutingPanels[i].GetPot2Controller());
			mFXReturnChannelSelectedAuxPage.add(mFXReturnAuxRoutingPanels[i]);
		}

		mFXReturnChannelSelectedAuxScrollPane = new cJScrollPane(mFXReturnChannelSelectedAuxPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		if (mFXReturnChannelSelectedAuxHorizontalScrollBar != null)
		{
			mFXReturnChannelSelectedAuxTabPanel.RemoveUserControlListener(mFXReturnChannelSelectedAuxHorizontalScrollBar);
			mFXReturnChannelSelectedAuxHorizontalScrollBar.Destruct();
		}
		// The aux tab scrolls by SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS, while the grid-based group
		// and DCA tabs use SCROLL_FACTOR_FOR_PAGE.
		mFXReturnChannelSelectedAuxHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "FXReturn Channel Aux Horizontal Scroll Bar", Adjustable.HORIZONTAL, SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS, mTraceManager); 
		mFXReturnChannelSelectedAuxTabPanel.AddUserControlListener(mFXReturnChannelSelectedAuxHorizontalScrollBar);
		mFXReturnChannelSelectedAuxScrollPane.setHorizontalScrollBar(mFXReturnChannelSelectedAuxHorizontalScrollBar);
		LayoutFXReturnChannelSelectedAuxTabComponents();
	}

	private void LayoutFXReturnChannelSelectedAuxTabComponents()
	{
		mFXReturnChannelSelectedAuxTabPanel.removeAll();
		mFXReturnChannelSelectedAuxTabPanel.add(mFXReturnChannelSelectedAuxScrollPane);
	}

	/**
	 * Builds the FX send strips the same way as the aux strips, splitting mono and stereo sends by
	 * mLocalNumberOfMonoFXs.
	 */
	private void CreateFXReturnChannelSelectedFXTabComponents()
	{
		if (mStageBoxDiscoveryObject == null)
			return;
		// Create all of the buttons in mFXReturnFXRoutingPanels
		mFXReturnFXRoutingPanels = new cRoutingPanel[mRoutingDriverBase.mLocalNumberOfFXSends];

		mFXReturnChannelSelectedFXPage = new JPanel();
		mFXReturnChannelSelectedFXPage.setLayout(new BoxLayout(mFXReturnChannelSelectedFXPage, BoxLayout.X_AXIS));
		mFXReturnChannelSelectedFXPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoFXs; i++)
		{
			mFXReturnFXRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager) mLiveManager, this, mRoutingDriverBase, i, mRoutingFXReturnDriver.mFXReturnMonoFXNames.get(i),
					cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, cRoutingPanel.eLayoutType.FXRETURN);
			mFXReturnChannelSelectedFXTabPanel.AddUserControlListener(mFXReturnFXRoutingPanels[i].GetEyebrow1Controller());
			mFXReturnChannelSelectedFXTabPanel.AddUserControlListener(mFXReturnFXRoutingPanels[i].GetPot2Controller());
			mFXReturnChannelSelectedFXPage.add(mFXReturnFXRoutingPanels[i]);
		}
		// Stereo FX strips sit at array index i, but their channel number and name index restart
		// at 0 after the mono sends.
		for (int i = mRoutingDriverBase.mLocalNumberOfMonoFXs; i < mRoutingDriverBase.mLocalNumberOfFXSends; i++)
		{
			int ChannelNumber = i - mRoutingDriverBase.mLocalNumberOfMonoFXs;
			mFXReturnFXRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager) mLiveManager, this, mRoutingDriverBase, ChannelNumber, mRoutingFXReturnDriver.mFXReturnStereoFXNames.get(ChannelNumber),
					cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, cRoutingPanel.eLayoutType.FXRETURN);
			mFXReturnChannelSelectedFXTabPanel.AddUserControlListener(mFXReturnFXRoutingPanels[i].GetEyebrow1Controller());
			mFXReturnChannelSelectedFXTabPanel.AddUserControlListener(mFXReturnFXRoutingPanels[i].GetPot2Controller());
			mFXReturnChannelSelectedFXPage.add(mFXReturnFXRoutingPanels[i]);
		}

		mFXReturnChannelSelectedFXScrollPane = new cJScrollPane(mFXReturnChannelSelectedFXPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		if (mFXReturnChannelSelectedFXHorizontalScrollBar != null)
		{
			mFXReturnChannelSelectedFXTabPanel.RemoveUserControlListener(mFXReturnChannelSelectedFXHorizontalScrollBar);
			mFXReturnChannelSelectedFXHorizontalScrollBar.Destruct();
		}
		// This uses the same scroll factor as the aux tab, because both tabs hold rows of routing
		// strips.
		mFXReturnChannelSelectedFXHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "FXReturn Channel FX Horizontal Scroll Bar", Adjustable.HORIZONTAL, SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS, mTraceManager);
		mFXReturnChannelSelectedFXTabPanel.AddUserControlListener(mFXReturnChannelSelectedFXHorizontalScrollBar);
		mFXReturnChannelSelectedFXScrollPane.setHorizontalScrollBar(mFXReturnChannelSelectedFXHorizontalScrollBar);
		LayoutFXReturnChannelSelectedFXTabComponents();

	}

	private void LayoutFXReturnChannelSelectedFXTabComponents()
	{
		mFXReturnChannelSelectedFXTabPanel.removeAll();
		mFXReturnChannelSelectedFXTabPanel.add(mFXReturnChannelSelectedFXScrollPane);
	}

	/**
	 * Builds a fixed set of 16 DCA switches, destructing any from an earlier build first. When
	 * mStageBoxDiscoveryObject is null it builds nothing.
	 */
	private void CreateFXReturnChannelSelectedDCATabComponents()
	{
		if (mStageBoxDiscoveryObject == null)
			return;
		mFXReturnChannelSelectedDCAChannelDescription = new cJLabel[16];
		mFXReturnChannelSelectedDCAChannelName = new cJLabel[16];
		if (mFXReturnChannelSelectedDCAOnSwitch != null)
		{
			for (int i = 0; i < mFXReturnChannelSelectedDCAOnSwitch.length; i++)
			{
				if (mFXReturnChannelSelectedDCAOnSwitch[i] != null)
				{
					mFXReturnChannelSelectedDCAOnSwitch[i].Destruct();
					mFXReturnChannelSelectedDCAOnSwitch[i] = null;
				}
			}
			mFXReturnChannelSelectedDCAOnSwitch = null;
		}
		mFXReturnChannelSelectedDCAOnSwitch = new cOnOffSwitch[16];
		mFXReturnChannelSelectedDCAPanel = new cJPanelImageBorder[16];

		// Create the DCA labels and buttons.
		for (int i = 0; i < 16; i++)
		{
			// The name comes from the live manager; the description is the DCA abbreviation
			// followed by the one-based number.
			mFXReturnChannelSelectedDCAChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, i), SwingConstants.CENTER,
					cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			mFXReturnChannelSelectedDCAChannelDescription[i] = new cJLabel(""
					+ cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.GetLCDAbreviation() + " " + (i + 1), SwingConstants.CENTER,
					cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mFXReturnChannelSelectedDCAOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingFXReturnDriver.mFXReturnDCANames.get(i), mSwitchImages.mGreenOnLatchingSwitch,
					mFontManager, mTraceManager);
			mFXReturnChannelSelectedDCAPanel[i] = AssembleOnSwitchPanel(mFXReturnChannelSelectedDCAChannelDescription[i],
					mFXReturnChannelSelectedDCAChannelName[i], mFXReturnChannelSelectedDCAOnSwitch[i]);
		}
		// 16 DCAs always fit on one page of 24 cells. The grid gets the 16 switch panels in cells
		// 0 to 15 and spacers in cells 16 to 23.
		int NumberOfPages = 1;
		mFXReturnChannelSelectedDCAPages = new JPanel[NumberOfPages];
		mFXReturnChannelSelectedDCAPage = new JPanel();
		mFXReturnChannelSelectedDCAPage.setLayout(new BoxLayout(mFXReturnChannelSelectedDCAPage, BoxLayout.X_AXIS));
		mFXReturnChannelSelectedDCAPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		for (int i = 0; i < mFXReturnChannelSelectedDCAPages.length; i++)
		{
			mFXReturnChannelSelectedDCAPages[i] = new JPanel(new GridLayout(4, 6));
			mFXReturnChannelSelectedDCAPages[i].setBackground(null);
			mFXReturnChannelSelectedDCAPages[i].setOpaque(false);
			for (int j = i * 24; j < (i + 1) * 24; j++)
			{
				if (j < 16)
					mFXReturnChannelSelectedDCAPages[i].add(mFXReturnChannelSelectedDCAPanel[j]);
				else
				{
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mFXReturnChannelSelectedDCAPages[i].add(Spacer);
				}
			}
			mFXReturnChannelSelectedDCAPage.add(mFXReturnChannelSelectedDCAPages[i]);
		}
		mFXReturnChannelSelectedDCAScrollPane = new cJScrollPane(mFXReturnChannelSelectedDCAPage, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The scroll bar is handled like the group tab's: the old one is unregistered and
		// destructed, and the new one is registered and installed on the scroll pane.
		if (mFXReturnChannelSelectedDCAHorizontalScrollBar != null)
		{
			mFXReturnChannelSelectedDCATabPanel.RemoveUserControlListener(mFXReturnChannelSelectedDCAHorizontalScrollBar);
			mFXReturnChannelSelectedDCAHorizontalScrollBar.Destruct();
		}
		mFXReturnChannelSelectedDCAHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "FXReturn Channel DCA Horizontal Scroll Bar", Adjustable.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mFXReturnChannelSelectedDCATabPanel.AddUserControlListener(mFXReturnChannelSelectedDCAHorizontalScrollBar);
		mFXReturnChannelSelectedDCAScrollPane.setHorizontalScrollBar(mFXReturnChannelSelectedDCAHorizontalScrollBar);

		LayoutFXReturnChannelSelectedDCATabComponents();
	}

	private void LayoutFXReturnChannelSelectedDCATabComponents()
	{
		mFXReturnChannelSelectedDCATabPanel.removeAll();
		mFXReturnChannelSelectedDCATabPanel.add(mFXReturnChannelSelectedDCAScrollPane);
	}

	// **************************************************************************
	// *
	// * Setup functions
	// *
	// **************************************************************************

	public void CreateAssignments(int RemoveLinks)
	{
		// The assignments are built for whatever channel the current fields hold. Callers
		// therefore set or keep those fields before calling this.
		mRoutingFXReturnDriver.CreateAssignments(RemoveLinks, mCurrentChannelNumber, mCurrentChannelTypeNumber);
	}

	// **************************************************************************
	// *
	// * cRoutingFXReturnChannelWin controller support functions
	// *
	// **************************************************************************

	// Called when a channel SELECT switch has been pressed.
	@Override
	public void ChannelSelectSwitchPressed(cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelTypeNumber,
			int ChannelNumber, boolean Stereo)
	{
		// Re-selecting the same channel does nothing, except on the very first selection, which
		// always proceeds.
		if (mCurrentChannelTypeNumber == ChannelTypeNumber && mCurrentChannelType == ChannelType && !mFirstTime)
			return;

		// Before the current fields change, CreateAssignments runs with 0xFF for the outgoing
		// channel. The first selection has no outgoing channel, so it only clears mFirstTime.
		if (!mFirstTime)
		{
			CreateAssignments(0xFF);
		} else
		{
			mFirstTime = false;
		}

		// The fields are updated before the side panel refresh and the final CreateAssignments(0),
		// because both of those read them.
		mCurrentChannelType = ChannelType;
		mCurrentChannelTypeNumber = ChannelTypeNumber;
		mCurrentChannelNumber = ChannelNumber;
		mCurrentStereo = Stereo;
		SetSidePanelComponents();
		CreateAssignments(0);
	}

	@Override
	public void ResetRoutingComponents()
	{
		// Do nothing, there is nothing to reset because
		// the FXReturn window uses the selected channel name
		// label to show the current channel.	
		
	}

	@Override
	public void DCANamesChanged()
	{
		// Every one of the DCA name labels is refreshed from the live manager, matched by index.
		// The null check covers the case where the DCA tab was never built.
		if (mFXReturnChannelSelectedDCAChannelName != null)
		{
			for (int i = 0; i < mFXReturnChannelSelectedDCAChannelName.length; i++)
			{
				mFXReturnChannelSelectedDCAChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, i));
			}
		}
	}

	@Override
	public void FXReturnNamesChanged()
	{
		// Only the selected channel's name label shows an FX return name on this screen.
		mSelectedChannelName.SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mCurrentChannelTypeNumber));
	}

	@Override
	public void InputNamesChanged()
	{
		// Do nothing, there is nothing to reset because
		// the FXReturn window uses the selected channel name
		// label to show the current channel.
	}

	/**
	 * Refreshes only the name text; descriptions and switches are left as they are. The same
	 * mono-then-stereo index split used at creation maps each array slot back to its channel.
	 */
	@Override
	public void MixNamesChanged()
	{
		// Group Channel Name Labels
		if (mFXReturnChannelSelectedGroupChannelName != null)
		{
			for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoGroups; i++)
			{
				mFXReturnChannelSelectedGroupChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i));
			}
			// Stereo slots subtract the mono count to get the stereo channel number, matching the
			// creation code.
			for (int i = mRoutingDriverBase.mLocalNumberOfMonoGroups; i < mRoutingDriverBase.mLocalNumberOfGroups; i++)
			{
				mFXReturnChannelSelectedGroupChannelName[i]
						.SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i
								- mRoutingDriverBase.mLocalNumberOfMonoGroups));
			}
		}

		// Aux Labels
		if (mFXReturnAuxRoutingPanels != null)
		{
			// Routing strips update their own name through SetChannelName rather than through a
			// separate label array.
			for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++)
			{
				mFXReturnAuxRoutingPanels[i].SetChannelName(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i));
			}
			for (int i = mRoutingDriverBase.mLocalNumberOfMonoAuxs; i < mRoutingDriverBase.mLocalNumberOfAuxs; i++)
			{
				mFXReturnAuxRoutingPanels[i]
						.SetChannelName(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i
								- mRoutingDriverBase.mLocalNumberOfMonoAuxs));
			}
		}

		// FX Labels
		if (mFXReturnFXRoutingPanels != null)
		{
			for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonoFXs; i++)
			{
				mFXReturnFXRoutingPanels[i].SetChannelName(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i));
			}
			// FX strips follow the split by mLocalNumberOfMonoFXs, so slot mLocalNumberOfMonoFXs
			// is stereo FX 0.
			for (int i = mRoutingDriverBase.mLocalNumberOfMonoFXs; i < mRoutingDriverBase.mLocalNumberOfFXSends; i++)
			{
				mFXReturnFXRoutingPanels[i].SetChannelName(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i
						- mRoutingDriverBase.mLocalNumberOfMonoFXs));
			}
		}
		

	}
}
