/*
 * Builds and runs the routing window for the main channel. It holds two tabbed panes in one holder
 * and shows only one at a time: a channel view of horizontally scrolled routing panels, and an
 * assign view of 4x6 grids of on/off switches. Each view has input, FX return and group tabs. The
 * constructor creates the components, lays them out, marks them available, attaches the tab
 * listener and applies the user permissions, in that order, because each later step reads what the
 * earlier ones built. Each tab page is a child window that registers the user-control listeners of
 * its controls, and Destruct removes those listeners before destroying the controls. Only the
 * first channel selection is handled; it records the selected strip, fills the side panel and asks
 * the main routing driver to build the assignments.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLabeledMuteAndTFTTextfieldFader;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRoutingDriverBase;
import com.galderex.ilive.cRoutingMainDriver;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/////////////////////////////////////////////////////////////////////////////////////
//	cRoutingMainChannelWin
//	Description: Class to control the Main Channel Routing Window
/////////////////////////////////////////////////////////////////////////////////////
public class cRoutingMainChannelWin extends cRoutingWindowBase {

	/***************************************************************************************************
	 * Members
	 ***************************************************************************************************/

	// drivers
	private cRoutingMainDriver mRoutingMainDriver;

	// SelectedChannel Views
	private cJTabbedPane mMainChannelSelectedChannelViewTabedPane;
	/**
	 * Tab pages of the channel view. Each is a child window with a BorderLayout that holds one
	 * scroll pane and registers the user-control listeners of the routing panels inside it.
	 */
	private cDL5000WindowBase mMainChannelSelectedChannelViewInputTabPanel;
	/**
	 * FX return tab page of the channel view. Its eight routing panels register their listeners
	 * here.
	 */
	private cDL5000WindowBase mMainChannelSelectedChannelViewFXReturnTabPanel;
	/**
	 * Group tab page of the channel view. Mono groups come first and stereo groups follow.
	 */
	private cDL5000WindowBase mMainChannelSelectedChannelViewGroupTabPanel;

	/**
	 * One routing panel per position in the driver's input mono/stereo mapping. A slot stays null
	 * when no stage-box discovery object exists for the mapped input channel.
	 */
	private cRoutingPanel[] mMainInputRoutingPanels;
	/**
	 * Holds the input routing panels side by side along the X axis. It sits inside the scroll pane
	 * below.
	 */
	private JPanel mMainChannelSelectedChannelViewInputChannelPage;
	/**
	 * Wraps the input page so the tab can scroll sideways through more strips than fit on screen.
	 */
	private cJScrollPane mMainChannelSelectedChannelViewInputChannelScrollPane;
	/**
	 * Replaces the scroll pane's own horizontal bar. On each rebuild it is unregistered and
	 * destroyed before a new one is made.
	 */
	private cJTFTScrollBar mMainChannelSelectedChannelViewInputChannelHorizontalScrollBar;

	/**
	 * Always eight entries, one per FX return, created without any stage-box check.
	 */
	private cRoutingPanel[] mMainFXReturnRoutingPanels;
	/**
	 * Holds the eight FX return routing panels along the X axis.
	 */
	private JPanel mMainChannelSelectedChannelViewFXReturnPage;
	/**
	 * Scrolls the FX return page sideways.
	 */
	private cJScrollPane mMainChannelSelectedChannelViewFXReturnScrollPane;
	/**
	 * Horizontal bar for the FX return page. It is registered as a user control of the FX return
	 * tab page.
	 */
	private cJTFTScrollBar mMainChannelSelectedChannelViewFXReturnHorizontalScrollBar;

	/**
	 * Sized to the driver's total group count. Indices below the mono group count are mono groups,
	 * and the rest are stereo groups numbered again from zero.
	 */
	private cRoutingPanel[] mMainGroupRoutingPanels;
	/**
	 * Holds the group routing panels along the X axis, mono before stereo.
	 */
	private JPanel mMainChannelSelectedChannelViewGroupPage;
	/**
	 * Scrolls the group page sideways.
	 */
	private cJScrollPane mMainChannelSelectedChannelViewGroupScrollPane;
	/**
	 * Horizontal bar for the group page. It is replaced on each rebuild.
	 */
	private cJTFTScrollBar mMainChannelSelectedChannelViewGroupHorizontalScrollBar;

	// Assign views
	private cJTabbedPane mMainChannelSelectedAssignViewTabedPane;
	/**
	 * Tab pages of the assign view. Each one holds a scroll pane over one or more 24-cell grid
	 * pages of switch panels.
	 */
	private cDL5000WindowBase mMainChannelSelectedAssignViewInputChannelTabPanel;
	/**
	 * Assign-view tab page for the FX returns.
	 */
	private cDL5000WindowBase mMainChannelSelectedAssignViewFXReturnTabPanel;
	/**
	 * Assign-view tab page for the groups.
	 */
	private cDL5000WindowBase mMainChannelSelectedAssignViewGroupTabPanel;
	/**
	 * Destroyed in Destruct when it is non-null.
	 */
	private cDL5000WindowBase mMainChannelSelectedAssignViewDCATabPanel;

	// channel1 controls
	private cJLabel[] mMainChannelSelectedAssignViewInputChannelDescription;
	/**
	 * Indexed by mapping position, like the description labels. Entries for inputs without a
	 * stage-box discovery object stay null.
	 */
	private cJLabel[] mMainChannelSelectedAssignViewInputChannelName;
	/**
	 * Assign switches for inputs, indexed by mapping position. Each is bound to the ASSIGN entry
	 * of the driver's name array for that position.
	 */
	private cOnOffSwitch[] mMainChannelSelectedAssignViewInputChannelOnSwitch;
	/**
	 * Assembled description, name and switch panel for each input. Null slots are skipped when the
	 * grid pages are filled.
	 */
	private cJPanelImageBorder[] mMainChannelSelectedAssignViewInputChannelPanel;
	/**
	 * Grid pages of 4 rows by 6 columns, so each page holds 24 cells.
	 */
	private JPanel[] mMainChannelSelectedAssignViewInputChannelPages;
	/**
	 * Strip of grid pages laid along the X axis. The scroll pane pages through it.
	 */
	private JPanel mMainChannelSelectedAssignViewInputChannelPage;
	/**
	 * Scrolls the input grid pages sideways.
	 */
	private cJScrollPane mMainChannelSelectedAssignViewInputChannelScrollPane;
	/**
	 * Horizontal bar for the input grid pages. It uses the page scroll factor, not the
	 * channel-strip factor.
	 */
	private cJTFTScrollBar mMainChannelSelectedAssignViewInputChannelHorizontalScrollBar;

	// channel2 controls
	private cJLabel[] mMainChannelSelectedAssignViewFXReturnChannelDescription;
	/**
	 * Eight name labels, one per FX return. They are refreshed by FXReturnNamesChanged.
	 */
	private cJLabel[] mMainChannelSelectedAssignViewFXReturnChannelName;
	/**
	 * Eight assign switches, one per FX return.
	 */
	private cOnOffSwitch[] mMainChannelSelectedAssignViewFXReturnOnSwitch;
	/**
	 * Eight assembled switch panels, one per FX return.
	 */
	private cJPanelImageBorder[] mMainChannelSelectedAssignViewFXReturnPanel;
	/**
	 * Always holds a single page, because eight panels fit in one 24-cell grid.
	 */
	private JPanel[] mMainChannelSelectedAssignViewFXReturnPages;
	/**
	 * Strip that holds the single FX return grid page.
	 */
	private JPanel mMainChannelSelectedAssignViewFXReturnPage;
	/**
	 * Scrolls the FX return grid sideways.
	 */
	private cJScrollPane mMainChannelSelectedAssignViewFXReturnScrollPane;
	/**
	 * Horizontal bar for the FX return grid.
	 */
	private cJTFTScrollBar mMainChannelSelectedAssignViewFXReturnHorizontalScrollBar;

	// channel3 Controls
	private cJLabel[] mMainChannelSelectedAssignViewGroupChannelDescription;
	/**
	 * One name label per group, mono first, then stereo.
	 */
	private cJLabel[] mMainChannelSelectedAssignViewGroupChannelName;
	/**
	 * One assign switch per group, mono first, then stereo.
	 */
	private cOnOffSwitch[] mMainChannelSelectedAssignViewGroupOnSwitch;
	/**
	 * One assembled switch panel per group, in the same order as the switches.
	 */
	private cJPanelImageBorder[] mMainChannelSelectedAssignViewGroupPanel;
	/**
	 * Grid pages of 24 cells each. Cells past the last group are filled with transparent spacers.
	 */
	private JPanel[] mMainChannelSelectedAssignViewGroupPages;
	/**
	 * Strip of group grid pages laid along the X axis.
	 */
	private JPanel mMainChannelSelectedAssignViewGroupPage;
	/**
	 * Scrolls the group grid pages sideways.
	 */
	private cJScrollPane mMainChannelSelectedAssignViewGroupScrollPane;
	/**
	 * Horizontal bar for the group grid pages.
	 */
	private cJTFTScrollBar mMainChannelSelectedAssignViewGroupHorizontalScrollBar;

	/***************************************************************************************************
	 * Main Mixer methods
	 ***************************************************************************************************/

	// /////////////////////////////////////////////////////////
	// constructor
	// /////////////////////////////////////////////////////////
	public cRoutingMainChannelWin(cDL5000WindowBase Parent, iLiveManager LiveManager) {
		// call super
		super(Parent, LiveManager, cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL);

		// create drivers
		mRoutingMainDriver = new cRoutingMainDriver(LiveManager, mRoutingDriverBase);

		// create components
		CreateComponents();
		// Must run after CreateComponents, because it adds the tab pages and the scroll panes that
		// CreateComponents built to the tabbed panes and the window.
		LayoutComponents();

		// flag the components as created and laid out
		mComponentsAvailable = true;

		// add change listeners
		mMainChannelSelectedChannelViewTabedPane.addChangeListener(mTabChangeEvent);

		// revalidate the current user priviliges
		RevalidateCurrentSecurityPolicy();
	}

	/***************************************************************************************************
	 * Security methods
	 ***************************************************************************************************/

	@Override
	protected void RevalidateCurrentSecurityPolicy() {
		// update input controls
		cOnOffSwitch InputOnSwitch;
		// Applies the routing-screen permission to each input assign switch, through the base
		// GetUserPermission, which receives the control and the permission to check.
		for (int Index = 0; Index < mMainChannelSelectedAssignViewInputChannelOnSwitch.length; Index++) {
			// Takes the switch at this mapping position.
			InputOnSwitch = mMainChannelSelectedAssignViewInputChannelOnSwitch[Index];
			// Requests the routing-screen permission for this input switch.
			GetUserPermission(InputOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		}

		// update controls
		cOnOffSwitch FXReturnOnSwitch;
		// Applies the same permission to each of the eight FX return assign switches.
		for (int Index = 0; Index < mMainChannelSelectedAssignViewFXReturnOnSwitch.length; Index++) {
			// Takes the FX return switch at this index.
			FXReturnOnSwitch = mMainChannelSelectedAssignViewFXReturnOnSwitch[Index];
			// Requests the routing-screen permission for this FX return switch.
			GetUserPermission(FXReturnOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		}

		// upadate controls
		cOnOffSwitch GroupOnSwitch;
		// Applies the same permission to each group assign switch, both mono and stereo.
		for (int Index = 0; Index < mMainChannelSelectedAssignViewGroupOnSwitch.length; Index++) {
			// Takes the group switch at this index.
			GroupOnSwitch = mMainChannelSelectedAssignViewGroupOnSwitch[Index];
			// Requests the routing-screen permission for this group switch.
			GetUserPermission(GroupOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		}

		// routing panels
		for (cRoutingPanel InputRoutingPanel : mMainInputRoutingPanels) {
			// Input routing panel slots are null for inputs without a stage-box discovery object,
			// so they are skipped here. Each remaining panel updates its own controls.
			if (InputRoutingPanel != null)
				InputRoutingPanel.UpdateUserPermissionControls();
		}
		// Lets each FX return routing panel refresh the permissions of its own controls.
		for (cRoutingPanel FXReturnRoutingPanel : mMainFXReturnRoutingPanels) {
			// Guards against empty slots, in the same way as the input loop.
			if (FXReturnRoutingPanel != null)
				FXReturnRoutingPanel.UpdateUserPermissionControls();
		}
		// Lets each group routing panel refresh the permissions of its own controls.
		for (cRoutingPanel GroupRoutingPanel : mMainGroupRoutingPanels) {
			// Guards against empty slots, in the same way as the input loop.
			if (GroupRoutingPanel != null)
				GroupRoutingPanel.UpdateUserPermissionControls();
		}

		// update faders
		for (cJLabeledMuteAndTFTTextfieldFader Fader : mSelectedMainChannelLabeledMuteAndTFTTextfieldFader) {
			// The fader array comes from the base class and may contain null entries, which are
			// skipped.
			if (Fader != null)
				GetUserPermission(Fader, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		}
	}

	/***************************************************************************************************
	 * Construction methods
	 ***************************************************************************************************/

	// /////////////////////////////////////////////////////////
	// Create Components method
	// /////////////////////////////////////////////////////////
	@Override
	protected void CreateComponents() {
		// call base
		super.CreateComponents();

		// create selected channel panel components
		CreateSelectedChannelComponents(mCurrentChannelType);

		// build the tab panes and their components
		CreateTabPanes();

		// create the main channel components
		CreateMainChannelSelectedTabComponents();
	}

	// /////////////////////////////////////////////////////////
	// Layout Components method
	// /////////////////////////////////////////////////////////
	@Override
	protected void LayoutComponents() {
		// call the base
		super.LayoutComponents();

		// add the tabs
		MainChannelSelectedAddTabs();

		// layout the selected channel panel
		LayoutSelectedChannelPanel();

		// layout the side panel components
		LayoutSidePanelComponents();

		// layout the window
		LayoutWindow();
	}

	// /////////////////////////////////////////////////////////
	// Destruct
	// /////////////////////////////////////////////////////////
	@Override
	public void Destruct() {

		// remove the change listeners
		mMainChannelSelectedChannelViewTabedPane.removeChangeListener(mTabChangeEvent);

		// input memebrs
		for (int Index = 0; Index < mMainInputRoutingPanels.length; Index++)
			if (mMainInputRoutingPanels[Index] != null) {
				// Each panel's two eyebrow controllers and its text-field fader are removed from
				// the tab page before the panel is destroyed. This way the tab page keeps no
				// listener that points at a destroyed control.
				mMainChannelSelectedChannelViewInputTabPanel
						.RemoveUserControlListener(mMainInputRoutingPanels[Index].GetEyebrow1Controller());
				// Removes the panel's second eyebrow controller from the tab page's listeners.
				mMainChannelSelectedChannelViewInputTabPanel
						.RemoveUserControlListener(mMainInputRoutingPanels[Index].GetEyebrow2Controller());
				// Removes the panel's text-field fader from the tab page's listeners.
				mMainChannelSelectedChannelViewInputTabPanel
						.RemoveUserControlListener(mMainInputRoutingPanels[Index].GetTextFieldFader());
				// Destroys the panel only after all three of its listeners are gone.
				mMainInputRoutingPanels[Index].Destruct();
				// Clears the slot so a later pass skips this panel.
				mMainInputRoutingPanels[Index] = null;
			}
		// The scroll bar is also a registered user control, so it is removed from the tab page
		// before being destroyed.
		if (mMainChannelSelectedChannelViewInputChannelHorizontalScrollBar != null) {
			// Checks the tab page for null before using it to unregister the scroll bar.
			if (mMainChannelSelectedChannelViewInputTabPanel != null)
				mMainChannelSelectedChannelViewInputTabPanel
						.RemoveUserControlListener(mMainChannelSelectedChannelViewInputChannelHorizontalScrollBar);
			// Destroys the scroll bar after it has been unregistered.
			mMainChannelSelectedChannelViewInputChannelHorizontalScrollBar.Destruct();
			// Clears the field so a second Destruct skips the scroll bar.
			mMainChannelSelectedChannelViewInputChannelHorizontalScrollBar = null;
		}
		// The tab page is destroyed last, after all its listeners and contents have been torn
		// down.
		if (mMainChannelSelectedChannelViewInputTabPanel != null) {
			// Destroys the input tab page of the channel view.
			mMainChannelSelectedChannelViewInputTabPanel.Destruct();
			// Clears the field so a second Destruct skips the tab page.
			mMainChannelSelectedChannelViewInputTabPanel = null;
		}

		// fxreturn memebrs
		for (int Index = 0; Index < mMainFXReturnRoutingPanels.length; Index++) {
			// Removes the panel's first eyebrow controller from the FX return tab page.
			mMainChannelSelectedChannelViewFXReturnTabPanel
					.RemoveUserControlListener(mMainFXReturnRoutingPanels[Index].GetEyebrow1Controller());
			// Removes the panel's second eyebrow controller from the FX return tab page.
			mMainChannelSelectedChannelViewFXReturnTabPanel
					.RemoveUserControlListener(mMainFXReturnRoutingPanels[Index].GetEyebrow2Controller());
			// Removes the panel's text-field fader from the FX return tab page.
			mMainChannelSelectedChannelViewFXReturnTabPanel
					.RemoveUserControlListener(mMainFXReturnRoutingPanels[Index].GetTextFieldFader());
			// Destroys the FX return panel after all three of its listeners are removed.
			mMainFXReturnRoutingPanels[Index].Destruct();
			// Clears the FX return slot.
			mMainFXReturnRoutingPanels[Index] = null;
		}
		// Unregisters and destroys the FX return scroll bar, as for the input tab.
		if (mMainChannelSelectedChannelViewFXReturnHorizontalScrollBar != null) {
			// Checks the FX return tab page for null before unregistering the scroll bar.
			if (mMainChannelSelectedChannelViewFXReturnTabPanel != null)
				mMainChannelSelectedChannelViewFXReturnTabPanel
						.RemoveUserControlListener(mMainChannelSelectedChannelViewFXReturnHorizontalScrollBar);
			// Destroys the FX return scroll bar.
			mMainChannelSelectedChannelViewFXReturnHorizontalScrollBar.Destruct();
			// Clears the FX return scroll bar field.
			mMainChannelSelectedChannelViewFXReturnHorizontalScrollBar = null;
		}
		// Destroys the FX return tab page after its contents.
		if (mMainChannelSelectedChannelViewFXReturnTabPanel != null) {
			// Destroys the FX return tab page of the channel view.
			mMainChannelSelectedChannelViewFXReturnTabPanel.Destruct();
			// Clears the FX return tab page field.
			mMainChannelSelectedChannelViewFXReturnTabPanel = null;
		}

		// group members
		for (int Index = 0; Index < mMainGroupRoutingPanels.length; Index++) {
			// Removes the panel's first eyebrow controller from the group tab page.
			mMainChannelSelectedChannelViewGroupTabPanel
					.RemoveUserControlListener(mMainGroupRoutingPanels[Index].GetEyebrow1Controller());
			// Removes the panel's second eyebrow controller from the group tab page.
			mMainChannelSelectedChannelViewGroupTabPanel
					.RemoveUserControlListener(mMainGroupRoutingPanels[Index].GetEyebrow2Controller());
			// Removes the panel's text-field fader from the group tab page.
			mMainChannelSelectedChannelViewGroupTabPanel
					.RemoveUserControlListener(mMainGroupRoutingPanels[Index].GetTextFieldFader());
			// Destroys the group panel after all three of its listeners are removed.
			mMainGroupRoutingPanels[Index].Destruct();
			// Clears the group slot.
			mMainGroupRoutingPanels[Index] = null;
		}
		// Unregisters and destroys the group scroll bar, as for the input tab.
		if (mMainChannelSelectedChannelViewGroupHorizontalScrollBar != null) {
			// Checks the group tab page for null before unregistering the scroll bar.
			if (mMainChannelSelectedChannelViewGroupTabPanel != null)
				mMainChannelSelectedChannelViewGroupTabPanel
						.RemoveUserControlListener(mMainChannelSelectedChannelViewGroupHorizontalScrollBar);
			// Destroys the group scroll bar.
			mMainChannelSelectedChannelViewGroupHorizontalScrollBar.Destruct();
			// Clears the group scroll bar field.
			mMainChannelSelectedChannelViewGroupHorizontalScrollBar = null;
		}
		// Destroys the group tab page after its contents.
		if (mMainChannelSelectedChannelViewGroupTabPanel != null) {
			// Destroys the group tab page of the channel view.
			mMainChannelSelectedChannelViewGroupTabPanel.Destruct();
			// Clears the group tab page field.
			mMainChannelSelectedChannelViewGroupTabPanel = null;
		}

		// channel 1 items
		if (mMainChannelSelectedAssignViewInputChannelOnSwitch != null) {
			// Walks every input switch slot.
			for (int Index = 0; Index < mMainChannelSelectedAssignViewInputChannelOnSwitch.length; Index++)
				if (mMainChannelSelectedAssignViewInputChannelOnSwitch[Index] != null) {
					// Destroys the input switch in this slot.
					mMainChannelSelectedAssignViewInputChannelOnSwitch[Index].Destruct();
					// Clears the input switch slot.
					mMainChannelSelectedAssignViewInputChannelOnSwitch[Index] = null;
				}
			// Dropping the array also makes the null check at the start of the input assign
			// builder skip the teardown step.
			mMainChannelSelectedAssignViewInputChannelOnSwitch = null;
		}
		// Removes the assign-view input scroll bar from its tab page's listeners before destroying
		// it.
		if (mMainChannelSelectedAssignViewInputChannelHorizontalScrollBar != null) {
			// Checks the assign-view input tab page for null before unregistering.
			if (mMainChannelSelectedAssignViewInputChannelTabPanel != null)
				mMainChannelSelectedAssignViewInputChannelTabPanel
						.RemoveUserControlListener(mMainChannelSelectedAssignViewInputChannelHorizontalScrollBar);
			// Destroys the assign-view input scroll bar.
			mMainChannelSelectedAssignViewInputChannelHorizontalScrollBar.Destruct();
			// Clears the assign-view input scroll bar field.
			mMainChannelSelectedAssignViewInputChannelHorizontalScrollBar = null;
		}
		// Destroys the assign-view input tab page last.
		if (mMainChannelSelectedAssignViewInputChannelTabPanel != null) {
			// Destroys the assign-view input tab page.
			mMainChannelSelectedAssignViewInputChannelTabPanel.Destruct();
			// Clears the assign-view input tab page field.
			mMainChannelSelectedAssignViewInputChannelTabPanel = null;
		}

		// channel 2 items
		if (mMainChannelSelectedAssignViewFXReturnOnSwitch != null) {
			// Walks every FX return switch slot.
			for (int Index = 0; Index < mMainChannelSelectedAssignViewFXReturnOnSwitch.length; Index++)
				if (mMainChannelSelectedAssignViewFXReturnOnSwitch[Index] != null) {
					// Destroys the FX return switch in this slot.
					mMainChannelSelectedAssignViewFXReturnOnSwitch[Index].Destruct();
					// Clears the FX return switch slot.
					mMainChannelSelectedAssignViewFXReturnOnSwitch[Index] = null;
				}
			// Drops the FX return switch array.
			mMainChannelSelectedAssignViewFXReturnOnSwitch = null;
		}
		// Unregisters the assign-view FX return scroll bar before destroying it.
		if (mMainChannelSelectedAssignViewFXReturnHorizontalScrollBar != null) {
			// Checks the assign-view FX return tab page for null before unregistering.
			if (mMainChannelSelectedAssignViewFXReturnTabPanel != null)
				mMainChannelSelectedAssignViewFXReturnTabPanel
						.RemoveUserControlListener(mMainChannelSelectedAssignViewFXReturnHorizontalScrollBar);
			// Destroys the assign-view FX return scroll bar.
			mMainChannelSelectedAssignViewFXReturnHorizontalScrollBar.Destruct();
			// Clears the assign-view FX return scroll bar field.
			mMainChannelSelectedAssignViewFXReturnHorizontalScrollBar = null;
		}
		// Destroys the assign-view FX return tab page.
		if (mMainChannelSelectedAssignViewFXReturnTabPanel != null) {
			// Destroys the assign-view FX return tab page.
			mMainChannelSelectedAssignViewFXReturnTabPanel.Destruct();
			// Clears the assign-view FX return tab page field.
			mMainChannelSelectedAssignViewFXReturnTabPanel = null;
		}

		// channel 3 items
		if (mMainChannelSelectedAssignViewGroupOnSwitch != null) {
			// Walks every group switch slot.
			for (int Index = 0; Index < mMainChannelSelectedAssignViewGroupOnSwitch.length; Index++)
				if (mMainChannelSelectedAssignViewGroupOnSwitch[Index] != null) {
					// Destroys the group switch in this slot.
					mMainChannelSelectedAssignViewGroupOnSwitch[Index].Destruct();
					// Clears the group switch slot.
					mMainChannelSelectedAssignViewGroupOnSwitch[Index] = null;
				}
			// Drops the group switch array.
			mMainChannelSelectedAssignViewGroupOnSwitch = null;
		}
		// Unregisters the assign-view group scroll bar before destroying it.
		if (mMainChannelSelectedAssignViewGroupHorizontalScrollBar != null) {
			// Checks the assign-view group tab page for null before unregistering.
			if (mMainChannelSelectedAssignViewGroupTabPanel != null)
				mMainChannelSelectedAssignViewGroupTabPanel
						.RemoveUserControlListener(mMainChannelSelectedAssignViewGroupHorizontalScrollBar);
			// Destroys the assign-view group scroll bar.
			mMainChannelSelectedAssignViewGroupHorizontalScrollBar.Destruct();
			// Clears the assign-view group scroll bar field.
			mMainChannelSelectedAssignViewGroupHorizontalScrollBar = null;
		}
		// Destroys the assign-view group tab page.
		if (mMainChannelSelectedAssignViewGroupTabPanel != null) {
			// Destroys the assign-view group tab page.
			mMainChannelSelectedAssignViewGroupTabPanel.Destruct();
			// Clears the assign-view group tab page field.
			mMainChannelSelectedAssignViewGroupTabPanel = null;
		}

		// channel 4
		if (mMainChannelSelectedAssignViewDCATabPanel != null) {
			// Destroys the DCA tab page.
			mMainChannelSelectedAssignViewDCATabPanel.Destruct();
			// Clears the DCA tab page field.
			mMainChannelSelectedAssignViewDCATabPanel = null;
		}

		// The base teardown runs last, so the base members used above are still in place while
		// this class's children are destroyed.
		super.Destruct();
	}

	// //////////////////////////////////////////////////
	// Layout selected channel panel components
	// //////////////////////////////////////////////////

	public void LayoutSidePanelComponents() {
		// description rigid area
		mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 5)));

		// add title panel
		mSelectedChannelPanel.add(mSelectedChannelTitlePanel);

		// add vertical glue
		mSelectedChannelPanel.add(Box.createVerticalGlue());

		// add vertical glue
		mSelectedChannelPanel.add(Box.createVerticalGlue());

		// add main channel panel
		mSelectedChannelPanel.add(mSelectedMainChannelPanel);
	}

	// //////////////////////////////////////////////////
	// Set Side panel components
	// //////////////////////////////////////////////////

	public void SetSidePanelComponents() {
		// set the description
		mSelectedChannelDescription.SetText(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.GetLCDAbreviation());
		// The main channel's description is the strip type's LCD abbreviation alone, so the name
		// line is left blank.
		mSelectedChannelName.SetText("");
		// The eyebrow shows mono or stereo from mCurrentStereo, which ChannelSelectSwitchPressed
		// sets before calling this method.
		mSelectedChannelEyebrow_1.SetStereo(mCurrentStereo);
	}

	// //////////////////////////////////////////////////
	// Layout window
	// //////////////////////////////////////////////////
	private void LayoutWindow() {
		// add the paned into the paned holder
		AddSelectedChannelPanel();
		// Both panes share one holder. setAssign then hides one and shows the other instead of
		// swapping them in and out.
		mTabbedPaneBorderPanel.add(mMainChannelSelectedChannelViewTabedPane);
		// Adds the assign-view pane to the same holder.
		mTabbedPaneBorderPanel.add(mMainChannelSelectedAssignViewTabedPane);
	}

	// ///////////////////////////////////////////////////
	// Set the assign panel
	// ///////////////////////////////////////////////////

	public void setAssign(boolean Assign) {
		// Exactly one pane is visible. true shows the assign switches, and false shows the routing
		// panels.
		mMainChannelSelectedChannelViewTabedPane.setVisible(!Assign);
		// Shows the assign-view pane when Assign is true.
		mMainChannelSelectedAssignViewTabedPane.setVisible(Assign);
	}

	// //////////////////////////////////////////////////
	// Create Tab Panes
	// //////////////////////////////////////////////////
	public void CreateTabPanes() {
		// main channel strip components

		mMainChannelSelectedChannelViewTabedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE,
				mFontManager);
		// Each tab page is a child window with a zero-gap BorderLayout, so the one scroll pane
		// added later fills it. AddChildcWindowBase links the page to this window.
		mMainChannelSelectedChannelViewInputTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0),
				mLiveManager);
		// Sets the input tab page background to the dark grey inner panel colour.
		mMainChannelSelectedChannelViewInputTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// Links the input tab page to this window as a child.
		AddChildcWindowBase(mMainChannelSelectedChannelViewInputTabPanel);
		// Creates the FX return tab page of the channel view in the same way.
		mMainChannelSelectedChannelViewFXReturnTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0),
				mLiveManager);
		// Sets the FX return tab page background.
		mMainChannelSelectedChannelViewFXReturnTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// Links the FX return tab page to this window as a child.
		AddChildcWindowBase(mMainChannelSelectedChannelViewFXReturnTabPanel);
		// Creates the group tab page of the channel view in the same way.
		mMainChannelSelectedChannelViewGroupTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0),
				mLiveManager);
		// Sets the group tab page background.
		mMainChannelSelectedChannelViewGroupTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// Links the group tab page to this window as a child.
		AddChildcWindowBase(mMainChannelSelectedChannelViewGroupTabPanel);

		// The assign-view pane and its three tab pages are built the same way as the channel view.
		mMainChannelSelectedAssignViewTabedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE,
				mFontManager);
		// Creates the input tab page of the assign view.
		mMainChannelSelectedAssignViewInputChannelTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0),
				mLiveManager);
		// Sets the assign-view input tab page background.
		mMainChannelSelectedAssignViewInputChannelTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// Links the assign-view input tab page to this window as a child.
		AddChildcWindowBase(mMainChannelSelectedAssignViewInputChannelTabPanel);
		// Creates the FX return tab page of the assign view.
		mMainChannelSelectedAssignViewFXReturnTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0),
				mLiveManager);
		// Sets the assign-view FX return tab page background.
		mMainChannelSelectedAssignViewFXReturnTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// Links the assign-view FX return tab page to this window as a child.
		AddChildcWindowBase(mMainChannelSelectedAssignViewFXReturnTabPanel);
		// Creates the group tab page of the assign view.
		mMainChannelSelectedAssignViewGroupTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0),
				mLiveManager);
		// Sets the assign-view group tab page background.
		mMainChannelSelectedAssignViewGroupTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// Links the assign-view group tab page to this window as a child.
		AddChildcWindowBase(mMainChannelSelectedAssignViewGroupTabPanel);

		// Minimum, maximum, preferred and current size are all set to one constant, so no layout
		// can stretch or shrink the pane.
		mMainChannelSelectedChannelViewTabedPane.setMinimumSize(SIZE_OF_TABBED_PANE);
		mMainChannelSelectedChannelViewTabedPane.setMaximumSize(SIZE_OF_TABBED_PANE);
		mMainChannelSelectedChannelViewTabedPane.setPreferredSize(SIZE_OF_TABBED_PANE);
		mMainChannelSelectedChannelViewTabedPane.setSize(SIZE_OF_TABBED_PANE);

		// Gives the assign-view pane the same fixed size, so toggling between the two panes does
		// not move the holder's layout.
		mMainChannelSelectedAssignViewTabedPane.setMinimumSize(SIZE_OF_TABBED_PANE);
		mMainChannelSelectedAssignViewTabedPane.setMaximumSize(SIZE_OF_TABBED_PANE);
		mMainChannelSelectedAssignViewTabedPane.setPreferredSize(SIZE_OF_TABBED_PANE);
		mMainChannelSelectedAssignViewTabedPane.setSize(SIZE_OF_TABBED_PANE);
	}

	/**
	 * Builds the channel-view tabs first and the assign-view tabs second, then adds the tabs.
	 */
	private void CreateMainChannelSelectedTabComponents() {
		// Builds the input tab of the channel view.
		CreateMainChannelSelectedChannelViewInputChannelTabComponents();
		// Builds the FX return tab of the channel view.
		CreateMainChannelSelectedChannelViewFXReturnTabComponents();
		// Builds the group tab of the channel view.
		CreateMainChannelSelectedChannelViewGroupTabComponents();

		// Builds the input tab of the assign view.
		CreateMainChannelSelectedAssignViewInputChannelTabComponents();
		// Builds the FX return tab of the assign view.
		CreateMainChannelSelectedAssignViewFXReturnTabComponents();
		// Builds the group tab of the assign view.
		CreateMainChannelSelectedAssignViewGroupTabComponents();
		// LayoutComponents calls MainChannelSelectedAddTabs again. Because that method starts with
		// removeAll, the second call rebuilds the same tab list instead of adding duplicates.
		MainChannelSelectedAddTabs();
	}

	/**
	 * The FX return tab is always present. The input tab appears only when the input mapping has
	 * at least one entry, and the group tab only when there is at least one group. For example,
	 * with inputs and no groups, each pane shows two tabs.
	 */
	private void MainChannelSelectedAddTabs() {
		// Clears the channel-view pane before adding its tabs.
		mMainChannelSelectedChannelViewTabedPane.removeAll();
		// Adds the input tab only when the input mapping is not empty.
		if (mRoutingDriverBase.mLocalInputMonoStereoMapping.length > 0)
			mMainChannelSelectedChannelViewTabedPane.addTab(INPUT_TAB_STRING,
					mMainChannelSelectedChannelViewInputTabPanel);
		// Adds the FX return tab unconditionally.
		mMainChannelSelectedChannelViewTabedPane.addTab(FX_RETURN_TAB_STRING,
				mMainChannelSelectedChannelViewFXReturnTabPanel);
		// Adds the group tab only when there is at least one group.
		if (mRoutingDriverBase.mLocalNumberOfGroups > 0)
			mMainChannelSelectedChannelViewTabedPane.addTab(GROUP_TAB_STRING,
					mMainChannelSelectedChannelViewGroupTabPanel);

		// Repeats the same tab selection for the assign-view pane, so both panes always offer
		// matching tabs.
		mMainChannelSelectedAssignViewTabedPane.removeAll();
		// Adds the assign-view input tab only when the input mapping is not empty.
		if (mRoutingDriverBase.mLocalInputMonoStereoMapping.length > 0)
			mMainChannelSelectedAssignViewTabedPane.addTab(INPUT_TAB_STRING,
					mMainChannelSelectedAssignViewInputChannelTabPanel);
		// Adds the assign-view FX return tab unconditionally.
		mMainChannelSelectedAssignViewTabedPane.addTab(FX_RETURN_TAB_STRING,
				mMainChannelSelectedAssignViewFXReturnTabPanel);
		// Adds the assign-view group tab only when there is at least one group.
		if (mRoutingDriverBase.mLocalNumberOfGroups > 0)
			mMainChannelSelectedAssignViewTabedPane.addTab(GROUP_TAB_STRING,
					mMainChannelSelectedAssignViewGroupTabPanel);
	}

	/**
	 * Without a stage-box discovery object this returns at once, and every field this method sets
	 * keeps its earlier value.
	 */
	private void CreateMainChannelSelectedChannelViewInputChannelTabComponents() {
		if (mStageBoxDiscoveryObject == null)
			return;

		// create the components
		int NumberOfInputChannelStrips = mRoutingDriverBase.mLocalInputMonoStereoMapping.length;
		// Sized by mapping length, so positions whose input has no stage-box discovery object stay
		// null.
		mMainInputRoutingPanels = new cRoutingPanel[NumberOfInputChannelStrips];
		// Creates the page that holds the input routing panels.
		mMainChannelSelectedChannelViewInputChannelPage = new JPanel();
		mMainChannelSelectedChannelViewInputChannelPage
				.setLayout(new BoxLayout(mMainChannelSelectedChannelViewInputChannelPage, BoxLayout.X_AXIS));
		// Sets the input page background to the dark grey inner panel colour.
		mMainChannelSelectedChannelViewInputChannelPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// Walks every position in the input mapping.
		for (int Index = 0; Index < mRoutingDriverBase.mLocalInputMonoStereoMapping.length; Index++) {
			// The mapping turns a position into an input channel number, which is then used to
			// look up its discovery object.
			if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(
					mRoutingDriverBase.mLocalInputMonoStereoMapping[Index]) != null) {
				// The panel receives the mapping position, not the channel number, together with
				// the main driver's input name entry at the same position. The position is what
				// ties the panel to the driver's lists.
				mMainInputRoutingPanels[Index] = new cRoutingPanel((cDL5000SystemManager) mLiveManager, this,
						mRoutingDriverBase, Index, mRoutingMainDriver.mMainInputNames.get(Index),
						cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, cRoutingPanel.eLayoutType.MAIN);
				// The tab page registers both eyebrow controllers and the text-field fader of the
				// panel, so these controls get user-control events through the page.
				mMainChannelSelectedChannelViewInputTabPanel
						.AddUserControlListener(mMainInputRoutingPanels[Index].GetEyebrow1Controller());
				// Registers the panel's second eyebrow controller with the input tab page.
				mMainChannelSelectedChannelViewInputTabPanel
						.AddUserControlListener(mMainInputRoutingPanels[Index].GetEyebrow2Controller());
				// Registers the panel's text-field fader with the input tab page.
				mMainChannelSelectedChannelViewInputTabPanel
						.AddUserControlListener(mMainInputRoutingPanels[Index].GetTextFieldFader());
				// Only created panels are added, so inputs without a stage box leave no gap in the
				// row.
				mMainChannelSelectedChannelViewInputChannelPage.add(mMainInputRoutingPanels[Index]);
			}
		}
		// Wraps the input page in a scroll pane built with the arguments 20 and 30.
		mMainChannelSelectedChannelViewInputChannelScrollPane = new cJScrollPane(
				mMainChannelSelectedChannelViewInputChannelPage, 20, 30);
		// On a rebuild the old bar is unregistered from the tab page and destroyed before it is
		// replaced, so no listener is left pointing at a discarded bar.
		if (mMainChannelSelectedChannelViewInputChannelHorizontalScrollBar != null) {
			// Removes the old input scroll bar from the tab page's listeners.
			mMainChannelSelectedChannelViewInputTabPanel
					.RemoveUserControlListener(mMainChannelSelectedChannelViewInputChannelHorizontalScrollBar);
			// Destroys the old input scroll bar.
			mMainChannelSelectedChannelViewInputChannelHorizontalScrollBar.Destruct();
		}
		// Channel-view bars use the scroll factor for channel strips, while the assign-view bars
		// use the page factor.
		mMainChannelSelectedChannelViewInputChannelHorizontalScrollBar = new cJTFTScrollBar(mAHNet,
				"Main Channel Channel View Input Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_5_5_CHANNEL_STRIPS, mTraceManager);
		// Registers the new input scroll bar with the tab page.
		mMainChannelSelectedChannelViewInputTabPanel
				.AddUserControlListener(mMainChannelSelectedChannelViewInputChannelHorizontalScrollBar);
		// Puts the new bar in place of the scroll pane's default horizontal bar.
		mMainChannelSelectedChannelViewInputChannelScrollPane
				.setHorizontalScrollBar(mMainChannelSelectedChannelViewInputChannelHorizontalScrollBar);

		// layout thecomponents in the panels
		LayoutMainChannelSelectedChannelViewInputChannelTabComponents();
	}

	private void LayoutMainChannelSelectedChannelViewInputChannelTabComponents() {
		// removeAll first, so a rebuild leaves only the new scroll pane in the tab page.
		mMainChannelSelectedChannelViewInputTabPanel.removeAll();
		// Adds the input scroll pane to the tab page, where the BorderLayout makes it fill the
		// page.
		mMainChannelSelectedChannelViewInputTabPanel.add(mMainChannelSelectedChannelViewInputChannelScrollPane);
	}

	/**
	 * Returns early without a stage-box discovery object, like the input builder.
	 */
	private void CreateMainChannelSelectedChannelViewFXReturnTabComponents() {
		if (mStageBoxDiscoveryObject == null)
			return;

		// create the components
		mMainFXReturnRoutingPanels = new cRoutingPanel[8];
		// Creates the page that holds the FX return routing panels.
		mMainChannelSelectedChannelViewFXReturnPage = new JPanel();
		mMainChannelSelectedChannelViewFXReturnPage
				.setLayout(new BoxLayout(mMainChannelSelectedChannelViewFXReturnPage, BoxLayout.X_AXIS));
		// Sets the FX return page background.
		mMainChannelSelectedChannelViewFXReturnPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// Creates all eight FX return panels, with no stage-box check.
		for (int Index = 0; Index < 8; Index++) {
			// The FX return number is the same as the panel index.
			mMainFXReturnRoutingPanels[Index] = new cRoutingPanel((cDL5000SystemManager) mLiveManager, this,
					mRoutingDriverBase, Index, mRoutingMainDriver.mMainFXReturnNames.get(Index),
					cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, cRoutingPanel.eLayoutType.MAIN);
			// Registers the panel's first eyebrow controller with the FX return tab page.
			mMainChannelSelectedChannelViewFXReturnTabPanel
					.AddUserControlListener(mMainFXReturnRoutingPanels[Index].GetEyebrow1Controller());
			// Registers the panel's second eyebrow controller with the FX return tab page.
			mMainChannelSelectedChannelViewFXReturnTabPanel
					.AddUserControlListener(mMainFXReturnRoutingPanels[Index].GetEyebrow2Controller());
			// Registers the panel's text-field fader with the FX return tab page.
			mMainChannelSelectedChannelViewFXReturnTabPanel
					.AddUserControlListener(mMainFXReturnRoutingPanels[Index].GetTextFieldFader());
			// Adds the panel to the FX return row.
			mMainChannelSelectedChannelViewFXReturnPage.add(mMainFXReturnRoutingPanels[Index]);
		}
		// Wraps the FX return page in a scroll pane.
		mMainChannelSelectedChannelViewFXReturnScrollPane = new cJScrollPane(
				mMainChannelSelectedChannelViewFXReturnPage, 20, 30);
		// Replaces any earlier bar only after unregistering and destroying it.
		if (mMainChannelSelectedChannelViewFXReturnHorizontalScrollBar != null) {
			// Removes the old FX return scroll bar from the tab page's listeners.
			mMainChannelSelectedChannelViewFXReturnTabPanel
					.RemoveUserControlListener(mMainChannelSelectedChannelViewFXReturnHorizontalScrollBar);
			// Destroys the old FX return scroll bar.
			mMainChannelSelectedChannelViewFXReturnHorizontalScrollBar.Destruct();
		}
		// Creates the FX return bar with the channel-strip scroll factor.
		mMainChannelSelectedChannelViewFXReturnHorizontalScrollBar = new cJTFTScrollBar(mAHNet,
				"Main Channel Channel View FXReturn Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_5_5_CHANNEL_STRIPS, mTraceManager);
		// Registers the new FX return scroll bar with the tab page.
		mMainChannelSelectedChannelViewFXReturnTabPanel
				.AddUserControlListener(mMainChannelSelectedChannelViewFXReturnHorizontalScrollBar);
		// Puts the new FX return bar in place of the scroll pane's default one.
		mMainChannelSelectedChannelViewFXReturnScrollPane
				.setHorizontalScrollBar(mMainChannelSelectedChannelViewFXReturnHorizontalScrollBar);

		// layout thecomponents in the panels
		LayoutMainChannelSelectedChannelViewFXReturnTabComponents();
	}

	private void LayoutMainChannelSelectedChannelViewFXReturnTabComponents() {
		// Clears the FX return tab page so a rebuild leaves only the new scroll pane.
		mMainChannelSelectedChannelViewFXReturnTabPanel.removeAll();
		// Adds the FX return scroll pane to the tab page.
		mMainChannelSelectedChannelViewFXReturnTabPanel.add(mMainChannelSelectedChannelViewFXReturnScrollPane);
	}

	/**
	 * Returns early without a stage-box discovery object.
	 */
	private void CreateMainChannelSelectedChannelViewGroupTabComponents() {
		if (mStageBoxDiscoveryObject == null)
			return;

		// create the components
		mMainGroupRoutingPanels = new cRoutingPanel[mRoutingDriverBase.mLocalNumberOfGroups];
		// Creates the page that holds the group routing panels.
		mMainChannelSelectedChannelViewGroupPage = new JPanel();
		mMainChannelSelectedChannelViewGroupPage
				.setLayout(new BoxLayout(mMainChannelSelectedChannelViewGroupPage, BoxLayout.X_AXIS));
		// Sets the group page background.
		mMainChannelSelectedChannelViewGroupPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		// Mono groups use the array index directly as the group number.
		for (int Index = 0; Index < mRoutingDriverBase.mLocalNumberOfMonoGroups; Index++) {
			// Creates a mono group panel with the main driver's mono name entry at this index.
			mMainGroupRoutingPanels[Index] = new cRoutingPanel((cDL5000SystemManager) mLiveManager, this,
					mRoutingDriverBase, Index, mRoutingMainDriver.mMainMonoGroupNames.get(Index),
					cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, cRoutingPanel.eLayoutType.MAIN);
			// Registers the mono panel's first eyebrow controller with the group tab page.
			mMainChannelSelectedChannelViewGroupTabPanel
					.AddUserControlListener(mMainGroupRoutingPanels[Index].GetEyebrow1Controller());
			// Registers the mono panel's second eyebrow controller with the group tab page.
			mMainChannelSelectedChannelViewGroupTabPanel
					.AddUserControlListener(mMainGroupRoutingPanels[Index].GetEyebrow2Controller());
			// Registers the mono panel's text-field fader with the group tab page.
			mMainChannelSelectedChannelViewGroupTabPanel
					.AddUserControlListener(mMainGroupRoutingPanels[Index].GetTextFieldFader());
			// Adds the mono panel to the group row.
			mMainChannelSelectedChannelViewGroupPage.add(mMainGroupRoutingPanels[Index]);
		}
		// Stereo groups take the slots after the mono groups.
		for (int Index = mRoutingDriverBase.mLocalNumberOfMonoGroups; Index < mRoutingDriverBase.mLocalNumberOfGroups; Index++) {
			// Restarts the stereo numbering at zero. For example, with 4 mono groups and 8 groups
			// in total, index 6 gives stereo group number 2.
			int ChannelNumber = Index - mRoutingDriverBase.mLocalNumberOfMonoGroups;
			// The stereo panel and its name lookup both use the stereo-relative number, while the
			// panel is stored at the shared array index.
			mMainGroupRoutingPanels[Index] = new cRoutingPanel((cDL5000SystemManager) mLiveManager, this,
					mRoutingDriverBase, ChannelNumber, mRoutingMainDriver.mMainStereoGroupNames.get(ChannelNumber),
					cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, cRoutingPanel.eLayoutType.MAIN);
			// Registers the stereo panel's first eyebrow controller with the group tab page.
			mMainChannelSelectedChannelViewGroupTabPanel
					.AddUserControlListener(mMainGroupRoutingPanels[Index].GetEyebrow1Controller());
			// Registers the stereo panel's second eyebrow controller with the group tab page.
			mMainChannelSelectedChannelViewGroupTabPanel
					.AddUserControlListener(mMainGroupRoutingPanels[Index].GetEyebrow2Controller());
			// Registers the stereo panel's text-field fader with the group tab page.
			mMainChannelSelectedChannelViewGroupTabPanel
					.AddUserControlListener(mMainGroupRoutingPanels[Index].GetTextFieldFader());
			// Adds the stereo panel to the group row, after the mono panels.
			mMainChannelSelectedChannelViewGroupPage.add(mMainGroupRoutingPanels[Index]);
		}
		// Wraps the group page in a scroll pane.
		mMainChannelSelectedChannelViewGroupScrollPane = new cJScrollPane(mMainChannelSelectedChannelViewGroupPage, 20,
				30);
		// Unregisters and destroys the previous group bar before replacing it.
		if (mMainChannelSelectedChannelViewGroupHorizontalScrollBar != null) {
			// Removes the old group scroll bar from the tab page's listeners.
			mMainChannelSelectedChannelViewGroupTabPanel
					.RemoveUserControlListener(mMainChannelSelectedChannelViewGroupHorizontalScrollBar);
			// Destroys the old group scroll bar.
			mMainChannelSelectedChannelViewGroupHorizontalScrollBar.Destruct();
		}
		// Creates the group bar with the channel-strip scroll factor.
		mMainChannelSelectedChannelViewGroupHorizontalScrollBar = new cJTFTScrollBar(mAHNet,
				"Main Channel Channel View Group Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_5_5_CHANNEL_STRIPS, mTraceManager);
		// Registers the new group scroll bar with the tab page.
		mMainChannelSelectedChannelViewGroupTabPanel
				.AddUserControlListener(mMainChannelSelectedChannelViewGroupHorizontalScrollBar);
		// Puts the new group bar in place of the scroll pane's default one.
		mMainChannelSelectedChannelViewGroupScrollPane
				.setHorizontalScrollBar(mMainChannelSelectedChannelViewGroupHorizontalScrollBar);

		// layout thecomponents in the panels
		LayoutMainChannelSelectedChannelViewGroupTabComponents();
	}

	private void LayoutMainChannelSelectedChannelViewGroupTabComponents() {
		// Clears the group tab page so a rebuild leaves only the new scroll pane.
		mMainChannelSelectedChannelViewGroupTabPanel.removeAll();
		// Adds the group scroll pane to the tab page.
		mMainChannelSelectedChannelViewGroupTabPanel.add(mMainChannelSelectedChannelViewGroupScrollPane);
	}

	/**
	 * Returns early without a stage-box discovery object.
	 */
	private void CreateMainChannelSelectedAssignViewInputChannelTabComponents() {
		if (mStageBoxDiscoveryObject == null)
			return;

		// create the components
		int NumberOfInputChannelStrips = mRoutingDriverBase.mLocalInputMonoStereoMapping.length;
		// Label, switch and panel arrays are all indexed by mapping position and sized to the
		// mapping length.
		mMainChannelSelectedAssignViewInputChannelDescription = new cJLabel[NumberOfInputChannelStrips];
		// Allocates the name labels, one slot per mapping position.
		mMainChannelSelectedAssignViewInputChannelName = new cJLabel[NumberOfInputChannelStrips];
		// Switches from an earlier build are destroyed before the array is replaced, so a rebuild
		// does not leave old switches alive.
		if (mMainChannelSelectedAssignViewInputChannelOnSwitch != null) {
			for (int Index = 0; Index < mMainChannelSelectedAssignViewInputChannelOnSwitch.length; Index++)
				if (mMainChannelSelectedAssignViewInputChannelOnSwitch[Index] != null) {
					mMainChannelSelectedAssignViewInputChannelOnSwitch[Index].Destruct();
					mMainChannelSelectedAssignViewInputChannelOnSwitch[Index] = null;
				}
			mMainChannelSelectedAssignViewInputChannelOnSwitch = null;
		}
		// Allocates the new input switch array.
		mMainChannelSelectedAssignViewInputChannelOnSwitch = new cOnOffSwitch[NumberOfInputChannelStrips];
		// Allocates the assembled panel array. Slots for inputs without a stage box stay null.
		mMainChannelSelectedAssignViewInputChannelPanel = new cJPanelImageBorder[NumberOfInputChannelStrips];
		// Counts only the inputs that get a panel. This count, not the mapping length, decides the
		// number of pages.
		int NumberOfInputsWithStageboxes = 0;
		// Walks every position in the input mapping.
		for (int Index = 0; Index < mRoutingDriverBase.mLocalInputMonoStereoMapping.length; Index++) {
			// get the channel number
			int ChannelNumber = mRoutingDriverBase.mLocalInputMonoStereoMapping[Index];

			// Inputs without a stage-box discovery object get no label, switch or panel, so their
			// slots stay null.
			if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber) != null) {
				// increase the number of inputs with stageboxes
				NumberOfInputsWithStageboxes++;

				// create the panel components
				boolean Stereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData
						.isChannelStereo(ChannelNumber);
				// A stereo input is labelled with its one-based pair. For example, channel number
				// 4 gives "5/6" after the abbreviation, while a mono input gives just "5".
				if (Stereo)
					mMainChannelSelectedAssignViewInputChannelDescription[Index] = new cJLabel(""
							+ cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation() + " "
							+ (ChannelNumber + 1) + "/" + (ChannelNumber + 2), JLabel.CENTER,
							cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
				else
					mMainChannelSelectedAssignViewInputChannelDescription[Index] = new cJLabel(""
							+ cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation() + " "
							+ (ChannelNumber + 1),
							JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE,
							mFontManager);
				// The name label reads the current channel name. InputNamesChanged refreshes it
				// later.
				mMainChannelSelectedAssignViewInputChannelName[Index] = new cJLabel(mLiveManager.GetChannelName(
						cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber), JLabel.CENTER,
						cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
				// The switch is bound to the ASSIGN entry, by ordinal, of the driver's name array
				// at this mapping position.
				mMainChannelSelectedAssignViewInputChannelOnSwitch[Index] = new cOnOffSwitch(mAHNet,
						mRoutingMainDriver.mMainInputNames.get(Index)[cRoutingDriverBase.eRoutingMainControls.ASSIGN.ordinal()],
						mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
				// AssembleOnSwitchPanel combines the description, name and switch into one
				// bordered cell for the grid.
				mMainChannelSelectedAssignViewInputChannelPanel[Index] = AssembleOnSwitchPanel(
						mMainChannelSelectedAssignViewInputChannelDescription[Index],
						mMainChannelSelectedAssignViewInputChannelName[Index],
						mMainChannelSelectedAssignViewInputChannelOnSwitch[Index]);
			}
		}
		// Ceiling division by the 24 cells on a page. For example, 30 inputs gives 1 + 1 = 2
		// pages, 24 gives 1 page, and 0 gives no pages at all.
		int NumberOfPages = (NumberOfInputsWithStageboxes / 24) + ((NumberOfInputsWithStageboxes % 24) == 0 ? 0 : 1);
		// Allocates the grid pages.
		mMainChannelSelectedAssignViewInputChannelPages = new JPanel[NumberOfPages];
		// Creates the strip that holds the grid pages.
		mMainChannelSelectedAssignViewInputChannelPage = new JPanel();
		mMainChannelSelectedAssignViewInputChannelPage
				.setLayout(new BoxLayout(mMainChannelSelectedAssignViewInputChannelPage, BoxLayout.X_AXIS));
		// Sets the strip background to the dark grey inner panel colour.
		mMainChannelSelectedAssignViewInputChannelPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// create the pages
		int CurrentInputIndex = 0;
		// CurrentInputIndex carries over from page to page, so each page continues where the
		// previous one stopped.
		for (int Index = 0; Index < mMainChannelSelectedAssignViewInputChannelPages.length; Index++) {
			// Four rows of six columns make the 24 cells filled below.
			mMainChannelSelectedAssignViewInputChannelPages[Index] = new JPanel(new GridLayout(4, 6));
			// Makes the page transparent so the strip's dark background shows through.
			mMainChannelSelectedAssignViewInputChannelPages[Index].setBackground(null);
			mMainChannelSelectedAssignViewInputChannelPages[Index].setOpaque(false);
			// Fills all 24 cells so every page keeps its full 4x6 shape.
			for (int Index2 = 0; Index2 < 24; Index2++) {
				// skip inputs without a stagebox
				while ((CurrentInputIndex < mMainChannelSelectedAssignViewInputChannelPanel.length)
						&& (mMainChannelSelectedAssignViewInputChannelPanel[CurrentInputIndex] == null))
					CurrentInputIndex++;
				// After the null slots are skipped, the next panel is added and the index moves
				// past it. Once the panels run out, a transparent spacer fills the cell. For
				// example, with 30 inputs the second page gets 6 panels and 18 spacers.
				if (CurrentInputIndex < mMainChannelSelectedAssignViewInputChannelPanel.length)
					mMainChannelSelectedAssignViewInputChannelPages[Index]
							.add(mMainChannelSelectedAssignViewInputChannelPanel[CurrentInputIndex++]);
				else {
					// Creates a spacer for an empty cell.
					JPanel Spacer = new JPanel();
					// Clears the spacer's background.
					Spacer.setBackground(null);
					// Makes the spacer transparent.
					Spacer.setOpaque(false);
					// Adds the spacer to the page.
					mMainChannelSelectedAssignViewInputChannelPages[Index].add(Spacer);
				}
			}
			// Adds the finished page to the strip.
			mMainChannelSelectedAssignViewInputChannelPage.add(mMainChannelSelectedAssignViewInputChannelPages[Index]);
		}
		// Wraps the strip of pages in a scroll pane.
		mMainChannelSelectedAssignViewInputChannelScrollPane = new cJScrollPane(
				mMainChannelSelectedAssignViewInputChannelPage, 20, 30);
		// Unregisters and destroys any earlier bar before replacing it.
		if (mMainChannelSelectedAssignViewInputChannelHorizontalScrollBar != null) {
			// Removes the old assign-view input scroll bar from the tab page's listeners.
			mMainChannelSelectedAssignViewInputChannelTabPanel
					.RemoveUserControlListener(mMainChannelSelectedAssignViewInputChannelHorizontalScrollBar);
			// Destroys the old assign-view input scroll bar.
			mMainChannelSelectedAssignViewInputChannelHorizontalScrollBar.Destruct();
		}
		// Assign-view bars use the page scroll factor, because they step across 24-cell pages
		// rather than single strips.
		mMainChannelSelectedAssignViewInputChannelHorizontalScrollBar = new cJTFTScrollBar(mAHNet,
				"Main Channel Assign View Input Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		// Registers the new assign-view input scroll bar with the tab page.
		mMainChannelSelectedAssignViewInputChannelTabPanel
				.AddUserControlListener(mMainChannelSelectedAssignViewInputChannelHorizontalScrollBar);
		// Puts the new bar in place of the scroll pane's default one.
		mMainChannelSelectedAssignViewInputChannelScrollPane
				.setHorizontalScrollBar(mMainChannelSelectedAssignViewInputChannelHorizontalScrollBar);

		// layout thecomponents in the panels
		LayoutMainChannelSelectedAssignViewInputChannelTabComponents();
	}

	private void LayoutMainChannelSelectedAssignViewInputChannelTabComponents() {
		// layout the components in the panels
		mMainChannelSelectedAssignViewInputChannelTabPanel.removeAll();
		// Replaces the tab page's contents with the new scroll pane.
		mMainChannelSelectedAssignViewInputChannelTabPanel.add(mMainChannelSelectedAssignViewInputChannelScrollPane);
	}

	/**
	 * Returns early without a stage-box discovery object.
	 */
	private void CreateMainChannelSelectedAssignViewFXReturnTabComponents() {
		if (mStageBoxDiscoveryObject == null)
			return;

		// create the components
		mMainChannelSelectedAssignViewFXReturnChannelDescription = new cJLabel[8];
		// Allocates eight FX return name labels.
		mMainChannelSelectedAssignViewFXReturnChannelName = new cJLabel[8];
		// Destroys old switches before the array is replaced.
		if (mMainChannelSelectedAssignViewFXReturnOnSwitch != null) {
			// Walks every old FX return switch slot.
			for (int Index = 0; Index < mMainChannelSelectedAssignViewFXReturnOnSwitch.length; Index++)
				if (mMainChannelSelectedAssignViewFXReturnOnSwitch[Index] != null) {
					// Destroys the old FX return switch in this slot.
					mMainChannelSelectedAssignViewFXReturnOnSwitch[Index].Destruct();
					// Clears the old FX return switch slot.
					mMainChannelSelectedAssignViewFXReturnOnSwitch[Index] = null;
				}
			// Drops the old FX return switch array.
			mMainChannelSelectedAssignViewFXReturnOnSwitch = null;
		}
		// Allocates eight new FX return switches.
		mMainChannelSelectedAssignViewFXReturnOnSwitch = new cOnOffSwitch[8];
		// Allocates eight assembled FX return panels.
		mMainChannelSelectedAssignViewFXReturnPanel = new cJPanelImageBorder[8];
		// Creates the label, name, switch and panel for each of the eight FX returns.
		for (int Index = 0; Index < 8; Index++) {
			// create the panel components
			mMainChannelSelectedAssignViewFXReturnChannelDescription[Index] = new cJLabel(
					""
							+ cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.GetLCDAbreviation()
							+ " "
							+ (Index + 1),
					JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			// Reads the current FX return name for the label. FXReturnNamesChanged refreshes it
			// later.
			mMainChannelSelectedAssignViewFXReturnChannelName[Index] = new cJLabel(mLiveManager.GetChannelName(
					cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, Index), JLabel.CENTER,
					cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			// Binds the switch to the ASSIGN entry of the FX return name array at this index.
			mMainChannelSelectedAssignViewFXReturnOnSwitch[Index] = new cOnOffSwitch(mAHNet,
					mRoutingMainDriver.mMainFXReturnNames.get(Index)[cRoutingDriverBase.eRoutingMainControls.ASSIGN.ordinal()],
					mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			// Assembles the FX return cell for the grid.
			mMainChannelSelectedAssignViewFXReturnPanel[Index] = AssembleOnSwitchPanel(
					mMainChannelSelectedAssignViewFXReturnChannelDescription[Index],
					mMainChannelSelectedAssignViewFXReturnChannelName[Index],
					mMainChannelSelectedAssignViewFXReturnOnSwitch[Index]);
		}
		// Eight panels fit in one 24-cell page, so the page count is fixed at one.
		int NumberOfPages = 1;
		// Allocates the single FX return grid page.
		mMainChannelSelectedAssignViewFXReturnPages = new JPanel[NumberOfPages];
		// Creates the strip that holds the FX return grid page.
		mMainChannelSelectedAssignViewFXReturnPage = new JPanel();
		mMainChannelSelectedAssignViewFXReturnPage
				.setLayout(new BoxLayout(mMainChannelSelectedAssignViewFXReturnPage, BoxLayout.X_AXIS));
		// Sets the FX return strip background.
		mMainChannelSelectedAssignViewFXReturnPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// create the pages
		for (int Index = 0; Index < mMainChannelSelectedAssignViewFXReturnPages.length; Index++) {
			// Creates the 4x6 grid page for the FX returns.
			mMainChannelSelectedAssignViewFXReturnPages[Index] = new JPanel(new GridLayout(4, 6));
			// Clears the FX return page background.
			mMainChannelSelectedAssignViewFXReturnPages[Index].setBackground(null);
			// Makes the FX return page transparent.
			mMainChannelSelectedAssignViewFXReturnPages[Index].setOpaque(false);
			// On the only page Index2 runs from 0 to 23, so cells 0 to 7 get the panels and the
			// other 16 get spacers.
			for (int Index2 = 24 * Index; Index2 < (24 * (Index + 1)); Index2++)
				if (Index2 < 8)
					mMainChannelSelectedAssignViewFXReturnPages[Index]
							.add(mMainChannelSelectedAssignViewFXReturnPanel[Index2]);
				else {
					// Creates a spacer for an empty FX return cell.
					JPanel Spacer = new JPanel();
					// Clears the spacer's background.
					Spacer.setBackground(null);
					// Makes the spacer transparent.
					Spacer.setOpaque(false);
					// Adds the spacer to the FX return page.
					mMainChannelSelectedAssignViewFXReturnPages[Index].add(Spacer);
				}
			// Adds the FX return page to the strip.
			mMainChannelSelectedAssignViewFXReturnPage.add(mMainChannelSelectedAssignViewFXReturnPages[Index]);
		}
		// Wraps the FX return strip in a scroll pane.
		mMainChannelSelectedAssignViewFXReturnScrollPane = new cJScrollPane(
				mMainChannelSelectedAssignViewFXReturnPage, 20, 30);
		// Unregisters and destroys any earlier bar before replacing it.
		if (mMainChannelSelectedAssignViewFXReturnHorizontalScrollBar != null) {
			// Removes the old assign-view FX return scroll bar from the tab page's listeners.
			mMainChannelSelectedAssignViewFXReturnTabPanel
					.RemoveUserControlListener(mMainChannelSelectedAssignViewFXReturnHorizontalScrollBar);
			// Destroys the old assign-view FX return scroll bar.
			mMainChannelSelectedAssignViewFXReturnHorizontalScrollBar.Destruct();
		}
		// Creates the FX return bar with the page scroll factor.
		mMainChannelSelectedAssignViewFXReturnHorizontalScrollBar = new cJTFTScrollBar(mAHNet,
				"Main Channel Assign View FXReturn Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		// Registers the new FX return scroll bar with the tab page.
		mMainChannelSelectedAssignViewFXReturnTabPanel
				.AddUserControlListener(mMainChannelSelectedAssignViewFXReturnHorizontalScrollBar);
		// Puts the new bar in place of the scroll pane's default one.
		mMainChannelSelectedAssignViewFXReturnScrollPane
				.setHorizontalScrollBar(mMainChannelSelectedAssignViewFXReturnHorizontalScrollBar);

		// layout thecomponents in the panels
		LayoutMainChannelSelectedAssignViewFXReturnTabComponents();
	}

	private void LayoutMainChannelSelectedAssignViewFXReturnTabComponents() {
		// layout the components in the panels
		mMainChannelSelectedAssignViewFXReturnTabPanel.removeAll();
		// Replaces the FX return tab page's contents with the new scroll pane.
		mMainChannelSelectedAssignViewFXReturnTabPanel.add(mMainChannelSelectedAssignViewFXReturnScrollPane);
	}

	/**
	 * Returns early without a stage-box discovery object.
	 */
	private void CreateMainChannelSelectedAssignViewGroupTabComponents() {
		if (mStageBoxDiscoveryObject == null)
			return;

		// create the components
		mMainChannelSelectedAssignViewGroupChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfGroups];
		// Allocates one name label per group.
		mMainChannelSelectedAssignViewGroupChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfGroups];
		// Destroys the previous switches before the array is rebuilt.
		if (mMainChannelSelectedAssignViewGroupOnSwitch != null) {
			// Walks every old group switch slot.
			for (int Index = 0; Index < mMainChannelSelectedAssignViewGroupOnSwitch.length; Index++)
				if (mMainChannelSelectedAssignViewGroupOnSwitch[Index] != null) {
					// Destroys the old group switch in this slot.
					mMainChannelSelectedAssignViewGroupOnSwitch[Index].Destruct();
					// Clears the old group switch slot.
					mMainChannelSelectedAssignViewGroupOnSwitch[Index] = null;
				}
			// Drops the old group switch array.
			mMainChannelSelectedAssignViewGroupOnSwitch = null;
		}
		// Allocates one new switch per group.
		mMainChannelSelectedAssignViewGroupOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfGroups];
		// Allocates one assembled panel per group.
		mMainChannelSelectedAssignViewGroupPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfGroups];
		// Mono groups are labelled and named by their own one-based index.
		for (int Index = 0; Index < mRoutingDriverBase.mLocalNumberOfMonoGroups; Index++) {
			// create the panel components
			mMainChannelSelectedAssignViewGroupChannelDescription[Index] = new cJLabel(
					""
							+ cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL.GetLCDAbreviation()
							+ " "
							+ (Index + 1),
					JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			// Reads the current mono group name.
			mMainChannelSelectedAssignViewGroupChannelName[Index] = new cJLabel(mLiveManager.GetChannelName(
					cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, Index), JLabel.CENTER,
					cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			// Binds the mono switch to the ASSIGN entry of the mono name array at this index.
			mMainChannelSelectedAssignViewGroupOnSwitch[Index] = new cOnOffSwitch(mAHNet,
					mRoutingMainDriver.mMainMonoGroupNames.get(Index)[cRoutingDriverBase.eRoutingMainControls.ASSIGN.ordinal()],
					mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			// Assembles the mono group cell.
			mMainChannelSelectedAssignViewGroupPanel[Index] = AssembleOnSwitchPanel(
					mMainChannelSelectedAssignViewGroupChannelDescription[Index],
					mMainChannelSelectedAssignViewGroupChannelName[Index],
					mMainChannelSelectedAssignViewGroupOnSwitch[Index]);
		}
		// Stereo groups are numbered from the first stereo slot.
		for (int Index = mRoutingDriverBase.mLocalNumberOfMonoGroups; Index < mRoutingDriverBase.mLocalNumberOfGroups; Index++) {
			// create the panel components
			mMainChannelSelectedAssignViewGroupChannelDescription[Index] = new cJLabel(
					"ST " + cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL.GetLCDAbreviation() + " "
							+ ((Index - mRoutingDriverBase.mLocalNumberOfMonoGroups) + 1), JLabel.CENTER,
					cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			// The stereo name is read with the stereo-relative number.
			mMainChannelSelectedAssignViewGroupChannelName[Index] = new cJLabel(mLiveManager.GetChannelName(
					cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
					Index - mRoutingDriverBase.mLocalNumberOfMonoGroups),
					JLabel.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
			// The switch name comes from the stereo name list at the stereo-relative number, using
			// its ASSIGN entry.
			mMainChannelSelectedAssignViewGroupOnSwitch[Index] = new cOnOffSwitch(mAHNet,
					mRoutingMainDriver.mMainStereoGroupNames
							.get(Index - mRoutingDriverBase.mLocalNumberOfMonoGroups)[cRoutingDriverBase.eRoutingMainControls.ASSIGN
							.ordinal()
					], mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
			// Assembles the stereo group cell.
			mMainChannelSelectedAssignViewGroupPanel[Index] = AssembleOnSwitchPanel(
					mMainChannelSelectedAssignViewGroupChannelDescription[Index],
					mMainChannelSelectedAssignViewGroupChannelName[Index],
					mMainChannelSelectedAssignViewGroupOnSwitch[Index]);
		}
		// Ceiling division of the group count by 24. For example, 30 groups gives 2 pages, and 0
		// groups gives none.
		int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfGroups / 24)
				+ ((mRoutingDriverBase.mLocalNumberOfGroups % 24) == 0 ? 0 : 1);
		// Allocates the group grid pages.
		mMainChannelSelectedAssignViewGroupPages = new JPanel[NumberOfPages];
		// Creates the strip that holds the group grid pages.
		mMainChannelSelectedAssignViewGroupPage = new JPanel();
		mMainChannelSelectedAssignViewGroupPage
				.setLayout(new BoxLayout(mMainChannelSelectedAssignViewGroupPage, BoxLayout.X_AXIS));
		// Sets the group strip background.
		mMainChannelSelectedAssignViewGroupPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);

		// create the pages
		for (int Index = 0; Index < mMainChannelSelectedAssignViewGroupPages.length; Index++) {
			// Creates a 4x6 grid page for the groups.
			mMainChannelSelectedAssignViewGroupPages[Index] = new JPanel(new GridLayout(4, 6));
			// Clears the group page background.
			mMainChannelSelectedAssignViewGroupPages[Index].setBackground(null);
			// Makes the group page transparent.
			mMainChannelSelectedAssignViewGroupPages[Index].setOpaque(false);
			// Page n covers indices 24n to 24n + 23. For example, page 1 covers 24 to 47, and any
			// index at or above the group count becomes a spacer.
			for (int Index2 = 24 * Index; Index2 < (24 * (Index + 1)); Index2++)
				if (Index2 < mRoutingDriverBase.mLocalNumberOfGroups)
					mMainChannelSelectedAssignViewGroupPages[Index]
							.add(mMainChannelSelectedAssignViewGroupPanel[Index2]);
				else {
					// Creates a spacer for an empty group cell.
					JPanel Spacer = new JPanel();
					// Clears the spacer's background.
					Spacer.setBackground(null);
					// Makes the spacer transparent.
					Spacer.setOpaque(false);
					// Adds the spacer to the group page.
					mMainChannelSelectedAssignViewGroupPages[Index].add(Spacer);
				}
			// Adds the group page to the strip.
			mMainChannelSelectedAssignViewGroupPage.add(mMainChannelSelectedAssignViewGroupPages[Index]);
		}
		// Wraps the group strip in a scroll pane.
		mMainChannelSelectedAssignViewGroupScrollPane = new cJScrollPane(mMainChannelSelectedAssignViewGroupPage, 20,
				30);
		// Unregisters and destroys any earlier bar before replacing it.
		if (mMainChannelSelectedAssignViewGroupHorizontalScrollBar != null) {
			// Removes the old assign-view group scroll bar from the tab page's listeners.
			mMainChannelSelectedAssignViewGroupTabPanel
					.RemoveUserControlListener(mMainChannelSelectedAssignViewGroupHorizontalScrollBar);
			// Destroys the old assign-view group scroll bar.
			mMainChannelSelectedAssignViewGroupHorizontalScrollBar.Destruct();
		}
		// Creates the group bar with the page scroll factor.
		mMainChannelSelectedAssignViewGroupHorizontalScrollBar = new cJTFTScrollBar(mAHNet,
				"Main Channel Assign View Group Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		// Registers the new group scroll bar with the tab page.
		mMainChannelSelectedAssignViewGroupTabPanel
				.AddUserControlListener(mMainChannelSelectedAssignViewGroupHorizontalScrollBar);
		// Puts the new bar in place of the scroll pane's default one.
		mMainChannelSelectedAssignViewGroupScrollPane
				.setHorizontalScrollBar(mMainChannelSelectedAssignViewGroupHorizontalScrollBar);

		// layout thecomponents in the panels
		LayoutMainChannelSelectedAssignViewGroupTabComponents();
	}

	private void LayoutMainChannelSelectedAssignViewGroupTabComponents() {
		// layout the components in the panels
		mMainChannelSelectedAssignViewGroupTabPanel.removeAll();
		// Replaces the group tab page's contents with the new scroll pane.
		mMainChannelSelectedAssignViewGroupTabPanel.add(mMainChannelSelectedAssignViewGroupScrollPane);
	}

	/**
	 * Passes RemoveLinks and the currently selected channel number to the main routing driver. The
	 * channel number is set by ChannelSelectSwitchPressed, which calls this method with 0.
	 */
	public void CreateAssignments(int RemoveLinks) {
		// get the routing driver driver
		mRoutingMainDriver.CreateAssignments(RemoveLinks, mCurrentChannelNumber);
	}

	/***************************************************************************************************
	 * cRoutingWindowBase methods
	 ***************************************************************************************************/

	// //////////////////////////////////////////////////
	// Handle Channel Select Command
	// //////////////////////////////////////////////////
	@Override
	public void ChannelSelectSwitchPressed(cMixConfigurationSettings.eChannelStripType ChannelType,
			int ChannelTypeNumber, int ChannelNumber, boolean Stereo) {
		// only handle the first selection
		if (!mFirstTime)
			return;
		// Clearing the flag makes every later selection return at the check above, so the window
		// keeps the first channel it was given.
		mFirstTime = false;

		// update the members
		mCurrentChannelType = ChannelType;
		// Stores the number of the selected strip within its type.
		mCurrentChannelTypeNumber = ChannelTypeNumber;
		// Stores the selected channel number, which CreateAssignments passes on.
		mCurrentChannelNumber = ChannelNumber;
		// Stores whether the selected channel is stereo, which SetSidePanelComponents reads.
		mCurrentStereo = Stereo;

		// calculate the mix bus number for this channel number
		mCurrentMixBusNumber = mStageBoxDiscoveryObject.GetMixConfiguration()
				.GetBusNumberForMixStripByType(mCurrentChannelType, mCurrentChannelTypeNumber);
		// Looks up the output number from the same mix configuration, by strip type and type
		// number.
		mCurrentMixOutputChannelNumber = mStageBoxDiscoveryObject.GetMixConfiguration()
				.GetOutputNumberForMixStripByType(mCurrentChannelType, mCurrentChannelTypeNumber);

		// set the side panel components
		SetSidePanelComponents();

		// create the assignments
		CreateAssignments(0);
	}

	// ///////////////////////////////////////////////////
	@Override
	public void ResetRoutingComponents() {
	}

	// ///////////////////////////////////////////////////
	@Override
	public void DCANamesChanged() {
	}

	// ///////////////////////////////////////////////////
	@Override
	public void FXReturnNamesChanged() {
		// The panel index is also the FX return number passed to the name lookup.
		for (int Index = 0; Index < mMainFXReturnRoutingPanels.length; Index++)
			mMainFXReturnRoutingPanels[Index].SetChannelName(mLiveManager.GetChannelName(
					cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, Index));
		// The assign labels exist only once the assign view has been built, hence the null check.
		if (mMainChannelSelectedAssignViewFXReturnChannelName != null)
			for (int Index = 0; Index < mMainChannelSelectedAssignViewFXReturnChannelName.length; Index++)
				mMainChannelSelectedAssignViewFXReturnChannelName[Index].SetText(mLiveManager.GetChannelName(
						cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, Index));
	}

	// ///////////////////////////////////////////////////
	@Override
	public void InputNamesChanged() {
		// The mapping turns each panel position back into its input channel number. Null slots for
		// inputs without a stage box are skipped.
		for (int Index = 0; Index < mMainInputRoutingPanels.length; Index++)
			if (mMainInputRoutingPanels[Index] != null)
				mMainInputRoutingPanels[Index].SetChannelName(mLiveManager.GetChannelName(
						cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
						mRoutingDriverBase.mLocalInputMonoStereoMapping[Index]));
		// The loop is bounded by the routing panel array length, which equals the label array
		// length, since both are sized to the mapping. Null labels are skipped.
		if (mMainChannelSelectedAssignViewInputChannelName != null)
			for (int Index = 0; Index < mMainInputRoutingPanels.length; Index++)
				if (mMainChannelSelectedAssignViewInputChannelName[Index] != null)
					mMainChannelSelectedAssignViewInputChannelName[Index].SetText(mLiveManager.GetChannelName(
							cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,
							mRoutingDriverBase.mLocalInputMonoStereoMapping[Index]));
	}

	// ///////////////////////////////////////////////////
	@Override
	public void MixNamesChanged() {
		// Mono group panels are named by their own index.
		for (int Index = 0; Index < mRoutingDriverBase.mLocalNumberOfMonoGroups; Index++)
			mMainGroupRoutingPanels[Index].SetChannelName(mLiveManager.GetChannelName(
					cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, Index));
		// Stereo group panels sit after the mono ones and are named with the stereo-relative
		// number.
		for (int Index = mRoutingDriverBase.mLocalNumberOfMonoGroups; Index < mRoutingDriverBase.mLocalNumberOfGroups; Index++)
			mMainGroupRoutingPanels[Index].SetChannelName(mLiveManager.GetChannelName(
					cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
					Index - mRoutingDriverBase.mLocalNumberOfMonoGroups));
		// Group labels are refreshed only once the assign view has been built, in the same
		// mono-then-stereo order.
		if (mMainChannelSelectedAssignViewGroupChannelName != null) {
			// Refreshes the mono group labels by their own index.
			for (int Index = 0; Index < mRoutingDriverBase.mLocalNumberOfMonoGroups; Index++)
				mMainChannelSelectedAssignViewGroupChannelName[Index].SetText(mLiveManager.GetChannelName(
						cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, Index));
			// Refreshes the stereo group labels with the stereo-relative number.
			for (int Index = mRoutingDriverBase.mLocalNumberOfMonoGroups; Index < mRoutingDriverBase.mLocalNumberOfGroups; Index++)
				mMainChannelSelectedAssignViewGroupChannelName[Index].SetText(mLiveManager.GetChannelName(
						cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,
						Index - mRoutingDriverBase.mLocalNumberOfMonoGroups));
		}
	}

}
