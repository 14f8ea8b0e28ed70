/*
 * Draws a 2-pixel-thick frame around each card rectangle in the highlight colour.
 */
package com.galderex.dl5000systemmanager;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Iterator;
import java.util.Vector;

public class cCardHighlightPainterBasic extends cCardHighlightPainter
	{

	@Override
	public void RenderHighlights(Graphics G, Vector<cCardPainterRectangle> ObjectBounds)
		{
		// Render highlights
		
		Rectangle Rect;
		int X1, Y1, Width, Height;
		
		Iterator<cCardPainterRectangle> R = ObjectBounds.iterator();
		while (R.hasNext())
		{
			Rect = R.next();
			G.setColor(mHighlightColor);
			// With x = 80 and width = 36, the vertical lines fall at x = 80, 81, 114 and 115, all
			// inside the rectangle.
			X1 = Rect.x;
			Y1 = Rect.y;
			Width = Rect.width;
			Height = Rect.height;
			G.drawLine(X1, Y1, X1, Y1+Height);
			G.drawLine(X1+1, Y1, X1+1, Y1+Height);
			G.drawLine(X1+Width-1, Y1, X1+Width-1, Y1+Height);
			G.drawLine(X1+Width-2, Y1, X1+Width-2, Y1+Height);
			G.drawLine(X1, Y1, X1+Width-1, Y1);
			G.drawLine(X1, Y1+1, X1+Width-1, Y1+1);
			// The bottom edge is drawn at y+height and y+height-1, so it reaches one pixel below
			// the rectangle.
			G.drawLine(X1, Y1+Height, X1+Width-1, Y1+Height);
			G.drawLine(X1, Y1+Height-1, X1+Width-1, Y1+Height-1);
		}
		
		}

	}
