/*
 * Frames a run of card rectangles as one highlighted range, working along either a vertical or a
 * horizontal direction. RenderHighlights chooses the direction from mVerticalRanges. Each
 * direction draws three things: a cap on the first card, the edges of each card, and a cap on the
 * last card. Analogue cards get both side edges. Digital cards come in pairs: the first of a pair
 * gets one edge and the second the opposite edge, following a Left flag that flips after every
 * card.
 */
package com.galderex.dl5000systemmanager;

import java.awt.Graphics;
import java.util.Iterator;
import java.util.Vector;

public class cCardHighlightPainterBoxStyle extends cCardHighlightPainter
	{
  // superclass provides basic interface
	
	
	boolean mVerticalRanges = true;
	
	public cCardHighlightPainterBoxStyle()
		{
		super();
		}
	
	
	public cCardHighlightPainterBoxStyle(boolean Vertical)
	{
	super();
	// true draws ranges running vertically; false draws them horizontally.
	mVerticalRanges = Vertical;
	}

	
	// to draw boxes around cards depending on bits available.
	public void RenderHighlights(Graphics G, Vector <cCardPainterRectangle> ObjectBounds)
		{
		
		
		// When disabled, nothing is drawn.
		if (!mEnabled) return;
		
		
		if (mVerticalRanges)
			RenderVertical(G, ObjectBounds);
		
		else RenderHorizontal(G, ObjectBounds);

		
		}

	
	
	/**
	 * ObjectBounds must hold at least one rectangle, because elementAt(0) throws
	 * ArrayIndexOutOfBoundsException on an empty Vector. The rectangles are read in list order,
	 * from top to bottom.
	 */
	private void RenderVertical(Graphics G, Vector <cCardPainterRectangle> ObjectBounds)
		{
		
		
		int X1, Y1, Width, Height;
		
		
		/******************************************/
		// Draw top edge of first card unconditionally
		
		cCardPainterRectangle CapRect = ObjectBounds.elementAt(0);
		
		// initial trace mode
		
		boolean IsDigitalCard = false;
		// Seeds the flag for a range that opens with a left-first digital card; the loop sets it
		// again at the first digital card.
		boolean Left = CapRect.mCardSelectionMode ==  cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_DIGITAL_LEFT_FIRST;
		
		/////
		
		X1 = CapRect.x;
		Y1 = CapRect.y;
		Width = CapRect.width;
		
		G.setColor(mHighlightColor);
		G.drawLine(X1, Y1, X1+Width-1, Y1);
		// The top cap is drawn at y and y-1, so it sits just above the first card.
		G.drawLine(X1, Y1-1, X1+Width-1, Y1-1);
		
		// if 1st card is digital -> at top also draw left edge. If the next card is digital -> at top also draw the right edge
		if (CapRect.mCardSelectionMode ==  cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_DIGITAL_RIGHT_FIRST)
			{
			
			Width = CapRect.width;
			Height = CapRect.height;
			X1 = CapRect.x;
			Y1 = CapRect.y;
			
			// A right-first opening card gets its left edge here, because in the loop it draws
			// only its right edge.
			G.drawLine(X1, Y1, X1, Y1 + Height);
			G.drawLine(X1+1, Y1, X1+1, Y1 + Height);
				
			// top edge of the second card as well
			if (ObjectBounds.size() > 1)
				{
				CapRect = ObjectBounds.elementAt(1);
				
				Width = CapRect.width;
				Height = CapRect.height;
				X1 = CapRect.x;
				Y1 = CapRect.y;
				
				G.drawLine(X1, Y1, X1+Width-1, Y1);
				G.drawLine(X1, Y1-1, X1+Width-1, Y1-1);
				
				}
			}

		
		else if (CapRect.mCardSelectionMode ==  cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_DIGITAL_LEFT_FIRST && (ObjectBounds.size() > 1))
			{
			
			// A left-first opening card already draws its left edge in the loop, so only the
			// second card's top edge is added here.
			CapRect = ObjectBounds.elementAt(1);
			
			Width = CapRect.width;
			Height = CapRect.height;
			X1 = CapRect.x;
			Y1 = CapRect.y;
			
			G.drawLine(X1, Y1, X1+Width-1, Y1);
			G.drawLine(X1, Y1-1, X1+Width-1, Y1-1);
			
			}
		
		
		
		/******************************************/

		cCardPainterRectangle Rect; 
		
		Iterator<cCardPainterRectangle> R = ObjectBounds.iterator();

		
				
		while (R.hasNext())
			{
			
			Rect = R.next();
			
			// IsDigitalCard marks the first card of a digital pair. The next digital card clears
			// it, so a new pair can start after that.
			boolean DigCardTest = !(Rect.mCardSelectionMode ==  cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE);
			
			
			if (!IsDigitalCard && DigCardTest)
				{
				IsDigitalCard = true;
				// Each new pair sets the side from its own first card, whatever the flag held
				// before.
				Left = Rect.mCardSelectionMode ==  cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_DIGITAL_LEFT_FIRST;
				}
			else
				{
				IsDigitalCard = false;
				}
			
			
			if (Rect.mCardSelectionMode ==  cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE)
				{

				// Both sides with analogue card
				
				X1 = Rect.x;
				Y1 = Rect.y;
				Width = Rect.width;
				Height = Rect.height;
				
				G.drawLine(X1, Y1, X1, Y1 + Height);
				G.drawLine(X1+1, Y1, X1+1, Y1 + Height);
				
				G.drawLine(X1+Width-1, Y1, X1+Width-1, Y1 + Height);
				G.drawLine(X1+Width-2, Y1, X1+Width-2, Y1 + Height);

				}
			
			else
				{

				// 2 sided digital card...

				
				if (Left)
					{
					
					Width = Rect.width;
					Height = Rect.height;
					X1 = Rect.x;
					Y1 = Rect.y;

					G.drawLine(X1, Y1, X1, Y1 + Height);
					G.drawLine(X1+1, Y1, X1+1, Y1 + Height);
					}
				else
					{

					Width = Rect.width;
					Height = Rect.height;
					
					// The right edge is drawn at x+width and x+width-1.
					X1 = Rect.x + Width;
					Y1 = Rect.y;
					
					G.drawLine(X1, Y1, X1, Y1 + Height);
					G.drawLine(X1-1, Y1, X1-1, Y1 + Height);
					
					}
				}

			
			// invert next
			Left = !Left;
			
			} // end while()
		
		/******************************************/
		
		CapRect = ObjectBounds.elementAt(ObjectBounds.size()-1);

		X1 = CapRect.x;
		// The bottom cap is drawn at y+height and y+height+1, just below the last card.
		Y1 = CapRect.y + CapRect.height;
		
		Width = CapRect.width;
		
		
		G.drawLine(X1, Y1, X1+Width-1, Y1);
		G.drawLine(X1, Y1+1, X1+Width-1, Y1+1);
	
		
		if (CapRect.mCardSelectionMode !=  cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE)
			{
			
			// Left has already been flipped past the last card, so !Left means the last card drew
			// its left edge in the loop and still needs its right edge.
			if (!Left)
				{
				
				
				// right edge of the last card
				CapRect = ObjectBounds.elementAt(ObjectBounds.size()-1);

				Width = CapRect.width;
				Height = CapRect.height;
				X1 = CapRect.x + Width;
				Y1 = CapRect.y;
					
				G.drawLine(X1, Y1, X1, Y1 + Height);
				G.drawLine(X1+1, Y1, X1+1, Y1 + Height);
				
				}
				
			// if there is more than one card, also draw the bottom edge of the second to last card
			if ((ObjectBounds.size() > 1))
				{
				
				// Closes the bottom of the second-to-last card, the other half of the final
				// digital pair.
				CapRect = ObjectBounds.elementAt(ObjectBounds.size()-2);

				Width = CapRect.width;
				Height = CapRect.height;
				X1 = CapRect.x;
				Y1 = CapRect.y + Height;
				
				G.drawLine(X1, Y1, X1+Width-1, Y1);
				G.drawLine(X1, Y1+1, X1+Width-1, Y1+1);
				
				}
			}

		}
	

	
	
	
	

	
	
	
	/**
	 * Horizontal counterpart of RenderVertical, with cards in list order from left to right. The
	 * first card gets a left cap and the last a right cap. Analogue cards get top and bottom
	 * edges, and each digital pair splits its bottom and top edges between its two cards. Like
	 * RenderVertical, ObjectBounds must not be empty.
	 */
	private void RenderHorizontal(Graphics G, Vector <cCardPainterRectangle> ObjectBounds)
		{
		
		
		// Render highlights horizontal
		
		cCardPainterRectangle Rect;
		int X1, Y1, Width, Height;
		
		/******************************************/
		// Draw left edge of first card unconditionally
		
		cCardPainterRectangle CapRect = ObjectBounds.elementAt(0);
		
		// initial trace mode
		
		boolean IsDigitalCard = false;
		boolean Left = CapRect.mCardSelectionMode ==  cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_DIGITAL_LEFT_FIRST;
		
		/////
		
		
		X1 = CapRect.x;
		Y1 = CapRect.y;
		Width = CapRect.width;
		Height = CapRect.height;
		
		G.setColor(mHighlightColor);
		G.drawLine(X1, Y1, X1, Y1+Height-1);
		G.drawLine(X1+1, Y1, X1+1, Y1+Height-1);
		
		// if 1st card is digital -> also draw its bottom edge. If the next card is digital -> also draw its left edge
		if (CapRect.mCardSelectionMode ==  cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_DIGITAL_RIGHT_FIRST)
			{
			
			Width = CapRect.width;
			Height = CapRect.height;
			X1 = CapRect.x;
			Y1 = CapRect.y + Height;
			
			// A right-first opening card gets its bottom edge here, because the loop gives it only
			// a top edge.
			G.drawLine(X1, Y1, X1+Width, Y1);
			G.drawLine(X1, Y1+1, X1+Width, Y1+1);
						
			// left edge of the second card as well
			if (ObjectBounds.size() > 1)
				{
				CapRect = ObjectBounds.elementAt(1);
				
				Width = CapRect.width;
				Height = CapRect.height;
				X1 = CapRect.x;
				Y1 = CapRect.y;
				
				G.drawLine(X1, Y1, X1, Y1+Height);
				G.drawLine(X1+1, Y1, X1+1, Y1+Height);
				}
			}

		
		else if (CapRect.mCardSelectionMode ==  cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_DIGITAL_LEFT_FIRST && (ObjectBounds.size() > 1))
			{
			
			CapRect = ObjectBounds.elementAt(1);
			
			Width = CapRect.width;
			Height = CapRect.height;
			X1 = CapRect.x;
			Y1 = CapRect.y;
			
			G.drawLine(X1, Y1, X1, Y1+Height);
			G.drawLine(X1+1, Y1, X1+1, Y1+Height);
			}
		
		/******************************************/

		
		Iterator<cCardPainterRectangle> R = ObjectBounds.iterator();
			
		while (R.hasNext())
			{
			
			Rect = R.next();
			
			// Same pairing flag as in RenderVertical, where the first digital card of a pair sets
			// the side.
			boolean DigCardTest = !(Rect.mCardSelectionMode ==  cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE);
			
			
			if (!IsDigitalCard && DigCardTest)
				{
				IsDigitalCard = true;
				Left = Rect.mCardSelectionMode ==  cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_DIGITAL_LEFT_FIRST;
				}
			
			else
				{
				IsDigitalCard = false;
				}
			
			
			if (Rect.mCardSelectionMode ==  cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE)
				{
					
				// Both sides with analogue cards
				
				X1 = Rect.x;
				Y1 = Rect.y;
				Width = Rect.width;
				Height = Rect.height;
				
				G.drawLine(X1, Y1, X1+Width, Y1);
				G.drawLine(X1, Y1+1, X1+Width, Y1+1);
				
				G.drawLine(X1, Y1+Height-1, X1+Width, Y1+Height-1);
				G.drawLine(X1, Y1+Height-2, X1+Width, Y1+Height-2);

				}
			
			else
				{

				// 2 sided digital card...

				
				if (Left)
					{
					Width = Rect.width;
					Height = Rect.height;
					X1 = Rect.x;
					// Left draws the bottom edge at y+height and y+height-1. The other card of the
					// pair draws its top edge at y and y+1.
					Y1 = Rect.y + Height;

					G.drawLine(X1, Y1, X1 + Width, Y1);
					G.drawLine(X1, Y1-1, X1 + Width, Y1-1);
					}
				else
					{

					Width = Rect.width;
					Height = Rect.height;
					
					X1 = Rect.x;
					Y1 = Rect.y;
					
					G.drawLine(X1, Y1, X1 + Width, Y1);
					G.drawLine(X1, Y1+1, X1 + Width, Y1+1);
					
					}
				}

			
			// invert next
			Left = !Left;
			}
		
		
		/******************************************/
		
		CapRect = ObjectBounds.elementAt(ObjectBounds.size()-1);

		X1 = CapRect.x;
		Y1 = CapRect.y;
		
		Width = CapRect.width;
		Height = CapRect.height;
		
		// The right cap is drawn at x+width and x+width+1, just outside the last card.
		G.drawLine(X1+Width, Y1, X1+Width, Y1+Height-1);
		G.drawLine(X1+Width+1, Y1, X1+Width+1, Y1+Height-1);
	
		
		if (CapRect.mCardSelectionMode !=  cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE)
			{
			
			// As in RenderVertical, !Left after the loop means the last card drew its bottom edge,
			// so its top edge is added here.
			if (!Left)
				{
				
				
				// top edge of the last card
				CapRect = ObjectBounds.elementAt(ObjectBounds.size()-1);

				Width = CapRect.width;
				Height = CapRect.height;
				X1 = CapRect.x;
				Y1 = CapRect.y;
					
				G.drawLine(X1, Y1, X1 + Width, Y1);
				G.drawLine(X1, Y1+1, X1 + Width, Y1+1);
				
				}
				
			// if there is more than one card, also draw the right edge of the second to last card
			if ((ObjectBounds.size() > 1))
				{
				
				// Closes the right side of the second-to-last card, which completes the final
				// pair.
				CapRect = ObjectBounds.elementAt(ObjectBounds.size()-2);

				Width = CapRect.width;
				Height = CapRect.height;
				X1 = CapRect.x + Width;
				Y1 = CapRect.y;
				
				G.drawLine(X1, Y1, X1, Y1+Height);
				G.drawLine(X1+1, Y1, X1+1, Y1+Height);

				}
			}
		
		}



	
	
	// selects vertical or horizontal rendering
	public void SetVerticalRanges(boolean Vertical)
		{
		// Takes effect on the next RenderHighlights call.
		mVerticalRanges = Vertical;
		}
	
	
	}
