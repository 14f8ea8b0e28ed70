/*
 * Builds and drives the audio sync settings view. The top panel holds the audio clock source
 * combo, the clock activity LED, the sample rate readout, the wide sync switch and the mix rack
 * lock indicator. The bottom panel holds BNC output combos for the mix rack, the surface and up to
 * two slave units. The constructor creates the controls, hands the panel to a cAudioSyncLogic
 * object as its UI, registers lock and slave-status listeners and lays everything out. Public
 * update methods such as ClockSourceChanged, AvailableClockSourcesChanged and
 * ClockSourceSampleFrequencyChanged push state into the controls. They raise mDisableListeners
 * around each programmatic combo change so that only user selections reach the logic. A wide sync
 * change passes through a confirmation message and then the logic, and ends in a reset of the
 * units and a surface restart.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cGUICompileTimeConst;
import com.galderex.gui.cJComboBox;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cOnOffSwitch;
import com.galderex.gui.iPopupMessage;
import com.galderex.ilive.cAudioSyncLogic;
import com.galderex.ilive.cRABDefines;
import com.galderex.ilive.cSlaveStatusChangeEvent;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iAudioSyncUI;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardIdentity;
import com.galderex.ilive.popupmessage.cMessagePanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.SwingConstants;

/**
 * The image, border, trace and network managers used below are fields inherited from
 * cDL5000WindowBase, since this class does not declare them. Implementing iAudioSyncUI lets the
 * logic object address this panel through that interface.
 */
public class cAudioSyncPanel extends cDL5000WindowBase implements iAudioSyncUI

{
   /**
    * Text for the sample rate label at startup and whenever a frequency of zero is reported.
    */
   private final static String CLOCK_SOURCE_UNAVAILABLE="Not Available";

   //
   // Logic
   private cAudioSyncLogic mAudioSyncLogic;


   //  Main panels
   private cJPanelImageBorder mTopPanel;
   private cJPanelImageBorder mBottomPanel;
   /**
    * Transparent holder that LayoutSlavePanels rebuilds with one BNC panel for each present RAB2
    * slave. It spans both bottom columns.
    */
   private JPanel mSlavePanel;


   // Audio Clock source selection
   private JPanel mAudioClockSourcePanel;
   private cJLabel mAudioClockSourceTitle;
   /**
    * Filled from the available clock sources. It can briefly hold one extra item reported from
    * outside, as described at mAudioClockComboInvalid.
    */
   private cJComboBox mAudioClockSourceCombo;

   // Clock Avaliable
   private JPanel mClockAvaliablePanel;
   private cJLabel mClockAvaliableTitle1;
   private cJLabel mClockAvaliableTitle2;
   /**
    * Clock activity LED. SyncSignalChanged swaps its icon between mClockActivityOn and
    * mClockActivityOff.
    */
   private JLabel mLinkGREEN;

   // Clock Frequency
   private JPanel mClockFrequencyPanel;
   private cJLabel mClockFrequencyTitle1;
   private cJLabel mClockFrequencyTitle2;
   private cJLabel mClockFrequencyLabel;

   // Wide Sync
   private JPanel mWideSyncPanel;
   private cJLabel mWideSyncTitle1;
   private cJLabel mWideSyncTitle2;
   /**
    * Wide sync switch. Its shown state is set only through SetSwitchState calls in this class.
    */
   private cOnOffSwitch mWideSyncButton;

   // Set when the combo holds an item outside the available list, forcing the items to reload on the next selection
   private boolean mAudioClockComboInvalid=false;


   // Stagebox BNC
   private JPanel mRackSyncBNCPanel;
   private cJLabel mRackSyncBNCTitle;
   /**
    * Created only when the stage box's remote audio card is RAB2, and null otherwise. The getters,
    * DoLayout and Destruct all check for that null.
    */
   private cJComboBox mRackSyncBNCCombo;



   // Surface BNC
   private JPanel mSurfaceSyncBNCPanel;
   private cJLabel mSurfaceSyncBNCTitle;
   /**
    * Created only when the DL5000 unit's remote audio card is RAB2, and null otherwise.
    */
   private cJComboBox mSurfaceSyncBNCCombo;

   /**
    * These three arrays are indexed by slave number and sized 2 in CreateComponents, so slave
    * numbers must be 0 or 1. An entry is null when that slave is absent or has no RAB2 card.
    */
   private JPanel[] mSlaveBNCPanels;
   private cJLabel[] mSlaveBNCTitles;
   private cJComboBox[] mSlaveBNCCombos;



