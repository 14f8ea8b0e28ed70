/*
 * Displays a RockNet port's title, a firmware text and a tick or cross showing whether that
 * firmware is valid, as an iRockNetStatusDisplay that the option card manager can fill in.
 * Construction only stores the managers and the port. PostConstructInitialise must then be called
 * to build and lay out the labels, because every setter writes to labels that are null until then.
 * After that, the panel hands itself to the option card manager for its first initialisation and
 * for later updates.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iRockNetStatusDisplay;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class cRockNetStatusPanel extends JPanel implements iRockNetStatusDisplay
{
	//	Data
	private cJLabel												mFirmwareString, mTitle;
	private cImageManager									mImageManager;
	private cFontManager		 							mFontManager;
	private cDL5000SystemManager								mLiveManager;
	private cOptionCardNetObject.eOptionCardSource	mOCPortSource;

	//  Widgets
	protected Icon										mTickIcon;
	protected Icon										mCrossIcon;
	protected cJLabel									mFirmwareStatus;
	protected cJLabel									mLogo;
	
	public cRockNetStatusPanel(cOptionCardNetObject.eOptionCardSource OptionSource, cDL5000SystemManager LiveManager, Dimension Size)
	{
		super();
		//	Save references to utility objects
		mLiveManager = LiveManager;
		mFontManager = mLiveManager.GetFontManager();
		mImageManager = mLiveManager.GetImageManager();
		
		mOCPortSource = OptionSource;
		
		setOpaque(false);
	}

	/**
	 * Every label is created with empty text, so nothing shows until InitTitle and the setters
	 * supply values.
	 */
	private void CreateComponents()
	{
		//  Labels
		mTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		mFirmwareString = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mLiveManager.GetFontManager());

		//  Icons
		mTickIcon = mImageManager.mIcons.mTickSmall;
		mCrossIcon = mImageManager.mIcons.mCrossSmall;

		//	Info panels
		mFirmwareStatus = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mLiveManager.GetFontManager());
	}

	private void DoLayout()
	{
		// The layout is one column of two rows. The title sits at row 0, pinned to the top-left.
		// The firmware row sits at row 1, stretched across the width and given all spare height
		// through weighty 1.0, which keeps both rows at the top.
		setLayout(new GridBagLayout());
		
		//
		// Constraints used for the layout within this panel
		//
		GridBagConstraints	GBConst = new GridBagConstraints();
		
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

		//	Firmware info row
		JPanel	temp = new JPanel();
		AssembleHorizontalInfoPanel(temp, mFirmwareString, mFirmwareStatus);
		
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.NORTH;
		GBConst.insets = new Insets(0, 0, 0, 0);
		GBConst.weightx = 1.0;
		GBConst.weighty = 1.0;
		add(temp, GBConst);		
	}

	//
	//  Method to create the panels used to assemble the horizontal layout info panels
	//
	private void AssembleHorizontalInfoPanel(JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent)
	{
		// Clearing first lets the same panel be rebuilt without duplicate children.
		TargetPanel.removeAll();
		TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.X_AXIS));

		TargetLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		TargetComponent.setAlignmentX(JComponent.CENTER_ALIGNMENT);

		// A 20-pixel strut indents the label, and the glue between label and component takes up
		// the leftover width, so the status icon sits at the far right of the row.
		TargetPanel.add(Box.createHorizontalStrut(20));
		TargetPanel.add(TargetLabel);
		TargetPanel.add(Box.createHorizontalGlue());
		TargetPanel.add(TargetComponent);

		TargetPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
		TargetPanel.setOpaque(false);
	}

	public void SetFirmwareValid(boolean Valid)
	{
		if (Valid)
		{
			mFirmwareStatus.setIcon(mTickIcon);
		}
		else
		{
			mFirmwareStatus.setIcon(mCrossIcon);
		}		
	}
	
	public void SetFirmwareString(String FirmwareString)
	{
		mFirmwareString.SetText(FirmwareString);
	}

	public void InitTitle(String Title)
	{
		// A null title leaves the label's text and visibility unchanged; an empty string is
		// applied and makes the label visible.
		if (Title != null)
		{
			mTitle.SetText(Title);
			mTitle.setVisible(true);
		}
	}
	
	public void PostConstructInitialise()
	{
		CreateComponents();
		DoLayout();
	}
	
	public void SendSelfForInitialisation(cOptionCardManager OptionManager)
	{
		OptionManager.InitialiseViewPanelSettings(this);
	}
	
	public void SendSelfForUpdate(cOptionCardManager OptionManager)
	{
		OptionManager.UpdateViewPanelSettings(this);		
	}
	
	public cOptionCardNetObject.eOptionCardSource GetPort()
	{
		return mOCPortSource;
	}
}
