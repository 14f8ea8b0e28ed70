/*
 * Text area that opens a pop-up keyboard when clicked and pre-loads it with the area's current
 * text for editing. The constructors chain down to the full form, supplying a default style and
 * null initial text. The full constructor stores the parent and keyboard and adds the click
 * listener, which has no switch to turn it off. Size changes and Enter listeners are forwarded to
 * the keyboard.
 */
package com.galderex.gui;

import com.galderex.common.cUtilityMethods;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeListener;

/******************************************************************
 * TextArea combined with a keyboard that pops up on click
 *****************************************************************/
public class cJKeyboardTextArea extends cJTextArea
{
    //Every text field has reference to their single keyboard & single parent keyboard manager
    private iDirectPopupkeyboardParent mParent;
    private iPopupKeyboard mKeyboard;

    public cJKeyboardTextArea(iDirectPopupkeyboardParent Parent,
                              iPopupKeyboard Keyboard,
                              cFontManager fontmanager)
    {
        // Supplies SWISSC_BOLD_14_C_WHITE as the style; the next constructor then supplies null as
        // the text.
        this(Parent,
             Keyboard,
             eTextAreaStyle.SWISSC_BOLD_14_C_WHITE,
             fontmanager);
    }

    public cJKeyboardTextArea(iDirectPopupkeyboardParent Parent,
                              iPopupKeyboard Keyboard,
                              eTextAreaStyle Style,
                              cFontManager fontmanager)
    {
        this(Parent,
             Keyboard,
             null,
             Style,
             fontmanager);
    }

    public cJKeyboardTextArea(iDirectPopupkeyboardParent Parent,
                              iPopupKeyboard Keyboard,
                              String text,
                              eTextAreaStyle Style,
                              cFontManager fontmanager)
    {
        super(fontmanager,
              text,
              Style);

        mParent = Parent;
        mKeyboard = Keyboard;

        this.addMouseListener(new cSpawnKeyboardListener());

        this.setBorder(cUtilityMethods.CreateTextFieldBorder());
    }

    public void AddEnterPressedListener(ChangeListener l)
    {
        mKeyboard.AddEnterPressedListener(l);
    }

    public void RemoveEnterPressedListener(ChangeListener l)
    {
        mKeyboard.RemoveEnterPressedListener(l);
    }

    @Override
    public void SetRigidSize(Dimension size)
    {
        super.SetRigidSize(size);

        // Goes through SetTextDisplayAreaSize so that a null keyboard is tolerated.
        SetTextDisplayAreaSize(size);
    }

    public void SetTextDisplayAreaSize(Dimension size)
    {
        if (mKeyboard != null)
        {
            mKeyboard.SetTextDisplayAreaSize(size);
        }
    }

    /**
     * The border is shown only while the area is enabled, so a disabled area looks like plain
     * text; each enable builds a new border.
     */
    @Override
    public void setEnabled(boolean Enabled)
    {
        if(Enabled)
        {
            super.setEnabled(true);
            this.setBorder(cUtilityMethods.CreateTextFieldBorder());
        }
        else
        {
            super.setEnabled(false);
            this.setBorder(null);
        }
    }

    private class cSpawnKeyboardListener extends MouseAdapter
    {
        @Override
        public void mouseReleased(MouseEvent e)
        {
            if (e.getSource() instanceof cJKeyboardTextArea)
            {
                cJKeyboardTextArea kbd = (cJKeyboardTextArea)e.getSource();
                // The enabled check stops a disabled area from opening the keyboard.
                if (mParent != null && mKeyboard != null && kbd.isEnabled())
                {
                    if (mParent.DisplayThisKeyboard(mKeyboard, kbd))
                    {
                        // Unlike the password fields, the keyboard is reset with the area's
                        // current text, so editing continues from what is shown.
                        mKeyboard.Reset(kbd.getText());
                    }
                }
            }
        }

    }//cSpawnKeyboardListener

}//class cJKeyboardTextArea
