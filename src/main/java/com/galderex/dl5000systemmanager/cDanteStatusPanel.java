/*
 * Status display for one Dante port, created with its port and system manager but with no children
 * until PostConstructInitialise. That call builds the title label and lays it out above a
 * transparent filler. Option card managers reach the panel through iDanteStatusDisplay:
 * SendSelfForInitialisation and SendSelfForUpdate hand it back to the manager, and InitTitle sets
 * the label text.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iDanteStatusDisplay;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Used as a panel inside cDantePanel.
 */
public class cDanteStatusPanel extends JPanel implements iDanteStatusDisplay
{	
	private cDL5000SystemManager mLiveManager;
	private cOptionCardNetObject.eOptionCardSource mOCPortSource;
	private cJLabel mTitle;
	
	public cDanteStatusPanel(cOptionCardNetObject.eOptionCardSource OptionSource, cDL5000SystemManager LiveManager, Dimension Size)
	{
		mLiveManager = LiveManager;
		mOCPortSource = OptionSource;
		
		setOpaque(false);	
		
	}	// End of constructor
	
	/**
	 * The title label is created empty; its text arrives later through InitTitle.
	 */
	private void CreateComponents()
	{
		mTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		
	}	// End of CreateComponents
	
	private void DoLayout()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;
		GBConst.insets = new Insets(2, 2, 5, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 0.0;
		add(mTitle, GBConst);
		
		// Place holder filling the rest of the panel
		JPanel temp = new JPanel();
		cUtilityMethods.MakeTransparent(temp);
		cUtilityMethods.SetRigidSize(temp, 1, 1);
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.NORTH;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		// The filler's full vertical weight pushes the title row to the top-left corner, however
		// tall the panel is.
		GBConst.weighty = 1.0;
		add(temp, GBConst);
		
	}	// End of DoLayout
	
	@Override
	public void InitTitle(String Title)
	{
		// A null title is ignored and leaves the label as it was. InitTitle needs
		// PostConstructInitialise to have run first, because mTitle is only created there.
		if (Title != null)
		{
			mTitle.SetText(Title);
			mTitle.setVisible(true);
		}
		
	}	// End of InitTitle
	
	public void PostConstructInitialise()
	{
		// The components must exist before DoLayout adds them to the grid.
		CreateComponents();
		DoLayout();
	}
	
	@Override
	public void SendSelfForInitialisation(cOptionCardManager OptionManager)
	{
		// This passes the panel back to the manager so the manager can apply its initial settings
		// to it.
		OptionManager.InitialiseViewPanelSettings(this);		
	}
	
	@Override
	public void SendSelfForUpdate(cOptionCardManager OptionManager)
	{
		OptionManager.UpdateViewPanelSettings(this);		
	}
	
	/**
	 * This is the port the panel was created for; it is set only in the constructor.
	 */
	public cOptionCardNetObject.eOptionCardSource GetPort()
	{
		return mOCPortSource;
	}
	
}
