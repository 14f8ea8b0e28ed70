/*
 * Card face for a four-socket T Series half card, registered with the card face factory under
 * "Surface 251" and painted with the half card image; it keeps no per-instance state beyond the
 * shared socket rectangles.
 */
package com.galderex.dl5000systemmanager;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * Class to represent T Series stagebox card faces
 */
public class cCardFaceTSeriesHalf extends cCardFace 
{
	// Constants
	static final int NumSockets = 4;
	static final Rectangle[] StaticSocketRects = new Rectangle[NumSockets];
	static final int SocketWidth = 39;
	static final int SocketHeight = 44;
	static final int[] mCardIDs = {0xFB};
	
	/**
	 * Static initialisation
	 */
	static
	{
		// Factory registration
		for( int i = 0 ; i < mCardIDs.length ; ++i  )
			cCardFaceFactory.GetInstance().RegisterClass("Surface " + mCardIDs[i], new cCardFaceTSeriesHalf());

		// Socket rects
		int Seperation = 41;
		// Sockets run right to left: starting at x 260 and stepping by 41 gives x 260, 219, 178
		// and 137, each 39 wide, which leaves a 2 pixel gap between sockets.
		Point Start = new Point(260, 8);
		StaticSocketRects[0] = new Rectangle( Start.x, Start.y, 39, 44);
		StaticSocketRects[1] = new Rectangle( Start.x - Seperation, Start.y, 39, 44);
		StaticSocketRects[2] = new Rectangle( Start.x - (Seperation*2), Start.y, 39, 44);
		StaticSocketRects[3] = new Rectangle( Start.x - (Seperation*3), Start.y, 39, 44);
	}

	/**
	*  Constructor for factory instance
	*/
	public cCardFaceTSeriesHalf()
	{
	}
	
	/**
	*  Constructor
	*  @param IconImage Image to paint
	*/
	public cCardFaceTSeriesHalf( Icon IconImage )
	{
		super(IconImage);
		
		// Every instance shares the one static array.
		mSocketRects = StaticSocketRects;
	}
	
	/**
	 * @see cCardFace#GetCardSelectMode(int)
	 */
	@Override
	protected cCardPainterRectangle.eCardSelectionMode GetCardSelectMode(int SocketNum)
	{
		// Every socket uses the analogue selection mode.
		return cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE;
	}

	/**
	 * @see cCardFace#CreateCardFace()
	 */
	@Override
	public cCardFace CreateCardFace() 
	{
		return new cCardFaceTSeriesHalf( cStageboxImages.GetTSeriesHalf() );
	}
}
