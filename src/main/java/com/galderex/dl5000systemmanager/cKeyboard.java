/*
 * Builds an on-screen keyboard as a grid of keys and forwards each key action to a popup keyboard
 * that owns the edited text. SetCharSet stores a character set whose DEF table gives one row of
 * character keys per entry. ResetLayout lays those rows out above a fixed bottom row of special
 * keys, then equalises key sizes and refreshes each character key's shown character. Shift and
 * caps-lock state live here and are exposed through GetShift and GetCapsLock. Typing and action
 * calls clear shift as they forward.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cCharSets;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cKeyboardKeys;
import com.galderex.gui.iKeyboard;
import com.galderex.gui.iPopupKeyboard;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class cKeyboard extends JPanel implements iKeyboard
{
    private cFontManager                mFontManager;
    private iTraceManager               mTraceManager;

    private cCharSets.eCharSet          mCharSet;
    private iPopupKeyboard              mPopupKeyboard;
    
    /**
     * Static, so caps lock is shared by every keyboard instance and persists when a new keyboard
     * is built.
     */
    private static boolean              mCapsLockOn = false;
    /**
     * True when shift was set by AboutToSpawn rather than by the Shift key; Home and End clear
     * only this kind of shift.
     */
    private boolean                     mAutoShifting = false;
    /**
     * Current shift state. Typing a visible character or pressing an action key clears it through
     * ConsumeShift.
     */
    private boolean                     mShiftLockOn = false;
    
    /**
     * Holds one row per DEF row, plus a final row for the seven special keys built in ResetLayout.
     */
    private cKeyboardKeys[][]           mCharKeys;
    
    // Special Keys
    private cKeyboardKeys               mShiftKey;
    private cKeyboardKeys               mCapsKey;
    
    /**
     * These keys get sized in NormaliseKeyboardKeysDimensions but are never added to this panel;
     * callers take them through the getters.
     */
    private cKeyboardKeys               mLargeCancelKey;
    private cKeyboardKeys               mSmallCancelKey;
    private cKeyboardKeys               mApplyKey;
    private cKeyboardKeys               mQuickMenuKey;
    private cKeyboardKeys               mEnterKey;
    
    /**
     * These are only initial sizes; NormaliseKeyboardKeysDimensions later replaces the preferred
     * sizes based on the widest character key.
     */
    private static final Dimension      SINGLE_KEY_SIZE = new Dimension(60, 50);
    private static final Dimension      DOUBLE_KEY_SIZE = new Dimension(120, 50);
    private static final Dimension      TRIPLE_KEY_SIZE = new Dimension(180, 50);
    
    public cKeyboard(cCharSets.eCharSet CharSet, iPopupKeyboard PopupKeyboard, cFontManager FontManager, iTraceManager TraceManager)
    {
        super();
        
        setLayout(new GridBagLayout());
        
        mPopupKeyboard = PopupKeyboard;
        mFontManager = FontManager;
        mTraceManager = TraceManager;
        
        mLargeCancelKey = new cKeyboardKeys(this, cKeyboardKeys.eKeyType.CANCEL_KEY, "Cancel", TRIPLE_KEY_SIZE, FontManager, TraceManager);
        mSmallCancelKey = new cKeyboardKeys(this, cKeyboardKeys.eKeyType.CANCEL_KEY, "Cancel", DOUBLE_KEY_SIZE, FontManager, TraceManager);
        mApplyKey = new cKeyboardKeys(this, cKeyboardKeys.eKeyType.APPLY_KEY, "Apply", DOUBLE_KEY_SIZE, FontManager, TraceManager);
        mQuickMenuKey = new cKeyboardKeys(this, cKeyboardKeys.eKeyType.QUICK_MENU_KEY, "Quick Menu", DOUBLE_KEY_SIZE, FontManager, TraceManager);
        mEnterKey = new cKeyboardKeys(this, cKeyboardKeys.eKeyType.ENTER_KEY, "Enter", TRIPLE_KEY_SIZE, FontManager, TraceManager);

        // Shift and Caps are built once and reused by every layout, so the same objects survive a
        // character-set change.
        mShiftKey = new cKeyboardKeys(this, cKeyboardKeys.eKeyType.SHIFT_KEY, "Shift", SINGLE_KEY_SIZE, mFontManager, mTraceManager);
        mCapsKey =  new cKeyboardKeys(this, cKeyboardKeys.eKeyType.CAPS_LOCK_KEY, "Caps", SINGLE_KEY_SIZE, mFontManager, mTraceManager);
        
        // mCharSet is still null at this point, so a non-null set passes the equality test and the
        // layout is built.
        SetCharSet(CharSet);
    }
    
    public void SetCharSet(cCharSets.eCharSet CharSet)
    {
        // When the set is unchanged, the rebuild is skipped and the existing key objects are kept.
        if (mCharSet == CharSet)
            return;
        
        mCharSet = CharSet;
        // Allocates one row per DEF row plus one for the special keys; ResetLayout creates the
        // inner arrays.
        mCharKeys = new cKeyboardKeys[mCharSet.DEF.length + 1][];
        
        ResetLayout();
    }
    
    private void ResetLayout()
    {   
        int                     i, j;
        int                     BottomRowIndex;
        GridBagConstraints      gbc;
        
        // Removes all previously added keys, because every layout creates new character keys.
        removeAll();
        
        gbc = new GridBagConstraints();

        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        
        // Row i of DEF becomes grid row i, with key j in column j; rows may differ in length.
        for (i = 0; i < mCharSet.DEF.length; i++)
        {
            mCharKeys[i] = new cKeyboardKeys[mCharSet.DEF[i].length];
            
            for (j = 0; j < mCharSet.DEF[i].length; j++)
            {
                gbc.gridx = j;
                gbc.gridy = i;
                
                mCharKeys[i][j] = new cKeyboardKeys(this, mCharSet.DEF[i][j], SINGLE_KEY_SIZE, mFontManager, mTraceManager);

                add(mCharKeys[i][j], gbc);
            }
        }
        
        // Add the special characters

        mCharKeys[mCharSet.DEF.length] = new cKeyboardKeys[7];
        
        // The bottom row sits at grid row DEF.length and spans columns 0 to 11: Caps 0, Space 1-3,
        // Shift 4, Delete 5-6, Enter 7-9, Home 10, End 11. For a set with four DEF rows it lands
        // at gridy 4.
        BottomRowIndex = 0;

        // Column 0
        
        gbc.gridx = 0;
        gbc.gridy = mCharSet.DEF.length;
        
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        
        mCharKeys[mCharSet.DEF.length][BottomRowIndex] = mCapsKey;
        
        add(mCharKeys[mCharSet.DEF.length][BottomRowIndex], gbc);
        
        BottomRowIndex++;

        // Column 1
        
        gbc.gridx = 1;
        gbc.gridy = mCharSet.DEF.length;
        
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        
        // The Space key is given both a caption and the single space it types.
        mCharKeys[mCharSet.DEF.length][BottomRowIndex] = new cKeyboardKeys(this, cKeyboardKeys.eKeyType.SPACE_KEY, new String[]{"Space", " "}, TRIPLE_KEY_SIZE, mFontManager, mTraceManager);
        
        add(mCharKeys[mCharSet.DEF.length][BottomRowIndex], gbc);
        
        BottomRowIndex++;

        // Column 4
        
        gbc.gridx = 4;
        gbc.gridy = mCharSet.DEF.length;
        
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        
        mCharKeys[mCharSet.DEF.length][BottomRowIndex] = mShiftKey;
        
        add(mCharKeys[mCharSet.DEF.length][BottomRowIndex], gbc);
        
        BottomRowIndex++;

        // Column 5
        
        gbc.gridx = 5;
        gbc.gridy = mCharSet.DEF.length;
        
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        
        mCharKeys[mCharSet.DEF.length][BottomRowIndex] = new cKeyboardKeys(this, cKeyboardKeys.eKeyType.DELETE_KEY, "Delete", DOUBLE_KEY_SIZE, mFontManager, mTraceManager);
        
        add(mCharKeys[mCharSet.DEF.length][BottomRowIndex], gbc);
        
        BottomRowIndex++;

        // Column 7
        
        gbc.gridx = 7;
        gbc.gridy = mCharSet.DEF.length;
        
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        
        mCharKeys[mCharSet.DEF.length][BottomRowIndex] = mEnterKey;
        
        add(mCharKeys[mCharSet.DEF.length][BottomRowIndex], gbc);
        
        BottomRowIndex++;

        // Column 10
        
        gbc.gridx = 10;
        gbc.gridy = mCharSet.DEF.length;
        
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        
        mCharKeys[mCharSet.DEF.length][BottomRowIndex] = new cKeyboardKeys(this, cKeyboardKeys.eKeyType.HOME_KEY, "<-", SINGLE_KEY_SIZE, mFontManager, mTraceManager);
        
        add(mCharKeys[mCharSet.DEF.length][BottomRowIndex], gbc);
        
        BottomRowIndex++;

        // Column 11
        
        gbc.gridx = 11;
        gbc.gridy = mCharSet.DEF.length;
        
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 0;
        gbc.weighty = 0;
        
        mCharKeys[mCharSet.DEF.length][BottomRowIndex] = new cKeyboardKeys(this, cKeyboardKeys.eKeyType.END_KEY, "->", SINGLE_KEY_SIZE, mFontManager, mTraceManager);
        
        add(mCharKeys[mCharSet.DEF.length][BottomRowIndex], gbc);
        
        BottomRowIndex++;
        
        // Runs only after every row of mCharKeys is filled, since both passes walk the whole
        // table.
        NormaliseKeyboardKeysDimensions();
        AdjustVisibleChars();
    }
    
    /**
     * Gives all character keys one size: the width is the widest preferred width among character
     * rows only, and the height is the tallest among all rows, bottom row included. Bottom-row
     * keys keep their own widths but take the common height. The off-grid Cancel, Apply and Quick
     * Menu keys get two or three times that width. Example: 60-wide character keys and a 180-wide
     * Space key give MaxWidth 60, so the large cancel key becomes 180 wide.
     */
    private void NormaliseKeyboardKeysDimensions()
    {
        int                     i, j;
        int                     MaxWidth = 0;
        int                     MaxHeight = 0;
        Dimension               MaxSize;
        
        // Stops before the last row, so the multi-width special keys do not widen the character
        // keys.
        for (i = 0; i < mCharKeys.length - 1; i++)
        {
            for (j = 0; j < mCharKeys[i].length; j++)
            {
                if (MaxWidth < mCharKeys[i][j].getPreferredSize().width)
                    MaxWidth = mCharKeys[i][j].getPreferredSize().width;
            }
        }

        for (i = 0; i < mCharKeys.length; i++)
        {
            for (j = 0; j < mCharKeys[i].length; j++)
            {
                if (MaxHeight < mCharKeys[i][j].getPreferredSize().height)
                    MaxHeight = mCharKeys[i][j].getPreferredSize().height;
            }
        }

        MaxSize = new Dimension(MaxWidth, MaxHeight);
        
        // A single shared Dimension object is set on every character key.
        for (i = 0; i < mCharKeys.length - 1; i++)
        {
            for (j = 0; j < mCharKeys[i].length; j++)
                mCharKeys[i][j].setPreferredSize(MaxSize);
        }
        
        // Only the height changes here; each special key keeps its own preferred width.
        for (i = 0; i < mCharKeys[mCharKeys.length - 1].length; i++)
        {
            MaxSize = new Dimension(mCharKeys[mCharKeys.length - 1][i].getPreferredSize().width, MaxHeight);
            mCharKeys[mCharKeys.length - 1][i].setPreferredSize(MaxSize);
        }

        mLargeCancelKey.setPreferredSize(new Dimension(MaxWidth * 3, MaxHeight));
        mSmallCancelKey.setPreferredSize(new Dimension(MaxWidth * 2, MaxHeight));
        mApplyKey.setPreferredSize(new Dimension(MaxWidth * 2, MaxHeight));
        mQuickMenuKey.setPreferredSize(new Dimension(MaxWidth * 2, MaxHeight));
    }

    public void Append(String s)
    {
        // With no popup attached, the call does nothing, and shift is not cleared either.
        if (mPopupKeyboard != null)
        {
            mPopupKeyboard.Append(s);
            
            // Only a visible character uses up shift; null, an empty string or a single space
            // leave it on.
            if ((s != null) && (s.equals("") == false) && (s.equals(" ") == false))
                ConsumeShift();
        }
    }
    
    public void Insert(String s)
    {
        if (mPopupKeyboard != null)
        {
            mPopupKeyboard.Insert(s);
            
            if ((s != null) && (s.equals("") == false) && (s.equals(" ") == false))
                ConsumeShift();
        }
    }
    
    /**
     * Clears both shift flags and redraws the character keys and the Shift key. When shift is
     * already off it does nothing, so mAutoShifting is left as it is.
     */
    private void ConsumeShift()
    {
        if (mShiftLockOn == true)
        {
            SetShiftState(false, false);
            AdjustVisibleChars();
            mShiftKey.repaint();
        }
    }
    
    public void AboutToSpawn(boolean PasswordKeyboard)
    {
        // Unless caps lock is on or the keyboard is for a password, the popup opens with shift on
        // and marked automatic.
        if ((mCapsLockOn == false) && (PasswordKeyboard == false))
            SetShiftState(true, true);
        
        AdjustVisibleChars();
    }
    
    public void ShiftPressed()
    {
        // Toggles shift and marks it as manual, so Home and End will leave it on.
        SetShiftState(false, !mShiftLockOn);
        AdjustVisibleChars();
    }
    
    public void CapsLockPressed()
    {
        // Flips the shared static flag; unlike shift, typing never clears it.
        mCapsLockOn = !mCapsLockOn;
        AdjustVisibleChars();
    }
    
    public void AdjustVisibleChars()
    {
        int                 i, j;
        
        // Skips the last row, so the special-key captions never change.
        for (i = 0; i < mCharKeys.length - 1; i++)
        {
            for (j = 0; j < mCharKeys[i].length; j++)
                mCharKeys[i][j].AdjustVisibleChar();
        }
    }
    
    private void SetShiftState(boolean AutoShift, boolean Shift)
    {
        mAutoShifting = AutoShift;
        mShiftLockOn = Shift;
    }
    
    public boolean GetShift()
    {
        return mShiftLockOn;
    }
    
    public boolean GetCapsLock()
    {
        return mCapsLockOn;
    }

    public void Enter()
    {
        // Shift is cleared before the action is forwarded, even when no popup is attached.
        ConsumeShift();
        
        if (mPopupKeyboard != null)
            mPopupKeyboard.Enter();
    }

    public void Delete()
    {
        // Delete leaves the shift state untouched.
        if (mPopupKeyboard != null)
            mPopupKeyboard.Delete();
    }

    public void Apply()
    {
        ConsumeShift();
        
        if (mPopupKeyboard != null)
            mPopupKeyboard.Apply();
    }
    
    public void Cancel()
    {
        ConsumeShift();
        
        if (mPopupKeyboard != null)
            mPopupKeyboard.Cancel();
    }
    
    public void SpawnQuickMenu()
    {
        ConsumeShift();
        
        if (mPopupKeyboard != null)
            mPopupKeyboard.SpawnQuickMenu();
    }
    
    public void End()
    {
        // Moving the cursor drops only an automatic shift; a shift set with the Shift key stays
        // on.
        if (mAutoShifting == true)
            ConsumeShift();
                
        if (mPopupKeyboard != null)
            mPopupKeyboard.End();
    }
    
    public void Home()
    {
        if (mAutoShifting == true)
            ConsumeShift();
        
        if (mPopupKeyboard != null)
            mPopupKeyboard.Home();
    }
    
    public cKeyboardKeys GetLargeCancel()
    {
        return mLargeCancelKey;
    }
    
    public cKeyboardKeys GetSmallCancel()
    {
        return mSmallCancelKey;
    }
   
    public cKeyboardKeys GetApply()
    {
        return mApplyKey;
    }
    
    public cKeyboardKeys GetEnterButton()
    {
        return mEnterKey;
    }
    
    public cKeyboardKeys GetQuickMenu()
    {
        return mQuickMenuKey;
    }
    
    @Override
    public JComponent GetComponent()
    {
        // Returns the panel itself as the component to place in a window.
        return this;
    }
}
