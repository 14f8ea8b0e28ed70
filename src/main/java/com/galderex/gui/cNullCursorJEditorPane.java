/*
 * A JEditorPane that clears its cursor when cGUIRunTimeConst.SET_SWING_CURSOR_NULL is set. This
 * happens after every constructor and whenever the pane is made non-editable.
 */
package com.galderex.gui;

import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;

public class cNullCursorJEditorPane extends JEditorPane
{

	public cNullCursorJEditorPane()
	{
		super();
		SetCursorNull();
	}

	public cNullCursorJEditorPane(URL initialPage) throws IOException
	{
		super(initialPage);
		SetCursorNull();
	}

	public cNullCursorJEditorPane(String url) throws IOException
	{
		super(url);
		SetCursorNull();
	}

	public cNullCursorJEditorPane(String type, String text)
	{
		super(type, text);
		SetCursorNull();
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
		// Making the pane editable again does not restore a cursor.
		if (!Editable)
		{
			SetCursorNull();
		}
	}
}
