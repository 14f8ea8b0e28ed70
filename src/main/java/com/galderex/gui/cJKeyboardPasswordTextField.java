/*
 * Pairs a password entry field with a pop-up password keyboard that a parent manager shows when
 * the field is clicked. The constructor stores the parent and keyboard, switches the keyboard into
 * password mode if it is not already, and installs one mouse listener. On release that listener
 * asks the parent to display the keyboard and clears it if it is shown. Enter listeners and the
 * display area size are forwarded to the keyboard, so registering here really registers on that
 * keyboard.
 */
package com.galderex.gui;

import com.galderex.common.cUtilityMethods;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeListener;

/******************************************************************
 * Password Text Field combined with a keyboard that pops up on click
 *****************************************************************/
public class cJKeyboardPasswordTextField extends cJPasswordTextFieldBase
{
    private iDirectPopupkeyboardParent mParent;
    private iPopupPaswordKeyboard mKeyboard;

    /**
     * One listener instance is kept so that SetSpawnKeyboardEnabled can remove the same object it
     * added.
     */
    private final cSpawnKeyboardListener mSpawnKeyboardListener = new cSpawnKeyboardListener();
    private boolean mSKListenerAdded = false;

    public cJKeyboardPasswordTextField(iDirectPopupkeyboardParent Parent,
                                       iPopupPaswordKeyboard Keyboard,
                                       cFontManager fontmanager)
    {
        super("",
              0,
              fontmanager);
        mParent = Parent;
        mKeyboard = Keyboard;
        if (mKeyboard != null && !mKeyboard.GetPasswordEnabled())
        {
            //We need the password keyboard for this so enable it
            mKeyboard.SetPasswordEnabled(true);
        }

        SetSpawnKeyboardEnabled(true);

        this.setBorder(cUtilityMethods.CreateTextFieldBorder());
    }

    public void SetSpawnKeyboardEnabled(boolean Enabled)
    {
        if (Enabled)
        {
            // The flag stops the listener being added twice, which would make one click ask the
            // parent to display the keyboard twice.
            if (!mSKListenerAdded)
            {
                mSKListenerAdded = true;
                this.addMouseListener(mSpawnKeyboardListener);
            }
        }
        else
        {
            if (mSKListenerAdded)
            {
                mSKListenerAdded = false;
                this.removeMouseListener(mSpawnKeyboardListener);
            }
        }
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

        if (mKeyboard != null)
        {
            // Keeps the keyboard's text display area the same size as this field.
            mKeyboard.SetTextDisplayAreaSize(size);
        }
    }

    private class cSpawnKeyboardListener extends MouseAdapter
    {
        @Override
        public void mouseReleased(MouseEvent e)
        {
            if (e.getSource() instanceof cJKeyboardPasswordTextField)
            {
                cJKeyboardPasswordTextField kbd = (cJKeyboardPasswordTextField)e.getSource();
                if (mParent != null && mKeyboard != null && kbd.isEnabled())
                {
                    if (mParent.DisplayThisKeyboard(mKeyboard, kbd))
                    {
                        // Reset only when the parent actually showed the keyboard, and always with
                        // an empty string, so a previous entry is never pre-filled.
                        mKeyboard.Reset("");
                    }
                }
            }
        }
    }

}//class cJKeyboardPasswordTextField
