/*
 * A text area that acts as the trigger for a separate popup text field. A mouse release on the
 * area, while it is enabled and both the parent and the popup field are set, asks the parent to
 * show the popup field. If the parent agrees, the popup field is reset with the area's current
 * text. Enter-pressed listeners and display-area sizes are passed on to the popup field, and the
 * text-field border is shown only while the area is enabled.
 */
package com.galderex.gui;

import com.galderex.common.cUtilityMethods;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeListener;

/**
 * A text area that, when released on while enabled, asks its parent to display the
 * held popup text field and resets that field with the area's text.
 */
public class cJPopupTextArea extends cJTextArea
{
    private iDirectPopupTextFieldParent mParent;
    private iPopupTextField mPopupTextField;

    public cJPopupTextArea(iDirectPopupTextFieldParent Parent, iPopupTextField PopupTextField, cFontManager fontmanager)
    {
	this(Parent, PopupTextField, eTextAreaStyle.SWISSC_BOLD_14_C_WHITE, fontmanager);
    }

    public cJPopupTextArea(iDirectPopupTextFieldParent Parent, iPopupTextField PopupTextField, eTextAreaStyle Style, cFontManager fontmanager)
    {
	this(Parent, PopupTextField, null, Style, fontmanager);
    }

    public cJPopupTextArea(iDirectPopupTextFieldParent Parent, iPopupTextField PopupTextField, String text, eTextAreaStyle Style, cFontManager fontmanager)
    {
	super(fontmanager, text, Style);
	
        mParent = Parent;
	mPopupTextField = PopupTextField;

	addMouseListener(new cSpawnPopupListener());

	// The cJPopupTextArea is similar to a cJTextField in that it needs a border
	setBorder(cUtilityMethods.CreateTextFieldBorder());
    }

    public void AddEnterPressedListener(ChangeListener l)
    {
	// Listeners are registered on the popup field, not on this area, so they react to Enter in the
	// popup.
	mPopupTextField.AddEnterPressedListener(l);
    }
    
    public void RemoveEnterPressedListener(ChangeListener l)
    {
	mPopupTextField.RemoveEnterPressedListener(l);
    }

    @Override
    public void SetRigidSize(Dimension size)
    {
	super.SetRigidSize(size);
	
	// Keeps the popup field's display area the same size as this area whenever the rigid size
	// changes.
	SetTextDisplayAreaSize(size);
    }

    public void SetTextDisplayAreaSize(Dimension size)
    {
	if (mPopupTextField != null)
	{
	    mPopupTextField.SetTextDisplayAreaSize(size);
	}
    }

    @Override
    public void setEnabled(boolean Enabled)
    {
        if (Enabled)
        {
            super.setEnabled(true);
            setBorder(cUtilityMethods.CreateTextFieldBorder());
        }
        else
        {
            super.setEnabled(false);
            // A disabled area shows no border, and its mouse releases don't spawn the popup.
            setBorder(null);
        }
    }

    private class cSpawnPopupListener extends MouseAdapter
    {
        @Override
        public void mouseReleased(MouseEvent e)
        {
            // Checking the source type guards the cast below.
            if(e.getSource() instanceof cJPopupTextArea)
            {
                cJPopupTextArea pta = (cJPopupTextArea)e.getSource();

                if((mParent != null) && (mPopupTextField != null) && (pta.isEnabled()))
                {
                    // Reset runs only when the parent returns true, so the popup field keeps its
                    // contents if the parent declines to show it.
                    if(mParent.DisplayThisPopupTextField(mPopupTextField, pta))
                    {
                        mPopupTextField.Reset(pta.getText());
                    }
                }
            }
        }
    };
}
