/*
 * Displays the MiniMultiOut status as a title label plus one row with firmware text and a tick or
 * cross icon. The option card manager fills it through SetFirmwareString, SetFirmwareValid and
 * InitTitle. The constructor only stores the managers and the port. The labels exist only after
 * PostConstructInitialise, so that call must come before any setter, or the setters hit null
 * fields.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iMiniMultiOutStatusDisplay;

import java.awt.Component;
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

public class cMiniMultiOutStatusPanel extends JPanel implements iMiniMultiOutStatusDisplay
{
	private cJLabel mFirmwareString;
	private cJLabel mTitle;
	private cImageManager mImageManager;
	private cFontManager mFontManager;
	private cDL5000SystemManager mLiveManager;
	private cOptionCardNetObject.eOptionCardSource mOCPortSource; 
	/**
	 * Loaded in CreateComponents from the image manager's small tick and cross icons.
	 */
	protected Icon mTickIcon; 
	protected Icon mCrossIcon;
	/**
	 * Shows validity through its icon only; its text stays empty.
	 */
	protected cJLabel mFirmwareStatus;
	
	public cMiniMultiOutStatusPanel(cOptionCardNetObject.eOptionCardSource OptionSource,  cDL5000SystemManager LiveManager, Dimension Size)
	{
		
		mLiveManager = LiveManager;
		mFontManager = mLiveManager.GetFontManager();
		mImageManager = mLiveManager.GetImageManager();
		mOCPortSource = OptionSource;
		//makes this panel transparent so that it shows the background of its parent.
		setOpaque(false);
	}
	
	private void CreateComponents()
	{
		mTitle = new cJLabel("",cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE,mLiveManager.GetFontManager());
		mFirmwareString = new cJLabel("",cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE,mLiveManager.GetFontManager());
		mTickIcon = mImageManager.mIcons.mTickSmall;
		mCrossIcon = mImageManager.mIcons.mCrossSmall;
		mFirmwareStatus = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_MEDIUM_INFORMATION_STYLE, mLiveManager.GetFontManager());
	}
	
	/**
	 * Title row 0 has weighty 0 and sits at the first line start. Row 1 fills horizontally and has
	 * weighty 1, so it absorbs the spare height and both rows stay at the top.
	 */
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
		GBConst.insets = new Insets(2,2,5,0);
		GBConst.weightx = 1;
		GBConst.weighty = 0;
		add(mTitle,GBConst);
		
		JPanel temp = new JPanel();
		this.AssembleHorizontalInfoPanel(temp, this.mFirmwareString, this.mFirmwareStatus);
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.HORIZONTAL;
		GBConst.anchor = GridBagConstraints.NORTH;
		GBConst.insets = new Insets(0,0,0,0);
		GBConst.weightx = 1;
		GBConst.weighty = 1;
		add(temp,GBConst);

	}
	
	/**
	 * The row is a 20px strut, the label, then glue, then the component, so the glue pushes the
	 * component to the right edge. removeAll lets the same panel be reassembled without
	 * duplicating children.
	 */
	private void AssembleHorizontalInfoPanel(JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent)
	{
		TargetPanel.removeAll();
		TargetPanel.setLayout(new BoxLayout(TargetPanel, BoxLayout.X_AXIS));
		TargetLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		TargetComponent.setAlignmentX(Component.CENTER_ALIGNMENT);
		TargetPanel.add(Box.createHorizontalStrut(20));
		TargetPanel.add(TargetLabel);
		TargetPanel.add(Box.createHorizontalGlue());
		TargetPanel.add(TargetComponent);
		TargetPanel.setAlignmentY(Component.TOP_ALIGNMENT);
		TargetPanel.setOpaque(false);
		
	}
	
	/**
	 * true shows the tick and false shows the cross.
	 */
	public void SetFirmwareValid(boolean Valid)
	{
		if(Valid)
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
		this.mFirmwareString.SetText(FirmwareString);
	}
	
	public void InitTitle(String Title)
	{
		// A null title keeps the previous text, while an empty string clears it.
		if(Title != null)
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
	
	/**
	 * The panel hands itself to whichever manager the caller holds.
	 */
	public void SendSelfForInitialisation(cOptionCardManager OptionManager)
	{
		OptionManager.InitialiseViewPanelSettings(this);
	}
	
	public void SendSelfForUpdate(cOptionCardManager OptionManager)
	{
		OptionManager.UpdateViewPanelSettings(this);
	}
	
	/**
	 * This is the port given at construction, used to tell which option port this display reports
	 * for.
	 */
	public cOptionCardNetObject.eOptionCardSource GetPort()
	{
		return mOCPortSource;
	}
	
}
