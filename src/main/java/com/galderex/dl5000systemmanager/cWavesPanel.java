/*
 * Shows the Waves option card status for one port, inside a bordered panel with a port title. The
 * constructor resolves the stagebox type, fetches the option card manager for that type and builds
 * a cWavesStatusPanel. It then registers a change listener and has the manager fill the status
 * panel once. After that, each status change makes the manager refresh the same status panel,
 * until Destruct removes the listener.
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

public class cWavesPanel extends cDL5000WindowBase
{
	private static final Dimension PANEL_SIZE = new Dimension(374, 436);

	// Standard
	private cDL5000SystemManager mDL5000SystemManager;
	private cOptionCardNetObject.eOptionCardSource mPort;
	
	// Components
	private cWavesStatusPanel mStatusPanel;

	// Listeners
	private cStatusListener mStatusListener;

	// Labels
	private cJLabel mTitle;

	private cStageBoxDiscoveryObject mStageBox;
	private cOptionCardManager.eStageBoxType mStageBoxType;
	private cOptionCardManager mOptionCardManager;
	
	/**
	 * The stagebox discovery object passed in selects which option card manager
	 * supplies the control and status for this panel.
	 */
	public cWavesPanel(cDL5000WindowBase Parent, iLiveManager LiveManager, cOptionCardNetObject.eOptionCardSource Port, cStageBoxDiscoveryObject StageBox)
	{
		super(Parent, new FlowLayout(), LiveManager);
		
		mStageBox = StageBox;
		// The manager chosen here is used for initialisation, updates and listener removal, so all
		// three reach the same manager.
		mStageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType(StageBox);
		
		mOptionCardManager = mLiveManager.GetOptionCardManager(mStageBoxType);
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		// LiveManager must really be a cDL5000SystemManager, or this cast throws
		// ClassCastException.
		mDL5000SystemManager = (cDL5000SystemManager)LiveManager;
		mPort = Port;
		
		CreateComponents();
		AddListeners();
		
		mOptionCardManager.InitialiseViewPanelSettings(mStatusPanel);
		
		// CreateComponents has already run PostConstructInitialise, which creates the status
		// panel's title label. Calling InitTitle earlier would hit a null label.
		mStatusPanel.InitTitle("");
		DoLayout();
	}
	

	public void Destruct()
	{
		// Removing the listener stops the manager from updating this panel after it is destroyed.
		RemoveListeners();
		
		super.Destruct();
	}
	

	private void CreateComponents()
	{
		setOpaque(false);
		String TitleStr;

		// Only OC_MIXRACK_B gives the Port B title. Any other source, including null, is labelled
		// Port A.
		if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
			TitleStr = "Port B: Waves";
		else
			TitleStr = "Port A: Waves";
				
		mTitle = new cJLabel(TitleStr, cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mLiveManager.GetFontManager());
		
    	mStatusPanel = new cWavesStatusPanel(mPort, mDL5000SystemManager, PANEL_SIZE);
    	mStatusPanel.PostConstructInitialise();
	}


	private void AddListeners()
	{
		mStatusListener = new cStatusListener();
		mOptionCardManager.AddStatusChangedListener(mStatusListener);
	}
	
	
	private void RemoveListeners()
	{
		mOptionCardManager.RemoveStatusChangedListener(mStatusListener);
	}
	

	private void DoLayout()
	{
		cJPanelImageBorder BorderPanel = new cJPanelImageBorder(new GridBagLayout(), mDL5000SystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, PANEL_SIZE);

		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.anchor = GridBagConstraints.NORTHWEST; GBConst.fill = GridBagConstraints.NONE; GBConst.weightx = 1.0; GBConst.weighty = 0.0; GBConst.gridwidth = 1; GBConst.gridheight = 1; GBConst.gridx = 0; GBConst.gridy = 0; GBConst.insets = new Insets(4, 4, 0, 0);
		BorderPanel.add(mTitle, GBConst);
		
		// weightx stays 1.0 from the title's constraints, and weighty 1.0 gives all spare height
		// to the status row, which keeps the title at the top.
		GBConst.anchor = GridBagConstraints.NORTHWEST; GBConst.fill = GridBagConstraints.NONE; GBConst.gridwidth = 1; GBConst.gridheight = 1; GBConst.gridx = 0; GBConst.gridy = 1; GBConst.weighty = 1.0; GBConst.insets = new Insets(0, 0, 0, 0);
		BorderPanel.add(mStatusPanel, GBConst);
		add(BorderPanel);
	}


	
	class cStatusListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			// Each change event makes the manager push its current settings into the status panel
			// again.
			mOptionCardManager.UpdateViewPanelSettings(mStatusPanel);
		}		
	}
}
