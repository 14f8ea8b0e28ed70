/*
 * Builds and drives the routing screen shown when an FX channel is selected. The left side panel
 * shows the selected FX channel, and a tabbed pane holds four tabs: input routing panels, FX
 * return routing panels, Monitor on-switches and DCA on-switches. The constructor builds the
 * components through the base class's CreateComponents and LayoutComponents hooks, overridden
 * here. It then registers the tab change listener and applies the user permissions.
 * ChannelSelectSwitchPressed records the new selection, updates the side panel and passes the
 * assignments to the shared cRoutingFXDriver. The name-change callbacks refresh labels in place,
 * and Destruct unregisters listeners before tearing down child controls and the base.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cRoutingFXDriver;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.iLiveManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class cRoutingFXChannelWin extends cRoutingWindowBase
{
    //private data members:
    private cRoutingFXDriver                    mRoutingFXDriver;
    
    //fx channels components data member area   
    private cJTabbedPane                        mFXChannelSelectedTabedPane;    
    /**
     * Each tab's content sits inside its own child window. Its routing controllers and scroll bar
     * are registered with it through AddUserControlListener, and they must be removed again
     * through RemoveUserControlListener before they are destructed.
     */
    private cDL5000WindowBase                   mFXChannelSelectedInputTabPanel;
    private cDL5000WindowBase                   mFXChannelSelectedFXReturnTabPanel;
    private cDL5000WindowBase                   mFXChannelSelectedDCATabPanel;
    private cDL5000WindowBase                   mFXChannelSelectedMonitorTabPanel;
    /**
     * Monitor arrays are parallel and indexed by monitor number, with mLocalNumberOfMonitors
     * entries. Description, name and switch at index i are combined into the panel at the same
     * index.
     */
    private cJLabel [] mFXChannelSelectedMonitorChannelDescription;
    private cJLabel [] mFXChannelSelectedMonitorChannelName;
    private cOnOffSwitch[] mFXChannelSelectedMonitorOnSwitch;
    private cJPanelImageBorder [] mFXChannelSelectedMonitorPanel;
    /**
     * The Monitor panels are split into pages of 24 slots, each a 4 by 6 grid. The pages are
     * placed side by side in mFXChannelSelectedMonitorPage, which is wrapped by the scroll pane.
     */
    private JPanel[] mFXChannelSelectedMonitorPages;
    private JPanel               mFXChannelSelectedMonitorPage;
    private cJScrollPane mFXChannelSelectedMonitorScrollPane;
    private cJTFTScrollBar mFXChannelSelectedMonitorHorizontalScrollBar;
    /**
     * Indexed like mLocalInputMonoStereoMapping, one slot per input strip. A slot stays null when
     * the mapped input channel has no stage box discovery object, so every loop over this array
     * checks for null.
     */
    private cRoutingPanel [] mFXInputRoutingPanels;
    private JPanel               mFXChannelSelectedInputPage;
    private cJScrollPane mFXChannelSelectedInputScrollPane;
    private cJTFTScrollBar mFXChannelSelectedInputHorizontalScrollBar;
    /**
     * Always sized to 8 FX returns when created, and every slot is filled, so the loops over this
     * array do not check individual entries.
     */
    private cRoutingPanel [] mFXFXReturnRoutingPanels;
    private JPanel               mFXChannelSelectedFXReturnPage;
    private cJScrollPane mFXChannelSelectedFXReturnScrollPane;
    private cJTFTScrollBar mFXChannelSelectedFXReturnHorizontalScrollBar;
    /**
     * DCA arrays are parallel and hold 16 entries, one per DCA. Index i shows DCA number i + 1.
     */
    private cJLabel [] mFXChannelSelectedDCAChannelDescription;
    private cJLabel [] mFXChannelSelectedDCAChannelName;
    private cOnOffSwitch [] mFXChannelSelectedDCAOnSwitch;
    private cJPanelImageBorder [] mFXChannelSelectedDCAPanel;
    private JPanel [] mFXChannelSelectedDCAPages;
    private JPanel               mFXChannelSelectedDCAPage;
    private cJScrollPane mFXChannelSelectedDCAScrollPane;
    private cJTFTScrollBar mFXChannelSelectedDCAHorizontalScrollBar;
    
    /** Creates a new instance of cRoutingFXChannelWin */
    public cRoutingFXChannelWin(cDL5000WindowBase Parent, iLiveManager LiveManager)
    {
        // The window starts out configured for the mono FX channel strip type. The actual
        // selection arrives later through ChannelSelectSwitchPressed.
        super(Parent, LiveManager, cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL);
        // The FX driver must exist before CreateComponents, because the tab builders read its name
        // lists (mFXSelectedInputNames, mFXSelectedFXReturnNames, mFXSelectedDCANames,
        // mMonitorNames) to name each control.
        this.mRoutingFXDriver = new cRoutingFXDriver(LiveManager, mRoutingDriverBase);
        CreateComponents();
        LayoutComponents();
        // Set only after creation and layout have finished, so the flag marks that the component
        // fields are populated.
        this.mComponentsAvailable = true;
        // Registered after the tabbed pane exists, since CreateTabbedPanes is what assigns it.
        // Destruct removes this same listener first.
        this.mFXChannelSelectedTabedPane.addChangeListener(mTabChangeEvent);
        // Permissions are applied last, because they act on the routing panels, the on-switches
        // and the aux send combo box created above.
        RevalidateCurrentSecurityPolicy();
    }
    
    @Override
    protected void RevalidateCurrentSecurityPolicy() 
    {
        // Routing panels update their own permission controls. The input array can contain null
        // slots for inputs that have no stage box object.
        for (cRoutingPanel InputRoutingPanel : mFXInputRoutingPanels)
        {
            if (InputRoutingPanel != null)
                InputRoutingPanel.UpdateUserPermissionControls();
        }
        for (cRoutingPanel FXReturnRoutingPanel : mFXFXReturnRoutingPanels)
        {
            if (FXReturnRoutingPanel != null)
                FXReturnRoutingPanel.UpdateUserPermissionControls();
        }
        // Each Monitor and DCA on-switch, and the aux send combo box, is passed to
        // GetUserPermission with the SURFACE_ROUTING_SCREEN permission, so all of them are gated
        // by the same permission.
        for (cOnOffSwitch MonitorOnSwitch : mFXChannelSelectedMonitorOnSwitch)
        {
            GetUserPermission(MonitorOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);            
        }
        for (cOnOffSwitch DCAOnSwitch : mFXChannelSelectedDCAOnSwitch)
        {
            GetUserPermission(DCAOnSwitch, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);            
        }
        GetUserPermission(mSelectedChannelAuxSendComboBox, cUserProfile.eUserPermission.SURFACE_ROUTING_SCREEN);
    }

    @Override
    protected void CreateComponents()
    {
        // The base components come first, then the side panel for the current channel type. Tab
        // panels are created before the tab contents because the content builders register
        // listeners on those panels and add themselves to them.
        super.CreateComponents();
        this.CreateSelectedChannelComponents(mCurrentChannelType);
        this.CreateTabbedPanes();
        this.CreateFXChannelSelectedTabComponents();
    }
    
    @Override
    protected void LayoutComponents()
    {
        super.LayoutComponents();
        // FXChannelSelectedAddTabs also ran at the end of creation. It clears the pane before
        // adding, so this second call does not duplicate the tabs.
        this.FXChannelSelectedAddTabs();
        this.LayoutSelectedChannelPanel();
        this.LayoutSidePanelComponents();
        // LayoutWindow runs last so that the side panel is already filled by
        // LayoutSidePanelComponents when it is attached.
        this.LayoutWindow();
    }
    
    @Override
    public void Destruct()
    {
        // Tab Pane
        this.mFXChannelSelectedTabedPane.removeChangeListener(mTabChangeEvent);
        
        // FX Channel Input Components
        for (int i = 0; i < mFXInputRoutingPanels.length; i++)
        {
            // Null slots are inputs skipped at creation. Each panel's eyebrow and pot controllers
            // are unregistered from the input tab panel before the panel is destructed, mirroring
            // the registration order used when it was created.
            if (mFXInputRoutingPanels[i] != null)
            {
                this.mFXChannelSelectedInputTabPanel.RemoveUserControlListener(mFXInputRoutingPanels[i].GetEyebrow1Controller());
                this.mFXChannelSelectedInputTabPanel.RemoveUserControlListener(mFXInputRoutingPanels[i].GetPot1Controller());
                
                mFXInputRoutingPanels[i].Destruct();
                mFXInputRoutingPanels[i] = null;
            }
        }
        // The scroll bar was registered as a user control listener on its tab panel, so it is
        // removed from that panel before being destructed. The tab panel itself is destructed only
        // after its listeners are gone.
        if (mFXChannelSelectedInputHorizontalScrollBar != null)
        {
            if (mFXChannelSelectedInputTabPanel != null)
                this.mFXChannelSelectedInputTabPanel.RemoveUserControlListener(mFXChannelSelectedInputHorizontalScrollBar);
            
            mFXChannelSelectedInputHorizontalScrollBar.Destruct();
            mFXChannelSelectedInputHorizontalScrollBar = null;
        }  
        
        if (this.mFXChannelSelectedInputTabPanel != null)
        {
            this.mFXChannelSelectedInputTabPanel.Destruct();
            this.mFXChannelSelectedInputTabPanel = null;
        }
        
        // FX Channel Return Components
        for (int i = 0; i < mFXFXReturnRoutingPanels.length; i++)
        {
            // FX return panels are unregistered and destructed in the same order as the input
            // panels, then the FX return scroll bar and tab panel follow.
            this.mFXChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mFXFXReturnRoutingPanels[i].GetEyebrow1Controller());
            this.mFXChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mFXFXReturnRoutingPanels[i].GetPot1Controller());
            mFXFXReturnRoutingPanels[i].Destruct();
            mFXFXReturnRoutingPanels[i] = null;
        }
       if (mFXChannelSelectedFXReturnHorizontalScrollBar != null)
        {
            if (mFXChannelSelectedFXReturnTabPanel != null)
                this.mFXChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mFXChannelSelectedFXReturnHorizontalScrollBar);
            
            mFXChannelSelectedFXReturnHorizontalScrollBar.Destruct();
            mFXChannelSelectedFXReturnHorizontalScrollBar = null;
        }  
        if (this.mFXChannelSelectedFXReturnTabPanel != null)
        {
            this.mFXChannelSelectedFXReturnTabPanel.Destruct();
            this.mFXChannelSelectedFXReturnTabPanel = null;
        }
        
        // DCA and Monitor On Switches
        if (mFXChannelSelectedDCAOnSwitch != null)
        {
            for (int i = 0; i < mFXChannelSelectedDCAOnSwitch.length; i++)
            {
                if (mFXChannelSelectedDCAOnSwitch[i] != null)
                {
                    mFXChannelSelectedDCAOnSwitch[i].Destruct();
                    mFXChannelSelectedDCAOnSwitch[i] = null;
                }
            }
            mFXChannelSelectedDCAOnSwitch = null;
        } 
        if (mFXChannelSelectedMonitorOnSwitch != null)
        {
            for (int i = 0; i < mFXChannelSelectedMonitorOnSwitch.length; i++)
            {
                if (mFXChannelSelectedMonitorOnSwitch[i] != null)
                {
                    mFXChannelSelectedMonitorOnSwitch[i].Destruct();
                    mFXChannelSelectedMonitorOnSwitch[i] = null;
                }
            }
            mFXChannelSelectedMonitorOnSwitch = null;
        } 
        
        // DCA Channel
        if (mFXChannelSelectedDCAHorizontalScrollBar != null)
        {
            if (mFXChannelSelectedDCATabPanel != null)
                this.mFXChannelSelectedDCATabPanel.RemoveUserControlListener(mFXChannelSelectedDCAHorizontalScrollBar);
            
            mFXChannelSelectedDCAHorizontalScrollBar.Destruct();
            mFXChannelSelectedDCAHorizontalScrollBar = null;
        }           
        if (this.mFXChannelSelectedDCATabPanel != null)
        {
            this.mFXChannelSelectedDCATabPanel.Destruct();
            this.mFXChannelSelectedDCATabPanel = null;
        }
        // Monitor Channel
        if (this.mFXChannelSelectedMonitorTabPanel != null)
        {
            this.mFXChannelSelectedMonitorTabPanel.Destruct();
            this.mFXChannelSelectedMonitorTabPanel = null;
        }
        
        // The base class is torn down last, after every child control of this window has been
        // released.
        super.Destruct();
    }
    
    public void LayoutSidePanelComponents()
    {
        // Builds the side panel as a vertical stack. It starts with the title, then vertical glue
        // that absorbs the spare height above the fixed-height send, aux send and channel strip
        // sections.
        this.mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 5)));
        this.mSelectedChannelPanel.add(this.mSelectedChannelTitlePanel);
        this.mSelectedChannelPanel.add(Box.createVerticalGlue());
        // In the LRM radio main mix mode the send-on-rotaries panel is left out. The rigid area
        // grows by that panel's preferred height instead, so the aux send panel and channel strip
        // below stay at the same vertical position in both modes.
        if (mRoutingDriverBase.mLocalMainMixMode !=
                cMixConfigurationSettings.eMainMixMode.MAIN_MIX_MODE_RADIO_LRM)
        {
            this.mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 88)));
            this.mSelectedChannelPanel.add(this.mSelectedChannelSendOnRotariesPanel);
        }
        else
        {
            this.mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 88 + mSelectedChannelSendOnRotariesPanel.getPreferredSize().height)));
        }
        this.mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        this.mSelectedChannelPanel.add(this.mSelectedChannelAuxSendPanel);
        this.mSelectedChannelPanel.add(Box.createRigidArea(new Dimension(0, 10)));
        this.mSelectedChannelPanel.add(this.mSelectedChannelStripInnerPanel);
    }
    
    public void SetSidePanelComponents()
    {
        // The description is the channel type's LCD abbreviation plus a 1-based number, prefixed
        // with "ST " for stereo. For example, mCurrentChannelTypeNumber 2 shows as abbreviation
        // plus " 3".
        this.mSelectedChannelAuxSendLabel.SetText("FX Send");
        if (this.mCurrentStereo)
            this.mSelectedChannelDescription.SetText("ST " + this.mCurrentChannelType.GetLCDAbreviation() + " " + (this.mCurrentChannelTypeNumber + 1));
        else
            this.mSelectedChannelDescription.SetText(this.mCurrentChannelType.GetLCDAbreviation() + " " + (this.mCurrentChannelTypeNumber + 1));
            
        // For the mono FX type the name is looked up by mCurrentChannelNumber. For the stereo FX
        // type that number is halved first, so channel number 6 reads the name at index 3.
        if (this.mCurrentChannelType ==
                cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL)
        {
            this.mSelectedChannelName.SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, this.mCurrentChannelNumber));
        }
        else if (this.mCurrentChannelType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL)
        {
             this.mSelectedChannelName.SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, this.mCurrentChannelNumber / 2));
        }
        
        // The side panel eyebrow follows the stereo flag of the current selection.
        this.mSelectedChannelEyebrow_1.SetStereo(this.mCurrentStereo);
    }
    
    @Override
    public void ResetRoutingComponents()
    {
        // set eyebrows
        SetFXEyebrows();
        
        // set labels and channel names
        SetLabeledPots();
    }
    
    /**
     * Gives every routing panel on the Input and FX Return tabs the selected channel's LCD
     * abbreviation, its type number and whether its type is a stereo mixes type, so the pots are
     * labelled with the channel being routed to.
     */
    private void SetLabeledPots()
    {
        // Mix Input Routing Panels
        if (mFXInputRoutingPanels != null)
        {
            for (int i = 0; i < mFXInputRoutingPanels.length; i++)
            {
                if (mFXInputRoutingPanels[i] != null)
                    mFXInputRoutingPanels[i].SetChannelText(mCurrentChannelType.GetLCDAbreviation(), mCurrentChannelTypeNumber, mCurrentChannelType.IsStereoMixesChannelType());
            }
        }
        if (mFXFXReturnRoutingPanels != null)
        {
            for (int i = 0; i < mFXFXReturnRoutingPanels.length; i++)
            {
                if (mFXFXReturnRoutingPanels[i] != null)
                    mFXFXReturnRoutingPanels[i].SetChannelText(mCurrentChannelType.GetLCDAbreviation(), mCurrentChannelTypeNumber, mCurrentChannelType.IsStereoMixesChannelType());
            }
        }
    }
    
    private void SetFXEyebrows()
    {
        // The first eyebrow on every routing panel is shown only when a stereo FX channel is
        // selected and is hidden for mono FX.
        boolean stereo = (mCurrentChannelType == cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL);
                            
        // Mix Input Routing Panels
        for (int i = 0; i < mFXInputRoutingPanels.length; i++)
        {
            if (mFXInputRoutingPanels[i] != null)
                mFXInputRoutingPanels[i].SetEyebrow1Visible(stereo);
        }
        for (int i = 0; i < mFXFXReturnRoutingPanels.length; i++)
        {
            mFXFXReturnRoutingPanels[i].SetEyebrow1Visible(stereo);
        }
    }
    
    private void LayoutWindow()
    {
        // Attaches the side panel and places the FX tabbed pane inside the border panel supplied
        // by the base class.
        this.AddSelectedChannelPanel();
        this.mTabbedPaneBorderPanel.add(this.mFXChannelSelectedTabedPane);
    }
    
    //public subclass specific functions:
    public void CreateTabbedPanes()
    {
        // The four tab contents are separate child windows with a zero-gap BorderLayout. Each is
        // registered with AddChildcWindowBase, and its single scroll pane fills the whole area.
        this.mFXChannelSelectedTabedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE, this.mFontManager);
        
        this.mFXChannelSelectedInputTabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0), mLiveManager);
        this.mFXChannelSelectedInputTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(this.mFXChannelSelectedInputTabPanel);
        
        this.mFXChannelSelectedFXReturnTabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0), mLiveManager);
        this.mFXChannelSelectedFXReturnTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(this.mFXChannelSelectedFXReturnTabPanel);
               
        this.mFXChannelSelectedDCATabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0), mLiveManager);
        this.mFXChannelSelectedDCATabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(this.mFXChannelSelectedDCATabPanel);
        
        this.mFXChannelSelectedMonitorTabPanel = new cDL5000WindowBase(this, new BorderLayout(0,0), mLiveManager);
        this.mFXChannelSelectedMonitorTabPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(this.mFXChannelSelectedMonitorTabPanel);
        
        // Minimum, maximum, preferred and current size are all set to SIZE_OF_TABBED_PANE, so
        // layout managers keep the tabbed pane at that fixed size.
        this.mFXChannelSelectedTabedPane.setMinimumSize(SIZE_OF_TABBED_PANE);
        this.mFXChannelSelectedTabedPane.setMaximumSize(SIZE_OF_TABBED_PANE);
        this.mFXChannelSelectedTabedPane.setPreferredSize(SIZE_OF_TABBED_PANE);
        this.mFXChannelSelectedTabedPane.setSize(SIZE_OF_TABBED_PANE);
    }
    
    private void CreateFXChannelSelectedTabComponents()
    {
        CreateFXChannelSelectedInputTabComponents();
        CreateFXChannelSelectedFXReturnTabComponents();
        CreateFXChannelSelectedDCATabComponents();
        CreateFXChannelSelectedMonitorTabComponents();
        FXChannelSelectedAddTabs();
    }
    
    private void FXChannelSelectedAddTabs()
    {
        // The pane is cleared first so this method can be called again without duplicating tabs.
        // The Input tab is added only when the mapping has at least one input strip. The remaining
        // tabs always follow in the order FX Return, Monitor, DCA.
        this.mFXChannelSelectedTabedPane.removeAll();
        if (this.mRoutingDriverBase.mLocalInputMonoStereoMapping.length > 0)
            this.mFXChannelSelectedTabedPane.addTab(INPUT_TAB_STRING, mFXChannelSelectedInputTabPanel);
        this.mFXChannelSelectedTabedPane.addTab(FX_RETURN_TAB_STRING, mFXChannelSelectedFXReturnTabPanel);
        this.mFXChannelSelectedTabedPane.addTab(MONITOR_TAB_STRING, mFXChannelSelectedMonitorTabPanel);
        this.mFXChannelSelectedTabedPane.addTab(DCA_TAB_STRING, mFXChannelSelectedDCATabPanel);
    }
    
    private void CreateFXChannelSelectedMonitorTabComponents()
    {
        // Like the other tab builders, this does nothing when no stage box discovery object is
        // present, which leaves the Monitor arrays as they were.
        if (mStageBoxDiscoveryObject == null)
            return;
        
        this.mFXChannelSelectedMonitorChannelDescription = new cJLabel[mRoutingDriverBase.mLocalNumberOfMonitors];
        this.mFXChannelSelectedMonitorChannelName = new cJLabel[mRoutingDriverBase.mLocalNumberOfMonitors];
        // When the tab is rebuilt, switches from an earlier build are destructed before the array
        // is replaced.
        if (mFXChannelSelectedMonitorOnSwitch != null)
        {
            for (int i = 0; i < mFXChannelSelectedMonitorOnSwitch.length; i++)
            {
                if (mFXChannelSelectedMonitorOnSwitch[i] != null)
                {
                    mFXChannelSelectedMonitorOnSwitch[i].Destruct();
                    mFXChannelSelectedMonitorOnSwitch[i] = null;
                }
            }
            mFXChannelSelectedMonitorOnSwitch = null;
        }
        
        this.mFXChannelSelectedMonitorOnSwitch = new cOnOffSwitch[mRoutingDriverBase.mLocalNumberOfMonitors];
        this.mFXChannelSelectedMonitorPanel = new cJPanelImageBorder[mRoutingDriverBase.mLocalNumberOfMonitors];

        // The description and the name of monitor i both take the label at index i of this
        // two-entry array. The switch takes its name from the driver's mMonitorNames list.
        final String [] MonitorLabels = { "Wedge", "IEM" };
        
        for (int i = 0; i < mRoutingDriverBase.mLocalNumberOfMonitors; i++)
        {
            this.mFXChannelSelectedMonitorChannelDescription[i] = new cJLabel(MonitorLabels[i], SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
            this.mFXChannelSelectedMonitorChannelName[i] = new cJLabel(MonitorLabels[i], SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
            this.mFXChannelSelectedMonitorOnSwitch[i] = new cOnOffSwitch(mAHNet, mRoutingFXDriver.mMonitorNames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
            this.mFXChannelSelectedMonitorPanel[i] = AssembleOnSwitchPanel(mFXChannelSelectedMonitorChannelDescription[i], mFXChannelSelectedMonitorChannelName[i], mFXChannelSelectedMonitorOnSwitch[i]);
        }
        
        // The page count is the monitor count divided by 24, rounded up. With 2 monitors, 2 / 24
        // gives 0 and the remainder 2 adds 1, so there is one page. Exactly 24 monitors also gives
        // one page.
        int NumberOfPages = (mRoutingDriverBase.mLocalNumberOfMonitors / 24) + (mRoutingDriverBase.mLocalNumberOfMonitors % 24 == 0 ? 0:1);
        this.mFXChannelSelectedMonitorPages = new JPanel[NumberOfPages];
        this.mFXChannelSelectedMonitorPage = new JPanel();
        this.mFXChannelSelectedMonitorPage.setLayout(new BoxLayout(mFXChannelSelectedMonitorPage, BoxLayout.X_AXIS));
        this.mFXChannelSelectedMonitorPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        
        for (int i = 0; i < mFXChannelSelectedMonitorPages.length; i++)
        {
            this.mFXChannelSelectedMonitorPages[i] = new JPanel(new GridLayout(4, 6));
            this.mFXChannelSelectedMonitorPages[i].setBackground(null);
            this.mFXChannelSelectedMonitorPages[i].setOpaque(false);
            
            // Page i covers slots i*24 up to (i+1)*24 - 1. Slots past the last monitor get
            // transparent spacer panels, so each 4 by 6 grid keeps equal cell sizes. With 2
            // monitors that is 2 panels and 22 spacers.
            for (int j = (i * 24); j < ((i + 1) * 24); j++)
            {
                if (j < mRoutingDriverBase.mLocalNumberOfMonitors)
                {
                    this.mFXChannelSelectedMonitorPages[i].add(mFXChannelSelectedMonitorPanel[j]);
                }
                else
                {
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    
                    this.mFXChannelSelectedMonitorPages[i].add(Spacer);
                }
            }
            this.mFXChannelSelectedMonitorPage.add(mFXChannelSelectedMonitorPages[i]);
        }
        
        mFXChannelSelectedMonitorScrollPane = new cJScrollPane(mFXChannelSelectedMonitorPage, 20, 30);
        

        // A scroll bar left from an earlier build is unregistered from the Monitor tab panel and
        // destructed.
        if (mFXChannelSelectedMonitorHorizontalScrollBar != null)
        {
            mFXChannelSelectedMonitorTabPanel.RemoveUserControlListener(mFXChannelSelectedMonitorHorizontalScrollBar);
            mFXChannelSelectedMonitorHorizontalScrollBar.Destruct(); 
        }

        LayoutFXChannelSelectedMonitorTabComponents();
    }
    
    private void LayoutFXChannelSelectedMonitorTabComponents()
    {
        // The tab panel is emptied before the freshly built scroll pane is added, so a rebuild
        // replaces the content instead of stacking it.
        this.mFXChannelSelectedMonitorTabPanel.removeAll();
        this.mFXChannelSelectedMonitorTabPanel.add(mFXChannelSelectedMonitorScrollPane);
        
    }
    
    private void CreateFXChannelSelectedInputTabComponents()
    {
        if (mStageBoxDiscoveryObject == null) return;
        
        // One slot per entry in the mono/stereo mapping. Index i is a strip position, and
        // mapping[i] gives the input channel number used for the stage box lookup and for names.
        int NumberOfInputChannelStrips = mRoutingDriverBase.mLocalInputMonoStereoMapping.length;
        // Mix Input Routing Panels
        mFXInputRoutingPanels = new cRoutingPanel [NumberOfInputChannelStrips];
        //Create Scroll Panes
        mFXChannelSelectedInputPage = new JPanel ();
        mFXChannelSelectedInputPage.setLayout(new BoxLayout(mFXChannelSelectedInputPage, BoxLayout.X_AXIS));
        mFXChannelSelectedInputPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        
        for (int i = 0; i < mRoutingDriverBase.mLocalInputMonoStereoMapping.length; i++)
        {
            // Panels are created only for inputs that the live manager can match to a stage box
            // discovery object. Their eyebrow and pot controllers are registered with the tab
            // panel so they receive user control events.
            if (mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(mRoutingDriverBase.mLocalInputMonoStereoMapping[i]) != null)
            {
                mFXInputRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager)mLiveManager, this, mRoutingDriverBase, i, mRoutingFXDriver.mFXSelectedInputNames.get(i), cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL);
                mFXChannelSelectedInputTabPanel.AddUserControlListener(mFXInputRoutingPanels[i].GetEyebrow1Controller());
                mFXChannelSelectedInputTabPanel.AddUserControlListener(mFXInputRoutingPanels[i].GetPot1Controller());
                mFXChannelSelectedInputPage.add(mFXInputRoutingPanels[i]);
            }
        }
        
        mFXChannelSelectedInputScrollPane = new cJScrollPane(mFXChannelSelectedInputPage, 20, 30);
        // Any earlier scroll bar is unregistered and destructed before the replacement is made, so
        // the tab panel does not keep listening to a discarded bar.
        if (mFXChannelSelectedInputHorizontalScrollBar != null)
        {
            mFXChannelSelectedInputTabPanel.RemoveUserControlListener(mFXChannelSelectedInputHorizontalScrollBar);
            mFXChannelSelectedInputHorizontalScrollBar.Destruct(); 
        }
            
        // The new bar scrolls by SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS. It is registered as a user
        // control listener and installed as the scroll pane's horizontal bar.
        mFXChannelSelectedInputHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "FX Channel Input Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS, mTraceManager);
        mFXChannelSelectedInputTabPanel.AddUserControlListener(mFXChannelSelectedInputHorizontalScrollBar);
        mFXChannelSelectedInputScrollPane.setHorizontalScrollBar(mFXChannelSelectedInputHorizontalScrollBar);
        
        LayoutFXChannelSelectedInputTabComponents();
    }
    
    private void LayoutFXChannelSelectedInputTabComponents()
    {
        this.mFXChannelSelectedInputTabPanel.removeAll();
        this.mFXChannelSelectedInputTabPanel.add(this.mFXChannelSelectedInputScrollPane);
    }
    
    private void CreateFXChannelSelectedFXReturnTabComponents()
    {
        if (mStageBoxDiscoveryObject == null) return;
        
        // FX Return Routing Panels
        mFXFXReturnRoutingPanels = new cRoutingPanel [8];
        //Create Scroll Panes
        mFXChannelSelectedFXReturnPage = new JPanel ();
        mFXChannelSelectedFXReturnPage.setLayout(new BoxLayout(mFXChannelSelectedFXReturnPage, BoxLayout.X_AXIS));
        mFXChannelSelectedFXReturnPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        
        for (int i = 0; i < 8; i++)
        {
            mFXFXReturnRoutingPanels[i] = new cRoutingPanel((cDL5000SystemManager)mLiveManager, this, mRoutingDriverBase, i, mRoutingFXDriver.mFXSelectedFXReturnNames.get(i), cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL);
            mFXChannelSelectedFXReturnTabPanel.AddUserControlListener(mFXFXReturnRoutingPanels[i].GetEyebrow1Controller());
            mFXChannelSelectedFXReturnTabPanel.AddUserControlListener(mFXFXReturnRoutingPanels[i].GetPot1Controller());
            mFXChannelSelectedFXReturnPage.add(mFXFXReturnRoutingPanels[i]);
        }
        
        mFXChannelSelectedFXReturnScrollPane = new cJScrollPane(mFXChannelSelectedFXReturnPage, 20, 30);
        
        // The FX return scroll bar is replaced in the same way as on the Input tab: the old bar is
        // unregistered and destructed, then the new bar is registered and installed.
        if (mFXChannelSelectedFXReturnHorizontalScrollBar != null)
        {
            mFXChannelSelectedFXReturnTabPanel.RemoveUserControlListener(mFXChannelSelectedFXReturnHorizontalScrollBar);
            mFXChannelSelectedFXReturnHorizontalScrollBar.Destruct(); 
        }
            
        mFXChannelSelectedFXReturnHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "FX Channel FXReturn Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_6_CHANNEL_STRIPS, mTraceManager);
        mFXChannelSelectedFXReturnTabPanel.AddUserControlListener(mFXChannelSelectedFXReturnHorizontalScrollBar);
        mFXChannelSelectedFXReturnScrollPane.setHorizontalScrollBar(mFXChannelSelectedFXReturnHorizontalScrollBar); 
        
        LayoutFXChannelSelectedFXReturnTabComponents();
    }
    
    private void LayoutFXChannelSelectedFXReturnTabComponents()
    {
        this.mFXChannelSelectedFXReturnTabPanel.removeAll();
        this.mFXChannelSelectedFXReturnTabPanel.add(this.mFXChannelSelectedFXReturnScrollPane);
    }
    
    private void CreateFXChannelSelectedDCATabComponents()
    {
        if (mStageBoxDiscoveryObject == null)
            return;
        
        this.mFXChannelSelectedDCAChannelDescription = new cJLabel[16];
        this.mFXChannelSelectedDCAChannelName = new cJLabel[16];
        // Switches from an earlier build are destructed before the 16-entry arrays are recreated.
        if (mFXChannelSelectedDCAOnSwitch != null)
        {
            for (int i = 0; i < mFXChannelSelectedDCAOnSwitch.length; i++)
            {
                if (mFXChannelSelectedDCAOnSwitch[i] != null)
                {
                    mFXChannelSelectedDCAOnSwitch[i].Destruct();
                    mFXChannelSelectedDCAOnSwitch[i] = null;
                }
            }
            mFXChannelSelectedDCAOnSwitch = null;
        }
        this.mFXChannelSelectedDCAOnSwitch = new cOnOffSwitch[16];
        this.mFXChannelSelectedDCAPanel = new cJPanelImageBorder[16];
        
        for (int i = 0; i < 16; i++)
        {
            // Names come from the live manager's DCA names, so DCANamesChanged can refresh them
            // later. The description is the DCA abbreviation and the 1-based number, so index 0
            // reads abbreviation plus " 1".
            this.mFXChannelSelectedDCAChannelName[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_NAME_LABEL_STYLE, mFontManager);
            this.mFXChannelSelectedDCAChannelDescription[i] = new cJLabel(""+cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL.GetLCDAbreviation() + " " + (i + 1), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_CHANNEL_DESCRIPTION_LABEL_STYLE, mFontManager);
            this.mFXChannelSelectedDCAOnSwitch[i]  = new cOnOffSwitch(mAHNet, mRoutingFXDriver.mFXSelectedDCANames.get(i), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);  
            this.mFXChannelSelectedDCAPanel[i] = AssembleOnSwitchPanel(mFXChannelSelectedDCAChannelDescription[i], mFXChannelSelectedDCAChannelName[i], mFXChannelSelectedDCAOnSwitch[i]);
        }
        
        // All 16 DCAs fit on one page of 24 slots. Slots 16 to 23 receive transparent spacers, so
        // the grid cells keep the same size as on the Monitor tab.
        int NumberOfPages = 1;
        this.mFXChannelSelectedDCAPages = new JPanel[NumberOfPages];
        this.mFXChannelSelectedDCAPage = new JPanel();
        this.mFXChannelSelectedDCAPage.setLayout(new BoxLayout(mFXChannelSelectedDCAPage, BoxLayout.X_AXIS));
        this.mFXChannelSelectedDCAPage.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        
        for (int i = 0; i < mFXChannelSelectedDCAPages.length; i++)
        {
            this.mFXChannelSelectedDCAPages[i] = new JPanel(new GridLayout(4, 6));
            this.mFXChannelSelectedDCAPages[i].setBackground(null);
            this.mFXChannelSelectedDCAPages[i].setOpaque(false);
            
            for (int j = (i * 24); j < ((i + 1) * 24); j++)
            {
                if (j < 16)
                {
                    this.mFXChannelSelectedDCAPages[i].add(mFXChannelSelectedDCAPanel[j]);
                }
                else
                {
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    
                    this.mFXChannelSelectedDCAPages[i].add(Spacer);
                }
            }
            this.mFXChannelSelectedDCAPage.add(mFXChannelSelectedDCAPages[i]);
        }
        
        mFXChannelSelectedDCAScrollPane = new cJScrollPane(mFXChannelSelectedDCAPage, 20, 30);
       
         if (mFXChannelSelectedDCAHorizontalScrollBar != null)
        {
            mFXChannelSelectedDCATabPanel.RemoveUserControlListener(mFXChannelSelectedDCAHorizontalScrollBar);
            mFXChannelSelectedDCAHorizontalScrollBar.Destruct(); 
        }

        // Unlike the Input and FX Return bars, this one scrolls by SCROLL_FACTOR_FOR_PAGE,
        // matching the page-based grid layout.
        mFXChannelSelectedDCAHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "FX Channel DCA Horizontal Scroll Bar", cJTFTScrollBar.HORIZONTAL, SCROLL_FACTOR_FOR_PAGE, mTraceManager);
        mFXChannelSelectedDCATabPanel.AddUserControlListener(mFXChannelSelectedDCAHorizontalScrollBar);
        mFXChannelSelectedDCAScrollPane.setHorizontalScrollBar(mFXChannelSelectedDCAHorizontalScrollBar);
        
        
        LayoutFXChannelSelectedDCATabComponents();
    }
    
    private void LayoutFXChannelSelectedDCATabComponents()
    {
        this.mFXChannelSelectedDCATabPanel.removeAll();
        this.mFXChannelSelectedDCATabPanel.add(this.mFXChannelSelectedDCAScrollPane);
    }
    
    public void CreateAssignments(int RemoveLinks)
    {
        // Passes the current selection to the FX driver: type number, stereo flag, mix bus number
        // and channel type. It therefore has to run after those fields are set.
        mRoutingFXDriver.CreateAssignments(RemoveLinks, this.mCurrentChannelTypeNumber, this.mCurrentStereo, this.mCurrentMixBusNumber, mCurrentChannelType);
    }
    
    // Channel select switch event
    @Override
    public void ChannelSelectSwitchPressed(cMixConfigurationSettings.eChannelStripType ChannelType, 
                                            int ChannelTypeNumber,
                                            int ChannelNumber,
                                            boolean Stereo
                                            )
    {
        //this mix channel is already selected, do nothing
        if (this.mCurrentChannelTypeNumber == ChannelTypeNumber &&
            this.mCurrentChannelType == ChannelType &&
            !this.mFirstTime)
        {
            // Reselecting the channel already shown is ignored. The first call always goes
            // through, because the window starts with no real selection.
            return;
        }
        
        if (!this.mFirstTime)
        {
            // The assignments for the outgoing channel are sent with RemoveLinks 0xFF while the
            // fields still describe it. On the first call there is no previous channel, so only
            // the flag is cleared.
            CreateAssignments(0xFF);
        }
        else
            this.mFirstTime = false;
        
        this.mCurrentChannelType = ChannelType;
        this.mCurrentChannelTypeNumber = ChannelTypeNumber;
        this.mCurrentChannelNumber = ChannelNumber;
        this.mCurrentStereo = Stereo;
        // The bus number and output number are resolved through the stage box's mix configuration
        // from the new type and type number, so they have to follow the two assignments above.
        this.mCurrentMixBusNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetBusNumberForMixStripByType(this.mCurrentChannelType, this.mCurrentChannelTypeNumber);
        this.mCurrentMixOutputChannelNumber = mStageBoxDiscoveryObject.GetMixConfiguration().GetOutputNumberForMixStripByType(this.mCurrentChannelType, this.mCurrentChannelTypeNumber);
        
        SetSidePanelComponents();
        
        // The side panel is refreshed, then the assignments for the new channel are sent with
        // RemoveLinks 0x00.
        CreateAssignments(0x00);
    }
    
    @Override
    public void DCANamesChanged()
    {
        // The DCA labels exist only after the DCA tab was built. Each label i is refreshed with
        // the live manager's name for DCA i.
        if (mFXChannelSelectedDCAChannelName != null)
        {
            for (int i = 0; i < mFXChannelSelectedDCAChannelName.length; i++)
            {
                mFXChannelSelectedDCAChannelName[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, i));
            }
        }
    }
    
    @Override
    public void FXReturnNamesChanged()
    {
        if (mFXFXReturnRoutingPanels != null)
        {
            for (int i = 0; i < mFXFXReturnRoutingPanels.length; i++)
            {
                // FX return panel i shows the live manager's name for FX return channel i.
                mFXFXReturnRoutingPanels[i].SetChannelName(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i));
            }
        }
    }
    
    @Override
    public void InputNamesChanged()
    {
        if (mFXInputRoutingPanels != null)
        {
            for (int i = 0; i < mFXInputRoutingPanels.length; i++)
            {
                // Input names are looked up by the mapped channel number mapping[i], not by the
                // strip position i. Null slots are skipped.
                if (mFXInputRoutingPanels[i] != null)
                    mFXInputRoutingPanels[i].SetChannelName(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mRoutingDriverBase.mLocalInputMonoStereoMapping[i]));
            }
        }
    }
    
    @Override
    public void MixNamesChanged()
    {
        // Only the side panel name is refreshed, using mCurrentChannelTypeNumber as the index.
        mSelectedChannelName.SetText(mLiveManager.GetChannelName(mCurrentChannelType, mCurrentChannelTypeNumber));
    }
}
