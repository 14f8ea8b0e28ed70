/*
 * Shows a bordered 300 by 75 panel with a "System Busy ..." title above a progress bar, stacked
 * vertically with glue. The progress bar starts animated and indeterminate. SetProgressTimer
 * switches it between that animation and a full bar. The class also keeps one busy label and one
 * blank spacer label for each busy source (mix racks, surface, SBC, software, timed busy), and the
 * setter methods keep exactly one of each pair visible. None of these labels is visible until the
 * matching setter is first called.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cBusyStatusManagerNetObjectMess.eBusyStatusSource;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cPopupMessageImages;

import java.awt.Color;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JProgressBar;

/**
 * Panel whose border image comes from the popup message images, so it matches the other popup
 * message panels.
 */
public class cProgressBarBox extends cJPanelImageBorder
{
   /**
    * Indeterminate while work is running, set to its maximum of 100 once it stops.
    */
   private JProgressBar mProgressBar;
   private cJLabel mTaskTitle;
   
   /**
    * Busy labels for the system builder sources, each paired with the spacer label of the same
    * source further down.
    */
   private cJLabel mMasterBusy;
   private cJLabel mSlave1Busy;
   private cJLabel mSlave2Busy;
   private cJLabel mSlave3Busy;
   private cJLabel mSurfaceBusy;
   private cJLabel mSBCBusy;
   
   /**
    * Busy labels for the software and timed sources; mTimedBusy and mTimedBusyCause get their text
    * from SetTimedBusyLabel.
    */
   private cJLabel mSoftwareBusy;
   private cJLabel mTimedBusy;
   private cJLabel mTimedBusyCause;
   
   /**
    * Spacer labels holding a single space; each one is visible exactly when its matching busy
    * label is hidden.
    */
   private cJLabel mMasterSpacerLabel;
   private cJLabel mSlave1SpacerLabel;
   private cJLabel mSlave2SpacerLabel;
   private cJLabel mSlave3SpacerLabel;
   private cJLabel mSurfaceSpacerLabel;
   private cJLabel mSBCSpacerLabel;
   private cJLabel mSoftwareSpacerLabel;
   private cJLabel mTimedSpacerLabel;
   private cJLabel mTimedCauseSpacerLabel;
   
   private static  final Color	PANEL_COLOUR  = cIdentity.POPUP_PANEL_INNER_COLOR;
   /**
    * Prefix for the timed busy label, followed by the formatted duration, for example "Timed Busy:
    * " plus the text from ConvertLongTimeToString.
    */
   private static final String TIMED_BUSY_PREPEND = "Timed Busy: ";
   
