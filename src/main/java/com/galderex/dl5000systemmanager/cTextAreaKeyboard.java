package com.galderex.dl5000systemmanager;

import com.galderex.common.cCharSets;
import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cFontManager;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextArea;
import com.galderex.gui.cKeyboardKeys;
import com.galderex.gui.iDirectPopupkeyboardParent;
import com.galderex.gui.iKeyboard;
import com.galderex.gui.iPopupKeyboard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * General text keyboard that has the choice of having an alphanumeric keyboard or
 * a MIDI notes keyboard
 * 
 */
public class cTextAreaKeyboard extends cJPanelImageBorder implements iPopupKeyboard
{
	public enum eKeyboardStyle
	{
		TEXT_KEYBOARD,
		MIDI_KEYBOARD
	}

	private final ChangeEvent changeEvent = new ChangeEvent(this);

	/** The enter pressed listener list. */
	private EventListenerList mEnterPressedListenerList = new EventListenerList();

	// Default display area size
	private static final int DEFAULT_WIDTH = 200;
	private static final int DEFAULT_HEIGHT = 100;

	private cFontManager mFontManager;

	// Easy reference to this object
	private final cTextAreaKeyboard Ourself = this;
	
	// reference to object that spawned this keyboard
	private iDirectPopupkeyboardParent mParent;
	
	// Components of the keyboard
	private cJLabel mTextAreaLabel;
	private cJTextArea mKeyboardTextArea ; // default text = ""

	private JPanel mTextAreaPanel;
	private cKeyboardKeys mCancelKey;
	private iKeyboard mKeyboard;

	private final int MAXIUMUM_STRING_LENGTH;
	private boolean mUseWhiteSpacePadding;

	private boolean mbAllHighlighted; // If true, the current text is highlighted and the text area is emptied when the user presses a key

	// Colour of the main panel
	private static final Color PANEL_COLOUR = cIdentity.POPUP_PANEL_INNER_COLOR;

	// The class that takes care of usb keyboard entry
	private cUSBKeyboardHandler mUSBKeyboardHandler;

	eKeyboardStyle mKeyboardStyle; // Holds the type of keyboard to use - midi/normal text

	public cTextAreaKeyboard(cCharSets.eCharSet CharSet, iDirectPopupkeyboardParent Parent, String TextAreaLabel, int MaxiumStringLength, boolean UseWhiteSpacePadding, cDL5000SystemManager DL5000SystemManager) // Default size
	{
		this(CharSet, Parent, TextAreaLabel, DEFAULT_WIDTH, DEFAULT_HEIGHT, MaxiumStringLength, UseWhiteSpacePadding, DL5000SystemManager, eKeyboardStyle.TEXT_KEYBOARD);
	}
	
	public cTextAreaKeyboard(cCharSets.eCharSet CharSet, iDirectPopupkeyboardParent Parent, String TextAreaLabel, int MaxiumStringLength, boolean UseWhiteSpacePadding, cDL5000SystemManager DL5000SystemManager, eKeyboardStyle KeyboardStyle) // Default size
	{
		this(CharSet, Parent, TextAreaLabel, DEFAULT_WIDTH, DEFAULT_HEIGHT, MaxiumStringLength, UseWhiteSpacePadding, DL5000SystemManager, KeyboardStyle);
	}
	
