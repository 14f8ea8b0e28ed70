/*
 * Builds the surface locked window: a white title bar reading "SURFACE LOCKED" above a dark grey
 * panel holding one unlock button. Two more buttons, unlock OK and go to login, are never added to
 * the layout. Other code gets them through getters, and this window reports the unlock outcome by
 * spoofing a mouse event on one of them. The constructor creates the panels before their
 * components, and creates the components before it installs listeners and lays them out.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cJButton;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;

public class cSurfaceLockWin extends cDL5000WindowBase
{
	private cDL5000ButtonImages mSMButtonImages;

	private cFontManager mFontManager;
	/* *****************************************************************
	 * BODY LAYER
	 ***************************************************************** */
	private cJPanelImageBorder mTitleBarPanel;
	private cJPanelImageBorder mButtonsPanel;

	private cJLabel mTitleLabel;

	private cJButton mUnlockButton;

	/**
	 * Hidden signal buttons that have no place in the component tree. Right after creation each
	 * one is passed to RemoveAllMouseListeners, so spoofed events reach only listeners that other
	 * code adds later.
	 */
	private JButton mUnlockOkButton;
	private JButton mGoToLoginButton;

	public cSurfaceLockWin(cDL5000SystemManager DL5000SystemManager)
	{
		super(new GridBagLayout(), DL5000SystemManager);
		this.setBackground(cIdentity.DEFAULT_BACKGROUND_COLOR);

		mSMButtonImages = mImageManager.mDL5000ButtonImages;

		mFontManager = mLiveManager.GetFontManager();

		CreateBackgroundImagePanelLayer();
		CreateTitlePanelComponents();
		CreateButtonPanelComponents();

		InstalListeners();

		LayoutTitlePanelComponents();
		LayoutButtonPanelComponents();
	} // cSurfaceLockWin()

	private void InstalListeners()
	{

		mUnlockButton.addMouseListener(new cUnLockButtonAdapter());
	} // InstalListeners()

	private void CreateBackgroundImagePanelLayer()
	{
		mTitleBarPanel = new cJPanelImageBorder(null, mBorderRepository.mWhiteTitleBarBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.WHITE_TITLE_BAR_INNER_COLOR,
				cIdentity.TITLE_PANEL_SIZE);

		mButtonsPanel = new cJPanelImageBorder(new BorderLayout(0, 0), mBorderRepository.mDarkGreyPanelBorder,
				cIdentity.DEFAULT_BACKGROUND_COLOR, cIdentity.DARK_GREY_PANEL_INNER_COLOR,
				cIdentity.MAX_DARK_GREY_PANEL_SIZE);

		// lay the title bar out horizontally
		mTitleBarPanel.setLayout(new BoxLayout(mTitleBarPanel, BoxLayout.X_AXIS));

		// now install the grid bag
		{
			// Uses one column with the title bar in row 0, padded 4 pixels above and 5 below, and
			// the button panel in row 1. Zero weights and no fill keep both panels at their
			// preferred size, centred in the window.
			GridBagConstraints GBConst = new GridBagConstraints();
			GBConst.gridx = 0;
			GBConst.gridy = 0;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(4, 0, 5, 0);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			add(mTitleBarPanel, GBConst);

			GBConst.gridx = 0;
			GBConst.gridy = 1;
			GBConst.gridwidth = 1;
			GBConst.gridheight = 1;
			GBConst.fill = GridBagConstraints.NONE;
			GBConst.anchor = GridBagConstraints.CENTER;
			GBConst.insets = new Insets(0, 0, 0, 0);
			GBConst.weightx = 0;
			GBConst.weighty = 0;
			add(mButtonsPanel, GBConst);
		}
	} // CreateBackgroundImagePanelLayer()

	private void CreateTitlePanelComponents()
	{
		mTitleLabel = new cJLabel("SURFACE LOCKED", cIdentity.LABEL_WHITE_TITLE_BAR_TITLE_STYLE, mFontManager);
		mTitleLabel.setOpaque(false);
	} // CreateTitlePanelComponents()

	private void CreateButtonPanelComponents()
	{
		mUnlockButton = new cJButton("Unlock Surface", mSMButtonImages.mLargePressActivated, mFontManager);
		mUnlockOkButton = new JButton();
		RemoveAllMouseListeners(mUnlockOkButton);
		mGoToLoginButton = new JButton();
		RemoveAllMouseListeners(mGoToLoginButton);
	} // CreateButtonPanelComponents()

	private void LayoutTitlePanelComponents()
	{
		mTitleBarPanel.add(mTitleLabel);
		// The glue after the label takes up the spare width, so the title sits at the left end of
		// the bar.
		mTitleBarPanel.add(Box.createHorizontalGlue());
	} // LayoutTitlePanelComponents()

	private void LayoutButtonPanelComponents()
	{
		mButtonsPanel.add(mUnlockButton, BorderLayout.CENTER);
	} // LayoutButtonPanelComponents()

	/**
	 * Shows or hides only the unlock button; the grey panel around it stays visible.
	 */
	public void UnlockVisible(boolean Visibile)
	{
		mUnlockButton.setVisible(Visibile);

	} // UnlockVisible()

	public JButton GetUnLockOkButton()
	{
		return mUnlockOkButton;
	} // GetUnLockOkButton()

	public JButton GetGoToLoginButton()
	{
		return mGoToLoginButton;
	} // GetGoToLoginButton

	/**
	 * Acts on mouse release and chooses one of three outcomes based on the user profile manager
	 * and whether a password is set.
	 */
	private class cUnLockButtonAdapter extends MouseAdapter
	{
		@Override
		public void mouseReleased(MouseEvent e)
		{
			// The last else belongs to this null check, so when there is no profile manager the OK
			// button is spoofed without UnlockSurface being called.
			if (mLiveManager.GetUserProfileManager() != null)
				if (mLiveManager.GetUserProfileManager().GetUserProfile().IsPasswordSet())
				{
					// password required, so go to login with a spoofed click
					SpoofMouseEvent(mGoToLoginButton);
				}
				else
				{
					// no password, so unlock the surface and report it with a spoofed click
					mDL5000DiscoveryObject.UnlockSurface();
					// The surface is unlocked before the OK click is spoofed, so listeners on that
					// button already see it unlocked.
					SpoofMouseEvent(mUnlockOkButton);
				}
			else
				SpoofMouseEvent(mUnlockOkButton);
		}
	}// class cUnLockButtonAdapter
}
