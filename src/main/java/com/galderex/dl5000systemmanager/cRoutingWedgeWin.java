/*
 * Builds the routing screen for the mono wedge channel type: a side panel that names the selected
 * channel, and a tabbed pane. The tabs hold grids of on/off switches for inputs that have a stage
 * box and for every group, FX send, FX return, aux, main and matrix channel. Construction creates
 * the components, lays them out, sets mComponentsAvailable and passes every switch to
 * GetUserPermission; the per-tab creation methods need the tab panels that CreateTabedPanes makes
 * first. Each tab puts its switches 24 to a 4 by 6 page, lines the pages up side by side in a
 * scroll pane, and gives that pane a cJTFTScrollBar registered as a user control listener on the
 * tab panel. ChannelSelectSwitchPressed moves the routing assignments from the old channel to the
 * new one through cRoutingWedgeDriver, and the name-change callbacks relabel existing switches in
 * place. Destruct releases switches, scroll bars and tab panels category by category, then hands
 * over to the base class.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRoutingWedgeDriver;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Subclass of cRoutingWindowBase for wedge routing. It relies on inherited state: the channel
 * counts and input mapping in mRoutingDriverBase, the mCurrentChannelType,
 * mCurrentChannelTypeNumber, mCurrentChannelNumber and mCurrentStereo selection fields,
 * mFirstTime, the side panel widgets, mStageBoxDiscoveryObject, and the managers passed to every
 * widget it builds.
 */
public class cRoutingWedgeWin extends cRoutingWindowBase{

	//=============================================================================================
	//	Attributes
	//=============================================================================================

	//=============================================================================================
	// Drivers
	//=============================================================================================

	private cRoutingWedgeDriver mRoutingWedgeDriver;
	
	//=============================================================================================
	// On Screen Components
	//=============================================================================================
	
	// Tabed panes
	private cJTabbedPane mWedgeChannelSelectedTabedPane;
	/**
	 * One tab panel per destination category. CreateTabedPanes registers each as a child window.
	 * Each holds only its category's scroll pane and carries that category's scroll bar as a user
	 * control listener, so teardown must unregister the bar while the panel still exists.
	 */
	private cDL5000WindowBase mWedgeChannelSelectedInputTabPanel;
	private cDL5000WindowBase mWedgeChannelSelectedFXSendTabPanel;
	private cDL5000WindowBase mWedgeChannelSelectedFXReturnTabPanel;
	private cDL5000WindowBase mWedgeChannelSelectedGroupTabPanel;
	private cDL5000WindowBase mWedgeChannelSelectedAuxTabPanel;
	private cDL5000WindowBase mWedgeChannelSelectedMainTabPanel;
	private cDL5000WindowBase mWedgeChannelSelectedMatrixTabPanel;	

	// On Switches

		// Input
			// Labels
			private cJLabel mWedgeChannelSelectedInputChannelDescription[];
			/**
			 * Indexed by position in mLocalInputMonoStereoMapping, not by channel number. Entries
			 * for strips whose channel has no stage box stay null, which is why InputNamesChanged
			 * checks each entry and the paging loop skips null panels.
			 */
			private cJLabel mWedgeChannelSelectedInputChannelName[];
			// Switch
			private cOnOffSwitch mWedgeChannelSelectedInputOnSwitch[]; 
			// Panel
			private cJPanelImageBorder mWedgeChannelSelectedInputPanel[];
			// Pages
			private JPanel mWedgeChannelSelectedInputPages[];
			/**
			 * Container with an X-axis BoxLayout that holds the 24-slot input pages side by side;
			 * the scroll pane wraps it, so horizontal scrolling moves from page to page.
			 */
			private JPanel mWedgeChannelSelectedInputPage;
			// Scroll Pane
			private cJScrollPane mWedgeChannelSelectedInputScrollPane;
			// Scroll Bar
			private cJTFTScrollBar mWedgeChannelSelectedInputHorizontalScrollBar;
		
		// FX Send
			//Labels
			private cJLabel mWedgeChannelSelectedFXSendChannelDescription[];
			/**
			 * Filled mono FX first, then stereo FX, through one running counter, so index k
			 * belongs to a stereo send exactly when k is at least mLocalNumberOfMonoFXs.
			 */
			private cJLabel mWedgeChannelSelectedFXSendChannelName[];
			// Switch
			private cOnOffSwitch mWedgeChannelSelectedFXSendOnSwitch[]; 
			// Panel
			private cJPanelImageBorder mWedgeChannelSelectedFXSendPanel[];
			// Pages
			private JPanel mWedgeChannelSelectedFXSendPages[];
			/**
			 * Horizontal strip of FX send pages. Each call to the creation method assigns a new
			 * panel here, together with a new scroll pane wrapping it.
			 */
			private JPanel mWedgeChannelSelectedFXSendPage;
			// Scroll Pane
			private cJScrollPane mWedgeChannelSelectedFXSendScrollPane;
			// Scroll Bar
			private cJTFTScrollBar mWedgeChannelSelectedFXSendHorizontalScrollBar;

		// FX Return
			//Labels
			private cJLabel mWedgeChannelSelectedFXReturnChannelDescription[];
			/**
			 * Allocated with exactly 8 entries, the same fixed count that FXReturnNamesChanged
			 * loops over.
			 */
			private cJLabel mWedgeChannelSelectedFXReturnChannelName[];
			// Switch
			private cOnOffSwitch mWedgeChannelSelectedFXReturnOnSwitch[]; 
			// Panel
			private cJPanelImageBorder mWedgeChannelSelectedFXReturnPanel[];
			// Pages
			private JPanel mWedgeChannelSelectedFXReturnPages[];
			/**
			 * Strip holding a single page, since the 8 returns fit within one 24-slot grid.
			 */
			private JPanel mWedgeChannelSelectedFXReturnPage;
			// Scroll Pane
			private cJScrollPane mWedgeChannelSelectedFXReturnScrollPane;
			// Scroll Bar
			private cJTFTScrollBar mWedgeChannelSelectedFXReturnHorizontalScrollBar;

		// Group
			//Labels
			private cJLabel mWedgeChannelSelectedGroupChannelDescription[];
			/**
			 * Mono groups occupy indices 0 to mLocalNumberOfMonoGroups minus 1 and stereo groups
			 * follow; a stereo entry's own 0-based number is its index minus the mono count.
			 */
			private cJLabel mWedgeChannelSelectedGroupChannelName[];
			// Switch
			private cOnOffSwitch mWedgeChannelSelectedGroupOnSwitch[]; 
			// Panel
			private cJPanelImageBorder mWedgeChannelSelectedGroupPanel[];
			// Pages
			private JPanel mWedgeChannelSelectedGroupPages[];
			/**
			 * Horizontal strip of group pages; the page count is mLocalNumberOfGroups divided by
			 * 24, rounded up.
			 */
			private JPanel mWedgeChannelSelectedGroupPage;
			// Scroll Pane
			private cJScrollPane mWedgeChannelSelectedGroupScrollPane;
			// Scroll Bar
			private cJTFTScrollBar mWedgeChannelSelectedGroupHorizontalScrollBar;
	
		// Aux
			//Labels
			private cJLabel mWedgeChannelSelectedAuxChannelDescription[];
			/**
			 * Same mono-then-stereo layout as the group arrays, split at mLocalNumberOfMonoAuxs.
			 */
			private cJLabel mWedgeChannelSelectedAuxChannelName[];
			// Switch
			private cOnOffSwitch mWedgeChannelSelectedAuxOnSwitch[]; 
			// Panel
			private cJPanelImageBorder mWedgeChannelSelectedAuxPanel[];
			// Pages
			private JPanel mWedgeChannelSelectedAuxPages[];
			/**
			 * Horizontal strip of aux pages; the page count is mLocalNumberOfAuxs divided by 24,
			 * rounded up.
			 */
			private JPanel mWedgeChannelSelectedAuxPage;
			// Scroll Pane
			private cJScrollPane mWedgeChannelSelectedAuxScrollPane;
			// Scroll Bar
			private cJTFTScrollBar mWedgeChannelSelectedAuxHorizontalScrollBar;
	
		// Main
			//Labels
			private cJLabel mWedgeChannelSelectedMainChannelDescription[];
			/**
			 * Sized from the visible main count in the stage box mix configuration, while paging
			 * and MixNamesChanged walk mLocalNumberOfMains, so the two counts must agree for every
			 * index to exist.
			 */
			private cJLabel mWedgeChannelSelectedMainChannelName[];
			// Switch
			private cOnOffSwitch mWedgeChannelSelectedMainOnSwitch[]; 
			// Panel
			private cJPanelImageBorder mWedgeChannelSelectedMainPanel[];
			// Pages
			private JPanel mWedgeChannelSelectedMainPages[];
			/**
			 * Horizontal strip of main pages; the page count comes from mLocalNumberOfMains.
			 */
			private JPanel mWedgeChannelSelectedMainPage;
			// Scroll Pane
			private cJScrollPane mWedgeChannelSelectedMainScrollPane;
			// Scroll Bar
			private cJTFTScrollBar mWedgeChannelSelectedMainHorizontalScrollBar;

		// Matrix
			//Labels
			private cJLabel mWedgeChannelSelectedMatrixChannelDescription[];
			/**
			 * Mono matrices first, then stereo matrices starting at index
			 * mLocalNumberOfMonoMatrix.
			 */
			private cJLabel mWedgeChannelSelectedMatrixChannelName[];
			// Switch
			private cOnOffSwitch mWedgeChannelSelectedMatrixOnSwitch[]; 
			// Panel
			private cJPanelImageBorder mWedgeChannelSelectedMatrixPanel[];
			// Pages
			private JPanel mWedgeChannelSelectedMatrixPages[];
			/**
			 * Horizontal strip of matrix pages; the page count is mLocalNumberOfMatrix divided by
			 * 24, rounded up.
			 */
			private JPanel mWedgeChannelSelectedMatrixPage;
			// Scroll Pane
			private cJScrollPane mWedgeChannelSelectedMatrixScrollPane;
			// Scroll Bar
			private cJTFTScrollBar mWedgeChannelSelectedMatrixHorizontalScrollBar;
			
	//=============================================================================================
	//	Construction
	//=============================================================================================

