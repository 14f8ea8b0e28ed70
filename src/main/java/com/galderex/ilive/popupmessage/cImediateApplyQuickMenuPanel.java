/*
 * Implements a quick-menu panel in which pressing a key commits that key's string to the parent
 * popup at once. When edit mode is toggled on, the key press instead loads the key's string into
 * either the text field or the keyboard, and the parent displays that editor.
 */
package com.galderex.ilive.popupmessage;

import com.galderex.gui.cKeyboardKeys;
import com.galderex.gui.iDirectPopupkeyboardParent;
import com.galderex.gui.iPopupKeyboard;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.iLiveManager;

import java.awt.Component;

public class cImediateApplyQuickMenuPanel extends cQuickMenuPanel
{
	public cImediateApplyQuickMenuPanel(cQuickMenuStringXMLKeys.eQuickStringType QuickStringType, iDirectPopupkeyboardParent Parent, 
							iPopupKeyboard Keyboard, iLiveManager LiveManager)
	{
		super(QuickStringType, Parent, Keyboard, LiveManager);
		mUseClose = true;
	}
	
	@ Override
	protected void ClosePressed()
	{
		// The panel passes itself with no extra value, so the parent closes the whole quick menu.
		mParent.FullyCloseCurrentPopupQuickMenu(this, null);
	}
	
	@Override
	protected void KeyPressed(cKeyboardKeys Key)
	{
		if(mEditToggled == true)
		{
			mCurrentlyEditedKey = Key;
			if(mUseTextField == true)
			{
				mTextField.Reset(mCurrentlyEditedKey.GetKeyPressedString());
				mParent.DisplayQuickMenuKeyboard((Component) mTextField, mTempTextField);
			}
			else
			{
				mKeyboard.Reset(mCurrentlyEditedKey.GetKeyPressedString());
				mParent.DisplayQuickMenuKeyboard((Component) mKeyboard, mTempTextField);
			}			
			// Edit mode lasts for one key press only, so the next key press commits directly
			// unless edit mode is toggled on again.
			mEditToggled = false;			
		}
		else
		{
			mParent.CommitCurrentPopupQuickMenuText(this, Key.GetKeyPressedString());
		}		
	}
}
