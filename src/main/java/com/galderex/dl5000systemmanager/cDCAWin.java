/*
 * Builds the window that assigns channels to one DCA, chosen by a zero-based index. It shows a
 * tabbed grid of on/off switches for inputs, mix outputs, FX sends and FX returns, and ties each
 * switch to a parameter on the mixing hardware by queuing link commands with the system builder.
 * The constructor creates the framed panels, then the empty tab containers, then the listeners,
 * then fills each tab. Each fill step appends its switches to an ordered vector and then links
 * that vector, so switch order and link order must stay in step. Configuration and name change
 * events are re-run on the Swing event thread, where they rebuild switch grids or refresh label
 * text unless the window has already been destroyed. ChannelSelected and UnlinkChannel re-issue
 * every link for the current index, and Destruct removes listeners, switches and the scrolling
 * child window before the base class teardown runs.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ahnet.cParameterLinkingCommand;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJLatchingSwitch;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJScrollPane;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTabbedPane;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.ilive.cMixConfigurationSettings;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.cUserProfile;
import com.galderex.ilive.fxunits.cFXNetObjectNames;

import java.awt.Adjustable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Holds one DCA index at a time. Each label array and switch vector below is rebuilt together with
 * the panel that shows it, so the change listeners read arrays that match the strips on screen.
 */
public class cDCAWin extends cProcessingWindowBase
{
    /// <summary>  
    /// FIELDS
    /// </summary> 
    
    // Live data       
    private cFontManager mFontManager;
    /**
     * Zero-based DCA index. It is shown plus one in the title and multiplied into every link
     * source parameter, so changing it without relinking leaves the switches tied to the earlier
     * DCA.
     */
    private int mChannelNumber;
      
    // Background Components
    private JPanel mTopBarPanel;
    /**
     * Framed panel in the second grid row that hosts the tabbed pane. It is fixed at 790 by 508
     * when created.
     */
    private JPanel mDCAChannelAssignmentPanel;

    // Title Bar Frame Components
    private cJLabel mTitleLabel;    
    /**
     * Only its permission is handled in this class; GetNameColourButton hands it to code that
     * reacts to presses.
     */
    private cJButton mNameColourButton;

    // Parameters Components
    private cJTabbedPane mDCAChannelAssignmentTabbedPane;  
    /**
     * Horizontal strip of 32-cell input pages. It sits inside mInputChannelScrollPane, which sits
     * inside mInputChannelScrollPanel, and only that outer panel becomes the input tab.
     */
    private JPanel mInputChannelPanel;
    private cJScrollPane mInputChannelScrollPane;
    /**
     * Child window registered through AddChildcWindowBase. Destruct destroys it and then
     * unregisters it before the base teardown.
     */
    private cDL5000WindowBase mInputChannelScrollPanel;
    /**
     * Custom horizontal bar installed on the input scroll pane and registered as a user control
     * listener of the scroll panel. It is unregistered before it is destroyed.
     */
    private cJTFTScrollBar mInputChannelHorizontalScrollBar;
    /**
     * Each of these six panels holds a single 4 by 8 grid with no scrolling, so each shows at most
     * 32 strips.
     */
    private JPanel mGroupChannelPanel;
    private JPanel mAuxChannelPanel;
    private JPanel mFXSendChannelPanel;
    private JPanel mFXReturnChannelPanel;
    private JPanel mMainChannelPanel;
    private JPanel mMatrixChannelPanel;
    
    
    // Switch Images
    private cSwitchImages mSwitchImages;
    
    // Labels Components
    private cJLabel[] mInputChannelNameLabels;
    /**
     * Mix label arrays are resized from the mix configuration on every mixer rebuild. The mixer
     * name listener walks each one by index to refresh its text.
     */
    private cJLabel[] mMonoGroupChannelNameLabels;
    private cJLabel[] mStereoGroupChannelNameLabels;
    private cJLabel[] mMonoAuxChannelNameLabels;
    private cJLabel[] mStereoAuxChannelNameLabels;
    private cJLabel[] mMonoMatrixChannelNameLabels;
    private cJLabel[] mStereoMatrixChannelNameLabels;
    private cJLabel[] mMainChannelNameLabels;
    private cJLabel[] mMonoFXSendChannelNameLabels;
    private cJLabel[] mStereoFXSendChannelNameLabels;
    /**
     * Eight entries, one per FX return strip.
     */
    private cJLabel[] mFXReturnChannelNameLabels;
    
    // Data Storage 
    private Vector<cJLatchingSwitch> mInputChannelLatchingSwitches;
    /**
     * Switches in creation order: group mono, group stereo, aux mono, aux stereo, main, matrix
     * mono, matrix stereo. CreateMixAssignments pairs them in this order with the used mix
     * outputs.
     */
    private Vector<cJLatchingSwitch> mMixOutputChannelLatchingSwitches;
    /**
     * Holds eight switches once the FX return tab is filled. CreateFXReturnAssignments reads
     * indices 0 to 7 without a size check.
     */
    private Vector<cJLatchingSwitch> mFXReturnLatchingSwitches;
    /**
     * Mono sends first, then stereo sends. Index i here is also the FX unit number used when
     * linking.
     */
    private Vector<cJLatchingSwitch> mFXSendLatchingSwitches;

    // Listeners
    private cInputStereoStatusChangeListener mInputStereoStatusChangeListener;
    private cMixStatusChangeListener mMixStatusChangeListener;
    private cInputNameChangeListener mInputNameChangeListener;
    private cMixerNameChangeListener mMixerNameChangeListener;
    private cFXReturnNameChangeListener mFXReturnNameChangeListener;
    private cDCANameChangeListener mDCANameChangeListener;
    
    
   
    /// <summary>  
    /// CONSTANTS
    /// </summary> 
    private static final int MAX_STRIP_WIDTH = 95; // Fixed constant         
    /**
     * Labels are 20 pixels narrower than a strip: 75 by 17 for the type line and 75 by 19 for the
     * name line.
     */
    private static final Dimension SIZE_OF_TYPE_LABEL = new Dimension(MAX_STRIP_WIDTH - 20, 17);
    private static final Dimension SIZE_OF_NAME_LABEL = new Dimension(MAX_STRIP_WIDTH - 20, 19);
            
    // DCA Switches
    private static final int NUMBER_OF_ROWS = 4;
    private static final int NUMBER_OF_COLUMNS = 8;
    /**
     * Cells in one 4 by 8 grid page, 32 in all. Inputs overflow onto further pages; the other tabs
     * have a single page.
     */
    private static final int NUMBER_OF_MULTI_PER_PAGE = NUMBER_OF_ROWS * NUMBER_OF_COLUMNS;
    /**
     * Grey fill and black line border shared by every name and type box.
     */
    private static final Color NAME_DESCRIPTION_COLOR = new Color(90, 90, 90);
    private static final Border NAME_DESCRIPTION_BORDER = BorderFactory.createLineBorder(Color.BLACK);
    
