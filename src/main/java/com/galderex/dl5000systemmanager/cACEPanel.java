/*
 * Builds and runs a Swing panel for the ACE link of one mix rack port (A or B). The option card
 * manager it uses is chosen from the stage box type, and one button toggles between a basic view
 * and an advanced view. The basic view shows a health panel. On port A it adds redundant-link
 * switches guarded by OK/Cancel popups; on port B it adds a mode combo with a description box. The
 * advanced view is a scroll pane of per-item ACE status rows and MAC addresses, filled from
 * manager change events after filtering them by port. The constructor must create components, lay
 * them out, and only then register listeners, because the listeners write into labels that exist
 * only after layout; Destruct removes those listeners before tearing controls down.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst.eSwitchState;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTFTScrollBar;
import com.galderex.gui.cJTextArea;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cRABDefines.ePortBAceModes;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cACEStatusDescriptionLister;
import com.galderex.ilive.optioncards.cOptionCardIdentity.eRABType;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardManager.cACEChangeEvent;
import com.galderex.ilive.optioncards.cOptionCardManager.eStageBoxType;
import com.galderex.ilive.optioncards.cOptionCardNetObject.eOptionCardSource;
import com.galderex.ilive.optioncards.cOptionCardStatusItem;
import com.galderex.ilive.optioncards.iACECardControl;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implements iACECardControl so the option card manager can initialise it through
 * SendSelfForInitialisation; the port it serves is set only in the constructor.
 */
public class cACEPanel extends cDL5000WindowBase implements iACECardControl
{
   /**
    * Fixed size of the bordered panel built in DoLayout, which holds every other control.
    */
   private static final Dimension PANEL_SIZE=new Dimension(374, 436);
   /**
    * Health panel sizes per port: port B uses 320x68, while port A and any other non-B port use
    * the taller 320x88.
    */
   private static final Dimension HEALTH_PANEL_SIZE=new Dimension(320, 68);
   private static final Dimension HEALTH_PANEL_SIZE_PORT_A=new Dimension(320, 88);
   
   private cDL5000SystemManager mDL5000SystemManager;
   
   private eOptionCardSource mPort;
   
   private cFontManager mFontManager;
   
   private cJButton mAdvancedViewButton;
   /**
    * Starts false, so the panel opens in the basic view; FlipView inverts it and swaps which
    * controls are visible.
    */
   private boolean mAdvancedViewShowing;
   
   private cACEHealthPanel mHealthPanel;
   
   private JPanel mScrollPaneInnerPanel;
   private JScrollPane mScrollPane;
   private cJTFTScrollBar mScrollBar;
   
   /**
    * Decides once, in the constructor, whether the mix rack redundant link panel may appear in the
    * basic view.
    */
   private boolean mShowRedundantLink;
   
   private JPanel mRedundantLinkPanel;
   private cJLabel mRedundantLinkLabel;
   private cOnOffSwitch mRedundantLinkSwitch;
   private static final String REDUNDANT_TITLE="Mix Rack Redundant Link";  
   
   private JPanel mPortBRedundantPanel;
   private JPanel mPortBRedundantModePanel;
   private cJLabel mPortBRedundantModeLabel;
   private cJComboBox mPortBRedundantModeCombo;
   private cJTextArea mPortBRedundantTextArea;
   
   private JPanel mSurfaceRedundantLinkPanel;
   private cJLabel mSurfaceRedundantLinkLabel;
   private cOnOffSwitch mSurfaceRedundantLinkSwitch;
   private static final String SURFACE_REDUNDANT_TITLE="Surface Redundant Link";  
   
   /**
    * One popup per switch, so ActOnMessageReturn can tell from the popup's identity which switch a
    * reply belongs to.
    */
   private cMessagePanel mMessagePanel;
   private cMessagePanel mMessagePanelSurf;
   
   private cJLabel mStageboxMACLabel;
   private cJLabel mSurfaceMACLabel;
   
   private JPanel mStageboxAdvancedPanel;
   private JPanel mSurfaceAdvancedPanel;
   /**
    * Parallel arrays of status rows with one slot per eACEStatusMember value, where label i pairs
    * with value i. The surface arrays are allocated for every port but filled only on port A.
    */
   private cJLabel[] mACEStageboxLabels;    
   private JComponent[] mACEStageboxValues;
   private cJLabel[] mACESurfaceLabels;    
   private JComponent[] mACESurfaceValues;
   
   private cJLabel mTitle;
   
   /**
    * Kept as fields so RemoveListeners can unregister the same instances that AddListeners
    * registered.
    */
   private cACEStatusChangeListener mACEStatusListener;
   private cACEHealthListener mACEHealthListener;
   private cACEMACChangeListener mACEMacListener;
   
   /**
    * The first %s is On or Off and the second is the port letter. For example, turning the port A
    * switch on gives "Confirm Turn On Port A", a line break, then "Mix Rack Redundant Link?".
    */
   private final static String MessageStr="Confirm Turn %s Port %s \n Mix Rack Redundant Link?";
   private final static String MessageStrSurf="Confirm Turn %s Port A \n Surface Redundant Link?";
   
