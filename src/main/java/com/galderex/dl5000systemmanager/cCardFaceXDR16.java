/*
 * Draws an eight-socket output card face and binds its sockets to a virtual card's outputs. A
 * static block registers factory prototypes and computes one shared socket layout of two rows of
 * four. CreateCardFace builds a face with the card image, and the constructors point mSocketRects
 * at that shared layout. The face then creates one LED per port, keeps socket selection within
 * range, and reports every socket as analogue so the highlight painters draw it as a single-card
 * box.
 */
package com.galderex.dl5000systemmanager;

import com.galderex.ilive.cSocket;
import com.galderex.ilive.cVirtualCard;
import com.galderex.ilive.iLiveManager;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;

public class cCardFaceXDR16 extends cCardFace
{

	// For card factory
	static final int NumSockets = 8;
	/**
	 * Shared by every instance of this face and filled once in the static block, so changing one
	 * entry moves that socket on every card of this type.
	 */
	static Rectangle[] StaticSocketRects = new Rectangle[NumSockets];
	static final int SocketWidth = 36;
	static final int SocketHeight = 36;
	/**
	 * Each ID is turned into a factory key of the form "MixRack <id>", giving three keys: 40, 168
	 * and 232.
	 */
	static final int mCardIDs[] = {40, 168, 232};

	static
	{
		// Register card faces with factory

		for (int i=0; i<mCardIDs.length; ++i)
		{
			// Each key is mapped to a new cCardFaceiDR48 prototype, not to an instance of this
			// class.
			cCardFaceFactory.GetInstance().RegisterClass("MixRack " + mCardIDs[i], new cCardFaceiDR48());
		}

		// define my card layout
		
		int Seperation = SocketWidth + 2; // even spacing
		// Sockets are 36 px wide with a 2 px gap, so each step is 38 px. The top row starts at x =
		// 80, 118, 156 and 194 with y = 4, and the bottom row uses the same x values with y = 50.
		Point Start1 = new Point(80, 4);
		Point Start2 = new Point(80, 50);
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
	 * Builds a bare instance with no icon; mSocketRects is left as the superclass sets it.
	 */
	public cCardFaceXDR16()
	{
	}



	public cCardFaceXDR16(Icon icon)
	{
		super(icon);
		// Shares the static layout rather than copying it.
		mSocketRects = StaticSocketRects;
	}


	public cCardFaceXDR16(iLiveManager LiveManager, Icon icon, cVirtualCard VCard, cXLRPanel Owner, int Ident)
	{
		super(LiveManager, icon, VCard, Owner, Ident);
		mSocketRects = StaticSocketRects;
	}



	// factory
	@Override
	public cCardFace CreateCardFace()
	{
		// Factory hook: the prototype returns a fresh face that carries the card image and the
		// shared socket layout.
		return new cCardFaceXDR16(cStageboxImages.GetXDR16OutCard());
	}



	public void CreateLEDObjects()
	{
		for (int i=0; i<NumSockets; ++i)
			{
				String ObjectName;
				// Slot and port are shown counting from 1, so virtual slot 0, port index 2 gives
				// "Slot 1, Port 3". Needs mUnitDiscoveryObjectBase and mVirtualCard to be set
				// first.
				ObjectName = String.format("OutputsWin LED %s, Slot %d, Port %d",mUnitDiscoveryObjectBase.GetUnitName(), mVirtualCard.GetVirtualSlotNumber()+1, i+1);
				// mOutputs must hold at least NumSockets entries, and index i ties each LED to
				// socket i.
				mOutputs[i] = new cOutputLED(i, this, mLiveManager.GetAHNet(), ObjectName, 2, false, mLiveManager.GetTraceManager());
			}

	}


	
	@Override
	public void SetMyOut(int Output, boolean TellChoices)
		{
		
		// Clamps Output to the card's socket list. With 8 sockets, -3 becomes 0 and 9 becomes 7.
		if (Output < 0) Output = 0;
		else if (Output >= mVirtualCard.GetSockets().size()) Output = mVirtualCard.GetSockets().size()-1;
		
		mSelectedOutput = Output;
		// The owner panel receives the chosen cSocket, and TellChoices is passed through
		// unchanged.
		mOwner.Selected((cSocket) mVirtualCard.GetSockets().get(mSelectedOutput), TellChoices);
		
		}


	@Override
	protected cCardPainterRectangle.eCardSelectionMode GetCardSelectMode(int SocketNum)
		{
		// Every socket counts as analogue, so the box painter draws both side edges for this card.
		return cCardPainterRectangle.eCardSelectionMode.E_CARD_SELECT_ANALOGUE;
		}
	
	
}
