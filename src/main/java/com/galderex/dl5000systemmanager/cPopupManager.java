/*
 * Manages three separate popup slots over one parent component: an on-screen keyboard, a message
 * box and a calendar. The keyboard slot can instead hold a quick menu, or a second keyboard
 * stacked over a saved one. Each Display method claims its slot atomically through an
 * AtomicBoolean, so a request made while that slot is taken returns false and is dropped, not
 * queued. The public display, commit and close methods show and tear down popups on the Swing
 * event dispatch thread, and commit or close requests are ignored unless the caller passes the
 * instance now shown. Popups that could not be placed because the parent was off screen are marked
 * hidden and rebuilt later by PaintPopups, while AboutToHidePopups hides them or discards them.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cJPopup;
import com.galderex.gui.iDirectPopupCalendarParent;
import com.galderex.gui.iDirectPopupMessageParent;
import com.galderex.gui.iDirectPopupkeyboardParent;
import com.galderex.gui.iPopup;
import com.galderex.gui.iPopupCalendar;
import com.galderex.gui.iPopupKeyboard;
import com.galderex.gui.iPopupManager;
import com.galderex.gui.iPopupMessage;
import com.galderex.gui.iPopupParent;
import com.galderex.gui.iPopupQuickMenuOwner;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class cPopupManager implements iPopupManager, iDirectPopupCalendarParent, iDirectPopupkeyboardParent {

    /**
     * Claim flag for the keyboard slot, which covers a keyboard and a quick menu shown in its
     * place. DisplayThisKeyboard flips it from false to true, and the close paths and a discarding
     * hide set it back to false.
     */
    private AtomicBoolean mPopupKeyboardPresent = new AtomicBoolean(false);
    /**
     * True while a keyboard opened through DisplayQuickMenuKeyboard sits over a saved keyboard;
     * closing that keyboard checks this flag to decide whether to restore the saved one.
     */
    private AtomicBoolean mQuickMenuKeyboardPresent = new AtomicBoolean(false);
    /**
     * The single cJPopup of the keyboard slot. ReShowKeyboardPopup and ShowPopupQuickMenu each
     * hide and replace it, so showing a quick menu takes the keyboard popup off screen and the
     * reverse.
     */
    private volatile iPopup mPopupKeyboardPopup;
    /**
     * Set when the popup exists but was not placed because the parent was not showing, or was
     * hidden without being discarded; PaintPopups rebuilds popups marked this way.
     */
    private volatile boolean mPopupKeyboardHidden;
    /**
     * Tells PaintPopups whether the kept popup holds the quick menu, rebuilt with
     * ShowPopupQuickMenu, or the keyboard, rebuilt with ReShowKeyboardPopup.
     */
    private volatile boolean mPopupKeyboardIsQuickMenu;
    /**
     * Identity of the keyboard on screen; commit and close requests from any other keyboard
     * instance are traced and dropped.
     */
    private volatile iPopupKeyboard mCurrentKeyboard;
    /**
     * Keyboard, quick menu and text target saved by DisplayQuickMenuKeyboard, put back when the
     * stacked keyboard closes.
     */
    private volatile iPopupKeyboard mPreviousQuickKeyboard;
    private volatile JComponent mPreviousQuickPopup;
    private volatile JTextComponent mPreviousQuickTarget;
    /**
     * Text component that receives committed keyboard text; cleared when the keyboard closes.
     */
    private volatile JTextComponent mKeyboardTarget;
    /**
     * Quick menu component now shown in the keyboard slot; quick menu commit and close requests
     * must pass this same instance.
     */
    private volatile JComponent mPopupQuickMenuPopup;
    
    /**
     * Claim flag for the message slot, following the same claim and release pattern as the
     * keyboard flag.
     */
    private AtomicBoolean mPopupMessagePresent = new AtomicBoolean(false);
    protected volatile iPopup mPopupMessagePopup;
    protected volatile boolean mPopupMessageHidden;
    protected volatile iPopupMessage mCurrentMessage;
    /**
     * Parent that receives the message result through ActOnMessageReturn; it is cleared right
     * after that call, so it is told only once.
     */
    protected volatile iDirectPopupMessageParent mOriginatingDirectPopupMessageParent;
    
    /**
     * Claim flag for the calendar slot.
     */
    private AtomicBoolean mPopupCalendarPresent = new AtomicBoolean(false);
    private volatile iPopup mPopupCalendarPopup;
    private volatile boolean mPopupCalendarHidden;
    private volatile iPopupCalendar mCurrentCalendar;
    /**
     * Calendar value handed to the calendar through SetDateTime when it is shown.
     */
    private volatile Calendar mCalendarTarget;

    private iTraceManager mTraceManager;
    private Component mParentComponent;
    
    /**
     * Receives the results of messages shown with the one-argument DisplayThisMessage.
     */
    private iDirectPopupMessageParent mDefaultOriginatingDirectPopupMessageParent;

    public cPopupManager(Component ParentComponent, iTraceManager TraceManager) {
        mParentComponent = ParentComponent;
        mTraceManager = TraceManager;
        
        // The parent itself takes message results when it implements iDirectPopupMessageParent.
        // Otherwise this manager takes them, and its ActOnMessageReturn only writes traces.
        if (mParentComponent instanceof iDirectPopupMessageParent) {
            mDefaultOriginatingDirectPopupMessageParent = (iDirectPopupMessageParent)mParentComponent;
        } else {
            mDefaultOriginatingDirectPopupMessageParent = this;
            cUtilityMethods.SendTrace("cPopupManager created for : "+mParentComponent.getClass().getName()+" which is not a iDirectPopupMessageParent. This is almost certainly wrong", mTraceManager, false);
        }
    }
    
    public void Destruct() {
        // Each claim flag is set to true, not false, so the compareAndSet in DisplayThisKeyboard,
        // DisplayThisMessage and DisplayThisCalendar fails and those calls return false after
        // teardown.
        mPopupKeyboardPresent.set(true);
        mPopupKeyboardHidden = false;
        mCurrentKeyboard = null;
        mKeyboardTarget = null;
        // Each popup is hidden before its reference is dropped, so no orphaned popup stays on
        // screen.
        if (mPopupKeyboardPopup != null) {
            mPopupKeyboardPopup.Hide();
            mPopupKeyboardPopup = null;
        }
        
        mPopupMessagePresent.set(true);
        mPopupMessageHidden = false;
        mCurrentMessage = null;
        if (mPopupMessagePopup != null) {
            mPopupMessagePopup.Hide();        
            mPopupMessagePopup = null;
        }
        
        mPopupCalendarPresent.set(true);
        mPopupCalendarHidden = false;
        mCurrentCalendar = null;
        mCalendarTarget = null;
        if (mPopupCalendarPopup != null) {
            mPopupCalendarPopup.Hide();
            mPopupCalendarPopup = null;
        }
    }

    @Override
    public void CommitCurrentPopupKeyboardText(final iPopupKeyboard Keyboard, final String text) {
        // When already on the event dispatch thread the text is written before this call returns;
        // otherwise the write is queued for that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            ThreadSafeCommitCurrentPopupKeyboardText(Keyboard, text);
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    ThreadSafeCommitCurrentPopupKeyboardText(Keyboard, text);
                }
            });
        }
    }

    private void ThreadSafeCommitCurrentPopupKeyboardText(iPopupKeyboard Keyboard, String text) {
        // Reference comparison, not equals: a keyboard that was already closed or replaced cannot
        // write into the current target.
        if (mCurrentKeyboard != Keyboard) {
            if (mTraceManager != null) {
                mTraceManager.Trace("Request to commit text from a Keyboard which is not currently displayed");
            }
            return;
        }
        // With no target set, the keyboard's text is simply not written anywhere.
        if (mKeyboardTarget != null) {
            mKeyboardTarget.setText(text);
        }
    }    
    
    /**
     * Used when a keyboard closes with a final value; the text is committed first and the keyboard
     * is closed after.
     */
    public void CloseCurrentPopupKeyboard(final iPopupKeyboard Keyboard, final String text) {
        if (SwingUtilities.isEventDispatchThread()) {
            ThreadSafeCloseCurrentPopupKeyboard(Keyboard, text);
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    ThreadSafeCloseCurrentPopupKeyboard(Keyboard, text);
                }
            });
        }
    }
    
    private void ThreadSafeCloseCurrentPopupKeyboard(iPopupKeyboard Keyboard, String text) {
        if (mCurrentKeyboard != Keyboard) {
            cUtilityMethods.SendTrace("cPopupManager->"+mParentComponent.getClass().getName()+" Request to close from a Keyboard which is not currently displayed. text:"+text, mTraceManager, false);
            return;
        }
        // Commit must run before close, because closing clears mKeyboardTarget; in the other order
        // the final text would be lost.
        ThreadSafeCommitCurrentPopupKeyboardText(Keyboard, text);
        ThreadSafeCloseCurrentPopupKeyboard(Keyboard);
    }
    
    public void CloseCurrentPopupKeyboard(final iPopupKeyboard Keyboard) {
        if (SwingUtilities.isEventDispatchThread()) {
            ThreadSafeCloseCurrentPopupKeyboard(Keyboard);
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    ThreadSafeCloseCurrentPopupKeyboard(Keyboard);
                }
            });
        }
    }

    /**
     * Tears down the whole keyboard slot, including any quick menu sharing it, and then restores a
     * saved keyboard if this one was stacked.
     */
    private void ThreadSafeCloseCurrentPopupKeyboard(iPopupKeyboard Keyboard) {
        if (mCurrentKeyboard != Keyboard) {
            cUtilityMethods.SendTrace("cPopupManager->"+mParentComponent.getClass().getName()+" Request to close from a Keyboard which is not currently displayed", mTraceManager, false);
            return;
        }
        if (mKeyboardTarget != null) {
            mKeyboardTarget = null;
        }
        if (mPopupKeyboardPopup != null) {
            mPopupKeyboardPopup.Hide();
            mPopupKeyboardPopup = null;
            mPopupKeyboardHidden = false;
        }
        mCurrentKeyboard = null;
        mPopupQuickMenuPopup = null;
        // Releasing the claim here is what lets the DisplayThisKeyboard call below claim the slot
        // again for the saved keyboard.
        mPopupKeyboardPresent.set(false);
        // Example: keyboard K on target T with quick menu Q opened keyboard K2. Closing K2
        // redisplays K on T. Because this runs on the event dispatch thread, mCurrentKeyboard is
        // already K on the next line, so DisplayQuickMenu(K, Q) passes its owner check and puts Q
        // back in the slot.
        if (mQuickMenuKeyboardPresent.get()) {
            mQuickMenuKeyboardPresent.set(false);
            DisplayThisKeyboard(mPreviousQuickKeyboard, mPreviousQuickTarget);
            if (mPreviousQuickPopup != null) {
                DisplayQuickMenu(mCurrentKeyboard, mPreviousQuickPopup);
                if (mPopupQuickMenuPopup != null) {
                    // The restored quick menu component is made visible explicitly after it is
                    // placed in its popup.
                    mPopupQuickMenuPopup.setVisible(true);
                }
            }
        }
    }

    /**
     * Requires the claim flag plus identity matches on both keyboard and target. A keyboard
     * discarded by HideKeyboard(true) leaves mCurrentKeyboard set, but this returns false because
     * the flag was released.
     */
    @Override
    public boolean IsThisKeyboardDisplayed(iPopupKeyboard Keyboard, JTextComponent KeyboardTarget) {
        return Keyboard != null && KeyboardTarget != null && mPopupKeyboardPresent.get() && Keyboard == mCurrentKeyboard && KeyboardTarget == mKeyboardTarget;
    }    
    
    @Override
    public boolean DisplayThisKeyboard(final iPopupKeyboard Keyboard, final JTextComponent KeyboardTarget) {
        // A null keyboard is traced as an error and refused; a null target is allowed.
        if (Keyboard == null) {
            if (mTraceManager != null) {
                mTraceManager.TraceError(mParentComponent.getClass().getName()+"::DisplayThisKeyboard Called with a null argument. Keyboard:"+(Keyboard==null?"null":Keyboard.getClass().getName())+" OriginatingDirectPopupMessageParent:"+(KeyboardTarget==null?"null":KeyboardTarget.getClass().getName()));
            }
            return false;
        }
        
        // The claim happens on the caller's thread before anything is queued, so of two concurrent
        // calls only one gets true.
        if (mPopupKeyboardPresent.compareAndSet(false, true) == false) {
            return false;
        }
        
        // True is returned even when the show is still queued, so it means the slot was claimed,
        // not that the keyboard is visible yet.
        if (SwingUtilities.isEventDispatchThread()) {
            mCurrentKeyboard = Keyboard;
            mKeyboardTarget = KeyboardTarget;
            ShowKeyboardPopup();
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    mCurrentKeyboard = Keyboard;
                    mKeyboardTarget = KeyboardTarget;
                    ShowKeyboardPopup();
                }
            });
        }
        return true;
    }
    
    private void ShowKeyboardPopup() {
        if (mCurrentKeyboard != null) {
            // AboutToSpawn runs only on a fresh display. PaintPopups calls ReShowKeyboardPopup
            // directly, so re-showing a hidden keyboard does not call it again.
            mCurrentKeyboard.AboutToSpawn();
            ReShowKeyboardPopup();
        }
    }
    
    private void ReShowKeyboardPopup() {
        if (mCurrentKeyboard != null) {
            try {
                // Any earlier popup is hidden before a new one is built, so only one
                // keyboard-layer popup exists at a time.
                if (mPopupKeyboardPopup != null) {
                    mPopupKeyboardPopup.Hide();
                }

                mPopupKeyboardPopup = new cJPopup(mParentComponent, (Component)mCurrentKeyboard, cJPopup.ePopupLayer.KEYBOARD, mTraceManager);
                // getLocationOnScreen throws when the component is not showing, so placement
                // happens only when it is. Otherwise the popup is kept and marked hidden for
                // PaintPopups.
                if (mParentComponent.isShowing() == true) {
                    Dimension ParentSize = mParentComponent.getSize();
                    Point ParentRelativeLocation = mParentComponent.getLocationOnScreen();
                    Dimension KeyboardSize = mPopupKeyboardPopup.GetPreferredSize();

                    // Centred horizontally and flush with the parent's bottom edge. For a parent
                    // at (100, 50) sized 800x600 and a keyboard 400x200: x = 100 + 400 - 200 = 300
                    // and y = 50 + 600 - 200 = 450. Integer division drops the half pixel of odd
                    // sizes.
                    int x = ParentRelativeLocation.x + (ParentSize.width / 2) - (KeyboardSize.width / 2);
                    int y = ParentRelativeLocation.y + ParentSize.height - KeyboardSize.height;

                    mPopupKeyboardHidden = false;
                    mPopupKeyboardPopup.SetLocationAndShow(x, y);
                }
                else {
                    mPopupKeyboardHidden = true;
                }
            } catch (Exception PopupExp) {
                // Any failure while building or placing closes the keyboard through the public
                // close path, which releases the claim flag so the slot can be used again.
                if (mTraceManager != null) {
                    mTraceManager.TraceError("Keyboard Popup Error - " + PopupExp.getMessage());
                }
                CloseCurrentPopupKeyboard(mCurrentKeyboard);
            }
        }
    }
    
    @Override
    public boolean DisplayQuickMenu(final iPopupQuickMenuOwner PopupQuickMenuOwner, final JComponent QuickMenu) {
        // The owner must be the keyboard now on screen; a null owner or any other owner is traced
        // and refused.
        if (PopupQuickMenuOwner != null && mCurrentKeyboard == PopupQuickMenuOwner) {
            // A quick menu is only shown over an already claimed keyboard slot, and it does not
            // claim the slot a second time.
            if (mPopupKeyboardPresent.get() == false) {
                return false;
            }
            if (SwingUtilities.isEventDispatchThread()) {
                mPopupQuickMenuPopup = QuickMenu;
                ShowPopupQuickMenu();
            }
            else {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        mPopupQuickMenuPopup = QuickMenu;
                        ShowPopupQuickMenu();
                    }
                });
            }
            // As with the keyboard, true may mean the show is still queued.
            return true;
        }
        else {
            if (mTraceManager != null) {
                mTraceManager.TraceError(mParentComponent.getClass().getName()+"::DisplayQuickMenu Called with a null argument. PopupQuickMenuOwner:"+(PopupQuickMenuOwner==null?"null":PopupQuickMenuOwner.getClass().getName())+" QuickMenu:"+(QuickMenu==null?"null":QuickMenu.getClass().getName()));
            }
            return false;
        }
    }    
    
    @Override
    public boolean DisplayQuickMenuKeyboard(final Component Popup, final JTextComponent KeyboardTarget) {
        if (Popup == null) {
            if (mTraceManager != null) {
                mTraceManager.TraceError(mParentComponent.getClass().getName()+"::DisplayQuickMenuKeyboard Called with a null argument. Keyboard:"+(Popup==null?"null":Popup.getClass().getName())+" OriginatingDirectPopupMessageParent:"+(KeyboardTarget==null?"null":KeyboardTarget.getClass().getName()));
            }
            return false;
        }
        
        // Only an iPopupKeyboard can be stacked; any other component is refused without a trace.
        if (Popup instanceof iPopupKeyboard == false) {
            return false;
        }
        
        // compareAndSet(true, true) leaves the flag unchanged and succeeds only when a keyboard
        // already holds the slot, so this call can only stack over an existing keyboard.
        if (mPopupKeyboardPresent.compareAndSet(true, true) == false) {
            return false;
        }

        // Claims the single stacking level; a second stacked keyboard requested while one is up
        // returns false.
        if (mQuickMenuKeyboardPresent.compareAndSet(false, true) == false) {
            return false;
        }

        // Cleared so PaintPopups re-shows the stacked keyboard rather than the saved quick menu.
        mPopupKeyboardIsQuickMenu = false;
        // Saved on the caller's thread before the swap; ThreadSafeCloseCurrentPopupKeyboard reads
        // these back when the stacked keyboard closes.
        mPreviousQuickKeyboard = mCurrentKeyboard;
        mPreviousQuickPopup = mPopupQuickMenuPopup;
        mPreviousQuickTarget = mKeyboardTarget;
        
        if (SwingUtilities.isEventDispatchThread()) {
            mCurrentKeyboard = (iPopupKeyboard)Popup;
            mKeyboardTarget = KeyboardTarget;
            ShowKeyboardPopup();
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    mCurrentKeyboard = (iPopupKeyboard)Popup;
                    mKeyboardTarget = KeyboardTarget;
                    ShowKeyboardPopup();
                }
            });
        }
        return true;
    }
    
    /**
     * Replaces the keyboard popup in the shared slot with a popup holding the quick menu, placed
     * at the centre of the parent.
     */
    private void ShowPopupQuickMenu() {
        if (mPopupQuickMenuPopup != null) {
            try {
                if (mPopupKeyboardPopup != null) {
                    mPopupKeyboardPopup.Hide();
                }

                mPopupKeyboardPopup = new cJPopup(mParentComponent, mPopupQuickMenuPopup, cJPopup.ePopupLayer.KEYBOARD, mTraceManager);
                // Set before placement, so a quick menu left hidden because the parent was off
                // screen is rebuilt as a quick menu by PaintPopups.
                mPopupKeyboardIsQuickMenu = true;
                if (mParentComponent.isShowing() == true) {
                    Dimension ParentSize = mParentComponent.getSize();
                    Point ParentRelativeLocation = mParentComponent.getLocationOnScreen();
                    Dimension KeyboardSize = mPopupKeyboardPopup.GetPreferredSize();

                    // Centred both ways, unlike the keyboard. For a parent at (0, 0) sized
                    // 1024x768 and a menu 300x200: x = 512 - 150 = 362 and y = 384 - 100 = 284.
                    int x = ParentRelativeLocation.x + (ParentSize.width / 2) - (KeyboardSize.width / 2);
                    int y = ParentRelativeLocation.y + (ParentSize.height / 2) - (KeyboardSize.height / 2);

                    mPopupKeyboardHidden = false;
                    mPopupKeyboardPopup.SetLocationAndShow(x, y);
                }
                else {
                    mPopupKeyboardHidden = true;
                }
            } catch (Exception PopupExp) {
                // On failure the menu is closed with empty text; that still goes through
                // QuickApply and tears down the whole keyboard slot.
                if (mTraceManager != null) {
                    mTraceManager.TraceError("QuickMenu Popup Error - " + PopupExp.getMessage());
                }
                CloseCurrentPopupQuickMenu(mPopupQuickMenuPopup, "");
            }
        }
    }
    
    public void CommitCurrentPopupQuickMenuText(final JComponent QuickMenu, final String text) {
        if (SwingUtilities.isEventDispatchThread()) {
            ThreadSafeCommitCurrentPopupQuickMenuText(QuickMenu, text);
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    ThreadSafeCommitCurrentPopupQuickMenuText(QuickMenu, text);
                }
            });
        }
    }
    
    private void ThreadSafeCommitCurrentPopupQuickMenuText(JComponent QuickMenu, String text) {
        // Reference check against the shown quick menu, so a stale menu cannot push text to the
        // keyboard.
        if (mPopupQuickMenuPopup != QuickMenu) {
            cUtilityMethods.SendTrace("cPopupManager->"+mParentComponent.getClass().getName()+" Request to commit text from a QuickMenu which is not currently displayed. text:"+text, mTraceManager, false);
            return;
        }
        // The text goes to the keyboard that owns the menu through QuickApply, and the menu stays
        // open.
        if (mCurrentKeyboard != null) {
            mCurrentKeyboard.QuickApply(text);
        }
    }    
    
    public void CloseCurrentPopupQuickMenu(final JComponent QuickMenu, final String text) {
        if (SwingUtilities.isEventDispatchThread()) {
            ThreadSafeCloseCurrentPopupQuickMenu(QuickMenu, text);
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    ThreadSafeCloseCurrentPopupQuickMenu(QuickMenu, text);
                }
            });
        }
    }
    
    public void FullyCloseCurrentPopupQuickMenu(final JComponent QuickMenu, final String text) {
        if (SwingUtilities.isEventDispatchThread()) {
            ThreadSafeFullyCloseCurrentPopupQuickMenu(QuickMenu, text);
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    ThreadSafeFullyCloseCurrentPopupQuickMenu(QuickMenu, text);
                }
            });
        }
    }    
    
    /**
     * Same teardown as ThreadSafeCloseCurrentPopupQuickMenu, except that the keyboard gets
     * QuickReset instead of QuickApply.
     */
    private void ThreadSafeFullyCloseCurrentPopupQuickMenu(JComponent QuickMenu, String text) {
        if (mPopupQuickMenuPopup != QuickMenu) {
            cUtilityMethods.SendTrace("cPopupManager->"+mParentComponent.getClass().getName()+" Request to close from a mPopupQuickMenuPopup which is not currently displayed. text:"+text, mTraceManager, false);
            return;
        }
        if (mCurrentKeyboard != null) {
            mCurrentKeyboard.QuickReset(text);
        }
        if (mKeyboardTarget != null) {
            mKeyboardTarget = null;
        }
        if (mPopupKeyboardPopup != null) {
            mPopupKeyboardPopup.Hide();
            mPopupKeyboardPopup = null;
            mPopupKeyboardHidden = false;
        }
        mPopupKeyboardIsQuickMenu = false;
        mCurrentKeyboard = null;
        mPopupQuickMenuPopup = null;
        mPopupKeyboardPresent.set(false);
    }
    
    private void ThreadSafeCloseCurrentPopupQuickMenu(JComponent QuickMenu, String text) {
        if (mPopupQuickMenuPopup != QuickMenu) {
            cUtilityMethods.SendTrace("cPopupManager->"+mParentComponent.getClass().getName()+" Request to close from a mPopupQuickMenuPopup which is not currently displayed. text:"+text, mTraceManager, false);
            return;
        }
        // The menu's text is applied to its keyboard first. The keyboard slot is then torn down as
        // a whole: quick menu, keyboard and target together, with the claim flag released.
        if (mCurrentKeyboard != null) {
            mCurrentKeyboard.QuickApply(text);
        }
        if (mKeyboardTarget != null) {
            mKeyboardTarget = null;
        }
        if (mPopupKeyboardPopup != null) {
            mPopupKeyboardPopup.Hide();
            mPopupKeyboardPopup = null;
            mPopupKeyboardHidden = false;
        }
        mPopupKeyboardIsQuickMenu = false;
        mCurrentKeyboard = null;
        mPopupQuickMenuPopup = null;
        mPopupKeyboardPresent.set(false);
    }    
    
    public void CloseCurrentPopupMessage(final iPopupMessage Message, final int ReturnFlag) {
        if (SwingUtilities.isEventDispatchThread()) {
            ThreadSafeCloseCurrentPopupMessage(Message, ReturnFlag);
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    ThreadSafeCloseCurrentPopupMessage(Message, ReturnFlag);
                }
            });
        }
    }

    /**
     * Reports the result to the originating parent and then closes the message.
     */
    private void ThreadSafeCloseCurrentPopupMessage(iPopupMessage Message, int ReturnFlag) {
        if (mCurrentMessage != Message) {
            cUtilityMethods.SendTrace("cPopupManager->"+mParentComponent.getClass().getName()+" Request to close from a Message which is not currently displayed. ReturnFlag:"+ReturnFlag, mTraceManager, false);
            return;
        }

        // The parent is notified with the return flag before the popup is hidden.
        if (mOriginatingDirectPopupMessageParent != null) {
            mOriginatingDirectPopupMessageParent.ActOnMessageReturn(Message, ReturnFlag);
            mOriginatingDirectPopupMessageParent = null;
        }
        
        // The message is still current at this point, so the one-argument close goes on to hide
        // it.
        ThreadSafeCloseCurrentPopupMessage(Message);
    }    
    
    /**
     * Hides and releases the message slot without notifying any parent; ShowMessagePopup also uses
     * it when a show fails.
     */
    @Override
    public void CloseCurrentPopupMessage(final iPopupMessage Message) {
        if (SwingUtilities.isEventDispatchThread()) {
            ThreadSafeCloseCurrentPopupMessage(Message);
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    ThreadSafeCloseCurrentPopupMessage(Message);
                }
            });
        }        
    }
    
    private void ThreadSafeCloseCurrentPopupMessage(iPopupMessage Message) {
        if (mCurrentMessage != Message) {
            cUtilityMethods.SendTrace("cPopupManager->"+mParentComponent.getClass().getName()+" Request to close from a Message which is not currently displayed", mTraceManager, false);
            return;
        }
        if (mPopupMessagePopup != null) {
            mPopupMessagePopup.Hide();        
            mPopupMessagePopup = null;
            mPopupMessageHidden = false;
        }
        mCurrentMessage = null;
        mPopupMessagePresent.set(false);
    }
    
    @Override
    public boolean DisplayThisMessage(iPopupMessage Message) {
        // Uses the default originating parent chosen in the constructor.
        return DisplayThisMessage(Message, mDefaultOriginatingDirectPopupMessageParent);
    }
    
    @Override
    public boolean DisplayThisMessage(final iPopupMessage Message, final iDirectPopupMessageParent OriginatingDirectPopupMessageParent) {
        if (Message == null || OriginatingDirectPopupMessageParent == null) {
            if (mTraceManager != null) {
                mTraceManager.TraceError(mParentComponent.getClass().getName()+"::DisplayThisMessage Called with a null argument. Message:"+(Message==null?"null":Message.getClass().getName())+" OriginatingDirectPopupMessageParent:"+(OriginatingDirectPopupMessageParent==null?"null":OriginatingDirectPopupMessageParent.getClass().getName()));
            }
            return false;
        }
        // Claimed on the caller's thread, as with the keyboard; a second message requested while
        // one is showing is refused with false.
        if (mPopupMessagePresent.compareAndSet(false, true) == false) {
            return false;
        }
        if (SwingUtilities.isEventDispatchThread()) {
                mCurrentMessage = Message;
                // Init runs on the event dispatch thread before the popup is built around the
                // message.
                mCurrentMessage.Init();
                mOriginatingDirectPopupMessageParent = OriginatingDirectPopupMessageParent;
                ShowMessagePopup();
            }
        else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    mCurrentMessage = Message;
                    mCurrentMessage.Init();
                    mOriginatingDirectPopupMessageParent = OriginatingDirectPopupMessageParent;
                    ShowMessagePopup();
                }
            });
        }        
        return true;
    }
    
    private void ShowMessagePopup() {
        if (mCurrentMessage != null) {
            try {
                if (mPopupMessagePopup != null) {
                    mPopupMessagePopup.Hide();
                }

                // The message goes on the MESSAGE layer, while keyboards and quick menus use
                // KEYBOARD and the calendar uses PANEL.
                mPopupMessagePopup = new cJPopup(mParentComponent, (Component)mCurrentMessage, cJPopup.ePopupLayer.MESSAGE, mTraceManager);                    
                if (mParentComponent.isShowing() == true) {
                    Dimension ParentSize = mParentComponent.getSize();
                    Point ParentRelativeLocation = mParentComponent.getLocationOnScreen();
                    Dimension MessageSize = mPopupMessagePopup.GetPreferredSize();
                    // Centred both ways. For a parent at (0, 0) sized 800x600 and a message
                    // 400x150: x = 400 - 200 = 200 and y = 300 - 75 = 225.
                    int x = ParentRelativeLocation.x + (ParentSize.width / 2) - (MessageSize.width / 2);
                    int y = ParentRelativeLocation.y + (ParentSize.height / 2) - (MessageSize.height / 2);
                    mPopupMessageHidden = false;
                    mPopupMessagePopup.SetLocationAndShow(x, y);
                }
                else {
                    mPopupMessageHidden = true;
                }
            }
            catch (Exception PopupExp) {
                // A failed show closes through the one-argument path, so the originating parent is
                // not told of any result.
                if (mTraceManager != null) {
                    mTraceManager.TraceError("Message Popup Error - "+PopupExp.getMessage());
                }
                CloseCurrentPopupMessage(mCurrentMessage);
            }
        }
    }

    public void CloseCurrentPopupCalendar(final iPopupCalendar NewCalendar, final Calendar TimeDateSettings) {
        if (SwingUtilities.isEventDispatchThread()) {
            ThreadSafeCloseCurrentPopupCalendar(NewCalendar, TimeDateSettings);
        }
        else {
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    ThreadSafeCloseCurrentPopupCalendar(NewCalendar, TimeDateSettings);
                }
            });
        }        
    }
    
    private void ThreadSafeCloseCurrentPopupCalendar(final iPopupCalendar NewCalendar, final Calendar TimeDateSettings) {
        // Reference check; a close from a calendar that is not the one shown is traced and
        // ignored.
        if (mCurrentCalendar != NewCalendar) {
            cUtilityMethods.SendTrace("cPopupManager->"+mParentComponent.getClass().getName()+" Request to close from a Calendar which is not currently displayed", mTraceManager, false);
            return;
        }
        if (mCalendarTarget != null) {
            mCalendarTarget = null;
        }
        if (mPopupCalendarPopup != null) {
            mPopupCalendarPopup.Hide();        
            mPopupCalendarPopup = null;
            mPopupCalendarHidden = false;
        }
        if (mCurrentCalendar != null) {
            mCurrentCalendar = null;
        }
        // Releasing the claim lets the next DisplayThisCalendar succeed.
        mPopupCalendarPresent.set(false);
    }
    
    public boolean DisplayThisCalendar(final iPopupCalendar NewCalendar, final Calendar CalendarTarget) {
        if (NewCalendar == null || CalendarTarget == null) {
            if (mTraceManager != null) {
                mTraceManager.TraceError(mParentComponent.getClass().getName()+"::DisplayThisCalendar Called with a null argument. NewCalendar:"+(NewCalendar==null?"null":NewCalendar.getClass().getName())+" OriginatingDirectPopupMessageParent:"+(CalendarTarget==null?"null":CalendarTarget.getClass().getName()));
            }
            return false;
        }
        // Claimed on the caller's thread; a second calendar requested while one is up is refused
        // with false.
        if (mPopupCalendarPresent.compareAndSet(false, true) == false) {
            return false;
        }
        if (SwingUtilities.isEventDispatchThread()) {
                mCurrentCalendar = NewCalendar;
                mCalendarTarget = CalendarTarget;
                // The calendar receives the target value before its popup is built.
                mCurrentCalendar.SetDateTime(CalendarTarget);
                ShowCalendarPopup();
            }
        else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    mCurrentCalendar = NewCalendar;
                    mCalendarTarget = CalendarTarget;
                    mCurrentCalendar.SetDateTime(CalendarTarget);
                    ShowCalendarPopup();
                }
            });
        }        
        return true;
    }
    
    private void ShowCalendarPopup() {
        if (mCurrentCalendar != null) {
            try {
                if (mPopupCalendarPopup != null) {
                    mPopupCalendarPopup.Hide();
                }

                mPopupCalendarPopup = new cJPopup(mParentComponent, (Component)mCurrentCalendar, cJPopup.ePopupLayer.PANEL, mTraceManager);
                if (mParentComponent.isShowing() == true) {
                    Dimension ParentSize = mParentComponent.getSize();
                    Point ParentPos = mParentComponent.getLocationOnScreen();
                    Dimension CalendarSize = mPopupCalendarPopup.GetPreferredSize();
                    // Flush with the parent's right edge and centred vertically. For a parent at
                    // (0, 0) sized 1024x768 and a calendar 300x250: x = 1024 - 300 = 724 and y =
                    // 384 - 125 = 259.
                    int x = ParentPos.x + ParentSize.width - CalendarSize.width;
                    int y = ParentPos.y + (ParentSize.height / 2) - (CalendarSize.height / 2);
                    mPopupCalendarHidden = false;
                    mPopupCalendarPopup.SetLocationAndShow(x, y);
                }
                else {
                    mPopupCalendarHidden = true;
                }
            } catch (Exception PopupExp) {
                // A failed show closes the calendar with null settings, which releases the claim
                // flag.
                if (mTraceManager != null) {
                    mTraceManager.TraceError("Calendar Popup Error - " + PopupExp.getMessage());
                }
                CloseCurrentPopupCalendar(mCurrentCalendar, null);
            }
        }
    }
    
    /**
     * Only popups that are kept but marked hidden are rebuilt. Each show method builds a fresh
     * popup, and leaves it marked hidden again if the parent is still not showing.
     */
    @Override
    public void PaintPopups() {
        if (mPopupKeyboardPopup != null && mPopupKeyboardHidden == true) {
            if (mPopupKeyboardIsQuickMenu == true) {
                ShowPopupQuickMenu();
            }
            else {
                ReShowKeyboardPopup();
            }
        }
        
        if (mPopupMessagePopup != null && mPopupMessageHidden == true) {
            ShowMessagePopup();
        }
        
        if (mPopupCalendarPopup != null && mPopupCalendarHidden == true) {
            ShowCalendarPopup();
        }
        
    }

    /**
     * A popup counts as active while its reference is held. After HIDE_ALL, which hides but keeps
     * popups, this still returns true; only discarding or closing all three makes it false.
     */
    @Override
    public boolean ArePopupsActive() {
        if (mPopupKeyboardPopup == null && mPopupMessagePopup == null && mPopupCalendarPopup == null) {
            return false;
        }
        return true;
    }

    /**
     * With Discard false the popup is kept and marked hidden for PaintPopups. With Discard true it
     * is dropped and both keyboard claim flags are released, but the saved stacked keyboard is not
     * restored.
     */
    private void HideKeyboard(boolean Discard) {
        if (mPopupKeyboardPopup != null) {
            mPopupKeyboardPopup.Hide();
            if (Discard == true) {
                mPopupKeyboardPopup = null;
                mPopupKeyboardHidden = false;
                mPopupKeyboardIsQuickMenu = false;
                mQuickMenuKeyboardPresent.set(false);
                mPopupKeyboardPresent.set(false);
            }
            else {
                mPopupKeyboardHidden = true;
            }
        }
    }

    /**
     * Same keep-or-discard rule as HideKeyboard, for the message slot.
     */
    private void HideMessage(boolean Discard) {
        if (mPopupMessagePopup != null) {
            mPopupMessagePopup.Hide();
            if (Discard == true) {
                mPopupMessagePopup = null;
                mPopupMessageHidden = false;
                mPopupMessagePresent.set(false);
            }
            else {
                mPopupMessageHidden = true;
            }
        }
    }

    /**
     * Same keep-or-discard rule as HideKeyboard, for the calendar slot.
     */
    private void HideCalendar(boolean Discard) {
        if (mPopupCalendarPopup != null) {
            mPopupCalendarPopup.Hide();
            if (Discard == true) {
                mPopupCalendarPopup = null;
                mPopupCalendarHidden = false;
                mPopupCalendarPresent.set(false);
            }
            else {
                mPopupCalendarHidden = true;
            }
        }
    }
    
    @Override
    public void AboutToHidePopups(iPopupParent.eAboutToHideOptions HideAndDiscardPopupOptions) {
        // HIDE_AND_DISCARD_MESSAGES discards the message and calendar but leaves the keyboard slot
        // untouched. Values not listed in the switch do nothing.
        switch (HideAndDiscardPopupOptions) {
            case HIDE_ALL:
                HideKeyboard(false);
                HideMessage(false);
                HideCalendar(false);
                break;
            case HIDE_AND_DISCARD_ALL:
                HideKeyboard(true);
                HideMessage(true);
                HideCalendar(true);
                break;
            case HIDE_AND_DISCARD_MESSAGES:
                HideMessage(true);
                HideCalendar(true);
                break;
        }
    }

    /**
     * Fallback handler used when the parent component is not a message parent. It traces the
     * return flag, title and text, and takes no other action.
     */
    @Override
    public void ActOnMessageReturn(iPopupMessage Message, int ReturnFlag) {
        cUtilityMethods.SendTrace("ActOnMessageReturn called in cPopupManager:: "+mParentComponent.getClass().getName()+" ReturnFlag:"+ReturnFlag+" for Message::"+Message.getClass().getName(), mTraceManager, false);
        cUtilityMethods.SendTrace("Message Title:"+Message.GetTitle()+" Message:"+Message.GetMessage(), mTraceManager, false);
    }
    
}
