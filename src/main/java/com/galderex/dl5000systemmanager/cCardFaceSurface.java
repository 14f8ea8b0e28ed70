/*
 * Minimal card face that passes construction straight to cCardFace and selects every socket in
 * analogue mode; its CreateCardFace throws UnsupportedOperationException instead of building a new
 * face.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iLiveManager;

import javax.swing.Icon;

class cCardFaceSurface extends cCardFace
{
  public cCardFaceSurface( iLiveManager LiveManager, Icon icon, cVirtualCard VCard, cXLRPanel Owner, int Ident )
  {
    super( LiveManager, icon, VCard, Owner, Ident );
  }

  @Override
  public cCardFace CreateCardFace()
  {
    throw new UnsupportedOperationException( "Not supported yet." );
  }

  @Override
  protected cCardPainterRectangle.eCardSelectionMode GetCardSelectMode( int SocketNum )
  {
    return cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE;
  }

}
