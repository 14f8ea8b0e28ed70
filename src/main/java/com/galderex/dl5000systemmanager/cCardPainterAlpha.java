/*
 * Fills every card rectangle with a translucent blue in place of drawing outlines.
 */
package com.galderex.dl5000systemmanager;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Iterator;
import java.util.Vector;

public class cCardPainterAlpha extends cCardHighlightPainter
	{
  // superclass provides basic interface
	
	
	boolean mVerticalRanges = true;
	
	
	public void RenderHighlights(Graphics G, Vector <cCardPainterRectangle> ObjectBounds)
		{

		
		cCardPainterRectangle Rect;
		
		// translucent fill
		Color C = new Color(0, 20, 180, 100);
		
		Iterator<cCardPainterRectangle> R = ObjectBounds.iterator();
		
		while (R.hasNext())
			{
			Rect = R.next();

			G.setColor(C);
			((Graphics2D)G).fillRect(Rect.x, Rect.y, Rect.width, Rect.height);
			}
	
		}

	

	
	}
