/*
 * Text field that opens a shared popup editor when clicked. A mouse release asks the parent to
 * display the popup for this field, and if the parent agrees, the popup is reset to the field's
 * current text. Enter-pressed listeners are registered on the popup, rigid sizes are passed on to
 * it, and text set in code resyncs it while it is showing for this field.
 */
package com.galderex.gui;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeListener;

public class cJPopupTextField extends cJTextFieldBase
{
	// Variables
	private iDirectPopupTextFieldParent	mParent;
	private iPopupTextField mPopup;
	private final cSpawnPopupListener	mSpawnPopupListener = new cSpawnPopupListener();
	/**
	 * Stops the same listener from being added twice, or removed when it was never added. The
	 * constructor sets this flag by enabling spawning.
	 */
	private boolean	mSPListenerAdded = false;
	
	// Constructors
	public cJPopupTextField(iDirectPopupTextFieldParent Parent, iPopupTextField Popup, cFontManager fontmanager)
	{this(Parent, Popup, "", 0, fontmanager);}

	/**
	 * Text and Coloums are passed on with the default text field style.
	 */
	public cJPopupTextField(iDirectPopupTextFieldParent Parent, iPopupTextField Popup, String Text, int Coloums, cFontManager fontmanager)
	{this(Parent, Popup, Text, Coloums, cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE, fontmanager);}
	
	public cJPopupTextField(iDirectPopupTextFieldParent Parent, iPopupTextField Popup, String Text, int Coloums, eTextFieldStyle Style, cFontManager fontmanager)
	{super(Text, Coloums, Style, fontmanager); mParent = Parent; mPopup = Popup; SetSpawnPopupEnabled(true);}
	
	public void Destruct()
	{super.Destruct(); mParent = null;}
	
	// Setup Functions
	public void SetSpawnPopupEnabled(boolean Enabled)
	{
		if(Enabled)
		{
			if(!mSPListenerAdded)
			{mSPListenerAdded = true; addMouseListener(mSpawnPopupListener);}
		}
		else
		{
			if(mSPListenerAdded)
			{mSPListenerAdded = false; removeMouseListener(mSpawnPopupListener);}
		}
	}
	
	public void AddEnterPressedListener(ChangeListener l)
	{mPopup.AddEnterPressedListener(l);}
	
	public void RemoveEnterPressedListener(ChangeListener l)
	{mPopup.RemoveEnterPressedListener(l);}
	
	public void SetRigidSize(Dimension size)
	{
		super.SetRigidSize(size);
		// The popup's display area follows the field's size, except under the small left-alignment
		// style, where the popup keeps its own size.
		if(mPopup != null && mFontStyle != cGUIRunTimeConst.DEFAULT_TEXT_FIELD_SMALL_LEFT_ALIGNMENT_STYLE)
		{mPopup.SetTextDisplayAreaSize(size);}
	}
	protected void _SetText(String text, boolean WasOnEventThread)
	{
		super._SetText(text, WasOnEventThread);
		// Resyncs only when the parent reports that this popup is showing for this very field.
		// Text set on other fields that share the popup leaves it alone.
		if(mParent != null && mParent.IsThisPopupTextFieldDisplayed(mPopup, this))
		{mPopup.Reset(getText());}
	}
	
	// Working Functions
	public void SpawnPopup()
	{
		if(mParent.DisplayThisPopupTextField(mPopup, this))
		{mPopup.Reset(getText());}
	}
	
	// Inner Classes
	private class cSpawnPopupListener extends MouseAdapter
	{public void mouseReleased(MouseEvent e) {
		if(e.getSource() instanceof cJPopupTextField) {
			cJPopupTextField ptf = (cJPopupTextField)e.getSource();
			// Destruct clears mParent, so clicks after that are ignored. A disabled field never
			// opens the popup.
			if(mParent != null && mPopup != null && ptf.isEnabled())
			{
				if(mParent.DisplayThisPopupTextField(mPopup, ptf))
				{mPopup.Reset(ptf.getText());}
			}
		}
	}}
}
