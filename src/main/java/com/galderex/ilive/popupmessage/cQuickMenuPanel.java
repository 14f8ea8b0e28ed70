/*
 * Builds a popup quick menu: a title row with Cancel or Close and an Edit toggle, above a grid of
 * keys that each carry one stored quick string. After construction, InitialiseStrings must be
 * called to create the keys and lay them out. A click on a string key either closes the menu
 * through the parent with that string or, while Edit is latched, opens the popup keyboard or popup
 * text field preloaded with the key's text. When enter is pressed in that editor, the text in
 * mTempTextField is stored through the live manager's quick string manager at the edited key's
 * index. All key clicks go through one shared mouse listener that tells keys apart by identity.
 */
package com.galderex.ilive.popupmessage;

import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cKeyboardKeys;
import com.galderex.gui.iDirectPopupTextFieldParent;
import com.galderex.gui.iDirectPopupkeyboardParent;
import com.galderex.gui.iKeyboard;
import com.galderex.gui.iPopupKeyboard;
import com.galderex.gui.iPopupQuickMenuParent;
import com.galderex.gui.iPopupTextField;
import com.galderex.ilive.cQuickMenuStringXMLKeys;
import com.galderex.ilive.iLiveManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class cQuickMenuPanel extends cJPanelImageBorder
{
	private iTraceManager 							mTraceManager;
	private cFontManager 							mFontManager;

	/************************************************************************
	 * GUI Object Fields
	 ************************************************************************/
	
	private cQuickMenuStringXMLKeys.eQuickStringType 	mQuickStringType;
	/**
	 * Receives the chosen string and the requests to display an editor; either kind of constructor
	 * parent is stored here.
	 */
	protected iPopupQuickMenuParent						mParent;
	/**
	 * One key per quick string, in the order given, so a key's array index is the slot its string
	 * is stored under.
	 */
	private cKeyboardKeys[]								mKeyboardKeys;
	private cJLabel										mTitleLabel;
	private cKeyboardKeys								mCancelKey;
	private cKeyboardKeys								mCloseKey;
	private cEditKey									mEditKey;
	/**
	 * Latched by the Edit key and cleared after the next string key opens an editor, so each edit
	 * needs its own Edit press.
	 */
	protected boolean									mEditToggled;
	protected iPopupKeyboard 							mKeyboard;
	protected iPopupTextField 							mTextField;
	protected JTextField								mTempTextField;
	private iLiveManager 								miLiveManager;
	/**
	 * Stays set after a store, so every later enter writes to this key's slot until another key is
	 * edited.
	 */
	protected cKeyboardKeys 							mCurrentlyEditedKey;
	/**
	 * Set only by the text field constructor; it makes KeyPressed use mTextField rather than
	 * mKeyboard as the editor.
	 */
	protected boolean 									mUseTextField;
	/**
	 * Not set by this class; it must be set before InitialiseStrings, because key creation and
	 * layout both read it to choose Close or Cancel.
	 */
	protected boolean 									mUseClose;
	
	/************************************************************************
	 * Internal Management Fields.
	 ************************************************************************/
	
	// Panel Metric fields.
	private static final int DefaultScreenWidth = 728;
	private static final int DefaultKeyHeight 	= 45;
	
	/************************************************************************
	 * Private Management Fields.
	 ************************************************************************/
	
	private int											mScreenWidth;
	/**
	 * Height of each string key; the key's width comes from mScreenWidth divided among the grid
	 * columns.
	 */
	private int											mKeyHeight;
	
	
	/************************************************************************
	 * 			CONSTRUCTORS
	 ************************************************************************/
	
	public cQuickMenuPanel(	cQuickMenuStringXMLKeys.eQuickStringType QuickStringType,
							iDirectPopupkeyboardParent Parent,
							iPopupKeyboard Keyboard,
							iLiveManager LiveManager)
	{
		// In this keyboard variant mUseTextField keeps its default of false, so edits go through
		// the popup keyboard.
		super(	new GridBagLayout(),
				cPopupMessageImages.GetPopupMessageBorder(LiveManager.GetTraceManager()),
				null,
				cMessageIdentity.POPUP_PANEL_INNER_COLOR,
				null);
	
		// Get any module specific managers up.
		miLiveManager = LiveManager;
		mTraceManager = LiveManager.GetTraceManager();
		mFontManager = LiveManager.GetFontManager();
		
		mScreenWidth = DefaultScreenWidth;
		mKeyHeight = DefaultKeyHeight;
		
		// Initialise the basics.
		mQuickStringType = QuickStringType;
		mParent = Parent;
		
		// Create the title label for the menu.
		mTitleLabel = new cJLabel(	mQuickStringType.mName + " Quick Menu",
									cJLabel.eLabelStyle.SWISSC_BOLD_20_C_230_230_230,
									mFontManager);
		
		// Add a callback for the enter key of the popup keyboard we use.
		mKeyboard = Keyboard;
		// Pressing enter on the keyboard triggers storing of the edited string through
		// cKeyboardEnterPressedListener.
		mKeyboard.AddEnterPressedListener(new cKeyboardEnterPressedListener(this));
	}
	
	public cQuickMenuPanel(	cQuickMenuStringXMLKeys.eQuickStringType QuickStringType,
		iDirectPopupTextFieldParent Parent,
		iPopupTextField TextField,
		iLiveManager LiveManager)
	{
		// Uses the default width of 728 and the default key height of 45.
		this(QuickStringType, Parent, DefaultScreenWidth, DefaultKeyHeight, TextField, LiveManager);
	}	
	public cQuickMenuPanel(	cQuickMenuStringXMLKeys.eQuickStringType QuickStringType,
							iDirectPopupTextFieldParent Parent,
							int ScreenWidth, int KeyHeight,
							iPopupTextField TextField,
							iLiveManager LiveManager)
	{
		super(	new GridBagLayout(),
				cPopupMessageImages.GetPopupMessageBorder(LiveManager.GetTraceManager()),
				null,
				cMessageIdentity.POPUP_PANEL_INNER_COLOR,
				null);
	
		// Get any module specific managers up.
		miLiveManager = LiveManager;
		mTraceManager = LiveManager.GetTraceManager();
		mFontManager = LiveManager.GetFontManager();

		// Initialise the basics.
		mQuickStringType = QuickStringType;
		mParent = Parent;
		
		mScreenWidth = ScreenWidth;
		mKeyHeight = KeyHeight;
		
		// Create the title label for the menu.
		mTitleLabel = new cJLabel(	mQuickStringType.mName + " Quick Menu",
									cJLabel.eLabelStyle.SWISSC_BOLD_20_C_230_230_230,
									mFontManager);
		
				// We will be using the Direct POPUP TextField.
				mUseTextField = true;
				
				// Add a callback for the standard keyboard parent DirectPopupTextField we use.
				mTextField = TextField;
				// Pressing enter in the text field triggers storing of the edited string.
				mTextField.AddEnterPressedListener(new cKeyboardEnterPressedListener(this));
	}
	
	/************************************************************************
	 * 			METHODS
	 ************************************************************************/
	
	public void InitialiseStrings(String[] QuickStrings)
	{
		// Create all the buttons.
		CreateKeyboardKeys(QuickStrings);
		
		// Layout the panel.
		LayoutPanel();
	}
	
	/**
	 * Must follow InitialiseStrings, since it walks mKeyboardKeys; the Cancel, Close and Edit keys
	 * are null-checked because only one of Cancel or Close is ever created.
	 */
	public void SetKeyTextColour(Color c)
	{
		for(cKeyboardKeys Key : mKeyboardKeys)
		{
			Key.SetKeyTextColour(c);
		}
		
		if(mCancelKey != null)
		{
			mCancelKey.SetKeyTextColour(c);
		}
		
		if(mCloseKey != null)
		{
			mCloseKey.SetKeyTextColour(c);
		}
		
		if(mEditKey != null)
		{
			mEditKey.SetKeyTextColour(c);
		}
	}
	
	/**
	 * Replaces the text of the existing keys in place, with no new layout; QuickStrings needs at
	 * least as many entries as there are keys, and any extra entries are ignored.
	 */
	public void ResetStrings(String[] QuickStrings)
	{
		for(int i = 0; i < mKeyboardKeys.length; i++)
		{
			mKeyboardKeys[i].ResetString(QuickStrings[i]);
		}
	}
	
	private void CreateKeyboardKeys(String[] QuickStrings)
	{
		// A null array is reported through the trace manager and no keys are created.
		if(QuickStrings == null)
		{		
			cUtilityMethods.SendTrace("cQuickMenuPanel::CreateKeyboardKeys created with QuickStrings == NULL",
										mTraceManager,
										true);
			
			return;
		}
		
		mKeyboardKeys = new cKeyboardKeys[QuickStrings.length];
		
		// Width is split evenly across the enum's column count by integer division, e.g. 728
		// across 4 columns gives keys 182 pixels wide and 45 high.
		Dimension StringButtonSize = new Dimension(mScreenWidth / mQuickStringType.mMaxQuickStringsColumns,
												 mKeyHeight);

		// One listener is shared by every key, including Cancel, Close and Edit; it tells them
		// apart by the event source.
		cKeyboardQuickMenuKeyMouseListner MenuKeyMouseListner = new cKeyboardQuickMenuKeyMouseListner();
		for(int i = 0; i < mKeyboardKeys.length; i++)
		{
			mKeyboardKeys[i] = new cKeyboardKeys(	null,
													cKeyboardKeys.eKeyType.STRING_KEY,
													QuickStrings[i],
													StringButtonSize,
													mFontManager,
													mTraceManager);
			
			mKeyboardKeys[i].addMouseListener(MenuKeyMouseListner);
		}
		
		// Only one of Close or Cancel is built, so the other field stays null.
		if(mUseClose)
		{
			// CLOSE Key
			mCloseKey = new cKeyboardKeys(	null,
											cKeyboardKeys.eKeyType.CANCEL_KEY,
											"Close",
											new Dimension(90, 45),
											mFontManager,
											mTraceManager);
			mCloseKey.addMouseListener(MenuKeyMouseListner);
		}
		else
		{
			// CANCEL Key
			mCancelKey = new cKeyboardKeys(	null,
											cKeyboardKeys.eKeyType.CANCEL_KEY,
											"Cancel",
											new Dimension(90, 45),
											mFontManager,
											mTraceManager);
			mCancelKey.addMouseListener(MenuKeyMouseListner);
		}
		
		// EDIT Key
		mEditKey = new cEditKey(null,
								cKeyboardKeys.eKeyType.SHIFT_KEY,
								"Edit",
								new Dimension(90, 45),
								mFontManager,
								mTraceManager);
		// Edit clicks reach the shared listener, which flips mEditToggled on release.
		mEditKey.addMouseListener(MenuKeyMouseListner);
		
		// Temporary text field that receives the text of the quick string being edited.
		mTempTextField = new JTextField();		
	}
	
	/**
	 * Finds the key by identity; a key that is not in the array yields 0, the first slot.
	 */
	private int GetQuickKeyIndex(cKeyboardKeys Key)
	{
		int Result = 0;
		
		for(int i = 0; i < mKeyboardKeys.length; i++)
		{
			if(mKeyboardKeys[i] == Key)
			{
				Result = i;
			}
		}
		
		return Result;
	}
	
	private void LayoutPanel()
	{
		// Clearing earlier children stops a second call from adding the rows twice; the vertical
		// box replaces the GridBagLayout set in the constructor.
		removeAll();
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		
		// TOP PANEL
		// Our top button panel comprising the title and the CANCEL/CLOSE and EDIT keys.
		JPanel TopButtonPanel = new JPanel();
		TopButtonPanel.setLayout(new BoxLayout(TopButtonPanel, BoxLayout.LINE_AXIS));
		TopButtonPanel.setOpaque(false);
		
		TopButtonPanel.add(mTitleLabel);
		// The glue takes the spare width and pushes the Cancel or Close key and the Edit key to
		// the right of the title.
		TopButtonPanel.add(Box.createHorizontalGlue());
		
		if(mUseClose)
		{
			TopButtonPanel.add(mCloseKey);
		}
		else
		{
			TopButtonPanel.add(mCancelKey);
		}
		TopButtonPanel.add(Box.createHorizontalStrut(10));
		TopButtonPanel.add(mEditKey);

		// BUTTON KEY PANEL
		JPanel ButtonPanel = new JPanel(new GridLayout(	mQuickStringType.mMaxQuickStringsRows,
														mQuickStringType.mMaxQuickStringsColumns));
		
		// Add all keys to the button panel.
		for(int i = 0; i < mKeyboardKeys.length; i++)
		{
			// GridLayout fills the grid row by row; with a nonzero row count the column count is
			// derived from the number of keys, e.g. 3 rows and 8 keys give 3 columns.
			ButtonPanel.add(mKeyboardKeys[i]);
		}
		
		// Struts leave 10 pixel gaps above, between and below the two rows.
		add(Box.createVerticalStrut(10));
		// TOP BUTTONS: TITLE, CANCEL/CLOSE, EDIT
		add(TopButtonPanel);
		add(Box.createVerticalStrut(10));
		// KEYS GRID
		add(ButtonPanel);
		add(Box.createVerticalStrut(10));
	}
	
	/**
	 * Each close method acts on the kind of parent given to the constructor; with the other kind
	 * of parent it does nothing.
	 */
	public void CloseKeyboard()
	{
		if(mParent instanceof iDirectPopupkeyboardParent)
		{
			((iDirectPopupkeyboardParent) mParent).CloseCurrentPopupKeyboard(mKeyboard);
		}
	}
	
	public void CloseTextField()
	{
		if(mParent instanceof iDirectPopupTextFieldParent)
		{
			((iDirectPopupTextFieldParent) mParent).CloseCurrentPopupTextField(mTextField);
		}
	}

	private class cKeyboardEnterPressedListener implements ChangeListener
	{
		private cQuickMenuPanel mParent;
		
		public cKeyboardEnterPressedListener(cQuickMenuPanel Parent)
		{
			mParent = Parent;
		}

		@Override
		public void stateChanged(ChangeEvent e)
		{
			// invokeLater defers the store to the Swing event thread after the current event, and
			// mTempTextField is read at that point.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					// Enter with no key edited yet stores nothing.
					if(mCurrentlyEditedKey != null)
					{
						int Index = GetQuickKeyIndex(mCurrentlyEditedKey);
						// Stores at the key's array index, e.g. the third key writes slot 2.
						miLiveManager.GetQuickMenuStringManager().StoreQuickString(mQuickStringType, mTempTextField.getText(), Index);
					}
				}
			});
		}
	}
	
	protected void CancelPressed()
	{
		// NULL is used to indicate no string was pressed.
		mParent.CloseCurrentPopupQuickMenu(this, null);
	}
	
	protected void ClosePressed()
	{

	}
	
	protected void KeyPressed(cKeyboardKeys Key)
	{
		// With Edit latched, the click opens an editor preloaded with the key's current text
		// instead of choosing the string.
		if(mEditToggled)
		{
			mCurrentlyEditedKey = Key;
			
			if(mUseTextField)
			{
				mTextField.Reset(mCurrentlyEditedKey.GetKeyPressedString());
				// mTempTextField is handed to the parent with the editor, and the enter listener
				// later reads the edited text from it.
				mParent.DisplayQuickMenuKeyboard((Component) mTextField, mTempTextField);
			}
			else
			{
				mKeyboard.Reset(mCurrentlyEditedKey.GetKeyPressedString());
				mParent.DisplayQuickMenuKeyboard((Component) mKeyboard, mTempTextField);
			}
			
			// Unlatches Edit so that the next click selects a string again.
			mEditToggled = false;
		}
		else
		{
			// Hands the key's string to the parent, which closes the menu.
			mParent.CloseCurrentPopupQuickMenu(this, Key.GetKeyPressedString());
		}
	}
	
	protected class cKeyboardQuickMenuKeyMouseListner extends MouseAdapter
	{
		// All our listeners for the buttons will be release mouse event listeners.
		@Override
		public void mouseReleased(MouseEvent e)
		{
			// Releases are ignored when no parent is set or when the source is not a key.
			if(mParent != null && e.getSource() instanceof cKeyboardKeys)
			{
				if(e.getSource() == mCancelKey)
				{
					CancelPressed();
				}
				else if(e.getSource() == mCloseKey)
				{
					ClosePressed();
				}
				else if(e.getSource() == mEditKey)
				{
					// Each release toggles Edit, and the Edit key's caps and shift state read this
					// flag.
					mEditToggled = !mEditToggled;
				}
				// For everything else.
				else
				{
					KeyPressed((cKeyboardKeys)e.getSource());
				}
			}
		}
	}
	
	/********************************************************************
	 * Custom Buttons for the quick menu.
	 ********************************************************************/
	
	private class cEditKey extends cKeyboardKeys
	{
		// The caps lock and shift states reflect the edit toggle so the key shows as latched while editing.

		public cEditKey(iKeyboard Keyboard,
						eKeyType KeyType,
						String Text,
						Dimension Size,
						cFontManager FontManager,
						iTraceManager TraceManager)
		{
			super(Keyboard, KeyType, Text, Size, FontManager, TraceManager);
		}

		@Override
		public boolean GetCapsLockState() { return mEditToggled; }
		@Override
		public boolean GetShiftState() { return mEditToggled; }

		/**
		 * Only the border listener is installed here; the latch comes from mEditToggled, which the
		 * shared menu listener flips.
		 */
		@Override
		protected void InstallMouseListeners()
		{
			addMouseListener(new cEditBorderMouseListener());
		}
		
		private class cEditBorderMouseListener extends MouseAdapter
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				// The pressed border shows while the key is held, and release restores the normal
				// border.
				setBorder(mPresssedBorder);
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				setBorder(mBorder);
			}
		}
		
		private class cEditKeyboardShiftKeyMouseListener extends MouseAdapter
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				mEditToggled = !mEditToggled;
			}
		}
	}
}