	public cTextAreaKeyboard(cCharSets.eCharSet CharSet, iDirectPopupkeyboardParent Parent, String TextAreaLabel, int Width, int Height, int MaxiumStringLength, boolean UseWhiteSpacePadding, cDL5000SystemManager DL5000SystemManager, eKeyboardStyle KeyboardStyle)
	{
		super(null, DL5000SystemManager.GetBorderRepository().mPopupMessageBorder,null, PANEL_COLOUR, null);
		
		mParent = Parent;
		MAXIUMUM_STRING_LENGTH = MaxiumStringLength;
		mUseWhiteSpacePadding = UseWhiteSpacePadding;
		// Get the font manager
        mFontManager = DL5000SystemManager.GetFontManager();

		// Instantiate the main keyboard
		if(KeyboardStyle==eKeyboardStyle.TEXT_KEYBOARD)
			mKeyboard = new cKeyboard(CharSet, this, mFontManager, DL5000SystemManager.GetTraceManager());
		else
			mKeyboard = new cMIDIKeyboard(CharSet, this, mFontManager, DL5000SystemManager.GetTraceManager());
		mKeyboard.GetComponent().setBackground(PANEL_COLOUR);

		// Create the text layer display
		mTextAreaLabel = new cJLabel(TextAreaLabel, cIdentity.LABEL_DEFAULT_KEYBOARD_LABEL_TEXT_STYLE, mFontManager);
		mKeyboardTextArea = new cJTextArea(mFontManager, "", cJTextArea.eTextAreaStyle.SWISSC_BOLD_20_C_WHITE);
		
		mKeyboardTextArea.setCaretColor(Color.white);
		
		// Prepare the cancel key
		mCancelKey = mKeyboard.GetLargeCancel();
		JPanel CancelPanel = new JPanel(new BorderLayout(0,0));
		CancelPanel.setBackground(PANEL_COLOUR);
		CancelPanel.add(mCancelKey, BorderLayout.CENTER);
		// Resize the panel to be about the same as it's contents
		Dimension CancelSize = mCancelKey.getPreferredSize();
		// Fixing minimum, preferred and maximum to the key's size stops BoxLayout from stretching
		// the cancel key.
		CancelPanel.setMinimumSize(CancelSize);
		CancelPanel.setPreferredSize(CancelSize);
		CancelPanel.setMaximumSize(CancelSize);

		// Create a temporary panel to align the cancel panel with the top of the text area
		JPanel TempPanel = new JPanel();
		TempPanel.setLayout(new BoxLayout(TempPanel, BoxLayout.Y_AXIS));
		TempPanel.setBackground(PANEL_COLOUR);
		TempPanel.add(CancelPanel);
		// The glue below pushes the cancel key to the top, level with the text area.
		TempPanel.add(Box.createVerticalGlue());

		// Create a temporary panel for the text area label
		JPanel TextAreaLabelPanel = new JPanel();
		TextAreaLabelPanel.setLayout(new BoxLayout(TextAreaLabelPanel, BoxLayout.Y_AXIS));
		TextAreaLabelPanel.setBackground(PANEL_COLOUR);
		TextAreaLabelPanel.add(mTextAreaLabel);
		TextAreaLabelPanel.add(Box.createVerticalGlue());

		// prepare the text area panel
		mTextAreaPanel = new JPanel();
		mTextAreaPanel.setLayout(new BoxLayout(mTextAreaPanel, BoxLayout.X_AXIS));
		mTextAreaPanel.setBackground(PANEL_COLOUR);

		mTextAreaPanel.add(TextAreaLabelPanel);
		mTextAreaPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE));
		mTextAreaPanel.add(mKeyboardTextArea);

		// Resize the text area display area
		SetTextDisplayAreaSize(Width, Height);

		// Create a temporary panel for the text area and cancel panel
		JPanel TextAreaCancelPanel = new JPanel();
		TextAreaCancelPanel.setBackground(PANEL_COLOUR);
		TextAreaCancelPanel.setLayout(new BoxLayout(TextAreaCancelPanel, BoxLayout.X_AXIS));

		// Glue on both sides centres the label and text area; the cancel panel stays at the right
		// edge.
		TextAreaCancelPanel.add(Box.createHorizontalGlue());
		TextAreaCancelPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE));
		TextAreaCancelPanel.add(mTextAreaPanel);
		TextAreaCancelPanel.add(Box.createRigidArea(cIdentity.DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE));
		TextAreaCancelPanel.add(Box.createHorizontalGlue());
		TextAreaCancelPanel.add(TempPanel);
		
		// Create a USB keyboard handler
		mUSBKeyboardHandler = new cUSBKeyboardHandler(this, this, CharSet);
		
		// Put the sections together;
		this.setLayout(new GridBagLayout());
		java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new java.awt.Insets(5, 5, 5, 5);
		gbc.weightx = 0;
		gbc.weighty = 0;
		this.add(TextAreaCancelPanel, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new java.awt.Insets(0, 5, 5, 5);
		gbc.weightx = 0;
		gbc.weighty = 0;
		this.add(mKeyboard.GetComponent(), gbc);
	}

	/*
	 * Painters
	 */
	Highlighter.HighlightPainter myHighlightPainter = new MyHighlightPainter(cIdentity.STRING_HIGHLIGHT_COLOUR);

	class MyHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter
	{
		public MyHighlightPainter(Color color)
		{
			super(color);
		}
	}

	/*
	 * Text Manipulation Methods
	 */
	public void SetDisplayAreaLabelText(String LabelText)
	{
		mTextAreaLabel.SetText(LabelText);
	}
	
	public void SetTextDisplayAreaSize(int Width, int Height)
	{
		SetTextDisplayAreaSize(new Dimension(Width, Height));
	}
	
	public void SetTextDisplayAreaSize(Dimension size)
	{
		// The constructor calls this before mKeyboardTextArea exists only if the order there
		// changes; this guard makes an early call do nothing.
		if(mKeyboardTextArea!=null)
		{
			mKeyboardTextArea.SetRigidSize(size);

			// Resize the text area panel
			Dimension TALPDim = mTextAreaLabel.getPreferredSize();
			// The width is label + spacer + text area, and the height is the larger of the two.
			// For example, a label of 60x20 with a spacer of 10 and a 200x100 area gives 270x100.
			Dimension TextAreaPanelSize = new Dimension(TALPDim.width + cIdentity.DEFAULT_TEXTFIELD_HORIZONTAL_RIGID_SPACE.width + size.width,
					(TALPDim.height < size.height) ? size.height : TALPDim.height);

			mTextAreaPanel.setMinimumSize(TextAreaPanelSize);
			mTextAreaPanel.setPreferredSize(TextAreaPanelSize);
			mTextAreaPanel.setMaximumSize(TextAreaPanelSize);
		}
	}

	// Change the text without highlighting it
	public void QuickReset(String text)
	{
		ResetString(false, text);
	}

	public void QuickApply(String str)
	{
		// A null string returns before Apply, so the parent receives no commit. Otherwise the text
		// is cut to the limit, trimmed if padding is on, shown, and then committed with Apply.
		if (str == null) // No string - exit
			return;

		// Depending upon how this object is setup, limit the maximum number of string
		// characters
		if (str.length() > MAXIUMUM_STRING_LENGTH)
			str = str.substring(0, MAXIUMUM_STRING_LENGTH);

		if (mUseWhiteSpacePadding)
			str = str.trim();

		mKeyboardTextArea.SetText(str);

		Apply();
	}

	// Change the text and highlight it
	public void Reset(String text)
	{
		ResetString(true, text);
	}

	/**
	 * Null text leaves the current contents, highlight and focus unchanged. Text is cut to
	 * MAXIUMUM_STRING_LENGTH before the trim, so with a limit of 8 the input "  ab    cdef"
	 * becomes "  ab    " and then "ab".
	 */
	private void ResetString(Boolean SelectText, String text)
	{
		if (text == null)
			return;

		// Depending upon how this object is setup, limit the maximum number of string
		// characters
		if (text.length() > MAXIUMUM_STRING_LENGTH)
			text = text.substring(0, MAXIUMUM_STRING_LENGTH);

		if (mUseWhiteSpacePadding)
			text = text.trim();

		mKeyboardTextArea.SetText(text);

		// Highlight or remove highlighting or the current string
		SetHighlight(SelectText);

		// Must request focus here, because if you spawn this menu from a combo box, focus is
		// lost from this object
		requestFocus();
	}

	public void Append(String str)
	{
		// If the string is already at maximum, don't do anything
		if (mKeyboardTextArea.getText().length() >= MAXIUMUM_STRING_LENGTH)
			return;

		// Append the string
		StringBuilder sb = new StringBuilder(mKeyboardTextArea.getText());

		int i = 0;
		// Appends only up to MAXIUMUM_STRING_LENGTH, so with a limit of 10, text "abcdefgh" and
		// str "xyz", the result is "abcdefghxy".
		while ((i < str.length()) && (sb.length() < MAXIUMUM_STRING_LENGTH))
		{
			sb.append(str.charAt(i));
			i++;
		}

		// Show the string
		mKeyboardTextArea.SetText(sb.toString());
	}

	public void Left()
	{
		SetHighlight(false);
		int NewCaretPos = mKeyboardTextArea.getCaretPosition() - 1;
		// Keeps the caret at 0 when it is already at the start of the text.
		if (NewCaretPos < 0)
			NewCaretPos += 1;
		mKeyboardTextArea.setCaretPosition(NewCaretPos);
	}

	public void Right()
	{
		SetHighlight(false);
		int NewCaretPos = mKeyboardTextArea.getCaretPosition() + 1;
		// Keeps the caret at the text length when it is already at the end.
		if (NewCaretPos > mKeyboardTextArea.getText().length())
			NewCaretPos -= 1;
		mKeyboardTextArea.setCaretPosition(NewCaretPos);
	}

	/**
	 * This moves the caret back one character, exactly as Left does, not to the start of the text.
	 */
	public void Home()
	{
		SetHighlight(false);
		int NewCaretPos = mKeyboardTextArea.getCaretPosition() - 1;
		if (NewCaretPos < 0)
			NewCaretPos += 1;
		mKeyboardTextArea.setCaretPosition(NewCaretPos);
	}

	/**
	 * This moves the caret forward one character, exactly as Right does, not to the end of the
	 * text.
	 */
	public void End()
	{
		SetHighlight(false);
		int NewCaretPos = mKeyboardTextArea.getCaretPosition() + 1;
		if (NewCaretPos > mKeyboardTextArea.getText().length())
			NewCaretPos -= 1;
		mKeyboardTextArea.setCaretPosition(NewCaretPos);
	}

	/**
	 * When the whole text is highlighted, any key press replaces it: the text is cleared first,
	 * then the limit is checked against the now empty text.
	 */
	public void Insert(String str)
	{
		// Delete all the string if it is highlighted, prior to inserting the character
		if (this.mbAllHighlighted)
		{
			SetHighlight(false);
			mKeyboardTextArea.SetText("");
		}

		// If the string is already at maximum, don't do anything
		if (mKeyboardTextArea.getText().length() >= MAXIUMUM_STRING_LENGTH)
			return;

		// Insert the string at the caret
		StringBuilder sb = new StringBuilder(mKeyboardTextArea.getText());

		int CaretPos = mKeyboardTextArea.getCaretPosition();

		// Characters are inserted one at a time at an advancing caret, so they keep their order.
		// With "ac", caret 1 and "b", the result is "abc" and the caret ends at 2. Insertion stops
		// once the limit is reached, so part of str may be dropped.
		int i = 0;
		while ((i < str.length()) && (sb.length() < MAXIUMUM_STRING_LENGTH))
		{
			sb.insert(CaretPos, str.charAt(i));
			i++;
			CaretPos++;
		}

		// Show the string
		mKeyboardTextArea.SetText(sb.toString());

		// Restore the caret position
		mKeyboardTextArea.setCaretPosition(CaretPos);
	}

	// Highlight the current string
	public void SetHighlight(boolean bHighlightOn)
	{
		this.mbAllHighlighted = bHighlightOn;

		// Set the str. to highlighted or not highlighted
		Highlighter Highlighter1 = mKeyboardTextArea.getHighlighter();
		// Exceptions from the highlighter are swallowed, so a failed highlight leaves
		// mbAllHighlighted set without any visible highlight.
		try
		{
			if (bHighlightOn)
			{
				// Highlights from 0 to the current length, so text set after this call is not
				// covered by the highlight.
				Highlighter1.addHighlight(0, mKeyboardTextArea.getText().length(), myHighlightPainter);
			}
			else
			{
				Highlighter1.removeAllHighlights();
				mKeyboardTextArea.getCaret().setVisible(true);
			}
		}
		catch (Exception e)
		{
		}
	}

	/*
	 * Keyboard methods
	 */

	// Tab is pressed by user
	public void TabPressed()
	{
	}

	public void AboutToSpawn()
	{
		mKeyboard.AboutToSpawn(false);
	}

	// The enter key has been pressed by the user
	public void Enter()
	{
		// Get the string from the text area
		String text = mKeyboardTextArea.getText();
		// With padding on, the returned text is padded out to MAXIUMUM_STRING_LENGTH, matching the
		// trim done on the way in.
		if (mUseWhiteSpacePadding)
			text = cUtilityMethods.WhiteSpacePad(text, MAXIUMUM_STRING_LENGTH);

		// Tell the parent call that the enter method
		// has been pressed and to return the string
		mParent.CloseCurrentPopupKeyboard(Ourself, text);

		// Notify any listeners that the enter key has been pressed
		cUtilityMethods.InvokeLaterFireChangeEvent(mEnterPressedListenerList, changeEvent);

		// call cancel within  the USB keyboard handler
		// to disable the listener
		mUSBKeyboardHandler.Cancel();
	}

	// Apply the string to the parent
	public void Apply()
	{
		// Get the string from the text area
		String text = mKeyboardTextArea.getText();
		if (mUseWhiteSpacePadding)
			text = cUtilityMethods.WhiteSpacePad(text, MAXIUMUM_STRING_LENGTH);

		// Commit the string to the parent without closing the keyboard
		mParent.CommitCurrentPopupKeyboardText(Ourself, text);
	}

	/**
	 * Removes the character before the caret and moves the caret back by one. At caret 0 nothing
	 * changes.
	 */
	public void Backspace()
	{
		int CaretPosition = mKeyboardTextArea.getCaretPosition();
		if (CaretPosition == 0)
			return;

		String Text = mKeyboardTextArea.getText();
		String Str1 = Text.substring(0, CaretPosition - 1);
		String Str2 = Text.substring(CaretPosition);
		mKeyboardTextArea.SetText(Str1 + Str2);
		mKeyboardTextArea.setCaretPosition(CaretPosition - 1);
	}

	/**
	 * A highlighted text is cleared completely, and the length check then returns early. Otherwise
	 * this removes the character before the caret, the same as Backspace.
	 */
	public void Delete()
	{
		// If string is highlighted, then delete it all
		if (mbAllHighlighted)
		{
			SetHighlight(false);
			mKeyboardTextArea.SetText("");
		}

		String str = mKeyboardTextArea.getText();
		if (str.length() == 0)
			return;

		int CaretPos = mKeyboardTextArea.getCaretPosition();
		if (CaretPos == 0)
			return;

		String str1 = mKeyboardTextArea.getText().substring(0, CaretPos - 1);
		String str2 = mKeyboardTextArea.getText().substring(CaretPos);
		mKeyboardTextArea.SetText(str1 + str2);
		mKeyboardTextArea.setCaretPosition(CaretPos - 1);

	}

	/**
	 * The USB listener is disabled before the parent closes the keyboard.
	 */
	public void Cancel()
	{
		// call cancel within  the USB keyboard handler
		// to disable the listener
		mUSBKeyboardHandler.Cancel();

		// Tell the parent call that the Cancel method
		// has been pressed
		mParent.CloseCurrentPopupKeyboard(Ourself);
	}

	/**
	 * The USB handler is cancelled before the quick menu opens, so key presses do not reach this
	 * keyboard while the menu is shown.
	 */
	public void SpawnQuickMenu()
	{
		// call cancel within  the USB keyboard handler
		// to disable the listener
		mUSBKeyboardHandler.Cancel();

		mParent.DisplayQuickMenu(this, null);
	}

	public void CloseQuickMenu()
	{
		// Tell the parent to close the current quick menu
		mParent.CloseCurrentPopupQuickMenu(null, null);
	}

	/*
	 * EventListener Methods 
	 */
	
	// Add an enter pressed listener
	public void AddEnterPressedListener(ChangeListener l)
	{
		mEnterPressedListenerList.add(ChangeListener.class, l);
	}
	
	// Remove an enter pressed listener
	public void RemoveEnterPressedListener(ChangeListener l)
	{
		mEnterPressedListenerList.remove(ChangeListener.class, l);
	}
}
