/*
 * A JList whose selection calls scroll the list so that the chosen row sits in the middle of the
 * visible rows, where the ends of the list allow it. Rows are painted with fixed background and
 * selection colours. Painting can use anti-aliased text on a copy of the Graphics.
 */
package com.galderex.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JList;
import javax.swing.UIManager;

public class cJCentredList
	extends JList
{
	private static Color SELECTED_COLOUR;
	private static final String SELECTED_COLOUR_KEY = "cJListBox:SELECTED_COLOUR";
	
	private Color mUnSelectedColor = cGUICompileTimeConst.DEFAULT_LARGE_COMPONENT_BACKGROUND_COLOUR;
	private Color mSelectedColor = SELECTED_COLOUR;
	private boolean mUseAAHints = true;
	
	
	/**
	 * Runs once per class load, so a colour put into UIManager under the key only takes effect if
	 * it is set before the class is first used; otherwise the compile-time default is used.
	 */
	static
	{
		Color SetSelectedColor = UIManager.getColor(SELECTED_COLOUR_KEY);		
		if (SetSelectedColor != null)
		{
			SELECTED_COLOUR = SetSelectedColor;
		}
		else
		{
			SELECTED_COLOUR = cGUICompileTimeConst.DEFAULT_TFT_ROTARY_SELECTED_WIDGET_COLOR;
		}
	}
	
	
	public cJCentredList()
	{
		super();
		setBackground(mUnSelectedColor);
		setSelectionBackground(mSelectedColor);
		setSelectionForeground(Color.WHITE);
	}
	
	@Override
	protected void paintComponent(Graphics g)
	{
		if (mUseAAHints == true)
		{
			// A copy is drawn on so the added hints never leak into the caller's Graphics;
			// disposing only releases the copy.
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
	
	/**
	 * Example with 4 visible rows and index 10: HalfVis is 2, the even branch gives rows 9 to 12.
	 * With 5 visible rows it gives 8 to 12. Both ends are then clamped to the list bounds.
	 */
	@Override
	public void setSelectedIndex(int index)
	{
		// need to protect against rows not existing.
		if (index >= getModel().getSize())
			return;  // don't attempt to select something out of range...
		
		// scroll so that the selected entry sits in the middle of the visible rows.
		int VisRows = getVisibleRowCount();

		int MinVis;
		int MaxVis;
		int HalfVis = VisRows/2;  // will truncate.
		if (VisRows%2 == 0) // even
		{
			MinVis = index-(HalfVis-1);
			MaxVis = index+HalfVis;
		}
		else  // odd
		{
			MinVis = index-HalfVis;
			MaxVis = index+HalfVis;
		}
		if (MinVis < 0)
		{
			MinVis = 0;
		}
		if (MaxVis >= getModel().getSize())
		{
			MaxVis = getModel().getSize()-1;
		}

		// Scrolling to the first end and then the last end leaves the whole window in view when it
		// fits the viewport.
		ensureIndexIsVisible(MinVis);
		ensureIndexIsVisible(MaxVis);
		
		getSelectionModel().setSelectionInterval(index, index);			
	}
}
