/*
 * Card face for an empty slot: it queues no links, returns no socket for any click and does not
 * build new faces through CreateCardFace.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iLiveManager;

import java.awt.Point;

import javax.swing.Icon;

class cCardFaceStageBoxBlank extends cCardFace
{
	public cCardFaceStageBoxBlank(iLiveManager LiveManager, Icon icon, cVirtualCard VCard, cXLRPanel Owner, int Ident)
	{
		super(LiveManager, icon, VCard, Owner, Ident);
	}
	
	public void CreateAssignments(int RemoveLinks)
	{
		
	}

	@Override
	public cCardFace CreateCardFace()
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
	protected cCardPainterRectangle.eCardSelectionMode GetCardSelectMode(int SocketNum)
	{
		return(cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE);
	}

	/**
	 * Returns -1 for every click point, so a blank card never reports a socket index.
	 */
	@Override
	public int GetElementClicked(Point ClickPoint)
	{
		return(-1);
	}
	
	
}
