/*
 * Holds the Waves status display that an option card manager fills in through the
 * iWavesStatusDisplay methods. The constructor only stores the port and the managers.
 * PostConstructInitialise must then create the title label and set the GridBagLayout before
 * InitTitle is used. The SendSelf methods hand this panel to a given manager for initialisation or
 * update.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.ilive.optioncards.cOptionCardManager;
import com.galderex.ilive.optioncards.cOptionCardNetObject;
import com.galderex.ilive.optioncards.iWavesStatusDisplay;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class cWavesStatusPanel extends JPanel implements iWavesStatusDisplay
{
	private cJLabel mTitle;
	
	// For Panel Creation
	private cImageManager mImageManager;
	private cFontManager mFontManager;
	
	// Standard
	private cDL5000SystemManager mLiveManager;
	private cOptionCardNetObject.eOptionCardSource mOCPortSource;

	// Components
	protected cJLabel mLogo;

	
	public cWavesStatusPanel(cOptionCardNetObject.eOptionCardSource OptionSource, cDL5000SystemManager LiveManager, Dimension Size)
	{
		mLiveManager = LiveManager;
		mFontManager = mLiveManager.GetFontManager();
		mImageManager = mLiveManager.GetImageManager();
		mOCPortSource = OptionSource;
		
		setOpaque(false);
	}
	
	private void CreateComponents()
	{
		// The title starts with no text; InitTitle sets it later.
		mTitle = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
	}
	
	private void DoLayout()
	{
		// This replaces JPanel's default FlowLayout. The title sits in the top-left cell, and
		// weightx 1.0 gives it the spare width.
		setLayout(new GridBagLayout());

		GridBagConstraints GBConst = new GridBagConstraints();

		GBConst.gridx = 0;		GBConst.gridy = 0;		GBConst.gridwidth = 1;		GBConst.gridheight = 1;		GBConst.fill = GridBagConstraints.NONE;		GBConst.anchor = GridBagConstraints.FIRST_LINE_START;		GBConst.insets = new Insets(2, 2, 5, 0);		GBConst.weightx = 1.0;		GBConst.weighty = 0.0;
		add(mTitle, GBConst);
	}
	


	private void AssembleHorizontalInfoPanel(JPanel TargetPanel, JLabel TargetLabel, JComponent TargetComponent)
	{
		// removeAll makes a repeated call rebuild the row instead of appending a second label and
		// component.
		TargetPanel.removeAll();
		TargetPanel.setLayout( new BoxLayout( TargetPanel, BoxLayout.X_AXIS ) );
		
		TargetLabel.setAlignmentX( 0.5f );
		TargetComponent.setAlignmentX( 0.5f );
		
		// The row reads: a 20-pixel strut, the label, glue that absorbs the spare width, then the
		// component at the right end.
		TargetPanel.add(Box.createHorizontalStrut( 20 ) );
		TargetPanel.add( TargetLabel );
		TargetPanel.add( Box.createHorizontalGlue() );
		TargetPanel.add( TargetComponent );
		TargetPanel.setAlignmentY( 0.0f );
		TargetPanel.setOpaque( false );
	}
	
	public void SetFirmwareValid(boolean Valid)
	{
	}

	public void SetFirmwareString(String FirmwareString)
	{
	}
	
	public void InitTitle(String Title)
	{
		// A null title is ignored, which leaves the label's text and visibility unchanged. Any
		// other value, even an empty one, is set and shown.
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

	public void SendSelfForInitialisation(cOptionCardManager OptionManager)
	{
		// This is the same call cWavesPanel makes directly, but here the caller chooses which
		// manager receives the panel.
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
