/*
 * Draws a bordered row for a user profile: a radio button with the profile name, then three icon
 * labels for the active, password and default-scene markers. One mouse adapter sits on the panel
 * and on all three labels, and it turns a mouse release into a click on the radio button. That
 * means clicking anywhere in the row behaves like clicking the button and fires the listeners
 * added through AddActionListener. The setters change only the inner components, and each checks
 * that its component exists first.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.gui.cFontManager;
import com.galderex.gui.cImageBorder;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJRadioButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;

public class cUserProfileRadioBtn extends cJPanelImageBorder
{
	private cJRadioButton	mUserRadioButton;
	private cJLabel			mPasswordIcon;
	private cJLabel			mDefaultSceneLabel;
	private cJLabel			mActiveProfileLabel;
	
	private cRadioBtnMouseAdapter	mRadioBtnMouseAdapter;
	
	public cUserProfileRadioBtn(String Name, LayoutManager layout, cImageBorder border, Color ParentBkGdColor, Color BkGdImageInternalColor, Dimension rigidSize, cFontManager fontmanager)
	{
		super(layout, border, ParentBkGdColor, BkGdImageInternalColor, rigidSize);
		
		// This replaces the layout handed to the super constructor, so every row is laid out on
		// the X axis whatever is passed in.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		mUserRadioButton = new cJRadioButton(Name, cIdentity.RADIO_BUTTON_DEFAULT_STYLE, fontmanager);
		mPasswordIcon = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, fontmanager);
		mDefaultSceneLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, fontmanager);
		mActiveProfileLabel = new cJLabel("", cIdentity.LABEL_DARK_GREY_PANEL_TITLE_STYLE, fontmanager);
		
		// One adapter instance serves the panel and every label, since its handler depends only on
		// mUserRadioButton.
		mRadioBtnMouseAdapter = new cRadioBtnMouseAdapter();

		// The radio button itself gets no adapter, because it already handles its own clicks.
		addMouseListener(mRadioBtnMouseAdapter);
		mActiveProfileLabel.addMouseListener(mRadioBtnMouseAdapter);
		mPasswordIcon.addMouseListener(mRadioBtnMouseAdapter);
		mDefaultSceneLabel.addMouseListener(mRadioBtnMouseAdapter);
		
		add(mUserRadioButton);
		// The glue takes the spare width, so the name stays on the left and the three icon labels
		// sit together on the right.
		add(Box.createHorizontalGlue());
		add(mActiveProfileLabel);
		add(mPasswordIcon);
		add(mDefaultSceneLabel);

	} // cUserProfileRadioBtn
	
	public void Destruct()
	{
		
		
	} // Destruct
	
	public void SetName(String Name)
	{
		if (mUserRadioButton != null){
			mUserRadioButton.SetText(Name);
		}
		
	} // SetName
	
	public void AddActionListener(ActionListener listener)
	{
		if (mUserRadioButton != null){
			mUserRadioButton.addActionListener(listener);
		}

	} // AddActionListener

	public void SetSelected(boolean Status)
	{
		if (mUserRadioButton != null){
			mUserRadioButton.setSelected(Status);
		}

	} // SetSelected
	
	
	/**
	 * Returns false rather than failing when there is no radio button.
	 */
	public boolean IsSetSelected()
	{
		if (mUserRadioButton != null){
			return mUserRadioButton.isSelected();
		}
		
		return false;
		
	} // IsSetSelected

	/**
	 * Gives callers the inner button directly, for anything the wrapper methods here do not cover.
	 */
	public cJRadioButton GetRadioButton()
	{
		return mUserRadioButton;
		
	} // GetRadioButton

	public void SetActiveIcon(Icon icon)
	{
		if (mActiveProfileLabel != null){
			mActiveProfileLabel.setIcon(icon);
		}
		
	} // SetActiveIcon

	public void SetPasswordIcon(Icon icon)
	{
		if (mPasswordIcon != null){
			mPasswordIcon.setIcon(icon);
		}
		
	} // SetPasswordIcon

	public void SetSceneIcon(Icon icon)
	{
		if (mDefaultSceneLabel != null){
			mDefaultSceneLabel.setIcon(icon);
		}
		
	} // SetSceneIcon


	// Clicking anywhere on the panel or its icon labels clicks the radio button
	private class cRadioBtnMouseAdapter extends MouseAdapter
	{
		/**
		 * doClick behaves like a real press, changing the selection and firing the button's action
		 * listeners, so a click on the panel triggers the same handlers as a click on the button.
		 */
		@Override public void mouseReleased(MouseEvent e)
		{
			// The enabled check stops clicks on the panel from getting past a disabled button.
			if (mUserRadioButton != null && mUserRadioButton.isEnabled()){
				mUserRadioButton.doClick();
			}
		}

	} // cRadioBtnMouseAdapter
	
} // cUserProfileRadioBtn
