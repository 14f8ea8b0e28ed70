/*
 * Drives a multi-step password-setting sequence through a pop-up password keyboard, while the
 * field itself only shows whether a password is set. A mouse release calls SpawnFirstKeyboard,
 * which shows the keyboard and picks the first state: admin confirmation when both the user and
 * admin passwords are flagged as set, otherwise the first new-password entry. Each entered string
 * then reaches SetText, which advances the state, and the keyboard's Enter listener re-displays
 * the keyboard with the prompt for whatever state SetText left. Set-password listeners are fired
 * after an admin confirmation attempt and after the second entry, and read the outcome through
 * GetWasPasswordSet and GetCurrentPassword.
 */
package com.galderex.gui;

import com.galderex.common.cEncryption;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/******************************************************************
 * Password Text Field combined with a keyboard that pops up on click
 *****************************************************************/
public class cJKeyboardSetPasswordTextField extends cJTextFieldBase
{
    /**
     * Lets the inner listener classes pass the outer field to the parent, since this inside them
     * refers to the listener.
     */
    private cJKeyboardSetPasswordTextField mOurself = this;
    //Change event for when the password is set. Note we use one change event
    private final ChangeEvent changeEvent = new ChangeEvent(this);
    
    /**
     * These are the only texts the field displays in any non-null state; SetText never copies
     * typed input into the display.
     */
    public static final String PASSWORD_SET = "  ++ Password is set ++  ";
    public static final String NO_PASSWORD_SET = "  ++ No password set ++  ";

    private EventListenerList mSetPasswordListenerList = new EventListenerList();

    /**
     * CONFIRM_PASSWORD, FIRST_ENTRY and SECOND_ENTRY wait for input; CONFIRM_FAILED,
     * CHANGED_PASSWORD and CHANGE_FAILED are outcomes that the next SetText call turns back into
     * IDLE.
     */
    public static enum ePasswordStateMachine
    {
        PASSWORD_STATE_IDLE,
        PASSWORD_STATE_CONFIRM_PASSWORD,
        PASSWORD_STATE_CONFIRM_FAILED,
        PASSWORD_STATE_FIRST_ENTRY,
        PASSWORD_STATE_SECOND_ENTRY,
        PASSWORD_STATE_CHANGED_PASSWORD,
        PASSWORD_STATE_CHANGE_FAILED
    }
    
    private iDirectPopupkeyboardParent   mParent;
    private iPopupPaswordKeyboard        mKeyboard;
    private ePasswordStateMachine        mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
    /**
     * Set by the first entry and compared against the second; cleared whenever SpawnFirstKeyboard
     * succeeds in showing the keyboard.
     */
    private String                       mFirstPasswordString = ""; //First typed password
    /**
     * Plain text of the new password after a matching second entry; empty from each successful
     * spawn until then.
     */
    private String                       mCurrentPassword = ""; //Currently set password

    private final cSpawnKeyboardListener mSpawnKeyboardListener = new cSpawnKeyboardListener();
    private boolean mSKListenerAdded = false;

    /**
     * Passed to the encryption routine with the typed admin password so that its integer result
     * can be compared with the stored encrypted admin value.
     */
    private final int mPasswordLength;

    /**
     * Both this flag and the user flag must be true for a sequence to begin with admin
     * confirmation.
     */
    private boolean mUserProfilePasswordSet = false;
    private boolean mAdminProfilePasswordSet = false;

    private int mEncryptedPassword;
    private int mEncryptedAdminPassword;

    public cJKeyboardSetPasswordTextField(iDirectPopupkeyboardParent Parent,
                                          iPopupPaswordKeyboard Keyboard,
                                          int PasswordLength,
                                          cFontManager fontmanager)
    {
        super(NO_PASSWORD_SET,
              0,
              fontmanager);
        mParent = Parent;
        mKeyboard = Keyboard;

        mPasswordLength = PasswordLength;

        if (mKeyboard != null)
        {
            //Set up listener
            mKeyboard.AddEnterPressedListener(new cSpawnConfirmKeyboardListener());
            if (!mKeyboard.GetPasswordEnabled())
            {
                //We need the password keyboard for this so enable it
                mKeyboard.SetPasswordEnabled(true);
            }
        }

        SetSpawnKeyboardEnabled(true);
    }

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

