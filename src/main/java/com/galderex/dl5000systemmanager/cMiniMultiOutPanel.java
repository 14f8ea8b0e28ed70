/*
 * Shows a MiniMultiOut status box for one option port: a title naming the port above a
 * cMiniMultiOutStatusPanel, both inside a sunken bordered panel. The constructor resolves the
 * stage box type and its option card manager, builds the components, registers a status listener,
 * and has the manager fill the status panel before laying it out. Each status change makes the
 * manager refresh the status panel. Destruct removes the listener before the base cleanup.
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

public class cMiniMultiOutPanel extends cDL5000WindowBase
{
//	Constants
	private static final Dimension PANEL_SIZE = new Dimension(374,436);
	
	private cDL5000SystemManager mDL5000SystemManager;
	private cOptionCardNetObject.eOptionCardSource mPort;
	private cMiniMultiOutStatusPanel mStatusPanel;
	private cMiniMultiOutChangeListener mStatusListener;
	private cJLabel mTitle;
	private cStageBoxDiscoveryObject mStageBox;
	private cOptionCardManager.eStageBoxType mStageBoxType;
	private cOptionCardManager mOptionCardManager;
	
	public cMiniMultiOutPanel(cDL5000WindowBase Parent, iLiveManager LiveManager, cOptionCardNetObject.eOptionCardSource Port, cStageBoxDiscoveryObject StageBox)
	{
		super(Parent, new FlowLayout(), LiveManager);
		mStageBox=StageBox;
		mStageBoxType = cOptionCardManager.eStageBoxType.GetStageBoxType(StageBox);
		// The manager depends on the stage box type. It must be set before AddListeners and
		// InitialiseViewPanelSettings, which both use it.
		mOptionCardManager = LiveManager.GetOptionCardManager(mStageBoxType);
		// A LiveManager that is not a cDL5000SystemManager throws ClassCastException here.
		mDL5000SystemManager = (cDL5000SystemManager)LiveManager;
		mPort=Port;
		// Components come first, because the listener and the initialisation both use
		// mStatusPanel.
		CreateComponents();
		AddListeners();
		mOptionCardManager.InitialiseViewPanelSettings(mStatusPanel);
		// The inner title is set to an empty string, and the port name appears in the outer
		// mTitle.
		mStatusPanel.InitTitle("");
		DoLayout();
	}
	
	public void Destruct()
	{
		// The listener is removed first, so the manager stops refreshing a panel that is being
		// torn down.
		RemoveListeners();
		super.Destruct();
	}
	
	private void CreateComponents()
	{
		//make it transparent
		setOpaque(false);
		
		String TitleStr;
		// Only OC_MIXRACK_B is labelled Port B; any other source, null included, is shown as Port
		// A.
		if (mPort == cOptionCardNetObject.eOptionCardSource.OC_MIXRACK_B)
		{
			TitleStr = "Port B: MiniMultiOut";
		}
		else
		{
			TitleStr = "Port A: MiniMultiOut";
		}
		
		mTitle = new cJLabel(TitleStr,cJLabel.eLabelStyle.SWISSC_BOLD_16_C_230_230_230, mLiveManager.GetFontManager());
		mStatusPanel = new cMiniMultiOutStatusPanel(mPort,mDL5000SystemManager,PANEL_SIZE);
		// The status panel creates its labels only in this call, so it must run before the manager
		// initialises the panel.
		mStatusPanel.PostConstructInitialise();
		
	}
	
	private void AddListeners()
	{
		mStatusListener = new cMiniMultiOutChangeListener();
		mOptionCardManager.AddStatusChangedListener(mStatusListener);
	}
	
	private void RemoveListeners()
	{
		mOptionCardManager.RemoveStatusChangedListener(mStatusListener);
	}
	
	private void DoLayout()
	{
		// The title goes in row 0, inset 4px from the top and left. The status panel goes in row
		// 1, where weighty 1 gives it the leftover height.
		cJPanelImageBorder BorderPanel = new cJPanelImageBorder(new GridBagLayout(), mDL5000SystemManager.GetBorderRepository().mSquareLightGraySunkenComponentPanelBorder,cIdentity.DEFAULT_BACKGROUND_COLOR,cIdentity.DARK_GREY_PANEL_INNER_COLOR,PANEL_SIZE);
		
		GridBagConstraints GBConst = new GridBagConstraints();
		GBConst.anchor = GridBagConstraints.NORTHWEST;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.insets = new Insets(4,4,0,0);
		
		BorderPanel.add(mTitle, GBConst);
		GBConst.anchor = GridBagConstraints.NORTHWEST;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.gridx = 0;
		GBConst.gridy = 1;	
		GBConst.weighty = 1;
		GBConst.insets = new Insets(0,0,0,0);
		BorderPanel.add(mStatusPanel, GBConst);
		add(BorderPanel);
	}
	
	class cMiniMultiOutChangeListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			mOptionCardManager.UpdateViewPanelSettings(mStatusPanel);
		}
	}
}
