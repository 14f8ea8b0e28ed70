package com.galderex.dl5000systemmanager;

import com.galderex.common.cCharSets;
import com.galderex.common.cUtilityMethods;
import com.galderex.debugerrortrace.iTraceManager;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJPasswordTextFieldBase;
import com.galderex.gui.cJTextArea;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cKeyboardKeys;
import com.galderex.gui.iDirectPopupkeyboardParent;
import com.galderex.gui.iPopupPaswordKeyboard;
import com.galderex.ilive.iLiveManager;
import com.galderex.ilive.popupmessage.cPopupMessageImages;
import com.galderex.ilive.popupmessage.cQuickMenuPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * Popup on-screen keyboard that edits one string in a text field or text area and passes the
 * result to its parent. Typing goes through Append/Insert and the edit keys, and a USB keyboard
 * handler is kept in step with the active character set.
 */
public class cStringKeyboard extends cJPanelImageBorder implements iPopupPaswordKeyboard
{
	public static enum eTextLayoutMode
	{
		/**
		 * FIELD is what every constructor that takes no layout mode passes on.
		 */
		FIELD, //this is the default
		AREA
	}
	//----------------------------------------------------------------------------------------------------------------------
	private final ChangeEvent changeEvent = new ChangeEvent(this);											//Event for changes to the value
	/**
	 * Listeners here are fired on Enter, Apply and QuickApply, always through a later call on the
	 * event thread.
	 */
	private EventListenerList mEnterPressedListenerList = new EventListenerList();							//enter key listener 
	private cFontManager mFontManager;																		//Fonts
	private iTraceManager mTraceManager;																	//Trace
	private iDirectPopupkeyboardParent mParent;																//parent
	protected cQuickMenuPanel mQuickMenuPopup;																//optional quick menu bar
	private eTextLayoutMode mTextLayoutMode;																//text layout field/area
	private cJLabel mTextfieldLabel;																		//label for the text area
	protected JTextComponent mTextComponent;																//Keyboard Textfield
	private JScrollPane mScrollPane;																		//in case of text area 
	private boolean mPasswordField;																			//is password kayboard
	private cKeyboardKeys mApplyKey;																		//the apply key
	private cKeyboardKeys mCancelKey;																		//the Cancel key
	private cKeyboardKeys mQuickMenuKey;																	//The cQuickMenu key
	private JPanel mApplyPanel;																				//apply panel
	private JPanel mCancelPanel;																			//Cancel panel
	private JPanel mQuickMenuPanel;																			//Quickmenu panel
	private JPanel mTextFieldPanel;																			//panel to hold textfield
	protected cKeyboard mKeyboard;																			//Actual keyboard element
	/**
	 * This is the limit for typed input and the width used to size the field. With padding on, it
	 * is also the length the result is padded to.
	 */
	protected final int mMaxiumStringLength;																//Maximum length the String can be (used to define length of fields)
	protected boolean mUseWhiteSpacePadding;																//if true whitespace added when apply/enter pressed
	/**
	 * While this is true, the next Append, Insert or Delete clears the text before acting. It also
	 * keeps the keyboard on the default character set.
	 */
	private boolean mbAllHighlighted;																		//if true then current editing text highlighted
	private cCharSets.eCharSet mCharSet0;																	//the default charset
	private cCharSets.eCharSet mCharSet1;																	//alternate text set (allows switching between character sets)
	private cCharSets.eCharSet mActiveCharSet;																//which character set enabled
	public static final Color PANEL_COLOUR = cIdentity.POPUP_PANEL_INNER_COLOR;		
	private cUSBKeyboardHandler mUSBKeyboardHandler;														//handler for USB keyboards
	//----------------------------------------------------------------------------------------------------------------------
	public cStringKeyboard(iDirectPopupkeyboardParent Parent, String TextfieldLabel, int MaxiumStringLength, boolean UseWhiteSpacePadding, cCharSets.eCharSet CharSet, iLiveManager LiveManager)
	{
		this(Parent, TextfieldLabel, MaxiumStringLength, UseWhiteSpacePadding, CharSet, false, LiveManager);
	}
	//----------------------------------------------------------------------------------------------------------------------
	public cStringKeyboard(iDirectPopupkeyboardParent Parent, String TextfieldLabel, int MaxiumStringLength, boolean UseWhiteSpacePadding, cCharSets.eCharSet CharSet, boolean ShowApplyButton, iLiveManager LiveManager)
	{
		this(Parent, TextfieldLabel, MaxiumStringLength, UseWhiteSpacePadding, false, CharSet, ShowApplyButton, LiveManager);
	}
	//----------------------------------------------------------------------------------------------------------------------
	public cStringKeyboard(iDirectPopupkeyboardParent Parent, String TextfieldLabel, int MaxiumStringLength,
			boolean UseWhiteSpacePadding, boolean PasswordField, cCharSets.eCharSet CharSet, boolean ShowApplyButton, iLiveManager LiveManager)
	{
		this(Parent, TextfieldLabel, MaxiumStringLength, UseWhiteSpacePadding, PasswordField, CharSet, ShowApplyButton, null, LiveManager);
	}
	//----------------------------------------------------------------------------------------------------------------------
	public cStringKeyboard(iDirectPopupkeyboardParent Parent, String TextfieldLabel, int MaxiumStringLength,
				boolean UseWhiteSpacePadding, boolean PasswordField, cCharSets.eCharSet CharSet, boolean ShowApplyButton, cQuickMenuPanel QuickMenu, iLiveManager LiveManager)
	{
		this(Parent, TextfieldLabel, MaxiumStringLength, UseWhiteSpacePadding, PasswordField, CharSet, ShowApplyButton, QuickMenu, eTextLayoutMode.FIELD, LiveManager);
	}
	public cStringKeyboard(iDirectPopupkeyboardParent Parent, String TextfieldLabel, int MaxiumStringLength,
			boolean UseWhiteSpacePadding, boolean PasswordField, cCharSets.eCharSet CharSet, boolean ShowApplyButton, cQuickMenuPanel QuickMenu,
			eTextLayoutMode TextLayoutMode, iLiveManager LiveManager)
	{
		this(Parent, TextfieldLabel, MaxiumStringLength, UseWhiteSpacePadding, PasswordField, CharSet, null, ShowApplyButton, QuickMenu, TextLayoutMode, LiveManager);
	}
	//----------------------------------------------------------------------------------------------------------------------
	public cStringKeyboard(iDirectPopupkeyboardParent Parent, String TextfieldLabel, int MaxiumStringLength,
				boolean UseWhiteSpacePadding, boolean PasswordField, cCharSets.eCharSet CharSet0, cCharSets.eCharSet CharSet1, boolean ShowApplyButton, cQuickMenuPanel QuickMenu,
				eTextLayoutMode TextLayoutMode, iLiveManager LiveManager)
	{
		// LiveManager must not be null; it supplies the border, fonts and trace.
		super(new GridBagLayout(), cPopupMessageImages.GetPopupMessageBorder(LiveManager.GetTraceManager()), null, PANEL_COLOUR, null);
		mParent = Parent;
		mQuickMenuPopup = QuickMenu;
		mMaxiumStringLength = MaxiumStringLength;
		mUseWhiteSpacePadding = UseWhiteSpacePadding;
		mPasswordField = PasswordField;
		mTextLayoutMode = TextLayoutMode;
		mFontManager = LiveManager.GetFontManager();
		mTraceManager = LiveManager.GetTraceManager();
		mCharSet0 = CharSet0;
		mCharSet1 = CharSet1;
		//make the keyboard first
		mKeyboard = new cKeyboard(CharSet0, this, mFontManager, mTraceManager);
		mKeyboard.setBackground(PANEL_COLOUR);
		//make the title
		mTextfieldLabel = new cJLabel(TextfieldLabel, cIdentity.LABEL_DEFAULT_KEYBOARD_LABEL_TEXT_STYLE, mFontManager);
		//make the textfield
		CreateKeyboardTextField();
		
		//apply key (if relevant)
		if(ShowApplyButton)
		{
			// The small cancel key is used whenever an apply key or a quick menu key shares the
			// row. The large one is used only when cancel stands alone.
			mCancelKey = mKeyboard.GetSmallCancel();
			mApplyKey = mKeyboard.GetApply();
			mApplyPanel = new JPanel(new BorderLayout(0, 0));
			mApplyPanel.setBackground(PANEL_COLOUR);
			mApplyPanel.add(mApplyKey, BorderLayout.CENTER);
			Dimension ApplySize = mApplyKey.getPreferredSize();
			// Minimum, preferred and maximum are all set to the key's preferred size so the box
			// layout cannot stretch or squeeze the key.
			mApplyPanel.setMinimumSize(ApplySize);
			mApplyPanel.setPreferredSize(ApplySize);
			mApplyPanel.setMaximumSize(ApplySize);
		}else if(mQuickMenuPopup != null)
		{
			mCancelKey = mKeyboard.GetSmallCancel();
		}else
		{
			mCancelKey = mKeyboard.GetLargeCancel();
		}
		//Close key (panel)
		mCancelPanel = new JPanel(new BorderLayout(0, 0));
		mCancelPanel.setBackground(PANEL_COLOUR);
		mCancelPanel.add(mCancelKey, BorderLayout.CENTER);
		Dimension CancelSize = mCancelKey.getPreferredSize();
		mCancelPanel.setMinimumSize(CancelSize);
		mCancelPanel.setPreferredSize(CancelSize);
		mCancelPanel.setMaximumSize(CancelSize);
		//Quickmenu key (panel) (if relevant)
		if(mQuickMenuPopup != null)
		{
			mQuickMenuKey = mKeyboard.GetQuickMenu();
			mQuickMenuPanel = new JPanel(new BorderLayout(0, 0));
			mQuickMenuPanel.setBackground(PANEL_COLOUR);
			mQuickMenuPanel.add(mQuickMenuKey, BorderLayout.CENTER);
			Dimension QuickMenuSize = mQuickMenuKey.getPreferredSize();
			mQuickMenuPanel.setMinimumSize(QuickMenuSize);
			mQuickMenuPanel.setPreferredSize(QuickMenuSize);
			mQuickMenuPanel.setMaximumSize(QuickMenuSize);
		}
		//USB Keyboard handler
		mUSBKeyboardHandler = new cUSBKeyboardHandler(this, this, CharSet0);
		//layout the composite parts
		LayoutKeyboardPanel();
	}
	//----------------------------------------------------------------------------------------------------------------------
	private void CreateKeyboardTextField()
	{
		if(mTextLayoutMode == eTextLayoutMode.FIELD)
		{
			if(mPasswordField)
			{
				//password area
				cJPasswordTextFieldBase KeyboardTextfield = new cJPasswordTextFieldBase("", 0, mFontManager);
				KeyboardTextfield.setBorder(null);
				KeyboardTextfield.setEditable(false);
				KeyboardTextfield.SetRigidSizeByMaxStringLength(mMaxiumStringLength);
				mTextComponent = KeyboardTextfield;
			}else
			{
				//text area
				cJTextFieldBase KeyboardTextfield = new cJTextFieldBase("", 0, cIdentity.TEXT_FIELD_POPUP_KEYBOARD_STYLE, mFontManager);
				KeyboardTextfield.setBorder(null);
				KeyboardTextfield.setEditable(false);
				KeyboardTextfield.SetRigidSizeByMaxStringLength(mMaxiumStringLength);
				mTextComponent = KeyboardTextfield;
			}
		}else if(mTextLayoutMode == eTextLayoutMode.AREA)
		{
			//Large text area
			cJTextArea TextArea = new cJTextArea(mFontManager, "", cJTextArea.eTextAreaStyle.SWISSC_BOLD_13_C_WHITE);
			TextArea.setBorder(null);
			TextArea.setEditable(false);
			// Focus is asked for while the area is being built, before it sits in any window.
			TextArea.requestFocusInWindow();
			mTextComponent = TextArea;
			//scroll pane
			mScrollPane = new JScrollPane(mTextComponent, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		}
		//highlight renderer
		mTextComponent.setCaretColor(Color.WHITE);
		// A new field starts fully highlighted, so the first key typed replaces the whole content
		// instead of adding to it.
		mbAllHighlighted = true;
		Highlighter highlighter = mTextComponent.getHighlighter();
		   
		try
		{
			// The text is empty at this point, so this marks a zero-length range. Any location
			// exception is ignored.
			highlighter.addHighlight(0, mTextComponent.getText().length(), myHighlightPainter);
		}catch(Exception Ex)
		{
			//ignore
		}
	}
	//----------------------------------------------------------------------------------------------------------------------
	Highlighter.HighlightPainter myHighlightPainter = new MyHighlightPainter(cIdentity.STRING_HIGHLIGHT_COLOUR);
	//----------------------------------------------------------------------------------------------------------------------
	class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter 
	{
        public MyHighlightPainter(Color color) 
        {
            super(color);
        }
    }
	//----------------------------------------------------------------------------------------------------------------------
	private void CreateTextFieldPanel()
	{
		mTextFieldPanel = new JPanel();
		mTextFieldPanel.setBackground(PANEL_COLOUR);
		mTextFieldPanel.setLayout(new BoxLayout(mTextFieldPanel, BoxLayout.X_AXIS));
		mTextFieldPanel.add(Box.createHorizontalGlue());
		mTextFieldPanel.add(mTextfieldLabel);
		mTextFieldPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE));
		// In AREA mode the text component already sits inside the scroll pane, so the pane is
		// added instead of the component.
		if(mScrollPane != null)
		{
			mTextFieldPanel.add(mScrollPane);
		}else
		{
			mTextFieldPanel.add(mTextComponent);
		}
		mTextFieldPanel.add(Box.createHorizontalGlue());
		if(mQuickMenuPanel != null)
		{
			mTextFieldPanel.add(mQuickMenuPanel);
			// Short fields of 8 characters or fewer get an extra gap of half the quick menu key
			// width after that key.
			if(mMaxiumStringLength <= 8)
			{
				//add a gap of half the QM button width for short fields
				mTextFieldPanel.add(Box.createHorizontalStrut(mQuickMenuPanel.getPreferredSize().width/2));
			}
		}
		if(mApplyPanel != null)
		{
			mTextFieldPanel.add(mApplyPanel);
		}
		mTextFieldPanel.add(mCancelPanel);
	}
	//----------------------------------------------------------------------------------------------------------------------
	private void LayoutKeyboardPanel()
	{
		// The layout is built again by SetPasswordEnabled and by a character set change. Clearing
		// first stops components from being added twice.
		removeAll();
		//--------------------------------------------------------------
		CreateTextFieldPanel();
		//--------------------------------------------------------------
		GridBagConstraints gbc = new GridBagConstraints();
		//--------------------------------------------------------------
		//associate the textfield panel with the panel
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(5,5,5,5);
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		add(mTextFieldPanel, gbc);
		//--------------------------------------------------------------
		//associate the Keyboard with the panel
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(0,5,5,5);
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;
		add(mKeyboard, gbc);
	}
	//----------------------------------------------------------------------------------------------------------------------
	public boolean GetPasswordEnabled()
	{
		return(mPasswordField);
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void SetPasswordEnabled(boolean PasswordField)
	{
		// The text component is rebuilt only on a real change. The new field starts empty and
		// highlighted, so the current text does not carry over.
		if(mPasswordField != PasswordField)
		{
			mPasswordField = PasswordField;
			//make the new keyboard text field
			CreateKeyboardTextField();
			LayoutKeyboardPanel();
		}
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void SetDisplayAreaLabelText(String LabelText)
	{
		mTextfieldLabel.SetText(LabelText);
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void SetTextDisplayAreaSize(int Width, int Height)
	{
		SetTextDisplayAreaSize(new Dimension(Width, Height));
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void SetTextDisplayAreaSize(Dimension size)
	{
		// A text area is sized through its scroll pane, because the pane is what sits in the
		// layout.
		if(mTextComponent instanceof cJPasswordTextFieldBase)
		{
			((cJPasswordTextFieldBase)mTextComponent).SetRigidSize(size);
		}else if(mTextComponent instanceof cJTextFieldBase)
		{
			((cJTextFieldBase)mTextComponent).SetRigidSize(size);
		}else if(mTextComponent instanceof cJTextArea)
		{
			cUtilityMethods.SetRigidSize(mScrollPane, size);
		}
	}
	//---------------------------------------------------------------------------------------------------
	public void QuickApply(String text)
	{
		if(text == null)
		{
			return;
		}
		if(text.length() > mMaxiumStringLength)
		{
			text = text.substring(0, mMaxiumStringLength - 1);
		}
		// With padding on, the display shows the trimmed text, while the parent receives it padded
		// to the full length.
		if(mUseWhiteSpacePadding)
		{
			text = text.trim();
		}
		
		mTextComponent.setText(text);
		if(mUseWhiteSpacePadding)
		{
			text = cUtilityMethods.WhiteSpacePad(text, mMaxiumStringLength);
		}
		// This commits without closing the popup, then tells the enter listeners later on the
		// event thread.
		mParent.CommitCurrentPopupKeyboardText(this, text);
		//notify any change listener that the string has been updated hence OK has been pressed
		cUtilityMethods.InvokeLaterFireChangeEvent(mEnterPressedListenerList, changeEvent);
	}
	//---------------------------------------------------------------------------------------------------
	public void QuickReset(String text)
	{
		ResetString(false, text);
	}
	//---------------------------------------------------------------------------------------------------
	public void Reset(String text)
	{
		// Reset highlights the new text so the next key replaces it. QuickReset leaves it
		// unhighlighted.
		ResetString(true, text);
		//Reset keyboard
		if(isShowing())
		{
			AboutToSpawn();
		}
		ToggleCharSetForKeyboardIfRequired();
	}
	//---------------------------------------------------------------------------------------------------
	private void ResetString(Boolean SelectText, String text)
	{
		// A null string leaves the current text, highlight and focus unchanged.
		if(text == null)
		{
			return;
		}
		if(text.length() > mMaxiumStringLength)
		{
			text = text.substring(0, mMaxiumStringLength - 1);
		}
		if(mUseWhiteSpacePadding)
		{
			text = text.trim();
		}
		//set the text
		mTextComponent.setText(text);
		//highlight the text if required
		SetHighlight(SelectText);
		//ensure focus
		requestFocus();
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void SetHighlight(boolean bHighlightOn)
	{
		mbAllHighlighted = bHighlightOn;
		Highlighter highlighter = mTextComponent.getHighlighter();
		try
		{
			if(bHighlightOn)
			{
				//highlight the text
				highlighter.addHighlight(0, mTextComponent.getText().length(), myHighlightPainter);
			}else
			{
				//reset the text highlighting
				highlighter.removeAllHighlights();
				//make sure caret visible
				mTextComponent.getCaret().setVisible(true);
			}
		}catch(Exception Ex)
		{
			//ignore
		}
	}
	//----------------------------------------------------------------------------------------------------------------------
	private void ToggleCharSetForKeyboardIfRequired()
	{
		// With no alternate set this does nothing: the keyboard keeps mCharSet0 and the enter
		// button state is left as it is.
		if(mCharSet1 != null)
		{
			cCharSets.eCharSet NewCharSet = null;
			// The alternate set is used only when the caret is past the first character and the
			// text is not fully highlighted. Otherwise the default set applies, so the first
			// character is always typed from mCharSet0.
			if(mTextComponent.getCaretPosition() != 0 && mbAllHighlighted == false)
			{
				NewCharSet = mCharSet1;
			}else
			{
				NewCharSet = mCharSet0;
			}
			// mActiveCharSet starts null, so the first call with an alternate set always rebuilds.
			// After that, the keyboard is rebuilt only when the set actually changes.
			if(mActiveCharSet != NewCharSet)
			{
				mKeyboard.SetCharSet(NewCharSet);
				mUSBKeyboardHandler.SetCharSet(NewCharSet);
				mActiveCharSet = NewCharSet;
				//Rebuild keyboard as required
				LayoutKeyboardPanel();
				revalidate();
				repaint();
			}
			//Ensure the charset is valid
			String Text = mTextComponent.getText();
			if(Text != null)
			{
				// Only the first character is checked, and only against the default set. Enter is
				// disabled while it fails, for example after moving a character from the alternate
				// set to the front.
				if((Text.length() > 0) && (mCharSet0.AllowedChar(Text.charAt(0)) == false))
				{
					//disable enter button as string is no longer valid
					mKeyboard.GetEnterButton().setEnabled(false);
				}else
				{
					mKeyboard.GetEnterButton().setEnabled(true);
				}
			}
		}
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void Append(String str)
	{
		//before inserting remove any highlight
		if(mbAllHighlighted)
		{
			SetHighlight(false);
			mTextComponent.setText("");
		}
		//check that we are not going out of bounds :)
		if(mTextComponent.getText().length() >= mMaxiumStringLength)
		{
			//sorry not allowed
			return;
		}
		//build the string object
		StringBuilder sb = new StringBuilder(mTextComponent.getText());
		//insert text one character at a time with respect to max string length
		for(int i = 0; i < str.length() && sb.length() < mMaxiumStringLength; i++) 
		{
			sb.insert(mTextComponent.getCaretPosition() + i, str.charAt(i));
		}
		//set the new text
		mTextComponent.setText(sb.toString());
		//do any required character set switch checking
		ToggleCharSetForKeyboardIfRequired();
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void Insert(String str)
	{
		//before inserting remove any highlight
		if(mbAllHighlighted)
		{
			SetHighlight(false);
			mTextComponent.setText("");
		}
		//check that we are not going out of bounds :)
		if(mTextComponent.getText().length() >= mMaxiumStringLength)
		{
			//sorry not allowed
			return;
		}
		//build the string object
		StringBuilder sb = new StringBuilder(mTextComponent.getText());
		// The caret is tracked locally so each character lands after the one before. For example,
		// "ad" with caret 1 and input "bc" gives "abcd" with caret 3.
		int CaretPos = mTextComponent.getCaretPosition();
		//insert text one character at a time with respect to max string length
		for(int i = 0; i < str.length() && sb.length() < mMaxiumStringLength; i++) 
		{
			// The caret is set again after setText because replacing the text moves it. Doing it
			// before setText would lose the position.
			sb.insert(CaretPos, str.charAt(i));
			CaretPos = CaretPos + 1;
		}
		//set the new text
		mTextComponent.setText(sb.toString());
		//set the caret to the correct position for next insertion
		mTextComponent.setCaretPosition(CaretPos);
		//do any required character set switch checking
		ToggleCharSetForKeyboardIfRequired();
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void TabPressed()
	{
		
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void AboutToSpawn()
	{
		mKeyboard.AboutToSpawn(mPasswordField);
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void Enter()
	{
		//grab the text
		String text = mTextComponent.getText();
		//fliter any String using white space padding
		if(mUseWhiteSpacePadding)
		{
			// Enter closes the popup with the padded text, notifies listeners and resets the USB
			// handler. Apply commits the text but leaves the popup open and the handler running.
			text = cUtilityMethods.WhiteSpacePad(text, mMaxiumStringLength);
		}
		//close the popup
		mParent.CloseCurrentPopupKeyboard(this, text);
		//notify any change listener that the string has been updated hence OK has been pressed
		cUtilityMethods.InvokeLaterFireChangeEvent(mEnterPressedListenerList, changeEvent);
		//reset the USB Keyboard handler
		mUSBKeyboardHandler.Cancel();
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void Apply()
	{
		//grab the text
		String text = mTextComponent.getText();
		//fliter any String using white space padding
		if(mUseWhiteSpacePadding)
		{
			text = cUtilityMethods.WhiteSpacePad(text, mMaxiumStringLength);
		}
		//commit
		mParent.CommitCurrentPopupKeyboardText(this, text);
		//notify any change listener that the string has been updated hence OK has been pressed
		cUtilityMethods.InvokeLaterFireChangeEvent(mEnterPressedListenerList, changeEvent);
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void Backspace()
	{
		int CaretPosition = mTextComponent.getCaretPosition();
		// With the caret at the start there is nothing before it to remove. For example, "abc"
		// with caret 2 becomes "ac" with caret 1.
		if(CaretPosition == 0)
		{
			return;
		}
		String Text = mTextComponent.getText();
		String Str1 = Text.substring(0, CaretPosition - 1);
		String Str2 = Text.substring(CaretPosition);
		mTextComponent.setText(Str1 + Str2);
		mTextComponent.setCaretPosition(CaretPosition - 1);
		//do any required character set switch logic
		ToggleCharSetForKeyboardIfRequired();
	}
	//--------------------------------------------------------------------------------------------------------------------
    //Delete the character from text field
	public void Delete()
	{
		//before deleting remove any highlight
		if(mbAllHighlighted)
		{
			SetHighlight(false);
			mTextComponent.setText("");
		}
		//--------------------------------------------
	    String str = mTextComponent.getText();
	    if (str.length() == 0) 
	    {  
	    	//do not delete an empty string
	    	return;
	    }
	    int CaretPos = mTextComponent.getCaretPosition();
	    // This removes the character before the caret and moves the caret back one, the same edit
	    // Backspace makes.
	    if (CaretPos == 0) 
	    {  
	    	//do not delete before 
	    	return;
	    }
	    String str1 = mTextComponent.getText().substring(0, CaretPos - 1);
	    String str2 = mTextComponent.getText().substring(CaretPos);
	    mTextComponent.setText(str1+str2);    
	    mTextComponent.setCaretPosition(CaretPos - 1);
	    //do any required character set switch behaviour
	    ToggleCharSetForKeyboardIfRequired();
	   
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void Cancel()
	{
		// The USB handler is reset before the parent closes the popup.
		mUSBKeyboardHandler.Cancel();
		mParent.CloseCurrentPopupKeyboard(this);
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void SpawnQuickMenu()
	{
		// The USB handler is reset before the quick menu is shown.
		mUSBKeyboardHandler.Cancel();
		mParent.DisplayQuickMenu(this, mQuickMenuPopup);
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void CloseQuickMenu() 
	{
		// Without a quick menu this does nothing.
		if(mQuickMenuPopup != null)
		{
			//ensure quick menu's keyboard is tidied away
			mQuickMenuPopup.CloseKeyboard();
			//inform parent
			mParent.CloseCurrentPopupQuickMenu(mQuickMenuPopup, null);
		}
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void Left()
	{
		//remove any highlight and place cursor at location left
		SetHighlight(false);
		// The caret is clamped at 0 when already at the start.
		int NewCaretPos = mTextComponent.getCaretPosition() - 1;
		if(NewCaretPos < 0)
		{
			NewCaretPos++;
		}
		mTextComponent.setCaretPosition(NewCaretPos);
		//do any required character set switch checking
		ToggleCharSetForKeyboardIfRequired();
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void Right()
	{
		SetHighlight(false);
		// The caret is clamped at the text length when already at the end.
		int NewCaretPos = mTextComponent.getCaretPosition() + 1;
		if(NewCaretPos > mTextComponent.getText().length())
		{
			NewCaretPos--;
		}
		mTextComponent.setCaretPosition(NewCaretPos);
		//do any required character set switch checking
		ToggleCharSetForKeyboardIfRequired();
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void Home()
	{
		//remove any highlight and place cursor at home
		SetHighlight(false);
		// Home always puts the caret at 0, so the keyboard returns to the default set.
		int NewCaretPos = 0;
		mTextComponent.setCaretPosition(NewCaretPos);
		//do any required character set switch checking
		ToggleCharSetForKeyboardIfRequired();
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void End()
	{
		//remove and highlight and place cursor at end
		SetHighlight(false);
		int NewCaretPos = mTextComponent.getText().length();
		mTextComponent.setCaretPosition(NewCaretPos);
		//do any required character set switch checking
		ToggleCharSetForKeyboardIfRequired();
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void AddEnterPressedListener(ChangeListener l)
	{
		mEnterPressedListenerList.add(ChangeListener.class, l);
	}
	//----------------------------------------------------------------------------------------------------------------------
	public void RemoveEnterPressedListener(ChangeListener l)
	{
		mEnterPressedListenerList.remove(ChangeListener.class, l);
	}
	//----------------------------------------------------------------------------------------------------------------------
}