   //  Clock Activity Icons
   private Icon mClockActivityOn;
   private Icon mClockActivityOff;

   // Stage Box Locked
   private JPanel mStageBoxLockedPanel;
   private cJLabel mStageBoxLockedTitle1;
   private cJLabel mStageBoxLockedTitle2;
   /**
    * Shows a tick or a cross, set by CheckRABLockedStatus.
    */
   private JLabel mStageBoxLockedIconLabel;

   // Listeners
   private cRABLockListener mRABLockListener;
   
   /**
    * Mirrors the LED state, so ClockSourceSampleFrequencyChanged calls SyncSignalChanged only when
    * activity actually flips.
    */
   private boolean mSignalActivityPresent;

   // Message Panel
   private cMessagePanel mMessagePanel;
   
   private cSlaveStatusListener mSlaveStatusListener;
   
   /**
    * Raised while the panel itself clears, adds or selects clock source items. Swing fires item
    * events for those changes, and this flag stops them reaching the logic as user choices.
    */
   private boolean mDisableListeners;
   
   //********************************************************************************************
   // Ctor
   //********************************************************************************************
   public cAudioSyncPanel(cDL5000WindowBase Parent,iLiveManager LiveManager)
   {
      super(Parent,new GridBagLayout(),LiveManager);
      CreateBackground();
      CreateComponents();

      // The logic is created after CreateComponents, so the combos already exist when it receives
      // this panel. It must also come before InitialiseSlaveStatus, because AddSlaveUnit calls
      // into mAudioSyncLogic.
      mAudioSyncLogic=new cAudioSyncLogic(this,"Mixer Preferences Audio Sync Object", mLiveManager);

      AddListeners();
      InitialiseSlaveStatus();
      DoLayout();

      // Sets the initial tick or cross, because the lock listener only reacts to later changes.
      CheckRABLockedStatus();
      
      // The wide sync switch opens this warning. ActOnMessageReturn recognises it by comparing
      // against this reference.
      mMessagePanel=new cMessagePanel(this,"Wide Sync Range","This Requires a Mix Rack Reset To Take Effect. \nProceed And Restart Units?",cMessagePanel.eMessageType.OK_CANCEL_MESSAGE,cMessagePanel.eMessageIcon.WARNING_ICON,mLiveManager);
   }

   //********************************************************************************************
   // Destruct
   //********************************************************************************************
   @Override
   public void Destruct()
   {
      // Listeners are removed first, so lock or slave callbacks cannot reach controls that are
      // being torn down below.
      RemoveListners();
      
      if (mAudioClockSourceCombo!=null)
      {
         mAudioClockSourceCombo.Destruct();	
         mAudioClockSourceCombo=null;
      }

      // The BNC combos exist only for RAB2 hardware, hence the null checks.
      if (mRackSyncBNCCombo!=null)
      {
         mRackSyncBNCCombo.Destruct();
         mRackSyncBNCCombo=null;
      }

      if (mSurfaceSyncBNCCombo!=null)
      {
         mSurfaceSyncBNCCombo.Destruct();
         mSurfaceSyncBNCCombo=null;
      }

      if (mWideSyncButton!=null)
      {
         mWideSyncButton.Destruct();
         mWideSyncButton=null;
      }

      // The logic is destructed after the controls and before the base class.
      mAudioSyncLogic.Destruct();
      super.Destruct();
   }

   //********************************************************************************************
   // Add listeners
   //********************************************************************************************
   private void AddListeners()
   {
      // Both listener instances are kept in fields so RemoveListners can unregister exactly the
      // same objects.
      mRABLockListener=new cRABLockListener();
      mLiveManager.GetOptionCardManager().GetRABLockedInt().AddLockedChangeListener(mRABLockListener);
      
      mSlaveStatusListener=new cSlaveStatusListener();
      mLiveManager.AddSlaveUnitStatusChangeListener(mSlaveStatusListener);
      
   }
   
   //********************************************************************************************
   // Remove listeners
   //********************************************************************************************
   private void RemoveListners()
   {
      mLiveManager.GetOptionCardManager().GetRABLockedInt().RemoveLockedChangeListener(mRABLockListener);
      mLiveManager.RemoveSlaveUnitStatusChangeListener(mSlaveStatusListener);
   }


