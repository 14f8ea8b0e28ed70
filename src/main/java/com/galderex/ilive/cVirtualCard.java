/*
 * Wraps one side of a card in a numbered virtual slot: it copies the card's ident, keeps either
 * its input or its output sockets, and points each socket back at this virtual card.
 */
package com.galderex.ilive;

import java.util.ArrayList;

public class cVirtualCard
{
	private String mCardLetter = null;
	private int mCardIdent;
	private boolean mIsInput = false;
	private ArrayList<cSocket> mSockets;
	private int mVirtualSlotNumber;
	
	public cVirtualCard(cCard Card, int VirtualSlotNumber, String CardLetter)
	{
		mCardIdent = Card.GetCardIdent();
		mCardLetter = CardLetter;
		
		mIsInput = Card.IsInput();

		mSockets = new ArrayList<cSocket>();
		
		// Only one socket set is kept, chosen by IsInput, so an input card contributes its input
		// sockets and none of its outputs.
		if(mIsInput)
			mSockets.addAll(Card.GetInputSockets());
		else
			mSockets.addAll(Card.GetOutputSockets());

		mVirtualSlotNumber = VirtualSlotNumber;
		
		RegisterSockets();
	}
	
	public cVirtualCard(boolean IsInput, ArrayList<cSocket> Sockets, int VirtualSlotNumber, String CardLetter, int CardIdent)
	{
		mCardIdent = CardIdent;
		mCardLetter = CardLetter;
		
		mIsInput = IsInput;

		mSockets = new ArrayList<cSocket>();

		mSockets.addAll(Sockets);

		mVirtualSlotNumber = VirtualSlotNumber;
		
		RegisterSockets();
	}
	
	private void RegisterSockets()
	{
		for(cSocket Socket : mSockets)
			Socket.SetVirtualParent(this);
	}
	
	
	public boolean IsIsInput()
	{
		return mIsInput;
	}
	
	
	/**
	 * Returns the card's own list, not a copy, so changing it changes this card's sockets.
	 */
	public ArrayList<cSocket> GetSockets()
	{
		return mSockets;
	}
	
	
	public int GetVirtualSlotNumber()
	{
		return mVirtualSlotNumber;
	}
	
	
	public String GetCardLetter()
	{
		return mCardLetter;
	}
	
	
	public int GetCardIdent()
	{
		return mCardIdent;
	}
	
	
	@Override
	public boolean equals(Object obj)
	{
		if(obj instanceof cVirtualCard)
			return ((cVirtualCard)obj).mVirtualSlotNumber == mVirtualSlotNumber;
		else
			return false;
	}

	
	@Override
	public String toString()
	{
		return mCardLetter;
	}

}