   public cProgressBarBox(iLiveManager LiveManager)
   {
      super(null, cPopupMessageImages.GetPopupMessageBorder(LiveManager.GetTraceManager()), cIdentity.DEFAULT_BACKGROUND_COLOR, PANEL_COLOUR, null);
      
      // Y_AXIS stacks the children top to bottom, and the alignment and glue below depend on this
      // layout.
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

      // Fixes the panel at 300 by 75 so it keeps the same size however many labels change
      // visibility.
      SetRigidSize( 300 , 75 );
       
      mTaskTitle = new cJLabel("System Busy ...", cIdentity.LABEL_WHITE_MESSAGE_PANEL_TITLE_STYLE, LiveManager.GetFontManager());
      
      mProgressBar = new JProgressBar();
      // A rigid 240 by 20 keeps the bar narrower than the 300 wide panel, leaving margin on both
      // sides.
      cUtilityMethods.SetRigidSize( mProgressBar , 240 , 20);
      // Starts animated so the panel shows activity from the moment it is built, before
      // SetProgressTimer is called.
      mProgressBar.setIndeterminate(true);
      mProgressBar.setMaximum(100);
      mProgressBar.setMinimum(0);
      mProgressBar.setValue(0);

      
      // In a Y_AXIS BoxLayout, CENTER_ALIGNMENT centres these components horizontally in the 300
      // wide panel.
      mTaskTitle.setAlignmentX(CENTER_ALIGNMENT);
      mProgressBar.setAlignmentX(CENTER_ALIGNMENT);
      
      //SYS BUILDER BUSY LABELS
      mMasterBusy = new cJLabel("Master Mix Rack Busy", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mSlave1Busy = new cJLabel("Slave 1 Mix Rack Busy", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mSlave2Busy = new cJLabel("Slave 2 Mix Rack Busy", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mSlave3Busy = new cJLabel("Slave 3 Mix Rack Busy", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mSurfaceBusy = new cJLabel("Surface Busy", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mSBCBusy = new cJLabel("SBC Busy", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      
      //SOFTWARE BUSY LABELS
      mSoftwareBusy = new cJLabel("Software Busy", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mTimedBusy = new cJLabel("Timed Busy", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mTimedBusyCause = new cJLabel(" ", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      
      mMasterBusy.setAlignmentX(CENTER_ALIGNMENT);
      mSlave1Busy.setAlignmentX(CENTER_ALIGNMENT);
      mSlave2Busy.setAlignmentX(CENTER_ALIGNMENT);
      mSlave3Busy.setAlignmentX(CENTER_ALIGNMENT);
      mSurfaceBusy.setAlignmentX(CENTER_ALIGNMENT);
      mSBCBusy.setAlignmentX(CENTER_ALIGNMENT);
      mSoftwareBusy.setAlignmentX(CENTER_ALIGNMENT);
      mTimedBusy.setAlignmentX(CENTER_ALIGNMENT);
      mTimedBusyCause.setAlignmentX(CENTER_ALIGNMENT);
      
      // Hidden until SetSystemBuilderBusyLabels, SetSoftwareBusyLabel or SetTimedBusyLabel reports
      // the matching source.
      mMasterBusy.setVisible(false);
      mSlave1Busy.setVisible(false);
      mSlave2Busy.setVisible(false);
      mSlave3Busy.setVisible(false);
      mSurfaceBusy.setVisible(false);
      mSBCBusy.setVisible(false);
      mSoftwareBusy.setVisible(false);
      mTimedBusy.setVisible(false);
      mTimedBusyCause.setVisible(false);
      
      mMasterSpacerLabel = new cJLabel(" ", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mSlave1SpacerLabel = new cJLabel(" ", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mSlave2SpacerLabel = new cJLabel(" ", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mSlave3SpacerLabel = new cJLabel(" ", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mSurfaceSpacerLabel = new cJLabel(" ", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mSBCSpacerLabel = new cJLabel(" ", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mSoftwareSpacerLabel = new cJLabel(" ", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mTimedSpacerLabel = new cJLabel(" ", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
      mTimedCauseSpacerLabel = new cJLabel(" ", cIdentity.LABEL_WHITE_MESSAGE_PANEL_MESSAGE_STYLE, LiveManager.GetFontManager());
           
      // The two glues above the bar and the one below share the spare height equally, so the gap
      // between title and bar is twice the gap under the bar; for example, 30 spare pixels give 20
      // above and 10 below.
      add(mTaskTitle);
      add(Box.createVerticalGlue());
      add(Box.createVerticalGlue());
      add(mProgressBar);
      add(Box.createVerticalGlue());
      
   }
   
   /**
    * Running true makes the bar animate with no fixed value. Running false stops the animation and
    * fills the bar to its maximum so it reads as complete.
    */
   public void SetProgressTimer(boolean Running)
   {
      mProgressBar.setIndeterminate(Running); 
      
      if(!Running)
      {
         mProgressBar.setValue(mProgressBar.getMaximum()); 
      }     
   }
   
   /**
    * Vissible is indexed by eBusyStatusSource ordinal, so it must be long enough to reach the SBC
    * ordinal or an ArrayIndexOutOfBoundsException is thrown. Each of the six sources switches
    * visibility between its busy label and its spacer label.
    */
   public void SetSystemBuilderBusyLabels(boolean[] Vissible)
   {
        if(Vissible[eBusyStatusSource.MIXRACK_MASTER.ordinal()] == true)
        {
            mMasterSpacerLabel.setVisible(false);
            mMasterBusy.setVisible(true);
        }
        else
        {
            mMasterBusy.setVisible(false);
            mMasterSpacerLabel.setVisible(true);
        }
        
        if(Vissible[eBusyStatusSource.MIXRACK_SLAVE_1.ordinal()] == true)
        {
            mSlave1SpacerLabel.setVisible(false);
            mSlave1Busy.setVisible(true);
        }
        else
        {
            mSlave1Busy.setVisible(false);
            mSlave1SpacerLabel.setVisible(true);
        }
        
        if(Vissible[eBusyStatusSource.MIXRACK_SLAVE_2.ordinal()] == true)
        {
            mSlave2SpacerLabel.setVisible(false);
            mSlave2Busy.setVisible(true);
        }
        else
        {
            mSlave2Busy.setVisible(false);
            mSlave2SpacerLabel.setVisible(true);
        }
        
        if(Vissible[eBusyStatusSource.MIXRACK_SLAVE_3.ordinal()] == true)
        {
            mSlave3SpacerLabel.setVisible(false);
            mSlave3Busy.setVisible(true);
        }
        else
        {
            mSlave3Busy.setVisible(false);
            mSlave3SpacerLabel.setVisible(true);
        }
        
        if(Vissible[eBusyStatusSource.SURFACE.ordinal()] == true)
        {
            mSurfaceSpacerLabel.setVisible(false);
            mSurfaceBusy.setVisible(true);
        }
        else
        {
            mSurfaceBusy.setVisible(false);
            mSurfaceSpacerLabel.setVisible(true);
        }
        
        if(Vissible[eBusyStatusSource.SBC.ordinal()] == true)
        {
            mSBCSpacerLabel.setVisible(false);
            mSBCBusy.setVisible(true);
        }
        else
        {
            mSBCBusy.setVisible(false);
            mSBCSpacerLabel.setVisible(true);
        }
        
   }
   
   /**
    * Same pairing as the system builder sources: Busy shows the software busy label, otherwise the
    * spacer label.
    */
   public void SetSoftwareBusyLabel(boolean Busy)
   {
        if(Busy == true)
        {
            mSoftwareSpacerLabel.setVisible(false);
            mSoftwareBusy.setVisible(true);
        }
        else
        {
            mSoftwareBusy.setVisible(false);
            mSoftwareSpacerLabel.setVisible(true);
        }
   }
   
   /**
    * DurationMS is widened to long and formatted by ConvertLongTimeToString. Cause is shown as
    * given. When Busy is false the earlier texts stay in the labels but are hidden behind the
    * spacer labels.
    */
   public void SetTimedBusyLabel(boolean Busy, int DurationMS, String Cause)
   {
        if(Busy == true)
        {
            mTimedBusy.SetText(TIMED_BUSY_PREPEND + cUtilityMethods.ConvertLongTimeToString(DurationMS));
            mTimedBusyCause.SetText(Cause);
            
            // Both timed spacer labels are hidden together because the duration label and the
            // cause label always appear as a pair.
            mTimedSpacerLabel.setVisible(false);
            mTimedCauseSpacerLabel.setVisible(false);
            
            mTimedBusy.setVisible(true);
            mTimedBusyCause.setVisible(true);
        }
        else
        {
            mTimedBusy.setVisible(false);
            mTimedBusyCause.setVisible(false);
            
            mTimedSpacerLabel.setVisible(true);
            mTimedCauseSpacerLabel.setVisible(true);
        }
   }
}
