/*
 * Shows one Dante option-card port as a bordered box holding a title label above a
 * cDanteStatusPanel. The constructor resolves the stage box type, builds the title and the status
 * panel, registers a change listener with the option card manager, asks that manager to fill the
 * status panel, and then lays everything out. Each later option card state change makes the
 * listener ask the manager to refresh the same status panel. Destruct unregisters the listener
 * before the base class tears down.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.ilive.cStageBoxDiscoveryObject;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Composite of a text label and class cDanteStatusPanel, for A and B ports.
 */
public class cDantePanel extends cDL5000WindowBase
{
	/**
	 * The bordered outer panel and the status panel both get this size, so they share the same 374
	 * by 436 area.
	 */
	static private final Dimension PANEL_SIZE = new Dimension(374, 436);
	
	private cDL5000SystemManager mDL5000SystemManager;
	private cOptionCardNetObject.eOptionCardSource mPort;
	private cDanteStatusPanel mStatusPanel;
	
	private cStatusListener mStatusListener;
	
	private cJLabel mTitle;
	
	private cStageBoxDiscoveryObject mStageBox;
	private cOptionCardManager.eStageBoxType mStageBoxType;
	
	public cDantePanel(cDL5000WindowBase Parent, iLiveManager LiveManager, cOptionCardNetObject.eOptionCardSource Port,
			cStageBoxDiscoveryObject StageBox)
	{	
		super(Parent, new FlowLayout(), LiveManager);
				
		mStageBox = StageBox;
		// The type is resolved before anything else so it is ready for the settings call after
		// CreateComponents.
		mStageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType(StageBox);
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		// The cast throws ClassCastException unless the live manager passed in is a
		// cDL5000SystemManager.
		mDL5000SystemManager = (cDL5000SystemManager)LiveManager;
		mPort = Port;
		
		CreateComponents();
		AddListeners();
	
		// This must run after CreateComponents, because it fills mStatusPanel, which is created
		// there.
		mLiveManager.GetOptionCardManager(mStageBoxType).InitialiseViewPanelSettings(mStatusPanel);
		mStatusPanel.InitTitle("");
			
		DoLayout();
	}	// End of constructor
	
	@Override
	public void Destruct()
	{
		// Unregistering first means no further state change reaches the status panel during or
		// after the base class teardown.
		RemoveListeners();
		super.Destruct();
	}
	
	private void CreateComponents()
	{
		setOpaque(false);
		String TitleStr;
		
		// Set up a textual description for the port name
		if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
		{
			// Only OC_MIXRACK_B gets the B title; any other port value, including null, falls
			// through to Port A.
			TitleStr = "Port B: Dante"; 
		}
		else
		{
			TitleStr = "Port A: Dante"; 
		}
		
		mTitle = new cJLabel(TitleStr, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mLiveManager.GetFontManager());
		mStatusPanel = new cDanteStatusPanel(mPort, mDL5000SystemManager, PANEL_SIZE);
		//should do this after the new operator finishes
		mStatusPanel.PostConstructInitialise();
	}
	
	private void AddListeners()
	{
		mStatusListener = new cStatusListener();
		mLiveManager.GetOptionCardManager().AddStatusChangedListener(mStatusListener);
	}
	
	private void RemoveListeners()
	{
		mLiveManager.GetOptionCardManager().RemoveStatusChangedListener(mStatusListener);
	}
	
	private void DoLayout()
	{
		cJPanelImageBorder BorderPanel = new cJPanelImageBorder(new GridBagLayout(), mDL5000SystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PANEL_SIZE);
		
		GridBagConstraints GBConst = new GridBagConstraints();		
		GBConst.anchor = GridBagConstraints.NORTHWEST;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.insets = new Insets(4, 4, 0, 0);
		BorderPanel.add(mTitle, GBConst);
		
		GBConst.anchor = GridBagConstraints.NORTHWEST;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		// The status row takes all the vertical weight, so the title stays at the top and any
		// spare height goes to row 1.
		GBConst.weighty = 1.0;
		GBConst.insets = new Insets(0, 0, 0, 0);
		BorderPanel.add(mStatusPanel, GBConst);
		
		add(BorderPanel);
	}
	
	/**
	 * Listener to monitor whether option cards change state. 
	 */
	class cStatusListener implements ChangeListener
	{
		/**
		 * This runs on each option card state change and refreshes the status panel through the
		 * manager, so the panel follows the card's current state.
		 */
		@Override
		public void stateChanged(ChangeEvent e)
		{
			// If option card changes state update the status panel to match
			mLiveManager.GetOptionCardManager().UpdateViewPanelSettings(mStatusPanel);
		}
	}
}	// End class cDantePanel
