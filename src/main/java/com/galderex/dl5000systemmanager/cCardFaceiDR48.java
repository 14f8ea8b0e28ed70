/*
 * Draws an eight-socket output card face laid out like the XDR16 face, but with its sockets
 * shifted right. A static block registers factory prototypes and builds the shared socket
 * rectangles. The constructors attach those rectangles, CreateCardFace supplies the card image,
 * CreateLEDObjects makes one output LED per port, and every socket is reported as analogue for
 * highlight painting.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iLiveManager;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

class cCardFaceiDR48 extends cCardFace
{

	// for card factory
	static final int NumSockets = 8;
	/**
	 * Shared by all instances and filled once in the static block.
	 */
	static Rectangle[] StaticSocketRects = new Rectangle[NumSockets];
	static final int SocketWidth = 36;
	static final int SocketHeight = 36;
	static final int mCardIDs[] = {40, 168, 232};

	static 
	{
		// Register my class with factory

		for (int i=0; i<mCardIDs.length; ++i)
		{
			// Registers a prototype of this class under "MixRack 40", "MixRack 168" and "MixRack
			// 232".
			cCardFaceFactory.GetInstance().RegisterClass("MixRack " + mCardIDs[i], new cCardFaceiDR48());
		}

		// define my card layout
		
		int Seperation = SocketWidth + 2; // even spacing
		// With a 38 px step, the top row starts at x = 187, 225, 263 and 301 with y = 4. The
		// bottom row uses the same x values with y = 50.
		Point Start1 = new Point(187, 4);
		Point Start2 = new Point(187, 50);
		StaticSocketRects[0] = new Rectangle(Start1.x, Start1.y, SocketWidth, SocketHeight);
		StaticSocketRects[1] = new Rectangle(Start1.x + (Seperation), Start1.y, SocketWidth, SocketHeight);
		StaticSocketRects[2] = new Rectangle(Start1.x + (Seperation * 2), Start1.y, SocketWidth, SocketHeight);
		StaticSocketRects[3] = new Rectangle(Start1.x + (Seperation * 3), Start1.y, SocketWidth, SocketHeight);
		StaticSocketRects[4] = new Rectangle(Start2.x, Start2.y, SocketWidth, SocketHeight);
		StaticSocketRects[5] = new Rectangle(Start2.x + (Seperation), Start2.y, SocketWidth, SocketHeight);
		StaticSocketRects[6] = new Rectangle(Start2.x + (Seperation * 2), Start2.y, SocketWidth, SocketHeight);
		StaticSocketRects[7] = new Rectangle(Start2.x + (Seperation * 3), Start2.y, SocketWidth, SocketHeight);

	}


	/**
	 * Prototype constructor used by the factory registration. It has no icon and no socket layout.
	 */
	public cCardFaceiDR48()
	{
	}



	public cCardFaceiDR48(Icon icon)
	{
		super(icon);
		mSocketRects = StaticSocketRects;
 	}


	public cCardFaceiDR48(iLiveManager LiveManager, Icon icon, cVirtualCard VCard, cXLRPanel Owner, int Ident)
	{
		super(LiveManager, icon, VCard, Owner, Ident);
		// Points at the shared static layout, so instances do not copy it.
		mSocketRects = StaticSocketRects;
 	}



	@Override
	public cCardFace CreateCardFace()
	{
		// The factory prototype makes a real face that carries the card image.
		return new cCardFaceiDR48(cStageboxImages.GetiDR48OutCard());
	}




	public void CreateLEDObjects()
		{


			// The count of 8 is written as a literal here; it matches NumSockets.
			for (int i=0; i<8; ++i)
			{
				String ObjectName;
				// Slot and port numbers are 1-based in the object name, for example slot index 1
				// and port index 0 give "Slot 2, Port 1".
				ObjectName = String.format("OutputsWin LED %s, Slot %d, Port %d",mUnitDiscoveryObjectBase.GetUnitName(), mVirtualCard.GetVirtualSlotNumber()+1, i+1);
				mOutputs[i] = new cOutputLED(i, this, mLiveManager.GetAHNet(), ObjectName, 2, false, mLiveManager.GetTraceManager());
			}

		}


	
	@Override
	protected cCardPainterRectangle.eCardSelectionMode GetCardSelectMode(int SocketNum)
		{
		// All sockets are analogue, so they are boxed on both sides.
		return cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE;
		}
	
	
	
}