    // Tabs
    private static final int NUMBER_OF_STRIPS_PER_PAGE =  8;   
    /**
     * Width fits eight strips plus 5 pixels, 8 * 95 + 5 = 765, by 492 high. The tabbed pane is
     * pinned to this through its minimum, maximum, preferred and actual size.
     */
    private static final Dimension SIZE_OF_TABBED_PANE = new Dimension(NUMBER_OF_STRIPS_PER_PAGE * MAX_STRIP_WIDTH + 5, 492);      
    /**
     * Both tab string values go to InitialiseTabStrings for every tab, so all seven tab titles are
     * built with the same pre-space and length.
     */
    private static final int LENGTH_OF_TAB_STRINGS = 12;                                                            // DCA TAB STRINGS
    private static final int LENGTH_OF_TAB_PRE_SPACE = 2;      
        
    
 // CONSTRUCTORS
    public cDCAWin(int ChannelNumber, cDL5000SystemManager DL5000SystemManager)
    {       
        // mImageManager, mLiveManager, mBorderRepository, mAHNet and mTraceManager used below are
        // inherited fields read straight after this call.
        super(null, DL5000SystemManager, true);
        
        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
        setLayout(new GridBagLayout());
        
        // Stored before any component is built, because GetScreenTitle and every link command read
        // it.
        mChannelNumber = ChannelNumber;      
        
        mSwitchImages = mImageManager.mSwitchImages;
        mFontManager = mLiveManager.GetFontManager();
        
        // Creates the two framed panels first, since the tabbed pane is later added to
        // mDCAChannelAssignmentPanel.
        CreateBackgroundImagePanelLayer();
        
        // Create components
        CreateTopBarPanelComponents();          
        // Creates the switch vectors and the empty tab containers that the populate calls below
        // fill. Running the populate steps first would find null panels and vectors.
        CreateDCAChannelAssignmentTabbedPanelComponents();
      
        // Add Listeners
        InstallListeners();
        
        // Layout Frames  
        LayoutTopBarPanel(DL5000SystemManager);  
        
        // Populate Panels
        PopulateInputChannelDCAAssignentPanel();
        // Fills the group, aux, main, matrix and FX send tabs, then links their switches.
        PupulateAllMixer();
        // Each populate step links only the switches it has just created, so the FX returns are
        // linked here.
        PopulateFXReturnChannelDCAAssignentPanel();
        // Runs last because it needs mNameColourButton to exist.
        RevalidateCurrentSecurityPolicy();
    }
    
    
    
    // DESTRUCTOR
    private void DestroyInputControls()
    {
        // Each switch is destructed before the vector is emptied. A later repopulate then starts
        // from an empty vector, so index 0 again lines up with the first new switch when
        // relinking.
        for (cJLatchingSwitch LatchingSwitch : mInputChannelLatchingSwitches)
        {
            LatchingSwitch.Destruct();
        }
        
        mInputChannelLatchingSwitches.clear();
    }
    
    /**
     * Mix output and FX send switches are torn down together because one rebuild,
     * PupulateAllMixer, recreates both sets.
     */
    private void DestroyMixerControls()
    {
        for (cJLatchingSwitch LatchingSwitch : mMixOutputChannelLatchingSwitches)
        {
            LatchingSwitch.Destruct();
        }  
        for (cJLatchingSwitch LatchingSwitch : mFXSendLatchingSwitches)
        {
            LatchingSwitch.Destruct();
        }  

        mMixOutputChannelLatchingSwitches.clear();
        mFXSendLatchingSwitches.clear();
    }
    
    /**
     * Also calls DestroyInputControls. When reached from Destruct, the input vector is already
     * empty by then, so that inner call finds nothing to destroy.
     */
    private void DestroyFXReturnControls()
    {
        // Destroy Input Channels
        DestroyInputControls();
        
        // Destroy FX Return Controls
        for (cJLatchingSwitch LatchingSwitch : mFXReturnLatchingSwitches)
        {
            LatchingSwitch.Destruct();
        }

        mFXReturnLatchingSwitches.clear();
    }
  
    @Override
    public void Destruct()
    {
        // Listeners are removed first so no new change event is queued while the switches are
        // being destroyed. Events that are already queued check HaveWeBeenDestroyedYet before they
        // touch anything.
        RemoveListeners();
        
        // Destroy Input Channels
        DestroyInputControls();

        DestroyMixerControls();
        
        // Destroy FX Return Channels
        DestroyFXReturnControls();
        
        // Destroy Scrollers
        if(mInputChannelHorizontalScrollBar != null)
        {
            if(mInputChannelScrollPanel != null)
            {
                // The scroll bar is unregistered from the scroll panel before it is destroyed.
                // Both fields are then set to null, so a repeated Destruct skips these blocks.
                mInputChannelScrollPanel.RemoveUserControlListener(mInputChannelHorizontalScrollBar);
            }
            mInputChannelHorizontalScrollBar.Destruct();
            mInputChannelHorizontalScrollBar = null;
        }
        if(mInputChannelScrollPanel != null)
        {
            // Destroyed first, then removed from the child list it joined when the input tab was
            // set up.
            mInputChannelScrollPanel.Destruct();
            RemoveChildcWindowBase(mInputChannelScrollPanel);
            mInputChannelScrollPanel = null;
        }
        
        // Remove Our Own Components and Children------------------------------------------------
        
        super.Destruct();
    }
  
    
    /**
     * Lays out the window as a two-row GridBag: the title bar at row 0 with 4 pixels above and 5
     * below, and the assignment panel at row 1. Neither row is stretched.
     */
    private void CreateBackgroundImagePanelLayer()
    {
        Dimension SizeOfTabbedPanePanel = new Dimension(790, 508);
        
        // Background panel                                                    
        mTopBarPanel = new cJPanelImageBorder(null,
                                              mBorderRepository.mWhiteTitleBarBorder,
                                              cIdentity.DEFAULT_BACKGROUND_COLOR,
                                              cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
                                              cIdentity.TITLE_PANEL_SIZE);
        
        mDCAChannelAssignmentPanel = new cJPanelImageBorder(new GridBagLayout(),
                                                            mBorderRepository.mDarkGreyPanelBorder,
                                                            cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                            cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                            SizeOfTabbedPanePanel);
        
        // The title bar runs left to right so LayoutTopBarPanel can push its buttons to the right
        // with horizontal glue.
        mTopBarPanel.setLayout(new BoxLayout(mTopBarPanel, BoxLayout.X_AXIS));
    
        // Add this panel to the proccessing window                                    
        GridBagConstraints GBConst = new GridBagConstraints();
        
        GBConst.gridx = 0;
        GBConst.gridy = 0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(4, 0, 5, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        
        // The same constraints object is reused for the second row, so every field is set again
        // below rather than relying on the values left from this row.
        add(mTopBarPanel, GBConst);
            
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.anchor = GridBagConstraints.CENTER;
        GBConst.insets = new Insets(0, 0, 0, 0);
        GBConst.weightx = 0;
        GBConst.weighty = 0;
        
        add(mDCAChannelAssignmentPanel, GBConst);      
    }
    
    /**
     * The title is built once here from the current index and DCA name. ChannelSelected and the
     * DCA name listener rebuild it later.
     */
    private void CreateTopBarPanelComponents()
    {
        // Title
        mTitleLabel = new cJLabel(GetScreenTitle(), cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE,  mFontManager);
        
        // Name and colour button
        mNameColourButton = new cJButton("Name & Colour", mImageManager.mDL5000ButtonImages.mLargePressActivated, mFontManager);
    }
    
    /**
     * Shows the index plus one next to the DCA's current name. With mChannelNumber 3 the text
     * begins with DCA 4.
     */
    private String GetScreenTitle() 
    {
        return String.format("DCA %d  %s  - DCA ASSIGNMENT",                                    
                             mChannelNumber + 1,
                             mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mChannelNumber)); 
    }
    
