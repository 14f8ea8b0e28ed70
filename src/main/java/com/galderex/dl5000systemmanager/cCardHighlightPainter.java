/*
 * Base for objects that paint highlights over a list of card rectangles, holding the colour and
 * on/off flag that subclasses read in RenderHighlights.
 */
package com.galderex.dl5000systemmanager;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

public abstract class cCardHighlightPainter
	{
	
	/**
	 * Defaults to white until SetHighlightColor is called.
	 */
	protected Color mHighlightColor = Color.WHITE;
	/**
	 * The box-style painter returns early when this is false.
	 */
	protected boolean mEnabled = true;
	
	
	public void SetHighlightColor(Color HLColor)
		{
		mHighlightColor = HLColor;
		}
	
	
	public void SetEnabled(boolean Enable)
		{
		mEnabled = Enable;
		}
	
	
	
	// override in subclasses
	public abstract void RenderHighlights(Graphics G, Vector <cCardPainterRectangle> ObjectBounds);
	
	
	
	
	}
