/*
 * Shows a popup panel for typing a dotted four-part numeric address, with one text field per
 * octet, an on-screen numeric keypad and a USB keyboard handler that both feed keys into Append,
 * Delete, Enter and Cancel. mCurrentTextfield is the shared cursor: the highlighted field receives
 * digits, "." moves on to the next field, and a mouse press selects a field directly. Reset splits
 * a dotted string into the fields, while Enter and Apply join the fields back together, turning
 * blank fields into 0, and pass the result to the parent. Enter also closes the popup and notifies
 * listeners, while Apply only commits the text.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.common.cUtilityMethods;
import com.galderex.gui.cJLabel;
import com.galderex.gui.cJPanelImageBorder;
import com.galderex.gui.cJTextFieldBase;
import com.galderex.gui.cKeyboardKeys;
import com.galderex.gui.iDirectPopupkeyboardParent;
import com.galderex.gui.iPopupKeyboard;
import com.galderex.ilive.ciLiveIdentity;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class cIPAddressKeyboard extends cJPanelImageBorder implements iPopupKeyboard
{
	/**
	 * One event object, with this panel as its source, is reused for every Enter notification.
	 */
	private final ChangeEvent changeEvent = new ChangeEvent(this);

	private EventListenerList	mEnterPressedListenerList	= new EventListenerList();
	/**
	 * Refers to this panel and is passed to the parent's close and commit calls.
	 */
	private final cIPAddressKeyboard	Ourself				= this;
	
	//Parent
	private iDirectPopupkeyboardParent		mParent;

	private static final int NUMBER_OF_IP_OCTETS = 4;
	private static final char IPDelimiter='.';
	private static final int MAX_IP_OCTET_VALUE = 255;

	private cJLabel	mTextfieldLabel;
	
	/**
	 * Index 0 is the leftmost octet, and the index matches the octet's position in the joined
	 * string.
	 */
	private cJTextFieldBase[] mKeyboardTextfields = new cJTextFieldBase[NUMBER_OF_IP_OCTETS];
	
	private cKeyboardKeys mCancelKey;

	private JPanel						mTextFieldPanel;
	
	/**
	 * Index of the highlighted field that receives typed digits, kept in the range 0 to 3 by
	 * Reset, the wrap-around in Append and the mouse listener.
	 */
	private int	mCurrentTextfield;
	
	private cNumericKeyboard mNumericKeyboard;
	/**
	 * Both the column count of each field and the cap that Append enforces, so at most three
	 * digits such as "255" fit.
	 */
	private static final int mIPOctetCharachterLength = 3;
	private static final Color PANEL_COLOUR=cIdentity.POPUP_PANEL_INNER_COLOR;
	private static final Color SELECTED_TEXTFIELD_COLOUR=cIdentity.NON_TFT_CONTROL_HAS_FOCUS_COLOR;
	private static final Color UNSELECTED_TEXTFIELD_COLOUR=cIdentity.TFT_ROTARY_DE_SELECTED_WIDGET_COLOR;

	//USB Keyboard Handling
	private cUSBKeyboardHandler	mUSBKeyboardHandler;

	public cIPAddressKeyboard(iDirectPopupkeyboardParent Parent, String TextfieldLabel, cDL5000SystemManager DL5000SystemManager)
	{
		super(null, DL5000SystemManager.GetBorderRepository().mPopupMessageBorder, null, PANEL_COLOUR, null);
		
		mParent=Parent;
		
		mTextfieldLabel = new cJLabel(TextfieldLabel , cIdentity.LABEL_DEFAULT_KEYBOARD_LABEL_TEXT_STYLE,DL5000SystemManager.GetFontManager());
		
		cOctetTextfieldMouseListner OTML  = new cOctetTextfieldMouseListner();
		
		for (int i=0; i< mKeyboardTextfields.length;i++)
		{
			//Setup the Keyboard Text Fields
			mKeyboardTextfields[i] = new cJTextFieldBase("",mIPOctetCharachterLength,cIdentity.TEXT_FIELD_POPUP_KEYBOARD_STYLE,DL5000SystemManager.GetFontManager());
			mKeyboardTextfields[i].SetRigidSize(90,40);
			// Fields cannot be typed into directly, so their text changes only through Append,
			// Delete and Reset, which apply the digit and 0-255 checks.
			mKeyboardTextfields[i].setEditable(false);
			mKeyboardTextfields[i].addMouseListener(OTML);
		}
		mCurrentTextfield=0;
		// Field 0 starts out highlighted.
		mKeyboardTextfields[mCurrentTextfield].setBackground(SELECTED_TEXTFIELD_COLOUR);

		//Numeric Keyboard
		mNumericKeyboard = new cNumericKeyboard(	ciLiveIdentity.CHAR_SET_IP_ADDRESS, 
												this, 
												DL5000SystemManager.GetImageManager().mDL5000ButtonImages, 
												DL5000SystemManager.GetFontManager(),
												DL5000SystemManager.GetTraceManager());

		mNumericKeyboard.setBackground(PANEL_COLOUR);
		
		// The cancel key comes from the keypad but is placed in this panel's grid, to the right of
		// the fields.
		mCancelKey = mNumericKeyboard.GetLargeCancel();

		mTextFieldPanel = new JPanel();
		mTextFieldPanel.setBackground(PANEL_COLOUR);

		//Setup layout
		mTextFieldPanel.setLayout(new BoxLayout(mTextFieldPanel, BoxLayout.X_AXIS));
		for (int i=0;i< mKeyboardTextfields.length;i++)
		{
			// Glue on both sides of each field spreads the four fields evenly across the row.
			mTextFieldPanel.add(Box.createHorizontalGlue());
			mTextFieldPanel.add(mKeyboardTextfields[i]);
			mTextFieldPanel.add(Box.createHorizontalGlue());
		}

		//USB Keyboard Support - Enable

		mUSBKeyboardHandler=new cUSBKeyboardHandler(this, this, true, mNumericKeyboard.mCharSet);

		//Setup Component Layout
		setLayout(new GridBagLayout());
		// The same constraints object is reused, so each block below sets every property again
		// before its add.
		GridBagConstraints gbc = new GridBagConstraints();

		//Label
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth=1;
			gbc.gridheight=1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(5, 5, 5, 5);
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
		add(mTextfieldLabel, gbc);

		//Text fields		
			gbc.gridx = 1;
			gbc.gridy = 0;
			gbc.gridwidth=1;
			gbc.gridheight=1;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(5, 5, 5, 5);
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
		add(mTextFieldPanel, gbc);
		
		//Cancel
			gbc.gridx = 2;
			gbc.gridy = 0;
			gbc.gridwidth=1;
			gbc.gridheight=1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(5, 10, 5, 10);
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
		add(mCancelKey, gbc);
		
		//Numeric Keyboard
			gbc.gridx = 1;
			gbc.gridy = 1;
			gbc.gridwidth=1;
			gbc.gridheight=1;
			gbc.fill = GridBagConstraints.NONE;
			gbc.anchor = GridBagConstraints.CENTER;
			gbc.insets = new Insets(0, 5, 5, 5);
			gbc.weightx = 1.0;
			gbc.weighty = 0.0;
		// The keypad sits in row 1 under the fields, in the same column as the text field panel.
		add(mNumericKeyboard, gbc);

	}

	public void QuickReset(String Text) {
		Reset(Text);
	}

	public void QuickApply(String Text) {
		QuickReset(Text);
		Apply();
	}
	
	public void Reset(String Text)
	{
		// A null text leaves the fields and the selection unchanged.
		if(Text==null)
		{
			return;
		}

		mKeyboardTextfields[mCurrentTextfield].setBackground(UNSELECTED_TEXTFIELD_COLOUR);
		//Select the first text field
		mCurrentTextfield = 0;
		mKeyboardTextfields[mCurrentTextfield].setBackground(SELECTED_TEXTFIELD_COLOUR);

		//Local scope
		{
		int StartIndex, EndIndex, i;
		String substring="";
		boolean LastRun=false;
		int number=0;
		requestFocus();


		// substring is still empty here, so this branch clears all four fields when the text is
		// empty.
		if(Text.equals(substring))
		{
			for (i=0; i<mKeyboardTextfields.length;i++)
			{
				mKeyboardTextfields[i].SetText(Text);
			}
			return;
		}

		// EndIndex starts at -1 so the first segment begins at 0. Each pass takes the text between
		// one '.' and the next, so "1..3.4.5" fills 1, blank, 3, 4, and ".5" is ignored after four
		// fields.
		for(EndIndex=-1, i=0; i<mKeyboardTextfields.length;i++)
		{
			StartIndex = EndIndex + 1;
			EndIndex = Text.indexOf(IPDelimiter,EndIndex + 1);

			if((StartIndex<0) || (StartIndex>Text.length()))
			{
				StartIndex =0;
			}
			// When indexOf finds no further delimiter it returns -1, so the rest of the text forms
			// the final segment and LastRun is set.
			if((EndIndex<0) || (EndIndex>Text.length()))
			{
				EndIndex = Text.length();
				LastRun=true;
			}

			if(StartIndex <EndIndex)
			{
					try
					{
						substring = Text.substring(StartIndex, EndIndex);
					}
					catch(IndexOutOfBoundsException e)
					{
						for (int j=0;j<mKeyboardTextfields.length;j++)
						{
							mKeyboardTextfields[j].SetText("");
						}
						return;
					}
					//sanity-check on substring to check if its valid
					try
					{
						// An out-of-range or unparseable segment blanks only its own field, and
						// the other octets are still loaded.
						number = Integer.parseInt(substring,10);
						if(number>MAX_IP_OCTET_VALUE)
						{
							substring = ""; //IP Octets must be within 0-255
						}
					}
					catch (NumberFormatException e1)
					{
						substring = ""; //IP Octets are all digits
					}
			}
			else
			{
				substring = ""; //Empty octet
			}

			mKeyboardTextfields[i].SetText(substring);

			// After the final segment, the remaining fields are cleared so that "192.168.1" leaves
			// the fourth field empty.
			if(LastRun)
			{
				for(int j=i+1;j<mKeyboardTextfields.length;j++)
				{
					mKeyboardTextfields[j].SetText("");
				}
				return;
			}
		}
		}
	}

	public void Home()
	{
	}

	public void End()
	{
	}

	public void Left()
	{
	}

	public void Right()
	{
	}

	public void Backspace()
	{
	}

	public void Insert(String Text)
	{
		Append(Text);
	}

	public void Append(String Text)
	{
		StringBuilder stringBuilder;
		int number;

		// "." changes only the selection, moving forward and wrapping from field 3 back to field
		// 0.
		if(Text.equals("."))
		{
			// Drop the lit
			mKeyboardTextfields[mCurrentTextfield].setBackground(UNSELECTED_TEXTFIELD_COLOUR);
			// Go to the next IP Octet text field
			mCurrentTextfield++;

			if(mCurrentTextfield>=mKeyboardTextfields.length)
			{
				mCurrentTextfield=0;
			}
			// Set the lit again
			mKeyboardTextfields[mCurrentTextfield].setBackground(SELECTED_TEXTFIELD_COLOUR);

			return;
		}

		//Bail out if the text-field is full
		if(mKeyboardTextfields[mCurrentTextfield].getText().length()>=mIPOctetCharachterLength)
		{
			return;
		}

		//Append new text
		stringBuilder = new StringBuilder(mKeyboardTextfields[mCurrentTextfield].getText());

		int i=0;
		// Any non-digit in Text discards the whole input, and copying stops once the field reaches
		// three characters.
		while(	(i<Text.length()) && 
				(stringBuilder.length()< mIPOctetCharachterLength))
		{
			if(!(Character.isDigit(Text.charAt(i))))
			{
				return;
			}
			stringBuilder.append(Text.charAt(i));
			i++;
		}
		String ParsedString = stringBuilder.toString();

		//sanity check on the result
		try
		{
			// An empty Text on an empty field gives "", which fails to parse and leaves the field
			// unchanged.
			number = Integer.parseInt(ParsedString,10);
		}
		catch (NumberFormatException e1)
		{
			return;
		}

		// For example, "25" plus "6" gives 256 and is rejected, so the field stays "25", while
		// "25" plus "5" is accepted.
		if(number>MAX_IP_OCTET_VALUE) // IP range is 0 - 255
		{
			return;
		}

		mKeyboardTextfields[mCurrentTextfield].SetText(ParsedString);
	}

	public void Enter()
	{
		StringBuilder stringBuilder = new StringBuilder(15);
		String OctetString=mKeyboardTextfields[0].getText();
		int number = 0;

		if(!OctetString.equals(""))
		{
			//sanity check on text
			try
			{
				number = Integer.parseInt(OctetString,10);
			}
			catch (NumberFormatException e1)
			{
				//the contents of one of the text-fields is not an integer in base10
				return;
			}
		}
		stringBuilder.append(""+number);

		for(int i=1; i<mKeyboardTextfields.length;i++)
		{
			stringBuilder.append(IPDelimiter);

			OctetString=mKeyboardTextfields[i].getText();
			number = 0;

			if(!OctetString.equals(""))
			{
				//sanity check on text
				try
				{
					number = Integer.parseInt(OctetString,10);
				}
				catch (NumberFormatException e1)
				{
					//the contents of one of the text-fields is not an integer in base10
					return;
				}
			}

			stringBuilder.append(""+number);
		}
		// The highlight is removed before closing, but the selected index is kept.
		mKeyboardTextfields[mCurrentTextfield].setBackground(UNSELECTED_TEXTFIELD_COLOUR);
			mParent.CloseCurrentPopupKeyboard(Ourself, stringBuilder.toString());
		// Listeners are notified through the invoke-later helper after the parent has received the
		// text.
		cUtilityMethods.InvokeLaterFireChangeEvent(mEnterPressedListenerList, changeEvent);

		//USB Keyboard Support - cancel
		mUSBKeyboardHandler.Cancel();

	}

	public void Delete()
	{
		String Text = mKeyboardTextfields[mCurrentTextfield].getText();
		// An empty field is left alone, and the selection does not step back to the previous
		// field.
		if(Text.length()==0)
		{
			return;
		}
		// Removes the last character only, since the fields have no inner cursor.
		mKeyboardTextfields[mCurrentTextfield].SetText(Text.substring(0, Text.length()-1));
	}

	public void SpawnQuickMenu()
	{
		// The USB handler is cancelled before the quick menu is shown.
		mUSBKeyboardHandler.Cancel();

		mParent.DisplayQuickMenu(this, null);
	}
	
	public void CloseQuickMenu()
	{
		mParent.CloseCurrentPopupQuickMenu(null, null);
	}

	public void Cancel()
	{
		mUSBKeyboardHandler.Cancel();

		// Closes without passing any text, and the field contents stay until the next Reset.
		mParent.CloseCurrentPopupKeyboard(Ourself);
	}

	/**
	 * Builds the string the same way as Enter but only commits it, with no close, listener
	 * notification or USB cancel.
	 */
	public void Apply()
	{
		StringBuilder stringBuilder = new StringBuilder(15);
		String OctetString=mKeyboardTextfields[0].getText();
		int number = 0;

		if(!OctetString.equals(""))
		{
			//sanity check on text
			try
			{
				number = Integer.parseInt(OctetString,10);
			}
			catch (NumberFormatException e1)
			{
				//the contents of one of the text-fields is not an integer in base10
				return;
			}
		}

		stringBuilder.append(""+number);

		for(int i=1; i<mKeyboardTextfields.length;i++)
		{
			stringBuilder.append(IPDelimiter);

			OctetString=mKeyboardTextfields[i].getText();
			number = 0;

			if(!OctetString.equals(""))
			{
				//sanity check on text
				try
				{
					number = Integer.parseInt(OctetString,10);
				}
				catch (NumberFormatException e1)
				{
					//the contents of one of the text-fields is not an integer in base10
					return;
				}
			}

			stringBuilder.append(""+number);
		}
		mParent.CommitCurrentPopupKeyboardText(Ourself, stringBuilder.toString());
	}

	public void AddEnterPressedListener(ChangeListener Listener) {
			// Listeners registered here are notified only from Enter.
			mEnterPressedListenerList.add(ChangeListener.class, Listener);
	}

	public void RemoveEnterPressedListener(ChangeListener Listener) {
		mEnterPressedListenerList.remove(ChangeListener.class, Listener);
	}
	
	/**
	 * One instance is shared by all four fields and finds the pressed field by comparing
	 * references with the event source.
	 */
	private class cOctetTextfieldMouseListner extends MouseAdapter
	{
		
			@Override
			public void mousePressed(MouseEvent e)
			{
				//gain focus for the text-field!

				for (int i=0; i< mKeyboardTextfields.length; i++)
				{
					if (e.getSource()==mKeyboardTextfields[i])
					{
						if(mCurrentTextfield!=i)
						{
							//Clear current lit text-field
							mKeyboardTextfields[mCurrentTextfield].setBackground(UNSELECTED_TEXTFIELD_COLOUR);
	
							mCurrentTextfield =i;
	
							//Set the new lit text-field
							mKeyboardTextfields[mCurrentTextfield].setBackground(SELECTED_TEXTFIELD_COLOUR);
						}

						return;
					}
				}
			}
	}

	@Override
	public void SetDisplayAreaLabelText(String LabelText) {
		// Changes the label shown to the left of the octet fields.
		mTextfieldLabel.SetText(LabelText);
	}
	
	//=============================================================
	//===================
	//unused Interfaced methods
	//===================	
	public void SetTextDisplayAreaSize(Dimension size)
	{
		//Does nothing
	}

	public void SetTextDisplayAreaSize(int Width, int Height)
	{
		//Does nothing
	}

	public void AboutToSpawn()
	{
		//Not do anything
	}
}
