/*
 * A JTextArea that clears its cursor when the flag allows, on construction and when made
 * non-editable. Text changes are routed onto the Swing event thread, and a NullPointerException
 * thrown inside Swing's setText is dropped.
 */
package com.galderex.gui;

import com.galderex.common.cThreadUtils;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

public class cNullCursorJTextArea extends JTextArea
{
	private final String mCreatedThread = null;
	/**
	 * Set to true as the last step of each constructor.
	 */
	private final boolean mConstructorFinished;

	public cNullCursorJTextArea()
	{
		super();
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextArea(String text)
	{
		super(text);
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextArea(int rows, int columns)
	{
		super(rows, columns);
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextArea(String text, int rows, int columns)
	{
		super(text, rows, columns);
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextArea(Document doc)
	{
		super(doc);
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextArea(Document doc, String text, int rows, int columns)
	{
		super(doc, text, rows, columns);
		SetCursorNull();
		mConstructorFinished = true;
	}
	/**
	 * On the event thread the text is set at once. From any other thread it is queued with
	 * cThreadUtils.invokeLater, so the caller returns before the text changes.
	 */
	public void SetText(final String text)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			_SetText(text, true);
		}
		else
		{
			cThreadUtils.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					_SetText(text, false);
				}
			});
		}
	}

	/**
	 * Overridden so that any setText call, including Swing's own, goes through the thread routing
	 * in SetText.
	 */
	@Deprecated
	@Override
	public void setText(String text)
	{
		SetText(text);
	}

	/**
	 * Only NullPointerException is caught, and other exceptions from setText still propagate.
	 */
	private void _SetText(String text, boolean WasOnEventThread)
	{
		try
		{
			super.setText(text);
		}
		catch(NullPointerException npe)
		{
			// a NullPointerException thrown from within Swing is ignored
		}
	}

	public void SetCursorNull()
	{
		if (cGUIRunTimeConst.SET_SWING_CURSOR_NULL)
		{
			setCursor(null);
		}
	}

	@Override
	public void setEditable(boolean Editable)
	{
		super.setEditable(Editable);
		if (!Editable)
		{
			SetCursorNull();
		}
	}
}
