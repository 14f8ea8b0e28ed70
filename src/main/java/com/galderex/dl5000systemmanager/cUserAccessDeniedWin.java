/*
 * Shows a screen that tells the user they may not open a feature: an "Access Denied" title bar
 * above a dark grey panel that reads "User Permission Not Enabled". The constructor builds the two
 * panels through the two Create methods, then stacks them in one GridBag column. Both Create
 * methods run after super(...) because they read mBorderRepository and mLiveManager, which are
 * members of the base class.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;

public class cUserAccessDeniedWin extends cScreenModeWindowBase
{
	public cUserAccessDeniedWin(cDL5000SystemManager DL5000SystemManager)
	{
		super(new GridBagLayout(), DL5000SystemManager);
		
		setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);
		
		cJPanelImageBorder	TitleBarPanel = CreateTitlePanelComponents();
		cJPanelImageBorder	UsersPanel = CreateUsersPanelComponents();
		
		GridBagConstraints	GBConst = new GridBagConstraints();
		
		GBConst.gridx = 0;
		GBConst.gridy = 0;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		// The 4-pixel top and 5-pixel bottom insets give the title bar a small margin and set the
		// gap between it and the panel below.
		GBConst.insets = new Insets(4,0,5,0);
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(TitleBarPanel, GBConst);

		// GBConst is reused for the second panel, so every field is set again; without the insets
		// reset, the panel would pick up the title bar's 4/5 margins.
		GBConst.gridx = 0;
		GBConst.gridy = 1;
		GBConst.gridwidth = 1;
		GBConst.gridheight = 1;
		GBConst.fill = GridBagConstraints.NONE;
		GBConst.anchor = GridBagConstraints.CENTER;
		GBConst.insets = new Insets(0,0,0,0);
		// Both cells have zero weight and no fill, so any extra window space goes around the grid
		// and the two panels stay centred at their own sizes.
		GBConst.weightx = 0;
		GBConst.weighty = 0;
		add(UsersPanel, GBConst);
		
	} // cUserAccessDeniedWin
	

	@Override
	public void Destruct()
	{
		// No resources of its own to release, so it only hands off to the base class.
		super.Destruct();
		
		
	} // Destruct
	
	
	private cJPanelImageBorder CreateTitlePanelComponents()
	{
		cJPanelImageBorder TitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR, cIdentity.TITLE_PANEL_SIZE);
		cJLabel TitleLabel = new cJLabel("Access Denied", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mLiveManager.GetFontManager());

		TitleLabel.setOpaque(false);
		
		// In this X-axis box the glue added after the label takes the spare width, which keeps the
		// title pinned to the left edge.
		TitleBarPanel.setLayout(new BoxLayout(TitleBarPanel, BoxLayout.X_AXIS));

		TitleLabel.setVerticalTextPosition(SwingConstants.CENTER);
		TitleLabel.setHorizontalTextPosition(SwingConstants.LEFT);

		TitleBarPanel.add(TitleLabel);

		TitleBarPanel.add(Box.createHorizontalGlue());


		return TitleBarPanel;
		
	} // CreateTitlePanelComponents
	

	private cJPanelImageBorder CreateUsersPanelComponents()
	{
		cJPanelImageBorder UsersPanel = new cJPanelImageBorder(null, mBorderRepository.mDarkGreyPanelBorder, cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR, cIdentity.MAX_DARK_GREY_PANEL_SIZE);
		
		UsersPanel.setLayout(new BoxLayout(UsersPanel, BoxLayout.Y_AXIS));
		
		// This 100 x 100 spacer is the first child of the Y-axis box, so it pushes the message
		// down from the top of the panel.
		UsersPanel.add(Box.createRigidArea(new Dimension(100, 100)));


		
		cJLabel UsersTitleLabel = new cJLabel("User Permission Not Enabled", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, mLiveManager.GetFontManager());
		// Centre alignment makes the Y-axis box centre the message across the panel's width.
		UsersTitleLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
		UsersPanel.add(UsersTitleLabel);

		UsersPanel.add(Box.createHorizontalGlue());

		
		return UsersPanel;
		
	} // CreateUsersPanelComponents

} // cUserAccessDeniedWin
