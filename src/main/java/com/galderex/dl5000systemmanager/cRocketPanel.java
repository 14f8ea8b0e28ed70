/*
 * Wraps a cRockNetStatusPanel for one mix rack port in a sunken bordered box headed with the port
 * name. The constructor builds the status panel, registers a status listener with the option card
 * manager, asks that manager to initialise the panel, and then lays everything out. Each later
 * status-change event makes the manager update the same panel, until Destruct unregisters the
 * listener.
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

public class cRocketPanel extends cDL5000WindowBase
{
	private final static Dimension	PANEL_SIZE = new Dimension(374, 436);
	
	class cStatusListener implements ChangeListener
	{
		/**
		 * The event's contents are ignored; every notification triggers a full refresh of the
		 * status panel.
		 */
		public void stateChanged(ChangeEvent e)
		{
			mLiveManager.GetOptionCardManager().UpdateViewPanelSettings(mStatusPanel);
		}
	}
	
	private cDL5000SystemManager 									mDL5000SystemManager;
	private cOptionCardNetObject.eOptionCardSource	mPort;
	private cRockNetStatusPanel										mStatusPanel;
	private cJLabel																mTitle;
	private cStatusListener												mStatusListener;
	private int																		mStageBoxNumber;
	
	public cRocketPanel(cDL5000WindowBase Parent, iLiveManager LiveManager, cOptionCardNetObject.eOptionCardSource Port, int StageBoxNumber)
	{
		super(Parent, new FlowLayout(), LiveManager);
		
		mStageBoxNumber = StageBoxNumber;

		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		// The cast throws ClassCastException unless LiveManager is a cDL5000SystemManager, which
		// the status panel and the border lookup need.
		mDL5000SystemManager = (cDL5000SystemManager)LiveManager;
		mPort = Port;
		// CreateComponents must run first because it calls the status panel's
		// PostConstructInitialise, so the labels exist before the manager initialises them below.
		CreateComponents();
		AddListeners();		
		//	Send self for initialisation
		mLiveManager.GetOptionCardManager().InitialiseViewPanelSettings(mStatusPanel);
		// An empty string, unlike null, is applied, so the inner title label shows blank and the
		// port name appears only in mTitle.
		mStatusPanel.InitTitle("");
		DoLayout();
	}

	public void Destruct()
	{
		// The listener is unregistered before the base teardown, so the option card manager no
		// longer refreshes this panel afterwards.
		RemoveListeners();
		super.Destruct();
	}
	
	private void CreateComponents()
	{
		setOpaque(false);
		
		String	TitleStr;
		
		// Only OC_MIXRACK_B gives the Port B heading; every other port value, including null, is
		// labelled Port A.
		if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
			TitleStr = "Port B: RockNet";
		else
			TitleStr = "Port A: RockNet";
		
		mTitle = new cJLabel(TitleStr, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mLiveManager.GetFontManager());
		mStatusPanel = new cRockNetStatusPanel(mPort, mDL5000SystemManager, PANEL_SIZE);
		mStatusPanel.PostConstructInitialise();
	}

	private void AddListeners()
	{
		//	Add Status Listener
		mStatusListener = new cStatusListener();
		mLiveManager.GetOptionCardManager().AddStatusChangedListener(mStatusListener);
	}
	
	private void RemoveListeners()
	{
		//	Remove status listener
		mLiveManager.GetOptionCardManager().RemoveStatusChangedListener(mStatusListener);
	}
	
	private void DoLayout()
	{
		//	Border panel	
		cJPanelImageBorder BorderPanel = new cJPanelImageBorder(new GridBagLayout(), mDL5000SystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PANEL_SIZE);
				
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

		//	Rock Net status panel
		GBConst.anchor = GridBagConstraints.NORTHWEST;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.weighty = 1.0;
		GBConst.insets = new Insets(0, 0, 0, 0);
		BorderPanel.add(mStatusPanel, GBConst);
		
		add(BorderPanel);
	}	
}
