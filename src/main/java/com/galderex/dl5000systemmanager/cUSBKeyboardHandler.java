package com.galderex.dl5000systemmanager;

import com.galderex.common.cCharSets;
import com.galderex.gui.iPopupKeyboard;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Handles the user typing on a computer keyboard into a component, forwarding the keys to a popup keyboard
 */
public class cUSBKeyboardHandler {

    private JComponent mComponent;
    private iPopupKeyboard mPopupKeyboard;
    private cCharSets.eCharSet mCharSet;
    private cFocusHandler mFocusHandler;
    private cKeyListener mKeyListener;
    private boolean mIPKeyboard;

    /**
     * Constructor
     * @param Component               The component that we want to be able to type into from the keyboard
     * @param Keyboard                The popup keyboard that we will be sending our key presses to
     * @param CharSet                 The approved character set for this text input
     */
    cUSBKeyboardHandler(JComponent Component, iPopupKeyboard Keyboard, cCharSets.eCharSet CharSet) {
        // Delegates with IPKeyboard false, so typed characters are inserted rather than appended.
        this(Component, Keyboard, false, CharSet);
    }

    /**
     * Constructor
     * @param Component               The component that we want to be able to type into from the keyboard
     * @param PopupKeyboard           The popup keyboard that we will be sending our key presses to
     * @param IPKeyboard              True if typed characters should be appended rather than inserted
     * @param CharSet                 The approved character set for this text input
     */
    cUSBKeyboardHandler(JComponent Component, iPopupKeyboard PopupKeyboard, boolean IPKeyboard, cCharSets.eCharSet CharSet) {
        mIPKeyboard = IPKeyboard;
        mComponent = Component;
        mPopupKeyboard = PopupKeyboard;
        mCharSet = CharSet;
        // The listeners are attached here and never removed by this class, so they stay active for
        // the life of the component.
        mKeyListener = new cKeyListener();
        mComponent.addKeyListener(mKeyListener);
        mFocusHandler = new cFocusHandler();
        mComponent.addFocusListener(mFocusHandler);
        // The same handler listens for ancestor events so that focus is requested as soon as the
        // component is added to a visible hierarchy.
        mComponent.addAncestorListener(mFocusHandler);
    }

    public void SetCharSet(cCharSets.eCharSet CharSet) {mCharSet = CharSet;}

    /**
     * Only stops focus being reclaimed on the next loss; key forwarding to the popup keyboard
     * carries on.
     */
    public void Cancel() {
        mFocusHandler.SetMKeepFocus(false);
    }

    /**
     * Keeps the keyboard focus on the component once it has gained focus, until cancelled
     */
    private class cFocusHandler implements FocusListener, AncestorListener {

        //Flag indicating whether the component should take the focus back when it loses it
        private boolean mKeepFocus = false;

        public cFocusHandler() {
        }

        public void SetMKeepFocus(boolean mKeepFocus) {
            this.mKeepFocus = mKeepFocus;
        }

        @Override
        public void focusGained(FocusEvent e) {
            // Gaining focus re-arms the keep-focus behaviour, so a cancelled handler starts
            // reclaiming focus again if the component is focused later.
            mKeepFocus = true;
        }

        @Override
        //Called should the component lose focus
        public void focusLost(FocusEvent e) {
            //Take the focus back unless the handler has been cancelled
            if (mKeepFocus) mComponent.requestFocusInWindow();
        }

        @Override
        public void ancestorAdded(AncestorEvent event) {
            // Requested on every ancestor addition, whether or not the handler has been cancelled.
            mComponent.requestFocusInWindow();
        }

        @Override
        public void ancestorRemoved(AncestorEvent event) {}
        @Override
        public void ancestorMoved(AncestorEvent event) {}
    }

    /**
     * A keyboard listener that handles the user typing on the keyboard
     */
    private class cKeyListener implements KeyListener {

        @Override
        public void keyTyped(KeyEvent e) {}
        @Override
        public void keyPressed(KeyEvent e) {}

        @Override
        public void keyReleased(KeyEvent e) {
            // Keys are acted on when released, so holding a key down does not repeat it.
            switch (e.getKeyCode()) {
                // The numeric codes match the java.awt.event.KeyEvent VK_ constants for the keys
                // named.
                case 10 : //10 = Enter
                    mPopupKeyboard.Enter();
                    break;
                case 8 : //8 = Backspace
                case 127 : //127 = Del
                    mPopupKeyboard.Delete();
                    break;
                case 27 : //27 = Escape
                    mPopupKeyboard.Cancel();
                    break;
                // Right arrow behaves the same as End, moving straight to the end rather than one
                // character.
                case 35 : //35 = End
                case 39 : //39 = Right arrow
                    mPopupKeyboard.End();
                    break;
                // Left arrow behaves the same as Home, moving straight to the start rather than
                // one character.
                case 36 : //36 = Home
                case 37 : //37 = Left arrow
                    mPopupKeyboard.Home();
                    break;
                default:
                    // Keys without a character, such as Shift, still get here with their key char;
                    // only strings the char set allows are passed on.
                    String c = "" + e.getKeyChar();
                    if (mCharSet.AllowedString(c)) {
                        if (mIPKeyboard) mPopupKeyboard.Append(c);
                        else mPopupKeyboard.Insert(c);
                    }
            }
        }
    }
}
