package com.galderex.dl5000systemmanager;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

/**
 * Class to represent T Series stagebox card faces
 */
public class cCardFaceTSeriesFull extends cCardFace 
{
	// Constants
	static final int NumSockets = 8;
	static Rectangle[] StaticSocketRects = new Rectangle[NumSockets];
	static final int SocketWidth = 39;
	static final int SocketHeight = 44;
	/**
	 * Both IDs register this same class, as "Surface 41" and "Surface 46".
	 */
	static final int[] mCardIDs = {0x29, 0x2E};
	
	/**
	 * Static initialisation
	 */
	static
	{
		// Factory registration
		for( int i = 0 ; i < mCardIDs.length ; ++i  )
			cCardFaceFactory.GetInstance().RegisterClass("Surface " + mCardIDs[i], new cCardFaceTSeriesFull());

		// Socket rects
		// Sockets are laid out right to left from the first socket
		int Seperation = 41;
		// Socket 0 is the rightmost. Each next socket is 41 pixels further left, so socket 5
		// starts at x = 55.
		Point Start = new Point(260, 8);
		StaticSocketRects[0] = new Rectangle( Start.x, Start.y, 39, 44);
		StaticSocketRects[1] = new Rectangle( Start.x - Seperation, Start.y, 39, 44);
		StaticSocketRects[2] = new Rectangle( Start.x - (Seperation*2), Start.y, 39, 44);
		StaticSocketRects[3] = new Rectangle( Start.x - (Seperation*3), Start.y, 39, 44);
		StaticSocketRects[4] = new Rectangle( Start.x - (Seperation*4), Start.y, 39, 44);
		StaticSocketRects[5] = new Rectangle( Start.x - (Seperation*5), Start.y, 39, 44);	
		// Sockets 6 and 7 split one 39-pixel position into two 19-pixel halves. Socket 6 starts at
		// x = 14 and socket 7 at x = 33.
		StaticSocketRects[7] = new Rectangle( Start.x - (Seperation*6) + 19, Start.y, 19, 44);	
		StaticSocketRects[6] = new Rectangle( Start.x - (Seperation*6), Start.y, 19, 44);	
	}

	/**
	*  Constructor for factory instance
	*/
	public cCardFaceTSeriesFull()
	{
	}
	
	/**
	*  Constructor
	*  @param IconImage Image to paint
	*/
	public cCardFaceTSeriesFull( Icon IconImage )
	{
		super(IconImage);
		
		// Only the socket rectangles are set; this face creates no outputs or linking objects.
		mSocketRects = StaticSocketRects;
	}
	
	/**
	 * @see cCardFace#GetCardSelectMode(int)
	 */
	@Override
	protected cCardPainterRectangle.eCardSelectionMode GetCardSelectMode(int SocketNum)
	{
		return cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE;
	}

	/**
	 * @see cCardFace#CreateCardFace()
	 */
	@Override
	public cCardFace CreateCardFace() 
	{
		return new cCardFaceTSeriesFull( cStageboxImages.GetTSeriesFull() );
	}
}