   /**
    * Both are set from the stage box at construction. The manager supplies the status, health and
    * MAC events and performs the initialisation call.
    */
   private eStageBoxType mStageBoxType;
   private cOptionCardManager mOptionCardManager;
   
   /**
    * Choices offered by the port B mode combo, listed in this order.
    */
   private static final ePortBAceModes[] PORT_B_ACE_MODES={ePortBAceModes.REDUNDANCY_ON_ALL_LINK_1_ACE_MODE, 
                                                           ePortBAceModes.REDUNDANCY_OFF_ALL_LINK_1_ACE_MODE,
                                                           ePortBAceModes.REDUNDANCY_OFF_LINK_1_2_ACE_MODE};
   
   /**
    * Order matters here. The manager must be chosen before components use it. CreateComponents
    * allocates the status arrays, DoLayout fills them with labels, and only then does AddListeners
    * register the callbacks that write into those labels; the panel hands itself to the manager
    * last. LiveManager must really be a cDL5000SystemManager, or the cast throws
    * ClassCastException.
    */
   public cACEPanel(cDL5000WindowBase Parent, iLiveManager LiveManager, eOptionCardSource Port, cStageBoxDiscoveryObject StageBox)
   {
      super(Parent, new FlowLayout(), LiveManager);
      
      mStageBoxType=eStageBoxType.GetStageBoxType(StageBox);
      mOptionCardManager=LiveManager.GetOptionCardManager(mStageBoxType);
      
      setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
      
      mDL5000SystemManager=(cDL5000SystemManager)LiveManager;
      mPort=Port;
      mFontManager=mLiveManager.GetFontManager();
      
      mMessagePanel=new cMessagePanel(this, "", "", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
      mMessagePanelSurf=new cMessagePanel(this, "", "", cMessagePanel.eMessageType.OK_CANCEL_MESSAGE, cMessagePanel.eMessageIcon.WARNING_ICON, mLiveManager);
      
      //DETERMINE if we should display the redundant link panel - this can be found from the RAB Card Manager
      eRABType Rabtype=StageBox.GetCardManager().GetRemoteAudioCard().mRABType;
      // For a port A panel this is true only when the stage box's remote audio card is RAB2.
      mShowRedundantLink=(Rabtype==eRABType.RAB2 || Port==eOptionCardSource.OC_MIXRACK_B);
      
      CreateComponents();
      DoLayout();
      AddListeners();
      
      SendSelfForInitialisation(mOptionCardManager); 
   }
   
   /**
    * Listeners are removed first so that no manager callback reaches controls being torn down.
    * Each control is null-checked because port A builds the switches and port B builds the combo.
    * Each field is nulled after its Destruct, so a repeated call skips it.
    */
   public void Destruct()
   {
      RemoveListeners();
      
      if (mScrollBar!=null)
      {
         mScrollBar.Destruct();
         mScrollBar=null;
      }
      
      if (mRedundantLinkSwitch!=null)
      {
         mRedundantLinkSwitch.Destruct();
         mRedundantLinkSwitch=null;
      }
      
      if (mSurfaceRedundantLinkSwitch!=null)
      {
         mSurfaceRedundantLinkSwitch.Destruct();
         mSurfaceRedundantLinkSwitch=null;
      }
      
      if (mPortBRedundantModeCombo!=null)
      {
         mPortBRedundantModeCombo.Destruct();
         mPortBRedundantModeCombo=null;
      }

      super.Destruct();
   }
   
   /**
    * Registers three separate listeners on the manager chosen for this stage box type.
    */
   private void AddListeners()
   {
      mACEStatusListener=new cACEStatusChangeListener();
      mOptionCardManager.AddStatusChangedListener(mACEStatusListener);
      
      mACEHealthListener=new cACEHealthListener();
      mOptionCardManager.AddACEHealthChangedListener(mACEHealthListener);
      
      mACEMacListener=new cACEMACChangeListener();
      mOptionCardManager.AddMACChangedListener(mACEMacListener);
   }
   
   private void RemoveListeners()
   {
      mOptionCardManager.RemoveStatusChangedListener(mACEStatusListener);
      mOptionCardManager.RemoveACEHealthChangedListener(mACEHealthListener);
      mOptionCardManager.RemoveMACChangedListener(mACEMacListener);
   }
   
   /**
    * Object names join the control name, the port letter and the stage box type text, so the same
    * control on different ports or stage boxes gets a distinct name. Both switches start disabled;
    * their state changes only in ActOnMessageReturn, after the user confirms the popup opened by
    * cRedundantButtonListener.
    */
   private void CreatePortAComponents()
   {
      String PortStr=" A";
      
      mRedundantLinkSwitch=new cOnOffSwitch(mLiveManager.GetAHNet(), "ACE Redundant Link"+PortStr+mStageBoxType.toString(), 
            mImageManager.mSwitchImages.mGreenOnLatchingSwitch, mLiveManager.GetFontManager(), mLiveManager.GetTraceManager());
      mRedundantLinkLabel=new cJLabel(REDUNDANT_TITLE, SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
      mRedundantLinkLabel.setAlignmentX(SwingConstants.LEFT);
      mRedundantLinkSwitch.setEnabled(false);
      mRedundantLinkSwitch.addMouseListener(new cRedundantButtonListener());
      
      // The surface switch is created even when this stage box is not the master, because DoLayout
      // uses its preferred size for a spacer. Only the master gets its label and mouse listener.
      mSurfaceRedundantLinkSwitch=new cOnOffSwitch(mLiveManager.GetAHNet(), "SurfaceACE Redundant Link"+PortStr+mStageBoxType.toString(), 
            mImageManager.mSwitchImages.mGreenOnLatchingSwitch, mLiveManager.GetFontManager(), mLiveManager.GetTraceManager());
      //Can only change these if we are the master                  
      if (mStageBoxType.IsMaster())
      {
         mSurfaceRedundantLinkLabel=new cJLabel(SURFACE_REDUNDANT_TITLE, SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
         mSurfaceRedundantLinkLabel.setAlignmentX(SwingConstants.LEFT);
         mSurfaceRedundantLinkSwitch.setEnabled(false);
         mSurfaceRedundantLinkSwitch.addMouseListener(new cRedundantButtonListener());
      }
   }
   
   /**
    * Creates the port B mode combo, its label and a description text area fixed at 338x128.
    */
   private void CreatePortBComponents()
   {
      String PortStr=" B";
      
      //=====Combobox======
      mPortBRedundantModeCombo=new cJComboBox(this, PORT_B_ACE_MODES, mAHNet, "Port B Ace Mode"+PortStr+mStageBoxType.toString(), mFontManager, mTraceManager);
        
      mPortBRedundantModeCombo.addItemListener(new cPortBRedundanModeComboBoxListener());
      
      //=====Label========
      mPortBRedundantModeLabel=new cJLabel("Mode", SwingConstants.LEFT, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
      mPortBRedundantModeLabel.setAlignmentX(SwingConstants.LEFT);
      
      //=====TEXT AREA======= 
      mPortBRedundantTextArea=new cJTextArea(mFontManager);
      mPortBRedundantTextArea.SetRigidSize(338, 128);
      //INITIALISE the textbox with the right redundancy mode
      ePortBAceModes PortBMode=(ePortBAceModes)mPortBRedundantModeCombo.getSelectedItem(); 
      mPortBRedundantTextArea.SetText(PortBMode.mDescription);
      
      
      //ONLY master stagebox NEEDS this functionality 
      mPortBRedundantTextArea.setVisible(mStageBoxType.IsMaster());
   }
   
   /**
    * Port B gets the title "Port B: ACE" and the shorter health panel; every other port is treated
    * as port A, with the 320x88 panel.
    */
   private void CreateComponents()
   {
      setOpaque(false);
      
      Dimension HealthPanelSize;
      String TitleStr;
      if (mPort==eOptionCardSource.OC_MIXRACK_B)
      {
         TitleStr="Port B: ACE";
         HealthPanelSize=HEALTH_PANEL_SIZE;
      }
      else
      {
         TitleStr="Port A: ACE";
         HealthPanelSize=HEALTH_PANEL_SIZE_PORT_A;
      }
      
      mTitle=new cJLabel(TitleStr, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mFontManager);
      
      mHealthPanel=new cACEHealthPanel(mPort, mDL5000SystemManager, HealthPanelSize);          
            
      cUtilityMethods.SetRigidSize(mHealthPanel, HealthPanelSize);
      
      // The health panel is initialised and given a first update from the manager straight away.
      // Later refreshes come from cACEHealthListener.
      mHealthPanel.PostConstructInitialise();
      mHealthPanel.SendSelfForInitialisation(mOptionCardManager);
      mHealthPanel.SendSelfForUpdate(mOptionCardManager);
      
      mHealthPanel.InitTitle("");
      
      mAdvancedViewButton= new cJButton("Advanced", mImageManager.mDL5000ButtonImages.mMediumLarge, mFontManager);
      mAdvancedViewButton.addActionListener
      (
            new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  FlipView();
               }
            }
      );
      // Advanced view components are created before the port-specific ones; DoLayout needs both
      // sets.
      CreateAdvancedViewComponents();
         
      if (mPort==eOptionCardSource.OC_MIXRACK_B)
      {
         CreatePortBComponents();
      }
      else
      {
         CreatePortAComponents();
      }
   }
   
   /**
    * Only allocates the status arrays. Their elements stay null until LayoutAdvancedViewPanel
    * fills them, so nothing may index them before DoLayout has run.
    */
   private void CreateAdvancedViewComponents()
   {
      int NumStatusItems=cACEStatusDescriptionLister.eACEStatusMember.values().length;
      mACEStageboxLabels=new cJLabel[NumStatusItems];
      mACEStageboxValues=new JComponent[NumStatusItems];
      
      mACESurfaceLabels=new cJLabel[NumStatusItems];
      mACESurfaceValues=new JComponent[NumStatusItems];
      
      // Placeholder MAC text, shown until cACEMACChangeListener receives a MAC for that side.
      mStageboxMACLabel=new cJLabel("??-??-??-??-??-??", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
      mSurfaceMACLabel=new cJLabel("??-??-??-??-??-??", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
      
      mScrollPaneInnerPanel=new JPanel();
      mScrollPaneInnerPanel.setLayout(new BoxLayout(mScrollPaneInnerPanel, BoxLayout.Y_AXIS));
      mScrollPaneInnerPanel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
      
      if (mPort==eOptionCardSource.OC_MIXRACK_A)
      {
         mScrollBar=new cJTFTScrollBar(mLiveManager.GetAHNet(), "Mixer Preferences Win Remote A Vertical Scroll Bar "+mStageBoxType.toString(), JScrollBar.VERTICAL, mLiveManager.GetTraceManager()); 
      }
      else
      {
         mScrollBar=new cJTFTScrollBar(mLiveManager.GetAHNet(), "Mixer Preferences Win Remote B Vertical Scroll Bar "+mStageBoxType.toString(), JScrollBar.VERTICAL, mLiveManager.GetTraceManager());
      }
      
      // The vertical bar is always shown and the horizontal bar never is; the custom scroll bar
      // replaces the default one.
      mScrollPane=new JScrollPane(mScrollPaneInnerPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
      mScrollPane.setVerticalScrollBar(mScrollBar);
      
      AddUserControlListener(mScrollBar);
      
      // Fixed at 320x280; the scroll pane shares a grid cell with the health panel in DoLayout.
      Dimension RemoteScrollPaneSize=new Dimension(320, 280);
      cUtilityMethods.SetRigidSize(mScrollPane,RemoteScrollPaneSize);
      
      mStageboxAdvancedPanel=new JPanel();
      mStageboxAdvancedPanel.setLayout(new BoxLayout(mStageboxAdvancedPanel, BoxLayout.Y_AXIS));
      mStageboxAdvancedPanel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
      
      // The surface panel exists only on port A, and later port A checks rely on this.
      if (mPort==eOptionCardSource.OC_MIXRACK_A)
      {
         mSurfaceAdvancedPanel=new JPanel();
         mSurfaceAdvancedPanel.setLayout(new BoxLayout(mSurfaceAdvancedPanel, BoxLayout.Y_AXIS));
         mSurfaceAdvancedPanel.setBackground(cIdentity.COMPONENT_PANEL_BACKGROUND_COLOR);
      }
   }
   
   /**
    * Builds one row per status item: a 5px strut, the description label, horizontal glue that
    * pushes the value to the right edge, the value, then another 5px strut. Every value component
    * is a cJLabel, which FormatValue relies on when casting. Rows start as " --- " with an empty
    * value until the first status event arrives.
    */
   private void LayoutAdvancedViewPanel()
   {
      cJLabel StageBoxTitle=new cJLabel(" Mix Rack A ", mImageManager.mIcons.mStageBoxIcon, SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
      JPanel StageBoxTitlePanel=new JPanel();
      StageBoxTitlePanel.setOpaque(false);
      StageBoxTitlePanel.add(StageBoxTitle);
      
      mStageboxMACLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
      
      mStageboxAdvancedPanel.add(StageBoxTitlePanel);
      mStageboxAdvancedPanel.add(mStageboxMACLabel);
      mStageboxAdvancedPanel.add(Box.createVerticalStrut(40));
      
      for(int i=0;i<mACEStageboxLabels.length;i++)
      {
         JPanel tmpPanel=new JPanel();
         tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.X_AXIS));
         tmpPanel.setOpaque(false);
         mACEStageboxLabels[i]=new cJLabel(" --- ", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
         mACEStageboxValues[i]=new cJLabel("", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
         
         tmpPanel.add(Box.createHorizontalStrut(5));
         tmpPanel.add(mACEStageboxLabels[i]);
         tmpPanel.add(Box.createHorizontalGlue());
         tmpPanel.add(mACEStageboxValues[i]);
         tmpPanel.add(Box.createHorizontalStrut(5));
         
         mStageboxAdvancedPanel.add(tmpPanel);
      }
      
      mStageboxAdvancedPanel.add(Box.createVerticalStrut(40));
      
      if (mPort==eOptionCardSource.OC_MIXRACK_A)
      {
         cJLabel SurfaceTitle=new cJLabel(" Surface A ", mImageManager.mIcons.mDL5000Icon, SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mFontManager);
         JPanel SurfaceTitlePanel=new JPanel();
         SurfaceTitlePanel.setOpaque(false);
         SurfaceTitlePanel.add(SurfaceTitle);
         
         mSurfaceMACLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
         
         mSurfaceAdvancedPanel.add(SurfaceTitlePanel);
         mSurfaceAdvancedPanel.add(mSurfaceMACLabel);
         mSurfaceAdvancedPanel.add(Box.createVerticalStrut(40));
         
         for(int i=0;i<mACESurfaceLabels.length;i++)
         {
            JPanel tmpPanel=new JPanel();
            tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.X_AXIS));
            tmpPanel.setOpaque(false);
            mACESurfaceLabels[i]=new cJLabel(" --- ", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            mACESurfaceValues[i]=new cJLabel("", SwingConstants.CENTER, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE, mFontManager);
            
            tmpPanel.add(Box.createHorizontalStrut(5));
            tmpPanel.add(mACESurfaceLabels[i]);
            tmpPanel.add(Box.createHorizontalGlue());
            tmpPanel.add(mACESurfaceValues[i]);
            tmpPanel.add(Box.createHorizontalStrut(5));
            
            mSurfaceAdvancedPanel.add(tmpPanel);
         }
         
         mSurfaceAdvancedPanel.add(Box.createVerticalStrut(40));
      }
      
      // The stage box block comes first; on port A the surface block follows below it, both inside
      // the scrolling panel.
      mScrollPaneInnerPanel.add(mStageboxAdvancedPanel);
      if (mPort==eOptionCardSource.OC_MIXRACK_A)
      {
         mScrollPaneInnerPanel.add(mSurfaceAdvancedPanel);
      }
   }
   
   /**
    * Swaps between the two views. The scroll pane and the health panel share one grid cell, so
    * only one of them is visible at a time. In the basic view the mix rack link panel reappears
    * only when mShowRedundantLink is set, matching its initial visibility, and the surface panel
    * reappears only on the master. The null checks cover ports that never built these panels.
    */
   private void FlipView()
   {
       if (mAdvancedViewShowing==true)
       {
          //Switch to normal view
          mAdvancedViewButton.SetText("Advanced");
          mAdvancedViewShowing=false;
          
          mScrollPane.setVisible(false);
          mHealthPanel.setVisible(true);
          
          if(mShowRedundantLink)
          {
             if (mRedundantLinkPanel!=null)
             {
                mRedundantLinkPanel.setVisible(true);
             }
          }

          if (mStageBoxType.IsMaster())
          {
             if (mSurfaceRedundantLinkPanel!=null)
             {
                mSurfaceRedundantLinkPanel.setVisible(true);
             }
          }
         
          if (mPortBRedundantPanel!=null)
          {
             mPortBRedundantPanel.setVisible(true);
          }
       }
       else
       {
          //Switch to advanced view
          mAdvancedViewButton.SetText("Basic");
          mAdvancedViewShowing=true;
          
          mScrollPane.setVisible(true);
          mHealthPanel.setVisible(false);
          
          if (mRedundantLinkPanel!=null)
          {
             mRedundantLinkPanel.setVisible(false);
          }
          
          if (mStageBoxType.IsMaster())
          {
             if (mSurfaceRedundantLinkPanel!=null)
             {
                mSurfaceRedundantLinkPanel.setVisible(false);
             }
          }
         
          if (mPortBRedundantPanel!=null)
          {
             mPortBRedundantPanel.setVisible(false);
          }
       }
   }
   
   /**
    * Lays everything out in one GridBagLayout column inside a fixed-size bordered panel. Row 0 is
    * the title and row 1 holds the health panel and scroll pane stacked in the same cell. Row 2 is
    * the port B mode block or the port A mix rack link, and row 3 (port A only) is the surface
    * link or a spacer. Row 4 is glue and row 5 is the Advanced button.
    */
   private void DoLayout()
   {
      cJPanelImageBorder BorderPanel=new cJPanelImageBorder(new GridBagLayout(),
            mDL5000SystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder,
            cIdentity.DEFAULT_BACKGROUND_COLOR,
            cIdentity.DARK_GREY_PANEL_INNER_COLOR,
            PANEL_SIZE);
      
      GridBagConstraints GBConst=new GridBagConstraints();
      GBConst.gridwidth=1;
      GBConst.gridheight=1;
      GBConst.gridx=0;
      GBConst.gridy=0;
      GBConst.anchor=GridBagConstraints.NORTHWEST;
      GBConst.fill=GridBagConstraints.NONE;
      // The title gets a 4px top and left margin and 10px below it; later rows reset the insets.
      GBConst.insets=new Insets(4, 4, 10, 0);
      GBConst.weightx=0.0;
      GBConst.weighty=0.0;
     
      BorderPanel.add(mTitle,GBConst);
      

      GBConst.insets=new Insets(0, 0, 0, 0);
      GBConst.gridx=0;
      GBConst.gridy=1;
      GBConst.anchor=GridBagConstraints.CENTER;
      
      mHealthPanel.setOpaque(false);
      mScrollPane.setOpaque(false);
      
      GBConst.anchor=GridBagConstraints.NORTH;
      BorderPanel.add(mHealthPanel, GBConst);
      
      GBConst.anchor=GridBagConstraints.CENTER;
      BorderPanel.add(mScrollPane, GBConst);
      
      // Port B shows the mode row, with the description text 70px below it, in place of the
      // redundant link switches.
      if (mPort==eOptionCardSource.OC_MIXRACK_B)
      {
         mPortBRedundantModePanel=new JPanel();
         mPortBRedundantModePanel.setOpaque(false);
         AssembleLabeledComponentPanel(mPortBRedundantModePanel, mPortBRedundantModeLabel, mPortBRedundantModeCombo);
         mPortBRedundantModePanel.setVisible(true);
         
         mPortBRedundantPanel=new JPanel(new GridBagLayout());
         mPortBRedundantPanel.setOpaque(false);
         
         GridBagConstraints RedundantGBConst=new GridBagConstraints();
         RedundantGBConst.gridwidth=1;
         RedundantGBConst.gridheight=1;
         RedundantGBConst.gridx=0;
         RedundantGBConst.gridy=0;
         RedundantGBConst.anchor=GridBagConstraints.CENTER;
         RedundantGBConst.fill=GridBagConstraints.NONE;
         RedundantGBConst.weightx=1.0;
         RedundantGBConst.weighty=1.0;
         RedundantGBConst.insets=new Insets(0, 0, 10, 0);
         mPortBRedundantPanel.add(mPortBRedundantModePanel, RedundantGBConst);
         
         RedundantGBConst.gridy=1;
         RedundantGBConst.insets=new Insets(70, 0, 0, 0);
         mPortBRedundantPanel.add(mPortBRedundantTextArea, RedundantGBConst);
         
         GBConst.anchor=GridBagConstraints.CENTER;
         GBConst.gridy=2;
         GBConst.insets=new Insets(5, 0, 0, 0);
         BorderPanel.add(mPortBRedundantPanel, GBConst);
      }
      else
      {
         mRedundantLinkPanel=new JPanel();
         mRedundantLinkPanel.setOpaque(false);
         mRedundantLinkPanel.add(mRedundantLinkLabel);
         mRedundantLinkPanel.add(mRedundantLinkSwitch);
         // Hidden from the start unless mShowRedundantLink is true; FlipView keeps to the same
         // rule.
         mRedundantLinkPanel.setVisible(mShowRedundantLink);      
         
         
         if (mStageBoxType.IsMaster())
         {      
            mSurfaceRedundantLinkPanel=new JPanel();
            mSurfaceRedundantLinkPanel.setOpaque(false);
            mSurfaceRedundantLinkPanel.add(mSurfaceRedundantLinkLabel);
            mSurfaceRedundantLinkPanel.add(mSurfaceRedundantLinkSwitch);
         }
         
         GBConst.anchor=GridBagConstraints.NORTHEAST;      
         
         //Mix rack redundant link
         GBConst.gridy=2;
         BorderPanel.add(mRedundantLinkPanel, GBConst);
         
         //Surface redundant link - can only change these if we are the master         
         if (mStageBoxType.IsMaster() && mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType==eRABType.RAB2 && mPort==eOptionCardSource.OC_MIXRACK_A)
         {
            GBConst.gridy=3;
            BorderPanel.add(mSurfaceRedundantLinkPanel, GBConst);
         }
         else
         {
            GBConst.gridy=3;
            //Same size as the switch so that the adv button stays in the same location
            BorderPanel.add(Box.createRigidArea((mSurfaceRedundantLinkSwitch.getPreferredSize())), GBConst);
         }
      }
      
      GBConst.gridy=4;
      GBConst.insets=new Insets(0, 0, 0, 0);
      // Weighty 1.0 makes this glue take all spare height, so the button sits at the bottom of the
      // fixed-size panel.
      GBConst.weighty=1.0;
      BorderPanel.add(Box.createVerticalGlue(), GBConst);
            
      GBConst.gridy=5;
      GBConst.insets=new Insets(0, 0, 0, 0);
      GBConst.anchor=GridBagConstraints.SOUTH;
      GBConst.weighty=0.0;
      BorderPanel.add(mAdvancedViewButton, GBConst);
      
      
      // Filling the advanced rows here, before the constructor calls AddListeners, means status
      // events find non-null labels. The scroll pane then starts hidden for the basic view.
      LayoutAdvancedViewPanel();
      mScrollPane.setVisible(false);
      
      add(BorderPanel);      
   }
   
   /**
    * Handles replies from the two confirmation popups. Only return flag 0 is acted on: it inverts
    * the matching switch, ON to OFF or OFF to ON. Any other flag leaves the switch as it was, and
    * replies from any other popup go to the base class.
    */
   public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag)
   {
      if (Message==mMessagePanel)
      {
         switch(ReturnFlag)
         {
         case 0:
            boolean Current=mRedundantLinkSwitch.GetSwitchState()==eSwitchState.ON;
            mRedundantLinkSwitch.SetSwitchState(Current ? eSwitchState.OFF : eSwitchState.ON);
            break;
         }
      }
      else if (Message==mMessagePanelSurf)
      {
         switch(ReturnFlag)
         {
         case 0:
            boolean Current=mSurfaceRedundantLinkSwitch.GetSwitchState()==eSwitchState.ON;
            mSurfaceRedundantLinkSwitch.SetSwitchState(Current ? eSwitchState.OFF : eSwitchState.ON);
            break;
         }
      }
      else
      {
         super.ActOnMessageReturn(Message, ReturnFlag);
      }
   }
   
   /**
    * On release of either switch, asks for confirmation instead of changing the switch. The text
    * names the state the switch would move to, so a switch that is ON produces "Off". The surface
    * text always names port A, since only port A builds that switch.
    */
   private class cRedundantButtonListener extends MouseAdapter
   {
      public void mouseReleased(MouseEvent e)
      {
         String PortStr=(mPort==eOptionCardSource.OC_MIXRACK_A ? "A" : "B");
         // Any source other than the mix rack switch is taken to be the surface switch; this
         // listener is attached only to these two.
         cOnOffSwitch SourceSwitch=(e.getSource() == mRedundantLinkSwitch ? mRedundantLinkSwitch : mSurfaceRedundantLinkSwitch);
         String OnOffStr=(SourceSwitch.GetSwitchState()==eSwitchState.ON ? "Off" : "On");
         
         if (e.getSource() == mRedundantLinkSwitch)
         {
            mMessagePanel.SetMessageString(String.format(MessageStr, OnOffStr, PortStr));
            DisplayThisMessage(mMessagePanel);
         }
         else
         {
            mMessagePanelSurf.SetMessageString(String.format(MessageStrSurf, OnOffStr));
            DisplayThisMessage(mMessagePanelSurf);
         }
      }
   }
   
   /**
    * Writes item i of the list into row i. The list must not be longer than the arrays (one slot
    * per eACEStatusMember), or indexing throws. Rows past the end of a shorter list keep what they
    * showed before, and an empty list changes nothing.
    */
   private void PopulateStatusDetails(List<cOptionCardStatusItem> DescList, cJLabel[] Labels, JComponent[] Values)
   {
      for(int i=0;i<DescList.size();i++)
      {
         Labels[i].SetText(DescList.get(i).mDescription);
         FormatValue(Values[i], DescList.get(i).mValue);
      }
   }
   
   /**
    * Integer and Character values become centred text; for example, Integer 12 shows "12". A
    * Boolean only sets a tick icon for true or a cross icon for false and leaves the text as it
    * was. Any other type, including null, leaves the component unchanged. Comp must be a cJLabel,
    * or the cast throws.
    */
   private void FormatValue(JComponent Comp, Object Value)
   {
      if (Value instanceof Integer)
      {
         ((cJLabel)Comp).SetText(((Integer)Value).toString());
         ((cJLabel)Comp).setHorizontalAlignment(SwingConstants.CENTER);
      }
      else if (Value instanceof Boolean)
      {
         boolean b=(Boolean)Value;
         
         if (b)
         {
            ((cJLabel)Comp).setIcon(mImageManager.mIcons.mTickSmall);
         }
         else
         {
            ((cJLabel)Comp).setIcon(mImageManager.mIcons.mCrossSmall);
         }
      }
      else if (Value instanceof Character)
      {
         ((cJLabel)Comp).SetText(Value.toString());
         ((cJLabel)Comp).setHorizontalAlignment(SwingConstants.CENTER);
      }
   }
   
   public eOptionCardSource GetPort()
   {
      return mPort;
   }
   
   /**
    * Refreshes the health panel by handing it back to the manager on each health change; events
    * that arrive after the panel is destroyed are dropped.
    */
   class cACEHealthListener implements ChangeListener
   {
      public void stateChanged(ChangeEvent e)
      {
         if (HaveWeBeenDestroyedYet())
         {
            return;
         }
         else
         {
            mHealthPanel.SendSelfForUpdate(mOptionCardManager);
         }
      }
   }
   
   /**
    * The event is cast to cACEChangeEvent without a check. A port B panel ignores mix rack A and
    * surface A MAC events, and a port A panel ignores mix rack B. Mix rack MACs go to the stage
    * box label and the surface MAC goes to the surface label. Any other source passes the filters
    * but matches no branch, so nothing is written.
    */
   private class cACEMACChangeListener implements ChangeListener
   {
      public void stateChanged(ChangeEvent e)
      {
         eOptionCardSource ACESource=((cACEChangeEvent)e).mACESource;
         
         if (ACESource==eOptionCardSource.OC_MIXRACK_B && mPort!=ACESource)
         {
            //We aren't interested in mix rack ace B
            return;
         }
         else if ((ACESource==eOptionCardSource.OC_MIXRACK_A || ACESource==eOptionCardSource.OC_SURFACE_A) && mPort!=eOptionCardSource.OC_MIXRACK_A)
         {
            //We are only interested in mix rack ace A
            return;
         }
         
         if (ACESource==eOptionCardSource.OC_MIXRACK_A)
         {
            String MACString=mOptionCardManager.GetACEMACString(ACESource);
            mStageboxMACLabel.SetText(MACString);
         }
         else if (ACESource==eOptionCardSource.OC_MIXRACK_B)
         {
            String MACString=mOptionCardManager.GetACEMACString(ACESource);
            mStageboxMACLabel.SetText(MACString);
         }
         else if (ACESource==eOptionCardSource.OC_SURFACE_A)
         {
            String MACString=mOptionCardManager.GetACEMACString(ACESource);
            mSurfaceMACLabel.SetText(MACString);
         }
      }
   }
   
   /**
    * Applies the same port filter as the MAC listener. It also drops events while the panel is
    * destroyed or not visible, and dropped events are not kept, so rows show new values only at
    * the next event received while visible. Mix rack status fills the stage box rows; surface A
    * status fills the surface rows, which exist only on port A.
    */
   private class cACEStatusChangeListener implements ChangeListener
   {
      public void stateChanged(ChangeEvent e)
      {
         if (HaveWeBeenDestroyedYet())
         {
            return;
         }
         
         //Only wanna fiddle if we are visible
         if(!isVisible())
         {
            return;
         }
         
         eOptionCardSource OCSource=((cACEChangeEvent)e).mACESource;
         
         if (OCSource==eOptionCardSource.OC_MIXRACK_B && mPort!=eOptionCardSource.OC_MIXRACK_B)
         {
            //We aren't interested in mix rack ace B - unless we have that port.
            return;
         }
         else if ((OCSource==eOptionCardSource.OC_MIXRACK_A || OCSource==eOptionCardSource.OC_SURFACE_A) && mPort!=eOptionCardSource.OC_MIXRACK_A)
         {
            //We are only interested in mix rack ace A
            return;
         }
         
         if (OCSource==eOptionCardSource.OC_MIXRACK_A)
         {

            PopulateStatusDetails(mOptionCardManager.GetStatusValueList(OCSource), mACEStageboxLabels, mACEStageboxValues);
         }
         else if (OCSource==eOptionCardSource.OC_MIXRACK_B)
         {

            PopulateStatusDetails(mOptionCardManager.GetStatusValueList(OCSource), mACEStageboxLabels, mACEStageboxValues);
         }
         else if (OCSource==eOptionCardSource.OC_SURFACE_A)
         {
            PopulateStatusDetails(mOptionCardManager.GetStatusValueList(OCSource), mACESurfaceLabels, mACESurfaceValues);
         }
      }
   }
   
   /**
    * Only valid on a port A panel that has not been destructed; on any other panel the switch
    * field is null.
    */
   public String GetEnableRedundantName()
   {
      return mRedundantLinkSwitch.GetObjectName();
   }
   
   /**
    * Returns null when this stage box is not the master. Like GetEnableRedundantName, it needs a
    * port A panel, because the switch is created only there.
    */
   public String GetSurfaceRedundantLinkName()
   {
      if (mStageBoxType.IsMaster())
      {
         return mSurfaceRedundantLinkSwitch.GetObjectName();
      }
      else
      {
         return null;
      }
   }
   
   /**
    * Only valid on a port B panel, where the combo is created. The name comes from the audio
    * object behind the combo's audio driver.
    */
   public String GetPortBAceModeComboBoxName()
   {
      return mPortBRedundantModeCombo.GetAudioDriver().GetAudioObject().GetObjectName();
   }
   
   
   /**
    * Send this panel to the option card manager to be initialised.
    * @param OptionManager is prospective initialiser
    */
   public void SendSelfForInitialisation(cOptionCardManager OptionManager)
   {
      // The constructor calls this last, after the listeners are registered.
      OptionManager.InitialiseViewPanelSettings(this);
   }
     
   /**
    * Send this object to be updated.
    * @param OptionManager is prospective updater
    */
   public void SendSelfForUpdate(cOptionCardManager OptionManager)
   {
      //Status info arrives through the change listeners.
   }
   
   /**
    * Swing reports DESELECTED for the old item and SELECTED for the new one. Only SELECTED is
    * used, and the instanceof check skips items that are not modes, so the text area shows the
    * newly selected mode's description.
    */
   private class cPortBRedundanModeComboBoxListener implements ItemListener
   {
      public void itemStateChanged(ItemEvent e)
      {
         if ((e.getStateChange() == ItemEvent.SELECTED) && e.getItem() instanceof ePortBAceModes)
         {  
            ePortBAceModes PortBMode=(ePortBAceModes)e.getItem(); 
            mPortBRedundantTextArea.SetText(PortBMode.mDescription);
         }
      }
   }
}