   //********************************************************************************************
   // Create panel backgrounds
   //********************************************************************************************
   private void CreateBackground()
   {
      setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

      // Fixed sizes for the two bordered panels. The top one holds the clock controls and the
      // bottom one holds the BNC outputs.
      Dimension TopPanelSize=new Dimension(764,200);
      Dimension BottomPanelSize=new Dimension(764,237);

      mTopPanel=new cJPanelImageBorder(null,mBorderRepository.mDarkGreyPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,TopPanelSize);
      mBottomPanel=new cJPanelImageBorder(null,mBorderRepository.mDarkGreyPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,BottomPanelSize);
      mSlavePanel=new JPanel();
      mSlavePanel.setOpaque(false);
   }


   //********************************************************************************************
   // Create Components
   //********************************************************************************************
   private void CreateComponents()
   {
      mClockActivityOff=mImageManager.mIcons.mGreenLEDOff;
      mClockActivityOn=mImageManager.mIcons.mGreenLEDOn;


      cFontManager FontManager;
      FontManager=mLiveManager.GetFontManager();			


      //  Audio clock source
      mAudioClockSourcePanel=new JPanel();
      mAudioClockSourceTitle=new cJLabel("Audio Clock Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
      // Starts with no items. PopulateClockSourceCombo fills it later.
      mAudioClockSourceCombo=new cJComboBox(this,new Object[0],mAHNet,"AudioClockSource Combo",FontManager,mTraceManager);

      // A blank label fills the second title row, so this panel is built with the same
      // double-label assembly as its neighbours.
      AssembleDoubleLabeledComponentPanel(mAudioClockSourcePanel,mAudioClockSourceTitle,new JLabel(" "), mAudioClockSourceCombo);



      //  Clock Avaliable
      mClockAvaliablePanel=new JPanel();
      mClockAvaliableTitle1=new cJLabel("Clock Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
      mClockAvaliableTitle2=new cJLabel("Activity", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
      // Starts with the off LED until a non-zero frequency is reported.
      mLinkGREEN=new JLabel(mClockActivityOff);
      AssembleDoubleLabeledComponentPanel( mClockAvaliablePanel, mClockAvaliableTitle1, mClockAvaliableTitle2, mLinkGREEN);

      //  ClockFrequency;
      mClockFrequencyPanel=new JPanel();
      mClockFrequencyTitle1=new cJLabel("Clock Source", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
      mClockFrequencyTitle2=new cJLabel("Sample Rate", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
      mClockFrequencyLabel=new cJLabel(CLOCK_SOURCE_UNAVAILABLE, cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,FontManager);
      AssembleDoubleLabeledComponentPanel( mClockFrequencyPanel, mClockFrequencyTitle1, mClockFrequencyTitle2, mClockFrequencyLabel);



      //
      // Only show sync setting for RAB2's (either stage box or surface)
      //
      // Stage Box.
      if (mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType==cOptionCardIdentity.eRABType.RAB2)
      {
         //  Rack Sync BNC out
         mRackSyncBNCPanel=new JPanel();
         mRackSyncBNCTitle=new cJLabel("Mix Rack Sync BNC Out", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
         // Offers every eBNCOutFormat value. The surface and slave combos below use the same item
         // set.
         mRackSyncBNCCombo=new cJComboBox(this,cRABDefines.eBNCOutFormat.values(),mAHNet,"Rack BNC Combo", FontManager,mTraceManager);
         AssembleLabeledComponentPanel(mRackSyncBNCPanel,mRackSyncBNCTitle, mRackSyncBNCCombo);
      }


      // The surface side checks the DL5000 unit's own remote audio card, independently of the
      // stage box check above.
      if (mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType==cOptionCardIdentity.eRABType.RAB2)
      {
         // Surface Sync BNC out
         mSurfaceSyncBNCPanel=new JPanel();
         mSurfaceSyncBNCTitle=new cJLabel("Surface Sync BNC Out", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
         mSurfaceSyncBNCCombo=new cJComboBox(this,cRABDefines.eBNCOutFormat.values(),mAHNet,"Surface BNC Combo", FontManager,mTraceManager);
         AssembleLabeledComponentPanel(mSurfaceSyncBNCPanel,mSurfaceSyncBNCTitle, mSurfaceSyncBNCCombo);
      }

      //  Wide 
      mWideSyncPanel=new JPanel();
      mWideSyncTitle1=new cJLabel("Wide Sync Range", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
      mWideSyncTitle2=new cJLabel("(46kHz-48kHz)", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
	      mWideSyncButton=new cOnOffSwitch(mAHNet, "WIDE SYNC BUTTON",mImageManager.mSwitchImages.mGreenOnLatchingSwitch,FontManager,mTraceManager);
	      AssembleDoubleLabeledComponentPanel( mWideSyncPanel, mWideSyncTitle1, mWideSyncTitle2, mWideSyncButton);
	      // Starts disabled. WideSyncSettingChanged and ActOnMessageReturn change its state
	      // through SetSwitchState.
	      mWideSyncButton.setEnabled(false);


      //  Stagebox Locked
      mStageBoxLockedPanel=new JPanel();
      mStageBoxLockedTitle1=new cJLabel("Mix Rack", SwingConstants.LEADING, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
      mStageBoxLockedTitle2=new cJLabel("System Lock", SwingConstants.LEADING, cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,FontManager);
      mStageBoxLockedIconLabel=new JLabel();
      AssembleDoubleLabeledComponentPanel( mStageBoxLockedPanel, mStageBoxLockedTitle1, mStageBoxLockedTitle2, mStageBoxLockedIconLabel);


      //  Listners
      mWideSyncButton.addMouseListener(new cWideSyncButtonListener());
      // The switch's mouse listener opens the confirmation instead of toggling anything. The combo
      // listener forwards user selections to the logic.
      mAudioClockSourceCombo.addItemListener(new cAudioClockSourceComboListener());

      // Two slots, indexed by slave number. They stay empty until AddSlaveUnit fills one.
      mSlaveBNCCombos=new cJComboBox[2];
      mSlaveBNCPanels=new JPanel[2];
      mSlaveBNCTitles=new cJLabel[2];

   }

   //********************************************************************************************
   // Initialise slave status
   //********************************************************************************************
   private void InitialiseSlaveStatus()
   {
      // Adds the slaves already known at construction. Later arrivals and departures come through
      // cSlaveStatusListener.
      Iterator<cStageBoxDiscoveryObject> It=mLiveManager.GetSlaveStageBoxDiscoveryObjects();

      while (It.hasNext())
      {
         cStageBoxDiscoveryObject Unit=It.next();
         AddSlaveUnit(Unit);
      }
   }
   
   //********************************************************************************************
   // Do Layout
   //********************************************************************************************
   private void DoLayout()
   {
      // One constraints object is reused throughout, so weights, insets and anchor set earlier
      // carry into later adds unless they are reassigned.
      GridBagConstraints GBConst;
      GBConst=new GridBagConstraints();

      GBConst.gridwidth=1;
      GBConst.gridheight=1;

      // Add Panels
      GBConst.gridx=0;
      GBConst.gridy=0;
      GBConst.insets=new Insets(5,5,5,5);

      add(mTopPanel, GBConst);

      GBConst.gridx=0;
      GBConst.gridy=1;
      GBConst.insets=new Insets(0,5,5,5);

      add(mBottomPanel, GBConst);
      mTopPanel.setLayout(new GridBagLayout());


      // Add components to top panel
      GBConst.weightx=1;
      // Weights of 1 let the top cells share spare space. They are never reset, so they also apply
      // to the bottom panel.
      GBConst.weighty=1;

      GBConst.anchor=GridBagConstraints.NORTH;
      GBConst.insets=new Insets(30,0,0,0);

      GBConst.gridy=0;
      GBConst.gridx=0;
      mTopPanel.add(mAudioClockSourcePanel,GBConst);
      // A rigid area of the same preferred size shares each cell. GridBagLayout skips invisible
      // components, so this keeps the column's width when the panel beside it is hidden at the end
      // of DoLayout.
      mTopPanel.add(Box.createRigidArea(mAudioClockSourcePanel.getPreferredSize()),GBConst);

      GBConst.gridx=2;
      mTopPanel.add(mClockAvaliablePanel,GBConst);
      mTopPanel.add(Box.createRigidArea(mClockAvaliablePanel.getPreferredSize()),GBConst);

      GBConst.gridx=3;
      mTopPanel.add(mClockFrequencyPanel,GBConst);
      mTopPanel.add(Box.createRigidArea(mClockFrequencyPanel.getPreferredSize()),GBConst);

      GBConst.gridx=4;
      // No rigid area is added here, so this column collapses when the wide sync panel is hidden.
      mTopPanel.add(mWideSyncPanel,GBConst);

      // Glue to stop Wide Sync and stagebox locked being together
      mTopPanel.add(Box.createHorizontalGlue());
      GBConst.gridx=5;
      mTopPanel.add(mStageBoxLockedPanel,GBConst);

      // Add components to bottom panel
      mBottomPanel.setLayout(new GridBagLayout());

      GBConst.insets=new Insets(0,0,0,0);
      GBConst.anchor=GridBagConstraints.CENTER;
      GBConst.gridx=0;

      // Only show panels if they are present.
      if (mRackSyncBNCCombo!=null)
      {
         // Column 0 stays empty when the stage box is not RAB2. Column 1 below does the same for
         // the surface.
         mBottomPanel.add(mRackSyncBNCPanel, GBConst);
      }

      GBConst.gridx=1;
      if (mSurfaceSyncBNCCombo!=null)
      {
         mBottomPanel.add(mSurfaceSyncBNCPanel, GBConst);
      }

      GBConst.insets=new Insets(0,0,0,0);
      GBConst.anchor=GridBagConstraints.CENTER;
      GBConst.gridx=0;
      GBConst.gridy=1;
      // The slave row sits under both BNC columns and stretches to fill them.
      GBConst.gridwidth=2;
      GBConst.fill=GridBagConstraints.BOTH;

      mBottomPanel.add(mSlavePanel,GBConst);


      //
      // If either of the sync panels (stage box or surface) don't have the latest RAB card, don't show those panels.
      if ((mLiveManager.GetStageBoxDiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType!=cOptionCardIdentity.eRABType.RAB2) ||
            mLiveManager.GetDL5000DiscoveryObject().GetCardManager().GetRemoteAudioCard().mRABType!=cOptionCardIdentity.eRABType.RAB2)

      {
         // These are hidden when either side is not RAB2. For example, a RAB2 stage box with a
         // RAB1 surface still shows its mix rack BNC combo but hides these three panels, while the
         // clock source combo and the lock indicator stay visible.
         mClockAvaliablePanel.setVisible(false);
         mClockFrequencyPanel.setVisible(false);
         mWideSyncPanel.setVisible(false);
      }

   }


   //********************************************************************************************
   // Get BNC combo names
   //********************************************************************************************
   public String GetSlaveBNCComboName(int SlaveNumber)
   {
      // Returns the name of the audio object behind that slave's combo, or null when the slot is
      // empty. SlaveNumber must be 0 or 1 to stay within the array.
      if(mSlaveBNCCombos[SlaveNumber]!=null)
      {
         return mSlaveBNCCombos[SlaveNumber].GetAudioDriver().GetAudioObject().GetObjectName();
      }

      return null; 
   }

   /**
    * Null when the stage box is not RAB2 and so no combo was made.
    */
   public String GetStageboxBNCComboName()
   {
      if (mRackSyncBNCCombo!=null)
      {
         return mRackSyncBNCCombo.GetAudioDriver().GetAudioObject().GetObjectName();
      }

      return null; 
   }


   /**
    * Null when the surface is not RAB2 and so no combo was made.
    */
   public String GetSurfaceBNCComboName()
   {
      if (mSurfaceSyncBNCCombo!=null)
      {
         return mSurfaceSyncBNCCombo.GetAudioDriver().GetAudioObject().GetObjectName();
      }

      return null; 
   }






   //********************************************************************************************
   // Clock source methods
   //********************************************************************************************
   public void PopulateClockSourceCombo()
   {
      List<cRABDefines.eAudioSourceClockChoices> ClockSourceChoices;
      // The available list is computed from the live manager's current state each time this runs.
      ClockSourceChoices=cRABDefines.eAudioSourceClockChoices.GetAvailabelClockSources(mLiveManager);

      // Clearing and re-adding items fires selection events on a Swing combo. The flag makes the
      // combo listener ignore them.
      mDisableListeners=true;
      
      // Clear all combo items
      mAudioClockSourceCombo.removeAllItems();

      // Re-add all clock sources
      for (int i=0; i<ClockSourceChoices.size();i++)
      {
         mAudioClockSourceCombo.addItem(ClockSourceChoices.get(i));
      }

      // The list now matches the available sources exactly, so no reload is pending.
      mAudioClockComboInvalid=false;
      mDisableListeners=false;
      
   }

   //********************************************************************************************
   // Reflect external sources of current source.
   //********************************************************************************************
   public void ClockSourceChanged(cRABDefines.eAudioSourceClockChoices ClockSourceComboItem)
   {
      // Ensure combo list is valid. 
      if(mAudioClockSourceCombo.getItemCount()==0)
      {
         // Fills an empty combo first, so the search below has the available items to compare
         // against.
         PopulateClockSourceCombo();
      }

      boolean FoundItem=false;
      
      mDisableListeners=true;
      // Find appropriate item
      for (int i=0; i<mAudioClockSourceCombo.getModel().getSize(); i++)
      {
         cRABDefines.eAudioSourceClockChoices SRC=(cRABDefines.eAudioSourceClockChoices)mAudioClockSourceCombo.getItemAt(i);
         // equals on these enum values compares identity, so at most one item matches.
         if (SRC.equals(ClockSourceComboItem))
         {
            mAudioClockSourceCombo.setSelectedItem(SRC);
            FoundItem=true;
            break;
         }
      }

      // If item not found locally, add it and mark the list invalid.
      if (!FoundItem)
      {
         // add the requried item 
         mAudioClockSourceCombo.addItem(ClockSourceComboItem);
         // Example: with available items [A, B], a reported C gives [A, B, C] with C selected and
         // the flag set. The next user selection reloads the list to [A, B].
         mAudioClockComboInvalid=true;
         mAudioClockSourceCombo.setSelectedItem(ClockSourceComboItem);
      }

      mDisableListeners=false;
   }

   //********************************************************************************************
   // Reload the available clock sources, keeping the current selection
   //********************************************************************************************
   public void AvailableClockSourcesChanged()
   {  
      // Read before repopulating, because removeAllItems clears the selection.
      cRABDefines.eAudioSourceClockChoices SelectedClockSourceItem=(cRABDefines.eAudioSourceClockChoices) mAudioClockSourceCombo.getSelectedItem();
      PopulateClockSourceCombo();

      // Re-select the clock source

      boolean FoundItem=false;

      // Raised again here because PopulateClockSourceCombo lowered it on return.
      mDisableListeners=true;
      
      for (int i=0; i<mAudioClockSourceCombo.getModel().getSize(); i++)
      {
         cRABDefines.eAudioSourceClockChoices Item;
         Item=(cRABDefines.eAudioSourceClockChoices)mAudioClockSourceCombo.getItemAt(i);

         if (Item.equals(SelectedClockSourceItem))
         {
            mAudioClockSourceCombo.setSelectedItem(Item);
            FoundItem=true;
            break;
         }
      }	


      // If item not found locally, add it and mark the list invalid.
      if (!FoundItem)
      {
         // add the requried item 
         mAudioClockSourceCombo.addItem(SelectedClockSourceItem);
         // A source that is no longer available stays shown as current. It is appended and flagged
         // the same way as in ClockSourceChanged.
         mAudioClockComboInvalid=true;
         mAudioClockSourceCombo.setSelectedItem(SelectedClockSourceItem);
      }

      mDisableListeners=false;
   }

   //********************************************************************************************
   // Show clock source sample rate and activity
   //********************************************************************************************
   public void ClockSourceSampleFrequencyChanged(double Frequency)
   {  

      // Zero is treated as no clock present. Any other value is taken as Hz.
      if (Frequency!=0)
      {
         // Convert to kHz
         Frequency=(double)Frequency/1000;
         // Example: 48000 becomes 48.0 and shows 48.0kHz, and 44100 shows 44.1kHz. Only one
         // decimal place is kept, so 47999 rounds to 48.0kHz.
         DecimalFormat DF=new DecimalFormat("0.0");
         mClockFrequencyLabel.SetText(DF.format(Frequency)+"kHz");


         // turn on LED
         if (!mSignalActivityPresent)
            SyncSignalChanged(true);	


      } else
      {
         // The LED turns off only if it was on, which keeps repeated zero reports cheap.
         mClockFrequencyLabel.SetText(CLOCK_SOURCE_UNAVAILABLE);	

         if (mSignalActivityPresent)
            SyncSignalChanged(false);
      }
   }

   //********************************************************************************************
   // Update clock activity LED
   //********************************************************************************************
   private void SyncSignalChanged(boolean SignalOn)
   {
      // Records the state so ClockSourceSampleFrequencyChanged can skip redundant icon changes.
      mSignalActivityPresent=SignalOn;
      mLinkGREEN.setIcon(SignalOn?mClockActivityOn:mClockActivityOff);
   }


   //********************************************************************************************
   // Wide Sync range
   //********************************************************************************************
   public void WideSyncSettingChanged(boolean WideSyncSetting)
   {
      // Change Wide sync button
      mWideSyncButton.SetSwitchState(WideSyncSetting?cGUICompileTimeConst.eSwitchState.ON:cGUICompileTimeConst.eSwitchState.OFF);
   }

   //********************************************************************************************
   // Wide sync seeting has now been sent, restart the units
   //********************************************************************************************
   public void WideSyncSettingSendComplete()
   {
      // Called once the wide sync setting has been sent. The whole reset runs on the calling
      // thread, including its wait.
      SystemReset();
   }

   //********************************************************************************************
   // Layout slave panels
   //********************************************************************************************
   private void LayoutSlavePanels()
   {
      // Rebuilds from scratch in slave-number order, so slave 0's panel always comes before slave
      // 1's, whatever order they arrived in.
      mSlavePanel.removeAll();
      
      for (int i = 0; i < mSlaveBNCPanels.length; i++) 
      {
         if (mSlaveBNCPanels[i]!=null)
            mSlavePanel.add(mSlaveBNCPanels[i]);
      }
   }
   
   //********************************************************************************************
   // Add slave unit
   //********************************************************************************************
   private void AddSlaveUnit(cStageBoxDiscoveryObject Unit)
   {
      //
      // Don't add RAB1 cards
      if (Unit.GetCardManager().GetRemoteAudioCard().mRABType!=cOptionCardIdentity.eRABType.RAB2 )
         return;
      
      
      // Used directly as the index into the three slave arrays.
      int SlaveNum=Unit.GetSlaveNumber();
      String UnitName=Unit.GetUnitName();
     
      mSlaveBNCPanels[SlaveNum]=new JPanel();
      mSlaveBNCTitles[SlaveNum]=new cJLabel(UnitName + " Sync BNC Out", cIdentity.LABEL_DARK_GREY_PANEL_LABEL_STYLE,mLiveManager.GetFontManager());
      // The combo name carries the slave number, for example "Slave BNC Combo, 1" for slave 1.
      String ComboName=String.format("Slave BNC Combo, %d",SlaveNum);
      mSlaveBNCCombos[SlaveNum]=new cJComboBox(this,cRABDefines.eBNCOutFormat.values(),mAHNet,ComboName, mLiveManager.GetFontManager(),mTraceManager);
      
      AssembleLabeledComponentPanel(mSlaveBNCPanels[SlaveNum], mSlaveBNCTitles[SlaveNum], mSlaveBNCCombos[SlaveNum]);
      
      // Relayout happens before the logic call, so the combo is already placed when the logic sets
      // up its assignments.
      LayoutSlavePanels();
      
      // Add combo items to logic
      mAudioSyncLogic.CreateSlaveComboAssignments(SlaveNum, 0);
   }
   
   //********************************************************************************************
   // Remove slave
   //********************************************************************************************
   private void RemoveSlaveUnit(cStageBoxDiscoveryObject Unit)
   {
      // RAB1 slaves were never added, so their slot is null and the early return covers them as
      // well as unknown slaves.
      int SlaveNum=Unit.GetSlaveNumber();
      
   	// If not present there's nothing to remove
   	if (mSlaveBNCCombos[SlaveNum]==null)
   		return;
      
      mSlaveBNCPanels[SlaveNum]=null;
      mSlaveBNCTitles[SlaveNum]=null;
      // Only the combo needs Destruct. The panel and the title are simply dropped from their slots
      // before the relayout.
      mSlaveBNCCombos[SlaveNum].Destruct();
      mSlaveBNCCombos[SlaveNum]=null;
      
      LayoutSlavePanels();
   }
   
   //********************************************************************************************
   // Confirm wide sync setting change
   //********************************************************************************************
   @Override
   public void ActOnMessageReturn(iPopupMessage Message,int ReturnFlag)
   {
      // Only the wide sync warning is handled here. Every other message goes to the base class.
      if (Message==mMessagePanel)
      {
         switch(ReturnFlag)
         {
            // Tunr wide sync over and proceed to restart unit
            case 0:
               // A ReturnFlag of 0 is handled as proceed, and any other value leaves wide sync
               // unchanged. The switch is flipped from its current shown state.
               boolean CurrentWide=mWideSyncButton.GetSwitchState()==cGUICompileTimeConst.eSwitchState.ON;
               mWideSyncButton.SetSwitchState(CurrentWide?cGUICompileTimeConst.eSwitchState.OFF:cGUICompileTimeConst.eSwitchState.ON);
               // Sends the opposite of what the switch showed before the flip. The unit restart is
               // left to WideSyncSettingSendComplete.
               mAudioSyncLogic.SetWideSyncMode(!CurrentWide);
               
               break;
               
            default:
               break;
         }
      } else
      {
        super.ActOnMessageReturn(Message, ReturnFlag);
      }
   }

   //********************************************************************************************
   // Reset all units in the system, and then restart DL5000 System Controller
   //********************************************************************************************
   private void SystemReset()
   {
      //
      // Tell units to restart
      mLiveManager.GetStageBoxDiscoveryObject().ResetDRUnit();
      // The stage box is reset first, then the DL5000 unit held in the base class field.
      mDL5000DiscoveryObject.ResetDRUnit();

      // Short delay, to allow units to reset
      try
      {
         // Blocks the calling thread for 4000 ms. An interrupt is swallowed and the restart still
         // goes ahead. The cast that follows requires the live manager to be a
         // cDL5000SystemManager, or it throws ClassCastException.
         Thread.sleep(4000);
      } catch (InterruptedException e)
      {
      }
      
      // Now restart surface
      ((cDL5000SystemManager) mLiveManager).PoliteRestartSBC();
   }

   //********************************************************************************************
   // Show mix rack lock state
   //********************************************************************************************
   private void CheckRABLockedStatus()
   {  
      // Shows a tick when the stage box reports locked, and a cross otherwise.
      if (mLiveManager.GetOptionCardManager().GetRABLockedInt().IsStageBoxLocked())
      {
         mStageBoxLockedIconLabel.setIcon(mImageManager.mIcons.mTickSmall);
      } else 
      {
         mStageBoxLockedIconLabel.setIcon(mImageManager.mIcons.mCrossSmall);	
      }
   }

   //********************************************************************************************
   // Lock listener
   //********************************************************************************************
   class cRABLockListener implements ChangeListener
   {
      /**
       * Runs on every lock change and re-reads the lock state instead of using the event contents.
       */
      public void stateChanged(ChangeEvent e)
      {
         CheckRABLockedStatus();
      }
   }



   //********************************************************************************************
   // AudioClock Source combo listener
   //********************************************************************************************
   private class cAudioClockSourceComboListener  implements ItemListener
   {
      public void itemStateChanged(ItemEvent e)
      {
      	// Drops the events the panel caused itself while repopulating or reselecting.
      	if (mDisableListeners)
      		return;
      	
         // Only the SELECTED half of a selection change acts. The matching DESELECTED event is
         // ignored.
         if (e.getStateChange()==ItemEvent.SELECTED)
         {

        	 // Inform logic
            mAudioSyncLogic.AudioClockSourceItemSelected((cRABDefines.eAudioSourceClockChoices)e.getItem());
            
            // Reload the list if it was marked invalid, keeping the selection
            if (mAudioClockComboInvalid)
            {  
               // Drops any item appended by ClockSourceChanged or AvailableClockSourcesChanged.
               // The loop then finds the chosen item by identity and selects it again.
               PopulateClockSourceCombo();

               for (int i=0; i<mAudioClockSourceCombo.getItemCount();i++)
               {
                  cRABDefines.eAudioSourceClockChoices ClockItem=(cRABDefines.eAudioSourceClockChoices) mAudioClockSourceCombo.getItemAt(i);
                  
                  if (ClockItem==(cRABDefines.eAudioSourceClockChoices)e.getItem())
                  {
                     // Set state
                     mAudioClockSourceCombo.setSelectedItem(ClockItem);
                  }	
               }
            }

         }
      }
   }


   //********************************************************************************************
   // Wide sync button listener
   //********************************************************************************************
   private class cWideSyncButtonListener extends MouseAdapter
   {
      /**
       * Pressing the switch only shows the confirmation. The switch changes later, in
       * ActOnMessageReturn, if the flag returned is 0.
       */
      @Override
      public void mousePressed(MouseEvent e)
      {
         // Check with user, warning will be generated
         DisplayThisMessage(mMessagePanel);
      }
   }
   
   
   //********************************************************************************************
   // Slave unit status listener
   //********************************************************************************************
   private class cSlaveStatusListener implements ChangeListener
   {
      public void stateChanged(ChangeEvent e)
      {
         // Treats every event from this source as a cSlaveStatusChangeEvent. Statuses other than
         // added and removed are ignored.
         cSlaveStatusChangeEvent SlaveEvent=(cSlaveStatusChangeEvent)e;
         
         if (SlaveEvent.GetSlaveStatus()==cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_ADDED)
         {
            AddSlaveUnit(SlaveEvent.GetStageBoxDiscoveryObject());
         } 
         else if (SlaveEvent.GetSlaveStatus()==cSlaveStatusChangeEvent.eSlaveStatus.SLAVE_REMOVED)
         {
            RemoveSlaveUnit(SlaveEvent.GetStageBoxDiscoveryObject());
         }
      }
   }
}
