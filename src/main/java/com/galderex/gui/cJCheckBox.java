/*
 * A JCheckBox that picks its font, colours, border and alignment from one of three styles, and
 * paints with anti-aliased text while hints are on. Text changes are routed through SetText, which
 * runs them on the Swing event thread. A checkbox built without text always gets the NO_TEXT
 * style, whatever style was asked for. SetRigidSize pins all four sizes so layouts cannot stretch
 * it.
 */
package com.galderex.gui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

public class cJCheckBox
	extends JCheckBox
{
	public enum eCheckBoxStyle
	{
		DEFAULT_STYLE,
		LARGE_STYLE,
		NO_TEXT
	};
	
	private boolean mUseAAHints = true;
	
	private final String mCreatedThread = null;
	private final boolean mConstructorFinished;  // lets external classes know if the constructor has finished.
	
	
	public cJCheckBox()
	{
		this(null, null, false, null, null);
	}
	
	public cJCheckBox(Icon icon)
	{
		this(null, icon, false, null, null);
	}
	
	public cJCheckBox(Icon icon, boolean selected)
	{
		this(null, icon, selected, null, null);
	}
	
	public cJCheckBox(String text, eCheckBoxStyle CheckBoxStyle, cFontManager fontmanager)
	{
		this(text, null, false, CheckBoxStyle, fontmanager);
	}
	
	public cJCheckBox(Action a)
	{
		this();
		setAction(a);
	}
	
	public cJCheckBox(String text, boolean selected, eCheckBoxStyle CheckBoxStyle, cFontManager fontmanager)
	{
		this(text, null, selected, CheckBoxStyle, fontmanager);
	}
	public cJCheckBox(String text, Icon icon, eCheckBoxStyle CheckBoxStyle, cFontManager fontmanager)
	{
		this(text, icon, false, CheckBoxStyle, fontmanager);
	}
	/**
	 * Every other constructor ends here. When text is null, the style and font manager arguments
	 * are ignored and NO_TEXT is applied.
	 */
	public cJCheckBox(String text, Icon icon, boolean selected, eCheckBoxStyle CheckBoxStyle, cFontManager fontmanager)
	{
		super(text, icon, selected);			
		if (text != null)
		{
			SetStyle(CheckBoxStyle, fontmanager);
		}
		else
		{
			SetStyle(eCheckBoxStyle.NO_TEXT, null);
		}
		mConstructorFinished = true;
}

	
	/**
	 * On the event thread the text changes at once. From any other thread the change is queued
	 * with invokeLater, so it has not happened yet when this returns. Calls from several threads
	 * are applied in the order they were queued.
	 */
	public void SetText(final String text)
	{
		// the text is always changed on the event thread.
		if (SwingUtilities.isEventDispatchThread() == true)
		{
			_SetText(text, true);
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable() 
			{ 
				public void run() 
				{ 
					_SetText(text, false); 
				} 
			}); 				
		}
	}	

	/** @deprecated */
	@Override
	@Deprecated
	public void setText(String text)
	{
		// Sends the Swing setter through the same event-thread rule, so callers using the standard
		// name get the same behaviour.
		SetText(text);
	}
	
	/**
	 * A NullPointerException thrown by the Swing setter is swallowed. In that case the text may
	 * stay as it was and no error reaches the caller.
	 */
	private void _SetText(String text, boolean WasOnEventThread)
	{
		try
		{
			super.setText(text);
		}
		catch (NullPointerException npe)
		{
			// ignored.
		}

	}	
	
	public void SetAAHints(boolean AAHints)
	{
		mUseAAHints = AAHints;
	}
	
	public boolean GetAAHints()
	{
		return mUseAAHints;
	}
	
	public void SetFontSize(float FontSize)
	{
		setFont(getFont().deriveFont(FontSize));
	}
	
	/**
	 * A null style counts as DEFAULT_STYLE. NO_TEXT leaves the font and foreground untouched. The
	 * other two styles install their font through the manager when one is given, and otherwise
	 * only change the current font's size. Every style ends borderless, centred and opaque, on the
	 * checkbox background colour.
	 */
	public void SetStyle(eCheckBoxStyle newStyleSettings, cFontManager fontmanager)
	{
		if (newStyleSettings == null)
		{
			newStyleSettings = eCheckBoxStyle.DEFAULT_STYLE;
		}
		switch (newStyleSettings)
		{
			case NO_TEXT:
			{
				SetAAHints(true);  // but won't be used if no string set.
				setBorderPainted(false);
				setBorder(null);
				setRolloverEnabled(false);
				setFocusPainted(false);
				setHorizontalAlignment(CENTER);
				setBackground(cGUICompileTimeConst.DEFAULT_CHECKBOX_BACKGROUND_COLOR);  			

				setOpaque(true);
			}
			break;
			case LARGE_STYLE:
			{
				if (fontmanager == null)
				{			
					// Without a font manager, only the size of the style is used; the family and
					// weight stay as they are.
					SetFontSize(cGUIRunTimeConstFontManagerFontStyles.DEFAULT_CHECKBOX_LARGE_FONT_STYLE.Size());
				}
				else
				{
					fontmanager.InstallCustomFont(this, cGUIRunTimeConstFontManagerFontStyles.DEFAULT_CHECKBOX_LARGE_FONT_STYLE);
				}
				setForeground(cGUICompileTimeConst.DEFAULT_CHECKBOX_TEXT_COLOR);							
				SetAAHints(true);                
				setBorderPainted(false);
				setBorder(null);
				setRolloverEnabled(false);
				setFocusPainted(false);
				setHorizontalAlignment(CENTER);				
				setBackground(cGUICompileTimeConst.DEFAULT_CHECKBOX_BACKGROUND_COLOR);  			

				setOpaque(true);
			}
			break;
			default: // default style
			{
				if (fontmanager == null)
				{
					SetFontSize(cGUIRunTimeConstFontManagerFontStyles.DEFAULT_CHECKBOX_FONT_STYLE.Size());
				}
				else
				{
					fontmanager.InstallCustomFont(this, cGUIRunTimeConstFontManagerFontStyles.DEFAULT_CHECKBOX_FONT_STYLE);
				}
				setForeground(cGUICompileTimeConst.DEFAULT_CHECKBOX_TEXT_COLOR);																		
				SetAAHints(true);
				setBorderPainted(false);
				setBorder(null);
				setRolloverEnabled(false);
				setFocusPainted(false);
				setHorizontalAlignment(CENTER);				
				setBackground(cGUICompileTimeConst.DEFAULT_CHECKBOX_BACKGROUND_COLOR);  								

				setOpaque(true);
			}
			break;
		}
	}
	
	public void SetRigidSize(int Width, int Height)
	{
		SetRigidSize(new Dimension(Width, Height));
	}
	
	public void SetRigidSize(Dimension size)
	{
		// set every size so layout managers keep it fixed.
		setSize(size);
		setMaximumSize(size);
		setMinimumSize(size);
		setPreferredSize(size);					
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		if (mUseAAHints == true)
		{
			// A copy is drawn on so the added hints never leak into the caller's Graphics.
			Graphics2D AAg2d = (Graphics2D)g.create();
			AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON));
			AAg2d.addRenderingHints(new RenderingHints(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY));
			super.paintComponent(AAg2d);
			AAg2d.dispose();
		}
		else
		{
			super.paintComponent(g);
		}
	}
}
