/*
 * A JTextField that clears its cursor when the flag allows and routes text changes onto the Swing
 * event thread. A NullPointerException thrown inside Swing's setText is dropped.
 */
package com.galderex.gui;

import com.galderex.common.cThreadUtils;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class cNullCursorJTextField extends JTextField
{
	private final String mCreatedThread = null;
	private final boolean mConstructorFinished;

	public cNullCursorJTextField()
	{
		super();
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextField(String text)
	{
		super(text);
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextField(int columns)
	{
		super(columns);
		SetCursorNull();
		mConstructorFinished = true;
	}

	public cNullCursorJTextField(String text, int columns)
	{
		super(text, columns);
		SetCursorNull();
		mConstructorFinished = true;
	}

	/**
	 * Applies the text at once on the event thread, or queues it with cThreadUtils.invokeLater
	 * from any other thread, so the caller returns before the text changes.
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

	@Deprecated
	@Override
	public void setText(String text)
	{
		SetText(text);
	}

	/**
	 * Protected, so a subclass can replace the step that actually sets the text, which runs on the
	 * event thread.
	 */
	protected void _SetText(String text, boolean WasOnEventThread)
	{
		try
		{
			super.setText(text);
		}
		catch (NullPointerException npe)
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
