/*
 * Single-line text field that opens a pop-up keyboard on click, starting from the field's current
 * text. It keeps an open keyboard in step when the text is changed in code. The constructors chain
 * to the full form, filling in empty text, zero columns and the default style, and the click
 * listener can be switched on and off. SpawnKeyboard and CloseKeyboard let other code open and
 * close the keyboard directly, and IsThisYourKeyboard lets it match a keyboard back to its field.
 */
package com.galderex.gui;

import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeListener;

/******************************************************************
 * Text Field combined with a keyboard that pops up on click
 *****************************************************************/
public class cJKeyboardTextField extends cJTextFieldBase
{
    //Every text field has reference to their single keyboard & single parent keyboard manager
    private iDirectPopupkeyboardParent mParent;
    private iPopupKeyboard mKeyboard;

    /**
     * Kept as a single instance so that removeMouseListener can find the object that was added.
     */
    private final cSpawnKeyboardListener mSpawnKeyboardListener = new cSpawnKeyboardListener();
    private boolean mSKListenerAdded = false;

    public cJKeyboardTextField(iDirectPopupkeyboardParent Parent,
                               iPopupKeyboard Keyboard,
                               cFontManager fontmanager)
    {
        this(Parent,
             Keyboard,
             "",
             0,
             fontmanager);
    }

    public cJKeyboardTextField(iDirectPopupkeyboardParent Parent,
                               iPopupKeyboard Keyboard,
                               String Text,
                               int Coloums,
                               cFontManager fontmanager)
    {
        this(Parent,
             Keyboard,
             Text,
             Coloums,
             cGUIRunTimeConst.DEFAULT_TEXT_FIELD_STYLE,
             fontmanager);
    }

    public cJKeyboardTextField(iDirectPopupkeyboardParent Parent,
                               iPopupKeyboard Keyboard,
                               String Text,
                               int Coloums,
                               eTextFieldStyle Style,
                               cFontManager fontmanager)
    {
        super(Text,
              Coloums,
              Style,
              fontmanager);
        mParent = Parent;
        mKeyboard = Keyboard;

        SetSpawnKeyboardEnabled(true);
    }

    /**
     * The flag makes repeated calls with the same value harmless, so one click never opens the
     * keyboard twice.
     */
    public void SetSpawnKeyboardEnabled(boolean Enabled)
    {
        if (Enabled)
        {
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

        // With the small left-aligned style, the keyboard's display area is left at its current
        // size.
        if (mKeyboard != null && mFontStyle != cGUIRunTimeConst.DEFAULT_TEXT_FIELD_SMALL_LEFT_ALIGNMENT_STYLE )
        {
            mKeyboard.SetTextDisplayAreaSize(size);
        }
    }

    /**
     * After the base class stores the text, an open keyboard belonging to this field is reset from
     * getText(), so it shows what the field now holds rather than the raw argument.
     */
    @Override
    protected void _SetText(String text, boolean WasOnEventThread)
    {
        super._SetText(text,
                       WasOnEventThread);
        if (mParent != null && mParent.IsThisKeyboardDisplayed(this.mKeyboard, this))
        {
            mKeyboard.Reset(getText());
        }
    }

    /**
     * Unlike the click listener, this checks neither the enabled state nor a null parent or
     * keyboard; when the parent shows it, the keyboard starts with the field's text.
     */
    public void SpawnKeyboard()
    {
        if(mParent.DisplayThisKeyboard(mKeyboard, this))
        {
            mKeyboard.Reset(this.getText());
        }
    }

    /**
     * The quick menu is closed before the parent is asked to close the keyboard itself.
     */
    public void CloseKeyboard()
    {
        mKeyboard.CloseQuickMenu();
        mParent.CloseCurrentPopupKeyboard(mKeyboard);
    }
    
    /**
     * Compares by object identity, not by equals.
     */
    public boolean IsThisYourKeyboard(iPopupKeyboard Keyboard)
    {
        return this.mKeyboard == Keyboard;
    }

    private class cSpawnKeyboardListener extends MouseAdapter
    {
        @Override
        public void mouseReleased(MouseEvent e)
        {
            if (e.getSource() instanceof cJKeyboardTextField)
            {
                cJKeyboardTextField kbd = (cJKeyboardTextField)e.getSource();
                if (mParent != null && mKeyboard != null && kbd.isEnabled())
                {
                    if(mParent.DisplayThisKeyboard(mKeyboard, kbd))
                    {
                        mKeyboard.Reset(kbd.getText());
                    }
                }
            }
        }

    }//cSpawnKeyboardListener

}//class cJKeyboardTextField