    /**
     * Records the user password flag and updates the displayed text; the display changes here
     * because the SetText override does not show its argument.
     */
    public void PasswordSet(boolean PasswordIsSet, int EncryptedPassword)
    {
        mUserProfilePasswordSet = PasswordIsSet;
        mEncryptedPassword = EncryptedPassword;
        if (PasswordIsSet)
        {
            // super.SetText is needed because this class's own SetText is the state machine and
            // would not display the text.
            super.SetText(PASSWORD_SET);
        }
        else
        {
            super.SetText(NO_PASSWORD_SET);
        }
    }

    /**
     * Both this method and SetEncryptedAdminPassword set the value checked during admin
     * confirmation; only this one also sets the flag.
     */
    public void AdminPasswordSet(boolean PasswordIsSet, int EncyptedPW)
    {
        mAdminProfilePasswordSet = PasswordIsSet;
        mEncryptedAdminPassword = EncyptedPW;
    }

    /**
     * Consumes each entered string to advance the state. For example, in FIRST_ENTRY,
     * SetText("1234") stores it and moves to SECOND_ENTRY; a second SetText("1234") sets the
     * current password and CHANGED_PASSWORD, while SetText("1243") gives CHANGE_FAILED and leaves
     * the current password empty.
     */
    @Override
    public void SetText(String Password)
    {
        if(null == mPasswordState)
        {
            //Default behaviour
            super.SetText(Password);
            return;
        }
        switch (mPasswordState)
        {
            // Input arriving while idle is ignored, so it cannot start a sequence.
            case PASSWORD_STATE_IDLE:

                //Do nothing
                mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;

                break;
            // The typed text is encrypted with the configured length and compared as an integer
            // with the stored admin value; listeners are told of either result.
            case PASSWORD_STATE_CONFIRM_PASSWORD:
                
                //Compare the password supplied with the stored password
                if (mEncryptedAdminPassword
                        == cEncryption.EncryptPassword(Password, mPasswordLength))
                {
                    mPasswordState = ePasswordStateMachine.PASSWORD_STATE_FIRST_ENTRY;
                }
                else
                {
                    mPasswordState = ePasswordStateMachine.PASSWORD_STATE_CONFIRM_FAILED;
                }

                FireSetPasswordChanged();
                
                break;
            // A failed confirmation is finished, so the next input only returns the state to IDLE.
            case PASSWORD_STATE_CONFIRM_FAILED:
                mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
                break;
            case PASSWORD_STATE_FIRST_ENTRY:
                mFirstPasswordString = Password;
                mPasswordState = ePasswordStateMachine.PASSWORD_STATE_SECOND_ENTRY;
                break;
            // Only an exact match of both entries becomes the current password.
            case PASSWORD_STATE_SECOND_ENTRY:
                //Compare the two passwords
                if (Password.equals(mFirstPasswordString))
                {
                    mCurrentPassword = Password;
                    mPasswordState = ePasswordStateMachine.PASSWORD_STATE_CHANGED_PASSWORD;
                }
                else
                {
                    mPasswordState = ePasswordStateMachine.PASSWORD_STATE_CHANGE_FAILED;
                }

                FireSetPasswordChanged();

                break;
            // CHANGED_PASSWORD and CHANGE_FAILED land here, so input after a finished sequence
            // just resets the state to IDLE.
            default:
                mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
        }
    }

    /**
     * Registers on the keyboard itself, next to the constructor's confirm listener, so the
     * listener runs on every Enter of that keyboard.
     */
    public void AddEnterPressedListener(ChangeListener l)
    {
        mKeyboard.AddEnterPressedListener(l);
    }

    public void RemoveEnterPressedListener(ChangeListener l)
    {
        mKeyboard.RemoveEnterPressedListener(l);
    }

    /**
     * Listeners should call this during notification, because the shared event carries only its
     * source and says nothing about the outcome.
     */
    public ePasswordStateMachine GetWasPasswordSet()
    {
        return mPasswordState;
    }

    public String GetCurrentPassword()
    {
        return mCurrentPassword;
    }

    public void AddSetPasswordListener(ChangeListener l)
    {
        mSetPasswordListenerList.add(ChangeListener.class, l);
    }

    public void RemoveSetPasswordListener(ChangeListener l)
    {
        mSetPasswordListenerList.remove(ChangeListener.class, l);
    }

