/*
 * Card rectangle that also carries how its sockets group for highlighting: analogue, or digital
 * starting on the left or on the right.
 */
package com.galderex.dl5000systemmanager;

import java.awt.Rectangle;

public class cCardPainterRectangle extends Rectangle
	{

	
	public enum eCardSelectionMode {E_CARD_SELECT_ANALOGUE, E_CARD_SELECT_DIGITAL_LEFT_FIRST, E_CARD_SELECT_DIGITAL_RIGHT_FIRST};
	
	/**
	 * Read by cCardHighlightPainterBoxStyle to choose which edges to draw; it is set only through
	 * the constructor.
	 */
	eCardSelectionMode mCardSelectionMode;
	
	
	
	public cCardPainterRectangle(int BoxXStart, int BoxYStart, int BoxW, int BoxH, eCardSelectionMode Mode)
	{
	super(BoxXStart, BoxYStart, BoxW, BoxH);
	mCardSelectionMode = Mode;
	}

	
	
	
	
	
	
	}
