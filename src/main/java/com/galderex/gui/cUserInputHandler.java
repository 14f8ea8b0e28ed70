/*
 * Connects a Swing component's keyboard to an iKeyboardInputHandler. A key listener turns each key
 * release into an editing call. Named navigation and editing keys map to their own calls. Any
 * other key's character is passed on only if the character set allows it: as Append for an IP
 * keyboard, otherwise as Insert. An ancestor listener asks for focus when the component is placed
 * in a hierarchy.
 */
package com.galderex.gui;

import com.galderex.common.cCharSets;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class cUserInputHandler {

    private JComponent mComponent;
    private iKeyboardInputHandler mKeyboardInputHandler;
    private cCharSets.eCharSet mCharSet;
    private cFocusHandler mFocusHandler;
    private cKeyListener mKeyListener;
    private boolean mIPKeyboard;

    /**
* Constructs and sets up a User Input Handler that inserts typed characters allowed by the
* given character set into the keyboard input handler.
*/
    public cUserInputHandler(JComponent Component, iKeyboardInputHandler Keyboard, cCharSets.eCharSet CharSet ){
        // Passes false for IPKeyboard, so allowed characters are inserted at the cursor rather
        // than appended.
        this( Component, Keyboard, false, CharSet );
    }

    /**
* Constructs and sets up a User Input Handler. Key releases on the component are forwarded to the
* keyboard input handler; an IP keyboard appends typed characters instead of inserting them.
*/
    public cUserInputHandler(JComponent Component, iKeyboardInputHandler PopupKeyboard, boolean IPKeyboard, cCharSets.eCharSet CharSet ){
        mIPKeyboard = IPKeyboard;
        mComponent = Component;
        mKeyboardInputHandler = PopupKeyboard;
        mCharSet = CharSet;

        // Both listeners are registered here, so the handler works as soon as it is constructed
        // and the caller doesn't need to attach anything.
        mKeyListener = new cKeyListener();
        mComponent.addKeyListener( mKeyListener );

        mFocusHandler = new cFocusHandler();
        mComponent.addAncestorListener( mFocusHandler );
    }

    private class cKeyListener implements KeyListener{

        public void keyTyped(KeyEvent e) {}
        public void keyPressed(KeyEvent e) {}

        /**
         * Only key release is acted on. Typed and pressed events are ignored, so each key produces
         * exactly one handler call per release.
         */
        public void keyReleased(KeyEvent e) {
            // Any release with Alt held is dropped before the switch, so Alt combinations neither
            // edit nor insert text.
            if (e.isAltDown()) return;

            switch ( e.getKeyCode() ){
                case KeyEvent.VK_BACK_SPACE:
                    mKeyboardInputHandler.Backspace();
                    break;
                case KeyEvent.VK_ENTER:
                    mKeyboardInputHandler.Enter();
                    break;
                case KeyEvent.VK_RIGHT:
                    mKeyboardInputHandler.Right();
                    break;
                case KeyEvent.VK_LEFT:
                    mKeyboardInputHandler.Left();
                    break;
                case KeyEvent.VK_HOME:
                    mKeyboardInputHandler.Home();
                    break;
                case KeyEvent.VK_END:
                    mKeyboardInputHandler.End();
                    break;
                case KeyEvent.VK_DELETE:
                    mKeyboardInputHandler.Delete();
                    break;
                case KeyEvent.VK_ESCAPE:
                    mKeyboardInputHandler.Cancel();
                    break;
                default:
                    // The key character becomes a one-character string for the character set
                    // check. For example, typing a gives "a", and if AllowedString rejects it
                    // nothing is sent.
                    String KeyText = "" + e.getKeyChar();
                    if ( mCharSet.AllowedString( KeyText ) ){
                        if ( mIPKeyboard ) {
                            mKeyboardInputHandler.Append(KeyText);
                        } else {
                            mKeyboardInputHandler.Insert(KeyText);
                        }
                    }
            }
        }
    }

    private class cFocusHandler implements AncestorListener{

        /**
         * Focus is requested in the window when the component is added, so key events reach it
         * without a click.
         */
        public void ancestorAdded(AncestorEvent event) {
            mComponent.requestFocusInWindow();
        }

        public void ancestorRemoved(AncestorEvent event) {

        }

        public void ancestorMoved(AncestorEvent event) {
        }
    }


}
