/*
 * Builds an on-screen numeric keypad as a Swing panel: a grid of single-size keys laid out row by
 * row from the character set's DEF table, plus an extra bottom row holding a double-width Delete
 * key and a triple-width Enter key. Each key is constructed with this panel as its keyboard. Text
 * and control calls arriving here (Append, Insert, Enter, Delete, Cancel, SpawnQuickMenu) are
 * forwarded to the popup keyboard when one was given, and are dropped when it is null. A Cancel
 * key is built but never added to the panel; it is exposed only through GetLargeCancel.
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

public class cNumericKeyboard extends JPanel implements iKeyboard 
{
    // Keyboard button dimensions.
    private static final Dimension SINGLE_KEY_SIZE = new Dimension(55, 50);    
    /**
     * The wider sizes are exact multiples of the 55-pixel single key (110 = 2 × 55, 165 = 3 × 55).
     * They match the gridwidth of 2 and 3 cells that the Delete and Enter keys span.
     */
    private static final Dimension DOUBLE_KEY_SIZE = new Dimension(110, 50);    
    private static final Dimension TRIPLE_KEY_SIZE = new Dimension(165, 50);


    /**
     * DEF is a two-dimensional table of key labels: its row index becomes gridy and its column
     * index becomes gridx.
     */
    public final cCharSets.eCharSet mCharSet;
    /**
     * This may be null, so every forwarding method checks it before use.
     */
    private iPopupKeyboard mPopupKeyboard;
    private cKeyboardKeys mCancelKey;


    public cNumericKeyboard( cCharSets.eCharSet CharSet,
                      iPopupKeyboard PopupKeyboard,
                      cDL5000ButtonImages ButtonIcons,
                      cFontManager fontmanager,
                      iTraceManager TraceManager
                    )
    {
        mCharSet = CharSet;
        mPopupKeyboard = PopupKeyboard;
        
        // Create cancel key (always needed)
        mCancelKey =    new cKeyboardKeys(this,
                                          cKeyboardKeys.eKeyType.CANCEL_KEY,
                                          "Cancel",
                                          DOUBLE_KEY_SIZE,
                                          fontmanager,
                                          TraceManager
                                         );
        

        // There is one more row than DEF has, so the final slot can hold the bottom row of Delete
        // and Enter. Only the outer array is sized here; each row is allocated as it is filled.
        cKeyboardKeys[][] CharKeys = new cKeyboardKeys[mCharSet.DEF.length + 1][];
         
        // Create and lay out basic character sets.
        setLayout(new GridBagLayout());
        // One constraints object is reused for every character key and only gridx and gridy change
        // inside the loop. Each such key therefore sits in a 1×1 cell with fill BOTH. Zero weights
        // keep the keys at their own size instead of spreading them when the panel grows.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;

        // Example: a DEF of three rows of three labels puts keys at columns 0–2 and rows 0–2. The
        // bottom row then goes at gridy 3.
        for (int i = 0; i < mCharSet.DEF.length; i++)
        {
            CharKeys[i] = new cKeyboardKeys[mCharSet.DEF[i].length];

            for (int j = 0; j < mCharSet.DEF[i].length; j++)
            {
                gbc.gridx = j;
                gbc.gridy = i;
                CharKeys[i][j] = new cKeyboardKeys( this,
                                                    cKeyboardKeys.eKeyType.DEFAULT_NUMERIC_KEY,
                                                    mCharSet.DEF[i][j],
                                                    SINGLE_KEY_SIZE,
                                                    fontmanager,
                                                    TraceManager
                                                  );
         
                add(CharKeys[i][j], gbc);
            }
        }
        
        // This counts the bottom-row slots filled so far. It ends at 2 and is not read after the
        // last increment.
        int BottomRowIndex = 0;
        CharKeys[mCharSet.DEF.length] = new cKeyboardKeys[2];
        gbc.gridx = 0;
        // The row index equal to DEF.length places Delete and Enter directly below the last
        // character row.
        gbc.gridy = mCharSet.DEF.length;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;

        CharKeys[mCharSet.DEF.length][BottomRowIndex] = new cKeyboardKeys(  this,
                                                                            cKeyboardKeys.eKeyType.DELETE_KEY,
                                                                            "Delete",
                                                                            DOUBLE_KEY_SIZE,
                                                                            fontmanager,
                                                                            TraceManager
                                                                        );

        add(CharKeys[mCharSet.DEF.length][BottomRowIndex], gbc);
        BottomRowIndex++;
        
        // Enter starts at column 2, immediately right of Delete's two columns, and spans columns 2
        // to 4.
        gbc.gridx = 2;
        gbc.gridy = mCharSet.DEF.length;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.insets = new Insets(0, 0, 0, 0);
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;

        CharKeys[mCharSet.DEF.length][BottomRowIndex] = new cKeyboardKeys(  this,
                                                                            cKeyboardKeys.eKeyType.ENTER_KEY,
                                                                            "Enter",
                                                                            TRIPLE_KEY_SIZE,
                                                                            fontmanager,
                                                                            TraceManager
                                                                        );

        add(CharKeys[mCharSet.DEF.length][BottomRowIndex], gbc);
        BottomRowIndex++;
    }

    
    /*****************************************************************************
    *  Method:        Append                                                      *
    *  Description:   Passes the specified text to the popup keyboard to be      *
    *                 appended.                                                   *
    *****************************************************************************/
    public void Append(String s)
    {
        // With no popup keyboard the text is silently discarded.
        if (mPopupKeyboard != null)
        {
            mPopupKeyboard.Append(s);
        }
    }
    

    /**
     * Same forwarding rule as Append, but the popup is asked to insert rather than append.
     */
    public void Insert(String s)
    {
        if (mPopupKeyboard != null)
        {
            mPopupKeyboard.Insert(s);
        }
    }
    
    
    
    /**
     * Cursor movement has no effect on this keypad.
     */
    public void Home() {}
    public void End() {}
        
    /*****************************************************************************
    *  Method:        Shift                                                       *
    *  Description:   Not used by the numeric keyboard.                           *
    *****************************************************************************/
    public void ShiftPressed() {}
    
        
    /*****************************************************************************
    *  Method:        Capslock                                                    *
    *  Description:   Not used by the numeric keyboard.                           *
    *****************************************************************************/
    public void CapsLockPressed() {}

    /**
     * The password flag is ignored; the keypad looks the same either way.
     */
    public void AboutToSpawn(boolean PasswordKeyboard){}

    /**
     * These are fixed at false because the Shift and CapsLock handlers keep no state.
     */
    public boolean GetShift() { return false; }
    public boolean GetCapsLock() { return false; }
    
    /*****************************************************************************
    *  Method:        Enter                                                       *
    *  Description:   Passes the enter key on to the popup keyboard.              *
    *****************************************************************************/
    public void Enter()
    {
        if(mPopupKeyboard != null)
        {
            mPopupKeyboard.Enter();
        }
    }
    
    
    /*****************************************************************************
    *  Method:        Delete                                                      *
    *  Description:   Passes the delete key on to the popup keyboard.             *
    *****************************************************************************/
    public void Delete()
    {
        if (mPopupKeyboard != null)
        {
            mPopupKeyboard.Delete();
        }
    }


    /*****************************************************************************
    *  Method:        Cancel                                                      *
    *  Description:   Passes the cancel key on to the popup keyboard.             *
    *****************************************************************************/
    public void Cancel()
    {
        if (mPopupKeyboard != null)
        {
            mPopupKeyboard.Cancel();
        }
    }


    /**
     * This is forwarded like the other keys, even though GetQuickMenu reports no quick-menu key on
     * this keypad.
     */
    public void SpawnQuickMenu()
    {
        if (mPopupKeyboard != null)
        {
            mPopupKeyboard.SpawnQuickMenu();
        }
    }

    /**
     * Apply does nothing here, consistent with GetApply returning no key.
     */
    public void Apply() {}


    /**
     * Returns the Cancel key made in the constructor. Since the constructor never adds it to this
     * panel, it appears only where the caller places it.
     */
    public cKeyboardKeys GetLargeCancel()
    {
        return this.mCancelKey;
    }

    /**
     * A null result here, and from the two getters below, means this keypad has no such key.
     */
    public cKeyboardKeys GetSmallCancel()
    {
        return null;
    }

    public cKeyboardKeys GetApply()
    {
        return null;
    }

    public cKeyboardKeys GetQuickMenu()
    {
        return null;
    }

    /**
     * The panel itself is the component to display.
     */
    public JComponent GetComponent()
    {
        return this;
    }
}