	public cRoutingWedgeWin(cDL5000WindowBase Parent, iLiveManager LiveManager){
		
		// The base receives MONO_WEDGE_CHANNEL as the strip type. mRoutingDriverBase is read right
		// after this call returns and is handed to the wedge driver.
		super(Parent,LiveManager,cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL);
		
		// The wedge driver must exist before CreateComponents, because every switch takes its name
		// from one of the driver's name lists, such as mWedgeInputNames or mWedgeMainNames.
		mRoutingWedgeDriver = new cRoutingWedgeDriver(LiveManager, mRoutingDriverBase);
		
		// Creation comes before layout because LayoutComponents adds the tab panels, tabbed pane
		// and side panel widgets that CreateComponents builds.
		CreateComponents();				
		LayoutComponents();
		
		// Set only once every widget has been created and laid out.
		mComponentsAvailable = true;	
		
		// Runs last because it walks the switch arrays, which are allocated during
		// CreateComponents.
		RevalidateCurrentSecurityPolicy();
	}
	
	/**
	 * Passes each on/off switch of all seven categories to GetUserPermission with
	 * SURFACE_ROUTING_SCREEN. The for-each loops read every switch array, so the tab creation
	 * methods must have allocated them, which they do only while mStageBoxDiscoveryObject is
	 * non-null. Input slots for channels without a stage box are null elements and are passed
	 * along as they are.
	 */
	@Override
	protected void RevalidateCurrentSecurityPolicy(){
		for(cOnOffSwitch InputOnSwitch : mWedgeChannelSelectedInputOnSwitch)
			GetUserPermission( InputOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);			
		for(cOnOffSwitch GroupOnSwitch : mWedgeChannelSelectedGroupOnSwitch)
			GetUserPermission( GroupOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);	
		for(cOnOffSwitch FXSendOnSwitch : mWedgeChannelSelectedFXSendOnSwitch)
			GetUserPermission( FXSendOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);		
		for(cOnOffSwitch FXReturnOnSwitch : mWedgeChannelSelectedFXReturnOnSwitch)
			GetUserPermission( FXReturnOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		for(cOnOffSwitch AuxOnSwitch : mWedgeChannelSelectedAuxOnSwitch)
			GetUserPermission( AuxOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		for(cOnOffSwitch MainOnSwitch : mWedgeChannelSelectedMainOnSwitch)
			GetUserPermission( MainOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
		for(cOnOffSwitch MatrixOnSwitch : mWedgeChannelSelectedMatrixOnSwitch)
			GetUserPermission( MatrixOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);			
	}
	
	/**
	 * Order matters: the base builds the shared widgets, then the side panel for the current
	 * channel type is built. CreateTabedPanes then makes the tabbed pane and the seven tab panels.
	 * Only after that can the per-tab methods put scroll panes into those panels and register
	 * their scroll bars on them.
	 */
	@Override
	protected void CreateComponents(){
		super.CreateComponents();
		CreateSelectedChannelComponents(mCurrentChannelType);		
		CreateTabedPanes();		
		CreateWedgeChannelSelectedTabComponents();
	}

	/**
	 * WedgeChannelSelectedAddTabs already ran at the end of tab creation; running it again does
	 * not duplicate tabs because it clears the tabbed pane first. The side panel is filled before
	 * LayoutWindow places the selected channel panel and attaches the tabbed pane.
	 */
	@Override
	protected void LayoutComponents(){				
		super.LayoutComponents();
		WedgeChannelSelectedAddTabs();
		LayoutSelectedChannelPanel();
		LayoutSidePanelComponents();
		LayoutWindow();		
	}

	/**
	 * Tears down each category in the same three steps: destroy and null every switch, unregister
	 * the scroll bar from its tab panel and destroy it, then destroy the tab panel. The bar goes
	 * before the panel so the listener is removed from a panel that still exists. Every step is
	 * null-guarded, so a category that was never built is skipped. The base class teardown runs
	 * last, after every wedge-specific widget is released.
	 */
	@Override
	public void Destruct(){
		
		// WEDGE CHANNEL SELECTED - INPUT TAB COMPONENTS	
	
		// Dealloc On Switch
		if(mWedgeChannelSelectedInputOnSwitch!=null){
			// Each element is destroyed before its slot is cleared; null slots, such as input
			// strips whose channel has no stage box, are skipped.
			for(int i=0;i<mWedgeChannelSelectedInputOnSwitch.length;i++){
				if(mWedgeChannelSelectedInputOnSwitch[i]!=null){
					mWedgeChannelSelectedInputOnSwitch[i].Destruct();
					mWedgeChannelSelectedInputOnSwitch[i] = null;
				}
			}
			mWedgeChannelSelectedInputOnSwitch = null;
		}		

		// Dealloc Horizontal Scroll Bar				
		if(mWedgeChannelSelectedInputHorizontalScrollBar!=null){
			// The listener is removed only while the tab panel is still present; the panel itself
			// is destroyed in the next block.
			if(mWedgeChannelSelectedInputTabPanel!=null)
				mWedgeChannelSelectedInputTabPanel.RemoveUserControlListener(mWedgeChannelSelectedInputHorizontalScrollBar);
			mWedgeChannelSelectedInputHorizontalScrollBar.Destruct();
			mWedgeChannelSelectedInputHorizontalScrollBar = null;			
		}

		// Dealloc Panes
		if(mWedgeChannelSelectedInputTabPanel!=null){			
			// The tab panel is released after its scroll bar and switches, and the field is nulled
			// so a second Destruct call skips it.
			mWedgeChannelSelectedInputTabPanel.Destruct();
			mWedgeChannelSelectedInputTabPanel = null;
		}	
		
		// WEDGE CHANNEL SELECTED - FX SEND TAB COMPONENTS		
		
		// Dealloc OnSwitch
		if(mWedgeChannelSelectedFXSendOnSwitch!=null){
			for(int i=0;i<mWedgeChannelSelectedFXSendOnSwitch.length;i++){
				if(mWedgeChannelSelectedFXSendOnSwitch[i]!=null){
					mWedgeChannelSelectedFXSendOnSwitch[i].Destruct();
					mWedgeChannelSelectedFXSendOnSwitch[i] = null;
				}
			}
			mWedgeChannelSelectedFXSendOnSwitch = null;
		}
		
		//Dealloc Horizontal Scroll Bar				
		if(mWedgeChannelSelectedFXSendHorizontalScrollBar!=null){
			if(mWedgeChannelSelectedFXSendTabPanel!=null)
				mWedgeChannelSelectedFXSendTabPanel.RemoveUserControlListener(mWedgeChannelSelectedFXSendHorizontalScrollBar);
			mWedgeChannelSelectedFXSendHorizontalScrollBar.Destruct();
			mWedgeChannelSelectedFXSendHorizontalScrollBar = null;			
		}

		// Dealloc Panes		
		if(mWedgeChannelSelectedFXSendTabPanel!=null){			
			mWedgeChannelSelectedFXSendTabPanel.Destruct();
			mWedgeChannelSelectedFXSendTabPanel = null;
		}		
		
		// WEDGE CHANNEL SELECTED - FX RETURN TAB COMPONENTS		
		
		// Dealloc OnSwitch
		if(mWedgeChannelSelectedFXReturnOnSwitch!=null){
			for(int i=0;i<mWedgeChannelSelectedFXReturnOnSwitch.length;i++){
				if(mWedgeChannelSelectedFXReturnOnSwitch[i]!=null){
					mWedgeChannelSelectedFXReturnOnSwitch[i].Destruct();
					mWedgeChannelSelectedFXReturnOnSwitch[i] = null;
				}
			}
			mWedgeChannelSelectedFXReturnOnSwitch = null;
		}
		
		//Dealloc Horizontal Scroll Bar				
		if(mWedgeChannelSelectedFXReturnHorizontalScrollBar!=null){
			if(mWedgeChannelSelectedFXReturnTabPanel!=null)
				mWedgeChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mWedgeChannelSelectedFXReturnHorizontalScrollBar);
			mWedgeChannelSelectedFXReturnHorizontalScrollBar.Destruct();
			mWedgeChannelSelectedFXReturnHorizontalScrollBar = null;			
		}

		// Dealloc Panes		
		if(mWedgeChannelSelectedFXReturnTabPanel!=null){			
			mWedgeChannelSelectedFXReturnTabPanel.Destruct();
			mWedgeChannelSelectedFXReturnTabPanel = null;
		}
		
		// WEDGE CHANNEL SELECTED - GROUP TAB COMPONENTS		
		
		// Dealloc OnSwitch
		if(mWedgeChannelSelectedGroupOnSwitch!=null){
			for(int i=0;i<mWedgeChannelSelectedGroupOnSwitch.length;i++){
				if(mWedgeChannelSelectedGroupOnSwitch[i]!=null){
					mWedgeChannelSelectedGroupOnSwitch[i].Destruct();
					mWedgeChannelSelectedGroupOnSwitch[i] = null;
				}
			}
			mWedgeChannelSelectedGroupOnSwitch = null;
		}
		
		//Dealloc Horizontal Scroll Bar				
		if(mWedgeChannelSelectedGroupHorizontalScrollBar!=null){
			if(mWedgeChannelSelectedGroupTabPanel!=null)
				mWedgeChannelSelectedGroupTabPanel.RemoveUserControlListener(mWedgeChannelSelectedGroupHorizontalScrollBar);
			mWedgeChannelSelectedGroupHorizontalScrollBar.Destruct();
			mWedgeChannelSelectedGroupHorizontalScrollBar = null;			
		}

		// Dealloc Panes		
		if(mWedgeChannelSelectedGroupTabPanel!=null){			
			mWedgeChannelSelectedGroupTabPanel.Destruct();
			mWedgeChannelSelectedGroupTabPanel = null;
		}
		
		// WEDGE CHANNEL SELECTED - AUX TAB COMPONENTS		
		
		// Dealloc OnSwitch
		if(mWedgeChannelSelectedAuxOnSwitch!=null){
			for(int i=0;i<mWedgeChannelSelectedAuxOnSwitch.length;i++){
				if(mWedgeChannelSelectedAuxOnSwitch[i]!=null){
					mWedgeChannelSelectedAuxOnSwitch[i].Destruct();
					mWedgeChannelSelectedAuxOnSwitch[i] = null;
				}
			}
			mWedgeChannelSelectedAuxOnSwitch = null;
		}
		
		//Dealloc Horizontal Scroll Bar				
		if(mWedgeChannelSelectedAuxHorizontalScrollBar!=null){
			if(mWedgeChannelSelectedAuxTabPanel!=null)
				mWedgeChannelSelectedAuxTabPanel.RemoveUserControlListener(mWedgeChannelSelectedAuxHorizontalScrollBar);
			mWedgeChannelSelectedAuxHorizontalScrollBar.Destruct();
			mWedgeChannelSelectedAuxHorizontalScrollBar = null;			
		}

		// Dealloc Panes		
		if(mWedgeChannelSelectedAuxTabPanel!=null){			
			mWedgeChannelSelectedAuxTabPanel.Destruct();
			mWedgeChannelSelectedAuxTabPanel = null;
		}
		
		// WEDGE CHANNEL SELECTED - MAIN TAB COMPONENTS		
		
		// Dealloc OnSwitch
		if(mWedgeChannelSelectedMainOnSwitch!=null){
			for(int i=0;i<mWedgeChannelSelectedMainOnSwitch.length;i++){
				if(mWedgeChannelSelectedMainOnSwitch[i]!=null){
					mWedgeChannelSelectedMainOnSwitch[i].Destruct();
					mWedgeChannelSelectedMainOnSwitch[i] = null;
				}
			}
			mWedgeChannelSelectedMainOnSwitch = null;
		}
		
		//Dealloc Horizontal Scroll Bar				
		if(mWedgeChannelSelectedMainHorizontalScrollBar!=null){
			if(mWedgeChannelSelectedMainTabPanel!=null)
				mWedgeChannelSelectedMainTabPanel.RemoveUserControlListener(mWedgeChannelSelectedMainHorizontalScrollBar);
			mWedgeChannelSelectedMainHorizontalScrollBar.Destruct();
			mWedgeChannelSelectedMainHorizontalScrollBar = null;			
		}

		// Dealloc Panes		
		if(mWedgeChannelSelectedMainTabPanel!=null){			
			mWedgeChannelSelectedMainTabPanel.Destruct();
			mWedgeChannelSelectedMainTabPanel = null;
		}
		
		// WEDGE CHANNEL SELECTED - MATRIX TAB COMPONENTS		
		
		// Dealloc OnSwitch
		if(mWedgeChannelSelectedMatrixOnSwitch!=null){
			for(int i=0;i<mWedgeChannelSelectedMatrixOnSwitch.length;i++){
				if(mWedgeChannelSelectedMatrixOnSwitch[i]!=null){
					mWedgeChannelSelectedMatrixOnSwitch[i].Destruct();
					mWedgeChannelSelectedMatrixOnSwitch[i] = null;
				}
			}
			mWedgeChannelSelectedMatrixOnSwitch = null;
		}
		
		//Dealloc Horizontal Scroll Bar				
		if(mWedgeChannelSelectedMatrixHorizontalScrollBar!=null){
			if(mWedgeChannelSelectedMatrixTabPanel!=null)
				mWedgeChannelSelectedMatrixTabPanel.RemoveUserControlListener(mWedgeChannelSelectedMatrixHorizontalScrollBar);
			mWedgeChannelSelectedMatrixHorizontalScrollBar.Destruct();
			mWedgeChannelSelectedMatrixHorizontalScrollBar = null;			
		}

		// Dealloc Panes		
		if(mWedgeChannelSelectedMatrixTabPanel!=null){			
			mWedgeChannelSelectedMatrixTabPanel.Destruct();
			mWedgeChannelSelectedMatrixTabPanel = null;
		}		
		
		// Call base class deallocation
		super.Destruct();
	}

	/**
	 * Stacks the side panel from the top: a 5-pixel gap, the title panel, stretchable vertical
	 * glue, a fixed 218-pixel gap and the channel strip panel. Any extra height goes into the
	 * glue, while the fixed gap keeps the strip at least 218 pixels below the glue.
	 */
	public void LayoutSidePanelComponents(){
		mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0,5)));             
		mSelectedChannelPanel.add(mSelectedChannelTitlePanel);  // title name and channel description
		mSelectedChannelPanel.add(Box.createVerticalGlue());
		// Spacer that sets the vertical position of the channel strip below
		mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0,218)));
		mSelectedChannelPanel.add(mSelectedChannelStripInnerPanel); 	
	}

	/**
	 * Fills the side panel from the current selection fields, so ChannelSelectSwitchPressed
	 * updates those fields before calling it. The name is always read for wedge channel 0. The
	 * description uses the selected type's LCD abbreviation and a 1-based number: with
	 * mCurrentChannelTypeNumber 2 and mCurrentStereo true it is "ST ", then the abbreviation, then
	 * " 3".
	 */
	public void SetSidePanelComponents(){
		
		// Set Selected Channel Name and Description
		mSelectedChannelName.SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_WEDGE_CHANNEL,0)); 
		
		if(mCurrentStereo)
			mSelectedChannelDescription.SetText("ST " + mCurrentChannelType.GetLCDAbreviation() + " " + (mCurrentChannelTypeNumber+1));
		else
			mSelectedChannelDescription.SetText(mCurrentChannelType.GetLCDAbreviation() + " " + (mCurrentChannelTypeNumber+1));

		// The eyebrow widget gets the same stereo flag that decided the "ST " prefix above.
		mSelectedChannelEyebrow_1.SetStereo(mCurrentStereo);
	}
	
	/**
	 * Adds the selected channel panel to the window and puts the tabbed pane inside its border
	 * panel; mWedgeChannelSelectedTabedPane must already exist.
	 */
	private void LayoutWindow(){
		AddSelectedChannelPanel();
		mTabbedPaneBorderPanel.add(mWedgeChannelSelectedTabedPane);
	}

	/**
	 * Each tab panel is a cDL5000WindowBase with a zero-gap BorderLayout, so the single scroll
	 * pane added later fills it; AddChildcWindowBase registers it with this window. The tabbed
	 * pane's minimum, maximum, preferred and actual sizes are all set to SIZE_OF_TABBED_PANE, so
	 * layout managers neither stretch nor shrink it.
	 */
	private void CreateTabedPanes(){
		mWedgeChannelSelectedTabedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE, mFontManager);
		mWedgeChannelSelectedInputTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mWedgeChannelSelectedInputTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mWedgeChannelSelectedInputTabPanel);
		mWedgeChannelSelectedFXSendTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mWedgeChannelSelectedFXSendTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mWedgeChannelSelectedFXSendTabPanel);
		mWedgeChannelSelectedFXReturnTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mWedgeChannelSelectedFXReturnTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mWedgeChannelSelectedFXReturnTabPanel);
		mWedgeChannelSelectedGroupTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mWedgeChannelSelectedGroupTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mWedgeChannelSelectedGroupTabPanel);
		mWedgeChannelSelectedAuxTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mWedgeChannelSelectedAuxTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mWedgeChannelSelectedAuxTabPanel);	
		mWedgeChannelSelectedMainTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mWedgeChannelSelectedMainTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mWedgeChannelSelectedMainTabPanel);		
		mWedgeChannelSelectedMatrixTabPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
		mWedgeChannelSelectedMatrixTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		AddChildcWindowBase(mWedgeChannelSelectedMatrixTabPanel);		
		mWedgeChannelSelectedTabedPane.setMinimumSize(SIZE_OF_TABBED_PANE);
		mWedgeChannelSelectedTabedPane.setMaximumSize(SIZE_OF_TABBED_PANE);
		mWedgeChannelSelectedTabedPane.setPreferredSize(SIZE_OF_TABBED_PANE);
		mWedgeChannelSelectedTabedPane.setSize(SIZE_OF_TABBED_PANE);		
	}

	/**
	 * Builds every category's switches and pages, then fills the tabbed pane. Each per-category
	 * method returns early when there is no stage box discovery object, leaving that category's
	 * fields unchanged.
	 */
	private void CreateWedgeChannelSelectedTabComponents(){		
		CreateWedgeChannelSelectedInputTabComponents();
		CreateWedgeChannelSelectedFXSendTabComponents();
		CreateWedgeChannelSelectedFXReturnTabComponents();
		CreateWedgeChannelSelectedGroupTabComponents();
		CreateWedgeChannelSelectedAuxTabComponents();
		CreateWedgeChannelSelectedMainTabComponents();
		CreateWedgeChannelSelectedMatrixTabComponents();
		WedgeChannelSelectedAddTabs();		
	}

	/**
	 * Rebuilds the tab list from scratch on each call. A category's tab is added only when its
	 * count in mRoutingDriverBase is positive, except FX Return, which is always added since it
	 * has a fixed 8 switches. The tab order (Input, Group, FX Send, FX Return, Aux, Main, Matrix)
	 * differs from creation order, and each title is its constant with the final two characters
	 * cut off.
	 */
	private void WedgeChannelSelectedAddTabs(){
		
		mWedgeChannelSelectedTabedPane.removeAll();
	
		// The input tab appears whenever the mapping has any entries, even if no mapped channel
		// has a stage box and its page strip is therefore empty.
		if(mRoutingDriverBase.mLocalInputMonoStereoMapping.length>0)
			mWedgeChannelSelectedTabedPane.addTab(INPUT_TAB_STRING.substring(0, INPUT_TAB_STRING.length()-2),mWedgeChannelSelectedInputTabPanel);
		if(mRoutingDriverBase.mLocalNumberOfGroups>0)
			mWedgeChannelSelectedTabedPane.addTab(GROUP_TAB_STRING.substring(0, GROUP_TAB_STRING.length()-2),mWedgeChannelSelectedGroupTabPanel);
		if(mRoutingDriverBase.mLocalNumberOfFXSends>0)
			mWedgeChannelSelectedTabedPane.addTab(FX_SEND_TAB_STRING.substring(0, FX_SEND_TAB_STRING.length()-2),mWedgeChannelSelectedFXSendTabPanel);
		mWedgeChannelSelectedTabedPane.addTab(FX_RETURN_TAB_STRING.substring(0, FX_RETURN_TAB_STRING.length()-2),mWedgeChannelSelectedFXReturnTabPanel);
		if(mRoutingDriverBase.mLocalNumberOfAuxs>0)
			mWedgeChannelSelectedTabedPane.addTab(AUX_TAB_STRING.substring(0, AUX_TAB_STRING.length()-2),mWedgeChannelSelectedAuxTabPanel);
		if(mRoutingDriverBase.mLocalNumberOfMains>0)
			mWedgeChannelSelectedTabedPane.addTab(MAIN_TAB_STRING.substring(0, MAIN_TAB_STRING.length()-2),mWedgeChannelSelectedMainTabPanel);
		if(mRoutingDriverBase.mLocalNumberOfMatrix>0)
			mWedgeChannelSelectedTabedPane.addTab(MATRIX_TAB_STRING.substring(0, MATRIX_TAB_STRING.length()-2),mWedgeChannelSelectedMatrixTabPanel);	 	
	}	
	
	/**
	 * Builds one switch panel per input strip whose channel has a stage box, then packs those
	 * panels 24 to a page. Strips are visited in mapping order, and the label, switch and panel
	 * arrays keep the strip index, so missing stage boxes leave null slots. Repeated calls are
	 * allowed: switches and the scroll bar from an earlier call are destroyed before they are
	 * replaced.
	 */
	private void CreateWedgeChannelSelectedInputTabComponents(){
		
		// If the StageBox Discovery object is null return;
		if(mStageBoxDiscoveryObject==null)
			return;		
		
		// Every per-strip array is sized to the full mapping length, including strips that end up
		// without a panel.
		int NumberOfInputChannelStrips = mRoutingDriverBase.mLocalInputMonoStereoMapping.length;
		
		// Allocate and initialize local arrays		
		mWedgeChannelSelectedInputChannelDescription = new cJLabel[NumberOfInputChannelStrips];
		mWedgeChannelSelectedInputChannelName = new cJLabel[NumberOfInputChannelStrips];		
			
		// Release switches left from a previous call
		if(mWedgeChannelSelectedInputOnSwitch!=null){		
			for(int i=0;i<mWedgeChannelSelectedInputOnSwitch.length;i++){
				if(mWedgeChannelSelectedInputOnSwitch[i]!=null){			
					mWedgeChannelSelectedInputOnSwitch[i].Destruct();
					mWedgeChannelSelectedInputOnSwitch[i] = null;
				}
			}
			mWedgeChannelSelectedInputOnSwitch = null;
		}		
		
		mWedgeChannelSelectedInputOnSwitch = new cOnOffSwitch[NumberOfInputChannelStrips];		
		mWedgeChannelSelectedInputPanel = new cJPanelImageBorder[NumberOfInputChannelStrips];
		
		boolean Stereo;
		int NumberOfChannelsWithStageboxes = 0;
		
		for(int i=0;  i<mRoutingDriverBase.mLocalInputMonoStereoMapping.length;  i++){
			
			// ChannelNumber is 0-based; labels show it plus 1.
			int ChannelNumber = mRoutingDriverBase.mLocalInputMonoStereoMapping[i];
			
			// If the input has a stagebox create the input panel
			if(mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(ChannelNumber)!=null){	
				
				NumberOfChannelsWithStageboxes++;
				
				Stereo = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber);

				// A stereo channel's description names both channels: ChannelNumber 6 gives the
				// abbreviation followed by " 7/8".
				if(Stereo){
					mWedgeChannelSelectedInputChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation() + " " + (ChannelNumber+1) + "/" + (ChannelNumber+2) , SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
				}else{
					mWedgeChannelSelectedInputChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation() + " " + (ChannelNumber+1),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
				}

				mWedgeChannelSelectedInputChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);											

				// The switch name is taken from mWedgeInputNames by strip index i, not by
				// ChannelNumber, so that list has to follow the same mapping order.
				mWedgeChannelSelectedInputOnSwitch[i] = new cOnOffSwitch(mAHNet,
						                                            mRoutingWedgeDriver.mWedgeInputNames.get(i),
									                                mSwitchImages.mGreenOnLatchingSwitch,
									                                mFontManager,	
									                                mTraceManager
																	);

				// The paging loop places the assembled panel; the separate label and switch arrays
				// keep the parts reachable for relabelling and teardown.
				mWedgeChannelSelectedInputPanel[i] = AssembleOnSwitchPanel(mWedgeChannelSelectedInputChannelDescription[i],
    							                                           mWedgeChannelSelectedInputChannelName[i], 
						                                               mWedgeChannelSelectedInputOnSwitch[i]
						                                              );
			}
		}			
		
		// Calculate and allocate the number of pages required to display the channel strips
		
		int NumberOfPages = (NumberOfChannelsWithStageboxes/24) + (NumberOfChannelsWithStageboxes%24==0?(0):(1)); // Number of pages
						
		// The page count is the stage-boxed channel count divided by 24, rounded up: 30 channels
		// give 1 + 1 = 2 pages, 48 give exactly 2, and 0 gives no pages and an empty strip.
		mWedgeChannelSelectedInputPages = new JPanel[NumberOfPages];
		mWedgeChannelSelectedInputPage = new JPanel();
		mWedgeChannelSelectedInputPage.setLayout(new BoxLayout(mWedgeChannelSelectedInputPage, BoxLayout.X_AXIS));	      	
		mWedgeChannelSelectedInputPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
		
		// CurrentInputIndex carries over between pages and only moves forward past used or null
		// panels, so each page resumes where the previous one stopped. With panels only at slots
		// 0, 2 and 3, page 0 takes those three and fills its remaining 21 cells with spacers.
		for(int i=0,CurrentInputIndex = 0; i<mWedgeChannelSelectedInputPages.length; i++){
			
			// GridLayout(4,6) gives the 24 cells that the inner loop fills. Every cell gets a
			// component, so a partly filled page keeps full-size cells.
			mWedgeChannelSelectedInputPages[i] = new JPanel(new GridLayout(4,6));
			// Transparent, so the strip's dark grey background shows around the switch panels.
			mWedgeChannelSelectedInputPages[i].setBackground(null);
			mWedgeChannelSelectedInputPages[i].setOpaque(false);

			// Add 24 channels to the page
			for(int j=0; j<24; j++){
				// Skip inputs without a stagebox
				while(CurrentInputIndex<mWedgeChannelSelectedInputPanel.length){
					if(mWedgeChannelSelectedInputPanel[CurrentInputIndex]!=null){
						break;
					}
					CurrentInputIndex++;
				}
					
				// Once every panel has been placed, the remaining cells get transparent spacers,
				// so the last page keeps the same grid geometry as the others.
				if(CurrentInputIndex<mWedgeChannelSelectedInputPanel.length){
					mWedgeChannelSelectedInputPages[i].add(mWedgeChannelSelectedInputPanel[CurrentInputIndex++]);
				}else{
					// Create a transparent filler panel
					JPanel Spacer = new JPanel();
					Spacer.setBackground(null);
					Spacer.setOpaque(false);
					mWedgeChannelSelectedInputPages[i].add(Spacer);
				}
			}
			
			// Pages are appended left to right in the horizontal strip, in the order they were
			// filled.
			mWedgeChannelSelectedInputPage.add(mWedgeChannelSelectedInputPages[i]);
		}
		
		// Create new scroll pane
		mWedgeChannelSelectedInputScrollPane = new cJScrollPane((JPanel)mWedgeChannelSelectedInputPage, 20, 30);
			
		// Release the scroll bar left from a previous call
		if(mWedgeChannelSelectedInputHorizontalScrollBar!=null){
			// The previous bar is unregistered from the tab panel, undoing the registration made
			// when it was created, and then destroyed.
			mWedgeChannelSelectedInputTabPanel.RemoveUserControlListener(mWedgeChannelSelectedInputHorizontalScrollBar);
			mWedgeChannelSelectedInputHorizontalScrollBar.Destruct();
		}				
		
		// Create a Horizontal Scroll Bar, add user control listener and attach to the scroll pane
		mWedgeChannelSelectedInputHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Wedge Channel Input Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		// The new bar is registered with the tab panel, which the next rebuild or Destruct undoes,
		// and is then set as the scroll pane's horizontal bar.
		mWedgeChannelSelectedInputTabPanel.AddUserControlListener(mWedgeChannelSelectedInputHorizontalScrollBar);
		mWedgeChannelSelectedInputScrollPane.setHorizontalScrollBar(mWedgeChannelSelectedInputHorizontalScrollBar);
		
		// Layout Tab Pane Components
		LayoutWedgeChannelSelectedInputTabComponents();
	}

	/**
	 * Clears the tab panel first, so a rebuild replaces the old scroll pane instead of adding a
	 * second one.
	 */
	private void LayoutWedgeChannelSelectedInputTabComponents(){		
		mWedgeChannelSelectedInputTabPanel.removeAll();
		mWedgeChannelSelectedInputTabPanel.add(mWedgeChannelSelectedInputScrollPane);
	}		
	
	/**
	 * Builds FX send switch panels, mono FX first and then stereo FX, into arrays sized
	 * mLocalNumberOfFXSends. Counter runs across both loops, so indices stay in bounds only while
	 * the mono plus stereo counts do not exceed that total. The switch for slot Counter takes its
	 * name from mWedgeFXSendNames in the same combined order.
	 */
	private void CreateWedgeChannelSelectedFXSendTabComponents(){
		
		// If the StageBox Discovery object is null return;
		if(mStageBoxDiscoveryObject==null)
			return;		
		
		// Allocate and initialize local arrays		
		mWedgeChannelSelectedFXSendChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfFXSends];
		mWedgeChannelSelectedFXSendChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfFXSends];		
			
		// Release switches left from a previous call
		if(mWedgeChannelSelectedFXSendOnSwitch!=null){		
			for(int i=0;i<mWedgeChannelSelectedFXSendOnSwitch.length;i++){
				if(mWedgeChannelSelectedFXSendOnSwitch[i]!=null){			
					mWedgeChannelSelectedFXSendOnSwitch[i].Destruct();
					mWedgeChannelSelectedFXSendOnSwitch[i] = null;
				}
			}
			mWedgeChannelSelectedFXSendOnSwitch = null;
		}		
		
		mWedgeChannelSelectedFXSendOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfFXSends];		
		mWedgeChannelSelectedFXSendPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfFXSends];

		int Counter = 0;
		
		for(int i=0; i<mRoutingDriverBase.mLocalNumberOfMonoFXs; i++){
			
			mWedgeChannelSelectedFXSendChannelDescription[Counter] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.GetLCDAbreviation() + " " + (i+1),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);

			mWedgeChannelSelectedFXSendChannelName[Counter] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);											

			mWedgeChannelSelectedFXSendOnSwitch[Counter] = new cOnOffSwitch(mAHNet,
					                                            mRoutingWedgeDriver.mWedgeFXSendNames.get(Counter),
						                                        mSwitchImages.mGreenOnLatchingSwitch,
						                                        mFontManager,	
						                                        mTraceManager
															   );

			mWedgeChannelSelectedFXSendPanel[Counter] = AssembleOnSwitchPanel(mWedgeChannelSelectedFXSendChannelDescription[Counter],
																		  mWedgeChannelSelectedFXSendChannelName[Counter], 
						                                                  mWedgeChannelSelectedFXSendOnSwitch[Counter]
						                                                 );
			
			Counter++;
		}		
			
		// Stereo FX numbering restarts at 1 and carries an "ST " prefix: with 4 mono and 2 stereo
		// FX, slots 4 and 5 are labelled ST 1 and ST 2 with the stereo abbreviation, named from
		// stereo FX 0 and 1.
		for(int i=0; i<mRoutingDriverBase.mLocalNumberOfStereoFXs; i++){
			
			mWedgeChannelSelectedFXSendChannelDescription[Counter] = new cJLabel("ST " + cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.GetLCDAbreviation() + " " + (i+1),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);

			mWedgeChannelSelectedFXSendChannelName[Counter] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);											

			mWedgeChannelSelectedFXSendOnSwitch[Counter] = new cOnOffSwitch(mAHNet,
					                                            mRoutingWedgeDriver.mWedgeFXSendNames.get(Counter),
						                                        mSwitchImages.mGreenOnLatchingSwitch,
						                                        mFontManager,	
						                                        mTraceManager
															   );

			mWedgeChannelSelectedFXSendPanel[Counter] = AssembleOnSwitchPanel(mWedgeChannelSelectedFXSendChannelDescription[Counter],
																		  mWedgeChannelSelectedFXSendChannelName[Counter], 
						                                                  mWedgeChannelSelectedFXSendOnSwitch[Counter]
						                                                 );
			
			Counter++;
		}		

		// Calculate and allocate the number of pages required to display the channel strips
		
		int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfFXSends/24) + (mRoutingDriverBase.mLocalNumberOfFXSends%24==0?(0):(1)); // Number of pages
		
		// The page count rounds up from mLocalNumberOfFXSends: 26 sends give 1 + 1 = 2 pages.
		mWedgeChannelSelectedFXSendPages = new JPanel[NumberOfPages];
		mWedgeChannelSelectedFXSendPage = new JPanel();
		mWedgeChannelSelectedFXSendPage.setLayout(new BoxLayout(mWedgeChannelSelectedFXSendPage, BoxLayout.X_AXIS));	      	
		mWedgeChannelSelectedFXSendPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);				
		
		for(int i=0; i<mWedgeChannelSelectedFXSendPages.length; i++){
			mWedgeChannelSelectedFXSendPages[i] = new JPanel(new GridLayout(4,6));
			mWedgeChannelSelectedFXSendPages[i].setBackground(null);
			mWedgeChannelSelectedFXSendPages[i].setOpaque(false);

			// Page i covers slots i*24 up to (i+1)*24, and slots at or past the send count become
			// spacers; with 26 sends, page 1 holds slots 24 and 25 plus 22 spacers. Every slot
			// below the count must hold a panel, which the two fill loops provide when mono plus
			// stereo equals the send count.
			for(int j=i*24; j<(i+1)*24; j++)					
			if(j<mRoutingDriverBase.mLocalNumberOfFXSends){	
				mWedgeChannelSelectedFXSendPages[i].add(mWedgeChannelSelectedFXSendPanel[j]);
			}else{
				JPanel Spacer = new JPanel();
				Spacer.setBackground(null);
				Spacer.setOpaque(false);
				mWedgeChannelSelectedFXSendPages[i].add(Spacer);
			}			
			
			mWedgeChannelSelectedFXSendPage.add(mWedgeChannelSelectedFXSendPages[i]); 
		}		
		
		// Create new scroll pane
		mWedgeChannelSelectedFXSendScrollPane = new cJScrollPane((JPanel)mWedgeChannelSelectedFXSendPage, 20, 30);
			
		// Release the scroll bar left from a previous call
		if(mWedgeChannelSelectedFXSendHorizontalScrollBar!=null){
			mWedgeChannelSelectedFXSendTabPanel.RemoveUserControlListener(mWedgeChannelSelectedFXSendHorizontalScrollBar);
			mWedgeChannelSelectedFXSendHorizontalScrollBar.Destruct();
		}				
		
		// Create a Horizontal Scroll Bar, add user control listener and attach to the scroll pane
		mWedgeChannelSelectedFXSendHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Wedge Channel FXSend Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mWedgeChannelSelectedFXSendTabPanel.AddUserControlListener(mWedgeChannelSelectedFXSendHorizontalScrollBar);
		mWedgeChannelSelectedFXSendScrollPane.setHorizontalScrollBar(mWedgeChannelSelectedFXSendHorizontalScrollBar);
		
		// Layout Tab Pane Components
		LayoutWedgeChannelSelectedFXSendTabComponents();
	}

	private void LayoutWedgeChannelSelectedFXSendTabComponents(){		
		mWedgeChannelSelectedFXSendTabPanel.removeAll();	
		mWedgeChannelSelectedFXSendTabPanel.add(mWedgeChannelSelectedFXSendScrollPane);
	}		
	
	/**
	 * Unlike the other categories, the FX return count is the fixed 8 rather than a driver count,
	 * and Counter always equals i. Switch names come from mWedgeFXReturnNames by that same index.
	 */
	private void CreateWedgeChannelSelectedFXReturnTabComponents(){
		
		// If the StageBox Discovery object is null return;
		if(mStageBoxDiscoveryObject==null)
			return;		
		
		// Allocate and initialize local arrays		
		mWedgeChannelSelectedFXReturnChannelDescription = new cJLabel[8];
		mWedgeChannelSelectedFXReturnChannelName = new cJLabel[8];		
			
		// Release switches left from a previous call
		if(mWedgeChannelSelectedFXReturnOnSwitch!=null){		
			for(int i=0;i<mWedgeChannelSelectedFXReturnOnSwitch.length;i++){
				if(mWedgeChannelSelectedFXReturnOnSwitch[i]!=null){			
					mWedgeChannelSelectedFXReturnOnSwitch[i].Destruct();
					mWedgeChannelSelectedFXReturnOnSwitch[i] = null;
				}
			}
			mWedgeChannelSelectedFXReturnOnSwitch = null;
		}		
		
		mWedgeChannelSelectedFXReturnOnSwitch = new cOnOffSwitch[8];		
		mWedgeChannelSelectedFXReturnPanel = new cJPanelImageBorder[8];

		int Counter = 0;
		
		for(int i=0; i<8; i++){
			
			mWedgeChannelSelectedFXReturnChannelDescription[Counter] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.GetLCDAbreviation() + " " + (i+1),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);

			mWedgeChannelSelectedFXReturnChannelName[Counter] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);											

			mWedgeChannelSelectedFXReturnOnSwitch[Counter] = new cOnOffSwitch(mAHNet,
					                                            mRoutingWedgeDriver.mWedgeFXReturnNames.get(i),
						                                        mSwitchImages.mGreenOnLatchingSwitch,
						                                        mFontManager,	
						                                        mTraceManager
															   );

			mWedgeChannelSelectedFXReturnPanel[Counter] = AssembleOnSwitchPanel(mWedgeChannelSelectedFXReturnChannelDescription[Counter],
																		  mWedgeChannelSelectedFXReturnChannelName[Counter], 
						                                                  mWedgeChannelSelectedFXReturnOnSwitch[Counter]
						                                                  );
			
			Counter++;
		}		

		// Calculate and allocate the number of pages required to display the channel strips
		
		int NumberOfPages = 1;
		
		// Exactly one page: slots 0 to 7 get panels and slots 8 to 23 get spacers.
		mWedgeChannelSelectedFXReturnPages = new JPanel[NumberOfPages];
		mWedgeChannelSelectedFXReturnPage = new JPanel();
		mWedgeChannelSelectedFXReturnPage.setLayout(new BoxLayout(mWedgeChannelSelectedFXReturnPage, BoxLayout.X_AXIS));	      	
		mWedgeChannelSelectedFXReturnPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);				
		
		for(int i=0; i<mWedgeChannelSelectedFXReturnPages.length; i++){
			mWedgeChannelSelectedFXReturnPages[i] = new JPanel(new GridLayout(4,6));
			mWedgeChannelSelectedFXReturnPages[i].setBackground(null);
			mWedgeChannelSelectedFXReturnPages[i].setOpaque(false);

			for(int j=i*24; j<(i+1)*24; j++)					
			if(j<8){
				mWedgeChannelSelectedFXReturnPages[i].add(mWedgeChannelSelectedFXReturnPanel[j]);
			}else{
				JPanel Spacer = new JPanel();
				Spacer.setBackground(null);
				Spacer.setOpaque(false);
				mWedgeChannelSelectedFXReturnPages[i].add(Spacer);
			}			
			
			mWedgeChannelSelectedFXReturnPage.add(mWedgeChannelSelectedFXReturnPages[i]); 
		}		
		
		// Create new scroll pane
		mWedgeChannelSelectedFXReturnScrollPane = new cJScrollPane((JPanel)mWedgeChannelSelectedFXReturnPage, 20, 30);
			
		// Release the scroll bar left from a previous call
		if(mWedgeChannelSelectedFXReturnHorizontalScrollBar!=null){
			mWedgeChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mWedgeChannelSelectedFXReturnHorizontalScrollBar);
			mWedgeChannelSelectedFXReturnHorizontalScrollBar.Destruct();
		}				
		
		// Create a Horizontal Scroll Bar, add user control listener and attach to the scroll pane
		mWedgeChannelSelectedFXReturnHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Wedge Channel FXReturn Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mWedgeChannelSelectedFXReturnTabPanel.AddUserControlListener(mWedgeChannelSelectedFXReturnHorizontalScrollBar);
		mWedgeChannelSelectedFXReturnScrollPane.setHorizontalScrollBar(mWedgeChannelSelectedFXReturnHorizontalScrollBar);
		
		// Layout Tab Pane Components
		LayoutWedgeChannelSelectedFXReturnTabComponents();
	}
		
	private void LayoutWedgeChannelSelectedFXReturnTabComponents(){		
		mWedgeChannelSelectedFXReturnTabPanel.removeAll();	
		mWedgeChannelSelectedFXReturnTabPanel.add(mWedgeChannelSelectedFXReturnScrollPane);
	}		
	
	/**
	 * Mono groups fill slots from 0 and stereo groups follow from mLocalNumberOfMonoGroups. For
	 * stereo entries, the 0-based stereo index picks both the channel name and the entry in
	 * mWedgeStereoGroupNames.
	 */
	private void CreateWedgeChannelSelectedGroupTabComponents(){
		
		// If the StageBox Discovery object is null return;
		if(mStageBoxDiscoveryObject==null)
			return;		
		
		// Allocate and initialize local arrays		
		mWedgeChannelSelectedGroupChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfGroups];
		mWedgeChannelSelectedGroupChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfGroups];		
			
		// Release switches left from a previous call
		if(mWedgeChannelSelectedGroupOnSwitch!=null){		
			for(int i=0;i<mWedgeChannelSelectedGroupOnSwitch.length;i++){
				if(mWedgeChannelSelectedGroupOnSwitch[i]!=null){			
					mWedgeChannelSelectedGroupOnSwitch[i].Destruct();
					mWedgeChannelSelectedGroupOnSwitch[i] = null;
				}
			}
			mWedgeChannelSelectedGroupOnSwitch = null;
		}		
		
		mWedgeChannelSelectedGroupOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfGroups];		
		mWedgeChannelSelectedGroupPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfGroups];

		for(int i=0; i<mRoutingDriverBase.mLocalNumberOfMonoGroups; i++){

			// Create the channel strips
			mWedgeChannelSelectedGroupChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL.GetLCDAbreviation() + " " + (i+1),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);

			mWedgeChannelSelectedGroupChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);											

			mWedgeChannelSelectedGroupOnSwitch[i] = new cOnOffSwitch(mAHNet,
					                                            mRoutingWedgeDriver.mWedgeMonoGroupNames.get(i),
						                                        mSwitchImages.mGreenOnLatchingSwitch,
						                                        mFontManager,	
						                                        mTraceManager
															   );

			mWedgeChannelSelectedGroupPanel[i] = AssembleOnSwitchPanel(mWedgeChannelSelectedGroupChannelDescription[i],
																		  mWedgeChannelSelectedGroupChannelName[i], 
						                                                  mWedgeChannelSelectedGroupOnSwitch[i]
						                                                 );
			
		}		
			
		// With 8 mono and 4 stereo groups, slot 8 is labelled ST 1, named from stereo group 0 and
		// switched through mWedgeStereoGroupNames.get(0); slot 11 is ST 4, from stereo index 3.
		for(int i=mRoutingDriverBase.mLocalNumberOfMonoGroups; i<mRoutingDriverBase.mLocalNumberOfGroups; i++){

			// Create the channel strips
			mWedgeChannelSelectedGroupChannelDescription[i] = new cJLabel("ST " + cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL.GetLCDAbreviation() + " " + ((i-mRoutingDriverBase.mLocalNumberOfMonoGroups)+1),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);

			mWedgeChannelSelectedGroupChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, (i-mRoutingDriverBase.mLocalNumberOfMonoGroups) ),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);											

			mWedgeChannelSelectedGroupOnSwitch[i] = new cOnOffSwitch(mAHNet,
					                                            mRoutingWedgeDriver.mWedgeStereoGroupNames.get(i-mRoutingDriverBase.mLocalNumberOfMonoGroups),
						                                        mSwitchImages.mGreenOnLatchingSwitch,
						                                        mFontManager,	
						                                        mTraceManager
															   );

			mWedgeChannelSelectedGroupPanel[i] = AssembleOnSwitchPanel(mWedgeChannelSelectedGroupChannelDescription[i],
																		  mWedgeChannelSelectedGroupChannelName[i], 
						                                                  mWedgeChannelSelectedGroupOnSwitch[i]
						                                                 );
		}

		// Calculate and allocate the number of pages required to display the channel strips
		
	    int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfGroups/24) + (mRoutingDriverBase.mLocalNumberOfGroups%24==0?(0):(1)); // Number of pages
		
		// The page count rounds up: 30 groups give 2 pages, the second holding 6 panels and 18
		// spacers.
		mWedgeChannelSelectedGroupPages = new JPanel[NumberOfPages];
		mWedgeChannelSelectedGroupPage = new JPanel();
		mWedgeChannelSelectedGroupPage.setLayout(new BoxLayout(mWedgeChannelSelectedGroupPage, BoxLayout.X_AXIS));	      	
		mWedgeChannelSelectedGroupPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);				
		
		for(int i=0; i<mWedgeChannelSelectedGroupPages.length; i++){
			mWedgeChannelSelectedGroupPages[i] = new JPanel(new GridLayout(4,6));
			mWedgeChannelSelectedGroupPages[i].setBackground(null);
			mWedgeChannelSelectedGroupPages[i].setOpaque(false);

			for(int j=i*24; j<(i+1)*24; j++)					
			if(j<mRoutingDriverBase.mLocalNumberOfGroups){	
				mWedgeChannelSelectedGroupPages[i].add(mWedgeChannelSelectedGroupPanel[j]);
			}else{
				JPanel Spacer = new JPanel();
				Spacer.setBackground(null);
				Spacer.setOpaque(false);
				mWedgeChannelSelectedGroupPages[i].add(Spacer);
			}			
			
			mWedgeChannelSelectedGroupPage.add(mWedgeChannelSelectedGroupPages[i]); 
		}		
		
		// Create new scroll pane
		mWedgeChannelSelectedGroupScrollPane = new cJScrollPane((JPanel)mWedgeChannelSelectedGroupPage, 20, 30);
			
		// Release the scroll bar left from a previous call
		if(mWedgeChannelSelectedGroupHorizontalScrollBar!=null){
			mWedgeChannelSelectedGroupTabPanel.RemoveUserControlListener(mWedgeChannelSelectedGroupHorizontalScrollBar);
			mWedgeChannelSelectedGroupHorizontalScrollBar.Destruct();
		}				
		
		// Create a Horizontal Scroll Bar, add user control listener and attach to the scroll pane
		mWedgeChannelSelectedGroupHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Wedge Channel Group Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mWedgeChannelSelectedGroupTabPanel.AddUserControlListener(mWedgeChannelSelectedGroupHorizontalScrollBar);
		mWedgeChannelSelectedGroupScrollPane.setHorizontalScrollBar(mWedgeChannelSelectedGroupHorizontalScrollBar);
		
		// Layout Tab Pane Components
		LayoutWedgeChannelSelectedGroupTabComponents();
	}

	private void LayoutWedgeChannelSelectedGroupTabComponents(){		
		mWedgeChannelSelectedGroupTabPanel.removeAll();	
		mWedgeChannelSelectedGroupTabPanel.add(mWedgeChannelSelectedGroupScrollPane);
	}		
	
	/**
	 * Same mono-then-stereo layout as the groups, driven by mLocalNumberOfMonoAuxs and
	 * mLocalNumberOfAuxs, with switch names from mWedgeMonoAuxNames and mWedgeStereoAuxNames.
	 */
	private void CreateWedgeChannelSelectedAuxTabComponents(){
		
		// If the StageBox Discovery object is null return;
		if(mStageBoxDiscoveryObject==null)
			return;		
		
		// Allocate and initialize local arrays		
		mWedgeChannelSelectedAuxChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfAuxs];
		mWedgeChannelSelectedAuxChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfAuxs];		
			
		// Release switches left from a previous call
		if(mWedgeChannelSelectedAuxOnSwitch!=null){		
			for(int i=0;i<mWedgeChannelSelectedAuxOnSwitch.length;i++){
				if(mWedgeChannelSelectedAuxOnSwitch[i]!=null){			
					mWedgeChannelSelectedAuxOnSwitch[i].Destruct();
					mWedgeChannelSelectedAuxOnSwitch[i] = null;
				}
			}
			mWedgeChannelSelectedAuxOnSwitch = null;
		}		
		
		mWedgeChannelSelectedAuxOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfAuxs];		
		mWedgeChannelSelectedAuxPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfAuxs];

		for(int i=0; i<mRoutingDriverBase.mLocalNumberOfMonoAuxs; i++){

			// Create the channel strips
			mWedgeChannelSelectedAuxChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL.GetLCDAbreviation() + " " + (i+1),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
			mWedgeChannelSelectedAuxChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);											

			mWedgeChannelSelectedAuxOnSwitch[i] = new cOnOffSwitch(mAHNet,
					                                            mRoutingWedgeDriver.mWedgeMonoAuxNames.get(i),
						                                        mSwitchImages.mGreenOnLatchingSwitch,
						                                        mFontManager,	
						                                        mTraceManager
															   );

			mWedgeChannelSelectedAuxPanel[i] = AssembleOnSwitchPanel(mWedgeChannelSelectedAuxChannelDescription[i],
																		  mWedgeChannelSelectedAuxChannelName[i], 
						                                                  mWedgeChannelSelectedAuxOnSwitch[i]
						                                                 );
		}		
			
		// Stereo aux k sits at slot mLocalNumberOfMonoAuxs + k; with 10 mono auxes, slot 12 is ST
		// 3 and uses stereo index 2 for its name and switch.
		for(int i=mRoutingDriverBase.mLocalNumberOfMonoAuxs; i<mRoutingDriverBase.mLocalNumberOfAuxs; i++){

			mWedgeChannelSelectedAuxChannelDescription[i] = new cJLabel("ST " + cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL.GetLCDAbreviation() + " " + ((i-mRoutingDriverBase.mLocalNumberOfMonoAuxs)+1),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);

			mWedgeChannelSelectedAuxChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, (i-mRoutingDriverBase.mLocalNumberOfMonoAuxs) ),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);											

			mWedgeChannelSelectedAuxOnSwitch[i] = new cOnOffSwitch(mAHNet,
					                                            mRoutingWedgeDriver.mWedgeStereoAuxNames.get(i-mRoutingDriverBase.mLocalNumberOfMonoAuxs),
						                                        mSwitchImages.mGreenOnLatchingSwitch,
						                                        mFontManager,	
						                                        mTraceManager
															   );

			mWedgeChannelSelectedAuxPanel[i] = AssembleOnSwitchPanel(mWedgeChannelSelectedAuxChannelDescription[i],
																		  mWedgeChannelSelectedAuxChannelName[i], 
						                                                  mWedgeChannelSelectedAuxOnSwitch[i]
						                                                 );
		}

		// Calculate and allocate the number of pages required to display the channel strips
		
	    int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfAuxs/24) + (mRoutingDriverBase.mLocalNumberOfAuxs%24==0?(0):(1)); // Number of pages
		
		// The page count rounds up: 24 auxes give exactly 1 page, 25 give 2 pages, the second with
		// one panel and 23 spacers.
		mWedgeChannelSelectedAuxPages = new JPanel[NumberOfPages];
		mWedgeChannelSelectedAuxPage = new JPanel();
		mWedgeChannelSelectedAuxPage.setLayout(new BoxLayout(mWedgeChannelSelectedAuxPage, BoxLayout.X_AXIS));	      	
		mWedgeChannelSelectedAuxPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);				
		
		for(int i=0; i<mWedgeChannelSelectedAuxPages.length; i++){
			mWedgeChannelSelectedAuxPages[i] = new JPanel(new GridLayout(4,6));
			mWedgeChannelSelectedAuxPages[i].setBackground(null);
			mWedgeChannelSelectedAuxPages[i].setOpaque(false);

			for(int j=i*24; j<(i+1)*24; j++)					
			if(j<mRoutingDriverBase.mLocalNumberOfAuxs){	
				mWedgeChannelSelectedAuxPages[i].add(mWedgeChannelSelectedAuxPanel[j]);
			}else{
				JPanel Spacer = new JPanel();
				Spacer.setBackground(null);
				Spacer.setOpaque(false);
				mWedgeChannelSelectedAuxPages[i].add(Spacer);
			}			
			
			mWedgeChannelSelectedAuxPage.add(mWedgeChannelSelectedAuxPages[i]); 
		}		
		
		// Create new scroll pane
		mWedgeChannelSelectedAuxScrollPane = new cJScrollPane((JPanel)mWedgeChannelSelectedAuxPage, 20, 30);
			
		// Release the scroll bar left from a previous call
		if(mWedgeChannelSelectedAuxHorizontalScrollBar!=null){
			mWedgeChannelSelectedAuxTabPanel.RemoveUserControlListener(mWedgeChannelSelectedAuxHorizontalScrollBar);
			mWedgeChannelSelectedAuxHorizontalScrollBar.Destruct();
		}				
		
		// Create a Horizontal Scroll Bar, add user control listener and attach to the scroll pane
		mWedgeChannelSelectedAuxHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Wedge Channel Aux Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mWedgeChannelSelectedAuxTabPanel.AddUserControlListener(mWedgeChannelSelectedAuxHorizontalScrollBar);
		mWedgeChannelSelectedAuxScrollPane.setHorizontalScrollBar(mWedgeChannelSelectedAuxHorizontalScrollBar);
		
		// Layout Tab Pane Components
		LayoutWedgeChannelSelectedAuxTabComponents();
	}
		
	private void LayoutWedgeChannelSelectedAuxTabComponents(){		
		mWedgeChannelSelectedAuxTabPanel.removeAll();	
		mWedgeChannelSelectedAuxTabPanel.add(mWedgeChannelSelectedAuxScrollPane);
	}		
	
	/**
	 * Mains have no mono or stereo split; main i gets a 1-based description, its channel name and
	 * a switch named by mWedgeMainNames.get(i).
	 */
	private void CreateWedgeChannelSelectedMainTabComponents(){
		
		// If the StageBox Discovery object is null return;
		if(mStageBoxDiscoveryObject==null)
			return;		
		
		// Allocate and initialize local arrays		
		int mNumberOfMains = mStageBoxDiscoveryObject.GetMixConfiguration().GetNumberOfVisibleMainChannels();		
		// The arrays and the fill loop below use the visible main count read from the stage box
		// mix configuration.
		mWedgeChannelSelectedMainChannelDescription = new cJLabel[mNumberOfMains];
		mWedgeChannelSelectedMainChannelName = new cJLabel[mNumberOfMains];		
			
		// Release switches left from a previous call
		if(mWedgeChannelSelectedMainOnSwitch!=null){		
			for(int i=0;i<mWedgeChannelSelectedMainOnSwitch.length;i++){
				if(mWedgeChannelSelectedMainOnSwitch[i]!=null){			
					mWedgeChannelSelectedMainOnSwitch[i].Destruct();
					mWedgeChannelSelectedMainOnSwitch[i] = null;
				}
			}
			mWedgeChannelSelectedMainOnSwitch = null;
		}		
		
		mWedgeChannelSelectedMainOnSwitch = new cOnOffSwitch[mNumberOfMains];		
		mWedgeChannelSelectedMainPanel = new cJPanelImageBorder[mNumberOfMains];

		for(int i=0; i<mNumberOfMains; i++){

			// Create the channel strips
			mWedgeChannelSelectedMainChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.GetLCDAbreviation() + " " + (i+1),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);

			mWedgeChannelSelectedMainChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);											

			mWedgeChannelSelectedMainOnSwitch[i] = new cOnOffSwitch(mAHNet,
					                                            mRoutingWedgeDriver.mWedgeMainNames.get(i),
						                                        mSwitchImages.mGreenOnLatchingSwitch,
						                                        mFontManager,	
						                                        mTraceManager
															   );

			mWedgeChannelSelectedMainPanel[i] = AssembleOnSwitchPanel(mWedgeChannelSelectedMainChannelDescription[i],
																		  mWedgeChannelSelectedMainChannelName[i], 
						                                                  mWedgeChannelSelectedMainOnSwitch[i]
						                                                 );
			
		}

		// Calculate and allocate the number of pages required to display the channel strips
		
	    int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfMains/24) + (mRoutingDriverBase.mLocalNumberOfMains%24==0?(0):(1)); // Number of pages
		
		// Paging switches to mRoutingDriverBase.mLocalNumberOfMains, so every slot below that
		// count must have been filled by the loop above, which holds while it does not exceed the
		// visible main count.
		mWedgeChannelSelectedMainPages = new JPanel[NumberOfPages];
		mWedgeChannelSelectedMainPage = new JPanel();
		mWedgeChannelSelectedMainPage.setLayout(new BoxLayout(mWedgeChannelSelectedMainPage, BoxLayout.X_AXIS));	      	
		mWedgeChannelSelectedMainPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);				
		
		for(int i=0; i<mWedgeChannelSelectedMainPages.length; i++){
			mWedgeChannelSelectedMainPages[i] = new JPanel(new GridLayout(4,6));
			mWedgeChannelSelectedMainPages[i].setBackground(null);
			mWedgeChannelSelectedMainPages[i].setOpaque(false);

			for(int j=i*24; j<(i+1)*24; j++)					
			if(j<mRoutingDriverBase.mLocalNumberOfMains){	
				mWedgeChannelSelectedMainPages[i].add(mWedgeChannelSelectedMainPanel[j]);
			}else{
				JPanel Spacer = new JPanel();
				Spacer.setBackground(null);
				Spacer.setOpaque(false);
				mWedgeChannelSelectedMainPages[i].add(Spacer);
			}			
			
			mWedgeChannelSelectedMainPage.add(mWedgeChannelSelectedMainPages[i]); 
		}		
		
		// Create new scroll pane
		mWedgeChannelSelectedMainScrollPane = new cJScrollPane((JPanel)mWedgeChannelSelectedMainPage, 20, 30);
			
		// Release the scroll bar left from a previous call
		if(mWedgeChannelSelectedMainHorizontalScrollBar!=null){
			mWedgeChannelSelectedMainTabPanel.RemoveUserControlListener(mWedgeChannelSelectedMainHorizontalScrollBar);
			mWedgeChannelSelectedMainHorizontalScrollBar.Destruct();
		}				
		
		// Create a Horizontal Scroll Bar, add user control listener and attach to the scroll pane
		mWedgeChannelSelectedMainHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Wedge Channel Main Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mWedgeChannelSelectedMainTabPanel.AddUserControlListener(mWedgeChannelSelectedMainHorizontalScrollBar);
		mWedgeChannelSelectedMainScrollPane.setHorizontalScrollBar(mWedgeChannelSelectedMainHorizontalScrollBar);
		
		// Layout Tab Pane Components
		LayoutWedgeChannelSelectedMainTabComponents();
	}
		
	private void LayoutWedgeChannelSelectedMainTabComponents(){		
		mWedgeChannelSelectedMainTabPanel.removeAll();	
		mWedgeChannelSelectedMainTabPanel.add(mWedgeChannelSelectedMainScrollPane);
	}		

	/**
	 * Same pattern as the groups and auxes: mono matrices up to mLocalNumberOfMonoMatrix, then
	 * stereo matrices up to mLocalNumberOfMatrix, named through mWedgeMonoMatrixNames and
	 * mWedgeStereoMatrixNames.
	 */
	private void CreateWedgeChannelSelectedMatrixTabComponents(){
		
		// If the StageBox Discovery object is null return;
		if(mStageBoxDiscoveryObject==null)
			return;		
		
		// Allocate and initialize local arrays		
		mWedgeChannelSelectedMatrixChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfMatrix];
		mWedgeChannelSelectedMatrixChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfMatrix];		
			
		// Release switches left from a previous call
		if(mWedgeChannelSelectedMatrixOnSwitch!=null){		
			for(int i=0;i<mWedgeChannelSelectedMatrixOnSwitch.length;i++){
				if(mWedgeChannelSelectedMatrixOnSwitch[i]!=null){			
					mWedgeChannelSelectedMatrixOnSwitch[i].Destruct();
					mWedgeChannelSelectedMatrixOnSwitch[i] = null;
				}
			}
			mWedgeChannelSelectedMatrixOnSwitch = null;
		}		
		
		mWedgeChannelSelectedMatrixOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfMatrix];		
		mWedgeChannelSelectedMatrixPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfMatrix];

		for(int i=0; i<mRoutingDriverBase.mLocalNumberOfMonoMatrix; i++){

			// Create the channel strips
			mWedgeChannelSelectedMatrixChannelDescription[i] = new cJLabel("" + cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.GetLCDAbreviation() + " " + (i+1),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);

			mWedgeChannelSelectedMatrixChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);											

			mWedgeChannelSelectedMatrixOnSwitch[i] = new cOnOffSwitch(mAHNet,
					                                            mRoutingWedgeDriver.mWedgeMonoMatrixNames.get(i),
						                                        mSwitchImages.mGreenOnLatchingSwitch,
						                                        mFontManager,	
						                                        mTraceManager
															   );

			mWedgeChannelSelectedMatrixPanel[i] = AssembleOnSwitchPanel(mWedgeChannelSelectedMatrixChannelDescription[i],
																		  mWedgeChannelSelectedMatrixChannelName[i], 
						                                                  mWedgeChannelSelectedMatrixOnSwitch[i]
						                                                 );
		}		
			
		// A stereo matrix's label number, channel name index and name list index all use its
		// position after the mono block; with 4 mono matrices, slot 5 is ST 2 with stereo index 1.
		for(int i=mRoutingDriverBase.mLocalNumberOfMonoMatrix; i<mRoutingDriverBase.mLocalNumberOfMatrix; i++){

			// Create the channel strips
			mWedgeChannelSelectedMatrixChannelDescription[i] = new cJLabel("ST " + cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL.GetLCDAbreviation() + " " + ((i-mRoutingDriverBase.mLocalNumberOfMonoMatrix)+1),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);

			mWedgeChannelSelectedMatrixChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, (i-mRoutingDriverBase.mLocalNumberOfMonoMatrix) ),  SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);											

			mWedgeChannelSelectedMatrixOnSwitch[i] = new cOnOffSwitch(mAHNet,
					                                            mRoutingWedgeDriver.mWedgeStereoMatrixNames.get(i-mRoutingDriverBase.mLocalNumberOfMonoMatrix),
						                                        mSwitchImages.mGreenOnLatchingSwitch,
						                                        mFontManager,	
						                                        mTraceManager
															   );

			mWedgeChannelSelectedMatrixPanel[i] = AssembleOnSwitchPanel(mWedgeChannelSelectedMatrixChannelDescription[i],
																		  mWedgeChannelSelectedMatrixChannelName[i], 
						                                                  mWedgeChannelSelectedMatrixOnSwitch[i]
						                                                 );
		}

		// Calculate and allocate the number of pages required to display the channel strips
		
	    int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfMatrix/24) + (mRoutingDriverBase.mLocalNumberOfMatrix%24==0?(0):(1)); // Number of pages
		
		// The page count rounds up from mLocalNumberOfMatrix, the same bound the slot loop below
		// checks.
		mWedgeChannelSelectedMatrixPages = new JPanel[NumberOfPages];
		mWedgeChannelSelectedMatrixPage = new JPanel();
		mWedgeChannelSelectedMatrixPage.setLayout(new BoxLayout(mWedgeChannelSelectedMatrixPage, BoxLayout.X_AXIS));	      	
		mWedgeChannelSelectedMatrixPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);				
		
		for(int i=0; i<mWedgeChannelSelectedMatrixPages.length; i++){
			mWedgeChannelSelectedMatrixPages[i] = new JPanel(new GridLayout(4,6));
			mWedgeChannelSelectedMatrixPages[i].setBackground(null);
			mWedgeChannelSelectedMatrixPages[i].setOpaque(false);

			for(int j=i*24; j<(i+1)*24; j++)					
			if(j<mRoutingDriverBase.mLocalNumberOfMatrix){	
				mWedgeChannelSelectedMatrixPages[i].add(mWedgeChannelSelectedMatrixPanel[j]);
			}else{
				JPanel Spacer = new JPanel();
				Spacer.setBackground(null);
				Spacer.setOpaque(false);
				mWedgeChannelSelectedMatrixPages[i].add(Spacer);
			}			
			
			mWedgeChannelSelectedMatrixPage.add(mWedgeChannelSelectedMatrixPages[i]); 
		}		
		
		// Create new scroll pane
		mWedgeChannelSelectedMatrixScrollPane = new cJScrollPane((JPanel)mWedgeChannelSelectedMatrixPage, 20, 30);
			
		// Release the scroll bar left from a previous call
		if(mWedgeChannelSelectedMatrixHorizontalScrollBar!=null){
			mWedgeChannelSelectedMatrixTabPanel.RemoveUserControlListener(mWedgeChannelSelectedMatrixHorizontalScrollBar);
			mWedgeChannelSelectedMatrixHorizontalScrollBar.Destruct();
		}				
		
		// Create a Horizontal Scroll Bar, add user control listener and attach to the scroll pane
		mWedgeChannelSelectedMatrixHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "Wedge Channel Matrix Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
		mWedgeChannelSelectedMatrixTabPanel.AddUserControlListener(mWedgeChannelSelectedMatrixHorizontalScrollBar);
		mWedgeChannelSelectedMatrixScrollPane.setHorizontalScrollBar(mWedgeChannelSelectedMatrixHorizontalScrollBar);
		
		// Layout Tab Pane Components
		LayoutWedgeChannelSelectedMatrixTabComponents();
	}

	/**
	 * Delegates to the wedge driver for the channel in mCurrentChannelNumber.
	 * ChannelSelectSwitchPressed passes 0xFF while the old channel is still current and 0 after
	 * switching, so mCurrentChannelNumber must hold the intended channel when this is called.
	 */
	public void CreateAssignments(int RemoveLinks){		
		mRoutingWedgeDriver.CreateAssignments(RemoveLinks, mCurrentChannelNumber);		
	}	
	
	/**
	 * Clears the tab panel so a rebuild leaves just the newest matrix scroll pane inside it.
	 */
	private void LayoutWedgeChannelSelectedMatrixTabComponents(){		
		mWedgeChannelSelectedMatrixTabPanel.removeAll();	
		mWedgeChannelSelectedMatrixTabPanel.add(mWedgeChannelSelectedMatrixScrollPane);
	}		

	/**
	 * Once the first selection is done, a press for the type and number already selected is
	 * ignored; the very first press always goes through. Otherwise the old assignments are removed
	 * while mCurrentChannelNumber still names the previous channel, the four selection fields are
	 * replaced, the side panel is refreshed from them, and assignments are created for the new
	 * channel. Reordering these steps would remove or create assignments for the wrong channel.
	 */
	@Override
	public void ChannelSelectSwitchPressed(cMixConfigurationSettings.eChannelStripType ChannelType, int ChannelTypeNumber, int ChannelNumber, boolean Stereo){
		
		// ChannelNumber and Stereo are not compared, so a press that matches only on type and type
		// number returns here.
		if(mCurrentChannelTypeNumber == ChannelTypeNumber && mCurrentChannelType == ChannelType && mFirstTime==false)
			return;
		
		// On the first press there is nothing to remove, so only the flag is cleared.
		if(mFirstTime==false)
			CreateAssignments(0xFF);  // Remove the old assignments
		else
			mFirstTime = false;			
				
		mCurrentChannelType = ChannelType;
		mCurrentChannelTypeNumber = ChannelTypeNumber;
		mCurrentChannelNumber = ChannelNumber;
		mCurrentStereo = Stereo;
		
		SetSidePanelComponents();
		CreateAssignments(0);  // Create the new assignments
	}

	//=============================================================================================
	//	Manager Callbacks
	//=============================================================================================	

	@Override
	public void ResetRoutingComponents(){}

	/**
	 * This screen has no DCA switches, so there are no labels to refresh.
	 */
	@Override
	public void DCANamesChanged(){}	

	/**
	 * Relabels the 8 FX return names in place; the guard covers the case where the FX return tab
	 * was never built.
	 */
	@Override
	public void FXReturnNamesChanged(){
		if(mWedgeChannelSelectedFXReturnChannelName!=null){
			// The fixed bound of 8 matches the array length set when the FX return tab was
			// created.
			for(int i=0;i<8;i++)
				mWedgeChannelSelectedFXReturnChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL,i));			
		}		
	}

	/**
	 * Walks the mapping in strip order and refreshes only the slots that have a label, that is,
	 * strips whose channel had a stage box when the tab was built; each name is looked up by the
	 * mapped channel number.
	 */
	@Override
	public void InputNamesChanged(){
		if(mWedgeChannelSelectedInputChannelName!=null){
			for(int i=0;i<mRoutingDriverBase.mLocalInputMonoStereoMapping.length;i++){
				if(mWedgeChannelSelectedInputChannelName[i]!=null)
					mWedgeChannelSelectedInputChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL,mRoutingDriverBase.mLocalInputMonoStereoMapping[i]));
			}
		}
	}

	/**
	 * Refreshes the name labels of groups, auxes, FX sends, mains and matrices using the same
	 * index layout the creation methods used, so each label stays next to its switch. A block is
	 * skipped when its label array was never allocated.
	 */
	@Override
	public void MixNamesChanged(){
		if(mWedgeChannelSelectedGroupChannelName!=null){
			for(int i=0;i<mRoutingDriverBase.mLocalNumberOfMonoGroups;i++)
				mWedgeChannelSelectedGroupChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL,i));
			for(int i=mRoutingDriverBase.mLocalNumberOfMonoGroups;i<mRoutingDriverBase.mLocalNumberOfGroups;i++)
				mWedgeChannelSelectedGroupChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL,i-mRoutingDriverBase.mLocalNumberOfMonoGroups));			
		}

		if(mWedgeChannelSelectedAuxChannelName!=null){
			for(int i=0;i<mRoutingDriverBase.mLocalNumberOfMonoAuxs;i++)
				mWedgeChannelSelectedAuxChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL,i));			
			for(int i=mRoutingDriverBase.mLocalNumberOfMonoAuxs;i<mRoutingDriverBase.mLocalNumberOfAuxs;i++)
				mWedgeChannelSelectedAuxChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL,i-mRoutingDriverBase.mLocalNumberOfMonoAuxs));			
		}

		// The counter mirrors the creation loops: mono FX names first, then stereo FX names
		// continuing from the mono count with the stereo index restarting at 0.
		if(mWedgeChannelSelectedFXSendChannelName!=null){
			int Counter = 0;
			for(int i=0; i<mRoutingDriverBase.mLocalNumberOfMonoFXs; i++){			
				mWedgeChannelSelectedFXSendChannelName[Counter].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i));
				Counter++;
			}				

			for(int i=0; i<mRoutingDriverBase.mLocalNumberOfStereoFXs; i++){
				mWedgeChannelSelectedFXSendChannelName[Counter].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i));
				Counter++;
			}
		}

		// Uses mLocalNumberOfMains, like the paging loop, rather than the visible main count the
		// array was sized from.
		if(mWedgeChannelSelectedMainChannelName!=null){
			for(int i=0;i<mRoutingDriverBase.mLocalNumberOfMains;i++)
				mWedgeChannelSelectedMainChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL,i));			
		}

		// Mono matrix labels take indices 0 onward; stereo labels follow, each looked up by its
		// index minus mLocalNumberOfMonoMatrix.
		if(mWedgeChannelSelectedMatrixChannelName!=null){
			for(int i=0;i<mRoutingDriverBase.mLocalNumberOfMonoMatrix;i++)
				mWedgeChannelSelectedMatrixChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL,i));			
			for(int i=mRoutingDriverBase.mLocalNumberOfMonoMatrix;i<mRoutingDriverBase.mLocalNumberOfMatrix;i++)
				mWedgeChannelSelectedMatrixChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL,i-mRoutingDriverBase.mLocalNumberOfMonoMatrix));			
		}	
	}	
}