    // TABBED PANEL
    private void CreateDCAChannelAssignmentTabbedPanelComponents()
    {
        // Fixed size, so the eight-strip width stays the same across all tabs.
        mDCAChannelAssignmentTabbedPane = new cJTabbedPane(cJTabbedPane.eTabbedPaneStyle.LARGE_TAB_STYLE, mFontManager);                                                           
        mDCAChannelAssignmentTabbedPane.setMinimumSize(SIZE_OF_TABBED_PANE);
        mDCAChannelAssignmentTabbedPane.setMaximumSize(SIZE_OF_TABBED_PANE);
        mDCAChannelAssignmentTabbedPane.setPreferredSize(SIZE_OF_TABBED_PANE);
        mDCAChannelAssignmentTabbedPane.setSize(SIZE_OF_TABBED_PANE);       
        
        // The vectors are created before any tab content, so AssembleLabeledSwitch always has a
        // vector to append to.
        mInputChannelLatchingSwitches = new Vector<cJLatchingSwitch>();
        mMixOutputChannelLatchingSwitches = new Vector<cJLatchingSwitch>();
        mFXReturnLatchingSwitches = new Vector<cJLatchingSwitch>();
        mFXSendLatchingSwitches = new Vector<cJLatchingSwitch>();
        
        // These calls only build empty containers; the switches arrive later in the populate
        // steps.
        CreateInputChannelDCAChannelAssignmentTabbedPanelComponents();
        CreateGroupChannelDCAChannelAssignmentTabbedPanelComponents();   
        CreateAuxChannelDCAChannelAssignmentTabbedPanelComponents();
        CreateFXReturnChannelDCAChannelAssignmentTabbedPanelComponents();             
        CreateFXSendChannelDCAChannelAssignmentTabbedPanelComponents();  
        CreateMainChannelDCAChannelAssignmentTabbedPanelComponents();           
        CreateMatrixChannelDCAChannelAssignmentTabbedPanelComponents();    

        
        // Tab order is inputs, groups, FX sends, FX returns, aux, main, matrix, which differs from
        // the creation order above. Only the input tab uses a scrolling wrapper instead of its
        // panel.
        mDCAChannelAssignmentTabbedPane.addTab(cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL.GetLCDAbreviation(), LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS), mInputChannelScrollPanel);
        mDCAChannelAssignmentTabbedPane.addTab(cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL.GetLCDAbreviation(), LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS), mGroupChannelPanel);
        mDCAChannelAssignmentTabbedPane.addTab(cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.GetLCDAbreviation(), LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS), mFXSendChannelPanel); 
        mDCAChannelAssignmentTabbedPane.addTab(cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.GetLCDAbreviation(), LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS), mFXReturnChannelPanel); 
        mDCAChannelAssignmentTabbedPane.addTab(cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL.GetLCDAbreviation(), LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS), mAuxChannelPanel);  
        mDCAChannelAssignmentTabbedPane.addTab(cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL.GetLCDAbreviation(), LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS), mMainChannelPanel); 
        mDCAChannelAssignmentTabbedPane.addTab(cUtilityMethods.InitialiseTabStrings(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL.GetLCDAbreviation(), LENGTH_OF_TAB_PRE_SPACE, LENGTH_OF_TAB_STRINGS), mMatrixChannelPanel); 
        mDCAChannelAssignmentPanel.add(mDCAChannelAssignmentTabbedPane);
    }
    
    private void CreateInputChannelDCAChannelAssignmentTabbedPanelComponents()
    {
        // BoxLayout on the X axis places each 32-cell page beside the previous one, so extra
        // inputs extend the strip sideways and the horizontal bar scrolls through the pages.
        mInputChannelPanel = new JPanel();
        mInputChannelPanel.setLayout(new BoxLayout(mInputChannelPanel, BoxLayout.X_AXIS));         
        mInputChannelPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);         
        mInputChannelScrollPane = new cJScrollPane(mInputChannelPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                                       ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Wraps the scroll pane in a child window, which lets the custom scroll bar register as
        // its user control listener.
        mInputChannelScrollPanel = new cDL5000WindowBase(this, new BorderLayout(0, 0), mLiveManager);
        mInputChannelScrollPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
        AddChildcWindowBase(mInputChannelScrollPanel);
        mInputChannelScrollPanel.add(mInputChannelScrollPane);
               
        // Created horizontal, then registered with the scroll panel and installed as the pane's
        // horizontal bar. Destruct undoes the registration before destroying it.
        mInputChannelHorizontalScrollBar = new cJTFTScrollBar(mAHNet, "DCA Input Channel Horizontal Scroll Bar", Adjustable.HORIZONTAL, 1.0, mTraceManager);
        mInputChannelScrollPanel.AddUserControlListener(mInputChannelHorizontalScrollBar);
        mInputChannelScrollPane.setHorizontalScrollBar(mInputChannelHorizontalScrollBar);
    }
    
    private void CreateGroupChannelDCAChannelAssignmentTabbedPanelComponents()
    {
        // Created empty. PopulateMixChannelDCAAssignentPanel later adds exactly 32 cells, which
        // fills the 4 by 8 grid.
        mGroupChannelPanel = new JPanel(new GridLayout(NUMBER_OF_ROWS, NUMBER_OF_COLUMNS));
        mGroupChannelPanel.setOpaque(true);
        mGroupChannelPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);       
    }
    
    private void CreateAuxChannelDCAChannelAssignmentTabbedPanelComponents()
    {
        mAuxChannelPanel = new JPanel(new GridLayout(NUMBER_OF_ROWS, NUMBER_OF_COLUMNS));
        mAuxChannelPanel.setOpaque(true);
        mAuxChannelPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);       
    }
    
    private void CreateMainChannelDCAChannelAssignmentTabbedPanelComponents()
    {
        mMainChannelPanel = new JPanel(new GridLayout(NUMBER_OF_ROWS, NUMBER_OF_COLUMNS));
        mMainChannelPanel.setOpaque(true);
        mMainChannelPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);       
    }
    
    private void CreateFXReturnChannelDCAChannelAssignmentTabbedPanelComponents()
    {
        // Filled by PopulateFXReturnChannelDCAAssignentPanel with eight strips and 24 spacers.
        mFXReturnChannelPanel = new JPanel(new GridLayout(NUMBER_OF_ROWS, NUMBER_OF_COLUMNS));
        mFXReturnChannelPanel.setOpaque(true);
        mFXReturnChannelPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);                
    }
    
    private void CreateFXSendChannelDCAChannelAssignmentTabbedPanelComponents()
    {
        // Filled by PopulateFXSendChannelDCAAssignentPanel, which sizes its strips from the FX
        // send counts in the mix configuration.
        mFXSendChannelPanel = new JPanel(new GridLayout(NUMBER_OF_ROWS, NUMBER_OF_COLUMNS));
        mFXSendChannelPanel.setOpaque(true);
        mFXSendChannelPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);                
    }
    
    private void CreateMatrixChannelDCAChannelAssignmentTabbedPanelComponents()
    {
        mMatrixChannelPanel = new JPanel(new GridLayout(NUMBER_OF_ROWS, NUMBER_OF_COLUMNS));
        mMatrixChannelPanel.setOpaque(true);
        mMatrixChannelPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);                
    }
  
    
    private void LayoutTopBarPanel(cDL5000SystemManager DL5000SystemManager)
    {
        // Cleared first so the bar is rebuilt from scratch. The order is title, glue, help button,
        // fixed spacer, then the name and colour button.
        mTopBarPanel.removeAll();
        
        mTopBarPanel.add(mTitleLabel);
        mTopBarPanel.add(Box.createHorizontalGlue());
        mTopBarPanel.add(cJavaHelpPopup.GetJavaHelpButton("DCA and Mute groups", DL5000SystemManager)); 
        
        mTopBarPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TITLEBAR_BUTTON_SPACER));
        mTopBarPanel.add(mNameColourButton);
    }  
    
    
    /**
     * Rebuilds the input tab after a stereo status change. With a network handle it first calls
     * WaitForSystemBuilder with 200; without one it rebuilds at once.
     */
    private void RepopulateDCAInputChannels()
    {
        if(mAHNet != null)
        {
            // We wait 200 ms for the net and system builder to catch up with the GUI request
            mAHNet.WaitForSystemBuilder(200);
        }
        
        // The pages are removed before the switches are destroyed. The emptied vector lets the new
        // switches start again at index 0 for relinking.
        mInputChannelPanel.removeAll();
        DestroyInputControls();
        PopulateInputChannelDCAAssignentPanel();       
    } 
    
    /**
     * Rebuilds every mixer tab after a mix configuration change. FX sends are included because
     * their switches are built and linked inside PupulateAllMixer.
     */
    private void RepopulateDCAMixChannels()
    {
        if(mAHNet != null)
        {
            // We wait 200 ms for the net and system builder to catch up with the GUI request
            mAHNet.WaitForSystemBuilder(200);
        }
        
        // All five grids are emptied because each is refilled with a fresh 32 cells. Skipping one
        // would leave it with 64 cells.
        mGroupChannelPanel.removeAll();  
        mAuxChannelPanel.removeAll();
        mFXSendChannelPanel.removeAll();
        mMainChannelPanel.removeAll();
        mMatrixChannelPanel.removeAll();
        DestroyMixerControls();
        PupulateAllMixer();    
    }
    
    
    /**
     * Reads the current mix configuration and sizes each label array from it. A configuration with
     * 4 mono and 2 stereo groups gives arrays of 4 and 2, and six group switches.
     */
    private void PupulateAllMixer()
    {      
        // Create label arrary for the 7 types of mix
        cMixConfigurationSettings MixConfigurationSettings = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration();
        // These arrays replace the old ones, so the mixer name listener afterwards walks only the
        // new labels.
        mMonoGroupChannelNameLabels = new cJLabel[MixConfigurationSettings.mMixConfigurationData.mNumberOfGroupMonoMixes];
        mStereoGroupChannelNameLabels = new cJLabel[MixConfigurationSettings.mMixConfigurationData.mNumberOfGroupStereoMixes];  
        mMonoAuxChannelNameLabels = new cJLabel[MixConfigurationSettings.mMixConfigurationData.mNumberOfAuxMonoMixes];
        mStereoAuxChannelNameLabels = new cJLabel[MixConfigurationSettings.mMixConfigurationData.mNumberOfAuxStereoMixes];
        mMonoMatrixChannelNameLabels = new cJLabel[MixConfigurationSettings.mMixConfigurationData.mNumberOfMatrixMonoMixes];
        mStereoMatrixChannelNameLabels = new cJLabel[MixConfigurationSettings.mMixConfigurationData.mNumberOfMatrixStereoMixes];
        // Main uses the visible main channel count instead of a mono and stereo split.
        mMainChannelNameLabels = new cJLabel[MixConfigurationSettings.GetNumberOfVisibleMainChannels()];

      
        // Populate the mix panels
        PopulateMixChannelDCAAssignentPanel(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, mMonoGroupChannelNameLabels, mStereoGroupChannelNameLabels, mGroupChannelPanel);
        // The call order here fixes the order of switches in mMixOutputChannelLatchingSwitches,
        // which CreateMixAssignments relies on when pairing switches with outputs.
        PopulateMixChannelDCAAssignentPanel(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, mMonoAuxChannelNameLabels, mStereoAuxChannelNameLabels, mAuxChannelPanel);
        // Main is passed UNUSED_CHANNEL and an empty stereo array, so no stereo entries are made
        // for it.
        PopulateMixChannelDCAAssignentPanel(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL, mMainChannelNameLabels, new cJLabel[0], mMainChannelPanel);
        PopulateMixChannelDCAAssignentPanel(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, mMonoMatrixChannelNameLabels, mStereoMatrixChannelNameLabels, mMatrixChannelPanel);
        // FX sends go into their own vector, which CreateMixAssignments links after the mix
        // outputs.
        PopulateFXSendChannelDCAAssignentPanel();        
        
        // Now create the links to those types of channel
        CreateMixAssignments(0);           
    }
    
    private void PopulateInputChannelDCAAssignentPanel()
    {
        // Gathers every rack's mono and stereo mapping into one list of global channel numbers,
        // offset by 64 per slave number. For slave 1, a mapped value of 5 becomes 69. The list has
        // one entry per switch; 128 is only its initial capacity.
        Vector<Integer> InputMonoStereoMapping = new Vector<Integer>(128);
        for(cStageBoxDiscoveryObject MixRack : mLiveManager.GetArrayListStageBoxDiscoveryObjects())
        {         
            int[] MappingCopy = MixRack.GetInputConfiguration().mIPStereoConfigurationData.GetInputMonoStereoChannelMappingCopy();
            for(int i = 0; i < MappingCopy.length; i++)
            {
                InputMonoStereoMapping.add(MixRack.GetSlaveNumber() * 64 + MappingCopy[i]);
            }
        }
              
        // Ceiling division by 32. Forty entries give 40 / 32 = 1, plus 1 for the remainder of 8,
        // so two pages. Exactly 64 entries give two pages with no extra.
        int NumberOfPages = InputMonoStereoMapping.size() / NUMBER_OF_MULTI_PER_PAGE + ((InputMonoStereoMapping.size() % NUMBER_OF_MULTI_PER_PAGE == 0) ? 0 : 1);                 
        // One label per mapping entry, indexed by control position. The input name listener
        // refreshes the labels by that same index.
        mInputChannelNameLabels = new cJLabel[InputMonoStereoMapping.size()];
        int ChannelNumber = 0;
                 
        for (int PageNumber = 0; PageNumber < NumberOfPages; PageNumber++)
        {
            JPanel InputChannelPage = new JPanel(new GridLayout(NUMBER_OF_ROWS, NUMBER_OF_COLUMNS));
            InputChannelPage.setBackground(null);
            InputChannelPage.setOpaque(false);
                
            // Each page covers the 32 positions starting at PageNumber * 32. Positions past the
            // end of the list become transparent spacers, so the last page's grid keeps the same
            // cell size.
            for (int ControlNumber = PageNumber * NUMBER_OF_MULTI_PER_PAGE; ControlNumber < (PageNumber + 1) * NUMBER_OF_MULTI_PER_PAGE; ControlNumber++)
            {
                if (ControlNumber < InputMonoStereoMapping.size())
                {
                    ChannelNumber = InputMonoStereoMapping.elementAt(ControlNumber);       
                    mInputChannelNameLabels[ControlNumber] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
                    
                    // Creates Label and Latching Switch and sets Names and IP 
                    if(mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(ChannelNumber))
                    {
                        // A stereo entry shows the pair as IP n/n+1 with one switch; for channel
                        // index 4 the text reads IP 5/6.
                        InputChannelPage.add(AssembleLabeledSwitch(mInputChannelNameLabels[ControlNumber], String.format("IP %d/%d", ChannelNumber + 1, ChannelNumber + 2), ChannelNumber + 1, "Input", mInputChannelLatchingSwitches));
                    }
                    else
                    {
                        // Mono text uses the one-based number, IP 5 for index 4. Both branches
                        // pass the one-based number as the switch's channel number.
                        InputChannelPage.add(AssembleLabeledSwitch(mInputChannelNameLabels[ControlNumber], String.format("IP %d", ChannelNumber + 1), ChannelNumber + 1, "Input", mInputChannelLatchingSwitches));
                    }
                }
                else
                {
                    // If we don't have enough switches to fill the last page, we fill the 
                    // remaining switch position on this last page with invisiable panels, so that the switches are layed out on the display as expected.
                    JPanel Spacer = new JPanel();
                    Spacer.setBackground(null);
                    Spacer.setOpaque(false);
                    InputChannelPage.add(Spacer);
                }
            }
            // Each finished page goes into the horizontal strip, one after another.
            mInputChannelPanel.add(InputChannelPage);
        }
        
        // Now create the links to the channels
        CreateInputAssignments(0); 
    }      
    
    /**
     * Builds labeled switches for one mix type into Panel: mono mixes first, then stereo, each
     * numbered from 1 within its kind. Main strips take their type text from
     * GetMainMixChannelType. The other kinds use the LCD abbreviation, with ST in front for
     * stereo, so the second stereo mix reads ST, the abbreviation, then 2.
     */
    private void PopulateMixChannelDCAAssignentPanel(cMixConfigurationSettings.eChannelStripType MonoChannelStripType, cMixConfigurationSettings.eChannelStripType StereoChannelStripType, cJLabel[] MonoNameLabels, cJLabel[] StereoNameLabels, JPanel Panel)
    {     
        // The counts come from the label array lengths, so callers must size the arrays before
        // calling.
        int NumberOfMonoMixes = MonoNameLabels.length;
        int NumberOfStereoMixes = StereoNameLabels.length;
        int TotalNumberOfMixes = NumberOfMonoMixes + NumberOfStereoMixes;
        JPanel[] Controls = new JPanel[TotalNumberOfMixes];
        
        // Create mono labels and add labeled switches to grid
        if(MonoChannelStripType == cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL)
        {
            // Main
            for (int i = 0; i < NumberOfMonoMixes; i++)
            {
                MonoNameLabels[i] = new cJLabel(mLiveManager.GetChannelName(MonoChannelStripType, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
                Controls[i] = AssembleLabeledSwitch(MonoNameLabels[i], mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().GetMainMixChannelType(i).toString(), i + 1, MonoChannelStripType.toString(), mMixOutputChannelLatchingSwitches);
            }
        }
        else
        {
            // Group, aux and matrix.
            for (int i = 0; i < NumberOfMonoMixes; i++)
            {
                MonoNameLabels[i] = new cJLabel(mLiveManager.GetChannelName(MonoChannelStripType, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);          
                Controls[i] = AssembleLabeledSwitch(MonoNameLabels[i], MonoChannelStripType.GetLCDAbreviation() + " " + (i + 1), i + 1, MonoChannelStripType.toString(), mMixOutputChannelLatchingSwitches);
            }         

            // Create stereo labels and add pairs to grid
            for (int i = 0; i < NumberOfStereoMixes; i++)
            {
                StereoNameLabels[i] = new cJLabel(mLiveManager.GetChannelName(StereoChannelStripType, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);            
                Controls[i + NumberOfMonoMixes] = AssembleLabeledSwitch(StereoNameLabels[i], "ST " + StereoChannelStripType.GetLCDAbreviation() + " " + (i + 1), i + 1, StereoChannelStripType.toString(), mMixOutputChannelLatchingSwitches);
            }
        }         

        // The grid always receives 32 cells: the first ones are controls, up to
        // TotalNumberOfMixes, and the rest are spacers. With 10 mixes, cells 0 to 9 hold switches
        // and cells 10 to 31 are spacers.
        for (int ControlNumber = 0; ControlNumber < NUMBER_OF_MULTI_PER_PAGE; ControlNumber++)
        {
            if (ControlNumber < TotalNumberOfMixes)
            {
                Panel.add(Controls[ControlNumber]);
            }
            else
            {
                // If we don't have enough switches to fill the last page, we fill the 
                // remaining switch position on this last page with invisiable panels, so that the switches are layed out on the display as expected.
                JPanel Spacer = new JPanel();
                Spacer.setBackground(null);
                Spacer.setOpaque(false);
                Panel.add(Spacer);
            }
        } 
    } 
    
    /**
     * Builds eight FX return strips, passing i rather than i + 1 as the switch channel number. It
     * then fills the remaining 24 cells with spacers and links the eight switches.
     */
    private void PopulateFXReturnChannelDCAAssignentPanel()
    {
        // FX Return
        JPanel[] Controls = new JPanel[NUMBER_OF_COLUMNS];
        mFXReturnChannelNameLabels = new cJLabel[NUMBER_OF_COLUMNS];
        
        for (int i = 0; i < NUMBER_OF_COLUMNS; i++)
        {
            mFXReturnChannelNameLabels[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            // The label text joins abbreviation and number with no space, and an empty prefix goes
            // into the switch name.
            Controls[i] = AssembleLabeledSwitch(mFXReturnChannelNameLabels[i], cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL.GetLCDAbreviation() + (i + 1), i, "", mFXReturnLatchingSwitches);
        }

        for (int ControlNumber = 0; ControlNumber < NUMBER_OF_MULTI_PER_PAGE; ControlNumber++)
        {
            if (ControlNumber < NUMBER_OF_COLUMNS)
            {
                mFXReturnChannelPanel.add(Controls[ControlNumber]);
            }
            else
            {
                // If we don't have enough switches to fill the last page, we fill the 
                // remaining switch position on this last page with invisiable panels, so that the switches are layed out on the display as expected.
                JPanel Spacer = new JPanel();
                Spacer.setBackground(null);
                Spacer.setOpaque(false);
                mFXReturnChannelPanel.add(Spacer);
            }
        } 
        
        
        // Now Create the Parameter Links to the FX Return channels
        CreateFXReturnAssignments(0);
    }
    
    /**
     * Builds strips for the configured mono and stereo FX sends in one grid of 32 cells. Unlike
     * the other mix tabs, it creates its own label arrays from the configuration instead of
     * receiving them from the caller.
     */
    private void PopulateFXSendChannelDCAAssignentPanel()
    {
        // FX SENDS
        int NumberOfMonoFXSends = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXMonoMixes;
        int NumberOfStereoFXSends = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration().mMixConfigurationData.mNumberOfFXStereoMixes;
        int NumberOfFXSends = NumberOfMonoFXSends + NumberOfStereoFXSends;
        mMonoFXSendChannelNameLabels = new cJLabel[NumberOfMonoFXSends];
        mStereoFXSendChannelNameLabels = new cJLabel[NumberOfStereoFXSends];
        JPanel[] Controls = new JPanel[NumberOfFXSends];
        // A single index runs across the mono and stereo loops, so stereo sends follow mono sends
        // both in Controls and in the switch vector.
        int ControlCount = 0;
        
        
        
        for (int i = 0; i < NumberOfMonoFXSends; i++)
        {
            mMonoFXSendChannelNameLabels[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            // Java evaluates the array index before the right-hand side, so ControlCount has
            // already been incremented when it is passed as the channel number. The first mono
            // send passes 1, the second passes 2.
            Controls[ControlCount++] = AssembleLabeledSwitch(mMonoFXSendChannelNameLabels[i], cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL.GetLCDAbreviation() + " " + (i + 1), ControlCount, "Send", mFXSendLatchingSwitches);
        }
    
        for (int i = 0; i < NumberOfStereoFXSends; i++)
        {
            mStereoFXSendChannelNameLabels[i] = new cJLabel(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i), SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            // Stereo sends continue the same count, so with two mono sends the first stereo send
            // passes 3.
            Controls[ControlCount++] = AssembleLabeledSwitch(mStereoFXSendChannelNameLabels[i], "ST " + cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL.GetLCDAbreviation() + " " + (i + 1), ControlCount, "Send", mFXSendLatchingSwitches);
        }
        
        for (int ControlNumber = 0; ControlNumber < NUMBER_OF_MULTI_PER_PAGE; ControlNumber++)
        {
            if (ControlNumber < NumberOfFXSends)
            {
                mFXSendChannelPanel.add(Controls[ControlNumber]);
            }
            else
            {
                // If we don't have enough switches to fill the last page, we fill the 
                // remaining switch position on this last page with invisiable panels, so that the switches are layed out on the display as expected.
                JPanel Spacer = new JPanel();
                Spacer.setBackground(null);
                Spacer.setOpaque(false);
                mFXSendChannelPanel.add(Spacer);
            }
        }
    }
    
  
    /**
     * Builds one strip: a bordered vertical panel holding the name and type box, a fixed gap and a
     * new on/off switch, centred between two glues and pinned to 95 pixels wide. The switch is
     * appended to SwitchVector, so the call order sets each switch's index for linking. Its name
     * combines ChannelPrefix with ChannelNumber + 1 in two digits; prefix Input with 5 gives Input
     * Channel 06.
     */
    private JPanel AssembleLabeledSwitch(cJLabel ChannelNameLabel, String ChannelType, int ChannelNumber, String ChannelPrefix, Vector<cJLatchingSwitch> SwitchVector)
    {                
        cJPanelImageBorder BorderedPanel = new cJPanelImageBorder(null,
                                                                  mBorderRepository.mSquareLightGraySunkenComponentPanelBorder,
                                                                  cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                                  cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                                  null);
        BorderedPanel.setLayout(new BoxLayout(BorderedPanel, BoxLayout.PAGE_AXIS));
        BorderedPanel.setBackground(cIdentity.DARK_GREY_PANEL_INNER_COLOR);
                   
        cJLatchingSwitch LatchingSwitch = new cOnOffSwitch(mAHNet, String.format("DCA Assignemnt Switch %s Channel %02d", ChannelPrefix, ChannelNumber + 1), mSwitchImages.mGreenOnLatchingSwitch, mFontManager, mTraceManager);
        SwitchVector.add(LatchingSwitch);
         
        cJLabel ChannelTypeLabel = new cJLabel(ChannelType, SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);   
        LatchingSwitch.setAlignmentX(Component.CENTER_ALIGNMENT);
        ChannelNameLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        ChannelTypeLabel.setAlignmentX(Component.CENTER_ALIGNMENT);            
             
        // Create full panel
        JPanel LabelBackgroundPanel = AssembleNameTypePanel(ChannelNameLabel, ChannelTypeLabel);
        
        // Assemble    
        BorderedPanel.add(Box.createVerticalGlue());            
        BorderedPanel.add(LabelBackgroundPanel);
        BorderedPanel.add(Box.createRigidArea(cIdentity.DEFAULT_LABEL_VERTICAL_RIGID_STRUT));
        BorderedPanel.add(LatchingSwitch);
        BorderedPanel.add(Box.createVerticalGlue());

        // Only the width is forced. Each height keeps the panel's own current maximum, minimum and
        // preferred height.
        BorderedPanel.setMaximumSize(new Dimension(MAX_STRIP_WIDTH, BorderedPanel.getMaximumSize().height));
        BorderedPanel.setMinimumSize(new Dimension(MAX_STRIP_WIDTH, BorderedPanel.getMinimumSize().height));
        BorderedPanel.setPreferredSize(new Dimension(MAX_STRIP_WIDTH, BorderedPanel.getPreferredSize().height));
        
        // Add src mouse listeners
        cMousePressedEventRedirector Redirector = new cMousePressedEventRedirector(LatchingSwitch);
        // A press on the type label, the name label or the strip border toggles the switch, so the
        // whole strip works as a press target.
        ChannelTypeLabel.addMouseListener(Redirector);
        ChannelNameLabel.addMouseListener(Redirector);
        BorderedPanel.addMouseListener(Redirector);
        
        // Return src panel
        return BorderedPanel;
    }
    
    // Private class used for forwarding presses
    private class cMousePressedEventRedirector extends MouseAdapter
    {
        /**
         * The switch toggled by this redirector. One redirector serves every part of a single
         * strip.
         */
        cJLatchingSwitch mTarget;
            
        public cMousePressedEventRedirector(cJLatchingSwitch Target)
        {
            mTarget = Target;
        }
        
        @Override
        public void mousePressed(MouseEvent e) 
        {
            // Flips ON to OFF and OFF to ON on a press; any other state is left as it is.
            switch(mTarget.GetSwitchState())
            {
                case OFF:
                    mTarget.SetSwitchState(cGUICompileTimeConst.eSwitchState.ON);
                    break;
                case ON:
                    mTarget.SetSwitchState(cGUICompileTimeConst.eSwitchState.OFF);
                    break;
                default:
                    break;
            }
        }  
    }
    
    /**
     * Fixes both labels to rigid 75-pixel-wide sizes and stacks type over name on a grey bordered
     * panel, with 3-pixel struts above and below.
     */
    private JPanel AssembleNameTypePanel(cJLabel ChannelNameLabel, cJLabel ChannelTypeLabel)
    {
        // Ensure correct size lables
        ChannelNameLabel.SetRigidSize(SIZE_OF_NAME_LABEL);
        ChannelTypeLabel.SetRigidSize(SIZE_OF_TYPE_LABEL);

        // Create full panel
        JPanel LabelBackgroundPanel = new JPanel();
        
        LabelBackgroundPanel.setLayout(new BoxLayout(LabelBackgroundPanel, BoxLayout.Y_AXIS));
        LabelBackgroundPanel.setBackground(NAME_DESCRIPTION_COLOR);
        LabelBackgroundPanel.setBorder(NAME_DESCRIPTION_BORDER);
        LabelBackgroundPanel.add(Box.createRigidArea(new Dimension(0, 3)));
        LabelBackgroundPanel.add(ChannelTypeLabel);
        LabelBackgroundPanel.add(ChannelNameLabel);
        LabelBackgroundPanel.add(Box.createRigidArea(new Dimension(0, 3)));
        
        return LabelBackgroundPanel;
    }
    
    
    /**
     * Links each input switch to a parameter on the rack that owns the input. RemoveLinks goes
     * into every command: 0 from the populate and ChannelSelected paths, 255 from UnlinkChannel.
     * The loop walks input numbers 0 to 127 and stops once every switch has been used, taking one
     * switch per mono input or stereo pair.
     */
    private void CreateInputAssignments(int RemoveLinks)
    {          
        // Create links		        
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        // The destination parameter and sync value are the same for every link in this class. Only
        // the source path, source parameter and destination path change per switch.
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;

        int SwitchCounter = 0;
        // InputChannel takes an extra step past the right side of a stereo pair. With inputs 0 and
        // 1 stereo and input 2 mono, switch 0 links to input 0 and switch 1 to input 2.
        for (int InputChannel = 0; InputChannel < 128 && SwitchCounter < mInputChannelLatchingSwitches.size(); InputChannel++, SwitchCounter++)
        {
            // When no rack owns the input, no link is sent but the switch counter still advances.
            // That switch stays unlinked and the later switches keep their positions.
            cStageBoxDiscoveryObject StageBox = mLiveManager.GetStageBoxDiscoveryObjectForInputChannel(InputChannel);
            if (StageBox != null)
            {
                ParameterLinkingCommand.mSourcePath= StageBox.GetHostName() + "Input Matrix";
                // The input number is reduced modulo 64 within its rack and offset by 64 per DCA.
                // For DCA index 1 and input 70: 44800 + 64 + 6 = 44870.
                ParameterLinkingCommand.mSourceParameter = 44800 + mChannelNumber * 64 + InputChannel % 64;
                ParameterLinkingCommand.mDestinationPath = mInputChannelLatchingSwitches.get(SwitchCounter).GetObjectName(); 
                // The same command object is refilled and handed over again on each pass.
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
            }

            // Skip right channel of stereo pair
            if (mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.isChannelStereo(InputChannel))
            {
                InputChannel++;
            }
        }
    }

    /**
     * Links the mix output switches, then the FX send switches, from the current mix
     * configuration. Used outputs are paired in output-number order with switches in creation
     * order. UNUSED outputs are skipped without consuming a switch.
     */
    private void CreateMixAssignments(int RemoveLinks)
    {        
        // Create local references
        cMixConfigurationSettings MixConfigData = mLiveManager.GetStageBoxDiscoveryObject().GetMixConfiguration();

        // Create links		        
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;

        int SwitchCounter = 0;
        
        // Create Mix Assignments        
        for (int i = 0; i < MixConfigData.GetNumberOfActualMixOutputChannels(); i++)
        {
            if (MixConfigData.mMixConfigurationData.GetMixesChannelDataForMixOutputNumber(i).mChannelStripType != cMixConfigurationSettings.eChannelStripType.UNUSED_CHANNEL)
            {
                // Stops once every switch is linked, so extra configured outputs cannot index past
                // the end of the vector.
                if(SwitchCounter == mMixOutputChannelLatchingSwitches.size())
                {
                    break;
                }
                
                ParameterLinkingCommand.mSourcePath= mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + "Mix Matrix"; 		
                // The source is 32 per DCA plus the output number. For DCA index 0, with a mono
                // output at 0, a stereo pair at 1 and 2 and a mono output at 3, the three switches
                // get 41952, 41953 and 41955.
                ParameterLinkingCommand.mSourceParameter = 41952 + mChannelNumber * 32 + i;
                ParameterLinkingCommand.mDestinationPath = mMixOutputChannelLatchingSwitches.get(SwitchCounter++).GetObjectName();
                mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);

                // Skip right channel of stereo pair
                if (MixConfigData.IsMixOutputChannelStereo(i))
                {
                    // Skips the right side, so a stereo pair uses one switch.
                    i++;
                }
            }
        }
        
        // Create FX Sends        
        int NumberOfMonoFXs = MixConfigData.mMixConfigurationData.mNumberOfFXMonoMixes;
        int NumberOfStereoFXs = MixConfigData.mMixConfigurationData.mNumberOfFXStereoMixes;
        // FX send switch i links to the send mixer for FX unit i. The loop is bounded by both the
        // configured send count and the number of switches present.
        for (int i = 0; i < NumberOfMonoFXs + NumberOfStereoFXs && i < mFXSendLatchingSwitches.size(); i++)
        {
            ParameterLinkingCommand.mSourcePath= mLiveManager.GetStageBoxDiscoveryObject().GetHostName() +  cFXNetObjectNames.GetFXSendMixerNameByFXUnit(i);
            // The source is two per DCA plus the parity of i. For DCA index 2 and i = 1: 32774 + 1
            // + 4 = 32779.
            ParameterLinkingCommand.mSourceParameter = 32774 + i % 2 + mChannelNumber * 2;       
            ParameterLinkingCommand.mDestinationPath = mFXSendLatchingSwitches.get(i).GetObjectName(); 
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }  
    }

    /**
     * Links the eight FX return switches, one per FX unit. It reads switch i without a size check,
     * so it must run after PopulateFXReturnChannelDCAAssignentPanel has filled the vector.
     */
    private void CreateFXReturnAssignments(int RemoveLinks)
    {
        // Create links		        
        cParameterLinkingCommand ParameterLinkingCommand = new cParameterLinkingCommand();
        ParameterLinkingCommand.mDestinationParameter = 32768;
        ParameterLinkingCommand.mRemoveLink = RemoveLinks;
        ParameterLinkingCommand.mSyncToSource = 255;
        
        // Create FX Returns        
        for (int i = 0; i < 8; i++)
        {
            ParameterLinkingCommand.mSourcePath= mLiveManager.GetStageBoxDiscoveryObject().GetHostName() + cFXNetObjectNames.GetFXMixerNameByFXUnit(i);
            // Multiplication binds before %, so the offset is (i * 2) % 4: 0 for even i and 2 for
            // odd i, plus 4 per DCA. For DCA index 1 and i = 3: 33520 + 2 + 4 = 33526.
            ParameterLinkingCommand.mSourceParameter = 33520 + i * 2 % 4 + mChannelNumber * 4;
            ParameterLinkingCommand.mDestinationPath = mFXReturnLatchingSwitches.get(i).GetObjectName();
            mAHNet.GetSystemBuilder().AddLinkCommandToList(ParameterLinkingCommand, true);
        }
    }


    

    /**
     * The stereo status listener goes to the live manager, the mix configuration listener to the
     * current stage box object, and four name listeners are registered by strip type.
     * RemoveListeners undoes each one with the same key.
     */
    private void InstallListeners()
    {
        mInputStereoStatusChangeListener = new cInputStereoStatusChangeListener();
        mInputNameChangeListener = new cInputNameChangeListener();
        mMixerNameChangeListener = new cMixerNameChangeListener();
        mFXReturnNameChangeListener = new cFXReturnNameChangeListener();
        mDCANameChangeListener = new cDCANameChangeListener();
        
        mLiveManager.AddInputStereoStatusChangeListener(mInputStereoStatusChangeListener);
        
        mMixStatusChangeListener = new cMixStatusChangeListener();
        // Mix configuration changes trigger a full rebuild of every mixer tab, FX sends included.
        mLiveManager.GetStageBoxDiscoveryObject().addMixConfigChangeListener(mMixStatusChangeListener);
        
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputNameChangeListener, null); 
        // One listener covers every mix type through MIXES_CHANNEL_TYPES. It refreshes the group,
        // aux, FX send, main and matrix labels.
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixerNameChangeListener, null); 
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mFXReturnNameChangeListener, null); 
        mLiveManager.AddChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mDCANameChangeListener, null); 
    }
    
    private void RemoveListeners()
    {
        // All removals sit inside this check, so when no stage box object is available, none of
        // the six listeners is removed here.
        if(mLiveManager.GetStageBoxDiscoveryObject() != null)
        {
            mLiveManager.RemoveInputStereoStatusChangeListener(mInputStereoStatusChangeListener);

            mLiveManager.GetStageBoxDiscoveryObject().removeMixConfigChangeListener(mMixStatusChangeListener);

            mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, mInputNameChangeListener, null); 
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.MIXES_CHANNEL_TYPES, mMixerNameChangeListener, null); 
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, mFXReturnNameChangeListener, null); 
            mLiveManager.RemoveChannelNamesAndColoursChangeListener(cMixConfigurationSettings.eChannelStripType.DCA_CHANNEL, mDCANameChangeListener, null);
        }
    } 
    
    // REDIRECTION METHODS
    public void UnlinkChannel()
    {
        // Re-sends every link with RemoveLinks 255. The source and destination values are
        // recomputed exactly as the creating calls did, as long as mChannelNumber is unchanged.
        CreateInputAssignments(255);
        CreateMixAssignments(255);    
        CreateFXReturnAssignments(255);
    }
    
    public void ChannelSelected(int NewChannelNumber, boolean Stereo)
    {
        // The new index is stored before the title is refreshed and the links are rebuilt, because
        // both read it. Links made for the previous index are not removed here; that takes
        // UnlinkChannel while mChannelNumber still holds the old value.
        mChannelNumber = NewChannelNumber;
        mTitleLabel.SetText(GetScreenTitle());
        CreateInputAssignments(0);
        CreateMixAssignments(0);     
        CreateFXReturnAssignments(0);
    }
    
    public void FullScreenModeChanged(boolean FullScreen)
    {
        // Hands the flag straight to the base class.
        SetFullScreen(FullScreen);       
    }
    
    
    // INTERFACE METHODS
    public cJButton GetNameColourButton()
    {
        return mNameColourButton;
    }
    
    
    // CHANGE LISTENERS
    private class cInputStereoStatusChangeListener  implements ChangeListener
    {
        public void stateChanged(ChangeEvent e) {
            // Work is queued with invokeLater so it runs on the Swing event thread. The destroyed
            // check inside covers a window that closed after the event was queued.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {                                
                    // Check if we were destroyed since submitting the event
                    if(HaveWeBeenDestroyedYet())
                    {
                        return;
                    }    
                                      
                    // Rebuilds only the input tab; the mixer and FX return tabs are left as they
                    // are.
                    RepopulateDCAInputChannels();   
                }
            });
        }
    }
    
    private class cMixStatusChangeListener  implements ChangeListener
    {
        public void stateChanged(ChangeEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {                                
                    // Check if we were destroyed since submitting the event
                    if(HaveWeBeenDestroyedYet())
                    {
                        return;
                    }    
                                     
                    // Rebuilds and relinks all five mixer grids, FX sends included.
                    RepopulateDCAMixChannels();      
                }
            });
        }
    }
    
    private class cInputNameChangeListener  implements ChangeListener
    {
        public void stateChanged(ChangeEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {                                
                    // Check if we were destroyed since submitting the event
                    if(HaveWeBeenDestroyedYet())
                    {
                        return;
                    }        
                    
                    // Update all input channel names
                    int[] InputMonoStereoMapping = mLiveManager.GetInputConfigurationSettingsForAllInputChannels().mIPStereoConfigurationData.GetInputMonoStereoChannelMappingCopy();
                    // Label i gets the name of the channel at mapping entry i. Bounding by both
                    // lengths stops a mapping and a label array of different lengths from
                    // overrunning; any extra labels keep their old text.
                    for (int i = 0; i < InputMonoStereoMapping.length && i < mInputChannelNameLabels.length; i++)
                    {
                        int ChannelNumber = InputMonoStereoMapping[i];
                        mInputChannelNameLabels[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.INPUT_CHANNEL, ChannelNumber));
                    }
                }
            });
        }
    }
    
    private class cMixerNameChangeListener  implements ChangeListener
    {
        public void stateChanged(ChangeEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {                                
                    // Check if we were destroyed since submitting the event
                    if(HaveWeBeenDestroyedYet())
                    {
                        return;
                    }                

                    // Update all mix channel names
                    for (int i = 0; i < mMonoGroupChannelNameLabels.length; i++)
                    {
                        // Each array is walked to its own length, so the loops follow the sizes
                        // set by the latest mixer rebuild and FX send fill.
                        mMonoGroupChannelNameLabels[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_GROUP_CHANNEL, i));
                    }
                    for (int i = 0; i < mStereoGroupChannelNameLabels.length; i++)
                    {
                        mStereoGroupChannelNameLabels[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_GROUP_CHANNEL, i));
                    }
                    for (int i = 0; i < mMonoAuxChannelNameLabels.length; i++)
                    {
                        mMonoAuxChannelNameLabels[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_AUX_CHANNEL, i));
                    }
                    for (int i = 0; i < mStereoAuxChannelNameLabels.length; i++)
                    {
                        mStereoAuxChannelNameLabels[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_AUX_CHANNEL, i));
                    }
                    for (int i = 0; i < mMonoFXSendChannelNameLabels.length; i++)
                    {
                        mMonoFXSendChannelNameLabels[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_FX_CHANNEL, i));
                    }
                    for (int i = 0; i < mStereoFXSendChannelNameLabels.length; i++)
                    {
                        mStereoFXSendChannelNameLabels[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_FX_CHANNEL, i));
                    }
                    for (int i = 0; i < mMainChannelNameLabels.length; i++)
                    {
                        mMainChannelNameLabels[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MAIN_CHANNEL, i));
                    }
                    for (int i = 0; i < mMonoMatrixChannelNameLabels.length; i++)
                    {
                        mMonoMatrixChannelNameLabels[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.MONO_MATRIX_CHANNEL, i));
                    }
                    for (int i = 0; i < mStereoMatrixChannelNameLabels.length; i++)
                    {
                        mStereoMatrixChannelNameLabels[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.STEREO_MATRIX_CHANNEL, i));
                    }
                }
            });
        }
    }
    
    private class cDCANameChangeListener  implements ChangeListener
    {
        public void stateChanged(ChangeEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {                                
                    // Check if we were destroyed since submitting the event
                    if(HaveWeBeenDestroyedYet())
                    {
                        return;
                    }    
                    
                    // The DCA name appears only in the title, so a name change just rebuilds the
                    // title text.
                    mTitleLabel.SetText(GetScreenTitle());
                }
            });
        }
    }
    
    private class cFXReturnNameChangeListener  implements ChangeListener
    {
        public void stateChanged(ChangeEvent e) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {                                
                    // Check if we were destroyed since submitting the event
                    if(HaveWeBeenDestroyedYet())
                    {
                        return;
                    }                
                    
                    // Update all FXReturn channel names
                    for (int i = 0; i < NUMBER_OF_COLUMNS; i++)
                    {
                        // Eight labels, the same count built in
                        // PopulateFXReturnChannelDCAAssignentPanel.
                        mFXReturnChannelNameLabels[i].SetText(mLiveManager.GetChannelName(cMixConfigurationSettings.eChannelStripType.FX_RETURN_CHANNEL, i));
                    }
                }
            });
        }
    }
    
    
    // OVERRIDERS 
    @Override
    protected void RevalidateCurrentSecurityPolicy()
    {     
        // Enables or disables the name and colour button according to the CHANNEL_NAME_COLOUR
        // permission; no other control is checked here.
        GetUserPermission(mNameColourButton, cUserProfile.eUserPermission.CHANNEL_NAME_COLOUR);
    } 
}
