/*
 * Builds a framed panel showing the UMAN/Firewire status of one mix-rack option-card port: a
 * heading chosen from the port, with a cUMANStatusPanel below it. The constructor creates the
 * components and registers a change listener with the option card manager. It then has the manager
 * fill the status panel once and lays everything out. After that, each status-change event makes
 * the manager refresh the same status panel. Destruct unregisters the listener before the base
 * class tears down.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * UMAN / Firewire details
 */
public class cUMANPanel extends cDL5000WindowBase
{
    // ====================================================================
    // constants go here
    
    private static final Dimension PANEL_SIZE = new Dimension(358+16, 436);

    // ====================================================================
    // member variables go here
    
    private cJLabel mTitle;
    
    private cUMANStatusPanel mStatusPanel;
    
    private cOptionCardNetObject.eOptionCardSource mPort;

    private cUMANStatusListener mStatusListener;
    
    private cDL5000SystemManager mDL5000SystemManager;
    
    private int mStageBoxNumber;

    // ====================================================================
    // member functions go here

    // constructor    
    public cUMANPanel( cDL5000WindowBase Parent,
                       iLiveManager LiveManager,
                       cOptionCardNetObject.eOptionCardSource Port,
                       int StageBoxNumber )
    {
        super(Parent, new FlowLayout(), LiveManager);

        mStageBoxNumber = StageBoxNumber;

        setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);        
        
        // set reference for DL5000-specific modules from generic parent reference
        mDL5000SystemManager = (cDL5000SystemManager)LiveManager;

        // mPort must be set before CreateComponents, which reads it for the heading and hands it
        // to the status panel.
        mPort = Port;
                        
        // Components are created before AddListeners and before the manager is asked to initialise
        // the status panel, because both the listener and that call use mStatusPanel.
        CreateComponents();
        
        AddListeners();
                
        // Fills the status panel with the current state once; later changes arrive through
        // cUMANStatusListener.
        mLiveManager.GetOptionCardManager().InitialiseViewPanelSettings(mStatusPanel);
        
        // An empty, non-null string sets the inner title label to empty text and makes it visible;
        // the port heading itself is shown by mTitle.
        mStatusPanel.InitTitle("");
        
        DoLayout();
    }
            
    @Override
    public void Destruct()
    {
        // Unregistering first stops the option card manager from calling stateChanged on this
        // panel, and from keeping it reachable, once it is destructed.
        RemoveListeners();
        
        super.Destruct();
    }

    private void CreateComponents()
    {
        setOpaque(false);

        String TitleStr;
        
        // Only OC_MIXRACK_B gives the Port B heading; every other value, including null, falls
        // back to Port A.
        if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
        {                
            TitleStr = "Port B: UMAN/Firewire";
        }
        else
        {
            TitleStr = "Port A: UMAN/Firewire";
        }
        
        mTitle = new cJLabel( TitleStr, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mLiveManager.GetFontManager() );
                
        mStatusPanel = new cUMANStatusPanel(mPort, mDL5000SystemManager, PANEL_SIZE);
        
        // The status panel builds its labels only here, not in its constructor, so this call must
        // come before anything sets its firmware fields or title.
        mStatusPanel.PostConstructInitialise();
    }

    
    private void AddListeners()
    {
        mStatusListener = new cUMANStatusListener();

        mLiveManager.GetOptionCardManager().AddStatusChangedListener (mStatusListener);
    }

    private void RemoveListeners()
    {
        mLiveManager.GetOptionCardManager().RemoveStatusChangedListener (mStatusListener);
    }


    private void DoLayout()
    {
        cJPanelImageBorder BorderPanel = new cJPanelImageBorder( new GridBagLayout(), 
                                                                 mDL5000SystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder,
                                                                 cIdentity.DEFAULT_BACKGROUND_COLOR,
                                                                 cIdentity.DARK_GREY_PANEL_INNER_COLOR,
                                                                 PANEL_SIZE);
        
        // ----------------------------------------------------------------
        
        GridBagConstraints GBConst = new GridBagConstraints();
                        
        // Both rows share one constraints object, so values not reset for the second row carry
        // over; weightx stays 1.0 for both.
        GBConst.anchor = GridBagConstraints.NORTHWEST;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.weightx = 1.0;
        GBConst.weighty = 0.0;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.gridx = 0;
        GBConst.gridy = 0;        
        GBConst.insets = new Insets (4,4,0,0);
        BorderPanel.add (mTitle, GBConst);
        
        // ----------------------------------------------------------------

        GBConst.anchor = GridBagConstraints.NORTHWEST;
        GBConst.fill = GridBagConstraints.NONE;
        GBConst.gridwidth = 1;
        GBConst.gridheight = 1;
        GBConst.gridx = 0;
        GBConst.gridy = 1;
        // Only this row has weighty 1.0, so extra height goes to the status row while the heading
        // keeps its preferred height. With fill NONE and a NORTHWEST anchor, both stay pinned to
        // the top-left.
        GBConst.weighty = 1.0;
        GBConst.insets = new Insets (0,0,0,0);
        BorderPanel.add (mStatusPanel, GBConst);
        
        // ----------------------------------------------------------------
        
        add(BorderPanel);
    }

    // ====================================================================
    // nested listener classes go here

    // observer for option card status changes
    class cUMANStatusListener implements ChangeListener
    {
        public void stateChanged(ChangeEvent e)
        {            
            // Every status-change event refreshes the whole status panel; nothing is read from the
            // event itself.
            mLiveManager.GetOptionCardManager().UpdateViewPanelSettings(mStatusPanel);
        }
    }
}