    /**
     * Walks the listener array from the end in steps of two, so the most recently added listener
     * is notified first; with three listeners the array has six elements and i takes the values 4,
     * 2 and 0.
     */
    private void FireSetPasswordChanged()
    {
        Object[] listeners = mSetPasswordListenerList.getListenerList();
        // Each listener occupies two elements - the first is the listener class
        // and the second is the listener instance
        for (int i = listeners.length-2; i>=0; i-=2)
        {
            if (listeners[i] == ChangeListener.class)
            {
                ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
            }
        }
    }

    /**
     * Does nothing if the field is disabled or the parent or keyboard is missing. Only a
     * successful display clears earlier entries and chooses the prompt; if the parent declines,
     * the state returns to IDLE.
     */
    public void SpawnFirstKeyboard()
    {
        if (mParent != null && mKeyboard != null && isEnabled())
        {
            if (mParent.DisplayThisKeyboard(mKeyboard, this))
            {
                mFirstPasswordString = "";
                mCurrentPassword = "";

                if (mUserProfilePasswordSet && mAdminProfilePasswordSet)
                {
                    //Admin password must be confirmed first
                    mPasswordState = ePasswordStateMachine.PASSWORD_STATE_CONFIRM_PASSWORD;
                    // The keyboard always opens empty, so nothing from a previous entry is
                    // pre-filled.
                    mKeyboard.Reset("");
                    mKeyboard.SetDisplayAreaLabelText("Please confirm Admin's Password: ");
                }
                else
                {
                    //first time Password entered
                    mPasswordState = ePasswordStateMachine.PASSWORD_STATE_FIRST_ENTRY;
                    mKeyboard.Reset("");
                    mKeyboard.SetDisplayAreaLabelText("Please set new Password: ");
                }
            }
            else
            {
                mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
            }
        }
    }

    public void SetEncryptedAdminPassword(int AdminPW)
    {
        mEncryptedAdminPassword = AdminPW;
    }

    private class cSpawnKeyboardListener extends MouseAdapter
    {
        @Override
        public void mouseReleased(MouseEvent e)
        {
            // Goes through SpawnFirstKeyboard, so every click restarts the sequence from its first
            // state.
            if (e.getSource() instanceof cJKeyboardSetPasswordTextField)
            {
                SpawnFirstKeyboard();
            }
        }

    }//class cSpawnKeyboardListener

    /**
     * Runs on each Enter of the keyboard. Its prompts match the next step only if SetText has
     * already handled the entry when it runs: after the first new password it finds SECOND_ENTRY
     * and shows the confirm prompt.
     */
    private class cSpawnConfirmKeyboardListener implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            if (mParent != null && mKeyboard != null && isEnabled())
            {
                switch (mPasswordState)
                {
                    case PASSWORD_STATE_IDLE:
                        //Do nothing
                        break;
                    // After a confirmation attempt the state is FIRST_ENTRY or CONFIRM_FAILED, so
                    // a failed confirmation re-displays nothing and the sequence stops.
                    case PASSWORD_STATE_CONFIRM_PASSWORD:
                    case PASSWORD_STATE_CONFIRM_FAILED:
                        //Do nothing we should not be here
                        break;
                    // Reached after a successful admin confirmation or a first spawn, and shows
                    // the keyboard again for the new password.
                    case PASSWORD_STATE_FIRST_ENTRY:
                        //Spawn kbd so first entry
                        if (mParent.DisplayThisKeyboard(mKeyboard, mOurself))
                        {
                            mKeyboard.Reset("");
                            mKeyboard.SetDisplayAreaLabelText("Please set new Password: ");
                        }
                        else
                        {
                            // If the parent will not show the keyboard, the sequence is abandoned.
                            mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
                        }

                        break;
                    case PASSWORD_STATE_SECOND_ENTRY:
                        //Spawn kbd so second entry
                        if (mParent.DisplayThisKeyboard(mKeyboard, mOurself))
                        {
                            mKeyboard.Reset("");
                            mKeyboard.SetDisplayAreaLabelText("Please confirm new Password: ");
                        }
                        else
                        {
                            mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
                        }

                        break;
                    default:
                        // Outcome states end the sequence here, so the next Enter finds IDLE.
                        mPasswordState = ePasswordStateMachine.PASSWORD_STATE_IDLE;
                }//switch (mPasswordState)
            }
        }//public void stateChanged(ChangeEvent e)

    }//cSpawnConfirmKeyboardListener

}//class cJKeyboardSetPasswordTextField
