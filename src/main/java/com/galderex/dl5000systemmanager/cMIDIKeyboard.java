/*
 * Builds an on-screen keyboard panel. Each row of the charset's DEF table becomes a row of
 * single-width character keys, Home and End keys follow the last row, and Delete and Enter sit on
 * a bottom row. A Cancel key is also created and handed out through GetLargeCancel. Key actions
 * are forwarded to the popup keyboard when one was supplied. Shift, caps lock and apply do
 * nothing, and the small-cancel, apply and quick-menu getters return null.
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

public class cMIDIKeyboard extends JPanel implements iKeyboard{
	private static final Dimension SINGLE_KEY_SIZE	= new Dimension(55, 50);
	/**
	 * Twice the single width, matching the two grid columns that Delete and Enter span.
	 */
	private static final Dimension DOUBLE_KEY_SIZE = new Dimension(110, 50);
	private static final Dimension TRIPLE_KEY_SIZE = new Dimension(165, 50);
	
	private cCharSets.eCharSet mCharSet;
	private iPopupKeyboard mPopupKeyboard;
	private cKeyboardKeys mCancelKey;
	
	public cMIDIKeyboard(cCharSets.eCharSet CharSet, iPopupKeyboard PopupKeyboard, cFontManager fontmanager, iTraceManager TraceManager) {
		mCharSet						= CharSet;
		mPopupKeyboard 					= PopupKeyboard;
		// Created here but not added to this panel; the caller obtains it through GetLargeCancel.
		mCancelKey 						= new cKeyboardKeys(this, cKeyboardKeys.eKeyType.CANCEL_KEY, "Cancel", DOUBLE_KEY_SIZE, fontmanager, TraceManager);

		// One extra row slot holds the Delete and Enter keys.
		cKeyboardKeys CharKeys[][] 		= new cKeyboardKeys[mCharSet.DEF.length + 1][];
		
		setLayout(new GridBagLayout());
		
		GridBagConstraints gbc 			= new GridBagConstraints();
		gbc.gridwidth 					= 1;
		gbc.gridheight 					= 1;
		gbc.fill 						= GridBagConstraints.BOTH;
		gbc.anchor 						= GridBagConstraints.CENTER;
		gbc.insets 						= new Insets(0, 0, 0, 0);
		gbc.weightx 					= 0.0;
		gbc.weighty 					= 0.0;

		int i 			= 0;
		int j 			= 0;
		
		// Row i and column j of DEF map straight to gridy and gridx, one single-width key per
		// entry.
		for (i = 0; i < mCharSet.DEF.length; i++) {
			CharKeys[i] = new cKeyboardKeys[mCharSet.DEF[i].length];
			for (j = 0 ; j < mCharSet.DEF[i].length; j++) {
				gbc.gridx 		= j;
				gbc.gridy 		= i;
				
				CharKeys[i][j]	= new cKeyboardKeys(this, cKeyboardKeys.eKeyType.DEFAULT_CHARACHTER_KEY, mCharSet.DEF[i][j], SINGLE_KEY_SIZE, fontmanager, TraceManager);
				
				add(CharKeys[i][j], 	gbc);
			}
		}
		// Home and End keys follow the last key of the last character row
		i--;
		// After the loops, i has been reduced to the last row and j equals that row's length, the
		// first free column. With a last row of 10 keys, Home lands in column 10 and End in column
		// 11.
		gbc.gridx 				= j;
		gbc.gridy 				= i;
		
		cKeyboardKeys tempHome 	= new cKeyboardKeys(this, cKeyboardKeys.eKeyType.HOME_KEY, "<-", SINGLE_KEY_SIZE, fontmanager, TraceManager);
		add(tempHome, 	gbc);
		j++;
		
		gbc.gridx 				= j;
		gbc.gridy 				= i;
		
		cKeyboardKeys tempEnd 	= new cKeyboardKeys(this, cKeyboardKeys.eKeyType.END_KEY, "->", SINGLE_KEY_SIZE, fontmanager, TraceManager);
		add(tempEnd, 	gbc);
		
		CharKeys[mCharSet.DEF.length] 	= new cKeyboardKeys[2];
		int BottomRowIndex 				= 0;
		
		// Bottom row sits at gridy DEF.length: Delete spans columns 0–1 and Enter spans 2–3.
		gbc.gridx 		= 0;
		gbc.gridy 		= mCharSet.DEF.length;
		gbc.gridwidth 	= 2;
		gbc.gridheight 	= 1;
		gbc.fill 		= GridBagConstraints.BOTH;
		gbc.anchor 		= GridBagConstraints.CENTER;
		gbc.insets 		= new Insets(0, 0, 0, 0);
		gbc.weightx 	= 0.0;
		gbc.weighty 	= 0.0;
		
		CharKeys[mCharSet.DEF.length][BottomRowIndex] = new cKeyboardKeys(this, cKeyboardKeys.eKeyType.DELETE_KEY, "Delete", DOUBLE_KEY_SIZE, fontmanager, TraceManager);	
		
		add(CharKeys[mCharSet.DEF.length][BottomRowIndex], gbc);
		
		BottomRowIndex++;
		
		gbc.gridx 		= 2;
		gbc.gridy 		= mCharSet.DEF.length;
		gbc.gridwidth 	= 2;
		gbc.gridheight 	= 1;
		gbc.fill 		= GridBagConstraints.BOTH;
		gbc.anchor 		= GridBagConstraints.CENTER;
		gbc.insets 		= new Insets(0, 0, 0, 0);
		gbc.weightx 	= 0.0;
		gbc.weighty 	= 0.0;
		
		CharKeys[mCharSet.DEF.length][BottomRowIndex] = new cKeyboardKeys(this, cKeyboardKeys.eKeyType.ENTER_KEY, "Enter", DOUBLE_KEY_SIZE, fontmanager, TraceManager);
		
		add(CharKeys[mCharSet.DEF.length][BottomRowIndex], gbc);
		
		BottomRowIndex++;
	}
	
	public void Append(String s) {
		// Every forwarding method does nothing when no popup keyboard was supplied.
		if (mPopupKeyboard != null) {
			mPopupKeyboard.Append(s);
		}
	}
	public void Insert(String s) {
		if (mPopupKeyboard != null) {
			mPopupKeyboard.Insert(s);
		}
	}	
	public void Home() {
		if (mPopupKeyboard != null) {
			mPopupKeyboard.Home();
		}
	}
	public void End() {
		if (mPopupKeyboard != null) {
			mPopupKeyboard.End();
		}
	}
	public void AboutToSpawn(boolean PasswordKeyboard) {
	
	}
	public void ShiftPressed() {
	
	}
	public void CapsLockPressed() {
	
	}
	/**
	 * Always false, because no shift or caps-lock keys are built.
	 */
	public boolean GetShift() {
		return false;
	}
	public boolean GetCapsLock() {
		return false;
	}
	public void Enter() {
		if (mPopupKeyboard != null) {
			mPopupKeyboard.Enter();
		}
	}
	public void Delete() {
		if (mPopupKeyboard != null) {
			mPopupKeyboard.Delete();
		}
	}
	public void Cancel() {
		if (mPopupKeyboard != null) {
			mPopupKeyboard.Cancel();
		}
	}
	public void SpawnQuickMenu() {
		if (mPopupKeyboard != null) {
			mPopupKeyboard.SpawnQuickMenu();
		}
	}
	public void Apply() {
	
	}
	public cKeyboardKeys GetLargeCancel() {
		return mCancelKey;
	}
	public cKeyboardKeys GetSmallCancel() {
		return null;
	}	
	public cKeyboardKeys GetApply() {
		return null;
	}	
	public cKeyboardKeys GetQuickMenu() {
		return null;
	}	
	public JComponent GetComponent() {
		return this;
	}
}
